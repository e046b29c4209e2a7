/*
 * Stores provinces, cities and districts as rows of a database table and fills it from a bundled
 * JSON asset. preload checks whether the table has rows. If it has none, a background thread reads
 * the asset, turns each JSON row into an entity and saves them all. The lookup methods query the
 * table by name, id, type or parent code. A city row takes its own id and name as its city fields;
 * a district takes those of its parent row.
 */
package city;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import app.database.DatabaseHelper;
import app.database.DbEntity;
import app.database.DbUtils;

import com.gartetec.database.jsondata.CityInfoJson;
import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省、市、区县（城市频道的地区）。预置数据在 assets/city_channel.json，启动时导入数据库。
 */
@Table(name = CityChannel.TABLE_NAME)
public class CityChannel extends DbEntity {

    public static final String TABLE_NAME = "city_channel";
    public static final String ASSET_FILE = "city_channel.json";

    /**
     * readPresetRegions copies the asset's type values unchanged, so these numbers must match the
     * ones used in the asset.
     */
    public static final int TYPE_PROVINCE = 2;
    public static final int TYPE_CITY = 3;
    public static final int TYPE_DISTRICT = 4;

    private static final String TAG = "CityChannel";

    /** 地区编码，下级地区的 parent_code 指向它 */
    @Column(name = "code")
    public int code;
    @Column(name = "name")
    public String name;
    @Column(name = "type")
    public int type;
    @Column(name = "parent_code")
    public int parentCode;
    /** 所属城市（城市本身，或区县的上级城市） */
    @Column(name = "city_id")
    public int cityId;
    @Column(name = "city_name")
    public String cityName;

    /**
     * Imports the preset regions when the table is empty. The import runs on a background thread
     * and this method returns at once.
     */
    public static void preload(@NonNull Context context) {
        final Context appContext = context.getApplicationContext();
        final DbUtils dbUtils = DatabaseHelper.getInstance(appContext);
        // Any existing row, even from a partial import, counts as imported. This count query runs
        // on the caller's thread; only the import runs in the background.
        if (dbUtils.query(CityChannel.class).count() > 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // Only IOException is caught and logged. Unchecked exceptions, such as a Gson
                    // parse error, propagate out of run.
                    dbUtils.saveAll(readPresetRegions(appContext));
                } catch (IOException e) {
                    Log.e(TAG, "failed to import " + ASSET_FILE, e);
                }
            }
        }.start();
    }

    @NonNull
    static List<CityChannel> readPresetRegions(@NonNull Context context) throws IOException {
        CityInfoJson json;
        try (InputStream is = context.getAssets().open(ASSET_FILE)) {
            // try-with-resources closes the asset stream, which the reader wraps, once parsing
            // ends.
            json = new Gson().fromJson(new InputStreamReader(is, "UTF-8"), CityInfoJson.class);
        }
        // The first pass indexes every row by id, so a district finds its parent city whatever
        // order the file lists rows in. For a repeated id, the later row wins.
        Map<Integer, CityInfoJson.Row> byId = new HashMap<>();
        for (CityInfoJson.Row row : json.rows) {
            byId.put(row.id, row);
        }
        List<CityChannel> regions = new ArrayList<>(json.rows.size());
        for (CityInfoJson.Row row : json.rows) {
            CityChannel region = new CityChannel();
            region.id = row.id;
            // id and code both take the asset id, so the parent_code values copied from pid match
            // the code of the parent region.
            region.code = row.id;
            region.name = row.Name;
            region.type = row.type;
            region.parentCode = row.pid;
            // Example: a district with pid 120 looks up row 120, and if that row has type 3 the
            // district gets its id and name. A city uses itself. A province, or a district whose
            // parent is missing or is not a city, keeps cityId 0 and a null cityName.
            CityInfoJson.Row city = row.type == TYPE_DISTRICT ? byId.get(row.pid) : row;
            if (city != null && city.type == TYPE_CITY) {
                region.cityId = city.id;
                region.cityName = city.Name;
            }
            regions.add(region);
        }
        return regions;
    }

    /**
     * 按名称查找地区，找不到时返回 null
     */
    @Nullable
    public static CityChannel create(@NonNull Context context, String name, int type) {
        // Only reads. It returns the first row the query finds with exactly this name and type,
        // and inserts nothing when none matches.
        return DatabaseHelper.getInstance(context).query(CityChannel.class)
                .where("name = ? AND type = ?", name, type).findFirst();
    }

    /**
     * 按 id 查找地区，找不到时返回 null
     */
    @Nullable
    public static CityChannel find(@NonNull Context context, int id, int type) {
        // COLUMN_ID comes from DbEntity. For imported rows, id equals code, so a region code can
        // be passed here.
        return DatabaseHelper.getInstance(context).query(CityChannel.class)
                .where(COLUMN_ID + " = ? AND type = ?", id, type).findFirst();
    }

    @NonNull
    public static List<CityChannel> getProvinces(@NonNull Context context) {
        return getChildren(context, TYPE_PROVINCE, null);
    }

    @NonNull
    public static List<CityChannel> getCities(@NonNull Context context, int provinceCode) {
        return getChildren(context, TYPE_CITY, provinceCode);
    }

    @NonNull
    public static List<CityChannel> getDistricts(@NonNull Context context, int cityCode) {
        return getChildren(context, TYPE_DISTRICT, cityCode);
    }

    @NonNull
    private static List<CityChannel> getChildren(@NonNull Context context, int type, @Nullable Integer parentCode) {
        // A null parent code returns every row of the type. Provinces are fetched this way because
        // they are not filtered by a parent. Rows are ordered by code ascending.
        if (parentCode == null) {
            return DatabaseHelper.getInstance(context).query(CityChannel.class)
                    .where("type = ?", type).orderBy("code").findAll();
        }
        // Example: getDistricts(context, 120) returns the type 4 rows whose parent_code is 120,
        // sorted by code.
        return DatabaseHelper.getInstance(context).query(CityChannel.class)
                .where("type = ? AND parent_code = ?", type, parentCode).orderBy("code").findAll();
    }
}
