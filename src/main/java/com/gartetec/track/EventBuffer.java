/*
 * Keeps three in-memory event lists (page, other and resource) and hands them to EventCache for
 * storage on disk. Tracker appends to a list, uploads the whole list, and clears it when the
 * upload succeeds. loadAll replaces each list with the file contents, saveAll writes each list to
 * its file, and clearCache deletes the files without touching the lists in memory.
 */
package com.gartetec.track;

import android.content.Context;

import com.gartetec.projectcommon.track.event.DataAccessEvent;
import com.gartetec.projectcommon.track.event.OtherEvent;
import com.gartetec.projectcommon.track.event.ResourceAccessEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放事件列表，事件持久化
 * 
 */
public class EventBuffer {

    /**
     * Each list starts empty and is later replaced by the list that loadAll reads back.
     */
    private List<DataAccessEvent> dataEvents = new ArrayList<>();
    private List<OtherEvent> otherEvents = new ArrayList<>();
    private EventCache cache;

    public EventBuffer(Context context, String cacheDirName) {
        initCache(context, cacheDirName);
    }

    private void initCache(Context context, String cacheDirName) {
        cache = new EventCache(context, cacheDirName);
    }

    /**
     * 从硬盘加载所有事件
     */
    public void loadAll() {
        loadDataEvents();
        loadOtherEvents();
        loadResourceEvents();
    }

    /**
     * 清除缓存的事件
     */
    public void clearCache() {
        cache.deletePageEvents();
        cache.deleteCommonEvents();
        cache.deleteResourceEvents();
    }

    /**
     * 读取页面事件
     */
    private void loadDataEvents() {
        // The field now points to a new list, so events added before loading are dropped, and a
        // missing file gives an empty list.
        dataEvents = cache.loadPageEvents();
    }

    /**
     * 读取其他事件
     */
    private void loadOtherEvents() {
        otherEvents = cache.loadCommonEvents();
    }

    /**
     * 读取资源事件
     */
    private void loadResourceEvents() {
        resourceEvents = cache.loadResourceEvents();
    }

    /**
     * 将所有事件存到硬盘
     */
    public void saveAll() {
        // An empty list writes nothing, because EventCache refuses empty input, so a file saved
        // earlier stays on disk with its old contents.
        cache.savePageEvents(dataEvents);
        cache.saveCommonEvents(otherEvents);
        cache.saveResourceEvents(resourceEvents);
    }

    /**
     * 添加页面事件
     */
    public void addDataEvent(DataAccessEvent event) {
        dataEvents.add(event);
    }

    /**
     * 清空页面事件
     */
    public void clearDataEvents() {
        dataEvents.clear();
    }

    /**
     * 获取页面事件数量
     */
    public int dataEventCount() {
        return dataEvents.size();
    }

    /**
     * 获取所有页面事件
     */
    public List<DataAccessEvent> getDataEvents() {
        // Returns the list itself, not a copy; clearDataEvents empties the same list a caller
        // holds.
        return dataEvents;
    }

    /**
     * 添加其他事件
     */
    public void addOtherEvent(OtherEvent event) {
        otherEvents.add(event);
    }

    /**
     * 清空其他事件
     */
    public void clearOtherEvents() {
        otherEvents.clear();
    }

    /**
     * 获取其他事件数量
     */
    public int otherEventCount() {
        return otherEvents.size();
    }

    /**
     * 获取所有的其他事件
     */
    public List<OtherEvent> getOtherEvents() {
        return otherEvents;
    }

    /**
     * Declared late in the class, but like all field initializers it runs before the constructor
     * body, so loading and saving never see it null.
     */
    private List<ResourceAccessEvent> resourceEvents = new ArrayList<>();

    public void addResourceEvent(ResourceAccessEvent event) {
        resourceEvents.add(event);
    }

    public void clearResourceEvents() {
        resourceEvents.clear();
    }

    public int resourceEventCount() {
        return resourceEvents.size();
    }

    public List<ResourceAccessEvent> getResourceEvents() {
        return resourceEvents;
    }

}
