/*
 * A pager adapter over a list of page views, kept in its own list. setViews replaces the pages and
 * addViews appends to them, and both then notify the pager. The pages are the views themselves, so
 * a page and its key are matched by identity.
 */
package com.gartetec.common.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    @NonNull
    private List<View> views = new ArrayList<>();

    public ViewPagerAdapter(@Nullable List<View> views) {
        if (null != views) {
            this.views.addAll(views);
        }
    }

    public ViewPagerAdapter() {
        this(null);
    }

    /**
     * Replaces every page with the given views and tells the pager to refresh.
     */
    public void setViews(@NonNull List<View> views) {
        this.views.clear();
        if (null != this.views) {
            this.views.addAll(views);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given views after the current pages and tells the pager to refresh.
     */
    public void addViews(@NonNull List<View> views) {
        if (null != this.views) {
            this.views.addAll(views);
        }
        notifyDataSetChanged();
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
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inserted at the front of the container, and the modulo keeps the position
        // within the list.
        container.addView(views.get(position % views.size()), 0);
        return views.get(position % views.size());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        // Removes the object argument, which is the page view itself.
        container.removeView((View) object);

    }
}
