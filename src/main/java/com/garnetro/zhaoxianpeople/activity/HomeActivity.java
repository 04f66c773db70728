/*
 * Runs the main screen: three bottom tabs (HomePage, Follow, Personal) share one frame layout, and
 * each tab's fragment is added once, then only shown or hidden. onCreate binds the views, builds
 * the home tab, registers UserReceiver, starts a thread that polls for a location, and fetches
 * storage credentials. Each onStart repeats the location-permission flow and, for a logged-in
 * user, asks the server for the newest followed item to set the red dot and checks phone
 * verification. Timers and the polling thread report back through Handlers so that dialogs and
 * toasts appear on the main thread. Shared state lives in PublicTool and MyApplication, such as
 * the current user, the server address and the last known location.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.fragment.Follow;
import com.garnetro.zhaoxianpeople.fragment.HomePage;
import com.garnetro.zhaoxianpeople.fragment.Personal;
import com.garnetro.zhaoxianpeople.model.InformationModel;
import com.garnetro.zhaoxianpeople.model.StsTokenVO;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name 首页页面
 */
public class HomeActivity extends FragmentActivity {
    /**
     * ButterKnife fills all the view fields below during ButterKnife.bind in onCreate, so none of
     * them may be touched before that call.
     */
    @BindView(R.id.home_index_iv)
    ImageView homeIndexIv;
    @BindView(R.id.home_index_tv)
    TextView homeIndexTv;
    @BindView(R.id.home_index)
    LinearLayout homeIndex;
    @BindView(R.id.home_follow_iv)
    ImageView homeFollowIv;
    @BindView(R.id.home_follow_tv)
    TextView homeFollowTv;
    @BindView(R.id.home_follow)
    LinearLayout homeFollow;
    @BindView(R.id.home_personal_iv)
    ImageView homePersonalIv;
    @BindView(R.id.home_personal_tv)
    TextView homePersonalTv;
    @BindView(R.id.home_personal)
    LinearLayout homePersonal;
    /**
     * The container that the follow badge is attached to in getPromotionList.
     */
    @BindView(R.id.home_fol_cd)
    LinearLayout homeFolCd;
    /**
     * The phone-verification banner, shown while the user's phone-verification flag is "0" and
     * hidden after a successful check or on a type "3" broadcast.
     */
    @BindView(R.id.phone_verification_view)
    LinearLayout phoneVerificationView;

    /**
     * Null means that tab has not been added to home_frameLayout yet; once set, a fragment is only
     * shown or hidden, never added again.
     */
    private Fragment homePageF, followF, personalF;//三个底部标签页面

    /**
     * Created on the first unseen followed item and reused afterwards; updateFollowUserTime clears
     * its text once the server records the new look time.
     */
    Badge badgeViewfol = null;
    /**
     * Assigned in onCreate before any handler, dialog or request uses it; everything below relies
     * on it being the activity.
     */
    private Context context;
    /**
     * Id of the newest followed item already announced by broadcast; the empty string is the
     * starting state.
     */
    String informationListId = "";

    //定位失败提示
    Handler handlerLocat = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PublicTool.showSimpleTipDialog(context, "定位失败请到首页：我的->设置-->位置信息;找到赵县通点击并设置为允许");

        }
    };
    //安卓版本定位权限
    public boolean androidPermission = false;
    /**
     * volatile because the polling thread reads and writes this flag while onDestroy writes it on
     * the main thread; without it the loop might never see the stop request.
     */
    volatile boolean runLocation = true;
    /**
     * Receives the single message from the polling thread once a location exists and shows the
     * success toast on the main thread.
     */
    Handler handlerrunLocation = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            XToast.success(context, "定位成功").show();
        }
    };

    /**
     * homePageF is always set after initFragments, so this tab only needs a hide-and-show, with no
     * add.
     */
    @OnClick(R.id.home_index)
    public void homeIndexClick() {
        FragmentManager fm = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        transaction.show(homePageF);
        transaction.commit();
        resetTabTool(0);
    }

    /**
     * Only a logged-in user can open the follow tab; otherwise no tab changes and LoginActivity is
     * started instead.
     */
    @OnClick(R.id.home_follow)
    public void homeFollowClick() {
        //判断是否登录
        if (PublicTool.user != null){
            // Sent before switching, so that the server-side look time and the badge are updated
            // when the user opens the tab.
            updateFollowUserTime();
        FragmentManager fm = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // The first visit adds the fragment inside the same transaction that will show it.
        if (followF == null) {
            followF = new Follow();
            transaction.add(R.id.home_frameLayout, followF);
        }
        // hideFragment also hides the fragment just added, because followF is already non-null;
        // the show that follows comes later in the transaction, so the selected tab ends up
        // visible.
        hideFragment(transaction);
        transaction.show(followF);
        transaction.commit();
        resetTabTool(1);
        }else {
            //跳转到登录页面
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Unlike the follow tab, this tab has no login check.
     */
    @OnClick(R.id.home_personal)
    public void homePersonalClick() {
        FragmentManager fm = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Created and added only on the first visit, exactly as for the follow tab.
        if (personalF == null) {
            personalF = new Personal();
            transaction.add(R.id.home_frameLayout, personalF);
        }
        hideFragment(transaction);
        transaction.show(personalF);
        transaction.commit();
        resetTabTool(2);
    }

    /**
     * Order matters: views must be bound before initView reads them, and context must be set
     * before the receiver, polling thread and requests that use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        //注入初始化
        ButterKnife.bind(this);
        //设置上下文
        context = this;
        //初使化界面
        initView();
        //注册接收广播
        registerMessageReceiver();
        //定位成功功能
        runLocation();
        //获取阿里云配置
        getStsTokenoss();
    }

    //初使化界面
    private void initView() {
        //首页添加图标
        GlideApp.with(HomeActivity.this).load(R.mipmap.home_index_2).apply(RequestOptions.fitCenterTransform()).into(homeIndexIv);
        // This starting icon and colour state is the same one that resetTabTool(0) produces.
        homeIndexTv.setTextColor(getResources().getColor(R.color.home_tap_2));
        //关注添加图标
        GlideApp.with(HomeActivity.this).load(R.mipmap.home_follow_1).apply(RequestOptions.fitCenterTransform()).into(homeFollowIv);
        //我的添加图标
        GlideApp.with(HomeActivity.this).load(R.mipmap.home_personal_1).apply(RequestOptions.fitCenterTransform()).into(homePersonalIv);
        // Only the home tab is created here; the other two wait until they are first clicked.
        initFragments(); // 初始化首页页面
    }

    /**
     * 初始化并显示首页页面
     */
    private void initFragments() {
        // Builds one transaction that adds the home tab if needed, hides every known tab, then
        // shows the home tab.
        FragmentManager fm = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // A recreated screen gets its tabs back from the saved state; they are kept, not added again.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomePage) {
                homePageF = f;
            } else if (f instanceof Follow) {
                followF = f;
            } else if (f instanceof Personal) {
                personalF = f;
            }
        }
        //将Fragment添加到界面布局文件中
        if (homePageF == null) {
            // Reached only on a fresh start, when no HomePage came back from saved state.
            homePageF = new HomePage();
            transaction.add(R.id.home_frameLayout, homePageF);
        }
        //将这个方法里没有进行事务操作的Fragment进行隐藏
        hideFragment(transaction);
        //显示当前操作，不能用add，因为已经添加了
        transaction.show(homePageF);
        // commit is asynchronous, so the fragments are attached on a later main-thread pass, not
        // by the time this method returns.
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Tabs not yet created are skipped, so this can be called before followF or personalF
        // exist.
        if (homePageF != null) {
            transaction.hide(homePageF);
        }
        if (followF != null) {
            transaction.hide(followF);
        }
        if (personalF != null) {
            transaction.hide(personalF);
        }
    }

    /**
     * 设置底部三个图标和字体的选中状态
     *
     * @param pointID 页面ID：0：首页，1：关注，2：我的
     */
    private void resetTabTool(int pointID) {
        // An "_2" image and home_tap_2 mark the selected tab, and "_1" with home_tap_1 mark the
        // rest. For pointID 1, follow gets home_follow_2 and home_tap_2 while index and personal
        // get the _1 versions. A value outside 0–2 changes nothing.
        if (pointID == 0) {
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_index_2).apply(RequestOptions.fitCenterTransform()).into(homeIndexIv);
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_follow_1).apply(RequestOptions.fitCenterTransform()).into(homeFollowIv);
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_personal_1).apply(RequestOptions.fitCenterTransform()).into(homePersonalIv);
            homeIndexTv.setTextColor(getResources().getColor(R.color.home_tap_2));
            homeFollowTv.setTextColor(getResources().getColor(R.color.home_tap_1));
            homePersonalTv.setTextColor(getResources().getColor(R.color.home_tap_1));
        }
        if (pointID == 1) {
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_index_1).apply(RequestOptions.fitCenterTransform()).into(homeIndexIv);
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_follow_2).apply(RequestOptions.fitCenterTransform()).into(homeFollowIv);
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_personal_1).apply(RequestOptions.fitCenterTransform()).into(homePersonalIv);
            homeIndexTv.setTextColor(getResources().getColor(R.color.home_tap_1));
            homeFollowTv.setTextColor(getResources().getColor(R.color.home_tap_2));
            homePersonalTv.setTextColor(getResources().getColor(R.color.home_tap_1));
        }
        if (pointID == 2) {
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_index_1).apply(RequestOptions.fitCenterTransform()).into(homeIndexIv);
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_follow_1).apply(RequestOptions.fitCenterTransform()).into(homeFollowIv);
            GlideApp.with(HomeActivity.this).load(R.mipmap.home_personal_2).apply(RequestOptions.fitCenterTransform()).into(homePersonalIv);
            homeIndexTv.setTextColor(getResources().getColor(R.color.home_tap_1));
            homeFollowTv.setTextColor(getResources().getColor(R.color.home_tap_1));
            homePersonalTv.setTextColor(getResources().getColor(R.color.home_tap_2));
        }
    }
    //首次启动提示定位，检查定位权限和手机验证
    @Override
    protected void onStart() {
        // Runs each time the screen comes back to the foreground, so the permission, location and
        // verification checks repeat on every return.
        super.onStart();
        //首次启动弹出定位提醒
        if (PublicTool.getDataFromSP("firstApp", context).equals("")) {
            // Non-cancelable, so the only way past it is the button, which then triggers the
            // permission request.
            new MaterialDialog.Builder(context)
                    .iconRes(R.mipmap.icon_tip)
                    .title("提示")
                    .content("赵县通接下来需要获取您的定位权限权限！注注注意: 请同意(允许)否则您不能使用关于定位的任何功能")
                    .positiveText("知道了")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The flag is saved before the request, so a recreation during the
                            // permission prompt does not show this dialog again; the broadcast
                            // then notifies the home page fragment.
                            PublicTool.saveData2SP("firstApp", "1", context);
                            requestPermissions();//获取定位权限
                            Intent intent = new Intent("com.garnetro.zhaoxianpeople.fragment.homepage_RECEIVED_ACTION");
                            context.sendBroadcast(intent);
                        }
                    })
                    .cancelable(false)
                    .show();
        } else {
            // androidPermission starts false in each new activity instance, so a fresh instance
            // goes through requestPermissions, which skips the prompt when the permission is
            // already granted.
            if (androidPermission) {
                if (MyApplication.getLatLng() == null) {
                    MyApplication.goLocation();
                    // Gives the location service 1500 ms, which is 1.5 s, and shows the failure
                    // dialog through handlerLocat if no location exists by then.
                    new Timer().schedule(new TimerTask() {
                        public void run() {
                            if (MyApplication.getLatLng() == null) {
                                handlerLocat.sendEmptyMessage(0);
                            }
                        }
                    }, 1500);
                }
            } else {
                requestPermissions();
            }
        }
        //判断是否登录
        if (PublicTool.user != null) {
            //获取最新业务信息设置提示小红点
            getPromotionList();
            //手机认证为0显示一条通知
            if(PublicTool.user.getPhoneVerification().equals("0")){
                // Shown and re-checked on every onStart while the stored flag is still "0".
                phoneVerificationView.setVisibility(View.VISIBLE);
                // Asks the server whether the phone has now been verified; a successful answer
                // hides the banner again.
                phoneVerification();
            }else {
                phoneVerificationView.setVisibility(View.GONE);
            }


        }else {
            phoneVerificationView.setVisibility(View.GONE);
        }
    }

    /**
     * 验证手机号（有效）
     */
    private void phoneVerification(){
        // Tagged with the activity context and sends only the user id; the answer decides whether
        // the phone counts as verified.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/user/phoneVerification").tag(context);
        postRequest.params("id", PublicTool.user.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    // Only a true success flag changes anything; a false flag, a parse error or a
                    // network error leaves the flag at "0" and the banner visible.
                    if (bodyJson.getBoolean("success")) {
                        //更新手机验证状态并保存到本地
                        PublicTool.user.setPhoneVerification("1");
                        // Saved to the local database so that later launches load the user with
                        // the flag already at "1".
                        MyApplication.getDB().update(PublicTool.user);
                        XToast.success(context, bodyJson.getString("msg")).show();
                        phoneVerificationView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The unregister pairs with the registration in onCreate; clearing runLocation lets the
        // polling thread end within about one second.
        super.onDestroy();
        unregisterReceiver(mUserReceiver);
        runLocation = false;
    }

    //更新关注用户的时间
    private void updateFollowUserTime() {
        // The server returns the new look time in "data"; once stored on the user,
        // getPromotionList compares the newest item against it, so items up to now no longer count
        // as unseen.
        if (PublicTool.user != null) {
            PostRequest postRequest = OkGo.post(PublicTool.ip + "/information/updateFollowUserTime").tag(PublicTool.appContext);
            postRequest.params("userId", PublicTool.user.getId());
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getBoolean("success")) {
                            PublicTool.user.setLookFollowTime(bodyJson.getString("data"));
                            MyApplication.getDB().update(PublicTool.user);
                            //消除小红点说明看过消除
                            if (badgeViewfol != null) {
                                // A null text clears the red dot that getPromotionList set with
                                // empty text.
                                badgeViewfol.setBadgeText(null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {

                }
            });
        }
    }

    //注册用户接收广播
    public void registerMessageReceiver() {
        // A new receiver is created on each registration; the field keeps it so that onDestroy can
        // unregister that same instance.
        mUserReceiver = new UserReceiver();
        IntentFilter filter = new IntentFilter();
        //设置优先级
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(user_RECEIVED_ACTION);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts arrive for the whole
        // life of the activity.
        registerReceiver(mUserReceiver, filter);
    }

    /**
     * Action string that UserReceiver listens for; senders put a "type" extra on intents with this
     * action.
     */
    public static final String user_RECEIVED_ACTION = "com.garnetro.zhaoxianpeople.activity.user_RECEIVED_ACTION";
    private UserReceiver mUserReceiver;

    /**
     * An inner class, so it can reach the activity's fields and methods. Type "2" refreshes the
     * follow look time, type "3" hides the verification banner, and "0" or any other value does
     * nothing.
     */
    public class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (user_RECEIVED_ACTION.equals(intent.getAction())) {
                if (!intent.getStringExtra("type").equals("0")) {
                    if (intent.getStringExtra("type").equals("2")) {
                        updateFollowUserTime();
                    } else if (intent.getStringExtra("type").equals("3")) {
                        phoneVerificationView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    //得到小红点提示
    private void getPromotionList() {
        // Page 1 with size 1 returns only the newest item from the user's follow feed, which is
        // all the red-dot check needs.
        if (PublicTool.user != null) {
            PostRequest postRequest = OkGo.post(PublicTool.ip + "/information/getUserInformationlist").tag(context);
            postRequest.params("userId", PublicTool.user.getId());
            postRequest.params("pageNum", 1);
            postRequest.params("pageSize", 1);
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        if (bodyJson.getBoolean("success")) {
                            // The "data" field is read as a string and parsed again, and its
                            // "rows" array is turned into InformationModel objects by Gson.
                            JSONObject data = new JSONObject(bodyJson.getString("data"));
                            Gson gson = new Gson();
                            List<InformationModel> informationList = gson.fromJson(data.getString("rows"), new TypeToken<List<InformationModel>>() {
                            }.getType());
                            if (informationList.size() > 0) {
                                try {
                                    // ":00" is appended to the creation time to add seconds before
                                    // parsing; the code treats a positive difference against
                                    // lookFollowTime as an item newer than the user's last visit
                                    // to the follow tab.
                                    Long createTime = DateUtil.getDatePoor(DateUtil.getDate(informationList.get(0).getCreateTime() + ":00"), DateUtil.getDate(PublicTool.user.getLookFollowTime()));
                                    // A null or empty update time counts as 0, so in that case
                                    // only the creation time can make the item new.
                                    Long updateTime = (informationList.get(0).getUpdateTime() == null || informationList.get(0).getUpdateTime().equals("")) ? 0 : DateUtil.getDatePoor(DateUtil.getDate(informationList.get(0).getUpdateTime() + ":00"), DateUtil.getDate(PublicTool.user.getLookFollowTime()));
                                    // Either time being newer than the last look sets the dot;
                                    // when both are not newer, no badge is created or changed.
                                    if (createTime > 0 || updateTime > 0) {
                                        // The badge is built once and re-bound on later calls;
                                        // empty badge text is what this code uses to show a bare
                                        // dot.
                                        if (badgeViewfol == null) {
                                            //提示关注的新消息
                                            badgeViewfol = new BadgeView(context)
                                                    .bindTarget(homeFolCd)
                                                    .setBadgeText("")
                                                    .setBadgeGravity(Gravity.END | Gravity.TOP);
                                        } else {
                                            //提示关注的新消息
                                            badgeViewfol.bindTarget(homeFolCd)
                                                    .setBadgeText("")
                                                    .setBadgeGravity(Gravity.END | Gravity.TOP);
                                        }
                                        //第一次
                                        if (informationListId.equals("")) {
                                            // While the stored id is still empty, each qualifying
                                            // response sends this broadcast to the follow
                                            // fragment.
                                            Intent intent = new Intent("com.garnetro.zhaoxianpeople.fragment.user_RECEIVED_FOLLOW");
                                            context.sendBroadcast(intent);
                                        } else {
                                            // After an id has been stored, the broadcast is sent
                                            // only when the newest item's id differs from it, and
                                            // that new id is then kept.
                                            if (!informationListId.equals(informationList.get(0).getId())) {
                                                informationListId = informationList.get(0).getId();
                                                Intent intent = new Intent("com.garnetro.zhaoxianpeople.fragment.user_RECEIVED_FOLLOW");
                                                context.sendBroadcast(intent);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {

                }
            });
        }
    }

    /**
     * 判断司机和巴士是否在线
     */
    @Override
    public void onBackPressed() {
        // Role "3" with car status "1", or role "2" with bus status "0", blocks the back button so
        // the app keeps reporting location. A conductor whose bus is not loaded yet may leave.
        if (PublicTool.user != null && PublicTool.user.getRole().equals("3") && PublicTool.user.getCarStatus().equals("1")) {//禁止关闭程序
            PublicTool.showSimpleTipDialog(context, "您当前处于工作状态，需要实时的获取定位信息所以您不能关闭程序！");
        }  else if (PublicTool.user != null && PublicTool.user.getRole().equals("2") && PublicTool.busModel != null && PublicTool.busModel.getStatus().equals("0")) {//禁止关闭程序
            PublicTool.showSimpleTipDialog(context, "您当前处于工作状态，需要实时的获取定位信息所以您不能关闭程序！");
        } else {
            // Reached only when neither working case above applies, so only then does the default
            // back handling run.
            super.onBackPressed();
        }
    }

    //请求动态权限
    private void requestPermissions() {
        // Only fine location is requested; the loop below keeps the ones not yet granted.
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // Below Android 6.0 (M) permissions are granted at install, so location starts right away
        // without a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                String[] permissionlog = new String[mPermissionList.size()];
                permissionlog = mPermissionList.toArray(permissionlog);
                // Request code 1 is the only code that doNext acts on.
                requestPermissions(permissionlog, 1);
            } else {//说明权限都已经通过，可以做你想做的事情去
                // Already granted, so location starts now; the timer allows 15000 ms, which is 15
                // s, before the failure dialog, a longer wait than the 1500 ms used in onStart.
                MyApplication.goLocation();
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        if (MyApplication.getLatLng() == null) {
                            handlerLocat.sendEmptyMessage(0);
                        }
                    }
                }, 15000);
                androidPermission = true;
            }
        } else {
            MyApplication.goLocation();
            new Timer().schedule(new TimerTask() {
                public void run() {
                    if (MyApplication.getLatLng() == null) {
                        handlerLocat.sendEmptyMessage(0);
                    }
                }
            }, 15000);
            androidPermission = true;
        }
    }

    /**
     * The system result goes straight to doNext.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * A single denied entry sets androidPermission to false, shows the settings hint and stops. An
     * empty result array, such as an interrupted request, changes nothing.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        androidPermission = false;
                        PublicTool.showSimpleTipDialog(context, "定位权限获取失败请到：我的->设置-->位置信息;找到赵县通app点击并设置为允许（如果以允许请忽略）");
                        return;
                    }
                }
                // Set before location starts, so the next onStart takes the branch that only
                // re-checks the location.
                androidPermission = true;
                //说明权限都已经通过，可以做你想做的事情去
                MyApplication.goLocation();
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        if (MyApplication.getLatLng() == null) {
                            handlerLocat.sendEmptyMessage(0);
                        }
                    }
                }, 15000);
            }
        }
    }

    //定位成功功能
    private void runLocation() {
        // Polls once a second until a location appears, then shows the success toast once through
        // the handler on the main thread. runLocation is set false on success or when the activity
        // is destroyed, which ends the thread.
        new Thread() {
            // The sleep comes before each check, so the first check happens about one second after
            // onCreate.
            @Override
            public void run() {
                try {
                    // The loop exits when it finds a location or when onDestroy clears the flag;
                    // an interrupt also ends it through the catch.
                    while (runLocation) {
                        Thread.sleep(1000);// 线程暂停1秒，单位毫秒
                        if (MyApplication.getLatLng() != null) {
                            runLocation = false;
                            handlerrunLocation.sendEmptyMessage(0);
                        }
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }.start();
    }

    //验证手机按钮
    @OnClick(R.id.verification_go)
    public void verificationGo() {
        // The positive button shows a hint dialog about contacting support, and the negative
        // button opens AgentWebActivity with the "title" and "url" extras it reads.
        new MaterialDialog.Builder(context)
                .title("手机号有效验证")
                .content("每天晚上8点以后系统会校验本日的所有新注册的手机号;(如果您比较急可以电话联系客服为您优先校验)")
                .positiveText("联系客服")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        PublicTool.showSimpleTipDialog(context, "关注公众号\n微信搜索 “赵县通便民助手”联系客服为您优先校验");
                    }
                })
                .negativeText("看验证原因？")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        Intent intent = new Intent(context, AgentWebActivity.class);
                        intent.putExtra("title", "须知");
                        intent.putExtra("url", "https://articles.example/s?id=phone-verification");
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Index 0 is preselected. Choosing 0 starts an SMS for the user's name through
     * PublicTool.getSMS, and 1 places a call through PublicTool.callPhone. Both dereference
     * PublicTool.user, so a logged-in user is required.
     */
    private void showSingleChoiceDialog() {
        List<String> list = new ArrayList<>();
        list.add("发短信");
        list.add("打电话");
        new MaterialDialog.Builder(context)
                .title("验证方式")
                .items(list)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            PublicTool.getSMS(context, PublicTool.user.getUserName());
                        } else if (which == 1) {
                            PublicTool.callPhone(context, "13000000000");
                        }
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    //获取阿里oss配置
    private void getStsTokenoss() {
        // Tagged with the application context rather than the activity and sent without any login
        // check. On success, "data" is parsed into StsTokenVO and its key id, secret and security
        // token are passed to PublicTool.goOss.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/stsTokenoss/getStsTokenoss").tag(PublicTool.appContext);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    if (bodyJson.getBoolean("success")) {
                        Gson gson = new Gson();
                        StsTokenVO stsTokenVO = gson.fromJson(bodyJson.getString("data"), new TypeToken<StsTokenVO>() {
                        }.getType());
                        PublicTool.goOss(stsTokenVO.getAccessKeyId(), stsTokenVO.getAccessKeySecret(), stsTokenVO.getSecurityToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }
}
