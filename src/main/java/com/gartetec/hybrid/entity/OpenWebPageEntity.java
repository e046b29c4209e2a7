/*
 * Request shape for opening an external web page, with optional share settings for its top bar.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.projectcommon.share.ShareParams;

/**
 * 跳转外链界面的openWebPage接口的Entity
 */
public class OpenWebPageEntity {

    public static class ReqParams {
        public String webPageUrl; // 外链界面的url地址
        public ShareParams shareConfig; // 顶部栏是否带分享涉及的参数
    }
}
