/*
 * Builds a two-tab order pager, where each tab is a BaseOrderFragment chosen by position, and
 * records a tracking event when a tab is selected. When the view is created, a logged-out user is
 * sent to login. A successful login result builds the pager, and any other result opens
 * MainActivity with a BusProject. notifyDataChanged, from MainTabAdapter.TabFragment, asks every
 * fragment the pager has created to reload its orders, and it does nothing until the pager exists.
 */
package com.gartetec.main.orderlist;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.homepage.MainTabAdapter;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.Tracker;

import app.databinding.FragmentOrdersContainerBinding;
import app.params.CommonStartParams;

import java.util.ArrayList;

/**
 * Hosts the order tabs. The pager is built only once the user is logged in. Until then, login is
 * started with BaseActivity.REQUEST_CODE_LOGIN.
 */
@SaveInstanceNotRequired
public class OrderFragment extends BaseFragment implements MainTabAdapter.TabFragment {

    /**
     * Tracking page id, also used by WithinThreeMonthOrderFragment for its own events.
     */
    public static final String TRACK_PAGE_ID = "cbd_031";
    /**
     * Tab positions serve as indices into TAB_TITLES and also pick the fragment class in getItem,
     * so the two must stay in the same order.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_NOT_TRAVEL = 1;
    private static final int[] TAB_TITLES = {
            R.string.orders_all,
            R.string.orders_not_travel
    };

    @NonNull
    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    private FragmentOrdersContainerBinding mBinding;
    private OrderPagerAdapter mPagerAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to container here. The binding is kept so that setupViewPager
        // can reach the pager and tab layout later, possibly after a login round trip.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_orders_container, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A logged-out user sees no pages until onActivityResult receives RESULT_OK for request
        // BaseActivity.REQUEST_CODE_LOGIN.
        if (LoginActivity.isLogin(mActivity)) {
            setupViewPager();
        } else {
            LoginActivity.startActivityForResult(this, BaseActivity.REQUEST_CODE_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login request code, as passed to LoginActivity in onViewCreated.
        if (requestCode == BaseActivity.REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                setupViewPager();
            } else {
                // A login that is canceled or fails leaves this page without tabs and opens
                // MainActivity with a BusProject.
                MainActivity.startActivity(mActivity, new CommonStartParams(new BusProject()));
            }
        }
    }

    private void setupViewPager() {
        // Uses the child fragment manager because the tab fragments are nested inside this
        // fragment. Each call builds a new adapter and replaces mPagerAdapter.
        mPagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        mBinding.viewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager takes the tab labels from getPageTitle, so TAB_TITLES has to cover
        // every position that getCount reports.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only tab selection is tracked, and a position outside the two tabs sends no
                // event. The scroll callbacks are deliberately empty.
                if (position == TAB_ALL) {
                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "quanbudingdan");
                } else if (position == TAB_NOT_TRAVEL) {
                    Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "daichuixng");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 通知更新订单列表
     */
    @Override
    public void notifyDataChanged() {
        // This stays null until setupViewPager runs, for example while the login screen is still
        // open, so early calls do nothing.
        if (mPagerAdapter != null) {
            mPagerAdapter.refreshFragments();
        }
    }

    private class OrderPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds every fragment that getItem has returned, so that refreshFragments can reach them
         * without going through the fragment manager.
         */
        private ArrayList<BaseOrderFragment> fragments = new ArrayList<>();

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void refreshFragments() {
            for (BaseOrderFragment fragment : fragments) {
                fragment.refreshOrders(false, true);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives WithinThreeMonthOrderFragment and position 1 gives
            // NotTravelOrderFragment. getCount limits the pager to these two positions.
            final BaseOrderFragment fragment;
            if (position == TAB_ALL) {
                fragment = new WithinThreeMonthOrderFragment();
            } else if (position == TAB_NOT_TRAVEL) {
                fragment = new NotTravelOrderFragment();
            } else {
                throw new RuntimeException("");
            }
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Resolves the title string resource for the position through the enclosing fragment's
            // getString.
            return getString(TAB_TITLES[position]);
        }

    }

}
