/*
 * Names the "savememberdeviceandroid" action for a CommonHandler. It defines only a ReqBody of
 * member, push channel, token, device, city and app details, all as strings.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.CommonHandler;

/**
 * 保存App信息
 */
public class SaveMemberDeviceAndroid extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "savememberdeviceandroid";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String channelID;
        public String token;
        public String deviceId;
        public String cityId;
        public String cityName;
        public String deviceVer;
        public String deviceName;
        public String appVer;
        public String appId;
        /**
         * Sent as text, so push is activated with "1" and not activated with "0".
         */
        public String isActivePush;//1，激活推送；0不激活推送
    }
}
