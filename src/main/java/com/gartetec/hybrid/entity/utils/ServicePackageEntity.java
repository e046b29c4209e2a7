/*
 * ReqParams sends the current mail address and package, city, unit and total prices, project type
 * and event id. ResParams returns delivery support as 1/0, a mail address and the selected
 * package, which may be null.
 */
package com.gartetec.hybrid.entity.utils;

import android.support.annotation.Nullable;

import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.packagehandler.GetPackages;

public class ServicePackageEntity {
    public static class ReqParams {
        /**
         * 选中邮寄地址
         */
        public GetMailInfos.MailInfo selectedMailAddress;
        /**
         * 选中套餐
         */
        public GetPackages.PackageDetail selectedPackage;
        /**
         * 城市名称
         */
        public String cityName;
        /** 单价 */
        public float unitPrice;
        /** 总价 */
        public float totalPrice;
        /**
         * 类型[1长图服务，3度假服务]{@link com.gartetec.projectcommon.entity.ProjectType}
         */
        public int projectType;
        /**
         * 事件Id
         */
        public String eventId;
    }

    /**
     * isDeliverSupport is an int here, while InsuranceEntity keeps the same flag as a String.
     */
    public static class ResParams {
        /** 是否支持送票，1：支持送票，0：不支持送票 */
        public int isDeliverSupport;
        /** 默认地址，未选择 */
        public GetMailInfos.MailInfo mailAddress;
        /** 选中的套餐详情 */
        @Nullable
        public GetPackages.PackageDetail selectedPackage;
    }
}
