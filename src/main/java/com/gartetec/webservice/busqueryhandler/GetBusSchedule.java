package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.BusQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口名称：汽车票班次列表
 * 获取班次列表数据
 */
public class GetBusSchedule extends BusQueryHandler {

    /**
     * 线路类型
     */
    public interface LineType {

        /**
         * Schedule.lineType carries one of these codes as an int, and it reads 0 (NORMAL) when
         * unset.
         */
        int NORMAL = 0;//默认类型
        int PIPE_LINE = 1;//接送机(站)车次关联的人工管线车次
        int PATH_WAY = 2;//人工管线车次
        int RECOMMEND = 3;//推荐车次
    }

    /**
     * Paging fields come from PageReqBody. departure, destination and dptDate define the search,
     * and the station and category fields only narrow it.
     */
    public static class ReqBody extends PageReqBody {

        public String departure;
        public String destination;
        public String dptDate;
        public String arrStation;//班次筛选时传
        @Nullable
        public String dptStation;//班次筛选时传
        public String sortType;//价格:priceAsc/priceDesc、时间:timeAsc/timeDesc
        /**
         * Both fields are final, so every request sends "" and "0" regardless of the channel codes
         * listed.
         */
        public final String dptTimeSpan = "";// 出发时间段
        public final String sourceId = "0";// 客户端渠道(0，苹果;1，安卓;3，网站),不传
        public int orderType; //0,非接送机;1,接送机;2,接送站
        /**
         * This uses the same Category type as ResBody.categoryList, so returned filter options can
         * be sent back with chosen items.
         */
        public List<Category> categoryList = new ArrayList<>();// 备选参数
    }

    public static class Category implements Serializable {

        public String categoryId;
        public String categoryName;// 有固定值：dptStationName
        @NonNull
        public List<CategoryItem> categoryItems = new ArrayList<>();// 后续根据已选类型进行赋值
    }

    public static class CategoryItem implements Serializable {

        public String itemId;
        public String itemName;
    }

    /**
     * isReturn may be absent, so test it for equality with "1" rather than parsing it. Absent and
     * "0" mean the same thing.
     */
    public static class ResBody {

        /**
         * 1 表示存在往返车票, 0 或者 没有值 标识 不存在往返车票
         */
        public String isReturn;
        /**
         * 人工管线标识 1有相关联车次 0无相关联车次
         */
        public String recOtherLine;
        public PageInfo pageInfo;// 分页相关字段
        @NonNull
        public List<Schedule> scheduleList = new ArrayList<>();
        @NonNull
        public List<Category> categoryList = new ArrayList<>();// 备选参数列表
    }

    /**
     * The itemType constructor hands the row type to BaseItem. The no-argument one leaves
     * BaseItem's default.
     */
    public static class Schedule extends BaseItem implements Serializable {

        public String supplierKey;//供应商key
        public String coachType;//车型
        /**
         * 0非智能车票 1自助取票智能车票 2 一证通智能车票 3 实体卡
         */
        public String isCheckCode;//检票类型
        public String dptStation;//出发车站
        public String arrStation;//到达车站
        public String ticketFee;//票费
        public String departure;//出发城市名称
        public String ticketLeft;//余票数
        public String coachNo;//班次编号
        public String destination;//到达城市名称
        public String bookingType;//预定类型 0 提前预定 1 提前购买
        public String isShowBackup;//是否可以预定发布线路初始化时赋值 1可以预定(候补) 0 不能预定
        /**
         * dptDateTime, dptDate and dptTime describe the same departure in three formats, for
         * example "2016-04-16 10:00", "2016-04-16" and "10:00".
         */
        public String dptDateTime;//出发时间  yyyy-MM-dd HH:mm
        public String dptDate;//出发时间  yyyy-MM-dd
        /**
         * 是否精确到时间，业务说是单位换乘只能身份证 0 到时间 1 未到时间
         */
        public String isMultCertType;//是否精确到时间
        public String isPassingStation;//是否显示途经站
        public String ticketPrice;//票面价格
        public String serviceFee;//服务费
        //发车时间 格式10:00
        public String dptTime;
        public String remark;//备注
        public String isLocalSchedule;//是否是当地车次 1 是 0 外地
        public String isFreeActive;//是否有中秋免费无限乘车活动标识
        public String freeAmount;//自由人数
        //是否支持儿童拎包自由行0支持1不支持
        public String isSupportFreeChild;
        //儿童拎包自由行人数
        @NonNull
        public String freeChildCount = "0";
        public String childPrice;// 儿童票
        public String timePeriodType;// 1 上午 2 下午 3 晚上
        /**
         * 是否允许退票 0 不允许退票 1 允许退票
         */
        public String isRefundTicket;
        //退票截止时间  yyyyMMddHHmm 例如 2016年04月16日10点位"201604161000"
        public String refundTicketTime;
        //预计到达时间
        public String runTime;
        //距离
        public String distance;
        //途经站
        public String passingStation;
        //0 不是1元抢签 1 1元抢签
        public String isScrollCoach;
        //车站下面的文字
        public String dptStationAddress;
        public String isCustom;//是否是定制班次 1代表是
        public String isRealName;//是否是上车实名 1代表是
        public String endOperationTime;// 停运时间
        /**
         * The int defaults to 0, the same as LineType.NORMAL, when the field is missing.
         */
        public int lineType;//查询类型（0：网上班次，1：人工管线，2、自助支付，3、推荐车次）

        public Schedule() {}

        public Schedule(int itemType) {
            super(itemType);
        }
    }

    @NonNull
    @Override
    public String getActionName() {
        return "getbusschedule";
    }
}
