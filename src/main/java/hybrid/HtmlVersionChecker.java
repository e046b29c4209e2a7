/*
 * Asks the server for the latest HTML package of a project type and reports the outcome to a
 * listener. The request carries the caller's local version. An anonymous HttpTask forwards its
 * pre-execute, success and error hooks to the listener, each after calling the superclass hook. A
 * success passes on the server's zip URL and version, and an error reports failure instead.
 */
package hybrid;

import android.support.annotation.NonNull;

import com.gartetec.core.BaseActivity;
import com.gartetec.webservice.commonhandler.GetHtmlVersion;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * html包版本检查类
 *
 */
public class HtmlVersionChecker {

    /**
     * 接口回调
     *
     */
    public interface HtmlVersionListener {
        /**
         * Called from the task's onPreExecute, before onResult.
         */
        public void onStart();

        /**
         * When isSucceeded is false, zipUrl and serverVersion are empty strings, not null.
         */
        public void onResult(boolean isSucceeded, String zipUrl, String serverVersion);
    }

    public static void checkHtmlVersion(@NonNull final BaseActivity activity, int projectType, String localVersion,
                                        @NonNull final HtmlVersionListener listener) {
        GetHtmlVersion.ReqBody reqBody = new GetHtmlVersion.ReqBody();
        reqBody.projectType = projectType;
        reqBody.htmlVersion = localVersion;

        new HttpTask<GetHtmlVersion.ResBody>(activity, reqBody) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listener.onStart();
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetHtmlVersion.ResBody> result) {
                super.onSuccess(result);
                GetHtmlVersion.ResBody resBody = result.getResponse().getBody();
                listener.onResult(true, resBody.zipUrl, resBody.htmlVersion);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // Empty strings rather than null, so listeners can compare the version without
                // null checks.
                listener.onResult(false, "", "");
            }
        }.ignoreError().startRequest();
    }
}
