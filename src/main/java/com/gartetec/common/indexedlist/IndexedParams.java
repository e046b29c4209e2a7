/*
 * Serializable holder for the departure and arrival city, the hint shown in an empty box and
 * whether history is shown.
 */
package com.gartetec.common.indexedlist;

import java.io.Serializable;

public class IndexedParams implements Serializable {
    //其它参数
    public String fromCity;
    public String toCity;
    public boolean showHistory;//是否显示-历史出发城市

    /**
     * 输入框没有输入文字时候，显示的hint
     */
    public String hint;

    public IndexedParams(String fromCity, String toCity, String defaultText, boolean showHistory) {
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.hint = defaultText;
        this.showHistory = showHistory;
    }

    public IndexedParams(String fromCity, String defaultText, boolean showHistory) {
        // The three-argument form leaves toCity empty, and defaultText becomes the hint.
        this(fromCity, "", defaultText, showHistory);
    }
}
