/*
 * Shows the 12306 login state inside a RelativeLayout and routes taps to the matching action.
 * refreshView sets the title and tip text from TrainLoginActivity.isLogin, the saved login name
 * and an outage flag, then calls updateActions. updateActions shows either the login entrance or
 * the logged-in view and installs click listeners to fit. When logged out, a tap starts
 * TrainLoginActivity for a result. When logged in, a tap opens a menu to switch accounts or log
 * out, and logging out notifies the callback and redraws. Each tap and menu choice is tracked with
 * eventTag.
 */
package com.gartetec.train.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.ViewTrainLoginEntranceBinding;

import com.gartetec.R;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.train.login.TrainLoginActivity;

import com.gartetec.train.TrainPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainLoginEntranceView extends RelativeLayout {

    private ViewTrainLoginEntranceBinding binding;
    private TrainLoginCallback loginCallback;
    /**
     * Field initializers run after the super constructor returns, so getResources() is usable
     * here. Index 0 is the switch-login item and index 1 is logout, matching the "which" checks in
     * the menu handler.
     */
    private List<String> menuItems = new ArrayList<>(Arrays.asList(new String[]{getResources().getString(R.string.train_login_change_login), getResources().getString(R.string.train_login_login_out)}));
    /**
     * Passed to every TrackUtils.trackEvent call. It stays null unless setEventTag is called.
     */
    private String eventTag;

    public TrainLoginEntranceView(Context context) {
        super(context);
        initView(context);
    }

    public TrainLoginEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainLoginEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTrainLoginCallback(TrainLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    private void initView(Context context) {
        // Inflates the layout and attaches it to this view, so binding's children are this view's
        // children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_train_login_entrance, this, true);
        refreshView(context, false);

    }

    /**
     * Picks one of four texts. When logged out, it shows either a generic prompt or a "not logged
     * in" title with the saved name. When logged in, it shows either the offline title and tips
     * (if isOutage) or the plain name. isOutage has no effect when logged out.
     */
    public void refreshView(Context context, boolean isOutage) {
        if (!TrainLoginActivity.isLogin(context)) {
            if (TextUtils.isEmpty(TrainPreferences.getLoginName(context))) {
                binding.loginTitle.setText(getResources().getString(R.string.train_order_write_12306_login));
                binding.loginTips.setText(getResources().getString(R.string.train_order_write_12306_login_hint));
            } else {
                binding.loginTitle.setText(getResources().getString(R.string.train_order_write_12306_not_login, TrainPreferences.getLoginName(context)));
                binding.loginTips.setText(getResources().getString(R.string.train_order_write_12306_login_hint));
            }
        } else {
            if (isOutage) {
                binding.loginTitle.setText(getResources().getString(R.string.train_order_write_12306_offline, TrainPreferences.getLoginName(context)));
                binding.loginTips.setText(getResources().getString(R.string.train_order_write_12306_offline_tips));
            } else {
                binding.loginTitle.setText(TrainPreferences.getLoginName(context));
                binding.loginTips.setText(getResources().getString(R.string.train_order_write_12306_login_tips));
            }
        }
        // Re-checks the login state so the visible panel and click behaviour match the text just
        // set.
        updateActions();
    }

    private void updateActions() {
        final Context context = getContext();
        if (TrainLoginActivity.isLogin(context)) {
            binding.loginEntrance.setVisibility(View.GONE);
            binding.loggedInView.setVisibility(View.VISIBLE);
            // The tap target is the whole view. This replaces any listener set on it in an earlier
            // pass.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
                    builder.setItems(menuItems.toArray(new String[menuItems.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the menu item index, not a button constant. The Cancel
                            // button is handled by its own listener.
                            if (which == 0) {
                                TrackUtils.trackEvent(context, eventTag, "12306qiehuan");
                                // The context is cast to Activity, so this view must be inflated
                                // with an Activity context. The result arrives with request code
                                // REQUEST_CODE_LOGIN.
                                TrainLoginActivity.startActivityForResult((Activity) context, TrainLoginActivity.REQUEST_CODE_LOGIN);
                            }
                            if (which == 1) {
                                TrackUtils.trackEvent(context, eventTag, "12306tuichu");
                                // Calls setMarkFor12306 with false before the callback, so the
                                // callback sees the updated preference.
                                TrainPreferences.setMarkFor12306(context, false);
                                if (loginCallback != null) {
                                    loginCallback.onLogout();
                                }
                                // Redraws with isOutage false so the title, tips and listeners
                                // follow the logged-out preference state.
                                refreshView(context, false);
                            }
                            // Closes the menu after either item is chosen.
                            dialog.dismiss();
                        }
                    });
                    // Only records the cancel event, because AlertDialog closes itself when a
                    // button is pressed.
                    builder.setNegativeButton(getResources().getString(R.string.train_login_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TrackUtils.trackEvent(context, eventTag, "quxiao");
                        }
                    });
                    builder.show();
                }
            });
        } else {
            binding.loggedInView.setVisibility(View.GONE);
            binding.loginEntrance.setVisibility(View.VISIBLE);
            OnClickListener loginClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.trackEvent(context, eventTag, "12306rukou");
                    // Uses the same Activity cast and request code as the switch-login menu item.
                    TrainLoginActivity.startActivityForResult((Activity) context, TrainLoginActivity.REQUEST_CODE_LOGIN);
                }
            };
            // Sets one listener on both the entrance and the whole view, so a tap on either
            // records "12306rukou" and opens the login screen.
            binding.loginEntrance.setOnClickListener(loginClick);
            setOnClickListener(loginClick);
        }
    }

}
