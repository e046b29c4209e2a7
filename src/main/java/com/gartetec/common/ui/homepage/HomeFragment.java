/*
 * Builds the home screen: an ad banner filled from a network request, a bulletin bar, and a
 * two-tab pager whose pages are a ticket fragment and a car fragment. onCreateView inflates and
 * wires the layout once, then returns the same root view on later calls. loadAds stores the raw
 * picture list on the ad view as its tag, and the banner's click handler reads it back by
 * position. The two page fragments are kept in fields, set either by the adapter when it creates
 * them or by restoreFragments from the child fragment manager, and activity results are forwarded
 * to whichever exists. setProjectCallback must be called before the view is created, because
 * onCreateView and the adapter read the project through it.
 */
package com.gartetec.common.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.ui.BusHomeFragment;
import com.gartetec.car.CarProject;
import com.gartetec.car.ui.CarHomeFragment;
import com.gartetec.common.HybridWebViewData;
import com.gartetec.common.widget.BulletinBarView;
import com.gartetec.hybrid.ui.HybridWebViewActivity;
import com.gartetec.projectcommon.scrollad.AdView;
import com.gartetec.projectcommon.scrollad.AdItem;
import com.gartetec.projectcommon.scrollad.ImageClickCallBack;
import com.gartetec.projectcommon.share.ShareParams;
import com.gartetec.projectcommon.tabviewpager.AnimateTabPageIndicator;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.ui.BaseFragment;
import com.gartetec.projectcommon.webservice.response.Response;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.webservice.commonhandler.GetAdvPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * description：主页面
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = "HomeFragment";
    private static final String TAG_BUS_HOME_FRAGMENT = "busHomeFragment";
    private static final String TAG_CAR_HOME_FRAGMENT = "carHomeFragment";

    public static final String ARG_INIT_BUS_CITYS = "init_bus_citys";
    public static final String ARG_TAB_INDEX = "tab_index";

    /**
     * Array order fixes the page indices: 0 is the ticket page and 1 the car page. Its length is
     * the adapter's page count, so a new title needs a matching branch in getItem.
     */
    static final int[] PAGE_TITLES = {R.string.label_ticket, R.string.label_car};

    /**
     * Both page fields stay null until the adapter creates the page or restoreFragments finds it.
     */
    public BusHomeFragment mBusHomeFragment; // 车票主页
    public CarHomeFragment mCarHomeFragment; // 用车主页
    AdView mAdView;
    //告示栏
    private BulletinBarView mBulletinBarView;
    /**
     * Supplies the current project, used to pick the initial tab and the ticket page's start and
     * end cities.
     */
    ProjectCallback mProjectCallback;

    /**
     * 加载广告条
     */
    private void loadAds() {
        GetAdvPicture.ReqBody reqBody = new GetAdvPicture.ReqBody();
        // Requests ad pictures with projectType set to "0".
        reqBody.projectType = "0";
        HttpTask getAdvPictureTask = new HttpTask<BaseActivity, GetAdvPicture.ReqBody>((BaseActivity) getActivity(), new GetAdvPicture(mActivity), reqBody) {

            @Override
            protected void onError(ErrorContent error) {
                super.onError(error, false);
            }

            @Override
            protected void onSuccess(SuccessContent success) {
                super.onSuccess(success);

                // One AdItem is built per picture from its path and link. A null or empty list
                // leaves the banner exactly as laid out, without showing or scrolling it.
                List<AdItem> images = new ArrayList<>();
                Response<GetAdvPicture.ResBody> response = success.getResponse(GetAdvPicture.ResBody.class);
                List<GetAdvPicture.AdPicture> list = response.getBody().adPictureList;
                if (list != null && list.size() > 0) {
                    for (GetAdvPicture.AdPicture item : response.getBody().adPictureList) {
                        AdItem adItem = new AdItem();
                        adItem.setImagePath(item.picPath);//设置图片路径
                        adItem.setLinkUrl(item.picUrl);//设置图片链接
                        images.add(adItem);
                    }
                    if (images.size() > 0) {
                        mAdView.setVisibility(View.VISIBLE);
                        mAdView.setConfig(mActivity.getTracker(), images);
                        // The tag keeps the source list in the same order as the AdItems, so a
                        // click position indexes straight into it.
                        mAdView.setTag(list);
                        mAdView.startAutoScroll();
                    }
                }
            }
        };
        getAdvPictureTask.startRequest();
    }

    @Override
    protected void executeOnce() {
        super.executeOnce();
        // The ad request is started here rather than in onCreateView.
        loadAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pages can exist at once, so each non-null page receives the same result.
        if (mBusHomeFragment != null) {
            // 交给车票首页处理
            mBusHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mCarHomeFragment != null) {
            // 交给用车首页处理
            mCarHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so later calls return it without re-adding listeners or
        // resetting the pager's current page.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, container, false);

            ViewPager viewPager = mRootView.findViewById(R.id.pager);
            mAdView = mRootView.findViewById(R.id.ad_view);//广告控件
            mAdView.setImageClickCallBack(new ImageClickCallBack() {
                @Override
                public void onClick(int position) {
                    // Reads back the list stored by loadAds. For example, a click at position 1
                    // opens the second picture's picUrl in the hybrid web view, sharing that
                    // picture's title, URL and image path.
                    List<GetAdvPicture.AdPicture> adPictureList = (List<GetAdvPicture.AdPicture>) mAdView.getTag();
                    String url = adPictureList.get(position).picUrl;
                    // 分享内容
                    ShareParams shareParams = new ShareParams();
                    shareParams.title = adPictureList.get(position).picTitle;
                    shareParams.shareUrl = adPictureList.get(position).picUrl;
                    shareParams.imagePath = adPictureList.get(position).picPath;
                    HybridWebViewData hybridWebViewData = new HybridWebViewData(url);
                    hybridWebViewData.shareParams = shareParams;
                    HybridWebViewActivity.openActivity(getActivity(), hybridWebViewData);
                    EventTracker.trackEvent(getActivity(), "cbd_001", "ad");
                }
            });

            //告示栏
            mBulletinBarView = mRootView.findViewById(R.id.bulletin_bar_view);
            mBulletinBarView.setup(mActivity, "1");

            AnimateTabPageIndicator tabPageIndicator = mRootView.findViewById(R.id.titles);
            // This fragment is the page change listener, but its three callbacks below are empty.
            tabPageIndicator.setOnPageChangeListener(this);
            // The child fragment manager nests the pages under this fragment, which is where
            // restoreFragments looks for them.
            viewPager.setAdapter(new BusCarViewPageAdapter(getChildFragmentManager()));
            tabPageIndicator.setViewPager(viewPager);

            // A bus project opens tab 0 and a car project opens tab 1. Any other project leaves
            // the pager on its default page.
            if (mProjectCallback.getProject() instanceof BusProject) {
                viewPager.setCurrentItem(0);
            } else if (mProjectCallback.getProject() instanceof CarProject) {
                viewPager.setCurrentItem(1);
            }
        }
        return mRootView;
    }

    /**
     * No action on page selection; tracking happens when getItem creates a page.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void restoreFragments() {
        // Re-links the fields to pages the child manager already holds, matched by type, so
        // onActivityResult can still reach them. A null or empty list leaves both fields
        // unchanged.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fg : fragmentList) {
                if (fg instanceof BusHomeFragment) {
                    mBusHomeFragment = (BusHomeFragment) fg;
                } else if (fg instanceof CarHomeFragment) {
                    mCarHomeFragment = (CarHomeFragment) fg;
                }
            }
        }
    }

    /**
     * The adapter builds pages on demand through getItem. It reads PAGE_TITLES and the outer
     * fragment's project callback.
     */
    class BusCarViewPageAdapter extends FragmentStatePagerAdapter {

        public BusCarViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        /** 创建对应页的fragment */
        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment, overwrites the matching field and records a tracking
            // event. Any position other than 0 or 1 throws.
            Fragment result = null;
            if (position == 0) {
                EventTracker.trackEvent(getActivity(), "cbd_001", "qichepiao");
                // The start and end cities are looked up in the project's pageParams under the
                // keys startCity and endCity.
                result = mBusHomeFragment = BusHomeFragment.newInstance(mProjectCallback.getProject().pageParams.get("startCity"), mProjectCallback.getProject().pageParams.get("endCity"));//车票主页
            } else if (position == 1) {
                EventTracker.trackEvent(getActivity(), "cbd_001", "yongche");
                result = mCarHomeFragment = CarHomeFragment.newInstance(); //专车主页面
            } else {
                throw new RuntimeException("invalid view page index for " + position);
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same index as getItem, so PAGE_TITLES order must match the page
            // order.
            return getString(PAGE_TITLES[position]);
        }
    }

    /**
     * Must be set before onCreateView runs, because the tab choice and the ticket page both
     * dereference it.
     */
    public void setProjectCallback(ProjectCallback projectCallback) {
        this.mProjectCallback = projectCallback;
    }
}
