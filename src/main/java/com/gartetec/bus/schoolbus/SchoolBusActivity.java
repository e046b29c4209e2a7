/*
 * Shows the school bus home screen: a bulletin bar above a tab strip bound to a pager with a
 * depart tab and an arrive tab. Search parameters arrive in the intent extra "params" and are
 * saved under the same key when state is saved. The adapter hands them to whichever tab fragment
 * it creates. Pressing back reopens the main screen on its first page instead of only closing this
 * one.
 */
package com.gartetec.bus.schoolbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import app.params.CommonStartParams;
import app.params.SearchParams;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.bulletinbar.BulletinBarView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

/**
 * 校园班车主页,包含出发和到达两个tab
 */
@ActivityDesc(pageId = "校园巴士", pageLabel = "首页")
public class SchoolBusActivity extends BaseActivity {
    /**
     * Used as the event id for the bulletin bar and for the tracking calls made when each tab
     * fragment is created.
     */
    public static final String EVENT_TAG = "cbd_049";

    /**
     * Its length sets the page count, so any added title also needs a matching case in getItem, or
     * that page throws.
     */
    private static final int[] PAGE_TITLES = new int[]{
            //出发
            R.string.school_bus_depart_school_tab,
            //到达
            R.string.school_bus_arrive_school_tab};

    @NonNull
    private SearchParams mStartParams = new SearchParams();

    public static void startActivity(@NonNull Context context, @Nullable SearchParams startParams) {
        Intent intent = new Intent(context, SchoolBusActivity.class);
        // An empty SearchParams stands in for null, so onCreate always finds a params extra when
        // the activity is started through this method.
        if (startParams == null) {
            startParams = new SearchParams();
        }
        intent.putExtra("params", startParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_bus_home);
        // Restored state takes precedence over the launch intent, so parameters saved in
        // onSaveInstanceState survive recreation.
        if (savedInstanceState != null) {
            mStartParams = (SearchParams) savedInstanceState.getSerializable("params");
        } else {
            mStartParams = (SearchParams) getIntent().getSerializableExtra("params");
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        BulletinBarView bulletinBar = findViewById(R.id.bulletinBar);
        bulletinBar.load(new int[]{4});
        bulletinBar.setEventId(EVENT_TAG);
        TabLayout tabLayout = findViewById(R.id.tabLayout);

        SchoolBusPagerAdapter adapter = new SchoolBusPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Tab labels are taken from the adapter's getPageTitle once the pager is attached.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mStartParams);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the main activity is started on page index 0 with
        // sharing hidden, and then this activity finishes.
        super.onBackPressed();
        AllProject allProject = new AllProject();
        allProject.pageIndex = 0;
        CommonStartParams param = new CommonStartParams(allProject);
        param.showShare = false;
        MainActivity.startActivity(this, param);
        finish();
    }

    private class SchoolBusPagerAdapter extends FragmentStatePagerAdapter {

        public SchoolBusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // FragmentStatePagerAdapter calls this only when it needs a new fragment instance, so
            // each tracking event fires once per creation and fires again if a destroyed page is
            // rebuilt.
            switch (position) {
                case 0:
                    Tracker.trackEvent(mContext, EVENT_TAG, "xiaoyuanchufa");
                    fragment = SchoolBusDepartFragment.newInstance(mStartParams);
                    break;
                case 1:
                    Tracker.trackEvent(mContext, EVENT_TAG, "daodaxiaoyuan");
                    fragment = SchoolBusArriveFragment.newInstance(mStartParams);
                    break;
                default:
                    throw new RuntimeException("invalid view page index for " + position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes PAGE_TITLES directly: 0 gives the depart title and 1 gives the
            // arrive title.
            return getString(PAGE_TITLES[position]);
        }
    }

}
