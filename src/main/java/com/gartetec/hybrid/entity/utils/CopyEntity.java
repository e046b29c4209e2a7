/*
 * Holds the text to copy to the clipboard.
 */
package com.gartetec.hybrid.entity.utils;

public class CopyEntity {
    /** 要拷贝到粘贴板的内容 */
    public String content;
}
