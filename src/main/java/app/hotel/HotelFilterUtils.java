/*
 * Turns server filter responses into the lists and trees the hotel screens show, and applies
 * selected filters to room data. buildRoomFilter narrows each room's prices to those that carry
 * every selected filter id. buildPoiTree and buildFilterItems reshape response entities into
 * nested FilterItem and HotelRegion nodes. addCategory and removeCategory keep at most one entry
 * per categoryId in a caller-owned list, and they are the only methods that change their
 * arguments.
 */
package app.hotel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.widget.multiLevel.FilterItem;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;
import com.gartetec.webservice.hotelhandler.GetHotelList;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HotelFilterUtils {

    /**
     * 创建房间过滤对象
     */
    @NonNull
    public static GetHotelDetailRoomList.FilterRoomObject buildRoomFilter(
            @NonNull List<HotelRegion> filterList, @NonNull List<GetHotelDetailRoomList.ProductEntity> dataList) {
        // The selected filter ids are taken from each region's name field.
        List<String> ids = new ArrayList<>();
        for (HotelRegion filterItem : filterList) {
            ids.add(filterItem.name);
        }

        GetHotelDetailRoomList.FilterRoomObject filterRoomObj = new GetHotelDetailRoomList.FilterRoomObject();

        ConcurrentHashMap<GetHotelDetailRoomList.ProductEntity, List<GetHotelDetailRoomList.PriceEntity>> roomChildMap = new ConcurrentHashMap<>();
        ArrayList<GetHotelDetailRoomList.ProductEntity> roomList = new ArrayList<>();
        // With no filter selected, every room group is kept in its original order and only
        // duplicate prices are removed from each group.
        if (ids.isEmpty()) {
            filterRoomObj.roomGroupList = dataList;
            for (GetHotelDetailRoomList.ProductEntity roomGroup : dataList) {
                List<GetHotelDetailRoomList.PriceEntity> priceList = new ArrayList<>();
                for (GetHotelDetailRoomList.PriceEntity priceGroup : roomGroup.priceList) {
                    // contains relies on PriceEntity equality, so equal prices appear only once in
                    // each list.
                    if (!priceList.contains(priceGroup)) {
                        priceList.add(priceGroup);
                    }
                }
                // The first of several equal room groups wins; later duplicates are skipped.
                if (!roomChildMap.containsKey(roomGroup)) {
                    roomChildMap.put(roomGroup, priceList);
                }
            }
            filterRoomObj.roomChildMap = roomChildMap;
        } else if (!dataList.isEmpty()) {
            for (GetHotelDetailRoomList.ProductEntity roomInfoGroup : dataList) {
                List<GetHotelDetailRoomList.PriceEntity> priceList = new ArrayList<>();

                for (GetHotelDetailRoomList.PriceEntity roomInfo : roomInfoGroup.priceList) {
                    if (roomInfo.filterIds.containsAll(ids) && !priceList.contains(roomInfo)) {
                        priceList.add(roomInfo);
                    }
                }
                if (!roomChildMap.containsKey(roomInfoGroup)) {
                    // Room groups left with no matching price are dropped from both the map and
                    // the list.
                    if (!priceList.isEmpty()) {
                        roomChildMap.put(roomInfoGroup, priceList);
                        if (!roomList.contains(roomInfoGroup)) {
                            roomList.add(roomInfoGroup);
                        }
                    }
                }
            }
            filterRoomObj.roomGroupList = roomList;
            filterRoomObj.roomChildMap = roomChildMap;
        }
        // When filters are set but dataList is empty, neither field of the result is assigned.
        return filterRoomObj;
    }

    /**
     * 构造POI树形结构
     */
    @NonNull
    public static List<FilterItem> buildPoiTree(@NonNull List<GetHotelPOI.POIList> poiLists) {
        List<FilterItem> tree = new ArrayList<>();
        // Null or empty input gives an empty tree, which also ends the recursion.
        if (isNullOrEmpty(poiLists)) {
            return tree;
        }

        for (GetHotelPOI.POIList data : poiLists) {
            // A category with neither sub-categories nor POIs produces no node.
            if (isNullOrEmpty(data.pOIList) && isNullOrEmpty(data.pOIInfoList)) {
                continue;
            }

            FilterItem item = new FilterItem();
            // title holds the category id and subtitle its name; leaf nodes use the same two
            // fields for the POI id and name.
            item.title = data.categoryId;
            item.subtitle = data.categoryName;

            List<FilterItem> leafList = new ArrayList<>();
            if (!isNullOrEmpty(data.pOIInfoList)) {
                for (GetHotelPOI.POIInfoList poiInfoList : data.pOIInfoList) {
                    FilterItem node = new FilterItem();
                    node.title = poiInfoList.poiId;
                    node.subtitle = poiInfoList.name;
                    node.value = poiInfoList.cityId;
                    node.key = poiInfoList.cityName;
                    node.latitude = poiInfoList.lat;
                    node.longitude = poiInfoList.lon;
                    node.extraOne = poiInfoList.provinceId;
                    node.extraTwo = poiInfoList.provinceName;
                    node.extraThree = poiInfoList.sectionId;
                    node.extraFour = poiInfoList.sectionName;
                    leafList.add(node);
                }
            }
            // When a category has both sub-categories and POIs, its sub-categories become its
            // children and the POI leaves are not attached.
            item.children = !isNullOrEmpty(data.pOIList) ? buildPoiTree(data.pOIList) : leafList;
            tree.add(item);
        }
        return tree;
    }

    public static List<HotelRegion> buildFilterItems(GetHotelListFilter.ResBody bean) {
        List<HotelRegion> filterList = new ArrayList<>();
        // The chain group is added only when its category name is non-empty, and then it comes
        // first in the result.
        if (!TextUtils.isEmpty(bean.chainFilter.categoryName)) {
            HotelRegion item = new HotelRegion();
            // Every node in the chain tree carries the chain category id in name, while code tells
            // the levels apart: the category id, then each chain's id, then each filter value.
            item.name = bean.chainFilter.categoryId;
            item.subtitle = bean.chainFilter.categoryName;
            item.code = bean.chainFilter.categoryId;
            List<HotelRegion> list = new ArrayList<>();
            for (GetHotelListFilter.FilterEntity data : bean.chainFilter.chains) {
                HotelRegion child = new HotelRegion();
                child.subtitle = data.categoryName;
                child.name = bean.chainFilter.categoryId;
                child.code = data.categoryId;
                list.add(child);

                List<HotelRegion> childList = new ArrayList<>();
                for (GetHotelListFilter.FilterInfoEntity fei : data.filterInfoList) {
                    HotelRegion grandchild = new HotelRegion();
                    grandchild.name = bean.chainFilter.categoryId;
                    grandchild.code = fei.value;
                    grandchild.subtitle = fei.content;
                    childList.add(grandchild);
                }
                child.children.addAll(childList);
            }
            item.children.addAll(list);
            filterList.add(item);
        }
        // Top filters follow as flat entries with no children.
        for (GetHotelListFilter.FilterInfoEntity data : bean.topFilter.filterInfoList) {
            HotelRegion item = new HotelRegion();
            item.name = bean.topFilter.categoryId;
            item.subtitle = data.content;
            item.code = data.value;
            filterList.add(item);
        }
        return filterList;
    }

    public static boolean isChainFilter(@NonNull KeyWordItem searchItem) {
        return searchItem != null && TextUtils.equals(searchItem.bizTypeId, "9");
    }

    private static <T> boolean isNullOrEmpty(@Nullable List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Matches by categoryId only, so two entries with the same category count as the same filter.
     */
    private static boolean containsCategory(List<GetHotelList.FilterEntity> filterList, GetHotelList.FilterEntity data) {
        if (filterList.isEmpty()) {
            return false;
        } else {
            for (GetHotelList.FilterEntity filter : filterList) {
                if (TextUtils.equals(filter.categoryId, data.categoryId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes at most the first entry with the same categoryId; the loop stops right after the
     * removal.
     */
    public static void removeCategory(List<GetHotelList.FilterEntity> filterList, GetHotelList.FilterEntity data) {
        for (GetHotelList.FilterEntity filter : filterList) {
            if (TextUtils.equals(filter.categoryId, data.categoryId)) {
                filterList.remove(filter);
                break;
            }
        }
    }

    /**
     * Adds only when no entry shares the category, so an existing selection for that category is
     * kept, not replaced.
     */
    public static void addCategory(List<GetHotelList.FilterEntity> filterList, GetHotelList.FilterEntity data) {
        if (!containsCategory(filterList, data)) {
            filterList.add(data);
        }
    }
}
