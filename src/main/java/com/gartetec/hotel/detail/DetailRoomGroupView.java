/*
 * Renders the header of one room type in the hotel detail room list: its name, size, bed type,
 * lowest price, photo, sold-out mark and expand indicator. bindData reads a GroupViewParams whose
 * product entity supplies these fields, and it returns early when that entity is missing. It then
 * passes the comma-separated image list and the listener to bindImages, which shows a photo count
 * and opens an image viewer through the listener when the photo is tapped. The price uses a
 * symbol, price and suffix pattern, with grey styles when the room is sold out.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;
import com.gartetec.webservice.hotelhandler.GetImageList;
import com.squareup.picasso.Picasso;

import app.databinding.HotelDetailGroupBinding;
import app.hotel.ImageUrlHelper;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.util.ArrayList;

/**
 * 房型的大组
 */
public class DetailRoomGroupView extends RelativeLayout {

    private HotelDetailGroupBinding binding;


    public DetailRoomGroupView(Context context) {
        super(context);
        initView();
    }

    public DetailRoomGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailRoomGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_detail_group_view, this, true);
    }

    public void bindData(@NonNull GroupViewParams params, HotelDetailContract.DetailListener listener) {
        // Without a product nothing is rebound, so the view keeps whatever the last bind left.
        if (params.product == null) {
            return;
        }

        boolean sellOut = JsonUtils.isTrueString(params.product.isSellOut);
        setPriceText(binding.groupRoomPrice, params.product.minPrice,
                getResources().getString(R.string.rmb_static_symbol),
                getResources().getString(R.string.hotel_detail_suffix),
                sellOut
        );

        binding.groupRoomName.setText(params.product.resourceProductName);
        //房间大小
        binding.groupRoomArea.setVisibility(TextUtils.isEmpty(params.product.roomSize) ? GONE : VISIBLE);
        binding.groupRoomArea.setText(getContext().getString(R.string.hotel_detail_room_size, params.product.roomSize));
        binding.groupRoomBedType.setText(params.product.bedTypeName);

        //加载图片
        if (!TextUtils.isEmpty(params.product.resourceProductImage) &&
                UrlUtils.isHttpUrl(params.product.resourceProductImage)) {
            // Only non-empty http URLs are loaded, as a suffixed webp variant built by
            // ImageUrlHelper. Anything else loads the default bed image, which replaces any
            // earlier photo in the view.
            Picasso.with(getContext())
                    .load(ImageUrlHelper.getWebpUrl(params.product.resourceProductImage, "_150x150_00"))
                    .fit()
                    .placeholder(R.drawable.ic_hotel_loading_small)
                    .error(R.drawable.ic_hotel_preview_beds_default)
                    .into(binding.groupRoomImage);
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.ic_hotel_preview_beds_default)
                    .fit()
                    .placeholder(R.drawable.ic_hotel_preview_beds_default)
                    .into(binding.groupRoomImage);
        }

        // 售罄显示
        binding.sellOutIcon.setVisibility(sellOut ? VISIBLE : GONE);
        // The indicator's selected state tracks sold-out, and its image shows up or down depending
        // on params.expanded.
        binding.groupIndicatorIcon.setSelected(sellOut);

        //收起和更多房型
        binding.groupIndicatorIcon.setImageResource(params.expanded ? R.drawable.selector_hotel_up_indicator : R.drawable.selector_hotel_down_indicator);

        //设置房间数量，并点击进入大图界面
        bindImages(params.product.resourceProductImages, listener);
    }

    private void bindImages(String roomImages, final HotelDetailContract.DetailListener listener) {
        // The count text and click handler are reset first, so a rebind with no images does not
        // keep the previous room's count or image tap.
        binding.roomCountText.setVisibility(GONE);
        binding.groupRoomImage.setOnClickListener(null);
        binding.groupRoomImage.setClickable(false);
        if (TextUtils.isEmpty(roomImages)) {
            return;
        }
        final String[] urls = roomImages.split(",");
        // split drops trailing empty strings, so a value made only of commas gives zero urls and
        // stops here. For example, "a.jpg,b.jpg" gives a count of 2.
        if (urls.length == 0) {
            return;
        }
        //显示房间数量文字
        binding.roomCountText.setVisibility(VISIBLE);
        binding.roomCountText.setText(getContext().getString(R.string.hotel_detail_room_count, String.valueOf(urls.length)));

        binding.groupRoomImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image list is built on each tap from the captured urls with download hidden,
                // and the viewer opens at index 0.
                ArrayList<GetImageList.ImageBean> imageList = new ArrayList<>();
                for (String url : urls) {
                    GetImageList.ImageBean imageBean = new GetImageList.ImageBean();
                    imageBean.imageUrl = url;
                    imageBean.isShowDownload = false;
                    imageList.add(imageBean);
                }
                listener.showImages(0, imageList);
            }
        });
    }

    /**
     * 设置带样式的价格文字：符号、价格、后缀
     */
    public void setPriceText(@NonNull TextView targetView, String price, String symbol, String suffix, boolean soldOut) {
        // The text is cleared and then appended, so a second call replaces the price instead of
        // extending it.
        targetView.setText(null);
        SpannedTextBuilder builder = new SpannedTextBuilder();
        StyledTextBuilder symbolText = new StyledTextBuilder(symbol);
        symbolText.setTextAppearance(getContext(), soldOut ? R.style.TextView_HintDisable : R.style.TextView_HintRed);
        builder.append(symbolText);

        StyledTextBuilder priceTextSpan = new StyledTextBuilder(price);
        priceTextSpan.setTextAppearance(getContext(), soldOut ? R.style.TextView_LargeDisabled : R.style.TextView_LargeRed);
        builder.append(priceTextSpan);

        StyledTextBuilder suffixText = new StyledTextBuilder(suffix);
        // The suffix is grey when sold out and uses the hint style otherwise, unlike the symbol
        // and price, which turn red.
        suffixText.setTextAppearance(getContext(), soldOut ? R.style.TextView_HintDisable : R.style.TextView_HintHint);
        builder.append(suffixText);
        targetView.append(builder.build());
    }

    /**
     * expanded selects the up or down indicator, and product carries the displayed room fields.
     */
    public static class GroupViewParams {
        public boolean expanded;
        public GetHotelDetailRoomList.ProductEntity product;
    }

}
