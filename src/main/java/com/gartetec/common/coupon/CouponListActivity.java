/*
 * Hosts the coupon list as two swipeable tabs, unused and disabled, each a CouponFragment for one
 * status. The starting tab index comes from the launch intent or from saved state. The pager and
 * the tab strip are wired up in invoked(). Tab switches and the back key send tracking events
 * under EVENT_ID.
 */
package com.gartetec.common.coupon;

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

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import app.auth.LoginInterceptor;

/**
 * 卡券列表页
 */
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "卡券列表页")
public class CouponListActivity extends BaseActivity {

    /**
     * Also handed to each fragment's list adapter.
     */
    public static final String EVENT_ID = "cbd_144";

    /** 页面页签索引 标记 */
    private static final String BUNDLE_INT_TAB_INDEX = "tabIndex";

    private int mTabIndex;

    @NonNull
    private int[] PAGE_TITLES = {
        R.string.coupon_enabled,
        R.string.coupon_disabled
    };

    /**
     * These are the isActive values that the fragments send with their coupon list requests.
     */
    public interface TabStatus {
        int TAB_UNUSED = 1;
        int TAB_DISABLED = 0;
    }

    private CouponFragment mUnusedCouponFragment;

    private CouponFragment mDisabledCouponFragment;

    public static void startActivity(@NonNull Context context, int tabIndex) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra(BUNDLE_INT_TAB_INDEX, tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_view);
        if (savedInstanceState != null) {
            mTabIndex = savedInstanceState.getInt(BUNDLE_INT_TAB_INDEX, 0);
        } else {
            // Defaults to the first tab when no index was supplied.
            mTabIndex = getIntent().getIntExtra(BUNDLE_INT_TAB_INDEX, 0);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments that the FragmentManager restores after recreation are not built by getItem,
        // so this is where their references are picked up, sorted by each fragment's status field.
        if (fragment instanceof CouponFragment) {
            int tabStatus = ((CouponFragment) fragment).status;
            if (tabStatus == TabStatus.TAB_UNUSED) {
                mUnusedCouponFragment = (CouponFragment) fragment;
            } else if (tabStatus == TabStatus.TAB_DISABLED) {
                mDisabledCouponFragment = (CouponFragment) fragment;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_INT_TAB_INDEX, mTabIndex);
    }

    @Override
    protected void invoked() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The saved tab is selected before the page listener is added, so this initial selection
        // sends no tracking event.
        viewPager.setCurrentItem(mTabIndex);
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    private class CouponPagerAdapter extends FragmentStatePagerAdapter {
        CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this whenever it needs a page, and a FragmentStatePagerAdapter may
            // do so again after destroying one, so each call makes a new fragment and replaces the
            // stored reference.
            if (position == 0) {
                mUnusedCouponFragment = CouponFragment.newInstance(TabStatus.TAB_UNUSED);
                return mUnusedCouponFragment;
            } else if (position == 1) {
                mDisabledCouponFragment = CouponFragment.newInstance(TabStatus.TAB_DISABLED);
                return mDisabledCouponFragment;
            } else {
                // Positions past the two titled tabs have no fragment.
                throw new RuntimeException("invalid view page index for " + position);
            }
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }
    }

    private class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // Only positions 0 and 1 exist, and each sends its own event label.
                Tracker.trackEvent(mContext, EVENT_ID, "weishiyongtab");
            } else if (position == 1) {
                Tracker.trackEvent(mContext, EVENT_ID, "yishixiaotab");
            }
        }
    }

}
