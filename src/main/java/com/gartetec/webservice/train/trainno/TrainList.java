/*
 * Describes the paged "/list" action on TrainNoAPI; its request extends PageReqBody and adds
 * station, date, seat, ticket-kind and sort filters. The reply gives a queryKey, the category
 * filters, the Schedule list, an optional bus Recommend and PageInfo. Schedule is identified by
 * trainNo alone but ordered by fromTime text, CategoryItem is identified by itemName alone, and
 * Ticket keeps every value, price included, as a string.
 */
package com.gartetec.webservice.train.trainno;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.train.TrainNoAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取车次列表
 */
public class TrainList extends TrainNoAPI<TrainList.ReqBody, TrainList.ResBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/list";
    }

    public static class ReqBody extends PageReqBody {
        @Nullable
        public String fromStation;      //出发站
        @Nullable
        public String toStation;        //到达站
        public String trainDate;        //乘车日期
        public String selectSeatType;   //席别查询方式
        public String isStudentTicket;  //是否学生票查询
        public String isHaveTicket;     //是否有票查询
        public String isGrabTicket;     //是否抢票查询
        public String isChangeTicket;   //是否改签查询
        public String sortType;         //排序方式
        public String queryOnly;        //是否仅做查询

        /**
         * Unlike the reply's list, this field has no initialiser, so it is null unless a caller
         * assigns it.
         */
        public List<Category> traincategoryList;   //车次筛选参数
    }

    public static class ResBody {
        public String queryKey;           //查询批次号

        @NonNull
        public List<Category> traincategoryList = new ArrayList<>();   //车次筛选信息
        @NonNull
        public List<Schedule> trains = new ArrayList<>();     //班次列表

        public Recommend busRecommend; // 道路客运推荐信息

        public PageInfo pageInfo;  // 分页相关字段
    }

    /**
     * leftCategory has the same two fields as Category but neither extends BaseItem nor carries
     * items.
     */
    public static class leftCategory {
        public String categoryId;
        public String categoryName;
    }

    public static class Category extends BaseItem {
        public String categoryId;
        public String categoryName;
        /**
         * The item list starts empty, so a Category built without items still has a non-null list.
         */
        public List<CategoryItem> traincategoryItems = new ArrayList<>();
    }

    public static class CategoryItem implements Serializable {
        public String itemName;
        public String itemId;

        /**
         * Equality uses only itemName. itemId is ignored. Null or another type gives false;
         * otherwise the argument's itemName must be non-null.
         */
        @Override public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof CategoryItem)) {
                return false;
            }
            CategoryItem filter = (CategoryItem) obj;
            // Comparing a non-null argument name against a null own name gives false, since
            // equals(null) is false. Two items both named "G" with different itemIds are equal and
            // share a hash.
            return filter.itemName.equals(itemName);
        }

        @Override public int hashCode() {
            // A null itemName hashes to 0, so items without a name can still go into hash sets.
            return itemName == null ? 0 : itemName.hashCode();
        }
    }

    public static class Schedule extends BaseItem implements Serializable, Comparable<Schedule> {
        public String isCanGrab;      //是否可抢
        public String crossDate;      //跨天数
        public String trainNo;        //车次号
        public String fromStation;    //出发站名称
        public String toStation;      //到达站名称
        public String fromStationCode;//出发站编码
        public String toStationCode;  //到达站编码
        public String fromTime;       //出发时间
        public String toTime;         //到达时间
        public String toDate;         //到达日期
        public String trainClass;     //车次类别
        public String miles;          //里程
        public String runTimeSpan;    //运行时长
        public String fromPassType;
        public String toPassType;
        public String pullInByIdCard;
        public String note;
        public String bookState;      //发售状态
        @NonNull
        public List<Ticket> tickets = new ArrayList<>();    //车票信息

        @Override
        public boolean equals(Object another) {
            if (this == another) {
                return true;
            } else if (!(another instanceof Schedule)) {
                return false;
            }
            Schedule anotherItem = (Schedule) another;
            // This schedule's trainNo must be non-null or a NullPointerException follows; the
            // other schedule's trainNo may be null, which simply gives false.
            return this.trainNo.equals(anotherItem.trainNo);
        }

        @Override
        public int hashCode() {
            // Hashes the same single field as equals, so schedules with equal trainNo share a
            // hash.
            return this.trainNo.hashCode();
        }

        @Override
        public int compareTo(Schedule another) {
            if (another == null) {
                return 1;
            }
            // Orders by plain string comparison of fromTime, which matches clock order only for
            // zero-padded times: "08:05" sorts before "13:40", but "9:05" sorts after "13:40"
            // because '9' is greater than '1'. Both fromTime values must be non-null, and a null
            // argument returns 1.
            return this.fromTime.compareTo(another.fromTime);
        }
    }

    public static class Ticket implements Serializable {
        public String seatName;     //席别名称
        public String price;        //票价
        public String isCanGrab;    //是否可抢
        public String seatState;    //余票状态
        public String seatCode;     //坐席码
        public String seats;
    }

    public static class Recommend extends BaseItem implements Serializable {
        public String startPlace;
        public String endPlace;
        public String price;
    }
}
