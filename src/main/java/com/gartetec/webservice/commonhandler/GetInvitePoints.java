/*
 * Names the "getinvitepoints" action for a CommonHandler, with only a ResBody holding the points
 * as text.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

/**
 * 查询邀请积分
 */
public class GetInvitePoints extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getinvitepoints";
    }

    public static class ResBody {
        /**
         * Points arrive as text, so they must be parsed to do arithmetic.
         */
        public String points; //积分
    }
}
