/*
 * Bootstraps the process: onCreate stores the singleton, then sets up the context holder, the
 * preference store and activity tracking. When CommonUtils allows it, initSdks brings up maps, the
 * shared OkGo HTTP client, WeChat, Umeng push, analytics and share, Bugly upgrades, the app
 * directory and finally the router. The HTTP client carries body logging, 60 second timeouts,
 * database-backed cookies, a trust manager that checks certificate validity dates, the platform
 * hostname verifier and device parameters sent with every request. getResources and
 * onConfigurationChanged together hold the font scale at 1, so system font size settings do not
 * resize the app's text.
 */
package com.solvovan.suanda;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.base.BaseApp;
import com.solvovan.suanda.push.MessageHandler;
import com.solvovan.suanda.router.RouterManager;
import com.solvovan.suanda.ui.home.HomeActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.FileUtil;
import com.solvovan.suanda.util.MyUtils;
import com.solvovan.suanda.util.Remember;
import com.solvovan.suanda.util.SystemUtil;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 应用程序入口类
 */
public class App extends BaseApp {

    /**
     * Set in onCreate and null until then, so getInstance returns null if called before the
     * framework has created this Application.
     */
    private static App appInstance;

    /**
     * Created by initWxApi only when initSdks runs; it stays null when CommonUtils.shouldInitSdks
     * returned false.
     */
    private IWXAPI wxApi;

    /**
     * 一般用来做初始化，例如初始化第三方SDK。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate so every step below, and anything it triggers, can
        // already reach the instance through getInstance.
        appInstance = this;
        initContextHolder();

        // Initialized before registerLifecycleCallbacks and initSdks so the preference store named
        // "suanda" exists before any activity or SDK callback runs.
        Remember.init(this, "suanda");

        // Registered in onCreate, before any activity exists, so MysLifecycleCallBacks sees every
        // activity from the first one and its stack and counters start consistent.
        registerLifecycleCallbacks();

        // When shouldInitSdks returns false, none of the third-party SDKs, OkGo or the router are
        // initialized here; initSdks is public, so it can be run later instead.
        if (CommonUtils.shouldInitSdks()) initSdks();
    }

    public static App getInstance() {
        return appInstance;
    }

    public void initSdks() {
        // The Baidu map SDK is initialized with this context before setCoordType and before any
        // map component is used.
        SDKInitializer.initialize(this);
        // 设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);

        initOkGo();
        initWxApi();
        // initUmengPush calls UMConfigure.init, so the MobclickAgent settings below run after the
        // common Umeng SDK is initialized.
        initUmengPush();
        //      友盟统计
        MobclickAgent.setDebugMode(true);
        // 关闭Activity自带的页面统计
        MobclickAgent.openActivityDurationTrack(false);

        initUmengShare();
        initBugly();
        createAppDirectory();
        onInitNoop();

        // The router is initialized last, after the network client and all SDKs are set up.
        initRouter();
    }

    private void initRouter() {
        RouterManager.getInstance().init(this);
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(MysLifecycleCallBacks.getInstance());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the system font size changes, calling getResources resets the scale before the new
        // configuration is passed on to super.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: with the system font at 1.15, fontScale is 1.15, so a fresh Configuration from
        // setToDefaults (fontScale 1.0) is applied with the current display metrics; at 1.0 the
        // resources are returned untouched. Every caller of getResources passes through this
        // check.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    private void initUmengShare() {
        // Creates the UMShareAPI instance with this context before the platform keys are
        // registered.
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
    }

    private void createAppDirectory() {
        // The root path is joined directly to "suanda" with no separator added, so
        // FileUtil.getRootPath must end with a path separator for the directory to land inside it.
        String directory = FileUtil.getRootPath() + "suanda";
        FileUtil.createDirectory(directory);
    }

    private void initUmengPush() {
        //开启日志
        UMConfigure.setLogEnabled(true);
        //初始化友盟SDK
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", MyUtils.getChannel(this), 1, "YOUR_UMENG_MESSAGE_SECRET");
        //获取消息推送代理示例
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushCheck(true);
        //注册推送服务
        pushAgent.register(new IUmengRegisterCallback() {

            // The token is stored first and then read back through CommonUtils for the log line,
            // so the log shows what was actually saved.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                CommonUtils.saveDeviceToken(deviceToken);
                Logger.i("umeng register device token: " + CommonUtils.getDeviceToken());
            }

            @Override
            public void onFailure(String s, String s1) {
                // A registration failure is only logged; no token is saved, so
                // CommonUtils.getDeviceToken keeps whatever value it held before.
                Logger.e("umeng initPush onFailure s " + s + " -------------- s1 " + s1);
            }
        });

        // Tells the push SDK to look up notification resources in this app's own package.
        pushAgent.setResourcePackageName(getPackageName());
        // Incoming push messages are handed to MessageHandler for handling.
        pushAgent.setMessageHandler(new MessageHandler());
        //设置通知播放铃声策略
        pushAgent.setNotificationPlaySound(0);

    }

    private void initBugly() {
        // The false argument turns Bugly's debug mode off; the Beta upgrade settings below are set
        // right after this call.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        Beta.autoInit = true;//自动初始化开关
        Beta.autoCheckUpgrade = true;//自动检查更新开关
        Beta.initDelay = 1 * 1000;//设置启动延时为1s
        Beta.largeIconId = R.mipmap.ic_launcher;//设置通知栏大图标
        Beta.smallIconId = R.mipmap.ic_launcher;//设置通知栏小图标
        Beta.defaultBannerId = R.mipmap.ic_launcher;//设置更新弹窗默认展示的banner
        //指定下载保存的路径
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = false;
        //只允许在HomeActivity上显示更新弹窗，其他activity上不显示弹窗
        Beta.canShowUpgradeActs.add(HomeActivity.class);
    }

    private void initWxApi() {
        // The third argument enables WeChat's signature check of the app; registerApp then
        // registers the same app id so that later WeChat calls are accepted.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void initOkGo() {
        // One OkHttpClient is built here and handed to OkGo, so every OkGo request shares these
        // interceptors, timeouts, cookie store and TLS settings.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY prints the headers and the full request and response bodies of every call.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);//log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);//log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);//添加OkGo默认debug日志
        //超时时间设置为60秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自动管理cookie（session的保持）
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));        //使用数据库保持cookie
        //自定义信任规则，校验服务端证书
        HttpsUtils.SSLParams httpsParams = HttpsUtils.getSslSocketFactory(new SafeTrustManager());
        // HttpsUtils wraps SafeTrustManager in an SSLSocketFactory; the factory and its trust
        // manager are passed together, so OkHttp uses that manager to judge server certificates.
        builder.sslSocketFactory(httpsParams.sSLSocketFactory, httpsParams.trustManager);
        builder.hostnameVerifier(new SafeHostnameVerifier());

        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("commonHeaderKey1", "commonHeaderValue1");
        httpHeaders.put("commonHeaderKey2", "commonHeaderValue2");
        //全局公共参数
        HttpParams httpParams = new HttpParams();
        // Parameters added through addCommonParams are attached to every request made through
        // OkGo.
        httpParams.put("device_type", 1);
        httpParams.put("device_brand", SystemUtil.getDeviceBrand());
        httpParams.put("device_firmware", SystemUtil.getDeviceFirmware());
        httpParams.put("os_version", SystemUtil.getSystemVersion());
        httpParams.put("app_version", SystemUtil.getAppVersionName(this));
        httpParams.put("app_package", "suanda");
        httpParams.put("channel", MyUtils.getMetaData(this, "UMENG_CHANNEL"));
        httpParams.put("sign", MyUtils.sign(MyUtils.getTimestamp()));
        httpParams.put("timestamp", MyUtils.getTimestamp());

        // NO_CACHE sends every request to the network, and setRetryCount(1) allows one extra
        // attempt after a failed request.
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(1)
                .addCommonParams(httpParams);
    }

    /**
     * 校验服务端证书是否在有效期内
     */
    private class SafeTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Each certificate in the presented chain is checked against the current time; an
            // expired or not-yet-valid one raises an exception that is rethrown as
            // CertificateException, which fails the TLS handshake.
            try {
                for (X509Certificate certificate : chain) {
                    certificate.checkValidity();//检查证书是否过期
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 使用系统默认规则校验主机名
     */
    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform's default HostnameVerifier; a false result rejects the
            // connection for that host.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * 初始化Context持有器
     */
    private void initContextHolder() {
        ContextHolder.init(this);
    }

    private void onInitNoop() {

    }
}
