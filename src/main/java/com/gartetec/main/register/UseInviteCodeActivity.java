/*
 * Lets the user enter an invite code to be granted points. onCreate loads the current points into
 * a label and links the rules text to a web page. The toolbar's OK item sends the trimmed code
 * together with the device id and the stored member id. The activity finishes with RESULT_OK after
 * a successful grant and also when the close icon is pressed.
 */
package com.gartetec.main.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.commonhandler.BeInvitedGrantPoints;
import com.gartetec.webservice.commonhandler.GetInvitePoints;

/**
 * 使用邀请码界面
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共", pageLabel = "使用邀请码")
public class UseInviteCodeActivity extends BaseActivity {
    private TextView mPointsNumText;
    private EditText mInviteCodeEdit;

    /**
     * The caller gets the outcome in onActivityResult under requestCode. No extras are passed in.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UseInviteCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_invite_code);
        mPointsNumText = findViewById(R.id.tv_point_number);
        mInviteCodeEdit = findViewById(R.id.et_invite_code);
        WebLinkTextView inviteRuleText = findViewById(R.id.tv_invite_code_rule);
        String uri = "https://pages.example/zhuanti/notice/vipcenter/inviteRules.html";
        inviteRuleText.setLink(uri);
        postGetInvitePoints();
    }

    @Override
    protected void onCreateToolBar(@NonNull Toolbar toolbar) {
        super.onCreateToolBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_navigation_close);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The close icon also returns RESULT_OK, so RESULT_OK on its own does not mean that points
        // were granted.
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Other items, such as the OK item added in onCreateOptionsMenu, are dispatched by the
            // toolbar menu helper.
            getToolbarMenuHelper().performItemClick(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override
            public void run() {
                postGrantPoints();
            }
        });
        return true;
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    private void postGetInvitePoints() {
        new HttpTask<GetInvitePoints.ResBody>(this, new GetInvitePoints()) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetInvitePoints.ResBody> result) {
                super.onSuccess(result);
                GetInvitePoints.ResBody body = result.getResponse().getBody();
                // The label is filled only when the points request succeeds. The value is shown
                // exactly as the server returned it.
                mPointsNumText.setText(body.points);
            }
        }.startRequest();
    }

    private void postGrantPoints() {
        BeInvitedGrantPoints.ReqBody body = new BeInvitedGrantPoints.ReqBody();
        body.deviceNo = SystemUtils.getDeviceId(this);
        // A code that is empty after trimming only shows a toast. No request is sent, and the
        // screen stays open.
        if (TextUtils.isEmpty(mInviteCodeEdit.getText().toString().trim())) {
            UiUtils.showToast(this, R.string.register_input_correct_invite_code);
        } else {
            body.invitationCode = mInviteCodeEdit.getText().toString().trim();
            body.memberId = AppPreferences.getMemberId(this);
            new HttpTask<EmptyBody>(this, body) {
                @Override
                protected void onSuccess(HttpResult<EmptyBody> result) {
                    // No response body is needed. Finishing here hands RESULT_OK back to the
                    // caller.
                    setResult(RESULT_OK);
                    finish();
                }
            }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
        }
    }
}
