/*
 * Title bar of the hotel search list. It shows the search text with a clear button and the
 * check-in and check-out dates, and passes back and clear taps to an ActionBarListener. Tapping
 * the search area or the date area tracks an event and opens the keyword search or the calendar
 * for a result, which requires the view's context to be a HotelListActivity. bindSearchData must
 * run before those taps, because onClick reads searchData without a null check. setDates supplies
 * the date labels and the range handed to the calendar.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hotel.calendar.HotelCalendarActivity;
import com.gartetec.hotel.keyword.HotelKeyWordSearchActivity;
import com.gartetec.track.Tracker;

import app.databinding.HotelSearchTitleViewBinding;

import util.HotelDateUtils;

import java.util.Date;

/**
 * 酒店搜索页的title栏
 */
public class HotelSearchActionBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional; every call to it checks for null first, so back and clear taps are ignored until a
     * listener is set.
     */
    private ActionBarListener actionBarListener;
    private HotelSearchTitleViewBinding binding;
    /**
     * Set by bindSearchData and read on taps for tracking and for the keyword search parameters.
     */
    private SearchBarData searchData;

    /**
     * Stored exactly as setDates received it, null included, and used as the calendar's start
     * date.
     */
    @Nullable
    private Date checkInDate;

    @Nullable
    private Date checkOutDate;

    public HotelSearchActionBarView(Context context) {
        super(context);
        initView();
    }

    public HotelSearchActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelSearchActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_search_title_view, this, true);
        binding.navBack.setOnClickListener(this);
        binding.chooseDateLayout.setOnClickListener(this);
        binding.searchLayout.setOnClickListener(this);
        binding.searchClearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionBarListener != null) {
                    actionBarListener.onClearClick();
                }
            }
        });
    }

    public void setActionBarListener(ActionBarListener actionBarListener) {
        this.actionBarListener = actionBarListener;
    }

    /** 绑定搜索数据并显示查询文字 */
    public void bindSearchData(@NonNull SearchBarData searchBarData) {
        this.searchData = searchBarData;
        setSearchText(searchBarData.searchText);
    }

    public void setDates(@Nullable Date checkInDate, @Nullable Date checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        // Labels change only when both dates are non-null. A null leaves the previous labels on
        // screen, even though the null is still stored.
        if (checkInDate != null && checkOutDate != null) {
            binding.comeDateText.setText(getContext().getString(R.string.hotel_list_come_date, HotelDateUtils.formatDashDate(checkInDate)));
            binding.leaveDateText.setText(getContext().getString(R.string.hotel_list_leave_date, HotelDateUtils.formatDashDate(checkOutDate)));
        }
    }

    public void setSearchText(String searchText) {
        binding.searchText.setText(searchText);
        // Reads back the displayed text, so a null searchText hides the clear button. Whitespace
        // is trimmed before the check: "  " hides the button and " spa " shows it.
        binding.searchClearImage.setVisibility(TextUtils.isEmpty(binding.searchText.getText().toString().trim()) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                if (actionBarListener != null) {
                    actionBarListener.onBackClick();
                }
                break;
            case R.id.search_layout:
                Tracker.trackEvent(getContext(), searchData.trackPage, "guanjianzi");
                HotelKeyWordSearchActivity.SearchParams params = new HotelKeyWordSearchActivity.SearchParams();
                params.cityId = searchData.cityId;
                // The city name is sent as sectionId. The keyword is the text currently shown,
                // which can differ from searchData.searchText.
                params.sectionId = searchData.cityName;
                params.queryPage = 1;
                params.keyWord = binding.searchText.getText().toString();
                // This cast throws ClassCastException unless the view's context is a
                // HotelListActivity. The request code tells that activity which result came back.
                HotelKeyWordSearchActivity.startActivityForResult((HotelListActivity) getContext(), params, HotelListActivity.REQUEST_CODE_KEY_WORD_LIST);
                break;
            case R.id.choose_date_layout:
                Tracker.trackEvent(getContext(), searchData.trackPage, "zhudianriqi");
                HotelCalendarActivity.CalendarParams calendarParams = new HotelCalendarActivity.CalendarParams();
                calendarParams.extraDays = 34;
                // The stored dates seed the calendar's selection, so it opens on the current range
                // or on none if either date is null.
                calendarParams.startDate = checkInDate;
                calendarParams.endDate = checkOutDate;
                HotelCalendarActivity.startActivity((HotelListActivity) getContext(), calendarParams, HotelListActivity.REQUEST_CODE_PICK_DATE);
                break;
            default:
                break;
        }
    }

    /** 标题栏的点击监听 */
    public interface ActionBarListener {
        /** 点击back */
        void onBackClick();

        /** 点击删除 */
        void onClearClick();
    }

    /**
     * Plain holder for what the bar needs. cityId and cityName go to keyword search, searchText is
     * displayed, and trackPage tags the tracked events.
     */
    public static class SearchBarData {
        public String cityId;
        public String cityName;
        public String searchText;
        public String trackPage;
    }
}
