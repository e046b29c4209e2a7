/*
 * Serializable bundle of what a share needs: the content fields, the statistics and callback
 * hooks, and the list of target channel types read by ShareHelper and ShareView.
 */
package com.gartetec.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareParams implements Serializable {
    public String title;            // 分享标题
    public String shareUrl;         // 分享网页url
    public String imagePath;        // 分享图片
    public String shareContent;     // 分享内容
    /**
     * 1 means share at once through the single type in shareTypes; any other value shows the
     * picker.
     */
    public int immediately;         // 是否立即执行
    public String eventId;          // 统计事件ID
    public String eventParams;      // 统计事件参数
    public String transaction;      // 分享对应的事务
    public String sharedCallback;   // 分享成功回调

    /**
     * Empty means the picker lists every channel in ShareHelper.platforms.
     */
    public List<Integer> shareTypes = new ArrayList<>();
}
