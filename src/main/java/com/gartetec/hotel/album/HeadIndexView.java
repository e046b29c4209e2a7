/*
 * Row of equal-width text tabs kept in step with a ViewPager in both directions. setTitle rebuilds
 * the tabs and marks the first one selected; each tab's click moves the pager to its index.
 * setViewPager stores the pager for those clicks and adds a page listener that moves the selected
 * state to the matching tab. The two calls can happen in either order, since clicks check for a
 * missing pager.
 */
package com.gartetec.hotel.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 与ViewPaper绑定的，页卡
 */
public class HeadIndexView extends LinearLayout {
    /**
     * Null until setViewPager is called; tab clicks do nothing before then.
     */
    private ViewPager viewPager;
    /**
     * Holds the tabs in the same order as their positions, so tab index equals pager page index.
     */
    @NonNull
    private List<AppCompatTextView> tabViews = new ArrayList<>();

    public HeadIndexView(Context context) {
        super(context);
    }

    public HeadIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call discards the previous tabs and their views, so calling it again with new titles
     * replaces them rather than adding.
     */
    public void setTitle(@NonNull List<String> titles) {
        tabViews.clear();
        removeAllViews();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The screen width is split evenly: 1080 px over 5 titles gives 216 px per tab. An empty
        // list divides by zero and throws ArithmeticException.
        params.width = SystemUtils.getDisplayMetrics(getContext()).widthPixels / titles.size();
        int padding = UiUtils.dpToPx(getContext(), 10.0f);
        for (int position = 0; position < titles.size(); position++) {
            String title = titles.get(position);
            AppCompatTextView tabView = new AppCompatTextView(getContext());
            tabView.setPadding(0, padding, 0, padding);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_album_tab_text));
            tabView.setText(title);
            // Copied into a final local so each click listener remembers its own page index.
            final int index = position;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Only the first tab starts selected, whatever page the pager currently shows; later
            // changes come through onPageSelected.
            if (position == 0) {
                tabView.setSelected(true);
            }
            addView(tabView, params);
            tabViews.add(tabView);
        }
    }

    /**
     * 绑定ViewPaper
     *
     * @param viewPager viewPager
     */
    public void setViewPager(@NonNull ViewPager viewPager) {
        // Adds a listener each time it is called, so binding the same pager twice registers two
        // listeners.
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setPosition(position);
            }
        });
    }

    private void setPosition(int position) {
        // Positions beyond the last tab are ignored, which covers a pager with more pages than
        // tabs.
        if (position <= tabViews.size() - 1) {
            for (int i = 0; i < tabViews.size(); i++) {
                AppCompatTextView textView = tabViews.get(i);
                if (position == i) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
            }
        }
    }
}
