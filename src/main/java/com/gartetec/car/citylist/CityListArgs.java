package com.gartetec.car.citylist;

import com.gartetec.common.indexedlist.CityListParams;
import com.gartetec.database.entity.CityEntity;

/**
 * A car city list tab: the table its cities are stored in (inland or oversea), the list's type
 * (also the id of the loader that reads it) and the initials search's type (its loader's id).
 */
class CityListArgs extends CityListParams {

    private Class<? extends CityEntity> modelClass;
    private int cityType;
    private int initialsType;
    private boolean oversea;

    void setModelClass(Class<? extends CityEntity> modelClass) {
        this.modelClass = modelClass;
    }

    Class<? extends CityEntity> getModelClass() {
        return modelClass;
    }

    /** The table the letter bar counts its sections in. */
    Class<? extends CityEntity> getIndexSource() {
        return modelClass;
    }

    void setCityType(int cityType) {
        this.cityType = cityType;
    }

    void setInitialsType(int initialsType) {
        this.initialsType = initialsType;
    }

    int getInitialsType() {
        return initialsType;
    }

    void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    boolean isOversea() {
        return oversea;
    }

    @Override
    public int getLoaderId() {
        return cityType;
    }
}
