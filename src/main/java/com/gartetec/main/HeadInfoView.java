package com.gartetec.main;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.msgbox.MsgBoxActivity;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMessageDao;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.core.push.XGPushReceiverAdapter;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hybrid.project.memberlevel.MemberLevelProject;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.main.usercenter.AvatarHelper;
import com.gartetec.main.usercenter.UserCenterActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.messageboxhandler.GetMessageCount;

import app.databinding.ViewHeadInfoBinding;

import de.greenrobot.event.EventBus;

import app.http.HttpResult;

import app.http.HttpTask;

import app.params.CommonStartParams;

import date.DateUtils;

import app.database.DatabaseHelper;

import java.util.Date;

public class HeadInfoView extends LinearLayout {
    private static final String TRACK_PAGE_ID = "cbd_024";

    private ViewHeadInfoBinding binding;

    @NonNull
    private AvatarHelper userInfo = new AvatarHelper();

    private OnCodeScanOpenListener codeScanOpenListener;

    public HeadInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HeadInfoView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadInfoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull final Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_head_info, this, true);
        if (isInEditMode()) {
            return;
        }
        // 扫一扫
        binding.scanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "saoyisao");
                // 通知打开扫码页面
                if (codeScanOpenListener != null) {
                    codeScanOpenListener.onScanOpen();
                }
            }
        });
        // 消息中心已读未读状态
        if (PushMessageDao.hasMessage(getContext(), DatabaseHelper.getInstance(getContext()),
                "cbdbusbutler://GTPMsgBox/Alert")) {
            binding.msgBoxButton.setImageResource(R.drawable.ic_msg_box_red_dot);
        } else {
            binding.msgBoxButton.setImageResource(R.drawable.ic_msg_box);
        }
        // 消息中心
        binding.msgBoxButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "xiaoxizhongxin");
                AppPreferences.setLatestMsgDt(context,
                        DateUtils.formatDate(new Date()));// 保存当前时间,用于获取消息中心红点
                MsgBoxActivity.startActivity(getContext());
            }
        });
        // 会员中心
        binding.vipEntranceButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击清空会员中心红点
                PushMessageDao.deleteMessage(getContext(), DatabaseHelper.getInstance(getContext()),
                        "cbdbusbutler://GTPVIPCenter/Alert");
                EventBus.getDefault().post(PushEvent.ofValues("cbdbusbutler://GTPVIPCenter/Alert"));
                openVipCenter();
            }
        });
        //个人信息区域
        binding.titleBar.setOnClickListener(null);
        binding.headLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测账号登录情况
                if (LoginActivity.isLogin(getContext())) {
                    if (TextUtils.isEmpty(AppPreferences.getMemberId(getContext()))) {
                        //未登录状态，跳到登录页面
                        LoginActivity.startActivityForResult((Activity) getContext(), 0);
                    } else {
                        UserCenterActivity.startActivity(getContext());
                    }
                } else {
                    //未登录状态，跳到登录页面
                    LoginActivity.startActivity(getContext());
                }
            }
        });
        //埋点：点击用户头像
        binding.headPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "touxiang");
            }
        });

        // 会员等级
        binding.vipPointsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "dengjirukou ");
                MemberLevelProject project = new MemberLevelProject();
                project.pageIndex = 0;
                CommonStartParams params = new CommonStartParams(project);
                params.finishOnSuccess = true;
                WebViewActivity.startActivity(v.getContext(), params);
            }
        });
    }

    public void setOnCodeScanOpenListener(OnCodeScanOpenListener listener) {
        this.codeScanOpenListener = listener;
    }

    //获取未读消息数
    private void loadMessageCount() {
        if (PushMessageDao.hasMessage(getContext(), DatabaseHelper.getInstance(getContext()),
                "cbdbusbutler://GTPMsgBox/Alert")) {

            binding.msgBoxButton.setImageResource(R.drawable.ic_msg_box_red_dot);
        } else {
            GetMessageCount.ReqBody reqBody = new GetMessageCount.ReqBody();
            reqBody.memberId = AppPreferences.getMemberId(getContext());
            reqBody.recentGetTime = AppPreferences.getLatestMsgDt(getContext());
            new HttpTask<GetMessageCount.ResBody>(new DefaultViewHost(getContext()), reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetMessageCount.ResBody> result) {
                    super.onSuccess(result);
                    final GetMessageCount.ResBody resBody = result.getResponse().getBody();
                    if (resBody.count > 0) {
                        binding.msgBoxButton.setImageResource(R.drawable.ic_msg_box_red_dot);
                        pushMsgBoxAlert(HeadInfoView.this.getContext());
                        AppPreferences.setLatestMsgDt(HeadInfoView.this.getContext(), resBody.latestTime);
                    } else {
                        binding.msgBoxButton.setImageResource(R.drawable.ic_msg_box);
                        // 没有新消息时清空红点和消息
                        PushMessageDao.deleteMessage(HeadInfoView.this.getContext(),
                                DatabaseHelper.getInstance(HeadInfoView.this.getContext()),
                                "cbdbusbutler://GTPMsgBox/Alert");
                        EventBus.getDefault().post(PushEvent.ofValues("cbdbusbutler://GTPMsgBox/Alert"));
                    }
                }
            }.startRequest();
        }
    }

    private void openVipCenter() {
        Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "huiyuanrukou");
        VipCenterProject project = new VipCenterProject();
        WebViewActivity.startActivity(getContext(), new CommonStartParams(project));
    }

    public void refresh() {
        if (LoginActivity.isLogin(getContext())) {
            String name = AppPreferences.getAliasName(getContext());
            if (TextUtils.isEmpty(name)) {
                name = AppPreferences.getPhoneNumber(getContext());
            }
            binding.userNameText.setText(TextUtils.isEmpty(name) ? "" : name);
            binding.headPhoto.setImageResource(userInfo.getAvatarResId(getContext()));
            String level = AppPreferences.getMemberLevelName(getContext());
            binding.vipPointsText.setText(TextUtils.isEmpty(level) ? getContext().getString(
                    R.string.user_center_points_unknow) : level);
            //检测消息盒子调用接口
            loadMessageCount();
        } else {
            //未登录状态
            binding.userNameText.setText(R.string.main_user_not_login);
            binding.headPhoto.setImageResource(R.drawable.ic_unlogin_photo);
            binding.vipPointsText.setText(R.string.user_center_points_unknow);
        }
    }

    /**
     * 判断是否有未读消息
     */
    public static void checkUnreadMessages(@NonNull final Context context) {
        // 未登录不需要检测未读消息
        if (!LoginActivity.isLogin(context)) {
            return;
        }
        if (!PushMessageDao.hasMessage(context, DatabaseHelper.getInstance(context),
                "cbdbusbutler://GTPMsgBox/Alert")) {
            GetMessageCount.ReqBody reqBody = new GetMessageCount.ReqBody();
            reqBody.memberId = AppPreferences.getMemberId(context);
            reqBody.recentGetTime = AppPreferences.getLatestMsgDt(context);
            new HttpTask<GetMessageCount.ResBody>(new DefaultViewHost(context), reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetMessageCount.ResBody> result) {
                    super.onSuccess(result);
                    final GetMessageCount.ResBody resBody = result.getResponse().getBody();
                    if (resBody.count > 0) {
                        pushMsgBoxAlert(context);
                        AppPreferences.setLatestMsgDt(context, resBody.latestTime);
                    }
                }
            }.startRequest();
        }
    }

    private static void pushMsgBoxAlert(@NonNull Context context) {
        PushMsgEntity entity = new PushMsgEntity();
        entity.setAppLink("cbdbusbutler://GTPMsgBox/Alert");
        entity.setExpirationDays(0);
        XGPushReceiverAdapter.showMessage(context, DatabaseHelper.getInstance(context), "", "", entity);
    }

    public interface OnCodeScanOpenListener {
        void onScanOpen();
    }

}
