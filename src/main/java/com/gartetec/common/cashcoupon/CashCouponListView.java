/*
 * Loads the cash coupons that apply to a trip and keeps the list of coupons the user has ticked.
 * setQuery and setPrice clear the selection and request the coupons again. The response goes to
 * showCoupons, which rebuilds one CashCouponItemView per coupon and wires each checkbox to add or
 * remove its coupon and notify the SelectionListener. Callers read the ticked coupons, and their
 * summed price, from the getters.
 */
package com.gartetec.common.cashcoupon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.cashcouponhandler.GetSaleCoupons;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可使用的现金券列表
 */
public class CashCouponListView extends LinearLayout {

    private LinearLayout container;
    @NonNull
    private ArrayList<GetSaleCoupons.CashCouponList> selectedCoupons = new ArrayList<>();
    private SelectionListener selectionListener;
    private CouponQuery query;

    public static abstract class SelectionListener {
        public abstract void onSelectionChanged();
    }

    public CashCouponListView(Context context) {
        super(context);
        initView(context);
    }

    public CashCouponListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_cash_coupon_list, this, true);
        container = findViewById(R.id.cashCouponLayout);
    }

    public static class CouponQuery implements Serializable {
        public int projectEntry;
        public String dptCity;
        public String dptStation;
        public String arrCity;
        public String arrStation;
        public String price;
        public String eventId;
    }

    public void setQuery(CouponQuery query) {
        // Stays hidden until a response with at least one coupon arrives.
        setVisibility(GONE);
        this.query = query;
        selectedCoupons.clear();
        reloadCoupons();
    }

    /**
     * 刷新优惠券
     */
    private void reloadCoupons() {
        // Without a query, no request is made and the current rows stay.
        if (query != null) {
            GetSaleCoupons.ReqBody body = new GetSaleCoupons.ReqBody();
            body.projectEntry = query.projectEntry;
            body.dptCity = query.dptCity;
            body.dptStation = query.dptStation;
            body.arrCity = query.arrCity;
            body.arrStation = query.arrStation;
            body.price = query.price;
            // The response list replaces all rows through showCoupons.
            new HttpTask<GetSaleCoupons.ResBody>(new DefaultViewHost(getContext()), body) {
                @Override protected void onSuccess(@NonNull HttpResult<GetSaleCoupons.ResBody> result) {
                    super.onSuccess(result);
                    GetSaleCoupons.ResBody resBody = result.getResponse().getBody();
                    showCoupons(resBody.cashCouponList);
                }
            }.startRequest(true);
        }
    }

    /**
     * 设置价格，用于求优惠券
     */
    public void setPrice(String price) {
        // Ignored until setQuery has supplied a query; the new price is kept in that query for
        // later reloads.
        if (query != null) {
            query.price = price;
            selectedCoupons.clear();
            reloadCoupons();
        }
    }

    /**
     * 显示优惠券
     */
    public void showCoupons(@NonNull ArrayList<GetSaleCoupons.CashCouponList> couponList) {
        // Old rows are removed first, so rows from an earlier response never mix with new ones.
        container.removeAllViews();
        if (couponList.size() > 0) {
            setVisibility(VISIBLE);
            for (final GetSaleCoupons.CashCouponList coupon : couponList) {
                CashCouponItemView couponItemView = new CashCouponItemView(getContext());
                // Each row's callback captures its own coupon, and unchecking removes that coupon
                // only if it is present.
                couponItemView.bindCoupon(coupon, new CashCouponItemView.CheckedListener() {
                    @Override public void onChecked(boolean isChecked) {
                        if (isChecked) {
                            selectedCoupons.add(coupon);
                        } else {
                            if (selectedCoupons.contains(coupon)) {
                                selectedCoupons.remove(coupon);
                            }
                        }
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged();
                        }
                    }
                });
                // Reads query.eventId, so a query must be set before rows are built.
                couponItemView.setEventId(query.eventId);
                container.addView(couponItemView);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @NonNull
    public ArrayList<GetSaleCoupons.CashCouponList> getSelectedCashCouponList() {
        // Returns the field itself, not a copy, so the list reflects later ticks and the clear
        // done by the next reload.
        return selectedCoupons;
    }

    public float getSelectedCashCouponAmount() {
        // Sums the ccPrice of each ticked coupon; for example, "10" and "5.5" give 15.5. With none
        // ticked it returns 0.
        float totalAmount = 0;
        if (selectedCoupons.size() > 0) {
            for (GetSaleCoupons.CashCouponList coupon : selectedCoupons) {
                totalAmount += JsonUtils.parseFloat(coupon.ccPrice);
            }
        }
        return totalAmount;
    }

    /**
     * The listener is notified after each tick or untick, once selectedCoupons has already been
     * updated.
     */
    public void setCashCouponCallback(SelectionListener listener) {
        selectionListener = listener;
    }
}
