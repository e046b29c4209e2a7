/*
 * Models the 12306 identity verification call, in which a request lists passengers and the
 * response returns the subset that failed, together with a result code and a note. A PassengerInfo
 * can be filled by hand or built from a Linker. PassengerInfo serves both directions, so a failed
 * passenger comes back in the same shape it was sent.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.train.TrainAccountAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份校验接口
 */
public class IdentityVerify extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/12306/identity/verify";
    }

    public static class ReqBody {
        @NonNull
        public List<PassengerInfo> passengers = new ArrayList<>();
        public String canDelivered;
    }

    public static class PassengerInfo {
        public int cardType;
        @Nullable
        public String cardNo;
        public String passengerName;
        public int passengerType;

        /**
         * Empty no-arg constructor, so every field keeps its Java default: 0 for the ints and null
         * for the strings.
         */
        public PassengerInfo() {

        }

        /**
         * Copies the card type and number from the Linker's identityInfo. When identityInfo is
         * null, cardType falls back to 0 and cardNo to null, which is why cardNo is Nullable. Name
         * and passenger type are copied unchanged.
         */
        public PassengerInfo(@NonNull Linker userInfo) {
            this.cardType = (userInfo.identityInfo == null ? 0 : userInfo.identityInfo.certTypeId);
            this.cardNo = (userInfo.identityInfo == null ? null : userInfo.identityInfo.certNumberTrue);
            this.passengerName = userInfo.fullName;
            this.passengerType = userInfo.passengerType;
        }
    }

    public static class ResBody {
        @NonNull
        public List<PassengerInfo> failedPassengers = new ArrayList<>();
        public String resultCode;
        public String supportDelivered;
        public String note;
    }

}
