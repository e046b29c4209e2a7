/*
 * Defines the paged school search. ReqBody adds a search word to the PageReqBody paging fields,
 * and ResBody returns a list of SchoolBean entries, each a BaseItem with a school name and code.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.train.TrainOrderAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取学校列表
 */
public class GetSchools extends TrainOrderAPI {
    @NonNull
    @Override
    public String getActionName() {
        return "getschools";
    }

    public static class ReqBody extends PageReqBody {
        public String searchWord;
    }

    public static class ResBody {
        /**
         * Starts as an empty list rather than null until it is filled.
         */
        @NonNull
        public List<SchoolBean> schoolList = new ArrayList<>();
    }

    public static class SchoolBean extends BaseItem {
        public String schoolName;
        public String schoolCode;
    }
}
