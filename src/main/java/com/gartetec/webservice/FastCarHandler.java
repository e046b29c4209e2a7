/*
 * Abstract base for fast-car web service calls: subclasses supply the action name, and this class
 * sets the shared module path.
 */
package com.gartetec.webservice;

import android.content.Context;

/**
 * 快车业务
 */
public abstract class FastCarHandler extends BaseHandler {

    public FastCarHandler(Context context) {
        super(context);
    }

    @Override
    public String getModulePath() {
        return "/bus/Handler/RegularExpressBusHandler.ashx";
    }

}
