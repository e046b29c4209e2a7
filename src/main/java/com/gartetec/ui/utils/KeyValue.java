package com.gartetec.ui.utils;

import java.io.Serializable;

/**
 * A labelled value, such as one line of a price or order summary; parsed from responses and
 * passed along in screen parameters.
 */
public class KeyValue<T> implements Serializable {

    public String key;
    public T value;

    public KeyValue() {
    }

    public KeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
