/*
 * Names the "getcellrecommend" action for a CommonHandler. ReqBody sends a cellName, and ResBody
 * returns an icon address and a description.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

/**
 * 获取云资源推荐ICON
 */
public class GetCellRecommend extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getcellrecommend";
    }

    /**
     * cellName has a non-empty default, so a request built without setting it still sends a value.
     */
    public static class ReqBody {
        //类别名称 机酒：flightHotel
        //      签证：visaCountry
        //      邮轮：cruiseList
        //      旅游：travelList
        //      当地参团：travelsList
        //      汽车：carLineList
        //      班车：busCity
        //      火车票：trainList
        //      积分商城：integralMall
        @NonNull
        public String cellName = "积分商城";
    }

    public static class ResBody {
        public String cellIcon; //图标地址
        public String cellDescription; //文字描述
    }
}
