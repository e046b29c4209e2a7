/*
 * Builds one display string from the address parts, or falls back to rawAddress when region is
 * null or empty. The two getters differ only in whether single spaces separate region, district
 * and detail, and any null part counts as an empty string.
 */
package com.gartetec.common.mailaddress;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class AddressFormatter {
    public String region;
    public String district;
    public String detailAddress;
    public String rawAddress; // 如果没有region，使用当前字段

    @NonNull
    public String getFullAddress() {
        String fullAddress = "";
        if (TextUtils.isEmpty(region)) {
            fullAddress = rawAddress == null ? "" : rawAddress;
        } else {
            String districtText = district == null ? "" : district;
            String detailText = detailAddress == null ? "" : detailAddress;
            // For example, region "A", district null and detail "B" give "AB".
            fullAddress = region + districtText + detailText;
        }
        return fullAddress;
    }

    @NonNull
    public String getSpacedAddress() {
        String fullAddress = "";
        if (TextUtils.isEmpty(region)) {
            fullAddress = rawAddress == null ? "" : rawAddress;
        } else {
            String districtText = district == null ? "" : district;
            String detailText = detailAddress == null ? "" : detailAddress;
            // The spaces are added even when a part is empty, so region "A", district null and
            // detail "B" give "A  B" with two spaces.
            fullAddress = region + " " + districtText + " " + detailText;
        }
        return fullAddress;
    }
}
