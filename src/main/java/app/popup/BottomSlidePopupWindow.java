/*
 * A popup from BasePopupWindow aligned to the bottom of its container, which slides in and out
 * using the slide_in_bottom and slide_out_bottom animations. showBelow and showAbove size the
 * window from an anchor view's position on screen before showing it as a dropdown.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.NetworkUtils;

/** 从底部滑入的弹出窗口 */
public class BottomSlidePopupWindow extends BasePopupWindow {

    @Override
    public boolean isAnchoredToBottom() {
        // Content is aligned to the container's bottom edge.
        return true;
    }

    public BottomSlidePopupWindow(Context context) {
        super(context);
    }

    @Override protected Animation createEnterAnimation() {
        // Called from BasePopupWindow's constructor, so it may use only context.
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
    }

    @Override protected Animation createExitAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
    }

    /**
     * 在view下面弹出
     * @param context 上下文
     * @param view 依附的view
     */
    public void showBelow(Activity context, View view) {
        // 定位的Y轴
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int statusBarHeight = NetworkUtils.getStatusBarHeight(context);
        // Height is the anchor's top on screen minus the status bar, from NetworkUtils. An anchor
        // at y=300 with a 60px status bar gives 240.
        setHeight(location[1] - statusBarHeight);

        setWidth(LayoutParams.MATCH_PARENT);
        this.showAsDropDown(view);
    }

    /**
     * 在view上面弹出
     * @param context 上下文
     * @param view 依附的view
     */
    public void showAbove(Activity context, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 获取控件的高度
        int filterHeight = view.getMeasuredHeight();
        int statusBarHeight = NetworkUtils.getStatusBarHeight(context);
        // Adds the anchor's height, and the negative y offset lifts the window so its top sits at
        // the anchor's top. With y=300, a 60px bar and a 100px anchor, the height is 340 and the
        // offset is -100. getMeasuredHeight is 0 if the anchor has not been measured yet.
        setHeight(location[1] - statusBarHeight + filterHeight);

        setWidth(LayoutParams.MATCH_PARENT);
        this.showAsDropDown(view, 0, -filterHeight);
    }
}
