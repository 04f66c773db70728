/*
 * Lets a user compose and publish an information post made of text, a keyword, a map location, a
 * detailed address, a category, a pin-to-top flag and up to three compressed photos. Publishing is
 * a chain of callbacks. formPrompt checks the form, releaseDataInspect asks the server whether the
 * post is allowed, goOssFile uploads the photos to OSS one after another while building a
 * comma-joined URL string, and releaseData sends everything to the insert endpoint. The steps pass
 * their progress to each other only through fields such as goOssFileitem, picRelease, isIntegral
 * and ossStatus. Categories come from a once-per-day cache in shared preferences or from the
 * server.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.garnetro.zhaoxianpeople.model.CategoryModel;
import com.garnetro.zhaoxianpeople.model.FilesModel;
import com.garnetro.zhaoxianpeople.model.StsTokenVO;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.garnetro.zhaoxianpeople.tools.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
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

/**
 * Implements OnCheckedChangeListener so the pin-to-top switch can report to this activity;
 * initView registers it.
 */
public class InformationActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private Intent intent;
    @BindView(R.id.promotion_photo_view)
    ImageView promotionPhotoView;//promotion_photo_view
    @BindView(R.id.pic_0)
    public ImageView pic0;
    
    @BindView(R.id.pic_1)
    public ImageView pic1;
    
    @BindView(R.id.pic_2)
    public ImageView pic2;
    /**
     * Index (0–2) of the thumbnail last tapped; the context menu removes the picList entry at this
     * index.
     */
    int picListitme;
    @BindView(R.id.content)
    EditText content;//发布内容
    @BindView(R.id.shop_address_textview)//详细地址
            EditText shopAddressTextview;
    @BindView(R.id.promotion_map_textview)//地图位置
            TextView promotionMapTextview;
    @BindView(R.id.promotion_type_textview)//所属分类
            TextView promotionTypeTextview;
    @BindView(R.id.promotion_key_textview)//关键字
            TextView promotionKeyTextview;
    @BindView(R.id.promotion_key_add)//进行添加关键字
            LinearLayout promotionKeyAdd;
    @BindView(R.id.promotion_map_view)//地图点击事件
            LinearLayout promotionMapView;
    @BindView(R.id.promotion_type_add_view)//类型点击事件
            LinearLayout promotionTypeAddView;
    @BindView(R.id.sb_md)//置顶
            SwitchButton sbMd;
    /**
     * Sent as "1" or "0" to both the pre-check and the insert request; onCheckedChanged keeps it
     * in step with the switch.
     */
    private String isTop = "0";
    /**
     * Photo picking is allowed only while this is true; it becomes true when storage permission is
     * already held or is granted in doNext.
     */
    private boolean androidPermission = false;
    /**
     * Compressed photos in display order, at most three; promotionPhoto refuses to add a fourth,
     * and the thumbnails and the OSS uploads both follow this order.
     */
    private ArrayList<File> picList = new ArrayList<>();
    private int categoryStatus = 0;//1表示分类加载完成后弹出分类选择框
    /**
     * categoryList and categoryListname are parallel lists, so the index chosen in the dialog is
     * also the index into categoryList.
     */
    private ArrayList<CategoryModel> categoryList = new ArrayList<>();
    private ArrayList<String> categoryListname = new ArrayList<>();
    /**
     * Id of the chosen category, set only by the single-choice dialog and sent with the post.
     */
    private long categoryId;
    private ArrayList<FilesModel> fileList = new ArrayList<>();
    private String type;
    // 加载提示
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Becomes "1" once the user accepts the deduction offered in showSimpleConfirmDialog, and no
     * shown code sets it back.
     */
    private String isIntegral = "0";
    /**
     * Accumulates the uploaded photo URLs joined by commas, with no trailing comma after the last
     * one, and is sent as the "pics" parameter.
     */
    String picRelease = "";
    /**
     * Index into picList of the photo currently being uploaded; each successful upload advances it
     * until the last photo.
     */
    private int goOssFileitem = 0;
    /**
     * "0" until STS credentials have been refreshed once; after that a service error fails the
     * upload instead of refreshing again.
     */
    private String ossStatus = "0";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the views by id in
        // it.
        setContentView(R.layout.promotion_activity);
        //View绑定注解框架
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        // The "type" extra scopes both the category request and the cache keys, so each type keeps
        // its own cached list.
        type = intent.getStringExtra("type");
        initView();
        // The preference key stores the date of the last successful fetch. The server is asked
        // again only when that date differs from today, so the list refreshes at most once a day
        // per type.
        if (!PublicTool.getDataFromSP("getCategoryList" + type, context).equals(DateUtil.getNowDate(new Date()))) {
            getCategoryList();
        } else {
            // The cached value is the raw response body saved by getCategoryList, so it is parsed
            // exactly like a fresh response.
            String data = PublicTool.getDataFromSP("getCategoryList" + type + "Data", context);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getBoolean("success")) {
                    categoryList.clear();
                    categoryListname.clear();
                    // Gson replaces the list object with a new one, so the clear() above only
                    // matters for the names list.
                    categoryList = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<CategoryModel>>() {
                    }.getType());
                    for (int i = 0; i < categoryList.size(); i++) {
                        categoryListname.add(categoryList.get(i).getName());
                    }
                    if (categoryStatus == 1) {
                        showSingleChoiceDialog();
                    }
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
        
    }
    
    private void initView() {
        // Asks for storage permission as soon as the screen opens, so the photo picker can open on
        // the first tap.
        requestPermissions();
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        // One dialog is shared by every publishing step; each end of the chain, whether success or
        // failure, dismisses it.
        mMiniLoadingDialog.updateMessage("发布中...");
        sbMd.setOnCheckedChangeListener(this);
    }
    
    //发布按钮点击事件
    @OnClick(R.id.release)
    public void promotionRelease() {
        // Returns false after showing a tip dialog, so nothing is sent while any required field is
        // missing.
        boolean isPrompt = formPrompt();//进行判断非空、是否符合条件
        if (isPrompt) {
            // Resets the upload cursor and URL string so that a failed or repeated attempt starts
            // from the first photo with an empty list.
            goOssFileitem = 0;
            picRelease = "";
            //检查条件是否符合进行发布
            releaseDataInspect();
        }
        
        
    }
    
    private void goOssFile(final int item) {
        // The extension runs from the last dot to the end, so "a.b.jpg" gives ".jpg", and the
        // stored object keeps its type.
        String hzm = picList.get(item).getName().substring(picList.get(item).getName().lastIndexOf("."));
        Random random = new Random();
        int ran = random.nextInt(100);
        //获取GUID作为文件名
        String fileName = DateUtil.getNowDate(new Date()) + PublicTool.GetUUID() + ran + hzm;
        //上传文件到服务器
        goOssFile("InformationPic/" + fileName, picList.get(item).getPath());
    }
    
    //上传图片到阿里OSS服务器
    public void goOssFile(final String fileName, String filePath) {
        // The object key and the local file path go into one put request. The upload is
        // asynchronous, and its result arrives in the callback below.
        PutObjectRequest put = new PutObjectRequest("sample-bucket", fileName, filePath);
        PublicTool.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Uploads run one at a time. With three photos, item 0 appends "url0,", moves to
                // item 1 and appends "url1,", then item 2 appends "url2" without a comma and calls
                // releaseData. The result is "url0,url1,url2".
                if (picList.size() == 1) {
                    picRelease = picRelease + PublicTool.ossEndpoint + "/sample-bucket/" + fileName;
                    releaseData();
                } else if (picList.size() == 2) {
                    if (goOssFileitem == 1) {
                        picRelease = picRelease + PublicTool.ossEndpoint + "/sample-bucket/" + fileName;
                        releaseData();
                    } else {
                        picRelease = picRelease + PublicTool.ossEndpoint + "/sample-bucket/" + fileName + ",";
                        goOssFileitem = goOssFileitem + 1;
                        goOssFile(goOssFileitem);
                    }
                } else if (picList.size() == 3) {
                    
                    if (goOssFileitem == 2) {
                        picRelease = picRelease + PublicTool.ossEndpoint + "/sample-bucket/" + fileName;
                        releaseData();
                        
                        
                    } else {
                        picRelease = picRelease + PublicTool.ossEndpoint + "/sample-bucket/" + fileName + ",";
                        goOssFileitem = goOssFileitem + 1;
                        goOssFile(goOssFileitem);
                    }
                }
            }
            
            
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 请求异常
                        goOssFileitem = 0;
                        picRelease = "";
                        mMiniLoadingDialog.dismiss();
                        // A client exception is a local failure such as a network error and ends
                        // the attempt. A service exception may mean the credentials expired, so it
                        // triggers one refresh.
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            XToast.error(context, "创建失败").show();
                            mMiniLoadingDialog.dismiss();
                        } else if (serviceException != null) {
                            // 服务异常，首次失败时重新获取STS凭证后重传
                            if (ossStatus.equals("0")) {
                                getStsTokenoss();
                            } else {
                                XToast.error(context, "创建失败").show();
                                mMiniLoadingDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }
    
    
    /**
     * Fetches new STS credentials, reconfigures the OSS client through PublicTool.goOss, marks
     * ossStatus and restarts the photo uploads from goOssFileitem, which onFailure has already set
     * to 0.
     */
    private void getStsTokenoss() {
        PostRequest request = OkGo.post(PublicTool.ip + "/stsTokenoss/getStsTokenoss")
                .tag(PublicTool.appContext);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getBoolean("success")) {
                        Gson gson = new Gson();
                        StsTokenVO stsTokenVO = gson.fromJson(jsonObject.getString("data"), new TypeToken<StsTokenVO>() {
                        }.getType());
                        PublicTool.goOss(stsTokenVO.getAccessKeyId(), stsTokenVO.getAccessKeySecret(), stsTokenVO.getSecurityToken());
                        // Must be set before the retry starts, so that a second service error on
                        // the retry fails instead of looping.
                        ossStatus = "1";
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
    
    
    /**
     * 添加分类
     */
    @OnClick(R.id.promotion_type_add_view)//类型点击事件
    public void promotionTypeAdd() {
        // When categories are already loaded the dialog opens at once. Otherwise categoryStatus
        // asks getCategoryList to open it after the response arrives.
        if (categoryList.size() > 0) {
            showSingleChoiceDialog();
        } else {
            categoryStatus = 1;
            getCategoryList();
        }
        
    }
    
    /**
     * promotion_close 关闭页面
     */
    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }
    
    /**
     * promotion_photo_view 选择图片
     */
    @OnClick(R.id.promotion_photo_view)
    public void promotionPhoto() {
        if (androidPermission) {
            // Adding is capped at three photos, matching the three thumbnail views.
            if (picList.size() == 3) {
                PublicTool.showSimpleTipDialog(context, "最多选3张图片");
            } else {
                // Request code 1 tells onActivityResult that the result comes from this gallery
                // pick.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
            
            
        } else {
            // Without permission, a tap asks for it again instead of opening the picker.
            requestPermissions();
        }
    }
    
    /**
     * pic_0 图片点击事件
     */
    @OnClick(R.id.pic_0)
    public void pic_0() {
        picListitme = 0;
        showContextMenuDialog();
    }
    
    /**
     * pic_1 图片点击事件
     */
    @OnClick(R.id.pic_1)
    public void pic_1() {
        picListitme = 1;
        showContextMenuDialog();
    }
    
    /**
     * pic_2 图片点击事件
     */
    @OnClick(R.id.pic_2)
    public void pic_2() {
        picListitme = 2;
        showContextMenuDialog();
    }
    
    
    /**
     * promotion_key_add 进行系统对话框添加关键字
     */
    @OnClick(R.id.promotion_key_add)
    public void promotionKeyAdd() {
        showInputDialog();
    }
    
    /**
     * promotion_map_view 标注位置，点击跳转到自定义页面进行位置标注
     */
    @OnClick(R.id.promotion_map_view)
    public void promotionMap() {
        // After the map screen closes, onStart shows PublicTool.address in the location text.
        Intent intent = new Intent(context, MapPointActivity.class);
        startActivity(intent);
    }
    
    private void showInputDialog() {
        String content = promotionKeyTextview.getText().toString();
        // While the label still shows its placeholder the dialog opens empty; otherwise the
        // current keyword is prefilled for editing.
        if (content.equals("添加关键字")) {
            content = "";
        } else {
            content = promotionKeyTextview.getText().toString();
        }
        
        new MaterialDialog.Builder(context)
                .iconRes(R.mipmap.icon_warning)
                .title("注意")
                .content("关键字是为了让大家尽快搜索到您发布的信息,请认真填写。")
                .input(getString(R.string.hint_key), content, false, new MaterialDialog.InputCallback() {
                    
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Only shows the entered text as a message. The keyword label is updated
                        // by the positive button below.
                        PublicTool.showText(context, input.toString());
                        
                    }
                })
                .inputRange(1, 20)//设置输入文字框内容长度
                .positiveText(R.string.hint_key_go)
                .negativeText(R.string.hint_key_clean)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Reads the text from the dialog's own input field, so the keyword is
                        // stored on the label and later sent from there.
                        promotionKeyTextview.setText(dialog.getInputEditText().getText().toString());
                    }
                })
                .cancelable(false)
                .show();
    }
    
    /**
     * 选择单选框
     */
    private void showSingleChoiceDialog() {
        new MaterialDialog.Builder(context).title("分类")
                .items(categoryListname)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        promotionTypeTextview.setText(text);
                        categoryId = categoryList.get(which).getId();
                        return true;
                    }
                }).positiveText("确定").negativeText("取消").show();
    }
    
    /**
     * 已选图片的操作菜单
     */
    private void showContextMenuDialog() {
        new MaterialDialog.Builder(context).title("选项")
                .items(R.array.menu_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Every menu item removes the tapped photo. After removal the list shifts
                        // left; removing photo 0 of 3 moves the old second photo into pic0 and
                        // hides pic2.
                        picList.remove(picListitme);
                        setPicListView();
                    }
                }).show();
    }
    
    /**
     * 地址标注页面，页面关闭重新打开会走onStart生命周期
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from the map screen, so a location chosen there shows
        // up here. An empty address leaves the placeholder, which formPrompt rejects.
        if (!PublicTool.address.equals("")) {
            promotionMapTextview.setText(PublicTool.address);
        }
    }
    
    /**
     * 申请存储权限
     */
    private void requestPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Runtime permissions exist only from API 23 (M) on. Older versions grant at install time,
        // so the flag is set straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                //请求权限方法
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            } else {
                androidPermission = true;
            }
        } else {
            androidPermission = true;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }
    
    //处理权限申请结果
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, leaves androidPermission
            // unchanged.
            if (grantResults.length > 0) {
                for (int i : grantResults) {
                    // A single denied permission clears the flag and shows a message asking the
                    // user to allow it.
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        androidPermission = false;
                        PublicTool.showText(context, "请允许此权限使用");
                        return;
                    }
                }
                androidPermission = true;
            }
        }
    }
    
    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data == null) return;
                Uri selectedImage = data.getData();  //获取系统返回的照片的Uri
                // The content Uri is turned into a file path because the compressor loads from a
                // path.
                String imagePath = Utils.getInstance().getPath(this, selectedImage);//获取照片的真实路径
                // Nothing is added to picList here; the photo is added later, when compression
                // finishes.
                luBanPic(imagePath);
            }
        }
        
    }
    
    private void setPicListView() {
        // Fills each of the three thumbnail slots from picList by position and hides a slot that
        // has no photo, so the views always match the list after any add or remove.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    if (picList.size() > 0) {
                        GlideApp.with(this)
                                .load(picList.get(0))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform()).into(pic0);
                        pic0.setVisibility(View.VISIBLE);
                    } else {
                        pic0.setVisibility(View.GONE);
                    }
                    
                    break;
                case 1:
                    if (picList.size() > 1) {
                        
                        GlideApp.with(this)
                                .load(picList.get(1))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform()).into(pic1);
                        pic1.setVisibility(View.VISIBLE);
                    } else {
                        pic1.setVisibility(View.GONE);
                    }
                    
                    break;
                case 2:
                    if (picList.size() > 2) {
                        
                        GlideApp.with(this)
                                .load(picList.get(2))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform()).into(pic2);
                        pic2.setVisibility(View.VISIBLE);
                    } else {
                        pic2.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 对提交的数据进行条件判断
     *
     * @return 返回是否允许进行发布
     */
    private boolean formPrompt() {
        // Checks run in order and stop at the first failure, so the user sees one tip at a time.
        if (content.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请写出你想说的");
            return false;
        }
        
        // Emoji are rejected in the content and in the detailed address; the keyword is limited
        // only by the input dialog.
        if (PublicTool.isEmote(content.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }
        if (PublicTool.isEmote(shopAddressTextview.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }
        
        // The location and category labels still showing their placeholder text means nothing has
        // been chosen yet.
        if (promotionMapTextview.getText().toString().equals("所在位置")) {
            PublicTool.showSimpleTipDialog(context, "请在地图上标注位置");
            return false;
        }
        if (promotionTypeTextview.getText().toString().equals("添加所属分类")) {
            PublicTool.showSimpleTipDialog(context, "请添加所属分类");
            return false;
        }
        return true;
    }
    
    private void uploadFile() {
        PostRequest request = OkGo.post(PublicTool.ip + "/FilesUtils/upload")
                .tag(context);
        for (int i = 0; i < picList.size(); i++) {
            request.params("file", picList.get(i));
        }
        request.execute(new Callback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                // 显示加载框
                mMiniLoadingDialog.show();
            }
            
            @Override
            public void onSuccess(Response<String> response) {
                picRelease = "";
                for (int i = 0; i < fileList.size(); i++) {
                    if (i == fileList.size() - 1) {
                        picRelease = picRelease + fileList.get(i).getFilePath();
                    } else {
                        picRelease = picRelease + fileList.get(i).getFilePath() + ",";
                    }
                    
                    
                }
                releaseData();
            }
            
            @Override
            public void onCacheSuccess(Response<String> response) {
            
            }
            
            @Override
            public void onError(Response<String> response) {
                // 隐藏加载框
                mMiniLoadingDialog.dismiss();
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
                String strJson = response.body().string();
                JSONObject jsonObject = new JSONObject(strJson);
                if (jsonObject.getBoolean("success")) {
                    Gson gson = new Gson();
                    fileList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<FilesModel>>() {
                    }.getType());
                }
                return strJson;
            }
        });
    }
    
    /**
     * Fetches the categories for this type. On success it saves today's date and the raw body
     * under the two cache keys that onCreate reads, rebuilds the parallel lists, and opens the
     * dialog if a tap was waiting for it.
     */
    private void getCategoryList() {
        PostRequest request = OkGo.post(PublicTool.ip + "/category/getCategorylist")
                .tag(context)
                .params("type", type);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getBoolean("success")) {
                        categoryList.clear();
                        categoryListname.clear();
                        Gson gson = new Gson();
                        categoryList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<CategoryModel>>() {
                        }.getType());
                        //把得到保存时间存入SP
                        PublicTool.saveData2SP("getCategoryList" + type, DateUtil.getNowDate(new Date()), context);
                        //把得到保存字符串存入SP
                        PublicTool.saveData2SP("getCategoryList" + type + "Data", data, context);
                        for (int i = 0; i < categoryList.size(); i++) {
                            categoryListname.add(categoryList.get(i).getName());
                        }
                        if (categoryStatus == 1) {
                            showSingleChoiceDialog();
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
    
    
    /**
     * Final insert request. It reads the form views, picRelease from the uploads, the location
     * from PublicTool, categoryId, isIntegral and isTop at the moment it is called.
     */
    private void releaseData() {
        PostRequest request = OkGo.post(PublicTool.ip + "/information/insertInformation")
                .tag(context)
                .params("content", content.getText().toString())//获取编辑框内容
                .params("keyWord", promotionKeyTextview.getText().toString())//获取关键字
                .params("pics", picRelease)//获取照片链接
                .params("mapMsg", PublicTool.address)
                .params("latitude", PublicTool.latitude)
                .params("longitude", PublicTool.longitude)
                .params("categoryId", categoryId)
                .params("type", type)
                .params("userId", PublicTool.user.getId())
                .params("isIntegral", isIntegral)
                .params("isTop", isTop)//置顶
                .params("detailedAddress", shopAddressTextview.getText().toString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String data = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only a successful insert closes the screen. Otherwise the server's message
                    // is shown and the form stays filled.
                    if (jsonObject.getBoolean("success")) {
                        XToast.success(context, jsonObject.getString("msg")).show();
                        finish();
                    } else {
                        // A message offering a free post leads to the deduction dialog, whose
                        // confirm button runs the whole check-and-upload chain again.
                        if (jsonObject.getString("msg").contains("免费发布一次")) {
                            showSimpleConfirmDialog(jsonObject.getString("msg"));
                        } else {
                            XToast.error(context, jsonObject.getString("msg")).show();
                        }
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
     * 压缩所选图片
     */
    private void luBanPic(String imagePath) {
        // ignoreBy(100) leaves files under about 100 KB uncompressed. The filter skips empty paths
        // and GIFs so that animated images are not recompressed.
        Luban.with(context).load(imagePath).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }
            
            @Override
            public void onSuccess(File file) {
                // The photo is added to the list and shown only after compression succeeds, so
                // picList holds the compressed file.
                picList.add(file);
                setPicListView();
            }
            
            @Override
            public void onError(Throwable e) {
                // On failure the list is left as it was, and the user is asked to pick again.
                PublicTool.showSimpleTipDialog(context, "请重新选择图片");
            }
        }).launch();
    }
    
    /**
     * Asks the user to accept a deduction. Confirming sets isIntegral to "1" and repeats the
     * permission check, which then includes that flag.
     */
    public void showSimpleConfirmDialog(String tip) {
        new MaterialDialog.Builder(context)
                .content(tip)
                .positiveText("扣除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        isIntegral = "1";
                        goOssFileitem = 0;
                        picRelease = "";
                        releaseDataInspect();
                    }
                })
                .negativeText("取消")
                .show();
    }
    
    /**
     * switch_button 进行置顶选择
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change shows a short message with the new state, so the user sees whether the post
        // will be pinned.
        if (isChecked) {
            isTop = "1";
            XToast.normal(context, "置顶").show();
        } else {
            isTop = "0";
            XToast.normal(context, "不置顶").show();
        }
    }
    
    
    /**
     * 初步判断是否达到要求，是否允许发布
     */
    private void releaseDataInspect() {
        // The loading dialog opens here and stays up through the OSS uploads and the insert; each
        // exit path of that chain dismisses it.
        mMiniLoadingDialog.show();
        // A pre-check with only the user, deduction and pin flags. The photos are uploaded only
        // after the server allows the post, so nothing is stored for a post that would be refused.
        PostRequest request = OkGo.post(PublicTool.ip + "/information/insertInformationinspect")
                .tag(context)
                .params("userId", PublicTool.user.getId())
                .params("isIntegral", isIntegral)
                .params("isTop", isTop);//置顶
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getBoolean("success")) {
                        // With photos the chain goes through goOssFile, which calls releaseData
                        // after the last upload. Without photos it goes straight to releaseData
                        // with an empty pics string.
                        if (picList.size() > 0) {
                            goOssFile(goOssFileitem);
                        } else {
                            releaseData();
                        }
                    } else {
                        mMiniLoadingDialog.dismiss();
                        // Same handling as in releaseData: a free-post message opens the deduction
                        // dialog, and any other message is shown as an error.
                        if (jsonObject.getString("msg").contains("免费发布一次")) {
                            showSimpleConfirmDialog(jsonObject.getString("msg"));
                        } else {
                            XToast.error(context, jsonObject.getString("msg")).show();
                        }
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
}
