/*
 * Service-type codes for chartered bus: 1 airport pickup, 2 airport drop-off.
 */
package com.gartetec.hybrid.project.airportcharteredbus;

public interface ServiceType {
    /**
     * 接机
     */
    int PICK_UP_FROM_AIRPORT = 1;
    /**
     * 送机
     */
    int TAKE_TO_AIRPORT = 2;
}
