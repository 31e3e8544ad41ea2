/*
 * Checks the invite-friends screen and the share callback screen. The invite page loads with the
 * driver token, and each row of the share sheet records one share of the invite link. The page's
 * JavaScript bridge opens the same sheet, and the rules link opens a WebActivity. ShareAction
 * keeps a static list of performed shares, which setUp clears so each test sees only its own.
 * Without share info from the server, neither the rules link nor sharing does anything.
 */
package com.solvovan.suanda.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.ShareEntryActivity;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.ui.other.share.ShareActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.WBShareCallBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ServerSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
        ShareAction.clearShared();
    }

    @Test
    public void inviteFriendsSharesTheLinkToEachPlatform() throws Exception {
        MainPageActivity main = TestSupport.loggedInMainPage();
        main.findViewById(R.id.drawer_invite_ll).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                TestSupport.nextStarted(ShareActivity.class)).setup().get();
        WebView web = share.findViewById(R.id.webView);
        String base = TestSupport.server().url();
        // Waits until the WebView has been given a URL, which may happen after start-up.
        TestSupport.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(base + "/page/share_show?driver_token=" + CommonUtils.getToken(), shadowOf(web).getLastLoadedUrl());
        assertEquals("邀请好友", ((TextView) share.findViewById(R.id.topbar_title)).getText().toString());

        // Rows are tapped in this order, and the recorded platforms must come back in the same
        // order.
        int[] rows = {R.id.dialog_share_wechat, R.id.dialog_share_friend, R.id.dialog_share_qq, R.id.dialog_share_sina};
        share.findViewById(R.id.share_bt).performClick();
        // Idles the main looper so the sheet dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int row : rows) {
            sheet.findViewById(row).performClick();
        }
        List<SHARE_MEDIA> platforms = new ArrayList<>();
        for (ShareAction a : ShareAction.getShared()) {
            platforms.add(a.getPlatform());
            // Every share carries the same invite link, title and description; only the platform
            // differs.
            assertEquals(base + "/page/share_invite?code=SD8800001", a.getMedia().toUrl());
            assertEquals("邀请好友一起骑行", a.getMedia().getTitle());
            assertEquals("好友租车成功，双方各得7天服务", a.getMedia().getDescription());
        }
        assertEquals(List.of(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA), platforms);
        sheet.findViewById(R.id.dialog_share_cancel).performClick();
        assertTrue(!sheet.isShowing());

        // the page's own button (JS interface sgj, called on the WebView's bridge thread) opens the same sheet
        Object sgj = shadowOf(web).getJavascriptInterface("sgj");
        AtomicReference<Exception> failed = new AtomicReference<>();
        Thread bridge = new Thread(() -> {
            try {
                sgj.getClass().getMethod("showShareDilaog").invoke(sgj);
            } catch (Exception e) {
                failed.set(e);
            }
        });
        bridge.start();
        bridge.join();
        assertNull(failed.get());
        // Running the main looper lets the posted work show a new sheet, a different dialog from
        // the closed one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());

        // 活动规则 opens the rules page
        share.findViewById(R.id.topbar_right_tv).performClick();
        Intent rules = shadowOf(share).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page URL travels as the extra_value string extra.
        assertEquals(base + "/page/share_rules", rules.getStringExtra("extra_value"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, rules).setup().get();
        assertEquals("活动规则", ((TextView) page.findViewById(R.id.topbar_title)).getText().toString());
    }

    @Test
    public void rulesAndShareWaitForTheShareInfo() {
        TestSupport.login();
        // no network: the share info doesn't come
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        try {
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
            TestSupport.settle();
            TestSupport.click(share, R.id.topbar_right_tv);
            // Without share info, the rules link starts nothing and tapping a platform records no
            // share.
            assertNull(shadowOf(share).getNextStartedActivity());
            TestSupport.click(share, R.id.share_bt);
            TestSupport.click(ShadowDialog.getLatestDialog(), R.id.dialog_share_wechat);
            assertTrue(ShareAction.getShared().isEmpty());
        } finally {
            TestSupport.server();
        }
    }

    @Test
    public void weiboCallbackScreenHandlesEachResultAndCloses() {
        // Error codes 0, 1 and 2 each make the callback screen finish itself right after setup.
        for (int code = 0; code < 3; code++) {
            ShareEntryActivity entry = Robolectric.buildActivity(ShareEntryActivity.class,
                    new Intent().putExtra(WBShareCallBackActivity.EXTRA_ERR_CODE, code)).setup().get();
            assertTrue(entry.isFinishing());
        }
    }
}
