/*
 * A TableLayout that builds a StateManager around itself outside the layout editor preview. Its
 * one method passes a state-change listener on to that manager, which stays null in the preview.
 */
package com.gartetec.projectcommon.statefullayout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.gartetec.projectcommon.statefullayout.StateChangeListener;
import com.gartetec.projectcommon.statefullayout.StateManager;

public class StatefulTableLayout extends TableLayout {

    private StateManager stateManager;

    public StatefulTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            stateManager = new StateManager(this);
        }
    }

    public void setStateChangedListener(StateChangeListener stateChangedListener) {
        this.stateManager.setStateChangeListener(stateChangedListener);
    }
}
