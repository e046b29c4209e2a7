/*
 * Binds the order action name "cancelorder". The request identifies the order by id, serial id and
 * project type for an optional member, and the response says whether cancelling is allowed and why
 * not.
 */
package com.gartetec.webservice.orderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.OrderHandler;

/**
 * 取消订单
 */
public class CancelOrder extends OrderHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "cancelorder";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String orderSerialId;// 订单流水号
        public int projectType;// 项目类型
        public String orderId;// 订单号
    }

    public static class ResBody {
        public String isCanCancel;// 是否可以取消订单
        public String canNotRefMsg;// 不可取消的提示信息

    }
}
