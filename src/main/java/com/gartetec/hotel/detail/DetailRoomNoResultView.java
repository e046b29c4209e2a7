/*
 * Fills the room area of the hotel detail page when no rooms match the search. For a non-empty
 * list, showResult shows the active filter regions as deletable chips and forwards a deleted chip
 * or a clear-all tap to a NoResultListener. For a null or empty list, it switches to the plain
 * no-room layout instead. bindSearchClick shows that plain layout and makes its nearby-hotel
 * button open the hotel list around this hotel's location for the same dates.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.hotel.widget.HotelStarAndPriceView;
import com.gartetec.hotel.widget.condition.FilterCondition;
import com.gartetec.hotel.widget.condition.FilterConditionLayout;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;

import app.databinding.ViewHotelDetailNoRoomBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 详情页没有搜索房型的结果
 */

public class DetailRoomNoResultView extends RelativeLayout {

    private ViewHotelDetailNoRoomBinding binding;

    public DetailRoomNoResultView(Context context) {
        super(context);
        initView();
    }

    public DetailRoomNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailRoomNoResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_detail_no_room, this, true);
    }

    public void showResult(@Nullable List<HotelRegion> filterItemList, @Nullable final NoResultListener listener) {
        if (filterItemList == null || filterItemList.isEmpty()) {
            showNoResult();
            return;
        }
        // The two layouts never show together. Here the filter layout shows and the no-room layout
        // hides, the reverse of showNoResult.
        binding.noRoomLayout.setVisibility(GONE);
        binding.conditionLayout.setVisibility(VISIBLE);
        // Each region maps to a DeletionItem: name becomes the category id, code becomes the value
        // and subtitle becomes the content.
        List deletionItemArrayList = new ArrayList<>();
        for (HotelRegion item : filterItemList) {
            DeletionItem filterItem = new DeletionItem();
            filterItem.categoryId = item.name;
            filterItem.value = item.code;
            filterItem.content = item.subtitle;
            deletionItemArrayList.add(filterItem);
        }
        // Old chips are removed and a new FilterConditionLayout is added, so repeated calls do not
        // stack condition rows.
        binding.filterConditionLayout.removeAllViews();
        FilterConditionLayout mFilterConditionLayout = new FilterConditionLayout(getContext());
        mFilterConditionLayout.setConditions(deletionItemArrayList, new FilterConditionLayout.OnDeleteListener() {
            @Override
            public void onDelete(FilterCondition condition) {
                // The cast holds because each condition given to the layout was built as a
                // DeletionItem above.
                DeletionItem odItem = (DeletionItem) condition;
                if (listener != null) {
                    listener.onFilterSelected(odItem);
                }
            }
        });
        binding.filterConditionLayout.addView(mFilterConditionLayout); // 筛选条件显示
        binding.tvClearAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when it is null, chip deletes and clear-all taps do
                // nothing.
                if (listener != null) {
                    listener.onSearchAgain();
                }
            }
        });
    }

    private void showNoResult() {
        binding.noRoomLayout.setVisibility(VISIBLE);
        binding.conditionLayout.setVisibility(GONE);
    }

    public void bindSearchClick(final Date checkInDate, final Date checkOutDate, @NonNull final GetHotelDetail.ResBody resBody) {
        showNoResult();
        binding.lookNearByHotel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opens with returnToHome set, this hotel's resource id passed as
                // removeIds, sort "2", and a keyword carrying its lat, lon and section id.
                HotelListActivity.IntentParams params = new HotelListActivity.IntentParams();
                params.checkInDate = checkInDate;
                params.checkOutDate = checkOutDate;
                params.cityId = resBody.cityId;
                params.returnToHome = true;
                params.removeIds = resBody.resourceId;
                params.sort = "2";

                KeyWordItem keyWordItem = new KeyWordItem();
                keyWordItem.lat = resBody.lat;
                keyWordItem.lon = resBody.lon;
                keyWordItem.sectionId = resBody.sectionId;
                params.keyWordParams = keyWordItem;
                // Star and price filters start from a new StarAndPriceParams built from the
                // context.
                params.starAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(getContext());

                HotelListActivity.startActivity(getContext(), params);
            }
        });
    }

    public interface NoResultListener {

        void onSearchAgain();

        void onFilterSelected(DeletionItem filterItem);
    }

    /**
     * Groups the hotel detail response with the stay dates, matching the arguments of
     * bindSearchClick.
     */
    public static class SearchParams {
        public GetHotelDetail.ResBody resBody;
        public Date checkInDate;
        public Date checkOutDate;
    }

}
