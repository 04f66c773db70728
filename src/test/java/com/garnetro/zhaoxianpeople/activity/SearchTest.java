/*
 * Checks the search screen opened from the home search box. It searches goods, shops and job posts
 * by text, keeps each searched word as a history tag stored across screens, and limits the posts
 * found to an area picked in the city list. The search helper opens a fresh SearchActivity from
 * home, and tags reads the history chips in display order. The last test stops the stub server to
 * make a city search fail, then starts it again on the same port so the app's requests reach it.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubServer;

/** The search screen from the home search box: posts, goods and shops by text; history; area. */
public class SearchTest extends ShopTestSupport {

    /**
     * Each call starts a new SearchActivity, which reloads the history.
     */
    private SearchActivity search(HomeActivity home) {
        tap(home, R.id.search_view);
        return next(home, SearchActivity.class);
    }

    /**
     * Collects every text under each child of the tag layout, so a tag's position in the list is
     * its display position.
     */
    private static List<String> tags(SearchActivity search) {
        FlowTagLayout tags = search.findViewById(R.id.flowlayout_normal_select);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.addAll(texts(tags.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void searchesGoodsShopsAndPostsAndKeepsTheWordsAsHistoryTags() {
        HomeActivity home = home();
        // The home screen's suggested word arrives from the server and becomes the hint of the
        // search box.
        await("the suggested word", () -> text(home, R.id.search_text).equals("雪花梨"));
        SearchActivity search = search(home);
        assertEquals("雪花梨", ((android.widget.EditText) search.findViewById(R.id.search_ed)).getHint());
        assertEquals(0, tags(search).size());

        // a blank box searches the suggested word
        tap(search, R.id.search_commodity);
        // With the box blank, the goods search uses the hint 雪花梨 and finds two goods.
        SearchCommodityListActivity goods = next(search, SearchCommodityListActivity.class);
        assertEquals(Arrays.asList("赵州雪花梨5斤装", "雪花梨礼盒"), column(rows(goods, 2), R.id.tv_user_name));

        type(search, R.id.search_ed, "烧饼");
        tap(search, R.id.search_shop);
        ShopListActivity shops = next(search, ShopListActivity.class);
        assertEquals(Arrays.asList("老马烧饼摊"), column(rows(shops, 1), R.id.tv_user_name));

        type(search, R.id.search_ed, "招");
        tap(search, R.id.search_recruit);
        InformationSearchListActivity posts = next(search, InformationSearchListActivity.class);
        await("two job posts", () -> posts.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 2);

        back(search);
        // History is newest first and includes 雪花梨, the hint searched while the box was blank.
        assertEquals(Arrays.asList("招", "烧饼", "雪花梨"), tags(search));
        FlowTagLayout flow = search.findViewById(R.id.flowlayout_normal_select);
        // Child 1 is 烧饼, and tapping it offers a choice of what to search.
        tap(flow.getChildAt(1));
        assertTrue(dialogText().contains("搜索 烧饼"));
        press("搜商品");
        SearchCommodityListActivity cakes = next(search, SearchCommodityListActivity.class);
        assertEquals("烧饼", text(cakes, R.id.search_ed));
        // This only waits for the goods to load, so that the search has finished before history is
        // read.
        rows(cakes, 1);

        // the words live in the local database: a new search screen shows them
        assertEquals(Arrays.asList("烧饼", "招", "雪花梨"), tags(search(home)));
    }

    @Test
    public void theAreaPickedInTheCityListLimitsThePostsFound() {
        HomeActivity home = home();
        SearchActivity search = search(home);
        // Before any pick, the area button shows 赵县.
        assertEquals("赵县 ▾", text(search, R.id.area_search));
        tap(search, R.id.area_search);
        CityListActivity areas = next(search, CityListActivity.class);
        tap(areas, R.id.search_tv);
        // Searching with an empty box gives a tip instead of a request.
        assertTrue(dialogText().contains("输入县/镇,乡/村名所搜"));
        type(areas, R.id.search_ed, "韩村镇");
        tap(areas, R.id.search_tv);
        // Tapping a found row picks that area and closes the city list.
        tapRow(rows(areas, 1), 0);
        assertTrue(areas.isFinishing());

        back(search);
        assertEquals("韩村镇 ▾", text(search, R.id.area_search));
        type(search, R.id.search_ed, "招");
        tap(search, R.id.search_recruit);
        InformationSearchListActivity posts = next(search, InformationSearchListActivity.class);
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        await("the job post of 韩村镇", () -> list.getAdapter().getItemCount() > 0);
        // Time is let pass after the first row arrives, so that any extra rows, such as posts
        // outside 韩村镇, would be counted.
        pass(200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0), rowText(list, 0).contains("采摘"));
    }

    @Test
    public void theCityListSearchesAgainAfterAFailedSearch() {
        // The areaType extra is the one the search screen passes when it opens the city list.
        CityListActivity areas = launch(CityListActivity.class, "areaType", "SearchActivity");
        type(areas, R.id.search_ed, "韩村镇");
        // The port is kept so that the restarted server answers at the address the app already
        // uses.
        int port = server.port();
        server.stop();
        tap(areas, R.id.search_tv);
        // The loading dialog closing marks the end of the failed search.
        await("the failed search", () -> !areas.mMiniLoadingDialog.isShowing());
        server = StubServer.start(port);
        tap(areas, R.id.search_tv);
        // A second search after the failure must still bring rows.
        rows(areas, 1);
    }
}
