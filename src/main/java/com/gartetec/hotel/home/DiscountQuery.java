/*
 * Serializable holder for a discount's code, name and remark text.
 */
package com.gartetec.hotel.home;

import java.io.Serializable;

public class DiscountQuery implements Serializable {
    public String code;
    public String name;
    public String remark;
}
