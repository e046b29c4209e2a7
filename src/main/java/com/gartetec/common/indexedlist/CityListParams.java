package com.gartetec.common.indexedlist;

import java.io.Serializable;
import java.util.ArrayList;

import city.CityItem;

/**
 * What an indexed city list shows: the city picked before (marked in the list), the hot and
 * history cities above the letters, whether the letter bar shows, and the id of the loader that
 * reads the list (unique within the host activity).
 */
public class CityListParams implements Serializable {

    private CityItem selectedCity;
    private ArrayList<CityItem> hotCities = new ArrayList<>();
    private ArrayList<CityItem> historyCities = new ArrayList<>();
    private boolean indexBarHidden;
    private int loaderId;

    public CityItem getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(CityItem selectedCity) {
        this.selectedCity = selectedCity;
    }

    public ArrayList<CityItem> getHotCities() {
        return hotCities;
    }

    public void setHotCities(ArrayList<CityItem> hotCities) {
        this.hotCities = hotCities;
    }

    public ArrayList<CityItem> getHistoryCities() {
        return historyCities;
    }

    public void setHistoryCities(ArrayList<CityItem> historyCities) {
        this.historyCities = historyCities;
    }

    public boolean isIndexBarHidden() {
        return indexBarHidden;
    }

    public void setIndexBarHidden(boolean indexBarHidden) {
        this.indexBarHidden = indexBarHidden;
    }

    public int getLoaderId() {
        return loaderId;
    }

    public void setLoaderId(int loaderId) {
        this.loaderId = loaderId;
    }

    /** How the adapter marks the rows: the selected city's name. */
    public IndexedCityAdapter.DisplayConfig getDisplayConfig() {
        IndexedCityAdapter.DisplayConfig config = new IndexedCityAdapter.DisplayConfig();
        config.selectedCityName = selectedCity == null ? null : selectedCity.cityName;
        return config;
    }
}
