/*
 * Wraps one or more linkers in a single Serializable holder, so a passenger selection can be
 * passed along as one object.
 */
package com.gartetec.bus.orderwrite;

import com.gartetec.webservice.linkerhandler.Linker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable list of selected linkers.
 */
public class SelectedLinkers implements Serializable {
    public ArrayList<Linker> linkers = new ArrayList<Linker>();

    public SelectedLinkers(Linker linker) {
        linkers = new ArrayList<Linker>();
        linkers.add(linker);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here,
     * and a null argument leaves linkers null.
     */
    public SelectedLinkers(ArrayList<Linker> linkers) {
        this.linkers = linkers;
    }
}
