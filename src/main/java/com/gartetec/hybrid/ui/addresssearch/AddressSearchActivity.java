/*
 * Lets the user search for an address within a chosen city and hands the chosen address back to
 * the calling activity as a result. Request parameters arrive in the launch intent under "params",
 * survive recreation through the saved state, and are shared with the hosted fragments through the
 * AddressSearchListener methods. The search text decides which fragment fills the placeholder:
 * empty text shows the MapSearchFragment, and any other text shows and refreshes the
 * AddressSearchFragment. The city comes from the parameters, from the device location, or from
 * CityListActivity, whose result clears the query and rebuilds the MapSearchFragment. Both exit
 * paths put the history-cleared flag into the result intent.
 */
package com.gartetec.hybrid.ui.addresssearch;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.hybrid.ui.addresssearch.searchhistory.MapSearchFragment;
import com.gartetec.hybrid.ui.addresssearch.searchresult.AddressSearchFragment;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import app.databinding.HybridAddressSearchBinding;
import app.servicetype.JsonUtils;
import app.permission.LocationPermissionHelper;
import app.util.KeyboardUtils;
import app.util.SimpleTextWatcher;
import app.util.UiUtils;

@ActivityDesc(pageId = "混合", pageLabel = "地址搜索选择页")
public class AddressSearchActivity extends BaseActivity implements AddressSearchListener {

    /**
     * onCreate replaces this default with the intent or saved-state value; when that value is
     * null, onCreate stops before any view setup, and onBackPressed checks for null.
     */
    @NonNull
    private AddressSearchEntity.ReqParams mReqParams = new AddressSearchEntity.ReqParams();
    /**
     * Result extra sent on both exits, selection and back press, so the caller learns about a
     * cleared history even when nothing was picked.
     */
    public static final String EXTRA_ADDRESS_HISTORY_CLEARED = "addressHistoryCleared";

    /**
     * Matched in onActivityResult to recognise the city returned by CityListActivity.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;

    private AddressSearchFragment mAddressSearchFragment;
    private MapSearchFragment mMapSearchFragment;
    private HybridAddressSearchBinding mBinding;
    /**
     * Set by onAddressHistoryCleared and never reset, so it stays true for the rest of this visit
     * even if the user then backs out.
     */
    private boolean mAddressSearchCleared = false;

    /**
     * The fragment currently shown in the placeholder; switchFragment hides it before showing
     * another and does nothing while it is null.
     */
    private Fragment mTempFragment;

    @Override
    @NonNull
    public String getSelectedCity() {
        // Trimmed, so "  X " is reported as "X"; it is an empty string while no city has been
        // shown yet.
        return mBinding.selectedCityText.getText().toString().trim();
    }

    @Override
    @NonNull
    public String getQueryText() {
        return mBinding.searchAddressEdit.getText().toString().trim();
    }

    @Override
    public void onAddressSelected(AddressSearchEntity.AddressData addressData) {
        Intent intent = new Intent();
        // The address goes back under "params", the same key that carried the request parameters
        // in.
        intent.putExtra("params", addressData);
        intent.putExtra(EXTRA_ADDRESS_HISTORY_CLEARED, mAddressSearchCleared);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Nullable
    @Override
    public AddressSearchEntity.ReqParams getReqParams() {
        return mReqParams;
    }

    @Override
    public void onAddressHistoryCleared() {
        mAddressSearchCleared = true;
    }

    @Override
    public void onRequestSelectCity() {
        startSelectCityActivity();
    }


    /**
     * The result comes back to the caller's onActivityResult under the given requestCode.
     */
    public static void startActivity(@NonNull Activity activity, int requestCode,
                                     AddressSearchEntity.ReqParams reqParams) {
        Intent intent = new Intent(activity, AddressSearchActivity.class);
        intent.putExtra("params", reqParams);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hybrid_address_search);
        // Saved state wins over the intent so that a selectedCity updated by locating or picking
        // survives recreation instead of reverting to the launch value.
        if (savedInstanceState != null) {
            mReqParams = (AddressSearchEntity.ReqParams) savedInstanceState.getSerializable("params");
        } else {
            mReqParams = (AddressSearchEntity.ReqParams) getIntent().getSerializableExtra("params");
        }
        if (mReqParams == null) {
            return;
        }
        //是否隐藏顶部搜索框，0为不隐藏，1为隐藏
        int hideSearchBar = JsonUtils.parseInt(mReqParams.hideSearchBar);
        // Any value other than 1 keeps the header visible.
        mBinding.headerLayout.setVisibility(hideSearchBar == 1 ? View.GONE : View.VISIBLE);
        mBinding.cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSelectCityActivity();
            }
        });
        //是否允许选择城市 true可选可搜  false不可选可搜
        boolean enableChooseCity = JsonUtils.isTrueString(mReqParams.enableChooseCity);
        mBinding.cityLayout.setEnabled(enableChooseCity);
        if (!enableChooseCity) {
            mBinding.selectedCityText.setTextColor(ContextCompat.getColor(mContext, R.color.disabled));
            mBinding.arrowImage.setVisibility(View.GONE);
        }
        //传递过来城市信息直接展示  否则定位城市
        if (!TextUtils.isEmpty(mReqParams.selectedCity)) {
            mBinding.selectedCityText.setText(mReqParams.selectedCity);
        } else {
            // Fills the city asynchronously once permission is granted and a location is known.
            startLocate();
        }
        mBinding.searchAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(AddressSearchActivity.this, mReqParams.eventId, "sousuo");
            }
        });
        // Empty text refreshes the result fragment and returns to the map fragment; other text
        // shows the results first and refreshes only if already added, because a fragment just
        // queued by switchFragment is not attached until the commit runs.
        mBinding.searchAddressEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mAddressSearchFragment.refresh();
                    switchFragment(mMapSearchFragment);

                } else {
                    switchFragment(mAddressSearchFragment);
                    if (mAddressSearchFragment.isAdded()) {
                        mAddressSearchFragment.refresh();
                    }
                }
            }
        });
        // onAttachFragment may already have set these fields for fragments restored during
        // super.onCreate; these null checks keep the restored instances instead of adding
        // duplicates.
        if (mAddressSearchFragment == null) {
            mAddressSearchFragment = AddressSearchFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mMapSearchFragment == null) {
            mMapSearchFragment = new MapSearchFragment();
            mTempFragment = mMapSearchFragment;
            transaction.add(R.id.placeHolder, mMapSearchFragment).commitAllowingStateLoss();
        } else {
            // After a restore, whichever fragment is attached and visible becomes the current one,
            // so the next switchFragment hides the right fragment.
            mTempFragment = mAddressSearchFragment.isAdded() && !mAddressSearchFragment.isHidden()
                    ? mAddressSearchFragment : mMapSearchFragment;
        }
        setTitle(mReqParams.addressSearchTitle);

    }

    /**
     * Keeps the fields pointing at the instances the fragment manager attaches, both restored ones
     * and those added by switchFragment.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof AddressSearchFragment) {
            mAddressSearchFragment = (AddressSearchFragment) fragment;
        } else if (fragment instanceof MapSearchFragment) {
            mMapSearchFragment = (MapSearchFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        if (mReqParams != null) {
            Tracker.trackEvent(this, mReqParams.eventId, "fanhui");
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDRESS_HISTORY_CLEARED, mAddressSearchCleared);
        // RESULT_CANCELED still carries the cleared flag so the caller can update its own history
        // list.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mReqParams);
    }

    @Override
    protected void onNetworkStateChanged(boolean isOnline) {
        super.onNetworkStateChanged(isOnline);
        // Only relocates when no city is shown yet. It updates the displayed city and
        // mReqParams.selectedCity.
        if (isOnline && mReqParams != null && TextUtils.isEmpty(mBinding.selectedCityText.getText())) {
            // Unlike startLocate, this always asks for a fresh fix instead of using the last known
            // location.
            LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    AMapLocator.getInstance(mContext).locate(new LocateCallback() {
                        @Override
                        public void onSuccess(@NonNull AMapLocation aMapLocation) {
                            String city = LocationUtils.formatCityName(mContext, aMapLocation.getCity());
                            mBinding.selectedCityText.setText(city);
                            mReqParams.selectedCity = city;
                        }
                    });
                }

                @Override
                public void onDenied() {
                    // 用户拒绝
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && requestCode == REQUEST_CODE_PICK_CITY) {
            String selectedCity = CityListActivity.getActivityResult(data);
            mBinding.selectedCityText.setText(selectedCity);
            mReqParams.selectedCity = selectedCity;
            if (mAddressSearchFragment != null) {
                mAddressSearchFragment.refresh();
            }
            // Clearing the text fires the watcher, which shows the map fragment again;
            // reCreateHistoryFragment then replaces that instance so it reflects the new city.
            mBinding.searchAddressEdit.setText("");
            reCreateHistoryFragment();//切换城市后需要重新创建HistoryFragment
        }
    }

    private void startLocate() {
        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The cached last location avoids waiting for a fix; a new locate request is made
                // only when none is cached.
                AMapLocation location = AMapLocator.getInstance(mContext).getLastLocation();
                if (location != null) {
                    String city = LocationUtils.formatCityName(mContext, location.getCity());
                    mBinding.selectedCityText.setText(city);
                    mReqParams.selectedCity = city;
                } else {
                    AMapLocator.getInstance(mContext).locate(new LocateCallback() {

                        @Override
                        public void onSuccess(@NonNull AMapLocation aMapLocation) {
                            String city = LocationUtils.formatCityName(mContext, aMapLocation.getCity());
                            mBinding.selectedCityText.setText(city);
                            mReqParams.selectedCity = city;
                        }
                    });
                }
            }

            @Override
            public void onDenied() {
                // do nothing
            }
        });
    }

    private void startSelectCityActivity() {
        Tracker.trackEvent(mContext, mReqParams.eventId, "chengshixz");
        // Copies the displayed city into the parameters so CityListActivity receives it as its
        // default selection.
        mReqParams.selectedCity = mBinding.selectedCityText.getText().toString().trim();
        CityListActivity.startActivityForResult(this, mReqParams, REQUEST_CODE_PICK_CITY);
    }

    private void reCreateHistoryFragment() {
        // Removes the current map fragment, then after a 100 ms delay on the main handler hides
        // the keyboard and passes a new, not-yet-added instance to switchFragment, which therefore
        // takes its add path.
        if (mMapSearchFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mMapSearchFragment).commit();
        }
        UiUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideKeyboard(AddressSearchActivity.this);
                mMapSearchFragment = new MapSearchFragment();
                switchFragment(mMapSearchFragment);
            }
        }, 100);
    }

    /**
     * Does nothing when the target is already current or no current fragment is set. An added
     * target is shown and the current one hidden; otherwise the current one is hidden and a new
     * instance of the target's type is added and stored in its field. Example: typing "a" while
     * the map fragment shows and no result fragment is added hides the map fragment and adds a new
     * AddressSearchFragment, which becomes current. Commits allow state loss so switches after
     * onSaveInstanceState do not throw.
     */
    private void switchFragment(@NonNull Fragment fragment) {
        if (mTempFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment != mTempFragment) {
                if (fragment.isAdded()) {
                    transaction.hide(mTempFragment).show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(mTempFragment).remove(fragment);
                    if (fragment instanceof AddressSearchFragment) {
                        fragment = new AddressSearchFragment();
                        mAddressSearchFragment = (AddressSearchFragment) fragment;
                        mAddressSearchFragment.setArguments(fragment.getArguments());
                        transaction.add(R.id.placeHolder, mAddressSearchFragment).commitAllowingStateLoss();
                    } else if (fragment instanceof MapSearchFragment) {
                        fragment = new MapSearchFragment();
                        mMapSearchFragment = (MapSearchFragment) fragment;
                        transaction.add(R.id.placeHolder, mMapSearchFragment).commitAllowingStateLoss();
                    }
                }
                mTempFragment = fragment;
            }
        }
    }

}
