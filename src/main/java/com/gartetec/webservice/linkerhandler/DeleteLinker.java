/*
 * Removes one frequent passenger, identified by memberId and linkerId. getActionName supplies the
 * action string, and no reply body type is declared.
 */
package com.gartetec.webservice.linkerhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.LinkerHandler;

/**
 * 用户中心 删除常用旅客
 */
public class DeleteLinker extends LinkerHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "deletelinker";
    }

    public static class ReqBody {
        @Nullable
        public String memberId; // 用户id
        public String linkerId; // 乘客id
    }
}
