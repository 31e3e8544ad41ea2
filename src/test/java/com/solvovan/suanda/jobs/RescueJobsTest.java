/*
 * Drives the rescue and booking flows end to end under Robolectric against the test server's
 * shared State. Each test logs in a fresh driver and gives the device an in-zone location fix. It
 * then walks from the main page into HomeActivity and CallRescueActivity, and reads the resulting
 * order back out of State. The helpers are meant to run in order: newDriver, then home (which
 * calls locate), then callRescue or a direct click. One test instead swaps the JVM default time
 * zone to check how reservation labels resolve across a month's end, and restores it afterwards.
 */
package com.solvovan.suanda.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.callrescue.CallRescueActivity;
import com.solvovan.suanda.ui.home.HomeActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.State;

import static com.solvovan.suanda.TestSupport.clickAfterIdle;
import static com.solvovan.suanda.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of calling rescue and booking a repair: main page → HomeActivity → CallRescueActivity → appointService. */
@RunWith(RobolectricTestRunner.class)
public class RescueJobsTest {
    /** Logs a new driver in (own phone, so no other test's orders) with a bike, real name and contact. */
    static State.Account newDriver() {
        // A phone number no other test has used gives this driver an account of its own, so
        // orderOf finds only this test's orders.
        String phone = TestSupport.freshPhone("136");
        TestSupport.login(phone);
        State state = TestSupport.server().state();
        // The account is changed while holding the State monitor, the same lock that orderOf and
        // the feedback checks take.
        synchronized (state) {
            State.Account a = state.account(phone);
            State.Driver seed = state.driver();
            // is_auth 1 lets the rescue button go ahead; the review test sets it to 2 afterwards
            // to get the refusal toast instead.
            a.driver.type = 1;
            a.driver.status = 1;
            a.driver.is_auth = 1;
            a.driver.name = "赵六";
            // The emergency contact fields are copied from the seed driver, so the new account has
            // a complete contact.
            a.driver.contact_name = seed.contact_name;
            a.driver.contact_phone = seed.contact_phone;
            a.driver.contact_relation = seed.contact_relation;
            a.bike = state.bike();
            return a;
        }
    }

    /** Grants location and gives the device a fix in the service zone. */
    static void locate() {
        Application app = RuntimeEnvironment.getApplication();
        // The audio, camera and storage permissions are granted here too, because the rescue
        // screen's voice note and photo picker use them later in the same test.
        TestSupport.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The saved point and the simulated GPS fix are set together; the order's latitude checked
        // later starts with this fix's 30.27.
        CommonUtils.saveLatLng(TestSupport.IN_ZONE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider first, then pushes a fix stamped with the current time to its
        // listeners.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(30.27);
        l.setLongitude(120.15);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Builds the activity from an intent another screen started, then calls TestSupport.settle
     * before returning it, so its start-up loading has run.
     */
    static <T extends Activity> T open(Intent started, Class<T> type) {
        T a = TestSupport.open(type, started);
        TestSupport.settle();
        return a;
    }

    /**
     * A RecyclerView binds view holders only after it is measured and laid out, so the list is
     * sized to a 1080-pixel-wide area at most 1920 pixels tall first. A position outside that area
     * has no holder, and the click would throw a NullPointerException.
     */
    static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Texts shown in the latest dialog. */
    static List<String> dialogTexts() {
        // Looks at every dialog that was shown and is still open, so a success message is found
        // even if another dialog opened after it.
        List<String> out = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                texts(d.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    /**
     * Walks the view tree depth first; buttons and edit fields are TextViews too, so their labels
     * are collected as well.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens HomeActivity through the main page's rescue button. */
    static HomeActivity home() {
        // The fix is set before MainPageActivity starts, so its location code finds one.
        locate();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Waits until the main page has loaded its driver, read through the private driver field
        // by reflection; a missing field fails the test as an AssertionError.
        TestSupport.until(() -> {
            try {
                java.lang.reflect.Field f = MainPageActivity.class.getDeclaredField("driver");
                f.setAccessible(true);
                return f.get(main) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every activity the main page started while loading, so the next started activity
        // taken below is the one the rescue button starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        clickAfterIdle(main.findViewById(R.id.main_call_rescue));
        // peek leaves the intent in the queue for getNextStartedActivity on the next line.
        TestSupport.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        HomeActivity home = open(shadowOf(main).getNextStartedActivity(), HomeActivity.class);
        // A second fix is pushed once HomeActivity is running, so location listeners it registered
        // on start also receive one.
        locate();
        TestSupport.settle();
        return home;
    }

    @Test
    public void callRescueNowSendsAnOrderWithServicesPhotoAndVoice() throws Exception {
        State.Account acc = newDriver();
        HomeActivity home = home();
        home.findViewById(R.id.include_home_now_bt).performClick();
        CallRescueActivity call = open(shadowOf(home).getNextStartedActivity(), CallRescueActivity.class);
        // The service list comes from the server; all four entries must be bound before positions
        // 0 and 1 are tapped, and the order later carries these as service ids 1 and 2.
        TestSupport.until(() -> ((RecyclerView) call.findViewById(R.id.callrescue_select_recyclerView)).getAdapter().getItemCount() == 4);
        clickItem(call.findViewById(R.id.callrescue_select_recyclerView), 0);
        clickItem(call.findViewById(R.id.callrescue_select_recyclerView), 1);

        // a photo from the album
        clickItem(call.findViewById(R.id.callrescue_recyclerView), 0);
        // Tapping the first photo slot opens a chooser dialog; its list item at position 1 starts
        // ImageGridActivity for a result.
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(call).getNextStartedActivityForResult().intent;
        ImageGridActivity album = open(pick, ImageGridActivity.class);
        // Both returned items point at the same file, because photo() always writes photo.png; the
        // two picked photos bring the photo list to 3 items.
        album.returnItems(List.of(photo(), photo()));
        // Robolectric does not pass results between activities on its own, so the album's result
        // code and intent are handed to CallRescueActivity by hand.
        shadowOf(call).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(3, ((RecyclerView) call.findViewById(R.id.callrescue_recyclerView)).getAdapter().getItemCount());
        // one of the two removed again in the preview
        clickItem(call.findViewById(R.id.callrescue_recyclerView), 1);
        Intent preview = shadowOf(call).getNextStartedActivityForResult().intent;
        ImagePreviewDelActivity shown = open(preview, ImagePreviewDelActivity.class);
        // Deleting the photo shown in the preview opened from position 1 leaves one photo, which
        // is why the sent order has exactly one image.
        shown.deleteCurrent();
        shown.returnItems();
        shadowOf(call).receiveResult(preview, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        assertEquals(2, ((RecyclerView) call.findViewById(R.id.callrescue_recyclerView)).getAdapter().getItemCount());

        // a voice note held 2.5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationOf(source), 0));
        View voice = call.findViewById(R.id.callrescue_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // This is a real 2.5-second sleep between press and release, because the duration comes
        // from the recorder's output file and not from the looper's clock; the 500 ms hold in the
        // busy test is refused.
        Thread.sleep(2500);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, call.findViewById(R.id.include_voice_ll).getVisibility());

        clickAfterIdle(call.findViewById(R.id.callrescue_call_bt));
        TestSupport.until(() -> orderOf(acc) != null);
        State.Order o = orderOf(acc);
        assertEquals(1, o.order_type);
        assertEquals(List.of(1, 2), o.service_ids);
        assertEquals(1, o.images.size());
        // More than 1000 characters of Base64 means the note's audio bytes were actually attached.
        assertTrue(o.voice_base64.length() > 1000);
        assertTrue(o.location_latitude.startsWith("30.27"));
        TestSupport.until(() -> dialogTexts().contains("发起成功"));
        // The screen finishes a moment after the success dialog; advancing the main looper 1100 ms
        // lets that delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(call.isFinishing());
    }

    /**
     * Returns the first order in State whose driver_id matches the account's driver, or null while
     * there is none; it reads under the State monitor.
     */
    static State.Order orderOf(State.Account acc) {
        synchronized (TestSupport.server().state()) {
            for (State.Order o : TestSupport.server().state().getOrders()) {
                if (o.driver_id == acc.driver.id) {
                    return o;
                }
            }
            return null;
        }
    }

    /** A PNG photo in the app's files. */
    static ImageItem photo() throws Exception {
        // Every call writes the same photo.png in the app's files directory and overwrites the
        // previous image, so items from several calls share one path.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A 64 by 48 image filled with one colour; PNG is lossless, so the quality argument 100
        // does not change the bytes.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        return item;
    }

    /** What a player reads from the recorder's MP3: 417-byte frames of 1152 samples at 44.1 kHz. */
    static int durationOf(DataSource source) {
        String path;
        try {
            // DataSource keeps the path in a private field named dataSource, which is read here by
            // reflection; a missing field fails the test as an AssertionError.
            java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            path = (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Counts whole 417-byte frames, turns them into samples, then into milliseconds. For
        // example, a 41,700-byte file is 100 frames and 115,200 samples, and 115,200,000 / 44,100
        // = 2612 ms with integer division. The file length is a long, so the products do not
        // overflow.
        return (int) (new File(path).length() / 417 * 1152 * 1000 / 44100);
    }

    /** Opens the rescue screen from Home's order button with a service chosen. */
    static CallRescueActivity callRescue(HomeActivity home) {
        clickAfterIdle(home.findViewById(R.id.include_home_now_bt));
        CallRescueActivity call = open(shadowOf(home).getNextStartedActivity(), CallRescueActivity.class);
        // Waits until all four services are bound, so callers can tap any position from 0 to 3
        // straight away.
        TestSupport.until(() -> ((RecyclerView) call.findViewById(R.id.callrescue_select_recyclerView)).getAdapter().getItemCount() == 4);
        return call;
    }

    @Test
    public void appointmentNeedsATimeFromThePicker() {
        State.Account acc = newDriver();
        HomeActivity home = home();
        // The right-hand tab switches Home to booking; pressing the order button without a time
        // gives only a toast.
        clickAfterIdle(home.findViewById(R.id.include_home_select_right_tv));
        clickAfterIdle(home.findViewById(R.id.include_home_now_bt));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        clickAfterIdle(home.findViewById(R.id.include_home_appointment_time_ll));
        android.widget.Button ok = null;
        // Scans the picker dialog for a button with the confirm label; if several match, the last
        // one wins, and if none matches, ok stays null and performClick throws.
        for (android.widget.Button b : buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if ("确定".contentEquals(b.getText())) {
                ok = b;
            }
        }
        ok.performClick();
        String picked = ((android.widget.TextView) home.findViewById(R.id.include_home_appointment_time_tv)).getText().toString();
        // The picked label is a day word for today, tomorrow or the day after, followed by hour
        // and minute, the form that formatReservationTime reads below.
        assertTrue(picked, picked.matches("(今天|明天|后天)\\d+点\\d+分"));
        // back closes an open picker, not the home screen
        clickAfterIdle(home.findViewById(R.id.include_home_appointment_time_ll));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // A full back key press, down then up, goes to the activity; it must close the open picker
        // and leave HomeActivity running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(picker.isShowing());
        assertFalse(home.isFinishing());

        CallRescueActivity call = callRescue(home);
        // Home passes the booking to CallRescueActivity as a serializable BundleBean under
        // appoin_service; its arrange time must equal the picked label run through
        // formatReservationTime.
        String arrange = ((com.solvovan.suanda.bean.BundleBean) call.getIntent().getSerializableExtra("appoin_service")).getArrange_time();
        assertEquals(com.solvovan.suanda.util.TimeUtils.formatReservationTime(picked), arrange);
        clickItem(call.findViewById(R.id.callrescue_select_recyclerView), 2);
        clickAfterIdle(call.findViewById(R.id.callrescue_call_bt));
        TestSupport.until(() -> orderOf(acc) != null);
        // order_type 2 marks this as a booking, unlike the order_type 1 of the immediate call in
        // the first test.
        assertEquals(2, orderOf(acc).order_type);
        assertEquals(2, orderOf(acc).status);
        assertEquals(arrange, orderOf(acc).arrange_time);
    }

    @Test
    public void appointmentTomorrowAndTheDayAfterCrossTheMonthEnd() {
        // The JVM default zone is saved here and restored in the finally block, because this test
        // changes it for the whole process.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Milliseconds per day, 86,400,000, which fits in an int.
        int day = 24 * 3600 * 1000;
        // a month's last day not far from now: this month's, or the last month's
        java.util.Calendar end = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        long now = end.getTimeInMillis();
        // If more than 20 days remain in the month, day 0 rolls back to the previous month's last
        // day; otherwise this month's last day is used, and end keeps now's time of day. For
        // example, on the 5th, end is the previous month's last day, 5 days back; on the 28th of a
        // 30-day month, end is 2 days ahead.
        end.set(java.util.Calendar.DAY_OF_MONTH, end.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) - end.get(java.util.Calendar.DAY_OF_MONTH) > 20
                ? 0 : end.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        try {
            // in a zone where today is that month's last, second-to-last and third-to-last day
            for (int back = 0; back < 3; back++) {
                // A fixed offset of (days to end minus back) days puts local today on the month's
                // last day when back is 0, the second-to-last when back is 1 and the third-to-last
                // when back is 2. With the 28th-of-30 example, back 0 gives +2 days and back 2
                // gives 0. The offset stays within about three weeks, so the int millisecond value
                // cannot overflow.
                java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) ((end.getTimeInMillis() - now) / day - back) * day, "end-" + back));
                // expected starts at local now in the new zone and moves one day per label, so it
                // is tomorrow for the first label and the day after for the second, crossing into
                // the next month.
                java.util.Calendar expected = java.util.Calendar.getInstance();
                for (String label : new String[]{"明天", "后天"}) {
                    expected.add(java.util.Calendar.DAY_OF_MONTH, 1);
                    // %tF prints yyyy-MM-dd, so the expected value is that date at 09:05:00,
                    // matching the label's hour 9 and minute 05.
                    assertEquals(label + " from " + back + " days before the month's end", String.format("%tF 09:05:00", expected),
                            com.solvovan.suanda.util.TimeUtils.formatReservationTime(label + "9点05分"));
                }
            }
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * Collects every Button in the tree depth first and returns the list it was given, so callers
     * can pass a new one inline.
     */
    static List<android.widget.Button> buttons(View v, List<android.widget.Button> out) {
        if (v instanceof android.widget.Button) {
            out.add((android.widget.Button) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                buttons(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void rescueNeedsAServiceRefusesAShortVoiceAndTakesTheServersTimeWhenBusy() throws Exception {
        State.Account acc = newDriver();
        HomeActivity home = home();
        // The first order, with the service at position 0, stays running on the server and makes
        // the driver busy for the later request.
        CallRescueActivity first = callRescue(home);
        clickItem(first.findViewById(R.id.callrescue_select_recyclerView), 0);
        clickAfterIdle(first.findViewById(R.id.callrescue_call_bt));
        TestSupport.until(() -> orderOf(acc) != null);
        State.Order running = orderOf(acc);

        CallRescueActivity call = callRescue(home);
        // No service is selected on the second screen, so the call is refused with a toast.
        clickAfterIdle(call.findViewById(R.id.callrescue_call_bt));
        assertEquals("请选择服务项", ShadowToast.getTextOfLatestToast());

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationOf(source), 0));
        View voice = call.findViewById(R.id.callrescue_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 500 ms hold is too short: the app reports a recording failure and keeps the voice row
        // hidden.
        Thread.sleep(500);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("录音失败...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, call.findViewById(R.id.include_voice_ll).getVisibility());

        // busy: the server offers a time an hour after the running order
        clickItem(call.findViewById(R.id.callrescue_select_recyclerView), 3);
        clickAfterIdle(call.findViewById(R.id.callrescue_call_bt));
        // The busy dialog is found by its time view, since other dialogs may be showing too.
        TestSupport.until(() -> shownTime() != null);
        String offered = shownTime().getText().toString();
        // The first 11 characters are the date and the space after it, so the offered time falls
        // on the running order's day.
        assertEquals(running.arrange_time.substring(0, 11), offered.substring(0, 11));
        shownTime().getRootView().findViewById(R.id.dialog_callrescue_busy_yes).performClick();
        // Accepting the offer creates a second order for this driver, told apart from the running
        // one by its id.
        TestSupport.until(() -> TestSupport.server().state().getOrders().stream().anyMatch(o -> o.driver_id == acc.driver.id && o.id != running.id));
        State.Order booked = TestSupport.server().state().getOrders().stream().filter(o -> o.driver_id == acc.driver.id && o.id != running.id).findFirst().get();
        // The dialog shows the time without seconds; the stored arrange_time adds ":00".
        assertEquals(offered + ":00", booked.arrange_time);
        assertEquals(List.of(4), booked.service_ids);
    }

    /** The offered time in the busy dialog, when it shows. */
    static android.widget.TextView shownTime() {
        // Returns the time view of the first open dialog that has one, or null while no busy
        // dialog is up.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.callrescue_busy_time) != null) {
                return d.findViewById(R.id.callrescue_busy_time);
            }
        }
        return null;
    }

    @Test
    public void homeKeepsADriverInReviewFromCallingRescue() {
        State.Account acc = newDriver();
        // is_auth 2 marks the driver as still under review, which is what the asserted toast
        // reports.
        acc.driver.is_auth = 2;
        locate();
        // Starts Home directly rather than through the main page, then waits for the driver info
        // CommonUtils holds before pressing the button.
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        clickAfterIdle(c.get().findViewById(R.id.include_home_now_bt));
        assertEquals("实名认证审核中，暂不能使用车辆", ShadowToast.getTextOfLatestToast());
    }
}
