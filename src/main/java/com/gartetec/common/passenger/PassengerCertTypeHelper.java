/*
 * Maps passenger certificate types between integer codes and their localized display names, and
 * builds the list of names offered for selection. Names come from the context's string resources,
 * so getCertTypeValue and getCertTypeName reverse each other for the seven known codes, and
 * filterCertTypeNames relies on that round trip to match names back to codes. Both lookups fall
 * back to the ID card: an unrecognized name yields CERT_TYPE_ID, and an unrecognized code yields
 * the ID card name.
 */
package com.gartetec.common.passenger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型
 */
public class PassengerCertTypeHelper {

    /**
     * Neither lookup ever produces CERT_TYPE_UNKNOWN; passing 0 to getCertTypeName falls to the
     * default branch and returns the ID card name.
     */
    public static final int CERT_TYPE_UNKNOWN = 0;
    public static final int CERT_TYPE_ID = 1;
    public static final int CERT_TYPE_PASSPORT = 2;
    public static final int CERT_TYPE_DRIVER_LICENSE = 3;
    public static final int CERT_TYPE_MILITARY = 4;
    public static final int CERT_TYPE_HOME_VISIT = 5;
    public static final int CERT_TYPE_HK_MACAO = 6;
    public static final int CERT_TYPE_TAIWAN = 7;

    /**
     * 根据证件类型名称获取证件类型的值，无法识别时返回身份证
     *
     * @param context      context
     * @param certTypeName 证件类型名称
     * @return 证件类型值
     */
    public static int getCertTypeValue(@NonNull Context context, String certTypeName) {
        // Starts at CERT_TYPE_ID, so null, empty or unmatched names all return 1; matching is an
        // exact equals against each resource string, so a name with extra spaces counts as
        // unknown.
        int certType = CERT_TYPE_ID;
        if (TextUtils.isEmpty(certTypeName)) {
            certType = CERT_TYPE_ID;
        } else if (context.getString(R.string.passenger_cert_type_id).equals(certTypeName)) {
            certType = CERT_TYPE_ID;
        } else if (context.getString(R.string.passenger_certificate_type_passport).equals(certTypeName)) {
            certType = CERT_TYPE_PASSPORT;
        } else if (context.getString(R.string.passenger_certificate_type_driver_license).equals(certTypeName)) {
            certType = CERT_TYPE_DRIVER_LICENSE;
        } else if (context.getString(R.string.passenger_certificate_type_military_card).equals(certTypeName)) {
            certType = CERT_TYPE_MILITARY;
        } else if (context.getString(R.string.passenger_certificate_type_home_visit_permit).equals(certTypeName)) {
            certType = CERT_TYPE_HOME_VISIT;
        } else if (context.getString(R.string.passenger_certificate_type_hk_macao_traffic_permit).equals(certTypeName)) {
            certType = CERT_TYPE_HK_MACAO;
        } else if (context.getString(R.string.passenger_certificate_type_taiwan_traffic_permit).equals(certTypeName)) {
            certType = CERT_TYPE_TAIWAN;
        }
        return certType;
    }

    /**
     * 根据证件类型值获取证件类型名称
     *
     * @param context  context
     * @param certType 证件类型值
     * @return 证件类型名称
     */
    public static String getCertTypeName(@NonNull Context context, int certType) {
        String certTypeName;
        switch (certType) {
            case CERT_TYPE_ID:
                certTypeName = context.getString(R.string.passenger_cert_type_id);
                break;
            case CERT_TYPE_PASSPORT:
                certTypeName = context.getString(R.string.passenger_certificate_type_passport);
                break;
            case CERT_TYPE_DRIVER_LICENSE:
                certTypeName = context.getString(R.string.passenger_certificate_type_driver_license);
                break;
            case CERT_TYPE_MILITARY:
                certTypeName = context.getString(R.string.passenger_certificate_type_military_card);
                break;
            case CERT_TYPE_HOME_VISIT:
                certTypeName = context.getString(R.string.passenger_certificate_type_home_visit_permit);
                break;
            case CERT_TYPE_HK_MACAO:
                certTypeName = context.getString(R.string.passenger_certificate_type_hk_macao_traffic_permit);
                break;
            case CERT_TYPE_TAIWAN:
                certTypeName = context.getString(R.string.passenger_certificate_type_taiwan_traffic_permit);
                break;
            // Any code outside 1 to 7 lands here; for example, 9 returns the same string as 1.
            default:
                certTypeName = context.getString(R.string.passenger_cert_type_id);
                break;
        }
        return certTypeName;
    }

    /**
     * Produces display names in the order of getSelectableCertTypes, one per code, through
     * getCertTypeName.
     */
    @NonNull
    private static List<String> getAllCertTypeNames(@NonNull Context context) {
        ArrayList<String> certTypeNames = new ArrayList<>();
        List<Integer> certTypes = getSelectableCertTypes();
        for (int certType : certTypes) {
            certTypeNames.add(getCertTypeName(context, certType));
        }
        return certTypeNames;
    }

    /**
     * Returns a new list on each call, holding four of the seven codes (1, 2, 6, 7) in display
     * order, so callers can modify it without affecting later calls.
     */
    @NonNull
    public static ArrayList<Integer> getSelectableCertTypes() {
        ArrayList<Integer> certTypes = new ArrayList<>();
        certTypes.add(CERT_TYPE_ID);
        certTypes.add(CERT_TYPE_PASSPORT);
        certTypes.add(CERT_TYPE_HK_MACAO);
        certTypes.add(CERT_TYPE_TAIWAN);
        return certTypes;
    }

    /**
     * Returns all four selectable names when certTypes is null or empty. Otherwise it keeps each
     * selectable name whose code, recovered through getCertTypeValue, is in certTypes. Example:
     * certTypes [2, 3] yields only the passport name, because 3 is not selectable. contains
     * compares the autoboxed Integer with equals, so the values match by number.
     */
    @NonNull
    public static List<String> filterCertTypeNames(@NonNull Context context, @Nullable ArrayList<Integer> certTypes) {
        List<String> allCertTypeNames = getAllCertTypeNames(context);
        if (certTypes == null || certTypes.size() == 0) {
            return allCertTypeNames;
        }

        List<String> filteredCertTypes = new ArrayList<>();
        for (String certTypeName : allCertTypeNames) {
            int certType = getCertTypeValue(context, certTypeName);
            if (certTypes.contains(certType)) {
                filteredCertTypes.add(certTypeName);
            }
        }
        return filteredCertTypes;
    }

}
