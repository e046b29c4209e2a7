/*
 * A ViewPager for ticket-info tabs whose height follows the page on screen rather than the tallest
 * page. setFragments supplies both the adapter and the list that onMeasure reads, so it has to run
 * before the pager gets children. Each measure pass measures every child with unbounded height and
 * keeps only the current fragment's view height. setCurrentItem then asks for a new layout, so the
 * height changes with the tab.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 车票信息的tab布局
 */
public class TicketInfoViewPager extends ViewPager {

    /**
     * The caller's own list, read by onMeasure to find the current page's view.
     */
    private ArrayList<BaseTabFragment> tabFragments;

    public TicketInfoViewPager(Context context) {
        super(context);
    }

    public TicketInfoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截触摸事件
        return false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With no children yet, normal ViewPager measuring applies, so tabFragments is not touched
        // here.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 先拿到当前显示的view，高度以它为准
            final View currentView = tabFragments.get(getCurrentItem()).getView();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // An UNSPECIFIED height spec lets each page report its full content height.
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Only the current page's height is kept; if its view is not among the children,
                // the height stays 0.
                if (currentView == child) {
                    height = child.getMeasuredHeight();
                }
            }
            setMeasuredDimension(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        //重新measure
        requestLayout();
    }

    /**
     * The adapter gets a copy of the list while tabFragments keeps the caller's list, so later
     * edits to that list reach onMeasure but not the adapter.
     */
    public void setFragments(FragmentManager fm, ArrayList<BaseTabFragment> fragments) {
        this.tabFragments = fragments;
        setAdapter(new TabPagerAdapter(fm, fragments));
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<BaseTabFragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, ArrayList<BaseTabFragment> fragments) {
            super(fm);
            this.fragments.addAll(fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each fragment's getTabName.
            return fragments.get(position).getTabName();
        }
    }

}
