/*
 * Names a project page to open; the TreeMap keeps page parameters ordered by key.
 */
package com.gartetec.hybrid.entity.navi;

import android.support.annotation.NonNull;

import java.util.TreeMap;

public class OpenProjectEntity {
    public int projectType;

    public int pageIndex = 0;

    @NonNull
    public TreeMap<String, String> pageParams = new TreeMap<>();
}
