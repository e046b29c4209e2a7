/*
 * Shows the payment success screen: a subtitle, a button that leads to the order detail, and a
 * list of coupons the member can claim. The PayParams taken from the launch Intent, or restored
 * from saved state, drives the subtitle, the project whose order detail is opened, the coupon
 * query and every tracking event. onCreate builds the widgets, including the adapter, before it
 * sends the coupon request whose result fills that adapter. Claiming a coupon sends a second
 * request and updates that coupon's status in place. Both the order button and the back key open
 * the order detail and close this screen.
 */
package com.gartetec.common.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.PaySuccessItemBinding;
import app.databinding.PaymentSuccessBinding;
import app.effect.LoadingDialogListener;
import app.params.OrderParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.BaseProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.core.BaseActivity;
import com.gartetec.hotel.HotelProject;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.redpackethandler.ActivityPackageList;
import com.gartetec.webservice.redpackethandler.SendCombinatePackage;

import java.util.List;

/**
 * 支付成功
 */
@ActivityDesc(pageId = "公共", pageLabel = "支付成功页", idPrefix = "cbd_")
public class PaySuccessActivity extends BaseActivity {

    private PaymentSuccessBinding mBinding;
    /**
     * Never null after onCreate, because a blank PayParams replaces a missing one. Every tracking
     * call and request reads it.
     */
    private PayParams mParams;

    /**
     * 启动Activity
     *
     * @param activity {@link Activity}
     * @param params   请求参数 {@link PayParams#orderSerialId} 不为空
     */
    public static void startActivityForResult(@NonNull final Activity activity, @NonNull final PayParams params) {
        // When the params fail validation nothing is launched, so the caller gets no result.
        // Request code 1 is what the caller's onActivityResult receives.
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, PaySuccessActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_success);
        // On a fresh start the params come from the Intent. After recreation they come from the
        // Bundle written by onSaveInstanceState under the same "params" key.
        if (savedInstanceState == null) {
            mParams = (PayParams) getIntent().getSerializableExtra("params");
        } else {
            mParams = (PayParams) savedInstanceState.getSerializable("params");
        }
        // Falls back to a default PayParams so later reads of mParams do not hit null, for example
        // when the screen is opened without the extra.
        if (mParams == null) {
            mParams = new PayParams();
        }

        setTitle(R.string.payment_result_success);
        // initWidget must run before loadCouponList because it creates mAdapter, which the
        // request's onSuccess fills.
        initWidget();
        loadCouponList(); // 查询红包
    }

    @Override
    protected void onSaveInstanceState(final @NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the params so onCreate can restore them after the activity is recreated.
        outState.putSerializable("params", mParams);
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    private void initWidget() {
        // 副标题说明
        String subTitle = TextUtils.isEmpty(mParams.subTitle)
                ? getString(R.string.payment_success_sub_title_ticket_waiting)
                : mParams.subTitle;
        mBinding.subTitleText.setText(subTitle);
        // 查看订单
        mBinding.orderDetailBtn.setText(R.string.payment_jump_to_order);
        mBinding.orderDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tracker.trackEvent(PaySuccessActivity.this.mContext, PaySuccessActivity.this.mParams.getTrackCode(), "chakandingdan");
                startOrderDetail();
            }
        });
        // app优惠
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CouponAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void startOrderDetail() {
        // The project implementation is chosen from projectType, and the order detail opens with
        // autoRefresh off. This screen then finishes so the user does not return to it.
        BaseProject project = ProjectFactory.createProject(mParams.projectType);
        OrderParams params = new OrderParams(true, mParams.orderId, mParams.orderSerialId);
        params.autoRefresh = false;
        project.openOrderDetail(this, params);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Back is turned into the same order-detail navigation
        // as the button, after logging its own event.
        Tracker.trackEvent(mContext, mParams.getTrackCode(), "fanhuis");
        startOrderDetail();
    }

    /**
     * Created in initWidget and shared by both request callbacks, which replace its items or
     * change their status.
     */
    private CouponAdapter mAdapter;

    // 查询优惠券列表
    private void loadCouponList() {
        ActivityPackageList.ReqBody body = new ActivityPackageList.ReqBody();
        body.memberId = AppPreferences.getMemberId(mContext);
        body.projectType = String.valueOf(mParams.projectType);
        body.showPage = "0";
        new HttpTask<ActivityPackageList.ResBody>(this, body) {
            @Override
            protected void onSuccess(final HttpResult<ActivityPackageList.ResBody> result) {
                super.onSuccess(result);
                // The returned red packet list replaces the adapter's items. The whole coupon
                // section is hidden when the list is empty and shown otherwise, so a later load
                // can bring it back.
                List<ActivityPackageList.CouponBean> list = result.getResponse().getBody().redPacketList;
                mAdapter.replaceItems(list);
                if (list.size() == 0) {
                    mBinding.activityLayout.setVisibility(View.GONE);
                } else {
                    mBinding.activityLayout.setVisibility(View.VISIBLE);
                }
            }
        }.startRequest();
    }

    // 领取优惠券
    private void pickCoupon(final ActivityPackageList.CouponBean coupon) {
        SendCombinatePackage.ReqBody body = new SendCombinatePackage.ReqBody();
        // Claims only this coupon's batch code for the current member.
        body.batchCodes = coupon.batchCode;/*优惠券编码*/
        body.ifRegister = "false";
        body.memberId = AppPreferences.getMemberId(mContext);
        body.whetherDicTrans = "1";
        new HttpTask<SendCombinatePackage.ResBody>(this, body) {
            @Override
            protected void onSuccess(HttpResult<SendCombinatePackage.ResBody> result) {
                super.onSuccess(result);
                final SendCombinatePackage.ResBody resBody = result.getResponse().getBody();
                // A true isSendSuccess marks the coupon picked; anything else marks it as none
                // left. Either way the rebind below disables its button, and the server's
                // description appears as a toast. For example, a STATE_PICK coupon whose claim
                // succeeds becomes STATE_PICKED and shows the picked label.
                coupon.status = JsonUtils.isTrueString(resBody.isSendSuccess) ? ActivityPackageList.STATE_PICKED : ActivityPackageList.STATE_NO_LEFT;
                mAdapter.notifyDataSetChanged();
                UiUtils.showToast(mContext, resBody.description);
            }
        }.appendUIEffect(LoadingDialogListener.create())
                .startRequest();
    }

    /**
     * Binds each CouponBean to an item_pay_success row showing amount, name, usage limit text and
     * a claim button. The button's label and enabled state follow the coupon's status.
     */
    private class CouponAdapter extends FreeRecyclerViewAdapter {

        LayoutInflater inflater;

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The inflater is taken from the first parent and reused for later rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            PaySuccessItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_pay_success, parent, false);
            return new RecyclerViewHolder(itemBinding);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            PaySuccessItemBinding itemBinding = RecyclerViewHolder.getBinding(holder);
            // 优惠券
            final ActivityPackageList.CouponBean coupon = (ActivityPackageList.CouponBean) getItem(position);
            // 金额
            Context context = holder.itemView.getContext();
            // The amount is built from two styled parts, both bold and red: the currency symbol at
            // the info text size and the amount at the large size.
            SpannedTextBuilder valueText = new SpannedTextBuilder();
            valueText.append(new StyledTextBuilder(context.getString(R.string.rmb_static_symbol))
                    .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_info))
                    .setStyle(Typeface.BOLD)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.red)));
            valueText.append(new StyledTextBuilder(coupon.couponAmount)
                    .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_large))
                    .setStyle(Typeface.BOLD)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.red)));
            itemBinding.valueText.setText(valueText.build());
            // 优惠券名称
            itemBinding.nameText.setText(coupon.couponname);
            // 描述
            String minOrderAmount = FormatUtils.formatFloatString(coupon.minOrderAmount);
            // ruleNo "0" uses the total-price wording and "1" the unit-price wording. Any other
            // ruleNo clears descText.
            if ("0".equals(coupon.ruleNo)) {
                // Among total-price coupons, hotel ones get their own wording. minOrderAmount is
                // formatted by FormatUtils before it is inserted.
                if (coupon.projectType == HotelProject.PROJECT_TYPE) {
                    itemBinding.descText.setText(context.getString(R.string.red_packet_usage_limit_total_price_for_hotel,
                            minOrderAmount));
                } else {
                    itemBinding.descText.setText(context.getString(R.string.red_packet_usage_limit_total_price,
                            minOrderAmount));
                }
            } else if ("1".equals(coupon.ruleNo)) {
                itemBinding.descText.setText(context.getString(R.string.red_packet_usage_limit_unit_price, minOrderAmount));
            } else {
                itemBinding.descText.setText("");
            }
            // 按钮
            if (coupon.status == ActivityPackageList.STATE_PICK) {
                itemBinding.pickButton.setText(R.string.payment_order_redpackage_available);
            } else if (coupon.status == ActivityPackageList.STATE_PICKED) {
                itemBinding.pickButton.setText(R.string.payment_order_redpackage_picked);
            } else if (coupon.status == ActivityPackageList.STATE_NO_LEFT) {
                itemBinding.pickButton.setText(R.string.payment_order_redpackage_not_available);
            } else {
                // Any status other than the three known ones gets no label.
                itemBinding.pickButton.setText("");
            }

            // Only a claimable coupon has an enabled button, so a picked or exhausted one cannot
            // start another claim request.
            itemBinding.pickButton.setEnabled(coupon.status == ActivityPackageList.STATE_PICK);
            // The listener is set on every bind, so a reused row always claims the coupon it
            // currently shows.
            itemBinding.pickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Tracker.trackEvent(mContext, mParams.getTrackCode(), "hongbaolingqu");
                    pickCoupon(coupon);
                }
            });
        }
    }
}
