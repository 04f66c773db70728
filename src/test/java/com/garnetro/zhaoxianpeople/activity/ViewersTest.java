/*
 * Exercises the screens that show pictures, maps and web pages. A goods picture opens full screen,
 * zooms on a pinch and closes on a tap; a post's pictures swipe with a counter, and its place
 * shows on the map. The map point picker follows camera moves into the address text and back to
 * the form, and without a position it shows how to allow one. News and banner entries open in the
 * web page screen. NATIVE graphics mode applies to every test so pictures are decoded and views
 * drawn. The helpers read adapter data, the loaded URL, the camera position and the single marker,
 * and build a two-finger pinch.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.bm.library.PhotoView;
import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.InformationListAdapter;
import com.garnetro.zhaoxianpeople.adapter.SearchCommodityListAdapter;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
import com.garnetro.zhaoxianpeople.model.InformationModel;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

/** The picture viewers, the map point picker, a place on the map and web pages inside the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewersTest extends AppTestBase {

    @Test
    public void aGoodsPictureOpensFullScreenZoomsAndATapClosesIt() {
        HomeActivity home = home();
        RecyclerView goods = home.findViewById(R.id.recyclerView);
        // The skeleton rows' adapter is replaced by the one for the server's rows.
        await("the goods", () -> goods.getAdapter().getItemCount() > 0
                && ((SearchCommodityListAdapter) goods.getAdapter()).getListData().get(0).getId() != null);
        // The first goods row's image path must reach the photo screen as the "filepath" extra.
        CommodityModel first = ((SearchCommodityListAdapter) goods.getAdapter()).getListData().get(0);
        tap(row(goods, 0).findViewById(R.id.iv_avatar));
        PhotoViewActivity photo = next(home, PhotoViewActivity.class);
        assertEquals(first.getImgPath(), photo.getIntent().getStringExtra("filepath"));
        // The "image" view stays hidden while the photo view shows the picture.
        assertFalse(photo.findViewById(R.id.image).isShown());

        PhotoView picture = photo.findViewById(R.id.photo_view);
        await("the picture", () -> picture.getDrawable() != null);
        // The two fingers spread from 100 px apart to 700 px apart, which zooms the picture beyond
        // 1.5 times.
        pinch(picture);
        assertTrue(picture.getScaleX() > 1.5f);
        tap(picture);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void aPostsPicturesSwipeWithACounterAndItsPlaceShowsOnTheMap() throws Exception {
        HomeActivity home = home();
        tap(home, R.id.homepage_promotion_list);
        InformationListActivity list = next(home, InformationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Post "41" is found by id, since its position in the list is not fixed.
        await("the post with two pictures", () -> position(rows, "41") >= 0);
        View post = row(rows, position(rows, "41"));

        tap(post.findViewById(R.id.promotion_list_img1));
        InfPhotoViewActivity photos = next(list, InfPhotoViewActivity.class);
        ViewPager pager = photos.findViewById(R.id.myquestionanswerviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on index 1, and the counter is 1-based, so it reads "2/2". Idling the
        // main looper after moving to page 0 lets the counter update to "1/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(photos, R.id.photo_view_ptv));
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", text(photos, R.id.photo_view_ptv));
        tap(photos, R.id.photo_close);
        assertTrue(photos.isFinishing());

        tap(post.findViewById(R.id.promotion_list_addressview));
        ShopMapActivity map = next(list, ShopMapActivity.class);
        // The camera target and the only marker are both at the post's coordinates.
        assertEquals(new LatLng(37.7601, 114.7812), camera(map.aMap).target);
        assertEquals(new LatLng(37.7601, 114.7812), onlyMarker(map.aMap));
        tap(map, R.id.return_activity);
        assertTrue(map.isFinishing());
    }

    @Test
    public void pickAPointOnTheMapForAPost() {
        logIn("13800000006");
        HomeActivity home = home();
        // The position must be known before the form opens. The picker starts there, shows it with
        // five decimals, and stores it in PublicTool.latitude.
        await("the position", () -> MyApplication.getLatLng() != null);
        tap(home, R.id.homepage_promotion);
        ActivityController<InformationActivity> form = Robolectric.buildActivity(InformationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        tap(form.get(), R.id.promotion_map_view);
        MapPointActivity map = next(form.get(), MapPointActivity.class);
        await("the address", () -> text(map, R.id.address_text).equals("纬度37.75650, 经度114.77630附近"));
        assertEquals(37.7565, PublicTool.latitude, 1e-9);

        // The user pans the map.
        map.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(37.76, 114.78)));
        // The camera move updates both the address text and PublicTool.longitude.
        await("the new address", () -> text(map, R.id.address_text).equals("纬度37.76000, 经度114.78000附近"));
        assertEquals(114.78, PublicTool.longitude, 1e-9);
        tap(map, R.id.map_go);
        assertTrue(map.isFinishing());
        // Restarting the form lets it read back the point picked on the map.
        form.pause().stop().restart().resume();
        assertEquals("纬度37.76000, 经度114.78000附近", text(form.get(), R.id.promotion_map_textview));
    }

    @Test
    public void withoutAPositionThePickerSaysHowToAllowIt() {
        launch(MapPointActivity.class);
        // With no position the picker shows a dialog that gives the settings path.
        assertNull(MyApplication.getLatLng());
        assertTrue(dialogText().contains("定位失败请到：我的模块->设置-->点击位置信息"));
    }

    @Test
    public void newsAndBannerPagesOpenInsideTheAppAndClose() {
        HomeActivity home = home();
        MarqueeView news = home.findViewById(R.id.marqueeView1);
        await("the news", () -> news.getChildCount() > 0);
        tap(news.getChildAt(0));
        AgentWebActivity page = next(home, AgentWebActivity.class);
        assertEquals("本地新闻", text(page, R.id.title_name));
        // The news item loads the server's /page/news/4 page, and closing it starts nothing else.
        assertEquals(server.url() + "/page/news/4", loaded(page));
        tap(page, R.id.return_activity);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        BGABanner banner = home.findViewById(R.id.banner_main_depth);
        await("the banner", () -> banner.getItemCount() == 5);
        // Swiped to the third picture (the page 网页), which the banner then lays out and makes tappable.
        banner.setCurrentItem(2);
        // The whole window is measured and laid out at 1080 by 1920, so the banner's third image
        // view has a size and takes the tap.
        View screen = home.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        tap(banner.getItemImageView(2));
        AgentWebActivity bannerPage = next(home, AgentWebActivity.class);
        assertEquals("赵州梨花节", text(bannerPage, R.id.title_name));
        assertEquals(server.url() + "/page/news/1", loaded(bannerPage));
    }

    private HomeActivity home() {
        // Sets the firstApp preference to "1", then launches home.
        PublicTool.saveData2SP("firstApp", "1", app);
        return launch(HomeActivity.class);
    }

    private static int position(RecyclerView list, String id) {
        // Searches the adapter's rows for the id and returns -1 when it is absent, so the wait for
        // post "41" keeps going until the list holds it.
        List<InformationModel> posts = ((InformationListAdapter) list.getAdapter()).getListData();
        for (int i = 0; i < posts.size(); i++) {
            if (id.equals(posts.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private static String loaded(AgentWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Where the map's camera is, as the map reports it after a move. */
    private static CameraPosition camera(AMap map) {
        // A one-element array lets the anonymous listener hand back the position. Zooming to 16
        // causes a camera change so the finish callback runs, idling the looper runs it, and the
        // result stays null if no callback came.
        CameraPosition[] seen = new CameraPosition[1];
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                seen[0] = position;
            }
        });
        map.moveCamera(CameraUpdateFactory.zoomTo(16));
        shadowOf(Looper.getMainLooper()).idle();
        return seen[0];
    }

    /** The position of the one marker on the map (the map stand-in keeps its markers unexposed). */
    private static LatLng onlyMarker(AMap map) throws Exception {
        // Reflection reads AMap's private "markers" list and the single marker's "position" field,
        // after asserting that exactly one marker exists.
        Field markers = AMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        List<?> all = (List<?>) markers.get(map);
        assertEquals(1, all.size());
        Field position = all.get(0).getClass().getDeclaredField("position");
        position.setAccessible(true);
        return (LatLng) position.get(all.get(0));
    }

    /** Two fingers spread apart on the view. */
    private static void pinch(View view) {
        // Each step gives the y of the two pointers at a fixed x of 500: 400 and 500, then
        // 300/600, 200/700 and 100/800. The gap grows from 100 to 700 over three moves, 20 ms
        // apart.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        float[][] steps = {{400, 500}, {300, 600}, {200, 700}, {100, 800}};
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, props, steps[0]));
        // The second pointer's index, 1, is shifted into the action bits, so the event reads as
        // pointer 1 going down.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, steps[0]));
        for (int i = 1; i < steps.length; i++) {
            view.dispatchTouchEvent(event(t + 20 * i, MotionEvent.ACTION_MOVE, 2, props, steps[i]));
        }
    }

    private static MotionEvent event(long t, int action, int count, MotionEvent.PointerProperties[] props, float[] ys) {
        // One PointerCoords per pointer, with x fixed at 500 and y taken from ys in pointer order.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 500;
            coords[i].y = ys[i];
        }
        // The event has the pointer count given, meta and button state 0, precision 1 on both
        // axes, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
