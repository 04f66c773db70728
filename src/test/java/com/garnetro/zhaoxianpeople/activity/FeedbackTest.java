/*
 * Tests feedback end to end: a user sends it from the Personal tab, the backend stores it, and the
 * operator reads it through the tools menu. personal() logs in only when a phone is given, stores
 * firstApp so the home screen opens without its first-launch notice, and opens the Personal tab.
 * feedbackCount reads the backend's total, which starts at 1 from the seed. showing checks every
 * open dialog, not only the latest one.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.StubServer;

/**
 * Feedback: sent from Personal (意见反馈), stored by the backend, read by the operator in the
 * feedback list of the tools menu.
 */
public class FeedbackTest extends AppTestBase {

    @Test
    public void sentFeedbackIsStoredAndShowsInTheOperatorsList() throws Exception {
        HomeActivity home = personal("13800000006");
        tap(home, R.id.addfeedback);
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        tap(feedback, R.id.release);
        // With an empty content field, the send button shows this prompt instead of sending.
        assertTrue(showing("写出你给我们的意见建议吧；让我们做得更好"));
        type(feedback, R.id.content, "村口的公交站牌看不清了");
        tap(feedback, R.id.release);
        // While the request runs, the progress dialog carries 提交中....
        assertTrue(texts(dialogView(feedback)).contains("提交中..."));
        await("the reply", feedback::isFinishing);
        assertTrue(toasted("感谢您的反馈"));
        // The seed holds one feedback, so one send makes two.
        assertEquals(2, feedbackCount());

        HomeActivity operator = personal("13800000001");
        tap(operator, R.id.user_zxt_do);
        press("意见反馈");
        FeedbackListActivity list = next(operator, FeedbackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("the feedback list", () -> rows.getAdapter().getItemCount() == 2);
        // Rows only get view holders once they are measured and laid out. The phone-sized 1080 by
        // 1920 area is tall enough for both rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Position 0 is the newest entry, the one just sent.
        List<String> newest = texts(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(newest.toString(), newest.contains("村民小明") && newest.contains("村口的公交站牌看不清了"));
        assertTrue(texts(rows.findViewHolderForAdapterPosition(1).itemView).contains("希望增加更多公交线路"));
    }

    @Test
    public void feedbackWithoutLoggingInAsksForTheLoginAndSendsNothing() throws Exception {
        HomeActivity home = personal(null);
        tap(home, R.id.addfeedback);
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        type(feedback, R.id.content, "没有登录也想提意见");
        tap(feedback, R.id.release);
        assertTrue(showing("请先登录"));
        // The screen stays open and the total stays at the seed's 1.
        assertFalse(feedback.isFinishing());
        assertEquals(1, feedbackCount());
    }

    @Test
    public void theFeedbackListSurvivesAFailedPull() {
        HomeActivity operator = personal("13800000001");
        tap(operator, R.id.user_zxt_do);
        press("意见反馈");
        RecyclerView rows = next(operator, FeedbackListActivity.class).findViewById(R.id.recyclerView);
        await("the feedback list", () -> rows.getAdapter().getItemCount() == 1);
        int port = server.port();
        server.stop();
        // The refresh layout is the list's direct parent.
        SmartRefreshLayout pull = (SmartRefreshLayout) rows.getParent();
        pull.autoRefresh();
        // The pull fails against the stopped server, and the pause lets that failure finish.
        pass(1000);
        server = StubServer.start(port);
        // This insert goes to the restarted server, so a working refresh shows the seed plus this
        // one, two rows in all.
        call("/feedback/insertFeedback", "userId", "7", "content", "村里的路灯坏了");
        // A true result shows that a new refresh could start after the failed one.
        assertTrue(pull.autoRefresh());
        await("the new feedback", () -> rows.getAdapter().getItemCount() == 2);
    }

    /** Logs in (unless phone is null), opens the home screen and its Personal tab. */
    private HomeActivity personal(String phone) {
        if (phone != null) {
            logIn(phone);
        }
        // firstApp = "1" is the value the first-launch notice leaves behind, as HomeActivityTest
        // shows, so the notice is skipped.
        PublicTool.saveData2SP("firstApp", "1", app);
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.home_personal);
        return home;
    }

    private int feedbackCount() throws Exception {
        // The data field is itself a JSON string, so it is parsed a second time to reach total.
        return new JSONObject(call("/feedback/getFeedbackList").getString("data")).getInt("total");
    }

    /**
     * Whether a dialog now showing carries the text. A notice from an earlier test's timer may lie
     * on top of the latest dialog, so all showing dialogs are looked at.
     */
    private static boolean showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Joining all texts of the dialog's window lets a phrase match in any of its views.
            if (d.isShowing() && String.join("\n", texts(d.getWindow().getDecorView())).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
