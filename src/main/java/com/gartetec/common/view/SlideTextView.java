/*
 * A text switcher that slides the new line in and the old one out sideways, forward or backward.
 * The constructor reads text size and color from styled attributes, registers itself as the view
 * factory and builds four animations once. slideForward or slideBackward should be called before
 * changing the text, to choose the direction. Each animation moves the text along the x axis with
 * a Camera, over a distance equal to the view's width.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gartetec.R;

/**
 * 滑动切换TextView
 */
public class SlideTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context context;
    private float textSize;
    private int textColor;
    // 四种动画
    private SlideAnimation slideInForward;
    private SlideAnimation slideOutForward;
    private SlideAnimation slideInBackward;
    private SlideAnimation slideOutBackward;


    public SlideTextView(@NonNull Context context) {
        this(context, null);
    }

    public SlideTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideTextView);
        // Attribute index 0 is the text size in pixels, defaulting to 36 px; index 1 is the text
        // color, defaulting to R.color.blue.
        textSize = typedArray.getDimensionPixelOffset(0, 0x24);
        textColor = typedArray.getColor(1, getResources().getColor(R.color.blue));
        typedArray.recycle();

        this.context = context;
        initAnimations();
    }

    /**
     * 初始化动画效果
     */
    private void initAnimations() {
        // setFactory makes the switcher build its TextViews through makeView, which reads context,
        // textSize and textColor, so those fields are assigned before this call.
        setFactory(this);
        slideInForward = createAnimation(true, true);
        slideOutForward = createAnimation(false, true);
        slideInBackward = createAnimation(true, false);
        slideOutBackward = createAnimation(false, false);
    }

    @NonNull
    private SlideAnimation createAnimation(boolean enter, boolean forward) {
        SlideAnimation animation = new SlideAnimation(enter, forward);
        // Each run waits 200 ms, then lasts 800 ms and slows toward the end.
        animation.setDuration(800);
        animation.setFillAfter(false);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setStartOffset(200);
        return animation;
    }

    @NonNull
    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The size is set in raw pixels because it was read as a pixel dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setMaxLines(1);
        textView.setTextColor(textColor);
        return textView;
    }


    /**
     * 切换为正向滑动的进出动画
     */
    public void slideForward() {
        // Animations are swapped only when the direction changes, so repeated calls keep the same
        // objects.
        if (getInAnimation() != slideInForward) {
            clearAnimation();
            setInAnimation(slideInForward);
        }
        if (getOutAnimation() != slideOutForward) {
            setOutAnimation(slideOutForward);
        }
    }

    public void slideBackward() {
        if (getInAnimation() != slideInBackward) {
            setInAnimation(slideInBackward);
        }
        if (getOutAnimation() != slideOutBackward) {
            setOutAnimation(slideOutBackward);
        }
    }

    /**
     * One slide step: entering says whether the view arrives or leaves, and fromRight picks the
     * sign of the x offset.
     */
    class SlideAnimation extends Animation {
        private Camera camera;
        private float pivotY;
        private float pivotX;
        private final boolean fromRight;
        private final boolean entering;

        public SlideAnimation(boolean entering, boolean fromRight) {
            this.entering = entering;
            this.fromRight = fromRight;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // The pivots are read from the switcher when the animation starts, so the slide
            // distance follows its current width.
            pivotY = SlideTextView.this.getHeight();
            pivotX = SlideTextView.this.getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, @NonNull Transformation transformation) {
            int sign = fromRight ? 1 : -1;
            Matrix matrix = transformation.getMatrix();
            camera.save();
            if (entering) {
                // An entering view moves from -1.05 to -0.05 times the signed width: with a width
                // of 200 going forward, it goes from -210 px to -10 px. A leaving view moves from
                // 0 to 200 px.
                camera.translate(sign * pivotX * (interpolatedTime - 1.05f), 0f, 0.0F);
            } else {
                camera.translate(sign * pivotX * interpolatedTime, 0f, 0.0F);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Wraps the camera matrix so that it applies about the point (pivotX, pivotY).
            matrix.preTranslate(pivotX, pivotY);
            matrix.postTranslate(-pivotX, -pivotY);
        }
    }

}
