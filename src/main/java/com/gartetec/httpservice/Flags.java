/*
 * Integer on and off values, 1 and 0, for flag fields.
 */
package com.gartetec.httpservice;

public class Flags {
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
}
