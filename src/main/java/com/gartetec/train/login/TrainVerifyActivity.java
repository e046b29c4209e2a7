/*
 * Collects a phone number and a six-character code, then sends them as a VerifyMobile request
 * together with the account number and member id. When verification succeeds, it stores the
 * returned mobile number, calls setMarkFor12306 with true, returns RESULT_OK and finishes. The
 * account number and alert flag arrive as intent extras and are written to and read from the
 * saved-state bundle under the same keys, so a recreated screen keeps them. initView attaches a
 * watcher to each field so that the verify button is enabled only while both fields pass, and it
 * pre-fills the phone from AppPreferences. In alert mode, or whenever verification fails, the
 * outcome is shown in a dialog whose OK button either completes the success path or just closes
 * the dialog so the user can retry.
 */
package com.gartetec.train.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.databinding.VerifyMobileBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormValidator;
import app.util.SimpleTextWatcher;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.train.TrainPreferences;
import com.gartetec.webservice.train.login.VerifyMobile;

@ActivityDesc(pageId = "火车", pageLabel = "火车票核验页")
public class TrainVerifyActivity extends BaseActivity {

    /**
     * Key for the alert flag, used both as the intent extra and as the saved-state key; the
     * account number uses the literal "params" key in the same two places.
     */
    private static final String EXTRA_ALERT = "alert";

    private VerifyMobileBinding mBinding;

    @Nullable
    private String mAccountNo;
    /**
     * When true, even a successful verification is reported through a dialog before the screen
     * finishes; it reads as false when the extra is absent.
     */
    private boolean mAlert;
    /**
     * Each flag records whether its field currently passes its watcher check; the verify button is
     * enabled only when both are true.
     */
    private boolean mPhoneOk = false;
    private boolean mCodeOk = false;

    /**
     * Launches the screen for a result: the caller gets RESULT_OK only after a successful
     * verification, and otherwise the framework's default RESULT_CANCELED, for example when the
     * user backs out.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode,
                                              String accountNo, boolean alert) {
        final Intent intent = new Intent(activity, TrainVerifyActivity.class);
        intent.putExtra("params", accountNo);
        intent.putExtra(EXTRA_ALERT, alert);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_verify_mobile);
        // A non-null bundle means the activity is being recreated, so the saved values take
        // precedence over the original intent extras.
        if (savedInstanceState != null) {
            mAccountNo = savedInstanceState.getString("params");
            mAlert = savedInstanceState.getBoolean(EXTRA_ALERT, false);
        } else if (getIntent() != null) {
            mAccountNo = getIntent().getStringExtra("params");
            mAlert = getIntent().getBooleanExtra(EXTRA_ALERT, false);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("params", mAccountNo);
        outState.putBoolean(EXTRA_ALERT, mAlert);
    }

    /**
     * On recreation this runs after onCreate and reads the same keys, so the fields end up with
     * the values onCreate already loaded.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAccountNo = savedInstanceState.getString("params");
        mAlert = savedInstanceState.getBoolean(EXTRA_ALERT);
    }

    private void initView() {
        final TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(getTips());
        mBinding.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when validatePhone accepts the phone field; the code
                // field is checked only through the button's enabled state.
                if (FormValidator.validatePhone(mBinding.phoneNumberEdit)) {
                    final VerifyMobile.ReqBody reqBody = new VerifyMobile.ReqBody();
                    reqBody.accountNo = mAccountNo;
                    reqBody.captcha = mBinding.codeEdit.getText().toString().trim();
                    reqBody.memberId = AppPreferences.getMemberId(mContext);
                    reqBody.mobileNo = mBinding.phoneNumberEdit.getText().toString().trim();
                    new HttpTask<VerifyMobile.ResBody>(TrainVerifyActivity.this, reqBody) {
                        @Override
                        protected void onSuccess(@NonNull HttpResult<VerifyMobile.ResBody> result) {
                            super.onSuccess(result);
                            // isVerifySuccess is a string flag interpreted by
                            // JsonUtils.isTrueString; verifyFailMsg is the dialog text both on
                            // failure and on an alert-mode success.
                            final VerifyMobile.ResBody resBody = result.getResponse().getBody();
                            // In alert mode the result is always shown in a dialog first
                            if (TrainVerifyActivity.this.mAlert || !JsonUtils.isTrueString(resBody.isVerifySuccess)) {
                                final AlertDialog.Builder builder =
                                        new AlertDialog.Builder(TrainVerifyActivity.this.mContext);
                                builder.setMessage(resBody.verifyFailMsg);
                                builder.setPositiveButton(
                                        TrainVerifyActivity.this.getString(android.R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(@NonNull DialogInterface dialog,
                                                                int which) {
                                                // The same dialog serves both outcomes, so success
                                                // is checked again here: on success it runs the same
                                                // store-and-finish steps as the direct path, and on
                                                // failure it only dismisses, leaving the entered
                                                // values for another attempt.
                                                if (JsonUtils.isTrueString(resBody.isVerifySuccess)) {
                                                    TrainPreferences.setVerifyPhone(TrainVerifyActivity.this.mContext, resBody.mobileNo);
                                                    TrainPreferences.setMarkFor12306(TrainVerifyActivity.this.mContext, true);
                                                    TrainVerifyActivity.this.setResult(RESULT_OK);
                                                    TrainVerifyActivity.this.finish();
                                                } else {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                builder.show();
                            } else {
                                // Direct success path outside alert mode; the phone persisted is
                                // the one returned by the server, not the text typed in the field.
                                TrainPreferences.setVerifyPhone(TrainVerifyActivity.this.mContext, resBody.mobileNo);
                                TrainPreferences.setMarkFor12306(TrainVerifyActivity.this.mContext, true);
                                TrainVerifyActivity.this.setResult(RESULT_OK);
                                TrainVerifyActivity.this.finish();
                            }
                        }
                    }.appendUIEffect(LoadingDialogListener.create()).startRequest(true);
                }
            }
        });

        // The only check here is non-emptiness; the phone's format is checked by validatePhone at
        // click time.
        mBinding.phoneNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneOk = !TextUtils.isEmpty(s);
                mBinding.verifyButton.setEnabled(mPhoneOk && mCodeOk);
            }
        });
        // Set after the watcher is attached so the watcher fires on the pre-filled value and
        // mPhoneOk reflects it; if this ran first, a stored number would not count toward enabling
        // the button until the user edited the field.
        mBinding.phoneNumberEdit.setText(AppPreferences.getPhoneNumber(mContext));

        mBinding.codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                // Exactly six characters are required: with five the button stays disabled, the
                // sixth enables it if a phone is present, and a seventh disables it again.
                mCodeOk = !TextUtils.isEmpty(s) && s.length() == 6;
                mBinding.verifyButton.setEnabled(mPhoneOk && mCodeOk);
            }
        });
    }

    /**
     * Builds the tip from five string resources in order, alternating colours (tip1, tip3 and tip5
     * in primary, tip2 and tip4 in red), all at the same absolute list text size.
     */
    private Spanned getTips(){
        SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
        StyledTextBuilder builder1 = new StyledTextBuilder(getString(R.string.train_verify_tip1))
                .setForegroundColor(
                        ContextCompat.getColor(mContext, R.color.primary))
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        spannedTextBuilder.append(builder1);
        StyledTextBuilder builder2 = new StyledTextBuilder(getString(R.string.train_verify_tip2))
                .setForegroundColor(
                        ContextCompat.getColor(mContext, R.color.red))
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        spannedTextBuilder.append(builder2);
        StyledTextBuilder builder3 = new StyledTextBuilder(getString(R.string.train_verify_tip3))
                .setForegroundColor(
                        ContextCompat.getColor(mContext, R.color.primary))
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        spannedTextBuilder.append(builder3);
        StyledTextBuilder builder4 = new StyledTextBuilder(getString(R.string.train_verify_tip4))
                .setForegroundColor(
                        ContextCompat.getColor(mContext, R.color.red))
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        spannedTextBuilder.append(builder4);
        StyledTextBuilder builder5 = new StyledTextBuilder(getString(R.string.train_verify_tip5))
                .setForegroundColor(
                        ContextCompat.getColor(mContext, R.color.primary))
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        spannedTextBuilder.append(builder5);
        return spannedTextBuilder.build();
    }
}
