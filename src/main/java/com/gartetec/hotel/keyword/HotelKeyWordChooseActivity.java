/*
 * Two-pane picker for a point of interest within a chosen business category. The left list holds
 * POI categories and the right list holds the POIs of the selected category. Tapping a category
 * moves the selection and refills the right pane. Tapping a POI copies its location fields into a
 * KeyWordItem, returns it under the "params" extra with RESULT_OK, and finishes. The ChooseParams
 * input survives recreation through the saved-instance Bundle.
 */
package com.gartetec.hotel.keyword;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;

import app.databinding.ActivityHotelKeyWordChooseBinding;
import app.databinding.ItemHotelListFilterLeftBinding;
import app.databinding.ItemHotelListFilterRightBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索更多页
 */
@ActivityDesc(pageId = "", pageLabel = "搜索更多选择页")
public class HotelKeyWordChooseActivity extends BaseActivity {

    /**
     * Binding holding both RecyclerViews; set in onCreate.
     */
    private ActivityHotelKeyWordChooseBinding mBinding;
    private CategoryAdapter leftAdapter;
    private PoiAdapter rightAdapter;
    @Nullable
    private ChooseParams mIntentData;

    /**
     * Launches only when params pass isParamsValid; otherwise the call does nothing and no result
     * will arrive.
     */
    public static void startActivityForResult(@NonNull Activity context, @NonNull ChooseParams params, int requestCode) {
        if (params.isParamsValid()) {
            Intent intent = new Intent();
            intent.setClass(context, HotelKeyWordChooseActivity.class);
            intent.putExtra("params", params);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_key_word_choose);
        // A saved Bundle takes priority, so after process death the parameters stored by
        // onSaveInstanceState are reused instead of the launch Intent.
        if (savedInstanceState == null) {
            mIntentData = (ChooseParams) getIntent().getSerializableExtra("params");
        } else {
            mIntentData = (ChooseParams) savedInstanceState.getSerializable("params");
        }
        setTitle(mIntentData.categoryName);
        initView();
    }

    private void initView() {
        leftAdapter = new CategoryAdapter();
        rightAdapter = new PoiAdapter();

        mBinding.leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.leftRecyclerView.setAdapter(leftAdapter);
        mBinding.rightRecyclerView.setAdapter(rightAdapter);
        leftAdapter.setCategories(mIntentData.categories);
        // The first category is shown initially, matching the selection made by setCategories;
        // categories must therefore contain at least one entry.
        rightAdapter.setPoiList(mIntentData.categories.get(0));
    }

    /**
     * Called after the left adapter's selection changes. It refills the right pane from the new
     * selection and redraws the left list, so the highlighted background moves to the tapped row.
     */
    private void leftClick() {
        rightAdapter.setPoiList(leftAdapter.getSelectedCategory());
        rightAdapter.notifyDataSetChanged();
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the result from the tapped POI, using the parameters' categoryId as bizTypeId, then
     * ends this screen with RESULT_OK.
     */
    private void rightClick(@NonNull GetHotelPOI.POIInfoList poiInfo) {
        KeyWordItem keyWordItem = new KeyWordItem();
        keyWordItem.cityId = poiInfo.cityId;
        keyWordItem.resourceId = poiInfo.poiId;
        keyWordItem.sectionId = poiInfo.sectionId;
        keyWordItem.cityName = poiInfo.cityName;
        keyWordItem.lat = poiInfo.lat;
        keyWordItem.lon = poiInfo.lon;
        keyWordItem.provinceId = poiInfo.provinceId;
        keyWordItem.sectionName = poiInfo.sectionName;
        keyWordItem.name = poiInfo.name;
        keyWordItem.provinceName = poiInfo.provinceName;
        keyWordItem.bizTypeId = mIntentData.categoryId;
        Intent intent = new Intent();
        intent.putExtra("params", keyWordItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mIntentData);
    }

    /**
     * Left pane adapter. It keeps the current selection, which bindItem uses for the row
     * background and which click handlers update.
     */
    private class CategoryAdapter extends RecyclerView.Adapter {
        @NonNull
        private List<GetHotelPOI.POIList> categories = new ArrayList<>();
        private GetHotelPOI.POIList selectedCategory;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((RecyclerViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public GetHotelPOI.POIList getSelectedCategory() {
            return selectedCategory;
        }

        /**
         * Keeps the given list itself and selects its first element; an empty list makes get(0)
         * throw.
         */
        public void setCategories(@NonNull List<GetHotelPOI.POIList> categories) {
            this.categories = categories;
            selectedCategory = categories.get(0);
        }

        @NonNull
        public RecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
            ItemHotelListFilterLeftBinding itemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_list_filter_left, parent, false);
            return new RecyclerViewHolder(itemBinding);
        }

        /**
         * Each bind resets line limit, ellipsis and indicator visibility, so recycled rows carry
         * nothing over from earlier items.
         */
        public void bindItem(@NonNull final RecyclerViewHolder holder, int position) {
            ItemHotelListFilterLeftBinding binding = (ItemHotelListFilterLeftBinding) holder.binding;
            final GetHotelPOI.POIList category = categories.get(position);
            binding.labelText.setMaxLines(2);
            binding.labelText.setEllipsize(TextUtils.TruncateAt.END);
            binding.labelText.setText(category.categoryName);
            binding.pointImage.setVisibility(View.GONE);
            // The selected category is drawn white and the others use bg_default.
            holder.itemView.setBackgroundColor(
                    isSelectedCategory(category)
                            ? ContextCompat.getColor(mContext, R.color.white)
                            : ContextCompat.getColor(mContext, R.color.bg_default)
            );

            // The category is captured per bind, so the listener reports the item bound at that
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory = category;
                    leftClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Compares by categoryId rather than by reference, so a category equal in id to the
         * selection is also highlighted; a null on either side gives false.
         */
        private boolean isSelectedCategory(@Nullable GetHotelPOI.POIList category) {
            return category != null
                    && selectedCategory != null
                    && TextUtils.equals(category.categoryId, selectedCategory.categoryId);
        }
    }

    /**
     * Right pane adapter showing the POIs of one category.
     */
    private class PoiAdapter extends RecyclerView.Adapter {
        @NonNull
        private List<GetHotelPOI.POIInfoList> pois = new ArrayList<>();
        @Nullable
        private GetHotelPOI.POIList poiList;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((RecyclerViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        /**
         * A null argument leaves the current list unchanged. Otherwise the category is stored
         * through the POIList copy constructor, and pois is cleared and refilled from that stored
         * instance.
         */
        public void setPoiList(@Nullable GetHotelPOI.POIList poiList) {
            if (poiList != null) {
                this.poiList = new GetHotelPOI.POIList(poiList);
                pois.clear();
                pois.addAll(this.poiList.pOIInfoList);
                notifyDataSetChanged();
            }
        }

        @NonNull
        public RecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
            ItemHotelListFilterRightBinding itemBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_list_filter_right, parent, false);
            return new RecyclerViewHolder(itemBinding);
        }

        public void bindItem(@NonNull final RecyclerViewHolder holder, int position) {
            ItemHotelListFilterRightBinding binding = (ItemHotelListFilterRightBinding) holder.binding;
            final GetHotelPOI.POIInfoList poiInfo = pois.get(position);
            binding.filterDescText.setMaxLines(2);
            binding.filterDescText.setEllipsize(TextUtils.TruncateAt.END);
            binding.filterDescText.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            binding.filterDescText.setText(poiInfo.name);
            binding.filterPointImage.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Narrows the stored category's POI list to the one tapped entry before the
                    // result is returned.
                    PoiAdapter.this.poiList.pOIInfoList = new ArrayList<>(Collections.singletonList(poiInfo));
                    rightClick(poiInfo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pois.size();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Launch parameters: the categories for the left pane, plus the id and name of the business
     * category. The id becomes the result's bizTypeId and the name becomes the screen title.
     */
    public static class ChooseParams implements ParamsValidator, Serializable {
        @NonNull
        public List<GetHotelPOI.POIList> categories = new ArrayList<>();
        public String categoryId;
        public String categoryName;

        @Override
        public boolean isParamsValid() {
            // Combines three FormValidator checks, on categories, categoryId and categoryName, and
            // negates each result; launching depends on this value.
            return !FormValidator.checkNotNull(categories, "")
                    && !FormValidator.checkNotEmpty(categoryId, "categoryId")
                    && !FormValidator.checkNotEmpty(categoryName, "categoryName");
        }
    }
}
