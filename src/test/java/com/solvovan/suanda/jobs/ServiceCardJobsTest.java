/*
 * Checks the service-card screen reached from a tapped message: it must show the server's
 * services, their term and the count, and the form requests sent along the way must carry the
 * app's own version. An OkHttp interceptor added to OkGo's shared client records each request's
 * app_version field by path while the screen loads. TestSupport.freshStatics runs before the test.
 */
package com.solvovan.suanda.jobs;

import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.other.services.ServiceActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceCardJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
    }

    @Test
    public void serviceCardFromTheMessageListShowsTheServerServicesAndTerm() {
        TestSupport.login();
        // the app version each request sends, by path
        Map<String, String> versions = new ConcurrentHashMap<>();
        // Builds a new client from OkGo's current one with the interceptor added and installs it,
        // so every later request in this test passes through it.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // Only form-encoded bodies are inspected; every request is passed on unchanged.
            if (chain.request().body() instanceof FormBody) {
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals("app_version")) versions.put(chain.request().url().encodedPath(), form.value(i));
                }
            }
            return chain.proceed(chain.request());
        }).build());
        // Opens ServiceActivity with the intent TestSupport.tapMessage builds for that message, as
        // a tap on it would.
        ServiceActivity service = TestSupport.open(ServiceActivity.class, TestSupport.tapMessage(2, "服务卡权益已更新，点击查看"));
        // Waits for the server's services to be drawn before reading all texts at once.
        TestSupport.until(() -> TestSupport.texts(service).contains("免费救援"));
        List<String> texts = TestSupport.texts(service);
        assertTrue(texts.toString(), texts.contains("每月2次免费上门救援（有效期至2027-01-05）"));
        assertTrue(texts.toString(), texts.contains("车辆保险"));
        assertTrue(texts.toString(), texts.contains(service.getString(R.string.service_valid_term) + "2027-01-05"));
        assertTrue(texts.toString(), texts.contains("20"));
        // the message list (common parameters) and the services request send the app's version, not the system's
        assertEquals("1.0", versions.get("/v1.2/message/list"));
        assertEquals("1.0", versions.get("/v1.1/services"));

        // the seed driver (type 1, status 1) renews from here
        service.findViewById(R.id.service_return).performClick();
        // Only the started intent is checked; RenewRentOrServiceActivity itself is not launched.
        Intent next = shadowOf(service).getNextStartedActivity();
        assertEquals(RenewRentOrServiceActivity.class.getName(), next.getComponent().getClassName());
    }
}
