/*
 * Builds a popup that wraps its content in a transparent RelativeLayout, aligned top or bottom
 * depending on the subclass. It shows that content over a translucent black background and plays
 * subclass-supplied animations. Subclasses supply the enter and exit animations through the create
 * methods, which run inside this constructor. Every show path starts the enter animation on the
 * container after showing the window. A background tap runs onBackgroundClick and plays the exit
 * animation, and that animation's end listener posts dismissIf(isShowing()) to close the window.
 */
package app.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * PopupWindow基类，内容放在透明容器中
 * 特点是：
 * 1，点击背景可以关闭pop
 * 2，背景是带透明度的黑底
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;
    /**
     * When false, taps on the container do nothing.
     */
    private boolean clickToDismiss = true;

    // 承载内容的透明容器，点击它可关闭窗口
    private RelativeLayout container;
    /**
     * Both animations are created once here and reused for every show and dismiss.
     */
    protected Animation enterAnimation;
    protected Animation exitAnimation;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // The alpha byte 0x78 is 120 of 255, about 47% opacity over black.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#78000000")));

        container = new RelativeLayout(context);
        container.setBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent));

        // These run before the subclass's own fields and constructor body, so overrides may use
        // only context, which is set above. The exit animation must not be null, or
        // setAnimationListener throws.
        enterAnimation = createEnterAnimation();
        exitAnimation = createExitAnimation();
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismiss is posted rather than called inside the animation callback. The handler
                // field is already initialised here because field initializers run before this
                // constructor body. Once the window is gone the exit animation is not started
                // again, so it does not end and restart itself for ever.
                handler.post(new Runnable() {
                    public void run() {
                        dismissIf(isShowing());
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 0 turns off the window's own animation style, so only the view animations play.
        setAnimationStyle(0);
        super.setFocusable(true);
    }

    /**
     * A Handler created with no arguments uses the constructing thread's Looper, so the window
     * must be built on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    protected abstract Animation createEnterAnimation();

    protected abstract Animation createExitAnimation();

    /**
     * Read by setContentView and setContentLayout to pick ALIGN_PARENT_BOTTOM or ALIGN_PARENT_TOP.
     */
    public abstract boolean isAnchoredToBottom();

    /**
     * 设置内容在容器中的gravity
     */
    public void setContentGravity(int gravity) {
        container.setGravity(gravity);
    }

    public void setClickToDismiss(boolean clickToDismiss) {
        this.clickToDismiss = clickToDismiss;
    }

    /**
     * Hook for subclasses, called just before the exit animation on a background tap. It does
     * nothing by default.
     */
    public void onBackgroundClick() {
    }

    /**
     * Wraps content in the transparent container, aligned bottom or top. Repeat calls replace the
     * previous content.
     */
    @Override public void setContentView(View content) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (isAnchoredToBottom()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        // Removes the old content first. addView throws if content already has another parent.
        container.removeAllViews();
        container.addView(content, params);
        super.setContentView(container);
        // getContentView() returns the container here, so the exit animation moves the whole
        // container. The window is closed later by the posted dismissIf.
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickToDismiss) {
                    onBackgroundClick();
                    getContentView().clearAnimation();
                    getContentView().startAnimation(exitAnimation);
                }
            }
        });

    }

    public void setContentLayout(int layoutRes) {
        // Inflated with no parent, so the layout's root params are replaced by params below.
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (isAnchoredToBottom()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        container.removeAllViews();
        container.addView(content, params);
        super.setContentView(container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickToDismiss) {
                    onBackgroundClick();
                    getContentView().clearAnimation();
                    getContentView().startAnimation(exitAnimation);
                }
            }
        });
    }

    @Override public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Animation starts after the window is shown. clearAnimation cancels any exit animation
        // still running.
        getContentView().clearAnimation();
        getContentView().startAnimation(enterAnimation);

    }

    @Override public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        getContentView().clearAnimation();
        getContentView().startAnimation(enterAnimation);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        getContentView().clearAnimation();
        getContentView().startAnimation(enterAnimation);
    }

    @Override public void dismiss() {
        // The window is removed before the exit animation starts. If that animation ends,
        // isShowing() is false, so the posted dismissIf does nothing.
        super.dismiss();
        getContentView().clearAnimation();
        getContentView().startAnimation(exitAnimation);
    }

    public void dismissIf(boolean condition) {
        if (condition) {
            // Calls super.dismiss() directly, skipping the override above, so no exit animation is
            // started again.
            super.dismiss();
        }
    }

}
