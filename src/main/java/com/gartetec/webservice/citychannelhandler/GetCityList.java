/*
 * Names the "getbuscity" action for a CityChannelHandler with an empty ReqBody. ResBody returns a
 * success flag and a list of CityListItem groups. Each group pairs one pinyin initial with its
 * BusCityItem cities.
 */
package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;
import java.util.List;

/**
 * 支持班车城市列表
 */
public class GetCityList extends CityChannelHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getbuscity";
    }

    /**
     * No fields, so the request carries nothing beyond the action name.
     */
    public static class ReqBody {

    }

    public static class ResBody {
        public boolean isSuccess; //返回是否成功
        /**
         * No initializer, so it is null until assigned, unlike the empty-list defaults used
         * elsewhere.
         */
        public List<CityListItem> cityList;
    }

    public static class CityListItem implements Serializable {
        public String prefix; //城市拼音首字母
        public List<BusCityItem> busCitys;
    }

    public static class BusCityItem implements Serializable {
        public String cityId; //城市Id
        public String cityName; //城市名称
        /**
         * Repeats per city the letter that the enclosing CityListItem.prefix holds for the whole
         * group.
         */
        public String prefixLetter; //城市拼音首字母
        public String cityEnName; //城市英文名
        public String shortEnName; //城市英文名简写（一般同拼音首字母）
        public String searchName; //生僻字标注
    }
}
