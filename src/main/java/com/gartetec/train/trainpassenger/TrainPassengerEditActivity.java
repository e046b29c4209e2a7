/*
 * Shows a form for a train passenger's name, certificate type and number, mobile number and, for
 * certificate types other than the ID card, gender and birthday. Valid input is sent to the server
 * as a new passenger. Callers open it through the static starters and may pass a Linker under
 * EXTRA_LINKER. A Linker pre-fills the form and switches the title and button text to edit mode,
 * and the submit handler sends a request only when there is no Linker. The certificate type held
 * in mSelectedCertType decides which optional rows and tips onCertTypeChanged shows. A successful
 * add returns a Linker built from the request, plus a refresh flag, through setResult.
 */
package com.gartetec.train.trainpassenger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.databinding.TrainPassengerEditBinding;
import date.DateUtils;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.KeyboardUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.PassengerIntentParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.datetimepicker.DatePickerDialog;
import com.gartetec.core.datetimepicker.DatePickerView;
import com.gartetec.track.ActivityDesc;
import com.gartetec.train.TrainPreferences;
import com.gartetec.webservice.linkerhandler.Certificate;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.train.traveler.AddTrainPassenger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新建火车票常旅
 */
@ActivityDesc(pageId = "火车", pageLabel = "火车票常旅编辑页")
public class TrainPassengerEditActivity extends BaseActivity {

    /**
     * One key serves both the intent extra and the saved-state bundle entry that hold the Linker,
     * so onCreate can read either source with it.
     */
    private static final String EXTRA_LINKER = "linker";

    /**
     * 结果数据中表示列表是否需要刷新的参数
     */
    public static final String EXTRA_NEED_REFRESH = "needRefresh";

    /**
     * 匹配中英文字符、间隔号及点号以外的字符
     */
    private static final Pattern PATTERN = Pattern.compile("[^a-zA-Z\u4e00-\u9fa5\u00b7.]");

    /**
     * Set in onCreate, and every view access goes through it, so no other method may run before
     * onCreate.
     */
    private TrainPassengerEditBinding mBinding;

    /**
     * 保存用户选定的出生日期
     */
    private Calendar mBirthdayCalendar = Calendar.getInstance();

    /**
     * 保存证件类型
     */
    private int mSelectedCertType = PassengerCertTypeHelper.CERT_TYPE_ID;

    /**
     * 有值表示修改，无则新增
     */
    @Nullable
    private Linker mLinker;

    /**
     * 增加常旅
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        // No linker extra is added, so the screen opens in add mode and the result goes to the
        // activity's onActivityResult under requestCode.
        Intent intent = new Intent(activity, TrainPassengerEditActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 增加常旅
     */
    public static void startActivityForResult(@NonNull Fragment fragment, int requestCode) {
        // Same as the activity variant, but the fragment receives the result in its own
        // onActivityResult.
        Intent intent = new Intent(fragment.getContext(), TrainPassengerEditActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑常旅
     */
    public static void startActivity(@NonNull Activity activity,
                                     @Nullable Linker linker,
                                     int requestCode) {
        // Despite its name, this starts the screen for a result under requestCode. A null linker
        // leaves the extra out and opens add mode.
        Intent intent = new Intent(activity, TrainPassengerEditActivity.class);
        if (linker != null) {
            intent.putExtra(EXTRA_LINKER, linker);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the serializable stored under "params", which the add success handler fills, and casts
     * it to PassengerIntentParams. It returns null when the intent or its extras are absent.
     */
    @Nullable
    public static PassengerIntentParams getActivityResult(@Nullable Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return (PassengerIntentParams) intent.getSerializableExtra("params");
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below, because every view reference comes from this binding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_passenger_edit);

        // extras
        if (savedInstanceState != null) {
            // Saved state takes precedence over the intent, so a recreated screen uses the Linker
            // written by onSaveInstanceState.
            mLinker = (Linker) savedInstanceState.getSerializable(EXTRA_LINKER);
        } else if (getIntent() != null) {
            // A missing extra leaves mLinker null, which puts every check below into add mode.
            mLinker = (Linker) getIntent().getSerializableExtra(EXTRA_LINKER);
        }

        // init views
        mBinding.optionalLayout.setVisibility(View.GONE);
        // certificate supported desc listener
        mBinding.certDesc.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description panel and the form are always toggled as a pair so only one is
                // visible; onBackPressed applies the same pair.
                mBinding.certDesc.getRoot().setVisibility(View.GONE);
                mBinding.contentLayout.setVisibility(View.VISIBLE);
            }
        });

        if (mLinker != null) {
            mBinding.nameEdit.setText(mLinker.fullName);
        }
        mBinding.certDescButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keyboard
                KeyboardUtils.hideKeyboard(TrainPassengerEditActivity.this);
                // The panel replaces the form content, so the keyboard is hidden first because the
                // focused edit field disappears.
                mBinding.certDesc.getRoot().setVisibility(View.VISIBLE);
                mBinding.contentLayout.setVisibility(View.GONE);
            }
        });

        mBinding.certTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCertType();
            }
        });
        // Only the displayed name is taken from the Linker. mSelectedCertType keeps its
        // CERT_TYPE_ID default, so the call at the end of setup hides the gender and birthday rows
        // whatever this name is.
        if (mLinker != null && mLinker.identityInfo != null
                && !TextUtils.isEmpty(mLinker.identityInfo.certTypeName)) {
            mBinding.certTypeText.setText(mLinker.identityInfo.certTypeName);
        }
        if (mLinker != null && mLinker.identityInfo != null
                && !TextUtils.isEmpty(mLinker.identityInfo.certNumber)) {
            mBinding.certNoEdit.setText(mLinker.identityInfo.certNumber);
        }

        if (mLinker != null && !TextUtils.isEmpty(mLinker.gender)) {
            // "1" checks male and "0" checks female; any other non-empty value leaves both radios
            // unchecked.
            mBinding.maleRadio.setChecked("1".equals(mLinker.gender));
            mBinding.femaleRadio.setChecked("0".equals(mLinker.gender));
        }

        mBinding.birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBirthday();
            }
        });
        // The parsed date also goes into mBirthdayCalendar, so addPassenger can submit it even if
        // the picker is never opened.
        if (mLinker != null && mLinker.birthday != null) {
            Date birthday = DateUtils.parseDate(mLinker.birthday);
            mBirthdayCalendar.setTime(birthday);
            mBinding.birthdayText.setText(DateUtils.formatDisplayDate(birthday));
        }

        // Hidden up front; onCertTypeChanged below recomputes these for the current type.
        mBinding.genderLayout.setVisibility(View.GONE);
        mBinding.birthdayLayout.setVisibility(View.GONE);
        mBinding.tipsText.setVisibility(View.GONE);

        // Add or edit mode is decided only by whether a Linker arrived.
        if (mLinker == null) {
            setTitle(R.string.passenger_student_add);
            mBinding.submitButton.setText(R.string.submit);
        } else {
            setTitle(R.string.train_passenger_title_modify);
            mBinding.submitButton.setText(R.string.edit);
        }

        // Writes name and certificate number again, this time without the emptiness check on
        // certNumber.
        if (mLinker != null) {
            mBinding.nameEdit.setText(mLinker.fullName);
            if (mLinker.identityInfo != null) {
                mBinding.certNoEdit.setText(mLinker.identityInfo.certNumber);
            }
        }

        // At this point mSelectedCertType is still CERT_TYPE_ID, so the optional rows and tips
        // stay hidden.
        onCertTypeChanged();

        // set listeners
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed and checked in order: empty name, then empty certificate
                // number, then a name containing a character outside PATTERN's set. The first
                // failure shakes its field and shows a toast; the mobile number is not checked.
                String passengerName = mBinding.nameEdit.getText().toString().trim();
                String certTypeName = mBinding.certTypeText.getText().toString().trim();
                String certNo = mBinding.certNoEdit.getText().toString().trim();
                String mobileNo = mBinding.mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(passengerName)) {
                    UiUtils.shakeView(mBinding.nameEdit);
                    UiUtils.showToast(mContext, R.string.passenger_name_absent_warning);
                } else if (TextUtils.isEmpty(certNo)) {
                    //验证不通过
                    UiUtils.shakeView(mBinding.certNoEdit);
                    UiUtils.showToast(mContext, R.string.passenger_id_no_absent_warning);
                } else if (PATTERN.matcher(passengerName).find()) {
                    UiUtils.shakeView(mBinding.nameEdit);
                    UiUtils.showToast(mContext, R.string.passenger_name_invalid_tip);
                } else if (mLinker == null) {
                    addPassenger(passengerName, certTypeName, certNo, mobileNo);
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle out) {
        super.onSaveInstanceState(out);
        // Null in add mode; after recreation, onCreate and onRestoreInstanceState read it back
        // under the same key.
        out.putSerializable(EXTRA_LINKER, mLinker);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, which has already read the same entry, so it stores the same Linker
        // again.
        mLinker = (Linker) savedInstanceState.getSerializable(EXTRA_LINKER);
    }

    @Override
    public void onBackPressed() {
        // Back closes the certificate description panel first; only a second press leaves the
        // screen.
        if (mBinding.certDesc.getRoot().getVisibility() == View.VISIBLE) {
            mBinding.certDesc.getRoot().setVisibility(View.GONE);
            mBinding.contentLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 弹出框显示选择证件类型列表
     */
    private void chooseCertType() {
        // The dialog's `which` indexes certTypeNames but is mapped back through certTypes, so
        // filterCertTypeNames must return one name per type, in the same order.
        final List<Integer> certTypes = PassengerCertTypeHelper.getSelectableCertTypes();
        final List<String> certTypeNames = PassengerCertTypeHelper.filterCertTypeNames(mContext, new java.util.ArrayList<>(certTypes));
        // indexOf gives -1 when the current text is not in the list, which opens the dialog with
        // no item preselected.
        int checkedIndex = certTypeNames.indexOf(mBinding.certTypeText.getText().toString().trim());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.passenger_certificate_type);
        builder.setSingleChoiceItems(certTypeNames.toArray(new String[certTypeNames.size()]),
                checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        // Stores the type, rewrites the text from the helper, then refreshes the
                        // rows and tips before closing the dialog.
                        mSelectedCertType = certTypes.get(which);
                        mBinding.certTypeText.setText(PassengerCertTypeHelper.getCertTypeName(mContext, mSelectedCertType));
                        onCertTypeChanged();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 证件切换时相关的界面刷新操作
     */
    private void onCertTypeChanged() {
        // The ID card hides gender, birthday and tips; every other type shows all three.
        if (mSelectedCertType == PassengerCertTypeHelper.CERT_TYPE_ID) {
            mBinding.genderLayout.setVisibility(View.GONE);
            mBinding.birthdayLayout.setVisibility(View.GONE);
            mBinding.tipsText.setVisibility(View.GONE);
        } else {
            mBinding.genderLayout.setVisibility(View.VISIBLE);
            mBinding.birthdayLayout.setVisibility(View.VISIBLE);
            mBinding.tipsText.setVisibility(View.VISIBLE);
        }

        switchTipsText();
    }

    /**
     * 根据证件类型切换提示文字，由{@link #onCertTypeChanged()}调用
     */
    private void switchTipsText() {
        // Only Hong Kong/Macao, Taiwan and passport types get their own tip; any other non-ID type
        // keeps whatever tip text was set last.
        if (mSelectedCertType != PassengerCertTypeHelper.CERT_TYPE_ID) {
            if (mSelectedCertType == PassengerCertTypeHelper.CERT_TYPE_HK_MACAO) {
                mBinding.tipsText.setText(getString(R.string.train_passenger_add_passenger_tips_hk_passport));
            } else if (mSelectedCertType == PassengerCertTypeHelper.CERT_TYPE_TAIWAN) {
                mBinding.tipsText.setText(getString(R.string.train_passenger_add_passenger_tips_taiwan_passport));
            } else if (mSelectedCertType == PassengerCertTypeHelper.CERT_TYPE_PASSPORT) {
                mBinding.tipsText.setText(getString(R.string.train_passenger_add_passenger_tips_passport));
            }
        }
    }

    /**
     * 弹出框选择出生日期
     */
    private void chooseBirthday() {
        // The earliest date is 1 January 1970, keeping the current time of day; the latest is the
        // current date.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, 1970);
        minCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        minCalendar.set(Calendar.DATE, 1);

        String birthday = mBinding.birthdayText.getText().toString().trim();
        java.util.Date date;
        // An empty field opens the picker 18 years before today; otherwise the displayed text is
        // parsed back into a date.
        if (TextUtils.isEmpty(birthday)) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.YEAR, -18);
            date = now.getTime();
        } else {
            date = DateUtils.parseDisplayDate(birthday);
        }

        new DatePickerDialog(this, getString(R.string.passenger_birthday),
                minCalendar.getTime(), new java.util.Date(), date) {

            @Override
            protected void onDateSet(DatePickerView picker, int year, int month, int dayOfMonth) {
                // month is zero-based as passed to Calendar.MONTH, so display adds one. For
                // example, year 1990, month 0, day 5 shows "1990-1-5" and stores January 5.
                mBinding.birthdayText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                mBirthdayCalendar.set(Calendar.YEAR, year);
                mBirthdayCalendar.set(Calendar.MONTH, month);
                mBirthdayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }

        }.show();
    }

    /**
     * 提交常旅信息
     */
    private void addPassenger(final String passengerName, final String certTypeName,
                              final String certNo, final String mobileNo) {
        // The type value comes from the displayed name, not from mSelectedCertType, so a name
        // shown from a Linker or picked in the dialog decides it.
        final int certType = PassengerCertTypeHelper.getCertTypeValue(mContext, certTypeName);
        AddTrainPassenger.ReqBody reqBody = new AddTrainPassenger.ReqBody();
        reqBody.username = TrainPreferences.getLoginNo(this);
        reqBody.reqtoken = TrainPreferences.getRequestId(this);
        reqBody.passengerName = passengerName;
        reqBody.passengerType = 1;
        reqBody.certType = certType;
        reqBody.certNo = certNo;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.mobileNo = mobileNo;
        reqBody.operationtypeid = "1";
        reqBody.userpwd = "";
        // Of these three, only bornDate actually depends on the type, because sexCode and gender
        // are set again below for every type.
        if (PassengerCertTypeHelper.CERT_TYPE_ID != certType) {
            reqBody.sexCode = mBinding.maleRadio.isChecked() ? "M" : "F";
            reqBody.gender = mBinding.maleRadio.isChecked() ? "1" : "0";
            reqBody.bornDate = DateUtils.formatDate(mBirthdayCalendar.getTime());
        }
        // Male radio checked gives "M"/"1"; anything else, including neither radio checked, gives
        // "F"/"0".
        reqBody.sexCode = mBinding.maleRadio.isChecked() ? "M" : "F";
        reqBody.gender = mBinding.maleRadio.isChecked() ? "1" : "0";
        HttpTask<AddTrainPassenger.ResBody> task = new HttpTask<AddTrainPassenger.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<AddTrainPassenger.ResBody> result) {
                super.onSuccess(result);
                AddTrainPassenger.ResBody body = result.getResponse().getBody();
                // A null flag becomes an empty string before JsonUtils.isFalseString inspects it.
                String isModifySuccess = body.isModifySuccess == null ? "" : body.isModifySuccess;

                if (JsonUtils.isFalseString(isModifySuccess)) {
                    // The server's failure message is preferred; the default text is used when it
                    // is empty. The screen stays open for correction.
                    String errorMsg = TextUtils.isEmpty(body.modifyFailMsg)
                            ? getString(R.string.train_passenger_add_passenger_default_error_msg)
                            : body.modifyFailMsg;
                    UiUtils.showToast(mContext, errorMsg);
                } else {
                    // The result carries the built Linker under "params" and EXTRA_NEED_REFRESH
                    // set to true, which the caller's onActivityResult checks before reloading.
                    UiUtils.showToast(mContext, result.getResponse().getHeader().getRspDesc());
                    // 添加成功，通知调用方刷新
                    Linker retLinker = getLinker(reqBody);
                    Intent data = new Intent();
                    data.putExtra("params", retLinker);
                    data.putExtra(EXTRA_NEED_REFRESH, true);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        };
        // Shows a loading dialog with the adding message while the request runs.
        task.appendUIEffect(LoadingDialogListener.createCancelableWithMessageResId(false,
                R.string.train_passenger_add_passenger_tips));
        task.startRequest();
    }

    @NonNull
    private Linker getLinker(@NonNull AddTrainPassenger.ReqBody reqBody) {
        // Copies request fields into a new Linker, and builds the certificate from type, name and
        // number. Address and email come from fields that addPassenger does not set.
        Linker linker = new Linker();
        linker.gender = reqBody.gender;
        linker.fullName = reqBody.passengerName;

        final String fullName = reqBody.passengerName;
        final String certNo = reqBody.certNo;
        linker.identityInfo = new Certificate(reqBody.certType, fullName, certNo);
        linker.address = reqBody.address;
        linker.email = reqBody.email;
        linker.memberId = reqBody.memberId;
        linker.mobile = reqBody.mobileNo;
        linker.birthday = reqBody.bornDate;
        return linker;
    }

}
