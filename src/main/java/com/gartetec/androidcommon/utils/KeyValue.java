package com.gartetec.androidcommon.utils;

import java.io.Serializable;

/**
 * A key and the value stored under it, such as a history entry and its record.
 */
public class KeyValue<K, V> implements Serializable {

    public K key;
    public V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
