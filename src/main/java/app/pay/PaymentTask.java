/*
 * Base for payment tasks bound to an Activity: subclasses report readiness, supply a title and run
 * the payment in execute.
 */
package app.pay;

import android.app.Activity;

public abstract class PaymentTask {
    protected Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean isReady();
    public abstract String getTitle();
    public abstract void execute();
}
