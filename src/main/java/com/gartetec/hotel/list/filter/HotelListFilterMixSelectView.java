/*
 * Runs a filter panel with a category list on the left, the options of the current category on the
 * right, and a distance view. setRequestParams loads the categories, turns the previously applied
 * filters into the same category/option shape, and hands that selection to both adapters. Taps on
 * either side copy the selection from one adapter to the other. getChooseList reads the right
 * adapter's selection back, flattens it together with the distance choice into HotelRegion
 * entries, and counts them. That count is posted over EventBus. tempSelectedList keeps copies of
 * the selection so that setTempSelectedList can restore it. setRequestParams must supply a
 * non-empty filterList and a listener before the clear or confirm buttons are used.
 */
package com.gartetec.hotel.list.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.hotel.widget.ExpandTabFilterView;
import com.gartetec.webservice.hotelhandler.GetHotelList;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;

import app.databinding.HotelListMixFilterViewBinding;
import de.greenrobot.event.EventBus;
import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 酒店列表混合筛选视图: 左侧分类列表, 右侧筛选项列表, 以及距离筛选
 */
public class HotelListFilterMixSelectView extends RelativeLayout {

    /**
     * A distance choice whose code equals this value is left out of getChooseList and therefore
     * out of the selected count.
     */
    public static final String DEFAULT_VALUE = "0";

    private HotelListMixFilterViewBinding binding;
    private HotelListMixSelectLeftAdapter leftAdapter;
    private HotelListMixSelectRightAdapter rightAdapter;

    /**
     * 筛选条件项集合
     */
    private List<GetHotelListFilter.FilterEntity> filterList = new ArrayList<>();

    /**
     * 已选项集合
     */
    private List<GetHotelListFilter.FilterEntity> selectedEntities = new CopyOnWriteArrayList<>();

    /**
     * 临时已选项集合, 保存已选项的副本
     */
    @NonNull
    private List<GetHotelListFilter.FilterEntity> tempSelectedList = new CopyOnWriteArrayList<>();

    /**
     * 最终确定选中的项
     */
    @NonNull
    private List<HotelRegion> chosenList = new ArrayList<>();

    /**
     * Set only by setRequestParams. The confirm button calls it without a null check.
     */
    private OnChooseListener chooseListener;

    /**
     * 请求参数
     */
    public static class RequestParams {
        public GetHotelListFilter.ResBody resBody = new GetHotelListFilter.ResBody();

        /**
         * 上次选择的筛选项
         */
        public List<GetHotelList.FilterEntity> selectedFilters = new ArrayList<>();

        /**
         * 传给右侧列表的页面标识
         */
        public String selectedCategory;

        public OnChooseListener listener;
    }

    /**
     * Both adapters report taps through this. The left adapter reports category rows and the right
     * adapter reports option rows.
     */
    interface OnPositionSelectListener {
        /**
         * 选中Item
         */
        void onPositionSelected(int index);
    }

    public HotelListFilterMixSelectView(Context context) {
        super(context);
        initView();
    }

    public HotelListFilterMixSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelListFilterMixSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the live list, not a copy. syncTempSelected clears and refills this same list, so a
     * caller holding it sees those changes.
     */
    @NonNull
    public List<GetHotelListFilter.FilterEntity> getTempSelectedList() {
        return tempSelectedList;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The binding is inflated with attach set to true, so the layout becomes this view's
        // child.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_hotel_list_mix_filter_view, this, true);
        // 设置 RecyclerView 的 LayoutManager
        binding.leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 初始化 Adapter
        leftAdapter = new HotelListMixSelectLeftAdapter(getContext());
        rightAdapter = new HotelListMixSelectRightAdapter(getContext());
        binding.leftRecyclerView.setAdapter(leftAdapter);
        binding.rightRecyclerView.setAdapter(rightAdapter);
        // 监听事件
        bindListeners();
    }

    /**
     * 选择距离筛选项
     */
    public void onDistanceSelected(HotelListFilterDistanceView.DistanceFilterState state) {
        // 应用距离筛选项
        binding.distanceView.applyState(state);
        //发出选中项数量改变的事件
        notifyFilterCountChanged();
    }

    /**
     * 接收 标签选择状态信息
     */
    public void setDeletionItemObj(@NonNull DeletionItem deletionItem) {
        //移除条目
        DeletionItem item = new DeletionItem(deletionItem);
        // The deletion item is copied, and the first option that matches it on category id,
        // content and value is removed. The labeled break stops after that first match, so at most
        // one option is removed per call.
        if (deletionItem != null && selectedEntities != null && !selectedEntities.isEmpty()) {
            outer:
            for (GetHotelListFilter.FilterEntity entity : selectedEntities) {
                for (GetHotelListFilter.FilterInfoEntity info : entity.filterInfoList) {
                    if (info != null && TextUtils.equals(item.categoryId, entity.categoryId)
                            && TextUtils.equals(item.content, info.content)
                            && TextUtils.equals(item.value, info.value)) {
                        entity.filterInfoList.remove(info);
                        break outer;
                    }
                }
            }
        }
        //更新距离条目
        binding.distanceView.setDeletionItemObj(deletionItem);
        // The adapters are refreshed before chosenList is rebuilt. getChooseList reads the right
        // adapter's selection, which the refresh has just set.
        refreshAdapters();
        chosenList.clear();
        chosenList.addAll(getChooseList());
        //发出选中项数量改变的事件
        notifyFilterCountChanged();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        // 左侧 Item选中事件监听
        leftAdapter.setListener(new OnPositionSelectListener() {
            @Override
            public void onPositionSelected(int position) {
                binding.rightRecyclerView.setVisibility(View.VISIBLE);
                if (!JsonUtils.isTrueString(leftAdapter.getSelectedEntity().ifRadio)) {
                    rightAdapter.setRadioMode(true);
                } else {
                    rightAdapter.setRadioMode(false);
                }
                // The right adapter gets the left adapter's selection list before the category
                // changes, so options chosen under other categories are kept.
                rightAdapter.setSelectedFilters(leftAdapter.getParentEntities());
                rightAdapter.setFilterEntity(leftAdapter.getSelectedEntity());
                // 刷新左右列表
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }
        });
        //右侧 Item选中事件监听
        rightAdapter.setListener(new OnPositionSelectListener() {
            @Override
            public void onPositionSelected(int index) {
                // After an option tap, the right adapter's selection is copied back to the left
                // list so that the category rows can reflect it.
                leftAdapter.setParentEntities(rightAdapter.getSelectedFilters());
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        //清空按钮点击事件
        binding.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the selection lists and the distance filter, then returns both
                // lists to the first category. It posts no count event and does not call the
                // listener, and chosenList keeps its old content until confirm.
                selectedEntities.clear();
                leftAdapter.getParentEntities().clear();
                rightAdapter.getSelectedFilters().clear();
                binding.distanceView.clearFilter();
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                //默认选中第一项, 该设置需要分别对左右列表都要进行设置
                leftAdapter.setSelectedEntity(filterList.get(0));
                rightAdapter.setFilterEntity(filterList.get(0));
            }
        });
        //确定按钮点击事件
        binding.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // chosenList is rebuilt, and the temp copy is taken from it as the new baseline.
                // The listener then receives the chosenList field itself, which the next confirm
                // or deletion clears and refills.
                chosenList.clear();
                chosenList.addAll(getChooseList());
                syncTempSelected();
                // 回调通知外部选中项列表改变
                chooseListener.onChoose(chosenList);
            }
        });
    }

    /**
     * 设置请求参数
     */
    public void setRequestParams(@NonNull RequestParams params) {
        chooseListener = params.listener;
        // filterList must be assigned before buildSelectedFilters, because that method reads the
        // field to find which categories and options still exist.
        filterList = params.resBody.filterList;
        selectedEntities = buildSelectedFilters(params.selectedFilters);
        //设置距离筛选数据
        binding.distanceView.setListData(params.resBody.distanceFilter);
        binding.distanceView.setSelectList(params.selectedFilters);
        syncTempSelected();
        //刷新ui
        leftAdapter.setDisplayEntities(filterList);
        //默认选中第一项, 该设置需要分别对左右列表都要进行设置
        leftAdapter.setSelectedEntity(filterList.get(0));
        rightAdapter.setFilterEntity(filterList.get(0));
        leftAdapter.setParentEntities(selectedEntities);
        rightAdapter.setSelectedFilters(selectedEntities);
        rightAdapter.setTrackPage(params.selectedCategory);
        notifyFilterCountChanged();
    }

    /**
     * 将已选筛选项转换成 filterList 的结构, 去除筛选列表中没有的项
     */
    @NonNull
    private List<GetHotelListFilter.FilterEntity> buildSelectedFilters(List<GetHotelList.FilterEntity> selectedFilters) {
        // Keeps only previous selections that still exist in filterList, copying each matching
        // option by value. For example, with category "star" offering values 3, 4 and 5, previous
        // filters [{star, 4}, {brand, x}], and no "brand" category, the result is [{star, [copy of
        // option 4]}].
        Map<String, List<GetHotelListFilter.FilterInfoEntity>> categoryIds = new HashMap<>();
        for (GetHotelListFilter.FilterEntity filterEntity : filterList) {
            categoryIds.put(filterEntity.categoryId, filterEntity.filterInfoList);
        }
        Map<String, List<GetHotelListFilter.FilterInfoEntity>> selected = new HashMap<>();
        for (GetHotelList.FilterEntity filterEntity : selectedFilters) {
            if (categoryIds.containsKey(filterEntity.categoryId)) {
                List<GetHotelListFilter.FilterInfoEntity> list = new ArrayList<>();
                for (GetHotelListFilter.FilterInfoEntity info : categoryIds.get(filterEntity.categoryId)) {
                    if (TextUtils.equals(info.value, filterEntity.filterValue)) {
                        GetHotelListFilter.FilterInfoEntity filterInfo = new GetHotelListFilter.FilterInfoEntity();
                        filterInfo.content = info.content;
                        filterInfo.ifSelected = info.ifSelected;
                        filterInfo.value = info.value;
                        list.add(filterInfo);
                        if (selected.containsKey(filterEntity.categoryId)) {
                            selected.get(filterEntity.categoryId).addAll(list);
                        } else {
                            selected.put(filterEntity.categoryId, list);
                        }
                    }
                }
            }
        }
        // The result is grouped by category id from a HashMap key set, so category order need not
        // follow filterList.
        List<GetHotelListFilter.FilterEntity> filterEntities = new CopyOnWriteArrayList<>();
        Set<String> set = selected.keySet();
        for (String string : set) {
            GetHotelListFilter.FilterEntity entity = new GetHotelListFilter.FilterEntity();
            entity.categoryId = string;
            entity.filterInfoList = selected.get(string);
            filterEntities.add(entity);
        }
        return filterEntities;
    }

    /**
     * 发送选中项数量改变的事件, 以使筛选Tab可以知道选中项数量
     */
    private void notifyFilterCountChanged() {
        ExpandTabFilterView.SelectedCountEvent countEvent = new ExpandTabFilterView.SelectedCountEvent();
        // The count is the number of selected options plus one when a distance is set. Calling
        // getChooseList here also replaces selectedEntities with the right adapter's list.
        countEvent.selectedCount = String.valueOf(getChooseList().size());
        EventBus.getDefault().post(countEvent);
    }

    /**
     * 设置临时的选中项集合
     */
    public void setTempSelectedList(@NonNull List<GetHotelListFilter.FilterEntity> selectedList) {
        // The live selection is replaced with copies of the given list, and the distance view is
        // restored from its own temp data. refreshAdapters then takes a new temp snapshot from
        // this restored state.
        selectedEntities.clear();
        for (GetHotelListFilter.FilterEntity item : selectedList) {
            selectedEntities.add(new GetHotelListFilter.FilterEntity(item));
        }
        binding.distanceView.setFilterData(binding.distanceView.getTempFilterData());
        refreshAdapters();
    }

    private void refreshAdapters() {
        // The snapshot is taken before the lists are handed to the adapters, so the temp copy
        // matches what the adapters start from.
        syncTempSelected();
        leftAdapter.setParentEntities(selectedEntities);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setSelectedFilters(selectedEntities);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 同步临时筛选项
     */
    private void syncTempSelected() {
        // The snapshot is made of per-entity copies built with the FilterEntity copy constructor,
        // rather than references to the live entities.
        tempSelectedList.clear();
        for (GetHotelListFilter.FilterEntity entity : selectedEntities) {
            tempSelectedList.add(new GetHotelListFilter.FilterEntity(entity));
        }
        binding.distanceView.resetTempData();
    }

    /**
     * 返回选定内容集合, 包含距离筛选项
     */
    @NonNull
    public List<HotelRegion> getChooseList() {
        // Side effect: selectedEntities becomes the right adapter's list, so after this call both
        // names refer to the same list.
        selectedEntities = rightAdapter.getSelectedFilters();
        List<HotelRegion> regions = new ArrayList<>();

        for (GetHotelListFilter.FilterEntity entity : selectedEntities) {
            for (GetHotelListFilter.FilterInfoEntity filterInfo : entity.filterInfoList) {
                HotelRegion filter = new HotelRegion();
                filter.name = entity.categoryId;
                filter.code = filterInfo.value;
                filter.subtitle = filterInfo.content;
                regions.add(filter);
            }
        }

        // The distance choice is added only when it exists, has a non-empty subtitle, and has a
        // code other than DEFAULT_VALUE. For example, code "0" is skipped even with a subtitle.
        HotelRegion distance = binding.distanceView.getFilterData();
        if (distance != null
                && !TextUtils.isEmpty(distance.subtitle)
                && !TextUtils.equals(distance.code, DEFAULT_VALUE)) {
            regions.add(distance);
        }

        return regions;
    }

    /**
     * 确定选择后的回调
     */
    public interface OnChooseListener {

        /**
         * 选中的项目列表
         */
        void onChoose(List<HotelRegion> regionList);
    }
}
