/*
 * Describes the query for the member's signed bank cards under action "getbankcard". ReqBody needs
 * only the optional memberId, and ResBody returns a list of Bankcard entries, each with its
 * agreement number, bank name and card number.
 */
package com.gartetec.webservice.payhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.PayHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询签约银行卡
 */
public class GetBankcard extends PayHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getbankcard";
    }

    public static class ReqBody {

        /** 传memberId登录状态，不传为非登录状态 */
        @Nullable
        public String memberId;

    }

    /**
     * bankCardList begins empty rather than null, so an instance created here with no cards yields
     * an empty list.
     */
    public static class ResBody {

        /** 绑定信息 */
        @NonNull
        public List<Bankcard> bankCardList = new ArrayList<>();

    }

    public static class Bankcard extends BaseItem implements Serializable {

        /** 绑定卡号协议号 */
        public String agreeNo;

        /** 所属银行 */
        public String bankName;

        /** 银行卡号 */
        public String cardNo;

    }

}
