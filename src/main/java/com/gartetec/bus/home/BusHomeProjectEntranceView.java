/*
 * Shows project entrances in pages of up to six, three per row. requestProjects sends a
 * ProjectListRequest carrying the member id and this view. showProjects splits the list into
 * GridViewGroup pages of BusHomeEntranceItemView items, installs a ViewPagerAdapter, rebuilds the
 * page dots and makes the view visible; onPageSelected then moves the selected dot. The view
 * starts GONE and stays so until showProjects receives a non-empty list.
 */
package com.gartetec.bus.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.webservice.commonhandler.GetProjectList;

import java.util.ArrayList;
import java.util.List;

/** 项目列表入口页面 */
public class BusHomeProjectEntranceView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int PAGE_SIZE = 6;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;// 点容器
    private List<ImageView> dotViews = new ArrayList<>();    // 存放导航点图片
    /**
     * Pages built by the latest showProjects; the adapter holds this same list.
     */
    private List<GridViewGroup> pages = new ArrayList<>();

    /**
     * Copied onto each item while pages are built, so it must be set before showProjects to reach
     * them.
     */
    private String eventId;

    public BusHomeProjectEntranceView(Context context) {
        super(context);
        initView(context);
    }

    public BusHomeProjectEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_bus_home_project_entrance, this);
        setVisibility(GONE);
        viewPager = findViewById(R.id.viewPager);
        dotsLayout = findViewById(R.id.ll_dots);
    }

    /** 加载项目列表 */
    public void requestProjects() {
        GetProjectList.ReqBody reqBody = new GetProjectList.ReqBody();
        // The request carries the member id stored in AppPreferences.
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        new ProjectListRequest(this,
                new HttpTaskCallbackAdapter(getContext()), reqBody)
                .ignoreError()
                .startRequest();
    }

    /** 展示项目类型列表 */
    public void showProjects(List<GetProjectList.ProjectInfo> projects) {
        // Null or empty input keeps the current pages and visibility.
        if (projects == null || projects.size() == 0) {
            return;
        }
        List<GetProjectList.ProjectInfo> shouldAdd = new ArrayList<>();
        pages.clear();
        // The page count rounds up: 14 projects give 14/6 = 2 with remainder 2, so 3 pages.
        int pageCount = projects.size() / PAGE_SIZE;
        if (projects.size() % PAGE_SIZE > 0) {
            pageCount += 1;
        }
        for (int i = 0; i < pageCount; i++) {
            // shouldAdd is reused for each page; clearing it is harmless because its items are
            // already bound into earlier grids.
            shouldAdd.clear();
            GridViewGroup gridViewGroup = new GridViewGroup(getContext());
            gridViewGroup.setChildNumInRow(3);
            // Trace for 14: pages 1 and 2 each take the first six and remove them from projects,
            // leaving 8 and then 2, and page 3 takes the last 2. removeAll changes the caller's
            // list and drops every element equal to one just taken.
            if (projects.size() > PAGE_SIZE) {
                for (int j = 0; j < PAGE_SIZE; j++) {
                    shouldAdd.add(projects.get(j));
                }
                projects.removeAll(shouldAdd);
            } else {
                shouldAdd.addAll(projects);
            }

            for (GetProjectList.ProjectInfo project : shouldAdd) {
                BusHomeEntranceItemView itemView = new BusHomeEntranceItemView(getContext());
                itemView.bind(project);
                itemView.setEvent(eventId);
                gridViewGroup.addView(itemView);
            }
            // pages is cleared before building, so a second call replaces the earlier pages.
            pages.add(gridViewGroup);
        }

        // A new adapter is installed on every call. Removing before adding keeps this view
        // registered once, however often showProjects runs.
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // initDots gets the page count, so each page has one dot.
        initDots(pages.size());
        setVisibility(VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (dotViews == null || dotViews.size() == 0) {
            return;
        }
        // With 3 dots, position 1 selects dot 1; the modulo keeps any larger position in range.
        int realPos = position % dotViews.size();
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView view = dotViews.get(i);
            if (i == realPos) {
                view.setBackgroundResource(R.drawable.ic_bulletin_bar_dot_selected);
            } else {
                view.setBackgroundResource(R.drawable.ic_bulletin_bar_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** 初始化导航点 */
    private void initDots(int numDots) {
        // Old dots are cleared first, so repeated calls replace the dots instead of appending.
        // With one page or none, no dots remain.
        dotViews.clear();
        dotsLayout.removeAllViews();
        if (numDots <= 1) {
            return;
        }
        dotsLayout.setVisibility(VISIBLE);
        for (int i = 0; i < numDots; i++) {
            ImageView dotView = new ImageView(getContext());
            // Dots are 20 by 20 pixels with 8 pixel margins, and the last dot has no right margin.
            LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(20, 20);
            if (i == numDots - 1) {
                dotsParams.setMargins(8, 0, 0, 0);
            } else {
                dotsParams.setMargins(8, 0, 8, 0);
            }
            dotView.setLayoutParams(dotsParams);
            dotViews.add(dotView);
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.ic_bulletin_bar_dot_selected);
            } else {
                dotView.setBackgroundResource(R.drawable.ic_bulletin_bar_dot_normal);
            }
            dotsLayout.addView(dotView);
        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /** viewPager适配器 */
    public class ViewPagerAdapter extends PagerAdapter {

        /** 用于缓存 view 的集合 */
        private List<GridViewGroup> pages;

        public ViewPagerAdapter(List<GridViewGroup> pages) {
            if (pages == null || pages.size() == 0) {
                throw new IllegalArgumentException("advViews cannot be empty or null");
            }
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a cached GridViewGroup inserted at index 0 and returned as its own key,
            // matching isViewFromObject.
            container.addView(pages.get(position % pages.size()), 0);
            return pages.get(position % pages.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same instance is removed, and it stays in pages for reuse when the pager returns
            // to it.
            container.removeView(pages.get(position % pages.size()));
        }
    }
}
