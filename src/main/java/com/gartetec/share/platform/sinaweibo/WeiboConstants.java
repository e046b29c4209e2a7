/*
 * Holds the Weibo app key, redirect URL and authorization scope. WeiBoShareActivity reads them
 * through AuthInfo, and the key is also used by the refresh and upload calls.
 */
package com.gartetec.share.platform.sinaweibo;

public interface WeiboConstants {

    /**
     * 新浪微博 App Key，请替换成自己的
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 微博回调地址。
     */
    public static final String REDIRECT_URL = "http://www.sharesdk.cn";

    /**
     * Comma-separated permission names, passed to AuthInfo together with APP_KEY and REDIRECT_URL.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

}
