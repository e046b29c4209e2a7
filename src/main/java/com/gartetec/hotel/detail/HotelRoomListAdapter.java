/*
 * Feeds an expandable list with room products as groups and each product's prices as children,
 * looked up in a map keyed by the product entity. Each product shows at most three prices until
 * its isShowAllChild flag is set, which the third child row's "more" listener does before
 * refreshing. The dates, resource id and callback given through setDates and setCallback are
 * copied into the params of each child row, and the callback also goes to each group row. Every
 * view handed out is recorded by position and stays reachable through getCachedGroupView and
 * getCachedChildViews until the next notifyDataSetChanged.
 */
package com.gartetec.hotel.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HotelRoomListAdapter extends BaseExpandableListAdapter {
    /**
     * Number of prices shown per product before "more" is used. It is also passed to every child
     * row as shownRoomCount.
     */
    private static final int MAX_VISIBLE_CHILD_COUNT = 3;

    private HotelDetailContract.DetailListener callback;

    private Date checkInDate;
    private Date checkOutDate;
    private String resourceId;

    public void setDates(Date checkInDate, Date checkOutDate, String resourceId) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.resourceId = resourceId;
    }

    public void setCallback(HotelDetailContract.DetailListener callback) {
        this.callback = callback;
    }

    /**
     * Products in display order; group positions index this list.
     */
    private List<GetHotelDetailRoomList.ProductEntity> products = new ArrayList<>();
    /**
     * Prices per product, keyed by the same entity objects held in products, so lookups depend on
     * the entity's equals and hashCode.
     */
    private ConcurrentHashMap<GetHotelDetailRoomList.ProductEntity
            /* room*/, List<GetHotelDetailRoomList.PriceEntity>/* prices*/> pricesByProduct =
            new ConcurrentHashMap<>();

    public void setData(List<GetHotelDetailRoomList.ProductEntity> rooms,
                        ConcurrentHashMap<GetHotelDetailRoomList.ProductEntity,
                                List<GetHotelDetailRoomList.PriceEntity>> prices) {
        // Both references are stored as given; the adapter keeps no copies.
        products = rooms;
        pricesByProduct = prices;
    }

    @Override
    public int getGroupCount() {
        return products.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is capped. With 5 prices and isShowAllChild false this returns 3, with 2
        // prices it returns 2, and once isShowAllChild is true all 5 are returned. A null map
        // yields 0.
        int count = pricesByProduct == null ? 0 :
                pricesByProduct.get(getProduct(groupPosition)).size();
        if (count < MAX_VISIBLE_CHILD_COUNT ||
                getProduct(groupPosition).isShowAllChild) {
            return count;
        } else {
            return MAX_VISIBLE_CHILD_COUNT;
        }
    }

    public GetHotelDetailRoomList.ProductEntity getProduct(int groupPosition) {
        return products.get(groupPosition);
    }

    public GetHotelDetailRoomList.PriceEntity getPrice(int groupPosition,
                                                       int childPosition) {
        return pricesByProduct.get(getProduct(groupPosition)).get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getProduct(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPrice(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Nullable
    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             @Nullable View convertView,
                             @NonNull ViewGroup parent) {
        // A given convertView is reused, but the params are rebuilt and bound on every call.
        if (convertView == null) {
            convertView = new DetailRoomGroupView(parent.getContext());
        }

        DetailRoomGroupView.GroupViewParams params = new DetailRoomGroupView.GroupViewParams();
        params.expanded = isExpanded;
        params.product = getProduct(groupPosition);

        ((DetailRoomGroupView) convertView).bindData(params, callback);
        // The bound view is recorded under its group position, replacing any earlier entry for
        // that position.
        groupViews.append(groupPosition, convertView);
        return convertView;
    }

    @Nullable
    @Override
    public View getChildView(final int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             @Nullable View convertView,
                             @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = new DetailRoomChildView(parent.getContext());
        }

        // Only the third row (childPosition 2) may offer "more"; totalRoomCount and expanded tell
        // that row whether to show it. For example, 5 prices collapsed give 3 rows, and the last
        // one can expand.
        boolean canShowMore = childPosition == MAX_VISIBLE_CHILD_COUNT - 1;
        DetailRoomChildView.RoomRequestParams params = new DetailRoomChildView.RoomRequestParams();
        params.canShowMore = canShowMore;
        params.expanded = getProduct(groupPosition).isShowAllChild;
        params.totalRoomCount = pricesByProduct.get(getProduct(groupPosition)).size();
        params.shownRoomCount = MAX_VISIBLE_CHILD_COUNT;
        params.priceInfo = getPrice(groupPosition, childPosition);
        params.bookingCallback = callback;
        params.checkInDate = checkInDate;
        params.checkOutDate = checkOutDate;
        // cancelTitle receives the resource id, roomName the product's resourceProductId and
        // payButtonText its resourceProductName.
        params.cancelTitle = resourceId;
        params.roomName = getProduct(groupPosition).resourceProductId;
        params.payButtonText = getProduct(groupPosition).resourceProductName;
        params.moreListener = new DetailRoomChildView.MoreClickListener() {
            @Override
            public void onMoreClick() {
                // The flag is set on the product entity itself, so the expansion lasts as long as
                // that entity stays in products. notifyDataSetChanged then makes the list read the
                // uncapped getChildrenCount.
                getProduct(groupPosition).isShowAllChild = true;
                notifyDataSetChanged();
            }
        };
        ((DetailRoomChildView) convertView).setChildRequestParams(params);

        // Child views are cached in a nested SparseArray, first by group position and then by
        // child position. The inner array is created on the first child seen for each group.
        if (childViews.get(groupPosition) == null) {
            childViews.append(groupPosition, new SparseArray<View>());
        }
        childViews.get(groupPosition).append(childPosition, convertView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // return true to make the whole row clickable.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Both view caches are emptied, so they never return views recorded for the previous data.
        super.notifyDataSetChanged();
        groupViews.clear();
        childViews.clear();
    }

    @NonNull
    private SparseArray<View> groupViews = new SparseArray<>();

    @NonNull
    private SparseArray<SparseArray<View>> childViews = new SparseArray<>();

    /**
     * Returns the last view bound for that group, or null if none has been bound since the last
     * notifyDataSetChanged.
     */
    public View getCachedGroupView(int groupPosition) {
        return groupViews.get(groupPosition);
    }

    /**
     * Returns that group's child views keyed by child position, or null if none has been bound
     * since the last notifyDataSetChanged.
     */
    public SparseArray<View> getCachedChildViews(int groupPosition) {
        return childViews.get(groupPosition);
    }

    /**
     * Holder for one booking choice, read by bookRoom and submitBook. Only bookRoom sends
     * paymentType, and neither copies productName.
     */
    public static class RoomBookParams {
        public int paymentType;
        public String productId;
        public String resourceId;
        public String productName;
        public String productUniqueId;
        public Date startDate;
        public Date endDate;
    }
}
