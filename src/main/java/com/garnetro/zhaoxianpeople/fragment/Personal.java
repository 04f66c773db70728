/*
 * Runs the account tab: it shows the signed-in state and profile held in the static
 * PublicTool.user, and shows or hides panels by role string. Each onStart refreshes the coin count
 * and follower count from the server. By role, it also loads the bus record or restores the taxi
 * switch and starts AMap location tracking. Location fixes go through mAMapLocationListener to
 * busData(LatLng) or getTaxiCarStatus. oldlocation holds the last point the server accepted and
 * spaces uploads 30 m apart. State shared between methods is the PublicTool statics (user,
 * busModel, shop, userImg), oldlocation, isshowLocation and androidPermission. A receiver
 * registered with the view and unregistered in onDestroyView lets other screens ask for a coin,
 * avatar or bus-status refresh. Every server call is an OkGo POST to PublicTool.ip whose JSON
 * reply carries success, msg and data.
 */
package com.garnetro.zhaoxianpeople.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.AddBusActivity;
import com.garnetro.zhaoxianpeople.activity.AddFreerideActivity;
import com.garnetro.zhaoxianpeople.activity.AddNewsActivity;
import com.garnetro.zhaoxianpeople.activity.AddTaxiActivity;
import com.garnetro.zhaoxianpeople.activity.AppSetActivity;
import com.garnetro.zhaoxianpeople.activity.FeedbackActivity;
import com.garnetro.zhaoxianpeople.activity.FeedbackListActivity;
import com.garnetro.zhaoxianpeople.activity.FreerideActivity;
import com.garnetro.zhaoxianpeople.activity.InformationListActivity;
import com.garnetro.zhaoxianpeople.activity.LoginActivity;
import com.garnetro.zhaoxianpeople.activity.MyBusActivity;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.RechargeCoinListActivity;
import com.garnetro.zhaoxianpeople.activity.ResetUserListActivity;
import com.garnetro.zhaoxianpeople.activity.ShopActivity;
import com.garnetro.zhaoxianpeople.activity.ShopRecommendActivity;
import com.garnetro.zhaoxianpeople.activity.ShopRecommendListActivity;
import com.garnetro.zhaoxianpeople.activity.TakingPsHandListActivity;
import com.garnetro.zhaoxianpeople.activity.TridListActivity;
import com.garnetro.zhaoxianpeople.activity.UpdateBusActivity;
import com.garnetro.zhaoxianpeople.activity.UpdatePasswordActivity;
import com.garnetro.zhaoxianpeople.model.BusModel;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.garnetro.zhaoxianpeople.tools.NetUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the checked-change listener of the sbMd switch, so the switch is wired to
 * onCheckedChanged only when onStart calls setOnCheckedChangeListener(this) for role "3".
 */
public class Personal extends Fragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.personal_user_icon)
    RadiusImageView personalUserIcon;
    @BindView(R.id.personal_user_name)
    TextView personalUserName;
    @BindView(R.id.userIntegral)
    TextView userIntegral;
    @BindView(R.id.followNum)
    TextView followNum;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.personal_user_phone)
    TextView personalUserPhone;
    @BindView(R.id.personal_login)
    TextView personalLogin;
    @BindView(R.id.personal_right_icon)
    LinearLayout personalRightIcon;
    @BindView(R.id.user_taxi_view)
    LinearLayout userTaxiView;
    @BindView(R.id.personal_userinfo_view)
    LinearLayout personalUserinfoView;
    @BindView(R.id.car_stutas)
    TextView carStutas;
    @BindView(R.id.sb_md)
    SwitchButton sbMd;
    @BindView(R.id.update_password)
    TextView updatePassword;
    @BindView(R.id.homepage_listTrip)
    LinearLayout homepageListTrip;
    @BindView(R.id.user_bus_view)
    LinearLayout userBusView;
    @BindView(R.id.user_zxt_do)
    LinearLayout userZxtDo;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and from then
     * on the bound view fields are unusable until the next onCreateView.
     */
    Unbinder unbinder;
    /**
     * One loading dialog shared by several requests; updateUName and updateUPhone show it, and
     * their callbacks, getCarStatus and busData() dismiss it.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    View view;

    /**
     * Last position the server accepted for either the bus or the taxi upload; null until the
     * first success. Stopping location does not clear it, so after a restart the 30 m rule
     * compares against this old point.
     */
    LatLng oldlocation = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here; the framework adds the
        // returned view to the container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.personal, null);
        // Binding has to happen before initView and onStart, because both read @BindView fields
        // and @OnClick handlers are only wired by this call.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The dialog is built once per view; later requests only show or dismiss this instance.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getActivity());
        mMiniLoadingDialog.updateMessage("加载中...");
        // Registered once per created view and matched by the unregister in onDestroyView, so a
        // recreated view does not stack receivers.
        registerMessageReceiver();

        if (PublicTool.user != null) {
            // Roles "3" and "2" need fine location for uploads, so the permission is asked early.
            // If a system prompt is shown, androidPermission only changes later in
            // onRequestPermissionsResult, not by the time onStart runs.
            if (PublicTool.user.getRole().equals("3")|| PublicTool.user.getRole().equals("2")) {
                requestPermissions();
            }
        }
    }
    /**
     * Runs on every return to the tab, including after login, logout or coming back from the
     * location settings screen, so all panel visibility and labels are recomputed here from
     * PublicTool.user.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PublicTool.user != null) {
            // Refreshes the coin count from the server; the reply updates the stored user and the
            // userIntegral label when it arrives.
            getUIVsersion();
            // The bus record is fetched only once per process while PublicTool.busModel stays
            // null; later starts reuse the cached model.
            if (PublicTool.busModel == null && PublicTool.user.getRole().equals("2")) {
                getMyBus();
            }

            if (PublicTool.user.getRole().equals("3")) {
                homepageListTrip.setVisibility(View.VISIBLE);
                // Car status "1" is the state kept from the last successful getCarStatus("1"). It
                // is restored here only when permission is granted and GPS is on.
                if (PublicTool.user.getCarStatus().equals("1")) {
                    if (androidPermission) {
                        // With GPS off, the dialog cannot be dismissed without a choice. "Go
                        // enable" opens system location settings, and on return the next onStart
                        // runs this check again. The negative button switches the status to "0" on
                        // the server instead.
                        if (!PublicTool.isOPenGps(getActivity())) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("重要提醒")
                                    .content("请必须开启GPS才能上传您的准确位置")
                                    .positiveText("去开启")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            getActivity().startActivity(intent);
                                        }
                                    })
                                    .cancelable(false)
                                    .negativeText("繁忙中")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            getCarStatus("0");
                                        }
                                    })
                                    .show();

                        } else {
                            // On the first start after the view is built the switch listener is
                            // not yet attached, so setChecked(true) below only restores the
                            // display and sends no request.
                            carStutas.setText("接客中");
                            // isshowLocation guards against creating a second location client when
                            // onStart runs again while tracking is already running.
                            if (!isshowLocation) {
                                showLocation();
                            }
                            sbMd.setChecked(true);
                        }
                    }else{
                        // Without permission the stored "1" state cannot be kept, so the server
                        // status is dropped to "0" and the permission is asked again.
                        getCarStatus("0");
                        requestPermissions();
                    }
                }
                // Attached after the restore above so restoring does not count as a user toggle;
                // from now on every change of the switch, including setChecked from getCarStatus,
                // goes through onCheckedChanged.
                sbMd.setOnCheckedChangeListener(this);
                userTaxiView.setVisibility(View.VISIBLE);
            } else {
                homepageListTrip.setVisibility(View.GONE);
                userTaxiView.setVisibility(View.GONE);
            }

            // Only role "2" gets the bus panel and only role "1" the admin panel; the role strings
            // are compared exactly, so any other value hides both.
            if (PublicTool.user.getRole().equals("2")) {
                userBusView.setVisibility(View.VISIBLE);
            } else {
                userBusView.setVisibility(View.GONE);
            }
            if (PublicTool.user.getRole().equals("1")) {
                userZxtDo.setVisibility(View.VISIBLE);
            } else {
                userZxtDo.setVisibility(View.GONE);
            }
            exit.setText("退出");
            updatePassword.setVisibility(View.VISIBLE);
            personalUserinfoView.setVisibility(View.VISIBLE);
            personalLogin.setVisibility(View.GONE);
            // Name, phone and coins come from the cached user, so they show right away; the
            // follower count starts as the stored label until getFollowMyNum answers.
            personalUserName.setText(PublicTool.user.getUserName());
            personalUserPhone.setText(PublicTool.user.getPhone());
            userIntegral.setText("通币: " + PublicTool.user.getUserIntegral());
            getFollowMyNum();
            // A locally picked avatar file in PublicTool.userImg wins over the user's stored image
            // URL, so a just-changed picture shows before any server round trip.
            if (PublicTool.userImg != null) {
                GlideApp.with(getActivity())
                        .load(PublicTool.userImg.getPath())
                        .dontAnimate()
                        .into(personalUserIcon);

            } else {
                GlideApp.with(getActivity())
                        .load(PublicTool.user.getUserImg())
                        .dontAnimate()
                        .into(personalUserIcon);
            }

        } else {
            // Logged-out layout: the exit label is emptied and every role panel is hidden,
            // whatever an earlier session left visible.
            exit.setText("");
            personalLogin.setVisibility(View.VISIBLE);
            personalUserinfoView.setVisibility(View.GONE);
            userBusView.setVisibility(View.GONE);
            homepageListTrip.setVisibility(View.GONE);
            userTaxiView.setVisibility(View.GONE);
            userZxtDo.setVisibility(View.GONE);
        }
    }

    /**
     * Roles "1" and "3" may open the trip list; other signed-in roles get a tip dialog, and a
     * logged-out tap goes to login. onStart only makes this row visible for role "3".
     */
    @OnClick(R.id.homepage_listTrip)
    public void homepageListTrip() {
        if (PublicTool.user != null) {
            if (PublicTool.user.getRole().equals("1") || PublicTool.user.getRole().equals("3")) {
                startActivity(new Intent(getActivity(), TridListActivity.class));
            } else {

                PublicTool.showSimpleTipDialog(getActivity(),
                        "您不是出租车车主，请把您的驾照以及行车本拍照发送到微信号（10000000000）验证通过后就可以查看出行信息了！");
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Logout clears the in-memory user and shop and their DB tables, hides the taxi and operator
     * panels and stops a running location client. It then broadcasts type "3" so other screens
     * can reset.
     */
    @OnClick(R.id.exit)
    public void exit() {
        if (PublicTool.user != null) {
            // The user is cleared first so pending request callbacks that check PublicTool.user
            // for null drop their late results instead of writing to the logged-out screen.
            PublicTool.user = null;
            MyApplication.getDB().deleteAll(UserModel.class);
            PublicTool.shop = null;
            MyApplication.getDB().deleteAll(ShopModel.class);
            exit.setText("");
            personalLogin.setVisibility(View.VISIBLE);
            personalUserinfoView.setVisibility(View.GONE);
            userIntegral.setText("通币: 0");
            followNum.setText("粉丝: 0");
            updatePassword.setVisibility(View.GONE);
            userTaxiView.setVisibility(View.GONE);
            userZxtDo.setVisibility(View.GONE);
            // Stops tracking only if showLocation started it; the flag is reset so a later login
            // can start a fresh client.
            if (isshowLocation) {
                isshowLocation = false;
                mLocationClient.stopLocation();
            }
            Intent intent = new Intent("com.garnetro.zhaoxianpeople.activity.user_RECEIVED_ACTION");
            intent.putExtra("type", "3");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * The bus editor needs location permission; without it, this tap only asks for permission, and
     * the user must tap again after granting.
     */
    @OnClick(R.id.user_bus_view)
    public void userBusView() {
        if (PublicTool.user != null) {
            if(androidPermission) {
                Intent intent = new Intent(getActivity(), UpdateBusActivity.class);
                getActivity().startActivity(intent);
            }else{
                requestPermissions();
            }
        }
    }

    @OnClick(R.id.update_password)
    public void updatePassword() {
        if (PublicTool.user != null) {
            Intent intent = new Intent(getActivity(), UpdatePasswordActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Passes the stored image URL, not the local PublicTool.userImg file, and marks the viewer
     * with userIcon "1".
     */
    @OnClick(R.id.personal_user_icon)
    public void personalUserIcon() {
        if (PublicTool.user != null) {
            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
            intent.putExtra("filepath", PublicTool.user.getUserImg());
            intent.putExtra("userIcon", "1");
            getActivity().startActivity(intent);
        }
    }


    @OnClick(R.id.personal_right_icon)
    public void personalRighticon() {
    }

    @OnClick(R.id.app_set)
    public void appSet() {
        Intent intent = new Intent(getActivity(), AppSetActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Only a signed-in user can rename; the dialog and its request run through showInputUNDialog
     * and updateUName.
     */
    @OnClick(R.id.personal_user_name)
    public void personalUserName() {
        if (PublicTool.user != null) {
            showInputUNDialog();
        }
    }

    @OnClick(R.id.personal_user_phone)
    public void personalUserPhone() {
        XToast.info(getActivity(), "手机号暂不支持修改").show();
    }


    /**
     * Opens the shared information list with type "3"; userRecruit opens the same screen with type
     * "4".
     */
    @OnClick(R.id.user_promotion)
    public void userPromotion() {
        if (PublicTool.user != null) {
            Intent intent = new Intent(getActivity(), InformationListActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_rechargecoin)
    public void userRechargecoin() {
        if (PublicTool.user != null) {
            Intent intent = new Intent(getActivity(), RechargeCoinListActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.addfeedback)
    public void addFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * Gated on PublicTool.shop rather than the user; with no shop cached, even a signed-in user
     * only sees the contact tip.
     */
    @OnClick(R.id.user_shop_view)
    public void userShop() {
        if (PublicTool.shop != null) {
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            startActivity(intent);
        } else {
            PublicTool.showSimpleTipDialog(getActivity(),
                    "关注公众号\n微信搜索 “赵县通便民助手”联系客服为您开店");
        }
    }

    @OnClick(R.id.user_recruit)
    public void userRecruit() {
        if (PublicTool.user != null) {
            Intent intent = new Intent(getActivity(), InformationListActivity.class);
            intent.putExtra("type", "4");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.user_zxt_do)
    public void user_zxt_do() {
        // Array positions must match the item labels below one to one (eleven each). The selected
        // index picks the activity, so adding or reordering an item means editing both lists in
        // step.
        final Class<?>[] screens = {AddBusActivity.class, MyBusActivity.class, AddTaxiActivity.class, AddFreerideActivity.class,
                AddNewsActivity.class, ResetUserListActivity.class, ResetUserListActivity.class, FeedbackListActivity.class,
                ShopRecommendActivity.class, ShopRecommendListActivity.class, ShopActivity.class};
        new MaterialDialog.Builder(getActivity())
                .title("管理")
                .items(Arrays.asList("添加客车", "编辑客车", "添加出租车", "添加顺风车主", "发布新闻", "重置用户密码", "验证用户手机号",
                        "意见反馈", "店铺推荐席位", "推荐店铺", "开设店铺"))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        Intent intent = new Intent(getActivity(), screens[which]);
                        // Indices 5 and 6 share ResetUserListActivity and differ only by userType.
                        // For example, tapping the seventh item (which = 6) opens it with userType
                        // "1", and the sixth item opens it with "0".
                        if (which == 5 || which == 6) {
                            intent.putExtra("userType", which == 5 ? "0" : "1");
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }

    @OnClick(R.id.mydofreeride_view)
    public void homeDoFreeride() {
        if (PublicTool.user != null) {
            if (PublicTool.user.getRole().equals("4")) {
                Intent intent = new Intent(getActivity(), FreerideActivity.class);
                startActivity(intent);
            } else {
                PublicTool.showSimpleTipDialog(getActivity(),
                        "您不是顺风车车主，请把您的驾照以及行车本拍照发送到微信号（10000000000）验证通过后就可以免费发布顺风车信息了！");
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.personal_login)
    public void personalLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.user_wchat)
    public void userWchat() {
        PublicTool.showSimpleTipDialog(getActivity(), "关注公众号\n微信搜索 “赵县通便民助手”即可联系客服为您解答问题");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with registerMessageReceiver in initView; each created view registers once and
        // each destroyed view unregisters once.
        getActivity().unregisterReceiver(mUserReceiver);
    }

    /**
     * Fetches how many users follow this user and writes "粉丝: " plus the returned data string. A
     * false success or an error leaves the label unchanged.
     */
    private void getFollowMyNum() {
        PostRequest request = OkGo.post(PublicTool.ip + "/follow/getFollowMyNum")
                .tag(getActivity());
        request.params("userId", PublicTool.user.getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject object = new JSONObject(s);
                    // Nothing to show once the view is gone or the user logged out meanwhile.
                    if (object.getBoolean("success") && followNum != null && PublicTool.user != null) {
                        followNum.setText("粉丝: " + object.getString("data"));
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

    /**
     * Created anew in each registerMessageReceiver call; onDestroyView unregisters whichever
     * instance is current.
     */
    private UserReceiver mUserReceiver;
    /**
     * Action string this fragment's receiver listens for; senders must use exactly this value and
     * put a "type" extra.
     */
    public static final String user_RECEIVED_ACTION = "com.garnetro.zhaoxianpeople.fragment.user_RECEIVED_ACTION";

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. The high priority
     * only affects ordering when the broadcast is sent ordered.
     */
    public void registerMessageReceiver() {
        mUserReceiver = new UserReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(user_RECEIVED_ACTION);
        ContextCompat.registerReceiver(getActivity(), mUserReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Inner class so it can reach the fragment's views and location state directly; it dispatches
     * on the "type" extra, and unknown types do nothing.
     */
    public class UserReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (user_RECEIVED_ACTION.equals(intent.getAction())) {
                // Type "1" only re-reads the coin count already stored in PublicTool.user; the
                // sender has to update the user first.
                if ("1".equals(intent.getStringExtra("type"))) {
                    userIntegral.setText("通币: " + PublicTool.user.getUserIntegral());
                } else if ("2".equals(intent.getStringExtra("type"))) {
                    if (PublicTool.userImg != null) {
                        GlideApp.with(getActivity())
                                .load(PublicTool.userImg.getPath())
                                .dontAnimate()
                                .into(personalUserIcon);

                    } else {
                        GlideApp.with(getActivity())
                                .load(PublicTool.user.getUserImg())
                                .dontAnimate()
                                .into(personalUserIcon);
                    }
                }else if ("3".equals(intent.getStringExtra("type"))) {
                    // Type "3" acts only when a bus record is cached and its status is "0". In
                    // that case it starts tracking if needed, then checks GPS. The dialog's
                    // negative button calls busData(), which sends status "1" and replaces
                    // PublicTool.busModel.
                    if (PublicTool.busModel != null) {
                        if (PublicTool.busModel.getStatus().equals("0")) {
                            if (!isshowLocation) {
                                showLocation();
                            }

                            if (!PublicTool.isOPenGps(getActivity())) {
                                    new MaterialDialog.Builder(getActivity())
                                            .title("重要提醒")
                                            .content("请必须开启GPS才能上传您的准确位置")
                                            .positiveText("去开启")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    getActivity().startActivity(intent);
                                                }
                                            })
                                            .cancelable(false)
                                            .negativeText("运行结束")
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    busData();
                                                }
                                            })
                                            .show();
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * User toggle handler. The state change is sent to the server only when a network is
     * available. Otherwise it shows an error and leaves the switch as the user set it.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (NetUtil.isNetworkConnected(getActivity())) {
            if (b) {
                if(androidPermission) {
                    // Status "1" is sent before the GPS check, so the server is told right away
                    // even if GPS is off. Declining in the dialog then sends "0".
                    getCarStatus("1");
                    if (!PublicTool.isOPenGps(getActivity())) {
                        new MaterialDialog.Builder(getActivity())
                                .title("重要提醒")
                                .content("请必须开启GPS才能上传您的准确位置")
                                .positiveText("去开启")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        getActivity().startActivity(intent);
                                    }
                                })
                                .cancelable(false)
                                .negativeText("繁忙中")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        getCarStatus("0");
                                    }
                                })
                                .show();
                    }
                }else{
                    // Unchecking here fires this handler again with false, which sends status "0"
                    // to the server before the permission prompt.
                    sbMd.setChecked(false);
                    requestPermissions();
                }
            } else {
                // Turning the switch off always reports "0"; getCarStatus then stops tracking once
                // the server confirms.
                getCarStatus("0");
            }
        } else {
            XToast.error(getActivity(), R.string.isnotNetline).show();
        }
    }

    /**
     * Sends the taxi status ("1" or "0") for the current user. Only on a success reply does it
     * change the switch, label, tracking and stored user, so a failed call leaves the local state
     * as it was. Example: with status "0" confirmed, the label shows 繁忙中, tracking stops if it was
     * running, and carStatus "0" is saved to the DB.
     */
    private void getCarStatus(String status) {
        PostRequest request = OkGo.post(PublicTool.ip + "/taxi/updateTaxi")
                .tag(getActivity());
        request.params("userId", PublicTool.user.getId());
        request.params("carstatus", status);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                XToast.error(getActivity(), "更新失败").show();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String s = response.body();
                // The user may have logged out before the reply came.
                if (PublicTool.user == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    // Because the switch listener is attached for role "3", setChecked below
                    // re-enters onCheckedChanged whenever the checked state actually changes.
                    if (object.getBoolean("success")) {
                        if (status.equals("1")) {
                            sbMd.setChecked(true);
                            carStutas.setText("接客中");
                            if (!isshowLocation) {
                                showLocation();
                            }
                        } else {
                            sbMd.setChecked(false);
                            carStutas.setText("繁忙中");
                            if (isshowLocation) {
                                isshowLocation = false;
                                mLocationClient.stopLocation();
                            }
                        }
                        // Memory and DB are updated together so the next onStart restores the
                        // confirmed status.
                        PublicTool.user.setCarStatus(status);
                        MyApplication.getDB().update(PublicTool.user);
                    } else {
                        XToast.error(getActivity(), object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showInputUNDialog() {
        // The name must be 1 to 10 characters and cannot be empty. onInput is left empty because
        // the text is read from the edit field only when Submit is pressed.
        new MaterialDialog.Builder(getContext())
                .title("修改昵称/姓名")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(getString(R.string.hint_please_input_NM), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .inputRange(1, 10)
                .positiveText("提交")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Sends the raw field text; the range limit is the only check made on it
                        // here.
                        updateUName(dialog.getInputEditText().getText().toString());
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Shows the loading dialog, posts the new userName, and on success writes it to the cached
     * user, the DB and the label. The server's msg is shown as a toast either way.
     */
    private void updateUName(String name) {
        mMiniLoadingDialog.show();
        PostRequest request = OkGo.post(PublicTool.ip + "/user/updateUser")
                .tag(getActivity());
        request.params("id", PublicTool.user.getId());
        request.params("userName", name);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                // The user may have logged out before the reply came.
                if (PublicTool.user == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("success")) {
                        PublicTool.user.setUserName(name);
                        MyApplication.getDB().update(PublicTool.user);
                        personalUserName.setText(PublicTool.user.getUserName());
                        XToast.success(getActivity(), object.getString("msg")).show();
                    } else {
                        XToast.error(getActivity(), object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMiniLoadingDialog.dismiss();
            }
        });

    }

    /**
     * Same dialog pattern as the name editor, but the input must be exactly 11 characters and
     * passes a format check before updateUPhone.
     */
    private void showInputUPDialog() {
        new MaterialDialog.Builder(getContext())
                .title("修改手机号")
                .inputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(getString(R.string.hint_please_input_NP), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .inputRange(11, 11)
                .positiveText("提交")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A result of 5 from PublicTool.AuthenticationPhoneNumber aborts the
                        // submit. The dialog closes without sending anything.
                        if (PublicTool.AuthenticationPhoneNumber(dialog.getInputEditText().getText().toString()) == 5) {
                            return;
                        }
                        updateUPhone(dialog.getInputEditText().getText().toString());
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Same flow as updateUName, applied to the phone field: the cache, DB and label change only on
     * a success reply.
     */
    private void updateUPhone(String phone) {
        mMiniLoadingDialog.show();
        PostRequest request = OkGo.post(PublicTool.ip + "/user/updateUser")
                .tag(getActivity());
        request.params("id", PublicTool.user.getId());
        request.params("phone", phone);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                // The user may have logged out before the reply came.
                if (PublicTool.user == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("success")) {
                        PublicTool.user.setPhone(phone);
                        MyApplication.getDB().update(PublicTool.user);
                        personalUserPhone.setText(PublicTool.user.getPhone());
                        XToast.success(getActivity(), object.getString("msg")).show();
                    } else {
                        XToast.error(getActivity(), object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMiniLoadingDialog.dismiss();
            }
        });
    }
    /**
     * Shared by every location client that showLocation creates. Each fix is uploaded by role:
     * role "2" sends the bus position if busModel status is "0", and role "3" sends the taxi
     * position if carStatus is "1". Fixes with a non-zero error code are ignored.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    if (PublicTool.user.getRole().equals("2")) {
                            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                            // The first fix has nothing to compare with, so it is sent directly.
                            // After that, for example, a fix 25 m from the last accepted point is
                            // skipped, and one 40 m away is sent.
                            if (oldlocation == null) {
                                if (PublicTool.busModel.getStatus().equals("0")) {
                                    busData(latLng);
                                }
                            } else {
                                // upload only after moving more than 30 m
                                if (AMapUtils.calculateLineDistance(latLng, oldlocation) > 30) {
                                    if (PublicTool.busModel.getStatus().equals("0")) {
                                        busData(latLng);
                                    }
                                }
                            }
                    } else if (PublicTool.user.getRole().equals("3")) {
                        // The bearing is passed along with the point; getTaxiCarStatus decides
                        // whether to send a direction.
                        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        if (oldlocation == null) {
                            // Checked on each fix, so a status dropped to "0" stops uploads even
                            // before the client is stopped.
                            if (PublicTool.user.getCarStatus().equals("1")) {
                                getTaxiCarStatus(latLng, aMapLocation.getBearing());
                            }
                        } else {
                            if (AMapUtils.calculateLineDistance(latLng, oldlocation) > 30) {
                                if (PublicTool.user.getCarStatus().equals("1")) {
                                    getTaxiCarStatus(latLng, aMapLocation.getBearing());
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Replaced on each showLocation call. exit and getCarStatus("0") stop it, and isshowLocation
     * prevents a second one being created while it runs.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * True from showLocation until a stop. It is the only guard against starting duplicate
     * clients.
     */
    private boolean isshowLocation = false;

    /**
     * Posts the taxi position, and a direction when one is known. oldlocation moves only on a
     * success reply, so a failed upload is retried on the next fix regardless of distance.
     */
    private void getTaxiCarStatus(LatLng latLng, float f) {
        final PostRequest request = OkGo.post(PublicTool.ip + "/taxi/updateTaxi")
                .tag(PublicTool.appContext);
        request.params("userId", PublicTool.user.getId());
        request.params("latitude", latLng.latitude);
        request.params("longitude", latLng.longitude);
        // A bearing of exactly 0 prints as "0.0" and is treated as no direction, so the parameter
        // is left out. Otherwise 360 minus the bearing is sent, for example bearing 90 gives
        // "270.0".
        if (!"0.0".equals(f+"")){
            request.params("direction", "" + (360.00f-f));
        }
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                XToast.error(PublicTool.appContext, "更新位置失败").show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("success")) {
                        oldlocation = latLng;
                    } else {
                        XToast.error(PublicTool.appContext, object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the bus whose conductorId is this user into PublicTool.busModel. If that bus comes
     * back with status "0", it sends status "1" through busData(), asks for location permission
     * when missing, and shows a dialog that cannot be cancelled and leads to UpdateBusActivity.
     */
    private void getMyBus() {
        PostRequest request = OkGo.post(PublicTool.ip + "/bus/getBus")
                .tag(getActivity());
        request.params("conductorId", PublicTool.user.getId());
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                XToast.error(getActivity(), "查询失败").show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("success")) {
                        // If "data" is JSON null, Gson returns null and no bus is kept.
                        PublicTool.busModel = new Gson().fromJson(object.getString("data"),
                                new TypeToken<BusModel>() {
                                }.getType());
                        if (PublicTool.busModel != null && PublicTool.busModel.getStatus().equals("0")) {
                            busData();
                            // The permission request runs in parallel with the dialog; the flag
                            // only turns true later in onRequestPermissionsResult.
                            if (!androidPermission) {
                                requestPermissions();
                            }
                            new MaterialDialog.Builder(getActivity())
                                    .iconRes(R.mipmap.icon_tip)
                                    .title("提示")
                                    .content("系统检测您上次退出程序时，运行状态为--运行，已为您自动设定为结束。（注意：请确保赵县通允许获取手机位置权限）")
                                    .positiveText("前往我的客车修改")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Intent intent = new Intent(getActivity(), UpdateBusActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    })
                                    .cancelable(false)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds and starts a new AMap client each time, so callers check isshowLocation first. It
     * uses the application context so the client is not bound to the activity. The options ask for
     * high accuracy, no cached fixes, sensor use, address lookup and a 20000 ms HTTP timeout.
     */
    private void showLocation(){

        // Set before the client starts so a second call arriving before the first fix cannot start
        // another client.
        isshowLocation = true;
        mLocationClient = new AMapLocationClient(PublicTool.appContext);
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setSensorEnable(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Uploads the bus position by bus id. oldlocation advances only on success, as in
     * getTaxiCarStatus, so the 30 m spacing is measured from the last accepted point.
     */
    private void busData(LatLng latLng) {
        final PostRequest request = OkGo.post(PublicTool.ip + "/bus/updataBus")
                .tag(getActivity());
        request.params("id", PublicTool.busModel.getId());
        request.params("latitude", latLng.latitude);
        request.params("longitude", latLng.longitude);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                XToast.error(PublicTool.appContext, "更新位置失败").show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("success")) {
                        oldlocation = latLng;
                    } else {
                        XToast.error(PublicTool.appContext, object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends status "1" for the cached bus and, on success, replaces PublicTool.busModel with the
     * returned record. A network error is ignored without a message.
     */
    private void busData() {
        PostRequest request = OkGo.post(PublicTool.ip + "/bus/updataBus")
                .tag(getActivity());
        request.params("id", PublicTool.busModel.getId());
        // Only the status changes here; the location fields are sent by busData(LatLng).
        request.params("status", "1");
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {}

            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed on any success reply, whether or not this request showed the dialog.
                mMiniLoadingDialog.dismiss();
                String s = response.body();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("success")) {
                        PublicTool.busModel = new Gson().fromJson(object.getString("data"),
                                new TypeToken<BusModel>() {}.getType());
                    } else {
                        XToast.error(getActivity(), object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fine-location permission state. requestPermissions sets it true right away when permission
     * is already held, and doNext sets it from the system result.
     */
    public  boolean androidPermission = false;
    /**
     * Collects the listed permissions that are not yet granted and asks for them under request
     * code 1, which doNext matches. Before API 23 permissions are granted at install, so the flag
     * is set directly.
     */
    private void requestPermissions() {
        String[] PERMISSIONS_LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION,//位置
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            // The bound 1 matches the single entry in PERMISSIONS_LOCATION; adding a permission to
            // the array means raising this bound too.
            for (int i = 0; i < 1; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        PERMISSIONS_LOCATION[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(PERMISSIONS_LOCATION[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                // The fragment's own requestPermissions(String[], int) overload, so the answer
                // comes back to this fragment's onRequestPermissionsResult.
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            } else {
                // Nothing left to ask, so the flag turns true at once and callers checking it
                // right after this call see the new value.
                androidPermission = true;
            }
        } else {
            androidPermission = true;
        }
    }

    /**
     * Forwards to doNext after the framework handling, so the flag reflects the user's answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Any denied entry makes the flag false, and all granted makes it true. An empty result, as
     * when the prompt is dismissed without an answer, leaves the flag as it was.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (null != grantResults && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        androidPermission = false;
                        return;
                    }
                }
                androidPermission = true;
            }
        }
    }

    /**
     * Opens the list with type "2" for a signed-in user; otherwise it goes to login.
     */
    @OnClick(R.id.user_tskinghand)
    public void user_tskinghand() {

        if (PublicTool.user != null) {
            Intent intent = new Intent(getActivity(), TakingPsHandListActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Refreshes the user's coin count. The reply's "data" is itself a JSON string, so it is parsed
     * a second time to read userIntegral. Example: data holding userIntegral "120" sets the stored
     * integral to 120, saves it, and the label reads "通币: 120".
     */
    private void getUIVsersion() {
        if (PublicTool.user != null) {
            PostRequest request = OkGo.post(PublicTool.ip + "/user/getUIVsersion")
                    .tag(PublicTool.appContext);
            request.params("userId", PublicTool.user.getId());
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {

                }

                @Override
                public void onSuccess(Response<String> response) {
                    String s = response.body();
                    try {
                        JSONObject object = new JSONObject(s);
                        // The user may have logged out before the reply came.
                        if (object.getBoolean("success") && PublicTool.user != null) {
                            // The stored user is updated and saved even when the view is gone, so
                            // the next onStart shows the fresh value from the cache.
                            PublicTool.user.setUserIntegral(
                                    Integer.parseInt(new JSONObject(object.getString("data"))
                                            .getString("userIntegral")));
                            MyApplication.getDB().update(PublicTool.user);
                            // The view may be gone (unbound) when the reply comes.
                            if (userIntegral != null) {
                                userIntegral.setText("通币: " + PublicTool.user.getUserIntegral());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
