/*
 * Public string constants for the city, section, hotel and chain keys, each equal to its lowercase
 * name.
 */
package com.gartetec.hotel;

public class HotelConstants {
    public static final String CITY = "city";
    public static final String SECTION = "section";
    public static final String HOTEL = "hotel";
    public static final String CHAIN = "chain";
}
