/*
 * Defines the getconfigbyline query, which sends the details of one chosen schedule (time, fees,
 * price, station, supplier key and departure city). It gets back settings for booking that
 * schedule: coupon, speed-ticket, real-name, self-service pickup, invoice and red-packet flags,
 * plus the departure station's address and coordinates. Most flags are "0"/"1" strings.
 */
package com.gartetec.webservice.busqueryhandler;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.webservice.BusQueryHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名称：根据班次获取一些配置数据
 */
public class GetConfigByLine extends BusQueryHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getconfigbyline";
    }

    public static class ReqBody {
        public String dptTime;
        public String ticketFee;
        public String serviceFee;
        public String price;
        public String dptStation;
        public String supplierKey;
        public String departure;
    }

    //默认为高德坐标系
    @LatLngInside(convertTo = ConvertTo.GD)
    public static class ResBody {
        public String isCashCoupon;//是否有代金券 1 有 0 无
        public String packageHToL;//1，显示高到低包邮 0 不显示
        public int linkerNum;//乘车人数0表示不限制购票人数
        //显示超速抢票入口,0不显示，”1“显示,当该值为1时，freeActiveSelected显示也为1，以后按照此条件显示
        public String showSpeed;
        //抢票费，only【showSpeed】为1才会显示数据
        public String speedFee;
        //抢票选中,”0“为未选中，”1“选中（默认）
        public String freeActiveSelected;
        public String isFreeRealname;//0 否 1 是
        public String ticketHome;//0 不开启绑定自助取票/邮寄快递 1 开启绑定自助取票/邮寄快递
        public String ticketHomeFee;//自助取票服务费
        public String isFreeRed;//0 无免费红包政策，1 有免费红包政策
        public String isMailInvoice;//是否支持邮寄发票(1:是 0:否)
        public String dptAddress;//出发站地址
        @Lat
        public double dptStationLat;//纬度
        @Lng
        public double dptStationLng;//经度
        public List<String> serviceFeeRemark = new ArrayList<>();// 服务费说明提示
    }
}
