/*
 * Renders a paged list of red packets, plus an optional command-entry row, in a RecyclerView.
 * createItemViewHolder picks a layout from the view type, and bindItemViewHolder fills each row
 * from the GetRedPackageList.RedPacketData items that the paging base class returns from getItem.
 * Whether rows look usable comes from the adapter-wide status given to the constructor. The
 * per-item isActive and isUsed flags only choose the stamp icon and the colours of the limit tag.
 * Taps go out through two listeners, OnCommandClickListener for a successful command entry and
 * OnRedPacketClickListener for use and rule taps, and each row tap also sends a tracking event
 * tagged with eventId.
 */
package com.gartetec.common.redpacket.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.FormatUtils;
import app.util.UiUtils;

import date.DateFormatOptions;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.common.redpacket.CommandView;
import com.gartetec.hotel.HotelProject;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import app.databinding.RedPacketViewItemBinding;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.util.Date;

public class RedPacketViewAdapter extends FreePagerAdapter {
    /**
     * View type for the command-entry row; 0 is the ordinary red packet row, and any other value
     * makes createItemViewHolder throw.
     */
    public static final int TYPE_COMMAND = 1;
    /**
     * Adapter-wide state. Only 1 draws rows as usable; any other value greys out the price, name
     * and label and hides the use button on every row.
     */
    public int status = 1;
    protected OnRedPacketClickListener redPacketClickListener;
    /**
     * The command view copies this value at bind time, while click tracking reads it at the moment
     * of the tap.
     */
    protected String eventId;
    /**
     * Notified only when the command view reports success; it may stay null.
     */
    private OnCommandClickListener callback;

    public RedPacketViewAdapter(int state) {
        this.status = state;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setStateListener(OnCommandClickListener listener) {
        callback = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull final ViewGroup parent,
                                                             int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_COMMAND) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_command, parent, false);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            viewHolder = new CommandViewHolder(view);
        } else if (viewType == 0) {
            viewHolder = new RedPacketViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_red_packet_view_list, parent, false));
        } else {
            // Any view type other than 0 and TYPE_COMMAND fails fast here.
            throw new RuntimeException("unknown viewType: " + viewType);
        }
        return viewHolder;
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        if (holder instanceof CommandViewHolder) {
            CommandViewHolder commandViewHolder = (CommandViewHolder) holder;
            // Hint, event id and callback are set again on every bind, so a recycled command view
            // forwards success to the current callback field. Failure is not passed on.
            commandViewHolder.commandView.setHint("0", context
                    .getString(R.string.red_packet_verify_password_hint));
            commandViewHolder.commandView.setEventId(eventId);
            commandViewHolder.commandView.setCallback(new CommandView.CommandCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onCommandClick();
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        } else if (holder instanceof RedPacketViewHolder) {
            final GetRedPackageList.RedPacketData redPacket =
                    (GetRedPackageList.RedPacketData) getItem(position);
            RedPacketViewHolder redPacketViewHolder = (RedPacketViewHolder) holder;
            // Usability comes from the adapter status, not the item. With status 2, every row,
            // active or not, gets the disabled colour, no divider and no use button.
            boolean enabled = status == 1
                    ? true
                    : false;
            // isActive only decides the overdue or used stamp and the colours of the limit tag.
            boolean isActive = redPacket.isActive == 1;
            int color = enabled
                    ? R.color.red
                    : R.color.disabled;
            // The price is two bold spans in one text: the currency symbol at the list text size,
            // then the formatted couponAmount at 23dp. Both are red when enabled and the disabled
            // colour otherwise.
            SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
            StyledTextBuilder textBuilder = new StyledTextBuilder(
                    context.getString(R.string.rmb_static_symbol));
            textBuilder.setTextSize(context.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_list));
            textBuilder.setColor(context.getResources().getColor(color));
            textBuilder.setStyle(Typeface.BOLD);
            spannedTextBuilder.append(textBuilder);

            textBuilder = new StyledTextBuilder(
                    FormatUtils.formatFloatString(redPacket.couponAmount));
            textBuilder.setTextSize(UiUtils.dpToPx(context, 23f));
            textBuilder.setColor(context.getResources().getColor(color));
            textBuilder.setStyle(Typeface.BOLD);
            spannedTextBuilder.append(textBuilder);
            redPacketViewHolder.binding.price.setText(spannedTextBuilder.build());
            redPacketViewHolder.binding.price.setEnabled(enabled);

            redPacketViewHolder.binding.modelName.setText(redPacket.projectTypeName);

            redPacketViewHolder.binding.modelName.setTextColor(ContextCompat.getColor(context,
                    enabled
                            ? R.color.primary
                            : R.color.disabled));
            // This threshold fills the usage condition, and ruleNo chooses the wording. "0" is a
            // total-price rule, with a separate hotel string when projectType equals
            // HotelProject.PROJECT_TYPE; "1" is a unit-price rule.
            String minOrderAmount = FormatUtils.formatFloatString(redPacket.minOrderAmount);

            // 判断可用类型
            if ("0".equals(redPacket.ruleNo)) {
                // 可用条件设置
                if (redPacket.projectType == HotelProject.PROJECT_TYPE) {
                    redPacketViewHolder.binding.useCondition.setText(
                            context.getString(R.string.red_packet_usage_limit_total_price_for_hotel,
                                    minOrderAmount));
                } else {
                    redPacketViewHolder.binding.useCondition.setText(
                            context.getString(R.string.red_packet_usage_limit_total_price,
                                    minOrderAmount));
                }
            } else if ("1".equals(redPacket.ruleNo)) {
                redPacketViewHolder.binding.useCondition.setText(
                        context.getString(R.string.red_packet_usage_limit_unit_price,
                                minOrderAmount));
            } else {
                // Other rule numbers clear the text, so a recycled row does not keep the previous
                // item's condition.
                redPacketViewHolder.binding.useCondition.setText(null);
            }
            // 到期日期
            DateFormatOptions dateFormatOptions = new DateFormatOptions(context);
            // Expiry is parsed from overdueDate, formatted with year, month and day unit strings,
            // then placed into the expired-date template.
            dateFormatOptions.setUnits(R.string.year, R.string.month, R.string.day);
            Date overDate = DateUtils.parse(redPacket.overdueDate);
            redPacketViewHolder.binding.expiryDate.setText(
                    context.getString(R.string.red_packet_expired,
                            DateUtils.format(overDate, dateFormatOptions)));

            // Inactive packets get a stamp: isUsed 0 shows the overdue drawable and any other
            // value the used one. Active rows hide the stamp, so recycled views lose old stamps.
            if (!isActive) {
                redPacketViewHolder.binding.disabledIcon.setVisibility(View.VISIBLE);
                if (redPacket.isUsed == 0) {
                    redPacketViewHolder.binding.disabledIcon
                            .setImageResource(R.drawable.ic_disable_overdue);
                } else {
                    redPacketViewHolder.binding.disabledIcon
                            .setImageResource(R.drawable.ic_disable_uesd);
                }
            } else {
                redPacketViewHolder.binding.disabledIcon.setVisibility(View.GONE);
            }
            // 红包使用限制
            if (TextUtils.isEmpty(redPacket.limitDesp)) {
                redPacketViewHolder.binding.usageLimit.setVisibility(View.GONE);
            } else {
                redPacketViewHolder.binding.usageLimit.setVisibility(View.VISIBLE);
                redPacketViewHolder.binding.usageLimit.setText(redPacket.limitDesp);
                // The limit tag defaults to the disabled colour for both text and border; only
                // active packets switch to the two fixed colours parsed below. A new rounded
                // drawable is built on each bind.
                int strokeColor = ContextCompat.getColor(context, R.color.disabled);
                int textColor = strokeColor;
                if (isActive) {// 是否生效
                    textColor = Color.parseColor("#4ada8a");
                    strokeColor = Color.parseColor("#11c876");
                }
                redPacketViewHolder.binding.usageLimit.setTextColor(textColor);
                redPacketViewHolder.binding.usageLimit
                        .setBackgroundDrawable(createRoundedBackground(context, strokeColor));
            }
            // activeText follows the adapter-wide enabled flag, not isActive, and is hidden when
            // the label is empty.
            if (TextUtils.isEmpty(redPacket.activeLabel)) {
                redPacketViewHolder.binding.activeText.setVisibility(View.GONE);
            } else {
                redPacketViewHolder.binding.activeText.setVisibility(View.VISIBLE);
                redPacketViewHolder.binding.activeText.setTextColor(
                        ContextCompat.getColor(context,
                                enabled
                                        ? R.color.red
                                        : R.color.disabled));
                redPacketViewHolder.binding.activeText.setText(redPacket.activeLabel);
            }
            // 判断是否可以使用
            if (enabled) {
                // The divider and use button appear only when enabled, so in any state other than
                // 1 onUseClick cannot be reached from this row.
                redPacketViewHolder.binding.dividerLine.setVisibility(View.VISIBLE);
                redPacketViewHolder.binding.useText.setVisibility(View.VISIBLE);
            } else {
                redPacketViewHolder.binding.dividerLine.setVisibility(View.GONE);
                redPacketViewHolder.binding.useText.setVisibility(View.GONE);
            }

            // 立即使用单击监听
            redPacketViewHolder.binding.useText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These listeners are replaced on every bind and capture this position's
                    // redPacket, so a recycled view reports the item it currently shows.
                    Tracker.trackEvent(context, eventId, "lijishiyong");
                    if (redPacketClickListener != null) {
                        redPacketClickListener.onUseClick(redPacket);
                    }
                }
            });
            // 规则图标监听
            redPacketViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row outside the use button counts as a rule tap.
                    Tracker.trackEvent(context, eventId, "guizeicon");
                    if (redPacketClickListener != null) {
                        redPacketClickListener.onRuleClick(redPacket);
                    }
                }
            });
        }
    }

    public int getStatus() {
        return status;
    }

    // 实现圆角边框
    @NonNull
    private Drawable createRoundedBackground(@NonNull Context context, int strokeColor) {
        // Transparent fill with a 3px corner radius and a 2px stroke in the given colour.
        // GradientDrawable takes raw pixels, not dp.
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(ContextCompat.getColor(context, android.R.color.transparent));
        gd.setCornerRadius(3);
        gd.setStroke(2, strokeColor);
        return gd;
    }

    /**
     * Sets the listener for use and rule taps; with none set, taps are only tracked.
     */
    public void setFooterState(OnRedPacketClickListener listener) {
        this.redPacketClickListener = listener;
    }

    /**
     * Called when the command row reports a successful entry.
     */
    public interface OnCommandClickListener {
        void onCommandClick();
    }

    public interface OnRedPacketClickListener {

        /**
         * 红包使用
         */
        void onUseClick(GetRedPackageList.RedPacketData redPacket);

        /**
         * 规则图标
         */
        void onRuleClick(GetRedPackageList.RedPacketData redPacket);
    }

    /**
     * The root of item_command must be a CommandView, because the constructor casts itemView
     * directly.
     */
    private static class CommandViewHolder extends RecyclerView.ViewHolder {
        public CommandView commandView;

        public CommandViewHolder(@NonNull View itemView) {
            super(itemView);
            commandView = (CommandView) itemView;
        }
    }

    /**
     * Keeps the data binding of item_red_packet_view_list so binding reaches child views without
     * lookups.
     */
    private static class RedPacketViewHolder extends RecyclerView.ViewHolder {
        public RedPacketViewItemBinding binding;

        public RedPacketViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
