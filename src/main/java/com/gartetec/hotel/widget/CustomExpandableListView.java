/*
 * Makes an expandable list measure at the full height of all its rows, so it can sit inside a
 * scroll view. Clicking a collapsed group scrolls the outer `ObservableScrollView` until that
 * group reaches the area below a sticky header. The scroll target adds the list's position in the
 * page to the height of all rows above the group. Those row heights come from views cached in the
 * room-list adapter.
 */
package com.gartetec.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.gartetec.hotel.detail.HotelRoomListAdapter;

/**
 * 展开全部高度的ExpandableListView,点击某个group打开时，滚动到该位置
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        super.setOnGroupClickListener(onGroupClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets the list measure every row instead of only the
        // visible ones. The value is shifted right by 2 because a measure spec keeps its mode in
        // the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 滑动设置,根据点击位置自动滑动到可见区域
     * @param navigationView 头部导航视图
     * @param tabsView tabs视图
     * @param stickyHeaderView 需扣除高度的头部视图
     * @param scrollView 父控件滚动视图
     * @param groupAdapter 适配器
     */
    public void enableScrollOnGroupClick(@NonNull final View navigationView,
            @NonNull final View tabsView,
            @NonNull final View stickyHeaderView,
            @NonNull final ObservableScrollView scrollView,
            @NonNull final HotelRoomListAdapter groupAdapter) {
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(@NonNull final ExpandableListView parent, View v, int groupPosition, long id) {
                // Only a group that is about to expand triggers the scroll; collapsing one does
                // nothing here.
                if (!parent.isGroupExpanded(groupPosition)) {
                    int treeHeight = 0;//listview树形结构中该节点上方的所有元素高度
                    // Adds the measured height of each earlier group, plus its children when
                    // expanded. For example, groupPosition 2 with groups of 100 px, and group 0
                    // expanded with two 50 px children, gives 100+50+50+100 = 300.
                    for (int i = 0; i < groupPosition; i++) {
                        treeHeight += groupAdapter.getCachedGroupView(i).getMeasuredHeight();
                        SparseArray<View> childViewList = groupAdapter.getCachedChildViews(i);
                        if (childViewList != null && parent.isGroupExpanded(i)) {
                            for (int j = 0; j < childViewList.size(); j++) {
                                // Reads child views by key 0 through size-1 from the adapter's
                                // cache, so the cache must hold them under those keys.
                                treeHeight += childViewList.get(j).getMeasuredHeight();
                            }
                        }
                    }
                    final int finalTreeHeight = treeHeight;
                    // The 200 ms delay lets the expansion lay out before positions are read.
                    navigationView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The position of the list in the page (list, tabs and navigation tops
                            // added), minus the sticky header height so the group is not hidden
                            // under it.
                            int diffY = parent.getTop() + navigationView.getTop() + tabsView.getTop()
                                    - stickyHeaderView.getMeasuredHeight();
                            scrollView.smoothScrollTo(0, diffY + finalTreeHeight);
                        }
                    }, 200);
                }
                // Returning false lets the list's default expand/collapse handling run after this
                // listener.
                return false;
            }
        });
    }


}
