/*
 * Robolectric tests that drive the bike-safety screens from the main page and check both what the
 * screens show and what lands in the server's State. Each test starts with driver(), which logs in
 * a fresh account and fills in its driver and bike, and then opens a screen through mainPage() or
 * openFromMainPage(). Track points are fed to LBSTraceClient, and the device position comes from
 * TestSupport.locateAt. setUp changes the process-wide default time zone and tearDown puts it
 * back, so the two must stay paired. Server state is read and written only inside synchronized
 * (state) blocks.
 */
package com.solvovan.suanda.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.EditText;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.trace.LBSTraceClient;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.bike_route.position_car.ChooseTimeActivity;
import com.solvovan.suanda.ui.callpolice.CallPoliceActivity;
import com.solvovan.suanda.ui.getlocation.GetlocationActivity;
import com.solvovan.suanda.ui.other.pushsetting.PushSettingActivity;
import com.solvovan.suanda.ui.report.report_success.ReportSuccessActivity;
import com.solvovan.suanda.ui.report.report_the_theft.ReportTheTheftActivity;
import com.solvovan.suanda.ui.bike_route.position_car.PositionCarActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.view.SlideSwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import apiserver.ServerSetting;
import apiserver.State;

import static com.solvovan.suanda.TestSupport.clearStarted;
import static com.solvovan.suanda.TestSupport.click;
import static com.solvovan.suanda.TestSupport.field;
import static com.solvovan.suanda.TestSupport.find;
import static com.solvovan.suanda.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find my bike, report a theft, alarm settings: each from the main page against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BikeSafetyJobsTest {
    /**
     * The default zone in force before setUp changed it; tearDown restores it so later test
     * classes see the usual clock.
     */
    private TimeZone zone;
    private Application app;

    /**
     * Order matters: static state is reset before anything else, the zone is switched before any
     * Calendar is built, and permissions and position are set before a screen asks for them.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshStatics();
        zone = TimeZone.getDefault();
        // a zone where it is now about noon, so the pickers (which end at now) accept the times the tests pick
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offsets the zone so the local hour is 12. For example, at 03:xx UTC the offset is 12-3=9
        // and the zone is "GMT+09:00"; at 20:xx UTC it is -8 and the zone is "GMT-08:00". %+03d
        // always gives a sign and two digits, so an hour of 0 yields "GMT+12:00". Only the hour is
        // shifted, so local time is noon plus the current UTC minutes.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted here; findMyBikeWithoutLocationPermissionCloses
        // denies them again to test the refusal path.
        TestSupport.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // This is the phone's own position; the route start, the navigation origin and the lat/lng
        // of a report are all checked against 30.27, 120.15.
        TestSupport.locateAt(30.27, 120.15);
    }

    /**
     * This runs even when a test fails, so a changed default zone never leaks out of this class.
     */
    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // ------------------------------------------------------------ find my bike

    @Test
    public void findMyBikeShowsLatestPointRingsAndNavigates() throws Exception {
        // A status of 1 gives the driver a bike, so the main page buttons open their screens
        // (driverWithoutBikeIsToldSo covers status 0).
        State.Account acc = driver(1);
        String bike = acc.bike.bike_num;
        // Track times are in epoch seconds, so the wall clock is divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        LBSTraceClient.addTrackPoint(bike, 30.2800, 120.1600, now - 120, 0, 0);
        // This is the newer of the two points (60 s ago against 120 s ago), so the status card
        // must show it: speed 25.5, heading 45 and position 30.2810, 120.1610.
        LBSTraceClient.addTrackPoint(bike, 30.2810, 120.1610, now - 60, 25.5, 45);

        PositionCarActivity position = openFromMainPage(R.id.main_location_ll, PositionCarActivity.class);
        View status = position.findViewById(R.id.positon_car_status);
        // The card is filled in asynchronously; the wait lasts until it is visible and the place
        // text starts with the latitude label, and only then are the values asserted.
        TestSupport.until(() -> status.getVisibility() == View.VISIBLE && text(position, R.id.position_loc).startsWith("北纬"));
        // The speed 25.5 is shown with two decimals plus the unit, and heading 45 maps to the
        // north-east label.
        assertEquals("25.50km/h", text(position, R.id.include_position_speed_tv));
        assertEquals("行驶中", text(position, R.id.include_position_status_tv));
        assertEquals("东北", text(position, R.id.include_position_direction_tv));
        // The coordinates are shown with five decimals, so 30.281 appears as 30.28100.
        assertEquals("北纬30.28100度 东经120.16100度", text(position, R.id.position_loc));
        assertEquals("测试车", text(position, R.id.postition_bikename_tv));
        // the route from here to the bike is drawn
        TestSupport.until(() -> overlays(position).stream().anyMatch(o -> o instanceof com.baidu.mapapi.map.Polyline));
        // The route is the first Polyline among the map's overlays. Its first point must be the
        // phone's position and its last point must be the bike's latest point.
        Object route = overlays(position).stream().filter(o -> o instanceof com.baidu.mapapi.map.Polyline).findFirst().get();
        List<?> ends = (List<?>) field(route, "points");
        assertEquals(30.27, ((LatLng) ends.get(0)).latitude, 1e-9);
        assertEquals(30.281, ((LatLng) ends.get(ends.size() - 1)).latitude, 1e-9);

        // ring
        click(position.findViewById(R.id.position_left_bt));
        // Pressing the ring button must raise the account's bell count on the server from 0 to
        // exactly 1; the wait polls bells() under the state lock.
        TestSupport.until(() -> bells(acc) == 1);

        // navigation without the map app
        click(position.findViewById(R.id.postiton_navigation_ll));
        // Nothing is installed under the map app's package yet, so the screen only shows a toast
        // and starts no activity.
        assertEquals("您尚未安装百度地图或地图版本过低", ShadowToast.getTextOfLatestToast());
        // with the map app the bike's point is handed on
        PackageInfo mapApp = new PackageInfo();
        // Once a package with this name is installed, the same click must start an intent aimed at
        // that package.
        mapApp.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(mapApp);
        click(position.findViewById(R.id.postiton_navigation_ll));
        Intent navi = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        // The navigation URI carries the phone's position as origin and the bike's latest point as
        // destination. The getDataString is passed as the assertion message so a failure prints
        // the whole URI.
        assertTrue(navi.getDataString(), navi.getDataString().contains("origin=30.27,120.15&destination=30.281,120.161"));
    }

    @Test
    public void findMyBikeDrawsTheTrackOfTheChosenSpan() throws Exception {
        // Five points two days back, at 07:50, 08:10, 09:00, 10:29 and 10:40, with latitudes 30.20
        // to 30.24 in steps of 0.01. The spans below are chosen so each one catches a known subset
        // of them.
        State.Account acc = driver(1);
        String bike = acc.bike.bike_num;
        // Two days back keeps every test span safely in the past, even though the pickers end at
        // the current time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Each row is {hour, minute}. Seconds and milliseconds were zeroed above so the point
        // times fall exactly on these minutes.
        int[][] times = {{7, 50}, {8, 10}, {9, 0}, {10, 29}, {10, 40}};
        for (int i = 0; i < times.length; i++) {
            at.set(Calendar.HOUR_OF_DAY, times[i][0]);
            at.set(Calendar.MINUTE, times[i][1]);
            LBSTraceClient.addTrackPoint(bike, 30.20 + i * 0.01, 120.10, at.getTimeInMillis() / 1000, 10, 0);
        }

        PositionCarActivity position = openFromMainPage(R.id.main_location_ll, PositionCarActivity.class);
        // The live view has to finish loading before a span is injected; otherwise its updates
        // could overwrite what the span draws.
        TestSupport.settle();
        // a span with no points: only the message
        String date = String.format("%04d.%02d.%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // This feeds the screen the result of ChooseTimeActivity directly: request code 247 with
        // result code 1, which are the values the real picker round trip below produces. The span
        // 11:00 to 12:00 contains none of the five points.
        position.onActivityResult(247, 1, new Intent()
                .putExtra("dataStr", date).putExtra("beforStr", "11:00").putExtra("afterStr", "12:00"));
        TestSupport.settle();
        // An empty span shows only a toast and leaves the playback bar hidden.
        assertEquals("未查询到轨迹", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, position.findViewById(R.id.position_play_ll).getVisibility());

        click(position.findViewById(R.id.carpostion_time_ll));
        // The time button must start ChooseTimeActivity for a result with request code 247; that
        // intent is reused below to build the picker and to deliver its result.
        ShadowActivity.IntentForResult asked = shadowOf(position).getNextStartedActivityForResult();
        assertEquals(247, asked.requestCode);
        // the screen is paused while ChooseTimeActivity is in front, and resumed after its result
        android.app.Instrumentation screens = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // The same pause, result, resume order as on a device, so any code that runs in onResume
        // after a result is exercised too.
        screens.callActivityOnPause(position);
        ChooseTimeActivity choose = Robolectric.buildActivity(ChooseTimeActivity.class, asked.intent).setup().get();
        pickDate(choose, day);
        pickTime(choose, R.id.choosetime_time_befor, 8, 0);
        pickTime(choose, R.id.choosetime_time_after, 10, 30);
        click(choose.findViewById(R.id.choosetime_bt));
        assertTrue(choose.isFinishing());
        // The picker's own result code and intent are handed back to the screen, not values made
        // up by the test.
        shadowOf(position).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        screens.callActivityOnResume(position);
        TestSupport.settle();

        // The span 08:00 to 10:30 holds 08:10, 09:00 and 10:29 (latitudes 30.21, 30.22 and 30.23);
        // 07:50 and 10:40 fall outside, so the track has 3 points.
        assertEquals(date + "  08:00~10:30", text(position, R.id.top_data_tv));
        assertEquals("08:00", text(position, R.id.position_left_time));
        assertEquals("10:30", text(position, R.id.position_right_time));
        assertEquals(View.VISIBLE, position.findViewById(R.id.position_play_ll).getVisibility());
        Object line = field(position, "trackOverlay");
        assertEquals(3, ((List<?>) field(line, "points")).size());
        // one map, the one holding the track, and no live status card over the replay
        assertEquals(1, ((android.view.ViewGroup) field(position, "mapViewContainer")).getChildCount());
        assertEquals(View.GONE, position.findViewById(R.id.positon_car_status).getVisibility());

        // playback: one point a second, then back to the start
        ProgressBar progress = position.findViewById(R.id.progressBarHorizontal);
        // Each step advances progress by 100/3 in integer steps. The first click shows point 1 at
        // 33, one second later point 2 is at 66, and one more second wraps progress back to 0.
        click(position.findViewById(R.id.position_bt));
        assertEquals(33, progress.getProgress());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(66, progress.getProgress());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, progress.getProgress());
        // After the wrap the marker stays on the last point shown, 10:29 at latitude 30.23.
        assertEquals(30.23, ((Marker) field(position, "playMarker")).getPosition().latitude, 1e-9);

        // back to the live view
        click(position.findViewById(R.id.top_back));
        assertEquals(View.GONE, position.findViewById(R.id.position_play_ll).getVisibility());
        assertEquals(View.VISIBLE, position.findViewById(R.id.position_bt_ll).getVisibility());
        // Leaving the replay must detach the track line from the map, not just hide the bar; a
        // null "map" field on the line shows that it was removed.
        assertEquals(null, field(line, "map"));

        // another span draws only its own points; a span of one point has no line and can be left
        position.onActivityResult(247, 1, new Intent().putExtra("dataStr", date).putExtra("beforStr", "07:00").putExtra("afterStr", "08:00"));
        TestSupport.settle();
        assertEquals(null, field(position, "trackOverlay"));
        click(position.findViewById(R.id.top_back));
        // The span 10:00 to 10:59 catches 10:29 and 10:40, so the new line has 2 points and none
        // of the earlier ones.
        position.onActivityResult(247, 1, new Intent().putExtra("dataStr", date).putExtra("beforStr", "10:00").putExtra("afterStr", "10:59"));
        TestSupport.settle();
        assertEquals(2, ((List<?>) field(field(position, "trackOverlay"), "points")).size());
    }

    @Test
    public void findMyBikeWithoutLocationPermissionCloses() throws Exception {
        // The main page is opened first so the driver's info is loaded, and only then are the
        // permissions withdrawn.
        driver(1);
        mainPage();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.android.controller.ActivityController<PositionCarActivity> controller =
                Robolectric.buildActivity(PositionCarActivity.class).setup();
        TestSupport.settle();
        // the system asks; the answer is no
        controller.pause().resume();
        assertEquals("未获得定位权限，无法定位", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void chooseTimeChecksEachField() {
        // The checks run in field order: date, start, end, then end after start. Each click is
        // made with one more field filled in, so each toast names the next missing field.
        ChooseTimeActivity choose = Robolectric.buildActivity(ChooseTimeActivity.class).setup().get();
        View ok = choose.findViewById(R.id.choosetime_bt);
        click(ok);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(choose, day);
        click(ok);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(choose, R.id.choosetime_time_befor, 9, 30);
        click(ok);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // 08:45 is earlier than the 09:30 start, so the screen rejects it and stays open.
        pickTime(choose, R.id.choosetime_time_after, 8, 45);
        click(ok);
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(!choose.isFinishing());
        pickTime(choose, R.id.choosetime_time_after, 9, 45);
        click(ok);
        assertTrue(choose.isFinishing());
        // A valid choice finishes the screen with result code 1 and the end time formatted as
        // HH:mm. findMyBikeDrawsTheTrackOfTheChosenSpan relies on the same code and extras.
        assertEquals(1, shadowOf(choose).getResultCode());
        assertEquals("09:45", shadowOf(choose).getResultIntent().getStringExtra("afterStr"));
    }

    @Test
    public void driverWithoutBikeIsToldSo() throws Exception {
        // A status of 0 means no bike, so each of the three bike buttons must only show a toast.
        driver(0);
        MainPageActivity main = mainPage();
        for (int id : new int[]{R.id.main_location_ll, R.id.main_report_ll, R.id.main_server_ll}) {
            // The toast record is cleared for each button, so every assertion sees that button's
            // own toast and not one left over from the previous loop.
            ShadowToast.reset();
            click(main.findViewById(id));
            assertEquals("您还没有车辆", ShadowToast.getTextOfLatestToast());
            // mainPage() cleared the started list, so null here means the click started nothing.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        }
    }

    // ------------------------------------------------------------ report a theft

    @Test
    public void reportTheftOfBatteryWithPlacePicked() throws Exception {
        // Submitting with no place picked must fail with a toast and send nothing, so the report
        // list stays empty.
        State.Account acc = driver(1);
        ReportTheTheftActivity report = openFromMainPage(R.id.main_report_ll, ReportTheTheftActivity.class);
        click(report.findViewById(R.id.report_bt));
        assertEquals("失窃地点未选择", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reportsOf(acc).size());

        click(report.findViewById(R.id.report_batterytheft_ll));
        ((EditText) report.findViewById(R.id.report_et)).setText("  楼下电瓶被偷 ");
        // The counter counts the text without leading and trailing spaces, 6 characters out of a
        // limit of 160. The raw text is 9 characters, and the trimmed form is also what gets sent.
        assertEquals("6/160", text(report, R.id.report_last_tv));

        click(report.findViewById(R.id.report_getlocation));
        ShadowActivity.IntentForResult asked = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(GetlocationActivity.class.getName(), asked.intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<GetlocationActivity> picking =
                Robolectric.buildActivity(GetlocationActivity.class, asked.intent).setup();
        GetlocationActivity pick = picking.get();
        TestSupport.until(() -> text(pick, R.id.getlocation_loc).startsWith("北纬"));
        String place = text(pick, R.id.getlocation_loc);
        // a lookup that finds nothing leaves the place as it is
        GeoCoder geoCoder = (GeoCoder) field(pick, "geoCoder");
        // An empty option finds nothing, and the text already shown must survive that failed
        // lookup.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption());
        TestSupport.settle();
        assertEquals(place, text(pick, R.id.getlocation_loc));
        click(pick.findViewById(R.id.getlocation_bt));
        // The picker returns request code 247 as its result code; the report screen is handed the
        // same code below.
        assertEquals(247, shadowOf(pick).getResultCode());
        // the closed screen lets its searches go
        picking.destroy();
        // After destroy, the geocoder taken from the picker refuses new lookups and returns false,
        // so no result can arrive for a closed screen.
        assertFalse(geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(30.27, 120.15))));
        // Delivering the result fills the report's place field with the exact text the picker
        // showed.
        shadowOf(report).receiveResult(asked.intent, 247, shadowOf(pick).getResultIntent());
        assertEquals(place, text(report, R.id.report_location));

        // The list of started activities is cleared, so the wait below and the next check see only
        // what submitting the report starts.
        clearStarted();
        click(report.findViewById(R.id.report_bt));
        TestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ReportSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(report.isFinishing());
        List<State.LostReport> reports = reportsOf(acc);
        assertEquals(1, reports.size());
        State.LostReport sent = reports.get(0);
        // Type 2 is what the battery-theft option sets; the content is the trimmed text.
        assertEquals(2, sent.type);
        assertEquals("楼下电瓶被偷", sent.content);
        assertEquals(place, sent.address);
        // The report carries the phone's own position as decimal strings, so they are parsed
        // before comparing.
        assertEquals(30.27, Double.parseDouble(sent.lat), 1e-6);
        assertEquals(120.15, Double.parseDouble(sent.lng), 1e-6);
    }

    // ------------------------------------------------------------ alarm settings

    @Test
    public void alarmSettingSwitchSavesAndIgnoresFastDoubleTap() throws Exception {
        State.Account acc = driver(1);
        // The alarm list is filled asynchronously and holds two rows; tapping the second row must
        // open PushSettingActivity.
        CallPoliceActivity police = openFromMainPage(R.id.main_server_ll, CallPoliceActivity.class);
        RecyclerView options = police.findViewById(R.id.callpolice_recyclerview);
        TestSupport.until(() -> options.getChildCount() == 2);
        assertTrue(TestSupport.texts(police).containsAll(java.util.Arrays.asList("报警设置", "车辆报警", "电池报警")));
        click(options.getChildAt(1));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), intent.getComponent().getClassName());

        // The fixed TestSupport.PHONE account is a second driver whose setting must stay as it is
        // when this driver saves.
        State state = TestSupport.server().state();
        State.Account other = state.account(TestSupport.PHONE);
        int before, othersBefore;
        // Both starting values are read under the state lock because the server writes them from
        // another thread.
        synchronized (state) {
            before = state.alarmStatus(acc, 2, 22);
            othersBefore = state.alarmStatus(other, 2, 22);
        }
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class, intent).setup().get();
        RecyclerView settings = push.findViewById(R.id.pushsetting_recyclerview);
        assertTrue(TestSupport.texts(push).containsAll(java.util.Arrays.asList("电池报警", "低电量提醒", "电池移除报警")));
        SlideSwitchButton button = settings.getChildAt(1).findViewById(R.id.item_pushsetting_sb);
        // The switch starts in the saved state: on exactly when the stored status is 1.
        assertEquals(before == 1, button.isChecked());
        // two taps in a row: the second comes too fast and is ignored
        button.performClick();
        button.performClick();
        TestSupport.until(() -> {
            synchronized (state) {
                return state.alarmStatus(acc, 2, 22) != before;
            }
        });
        TestSupport.settle();
        synchronized (state) {
            // Waiting until the status changes and then settling gives any wrongly accepted second
            // save time to land before this check.
            assertEquals(1 - before, state.alarmStatus(acc, 2, 22));
            // another driver's setting stays
            assertEquals(othersBefore, state.alarmStatus(other, 2, 22));
        }
        assertEquals(before == 0, ((SlideSwitchButton) settings.getChildAt(1).findViewById(R.id.item_pushsetting_sb)).isChecked());

        // a save that fails (no network) puts the switch back
        TestSupport.freshStatics();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        try {
            SlideSwitchButton again = settings.getChildAt(1).findViewById(R.id.item_pushsetting_sb);
            again.performClick();
            // The switch flips at once on the click, before the save has finished.
            assertEquals(before == 1, again.isChecked());
            // The view is looked up again on each poll because the list may rebind its rows. The
            // wait ends once the failed save has put the switch back to its earlier position.
            TestSupport.until(() -> ((SlideSwitchButton) settings.getChildAt(1).findViewById(R.id.item_pushsetting_sb)).isChecked() == (before == 0));
        } finally {
            // This runs in finally, so TestSupport.server() is called again whether or not the
            // asserts above pass.
            TestSupport.server();
        }
    }

    // ------------------------------------------------------------ helpers

    /** A fresh driver on the server, authenticated, with contacts, a bike of its own and the given status; logged in. */
    private State.Account driver(int status) throws Exception {
        // The phone is fresh on each call, so accounts, bells and reports never carry over between
        // tests. The bike number reuses it: "SD" plus the phone after its first three characters.
        String phone = TestSupport.freshPhone("139");
        TestSupport.login(phone);
        State state = TestSupport.server().state();
        synchronized (state) {
            State.Account acc = state.account(phone);
            acc.driver.is_auth = 1;
            acc.driver.type = 1;
            acc.driver.status = status;
            acc.driver.name = "赵六";
            acc.driver.rest_server_days = 20;
            acc.driver.server_stop_date = "2099-01-01";
            acc.driver.contact_name = "李四";
            acc.driver.contact_phone = "13900139000";
            acc.driver.contact_relation = "配偶";
            // The nickname set here is what the find-my-bike card shows, and the driver name is
            // what mainPage() waits for.
            acc.bike.bike_num = "SD" + phone.substring(3);
            acc.bike.nickname = "测试车";
            acc.bike.desc = "电动车S1";
            acc.bike.bike_type_img = "";
            return acc;
        }
    }

    /**
     * The page loads the driver info asynchronously. Waiting for the name set in driver() means
     * the buttons act on this test's account and status.
     */
    private MainPageActivity mainPage() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null && CommonUtils.getDriverInfo().getDriver() != null
                && "赵六".equals(CommonUtils.getDriverInfo().getDriver().getName()));
        TestSupport.settle();
        // Activities the page starts while loading are cleared, so the next started intent belongs
        // to the clicked button.
        clearStarted();
        return main;
    }

    /** Clicks a main page button and opens the screen it starts. */
    private <T extends Activity> T openFromMainPage(int button, Class<T> type) {
        // The screen is built from the very intent the click started, so its extras are what the
        // main page really sends.
        MainPageActivity main = mainPage();
        click(main.findViewById(button));
        return TestSupport.open(type, TestSupport.nextStarted());
    }

    /**
     * A copy is made under the lock, so callers can read the list after the lock is released
     * without racing the server.
     */
    private static List<State.LostReport> reportsOf(State.Account acc) {
        State state = TestSupport.server().state();
        synchronized (state) {
            List<State.LostReport> out = new java.util.ArrayList<>();
            for (State.LostReport r : state.lostReports) {
                if (r.driver_id == acc.driver.id) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    /**
     * Read under the same lock the server writes under, so polling from until() sees the latest
     * value.
     */
    private static int bells(State.Account acc) {
        synchronized (TestSupport.server().state()) {
            return acc.bells;
        }
    }

    /**
     * Reads the map's overlay list by reflection and turns any failure into an AssertionError, so
     * the call fits inside the until() lambda and the stream filters of the tests.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> overlays(PositionCarActivity position) {
        try {
            return (List<Object>) field(field(position, "baiduMap"), "overlays");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * DatePicker months count from 0 like Calendar.MONTH, so the value is passed through
     * unchanged.
     */
    private static void pickDate(Activity choose, Calendar day) {
        click(choose.findViewById(R.id.choosetime_data));
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        submit(dialog);
    }

    /**
     * The picker is read from the newest dialog, which is the one the click just opened, and is
     * set in 24-hour values.
     */
    private static void pickTime(Activity choose, int field, int hour, int minute) {
        click(choose.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(hour);
        picker.setMinute(minute);
        submit(dialog);
    }

    /**
     * Confirming goes through the dialog's own button labelled 确定, so the screen's real callback
     * sets the value; if no such button is found, assertNotNull fails the test.
     */
    private static void submit(Dialog dialog) {
        Button ok = find(dialog.getWindow().getDecorView(), Button.class, "确定");
        assertNotNull(ok);
        click(ok);
    }
}
