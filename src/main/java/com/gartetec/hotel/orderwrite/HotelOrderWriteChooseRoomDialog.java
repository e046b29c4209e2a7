/*
 * Shows a bottom dialog that lists room counts from 1 up to roomCount, lets the user pick one, and
 * reports the pick when OK is tapped. newInstance stores the RoomParams in the fragment arguments
 * and sets the listener. onCreate reads the params back, and createContentView inflates the
 * layout. onActivityCreated then builds the list and wires the buttons and the adapter. The rooms
 * list is shared between the dialog and its adapter: row taps change its selected flags, and the
 * OK handler scans it to find which row is chosen.
 */
package com.gartetec.hotel.orderwrite;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.dialog.BottomDialog;

import app.databinding.ChooseRoomBinding;
import app.databinding.HotelOrderWriteChooseRoomDialogBinding;
import app.util.SystemUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预订入住填写页-选择房间
 */
public class HotelOrderWriteChooseRoomDialog extends BottomDialog {

    /**
     * 参数
     */
    public static class RoomParams implements Serializable {
        public String date;
        /**
         * This value is 1-based because it is compared with index + 1, so 0 or a value above
         * roomCount leaves no row preselected.
         */
        public int selectedRoom;    // 默认选中房间数
        /**
         * This is the number of rows built in setupViews; 0 or a negative value gives an empty
         * list.
         */
        public int roomCount;       // 可选房间数
    }

    /**
     * 房间选择回调接口
     */
    interface OnRoomSelectedListener {
        /**
         * room is the 1-based room count, worked out as the row position + 1.
         */
        void onRoomSelected(int room);
    }

    /**
     * 房间列表项数据
     */
    private class RoomItem {
        public String text;
        /**
         * This flag gives the row blue text, and it marks the row that the OK button reports.
         */
        public boolean selected = false;
    }

    /**
     * Set in createContentView and read by setupViews, which runs later, in onActivityCreated.
     */
    private HotelOrderWriteChooseRoomDialogBinding binding;
    /**
     * Loaded from the arguments in onCreate. setupViews reads roomCount and selectedRoom directly,
     * so the dialog must be built through newInstance.
     */
    @Nullable
    private RoomParams params;
    /**
     * Index i holds the label for i + 1 rooms. The list is filled once in setupViews and holds at
     * most one selected entry.
     */
    @NonNull
    private List<RoomItem> rooms = new ArrayList<>();
    /**
     * Held only in this field, not in the arguments bundle.
     */
    private OnRoomSelectedListener listener;

    @NonNull
    public static HotelOrderWriteChooseRoomDialog newInstance(RoomParams params, OnRoomSelectedListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        HotelOrderWriteChooseRoomDialog fragment = new HotelOrderWriteChooseRoomDialog();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(OnRoomSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (RoomParams) getArguments().getSerializable("params");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the root is returned so the caller can place it.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_hotel_order_write_choose_room_dialog,
                container,
                false);
        return binding.getRoot();
    }

    @Override
    public int getDialogHeight() {
        DisplayMetrics dm = SystemUtils.getDisplayMetrics(getContext());
        // Multiplying before dividing keeps precision in integer math: a screen 1920 px tall gives
        // 1920 * 2 / 5 = 768 px.
        return dm.heightPixels * 2 / 5;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews runs here because it needs binding, which createContentView has already set,
        // and params, which onCreate has already loaded.
        setupViews();
    }

    private void setupViews() {
        // 设置所有房间数据项
        for (int index = 0; index < params.roomCount; index++) {
            // Example: roomCount 3 and selectedRoom 2 give three rows labelled for 1, 2 and 3
            // rooms, with the second row selected.
            RoomItem roomItem = new RoomItem();
            roomItem.text = getResources().getString(R.string.hotel_order_write_room_count, index + 1);
            if ((index + 1) == params.selectedRoom) {
                roomItem.selected = true;
            }
            rooms.add(roomItem);
        }

        // Cancel closes the dialog without calling the listener.
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the list for the selected row. If no row is selected, the tap does nothing
                // and the dialog stays open.
                for (int position = 0; position < rooms.size(); position++) {
                    RoomItem room = rooms.get(position);
                    if (room.selected) {
                        if (listener != null) {
                            // position is 0-based, so the third row reports 3.
                            listener.onRoomSelected(position + 1);
                        }
                        dismiss();
                    }
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        RoomAdapter adapter = new RoomAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    private class RoomViewHolder extends RecyclerView.ViewHolder {
        ChooseRoomBinding binding;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds to an itemView that is already inflated, so the holder can reach roomText.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private class RoomAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            ChooseRoomBinding adapterBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(getContext()),
                    R.layout.item_hotel_order_write_choose_room,
                    parent,
                    false);
            return new RoomViewHolder(adapterBinding.getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The check is needed because the adapter uses the raw RecyclerView.Adapter type.
            if(holder instanceof RoomViewHolder) {
                RoomViewHolder viewHolder = (RoomViewHolder) holder;
                final RoomItem item = rooms.get(position);
                if(item.selected) {
                    viewHolder.binding.roomText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                } else {
                    viewHolder.binding.roomText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                }
                viewHolder.binding.roomText.setText(item.text);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting this one keeps the selection single.
                        // notifyDataSetChanged rebinds every row, so the row that was selected
                        // before loses its blue text.
                        for(RoomItem roomItem : rooms) {
                            roomItem.selected = false;
                        }
                        item.selected = true;
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }
}
