/*
 * Sends new unit and total prices and gets back the default red packet chosen for them.
 */
package com.gartetec.hybrid.entity.payment;

import com.gartetec.webservice.redpackethandler.GetRedPackageList;

public class ResetRedPacketTotalPriceEntity {
    public static class ReqParams {
        public float totalPrice;
        public float unitPrice;
    }

    public static class ResParams {
        // 默认选择的红包数据,未获取成功返回空对象；没有可用红包时，返回空对象
        public GetRedPackageList.RedPacketData defaultRedPacket;
    }
}
