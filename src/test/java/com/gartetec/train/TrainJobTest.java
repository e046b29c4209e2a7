package com.gartetec.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.home.TrainProjectView;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;
import com.gartetec.train.searchlist.NormalSearchResultAdapter;
import com.gartetec.train.searchlist.TrainSearchListActivity;
import com.gartetec.train.trainpassenger.TrainChildTicketAddActivity;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;

/** Base of the train job tests: the home screen's 火车票 tab (projectType 7), reached from the start. */
public abstract class TrainJobTest extends StandInTest {

    protected MainActivity main;

    /** Follows the start to the home screen and taps its train tab; gives the train form shown there. */
    protected TrainProjectView openTrainTab() {
        AppPreferences.setDisplayedUserGuidance(app);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleUntil("WelcomeActivity started nothing", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.train_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TrainProjectView form = find(main.findViewById(R.id.busTrainViewGroup), TrainProjectView.class);
        assertNotNull("the train tab shows no train form", form);
        return form;
    }

    /** Logs in the stand-in's railway account zhangsan12306 from the train tab's 12306 entrance. */
    protected void loginRailway(View form) {
        if (TrainLoginActivity.isLogin(app)) {
            return; // logged in by an earlier test of the class (the preferences outlive it)
        }
        form.findViewById(R.id.ll_12306).performClick();
        logInRailway(follow(main, TrainLoginActivity.class));
    }

    /** Logs in zhangsan12306 on the railway login screen, which then closes. */
    protected static void logInRailway(TrainLoginActivity login) {
        ((EditText) login.findViewById(R.id.account_edit)).setText("zhangsan12306");
        ((EditText) login.findViewById(R.id.password_edit)).setText("rail1234");
        login.findViewById(R.id.agreement_check_box).performClick();
        login.findViewById(R.id.login_button).performClick();
        idleUntil("not logged in to the railway account", login::isFinishing);
    }

    /** Searches the train tab's stations, with or without the railway account, turns to the next day and opens G1's order form. */
    protected TrainOrderWriteActivity openG1OrderForm(boolean railwayAccount) {
        View form = openTrainTab();
        if (railwayAccount) {
            loginRailway(form);
        }
        form.findViewById(R.id.bt_search).performClick();
        TrainSearchListActivity list = follow(main, TrainSearchListActivity.class);
        idleUntil("no trains listed", () -> shows(list, "G1"));
        nextDay(list); // so G1 has not left, whatever the time
        tap(list, "G1");
        idleUntil("no order form", () -> shadowOf(list).peekNextStartedActivity() != null);
        TrainOrderWriteActivity write = follow(list, TrainOrderWriteActivity.class);
        idleUntil("no seats", () -> shows(write, "商务座"));
        return write;
    }

    /** Turns the search list to the next day and waits until that day's trains are listed. */
    protected static void nextDay(TrainSearchListActivity list) {
        RecyclerView trains = list.findViewById(R.id.recyclerView);
        Date shown = ((NormalSearchResultAdapter) trains.getAdapter()).trainDate;
        tap(list, list.getString(R.string.date_selection_next_day));
        idleUntil("the next day's trains are not listed",
                () -> shown.before(((NormalSearchResultAdapter) trains.getAdapter()).trainDate));
    }

    /**
     * Adds a child ticket beside the form's adult on the child ticket screen (its 12306 branch: a
     * name and a birthday, handed back without a passenger of its own); a child needs a name.
     */
    protected void addChild(FragmentActivity write, String name) {
        write.findViewById(R.id.add_child_layout).performClick();
        Intent request = shadowOf(write).peekNextStartedActivityForResult().intent;
        TrainChildTicketAddActivity child = follow(write, TrainChildTicketAddActivity.class);
        child.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.passenger_train_child_name_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) child.findViewById(R.id.name_edit)).setText(name);
        child.findViewById(R.id.birthday_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        child.findViewById(R.id.submit_btn).performClick();
        assertTrue(child.isFinishing());
        shadowOf(write).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleUntil("the child is not on the form", () -> shows(write, name));
    }

    /** Whether a shown view of the screen reads the text (the screen laid out at a phone's size first). */
    protected static boolean shows(Activity screen, String text) {
        return shownIn(screen.getWindow().getDecorView(), text) != null;
    }

    /** The first shown view of the window's root whose text holds {@code text}, laid out at a phone's size first; or null. */
    protected static View shownIn(View root, String text) {
        layOut(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The row of the list at {@code position}, scrolled to as a user would and laid out with its screen. */
    protected static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list.getRootView());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    /** Taps the shown view reading exactly the text (or its nearest clickable parent). */
    protected static void tap(Activity screen, String text) {
        assertTrue(text + " is not shown", shows(screen, text));
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no view reads " + text);
    }

    /** Picks the railway account's holder in the picker of the form's passenger selection view. */
    protected void pickAccountHolder(FragmentActivity write, int selectionView) {
        pickPassenger(write, selectionView, "张三");
    }

    /** Picks the named passenger in the picker of the form's passenger selection view. */
    protected void pickPassenger(FragmentActivity write, int selectionView, String name) {
        write.findViewById(selectionView).findViewById(R.id.passenger_selection_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        for (Fragment f : write.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof DialogFragment ? (DialogFragment) f : dialog;
        }
        View picker = dialog.getDialog().getWindow().getDecorView();
        RecyclerView passengers = picker.findViewById(R.id.recycler_view);
        View[] named = new View[1];
        idleUntil("no passengers to pick", () -> (named[0] = shownIn(picker, name)) != null);
        View row = named[0];
        while (row.getParent() != passengers) {
            row = (View) row.getParent();
        }
        CompoundButton box = row.findViewById(R.id.selected_box);
        if (!box.isChecked()) { // the form keeps the railway account's last picked passengers
            box.performClick();
        }
        picker.findViewById(R.id.ok_text).performClick();
        idleUntil("the passenger is not on the form", () -> shows(write, name));
    }
}
