package com.solvovan.suanda.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.solvovan.suanda.R;
import com.solvovan.suanda.auth.emergency.EmergencyContactActivity;
import com.solvovan.suanda.ui.bike.rentcardetails.RentCarDetailsActivity;
import com.solvovan.suanda.ui.bike.rentorbuycar.RentOrBuyCarActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.message.MessageActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.ui.user.authentication.AuthenticationActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.ui.user.qrcode.MyQRCodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知与路由链接工具
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "push";

    /**
     * 路由路径与页面的对应关系
     */
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/sgjd/main", MainPageActivity.class);
        ROUTES.put("/sgjd/user/login", LoginActivity.class);
        ROUTES.put("/sgjd/user/authentication", AuthenticationActivity.class);
        ROUTES.put("/sgjd/emmergency/contact", EmergencyContactActivity.class);
        ROUTES.put("/sgjd/bike/renew", RenewRentOrServiceActivity.class);
        ROUTES.put("/sgjd/message", MessageActivity.class);
        ROUTES.put("/sgjd/rentCar/list", RentOrBuyCarActivity.class);
        ROUTES.put("/sgjd/rentCar/detail", RentCarDetailsActivity.class);
        ROUTES.put("/sgjd/my/qrcode", MyQRCodeActivity.class);
    }

    /**
     * 把 sgjd://x 或 /sgjd/x 链接转换为打开对应页面的 Intent，查询参数作为字符串 extra；
     * http(s) 链接用 WebActivity 打开
     */
    public static Intent createSchemeIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("extra_value", url);
            return intent;
        }
        Uri uri = Uri.parse(url.replace("sgjd://", "/sgjd/"));
        String path = uri.getPath();
        if (path != null && path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Class<?> target = path == null ? null : ROUTES.get(path);
        Intent intent;
        if (target != null) {
            intent = new Intent(context, target);
        } else {
            // 未登记的路径交给 sgjd 协议的处理页面
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("/sgjd/", "sgjd://")));
        }
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return intent;
    }

    /**
     * 显示一条通知，点击打开 url 对应的页面（无 url 时打开首页）
     */
    public static void showNotification(Context context, int id, String title, String text, String url) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = createSchemeIntent(context, url);
        if (intent == null) {
            intent = new Intent(context, MainPageActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(id, notification);
    }
}
