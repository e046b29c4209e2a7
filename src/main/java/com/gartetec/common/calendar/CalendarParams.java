/*
 * Carries the options for the calendar picker and travels to it through an Intent as a
 * Serializable extra. The launchers check isParamsValid before the picker starts, and a known
 * presale day count lets the picker skip the sale-day lookup.
 */
package com.gartetec.common.calendar;

import android.support.annotation.NonNull;

import app.util.FormValidator;
import app.util.ParamsValidator;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * 日历参数
 */
public class CalendarParams implements ParamsValidator, Serializable {
    public static final int TYPE_DEFAULT = 1;//默认类型
    public static final int TYPE_PRESALE = 2;
    public static final int TYPE_FIXED   = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    /**
     * 项目
     */
    public int projectType;
    /**
     * 起始日期
     */
    @NonNull
    public Date minDate = new Date();
    /**
     * 选中的日期
     */
    @NonNull
    public Date selectedDate;
    /**
     * 预售期，大于-1时直接使用，不再查询
     */
    public int presaleDays = -1;
    /**
     * 出发城市
     */
    public String departureCity;

    /**
     * Private but serialized with the object, so the type chosen with setType reaches the picker;
     * it is read only through the package-private getType.
     */
    private int type = TYPE_DEFAULT;

    /**
     * Sets presaleDays to 1, so params built this way always pass isParamsValid and get a sale
     * window of minDate plus one day.
     */
    public CalendarParams() {
        selectedDate = new Date();
        presaleDays = 1;
    }

    public CalendarParams(int projectType, @NonNull Date selectedDate, String departureCity) {
        this.projectType = projectType;
        this.selectedDate = selectedDate;
        this.departureCity = departureCity;
    }

    public CalendarParams(@NonNull Date selectedDate, int presaleDays) {
        this.selectedDate = selectedDate;
        this.presaleDays = presaleDays;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    @Type
    int getType() {
        return type;
    }

    @Override
    public boolean isParamsValid() {
        // Any value above -1 is accepted with no further checks. Otherwise a true result from any
        // FormValidator check marks the params invalid, and the departure city is checked only
        // when projectType is not 7.
        if (presaleDays > -1) {
            return true;
        } else {
            if (FormValidator.checkNonNegative(projectType, "projectType")) {
                return false;
            }
            if (FormValidator.checkNotNull(selectedDate, "selectedDate")) {
                return false;
            }
            if (7 != projectType && FormValidator.checkNotEmpty(departureCity, "departure")) {
                return false;
            }
        }
        return true;
    }
}
