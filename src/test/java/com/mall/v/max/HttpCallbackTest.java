/*
 * Exercises HttpCallback, the base callback for replies. A reply is routed to onSuccess or
 * onFailed by its status string, and a refused reply's message is toasted. Failures map to error
 * codes by exception type and network state. An expired session clears the saved token, the saved
 * user and UserConstant.userToken. Recorder subclasses it to capture which branch ran and with
 * what status or code.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mall.v.max.data.DataSaver;
import com.mall.v.max.model.BaseResp;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.ui.FavoriteActivity;
import com.mall.v.max.util.UserConstant;
import com.mall.v.max.vo.UserInfoVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.Response;

public class HttpCallbackTest extends AppTestBase {

    /** Records which branch a reply reached. */
    private static class Recorder extends HttpCallback<BaseResp> {
        /**
         * Each field stays null or false unless its branch ran; the tests expect onFinish after a
         * failure as well as after a refused reply.
         */
        String success;
        String failed;
        String error;
        boolean finished;

        @Override
        public void onSuccess(BaseResp response) {
            success = response.status;
        }

        @Override
        public void onFailed(BaseResp response) {
            failed = response.status;
        }

        @Override
        public void onError(String code, String msg) {
            error = code;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * Builds a BaseResp with only status and message set, the two fields these tests check.
     */
    private static BaseResp reply(String status, String msg) {
        BaseResp resp = new BaseResp();
        resp.status = status;
        resp.msg = msg;
        return resp;
    }

    /**
     * Feeds a throwable straight to onFailure with a null call and checks that onFinish still ran.
     * It returns the code that onError received, or null if onError never ran.
     */
    private static String failure(Throwable t) {
        Recorder recorder = new Recorder();
        recorder.onFailure(null, t);
        assertTrue(recorder.finished);
        return recorder.error;
    }

    @Test
    public void anExpiredSessionIsClearedAndItsMessageShown() throws Exception {
        DataSaver saver = DataSaver.getInstance(RuntimeEnvironment.getApplication());
        // FavoriteActivity's first request carries the stored token "expired". The test expects
        // that reply to toast its message and to empty the saved token, the saved user's fields
        // and the in-memory token.
        saver.saveUserToken("expired");
        UserInfoVo user = new UserInfoVo();
        user.nickname = "Demo User";
        saver.saveUserInfo(user);
        Robolectric.setupActivity(FavoriteActivity.class);
        waitFor(() -> "Please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", saver.getUserToken());
        assertNull(saver.getUserInfo().nickname);
        assertEquals("", UserConstant.userToken);
    }

    @Test
    public void aReplyReachesOnSuccessOrOnFailedByItsStatus() {
        // A saved token lets the test show that an ordinary refusal with status 400 leaves the
        // session alone, unlike the expired case.
        DataSaver.getInstance(RuntimeEnvironment.getApplication()).saveUserToken("kept");
        Recorder ok = new Recorder();
        // Response.success wraps the body as HTTP 200, so the branch depends only on the body's
        // status: "200" reaches onSuccess and shows no toast.
        ok.onResponse(null, Response.success(reply("200", "success")));
        assertEquals("200", ok.success);
        assertNull(ok.failed);
        assertNull(ShadowToast.getTextOfLatestToast());

        Recorder refused = new Recorder();
        refused.onResponse(null, Response.success(reply("400", "Product not found")));
        assertEquals("400", refused.failed);
        assertNull(refused.success);
        assertTrue(refused.finished);
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
        assertEquals("kept", DataSaver.getInstance(RuntimeEnvironment.getApplication()).getUserToken());
    }

    @Test
    public void failuresAreReportedByKind() {
        // Expected codes: an unknown host means no network, a timeout is an HTTP error and a parse
        // exception is a data parse error. Any other IOException gives an empty code.
        assertEquals("NO_NETWORK", failure(new UnknownHostException()));
        assertEquals("HTTP_ERROR", failure(new SocketTimeoutException()));
        assertEquals("DATA_PARSE_ERROR", failure(new ParseException("", 0)));
        assertEquals("", failure(new IOException()));

        Recorder empty = new Recorder();
        // A successful HTTP response with a null body counts as a parse error, not a success.
        empty.onResponse(null, Response.success(null));
        assertEquals("DATA_PARSE_ERROR", empty.error);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same timeout that gave HTTP_ERROR above is reported as
        // NO_NETWORK, so the network state wins over the exception type.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("NO_NETWORK", failure(new SocketTimeoutException()));
    }
}
