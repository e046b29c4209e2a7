/*
 * Shows the detail of one product, whose id is passed as a string extra. startActivity skips the
 * launch when the id fails validation. onCreate reads the id, binds the stateful layout with its
 * refresh listener, finds the picture and web views, and then calls initProductData. invoked, the
 * ProxyActivity callback, re-runs the same request with the loading effect shown.
 */
package com.gartetec.main.citychannel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.gartetec.R;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.main.citychannel.views.ProductPicturesView;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.citychannelhandler.GetProductDetail;

/**
 * 城市频道 >> 二级商品购买填的商品详情
 */
public class ProductDetailActivity extends ProxyActivity {

    public static void startActivity(Context context, String productId) {
        // An invalid id means nothing is launched and no feedback is given.
        if (ParamValidator.isInvalid(productId, "productId")) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // Stored under "params" as a plain String, which onCreate reads back with getStringExtra.
        intent.putExtra("params", productId);
        context.startActivity(intent);
    }

    String mProductId;
    ProductPicturesView mProductView;
    WebView mWebView;

    @Override
    protected void invoked(ProxyAction action) {
        // Repeats the initial load with the loading effect, using the id read in onCreate.
        initProductData(mProductId, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        mProductId = getIntent().getStringExtra("params");

        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.setOnRefreshedListener(new ProductRefreshedListener(this));
        bindStatefulLayout(statefulLayout);

        mProductView = findViewById(R.id.view_product_ad);

        mWebView = findViewById(R.id.webView);
        // Sets UTF-8 as the default text encoding the web view uses when content does not declare
        // one.
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        initProductData(mProductId, true);
    }

    public void initProductData(String productId, boolean showProgress) {

        GetProductDetail.ReqBody reqBody = new GetProductDetail.ReqBody();
        reqBody.featuredId = productId;

        // The request is driven by ProductDetailTask, which is handed this activity.
        HttpTask task = new ProductDetailTask(this, new HttpTaskCallbackAdapter(mContext), reqBody);
        // showProgress decides whether the stateful layout shows its loading state while the
        // request runs.
        task.appendUIEffect(StatefulLayoutConfig.build(mStatefulLayout, showProgress));
        task.startRequest();
    }

}
