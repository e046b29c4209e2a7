package com.gartetec.projectcommon.calendar;

/**
 * How many days a {@link CalendarPickerView} lets the user pick.
 */
public enum SelectMode {
    SINGLE
}
