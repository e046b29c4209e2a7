/*
 * Shows the insurance options for a trip and returns the user's choice to the caller. The caller's
 * InsuranceParams arrive in the intent or in the saved state and are kept in mParams, whose
 * selectedInsCode is changed in place as rows are tapped. loadInsurance fetches the list for the
 * project type, city and price, puts a "don't buy" row first, and decides whether the
 * MailAddressSelectionView is shown. It runs on create, on retry from the stateful layout, and
 * whenever the network comes back online. The OK menu item looks the chosen code up in the fetched
 * list and returns it with the address held in the mail view's tag and the mail-support flag.
 */
package com.gartetec.common.insurance;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.InsuranceBinding;
import app.databinding.InsuranceDetailListItemBinding;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.insurancehandler.GetInsurances;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.train.TrainProject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 保险列表
 */
@ActivityDesc(pageId = "公共", pageLabel = "出行保障页")
public class InsuranceActivity extends BaseActivity {
    public static final String EXTRA_MAIL_ADDRESS = "extraMailAddress";
    /**
     * 选择邮寄地址的请求码
     */
    public static final int REQUEST_CODE_SELECT_MAIL_ADDRESS = 101;
    /**
     * insCode of the synthetic "don't buy" row; choosing it makes OK return RESULT_OK with no
     * data.
     */
    private static final String INS_NOT_PICK = "not_pick";

    private InsuranceBinding mBinding;

    /**
     * Taken from the isMail field of the most recent successful load, and copied into the result
     * on OK.
     */
    private boolean mIsDeliverSupport;//邮寄服务是否支持
    /**
     * Overwritten in onCreate from saved state or the intent; the rows' click handler edits
     * selectedInsCode on it directly.
     */
    @NonNull
    private InsuranceParams mParams = new InsuranceParams();

    /**
     * Filled with a copy of the server list before the "don't buy" row is inserted, so
     * getInsuranceByCode can never match not_pick.
     */
    @NonNull
    private List<GetInsurances.InsurancesDetail> mInsuranceList = new ArrayList<>();
    private InsuranceAdapter mAdapter;

    /**
     * Starts nothing when the params fail isParamsValid, so the caller then gets no result for
     * requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity, @NonNull InsuranceParams params,
                                              int requestCode) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, InsuranceActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_insurance);
        // Saved state is preferred so a selection made before recreation survives;
        // onSaveInstanceState writes it back under the same "params" key.
        if (savedInstanceState != null) {
            mParams = (InsuranceParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (InsuranceParams) getIntent().getSerializableExtra("params");
        }
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new InsuranceAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);

        mBinding.webLinkView.setTrackEvent(mParams.eventId, "baoxianshuoming");
        mBinding.mailAddressSelectionView.setEventId(mParams.eventId);
        // 按业务类型决定是否展示邮寄地址view
        mBinding.mailAddressSelectionView.setVisibility(isShowMailAddress() ? View.VISIBLE : View.GONE);
        // The retry click repeats the same request with the same parameters as the first load.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInsurance(mParams.projectType, mParams.cityName, mParams.unitPrice);
            }
        });
        loadInsurance(mParams.projectType, mParams.cityName, mParams.unitPrice);
    }

    @Override
    protected void onNetworkStateChanged(boolean isOnline) {
        super.onNetworkStateChanged(isOnline);
        // Each reload clears and refills mInsuranceList and replaces the adapter items, while the
        // selection in mParams is kept.
        if (isOnline) {
            loadInsurance(mParams.projectType, mParams.cityName, mParams.unitPrice);
        }
    }

    private boolean isShowMailAddress() {
        // Only the custom-car project type hides the mail address section.
        return mParams.projectType != CustomCarProject.PROJECT_TYPE;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, mParams.eventId, "fanhui");
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override
            public void run() {
                Tracker.trackEvent(mContext, mParams.eventId, "queren");
                // An empty code or not_pick both mean no insurance, so the caller gets RESULT_OK
                // without an intent.
                if (TextUtils.isEmpty(mParams.selectedInsCode) ||
                        INS_NOT_PICK.equals(mParams.selectedInsCode)) {//未选择保险
                    setResult(RESULT_OK);
                } else {
                    // Null when the code is not in the current list, in which case the result
                    // carries a null insurance.
                    GetInsurances.InsurancesDetail insurance = getInsuranceByCode(mParams.selectedInsCode);
                    Intent intent = new Intent();
                    InsuranceResult insuranceResult = new InsuranceResult();
                    insuranceResult.insurance = insurance;
                    // The view keeps its address in its tag, which is null after clearMailAddress
                    // or before any address has been set.
                    insuranceResult.mailInfo = (GetMailInfos.MailInfo) mBinding.mailAddressSelectionView.getTag();
                    insuranceResult.deliverSupport = mIsDeliverSupport;
                    intent.putExtra("params", insuranceResult);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_MAIL_ADDRESS) {
            if (resultCode == RESULT_OK) {//邮寄地址选择成功时，更新显示的地址
                mBinding.mailAddressSelectionView.applyMailAddressResult(data);
            }
        }
    }

    private void loadInsurance(int projectType, String cityName, float ticketAmount) {
        GetInsurances.ReqBody reqBody = new GetInsurances.ReqBody();
        reqBody.cityName = cityName;
        reqBody.projectType = projectType;
        reqBody.ticketAmount = ticketAmount;
        HttpTask<GetInsurances.ResBody> httpTask = new HttpTask<GetInsurances.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetInsurances.ResBody> result) {
                super.onSuccess(result);
                final GetInsurances.ResBody resBody = result.getResponse().getBody();
                // Clears before adding so a reload replaces the old entries instead of appending
                // to them.
                mInsuranceList.clear();
                mInsuranceList.addAll(resBody.insuranceList);
                mIsDeliverSupport = JsonUtils.isTrueString(resBody.isMail);

                // The train project gets a fixed description page, and every other project gets a
                // page keyed by the response's supplierId.
                if (mParams.projectType == TrainProject.projectType) {
                    //保险说明
                    mBinding.webLinkView.setTips(getString(R.string.insurance_description),
                            "https://promo.example/zhuanti/train/insurance.html");
                } else {
                    //保险说明
                    String url = "https://promo.example/zhuanti/notice/qcinsurance160.html?insurance=" + resBody.supplierId;
                    mBinding.webLinkView.setTips(getString(R.string.insurance_description), url);
                }

                if (isShowMailAddress() && JsonUtils.isTrueString(resBody.isMail)
                        && !TextUtils.isEmpty(mParams.selectedInsCode) &&
                        !INS_NOT_PICK.equals(mParams.selectedInsCode)) {

                    // An address already shown on this screen wins, so an address picked earlier
                    // survives a reload. Otherwise the address passed in by the caller is applied.
                    if (mBinding.mailAddressSelectionView.getTag() == null
                            && mParams.selectedMailAddress != null) {
                        mBinding.mailAddressSelectionView.setMailAddress(mParams.selectedMailAddress);
                    } else {
                        // When the tag is null and no address was passed in, this applies null,
                        // which hides the address content and unchecks the box.
                        mBinding.mailAddressSelectionView.setMailAddress((GetMailInfos.MailInfo)
                                mBinding.mailAddressSelectionView.getTag());
                    }
                    mBinding.mailAddressSelectionView.setVisibility(View.VISIBLE);
                } else {
                    // 仅当页面需要展示邮寄地址、供应商支持邮寄且已选择保险时才展示收件地址，否则隐藏
                    mBinding.mailAddressSelectionView.setVisibility(View.GONE);
                }
                // addItem only stores this listener; it fires after a row click has already
                // updated mParams.selectedInsCode, so the check below reads the new code.
                mAdapter.addItem(new OnInsuranceSelectedListener() {//listener 回调获取已选择的保险
                    @Override
                    public void onInsuranceSelected(GetInsurances.InsurancesDetail insurance) {
                        // Visibility is changed here only when the page shows addresses and the
                        // supplier mails; otherwise the view keeps its current state.
                        if (isShowMailAddress() && JsonUtils.isTrueString(resBody.isMail)) {
                            if (INS_NOT_PICK.equals(mParams.selectedInsCode)) {
                                // 选择不购买保险时，清除并隐藏邮寄地址
                                mBinding.mailAddressSelectionView.clearMailAddress();
                                mBinding.mailAddressSelectionView.setVisibility(View.GONE);
                            } else {
                                mBinding.mailAddressSelectionView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // 添加一个“不购买保险”的列表信息
                GetInsurances.InsurancesDetail insurance = new GetInsurances.InsurancesDetail();
                insurance.insCode = INS_NOT_PICK;
                insurance.insName = getResources().getString(R.string.insurance_not_buy);
                // Inserted at index 0 so the "don't buy" row is listed first; mInsuranceList was
                // copied earlier and does not contain it.
                resBody.insuranceList.add(0, insurance);
                mAdapter.replaceItems(resBody.insuranceList);
            }
        };
        httpTask.ignoreError();
        httpTask.appendUIEffect(StatefulLayoutListener.create());
        httpTask.startRequest();
    }

    /**
     * Linear search over the fetched list, returning the first match or null when no entry has
     * this code.
     */
    private GetInsurances.InsurancesDetail getInsuranceByCode(String insCode) {
        Iterator<GetInsurances.InsurancesDetail> iterator = mInsuranceList.iterator();
        while (iterator.hasNext()) {
            GetInsurances.InsurancesDetail detail = iterator.next();
            if (detail.insCode.equals(insCode)) {
                return detail;
            }
        }
        return null;
    }

    interface OnInsuranceSelectedListener {
        void onInsuranceSelected(GetInsurances.InsurancesDetail insurance);
    }

    /**
     * Binds the item layout once per holder so bindItemViewHolder can reuse the binding.
     */
    private static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        public final InsuranceDetailListItemBinding binding;

        InsuranceViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }


    /**
     * Single-choice list: selection state lives in mParams.selectedInsCode rather than in the
     * rows, and every click redraws all rows.
     */
    private class InsuranceAdapter extends FreeRecyclerViewAdapter {
        private OnInsuranceSelectedListener listener;

        void addItem(OnInsuranceSelectedListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_insurance_detail_list, parent, false);
            return new InsuranceViewHolder(itemView);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            InsuranceViewHolder viewHolder = (InsuranceViewHolder) holder;
            final GetInsurances.InsurancesDetail detail = (GetInsurances.InsurancesDetail) getItem(position);

            // Reset first because holders are recycled, and a row that was checked before could
            // otherwise stay checked.
            viewHolder.binding.radioButton.setChecked(false);
            viewHolder.binding.insuranceNameText.setText(detail.insName);
            // With no code chosen, the "don't buy" row is shown checked, which matches OK
            // returning no insurance in that case.
            if (INS_NOT_PICK.equals(detail.insCode) && TextUtils.isEmpty(mParams.selectedInsCode)) {
                viewHolder.binding.radioButton.setChecked(true);
            } else if (!TextUtils.isEmpty(mParams.selectedInsCode) && detail.insCode.equals(mParams.selectedInsCode)) {
                viewHolder.binding.radioButton.setChecked(true);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (INS_NOT_PICK.equals(detail.insCode)) {
                        Tracker.trackEvent(mContext, mParams.eventId, "bugoumaibaoxian");
                    } else {
                        // The "don't buy" row sits at position 0, so the first real insurance at
                        // position 1 is tracked as "baoxian2".
                        int index = position + 1;
                        Tracker.trackEvent(mContext, mParams.eventId, "baoxian" + index);

                    }
                    mParams.selectedInsCode = detail.insCode;
                    // Rebinds every row so only the row with the new code keeps its radio button
                    // checked.
                    notifyDataSetChanged();
                    notifySelected(detail);
                }
            });
            //最后一Item设置background，可以将分割下划线盖掉
            if (position == getTotalCount() - 1) {
                UiUtils.setBackgroundResourcePreservePadding(viewHolder.itemView, R.drawable.selector_item_white);
            } else {
                UiUtils.setBackgroundResourcePreservePadding(viewHolder.itemView, R.drawable.selector_item_down_line_left_blank);
            }
        }

        private void notifySelected(GetInsurances.InsurancesDetail detail) {
            // Null until loadInsurance has succeeded once and registered the listener.
            if (listener != null) {
                listener.onInsuranceSelected(detail);
            }
        }
    }

}
