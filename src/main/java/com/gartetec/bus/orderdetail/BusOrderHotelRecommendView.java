/*
 * Shows a hotel recommendation banner for a bus ticket, but only when bindTicketInfo receives
 * ticket state 2; any other state hides the whole view. When shown, it labels the arrival station
 * and starts a background request for the member's coupon amount, which can rewrite the title. A
 * tap records a tracking event and requests a recommendation link, which is opened through
 * AppLinkRouter. Both requests build HttpTask with getContext() cast to ViewHost, so the view must
 * sit inside a context that implements ViewHost.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;
import app.databinding.BusOrderDetailHotelRecommendBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import push.AppLinkRouter;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.hotel.HotelProject;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;
import com.gartetec.webservice.hotelhandler.GetRecommendLink;
import com.gartetec.webservice.redpackethandler.GetCouponAmount;

/**
 * 车票详情页酒店推荐
 */
public class BusOrderHotelRecommendView extends RelativeLayout {

    private BusOrderDetailHotelRecommendBinding mBinding;
    /**
     * Tracking id sent with the banner click; set it before the banner can be tapped.
     */
    private String eventId;

    public BusOrderHotelRecommendView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BusOrderHotelRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_bus_order_detail_hotel_recommend, this, true
        );
    }

    /**
     * The click listener covers the whole view and captures this ticketInfo's destination and
     * arrival station. Each bind in state 2 fires a fresh coupon request.
     */
    public void bindTicketInfo(final GetBusOrderDetail.TicketInfo ticketInfo, int ticketState) {
        if (ticketState == 2) {
            setVisibility(VISIBLE);
            mBinding.stationText.setText(ticketInfo.arrStation);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(getContext(), eventId, "jiudiantuijian");
                    requestRecommendLink(ticketInfo.destination, ticketInfo.arrStation);
                }
            });
            loadCouponAmount();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 加载推荐相应的优惠券金额
     */
    private void loadCouponAmount() {
        GetCouponAmount.ReqBody reqBody = new GetCouponAmount.ReqBody();
        // The coupon lookup is keyed by the stored member id and the hotel project type.
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.projectType = HotelProject.PROJECT_TYPE;
        HttpTask<GetCouponAmount.ResBody> httpTask
                = new HttpTask<GetCouponAmount.ResBody>((ViewHost) getContext(), reqBody) {
            @Override
            protected void onSuccess(HttpResult<GetCouponAmount.ResBody> result) {
                super.onSuccess(result);
                // The amount is formatted and then parsed back, and only a value above zero
                // rewrites the title; zero leaves the layout's own title. For example, an amount
                // of 20 builds part one, then the rmb_dynamic_word text with 20 in red, then part
                // two.
                String couponAmount
                        = FormatUtils.formatFloatString(result.getResponse().getBody().couponAmount);
                if (JsonUtils.parseFloat(couponAmount) > 0f) {
                    SpannedTextBuilder builder = new SpannedTextBuilder();
                    builder.append(BusOrderHotelRecommendView.this.getContext()
                            .getString(R.string.bus_order_detail_hotel_recommend_part_one));
                    StyledTextBuilder amountTextBuilder
                            = new StyledTextBuilder(BusOrderHotelRecommendView.this.getContext()
                            .getString(R.string.rmb_dynamic_word, couponAmount));
                    amountTextBuilder
                            .setForegroundColor(ContextCompat.getColor(BusOrderHotelRecommendView.this.getContext(), R.color.red));
                    builder.append(amountTextBuilder);
                    builder.append(BusOrderHotelRecommendView.this.getContext()
                            .getString(R.string.bus_order_detail_hotel_recommend_part_two));
                    mBinding.titleText.setText(builder.build());
                }
            }
        };
        // No error handling is wired here, so a failed coupon lookup just leaves the default
        // title.
        httpTask.ignoreError();
        httpTask.startRequest(true);
    }

    /**
     * 获取酒店推荐的链接地址
     */
    private void requestRecommendLink(String destination, String arrStation) {
        GetRecommendLink.ReqBody reqBody = new GetRecommendLink.ReqBody();
        reqBody.departCity = destination;
        reqBody.departStation = arrStation;
        HttpTask<GetRecommendLink.ResBody> httpTask
                = new HttpTask<GetRecommendLink.ResBody>((ViewHost) getContext(), reqBody) {
            @Override
            protected void onSuccess(HttpResult<GetRecommendLink.ResBody> result) {
                super.onSuccess(result);
                GetRecommendLink.ResBody body = result.getResponse().getBody();
                // The returned appLink goes straight to the router with this view's context.
                AppLinkRouter.open(BusOrderHotelRecommendView.this.getContext(), body.appLink);
            }
        };
        // This request shows a loading dialog, unlike the silent coupon request.
        httpTask.appendUIEffect(LoadingDialogListener.create());
        httpTask.startRequest(true);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
