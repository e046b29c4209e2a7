package com.gartetec.webservice.trainqueryhandler;

import com.gartetec.projectcommon.webservice.request.PageReqBody;
import com.gartetec.projectcommon.webservice.response.PageInfo;
import com.gartetec.webservice.TrainQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetTrainList extends TrainQueryHandler {

    @Override
    public String getActionName() {
        return "gettrain";
    }

    public static class leftCategory {
        public String categoryId;
        public String categoryName;
    }

    public static class CategoryItem {
        public String itemId;
        public String itemName;

        @Override
        public boolean equals(Object o) {
            // Items are equal when their itemName matches; itemId is ignored. Null or another
            // type gives false. Otherwise the argument must have a non-null itemName, or the call
            // throws.
            return o instanceof CategoryItem && ((CategoryItem) o).itemName.equals(this.itemName);
        }

        @Override
        public int hashCode() {
            return itemName == null ? 0 : itemName.hashCode();
        }
    }

    public static class Category {
        public String categoryId;
        public String categoryName;
        public List<CategoryItem> traincategoryItems = new ArrayList<>();
    }

    /**
     * Ticket and Schedule are Serializable, so instances can be put into an Intent or Bundle.
     */
    public static class Ticket implements Serializable {
        // 如 "横铺 23"
        public String seats;
        // 票的价格 如 "65.5"
        public String price;
        // 座位名称 如"硬座", 硬卧， 一等座
        public String seatName;
        // 剩余票数的状态 1:充足  2:紧张  3:无票
        public String seatState;
        // 座位编码
        public String seatCode;
    }

    public static class Schedule implements Serializable {
        public String trainNo;
        public String fromStation;
        public String fromStationCode;
        public String crossDate;
        // 结束站名
        public String toStation;
        public String toStationCode;
        // 发车时间 07:15
        public String fromTime;
        // 到站时间 时间或者次日
        public String toTime;
        // 14:35 总时长
        public String runTimeSpan;
        // 车次类型 如 K
        public String trainClass;
        // 经停站
        public String note;
        // 预定状态 0:不可预订  1:有热门车票 2:有紧张车票  3:有充足车票
        public String bookState;
        // 里程数
        public String miles;
        public String toDate;
        public String fromPassType;
        public String toPassType;
        public String pullInByIdCard;
        // 几种坐型, 至少一种坐型的车票
        public List<Ticket> tickets = new ArrayList<>();
    }

    /**
     * Paging fields come from PageReqBody; the rest narrow the search.
     */
    public static class ReqBody extends PageReqBody {
        public String fromStation;
        public String toStation;
        public String trainDate;
        // 此次查询的key
        public String queryOnly;
        public String isHaveTicket;
        // 排序标示-1不排序，0按照数值/时间 从小往后排序（早发在后，晚到在后等），1反过来
        public String sortType;
        /**
         * Same Category type as ResBody.traincategoryList, so filters from one response can be
         * sent back in the next request.
         */
        public List<Category> traincategoryList;
    }

    public static class ResBody {
        // 查询id
        public String queryKey;
        // 已查询到的列车信息
        public List<Schedule> trains = new ArrayList<>();
        // 已查询到的列车信息对应的过滤条件
        public List<Category> traincategoryList = new ArrayList<>();
        public PageInfo pageInfo;
    }
}
