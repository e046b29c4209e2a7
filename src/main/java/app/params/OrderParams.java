/*
 * Carries an order's identifiers and refresh flags from one page to the next, and reports through
 * ParamsValidator whether they are usable. Constructors set needRefresh and orderSerialId, with
 * orderId and autoRefresh optional. Anything not passed keeps its default, so autoRefresh stays
 * true and showLoading stays false unless the field is changed directly.
 */
package app.params;

import android.support.annotation.NonNull;

import app.util.FormValidator;
import app.util.ParamsValidator;

import java.io.Serializable;

/**
 * 串联页面之间的Order信息
 */
public class OrderParams implements ParamsValidator,Serializable {
    public static final String ORDER_PARAMS = "orderParams";
    public static final String ORDER_ID = "orderId";
    public static final String ORDER_SERIAL_ID = "orderSerialId";
    public static final String NEED_REFRESH_KEY = "needRefresh";

    /**
     * 需要刷新订单信息
     */
    public boolean needRefresh;
    public String orderId;
    /**
     * Starts as an empty string, so even the no-argument constructor leaves it non-null.
     */
    @NonNull
    public String orderSerialId = "";
    public boolean autoRefresh = true;
    public boolean showLoading = false;

    public OrderParams() {
    }

    /**
     * 刷新订单
     *
     * @param needRefresh  是否需要刷新订单列表
     * @param orderSerialId 订单流水号
     */
    public OrderParams(boolean needRefresh, @NonNull String orderSerialId) {
        this.needRefresh = needRefresh;
        this.orderSerialId = orderSerialId;
    }

    /**
     * 刷新订单
     *
     * @param needRefresh  是否需要刷新订单列表
     * @param orderId       订单ID
     * @param orderSerialId 订单流水号
     */
    public OrderParams(boolean needRefresh, String orderId, @NonNull String orderSerialId) {
        this.needRefresh = needRefresh;
        this.orderId = orderId;
        this.orderSerialId = orderSerialId;
    }

    /**
     * 刷新订单
     *
     * @param needRefresh  是否需要刷新订单列表
     * @param orderId       订单ID
     * @param orderSerialId 订单流水号
     * @param autoRefresh   是否需要自动刷新订单
     */
    public OrderParams(boolean needRefresh, String orderId, @NonNull String orderSerialId, boolean autoRefresh) {
        this.needRefresh = needRefresh;
        this.orderId = orderId;
        this.orderSerialId = orderSerialId;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public boolean isParamsValid() {
        // Negates the helper's result: the params count as valid exactly when
        // FormValidator.checkNotEmpty returns false for orderSerialId, with ORDER_SERIAL_ID passed
        // as the field's name.
        return !FormValidator.checkNotEmpty(orderSerialId, ORDER_SERIAL_ID);
    }

}
