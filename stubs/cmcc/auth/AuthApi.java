// Stand-in for the China Mobile one-click sign-in SDK's AuthApi, a sign-in service: there is no
// carrier network here, so every request answers not signed in (a result with no uniqueid).
package auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthApi {

    private static AuthApi instance;

    private AuthApi() {
    }

    public static synchronized AuthApi getInstance(Context context) {
        if (instance == null) {
            instance = new AuthApi();
        }
        return instance;
    }

    public void request(String appId, String appKey, int loginType, AuthCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("desc", "not signed in");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onResult(result);
    }
}
