/*
 * Smoke tests over the whole app. One test inflates every layout of this module under the app
 * theme, and the other builds each activity in the manifest through setup while a driver is logged
 * in. Both gather every failure into a list and assert only once at the end, so a single run
 * reports all the broken layouts or screens instead of stopping at the first one.
 */
package com.solvovan.suanda;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.solvovan.suanda.bean.BundleBean;
import com.solvovan.suanda.bean.OptionsBean;
import com.solvovan.suanda.bean.OrderInfo;
import com.solvovan.suanda.ui.callrescue.CallRescueActivity;
import com.solvovan.suanda.ui.other.pushsetting.PushSettingActivity;
import com.solvovan.suanda.ui.recharge.paymenamount.PaymentAmountActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        // The inflater is wrapped in the app theme so that theme attributes referenced by the
        // layouts resolve while they inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> broken = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // R.layout also lists layouts merged in from libraries, so only names that have a
            // source file in this module's res/layout folder are tried.
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue;
            }
            try {
                // The layout is inflated into a throwaway FrameLayout with attachToRoot set to
                // false. Its layout params then resolve against a parent without the view being
                // added anywhere.
                inflater.inflate(field.getInt(null), new FrameLayout(RuntimeEnvironment.getApplication()), false);
            } catch (RuntimeException e) {
                broken.add(field.getName() + ": " + e);
            }
        }
        assertTrue(broken.toString(), broken.isEmpty());
    }

    @Test
    public void everyActivityOpensLoggedIn() throws Exception {
        // The saved token and position let screens that expect a logged-in driver with a location
        // get past their first checks.
        TestSupport.login();
        CommonUtils.saveLatLng(new LatLng(30.27, 120.15));
        // These are extras for the screens that read a bean from their intent when they are
        // created. Each bean is parsed by Gson from lenient JSON with unquoted keys. Every other
        // screen gets an empty Intent through getOrDefault.
        Map<String, Intent> intents = new HashMap<>();
        Gson gson = new Gson();
        intents.put(CallRescueActivity.class.getName(), new Intent().putExtra("appoin_service", gson.fromJson(
                "{driver_id:1,order_type:1,location_name:'西湖',location_desc:'杭州',location_lat:'30.27',location_lng:'120.15',arrange_time:''}",
                BundleBean.class)));
        intents.put(PaymentAmountActivity.class.getName(), new Intent().putExtra("extra_recharge", gson.fromJson(
                "{id:1,status:6,price:'30',services:[{service_name:'补胎',price:'30'}]}", OrderInfo.class)));
        intents.put(PushSettingActivity.class.getName(), new Intent().putExtra("extra_data", gson.fromJson(
                "{id:1,name:'报警',child:[{id:1,name:'震动',status:1}]}", OptionsBean.class)));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        List<String> broken = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Activity aliases carry a targetActivity and have no class of their own, so they are
            // skipped.
            if (info.targetActivity != null) {
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                Robolectric.buildActivity(type, intents.getOrDefault(info.name, new Intent())).setup();
                TestSupport.settle();
            } catch (Throwable e) {
                broken.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }
}
