/*
 * Checks how ApiManager hands server answers to a JsonCallback. A body whose code is not zero
 * still reaches onSuccess with the server's code and message. An HTTP error, or a body that cannot
 * be converted to BaseModel, reaches onError instead. Code 103 on a screen's request logs the
 * driver out and opens the login screen. Callback results are stored in AtomicReferences because
 * they arrive after request() returns, and each test goes on only once TestSupport.until sees the
 * stored value set.
 */
package com.solvovan.suanda.jobs;

import android.content.ComponentName;
import android.content.Intent;

import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The error paths every job's requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorsTest {
    @Test
    public void nonZeroCodeReachesTheSuccessCallbackWithTheServersMessage() {
        String base = TestSupport.server().url();
        AtomicReference<BaseModel<DriverInfo>> success = new AtomicReference<>();
        // The assertions below show this path answers with code 102 and a message. It still lands
        // in onSuccess, so business codes are the caller's to check and are not turned into errors
        // here.
        ApiManager.getInstance().request(base + "/v1.2/home/info", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                success.set(response.body());
            }
        });
        TestSupport.until(() -> success.get() != null);
        assertEquals(102, success.get().getCode());
        assertEquals("未登录", success.get().getMsg());
    }

    @Test
    public void httpErrorAndUnparsableBodyReachTheErrorCallback() {
        String base = TestSupport.server().url();
        AtomicReference<Response> missing = new AtomicReference<>();
        // The expected 404 shows that no route answers this path; the HTTP status arrives through
        // onError's response.code().
        ApiManager.getInstance().request(base + "/v9/none", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onError(Response response) {
                missing.set(response);
            }
        });
        TestSupport.until(() -> missing.get() != null);
        assertEquals(404, missing.get().code());

        AtomicReference<Response> html = new AtomicReference<>();
        AtomicReference<BaseModel<DriverInfo>> parsed = new AtomicReference<>();
        // The test waits on the error side and then checks that parsed is still null. This proves
        // the body failed conversion and onSuccess never ran, rather than both callbacks firing.
        ApiManager.getInstance().get(base + "/userAgreement", null, new JsonCallback<BaseModel<DriverInfo>>() {
            @Override
            public void onSuccess(Response<BaseModel<DriverInfo>> response) {
                parsed.set(response.body());
            }

            @Override
            public void onError(Response response) {
                html.set(response);
            }
        });
        TestSupport.until(() -> html.get() != null);
        assertNull(parsed.get());
    }

    @Test
    public void code103ClearsTheSessionAndOpensLogin() {
        TestSupport.server();
        // The screen's first request is sent with this token, and the expected toast shows the
        // server treats it as expired with code 103.
        CommonUtils.saveToken("expired-token");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Replies to earlier tests' screens may still come in; wait for this screen's own step to login.
        String login = new ComponentName(main, LoginActivity.class).toString();
        List<String> started = new ArrayList<>();
        // getNextStartedActivity removes one intent per call, so every pending start is drained on
        // each check. Login then counts as found even when other screens were started before it.
        TestSupport.until(() -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                started.add(String.valueOf(next.getComponent()));
            }
            return started.contains(login);
        });
        // The toast and isLogin() being false together show that the session was cleared, not just
        // that a screen was opened.
        assertEquals("登录失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonUtils.isLogin());
    }
}
