/*
 * Shows coupons in two tabs, usable and unusable, once the login-check proxy step has run.
 * onCreate only sets the layout and registers LOGIN_CHECK. The pager, the tabs, the starting tab
 * and the call to PushHelper.markRead all happen in invoked when that step is reported. Both the
 * adapter's getItem and onAttach store the two CouponFragment instances, told apart by their
 * status string "1" or "0". Back navigation starts MainActivity with page index 3 and does not use
 * the default handling.
 */
package com.gartetec.common.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import app.database.DbManager;

import com.gartetec.R;
import app.params.CommonStartParams;
import com.gartetec.common.AllProject;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.projectcommon.push.PushHelper;

/**
 * 优惠券页面
 */
public class CouponViewActivity extends ProxyActivity {
    //tab参数
    private int mTabIndex;

    /**
     * These values are also the pager positions and the indexes into PAGE_TITLES, so all three
     * must stay in step.
     */
    public interface CouponTabIndex {
        int TAB_ENABLED = 0;
        int TAB_DISABLED = 1;
    }

    private int[] PAGE_TITLES = {R.string.coupon_enabled, R.string.coupon_disabled};

    private CouponFragment mUnusedCouponFragment;
    private CouponFragment mDisabledCouponFragment;

    /**
     * The tab index is sent as the "tabIndex" extra and read back in invoked after the login
     * check.
     */
    public static void startActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, CouponViewActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_view);
        addProxy(ProxyAction.LOGIN_CHECK);
    }

    /**
     * Captures fragments that the FragmentManager attaches, including ones it restores itself and
     * did not get from getItem. Status "1" fills the usable slot, "0" fills the disabled slot, and
     * any other status is ignored.
     */
    @Override
    public void onAttach(Fragment fragment) {
        if (fragment instanceof CouponFragment) {
            CouponFragment couponFragment = (CouponFragment) fragment;
            String status = couponFragment.status;
            if ("1".equals(status)) {
                mUnusedCouponFragment = (CouponFragment) fragment;
            } else if ("0".equals(status)) {
                mDisabledCouponFragment = (CouponFragment) fragment;
            }
        }
    }

    @Override
    protected void invoked(ProxyAction proxyStep) {
        if (proxyStep == ProxyAction.LOGIN_CHECK) {
            ViewPager viewPager = findViewById(R.id.viewPager);
            TabLayout tabLayout = findViewById(R.id.tabLayout);
            Intent intent = getIntent();
            // With no extras, mTabIndex keeps its default of 0, the usable tab.
            if (intent != null && intent.getExtras() != null) {
                mTabIndex = intent.getIntExtra("tabIndex", CouponTabIndex.TAB_ENABLED);
            }
            CouponPagerAdapter pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Has to come after setAdapter, so the pager has pages to select from.
            viewPager.setCurrentItem(mTabIndex);
            // Passes the fixed code 54 and the app database handle to PushHelper.markRead.
            PushHelper.markRead(mContext,
                    DbManager.getDbUtils(),
                    54);
        }
    }

    /**
     * Does not call super. Instead of finishing normally, it opens MainActivity with pageIndex 3.
     */
    @Override
    public void onBackPressed() {
        AllProject params = new AllProject();
        params.pageIndex = 3;
        MainActivity.startActivity(this, new CommonStartParams(params));
    }

    private class CouponPagerAdapter extends FragmentStatePagerAdapter {

        public CouponPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 creates the status "1" fragment and position 1 the status "0" one. The
            // matching field is overwritten each time the adapter creates a page.
            switch (i) {
                case CouponTabIndex.TAB_ENABLED:
                    mUnusedCouponFragment = CouponFragment.newInstance("1");
                    return mUnusedCouponFragment;
                case CouponTabIndex.TAB_DISABLED:
                    mDisabledCouponFragment = CouponFragment.newInstance("0");
                    return mDisabledCouponFragment;
                default:
                    // Fails fast for any position outside the two tabs.
                    throw new RuntimeException("invalid view page index for " + i);
            }
        }

        @Override
        public int getCount() {
            // The page count equals the number of titles, two, which must match the cases handled
            // in getItem.
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }
    }

}
