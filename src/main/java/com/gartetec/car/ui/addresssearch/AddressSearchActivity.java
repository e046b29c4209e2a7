/*
 * Shows an address search screen for the car service: a tappable city label, an address input, and
 * a content area that holds either a history fragment or a search fragment. onCreate reads the
 * title, preselected city and tracking event id from the launching intent. It fills the city label
 * from that extra, else from the last known location, else starts a fresh location request. The
 * history fragment is shown first, and queryAddress swaps in the search fragment. Both fragments
 * read the query text and city back through the AddressSearchHost methods. A city picked elsewhere
 * arrives in onActivityResult, which updates the label and reruns the search.
 */
package com.gartetec.car.ui.addresssearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.car.ui.citylist.CarCityListActivity;
import com.gartetec.car.ui.citylist.CityPickResult;
import com.gartetec.common.DBBaseActivity;
import com.gartetec.projectcommon.location.LocationHelper;
import com.gartetec.projectcommon.location.LocationInfo;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 用车业务：地址搜索
 */
public class AddressSearchActivity extends DBBaseActivity implements AddressSearchHost {

    /**
     * 页面埋点
     */
    public static final String EXTRA_EVENT_ID = "extra_event_id";
    /**
     * 页面标题
     */
    private static final String EXTRA_TITLE = "title";
    /**
     * 页面已选择的城市
     */
    private static final String EXTRA_SELECTED_CITY = "selectedCity";
    /**
     * onActivityResult only acts on results that carry this request code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;
    TextView mSelectedCityText;

    /**
     * Both references are set in onCreate and reassigned by onAttach whenever the fragment manager
     * attaches an instance of either type, so they follow the attached instances.
     */
    AddressSearchFragment mAddressSearchFragment;
    AddressHistoryFragment mAddressHistoryFragment;
    private String mTitle;
    private String mEventId;
    private EditText mInputAddressText;

    /**
     * @return 解析从上一个业务界面回来的结果
     */
    public static AddressSearchResult getActivityResult(Intent intent) {
        // Returns null when the intent is null or has no extras, so callers must check for null.
        // The "activityResult" key is the one the result producer must use.
        if (intent != null && intent.getExtras() != null) {
            return (AddressSearchResult) intent.getSerializableExtra("activityResult");
        } else {
            return null;
        }
    }

    /**
     * Null when the screen was started without extras. Both fragments receive this value at
     * creation.
     */
    final String getEventId() {
        return mEventId;
    }

    /**
     * 查询地址:<br />
     * 搜索页未显示时切换到搜索页，否则直接重新搜索
     */
    final void queryAddress() {
        // isResumed is false while the history fragment fills content_fl or before the search
        // fragment has resumed, so the first query replaces the history view. Later queries only
        // rerun the search. commitAllowingStateLoss lets the swap go ahead even after state has
        // been saved, but the change can then be lost on restore.
        if (!mAddressSearchFragment.isResumed()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fl, mAddressSearchFragment);
            transaction.commitAllowingStateLoss();
        } else {
            mAddressSearchFragment.search();
        }
    }


    /**
     * 页面跳转
     */
    public static void startActivity(Activity activity, int requestCode, String title, String selectedCity, String eventId) {
        Intent intent = new Intent(activity, AddressSearchActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SELECTED_CITY, selectedCity);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getQueryText() {
        // The text is trimmed, so input made only of spaces gives an empty string.
        return mInputAddressText.getText().toString().trim();
    }

    /**
     * 获取已选择的城市
     */
    @Override
    public String getSelectedCity() {
        // Reads the label as displayed, so it is empty until a city comes from the extra, the
        // location or the city picker.
        return mSelectedCityText.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code leaves the label and the results unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_CITY) {
                // 选择城市回来
                CityPickResult result = CarCityListActivity.getActivityResult(data);
                String city = result.city;
                mSelectedCityText.setText(city);
                // After a new city is chosen, the search runs again with it, so results match the
                // label.
                if (mAddressSearchFragment != null) {
                    mAddressSearchFragment.search();
                }
            }
        }
    }

    @Override
    public void onAttach(Fragment fragment) {
        super.onAttach(fragment);
        if (fragment instanceof AddressSearchFragment) {
            mAddressSearchFragment = (AddressSearchFragment) fragment;
        } else if (fragment instanceof AddressHistoryFragment) {
            mAddressHistoryFragment = (AddressHistoryFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is tracked after super.onBackPressed has run. If no event id extra was given,
        // the id is null.
        EventTracker.trackEvent(this, getEventId(), "fanhui");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbd_activity_address_search);

        // Stays null when there are no extras, which sends the code below to the location
        // fallbacks.
        String selectedCity = null;
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mTitle = intent.getStringExtra(EXTRA_TITLE);
            selectedCity = intent.getStringExtra(EXTRA_SELECTED_CITY);
            mEventId = intent.getStringExtra(EXTRA_EVENT_ID);
        }
        mSelectedCityText = findViewById(R.id.selectedCity_textView);
        mSelectedCityText.setOnClickListener(new SelectedCityClickListener(this));


        // Fallback order for the label: the city passed in, then the cached last location's city,
        // then a new location request whose callback is given this activity.
        if (!TextUtils.isEmpty(selectedCity)) {
            mSelectedCityText.setText(selectedCity);
        } else {
            LocationInfo locationInfo = LocationHelper.getLastLocation();
            if (locationInfo != null) {
                String city = locationInfo.getCity(mContext, true);
                mSelectedCityText.setText(city);
            } else {
                // 没有定位信息时重新定位
                LocationHelper.getInstance(mContext).setCallback(new CityLocationCallback(this, this)).startLocation();
            }
        }
        mInputAddressText = findViewById(R.id.address_editText);
        mInputAddressText.setOnClickListener(new AddressInputClickListener(this));
        mInputAddressText.addTextChangedListener(new AddressInputTextWatcher(this));
        // Must run after mEventId is read from the intent, because each fragment is created with
        // getEventId().
        mAddressSearchFragment = AddressSearchFragment.newInstance(getEventId());
        mAddressSearchFragment.setHost(this);
        mAddressHistoryFragment = AddressHistoryFragment.newInstance(getEventId());
        mAddressHistoryFragment.setHost(this);
        // The history fragment is the initial content. The search fragment is only placed in
        // content_fl by queryAddress.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, mAddressHistoryFragment).commitAllowingStateLoss();
        setTitle(mTitle);
    }

}
