/*
 * Integer state codes: 0 means idle, 1 means active.
 */
package com.gartetec.core;

public class StateConstants {

    /** 闲置 */
    public static final int STATE_IDLE = 0;

    /** 活动 */
    public static final int STATE_ACTIVE = 1;
}
