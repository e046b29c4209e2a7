/*
 * Shares a web page to a WeChat chat. share loads the image at imagePath off the main thread and
 * turns it into a thumbnail. It then builds the request through the parent class and sends it to
 * the session scene.
 */
package share.wechat;

import android.content.Context;

import com.gartetec.R;
import com.gartetec.share.ShareParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到微信好友
 */
public class WeChatFriendShare extends WeChatShareChannel {

    /**
     * The type id is the SDK's session scene value, so getType and the request scene agree.
     */
    public final static int TYPE_FRIEND = SendMessageToWX.Req.WXSceneSession;

    public WeChatFriendShare(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return TYPE_FRIEND;
    }

    @Override
    public int getIconResId() {
        return R.drawable.logo_wechat;
    }

    @Override
    public String getName() {
        return context.getString(R.string.share_wechat_friend);
    }

    @Override
    public void share(final ShareParams params) {
        loadImageAndShare(params.imagePath, new ImageCallback() {
            @Override
            public void onLoaded(byte[] thumbBytes) {
                SendMessageToWX.Req req = buildRequest(params, thumbBytes);
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onEmpty() {
                // A failed or empty image download still sends the share, just with no thumbnail
                // bytes.
                SendMessageToWX.Req req = buildRequest(params, new byte[0]);
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }

}
