/*
 * Defines the call that lists a member's saved passengers, read either from the TC list or from a
 * 12306 account. getActionName returns "/list", ReqBody picks the source, and ResBody carries the
 * resulting Linker entries.
 */
package com.gartetec.webservice.train.traveler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.train.TrainTraveler;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得常用乘客列表或者12306乘客
 */
public class GetTrainPassengers extends TrainTraveler {

    @NonNull
    @Override
    public String getActionName() {
        return "/list";
    }

    /**
     * queryType defaults to QUERY_TYPE_FROM_TC ("0"). Setting it to QUERY_TYPE_FROM_12306 ("1")
     * switches the source, with accountNo naming the 12306 account.
     */
    public static class ReqBody {
        /** 用户id */
        @Nullable
        public String memberId = "";
        /** 查询类型 0:TC,1:12306 */
        @NonNull
        public String queryType = QUERY_TYPE_FROM_TC;
        /** 12306账号 */
        public String accountNo = "";

        /** 从TC常用联系人看 */
        public static final String QUERY_TYPE_FROM_TC = "0";
        /** 从12306常用联系人看 */
        public static final String QUERY_TYPE_FROM_12306 = "1";

    }

    /**
     * linkerList starts as an empty list, so an empty result can be iterated without a null check.
     */
    public static class ResBody {
        /** 乘客列表 */
        @NonNull
        public List<Linker> linkerList = new ArrayList<>();

    }
}
