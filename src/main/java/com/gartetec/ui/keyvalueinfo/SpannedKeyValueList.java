/*
 * Holds two separately settable lists of styled keys and values; nothing here pairs them up or
 * keeps their lengths equal.
 */
package com.gartetec.ui.keyvalueinfo;

import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * key value数据的list
 */
public class SpannedKeyValueList {

    /**
     * Both lists start empty rather than null; the getters return the held list itself and the
     * setters replace the reference.
     */
    private List<Spanned> keys = new ArrayList<>();
    private List<Spanned> values = new ArrayList<>();

    public List<Spanned> getKeys() {
        return keys;
    }

    public void setKeys(List<Spanned> keys) {
        this.keys = keys;
    }

    public List<Spanned> getValues() {
        return values;
    }

    public void setValues(List<Spanned> values) {
        this.values = values;
    }
}
