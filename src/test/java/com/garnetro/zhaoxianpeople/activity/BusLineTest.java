/*
 * Walks the bus screens from the home tile through the line list and a line's details to the map.
 * It also checks that lists reload after the server is stopped and restarted on the same port. The
 * map checks call its markerClickListener directly with markers added to its aMap: one at my
 * position, and one carrying a BusModel fetched from /bus/getBusList. locators counts live threads
 * whose class is nested in BusMapActivity, so the last test can see the relocating thread end once
 * the screen is destroyed.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.StubServer;

/** Bus lines from the home tile: search, a line's directions, the running buses on the map. */
public class BusLineTest extends AppTestBase {

    @Test
    public void aSearchedLineShowsItsDirectionsAndTheRunningBusesOnTheMap() throws Exception {
        HomeActivity home = openHome();
        tap(home, R.id.homepage_bus);
        BusLineListActivity lines = next(home, BusLineListActivity.class);
        RecyclerView lineRows = lines.findViewById(R.id.recyclerView);
        // The server holds three lines in all, and the search for 石家庄 narrows them to one.
        await("all lines", () -> lineRows.getAdapter().getItemCount() == 3);
        type(lines, R.id.search_ed, "石家庄");
        tap(lines, R.id.search_tv);
        await("the found line", () -> lineRows.getAdapter().getItemCount() == 1);
        tapRow(lineRows, 0);
        assertEquals("石家庄", rowText(lineRows, 0, R.id.rightSiteName));

        BusLineDetailsActivity details = next(lines, BusLineDetailsActivity.class);
        RecyclerView ways = details.findViewById(R.id.recyclerView);
        // A line has two directions. Row 0 runs from 赵县, and row 1 lists the stops on the way.
        await("both directions", () -> ways.getAdapter().getItemCount() == 2);
        tapRow(ways, 0);
        assertEquals("赵县", rowText(ways, 0, R.id.leftSiteName));
        assertEquals("06:00", rowText(ways, 0, R.id.startShifts));
        assertEquals("12元", rowText(ways, 0, R.id.busPrice));
        assertEquals("石家庄客运南站-栾城-北王里-赵县汽车站", rowText(ways, 1, R.id.interval));

        BusMapActivity map = next(details, BusMapActivity.class);
        // pointList holds my position first, then one point per running bus, so a size of 2 means
        // one bus.
        await("the running bus", () -> map.pointList.size() == 2);
        assertEquals(MyApplication.getLatLng(), map.pointList.get(0));
        assertEquals(new LatLng(37.8012, 114.7201), map.pointList.get(1));
        int shown = ShadowDialog.getShownDialogs().size();
        // A marker at my position with no object attached must not open a dialog, which is checked
        // by comparing the count of shown dialogs before and after.
        map.markerClickListener.onMarkerClick(map.aMap.addMarker(new MarkerOptions().position(MyApplication.getLatLng())));
        assertEquals("the pulse at my position carries no bus", shown, ShadowDialog.getShownDialogs().size());
        // The bus for detail 11 is fetched from the server and parsed with Gson. It is then
        // attached as the marker's object, so the click shows its plate.
        BusModel bus = new Gson().fromJson(call("/bus/getBusList", "buslineDetailId", "11")
                .getJSONArray("data").getString(0), BusModel.class);
        Marker marker = map.aMap.addMarker(new MarkerOptions());
        marker.setObject(bus);
        map.markerClickListener.onMarkerClick(marker);
        assertTrue(dialogText().contains("车牌号: 冀A·B5678"));
        press("打电话");
        Intent call = shadowOf(map).getNextStartedActivity();
        // The call button starts an intent whose data is a tel: URI carrying the bus's phone
        // number.
        assertEquals("tel:13800000010", call.getDataString());

        // The second direction has no running bus, so pointList keeps only my position.
        tapRow(ways, 1);
        BusMapActivity none = next(details, BusMapActivity.class);
        await("no bus", () -> toasted("暂无运行的客车"));
        assertEquals(1, none.pointList.size());
    }

    @Test
    public void theLineListLoadsAgainAfterAFailedLoad() {
        // The port is saved before stopping, so the restarted server answers at the address the
        // app already uses.
        int port = server.port();
        server.stop();
        BusLineListActivity lines = launch(BusLineListActivity.class, "busLineType", "0");
        // autoRefresh is retried until it returns true, that is, until a pull is accepted after
        // the failed load has ended.
        await("a pull taken once the failed load has ended", lines.refreshLayout::autoRefresh);
        server = StubServer.start(port);
        RecyclerView rows = lines.findViewById(R.id.recyclerView);
        await("all lines", () -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aLinesDirectionsLoadAgainAfterAFailedLoad() {
        int port = server.port();
        server.stop();
        // The details screen reads the line from the pid and type extras.
        BusLineDetailsActivity details = launch(BusLineDetailsActivity.class, "pid", "1", "type", "0");
        await("the failed load", () -> toasted("查询失败"));
        server = StubServer.start(port);
        // The failure toast was awaited first, so a single autoRefresh is expected to be taken.
        assertTrue("a pull is taken", details.refreshLayout.autoRefresh());
        RecyclerView ways = details.findViewById(R.id.recyclerView);
        await("both directions", () -> ways.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theBusMapsLocatingThreadEndsWithTheScreen() {
        // The map is built for bus line detail 11 through the id extra.
        ActivityController<BusMapActivity> map = Robolectric.buildActivity(BusMapActivity.class,
                new Intent(app, BusMapActivity.class).putExtra("id", "11")).setup();
        // Exactly one locating thread must be running while the screen is up.
        assertEquals(1, locators());
        map.pause().stop().destroy();
        await("the locating thread ended", () -> locators() == 0);
    }

    /** The map screens' relocating threads still running. */
    private static long locators() {
        // A thread is counted only if its own class is declared inside BusMapActivity, such as an
        // inner or anonymous Thread subclass. A plain Thread that runs a Runnable would not be
        // counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getEnclosingClass() == BusMapActivity.class && t.isAlive()).count();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // This is null for a row that has not been bound, and the lookup then throws
        // NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
