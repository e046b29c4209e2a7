/*
 * Handles action-75 pushes by opening ProductDetailActivity for the product named in the payload.
 * buildIntent parses the PushEvent's appLink JSON and forwards only the product id, as a string
 * extra under "params".
 */
package com.gartetec.push.message.citychannel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.main.citychannel.featuredproduct.ProductDetailActivity;
import com.gartetec.push.AbstractPushMessage;
import com.gartetec.push.message.common.ProductDetailMsgValue;

/**
 * 打开商品详情页面
 */
public class OpenProductDetail extends AbstractPushMessage {
    public static final int ACTION = 75;

    @Override
    public int getAction() {
        return ACTION;
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @NonNull Intent intent) {
        PushEvent pushEvent = (PushEvent) intent.getSerializableExtra("values");
        PushMsgEntity msgEntity = PushMsgEntity.fromJson(pushEvent.appLink);
        ProductDetailMsgValue productDetailMsgValue = msgEntity.getValues(ProductDetailMsgValue.class);
        // When the payload yields no product values the method returns null instead of an intent,
        // which is why the return is marked Nullable.
        if (productDetailMsgValue == null) {
            return null;
        }
        intent.putExtra("params", productDetailMsgValue.pid);
        intent.setClass(context, ProductDetailActivity.class);
        return intent;
    }
}
