/*
 * Checks passenger form input and sends the request that adds a passenger or updates an existing
 * one. onCreate takes the edit parameters from saved state, or from the fragment arguments if
 * there is no saved state, and onSaveInstanceState writes them back, so they survive recreation.
 * Subclasses call the check methods, which shake the field, show a toast and throw on bad input.
 * They then fill a PassengerForm, whose submit calls addPassenger when there is no linker and
 * updatePassenger otherwise. A successful request puts the resulting Linker into the activity
 * result, broadcasts it and finishes the activity.
 */
package com.gartetec.common.passenger.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerBroadcast;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.edit.exception.BirthdayLimitException;
import com.gartetec.common.passenger.edit.exception.NoValueException;
import com.gartetec.common.passenger.edit.exception.ParamErrorException;
import com.gartetec.core.BaseFragment;
import com.gartetec.webservice.linkerhandler.AddLinker;
import com.gartetec.webservice.linkerhandler.Certificate;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.StudentInfoBean;
import com.gartetec.webservice.linkerhandler.UpdateLinker;

import app.http.HttpResult;
import app.http.HttpTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 添加/修改乘车人
 */
public class BasePassengerFragment extends BaseFragment {

    /**
     * Bundle key with three uses: the edit parameters in the fragment arguments, the same
     * parameters in saved instance state, and the saved Linker in the result intent.
     */
    static final String PARAM_PASSENGER_EDIT_PARAM = "params";

    /**
     * Result-intent extra that both successful request paths set to true.
     */
    private static final String PARAM_NEED_REFRESH = "needRefresh";

    /**
     * The whole trimmed string must match, so one disallowed character anywhere fails it: "Ann
     * Lee" passes, while "Ann-Lee" fails on the hyphen and "Ann3" fails on the digit.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5\u00b7.\\s]+$");

    /**
     * Not null once onCreate has run, because a missing saved or argument value is replaced by an
     * empty PassengerEditParams.
     */
    @NonNull
    protected PassengerEditParams params = new PassengerEditParams();
    /**
     * Keeps registration order; notifyValidators walks the list from its end.
     */
    @NonNull
    private List<VisibilityToggle> validators = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //屏幕旋转时，用savedInstanceState来重新赋值参数
        if (savedInstanceState != null) {
            // Saved state wins over the arguments, so changes made to params before a rotation are
            // not reset to the values the fragment was created with.
            params = (PassengerEditParams) savedInstanceState.getSerializable(PARAM_PASSENGER_EDIT_PARAM);
        } else {
            params = (PassengerEditParams) getArguments().getSerializable(PARAM_PASSENGER_EDIT_PARAM);
        }

        // Fallback used when neither source held parameters; the screen then opens in add mode
        // because linker is null.
        if (params == null) {
            params = new PassengerEditParams();
        }
        if (getActivity() != null) {
            // A null linker means add mode, both for this title and, through PassengerForm.submit,
            // for which request is sent.
            if (params.linker == null) {
                getActivity().setTitle(R.string.passenger_title_add);
            } else {
                getActivity().setTitle(R.string.passenger_title_modify);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 屏幕旋转时手动保存参数
        super.onSaveInstanceState(outState);
        // Written under the key that onCreate reads first, so the restored object replaces the one
        // from the arguments.
        outState.putSerializable(PARAM_PASSENGER_EDIT_PARAM, params);
    }

    /**
     * 调用此方法,改变按钮的可见或隐藏
     */
    public void notifyValidators() {
        // 倒序更新各校验器
        for (int i = validators.size() - 1; i >= 0; i--) {
            // The toggle registered last is updated first.
            validators.get(i).updateVisibility();
        }
    }

    /**
     * 添加校验器：用于控制输入区按钮可见或隐藏的逻辑结构体
     *
     * @param validator 校验器：一个Validator支持单个按钮可见或隐藏的逻辑判断
     */
    public void addValidator(VisibilityToggle validator) {
        // A toggle already in the list (by equals) is not added again, so one notify never updates
        // it twice.
        if (!validators.contains(validator)) {
            validators.add(validator);
        }
    }

    /**
     * 姓名非空检测
     */
    @NonNull
    protected String checkName(@NonNull EditText nameEdit) throws ParamErrorException {
        // Trimmed before checking, so a name made only of spaces counts as empty and the returned
        // value has no leading or trailing spaces.
        String fullName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(fullName)) {
            UiUtils.shakeView(nameEdit);
            UiUtils.showToast(mActivity, R.string.passenger_name_absent_warning);
            // The exception carries no message; the toast is the user's feedback, and callers only
            // need to stop their save.
            throw new ParamErrorException("");
        } else {
            // 检测姓名合法性：字母、汉字、中点"·"、"."和空白字符
            if (NAME_PATTERN.matcher(fullName).matches()) {
                return fullName;
            }
            UiUtils.shakeView(nameEdit);
            UiUtils.showToast(mActivity, R.string.passenger_name_invalid_tip);
            throw new ParamErrorException("");
        }
    }

    /**
     * 证件号非空检测
     */
    @NonNull
    protected String checkIdNo(@NonNull EditText idNoEdit) throws ParamErrorException {
        String certNo = idNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(certNo)) {
            UiUtils.shakeView(idNoEdit);
            UiUtils.showToast(mActivity, R.string.passenger_id_no_absent_warning);
            throw new ParamErrorException("");
        } else {
            // Runs before the alphanumeric test so that text with Chinese characters gets its own
            // message. Such text would also fail the next test and would otherwise get the general
            // warning.
            if (Pattern.compile("[\u4e00-\u9fa5]").matcher(certNo).find()) {
                UiUtils.shakeView(idNoEdit);
                UiUtils.showToast(mActivity, R.string.passenger_id_not_allow_Chinese);
                throw new ParamErrorException("");
            }
            // After trimming, only ASCII letters and digits may remain: "AB123" passes, while
            // "AB-123" and "AB 123" fail here.
            if (!Pattern.compile("^[a-zA-Z0-9]+$").matcher(certNo).matches()) {
                UiUtils.shakeView(idNoEdit);
                UiUtils.showToast(mActivity, R.string.passenger_id_not_allow_warning);
                throw new ParamErrorException("");
            }
            return certNo;
        }
    }

    /**
     * 手机号校验，可为空
     */
    @NonNull
    protected String checkPhone(@NonNull EditText numberEdit) throws ParamErrorException {
        String phone = numberEdit.getText().toString().trim();
        // An empty number is allowed and is returned as an empty string; otherwise only the
        // trimmed length is tested, so a 10-character entry fails.
        if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
            UiUtils.shakeView(numberEdit);
            UiUtils.showToast(mActivity, R.string.passenger_phone_not_allow_warning);
            throw new ParamErrorException();
        }
        return phone;
    }

    /**
     * 检测出生日期是否合法
     */
    protected boolean checkBirthday(@Nullable String birthdayText, boolean isChild, int certType,
            @NonNull Calendar birthday) throws NoValueException, BirthdayLimitException {
        // A null text skips every check. The method returns true on every path that does not
        // throw, so callers react to the exceptions, not to the return value.
        if (birthdayText != null) {
            boolean isEmpty = TextUtils.isEmpty(birthdayText);

            // An empty birthday for a child is an error only when
            // sourceType is 1; otherwise the Calendar value is still checked against the limit.
            if (isChild) {
                // An empty child birthday throws only for sourceType 1; with any other sourceType
                // it reaches return true without the age test below.
                if (isEmpty) {
                    // 来源类型为1时儿童票提交需要出生日期
                    if (params.sourceType == 1) {
                        throw new NoValueException();
                    }
                } else {
                    // 与成人票边界日期的天数
                    long boundaryDays = 0;
                    // 按本地时区换算为天数
                    long currentDateDays =
                            (birthday.getTimeInMillis() + birthday.getTimeZone().getRawOffset()) / 86400000L;

                    // 获取边界天数
                    Calendar c = Calendar.getInstance();
                    // Boundary moment: the current time moved back 18 years in the default time
                    // zone.
                    c.add(Calendar.YEAR, -18);
                    // Converted to a local day number the same way as the birthday: the raw zone
                    // offset, without daylight saving, is added and the sum is divided by
                    // 86,400,000 ms per day. Adding one makes the boundary day itself count as too
                    // old. If the 18-years-ago day is 10000, boundaryDays is 10001, so a birthday
                    // on day 10000 throws and one on day 10001 passes.
                    boundaryDays = (c.getTimeInMillis() + c.getTimeZone().getRawOffset()) / 86400000L + 1;

                    // Only days strictly before boundaryDays are rejected; any later day passes,
                    // including one after today.
                    if (currentDateDays < boundaryDays) {
                        throw new BirthdayLimitException();
                    }
                }
            } else {
                // 证件类型不为1时需要出生日期
                if (isEmpty && certType != PassengerCertTypeHelper.CERT_TYPE_ID) {
                    // For adults only an empty value can fail, and only when the certificate type
                    // is not the ID type; an adult birthday that is filled in is never
                    // range-checked.
                    throw new NoValueException();
                }
            }
        }
        return true;
    }

    /**
     * 处理返回键，返回true表示已处理
     */
    public boolean onBackPressed() {
        // Default: not handled, so the host can run its normal back behaviour; subclasses override
        // this to consume the key.
        return false;
    }

    /**
     * 提交的乘车人信息
     */
    public static class PassengerForm {
        /**
         * These fields have no getters; addPassenger and updatePassenger in the enclosing fragment
         * read them directly, and a field never set is copied as null or 0.
         */
        private int passengerType;
        private String fullName;
        private Certificate identityInfo;
        private String gender;
        private String birthday;
        private String mobile;
        /**
         * When this is non-null, the request is marked with the student identity type and its
         * school fields are copied.
         */
        private StudentInfoBean studentInfo;

        /**
         * 儿童或者成人 （儿童 1， 成人 0）
         */
        @NonNull
        public PassengerForm setPassengerType(int passengerType) {
            this.passengerType = passengerType;
            return this;
        }

        /**
         * 乘车人姓名
         */
        @NonNull
        public PassengerForm setFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        /**
         * 证件
         */
        @NonNull
        public PassengerForm setIdentityInfo(Certificate identityInfo) {
            this.identityInfo = identityInfo;
            return this;
        }

        /**
         * 性别
         */
        @NonNull
        public PassengerForm setGender(String gender) {
            this.gender = gender;
            return this;
        }

        /**
         * 出生日期
         */
        @NonNull
        public PassengerForm setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        /**
         * 手机号码
         */
        @NonNull
        public PassengerForm setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        /**
         * 学生信息
         */
        @NonNull
        BasePassengerFragment.PassengerForm setStudentInfo(StudentInfoBean studentInfo) {
            this.studentInfo = studentInfo;
            return this;
        }

        /**
         * 提交信息，linker为空是添加乘车人，否则是修改乘车人
         */
        public void submit(@NonNull BasePassengerFragment fragment, @Nullable Linker linker) {
            // Only the linker decides between add and update; the form itself carries no id.
            if (linker == null) {
                fragment.addPassenger(this);
            } else {
                fragment.updatePassenger(linker, this);
            }

        }
    }

    /**
     * 添加乘车人
     */
    private void addPassenger(@NonNull PassengerForm form) {
        // 添加乘车人接口
        AddLinker.ReqBody reqBody = new AddLinker.ReqBody();
        // The member id is read from preferences at send time, not from the form.
        reqBody.memberId = AppPreferences.getMemberId(getActivity());
        reqBody.passengerType = form.passengerType;
        reqBody.fullName = form.fullName;
        reqBody.identityInfo = form.identityInfo;
        reqBody.gender = form.gender;
        reqBody.birthday = form.birthday;
        reqBody.mobile = form.mobile;
        // Without student info, identityType and the school, student-number and city fields are
        // left at the request's own defaults.
        if (form.studentInfo != null) {
            reqBody.identityType = Linker.IDENTITY_TYPE_STUDENT;
            reqBody.schoolPro = form.studentInfo.schoolPro;      //学校省份名称
            reqBody.schoolProCode = form.studentInfo.schoolProCode; //学校省份代码
            reqBody.school = form.studentInfo.school;          //学校名称
            reqBody.schoolCode = form.studentInfo.schoolCode;      //学校代码
            reqBody.studentNO = form.studentInfo.studentNO;       //学号
            reqBody.duration = form.studentInfo.duration;        //应修年限
            reqBody.schoolYear = form.studentInfo.schoolYear;      //当前学年
            reqBody.arrCityByStu = form.studentInfo.arrCityByStu;    //到达城市
            reqBody.arrCityByStuCode = form.studentInfo.arrCityByStuCode;//到达城市代码
            reqBody.endCityByStu = form.studentInfo.endCityByStu;    //结束城市
            reqBody.endCityByStuCode = form.studentInfo.endCityByStuCode;//结束城市代码
        }
        new HttpTask<AddLinker.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<AddLinker.ResBody> result) {
                // A null body is ignored: no toast is shown and the activity stays open.
                AddLinker.ResBody resBody = result.getResponse().getBody();
                if (resBody != null) {
                    String code = resBody.code;
                    final Linker linker = resBody.linker;
                    // Code "100" does not finish the screen. It asks for confirmation, and OK
                    // sends an update of the linker returned in this response using the same form,
                    // while cancel leaves the screen as it is.
                    if ("100".equals(code)) {
                        //添加乘车人提示冲突
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.passenger_certificate_repeat);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The captured form is resent as it was submitted; fields changed
                                // on screen since then are not read again.
                                updatePassenger(linker, form);
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();
                    } else {
                        // Any other code is handled as success: the header's description is shown,
                        // then the returned linker is set as the result and broadcast. setResult
                        // comes before finish so the caller receives it.
                        UiUtils.showToast(getActivity(), result.getResponse().getHeader().getRspDesc());
                        Intent intent = new Intent();
                        intent.putExtra(BasePassengerFragment.PARAM_PASSENGER_EDIT_PARAM, linker);
                        intent.putExtra(PARAM_NEED_REFRESH, true);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        PassengerBroadcast.sendAddBroadcast(getActivity(), linker);
                        getActivity().finish();
                    }
                }
            }
        }.startRequest();

    }

    /**
     * 修改乘车人
     * 注意：在添加乘车人返回状态码是100的情况下，跳转到此方法，linker便是此时返回的linker，不是null
     */
    private void updatePassenger(@NonNull final Linker existingLinker, @NonNull final BasePassengerFragment.PassengerForm form) {
        // 修改乘车人接口
        final UpdateLinker.ReqBody reqBody = new UpdateLinker.ReqBody();
        // linkerId selects the record that the update changes.
        reqBody.linkerId = existingLinker.linkerId;
        // Writes the member id into the passed Linker object itself, so that instance carries the
        // current member id afterwards.
        existingLinker.memberId = AppPreferences.getMemberId(getContext());
        reqBody.memberId = existingLinker.memberId;
        reqBody.passengerType = form.passengerType;
        reqBody.fullName = form.fullName;
        reqBody.identityInfo = form.identityInfo;
        reqBody.gender = form.gender;
        reqBody.birthday = form.birthday;
        reqBody.mobile = form.mobile;
        // PassengerForm has no email or address, so the existing linker's values are sent to keep
        // them unchanged.
        reqBody.email = existingLinker.email;
        reqBody.address = existingLinker.address;
        if (form.studentInfo != null) {
            reqBody.identityType = Linker.IDENTITY_TYPE_STUDENT;
            reqBody.schoolPro = form.studentInfo.schoolPro;      //学校省份名称
            reqBody.schoolProCode = form.studentInfo.schoolProCode; //学校省份代码
            reqBody.school = form.studentInfo.school;          //学校名称
            reqBody.schoolCode = form.studentInfo.schoolCode;      //学校代码
            reqBody.studentNO = form.studentInfo.studentNO;       //学号
            reqBody.duration = form.studentInfo.duration;        //应修年限
            reqBody.schoolYear = form.studentInfo.schoolYear;      //当前学年
            reqBody.arrCityByStu = form.studentInfo.arrCityByStu;    //到达城市
            reqBody.arrCityByStuCode = form.studentInfo.arrCityByStuCode;//到达城市代码
            reqBody.endCityByStu = form.studentInfo.endCityByStu;    //结束城市
            reqBody.endCityByStuCode = form.studentInfo.endCityByStuCode;//结束城市代码
        }
        new HttpTask<UpdateLinker.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<UpdateLinker.ResBody> result) {
                UpdateLinker.ResBody resBody = result.getResponse().getBody();
                if (resBody == null) {
                    return;
                }
                // On "100" only the response description is shown and the screen stays open for
                // correction.
                if ("100".equals(resBody.code)) {
                    UiUtils.showToast(getContext(), resBody.description);
                } else {
                    // The linker from the response is preferred; without one, the existing object
                    // is edited in place and returned.
                    Linker linker = resBody.linker != null ? resBody.linker : existingLinker;
                    // 更新Linker数据
                    linker.fullName = reqBody.fullName;
                    linker.mobile = reqBody.mobile;
                    linker.email = reqBody.email;
                    linker.address = reqBody.address;
                    linker.passengerType = reqBody.passengerType;
                    linker.gender = reqBody.gender;
                    // A null birthday in the request keeps the previous birthday instead of
                    // clearing it.
                    linker.birthday = reqBody.birthday != null ? reqBody.birthday : existingLinker.birthday;
                    Certificate identityInfo = linker.identityInfo;
                    // The certificate comes from the chosen linker, not from the request; if that
                    // certificate is missing or has the unknown type, the existing linker's
                    // certificate is used instead.
                    if (identityInfo == null || identityInfo.certTypeId == PassengerCertTypeHelper.CERT_TYPE_UNKNOWN) {
                        identityInfo = existingLinker.identityInfo;
                    }
                    linker.identityInfo = identityInfo;

                    // Same result contract as the add path: the Linker under the edit-params key
                    // plus the refresh flag.
                    Intent intent = new Intent();
                    intent.putExtra(BasePassengerFragment.PARAM_PASSENGER_EDIT_PARAM, linker);
                    intent.putExtra(PARAM_NEED_REFRESH, true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    PassengerBroadcast.sendUpdateBroadcast(getActivity(), linker);
                    getActivity().finish();
                }
            }
        }.startRequest();
    }

}
