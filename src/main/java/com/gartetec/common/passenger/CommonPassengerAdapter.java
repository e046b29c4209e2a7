/*
 * Adds the shared row kinds to the passenger adapter: text hints, an add-passenger footer and the
 * empty state, leaving passenger rows to subclasses. createItemViewHolder picks a holder by view
 * type and hands unknown types to createItemHolder. bindItemViewHolder first offers each row to
 * bindItem and binds the shared rows itself only when bindItem returns false. The add-row hint
 * text depends on info.passengerType and info.isSingleMode().
 */
package com.gartetec.common.passenger;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.statefullayout.StatefulLayout;

import app.databinding.AddPassengerBinding;
import app.databinding.TextViewHintBinding;
import app.text.SpannedTextBuilder;

/**
 * 通用的乘车人适配器
 */
public abstract class CommonPassengerAdapter extends BasePassengerAdapter {

    /**
     * Row item for TYPE_TEXT_HINT. The String constructor builds the Spanned through
     * SpannedTextBuilder, so both forms bind the same way.
     */
    public static class TextItem extends BaseItem {

        public Spanned text;// 提示文字

        public TextItem(int viewType, Spanned text) {
            super(viewType);
            this.text = text;
        }

        public TextItem(int viewType, String text) {
            super(viewType);
            this.text = new SpannedTextBuilder(text).build();
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both binding-based rows share RecyclerViewHolder. Binding later tells them apart by the
        // binding's class, not by view type.
        if (viewType == BasePassengerAdapter.TYPE_TEXT_HINT) {
            TextViewHintBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.textview_hint, parent, false);
            holder = new RecyclerViewHolder(binding);
        } else if (viewType == BasePassengerAdapter.TYPE_ADD_PASSENGER) {
            AddPassengerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_add_passenger, parent, false);
            holder = new RecyclerViewHolder(binding);
        } else if (viewType == BasePassengerAdapter.TYPE_NO_RESULT) {
            holder = createFooterViewHolder(parent);
        } else {
            holder = createItemHolder(parent, viewType);
        }
        return holder;
    }

    @NonNull
    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Subclass rows are bound by bindItem. A false result means the holder is one of the
        // shared kinds handled below.
        if (!bindItem(holder, position)) {
            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                if (recyclerViewHolder.binding instanceof AddPassengerBinding) {
                    AddPassengerBinding addPassengerBinding = (AddPassengerBinding) recyclerViewHolder.binding;
                    // The add row records a tracking event and then reports to the listener. Its
                    // hint text is recomputed on every bind.
                    addPassengerBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // info must already be set, because the tracking label is read from
                            // info.eventId.
                            Tracker.trackEvent(v.getContext(), info.eventId, "tianjialk");
                            if (passengerListener != null) {
                                passengerListener.onAddClick();
                            }
                        }
                    });
                    addPassengerBinding.addPassengerTipsText.setText(getAddHint(addPassengerBinding.getRoot().getContext()));
                } else if (recyclerViewHolder.binding instanceof TextViewHintBinding) {
                    TextViewHintBinding textBinding = (TextViewHintBinding) recyclerViewHolder.binding;
                    // The item at this position must be a TextItem, since only TYPE_TEXT_HINT rows
                    // carry a TextViewHintBinding.
                    TextItem docText = (TextItem) getItem(position);
                    int padding = textBinding.hintText.getResources().getDimensionPixelSize(R.dimen.row_spacing);
                    // LinkMovementMethod makes clickable spans in the hint text respond to taps.
                    textBinding.hintText.setMovementMethod(LinkMovementMethod.getInstance());
                    textBinding.hintText.setText(docText.text);
                    textBinding.hintText.setPadding(padding, padding, padding, 0);
                    textBinding.hintText.setPadding(padding, padding, padding, 0);
                    textBinding.hintText.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            } else if (holder instanceof EmptyHolder) {
                // Empty rows take their state from the PassengerInfoState item, so one holder can
                // show different states.
                PassengerInfoState info = (PassengerInfoState) getItem(position);
                StatefulLayout layout = (StatefulLayout) holder.itemView;
                layout.setState(info.state);
            }
        }
    }

    /**
     * 绑定乘车人数据
     *
     * @param holder   需要绑定的viewHolder
     * @param position 数据对应的位置
     * @return 如果不处理相关数据，则返回false。
     */
    protected abstract boolean bindItem(RecyclerView.ViewHolder holder, int position);

    /**
     * 添加乘车人的底部提示
     *
     * @return 提示文本
     */
    @NonNull
    protected String getAddHint(@NonNull Context context) {
        String addHint;
        // When info.passengerType is 2, one fixed hint is used; otherwise the hint depends on
        // whether info is in single mode.
        if (info.passengerType == 2) {
            addHint = context.getString(R.string.train_passenger_add_passenger);
        } else {
            addHint = info.isSingleMode() ? context.getString(R.string.passenger_can_take_child) :
                    context.getString(R.string.passenger_cannot_take_child);
        }
        return addHint;
    }
}
