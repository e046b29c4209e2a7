/*
 * Hosts the usable and unusable red-packet tabs in a ViewPager with a TabLayout. The starting tab
 * comes from saved state or else the intent extra tabIndex. When the base class calls invoked(),
 * the activity asks for fine location. With permission it locates the passenger behind a
 * cancelable dialog; on failure or denied permission the city is empty. The pager is built only
 * after that, so every RedPacketFragment page gets the same city. Page changes update the tab that
 * will be saved and send tracking events.
 */
package com.gartetec.common.redpacket.list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.common.redpacket.RedPacketActiveFlags;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import app.auth.LoginInterceptor;
import app.permission.LocationPermissionHelper;

/**
 * 我的红包页面
 */
@ActivityDesc(pageId = "公共", pageLabel = "红包列表页")
@InterceptWith(interceptors = LoginInterceptor.class)
public class RedPacketListActivity extends BaseActivity {

    /**
     * Tracking event id used here and also given to each RedPacketFragment's adapter.
     */
    public static final String EVENT_ID = "cbd_143";

    /**
     * Pager positions; they must match the order of PAGE_TITLES and the branches in
     * TabPagerAdapter.getItem.
     */
    public interface TabIndexes {
        int TAB_ENABLED = 0;
        int TAB_DISABLED = 1;
    }

    /**
     * Its length sets the page count, so it must stay in step with TabIndexes.
     */
    @NonNull
    private int[] PAGE_TITLES = {
            R.string.red_packet_enabled,
            R.string.red_packet_disabled
    };
    /**
     * Tab shown; it follows the selected page. It is restored from saved state, else read from the
     * intent, defaulting to TAB_ENABLED.
     */
    private int mTabIndex;

    /**
     * tabIndex should be a TabIndexes value; it picks the page shown first.
     */
    public static void startActivity(@NonNull Context context, int tabIndex) {
        Intent starter = new Intent(context, RedPacketListActivity.class);
        starter.putExtra("tabIndex", tabIndex);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_view);
        if (savedInstanceState != null) {
            mTabIndex = savedInstanceState.getInt("tabIndex", TabIndexes.TAB_ENABLED);
        } else {
            mTabIndex = getIntent().getIntExtra("tabIndex", TabIndexes.TAB_ENABLED);
        }
    }

    @Override
    protected void invoked() {
        // The pager is not built in onCreate but waits for locate(), so the fragments always get a
        // city value, possibly empty.
        locate();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mTabIndex follows the selected page, so recreation reopens the tab last shown.
        outState.putInt("tabIndex", mTabIndex);
    }

    @Override
    public void onBackPressed() {
        // 返回按钮点击追踪
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    /** 定位出当前乘客所在城市 */
    private void locate() {
        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Cancelling this dialog stops locating and finishes the activity, so in that case
                // the list never opens.
                final Dialog dialog = buildLoadingDialog(false, R.string.locate_ongoing);
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        // 停止定位
                        AMapLocator.getInstance(mContext).stopLocating();
                        finish();
                    }
                });
                dialog.show();
                // 开始定位
                AMapLocator.getInstance(mContext).locate(new LocateCallback() {

                    @Override
                    public void onSuccess(@NonNull AMapLocation aMapLocation) {
                        dialog.dismiss();
                        // The city name is formatted by LocationUtils before being passed to every
                        // page.
                        String locateCity = LocationUtils.formatCityName(mContext, aMapLocation.getCity());
                        buildLoadingDialog().dismiss();
                        initViewPager(locateCity);
                    }

                    @Override
                    public void onError(int errorCode, @NonNull String locationDetail) {
                        super.onError(errorCode, locationDetail);
                        dialog.dismiss();
                        // 定位失败，将所在城市置为空字符串即可
                        initViewPager("");
                    }
                });
            }

            @Override
            public void onDenied() {
                // Without permission the list opens at once with an empty city, and no dialog is
                // shown.
                initViewPager("");
            }
        });
    }

    private void initViewPager(String city) {
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter is created with the city, so every fragment it creates gets the same city.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), city));
        // The initial tab is set before the listener is added, so selecting it sends no tab
        // tracking event.
        viewPager.setCurrentItem(mTabIndex);
        viewPager.addOnPageChangeListener(new TabPageListener());

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /** tab按钮监听 */
    private class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            mTabIndex = position;
            if (position == TabIndexes.TAB_ENABLED) {
                // 未使用tab点击追踪
                Tracker.trackEvent(mContext, EVENT_ID, "weishiyongtab");
            } else if (position == TabIndexes.TAB_DISABLED) {
                // 已失效tab点击追踪
                Tracker.trackEvent(mContext, EVENT_ID, "yishixiaotab");
            }
        }
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        private String locateCity;

        TabPagerAdapter(FragmentManager fragmentManager, String locateCity) {
            super(fragmentManager);
            this.locateCity = locateCity;
        }

        @Override
        @NonNull
        public Fragment getItem(int index) {
            Fragment fragment;
            // TAB_ENABLED maps to ACTIVE and TAB_DISABLED to INACTIVE; any other index throws,
            // which cannot happen while getCount returns the two entries of PAGE_TITLES.
            if (index == TabIndexes.TAB_ENABLED) {
                fragment = RedPacketFragment.newInstance(RedPacketActiveFlags.ACTIVE, locateCity);
            } else if (index == TabIndexes.TAB_DISABLED) {
                fragment = RedPacketFragment.newInstance(RedPacketActiveFlags.INACTIVE, locateCity);
            } else {
                throw new RuntimeException("invalid view page index for " + index);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        @NonNull
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }
    }
}
