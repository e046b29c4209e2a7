/*
 * Screen that explains extra pickup and drop-off fees for service areas, one tab per fee kind.
 * startActivity passes a serializable ReqParams under "params". onCreate reads it back from saved
 * state or the intent, and init builds a pager with one or two ExtraCostFragment pages linked to a
 * tab layout. The first display and every page selection are reported to Tracker under the
 * request's eventId.
 */
package com.gartetec.hybrid.ui.addresssearch.searchcost;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.databinding.ExtraCostBinding;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity.ReqParams;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

@ActivityDesc(pageId = "混合", pageLabel = "附加费用描述页")
public class ExtraCostActivity extends BaseActivity {

    @NonNull
    private ReqParams mParams = new ReqParams();
    private ExtraCostBinding mBinding;

    /**
     * @param context activity 跳转费用估计页面
     * @param params  传递进来的参数
     */
    public static void startActivity(@NonNull Activity context, ReqParams params) {
        Intent intent = new Intent(context, ExtraCostActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_extra_cost);
        // Saved state wins over the intent, so a recreated screen shows what onSaveInstanceState
        // stored under the same key.
        if (savedInstanceState != null) {
            mParams = (ReqParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (ReqParams) getIntent().getSerializableExtra("params");
        }
        init();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    private void init() {
        // With neither list filled nothing is set up: no adapter, no tabs and no tracking.
        if (mParams.pickServiceAreaList.size() == 0 && mParams.deliverServiceAreaList.size() == 0) {
            return;
        }
        if (mParams.pickServiceAreaList.size() > 0 && mParams.deliverServiceAreaList.size() > 0) {
            //接送两种费用共存时需要显示两个页面
            TwoPagePagerAdapter adapter = new TwoPagePagerAdapter(getSupportFragmentManager());
            mBinding.viewPager.setAdapter(adapter);
        } else {
            //只有一种费用时只显示对应的一个页面
            boolean isPick = mParams.pickServiceAreaList.size() > 0;
            SingleCityPagerAdapter adapter = new SingleCityPagerAdapter(getSupportFragmentManager(), isPick);
            mBinding.viewPager.setAdapter(adapter);
        }
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        // Extends the tab listener instead of adding a separate one, so calling super keeps the
        // tab indicator following swipes. It then logs position 0 as "jiekefee" and any other
        // position as "songkefee".
        mBinding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout) {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                String eventLabel = position == 0 ? "jiekefee" : "songkefee";
                Tracker.trackEvent(mContext, mParams.eventId, eventLabel);
            }
        });
        // Sent once per init with the pick label, whichever single page is shown.
        Tracker.trackEvent(mContext, mParams.eventId, "jiekefee");//费用描述页展示次数，默认统计接费用
    }

    /**
     * 单城市页卡适配器
     */
    private class SingleCityPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at construction: true shows pickCity and pickServiceAreaList, false shows the
         * deliver pair.
         */
        private boolean pickMode;

        SingleCityPagerAdapter(FragmentManager fm, boolean pickMode) {
            super(fm);
            this.pickMode = pickMode;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            if (pickMode) {
                return ExtraCostFragment.newInstance(mParams.pickCity, mParams.pickServiceAreaList);
            } else {
                return ExtraCostFragment.newInstance(mParams.deliverCity, mParams.deliverServiceAreaList);
            }
        }

        @Override
        public int getCount() {
            // Always a single page, so position is ignored in getItem and getPageTitle.
            return 1;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            String result;
            if (pickMode) {
                result = getString(R.string.hybrid_address_extra_cost_pick);
            } else {
                result = getString(R.string.hybrid_address_extra_cost_deliver);
            }
            return result;
        }
    }

    /**
     * 双城市页卡适配器
     */
    private class TwoPagePagerAdapter extends FragmentStatePagerAdapter {

        private static final int PAGE_PICK = 0;//接页面
        private static final int PAGE_DELIVER = 1;//送页面

        /**
         * Indexes match PAGE_PICK and PAGE_DELIVER, so getCount returns 2 and each title lines up
         * with the page getItem builds.
         */
        private final int[] pageTitleIds = {R.string.hybrid_address_extra_cost_pick, R.string.hybrid_address_extra_cost_deliver};

        TwoPagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            ExtraCostFragment fragment;
            if (position == PAGE_PICK) {
                fragment = ExtraCostFragment.newInstance(mParams.pickCity, mParams.pickServiceAreaList);
            } else if (position == PAGE_DELIVER) {
                fragment = ExtraCostFragment.newInstance(mParams.deliverCity, mParams.deliverServiceAreaList);
            } else {
                // Only positions 0 and 1 exist, and getCount keeps the pager from asking for any
                // other.
                throw new RuntimeException("invalid view page index for " + position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageTitleIds.length;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            return getString(pageTitleIds[position]);
        }
    }
}
