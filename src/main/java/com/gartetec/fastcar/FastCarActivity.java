/*
 * Home screen with two tabs: a customize page (FastCarCustomizeFragment) and a contract page
 * (FastCarContractFragment), shown below an ad view and a bulletin bar. onCreate connects the
 * ViewPager to a FastCarPagerAdapter, links the TabLayout to it, then replaces each tab's view
 * with one built from PAGE_TITLES, TAB_TIPS and TAB_ICON at that position. The only state kept is
 * whether the screen was opened from the bus home, which back navigation uses to pick the
 * MainActivity page. One static starter passes that flag; the other passes start city, end city
 * and date extras.
 */
package com.gartetec.fastcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.projectcommon.track.EventTracker;

import com.gartetec.R;
import app.params.CommonStartParams;
import com.gartetec.common.AllProject;
import com.gartetec.common.bulletinbar.BulletinBarView;
import com.gartetec.projectcommon.scrollad.AdView;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.BaseFragment;

import java.util.Date;

/**
 * 快巴首页
 */
public class FastCarActivity extends BaseActivity {

    /**
     * Intent extra keys. The value of EXTRA_FROM_BUS_HOME is the string "formBusHome", so callers
     * must use the constant and not retype the key.
     */
    public static final String EXTRA_START_CITY = "fromStationCN";
    public static final String EXTRA_END_CITY = "toStationCN";
    public static final String EXTRA_SEARCH_DATE = "searchDate";
    /**
     * The same event id is given to the ad view and the bulletin bar, and is used when tab pages
     * are created.
     */
    public static final String EVENT_TAG = "cbd_090";
    public static final String EXTRA_FROM_BUS_HOME = "formBusHome";

    private boolean mFromBusHome;
    /**
     * PAGE_TITLES, TAB_TIPS and TAB_ICON are parallel arrays: entry i of each describes tab i. All
     * three must keep the same length as the page count, or createTabView indexes past an end.
     */
    private static final int[] PAGE_TITLES = new int[] {R.string.fast_car_customize, R.string.fast_car_contract};

    public static void startActivity(Activity activity, boolean isFromBusHome) {
        Intent intent = new Intent(activity, FastCarActivity.class);
        intent.putExtra(EXTRA_FROM_BUS_HOME, isFromBusHome);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String startCity, String endCity, Date date) {
        Intent intent = new Intent(activity, FastCarActivity.class);
        intent.putExtra(EXTRA_START_CITY, startCity);
        intent.putExtra(EXTRA_END_CITY, endCity);
        // Date has no typed putExtra overload, so it is stored through the Serializable overload.
        intent.putExtra(EXTRA_SEARCH_DATE, date);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_car_home);
        // Defaults to false when the extra is missing, as it is for the city-and-date starter.
        mFromBusHome = getIntent().getBooleanExtra(EXTRA_FROM_BUS_HOME, false);

        AdView adView = findViewById(R.id.ad_view);
        adView.loadAds(9, 14);
        adView.setEventId(EVENT_TAG);

        BulletinBarView bulletinBarView = findViewById(R.id.bulletinBar);
        // Called with the same two arguments that the ad view receives.
        bulletinBarView.load(9, 14);
        bulletinBarView.setEventId(EVENT_TAG);
        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);

        FastCarPagerAdapter pagerAdapter = new FastCarPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page from getPageTitle. The loop below has to run
        // afterwards, because the tabs only exist once this call has filled them.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // The custom view replaces the plain title tab with an icon, a title and a tip for
                // that position.
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        // Always opens on the customize tab, position 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and MainActivity is started after it.
        super.onBackPressed();
        AllProject params = new AllProject();
        if (mFromBusHome) {
            // Coming from the bus home returns to page 0; any other entry returns to page 1.
            params.pageIndex = 0;
        } else {
            params.pageIndex = 1;
        }
        MainActivity.startActivity(this, new CommonStartParams(params));
    }

    private static final int[] TAB_ICON = new int[] {
            R.drawable.ic_fast_car_tab_01,
            R.drawable.ic_fast_car_tab_02,
    };
    private static final int[] TAB_TIPS = new int[] {
            R.string.fast_car_customize_tip,
            R.string.fast_car_contract_tip
    };

    private class FastCarPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        public FastCarPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page creation also tracks an event under EVENT_TAG. FragmentStatePagerAdapter
            // calls getItem whenever it needs to build a page, so the event can fire again when a
            // page is rebuilt.
            if (i == 0) {
                EventTracker.trackEvent(mContext, EVENT_TAG, "dingzhikauiche");
                return new FastCarCustomizeFragment();
            } else if (i == 1) {
                EventTracker.trackEvent(mContext, EVENT_TAG, "dingzhibaoche");
                return new FastCarContractFragment();
            } else {
                throw new RuntimeException("invalid view page index for " + i);
            }
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }

        public View createTabView(int index) {
            // Inflating with a null parent means the layout_ attributes on the root of the XML are
            // not applied, so the tab's own layout sizes the view.
            View view = LayoutInflater.from(context).inflate(R.layout.item_fast_car_home_tab, null);
            TextView title = view.findViewById(R.id.tv_fast_car_project);
            // setText with an int resolves a string resource, so the same PAGE_TITLES ids serve
            // both here and getPageTitle.
            title.setText(PAGE_TITLES[index]);
            TextView tip = view.findViewById(R.id.tv_fast_car_tip);
            tip.setText(TAB_TIPS[index]);
            ImageView icon = view.findViewById(R.id.iv_tab_image);
            icon.setImageResource(TAB_ICON[index]);
            return view;
        }

    }
}
