package com.gartetec.hybrid.project.custom.opcharteredbus;

/**
 * Integer order status codes 0 to 13 for chartered bus orders, covering payment, ticketing,
 * refunds, cancellation, car dispatch and service states.
 */
public interface OPCharteredBusOrderStatus {

    int PENDING_PAYMENT = 0;
    int PAYED = 1;
    int TICKET_SUCCESS = 2;
    int TICKET_FAILED = 3;
    int REFUNDING = 4;
    int REFUND_SUCCESS = 5;
    int ORDER_CANCELLED = 6;
    int TIMEOUT_CANCELLED = 7;
    int REFUND_FAILED = 8;
    int SENT_CAR = 9;
    int IN_SERVICE = 10;
    int OUT_OF_SERVICE = 11;
    int PENDING_ASSIGN = 12;
    int PENDING_EVALUATION_PRICE = 13;
}
