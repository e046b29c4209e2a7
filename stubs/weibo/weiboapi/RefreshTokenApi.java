// Stand-in for the Sina Weibo SDK's RefreshTokenApi (under the package the app imports it from): there
// is no signed-in user, so a refresh answers not signed in.
package weiboapi;

import android.content.Context;

import com.sina.weibo.sdk.net.RequestListener;

public class RefreshTokenApi {

    private RefreshTokenApi() {
    }

    public static RefreshTokenApi create(Context context) {
        return new RefreshTokenApi();
    }

    public void refreshToken(String appKey, String refreshToken, RequestListener listener) {
        NotSignedIn.answer(listener);
    }
}
