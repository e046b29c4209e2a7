/*
 * Fetches, through the "seatlist" action on TrainNoAPI, the seat classes that can be picked for
 * ticket grabbing on one train and date. Seat gives two separate notions of sameness. Equality and
 * hashing use seatCode plus seatName. Ordering uses ticketMaxPrice ascending, so sorting a
 * seatlist puts the cheapest seat first.
 */
package com.gartetec.webservice.train.trainno;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.train.TrainNoAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取抢票可选的席位
 */
public class GetGrabSeats extends TrainNoAPI<GetGrabSeats.ReqBody, GetGrabSeats.ResBody> {
    @Override
    @NonNull
    public String getActionName() {
        return "seatlist";
    }

    public static class ReqBody {

        @Nullable
        public String fromStation;  // 出发站
        @Nullable
        public String toStation;    // 到达站
        public String trainDate;    // 乘车日期
        /**
         * trainNoStr is the train number as text; from and to stations may be left null.
         */
        public String trainNoStr;   // 车次号
    }

    public static class ResBody {
        @NonNull
        public List<Seat> seatlist = new ArrayList<>();
    }

    public static class Seat extends BaseItem implements Comparable<Seat> {
        public String seatCode; // 席别编码
        public String seatName;
        public float ticketMaxPrice;

        @Override
        public boolean equals(Object another) {
            if (this == another) {
                return true;
            } else if (another instanceof Seat) {
                Seat seatAnother = (Seat) another;
                // Both seatCode and seatName of this seat must be non-null, or a
                // NullPointerException follows. Price is ignored here, so two seats that differ
                // only in ticketMaxPrice are equal, while compareTo gives them a non-zero result.
                return seatCode.equals(seatAnother.seatCode) && seatName.equals(seatAnother.seatName);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, for example 31*h(seatCode)+h(seatName), so equal
            // seats always share a hash; a null seatCode or seatName throws.
            int result = seatCode.hashCode();
            return 31 * result + seatName.hashCode();
        }

        /**
         * 按金额升序排列<br/>
         * 如果对象为空,则比较结果为1
         */
        @Override
        public int compareTo(Seat another) {
            // Starting at 1 makes a null argument sort after this seat. When either price is NaN,
            // none of the three comparisons is true and the result stays 1. For prices 120.5 and
            // 200 the result is -1.
            int result = 1;
            if (another != null) {
                if (ticketMaxPrice < another.ticketMaxPrice) {
                    result = -1;
                } else if (ticketMaxPrice == another.ticketMaxPrice) {
                    result = 0;
                } else if (ticketMaxPrice > another.ticketMaxPrice) {
                    result = 1;
                }
            }
            return result;
        }
    }

}
