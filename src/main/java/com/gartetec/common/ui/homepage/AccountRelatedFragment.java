/*
 * Account tab of the home screen: a header with avatar and login name, plus entries that open red
 * packets, points, invoices, passengers, feedback and the about page. onCreateView inflates the
 * layout and wires the clicks only the first time, keeping mRootView across calls, while its
 * red-packet hint check runs on every call. initViews refreshes the header from AppSettings on
 * each onResume and after a successful login result. The red-packet hint is shown from
 * onCreateView and from push messages with action "51", and hidden when the entry is clicked.
 */
package com.gartetec.common.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.data.push.ActionLogger;
import com.gartetec.common.AppSettings;
import com.gartetec.common.BaseFragment;
import com.gartetec.common.CbdApplication;
import app.params.CommonStartParams;
import com.gartetec.common.passenger.PassengerListActivity;
import com.gartetec.common.redpacket.RedPacketViewActivity;
import com.gartetec.common.ui.InvoiceActivity;
import com.gartetec.common.ui.LoginActivity;
import com.gartetec.common.ui.SuggestActivity;
import com.gartetec.common.ui.usercenter.UserCenterActivity;
import com.gartetec.common.ui.usercenter.about.AboutAppActivity;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.ui.HybridWebViewActivity;
import com.gartetec.projectcommon.push.PushMsg;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 会员主页面
 */
public class AccountRelatedFragment extends BaseFragment {

    private ImageView mPhotoView;
    private TextView mLoginStatusText;

    /**
     * Kept as a field so the push handler and the hint check can reach its hint view after
     * creation.
     */
    View mRedPacketItemView;
    private static final String EVENT_ID = "cbd_024";

    private void initViews() {
        boolean isLogin = AppSettings.isLogin(mActivity);
        String nickName = AppSettings.getNickName(mActivity);
        String userType = AppSettings.getUserType(mActivity);
        // The stored nickname is used when present; otherwise the mobile number stands in. For
        // example, an empty nickname with a stored mobile shows the mobile.
        if (TextUtils.isEmpty(nickName)) {
            nickName = AppSettings.getMobileNo(mActivity);
        }
        if (isLogin) {
            if (!TextUtils.isEmpty(nickName)) {
                mLoginStatusText.setText(nickName);
            }
            // Only userType "0" gets the 05 avatar; "1" and every other value, including null, get
            // the b avatar. When logged out, only the text changes and the avatar is left as it
            // was.
            if ("0".equals(userType)) {
                mPhotoView.setImageResource(R.drawable.ic_userphoto_05);
            } else if ("1".equals(userType)) {
                mPhotoView.setImageResource(R.drawable.ic_userphoto_b);
            } else {
                mPhotoView.setImageResource(R.drawable.ic_userphoto_b);
            }
        } else {
            mLoginStatusText.setText(R.string.app_click_login_text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the one the avatar click passes to
        // LoginActivity.startActivityForResult; other codes are ignored.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // 登陆成功
                    initViews();
                }
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mRootView survives across calls, so views are found and listeners set only once, and
        // later calls reuse the same tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_account_related, container, false);
            mRootView.findViewById(R.id.user_login_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserCenterActivity.startActivity(mActivity);
                }
            });
            // 我的红包
            mRedPacketItemView = mRootView.findViewById(R.id.sidebar_item_hb);
            mRedPacketItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "wodehongbao");
                    RedPacketViewActivity.startActivity(mActivity, 0);
                    // Hides the hint and marks action "51" as read before recomputing whether any
                    // red packet is still unread.
                    mRedPacketItemView.findViewById(R.id.new_hint_txt).setVisibility(View.GONE);
                    ActionLogger.markRedPacketRead(mActivity, mDbUtils, "51");
                    boolean hasUnread = ActionLogger.hasRedPacketUnread(mActivity, mDbUtils);
                    ((MainActivity) mActivity).showRedDotView(3, hasUnread);
                }
            });
            // 我的积分
            mRootView.findViewById(R.id.sidebar_item_points).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShuttleBusProject shuttlBusProject = new ShuttleBusProject();
                    // Opens the hybrid shuttle-bus page at index 3, with needLogin and
                    // backToCloseWhenLoginCanceled both set.
                    shuttlBusProject.pageIndex = 3;
                    shuttlBusProject.backToCloseWhenLoginCanceled = true;
                    shuttlBusProject.needLogin = true;
                    CommonStartParams command = new CommonStartParams(shuttlBusProject);
                    HybridWebViewActivity.openActivity(mActivity, command);
                }
            });
            // 发票管理
            mRootView.findViewById(R.id.sidebar_item_invoice_manage_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "fapiao");
                    InvoiceActivity.startActivity(mActivity);
                }
            });
            // 常用旅客
            mRootView.findViewById(R.id.sidebar_item_passenger).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "changyonglvke");
                    PassengerListActivity.startActivity(mActivity);
                }
            });
            // 意见反馈
            mRootView.findViewById(R.id.sidebar_item_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "yijianfankui");
                    SuggestActivity.startActivity(mActivity);
                }
            });
            // 关于巴士管家
            mRootView.findViewById(R.id.sidebar_item_about).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "guanyubashiguanjia");
                    AboutAppActivity.startActivity(mActivity);
                }
            });

            mPhotoView = mRootView.findViewById(R.id.user_photo_image_view);
            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(mActivity, EVENT_ID, "touxiang");
                    String memberId = CbdApplication.getMemberId(mActivity);
                    // Login is only offered when no member id is stored; for a logged-in user the
                    // click is tracked and nothing else happens.
                    if (TextUtils.isEmpty(memberId)) {
                        LoginActivity.startActivityForResult(mActivity, 0);
                    }
                }
            });
            mLoginStatusText = mRootView.findViewById(R.id.user_login_state_text_view);
        }

        // Runs on every call, including reuse, and only ever makes the hint visible; hiding it is
        // left to the red-packet click. This check uses LoginActivity.isLogin, where the push
        // handler uses AppSettings.isLogin.
        if (LoginActivity.isLogin(mActivity) && ActionLogger.hasRedPacketNew(mActivity, mDbUtils, "51")) {
            View viewBar = mRedPacketItemView.findViewById(R.id.new_hint_txt);
            viewBar.setVisibility(View.VISIBLE);
        }
        return mRootView;
    }

    @Override
    public void onPushMessageReceived(PushMsg pushMsg) {
        super.onPushMessageReceived(pushMsg);
        // Requires onCreateView to have run, since mRedPacketItemView is set there. Only action
        // "51" with a logged-in user shows the hint.
        if ("51".equals(pushMsg.getAction()) && AppSettings.isLogin(mActivity)) {
            View viewBar = mRedPacketItemView.findViewById(R.id.new_hint_txt);
            viewBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up a login or nickname change made on another screen before
        // returning.
        initViews();
    }

}
