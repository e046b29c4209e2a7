/*
 * Lists the vouchers available for a hotel order and returns the one the user chooses. Callers
 * launch it through startActivityForResult, which checks VouchersParams first. The params carry
 * the order amount, the project type, the red-packet flag and the coupon number already selected.
 * invoked() loads the first page and scrolling loads more, with every loaded row kept in
 * mVouchersDetailList. Tapping a row writes its number into mVouchersParams.selectedCouponNo. The
 * OK menu item is enabled only when that number matches a loaded row, and it returns that row as
 * the "params" extra. A synthetic UNUSED row heads a non-empty first page so the user can choose
 * no voucher.
 */
package com.gartetec.hotel.vouchers;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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

import app.auth.LoginInterceptor;
import app.databinding.ItemVouchersListBinding;
import app.databinding.ItemVouchersUnusedBinding;
import app.databinding.VouchersListBinding;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.FormatUtils;
import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.webservice.cashcouponhandler.GetVouchers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可用代金卷列表
 */
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "酒店", pageLabel = "酒店代金券列表")
public class VouchersListActivity extends BaseActivity {

    private VouchersListBinding mBinding;
    private VouchersAdapter mAdapter;
    @Nullable
    private VouchersParams mVouchersParams;
    /**
     * Holds every row loaded since the first page; getVouchersByCode searches it to decide the OK
     * state and the result.
     */
    @NonNull
    private List<GetVouchers.VouchersDetail> mVouchersDetailList = new ArrayList<>();
    /**
     * View type of the synthetic "no voucher" row; rows from the server use BaseItem.TYPE_ITEM.
     */
    public static final int VIEW_TYPE_HEAD_UNUSED = 1;
    /**
     * 不使用代金券的标识
     **/
    public static final String VOU_NOT_USED = "UNUSED";

    public OnVoucherSelectedListener mListener;

    public void setListener(OnVoucherSelectedListener listener) {
        mListener = listener;
    }

    public static void startActivityForResult(@NonNull Activity activity, @NonNull VouchersParams
            vouchersParams) {
        // Invalid params mean nothing is launched and the caller gets no result.
        if (!vouchersParams.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(activity, VouchersListActivity.class);
        // The "params" key is shared with onCreate, the saved-state methods and the result intent.
        intent.putExtra("params", vouchersParams);
        activity.startActivityForResult(intent, vouchersParams.requestCode);
    }

    @Override
    protected void invoked() {
        // 代金卷列表
        loadVouchers(false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_vouchers_list);

        // Read back under the same key startActivityForResult used. Every later use dereferences
        // it without a null check.
        mVouchersParams = (VouchersParams) getIntent().getSerializableExtra("params");
        // init recyclerView
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration().setSize((int) getResources()
                .getDimension(R.dimen.row_spacing)));
        mAdapter = new VouchersAdapter();
        bindPageRecyclerViewAdapter(mAdapter);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Scrolling to the end loads the next page in paging mode, with no forced
                // full-screen progress.
                loadVouchers(true, false);
            }
        });
        mBinding.statefulLayout.getNoResultText().setText(getString(R.string.hotel_vouchers_no_tips));
        // The retry action on the stateful layout reloads from the first page.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVouchers(false, true);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the params, including the current selectedCouponNo, so the selection survives
        // activity recreation.
        outState.putSerializable("params", mVouchersParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVouchersParams = (VouchersParams) savedInstanceState.getSerializable("params");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracks the back event after super.onBackPressed has started finishing the activity.
        Tracker.trackEvent(mContext, mVouchersParams.trackPageId, "fanhui");
    }

    private class VouchersAdapter extends FreePagerAdapter {

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result;
            // Two view types are supported; any other value throws, so new row types must be added
            // here.
            if (viewType == VIEW_TYPE_HEAD_UNUSED) {
                ItemVouchersUnusedBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_vouchers_unused, parent, false));
                result = new UnusedViewHolder(binding.getRoot());
            } else if (viewType == BaseItem.TYPE_ITEM) {
                ItemVouchersListBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_vouchers_list, parent, false));
                result = new CouponViewHolder(binding.getRoot());
            } else {
                throw new RuntimeException("unknown viewType: " + viewType);
            }
            return result;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UnusedViewHolder) {
                final UnusedViewHolder unusedViewHolder = (UnusedViewHolder) holder;
                // Holders are recycled, so the radio button is reset and then checked only if the
                // UNUSED marker is the current selection.
                unusedViewHolder.binding.radioBtn.setChecked(false);
                unusedViewHolder.binding.vouName.setText(getString(R.string.hotel_vouchers_unused));
                if (!TextUtils.isEmpty(mVouchersParams.selectedCouponNo)) {
                    if (VOU_NOT_USED.equals(mVouchersParams.selectedCouponNo)) {
                        unusedViewHolder.binding.radioBtn.setChecked(true);
                    }
                }
                unusedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a check writes the selection. Unchecking leaves selectedCouponNo
                        // unchanged, so the rebind re-checks the same row, and each row behaves as
                        // a single-choice radio.
                        unusedViewHolder.binding.radioBtn.toggle();
                        if (unusedViewHolder.binding.radioBtn.isChecked()) {
                            mVouchersParams.selectedCouponNo = VOU_NOT_USED;
                        }
                        // A rebind of every row leaves only the matching row checked.
                        // invalidateOptionsMenu reruns onPrepareOptionsMenu to update the OK item.
                        notifyDataSetChanged();
                        invalidateOptionsMenu();
                    }
                });
            } else if (holder instanceof CouponViewHolder) {
                final CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                // Items at this position come from setItems in loadVouchers, so the cast to
                // VouchersDetail holds for server rows.
                final GetVouchers.VouchersDetail detail = (GetVouchers.VouchersDetail) getItem(position);
                couponViewHolder.binding.radioBtn.setChecked(false);
                couponViewHolder.binding.price.setText(FormatUtils.formatFloatString(detail.deductibleAmount));
                couponViewHolder.binding.title.setText(detail.ccName);
                couponViewHolder.binding.rulesOne.setText(getString(R.string.hotel_vouchers_rules_one,
                        FormatUtils.formatFloatString(detail.needAmount)));

                // isRedPgt
                if (JsonUtils.isFalseString(detail.isRedPgt)) {
                    couponViewHolder.binding.rulesTwo.setVisibility(View.VISIBLE);
                    couponViewHolder.binding.couponTag.setVisibility(View.GONE);
                    couponViewHolder.binding.rulesTwo.setText(getString(R.string.hotel_vouchers_rules_two));
                } else {
                    couponViewHolder.binding.rulesTwo.setVisibility(View.GONE);
                    couponViewHolder.binding.couponTag.setVisibility(View.VISIBLE);
                }
                couponViewHolder.binding.validPeriod.setText(getString(R.string.hotel_vouchers_rules_three,
                        detail.startDate, detail.endDate));
                // 可用与不可用代金券字体颜色
                if (JsonUtils.isTrueString(detail.canUse)) {
                    couponViewHolder.binding.rmbSymbol.setTextColor(ContextCompat.getColor(mContext, R
                            .color.red));
                    couponViewHolder.binding.price.setTextColor(ContextCompat.getColor(mContext, R
                            .color.red));
                    couponViewHolder.binding.type.setTextColor(ContextCompat.getColor(mContext, R
                            .color.red));
                    couponViewHolder.binding.title.setTextColor(ContextCompat.getColor(mContext, R
                            .color.primary));
                    couponViewHolder.binding.rulesOne.setTextColor(ContextCompat.getColor(mContext, R
                            .color.hint));
                    couponViewHolder.binding.rulesTwo.setTextColor(ContextCompat.getColor(mContext, R
                            .color.hint));
                    couponViewHolder.binding.validPeriod.setTextColor(ContextCompat.getColor(mContext, R
                            .color.hint));
                } else {
                    couponViewHolder.binding.rmbSymbol.setTextColor(ContextCompat.getColor(mContext, R
                            .color.disabled));
                    couponViewHolder.binding.price.setTextColor(ContextCompat.getColor(mContext, R
                            .color.disabled));
                    couponViewHolder.binding.type.setTextColor(ContextCompat.getColor(mContext, R
                            .color.disabled));
                    couponViewHolder.binding.title.setTextColor(ContextCompat.getColor(mContext, R
                            .color.disabled));
                    couponViewHolder.binding.rulesOne.setTextColor(ContextCompat.getColor(mContext, R
                            .color.disabled));
                    couponViewHolder.binding.rulesTwo.setTextColor(ContextCompat.getColor(mContext, R
                            .color.disabled));
                    couponViewHolder.binding.validPeriod.setTextColor(ContextCompat.getColor(mContext, R
                            .color.disabled));
                }
                // 对比
                if (!TextUtils.isEmpty(mVouchersParams.selectedCouponNo)) {
                    // A row is checked only if its number matches the selection and it is usable.
                    // A preselected number that is now unusable stays unchecked, yet OK is still
                    // enabled for it because getVouchersByCode ignores canUse.
                    if (mVouchersParams.selectedCouponNo.equals(detail.couponNo) && JsonUtils
                            .isTrueString(detail.canUse)) {
                        couponViewHolder.binding.radioBtn.setChecked(true);
                    }
                }
                couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on unusable coupons do nothing, so they can never become the
                        // selection through the list.
                        if (JsonUtils.isTrueString(detail.canUse)) {
                            couponViewHolder.binding.radioBtn.toggle();
                            if (couponViewHolder.binding.radioBtn.isChecked()) {
                                mVouchersParams.selectedCouponNo = detail.couponNo;
                            }
                            notifyDataSetChanged();
                            invalidateOptionsMenu();
                        }
                    }
                });
            }
        }
    }

    /**
     * 代金券列表
     */
    private void loadVouchers(final boolean loadMore, final boolean forceLoadNetWork) {
        GetVouchers.ReqBody reqBody = new GetVouchers.ReqBody();
        // Every request is built from the same launch params plus the stored member id; nothing
        // here varies per page.
        reqBody.orderAmount = mVouchersParams.orderAmount;
        reqBody.projectType = mVouchersParams.projectType;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.isUseRedPgt = mVouchersParams.useRedPacket;
        new HttpTask<GetVouchers.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetVouchers.ResBody> result) {
                super.onSuccess(result);
                GetVouchers.ResBody resBody = result.getResponse().getBody();
                List<GetVouchers.VouchersDetail> vouchersDetails = new ArrayList<>();
                // The UNUSED row is added only on the first page and only when the server returned
                // at least one coupon. An empty first page shows no rows at all.
                if (!loadMore && resBody.cashCouponList.size() > 0) {
                    GetVouchers.VouchersDetail detail = new GetVouchers.VouchersDetail();
                    detail.couponNo = VOU_NOT_USED;
                    detail.setViewType(VIEW_TYPE_HEAD_UNUSED);
                    vouchersDetails.add(detail);
                }
                vouchersDetails.addAll(resBody.cashCouponList);
                mAdapter.setItems(vouchersDetails);
                // Keeps every row loaded since the first page, the UNUSED row included, for lookup
                // by number.
                if (!loadMore) {
                    mVouchersDetailList.clear();
                }
                mVouchersDetailList.addAll(vouchersDetails);
                // Refreshes the OK item, since a preselected number may only now be found among
                // the loaded rows.
                invalidateOptionsMenu();
            }
        }.appendUIEffect(StatefulLayoutListener.createWithProgress(forceLoadNetWork))
                .appendUIEffect(PagingListener.create(loadMore))
                .startRequest();
    }

    /**
     * 确定按钮，返回选中的代金券
     */
    @Override
    public boolean onCreateOptionsMenu(@NonNull android.view.Menu menu) {
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override
            public void run() {
                // Looks up the current selection. "UNUSED" returns the synthetic row, which has no
                // amounts. A missing match finishes with RESULT_OK and no data, although OK is
                // normally disabled in that case.
                GetVouchers.VouchersDetail detail = getVouchersByCode(mVouchersParams.selectedCouponNo);
                if (detail == null) {
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("params", detail);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull android.view.Menu menu) {
        // Item 0 is the OK entry added in onCreateOptionsMenu; it is enabled only while the
        // selection matches a loaded row.
        menu.getItem(0).setEnabled(getVouchersByCode(mVouchersParams.selectedCouponNo) != null);
        return true;
    }

    /**
     * 代金卷
     */
    private class CouponViewHolder extends RecyclerView.ViewHolder {
        private ItemVouchersListBinding binding;

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * 不用代金券
     */
    private class UnusedViewHolder extends RecyclerView.ViewHolder {
        private ItemVouchersUnusedBinding binding;

        UnusedViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * 选择代金券
     */
    public static class VouchersParams implements ParamsValidator, Serializable {
        /**
         * Passed to startActivityForResult, so the caller can match the result to this screen.
         */
        public int requestCode;       // 选择代金券
        public String trackPageId;
        public String orderAmount;
        public String projectType;
        @Nullable
        public String selectedCouponNo;
        public String useRedPacket;    // 能否使用红包(代金券)

        @Override
        public boolean isParamsValid() {
            // True only when every FormValidator check returns false. selectedCouponNo and
            // trackPageId are not checked.
            return !FormValidator.checkNotEmpty(orderAmount, "orderAmount") &&
                    !FormValidator.checkNonNegative(requestCode, "requestCode") &&
                    !FormValidator.checkNotEmpty(projectType, "projectType") &&
                    !FormValidator.checkNotEmpty(useRedPacket, "isUseRedPgt");
        }
    }

    /**
     * 代金券选择监听
     */
    public interface OnVoucherSelectedListener {
        void onSelected(GetVouchers.VouchersDetail response);
    }

    /**
     * A linear scan that returns the first row whose couponNo equals code. It returns null for a
     * null or unknown code, or before any page has loaded.
     */
    private GetVouchers.VouchersDetail getVouchersByCode(String code) {
        for (GetVouchers.VouchersDetail vouchersDetail : mVouchersDetailList) {
            if (vouchersDetail.couponNo.equals(code)) {
                return vouchersDetail;
            }
        }
        return null;
    }

}
