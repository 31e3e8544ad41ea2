/*
 * Turns a link into an Intent and posts a notification that opens it. createSchemeIntent maps web
 * links to WebActivity and app links to the page the ARouter route table names. showNotification
 * falls back to the main page when no Intent comes back, and uses the id both for the notification
 * and as the PendingIntent request code.
 */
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

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvovan.suanda.R;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;

/**
 * 通知与路由链接工具
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "push";

    /**
     * 把 sgjd://x 或 /sgjd/x 链接按路由表转换为打开对应页面的 Intent，查询参数按路由表的类型作为 extra；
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
        Postcard postcard = ARouter.getInstance().build(Uri.parse(url.replace("sgjd://", "/sgjd/")));
        try {
            // Looks the path up in the route table, filling in the destination class and the
            // extras typed from the query parameters.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            // 未登记的路径交给 sgjd 协议的处理页面
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("/sgjd/", "sgjd://")));
        }
        // Only reached after a successful lookup, so the destination is set here.
        return new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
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
            // Creating a channel that already exists leaves it as it is, so this runs on every
            // notification.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = createSchemeIntent(context, url);
        if (intent == null) {
            intent = new Intent(context, MainPageActivity.class);
        }
        // Needed because the activity is started from outside any existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using the id as request code keeps each notification's PendingIntent separate; with the
        // same code and an equal intent, FLAG_UPDATE_CURRENT would overwrite the earlier extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        // Auto-cancel removes the notification once it is tapped.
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
