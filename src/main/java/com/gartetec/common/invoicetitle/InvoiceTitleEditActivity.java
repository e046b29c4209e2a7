/*
 * Lets the user add a new invoice title or edit an existing one, sends it to the server and hands
 * the saved values back to the caller. Either static starter opens it; onCreate restores or builds
 * an InvoiceTitleSelectParams whose detail is the working copy of the form, with type 1 (company)
 * and category "1" (common) as defaults. The two radio groups change detail.invoiceTitleType (1
 * company, 2 personal) and detail.invoiceCategory ("1" common, "2" special); each change first
 * copies the edit fields into detail through saveInputs and then redraws through updateViews.
 * doSubmit checks the fields needed for the chosen type and category, then sends a
 * ChangeInvoiceTitle request with changeType 1 to add or 2 to edit. On success it finishes with
 * RESULT_OK and an InvoiceDetail under "params".
 */
package com.gartetec.common.invoicetitle;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import app.util.KeyboardUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.invoicehandler.ChangeInvoiceTitle;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;

import app.databinding.InvoiceTitleEditBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

/**
 * 发票抬头编辑页
 */
@ActivityDesc(pageId = "公共", pageLabel = "发票抬头修改页")
public class InvoiceTitleEditActivity extends BaseActivity {

    /**
     * Sends no extras, so onCreate builds empty params with skipDetailCheck true and the page
     * opens in add mode.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, InvoiceTitleEditActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the page only when params.isParamsValid() is true; otherwise nothing starts and the
     * caller gets no result. The params travel as a Serializable under "params", the key onCreate
     * reads back.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode,
            @NonNull InvoiceTitleSelectParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, InvoiceTitleEditActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * mParams.detail is the form model shared by saveInputs, updateViews and doSubmit, and
     * onSaveInstanceState stores it.
     */
    private InvoiceTitleEditBinding mBinding;
    @NonNull
    private InvoiceTitleSelectParams mParams = new InvoiceTitleSelectParams();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_title_edit);

        // Saved state is read before the intent, so values copied into detail before the activity
        // was recreated win over the values the caller first passed.
        if (savedInstanceState != null) {
            mParams = (InvoiceTitleSelectParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (InvoiceTitleSelectParams) getIntent().getSerializableExtra("params");
        }

        // Without params the page is in add mode: skipDetailCheck true gives it the add title,
        // stops updateViews from refilling the edits, and makes doSubmit send changeType 1.
        if (mParams == null) {
            mParams = new InvoiceTitleSelectParams();
            mParams.skipDetailCheck = true;
        }
        final int defaultType = 1;
        final String defaultCodeType = "1";
        // A missing detail is created with the defaults, and the empty checks below fill the same
        // defaults into a supplied detail. updateViews and doSubmit call invoiceCategory.equals,
        // which would throw a NullPointerException on a null category.
        if (mParams.detail == null) {
            mParams.detail = new GetInvoiceTitle.InvoiceDetail();
            mParams.detail.invoiceTitleType = String.valueOf(defaultType);
            mParams.detail.invoiceCategory = defaultCodeType;
        }

        if (TextUtils.isEmpty(mParams.detail.invoiceTitleType)) {
            mParams.detail.invoiceTitleType = String.valueOf(defaultType);
        }
        if (TextUtils.isEmpty(mParams.detail.invoiceCategory)) {
            mParams.detail.invoiceCategory = defaultCodeType;
        }

        initView();
    }


    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the page closes so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "params" key that onCreate checks first, so restored state takes
        // precedence over the intent extra.
        outState.putSerializable("params", mParams);
    }

    private void initView() {
        // The close button and tipsImage switch between the help panel (layoutEditDesc) and the
        // form (contentLayout), which are always shown one at a time. Opening the panel also hides
        // the keyboard.
        mBinding.layoutEditDesc.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.layoutEditDesc.getRoot().setVisibility(View.GONE);
                mBinding.contentLayout.setVisibility(View.VISIBLE);
            }
        });
        mBinding.tipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard((Activity) mContext);
                mBinding.layoutEditDesc.getRoot().setVisibility(View.VISIBLE);
                mBinding.contentLayout.setVisibility(View.GONE);
            }
        });
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
        /*编辑和添加*/
        if (mParams.skipDetailCheck) {
            setTitle(R.string.invoice_title_add);
        } else {
            setTitle(R.string.invoice_title_edit);
            // In edit mode the existing title is prefilled and the cursor is placed after its last
            // character.
            mBinding.nameEdit.setText(mParams.detail.invoiceTitle);
            mBinding.nameEdit.setSelection(mBinding.nameEdit.getText().length());
        }
        // 初始化单选框
        updateViews(mParams.detail);

        //点击单位或者个人
        mBinding.titleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // These listeners are attached after the first updateViews call, so its check() calls
            // do not reach saveInputs. At that point saveInputs would copy the still empty edits
            // over the loaded detail. RadioGroup.check fires the listener of the other group when
            // its checked button changes. For example, company with special, then tapping
            // personal: type becomes 2, updateViews checks commonRadioButton, and the type
            // listener then sets category "1" and redraws again.
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int type;
                if (checkedId == R.id.personalRadioButton) {
                    type = 2;
                } else {
                    type = 1;
                }
                mParams.detail.invoiceTitleType = String.valueOf(type);
                // saveInputs runs before every redraw because updateViews, in edit mode, writes
                // detail back into the edits. Without it, text typed since the last redraw would
                // be replaced by older values.
                saveInputs();
                updateViews(mParams.detail);
            }
        });
        //点击专票或者普票
        mBinding.typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                String category = "1";
                if (checkedId == R.id.specialRadioButton) {
                    category = "2";
                }
                mParams.detail.invoiceCategory = category;
                saveInputs();
                updateViews(mParams.detail);
            }
        });
    }

    /**
     * 保存所有的编辑项到实体类
     */
    private void saveInputs() {
        // Each value is trimmed, so text made only of spaces is stored as an empty string.
        mParams.detail.invoiceTitle = mBinding.nameEdit.getText().toString().trim();
        mParams.detail.customerIdentification = mBinding.numberEdit.getText().toString().trim();
        mParams.detail.companyAddress = mBinding.companyAddressEdit.getText().toString().trim();
        mParams.detail.companyPhone = mBinding.companyTelEdit.getText().toString().trim();
        mParams.detail.customerBankName = mBinding.bankNameEdit.getText().toString().trim();
        mParams.detail.customerBankAccount = mBinding.bankAccountEdit.getText().toString().trim();
    }

    /**
     * 刷新View
     */
    private void updateViews(@NonNull GetInvoiceTitle.InvoiceDetail detail) {
        // The type is read from mParams.detail and the category from the argument. Every caller
        // passes mParams.detail, so both come from the same object.
        boolean personalType = JsonUtils.parseInt(mParams.detail.invoiceTitleType) == 2;
        boolean isSpecial = detail.invoiceCategory.equals("2");
        // The padding is set again after each setBackgroundResource call, because changing a
        // background can reset a view's padding to the drawable's own padding.
        final int margin = (int) getResources().getDimension(R.dimen.common_margin);
        // Personal titles have no tax number and no company fields, and the special button is
        // hidden. The type group is forced to common, which matches the category "1" that doSubmit
        // always sends for personal titles.
        if (personalType) {
            mBinding.layoutNumber.setVisibility(View.GONE);
            mBinding.layoutCompany.setVisibility(View.GONE);
            mBinding.specialRadioButton.setVisibility(View.GONE);

            mBinding.titleLayout.setBackgroundResource(R.drawable.bg_item_down_line_normal);
            mBinding.titleLayout.setPadding(margin, 0, margin, 0);
            //选中个人, 普票
            mBinding.titleRadioGroup.check(R.id.personalRadioButton);
            mBinding.typeRadioGroup.check(R.id.commonRadioButton);
            // The setTextAppearance(int) overload exists only from API 23 (M), so older devices
            // use the overload that takes a Context. The selected buttons get TextView_ListBlue
            // and the others TextView_ListPrimary.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mBinding.personalRadioButton.setTextAppearance(mContext, R.style.TextView_ListBlue);
                mBinding.companyRadioButton.setTextAppearance(mContext, R.style.TextView_ListPrimary);
                mBinding.commonRadioButton.setTextAppearance(mContext, R.style.TextView_ListBlue);
            } else {
                mBinding.personalRadioButton.setTextAppearance(R.style.TextView_ListBlue);
                mBinding.companyRadioButton.setTextAppearance(R.style.TextView_ListPrimary);
                mBinding.commonRadioButton.setTextAppearance(R.style.TextView_ListBlue);
            }
            mBinding.nameEdit.setHint(R.string.invoice_title_person_hint);
        } else {
            // A company always shows the tax number row. The address, phone and bank block appears
            // only for special invoices, and the background of the number row depends on whether
            // that block follows it.
            mBinding.specialRadioButton.setVisibility(View.VISIBLE);
            mBinding.layoutNumber.setVisibility(View.VISIBLE);
            mBinding.layoutCompany.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
            //选中公司
            mBinding.titleLayout.setBackgroundResource(R.drawable.bg_item_left_blank_normal);
            mBinding.titleLayout.setPadding(margin, 0, margin, 0);
            mBinding.layoutNumber.setBackgroundResource(isSpecial ? R.drawable.bg_item_left_blank_normal :
                    R.drawable.bg_item_down_line_normal);
            mBinding.layoutNumber.setPadding(margin, 0, margin, 0);
            int resId;
            mBinding.titleRadioGroup.check(R.id.companyRadioButton);
            mBinding.typeRadioGroup.check(isSpecial ?
                    R.id.specialRadioButton : R.id.commonRadioButton);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mBinding.personalRadioButton.setTextAppearance(mContext, R.style.TextView_ListPrimary);
                mBinding.companyRadioButton.setTextAppearance(mContext, R.style.TextView_ListBlue);
                resId = isSpecial ? R.style.TextView_ListPrimary : R.style.TextView_ListBlue;
                mBinding.commonRadioButton.setTextAppearance(mContext, resId);
                resId = isSpecial ? R.style.TextView_ListBlue : R.style.TextView_ListPrimary;
                mBinding.specialRadioButton.setTextAppearance(mContext, resId);
            } else {
                mBinding.personalRadioButton.setTextAppearance(R.style.TextView_ListPrimary);
                mBinding.companyRadioButton.setTextAppearance(R.style.TextView_ListBlue);
                mBinding.commonRadioButton.setTextAppearance(isSpecial ? R.style.TextView_ListPrimary : R.style.TextView_ListBlue);
                mBinding.specialRadioButton.setTextAppearance(isSpecial ? R.style.TextView_ListBlue : R.style.TextView_ListPrimary);
            }
            mBinding.nameEdit.setHint(R.string.invoice_title_company_hint);
        }
        // Add mode stops here, so the edits keep what the user typed. In add mode the values exist
        // only in the views until doSubmit reads them.
        if (mParams.skipDetailCheck) {
            return;
        }
        /**  赋值给编辑框 */
        final String invoiceTitle = TextUtils.isEmpty(mParams.detail.invoiceTitle) ? "" : mParams.detail.invoiceTitle;
        mBinding.nameEdit.setText(invoiceTitle);
        mBinding.nameEdit.setSelection(invoiceTitle.length());
        final String customerIdentification = TextUtils.isEmpty(mParams.detail.customerIdentification) ?
                "" : mParams.detail.customerIdentification;
        mBinding.numberEdit.setText(customerIdentification);
        final String companyAddress = TextUtils.isEmpty(mParams.detail.companyAddress) ? "" : mParams.detail.companyAddress;
        mBinding.companyAddressEdit.setText(companyAddress);
        final String companyPhone = TextUtils.isEmpty(mParams.detail.companyPhone) ? "" : mParams.detail.companyPhone;
        mBinding.companyTelEdit.setText(companyPhone);
        final String customerBankName = TextUtils.isEmpty(mParams.detail.customerBankName) ?
                "" : mParams.detail.customerBankName;
        mBinding.bankNameEdit.setText(customerBankName);
        final String customerBankAccount = TextUtils.isEmpty(mParams.detail.customerBankAccount) ?
                "" : mParams.detail.customerBankAccount;
        mBinding.bankAccountEdit.setText(customerBankAccount);

    }

    /*调添加修改接口*/
    private void doSubmit() {
        // 发票抬头输入验证
        final String title = mBinding.nameEdit.getText().toString().trim();
        // A title is required for every type. Each failed check focuses the field, shows a toast
        // and returns without sending a request.
        if (TextUtils.isEmpty(title)) {
            UiUtils.focusView(mBinding.nameEdit);
            UiUtils.showToast(mContext, R.string.invoice_title_empty_tips);
            return;
        }
        // The type and category come from detail, which the radio listeners keep in step with the
        // checked buttons.
        boolean isPersonalType = JsonUtils.parseInt(mParams.detail.invoiceTitleType) == 2;
        boolean isSpecial = mParams.detail.invoiceCategory.equals("2");
        final ChangeInvoiceTitle.ReqBody reqBody = new ChangeInvoiceTitle.ReqBody();

        // A personal title is always sent as category "1", with no identification and no company
        // fields.
        if (isPersonalType) {
            reqBody.invoiceTitleType = String.valueOf(2);
            reqBody.invoiceCategory = "1";
        } else {//公司类型
            reqBody.invoiceTitleType = String.valueOf(1);
            final String identification = mBinding.numberEdit.getText().toString().trim();
            // A company needs an identification. A special invoice also needs address, phone, bank
            // name and bank account, checked in that order; the first empty field stops the
            // submit.
            if (TextUtils.isEmpty(identification)) {
                UiUtils.focusView(mBinding.numberEdit);
                UiUtils.showToast(mContext, R.string.invoice_number_empty_tips);
                return;
            }
            /** 判断是否为专票*/
            if (!isSpecial) {
                reqBody.invoiceCategory = "1";
            } else { /*专票需要获取地址和电话银行信息*/
                reqBody.invoiceCategory = "2";
                final String address = mBinding.companyAddressEdit.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    UiUtils.focusView(mBinding.companyAddressEdit);
                    UiUtils.showToast(mContext, R.string.invoice_company_address_empty_tips);
                    return;
                }
                final String phone = mBinding.companyTelEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    UiUtils.focusView(mBinding.companyTelEdit);
                    UiUtils.showToast(mContext, R.string.invoice_company_tel_empty_tips);
                    return;
                }
                final String bankName = mBinding.bankNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(bankName)) {
                    UiUtils.focusView(mBinding.bankNameEdit);
                    UiUtils.showToast(mContext, R.string.invoice_company_bank_name_empty_tips);
                    return;
                }
                final String bankAccount = mBinding.bankAccountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(bankAccount)) {
                    UiUtils.focusView(mBinding.bankAccountEdit);
                    UiUtils.showToast(mContext, R.string.invoice_company_bank_account_empty_tips);
                    return;
                }

                // The company fields are copied into the request only for special invoices. A
                // common company invoice sends just the title and the identification.
                reqBody.companyAddress = address;
                reqBody.companyPhone = phone;
                reqBody.customerBankName = bankName;
                reqBody.customerBankAccount = bankAccount;
            }
            reqBody.customerIdentification = identification;
        }
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // Add mode sends changeType 1 without an invoiceId. Edit mode sends changeType 2 with the
        // invoiceId of the loaded detail.
        if (mParams.skipDetailCheck) {
            reqBody.changeType = 1;
            reqBody.invoiceTitle = title;
        } else {
            reqBody.changeType = 2;
            reqBody.invoiceId = mParams.detail.invoiceId;
            reqBody.invoiceTitle = title;
        }

        new HttpTask<ChangeInvoiceTitle.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<ChangeInvoiceTitle.ResBody> result) {
                super.onSuccess(result);
                ChangeInvoiceTitle.ResBody resBody = result.getResponse().getBody();
                result.showRspDesc(mContext);

                //回传当前添加或者编辑的值
                GetInvoiceTitle.InvoiceDetail detail = new GetInvoiceTitle.InvoiceDetail();
                // The id and title come from the server response, and the other fields are copied
                // from the request. This is the detail that
                // InvoiceTitleListActivity.onActivityResult reads under "params".
                detail.invoiceId = resBody.invoiceId;
                detail.invoiceTitle = resBody.invoiceTitle;
                detail.invoiceTitleType = reqBody.invoiceTitleType;
                detail.invoiceCategory = reqBody.invoiceCategory;
                /*若为公司则需要往传公司类型*/
                if (!isPersonalType) {
                    detail.customerIdentification = reqBody.customerIdentification;
                    //如果是专票
                    if (isSpecial) {
                        detail.companyAddress = reqBody.companyAddress;
                        detail.companyPhone = reqBody.companyPhone;
                        detail.customerBankName = reqBody.customerBankName;
                        detail.customerBankAccount = reqBody.customerBankAccount;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("params", detail);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }
}
