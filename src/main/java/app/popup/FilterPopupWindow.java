package app.popup;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * A popup that drops down under a filter bar over a dimmed background. A tap on the background
 * reaches {@link #onOutsideClick()} when enabled, and dismisses the popup when that is enabled;
 * every dismissal reaches {@link #onDismiss()}.
 */
public class FilterPopupWindow extends BasePopupWindow {

    private boolean outsideClickEnabled = false;

    public FilterPopupWindow(Context context) {
        super(context);
        setClickToDismiss(false);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                FilterPopupWindow.this.onDismiss();
            }
        });
    }

    @Override
    protected Animation createEnterAnimation() {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    }

    @Override
    protected Animation createExitAnimation() {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public boolean isAnchoredToBottom() {
        return false;
    }

    /** Lets a background tap reach onOutsideClick. */
    public void setOutsideClickEnabled(boolean enabled) {
        outsideClickEnabled = enabled;
        setClickToDismiss(enabled);
    }

    /** Lets a background tap dismiss the popup. */
    public void setOutsideDismissEnabled(boolean enabled) {
        setClickToDismiss(enabled);
    }

    @Override
    public void onBackgroundClick() {
        if (outsideClickEnabled) {
            onOutsideClick();
        }
    }

    public void onOutsideClick() {
    }

    public void onDismiss() {
    }
}
