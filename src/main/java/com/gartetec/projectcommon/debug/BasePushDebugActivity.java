/*
 * Lets a tester simulate an incoming push. The values typed into the app link, title, content and
 * expiration-day fields are packed up and passed to XGPushReceiverAdapter.handlePushMessage as if
 * a push had arrived. Subclasses provide the DbUtils used for that call. The screen closes only
 * when the handler reports the message as handled.
 */
package com.gartetec.projectcommon.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.push.PushMsgEntity;
import com.gartetec.projectcommon.push.XGPushReceiverAdapter;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.webservice.JsonUtils;

import app.database.DbUtils;

public abstract class BasePushDebugActivity extends BaseActivity {

    private EditText mAppLinkEdit;
    private EditText mPushTitleEdit;
    private EditText mPushContentEdit;
    private EditText mExpirationDaysEdit;
    private Button mPushBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_debug);
        setTitle("推送测试");

        mAppLinkEdit = findViewById(R.id.et_app_link);
        mPushTitleEdit = findViewById(R.id.et_push_title);
        mPushContentEdit = findViewById(R.id.et_push_content);
        mExpirationDaysEdit = findViewById(R.id.et_expiration_days);
        mPushBtn = findViewById(R.id.pushTestBtn);

        mPushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appLink = mAppLinkEdit.getText().toString().trim();
                String pushTitle = mPushTitleEdit.getText().toString().trim();
                String pushContent = mPushContentEdit.getText().toString().trim();
                String expirationDays = mExpirationDaysEdit.getText().toString().trim();
                // When ParamValidator.isValidParam returns true for the app link, the click ends
                // here and nothing is sent.
                if (ParamValidator.isValidParam(appLink, "appLink")) {
                    return;
                }
                PushMsgEntity entity = new PushMsgEntity();
                entity.setAppLink(appLink);
                // Expiration days come from JsonUtils.parseInt on the trimmed text; the title and
                // content go to the handler directly rather than into the entity.
                entity.setExpirationDays(JsonUtils.parseInt(expirationDays));

                boolean handled = XGPushReceiverAdapter.handlePushMessage(mContext, getDbUtils(), pushTitle, pushContent, entity);
                // If the handler returns false, the activity stays open with the entered values.
                if (handled) {
                    ToastUtils.showToast(mContext, "推送消息已发送");
                    finish();
                }
            }
        });
    }

    public abstract DbUtils getDbUtils();

}
