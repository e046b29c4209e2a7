/*
 * Describes the red-packet or coupon password recovery request under action "sendpassword".
 * ReqBody.pwdType takes one of the two TYPE_PASSWORD constants, "0" for red packets or "1" for
 * coupons, alongside the optional memberId and the password string.
 */
package com.gartetec.webservice.redpackethandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.RedPacketHandler;

/**
 * 红包/优惠券找回密码
 */
public class SendPassword extends RedPacketHandler {

    /** 传0为找回红包密码 */
    public static final String TYPE_PASSWORD_RED_PACKET = "0";

    /** 传1为找回优惠券密码 */
    public static final String TYPE_PASSWORD_COUPON = "1";

    @NonNull
    @Override
    public String getActionName() {
        return "sendpassword";
    }

    public static class ReqBody {

        /** 会员号 */
        @Nullable
        public String memberId;

        /** 类型 */
        public String pwdType;

        /** 密码 */
        public String passWord;

    }

}
