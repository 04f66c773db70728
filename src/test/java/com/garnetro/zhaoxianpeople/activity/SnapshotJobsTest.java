/*
 * Drives the snapshot-post screens against the test server: publishing a post with its checks and
 * photos, the feed with likes, comments and likers, the message list and the home badge, comment
 * sorting and reply threads, and lists whose next page loads on a retry after a failed attempt.
 * Each test seeds data through server calls, logs in by phone number, then taps through the
 * activities and checks both what the views show and the rows the server returns. The private
 * helpers at the end find the badge, add batches of comments, replies and likers so that a list
 * spills past its first page, read server rows, and submit the comment dialog.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;




/** Issue 12: 随手拍 snapshot posts, their likes, comments, replies and the messages about them. */
public class SnapshotJobsTest extends AppTestBase {

    @Test
    public void aUserPublishesASnapshotWithPhotosAndSeesItInTheList() throws Exception {
        logIn("13800000006");
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.takingpshand_la);
        TakingPsHandActivity form = next(home, TakingPsHandActivity.class);

        // The hint link shows the posting rules before any check on the form runs.
        tap(form, R.id.takingPsHand_tishi);
        assertEquals("1、不准发布促销、营销、广告类的信息（请移步到促销模块）；\n2、不准发布违反法律和诬陷他人的信息；\n"
                + "3、违反以上任意一条平台有权利删除信息并禁言该发布者！", tip(form));
        // Each release tap stops at the first failing check, in this order: empty content, then
        // emoji, then no photo. The content with the flower emoji is therefore refused before the
        // photo check is reached.
        tap(form, R.id.release);
        assertEquals("请写出你想说的", tip(form));
        type(form, R.id.content, "梨花开了🌸");
        tap(form, R.id.release);
        assertEquals("不允许输入表情符号！", tip(form));
        type(form, R.id.content, "梨花开了，满园雪白");
        tap(form, R.id.release);
        assertEquals("请至少拍一张照片", tip(form));

        // Three picks fill every thumbnail slot, which is why a fourth tap on the add-photo view
        // is refused with the three-picture limit.
        for (int i = 0; i < 3; i++) {
            pickPhoto(form);
        }
        await("three thumbnails", () -> form.findViewById(R.id.pic_2).getVisibility() == View.VISIBLE);
        tap(form, R.id.promotion_photo_view);
        assertEquals("最多选3张图片", tip(form));
        // Tapping a thumbnail opens a dialog whose delete entry hides that slot, so the post goes
        // out with two pictures and the server row below holds 2 URLs.
        tap(form, R.id.pic_2);
        tap(find(dialogView(form), "删除这张图片"));
        assertEquals(View.GONE, form.findViewById(R.id.pic_2).getVisibility());

        tap(form, R.id.release);
        await("the snapshot is published", form::isFinishing);
        assertTrue(toasted("发布成功"));
        // The server list returns the new post as row 0, and its userId must be 6, the account
        // logged in at the top of the test.
        JSONObject post = call("/takingpshand/getTakingpshandList").getJSONObject("data")
                .getJSONArray("rows").getJSONObject(0);
        assertEquals("梨花开了，满园雪白", post.getString("content"));
        assertEquals(6, post.getLong("userId"));
        String[] pics = post.getString("pics").split(",");
        assertEquals(2, pics.length);
        for (String pic : pics) {
            // Each stored URL sits under the OSS endpoint's takingpshPic folder, and fetching it
            // must answer HTTP 200, so the picture really reached storage.
            assertTrue(pic, pic.startsWith(PublicTool.ossEndpoint + "/zhaoxiantong/takingpshPic/"));
            assertEquals(200, pictureStatus(pic));
        }

        tap(home, R.id.homepage_takingHand);
        TakingPsHandListActivity list = next(home, TakingPsHandListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Four rows are the three seeded posts that the next test counts, plus the new one.
        await("the list", () -> rows.getAdapter().getItemCount() == 4);
        View mine = row(rows, 0);
        assertEquals("梨花开了，满园雪白", text(mine, R.id.promotion_list_content));
        assertTrue(text(mine, R.id.promotion_list_time).startsWith("今天 "));
        // The row shows only its first picture view even though the post has two pictures.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.promotion_list_img1).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.promotion_list_img2).getVisibility());
    }

    @Test
    public void theListShowsEveryPostWithItsPhotosLikesCommentsAndLikers() throws Exception {
        // Without a login the snapshot tile leads to the login screen; after logIn, the same tap
        // opens the list.
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.homepage_takingHand);
        next(home, LoginActivity.class);
        logIn("13800000005");
        tap(home, R.id.homepage_takingHand);
        TakingPsHandListActivity list = next(home, TakingPsHandListActivity.class);
        assertEquals("随手拍", text(list, R.id.title_name));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Three seeded posts are shown newest first, so the oldest, from yesterday, is row 2.
        await("every post", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("村口的路修好了，给村里点赞", text(row(rows, 0), R.id.promotion_list_content));
        assertTrue(text(row(rows, 2), R.id.promotion_list_time).startsWith("昨天 "));
        View post = row(rows, 1);
        assertEquals("赵州桥的夕阳真美", text(post, R.id.promotion_list_content));
        // Post 100 starts with one like, two comments and heat 3. The unlike below drops the like
        // count to 0 and the heat to 2℃.
        assertEquals("1人觉得很赞", text(post, R.id.pn_tv));
        assertEquals("2条评论回复", text(post, R.id.say_tv));
        assertEquals("3℃", text(post, R.id.hotnum_tv));

        // Tapping the first image opens the viewer with its counter at 2/2, the last of the post's
        // two pictures.
        tap(post.findViewById(R.id.promotion_list_img1));
        InfPhotoViewActivity photos = next(list, InfPhotoViewActivity.class);
        assertEquals("2/2", text(photos, R.id.photo_view_ptv));

        // The logged-in account is the post's one liker, so the first tap removes the like and
        // empties the server's liker list, and the second tap adds it back.
        tap(post.findViewById(R.id.pn_iv));
        await("unliked", () -> text(post, R.id.pn_tv).equals("0人觉得很赞"));
        assertEquals("2℃", text(post, R.id.hotnum_tv));
        assertEquals(0, likers("100").length());
        tap(post.findViewById(R.id.pn_iv));
        await("liked again", () -> text(post, R.id.pn_tv).equals("1人觉得很赞"));

        // Submitting the dialog raises the comment count from 2 to 3. The server returns the new
        // comment first, with userId 5, the account logged in above.
        tap(post.findViewById(R.id.say_iv));
        assertEquals("评论/回复", texts(dialogView(list)).get(0));
        answer(list, "真好看");
        await("the comment counted", () -> text(post, R.id.say_tv).equals("3条评论回复"));
        JSONArray comments = call("/takingpshand/getTHandSayLs", "takinghandId", "100")
                .getJSONObject("data").getJSONArray("rows");
        assertEquals("真好看", comments.getJSONObject(0).getString("content"));
        assertEquals(5, comments.getJSONObject(0).getLong("userId"));

        // The comment area opens the full comment list and passes the post id "100" as the "id"
        // extra.
        tap(post.findViewById(R.id.say_la));
        assertEquals("100", next(list, TakingHPSayListActivity.class).getIntent().getStringExtra("id"));

        tap(post.findViewById(R.id.pn_la));
        PriseUserListActivity likers = next(list, PriseUserListActivity.class);
        assertEquals("所有点赞人", text(likers, R.id.title_name));
        RecyclerView people = likers.findViewById(R.id.recyclerView);
        await("who liked", () -> people.getAdapter().getItemCount() == 1);
        assertEquals("王姐", text(row(people, 0), R.id.tv_user_name));
        assertTrue(text(row(people, 0), R.id.tv_time).startsWith("今天 "));
        // The avatar is checked through the next started intent, which must target
        // PhotoViewActivity.
        tap(row(people, 0).findViewById(R.id.iv_avatar));
        assertEquals(PhotoViewActivity.class.getName(),
                shadowOf(likers).getNextStartedActivity().getComponent().getClassName());
        // The liker's profile lists that user's own posts, which here is a single post.
        tap(row(people, 0).findViewById(R.id.go_user_homr));
        UserDataShowActivity profile = next(likers, UserDataShowActivity.class);
        assertEquals("王姐", text(profile, R.id.tv_user_name));
        RecyclerView theirPosts = profile.findViewById(R.id.recyclerView);
        await("the liker's posts", () -> theirPosts.getAdapter().getItemCount() == 1);
    }

    @Test
    public void messagesToMeAreReadRepliedToAndOpenTheirPostAndTheBadgeClears() throws Exception {
        // Two other users like and comment on post 100, which belongs to account 6 logged in next;
        // these two entries are behind the badge count of "2".
        call("/takingpshand/insertTHandSPrise", "id", "100", "userId", "8");
        call("/takingpshand/insertTHandSay", "takinghandId", "100", "userId", "9", "content", "太美了");
        // The seeded comment's id is kept so that replies to it can be read from the server later.
        String says = rows("/takingpshand/getTHandSayLs", "takinghandId", "100").getJSONObject(0).getString("id");
        logIn("13800000006");
        // The controller is kept so the home screen can be paused and stopped by hand, then
        // brought back at the end, when the badge is refreshed.
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = started.get();
        await("the badge", () -> badge(home) != null && badge(home).getVisibility() == View.VISIBLE);
        assertEquals("2", badge(home).getText().toString());

        tap(home, R.id.home_personal);
        tap(home, R.id.user_tskinghand);
        TakingPsHandListActivity messages = next(home, TakingPsHandListActivity.class);
        // Home is paused and stopped, as if the message screen covered it.
        started.pause().stop();
        assertEquals("随手拍消息", text(messages, R.id.title_name));
        RecyclerView rows = messages.findViewById(R.id.recyclerView);
        // Four messages, with the two new ones first: the comment at row 0, then the like at row
        // 1.
        await("the messages", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals("对我说了：太美了", text(row(rows, 0), R.id.promotion_list_content));
        assertEquals("老周", text(row(rows, 1), R.id.tv_user_name));
        assertEquals("对我说了：赞了你的随手拍", text(row(rows, 1), R.id.promotion_list_content));
        assertTrue(text(row(rows, 1), R.id.promotion_list_time).startsWith("今天 "));

        // Replying from a message posts a reply under that comment. The server's reply row names
        // the commenter being answered in gSayuName.
        tap(row(rows, 0).findViewById(R.id.gosay));
        answer(messages, "谢谢老马");
        await("the reply", () -> replies(says).length() == 1);
        assertEquals("谢谢老马", replies(says).getJSONObject(0).getString("content"));
        assertEquals("老马", replies(says).getJSONObject(0).getString("gSayuName"));

        // The post area of the like message opens the list again, this time holding only that one
        // post.
        tap(row(rows, 1).findViewById(R.id.thPs));
        TakingPsHandListActivity one = next(messages, TakingPsHandListActivity.class);
        RecyclerView onlyPost = one.findViewById(R.id.recyclerView);
        await("the post", () -> onlyPost.getAdapter().getItemCount() == 1);
        assertEquals("赵州桥的夕阳真美", text(row(onlyPost, 0), R.id.promotion_list_content));

        // Returning to home after the messages were opened hides the badge.
        started.restart().start().resume();
        await("the badge cleared", () -> badge(home).getVisibility() == View.GONE);
    }

    @Test
    public void commentsSortByTimeOrLikesAndAreLikedAndRepliedToInTheirThreads() throws Exception {
        // A new comment from user 8 is newer than the seeded one, so time order puts it first. It
        // has no replies, so its reply-count area is hidden.
        call("/takingpshand/insertTHandSay", "takinghandId", "100", "userId", "8", "content", "在哪个位置拍的");
        logIn("13800000006");
        TakingHPSayListActivity screen = launch(TakingHPSayListActivity.class, "id", "100");
        assertEquals("所有评论回复", text(screen, R.id.title_name));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        await("by time", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("在哪个位置拍的", text(row(rows, 0), R.id.promotion_list_content));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.say_num_la).getVisibility());

        // Switching the sort to heat puts the seeded comment, which has one reply, at the top.
        tap(screen, R.id.search_typename);
        choose("按热度");
        await("by likes and replies", () -> "拍得真好".equals(text(row(rows, 0), R.id.promotion_list_content)));
        View comment = row(rows, 0);
        assertEquals("按热度", text(screen, R.id.search_typename));
        assertEquals("1条回复", text(comment, R.id.say_tv));

        // Liking the comment sets its count to "1". A reply from the list raises its reply count
        // from 1 to 2 without leaving the screen.
        tap(comment.findViewById(R.id.pn_iv));
        await("the comment liked", () -> text(comment, R.id.pn_tv).equals("1"));
        tap(comment.findViewById(R.id.gosay));
        answer(screen, "傍晚六点左右");
        await("the reply counted", () -> text(comment, R.id.say_tv).equals("2条回复"));

        // The thread screen's title repeats the reply count, and the thread holds two replies, the
        // seeded one first.
        tap(comment.findViewById(R.id.say_num_la));
        TakingHPSaySListActivity thread = next(screen, TakingHPSaySListActivity.class);
        assertEquals("2条回复", text(thread, R.id.title_name));
        RecyclerView replies = thread.findViewById(R.id.recyclerView);
        await("the thread", () -> replies.getAdapter().getItemCount() == 2);
        View first = row(replies, 0);
        assertEquals("回复  王姐：谢谢王姐", text(first, R.id.promotion_list_content));
        tap(first.findViewById(R.id.pn_iv));
        await("the reply liked", () -> text(first, R.id.pn_tv).equals("1"));
        // Answering a reply inside the thread reloads it, so the new reply appears as row 2,
        // addressed to the author of the reply that was answered.
        tap(first.findViewById(R.id.gosay));
        answer(thread, "好的");
        await("the thread reloaded", () -> replies.getAdapter().getItemCount() == 3);
        assertEquals("回复  村民小明：好的", text(row(replies, 2), R.id.promotion_list_content));
        // The reply's target name opens that user's profile with userId "6".
        tap(row(replies, 2).findViewById(R.id.gos_user_name));
        assertEquals("6", next(thread, UserDataShowActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedNextPageOfCommentsComesOnTheNextTryAndACommenterWithoutAPictureShowsThePlaceholder() {
        // Five extra comments fill a first page of 5 rows and push the seeded heat comment onto
        // the next page. NATIVE graphics mode lets the pictures be drawn so the placeholder check
        // can run.
        addComments();
        logIn("13800000006");
        TakingHPSayListActivity screen = launch(TakingHPSayListActivity.class, "id", "100");
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        await("the first page", () -> rows.getAdapter().getItemCount() == 5);
        // The helper gets a step that adds the five comments again and removes user 5's picture,
        // and 6 as the item count expected once the page arrives. Row 5 is then the seeded
        // comment, and its author shows the placeholder.
        nextPageAfterAFailedOne(rows, () -> {
            addComments();
            withoutPicture(5);
        }, 6);
        assertEquals("拍得真好", text(row(rows, 5), R.id.promotion_list_content));
        await("王姐 without a picture", () -> placeholderShown(row(rows, 5)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedNextPageOfRepliesComesOnTheNextTryAndAReplierWithoutAPictureShowsThePlaceholder() {
        // Five replies are added under comment 110, and "num" 6 is the reply count passed to the
        // thread screen.
        addReplies();
        logIn("13800000006");
        TakingHPSaySListActivity thread = launch(TakingHPSaySListActivity.class, "id", "110", "num", "6");
        RecyclerView rows = thread.findViewById(R.id.recyclerView);
        await("the first page", () -> rows.getAdapter().getItemCount() == 5);
        nextPageAfterAFailedOne(rows, () -> {
            addReplies();
            withoutPicture(9);
        }, 6);
        // Row 5 is the newest reply, from user 9, whose picture is removed in the retry step.
        assertEquals("回复  王姐：我也去", text(row(rows, 5), R.id.promotion_list_content));
        await("老马 without a picture", () -> placeholderShown(row(rows, 5)));
    }

    @Test
    public void aFailedNextPageOfLikersComesOnTheNextTry() {
        // Ten new likers and the seeded one make eleven, one more than the first page of 10. The
        // seeded, oldest like lands at row 10 on the second page.
        addLikers();
        PriseUserListActivity likers = launch(PriseUserListActivity.class, "id", "100");
        RecyclerView rows = likers.findViewById(R.id.recyclerView);
        await("the first page", () -> rows.getAdapter().getItemCount() == 10);
        nextPageAfterAFailedOne(rows, this::addLikers, 11);
        assertEquals("王姐", text(row(rows, 10), R.id.tv_user_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMessageFromAUserWithoutAPictureShowsThePlaceholderWhenTheListIsPulledAgain() {
        call("/takingpshand/insertTHandSPrise", "id", "100", "userId", "8");
        call("/takingpshand/insertTHandSay", "takinghandId", "100", "userId", "9", "content", "太美了");
        logIn("13800000006");
        // Type "2" opens the list as the message list rather than the feed.
        TakingPsHandListActivity messages = launch(TakingPsHandListActivity.class, "type", "2");
        RecyclerView rows = messages.findViewById(R.id.recyclerView);
        await("the messages", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals("老周", text(row(rows, 1), R.id.tv_user_name));
        // The picture is removed after the first load, so only the pull-to-refresh started by
        // autoRefresh can show the placeholder on the like message in row 1.
        withoutPicture(8);
        ((SmartRefreshLayout) messages.findViewById(R.id.refreshLayout)).autoRefresh();
        await("老周 without a picture", () -> placeholderShown(row(rows, 1)));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The badge the home page lays over its 随手拍 tile, once there is one. */
    private static BadgeView badge(HomeActivity home) {
        // The badge is a sibling of the tile inside the tile's parent. The loop returns the first
        // BadgeView child, or null before one exists, which is why the badge wait checks for null
        // first.
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.homepage_takingHand).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) frame.getChildAt(i);
            }
        }
        return null;
    }

    /** Five more comments on 村民小明's post, so that 王姐's comment of the seed is on a second page. */
    private void addComments() {
        // All five come from user 8 and are newer than the seeded comments, so by time they fill
        // the first page.
        for (int i = 1; i <= 5; i++) {
            call("/takingpshand/insertTHandSay", "takinghandId", "100", "userId", "8", "content", "第" + i + "条评论");
        }
    }

    /** Five more replies under 王姐's comment; the last one is 老马's. */
    private void addReplies() {
        // Four replies come from user 8 and the fifth from user 9. Each answers user 5 under
        // comment 110, and the last insert is the newest.
        for (int i = 1; i <= 4; i++) {
            call("/takingpshand/insertTHandSaySay", "takinghandId", "100", "pId", "110", "userId", "8",
                    "goSayuId", "5", "content", "第" + i + "条回复");
        }
        call("/takingpshand/insertTHandSaySay", "takinghandId", "100", "pId", "110", "userId", "9",
                "goSayuId", "5", "content", "我也去");
    }

    /** Every other user likes the post too: eleven likers with 王姐, the first, on a second page. */
    private void addLikers() {
        // User 5 is skipped because that account already likes post 100 in the seed, so the loop
        // adds ten likes.
        for (int user = 1; user <= 11; user++) {
            if (user != 5) {
                call("/takingpshand/insertTHandSPrise", "id", "100", "userId", String.valueOf(user));
            }
        }
    }

    private JSONArray likers(String post) {
        return rows("/takingpshand/getTHandSPriseLs", "takinghandId", post);
    }

    private JSONArray replies(String comment) {
        return rows("/takingpshand/getTHandSaySLs", "pId", comment);
    }

    /**
     * A JSONException is turned into an AssertionError, so callers, including the wait conditions,
     * need not handle the checked exception.
     */
    private JSONArray rows(String path, String... form) {
        try {
            return call(path, form).getJSONObject("data").getJSONArray("rows");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes into the screen's comment/reply dialog and submits it. */
    private void answer(Activity screen, String words) {
        ((MaterialDialog) dialogOn(screen)).getInputEditText().setText(words);
        // The dialog from dialogOn is cast to MaterialDialog to fill its input field, and the
        // submit button is found by its label.
        tap(find(dialogView(screen), "提交"));
    }

}
