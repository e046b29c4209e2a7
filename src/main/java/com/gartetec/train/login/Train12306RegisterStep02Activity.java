/*
 * Second registration step: collects an account name and password, checks them, and sends them
 * with the step-one values to Train12306Register. RegisterParams carries the ID card, phone and
 * name from step one as a Serializable extra under "params". onSaveInstanceState writes it back
 * under the same key, so a recreated activity reads it from the bundle instead of the intent. The
 * next button is enabled only while both fields have text. On success step three starts with the
 * phone number, and any error shows the response description in a dialog.
 */
package com.gartetec.train.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.ParamsValidator;
import app.util.SimpleTextWatcher;
import app.util.UiUtils;
import app.util.FormValidator;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.train.login.Train12306Register;

import app.databinding.Train12306RegisterStep02Binding;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import app.effect.LoadingDialogListener;

import util.input.InputUtils;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * 12306 注册
 * */
@ActivityDesc(pageId = "火车",
        pageLabel = "12306注册第二步")
public class Train12306RegisterStep02Activity extends BaseActivity {
    private static final String EVENT_TAG = "cbd_192";
    /**
     * The name must start with a letter followed by 5 to 29 letters, digits, '_' or '-', so 6 to
     * 30 characters in all: "a12345" matches, while "1abcde" and "abc" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("^[A-Za-z][A-Za-z0-9_-]{5,29}+$");
    private Train12306RegisterStep02Binding mBinding;
    private boolean mUserNameOK;
    private boolean mPasswordOK;
    @Nullable
    public RegisterParams mParams;

    public static void startActivity(@NonNull Context context, RegisterParams params) {
        Intent intent = new Intent(context, Train12306RegisterStep02Activity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_train_12306_register_step02);
        if (savedInstanceState != null) {
            mParams = (RegisterParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (RegisterParams) getIntent().getSerializableExtra("params");
        }
        mBinding.nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mUserNameOK = !TextUtils.isEmpty(s);
                mBinding.nextStepButton.setEnabled(mUserNameOK && mPasswordOK);
            }
        });
        mBinding.passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mPasswordOK = !TextUtils.isEmpty(s);
                mBinding.nextStepButton.setEnabled(mUserNameOK && mPasswordOK);
            }
        });
        mBinding.nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "xiayibu");
                // The user name is checked before the password. Each check reports its own
                // failure, and a failure ends the click.
                if (!validate12306UserName(mBinding.nameInput)) {
                    return;
                }
                if (!InputUtils.validatePasswordInput(mBinding.passwordInput)) {
                    return;
                }
                Train12306Register.ReqBody reqBody = new Train12306Register.ReqBody();
                reqBody.accountNo = mBinding.nameInput.getText().toString().trim();
                reqBody.passWord = mBinding.passwordInput.getText().toString().trim();
                // Step-one values come from mParams, and reqBody also gets the member ID stored in
                // AppPreferences.
                reqBody.idCard = mParams.idCard;
                reqBody.mobileNo = mParams.mobileNo;
                reqBody.passengerName = mParams.passengerName;
                reqBody.memberId = AppPreferences.getMemberId(mContext);
                HttpTask<EmptyBody> task = new HttpTask<EmptyBody>(
                        Train12306RegisterStep02Activity.this, reqBody) {
                    @Override
                    protected void onSuccess(HttpResult<EmptyBody> result) {
                        super.onSuccess(result);
                        // Step three receives only the phone number from the step-one values.
                        Train12306RegisterStep03Activity.startActivity(Train12306RegisterStep02Activity.this.mContext,
                                mParams.mobileNo);
                    }

                    @Override
                    protected void onError(@NonNull HttpError error) {
                        super.onError(error);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Train12306RegisterStep02Activity.this.mContext);
                        // Every error code gets the same dialog with the response description, and
                        // the dialog can only be closed with its OK button.
                        builder.setMessage(error.getHeader().getRspDesc());
                        builder.setCancelable(false);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.show();
                    }
                };
                task.appendUIEffect(LoadingDialogListener.create());
                task.ignoreError();
                task.startRequest(true);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    /**
     * Checks the trimmed text. An empty name shows the same missing-name message as step one, and
     * a pattern failure shows a message specific to user names.
     */
    protected boolean validate12306UserName(@NonNull EditText editText) {
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiUtils.shakeView(editText);
            UiUtils.showToast(this, R.string.passenger_name_absent_warning);
            return false;
        } else if (!PATTERN.matcher(name).matches()) {
            UiUtils.shakeView(editText);
            UiUtils.showToast(this, R.string.train_register_12306_user_name_error);
            return false;
        }
        return true;
    }

    public static class RegisterParams implements ParamsValidator, Serializable {
        public String idCard; // 证件号
        public String mobileNo; // 手机号
        public String passengerName; //姓名

        /**
         * Checks the ID card, phone and name in that order, and returns false as soon as any
         * checkNotEmpty call returns true. It returns true only when all three calls return false.
         */
        @Override
        public boolean isParamsValid() {
            if (FormValidator.checkNotEmpty(idCard, "IDCard")) {
                return false;
            }
            if (FormValidator.checkNotEmpty(mobileNo, "mobileNo")) {
                return false;
            }
            if (FormValidator.checkNotEmpty(passengerName, "passengerName")) {
                return false;
            }
            return true;
        }
    }

}
