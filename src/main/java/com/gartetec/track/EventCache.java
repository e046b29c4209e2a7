/*
 * Stores each of the three event lists as one JSON array in its own file under the external cache
 * directory, in <cacheDirName>/track_cache. On save, each event goes through Gson, then an
 * org.json JSONObject, and the objects are collected in a JSONArray; on load, the file text is
 * parsed by Gson against a TypeToken for the list type. When external storage is unavailable or
 * the directory cannot be made, the file fields stay null: saves and deletes then return false and
 * loads return empty lists.
 */
package com.gartetec.track;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gartetec.projectcommon.track.event.BaseEvent;
import com.gartetec.projectcommon.track.event.DataAccessEvent;
import com.gartetec.projectcommon.track.event.OtherEvent;
import com.gartetec.projectcommon.track.event.ResourceAccessEvent;
import com.gartetec.track.event.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件缓存
 * 
 */
public class EventCache {

    /**
     * Subdirectory created inside the per-caller directory; the three names below are its files,
     * one per event list.
     */
    private static final String CACHE_DIR_NAME = "track_cache";
    private static final String PAGE_EVENT_FILE_NAME = "track_page_event";
    private static final String COMMON_FILE_NAME = "track_common";
    private static final String RESOURCE_FILE_NAME = "track_resource";

    private File cacheDir;
    private File pageEventFile;
    private File commonFile;
    private File resourceFile;

    public EventCache(Context context,String cacheDirName) {

        // Only when Utils reports external storage as available is any file set up; otherwise all
        // file fields remain null.
        if (Utils.isSDCardAvailable(context)) {
            File rootDir = new File(context.getExternalCacheDir() + "/" + cacheDirName);
            // 创建缓存目录
            cacheDir = new File(rootDir, CACHE_DIR_NAME);
            // If the directory neither exists nor can be created, cacheDir is set but the file
            // fields stay null, and writeEvents then stops at its file check.
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                // 存储页面事件数据的缓存文件
                pageEventFile = new File(cacheDir, PAGE_EVENT_FILE_NAME);
                commonFile = new File(cacheDir, COMMON_FILE_NAME);
                resourceFile = new File(cacheDir, RESOURCE_FILE_NAME);
            }
        }

    }

    /**
     * Generic, so any BaseEvent list can be written to the page file; the other two savers accept
     * a single fixed type.
     */
    public <T extends BaseEvent> boolean savePageEvents(List<T> events) {
        return writeEvents(events, pageEventFile);
    }

    public boolean saveCommonEvents(List<OtherEvent> events) {
        return writeEvents(events, commonFile);
    }

    public boolean saveResourceEvents(List<ResourceAccessEvent> events) {
        return writeEvents(events, resourceFile);
    }

    /**
     * Returns an empty string for null or empty input; each event is parsed into a JSONObject so
     * the array holds nested objects rather than quoted JSON strings.
     */
    private <T extends BaseEvent> String serializeEvents(List<T> events) {
        String result = "";
        if (events != null && events.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (T event : events) {
                jsonArray.put(toJsonObject(event));
            }
            result = jsonArray.toString();
        }
        return result;
    }

    /**
     * When Gson output cannot be parsed, an empty object takes its place, so the array still holds
     * one entry per event.
     */
    private JSONObject toJsonObject(Object object) {
        JSONObject jsonObject;
        try {
            String json = new Gson().toJson(object);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Returns false without touching the file when storage is missing or the list is empty, so
     * clearing a list in memory never empties its file.
     */
    private <T extends BaseEvent> boolean writeEvents(List<T> events, File file) {
        if (cacheDir == null) {
            return false;
        }
        if (file == null) {
            return false;
        }
        if (events == null || events.size() < 1) {
            return false;
        }
        // 将新数据写入缓存文件中
        String json = serializeEvents(events);
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates the file, so each save replaces the whole previous
            // contents; the text is written in the platform default charset.
            fos = new FileOutputStream(file);
            fos.write(json.getBytes());
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * A missing, unreadable or empty file gives a new empty list; otherwise Gson builds
     * DataAccessEvent elements from the array.
     */
    public List<DataAccessEvent> loadPageEvents() {
        String json = readFile(pageEventFile);
        List<DataAccessEvent> events;
        if (TextUtils.isEmpty(json)) {
            events = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build typed events instead of plain maps.
            events = fromJson(json, new TypeToken<List<DataAccessEvent>>() {}.getType());
        }
        return events;
    }

    public List<OtherEvent> loadCommonEvents() {
        String json = readFile(commonFile);
        List<OtherEvent> events;
        if (TextUtils.isEmpty(json)) {
            events = new ArrayList<>();
        } else {
            events = fromJson(json, new TypeToken<List<OtherEvent>>() {}.getType());
        }
        return events;
    }

    public List<ResourceAccessEvent> loadResourceEvents() {
        String json = readFile(resourceFile);
        List<ResourceAccessEvent> events;
        if (TextUtils.isEmpty(json)) {
            events = new ArrayList<>();
        } else {
            events = fromJson(json,
                    new TypeToken<List<ResourceAccessEvent>>() {}.getType());
        }
        return events;
    }

    /**
     * Returns null when the file is null, missing or fails to read. Lines are joined without
     * separators, which leaves a JSON array intact because the writer emits a single line.
     */
    private String readFile(File file) {
        String jsonData = null;
        if (file != null && file.exists()) {
            StringBuilder sb = new StringBuilder();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                jsonData = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return jsonData;
    }

    public boolean deletePageEvents() {
        return deleteFile(pageEventFile);
    }

    public boolean deleteCommonEvents() {
        return deleteFile(commonFile);
    }

    public boolean deleteResourceEvents() {
        return deleteFile(resourceFile);
    }

    /**
     * A null file gives false without an exception.
     */
    private boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /**
     * Logs the text that failed to parse and rethrows, so a malformed file makes the load method,
     * and the EventBuffer load above it, throw JsonSyntaxException.
     */
    private static <T> T fromJson(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e("ContentValues", "fromJson: " + json);
            throw e;
        }
    }

}
