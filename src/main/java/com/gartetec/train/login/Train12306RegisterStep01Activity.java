/*
 * Collects a passenger name, ID card number and phone number as the first registration step,
 * checks them locally, then sends them to the Train12306CheckInfo service. The next button is
 * enabled only while all three fields are non-empty, tracked by three flags that the text watchers
 * update. On click, submit validates name, then phone, then ID card, and stops at the first
 * failure. On success it starts step two with the same three values; on error it picks a dialog or
 * a toast by the response code. A help panel swaps visibility with the form when it is opened or
 * closed.
 */
package com.gartetec.train.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.util.KeyboardUtils;
import app.util.SimpleTextWatcher;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.bus.orderwrite.IdCardValidator;
import com.gartetec.common.LengthLimitFilter;
import com.gartetec.common.passenger.edit.exception.ParamErrorException;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.widget.NightCheckLayout;
import com.gartetec.webservice.train.login.Train12306CheckInfo;

import app.databinding.Train12306RegisterStep01Binding;

import app.auth.LoginInterceptor;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import app.effect.LoadingDialogListener;

import util.input.InputUtils;

import app.params.CommonStartParams;

import java.util.regex.Pattern;

/**
 * 12306 注册
 * */
@ActivityDesc(pageId = "火车",
        pageLabel = "12306注册第一步")
@InterceptWith(LoginInterceptor.class)
@SaveInstanceNotRequired
public class Train12306RegisterStep01Activity extends BaseActivity {

    /**
     * Both are compared with the response header code in onError. One leads to a dialog whose
     * negative button opens a web page, the other to a dialog with a single acknowledge button.
     */
    private static final String EXTRA_USER_INFO_ALREADY_REGISTER = "1004414";
    private static final String EXTRA_PHONE_ALREADY_REGISTER = "1004413";
    // 只允许输入中文或英文(含大小写)且不允许输入数字
    private static final Pattern PATTERN = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5·.\\s]+$");
    private static final String EVENT_TAG = "cbd_191";
    private Train12306RegisterStep01Binding mBinding;
    /**
     * There is one flag per input. Each watcher sets its own flag and recomputes the button from
     * all three, so the button stays disabled until every field has text, whether or not that text
     * is valid.
     */
    private boolean mNameOK;
    private boolean mIdentityNumOK;
    private boolean mPhoneOK;

    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, Train12306RegisterStep01Activity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_12306_register_step01);
        mBinding.title.setText(getTitle());
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.nightCheckRoot.setOnBackButtonClickedListener(new NightCheckLayout.BackButtonListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onCheckResult(boolean isNight) {
                // The full-screen flag is set only when the check reports that it is not night.
                if (!isNight) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });
        mBinding.nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mNameOK = !TextUtils.isEmpty(s);
                mBinding.nextStepButton.setEnabled(mNameOK && mIdentityNumOK && mPhoneOK);
            }
        });
        // Name input is limited through LengthLimitFilter with 40. setFilters replaces any filters
        // already on the view.
        mBinding.nameInput.setFilters(
                new InputFilter[]{new LengthLimitFilter(40)});
        mBinding.idNumInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mIdentityNumOK = !TextUtils.isEmpty(s);
                mBinding.nextStepButton.setEnabled(mNameOK && mIdentityNumOK && mPhoneOK);
            }
        });
        mBinding.phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mPhoneOK = !TextUtils.isEmpty(s);
                mBinding.nextStepButton.setEnabled(mNameOK && mIdentityNumOK && mPhoneOK);
            }
        });
        mBinding.passengerNameDesc.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.passengerNameDesc.getRoot().setVisibility(View.GONE);
                mBinding.registerInfoLayout.setVisibility(View.VISIBLE);
            }
        });
        // Hides the keyboard before swapping the form for the name description panel. The panel's
        // close button does the reverse swap.
        mBinding.descImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(Train12306RegisterStep01Activity.this);
                mBinding.passengerNameDesc.getRoot().setVisibility(View.VISIBLE);
                mBinding.registerInfoLayout.setVisibility(View.GONE);
            }
        });
        mBinding.nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked on every click, before any validation runs.
                Tracker.trackEvent(mContext, EVENT_TAG, "xiayibu");
                try {
                    submit();
                } catch (ParamErrorException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submit() throws ParamErrorException {
        // The name is checked first and throws on failure, while the phone and ID card checks
        // return false instead.
        final String passengerName = getPassengerName(mBinding.nameInput);
        if (!InputUtils.validatePhoneInput(mBinding.phoneInput)) {
            return;
        }
        if (!validateIdCard(mBinding.idNumInput)) {
            return;
        }
        Train12306CheckInfo.ReqBody reqBody = new Train12306CheckInfo.ReqBody();
        // The ID card is trimmed the same way validateIdCard trims it before checking, so the
        // value sent is the value validated.
        reqBody.idCard = mBinding.idNumInput.getText().toString().trim();
        reqBody.mobileNo = mBinding.phoneInput.getText().toString().trim();
        reqBody.passengerName = passengerName;
        HttpTask<EmptyBody> task = new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                Train12306RegisterStep02Activity.RegisterParams params = new Train12306RegisterStep02Activity.RegisterParams();
                // Phone and ID are read from the fields again when the response arrives, while the
                // name comes from the value captured before the request.
                params.idCard = mBinding.idNumInput.getText().toString().trim();
                params.mobileNo = mBinding.phoneInput.getText().toString().trim();
                params.passengerName = passengerName;
                Train12306RegisterStep02Activity.startActivity(Train12306RegisterStep01Activity.this.mContext, params);
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // The header code chooses the reaction, and the header description is the message
                // in every branch.
                final String code = error.getHeader().getRspCode();
                final String msg = error.getHeader().getRspDesc();
                if (EXTRA_USER_INFO_ALREADY_REGISTER.equals(code)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Train12306RegisterStep01Activity.this.mContext);
                    builder.setMessage(msg);
                    // The dialog is not cancelable, so it closes only through a button. The
                    // negative button opens the page in WebViewActivity.
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setNegativeButton(R.string.train_register_12306_strategy, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "https://topics.example/notice/huoche/stationCheck/stationCheck.html";
                            WebViewActivity.startActivity(Train12306RegisterStep01Activity.this.getContext(), new CommonStartParams(url));
                        }
                    });
                    builder.show();
                } else if (EXTRA_PHONE_ALREADY_REGISTER.equals(code)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Train12306RegisterStep01Activity.this.mContext);
                    builder.setMessage(msg);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.known, null);
                    builder.show();
                } else {
                    UiUtils.showToast(Train12306RegisterStep01Activity.this.mContext, msg);
                }
            }
        };
        // A loading dialog effect is attached for the request. ignoreError is called before
        // startRequest, and onError above shows its own dialog or toast.
        task.appendUIEffect(LoadingDialogListener.create());
        task.ignoreError();
        task.startRequest(true);
    }


    @NonNull
    protected String getPassengerName(@NonNull EditText editText) throws ParamErrorException {
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiUtils.shakeView(editText);
            UiUtils.showToast(this, R.string.passenger_name_absent_warning);
            throw new ParamErrorException("");
        } else if (!PATTERN.matcher(name).matches()) {
            UiUtils.shakeView(editText);
            UiUtils.showToast(this, R.string.train_register_12306_name_warning);
            throw new ParamErrorException("");
        }
        return name;
    }

    /**
     * Empty and invalid numbers get the same toast and shake. It returns true only when the
     * trimmed value is non-empty and accepted by IdCardValidator.isValid.
     */
    private boolean validateIdCard(@NonNull EditText editText) {
        String idCard = editText.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            UiUtils.showToast(mContext, R.string.train_register_12306_id_warning);
            UiUtils.shakeView(editText);
            return false;
        } else if (!IdCardValidator.isValid(idCard)) {
            UiUtils.showToast(mContext, R.string.train_register_12306_id_warning);
            UiUtils.shakeView(editText);
            return false;
        }
        return true;
    }

}
