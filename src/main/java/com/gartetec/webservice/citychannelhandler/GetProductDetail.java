/*
 * Names the "featuredproductdetail" action for a CityChannelHandler. It sends one featuredId and
 * receives a title, subtitle, details text and a list of picture paths.
 */
package com.gartetec.webservice.citychannelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CityChannelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过精选产品Id，获取详细信息
 */
public class GetProductDetail extends CityChannelHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "featuredproductdetail";
    }

    public static class ReqBody {
        public String featuredId; //精选产品Id
    }

    public static class ResBody {
        public String title; //精选产品主题
        public String subTitle; //精选产品副标题
        public String details; //精选产品详细内容
        @NonNull
        public List<String> picPath = new ArrayList<>();
    }

}
