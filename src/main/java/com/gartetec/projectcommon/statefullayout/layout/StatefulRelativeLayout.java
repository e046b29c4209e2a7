/*
 * A RelativeLayout that builds a StateManager around itself when it is not in the layout editor
 * preview. The only call it passes on is setStateChangeListener.
 */
package com.gartetec.projectcommon.statefullayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.gartetec.projectcommon.statefullayout.StateChangeListener;
import com.gartetec.projectcommon.statefullayout.StateManager;

public class StatefulRelativeLayout extends RelativeLayout {
    private StateManager stateManager;

    public StatefulRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the editor preview stateManager stays null, so setStateChangeListener is for runtime
        // use only.
        if (!isInEditMode()) {
            stateManager = new StateManager(this);
        }
    }

    public StatefulRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            stateManager = new StateManager(this);
        }
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateManager.setStateChangeListener(stateChangeListener);
    }
}
