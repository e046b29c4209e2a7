/*
 * Serializable bundle of share inputs (text, link, image, callback data and an optional platform
 * filter), passed to share items and, as an Intent extra, to the QQ and Weibo share activities.
 */
package com.gartetec.projectcommon.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareParams implements Serializable {
    public String title;
    public String shareContent;
    public String imagePath;
    public String shareUrl;
    public int immediately;
    public String sharedCallback;
    public String transaction;
    public String eventId;
    public String eventParams;
    //要显示的分享平台，为空时显示全部
    public List<Integer> shareTypes = new ArrayList<>();
}
