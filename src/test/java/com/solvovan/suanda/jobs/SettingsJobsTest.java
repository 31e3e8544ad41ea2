/*
 * Drives the settings and feedback screens under Robolectric. It covers clearing the cache,
 * signing out and returning to the main page, opening the agreement and privacy pages, and sending
 * feedback that the test server stores. Child screens are built from the intents their parent
 * started, and dialogs are answered through ShadowDialog's latest dialog. Delayed closes are
 * reached by advancing the main looper, and stored feedback is read from the server's State under
 * its lock.
 */
package com.solvovan.suanda.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.feedback.FeedbackActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.setting.SettingActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import apiserver.State;

import static com.solvovan.suanda.TestSupport.click;
import static com.solvovan.suanda.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
    }

    @Test
    public void settingsClearCacheAndSignOutToTheLoggedOutMainPage() throws Exception {
        // The controller is built before login and set up after it, so the main page starts
        // already logged in.
        ActivityController<MainPageActivity> mainController = Robolectric.buildActivity(MainPageActivity.class);
        TestSupport.login();
        MainPageActivity main = mainController.setup().get();
        TestSupport.until(() -> TestSupport.texts(main).contains("我的小电驴"));
        click(main, R.id.frawer_setting_ll);
        Intent intent = TestSupport.nextStarted(SettingActivity.class);
        // The main page is paused while settings is in front and resumed after sign-out, so the
        // sign-out shows when it comes back.
        mainController.pause();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        // A 4096-byte file in the cache directory gives clear-cache something to delete.
        File cached = new File(settings.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        click(settings, R.id.setting_clearcache_ll);
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // A second clear with nothing left gives the other toast.
        click(settings, R.id.setting_clearcache_ll);
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast());

        // sign out: cancel keeps the session, confirm drops it and closes the screen
        click(settings, R.id.setting_signout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_cancel).performClick();
        assertTrue(CommonUtils.isLoggedIn());
        click(settings, R.id.setting_signout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_bt).performClick();
        assertFalse(CommonUtils.isLoggedIn());
        // The screen closes a little after sign-out; 600 ms of looper time lets the delayed finish
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(settings.isFinishing());

        mainController.resume();
        TextView name = main.findViewById(R.id.dragment_name_tv);
        // Once resumed, the logged-out main page shows the default bike name and the not-logged-in
        // label.
        TestSupport.until(() -> "电动车S1".equals(((TextView) main.findViewById(R.id.mainpage_bikename)).getText().toString()));
        assertEquals(main.getString(R.string.unlogin), name.getText().toString());
    }

    @Test
    public void agreementAndPrivacyPagesOpenWithTheirTitles() {
        TestSupport.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_agreement_ll);
        WebActivity agreement = Robolectric.buildActivity(WebActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", title(agreement));
        WebView web = agreement.findViewById(R.id.webView);
        assertEquals("https://api.app-backend.example/userAgreement", shadowOf(web).getLastLoadedUrl());

        // the privacy page names no title: the page's own title is shown
        click(settings, R.id.setting_privacy_ll);
        WebActivity privacy = Robolectric.buildActivity(WebActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        WebView page = privacy.findViewById(R.id.webView);
        assertEquals("https://api.app-backend.example/policy.html", shadowOf(page).getLastLoadedUrl());
        // The privacy intent carries no title, so a page title is fed in through the
        // WebChromeClient the activity installed, as a loaded page would report it.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "隐私政策");
        assertEquals("隐私政策", title(privacy));
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        TestSupport.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_feedback_ll);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText input = feedback.findViewById(R.id.feedback_input_et);
        TextView left = feedback.findViewById(R.id.feedback_surplus_tv);
        assertFalse(feedback.findViewById(R.id.feedback_commit).isEnabled());
        assertEquals("还可以输入100字", left.getText().toString());

        // nanoTime makes this text unique, so the last stored feedback can only be this one.
        String text = "刹车有异响 " + System.nanoTime();
        // Leading and trailing spaces are not counted: both the counter and the stored content use
        // the trimmed text, so a 19-character text leaves 81.
        input.setText("  " + text + "  ");
        assertEquals("还可以输入" + (100 - text.length()) + "字", left.getText().toString());
        assertTrue(feedback.findViewById(R.id.feedback_commit).isEnabled());
        click(feedback, R.id.feedback_commit);
        TestSupport.until(() -> "意见反馈提交成功".equals(ShadowToast.getTextOfLatestToast()));
        State state = TestSupport.server().state();
        synchronized (state) {
            State.Feedback last = state.getFeedback().get(state.getFeedback().size() - 1);
            assertEquals(text, last.content);
            // driver_id 1 is the driver of the default login this test uses.
            assertEquals(1, last.driver_id);
        }
        // After success the input is cleared, which disables the commit button again.
        assertEquals("", input.getText().toString());
        assertFalse(feedback.findViewById(R.id.feedback_commit).isEnabled());
    }

    @Test
    public void feedbackCountAndLeavingWithText() {
        TestSupport.login();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText input = feedback.findViewById(R.id.feedback_input_et);
        // Whitespace only counts as empty: commit stays disabled and all 100 characters remain.
        input.setText("   ");
        assertFalse(feedback.findViewById(R.id.feedback_commit).isEnabled());
        assertEquals("还可以输入100字", ((TextView) feedback.findViewById(R.id.feedback_surplus_tv)).getText().toString());
        // 120 characters, beyond the 100 limit, show 0 left rather than a negative count.
        input.setText(new String(new char[120]).replace('\0', '好'));
        assertEquals("还可以输入0字", ((TextView) feedback.findViewById(R.id.feedback_surplus_tv)).getText().toString());

        // leaving with text asks first; cancel stays, confirm closes
        click(feedback, R.id.topbar_left);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dialog_ongoing_cancel).performClick();
        assertFalse(feedback.isFinishing());
        click(feedback, R.id.topbar_left);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ongoing_confrim).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(feedback.isFinishing());

        // An empty screen closes straight away on back, without a dialog.
        FeedbackActivity empty = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(empty, R.id.topbar_left);
        assertTrue(empty.isFinishing());
    }
}
