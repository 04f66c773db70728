/*
 * Shows the app settings screen and runs the in-app update flow. The version record is fetched
 * from the server at most once per calendar day; otherwise the response cached in shared
 * preferences is reused. When the server's version number is above the installed one, the update
 * label appears and a confirm dialog offers to download the package; content containing "强制更新"
 * gets a dialog that cannot be dismissed. Installing needs storage write permission, tracked in
 * androidPermission through requestPermissions and onRequestPermissionsResult. downApp then
 * fetches the package, checks its signature against the installed app and hands it to the system
 * installer. The screen also links to the location settings and a privacy page.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.AppVsModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSetActivity extends Activity {
    /**
     * Set to this activity in onCreate before any request or dialog uses it.
     */
    private Context context;
    /**
     * Update label, made visible only by onCreate or appVs when the server reports a newer
     * version.
     */
    @BindView(R.id.newappvs)
    TextView newappvs;
    /**
     * Built in initView, shown during the download and updated with the percentage.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Latest version record. It stays null until a cached or fetched response parses with success
     * true, and userRecruit does nothing while it is null.
     */
    AppVsModel appVsModel=null;
    /**
     * True once storage write permission is known to be granted. The dialogs call downApp only
     * when this is set.
     */
    private boolean androidPermission=false;//手机权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_set);
        // Binding must come before any use of newappvs.
        ButterKnife.bind(this);
        context = this;
        // initView runs before either branch so the loading dialog exists by the time a download
        // can start.
        initView();

        // The "appVs" key holds the date of the last successful fetch. When it differs from
        // today's date a fresh request is made, so the server is asked at most once per day while
        // fetches succeed.
        if (!PublicTool.getDataFromSP("appVs",context).
                equals(DateUtil.getNowDate(new Date()))){
            appVs();
        }else {
            // Same day: the raw JSON body stored by appVs is reused instead of calling the
            // network.
            String appVsData= PublicTool.getDataFromSP("appVsData",context);
            JSONObject responseObj;
            try {
                responseObj = new JSONObject(appVsData);
                if (responseObj.getBoolean("success")) {

                    Gson gson = new Gson();
                    // The "data" field is itself a JSON string, which Gson maps onto AppVsModel.
                    appVsModel = gson.fromJson(responseObj.getString("data"), new TypeToken<AppVsModel>() {
                    }.getType());
                    // An update exists when the installed version is lower. For example, installed
                    // 12 and versionNum "13" gives 12 >= 13 false, so the label appears; with "12"
                    // nothing happens.
                    if (!(PublicTool.getVersion(context)>=Integer.parseInt(appVsModel.getVersionNum()))){
                        newappvs.setVisibility(View.VISIBLE);
                        // Permission is requested before the dialog, so the flag may already be
                        // true when the user taps install.
                        requestPermissions();
                        // Content containing "强制更新" selects the non-cancelable dialog; any other
                        // text gets the dialog with a "再说" option.
                        if (appVsModel.getContent().contains("强制更新")){
                            showSimpleConfirmDialogMustapp(context,appVsModel.getContent(),appVsModel.getLoadingUrl());
                        }else {
                            showSimpleConfirmDialogApp(context,appVsModel.getContent(),appVsModel.getLoadingUrl());
                        }

                    }
                }
                } catch (JSONException e) {
                // Unparseable cached data is only logged, and the screen stays usable without
                // update info.
                e.printStackTrace();
            }

        }

    }
    private void initView(){
        mMiniLoadingDialog= WidgetUtils.getMiniLoadingDialog(context);
        // This initial message is later overwritten by downloadProgress with percentages.
        mMiniLoadingDialog.updateMessage("下载中...");
    }

    /**
     * Manual check on tap. It repeats the comparison from onCreate and shows a toast when the app
     * is already up to date.
     */
    @OnClick(R.id.user_recruit)
    public void userRecruit() {
        if (appVsModel!=null) {
            if (!(PublicTool.getVersion(context) >= Integer.parseInt(appVsModel.getVersionNum()))) {
                requestPermissions();
                if (appVsModel.getContent().contains("强制更新")) {
                    showSimpleConfirmDialogMustapp(context, appVsModel.getContent(), appVsModel.getLoadingUrl());
                } else {
                    showSimpleConfirmDialogApp(context, appVsModel.getContent(), appVsModel.getLoadingUrl());
                }

            } else {
                XToast.normal(context, "已是最新版本！").show();
            }
        }
    }
    //检测app版本弹窗
    public void showSimpleConfirmDialogApp(final Context context, String content, final String url) {
        new MaterialDialog.Builder(context)
                .title("版本更新")
                .content(content)
                .positiveText("安装")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (androidPermission) {
                            downApp(url);
                        }else {
                            requestPermissions();
                            showSimpleConfirmDialogApp(context, appVsModel.getContent(), appVsModel.getLoadingUrl());

                        }

                    }

                })
                .negativeText("再说")
                .show();
    }
    /**
     * Same flow as showSimpleConfirmDialogApp, but with no negative button and cancelable(false),
     * so back presses and outside taps do not close it.
     */
    public void showSimpleConfirmDialogMustapp(final Context context, String content, final String url) {
        new MaterialDialog.Builder(context)
                .title("版本更新")
                .content(content)
                .positiveText("安装")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (androidPermission) {
                            downApp(url);
                        }else {
                            requestPermissions();
                            showSimpleConfirmDialogMustapp(context, appVsModel.getContent(), appVsModel.getLoadingUrl());

                        }

                    }

                })
                .cancelable(false)
                .show();
    }

    @OnClick(R.id.return_activity)
    public void promotionClose(){
        // 返回
        finish();
    }
    //获取位置
    @OnClick(R.id.position_in)
    public void userSearchView(){
        // This action string opens the system location settings screen.
        Intent localIntent =new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        context.startActivity(localIntent);
    }
    //查找最新版本
    private void appVs(){
        // Tagged with the application context, so it can be cancelled by that tag independently of
        // this activity.
        PostRequest request = OkGo.<String>post( PublicTool.ip+"/appvs/getApp")
                .tag(PublicTool.appContext);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data=response.body();
                JSONObject responseObj;
                try {
                    responseObj = new JSONObject(data);
                    // Only a success response is cached. A failed or non-success reply leaves the
                    // date key unchanged, so the next onCreate fetches again.
                    if (responseObj.getBoolean("success")) {

                        Gson gson = new Gson();
                        appVsModel = gson.fromJson(responseObj.getString("data"), new TypeToken<AppVsModel>() {
                        }.getType());
                        // Date and raw body are saved together so the cache branch in onCreate can
                        // parse the same JSON.
                        PublicTool.saveData2SP("appVs", DateUtil.getNowDate(new Date()),context);
                        PublicTool.saveData2SP("appVsData", data,context);
                        // Unlike the cached path in onCreate, a fresh fetch only reveals the
                        // label; the dialog appears when the user taps user_recruit.
                        if (!(PublicTool.getVersion(context)>=Integer.parseInt(appVsModel.getVersionNum()))){
                            newappvs.setVisibility(View.VISIBLE);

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
    //下载安装
    private void downApp(String url) {
        // Shown before the request starts. onFinish dismisses it whether the download succeeds or
        // fails.
        mMiniLoadingDialog.show();
        GetRequest request = OkGo.<File>get(url)
                .tag(context);
       // The file is written to zxtapk/zxt.apk under external storage. onSuccess rebuilds this
       // exact path, so both places must change together.
       request.execute(new FileCallback(Environment.getExternalStorageDirectory()+"/zxtapk", "zxt.apk") {  //文件下载时，可以指定下载的文件目录和文件名
                         @Override
                         public void onSuccess(Response<File> response) {
                             mMiniLoadingDialog.dismiss();
                             File apkFile = new File(Environment.getExternalStorageDirectory()+"/zxtapk", "zxt.apk");
                             // The package is deleted and rejected unless its signature matches
                             // the installed app.
                             if (!isSignedLikeInstalledApp(apkFile)) {
                                 apkFile.delete();
                                 XToast.error(context, "安装包校验失败").show();
                                 return;
                             }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                 // The authority string must match a FileProvider declared for the
                                 // app, otherwise getUriForFile throws IllegalArgumentException.
                                 Uri apkUri =
                                         FileProvider.getUriForFile(context, "com.garnetro.zhaoxianpeople", new File(Environment.getExternalStorageDirectory()+"/zxtapk", "zxt.apk"));
                                 Intent intent = new Intent(Intent.ACTION_VIEW);
                                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                 intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                 intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                 startActivity(intent);
                             } else {
                                  // Before N the installer can read a plain file Uri directly.
                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                 intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/zxtapk", "zxt.apk")),
                                       "application/vnd.android.package-archive");
                                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                 startActivity(intent);
                             }
                         }
                         @Override
                         public void onFinish() {
                             mMiniLoadingDialog.dismiss();
                         }
                         @Override//可以得到下载进度
                         public void downloadProgress(Progress progress) {
                             // fraction runs from 0 to 1. For example, 0.437 becomes 43.7 and the
                             // int cast truncates it to 43 in the message.
                             float integerProgress =  progress.fraction * 100;
                             mMiniLoadingDialog.updateMessage("已下载"+(int) integerProgress +"%");
                         }
                         @Override
                         public void uploadProgress(Progress progress) {
                         }
                     });

    }
    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and has a signature array equal element by element to the installed one. Any
     * missing piece returns false.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            // Installed signatures are read on each call; NameNotFoundException counts as a
            // mismatch.
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Sets androidPermission directly when nothing needs asking. Otherwise the flag stays as it is
     * until doNext handles the system's answer.
     */
    private void requestPermissions() {
        String[] perm;
        perm = new String[1];
        perm[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // Below M the permission is granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            for (int an = 0; an < perm.length; an++) {
                if (ContextCompat.checkSelfPermission(context, perm[an]) != PackageManager.PERMISSION_GRANTED) {
                    list.add(perm[an]);
                }
            }
            if (list.size() > 0) {
                // This two-argument call resolves to Activity.requestPermissions, not to this
                // method. Request code 1 is what doNext checks.
                requestPermissions(list.toArray(new String[list.size()]), 1);
            } else {
                androidPermission=true;
            }
        }else {
            androidPermission=true;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode,grantResults);
    }
    /**
     * Any denied entry clears the flag and shows a tip explaining how to allow it. An empty result
     * array leaves the flag unchanged.
     */
    private void doNext(int requestCode, int[] grantResults){
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        androidPermission=false;
                        PublicTool.showSimpleTipDialog(context,
                                "您当前禁止了赵县通获取文件存储的权限将无法安装最新版赵县通;可到手机设置权限管理中设置为允许或联系客服协助");
                        return;
                    }
                }
                // Reached only when every requested permission was granted.
                androidPermission=true;

            }
        }
    }

    @OnClick(R.id.privacyfile)
    public void privacyfile() {
        // Opens the privacy policy in AgentWebActivity, passing the page title and address as
        // extras.
        Intent intent=new Intent(context,AgentWebActivity.class);
        intent.putExtra("title","隐私政策");
        intent.putExtra("url","https://static.example/html/privacyfile.html");
        startActivity(intent);
    }

}
