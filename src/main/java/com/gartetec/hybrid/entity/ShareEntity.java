/*
 * Request shape for sharing a page: the image, title and link to share.
 */
package com.gartetec.hybrid.entity;

/**
 * 支持页面分享的share接口
 */
public class ShareEntity {

    public static class ReqParams {
        public String imagePath; // 分享要用到的图片地址
        public String title; // 标题
        public String shareUrl; // 分享url地址
    }
}
