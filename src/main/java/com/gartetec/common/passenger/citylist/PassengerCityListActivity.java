/*
 * Hosts one picker fragment chosen by an int type passed in the intent, and returns the picked
 * entry to the calling fragment as a SelectedCity. The type is read from the intent on first
 * creation and from the saved state afterwards. onSaveInstanceState writes the type back under the
 * same key. Whichever fragment is shown calls onSelected, which sets RESULT_OK with the entry and
 * finishes.
 */
package com.gartetec.common.passenger.citylist;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.track.ActivityDesc;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共",pageLabel = "添加常旅选择城市表页")
public class PassengerCityListActivity extends BaseActivity implements CitySelectListener {

    /**
     * Values for the type extra; any other value, including the default 0 when the extra is
     * missing, adds no fragment and leaves the container empty.
     */
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_SCHOOL = 2;
    public static final int TYPE_CITY = 3;

    private int mEntranceType;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EntranceType {
    }

    public static void startActivity(@NonNull Fragment fragment, int requestCode, int type) {
        Intent intent = new Intent(fragment.getContext(), PassengerCityListActivity.class);
        // The same params key carries the type int on the way in and the SelectedCity on the way
        // out.
        intent.putExtra("params", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.view_container_layout);
        if (savedInstanceState == null) {
            mEntranceType = getIntent().getIntExtra("params", 0);
        } else {
            mEntranceType = savedInstanceState.getInt("params", 0);
        }
        BaseCityFragment fragment = null;
        if (mEntranceType == TYPE_PROVINCE) {
            fragment = new ProvinceFragment();
        } else if (mEntranceType == TYPE_SCHOOL) {
            fragment = new SchoolsFragment();
        } else if (mEntranceType == TYPE_CITY) {
            fragment = new CityFragment();
        }
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_layout, fragment)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("params", mEntranceType);
    }

    /**
     * The key and text come from whichever fragment is shown, so for provinces and schools the
     * SelectedCity fields hold a province or school code and name.
     */
    @Override
    public void onSelected(String value, String text) {
        Intent intent = new Intent();
        intent.putExtra("params", new PassengerCityListActivity.SelectedCity(value, text));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 提取请求返回值
     */
    @NonNull
    public static PassengerCityListActivity.SelectedCity getActivityResult(@NonNull Intent data) {
        // Casts whatever serializable extra sits under params, so it expects an intent produced by
        // onSelected.
        return (PassengerCityListActivity.SelectedCity) data.getSerializableExtra("params");
    }

    /**
     * Serializable so it can travel back to the caller as an intent extra.
     */
    public static class SelectedCity implements Serializable {

        public String cityCode;
        public String cityName;

        public SelectedCity(String cityCode, String cityName) {
            this.cityCode = cityCode;
            this.cityName = cityName;
        }
    }
}
