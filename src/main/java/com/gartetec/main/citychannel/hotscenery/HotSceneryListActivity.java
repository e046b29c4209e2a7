/*
 * Activity that lists recommended scenic spots for one city in a two-column grid; its class
 * annotation names LoginInterceptor as an interceptor. The city id travels as the "params" string
 * extra and is saved under the same key so it survives recreation. Loading starts from invoked()
 * and can be retried through the stateful root layout. A successful response fills SceneryAdapter
 * and wires both the "more" text and the no-result text to the response's scenery URL.
 */
package com.gartetec.main.citychannel.hotscenery;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.citychannelhandler.GetHotSceneryList;

import app.auth.LoginInterceptor;
import app.databinding.LocalSceneryListBinding;
import app.effect.StatefulLayoutListener;
import app.params.CommonStartParams;
import app.http.HttpResult;
import app.http.HttpTask;

@ActivityDesc(pageId = "本地生活", pageLabel = "景区推荐页")
@InterceptWith(interceptors = LoginInterceptor.class)
public class HotSceneryListActivity extends BaseActivity {

    /**
     * Event tag shared with SceneryAdapter, so taps on list items are tracked under the same tag
     * as this page.
     */
    public static final String EVENT_TAG = "cbd_197";

    private SceneryNoResultView mNoDataView;
    private LocalSceneryListBinding mBinding;
    private SceneryAdapter mAdapter;
    private String mCityId;

    /**
     * An empty city id starts nothing. The new-task flag lets a context that is not an activity
     * start this screen.
     */
    public static void startActivity(@NonNull Context context, @NonNull String cityId) {
        if (!TextUtils.isEmpty(cityId)) {
            Intent intent = new Intent(context, HotSceneryListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("params", cityId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_local_scenery_list);
        // A saved id takes precedence over the intent extra; both use the "params" key written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mCityId = savedInstanceState.getString("params");
        } else {
            mCityId = getIntent().getStringExtra("params");
        }
        init();
    }

    @Override
    protected void invoked() {
        super.invoked();
        // The first request is made here rather than in onCreate; the retry listener at init sends
        // the same mCityId again.
        requestSceneryList(mCityId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("params", mCityId);
    }

    private void init() {
        mNoDataView = new SceneryNoResultView(mContext);
        // The custom no-result view is installed before bindStatefulLayout, which also registers
        // the retry click that re-requests the list.
        mBinding.rootLayout.setNoResultLayout(mNoDataView);
        bindStatefulLayout(mBinding.rootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSceneryList(mCityId);
            }
        });

        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new SceneryAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }

    private void requestSceneryList(String cityId) {
        GetHotSceneryList.ReqBody reqBody = new GetHotSceneryList.ReqBody();
        reqBody.locationId = cityId;
        // The request is decorated with a stateful-layout effect that includes a progress display
        // before it starts.
        new HttpTask<GetHotSceneryList.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotSceneryList.ResBody> result) {
                super.onSuccess(result);
                final GetHotSceneryList.ResBody resBody = result.getResponse().getBody();
                mAdapter.replaceItems(resBody.sceneryList);
                checkEmpty(resBody.sceneryList);
                // Both click listeners are set only after a successful response and capture that
                // response's body, so its sceneryUrl is what they open.
                mBinding.moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoSceneryH5Home(resBody);
                        Tracker.trackEvent(mContext, EVENT_TAG, "chakangengduo");
                    }
                });
                mNoDataView.setOnNoDataClickedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoSceneryH5Home(resBody);
                        Tracker.trackEvent(mContext, EVENT_TAG, "chakanquanbujingqu");
                    }
                });
            }
        }.appendUIEffect(StatefulLayoutListener.createWithProgress(true))
                .startRequest();
    }

    private void gotoSceneryH5Home(GetHotSceneryList.ResBody resBody) {
        String url = resBody.sceneryUrl;
        // An empty sceneryUrl makes the click do nothing.
        if (!TextUtils.isEmpty(url)) {
            CommonStartParams startParams = new CommonStartParams(url);
            startParams.finishOnSuccess = true;
            startParams.showTitle = true;
            WebViewActivity.startActivity(getContext(), startParams);
        }
    }
}
