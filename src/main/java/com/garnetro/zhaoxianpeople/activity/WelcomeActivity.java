/*
 * Runs the splash screen. On start it restores the first saved user and shop into PublicTool. It
 * then either reveals the agreement panel or shows an image from the wheel-picture list, which is
 * fetched from the server at most once a day and otherwise read from SharedPreferences. Timers and
 * a countdown thread only post messages to Handlers, which do all view and navigation work on the
 * main thread. A 3-second fallback opens HomeActivity unless the image arrives first and clears
 * the timer flag; after that, an 8-step countdown, the skip views or a tap on the image decide
 * where the user goes.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.garnetro.zhaoxianpeople.model.WheelPicModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {
    private Context context;
    /**
     * Cleared by showImage once the picture is ready; the 3-second fallback task checks it and
     * skips opening HomeActivity when it is false.
     */
    boolean timer = true;
    private List<UserModel> userModelList = new ArrayList<>();
    private List<ShopModel> shopModelList = new ArrayList<>();
    @BindView(R.id.photo_view)
    ImageView photoView;
    @BindView(R.id.timeNUm)
    TextView timeNUm;
    @BindView(R.id.time_view)
    LinearLayout timeView;
    @BindView(R.id.txxy)
    LinearLayout txxy;
    @BindView(R.id.photo_la)
    LinearLayout photoLa;
    /**
     * Created during construction on the main thread, so with no Looper argument every Handler
     * here runs its messages there, which lets Timer and thread callbacks touch views and start
     * activities.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The same fullscreen override precedes the exits in photoView and app_log_com.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
            WelcomeActivity.this.finish();
        }
    };
    /**
     * Fades the agreement panel from 10% to full opacity over one second; only the first-launch
     * path posts to it.
     */
    Handler handlerxy = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Animation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(1000);
            txxy.setAnimation(animation);
            txxy.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.welcome);
        ButterKnife.bind(this);
        userModelList = MyApplication.getDB().
                queryBuilder(UserModel.class).list();
        // Only the first stored row of each table is used; with no rows, PublicTool.user and
        // PublicTool.shop are left as they were.
        if (userModelList.size() > 0) {
            PublicTool.user = userModelList.get(0);
        }
        shopModelList = MyApplication.getDB().
                queryBuilder(ShopModel.class).list();
        if (shopModelList.size() > 0) {
            PublicTool.shop = shopModelList.get(0);
        }

        String WWheelPic = PublicTool.getDataFromSP("firstApp", context);
        if (WWheelPic.equals("")) {
            // First launch: show the agreement panel after a short delay
            final Timer timerxy = new Timer();
            timerxy.schedule(new TimerTask() {
                @Override
                public void run() {
                    handlerxy.sendEmptyMessage(0);
                }
            }, 2000);
        } else {
            // The same local now holds the date of the last successful fetch; any value other than
            // today's date triggers a network request.
            WWheelPic = PublicTool.getDataFromSP("WWheelPic", context);
            if (!WWheelPic.equals(DateUtil.getNowDate(new Date()))) {
                okgoHttpPic();
            } else {
                // Same day: the body cached by okgoHttpPic is parsed the same way as a fresh
                // reply, and the image is shown after a 2-second delay instead of at once.
                String WWheelPicData = PublicTool.getDataFromSP("WWheelPicData", context);
                try {
                    JSONObject jsonObject = new JSONObject(WWheelPicData);
                    if (jsonObject.getBoolean("success")) {
                        Gson gson = new Gson();
                        wheelPicModelList = gson.fromJson(jsonObject.getString("data"),
                                new TypeToken<List<WheelPicModel>>() {
                                }.getType());

                        if (wheelPicModelList.size() > 0) {
                            final Timer timerxy = new Timer();
                            timerxy.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handlerShowImage.sendEmptyMessage(0);
                                }
                            }, 2000);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed cache is only logged; the 3-second fallback below still opens
                    // HomeActivity.
                    e.printStackTrace();
                }
            }

            // Scheduled for both the fetch and the cache case; for example, an image ready at 2.2
            // s sets timer to false so this task does nothing at 3 s, while a failed or slower
            // load leaves it true and HomeActivity opens at 3 s.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The qualified name is needed because the local Timer called timer shadows
                    // the boolean field here.
                    if (WelcomeActivity.this.timer) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left with Back ends its fallback and countdown, so the home screen opens no later.
        timer = false;
        runTimeGo = false;
    }

    protected void onPause() {
        super.onPause();
        // Applies the view_in and view_out animations to whatever activity switch is under way
        // when this screen pauses.
        overridePendingTransition(R.anim.view_in, R.anim.view_out);
    }

    /**
     * Bridges the cache path's Timer thread to the main thread, where showImage and its Glide load
     * must run.
     */
    Handler handlerShowImage = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            showImage();
        }
    };

    private void showImage() {
        // The splash may already be closed (the fallback opened HomeActivity, or the user left).
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Loading into a SimpleTarget rather than straight into photoView lets the screen react at
        // the moment the picture is ready.
        SimpleTarget target = new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Animation animation = new AlphaAnimation(0.1f, 1.0f);
                animation.setDuration(1500);
                // The image panel fades from 10% to full opacity over 1.5 s.
                photoLa.setAnimation(animation);

                photoView.setImageDrawable(resource);
                // Clearing timer in effect cancels the 3-second fallback, and runTimeGo takes over
                // the exit.
                timer = false;
                runTimeGo();
            }
        };
        // Always shows the first entry; both callers reach here only after checking that the list
        // is non-empty.
        GlideApp.with(context).load(wheelPicModelList.get(0).getPics())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    private void okgoHttpPic() {
        // Posts type=1 to the wheel-picture endpoint; OkGo delivers the callback on the main
        // thread, so showImage is called directly without a Handler.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/wheelpic/getWheelPic").tag(context);
        postRequest.params("type", "1");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("success")) {
                        Gson gson = new Gson();
                        wheelPicModelList = gson.fromJson(jsonObject.getString("data"),
                                new TypeToken<List<WheelPicModel>>() {
                                }.getType());

                        // Today's date and the raw body are stored only for a non-empty list, so
                        // after an empty or unsuccessful reply the next launch on the same day
                        // fetches again.
                        if (wheelPicModelList.size() > 0) {
                            PublicTool.saveData2SP("WWheelPic", DateUtil.getNowDate(new Date()), context);
                            PublicTool.saveData2SP("WWheelPicData", body, context);
                            showImage();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing; the 3-second fallback from onCreate still opens
            // HomeActivity.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Seconds left on the countdown: it starts at 8 and ends at -1, because the loop decrements
     * once more after stopping, so the click handlers' > 0 checks reject taps once zero is
     * reached.
     */
    int runTimeGoNum = 8;
    /**
     * Loop flag for the countdown thread; the click handlers clear it so the thread cannot open
     * HomeActivity a second time.
     */
    boolean runTimeGo = true;
    Handler handlerrunTimeGo = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The first tick makes the counter and image visible; the text shows the value current
            // when the message is handled.
            timeView.setVisibility(View.VISIBLE);
            photoLa.setVisibility(View.VISIBLE);
            timeNUm.setText(runTimeGoNum + "");
        }
    };

    // Counts down once per second and opens the home screen when it reaches zero
    private void runTimeGo() {
        new Thread() {
            @Override
            public void run() {
                try {
                    while (runTimeGo) {
                        handlerrunTimeGo.sendEmptyMessage(0);
                        // Trace: the ticks show 8, 7 … 0 a second apart; at 0 it waits 500 ms more
                        // and then opens HomeActivity once, about 8.5 s after the image appeared,
                        // unless a click already cleared runTimeGo.
                        if (runTimeGoNum == 0) {
                            Thread.sleep(500);
                            if (runTimeGo) {
                                handler.sendEmptyMessage(0);
                                runTimeGo = false;
                            }
                        }
                        Thread.sleep(1000);
                        runTimeGoNum--;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Tapping the counter skips the rest: the thread stops and HomeActivity opens at once, but
     * only while seconds remain.
     */
    @OnClick(R.id.timeNUm)
    public void timeNUm() {
        if (runTimeGoNum > 0) {
            runTimeGo = false;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The same skip as timeNUm, for the separate timeGo view.
     */
    @OnClick(R.id.timeGo)
    public void timeGo() {
        if (runTimeGoNum > 0) {
            runTimeGo = false;
            handler.sendEmptyMessage(0);
        }
    }

    List<WheelPicModel> wheelPicModelList = new ArrayList<>();
    /**
     * Tapping the image stops the countdown and opens the screen named by the first entry's search
     * type. It passes that entry's netUrl as the search text or page address, plus gohome=1. With
     * no entries it just goes home.
     */
    @OnClick(R.id.photo_view)
    public void photoView() {
        if (runTimeGoNum > 0) {
            runTimeGo = false;
            if (wheelPicModelList.size() > 0) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // The first two types share InformationSearchListActivity and differ only by type
                // "0" or "1".
                if (wheelPicModelList.get(0).getSearchTypr().equals("促销")) {
                    Intent intent = new Intent(context, InformationSearchListActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("text", wheelPicModelList.get(0).getNetUrl());
                    intent.putExtra("gohome", "1");
                    startActivity(intent);
                } else if (wheelPicModelList.get(0).getSearchTypr().equals("招工")) {
                    Intent intent = new Intent(context, InformationSearchListActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("text", wheelPicModelList.get(0).getNetUrl());
                    intent.putExtra("gohome", "1");
                    startActivity(intent);
                } else if (wheelPicModelList.get(0).getSearchTypr().equals("商品")) {
                    Intent intent = new Intent(context, SearchCommodityListActivity.class);
                    intent.putExtra("text", wheelPicModelList.get(0).getNetUrl());
                    intent.putExtra("gohome", "1");
                    startActivity(intent);
                } else if (wheelPicModelList.get(0).getSearchTypr().equals("网页")) {
                    Intent intent = new Intent(context, AgentWebActivity.class);
                    intent.putExtra("title", wheelPicModelList.get(0).getContent());
                    intent.putExtra("url", wheelPicModelList.get(0).getNetUrl());
                    intent.putExtra("gohome", "1");
                    startActivity(intent);
                }
                // Runs for every type, so a search type that no branch matches closes the splash
                // without starting another screen.
                finish();
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @OnClick(R.id.tiaokuan_1)
    public void tiaokuan_1() {
        // Opens the agreement page without finishing, so going back returns to the splash and its
        // panel.
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("title", "用户(注册)协议");
        intent.putExtra("url", "https://assets.example/html/Agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.tiaokuan_2)
    public void tiaokuan_2() {
        // Same as tiaokuan_1, for the privacy policy page.
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://assets.example/html/privacyfile.html");
        startActivity(intent);
    }

    @OnClick(R.id.app_log_del)
    public void app_log_del() {
        // This panel button only closes the splash and opens nothing else.
        finish();
    }

    @OnClick(R.id.app_log_com)
    public void app_log_com() {
        // On the first-launch path this button is the only way forward, since no fallback timer
        // was scheduled there.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startActivity(new Intent(context, HomeActivity.class));
        finish();
    }
}
