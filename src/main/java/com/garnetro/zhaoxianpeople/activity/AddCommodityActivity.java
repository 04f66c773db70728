/*
 * Lets a shop owner create a commodity or edit the one passed in the "commodityModel" extra,
 * collecting name, price, remarks, category, stock flag and one picture. When a new picture is
 * picked, it is compressed into picList. On submit it is uploaded to the object store under a
 * CommodityPic/ key, after the old object is deleted in edit mode. The resulting URL is then
 * posted with the form fields to the insert or update endpoint. A service error from the store
 * triggers a single credential refresh, guarded by ossStatus, after which the upload restarts.
 * Category names are fetched at start and again when the picker is opened with an empty list.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
import com.garnetro.zhaoxianpeople.model.FilesModel;
import com.garnetro.zhaoxianpeople.model.ShopCommodityTypeModel;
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
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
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

/**
 * 添加或者修改商品
 */
public class AddCommodityActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds this activity; it is used for dialogs, toasts and as the request tag.
     */
    private Context context;
    /**
     * Created once in initView and reused for every submission; the final post's success and error
     * handlers dismiss it, as do the upload failure branches that do not retry.
     */
    MiniLoadingDialog mMiniLoadingDialog;  //加载中
    private Intent intent;

    @BindView(R.id.promotion_photo_view)
    ImageView promotionPhotoView;
    @BindView(R.id.name)
    EditText name;//商品名称
    @BindView(R.id.pir)
    EditText pir;//商品价
    @BindView(R.id.content)
    EditText content;//商品备注
    @BindView(R.id.commoditytype)
    TextView commoditytype;//商品类别
    @BindView(R.id.commoditynum)
    TextView commoditynum;//商品有无
    @BindView(R.id.pic_0)
    ImageView pic0;

    /**
     * Read from the launching intent and dereferenced without a null check, so the caller has to
     * supply it; a non-null id means edit mode, and a null id means a new commodity.
     */
    private CommodityModel commodityModel = null;

    /**
     * Compressed files picked in this session; only index 0 is ever uploaded or shown, and a
     * non-empty list means a new picture has to go to the object store before posting.
     */
    private ArrayList<File> picList = new ArrayList<>();
    /**
     * In edit mode this starts with one entry holding the existing image URL, which is posted
     * unchanged when no new picture is picked.
     */
    private ArrayList<FilesModel> fileList = new ArrayList<>();//后台返回的图片
    /**
     * Sent as commodityType; it is set from the model in edit mode and replaced by the picker
     * selection.
     */
    String commoditytypeId = "";  //商品类别id

    /**
     * "0" until credentials have been refreshed once, then "1", so a second service error reports
     * failure instead of refreshing again.
     */
    private String ossStatus = "0";//判断oss是否已重新获取过授权

    /**
     * Gates the picture picker; true once storage permission is granted or on devices below API
     * 23.
     */
    private boolean androidPermission = false;

    /**
     * Replaced by each successful category fetch; its indices line up with listName because both
     * are filled in the same loop.
     */
    private ArrayList<ShopCommodityTypeModel> shopCommodityTypeModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView and setData touch them, and the extra must be read
        // before setData dereferences it; getCTList is asynchronous, so its callback may fill the
        // category text after setData has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcommodityactivity);
        ButterKnife.bind(this);
        context = this;

        intent = getIntent();
        commodityModel = (CommodityModel) intent.getSerializableExtra("commodityModel");

        initView();
        // false here means no picker opens at start; only the "no categories yet" prompt can
        // appear.
        getCTList(false);//获取商品类别列表
        setData();//给控件填充数据
        requestPermissions();//获取权限
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // The message is set once because this dialog is only used while submitting.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }

    /**
     * 给控件填充数据
     */
    private void setData() {
        // Edit mode only: copies the stored fields into the widgets, so the form starts filled and
        // formPrompt can pass without retyping.
        if (commodityModel.getId() != null) {
            name.setText(commodityModel.getCommodityName());
            content.setText(commodityModel.getRemarks());
            pir.setText(commodityModel.getPrice());

            commoditytypeId = commodityModel.getCommodityType();

            // The stored flag "0" means in stock and any other value out of stock, the inverse of
            // the mapping in releaseData.
            if (commodityModel.getCommodityNum().equals("0")) { //有
                commoditynum.setText("有货");
            } else { //无
                commoditynum.setText("无货");
            }

            // Wrapping the existing URL in a FilesModel counts it as the one allowed picture, so
            // promotionPhoto refuses a new pick until it is removed through the pic0 menu.
            FilesModel filesModel = new FilesModel();
            filesModel.setFilePath(commodityModel.getImgPath());
            fileList.add(filesModel);

            GlideApp.with(AddCommodityActivity.this)
                    .load(commodityModel.getImgPath())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(pic0);

            // Shows the thumbnail in place of the add icon underneath it.
            pic0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Only external-storage write permission is checked before picking pictures.
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Runtime permission requests exist from API 23; on older versions the permission is
        // granted at install, so the flag is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                // Only the missing permissions are requested, with request code 1, which doNext
                // matches.
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                androidPermission = true;
            }
        } else {
            androidPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to doNext after the framework's own handling.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Any single denial clears the flag and shows a tip; an empty result array, as when the
        // request is interrupted, leaves the flag unchanged.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        androidPermission = false;
                        PublicTool.showText(context, "请允许此权限使用");
                        return;
                    }
                }
                androidPermission = true;
            }
        }
    }

    /**
     * 发布
     */
    @OnClick(R.id.release)
    public void promotionRelease() {
        // Validation comes first so that no network call or loading dialog starts for an
        // incomplete form.
        if (!formPrompt()) {//表单提示
            return;
        }
        mMiniLoadingDialog.show();

        // Three paths: with no new picture, the existing URL is posted directly; in edit mode with
        // a new picture, the old object is deleted and then the new one uploaded; for a new
        // commodity, the upload starts at once.
        if (picList.size() == 0) { //没有换图片不进行上传，直接提交
            //提交数据到自己后台
            releaseData(fileList.get(0).getFilePath());
        } else {
            if (commodityModel.getId() != null) {
                // The object key is rebuilt from the stored URL's last segment; for example,
                // ".../CommodityPic/abc.jpg" gives "/abc.jpg" and the key "CommodityPic/abc.jpg",
                // the same form goOssFile uses when uploading.
                delOssFile("CommodityPic" + commodityModel.getImgPath().substring(commodityModel.getImgPath().lastIndexOf("/")));//删除oss上原来的图片
            } else {
                goOssFile();
            }
        }
    }

    /**
     * 删除oss上原来的图片
     *
     * @param objectName
     */
    public void delOssFile(String objectName) {
        // 创建删除请求
        DeleteObjectRequest delete = new DeleteObjectRequest("zhaoxiantong", objectName);
        // 异步删除
        PublicTool.oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            // A successful delete chains straight into the upload of picList's first file;
            // goOssFile reads no views, so calling it from the SDK's callback thread is fine.
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                // 删除成功
                goOssFile();
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The SDK calls back on its worker thread, so the failure is handled on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A client-side failure, such as no connection, is not retried; the
                        // attempt ends with an error toast.
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                            XToast.error(context, "创建失败").show();
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (serviceException != null) {
                            // 服务异常
                            if (ossStatus.equals("0")) {
                                // After new credentials arrive, getStsTokenoss continues with the
                                // upload of picList, not with this delete.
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
     * 上传OSS
     */
    private void goOssFile() {
        // The extension is taken from the last dot, so "IMG_1.jpg" gives ".jpg"; the stored name
        // is the current date string, then a UUID, then that extension, which keeps keys distinct
        // across uploads.
        String extension = picList.get(0).getName().substring(picList.get(0).getName().lastIndexOf("."));
        String pictureName = DateUtil.getNowDate(new Date()) + PublicTool.GetUUID() + extension;

        goOssFile("CommodityPic/" + pictureName, picList.get(0).getPath());//oss上传文件
    }

    /**
     * oss上传文件
     *
     * @param objectName
     * @param path
     */
    public void goOssFile(String objectName, String path) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("zhaoxiantong", objectName, path);
        // 异步上传
        PublicTool.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // The URL ends in the same "CommodityPic/<name>" key, which is the part
            // promotionRelease later extracts when this commodity's picture is replaced.
            @Override
            public void onSuccess(PutObjectRequest request1, PutObjectResult result) {
                // The URL saved to the backend is the picture store's address from the setting,
                // the bucket and the same object key that was uploaded.
                releaseData(PublicTool.ossEndpoint + "/zhaoxiantong/" + objectName);
            }

            // Failure handling mirrors delOssFile: a client error ends the attempt, and a service
            // error refreshes credentials once.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // As for delete, the failure is handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                            XToast.error(context, "创建失败").show();
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (serviceException != null) {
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
     * 获取StsTokenoss配置  即oss责任账号
     */
    private void getStsTokenoss() {
        // Asks the backend for temporary object-store credentials; the reply is expected to be
        // JSON with "success" and a "data" object.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/stsTokenoss/getStsTokenoss").tag(PublicTool.appContext);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                try {
                    JSONObject jo = new JSONObject(result);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                        Gson gson = new Gson();
                        StsTokenVO stsTokenVO = gson.fromJson(jo.getString("data"), new TypeToken<StsTokenVO>() {
                        }.getType());
                        // The new key pair and token are installed in PublicTool's shared client
                        // before the retry, so the retried upload uses them.
                        PublicTool.goOss(stsTokenVO.getAccessKeyId(), stsTokenVO.getAccessKeySecret(), stsTokenVO.getSecurityToken());
                        // Marking the refresh as used before retrying stops another service error
                        // from starting an endless refresh loop.
                        ossStatus = "1";
                        goOssFile();
                    } else {
                        // A "success" of false, or a reply that fails to parse, ends the attempt
                        // the same way as a network error.
                        XToast.error(context, "创建失败").show();
                        mMiniLoadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XToast.error(context, "创建失败").show();
                    mMiniLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Without new credentials there is no retry: the failure is reported as for the
                // picture store's own errors.
                XToast.error(context, "创建失败").show();
                mMiniLoadingDialog.dismiss();
            }

        });
    }

    /**
     * 关闭页面
     */
    @OnClick(R.id.close)
    public void promotionClose() {
        // Closes without saving; nothing has been uploaded until release is pressed.
        finish();
    }

    /**
     * 商品类别
     */
    @OnClick(R.id.commoditytypeview)
    public void commodityType() {
        // An empty name list means the first fetch has not finished or failed; fetching with
        // isDialog true opens the picker once results arrive.
        if (listName.size() > 0) {
            new MaterialDialog.Builder(context)
                    .title("类别")
                    .items(listName)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            commoditytype.setText(shopCommodityTypeModelList.get(which).getCommodityTN());
                            commoditytypeId = shopCommodityTypeModelList.get(which).getId();
                            return true; // allow selection
                        }
                    })
                    .positiveText("确定")
                    .negativeText("取消")
                    .show();
        } else {
            getCTList(true);
        }
    }

    /**
     * 商品有无
     */
    @OnClick(R.id.commoditynumview)
    public void commodityNum() {
        // These exact texts matter: releaseData sends "0" only when the label equals the first
        // one.
        List<String> data = new ArrayList<>();
        data.add("有货");
        data.add("无货");
        new MaterialDialog.Builder(context)
                .title("类别")
                .items(data)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        commoditynum.setText(data.get(which));
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    /**
     * 选择图片点击事件
     */
    @OnClick(R.id.promotion_photo_view)
    public void promotionPhoto() {
        // Without permission, tapping asks for it again instead of opening the gallery.
        if (androidPermission) {
            // Only one picture is allowed, so either a new file or the existing URL blocks another
            // pick.
            if (picList.size() == 1 || fileList.size() == 1) {
                PublicTool.showSimpleTipDialog(context, "最多选1张图片");
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent, 1);
            }
        } else {
            requestPermissions();//获取权限
        }
    }

    /**
     * 第一个图片
     */
    int picListitme;//判断是第几个图片

    /**
     * The index is always 0 because only one picture view exists; showContextMenuDialog removes at
     * this index.
     */
    @OnClick(R.id.pic_0)
    public void pic_0() {
        picListitme = 0;
        showContextMenuDialog();
    }

    /**
     * 选择是否删除图片项
     */
    private void showContextMenuDialog() {

        // Whichever menu item is chosen, the picture is removed; a newly picked file is removed
        // before the existing URL is touched.
        new MaterialDialog.Builder(context)
                .title("选项")
                .items(R.array.menu_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (picList.size() != 0) {
                            picList.remove(picListitme);
                        } else {
                            fileList.remove(picListitme);
                        }
                        setPicListView();
                    }
                })
                .show();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 通过activity获取图片信息
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick is handled; a cancelled gallery leaves picList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data == null) {
                        return;
                    }
                    //处理返回的data,获取选择的图片的路径
                    Uri uri = data.getData();
                    // The content URI is turned into a file path and compressed; the picture only
                    // enters picList when compression succeeds.
                    luBanPic(Utils.getInstance().getPath(AddCommodityActivity.this, uri));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 图片选择后，将图片显示在对应的视图上
     */
    private void setPicListView() {
        // Only index 0 has a view: iterations 1 and 2 leave iv null and skip the i == 0 block, so
        // they do nothing.
        for (int i = 0; i < 3; i++) {
            ImageView iv = null;
            switch (i) {
                case 0:
                    iv = pic0;
                    break;
            }
            if (i == 0) { //处理第0项时
                // The thumbnail reflects only picList; the existing URL shown by setData is hidden
                // once this runs with an empty list.
                if (picList.size() > 0) {//如果项下有图片，显示
                    GlideApp.with(AddCommodityActivity.this)
                            .load(picList.get(0))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions.fitCenterTransform())
                            .into(iv);
                    iv.setVisibility(View.VISIBLE);
                } else {//如果没有图片，不显示，显示的是底部的add图标
                    iv.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 表单提示
     */
    private boolean formPrompt() {
        // The checks run in order: remarks, picture, name, price, then category. The first failure
        // shows a tip and returns false, so only one message appears per attempt.
        if (content.getText().toString().equals("")) { //备注不能为空
            PublicTool.showSimpleTipDialog(context, "请输入商品备注");
            return false;
        } else if (PublicTool.isEmote(content.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        } else if (picList.size() == 0 && fileList.size() == 0) {
            PublicTool.showSimpleTipDialog(context, "请输上传1张商品图片");
            return false;
        } else if (name.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入商品名称");
            return false;
        } else if (PublicTool.isEmote(name.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        } else if (pir.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入商品价格");
            return false;
        } else if (PublicTool.isEmote(pir.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        } else if (commoditytype.getText().toString().equals("选择商品类型")) {
            PublicTool.showSimpleTipDialog(context, "请选择商品类型");
            return false;
        } else {
            return true;
        }
    }


    /**
     * 上传图片
     */
    private void uploadFile() {
        // Posts every file in picList as a "file" part to the backend's own upload endpoint, then
        // posts the form with the returned paths.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/FilesUtils/upload").tag(context);

        for (int i = 0; i < picList.size(); i++) {
            postRequest.params("file", picList.get(i));
        }

        postRequest.execute(new Callback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                mMiniLoadingDialog.show();
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // This conversion runs before onSuccess; it replaces fileList only when the
                // reply's "success" is true, otherwise fileList keeps its previous entries.
                String result = response.body().string();
                JSONObject jo = new JSONObject(result);
                boolean success = jo.getBoolean("success");
                if (success) {
                    Gson gson = new Gson();
                    fileList = gson.fromJson(jo.getString("data"), new TypeToken<List<FilesModel>>() {
                    }.getType());

                }
                return result;
            }

            @Override
            public void onSuccess(Response<String> response) {
                String imgPath = "";
                // The paths are joined with commas and no trailing separator; for example, "a.jpg"
                // and "b.jpg" become "a.jpg,b.jpg".
                for (int i = 0; i < fileList.size(); i++) {
                    if (i == fileList.size() - 1) {
                        imgPath += fileList.get(i).getFilePath();
                    } else {
                        imgPath += (fileList.get(i).getFilePath() + ",");
                    }
                }
                releaseData(imgPath);//提交数据到自己后台
            }

            @Override
            public void downloadProgress(Progress progress) {
            }

            @Override
            public void uploadProgress(Progress progress) {
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                // The loading dialog is dismissed without a toast on upload errors.
                mMiniLoadingDialog.dismiss();

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 提交数据到自己后台
     */
    private void releaseData(String imgPath) {
        PostRequest postRequest;
        // A non-null id selects the update endpoint and adds the id; otherwise the insert endpoint
        // is used.
        if (commodityModel.getId() != null) {
            postRequest = OkGo.post(PublicTool.ip + "/commodity/updataCommodity").tag(context);
            postRequest.params("id", commodityModel.getId());
        } else {
            postRequest = OkGo.post(PublicTool.ip + "/commodity/insertCommodity").tag(context);
        }
        // The owning shop comes from the shared PublicTool.shop, which must be set before this
        // screen is used.
        postRequest.params("shopId", PublicTool.shop.getId());
        postRequest.params("commodityName", name.getText().toString());  //商品名称
        postRequest.params("price", pir.getText().toString());  //商品价格
        postRequest.params("imgPath", imgPath);  //商品图片
        postRequest.params("remarks", content.getText().toString());  //商品备注
        postRequest.params("commodityType", commoditytypeId);  //商品类别
        // The visible label is mapped back to the stored flag: "0" for in stock and "1" otherwise,
        // the inverse of setData.
        if (commoditynum.getText().toString().equals("有货")) {
            postRequest.params("commodityNum", "0");
        } else {
            postRequest.params("commodityNum", "1");
        }


        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is dismissed before parsing, so a malformed reply still ends the
                // loading state.
                mMiniLoadingDialog.dismiss();
                String result = response.body();
                try {
                    JSONObject jo = new JSONObject(result);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                        // Raises the shared isAddCommodityitem flag in PublicTool, shows the
                        // server's message and closes this screen.
                        PublicTool.isAddCommodityitem = true;
                        XToast.success(context, jo.getString("msg")).show();
                        finish();//结束当前activitty
                    } else {
                        // On a rejected save, the screen stays open with its input so the user can
                        // correct it and press release again.
                        XToast.error(context, jo.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged; no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The error text depends on the same id check that picked the endpoint.
                if (commodityModel.getId() != null) {
                    XToast.error(context, "更新失败").show();
                } else {
                    XToast.error(context, "创建失败").show();
                }
                mMiniLoadingDialog.dismiss();
            }
        });
    }


    /**
     * 图片压缩
     *
     * @param path
     */
    private void luBanPic(String path) {
        // Luban leaves files under 100 KB uncompressed; the predicate accepts only non-empty paths
        // that do not end in ".gif", checked without regard to case.
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String filePath) {
                        return !(TextUtils.isEmpty(filePath) || filePath.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file becomes the single new picture and is shown at once.
                        picList.add(file);
                        setPicListView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression adds nothing, so the user must pick again.
                        PublicTool.showSimpleTipDialog(context, "请重新选择图片");
                    }
                }).launch();
    }

    /**
     * Category names shown in the picker; this list is cleared and refilled on each non-empty
     * fetch.
     */
    List<String> listName = new ArrayList<>();//商品类别名称

    /**
     * 查询商品分类列表
     */
    private void getCTList(boolean isDialog) {
        // Loads this shop's categories. With isDialog true, the picker opens when the list
        // arrives, which is how commodityType recovers from an empty list.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/ShopCyT/getShopCyTList").tag(context);
        postRequest.params("shopId", PublicTool.shop.getId());  //传入商铺id
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                try {
                    JSONObject jo = new JSONObject(result);
                    boolean success = jo.getBoolean("success");
                    if (success) {
                        Gson gson = new Gson();
                        shopCommodityTypeModelList = gson.fromJson(jo.getString("data"), new TypeToken<List<ShopCommodityTypeModel>>() {
                        }.getType());

                        // A shop with no categories cannot save a commodity, so the user is sent
                        // to add them or the screen closes.
                        if (shopCommodityTypeModelList.size() == 0) {
                            new MaterialDialog.Builder(context)
                                    .content("系统检测到您还没有添加商品类型，请前往添加商品类型")
                                    .positiveText("前往")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // Without a shop in PublicTool, the type list screen
                                            // cannot be opened, so this screen closes after an
                                            // error toast.
                                            if (PublicTool.shop != null) {
                                                Intent intent = new Intent(context, CommodityTypeListActivity.class);
                                                intent.putExtra("shopId", PublicTool.shop.getId());
                                                startActivity(intent);
                                            } else {
                                                XToast.error(context, "系统检测您的店铺信息异常,请重新登录app").show();
                                                finish();
                                            }
                                        }
                                    })
                                    .negativeText("下次")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            // The names are rebuilt on each response, so a second fetch does not
                            // append them again.
                            listName.clear();
                            for (int i = 0; i < shopCommodityTypeModelList.size(); i++) {
                                listName.add(shopCommodityTypeModelList.get(i).getCommodityTN());
                                // In edit mode, the stored type id is matched against the fetched
                                // ids to show its name; commoditytypeId already holds that id from
                                // setData.
                                if (commodityModel.getId() != null && shopCommodityTypeModelList.get(i).getId().equals(commodityModel.getCommodityType())) {
                                    commoditytype.setText(shopCommodityTypeModelList.get(i).getCommodityTN());
                                }
                            }

                            // Only the on-demand fetch from commodityType opens the picker; the
                            // fetch at start only fills data.
                            if (isDialog) {
                                new MaterialDialog.Builder(context)
                                        .title("类别")
                                        .items(listName)
                                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                // Uses listName here, while commodityType uses the
                                                // model list; both give the same name for the same
                                                // index.
                                                commoditytype.setText(listName.get(which));
                                                commoditytypeId = shopCommodityTypeModelList.get(which).getId();
                                                return true; // allow selection
                                            }
                                        })
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch leaves listName as it was, so the next tap on the category view
            // fetches again when it is empty.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
