// Stand-in for the Alipay SDK's sign-in entry point AlipaySDK (not in the served alipaysdk-android), a
// sign-in service: nobody signs in here, so it answers at once by opening the sign-in's redirect URL
// without an auth code, i.e. not signed in.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AlipaySDK {

    public static void auth(Activity activity, APAuthInfo info) {
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getRedirectUri()));
        answer.setPackage(activity.getPackageName());
        if (answer.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(answer);
        }
    }
}
