/*
 * Switches between bus and train tabs with an indicator image sliding under the selected one. The
 * indicator's width and position are derived from the current width and currentIndex on each
 * measure pass, and setCurrentItem animates it and notifies the listener once the view has a
 * width. Tab clicks are resolved to a child index and routed through setCurrentItem. Tab mark
 * images are fetched from a dictionary service at construction and loaded with Picasso.
 */
package com.gartetec.main.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.databinding.SwipeTabBinding;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.StringUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.view.CheckableRelativeLayout;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;
import com.squareup.picasso.Picasso;

/**
 * 首页Swipe Tab切换导航
 */
public class SwipeTabLayout extends FrameLayout {

    /**
     * Dictionary codes requested together; each response item's code selects which tab mark it
     * fills.
     */
    private static final String BUS_TAB_CODE = "Home_Bus_Tap";
    private static final String TRAIN_TAB_CODE = "Home_Train_Tap";

    private SwipeTabBinding binding;
    private TabSelectedListener tabSelectedListener;
    /**
     * Selected tab index, 0 until setCurrentItem changes it; the measure pass reads it to place
     * the indicator.
     */
    private int currentIndex;

    public SwipeTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
        loadTabIcons();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so the indicator already has a measured height, then replaces its
        // width.
        updateTabIndexImageParams(widthMeasureSpec);
    }

    private void updateTabIndexImageParams(int widthMeasureSpec) {
        final int itemCount = binding.mainProjectsTabs.getChildCount();
        if (itemCount == 0) {
            return;
        }
        // Each tab gets an equal share of the width; an empty tab row returns early above,
        // avoiding a division by zero.
        final int itemWidth = MeasureSpec.getSize(widthMeasureSpec) / itemCount;
        final int tabImageMargin = UiUtils.dpToPx(getContext(), 30 /*dp*/);

        // Clamped so a tab narrower than the margin gives a zero-width indicator instead of a
        // negative spec.
        int tabIndexWidth = Math.max(0, itemWidth - tabImageMargin);
        int tabIndexHeight = binding.tabIndexImage.getMeasuredHeight();
        binding.tabIndexImage.measure(
                MeasureSpec.makeMeasureSpec(tabIndexWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(tabIndexHeight, MeasureSpec.EXACTLY));

        // Centers the indicator within its tab using integer division: 1080 px wide, two tabs and
        // a 90 px margin give itemWidth 540, width 450 and tx 540 + 45 = 585 for index 1.
        float tx = currentIndex * itemWidth + (itemWidth - tabIndexWidth) / 2;
        binding.tabIndexImage.setTranslationX(tx);
    }

    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_swipe_tab, this, true);
        // Only these two tabs react to clicks.
        binding.busLayout.setOnClickListener(tabClickListener);
        binding.trainLayout.setOnClickListener(tabClickListener);
    }

    public void setCurrentItem(int index) {
        final int itemCount = binding.mainProjectsTabs.getChildCount();
        // Out-of-range indexes are ignored, leaving the selection unchanged.
        if (itemCount == 0 || index < 0 || index >= itemCount) {
            return;
        }
        currentIndex = index;
        // Checks the selected tab and unchecks the rest; children that are not
        // CheckableRelativeLayout are skipped.
        for (int i = 0; i < itemCount; i++) {
            View view = binding.mainProjectsTabs.getChildAt(i);
            if (view instanceof CheckableRelativeLayout) {
                ((CheckableRelativeLayout) view).setChecked(i == currentIndex);
            }
        }
        // move indicator view
        final int width = getMeasuredWidth();
        final int tabIndexMeasuredWidth = binding.tabIndexImage.getMeasuredWidth();
        // Before the first measure both widths are 0: the animation and the listener are skipped,
        // and the next onMeasure places the indicator from currentIndex.
        if (width != 0 && tabIndexMeasuredWidth != 0) {
            float itemWidth = width / (float) itemCount;
            // Uses a float tab width, while the measure pass uses integer division, so the two
            // positions can differ by a fraction of a pixel.
            float tx = currentIndex * itemWidth + (itemWidth - tabIndexMeasuredWidth) / 2;
            float currentTx = binding.tabIndexImage.getTranslationX();
            // Slides from wherever the indicator is now to the target over 100 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.tabIndexImage,
                    View.TRANSLATION_X, currentTx, tx);
            animator.setDuration(100);
            animator.start();
            // Called even when the index equals the current one, so tapping the selected tab
            // notifies again.
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(binding.mainProjectsTabs.getChildAt(currentIndex));
            }
        }
    }

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Falls back to index 0 if the clicked view is not a direct child of mainProjectsTabs.
            int index = 0;
            final int count = binding.mainProjectsTabs.getChildCount();
            for (int i = 0; i < count; i++) {
                if (binding.mainProjectsTabs.getChildAt(i) == view) {
                    index = i;
                    break;
                }
            }
            setCurrentItem(index);
        }

    };

    /**
     * 获取两个tab的图标
     */
    private void loadTabIcons() {
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        // Both codes go out in one request, joined by StringUtils.
        reqBody.code = StringUtils.joinStrings(new String[]{BUS_TAB_CODE, TRAIN_TAB_CODE});
        new HttpTask<GetDictionaryValue.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetDictionaryValue.ResBody> result) {
                super.onSuccess(result);
                GetDictionaryValue.ResBody resBody = result.getResponse().getBody();
                // A missing or empty list leaves the tab marks as the layout defines them.
                if (resBody.dictionaryList == null || resBody.dictionaryList.size() == 0) {
                    return;
                }
                for (GetDictionaryValue.SwitchItem item : resBody.dictionaryList) {
                    // Matches when the constant ends with the returned code, so an exact code
                    // matches; items with an empty value are skipped.
                    if (BUS_TAB_CODE.endsWith(item.code) && !TextUtils.isEmpty(item.value)) {
                        // 汽车票Tab
                        Picasso.with(SwipeTabLayout.this.getContext()).load(item.value).into(binding.busTabMark);
                    } else if (TRAIN_TAB_CODE.endsWith(item.code) && !TextUtils.isEmpty(item.value)) {
                        // 火车票Tab
                        Picasso.with(SwipeTabLayout.this.getContext()).load(item.value).into(binding.trainTabMark);
                    }
                }
            }
        }.ignoreError().startRequest();
    }

    /**
     * Receives the selected child of mainProjectsTabs; its id tells which tab was chosen.
     */
    public interface TabSelectedListener {
        void onTabSelected(View view);
    }

    /**
     * Holds a single listener; setting a new one replaces the previous.
     */
    public void setOnTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

}
