/*
 * Holds a web page URL to open, a String result flag and optional share settings.
 */
package com.gartetec.hybrid.entity.navi;

import com.gartetec.share.ShareParams;

public class OpenWebPageEntity {
    public String forResult;

    public String webPageUrl;

    public ShareParams shareConfig;
}
