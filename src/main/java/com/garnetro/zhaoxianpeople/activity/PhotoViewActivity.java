/*
 * Shows an image full screen with pinch zoom and, when opened for the user's own avatar, lets the
 * user replace it. The replace path runs in a fixed order: storage permission, a gallery pick, a
 * 1:1, 512 by 512 crop written to external storage, compression, deletion of the previous avatar
 * object in OSS (skipped for default icons), upload of the new file, and a server call that saves
 * its URL. A service-side OSS failure triggers one fetch of new STS credentials, after which the
 * upload is tried again. A successful save updates the shared user in PublicTool and the local
 * database, then broadcasts the change.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bm.library.PhotoView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.FilesModel;
import com.garnetro.zhaoxianpeople.model.StsTokenVO;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoViewActivity extends Activity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.image)
    TextView image;


    Context context;
    private Intent intent;
    /**
     * Only the value "1" turns on the replace-picture button; any other value gives a plain
     * viewer.
     */
    String userIcon;  //类型 判断是否显示到相册的按钮
    String filePath;

    /**
     * Filled only by the response parsing in uploadFile.
     */
    private ArrayList<FilesModel> fileList = new ArrayList<>();
    /**
     * Set by requestPermissions or doNext; image() opens the gallery only when it is true.
     */
    private boolean androidPermission = false;
    /**
     * The compressed file from luBanPic. goOssFile() uploads it, and updateUImg displays it and
     * stores it as the local avatar.
     */
    File files = null;
    /**
     * Stays "0" until one STS token fetch succeeds, then "1" for the rest of this activity, so
     * service failures trigger at most one credential refresh.
     */
    private String ossStatus="0";//是否成功调过Token
    /**
     * Set when the crop is launched and read when its result (request 69) comes back.
     */
    String cameraScalePath; //裁剪的相片路径
    MiniLoadingDialog mMiniLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏状态栏
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        context = this;
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        mMiniLoadingDialog.updateMessage("上传中...");
        intent = getIntent();

        filePath = intent.getStringExtra("filepath");
        userIcon =intent.getStringExtra("userIcon");

        // In avatar mode, PublicTool.userImg (set after a successful upload in updateUImg) is
        // shown in preference to the passed path.
        if(userIcon.equals("1")){
            image.setVisibility(View.VISIBLE);
            //如果已有本地头像文件就显示它,否则显示传入的路径
            if(PublicTool.userImg!=null){
                GlideApp.with(this).load(PublicTool.userImg)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(photoView);
            }else{
                GlideApp.with(this).load(filePath)
                        .transition(DrawableTransitionOptions.withCrossFade())//过度效果
                        .apply(RequestOptions.fitCenterTransform())
                        .into(photoView);
            }

        }else{
            GlideApp.with(this).load(filePath)
                    .transition(DrawableTransitionOptions.withCrossFade())//过度效果
                    .apply(RequestOptions.fitCenterTransform())
                    .into(photoView);
        }

        photoView.enable();  //开启图片缩放功能
        // Asks for storage at once, so the flag is usually set before the user taps the button.
        requestPermissions();

    }

    @OnClick(R.id.photo_view)
    public void photoView() {
        // Tapping the picture itself closes the viewer.
        finish();
    }

    @OnClick(R.id.image)
    public void image() {
        //选择照片
        if (androidPermission){
            // Request code 1 makes onActivityResult pass the chosen image on to cropping.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }else{
            // If permission is not yet granted, this asks again instead of opening the gallery, so
            // the user must tap once more after granting.
            requestPermissions();
        }
    }

    private void requestPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Below API 23, permissions are granted at install time, so the flag is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                // This calls the Activity's own requestPermissions(String[], int), not the private
                // no-argument method. Request code 1 is matched in doNext.
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                androidPermission = true;
            }
        } else {
            //6.0以下，说明所有权限都已经通过
            androidPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // A single denied result clears the flag and shows a prompt. An empty result array, as
        // when the request is interrupted, leaves the flag as it was.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        androidPermission = false;
                        PublicTool.showText(context, "请允许此权限使用");
                        return;
                    }
                }
                androidPermission = true;
            }
        }
    }

    @OnClick(R.id.photo_close)
    public void photoClose() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 继承了Activity的onActivityResult方法
        if (resultCode == RESULT_OK && requestCode == 1) {
            //如果是直接从相册获取
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // Uses the system crop action. If no app handles it, startActivityForResult throws and
            // the catch below shows the error toast.
            Intent i = new Intent("com.android.camera.action.CROP");
            i.setDataAndType(uri, "image/*");
            i.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
            i.putExtra("scale", true);
            i.putExtra("aspectX", 1); // 窗口的宽比例
            i.putExtra("aspectY", 1);// 窗口高的比例
            i.putExtra("outputX", 512);//这儿是输出头像的尺寸的宽
            i.putExtra("outputY", 512);//输出头像的尺寸的高
            i.putExtra("scale", true);// 黑边
            i.putExtra("scaleUpIfNeeded", true);// 黑边
            // With return-data false, the cropped image is written to the EXTRA_OUTPUT file set
            // below instead of being returned inside the result Intent.
            i.putExtra("return-data", false);

            try{
                //裁剪结果保存到外部存储
                String path = Environment.getExternalStorageDirectory() + "/zxtapk";
                // The crop target is a file named from DateUtil.getDate under the zxtapk folder;
                // mkdir creates only that one level.
                File fp = new File(path);
                if (!fp.exists()) {
                    fp.mkdir();
                }
                File file = new File(path, DateUtil.getDate(new Date())+".jpg");
                Uri imageUri = Uri.fromFile(file);
                if (imageUri != null) {
                    i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                }
                startActivityForResult(i, 69);
                // Stored after launch; the crop result arrives later, so the path is ready by the
                // time code 69 is handled.
                cameraScalePath=file.getPath();
            }catch (Exception e){
                e.printStackTrace();
                XToast.error(context,"选择失败").show();
            }
        }
        // Code 69 means the crop wrote its output file. The loading dialog stays up until a later
        // step in the chain dismisses it.
        if (resultCode == RESULT_OK && requestCode == 69) {
            mMiniLoadingDialog.show();
            luBanPic(cameraScalePath);
        }
    }

    private void luBanPic(String photoPath) {
        // Luban reports through the listener. Files at or below 100 KB are left uncompressed, and
        // the filter excludes empty paths and GIFs from compression.
        Luban.with(context)
                .load(photoPath)  //传人要压缩的图片
                .ignoreBy(100)  //忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));  //设置忽略规则
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The result becomes the upload source for goOssFile().
                        files=file;
                        // Takes the current avatar URL from its last slash on, keeping the slash.
                        // For ".../UserPic/abc.jpg" this gives "/abc.jpg", so the delete key
                        // becomes "UserPic/abc.jpg".
                        String userImg = PublicTool.user.getUserImg().substring(PublicTool.user.getUserImg().lastIndexOf("/"));
                        // A name containing user_icon counts as the default avatar, so nothing is
                        // deleted and the upload starts at once.
                        if(userImg.contains("user_icon")){
                            goOssFile();//默认头像不删除
                        }else{
                            delOssFile("UserPic"+userImg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PublicTool.showSimpleTipDialog(context, "请重新选择图片");
                    }
                }).launch();    //启动压缩
    }

    private void goOssFile(){
    /*为了确保名字不重复,日期 uuid  为了找到文件后缀名,从后面截取 最后一个.的位置*/
        String houzhui=files.getName().substring(files.getName().lastIndexOf("."));
        String nowTime= DateUtil.getNowDate(new Date())+ PublicTool.GetUUID()+houzhui ;
        String objectName="UserPic/"+nowTime;
        //上传
        goOssFile(objectName,files.getPath());
    }

    /***
     * 删除Oss文件
     * */

    public void delOssFile(String objectName) {
        // Deletes from the same bucket that goOssFile(String,String) writes to, using the shared
        // client in PublicTool.oss.
        DeleteObjectRequest delete = new DeleteObjectRequest("zhaoxiantong", objectName);
        PublicTool.oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {

                goOssFile();//删除成功再上传
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any failure first hides the progress dialog. A client-side error such as a
                // network problem is reported and not retried.
                // The picture store calls back on a worker thread; UI work goes to the main thread.
                runOnUiThread(() -> mMiniLoadingDialog.dismiss());
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    runOnUiThread(() -> XToast.error(context, "创建失败").show());
                    return;
                }
                if (serviceException != null) {
                    // 服务异常
                    //第一次报错重新请求
                    if(ossStatus.equals("0")){
                        getStsTokenoss();
                    }else{
                        runOnUiThread(() -> XToast.error(context, "创建失败").show());
                    }
                }
            }
        });
    }

    /***
     * 上传文件
     * */
    public void goOssFile(String objectName,String localFilePath) {
        // Uploads the local file under objectName. On success, the object's URL (a fixed prefix
        // plus objectName) is sent to updateUImg.
        PutObjectRequest put = new PutObjectRequest("zhaoxiantong", objectName, localFilePath);
        PublicTool.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                updateUImg(PublicTool.ossEndpoint + "/zhaoxiantong/"+objectName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The picture store calls back on a worker thread; UI work goes to the main thread.
                runOnUiThread(() -> mMiniLoadingDialog.dismiss());
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    runOnUiThread(() -> XToast.error(context, "创建失败").show());
                    return;
                }
                if (serviceException != null) {
                    // 服务异常
                    //第一次报错重新请求
                    if(ossStatus.equals("0")){
                        getStsTokenoss();
                    }else{
                        runOnUiThread(() -> XToast.error(context, "创建失败").show());
                    }

                }
            }
        });
    }

    private void getStsTokenoss(){
        // The request is tagged with the application context rather than this activity, so
        // cancelling by this activity's tag leaves it running.
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip+"/stsTokenoss/getStsTokenoss").tag(PublicTool.appContext);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject object = new JSONObject(body);
                    // Only a response with success true installs the credentials through
                    // PublicTool.goOss and sets ossStatus. A later service failure then shows an
                    // error instead of fetching again.
                    if(object.getBoolean("success")){
                        Gson gson = new Gson();
                        StsTokenVO stsTokenVO = gson.fromJson(object.getString("data"), new TypeToken<StsTokenVO>() {
                        }.getType());
                        PublicTool.goOss(stsTokenVO.getAccessKeyId(),stsTokenVO.getAccessKeySecret(),stsTokenVO.getSecurityToken());
                        ossStatus="1";
                        goOssFile();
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

    /* * 上传文件*/
    private void uploadFile(File filee){
        // Sends the file as the multipart field "file" to the server's upload endpoint.
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip+"/FilesUtils/upload").tag(context);
        request.params("file", filee);
        request.execute(new Callback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {}
            @Override
            public void onSuccess(Response<String> response) {
                fileList.size();
            }
            @Override
            public void onCacheSuccess(Response<String> response) {
            }
            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "修改失败").show();
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void uploadProgress(Progress progress) {
            }
            @Override
            public void downloadProgress(Progress progress) {
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                String body = response.body().string();    // 这里表示一定要返回数据,所以不判断 null 了
                JSONObject object = new JSONObject(body);
                if (object.getBoolean("success")) {
                    Gson gson = new Gson();
                    fileList = gson.fromJson(object.getString("data"), new TypeToken<List<FilesModel>>() {
                    }.getType());
                }
                return body;    // 这里把 data 原样返回即可
            }
        });
    }

    private void updateUImg(String filePath) {
        // Saves the new avatar URL on the server for the current user's id.
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip + "/user/updateUser").tag(context);
        request.params("id", PublicTool.user.getId());
        request.params("userImg", filePath);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String body = response.body();
                try {
                    JSONObject object = new JSONObject(body);
                    if (object.getBoolean("success")) {
                        // The server accepted the change, so the in-memory user and its database
                        // row are brought in line with it.
                        PublicTool.user.setUserImg(filePath);
                        MyApplication.getDB().update(PublicTool.user);

                        // Shows the local compressed file rather than loading the new URL.
                        GlideApp.with(context).load(files)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(photoView);


                        // Later openings of this viewer in avatar mode show this file first (see
                        // onCreate).
                        PublicTool.userImg=files;
                        //去修改通讯录的头像
                        Intent my = new Intent("com.garnetro.zhaoxianpeople.fragment.user_RECEIVED_ACTION");
                        // Receivers of this action get type "2", and the server's msg text becomes
                        // the success toast.
                        my.putExtra("type", "2");
                        context.sendBroadcast(my);
                        XToast.success(context, object.getString("msg")).show();
                    } else {
                        XToast.error(context, object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure only hides the progress dialog, with no message.
                mMiniLoadingDialog.dismiss();
            }
        });
    }

}
