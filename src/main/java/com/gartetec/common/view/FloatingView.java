/*
 * Shows a caller-supplied view in its own WindowManager window, lets the user drag it, and on
 * release slides it to the nearer side edge. FloatingView owns one WindowManager.LayoutParams
 * along with the screen size, status bar height and margins. The inner FloatingContainer wraps the
 * view, reads touches, writes new x/y into those same params and pushes them with
 * updateViewLayout. showAt must run first: it fetches the WindowManager, records the screen size
 * and adds the window, and until then margin setters change nothing on screen. dismiss removes the
 * window and clears the reference that running snap animations check.
 */
package com.gartetec.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.util.UiUtils;

public class FloatingView {

    private static final String TAG = "FloatingView";

    private Context context;

    private int touchSlop;//可识别滑动事件的最小偏移量（输出为像素点）

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Subtracted from the lower limit in updatePosition; stays 0 when the theme is fullscreen.
     */
    private int statusBarHeight;
    /**
     * Filled in by showAt from the display metrics and 0 before that, so clamping and snapping
     * rely on showAt having run.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * The FloatingContainer now in the window, or null before showAt and after dismiss; snap
     * animations compare against it to notice that their window was removed or replaced.
     */
    private View floatingView;
    /**
     * Margins shrink the area the window may occupy and pick the snap targets; Math.max treats
     * negative margins as 0 wherever they are used.
     */
    private int leftMargin = 0;
    private int topMargin = 0;
    private int rightMargin = 0;
    private int bottomMargin = 0;
    private boolean draggable = true;

    public FloatingView(@NonNull Context context) {
        this.context = context;
        statusBarHeight = getStatusBarHeight(context);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        layoutParams = new WindowManager.LayoutParams();
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, which the clamping
        // and snapping arithmetic assumes.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;//窗口在父容器中的位置
    }

    /**
     * Offset 0 places the view flush with the right edge, two thirds of the way down.
     */
    public void show(View view) {
        showAt(view, 0,0);
    }

    /**
     * x is measured from the right edge and y is a shift from two thirds down the screen. Example:
     * on a 1080x1920 screen with x=30, y=0 and a 150-px-wide view, onSizeChanged ends at
     * x=1080-150-30=900, y=1280. After this call floatingView refers only to the newest container.
     */
    public void showAt(View view, int x, int y) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);//将实际屏幕度量方法保存到metric
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        layoutParams.format = PixelFormat.RGBA_8888; //设置图片格式，效果为背景透明
        //设置Window flag
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Provisional x, because the view's width is still unknown; onSizeChanged recomputes it
        // once the container has been measured.
        layoutParams.x = screenWidth - Math.max(x, 0);
        layoutParams.y = screenHeight * 2 / 3 + y;
        // The container keeps x and y so it can redo the placement when it knows its real size.
        FloatingContainer container = new FloatingContainer(context, x, y);
        container.addView(view);
        floatingView = container;
        windowManager.addView(container, layoutParams);//显示悬浮窗
    }

    /**
     * Read on every touch event, so a change applies to the next event; when false, all touches go
     * straight to the child.
     */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Does nothing when nothing is shown; clearing floatingView also makes a running snap
     * animation cancel itself on its next frame.
     */
    public void dismiss() {
        if (windowManager != null && floatingView != null) {
            windowManager.removeViewImmediate(floatingView);//立即从屏幕移除
            floatingView = null;
        }
    }

    /**
     * Each single-margin setter re-clamps the current position at once if a window is shown.
     */
    public FloatingView setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        updatePosition();
        return this;
    }

    public FloatingView setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        updatePosition();
        return this;
    }

    public FloatingView setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        updatePosition();
        return this;
    }

    public FloatingView setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        updatePosition();
        return this;
    }

    /**
     * Only stores the values; they apply at the next drag, snap or single-margin setter.
     */
    public FloatingView setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        return this;
    }

    /**
     * Clamps layoutParams to the area left by the margins, the status bar and the measured view
     * size, then pushes it to the window. Example: 1080x1920 screen, 72-px status bar, 150x150
     * view, right margin 20: x is limited to 0..910 and y to 0..1698.
     */
    private void updatePosition() {
        if (floatingView != null) {
            int height = floatingView.getMeasuredHeight();
            int width = floatingView.getMeasuredWidth();

            int minX = Math.max(leftMargin, 0);
            int maxX = screenWidth - width - Math.max(rightMargin, 0);

            int minY = Math.max(topMargin, 0);
            int maxY = screenHeight - statusBarHeight - height - Math.max(bottomMargin, 0);

            // If the view is wider than the free area, maxX is below minX and the min applied
            // second wins, so x ends at maxX.
            layoutParams.x = Math.max(layoutParams.x, minX);
            layoutParams.x = Math.min(layoutParams.x, maxX);

            layoutParams.y = Math.max(layoutParams.y, minY);
            layoutParams.y = Math.min(layoutParams.y, maxY);

            if (windowManager != null) {
                windowManager.updateViewLayout(floatingView, layoutParams);//刷新显示
            }
        }
    }

    private class FloatingContainer extends FrameLayout {

        /**
         * The offsets passed to showAt, reused by onSizeChanged.
         */
        private int offsetX;//x轴偏移量
        private int offsetY;//y轴偏移量
        private DecelerateInterpolator interpolator = new DecelerateInterpolator(2);//作用于减速器，效果是速度逐渐变慢
        private float downX, downY;
        /**
         * True while a snap animation runs; dispatchTouchEvent swallows every event meanwhile.
         */
        private boolean animating;//动画进行状态
        /**
         * Set once horizontal movement passes the touch slop; it decides whether the gesture ends
         * in a snap or reaches the child as a normal tap.
         */
        private boolean moved;

        public FloatingContainer(@NonNull Context context, int x, int y) {
            super(context);
            offsetX = x;
            offsetY = y;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (!draggable) {
                return super.dispatchTouchEvent(event);
            }

            // Consuming events during the snap keeps a new drag from moving the window while the
            // animation also moves it.
            if (animating) {
                return true;
            }

            boolean result;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    // Raw coordinates are screen-based, so they don't shift when the window moves
                    // under the finger.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    result = super.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                // CANCEL and OUTSIDE end the gesture the same way as UP.
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP: {
                    if (moved) {
                        int width = getMeasuredWidth();//要移动的View的宽
                        int startX = layoutParams.x;
                        int center = screenWidth / 2;//屏幕的中点
                        int endX;
                        // Compares the view's centre with the screen's centre. Example: width
                        // 1080, view 150, startX 300 gives 375 < 540, so it snaps to the left
                        // margin; startX 500 gives 575, so it goes to 1080-150-rightMargin.
                        if (startX + width / 2 < center) {//view中点在父容器中点的左边
                            endX = Math.max(leftMargin, 0);//minX
                        } else {
                            endX = screenWidth - width - Math.max(rightMargin, 0);//maxX
                        }
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, endX);
                        valueAnimator.setInterpolator(interpolator);
                        valueAnimator.setDuration(400);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                                // Stops animating a container that was dismissed or replaced by a
                                // later showAt.
                                if (floatingView != FloatingContainer.this) {
                                    animation.cancel();
                                    return;
                                }
                                // The snap moves only x; y keeps its dragged value.
                                layoutParams.x = (Integer) animation.getAnimatedValue();
                                windowManager.updateViewLayout(floatingView, layoutParams);
                            }
                        });
                        valueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                // Set in onAnimationStart, which fires when start() is called, so
                                // later touches are already blocked.
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                animating = false;
                            }
                        });
                        valueAnimator.start();
                        // The UP is consumed and never reaches the child, so a drag does not end
                        // in a click.
                        return true;
                    } else {
                        result = super.dispatchTouchEvent(event);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Distance since the previous handled move, because downX and downY are reset
                    // after each one; the first drag step covers all movement since DOWN.
                    int distanceX = (int) (event.getRawX() - downX);
                    int distanceY = (int) (event.getRawY() - downY);

                    if (moved) {
                        moved = true;//手指移动一定的距离不再取消点击事件
                    } else if (Math.abs(distanceX) >= touchSlop) {
                        moved = true;
                        // A copy turned into CANCEL makes the child drop its pressed state, so it
                        // will not fire a click for this gesture.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        moved = false;
                        return super.dispatchTouchEvent(event);
                    }

                    downX = event.getRawX();
                    downY = event.getRawY();

                    // The raw sum may leave the screen; updatePosition clamps it before it is
                    // applied.
                    layoutParams.x = layoutParams.x + distanceX;
                    layoutParams.y = layoutParams.y + distanceY;
                    updatePosition();
                    return true;
                }
                default:
                    result = super.dispatchTouchEvent(event);
                    break;
            }
            return result;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            layoutParams.x = screenWidth - w - Math.max(offsetX, 0);
            layoutParams.y = screenHeight * 2 / 3 + offsetY;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return 状态栏高度的像素值
     */
    private static int getStatusBarHeight(Context context) {
        // Stays 0 for fullscreen themes, which have no status bar to avoid.
        int statusBarHeight = 0;
        TypedArray a = null;
        try {
            a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowFullscreen});//从当前样式中获取所需要的属性，这里获取的是值
            if (!a.getBoolean(0, false)) {//如果不是全屏幕
                try {//用反射拿到状态栏高度
                    @SuppressLint("PrivateApi")
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object object = dimenClass.newInstance();
                    // The field holds the resource id of the platform's status bar height, which
                    // is then resolved to pixels.
                    int statusBarHeightId = Integer.parseInt(dimenClass.getField("status_bar_height").get(object).toString());//dimen文件文件夹中的status_bar_height属性
                    statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Falls back to 24dp when reflection fails or yields 0.
                if (statusBarHeight == 0) {
                    statusBarHeight = UiUtils.dpToPx(context, 24);//默认状态栏高度24dp
                }
            }
        } finally {
            if (a != null) {
                a.recycle();//用完就回收
            }
        }
        return statusBarHeight;
    }
}
