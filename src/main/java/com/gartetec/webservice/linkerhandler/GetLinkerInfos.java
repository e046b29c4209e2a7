/*
 * Lists the member's frequent passengers. ReqBody filters by identity type and says whether
 * several document types are wanted, and ResBody returns Linker entries plus a remark string for
 * display.
 */
package com.gartetec.webservice.linkerhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.LinkerHandler;

import java.util.ArrayList;

/**
 * 用户中心 查询常用旅客信息列表
 */
public class GetLinkerInfos extends LinkerHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "getlinkerinfos";
    }

    public static class ReqBody {
        @Nullable
        public String memberId; // 用户id
        /**
         * 身份类型
         * {@link Linker#IDENTITY_TYPE_STUDENT} || {@link Linker#IDENTITY_TYPE_SOLDIER}
         * {@link Linker#IDENTITY_TYPE_DISABILITY}
         */
        public int identityType;
        /**
         * 是否多个证件类型。
         * “Y”： 多个证件类型，包括身份证和其他证件。
         * “N”：单一证件类型，默认为身份证。
         */
        public String isMultCertType;
    }

    public static class ResBody {
        /**
         * Starts as an empty ArrayList, so callers can loop over it without a null check.
         */
        @NonNull
        public ArrayList<Linker> linkerList = new ArrayList<>(); // 常用旅客列表（数组）
        public String remark; // "如需修改改签身份证、军官证或护照，请致电客服。"
    }
}
