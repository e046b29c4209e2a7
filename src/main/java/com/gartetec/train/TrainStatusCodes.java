/*
 * String status constants "0" through "3" grouped under one interface.
 */
package com.gartetec.train;

public interface TrainStatusCodes {
    String STATUS_0 = "0";
    String STATUS_1 = "1";
    String STATUS_2 = "2";
    String STATUS_3 = "3";

}
