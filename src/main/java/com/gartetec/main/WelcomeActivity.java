/*
 * Splash screen that runs once per task. onCreate closes any duplicate launch, goes fullscreen and
 * checks the package name. If that check passes, it starts a background auto-login and app
 * initialization. The first onResume posts one delayed step: on a first run it opens the guidance
 * page, otherwise it requests an ad picture. Each ad outcome except a tap on an ad with a link
 * ends in leaveHere, which registers push and opens the main page. The ad countdown is shared with
 * onPause and onResume through mAdTimer and mPaused, so it does not run while the page is hidden.
 * Back presses are ignored.
 */
package com.gartetec.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.animation.ActivityAnimation;
import city.CityChannel;
import app.databinding.WelcomeBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import init.AppInitializer;
import app.station.StartupTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.debug.ActivityDescChecker;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.push.PushMsgConfigs;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.webservice.commonhandler.GetAdvPicture;
import com.gartetec.webservice.memberhandler.Login;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 欢迎页
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共", pageLabel = "欢迎页")
public class WelcomeActivity extends BaseActivity {

    /**
     * Binding for activity_welcome. The ad flow uses its webBackground image view and skipButton.
     */
    private WelcomeBinding mBinding;

    /**
     * Tags the launch with openForWhat = OPEN_FOR_HOME and starts the page without expecting a
     * result.
     */
    public static void startActivity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("openForWhat", LaunchConstants.OPEN_FOR_HOME);
        activity.startActivity(intent);
    }

    /**
     * Tags the launch with openForWhat = OPEN_FOR_RESULT and starts the page for a result, so the
     * caller's onActivityResult receives requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("openForWhat", LaunchConstants.OPEN_FOR_RESULT);
        activity.startActivityForResult(intent, requestCode);
    }

    /** "openForWhat" 的取值 */
    interface LaunchConstants {
        int OPEN_FOR_HOME = 0;
        int OPEN_FOR_RESULT = 1;
    }

    /**
     * Set in onCreate only when DebugConfig.enabled, from ActivityDescChecker. When true, onResume
     * never posts navigation, so the welcome page stays open.
     */
    private boolean mMissActivityDesc = false;

    /** True when the package check failed and the warning dialog is shown. */
    private boolean mConflictApp = false;

    /** True once onResume has posted the navigation, so it is posted only once. */
    private boolean mNavigationScheduled = false;

    /** The ad countdown, once started. Cancelled in onPause and started again in onResume. */
    private CountDownTimer mAdTimer;

    /** True from onPause to onResume; an ad that loads meanwhile starts its countdown on resume. */
    private boolean mPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重复打开Welcome page, 把本页直接关闭
        if (!isTaskRoot()) {
            // Returning here skips the binding and all startup work, so mBinding stays null for
            // this instance.
            finish();
            return;
        }

        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setActivityAnimation(ActivityAnimation.SLIDE_BOTTOM_IN_TOP_OUT);

        // The content view is set before the package check, so a failed check shows its dialog
        // over the welcome layout.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        // A failed check stops onCreate before tracking, login and initialization. The set flag
        // keeps onResume from navigating, and because back presses are ignored, the dialog's OK
        // button is the only way out.
        if (checkConflictApps()) {
            mConflictApp = true;
            return;
        }
        Tracker.trackAppLaunch(mContext);
        AppPreferences.compatOldVersion(mContext);
        // 登录
        autoLogin();

        AppInitializer.initialize(mContext);
        CityChannel.preload(mContext);
        StartupTask.importStations(mContext);

        if (DebugConfig.enabled) {
            // 检查是否有因为漏写注解导致无法显示ActivityDesc的Activity
            mMissActivityDesc = ActivityDescChecker.checkActivityDescriptions(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        // Once an ad has loaded, resuming restarts its countdown instead of posting navigation
        // again. CountDownTimer.start always begins from the full 3000 ms, so a page hidden
        // mid-countdown shows 3 seconds again.
        if (mAdTimer != null) {
            mAdTimer.start();
            return;
        }
        // Navigation is posted once, and skipped entirely when the debug check found a missing
        // description or the package check failed.
        if (mMissActivityDesc || mConflictApp || mNavigationScheduled) {
            return;
        }
        // Set before posting, so a later onResume cannot queue a second navigation.
        mNavigationScheduled = true;
        // 稍后跳转到新页
        UiUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after the first onResume. On a first run (guidance not yet shown) it
                // clears the 12306 mark and opens the guidance page instead of loading the ad.
                if (!AppPreferences.hasDisplayedUserGuidance(mContext)) {
                    TrainPreferences.setMarkFor12306(mContext, false);
                    UserGuidanceActivity.startActivity(WelcomeActivity.this, false);
                    finish();
                } else {
                    loadAdBackground();
                }
            }
        }, 100L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        if (mAdTimer != null) {
            // cancel discards the remaining time, and onResume later restarts the countdown from
            // the beginning.
            mAdTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // 欢迎页不响应返回键
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 999: RESULT_OK passes success to this page's own caller and closes. Any other
        // result, including a cancel, opens MainActivity with sharing hidden and a third argument
        // of true, whereas leaveHere passes false.
        if (requestCode == 999) {
            boolean startApp = resultCode == RESULT_OK;
            if (startApp) {
                setResult(RESULT_OK);
                finish();
            } else {
                CommonStartParams commonStartParams = new CommonStartParams(new AllProject());
                commonStartParams.showShare = false;
                MainActivity.startActivity(this, commonStartParams, true);
                finish();
            }
        }
    }

    /**
     * 检测是否有冲突的app存在
     */
    private boolean checkConflictApps() {
        // Only the exact package name "com.gartetec" passes. Any other name gets a non-cancelable
        // dialog, and the method returns true so onCreate stops.
        if (!getPackageName().equals("com.gartetec")) {
            // The dialog comes from create(), so setCancelable applies to the dialog itself and it
            // cannot be dismissed outside its button.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setTitle("提示");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only closes the page; nothing else is opened.
                            finish();
                        }
                    });
            dialog.setMessage("当前App为假冒“出行助手”，为了您的安全请卸载并安装官方版本");
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Asks for the ad list with a 3000 ms timeout, using projectType "0" and adPicType "4". Only
     * the first entry of the response is used.
     */
    private void loadAdBackground() {
        GetAdvPicture.ReqBody reqBody = new GetAdvPicture.ReqBody();
        reqBody.projectType = String.valueOf(0);
        reqBody.adPicType = "4";
        GetAdvPicture api = new GetAdvPicture();
        api.setTimeout(3000);
        new HttpTask<GetAdvPicture.ResBody>(this, api, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetAdvPicture.ResBody> result) {
                super.onSuccess(result);
                List<GetAdvPicture.AdPicture> webList = result.getResponse().getBody().adPictureList;
                // An empty list, or a first entry without a picPath, skips the ad and goes
                // straight to the main page.
                if (webList.size() <= 0) {
                    leaveHere();
                    return;
                }
                final GetAdvPicture.AdPicture adPicture = webList.get(0);
                if (TextUtils.isEmpty(adPicture.picPath)) {
                    leaveHere();
                    return;
                }
                // NO_CACHE skips Picasso's memory-cache lookup, so the picture is loaded again
                // rather than taken from memory.
                Picasso.with(mContext).load(adPicture.picPath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(mBinding.webBackground, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // A 3000 ms countdown with 1000 ms ticks, so the button starts by
                                // showing 3.
                                final long TIME_SPAN_MILLIS = 3000L;
                                mBinding.skipButton.setVisibility(View.VISIBLE);
                                mBinding.skipButton.setText(buildSkipTip((int) (TIME_SPAN_MILLIS / 1000L)));
                                final CountDownTimer timer = new CountDownTimer(TIME_SPAN_MILLIS, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // The remaining time is truncated to whole seconds, then 1
                                        // is added. For example, 2990 ms gives 2 + 1 = 3 and 1990
                                        // ms gives 2, so the label counts down 3, 2, 1.
                                        mBinding.skipButton.setText(buildSkipTip((int) (millisUntilFinished / 1000L) + 1));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Shows 1 one last time before leaving for the main page.
                                        mBinding.skipButton.setText(buildSkipTip(1));
                                        leaveHere();
                                    }
                                };
                                // Stored so onPause can cancel the timer and onResume can restart
                                // it. If the image arrives while the page is paused, the timer is
                                // created but waits for onResume to start.
                                mAdTimer = timer;
                                if (!mPaused) {
                                    timer.start();
                                }
                                // A tap acts only when picUrl is set. It cancels the countdown so
                                // onFinish cannot also open the main page, opens the link in
                                // WebViewActivity, and closes this page without starting
                                // MainActivity.
                                mBinding.webBackground.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.isEmpty(adPicture.picUrl)) {
                                            timer.cancel();
                                            CommonStartParams commonStartParams = new CommonStartParams(adPicture.picUrl);
                                            commonStartParams.requestCode = 0;
                                            WebViewActivity.startActivity(WelcomeActivity.this, commonStartParams);
                                            finish();
                                        }
                                    }
                                });
                                mBinding.skipButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancelling first stops onFinish from calling leaveHere a
                                        // second time.
                                        timer.cancel();
                                        leaveHere();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                // If the image fails to load, the skip button is hidden and the
                                // page leaves at once, with no countdown.
                                mBinding.skipButton.setVisibility(View.GONE);
                                leaveHere();
                            }
                        });
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // A failed or timed-out ad request also goes straight to the main page.
                leaveHere();
            }
        }.ignoreError().startRequest();
    }

    /**
     * Builds the skip label: the seconds number in label_red followed by the main_skip text, for
     * example a red "3" then the skip word.
     */
    private Spanned buildSkipTip(int second) {
        String skipStr = getString(R.string.main_skip);
        SpannedTextBuilder spannedBuilder = new SpannedTextBuilder();
        spannedBuilder.append(new StyledTextBuilder(String.valueOf(second)).setColor(ContextCompat.getColor(mContext, R.color.label_red)));
        spannedBuilder.append(skipStr);
        return spannedBuilder.build();
    }

    /** 登录 */
    private void autoLogin() {
        // The login runs only when both the stored authorize code and the stored phone number are
        // non-empty.
        String authCode = AppPreferences.getAuthorizeCode(this);
        String memberPhone = AppPreferences.getPhoneNumber(this);
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(memberPhone)) {
            return;
        }
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = memberPhone;
        reqBody.authorizeCode = authCode;
        reqBody.loginType = 2;
        Login api = new Login();
        api.setTimeout(3 * 1000);
        new HttpTask<Login.ResBody>(this, api, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<Login.ResBody> result) {
                Login.ResBody responseBody = result.getResponse().getBody();
                // The response is saved with the caller tag from getSimpleName, which is
                // "WelcomeActivity" for this class.
                LoginActivity.saveLoginInfo(mContext, responseBody, WelcomeActivity.this.getClass().getSimpleName());
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // Only a LOGIC_ERROR state clears the stored member id and authorize code and
                // calls setMarkFor12306(false). Other failures, such as timeouts, keep the saved
                // credentials for the next launch.
                if (error.getNetworkState() == ResultCode.LOGIC_ERROR) {
                    AppPreferences.setMemberId(mContext, "");
                    AppPreferences.setAuthorizeCode(mContext, "");
                    TrainPreferences.setMarkFor12306(mContext, false);
                }
            }
        }.ignoreError().startRequest();
    }

    private void leaveHere() {
        // The common exit for the ad flow: it registers push, opens MainActivity at pageIndex 0
        // with sharing hidden, then finishes this page.
        PushMsgConfigs.registerXGPush(getApplication());
        AllProject allProject = new AllProject();
        allProject.pageIndex = 0;
        CommonStartParams commonStartParams = new CommonStartParams(allProject);
        commonStartParams.showShare = false;
        MainActivity.startActivity(this, commonStartParams, false);
        finish();
    }
}
