/*
 * Holds a download URL and the tip shown after success.
 */
package com.gartetec.hybrid.entity.utils;

public class DownloadEntity {
    public static class ReqParams {
        /** 要下载的地址 */
        public String url;
        /** 下载成功提示语 */
        public String successTip;
    }
}
