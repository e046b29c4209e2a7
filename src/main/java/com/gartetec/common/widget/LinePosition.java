package com.gartetec.common.widget;

/**
 * The side(s) of an {@link OrderProgressView}'s icon that its connecting line is drawn on: the
 * first node of a row draws to its Right, the last to its Left, the ones between on both sides.
 */
public enum LinePosition {
    Left, Middle, Right
}
