/*
 * Shows a three-tab strip with a sliding indicator under the selected tab. A tab click marks that
 * tab's title and subtitle as selected, animates the indicator there, and then reports the tab
 * number (1, 2 or 3) to the listener. The current tab is kept in displayType. The indicator
 * position is derived from measured widths, so the first placement waits for onMeasure and later
 * moves are animated from the current translation.
 */
package com.gartetec.train.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gartetec.R;

import app.databinding.SwipeThreeTabBinding;

public class ThreeSwipeTabView extends FrameLayout{
    private  SwipeThreeTabBinding binding;
    /**
     * Currently selected tab, 1 to 3. It starts at 0, so the first setDisPlayTrainOnlineTye(1)
     * call in initView passes the change check.
     */
    private int displayType;


    public interface TabSelectListener{
        void onTabSelected(int selected);
    }

    private TabSelectListener callback;

    public void setCallback(TabSelectListener callback) {
        this.callback = callback;
    }


    public ThreeSwipeTabView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ThreeSwipeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThreeSwipeTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_swipe_three_tab,this,true);
        binding.layoutTabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisPlayTrainOnlineTye(1);
                // The callback fires on every click, even when the tab was already selected and
                // setDisPlayTrainOnlineTye changed nothing.
                if(callback!=null){
                    callback.onTabSelected(1);
                }
            }
        });
        binding.layoutTabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisPlayTrainOnlineTye(2);
                if(callback!=null){
                    callback.onTabSelected(2);
                }
            }
        });

        binding.layoutTabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisPlayTrainOnlineTye(3);
                if(callback!=null){
                    callback.onTabSelected(3);
                }
            }
        });

        // Tab 1 starts selected. The view is not measured yet here, so computeTranslationX returns
        // -1 and the indicator is left for onMeasure to place.
        setDisPlayTrainOnlineTye(1);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A translation of 0 means the indicator has not been placed. Once widths are known it is
        // jumped, without animation, to the current tab. After it sits at a positive offset, later
        // measures leave it alone.
        if (binding.slideIndicator.getTranslationX() == 0) {
            float translationX = computeTranslationX(displayType);
            if (translationX > 0) {
                binding.slideIndicator.setTranslationX(translationX);
            }
        }
    }

    private void setDisPlayTrainOnlineTye(int displayType) {
        // Selecting the current tab again changes nothing and starts no animation.
        if (this.displayType != displayType) {
            this.displayType = displayType;
            if(displayType == 1){
                binding.tabOneTitle.setSelected(true);
                binding.tabOneSubtitle.setSelected(true);
                binding.tabTwoTitle.setSelected(false);
                binding.tabTwoSubtitle.setSelected(false);
                binding.tabThreeTitle.setSelected(false);
                binding.tabThreeSubtitle.setSelected(false);
            }else if(displayType == 2){
                binding.tabTwoTitle.setSelected(true);
                binding.tabTwoSubtitle.setSelected(true);
                binding.tabOneTitle.setSelected(false);
                binding.tabOneSubtitle.setSelected(false);
                binding.tabThreeTitle.setSelected(false);
                binding.tabThreeSubtitle.setSelected(false);
            }else if(displayType == 3){
                binding.tabThreeTitle.setSelected(true);
                binding.tabThreeSubtitle.setSelected(true);
                binding.tabTwoTitle.setSelected(false);
                binding.tabTwoSubtitle.setSelected(false);
                binding.tabOneTitle.setSelected(false);
                binding.tabOneSubtitle.setSelected(false);
            }
            animateIndicatorTo(displayType);
        }
    }

    /**
     * Slides the indicator over 100 ms from wherever it is now, even mid-animation, to the target
     * tab. It returns without moving while the view is unmeasured.
     */
    private void animateIndicatorTo(int displayType) {
        float translationX = computeTranslationX(displayType);
        if (translationX < 0) {
            return;
        }
        float currentX = binding.slideIndicator.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.slideIndicator, View.TRANSLATION_X,
                currentX, translationX);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Centres the indicator within one third of this view's width, using integer division before
     * the float conversion, so fractions are dropped. Example: width 900 and indicator 60 give
     * (300 - 60) / 2 = 120 for tab 1, 300 + 120 = 420 for tab 2 and 600 + 120 = 720 for tab 3.
     * Returns -1 when either width is 0 or the tab is not 1 to 3.
     */
    private float computeTranslationX(int displayType) {
        float translationX = -1;
        int betweenWidth = getMeasuredWidth();
        int selfWidth = binding.slideIndicator.getMeasuredWidth();
        if (betweenWidth != 0 && selfWidth != 0) {
            if (displayType == 1) {
                translationX = (betweenWidth / 3 - selfWidth) / 2;
            } else if (displayType == 2) {
                translationX = betweenWidth / 3 + (betweenWidth / 3 - selfWidth) / 2;
            }else if(displayType == 3){
                translationX = betweenWidth / 3 * 2 + (betweenWidth / 3 - selfWidth) / 2;
            }
        }
        return translationX;
    }

}
