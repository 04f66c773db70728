/*
 * Drives the app from the manifest's launcher entry rather than from a named activity. It resolves
 * the launch intent, builds whatever activity that intent names, accepts the agreement, and
 * follows the app into HomeActivity, where it dismisses the location notice. It then waits until
 * the banner, the marquee and the goods list all hold data before it saves a screenshot.
 */
package com.garnetro.zhaoxianpeople;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.activity.HomeActivity;
import com.garnetro.zhaoxianpeople.adapter.SearchCommodityListAdapter;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher screen, on through the first-launch agreement and location
 * notice to the home page, which shows the server's banner, news headlines and goods feed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void theLauncherRunsOnToTheHomePageWithTheServersContent() throws Exception {
        // The launcher is looked up through the package manager, so the test follows the manifest
        // if the launcher activity ever changes.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the intent's component is loaded by reflection, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // The accept button is tapped only after the agreement panel has become visible.
        await("the agreement panel", () -> welcome.findViewById(R.id.txxy).isShown());
        tap(welcome, R.id.app_log_com);
        HomeActivity home = next(welcome, HomeActivity.class);
        press("知道了");

        BGABanner banner = home.findViewById(R.id.banner_main_depth);
        MarqueeView news = home.findViewById(R.id.marqueeView1);
        RecyclerView goods = home.findViewById(R.id.recyclerView);
        // The first goods row must also carry an id, so a row that has none does not count as
        // loaded.
        await("banner, news and goods", () -> banner.getItemCount() > 0 && news.getChildCount() > 0
                && goods.getAdapter().getItemCount() > 0
                && ((SearchCommodityListAdapter) goods.getAdapter()).getListData().get(0).getId() != null);
        pass(1000);
        assertTrue(screenshot(home, "start").length() > 0);
    }
}
