/*
 * Shows the counts row on the mine tab: red packets, coupons and a bank card entry, each opening
 * its own list page. Every constructor inflates the same layout. Outside the layout editor, each
 * one also wires the clicks, shows dashes, and asks the dictionary lock switches whether the
 * coupon entry may be shown. refresh loads the red packet and coupon counts for the logged-in
 * member and shows a styled bank manager label; when logged out, it falls back to dashes.
 */
package com.gartetec.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.banklist.BankListActivity;
import com.gartetec.common.coupon.CouponListActivity;
import com.gartetec.common.redpacket.list.RedPacketListActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.memberhandler.GetMyCouponNum;

import app.databinding.SummaryCountBinding;
import app.dictionary.DictionaryHelper;
import app.dictionary.LockCheckCallback;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.StyledTextBuilder;

import java.util.Map;

public class SummaryCountView extends LinearLayout {

    private SummaryCountBinding mBinding;

    public SummaryCountView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SummaryCountView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SummaryCountView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull final Context context) {
        // attachToRoot true places the inflated layout inside this LinearLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_summary_count, this, true);
        // isInEditMode is true in the layout editor preview; there the view shows only the
        // inflated layout, with no listeners, default text or lock lookup.
        if (!isInEditMode()) {
            mBinding.redPacketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, MineFragment.EVENT_ID, "wodehongbao");
                    // The red dot posts its app-link events before the list opens; its app link is
                    // set below.
                    mBinding.rdRedPacket.postAppLinkEvents();
                    RedPacketListActivity.startActivity(context, RedPacketListActivity.TabIndexes.TAB_ENABLED);
                }
            });
            mBinding.rdRedPacket.setAppLink("cbdbusbutler://GTPRedPacket/Alert");
            mBinding.rdRedPacket.setTag("red packet");

            // Hidden until checkCouponCard reports the EnableMyCard switch as on.
            mBinding.couponLayout.setVisibility(GONE);
            mBinding.couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, MineFragment.EVENT_ID, "wodekaquan");
                    mBinding.rdCoupon.postAppLinkEvents();
                    CouponListActivity.startActivity(context, 0);
                }
            });
            mBinding.rdCoupon.setAppLink("cbdbusbutler://GTPCardTicket/Alert");
            mBinding.rdCoupon.setTag("coupon");

            mBinding.bankCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, MineFragment.EVENT_ID, "changyongyinhangka");
                    // The cast requires this view to be created with an Activity context; any
                    // other context would throw ClassCastException on click.
                    BankListActivity.startActivity((Activity) context);
                }
            });
            setDefaultStyle();
            checkCouponCard();
        }
    }

    private void setDefaultStyle() {
        // A dash marks each count as unknown, both before the first refresh and after logout.
        mBinding.redPacketCount.setText("-");
        mBinding.couponCount.setText("-");
        mBinding.bankCardCount.setText("-");
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Login state is read on every call, so a refresh after logout clears counts that an
        // earlier request filled in.
        if (LoginActivity.isLogin(getContext())) {
            queryRedPacketCouponCount();
            StyledTextBuilder builder = new StyledTextBuilder(getResources().getString(R.string.user_center_bank_manager))
                    .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                    .setColor(ContextCompat.getColor(getContext(), R.color.blue));
            mBinding.bankCardCount.setText(builder.getText());
        } else {
            setDefaultStyle();
        }
    }

    private void queryRedPacketCouponCount() {
        GetMyCouponNum.ReqBody reqBody = new GetMyCouponNum.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());

        // Only onSuccess writes to the labels, so a failed request ignored by ignoreError leaves
        // them as they were, for example the dashes from setDefaultStyle.
        new HttpTask<GetMyCouponNum.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetMyCouponNum.ResBody> result) {
                super.onSuccess(result);
                GetMyCouponNum.ResBody body = result.getResponse().getBody();
                mBinding.redPacketCount.setText(body.redPackageNum);
                mBinding.couponCount.setText(body.cardCouponNum);
            }
        }.ignoreError().startRequest();
    }

    private void checkCouponCard() {
        DictionaryHelper.loadLockSwitches(getContext(), new LockCheckCallback() {
            @Override
            public void onResult(@NonNull Map<String, Boolean> lockInfoMap, boolean duringDLock) {
                // Only the EnableMyCard switch is looked up; its value decides whether the coupon
                // entry is visible.
                mBinding.couponLayout.setVisibility(lockInfoMap.get("EnableMyCard") ? VISIBLE : GONE);
                // When the callback reports duringDLock, an extra tracking event is sent under a
                // separate event id.
                if (duringDLock) {
                    Tracker.trackEvent(getContext(), "cbd001", "switchtest");
                }
            }
        }, "EnableMyCard");
    }
}
