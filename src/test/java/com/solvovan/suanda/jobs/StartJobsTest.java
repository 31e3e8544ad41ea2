/*
 * Robolectric tests of what the app does once it is up. One test reads the crash-report and
 * upgrade settings that application startup left in the Bugly statics. The other drives the debug
 * entry screen twice: first into the web app, where the typed token arrives as a cookie, then into
 * the native main page. Each test begins with TestSupport.freshStatics().
 */
package com.solvovan.suanda.jobs;

import android.content.Intent;
import android.os.Environment;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solvovan.bucuo.FirstActivity;
import com.solvovan.bucuo.JsWebActivity;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.home.HomeActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric creates the application object before every test, so the app's startup code has
 * already run when the assertions below read Beta and CrashReport.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
    }

    @Test
    public void upgradeSetUpRunsAtStartWithTheAppsValues() {
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertTrue(Beta.autoInit && Beta.autoCheckUpgrade);
        assertEquals(1000, Beta.initDelay);
        assertEquals(R.mipmap.ic_launcher, Beta.largeIconId);
        assertEquals(R.mipmap.ic_launcher, Beta.smallIconId);
        assertEquals(R.mipmap.ic_launcher, Beta.defaultBannerId);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Beta.storageDir);
        // Only membership is checked, so other activities may also be allowed to show the upgrade
        // dialog without failing this test.
        assertTrue(Beta.canShowUpgradeActs.contains(HomeActivity.class));
        // no upgrade server here: nothing is offered
        assertNull(Beta.getUpgradeInfo());
    }

    @Test
    public void debugEntryOpensTheWebAppWithTheTypedTokenAndTheNativeMainPage() {
        // no location saved yet: the cookies still go out, with the default place
        TestSupport.server();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the text is typed and the buttons are clicked.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.edit_first)).setText("debug-token-1");
        first.findViewById(R.id.button_first).performClick();
        // The click only records the started intent; getNextStartedActivity takes it off that
        // record, and the test then builds JsWebActivity from it by hand.
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(JsWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://front-web.example/", intent.getStringExtra("url"));
        JsWebActivity web = Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();
        String page = TestSupport.server().url() + "/";
        // The view loads the test server's root rather than the front-web address carried in the
        // url extra, as these assertions together show; the cookie is then looked up for that same
        // address.
        assertEquals(page, shadowOf((BridgeWebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("token=debug-token-1"));

        first.findViewById(R.id.button_first_native).performClick();
        // The first intent was already taken off the record, so this returns the one started by
        // the native button.
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), main.getComponent().getClassName());
        // Building MainPageActivity from the intent checks only that it starts without throwing;
        // nothing about it is asserted.
        Robolectric.buildActivity(MainPageActivity.class, main).setup();
    }
}
