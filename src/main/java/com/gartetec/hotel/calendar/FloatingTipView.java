/*
 * Shows a short text tip in its own non-focusable panel window just above a target view, with an
 * arrow image under it. show sets the text, measures the tip, picks one of four horizontal
 * placements and passes the position to updatePosition. updatePosition adds the view to the
 * WindowManager on first use or after hide, and otherwise only moves it. hide removes the view;
 * destroy hides it and makes later show calls return at once.
 */
package com.gartetec.hotel.calendar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.databinding.ViewHotelCalendarTipsBinding;
import app.util.SystemUtils;

import com.gartetec.R;

/**
 * Floating window.
 * <p>
 * A floating widget on the top of screen.
 */
public class FloatingTipView {

    private Context context;
    private final ViewHotelCalendarTipsBinding binding;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View tipView;

    private boolean isHidden;
    /**
     * Set by destroy; show checks it so that no window is added after the owner is gone.
     */
    private boolean isDestroyed;

    public FloatingTipView(@NonNull Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_hotel_calendar_tips, null, false);
        tipView = binding.getRoot();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        // 应用面板窗口
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // 非聚焦模式,不影响其他事件(如点击)传递到底层窗口
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void show(@NonNull View targetView, @NonNull String message) {
        if (isDestroyed) return;
        binding.tipText.setText(message);
        // A spec value of 0 is UNSPECIFIED, so the tip measures to its wrap-content size.
        tipView.measure(0, 0);// 必须measure后,getMeasureWidth() / getMeasureHeight() 才不为0
        int tipViewWidth = tipView.getMeasuredWidth();
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int screenX = location[0];
        int targetViewWidth = targetView.getMeasuredWidth();
        int screenWidth = SystemUtils.getDisplayMetrics(context).widthPixels;

        final int x;
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)
                binding.arrowImage.getLayoutParams();
        // 根据tipView宽度和Target宽度/位置调整arrowImage位置/tipView位置
        if (tipViewWidth <= targetViewWidth) {
            // case1: tipView宽度不超过Target宽度时
            imageParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageParams.leftMargin = 0;
            imageParams.rightMargin = 0;
            // A tip 80 px wide over a target 120 px wide at x 300 gives x 320, centred over the
            // target.
            x = location[0] + (targetViewWidth - tipViewWidth) / 2;
        } else if (screenX < targetViewWidth) {
            // case2: 当Target左端没有足够展示tipView的距离时
            imageParams.gravity = Gravity.LEFT;
            // The tip starts at the target's left edge, so this margin puts the arrow under the
            // target's centre.
            imageParams.leftMargin = targetViewWidth / 2;
            imageParams.rightMargin = 0;
            x = location[0];
        } else if ((screenWidth - screenX) <= targetViewWidth) {
            // case3: 当Target右端没有足够展示tipView的距离时
            imageParams.gravity = Gravity.RIGHT;
            imageParams.leftMargin = 0;
            imageParams.rightMargin = targetViewWidth / 2;
            x = location[0] + targetViewWidth - tipViewWidth;
        } else {
            // case4: Target两侧都有足够距离时居中展示
            imageParams.gravity = Gravity.CENTER_HORIZONTAL;
            imageParams.leftMargin = 0;
            imageParams.rightMargin = 0;
            // A tip 200 px wide over a target 120 px wide at x 300 gives x 260.
            x = location[0] - (tipViewWidth - targetViewWidth) / 2;
        }
        // Puts the tip's bottom edge on the target's top edge.
        int y = location[1] - tipView.getMeasuredHeight();
        updatePosition(x, y);
    }

    private void updatePosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        // hide removes the view, so a hidden tip has to be added again rather than updated.
        if (windowManager == null || isHidden) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            //添加一个视图
            windowManager.addView(tipView, layoutParams);
            isHidden = false;
        } else {
            //修改视图位置
            windowManager.updateViewLayout(tipView, layoutParams);
        }
    }

    public void hide() {
        if (windowManager != null && tipView != null && !isHidden) {
            // Removes the view synchronously, so the tip is gone before hide returns.
            windowManager.removeViewImmediate(tipView);
            isHidden = true;
        }
    }

    public void destroy() {
        hide();
        isDestroyed = true;
    }

}
