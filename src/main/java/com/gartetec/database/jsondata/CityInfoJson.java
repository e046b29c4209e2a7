/*
 * Holds one parsed city JSON document: a table name and a list of rows, each with a city's names,
 * letter fields, display flag, and numeric id, pid and type.
 */
package com.gartetec.database.jsondata;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市信息 json 数据结构
 */
public class CityInfoJson {

    public String table;
    @NonNull
    public List<Row> rows = new ArrayList<>();

    public static class Row {

        public String EnName;
        public String ShortName;
        public String PrefixLetter;
        public String ShortPrefix;
        public String Name;

        public String isShow;
        public int id;
        public int pid;
        public int type;
    }

}
