/*
 * Grid of tappable keyword cells, four per row, with separator lines drawn over the children.
 * Cells come either from KeyWordItems or from POI entries. POI cells build a KeyWordItem when
 * tapped. Both kinds report the item through the registered KeyWordClickListener.
 */
package com.gartetec.hotel.keyword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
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
 * 关键字列表
 */

public class KeyWordGroupView extends GridViewGroup {

    private Paint linePaint;
    /**
     * Dereferenced without a null check on every tap, so setKeyWordCallback must be called before
     * any cell can be tapped.
     */
    private KeyWordClickListener callback;

    public KeyWordGroupView(Context context) {
        super(context);
        initPaint();
    }

    public KeyWordGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    /**
     * Sets the four-column layout here as well as the line paint; dispatchDraw relies on the same
     * count of four.
     */
    private void initPaint() {
        setChildNumInRow(4);
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_default));
        linePaint.setStrokeWidth(3.0f);
    }

    /**
     * Replaces all existing cells, one inflated item_key_word_info view per item, in list order.
     */
    public void setKeyWordInfos(@NonNull List<KeyWordItem> keyWordInfos) {
        removeAllViews();
        for (final KeyWordItem keyWordItem : keyWordInfos) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key_word_info, this, false);
            TextView textView = view.findViewById(R.id.key_word_info_text);
            textView.setText(keyWordItem.name);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onKeyWordClick(keyWordItem);
                }
            });
            addView(view);
        }
    }

    /**
     * Replaces all cells. A tap copies the POI's name, location, city, province and section into a
     * new KeyWordItem, with poiId as resourceId and the given bizTypeId.
     */
    public void setPoiInfos(final String bizTypeId, @NonNull List<GetHotelPOI.POIInfoList> infoLists) {
        removeAllViews();
        for (final GetHotelPOI.POIInfoList poiInfo : infoLists) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key_word_info, this, false);
            TextView textView = view.findViewById(R.id.key_word_info_text);
            textView.setText(poiInfo.name);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyWordItem keyWordItem = new KeyWordItem();
                    keyWordItem.name = poiInfo.name;
                    keyWordItem.cityId = poiInfo.cityId;
                    keyWordItem.cityName = poiInfo.cityName;
                    keyWordItem.lon = poiInfo.lon;
                    keyWordItem.lat = poiInfo.lat;
                    keyWordItem.provinceId = poiInfo.provinceId;
                    keyWordItem.provinceName = poiInfo.provinceName;
                    keyWordItem.sectionId = poiInfo.sectionId;
                    keyWordItem.sectionName = poiInfo.sectionName;
                    keyWordItem.resourceId = poiInfo.poiId;
                    keyWordItem.bizTypeId = bizTypeId;
                    callback.onKeyWordClick(keyWordItem);
                }
            });
            addView(view);
        }
    }

    /**
     * Lines are drawn after the children, so they lie on top of them. Row height is taken from the
     * first child, so rows are assumed to be equal in height.
     */
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // For example, 6 children give ceil(1.5) = 2 rows and 3 horizontal lines, at y = 0, one
        // row height and two row heights. Four vertical lines are drawn at w/4, w/2, 3w/4 and w.
        int rowCount = (int) Math.ceil(childCount / 4.0);
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        // Must match setChildNumInRow(4) in initPaint, or the vertical lines will not line up with
        // the cells.
        int childNumInRow = 4;
        float widthPerChild = w / childNumInRow;
        float heightPerChild = getChildAt(0).getMeasuredHeight();
        for (int i = 0; i <= rowCount; i++) {
            canvas.drawLine(0, i * heightPerChild, w, i * heightPerChild, linePaint);
        }
        for (int i = 0; i <childNumInRow; i++) {
            canvas.drawLine((i + 1) * widthPerChild, 0, (i + 1) * widthPerChild, h, linePaint);
        }
    }

    interface KeyWordClickListener {
        void onKeyWordClick(KeyWordItem keyWordItem);
    }

    public void setKeyWordCallback(KeyWordClickListener callback) {
        this.callback = callback;
    }
}
