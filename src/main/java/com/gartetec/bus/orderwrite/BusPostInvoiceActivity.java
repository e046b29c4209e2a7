/*
 * Lets the user choose whether to have an invoice mailed, pick a mailing address through
 * MailAddressListActivity, and see the postage loaded from GetMailFee for that address's province.
 * Input arrives as a PostInvoiceParams under the "params" extra, and is rebuilt from the saved
 * state after recreation. A negative mMailFee means there is no usable fee: it hides the price
 * panel and blocks confirmation. The OK menu item checks the choice and returns a
 * PostInvoiceResult under "params".
 */
package com.gartetec.bus.orderwrite;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import app.databinding.ActivityBusPostInvoiceBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.LoadingDialogListener;
import app.servicetype.JsonUtils;
import app.util.FormatUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.mailhandler.GetMailFee;
import com.gartetec.webservice.mailhandler.GetMailInfos.MailInfo;

import java.io.Serializable;

/**
 * 汽车票邮寄发票选择页
 *
 */

@ActivityDesc(pageId = "汽车票", pageLabel = "邮寄发票选择页")
public class BusPostInvoiceActivity extends BaseActivity {
    /**
     * Request code used when MailAddressListActivity is started; checked again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_MAIL_ADDRESS = 110;

    @NonNull
    public PostInvoiceParams mParams;

    public MailInfo mMailInfo;
    /**
     * -1 marks the fee as unknown. It is set when there is no address, no province, or a failed
     * request.
     */
    private float mMailFee = -1;
    private ActivityBusPostInvoiceBinding mBinding;

    /**
     * Input from the caller. eventId is passed on to the address list as its tracking page id.
     */
    public static class PostInvoiceParams implements Serializable {
        public int projectType;
        public boolean needInvoice;
        @Nullable
        public MailInfo mailInfo;
        public float mailFee;
        public String eventId;//页面跟踪
    }

    /**
     * Returned on OK. mailFee and mailInfo are filled only when needInvoice is true.
     */
    public static class PostInvoiceResult implements Serializable {
        public boolean needInvoice;
        public float mailFee;
        public MailInfo mailInfo;
    }

    public static void startActivityForResult(@NonNull Activity activity, PostInvoiceParams params, int requestCode) {
        Intent intent = new Intent(activity, BusPostInvoiceActivity.class);
        // The "params" key matches what onCreate reads.
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_post_invoice);
        // 读取参数
        if (savedInstanceState != null) {
            // The saved state takes priority; onSaveInstanceState copies the current UI choice
            // into mParams first.
            mParams = (PostInvoiceParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (PostInvoiceParams) getIntent().getSerializableExtra("params");
        }
        // A missing extra falls back to defaults: no invoice, no address and projectType 0.
        if (mParams == null) {
            mParams = new PostInvoiceParams();
        }
        mBinding.notNeedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshViews(false);
            }
        });
        mBinding.needLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshViews(true);
            }
        });
        mBinding.postAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailAddressParams params = new MailAddressParams();
                params.scene = mParams.projectType;
                params.selectedMailInfo = mMailInfo;
                params.trackingPageId = mParams.eventId;
                params.readOnly = false;
                MailAddressListActivity.startActivityForResult(BusPostInvoiceActivity.this,
                        REQUEST_CODE_MAIL_ADDRESS, params);
            }
        });
        refreshMailInfo(mParams.mailInfo);
        // A fee passed in is only trusted when an address came with it; otherwise the fee starts
        // as -1.
        refreshMailFee(mParams.mailInfo == null ? -1 : mParams.mailFee);
        // refreshViews comes last: it reads mMailInfo and mMailFee, and hides the price panel
        // that refreshMailFee shows when no invoice is chosen.
        refreshViews(mParams.needInvoice);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the live checkbox, address and fee into mParams so that onCreate restores exactly
        // this state.
        mParams.needInvoice = mBinding.needCheckbox.isChecked();
        mParams.mailInfo = mMailInfo;
        mParams.mailFee = mMailFee;
        outState.putSerializable("params", mParams);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override
            public void run() {
                boolean needInvoice = mBinding.needCheckbox.isChecked();
                if (needInvoice) {
                    // For example, an address was chosen but the fee request failed, leaving -1,
                    // so the second toast is shown and the page stays open.
                    if (mMailInfo == null) {
                        UiUtils.showToast(getApplicationContext(), R.string.bus_order_edit_post_invoice_address_tip);
                        return;
                    }
                    if (mMailFee < 0) {
                        UiUtils.showToast(getApplicationContext(), R.string.bus_order_edit_post_invoice_address_error);
                        return;
                    }
                }
                PostInvoiceResult result = new PostInvoiceResult();
                result.needInvoice = needInvoice;
                // When no invoice is needed, mailFee stays 0 and mailInfo stays null in the
                // result.
                if (needInvoice) {
                    result.mailFee = mMailFee;
                    result.mailInfo = mMailInfo;
                }
                Intent intent = new Intent();
                intent.putExtra("params", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the page; a cancelled address picker leaves the address and fee
        // as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MAIL_ADDRESS) {
            MailInfo mailInfo = MailAddressListActivity.getActivityResult(data);
            refreshMailInfo(mailInfo);
            // Reloads the fee for the new address's province; a null address yields a fee of -1.
            loadMailFee(mailInfo == null ? null : mailInfo.province);
        }
    }

    /**
     * Keeps the two checkboxes mutually exclusive by hand, and shows the address row only when an
     * invoice is needed.
     */
    private void refreshViews(boolean needInvoice) {
        if (!needInvoice) {
            mBinding.notNeedCheckbox.setChecked(true);
            mBinding.needCheckbox.setChecked(false);
            mBinding.postAddressLayout.setVisibility(View.GONE);
            mBinding.invoicePriceLayout.setVisibility(View.GONE);
        } else {
            mBinding.notNeedCheckbox.setChecked(false);
            mBinding.needCheckbox.setChecked(true);
            mBinding.postAddressLayout.setVisibility(View.VISIBLE);
            // 邮寄地址或费用无效时隐藏费用面板
            mBinding.invoicePriceLayout.setVisibility((mMailInfo == null || mMailFee < 0) ? View.GONE : View.VISIBLE);
        }
    }

    private void refreshMailInfo(MailInfo mailInfo) {
        mMailInfo = mailInfo;
        if (mMailInfo == null) {
            mBinding.addAddressTips.setVisibility(View.VISIBLE);
            mBinding.addresseeInfoLayout.setVisibility(View.GONE);
        } else {
            mBinding.addAddressTips.setVisibility(View.GONE);
            mBinding.addresseeInfoLayout.setVisibility(View.VISIBLE);
            mBinding.nameText.setText(mMailInfo.addressee);
            mBinding.phoneText.setText(mMailInfo.mobile);
            mBinding.addressText.setText(mMailInfo.localArea + " " + mMailInfo.address);
        }
    }

    /**
     * A negative fee hides the panel and shows 0. Otherwise the panel is shown with the fee
     * formatted by FormatUtils.
     */
    private void refreshMailFee(float mailFee) {
        mMailFee = mailFee;
        if (mMailFee < 0) {
            mBinding.invoicePriceLayout.setVisibility(View.GONE);
            mBinding.invoicePrice.setText(getString(R.string.rmb_dynamic_symbol, 0));
        } else {
            mBinding.invoicePriceLayout.setVisibility(View.VISIBLE);
            mBinding.invoicePrice.setText(getString(
                    R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(mMailFee)));
        }
    }

    private void loadMailFee(String province) {
        // The panel stays hidden while the request runs; refreshMailFee shows it again once a fee
        // of 0 or more arrives.
        mBinding.invoicePriceLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(province)) {
            refreshMailFee(-1);
            return;
        }
        GetMailFee.ReqBody reqBody = new GetMailFee.ReqBody();
        reqBody.projectType = mParams.projectType;
        reqBody.province = province;
        HttpTask<GetMailFee.ResBody> httpTask = new HttpTask<GetMailFee.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetMailFee.ResBody> result) {
                super.onSuccess(result);
                GetMailFee.ResBody body = result.getResponse().getBody();
                // The fee arrives as a string and is converted with JsonUtils.parseFloat.
                refreshMailFee(JsonUtils.parseFloat(body.mailFee));
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // A failure sets -1, so the OK check rejects the choice until a fee loads.
                refreshMailFee(-1);
            }
        };
        httpTask.appendUIEffect(LoadingDialogListener.createCancelable(false));
        httpTask.ignoreError();
        httpTask.startRequest(true);
    }
}
