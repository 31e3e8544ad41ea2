/*
 * Holds the shared map marker icons as static fields, created from app resources by init(). The
 * static block calls init() at class load, and callers may call it again. Each field is only
 * filled while it is null, so a later init() call creates any icon that an earlier call failed to
 * create.
 */
package com.solvovan.suanda.util;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.solvovan.suanda.R;

/**
 * 地图上用到的图标
 */
public class BitmapUtil {

    /**
     * 车辆当前位置
     */
    public static BitmapDescriptor carIcon = null;

    /**
     * 起点
     */
    public static BitmapDescriptor startIcon = null;

    /**
     * 终点（轨迹的当前点）
     */
    public static BitmapDescriptor endIcon = null;

    static {
        // 类加载时即创建，未调用 init() 也能使用 carIcon
        try {
            init();
        } catch (RuntimeException e) {
            // A failure here is only printed, and any icon not yet created stays null until init()
            // runs again.
            e.printStackTrace();
        }
    }

    /**
     * 创建图标，只创建一次
     */
    public static void init() {
        if (carIcon == null) {
            carIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mycar_icon);
        }
        if (startIcon == null) {
            startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.rescue_center_positon);
        }
        if (endIcon == null) {
            endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mycar_icon);
        }
    }
}
