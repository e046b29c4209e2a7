/*
 * Edits one text field of the member profile (nickname, real name or signature, chosen by the type
 * extra) and sends the whole profile back with only that field replaced. onCreate reads the
 * profile, the length limit and the type from the intent, installs a length filter plus
 * ContentInputFilter, and then loadUserInfo sets the title, hint and starting text. Tapping submit
 * hides the keyboard and runs updateMemberInfo, which either shows an empty-input dialog or starts
 * the update request. Callers read the outcome through getActivityResult.
 */
package com.gartetec.common.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.webservice.memberhandler.GetMemberInfo;
import com.gartetec.webservice.memberhandler.UpdateMemberInfo;

/**
 * 修改昵称、真实姓名、签名
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_EDIT_USER_INFO = "edtUserInfo";
    private static final String EXTRA_EDIT_USER_TYPE = "edtUserType";
    private static final String EXTRA_MAX_LIMIT = "maxLimit";

    private CleanableEditText mContentEdit;
    TextView mWordNumberText;// 剩余输入字数
    private Button mSubmitBtn;//提交按钮
    /**
     * This is the serializable profile from the caller; it prefills the field and supplies every
     * other field of the update request.
     */
    GetMemberInfo.ResBody mMemberInfo;// 用户信息实体类
    /**
     * Expected values are 1, 2 or 3. Any other value leaves the title, hint and text at their
     * layout values, and a non-empty submit then sends the profile unchanged.
     */
    private int mType;
    int mMaxLimit;

    /**
     * @param editUserType 需要编辑哪项内容 type=1修改昵称，type=2修改真实姓名，type=3修改个性签名
     */
    public static void startActivity(Activity activity, int requestCode, GetMemberInfo.ResBody resBody, int editUserType, int maxLimit) {
        Intent intent = new Intent(activity, EditUserInfoActivity.class);
        intent.putExtra(EXTRA_EDIT_USER_INFO, resBody);
        intent.putExtra(EXTRA_EDIT_USER_TYPE, editUserType);
        intent.putExtra(EXTRA_MAX_LIMIT, maxLimit);
        activity.startActivityForResult(intent, requestCode);
    }
    public static EditUserInfoResult getActivityResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return (EditUserInfoResult) intent.getSerializableExtra("activityResult");
        } else {
            return null;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);

        Intent intent = getIntent();
        mMemberInfo = (GetMemberInfo.ResBody) intent.getSerializableExtra(EXTRA_EDIT_USER_INFO);
        // A missing extra gives 0, and a LengthFilter of 0 rejects every character typed.
        mMaxLimit = intent.getIntExtra(EXTRA_MAX_LIMIT, 0);

        mContentEdit = findViewById(R.id.others);
        // Filters apply in array order, so ContentInputFilter sees text already capped at
        // mMaxLimit.
        mContentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLimit),new ContentInputFilter()});
        mWordNumberText = findViewById(R.id.input_word_number);
        // Shows the limit, for example 15 for a nickname edit launched from UserCenterActivity.
        mWordNumberText.setText(getString(R.string.msg_enter_word_limit_hint, String.valueOf(mMaxLimit)));
        UserInfoTextWatcher textWatcher = new UserInfoTextWatcher(this);
        mContentEdit.addTextChangedListener(textWatcher);

        mSubmitBtn = findViewById(R.id.userInfoSubmit);
        mSubmitBtn.setOnClickListener(this);
        mType = intent.getIntExtra(EXTRA_EDIT_USER_TYPE, 0);
        // This must run after mContentEdit is set up, because it writes the hint and text into it.
        // setText also passes through the filters, so stored text longer than the limit is cut.
        loadUserInfo(mType,mMemberInfo);


    }
    /** 加载用户信息 */
    private void loadUserInfo(int type,GetMemberInfo.ResBody resBody) {

        if (type == 1) {
            setTitle(R.string.usercenter_modify_nickname);
            mContentEdit.setHint(R.string.usercenter_hint_enter_nickname);
            mContentEdit.setText(resBody.aliasName);
        } else if (type == 2) {
            setTitle(R.string.usercenter_real_name);
            mContentEdit.setHint(R.string.usercenter_hint_enter_real_name);
            mContentEdit.setText(resBody.fullName);
        } else if (type == 3) {
            mMaxLimit = 25;
            setTitle(R.string.usercenter_modify_signature);
            mContentEdit.setHint(R.string.usercenter_hint_enter_signature);
            mContentEdit.setText(resBody.signature);
        }
    }

    /** 修改用户信息 */
    private void updateMemberInfo() {
        // An empty field never reaches the server, and the dialog names the field using its hint
        // string.
        if(TextUtils.isEmpty(mContentEdit.getText().toString())) {
            String inputType = "";
            if (mType == 1) {
                inputType = getString(R.string.usercenter_hint_enter_nickname);
            } else if (mType == 2) {
                inputType = getString(R.string.usercenter_hint_enter_real_name);
            } else if (mType == 3) {
                inputType = getString(R.string.usercenter_hint_enter_signature);
            }
            new EmptyInputDialog(this, inputType).show(getSupportFragmentManager());
        } else {
            // Without a profile from the intent, nothing is sent.
            if (mMemberInfo != null) {
                UpdateMemberInfo.ReqBody reqBody = new UpdateMemberInfo.ReqBody();
                // Copying the whole profile makes the request carry current values for the fields
                // this screen does not edit.
                reqBody.memberId = mMemberInfo.memberId;
                reqBody.email = mMemberInfo.email;
                reqBody.headerImage = mMemberInfo.headImage;
                reqBody.loginName = mMemberInfo.loginName;
                reqBody.gender = mMemberInfo.gender;
                reqBody.signature = mMemberInfo.signature;
                reqBody.fullName = mMemberInfo.fullName;
                reqBody.aliasName = mMemberInfo.aliasName;
                // 根据修改的内容，修改不同的字段
                if (mType == 1) {
                    reqBody.aliasName = mContentEdit.getText().toString();
                } else if (mType == 2) {
                    reqBody.fullName = mContentEdit.getText().toString();
                } else if (mType == 3) {
                    reqBody.signature = mContentEdit.getText().toString();
                }
                // For example, type 2 with the text "Li" replaces only fullName, and every other
                // field goes back as loaded.
                new EditUserInfoUpdateRequest(this, this, new UpdateMemberInfo(), reqBody)
                        .startRequest();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userInfoSubmit) {
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the clicked button's window token before the request
            // starts.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            updateMemberInfo();
        }
    }
}
