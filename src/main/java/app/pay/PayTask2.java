package app.pay;

import android.app.Activity;

/**
 * Subclasses supply readiness, title and execution; the activity is held strongly.
 */
public abstract class PayTask2 {
    protected Activity activity;

    public PayTask2(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean isReady();
    public abstract String getTitle();
    public abstract void execute();
}
