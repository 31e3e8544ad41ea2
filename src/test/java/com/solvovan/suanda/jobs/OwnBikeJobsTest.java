/*
 * Tests the screens for a driver's own or rented bike: renewing rent or service cards, paying a
 * bought bike's instalments, returning the deposit or the vehicle, and a company user's business
 * page. Each test sets up a driver with withBike and opens a screen with an intent from
 * TestSupport.myBike or startMainPage. It waits until the server's data shows, then acts through
 * TestSupport's click and payInSheet helpers. Results are checked in the server's State:
 * lastPayment for kind, ref_id, pay_type and amount, and the refunds list and foregift_status for
 * deposits. PayTask is reset before and after each test, and the router is released after each.
 */
package com.solvovan.suanda.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.ui.bike.business.BusinessActivity;
import com.solvovan.suanda.ui.bike.returnbond.ReturnBondActivity;
import com.solvovan.suanda.ui.recharge.mybike.MybikeActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.State;

import static com.solvovan.suanda.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Renewing cards, paying the instalment, returning the deposit, and a company user's business page. */
@RunWith(RobolectricTestRunner.class)
public class OwnBikeJobsTest {

    @Before
    public void unpaid() {
        PayTask.reset();
    }

    @After
    public void release() {
        PayTask.reset();
        TestSupport.releaseRouter();
    }

    /** A driver with a bound bike of type 1 whose deposit is paid. */
    private static State.Account withBike(int type, int status) {
        State.Account acc = TestSupport.driver(type, status);
        synchronized (TestSupport.state()) {
            acc.driver.foregift_status = 1;
            acc.driver.rest_server_days = 5;
            acc.bike_type_id = 1;
            acc.assigned = true;
            acc.bike.bike_num = "SDB" + acc.driver.id;
            acc.bike.nickname = "电动车S1";
        }
        return acc;
    }

    /**
     * The wait covers both the card list and the "编号" bike label, since the two fill from separate
     * replies and tests read both.
     */
    private static RenewRentOrServiceActivity renewScreen(Intent intent) {
        RenewRentOrServiceActivity renew = TestSupport.open(RenewRentOrServiceActivity.class, intent);
        RecyclerView cards = renew.findViewById(R.id.payinstallment_recyclerview);
        TestSupport.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0
                && text(renew, R.id.bike_num).startsWith("编号"));
        return renew;
    }

    @Test
    public void renewTheRentWithTheChosenCard() {
        State.Account acc = withBike(1, 1);
        RenewRentOrServiceActivity renew = renewScreen(TestSupport.myBike());
        assertEquals("我的车辆", text(renew, R.id.topbar_title));
        assertEquals("编号" + acc.bike.bike_num, text(renew, R.id.bike_num));
        assertEquals("剩余：5天", text(renew, R.id.payinstallment_restday));
        RecyclerView cards = renew.findViewById(R.id.payinstallment_recyclerview);
        assertEquals("季卡", ((TextView) TestSupport.row(cards, 1).findViewById(R.id.item_recharge_name)).getText().toString());
        // Choosing row 1, the second card, sets what is paid: the server records ref_id 2 and
        // amount 799.
        TestSupport.click(TestSupport.row(cards, 1));

        // Payment goes through the pay sheet. With the reset PayTask status it ends in the cancel
        // toast, but a rent payment is still recorded on the server.
        TestSupport.payInSheet(renew, R.id.payinstallment_bt, true);
        TestSupport.untilToast("支付取消");
        State.Payment p = TestSupport.lastPayment(acc);
        assertEquals("rent", p.kind);
        assertEquals(2, p.ref_id);
        assertEquals("799", p.amount);

        // The list object is kept so that a different list object afterwards shows the cards
        // really reloaded.
        Object paidCards = ((BaseQuickAdapter) cards.getAdapter()).getData();
        PayTask.setResultStatus("9000");
        TestSupport.payInSheet(renew, R.id.payinstallment_bt, true);
        TestSupport.untilToast("支付成功");
        assertEquals("支付成功", text(TestSupport.latestDialogShowing(R.id.dialog_cancel_tv), R.id.dialog_cancel_tv));
        // The cards reload after paying; the chosen card's price stays the one to pay.
        TestSupport.until(() -> ((BaseQuickAdapter) cards.getAdapter()).getData() != paidCards);
        // After the reload, reopening the sheet must still show 799, proving the chosen card is
        // kept across the refresh.
        TestSupport.click(renew, R.id.payinstallment_bt);
        assertEquals("确认支付799元", text(TestSupport.latestDialog(), R.id.dialog_recharge_type_bt));
    }

    @Test
    public void withWeChatNotOfferedTheRenewSheetPaysByAlipay() {
        State.Account acc = withBike(1, 1);
        Intent intent = TestSupport.myBike();
        // The stored common parameters are changed before the screen opens, so the sheet is built
        // with WeChat switched off and the payment is expected to go by Alipay.
        CommonParas paras = CommonUtils.getCommonParas();
        paras.getPay_types().setWechatpay(0);
        CommonUtils.saveCommonParas(paras);
        RenewRentOrServiceActivity renew = renewScreen(intent);
        TestSupport.click(renew, R.id.payinstallment_bt);
        TestSupport.click(TestSupport.latestDialog(), R.id.dialog_recharge_type_bt);
        TestSupport.until(() -> TestSupport.lastPayment(acc) != null);
        assertEquals("alipay", TestSupport.lastPayment(acc).pay_type);
    }

    @Test
    public void renewTheServiceCardFromTheLauncher() {
        State.Account acc = withBike(2, 1);
        // A type 2 driver renews from the main page's renew button; this pays the service card,
        // which the server records as kind "server", ref_id 11 and amount 39.
        TestSupport.click(TestSupport.startMainPage().findViewById(R.id.mainpage_renew));
        RenewRentOrServiceActivity renew = renewScreen(TestSupport.nextStarted());
        assertEquals("续费", text(renew, R.id.topbar_title));
        RecyclerView cards = renew.findViewById(R.id.payinstallment_recyclerview);
        assertEquals("39", ((TextView) TestSupport.row(cards, 0).findViewById(R.id.item_recharge_cost)).getText().toString());

        // Passing false here leads to a wechatpay payment, as the assertion below checks.
        TestSupport.payInSheet(renew, R.id.payinstallment_bt, false);
        TestSupport.until(() -> TestSupport.lastPayment(acc) != null);
        State.Payment p = TestSupport.lastPayment(acc);
        assertEquals("server", p.kind);
        assertEquals(11, p.ref_id);
        assertEquals("wechatpay", p.pay_type);
        assertEquals("39", p.amount);
    }

    @Test
    public void renewScreenReturnsTheDepositAndShowsTheServersRefusal() {
        State.Account acc = withBike(1, 1);
        RenewRentOrServiceActivity renew = renewScreen(TestSupport.myBike());
        assertEquals(View.VISIBLE, renew.findViewById(R.id.payinstallment_returnbond).getVisibility());

        // An open service order: the server refuses (1502) and its message is shown.
        State.Order open = new State.Order();
        synchronized (TestSupport.state()) {
            open.id = 80000 + acc.driver.id;
            open.driver_id = acc.driver.id;
            open.status = 1;
            TestSupport.state().orders.add(open);
        }
        TestSupport.click(renew.findViewById(R.id.payinstallment_returnbond_ll));
        Dialog refusal = TestSupport.latestDialogShowing(R.id.dialog_return_unenough);
        assertEquals("您有未完成的服务订单，暂不能退款", text(refusal, R.id.dialog_return_unenough));
        TestSupport.click(refusal, R.id.dialog_return_cancel);

        synchronized (TestSupport.state()) {
            // Once the order reaches status 8 the refund is allowed. Confirming moves
            // foregift_status to 2, records a 500 refund, and hides the return row.
            open.status = 8;
        }
        TestSupport.click(renew.findViewById(R.id.payinstallment_returnbond_ll));
        Dialog tip = TestSupport.latestDialogShowing(R.id.dialog_return_content);
        assertEquals("退还押金500元后需归还车辆，确定退款吗？", text(tip, R.id.dialog_return_content));
        TestSupport.click(tip, R.id.dialog_return_call);
        TestSupport.until(() -> renew.findViewById(R.id.payinstallment_hint_no_bond_tv).getVisibility() == View.VISIBLE);
        assertEquals("押金退还中", text(renew, R.id.payinstallment_hint_no_bond_tv));
        assertEquals(View.GONE, renew.findViewById(R.id.payinstallment_returnbond).getVisibility());
        assertEquals(2, acc.driver.foregift_status);
        assertTrue(refunded(acc));
    }

    @Test
    public void returningTheVehicleCallsTheService() {
        State.Account acc = withBike(1, 1);
        synchronized (TestSupport.state()) {
            // foregift_status 4 switches the row to vehicle return. Its dialog dials the service
            // line and leaves the status unchanged.
            acc.driver.foregift_status = 4;
        }
        RenewRentOrServiceActivity renew = renewScreen(TestSupport.myBike());
        TestSupport.until(() -> text(renew, R.id.return_bond_title).equals("退还车辆"));
        TestSupport.click(renew.findViewById(R.id.payinstallment_returnbond_ll));
        TestSupport.click(TestSupport.latestDialogShowing(R.id.positiveButton), R.id.positiveButton);
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        assertEquals(4, acc.driver.foregift_status);
    }

    /**
     * Looks for a refund of exactly "500" for this driver, compared as a string under the State's
     * lock.
     */
    private static boolean refunded(State.Account acc) {
        synchronized (TestSupport.state()) {
            for (State.Refund r : TestSupport.state().refunds) {
                if (r.driver_id == acc.driver.id && r.amount.equals("500")) return true;
            }
            return false;
        }
    }

    @Test
    public void returnMyDepositAfterConfirmingTheTip() {
        State.Account acc = withBike(1, 2);
        ReturnBondActivity bond = TestSupport.open(ReturnBondActivity.class, TestSupport.myBike());
        TestSupport.until(() -> bond.findViewById(R.id.return_bt).getVisibility() == View.VISIBLE);
        TestSupport.click(bond.findViewById(R.id.return_bt));
        Dialog tip = TestSupport.latestDialogShowing(R.id.dialog_return_content);
        assertEquals("确认退还", text(tip, R.id.dialog_return_call));
        // The tip alone sends nothing, so foregift_status is still 1 until its confirm button is
        // pressed.
        assertEquals(1, acc.driver.foregift_status);

        TestSupport.click(tip, R.id.dialog_return_call);
        TestSupport.until(() -> bond.findViewById(R.id.payinstallment_hint_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bond.findViewById(R.id.return_bt).getVisibility());
        assertEquals(2, acc.driver.foregift_status);
        assertTrue(refunded(acc));

        // Asked again, the server refuses (1501) and the screen shows its message.
        bond.findViewById(R.id.return_bt).setVisibility(View.VISIBLE);
        TestSupport.click(bond.findViewById(R.id.return_bt));
        assertEquals("押金已退还或未缴纳，无法退款", text(TestSupport.latestDialogShowing(R.id.dialog_return_unenough), R.id.dialog_return_unenough));
    }

    @Test
    public void payTheInstalmentOfABoughtBike() {
        State.Account acc = withBike(2, 1);
        synchronized (TestSupport.state()) {
            // The driver is on instalment 11 of 12, with policy 21 and a cost of 350 per period.
            acc.buy_info = new Gson().fromJson("{cycle:11,cycles:12,next_pay_date:'2027-01-15',policy_id:21,cost:350}", State.BuyInfo.class);
        }
        TestSupport.startMainPage();
        CommonUtils.saveDriverInfo(new DriverInfo());
        MybikeActivity mybike = myBikePage();
        assertEquals("第11期/共12期还款", text(mybike, R.id.mybike_nextpay));
        assertEquals("¥ 350.00", text(mybike, R.id.mybike_cost));
        assertEquals("2027-01-15", text(mybike, R.id.mybike_nextdata));
        assertEquals(acc.bike.bike_num, text(mybike, R.id.mybike_bikenum));

        TestSupport.click(mybike.findViewById(R.id.mybike_alipay_ll));
        PayTask.setResultStatus("9000");
        TestSupport.click(mybike.findViewById(R.id.mybike_payment_bt));
        // Paying before the agreement is ticked only shows the toast. settle gives any request
        // time to land, so a null lastPayment proves none was made.
        assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(TestSupport.lastPayment(acc));
        TestSupport.click(mybike.findViewById(R.id.mybike_agreement_iv));
        TestSupport.click(mybike.findViewById(R.id.mybike_payment_bt));
        TestSupport.untilToast("支付成功");
        State.Payment p = TestSupport.lastPayment(acc);
        assertEquals("buy", p.kind);
        assertEquals(21, p.ref_id);
        assertEquals("alipay", p.pay_type);
        assertEquals("350", p.amount);

        // Paid, the driver's next period is due a month later.
        TestSupport.state().confirmPayment(p.trade_no);
        MybikeActivity again = myBikePage();
        assertEquals("第12期/共12期还款", text(again, R.id.mybike_nextpay));
        assertEquals("2027-02-15", text(again, R.id.mybike_nextdata));

        // The last one paid, the driver owns the bike: the bike page opens the renew page.
        TestSupport.click(again.findViewById(R.id.mybike_alipay_ll));
        TestSupport.click(again.findViewById(R.id.mybike_agreement_iv));
        TestSupport.click(again.findViewById(R.id.mybike_payment_bt));
        TestSupport.untilToast("支付成功");
        TestSupport.state().confirmPayment(TestSupport.lastPayment(acc).trade_no);
        assertEquals(1, acc.driver.is_owener);
        TestSupport.open(MybikeActivity.class, new Intent(TestSupport.app(), MybikeActivity.class));
        assertEquals(RenewRentOrServiceActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    private static MybikeActivity myBikePage() {
        MybikeActivity mybike = TestSupport.open(MybikeActivity.class, new Intent(TestSupport.app(), MybikeActivity.class));
        // Waits for both the due date and the bike number, which must be filled before the page's
        // fields are read.
        TestSupport.until(() -> text(mybike, R.id.mybike_nextdata).length() > 0 && text(mybike, R.id.mybike_bikenum).length() > 0);
        return mybike;
    }

    @Test
    public void myBusinessShowsTheCompanyBike() {
        State.Account acc = withBike(1, 1);
        synchronized (TestSupport.state()) {
            // is_company_user 1 shows the company block, filled with the company name, the bike's
            // nickname and number, and the rent start date.
            acc.driver.is_company_user = 1;
            acc.driver.company_name = "速达配送有限公司";
            acc.driver.rent_start_date = "2026-12-01";
        }
        BusinessActivity business = TestSupport.open(BusinessActivity.class, TestSupport.myBike());
        TestSupport.until(() -> text(business, R.id.business_bike_num_tv).length() > 0);
        assertEquals(View.VISIBLE, business.findViewById(R.id.business_have_bike_ll).getVisibility());
        assertEquals("速达配送有限公司", text(business, R.id.business_company_name_tv));
        assertEquals("电动车S1", text(business, R.id.business_bike_type_tv));
        assertEquals(acc.bike.bike_num, text(business, R.id.business_bike_num_tv));
        assertEquals("2026-12-01", text(business, R.id.business_bike_rent_tv));
    }
}
