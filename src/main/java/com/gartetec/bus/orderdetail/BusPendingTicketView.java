/*
 * Renders a ticket from a BusTicketInfoCacheTable row: stations, departure date and time, an
 * optional check-in entrance and seat number, and the way to collect the ticket. Ticket collection
 * has two modes. When ticketImageFull holds comma-separated image URLs, each URL becomes an
 * ImageView loaded by Picasso. Otherwise ticket codes and passwords are split on commas and paired
 * by index into TicketCodeView rows, with a tip shown when both are empty. Both containers are
 * cleared before being filled, so binding again replaces their content rather than appending to
 * it.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.servicetype.JsonUtils;
import date.DateFormatOptions;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.database.tables.bus.BusTicketInfoCacheTable;
import com.squareup.picasso.Picasso;

import app.databinding.BusPendingTicketBinding;

import java.util.Date;

public class BusPendingTicketView extends LinearLayout {

    private BusPendingTicketBinding mBinding;

    public BusPendingTicketView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BusPendingTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bus_pending_ticket, this, true);
    }

    /**
     * 显示车票信息：出发车站 到达车站 日期 时间 候车楼 座号
     */
    public void bind(@NonNull BusTicketInfoCacheTable ticketInfoTable) {
        // 显示起始站相关信息
        mBinding.departureText.setText(ticketInfoTable.dptStation);
        mBinding.destinationText.setText(ticketInfoTable.arrStation);

        // 时间
        Date departureDate = new Date(ticketInfoTable.dptDateTime);
        DateFormatOptions options = new DateFormatOptions(getContext());
        options.setDateUnits(0, R.string.month, R.string.day);
        String text =
                DateUtils.formatDate(departureDate, options) + " " + DateUtils
                        .formatDate(getContext(), departureDate, false);
        mBinding.dateText.setText(text);

        // 乘车时间(包含跨天)
        if (JsonUtils.isTrueString(ticketInfoTable.scrollCoach)) {
            String startDate = DateUtils.formatTime(departureDate, false);
            String endDate = DateUtils.formatDate(getContext(), ticketInfoTable.endDateTime, false);
            mBinding.timeText.setText(startDate + "-" + endDate);
        } else {
            String strTime = DateUtils.formatTime(departureDate, false);
            mBinding.timeText.setText(strTime == null ? "" : strTime);
        }

        // 候车楼
        if (!TextUtils.isEmpty(ticketInfoTable.ticketCheckEntrance)) {
            mBinding.ticketEntranceLayout.setVisibility(View.VISIBLE);
            mBinding.ticketEntranceText.setText(ticketInfoTable.ticketCheckEntrance);
        } else {
            mBinding.ticketEntranceLayout.setVisibility(View.GONE);
        }

        // 座号
        if (!TextUtils.isEmpty(ticketInfoTable.seatNumber)) {
            mBinding.seatNumLayout.setVisibility(View.VISIBLE);
            mBinding.seatNumText.setText(ticketInfoTable.seatNumber);
            // With a seat number the entrance layout is reset to no gravity. Without one, an
            // entrance that is shown is centred.
            mBinding.ticketEntranceLayout.setGravity(Gravity.NO_GRAVITY);
        } else {
            mBinding.seatNumLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(ticketInfoTable.ticketCheckEntrance)) {
                mBinding.ticketEntranceLayout.setGravity(Gravity.CENTER);
            }
        }
        // 取票码/取票密码
        // 二维码信息
        if (!TextUtils.isEmpty(ticketInfoTable.ticketImageFull)) {
            mBinding.ticketCodeLayout.setVisibility(View.VISIBLE);
            mBinding.getTicketNumLayout.setVisibility(View.GONE);
            mBinding.tipText.setVisibility(View.GONE);
            mBinding.qrCodeListLayout.removeAllViews();
            // Example: "u1,u2" yields two image views in that order. A false ticketCodeType gives
            // full-width FIT_XY images; any other value gives FIT_CENTER images at natural size.
            String[] imageUrls = ticketInfoTable.ticketImageFull.split(",");
            for (String imageUrl : imageUrls) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams layoutParams;
                if (JsonUtils.isFalseString(ticketInfoTable.ticketCodeType)) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                imageView.setLayoutParams(layoutParams);
                Picasso.with(getContext()).load(imageUrl)
                        .placeholder(R.drawable.ic_advert_loading)
                        .into(imageView);
                mBinding.qrCodeListLayout.addView(imageView);
            }
            mBinding.codeTipText.setVisibility(View.VISIBLE);
        } else {
            mBinding.codeTipText.setVisibility(View.GONE);
            mBinding.ticketCodeLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(ticketInfoTable.getTicketCode)
                    && TextUtils.isEmpty(ticketInfoTable.getTicketPassword)) {
                mBinding.tipText.setVisibility(View.VISIBLE);
                mBinding.getTicketNumLayout.setVisibility(View.GONE);
            } else {
                mBinding.tipText.setVisibility(View.GONE);
                mBinding.getTicketNumLayout.setVisibility(View.VISIBLE);
            }

            // Null fields become empty strings, and "".split(",") yields one empty element, so one
            // row is still added, inside the hidden layout when both are empty. Example: codes
            // "A1,A2" and passwords "p1,p2" give rows A1/p1 and A2/p2. Codes drive the loop, so
            // passwords must have at least as many entries.
            String[] ticketCodes = (ticketInfoTable.getTicketCode == null ? "" : ticketInfoTable.getTicketCode).split(",");
            String[] ticketPasswords = (ticketInfoTable.getTicketPassword == null ? "" : ticketInfoTable.getTicketPassword).split(",");
            mBinding.getTicketNumLayout.removeAllViews();
            for (int index = 0; index < ticketCodes.length; index++) {
                TicketCodeView view = new TicketCodeView(getContext());
                TicketCodeView.TicketCodeItem item = new TicketCodeView.TicketCodeItem();
                item.ticketNo = ticketCodes[index];
                item.password = ticketPasswords[index];
                view.bind(item);
                mBinding.getTicketNumLayout.addView(view);
            }

        }

    }

}
