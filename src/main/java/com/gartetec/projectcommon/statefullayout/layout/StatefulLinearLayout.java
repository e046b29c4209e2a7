/*
 * A LinearLayout that passes its loading, message and empty-state calls to a StateManager built
 * around itself. The manager is created only outside the layout editor preview. There stateManager
 * stays null, and every method here dereferences it, so they are meant for runtime use only.
 */
package com.gartetec.projectcommon.statefullayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gartetec.projectcommon.statefullayout.StateChangeListener;
import com.gartetec.projectcommon.statefullayout.StateManager;

public class StatefulLinearLayout extends LinearLayout {

    private StateManager stateManager;

    public StatefulLinearLayout(Context context) {
        super(context);
        // isInEditMode is true in the layout editor preview, where no StateManager is built.
        if (!isInEditMode()) {
            stateManager = new StateManager(this);
        }
    }

    public StatefulLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            stateManager = new StateManager(this);
        }
    }

    public StatefulLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            stateManager = new StateManager(this);
        }
    }

    public void showLoading() {
        stateManager.showLoading();
    }

    public void showMessage(final String message, final boolean errButtonShow) {
        stateManager.showMessage(message, errButtonShow);
    }

    public void setEmptyState(final boolean isEmpty) {
        stateManager.setEmptyState(isEmpty);
    }

    /**
     * The listener is held by the manager, not by this layout.
     */
    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateManager.setStateChangeListener(stateChangeListener);
    }
}
