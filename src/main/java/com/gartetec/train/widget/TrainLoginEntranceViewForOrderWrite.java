/*
 * Login entry bar for the order form with three states: signed in, signed out with a remembered
 * name, and signed out with none. While signed out it can also show a sale icon. updateLoginState
 * sets the texts and icon, then bindClickState swaps the login button for the switch-account
 * button and icon and installs matching click handlers. Nothing is re-read on its own, so
 * updateLoginState must be called again after the login state or the icon URL changes.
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
import com.squareup.picasso.Picasso;

import app.databinding.ViewTrainOrderWriterLoginBinding;

public class TrainLoginEntranceViewForOrderWrite extends RelativeLayout {
    private ViewTrainOrderWriterLoginBinding binding;

    /**
     * requestCode and eventTag are read at click time, so setting them after construction still
     * affects the handlers.
     */
    private int requestCode;

    /**
     * Used only inside updateLoginState. The constructor's call runs before setSaleIconUrl can, so
     * the icon can appear only on a later updateLoginState call.
     */
    private String saleIconUrl;
    private String eventTag;

    public TrainLoginEntranceViewForOrderWrite(Context context) {
        super(context);
        initView(context);
    }

    public TrainLoginEntranceViewForOrderWrite(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainLoginEntranceViewForOrderWrite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setSaleIconUrl(String saleIconUrl) {
        this.saleIconUrl = saleIconUrl;
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_train_order_writer_login, this, true);
        updateLoginState(context);
    }

    public void updateLoginState(Context context) {
        if (!TrainLoginActivity.isLogin(context)) {
            if (TextUtils.isEmpty(TrainPreferences.getLoginName(context))) {
                binding.loginTitleText.setText(getResources().getString(R.string.train_order_write_12306_login));
                binding.loginTipsText.setText(getResources().getString(R.string.train_order_write_12306_login_hint));
            } else {
                binding.loginTitleText.setText(getResources().getString(R.string.train_order_write_12306_not_login, TrainPreferences.getLoginName(context)));
                binding.loginTipsText.setText(getResources().getString(R.string.train_order_write_12306_login_hint));
            }
            // With an empty URL the icon's visibility is left as it was. The signed-in branch
            // always hides it.
            if (!TextUtils.isEmpty(saleIconUrl)) {
                // Picasso loads the image asynchronously, and the view is made visible right away
                // rather than when the load completes.
                Picasso.with(getContext()).load(saleIconUrl).into(binding.saleIconImage);
                binding.saleIconImage.setVisibility(VISIBLE);
            }
        } else {
            binding.loginTitleText.setText(TrainPreferences.getLoginName(context));
            binding.loginTipsText.setText(getResources().getString(R.string.train_order_write_12306_login_tips));
            binding.saleIconImage.setVisibility(View.GONE);
        }
        bindClickState();
    }

    /**
     * 设置点击状态
     */
    private void bindClickState() {
        final Context context = getContext();
        // When signed in, only the whole bar gets a handler, and it opens login with
        // TrainLoginActivity.REQUEST_CODE_CHANGE. The context must be an Activity for the cast.
        if (TrainLoginActivity.isLogin(context)) {
            binding.loginButton.setVisibility(GONE);
            binding.switchAccountButton.setVisibility(VISIBLE);
            binding.switchAccountIcon.setVisibility(VISIBLE);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context,eventTag,"12306qiehuan");
                    TrainLoginActivity.startActivityForResult((Activity) context, TrainLoginActivity.REQUEST_CODE_CHANGE);
                }
            });
        } else {
            binding.switchAccountButton.setVisibility(GONE);
            binding.loginButton.setVisibility(VISIBLE);
            binding.switchAccountIcon.setVisibility(GONE);
            // Shared by the login button and the whole bar, so both log the same event and start
            // login with requestCode.
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context,eventTag,"12306denglu");
                    TrainLoginActivity.startActivityForResult((Activity) context,requestCode);
                }
            };
            binding.loginButton.setOnClickListener(clickListener);
            setOnClickListener(clickListener);
        }
    }

    /**
     * Starts login with requestCode and logs no tracking event.
     */
    public void startLogin() {
        TrainLoginActivity.startActivityForResult((Activity) getContext(), requestCode);
    }
}
