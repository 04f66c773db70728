package com.garnetro.zhaoxianpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.garnetro.zhaoxianpeople.activity.HomeActivity;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.StubServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the app under Robolectric against its own backend stand-in (stubs/server), started on a
 * free loopback port for each test, and gives the tests the few moves a user makes: start a
 * screen, type, tap, answer a dialog, wait for the server's reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Plain password of every user the stand-in seeds. */
    protected static final String PASSWORD = "123456";
    /** Values PublicTool and MyApplication hold before anything ran; set back before each test. */
    private static Map<Field, Object> startValues;

    protected StubServer server;
    protected Application app;
    private Set<Thread> threadsBefore;

    /** A test may run the app against the server its settings name instead (the start does). */
    protected boolean ownServer() {
        return true;
    }

    @Before
    public void startApp() throws Exception {
        threadsBefore = Thread.getAllStackTraces().keySet();
        resetSharedState();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE);
        if (ownServer()) {
            server = StubServer.start(0);
            PublicTool.ip = server.url();
            PublicTool.ossEndpoint = server.url();
        }
    }

    @After
    @SuppressWarnings({"deprecation", "removal"})
    public void stopApp() {
        // The app's own timers and threads (new Timer(), new Thread()) run in real time and would
        // post to the next test's main looper; a device would have ended them with the process.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(t) && (t.getName().startsWith("Timer-") || t.getName().startsWith("Thread-"))) {
                t.stop();
            }
        }
        if (server != null) {
            server.stop();
        }
        MyApplication.getDB().getDatabase().close();
    }

    /** Each test gets a new Application but the same classes: their static state starts over. */
    private static void resetSharedState() throws Exception {
        if (startValues == null) {
            startValues = new HashMap<>();
            for (Class<?> c : new Class<?>[]{PublicTool.class, MyApplication.class}) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // The settings and the database are set by the new Application itself.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getName().equals("appContext")
                            && !f.getName().equals("ip") && !f.getName().equals("ossEndpoint")
                            && !f.getName().equals("daoSession")) {
                        f.setAccessible(true);
                        startValues.put(f, f.get(null));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : startValues.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    // ---- waiting ---------------------------------------------------------------------------

    /** Runs the main looper (and real time, for replies and timers) until the condition holds. */
    protected void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    /** Lets real time pass while the main looper runs (timers, threads, replies nobody awaits). */
    protected void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- screens -----------------------------------------------------------------------------

    protected <T extends Activity> T launch(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps a view; the ButterKnife click guard is released by the looper afterwards. */
    protected void tap(View view) {
        assertNotNull("nothing to tap", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at the position of a list, laid out as on a screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    /** Taps the row at the position of a list, the way a finger lands on it. */
    protected void tapRow(RecyclerView list, int position) {
        tap(row(list, position));
    }

    /** Brings a screen back to the front after the one it started has closed. */
    protected static void back(Activity screen) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(screen);
        i.callActivityOnStop(screen);
        i.callActivityOnRestart(screen);
        i.callActivityOnStart(screen);
        i.callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen past its first-launch notice, once the position is found and reported. */
    protected HomeActivity openHome() {
        HomeActivity home = launch(HomeActivity.class);
        press("知道了");
        await("the position report", () -> toasted("定位成功"));
        return home;
    }

    // ---- dialogs and toasts ----------------------------------------------------------------

    protected Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Every text of the latest dialog, joined. */
    protected String dialogText() {
        return String.join("\n", texts(dialog().getWindow().getDecorView()));
    }

    /** Presses the button of the latest dialog that carries the given word. */
    protected void press(String word) {
        View button = find(dialog().getWindow().getDecorView(), word);
        assertNotNull("no \"" + word + "\" in the dialog: " + dialogText(), button);
        tap(button);
    }

    protected String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with the text was shown (the location report may come just after it). */
    protected static boolean toasted(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.showedToast(text);
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible view showing exactly that text (buttons before other texts). */
    protected static View find(View root, String word) {
        List<View> found = new ArrayList<>();
        findAll(root, word, found);
        for (View v : found) {
            if (v instanceof Button) {
                return v;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void findAll(View view, String word, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), word, out);
            }
        }
    }

    // ---- screens' own dialogs, popups and pictures -------------------------------------------

    /** Picks an entry of the list popup shown last. */
    protected void choose(String entry) {
        ListView popup = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            if (entry.equals(popup.getAdapter().getItem(i))) {
                popup.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + entry);
    }

    /** The latest dialog the screen showed (the app's own timers may put others on top). */
    protected static Dialog dialogOn(Activity screen) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && c != screen) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == screen) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog on " + screen);
    }

    protected static View dialogView(Activity screen) {
        return dialogOn(screen).getWindow().getDecorView();
    }

    /** The message of the screen's latest dialog: its first text that is neither the title nor a button. */
    protected static String tip(Activity screen) {
        List<String> out = new ArrayList<>();
        collectTexts(dialogView(screen), out);
        return out.get(0);
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && !(view instanceof Button) && view.getVisibility() == View.VISIBLE
                && !((TextView) view).getText().toString().equals("提示")) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Picks a small JPEG through the gallery the screen opens. */
    protected void pickPhoto(Activity screen) throws Exception {
        tap(screen, R.id.promotion_photo_view);
        answerPick(screen);
    }

    // ---- the backend -------------------------------------------------------------------------

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Posts a form to the backend as the app does and gives back its reply. */
    protected JSONObject call(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        try (okhttp3.Response reply = HTTP.newCall(new Request.Builder().url(PublicTool.ip + path)
                .post(body.build()).build()).execute()) {
            return new JSONObject(reply.body().string());
        } catch (Exception e) {
            throw new RuntimeException(path, e);
        }
    }

    /**
     * Runs the steps while the backend holds back its answers: "db" holds every call, "objects"
     * the picture store. What the app sent meanwhile is answered once the steps are done.
     */
    protected <T> T holding(String part, Supplier<T> steps) {
        try {
            Field held = StubServer.class.getDeclaredField(part);
            held.setAccessible(true);
            synchronized (held.get(server)) {
                return steps.get();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Leaves the app logged in as a seeded user, the way the login screen does: the user and their
     * shop in PublicTool and in the local database.
     */
    protected UserModel logIn(String phone) {
        try {
            JSONObject reply = call("/user/loginUser", "phone", phone,
                    "password", PublicTool.ThreeMD5(PASSWORD));
            UserModel user = new Gson().fromJson(reply.getString("data"), UserModel.class);
            ShopModel shop = new Gson().fromJson(call("/shop/getMyShop", "userId", user.getId())
                    .getString("data"), ShopModel.class);
            MyApplication.getDB().deleteAll(UserModel.class);
            MyApplication.getDB().deleteAll(ShopModel.class);
            MyApplication.getDB().insert(user);
            PublicTool.user = user;
            if (shop.getId() != null && !shop.getId().equals("")) {
                MyApplication.getDB().insert(shop);
                PublicTool.shop = shop;
            }
            return user;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Leaves a user without a picture of their own (the stand-in gives every user one). */
    protected void withoutPicture(long userId) {
        try {
            Field db = server.getClass().getDeclaredField("db");
            db.setAccessible(true);
            Object store = db.get(server);
            Field users = store.getClass().getDeclaredField("users");
            users.setAccessible(true);
            for (Object user : (List<?>) users.get(store)) {
                Field id = user.getClass().getSuperclass().getDeclaredField("id");
                id.setAccessible(true);
                if (id.getLong(user) == userId) {
                    Field img = user.getClass().getDeclaredField("userImg");
                    img.setAccessible(true);
                    img.set(user, "");
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Scrolls a list to its end while the server is down, so the next page fails; then starts the
     * server again on its port, gives it the test's data again (a new server starts from the seed)
     * and scrolls once more: the next page must come and make the list as long as given.
     */
    protected void nextPageAfterAFailedOne(RecyclerView list, Runnable data, int rows) {
        int port = server.port();
        server.stop();
        list.layout(0, 0, 1080, 150);
        list.scrollBy(0, 100000);
        pass(500);
        server = StubServer.start(port);
        data.run();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        await("the next page", () -> list.getAdapter().getItemCount() == rows);
        list.scrollBy(0, 100000);
    }

    /**
     * Pulls a list while the server is down, so the pull fails; then starts the server again on its
     * port with the test's data and pulls again: the failed pull must have ended for that.
     */
    protected void pullAfterAFailedOne(SmartRefreshLayout layout, Runnable data) {
        int port = server.port();
        server.stop();
        assertTrue(layout.autoRefresh());
        pass(500);
        server = StubServer.start(port);
        data.run();
        await("the failed pull to end", layout::autoRefresh);
    }

    // ---- pictures ----------------------------------------------------------------------------

    private int picked;

    /** Answers the gallery the screen opened (ACTION_PICK) with a small JPEG in the app's cache. */
    protected File answerPick(Activity screen) throws Exception {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(app.getCacheDir(), "picked" + picked++ + ".jpg");
        writeJpeg(file);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    protected static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The HTTP status the picture store gives for a picture's address. */
    protected int pictureStatus(String address) {
        try (okhttp3.Response reply = HTTP.newCall(new Request.Builder().url(address).build()).execute()) {
            return reply.code();
        } catch (Exception e) {
            throw new RuntimeException(address, e);
        }
    }

    /**
     * Whether a row's avatar shows the grey placeholder picture; the stand-in's pictures of users
     * are coloured (needs @GraphicsMode(NATIVE)).
     */
    protected static boolean placeholderShown(View row) {
        View avatar = row.findViewById(R.id.iv_avatar);
        Bitmap shown = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shown));
        int c = shown.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.green(c)) < 8
                && Math.abs(Color.green(c) - Color.blue(c)) < 8;
    }

    /** Draws the screen as it stands into target/<name>.png (needs @GraphicsMode(NATIVE)). */
    protected File screenshot(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2160);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
