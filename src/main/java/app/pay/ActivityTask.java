/*
 * Base for work bound to an Activity, which subclasses perform in execute.
 */
package app.pay;

import android.app.Activity;

public abstract class ActivityTask {
    protected Activity activity;

    public ActivityTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void execute();
}
