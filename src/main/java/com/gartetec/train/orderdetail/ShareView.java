/*
 * Adapts a train order's share details to the generic share view. shareTrainOrder copies the icon,
 * visibility flag, description, image and link from the order's share item into a ShareItemData.
 * It then hands that data, with the activity and menu item id, to the inherited bindShareData. A
 * null share item is ignored and nothing is bound.
 */
package com.gartetec.train.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;

import com.gartetec.webservice.train.order.GetTrainOrderInfo;

public class ShareView extends com.gartetec.common.view.shareview.ShareView {

    public ShareView(Context context) {
        super(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void shareTrainOrder(Activity activity, @IdRes int menuItemId, GetTrainOrderInfo.TrainShareItem trainShareItem) {
        if (trainShareItem != null) {
            // The fields are copied one by one because the order's share item and the generic
            // ShareItemData are separate types.
            ShareItemData data = new ShareItemData();
            data.iconUrl = trainShareItem.iconUrl;
            data.isShowIcon = trainShareItem.isShowIcon;
            data.shareDescription = trainShareItem.shareDescription;
            data.shareImageUrl = trainShareItem.shareImageUrl;
            data.shareUrl = trainShareItem.shareUrl;
            bindShareData(activity, menuItemId, data);
        }
    }
}
