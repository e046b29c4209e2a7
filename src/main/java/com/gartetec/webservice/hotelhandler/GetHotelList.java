/*
 * Declares the paged hotel search sent under action gethotellist. ReqBody extends PageReqBody with
 * location inputs (city, section, poi, lat/lon, keywords), dates, price range, class, sort,
 * removeIds and a list of category filter values. ResBody returns the paging counts as strings
 * plus HotelListEntity rows. HotelTag supplies colour-styled labels that GetHotelDetailRoomList
 * also reuses, and HotelConditionEntity wraps DeletionItem conditions as a BaseItem.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetHotelList extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "gethotellist";
    }

    public static class ReqBody extends PageReqBody {
        public String cityId;
        public String sectionId;
        public String poiId;
        public String poiTypeId;
        /**
         * Plain doubles default to 0.0, so an unset position reads as 0,0.
         */
        public double lat;
        public double lon;
        public String keywords;
        public String startDate;
        public String sndDate;
        public String priceMax;
        public String priceMin;
        public String classId;
        public String sort; // 排序方式（1：按距离从近到远，2：按好评率从高到低，3：按价格从低到高）
        public String coordinateType; // 1:GPS 2:MAP
        public String removeIds;
        /**
         * Each entry pairs one categoryId with one filterValue string.
         */
        @NonNull public List<FilterEntity> filterList = new ArrayList<>();
        public String localCityId;
    }

    public static class FilterEntity implements Serializable {
        public String categoryId;
        public String filterValue;
    }

    public static class ResBody {
        /**
         * The paging fields come back as four strings rather than a PageInfo, so parse them before
         * comparing; as text, "2" sorts after "10".
         */
        public String pageIndex;
        public String pageSize;
        public String totalPage;
        public String totalCount; // 总条数
        public String isSuccess;
        @NonNull
        public List<HotelListEntity> HotelList = new ArrayList<>();
        public String labelName; // 标签名（特卖等）
    }

    public static class HotelListEntity extends BaseItem implements Serializable {
        public String businessId; // 商家ID
        public String businessName; // 商家名称
        public String hotelId;
        public String distance; // 距离
        public String hotelName;
        public String hotelImage; // 封面图
        public String lowestPrice; // 最低价（元）
        public String cmtScore; // 点评值/好评率：98% 或 2
        public String cmtScorems; // 综合评分（描述）
        public String cmtLabel; // 点评用词（也叫☆标签）：4.8 或 4.8、超好
        public String cmtNum;   //点评总次数
        public String classId;  //酒店等级        1经济连锁、2舒适四星、3豪华五星、4高档奢华、5精品酒店...
        public String className; //酒店等级名称
        public String cityName;   //城市名
        public String ttrade;    //商圈名
        public List<HotelTag> themes = new ArrayList<>();
        /**
         * Capital-L LabelName is a separate field from ResBody.labelName.
         */
        public String LabelName;    //在选择列表的样式为2或者3的标签
    }

    /**
     * Four style strings travel with each label text; the class is Serializable, so Serializable
     * entities can hold lists of tags.
     */
    public static class HotelTag implements Serializable {
        public String typeName;
        public String backgroundColor;
        public String fontColor;
        public String frameColor;
    }

    /**
     * 酒店刷选项列表
     */
    public static class HotelConditionEntity extends BaseItem implements Serializable {
        @NonNull
        public List<DeletionItem> conditionList = new ArrayList<>();
    }
}
