/*
 * Seeds two trip requests, logs in as a driver account and opens the trip list from the Personal
 * tab. It checks which requests are listed, their time, name and place labels, and that the call
 * button dials the passenger. It also checks that the start-point button opens ShopMapActivity
 * with the start coordinates.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.R;

import org.junit.Test;

/** Trip requests for a taxi driver, from Personal: who looks for a car today or tomorrow. */
public class TridListTest extends AppTestBase {

    @Test
    public void aDriverSeesWhoLooksForACarTodayOrTomorrowCallsThemAndSeesTheStartOnTheMap() throws Exception {
        // tridStuta "1" marks a passenger looking for a car. The second request, with "0", stays
        // out of the list, so the two rows are this request and a seeded one for tomorrow.
        call("/trid/insertTridMsg", "userId", "5", "startSiteName", "赵县西门村", "endSiteName", "赵县医院",
                "goDate", "今天", "goTime", "23:50", "latitude", "37.7551", "longitude", "114.7702", "tridStuta", "1");
        call("/trid/insertTridMsg", "userId", "8", "startSiteName", "韩村", "endSiteName", "赵县",
                "goDate", "今天", "goTime", "09:00", "tridStuta", "0");
        logIn("13800000003");
        HomeActivity home = openHome();
        tap(home, R.id.home_personal);
        // The trip entry shows only once the Personal tab has loaded for this account, so the test
        // waits for it before tapping.
        await("the trip entry", () -> home.findViewById(R.id.homepage_listTrip).isShown());
        tap(home, R.id.homepage_listTrip);
        TridListActivity trips = next(home, TridListActivity.class);
        RecyclerView rows = trips.findViewById(R.id.recyclerView);
        await("the passengers looking for a car", () -> rows.getAdapter().getItemCount() == 2);
        tapRow(rows, 0);
        assertEquals("出发时间   今天 23:50", rowText(rows, 0, R.id.gotime));
        assertEquals("王姐", rowText(rows, 0, R.id.tv_user_name));
        assertEquals("赵县医院", rowText(rows, 0, R.id.endShifts));
        // The seeded request in row 1 shows the "明天" day label and a start different from the
        // first request.
        assertEquals("出发时间   明天 08:00", rowText(rows, 1, R.id.gotime));
        assertEquals("赵县南关村", rowText(rows, 1, R.id.startShifts));

        tap(row(rows, 1).findViewById(R.id.freeride_phone));
        assertEquals("tel:13800000006", shadowOf(trips).getNextStartedActivity().getDataString());
        // The coordinates are passed as string extras, so they are compared as strings.
        tap(row(rows, 1).findViewById(R.id.startShiftsmap));
        Intent map = shadowOf(trips).getNextStartedActivity();
        assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("37.7548", map.getStringExtra("latitude"));
        assertEquals("114.7749", map.getStringExtra("longitude"));
    }

    /**
     * Reads a TextView in a given row by view id and returns its text.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

}
