/*
 * Declares the line-list request sent under action getlinelist. A departure, destination,
 * projectType and depDate go out, and a list of Lines comes back, each with its own list of
 * Points.
 */
package com.gartetec.webservice.fastcarhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CustomCarHandler;

import java.util.ArrayList;
import java.util.List;

public class GetLineList extends CustomCarHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getlinelist";
    }

    public static class ReqBody {
        public String departure;
        public String destination;
        public int projectType;
        public String depDate;
    }

    public static class ResBody {
        @NonNull
        public List<Lines> lines = new ArrayList<>();
    }

    public static class Lines {
        public String lineId;
        public String mapUrl;
        public String lines;
        public String lineName;
        public String price;
        @NonNull
        public List<Points> points = new ArrayList<>();
    }

    public static class Points {
        public String address;
        public String aliasName;
        public String inStation;
        public String startOrStop;
        public String intervals;
        public String lineId;
        public String name;
        public String pointId;
        /**
         * Held as a String, so ordering points by it as text puts "10" before "9"; parse it first
         * to get numeric order.
         */
        public String sortIndex;
        public String thumbUrl;
        public String type;
    }
}
