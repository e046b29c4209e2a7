/*
 * Holds the input and output of passenger selection: ReqParams carries limits, allowed certificate
 * types and preselected Linker entries, and ResParams returns the chosen Linker list.
 */
package com.gartetec.hybrid.entity.navi;

import android.support.annotation.NonNull;

import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;

public class ChoosePassengerEntity {
    public static class ReqParams {
        public String title;
        public String singleSelection;
        public int limit;
        public int childLimit;
        public String isMultCertType;
        @NonNull
        public ArrayList<Linker> selectedPassengers = new ArrayList<>();
        @NonNull
        public ArrayList<Integer> allowedCertTypes = new ArrayList<>();
        public String eventId;
        public int projectType;
        public int childTicketMode = 2;
    }

    public static class ResParams {
        public ArrayList<Linker> selectedPassengers = new ArrayList<>();
    }
}
