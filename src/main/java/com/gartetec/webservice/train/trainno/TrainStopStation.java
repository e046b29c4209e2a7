/*
 * Lists a train's stopping stations for a date and a from/to pair through "/stoplist" on
 * TrainNoAPI. Each StopStation holds the name, serial number, arrival and departure times, stay
 * span and miles, all as strings.
 */
package com.gartetec.webservice.train.trainno;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainNoAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列车停靠站
 */
public class TrainStopStation extends TrainNoAPI<TrainStopStation.ReqBody, TrainStopStation.ResBody> {
    @Override
    @NonNull
    public String getActionName() {
        return "/stoplist";
    }

    public static class ReqBody {
        public String fromStation;
        public String toStation;
        public String trainNo;
        public String trainDate;
    }

    public static class ResBody {
        /**
         * stations starts as an empty list, so the reply's list is non-null before any stops are
         * added.
         */
        @NonNull
        public List<StopStation> stations = new ArrayList<>();
    }

    public static class StopStation implements Serializable {
        public String station;          //车站名
        public String serialNumber;     //车站序号
        public String arrivalTime;      //到达时间
        public String departureTime;    //发车时间
        public String stayTimeSpan;     //停留时长
        public String miles;            //里程
    }

}
