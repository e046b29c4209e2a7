package com.gartetec.projectcommon.webservice;

import java.util.Locale;

/**
 * 加密
 */
public class EncryptionKeys {

    /**
     * accountKey
     */
    public static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";
    /**
     * accountID(小写)
     */
    public static final String ACCOUNT_ID = "YOUR_ACCOUNT_ID".toLowerCase(Locale.ROOT);
    /**
     * HeaderSignKey
     */
    public static final String HEADER_SIGN_KEY = "YOUR_HEADER_SIGN_KEY";
    /**
     * 接口版本
     */
    public static final String API_AVERSION = "20150526020002";
}
