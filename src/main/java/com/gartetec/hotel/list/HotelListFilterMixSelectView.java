/*
 * Filter panel that combines single- and multi-choice lists: the left list shows categories and
 * the right list shows the options of the selected category. selectedList holds the chosen options
 * per category, and tempSelectedList holds copies of them. A left tap sets the right adapter to
 * single or multi choice from the category's ifRadio and points it at that category; a right tap
 * copies the right adapter's selection back to the left. Confirm flattens the selection into
 * chosenList, refreshes the copies and reports chosenList. setRequestParams must run before the
 * reset button is used, because both read categoryList.get(0).
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.HotelListMixFilterViewBinding;

import com.gartetec.R;
import com.gartetec.hotel.widget.ExpandTabFilterView;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * 自定义的单/多 列表筛选在同一个view中;
 * */
public class HotelListFilterMixSelectView extends RelativeLayout {
    public static final String ALL_VALUE = "0";
    private HotelListMixFilterViewBinding binding;

    /**
     * Chosen options per category. Its iterators work on a snapshot, so changes made during
     * iteration do not throw. getChooseList replaces it with the right adapter's own list, after
     * which the two share one list.
     */
    private List<GetHotelListFilter.FilterEntity> selectedList = new CopyOnWriteArrayList<>();
    private List<FilterSelection> chosenList = new ArrayList<>();
    private List<GetHotelListFilter.FilterEntity> categoryList = new ArrayList<>();
    /**
     * Copies of selectedList made with FilterEntity's copy constructor. They are refreshed after
     * setSelectedList, a deletion and confirm, and exposed through getTempSelectedList.
     */
    private List<GetHotelListFilter.FilterEntity> tempSelectedList = new CopyOnWriteArrayList<>();
    private HotelListMixSelectLeftAdapter leftAdapter;
    private HotelListMixSelectRightAdapter rightAdapter;
    private SelectionListener selectionListener;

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

    public List<GetHotelListFilter.FilterEntity> getTempSelectedList() {
        return tempSelectedList;
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_hotel_list_mix_filter_view, this, true);
        binding.leftList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        binding.rightList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        leftAdapter = new HotelListMixSelectLeftAdapter(getContext());
        rightAdapter = new HotelListMixSelectRightAdapter(getContext());
        binding.leftList.setAdapter(leftAdapter);
        binding.rightList.setAdapter(rightAdapter);
        bindListeners();
    }

    /**
     * 按照已经选择了的条件列表selectedList过滤掉需要删除的item；
     */
    public void setDeletionItemObj(DeletionItem deletionItemObj) {
        DeletionItem deletionItem = new DeletionItem(deletionItemObj);
        if (null == deletionItemObj || null == selectedList ||
                selectedList.isEmpty()) {
            return;
        }
        // Only the first option whose category id, content and value all match is removed. Leaving
        // both loops right after the removal means iteration never continues over the changed
        // filterInfoList.
        outer:
        for (GetHotelListFilter.FilterEntity filterEntity : this.selectedList) {
            for (GetHotelListFilter.FilterInfoEntity bean : filterEntity.filterInfoList) {
                if (null == bean) {
                    continue;
                }
                if (TextUtils.equals(deletionItem.categoryId, filterEntity.categoryId)
                        && TextUtils.equals(deletionItem.content, bean.content)
                        && TextUtils.equals(deletionItem.value, bean.value)) {
                    filterEntity.filterInfoList.remove(bean);
                    break outer;
                }
            }
        }
        // After a deletion, the copies, both adapters, chosenList and the tab count are all
        // refreshed. For example, 3 chosen options with one deleted post the tab text "2".
        copySelectedToTemp();
        leftAdapter.setAllFilters(selectedList);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setSelectedFilters(selectedList);
        rightAdapter.notifyDataSetChanged();
        getChooseList();
        ExpandTabFilterView.TabTextEvent tabTextEvent = new ExpandTabFilterView.TabTextEvent();
        tabTextEvent.text = String.valueOf(chosenList.size());
        de.greenrobot.event.EventBus.getDefault().post(tabTextEvent);
    }

    private void bindListeners() {
        leftAdapter.setListener(new ItemClickListener() {
            @Override
            public void onPositionSelected(int position) {
                binding.rightList.setVisibility(VISIBLE);
                // 左侧列表选中时取决于右侧的列表是否是否支持多选
                if (!JsonUtils.isTrue(leftAdapter.getSelectedFilter().ifRadio)) {
                    rightAdapter.setMultiSelect(true);
                } else {
                    rightAdapter.setMultiSelect(false);
                }
                // The right adapter gets the whole selection, so options already chosen in any
                // category stay marked when the category changes.
                rightAdapter.setSelectedFilters(leftAdapter.getAllFilters());
                rightAdapter.updateCurrentFilter(leftAdapter.getSelectedFilter());
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }
        });
        rightAdapter.setListener(new ItemClickListener() {
            @Override
            public void onPositionSelected(int position) {
                // Copying the right adapter's selection back means both adapters hold the same
                // selection after each tap.
                leftAdapter.setAllFilters(rightAdapter.getSelectedFilters());
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        binding.resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the selection in the view and in both adapters, but not
                // tempSelectedList or chosenList, and reports nothing until confirm. It then
                // reselects the first category, which must exist.
                selectedList.clear();
                leftAdapter.getAllFilters().clear();
                rightAdapter.getSelectedFilters().clear();
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                leftAdapter.setSelectedFilter(categoryList.get(0));
                rightAdapter.updateCurrentFilter(categoryList.get(0));
            }
        });
        binding.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // getChooseList runs first because it pulls selectedList from the right adapter,
                // and only that updated list should be copied into tempSelectedList.
                getChooseList();
                copySelectedToTemp();
                selectionListener.onSelectionChanged(chosenList);
            }
        });
    }

    public void setRequestParams(RequestParams requestParams) {
        selectionListener = requestParams.selectionListener;
        // The caller's category list is used as given, and the first category is selected on both
        // sides. An empty list makes get(0) throw IndexOutOfBoundsException.
        categoryList = requestParams.categoryList;
        // 默认选中的
        leftAdapter.setAllFilters(selectedList);
        leftAdapter.setDisplayFilters(categoryList);
        leftAdapter.setSelectedFilter(categoryList.get(0));
        rightAdapter.setSelectedFilters(selectedList);
        rightAdapter.updateCurrentFilter(categoryList.get(0));
    }


    /*
    * 提供给外面告知选中的值
    * */
    public void setSelectedList(List<GetHotelListFilter.FilterEntity> selectedList) {
        // Stores copies made with FilterEntity's copy constructor instead of the caller's entity
        // objects, then rebuilds the copies and refreshes both adapters.
        this.selectedList.clear();
        for (GetHotelListFilter.FilterEntity bean : selectedList) {
            this.selectedList.add(new GetHotelListFilter.FilterEntity(bean));
        }
        copySelectedToTemp();
        leftAdapter.setAllFilters(this.selectedList);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setSelectedFilters(this.selectedList);
        rightAdapter.notifyDataSetChanged();
    }

    private void copySelectedToTemp() {
        tempSelectedList.clear();
        for (GetHotelListFilter.FilterEntity bean : selectedList) {
            tempSelectedList.add(new GetHotelListFilter.FilterEntity(bean));
        }
    }

    // 通过选中的筛选列表判断最后需要展示的抽屉的tab选中的个数
    private void getChooseList() {
        // Produces one FilterSelection per chosen option across all categories. For example, two
        // price options and one star option give 3 entries.
        selectedList = rightAdapter.getSelectedFilters();
        chosenList.clear();
        for (GetHotelListFilter.FilterEntity entity : selectedList) {
            for (GetHotelListFilter.FilterInfoEntity bean : entity.filterInfoList) {
                FilterSelection selection = new FilterSelection();
                selection.categoryId = entity.categoryId;
                selection.value = bean.value;
                selection.content = bean.content;
                chosenList.add(selection);
            }
        }
    }

    public interface ItemClickListener {
        void onPositionSelected(int position);
    }

    public static class RequestParams {
        public SelectionListener selectionListener;
        // 接口返回的筛选数据
        public List<GetHotelListFilter.FilterEntity> categoryList = new ArrayList<>();
    }

    public interface SelectionListener { // 返回选择了的条目给列表抽屉
        void onSelectionChanged(List<FilterSelection> chosenList);
    }
}
