/*
 * Shows the VIP center row: an activity label, an icon and a red-dot badge. A label cached in
 * AppPreferences is used to notice a new promotion. refreshRecommend fetches the recommendation
 * and updates this view. The static prefetchRecommend sends the same request without any view and
 * only updates the cache and posts a local message. Both compare the server label with the cached
 * one. Whichever call first sees a new label posts the message and caches it, so the other call
 * then finds it cached and stays quiet. Tapping the row hides the dot and opens the VIP center web
 * page.
 */
package com.gartetec.main.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.UserCenterVipCenterBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;

import app.database.DatabaseHelper;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.core.push.XGPushReceiverAdapter;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.commonhandler.GetCellRecommend;
import com.squareup.picasso.Picasso;

/**
 * VIP会员中心
 */
public class VipCenterView extends RelativeLayout {

    /**
     * Kept after inflation because the click handler and both request callbacks update redDot,
     * vipCenterImage and activityText.
     */
    private UserCenterVipCenterBinding mBinding;

    public VipCenterView(Context context) {
        super(context);
        initView(context);
    }

    public VipCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_user_center_vip_center, this, true);
        // This is the same app link string that pushCachedLabel gives its local message.
        mBinding.redDot.setAppLink("cbdbusbutler://GTPVIPCenter/Alert");// 本地小红点
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(getContext(), "cbd_024", "jifenmallcell");
                // Hides the badge on this view when the row is opened. Nothing in this class sets
                // it visible again.
                mBinding.redDot.setVisibility(View.GONE);
                VipCenterProject vipCenterProject = new VipCenterProject();
                WebViewActivity.startActivity(getContext(), new CommonStartParams(vipCenterProject));
            }
        });
    }

    /**
     * 获取活动推荐
     */
    public void refreshRecommend() {
        GetCellRecommend.ReqBody reqBody = new GetCellRecommend.ReqBody();
        HttpTask<GetCellRecommend.ResBody> task =
                new HttpTask<GetCellRecommend.ResBody>(new DefaultViewHost(getContext()), reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetCellRecommend.ResBody> result) {
                        super.onSuccess(result);
                        // cellDescription is the promotion label. Example: with "A" cached and "B"
                        // from the server, the else branch posts a message, caches "B" and
                        // displays "B". A later refresh that again returns "B" finds it cached and
                        // only displays it.
                        String serverLabel =
                                result.getResponse().getBody().cellDescription;
                        String cachedLabel = AppPreferences.getCachedVipCenterLabel(getContext());
                        String defaultLabel =
                                getContext().getString(R.string.user_center_vip_center_activity);
                        // An empty label and a label equal to the default string both mean no
                        // promotion. The default is cached so that any later non-default label
                        // differs from the cache and counts as new. The dot is hidden.
                        if (TextUtils.isEmpty(serverLabel) || serverLabel.equals(defaultLabel)) {// 默认标签
                            AppPreferences.setCachedVipCenterLabel(getContext(), defaultLabel);
                            mBinding.redDot.setVisibility(View.GONE);
                        } else {// 新标签
                            if (!serverLabel.equals(cachedLabel)) {
                            /* 发送本地推送(@自己)，当有新的未读标签时给用户提示 */
                                pushCachedLabel(getContext());
                                AppPreferences.setCachedVipCenterLabel(getContext(), serverLabel);
                            }
                            // From here on defaultLabel holds the text to display, so the server
                            // label is what ends up in activityText.
                            defaultLabel = serverLabel;
                        }
                        String cellIconUrl = result.getResponse().getBody().cellIcon;
                        // A null or empty icon URL falls back to the bundled icon. That same
                        // drawable is Picasso's placeholder while the image loads and its fallback
                        // if loading fails.
                        if (!TextUtils.isEmpty(cellIconUrl)) {
                            Picasso.with(getContext()).load(cellIconUrl)
                                    .placeholder(R.drawable.ic_user_center_vip_center)
                                    .error(R.drawable.ic_user_center_vip_center)
                                    .into(mBinding.vipCenterImage);
                        } else {
                            mBinding.vipCenterImage
                                    .setImageResource(R.drawable.ic_user_center_vip_center);
                        }
                        // Shows either the default string or the server label chosen above.
                        mBinding.activityText.setText(defaultLabel);
                    }

                    @Override
                    protected void onError(HttpError httpError) {
                        super.onError(httpError);
                        // 活动推荐接口请求失败，显示默认标签
                        mBinding.redDot.setVisibility(View.GONE);
                        mBinding.activityText
                                .setText(R.string.user_center_vip_center_activity);
                    }
                };
        // Both calls are made on each refresh, and each refresh sends its own request.
        task.ignoreError();
        task.startRequest();
    }

    /**
     * 发送本地推送(@自己)，当有新的未读标签时给用户提示
     */
    private static void pushCachedLabel(Context context) {
        // Builds a local message with the VIP center alert link, an expiration of 0 days and empty
        // title and content. It then hands the message, along with the app database helper, to
        // XGPushReceiverAdapter.showMessage.
        PushMsgEntity msgEntity = new PushMsgEntity();
        msgEntity.setAppLink("cbdbusbutler://GTPVIPCenter/Alert");
        msgEntity.setExpirationDays(0);
        XGPushReceiverAdapter.showMessage(context, DatabaseHelper.getInstance(context),
                "", "", msgEntity);
    }

    /**
     * 刷新缓存的活动推荐标签，用来检查是否有新的未读标签
     */
    public static void prefetchRecommend(@NonNull final Context context) {
        // Static so it can run where no VipCenterView exists. The context passed in is captured by
        // the callback.
        GetCellRecommend.ReqBody reqBody = new GetCellRecommend.ReqBody();
        HttpTask<GetCellRecommend.ResBody> task =
                new HttpTask<GetCellRecommend.ResBody>(new DefaultViewHost(context), reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetCellRecommend.ResBody> result) {
                        super.onSuccess(result);
                        String serverLabel =
                                result.getResponse().getBody().cellDescription;
                        String cachedLabel = AppPreferences.getCachedVipCenterLabel(context);
                        String defaultLabel =
                                context.getString(R.string.user_center_vip_center_activity);
                        // Only a non-empty, non-default label that differs from the cache does
                        // anything. Unlike refreshRecommend, an empty or default label leaves the
                        // cache unchanged here, and no view is touched.
                        if (!TextUtils.isEmpty(serverLabel) && !serverLabel.equals(defaultLabel)) {// 新标签
                            if (!serverLabel.equals(cachedLabel)) {// 未读的新标签
                            /* 发送本地推送(@自己)，当有新的未读标签时给用户提示 */
                                pushCachedLabel(context);
                                AppPreferences.setCachedVipCenterLabel(context, serverLabel);
                            }
                        }
                    }
                };
        task.ignoreError();
        task.startRequest();
    }

}
