package com.garnetro.zhaoxianpeople;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.garnetro.zhaoxianpeople.model.AreaModel;
import com.garnetro.zhaoxianpeople.model.BusLine;
import com.garnetro.zhaoxianpeople.model.BusLineDetailsModel;
import com.garnetro.zhaoxianpeople.model.BusModel;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrNotLModel;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.regex.Pattern;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

/**
 * The app's shared state and small helpers, used statically from every screen.
 */
public class PublicTool {

    /**
     * Base address of the server, without a trailing "/". Set at start by MyApplication from the
     * setting R.string.server_url.
     */
    public static String ip;
    /**
     * Endpoint of the picture store (OSS). Set at start by MyApplication from the setting
     * R.string.oss_endpoint; goOss builds its client on it.
     */
    public static String ossEndpoint;
    /** The application Context, set by MyApplication.onCreate. */
    public static Context appContext;

    public static UserModel user;//当前登录用户，null为未登录
    public static ShopModel shop;//当前用户的门店
    public static BusModel busModel;//当前售票员的公交车
    public static BusLine busLine;//添加公交车时选择的线路
    public static BusLineDetailsModel busLineDetailsModel;//选择的线路方向

    /** Users picked in ShopUserListActivity, one field per userType "2","3","4","0","1","5". */
    public static UserModel busUser;//售票员
    public static UserModel freerideUser;//顺风车车主
    public static UserModel taxiUser;//出租车司机
    public static UserModel shopUser;//门店店主
    public static UserModel massgeUser;//消息接收用户
    public static UserModel rechargeCoinUser;//充值用户

    public static AreaModel areaModel;//注册时选择的村
    public static AreaModel massgeArea;//发消息时选择的区域
    /** "赵县" is the whole county, i.e. no address filter. Never null. */
    public static String addressName = "赵县";//搜索的区域名称
    /** Never null; "" means no address chosen. */
    public static String address = "";//地图选择的位置描述
    /** Boxed: null means no point chosen. */
    public static Double latitude;//地图选择的纬度
    public static Double longitude;//地图选择的经度

    /** Client of the picture store, (re)built by goOss. */
    public static OSS oss;
    public static TakingPsHandrNotLModel tNLModel;//随手拍未查看数量
    public static File userImg;//新头像文件
    public static String searchTextSt = "";//门店搜索关键字
    public static String shopListChoice = "";//"1" 门店列表用于选择门店
    public static ShopModel shopListChoiceM;//门店列表中选择的门店
    public static String shopListTime = "";//服务器当前时间 yyyy-MM-dd HH:mm:ss
    public static String rechargeCoinPay = "0";//"1" 刚支付完成

    public static boolean isrefresh = false;//关注列表需要刷新
    public static boolean isAddCommodityitem = false;//商品列表需要刷新

    /** Positions of list items being changed; int so that List.remove(int) removes by index. */
    public static int addFollowitem = 0;
    public static int delFollowitem = 0;
    public static int delCommodityitem = 0;
    public static int delCommodityitemType = 0;
    public static int delInformationitem = 0;
    public static int topInformationitem = 0;

    /** The one private preferences file of the app. */
    private static final String SP_NAME = "zhaoxianpeople_data";

    /** Mobile numbers: 11 digits, "1" then 3-9. */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CMCC_PATTERN =
            Pattern.compile("^1(3[4-9]|4[78]|5[0-27-9]|72|78|8[2-478]|9[578])\\d{8}$");
    private static final Pattern CUCC_PATTERN =
            Pattern.compile("^1(3[0-2]|4[56]|5[56]|6[67]|7[156]|8[56]|96)\\d{8}$");
    private static final Pattern CTCC_PATTERN =
            Pattern.compile("^1(33|49|53|7[347]|8[019]|9[0139])\\d{8}$");

    /**
     * A modal tip with the message and one "确定" button that closes it.
     */
    public static void showSimpleTipDialog(Context context, String content) {
        new MaterialDialog.Builder(context)
                .iconRes(R.mipmap.icon_tip)
                .title("提示")
                .content(content == null ? "" : content)
                .positiveText("确定")
                .show();
    }

    /** A short toast with the text. */
    public static void showText(Context context, String text) {
        Toast.makeText(context != null ? context : appContext, text == null ? "" : text,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Prepares a list: a vertical LinearLayoutManager (no screen sets a layout manager itself).
     */
    public static void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                RecyclerView.VERTICAL, false));
    }

    /** Saves a string in the app's preferences. */
    public static void saveData2SP(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /** A string from the app's preferences; "" when the key was never saved. */
    public static String getDataFromSP(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * True when the text contains an emoji: a code point in the emoji blocks, a variation selector
     * for emoji presentation, a keycap or a tag character.
     */
    public static boolean isEmote(String text) {
        if (text == null) {
            return false;
        }
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            if (isEmojiCodePoint(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)     // 麻将、扑克、带圈字母、表情、交通、符号与象形文字
                || (cp >= 0x2600 && cp <= 0x27BF)   // 杂项符号、装饰符号
                || (cp >= 0x2B05 && cp <= 0x2B07) || cp == 0x2B1B || cp == 0x2B1C
                || cp == 0x2B50 || cp == 0x2B55
                || cp == 0x231A || cp == 0x231B || cp == 0x2328 || cp == 0x23CF
                || (cp >= 0x23E9 && cp <= 0x23F3) || (cp >= 0x23F8 && cp <= 0x23FA)
                || cp == 0xFE0F                     // 表情样式选择符
                || cp == 0x20E3                     // 键帽组合符
                || (cp >= 0xE0020 && cp <= 0xE007F); // 标签字符（旗帜）
    }

    /**
     * Builds the picture-store client with the temporary credentials and stores it in oss at
     * once, because the callers upload right afterwards.
     */
    public static void goOss(String accessKeyId, String accessKeySecret, String securityToken) {
        OSSCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);// 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000);// socket超时，默认15秒
        conf.setMaxConcurrentRequest(5);// 最大并发请求数
        conf.setMaxErrorRetry(2);// 失败后最大重试次数
        // The endpoint is an address with a port, so the bucket goes into the path rather than
        // into the host name.
        conf.setPathStyleAccessEnable(true);
        oss = new OSSClient(appContext, ossEndpoint, credentialProvider, conf);
    }

    /**
     * Calls the number: a direct call when the CALL_PHONE permission is granted, otherwise the
     * dialer with the number filled in.
     */
    public static void callPhone(Context context, String phone) {
        String action = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent intent = new Intent(action, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the SMS composer with the text filled in. */
    public static void getSMS(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A random unique string without dashes, safe in a file name. */
    public static String GetUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The password hash sent to the server: MD5 applied three times, each time as lowercase hex
     * of the UTF-8 bytes of the previous result.
     */
    public static String ThreeMD5(String s) {
        return md5(md5(md5(s)));
    }

    private static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The versionCode of the installed app, 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when location is switched on (GPS or network provider enabled). */
    public static boolean isOPenGps(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Classifies a mobile number: 1 中国移动, 2 中国联通, 3 中国电信, 4 other valid number, 5 a
     * number that cannot exist (not 11 digits starting with 1 and 3-9).
     */
    public static int AuthenticationPhoneNumber(String phone) {
        if (phone == null) {
            return 5;
        }
        String number = phone.trim();
        if (!PHONE_PATTERN.matcher(number).matches()) {
            return 5;
        }
        if (CMCC_PATTERN.matcher(number).matches()) {
            return 1;
        }
        if (CUCC_PATTERN.matcher(number).matches()) {
            return 2;
        }
        if (CTCC_PATTERN.matcher(number).matches()) {
            return 3;
        }
        return 4;
    }

    /** Text placeholder, style 1: grey bar with a slow linear shimmer. */
    public static void textBroccoli1(Broccoli broccoli, View view) {
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(new BroccoliGradientDrawable(0xFFDDDDDD, 0xFFCCCCCC,
                        dp(view, 2), 1000, new LinearInterpolator()))
                .build());
    }

    /** Text placeholder, style 2: light bar with a faster shimmer. */
    public static void textBroccoli2(Broccoli broccoli, View view) {
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(new BroccoliGradientDrawable(0xFFF2F2F2, 0xFFDDDDDD,
                        dp(view, 2), 800, new AccelerateDecelerateInterpolator()))
                .build());
    }

    /** Text placeholder, style 3 (list rows): rounded grey bar with a shimmer. */
    public static void textBroccoli3(Broccoli broccoli, View view) {
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(new BroccoliGradientDrawable(0xFFEEEEEE, 0xFFD8D8D8,
                        dp(view, 4), 1200, new LinearInterpolator()))
                .build());
    }

    /** Image placeholder: square grey block with a shimmer. */
    public static void imgBroccoli(Broccoli broccoli, View view) {
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(new BroccoliGradientDrawable(0xFFE0E0E0, 0xFFCCCCCC,
                        0, 1000, new LinearInterpolator()))
                .build());
    }

    /** Placeholder without animation: a plain light grey block. */
    public static void noAnimationBroccoli(Broccoli broccoli, View view) {
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(view)
                .setColor(0xFFEEEEEE)
                .build());
    }

    private static float dp(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }
}
