/*
 * String constants "0", "1" and "2" grouped under one interface.
 */
package com.gartetec.train;

public interface TrainCodes {
    String CODE_0 = "0";
    String CODE_1 = "1";
    String CODE_2 = "2";
}
