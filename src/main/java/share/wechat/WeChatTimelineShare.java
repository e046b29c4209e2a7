/*
 * Shares a web page to the WeChat timeline. isAvailable compares the installed app's supported API
 * level with a fixed minimum. share loads the image, builds the request through the parent class
 * and sends it with the timeline scene.
 */
package share.wechat;

import android.content.Context;
import android.widget.Toast;

import com.gartetec.R;
import com.gartetec.share.ShareParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到微信朋友圈
 */
public class WeChatTimelineShare extends WeChatShareChannel {

    protected final static int MIN_TIMELINE_API_VERSION = 0x21020001;
    public final static int TYPE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

    public WeChatTimelineShare(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // The comparison is strictly greater, so an app reporting exactly MIN_TIMELINE_API_VERSION
        // counts as unsupported. A false result also shows a toast.
        if (api.getWXAppSupportAPI() > MIN_TIMELINE_API_VERSION) {
            return true;
        }
        Toast.makeText(context, R.string.share_timeline_not_supported, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public int getType() {
        return TYPE_TIMELINE;
    }

    @Override
    public int getIconResId() {
        return R.drawable.logo_wechat_timeline;
    }

    @Override
    public String getName() {
        return context.getString(R.string.share_wechat_timeline);
    }

    @Override
    public void share(final ShareParams params) {
        loadImageAndShare(params.imagePath, new ImageCallback() {
            @Override
            public void onLoaded(byte[] thumbBytes) {
                SendMessageToWX.Req req = buildRequest(params, thumbBytes);
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }

            @Override
            public void onEmpty() {
                // Missing image bytes still send the share, with an empty thumbnail.
                SendMessageToWX.Req req = buildRequest(params, new byte[0]);
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        });
    }

}
