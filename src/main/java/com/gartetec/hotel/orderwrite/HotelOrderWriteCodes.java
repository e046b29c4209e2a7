/*
 * Declares three string constants, "0", "1" and "2", as implicitly public static final interface
 * fields.
 */
package com.gartetec.hotel.orderwrite;

public interface HotelOrderWriteCodes {

    String CODE_0 = "0";
    String CODE_1 = "1";
    String CODE_2 = "2";
}
