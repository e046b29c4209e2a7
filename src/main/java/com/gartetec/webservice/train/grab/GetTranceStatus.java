/*
 * Describes the train entrance status reply, a night flag and ticket model, read from the
 * entrance-status module with an empty action name and no ReqBody.
 */
package com.gartetec.webservice.train.grab;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainEntranceStatusAPI;

public class GetTranceStatus extends TrainEntranceStatusAPI {
    @NonNull
    @Override
    public String getActionName() {
        return "";
    }

    public static class ResBody {
        /**
         * 是否深夜（is_night, string)
         */
        public String isNight;
        /**
         * 車票類型(ticket_model, string)
         */
        public String ticketModel;
    }
}
