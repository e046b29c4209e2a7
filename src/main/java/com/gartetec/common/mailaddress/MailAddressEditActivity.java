/*
 * Adds a new mail address or edits an existing one, chosen by whether a MailInfo arrives under the
 * "params" extra. startActivityForResult passes the address in, onCreate restores it from saved
 * state or the intent, and initView fills the form and wires the area picker and the submit
 * button. Submit validates the fields through isParamAvailable, then sends AddMail or UpdateMail.
 * On success the returned MailInfo goes back under "params", where getActivityResult reads it, and
 * the screen finishes. mAreaInfo holds the three picked area levels that the picker, the form and
 * both requests share.
 */
package com.gartetec.common.mailaddress;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.databinding.MailInfoEditBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormValidator;
import app.util.KeyboardUtils;
import app.util.UiUtils;
import ui.picker.ScrollPickerDialog;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.mailhandler.AddMail;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.mailhandler.UpdateMail;

/**
 * 邮寄地址编辑
 */
@ActivityDesc(pageId = "公共", pageLabel = "邮寄地址编辑页", idSuffix = "MailInformationEditActivity")
public class MailAddressEditActivity extends BaseActivity {

    private MailInfoEditBinding mBinding;
    /** 地址选择滚轮弹窗 */
    private ScrollPickerDialog mChoseAreaPopupWindow;
    /** 邮寄地址信息 */
    @Nullable private GetMailInfos.MailInfo mMailInfo;
    /** 邮寄地址区域详细信息 */
    @NonNull private AddressFormatter mAreaInfo = new AddressFormatter();

    /**
     * A null mailInfo opens the screen in add mode; a non-null one opens it to edit that address.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode, GetMailInfos.MailInfo mailInfo) {
        Intent intent = new Intent(activity, MailAddressEditActivity.class);
        intent.putExtra("params", mailInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the "params" key that both success handlers fill with the server's returned MailInfo.
     */
    @NonNull public static GetMailInfos.MailInfo getActivityResult(@NonNull Intent data) {
        return (GetMailInfos.MailInfo) data.getSerializableExtra("params");
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mail_info_edit);
        // Saved state takes priority over the intent, so a recreated screen keeps the address it
        // was editing.
        if (savedInstanceState != null) {
            mMailInfo = (GetMailInfos.MailInfo) savedInstanceState.getSerializable("params");
        } else {
            mMailInfo = (GetMailInfos.MailInfo) getIntent().getSerializableExtra("params");
        }
        initView();
    }

    @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps mMailInfo across recreation; a null value stays null, which keeps the screen in
        // add mode.
        outState.putSerializable("params", mMailInfo);
    }

    private void initView() {
        mBinding.areaEdit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                KeyboardUtils.hideKeyboard(MailAddressEditActivity.this);
                // The picker is built on the first tap and reused after that. Its listener copies
                // the three chosen names into mAreaInfo and keeps the whole result in the area
                // field's tag.
                if (mChoseAreaPopupWindow == null) {
                    mChoseAreaPopupWindow = new ScrollPickerDialog(MailAddressEditActivity.this);
                    mChoseAreaPopupWindow.setResultListener(new ScrollPickerDialog.ResultListener() {
                        @Override public void onResult(@NonNull ScrollPickerDialog.SelectionResult result) {
                            mBinding.areaEdit.setTag(result);
                            mAreaInfo.region = result.firstName;
                            mAreaInfo.district = result.secondName;
                            mAreaInfo.detailAddress =result.thirdName;
                            mBinding.areaEdit.setText(mAreaInfo.getSpacedAddress());
                        }
                    });
                }
                // The tag preselects the picker: the last pick, the stored address in edit mode,
                // or an empty result on a fresh add.
                ScrollPickerDialog.SelectionResult selectionResult = (mBinding.areaEdit.getTag() == null) ?
                        new ScrollPickerDialog.SelectionResult() : (ScrollPickerDialog.SelectionResult) mBinding.areaEdit.getTag();
                mChoseAreaPopupWindow.show(MailAddressEditActivity.this, findViewById(R.id.view_screen_bottom), selectionResult);
            }
        });
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Adds when no address was passed in and updates otherwise, matching the title set
                // below.
                if (mMailInfo == null) {
                    addMailAddress();
                } else {
                    updateMailAddress(mMailInfo);
                }
            }
        });
        if (mMailInfo == null) {
            setTitle(R.string.common_info_mail_info_add);
        } else {
            setTitle(R.string.common_info_mail_info_edit);
            // The area levels shift names: region takes province, district takes city and
            // detailAddress takes district, while rawAddress gets localArea.
            mAreaInfo.region = mMailInfo.province;
            mAreaInfo.district = mMailInfo.city;
            mAreaInfo.detailAddress = mMailInfo.district;
            mAreaInfo.rawAddress = mMailInfo.localArea;

            mBinding.nameEdit.setText(mMailInfo.addressee);
            // Puts the cursor at the end of the trimmed name, which stays within the text because
            // trimming only shortens it.
            mBinding.nameEdit.setSelection(mBinding.nameEdit.getText().toString().trim().length());
            mBinding.phoneEdit.setText(mMailInfo.mobile);
            mBinding.areaEdit.setText(mAreaInfo.getSpacedAddress());
            mBinding.addressEdit.setText(mMailInfo.address);

            // Seeds the tag with the stored three levels so the picker first opens on them.
            ScrollPickerDialog.SelectionResult selectionResult = new ScrollPickerDialog.SelectionResult();
            selectionResult.firstName = mMailInfo.province;
            selectionResult.secondName = mMailInfo.city;
            selectionResult.thirdName = mMailInfo.district;
            mBinding.areaEdit.setTag(selectionResult);
        }
    }

    /** 添加邮寄地址 */
    private void addMailAddress() {
        // Each failed check has already given its feedback, so returning here is enough.
        if (!isParamAvailable()) {
            return;
        }
        String addresseeName = mBinding.nameEdit.getText().toString().trim();
        String phoneNo = mBinding.phoneEdit.getText().toString().trim();
        String addressDetail = mBinding.addressEdit.getText().toString().trim();

        AddMail.ReqBody reqBody = new AddMail.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.addressee = addresseeName;
        reqBody.mobile = phoneNo;
        reqBody.address = addressDetail;
        // localArea is sent as the combined form from getFullAddress, next to the three separate
        // levels.
        reqBody.localArea = mAreaInfo.getFullAddress();
        reqBody.province = mAreaInfo.region;
        reqBody.city = mAreaInfo.district;
        reqBody.district = mAreaInfo.detailAddress;
        // Only success is handled here. The loading dialog is created non-cancelable and stays up
        // until the request ends.
        new HttpTask<AddMail.ResBody>(this, reqBody) {
            @Override protected void onSuccess(@NonNull HttpResult<AddMail.ResBody> result) {
                super.onSuccess(result);
                // The server's copy of the address becomes the activity result.
                mMailInfo = result.getResponse().getBody().mail;
                Intent intent = new Intent();
                intent.putExtra("params", mMailInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

    private void updateMailAddress(@NonNull GetMailInfos.MailInfo mailInfo) {
        if (!isParamAvailable()) {
            return;
        }
        String addresseeName = mBinding.nameEdit.getText().toString().trim();
        String phoneNo = mBinding.phoneEdit.getText().toString().trim();
        String addressDetail = mBinding.addressEdit.getText().toString().trim();

        UpdateMail.ReqBody reqBody = new UpdateMail.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // mailId picks which stored address to overwrite; every other field comes from the current
        // form.
        reqBody.mailId = mailInfo.mailId;
        reqBody.addressee = addresseeName;
        reqBody.mobile = phoneNo;
        reqBody.address = addressDetail;
        reqBody.localArea = mAreaInfo.getFullAddress();
        reqBody.province = mAreaInfo.region;
        reqBody.city = mAreaInfo.district;
        reqBody.district = mAreaInfo.detailAddress;
        new HttpTask<UpdateMail.ResBody>(this, reqBody) {
            @Override protected void onSuccess(@NonNull HttpResult<UpdateMail.ResBody> result) {
                super.onSuccess(result);
                mMailInfo = result.getResponse().getBody().mail;
                Intent intent = new Intent();
                intent.putExtra("params", mMailInfo);
                setResult(RESULT_OK, intent);
                // Unlike add, an update also sends a broadcast carrying the new address before
                // finishing.
                MailAddressBroadcasts.sendUpdateBroadcast(mContext, mMailInfo);
                finish();
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

    /**
     * Checks run in form order and stop at the first failure, each giving one toast. For example,
     * an empty name with a bad phone reports only the name. A phone that fails
     * FormValidator.validatePhone gets no toast here.
     */
    private boolean isParamAvailable() {
        if (TextUtils.isEmpty(mBinding.nameEdit.getText().toString().trim())) {
            UiUtils.showToast(mContext, R.string.common_info_mail_addressee_hint);
            return false;
        }
        if (TextUtils.isEmpty(mBinding.phoneEdit.getText().toString().trim())) {
            UiUtils.showToast(mContext, R.string.common_info_mail_phone_hint);
            return false;
        }
        if (!FormValidator.validatePhone(mBinding.phoneEdit)) {
            return false;
        }
        if (TextUtils.isEmpty(mBinding.areaEdit.getText().toString().trim())) {
            UiUtils.showToast(mContext, R.string.common_info_mail_area_hint);
            return false;
        }
        if (TextUtils.isEmpty(mBinding.addressEdit.getText().toString().trim())) {
            UiUtils.showToast(mContext, R.string.common_info_mail_no_address_tips);
            return false;
        }
        // A non-empty area field alone isn't enough; region must also be set, because it is sent
        // as province.
        if (TextUtils.isEmpty(mAreaInfo.region)) {
            UiUtils.showToast(mContext, R.string.common_info_mail_area_chose_again);
            return false;
        }
        return true;
    }

}
