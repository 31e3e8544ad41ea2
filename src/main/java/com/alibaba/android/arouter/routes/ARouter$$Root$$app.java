/*
 * Tells ARouter which class holds the routes of each group name; a path such as /sgjd/main is
 * resolved by loading ARouter$$Group$$sgjd when its group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app: the groups of its paths. Written by hand, as the annotation processor would, since no processor runs.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("sgjd", ARouter$$Group$$sgjd.class);
        routes.put("service", ARouter$$Group$$service.class);
    }
}
