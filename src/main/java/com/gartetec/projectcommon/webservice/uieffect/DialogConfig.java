/*
 * Shows a loading dialog while an HttpTask runs and hides it when the task ends. A config is made
 * through one of the build factories, which set whether the dialog can be cancelled and,
 * optionally, its text as a resource id or a string. onPreExecute asks the task's callback to
 * build the dialog, and onSuccess, onError and onCancel each dismiss it. Cancelling the dialog
 * cancels the task itself.
 */
package com.gartetec.projectcommon.webservice.uieffect;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.gartetec.ui.LoadingDialog;

import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;

/**
 * 请求时显示加载对话框
 */
public class DialogConfig implements UIEffect {
    /**
     * Set in onPreExecute. It stays null if the callback returns no dialog, and then every end
     * hook does nothing.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * A positive id wins over mLoadingText. The default of 0 means no resource id.
     */
    private int mLoadingTextId;
    private String mLoadingText;

    /**
     * Only the factories taking withCancel change this; the text-only ones keep it true.
     */
    private boolean mCancelable = true;

    private DialogConfig() {
    }

    @Override
    public void onPreExecute(final HttpTask httpTask, Object requestBody) {
        mLoadingDialog = create(httpTask);
        if (mLoadingDialog != null) {
            // Backing out of the dialog cancels the HttpTask with interruption allowed.
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    httpTask.cancel(true);
                }
            });
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSuccess(HttpTask httpTask) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onError(HttpTask httpTask, ErrorContent errorContent) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onCancel(HttpTask httpTask) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public static DialogConfig build() {
        DialogConfig config = new DialogConfig();
        config.mCancelable = true;
        return config;
    }

    public static DialogConfig build(boolean withCancel) {
        DialogConfig config = new DialogConfig();
        config.mCancelable = withCancel;
        return config;
    }

    public static DialogConfig build(int loadingTextId) {
        DialogConfig config = new DialogConfig();
        config.mLoadingTextId = loadingTextId;
        return config;
    }

    public static DialogConfig build(String loadingText) {
        DialogConfig config = new DialogConfig();
        config.mLoadingText = loadingText;
        return config;
    }

    public static DialogConfig build(boolean withCancel, int loadingTextId) {
        DialogConfig config = new DialogConfig();
        config.mCancelable = withCancel;
        config.mLoadingTextId = loadingTextId;
        return config;
    }

    public static DialogConfig build(boolean withCancel, String loadingText) {
        DialogConfig config = new DialogConfig();
        config.mCancelable = withCancel;
        config.mLoadingText = loadingText;
        return config;
    }

    /**
     * Chooses the text before building. For example, id 0 with text "Loading" uses the
     * two-argument builder with "Loading", while id 0 with null or empty text falls back to the
     * callback's default dialog. A positive id is resolved through the callback's Context.
     */
    private LoadingDialog create(HttpTask httpTask) {
        String loadingText = null;
        if (mLoadingTextId > 0) {
            loadingText = httpTask.getHttpTaskCallback().getContext().getString(mLoadingTextId);
        } else if (!TextUtils.isEmpty(mLoadingText)) {
            loadingText = mLoadingText;
        }
        if (TextUtils.isEmpty(loadingText)) {
            return httpTask.getHttpTaskCallback().buildLoadingDialog(mCancelable);
        } else {
            return httpTask.getHttpTaskCallback().buildLoadingDialog(mCancelable, loadingText);
        }
    }
}
