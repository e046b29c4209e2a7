/*
 * Hooks a request calls to update the UI: onPreExecute before sending, with a body it may change,
 * and onSuccess, onError or onCancel for the outcome.
 */
package com.gartetec.projectcommon.webservice.uieffect;

import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;

/**
 * UI特效
 */
public interface UIEffect {

    void onPreExecute(HttpTask httpTask, Object requestBody);

    void onSuccess(HttpTask httpTask);

    void onError(HttpTask httpTask, ErrorContent errorContent);

    void onCancel(HttpTask httpTask);
}
