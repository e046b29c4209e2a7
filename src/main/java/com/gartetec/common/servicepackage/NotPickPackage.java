/*
 * Represents the choice of buying no package as a PackageDetail, so it can sit in the same list
 * and selection slots as server packages. It is recognised by a fixed id, and its visible and
 * selected flags are read by the list page and the selection view.
 */
package com.gartetec.common.servicepackage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.webservice.packagehandler.GetPackages;

/** 不购买套餐的选项,也加在列表里面 */
public class NotPickPackage extends GetPackages.PackageDetail {

    public static final String NOT_PICK_ID = "not_pick";
    //套餐见面时是否显示这个套餐.默认显示.
    public boolean visible = true;
    // 用户是否选择该套餐
    public boolean selected;

    @NonNull
    public static NotPickPackage create(@NonNull Context ctx, String[] noBuyPackageDesp) {
        NotPickPackage notPickPackage = new NotPickPackage();
        notPickPackage.pId = NOT_PICK_ID;
        notPickPackage.name = ctx.getString(R.string.package_not_pick_name);
        notPickPackage.title = noBuyPackageDesp;
        return notPickPackage;
    }

    /**
     * @return true:用户主动选择了不需要购买保险，或者选中的是普通套餐
     *         false:不购买选项未被用户主动选择
     */
    public static boolean isUserSelected(GetPackages.PackageDetail packageDetail) {
        // A real package, and also a null argument, counts as chosen by the user. A not-buy option
        // counts only when pickPackage has set its selected flag.
        if (packageDetail instanceof NotPickPackage) {
            NotPickPackage notPickPackage = (NotPickPackage) packageDetail;
            // 用户主动不选择保险
            return notPickPackage.selected;
        } else {
            // 用户主动选择保险
            return true;
        }
    }
}
