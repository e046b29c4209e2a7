/*
 * Shows the details of one red packet. A caller starts it through startActivity with a list entry.
 * onCreate reads that entry back, wires the views in initViews, and then asks the server for the
 * full record by coupon code in loadData, shown behind a loading dialog. bindValues fills the
 * title, tilted price, scope, validity range, booking button and description from a detail record.
 * It relies on initViews having already assigned the view fields.
 */
package com.gartetec.common.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.common.CbdApplication;
import date.DateUtils;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.utils.MoneyFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.redpackethandler.GetRedPackageDetail;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.Date;

/**
 * 红包详情页
 */
public class RedPacketDetailActivity extends BaseActivity {
    private static final String EXTRA_RED_PACKET = "redPacket";

    private Button mBookBtn;
    private TextView mDescText;
    private TextView mExpireText;
    private TextView mPriceText;
    private TextView mProjectBelongToText;
    GetRedPackageDetail.RedPackageDetailData mRedPacket;

    private void initViews() {
        // 红包金额
        mPriceText = findViewById(R.id.red_packet_detail_price_text);
        // Tilts the price label nine degrees counterclockwise. The rotation is set once here and
        // bindValues does not change it.
        mPriceText.setRotation(-9);
        // 就近使用范围
        mProjectBelongToText = findViewById(R.id.red_packet_detail_used_scope_text);
        // 红包有效期
        mExpireText = findViewById(R.id.red_packet_detail_expire_text);
        // 立即预定按钮

        mBookBtn = findViewById(R.id.red_packet_detail_book_btn);
        // Booking clicks go to a separate listener class that is given this activity.
        mBookBtn.setOnClickListener(new BookButtonListener(this));

        mDescText = findViewById(R.id.red_packet_detail_desc_text);

    }

    final void bindValues(GetRedPackageDetail.RedPackageDetailData redPacket) {
        // The title puts the formatted coupon amount into a format string resource.
        setTitle(getString(R.string.redPacketDetailTitle,
                MoneyFormatter.format(redPacket.couponAmount)));

        // The price is built from two bold spans of one color: the currency symbol, sized from a
        // 20sp dimension, and the amount, at 23dp converted to pixels. Because the two sizes use
        // different units, their ratio follows the user's font scale.
        SpannedTextBuilder richTextBuilder = new SpannedTextBuilder();

        StyledTextBuilder symbolText = new StyledTextBuilder(getString(R.string.float_symbol));
        symbolText.setTextSize(getResources().getDimensionPixelSize(
                R.dimen.text_size_20_sp));
        symbolText.setColor(getResources().getColor(R.color.orange_border_deep));
        symbolText.setStyle(Typeface.BOLD);
        richTextBuilder.append(symbolText);
        StyledTextBuilder amountText = new StyledTextBuilder(MoneyFormatter.format(
                redPacket.couponAmount));
        amountText.setTextSize(ToastUtils.dpToPx(mContext, 23));
        amountText.setColor(
                getResources().getColor(R.color.orange_border_deep));
        amountText.setStyle(Typeface.BOLD);
        richTextBuilder.append(amountText);
        mPriceText.setText(richTextBuilder.build());
        mPriceText.setVisibility(View.VISIBLE);

        mProjectBelongToText.setText(redPacket.projectTypeName);
        // Both dates are parsed from the server strings and formatted again. The range therefore
        // shows in DateUtils' format rather than as the raw server text.
        Date start = DateUtils.parse(redPacket.startDate);
        Date end = DateUtils.parse(redPacket.overdueDate);
        String startStr = DateUtils.format(start);
        String endStr = DateUtils.format(end);
        mExpireText.setText(getString(R.string.red_packet_time_range,
                startStr, endStr));

        // The booking button shows only for a packet that JsonUtils.isTrue judges active.
        // Otherwise it is set to GONE, so it takes no layout space.
        if (JsonUtils.isTrue(redPacket.isActive)) {
            mBookBtn.setVisibility(View.VISIBLE);
        } else {
            mBookBtn.setVisibility(View.GONE);
        }
        // Each line is followed by a newline, so a list of two lines a and b becomes a, newline,
        // b, newline, with a trailing break. A null or empty list leaves the description text as
        // it was.
        if (redPacket.desp != null && redPacket.desp.size() > 0) {
            StringBuilder descSB = new StringBuilder();
            for (String line : redPacket.desp) {
                descSB.append(line).append("\n");
            }
            mDescText.setText(descSB.toString());
        }

    }

    /**
     * Requests the detail record of one packet for the current member. The request runs in
     * RedPacketDetailTask with a loading dialog, and this activity is passed as both of its first
     * two arguments.
     */
    private void loadData(String redPackageCode) {
        GetRedPackageDetail.ReqBody body = new GetRedPackageDetail.ReqBody();
        body.memberId = CbdApplication.getMemberId(this);
        body.redPackageCode = redPackageCode;

        RedPacketDetailTask task =
                new RedPacketDetailTask(this, this, new GetRedPackageDetail(), body);
        task.withLoadingDialog().startRequest();
    }

    /**
     * Entry point. The list entry is stored as a Serializable under EXTRA_RED_PACKET, which
     * onCreate reads back.
     */
    public static void startActivity(Activity activity, GetRedPackageList.RedPacketData red) {
        Intent intent = new Intent(activity, RedPacketDetailActivity.class);
        intent.putExtra(EXTRA_RED_PACKET, red);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        Intent intent = getIntent();
        // Expects the extra put by startActivity. Only its coupon code is used, as the key for the
        // detail request.
        GetRedPackageList.RedPacketData red =
                (GetRedPackageList.RedPacketData) intent.getSerializableExtra(EXTRA_RED_PACKET);
        String couponCode = red.couponCode;
        // The views are looked up before the request starts, so the fields are already set when a
        // result is bound.
        initViews();
        // 加载数据
        loadData(couponCode);
    }
}
