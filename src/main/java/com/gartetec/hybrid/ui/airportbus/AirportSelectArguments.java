/*
 * A Serializable holder for the settings a site-selection screen reads: the entity class, the
 * loader ids, hint and title texts, hot and history city lists, and whether search is enabled. The
 * getters for the table class and both loader ids throw a RuntimeException when the value was
 * never set. Callers must therefore set those three values before the screen reads them. The two
 * list getters never return null.
 */
package com.gartetec.hybrid.ui.airportbus;

import com.gartetec.database.entity.HistoryCity;

import app.database.DbEntity;

import com.gartetec.webservice.busqueryhandler.GetAirportDptArrCitys;

import java.io.Serializable;
import java.util.ArrayList;

public class AirportSelectArguments implements Serializable {
    /**
     * Entity class whose table supplies the indexed list rows; getTableClass throws while this is
     * null.
     */
    private Class<? extends DbEntity> tableClass;
    private String indexHint;
    private String searchHint;
    private String chooseTitle;
    private String defaultLetter;
    private String title;
    /**
     * -1 marks the id as unset, so any real loader id must differ from -1 or getListLoaderId will
     * throw.
     */
    private int listLoaderId = -1;
    private String cityListSource;
    private ArrayList<GetAirportDptArrCitys.HotCity> hotCities;
    private String departureCity;
    private ArrayList<HistoryCity> historyCities;
    private String queryHint;
    private int queryLoaderId = -1;
    /**
     * Public, so it can be read or written directly as well as through setQueryEnabled and
     * isQueryEnabled.
     */
    public boolean queryEnabled;

    public AirportSelectArguments() {

    }

    /**
     * Fails fast with a RuntimeException instead of returning null, so a screen that skipped
     * setTableClass stops at the first query rather than later.
     */
    public Class<? extends DbEntity> getTableClass() {
        if (tableClass == null) {
            throw new RuntimeException("IndexedListArguments initialized error since TableClass was null.");
        }
        return tableClass;
    }

    public void setTableClass(Class<? extends DbEntity> tableClass) {
        this.tableClass = tableClass;
    }


    public String getIndexHint() {
        return indexHint;
    }

    public void setIndexHint(String indexHint) {
        this.indexHint = indexHint;
    }

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }


    public String getChooseTitle() {
        return chooseTitle;
    }

    public void setChooseTitle(String chooseTitle) {
        this.chooseTitle = chooseTitle;
    }

    public String getDefaultLetter() {
        return defaultLetter;
    }

    public void setDefaultLetter(String defaultLetter) {
        this.defaultLetter = defaultLetter;
    }

    public int getListLoaderId() {
        // The sentinel check makes setListLoaderId(-1) behave the same as never setting the id.
        if (listLoaderId == -1) {
            throw new RuntimeException("query cursor loader id was not specified");
        }
        return listLoaderId;
    }


    public void setListLoaderId(int listLoaderId) {
        this.listLoaderId = listLoaderId;
    }

    public String getCityListSource() {
        return cityListSource;
    }

    public void setCityListSource(String cityListSource) {
        this.cityListSource = cityListSource;
    }

    public void setTitle(String chooseTitle) {
        this.title = chooseTitle;
    }

    public ArrayList<GetAirportDptArrCitys.HotCity> getHotCities() {
        // When the field is null, a new empty list is returned without being stored, so adding to
        // it does not change these arguments.
        return hotCities == null ? new ArrayList<GetAirportDptArrCitys.HotCity>() : hotCities;
    }

    public void setHotCities(ArrayList<GetAirportDptArrCitys.HotCity> hotCities) {
        this.hotCities = hotCities;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public ArrayList<HistoryCity> getHistoryCities() {
        // Unlike getHotCities, the list created here is stored, so later calls return the same
        // instance and additions to it persist.
        if (historyCities == null) {
            historyCities = new ArrayList<>();
        }
        return historyCities;
    }

    public void setHistoryCities(ArrayList<HistoryCity> historyCities) {
        this.historyCities = historyCities;
    }

    public int getQueryLoaderId() {
        // Uses the same -1 sentinel as the list loader id, so the search loader cannot start until
        // setQueryLoaderId has been called.
        if (queryLoaderId == -1) {
            throw new RuntimeException("query cursor loader id was not specified");
        }
        return queryLoaderId;
    }

    public void setQueryLoaderId(int queryLoaderId) {
        this.queryLoaderId = queryLoaderId;
    }

    public void setQueryHint(String queryHint) {
        this.queryHint = queryHint;
    }

    public String getQueryHint() {
        return queryHint;
    }

    public void setQueryEnabled(boolean queryEnabled) {
        this.queryEnabled = queryEnabled;
    }

    public boolean isQueryEnabled() {
        return queryEnabled;
    }
}
