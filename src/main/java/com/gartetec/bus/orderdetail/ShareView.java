/*
 * Shows the common share panel for a bus order's share item. When an item is given, its fields are
 * copied into the base class's ShareItemData and handed to the base showShare; a null item shows
 * nothing.
 */
package com.gartetec.bus.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;

import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

public class ShareView extends com.gartetec.common.view.shareview.ShareView {

    public ShareView(Context context) {
        super(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 弹出分享界面
     *
     * @param activity 弹出分享界面的Activity
     * @param viewRoot 需要添加窗口的根view控件的id
     */
    public void showShare(Activity activity, @IdRes int viewRoot, GetBusOrderDetail.ShareItem shareItem) {
        // A null item is skipped without any signal to the caller.
        if (shareItem != null) {
            ShareItemData shareItemData = new ShareItemData();
            shareItemData.iconUrl = shareItem.iconUrl;
            // The order item's isShowIcon flag maps onto showIcon; the other fields copy across
            // one to one.
            shareItemData.showIcon = shareItem.isShowIcon;
            shareItemData.description = shareItem.shareDescription;
            shareItemData.imageUrl = shareItem.shareImageUrl;
            shareItemData.url = shareItem.shareUrl;
            super.showShare(activity, viewRoot, shareItemData);
        }
    }

}
