/*
 * Models the province lookup for student tickets, the counterpart of the city lookup but without
 * paging. ReqBody carries only a search word, and ResBody lists ProvinceBean entries extending
 * BaseItem.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.train.TrainOrderAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取学生票省份列表
 */
public class GetProvinceByStudent extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "getprovincebystudent";
    }

    public static class ReqBody {
        public String searchWord;
    }

    public static class ResBody {
        /**
         * Starts as an empty list instead of null, so it can be read before assignment.
         */
        @NonNull
        public List<ProvinceBean> provinceList = new ArrayList<>();
    }

    public static class ProvinceBean extends BaseItem {
        public String provinceCode;
        public String provinceName;
    }

}
