/*
 * Binds the order action name "getorderlist". The request extends PageReqBody with an optional
 * member id, an order category and a time range from SubCategoryType. The response carries a
 * PageInfo, a list of OrderData rows and a chat link. Each row extends BaseItem, is Serializable,
 * and mixes int codes with string flags.
 */
package com.gartetec.webservice.orderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.OrderHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单列表
 */
public class GetOrderList extends OrderHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getorderlist";
    }

    public static class ReqBody extends PageReqBody {
        @Nullable
        public String memberId;
        public int category;// 订单类型
        public int subCategory;// 时间范围, 取值见 SubCategoryType
    }

    public static class ResBody {
        public PageInfo pageInfo;// 分页对象
        @NonNull
        public List<OrderData> orderList = new ArrayList<>();// 订单列表
        public String liveChatUrl;
    }

    public static class OrderData extends BaseItem implements Serializable {
        public String orderId;// 订单号
        public int projectType;
        public String createTime;
        /**
         * Flag fields such as this one hold strings like "1" and "0", so compare them as strings
         * rather than numbers.
         */
        public String ifCanPay;// 是否可以支付(1可支付 0不可支付)
        public String departure;// 出发城市
        public String destination;// 到达城市
        public String dptDateTime;// 出发时间
        public String productName;// 产品名称
        public int orderState;// 订单状态编号
        public String ifCanCancel;// 是否可以取消(1可取消 0不可取消)
        public String ifLiveChat;// 是否有在线客服(1有在线客服 0没有在线客服)
        public String ifCanEvaluation;// 是否可以评价(1可评价 0不可评价)
        public String isGrabTicket;
        public String orderStateName;// 订单状态名称
        public String isCanDelete;/*是否可以删除 0:不可以删除，1:可以删除*/
        public String orderSerialId;// 订单流水号
        public String dptStation;// 出发车站
        public String arrStation;// 到达车站
        public String trainTicketModel;// 车票车型名称
        public String tcSerialId;
        public String isChangeTicket;// 火车票改签状态
        public String payUrl;
        public String payExpireDate;
        public String coachNo;// 车次号

        /**
         * Both detail lists start empty, and each entry is a KeyValue of strings.
         */
        @NonNull
        public List<KeyValue<String>> dptTimeDetail = new ArrayList<>();
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
        public String totalAmount;
        public String serverTime;
        /**
         * Unlike the detail lists, this array has no initializer and stays null until assigned.
         */
        public String[] packageTagList;/*标签数组*/
        public String productId;
    }


    /**
     * Values 0 to 4 go into ReqBody.subCategory; for example, WITHIN_THREE_MONTHS sets it to 2.
     */
    public interface SubCategoryType {
        int WITHIN_ONE_MONTH = 0;
        int AFTER_ONE_MONTH = 1;
        int WITHIN_THREE_MONTHS = 2;
        int AFTER_THREE_MONTHS = 3;
        int NOT_TRAVEL = 4;

    }
}
