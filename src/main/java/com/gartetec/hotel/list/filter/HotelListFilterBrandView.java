/*
 * A multi-select brand picker: a vertical list of brand categories, each showing a wrap of
 * selectable brand labels. selectedBrands maps a category position to the set of chosen child
 * indexes. tempSelectedBrands holds a deep-copied snapshot that the host can read and later
 * restore through setTempBrandData. Confirm snapshots the selection and reports it to the
 * BrandSelectListener as one HotelRegion whose subtitle and code are comma-joined lists. Clear,
 * reset and setSelectBrand change the selection and redraw the adapter. The buttons do nothing
 * until setListData runs, because their click handlers are attached there.
 */
package com.gartetec.hotel.list.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.hotel.comment.CommentLabelView;
import com.gartetec.hotel.list.HotelRegion;

import app.databinding.HotelListFilterBrandBinding;
import app.databinding.ItemHotelListFilterBrandBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 酒店列表-品牌筛选
 */
public class HotelListFilterBrandView extends FrameLayout {

    /**
     * 返回数据的回调
     */
    public interface BrandSelectListener {
        void onBrandSelected(HotelRegion hotelRegion);
    }

    private BrandAdapter adapter;

    /**
     * Brand categories, where each entry's children are the selectable brands; both selection maps
     * index into this list, e.g. {0:{2}, 3:{0,1}} means the third brand of category 0 and the
     * first two of category 3.
     */
    private List<HotelRegion> brandList = new ArrayList<>();


    //已选中的内容
    private SparseArray<Set<Integer>> selectedBrands = new SparseArray<>();
    //暂存的选中内容
    private SparseArray<Set<Integer>> tempSelectedBrands = new SparseArray<>();

    private HotelListFilterBrandBinding binding;
    public HotelListFilterBrandView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HotelListFilterBrandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelListFilterBrandView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(mInflater,R.layout.view_hotel_list_filter_brand,this,true);

        //初始化数据
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BrandAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 设置数据
     * @param brandList 列表数据
     */
    public void setListData(List<HotelRegion> brandList) {
        // Existing selection indexes are not cleared here; they are resolved against whatever list
        // this field holds at the time they are read.
        this.brandList = brandList;

        adapter.notifyDataSetChanged();


        // The button handlers are set here rather than in initView, so they are replaced on every
        // call.
        binding.btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the live selection; tempSelectedBrands keeps the last snapshot until
                // confirm or reset.
                selectedBrands.clear();
                adapter.notifyDataSetChanged();
            }
        });
        binding.btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken first, so getTempSelectedMap reflects exactly what is
                // about to be reported.
                copySelection(tempSelectedBrands,selectedBrands);

                //点击确定后回调给外层
                HotelRegion hotelRegion = new HotelRegion();
                // name carries the categoryId from setFilterCallback, which is null if that method
                // was never called.
                hotelRegion.name = HotelListFilterBrandView.this.categoryId;
                hotelRegion.subtitle = getSelectedText(true);
                hotelRegion.code = getSelectedText(false);

                if (listener != null) {
                    listener.onBrandSelected(hotelRegion);
                }
            }
        });
    }

    /**
     * 拼接选中品牌的显示文字或编码
     * @param isChinese true-显示文字， false-编码
     * @return 用“,”分割
     */
    private String getSelectedText(boolean isChinese) {
        StringBuilder builder = new StringBuilder();
        // Walks each category key and then each child index in its set; e.g. selectedBrands
        // {1:{0,2}} with children A,B,C gives "A,C," before trimming. Order within a category
        // follows HashSet iteration.
        for (int position = 0; position < selectedBrands.size(); position++) {
            //类目的索引
            Integer hotelPosition = selectedBrands.keyAt(position);
            //类目的品牌列表
            List<HotelRegion> childrenList = brandList.get(hotelPosition).children;
            //遍历选中的品牌索引数据
            for (Integer childPosition : selectedBrands.get(hotelPosition)) {
                HotelRegion childBrand = childrenList.get(childPosition);
                builder.append(isChinese ? childBrand.subtitle : childBrand.code).append(",");
            }
        }
        String text = builder.toString();
        // Drops the trailing comma; with nothing selected the result is the empty string.
        if (!TextUtils.isEmpty(text)) {
            text = text.substring(0,text.length() - 1);
        }
        return text;
    }

    private String categoryId;//标识类型
    private BrandSelectListener listener;
    /**
     * 设置类型标识和选择回调
     */
    public void setFilterCallback(String categoryId, BrandSelectListener listener) {
        this.categoryId = categoryId;
        this.listener = listener;
    }

    /**
     * 获取brand暂存表
     * @return 获取暂存选中列表
     */
    public SparseArray<Set<Integer>> getTempSelectedMap() {
        // Returns the live map, not a copy, so a caller who keeps it sees later snapshots.
        return tempSelectedBrands;
    }

    /**
     * 设置临时选中的品牌的数据
     */
    public void setTempBrandData(SparseArray<Set<Integer>> tempSelection) {
        // Restores the given snapshot into the live selection as a deep copy, so later label
        // clicks do not change the caller's map.
        copySelection(selectedBrands,tempSelection);

        adapter.notifyDataSetChanged();
    }

    /**
     * 把src的元素拷贝到target中
     * @param target 目标对象
     * @param src 源对象
     */
    private void copySelection(SparseArray<Set<Integer>> target, SparseArray<Set<Integer>> src) {
        // target is emptied first so the result equals src, and each set is rebuilt so the two
        // maps share no set.
        target.clear();
        for (int position = 0 ; position < src.size(); position++) {
            int hotelPosition = src.keyAt(position);
            //生成临时对象
            HashSet<Integer> hashSet = new HashSet<>();
            for (Integer childPosition : src.get(hotelPosition)) {
                hashSet.add(childPosition);
            }
            //放入对象
            target.put(hotelPosition, hashSet);
        }
    }

    /**
     * 清除选中的品牌
     */
    public void reset() {
        selectedBrands.clear();
        adapter.notifyDataSetChanged();
        // Both maps end empty, because the live map was just cleared and is then copied into the
        // snapshot.
        copySelection(tempSelectedBrands, selectedBrands);
    }

    /**
     * 对外部-设置默认选中的品牌
     * @param hotelRegion 默认选中品牌
     */
    public void setSelectBrand(HotelRegion hotelRegion) {

        // The selection is replaced, not merged, so at most one brand per category remains
        // afterwards.
        selectedBrands.clear();

        for (int index = 0; index < brandList.size(); index++) {//brand最大索引
            List<HotelRegion> childBrandList = brandList.get(index).children;
            for (int childIndex = 0; childIndex < childBrandList.size(); childIndex++) {//品牌的最大索引
                HotelRegion childBrand = childBrandList.get(childIndex);
                // A fresh set for each child means a later match in the same category replaces the
                // earlier one instead of adding to it; a brand must match on both code and
                // subtitle.
                Set<Integer> childPositionList = new HashSet<>();
                //根据名字和值 确定被选中的索引位置
                if (TextUtils.equals(hotelRegion.code, childBrand.code) &&
                        TextUtils.equals(hotelRegion.subtitle, childBrand.subtitle)) {
                    childPositionList.add(childIndex);
                    selectedBrands.put(index, childPositionList);
                }

            }
        }

        // The default selection also becomes the snapshot, so restoring via getTempSelectedMap
        // returns to it.
        copySelection(tempSelectedBrands, selectedBrands);
        adapter.notifyDataSetChanged();
    }



    /**
     * 品牌列表的适配器
     */
    private class BrandAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder is always the RecyclerViewHolder built in createItemHolder, so the cast
            // holds.
            bindItem((RecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
        }

        public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            ItemHotelListFilterBrandBinding itemBinding = DataBindingUtil.inflate(mInflater, R.layout.item_hotel_list_filter_brand, parent, false);
            return new RecyclerViewHolder(itemBinding);
        }

        public void bindItem(RecyclerViewHolder holder, final int position) {

            final ItemHotelListFilterBrandBinding binding = (ItemHotelListFilterBrandBinding) holder.binding;

            //品牌类目名称
            HotelRegion hotelRegion = brandList.get(position);
            binding.brandCategory.setText(hotelRegion.subtitle);

            //设置arrayList的标签列表数据
            binding.brandLabelView.setSelectPositionList(selectedBrands.get(position));
            // Each label click stores the label view's whole selected-position list for this
            // category, replacing the previous set; position is the adapter position captured at
            // bind time.
            binding.brandLabelView.setOnLabelClickListener(new CommentLabelView.OnLabelClickListener(){
                @Override
                public void onLabelClick(View v, int labelIndex) {
                    selectedBrands.put(position,binding.brandLabelView.getSelectPosList());
                }
            });

            //设置LabelAdapter
            final List<HotelRegion> children = hotelRegion.children;
            // Labels are the category's children in order, so a label index equals a child index,
            // which is what getSelectedText reads back.
            binding.brandLabelView.setLabelAdapter(new CommentLabelView.LabelAdapter() {
                @Override
                public int getCount() {
                    return children.size();
                }

                @NonNull
                @Override
                public CharSequence getLabelText(int position) {
                    return children.get(position).subtitle;
                }
            });

            //设置label的显示属性
            binding.brandLabelView.setLabelAttributesListener(new CommentLabelView.LabelAttributesProvider() {
                @NonNull
                @Override
                public CommentLabelView.LabelAttributes getAttributes(int position) {
                    // Labels get 15dp horizontal and 7dp vertical padding; selected labels turn
                    // blue and the others use the secondary colour.
                    CommentLabelView.LabelAttributes attrs = new CommentLabelView.LabelAttributes();
                    attrs.paddingLeft = UiUtils.dpToPx(getContext(), 15);
                    attrs.paddingRight = UiUtils.dpToPx(getContext(), 15);
                    attrs.paddingTop = UiUtils.dpToPx(getContext(), 7);
                    attrs.paddingBottom = UiUtils.dpToPx(getContext(), 7);
                    attrs.textColor = ContextCompat.getColor(getContext(), R.color.secondary);
                    attrs.selectedTextColor = ContextCompat.getColor(getContext(), R.color.blue);
                    attrs.textSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_hint);
                    return attrs;
                }
            });

            //设置label增加的布局属性
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UiUtils.dpToPx(getContext(), 5);
            binding.brandLabelView.setLabelAttributes(params);//brand类型左间距5

            //label增加的行布局
            LinearLayout.LayoutParams labelRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelRowParams.topMargin = UiUtils.dpToPx(getContext(), 5);
            labelRowParams.rightMargin = UiUtils.dpToPx(getContext(), 10);
            labelRowParams.leftMargin = UiUtils.dpToPx(getContext(), 5);
            binding.brandLabelView.setLabelRowAttributes(labelRowParams);

            //设置多选
            binding.brandLabelView.setIsMultiSelect(true);
            //设置没有限制行数
            binding.brandLabelView.setMaxRow(Integer.MAX_VALUE);
            binding.brandLabelView.hideArrow();
            // Redraws the labels only after the adapter, attributes, selection mode and row limit
            // are all set.
            binding.brandLabelView.refresh();
        }

        @Override
        public int getItemCount() {
            // One row per brand category, with the brands shown as labels inside the row.
            return brandList.size();
        }
    }

}
