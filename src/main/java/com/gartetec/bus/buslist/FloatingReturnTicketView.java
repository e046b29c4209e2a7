/*
 * A draggable floating button that is added straight to the WindowManager, so it floats above the
 * bus list. The constructor inflates the layout and adds the window at the right edge, one third
 * of the way down. A one-shot layout listener then corrects x once the real width is known. The
 * touch listener moves the window while the finger drags. On release it clamps y and animates x to
 * the nearer screen edge. A release without movement counts as a click: it calls the stored click
 * listener and removes the view from the window.
 */
package com.gartetec.bus.buslist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.UiUtils;

import com.gartetec.R;
import com.squareup.picasso.Picasso;

/**
 * 长途汽车车次列表页，悬浮返程票按钮
 */
public class FloatingReturnTicketView extends FrameLayout {

    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    /**
     * Shared by the constructor, the touch listener, the animator and onConfigurationChanged; each
     * position change writes x or y here and then pushes the whole object through
     * updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Reset on ACTION_DOWN and recomputed on every ACTION_MOVE against the down point, so a finger
     * that wanders and then returns exactly to where it went down is still treated as a click.
     */
    private boolean dragged;
    private boolean atRightEdge;//位于屏幕右侧
    /**
     * Space kept free above the bottom of the screen when y is clamped on release; zero until
     * setMarginBottom is called.
     */
    private int marginBottom;
    /**
     * Kept because the touch listener decides for itself what counts as a click and calls this
     * listener directly.
     */
    private View.OnClickListener clickListener;

    @Nullable
    private OnTouchListener touchListener = new OnTouchListener() {
        // Window position at ACTION_DOWN; each move sets the position to this start plus the total
        // finger offset, so rounding from earlier moves never builds up.
        private int startX;
        private int startY;
        private float downRawX;
        private float downRawY;
        // Kept across events so that a click after a drag can strip the update listeners of the
        // last snap animation.
        private ValueAnimator animator;

        @Override
        public boolean onTouch(View v, @NonNull MotionEvent event) {
            boolean handled = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://点击
                    startX = layoutParams.x;
                    startY = layoutParams.y;

                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    dragged = false;
                    break;
                case MotionEvent.ACTION_UP:// 释放时
                    int toX = 0;
                    // The test compares the view's centre with the screen centre. For example,
                    // with screenWidth 1080 and width 200 the threshold is 440: x = 500 snaps to
                    // 880 and sets atRightEdge, while x = 300 snaps to 0.
                    if (layoutParams.x >= screenWidth / 2 - getWidth() / 2) {
                        toX = screenWidth - getWidth();
                        atRightEdge = true;
                    } else if (layoutParams.x < screenWidth / 2 - getWidth() / 2) {
                        toX = 0;
                        atRightEdge = false;
                    }

                    // y is kept between the action bar height and screenHeight - height -
                    // marginBottom. With 1920, 200 and 100, any y above 1620 becomes 1620. The
                    // clamped y reaches the window only through the animator frames in the drag
                    // branch.
                    int minTopMargin = UiUtils.getActionBarHeight(getContext());
                    if (layoutParams.y < minTopMargin) {
                        layoutParams.y = minTopMargin;
                    } else if (layoutParams.y > screenHeight - getHeight() - marginBottom) {
                        layoutParams.y = screenHeight - getHeight() - marginBottom;
                    }
                    if (dragged) {
                        // Animates x over 400 ms from the current position to the chosen edge.
                        // Every frame reapplies all of layoutParams, so the clamped y takes effect
                        // on the first frame.
                        animator = ValueAnimator.ofInt(layoutParams.x, toX);
                        animator.setDuration(400);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                                layoutParams.x = (int) animation.getAnimatedValue();
                                layoutParams.alpha = 1.0f;
                                windowManager.updateViewLayout(FloatingReturnTicketView.this, layoutParams);
                            }
                        });
                        animator.start();
                    } else {
                        // With no movement the release is a click, and the view removes itself
                        // from the window right after notifying the listener. Returning false lets
                        // the view's own onTouchEvent see the ACTION_UP as well.
                        if (clickListener != null) {
                            clickListener.onClick(FloatingReturnTicketView.this);
                            removeFromWindow();
                            if (animator != null){
                                animator.removeAllUpdateListeners();
                            }
                        }
                        handled = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:// move时
                    // Raw screen coordinates are used because the window moves under the finger,
                    // so coordinates relative to the view would shift with every update.
                    int movedX = (int) (event.getRawX() - downRawX);
                    int movedY = (int) (event.getRawY() - downRawY);

                    layoutParams.x = startX + movedX;
                    layoutParams.y = startY + movedY;
                    windowManager.updateViewLayout(FloatingReturnTicketView.this, layoutParams);

                    dragged = movedX != 0 || movedY != 0;//移动的距离，判断是否为点击了
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    };

    public FloatingReturnTicketView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bus_floating_return_ticket, this);
        setOnTouchListener(touchListener);
        // Gives the view a measured size from its content before it is added to the window.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        layoutParams.format = PixelFormat.RGBA_8888;// 图片之外的其他地方透明
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;// 设置窗口初始宽高
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Starts just past the right edge, because the width is not yet known; the layout listener
        // below pulls it back on screen.
        layoutParams.x = screenWidth;//在屏幕的右侧
        layoutParams.y = screenHeight / 3;//在屏幕的1/3处
        windowManager.addView(this, layoutParams);

        // Runs once after the first layout, when getWidth is valid. It puts the button flush with
        // the right edge at one third of the height and then unregisters itself, using the older
        // removal method below API 16.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutParams.x = screenWidth - getWidth();//在屏幕的右侧
                layoutParams.y = screenHeight / 3;//在屏幕的1/3处
                windowManager.updateViewLayout(FloatingReturnTicketView.this, layoutParams);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int currentX = layoutParams.x;
        int currentY = layoutParams.y;
        if (atRightEdge) {//位于屏幕右侧时保持在右侧
            layoutParams.x = screenWidth;
            layoutParams.y = currentY;
        } else {
            layoutParams.x = currentX;
            layoutParams.y = currentY;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.clickListener = l;
    }

    /**
     * Any exception from the WindowManager, such as the one thrown for a view that is not
     * attached, is printed and swallowed, so a second removal after a click does not crash.
     */
    public void removeFromWindow() {
        try {
            windowManager.removeViewImmediate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is a drawable resource id, loaded through Picasso into the recommend image.
     */
    public void setIcon(int icon) {
        ImageView imageImageView = findViewById(R.id.recommend_image);
        Picasso.with(getContext()).load(icon).into(imageImageView);
    }

    /**
     * Stores the margin for the next clamp on release and reapplies the current layout params; the
     * position itself only changes at the next ACTION_UP.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        windowManager.updateViewLayout(this, layoutParams);
    }
}
