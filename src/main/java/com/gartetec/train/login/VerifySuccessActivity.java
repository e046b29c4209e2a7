/*
 * Shows the currently verified phone number between a prefix and a suffix, and lets the user
 * change it by opening TrainVerifyActivity in alert mode with the stored login number. When that
 * screen returns, the text is rebuilt from TrainPreferences, so it shows the new number after a
 * successful verification and the previous one otherwise.
 */
package com.gartetec.train.login;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.View;

import app.databinding.VerifySuccessBinding;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.track.ActivityDesc;
import com.gartetec.train.TrainPreferences;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "火车", pageLabel = "火车票核验成功页")
public class VerifySuccessActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise a return from the verify screen.
     */
    private static final int REQUEST_CODE_VERIFY = 0xa5;

    private VerifySuccessBinding binding;

    public static void startActivity(@NonNull Activity activity) {
        final Intent intent = new Intent(activity, VerifySuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_success);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_success);
        binding.phoneText.setText(getTips());
        binding.modifyPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alert mode makes the verify screen confirm success in a dialog before it returns
                // here.
                TrainVerifyActivity.startActivityForResult(VerifySuccessActivity.this,
                        REQUEST_CODE_VERIFY, TrainPreferences.getLoginNo(mContext), true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers a refresh because getTips reads the stored phone again; the
        // refresh runs only once the binding has been set.
        if (requestCode == REQUEST_CODE_VERIFY && binding != null) {
            binding.phoneText.setText(getTips());
        }
    }


    /**
     * Builds three segments at the hint text size: the prefix and suffix in the hint colour, with
     * the stored verified phone between them in red.
     */
    private Spanned getTips() {
        SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
        StyledTextBuilder prefixText = new StyledTextBuilder(
                getString(R.string.train_verify_success_phone_pre))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.hint))
                .setAbsoluteSize(
                        getResources().getDimensionPixelSize(R.dimen.text_size_hint));
        spannedTextBuilder.append(prefixText);

        StyledTextBuilder phoneNumberText = new StyledTextBuilder(
                TrainPreferences.getVerifyPhone(mContext))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.red))
                .setAbsoluteSize(
                        getResources().getDimensionPixelSize(R.dimen.text_size_hint));
        spannedTextBuilder.append(phoneNumberText);

        StyledTextBuilder suffixText = new StyledTextBuilder(
                getString(R.string.train_verify_success_phone_suf))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.hint))
                .setAbsoluteSize(
                        getResources().getDimensionPixelSize(R.dimen.text_size_hint));
        spannedTextBuilder.append(suffixText);
        return spannedTextBuilder.build();
    }
}
