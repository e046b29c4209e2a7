// Stand-in for the Sina Weibo SDK's AuthInfo (under the package the app imports it from): the app key,
// redirect URL and scope of a sign-in, which the sign-in stand-in never uses.
package weiboauth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
