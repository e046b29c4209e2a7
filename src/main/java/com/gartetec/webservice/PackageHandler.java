/*
 * Supplies the module path for package requests under the public common handlers.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

public abstract class PackageHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "public/Common/PackageHandler.ashx";
    }
}
