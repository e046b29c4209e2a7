/*
 * Shows one text field for editing a member's nickname, full name or signature, chosen by the type
 * passed in, and sends the whole member record back to the server with that one field replaced.
 * The caller starts it for a result through startActivity, passing the member record, the edit
 * type and a length limit. onCreate reads these, installs the length and newline filters and a
 * watcher that keeps the remaining-character counter current, and then loadUserInfo fills the
 * field. The submit button runs updateMemberInfo, which checks the text and sends the request; on
 * success the page finishes with a result that needRefresh reads as true.
 */
package com.gartetec.main.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.http.HttpResult;
import app.http.HttpTask;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.response.Response;
import com.gartetec.track.ActivityDesc;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.webservice.memberhandler.GetMemberInfo;
import com.gartetec.webservice.memberhandler.UpdateMemberInfo;

import java.util.regex.Pattern;

/**
 * 编辑用户信息页面：昵称、全名、签名
 */
@ActivityDesc(pageId = "", pageLabel = "编辑个人信息页")
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys are shared by the launch intent and the saved-state bundle, so both paths read
     * the same names.
     */
    private static final String EXTRA_EDIT_USER_INFO = "edtUserInfo";
    private static final String EXTRA_EDIT_USER_TYPE = "edtUserType";
    /**
     * Key for the maximum text length, used as it is named.
     */
    private static final String EXTRA_MAX_LIMIT = "preSaleDays";

    private CleanableEditText mContentEdit;
    private TextView mWordNumberText;

    /**
     * Null when the caller passed no record; updateMemberInfo then refuses to send and shows a
     * network toast.
     */
    @Nullable
    private GetMemberInfo.ResBody mMemberInfo;
    private int mModifyType;
    private int mMaxLimit;

    /**
     * The record travels as a Serializable extra and is read back with getSerializableExtra in
     * onCreate; the caller receives the outcome in onActivityResult under requestCode and can pass
     * the data to needRefresh.
     */
    public static void startActivity(@NonNull Activity activity, int requestCode,
                                     GetMemberInfo.ResBody memberInfo, int modifyType, int maxLimit) {
        Intent intent = new Intent(activity, EditUserInfoActivity.class);
        intent.putExtra(EXTRA_EDIT_USER_INFO, memberInfo);
        intent.putExtra(EXTRA_EDIT_USER_TYPE, modifyType);
        intent.putExtra(EXTRA_MAX_LIMIT, maxLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passing false to the parent means rejected characters are dropped from the input rather than
     * kept, and isAllowed rejects only the line feed, so pasted or typed newlines vanish and the
     * field stays on one line.
     */
    public static class SingleLineFilter extends LoginFilter.UsernameFilterGMail {
        public SingleLineFilter() {
            super(false);
        }

        @Override
        public boolean isAllowed(char c) {
            return c != '\n';
        }
    }

    /**
     * Values 1 to 3 pick the edited field; a missing extra reads as 0, which matches none of them,
     * leaving the title, hint and text untouched.
     */
    public interface ModifyType {
        //别名
        int TYPE_ALIAS_NAME = 1;
        //全名
        int TYPE_FULL_NAME = 2;
        //签名
        int TYPE_SIGNATURE = 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_edit_alias_name);
        Intent intent = getIntent();
        mMemberInfo = (GetMemberInfo.ResBody) intent.getSerializableExtra(EXTRA_EDIT_USER_INFO);
        mMaxLimit = intent.getIntExtra(EXTRA_MAX_LIMIT, 0);
        mContentEdit = findViewById(R.id.edt_content);
        // With a missing limit extra the value is 0, and LengthFilter(0) rejects every typed
        // character; the filters also apply to text set in code, so the pre-filled value from
        // loadUserInfo is cut to this length.
        mContentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLimit), new SingleLineFilter()});
        mWordNumberText = findViewById(R.id.tv_word_number);
        // The counter starts at the full limit and is updated by the watcher on every change,
        // including the setText call made in loadUserInfo.
        mWordNumberText.setText(getString(R.string.user_center_edit_name_left_num, String.valueOf(mMaxLimit)));
        TextWatcher recordWatcher = new TextWatcher() {

            // Cursor position captured before each edit, so afterTextChanged knows where the
            // inserted text began.
            int selectionStart = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionStart = mContentEdit.getSelectionStart();
            }

            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                // Remaining count is limit minus current length, for example a limit of 20 with 5
                // characters shows 15.
                int numberLimit = mMaxLimit - s.length();
                mWordNumberText.setText(getString(R.string.user_center_edit_name_left_num, String
                        .valueOf(numberLimit)));
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // isTextUseful is true for empty text, so clearing the field never triggers the
                // toast.
                if (!isTextUseful(s.toString())) {
                    UiUtils.showToast(mContext, R.string.user_center_edit_useful_tips);
                    int selectionEnd = mContentEdit.getSelectionEnd();
                    // For example, with the cursor at 3 and four pasted characters, selectionEnd
                    // is 7 and the range 3 to 7 is removed, undoing only the new input; that
                    // replace fires the watcher again on the shortened text.
                    if (selectionStart < selectionEnd) {
                        s.replace(selectionStart, selectionEnd, "");
                    }
                }
            }
        };
        mContentEdit.addTextChangedListener(recordWatcher);

        findViewById(R.id.btn_submit).setOnClickListener(this);

        // The type is read after the watcher is attached, so the setText inside loadUserInfo
        // updates the counter too.
        mModifyType = intent.getIntExtra(EXTRA_EDIT_USER_TYPE, 0);
        loadUserInfo(mModifyType, mMemberInfo);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The same keys as the intent extras are used, so onRestoreInstanceState can read them
        // back by name.
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_EDIT_USER_INFO, mMemberInfo);
        outState.putInt(EXTRA_EDIT_USER_TYPE, mModifyType);
        outState.putInt(EXTRA_MAX_LIMIT, mMaxLimit);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // This runs after onCreate and overwrites the fields read from the intent; the filters and
        // the text already shown were set up from the intent values.
        super.onRestoreInstanceState(savedInstanceState);
        mMemberInfo = (GetMemberInfo.ResBody) savedInstanceState.getSerializable(EXTRA_EDIT_USER_INFO);
        mModifyType = savedInstanceState.getInt(EXTRA_EDIT_USER_TYPE, mModifyType);
        mMaxLimit = savedInstanceState.getInt(EXTRA_MAX_LIMIT, 1);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the button's window token before the request
                // starts.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                updateMemberInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 根据类型，加载信息：昵称、全名、签名
     *
     * @param modifyType 编辑类型:昵称 or 全名 or 签名
     * @param memberInfo 用户已有信息
     */
    private void loadUserInfo(int modifyType, @Nullable GetMemberInfo.ResBody memberInfo) {
        if (modifyType == ModifyType.TYPE_ALIAS_NAME) {
            setTitle(R.string.user_center_edit_alias_name);
            mContentEdit.setHint(R.string.user_center_edit_alias_nick_name_tip);
            mContentEdit.setText(memberInfo != null ? memberInfo.aliasName : "");
        } else if (modifyType == ModifyType.TYPE_FULL_NAME) {
            setTitle(R.string.user_center_edit_full_name);
            mContentEdit.setHint(R.string.user_center_edit_alias_full_name_tip);
            mContentEdit.setText(memberInfo != null ? memberInfo.fullName : "");
        } else if (modifyType == ModifyType.TYPE_SIGNATURE) {
            // From here on the watcher computes the remaining count against 25; the LengthFilter
            // installed in onCreate still holds the limit from the extra.
            mMaxLimit = 25;
            setTitle(R.string.user_center_edit_signature);
            mContentEdit.setHint(R.string.user_center_edit_alias_signature_tip);
            mContentEdit.setText(memberInfo != null ? memberInfo.signature : "");
        }
        // Puts the cursor at the trimmed length, which is the end of the text when it has no
        // leading or trailing spaces; with no text it goes to 0.
        mContentEdit.setSelection(mContentEdit.getText().toString().trim().length());
    }

    /**
     * 校验是否添加了文字是否合法
     */
    private void updateMemberInfo() {
        String tips = "";
        // Trimmed text is checked, so input made only of spaces counts as empty and gets the
        // type's hint as a toast with a shake.
        String signType = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(signType)) {
            if (mModifyType == ModifyType.TYPE_ALIAS_NAME) {
                tips = getString(R.string.user_center_edit_alias_nick_name_tip);
            } else if (mModifyType == ModifyType.TYPE_FULL_NAME) {
                tips = getString(R.string.user_center_edit_alias_full_name_tip);
            } else if (mModifyType == ModifyType.TYPE_SIGNATURE) {
                tips = getString(R.string.user_center_edit_alias_signature_tip);
            }
            UiUtils.shakeView(mContentEdit);
            UiUtils.showToast(mContext, tips);
        } else if (mMemberInfo == null) {
            UiUtils.showToast(mContext, R.string.http_service_network_is_not_available);
        } else {
            // Every field is copied from the current record so the update sends the full profile,
            // and only the field for mModifyType is then replaced with the trimmed input.
            UpdateMemberInfo.ReqBody reqBody = new UpdateMemberInfo.ReqBody();
            reqBody.memberId = mMemberInfo.memberId;
            reqBody.email = mMemberInfo.email;
            reqBody.headerImage = mMemberInfo.headImage;
            reqBody.loginName = mMemberInfo.loginName;
            reqBody.gender = mMemberInfo.gender;
            reqBody.signature = mMemberInfo.signature;
            reqBody.fullName = mMemberInfo.fullName;
            reqBody.aliasName = mMemberInfo.aliasName;
            reqBody.addressDetail = mMemberInfo.addressDetail;
            reqBody.birthday = mMemberInfo.birthday;

            if (mModifyType == ModifyType.TYPE_ALIAS_NAME) {
                reqBody.aliasName = mContentEdit.getText().toString().trim();
            } else if (mModifyType == ModifyType.TYPE_FULL_NAME) {
                reqBody.fullName = mContentEdit.getText().toString().trim();
            } else if (mModifyType == ModifyType.TYPE_SIGNATURE) {
                reqBody.signature = mContentEdit.getText().toString().trim();
            }

            new HttpTask<UpdateMemberInfo.ResBody>(this, reqBody) {

                @Override
                protected void onSuccess(@NonNull HttpResult<UpdateMemberInfo.ResBody> result) {
                    super.onSuccess(result);
                    Response<UpdateMemberInfo.ResBody> response = result.getResponse();
                    UpdateMemberInfo.ResBody resBody = response.getBody();
                    UiUtils.showToast(mContext, response.getHeader().getRspDesc());
                    // The reply is copied back into the same record object that was passed in,
                    // covering eight fields; addressDetail and birthday keep their earlier values.
                    mMemberInfo.memberId = resBody.memberId;
                    mMemberInfo.email = resBody.email;
                    mMemberInfo.headImage = resBody.headImage;
                    mMemberInfo.signature = resBody.signature;
                    mMemberInfo.fullName = resBody.fullName;
                    mMemberInfo.loginName = resBody.loginName;
                    mMemberInfo.aliasName = resBody.aliasName;
                    mMemberInfo.gender = resBody.gender;
                    // The "params" flag set here is what needRefresh reads; finish then returns it
                    // to the caller's onActivityResult.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("params", true));
                    finish();
                }
            }.startRequest();
        }
    }

    /**
     * 判断文字是否符合输入规则
     */
    private static boolean isTextUseful(@NonNull String text) {

        // The regex ".*" matches only when the text holds no line-terminator character, since "."
        // does not match those by default; empty text returns true before the regex runs.
        return TextUtils.isEmpty(text) || Pattern.compile(".*").matcher(text).matches();

    }

    /**
     * Reads the flag set on a successful update; data without it yields false.
     */
    public static boolean needRefresh(@NonNull Intent data){
        return data.getBooleanExtra("params", false);
    }
}
