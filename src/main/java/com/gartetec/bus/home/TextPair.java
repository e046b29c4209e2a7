/*
 * Serializable holder of two strings and a boolean flag; the two-argument constructor stores its
 * arguments as first and second.
 */
package com.gartetec.bus.home;

import java.io.Serializable;

/**
 * 通用键值对
 * */
public class TextPair implements Serializable {

    public boolean flagged;

    public String first;

    public String second;

    public TextPair() {

    }

    public TextPair(String name, String value) {
        this.first = name;
        this.second = value;
    }

}
