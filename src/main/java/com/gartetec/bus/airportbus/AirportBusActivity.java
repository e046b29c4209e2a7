/*
 * Shows the airport bus home screen: a drop-off tab and a pickup tab in a ViewPager linked to a
 * TabLayout, plus a bulletin bar and an ad banner. Callers launch it through one of the static
 * startActivity overloads, which put either a bare tab index or a full AirportBusParams into the
 * Intent. onCreate takes mTabIndex and mParams from saved state first, or else from the Intent.
 * onSaveInstanceState writes both back, so a recreated screen reopens on the same tab with the
 * same parameters. The pager adapter reads mParams when it builds each tab's fragment, so that
 * field must be settled before the adapter is attached.
 */
package com.gartetec.bus.airportbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.bus.airportbus.pickfrom.AirportBusDepartureFragment;
import com.gartetec.bus.airportbus.taketo.AirportBusDestinationFragment;
import com.gartetec.common.bulletinbar.BulletinBarView;
import com.gartetec.projectcommon.scrollad.AdView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.track.TrackUtils;

/**
 * 机场大巴首页，包括送机和接机
 */
@ActivityDesc(pageId = "\u673a\u573a\u5df4\u58eb", pageName = "\u9996\u9875")
public class AirportBusActivity extends BaseActivity {

    private static final String EVENT_TAG = "cbd_075";// 事件ID

    public static final int TAB_DESTINATION = 0;
    public static final int TAB_DEPARTURE = 1;

    public static void startActivity(Context context) {
        // Opens on tab 0, the drop-off tab (TAB_DESTINATION).
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int selectedTabIndex) {
        Intent intent = new Intent(context, AirportBusActivity.class);
        intent.putExtra("tabIndex", selectedTabIndex);
        context.startActivity(intent);
    }

    /**
     * Only "params" is put in the Intent, and onCreate then takes the starting tab from
     * params.tabIndex.
     */
    public static void startActivity(Context context, AirportBusParams params) {
        Intent intent = new Intent(context, AirportBusActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    private AirportBusParams mParams = new AirportBusParams();;
    private int mTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_bus_home);

        //动态恢复Activity中保存的数据
        if (savedInstanceState != null) {
            // Saved state wins over the Intent, so a recreated Activity keeps the tab and params
            // it had rather than the ones it was first launched with.
            mTabIndex = savedInstanceState.getInt("tabIndex");
            mParams = (AirportBusParams) savedInstanceState.getSerializable("params");
        }else{
        Intent newIntent = getIntent();
        if (newIntent.getExtras() != null) {
            // -1 is the fallback when the extras lack "tabIndex"; the range check before
            // setCurrentItem then leaves the pager on its default page.
            mTabIndex = newIntent.getIntExtra("tabIndex", -1);
                if (newIntent.getSerializableExtra("params") != null) {
                mParams = (AirportBusParams) newIntent.getSerializableExtra("params");
                // When params are present, their tabIndex overrides any separate "tabIndex" extra.
                mTabIndex = mParams.tabIndex;
                }
            }
        }
        //公告
        BulletinBarView bulletinBar = findViewById(R.id.bulletinBar);
        bulletinBar.load(new int[] { 5 });
        bulletinBar.setEventId(EVENT_TAG);
        //广告
        AdView adView = findViewById(R.id.view_airport_ad);
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
        // Banner height is a third of the screen width, so a 1080 px wide screen gives a 360 px
        // tall ad.
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.widthPixels / 3));
        adView.loadAds(5, 12);
        adView.setEventId(EVENT_TAG);

        ViewPager viewPager = findViewById(R.id.viewPager_airport_bus);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager.setAdapter(new AirportBusPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // Only 0 and 1 are real pages; any other value keeps the pager's default page.
        if (mTabIndex == 1 || mTabIndex == 0) {
            viewPager.setCurrentItem(mTabIndex);
        }
    }

    private class AirportBusPagerAdapter extends FragmentStatePagerAdapter {
        public AirportBusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The state adapter calls this whenever it needs a page, so the click is tracked each
            // time a page is created, not only when the user taps a tab.
            BaseFragment fragment = null;
            switch (position) {
                case TAB_DESTINATION:// 送机
                    TrackUtils.trackClick(mContext, EVENT_TAG, "songji");
                    // mParams goes only to the fragment whose tab it names. For example, with
                    // params.tabIndex 1 the drop-off fragment gets null and the pickup fragment
                    // gets the params.
                    fragment = AirportBusDestinationFragment.newInstance((mParams != null && mParams.tabIndex == 0) ? mParams : null);
                    break;
                case TAB_DEPARTURE:// 接机
                    TrackUtils.trackClick(mContext, EVENT_TAG, "jieji");
                    fragment = AirportBusDepartureFragment.newInstance((mParams != null && mParams.tabIndex == 1) ? mParams : null);
                    break;
                default:
                    // getCount limits positions to PAGE_TITLES.length, so this is reached only if
                    // the titles array grows without a matching case.
                    throw new RuntimeException("invalid view page index for " + position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }
    }

    /**
     * Order must match TAB_DESTINATION and TAB_DEPARTURE, because the same position indexes both
     * this array and the switch in getItem.
     */
    private static final int[] PAGE_TITLES = new int[] {
            R.string.airport_bus_destination_title,
            R.string.airport_bus_departure_title,
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabIndex", mTabIndex);
        outState.putSerializable("params", mParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracked after super, so it is still recorded as the Activity finishes.
        TrackUtils.trackClick(mContext, EVENT_TAG, "fanhui");
    }

}
