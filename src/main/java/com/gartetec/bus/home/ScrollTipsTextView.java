/*
 * A pill-shaped, translucent black tip over the bus home scroll view, shown only while the content
 * can scroll and the user has never scrolled there. bindScrollView hides it at once and returns if
 * that preference is already set. Otherwise the child-height callback toggles its visibility, and
 * the first scroll records the preference and plays a shrink animation that ends by hiding it.
 */
package com.gartetec.bus.home;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.util.UiUtils;

import com.gartetec.common.AppPreferences;

/**
 * 汽车票首页，滚动提示
 */
public class ScrollTipsTextView extends AppCompatTextView {

    /**
     * One drawable reused on every measure; only its corner radius is recalculated.
     */
    @NonNull
    private GradientDrawable background = new GradientDrawable();
    /**
     * Stops a second hide animation from starting while one runs; cleared in onAnimationEnd.
     */
    private boolean animating;

    public ScrollTipsTextView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollTipsTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTipsTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        background.setStroke(2, ContextCompat.getColor(getContext(), android.R.color.black));
        // An alpha of 166 out of 255 makes the background about 65% opaque.
        background.setAlpha(166);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The radius equals the full height, at least half of it, so both ends are fully rounded
        // whatever the measured height.
        background.setCornerRadius(height);
        setBackgroundDrawable(background);
    }

    public void bindScrollView(@Nullable ObservableScrollView scrollView) {
        // Starts hidden; only the child-height callback can make it visible.
        setVisibility(View.GONE);
        if (scrollView == null || AppPreferences.hasScrollAtBusHome(getContext())) {
            return;
        }
        scrollView.setScrollChangeListener(new ObservableScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(@NonNull ObservableScrollView who, int x, int y, int oldX, int oldY) {
                // Any vertical change, up or down, counts as a scroll here.
                boolean scrollUp = oldY - y != 0;
                if (scrollUp && !animating && getVisibility() == View.VISIBLE) {
                    if (!AppPreferences.hasScrollAtBusHome(getContext())) {
                        AppPreferences.setScrollAtBusHome(who.getContext());
                    }
                    playHideAnimation();
                }
            }
        });
        scrollView.setOnChildChangeListener(new ObservableScrollView.OnChildChangeListener() {
            @Override
            public void onChildHeightChanged(@NonNull ObservableScrollView who, int viewHeight, int childHeight) {
                // Scrollable means the content is more than 20 dp taller than the viewport. For
                // example, with a 1000 px viewport, 1050 px of content and density 2 (40 px), 1000
                // < 1010 holds.
                boolean canScroll = viewHeight < childHeight - UiUtils.dpToPx(who.getContext(), 20.0F);
                if (canScroll && !AppPreferences.hasScrollAtBusHome(getContext())) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Scales to 10% width and 50% height around the centre over 200 ms, speeding up as it goes,
     * and then sets the view to GONE.
     */
    private synchronized void playHideAnimation() {
        animating = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0.1f,
                1f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(scaleAnimation);
    }
}
