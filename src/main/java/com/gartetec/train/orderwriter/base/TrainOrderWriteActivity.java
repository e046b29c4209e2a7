/*
 * Screen that hosts the train order-writing flow behind a login check. It reads the
 * TrainOrderRequest from the launch intent or saved state. Once invoked, it puts the fragment
 * chosen by the request's seat mode into the container. Activity results are passed on to that
 * fragment.
 */
package com.gartetec.train.orderwriter.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import app.auth.LoginInterceptor;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.track.ActivityDesc;
import com.gartetec.train.orderwriter.TrainOrderRequest;

/**
 * LoginInterceptor is attached through InterceptWith to this screen.
 */
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "火车", pageLabel = "火车票订单填写页")
public class TrainOrderWriteActivity extends BaseActivity {

    public static final String EVENT_TAG = "cbd_065";// 订单填写
    @Nullable
    private TrainOrderRequest mActivityRequest;
    private BaseTrainOrderWriteFragment mFragment;

    /**
     * An invalid request starts nothing and gives the caller no feedback.
     */
    public static void startActivity(@NonNull Context context, @NonNull TrainOrderRequest request) {
        if (request.isParamsValid()) {
            Intent intent = new Intent(context, TrainOrderWriteActivity.class);
            intent.putExtra("params", request);
            context.startActivity(intent);
        }
    }

    @Override
    protected void invoked() {
        // Depends on onCreate or onRestoreInstanceState having loaded mActivityRequest; a null
        // request would fail here.
        mFragment = mActivityRequest.createFragment();// 根据是否是线上选座选择不同的Fragment
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.container_layout);
        // Adds the fragment on first use and replaces any fragment already in the container, so
        // only one order fragment is shown.
        if (f == null) {
            fm.beginTransaction().add(R.id.container_layout, mFragment).commit();
        } else {
            fm.beginTransaction().replace(R.id.container_layout, mFragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "params" key that onCreate and onRestoreInstanceState read back.
        outState.putSerializable("params", mActivityRequest);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mActivityRequest = (TrainOrderRequest) savedInstanceState.getSerializable("params");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_train_order_write);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                mActivityRequest = (TrainOrderRequest) getIntent().getSerializableExtra("params");
            }
        } else {
            mActivityRequest = (TrainOrderRequest) savedInstanceState.getSerializable("params");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the current fragment so its request codes are handled; before
        // invoked runs there is no fragment to receive them.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
