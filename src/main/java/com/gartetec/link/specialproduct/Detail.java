/*
 * Opens the product detail screen for the link's productId, passing the id as a string extra named
 * "params".
 */
package com.gartetec.link.specialproduct;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.util.FormValidator;

import com.gartetec.link.CbdAppLink;
import com.gartetec.main.citychannel.featuredproduct.ProductDetailActivity;

/**
 * 跳转到商品详情页
 */
public class Detail extends CbdAppLink {

    @Override
    public void redirect(@NonNull Context context) {
        String productId = values.get("productId");
        // The activity starts only when FormValidator.checkNotEmpty returns false for productId.
        // Any other result leaves the link without effect.
        if (!FormValidator.checkNotEmpty(productId, "productId")) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("params", productId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
