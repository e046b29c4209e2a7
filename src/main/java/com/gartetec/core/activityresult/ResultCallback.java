/*
 * Receives the result code and data Intent for one registered request.
 */
package com.gartetec.core.activityresult;

import android.content.Intent;

public interface ResultCallback {
    void onResult(int resultCode, Intent data);
}
