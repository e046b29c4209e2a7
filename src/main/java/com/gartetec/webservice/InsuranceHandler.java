/*
 * Supplies the server module path for insurance requests under the public handler tree.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 对保险进行某些操作
 */
public abstract class InsuranceHandler extends BaseAPI {
    @NonNull
    @Override
    public String getModulePath() {
        return "/public/Handler/InsuranceHandler.ashx";
    }
}
