/*
 * Request and response shapes for checking, when an order is placed, whether a default red packet
 * applies to the given product line and prices. The response gives a 0/1 flag and the default
 * packet itself.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.webservice.redpackethandler.GetRedPackageList;

/**
 * 点击下单时检查是否拥有可用红包的Entity
 */
public class CheckRedPacketEntity {

    public static class ReqParams {
        public String projectType; // 当前产品线
        public float unitPrice; // 产品线中单个产品价格
        public float totalPrice; // 产品线中购买产品的总体价格
    }

    public static class ResParams {
        public int haveRedPackets; // 是否有默认可用红包(0:无默认可用红包；1: 有默认可用红包)
        public GetRedPackageList.RedPacketData defaultRedPacket; // 默认可用红包
    }
}
