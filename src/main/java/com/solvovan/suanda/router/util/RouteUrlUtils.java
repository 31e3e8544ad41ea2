package com.solvovan.suanda.router.util;

import android.net.Uri;
import android.text.TextUtils;

public class RouteUrlUtils {
    /**
     * 将url转换为本地路由系统支持的路由格式url
     * @param uri
     * @return
     */
    public static Uri toRouteUri(Uri uri){
        if(uri!=null){
            String src=uri.toString().replace("sgjd://","/sgjd/");
            try {
                return Uri.parse(src);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null input, or a failed parse, gives null.
        return null;
    }

    /**
     * url中是否有本地路由的url
     * @param route
     * @return
     */
    public static boolean isRouteUrl(String route) {
         // Accepts both the scheme form and the converted path form.
         return !TextUtils.isEmpty(route) && (route.startsWith("sgjd://")||route.startsWith("/sgjd/"));
    }
}
