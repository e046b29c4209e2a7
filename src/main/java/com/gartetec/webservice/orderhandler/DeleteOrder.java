/*
 * Binds the order action name "deleteorder". The request names the order by id, serial id and
 * numeric project type for an optional member, with no response body type.
 */
package com.gartetec.webservice.orderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.OrderHandler;

/**
 * 删除订单
 */
public class DeleteOrder extends OrderHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "deleteorder";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String orderId;// 订单号
        public String orderSerialId;// 订单流水号
        public int projectType;// 项目类型
    }

}
