/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.gartetec.train.widget;

public interface SimpleCallback {
    void onAction();
}
