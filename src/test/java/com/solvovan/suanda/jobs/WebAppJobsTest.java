/*
 * Robolectric tests of JsWebActivity, the page hosted in a BridgeWebView. Each test opens it with
 * a login and a saved place, then calls its bridge handlers by name through callFromPage. It
 * checks the answers, the activities started for results, dialogs and toasts, and the calls the
 * app makes back on the page, which are read through calls(). PayTask is reset on both sides of
 * every test, so a result status set in one test is not seen by the next.
 */
package com.solvovan.suanda.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.zxing.client.android.Intents;
import com.solvovan.bucuo.JsWebActivity;
import com.solvovan.bucuo.zxing.AnyOrientationCaptureActivity;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.auth.idcard.IDCardCameraActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebAppJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
        PayTask.reset();
    }

    @After
    public void tearDown() {
        PayTask.reset();
    }

    /**
     * Logs in and saves the place 30.27, 120.15 before the activity is built, so the cookies set
     * when the page opens can carry both the token and that place. The url extra matches the one
     * the main page passes.
     */
    private static JsWebActivity webApp() {
        TestSupport.login();
        CommonUtils.saveLatLng(new LatLng(30.27, 120.15));
        return Robolectric.buildActivity(JsWebActivity.class,
                new Intent().putExtra("url", "https://front-web.example/")).setup().get();
    }

    /** The names the app called on the page so far. */
    private static List<String> calls(BridgeWebView web) {
        // Each entry reads handlerName:data, so a call with empty data appears as "refreshPage:".
        // The tests match these strings exactly with contains.
        List<String> out = new ArrayList<>();
        for (BridgeWebView.Call c : web.getCalls()) {
            out.add(c.handlerName + ":" + c.data);
        }
        return out;
    }

    @Test
    public void changeBatteryOpensTheWebAppWithItsCookies() {
        // Both location permissions are granted before the main page is built. The place is saved
        // only after the page is up, and the cookies below still carry 30.27 and 120.15.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainPageActivity main = TestSupport.loggedInMainPage();
        CommonUtils.saveLatLng(new LatLng(30.27, 120.15));
        main.findViewById(R.id.main_change_cell).performClick();
        Intent intent = TestSupport.nextStarted(JsWebActivity.class);
        assertEquals("https://front-web.example/", intent.getStringExtra("url"));

        JsWebActivity web = Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();
        BridgeWebView view = web.findViewById(R.id.webView);
        String page = TestSupport.server().url() + "/";
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(page);
        assertNotNull(cookies);
        // The token cookie must equal whatever token the login left in CommonUtils, so it is read
        // back rather than written as a fixed value.
        assertTrue(cookies, cookies.contains("token=" + CommonUtils.getToken()));
        assertTrue(cookies, cookies.contains("lat=30.27") && cookies.contains("lng=120.15"));
        // For device_brand only the key is checked, not its value.
        assertTrue(cookies, cookies.contains("device_type=1") && cookies.contains("device_brand="));
        // getUserInfo answers at once with JSON that includes the driver's code, so its return
        // value can be checked directly.
        assertTrue(view.callFromPage("getUserInfo", "").contains("\"driver_code\":\"SD8800001\""));
    }

    @Test
    public void pageHandlersForTitleUserInfoAlipayAndExit() {
        JsWebActivity web = webApp();
        BridgeWebView view = web.findViewById(R.id.webView);
        view.callFromPage("setTitle", "换电服务");
        assertEquals("换电服务", ((TextView) web.findViewById(R.id.topbar_title)).getText().toString());
        // The answer is 0 until an alipays: VIEW intent can be resolved. Registering a ResolveInfo
        // for that intent turns it to 1 without installing any package.
        assertEquals("{\"isInstalled\":\"0\"}", view.callFromPage("isInstalledAlipay", ""));
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, resolve("com.eg.android.AlipayGphone"));
        assertEquals("{\"isInstalled\":\"1\"}", view.callFromPage("isInstalledAlipay", ""));
        // the page's back link: back loads it instead of closing
        String link = TestSupport.server().url() + "/userAgreement";
        view.callFromPage("leftbaronclick", link);
        web.onBackPressed();
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        // Back leaves the activity running because the link saved by leftbaronclick is loaded in
        // its place.
        assertFalse(web.isFinishing());
        // handleExit returns its data unchanged as the answer and finishes the activity.
        assertEquals("{\"a\":1}", view.callFromPage("handleExit", "{\"a\":1}"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageGetsNoInsecureContentAndAsksTheUserBeforeLocation() {
        JsWebActivity web = webApp();
        BridgeWebView view = web.findViewById(R.id.webView);
        // With MIXED_CONTENT_NEVER_ALLOW, an https page in this view cannot load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        List<Boolean> granted = new ArrayList<>();
        // The callback records only the allow flag of each answer, in the order the answers come.
        GeolocationPermissions.Callback answer = (origin, allow, retain) -> granted.add(allow);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        chrome.onGeolocationPermissionsShowPrompt("https://front-web.example", answer);
        // nothing is granted before the user answers
        assertTrue(granted.isEmpty());
        // The negative button answers the first prompt with false. A second prompt is answered
        // with the positive button, so the list must read false then true.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        chrome.onGeolocationPermissionsShowPrompt("https://front-web.example", answer);
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of(false, true), granted);
    }

    @Test
    public void scanReturnsTheCodeToThePage() {
        JsWebActivity web = webApp();
        BridgeWebView view = web.findViewById(R.id.webView);
        view.callFromPage("shiguangjuScan", "");
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(AnyOrientationCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // receiveResult delivers the scan as the capture screen would, with the text under
        // Intents.Scan.RESULT. The activity hands that text to the page as setQrcode.
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "SD10002").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        assertTrue(calls(view).toString(), calls(view).contains("setQrcode:SD10002"));
    }

    @Test
    public void takePictureOpensTheIdCameraAndRefreshesThePage() {
        JsWebActivity web = webApp();
        BridgeWebView view = web.findViewById(R.id.webView);
        // a front photo: cancelled, the page stays as it is
        view.callFromPage("takePicture", "front");
        org.robolectric.shadows.ShadowActivity.IntentForResult front = shadowOf(web).getNextStartedActivityForResult();
        // "front" asks the camera for type 1, while "handcard" below asks for type 3 with source
        // 1.
        assertEquals(1, front.intent.getIntExtra("type", 0));
        // A cancelled result with no data makes no call on the page and keeps the activity open.
        shadowOf(web).receiveResult(front.intent, Activity.RESULT_CANCELED, null);
        assertTrue(calls(view).isEmpty());
        assertTrue(!web.isFinishing());
        view.callFromPage("takePicture", "handcard");
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(IDCardCameraActivity.class.getName(), shot.intent.getComponent().getClassName());
        assertEquals(3, shot.intent.getIntExtra("type", 0));
        assertEquals(1, shot.intent.getIntExtra("source", 0));
        // An OK result, even with an empty intent, makes the page call refreshPage with empty data
        // and finishes the activity.
        shadowOf(web).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        assertTrue(calls(view).toString(), calls(view).contains("refreshPage:"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void alipayFromThePageAnswersUnpaidThenPaid() {
        JsWebActivity web = webApp();
        BridgeWebView view = web.findViewById(R.id.webView);
        view.callFromPage("openPay", "{\"type\":\"alipay\",\"out_trade_no\":\"T1\",\"content\":\"order=1\"}");
        // The first order runs with PayTask's reset result, which the app shows as the 支付取消 toast.
        // The answer comes later, so the test waits for the toast instead of checking at once.
        TestSupport.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // 9000 is Alipay's success status. With it, the next order gives the 支付成功 toast and a
        // paySuccess call carrying its out_trade_no, T2.
        PayTask.setResultStatus("9000");
        view.callFromPage("openPay", "{\"type\":\"alipay\",\"out_trade_no\":\"T2\",\"content\":\"order=2\"}");
        TestSupport.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // PayTask records the content string of each order in turn, so both payments reached it
        // even though only the second succeeded.
        assertEquals(List.of("order=1", "order=2"), PayTask.getOrders());
        assertTrue(calls(view).toString(), calls(view).contains("paySuccess:T2"));

        view.callFromPage("openPay", "{\"type\":\"wechat\",\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"sign\":\"s\",\"timestamp\":\"1\"}");
        EventBus.getDefault().post(new BaseEvent(39313, 0));
        TestSupport.settle();
        // The cancelled first order made no paySuccess call, and T2 made one. So the wechat order
        // and the posted BaseEvent together add exactly one more, for two in all.
        assertEquals(2, calls(view).stream().filter(c -> c.startsWith("paySuccess:")).count());
    }

    /**
     * Builds the least the shadow package manager needs to resolve an intent to pkg. The activity
     * name is derived from the package and is never started.
     */
    private static ResolveInfo resolve(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void guidanceMapListsInstalledMapApps() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only this one map package is installed, so the dialog opened below lists exactly one
        // app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        JsWebActivity web = webApp();
        BridgeWebView view = web.findViewById(R.id.webView);
        // openGuidanceMap takes start and end points and answers by showing a dialog whose list
        // holds the installed map apps.
        view.callFromPage("openGuidanceMap", "{\"start\":{\"lat\":30.27,\"lng\":120.15},\"end\":{\"lat\":30.28,\"lng\":120.16}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.dialog_map_type_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
