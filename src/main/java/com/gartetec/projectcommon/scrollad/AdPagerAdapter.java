/*
 * A PagerAdapter over a fixed list of ImageViews supplied by the caller. Each page's object is the
 * view itself, so isViewFromObject compares identity. Views are only added to and removed from the
 * container, never created.
 */
package com.gartetec.projectcommon.scrollad;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages through the ad pictures, one picture a page.
 */
class AdPagerAdapter extends PagerAdapter {

    private final List<ImageView> views;

    AdPagerAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ImageView always serves a position; addView fails if it still has a parent,
        // which is why destroyItem detaches it.
        ImageView view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
