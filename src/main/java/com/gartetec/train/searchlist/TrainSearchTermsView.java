/*
 * Draws a four-tab bar for the train search results (filter, departure-time sort, duration sort
 * and tickets-first) and turns taps into TermsCallback events. Each tab keeps its own TabState
 * field; onClick advances that state, restyles the tab through its set...TabStatus method and
 * reports the new state as a boolean. The two sort tabs exclude each other: styling one calls
 * resetTabs and returns the other's state to its normal value. The filter tab opens a lazily built
 * TrainSearchPopWindow fed from categories and categoryItems, and its confirm or cancel result
 * decides whether the filter tab stays highlighted. updateCategories, called from outside,
 * supplies categories, can preselect two speed items, and shows or hides the whole bar.
 */
package com.gartetec.train.searchlist;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.train.trainno.TrainList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.input.InputUtils;

public class TrainSearchTermsView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "TrainSearchTermsView";

    private TextView leftTab;

    private TextView middleTab;

    private TextView rightTab;

    private TextView lastTab;

    /**
     * Created on the first filter tap and reused afterwards, so its listener is attached only
     * once.
     */
    private TrainSearchPopWindow popWindow;

    /**
     * Last non-null category list passed to updateCategories; it is handed to the pop window as it
     * is, so it may still be null on the first filter tap.
     */
    @Nullable
    private List<TrainList.Category> categories;

    /**
     * Current filter selection keyed by category id string; the key "11" is filled by
     * updateCategories when shouldReset is true, and onConfirm replaces the whole map.
     */
    @NonNull
    private Map<String, List<TrainList.CategoryItem>> categoryItems = new HashMap<>();

    /**
     * True when the filter has a selection; it keeps the bar visible when items is empty and
     * decides the filter tab's look when a second tap closes the open pop window.
     */
    private boolean categorySelected = false;

    /**
     * May stay null; every callback use is null-checked, and in onConfirm a null callback also
     * means categoryItems is not updated.
     */
    private TermsCallback screenCallback;

    @NonNull
    private TabState screenStatus = TabState.SCREEN_NORMAL;

    /**
     * Starts at START_UP, matching the styling that initView applies, so the first departure tap
     * moves to START_DOWN.
     */
    @NonNull
    private TabState startStatus = TabState.START_UP;

    /**
     * Set back to TIME_NORMAL whenever the departure tab is styled, so a later duration tap always
     * starts again from TIME_UP.
     */
    @NonNull
    private TabState timeStatus = TabState.TIME_NORMAL;

    // 有票先走
    @NonNull
    private TabState haveTicketStatus = TabState.HAVE_TICKET_NORMAL;


    /**
     * All three constructors finish with initView, so the bar is built the same way whether it is
     * created from code or inflated from XML.
     */
    public TrainSearchTermsView(Context context) {
        super(context);
        initView(context);
    }

    public TrainSearchTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainSearchTermsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Receives filter, sort and tickets-first changes; nothing is reported until this is set.
     */
    public void setScreenCallback(TermsCallback screenCallback) {
        this.screenCallback = screenCallback;
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // find calls below search its own children.
        View mainView = LayoutInflater.from(context).inflate(R.layout.view_train_search_result_bottom, this);
        leftTab = mainView.findViewById(R.id.tv_search_result_left);
        middleTab = mainView.findViewById(R.id.tv_search_result_middle);
        rightTab = mainView.findViewById(R.id.tv_search_result_right);
        lastTab = mainView.findViewById(R.id.tv_search_result_last);
        leftTab.setText(getResources().getString(R.string.train_search_list_terms_filter));
        middleTab.setText(getResources().getString(R.string.train_search_list_terms_departure));
        rightTab.setText(getResources().getString(R.string.train_search_list_terms_time_consuming));
        lastTab.setText(getResources().getString(R.string.train_search_list_terms_have_first));
        // Listeners sit on the ll_ containers, and onClick switches on those container ids, not on
        // the text view ids.
        mainView.findViewById(R.id.ll_search_result_left).setOnClickListener(this);
        mainView.findViewById(R.id.ll_search_result_middle).setOnClickListener(this);
        mainView.findViewById(R.id.ll_search_result_right).setOnClickListener(this);
        mainView.findViewById(R.id.ll_search_result_last).setOnClickListener(this);
        // Shows departure ascending as the initial sort and also forces timeStatus to TIME_NORMAL,
        // keeping the fields in step with what is drawn.
        setMiddleBottomTabStatus(TabState.START_UP);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            // 筛选
            case R.id.ll_search_result_left:
                showPopWindow();
                Tracker.trackEvent(getContext(), "cbd_063", "shaixuan");
                break;
            // 出发排序
            case R.id.ll_search_result_middle:
                // Departure goes from NORMAL to UP, then alternates between UP and DOWN; it only
                // returns to NORMAL after a duration tap. Example: starting at UP, a tap gives
                // DOWN and the callback gets false; the next tap gives UP and true.
                if (startStatus == TabState.START_NORMAL) {
                    startStatus = TabState.START_UP;
                } else if (startStatus == TabState.START_UP) {
                    startStatus = TabState.START_DOWN;
                } else if (startStatus == TabState.START_DOWN) {
                    startStatus = TabState.START_UP;
                }
                setMiddleBottomTabStatus(startStatus);
                if (screenCallback != null) {
                    // The double negation reduces to startStatus == START_UP, so true means
                    // ascending departure.
                    screenCallback.onStartChanged(!(startStatus != TabState.START_UP));
                }
                Tracker.trackEvent(getContext(), "cbd_063", "chufapaixu");
                break;
            // 耗时排序
            case R.id.ll_search_result_right:
                // Same cycle as the departure tab: TIME_NORMAL goes to TIME_UP, then UP and DOWN
                // alternate. setRightBottomTabStatus sets startStatus to START_NORMAL, so
                // switching back to departure restarts it at START_UP.
                if (timeStatus == TabState.TIME_NORMAL) {
                    timeStatus = TabState.TIME_UP;
                } else if (timeStatus == TabState.TIME_UP) {
                    timeStatus = TabState.TIME_DOWN;
                } else if (timeStatus == TabState.TIME_DOWN) {
                    timeStatus = TabState.TIME_UP;
                }
                setRightBottomTabStatus(timeStatus);
                if (screenCallback != null) {
                    // True only for TIME_UP, the ascending duration order.
                    screenCallback.onTimeChanged(!(timeStatus != TabState.TIME_UP));
                }
                Tracker.trackEvent(getContext(), "cbd_063", "haoshipaixu");
                break;
            case R.id.ll_search_result_last:
                // Tickets-first is a plain on/off toggle and is independent of both sort tabs,
                // since resetTabs never touches lastTab.
                if (haveTicketStatus == TabState.HAVE_TICKET_NORMAL) {
                    haveTicketStatus = TabState.HAVE_TICKET_SELECTED;
                } else if (haveTicketStatus == TabState.HAVE_TICKET_SELECTED) {
                    haveTicketStatus = TabState.HAVE_TICKET_NORMAL;
                }
                setLastBottomTabStatus(haveTicketStatus);
                if (screenCallback != null) {
                    screenCallback.onHaveTicketChanged(!(haveTicketStatus != TabState.HAVE_TICKET_SELECTED));
                }
                // Each tab logs an event with the same first string and a tab-specific second
                // string.
                Tracker.trackEvent(getContext(), "cbd_063", "youpiao");
                break;
            default:
                break;
        }
    }

    /**
     * Marks the filter as active both in screenStatus and in the left tab's colour and icon.
     */
    private void selectScreenTab() {
        screenStatus = TabState.SCREEN_CHOSE;
        setLeftBottomTabStatus(screenStatus);
    }

    /**
     * categories is kept only when non-null, so a null argument leaves the previous list in place;
     * items is used only for its size in the visibility check.
     */
    public void updateCategories(@Nullable List<TrainList.Category> categories, boolean shouldReset,
                                 @Nullable List items) {
        if (categories != null) {
            this.categories = categories;
        }
        if (shouldReset) {
            // The list under key "11" is reused or created, and the two speed items are added
            // unless already present; contains compares with CategoryItem's equals, so fresh
            // objects are skipped only if equals matches them.
            List<TrainList.CategoryItem> speed = categoryItems.get("11");
            if (speed == null) {
                speed = new ArrayList<>();
            }
            TrainList.CategoryItem highSpeed = new TrainList.CategoryItem();
            highSpeed.itemId = "1";
            highSpeed.itemName = "高铁（G/C）";
            TrainList.CategoryItem motor = new TrainList.CategoryItem();
            motor.itemId = "2";
            motor.itemName = "动车（D）";
            if (!speed.contains(highSpeed)) {
                speed.add(highSpeed);
            }
            if (!speed.contains(motor)) {
                speed.add(motor);
            }
            categoryItems.put("11", speed);
            // Preselecting counts as a filter choice, so the filter tab is highlighted and the
            // check below keeps the bar visible.
            categorySelected = true;
            selectScreenTab();
        }
        // && binds tighter than ||: a null items always hides the bar, while an empty items hides
        // it only when no filter is selected. Example: items empty and categorySelected true gives
        // VISIBLE.
        if (items == null || items.size() == 0 && !categorySelected) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on the two SCREEN_ states; any other state leaves the left tab unchanged.
     */
    private void setLeftBottomTabStatus(@NonNull TabState status) {
        switch (status) {
            case SCREEN_CHOSE:
                leftTab.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                leftTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_filter_selected, 0, 0);
                break;
            case SCREEN_NORMAL:
                leftTab.setTextColor(ContextCompat.getColor(getContext(), R.color.search_text_color));
                leftTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_filter_normal, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Always restyles both sort tabs first, then marks the departure tab; UP and DOWN share the
     * selected colour and icon and differ only in text.
     */
    private void setMiddleBottomTabStatus(@NonNull TabState status) {
        resetTabs();
        // Only the field is reset here; resetTabs has already restored the duration tab's look.
        timeStatus = TabState.TIME_NORMAL;
        switch (status) {
            case START_DOWN:
                middleTab.setText(getResources().getString(R.string.train_search_list_terms_departure_down));
                middleTab.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                middleTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_arrow_selected, 0, 0);
                break;
            case START_UP:
                middleTab.setText(getResources().getString(R.string.train_search_list_terms_departure_up));
                middleTab.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                middleTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_arrow_selected, 0, 0);
                break;
            case START_NORMAL:
                middleTab.setText(getResources().getString(R.string.train_search_list_terms_departure));
                middleTab.setTextColor(ContextCompat.getColor(getContext(), R.color.search_text_color));
                middleTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_arrow_normal, 0, 0);
                break;
            default:
                break;
        }
    }

    private void setRightBottomTabStatus(@NonNull TabState status) {
        resetTabs();
        // Mirrors setMiddleBottomTabStatus: styling the duration tab drops the departure sort back
        // to START_NORMAL.
        startStatus = TabState.START_NORMAL;
        switch (status) {
            case TIME_DOWN:
                rightTab.setText(getResources()
                        .getString(R.string.train_search_list_terms_time_consuming_down));
                rightTab.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                rightTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_time_normal_selected, 0, 0);
                break;
            case TIME_NORMAL:
                rightTab.setText(getResources().getString(R.string.train_search_list_terms_time_consuming));
                rightTab.setTextColor(ContextCompat.getColor(getContext(), R.color.search_text_color));
                rightTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_time_normal, 0, 0);
                break;
            case TIME_UP:
                rightTab.setText(getResources()
                        .getString(R.string.train_search_list_terms_time_consuming_up));
                rightTab.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                rightTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_time_normal_selected, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Only the HAVE_TICKET_ states change lastTab, and the sort tabs are not reset here.
     */
    private void setLastBottomTabStatus(@NonNull TabState status) {
        switch (status) {
            case HAVE_TICKET_NORMAL:
                lastTab.setTextColor(ContextCompat.getColor(getContext(), R.color.search_text_color));
                lastTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_have_ticket_normal, 0, 0);
                break;
            case HAVE_TICKET_SELECTED:
                lastTab.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                lastTab.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_train_screen_bottom_have_ticket_selected, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * One enum covers all four tabs; each field and setter uses only its own group of constants.
     */
    private enum TabState {
        // 出发排序 -  属性：正常
        START_NORMAL,
        // 出发排序 -  属性：升序
        START_UP,
        // 出发排序 -  属性：降序
        START_DOWN,
        // 耗时排序 -  属性：正常
        TIME_NORMAL,
        // 耗时排序 -  属性：升序
        TIME_UP,
        // 耗时排序 -  属性：降序
        TIME_DOWN,
        // 筛选 - 被选中
        SCREEN_CHOSE,
        // 筛选 - 正常
        SCREEN_NORMAL,
        // 有票先走- 正常
        HAVE_TICKET_NORMAL,
        // 有票先走- 被选中
        HAVE_TICKET_SELECTED,
    }

    /**
     * Restores default text, colour and icon on the departure and duration tabs only. It changes
     * no state field, so after an outside call the next tap still advances from the stored
     * startStatus or timeStatus.
     */
    public void resetTabs() {
        middleTab.setTextColor(ContextCompat.getColor(getContext(), R.color.search_text_color));
        rightTab.setTextColor(ContextCompat.getColor(getContext(), R.color.search_text_color));
        middleTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_train_screen_bottom_arrow_normal, 0, 0);
        rightTab.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_train_screen_bottom_time_normal, 0, 0);
        rightTab.setText(getResources().getString(R.string.train_search_list_terms_time_consuming));
        middleTab.setText(getResources().getString(R.string.train_search_list_terms_departure));

    }

    /**
     * Clears the filter highlight; categoryItems is not touched.
     */
    private void deselectScreenTab() {
        screenStatus = TabState.SCREEN_NORMAL;
        setLeftBottomTabStatus(screenStatus);
    }

    /**
     * Each tap toggles the pop window: if it is open, it is closed and the filter tab is redrawn
     * from categorySelected; otherwise it is reset, filled and shown.
     */
    private void showPopWindow() {
        if (popWindow == null) {
            popWindow = new TrainSearchPopWindow(getContext());
            popWindow.setListener(new TrainSearchPopWindow.FilterListener() {
                @Override
                public void onConfirm(Map<String, List<TrainList.CategoryItem>> categoryItems,
                                      boolean hasSelectedItem) {
                    if (screenCallback != null) {
                        // If the copy throws, the error is printed, categoryItems keeps its
                        // previous value, and the callback below still receives that previous map.
                        try {
                            // The listener's map is not stored directly; a new HashMap is built
                            // from what InputUtils.deepCopy returns.
                            TrainSearchTermsView.this.categoryItems = new HashMap<>(InputUtils.deepCopy(categoryItems));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        screenCallback.onItemsChanged(TrainSearchTermsView.this.categoryItems);
                    }
                    // Confirm and cancel both set the filter tab and categorySelected from
                    // hasSelectedItem, which only the pop window decides.
                    if (hasSelectedItem) {
                        selectScreenTab();
                    } else {
                        deselectScreenTab();
                    }
                    categorySelected = hasSelectedItem;
                }

                @Override
                public void onCancel(boolean hasSelectedItem) {
                    if (hasSelectedItem) {
                        selectScreenTab();
                    } else {
                        deselectScreenTab();
                    }
                    categorySelected = hasSelectedItem;
                }
            });
        }
        if (popWindow.isShowing()) {
            if (categorySelected) {
                selectScreenTab();
            } else {
                deselectScreenTab();
            }
            popWindow.dismiss();
        } else {
            // The selection flag is cleared before each opening, and the current categories and
            // categoryItems are passed in for the window to show.
            popWindow.setHasSelection(false);
            popWindow.setData(categories, categoryItems);
            // The view's context is cast to Activity, so the bar must live in an Activity context
            // or this throws ClassCastException.
            popWindow.showBelow((Activity) getContext(), this);
        }
    }

    /**
     * 筛选项，排序项变更回调
     */
    public interface TermsCallback {

        /**
         * 车型变更回调
         *
         * @param categoryItems 车型的选择项
         */
        void onItemsChanged(Map<String, List<TrainList.CategoryItem>> categoryItems);

        /**
         * 出发排序回调
         *
         * @param isSequence 升序-true，否则false
         */
        void onStartChanged(boolean isSequence);

        /**
         * 耗时排序回调
         *
         * @param isTimeSequence 升序-true 否则false
         */
        void onTimeChanged(boolean isTimeSequence);

        /**
         * 显示有票的车排在前面
         *
         * @param isChecked true-有票
         */
        void onHaveTicketChanged(boolean isChecked);
    }

}
