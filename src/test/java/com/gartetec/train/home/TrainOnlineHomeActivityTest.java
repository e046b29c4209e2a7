package com.gartetec.train.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;
import com.gartetec.train.searchlist.TrainSearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online seat choice from the train tab: a lower berth wanted, only trains with sleepers are offered and booked. */
@RunWith(RobolectricTestRunner.class)
public class TrainOnlineHomeActivityTest extends TrainJobTest {

    @Test
    public void lowerBerthSearchOffersSleeperTrains() {
        loginAs("13900000051");
        View form = openTrainTab();
        form.findViewById(R.id.ll_online_pick).performClick();
        TrainOnlineHomeActivity online = follow(main, TrainOnlineHomeActivity.class);
        online.findViewById(R.id.layout_tab_one).performClick();
        online.findViewById(R.id.bt_search).performClick();
        TrainSearchListActivity list = follow(online, TrainSearchListActivity.class);
        idleUntil("no sleeper trains", () -> shows(list, "D701") && shows(list, "Z21"));
        assertFalse(shows(list, "G1"));

        RecyclerView trains = list.findViewById(R.id.recyclerView);
        trains.getChildAt(0).performClick();
        idleUntil("no order form", () -> shadowOf(list).peekNextStartedActivity() != null);
        TrainOrderWriteActivity write = follow(list, TrainOrderWriteActivity.class);
        idleUntil("no berths", () -> shows(write, "硬卧") || shows(write, "动卧"));
    }
}
