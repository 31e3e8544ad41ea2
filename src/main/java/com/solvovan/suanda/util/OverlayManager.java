/*
 * Base for a group of overlays that a subclass describes through getOverlayOptions. showOverlays
 * removes the group's previous overlays, collects the new options, adds each to the map and keeps
 * the returned handles; clearOverlays uses those handles to remove them, and zoomToFit frames the
 * markers among them. Both lists are created once and reused, and a null map makes every method do
 * nothing. The class declares the marker and polyline click listener interfaces but leaves their
 * methods to subclasses.
 */
package com.solvovan.suanda.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类提供一个能够显示和管理多个Overlay的基类
 * <p>
 * 继承该类，使用{@link #showOverlays()} 方法将所有的overlay添加到地图中<br>
 * 覆写{@link #getOverlayOptions()} 设置Marker 参数<br>
 * 覆写{@link #getOverlayOptions()} 设置Polyline 参数<br>
 * <p>
 * 覆写{@link #onMarkerClick(Marker)} 处理marker点击事件<br>
 * 覆写onPolylineClick 处理Polyline点击事件<br>
 * <p>
 * 注： 不能将此类直接添加到地图上，请继承使用
 * <p>
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    BaiduMap baiduMap = null;
    private List<OverlayOptions> overlayOptions = null;
    List<Overlay> overlays = null;


    /**
     * 通过一个BaiduMap 对象构造
     *
     * @param baiduMap
     */
    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        overlayOptions = new ArrayList();
        // The field is always null at this point, so the list is always created.
        if (overlays == null) {
            overlays = new ArrayList();
        }

    }

    /**
     * 设置overlay 到地图上
     */
    public final void showOverlays() {
        if (baiduMap == null) {
            return;
        }

        // Clearing first keeps repeated calls from stacking duplicate overlays.
        clearOverlays();
        // getOverlayOptions is called twice, once for the null check and once to copy, so it
        // should return the same content each time.
        if (getOverlayOptions() != null) {
            overlayOptions.addAll(getOverlayOptions());
        }
        for (OverlayOptions option : overlayOptions) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    /**
     * 清除该类管理的所有overlays
     */
    public final void clearOverlays() {
        if (baiduMap == null) {
            return;
        }
        for (Overlay mMarker : overlays) {
            mMarker.remove();

        }
        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 将所有Marker 缩放至合适的视野范围
     */
    public void zoomToFit() {
        if (baiduMap == null) {
            return;
        }

        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            // Only Marker positions count, and setMapStatus jumps without animation.
            baiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLngBounds(builder.build()));
        }
    }

    /**
     * 覆写此方法以提供要添加到地图上的覆盖物
     *
     * @return
     */
    public abstract List<OverlayOptions> getOverlayOptions();


}
