/*
 * Login entry bar for the grab-order form with three states: signed in, signed out with a
 * remembered login name, and signed out with none. updateLoginState picks the title and tips texts
 * for the state. It then calls bindClickState, which shows either the login button or the
 * switch-account button and icon and sets matching click handlers. Login state is read only in
 * those calls, so updateLoginState must be called again whenever it may have changed.
 */
package com.gartetec.train.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.login.TrainLoginActivity;

import app.databinding.ViewTrainOrderWriterLoginBinding;

public class TrainLoginEntranceViewForGrabOrderWrite extends RelativeLayout {
    private ViewTrainOrderWriterLoginBinding binding;

    /**
     * requestCode and eventTag are read when a click happens. The handlers are installed during
     * construction, while both still hold defaults, yet later setter calls still take effect.
     */
    private int requestCode;

    private String eventTag;

    public TrainLoginEntranceViewForGrabOrderWrite(Context context) {
        super(context);
        initView(context);
    }

    public TrainLoginEntranceViewForGrabOrderWrite(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainLoginEntranceViewForGrabOrderWrite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_train_order_writer_login, this, true);
        updateLoginState(context);
    }

    /**
     * Uses the given context for the login check and saved name, while bindClickState uses
     * getContext(). Signed in, the bare name becomes the title. Signed out, a saved name is
     * formatted into the not-logged-in title.
     */
    public void updateLoginState(Context context) {
        if (!TrainLoginActivity.isLogin(context)) {
            if (TextUtils.isEmpty(TrainPreferences.getLoginName(context))) {
                binding.loginTitleText.setText(getResources().getString(R.string.train_order_write_12306_login));
                binding.loginTipsText.setText(getResources().getString(R.string.train_order_grab_12306_tips));
            } else {
                binding.loginTitleText.setText(getResources().getString(R.string.train_order_write_12306_not_login, TrainPreferences.getLoginName(context)));
                binding.loginTipsText.setText(getResources().getString(R.string.train_order_grab_12306_tips));
            }
        } else {
            binding.loginTitleText.setText(TrainPreferences.getLoginName(context));
            binding.loginTipsText.setText(getResources().getString(R.string.train_order_grab_12306_tips_login));
        }
        bindClickState();
    }

    /**
     * 设置点击状态
     */
    private void bindClickState() {
        final Context context = getContext();
        if (TrainLoginActivity.isLogin(context)) {
            // 显示切换按钮
            binding.loginButton.setVisibility(GONE);
            binding.switchAccountButton.setVisibility(VISIBLE);
            binding.switchAccountIcon.setVisibility(VISIBLE);
            // When signed in, the whole bar switches accounts using
            // TrainLoginActivity.REQUEST_CODE_CHANGE rather than requestCode. The context must be
            // an Activity for the cast.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context,eventTag, "qiehuan12306");
                    TrainLoginActivity.startActivityForResult((Activity) context, TrainLoginActivity.REQUEST_CODE_CHANGE);
                }
            });
        } else {
            // 显示登录按钮
            binding.switchAccountButton.setVisibility(GONE);
            binding.loginButton.setVisibility(VISIBLE);
            binding.switchAccountIcon.setVisibility(GONE);
            // One handler serves both the button and the whole bar, so either click logs the same
            // event and opens login with requestCode.
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context,eventTag,"12306denglu");
                    TrainLoginActivity.startActivityForResult((Activity)context,requestCode);
                }
            };
            binding.loginButton.setOnClickListener(clickListener);
            setOnClickListener(clickListener);
        }
    }


    /**
     * Opens the login screen directly with requestCode, without logging an event.
     */
    public void startLogin() {
        TrainLoginActivity.startActivityForResult((Activity) getContext(), requestCode);
    }
}
