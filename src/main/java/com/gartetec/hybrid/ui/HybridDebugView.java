/*
 * Builds a debug panel that lists test actions for six hybrid plugins in an expandable list,
 * grouped by plugin name. Every constructor runs initViews, which creates the list inside an inner
 * ScrollView and keeps it in listView. setupPlugins then fills a DebugAdapter from each plugin's
 * item builder and attaches it. Each child row is a TextView that runs its DebugItem's click
 * listener, and setDebugResult shows a given result string in a dialog.
 */
package com.gartetec.hybrid.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;

import debug.DateTimeDebugItems;
import debug.HttpDebugItems;
import debug.LocateDebugItems;
import debug.NaviDebugItems;
import debug.PaymentDebugItems;
import debug.UtilsDebugPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Hybrid Debug View
 */
public class HybridDebugView extends ScrollView {

    /**
     * Replaced on every initViews call, so setupPlugins must run after the last one, or its
     * adapter ends up on a list that is no longer shown.
     */
    private ExpandableListView listView;

    public HybridDebugView(Context context) {
        super(context);
        initViews(context);
    }

    public HybridDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HybridDebugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @SuppressWarnings("CheckResult")
    public <T extends WebViewActivity> void setupPlugins(T hybridActivity) {
        // The activity is both the adapter's context for building rows and the host that each item
        // builder receives.
        DebugAdapter debugAdapter = new DebugAdapter(hybridActivity);
        // Groups appear in the order they are added here, each title paired with the item list its
        // builder returns.
        debugAdapter.addGroup("DateTimePlugin", new DateTimeDebugItems(hybridActivity).buildItems())
                .addGroup("HttpPlugin", new HttpDebugItems(hybridActivity).buildItems())
                .addGroup("LocatePlugin", new LocateDebugItems(hybridActivity).buildItems())
                .addGroup("NaviPlugin", new NaviDebugItems(hybridActivity).buildItems())
                .addGroup("PaymentPlugin", new PaymentDebugItems(hybridActivity).buildItems())
                .addGroup("UtilsPlugin", new UtilsDebugPlugin(hybridActivity).buildItems());
        listView.setAdapter(debugAdapter);
    }

    /**
     * 显示单测结果
     *
     * @param result 结果说明
     */
    public void setDebugResult(String result) {
        // 加载测试结果
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle("Hybrid Debug Result");
        dialogBuilder.setMessage(result);
        // A null listener leaves the OK button with only the dialog's default dismissal.
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.show();
    }

    protected void initViews(Context context) {
        ScrollView scrollView = new ScrollView(context);
        // Padding goes on the inner scroll view, so the list is inset from the panel's edges.
        int padding = getResources().getDimensionPixelSize(R.dimen.row_spacing);
        scrollView.setPadding(padding, padding, padding, padding);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        listView = new ExpandableListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 展开全部内容, 由外层 ScrollView 负责滚动
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        container.addView(listView);

        scrollView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // ScrollView accepts only one direct child: a second initViews (WebViewFragment calls it
        // after the constructor did) replaces the first one's rows.
        removeAllViews();
        addView(scrollView);
    }

    /**
     * One row in the list: the label text and the listener attached to that row's view.
     */
    public static class DebugItem {
        String label;
        OnClickListener clickListener;

        public DebugItem(String label, OnClickListener clickListener) {
            this.label = label;
            this.clickListener = clickListener;
        }
    }

    /**
     * Keeps group titles and item lists in two parallel lists; addGroup appends to both, so index
     * i in each refers to the same plugin.
     */
    private class DebugAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<String> groupTitles;
        private List<List<DebugItem>> groupItems;

        private DebugAdapter(Context context) {
            this.context = context;
            this.groupTitles = new ArrayList<>();
            this.groupItems = new ArrayList<>();
        }

        @NonNull
        private DebugAdapter addGroup(String title, List<DebugItem> items) {
            groupTitles.add(title);
            groupItems.add(items);
            return this;
        }

        public DebugItem getDebugItem(int groupPosition, int childPosition) {
            return groupItems.get(groupPosition).get(childPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getDebugItem(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which is why hasStableIds reports false.
            return childPosition;
        }

        @NonNull
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            DebugItem debugItem = groupItems.get(groupPosition).get(childPosition);
            TextView textView = createTextView(false, debugItem.label);
            // Clicks are handled by the row view itself, using the listener stored in the
            // DebugItem.
            textView.setOnClickListener(debugItem.clickListener);
            return textView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupItems.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupTitle(groupPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public String getGroupTitle(int groupPosition) {
            return groupTitles.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupTitles.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @NonNull
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return createTextView(true, groupTitles.get(groupPosition));
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @NonNull
        private TextView createTextView(boolean isPrimary, String text) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The 100 left inset is in raw pixels and applies to both group and child rows.
            textView.setPadding(100, 0, 0, 0);
            int styleId = isPrimary ? R.style.TextView_ListPrimary : R.style.TextView_ListSecondary;
            // The one-argument setTextAppearance exists from API 23; older releases need the form
            // that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(styleId);
            } else {
                textView.setTextAppearance(context, styleId);
            }
            // getDimension returns a float in pixels; the cast drops its fraction.
            int height = (int) context.getResources().getDimension(R.dimen.item_height);
            textView.setHeight(height);
            return textView;
        }
    }
}
