/*
 * Asks the "/permit" action on TrainNoAPI whether a train found by a list query may be sold. It
 * names that query by queryKey together with train, stations and date, and expects an EmptyBody
 * reply.
 */
package com.gartetec.webservice.train.trainno;

import com.gartetec.httpservice.EmptyBody;
import com.gartetec.webservice.train.TrainNoAPI;

/**
 * 判断车次是否被禁售
 */
public class TrainSearchPermit extends TrainNoAPI<TrainSearchPermit.ReqBody, EmptyBody> {

    @Override public String getActionName() {
        return "/permit";
    }

    public static class ReqBody {
        public String queryKey;     // 车次列表查询唯一标识
        public String trainNo;      // 主车次
        public String fromStation;  // 出发站
        public String toStation;    // 到达站
        public String trainDate;    // 乘车日期
    }
}
