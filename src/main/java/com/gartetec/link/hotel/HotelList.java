/*
 * Opens HotelListActivity with IntentParams built from one of two sources: a JSON string parsed
 * into HotelSearchParams, or single link values when the JSON string is empty. The JSON path also
 * fills sort, filterList and the star and price selection, while the values path leaves the star
 * and price params as constructed. Both paths end at isParamsValid, and the activity starts only
 * when it passes.
 */
package com.gartetec.link.hotel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import date.DateUtils;

import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.hotel.widget.HotelStarAndPriceView;
import com.gartetec.link.CbdAppLink;
import com.gartetec.webservice.hotelhandler.GetHotelList;

import app.hotel.HotelPriceStarUtils;

import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店 - 搜索结果列表页
 */
public class HotelList extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        super.redirect(context);
        HotelListActivity.IntentParams listParams = new HotelListActivity.IntentParams();
        // jsonStr takes priority: when it is non-empty, the separate values such as checkInDate
        // are not read at all.
        if (!TextUtils.isEmpty(jsonStr)) {
            HotelSearchParams entity = JsonUtils.fromJson(jsonStr, HotelSearchParams.class);
            listParams.cityId = entity.cityId;
            listParams.sectionId = entity.sectionId;

            // checkOutDate is parsed only when checkInDate is present, so a JSON string with only
            // a check-out date leaves both dates unset.
            if (!TextUtils.isEmpty(entity.checkInDate)) {
                listParams.checkInDate = DateUtils.parseDate(entity.checkInDate);
                if (!TextUtils.isEmpty(entity.checkOutDate)) {
                    listParams.checkOutDate = DateUtils.parseDate(entity.checkOutDate);
                }
            }
            listParams.filterList = entity.filterList;
            listParams.sort = entity.sort;

            // These steps run in order on one StarAndPriceParams: the price indexes and starIndex
            // come from the names held by the constructed params, classId from starIndex, then
            // title and filterList from the filled params, so moving a line earlier would read
            // unset values.
            listParams.starAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(context);
            // The same priceIndex string is parsed twice, with the flag selecting the left index
            // (true) or the right one (false).
            listParams.starAndPriceParams.priceLeftIndex =
                    HotelPriceStarUtils.parseIndex(entity.priceIndex, listParams.starAndPriceParams.priceNames, true);
            listParams.starAndPriceParams.priceRightIndex =
                    HotelPriceStarUtils.parseIndex(entity.priceIndex, listParams.starAndPriceParams.priceNames, false);
            listParams.starAndPriceParams.starIndex =
                    HotelPriceStarUtils.complementSelection(entity.starIndex, listParams.starAndPriceParams.starNames);
            listParams.starAndPriceParams.classId =
                    HotelPriceStarUtils.starCodes(context, listParams.starAndPriceParams.starIndex);
            listParams.starAndPriceParams.title =
                    HotelPriceStarUtils.describeStarPrice(context, listParams.starAndPriceParams);
            listParams.starAndPriceParams.filterList =
                    HotelPriceStarUtils.buildPriceItems(context, listParams.starAndPriceParams);

            listParams.sectionId = entity.sectionId;

            // The keyword params repeat cityId and sectionId and carry the POI name, id, type and
            // coordinates from the JSON.
            listParams.keyWordParams = new KeyWordItem();
            listParams.keyWordParams.name = entity.keyWords;
            listParams.keyWordParams.resourceId = entity.poiId;
            listParams.keyWordParams.sectionId = entity.sectionId;
            listParams.keyWordParams.cityId = entity.cityId;
            listParams.keyWordParams.lat = entity.lat;
            listParams.keyWordParams.lon = entity.lon;
            listParams.keyWordParams.bizTypeId = entity.poiTypeId;
        } else {
            // Each link value is read separately; categoryId maps to bizTypeId and poiId to
            // resourceId in the keyword params.
            String checkInDate = values.get("checkInDate");
            String checkOutDate = values.get("checkOutDate");
            String categoryId = values.get("categoryId");
            String poiId = values.get("poiId");
            String cityId = values.get("cityId");
            String lat = values.get("lat");
            String lon = values.get("lon");
            String name = values.get("name");
            String sectionId = values.get("sectionId");
            // Both dates are parsed without an emptiness check, unlike on the JSON path.
            listParams.checkInDate = DateUtils.parseDate(checkInDate);
            listParams.checkOutDate = DateUtils.parseDate(checkOutDate);
            listParams.cityId = cityId;
            // Star and price params stay as constructed, with nothing taken from the link, and the
            // new keyword item is filled only by the non-empty values below.
            listParams.starAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(context);
            listParams.keyWordParams = new KeyWordItem();
            if (!TextUtils.isEmpty(categoryId)) {
                listParams.keyWordParams.bizTypeId = categoryId;
            }
            if (!TextUtils.isEmpty(poiId)) {
                listParams.keyWordParams.resourceId = poiId;
            }
            if (!TextUtils.isEmpty(cityId)) {
                listParams.keyWordParams.cityId = cityId;
            }
            if (!TextUtils.isEmpty(lat)) {
                listParams.keyWordParams.lat = JsonUtils.parseDouble(lat);
            }
            if (!TextUtils.isEmpty(lon)) {
                listParams.keyWordParams.lon = JsonUtils.parseDouble(lon);
            }
            if (!TextUtils.isEmpty(name)) {
                listParams.keyWordParams.name = name;
            }
            // sectionId reaches only keyWordParams on this path, while the JSON path also sets
            // listParams.sectionId.
            if (!TextUtils.isEmpty(sectionId)) {
                listParams.keyWordParams.sectionId = sectionId;
            }
        }
        // If isParamsValid fails, the redirect ends without starting the list.
        if (listParams.isParamsValid()) {
            Intent intent = new Intent(context, HotelListActivity.class);
            intent.putExtra("params", listParams);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Target of JsonUtils.fromJson for jsonStr, whose public fields redirect copies into the list
     * params. lat and lon are primitives, so they are 0.0 when not set, and filterList starts as
     * an empty ArrayList.
     */
    private static class HotelSearchParams {

        public String keyWords;//名称
        public String poiTypeId;//poi typeId
        public String poiId;//poi信息
        public String cityId; //城市id
        public String sectionId;//区域id
        public String checkInDate;
        public String checkOutDate;
        public String sort;//排序
        public String priceIndex; //价格
        public String starIndex; //星级
        public double lat;
        public double lon;

        public List<GetHotelList.FilterEntity> filterList = new ArrayList<>();

    }
}
