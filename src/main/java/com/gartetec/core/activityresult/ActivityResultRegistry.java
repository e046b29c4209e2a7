/*
 * Gives out request codes from 10000 upward, each tied to a callback, and runs that callback once
 * when a result with its code is dispatched.
 */
package com.gartetec.core.activityresult;

import android.content.Intent;
import android.util.SparseArray;

import java.io.Serializable;

/**
 * 注册ActivityResult，在需要时派发结果
 */
public class ActivityResultRegistry implements Serializable {
    private SparseArray<ResultCallback> callbacks = new SparseArray<>();
    private int nextRequestCode = 10000;

    public int register(ResultCallback callback) {
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        return requestCode;
    }

    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
            // The callback is removed after it runs, so a repeated result for the same code is
            // ignored, as are unknown codes.
            callbacks.remove(requestCode);
        }
    }
}
