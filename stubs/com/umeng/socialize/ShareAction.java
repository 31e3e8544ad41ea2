// Stand-in for Umeng share (com.umeng.socialize.ShareAction): share() records what was shared and reports the outcome to the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private static final List<ShareAction> shared = new ArrayList<>();

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Records this share, then calls onStart and onResult; onError instead when no platform is set, the platform
     * has no key in PlatformConfig, or the link is not an http(s) URL.
     */
    public void share() {
        // No app is opened and onCancel is never called: the listener hears at once on this
        // thread, while Umeng's share hands off to the platform's app and reports back when it
        // returns.
        synchronized (shared) {
            shared.add(this);
        }
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String url = media == null ? null : media.toUrl();
        if (platform == null) {
            listener.onError(null, new IllegalStateException("没有选择分享平台"));
        } else if (PlatformConfig.getAppId(platform) == null) {
            listener.onError(platform, new IllegalStateException("平台未配置: " + platform));
        } else if (url == null || !url.matches("(?i)^https?://.+")) {
            listener.onError(platform, new IllegalArgumentException("链接无效: " + url));
        } else {
            listener.onResult(platform);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** Every share() so far, oldest first (test hook). */
    public static List<ShareAction> getShared() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }

    /** The latest share(), or null (test hook). */
    public static ShareAction getLastShared() {
        synchronized (shared) {
            return shared.isEmpty() ? null : shared.get(shared.size() - 1);
        }
    }

    public static void clearShared() {
        synchronized (shared) {
            shared.clear();
        }
    }
}
