/*
 * Describes the card-unbinding request under action "clausecard": ReqBody names the card by its
 * agreeNo, the same field each Bankcard carries in GetBankcard.
 */
package com.gartetec.webservice.payhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.PayHandler;

/**
 * 解约
 */
public class ClauseCard extends PayHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "clausecard";
    }

    public static class ReqBody {

        /** 传memberId登录状态，不传为非登录状态 */
        @Nullable
        public String memberId;

        /** 绑定卡号协议号 */
        public String agreeNo;

    }

}
