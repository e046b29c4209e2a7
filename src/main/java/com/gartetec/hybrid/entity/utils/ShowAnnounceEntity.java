/*
 * Holds announcements to show and an index into them; the list starts empty.
 */
package com.gartetec.hybrid.entity.utils;

import android.support.annotation.NonNull;

import com.gartetec.webservice.commonhandler.GetAnnounce;

import java.util.ArrayList;

public class ShowAnnounceEntity {
    @NonNull
    public ArrayList<GetAnnounce.Announce> announces = new ArrayList<>();
    public int index;
}
