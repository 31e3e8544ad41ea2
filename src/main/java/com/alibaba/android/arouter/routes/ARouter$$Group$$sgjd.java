/*
 * Fills ARouter's route table for the "sgjd" group with the app's activity screens, each keyed by
 * the same path it is built with. The fifth argument of RouteMeta.build names the extras a screen
 * takes, with a type code for each. strings() builds that map for text extras, and a singleton map
 * serves the one int extra, carMode. Priority is always -1. The last argument is NEED_LOGIN on
 * every screen except main and login, which keep Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvovan.suanda.auth.emergency.EmergencyContactActivity;
import com.solvovan.suanda.ui.bike.rentcardetails.RentCarDetailsActivity;
import com.solvovan.suanda.ui.bike.rentorbuycar.RentOrBuyCarActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.message.MessageActivity;
import com.solvovan.suanda.ui.other.services.ServiceActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.ui.user.authentication.AuthenticationActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.ui.user.qrcode.MyQRCodeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's screens under /sgjd/. Extra 2 marks the routes that LoginInterceptor keeps for logged-in users.
 */
public class ARouter$$Group$$sgjd implements IRouteGroup {
    /**
     * Type codes stored per extra name in the parameter maps: INT only for carMode, and STRING for
     * every key passed to strings().
     */
    private static final int INT = 3;
    private static final int STRING = 8;
    /**
     * Set on eight of the ten routes here; main and login carry Integer.MIN_VALUE instead, so they
     * are not marked.
     */
    private static final int NEED_LOGIN = 2;

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/sgjd/main", RouteMeta.build(RouteType.ACTIVITY, MainPageActivity.class, "/sgjd/main", "sgjd", null, -1, Integer.MIN_VALUE));
        // Login takes a single string extra, "url", and unlike the screens below it carries no
        // NEED_LOGIN mark.
        atlas.put("/sgjd/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/sgjd/user/login", "sgjd", strings("url"), -1, Integer.MIN_VALUE));
        atlas.put("/sgjd/user/authentication", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/sgjd/user/authentication", "sgjd", strings("title"), -1, NEED_LOGIN));
        atlas.put("/sgjd/emmergency/contact", RouteMeta.build(RouteType.ACTIVITY, EmergencyContactActivity.class, "/sgjd/emmergency/contact", "sgjd", null, -1, NEED_LOGIN));
        atlas.put("/sgjd/bike/renew", RouteMeta.build(RouteType.ACTIVITY, RenewRentOrServiceActivity.class, "/sgjd/bike/renew", "sgjd", strings("type"), -1, NEED_LOGIN));
        atlas.put("/sgjd/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/sgjd/message", "sgjd", strings("tabId"), -1, NEED_LOGIN));
        // carMode is the only int extra, so it uses Collections.singletonMap rather than
        // strings(), and that map cannot be changed after it is created.
        atlas.put("/sgjd/rentCar/list", RouteMeta.build(RouteType.ACTIVITY, RentOrBuyCarActivity.class, "/sgjd/rentCar/list", "sgjd", Collections.singletonMap("carMode", INT), -1, NEED_LOGIN));
        // Four text extras all get the same code, giving {carType=8, carID=8, orderID=8,
        // pay_type=8} in HashMap order.
        atlas.put("/sgjd/rentCar/detail", RouteMeta.build(RouteType.ACTIVITY, RentCarDetailsActivity.class, "/sgjd/rentCar/detail", "sgjd", strings("carType", "carID", "orderID", "pay_type"), -1, NEED_LOGIN));
        atlas.put("/sgjd/service/detail", RouteMeta.build(RouteType.ACTIVITY, ServiceActivity.class, "/sgjd/service/detail", "sgjd", null, -1, NEED_LOGIN));
        atlas.put("/sgjd/my/qrcode", RouteMeta.build(RouteType.ACTIVITY, MyQRCodeActivity.class, "/sgjd/my/qrcode", "sgjd", null, -1, NEED_LOGIN));
    }

    /**
     * Builds a fresh, changeable map that gives every key the STRING code. With no keys it returns
     * an empty map, and a repeated key is stored once.
     */
    private static Map<String, Integer> strings(String... keys) {
        Map<String, Integer> params = new HashMap<>();
        for (String key : keys) {
            params.put(key, STRING);
        }
        return params;
    }
}
