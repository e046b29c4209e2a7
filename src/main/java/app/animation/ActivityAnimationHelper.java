/*
 * Maps an activity's ActivityAnimation to an overridePendingTransition call, using the forward
 * pair when opening and the mirrored pair when closing; Android applies such an override when it
 * is made right after startActivity or finish.
 */
package app.animation;

import com.gartetec.core.BaseActivity;
import com.gartetec.R;

public class ActivityAnimationHelper {

    public static void applyTransition(BaseActivity activity, boolean isForward) {
        // SYSTEM_DEFAULT and any other value reach the default branch, so no override is made and
        // the platform transition stays.
        switch (activity.getActivityAnimation()) {
            case SLIDE_RIGHT_IN_LEFT_OUT:
                // Forward, the new screen enters from the right while the old one leaves to the
                // left; backward swaps both directions so the motion runs in reverse.
                if (isForward) {
                    activity.overridePendingTransition(
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
                } else {
                    activity.overridePendingTransition(
                            R.anim.slide_in_from_left,
                            R.anim.slide_out_to_right);
                }
                break;
            case SLIDE_BOTTOM_IN_TOP_OUT:
                if (isForward) {
                    activity.overridePendingTransition(
                            R.anim.slide_in_from_bottom,
                            R.anim.slide_out_to_top);
                } else {
                    activity.overridePendingTransition(
                            R.anim.slide_in_from_top,
                            R.anim.slide_out_to_bottom);
                }
                break;
            case DIALOG:
                if (isForward) {
                    // A 0 resource means no animation for that window, so opening animates only
                    // the incoming dialog and closing animates only the outgoing one.
                    activity.overridePendingTransition(
                            R.anim.dialog_enter,
                            0);
                } else {
                    activity.overridePendingTransition(
                            0,
                            R.anim.dialog_exit);
                }
                break;
            default:
                break;
        }
    }
}
