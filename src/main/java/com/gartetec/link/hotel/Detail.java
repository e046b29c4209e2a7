/*
 * Opens HotelDetailActivity with a HotelDetailParams built from the link's resourceId, distance
 * and check-in and check-out dates, and starts it only when those params pass isParamsValid.
 */
package com.gartetec.link.hotel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import date.DateUtils;

import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.link.CbdAppLink;

/**
 * 酒店 - 详情页
 */
public class Detail extends CbdAppLink {

    @Override public void redirect(Context context) {
        String checkInDate = values.get("checkInDate");
        String checkOutDate = values.get("checkOutDate");
        String resourceId = values.get("resourceId");
        String distance = values.get("distance");
        HotelDetailActivity.HotelDetailParams detailParams = new HotelDetailActivity.HotelDetailParams();
        // Each value is set only when non-empty, so a missing one leaves the default of the new
        // HotelDetailParams; dates are parsed by DateUtils.parseDate.
        if (!TextUtils.isEmpty(checkInDate)) {
            detailParams.checkInDate = DateUtils.parseDate(checkInDate);
        }
        if (!TextUtils.isEmpty(checkOutDate)) {
            detailParams.checkOutDate = DateUtils.parseDate(checkOutDate);
        }
        if (!TextUtils.isEmpty(distance)) {
            detailParams.distanceText = distance;
        }
        if (!TextUtils.isEmpty(resourceId)) {
            detailParams.resourceId = resourceId;
        }
        // When isParamsValid is false, the redirect ends without starting any activity.
        if (detailParams.isParamsValid()) {
            Intent intent = new Intent(context, HotelDetailActivity.class);
            intent.putExtra("params", detailParams);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
