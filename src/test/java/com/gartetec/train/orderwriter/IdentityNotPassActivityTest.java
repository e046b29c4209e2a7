package com.gartetec.train.orderwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An order without a railway account for a passenger whose identity the railway is still checking:
 * the order is refused and the identity page offers buying through a railway account.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityNotPassActivityTest extends TrainJobTest {

    @Test
    public void orderOfAnUncheckedPassengerRefused() {
        String memberId = loginAs("13900000071");
        savePassenger(memberId, "赵六", "32010219950606441X");
        TrainOrderWriteActivity write = openG1OrderForm(false);
        pickPassenger(write, R.id.view_passenger, "赵六");
        ((EditText) write.findViewById(R.id.ed_phone_content)).setText("13900000071");
        write.findViewById(R.id.ll_train_order_edit_pay).performClick();
        idleUntil("the order is not refused", () -> shadowOf(write).peekNextStartedActivity() != null);
        assertTrue(server.getStore().records("trainOrder", memberId).isEmpty());
        IdentityNotPassActivity refused = follow(write, IdentityNotPassActivity.class);

        // buying through the railway account: its login, then the train home
        tap(refused, app.getString(R.string.passenger_12306_ticket));
        Intent request = shadowOf(refused).peekNextStartedActivityForResult().intent;
        TrainLoginActivity login = follow(refused, TrainLoginActivity.class);
        logInRailway(login);
        deliverResult(refused, login, request);
        assertEquals(MainActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }
}
