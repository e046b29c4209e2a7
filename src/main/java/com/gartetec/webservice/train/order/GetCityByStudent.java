/*
 * Models the paged lookup of cities that offer student tickets. ReqBody extends PageReqBody with a
 * search word, and ResBody lists CityBean entries, which extend BaseItem and add a city name and
 * code.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.train.TrainOrderAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取学生票城市列表
 */
public class GetCityByStudent extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "getcitybystudent";
    }

    /**
     * Paging fields come from PageReqBody; only the search word is added here.
     */
    public static class ReqBody extends PageReqBody {
        public String searchWord;
    }

    public static class ResBody {
        /**
         * Starts as an empty list instead of null.
         */
        @NonNull
        public List<CityBean> stuCityList = new ArrayList<>();
    }

    public static class CityBean extends BaseItem {
        public String cityName;
        public String cityCode;
    }
}
