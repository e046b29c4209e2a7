/*
 * Serializable per-day price entry holding a use date, a price and a breakfast name, all as
 * strings.
 */
package com.gartetec.webservice.commonobject;

import java.io.Serializable;

public class PriceDetailItem implements Serializable {
    public String useDate;
    public String price;
    public String breakfastName;
}
