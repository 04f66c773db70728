/*
 * Checks the follow features end to end against the test server. It covers the Follow tab's paged
 * feed and pull refresh, the red dot on its home tab, the my-follows list, the user search with
 * its follow buttons, and a user's profile. Tests post through /information/insertInformation and
 * read follow counts and stored look times back from the server. lastLooked writes the look time
 * into PublicTool.user and the local database to set how long ago the tab was last seen. Several
 * tests stop the server and start a new one on the same port so that one request fails and the
 * next succeeds, which is why posts made before the restart are made again.
 */
package com.garnetro.zhaoxianpeople.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.AddFollowListActivity;
import com.garnetro.zhaoxianpeople.activity.HomeActivity;
import com.garnetro.zhaoxianpeople.activity.LoginActivity;
import com.garnetro.zhaoxianpeople.activity.MyFollowListActivity;
import com.garnetro.zhaoxianpeople.activity.UserDataShowActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.StubServer;

/** Following users: the follow feed and its red dot, my follows, finding users, a user's profile. */
public class FollowTest extends AppTestBase {

    private ActivityController<HomeActivity> home() {
        // "firstApp" is stored as "1" before HomeActivity is built, the same value the splash
        // writes on agreement.
        PublicTool.saveData2SP("firstApp", "1", app);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Sets when I last looked at the follow tab, as the app keeps it. The server's post times have
     * minute precision, so this stands for the minutes that pass between a look and a new post.
     */
    private void lastLooked(int minutesAgo) {
        // For example, minutesAgo 60 gives now minus 3,600,000 ms, formatted to the second; the L
        // suffix keeps the multiplication in long arithmetic.
        PublicTool.user.setLookFollowTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - minutesAgo * 60_000L)));
        // Also written to the local database, so anything reading the user from there sees the
        // same time.
        MyApplication.getDB().update(PublicTool.user);
    }

    private void post(String userId, String content) {
        // Fails the test at once unless the server reports success, so later counts start from
        // known posts.
        assertTrue(call("/information/insertInformation", "userId", userId, "content", content,
                "categoryId", "1", "type", "0", "isIntegral", "1").optBoolean("success"));
    }

    /** Scrolls a list to its end on a screen shorter than the list. */
    private static void scrollToEnd(RecyclerView list) {
        // The list needs a size and a layout before scrollBy can reach its end; 600 px high keeps
        // only part of it on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        // 100000 px is past any real height, so the scroll lands on the last row.
        list.scrollBy(0, 100000);
    }

    private static boolean isNew(View row) {
        return row.findViewById(R.id.msgNew).getVisibility() == View.VISIBLE;
    }

    /** The follow tab's red dot, if shown. */
    private static boolean redDot(HomeActivity home) {
        // The badge is looked for among the siblings of the follow tab's icon, and any shown
        // BadgeView counts.
        ViewGroup box = (ViewGroup) home.findViewById(R.id.home_fol_cd).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof BadgeView && box.getChildAt(i).isShown()) {
                return true;
            }
        }
        return false;
    }

    private String lookStored(String userId) {
        // Returns the look time the server holds for the user, to compare with the one in
        // PublicTool.user.
        return call("/user/getUIVsersion", "userId", userId).optJSONObject("data").optString("lookFollowTime");
    }

    private int follows(String userId) {
        // Counts the rows of the user's follows on the server.
        return call("/follow/getFollow", "userId", userId).optJSONObject("data").optJSONArray("rows").length();
    }

    /** The list of the follow tab (the home page has a list of the same id). */
    private static RecyclerView feed(HomeActivity home) {
        // Fails with an AssertionError when the fragment manager holds no Follow fragment.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Follow) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no follow tab");
    }

    @Test
    public void theFollowTabShowsPostsOfTheUsersIFollowPageByPage() {
        HomeActivity home = home().get();
        // Before login, the follow tab sends the user to LoginActivity.
        tap(home, R.id.home_follow);
        next(home, LoginActivity.class);

        logIn("13800000006"); // follows 王姐 and 老周
        // Two posts come from a followed user and one from user 9, who is not followed and must
        // not appear.
        post("5", "王姐超市鸡蛋特价");
        post("5", "王姐超市大米特价");
        post("9", "老马烧饼买十送一"); // not followed
        tap(home, R.id.home_follow);
        RecyclerView list = feed(home);
        // The first page holds 5 posts with the newest, 王姐超市大米特价, on top; scrolling to the end
        // adds a second page for 7 in all.
        await("the first page", () -> list.getAdapter().getItemCount() == 5);
        View first = row(list, 0);
        assertEquals("王姐超市大米特价", text(first, R.id.promotion_list_content));
        assertEquals("王姐", text(first, R.id.tv_user_name));
        // Today's posts are timed with a "今天 " prefix and yesterday's with "昨天 ".
        assertTrue(text(first, R.id.promotion_list_time).startsWith("今天 "));
        scrollToEnd(list);
        await("the second page", () -> list.getAdapter().getItemCount() == 7);
        View last = row(list, 6);
        assertEquals("超市急需理货员2名，计件工资", text(last, R.id.promotion_list_content));
        assertTrue(text(last, R.id.promotion_list_time).startsWith("昨天 "));

        // After a new post and a look set an hour back, the pull reloads from page one: the count
        // falls back to 5, the new post is first, and the look time matches on the server.
        post("8", "老周梨园直销");
        lastLooked(60);
        ((SmartRefreshLayout) list.getParent()).autoRefresh(); // a pull also stores my look
        await("the refreshed feed", () -> list.getAdapter().getItemCount() == 5
                && "老周梨园直销".equals(text(row(list, 0), R.id.promotion_list_content))
                && PublicTool.user.getLookFollowTime().equals(lookStored("6")));
    }

    @Test
    public void anEmptyFeedOffersAReloadThatWorksEachTime() {
        logIn("13800000009"); // follows nobody
        HomeActivity home = home().get();
        tap(home, R.id.home_follow);
        View empty = home.findViewById(R.id.lin_noData);
        await("the empty feed", empty::isShown);
        // The reload tap is on the empty view; once the loading dialog is gone and the empty view
        // is still shown, that reload has finished.
        tap(home, R.id.nodata_refreshLayout);
        await("the empty feed again", () -> empty.isShown() && !dialog().isShowing());

        // Once user 9 follows user 5 on the server, the next reload must return that user's 3
        // posts and hide the empty view.
        call("/follow/insertFollow", "userId", "9", "followUserId", "5");
        tap(home, R.id.nodata_refreshLayout);
        await("王姐's posts", () -> feed(home).getAdapter().getItemCount() == 3 && !empty.isShown());
    }

    @Test
    public void theFeedSurvivesAFailedNextPageAndAFailedPull() {
        logIn("13800000006");
        post("5", "王姐超市鸡蛋特价");
        post("5", "王姐超市大米特价");
        HomeActivity home = home().get();
        tap(home, R.id.home_follow);
        RecyclerView list = feed(home);
        await("the first page", () -> list.getAdapter().getItemCount() == 5);
        // The port is kept so the new server takes the same address the app calls.
        int port = server.port();
        server.stop();
        // The next-page request fails while the server is down; scrolling up and down again must
        // ask for that page once more.
        scrollToEnd(list);
        pass(1000);
        server = StubServer.start(port); // starts from the seed again
        post("5", "王姐超市鸡蛋特价");
        post("5", "王姐超市大米特价");
        list.scrollBy(0, -100000);
        scrollToEnd(list);
        await("the second page", () -> list.getAdapter().getItemCount() == 7);

        // The same applies to a pull: the first fails, then a second autoRefresh must be accepted,
        // returning true, and reload page one.
        server.stop();
        SmartRefreshLayout pull = (SmartRefreshLayout) list.getParent();
        pull.autoRefresh();
        pass(1000);
        server = StubServer.start(port);
        assertTrue(pull.autoRefresh());
        await("the first page again", () -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aReloadAnsweredAfterTheScreenClosedIsDropped() {
        logIn("13800000006");
        // Follow is hosted alone in a plain FragmentActivity, with no home screen around it.
        ActivityController<FragmentActivity> started = Robolectric.buildActivity(FragmentActivity.class).setup();
        Follow follow = new Follow();
        started.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, follow).commitNow();
        RecyclerView list = follow.getView().findViewById(R.id.recyclerView);
        await("the feed", () -> list.getAdapter().getItemCount() == 5);
        follow.new UserReceiver().onReceive(app, new Intent(Follow.user_RECEIVED_FOLLOW)); // as the home screen does on new posts
        // The screen is destroyed before the reload's reply comes, and the test passes as long as
        // that late reply throws nothing.
        started.pause().stop().destroy();
        pass(1000);
    }

    @Test
    public void aRedDotTellsOfNewPostsByFollowedUsersUntilTheTabIsOpenedAndTheFeedMarksThem() {
        logIn("13800000006");
        // A look a day old makes recent posts of followed users count as unseen.
        lastLooked(24 * 60);
        ActivityController<HomeActivity> started = home();
        HomeActivity home = started.get();
        await("the red dot", () -> redDot(home));

        tap(home, R.id.home_follow);
        RecyclerView list = feed(home);
        // Opening the tab clears the dot and stores the look time on the server.
        await("the look stored", () -> !redDot(home) && list.getAdapter().getItemCount() == 5
                && PublicTool.user.getLookFollowTime().equals(lookStored("6")));

        tap(home, R.id.home_index);
        post("8", "老周梨园今天开园");
        // The look is set 2 minutes back so the new post, timed to the minute, falls after it.
        lastLooked(2);
        started.pause().stop().restart().start().resume(); // back on the home page from another screen
        await("the red dot and the reloaded feed", () -> redDot(home)
                && "老周梨园今天开园".equals(text(row(list, 0), R.id.promotion_list_content)));
        // Only the post made after the last look is marked new.
        assertTrue(isNew(row(list, 0)));
        assertFalse(isNew(row(list, 1)));
        tap(home, R.id.home_follow);
        await("the red dot cleared", () -> !redDot(home));
    }

    @Test
    public void myFollowsListsThemAndAConfirmedUnfollowRemovesTheRow() {
        logIn("13800000006");
        HomeActivity home = home().get();
        tap(home, R.id.home_follow);
        tap(home, R.id.search_follow_ps);
        MyFollowListActivity mine = next(home, MyFollowListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        await("my follows", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("老周", text(row(list, 0), R.id.tv_user_name));

        // The unfollow button asks first, and 否 leaves the server count at 2.
        tap(row(list, 0).findViewById(R.id.tv_user_follow));
        assertTrue(dialogText().contains("是否要取消关注？"));
        press("否");
        assertEquals(2, follows("6"));
        tap(row(list, 0).findViewById(R.id.tv_user_follow));
        press("是");
        // 老周 was row 0, so 王姐 moves up after the removal; removing her as well leaves the empty
        // view.
        await("the row removed", () -> list.getAdapter().getItemCount() == 1 && toasted("已取消关注"));
        assertEquals("王姐", text(row(list, 0), R.id.tv_user_name));
        assertEquals(1, follows("6"));
        tap(row(list, 0).findViewById(R.id.tv_user_follow));
        press("是");
        await("the empty list", () -> mine.findViewById(R.id.lin_noData).isShown());
        assertEquals(0, follows("6"));
    }

    @Test
    public void aPullOfMyFollowsAfterAFailedOneBringsTheNewFollow() {
        logIn("13800000006");
        MyFollowListActivity mine = launch(MyFollowListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        await("my follows", () -> list.getAdapter().getItemCount() == 2);
        // The follow of user 9 is added through the server inside pullAfterAFailedOne; the list
        // then has 3 rows with 老马 first.
        pullAfterAFailedOne(mine.findViewById(R.id.refreshLayout),
                () -> call("/follow/insertFollow", "userId", "6", "followUserId", "9"));
        await("老马 among my follows", () -> list.getAdapter().getItemCount() == 3
                && "老马".equals(text(row(list, 0), R.id.tv_user_name)));
    }

    @Test
    public void usersFoundByNameCanBeFollowedAndThenShowInMyFollows() {
        logIn("13800000006");
        ActivityController<MyFollowListActivity> mine = Robolectric.buildActivity(MyFollowListActivity.class).setup();
        RecyclerView myList = mine.get().findViewById(R.id.recyclerView);
        await("my follows", () -> myList.getAdapter().getItemCount() == 2);
        tap(mine.get(), R.id.search_follow_ps);
        AddFollowListActivity add = next(mine.get(), AddFollowListActivity.class);
        // The list screen is stopped while the search screen is in front and restarted once it
        // finishes, which brings the new follow in.
        mine.pause().stop();
        RecyclerView found = add.findViewById(R.id.recyclerView);
        // Eleven users are listed before any search.
        await("the users", () -> found.getAdapter().getItemCount() == 11);
        type(add, R.id.search_ed, "老马");
        tap(add, R.id.search_tv);
        await("the user found", () -> found.getAdapter().getItemCount() == 1
                && "老马".equals(text(row(found, 0), R.id.tv_user_name)));
        tap(row(found, 0).findViewById(R.id.tv_user_follow));
        // A followed user leaves the results, so the single row drops to 0 and the server count
        // rises from 2 to 3.
        await("the follow", () -> found.getAdapter().getItemCount() == 0 && toasted("关注成功"));
        assertEquals(3, follows("6"));

        type(add, R.id.search_ed, "王姐"); // followed already
        tap(add, R.id.search_tv);
        await("王姐", () -> found.getAdapter().getItemCount() == 1);
        tap(row(found, 0).findViewById(R.id.tv_user_follow));
        await("the refusal", () -> toasted("您已经关注过王姐了"));
        // Following someone already followed shows a refusal and keeps the row.
        assertEquals(1, found.getAdapter().getItemCount());

        add.finish(); // back
        mine.restart().start().resume();
        await("老马 among my follows", () -> myList.getAdapter().getItemCount() == 3
                && "老马".equals(text(row(myList, 0), R.id.tv_user_name)));
    }

    @Test
    public void twoUsersFollowedBeforeEitherIsAnsweredLeaveWithTheirOwnRows() {
        logIn("13800000006");
        AddFollowListActivity add = launch(AddFollowListActivity.class);
        RecyclerView found = add.findViewById(R.id.recyclerView);
        await("the users", () -> found.getAdapter().getItemCount() == 11);
        // The third name is read first, because following the first two rows removes them and
        // moves it to the top.
        String third = text(row(found, 2), R.id.tv_user_name);
        // Both taps are made inside holding, before either follow is answered; each answer must
        // remove its own row, leaving 9 rows and 4 follows.
        holding("db", () -> {
            tap(row(found, 0).findViewById(R.id.tv_user_follow));
            tap(row(found, 1).findViewById(R.id.tv_user_follow));
            return null;
        });
        await("both follows", () -> found.getAdapter().getItemCount() == 9 && follows("6") == 4);
        assertEquals(third, text(row(found, 0), R.id.tv_user_name));
    }

    @Test
    public void theUserSearchWorksAgainAfterAFailedOne() {
        AddFollowListActivity add = launch(AddFollowListActivity.class);
        RecyclerView found = add.findViewById(R.id.recyclerView);
        await("the users", () -> found.getAdapter().getItemCount() == 11);
        int port = server.port();
        server.stop();
        type(add, R.id.search_ed, "老马");
        tap(add, R.id.search_tv);
        // The first search fails while the server is down, and the same tap after the restart must
        // run it again.
        pass(500);
        server = StubServer.start(port);
        tap(add, R.id.search_tv);
        await("the user found", () -> found.getAdapter().getItemCount() == 1
                && "老马".equals(text(row(found, 0), R.id.tv_user_name)));
    }

    @Test
    public void aProfilesPostsLoadAgainAfterAFailedPullAndAFailedPage() {
        // Six posts by user 5 make the profile need a second page: 5 rows at first, 7 after it.
        for (int i = 1; i <= 6; i++) {
            post("5", "王姐超市第" + i + "批特价");
        }
        UserDataShowActivity profile = launch(UserDataShowActivity.class, "userId", "5", "userName", "王姐");
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        await("the first page", () -> list.getAdapter().getItemCount() == 5);

        int port = server.port();
        server.stop();
        // Both the pull and the next page are asked for while the server is down.
        assertTrue(((SmartRefreshLayout) list.getParent()).autoRefresh()); // the pull fails
        pass(500);
        scrollToEnd(list); // and so does the next page
        pass(500);
        server = StubServer.start(port); // it starts from its seed again
        for (int i = 1; i <= 6; i++) {
            post("5", "王姐超市第" + i + "批特价");
        }
        // Scrolling back up and down again asks for the second page anew.
        list.scrollBy(0, -100000);
        scrollToEnd(list);
        await("the second page", () -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void aUsersProfileFollowButtonShowsAndChangesTheStoredState() {
        UserDataShowActivity anonymous = launch(UserDataShowActivity.class, "userId", "5", "userName", "王姐");
        // Without a login, the follow button on a profile is hidden.
        assertFalse(anonymous.findViewById(R.id.tv_user_follow).isShown());

        logIn("13800000006");
        HomeActivity home = home().get();
        tap(home, R.id.home_follow);
        RecyclerView list = feed(home);
        await("the feed", () -> list.getAdapter().getItemCount() > 0);
        View post = row(list, 0);
        assertEquals("王姐", text(post, R.id.tv_user_name));
        // Tapping the author's name in the feed opens that user's profile.
        tap(post.findViewById(R.id.tv_user_name));
        UserDataShowActivity profile = next(home, UserDataShowActivity.class);
        assertEquals("王姐", text(profile, R.id.tv_user_name));
        // The button reads 取消关注 while the user is followed and 关注 otherwise; each tap switches it
        // and moves the server count between 1 and 2.
        await("following", () -> text(profile, R.id.tv_user_follow).equals("取消关注"));
        tap(profile, R.id.tv_user_follow);
        await("unfollowed", () -> text(profile, R.id.tv_user_follow).equals("关注") && toasted("已取消关注"));
        assertEquals(1, follows("6"));
        tap(profile, R.id.tv_user_follow);
        await("followed", () -> text(profile, R.id.tv_user_follow).equals("取消关注") && toasted("关注成功"));
        assertEquals(2, follows("6"));
    }
}
