/*
 * Groups a refund progress title, the dedAmount and refoundAmount strings, and an ordered list of
 * progress steps.
 */
package com.gartetec.webservice.commonobject;

import java.util.ArrayList;

public class RefundProgress {
    public String title;
    public ArrayList<RefundProgressItems> progressItems = new ArrayList<>();
    public String dedAmount;
    public String refoundAmount;
}
