/*
 * Hosts a two-tab pager for custom car and chartered bus booking, with an ad strip and a bulletin
 * bar above it. Callers start it with a flag for returning to the main screen, a tab index and
 * optionally a SearchParams object. onCreate reads these, builds the pager adapter, attaches
 * custom tab views and selects the requested tab. The adapter hands the same entry SearchParams to
 * whichever fragment it creates. On back, the screen logs a tab-specific event and, when the
 * return flag is set, opens the main activity at page 1 before finishing.
 */
package com.gartetec.hybrid.project.custom;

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
import com.gartetec.common.AllProject;
import com.gartetec.common.bulletinbar.BulletinBarView;
import com.gartetec.projectcommon.scrollad.AdView;
import com.gartetec.hybrid.project.custom.customcar.CustomCarFragment;
import com.gartetec.hybrid.project.custom.customcharateredbus.CustomCharteredBusFragment;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.core.BaseActivity;

import app.params.SearchParams;
import app.params.CommonStartParams;

public class CustomTrafficActivity extends BaseActivity {

    /**
     * Event id shared by the ad view, the bulletin bar and the fragment-creation events.
     */
    public static final String EVENT_TAG = "cbd_090";
    public static final String EXTRA_BACK_TO_TRAFFIC = "formBusHome";
    /**
     * PAGE_TITLES, TAB_ICON and TAB_TIPS are parallel arrays indexed by tab position, matching
     * TabIndex; the length of PAGE_TITLES sets the page count, so a new tab needs an entry in all
     * three.
     */
    private static final int[] PAGE_TITLES = {R.string.project_custom_car, R.string.project_custom_chartered_bus};
    private static final int[] TAB_ICON = {R.drawable.ic_fast_car_tab_01, R.drawable.ic_fast_car_tab_02};
    private static final int[] TAB_TIPS = {R.string.custom_car_customize_tip, R.string.custom_car_contract_tip};

    /**
     * The true default is always overwritten in onCreate, where a missing extra yields false.
     */
    private boolean mBackToTraffic = true;
    private SearchParams mEnterParams = new SearchParams();
    /**
     * Holds the tab requested at launch; it is not updated when the user switches tabs, so
     * onBackPressed logs by the starting tab.
     */
    private int mTabIndex;

    public static void startActivity(Activity activity, boolean fromBusHome) {
        // Opens on the custom car tab, index 0.
        startActivity(activity, fromBusHome, TabIndex.TAB_CUSTOM_CAR);
    }

    public static void startActivity(Activity activity, boolean fromBusHome, int tabIndex) {
        Intent intent = new Intent(activity, CustomTrafficActivity.class);
        intent.putExtra(EXTRA_BACK_TO_TRAFFIC, fromBusHome);
        intent.putExtra("tabIndex", tabIndex);
        activity.startActivity(intent);
    }

    /**
     * This overload puts no return flag, so mBackToTraffic ends up false and going back opens no
     * main screen.
     */
    public static void startActivity(Activity activity, SearchParams params, int tabIndex) {
        Intent intent = new Intent(activity, CustomTrafficActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("tabIndex", tabIndex);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_car_home);

        Intent intent = getIntent();
        // Without a "params" extra the field keeps a fresh empty SearchParams, so the fragments
        // always receive a non-null object.
        if (intent != null && intent.getSerializableExtra("params") != null) {
            mEnterParams = (SearchParams) intent.getSerializableExtra("params");
        }
        mBackToTraffic = getIntent().getBooleanExtra(EXTRA_BACK_TO_TRAFFIC, false);
        mTabIndex = getIntent().getIntExtra("tabIndex", TabIndex.TAB_CUSTOM_CAR);

        final AdView adView = findViewById(R.id.ad_view);
        // The same pair of numbers is passed to both the ad view and the bulletin bar below.
        adView.loadAds(9, 14);
        adView.setEventId(EVENT_TAG);

        final BulletinBarView bulletinBarView = findViewById(R.id.bulletinBar);
        bulletinBarView.load(new int[]{9, 14});
        bulletinBarView.setEventId(EVENT_TAG);

        final ViewPager viewPager = findViewById(R.id.pager);
        final TabLayout tabLayout = findViewById(R.id.tabLayout);

        FastCarViewPageAdapter adapter = new FastCarViewPageAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be set after it or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        // 在setupWithViewPager之后为每个Tab设置自定义视图
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        // ViewPager clamps the index to the page range, so an out-of-range extra selects the first
        // or last tab.
        viewPager.setCurrentItem(mTabIndex);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the events and the main-screen start
        // below still run because finishing takes effect only after this method returns.
        super.onBackPressed();
        if (mTabIndex == TabIndex.TAB_CUSTOM_CAR) {
            EventTracker.onEvent(mContext, "cbd_091", "fanhui");
        } else {
            EventTracker.onEvent(mContext, "cbd_093", "fanhui");
        }
        if (mBackToTraffic) {
            AllProject params = new AllProject();
            params.pageIndex = 1;
            // pageIndex 1 selects which page the main activity shows.
            MainActivity.startActivity(this, new CommonStartParams(params));
        }
        finish();
    }

    private class FastCarViewPageAdapter extends FragmentStatePagerAdapter {

        private Context context;

        public FastCarViewPageAdapter(FragmentManager fm, Context ctx) {
            super(fm);
            context = ctx;
        }

        public View getTabView(int position) {
            // Inflating with a null parent leaves the layout params to the TabLayout that receives
            // the view.
            View view = LayoutInflater.from(context).inflate(R.layout.item_custom_car_home_tab, null);
            TextView titleTextView = view.findViewById(R.id.tv_fast_car_project);
            titleTextView.setText(PAGE_TITLES[position]);
            TextView tipTextView = view.findViewById(R.id.tv_fast_car_tip);
            tipTextView.setText(TAB_TIPS[position]);
            ImageView imageView = view.findViewById(R.id.iv_tab_image);
            imageView.setImageResource(TAB_ICON[position]);
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls getItem each time it needs a new fragment instance,
            // so these events can fire again when a destroyed page is recreated; positions beyond
            // the two tabs throw.
            if (position == TabIndex.TAB_CUSTOM_CAR) {
                EventTracker.onEvent(mContext, EVENT_TAG, "dingzhikauiche");
                return CustomCarFragment.newInstance(mEnterParams);
            } else if (position == TabIndex.TAB_CUSTOM_CHARTERED_BUS) {
                EventTracker.onEvent(mContext, EVENT_TAG, "dingzhibaoche");
                return CustomCharteredBusFragment.newInstance(mEnterParams);
            } else {
                throw new RuntimeException("invalid view page index for " + position);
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
    }

    public interface TabIndex {
        int TAB_CUSTOM_CAR = 0;
        int TAB_CUSTOM_CHARTERED_BUS = 1;
    }
}
