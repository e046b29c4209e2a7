/*
 * Declares the getquerytraveler action: a member id, account number and query type select the
 * source, and the response returns Linker records.
 */
package com.gartetec.webservice.trainpassengerhandler;

import com.gartetec.webservice.TrainPassengerHandler;
import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人列表
 */
public class GetTrainPassengers extends TrainPassengerHandler {

    @Override
    public String getActionName() {
        return "getquerytraveler";
    }

    public static class ReqBody {
        /** 获取本站的常用联系人 */
        public static final String QUERY_TYPE_FROM_TC = "0";
        /** 获取12306的常用联系人  */
        public static final String QUERY_TYPE_FROM_12306 = "1";

        public String memberId = "";
        public String accountNo = "";
        /**
         * Defaults to QUERY_TYPE_FROM_TC, "0", unless set to "1".
         */
        public String queryType = QUERY_TYPE_FROM_TC;
    }

    public static class ResBody {
        /**
         * Starts empty, so it is non-null even when nothing is returned.
         */
        public List<Linker> linkerList = new ArrayList<>();
    }
}
