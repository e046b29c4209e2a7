/*
 * Binds the red packet choices on the pick screen and tracks which one is selected. Every row,
 * including the synthetic "do not pick" row, uses one layout. bindItemViewHolder hides the price,
 * condition, expiry and label parts for the NOT_PICK row and fills them in for real packets. A row
 * is drawn enabled when its isConfirmRule passes JsonUtils.isTrueString, and checked when its
 * couponCode equals the selected packet's. Taps on the row or its checkbox go through setSelected,
 * which stores the packet, rebinds every row and asks the owning activity to refresh its options
 * menu.
 */
package com.gartetec.common.redpacket.pick;

import android.app.Activity;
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

import app.servicetype.JsonUtils;
import app.util.FormatUtils;
import app.util.UiUtils;

import date.DateFormatOptions;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.hotel.HotelProject;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import app.databinding.RedPacketPickItemBinding;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.util.Date;

public class RedPacketPickAdapter extends FreePagerAdapter {

    /**
     * The pick screen gives its synthetic row this type; it shares one layout with the default
     * type 0.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Coupon code of the "do not pick" row; the activity also uses it to recognise an empty
     * choice.
     */
    public static final String NOT_PICK = "not_pick";

    /**
     * Used only to invalidate the options menu after a selection change.
     */
    private Activity activity;
    /**
     * The current choice, null until setSelected assigns one. Rows compare against its couponCode,
     * not its identity.
     */
    public GetRedPackageList.RedPacketData selected;

    public RedPacketPickAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0 || viewType == VIEW_TYPE_ITEM) {
            return new PickViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_red_packet_pick_list, parent, false));
        }
        // Any other view type is rejected when the holder is created.
        throw new RuntimeException("unknown viewType: " + viewType);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // item
        if (holder instanceof PickViewHolder) {
            final Context context = holder.itemView.getContext();
            PickViewHolder pickViewHolder = (PickViewHolder) holder;
            final GetRedPackageList.RedPacketData data =
                    (GetRedPackageList.RedPacketData) getItem(position);
            boolean enable = JsonUtils.isTrueString(data.isConfirmRule);
            // Matching by couponCode lets a deserialized copy, such as one restored from saved
            // state, still check the same row. A null selection or null code checks nothing.
            final boolean checked =
                    selected != null && selected.couponCode != null && selected.couponCode
                            .equals(data.couponCode);
            // The not-pick row shows only its description and checkbox.
            if (NOT_PICK.equals(data.couponCode)) {
                pickViewHolder.binding.priceText.setVisibility(View.GONE);
                pickViewHolder.binding.usageLimitText.setVisibility(View.GONE);
                pickViewHolder.binding.useCondition.setVisibility(View.GONE);
                pickViewHolder.binding.expiryDate.setVisibility(View.GONE);
                pickViewHolder.binding.activeText.setVisibility(View.GONE);
            } else {

                // Same two-span price as the list screen, coloured by enable: the symbol at list
                // text size, then the amount at 23dp.
                SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
                StyledTextBuilder textBuilder = new StyledTextBuilder(
                        context.getString(R.string.rmb_static_symbol));
                textBuilder.setTextSize(context.getResources()
                        .getDimensionPixelSize(R.dimen.text_size_list));
                textBuilder.setColor(context.getResources().getColor(
                        enable
                                ? R.color.red
                                : R.color.disabled));
                textBuilder.setStyle(Typeface.BOLD);
                spannedTextBuilder.append(textBuilder);

                textBuilder = new StyledTextBuilder(
                        FormatUtils.formatFloatString(data.couponAmount));
                textBuilder.setTextSize(UiUtils.dpToPx(context, 23f));
                textBuilder.setColor(context.getResources().getColor(
                        enable
                                ? R.color.red
                                : R.color.disabled));
                textBuilder.setStyle(Typeface.BOLD);
                spannedTextBuilder.append(textBuilder);
                pickViewHolder.binding.priceText.setText(spannedTextBuilder.build());
                pickViewHolder.binding.priceText.setEnabled(enable);
                // Each part hidden for the not-pick row is made visible again here, because a
                // holder recycled from that row would otherwise stay hidden.
                pickViewHolder.binding.priceText.setVisibility(View.VISIBLE);

                // ruleNo "0" gives a total-price condition, with a hotel wording when projectType
                // equals HotelProject.PROJECT_TYPE; "1" gives a unit-price one.
                String minOrderAmount = FormatUtils.formatFloatString(data.minOrderAmount);
                // 判断可用类型
                if ("0".equals(data.ruleNo)) {
                    // 可用条件设置
                    if (data.projectType == HotelProject.PROJECT_TYPE) {
                        pickViewHolder.binding.useCondition.setText(context.getString(
                                R.string.red_packet_usage_limit_total_price_for_hotel,
                                minOrderAmount));
                    } else {
                        pickViewHolder.binding.useCondition.setText(
                                context.getString(R.string.red_packet_usage_limit_total_price,
                                        minOrderAmount));
                    }
                } else if ("1".equals(data.ruleNo)) {
                    pickViewHolder.binding.useCondition.setText(
                            context.getString(R.string.red_packet_usage_limit_unit_price,
                                    minOrderAmount));
                } else {
                    pickViewHolder.binding.useCondition.setText(null);
                }
                // Shown even when ruleNo is neither "0" nor "1", in which case the text is
                // empty.
                pickViewHolder.binding.useCondition.setVisibility(View.VISIBLE);

                // 到期日期
                DateFormatOptions dateFormatOptions = new DateFormatOptions(context);
                // Expiry is parsed from overdueDate and shown with year, month and day unit
                // strings.
                dateFormatOptions.setUnits(R.string.year, R.string.month, R.string.day);
                Date overDate = DateUtils.parse(data.overdueDate);
                pickViewHolder.binding.expiryDate.setText(
                        context.getString(R.string.red_packet_expired,
                                DateUtils.format(overDate, dateFormatOptions)));
                pickViewHolder.binding.expiryDate.setVisibility(View.VISIBLE);

                // 红包使用限制
                if (TextUtils.isEmpty(data.limitDesp)) {
                    pickViewHolder.binding.usageLimitText.setVisibility(View.GONE);
                } else {
                    pickViewHolder.binding.usageLimitText.setVisibility(View.VISIBLE);
                    pickViewHolder.binding.usageLimitText.setText(data.limitDesp);
                    // On disabled rows, text and border share the disabled colour; enabled rows
                    // use two fixed parsed colours.
                    int defaultLineColor = ContextCompat.getColor(context, R.color.disabled);
                    // 文字颜色
                    int textColor = enable
                            ? Color.parseColor("#4ada8a")
                            : defaultLineColor;

                    // 外圆边线颜色
                    int lineColor = enable
                            ? Color.parseColor("#11c876")
                            : defaultLineColor;
                    pickViewHolder.binding.usageLimitText.setTextColor(textColor);
                    pickViewHolder.binding.usageLimitText
                            .setBackgroundDrawable(createRoundedBackground(context, lineColor));
                }
                // Both branches set visibility, so a recycled row never keeps a stale label.
                if (TextUtils.isEmpty(data.activeLabel)) {
                    pickViewHolder.binding.activeText.setVisibility(View.GONE);
                } else {
                    pickViewHolder.binding.activeText.setText(data.activeLabel);
                    pickViewHolder.binding.activeText.setTextColor(
                            ContextCompat.getColor(context,
                                    enable
                                            ? R.color.red
                                            : R.color.disabled));
                    pickViewHolder.binding.activeText.setVisibility(View.VISIBLE);
                }
            }
            // Set for every row, so the not-pick row shows the label the activity put into
            // projectTypeName.
            pickViewHolder.binding.redPacketDescText.setText(data.projectTypeName);
            pickViewHolder.binding.redPacketDescText.setTextColor(ContextCompat.getColor(context,
                    enable
                            ? R.color.primary
                            : R.color.disabled));
            // The checked state is set on every bind. The full rebind in setSelected is what
            // unchecks the previously selected row.
            pickViewHolder.binding.cbxSelected.setChecked(checked);
            pickViewHolder.binding.cbxSelected.setEnabled(enable);
            pickViewHolder.binding.cbxSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(data);
                }
            });
            // setSelected also guards against disabled rows: it ignores packets whose
            // isConfirmRule is matched by JsonUtils.isFalseString.
            pickViewHolder.itemView.setEnabled(enable);
            pickViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(data);
                }
            });
        }
    }

    // 实现圆角边框
    @NonNull
    private Drawable createRoundedBackground(@NonNull Context context, int strokeColor) {
        // Transparent fill, 3px corners and a 2px stroke in the given colour; a new drawable is
        // made on each bind.
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(ContextCompat.getColor(context, android.R.color.transparent));
        gd.setCornerRadius(3);
        gd.setStroke(2, strokeColor);
        return gd;
    }

    /**
     * A rejected packet changes nothing. An accepted one becomes the selection;
     * notifyDataSetChanged then rebinds all rows so only the new one shows checked, and
     * invalidateOptionsMenu lets the activity re-enable its OK item.
     */
    public void setSelected(@NonNull GetRedPackageList.RedPacketData selected) {
        if (!JsonUtils.isFalseString(selected.isConfirmRule)) {
            this.selected = selected;
            notifyDataSetChanged();
            activity.invalidateOptionsMenu();
        }
    }

    public GetRedPackageList.RedPacketData getSelected() {
        return selected;
    }

    /**
     * Keeps the data binding of item_red_packet_pick_list for direct access to child views.
     */
    private static class PickViewHolder extends RecyclerView.ViewHolder {
        private RedPacketPickItemBinding binding;

        public PickViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
