/*
 * Names the "getandpatch" action for a CommonHandler, sending a fixed clientType and receiving a
 * downurl.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

/**
 * 检测版本更新
 */
public class GetAndPatch extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getandpatch";
    }

    public static class ReqBody {
        /**
         * Final and initialised to 0, so every ReqBody sends the same value and it cannot be
         * changed per request.
         */
        public final int clientType = 0; //平台类型 android:0,ios:1,wp:2
    }

    public static class ResBody {
        public String downurl;
    }
}
