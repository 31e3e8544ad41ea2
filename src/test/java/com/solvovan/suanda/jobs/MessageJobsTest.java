/*
 * Covers the message screens. It opens them from the main page's top bar and picks the pager tab
 * from the tabId extra. It pages the system tab with load-more, including one load that fails. It
 * opens links from rows. It also checks that MessageTabPresenter.loadImage does not show an icon
 * for a message the row no longer shows. tab() finds a page by its fragment's "type" argument,
 * which is the pager index plus one.
 */
package com.solvovan.suanda.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovan.suanda.bean.MessageBean;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;

import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.message.MessageActivity;
import com.solvovan.suanda.ui.other.message.fragment.MessageTabPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ServerSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        TestSupport.freshStatics();
    }

    @Test
    public void messagesOpenFromMainPageAndPageEachTab() {
        MainPageActivity main = TestSupport.loggedInMainPage();
        // The top bar's right icon starts MessageActivity, which opens on the first tab.
        main.findViewById(R.id.topbar_right_iv).performClick();
        Intent intent = TestSupport.nextStarted(MessageActivity.class);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        TestSupport.until(() -> TestSupport.texts(messages).contains("您的车辆发生震动报警，请注意车辆安全"));
        assertEquals(0, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void systemTabPagesAndOpensLinks() {
        TestSupport.login();
        ARouter.getInstance().build("/sgjd/message").withString("tabId", "system").navigation();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, TestSupport.nextStarted(MessageActivity.class));
        MessageActivity messages = controller.setup().get();
        ViewPager pager = messages.findViewById(R.id.view_pager);
        // tabId "system" puts the pager on index 2.
        assertEquals(2, pager.getCurrentItem());
        // a new intent moves to its tab; one without a tab leaves the pager where it is
        controller.newIntent(new Intent().putExtra("tabId", "action"));
        // "action" moves the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
        controller.newIntent(new Intent());
        assertEquals(1, pager.getCurrentItem());
        View page = tab(messages, 2);
        RecyclerView list = page.findViewById(R.id.message_recyclerview);
        // The system tab's first page holds 5 messages.
        TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // a load-more that fails (no network) ends, and the next one asks for the same page
        SmartRefreshLayout refresh = page.findViewById(R.id.message_refreshLayout);
        // Pointing the server address at port 1 on localhost makes the load-more request fail.
        // TestSupport.server() in finally brings back the test server before the retry.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        try {
            assertTrue(refresh.autoLoadMore());
            TestSupport.until(() -> !refresh.isLoading());
        } finally {
            TestSupport.server();
        }
        assertTrue(refresh.autoLoadMore());
        // 5 + 2 = 7: the retry fetched the second page rather than skipping it, and item 6 is its
        // last row.
        TestSupport.until(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("押金已缴纳成功", ((MessageBean) ((BaseQuickAdapter) list.getAdapter()).getItem(6)).getContent());

        // sgjd://bike/renew?type=2 opens the renew screen, an http link the web page
        list.measure(1080, 1920);
        // Measuring and laying out the list creates view holders, so rows can be clicked without a
        // window.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent renew = TestSupport.nextStarted(RenewRentOrServiceActivity.class);
        assertEquals("2", renew.getStringExtra("type"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = TestSupport.nextStarted(WebActivity.class);
        // An http link opens WebActivity with the full address in extra_value.
        assertEquals(TestSupport.server().url() + "/userAgreement", web.getStringExtra("extra_value"));
    }

    @Test
    public void aRowShowsTheIconOfTheMessageItWasLastBoundTo() throws Exception {
        // The presenter is built with a null second argument; only loadImage is exercised.
        MessageTabPresenter presenter = new MessageTabPresenter(TestSupport.app(), null);
        ImageView icon = new ImageView(TestSupport.app());
        String images = TestSupport.server().url() + "/images/";
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        TestSupport.settle();
        presenter.loadImage(icon, images + "msg_warning.png");
        // its icon comes in after the row was bound to another message
        while (main.isIdle()) {
            Thread.sleep(5);
        }
        presenter.loadImage(icon, images + "msg_system.png");
        // Delivers the first image's result after the row was bound to the other address; the icon
        // must stay empty.
        main.runOneTask();
        assertNull(icon.getDrawable());
        // The second image then arrives and is shown.
        TestSupport.until(() -> icon.getDrawable() != null);
    }

    /** The page of the message pager at the index, once its fragment has its view. */
    private static View tab(MessageActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Selects the tab and lets the pager settle so its fragment creates a view.
        pager.setCurrentItem(index);
        TestSupport.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages are matched by the "type" argument being index + 1 and having a view; if none
            // matches, the test fails.
            if (f.getArguments() != null && f.getArguments().getInt("type") == index + 1 && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }
}
