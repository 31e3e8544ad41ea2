// Stand-in for Umeng share's platform keys (com.umeng.socialize.PlatformConfig): keeps the keys per platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public final class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    /**
     * Only app ids are kept; secrets, keys and redirect URLs are dropped, which Umeng's config
     * keeps.
     */
    public static void setWeixin(String appId, String secret) {
        appIds.put(SHARE_MEDIA.WEIXIN, appId);
        appIds.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    public static void setQQZone(String appId, String appKey) {
        appIds.put(SHARE_MEDIA.QQ, appId);
    }

    public static void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        appIds.put(SHARE_MEDIA.SINA, appKey);
    }

    /** The app id set for a platform, or null when none was set. */
    public static String getAppId(SHARE_MEDIA platform) {
        return appIds.get(platform);
    }
}
