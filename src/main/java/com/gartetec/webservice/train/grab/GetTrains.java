/*
 * Describes the paged train list for grabbing under the action name "gettrains". ReqBody extends
 * PageReqBody and adds stations, a date and train numbers to filter out. ResBody returns
 * TrainList.Schedule entries, a queryKey and PageInfo.
 */
package com.gartetec.webservice.train.grab;

import android.support.annotation.NonNull;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.webservice.train.GrabTicketAPI;
import com.gartetec.webservice.train.trainno.TrainList;

import java.util.ArrayList;
import java.util.List;

public class GetTrains extends GrabTicketAPI {
    @NonNull
    @Override
    public String getActionName() {
        return "gettrains";
    }

    /**
     * filterTrainNo is a List<String> starting empty, holding one train number per entry.
     */
    public static class ReqBody extends PageReqBody {
        /**
         * 出发站编号
         */
        public String fromStation;
        /**
         * 達到站編號
         */
        public String toStation;
        /**
         * 乘車時間
         */
        public String trainDate;
        /**
         * 過濾车次集合(按照车次过滤，多个逗号分开)
         */
        public List<String> filterTrainNo = new ArrayList<>();

    }

    /**
     * The returned queryKey matches the queryKey field taken by CreateGrabOrder, GrabTime,
     * GetGrabTicketValidTime and GetSuccessRate requests.
     */
    public static class ResBody {
        /**
         * 車次集合
         */
        public List<TrainList.Schedule> trains = new ArrayList<>();
        public String queryKey;
        /**
         * 分页信息
         */
        public PageInfo pageInfo;
    }
}
