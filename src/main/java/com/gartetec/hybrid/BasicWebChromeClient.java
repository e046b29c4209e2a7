/*
 * Replaces WebView's default JavaScript alert, confirm and prompt with AlertDialogs, asks the user
 * about geolocation requests in a dialog, and logs page console messages. Each dialog handler
 * returns true, so the page waits until a button listener completes the JsResult or JsPromptResult
 * it was given. Alert and geolocation dialogs are built from the context passed to the
 * constructor, while confirm and prompt use the WebView's own context. Confirm and prompt dialogs
 * are non-cancelable and their key listeners consume the back key, so only their buttons answer
 * the page.
 */
package com.gartetec.hybrid;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import app.util.Logger;

/**
 * Hybrid页面的基础功能WebChromeClient
 */
public class BasicWebChromeClient extends WebChromeClient {

    /**
     * Context used to build the alert and geolocation dialogs.
     */
    private Context mContext;

    public BasicWebChromeClient(Context context) {
        super();
        mContext = context;
    }

    /**
     * Override javascript alert(), shows the message in a dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, @NonNull final JsResult result) {
        // The dialog has only an OK button and cannot be cancelled, so the page's alert() stays
        // blocked until OK confirms the result. Returning true tells the WebView that this class
        // shows the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                result.confirm();
            }
        });
        builder.setCancelable(false);
        builder.show();
        return true;
    }

    @Override
    public boolean onJsConfirm(@NonNull WebView view, String url, String message, @NonNull final JsResult result) {
        // OK confirms and the neutral Cancel cancels, which the page sees as alert-style true or
        // false from confirm().
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        // This listener completes the result if the dialog is cancelled some other way. With
        // setCancelable(false), the back key and outside touches do not trigger it.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        // Returning true consumes every key, back included, so only the two buttons can close the
        // dialog and answer the page.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Logger.verbose("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                return true;
            }
        });
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(@NonNull WebView view, String url, String message, String defaultValue,
            @NonNull final JsPromptResult result) {
        // Prompt dialog built like confirm, with an input field as its view.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(message);

        // The single-line field starts with the page's default value. On OK its trimmed text is
        // returned, so " abc " reaches the page as "abc", and Cancel makes prompt() see no value.
        final EditText editText = new EditText(view.getContext());
        editText.setSingleLine();
        editText.setText(defaultValue);
        builder.setView(editText).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm(editText.getText().toString().trim());
            }
        }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        // The back key is swallowed so only the buttons close the dialog; other keys reach the text field.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Logger.verbose("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        builder.setCancelable(false);
        builder.show();
        return true;
    }

    @Override
    public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
        // Logs the message text, line number and source ID of each console message, then lets the
        // superclass decide the return value so default handling still applies.
        Logger.debug("WebViewActivity", consoleMessage.message() + "行号: " + consoleMessage.lineNumber() + ", sourceID: " + consoleMessage
                .sourceId());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, @NonNull final GeolocationPermissions.Callback callback) {
        // The dialog names the requesting origin. OK grants access, while Cancel or dismissal
        // denies it. The third argument, false, means the choice is not retained, so the next
        // request from the origin asks again.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(origin + " 请求获取您的位置信息");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, true, false);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.invoke(origin, false, false);
            }
        });
        builder.show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
