// Part of the stand-in for the app's remote API: the run-time setting that points request URLs at a server on this machine.
package apiserver;

import java.net.URI;

public final class ServerSetting {
    /** System property (or environment variable SUANDA_SERVER), e.g. http://127.0.0.1:8089; unset, URLs stay as written. */
    public static final String PROPERTY = "suanda.server";

    private ServerSetting() {
    }

    public static String base() {
        String base = System.getProperty(PROPERTY);
        return base != null && !base.isEmpty() ? base : System.getenv("SUANDA_SERVER");
    }

    /** Replaces the scheme, host and port of an absolute http(s) URL by the setting's; other URLs are returned as they are. */
    public static String rewrite(String url) {
        String base = base();
        if (base == null || base.isEmpty() || url == null || !url.matches("(?i)^https?://.*")) {
            return url;
        }
        URI uri = URI.create(url.replace(" ", "%20"));
        String rest = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) rest += "?" + uri.getRawQuery();
        return base.replaceAll("/+$", "") + rest;
    }
}
