/*
 * Checks the helpers behind the bike-tracking screens under Robolectric. TimeUtils formats one
 * picked moment in three styles, and the date and time strings joined together parse back to epoch
 * seconds. MapUtils names compass bearings, drops points near the origin and converts trace
 * coordinates. It also draws routes and moves a car marker on a BaiduMap taken from a
 * TextureMapView. The map tests read private fields (overlays, points, width, rotate) through
 * TestSupport.field, so they depend on those field names. Each test builds its own map and
 * MapUtils, so no map state carries from one test to the next.
 */
package com.solvovan.suanda.jobs;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;
import com.solvovan.suanda.util.MapUtils;
import com.solvovan.suanda.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.solvovan.suanda.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The conversions the find-my-bike screens rest on: picked date and times to the trace query's seconds, directions, drawing a track. */
@RunWith(RobolectricTestRunner.class)
public class BikeSafetyRulesTest {

    @Test
    public void pickedDateAndTimeJoinIntoTheTraceQuerySeconds() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so getTimeInMillis()/1000 falls on a whole
        // minute and can equal what parseToSeconds reads from text that has only minute precision.
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 8, 7);
        // Style 1 gives the dotted date and style 0 the hour:minute time; the asserts below pin
        // all three styles to exact strings.
        String date = TimeUtils.formatDateByStyle(c.getTime(), 1);
        String time = TimeUtils.formatDateByStyle(c.getTime(), 0);
        assertEquals("2026.03.05", date);
        assertEquals("08:07", time);
        assertEquals("2026-03-05 08:07", TimeUtils.formatDateByStyle(c.getTime(), 2));
        // the date is joined straight to the time, as the track screen does
        assertEquals(c.getTimeInMillis() / 1000, TimeUtils.parseToSeconds(date + time, TimeUtils.dateFormatPattern));
        // an unreadable text falls back to now
        long now = System.currentTimeMillis() / 1000;
        // The text has no readable date before the time, so parseToSeconds returns the current
        // time; the check allows five seconds between taking now and the call.
        long read = TimeUtils.parseToSeconds("日期08:07", TimeUtils.dateFormatPattern);
        assertTrue(read >= now && read <= now + 5);
    }

    @Test
    public void directionsAreNamedByQuarter() {
        // The cases probe each quarter's edges: exact multiples of 90 get a single cardinal name,
        // values strictly between get the combined name, and 360 and -1 fall outside the range and
        // give an empty string.
        int[] degrees = {0, 1, 89, 90, 91, 180, 269, 270, 359, 360, -1};
        String[] names = {"北", "东北", "东北", "东", "东南", "南", "西南", "西", "西北", "", ""};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals("at " + degrees[i], names[i], MapUtils.getDirectionName(degrees[i]));
        }
    }

    @Test
    public void pointsNearTheOriginAreDropped() {
        // 0.009 on both axes, of either sign, still counts as the origin while 0.01 does not, so
        // the cutoff lies between them; a point with one zero coordinate but the other far away is
        // kept.
        assertTrue(MapUtils.isOrigin(0.009, -0.009));
        assertFalse(MapUtils.isOrigin(0.01, 0));
        assertFalse(MapUtils.isOrigin(0, 120.15));
        // The zero-tolerance asserts show the trace LatLng is copied coordinate for coordinate,
        // with no shift.
        LatLng converted = MapUtils.convertTraceLatLng(new com.baidu.trace.model.LatLng(30.28, 120.16));
        assertEquals(30.28, converted.latitude, 0);
        assertEquals(120.16, converted.longitude, 0);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void trackIsDrawnAsLineWithStartAndEnd() throws Exception {
        BaiduMap map = new TextureMapView(RuntimeEnvironment.getApplication()).getMap();
        MapUtils utils = new MapUtils();
        // An empty point list returns null and leaves the map without overlays.
        assertNull(utils.drawRoute(map, new ArrayList<LatLng>(), SortType.asc, RuntimeEnvironment.getApplication()));
        assertTrue(overlays(map).isEmpty());

        // one point: a start marker, no line
        assertNull(utils.drawRoute(map, Arrays.asList(new LatLng(30.2, 120.1)), SortType.asc, RuntimeEnvironment.getApplication()));
        // One point yields a single overlay and still returns null, because there is no line to
        // return.
        assertEquals(1, overlays(map).size());

        List<LatLng> points = Arrays.asList(new LatLng(30.2, 120.1), new LatLng(30.3, 120.2), new LatLng(30.4, 120.3));
        Overlay line = utils.drawRoute(map, points, SortType.asc, RuntimeEnvironment.getApplication());
        assertNotNull(line);
        // After this call the map holds exactly three overlays, the line among them.
        assertEquals(3, overlays(map).size());
        // The polyline holds a list equal to the one passed in, in the same ascending order.
        assertEquals(points, field(line, "points"));
        // 16dp wide: 48 px at density 3
        assertEquals(48, field(line, "width"));
        // At xxhdpi the density is 3, so 16 dp gives 16 × 3 = 48 px, the same as the line width.
        assertEquals(48, MapUtils.dipToPx(16, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void carMarkerMovesOnFromEachNewPoint() throws Exception {
        BaiduMap map = new TextureMapView(RuntimeEnvironment.getApplication()).getMap();
        MapUtils utils = new MapUtils();
        // The first two calls place the marker and give it a last point, so the later moves start
        // from 30.21,120.10.
        utils.updateCarMarker(map, new LatLng(30.20, 120.10));
        utils.updateCarMarker(map, new LatLng(30.21, 120.10));
        Marker car = (Marker) overlays(map).get(0);
        // due east: the latitude stays, and the move ends
        Thread east = new Thread(() -> utils.updateCarMarker(map, new LatLng(30.21, 120.12)));
        east.setDaemon(true);
        east.start();
        east.join(5000);
        assertFalse(east.isAlive());
        assertEquals(120.12, car.getPosition().longitude, 0);
        // the next move starts where the last one ended
        LatLng next = new LatLng(30.25, 120.15);
        utils.updateCarMarker(map, next);
        assertEquals(30.25, car.getPosition().latitude, 0);
        assertEquals(120.15, car.getPosition().longitude, 0);
        // The rotation equals the bearing from the previous end point (30.21,120.12) to the new
        // one, compared as float. This shows the second move started where the first one ended.
        assertEquals((float) MapUtils.bearing(new LatLng(30.21, 120.12), next), (float) field(car, "rotate"), 0);
    }

    /**
     * Reads the map's private overlays list by reflection.
     */
    private static List<?> overlays(BaiduMap map) throws Exception {
        return (List<?>) field(map, "overlays");
    }
}
