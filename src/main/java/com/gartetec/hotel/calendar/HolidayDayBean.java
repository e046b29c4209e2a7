/*
 * A day cell carrying holiday text: a note, a holiday name and a rest label. copyFrom, called when
 * this bean replaces a grid cell, takes the cell's display flags and fills only those text fields
 * still empty here from a source HolidayDayBean, so text already set on this bean wins.
 */
package com.gartetec.hotel.calendar;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Calendar;

public class HolidayDayBean extends CalendarDayBean {
    /** 备注 **/
    public String note;
    /** 节日名称 **/
    public String holidayName;
    /** 休息日标记 **/
    public String restLabel;

    public HolidayDayBean(@NonNull Calendar calendar) {
        // Always a day cell, never a header.
        super(TYPE_DAY, calendar);
    }

    @NonNull
    @Override
    public CalendarDayBean copyFrom(@NonNull CalendarDayBean calendarDayBean) {
        super.copyFrom(calendarDayBean);
        if (calendarDayBean instanceof HolidayDayBean) {
            HolidayDayBean holidayDayBean = (HolidayDayBean) calendarDayBean;
            if (TextUtils.isEmpty(this.note)) {
                this.note = holidayDayBean.note;
            }
            if (TextUtils.isEmpty(this.holidayName)) {
                this.holidayName = holidayDayBean.holidayName;
            }
            if (TextUtils.isEmpty(this.restLabel)) {
                this.restLabel = holidayDayBean.restLabel;
            }
        }
        return this;
    }
}
