/*
 * Declares the filter-options request sent under action getfiltercondition. ReqBody sends ifPoi,
 * defaulting to "1", with a hotel city id and a GPS city id. ResBody returns every filter category
 * plus topFilter, distanceFilter and chainFilter. Filters have two levels: a FilterEntity category
 * holds its FilterInfoEntity options in a CopyOnWriteArrayList, and both classes have copy
 * constructors.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 酒店列表页筛选区域
 */
public class GetHotelListFilter extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getfiltercondition";
    }

    public static class ReqBody {
        @NonNull
        public String ifPoi = "1"; //1：poi周边  其他：筛选条件
        public String hotelCityId;
        public String gpsCityId;
    }

    public static class ResBody {
        public String isSuccess;
        @NonNull
        public List<FilterEntity> filterList = new ArrayList<>(); //所有筛选项
        @NonNull
        public FilterEntity topFilter = new FilterEntity(); //快捷筛选
        @NonNull
        public FilterEntity distanceFilter = new FilterEntity(); //距离
        public BrandFilterEntity chainFilter = new BrandFilterEntity(); //品牌
    }

    public static class FilterEntity extends BaseItem implements Serializable {
        public String categoryId;
        public String categoryName;
        public String ifRadio; // 0（可多选）：所有&品牌  1（单选）：排序&快捷
        @NonNull
        public List<FilterInfoEntity> filterInfoList = new CopyOnWriteArrayList<>();

        public FilterEntity() {

        }

        /**
         * Makes a shallow copy: the new list holds the same FilterInfoEntity objects, so setting
         * ifSelected through one copy changes it in the other.
         */
        public FilterEntity(@NonNull FilterEntity filterEntity) {
            categoryId = filterEntity.categoryId;
            categoryName = filterEntity.categoryName;
            ifRadio = filterEntity.ifRadio;
            filterInfoList = new CopyOnWriteArrayList<>();
            filterInfoList.addAll(filterEntity.filterInfoList);
        }
    }

    public static class FilterInfoEntity extends BaseItem implements Serializable {
        public String value;
        public String content;
        public String ifSelected; // 1:选中 0：否

        public FilterInfoEntity() {

        }

        /**
         * Copies only content and value, so ifSelected starts null in the copy.
         */
        public FilterInfoEntity(@NonNull FilterInfoEntity filterInfoEntity) {
            content = filterInfoEntity.content;
            value = filterInfoEntity.value;
        }
    }

    public static class BrandFilterEntity extends BaseItem implements Serializable {
        public String categoryId;
        public String categoryName;
        public List<FilterEntity> chains = new ArrayList<>();
    }
}
