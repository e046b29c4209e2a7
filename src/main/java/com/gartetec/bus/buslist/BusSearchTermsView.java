/*
 * A filter bar with three tappable columns, each opening a single-choice popup listing the items
 * of one category. A choice is stored in selectedCategories, keyed by column index, as a copy of
 * the category holding only the chosen item. All stored choices are then passed to the
 * SearchConditionCallback. setCategories must receive exactly three categories before any click or
 * restoreSelection, since it creates selectedCategories and sets the labels. Each column's
 * selected look is kept as a Boolean tag on its text view so refreshStatus can redraw it after the
 * popup closes.
 */
package com.gartetec.bus.buslist;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.databinding.ViewSearchTermsBinding;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.ui.popupwindow.singleselection.SingleSelectionPopupWindow;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule.Category;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件筛选view
 */
public class BusSearchTermsView extends LinearLayout implements View.OnClickListener {

    /**
     * May be null; notifySearchConditionChanged checks before calling it.
     */
    private SearchConditionCallback searchConditionCallback;

    /**
     * Column index used by setBottomStatus and by the popup's selection handler. It starts at 0
     * and is updated at the end of onCategoryClicked or by restoreSelection.
     */
    private int selectedIndex; // 当前所选条件
    private List<TextView> categoryTexts; // 条件选择文字
    private List<ImageView> categoryArrows; // 条件选择箭头
    private List<ImageView> categoryMarks; // 条件选择标记
    private SingleSelectionPopupWindow selectionPopup;
    // 存储筛选条件。key为条件项序号，value为此条件项下已选条件对象【GetBusSchedule.Category】，从以下3个条件项中选取其一：
    // ( 0 -> 到达站, 1 -> 出发站, 2 -> 出发时间)
    private SparseArray<GetBusSchedule.Category> selectedCategories;
    @NonNull
    private List<GetBusSchedule.Category> categories = new ArrayList<>();  // 条件项列表【每项又细分条件类目】

    /**
     * Passed to Tracker on column clicks and stays null until setEventId is called.
     */
    private String eventId;

    public interface SearchConditionCallback {
        void onSearchConditionSelected(List<GetBusSchedule.Category> categories, boolean refreshUi);
    }

    public BusSearchTermsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnSearchConditionSelectedCallback(SearchConditionCallback searchConditionCallback) {
        this.searchConditionCallback = searchConditionCallback;
    }

    private void initView(@NonNull Context context) {
        ViewSearchTermsBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.view_search_terms, this, true);

        binding.leftLayout.setOnClickListener(this);
        binding.middleLayout.setOnClickListener(this);
        binding.rightLayout.setOnClickListener(this);

        // The three lists are index-aligned: 0 is left, 1 is middle and 2 is right. This matches
        // the indexes onClick passes and the keys of selectedCategories.
        categoryTexts = new ArrayList<>(3);
        categoryTexts.add(binding.leftText);
        categoryTexts.add(binding.middleText);
        categoryTexts.add(binding.rightText);

        categoryArrows = new ArrayList<>(3);
        categoryArrows.add(binding.leftArrow);
        categoryArrows.add(binding.middleArrow);
        categoryArrows.add(binding.rightArrow);

        categoryMarks = new ArrayList<>(3);
        categoryMarks.add(binding.leftMark);
        categoryMarks.add(binding.middleMark);
        categoryMarks.add(binding.rightMark);

        // 列表弹出框
        selectionPopup = new SingleSelectionPopupWindow(context) {
            @Override
            public void onItemSelected(int index, String text) {
                // Item 0 is treated as the column's default, so picking it hides the mark and
                // picking any other item shows it. For example, choosing item 2 in column 1 stores
                // a category under key 1 with only items[2] in it.
                setBottomStatus(index != 0);

                Category category = new Category();
                category.categoryId = categories.get(selectedIndex).categoryId;
                category.categoryName = categories.get(selectedIndex).categoryName;
                List<CategoryItem> categoryItems = new ArrayList<>(1);
                categoryItems.add(categories.get(selectedIndex).categoryItems.get(index));
                category.categoryItems = categoryItems;
                selectedCategories.put(selectedIndex, category);

                notifySearchConditionChanged(true);
            }
        };
        selectionPopup.setAnimationStyle(R.style.PopupAnimation);
        selectionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Redraws every column from its tag after any dismissal. This undoes the temporary
                // highlight from onCategoryClicked when the popup closes without a choice.
                refreshStatus();
            }
        });

        // The bar starts hidden and appears only once setCategories accepts a list.
        resetTerms();
    }

    /**
     * 设置/更新条件项目列表
     */
    public void setCategories(@Nullable List<Category> categories) {
        // Any list that is not exactly three long is ignored, leaving visibility and labels as
        // they were. An existing selectedCategories is kept, so earlier choices survive an update.
        if (categories == null || categories.size() != 3) {
            return;
        }

        setVisibility(VISIBLE);

        this.categories = categories;
        if (selectedCategories == null) {
            selectedCategories = new SparseArray<>();
        }
        for (int i = 0; i < categoryTexts.size(); i++) {
            categoryTexts.get(i).setText(this.categories.get(i).categoryName);
        }
    }

    /**
     * 重置 筛选条件view
     */
    public void resetTerms() {
        // Clears the tags so that refreshStatus then treats every column as unchosen.
        // selectedCategories is not cleared.
        setVisibility(GONE);
        for (int i = 0; i < categoryTexts.size(); i++) {
            categoryTexts.get(i).setSelected(false);
            categoryTexts.get(i).setTag(null);
        }

        for (int i = 0; i < categoryTexts.size(); i++) {
            categoryArrows.get(i).setSelected(false);
        }
        for (int i = 0; i < categoryTexts.size(); i++) {
            categoryMarks.get(i).setVisibility(GONE);
        }
    }

    /**
     * @param visible true： 有动画 ； false ： 无动画
     */
    public void setBottomStatus(boolean visible) {
        // Acts only on the column at selectedIndex. When shown, the mark scales from 0.2 to 1
        // around its center over 1000 ms with overshoot.
        if (visible) {
            ScaleAnimation animation = new ScaleAnimation(0.2f, 1f, 0.2f,
                    1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setInterpolator(new OvershootInterpolator());
            categoryMarks.get(selectedIndex).setVisibility(View.VISIBLE);
            categoryMarks.get(selectedIndex).startAnimation(animation);
        } else {
            categoryMarks.get(selectedIndex).setVisibility(View.GONE);
        }

        categoryTexts.get(selectedIndex).setSelected(visible);
        // The Boolean tag is what refreshStatus reads later, so it must be set along with the
        // selected state.
        categoryTexts.get(selectedIndex).setTag(visible);
        categoryArrows.get(selectedIndex).setSelected(visible);
    }

    /**
     * 刷新UI显示状态，按默认条件选中状态刷新
     */
    public void refreshStatus() {
        // A null tag means the column was never chosen or was reset, and it is drawn unselected.
        for (int i = 0; i < categoryTexts.size(); i++) {
            if (categoryTexts.get(i).getTag() != null) {
                boolean selected = (boolean) categoryTexts.get(i).getTag();
                categoryTexts.get(i).setSelected(selected);
                categoryArrows.get(i).setSelected(selected);
                categoryMarks.get(i).setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                categoryTexts.get(i).setSelected(false);
                categoryArrows.get(i).setSelected(false);
                categoryMarks.get(i).setVisibility(View.GONE);
            }
        }
    }


    /**
     * 恢复已选项
     */
    public void restoreSelection(@Nullable String categoryId,
                                 @Nullable CategoryItem categoryItem,
                                 boolean refreshUi) {
        // Looks up the column by categoryId. If none matches, selectedIndex keeps its last value.
        // A null itemId counts as "", and the mark is shown only when the id differs from the
        // first item's id. selectedCategories must already exist from setCategories.
        if (categoryId == null || categoryItem == null) {
            return;
        }

        for (int i = 0; i < categories.size(); i++) {
            if (categoryId.equals(categories.get(i).categoryId)) {
                this.selectedIndex = i;
                break;
            }
        }

        String id = categoryItem.itemId == null ? "" : categoryItem.itemId;
        setBottomStatus(!id.equals(
                categories.get(selectedIndex).categoryItems.get(0).itemId));

        Category category = new Category();
        category.categoryId = categories.get(selectedIndex).categoryId;
        category.categoryName = categories.get(selectedIndex).categoryName;
        List<CategoryItem> categoryItems = new ArrayList<>(1);
        categoryItems.add(categoryItem);
        category.categoryItems = categoryItems;
        selectedCategories.put(selectedIndex, category);

        // Runs after setBottomStatus so every column, not just this one, is redrawn from its tag.
        refreshStatus();

        notifySearchConditionChanged(refreshUi);
    }

    /**
     * SparseArray keys are kept in ascending order, so the list follows column order, and columns
     * without a stored choice are skipped.
     */
    private void notifySearchConditionChanged(boolean refreshUi) {
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < selectedCategories.size(); i++) {
            if (selectedCategories.get(selectedCategories.keyAt(i)) != null) {
                categories.add(selectedCategories.get(selectedCategories.keyAt(i)));
            }
        }

        if (searchConditionCallback != null) {
            searchConditionCallback.onSearchConditionSelected(categories, refreshUi);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // Each column click is tracked before its popup is toggled, using the index that matches
        // the lists built in initView.
        switch (v.getId()) {
            case R.id.left_layout:
                Tracker.trackEvent(getContext(), eventId, "dadaostation");
                onCategoryClicked(0);
                break;
            case R.id.middle_layout:
                Tracker.trackEvent(getContext(), eventId, "chufastation");
                onCategoryClicked(1);
                break;
            case R.id.right_layout:
                Tracker.trackEvent(getContext(), eventId, "chufatime");
                onCategoryClicked(2);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the open column again closes its popup, and tapping it while closed reopens it.
     * Tapping another column dismisses first, which fires refreshStatus, and only then highlights
     * the new column, so the old highlight is cleared before the new one is drawn. The cast in
     * showBelow requires the view's context to be an Activity.
     */
    private void onCategoryClicked(int index) {

        if (selectedIndex == index) {
            if (selectionPopup.isShowing()) {
                selectionPopup.dismiss();
            } else {
                List<String> list = new ArrayList<>();
                for (CategoryItem categoryItem : categories.get(index).categoryItems) {
                    list.add(categoryItem.itemName);
                }
                selectionPopup.setItems(list);
                selectionPopup.setSelectedText(getSelectedItemName(index));
                selectionPopup.showBelow((Activity) getContext(), this);

                categoryTexts.get(selectedIndex).setSelected(true);
                categoryArrows.get(selectedIndex).setSelected(true);
            }
        } else {
            selectionPopup.dismiss();
            List<String> list = new ArrayList<>();
            for (CategoryItem categoryItem : categories.get(index).categoryItems) {
                list.add(categoryItem.itemName);
            }
            selectionPopup.setItems(list);
            selectionPopup.setSelectedText(getSelectedItemName(index));
            selectionPopup.showBelow((Activity) getContext(), this);

            categoryTexts.get(index).setSelected(true);
            categoryArrows.get(index).setSelected(true);
        }
        // Updated last, after the popup is shown, because the popup's selection handler reads it
        // when an item is picked.
        selectedIndex = index;
    }

    private String getSelectedItemName(int index) {
        // Returns the name of the one stored item, or "" when the column has no stored choice.
        Category category = selectedCategories.get(index);
        if (category != null) {
            List<CategoryItem> categoryItems = category.categoryItems;
            if (categoryItems.size() > 0) {
                return categoryItems.get(0).itemName;
            }
        }
        return "";
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
