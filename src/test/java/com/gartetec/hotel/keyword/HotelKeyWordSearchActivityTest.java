/*
 * Opens the hotel list only to get a home located in Shanghai, closes it, then works the keyword
 * search from the home's keyword row. One test types a keyword and picks its 商圈 result; the other
 * goes from a category's more entry into the chooser. Results are handed back one screen at a time
 * with returnResult, in reverse of the order the screens were opened.
 */
package com.gartetec.hotel.keyword;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.HotelJobTest;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.hotel.list.HotelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keyword search of the hotel home: the city's places, typed search, the pick returned and kept in history. */
@RunWith(RobolectricTestRunner.class)
public class HotelKeyWordSearchActivityTest extends HotelJobTest {

    @Test
    public void typedKeywordPickedAndKeptInHistory() {
        HotelListActivity list = openHotelList();
        // Finishing the list leaves the home kept in the base class as the screen that starts the
        // search.
        list.finish();

        home.findViewById(R.id.cityKeyLayout).performClick();
        final HotelKeyWordSearchActivity search = follow(home, HotelKeyWordSearchActivity.class);
        final View decor = search.getWindow().getDecorView();
        // The city's places by category, from the stand-in.
        waitFor("no places", search, () -> find(decor, "上海虹桥站") != null);

        ((EditText) search.findViewById(R.id.queryEditText)).setText("陆家");
        // The wait needs both the hotel and the 商圈 text; tapping 商圈 picks its row, which returns
        // the district 陆家嘴.
        waitFor("no search results", search, () -> texts(decor).contains("陆家嘴商务酒店") && texts(decor).contains("商圈"));
        tap(search, "商圈");
        returnResult(home, search);
        assertEquals("陆家嘴", ((TextView) home.findViewById(R.id.cityKeyText)).getText().toString());
        // History is kept per city code, 310100 for Shanghai; after this one pick it holds 陆家嘴 at
        // index 0.
        assertEquals("陆家嘴", HotelPreferences.getKeywordHistory(app, "310100").get(0).name);

        home.findViewById(R.id.cityKeyLayout).performClick();
        final HotelKeyWordSearchActivity again = follow(home, HotelKeyWordSearchActivity.class);
        waitFor("no history", again, () -> find(again.getWindow().getDecorView(), "陆家嘴") != null);
    }

    @Test
    public void placeChosenFromItsCategory() {
        HotelListActivity list = openHotelList();
        list.finish();
        home.findViewById(R.id.cityKeyLayout).performClick();
        final HotelKeyWordSearchActivity search = follow(home, HotelKeyWordSearchActivity.class);
        waitFor("no places", search, () -> find(search.getWindow().getDecorView(), "上海虹桥站") != null);
        View more = null;
        // getTouchables can also return views that are not shown, so only a shown moreText is
        // taken; if several are shown, the last one wins.
        for (View view : search.getWindow().getDecorView().getTouchables()) {
            if (view.getId() == R.id.moreText && view.isShown()) {
                more = view;
            }
        }
        more.performClick();
        final HotelKeyWordChooseActivity choose = follow(search, HotelKeyWordChooseActivity.class);
        tap(choose, "机场");
        tap(choose, "浦东国际机场");
        // The chooser's result goes to the search first, then the search's result to the home.
        returnResult(search, choose);
        returnResult(home, search);
        assertEquals("浦东国际机场", ((TextView) home.findViewById(R.id.cityKeyText)).getText().toString());
    }
}
