/*
 * Draws a row of equal-width tab titles above a TabIndicatorBar for a ViewPager, and keeps tab
 * selection and scroll position in step with the pager. setViewPager must be given a pager that
 * already has an adapter. It then becomes that pager's page-change listener, computes
 * indicatorMargin and builds one TabItemView per page through notifyDataSetChanged. Pager
 * callbacks record the position and offset, redraw the bar and forward to an optional
 * pageChangeListener. setCurrentItem moves the pager, marks the matching tab selected and posts a
 * ScrollRunnable for it. Style values come from resources, and XML attributes override them.
 */
package com.gartetec.projectcommon.tabviewpager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.projectcommon.R;
import com.gartetec.projectcommon.ThemeHelper;

/**
 * {@link ViewPager} 指示器控件
 * 由{@link TabItemView} 和{@link TabIndicatorBar} 组合.
 */
public class AnimateTabPageIndicator extends HorizontalScrollView implements TabIndicator {

    /**
     * Used in place of a null page title, so every page still gets a tab.
     */
    private static final CharSequence EMPTY_TITLE = "";

    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    private final LinearLayout tabsLayout;
    private final LinearLayout tabContainer;

    private TabIndicatorBar indicatorView;

    private Context context;

    /**
     * Computed once in setViewPager. notifyDataSetChanged does not recompute it when the page
     * count changes.
     */
    float indicatorMargin = 0;

    ViewPager viewPager;

    int selectedColor;
    int unselectedColor;
    float textSize;
    float paddingLeft;
    float paddingRight;
    float paddingTop;
    float paddingBottom;
    float selectedHeight;
    float unselectedHeight;

    /**
     * The page and its offset in the range 0 to 1 from the latest onPageScrolled call.
     * onPageSelected resets them when the pager is idle.
     */
    int scrollPosition;
    float positionOffset;
    private int scrollState;
    Runnable scrollRunnable;
    /**
     * Set on every measure pass: the width per tab, or -1 when it is not computed.
     */
    int tabWidth;
    private int currentItem;

    OnTabReselectedListener tabReselectedListener;

    private ViewPager.OnPageChangeListener pageChangeListener;

    public AnimateTabPageIndicator(final Context context) {
        this(context, null);
        this.context = context;
    }

    public AnimateTabPageIndicator(final Context context,
                                   final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Read style values
        final Resources resources = getResources();

        // 底部滑块颜色
        int selectedColor = resources.getColor(ThemeHelper.from(context).getPrimaryColor());
        // tab背景颜色
        int unselectedColor = resources.getColor(R.color.line);
        float textSize = resources.getDimension(R.dimen.default_tab_indicator_textsize);
        float paddingLeft = resources.getDimension(R.dimen.default_tab_indicator_paddingleft);
        float paddingRight = resources.getDimension(R.dimen.default_tab_indicator_paddingright);
        float paddingTop = resources.getDimension(R.dimen.default_tab_indicator_paddingtop);
        float paddingBottom = resources.getDimension(R.dimen.default_tab_indicator_paddingbottom);
        float selectedHeight = resources.getDimension(R.dimen.default_tab_indicator_selected_height);// 底部滑块高度
        float unselectedHeight = resources.getDimension(R.dimen.default_tab_indicator_unselected_height);

        // Each value below falls back to the resource default read above when the XML does not set
        // its attribute.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimateTabPageIndicator);
        this.selectedColor = a.getColor(R.styleable.AnimateTabPageIndicator_tabIndicatorSelectedColor, selectedColor);
        this.unselectedColor = a.getColor(R.styleable.AnimateTabPageIndicator_tabIndicatorUnSelectedColor, unselectedColor);

        this.textSize = a.getDimension(R.styleable.AnimateTabPageIndicator_textSize, textSize);

        this.paddingLeft = a.getDimension(R.styleable.AnimateTabPageIndicator_paddingLeft, paddingLeft);
        this.paddingRight = a.getDimension(R.styleable.AnimateTabPageIndicator_paddingRight, paddingRight);
        this.paddingTop = a.getDimension(R.styleable.AnimateTabPageIndicator_paddingTop, paddingTop);
        this.paddingBottom = a.getDimension(R.styleable.AnimateTabPageIndicator_paddingBottom, paddingBottom);

        this.selectedHeight = a.getDimension(R.styleable.AnimateTabPageIndicator_selectedHeight
                , selectedHeight);
        this.unselectedHeight = a.getDimension(R.styleable.AnimateTabPageIndicator_unSelectedHeight
                , unselectedHeight);

        // The tabs stay scrollable, but no scroll bar is drawn.
        setHorizontalScrollBarEnabled(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);

        // 放置tab的view
        tabsLayout = new LinearLayout(context);
        // A height of 0 with weight 1 gives the tab row all the vertical space that the indicator
        // bar leaves free.
        tabContainer.addView(tabsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        // 下部显示选中框的view
        indicatorView = new TabIndicatorBar(this, context);
        // The bar has a fixed height of selectedHeight, cut to whole pixels, and no weight.
        tabContainer.addView(indicatorView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) this.selectedHeight
                , 0.0F));
        // A wrap_content width lets the container grow wider than this view, which is what makes
        // the tabs scroll horizontally.
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        // All attributes have been read by this point. A TypedArray must not be read after
        // recycle.
        a.recycle();

    }

    /**
     * Removing the previous runnable first means only the latest target is scrolled to. The scroll
     * is posted rather than run at once.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabsLayout.getChildAt(tabIndex);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollRunnable(this, tabView);
        post(scrollRunnable);
    }

    /**
     * Width 0 with weight 1 splits the row equally between tabs. position records the page index
     * of the tab.
     */
    private void addTab(final int index, final CharSequence text) {
        final TabItemView tabView = new TabItemView(this, getContext());
        tabView.position = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        tabsLayout.addView(tabView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
    }

    /**
     * 计算底部滑块到左边的距离
     */
    private float getIndicatorMargin() {
        // Integer division throughout. For example, on a screen 1080 px wide with 4 pages this
        // gives 1080 / 4 / 10 = 27. With no pager, no adapter or zero pages the result is 0.
        float indicatorMargin = 0;
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                int size = adapter.getCount();
                if (size != 0) {
                    indicatorMargin = ScreenUtils.getDisplayMetrics(getContext()).widthPixels / size / 10;
                }
            }

        }
        return indicatorMargin;
    }

    /**
     * Needs viewPager to be set. Rebuilds every tab from the adapter and pulls currentItem back
     * into range: with 3 pages and currentItem 5 it becomes 2.
     */
    public void notifyDataSetChanged() {
        tabsLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title);
        }
        if (currentItem >= count) {
            currentItem = count - 1;
        }
        setCurrentItem(currentItem);
        requestLayout();
    }

    /**
     * A scroll that is still pending when the view is detached is removed then and posted again
     * here, so it still runs after reattaching.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec) {
        // With an exact width the content is stretched to fill the viewport.
        final int specMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = specMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabsLayout.getChildCount();
        // With two or more tabs and a bounded width, the width is split evenly. For example, 720
        // px with 4 tabs gives 180. One tab, or an UNSPECIFIED width, gives -1.
        if (childCount > 1
                && (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }

        } else {
            tabWidth = -1;
        }


        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(currentItem);
        }

    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Kept so that onPageSelected can tell whether the pager is idle.
        scrollState = state;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float offset,
                               final int offsetPixels) {
        scrollPosition = position;
        positionOffset = offset;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        // Only the bar is redrawn, using the position and offset just stored.
        indicatorView.invalidate();
    }

    @Override
    public void onPageSelected(final int position) {
        // A selection made while idle arrives without scroll callbacks, so the position is stored
        // directly with a zero offset. During a drag, onPageScrolled supplies these values.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = position;
            positionOffset = 0.0f;
        }

        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }


    public void setCurrentItem(final int item) {
        // Does nothing until setViewPager has run.
        if (viewPager != null) {
            currentItem = item;
            viewPager.setCurrentItem(item);
            final int tabCount = tabsLayout.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                final View child = tabsLayout.getChildAt(i);
                final boolean isSelected = (i == item);
                child.setSelected(isSelected);
                // Only the selected tab is scrolled into view. An index outside the tab range
                // selects no tab and scrolls nowhere.
                if (isSelected) {
                    scrollToTab(item);
                }
            }
        }
    }

    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabReselectedListener(final OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public void setTabTextSizeInSP(final float textSizeIndSP) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            // The cast holds because tabsLayout only receives views from addTab.
            final TabItemView item = (TabItemView) tabsLayout.getChildAt(i);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeIndSP);
        }
    }

    public void setViewPager(final ViewPager view) {
        // Setting the same pager again does nothing. A different pager replaces the old one, and
        // the old pager loses its listener before the adapter check runs.
        if (this.viewPager != view) {
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }
            final PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have mAdapter instance.");
            }
            this.viewPager = view;
            view.setOnPageChangeListener(this);
            // The margin is computed before the tabs are rebuilt, from the new pager's adapter
            // count.
            indicatorMargin = getIndicatorMargin();
            notifyDataSetChanged();
        }
    }

}
