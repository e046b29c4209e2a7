/*
 * Declares the room-list request sent under action getroomlist for one resourceId and date range.
 * ResBody returns ProductEntity room types, each holding its PriceEntity offers; PriceEntity
 * reuses GetHotelList.HotelTag for its labels. FilterRoomObject pairs a list of room types with a
 * map from each room type to a price list.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GetHotelDetailRoomList extends HotelHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getroomlist";
    }

    public static class ReqBody {
        public String resourceId;
        public String startDate;
        public String endDate;
    }

    public static class ResBody {
        @NonNull
        public List<ProductEntity> roomList = new ArrayList<>();
    }

    public static class ProductEntity implements Serializable {
        public String resourceProductId; // 酒店房型ID
        public String resourceProductName; // 酒店房型名
        public String bedTypeName; // 床型名称
        public String bedSize; // 默认是 大床
        public String roomSize; // 房屋尺寸
        public String isSellOut; // 是否售罄
        public String resourceProductImage; //房型图
        public String resourceProductImages; // 房间描述，如果fromlist=1 则没有次字段 也许是没有描述，也许是图片过大
        public String minPrice; // price为空，展示此价格，/格式化金额，显示为 ¥888
        @NonNull
        public List<PriceEntity> priceList = new ArrayList<>();
        public boolean isShowAllChild = false;

    }

    /**
     * 房间数组
     */
    public static class PriceEntity implements Serializable {
        public String productUniqueId;
        public String productUniquePriceName;
        public String breakfast; // 无早
        public String hasWindows; // 无窗
        public int cancelType; // 1:不可取消，2:免费时间内可取消，3:不签到可取消
        public String cancelTitle; // 取消政策
        public int paymentType; // 支付类型：1是前台现付、3是在线支付
        public String breakfastCount; //早餐数量
        public String price; // 售价
        public String isFull; //	已订满 1：是/其他：否
        public String isSellOut; // 是否售罄
        @NonNull
        public List<String> filterIds = new ArrayList<>();
        public List<GetHotelList.HotelTag> labels = new ArrayList<>(); // 房型标签组
    }

    public static class FilterRoomObject {
        @NonNull public List<ProductEntity> roomGroupList = new ArrayList<>(); // 有没有房间
        /**
         * ProductEntity does not override equals or hashCode, so a lookup matches only the same
         * instance that was used as the key; a copy with equal fields misses. ConcurrentHashMap
         * also rejects null keys and null values.
         */
        @NonNull public ConcurrentHashMap<ProductEntity, List<PriceEntity>> roomChildMap = new ConcurrentHashMap<>(); // 这个房间对应的价格列表
    }
}
