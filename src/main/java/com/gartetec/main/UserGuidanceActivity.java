/*
 * Shows either a two-page full-screen image pager with dot indicators or skips straight to
 * MainActivity. The guide appears when preferences say it has never been displayed, or when the
 * caller passed openForView. Otherwise a bus project page opens and this activity finishes. Page
 * changes update the dots and, on the last page, reveal a button. That button either just closes
 * the screen (openForView) or marks the guide as displayed and opens MainActivity with an
 * all-projects page and sharing off.
 */
package com.gartetec.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.view.ViewPagerAdapter;
import com.gartetec.core.BaseActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页面
 */
@ActivityDesc(pageId = "公共", pageLabel = "引导页")
public class UserGuidanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Key used both for the intent extra and for the saved-state bundle.
     */
    private static final String EXTRA_OPEN_FOR_VIEW = "openForView";
    /**
     * The array length sets the number of pages, the number of dots and the last-page check.
     * onPageSelected indexes mDotViews by page, so both lists must stay the same size.
     */
    private final int[] mImages = {R.drawable.bg_guidance_01, R.drawable.bg_guidance_02};
    private List<ImageView> mDotViews;      //点点View数组
    private LinearLayout mDotLayout;   //指示点的Layout
    private ViewPager mViewPager;
    private TextView mSubmitText;
    private boolean mOpenForView;

    /**
     * @param openForView true:展示新手引导页面；false:根据是否展示过引导页面来决定是否展示
     */
    public static void startActivity(@NonNull Activity activity, boolean openForView) {
        Intent intent = new Intent(activity, UserGuidanceActivity.class);
        intent.putExtra(EXTRA_OPEN_FOR_VIEW, openForView);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (savedInstanceState != null) {
            // When restoring, a saved bundle takes precedence over the intent; both default to
            // false.
            mOpenForView = savedInstanceState.getBoolean(EXTRA_OPEN_FOR_VIEW, false);
        } else {
            Intent intent = getIntent();
            mOpenForView = intent.getBooleanExtra(EXTRA_OPEN_FOR_VIEW, false);
        }
        // For example, a first launch with openForView false shows the guide, a later launch with
        // false skips it, and true always shows it.
        if (!AppPreferences.hasDisplayedUserGuidance(mContext) || mOpenForView) {
            setContentView(R.layout.activity_user_guidance);
            initView();
        } else {
            // On this skip path no layout is set and initView never runs, so the view fields and
            // mDotViews stay null.
            BusProject busProject = new BusProject();
            busProject.pageIndex = 0;
            MainActivity.startActivity(this, new CommonStartParams(busProject), false);
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Resets every dot to the default drawable and marks the dot at position as selected. The last
     * page, index 1 with two images, shows the button; any other page hides it.
     */
    @Override
    public void onPageSelected(int position) {
        // position 代表的是页面
        for (int i = 0; i < mImages.length; i++) {
            // 重置指示点的背景
            mDotViews.get(i).setBackgroundResource(R.drawable.ic_guide_point_default);
            // 选中当前页面对应的指示点
            mDotViews.get(position).setBackgroundResource(R.drawable.ic_guide_point_selected);
        }
        // 最后一页
        if (position == mImages.length - 1) {
            mSubmitText.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one each time the last page is selected.
            mSubmitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果展示新手引导页面，则关闭当前页面
                    if (mOpenForView) {
                        finish();
                        return;
                    }
                    // The displayed flag is written only on this path, so opening with openForView
                    // never marks the guide as seen.
                    AppPreferences.setDisplayedUserGuidance(mContext);
                    AllProject project = new AllProject();
                    project.pageIndex = 0;
                    CommonStartParams params = new CommonStartParams(project);
                    // Unlike the skip path in onCreate, this start uses AllProject and turns
                    // sharing off.
                    params.showShare = false;
                    MainActivity.startActivity(UserGuidanceActivity.this, params, false);
                    finish();
                }
            });
        } else {
            mSubmitText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag so a recreated activity keeps its mode.
        outState.putBoolean(EXTRA_OPEN_FOR_VIEW, mOpenForView);
    }

    private void initView() {
        //实例化组件
        mViewPager = findViewById(R.id.viewPager);
        mDotLayout = findViewById(R.id.ll_dots);
        mSubmitText = findViewById(R.id.image_submit);
        //初始化引导页视图列表
        initAdvViews();
        initDotViews();
    }

    private void initAdvViews() {
        List<View> views = new ArrayList<>();
        //初始化引导图片列表
        for (int mImage : mImages) {
            // Each page is a full-size image stretched with FIT_XY, so the image's aspect ratio is
            // not preserved.
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView mImageView = new ImageView(mContext);
            mImageView.setLayoutParams(mParams);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);//图片填充整个ImageView
            mImageView.setImageResource(mImage);
            views.add(mImageView);
        }
        //设置数据
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        //设置监听
        mViewPager.addOnPageChangeListener(this);
        //设置ViewPager的默认项
        mViewPager.setCurrentItem(0);
    }

    private void initDotViews() {
        mDotViews = new ArrayList<>();
        ImageView mImageView;
        LinearLayout.LayoutParams mParams;
        for (int i = 0; i < mImages.length; i++) {
            mImageView = new ImageView(mContext);
            //设置宽高
            mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixel values. The last dot drops the right margin, so the extra
            // spacing falls only between dots.
            if (i == mImages.length - 1) {
                mParams.setMargins(17, 0, 0, 38);
            } else {
                mParams.setMargins(17, 0, 8, 38);
            }
            mImageView.setLayoutParams(mParams);
            mDotViews.add(mImageView);

            // Starting with the first dot selected matches the pager's initial page 0 before any
            // page change is reported.
            if (i == 0) {
                //默认选中第一张图片
                mImageView.setBackgroundResource(R.drawable.ic_guide_point_selected);
            } else {
                mImageView.setBackgroundResource(R.drawable.ic_guide_point_default);
            }

            mDotLayout.addView(mImageView);
        }
    }

}
