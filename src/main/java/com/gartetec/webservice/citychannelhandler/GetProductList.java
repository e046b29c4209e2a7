/*
 * Names the "featuredproductlist" action for a CityChannelHandler. ReqBody takes a city id.
 * ResBody returns a list of Product entries, and each entry carries a title, subtitle, featuredId
 * and picture path.
 */
package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CityChannelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过城市Id，获取产品列表
 */
public class GetProductList extends CityChannelHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "featuredproductlist";
    }

    public static class ReqBody {
        public String locationId; //城市Id
    }

    public static class ResBody implements Serializable {
        /**
         * Initialised empty, so callers can iterate without a null check on a new ResBody.
         */
        @NonNull
        public List<Product> productList = new ArrayList<>();
    }

    public static class Product extends BaseItem implements Serializable {
        public String title; //精选产品主题
        public String subTitle; //精选产品副标题
        /**
         * Matches in name and type the featuredId field of GetProductDetail.ReqBody.
         */
        public String featuredId; //精选产品Id
        public String picPath; //图片地址
    }
}
