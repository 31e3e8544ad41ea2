/*
 * Moves the map camera, animates one car marker along a straight line, draws a track as a polyline
 * with start and end markers, and draws fixed markers for repair vehicles, help points, cars and
 * rescue centres. Static helpers do the geometry (slope, intercept, step, bearing), pixel
 * conversion, distance text and direction names. An instance keeps its camera state, car marker,
 * current car position and last polyline between calls. showLocation refreshes the screen size,
 * recenters the map when needed and hands the point to updateCarMarker, which moves the car in
 * three stages over successive calls.
 */
package com.solvovan.suanda.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.orhanobut.logger.Logger;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.model.SortType;
import com.solvovan.suanda.R;
import com.solvovan.suanda.bean.ReapairBikeList;
import com.solvovan.suanda.bean.RepairBikeLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图工具类
 */
public class MapUtils {
	/**
	 * Static, so every instance shares them; updateScreenSize rewrites them on each showLocation
	 * call before the edge check reads them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public Overlay polyline = null;
	/**
	 * Last camera state set by moveMapTo, animateMapTo or zoomTo; while it is null, showLocation
	 * always recenters on the given point.
	 */
	private MapStatus mapStatus = null;
	/**
	 * Created by the first updateCarMarker call; moveCarMarker calls it directly, so it must
	 * already exist.
	 */
	private Marker carMarker = null;
	/**
	 * Start of the next animated move; stays null until the second updateCarMarker call.
	 */
	public LatLng currentPosition = null;
	/**
	 * Loaded once per instance; addMarker draws every marker it creates with this icon.
	 */
	BitmapDescriptor carIcon = BitmapDescriptorFactory
			.fromResource(R.mipmap.mycar_icon);

	/**
	 * 更新位置
	 * 
	 * @param context
	 * @param mapView
	 * @param location
	 * @param moveCar
	 */
	public void showLocation(Context context, BaiduMap mapView,
			LatLng location, boolean moveCar) {
		// Runs before the null checks, so even a call with a null map or point refreshes the
		// shared sizes.
		updateScreenSize(context);
		if (mapView == null || location == null)
			return;

		// Without a projection the screen position can't be tested, so the map only jumps (no
		// animation) when the camera was never set.
		if (mapView.getProjection() == null) {
			if (mapStatus == null)
				moveMapTo(mapView, location, (float) 15);
		} else {
			Point screenPoint = mapView.getProjection().toScreenLocation(location);

			// Recenters when the point is within 200 px of the top, left or right edge or within
			// 500 px of the bottom; on a 1080x1920 screen a point at y=1500 passes 1420 and
			// triggers an animated move, as does any point before the first camera set.
			if (screenPoint.y < 200 || screenPoint.y > (screenHeight - 500) || screenPoint.x < 200
					|| screenPoint.x > (screenWidth - 200) || mapStatus == null)
				animateMapTo(mapView, location,
						(float) 15);
		}
		// With moveCar false the camera can follow a point without touching the car marker.
		if (moveCar)
			updateCarMarker(mapView, location);
	}

	/**
	 * 更新屏幕尺寸
	 * 
	 * @param context
	 */
	private void updateScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * 在地图上添加maker
	 * 
	 * @param mapView
	 */
	private Marker addMarker(BaiduMap mapView, LatLng location,
			BitmapDescriptor icon, Bundle bundle) {
		Marker marker;
		// zIndex 9 matches the track markers drawn by drawRoute.
		OverlayOptions markerOverlayOptions = new MarkerOptions()
				.position(location).icon(carIcon).zIndex(9).draggable(true);
		marker = (Marker) mapView.addOverlay(markerOverlayOptions);
		// A null bundle leaves the marker without extra info.
		if (bundle != null)
			marker.setExtraInfo(bundle);

		return marker;
	}

	/**
	 * 更新小车位置
	 * 
	 * @param mapView
	 * @param location
	 */
	public void updateCarMarker(BaiduMap mapView, LatLng location) {
		// First call creates the marker and leaves currentPosition null; the second jumps the
		// marker and records currentPosition; every later call animates from currentPosition
		// through moveCarMarker.
		if (carMarker == null)
			carMarker = addMarker(mapView, location, BitmapUtil.carIcon, null);
		else if (currentPosition != null) {
			moveCarMarker(location);
		} else {
			currentPosition = location;
			carMarker.setPosition(location);

		}

	}

	/**
	 * 移动小车位置
	 * 
	 * @param endPoint
	 */
	public void moveCarMarker(LatLng endPoint) {
		// Needs carMarker and currentPosition set, which the updateCarMarker order guarantees.
		carMarker.setPosition(currentPosition);
		carMarker.setRotate((float) bearing(currentPosition, endPoint));
		double slope = slope(currentPosition, endPoint);
		boolean isYDescent = (currentPosition.latitude > endPoint.latitude);
		// Slope and intercept describe the line lat = slope * lng + intercept, which the loop
		// solves for longitude at each latitude.
		double intercept = computeIntercept(slope, currentPosition);
		// The step is positive when heading south, so subtracting it lowers the latitude, and
		// negative when heading north, so subtracting it raises it.
		double xMoveDistance = isYDescent ? computeStep(slope)
				: -1 * computeStep(slope);
		double yMoveDistance = xMoveDistance;
		// Example: from (0, 0) to (0.0002, 0.0002) the slope is 1, the step is -0.0000707, and the
		// marker visits latitudes 0, 0.0000707 and 0.0001414 before 0.000212 passes the end and
		// stops the loop.
		for (double latitude = currentPosition.latitude; isYDescent ? latitude > endPoint.latitude : latitude < endPoint.latitude; latitude -= yMoveDistance) {
			double longitude;
			// 斜率不存在是时
			if (slope == Double.MAX_VALUE) {
				longitude = currentPosition.longitude;
			} else {
				// For a line that isn't vertical, longitude follows from the latitude; a vertical
				// line keeps the start longitude instead.
				longitude = (latitude - intercept) / slope;
			}
			LatLng temp = new LatLng(latitude, longitude);
			carMarker.setPosition(temp);
		}
		// The steps rarely land exactly on the end, so the marker is set there, and that point
		// becomes the start of the next move.
		carMarker.setPosition(endPoint);
		currentPosition = endPoint;
	}

	/**
	 * 步距
	 * 
	 * @param slope
	 * @return
	 */
	public static double computeStep(double slope) {
		// A vertical line moves wholly in latitude, so each step is the full 0.0001.
		if (slope == Double.MAX_VALUE) {
			return 0.0001;
		}
		// |slope| / sqrt(1 + slope²) is the latitude share of a 0.0001 step along the line; slope
		// 1 gives about 0.0000707, and slope 0 gives 0, which is harmless since equal latitudes
		// keep the loop from running.
		return Math.abs(0.0001 * slope / Math.sqrt(1 + slope * slope));
	}

	/**
	 * 计算过这两个点的直线的截距
	 * 
	 * @param location
	 * @return
	 */
	public static double computeIntercept(double slope, LatLng location) {
		// 利用一点和斜率求解截距
		return location.latitude - slope * location.longitude;
	}

	/**
	 * 地图移动到指定位置
	 * 
	 * @param mapView
	 * @param location
	 * @param
	 */
	public void moveMapTo(BaiduMap mapView, LatLng location, float zoomLevel) {
		MapStatus status;
		status = new MapStatus.Builder().target(location).zoom(zoomLevel)
				.build();
		// Recording the status tells showLocation that the camera has been placed, so it stops
		// forcing a recenter.
		mapStatus = status;
		mapView.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
	}

	/**
	 * 地图平滑移动到指定位置
	 * 
	 * @param mapView
	 * @param location
	 * @param
	 */
	public void animateMapTo(BaiduMap mapView, LatLng location, float zoomLevel) {
		MapStatus status;
		status = new MapStatus.Builder().target(location).zoom(zoomLevel)
				.build();
		// Same as moveMapTo but animated, and it also records the status.
		mapStatus = status;
		mapView.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
	}

	/**
	 * 判断坐标是否为原点
	 * 
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public static boolean isOrigin(double latitude, double longitude) {
		// Both coordinates must be within 0.01 degree of zero.
		return isZero(latitude) && isZero(longitude);
	}

	/**
	 * 比较
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isZero(double value) {
		// Tolerance is 0.01: 0.005 counts as zero, 0.02 does not.
		return Math.abs(value - 0.0) < 0.01;
	}

	/**
	 * 鹰眼坐标转百度坐标
	 * 
	 * @param latLng
	 * @return
	 */
	public static LatLng convertTraceLatLng(com.baidu.trace.model.LatLng latLng) {
		// Copies latitude and longitude unchanged; no coordinate conversion is applied.
		return new LatLng(latLng.latitude, latLng.longitude);
	}

	/**
	 * 计算轨迹在地图上显示
	 * 
	 * @param trackPoints
	 * @param sortType
	 * @return
	 */
	public Overlay drawRoute(BaiduMap mBaiduMap,
			List<LatLng> trackPoints, SortType sortType, Context context) {
		if (mBaiduMap == null) {
			return null;
		}
		LatLng startPoint = null;
		LatLng endPoint = null;
		// 初始化轨迹图标
		BitmapUtil.init();
		// Clears every overlay on the map, including markers drawn by other methods, before the
		// track is redrawn.
		mBaiduMap.clear();
		// With no points nothing is drawn, and the stored polyline reference is dropped so a later
		// call does not reuse it.
		if (trackPoints == null || trackPoints.size() == 0) {
			// 没有轨迹点时，移除已有的polyline
			if (polyline != null) {
				polyline.remove();
				polyline = null;
			}
			return null;

		} else if (trackPoints.size() == 1) {
			// 显示起点图
			mBaiduMap.addOverlay(new MarkerOptions()
					.position(trackPoints.get(0)).icon(BitmapUtil.startIcon)
					.zIndex(9).draggable(true));
			// A single point gets the start icon and a fixed zoom of 18 rather than a bounds fit.
			zoomTo(trackPoints.get(0), (float) 18, mBaiduMap);
			return null;
		} else {
			// For ascending order the first point is the start and the last the end; any other
			// order swaps them.
			if (sortType == SortType.asc) {
				startPoint = trackPoints.get(0);
				endPoint = trackPoints.get(trackPoints.size() - 1);
			} else {
				startPoint = trackPoints.get(trackPoints.size() - 1);
				endPoint = trackPoints.get(0);
			}

			// 显示起点图
			MarkerOptions startMarker = new MarkerOptions()
					.position(startPoint).icon(BitmapUtil.startIcon).zIndex(9)
					.draggable(true);
			// 显示当前点图
			MarkerOptions endMarker = new MarkerOptions()
					.position(endPoint).icon(BitmapUtil.endIcon).zIndex(9)
					.draggable(true);
			// 画线
			int tracelineColor = context.getResources().getColor(R.color.rote_blue);

			// 16 dp converted to pixels for the line width.
			PolylineOptions polylineOptions = new PolylineOptions().width(
					dipToPx(16, context)).color(tracelineColor).points(trackPoints);
			mBaiduMap.addOverlay(startMarker);
			mBaiduMap.addOverlay(endMarker);
			// Only the polyline is kept; the two markers are not tracked.
			polyline = mBaiduMap.addOverlay(polylineOptions);
			zoomToBounds(trackPoints, mBaiduMap);
			return polyline;
		}
	}
	public static int dipToPx(int dip, Context context) {
		final float SCALE = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
		// plus 0.5 gives 8.
		return (int) (dip * SCALE + 0.5f);
	}

	/**
	 * 获取两点形成的直线的斜率
	 * 
	 * @param startPoint
	 * @param endPoint
	 * @return
	 */
	public static double slope(LatLng startPoint, LatLng endPoint) {
		// 斜率不存在时
		if (endPoint.longitude == startPoint.longitude) {
			// Double.MAX_VALUE marks a vertical line; computeStep, bearing and moveCarMarker test
			// for this exact value.
			return Double.MAX_VALUE;
		}
		// Latitude change over longitude change, so the slope is in degrees of latitude per degree
		// of longitude.
		return (endPoint.latitude - startPoint.latitude)
				/ (endPoint.longitude - startPoint.longitude);
	}

	/**
	 * 计算两个点之间的地理方向角
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static double bearing(LatLng start, LatLng end) {
		double slope = slope(start, end);
		if (slope == Double.MAX_VALUE) {
			// Vertical lines give 0 heading north and 180 otherwise, including when both points
			// coincide.
			if (end.latitude > start.latitude) {
				return 0;
			} else {
				return 180;
			}
		}
		float deltAngle = 0;
		// The product has the sign of the longitude change, so 180 is added when the move goes
		// toward smaller longitude, where atan alone would point the wrong way.
		if ((end.latitude - start.latitude) * slope < 0) {
			deltAngle = 180;
		}
		double radian = Math.atan(slope);
		// Example: a move of +1 lat and +1 lng gives atan(1)=45, then 45-90 = -45; a move of -1
		// and -1 gives 45+180-90 = 135.
		return 180 * (radian / Math.PI) + deltAngle - 90;
	}

	/**
	 * 缩放地图，使所有点都在合适的视野内
	 * 
	 * @param markerList
	 * @param mBaiduMap
	 */
	public void zoomToBounds(List<LatLng> markerList, BaiduMap mBaiduMap) {
		// Null or empty lists leave the camera unchanged.
		if (markerList == null || markerList.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : markerList) {
			builder.include(point);
		}

		if (mBaiduMap != null) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory
					.newLatLngBounds(builder.build()));
		}
	}

	/**
	 * 移动地图到当前点
	 * 
	 * @param location
	 * @param zoomLevel
	 * @param mBaiduMap
	 */
	public void zoomTo(LatLng location, float zoomLevel, BaiduMap mBaiduMap) {
		MapStatus status;
		status = new MapStatus.Builder().target(location).zoom(zoomLevel)
				.build();
		// Also records mapStatus, like moveMapTo.
		mapStatus = status;
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
	}

	/**
	 * 根据经纬度逆地理编码 转换成地址
	 *
	 * @param latlng
	 * @return
	 */
	public static String getAddress(LatLng latlng) {
		// 初始化搜索模块，注册事件监听
		final String[] address = new String[1];

		// A new GeoCoder is made on each call.
		GeoCoder geoCoder = GeoCoder.newInstance();

		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		reverseGeoCodeOption.location(latlng);

		geoCoder.reverseGeoCode(reverseGeoCodeOption);

		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
				// Only a result without error is logged and stored.
				if (arg0 != null
						&& arg0.error == SearchResult.ERRORNO.NO_ERROR) {
					Logger.d(arg0.getAddress());
					address[0] = arg0.getAddress();
				}

			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
				Logger.d(arg0.getAddress());
			}
		});
		return address[0];
	}

	public static String formatDistance(LatLng start, LatLng end) {
		// Distance is truncated to whole metres; at 1000 m or more it is whole kilometres by
		// integer division: 999 gives "999m", 1500 gives "1km", 2999 gives "2km".
		int distance = (int) DistanceUtil.getDistance(start, end);
		if (distance < 1000) {
			return distance + "m";
		} else {
			return distance / 1000 + "km";
		}

	}

	// 描绘所有运维车位置
	public static void drawRepairBikes(ReapairBikeList reapairBikeList,
			BaiduMap mBaiduMap) {
		if (mBaiduMap == null || reapairBikeList == null) {
			return;
		}
		// The list returned must really be an ArrayList for this cast to succeed.
		ArrayList<ReapairBikeList.BikeBean> bikeBeens = (ArrayList<ReapairBikeList.BikeBean>) reapairBikeList.getRepair_bikes();
		BitmapDescriptor bikeBitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.yunweiche);
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		for (int i = 0; i < bikeBeens.size(); i++) {
			// Entries with an empty latitude or longitude are skipped; null or non-numeric strings
			// make Double.valueOf throw.
			if (!"".equals(bikeBeens.get(i).getLat())
					&& !"".equals(bikeBeens.get(i).getLng())) {
				LatLng latLng = new LatLng(Double.valueOf(bikeBeens.get(i)
						.getLat()), Double.valueOf(bikeBeens.get(i).getLng()));
				OverlayOptions option = new MarkerOptions().position(latLng)
						.icon(bikeBitmap);
				options.add(option);
			}

		}
		// All markers are added in a single call.
		mBaiduMap.addOverlays(options);
	}

	// 描绘单个运维车位置
	public static void drawRepairBike(RepairBikeLocation.BikeLocation bikeLocation,
			BaiduMap mBaiduMap) {
		if (mBaiduMap == null || bikeLocation == null) {
			return;
		}
		BitmapDescriptor bikeBitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.yunweiche);

		// Same empty-string check as drawRepairBikes.
		if (!"".equals(bikeLocation.getLat())
				&& !"".equals(bikeLocation.getLng())) {
			LatLng latLng = new LatLng(Double.valueOf(bikeLocation.getLat()),
					Double.valueOf(bikeLocation.getLng()));
			OverlayOptions option = new MarkerOptions().position(latLng).icon(
					bikeBitmap);
			mBaiduMap.addOverlay(option);
		}
	}

	// 描绘帮助点
	public static void drawRepairPoint(String lat, String lng,
			BaiduMap mBaiduMap) {
		if (mBaiduMap == null) {
			return;
		}
		BitmapDescriptor bikeBitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.yunweiche);

		// No empty check here: empty or non-numeric strings throw NumberFormatException.
		LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		OverlayOptions option = new MarkerOptions().position(latLng).icon(
				bikeBitmap);
		mBaiduMap.addOverlay(option);
	}

	// 描绘车辆位置
	public static void drawCarPoint(String lat, String lng, BaiduMap mBaiduMap) {
		if (mBaiduMap == null) {
			return;
		}
		BitmapDescriptor bikeBitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.mycar_icon);

		// Same parsing as drawRepairPoint, but drawn with the car icon.
		LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		OverlayOptions option = new MarkerOptions().position(latLng).icon(
				bikeBitmap);
		mBaiduMap.addOverlay(option);
	}

	/**
	 * 描绘救援中心
	 * 
	 * @param latLng
	 */
	public static void drawRescueCenter(LatLng latLng, BaiduMap mBaiduMap) {
		// No null check: the map and point must be non-null.
		BitmapDescriptor bikeBitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.rescue_center_positon);
		OverlayOptions option = new MarkerOptions().position(latLng).icon(
				bikeBitmap);
		mBaiduMap.addOverlay(option);
	}

	/**
	 * Exact multiples of 90 give a single direction, values between them give a two-part one (45
	 * gives 东北), and negative values or values of 360 and above return "".
	 */
	public static String getDirectionName(int destDirection) {
		String directionName = "";
		if (destDirection == 0) {
			directionName = "北";
		} else if (destDirection == 90) {
			directionName = "东";
		} else if (destDirection == 180) {
			directionName = "南";
		} else if (destDirection == 270) {
			directionName = "西";
		} else if (destDirection > 0 && destDirection < 90) {
			directionName = "东北";
		} else if (destDirection > 90 && destDirection < 180) {
			directionName = "东南";
		} else if (destDirection > 180 && destDirection < 270) {
			directionName = "西南";
		} else if (destDirection > 270 && destDirection < 360) {
			directionName = "西北";
		}
		return directionName;
	}
}
