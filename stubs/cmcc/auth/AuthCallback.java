// Stand-in for the China Mobile one-click sign-in SDK's AuthCallback.
package auth;

import org.json.JSONObject;

public interface AuthCallback {
    void onResult(JSONObject jsonObject);
}
