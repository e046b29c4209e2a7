// Stand-in for the Alipay SDK's APAuthInfo (not in the served alipaysdk-android): what a sign-in asks for
// and the URL its answer goes to.
package com.alipay.sdk.auth;

public class APAuthInfo {
    private final String redirectUri;

    public APAuthInfo(String appId, String productId, String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
