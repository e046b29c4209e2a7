/*
 * Declares the hotel-detail request sent under action gethoteldetail. A resourceId and memberId go
 * out. ResBody returns the hotel's name, address, coordinates, images, facility categories,
 * comment summary, region names and ids, policies, share data and follow flag. The whole ResBody
 * carries LatLngInside with ConvertTo.GD, so its lat and lon fields are the ones marked for
 * conversion. Facilities nest in two levels, with each FacilityCategorysEntity grouping
 * FacilityServicesEntity items.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetHotelDetail extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "gethoteldetail";
    }

    public static class ReqBody {
        public String resourceId;
        public String memberId;
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class ResBody {
        public String isSuccess;
        public String resourceId;
        public String resourceName;      //酒店名
        public String address;
        @Lat
        public double lat;
        @Lng
        public double lon;
        public String phone;
        public String imageUrl;     //图片
        public String imageCount;   //图片个数
        /**
         * Images come both as a single imageUrl with an imageCount string and as this full list;
         * the list starts empty rather than null.
         */
        @NonNull
        public List<String> resourceImage = new ArrayList<>();   //酒店图片
        @NonNull
        public List<FacilityCategorysEntity> facilityCategorys = new ArrayList<>();
        public String cmtScore;     //点评分
        public String cmtLabel;     //点评标签
        public String provinceId;
        public String provinceName;
        public String cityId;
        public String cityName;
        public String townId;
        public String townName;
        public String sectionId;
        public String sectionName;
        public String cmtNum;       //点评数量
        public String isActive;     //酒店状态（1：已上架，2：已下架）
        public String shortIntro;
        public String gradeId;      //酒店等级
        public String gradeName;//豪华五星级
        public String arrivalAndDeparture;//	入住离店时间
        public String creditCardsId;   //接受信用卡标识(1:接受在线支付 6:接受VISA 5:接受银联 2:接受JCB 3:接受威士 4:接受美国运通)
        public String creditCardsName;
        public String childDescription;//儿童政策描述
        public String petDescription;   //有无宠物描述
        /**
         * Created eagerly, so share is non-null unless a later assignment replaces it.
         */
        public ShareEntity share = new ShareEntity();
        public String isFollow;//是否已经收藏该酒店； 1：是、其他：否
        public String facilityBaseUrl;        //设施基础图片路径
    }

    public static class FacilityCategorysEntity implements Serializable {
        public String CategoryName;      //设施分类名称
        @NonNull
        public List<FacilityServicesEntity> facilityServices = new ArrayList<>();
    }

    public static class FacilityServicesEntity implements Serializable {
        public String facilityServicesName;  //设施名称
        public String facilityServicesImageUrl;     //设施图片路径
        /**
         * isUsual is a string flag, so compare it with equals, not ==.
         */
        public String isUsual; // 是否为常用设施(1:常用设施 0:其他)
    }

    public static class ShareEntity implements Serializable {
        public String shTitle;
        public String shContent;
        public String shLink;
    }
}
