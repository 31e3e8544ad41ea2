/*
 * Drives the driver's service-order screens against the test server. Each test creates a driver
 * with newDriver and books an order through the server's appointService endpoint with book. It
 * then changes that order directly in the server's State, through setOrderStatus or fields of
 * order(id), and advances the main looper with poll or later so the screens reload. Finally it
 * checks titles, texts, dialogs, toasts and started intents. Reads and writes of the shared State
 * happen inside synchronized(state) so they do not overlap the server's own handling. PayTask
 * keeps a result status and a list of orders between calls, so it is reset after every test.
 */
package com.solvovan.suanda.jobs;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.ui.home.HomeActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.order.cancelorder.CancelOrderActivity;
import com.solvovan.suanda.ui.order.cancelorderdetails.CancelOrderDetailsActivity;
import com.solvovan.suanda.ui.order.myorder.MyOrderActivity;
import com.solvovan.suanda.ui.order.serviceevaluation.ServiceEvaluationActivity;
import com.solvovan.suanda.ui.order.unpaidorder.UnpaidOrderActivity;
import com.solvovan.suanda.ui.orderpending.OrderPendingActivity;
import com.solvovan.suanda.ui.recharge.paymenamount.PaymentAmountActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import apiserver.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.solvovan.suanda.TestSupport.clearStarted;
import static com.solvovan.suanda.TestSupport.clickAfterIdle;
import static com.solvovan.suanda.TestSupport.field;
import static com.solvovan.suanda.TestSupport.shownDialogWith;
import static com.solvovan.suanda.TestSupport.title;
import static com.solvovan.suanda.jobs.RescueJobsTest.clickItem;
import static com.solvovan.suanda.jobs.RescueJobsTest.dialogTexts;
import static com.solvovan.suanda.jobs.RescueJobsTest.home;
import static com.solvovan.suanda.jobs.RescueJobsTest.newDriver;
import static com.solvovan.suanda.jobs.RescueJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of a service order after it is sent: follow, pending, cancel, details, pay, rate, my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Clears the PayTask result status that the Alipay tests set to "9000", so a paid result
     * cannot carry into the next test.
     */
    @After
    public void unpaid() {
        PayTask.reset();
    }

    /** Books an order on the server as the rescue screen does; hours ahead 0 = now (type 1), else an appointment. */
    static int book(int hoursAhead, String... serviceIds) {
        // An order for now is order_type 1 with an empty arrange_time. Any other hoursAhead makes
        // an appointment, type 2, whose time is now plus hoursAhead hours; for example, 3 adds
        // 10800000 ms. The long multiplier keeps large hour counts from overflowing int.
        FormBody.Builder form = new FormBody.Builder().add("order_type", hoursAhead == 0 ? "1" : "2")
                .add("location_name", "西湖文化广场").add("location_desc", "杭州").add("location_latitude", "30.2790")
                .add("location_longitude", "120.1630").add("arrange_time", hoursAhead == 0 ? ""
                        : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + hoursAhead * 3600000L));
        // Each id is sent as a repeated service_ids[] form field, so one order can hold several
        // services.
        for (String id : serviceIds) {
            form.add("service_ids[]", id);
        }
        try {
            // Uses a plain OkHttpClient rather than the app's ApiManager, so booking opens no
            // screen. The token comes from CommonUtils, so newDriver must have logged a driver in
            // first or the order has no owner.
            String body = new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().url() + "/v1.2/appointService")
                    .header("token", CommonUtils.getToken()).post(form.build()).build()).execute().body().string();
            // Returns data.driver_repair_id from the reply, which is the id every other helper
            // takes. An IOException becomes an AssertionError so the test fails at once instead of
            // going on without an order.
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("driver_repair_id").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks the order up while holding the State's lock so a read never overlaps a change made by
     * the server.
     */
    static State.Order order(int id) {
        synchronized (TestSupport.server().state()) {
            return TestSupport.server().state().order(id);
        }
    }

    /** Lets a minute pass on the app's clock: HomeActivity's poll reloads the orders. */
    static void poll() {
        // Advancing the looper clock by 61 seconds passes one full minute, so HomeActivity's
        // per-minute poll runs once. settle then lets the reload's replies reach the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestSupport.settle();
    }

    /**
     * Runs only what falls due within ms of looper time, with no settle. Tests use it for short
     * delays, such as the 600 ms before a screen starts or 2100 ms before a pay or cancel screen
     * moves on.
     */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void homeFollowsTheRunningOrderThroughItsStates() throws Exception {
        State.Account acc = newDriver();
        // Books services 1 and 3; the waiting card is expected to list both of their names.
        int id = book(0, "1", "3");
        HomeActivity home = home();
        TestSupport.until(() -> "待接取".equals(title(home)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.watting_order_ll).getVisibility());
        assertTrue(TestSupport.texts(home).contains("补胎、刹车调整、"));

        // Only the server changes here; the screen learns of the new status on the next poll.
        TestSupport.server().state().setOrderStatus(id, 3);
        poll();
        TestSupport.until(() -> "进行中".equals(title(home)));
        List<String> shown = TestSupport.texts(home);
        assertTrue(shown.toString(), shown.contains("王师傅") && shown.contains("4.8分") && shown.contains("西湖文化广场"));
        later(1000);
        // the technician's car is 0 m from the order's place in the seed
        TestSupport.until(() -> {
            try {
                TextView distance = (TextView) field(home, "distanceTV");
                return distance != null && distance.getText().length() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the technician is called; when another takes the order over, the new one is called
        for (String phone : new String[]{"13900000001", "13900000002"}) {
            // The phone is replaced under the lock, and the dial number must follow it. This shows
            // the call button uses the number from the latest poll, not the one from the first
            // load.
            synchronized (TestSupport.server().state()) {
                order(id).employee.addProperty("employee_phone", phone);
            }
            poll();
            clickAfterIdle(home.findViewById(R.id.ongoing_call));
            // Clears earlier starts so nextStarted returns the dial intent started by the dialog's
            // positive button.
            clearStarted();
            TestSupport.click(TestSupport.dialogWith(R.id.dialog_call), R.id.positiveButton);
            assertEquals("tel:" + phone, TestSupport.nextStarted().getDataString());
        }

        // the order is due in 5 minutes: cancelling must wait until 10 minutes after it
        synchronized (TestSupport.server().state()) {
            // The order is due 300000 ms (5 minutes) ahead, so cancelling opens at 5 + 10 = 15
            // minutes from now. The pattern accepts 14 or 15 because seconds pass between setting
            // the time and the click, and the shown minutes may round down.
            order(id).arrange_time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 300000);
        }
        poll();
        clickAfterIdle(home.findViewById(R.id.ongoingorder_cancel));
        assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(t -> t.matches("抱歉，请您1[45]分钟后")));

        // Status 4 is the last state followed, and the title it should show is checked after the
        // poll.
        TestSupport.server().state().setOrderStatus(id, 4);
        poll();
        TestSupport.until(() -> "已到达".equals(title(home)));
    }

    @Test
    public void aWaitingOrderEndsItselfAfterTenMinutes() throws Exception {
        State.Account acc = newDriver();
        int id = book(0, "2");
        HomeActivity home = home();
        TestSupport.until(() -> "待接取".equals(title(home)));
        // waiting for 9:56 when the next poll comes
        synchronized (TestSupport.server().state()) {
            // created_at is set 596000 ms ago, which is 9 min 56 s of waiting. The ten-minute
            // limit therefore falls a few seconds after the next poll.
            order(id).created_at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - 596000);
        }
        poll();
        // Each check advances the clock one more second, so the app's own timer reaches the limit
        // and sends the timeout cancel. cancel_type 4 on the server marks that cancel.
        TestSupport.until(() -> {
            later(1000);
            return order(id).cancel_type == 4;
        });
        TestSupport.settle();
        assertEquals("超时无人接单", order(id).cancel_reason);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceCancelledOrderAlertIsIgnoredAndItsDetailsShown() throws Exception {
        State.Account acc = newDriver();
        int id = book(0, "1");
        synchronized (TestSupport.server().state()) {
            // Cancel fields are set before the home screen opens, so its first load already finds
            // a service-cancelled order and shows the cancel-details alert.
            order(id).cancel_type = 3;
            order(id).cancel_reason = "师傅无法到达";
        }
        HomeActivity home = home();
        TestSupport.until(() -> shownDialogWith(R.id.dialog_cancel_order_details) != null);
        shownDialogWith(R.id.dialog_cancel_order_details).findViewById(R.id.dialog_cancel_order_details).performClick();
        // alerted turns true on the server once the app reports the alert as handled. The 600 ms
        // wait then lets the details screen start.
        TestSupport.until(() -> order(id).alerted);
        later(600);
        CancelOrderDetailsActivity details = open(shadowOf(home).getNextStartedActivity(), CancelOrderDetailsActivity.class);
        TestSupport.settle();
        assertTrue(TestSupport.texts(details).toString(), TestSupport.texts(details).contains(String.valueOf(id)));
        List<String> shown = TestSupport.texts(details);
        assertTrue(shown.toString(), shown.contains("已取消") && shown.contains("客服取消") && shown.contains("西湖文化广场")
                && shown.contains("师傅无法到达"));
    }

    /** The pay-request trade numbers the server recorded for this order. */
    static List<State.Payment> payments(int id) {
        // Copies the matching payments while holding the lock, so the caller can read the list
        // after the server adds more. Only kind "service" payments whose ref_id equals the order
        // id count.
        synchronized (TestSupport.server().state()) {
            List<State.Payment> out = new java.util.ArrayList<>();
            for (State.Payment p : TestSupport.server().state().getPayments()) {
                if ("service".equals(p.kind) && p.ref_id == id) {
                    out.add(p);
                }
            }
            return out;
        }
    }

    /**
     * Taps at share of the view's width and 5 px down, with a down event then an up event; for
     * example, share 0.5 on a 200 px view taps x = 100. It is used for the star bars and for the
     * Alipay icon.
     */
    static void tapStars(View stars, float share) {
        float x = stars.getWidth() * share;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void appointmentOpensAsPendingOrderFromHome() {
        newDriver();
        // A booking 3 hours ahead is an appointment, type 2, so the home screen shows the
        // appointment dialog instead of the running-order card.
        int id = book(3, "1", "2");
        HomeActivity home = home();
        TestSupport.until(() -> shownDialogWith(R.id.dialog_subscribe_order_bt) != null);
        shownDialogWith(R.id.dialog_subscribe_order_bt).findViewById(R.id.dialog_subscribe_order_bt).performClick();
        OrderPendingActivity pending = open(shadowOf(home).getNextStartedActivity(), OrderPendingActivity.class);
        TestSupport.until(() -> TestSupport.texts(pending).contains("补胎..."));
        List<String> shown = TestSupport.texts(pending);
        assertTrue(shown.toString(), shown.contains(order(id).arrange_time) && shown.contains("西湖文化广场"));
        // WeChat's paid answer opens the rating of this order
        pending.onEvent(new BaseEvent(39313, 0));
        assertEquals(id, shadowOf(pending).getNextStartedActivity().getIntExtra("order_id", 0));

        // opened with no order id, the screen cancels the driver's running order
        OrderPendingActivity running = Robolectric.buildActivity(OrderPendingActivity.class).setup().get();
        TestSupport.until(() -> TestSupport.texts(running).contains("补胎..."));
        clickAfterIdle(running.findViewById(R.id.ongoingorder_cancel));
        shownDialogWith(R.id.dialog_ongoing_cancel).findViewById(R.id.dialog_ongoing_cancel).performClick();
        later(600);
        assertEquals(id, shadowOf(running).getNextStartedActivity().getIntExtra("order_id", 0));
    }

    @Test
    public void cancelOrderNeedsAReasonAndCancelsOnTheServer() {
        newDriver();
        int id = book(0, "1");
        HomeActivity home = home();
        TestSupport.until(() -> "待接取".equals(title(home)));
        clickAfterIdle(home.findViewById(R.id.watting_cancelorder_tv));
        shownDialogWith(R.id.dialog_ongoing_cancel).findViewById(R.id.dialog_ongoing_cancel).performClick();
        later(600);
        CancelOrderActivity cancel = open(shadowOf(home).getNextStartedActivity(), CancelOrderActivity.class);
        TestSupport.until(() -> TestSupport.texts(cancel).contains(String.valueOf(id)));

        clickAfterIdle(cancel.findViewById(R.id.cancelorder_bt));
        // With no reason chosen, only the toast appears and cancel_type stays 0 on the server, so
        // no request was sent.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order(id).cancel_type);

        // Row 1 is the second reason, which the server records as reason_id 2. "5/50" counts the 5
        // characters typed against a limit of 50.
        clickItem(cancel.findViewById(R.id.cancelorder_recyclerview), 1);
        ((EditText) cancel.findViewById(R.id.cancel_order_reson_et)).setText("师傅太远了");
        assertTrue(TestSupport.texts(cancel).contains("5/50"));
        clickAfterIdle(cancel.findViewById(R.id.cancelorder_bt));
        TestSupport.until(() -> order(id).cancel_type == 1);
        assertEquals(2, order(id).reason_id);
        assertEquals("师傅太远了", order(id).cancel_reason);
        TestSupport.until(() -> dialogTexts().contains("取消成功"));
        // The success dialog is shown first. 2100 ms later the cancel screen is finishing.
        later(2100);
        assertTrue(cancel.isFinishing());
    }

    /** The order is finished (status 6): the home screen opens its pay screen. */
    private static PaymentAmountActivity payScreenFromHome(int id) {
        // Status 6 is set before the home screen opens, so its first load starts the pay screen.
        // clearStarted keeps the pay screen's own starts apart from earlier ones.
        TestSupport.server().state().setOrderStatus(id, 6);
        HomeActivity home = home();
        TestSupport.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        PaymentAmountActivity pay = open(shadowOf(home).getNextStartedActivity(), PaymentAmountActivity.class);
        clearStarted();
        return pay;
    }

    @Test
    public void finishedOrderIsPaidByWechatOrAlipayFromHome() {
        newDriver();
        int id = book(0, "1");
        PaymentAmountActivity pay = payScreenFromHome(id);
        assertTrue(TestSupport.texts(pay).contains("需支付20.00元服务费"));

        // WeChat is chosen first: its pay paras go to the SDK (no WeChat app here, so nothing comes back)
        clickAfterIdle(pay.findViewById(R.id.recharge_bt));
        TestSupport.until(() -> payments(id).size() == 1);
        assertEquals("wechatpay", payments(id).get(0).pay_type);

        // Alipay, unpaid
        clickAfterIdle(pay.findViewById(R.id.recharge_alipay_select));
        clickAfterIdle(pay.findViewById(R.id.recharge_bt));
        TestSupport.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, payments(id).size());
        assertEquals("pending", payments(id).get(1).status);
        assertTrue(PayTask.getOrders().get(0).contains(payments(id).get(1).trade_no));

        // Alipay, paid: the payer's own call, and the server's notice of it
        PayTask.setResultStatus("9000");
        clickAfterIdle(pay.findViewById(R.id.recharge_bt));
        TestSupport.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.server().state().confirmPayment(payments(id).get(2).trade_no);
        assertEquals(7, order(id).status);
        // Only after 2100 ms is the rating screen for this order started.
        later(2100);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(ServiceEvaluationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("order_id", 0));

        // a second order, paid by WeChat: its paid answer goes on the same way
        int second = book(0, "2");
        PaymentAmountActivity wechat = payScreenFromHome(second);
        clickAfterIdle(wechat.findViewById(R.id.recharge_bt));
        TestSupport.until(() -> payments(second).size() == 1);
        clearStarted();
        // Delivers WeChat's answer with code 0 to the pay screen, which is expected to go on to
        // rating as the Alipay path does.
        TestSupport.wechatAnswers(0);
        TestSupport.server().state().confirmPayment(payments(second).get(0).trade_no);
        later(2100);
        next = shadowOf(wechat).getNextStartedActivity();
        assertEquals(ServiceEvaluationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second, next.getIntExtra("order_id", 0));
    }

    @Test
    public void payScreenWithoutAPayMethodAsksForOne() {
        newDriver();
        int id = book(0, "2");
        // With both methods switched off, pressing pay only shows the toast. settle gives any
        // request time to land, so an empty payment list proves none was sent.
        withPayTypes(0, 0, () -> {
            PaymentAmountActivity pay = payScreenFromHome(id);
            clickAfterIdle(pay.findViewById(R.id.recharge_bt));
            assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
            TestSupport.settle();
            assertTrue(payments(id).isEmpty());
        });
    }

    @Test
    public void payScreenWithAlipayAloneKeepsItWhenItsIconIsTapped() {
        newDriver();
        int id = book(0, "2");
        withPayTypes(0, 1, () -> {
            PaymentAmountActivity pay = payScreenFromHome(id);
            // Alipay is the only method offered here, so tapping its icon must leave it chosen;
            // the recorded payment is expected to be alipay.
            tapStars(pay.findViewById(R.id.recharge_alipay_select), 0.5f);
            clickAfterIdle(pay.findViewById(R.id.recharge_bt));
            TestSupport.until(() -> payments(id).size() == 1);
            assertEquals("alipay", payments(id).get(0).pay_type);
        });
    }

    /** Runs the steps with the server offering these pay methods, then offers both again. */
    private static void withPayTypes(int wechatpay, int alipay, Runnable steps) {
        // Changes the pay_types object inside the server's seed, which the server hands to the
        // app. The finally block sets both back to 1 even if the steps fail, so later tests see
        // both methods again.
        com.google.gson.JsonObject types = TestSupport.server().state().seed.getAsJsonObject("common_paras").getAsJsonObject("pay_types");
        try {
            synchronized (TestSupport.server().state()) {
                types.addProperty("wechatpay", wechatpay);
                types.addProperty("alipay", alipay);
            }
            steps.run();
        } finally {
            synchronized (TestSupport.server().state()) {
                types.addProperty("wechatpay", 1);
                types.addProperty("alipay", 1);
            }
        }
    }

    @Test
    public void freeOrderIsConfirmedThenRatedWithBothStars() {
        newDriver();
        // Service 4 costs nothing, so the pay button confirms the order without any payment, and
        // the order reaches status 7 straight away.
        int id = book(0, "4");
        PaymentAmountActivity pay = payScreenFromHome(id);
        assertTrue(TestSupport.texts(pay).contains("本次服务免费"));
        clickAfterIdle(pay.findViewById(R.id.recharge_bt));
        TestSupport.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(7, order(id).status);

        ServiceEvaluationActivity rate = open(shadowOf(pay).getNextStartedActivity(), ServiceEvaluationActivity.class);
        TestSupport.until(() -> TestSupport.texts(rate).contains("王师傅"));
        clickAfterIdle(rate.findViewById(R.id.serviceevaluation_confirm));
        // Confirm checks the time bar first, then the professional bar, so each missing rating
        // shows its own toast in that order.
        assertEquals("时间观念未评价", ShadowToast.getTextOfLatestToast());
        // Tapping at 0.95 of the bar's width is recorded as 5 for time_concept. Tapping at 0.5 is
        // recorded as 3 for profession. Status 8 marks the order as rated.
        tapStars(rate.findViewById(R.id.appraise_time_sv), 0.95f);
        clickAfterIdle(rate.findViewById(R.id.serviceevaluation_confirm));
        assertEquals("专业度未评价", ShadowToast.getTextOfLatestToast());
        tapStars(rate.findViewById(R.id.appraise_num_sv), 0.5f);
        assertTrue(TestSupport.texts(rate).contains("超棒"));
        clickAfterIdle(rate.findViewById(R.id.serviceevaluation_confirm));
        TestSupport.until(() -> order(id).status == 8);
        assertEquals(5, order(id).time_concept);
        assertEquals(3, order(id).profession);
        TestSupport.until(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myOrdersPageAndOpenEachByStatus() {
        newDriver();
        // The orders are booked 2, 4, ... 16 hours ahead, so each appointment has a different
        // time.
        int[] ids = new int[8];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = book(2 * i + 2, "1");
        }
        State st = TestSupport.server().state();
        // Orders are spread over statuses 6, 7 and 8 and one cancel, and the other four keep their
        // booked status. This gives every row type a destination screen to check.
        st.setOrderStatus(ids[0], 6);
        st.setOrderStatus(ids[1], 7);
        st.setOrderStatus(ids[6], 8);
        synchronized (st) {
            order(ids[7]).cancel_type = 1;
        }
        RescueJobsTest.locate();
        MainPageActivity main = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainPageActivity.class), MainPageActivity.class);
        // The drawer click is repeated until a start is recorded, since an early click may start
        // nothing.
        TestSupport.until(() -> {
            clickAfterIdle(main.findViewById(R.id.drawer_myorder_ll));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, started).setup();
        MyOrderActivity orders = controller.get();
        RecyclerView list = orders.findViewById(R.id.myorder_undone_recyclerview);
        // pages of 5 orders, the six unfinished ones first
        TestSupport.until(() -> list.getAdapter().getItemCount() == 5);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) orders.findViewById(R.id.myorder_undone_refreshlayout)).autoLoadMore();
        TestSupport.until(() -> list.getAdapter().getItemCount() == 8);

        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            com.solvovan.suanda.bean.OrderList.OrderBean row = (com.solvovan.suanda.bean.OrderList.OrderBean) rows.get(i);
            clickItem(list, i);
            Intent next = shadowOf(orders).getNextStartedActivity();
            // Each row maps to a screen. A cancelled row opens cancel details, status 2 opens the
            // pending order, and status 7 opens rating. Everything else, unpaid or rated, opens
            // UnpaidOrderActivity, and the row's id goes along as order_id.
            Class<?> expected = row.getCancel_type() == 1 ? CancelOrderDetailsActivity.class : row.getStatus() == 2
                    ? OrderPendingActivity.class : row.getStatus() == 7 ? ServiceEvaluationActivity.class : UnpaidOrderActivity.class;
            assertEquals("row " + i, expected.getName(), next.getComponent().getClassName());
            assertEquals(row.getId(), next.getIntExtra("order_id", 0));
        }
        assertEquals(ids[0], ((com.solvovan.suanda.bean.OrderList.OrderBean) rows.get(0)).getId());

        // the rated order shows its details and offers no payment; back in the list, page 1 again
        controller.pause();
        clickItem(list, rows.size() - 1);
        UnpaidOrderActivity finished = open(shadowOf(orders).getNextStartedActivity(), UnpaidOrderActivity.class);
        TestSupport.until(() -> TestSupport.texts(finished).contains("已完成"));
        List<String> shown = TestSupport.texts(finished);
        assertTrue(shown.toString(), shown.contains(String.valueOf(ids[6])) && shown.contains("西湖文化广场")
                && shown.contains("王师傅") && !shown.contains("立即支付"));
        finished.finish();
        controller.resume();
        TestSupport.until(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void unpaidOrderFromMyOrdersIsPaidByAlipay() {
        newDriver();
        // Service 3 alone should cost the ¥15.00 shown on the unpaid screen.
        int id = book(0, "3");
        TestSupport.server().state().setOrderStatus(id, 6);
        RescueJobsTest.locate();
        MainPageActivity main = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainPageActivity.class), MainPageActivity.class);
        TestSupport.until(() -> {
            clickAfterIdle(main.findViewById(R.id.drawer_myorder_ll));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        MyOrderActivity orders = open(shadowOf(main).getNextStartedActivity(), MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.myorder_undone_recyclerview);
        TestSupport.until(() -> list.getAdapter().getItemCount() == 1);
        clickItem(list, 0);
        UnpaidOrderActivity unpaid = open(shadowOf(orders).getNextStartedActivity(), UnpaidOrderActivity.class);
        TestSupport.until(() -> TestSupport.texts(unpaid).contains("待支付"));
        assertTrue(TestSupport.texts(unpaid).contains("¥15.00"));

        clickAfterIdle(unpaid.findViewById(R.id.unpay_order_bt));
        android.app.Dialog sheet = shownDialogWith(R.id.dialog_recharge_type_bt);
        clickAfterIdle(sheet.findViewById(R.id.dialog_recharge_alipay));
        clickAfterIdle(sheet.findViewById(R.id.dialog_recharge_type_bt));
        // The first sheet payment keeps PayTask's reset status and is cancelled, so the order is
        // not paid. The paid try is therefore payment index 1.
        TestSupport.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order(id).paid);

        PayTask.setResultStatus("9000");
        clickAfterIdle(sheet.findViewById(R.id.dialog_recharge_type_bt));
        TestSupport.until(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
        TestSupport.server().state().confirmPayment(payments(id).get(1).trade_no);
        assertTrue(order(id).paid);
        Intent next = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(ServiceEvaluationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("order_id", 0));
    }
}
