/*
 * Pairs a numeric code with a ShareStatus to report how a share ended.
 */
package com.gartetec.share;

/**
 * 分享结果
 */
public class ShareResult {
    public int code;
    public ShareStatus result;

    public ShareResult(int code, ShareStatus result) {
        this.code = code;
        this.result = result;
    }
}
