/*
 * Renders the top block of the hotel detail page: a 16:9 picture with name, grade and image count,
 * review summary and labels, address with distance, and up to four facility items. Every
 * constructor inflates the layout through initView, so bindData can run at any time after
 * construction. bindData clears and rebuilds the label and facility rows, which keeps repeated
 * binds from stacking views. All taps are forwarded to the DetailListener passed to bindData.
 * getHeaderPicView exposes the picture for the activity's scroll header.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.hotel.HotelMapActivity;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;
import com.squareup.picasso.Picasso;

import android.databinding.DataBindingUtil;
import app.databinding.ViewHotelDetailHeaderBinding;
import app.servicetype.JsonUtils;

/**
 * 酒店图片、酒店标题、地址、设施等的汇总视图
 */
public class HotelDetailHeaderView extends FrameLayout {

    /**
     * Created in initView, which each constructor calls, so it is set before bindData or
     * getHeaderPicView can run.
     */
    private ViewHotelDetailHeaderBinding binding;

    public HotelDetailHeaderView(Context context) {
        super(context);
        initView();
    }

    public HotelDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 加载布局并设置图片宽高比 16:9
     */
    private void initView() {
        // The inflated layout is attached directly to this FrameLayout.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_header, this, true);
        int width = SystemUtils.getDisplayMetrics(getContext()).widthPixels;
        ViewGroup.LayoutParams params = binding.hotelDetailPicView.getLayoutParams();
        // Integer math divides first: a 1080-pixel-wide screen gives 1080 / 16 = 67, then 67 * 9 =
        // 603 pixels tall.
        params.height = width / 16 * 9;
    }

    /**
     * 填充布局
     *
     * @param resBody 酒店详情模型
     * @param distanceText 距离文本
     * @param listener 跳转各页面的监听器
     */
    public void bindData(@NonNull final GetHotelDetail.ResBody resBody, String distanceText,
                         @NonNull final HotelDetailContract.DetailListener listener) {
        binding.hotelDetailPicName.setText(resBody.resourceName);
        binding.hotelDetailPicType.setText(resBody.gradeName);
        // The count is hidden when imageCount does not parse to a positive integer, since parseInt
        // falls back to 0.
        binding.hotelDetailPicTotalCount.setVisibility(JsonUtils.parseInt(resBody.imageCount, 0) > 0 ? VISIBLE : GONE);
        binding.hotelDetailPicTotalCount.setText(getContext().getString(R.string.hotel_detail_image_count, resBody.imageCount));//图片数量
        // The image is loaded only for a non-empty URL; otherwise the view keeps its current
        // content.
        if (!resBody.imageUrl.isEmpty()) {
            Picasso.with(getContext())
                    .load(resBody.imageUrl)
                    .fit()
                    .placeholder(R.drawable.ic_hotel_bg_default)
                    .into(binding.hotelDetailPicImage);
        }

        // The review block, and with it the click into reviews, is hidden unless cmtNum parses
        // above zero.
        binding.cmtLayout.setVisibility(JsonUtils.parseInt(resBody.cmtNum) > 0 ? VISIBLE : GONE);//评论
        binding.cmtNumText.setText(getContext().getString(R.string.hotel_detail_comment_numbers, resBody.cmtNum));//评论x条
        binding.cmtScoreText.setText(getContext().getString(R.string.hotel_detail_score, resBody.cmtScore));

        // At most two labels are shown from the comma-separated list; the row is cleared first so
        // rebinding does not add more.
        if (!TextUtils.isEmpty(resBody.cmtLabel)) {
            int count = 0;
            String[] labels = resBody.cmtLabel.split(",");
            binding.cmtLabelLayout.removeAllViews();
            for (String label : labels) {
                TextView labelText = new TextView(getContext());
                labelText.setTextAppearance(getContext(), R.style.TextView_ListPrimary);
                // Each label gets left padding of common_margin, which spaces it from the view
                // before it in the row.
                labelText.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.common_margin), 0, 0, 0);
                labelText.setMaxLines(1);
                labelText.setEllipsize(TextUtils.TruncateAt.END);
                labelText.setText(label);
                binding.cmtLabelLayout.addView(labelText);
                count++;
                if (count == 2) {
                    break;
                }
            }
        }
        binding.tvHotelDetailAddress.setText(resBody.address);
        // The distance is followed by four spaces only when present, so an empty distance leaves
        // just city plus section.
        String showDistanceText = TextUtils.isEmpty(distanceText) ? "" : distanceText + "    ";
        binding.tvHotelDetailDistance.setText(showDistanceText + resBody.cityName + resBody.sectionName);
        // Cleared before either branch, so the row holds either facility items or the fallback
        // text.
        binding.hotelFacilityLayout.removeAllViews();
        if (!resBody.facilityCategorys.isEmpty()) {

            // With weightSum 4, zero width and weight 1, each facility takes a quarter of the row,
            // even when fewer than four are shown.
            binding.hotelFacilityLayout.setWeightSum(4);
            int count = 0;
            // The label lets the inner loop end both loops once four facilities are added across
            // all categories.
            LOOP:
            for (GetHotelDetail.FacilityCategorysEntity facilityCategorys : resBody.facilityCategorys) {
                // Categories with no services are skipped and count toward nothing.
                if (facilityCategorys.facilityServices == null || facilityCategorys.facilityServices.isEmpty()) {
                    continue;
                }
                for (GetHotelDetail.FacilityServicesEntity facility :
                        facilityCategorys.facilityServices) {
                    View view = View.inflate(getContext(), R.layout.item_hotel_summary_view, null);
                    TextView facilityText = view.findViewById(R.id.facilitiesText);
                    ImageView facilityImage = view.findViewById(R.id.facilitiesIcon);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(0, 0, UiUtils.dpToPx(getContext(), 15), 0);
                    param.weight = 1;
                    view.setLayoutParams(param);
                    facilityText.setText(facility.facilityServicesName);
                    // An icon loads only when both the base URL and the relative path are present;
                    // the full URL is the two joined.
                    if (!TextUtils.isEmpty(facility.facilityServicesImageUrl) && !TextUtils.isEmpty(resBody.facilityBaseUrl)) {
                        Picasso.with(view.getContext())
                                .load(resBody.facilityBaseUrl + facility.facilityServicesImageUrl)
                                .fit()
                                .placeholder(R.drawable.ic_loading_progress)
                                .into(facilityImage);
                    }
                    binding.hotelFacilityLayout.addView(view);
                    count++;
                    if (count == 4) {
                        break LOOP;

                    }
                }

            }
        } else {
            // Without any facility categories, a single information text takes the place of the
            // icons.
            TextView textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), R.style.TextView_ListPrimary);
            textView.setText(R.string.hotel_detail_view_hotel_information);
            binding.hotelFacilityLayout.addView(textView);
        }

        // 事件监听

        //点击进入评论页面
        binding.cmtLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review tap sends the hotel id to the listener's showError.
                listener.showError(resBody.resourceId);
            }
        });

        //点击进入大图展示页面
        binding.hotelDetailPicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture tap sends the hotel id to the listener's showMessage.
                listener.showMessage(resBody.resourceId);
            }
        });

        binding.hotelDetailAddressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map parameters are taken from the bound detail when tapped, so they match
                // the latest bindData call.
                HotelMapActivity.HotelMapParams hotelParams = new HotelMapActivity.HotelMapParams();
                hotelParams.name = resBody.resourceName;
                hotelParams.latitude = resBody.lat;
                hotelParams.longitude = resBody.lon;
                hotelParams.address = resBody.address;
                listener.openHotelMap(hotelParams);
            }
        });

        // 点击显示设施
        binding.hotelDetailSummaryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new facilities view is built from the full detail on each tap, so it can show
                // more than the four icons above.
                HotelFacilitiesView facilitiesView = new HotelFacilitiesView(getContext());
                facilitiesView.bindHotel(resBody);
                listener.showFacilities(facilitiesView);
            }
        });


    }

    /**
     * Returns the picture container that the activity passes to its scroll view as the header for
     * title-style changes.
     */
    public View getHeaderPicView() {
        return binding.hotelDetailPicView;
    }
}
