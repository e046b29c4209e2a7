/*
 * Summarizes a hotel's facilities as at most four one-line labels and opens a facility dialog with
 * the full details when tapped. bindData walks the categories in order, collecting service names
 * until four are found. It then rebuilds the label row from scratch and installs a click handler
 * that builds FacilityDetailData from the same response body. The constructors only inflate the
 * layout, so bindData must follow before anything is shown or clickable.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import databinding.HotelDetailSummaryBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.hotel.widget.FacilityDialog;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店推荐设施和设施列表样式
 */
public class HotelDetailSummaryView extends RelativeLayout {

    private HotelDetailSummaryBinding binding;

    public HotelDetailSummaryView(Context context) {
        super(context);
        inflateLayout();
    }

    public HotelDetailSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public HotelDetailSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_summary, this, true);
    }

    public void bindData(final GetHotelDetail.ResBody body, final String sourcePage) {
        List<String> facilityNameList = new ArrayList<>();
        //最多取4个设施名称
        categoryLoop:
        for (GetHotelDetail.FacilityCategorysEntity category : body.facilityCategorys) {
            // Categories whose service list is null or empty are skipped, so the inner loop never
            // walks a null list.
            if (category.facilityServices == null || category.facilityServices.isEmpty()) {
                continue;
            }
            for (GetHotelDetail.FacilityServicesEntity item : category.facilityServices) {
                facilityNameList.add(item.facilityServicesName);
                if (facilityNameList.size() == 4) {
                    // The labeled break leaves both loops as soon as four names are gathered. For
                    // example, categories with 3 and 2 services yield all three names of the first
                    // and only the first name of the second.
                    break categoryLoop;
                }
            }
        }
        // Emptying the container first means a repeated bindData call replaces the labels instead
        // of adding more.
        binding.facilityContainer.removeAllViews();
        for (String name : facilityNameList) {
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 15 dp right margin, converted to pixels for the current density, separates
            // neighbouring labels.
            layoutParams.setMargins(0, 0, ToastUtils.dpToPx(getContext(), 15.0F), 0);
            textView.setTextAppearance(getContext(), R.style.TextView_SmallHint);
            textView.setText(name);
            // Each label stays on one line and long names are cut with an ellipsis at the end
            // instead of wrapping.
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(layoutParams);
            // Labels are appended to the container, which was emptied above.
            binding.facilityContainer.addView(textView);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(v.getContext(), sourcePage, "jiudiansheshi");
                // A new FacilityDetailData and dialog are built on every click from the body
                // captured at bind time.
                FacilityDetailData data = new FacilityDetailData(getContext());
                data.setData(body);
                new FacilityDialog(getContext()).setData(data).setCancelable(false).show();
            }
        });
    }

}
