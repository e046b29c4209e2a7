/*
 * Describes the request for a member's actionable orders, filtered by a transport-type value.
 * ResBody returns one PendingOrderList entry per order, each holding trip data, pickup codes and
 * full-size pickup images. Every list starts empty, so an absent result reads as zero entries
 * rather than null.
 */
package com.gartetec.webservice.busorderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.BusOrderHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取可操作订单列表
 */
public class GetPendingOrderList extends BusOrderHandler {
    /**
     * projectTypes is a single int despite its plural name, and it is sent as given without
     * validation here.
     */
    public static class ReqBody {
        /**
         * 会员ID
         */
        @Nullable
        public String memberId;
        /**
         * 交通类型
         */
        public int projectTypes;
    }

    /**
     * Starts as an empty list, so an unfilled response reads as no pending orders.
     */
    public static class ResBody {
        @NonNull
        public List<PendingOrderList> pendingOrderList = new ArrayList<PendingOrderList>();
    }

    /**
     * PendingOrderList, TicketCodeList and TicketImageFullList are static nested classes.
     * Creating one with new needs no enclosing GetPendingOrderList instance.
     */
    public static class PendingOrderList implements Serializable {
        /**
         * projectType is an int per order, letting entries of different transport types share one
         * list.
         */
        public int projectType;
        public String orderSerialId;

        public String arrStation;
        public String dptDateTime;
        public String seatNumber;
        public String ticketCodeType;
        public String endDateTime;
        public String isScrollCoach;
        public String departure;
        public String destination;
        public String dptStation;
        public String ticketCheck;
        /**
         * Both lists start empty and are independent; nothing pairs a code entry with an image
         * entry.
         */
        @NonNull
        public List<TicketCodeList> ticketCodeList = new ArrayList<TicketCodeList>();
        @NonNull
        public List<TicketImageFullList> ticketImageFull = new ArrayList<TicketImageFullList>();
    }

    public static class TicketCodeList implements Serializable {
        public String getTicketNo;
        public String getTicketPassWord;
    }

    public static class TicketImageFullList implements Serializable {
        public String cvalue;
    }
    /**
     * Supplies the constant action name for the pending-order-list request.
     */
    @Override
    @NonNull
    public String getActionName() {
        return "getpendingorderlist";
    }
}
