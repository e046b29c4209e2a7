/*
 * Declares the gettrainstopstation action: a train number and two stations go in, and a list of
 * serializable stops comes back.
 */
package com.gartetec.webservice.trainqueryhandler;

import com.gartetec.webservice.TrainQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询经停站列表
 */
public class GetTrainStopStations extends TrainQueryHandler {

    @Override
    public String getActionName() {
        return "gettrainstopstation";
    }


    /**
     * Serializable; every value, including mileage and stay time, is a string.
     */
    public static class StopStation implements Serializable {
        public String station;//站名
        public String arrivalTime;//到站时间
        public String departureTime;//出发时间
        public String serialNumber;
        public String stayTimeSpan;
        public String miles;
    }

    public static class ResBody {
        /**
         * Starts empty, so it is non-null with no stops.
         */
        public List<StopStation> stations = new ArrayList<>();
    }

    public static class ReqBody {
        public String trainNo;
        public String fromStation;
        public String toStation;
    }
}
