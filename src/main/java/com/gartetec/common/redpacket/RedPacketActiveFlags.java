/*
 * Integer flags marking a red packet usable (1) or unusable (0).
 */
package com.gartetec.common.redpacket;

public class RedPacketActiveFlags {
    public static final int ACTIVE = 1; // 可使用
    public static final int INACTIVE = 0; // 不可使用
}
