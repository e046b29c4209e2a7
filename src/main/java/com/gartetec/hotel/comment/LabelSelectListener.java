/*
 * Callback receiving the id of the comment label a user tapped.
 */
package com.gartetec.hotel.comment;

public interface LabelSelectListener {
    void onLabelSelected(String labId);
}
