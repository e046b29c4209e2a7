/*
 * One serializable step of a refund progress list, carrying its index, title, desp text and two
 * tag style strings.
 */
package com.gartetec.webservice.commonobject;

import java.io.Serializable;

public class RefundProgressItems implements Serializable {
    public String index;
    public String title;
    public String desp;
    public String tagStyle;
    public String tagLineStyle;
}
