/*
 * Shows a list of filter conditions as removable labels, wrapped into centered horizontal rows
 * stacked vertically. setConditions drops any earlier views and builds one FilterConditionView per
 * condition, whose click reports that condition to the OnDeleteListener. It then packs those views
 * into rows with getConditionLayout and adds the rows. Packing adds up each view's reported width
 * and starts a new row once the total passes the screen width less 15dp on each side.
 */
package com.gartetec.hotel.widget.condition;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.SystemUtils;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件布局（包含多个{@link FilterConditionView}）
 */
public class FilterConditionLayout extends LinearLayout {

    /**
     * Held by reference, and delete clicks look entries up by position only when they happen, so a
     * later change to this list changes which condition a click reports.
     */
    private List<? extends FilterCondition>        conditions;
    /**
     * One view per condition, in the same order as conditions; emptied at each setConditions.
     */
    @NonNull
    private ArrayList<FilterConditionView>         conditionViews = new ArrayList<>();
    private OnDeleteListener listener;

    public FilterConditionLayout(Context context) {
        super(context);
        init();
    }

    public FilterConditionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterConditionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置多条筛选条件
     */
    public void setConditions(List<? extends FilterCondition> conditions,
            OnDeleteListener listener) {
        removeAllViews();
        conditionViews.clear();

        this.conditions = conditions;
        addConditionViews(getContext());

        // Assigned after the views are built, which works because the click handlers read this
        // field only at click time.
        this.listener = listener;

        for (LinearLayout conditionRow : getConditionLayout()) {
            addView(conditionRow);
        }
    }

    /**
     * 为每个筛选条件创建视图
     */
    private void addConditionViews(Context context) {
        for (int i = 0; i < conditions.size(); i++) {
            FilterConditionView conditionView = new FilterConditionView(context);
            conditionView.setConditionText(conditions.get(i).getLabel());

            final int index = i;
            conditionView.setDeleteClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(conditions.get(index));
                }
            });
            conditionViews.add(conditionView);
        }
    }

    /**
     * 根据屏幕宽度分行添加条目
     */
    @NonNull
    public ArrayList<LinearLayout> getConditionLayout() {
        ArrayList<LinearLayout> rowLayouts = new ArrayList<>();

        LinearLayout rowLayout = createRowLayout();
        rowLayouts.add(rowLayout);
        int itemWidth = 0;
        for (int i = 0; i < conditionViews.size(); i++) {
            FilterConditionView conditionView = conditionViews.get(i);
            // Width includes padding and the gap between items, or the cap once setWidthMax has
            // applied one.
            float curItemWidth = conditionView.getTextLength();
            // The compound assignment to an int truncates the float width on each addition.
            itemWidth += curItemWidth;
            // Available row width: screen pixels minus two 15dp margins, e.g. 1080 - 45 - 45 = 990
            // where 15dp is 45px.
            int containerWidth = SystemUtils.getDisplayMetrics(getContext()).widthPixels -
                    UiUtils.dpToPx(getContext(), 15f) - UiUtils.dpToPx(getContext(), 15f);
            if (itemWidth <= containerWidth) {
                rowLayout.addView(conditionView);
            } else {
                // On overflow a new row is opened and, through the reset and i--, the same view is
                // retried there; with a 990 width and views of 400, 400 and 300, the third makes
                // 1100, so it moves to a second row where the total starts again at 300.
                rowLayout = createRowLayout();
                rowLayouts.add(rowLayout);
                if (curItemWidth >= containerWidth) {
                    // A view at least as wide as a whole row is capped first, so on the retry it
                    // reports the row width less 10px, fits, and the loop moves on.
                    conditionView.setWidthMax(containerWidth);
                }
                itemWidth = 0;
                i--;
            }
        }
        // The first row is created before the loop, so the list holds at least one row even with
        // no conditions.
        return rowLayouts;
    }

    @NonNull
    private LinearLayout createRowLayout() {
        // 每行预留15dp空隙
        int marginBottom = UiUtils.dpToPx(getContext(), 15f);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, marginBottom);

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(lp);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rowLayout.setPadding(0, 0, 0, 0);
        return rowLayout;
    }

    /**
     * 删除接口
     */
    public interface OnDeleteListener {

        /**
         * Receives the condition whose label was clicked; the layout removes nothing itself, and
         * rows are rebuilt only by another setConditions call.
         */
        void onDelete(FilterCondition condition);
    }

}
