/*
 * Request and result for asking whether red packets apply: ReqParams sends project type, city,
 * prices and a resource limit; ResParams returns an availability code and an optional default
 * packet.
 */
package com.gartetec.hybrid.entity.payment;

import com.gartetec.webservice.redpackethandler.GetRedPackageList;

public class CheckRedPacketEntity {
    public static class ReqParams {
        public int projectType;
        public String city;
        public float totalPrice;
        public float unitPrice;
        public String resourceLimit;
    }

    public static class ResParams {
        // 0： 没有可用的红包（0个可用 or 未获取到可用红包数）
        // 1： 有可用的红包
        // -1：查询状态未知 注意：一旦查询不成功（所有异常，失败）则当没有红包可用，返回0 统一用 、 0：没有可用的红包 1、有可用的红包 这2种状态提高代码性
        public int haveRedPackets;
        // 获取到的默认红包。未获取成功返回空对象；没有可用红包时，返回空值
        public GetRedPackageList.RedPacketData defaultRedPacket;
    }
}
