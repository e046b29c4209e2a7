/*
 * Hosts an address picker made of a city label, a query box and one placeholder that holds either
 * the history fragment or the search fragment. It implements SearchInput, so both fragments read
 * the trimmed city and query straight from its views. Callers open it through startActivity and
 * read the chosen address back through getActivityResult, both using the "params" extra. The
 * starting city comes from the intent, then the last located city, then a fresh locate request.
 * Returning from the city list with a new city refreshes the search fragment.
 */
package com.gartetec.car.addresssearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.car.citylist.CarCityListActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.locate.LocateBuilder;
import com.gartetec.projectcommon.locate.LocateResult;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

import com.gartetec.projectcommon.track.EventTracker;

import java.io.Serializable;

public class AddressSearchActivity extends BaseActivity implements SearchInput {

    /**
     * Used both as the intent key here and as the argument key in both fragments' newInstance.
     */
    public static final String EXTRA_EVENT_ID = "extra_event_id";

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SELECTED_CITY = "selectedCity";

    /**
     * onActivityResult matches this code to recognise the city list's result.
     */
    static final int REQUEST_CODE_PICK_CITY = 0;

    AddressHistoryFragment mAddressHistoryFragment;
    AddressSearchFragment mAddressSearchFragment;
    TextView mSelectedCityText;

    private String mTitle;
    private EditText mInputAddressText;
    private String mEventId;

    @Override
    public String getSelectedCity() {
        // Gives an empty string while no city is shown, and AddressSearchFragment.searchPlaces
        // then skips the request.
        return mSelectedCityText.getText().toString().trim();
    }

    @Override
    public String getQueryText() {
        return mInputAddressText.getText().toString().trim();
    }

    public static AddressResult getActivityResult(Intent data) {
        // Returns null when there is no data or no extras; otherwise the cast expects the
        // AddressResult written under "params".
        return data != null && data.getExtras() != null
                ? (AddressResult) data.getSerializableExtra("params")
                : null;
    }

    public static void startActivity(Activity activity, int requestCode, String title, String selectedCityName, String eventId) {
        Intent intent = new Intent(activity, AddressSearchActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SELECTED_CITY, selectedCityName);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_address_search);

        Intent intent = getIntent();
        String selectedCityName = null;
        // Without extras the title, city and event id stay null, and the city falls through to the
        // location path below.
        if (intent != null && intent.getExtras() != null) {
            mTitle = intent.getStringExtra(EXTRA_TITLE);
            selectedCityName = intent.getStringExtra(EXTRA_SELECTED_CITY);
            mEventId = intent.getStringExtra(EXTRA_EVENT_ID);
        }

        mSelectedCityText = findViewById(R.id.tv_selected_city);
        mSelectedCityText.setOnClickListener(new SelectedCityClickListener(this));

        // TextUtils.isEmpty treats both null and "" as no city given.
        if (!TextUtils.isEmpty(selectedCityName)) {
            mSelectedCityText.setText(selectedCityName);
        } else {
            // 未显式指定城市，采用定位城市作为初始城市
            LocateResult locatedResult = LocateBuilder.getLastLocated();
            if (locatedResult != null) {
                String cityName = locatedResult.getCityName(mContext);
                mSelectedCityText.setText(cityName);
            } else {
                // Location here is asynchronous, so the label is not set in this method;
                // CityLocateListener receives the result later.
                LocateBuilder.with(mContext)
                        .setOnLocatedListener(new CityLocateListener(this))
                        .start();
            }
        }

        mInputAddressText = findViewById(R.id.et_input_addr);

        mInputAddressText.setOnClickListener(new InputAddressClickListener(this));

        mInputAddressText.addTextChangedListener(new InputAddressWatcher(this));

        // Both fragments are created up front and given this activity as SearchInput, but only the
        // history fragment is placed in the slot at first.
        mAddressSearchFragment = AddressSearchFragment.newInstance(getEventId());
        mAddressSearchFragment.setSearchInput(this);

        mAddressHistoryFragment = AddressHistoryFragment.newInstance(getEventId());
        mAddressHistoryFragment.setSearchInput(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.placeHolder, mAddressHistoryFragment);
        // commitAllowingStateLoss lets the swap proceed even after state has been saved, at the
        // cost of possibly losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();

        setTitle(mTitle);
    }

    final String getEventId() {
        return mEventId;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Re-points the fields at whatever instance the FragmentManager attaches, such as one it
        // restored, so later calls reach the attached fragment.
        if (fragment instanceof AddressSearchFragment) {
            mAddressSearchFragment = (AddressSearchFragment) fragment;
        } else if (fragment instanceof AddressHistoryFragment) {
            mAddressHistoryFragment = (AddressHistoryFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which may already have started finishing the activity.
        EventTracker.onEvent(this, getEventId(), "fanhui");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled city pick keeps the old city.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_CITY:
                    CarCityListActivity.CityResult cityResult = CarCityListActivity.getActivityResult(data);
                    String selectedCity = cityResult.cityName;
                    mSelectedCityText.setText(selectedCity);
                    if (mAddressSearchFragment != null) {
                        // refreshSearch itself does nothing unless the search fragment is visible,
                        // so this is harmless while history is shown.
                        mAddressSearchFragment.refreshSearch();
                    }
                    break;
            }
        }
    }

    final void queryAddress() {
        // A search fragment that is not resumed is swapped into the slot, and its own
        // onActivityCreated then calls refreshSearch. When it is already resumed, the search
        // simply runs again with the current query.
        if (!mAddressSearchFragment.isResumed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.placeHolder, mAddressSearchFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            mAddressSearchFragment.refreshSearch();
        }
    }

    /**
     * Serializable so the result can travel as an Intent extra under "params".
     */
    public static class AddressResult implements Serializable {
        public String selectedCity;//选择的城市
        public GetPlaceCoordinateList.Address address;// 选择的地点
    }
}
