/*
 * Hosts the login screen: a two-page pager holding the general and express login fragments, and
 * acts as their LoginHost. The "openForWhat" extra sets the launch purpose. That purpose decides
 * whether a finished login opens MainActivity or returns RESULT_OK. QQ results come in through
 * onActivityResult, and other authorization outcomes arrive as PayRecord events. Successful ones
 * go to loginByOpenIdRequest, which either stores the member or first sends the user through phone
 * binding. On destroy it posts a LoginStateEvent with the stored login state.
 */
package com.gartetec.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;

import app.animation.ActivityAnimation;
import app.databinding.LoginBinding;
import app.effect.LoadingDialogListener;
import app.params.CommonStartParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.pay.PayRecord;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.ActivityStack;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.encrypt.Encryption;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.usercenter.BindPhoneActivity;
import com.gartetec.push.PushMsgConfigs;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.memberhandler.MemberInfo;
import com.gartetec.webservice.threeloginhandler.LoginByOpenId;

import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录主界面 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共", pageLabel = "登录页")
public class LoginActivity extends BaseActivity implements LoginHost {

    public static final String TAG = "LoginActivity";
    /**
     * Tracker event id for this activity; both pages get it as their tracking source too.
     */
    public static final String EVENT_ID = "cbd_025";
    /**
     * Sent as a local broadcast by LoginFragment after a successful password or code login.
     */
    public static final String ACTION_LOGIN_STATE_CHANGED = "com.gartetec.ACTION_LOGIN_STATE_CHANGED";
    /** 绑定手机的请求码 */
    public static final int REQUEST_CODE_BIND = 103;
    public static final int THIRD_LOGIN_RESULT = 2;
    /** QQ登录的请求码 */
    public static final int REQUEST_CODE_QQ_LOGIN = 11101;

    /**
     * Set only by startActivityBackToMineTab and read in onCreate with a false default.
     */
    private static final String EXTRA_BACK_TO_MINE_TAB = "backToMineTab";

    private static final int TAB_INDEX_GENERAL_LOGIN = 0;
    private static final int TAB_INDEX_EXPRESS_LOGIN = 1;
    /**
     * Order must match the tab indices (0 general, 1 express), and its length of 2 is the
     * adapter's page count.
     */
    private static final int[] PAGE_TITLES = new int[]{
            R.string.login_generate_mode,
            R.string.login_express_mode,
    };

    /**
     * Replaced in onCreate from the "openForWhat" extra.
     */
    private int mLoginForWhat = LoginPurpose.PURPOSE_MAIN_TAB;
    /**
     * Created in onCreate. GenerateLoginFragment hands it to QqLogin, and onActivityResult passes
     * it to the SDK, so this one instance receives the QQ response.
     */
    public QQLoginListener mQQLoginListener;
    /** 是否直接返回到个人中心Tab，需要根据此flag进行mainActvity加载，而非直接finish */
    private boolean mBackToMineTab = false;

    /**
     * MAIN_TAB launch: a successful login opens MainActivity on page 3 instead of returning a
     * result.
     */
    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("openForWhat", LoginPurpose.PURPOSE_MAIN_TAB);
        context.startActivity(intent);
    }

    /** 返回个人中心Tab */
    public static void startActivityBackToMineTab(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("openForWhat", LoginPurpose.PURPOSE_MAIN_TAB);
        intent.putExtra(EXTRA_BACK_TO_MINE_TAB, true);
        context.startActivity(intent);
    }

    /**
     * PURPOSE_RESULT launch: leaveActivity or leaveLogin sets RESULT_OK, so the caller sees
     * success under this requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("openForWhat", LoginPurpose.PURPOSE_RESULT);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant, so the result is delivered to that fragment's onActivityResult.
     */
    public static void startActivityForResult(@NonNull Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        intent.putExtra("openForWhat", LoginPurpose.PURPOSE_RESULT);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginBinding bnd = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setActivityAnimation(ActivityAnimation.SLIDE_BOTTOM_IN_TOP_OUT);

        // An intent built without the start helpers has no extra and falls back to
        // PURPOSE_MAIN_TAB.
        mLoginForWhat = getIntent().getIntExtra("openForWhat", LoginPurpose.PURPOSE_MAIN_TAB);
        mBackToMineTab = getIntent().getBooleanExtra(EXTRA_BACK_TO_MINE_TAB, false);
        // The base class turns null or empty responses into a cancel toast before this override
        // can run.
        mQQLoginListener = new QQLoginListener(this) {
            @Override
            public void onComplete(@NonNull JSONObject response) {
                try {
                    // A response without "openid" throws JSONException, which is only printed, so
                    // no login request is sent.
                    String openId = response.getString("openid");
                    loginByOpenId(openId, 2);// 2: QQ登录
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        bnd.arrowTabLayout.setupWithViewPager(bnd.viewPager);
        bnd.arrowTabLayout.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bnd.viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
        // Registration lets onEvent(PayRecord) receive authorization results; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        // Back-to-mine launch: rather than only finishing, it reopens MainActivity on page 3 with
        // sharing hidden.
        if (mBackToMineTab) {
            // 需要返回到我的Tab
            AllProject project = new AllProject();
            project.pageIndex = 3;
            CommonStartParams commonParams = new CommonStartParams(project);
            commonParams.showShare = false;
            MainActivity.startActivity(this, commonParams);
            finish();
        } else {
            // 如果Stack的最后一个是拦截页面，则将它finish掉
            // 需要关闭上一个类型为需要拦截的Activity
            Activity prevActivity = ActivityStack.getPreviousActivity();
            // Also finishes the previous activity when its class carries InterceptWith, so backing
            // out does not land on that page.
            if (prevActivity != null &&
                    prevActivity.getClass().isAnnotationPresent(InterceptWith.class)) {
                prevActivity.finish();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, however it happened, so listeners get false when the user left
        // without logging in.
        EventBus.getDefault().post(new LoginStateEvent(isLogin(mContext)));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results bypass EventBus and go to the SDK with mQQLoginListener, which then calls
        // onComplete, onError or onCancel.
        if (requestCode == REQUEST_CODE_QQ_LOGIN) {// qq登录不走eventBus
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
        } else if (requestCode == REQUEST_CODE_BIND && resultCode == RESULT_OK) {
            // 绑定手机完成操作
            leaveActivity();
        }
    }

    /**
     * Builds a fresh page per position and sets its tracking id before returning it; positions
     * other than 0 and 1 throw.
     */
    private class LoginPagerAdapter extends FragmentStatePagerAdapter {
        LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull @Override
        public Fragment getItem(int position) {
            LoginFragment loginFragment = null;
            switch (position) {
                case TAB_INDEX_GENERAL_LOGIN:
                    loginFragment = new GenerateLoginFragment();
                    ((GenerateLoginFragment) loginFragment).setTrackSource(EVENT_ID);
                    break;
                case TAB_INDEX_EXPRESS_LOGIN:
                    loginFragment = new ExpressLoginFragment();
                    ((ExpressLoginFragment) loginFragment).setTrackPage(EVENT_ID);
                    break;
                default:
                    throw new RuntimeException("invalid view page index for " + position);
            }
            return loginFragment;
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @NonNull @Override
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }
    }

    /**
     * Slide-back is enabled only for MAIN_TAB launches, so PURPOSE_RESULT callers leave through
     * back or a login.
     */
    @Override public boolean supportSlideBack() {
        // 只有从TAB加载的登录才允许slideBack
        return mLoginForWhat == LoginPurpose.PURPOSE_MAIN_TAB;
    }

    @Override public int loginForWhat() {
        return mLoginForWhat;
    }

    /**
     * Logged in means a non-empty stored member id; null or "" gives false, and saveLoginInfo is
     * what sets it.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(AppPreferences.getMemberId(context));
    }

    /** 保存登录到本地 */
    public static void saveLoginInfo(@NonNull Context context, @NonNull MemberInfo memberInfo,
                                     String sourceTag) {
        // The application context lets this static helper take either an activity or a fragment's
        // activity.
        Context appContext = context.getApplicationContext();
        AppPreferences.setMemberId(appContext, memberInfo.memberId);
        AppPreferences.setAuthorizeCode(appContext, memberInfo.authorizeCode);
        // sourceTag is the caller's simple class name, for example "LoginActivity" for openId
        // logins.
        AppPreferences.addMemberCodes(appContext, memberInfo.authorizeCode, sourceTag);
        // The loginName is stored as the phone number that GenerateLoginFragment pre-fills next
        // time.
        AppPreferences.setPhoneNumber(appContext, memberInfo.loginName);
        AppPreferences.setAliasName(appContext, memberInfo.aliasName);
        AppPreferences.setFullName(appContext, memberInfo.fullName);
        AppPreferences.setUserGender(appContext, memberInfo.gender);
        AppPreferences.setMemberLevel(appContext, memberInfo.level);
        AppPreferences.setMemberLevelName(appContext, memberInfo.levelName);
    }

    /**
     * EventBus delivers PayRecord posts here by type while the activity is registered. For amount
     * 0 the subject is used as the openId and payId as the login type. Amounts other than 0 to 3
     * are ignored.
     */
    public void onEvent(@NonNull PayRecord record) {
        if (record.getAmount() == 0) {// 授权成功，登录
            loginByOpenIdRequest(record.getSubject(), record.getPayId());
        } else if (record.getAmount() == 1) {// 授权被拒绝
            UiUtils.showToast(mContext, R.string.third_party_login_send_auth_result_denied);
        } else if (record.getAmount() == 2) {// 授权取消
            UiUtils.showToast(mContext, R.string.third_party_login_send_auth_result_cancel);
        } else if (record.getAmount() == 3) {
            UiUtils.showToast(mContext, R.string.third_party_login_auth_failed);
        }
    }

    private void loginByOpenIdRequest(String openId, final int loginType) {
        LoginByOpenId.ReqBody req = new LoginByOpenId.ReqBody();
        // The openId is sent to the server only in encrypted form, in the code field.
        req.code = Encryption.encrypt(openId);
        req.loginType = loginType;
        HttpTask<LoginByOpenId.ResBody> task = new HttpTask<LoginByOpenId.ResBody>(this, req) {
            @Override protected void onSuccess(@NonNull HttpResult<LoginByOpenId.ResBody> result) {
                super.onSuccess(result);
                LoginByOpenId.ResBody body = result.getResponse().getBody();
                // openCode 2 saves the returned member and leaves the screen. Any other code opens
                // BindPhoneActivity with the server's openId, and its RESULT_OK under
                // REQUEST_CODE_BIND later calls leaveActivity.
                if (2 == body.openCode) {
                    saveLoginInfo(LoginActivity.this.mContext, body, LoginActivity.this.getClass().getSimpleName());
                    leaveActivity();
                } else {// 需要绑定手机号
                    BindPhoneActivity.startActivityForResult(LoginActivity.this, body.openId,
                            loginType, LoginActivity.REQUEST_CODE_BIND);
                }
            }
        };
        // The loading dialog effect is attached before startRequest so it covers the whole
        // request.
        task.appendUIEffect(LoadingDialogListener.create());
        task.startRequest();
    }

    /**
     * Activity-side counterpart of LoginFragment.leaveLogin. It registers push, then MAIN_TAB
     * opens MainActivity on page 3 and PURPOSE_RESULT sets RESULT_OK. Any other purpose just
     * finishes.
     */
    protected void leaveActivity() {
        PushMsgConfigs.registerXGPush(getApplication());
        // 主界面登录需要返回主界面，结果界面需要返回结果码
        if (mLoginForWhat == LoginPurpose.PURPOSE_MAIN_TAB) {
            AllProject project = new AllProject();
            project.pageIndex = 3;// Tab的第三个就是我的Tab
            MainActivity.startActivity(LoginActivity.this, new CommonStartParams(project), true);
        } else if (mLoginForWhat == LoginPurpose.PURPOSE_RESULT) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * LoginHost entry for the pages; it delegates to the same request used for PayRecord events.
     */
    @Override public void loginByOpenId(String openId, final int loginType) {
        loginByOpenIdRequest(openId, loginType);
    }

    @Override public QQLoginListener getQQLoginListener() {
        return mQQLoginListener;
    }
}
