package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.StubServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The moves the shop and goods tests share: home, lists, pictures and the picture store. */
abstract class ShopTestSupport extends AppTestBase {

    /** The home screen past the first-launch notice, once the store client and a position fix exist. */
    HomeActivity home() {
        HomeActivity home = openHome();
        await("the store client", () -> PublicTool.oss != null);
        return home;
    }

    /** Logs in, opens the home screen and taps the "我的" tab. */
    HomeActivity personal(String phone) {
        logIn(phone);
        HomeActivity home = home();
        tap(home, R.id.home_personal);
        return home;
    }

    /** The list of a screen once it holds at least the given number of rows. */
    RecyclerView rows(Activity screen, int atLeast) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(atLeast + " rows", () -> list.getAdapter().getItemCount() >= atLeast);
        return list;
    }

    /**
     * Searches a list screen for the word while the server is down; once that failed search has
     * ended another may start, and it runs against the server started again on its port.
     */
    void searchAfterAFailedOne(Activity screen, String word) {
        SmartRefreshLayout pull = screen.findViewById(R.id.refreshLayout);
        int port = server.port();
        server.stop();
        type(screen, R.id.search_ed, word);
        tap(screen, R.id.search_tv);
        await("the failed search to end", pull::autoRefresh);
        server = StubServer.start(port);
    }

    /** Lays a list out tall enough for all its rows. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Every text a row shows. */
    static String rowText(RecyclerView list, int position) {
        layOut(list);
        return String.join("|", texts(list.findViewHolderForAdapterPosition(position).itemView));
    }

    /** The text of one view in every laid-out row of a list. */
    List<String> column(RecyclerView list, int id) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            out.add(row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A view of one row (the list laid out as in column). */
    View cell(RecyclerView list, int position, int id) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls a list, laid out in a short window, to its end: the load-more gesture. */
    void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The HTTP status of an object in the picture store's bucket. */
    int stored(String key) {
        return pictureStatus(server.url() + "/zhaoxiantong/" + key);
    }

    private HttpServer refusingStore;

    /**
     * Points the app's picture-store client at a store that turns its credentials away, as the
     * picture store does once they have expired; new ones come from the backend's token service.
     */
    void credentialsExpire() throws IOException {
        refusingStore = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusingStore.createContext("/", ex -> {
            byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>InvalidAccessKeyId</Code>"
                    + "<Message>The OSS Access Key Id you provided does not exist in our records.</Message>"
                    + "</Error>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            ex.sendResponseHeaders(403, xml.length);
            ex.getResponseBody().write(xml);
            ex.close();
        });
        refusingStore.start();
        String endpoint = PublicTool.ossEndpoint;
        PublicTool.ossEndpoint = "http://127.0.0.1:" + refusingStore.getAddress().getPort();
        PublicTool.goOss("STS.expired", "expired", "expired");
        // the client made with new credentials goes to the real store again
        PublicTool.ossEndpoint = endpoint;
    }

    @After
    public void stopRefusingStore() {
        if (refusingStore != null) {
            refusingStore.stop(0);
        }
    }

    /** Puts an object into the picture store, as an earlier upload would have. */
    void store(String key) {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/zhaoxiantong/" + key)
                .put(okhttp3.RequestBody.create(null, new byte[]{1, 2, 3})).build()).execute()) {
            assertEquals(200, r.code());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
