/*
 * Starts a password reset by sending the phone number typed by the user to the verify-code
 * service. The submit button checks the number with FormValidator and only then sends the request.
 * When the request succeeds, a dialog that cannot be dismissed by tapping outside or pressing back
 * confirms that the code was sent. Its OK button opens ResetPasswordActivity with the phone
 * number.
 */
package com.gartetec.main.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormValidator;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.memberhandler.GetVerifyCode;

/**
 * Activity for {@link com.gartetec.webservice.memberhandler.GetVerifyCode}
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "", pageLabel = "")
public class FindPasswordActivity extends BaseActivity {

    private EditText mPhoneNumberEdit;
    private Button mSubmitBtn;

    /**
     * Plain start with no result, since the reset flow continues in ResetPasswordActivity.
     */
    public static void startActivity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        mPhoneNumberEdit = findViewById(R.id.et_phone_number);
        mSubmitBtn = findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatePhone gets the EditText itself, so any error feedback stays with
                // FormValidator; the number is trimmed only after it passes.
                if (FormValidator.validatePhone(mPhoneNumberEdit)) {
                    String phoneNumber = mPhoneNumberEdit.getText().toString().trim();
                    postGetSecurityCodeRequest(phoneNumber);
                }
            }
        });
    }

    private void postGetSecurityCodeRequest(String phoneNumber) {
        final GetVerifyCode.ReqBody reqBody = new GetVerifyCode.ReqBody();
        reqBody.mobileNo = phoneNumber;
        reqBody.typeId = "2";
        // EmptyBody is the expected reply type, so onSuccess uses only the fact that the call
        // succeeded.
        new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult result) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setMessage(R.string.security_code_already_sent);
                alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The number is read from the field again at this point, not taken from
                        // the request that was sent.
                        ResetPasswordActivity.startActivity(FindPasswordActivity.this, mPhoneNumberEdit.getText().toString().trim());
                    }
                });
                // Without cancel, the OK button is the only way to close the dialog; this activity
                // stays on the back stack beneath the reset screen.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }.startRequest();
    }
}
