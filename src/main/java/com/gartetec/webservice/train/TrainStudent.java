/*
 * Abstract base for student ticket calls, returning the module path
 * /train/api/{version}/studentticket with the {version} segment left in braces.
 */
package com.gartetec.webservice.train;

import android.support.annotation.NonNull;

import com.gartetec.webservice.BaseJavaAPI;

/**
 * 关于trainstudent的java请求
 */
public abstract class TrainStudent<ReqBody, ResBody> extends BaseJavaAPI{
    @NonNull
    @Override
    public String getModulePath() {
        return "/train/api/{version}/studentticket";
    }
}
