/*
 * Maps one train station to a database table, identified solely by its station code. Equality and
 * hashing both use that code. importStations decides from the table's row count and a stored
 * "recovered" flag whether to load the bundled station list. If it does, a background thread
 * parses the JSON asset into entities and hands them to a merger. The version time and flag are
 * saved only when that merge succeeds.
 */
package app.station;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.database.entity.CityEntity;

import app.database.DatabaseHelper;
import app.database.DbUtils;

import com.gartetec.database.jsondata.TrainStationJson;
import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.home.TrainStationMerger;

import app.util.IoUtils;

import app.servicetype.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 火车站信息
 */
@Table(name = StartupTask.TABLE_NAME)
public class StartupTask extends CityEntity {

    /**
     * Identity key for the station; it must be non-null before equals or hashCode runs, since both
     * dereference it.
     */
    @Column(name = STATION_CODE_COLUMN)
    public String stationCode;

    public static final String STATION_CODE_COLUMN = "station_code";
    public static final String TABLE_NAME = "train_station4";

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            StartupTask station = (StartupTask) o;
            // Only the code is compared, so two entries with different names but the same code
            // count as equal, matching hashCode below.
            result = stationCode.equals(station.stationCode);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return stationCode.hashCode();
    }

    /**
     * 从另一个对象中复制车站信息
     */
    public void copyFrom(@NonNull StartupTask another) {
        // viewType and selected are not copied, so the receiver keeps its own values for them.
        cityName = another.cityName;
        pinyin = another.pinyin;
        isHot = another.isHot;
        sectionTitle = another.sectionTitle;
        shortEnName = another.shortEnName;
        stationCode = another.stationCode;
    }

    /**
     * 导入预置的车站信息
     */
    public static void importStations(@NonNull final Context context) {
        final DbUtils dbHelper = DatabaseHelper.getInstance(context);
        final int count = dbHelper.query(StartupTask.class).count();
        final boolean stationListRecovered = TrainPreferences.isStationListRecovered(context);
        // Either condition starts an import: an empty table, or a filled table whose recovered
        // flag is still false.
        if (count == 0|| !stationListRecovered) {
            // Runs off the caller's thread, so this method returns before any rows are merged.
            new Thread() {
                @Override
                public void run() {
                    try {
                        InputStream is = context.getApplicationContext().getAssets().open("train_station.json");
                        final TrainStationJson trainStationJson = JsonUtils.fromJson(IoUtils.readAsString(is), TrainStationJson.class);
                        List<StartupTask> trainStationList = new ArrayList<>();
                        for (TrainStationJson.Row row : trainStationJson.rows) {
                            StartupTask info = new StartupTask();
                            info.cityName = row.name;
                            info.pinyin = row.enName;
                            info.shortEnName = row.shortEnName;
                            info.viewType = 4;
                            // The prefix letter is upper-cased so that section titles group the
                            // same way whatever case the JSON uses.
                            info.sectionTitle = row.prefixLetter.toUpperCase();
                            info.selected = false;
                            info.isHot = JsonUtils.isTrueString(row.isHot);
                            info.stationCode = row.stationCode;
                            trainStationList.add(info);
                        }
                        // The flags are set only when the merge reports success, so a false result
                        // makes the next call import again.
                        if (TrainStationMerger.mergeStations(context, trainStationList, null, null)) {
                            TrainPreferences.setTrainStationVersionTime(context, "2017-05-23 00:00:00");
                            TrainPreferences.setStationListRecovered(context, true);
                        }
                    } catch (IOException e) {
                        // I/O failures are only printed; the flags stay unset, so the import is
                        // retried on a later call.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

}
