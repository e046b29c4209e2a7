/*
 * Declares the question-detail request sent under action getquestiondetail, which sends a sortId
 * and questionId and returns a title and content.
 */
package com.gartetec.webservice.helphandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

public class GetQuestionDetail extends CommonHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getquestiondetail";
    }

    public static class ReqBody {
        public String sortId;
        public String questionId;
    }

    public static class ResBody {
        @NonNull
        public String title = "";
        @NonNull
        public String content = "";
    }
}
