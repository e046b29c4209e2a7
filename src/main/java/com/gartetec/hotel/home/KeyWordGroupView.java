/*
 * Lays out keyword cells four per row, built either from HotelSearchItem entries or from POI
 * entries of one category. Each fill method first clears existing children, so a call replaces the
 * grid rather than appending to it. A cell click hands a HotelSearchItem to the listener from
 * setKeyWordCallback, which must be set before any click because the handlers call it directly.
 * dispatchDraw paints grid lines over the children.
 */
package com.gartetec.hotel.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.GridViewGroup;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;

import java.util.List;

/**
 * 热门酒店品牌、附近景点的等信息分组GridView。每4个一行
 */
public class KeyWordGroupView extends GridViewGroup {

    interface KeyWordChosenListener {
        void onKeyWordChosen(HotelSearchItem item);
    }

    /**
     * One paint with a 3 px stroke is shared by every grid line drawn in dispatchDraw.
     */
    private Paint paint;
    private KeyWordChosenListener callback;

    public KeyWordGroupView(Context context) {
        super(context);
        initView();
    }

    public KeyWordGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setChildNumInRow(4);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bg_default));
        paint.setStrokeWidth(3);
    }

    /**
     * Each cell's click handler captures its own item and passes it through unchanged.
     */
    public void showKeyWords(List<HotelSearchItem> keyWordList) {
        removeAllViews();
        for (final HotelSearchItem item : keyWordList) {
            View child = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_key_word_info, this, false);
            ((TextView) child.findViewById(R.id.key_word_info_text)).setText(item.keyWord);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onKeyWordChosen(item);
                }
            });
            addView(child);
        }
    }

    /**
     * The HotelSearchItem is built only when a cell is clicked, by copying the POI's location
     * fields and tagging it with the categoryId of the whole group.
     */
    public void showPoiList(final String categoryId, List<GetHotelPOI.POIInfoList> poiList) {
        removeAllViews();
        for (final GetHotelPOI.POIInfoList poi : poiList) {
            View child = LayoutInflater.from(getContext()).inflate(R.layout.item_key_word_info, this, false);
            ((TextView) child.findViewById(R.id.key_word_info_text)).setText(poi.name);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelSearchItem item = new HotelSearchItem();
                    item.keyWord = poi.name;
                    item.cityId = poi.cityId;
                    item.cityName = poi.cityName;
                    item.longitude = poi.lon;
                    item.latitude = poi.lat;
                    item.provinceId = poi.provinceId;
                    item.provinceName = poi.provinceName;
                    item.sectionId = poi.sectionId;
                    item.sectionName = poi.sectionName;
                    item.poiId = poi.poiId;
                    item.categoryId = categoryId;
                    callback.onKeyWordChosen(item);
                }
            });
            addView(child);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Rows are the child count divided by 4, rounded up; for example, 10 children give 3 rows.
        // The loop then draws rows + 1 horizontal lines at y = 0, h, 2h and 3h, where h is the
        // first child's height, so all cells are assumed to be equally tall.
        int rows = (int) Math.ceil(getChildCount() / (float) 4);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float columnWidth = width / 4;
        float rowHeight = getChildAt(0).getMeasuredHeight();
        for (int i = 0; i <= rows; i++) {
            float y = i * rowHeight;
            canvas.drawLine(0, y, width, y, paint);
        }
        // Vertical lines fall on the right edge of each of the four columns, at width/4, width/2,
        // 3·width/4 and width. No line is drawn at x = 0.
        for (int j = 0; j < 4; j++) {
            float x = (j + 1) * columnWidth;
            canvas.drawLine(x, 0, x, height, paint);
        }
    }

    public void setKeyWordCallback(KeyWordChosenListener callback) {
        this.callback = callback;
    }
}
