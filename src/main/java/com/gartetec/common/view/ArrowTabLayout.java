/*
 * A two-tab bar that follows a ViewPager: tapping a tab moves the pager to page 0 or 1, and each
 * page change marks the matching tab as selected and slides the arrow under it. Tab titles come
 * from the adapter's first two page titles, now and whenever the adapter changes. Tab clicks do
 * nothing until setupWithViewPager has been called. The arrow is placed again on every layout,
 * because tab positions are only known once the tabs are laid out.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.databinding.ArrowTabLayoutBinding;

import com.gartetec.R;

/**
 * 左右两个Tab的切换栏，箭头指示当前Tab，和ViewPager联动；右上角带关闭按钮
 */
public class ArrowTabLayout extends FrameLayout {

    private ArrowTabLayoutBinding binding;
    private ViewPager viewPager;
    /**
     * Index of the selected page; moveArrow centres the arrow on the right tab for 1 and on the
     * left tab for any other value.
     */
    private int currentIndex;

    public ArrowTabLayout(Context context) {
        this(context, null);
    }

    public ArrowTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_arrow_tab_layout, this, true);
        binding.leftTab.setOnClickListener(tabClickListener);
        binding.rightTab.setOnClickListener(tabClickListener);
    }

    public View getCloseButton() {
        return binding.closeButton;
    }

    /**
     * 关联ViewPager：Tab标题取自adapter的PageTitle（adapter可以稍后设置），点击Tab切换页面，翻页时箭头跟随
     */
    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, PagerAdapter oldAdapter,
                                         PagerAdapter newAdapter) {
                updateTitles(newAdapter);
            }
        });
        // The pager may already have an adapter and a current page, so titles and selection are
        // applied now as well as on later changes.
        updateTitles(viewPager.getAdapter());
        selectTab(viewPager.getCurrentItem());
    }

    private void updateTitles(PagerAdapter adapter) {
        // With no adapter or fewer than two pages, the titles already shown are kept.
        if (adapter != null && adapter.getCount() >= 2) {
            binding.leftTabText.setText(adapter.getPageTitle(0));
            binding.rightTabText.setText(adapter.getPageTitle(1));
        }
    }

    private void selectTab(int index) {
        currentIndex = index;
        binding.leftTab.setSelected(index == 0);
        binding.leftTabText.setSelected(index == 0);
        binding.rightTab.setSelected(index == 1);
        binding.rightTabText.setSelected(index == 1);
        moveArrow();
    }

    /**
     * 箭头移到当前Tab的水平中点
     */
    private void moveArrow() {
        View tab = currentIndex == 1 ? binding.rightTab : binding.leftTab;
        // Example: a right tab at left 300 with width 200 has its centre at 400; an arrow at left
        // 20 with width 40 has its centre at 40, so it is shifted by 360.
        float tabCenter = tab.getLeft() + tab.getWidth() / 2f;
        float arrowCenter = binding.indicatorArrow.getLeft() + binding.indicatorArrow.getWidth() / 2f;
        binding.indicatorArrow.setTranslationX(tabCenter - arrowCenter);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child positions are final only after layout, so the arrow is centred again here; before
        // the first layout getLeft and getWidth are 0.
        super.onLayout(changed, left, top, right, bottom);
        moveArrow();
    }

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (viewPager != null) {
                viewPager.setCurrentItem(view == binding.rightTab ? 1 : 0);
            }
        }
    };
}
