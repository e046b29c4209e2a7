/*
 * Robolectric tests that run DbUtils on SQLite inside a bare Application. They cover batch
 * replacement and typed queries on the bus departure city table, history ordering in CityHistory,
 * and update and delete by selection on the ticket cache table. The counts in each test assume its
 * tables start empty.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.gartetec.database.entity.CityHistory;
import com.gartetec.database.tables.bus.BusDepartureCityTable;
import com.gartetec.database.tables.bus.BusTicketInfoCacheTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's own DbUtils on Android's SQLite: the rows the city lists, histories and caches rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

    private Context context;
    private DbUtils db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The tests use the same DbUtils instance that DatabaseHelper hands to the app.
        db = DatabaseHelper.getInstance(context);
    }

    /**
     * sectionTitle is the upper-cased first pinyin letter, so "shanghai" gives "S"; a station also
     * gets its name plus 站 as stationName. An empty pinyin string would throw here.
     */
    private static BusDepartureCityTable city(String name, String pinyin, int viewType, boolean station, boolean hot) {
        BusDepartureCityTable city = new BusDepartureCityTable();
        city.cityName = name;
        city.pinyin = pinyin;
        city.viewType = viewType;
        city.sectionTitle = pinyin.substring(0, 1).toUpperCase();
        city.isStation = station;
        city.isHot = hot;
        city.stationName = station ? name + "站" : "";
        return city;
    }

    /** A city list is replaced in one batch and read back by the list's own selections. */
    @Test
    public void batchSavedCitiesAreQueriedBack() {
        // The two Beijing rows differ only in the station flag, so the expected count of three
        // shows that both are stored.
        List<DbEntity> cities = new ArrayList<>();
        cities.add(city("上海", "shanghai", 4, false, true));
        cities.add(city("北京", "beijing", 4, false, false));
        cities.add(city("北京", "beijing", 4, true, false));
        SqlBatch batch = new SqlBatch();
        batch.deleteAll(BusDepartureCityTable.class);
        batch.addAll(cities);
        assertTrue(db.executeBatch(batch));
        // Because the batch begins with deleteAll, running it twice leaves three rows, not six.
        assertTrue(db.executeBatch(batch)); // the second run replaces, not appends

        assertEquals(3, db.query(BusDepartureCityTable.class).count());
        // The station flag is stored as 1 or 0: the string "1" matches the one station row, and
        // false and 1 select on the same kind of column below.
        assertEquals(1, db.query(BusDepartureCityTable.class).where("is_station=?", new Object[]{"1"}).count());
        List<BusDepartureCityTable> notStations = db.query(BusDepartureCityTable.class)
                .where("is_station=?", false).orderBy("pinyin").findAll();
        assertEquals("北京", notStations.get(0).cityName);
        // Only Shanghai was built with the hot flag, so the first hot row must be it, with its
        // view type of 4 intact.
        BusDepartureCityTable hot = db.query(BusDepartureCityTable.class).where("is_hot_city=?", 1).findFirst();
        assertEquals("上海", hot.cityName);
        assertTrue(hot.isHot);
        assertEquals(4, hot.viewType);
        assertEquals(hot.cityName, db.query(BusDepartureCityTable.class).findById(hot.id).cityName);
        // With only three rows, hot.id + 100 matches nothing, and findById returns null rather
        // than throwing.
        assertNull(db.query(BusDepartureCityTable.class).findById(hot.id + 100));
        // The list cursor is merged under the header rows, whose columns are _id, city_name, …, view_type, section_title
        Cursor cursor = db.query(BusDepartureCityTable.class).query();
        // Indices 0, 1, 4 and 5 are the positions the merged header rows rely on.
        assertEquals("_id", cursor.getColumnName(0));
        assertEquals("city_name", cursor.getColumnName(1));
        assertEquals("view_type", cursor.getColumnName(4));
        assertEquals("section_title", cursor.getColumnName(5));
        // A raw cursor from query() must be closed by the caller.
        cursor.close();
    }

    /** A pick goes to the top of its own history once; other project types and directions are apart. */
    @Test
    public void cityHistoryKeepsLatestPickOnce() {
        // Five picks span two project types and two directions; the two Beijing picks differ only
        // in station.
        assertTrue(CityHistory.save(context, new CityHistory(1, true, "北京", "北京站")));
        assertTrue(CityHistory.save(context, new CityHistory(1, true, "上海")));
        assertTrue(CityHistory.save(context, new CityHistory(1, true, "北京", "北京西站")));
        assertTrue(CityHistory.save(context, new CityHistory(1, false, "广州")));
        assertTrue(CityHistory.save(context, new CityHistory(7, true, "杭州")));

        ArrayList<String> cities = CityHistory.getCities(context, 1, true);
        // Type 1 outbound holds Beijing and Shanghai only. The later Beijing pick replaces the
        // earlier one and moves to the top; Guangzhou, in the other direction, and Hangzhou, of
        // type 7, are kept apart.
        assertEquals(2, cities.size());
        assertEquals("北京", cities.get(0));
        assertEquals("上海", cities.get(1));
        // The single Beijing entry keeps the station of its newest pick, 北京西站.
        assertEquals("北京西站", CityHistory.getLatest(context, 1, true).stationName);
        assertEquals("广州", CityHistory.getLatest(context, 1, false).cityName);
        // A project type with no picks yields null, not an empty entry.
        assertNull(CityHistory.getLatest(context, 5, true));
    }

    /** Rows are changed by a selection or, with none, by their id; deletes honour the selection. */
    @Test
    public void updatesAndDeletesFollowTheirSelection() {
        BusTicketInfoCacheTable first = new BusTicketInfoCacheTable();
        first.orderSerialId = "A1";
        first.dptDateTime = 100L;
        BusTicketInfoCacheTable second = new BusTicketInfoCacheTable();
        second.orderSerialId = "B2";
        second.dptDateTime = 300L;
        // Each save of a new row is expected to return a positive value.
        assertTrue(db.save(first) > 0);
        assertTrue(db.save(second) > 0);

        // The read-back copy carries the row id; with no selection, updateEntity matches by that
        // id, so only B2 changes and A1's seat stays null.
        BusTicketInfoCacheTable stored = db.query(BusTicketInfoCacheTable.class)
                .where("order_serial_id=?", "B2").findFirst();
        stored.seatNumber = "12";
        SqlBatch batch = new SqlBatch();
        batch.updateEntity(BusTicketInfoCacheTable.class, stored);
        assertTrue(db.executeBatch(batch));
        assertEquals("12", db.query(BusTicketInfoCacheTable.class).findById(stored.id).seatNumber);
        assertNull(db.query(BusTicketInfoCacheTable.class).where("order_serial_id=?", "A1").findFirst().seatNumber);

        ContentValues values = new ContentValues();
        values.put(BusTicketInfoCacheTable.COLUMN_MEMBER_ID, "m");
        // Only A1, at 100, is below 200, so one row gets member_id "m" and is then deleted. B2, at
        // 300, remains, without that member id.
        assertEquals(1, db.query(BusTicketInfoCacheTable.class).where("dpt_date_time<?", 200L).update(values));
        assertEquals(1, db.query(BusTicketInfoCacheTable.class).where("dpt_date_time<?", 200L).delete());
        assertEquals(1, db.query(BusTicketInfoCacheTable.class).count());
        assertFalse(db.query(BusTicketInfoCacheTable.class).where("member_id=?", "m").count() > 0);
    }

}
