/*
 * Hosts a passenger edit screen whose fragment is made by PassengerEditParams.createFragment in
 * container_layout. Both launch helpers start it only when the params pass isParamsValid. In
 * onCreate the params come from saved state first, then from the intent, and default to an empty
 * instance. Back presses go to the fragment first, and callers use isNeedRefresh on the result
 * intent to read the flag the fragments set.
 */
package com.gartetec.common.passenger.edit;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;

/**
 * 常旅添加/编辑界面
 */
@ActivityDesc(pageId = "公共", pageLabel = "常旅修改页")
public class PassengerEditActivity extends BaseActivity {

    /**
     * Boolean result extra that the edit fragments set to true on a successful save.
     */
    public static final String EXTRA_NEED_REFRESH = "needRefresh";

    /**
     * Null only before onCreate, which always assigns an instance.
     */
    @Nullable
    private PassengerEditParams mEditParams;

    private BasePassengerFragment mFragment;

    public static void startActivityForResult(@NonNull Activity activity,
                                              @NonNull PassengerEditParams params, int requestCode) {
        // Invalid params start nothing, so the caller gets no activity and no result.
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, PassengerEditActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityForResult(@NonNull Fragment fragment,
                                              @NonNull PassengerEditParams params, int requestCode) {
        // Started through the fragment, so the result goes to that fragment's onActivityResult.
        if (params.isParamsValid()) {
            Intent intent = new Intent(fragment.getContext(), PassengerEditActivity.class);
            intent.putExtra("params", params);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.view_container_layout);
        // On recreation the saved bundle takes priority over the launch intent.
        if (savedInstanceState != null) {
            mEditParams = (PassengerEditParams) savedInstanceState.getSerializable("params");
        } else {
            mEditParams = (PassengerEditParams) getIntent()
                    .getSerializableExtra("params");
        }
        if (mEditParams == null) {
            mEditParams = new PassengerEditParams();
        }
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up first to avoid adding a second copy.
        mFragment = (BasePassengerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container_layout);
        if (mFragment == null) {
            mFragment = mEditParams.createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container_layout, mFragment)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity keeps the same params.
        outState.putSerializable("params", mEditParams);
    }

    @Override
    public void onBackPressed() {
        // If the fragment returns true it has handled the press, and the activity does not close.
        if (mFragment != null && mFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public static boolean isNeedRefresh(@Nullable Intent intent) {
        // A null intent, such as a cancelled result with no data, counts as no refresh needed.
        return intent != null && intent.getBooleanExtra(EXTRA_NEED_REFRESH, false);
    }
}
