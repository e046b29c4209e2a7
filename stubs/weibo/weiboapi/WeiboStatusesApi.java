// Stand-in for the Sina Weibo SDK's statuses API (posting a status): there is no signed-in user, so a
// post answers not signed in.
package weiboapi;

import android.content.Context;

import com.sina.weibo.sdk.net.RequestListener;

import weiboauth.Oauth2AccessToken;

public class WeiboStatusesApi {

    public WeiboStatusesApi(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void uploadUrlText(String status, String imageUrl, String picId, String latitude, String longitude,
                              RequestListener listener) {
        NotSignedIn.answer(listener);
    }
}
