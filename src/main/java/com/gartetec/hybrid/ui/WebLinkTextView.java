/*
 * Provides a text view that, when tapped, reports a tracking event and opens a stored address in
 * WebViewActivity. The constructors install an internal click listener, and the overridden
 * setOnClickListener rejects any other, so every tap goes through openLinkWithTracking.
 * setLinkText and setLink store the address after appendTimestamp adds a v query parameter holding
 * the current time in milliseconds. setTrackInfo supplies the page and event ids sent with each
 * tap, and the public constants are fixed page addresses for these setters.
 */
package com.gartetec.hybrid.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.params.CommonStartParams;

import com.gartetec.track.Tracker;

/**
 * 用于打开 WebView 的 TextView 封装
 * <p> 使用方法:
 * <p> 1. setLinkText(context.getString(R.string.read_instructions), WebLinkTextView.BOOK_NOTICE_URL);
 * <p> 2. setTrackInfo(...);
 */
public class WebLinkTextView extends AppCompatTextView {

    /**
     * Tracking ids passed to Tracker on each tap; they stay null until setTrackInfo is called.
     */
    private String trackPageId;
    private String trackEventId;
    /**
     * Address opened on tap, already carrying the timestamp parameter; while it is null or empty,
     * taps only track.
     */
    private String targetUrl;

    public static final String QC_INSURANCE_NOTICE_URL = "https://pages.example/zhuanti/notice/qcinsurance160.html";
    public static final String COMPANY_PROFILE_URL = "https://pages.example/zhuanti/notice/companyprofile.html";
    public static final String ABOUT_US_URL = "https://pages.example/zhuanti/notice/aboutus.html";
    public static final String BOOK_NOTICE_URL = "https://pages.example/zhuanti/notice/booknotice140.html";
    public static final String TRAIN_BOOK_NOTICE_URL = "https://pages.example/zhuanti/notice/huoche/train_book_notice200.html";
    public static final String TRAIN_CHILDREN_URL = "https://pages.example/zhuanti/train/children.html";
    public static final String TRAIN_INSURANCE_URL = "https://pages.example/zhuanti/train/insurance.html";
    public static final String GRAB_TICKET_INSTR_URL = "https://pages.example/zhuanti/notice/huoche/grabTicketInstr.html";
    /**
     * This address ends in an open query parameter, so appendTimestamp adds its stamp after it
     * with an ampersand.
     */
    public static final String REFUND_TICKET_INSTR_URL = "https://pages.example/zhuanti/notice/huoche/refundTicketInstr/index.html?mobile=";
    public static final String IDENTITY_CHECK_12306_URL = "https://pages.example/zhuanti/train/12306IdentityCheck.html";
    public static final String TRAIN_VERIFICATION_URL = "https://pages.example/zhuanti/notice/huoche/verification.html";
    public static final String VIP_INVITE_RULES_URL = "https://pages.example/zhuanti/notice/vipcenter/inviteRules.html";
    public static final String BOOK_NOTICE_REFUND_URL = "https://pages.example/zhuanti/notice/booknotice140.html#refund";
    public static final String ORDER_FREE_URL = "https://pages.example/zhuanti/release/app/orderfree_20170123/index.html";
    public static final String CAR_SERVICE_NOTICE_URL = "https://pages.example/zhuanti/notice/qiche/servicenotice.html";
    public static final String FAST_PACK_URL = "https://pages.example/zhuanti/notice/huoche/fastpack.html";
    public static final String DOUBLE_FAST_PACK_URL = "https://pages.example/zhuanti/notice/qiche/doublefastpack.html";
    public static final String TRAIN_SERVICE_NOTICE_URL = "https://pages.example/zhuanti/notice/huoche/service/servicenotice.html";
    public static final String TRAIN_AGREEMENT_URL = "https://pages.example/zhuanti/notice/huoche/12306agreement.html";
    public static final String STATION_CHECK_URL = "https://pages.example/zhuanti/notice/huoche/stationCheck/stationCheck.html";
    public static final String INSURE_URL = "https://pages.example/zhuanti/release/app/insure_20170905/index.html";

    public WebLinkTextView(@NonNull Context context) {
        super(context);
        bindClickListener();
    }

    public WebLinkTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClickListener();
    }

    public WebLinkTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindClickListener();
    }

    private void bindClickListener() {
        setOnClickListener(new LinkClickListener());
    }

    public void openLinkWithTracking() {
        // The event is sent before the address is checked, so a tap is tracked even when no link
        // has been set.
        Tracker.trackEvent(getContext(), trackPageId, trackEventId);
        if (!TextUtils.isEmpty(targetUrl)) {
            CommonStartParams startParams = new CommonStartParams(targetUrl);
            WebViewActivity.startActivity(getContext(), startParams);
        }
    }

    /**
     * 设置显示的文本以及点击后打开的链接
     */
    public void setLinkText(String linkText, @NonNull String targetURL) {
        setText(linkText);
        // The stamp is computed once here, not per tap, so repeated taps open the same address
        // until a setter is called again.
        this.targetUrl = appendTimestamp(targetURL);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // Passing null or any listener other than the internal one throws; the constructors pass
        // this check because they install a LinkClickListener.
        if (!(l instanceof LinkClickListener)) {
            throw new RuntimeException("OnClickListener should not override here.");
        }
    }

    /**
     * 设置链接地址
     */
    public void setLink(@NonNull String targetURL) {
        this.targetUrl = appendTimestamp(targetURL);
    }

    /**
     * 设置统计事件参数
     */
    public void setTrackInfo(String eventPage, String eventUmengId) {
        this.trackPageId = eventPage;
        this.trackEventId = eventUmengId;
    }

    @NonNull
    private String appendTimestamp(@NonNull String targetURL) {
        // 追加时间戳,避免浏览器缓存
        int sharpIndex = targetURL.indexOf("#");
        // Both indexes are first occurrences; when a fragment is present, the stamp must go before
        // it, because text after '#' is not part of the query.
        int questionMarkIndex = targetURL.indexOf("?");
        String newTargetURL;
        // With a fragment and no query, "p.html#h" becomes "p.html?v=T#h"; with a query before it,
        // "p.html?a=1#h" becomes "p.html?v=T&a=1#h", the stamp going first in the query.
        if (sharpIndex >= 0) {
            // url中包含hash需做特殊处理
            if (questionMarkIndex < 0) {
                // 不存在参数部分, 第一个参数需要用 ? 连接
                newTargetURL = targetURL.substring(0, sharpIndex) + "?v=" + System.currentTimeMillis()
                        + targetURL.substring(sharpIndex, targetURL.length());
            } else {
                // 存在参数部分, 按参数部分追加后面的参数即可
                newTargetURL = targetURL.substring(0, questionMarkIndex + 1)
                        + "v=" + System.currentTimeMillis() + "&"
                        + targetURL.substring(questionMarkIndex + 1, targetURL.length());
            }
        } else {
            // Without a fragment, "p.html" becomes "p.html?v=T" and "p.html?a=1" becomes
            // "p.html?a=1&v=T", where T is the current time in milliseconds.
            if (questionMarkIndex < 0) {
                newTargetURL = targetURL + "?v=" + System.currentTimeMillis();
            } else {
                newTargetURL = targetURL + "&v=" + System.currentTimeMillis();
            }
        }
        return newTargetURL;
    }

    /**
     * An inner class, so it can call openLinkWithTracking and setOnClickListener can recognise it
     * with instanceof.
     */
    private class LinkClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            openLinkWithTracking();
        }
    }
}
