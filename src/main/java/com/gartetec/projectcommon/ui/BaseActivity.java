/*
 * Base activity that replaces the action bar content with a custom bar. The bar holds a back
 * button, an optional title text, and an optional text or image menu, and title changes are routed
 * into it. Subclasses pick one of three onCreate variants: the framework one builds a default
 * title view, and the others take a layout resource or a ready view. The menu and back-icon
 * helpers do nothing when no custom bar was built, and the menu setters then return false. It also
 * shows a location-services prompt dialog, keeping one dialog in mDialog and dismissing it on
 * destroy.
 */
package com.gartetec.projectcommon.ui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.Tracker;
import com.gartetec.androidcommon.ui.BaseUiCallback;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.projectcommon.R;
import com.gartetec.projectcommon.debug.DebugParams;
import com.gartetec.projectcommon.debug.DebugParamsListener;
import com.gartetec.projectcommon.location.LocationServiceListener;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.widget.CustomActionBar;
import com.gartetec.projectcommon.ui.widget.dialog.BaseDialog;

/**
 * Activity基类，便于通用的管理
 */
public class BaseActivity extends FragmentActivity implements BaseUiCallback, DebugParamsListener, LocationServiceListener {

    public static final int REQUEST_CODE_LOGIN = 999;

    /**
     * 切换到哪个tab
     */
    public static final String EXTRA_TAB_INDEX = "tabIndex";
    /**
     * 打开的目的是什么，e.g.预订、委托..
     */
    public static final String EXTRA_OPEN_FOR_WHAT = "openForWhat";
    /**
     * 是否要返回数据给调用者
     */
    public static final String EXTRA_ACTIVITY_RESULT = "activityResult";
    /**
     * Holds the application context rather than this activity, and is set at the start of every
     * onCreate variant; here it is used only to look up the app name.
     */
    public Context mContext;
    /**
     * The one dialog this activity tracks. onLocationServiceDisabled replaces it after dismissing
     * the old one, and onDestroy dismisses it.
     */
    public BaseDialog mDialog;
    /**
     * Built only when an onCreate variant finds an action bar, and for the overloads a positive
     * resource id or non-null view. Otherwise it stays null, which each helper below checks.
     */
    private CustomActionBar mCustomActionBar;
    protected ActionBar mActionBar;
    /**
     * Created with the activity, released in onDestroy, and handed out by getTracker.
     */
    protected Tracker mTracker = new Tracker();
    protected int mTabIndex = 0;
    /**
     * Set only by the framework onCreate. With the other variants it stays null, so setTitle and
     * the title fallback in onStart do nothing.
     */
    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        mActionBar = getActionBar();
        if (mActionBar != null) {
            // setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces the whole option mask, so
            // the standard title and home items are hidden.
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // 默认的customView为标题
            mTitleView = new TextView(this);
            mTitleView.setGravity(Gravity.CENTER_VERTICAL);
            mTitleView.setTextColor(getResources().getColor(R.color.white));
            mTitleView.setSingleLine();
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTitleView.setBackgroundResource(android.R.color.transparent);
            // 自定义ActionBar
            mCustomActionBar = new CustomActionBar(this, mTitleView);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mCustomActionBar, layoutParams);
            mCustomActionBar.setBackButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    /**
     * 自定义actionbar
     */
    protected void onCreate(Bundle savedInstanceState, int resId) {
        // This is not a framework callback: a subclass calls it from its own onCreate instead of
        // super.onCreate(Bundle). It goes straight to FragmentActivity, so no default title view
        // is made and setTitle has no effect.
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        mActionBar = getActionBar();
        // A resId of zero or less, or a missing action bar, leaves mCustomActionBar null.
        if (resId > 0 && mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mCustomActionBar = new CustomActionBar(this, resId);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mCustomActionBar, layoutParams);
            mCustomActionBar.setBackButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    protected void onCreate(Bundle savedInstanceState, View view) {
        // Works like the resource variant but uses a caller-built view as the bar content; a null
        // view leaves the bar unset.
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        mActionBar = getActionBar();
        if (view != null && mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mCustomActionBar = new CustomActionBar(this, view);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mCustomActionBar, layoutParams);
            mCustomActionBar.setBackButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the tracker and dismisses any dialog still held, clearing the field.
        mTracker.release();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mTitleView != null) {
            // 标题为空时使用Activity的标题
            String title = mTitleView.getText().toString();
            if (TextUtils.isEmpty(title)) {
                setTitle(getTitle());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackResume(this);
    }

    @Override
    public void setTitle(int titleResId) {
        if (mTitleView != null) {
            mTitleView.setText(titleResId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onAttach(Fragment fragment) {
    }

    public void setMenuViewEnabled(boolean value) {
        if (mCustomActionBar != null) {
            mCustomActionBar.setMenuViewEnabled(value);
        }
    }

    public void changeMenuViewVisibility(int visibility) {
        // Also checks the menu view, since the bar may not have one.
        if (mCustomActionBar != null && mCustomActionBar.getMenuView() != null) {
            mCustomActionBar.getMenuView().setVisibility(visibility);
        }
    }

    public boolean setTextMenuOnActionBar(int textRes, View.OnClickListener listener) {
        if (mCustomActionBar != null) {
            // Returns the bar's own result for the resolved string, or false when no custom bar
            // exists.
            return mCustomActionBar.setTextMenu(getString(textRes), listener);
        }
        return false;
    }

    public boolean setTextMenuOnActionBar(String text, View.OnClickListener listener) {
        if (mCustomActionBar != null) {
            return mCustomActionBar.setTextMenu(text, listener);
        }
        return false;
    }

    public boolean setImageMenuOnActionBar(int imgRes, View.OnClickListener listener) {
        if (mCustomActionBar != null) {
            return mCustomActionBar.setImageMenu(imgRes, listener);
        }
        return false;
    }

    public boolean setImageMenuOnActionBar(Drawable drawable, View.OnClickListener listener) {
        if (mCustomActionBar != null) {
            return mCustomActionBar.setImageMenu(drawable, listener);
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so it replaces the closing animation: no enter animation for
        // the activity revealed, and the popup-exit animation for this one.
        overridePendingTransition(0, R.anim.abc_popup_exit);
    }

    @Override
    public void onDebugParamsChanged(DebugParams debugParams) {
    }

    @Override
    public void onLocationServiceDisabled() {
        // Drops any earlier dialog first, so only the new prompt is shown and tracked.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // The prompt string is formatted with the app name as its single argument.
        CharSequence appName = ScreenUtils.getAppName(mContext);
        String promptInfo = getString(R.string.locate_service_open_prompt, appName);
        mDialog = new LocationServiceDialog(this, promptInfo);
        mDialog.show(getSupportFragmentManager());
    }

    public Tracker getTracker() {
        return mTracker;
    }

    public void showBackIcon() {
        if (mCustomActionBar != null) {
            mCustomActionBar.showBackButton();
        }
    }

    public void hideBackIcon() {
        if (mCustomActionBar != null) {
            mCustomActionBar.hideBackButton();
        }
    }
}
