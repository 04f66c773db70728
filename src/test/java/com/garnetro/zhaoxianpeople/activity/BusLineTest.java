package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.BusModel;
import com.google.gson.Gson;

import org.junit.Test;

/** Bus lines from the home tile: search, a line's directions, the running buses on the map. */
public class BusLineTest extends AppTestBase {

    @Test
    public void aSearchedLineShowsItsDirectionsAndTheRunningBusesOnTheMap() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.homepage_bus);
        BusLineListActivity lines = next(home, BusLineListActivity.class);
        RecyclerView lineRows = lines.findViewById(R.id.recyclerView);
        await("all lines", () -> lineRows.getAdapter().getItemCount() == 3);
        type(lines, R.id.search_ed, "石家庄");
        tap(lines, R.id.search_tv);
        await("the found line", () -> lineRows.getAdapter().getItemCount() == 1);
        tapRow(lineRows, 0);
        assertEquals("石家庄", rowText(lineRows, 0, R.id.rightSiteName));

        BusLineDetailsActivity details = next(lines, BusLineDetailsActivity.class);
        RecyclerView ways = details.findViewById(R.id.recyclerView);
        await("both directions", () -> ways.getAdapter().getItemCount() == 2);
        tapRow(ways, 0);
        assertEquals("赵县", rowText(ways, 0, R.id.leftSiteName));
        assertEquals("06:00", rowText(ways, 0, R.id.startShifts));
        assertEquals("12元", rowText(ways, 0, R.id.busPrice));
        assertEquals("石家庄客运南站-栾城-北王里-赵县汽车站", rowText(ways, 1, R.id.interval));

        BusMapActivity map = next(details, BusMapActivity.class);
        await("the running bus", () -> map.pointList.size() == 2);
        assertEquals(MyApplication.getLatLng(), map.pointList.get(0));
        assertEquals(new LatLng(37.8012, 114.7201), map.pointList.get(1));
        BusModel bus = new Gson().fromJson(call("/bus/getBusList", "buslineDetailId", "11")
                .getJSONArray("data").getString(0), BusModel.class);
        Marker marker = map.aMap.addMarker(new MarkerOptions());
        marker.setObject(bus);
        map.markerClickListener.onMarkerClick(marker);
        assertTrue(dialogText().contains("车牌号: 冀A·B5678"));
        press("打电话");
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals("tel:13800000010", call.getDataString());

        tapRow(ways, 1);
        BusMapActivity none = next(details, BusMapActivity.class);
        await("no bus", () -> toasted("暂无运行的客车"));
        assertEquals(1, none.pointList.size());
    }

    private static String rowText(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
