package com.gartetec.main.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AllProject;
import com.gartetec.main.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.params.CommonStartParams;

/**
 * The orders tab: a logged-in member's orders from the stand-in, by time range (within three
 * months, not travelled, long before), and cancel and delete of an order from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends StandInTest {

    /** The home screen as the start leaves for it (WelcomeActivity.leaveHere), switched to the tab. */
    private MainActivity openOrdersTab() {
        Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
        AllProject home = new AllProject();
        home.pageIndex = 0;
        CommonStartParams params = new CommonStartParams(home);
        params.showShare = false;
        MainActivity.startActivity(welcome, params, false);
        MainActivity main = follow(welcome, MainActivity.class);
        main.findViewById(R.id.ordersTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The texts of the given view of each order row the list shows, the screen laid out at a phone's size. */
    private static List<String> rows(RecyclerView list, int viewId) {
        layOut(list.getRootView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(viewId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static OrderFragment ordersTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof OrderFragment && tab.isVisible()) {
                return (OrderFragment) tab;
            }
        }
        throw new AssertionError("orders tab not shown");
    }

    private static RecyclerView page(MainActivity main, Class<? extends BaseOrderFragment> type) {
        for (Fragment f : ordersTab(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Picks the tab of the orders tab's pager (all orders, not travelled) as a user does. */
    private static void pickTab(MainActivity main, int index) {
        TabLayout tabs = ordersTab(main).getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ordersByTimeRange_deleteCancelledOrder_cancelUnpaidOrder_olderOrders() {
        loginAs("13812345602");
        MainActivity main = openOrdersTab();
        final RecyclerView all = page(main, WithinThreeMonthOrderFragment.class);
        idleUntil("no orders shown", () -> rows(all, R.id.order_state).size() == 3);
        assertEquals(Arrays.asList("待支付", "已取消", "出票成功"), rows(all, R.id.order_state));
        assertEquals("苏州汽车北站(苏州) - 上海长途汽车客运总站(上海)", rows(all, R.id.station_info).get(0));

        // only the cancelled order can be deleted: it leaves the list
        assertEquals(View.VISIBLE, all.getChildAt(1).findViewById(R.id.delete_order).getVisibility());
        assertEquals(View.GONE, all.getChildAt(2).findViewById(R.id.delete_order).getVisibility());
        all.getChildAt(1).findViewById(R.id.delete_order).performClick();
        confirm();
        idleUntil("not deleted", () -> rows(all, R.id.order_state).size() == 2);
        assertEquals(Arrays.asList("待支付", "出票成功"), rows(all, R.id.order_state));

        // not travelled: the unpaid order; cancelled, it leaves this list
        pickTab(main, 1);
        final RecyclerView notTravel = page(main, NotTravelOrderFragment.class);
        idleUntil("no order to travel", () -> rows(notTravel, R.id.order_state).size() == 1);
        assertEquals("¥35", rows(notTravel, R.id.price).get(0));
        notTravel.getChildAt(0).findViewById(R.id.cancel_order).performClick();
        confirm();
        // the emptied list gives way to the no-result view
        idleUntil("not cancelled", () -> findText(notTravel.getRootView(), app.getString(R.string.orders_no_result_tip)) != null);
        assertFalse(notTravel.isShown());

        // the entry after the last order of three months opens the older orders
        pickTab(main, 0);
        rows(all, R.id.order_state);
        all.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LongBeforeOrderActivity older = follow(main, LongBeforeOrderActivity.class);
        final RecyclerView olderList = older.findViewById(R.id.recyclerView);
        idleUntil("no older order", () -> rows(olderList, R.id.order_state).size() == 1);
        assertEquals("苏州 - 北京 (G12)", rows(olderList, R.id.station_info).get(0));
        assertEquals("出票成功", rows(olderList, R.id.order_state).get(0));
    }
}
