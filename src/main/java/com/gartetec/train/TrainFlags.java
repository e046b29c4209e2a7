/*
 * Two string flag constants, "0" and "1", grouped under one interface.
 */
package com.gartetec.train;

public interface TrainFlags {
    String FLAG_0 = "0";
    String FLAG_1 = "1";

}
