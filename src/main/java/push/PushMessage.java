/*
 * Base class for the objects that AppLinkRouter.createTarget creates from a link; that method
 * fills in the link URL, parameter map and JSON string. Subclasses need an accessible no-argument
 * constructor, must supply the notification icons and must say whether login is needed. redirect,
 * showNotification and needSave are hooks whose defaults do nothing, return true and return false.
 */
package push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class PushMessage {

    public static final String EXTRA_NEED_LOGIN = "needLogin";
    public static final String EXTRA_PAGE_INDEX = "pageIndex";

    protected Map<String,String> values = new HashMap<String,String>();
    protected String jsonStr;
    protected String title;
    protected String subTitle;
    protected String linkUrl;

    public  void redirect(Context c){};

    public boolean showNotification(Context context) {
        return true;
    }

    /**
     * Replaces the map reference rather than copying its entries.
     */
    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public boolean needSave() {
        return false;
    }

    public abstract boolean needLogin();

    public NotificationCompat.Builder getBuilder(Context context, String title, String content) {
        return getDefaultBuilder(context, title, content);
    }

    protected NotificationCompat.Builder getDefaultBuilder(Context context, String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(getSmallIcon());
        // The resource id from getLargeIcon is decoded into a bitmap, while the id from
        // getSmallIcon is passed as it is.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), getLargeIcon());
        builder.setLargeIcon(largeIcon);
        builder.setContentTitle(title);
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content);
        }
        builder.setAutoCancel(true);
        // The notification clears itself when tapped, uses the default sound, vibration and
        // lights, and is stamped with the current time.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        return builder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public abstract int getLargeIcon();

    public abstract int getSmallIcon();
}
