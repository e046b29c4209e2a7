/*
 * Holds the text shown in a toast.
 */
package com.gartetec.hybrid.entity.utils;

public class ToastEntity {
    public static class ReqParams {
        /** 要显示的内容 */
        public String content;
    }
}
