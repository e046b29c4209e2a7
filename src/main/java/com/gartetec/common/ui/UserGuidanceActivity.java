/*
 * Guide pager shown on first launch or on demand: four full-screen images in a ViewPager with a
 * row of dots beneath, and an entrance button that appears only on the last page. onCreate first
 * decides whether to show the guide at all. If it was already shown and the screen was not opened
 * for viewing, it hands over to WelcomeActivity and finishes without inflating a layout. Otherwise
 * initView builds pages and dots from the same mImages array, so their counts match.
 * onPageSelected keeps the focused dot and the button's visibility in step with the current page.
 */
package com.gartetec.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.AppSettings;
import com.gartetec.projectcommon.scrollad.AdPagerAdapter;
import com.gartetec.projectcommon.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class UserGuidanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String EXTRA_OPEN_FOR_VIEW = "openForView";
    /**
     * Page order and count come from this array; adding an entry adds both a page and a dot.
     */
    private final int[] mImages = {
            R.drawable.guide_01,
            R.drawable.guide_02,
            R.drawable.guide_03,
            R.drawable.guide_04
    };

    private LinearLayout mDotLayout;
    private List<ImageView> mDotViews;

    /**
     * 是否为查看引导页用途（区别于正常进入应用）
     */
    private boolean mOpenForView = false;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserGuidanceActivity.class);
        // Launching through this method always sets the flag, so the guide is shown even after it
        // has been seen.
        intent.putExtra(EXTRA_OPEN_FOR_VIEW, true);
        activity.startActivity(intent);
    }

    private ViewPager mViewPager;
    private Button mEntranceBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without extras mOpenForView stays false, which is the normal app-entry case.
        if (intent != null && intent.getExtras() != null) {
            mOpenForView = getIntent().getBooleanExtra(EXTRA_OPEN_FOR_VIEW, false);
        }
        if(AppSettings.isGuideShown(mContext) && !mOpenForView){
            //非引导页用途下，如果已经查看过引导页，则进入欢迎页
            WelcomeActivity.startActivity(this);
            finish();
        } else {
            setContentView(R.layout.activity_user_guidance);
            initView();
        }
    }

    private void initView() {
        mViewPager = findViewById(R.id.activity_user_guidance_vp);
        mDotLayout = findViewById(R.id.activity_user_guidance_dot_layout);
        mEntranceBtn = findViewById(R.id.bottom_btn);
        // The button is looked up before initAdvViews registers the page listener, because
        // onPageSelected changes its visibility.
        mEntranceBtn.setOnClickListener(new EntranceClickListener(this));
        initAdvViews();
        initDotViews();
    }

    private void initAdvViews() {
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < mImages.length; ++i) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView advImage = new ImageView(mContext);
            advImage.setLayoutParams(lp);
            advImage.setScaleType(ImageView.ScaleType.FIT_XY);
            advImage.setImageResource(mImages[i]);
            views.add(advImage);
        }
        AdPagerAdapter advAdapter = new AdPagerAdapter(views);
        mViewPager.setAdapter(advAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
    }

    private void initDotViews() {
        mDotViews = new ArrayList<>();
        for (int i = 0; i < mImages.length; ++i) {
            ImageView dot = new ImageView(mContext);
            // Dots are 20 by 20 pixels with an 8-pixel margin on each side, except the last, which
            // has no right margin.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(20, 20);
            if (i == mImages.length - 1) {
                ll.setMargins(8, 0, 0, 0);
            } else {
                ll.setMargins(8, 0, 8, 0);
            }
            dot.setLayoutParams(ll);
            mDotViews.add(dot);
            // Dot 0 starts focused to match setCurrentItem(0) in initAdvViews.
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.item_ad2_dor_focused);
            } else {
                dot.setBackgroundResource(R.drawable.item_ad2_dot_unfocused);
            }
            mDotLayout.addView(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With four images, positions run 0 to 3 and the index equals the position. For position
        // 2, dot 2 becomes focused and the rest unfocused.
        int index = position % mImages.length;
        for (int i = 0; i < mImages.length; ++i) {
            ImageView dot = mDotViews.get(i);
            if (i == index) {
                dot.setBackgroundResource(R.drawable.item_ad2_dor_focused);
            } else {
                dot.setBackgroundResource(R.drawable.item_ad2_dot_unfocused);
            }
        }
        // Compares the raw position, so the button shows only at position 3 and hides again when
        // the user swipes back.
        if (position == mImages.length - 1) {
            //当出现最后一张引导图时，展现底部按钮
            mEntranceBtn.setVisibility(View.VISIBLE);
        } else {
            mEntranceBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
