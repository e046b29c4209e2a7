/*
 * Shared base for the passenger-list adapters. It keeps the list of passengers treated as already
 * chosen, the list configuration (info) and one listener, and routes row actions through them. Row
 * taps from subclasses reach onPassengerChecked or onPassengerSelected. These decide from the
 * passenger's completeness, its type and info.bookingMode whether to report a selection or ask the
 * listener to open editing. isDuplicatePassenger tells a row whether its passenger is already
 * chosen, and createFooterViewHolder builds the empty-state row. info must be set through addItem
 * before any method that reads it runs.
 */
package com.gartetec.common.passenger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartetec.R;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表为空、乘车人列表和Item
 */
public abstract class BasePassengerAdapter extends FreePagerAdapter {

    /**
     * View-type ids for the extra rows. CommonPassengerAdapter dispatches on these exact values,
     * so it treats any other view type as a passenger row.
     */
    static final int TYPE_NO_RESULT = 4;// 没有结果
    public static final int TYPE_ADD_PASSENGER = 3;// 底部增加乘车人提示
    public static final int TYPE_TEXT_HINT = 2;// 底部文本提示

    @NonNull
    private List<Linker> passengers = new ArrayList<>();
    protected BasePassengerAdapter.PassengerListener passengerListener; // BasePassengerAdapter的Item监听
    /**
     * Read without null checks by onPassengerSelected, isDuplicatePassenger and the
     * incomplete-passenger branch of onPassengerChecked.
     */
    protected PassengerSelectParams info;// 相关配置

    public interface PassengerListener {

        /**
         * 增加乘车人
         */
        void onAddClick();

        /**
         * 选择乘车人
         *
         * @param isCheckedNow 当前选中状态
         * @param passenger    对应乘车人
         * @return 为true时刷新列表
         */
        boolean onPassengerChecked(Linker passenger, boolean isCheckedNow);

        /**
         * 编辑乘车人
         *
         * @param allowChild 乘车人列表配置中的isMultiCertType
         * @param passenger  对应乘车人
         */
        void onPassengerSelected(boolean allowChild, Linker passenger);

        /**
         * 删除乘车人
         */
        void onPassengerDelete(Linker passenger);

        /**
         * 空事件处理
         */
        void onEmptyClick();
    }

    /**
     * Listener that ignores every event. onPassengerChecked returns true, so the adapter still
     * refreshes after each check.
     */
    public static class NoOpListener implements BasePassengerAdapter.PassengerListener {

        @Override
        public void onAddClick() {
        }

        @Override
        public boolean onPassengerChecked(Linker passenger, boolean isCheckedNow) {
            return true;
        }

        @Override
        public void onPassengerSelected(boolean allowChild, Linker passenger) {
        }

        @Override
        public void onPassengerDelete(Linker passenger) {
        }

        @Override
        public void onEmptyClick() {
        }
    }

    /**
     * 设置选中
     *
     * @param passenger 被选中的乘车人
     */
    public void setPassenger(@Nullable Linker passenger) {
        // A null argument is ignored and keeps the current list; otherwise the list becomes
        // exactly this one passenger.
        if (passenger != null) {
            passengers.clear();
            passengers.add(passenger);
            notifyDataSetChanged();
        }
    }

    /**
     * 重置通讯录
     *
     * @param list 通讯录
     */
    public void setPassengers(@Nullable List<Linker> list) {
        // Null keeps the current content. The given elements are copied in, so later changes to
        // the argument list are not seen here.
        if (list != null) {
            passengers.clear();
            passengers.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取静态列表
     */
    @NonNull
    public List<Linker> getPassengers() {
        return passengers;
    }

    /**
     * 设置乘车人列表配置
     *
     * @param itemInfo 乘车人列表数据配置
     */
    public void addItem(PassengerSelectParams itemInfo) {
        // info is stored even when it is null, but the chosen list is replaced from info.linkers
        // only when info is present.
        this.info = itemInfo;
        if (info != null) {
            passengers.clear();
            passengers.addAll(info.linkers);
            notifyDataSetChanged();
        }
    }

    /**
     * Decides what a tap on a row does, and does nothing without a listener. A passenger with
     * complete documents goes straight to the listener's onPassengerChecked, and the list
     * refreshes only if that returns true. Otherwise an adult always goes to editing. With
     * info.bookingMode 1, a non-adult goes to editing when its birthday is empty and is checked
     * directly when it is set. In any other mode, non-adults go to editing too.
     */
    protected void onPassengerChecked(boolean isCheckedNow, @NonNull Linker passenger, boolean isCompletedPassenger) {
        if (passengerListener != null) {
            if (isCompletedPassenger) {
                if (passengerListener.onPassengerChecked(passenger, isCheckedNow)) {
                    notifyDataSetChanged();
                }
            } else {
                // 验证证件信息
                boolean isAdult = passenger.passengerType == PassengerType.ADULT;
                if (isAdult) {
                    // 成人需要补全证件信息
                    passengerListener.onPassengerSelected(info.isMultiCertType, passenger);
                } else if (info.bookingMode == 1) {
                    // 判断是否填写了生日
                    if (TextUtils.isEmpty(passenger.birthday)) {
                        // 没有填写生日，需要补全信息
                        passengerListener.onPassengerSelected(info.isMultiCertType, passenger);
                    } else {
                        // 已经填写生日了，直接选中乘车人
                        if (passengerListener.onPassengerChecked(passenger, isCheckedNow)) {
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    // 需要补全信息
                    passengerListener.onPassengerSelected(info.isMultiCertType, passenger);
                }
            }
        }
    }

    /**
     * 编辑乘车人
     *
     * @param isCheckedNow 为false时不处理
     * @param passenger    对应乘车人
     */
    protected void onPassengerSelected(boolean isCheckedNow, Linker passenger) {
        // Acts only when isCheckedNow is true. Callers pass whether the passenger can be chosen,
        // so an unsupported row never opens editing.
        if (isCheckedNow && passengerListener != null) {
            passengerListener.onPassengerSelected(info.isMultiCertType, passenger);
        }
    }

    /**
     * 判断乘车人是否已经在列表中
     */
    protected boolean isDuplicatePassenger(@NonNull Linker passenger) {
        // Returns on the first chosen passenger that matches. When info.passengerType is 2, the
        // rule depends on the stored item's type: an adult item matches on equal fullName and
        // certNumberTrue, and any other item on equal fullName and birthday. For other values,
        // matching uses linkerId alone. An empty name on the new passenger, or an empty number,
        // birthday or id on the stored item, never matches.
        for (Linker item : passengers) {
            if (info.passengerType == 2) {
                // 成人用姓名+证件号码判断，其他类型用姓名+生日判断
                if (item.passengerType == PassengerType.ADULT) {
                    if (!TextUtils.isEmpty(passenger.fullName)
                            && !TextUtils.isEmpty(item.identityInfo.certNumberTrue)
                            && passenger.fullName.equals(item.fullName)
                            && passenger.identityInfo.certNumberTrue.equals(item.identityInfo.certNumberTrue)) {
                        return true;
                    }
                } else {
                    if (!TextUtils.isEmpty(passenger.fullName)
                            && !TextUtils.isEmpty(item.birthday)
                            && passenger.fullName.equals(item.fullName)
                            && item.birthday.equals(passenger.birthday)) {
                        return true;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(passenger.linkerId)
                        && !TextUtils.isEmpty(item.linkerId) && passenger.linkerId.equals(item.linkerId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    RecyclerView.ViewHolder createFooterViewHolder(@NonNull ViewGroup parent) {
        // Gives the empty-state row the height left below the rows already measured. For a 1000px
        // parent whose children measure 300px and 200px, the row is 500px. If the children fill or
        // exceed the parent, the height falls back to WRAP_CONTENT.
        int height = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            height += parent.getChildAt(i).getMeasuredHeight();
        }
        int noResultHeight = parent.getMeasuredHeight() - height; // 布局空间剩余高度
        noResultHeight = noResultHeight > 0 ? noResultHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        StatefulLayout statefulLayout = new StatefulLayout(parent.getContext());
        statefulLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, noResultHeight));
        statefulLayout.setState(StatefulLayoutState.NO_RESULT);
        statefulLayout.getNoResultText().setText(R.string.passenger_no_result_warning);
        statefulLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passengerListener != null) {
                    passengerListener.onEmptyClick();
                }
            }
        });
        return new EmptyHolder(statefulLayout);
    }

    /**
     * 设置状态监听
     */
    public void setStateListener(BasePassengerAdapter.PassengerListener listener) {
        this.passengerListener = listener;
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Item for the TYPE_NO_RESULT row. The state given here is applied to the StatefulLayout when
     * the row is bound.
     */
    public static class PassengerInfoState extends BaseItem {

        StatefulLayoutState state = StatefulLayoutState.NO_RESULT;

        public PassengerInfoState(StatefulLayoutState newState) {
            super(BasePassengerAdapter.TYPE_NO_RESULT);
            this.state = newState;
        }
    }
}
