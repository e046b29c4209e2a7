/*
 * Shows the refund-rule text on the bus order form together with a link to the refund notes.
 * setRefundTips chooses between a refundable description built from leftTime and a not-refundable
 * message, and in both cases sets the link and its tracking info. showNoRefundTip replaces the
 * text with a different not-refundable message in red. setEventId must be called before
 * setRefundTips for the tracking info to carry the id.
 */
package com.gartetec.bus.orderwrite;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import date.DateUtils;
import date.FormattedDuration;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;

/**
 * 长途汽车-订单填写退票规则提示View
 */
public class BusOrderEditRefundTipsView extends LinearLayout {

    private String eventId;
    private TextView describeText;
    private WebLinkTextView stateLink;

    public BusOrderEditRefundTipsView(Context context) {
        super(context);
        initView(context);
    }

    public BusOrderEditRefundTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Inflates with attachToRoot true so the layout's views become children of this LinearLayout,
     * then caches the two views the setters use.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bus_order_edit_refund_tips, this, true);
        describeText = findViewById(R.id.tv_bus_order_edit_refund_describe);
        stateLink = findViewById(R.id.tv_bus_order_edit_refund_state);
    }

    public void setRefundTips(String refundFlag, String leftTime) {
        // 退票规则 描述
        if (JsonUtils.isTrueString(refundFlag)) {
            String tipsBefore = getContext().getString(R.string.bus_order_edit_refund_tips_before);
            String tipsBackSlash = getContext().getString(R.string.bus_order_edit_refund_tips_middle);
            String tipsAfter = getContext().getString(R.string.bus_order_edit_refund_tips_end);

            // leftTime is treated as minutes and converted to milliseconds. For example, "90"
            // becomes 90 × 1000 × 60 = 5,400,000 ms, which is split into day, hour, minute and
            // second parts.
            FormattedDuration formattedDuration = DateUtils.toDuration(JsonUtils.parseInt(leftTime) * 1000L * 60);
            String days = formattedDuration.formatDays(true, getContext().getString(R.string.days));
            String hours = formattedDuration.formatHours(false, true, getContext().getString(R.string.hours));
            String minute = formattedDuration.formatMinutes(false, true, getContext().getString(R.string.minute));
            String second = formattedDuration.formatSeconds(false, true, getContext().getString(R.string.second));

            // The refundable sentence is the three fixed strings placed around the concatenated
            // duration parts.
            describeText.setText(
                    tipsBefore
                            + days + hours + minute + second
                            + tipsBackSlash
                            + tipsAfter);
        } else {
            // 不可退票
            describeText.setText(getContext().getString(R.string.bus_order_edit_not_refund));
            describeText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        }
        // 退票规则 超链接
        stateLink.setLink("https://zhuanti.travel.example/zhuanti/notice/booknotice140.html");
        // Tracking uses whatever value eventId holds at the moment this runs.
        stateLink.setTrackInfo(eventId, "tuipiaoshuoming");
    }

    public void setEventId(String id) {
        eventId = id;
    }

    /**
     * Replaces only the text and its colour; the link set by setRefundTips stays as it was.
     */
    public void showNoRefundTip() {
        describeText.setText(getContext().getString(R.string.bus_order_edit_not_refund_for_send_ticket_home));
        describeText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
    }
}
