/*
 * Drives the bike rent, buy and bind screens against the test server's State and checks both the
 * screens and the server's records. A typical path runs from the rent list to a row's detail
 * screen, then to the plan dialog, then to the pay sheet. The payment is recorded on the server,
 * and then confirmPayment is called by hand so that the driver's fields change. PayTask keeps a
 * static result status and order list, so it is reset before and after each test. Tests that edit
 * shared server data hold the State lock and restore the old values in finally.
 */
package com.solvovan.suanda.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.bike.bindvehicle.BindVehicleActivity;
import com.solvovan.suanda.ui.bike.buycardetails.BuyCarDetailsActivity;
import com.solvovan.suanda.ui.bike.rentcardetails.RentCarDetailsActivity;
import com.solvovan.suanda.ui.bike.rentorbuycar.RentOrBuyCarActivity;
import com.solvovan.suanda.ui.recharge.mybike.MybikeActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.DisplayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import apiserver.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.solvovan.suanda.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing, renting and buying a bike, binding it, and WeChat's pay results reaching the waiting screens. */
@RunWith(RobolectricTestRunner.class)
public class RentJobsTest {

    @Before
    public void unpaid() {
        // With no result status set, PayTask answers as cancelled, which the first rent test
        // relies on.
        PayTask.reset();
    }

    @After
    public void release() {
        PayTask.reset();
        TestSupport.releaseRouter();
    }

    /** The rent list from the launcher's "my bike" (a driver with no bike yet). */
    private static RentOrBuyCarActivity rentList() {
        // The list loads from the server asynchronously, so it is returned only once its adapter
        // has rows.
        RentOrBuyCarActivity list = TestSupport.open(RentOrBuyCarActivity.class, TestSupport.myBike());
        RecyclerView rows = list.findViewById(R.id.rentorbuy_recyclerview);
        TestSupport.until(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the list row titled so and returns the screen it starts. */
    private static Intent tapRow(RentOrBuyCarActivity list, String title) {
        RecyclerView rows = list.findViewById(R.id.rentorbuy_recyclerview);
        TestSupport.until(() -> rows.getAdapter().getItemCount() > 0);
        // Searches the rows by their title text. If no row matches, the AssertionError lists every
        // text on the screen, so a failure shows which rows were actually there.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView t = TestSupport.row(rows, i).findViewById(R.id.item_rentorbuy_title);
            if (t.getText().toString().equals(title)) {
                TestSupport.click(TestSupport.row(rows, i));
                // Returns the intent the tap started rather than an activity; callers open it as
                // the screen type they expect.
                return TestSupport.nextStarted();
            }
        }
        throw new AssertionError("no row " + title + " in " + TestSupport.texts(list));
    }

    /** Taps the list row titled so and opens the detail screen it routes to. */
    private static RentCarDetailsActivity openRow(RentOrBuyCarActivity list, String title) {
        RentCarDetailsActivity detail = TestSupport.open(RentCarDetailsActivity.class, tapRow(list, title));
        // A non-empty car name means the detail request has answered, so the plan dialog can be
        // used.
        TestSupport.until(() -> ((TextView) detail.findViewById(R.id.cardetails_carname)).getText().length() > 0);
        return detail;
    }

    /** Opens the plan dialog, taps the plan row and confirms it. */
    private static void choosePlan(android.app.Activity screen, int row, int rowClickId) {
        // The clickable view inside a plan row differs by screen: item_choose_ll on personal rent,
        // item_pay_type_iv on company rent and buy.
        TestSupport.click(screen.findViewById(R.id.cardetails_chosoe_type));
        Dialog plans = TestSupport.latestDialog();
        TestSupport.click(TestSupport.row(plans.findViewById(R.id.dialog_pay_type_recyclerview), row).findViewById(rowClickId));
        TestSupport.click(plans, R.id.dialog_pay_bt);
    }

    @Test
    public void rentAPlanUnpaidShowsItsMessageAndPaidGoesOnToBinding() {
        State.Account acc = TestSupport.driver(0, 0);
        RentOrBuyCarActivity list = rentList();
        RentCarDetailsActivity detail = openRow(list, "[个人]电动车S1");
        assertTrue(TestSupport.texts(detail).contains("含押金 500元"));
        // The pay button stays disabled until a plan is chosen.
        assertFalse(detail.findViewById(R.id.cardetails_recharge_bt).isEnabled());

        // Row 1 is the quarterly plan, priced at 1299.
        choosePlan(detail, 1, R.id.item_choose_ll);
        assertEquals("季卡", text(detail, R.id.cardetails_pay_type_tv));
        assertEquals("1299", text(detail, R.id.cardetails_pay_money));
        assertTrue(detail.findViewById(R.id.cardetails_recharge_bt).isEnabled());

        // With the last argument true the outcome comes from PayTask's result status; the company
        // test passes false and the payment is recorded as wechatpay.
        TestSupport.payInSheet(detail, R.id.cardetails_recharge_bt, true);
        // A cancelled payment still leaves a server record with kind rent, ref_id 2 and amount
        // 1299, but starts no screen.
        TestSupport.untilToast("支付取消");
        State.Payment p = TestSupport.lastPayment(acc);
        assertEquals("rent", p.kind);
        assertEquals(2, p.ref_id);
        assertEquals("1299", p.amount);
        assertNull(shadowOf(TestSupport.app()).peekNextStartedActivity());

        // Setting status "9000" makes the same tap report success and start the binding screen.
        PayTask.setResultStatus("9000");
        TestSupport.payInSheet(detail, R.id.cardetails_recharge_bt, true);
        TestSupport.untilToast("支付成功");
        assertEquals(BindVehicleActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Paid, the plan's 90 days count and the driver rents the bike type, its deposit paid.
        TestSupport.state().confirmPayment(TestSupport.lastPayment(acc).trade_no);
        assertEquals(1, acc.driver.type);
        assertEquals(90, acc.driver.rest_server_days);
        assertEquals(1, acc.bike_type_id);
        assertEquals(1, acc.driver.foregift_status);
    }

    @Test
    public void companyOrderPaidByWeChatGoesOnToBindingWhenWeChatAnswersPaid() {
        State.Account acc = TestSupport.driver(0, 0);
        // The order id is derived per driver, so runs with different drivers don't collide. For
        // example, driver id 5 gives order 70005, which p.ref_id must then match.
        int orderId = 70000 + acc.driver.id;
        synchronized (TestSupport.state()) {
            JsonObject o = new JsonObject();
            o.addProperty("order_id", orderId);
            o.addProperty("driver_id", acc.driver.id);
            o.addProperty("bike_type_id", 101);
            o.addProperty("rent", "199");
            o.addProperty("month", 3);
            o.addProperty("deposit", "300");
            o.addProperty("rent_status", false);
            o.addProperty("deposit_status", false);
            // The order is added while holding the State lock because the server's threads read
            // companyOrders.
            TestSupport.state().companyOrders.add(o);
        }
        RentCarDetailsActivity detail = openRow(rentList(), "[公司]企业版S1");
        assertTrue(TestSupport.texts(detail).contains("含押金 300元"));
        choosePlan(detail, 0, R.id.item_pay_type_iv);
        assertEquals("199元/3月", text(detail, R.id.cardetails_pay_type_tv));
        // The sum shown is rent plus deposit: 199 + 300 = 499. The recorded payment amount is the
        // same 499.
        assertEquals("499", text(detail, R.id.cardetails_pay_money));

        TestSupport.payInSheet(detail, R.id.cardetails_recharge_bt, false);
        TestSupport.until(() -> TestSupport.lastPayment(acc) != null);
        State.Payment p = TestSupport.lastPayment(acc);
        assertEquals("enterprise", p.kind);
        assertEquals(orderId, p.ref_id);
        assertEquals("wechatpay", p.pay_type);
        assertEquals("499", p.amount);

        // WeChat's SDK is there but no WeChat app: the answer comes as WeChat would send it.
        TestSupport.wechatAnswers(-2);
        // An answer of -2 shows the failure toast, and once the app settles no screen has started.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(shadowOf(TestSupport.app()).peekNextStartedActivity());

        // An answer of 0 shows the success toast and starts the binding screen.
        TestSupport.wechatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BindVehicleActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        TestSupport.state().confirmPayment(p.trade_no);
        assertEquals(1, acc.driver.type);
        // Three months count as 90 service days here, the same as the quarterly plan.
        assertEquals(90, acc.driver.rest_server_days);
    }

    @Test
    public void noBikeTypesAtThePlaceShowsTheEmptyListMessage() {
        TestSupport.driver(0, 0);
        TestSupport.startMainPage();
        // A location where the seed has no bike types, saved before the list is opened through its
        // router path.
        CommonUtils.saveLatLng(new LatLng(39.90, 116.40));
        ARouter.getInstance().build("/sgjd/rentCar/list").navigation();
        RentOrBuyCarActivity list = TestSupport.open(RentOrBuyCarActivity.class, TestSupport.nextStarted());
        TestSupport.untilToast("暂无车辆");
        // The empty-list toast appears, and the adapter holds zero rows.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rentorbuy_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void buyABikeFromTheMessageListWithItsPolicyPaysTypeBuyAndGoesOnToBinding() {
        State.Account acc = TestSupport.driver(0, 0);
        // The same list reached by tapping message row 1 instead of the launcher.
        RentOrBuyCarActivity list = TestSupport.open(RentOrBuyCarActivity.class, TestSupport.tapMessage(1, "分期购车：月供低至260元"));
        BuyCarDetailsActivity buy = TestSupport.open(BuyCarDetailsActivity.class, tapRow(list, "[个人]电动车S2"));
        TestSupport.until(() -> text(buy, R.id.cardetails_carname).equals("电动车S2"));
        assertFalse(buy.findViewById(R.id.cardetails_recharge_bt).isEnabled());
        choosePlan(buy, 0, R.id.item_pay_type_iv);
        assertNotNull(TestSupport.find(TestSupport.row(TestSupport.latestDialog().findViewById(R.id.dialog_pay_type_recyclerview), 0), TextView.class, "月供"));
        assertEquals("【24期分期】", text(buy, R.id.cardetails_pay_type_tv));
        // The screen shows the monthly instalment with a leading space, while the recorded amount
        // is "260" without it.
        assertEquals(" 260", text(buy, R.id.cardetails_pay_money));

        PayTask.setResultStatus("9000");
        TestSupport.payInSheet(buy, R.id.cardetails_recharge_bt, true);
        TestSupport.untilToast("支付成功");
        State.Payment p = TestSupport.lastPayment(acc);
        assertEquals("buy", p.kind);
        assertEquals(22, p.ref_id);
        assertEquals("260", p.amount);
        // The last order string handed to PayTask contains this payment's trade number, so the pay
        // request was built from the server's record.
        assertTrue(PayTask.getOrders().get(PayTask.getOrders().size() - 1).contains(p.trade_no));
        assertEquals(BindVehicleActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Paid, the buyer is an owner waiting to bind, with the policy's instalments.
        TestSupport.state().confirmPayment(p.trade_no);
        // After confirmation the buyer has type 2 and status 0, policy 22 with 24 cycles, and bike
        // type 2.
        assertEquals(2, acc.driver.type);
        assertEquals(0, acc.driver.status);
        assertEquals(22, acc.buy_info.policy_id);
        assertEquals(24, acc.buy_info.cycles);
        assertEquals(2, acc.bike_type_id);

        // A bike type the server doesn't know: no policy loads, and confirming the empty picker changes nothing.
        BuyCarDetailsActivity none = TestSupport.open(BuyCarDetailsActivity.class, new Intent(TestSupport.app(), BuyCarDetailsActivity.class).putExtra("type", 999));
        TestSupport.untilToast("车型不存在");
        TestSupport.click(none, R.id.cardetails_chosoe_type);
        TestSupport.click(TestSupport.latestDialog(), R.id.dialog_pay_bt);
        // Confirming with no plan selected leaves the pay button disabled.
        assertFalse(none.findViewById(R.id.cardetails_recharge_bt).isEnabled());
    }

    @Test
    public void aPersonalBikeWithNoDepositOrPictureTellsOfThePictureAndStillTakesAPlan() {
        TestSupport.driver(0, 0);
        // Row 1 of the seeded bike_types is the S2 type. Its old values are kept so the finally
        // block can put them back.
        JsonObject s2 = TestSupport.state().seed.getAsJsonArray("bike_types").get(1).getAsJsonObject();
        JsonElement foregift = s2.get("foregift");
        JsonElement picture = s2.get("picture");
        try {
            synchronized (TestSupport.state()) {
                // An empty deposit, and a picture URL the server has no file for.
                s2.addProperty("foregift", "");
                s2.addProperty("picture", TestSupport.server().url() + "/none/bike_type_2.png");
            }
            RentCarDetailsActivity detail = openRow(rentList(), "[个人]电动车S2");
            // The failed picture load shows the failure toast, but the plan can still be chosen.
            // The price is 399 with no deposit added.
            TestSupport.untilToast("请求失败");
            choosePlan(detail, 0, R.id.item_choose_ll);
            assertEquals("399", text(detail, R.id.cardetails_pay_money));
        } finally {
            synchronized (TestSupport.state()) {
                s2.add("foregift", foregift);
                s2.add("picture", picture);
            }
        }
    }

    @Test
    public void bindABikeByItsNumberThenRenewTheRent() {
        State.Account acc = TestSupport.driver(1, 0);
        // The bike number includes the driver id, so each driver's stock entry is distinct.
        String bike = "SDT" + acc.driver.id;
        synchronized (TestSupport.state()) {
            TestSupport.state().bikesInStock.add(bike);
        }
        BindVehicleActivity bind = TestSupport.open(BindVehicleActivity.class, TestSupport.myBike());
        EditText number = bind.findViewById(R.id.bindvechicel_num);
        Button button = bind.findViewById(R.id.bindvehicle_bind_bt);
        assertFalse(button.isEnabled());
        // Any non-empty number enables the button; clearing the field disables it again.
        number.setText("SD");
        assertTrue(button.isEnabled());
        number.setText("");
        assertFalse(button.isEnabled());

        // A number not in stock shows the not-found toast and leaves the account unassigned.
        number.setText("SD0000");
        TestSupport.click(button);
        TestSupport.untilToast("车辆不存在或已被绑定");
        assertFalse(acc.assigned);

        number.setText(bike);
        TestSupport.click(button);
        // A stocked number binds at once: the success dialog appears, acc.bike gets the number and
        // the label shows it.
        assertEquals("车辆绑定成功", ((TextView) TestSupport.latestDialogShowing(R.id.dialog_cancel_tv).findViewById(R.id.dialog_cancel_tv)).getText().toString());
        assertEquals(bike, acc.bike.bike_num);
        assertEquals("车辆编号：" + bike, text(bind, R.id.bindbike_bikenum_tv));
        TestSupport.idleFor(1);
        // About a second later the screen starts renewal and finishes itself.
        assertEquals(RenewRentOrServiceActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindByShowingTheDriversQrCodeWaitsUntilTheServerAssignsABike() throws Exception {
        State.Account acc = TestSupport.driver(2, 0);
        String bike = "SDQ" + acc.driver.id;
        synchronized (TestSupport.state()) {
            // Starting unassigned puts the screen in the QR-code wait instead of a bound state.
            acc.assigned = false;
            TestSupport.state().bikesInStock.add(bike);
        }
        BindVehicleActivity bind = TestSupport.open(BindVehicleActivity.class, TestSupport.myBike());
        ImageView qr = bind.findViewById(R.id.bindvehicle_qrcode_iv);
        // The QR code (250 dp) replaces the small placeholder, whenever its AsyncTask ends.
        int qrSize = DisplayUtils.dpToPx(bind, 250);
        TestSupport.untilLong(() -> qr.getDrawable().getIntrinsicWidth() == qrSize);
        // Five seconds pass with no assignment, and no screen has started yet.
        TestSupport.idleFor(5);
        TestSupport.settle();
        assertNull(shadowOf(TestSupport.app()).peekNextStartedActivity());

        // The shop scans the code and binds a bike to the driver on the server.
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.server().url() + "/driver-api-v1/bike/assign")
                .header("token", CommonUtils.getToken()).post(new FormBody.Builder().add("bike_num", bike).build())
                .build()).execute().close();
        // The screen notices the assignment within five seconds, shows its dialog, and after
        // another second starts MybikeActivity.
        TestSupport.idleFor(5);
        TestSupport.latestDialogShowing(R.id.dialog_cancel_tv);
        TestSupport.idleFor(1);
        assertEquals(MybikeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyDriverCodeShowsItsMessage() {
        State.Account acc = TestSupport.driver(1, 0);
        synchronized (TestSupport.state()) {
            // An empty driver code is set under the lock before the screen opens.
            acc.driver.driver_code = "";
        }
        BindVehicleActivity bind = TestSupport.open(BindVehicleActivity.class, TestSupport.myBike());
        android.graphics.drawable.Drawable placeholder = ((ImageView) bind.findViewById(R.id.bindvehicle_qrcode_iv)).getDrawable();
        TestSupport.untilToast("二维码为空");
        // The empty-code toast appears, and the placeholder drawable is never replaced.
        assertEquals(placeholder, ((ImageView) bind.findViewById(R.id.bindvehicle_qrcode_iv)).getDrawable());
    }
}
