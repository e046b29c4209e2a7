/*
 * Holds the WeChat logic shared by the friend, timeline and favorite channels. The constructor
 * creates the SDK API object with the app id from manifest meta-data, and checkParams demands a
 * title, a link and an image path. loadImageAndShare fetches the image and hands a thumbnail to a
 * callback. buildRequest wraps the parameters into a web-page message, which the subclass tags
 * with a scene and sends through api.
 */
package share.wechat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.R;
import com.gartetec.share.ShareHelper;
import com.gartetec.share.ShareParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import share.base.BaseShareChannel;

/**
 * 分享到微信抽象类
 */
public abstract class WeChatShareChannel extends BaseShareChannel {

    protected IWXAPI api;

    public WeChatShareChannel(Context context) {
        super(context);
        // The app id comes from the manifest meta-data key WECHAT_API_KEY; without a non-empty
        // value the constructor throws, so the channel cannot be built.
        Bundle meta = ShareHelper.getMetaData(context);
        String appId = meta.getString("WECHAT_API_KEY", "");
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("No 'WECHAT_API_KEY' meta data found in manifest.");
        }
        api = WXAPIFactory.createWXAPI(context, appId);
    }

    @Override
    public boolean isInstalled() {
        // Besides answering, a missing WeChat app shows a short toast, so each false result is
        // visible to the user.
        if (api.isWXAppInstalled()) {
            return true;
        }
        Toast.makeText(context, R.string.share_we_chat_not_installed_warning, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean checkParams(ShareParams params) {
        // shareContent is not checked. title, shareUrl and imagePath must each be non-empty, and
        // only the first missing one is reported.
        if (TextUtils.isEmpty(params.title)) {
            Toast.makeText(context, "no value for title", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(params.shareUrl)) {
            Toast.makeText(context, "no value for shareUrl", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(params.imagePath)) {
            Toast.makeText(context, "no value for imagePath", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** 构建分享参数请求 */
    protected SendMessageToWX.Req buildRequest(ShareParams params, byte[] thumbImageBytes) {
        WXWebpageObject mObject = new WXWebpageObject();
        mObject.webpageUrl = params.shareUrl;//分享url
        WXMediaMessage msg = new WXMediaMessage(mObject);
        msg.title = params.title;//分享标题
        msg.description = params.shareContent;//分享内容描述
        msg.thumbData = thumbImageBytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(params.transaction);
        req.message = msg;
        return req;
    }

    /** 构造唯一标志 */
    protected String buildTransaction(String type) {
        // A null type gives just the current milliseconds; otherwise the type is the prefix, so
        // "web" at 12345 ms gives "web12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** 加载图片并分享 */
    protected void loadImageAndShare(final String url, final ImageCallback callback) {
        // doInBackground runs the download off the main thread. onPostExecute runs on the main
        // thread, so the thumbnail scaling in handleResult and the subclass callbacks also run
        // there.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... nothing) {
                return download();
            }

            @Override
            protected void onPostExecute(byte[] imgBytes) {
                handleResult(imgBytes);
            }

            protected byte[] download() {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                try {
                    URL imgUrl = new URL(url);
                    return ShareHelper.readBytes(imgUrl.openConnection().getInputStream());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Every failure, whether an empty URL, a malformed URL or an I/O error, ends as
                // null and so reaches onEmpty.
                return null;
            }

            protected void handleResult(byte[] imgBytes) {
                if (imgBytes == null || imgBytes.length <= 0) {
                    callback.onEmpty();
                } else {
                    // Bytes that are not a decodable image still go to onLoaded, as the empty
                    // array that toThumbnail returns, not to onEmpty.
                    byte[] thumbBytes = toThumbnail(imgBytes);
                    callback.onLoaded(thumbBytes);
                }
            }
        }.execute();
    }

    public interface ImageCallback {

        void onEmpty();

        void onLoaded(byte[] thumbBytes);

    }

}
