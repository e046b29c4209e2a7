/*
 * A debug screen that raises a local push notification from typed fields. On click it builds a
 * PushMsgEntity from the app link and expiry days and passes it, with the title and content, to
 * XGPushReceiverAdapter.showMessage. When that call reports true, the screen shows a toast and
 * closes itself.
 */
package com.gartetec.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.core.push.XGPushReceiverAdapter;
import com.gartetec.track.ActivityDesc;

import app.database.DatabaseHelper;
import app.servicetype.JsonUtils;

/**
 * 推送测试
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "测试", pageLabel = "推送测试")
public class PushDebugActivity extends BaseActivity {

    /**
     * These input fields are bound in onCreate and read again on every button click, always after
     * trimming.
     */
    private EditText mAppLinkEdit;
    private EditText mPushTitleEdit;
    private EditText mPushContentEdit;
    private EditText mExpirationDaysEdit;

    /**
     * Launches the screen with no extras, so every field starts empty.
     */
    public static void startActivity(@NonNull Activity srcActivity) {
        Intent intent = new Intent(srcActivity, PushDebugActivity.class);
        srcActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_push_debug);

        setTitle("推送测试");

        mAppLinkEdit = findViewById(R.id.et_app_link);
        mPushTitleEdit = findViewById(R.id.et_push_title);
        mPushContentEdit = findViewById(R.id.et_push_content);
        mExpirationDaysEdit = findViewById(R.id.et_expiration_days);

        Button pushTestBtn = findViewById(R.id.pushTestBtn);
        pushTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appLink = mAppLinkEdit.getText().toString().trim();
                String pushTitle = mPushTitleEdit.getText().toString().trim();
                String pushContent = mPushContentEdit.getText().toString().trim();
                String pushExp = mExpirationDaysEdit.getText().toString().trim();
                // When this check on the app link returns true, the click ends here and no entity
                // is built.
                if (FormValidator.checkNotEmpty(appLink, "appLink")) {
                    return;
                }

                // Title and content are not stored on the entity; they reach showMessage as
                // separate arguments.
                PushMsgEntity pushMsgEntity = new PushMsgEntity();
                pushMsgEntity.setAppLink(appLink);
                // The expiry text is converted by JsonUtils.parseInt, and no other check is made
                // on it here.
                pushMsgEntity.setExpirationDays(JsonUtils.parseInt(pushExp));

                boolean notified = XGPushReceiverAdapter.showMessage(mContext,
                        DatabaseHelper.getInstance(mContext),
                        pushTitle, pushContent, pushMsgEntity);
                // When showMessage returns false, the screen stays open with no message, so the
                // fields can be edited and sent again.
                if (notified) {
                    UiUtils.showToast(mContext, "推送消息已发送");
                    finish();
                }
            }
        });
    }
}
