/*
 * Edits or creates a mail address in a single form screen. It picks add or update mode by whether
 * a MailInfo arrived under the "params" extra. Callers launch it through startActivityForResult,
 * and after a successful server call the page returns the server's MailInfo under the same
 * "params" key, which getActivityResult reads back. The area field keeps the chosen province, city
 * and district as an AreaInfo in its view tag, filled from the picker popup or from the existing
 * record, and both submit paths read that tag when building the request. Input is checked by
 * isParamAvailable before any request is sent.
 */
package com.gartetec.common.mailaddress;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import areapicker.ChoseAreaPopupWindow;
import app.databinding.MailInfoEditBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import app.util.KeyboardUtils;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.utils.PhoneUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.webservice.mailhandler.AddMail;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.mailhandler.UpdateMail;

/**
 * 邮寄地址编辑页面
 */
@ActivityDesc(module = "公共", page = "邮寄地址编辑页")
public class MailInformationEditActivity extends BaseActivity {

    /**
     * Null means add mode; after a successful request it is replaced with the mail info from the
     * response just before it is returned to the caller.
     */
    private GetMailInfos.MailInfo mMailInfo;//邮寄信息
    private MailInfoEditBinding mBinding;
    /**
     * Created lazily on the first tap of the area field and reused afterwards; addMailAddress
     * treats a null popup as no area chosen.
     */
    private ChoseAreaPopupWindow mChoseAreaPopupWindow;//选择区域的控件

    /**
     * The same "params" key carries the input record here and the saved record in the result, so
     * passing a null mailInfo opens the page in add mode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, GetMailInfos.MailInfo mailInfo) {
        Intent intent = new Intent(activity, MailInformationEditActivity.class);
        intent.putExtra("params", mailInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null if the intent has no "params" extra; the intent itself must not be null.
     */
    public static GetMailInfos.MailInfo getActivityResult(Intent intent) {
        return (GetMailInfos.MailInfo) intent.getSerializableExtra("params");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mail_info_edit);
        mMailInfo = (GetMailInfos.MailInfo) getIntent().getSerializableExtra("params");
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        //设置区域
        mBinding.areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(MailInformationEditActivity.this);
                if (mChoseAreaPopupWindow == null) {
                    mChoseAreaPopupWindow = new ChoseAreaPopupWindow(MailInformationEditActivity.this);
                    mChoseAreaPopupWindow.setListener(new ChoseAreaPopupWindow.AreaSelectListener() {

                        @Override
                        public void onAreaSelected(ChoseAreaPopupWindow.AreaInfo areaInfo) {
                            // The tag, not the visible text, is what the submit methods send as
                            // province, city and district.
                            mBinding.areaText.setTag(areaInfo);
                            // Null parts become empty strings so the joined text never shows
                            // "null"; for example province "Guangdong", city "Shenzhen" and
                            // district null give "GuangdongShenzhen".
                            String province = areaInfo.province == null ? "" : areaInfo.province;
                            String city = areaInfo.city == null ? "" : areaInfo.city;
                            String district = areaInfo.district == null ? "" : areaInfo.district;
                            mBinding.areaText.setText(province + city + district);
                        }

                    });
                }
                // The previous selection, or the record's area in edit mode, is handed to the
                // popup as its starting point; with no tag a blank AreaInfo is used.
                ChoseAreaPopupWindow.AreaInfo areaInfo = mBinding.areaText.getTag() == null ? new ChoseAreaPopupWindow.AreaInfo()
                        : (ChoseAreaPopupWindow.AreaInfo) mBinding.areaText.getTag();
                mChoseAreaPopupWindow.show(MailInformationEditActivity.this, findViewById(R.id.view_screen_bottom), areaInfo);
            }

        });
        // 添加成功或者更新成功
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode is decided on each tap from mMailInfo, which is only replaced in the
                // success callbacks right before the page finishes.
                if (mMailInfo == null) {
                    addMailAddress();
                } else {
                    updateMailAddress();
                }
            }
        });
        if (mMailInfo == null) {//添加
            setTitle(R.string.common_info_mail_info_add);
        } else {
            //编辑
            setTitle(R.string.common_info_mail_info_edit);
            mBinding.addresseeEdit.setText(mMailInfo.addressee);
            // Puts the cursor at the trimmed length; that never exceeds the text length, so the
            // index stays in range, and with trailing spaces the cursor lands before them.
            mBinding.addresseeEdit.setSelection(mBinding.addresseeEdit.getText().toString().trim().length());
            mBinding.mobileEdit.setText(mMailInfo.mobile);
            // The visible text is the stored localArea string while the tag below holds the
            // separate parts, so submitting without reopening the picker sends both unchanged.
            mBinding.areaText.setText(mMailInfo.localArea);
            mBinding.addressEdit.setText(mMailInfo.address);
            // 设置TAG,需要传到服务器province city district
            ChoseAreaPopupWindow.AreaInfo areaInfo = new ChoseAreaPopupWindow.AreaInfo();
            areaInfo.province = mMailInfo.province;
            areaInfo.city = mMailInfo.city;
            areaInfo.district = mMailInfo.district;
            mBinding.areaText.setTag(areaInfo);
        }
    }

    //添加邮寄地址
    private void addMailAddress() {
        if (!isParamAvailable()) {
            return;
        }
        String addressee = mBinding.addresseeEdit.getText().toString().trim();//收件人
        String mobile = mBinding.mobileEdit.getText().toString().trim();//手机号
        String localArea = mBinding.areaText.getText().toString().trim();//地区
        String address = mBinding.addressEdit.getText().toString().trim();//地址
        AddMail.ReqBody reqBody = new AddMail.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.addressee = addressee;
        reqBody.mobile = mobile;
        reqBody.localArea = localArea;
        reqBody.address = address;
        // In add mode a request is only sent once the area picker has been opened at least once;
        // otherwise the area hint is shown and nothing is sent.
        if (mChoseAreaPopupWindow == null) {
            ToastUtils.show(mContext, R.string.common_info_mail_area_hint);
        } else {
            // A popup that was opened but never confirmed leaves the tag null, and province, city
            // and district stay unset in the request.
            if (mBinding.areaText.getTag() != null) {
                ChoseAreaPopupWindow.AreaInfo areaInfo = (ChoseAreaPopupWindow.AreaInfo) mBinding.areaText.getTag();
                reqBody.province = areaInfo.province;
                reqBody.city = areaInfo.city;
                reqBody.district = areaInfo.district;
            }
            new HttpTask<AddMail.ResBody>(this, reqBody) {
                @Override
                protected void onSuccess(SuccessContent<AddMail.ResBody> result) {
                    // The response mail replaces mMailInfo and goes back to the caller with
                    // RESULT_OK before the page closes.
                    super.onSuccess(result);
                    mMailInfo = result.getResponse().getBody().mail;
                    Intent intent = new Intent();
                    intent.putExtra("params", mMailInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.appendUIEffect(DialogConfig.build(false)).startRequest();
        }
    }

    //更新邮寄地址
    private void updateMailAddress() {
        if (!isParamAvailable()) {
            return;
        }
        String addressee = mBinding.addresseeEdit.getText().toString().trim();//收件人
        String mobile = mBinding.mobileEdit.getText().toString().trim();//手机号
        String localArea = mBinding.areaText.getText().toString().trim();//地区
        String address = mBinding.addressEdit.getText().toString().trim();//地址
        UpdateMail.ReqBody reqBody = new UpdateMail.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // The mailId of the record being edited tells the update request which address to change.
        reqBody.mailId = mMailInfo.mailId;
        reqBody.addressee = addressee;
        reqBody.mobile = mobile;
        reqBody.localArea = localArea;
        reqBody.address = address;
        if (mBinding.areaText.getTag() != null) {
            ChoseAreaPopupWindow.AreaInfo areaInfo = (ChoseAreaPopupWindow.AreaInfo) mBinding.areaText.getTag();
            reqBody.province = areaInfo.province;
            reqBody.city = areaInfo.city;
            reqBody.district = areaInfo.district;
        } else {
            // Falls back to the record's own area parts when no tag is present.
            reqBody.province = mMailInfo.province;
            reqBody.city = mMailInfo.city;
            reqBody.district = mMailInfo.district;
        }

        new HttpTask<UpdateMail.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<UpdateMail.ResBody> result) {
                super.onSuccess(result);
                // As in the add path the response mail becomes the result, and here it is also
                // passed to MailAddressStore.save before finish.
                mMailInfo = result.getResponse().getBody().mail;
                Intent intent = new Intent();
                intent.putExtra("params", mMailInfo);
                setResult(RESULT_OK, intent);
                //同步更新已保存的邮寄地址信息
                MailAddressStore.save(mContext, mMailInfo);

                finish();
            }
        }.appendUIEffect(DialogConfig.build(false)).startRequest();

    }

    //判断参数是否合法
    private boolean isParamAvailable() {
        // Checks run in order: addressee, mobile present, mobile format, area, address. They stop
        // at the first failure with one hint toast, and pass becomes true only when every check
        // succeeds.
        boolean pass = false;
        // 收件人，手机号，地区，邮寄地址 提示
        if (TextUtils.isEmpty(mBinding.addresseeEdit.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.common_info_mail_addressee_hint);
        } else if (TextUtils.isEmpty(mBinding.mobileEdit.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.common_info_mail_phone_hint);
        } else if (PhoneUtils.isValidMobile(mBinding.mobileEdit)) {
            if (TextUtils.isEmpty(mBinding.areaText.getText().toString().trim())) {
                ToastUtils.show(mContext, R.string.common_info_mail_area_hint);
            } else if (TextUtils.isEmpty(mBinding.addressEdit.getText().toString().trim())) {
                ToastUtils.show(mContext, R.string.common_info_mail_no_address_tips);
            } else {
                pass = true;
            }
        }
        return pass;
    }

}
