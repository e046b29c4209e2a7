/*
 * Launch screen that shows a cached or default welcome image, checks for a newer image, and then
 * routes the user onward. onCreate records the app launch and sets up the image. onResume either
 * sends a short-timeout auto-login, when a stored authorize code and phone number both exist, or
 * schedules the move to the main screen. That move goes through leaveForMainActivity, which delays
 * it by one second.
 */
package com.gartetec.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.common.AppSettings;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.commonhandler.GetLogPicture;
import com.gartetec.webservice.memberhandler.Login;

import java.io.File;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        EventTracker.trackAppLaunch(mContext);

        loadCachedWelcomeBitmap();

    }

    @Override
    protected void onResume() {
        super.onResume();
        String authorizeCode = AppSettings.getAuthorizeCode(this);
        String phoneNum = AppSettings.getMobileNo(this);
        // Runs on every resume, so returning to this screen repeats the check. Both values must be
        // non-empty; if either is missing, no request is sent.
        if (!TextUtils.isEmpty(authorizeCode) && !TextUtils.isEmpty(phoneNum)) {
            //这里先判断是否已经登陆，如果是登陆状态才去发送自动登陆请求，否则直接进入首页
            autoLogin(authorizeCode, phoneNum);
        } else {
            leaveForMainActivity();//进入主页
        }
    }

    /**
     * 加载缓存的欢迎页图片并显示到视图中，并检查是否有新图片
     */
    private void loadCachedWelcomeBitmap() {
        final ImageView welcomeView = findViewById(R.id.activity_welcome_imgv);
        final String welcomeCachePath = mContext.getExternalCacheDir() + "/welcome.png";
        final File welcomeFile = new File(welcomeCachePath);
        // A cached file is shown through a global-layout listener given the view and path, which
        // runs once the view has been laid out. Without a cache, the bundled drawable is set at
        // once.
        if (welcomeFile.exists()) {//如果已有则直接显示缓存图片
            welcomeView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new WelcomeImageLayoutListener(WelcomeActivity.this, welcomeView, welcomeCachePath)
            );
        } else {//如果无则直接加载默认图片
            welcomeView.setImageResource(R.drawable.welcom_pic1);
        }
        // Called whether or not a cache exists, and the request receives the same File.
        checkLatestWelcomeImage(welcomeFile);//检查更新图片
    }


    /**
     * 检查是否有新的欢迎页图片
     */
    private void checkLatestWelcomeImage(File welcomeFile) {
        GetLogPicture.ReqBody reqBody = new GetLogPicture.ReqBody();
        LogPictureRequest request = new LogPictureRequest(this, this,
                new GetLogPicture(), reqBody, welcomeFile);
        request.startRequest();
    }


    /**
     * 发送自动登陆请求
     *
     * @param authorizeCode 授权码
     * @param phoneNum      手机号码
     */
    private void autoLogin(String authorizeCode, String phoneNum) {
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = phoneNum;
        reqBody.authorizeCode = authorizeCode;
        Login login = new Login();
        //设置超时时间为3秒
        login.setConnectionTimeout(3 * 1000);
        login.setReadTimeout(3 * 1000);
        AutoLoginRequest request = new AutoLoginRequest(this, this, login, reqBody);
        request.startRequest();//发起自动登陆请求
    }

    /**
     * 进入主页
     */
    final void leaveForMainActivity() {
        // Package-private and final, so classes handed this activity can call it. The runnable is
        // posted with a 1000 ms delay on the handler from ToastUtils.
        ToastUtils.getHandler().postDelayed(new LeaveWelcomeRunnable(this), 1 * 1000);
    }

}
