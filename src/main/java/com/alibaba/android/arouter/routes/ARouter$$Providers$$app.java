/*
 * Maps service interface names to the provider routes that implement them, so a lookup by
 * interface, such as ARouter asking for its SerializationService or DegradeService, finds the
 * class without knowing a path. Each RouteMeta repeats the one in ARouter$$Group$$service for the
 * same path, so a lookup by interface and a lookup by path reach the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvovan.suanda.router.service.DegradeServiceImpl;
import com.solvovan.suanda.router.service.H5HandleService;
import com.solvovan.suanda.router.service.JsonServiceImpl;
import com.solvovan.suanda.router.service.PathReplaceServiceImpl;

import java.util.Map;

/**
 * The app's router services, by the interface ARouter looks them up with.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
        providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/service/degrade", "service", null, -1, Integer.MIN_VALUE));
        providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/service/pathReplace", "service", null, -1, Integer.MIN_VALUE));
        // Keyed by its own class name, the same class that is registered as the implementation, so
        // a lookup by H5HandleService.class reaches it directly.
        providers.put("com.solvovan.suanda.router.service.H5HandleService", RouteMeta.build(RouteType.PROVIDER, H5HandleService.class, "/service/h5", "service", null, -1, Integer.MIN_VALUE));
    }
}
