/*
 * Declares the paged comment-list request sent under action getcommentslist. ReqBody selects
 * comments for one resourceId, optionally narrowed by labId. ResBody returns the score strings,
 * the label list, a PageInfo and a page of DPEntity comments. CommentLabelEntity has the same
 * three score strings plus a labelList of LabEntity, in BaseItem form.
 */
package com.gartetec.webservice.hotelhandler;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店点评列表
 */
public class GetCommentList extends HotelHandler {
    @Override
    public String getActionName() {
        return "getcommentslist";
    }

    public static class CommentLabelEntity extends BaseItem implements Serializable {
        public String score;
        public String scorems;
        public String serveScore; //服务分数
        public List<LabEntity> labelList = new ArrayList<>();
    }

    public static class LabEntity extends BaseItem implements Serializable {
        public String labId;
        public String labName;
        /**
         * Holds an int count per label, unlike the score fields, which are strings.
         */
        public int labNum;
    }

    public static class DPEntity extends BaseItem implements Serializable {
        public String userAvatar; //头像
        public String userName;
        public String tripPurName;
        public String roomType;
        public String content;
        /**
         * A single string rather than a list, unlike highLightList.
         */
        public String images;//图片
        public List<String> highLightList = new ArrayList<>(); //高亮文字列表
        public String highLightColor;
        public String rating; //评分
        public String date; //日期
        public int state; //点评状态 0未批
        public String isCtrip; //0ota 1是携程
        public String dpResourcedes; //来源：携程网
    }

    public static class ReqBody extends PageReqBody {
        public String resourceId;
        public String labId;
    }

    public static class ResBody {
        public String score;
        public String scorems;
        public String serveScore;
        /**
         * Like dpList, lab starts empty, so a response without labels iterates as zero entries.
         */
        public List<LabEntity> lab = new ArrayList<>();
        public PageInfo pageinfo;
        public List<DPEntity> dpList = new ArrayList<>();
    }
}
