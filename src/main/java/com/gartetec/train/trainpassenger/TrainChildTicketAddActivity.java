/*
 * Collects a child passenger's name, birthday and, for users with mIs12306Login set, gender, then
 * validates them and returns a Linker to the caller as RESULT_OK under the extra "params". With
 * mIs12306Login set, the Linker is built locally and returned without any request. Otherwise an
 * AddLinker request is posted, and a response code of "100" asks the user to confirm before an
 * UpdateLinker request reuses the returned linker. Both server paths finish in addOrUpdateSuccess,
 * which also broadcasts the addition. The displayed birthday text is what gets validated, while
 * mBirthdayCalendar, written only by the date picker, supplies the birthday sent in requests.
 */
package com.gartetec.train.trainpassenger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.KeyboardUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerBroadcast;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.datetimepicker.DatePickerDialog;
import com.gartetec.core.datetimepicker.DatePickerView;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.linkerhandler.AddLinker;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;
import com.gartetec.webservice.linkerhandler.UpdateLinker;

import app.databinding.TrainChildTicketBinding;
import app.params.CommonStartParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.LoadingDialogListener;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/*
* 火车票常旅儿童票添加页面
* */
@ActivityDesc(pageId = "火车", pageLabel = "火车票常旅儿童添加页")
public class TrainChildTicketAddActivity extends BaseActivity {

    /**
     * The same key is used for the launch intent extra and for the saved-instance bundle, so the
     * flag survives activity recreation.
     */
    private static final String EXTRA_IS_12306_LOGIN = "openFromTrain";
    private TrainChildTicketBinding mBinding;
    /**
     * Holds the picked birthday: onCreate clears its time fields and onDateSet fills in year,
     * month and day.
     */
    private Calendar mBirthdayCalendar = Calendar.getInstance();
    /**
     * 姓名只允许：中英文、"."、"·"
     */
    private static final Pattern PATTERN = Pattern.compile("[^a-zA-Z\u4e00-\u9fa5\u00b7.]");
    // 是否是12306授权用户
    private boolean mIs12306Login;

    /**
     * The caller receives the Linker in onActivityResult under the extra "params" in both modes.
     */
    public static void startActivityForResult(@NonNull Activity activity, boolean is12306Login,
            int requestCode) {
        Intent intent = new Intent(activity, TrainChildTicketAddActivity.class);
        intent.putExtra(EXTRA_IS_12306_LOGIN, is12306Login);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_child_ticket);

        // 保证返回的时候，小时永远为0
        mBirthdayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        // Minutes, seconds and milliseconds are cleared as well, so the calendar sits at exactly
        // midnight whatever time the screen was opened.
        mBirthdayCalendar.set(Calendar.MINUTE, 0);
        mBirthdayCalendar.set(Calendar.SECOND, 0);
        mBirthdayCalendar.set(Calendar.MILLISECOND, 0);

        // After recreation the flag comes from the saved bundle, on first launch from the intent,
        // and it stays false if neither holds it.
        if (savedInstanceState != null) {
            mIs12306Login = savedInstanceState.getBoolean(EXTRA_IS_12306_LOGIN, false);
        } else if (getIntent() != null) {
            mIs12306Login = getIntent().getBooleanExtra(EXTRA_IS_12306_LOGIN, false);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_IS_12306_LOGIN, mIs12306Login);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mIs12306Login = savedInstanceState.getBoolean(EXTRA_IS_12306_LOGIN, false);
    }

    private void initView() {
        // The info icon swaps the edit form for the name-rules panel and hides the keyboard first;
        // the panel's close button below reverses the swap.
        mBinding.nameInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(TrainChildTicketAddActivity.this);
                mBinding.editContentLayout.setVisibility(View.GONE);
                mBinding.layoutPassengerNameDesc.getRoot().setVisibility(View.VISIBLE);
            }
        });
        // 12306登陆显示性别选项
        mBinding.genderLayout.setVisibility(mIs12306Login ? View.VISIBLE : View.GONE);
        // Male is preselected, so gender is "1" unless female is chosen. When the gender layout is
        // hidden, addPassenger still sends "1".
        mBinding.rbtMale.setChecked(true);

        // 生日点击事件
        mBinding.birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBirthday();
            }
        });

        // 关闭常旅儿童名字规则
        mBinding.layoutPassengerNameDesc.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.layoutPassengerNameDesc.getRoot().setVisibility(View.GONE);
                mBinding.editContentLayout.setVisibility(View.VISIBLE);
            }
        });

        // 添加常旅儿童
        mBinding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPassenger();
            }
        });

        // The tip is plain text followed by a clickable blue part that logs a tracking event and
        // opens a help page in WebViewActivity.
        SpannedTextBuilder spannedBuilder = new SpannedTextBuilder();
        spannedBuilder.append(
                new StyledTextBuilder(getString(R.string.train_child_ticket_tips_normal)));
        StyledTextBuilder blueTip = new StyledTextBuilder(
                getString(R.string.train_child_ticket_tips_blue));
        blueTip.setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Tracker.trackEvent(mContext, "cbd_065", "etpshuoming");
                String url = "https://topics.example/train/children.html";
                WebViewActivity.startActivity(TrainChildTicketAddActivity.this,
                        new CommonStartParams(url));
            }

            // Keeps the link colour but drops the default underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.link));
                ds.setUnderlineText(false);
            }
        });
        spannedBuilder.append(blueTip);

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mBinding.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tipsText.setText(spannedBuilder.build());
    }

    // 选择儿童生日
    private void chooseBirthday() {
        // The picker allows dates from 1970-01-01 00:00:00.000 up to the current moment.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(1970, 0, 1, 0, 0, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);

        String birthDay = mBinding.birthdayText.getText().toString().trim();
        Date birthDayDefault;
        // With no birthday chosen yet, the picker opens exactly ten years before today, so a
        // screen opened in year Y starts on the same day in year Y-10.
        if (TextUtils.isEmpty(birthDay)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR, -10);
            birthDayDefault = calendar.getTime();
        } else {
            // Otherwise it reopens at the earlier pick, parsed back from the text that onDateSet
            // wrote with DateUtils.formatDate.
            birthDayDefault = DateUtils.parseDate(birthDay);
        }
        DatePickerDialog dialog = new DatePickerDialog(TrainChildTicketAddActivity.this,
                getString(R.string.passenger_birthday), calendarStart.getTime(), new Date(),
                birthDayDefault) {
            @Override
            protected void onDateSet(DatePickerView datePickerView, int year, int monthOfYear,
                    int dayOfMonth) {
                // Only the date fields change, so the zeroed time from onCreate is kept;
                // monthOfYear goes directly into Calendar.MONTH.
                mBirthdayCalendar.set(Calendar.YEAR, year);
                mBirthdayCalendar.set(Calendar.MONTH, monthOfYear);
                mBirthdayCalendar.set(Calendar.DATE, dayOfMonth);
                mBinding.birthdayText.setText(DateUtils.formatDate(mBirthdayCalendar.getTime()));
            }
        };
        dialog.show();
    }

    // 添加常旅
    private void addPassenger() {
        // Checks run in a fixed order (empty name, empty birthday, then illegal characters), and
        // the first failure shakes its field, shows a toast and returns.
        final String name = mBinding.nameEdit.getText().toString().trim();
        final String birthday = mBinding.birthdayText.getText().toString().trim();
        final String gender = mBinding.rbtMale.isChecked() ? "1" : "0";
        if (TextUtils.isEmpty(name)) {
            UiUtils.shakeView(mBinding.nameEdit);
            UiUtils.showToast(mContext, R.string.passenger_train_child_name_tips);
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            UiUtils.shakeView(mBinding.birthdayText);
            UiUtils.showToast(mContext, R.string.passenger_train_child_date_tips);
            return;
        }
        // find() is true as soon as any character falls outside Latin letters, the CJK range, the
        // middle dot and the period, so "Tom Li" fails on its space while "Tom.Li" passes.
        if (PATTERN.matcher(name).find()) {
            UiUtils.shakeView(mBinding.nameEdit);
            UiUtils.showToast(mContext, R.string.passenger_name_invalid_tip);
            return;
        }
        // No network call in this mode: the birthday is passed on as the displayed text rather
        // than through formatRequestDate.
        if (mIs12306Login) {
            Intent intent = new Intent();
            Linker updateLinker = new Linker();
            updateLinker.fullName = name;
            updateLinker.birthday = birthday;
            updateLinker.gender = gender;
            updateLinker.passengerType = PassengerType.CHILD; // 儿童
            intent.putExtra("params", updateLinker);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The record is saved under the current member id, and the request birthday comes from
            // mBirthdayCalendar.
            final AddLinker.ReqBody body = new AddLinker.ReqBody();
            body.memberId = AppPreferences.getMemberId(mContext);
            body.passengerType = PassengerType.CHILD; // 儿童
            body.fullName = name;
            body.birthday = DateUtils.formatRequestDate(mBirthdayCalendar.getTime());
            body.gender = gender;
            new HttpTask<AddLinker.ResBody>(this, body) {
                @Override
                protected void onSuccess(@NonNull HttpResult<AddLinker.ResBody> result) {
                    final String code = result.getResponse().getBody().code;
                    final Linker linker = result.getResponse().getBody().linker;
                    // Code "100" shows a confirm dialog. OK calls updatePassenger with the
                    // returned linker and the entered values, and Cancel leaves the screen open
                    // with nothing saved. Any other code is treated as success.
                    if ("100".equals(code)) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(TrainChildTicketAddActivity.this);
                        builder.setMessage(R.string.passenger_certificate_repeat);
                        builder.setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        updatePassenger(linker, name, birthday, gender);
                                    }
                                });
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();
                    } else {
                        addOrUpdateSuccess(result, linker);
                    }

                }
            }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();

        }
    }

    /**
     * Shared ending for add and update: the toast text is the response header's rspDesc, then the
     * linker is returned, broadcast and the activity finishes.
     */
    private void addOrUpdateSuccess(@NonNull HttpResult result, Linker linker) {
        UiUtils.showToast(mContext, result.getResponse().getHeader().getRspDesc());
        Intent intent = new Intent();
        intent.putExtra("params", linker);
        setResult(RESULT_OK, intent);
        PassengerBroadcast.sendAddBroadcast(mContext, linker);
        finish();
    }

    /**
     * Updates the existing record identified by linker.linkerId instead of creating a new one.
     */
    private void updatePassenger(@NonNull final Linker linker, final String name,
            final String birthday, final String gender) {
        final UpdateLinker.ReqBody body = new UpdateLinker.ReqBody();
        body.linkerId = linker.linkerId;
        // memberId and fullName are also written onto the linker so the returned and broadcast
        // object carries them; birthday and gender go only into the request body.
        body.memberId = linker.memberId = AppPreferences.getMemberId(mContext);
        body.passengerType = PassengerType.CHILD;
        linker.fullName = name;
        body.fullName = name;
        body.birthday = DateUtils.formatRequestDate(mBirthdayCalendar.getTime());
        body.gender = gender;
        // Contact and identity fields are copied from the returned linker so the update sends them
        // along unchanged.
        body.email = linker.email;
        body.mobile = linker.mobile;
        body.address = linker.address;
        body.identityInfo = linker.identityInfo;
        new HttpTask<EmptyBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<EmptyBody> result) {
                // The update response body is empty, so the locally modified linker is what gets
                // returned.
                addOrUpdateSuccess(result, linker);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }
}
