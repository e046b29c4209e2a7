/*
 * Shows one featured product: a picture pager with subtitle, the title, and an HTML body in a
 * WebView. The product id travels under the "params" key in both the launch intent and the saved
 * state. Every load, retry and invoked() call passes that id to initProductData, whose response
 * switches the stateful layout between no-result and normal. Pressing back opens MainActivity with
 * page index 1 and closes this screen instead of returning to the previous one.
 */
package com.gartetec.main.citychannel.featuredproduct;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.databinding.CityProductDetailBinding;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.util.FormValidator;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.core.BaseActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.citychannelhandler.GetProductDetail;

/**
 * 城市频道；产品详情
 */
@ActivityDesc(pageId = "城市频道", pageLabel = "产品详情页")
public class ProductDetailActivity extends BaseActivity {

    private CityProductDetailBinding mBinding;
    /**
     * Null when neither the saved state nor the intent holds an id; it is sent in the request as
     * is.
     */
    @Nullable
    private String mProductId;

    @Override
    protected void invoked() {
        // Reloads the detail for the current id with the progress effect on.
        initProductData(mProductId, true);
    }

    /**
     * 产品详细intent
     */
    public static void startActivity(@NonNull Context context, String productId) {
        if (!FormValidator.checkNotEmpty(productId, "productId")) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            // Same "params" key that onCreate and onSaveInstanceState use.
            intent.putExtra("params", productId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_city_product_detail);
        // Saved state takes precedence over the intent, so a recreated activity keeps the id it
        // already had.
        if (savedInstanceState != null) {
            mProductId = savedInstanceState.getString("params");
        } else {
            mProductId = getIntent().getStringExtra("params");
        }
        // A retry click on the stateful layout repeats the same load.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initProductData(mProductId, true);
            }
        });
        // Text without a declared charset is read as UTF-8.
        mBinding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        initProductData(mProductId, true);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored with putSerializable but read back with getString, which works because the value
        // is a String.
        outState.putSerializable("params", mProductId);
    }

    @Override
    public void onBackPressed() {
        AllProject allProject = new AllProject();
        allProject.pageIndex = 1;
        // Opens the home screen at page index 1 and finishes this activity, instead of plain back
        // navigation.
        MainActivity.startActivity(this, new CommonStartParams(allProject));
        finish();
    }

    /**
     * 详情数据
     *
     * @param featuredId 产品id
     */
    public void initProductData(String featuredId, boolean isLoading) {
        GetProductDetail.ReqBody body = new GetProductDetail.ReqBody();
        body.featuredId = featuredId;
        HttpTask<GetProductDetail.ResBody> httpTask = new HttpTask<GetProductDetail.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetProductDetail.ResBody> result) {
                super.onSuccess(result);
                GetProductDetail.ResBody resBody = result.getResponse().getBody();
                // A successful request with no body shows the no-result state rather than an empty
                // page.
                if (resBody == null) {
                    getStatefulLayout().setState(StatefulLayoutState.NO_RESULT);
                } else {
                    getStatefulLayout().setState(StatefulLayoutState.NORMAL);
                    mBinding.productPicturesView.setPictures(resBody.picPath, resBody.subTitle);
                    setTitle(resBody.title);
                    // The HTML is passed with an explicit UTF-8 charset; the null encoding
                    // argument means the data is not base64-encoded.
                    mBinding.webView.loadData(resBody.details, "text/html; charset=UTF-8", null);
                }

            }
        };
        // isLoading is handed to the progress effect; every call in this class passes true.
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(isLoading));
        httpTask.startRequest();
    }
}
