/*
 * Lets a user write a text post, attach one to three gallery pictures and publish it. Each picked
 * image passes through the permission check, the gallery picker and Luban compression into
 * picList, and is previewed in one of three ImageViews; tapping a preview offers to remove it.
 * Publishing first validates the form, then uploads picList to OSS one file at a time. Each
 * upload's success appends its URL to picRelease and starts the next upload, and the last success
 * posts the text and URL list to the server. On an OSS service error the activity fetches an STS
 * token once (tracked in ossStatus), sets up the OSS client with it and retries.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.FilesModel;
import com.garnetro.zhaoxianpeople.model.StsTokenVO;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.garnetro.zhaoxianpeople.tools.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TakingPsHandActivity extends Activity {

    /**
     * Set to this in onCreate before initView runs, because the permission check and the loading
     * dialog both need it.
     */
    private Context context;

    @BindView(R.id.pic_0)
    public ImageView pic0;
    @BindView(R.id.pic_1)
    public ImageView pic1;
    @BindView(R.id.pic_2)
    public ImageView pic2;
    @BindView(R.id.content)
    EditText content;

    /**
     * Created in initView and shown when publishing starts. It is dismissed on any upload failure
     * and when the publish request returns or fails.
     */
    MiniLoadingDialog mMiniLoadingDialog;

    //是否有权限读写
    private boolean androidPermission = false;
    //返回的图片列表
    private ArrayList<File> picList = new ArrayList<>();
    private ArrayList<FilesModel> fileList = new ArrayList<FilesModel>();//OSS路径集合
    //需要发布的图片路径
    String picRelease = "";
    //当前上传的图片标记
    private int goOssFileitem=0;
    //当前是否获取申请过ouss，0为否，1为是
    private String ossStatus="0";
    //当前选择的
    int picListitme;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takingpshandactivity_ve);
        //绑定于 ButterKnife
        ButterKnife.bind(this);

        //初始化控件
        context = this;
        // Must run after ButterKnife.bind and after context is assigned.
        initView();

    }

    private void initView() {
        // Asked at start so androidPermission is already set before the gallery button is pressed;
        // a granted request only flips the flag later, in doNext.
        requestPermissions();//获取权限
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("发布中...");
    }

    //发布须知
    @OnClick(R.id.takingPsHand_tishi)
    public void takingPsHandTs(){
        PublicTool.showSimpleTipDialog(context, "1、不准发布促销、营销、广告类的信息（请移步到促销模块）；\n" +
                "2、不准发布违反法律和诬陷他人的信息；\n" +
                "3、违反以上任意一条平台有权利删除信息并禁言该发布者！");
    }

    //提交发布
    @OnClick(R.id.release)
    public void promotionRelease(){
        if(formPrompt()){
            mMiniLoadingDialog.show();
            // Resetting the index and the URL string makes a second press after a failure start
            // again from picture 0 instead of appending to old URLs.
            goOssFileitem=0;
            picRelease = "";
            goOssFile(0);
        }
    }

    /**
     * Builds a unique object key for the picture at the given index and uploads it. The upload
     * callback reads the field goOssFileitem, not this parameter, so every caller passes the
     * field's current value.
     */
    private void goOssFile(int goOssFileitem) {

        //取出文件后缀
        String str=picList.get(goOssFileitem).getName();
        // Keeps the suffix including the dot, e.g. "IMG_20.jpg" gives ".jpg".
        str=str.substring(str.lastIndexOf("."));

        Random r = new Random();
        int i1 = r.nextInt(100);
        // Key is date string + UUID + a random 0–99 + suffix; with i1 = 42 the name ends in
        // "42.jpg". The UUID and random part keep repeated uploads from overwriting each other.
        String mFileName = DateUtil.getNowDate(new Date()) +PublicTool.GetUUID()+i1+ str;
        goOssFile("takingpshPic/"+mFileName,picList.get(goOssFileitem).getPath());
    }
    //上传图片到OSS
    public void goOssFile(String mFileName,String path) {
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest("zhaoxiantong", mFileName,path);

        // The call returns at once, and results come through the callback. Uploads stay strictly
        // one after another because the next one is started only from onSuccess.
        PublicTool.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //当长度只有1的时候，表示大家只上传了一张图片
                if(picList.size()==1){
                    picRelease = picRelease+PublicTool.ossEndpoint + "/zhaoxiantong/"+mFileName;
                    releaseData();
                }
                //当长度为2的时候
                else if(picList.size()==2){
                    if(goOssFileitem==1){
                        picRelease = picRelease+PublicTool.ossEndpoint + "/zhaoxiantong/"+mFileName;
                        releaseData();
                    }else{
                        picRelease = picRelease+PublicTool.ossEndpoint + "/zhaoxiantong/"+mFileName+",";
                        goOssFileitem++;
                        goOssFile(goOssFileitem);
                    }
                    //当长度为3的时候
                }else if(picList.size()==3){
                    if(goOssFileitem==2){
                        picRelease = picRelease+PublicTool.ossEndpoint + "/zhaoxiantong/"+mFileName;
                        releaseData();
                    }else{
                        picRelease = picRelease+PublicTool.ossEndpoint + "/zhaoxiantong/"+mFileName+",";
                        goOssFileitem++;
                        goOssFile(goOssFileitem);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The dialog and toasts touch views, so the handling is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 请求异常。
                        goOssFileitem=0;
                        picRelease = "";
                        mMiniLoadingDialog.dismiss();
                        // Local errors such as network failures never lead to a token fetch.
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等。
                            clientExcepion.printStackTrace();
                            XToast.error(context,"创建失败").show();
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (serviceException != null) {
                            // Only the first service error fetches a new STS token and retries.
                            // Once ossStatus is "1", further service errors just show the failure
                            // toast.
                            if(ossStatus.equals("0")){
                                getStsTokenoss();
                            }else{
                                XToast.error(context,"创建失败").show();
                                mMiniLoadingDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }
    //获取oss 密钥
    private void getStsTokenoss() {
        // Expects a JSON reply with a boolean "success" and a "data" string holding the token
        // fields.
        PostRequest post = OkGo.post(PublicTool.ip+"/stsTokenoss/getStsTokenoss");
        post.tag(PublicTool.appContext).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject object=new JSONObject(body);
                    if(object.getBoolean("success")){
                        Gson gson= new Gson();
                        StsTokenVO sysUser= gson.fromJson(object.getString("data"), new TypeToken<StsTokenVO>(){}.getType());
                        //获取密钥
                        PublicTool.goOss(sysUser.getAccessKeyId(),sysUser.getAccessKeySecret(),sysUser.getSecurityToken());
                        // Marking the fetch before retrying stops a second service error from
                        // looping into another token request. The retry then resumes at
                        // goOssFileitem, which the failure handler reset to 0.
                        ossStatus="1";
                        //再次调用方法
                        goOssFile(goOssFileitem);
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
    //关闭
    @OnClick(R.id.close)
    public void promotionClose(){
        finish();
    }
    //调用相册
    @OnClick(R.id.promotion_photo_view)
    public void promotionPhoto(){
        // Without permission, a tap asks for it again instead of opening the picker.
        if(androidPermission){
            // The cap of 3 matches the three preview slots and the size branches in the upload
            // callback.
            if(picList.size()==3){
                PublicTool.showSimpleTipDialog(context, "最多选3张图片");
                return;
            }
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }else{
            requestPermissions();//获取权限
        }
    }



    //点击图片弹出删除选项
    @OnClick(R.id.pic_0)
    public void pic_0(){
        // Records which slot was tapped so the dialog callback knows which picture to remove.
        picListitme=0;
        showContextMenuDialog();
    }
    @OnClick(R.id.pic_1)
    public void pic_1(){
        picListitme=1;
        showContextMenuDialog();
    }
    @OnClick(R.id.pic_2)
    public void pic_2(){
        picListitme=2;
        showContextMenuDialog();
    }
    private void showContextMenuDialog() {
        new MaterialDialog.Builder(context)
                .title("选项")//standard dialog
                .items(R.array.menu_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The picture is removed whichever menu item is chosen, since position is
                        // not checked. Later pictures shift down one index, and setPicListView
                        // repacks the previews.
                        picList.remove(picListitme);//删除
                        setPicListView();//重新给界面赋值
                    }
                }).show();
    }

    //获取权限
    private void requestPermissions() {
        // Only the external storage write permission is requested.
        final String[] PERMISSION = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE //写入权限
        };
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < PERMISSION.length; i++) {
                // Collects only the permissions not yet granted, so an already-granted set skips
                // the system prompt.
                if (ContextCompat.checkSelfPermission(context, PERMISSION[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(PERMISSION[i]);
                }
            }

            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
                // Calls the platform Activity.requestPermissions with code 1. The answer arrives
                // in onRequestPermissionsResult, and androidPermission stays false until then.
                requestPermissions(permissions, 1);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                androidPermission = true;
            }
        } else {
            //这个说明系统版本在6.0之下，不需要动态申请权限。
            androidPermission = true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            //请求权限的结果
            if (grantResults.length > 0) {
                // A single denial clears the flag and shows a prompt. An empty result array, which
                // the platform sends when the request is interrupted, leaves the flag unchanged.
                for (int a = 0; a < grantResults.length; a++) {
                    if (grantResults[a] != PackageManager.PERMISSION_GRANTED) {
                        androidPermission = false;
                        PublicTool.showText(context, "请允许此权限使用");
                        return;
                    }
                }
                androidPermission = true;

            }
        }
    }


    //相册选择返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns a non-OK result and is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {//图片
                if (data == null) {
                    return;
                }
                Uri imagePath = data.getData();
                // The path string from Utils is handed to Luban, which adds the picture to picList
                // only when compression succeeds.
                String path = Utils.getInstance().getPath(this, imagePath);
                luBanPic(path);
            }
        }
    }

    /**
     * Fills the three slots from picList in order and hides the unused ones. With 2 pictures, pic0
     * and pic1 are loaded and visible, and pic2 is GONE.
     */
    private void setPicListView(){
        for(int a=0;a<3;a++){
            switch (a) {
                case 0:
                    if(picList.size()>0){
                        GlideApp.with(this).load(picList.get(0))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(pic0);
                        pic0.setVisibility(View.VISIBLE);
                    }else{
                        pic0.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if(picList.size()>1){
                        GlideApp.with(this).load(picList.get(1))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(pic1);
                        pic1.setVisibility(View.VISIBLE);
                    }else{
                        pic1.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if(picList.size()>2){
                        GlideApp.with(this).load(picList.get(2))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(pic2);
                        pic2.setVisibility(View.VISIBLE);
                    }else{
                        pic2.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    /**
     * 表单校验
     * @return
     */
    private boolean formPrompt(){
        // Each failed check shows its own tip and stops, so only the first problem is reported.
        if(content.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context, "请写出你想说的");
            return false;
        }else if(PublicTool.isEmote(content.getText().toString())){
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }else if(picList.size()==0){
            PublicTool.showSimpleTipDialog(context, "请至少拍一张照片");
            return false;
        }
        return true;
    }

    private void releaseData(){
        PostRequest post = OkGo.post(PublicTool.ip + "/takingpshand/insertTakingpshand");
        // pics is the comma-separated URL list built during the uploads; userId comes from the
        // logged-in PublicTool.user.
        post.tag(context)//
                .params("content",content.getText().toString())
                .params("pics",picRelease)
                .params("userId",PublicTool.user.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissing before parsing closes the dialog even when the body is not
                        // valid JSON.
                        mMiniLoadingDialog.dismiss();
                        String body = response.body();
                        try {
                            JSONObject object=new JSONObject(body);
                            // On success the screen closes. Otherwise the server's msg is shown
                            // and the screen stays open, so the user can press release again.
                            if(object.getBoolean("success")){
                                XToast.success(context, object.getString("msg")).show();
                                finish();
                            }else{
                                XToast.error(context, object.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        XToast.error(context, "发布失败").show();
                        mMiniLoadingDialog.dismiss();
                    }
                });
    }


    /**
     * 压缩图片
     * @param newPath
     */
    private void luBanPic(String newPath){
        Luban.with(context)
                .load(newPath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {//空路径和gif图片不压缩
                    @Override
                    public boolean apply(String path) {
                        // Returning false for an empty path or a .gif excludes those files from
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        // The new picture takes the next free slot in the previews.
                        picList.add(file);
                        setPicListView();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // picList is left unchanged, so the user just picks again.
                        PublicTool.showSimpleTipDialog(context, "请重新选择图片");
                    }
                }).launch();

    }

}
