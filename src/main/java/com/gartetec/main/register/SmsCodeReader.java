/*
 * Polls the SMS inbox for a verification message and passes its code to a callback. startPolling
 * runs a CountDownTimer, and each tick calls checkSms, which scans unread inbox rows from the last
 * ten minutes, newest first. Row ids that have been handled go into a static list that all
 * instances share. Delivering a code cancels the timer, and so does stopPolling.
 */
package com.gartetec.main.register;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;

import app.util.Logger;
import app.util.UiUtils;

import com.gartetec.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 读取并自动填充短信验证码
 */
public class SmsCodeReader {

    public interface SmsCodeCallback {
        void onCodeReceived(String code);
    }

    private static final String tag = "SmsReceiverListener";
    private static final String verifyCodePrefix = "【巴士管家】验证码为";

    public static final String smsInboxUri = "content://sms/inbox";
    private static final String columnId = "_id";
    private static final String columnAddress = "address";
    private static final String columnBody = "body";
    private static final String columnRead = "read";
    private static final String columnDate = "date";

    /**
     * checkSms reads the id with getLong(0) and the body with getString(2), so this column order
     * must be kept.
     */
    public static final String[] projection = new String[]{columnId,
            columnAddress, columnBody, columnRead};

    // 已处理的短信的 id，以免短信内容 在查询范围内 重复处理已填充验证码的短信
    private static final List<Long> processedIds = new ArrayList<>();

    private Context context;
    private CountDownTimer timer;

    public SmsCodeReader(Context context) {
        this.context = context;
    }

    public void startPolling(final SmsCodeReader.SmsCodeCallback smsCodeCallback) {
        // The timer lasts 180000 ms with a 5000 ms interval, which gives about 36 checks over
        // three minutes. onFinish does nothing, so polling simply ends when the time runs out.
        timer = new CountDownTimer(180000, 5000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Without SMS read permission the query throws SecurityException. Swallowing it
                // keeps the timer ticking instead of ending the tick with an exception.
                try {
                    checkSms(smsCodeCallback);
                } catch (SecurityException ignored) {

                }
                Logger.debug(tag, "check sms in loop");
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    private void checkSms(@Nullable SmsCodeReader.SmsCodeCallback smsCodeCallback) {
        // 只取发送时间在前10分钟内并且未读的短信
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -10);
        final String selection = columnRead + "=? AND " + columnDate + ">?";
        String[] selectionArgs = new String[]{"0", String.valueOf(calendar.getTimeInMillis())};
        // read=0 keeps only unread messages, and the date cutoff is now minus ten minutes in epoch
        // milliseconds. The descending sort makes the newest match win when several qualify.
        Cursor cursor = context.getContentResolver().query(Uri.parse(smsInboxUri),
                projection, selection, selectionArgs, columnDate + " DESC");
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String body = cursor.getString(2);
                    if (body.startsWith(verifyCodePrefix) && !processedIds.contains(id)) {
                        // All non-digit characters are stripped and the first six digits are kept.
                        // For example, if the body's digits read 4829135 in order, the code is
                        // 482913.
                        String rawCode = Pattern.compile("[^0-9]").matcher(body)
                                .replaceAll("").trim();
                        String code = rawCode.substring(0, 6);
                        // With no callback the id is not recorded and the timer keeps running, so
                        // the same row matches again on the next tick.
                        if (smsCodeCallback != null) {
                            smsCodeCallback.onCodeReceived(code);
                            UiUtils.showToast(context, R.string.register_verify_code_auto_enter);
                            processedIds.add(id);
                            if (timer != null) {
                                // The first delivered code stops the timer.
                                timer.cancel();
                            }
                            // The remaining rows in this pass are not examined.
                            break;
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Does nothing if startPolling was never called, because the timer is still null then.
     */
    public void stopPolling() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
