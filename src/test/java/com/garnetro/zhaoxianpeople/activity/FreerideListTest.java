/*
 * Tests the ride list opened from the home tile. It checks the row fields, the call button, the
 * search checks, a matching search, an empty search, and a page that is retried after the server
 * comes back. The tests seed offers through the backend before the list loads. A restarted server
 * has only its seed, so offerTenMoreRides runs again after a restart. scrollToEnd gives the list a
 * short window so that its rows overflow and a scroll can reach the end.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.R;

import org.junit.Test;

import backend.StubServer;

/** Finding a ride from the home tile: all offers, or those from a start to an end. */
public class FreerideListTest extends AppTestBase {

    @Test
    public void allOffersShowAndASearchKeepsThoseFromTheStartToTheEnd() {
        // User 5 first becomes a ride owner, then offers one ride, so together with the seeded
        // offer the list shows two.
        call("/freeride/insertFreeride", "userId", "5", "carCode", "冀A·F0005", "carType", "五菱宏光", "drivingAge", "3");
        call("/freeridemsg/insertFreerideMsg", "userId", "5", "startSiteName", "赵县", "endSiteName", "宁晋",
                "afterShifts", "途经范庄", "goDate", "明天", "goTime", "07:30", "tridStuta", "1");
        HomeActivity home = openHome();
        tap(home, R.id.home_freeride_list);
        FreerideListActivity rides = next(home, FreerideListActivity.class);
        RecyclerView rows = rides.findViewById(R.id.recyclerView);
        await("all offers", () -> rows.getAdapter().getItemCount() == 2);
        tapRow(rows, 0);
        // Tapping a row shows the offer's details in a dialog.
        assertTrue(dialogText().contains("途经北王里、栾城"));
        press("知道了");
        // The seeded offer for today at 17:30 comes before the new one for tomorrow at 07:30.
        assertEquals("出发时间   今天 17:30", rowText(rows, 0, R.id.gotime));
        assertEquals("车牌   冀A·F9012", rowText(rows, 0, R.id.carCode));
        assertEquals("车型   比亚迪秦", rowText(rows, 0, R.id.carType));
        assertEquals("出发时间   明天 07:30", rowText(rows, 1, R.id.gotime));
        tap(row(rows, 0).findViewById(R.id.freeride_phone));
        // The phone button starts a dial intent with the owner's number.
        assertEquals("tel:13800000004", shadowOf(rides).getNextStartedActivity().getDataString());

        tap(rides, R.id.search_tv);
        // The search needs both a start and an end, and each missing one has its own prompt.
        assertTrue(dialogText().contains("请输入起点"));
        type(rides, R.id.search_ed_start, "北王里");
        tap(rides, R.id.search_tv);
        assertTrue(dialogText().contains("请输入终点"));
        type(rides, R.id.search_ed_end, "石家庄");
        tap(rides, R.id.search_tv);
        // Of the two offers, only one goes from 北王里 to 石家庄.
        await("the matching offer", () -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        assertEquals("顺风车刘师傅", rowText(rows, 0, R.id.tv_user_name));

        type(rides, R.id.search_ed_end, "北京");
        tap(rides, R.id.search_tv);
        // When no offer matches, the no-data view shows.
        await("none", () -> rides.findViewById(R.id.lin_noData).isShown());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // Ten more plus the seeded offer make 11 rows: a first page of 10 and a second page of 1.
        offerTenMoreRides();
        FreerideListActivity rides = launch(FreerideListActivity.class);
        RecyclerView rows = rides.findViewById(R.id.recyclerView);
        await("the first page", () -> rows.getAdapter().getItemCount() == 10);
        int port = server.port();
        server.stop();
        scrollToEnd(rows);
        pass(1000); // the load-more fails against the stopped server
        server = StubServer.start(port);
        // The restarted server has lost the inserts, so they are added again before the retry.
        offerTenMoreRides();
        await("the second page", () -> {
            // Scrolling inside the wait repeats the gesture on each poll until the retried page
            // arrives.
            scrollToEnd(rows);
            return rows.getAdapter().getItemCount() == 11;
        });
    }

    /** Ten more owners offer a ride for tomorrow, next to the one the stand-in starts with. */
    private void offerTenMoreRides() {
        for (int id = 1; id <= 11; id++) {
            // Ids 1 to 11 without 4 give exactly ten new offers, and each has its own car code.
            if (id != 4) { // 4 already offers one
                call("/freeride/insertFreeride", "userId", "" + id, "carCode", "冀A·F10" + id);
                call("/freeridemsg/insertFreerideMsg", "userId", "" + id, "startSiteName", "赵县",
                        "endSiteName", "宁晋", "goDate", "明天", "goTime", "08:00", "tridStuta", "1");
            }
        }
    }

    /** Scrolls a list, laid out in a short window, back a little and on to its end: the load-more gesture. */
    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

}
