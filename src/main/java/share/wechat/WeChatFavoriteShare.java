/*
 * Shares a web page to the WeChat favorites scene. share first loads the image at imagePath in the
 * background, then builds the request through the parent class and sends it with the favorite
 * scene.
 */
package share.wechat;

import android.content.Context;

import com.gartetec.R;
import com.gartetec.share.ShareParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到微信收藏
 */
public class WeChatFavoriteShare extends WeChatShareChannel {

    /**
     * A type id of its own, not taken from the SDK scene constants that the friend and timeline
     * channels use.
     */
    public final static int TYPE_FAVORITE = -1;

    public WeChatFavoriteShare(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return TYPE_FAVORITE;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public String getName() {
        return context.getString(R.string.share_wechat_favorite);
    }

    @Override
    public void share(final ShareParams params) {
        loadImageAndShare(params.imagePath, new ImageCallback() {
            @Override
            public void onLoaded(byte[] thumbBytes) {
                SendMessageToWX.Req req = buildRequest(params, thumbBytes);
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                api.sendReq(req);
            }

            @Override
            public void onEmpty() {
                // When the image could not be loaded, the request still goes out, only with an
                // empty thumbnail.
                SendMessageToWX.Req req = buildRequest(params, new byte[0]);
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                api.sendReq(req);
            }
        });
    }

}
