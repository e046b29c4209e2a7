package app.util;

import android.view.View;

/**
 * A safe click listener which invokes {@link #onSingleClick(View)} only when the click is not a repeated one.
 *
 */
public abstract class SafeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Clicks that UiUtils.isRepeatClick flags as repeated are dropped without calling
        // onSingleClick.
        if (!UiUtils.isRepeatClick()) {
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);

}
