package com.gartetec.common.msgbox;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import date.DateFormatOptions;
import date.DateUtils;

import app.message.MessageReadStatus;

import com.gartetec.R;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.webservice.messageboxhandler.GetMessageBoxList;

import java.util.Date;

/**
 * Paged list of message box entries. Only view type 0 is supported.
 */
class MsgBoxAdapter extends FreePagerAdapter {

    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_msg_box_list, parent, false);
            return new MsgBoxViewHolder(itemView);
        }
        // Any other view type is treated as a programming error.
        throw new RuntimeException("unknown viewType " + viewType);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left untouched.
        if (holder instanceof MsgBoxViewHolder) {
            final Context context = holder.itemView.getContext();
            final MsgBoxViewHolder msgBoxViewHolder = (MsgBoxViewHolder) holder;
            final GetMessageBoxList.Message item = (GetMessageBoxList.Message) getItem(position);
            // The whole message goes to the binding. Time and unread icon are set by hand below.
            msgBoxViewHolder.binding.setMessage(item);

            // 接收时间
            Date receiveDt = DateUtils.parse(item.createTime);
            DateFormatOptions formatOptions = new DateFormatOptions(context);
            formatOptions.setDateUnits(0, R.string.month, R.string.day);
            String dateText = DateUtils.formatDate(receiveDt, formatOptions);
            String timeText = DateUtils.formatTime(receiveDt, false);
            // Receive time is shown as the formatted date followed by the time, separated by one
            // space.
            msgBoxViewHolder.binding.receiveDtText.setText(dateText + " " + timeText);

            //未读标签
            boolean isRead = MessageReadStatus.isRead(context, item.messageId);
            if (isRead) {
                // Holders are recycled, so the unread icon must be cleared explicitly for read
                // messages.
                msgBoxViewHolder.binding.titleText.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_msg_unread);
                // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum
                // size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                msgBoxViewHolder.binding.titleText.setCompoundDrawables(
                        null, null, drawable, null);
            }

            // 点击
            msgBoxViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before items are bound, or a click throws.
                    listener.onItemClick(item);
                }
            });
            msgBoxViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.msg_box_delete_alert);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onItemDelete(item);
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                    return false;
                }
            });
        }
    }

    /**
     * Implemented by the screen: a click opens the message, and a confirmed long-press deletes it.
     */
    public interface OnItemActionListener {
        void onItemClick(GetMessageBoxList.Message item);

        void onItemDelete(GetMessageBoxList.Message item);
    }
}
