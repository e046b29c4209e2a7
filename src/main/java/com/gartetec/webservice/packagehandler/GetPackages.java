/*
 * Describes the insurance-package query. The handler reports the action name "getpackages".
 * ReqBody carries the member, product type, ticket count, departure city and time, and the grab
 * flag. ResBody returns a mail flag, a description and a list of PackageDetail items, each of
 * which extends the recycler-view BaseItem and implements Serializable.
 */
package com.gartetec.webservice.packagehandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.PackageHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询保险包
 */
public class GetPackages extends PackageHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getpackages";
    }

    public static class ReqBody {

        /**
         * memberId may be left null, and ticketAmount and isGrabTicket are held as strings rather
         * than numbers, so callers must format them before setting them.
         */
        @Nullable
        public String memberId;
        /** 1汽车票 2长途汽车票 3快递 */
        public int projectType;
        /** 条数 */
        public String ticketAmount;
        /** 出发城市 */
        public String cityName;
        /** 出发时间 */
        public String dptDateTime;
        /** 是否是抢票 0非抢票 1抢票*/
        public String isGrabTicket;
    }

    public static class ResBody {
        /** 是否是邮费，（0：否，1：是） */
        public String isMail;

        /** 未购买保险包的描述 */
        public String noBuyPackageDesp;

        /**
         * Starts as an empty list rather than null, so a body built here can be iterated without a
         * null check.
         */
        @NonNull
        public List<PackageDetail> packageList = new ArrayList<>();
    }
    /**
     * sort defaults to -1, outside the documented 0 to 2 range, so a package whose order was never
     * set can be told apart from the first one; tagList and title are arrays that stay null until
     * filled.
     */
    public static class PackageDetail extends BaseItem implements Serializable {

        /** 保险包编号*/
        public String pId;

        /** 保险包名称*/
        public String name;

        /** 价格*/
        public float price;

        /** 描述*/
        public String desp;


        /**
         * 保险包顺序
         * 0:第一个保险包
         * 1:第二个
         * 2:第三个
         */
        public int sort = -1;

        /**
         * 是否是默认计划（0：否，1：默认）
         */
        public String isDefault;

        /**
         * 第一的标签 ：优选保险包
         */
        public String[] tagList;


        /** 理赔具体内容 */
        public String[] title;

        /**
         * 选中的是那个保险的title
         */
        public String selectedTitle;
    }
}
