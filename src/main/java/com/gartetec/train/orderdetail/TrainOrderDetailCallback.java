/*
 * Actions an order-detail screen asks its host to carry out: reload the order, show refund
 * progress, request a refund or change, open the original or changed order, and report whether the
 * order succeeded.
 */
package com.gartetec.train.orderdetail;

public interface TrainOrderDetailCallback {

    /**
     * 刷新订单页
     */
    void loadOrderDetail(boolean isManuelRefresh);

    /**
     * 点击检验退票进度
     */
    void checkRefundProgress(String orderNo, String ticketPrice, String refundSerialNo);

    /**
     * 点击申请退票
     */
    void refundTicket(String orderNo);

    void changeRequest(String orderId, String orderType);

    /**
     * 点击跳转原车票单
     */
    void lookOriginalOrder(String orderId, boolean isPast);

    /**
     * 点击跳转更改车票单
     */
    void lookChangeOrder(String orderId, boolean isPast);

    /**
     * 查询当前订单是否成功
     *
     * @return true 时同时显示提示
     */
    boolean isSuccessAndShowTips();
}
