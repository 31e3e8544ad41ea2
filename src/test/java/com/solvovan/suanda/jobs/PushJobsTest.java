/*
 * Tests the app's push handling under Robolectric. A push is fed either to the UMeng message
 * handler or straight into PushIntentService, and each test checks three results: the EventBus
 * codes it posts, the notification it raises and the screen it refreshes. Every test starts from
 * TestSupport.freshStatics and registers one Codes recorder on the default EventBus. The recorder
 * is removed after the test, so codes from one test never reach another. Server state is changed
 * while holding the State object's lock and is put back in a finally block.
 */
package com.solvovan.suanda.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.service.PushIntentService;
import com.solvovan.suanda.ui.home.HomeActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import apiserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** Records the event codes posted on EventBus. */
    public static class Codes {
        /**
         * EventBus may deliver on another thread, so every write locks the list itself.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * Receives every BaseEvent posted between setUp and tearDown and keeps only its code, in
         * arrival order.
         */
        @Subscribe
        public void onEvent(BaseEvent event) {
            synchronized (codes) {
                codes.add(event.code);
            }
        }
    }

    private final Codes codes = new Codes();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
        EventBus.getDefault().register(codes);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(codes);
    }

    /**
     * Reads the posted notifications from Robolectric's shadow of the system NotificationManager,
     * oldest first, so get(0) is the first one raised.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void refreshPushReloadsTheMainPageAndNotifies() throws Exception {
        MainPageActivity main = TestSupport.loggedInMainPage();
        State state = TestSupport.server().state();
        // The real battery value is saved before it is set to 33, so the finally block can restore
        // it even if the wait below fails.
        int battery;
        synchronized (state) {
            battery = state.account(TestSupport.PHONE).bike.battery;
            state.account(TestSupport.PHONE).bike.battery = 33;
        }
        try {
            Context app = RuntimeEnvironment.getApplication();
            // A notification-type message whose custom field is the bare code 39319. The handler
            // posts that code, raises a notification with the given title and text, and makes the
            // main page reload from the server.
            PushAgent.getInstance(app).getMessageHandler().dealWithMessage(app, new UMessage(new JSONObject(
                    "{\"display_type\":\"notification\",\"body\":{\"custom\":\"39319\",\"title\":\"车辆提醒\",\"text\":\"车辆信息已更新\"}}")));
            // The label only reads 33 after the page has fetched the changed state, so this wait
            // proves the reload happened.
            TestSupport.until(() -> "33".equals(((TextView) main.findViewById(R.id.main_electric_tv)).getText().toString()));
        } finally {
            synchronized (state) {
                state.account(TestSupport.PHONE).bike.battery = battery;
            }
        }
        // Checked only after the reload, so exactly one event was posted, with code 39319.
        assertEquals(List.of(39319), codes.codes);
        Notification n = notifications().get(0);
        assertEquals("车辆提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("车辆信息已更新", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainPageActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void orderPushReloadsTheMapAtOnce() throws Exception {
        RescueJobsTest.newDriver();
        // Books an order, waits for the home title to show the pending state, then sets order 3's
        // status on the server so that only a reload can change the title.
        int id = OrderJobsTest.book(0, "1");
        HomeActivity home = RescueJobsTest.home();
        TestSupport.until(() -> "待接取".equals(TestSupport.title(home)));
        TestSupport.server().state().setOrderStatus(id, 3);
        // A silent custom push with code 39314 sent through the service. With no tap or refresh,
        // the home title must still move to the in-progress text.
        handOn(Robolectric.buildService(PushIntentService.class).create().get(), "{\"display_type\":\"custom\",\"body\":{\"custom\":\"39314\"}}");
        TestSupport.until(() -> "进行中".equals(TestSupport.title(home)));
    }

    /** Hands a push body to the push service as UMeng's intent does. */
    private static void handOn(PushIntentService service, String body) throws Exception {
        // onHandleIntent is protected on IntentService, so reflection calls it synchronously on
        // the test thread instead of starting the service. The push JSON travels in the "body"
        // extra.
        java.lang.reflect.Method onHandle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandle.setAccessible(true);
        onHandle.invoke(service, new Intent().putExtra("body", body));
    }

    @Test
    public void pushServiceHandsCustomMessagesOnByType() throws Exception {
        TestSupport.login();
        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
        // a renew push: event 39315 and a notification opening the renew screen
        handOn(service,
                "{\"display_type\":\"notification\",\"body\":{\"custom\":\"{\\\"type\\\":39315,\\\"url\\\":\\\"sgjd://bike/renew?type=2\\\"}\",\"title\":\"续费提醒\",\"text\":\"服务卡即将到期\"}}");
        // a silent custom message: event only
        handOn(service, "{\"display_type\":\"custom\",\"body\":{\"custom\":\"39314\"}}");
        // an unreadable one: nothing
        handOn(service, "not json");
        // Runs the work the service posted to the main thread before the assertions read codes and
        // notifications.
        ShadowLooper.idleMainLooper();

        // The renew push comes first and the silent push second. The unparseable body posted no
        // event and raised no notification.
        assertEquals(List.of(39315, 39314), codes.codes);
        assertEquals(1, notifications().size());
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(RenewRentOrServiceActivity.class.getName(), open.getComponent().getClassName());
        // The query value type=2 from the push's url becomes the "type" extra of the renew
        // screen's intent.
        assertEquals("2", open.getStringExtra("type"));
        // The intent is started from a service, not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
