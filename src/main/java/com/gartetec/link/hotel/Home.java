/*
 * Opens HotelHomeActivity after the base redirect has run, attaching a HotelCouponInfo as
 * selectedParams only when the link has a cityId or a sectionId.
 */
package com.gartetec.link.hotel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import date.DateUtils;

import com.gartetec.hotel.home.HotelCouponInfo;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 酒店 - 首页
 */
public class Home extends CbdAppLink {

    @Override public void redirect(@NonNull Context context) {
        super.redirect(context);
        String cityId = values.get("cityId");
        String sectionId = values.get("sectionId");
        String checkInDate = values.get("checkInDate");
        String checkOutDate = values.get("checkOutDate");
        Intent intent = new Intent(context, HotelHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Dates alone attach nothing: a link with only checkInDate and checkOutDate starts the
        // home screen with no selectedParams extra.
        if (!TextUtils.isEmpty(cityId) || !TextUtils.isEmpty(sectionId)) {
            HotelCouponInfo couponInfo = new HotelCouponInfo();
            // cityId is stored as voucherId and sectionId as redPacketId, each only when
            // non-empty; the dates set validFrom and validTo.
            if (!TextUtils.isEmpty(cityId)) {
                couponInfo.voucherId = cityId;
            }
            if (!TextUtils.isEmpty(sectionId)) {
                couponInfo.redPacketId = sectionId;
            }
            if (!TextUtils.isEmpty(checkInDate)) {
                couponInfo.validFrom = DateUtils.parseDate(checkInDate);
            }
            if (!TextUtils.isEmpty(checkOutDate)) {
                couponInfo.validTo = DateUtils.parseDate(checkOutDate);
            }
            intent.putExtra("selectedParams", couponInfo);
        }
        // The activity starts in every case; unlike the hotel Detail and HotelList links, there is
        // no validity check here.
        context.startActivity(intent);
    }
}
