/*
 * Lets a user compose a news item with a title, a web address, a summary, a category and one
 * picture, then posts it to the server's news insert endpoint. Categories are fetched when the
 * screen opens and offered in a single-choice dialog, with newsTypeModelList and listName kept
 * index-aligned. A gallery pick is compressed with Luban into picList and previewed in pic0. On
 * release, a pending picture is first put into OSS under a generated key and its address is sent
 * as pics; after a service error the STS credentials are refreshed once and the upload is retried.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.garnetro.zhaoxianpeople.model.NewsTypeModel;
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

public class AddNewsActivity extends Activity {
    private Context context;
    /**
     * Shown once release passes validation, and dismissed on each failure or final response.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.pic_0)
    ImageView pic0;
    @BindView(R.id.pir)
    EditText pir;
    @BindView(R.id.commoditytype)
    TextView commoditytype;
    @BindView(R.id.content)
    EditText content;
    /**
     * Compressed local pictures still to be uploaded; the picker allows no more than one.
     */
    private ArrayList<File> picList = new ArrayList<File>();
    /**
     * Server-side file records; when picList is empty, release sends the first record's path
     * instead of uploading.
     */
    private ArrayList<FilesModel> fileList = new ArrayList<FilesModel>();
    /**
     * Index of the picture the option menu acts on; only 0 is ever set.
     */
    int picListitme;
    /**
     * Set to 1 when the category tap found no names, so the next successful fetch opens the dialog
     * by itself.
     */
    private int shownewsType = 0;
    /**
     * Stays "0" until credentials have been refreshed once, then "1", which limits the OSS retry
     * to a single attempt.
     */
    private String ossStatus = "0";
    /**
     * Holds the category objects at the same indexes as their names in listName.
     */
    private ArrayList<NewsTypeModel> newsTypeModelList = new ArrayList<NewsTypeModel>();
    //类别
    List<String> listName = new ArrayList<>();
    /**
     * Id of the chosen category, sent as type; null until a choice is made.
     */
    Long commoditytypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addnewsactivity);
        ButterKnife.bind(this);
        context = this;
        initView();
        // Runs with shownewsType still 0, so this first fetch only fills the lists and opens no
        // dialog.
        getNTList();
    }

    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }

    @OnClick(R.id.release)
    public void promotionRelease() {

        if (formPrompt()) {
            mMiniLoadingDialog.show();
            // formPrompt has confirmed that one of the two lists holds a picture, so an empty
            // picList means fileList has at least one entry.
            if (picList.size() == 0) {
                releaseData(fileList.get(0).getFilePath());
            } else {
                goOssFile();
            }
        }
    }

    private void goOssFile() {

        // Takes the extension with its dot, e.g. "IMG_01.jpg" gives ".jpg".
        String fullName = picList.get(0).getName().substring(picList.get(0).getName().lastIndexOf("."));
        Random random = new Random();
        int ran1 = random.nextInt(100);
        String dateNow = DateUtil.getNowDate(new Date());
        // Date text, a UUID and a number from 0 to 99 make the key unlikely to clash with another
        // upload, with the extension kept at the end.
        String fileName = dateNow + PublicTool.GetUUID() + ran1 + fullName;
        goOssFile("News/" + fileName, picList.get(0).getPath());
    }

    public void goOssFile(String ossName, String filePath) {
        // Puts the local file into bucket zhaoxiantong under ossName through the shared
        // PublicTool.oss client.
        PutObjectRequest put = new PutObjectRequest("zhaoxiantong", ossName, filePath);

        PublicTool.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Builds the address from the endpoint, bucket and key, so the news item points at
                // the uploaded file.
                releaseData(PublicTool.ossEndpoint + "/zhaoxiantong/" + ossName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure path shows toasts and dismisses the dialog, so that work is moved to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A client-side error is reported straight away, with no credential
                        // refresh or retry.
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                            XToast.error(context, "创建失败").show();
                            mMiniLoadingDialog.dismiss();

                        } else if (serviceException != null) {

                            // 当状态为0时，重新获取Token
                            if (ossStatus.equals("0")) {
                                getStsTokenoss();

                            } else {
                                // Once credentials have been refreshed, a second service error
                                // ends the attempt.
                                XToast.error(context, "创建失败").show();
                                mMiniLoadingDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    //获取Oss文件存储凭证
    private void getStsTokenoss() {
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/stsTokenoss/getStsTokenoss").tag(PublicTool.appContext);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Gson gson = new Gson();
                        StsTokenVO stsTokenVO = gson.fromJson(jsonObject.getString("data"), new TypeToken<StsTokenVO>() {
                        }.getType());

                        // Reconfigures the shared OSS client with the new key pair and security
                        // token before the retry.
                        PublicTool.goOss(stsTokenVO.getAccessKeyId(), stsTokenVO.getAccessKeySecret(), stsTokenVO.getSecurityToken());
                        // Marked before retrying, so a further service failure from goOssFile
                        // stops instead of refreshing again.
                        ossStatus = "1";
                        // Retries from picList's first file with a freshly generated key.
                        goOssFile();
                    } else {
                        XToast.error(context, "创建失败").show();
                        mMiniLoadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "创建失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }


    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }

    @OnClick(R.id.commoditytypeview)
    public void commodityType() {
        // If the categories have loaded, shows them at once with the first one preselected;
        // otherwise refetches and lets getNTList open the dialog.
        if (listName.size() > 0) {
            new MaterialDialog.Builder(context)
                    .title("类别")
                    .items(listName)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which indexes newsTypeModelList directly; this holds because
                            // listName was filled from it in the same order.
                            commoditytype.setText(newsTypeModelList.get(which).getName());
                            commoditytypeId = newsTypeModelList.get(which).getId();
                            return true;
                        }
                    })
                    .positiveText("确定")
                    .negativeText("取消")
                    .show();
        } else {
            shownewsType = 1;
            getNTList();
        }
    }

    @OnClick(R.id.promotion_photo_view)
    public void promotionPhoto() {
        // Opens the gallery only when neither list holds exactly one picture, keeping the form to
        // a single image.
        if (picList.size() != 1 && fileList.size() != 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 is the one onActivityResult handles.
            startActivityForResult(intent, 1);
        } else {
            PublicTool.showSimpleTipDialog(context, "最多选1张图片");
        }
    }

    @OnClick(R.id.pic_0)
    public void pic_0() {
        picListitme = 0;
        showContextMenuDialog();
    }

    /**
     * 操作Dialog
     */
    private void showContextMenuDialog() {

        new MaterialDialog.Builder(context)
                .title("选项")
                .items(R.array.menu_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Removes the picture at picListitme from picList if it has any, otherwise
                        // from fileList, for any menu item picked, then refreshes the preview.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 从相册获取
                case 1: {
                    if (data == null) {
                        return;
                    } else {
                        Uri uri = data.getData();

                        // Turns the gallery Uri into a file path through Utils so Luban can load
                        // it.
                        String picfill = Utils.getInstance().getPath(this, uri);

                        luBanPic(picfill);

                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    private void setPicListView() {
        // Only index 0 has a case, so only pic0 changes: it shows picList's first file, or is
        // hidden when picList is empty.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    if (picList.size() > 0) {

                        GlideApp.with(this)
                                .load(picList.get(0))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions.fitCenterTransform())
                                .into(pic0);
                        pic0.setVisibility(View.VISIBLE);
                    } else {
                        pic0.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    }

    /**
     * Checks summary, picture, title, web address and category in that order, stopping at the
     * first failure with one tip. Summary, title and address are also rejected when
     * PublicTool.isEmote flags them, and the category check compares the label with its
     * placeholder.
     */
    private boolean formPrompt() {
        if (content.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入摘要");
            return false;
        }
        if (PublicTool.isEmote(content.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }

        // Either a pending local picture or an existing server file satisfies this.
        if (picList.size() == 0 && fileList.size() == 0) {
            PublicTool.showSimpleTipDialog(context, "请输上传1张图片");
            return false;
        }

        if (name.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入标题");
            return false;
        }

        if (PublicTool.isEmote(name.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }

        if (pir.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入网址");
            return false;
        }

        if (PublicTool.isEmote(pir.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }


        if (commoditytype.getText().toString().equals("选择类型")) {
            PublicTool.showSimpleTipDialog(context, "请选择类型");
            return false;
        }

        return true;
    }

    private void uploadFile() {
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
            public void onSuccess(Response<String> response) {
                String filesPath = "";
                for (int i = 0; i < fileList.size(); i++) {
                    if (i == fileList.size() - 1) {
                        filesPath += fileList.get(i).getFilePath();
                    } else {
                        filesPath += fileList.get(i).getFilePath() + ",";
                    }
                }
                releaseData(filesPath);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                String s = response.body().string();
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");

                if (success) {

                    Gson gson = new Gson();
                    fileList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<FilesModel>>() {
                    }.getType());
                }
                return s;
            }
        });
    }

    private void releaseData(final String filesPath) {
        // Sends the form fields, filesPath as pics and the chosen category id as type.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/news/insert").tag(context);
        postRequest.params("titleName", name.getText().toString());
        postRequest.params("netUrl", pir.getText().toString());
        postRequest.params("pics", filesPath);
        postRequest.params("content", content.getText().toString());
        postRequest.params("type", commoditytypeId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "添加失败").show();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String result = response.body();
                try {
                    // Expects a boolean success and a msg string; a parse failure only prints the
                    // trace, with the dialog already dismissed.
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        XToast.success(context, jsonObject.getString("msg")).show();
                        // The screen closes only on success; on a server refusal the form stays
                        // open for another try.
                        finish();
                    } else {
                        XToast.error(context, jsonObject.getString("msg")).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void luBanPic(final String picfill) {
        // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter skips compression
        // for empty paths and GIFs.
        Luban.with(context).load(picfill).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() { //设置回调
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件

                picList.add(file);
                // The compressed file becomes the pending upload, and its preview is shown.
                setPicListView();
            }

            // On failure nothing is added to picList, and the user is asked to pick again.
            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用


                PublicTool.showSimpleTipDialog(context, "请重新选择图片");
            }
        }).launch();
    }


    //获取文章类别列表
    private void getNTList() {
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/news/getNewsType").tag(context);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        Gson gson = new Gson();

                        // Replaces the whole list with the server's data array.
                        newsTypeModelList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<NewsTypeModel>>() {
                        }.getType());
                        // Names are replaced, so the dialog index "which" matches
                        // newsTypeModelList after every fetch.
                        listName.clear();
                        for (int i = 0; i < newsTypeModelList.size(); i++) {
                            listName.add(newsTypeModelList.get(i).getName());
                        }

                        // Only a fetch started from the category tap opens the dialog; the one
                        // from onCreate just fills the lists.
                        if (shownewsType == 1) {
                            new MaterialDialog.Builder(context)
                                    .title("类别")
                                    .items(listName)
                                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            commoditytype.setText(newsTypeModelList.get(which).getName());
                                            commoditytypeId = newsTypeModelList.get(which).getId();
                                            return true;
                                        }
                                    })
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .show();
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
