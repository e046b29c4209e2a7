/*
 * Shows the signed-in member's profile and sends each row to its editor. On create it either opens
 * login or registers row clicks and fetches the profile with GetMemberInfo. The response method
 * loadMemberInfo(ResBody) saves key fields to app settings and fills the text views. Nickname,
 * real name and signature open EditUserInfoActivity, and the phone row opens
 * ChangePhoneNumberActivity; a successful result from either triggers a fresh fetch. Despite its
 * name, the no-argument loadMemberInfo sends an UpdateMemberInfo request built from mResBody.
 */
package com.gartetec.common.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.AppSettings;
import com.gartetec.common.CbdApplication;
import com.gartetec.common.ui.LoginActivity;
import com.gartetec.androidcommon.image.ImageLoader;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.memberhandler.GetMemberInfo;
import com.gartetec.webservice.memberhandler.UpdateMemberInfo;

/**
 * 个人中心
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Every tracking call on this screen uses this id together with a per-action label.
     */
    private static final String EVENT_ID = "cbd_027";
    private static final int REQUEST_CODE_UPDATE_USER_INFO = 1;
    private static final int REQUEST_CODE_CHANGE_PHONE_NUMBER = 2;
    /**
     * Gender is stored as string codes.
     */
    public static final String MALE = "1";
    public static final String FEMALE = "0";

    /**
     * Package-visible; this class only reads it, passing it to EditUserInfoActivity and copying it
     * into the update request.
     */
    GetMemberInfo.ResBody mResBody; // 返回用户信息
    /**
     * A single body is reused: each update call overwrites its profile fields but never writes
     * gender, so gender keeps whatever value was set on it before.
     */
    UpdateMemberInfo.ReqBody mReqBody = new UpdateMemberInfo.ReqBody();// 修改信息请求
    
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // When not logged in, initialization is skipped and login opens with REQUEST_CODE_LOGIN.
        // onActivityResult finishes this screen for that code whatever the result, so it reloads
        // only when opened again.
        if (!AppSettings.isLoggedIn(mContext)) {
            LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN);
        } else {
            onActivityInitialize();
        }
    }

    /**
     * Registers this activity as the click handler for every profile row, then fetches the
     * profile.
     */
    private void onActivityInitialize() {
        findViewById(R.id.userFace).setOnClickListener(this);
        findViewById(R.id.nickname).setOnClickListener(this);
        findViewById(R.id.name).setOnClickListener(this);
        findViewById(R.id.gender).setOnClickListener(this);
        findViewById(R.id.signature).setOnClickListener(this);
        findViewById(R.id.mobile_number).setOnClickListener(this);
        findViewById(R.id.modify_password).setOnClickListener(this);
        findViewById(R.id.logout_btn).setOnClickListener(this);
        loadUserInfo();
    }
    //================================================================================
    // 请求接口
    //================================================================================

    /** 请求修改用户信息接口 */
    final void loadMemberInfo() {
        // The member id comes from application storage, not from mResBody.
        mReqBody.memberId = CbdApplication.getMemberId(mContext);
        mReqBody.email = mResBody.email; // 邮箱
        mReqBody.headerImage = mResBody.headImage; // 头像
        mReqBody.loginName = mResBody.loginName; // 登录名
        mReqBody.signature = mResBody.signature; // 个性签名
        mReqBody.fullName = mResBody.fullName;  //真实姓名
        mReqBody.aliasName = mResBody.aliasName; // 昵称

        new UserCenterUpdateRequest(this, this, new UpdateMemberInfo(), mReqBody)
                .startRequest();
    }

    /** 请求获取用户信息接口 */
    final void loadUserInfo() {
        // The query carries both the stored member id and the stored mobile number, and a loading
        // dialog covers the wait.
        GetMemberInfo.ReqBody reqBody = new GetMemberInfo.ReqBody();
        reqBody.memberId = CbdApplication.getMemberId(this);
        reqBody.mobileNo = AppSettings.getMobileNo(this);
        new GetMemberInfoRequest(this, this, new GetMemberInfo(), reqBody)
                .withLoadingDialog()
                .startRequest();
    }

    //================================================================================
    // 请求接口结束
    //================================================================================


    //================================================================================
    // Response
    //================================================================================

    final void loadMemberInfo(GetMemberInfo.ResBody resBody) {
        // Saves to settings first, so screens that read AppSettings, such as the old number in
        // ChangePhoneNumberActivity, see the fresh values.
        CbdApplication.setMemberId(mContext, resBody.memberId);
        AppSettings.setAliasName(mContext, resBody.aliasName);
        AppSettings.setAuthorizeCode(mContext, resBody.authorizeCode);
        AppSettings.setFullName(mContext, resBody.fullName);
        AppSettings.setMobileNo(mContext, resBody.mobileNo);
        AppSettings.setGender(mContext, resBody.gender);

        // The avatar is loaded only when a URL is present; otherwise the view keeps what it
        // already shows.
        if (!TextUtils.isEmpty(resBody.headImage)) {
            ImageView userFace = findViewById(R.id.userFace);
            ImageLoader.with(mContext).load(resBody.headImage).into(userFace);
        }

        TextView aliasNameText = findViewById(R.id.alias_name);
        aliasNameText.setText(resBody.aliasName);

        TextView fullNameText = findViewById(R.id.full_name);
        fullNameText.setText(resBody.fullName);

        // Only "0" shows as female, so "1", an empty string or null all show as male.
        String gender = FEMALE.equals(resBody.gender) ? getString(R.string.female) : getString(R.string.male);
        TextView genderText = findViewById(R.id.my_gender);
        genderText.setText(gender);

        TextView signatureText = findViewById(R.id.signature_text);
        signatureText.setText(resBody.signature);

        TextView mobileNoText = findViewById(R.id.current_mobile_number);
        mobileNoText.setText(resBody.mobileNo);
    }
    //================================================================================
    // Response end
    //================================================================================
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Both editor cases refetch only on RESULT_OK with a success flag, so a cancelled
            // editor leaves the shown profile as it was.
            case REQUEST_CODE_CHANGE_PHONE_NUMBER: {
                // 修改手机号
                if (resultCode == RESULT_OK) {
                    ChangePhoneResult result = ChangePhoneNumberActivity.getActivityResult(data);
                    if (result.success) {
                        loadUserInfo();
                    }
                }
                break;
            }
            case REQUEST_CODE_UPDATE_USER_INFO: {
                // 昵称，真是姓名，签名修改
                if (resultCode == RESULT_OK) {
                    EditUserInfoResult result = EditUserInfoActivity.getActivityResult(data);
                    if (result.success) {
                        loadUserInfo();
                    }
                }
                break;
            }
            case REQUEST_CODE_LOGIN: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is tracked before the default handling closes the screen.
        EventTracker.trackEvent(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userFace: {
                break;
            }
            case R.id.nickname: {
                EventTracker.trackEvent(mContext, EVENT_ID, "nicheng");
                // The type argument picks the field (1, 2 or 3), and the last argument is the
                // input limit: 15 for nickname and real name, 25 for signature.
                EditUserInfoActivity.startActivity(this, REQUEST_CODE_UPDATE_USER_INFO, mResBody, 1, 15);
                break;
            }
            case R.id.name: {
                EventTracker.trackEvent(mContext, EVENT_ID, "xingming");
                EditUserInfoActivity.startActivity(this, REQUEST_CODE_UPDATE_USER_INFO, mResBody, 2, 15);
                break;
            }
            case R.id.gender: {
                EventTracker.trackEvent(mContext, EVENT_ID, "xingbie");
                // Items are listed female then male, at indexes 0 and 1, and GenderChoiceListener
                // receives this activity to act on the choice.
                new AlertDialog.Builder(this)
                        .setIcon(null)
                        .setItems(new String[] {getString(R.string.female), getString(R.string.male)}, new GenderChoiceListener(this))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            }
            case R.id.signature: {
                EventTracker.trackEvent(mContext, EVENT_ID, "gerenqianming");
                EditUserInfoActivity.startActivity(this, REQUEST_CODE_UPDATE_USER_INFO, mResBody, 3, 25);
                break;
            }
            case R.id.mobile_number: {
                EventTracker.trackEvent(mContext, EVENT_ID, "shoujihao");
                ChangePhoneNumberActivity.startActivityForResult(this, REQUEST_CODE_CHANGE_PHONE_NUMBER);
                break;
            }
            case R.id.modify_password: {
                EventTracker.trackEvent(mContext, EVENT_ID, "xiugaimima");
                ChangePasswordActivity.startActivity(this);
                break;
            }
            case R.id.logout_btn: {
                // 退出登录
                EventTracker.trackEvent(mContext, EVENT_ID, "tuichudenglu");
                // Logout goes through a confirmation dialog rather than signing out at once.
                new LogoutConfirmDialog(this, getString(R.string.usercenter_logout_confirm)).show(getSupportFragmentManager());
                break;
            }
        }
    }
}
