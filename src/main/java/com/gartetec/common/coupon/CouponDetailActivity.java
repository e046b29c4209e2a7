/*
 * Shows the details of one coupon, either a regular coupon or a cash coupon. The card code and
 * type come from the launch intent, or from saved state after recreation, and the page finishes
 * when either is missing. invoked() then sends the detail request that matches the type. On
 * success both response shapes are mapped onto the same bindValues call, which fills the coupon
 * view and the description; on any error the page closes.
 */
package com.gartetec.common.coupon;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import app.util.FormatUtils;
import app.util.UiUtils;
import app.util.FormValidator;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.cashcouponhandler.GetCashCouponDetail;
import com.gartetec.webservice.couponhandler.GetCouponDetail;

import app.databinding.CouponDetailBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.LoadingDialogListener;
import app.auth.LoginInterceptor;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.util.List;

/**
 * 卡券详情页
 */
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "卡券详情页")
public class CouponDetailActivity extends BaseActivity {

    /** 券码，用于请求券详情 */
    public static final String EXTRA_CARD_CODE = "cardCode";

    /** 类型，区分普通卡券与现金券 */
    public static final String EXTRA_TYPE = "type";

    /** 普通卡券 */
    public static final int TYPE_COMMON_COUPON = 1;

    /** 现金券 */
    public static final int TYPE_CASH_COUPON = 2;

    private CouponDetailBinding mBinding;
    @Nullable
    private String mCardCode;
    /**
     * Zero means no type was supplied; only TYPE_COMMON_COUPON and TYPE_CASH_COUPON lead to a
     * request.
     */
    private int mType;

    /**
     * Puts the code and type into the extras that onCreate reads back.
     */
    public static void startActivity(@NonNull Context context, int type, String cardCode) {
        if (!FormValidator.checkNotEmpty(cardCode, EXTRA_CARD_CODE)) {
            Intent intent = new Intent(context, CouponDetailActivity.class);
            intent.putExtra(EXTRA_CARD_CODE, cardCode);
            intent.putExtra(EXTRA_TYPE, type);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_detail);

        // A null state means a fresh launch, so the values come from the intent; otherwise they
        // come from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mCardCode = getIntent().getStringExtra(EXTRA_CARD_CODE);
            mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        } else {
            mCardCode = savedInstanceState.getString(EXTRA_CARD_CODE);
            mType = savedInstanceState.getInt(EXTRA_TYPE, 0);
        }

        // A type of 0 means the extra was absent, because getIntExtra and getInt both fall back to
        // 0 here.
        if (TextUtils.isEmpty(mCardCode) || mType == 0) {
            finish();
        }
    }

    @Override
    protected void invoked() {
        loadData(mCardCode);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys as the intent extras, which onCreate reads back when the
        // page is recreated.
        outState.putString(EXTRA_CARD_CODE, mCardCode);
        outState.putInt(EXTRA_TYPE, mType);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCardCode = savedInstanceState.getString(EXTRA_CARD_CODE);
    }

    /**
     * 根据券码获取卡券信息
     */
    private void loadData(String cardCode) {
        // Any other type sends no request and leaves the page empty.
        if (mType == TYPE_COMMON_COUPON) {
            GetCouponDetail.ReqBody body = new GetCouponDetail.ReqBody();
            body.memberId = AppPreferences.getMemberId(mContext);
            // The regular coupon service takes the code as cardCode, while the cash coupon service
            // takes it as couponNo.
            body.cardCode = cardCode;


            new HttpTask<GetCouponDetail.ResBody>(this, body) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetCouponDetail.ResBody> response) {
                    super.onSuccess(response);
                    GetCouponDetail.ResBody resBody = response.getResponse().getBody();
                    bindValues(resBody.couponAmount, resBody.cardCode, resBody.cardName, resBody.startDate, resBody.overdueDate,
                        resBody.desp);
                }

                @Override
                protected void onError(HttpError error) {
                    super.onError(error);
                    // Closing on error means a failed load does not leave an empty detail page
                    // open.
                    finish();
                }
            }.appendUIEffect(LoadingDialogListener.create()).startRequest();
        } else if (mType == TYPE_CASH_COUPON) {
            GetCashCouponDetail.ReqBody body = new GetCashCouponDetail.ReqBody();
            body.memberId = AppPreferences.getMemberId(mContext);
            body.couponNo = cardCode;

            new HttpTask<GetCashCouponDetail.ResBody>(this, body) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetCashCouponDetail.ResBody> response) {
                    super.onSuccess(response);

                    GetCashCouponDetail.ResBody resBody = response.getResponse().getBody();
                    // The cash response is shown with the code this page was opened with, not with
                    // a code from the response.
                    bindValues(resBody.deductibleAmount, mCardCode, resBody.ccName, resBody.startDate, resBody.endDate, resBody.desp);
                }

                @Override
                protected void onError(HttpError error) {
                    super.onError(error);
                    finish();
                }
            }.appendUIEffect(LoadingDialogListener.create()).startRequest();
        }

    }

    /**
     * Both coupon types end up here as plain strings; the amount goes through
     * FormatUtils.formatFloatString before it is displayed.
     */
    private void bindValues(String couponAmount, String cardCode, String cardName, String startDate, String overdueDate, @Nullable List<String> desp) {
        SpannedTextBuilder amountBuilder = new SpannedTextBuilder();
        // The amount reads as the currency symbol at the list text size followed by the number at
        // 23dp, both white and bold.
        amountBuilder.append(new StyledTextBuilder(getString(R.string.rmb_static_symbol))
            .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
            .setForegroundColor(ContextCompat.getColor(this, R.color.white))
            .setStyle(Typeface.BOLD));
        amountBuilder.append(new StyledTextBuilder(FormatUtils.formatFloatString(couponAmount))
            .setAbsoluteSize(UiUtils.dpToPx(mContext, 23))
            .setForegroundColor(ContextCompat.getColor(this, R.color.white))
            .setStyle(Typeface.BOLD));

        SpannedTextBuilder cardCodeBuilder = new SpannedTextBuilder();
        cardCodeBuilder.append(new StyledTextBuilder(getString(R.string.coupon_card_title))
            .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
            .setForegroundColor(ContextCompat.getColor(this, R.color.hint)));
        // Two spaces separate the title from the bold code, and both use the hint color.
        cardCodeBuilder.append(new StyledTextBuilder("  "));
        cardCodeBuilder.append(new StyledTextBuilder(cardCode)
            .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
            .setForegroundColor(ContextCompat.getColor(this, R.color.hint))
            .setStyle(Typeface.BOLD));

        // The validity text is the coupon_expiration string formatted with the start date and the
        // end date as its two arguments.
        mBinding.couponView.setCouponInfo(amountBuilder.build(), cardName, getString(R.string.coupon_expiration, startDate, overdueDate),
            cardCodeBuilder.build());

        // Each line is followed by a newline, so ["a", "b"] becomes "a\nb\n"; a null or empty list
        // leaves the description view unchanged.
        if (desp != null && desp.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String d : desp) {
                sb.append(d).append("\n");
            }
            mBinding.descriptionText.setText(sb.toString());
        }
    }
}
