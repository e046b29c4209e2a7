/*
 * Builds the full add/edit passenger screen on top of BasePassengerFragment. It fills the views
 * from the linker in the edit parameters and keeps the chosen certificate type and birthday in
 * fields. On submit it runs the inherited checks and sends a PassengerForm. While the certificate
 * type is the ID type, the certificate-number watcher fills the birthday whenever the number
 * parses as one, and changing the certificate type or the passenger type re-runs the visibility
 * toggles registered in setupValidators. A child birthday rejected for age can be confirmed by the
 * user, which repeats the save without the age check.
 */
package com.gartetec.common.passenger.edit;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.util.KeyboardUtils;
import app.util.SimpleTextWatcher;

import com.gartetec.R;
import date.DateUtils;
import com.gartetec.common.LengthLimitFilter;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.PassengerHelper;
import com.gartetec.common.passenger.edit.exception.BirthdayLimitException;
import com.gartetec.common.passenger.edit.exception.NoValueException;
import com.gartetec.common.passenger.edit.exception.ParamErrorException;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.webservice.linkerhandler.Certificate;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;

import app.databinding.PassengerEditBinding;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 添加/修改乘车人
 */
@SaveInstanceNotRequired
public class CompletePassengerEditFragment extends BasePassengerFragment {

    /**
     * The parameters go into the arguments under the shared key, which the base onCreate reads
     * back.
     */
    @NonNull
    public static CompletePassengerEditFragment newInstance(PassengerEditParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BasePassengerFragment.PARAM_PASSENGER_EDIT_PARAM, params);
        CompletePassengerEditFragment fragment = new CompletePassengerEditFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Assigned only on the first onCreateView pass; the click handlers and validators built there
     * all read views through it.
     */
    protected PassengerEditBinding binding;
    // 证件类型，默认为1
    protected int certType = PassengerCertTypeHelper.CERT_TYPE_ID;
    /**
     * Shared by the certificate watcher, the date picker, the linker binding and savePassenger. It
     * starts at the current time, and the picker sets only year, month and day, so the time of day
     * is kept.
     */
    private Calendar birthdayCalendar = Calendar.getInstance();
    // 复用的根布局
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is created again, the cached views are returned as they are,
        // without rebinding or registering the validators a second time.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.activity_passenger_edit, container, false);
            rootView = binding.getRoot();
            // Runs before certType is taken from the linker below, so during binding certType
            // still holds its default ID value.
            bindLinker(params.linker);

            if (params.linker == null) {
                // 添加乘车人
                setTitle(R.string.passenger_title_add);
            } else {
                // 修改乘车人
                setTitle(R.string.passenger_title_modify);
                // A linker without a certificate is treated as the ID type, which hides gender and
                // makes the birthday optional.
                certType = params.linker.identityInfo == null ?
                        PassengerCertTypeHelper.CERT_TYPE_ID : params.linker.identityInfo.certTypeId;
                boolean isPassengerChild = PassengerType.CHILD == params.linker.passengerType;
                binding.childRadio.setChecked(isPassengerChild);
            }
            setupValidators();
            // The toggles exist only after setupValidators, so this call is what applies their
            // first visibility to the bound views.
            this.notifyValidators();
        }
        return rootView;
    }

    /**
     * 绑定乘车人信息到界面，linker为空表示添加乘车人
     */
    private void bindLinker(@Nullable Linker linker) {

        // Closing the help panel restores the form, the same as pressing back while the panel is
        // open.
        binding.passengerNameDesc.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.passengerNameDesc.getRoot().setVisibility(View.GONE);
                binding.scrollContent.setVisibility(View.VISIBLE);
            }
        });
        if (params.linker != null) {

            binding.nameEdit.setText(params.linker.fullName);
        }
        binding.nameEdit.setFilters(new InputFilter[]{new LengthLimitFilter(40)});
        if (linker != null && linker.identityInfo != null && !TextUtils.isEmpty(linker.identityInfo.certNumberTrue)) {
            binding.certNoEdit.setText(linker.identityInfo.certNumberTrue);
        }
        // 设置手机号，非必填
        binding.phoneNumberLayout.setCanBeEmpty(true);
        if (linker != null && !TextUtils.isEmpty(linker.mobile)) {
            binding.phoneNumberEdit.setText(linker.mobile);
        }

        binding.nameInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getActivity());
                binding.passengerNameDesc.getRoot().setVisibility(View.VISIBLE);
                binding.scrollContent.setVisibility(View.GONE);
            }
        });

        // 证件类别
        binding.certTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                final String curValue = binding.certTypeText.getText().toString().trim();

                PassengerDialogUtils.createCertificateDialog(v.getContext(), curValue,
                        params.isNew, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // which is an index into this list, so the dialog must list its
                                // items in this same order; which 0 selects the list's first type.
                                ArrayList<Integer> certList = PassengerCertTypeHelper.getSelectableCertTypes();
                                // 根据点击选项获取证件类型
                                certType = certList.get(which);
                                binding.certTypeText.setText(PassengerCertTypeHelper.getCertTypeName(binding.getRoot().getContext(), certType));
                                // A new certificate type can change gender visibility and whether
                                // a birthday is required, so the toggles are re-run.
                                notifyValidators();
                            }
                        }).show();
            }
        });
        if (linker != null) {
            // The text is replaced only for a known type with a name; otherwise it keeps the
            // layout's default.
            if (linker.identityInfo != null
                    && !TextUtils.isEmpty(linker.identityInfo.certTypeName) && linker.identityInfo.certTypeId != PassengerCertTypeHelper.CERT_TYPE_UNKNOWN) {
                // 修改乘车人
                binding.certTypeText.setText(linker.identityInfo.certTypeName);
            }
        }

        // 证件号
        binding.certNoEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //身份证自动填写出生日期
                if (certType == PassengerCertTypeHelper.CERT_TYPE_ID) {
                    // Runs on every change. While the number is incomplete or holds no birthday,
                    // parseBirthday throws and the catch leaves the birthday text unchanged.
                    try {
                        Date date = PassengerDialogUtils.parseBirthday(s);
                        birthdayCalendar.setTime(date);

                        int year = birthdayCalendar.get(Calendar.YEAR);
                        int month = birthdayCalendar.get(Calendar.MONTH);
                        int day = birthdayCalendar.get(Calendar.DAY_OF_MONTH);

                        // Calendar months start at 0, so month index 2 and day 5 end the text in
                        // "-3-5", without zero padding.
                        binding.birthdayText.setText(year + "-" + (month + 1) + "-" + day);
                    } catch (ParamErrorException | ParseException e) {
                        // ignore
                    }
                }
            }
        });
        if (linker != null) {
            // Setting the number again after the watcher was added makes the watcher run. Because
            // certType still has its default here, it may write a birthday, which the linker's own
            // birthday then replaces below.
            if (linker.identityInfo != null && !TextUtils.isEmpty(linker.identityInfo.certNumberTrue)) {
                // 修改乘车人
                binding.certNoEdit.setText(linker.identityInfo.certNumberTrue);
            }
        }

        binding.genderLayout.setDefaultChecked(binding.maleRadio); // 默认勾选男
        if (linker != null) {
            if (!TextUtils.isEmpty(linker.gender)) {
                // 修改乘车人
                binding.maleRadio.setChecked("1".equals(linker.gender)); // 1：男，0：女
                binding.femaleRadio.setChecked("0".equals(linker.gender)); // 1：男，0：女
            }
        }

        // 点击编辑出生日期
        binding.birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {

                String curValue = binding.birthdayText.getText().toString().trim();
                boolean isEnable = binding.adultRadio.isChecked();
                PassengerDialogUtils.createBirthdayPicker(v.getContext(), curValue, isEnable,
                        new PassengerDialogUtils.DateSelectListener() {
                            @Override
                            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                                // Text and calendar are updated together; savePassenger sends the
                                // date from the calendar, not from this text.
                                binding.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                // 0 - 11 所以+1
                                birthdayCalendar.set(Calendar.YEAR, year);
                                birthdayCalendar.set(Calendar.MONTH, monthOfYear);
                                birthdayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            }
                        }).show();
            }
        });
        // When editing, the linker's birthday sets both the calendar and the text, replacing
        // anything the watcher wrote.
        if (linker != null) {
            // 修改乘车人
            Date date = DateUtils.parseDate(linker.birthday);
            birthdayCalendar.setTime(date);
            binding.birthdayText.setText(DateUtils.formatDate(date));
        }
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The exception is swallowed because each check has already shaken its field
                    // and shown a toast; a null params.linker makes this an add.
                    savePassenger(params.linker, false);
                } catch (ParamErrorException ignored) {
                }
            }
        });

        binding.passengerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching between child and adult re-runs the toggles.
                notifyValidators();
            }
        });

        // Lets links inside the spanned tips text respond to taps.
        binding.passengerTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        // 儿童票使用说明, 儿童身份标识注意事项
        Spanned spanned = PassengerHelper.buildChildTicketTips(binding.getRoot().getContext(), params.isSpecialType(), params.sourceType);
        binding.passengerTipsText.setText(spanned);

        binding.birthdayText.setHint(R.string.passenger_birthday_optional_hint);

    }

    protected void setupValidators() {
        // 注意：联系电话是选填项，不用校验

        // 性别：证件类型为1或0时隐藏
        addValidator(new VisibilityToggle(binding.genderLayout) {
            @Override
            public boolean isVisible() {
                // Gender is shown only for types other than the ID and unknown types, so switching
                // from the ID type to another type reveals it.
                return !(certType == PassengerCertTypeHelper.CERT_TYPE_ID || certType == PassengerCertTypeHelper.CERT_TYPE_UNKNOWN);
            }
        });

        // 出生日期
        addValidator(new VisibilityToggle(binding.birthdayLayout) {
            @Override
            public void updateVisibility() {
                // The base class handles showing or hiding first; this override then switches the
                // hint and whether the field may be left empty.
                super.updateVisibility();
                boolean birthdayChoose = certType == PassengerCertTypeHelper.CERT_TYPE_ID
                        || certType == PassengerCertTypeHelper.CERT_TYPE_UNKNOWN;
                if (birthdayChoose) {
                    // 都可以选填
                    binding.birthdayText.setHint(R.string.passenger_birthday_optional_hint);
                    binding.birthdayLayout.setCanBeEmpty(true);
                } else {
                    // 都必填
                    binding.birthdayText.setHint(R.string.passenger_birthday_absent_warning);
                    binding.birthdayLayout.setCanBeEmpty(false);
                }
            }

            @Override
            public boolean isVisible() {
                return true; // 始终显示
            }
        });

        // 隐藏儿童票提示
        binding.passengerTipsText.setVisibility(View.GONE);
        binding.childTicketTip.setVisibility(View.GONE);
    }

    /**
     * @param isSetBirthday 是否不再判断是否超龄 （true 不判断超龄）
     */
    private void savePassenger(Linker linker, boolean isSetBirthday) throws ParamErrorException {

        // The child radio decides the type; anything else is sent as adult.
        boolean isChildType = binding.childRadio.isChecked();
        int passengerType = isChildType ? PassengerType.CHILD : PassengerType.ADULT;

        // 姓名检查
        String fullName = checkName(binding.nameEdit);
        // 证件类别
        String identityType = binding.certTypeText.getText().toString().trim();
        // 证件号
        String certNo = binding.certNoLayout.getValue();

        // 验证证件号
        Certificate identityInfo = null;
        // With no certificate number, the number checks are skipped and identityInfo stays null.
        if (certNo != null) {

            checkIdNo(binding.certNoEdit);

            // 组装证件类型和证件号码
            if (!TextUtils.isEmpty(identityType) && !TextUtils.isEmpty(certNo)) {
                // The type id is looked up from the displayed type name, not from the certType
                // field.
                int certTypeId = PassengerCertTypeHelper.getCertTypeValue(getActivity(), identityType);
                identityInfo = new Certificate(certTypeId, identityType, certNo);
            }
        }

        // 验证性别
        String gender = binding.genderLayout.getValue();

        // 出生日期校验
        final String birthday;
        try {
            // With isSetBirthday true only the field is read; the age and empty-value checks are
            // skipped.
            birthday = binding.birthdayLayout.getValue();
            if (!isSetBirthday) {
                checkBirthday(birthday, isChildType, certType, birthdayCalendar);
            }
        } catch (NoValueException e) {

            // 出生日期不能为空
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // This dialog ends the save; nothing is submitted.
            builder.setMessage(R.string.passenger_chose_birthday_tips);
            builder.setNegativeButton(android.R.string.ok, null);
            builder.show();
            return;
        } catch (BirthdayLimitException e) {

            // 儿童超龄提示
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.passenger_beyond_age_tips);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 确认后跳过超龄校验重新提交
                    try {
                        // The retry reads every field again and repeats every check except
                        // checkBirthday. A ParamErrorException there is only printed, because the
                        // check has already shown its toast.
                        savePassenger(linker, true);
                    } catch (ParamErrorException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
            return;
        }

        // A filled-in birthday comes from birthdayCalendar, not from the field text, even while the
        // field is hidden. That calendar starts at the current time, so an empty field is passed
        // on as it is.
        String birthdayS = TextUtils.isEmpty(binding.birthdayText.getText()) ? birthday
                : DateUtils.toDateString(birthdayCalendar.getTime());
        // Checked last, so a phone error appears only after every earlier check has passed.
        String phone = checkPhone(binding.phoneNumberEdit);

        // A null linker sends an add request, otherwise an update of that linker.
        new PassengerForm().setPassengerType(passengerType).setFullName(fullName)
                .setIdentityInfo(identityInfo).setGender(gender).setBirthday(birthdayS)
                .setMobile(phone).submit(this, linker);
    }


    @Override
    public boolean onBackPressed() {
        boolean handled;
        // If the name help panel is open, back closes it and counts as handled; otherwise the base
        // method returns false.
        if (binding.passengerNameDesc.getRoot().getVisibility() == View.VISIBLE) {
            binding.passengerNameDesc.getRoot().setVisibility(View.GONE);
            binding.scrollContent.setVisibility(View.VISIBLE);
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
