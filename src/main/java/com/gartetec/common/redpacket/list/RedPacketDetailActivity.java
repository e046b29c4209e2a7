/*
 * Shows the details of one red packet (coupon), picked by the code passed in the launching intent.
 * startActivity puts the code into the intent. onCreate reads it, sets up the views and registers
 * a LOGIN_CHECK proxy action, so nothing loads until invoked receives that action. loadData then
 * sends a request built from the stored member id and the code, with a progress effect on the
 * stateful layout. bindValues takes one detail record and fills in the title, the price, the
 * project name, the validity range, the book button and the description. The code is kept across
 * saved and restored instance state.
 */
package com.gartetec.common.redpacket.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.utils.PriceUtils;
import app.effect.StatefulLayoutListener;
import com.gartetec.webservice.redpackethandler.GetRedPackageDetail;

import date.DateFormatOptions;
import date.DateUtils;
import com.gartetec.androidcommon.utils.DensityUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

/**
 * 红包详情
 */
public class RedPacketDetailActivity extends ProxyActivity {

    /**
     * One key serves three uses: the intent extra, the saved-state bundle entry, and the name
     * passed to ParamValidator.
     */
    public static final String EXTRA_COUPON_CODE = "couponCode";
    private TextView mPriceText;
    private TextView mProjectBelongToText;
    private TextView mExpireText;
    private TextView mDescText;
    private Button mBookBtn;
    private String mCouponCode;
    GetRedPackageDetail.RedPackageDetailData mRedPacket;

    /**
     * @param couponCode 优惠券编码
     */
    public static void startActivity(Activity activity, String couponCode) {
        // Returns without opening the screen whenever ParamValidator.isValid reports true for the
        // coupon code.
        if (ParamValidator.isValid(couponCode, EXTRA_COUPON_CODE)) {
            return;
        }
        Intent intent = new Intent(activity, RedPacketDetailActivity.class);
        intent.putExtra(EXTRA_COUPON_CODE, couponCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        // getStringExtra yields null when the extra is absent, and that null would then be sent as
        // the packet code.
        mCouponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);
        initViews();
        // Loading is deferred to invoked; it starts only once the proxy reports the LOGIN_CHECK
        // action.
        addProxy(ProxyAction.LOGIN_CHECK);
    }

    @Override
    protected void invoked(ProxyAction proxyAction) {
        // Any other proxy action is ignored, so data is fetched only through the login check.
        if (proxyAction == ProxyAction.LOGIN_CHECK) {
            loadData(mCouponCode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the code so a recreated activity can still load the same packet.
        outState.putString(EXTRA_COUPON_CODE, mCouponCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so the saved code replaces the one onCreate read from
        // the intent before any later load uses mCouponCode.
        mCouponCode = savedInstanceState.getString(EXTRA_COUPON_CODE);
    }

    private void loadData(String redPackageCode) {
        GetRedPackageDetail.ReqBody detailReqBody = new GetRedPackageDetail.ReqBody();
        // The member id comes from stored preferences and is sent together with the packet code.
        detailReqBody.memberId = AppPreferences.getMemberId(mContext);
        detailReqBody.redPackageCode = redPackageCode;

        // The request runs with a progress effect on the bound stateful layout.
        new RedPacketDetailRequest(this, this, detailReqBody)
                .appendUIEffect(StatefulLayoutListener.createWithProgress(true))
                .startRequest();
    }

    private void initViews() {
        // The stateful layout is bound with a null second argument.
        bindStatefulLayout((StatefulLayout) findViewById(R.id.stateful_layout), null);

        mPriceText = findViewById(R.id.price);
        // Tilts the price label 9 degrees counter-clockwise.
        mPriceText.setRotation(-9f);

        mProjectBelongToText = findViewById(R.id.tv_belong_to_project);
        mExpireText = findViewById(R.id.tv_red_packet_expiration);
        mBookBtn = findViewById(R.id.btn_book);
        // Stays hidden until bindValues sees an active packet.
        mBookBtn.setVisibility(View.GONE);
        mBookBtn.setOnClickListener(new DateSelectListener(this));
        mDescText = findViewById(R.id.tv_desp);
    }

    final void bindValues(GetRedPackageDetail.RedPackageDetailData redPacket) {
        // 标题：金额 + 红包
        setTitle(getString(R.string.red_packet_activity_detail_title,PriceUtils.format(redPacket.couponAmount)));
        // 金额：￥ + 数额
        SpannedTextBuilder spannableBuilder = new SpannedTextBuilder();
        // The price is built from two styled segments: the currency symbol at the large text
        // dimension, then the amount at 40dp. Both are yellow and bold.
        StyledTextBuilder colorSpanText = new StyledTextBuilder(getString(R.string.rmb_static_symbol));
        colorSpanText.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_large));
        colorSpanText.setColor(getResources().getColor(R.color.yellow));
        colorSpanText.setStyle(Typeface.BOLD);
        spannableBuilder.append(colorSpanText);

        colorSpanText = new StyledTextBuilder(PriceUtils.format(redPacket.couponAmount));
        // The 40dp size is converted to pixels, so the pixel size depends on screen density.
        colorSpanText.setTextSize(DensityUtils.dipToPx(mContext, 40));
        colorSpanText.setColor(getResources().getColor(R.color.yellow));
        colorSpanText.setStyle(Typeface.BOLD);
        spannableBuilder.append(colorSpanText);
        mPriceText.setText(spannableBuilder.build());
        mPriceText.setVisibility(View.VISIBLE);
        // 所属项目
        mProjectBelongToText.setText(redPacket.projectTypeName);
        // 有效期：开始日期-结束日期
        DateFormatOptions dateFormatOptions = new DateFormatOptions(mContext);
        dateFormatOptions.setLabels(R.string.year, R.string.month, R.string.day);
        // The start date is parsed as a date but the overdue date as a date-time. Both are then
        // formatted with year, month and day labels.
        String startDate = DateUtils.format(DateUtils.parseDate(redPacket.startDate), dateFormatOptions);
        String endDate = DateUtils.format(DateUtils.parseDateTime(redPacket.overdueDate), dateFormatOptions);
        mExpireText.setText(getString(R.string.red_packet_expiration, startDate, endDate));
        // 非有效状态下隐藏按钮
        mBookBtn.setVisibility(redPacket.isActive == 1 ? View.VISIBLE : View.GONE);
        // A null or empty list leaves the description text as it was. Each entry is followed by a
        // newline, including the last, so the text ends with a line break.
        if (redPacket.desp != null && redPacket.desp.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : redPacket.desp) {
                stringBuilder.append(s).append("\n");
            }
            // 显示描述信息
            mDescText.setText(stringBuilder.toString());
        }
    }

}
