/*
 * Checks that every screen linking to a document opens WebActivity with the expected title and
 * address. The helper opens clicks a view, builds the started activity from the recorded intent,
 * and compares its title and the URL its WebView last loaded. One test walks the login, main,
 * renewal and bike screens in turn.
 */
package com.solvovan.suanda.jobs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.ui.recharge.mybike.MybikeActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
    }

    /** Clicks the view, opens the WebActivity it started and checks its title and address. */
    private static void opens(Activity from, int id, String title, String url) {
        // The click only records the intent; opens builds the WebActivity itself so it can read
        // the title and the loaded page.
        TestSupport.click(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(title, TestSupport.title(page));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void everyCallerOpensItsPageWithItsTitle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        opens(login, R.id.login_agreement_tv, "用户协议", "https://api.example/userAgreement");
        opens(login, R.id.login_privacy_policy_agreement_tv, "隐私政策", "https://api.example/policy.html");

        MainPageActivity main = TestSupport.loggedInMainPage();
        // This page is served by the test server, so its address is built from server().url(); the
        // other links are fixed addresses that arrive unchanged.
        opens(main, R.id.drawer_myservice_ll, "我的服务", TestSupport.server().url() + "/page/repair_description");

        // The renewal screen is built with its type extra as the string "2", and its charge-rules
        // link goes to the driver-api address.
        RenewRentOrServiceActivity renew = Robolectric.buildActivity(RenewRentOrServiceActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        opens(renew, R.id.pay_agreement, "收费规则", "https://driver-api.example/chargeAgreement");

        MybikeActivity mybike = Robolectric.buildActivity(MybikeActivity.class).setup().get();
        // The bike screen's agreement link opens the same user agreement, with the same title, as
        // the login screen's link.
        opens(mybike, R.id.mybike_agreement_tv, "用户协议", "https://api.example/userAgreement");
    }
}
