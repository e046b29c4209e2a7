/*
 * Turns a list of BaseItem entries into one of three row kinds: a generic coupon card, a hotel
 * cash coupon with a styled price block, or a command entry row. getItemViewType picks the kind,
 * createItemViewHolder inflates the matching layout, and bindItemViewHolder branches on the holder
 * class to fill it. The adapter-wide mode decides whether coupon rows look usable or greyed out,
 * and eventId tags every tracking event. The listener receives the hotel row's use taps and
 * successful command checks. Bind reads mode, eventId and listener each time, so a change to them
 * shows only in rows bound after it.
 */
package com.gartetec.common.coupon;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemCouponViewListBinding;
import app.databinding.ItemHotelCouponBinding;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.redpacket.CommandView;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.hotel.HotelProject;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.couponhandler.GetCouponList;
import com.squareup.picasso.Picasso;

public class CouponListAdapter extends FreePagerAdapter {

    /**
     * Assigned by getItemViewType rather than taken from the item. View type 0 is the generic
     * coupon row and 1 is the command row.
     */
    private static final int TYPE_HOTEL_COUPON = 2;
    static final int TYPE_COMMAND = 1;

    /**
     * Compared only with CouponConstants.STATUS_SELECTED; any other value, including the default
     * 0, selects the greyed styling.
     */
    private int mode;
    /**
     * May be null; every callback that uses it checks first.
     */
    private CouponActionListener listener;

    /**
     * Passed as the event id to every Tracker call made from row clicks and the command view; null
     * until setEventId is called.
     */
    private String eventId;

    void setMode(int mode) {
        this.mode = mode;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // memberCardType 1 overrides the item's own view type. For example, a CouponData with
        // memberCardType 1 and getViewType 0 becomes a hotel row (2), while memberCardType 0 keeps
        // type 0 and gets the generic card.
        BaseItem item = getItem(position);
        // 酒店优惠券使用单独的视图类型
        if (item instanceof GetCouponList.CouponData) {
            GetCouponList.CouponData couponData = (GetCouponList.CouponData) item;
            itemViewType = (couponData.memberCardType == 1) ? TYPE_HOTEL_COUPON : couponData.getViewType();
        } else {
            itemViewType = item.getViewType();
        }
        return itemViewType;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only types 0, 1 and 2 are handled, so any item reporting another view type makes
        // creation throw.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_view_list, parent, false);
            viewHolder = new CouponViewHolder(view);
        } else if (viewType == TYPE_HOTEL_COUPON) {
            ItemHotelCouponBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_hotel_coupon, parent, false);
            viewHolder = new RecyclerViewHolder(binding);
        } else if (viewType == TYPE_COMMAND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_command, parent, false);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // CommandViewHolder casts the inflated root itself, so item_command's root element
            // must be a CommandView.
            viewHolder = new CommandViewHolder(view);
        } else {
            throw new RuntimeException("unknown viewType: " + viewType);
        }
        return viewHolder;
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first two branches cast the item to CouponData, so only CouponData items may map to
        // view types 0 or 2.
        BaseItem item = getItem(position);
        final Context context = holder.itemView.getContext();

        if (holder instanceof CouponViewHolder) {
            final CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            final GetCouponList.CouponData coupon = (GetCouponList.CouponData) item;
            couponViewHolder.binding.moduleName.setText(coupon.cardName);
            couponViewHolder.binding.codeText.setText(context.getString(R.string.coupon_promo_code, coupon.cardCode));

            // A used coupon shows the date it was used; an unused one shows its validity range as
            // "start - overdue".
            if (JsonUtils.isTrueString(coupon.isUsed)) {
                couponViewHolder.binding.expiryDt.setText(context.getString(R.string.coupon_used_dt, coupon.usedDate));
            } else {
                couponViewHolder.binding.expiryDt.setText(context.getString(R.string.coupon_validity_dt, coupon.startDate + " - " + coupon.overdueDate));
            }

            // The icon's visibility is set on every path because holders are recycled. An inactive
            // coupon shows the used stamp before the expired one, and one that is inactive but
            // neither used nor expired shows nothing.
            if (JsonUtils.isTrueString(coupon.isActive)) {
                couponViewHolder.binding.disabledIcon.setVisibility(View.GONE);
            } else {
                couponViewHolder.binding.disabledIcon.setVisibility(View.VISIBLE);
                if (JsonUtils.isTrueString(coupon.isUsed)) {
                    couponViewHolder.binding.disabledIcon.setImageResource(R.drawable.ic_disable_uesd);
                } else if (JsonUtils.isTrueString(coupon.isExpired)) {
                    couponViewHolder.binding.disabledIcon.setImageResource(R.drawable.ic_disable_overdue);
                } else {
                    couponViewHolder.binding.disabledIcon.setVisibility(View.GONE);
                }
            }

            // The placeholder shows until the logo loads, and it replaces any image left from a
            // recycled row.
            Picasso.with(couponViewHolder.itemView.getContext())
                    .load(coupon.logoPic)
                    .placeholder(R.drawable.ic_coupon_loading)
                    .into(couponViewHolder.binding.icon);
            // The listener is replaced on every bind, so a recycled holder always opens the detail
            // screen for the coupon it currently shows.
            couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    Tracker.trackEvent(v.getContext(), eventId, "detail");
                    CouponDetailActivity.startActivity(context, CouponDetailActivity.TYPE_COMMON_COUPON, coupon.cardCode);
                }
            });

            // Text colors follow only the adapter mode, not the coupon's own active, used or
            // expired flags.
            if (mode == CouponConstants.STATUS_SELECTED) {
                couponViewHolder.binding.moduleName.setTextColor(ContextCompat.getColor(couponViewHolder.itemView.getContext(), R.color.primary));
                couponViewHolder.binding.codeText.setTextColor(ContextCompat.getColor(couponViewHolder.itemView.getContext(), R.color.red));
                couponViewHolder.binding.expiryDt.setTextColor(ContextCompat.getColor(couponViewHolder.itemView.getContext(), R.color.hint));
            } else {
                couponViewHolder.binding.moduleName.setTextColor(ContextCompat.getColor(couponViewHolder.itemView.getContext(), R.color.disabled));
                couponViewHolder.binding.codeText.setTextColor(ContextCompat.getColor(couponViewHolder.itemView.getContext(), R.color.disabled));
                couponViewHolder.binding.expiryDt.setTextColor(ContextCompat.getColor(couponViewHolder.itemView.getContext(), R.color.disabled));
            }

        } else if (holder instanceof RecyclerViewHolder) {
            // The hotel cash coupon row, which is built only for TYPE_HOTEL_COUPON.
            final GetCouponList.CouponData coupon = (GetCouponList.CouponData) item;
            ItemHotelCouponBinding binding = (ItemHotelCouponBinding) ((RecyclerViewHolder) holder).binding;
            final boolean selected = mode == CouponConstants.STATUS_SELECTED;
            // Holds a color resource id here; the red-packet block below reuses the variable for a
            // resolved color int.
            int color = selected ? R.color.red : R.color.disabled;
            // The price text is three bold spans in the mode's color: the currency symbol at list
            // text size, the amount at 23dp, then a line break and the cash coupon label at list
            // text size.
            SpannedTextBuilder couponPrice = new SpannedTextBuilder();
            StyledTextBuilder textBuilder = new StyledTextBuilder(context.getString(R.string.rmb_static_symbol));
            textBuilder.setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list));
            textBuilder.setForegroundColor(context.getResources().getColor(color));
            textBuilder.setStyle(Typeface.BOLD);
            couponPrice.append(textBuilder);
            textBuilder = new StyledTextBuilder(FormatUtils.formatFloatString(coupon.deductibleAmount));
            textBuilder.setAbsoluteSize(UiUtils.dpToPx(context, 23));
            textBuilder.setForegroundColor(context.getResources().getColor(color));
            textBuilder.setStyle(Typeface.BOLD);
            couponPrice.append(textBuilder);
            couponPrice.append("\n");
            textBuilder = new StyledTextBuilder(context.getString(R.string.coupon_hotel_cash_coupon));
            textBuilder.setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_list));
            textBuilder.setForegroundColor(context.getResources().getColor(color));
            textBuilder.setStyle(Typeface.BOLD);
            couponPrice.append(textBuilder);
            binding.price.setText(couponPrice.build());
            // Drives any state-dependent styling of the price view so it tracks the adapter mode.
            binding.price.setEnabled(selected);
            binding.modelName.setText(coupon.cardName);
            binding.modelName.setTextColor(ContextCompat.getColor(context, selected ? R.color.primary : R.color.disabled));
            if (JsonUtils.isTrueString(coupon.isRedPgt)) {    // 红包支付
                binding.usageLimit.setVisibility(View.VISIBLE);
                binding.usageLimit.setText(R.string.coupon_hotel_use_limit);
                // From here color is an ARGB value, not a resource id, because
                // createBorderDrawable takes a @ColorInt. Both the text and the border stay grey
                // unless the mode is selected, which switches to two fixed colors: one for the
                // text and a second for the border.
                color = ContextCompat.getColor(context, R.color.disabled);
                int textColor = color;
                if (selected) {
                    textColor = Color.parseColor("#4ada8a");
                    color = Color.parseColor("#11c876");
                }
                binding.usageLimit.setTextColor(textColor);
                binding.usageLimit.setBackgroundDrawable(createBorderDrawable(context, color));
            } else {
                binding.usageLimit.setVisibility(View.GONE);
            }

            // Both limit strings put the formatted needAmount into their template.
            String needAmount = FormatUtils.formatFloatString(coupon.needAmount);
            // The constant-first equals calls handle a null lowPriceType: it falls through to the
            // final branch and clears the text, so a recycled row never keeps an old condition.
            if ("0".equals(coupon.lowPriceType)) {  // 总价限制
                if (coupon.projectType == HotelProject.PROJECT_TYPE) {  // 酒店
                    binding.useCondition.setText(context.getString(R.string.red_packet_usage_limit_total_price_for_hotel, needAmount));
                } else {
                    binding.useCondition.setText(context.getString(R.string.red_packet_usage_limit_total_price, needAmount));
                }
            } else if ("1".equals(coupon.lowPriceType)) {   // 单价限制
                binding.useCondition.setText(context.getString(R.string.red_packet_usage_limit_unit_price, needAmount));
            } else {
                binding.useCondition.setText("");
            }
            binding.useCondition.setTextColor(ContextCompat.getColor(context, selected ? R.color.hint : R.color.disabled));

            // Hotel rows read the numeric state instead of the isActive, isUsed and isExpired
            // strings the generic rows use; any state other than 2, 3 or 4 hides the icon.
            if (coupon.state == 2) {  // 过期
                binding.disabledIcon.setVisibility(View.VISIBLE);
                binding.disabledIcon.setImageResource(R.drawable.ic_disable_overdue);
            } else if (coupon.state == 3) {  // 已使用
                binding.disabledIcon.setVisibility(View.VISIBLE);
                binding.disabledIcon.setImageResource(R.drawable.ic_disable_uesd);
            } else if (coupon.state == 4) { // 取消领取
                binding.disabledIcon.setVisibility(View.VISIBLE);
                binding.disabledIcon.setImageResource(R.drawable.ic_disable_unsubscribe);
            } else {
                binding.disabledIcon.setVisibility(View.GONE);
            }
            binding.expiryDt.setText(context.getString(R.string.coupon_validity_dt, coupon.startDate + " - " + coupon.overdueDate));
            binding.expiryDt.setTextColor(ContextCompat.getColor(context, selected ? R.color.hint : R.color.disabled));
            // The divider and the use button appear only in selected mode, so onUse can fire only
            // then.
            if (selected) {
                binding.dividerLine.setVisibility(View.VISIBLE);
                binding.useText.setVisibility(View.VISIBLE);
            } else {
                binding.dividerLine.setVisibility(View.GONE);
                binding.useText.setVisibility(View.GONE);
            }
            // Captures the coupon bound at this position and hands it to the listener after
            // tracking.
            binding.useText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    Tracker.trackEvent(context, eventId, "lijishiyong");
                    if (listener != null) {
                        listener.onUse(coupon);
                    }
                }
            });

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    Tracker.trackEvent(v.getContext(), eventId, "detail");
                    // Opens the same detail screen as the generic row but with the cash-coupon
                    // type, keyed by cardCode.
                    CouponDetailActivity.startActivity(context, CouponDetailActivity.TYPE_CASH_COUPON, coupon.cardCode);
                }
            });
        } else if (holder instanceof CommandViewHolder) {
            CommandViewHolder commandHolder = (CommandViewHolder) holder;
            // The command row carries no coupon data; each bind only refreshes the hint, the
            // tracking id and a callback.
            commandHolder.commandView.setHint("1", context.getString(R.string.coupon_verify_password_hint));
            commandHolder.commandView.setEventId(eventId);
            // Only a successful check reaches the listener, as onConfirm; failures are dropped
            // here.
            commandHolder.commandView.setCallback(new CommandView.CommandCallback() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    @NonNull
    private Drawable createBorderDrawable(@NonNull Context context, @ColorInt int color) {
        // Builds a transparent box with a 3-pixel corner radius and a 2-pixel stroke in the given
        // color. Both sizes are raw pixels, not scaled by density.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, android.R.color.transparent));
        drawable.setCornerRadius(3);
        drawable.setStroke(2, color);
        return drawable;
    }

    public void setStateListener(CouponActionListener listener) {
        this.listener = listener;
    }

    /**
     * onUse fires from a hotel row's use button with that row's coupon; onConfirm fires after the
     * command view reports success.
     */
    public interface CouponActionListener {
        void onUse(GetCouponList.CouponData coupon);

        void onConfirm();
    }

    private static class CommandViewHolder extends RecyclerView.ViewHolder {

        CommandView commandView;

        CommandViewHolder(@NonNull View itemView) {
            super(itemView);
            // Keeps a typed reference to the root view so that binding can set its hint, event id
            // and callback without casting again.
            commandView = (CommandView) itemView;
        }
    }

    private static class CouponViewHolder extends RecyclerView.ViewHolder {

        private ItemCouponViewListBinding binding;

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the layout already inflated in createItemViewHolder rather than inflating a
            // new one.
            binding = DataBindingUtil.bind(itemView);
        }

    }

}
