/*
 * Abstract base that each business line extends. Each one supplies its type code, Chinese and
 * English names, icons and an order status checker, plus the actions for opening its home page,
 * opening an order detail, handling payment timeout and leaving after payment. A few hooks have
 * defaults that subclasses may override. Because the class is Serializable, pageIndex, startParams
 * and any field a subclass adds must be serializable for an instance to be written out.
 */
package com.gartetec.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.params.OrderParams;
import app.params.SearchParams;

import com.gartetec.R;
import com.gartetec.common.payment.PayParams;

import java.io.Serializable;
import java.util.Map;

/**
 * 业务线基类
 */
public abstract class BaseProject implements Serializable {

    /** 更新订单列表 */
    public static final String EXTRA_REFRESH_ORDER = "refresh";

    /** app页数索引值 从0开始 */
    public int pageIndex = 0;
    /** 搜索条件 */
    @NonNull
    public SearchParams startParams = new SearchParams();

    /**
     * 业务线类型
     */
    public abstract int getProjectType();

    /**
     * 业务线名称（中文）
     */
    @NonNull
    public abstract String getProjectNameCn(Context context);

    /**
     * 业务线名称（英文简写）
     */
    @NonNull
    public abstract String getProjectNameEn();

    /**
     * 订单图标
     */
    public abstract int getOrderIconId();

    /**
     * tab图标
     */
    public abstract int getLogoIconId();

    /**
     * 订单状态检查对象
     */
    @Nullable
    public abstract OrderStatusChecker getOrderStatusConfig();

    /**
     * 打开业务线首页
     */
    public abstract void openProjectHome(Context context, Map<String, String> extra);

    /**
     * 查看订单详情
     */
    public abstract void openOrderDetail(Context context, OrderParams params);

    /**
     * 【支付相关】支付超时
     */
    public abstract void paymentTimeout(Context context, Map<String, String> logData);

    /**
     * 支付离开处理。
     */
    public abstract boolean leaveAfterPayed(Activity activity, PayParams payParams);

    /**
     * 支付是否需要取消订单。
     */
    public boolean cancelOrderWhenLeavePayCounter() {
        // Subclasses that want the order canceled when the user leaves the pay counter override
        // this; the base answer is no.
        return false;
    }

    /**
     * 订单详情页面的 Push 入口。
     */
    public int getPushActionOfOrderDetail() {
        // Subclasses with an order-detail push entry override this; all others get -1.
        return -1;
    }

    /**
     * 支付超时按钮文案
     */
    @NonNull
    public String confirmLabelAfterPaymentTimeout(@NonNull Context context) {
        // Override to show a different button label after a payment timeout.
        return context.getString(R.string.payment_time_out_rebook);
    }

    /**
     * 是否显示站点信息
     *
     * @return 默认为true
     */
    public boolean displayingStationInfo() {
        return true;
    }

}
