/*
 * Registers the four provider services of the "service" group by path, so ARouter can build one
 * when a path in that group is asked for. Each entry is a PROVIDER with no parameter map, priority
 * -1 and extra Integer.MIN_VALUE. The same classes and paths are registered again in
 * ARouter$$Providers$$app, keyed by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvovan.suanda.router.service.DegradeServiceImpl;
import com.solvovan.suanda.router.service.H5HandleService;
import com.solvovan.suanda.router.service.JsonServiceImpl;
import com.solvovan.suanda.router.service.PathReplaceServiceImpl;

import java.util.Map;

/**
 * The app's router services.
 */
public class ARouter$$Group$$service implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key and the path argument are the same string; a lookup by path finds the entry
        // by its key.
        atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
        atlas.put("/service/degrade", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/service/degrade", "service", null, -1, Integer.MIN_VALUE));
        atlas.put("/service/pathReplace", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/service/pathReplace", "service", null, -1, Integer.MIN_VALUE));
        atlas.put("/service/h5", RouteMeta.build(RouteType.PROVIDER, H5HandleService.class, "/service/h5", "service", null, -1, Integer.MIN_VALUE));
    }
}
