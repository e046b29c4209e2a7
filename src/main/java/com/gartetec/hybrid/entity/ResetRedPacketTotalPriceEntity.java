/*
 * Shapes for recomputing the default red packet when prices change on the red-packet selection
 * page: new unit and total prices go in, and the default packet comes out.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.webservice.redpackethandler.GetRedPackageList;

/**
 * 红包选择页面resetTotalPrice的Entity
 */
public class ResetRedPacketTotalPriceEntity {

    public static class ReqParams {
        public float unitPrice; // 产品线中单个产品价格
        public float totalPrice; // 产品线中购买产品的总体价格
    }

    public static class ResParams {
        public GetRedPackageList.RedPacketData defaultRedPacket; // 默认可用红包
    }

}
