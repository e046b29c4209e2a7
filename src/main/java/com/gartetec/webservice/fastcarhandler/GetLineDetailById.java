/*
 * Gives the custom-car handler the action name "getlinedetailbyid" and defines the data around it.
 * ResBody carries line-level values, an optional LinePoints with start and end lists of Points,
 * and a list of TicketInfo shift entries. ReqBody is the only class with logic: it implements
 * ParamValidatable and Serializable and checks four of its fields.
 */
package com.gartetec.webservice.fastcarhandler;

import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.utils.ParamValidatable;
import com.gartetec.webservice.CustomCarHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取某条查询线路的班次信息
 */
public class GetLineDetailById extends CustomCarHandler {

    @Override
    public String getActionName() {
        return "getlinedetailbyid";
    }

    public static class Points {
        //线路接送信息
        public String address; //接送地点
        public String name; //接送地名称
        public String id;   //接站地Id（下单接口提交的参数之一）
        public String startOrStop;//1 = 起点;0=终点
        public String lineId;//线路Id
        public String pointId;//站点Id
        public String type;//1 = 竖车列表,2=横车列表
        public String sortIndex;//排序索引（1，2，3，4，5，6，7....）
        public String intervals;//站点间距
        public String thumbUrl;
    }

    public static class LinePoints {
        /**
         * Both lists start empty rather than null, though the LinePoints that holds them may
         * itself be unset in ResBody.
         */
        public List<Points> startPoints = new ArrayList<>();//起点的接送地点集合
        public List<Points> endPoints = new ArrayList<>();//终点的接送地点集合
    }

    public static class TicketInfo {
        public String shiftInfoId;//班次id（下单接口提交的参数之一）
        public String coachNo;//班次号（用来展示）
        public String scheduleInfoId;// 班次计划Id（下单接口提交的参数之一）
        public String tickets;//余票
        public String dptStationCode;//发车点站点Code
        public String dptDateTime;//出发时间
        public String ticketPrice;
        public String isCanBooking; // 是否可以预定
        public String coachType; // 班次类型（例如舒适，显示这两个字）
        public String ticketNum;//余票数量
        public String lineId;//线路ID
    }

    public static class ResBody {
        public String mapUrl; // 路线
        public String lineDistance; // 路线距离
        public String supplierKey; // 支付类型
        public String ticketPrice;
        /**
         * An int, so an absent value reads 0.
         */
        public int lineType;//线路形式：1=普通班线，2=上车点，3=上车点代发
        public LinePoints regularExpressLinePoints; //专线接送地信息 可能为空
        public List<TicketInfo> shiftItems = new ArrayList<>();
    }

    public static class ReqBody implements ParamValidatable, Serializable {
        public String departure;
        public String destination;
        public String depDate;
        public String lineId;// 线路Id 必填
        /**
         * isParamsValid does not check this field, so any value passes, including the 0 an unset
         * int holds.
         */
        public int projectType;//工程类型（1=业务平台，2=旅行社平台，不传默认1）

        @Override
        public boolean isParamsValid() {
            // Returns true only when none of departure, destination, depDate and lineId counts as
            // empty per ParamValidator; each is passed with its own name as the second argument.
            // The && chain stops at the first empty field. For example, with departure set and
            // destination empty the result is false, and depDate and lineId are never passed to
            // the validator.
            return !ParamValidator.isEmpty(departure, "departure")
                    && !ParamValidator.isEmpty(destination, "destination")
                    && !ParamValidator.isEmpty(depDate, "depDate")
                    && !ParamValidator.isEmpty(lineId, "lineId");
        }
    }

}
