/*
 * Independent static helpers: bitmap scaling, compression, circle cropping and Base64 encoding;
 * one cache image file; MD5 signing; manifest meta-data lookup; analytics events; order and driver
 * checks; asset copying; touch blocking and connectivity checks. decodeScaledBitmap passes its
 * decoded image to compressBitmap, signParam hashes through md5, and the channel and meta-data
 * getters all go through getMetaDataValue. saveBitmapToCache and deleteCacheImage work on the same
 * file path, so a delete removes whatever the last save wrote. No state is kept between calls.
 */
package com.solvovan.suanda.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.OrderInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 常用工具简化调用
 */
public class MyUtils {

    /**
     * 压缩 bitmap 为缩放后的 bitmap
     *
     * @param path   图片路径
     * @return Bitmap
     */
    public static Bitmap decodeScaledBitmap(String path) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; no pixels are decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        //此时返回bm为空
        opts.inJustDecodeBounds = false;

        int maxWidth = 300;
        int maxHeight = 600;
        int originalWidth = opts.outWidth;
        int originalHeight = opts.outHeight;

        int desiredWidth;
        int fixScale = 1;
        // Landscape 1200x800 gives 1200/300 = 4; portrait 900x1800 gives 1800/600 = 3; square
        // images or images within the limits keep scale 1.
        if (originalWidth > originalHeight && originalWidth > maxWidth) {
            desiredWidth = maxWidth;
            // 缩放i值
            float i = opts.outWidth / (float) desiredWidth;
            fixScale = (int) i;
        } else if (originalWidth < originalHeight && originalHeight > maxHeight) {
            desiredWidth = maxHeight;
            // 缩放i值
            float i = opts.outHeight / (float) desiredWidth;
            fixScale = (int) i;
        }
        //缩放值大于 0 用缩放值， 否则用 1
        int scale = fixScale > 0 ? fixScale : 1;
        // inSampleSize takes every Nth pixel in each direction, so 4 gives a quarter of the width
        // and height.
        opts.inSampleSize = scale;
        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        // The path must decode to an image, since the result goes straight into compressBitmap,
        // which calls methods on it.
        return compressBitmap(bm);
    }

    /**
     * 压缩 bitmap 为质量后的 bitmap
     *
     * @return Bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // First pass is JPEG quality 10; the loop then re-encodes at 90, 80 and so on down to 0
        // while the output is over 100 KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        int options = 90;
        // Size is measured in whole KB by integer division, so anything under 103,424 bytes (101
        // KB) already passes.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The final JPEG bytes are decoded back into a new Bitmap.
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * 保存bitmap到缓存
     *
     * @param context
     * @param bitmap
     * @return
     * @throws IOException
     */
    public static boolean saveBitmapToCache(Context context, Bitmap bitmap) throws IOException {
        // Same path that deleteCacheImage removes, so each save overwrites the previous image.
        File targetFile = new File(context.getCacheDir().getAbsolutePath() + "image");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
            // PNG is lossless, so the quality value 70 has no effect.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream)) {
                fileOutputStream.flush();
            }
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Write failures return false.
            return false;
        }
        return true;
    }

    /**
     * 删除缓存里的图片文件
     */
    public static void deleteCacheImage(Context context) {
        File file = new File(context.getCacheDir().getAbsolutePath() + "image");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * bitmap 图片转换成 base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        // Prefixed as a data URI; Base64.DEFAULT wraps the output with line breaks.
        return "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * @param imgFilePath 图片地址
     * @return String
     */
    public static String fileToBase64(String imgFilePath) throws Exception {
        byte[] data;
        // 打开图片文件
        File toBeConvertFile = new File(imgFilePath);
        InputStream in = new FileInputStream(toBeConvertFile);

        // 获取文件长度，根据该长度建立byte数组
        data = new byte[(int) (toBeConvertFile.length())];
        in.read(data);
        in.close();

        // No data URI prefix, unlike bitmapToBase64.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
    /**
     * 判断是否是一个有效 phone
     *
     * @param input
     * @return
     */
    public static boolean isValidPhone(String input) {
        // Only the length is checked, so any 11-character string passes; a null input throws.
        if (input.length() == 11) {
            return true;
        }
        return false;
    }


    /**
     * @param jsonParam
     * @return
     */
    public static String signParam(String jsonParam) {
        // MD5 of "1", the system version, the JSON text and a fixed suffix joined by underscores.
        return MyUtils.md5("1_" + SystemUtil.getSystemVersion() + "_" + jsonParam + "_base64:YOUR_SIGN_SECRET");
    }

    public static String sign(String jsonParam) {
        return signParam(jsonParam);
    }

    /**
     * 当前时间戳（秒）
     *
     * @return
     */
    public static String getTimestamp() {
        // Milliseconds divided by 1000, truncated to whole seconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获取 md5
     *
     * @param message
     * @return
     */
    public static String md5(String message) {
        String digest = "";
        // Null or empty input returns "".
        if (TextUtils.isEmpty(message)) {
            return digest;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] b = md.digest(message.getBytes());

            for (int i = 0, len = b.length; i < len; i++) {
                // Masking with 0xFF turns negative bytes into 0–255, and a single hex digit is
                // zero-padded (0x0A gives "0a"), so the result is always 32 characters.
                String hex = Integer.toHexString(b[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                digest += hex;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the method returns "".
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 读取 AndroidManifest 里 UMENG_CHANNEL 的 value
     *
     * @param context 上下文
     * @return value 里面的值
     */
    public static String getUmengChannel(Context context) {
        // A null context gives "", while a missing key gives null from getMetaDataValue.
        if (context == null) {
            return "";
        }

        return getMetaDataValue(context.getApplicationContext(), "UMENG_CHANNEL");
    }

    public static String getChannel(Context context) {
        return getUmengChannel(context);
    }

    /**
     * 读取 AndroidManifest 里的 meta-data value
     *
     * @param context 上下文
     * @param name    meta-data 的 name
     * @return value 里面的值
     */
    public static String getMetaDataValue(Context context, final String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        String metaValue = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // String concatenation turns non-string values such as numbers into text.
                if ((appInfo != null) && (appInfo.metaData != null) && (appInfo.metaData.get(name) != null)) {
                    metaValue = appInfo.metaData.get(name) + "";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.d(e.toString());
        }
        return metaValue;
    }

    public static String getMetaData(Context context, String name) {
        return getMetaDataValue(context, name);
    }
    public static void recordEvent(Context context,String eventId) {
        // Sends a Umeng analytics event with the given id.
        MobclickAgent.onEvent(context, eventId);
    }
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom, clip;
        // Crops to a centred square: a 100x60 bitmap gives clip 30, source x from 20 to 80, and a
        // 60x60 output.
        if (width <= height) {
            // Integer division happens before the float conversion, so an odd side of 101 gives a
            // radius of 50.
            clip = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;

            height = width;

            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            clip = height / 2;
            left = (width - height) / 2;
            ;
            top = 0;
            right = width - left;
            bottom = height;

            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A rounded rectangle whose radius is half the side draws the circle mask.
        canvas.drawRoundRect(rectF, clip, clip, paint);

        // SRC_IN keeps the source pixels only where the circle was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
    /**
     * 获取电话订单中的LatLng
     * @param orderInfo
     * @return
     */
    public static LatLng getOrderLatLng(OrderInfo orderInfo){
        LatLng finishLatlng = null;
        // Returns null when either field is null or empty; a non-numeric value makes
        // Double.valueOf throw.
        if (orderInfo.getLocation_latitude()!=null&&orderInfo.getLocation_longitude()!=null){
            if (!"".equals(orderInfo.getLocation_latitude())&&!"".equals(orderInfo.getLocation_longitude())){
                finishLatlng = new LatLng(Double.valueOf(orderInfo.getLocation_latitude()), Double.valueOf(orderInfo.getLocation_longitude()));

            }
        }
        return  finishLatlng;
    }

    /**
     * 判断当前司机状态是否可用
     * @param driver
     * @return
     */
    public static boolean isDriverAvailable(DriverInfo.Driver driver){
        boolean available = false;
        // Company users are always available, whatever their other fields hold.
        if (driver.getIs_company_user() == 1){
            available = true;
            return available;
        }
        // Other drivers need status 1, a non-zero type and is_auth 1 at once.
        if (driver.getStatus() == 1 && driver.getType() != 0 && driver.getIs_auth() == 1){
            available = true;
        }
        return available;
    }

    /**
     * 拷贝自定义配置文件到应用文件目录
     */
    public static void copyCustomConfig(Context context) {
        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = context.getAssets().open("custom_configdir.txt");
            // The asset size comes from available() and is read in a single call.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            String filesDir = context.getFilesDir().getAbsolutePath();
            File file = new File(filesDir + "/custom_configdir.txt");
            // Any earlier copy is deleted so the file is recreated with the asset content.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            out = new FileOutputStream(file);
            out.write(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取图片大小
     *
     * @param id drawable中资源id
     * @return new int[]{图片宽度，图片高度}
     */
    public static int[] getResourceSize(int id, Context context) {
        Resources res = context.getResources();
        // The full image is decoded just to read its size, then recycled to free its pixels.
        final Bitmap bmp = BitmapFactory.decodeResource(res, id);
        final int h = bmp.getHeight();
        final int w = bmp.getWidth();
        bmp.recycle(); // 释放内存
        return new int[]{w, h};
    }
    /**
     * 设置不可触摸
     * @param v
     */
    public static void disableTouch(View v){
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the view's own touch handling never
                // runs.
                return true;
            }
        });
    }
    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
