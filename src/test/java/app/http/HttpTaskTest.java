/*
 * Checks how HttpTask requests behave against the BackendServer started for each test. setUp
 * points the "normal" server host at that server and turns debug mode on. Each test starts a task
 * whose overridden callbacks fill an Outcome, and run() drives the main looper until one of them
 * does. One test covers a request made with no network, and the other covers a successful advert
 * query followed by the same query sent to a path the server does not know.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.gartetec.common.AppPreferences;
import com.gartetec.core.DebugConfig;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.webservice.commonhandler.GetAdvPicture;
import com.gartetec.webservice.memberhandler.GetVerifyCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** The app's HttpTask and member handlers against the backend stand-in, through the host setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTaskTest {

    /**
     * Both are set afresh in setUp for every test.
     */
    private Context context;
    private BackendServer server;

    /** What a task delivered to its callbacks on the main thread. */
    private static class Outcome<T> {
        /**
         * onSuccess sets result and onError sets error; run() stops waiting as soon as either is
         * non-null.
         */
        HttpResult<T> result;
        HttpError error;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        // Debug mode must be on before any request, because AppConfig only uses the selected host
        // while debugging (see AppConfigTest).
        DebugConfig.enabled = true;
        AppPreferences.setSelectedServerHost(context, "normal", server.getHost());
    }

    /**
     * reqBody only names the request in the failure message. The loop runs queued main-thread work
     * until a callback fires or 10 s pass, and then the assert fails if neither came.
     */
    private <T> Outcome<T> run(Object reqBody, final Outcome<T> outcome, HttpTask<T> task) {
        task.ignoreError().startRequest();
        long deadline = System.currentTimeMillis() + 10000;
        while (outcome.result == null && outcome.error == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer for " + reqBody.getClass().getName(), outcome.result != null || outcome.error != null);
        return outcome;
    }

    /** A request whose answer body is not read (error cases). */
    private Outcome<EmptyBody> request(Object reqBody) {
        final Outcome<EmptyBody> outcome = new Outcome<>();
        return run(reqBody, outcome, new HttpTask<EmptyBody>(new DefaultViewHost(context), reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                outcome.result = result;
            }

            @Override
            protected void onError(HttpError error) {
                // The base handling still runs before the error is recorded for the test.
                super.onError(error);
                outcome.error = error;
            }
        });
    }

    @Test
    public void withoutNetworkTheRequestIsNotSentAndReportsNoNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the task reports NO_NETWORK instead of sending anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Counting the calls first lets the test show that no call reached the server.
        int before = server.getCalls().size();
        GetVerifyCode.ReqBody codeReq = new GetVerifyCode.ReqBody();
        codeReq.mobileNo = "13912345670";
        codeReq.typeId = GetVerifyCode.VerifyCodeType.REGISTER;
        HttpError error = request(codeReq).error;
        assertEquals(ResultCode.NO_NETWORK, error.getNetworkState());
        assertEquals("当前网络不可用", error.getHeader().getRspDesc());
        assertEquals(before, server.getCalls().size());
        // No code message was stored for the number, which confirms the request never reached the
        // server.
        assertTrue(server.getStore().messagesTo("13912345670").isEmpty());
    }

    @Test
    public void startAdvertIsPickedByTypeAndMissingActionIsNotFound() {
        GetAdvPicture.ReqBody ads = new GetAdvPicture.ReqBody();
        ads.projectType = "0";
        ads.adPicType = "4";
        final Outcome<GetAdvPicture.ResBody> outcome = new Outcome<>();
        run(ads, outcome, new HttpTask<GetAdvPicture.ResBody>(new DefaultViewHost(context), ads) {
            @Override
            protected void onSuccess(HttpResult<GetAdvPicture.ResBody> result) {
                outcome.result = result;
            }
        });
        // Exactly one picture comes back, and it has type "4", the type that was asked for.
        assertEquals(1, outcome.result.getResponse().getBody().adPictureList.size());
        assertEquals("4", outcome.result.getResponse().getBody().adPictureList.get(0).picType);

        // Adding "/none" to the host sends every path to an address the server does not know, so
        // the answer is INTERFACE_NOT_FOUND.
        AppPreferences.setSelectedServerHost(context, "normal", server.getHost() + "/none");
        assertEquals(ResultCode.INTERFACE_NOT_FOUND, request(ads).error.getNetworkState());
    }
}
