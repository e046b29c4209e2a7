package com.gartetec.common.redpacket;

/**
 * 红包的批次类型
 */
public class RedPacketBatchTypes {

    /** 普通红包 */
    public static final String NORMAL = "0";
    /** 专属红包 */
    public static final String EXCLUSIVE = "1";

}
