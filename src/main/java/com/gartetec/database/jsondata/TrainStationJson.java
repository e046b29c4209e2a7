/*
 * Holds one parsed train station JSON document: a table name and a list of rows, each with a
 * station's names, letter fields, hot flag and station code.
 */
package com.gartetec.database.jsondata;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车站 json 数据结构
 */
public class TrainStationJson {

    public String table;
    @NonNull
    public List<Row> rows = new ArrayList<>();

    public static class Row {

        public String enName;
        public String isHot;
        public String name;
        public String prefixLetter;
        public String shortEnName;
        public String stationCode;

    }
}
