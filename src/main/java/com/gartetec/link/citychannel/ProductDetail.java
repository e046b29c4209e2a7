/*
 * Opens ProductDetailActivity for the link's productId.
 */
package com.gartetec.link.citychannel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.util.FormValidator;

import com.gartetec.link.CbdAppLink;
import com.gartetec.main.citychannel.featuredproduct.ProductDetailActivity;

/**
 * 城市频道 - 特色产品详情页
 */
public class ProductDetail extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        String productId = values.get("productId");
        // A true result from checkNotEmpty ends the redirect with no screen opened.
        if (FormValidator.checkNotEmpty(productId, "productId")) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // The activity receives the product id as a plain string under the key params, not
        // productId.
        intent.putExtra("params", productId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
