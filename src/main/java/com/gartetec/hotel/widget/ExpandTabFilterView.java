/*
 * Lays out a horizontal row of filter tabs, one per content view in `FilterData`. All tabs share
 * one full-screen `FilterPopupWindow` that drops down below the row. A Boolean tag on each tab's
 * title image holds whether the tab is open. A click flips that tag, shows or dismisses the popup
 * with that tab's content, resets the other tabs to the closed style and tells the
 * `PopupStateListener`. Each click is also posted on EventBus as a `TabClickEvent`. While the row
 * is attached, a `SelectedCountEvent` from the bus updates the count badge on the last tab.
 */
package com.gartetec.hotel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup.FilterPopupWindow;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.track.Tracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 宾馆列表筛选标签 +Popupwindow
 */
public class ExpandTabFilterView extends LinearLayout {

    /** 内容部分视图 */
    @NonNull
    private List<View> contentViews = new ArrayList<>();
    /** 选项标题部分视图 */
    @NonNull
    private List<ExpandTabFilterItemView> itemViews = new ArrayList<>();
    /** 弹出的遮罩视图 */
    private FilterPopupWindow popupWindow;
    /** 屏幕宽度 */
    private int screenWidth;
    /** 屏幕高度 */
    private int screenHeight;
    /**
     * Event id passed to `Tracker.trackEvent` on every tab click; set it before the tabs are
     * clicked.
     */
    private String eventId;
    /**
     * Index of the tab clicked last; it chooses which content view the popup shows.
     */
    private int selectedIndex = -1;
    private ExpandTabFilterItemView selectedItemView;
    /** 收缩展开监听 */
    private PopupStateListener hideTabListener;

    public ExpandTabFilterView(Context context) {
        super(context);
        initScreenSize();
    }

    public ExpandTabFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public ExpandTabFilterView(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    private void initScreenSize() {
        // The context must be an Activity because of this cast; the screen size read here becomes
        // the popup's width and height.
        WindowManager manager = ((Activity) getContext()).getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置收缩监听器
     */
    public void setHideTabListener(PopupStateListener listener) {
        this.hideTabListener = listener;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * 设置标题数据和点击事件
     */
    public void setData(@NonNull final FilterData data, final View.OnClickListener clickListener) {
        // Stores the caller's list itself, so `clearData` also empties `data.views`. `titles` and
        // `options` must have at least as many entries as `views`, because both are read by tab
        // index.
        this.contentViews = data.views;
        for (int i = 0; i < data.views.size(); i++) {
            final ExpandTabFilterItemView itemView = new ExpandTabFilterItemView(getContext());
            // The tag holds the tab's index, read back on click and in `onTabSelected`.
            itemView.setTag(i);
            itemView.getTitleView().setText(data.titles.get(i));
            // Starts in the closed-style colour, which `updateTabStyle` uses to tell whether a
            // restyle is needed.
            itemView.getTitleView().setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
            LayoutParams layoutParams //
                    = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Equal weights share the row width evenly between tabs.
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // Order of steps: the caller's listener runs first, then tracking, then the
                    // popup toggle, then the bus event.
                    clickListener.onClick(v);
                    int tabIndex = (int) v.getTag();
                    Tracker.trackEvent(getContext(), eventId, data.options.get(tabIndex));
                    onTabSelected(v);
                    //发送被点击的tab下标
                    TabClickEvent clickEvent = new TabClickEvent();
                    clickEvent.tabIndex = tabIndex;
                    EventBus.getDefault().post(clickEvent);
                }
            });
            itemViews.add(itemView);
            addView(itemView);
        }
    }

    private void onTabSelected(View view) {
        ExpandTabFilterItemView currentView = (ExpandTabFilterItemView) view;
        // A different, previously open tab is marked closed so that clicking it later opens it
        // again.
        if (selectedItemView != null && selectedItemView != currentView) {
            //点击另一个选项,状态恢复到选择前
            selectedItemView.getTitleImageView().setTag(false);
        }

        selectedItemView = currentView;
        ImageView imageView = selectedItemView.getTitleImageView();
        // A tab that has never been clicked has no tag and opens on its first click; after that
        // each click flips it. For example: null → true (show), then false (dismiss).
        imageView.setTag(imageView.getTag() == null ? true : !((boolean) imageView.getTag()));
        selectedIndex = (int) selectedItemView.getTag();
        setPopupWindowView(selectedItemView);
    }

    public void clearData() {
        if (contentViews != null && !contentViews.isEmpty()) {
            contentViews.clear();
        }
        if (itemViews != null && !itemViews.isEmpty()) {
            itemViews.clear();
        }
    }

    /**
     * 设置选项标题为具体的内容
     */
    public void setItemTitle(String tabTitle, int position) {
        if (position < itemViews.size()) {
            itemViews.get(position).getTitleView().setText(tabTitle);
        }
    }

    /**
     * 设置已选择条件个数最终的标题，如果无个数或者个数为0，不显示
     */
    public void setSelectedCountText(String count) {
        if (itemViews != null && !itemViews.isEmpty()) {
            //为文本设置选择条件个数标识
            ExpandTabFilterItemView itemView = itemViews.get(itemViews.size() - 1);
            itemView.getTitleCountView()
                    .setVisibility(JsonUtils.parseInt(count, 0) > 0 ? View.VISIBLE : View.GONE);
            itemView.getTitleCountView().setText(count);
        }
    }

    public void setPopupWindowView(@NonNull ExpandTabFilterItemView itemView) {
        ImageView imageView = itemView.getTitleImageView();
        // The popup is created lazily on the first tab click, starting with that tab's content. An
        // outside tap goes through `dismissPopup` so the tab state is reset, not just the window
        // closed.
        if (popupWindow == null) {
            popupWindow = new FilterPopupWindow(getContext()) {
                @Override
                public void onOutsideClick() {
                    super.onOutsideClick();
                    // An outside tap is routed through dismissPopup while the popup still shows,
                    // to reset the tab state.
                    dismissPopup();
                }
            };
            popupWindow.setContentView(contentViews.get(selectedIndex));
            popupWindow.setWidth(screenWidth);
            popupWindow.setHeight(screenHeight);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideClickEnabled(true);
        }

        for (ExpandTabFilterItemView tabItem : itemViews) {
            if (tabItem != itemView) {
                //不是自己,恢复关闭状态
                updateTabStyle(tabItem, true);
            }
        }

        if (imageView != null) {
            // The image tag must already hold a Boolean; `onTabSelected` and `dismissPopup` set it
            // before calling here.
            boolean isShow = (boolean) imageView.getTag();
            if (isShow) {
                updateTabStyle(itemView, false);
                showPopupContent(selectedIndex);
                // Reports expansion only when the popup actually ended up showing.
                if (hideTabListener != null && popupWindow.isShowing()) {
                    hideTabListener.onPopupStateChanged(true, selectedIndex);
                }
            } else {
                updateTabStyle(itemView, true);
                popupWindow.dismiss();
                if (hideTabListener != null) {
                    hideTabListener.onPopupStateChanged(false, selectedIndex);
                }
            }
        }
    }

    /** 显示筛选内容视图 */
    private void showPopupContent(int index) {
        //先设置内容视图
        if (popupWindow.getContentView() != contentViews.get(index)) {
            if (isPopupShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.setContentView(contentViews.get(index));
        }
        //再弹出窗口
        popupWindow.showAsDropDown(this);
    }

    /** 修改滑动组件标题样式 */
    private void updateTabStyle(@NonNull ExpandTabFilterItemView itemView, boolean isClose) {
        // Closed tabs get the primary colour and the open-arrow icon; the open tab gets blue and
        // the close-arrow icon.
        int textColor;
        int textDrawable;
        if (isClose) {
            textColor = ContextCompat.getColor(getContext(), R.color.primary);
            textDrawable = R.drawable.ic_open_arrow;
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.blue);
            textDrawable = R.drawable.ic_close_arrow;
        }
        TextView title = itemView.getTitleView();
        ImageView imageView = itemView.getTitleImageView();
        if (title != null && imageView != null) {
            // The current text colour serves as the state check: the icon changes only together
            // with a colour change. A tab still in its initial primary colour therefore keeps its
            // layout icon when asked to close.
            if (title.getCurrentTextColor() != textColor) {
                title.setTextColor(textColor);
                imageView.setImageResource(textDrawable);
            }
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (selectedItemView != null) {
                // The tag is set to false first so that `setPopupWindowView` takes its close
                // branch, which restyles the tab and reports the collapse to the listener.
                selectedItemView.getTitleImageView().setTag(false);
                setPopupWindowView(selectedItemView);
            }
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, so count events sent while it is
        // detached are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this by its `onEvent` name for each posted `SelectedCountEvent`.
     */
    public void onEvent(@Nullable SelectedCountEvent event) {
        if (event != null) {
            setSelectedCountText(event.selectedCount);
        }
    }

    public interface PopupStateListener {

        void onPopupStateChanged(boolean isExpand, int tabIndex);
    }

    public static class FilterData {

        @NonNull
        public List<String> titles = new ArrayList<>();
        @NonNull
        public List<View> views = new ArrayList<>();
        /** 专用于TrackEvent的ValueTag，需要与Titles和Views的数量一致 */
        @NonNull
        public List<String> options = new ArrayList<>();
    }

    public static class SelectedCountEvent {

        public String selectedCount;
    }

    public static class TabClickEvent {

        /**
         * Index of the clicked tab, equal to its position in `FilterData.views`.
         */
        public int tabIndex;
    }
}
