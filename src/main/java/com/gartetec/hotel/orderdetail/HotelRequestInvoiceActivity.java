/*
 * Screen where the user picks an invoice title and a mailing address for an existing hotel order
 * and submits them. Callers start it through startActivityForResult with RequestInvoiceParams.
 * These carry the order serial id, whether special invoices are allowed, and any earlier choices,
 * which prefill the form. Tapping the title or address row opens the shared title or address list
 * screen, and its result comes back through onActivityResult to replace the current choice.
 * Submitting needs both choices and posts SaveHotelInvoice. On success it returns the chosen title
 * and mail info under EXTRA_INVOICE_INFO and EXTRA_MAIL_INFO, then finishes.
 */
package com.gartetec.hotel.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.invoicetitle.InvoiceTitleListActivity;
import com.gartetec.common.invoicetitle.InvoiceTitleParams;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.hotelhandler.SaveHotelInvoice;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import app.databinding.HotelRequestInvoiceBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

import java.io.Serializable;

/**
 * 酒店申请发票
 */
@ActivityDesc(pageId = "酒店", pageLabel = "酒店申请发票页")
public class HotelRequestInvoiceActivity extends BaseActivity {
    // 返回的发票信息数据
    public static final String EXTRA_INVOICE_INFO = "com.gartetec.hotel.invoice_info";
    // 返回的邮件地址信息数据
    public static final String EXTRA_MAIL_INFO = "com.gartetec.hotel.mail_info";
    /**
     * Request codes for the two picker screens. onActivityResult tells their results apart by the
     * type of the "params" extra, not by these codes.
     */
    private static final int REQUEST_CODE_ADD_OR_EDIT_INVOICE_TITLE = 101;
    private static final int REQUEST_CODE_MAIL_ADDRESS = 102;
    private HotelRequestInvoiceBinding mBinding;
    @Nullable
    private RequestInvoiceParams mParams;
    /**
     * Current selections shown on the form and sent on submit. They start from mParams and are
     * replaced by picker results.
     */
    private GetInvoiceTitle.InvoiceDetail mInvoiceDetail;
    @Nullable
    private GetMailInfos.MailInfo mMailInfo;

    /**
     * With null params nothing is launched, so the caller never receives a result for requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode,
            @Nullable RequestInvoiceParams params) {
        if (params != null) {
            Intent intent = new Intent(activity, HotelRequestInvoiceActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil
                .setContentView(this, R.layout.activity_hotel_request_invoice);

        // A saved bundle takes priority over the launch Intent, so a recreated screen keeps the
        // same params. onSaveInstanceState stores them under the same "params" key.
        if (savedInstanceState != null) {
            mParams = (RequestInvoiceParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (RequestInvoiceParams) getIntent().getSerializableExtra("params");
        }
        // The listeners only read fields when clicked, so setting them before the prefill does not
        // change what they send.
        init();
        if (mParams != null) {
            mInvoiceDetail = mParams.invoiceDetail;
            mMailInfo = mParams.mailInfo;
            if (mInvoiceDetail != null) {
                mBinding.invoiceTitleText.setText(TextUtils.isEmpty(mInvoiceDetail.invoiceTitle) ? ""
                        : mInvoiceDetail.invoiceTitle);
                mBinding.taxpayerNumberText.setText(mInvoiceDetail.customerIdentification);
                mBinding.taxpayerNumberText
                        .setVisibility(TextUtils.isEmpty(mInvoiceDetail.customerIdentification) ? View.GONE
                                : View.VISIBLE);
            }
            if (mMailInfo != null) {
                // Addressee and mobile are joined by a space, and each is blank when empty. For
                // example, an empty addressee and a mobile of 12345 give " 12345".
                mBinding.postTelText.setText(String.format("%s %s",
                        TextUtils.isEmpty(mMailInfo.addressee) ? "" : mMailInfo.addressee,
                        TextUtils.isEmpty(mMailInfo.mobile) ? "" : mMailInfo.mobile));
                // The address line is localArea, a space, then address. It is hidden when address
                // is empty, even if localArea is set.
                String postAddress = TextUtils.isEmpty(mMailInfo.address) ? ""
                        : (mMailInfo.localArea + " " + mMailInfo.address);
                mBinding.postAddressText.setVisibility(TextUtils.isEmpty(postAddress) ? View.GONE : View.VISIBLE);
                mBinding.postAddressText.setText(postAddress);
            }
        }
    }

    /**
     * Only mParams is saved. mInvoiceDetail and mMailInfo are not, so after recreation both fall
     * back to the values passed in params.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same bundle key as onCreate. This callback runs after onCreate, so the prefill
        // has already used the value read there.
        mParams = (RequestInvoiceParams) savedInstanceState.getSerializable("params");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current choices and text unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The result's type decides which row is updated, and a result of any other type is
            // ignored.
            Object result = data.getSerializableExtra("params");
            if (result instanceof GetInvoiceTitle.InvoiceDetail) {
                mInvoiceDetail = (GetInvoiceTitle.InvoiceDetail) result;
                String invoiceTitle = TextUtils.isEmpty(mInvoiceDetail.invoiceTitle) ? ""
                        : mInvoiceDetail.invoiceTitle;
                mBinding.invoiceTitleText.setText(invoiceTitle);
                mBinding.taxpayerNumberText.setText(mInvoiceDetail.customerIdentification);
                mBinding.taxpayerNumberText
                        .setVisibility(TextUtils.isEmpty(mInvoiceDetail.customerIdentification) ? View.GONE
                                : View.VISIBLE);
            } else if (result instanceof MailAddressListActivity.SelectedMailResult) {
                // Uses the same formatting as the prefill in onCreate, so both paths show the
                // addressee line and the address line identically.
                mMailInfo = ((MailAddressListActivity.SelectedMailResult) result).mailInfo;
                String addressDesc = TextUtils.isEmpty(mMailInfo.addressee) ? "" : mMailInfo.addressee;
                String addressMobile = TextUtils.isEmpty(mMailInfo.mobile) ? "" : mMailInfo.mobile;
                addressDesc = String.format("%s %s", addressDesc, addressMobile);
                mBinding.postTelText.setText(addressDesc);
                String postAddress = TextUtils.isEmpty(mMailInfo.address) ? ""
                        : (mMailInfo.localArea + " " + mMailInfo.address);
                mBinding.postAddressText.setVisibility(TextUtils.isEmpty(postAddress) ? View.GONE : View.VISIBLE);
                mBinding.postAddressText.setText(postAddress);
            }
        }
    }
    
    private void init() {
        // 发票抬头
        mBinding.invoiceTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceTitleParams invoiceParams = new InvoiceTitleParams();
                invoiceParams.detail = mInvoiceDetail;
                invoiceParams.required = true;
                // Marks the title as required and passes allowSpecialInvoice as the title list's
                // checkbox flag.
                invoiceParams.showCheckbox = mParams.allowSpecialInvoice;
                InvoiceTitleListActivity.startActivityForResult((Activity) mContext,
                        REQUEST_CODE_ADD_OR_EDIT_INVOICE_TITLE, invoiceParams);
            }
        });
        // 发票邮寄地址
        mBinding.invoicePostAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailAddressParams mailParams = new MailAddressParams();
                mailParams.selectedMailInfo = mMailInfo;
                mailParams.readOnly = false;
                MailAddressListActivity.startActivityForResult((Activity) mContext,
                        REQUEST_CODE_MAIL_ADDRESS, mailParams);
            }
        });

        // 提交订单
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvoiceInfo();
            }
        });
    }

    /**
     * 发送发票信息
     */
    private void sendInvoiceInfo() {
        // The title is checked before the address, so with both missing only the title hint toast
        // appears. Each failure returns before any request is sent.
        if (mInvoiceDetail == null) {
            UiUtils.showToast(getContext(),
                    getContext().getString(R.string.hotel_order_write_invoice_text_hint));
            return;
        } else if (mMailInfo == null) {
            UiUtils.showToast(getContext(),
                    getContext().getString(R.string.hotel_order_write_address_select));
            return;
        }

        SaveHotelInvoice.ReqBody requestBody = new SaveHotelInvoice.ReqBody();

        // The member id sent with the request comes from the chosen mail info, not from the order
        // or the title.
        requestBody.memberId = mMailInfo.memberId;
        requestBody.invoiceTitle = mInvoiceDetail.invoiceTitle;
        requestBody.invoiceTitleId = mInvoiceDetail.invoiceId;

        // The serial id comes from the launch params, while the chosen title supplies both its
        // text and its id.
        requestBody.OrderSerialId = mParams.orderSerialId;

        requestBody.mailName = mMailInfo.addressee;
        requestBody.mailPhone = mMailInfo.mobile;
        requestBody.mailProvince = mMailInfo.province;
        requestBody.mailCity = mMailInfo.city;
        requestBody.mailDistrict = mMailInfo.district;
        requestBody.mailAddress = mMailInfo.address;

        // The request runs with a loading dialog effect attached. Only onSuccess is overridden
        // here, so failures go to HttpTask's default handling and the screen stays open.
        new HttpTask<SaveHotelInvoice.ResBody>(this, requestBody) {
            @Override
            protected void onSuccess(HttpResult<SaveHotelInvoice.ResBody> result) {
                super.onSuccess(result);
                UiUtils.showToast(HotelRequestInvoiceActivity.this.getContext(),
                        HotelRequestInvoiceActivity.this.getContext().getString(R.string.hotel_order_detail_request_success));
                Intent data = new Intent();
                // HotelOrderDetailInvoiceView.loadFromIntent reads these extras back, so the key
                // names must match there.
                data.putExtra(EXTRA_INVOICE_INFO, mInvoiceDetail);
                data.putExtra(EXTRA_MAIL_INFO, mMailInfo);
                HotelRequestInvoiceActivity.this.setResult(RESULT_OK, data);
                HotelRequestInvoiceActivity.this.finish();
            }
        }.appendUIEffect(LoadingDialogListener.create()).startRequest();
    }

    /**
     * 请求发票的参数
     */
    public static class RequestInvoiceParams implements ParamsValidator, Serializable {
        /**
         * Required. isParamsValid checks only this field, through FormValidator.checkNotEmpty.
         */
        public String orderSerialId;

        /**
         * 是否支持专用发票
         */
        public boolean allowSpecialInvoice = true;

        public String note;
        /**
         * Earlier choices used to prefill the form. Either may be null, which leaves the matching
         * rows empty until the user picks one.
         */
        public GetInvoiceTitle.InvoiceDetail invoiceDetail;
        public GetMailInfos.MailInfo mailInfo;


        @Override
        public boolean isParamsValid() {
            return !FormValidator.checkNotEmpty(orderSerialId, "orderSerialId");
        }
    }
}
