/*
 * Coupon selection for hotel booking: a validity window plus an optional voucher id and red-packet
 * id, each resolved to a display name through CityChannel lookups. The two name getters share
 * state, because resolving a red packet rewrites voucherId to the red packet's parent channel. So
 * calling getRedPacketName before getVoucherName changes which name getVoucherName returns.
 */
package com.gartetec.hotel.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.servicetype.JsonUtils;
import city.CityChannel;

import java.io.Serializable;
import java.util.Date;

/**
 * 优惠信息
 */

public class HotelCouponInfo implements Serializable{
    public static final String EMPTY_VALUE = "";
    public static final String HOTEL_PRODUCT_CODE = "226";
    @Nullable
    public Date validFrom;
    @Nullable
    public Date validTo;
    @Nullable
    public String voucherId = EMPTY_VALUE;
    @Nullable
    public String redPacketId;

    /**
     * Returns the empty string when voucherId is empty or null, or when CityChannel.find, called
     * with 3 as its third argument, finds no channel for the parsed id.
     */
    public String getVoucherName(Context mContext){
        String voucherName = EMPTY_VALUE;
        if (!TextUtils.isEmpty(voucherId)) {
            CityChannel cityChannel = CityChannel.find(mContext, JsonUtils.parseInt(voucherId), 3);
            if(cityChannel != null){
                voucherName  = cityChannel.name;
            }
        }
        return voucherName;
    }

    /**
     * The red packet is looked up with 4 as the third argument, and its parentCode is then looked
     * up with 3. The name is returned only when both lookups succeed; otherwise the result is the
     * empty string.
     */
    public String getRedPacketName(Context mContext){
        String redPacketName = EMPTY_VALUE;
        if (!TextUtils.isEmpty(redPacketId)) {
            CityChannel cityChannel = CityChannel.find(mContext, JsonUtils.parseInt(redPacketId), 4);
            if(cityChannel != null){
                CityChannel parentChannel = CityChannel.find(mContext, cityChannel.parentCode, 3);
                if(parentChannel != null){
                    // Side effect: the voucher becomes the red packet's parent, so later
                    // getVoucherName calls resolve that parent channel.
                    voucherId = String.valueOf(parentChannel.id);
                    redPacketName = cityChannel.name;
                }
            }
        }
        return redPacketName;
    }
}
