/*
 * Opens the taxi map from the home tile and checks that taxis on duty are plotted after the user's
 * own position. Tapping a taxi marker shows its details with a call button that dials the driver.
 * When the only taxi on duty goes off duty, a new search leaves just the user's point.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.R;

import org.junit.Test;

/** The taxi map from the home tile: taxis on duty where they are, a tap calls the driver. */
public class TaxiMapTest extends AppTestBase {

    @Test
    public void taxisOnDutyShowWhereTheyAreAndATapCallsTheDriver() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.taxi_map_list);
        TaxiMapActivity map = next(home, TaxiMapActivity.class);
        // pointList holds the user's position first, then the taxis on duty, so a size of 2 means
        // one taxi.
        await("the taxi on duty", () -> map.pointList.size() == 2);
        assertEquals(MyApplication.getLatLng(), map.pointList.get(0));
        assertEquals(new LatLng(37.7580, 114.7790), map.pointList.get(1)); // 韩师傅; 张师傅 is off duty

        // The marker is built by hand with the first server taxi row as its object, and the click
        // listener is called directly.
        Marker marker = map.aMap.addMarker(new MarkerOptions());
        marker.setObject(call("/taxi/getTaxiList").getJSONObject("data").getJSONArray("rows").getJSONObject(0));
        map.markerClickListener.onMarkerClick(marker);
        assertTrue(dialogText(), dialogText().contains("快车  丰田卡罗拉\n车牌号: 冀A·T9900\n司机: 出租车韩师傅"));
        press("打电话");
        assertEquals("tel:13800000011", shadowOf(map).getNextStartedActivity().getDataString());

        // With driver 11 off duty (carstatus 0), the search shows the no-taxi toast and pointList
        // keeps only the user's position.
        call("/taxi/updateTaxi", "userId", "11", "carstatus", "0");
        tap(map, R.id.searchview);
        await("none on duty", () -> toasted("暂无营运的出租车"));
        assertEquals(1, map.pointList.size());
    }

}
