/*
 * Describes the red-packet issuing request under action "sendredpackage": ReqBody sends a batch
 * code and the recipient phone number, both as strings.
 */
package com.gartetec.webservice.redpackethandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.RedPacketHandler;

/**
 * 投放红包
 */
public class SendRedpackage extends RedPacketHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "sendredpackage";
    }

    public static class ReqBody {

        /** 批次码 */
        public String batchCode;

        /** 红包发送号码，若非中文版客户端传国际区号+电话号码 */
        public String phone;

    }

}
