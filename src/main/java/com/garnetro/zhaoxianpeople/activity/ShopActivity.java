/*
 * Shows a shop form that edits the current shop when PublicTool.shop is set, or creates a shop for
 * a chosen user when it is null; that null check picks the visible views, the checks and the
 * server endpoint. onCreate binds the views, asks for storage permission and fills the form from
 * the stored shop, or loads the category list. A picked photo is compressed into picList and shown
 * in pic0. On release the form is checked; then the old OSS object may be deleted, the new file
 * uploaded, and releaseData posts everything. Other screens exchange values through PublicTool
 * statics (address, coordinates, keywords, chosen user), which onStart reads back into the labels.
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
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.CategoryModel;
import com.garnetro.zhaoxianpeople.model.FilesModel;
import com.garnetro.zhaoxianpeople.model.ShopModel;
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
 * One screen serves both modes, and most handlers branch on PublicTool.shop; the class is its own
 * switch listener so that sbMd can update doBusiness.
 */
public class ShopActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    private Intent intent;
    /**
     * Shared by the release flow and the VIP check; each caller sets its message with
     * updateMessage before the dialog is shown.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    @BindView(R.id.searchTextView)
    TextView searchTextView;
    @BindView(R.id.add_commodity)
    LinearLayout addCommodity;
    @BindView(R.id.pic_0)
    public ImageView pic0;
    @BindView(R.id.promotion_map_textview)
    TextView promotionMapTextview;
    @BindView(R.id.shop_name_textview)
    EditText shopNameTextview;
    @BindView(R.id.shop_name_textviewsh)
    TextView shopNameTextviewsh;
    @BindView(R.id.shop_address_textview)
    EditText shopAddressTextview;
    @BindView(R.id.shopvip)
    TextView shopvip;
    @BindView(R.id.user_search)
    TextView userSearch;
    @BindView(R.id.user_shop_type)
    TextView userShopType;
    @BindView(R.id.promotion_type_textview)
    TextView promotionTypeTextview;
    @BindView(R.id.shop_category)
    LinearLayout shopCategory;
    @BindView(R.id.shop_gonggao)
    EditText shopGonggao;
    @BindView(R.id.sb_md)
    SwitchButton sbMd;
    @BindView(R.id.shop_1)
    TextView shop1;
    @BindView(R.id.shop_2)
    TextView shop2;
    @BindView(R.id.shop_3)
    TextView shop3;
    @BindView(R.id.shop_4)
    TextView shop4;
    @BindView(R.id.add_commodity_type)
    LinearLayout addCommodityType;
    @BindView(R.id.shop_5)
    TextView shop5;
    @BindView(R.id.promotion_map_view)
    LinearLayout promotionMapView;
    @BindView(R.id.user_search_view)
    LinearLayout userSearchView;
    @BindView(R.id.user_shop_typeview)
    LinearLayout userShopTypeview;
    /**
     * Gates photo picking; requestPermissions and doNext set it, and promotionPhoto asks again
     * while it is false.
     */
    private boolean androidPermission = false;
    /**
     * Compressed local files picked on this screen; promotionPhoto lets the user add at most one,
     * and goOssFile uploads index 0.
     */
    private ArrayList<File> picList = new ArrayList<>();
    /**
     * Pictures already stored for the shop; in edit mode setData puts in one entry with the shop's
     * pics URL, which is sent again when no new picture was picked.
     */
    private ArrayList<FilesModel> fileList = new ArrayList<>();

    /**
     * Sent as the doBusiness parameter; "1" by default, and "0" while the switch is checked, so
     * the switch state maps to the inverse value.
     */
    private String doBusiness = "1";
    /**
     * Stays "0" until one STS token refresh has run; after that it is "1", so a further OSS
     * service failure shows an error instead of fetching a token again.
     */
    private String ossStatus = "0";
    /**
     * Index of the picture the context menu acts on; pic_0 sets it to 0, the only slot.
     */
    int picListitme;
    /**
     * Kept in step with categoryListname: both are rebuilt in the same order, so a dialog index
     * also indexes this list.
     */
    private ArrayList<CategoryModel> categoryList = new ArrayList<>();
    private ArrayList<String> categoryListname = new ArrayList<>();
    /**
     * -1 means no category was chosen, and releaseData then leaves out the categoryId parameter.
     */
    private long categoryId = -1;
    /**
     * Set to 1 when the user taps the category row before the list has loaded, so that
     * getCategoryList opens the dialog once the data arrives.
     */
    private int categoryStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity);
        // Binding must come after setContentView and before initView and setData, which use the
        // bound views.
        ButterKnife.bind(this);
        // context is set before initView because getMiniLoadingDialog and later dialogs are built
        // from it.
        context = this;
        intent = getIntent();
        initView();
        setData();
    }

    private void initView() {
        // Built once here and reused by every request that shows or dismisses a loading state.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        requestPermissions();
    }


    /**
     * Edit mode (PublicTool.shop set) shows the goods buttons, shows the fixed shop name and loads
     * stored values; create mode hides shop-only rows and shows the category row.
     */
    private void setData() {
        if (PublicTool.shop != null) {
            addCommodity.setVisibility(View.VISIBLE);
            userSearchView.setVisibility(View.GONE);
            shop1.setVisibility(View.GONE);
//            不支持更改所属用户
            userShopTypeview.setVisibility(View.GONE);
            shop5.setVisibility(View.GONE);
            shopNameTextviewsh.setText(PublicTool.shop.getShopName());
            if (PublicTool.shop.getShopGonggao() != null) {
                shopGonggao.setText(PublicTool.shop.getShopGonggao());
            }
            shopNameTextview.setVisibility(View.GONE);
            shopNameTextviewsh.setVisibility(View.VISIBLE);
            if (PublicTool.shop.getSearchText() != null) {
                searchTextView.setText(PublicTool.shop.getSearchText());
                // Copied into PublicTool so that onStart and releaseData, which read
                // PublicTool.searchTextSt, start from the stored keywords.
                PublicTool.searchTextSt = PublicTool.shop.getSearchText();
            }
            promotionMapTextview.setText(PublicTool.shop.getMapMsg());
            shopAddressTextview.setText(PublicTool.shop.getDetailedAddress());
            // Both strings must parse as numbers. Storing them with the address in PublicTool
            // makes releaseData send the saved location again unless the map screen replaces it.
            PublicTool.latitude = Double.parseDouble(PublicTool.shop.getLatitude());
            PublicTool.longitude = Double.parseDouble(PublicTool.shop.getLongitude());
            PublicTool.address = PublicTool.shop.getMapMsg();
            // This single entry lets a release with no new photo resend the stored URL, and it
            // makes promotionPhoto refuse a second picture until the menu removes it.
            FilesModel filesModel = new FilesModel();
            filesModel.setFilePath(PublicTool.shop.getPics());
            fileList.add(filesModel);
            GlideApp.with(this).load(PublicTool.shop.getPics())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(pic0);
            pic0.setVisibility(View.VISIBLE);
            // The initial state is set before the listener is attached at the end of setData, so
            // doBusiness is written here as well as through the switch.
            if (PublicTool.shop.getDoBusiness().equals("0")) {
                doBusiness = "0";
                sbMd.setChecked(true);
            } else {
                doBusiness = "1";
                sbMd.setChecked(false);
            }
        } else {
            // Fetched at once with categoryStatus still 0, so the list loads without opening the
            // dialog.
            this.getCategoryList();
            addCommodityType.setVisibility(View.GONE);
            shop2.setVisibility(View.GONE);
            shop3.setVisibility(View.GONE);
            shop4.setVisibility(View.VISIBLE);
            shopCategory.setVisibility(View.VISIBLE);
            addCommodity.setVisibility(View.GONE);
            shopvip.setVisibility(View.GONE);
        }

        // Attached last, so only user changes after the form is filled reach onCheckedChanged.
        sbMd.setOnCheckedChangeListener(this);
    }

    /**
     * 商品分类
     **/

    @OnClick({R.id.promotion_type_add_view})
    public void promotionTypeAdd() {
        // With a loaded list the dialog opens at once; otherwise the flag is set and the fetch's
        // callback opens it.
        if (categoryList.size() > 0) {
            showSingleChoiceDialog();
        } else {
            categoryStatus = 1;
            this.getCategoryList();
        }
    }

    /**
     * Index 0 is preselected, but categoryId and the label change only when onSelection runs;
     * "which" indexes categoryList because the names were built in the same order.
     */
    private void showSingleChoiceDialog() {
        new MaterialDialog.Builder(context)
                .title("分类")
                .items(categoryListname)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        promotionTypeTextview.setText(text);
                        categoryId = categoryList.get(which).getId();
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }


    private void getCategoryList() {
        // Requests categories of type "2"; the request is tagged with this activity's context.
        PostRequest<String> postRequest = OkGo.<String>post(PublicTool.ip + "/category/getCategorylist").tag(context);
        postRequest.params("type", 2 + "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    Boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The old lists are cleared before the reply is parsed. For data
                        // [{id:5,name:"A"},{id:9,name:"B"}], categoryListname becomes ["A","B"],
                        // and picking "B" sets categoryId to 9.
                        categoryList.clear();
                        categoryListname.clear();
                        Gson gson = new Gson();
                        categoryList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<CategoryModel>>() {
                        }.getType());
                        for (int i = 0; i < categoryList.size(); i++) {
                            categoryListname.add(categoryList.get(i).getName());

                        }
                        if (categoryStatus == 1) {//进来之后先获取分类列表再去吊起分类列表弹窗
                            showSingleChoiceDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch leaves both lists as they were, so the next tap on the category row
            // fetches again.
            @Override
            public void onError(Response<String> response) {

            }
        });
    }


    @OnClick(R.id.release)
    public void promotionRelease() {
        // The message is set before validation; the dialog is shown only once formPrompt passes.
        mMiniLoadingDialog.updateMessage("提交中...");
        if (formPrompt()) {
            mMiniLoadingDialog.show();
            // With no new picture, edit mode resends the stored URL and create mode passes "",
            // which releaseData does not send because pics goes out only when a shop exists.
            if (picList.size() == 0) {
                if (PublicTool.shop != null) {
                    // formPrompt has required a picture in edit mode and picList is empty here, so
                    // fileList holds an entry.
                    releaseData(fileList.get(0).getFilePath());
                } else {
                    releaseData("");
                }
            } else {
                // Reached only when a new picture was picked, which promotionPhoto allows only
                // while PublicTool.shop is set, so the shop's pics value is read without a null
                // check. The substring drops the slash, e.g. ".../ShopPic/abc.jpg" gives "abc.jpg",
                // and an empty pics value gives "".
                String name = PublicTool.shop.getPics().substring(PublicTool.shop.getPics().lastIndexOf("/") + 1);
                // With no stored picture, or a stored name containing "shop_pic", the new one is
                // uploaded without deleting anything; any other name is deleted under the ShopPic
                // folder first, and the upload runs after the delete succeeds.
                if (name.equals("") || name.contains("shop_pic")) {
                    goOssFile();
                } else {
                    delOssFile("ShopPic/" + name);
                }
            }
        }
    }

    /**
     * Deletes one object from the fixed bucket; success goes on to upload picList's first file,
     * and failures are handled like upload failures.
     */
    public void delOssFile(String objectKey) { //OSS上删除文件
        // 创建删除请求。
        DeleteObjectRequest delete = new DeleteObjectRequest("zhaoxiantong", objectKey);
        PublicTool.oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {//调用删除方式
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                // Runs on the SDK callback; goOssFile only starts another async request, and that
                // request's callbacks handle any UI work.
                goOssFile();
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // The SDK calls back on its worker thread, so the failure is handled on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 请求异常。
                        if (clientExcepion != null) {
                            // 本地异常，如网络异常等。
                            clientExcepion.printStackTrace();
                            XToast.error(context, "创建失败").show();
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        // On the first service failure the token is refreshed, and the retry goes
                        // straight to the upload, so the delete is not repeated.
                        if (serviceException != null) {
                            if (ossStatus.equals("0")) {
                                getStsTokenoss();
                            } else {
                                // 非法格式等。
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
     * Builds a unique key such as "ShopPic/" + date + UUID + ".jpg" from "IMG_1.jpg"; the file
     * name must contain a dot, because the extension is taken from the last one.
     */
    private void goOssFile() { //去上OSS传文件
        String type = picList.get(0).getName().substring(picList.get(0).getName().lastIndexOf("."));
        String fileName = "ShopPic/" + DateUtil.getNowDate(new Date()) + PublicTool.GetUUID() + type;
        goOssFile(fileName, picList.get(0).getPath());

    }

    /**
     * Puts the local file under key id; success hands the resulting public URL to releaseData, and
     * failures show an error or start one token refresh.
     */
    public void goOssFile(String id, String path) { //OSS上传文件
        PutObjectRequest put = new PutObjectRequest("zhaoxiantong", id, path);
        PublicTool.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {//调用上传方式
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // For id "ShopPic/x.jpg" the stored URL is endpoint +
                // "/zhaoxiantong/ShopPic/x.jpg". On a later edit promotionRelease cuts the text
                // after the last slash, "x.jpg", to find the object to delete.
                releaseData(PublicTool.ossEndpoint + "/zhaoxiantong/" + id);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException
                    serviceException) {
                // As for delete, the failure is handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 请求异常。
                        if (clientException != null) {
                            // 本地异常，如网络异常等。
                            clientException.printStackTrace();
                            XToast.error(context, "创建失败").show();
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (serviceException != null) {
                            if (ossStatus.equals("0")) {
                                getStsTokenoss();
                            } else {
                                // 非法格式等。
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
     * Fetches temporary OSS credentials, gives them to PublicTool.goOss and retries the upload; it
     * is tagged with the application context rather than the activity.
     */
    private void getStsTokenoss() {//获取oss令牌
        OkGo.<String>post(PublicTool.ip + "/stsTokenoss/getStsTokenoss")
                .tag(PublicTool.appContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            Boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                StsTokenVO stsTokenVO = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<StsTokenVO>() {
                                }.getType());
                                PublicTool.goOss(stsTokenVO.getAccessKeyId(), stsTokenVO.getAccessKeySecret(), stsTokenVO.getSecurityToken());
                                // Set before the retry so that another service failure on the
                                // retried upload ends with an error instead of a second token
                                // request.
                                ossStatus = "1";
                                // The retry uploads picList's first file again; when token
                                // fetching fails or returns success false, the failure toast is
                                // shown and the loading dialog closed.
                                goOssFile();//执行完获取oss令牌表示应该重新上传文件
                            } else {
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
                        XToast.error(context, "创建失败").show();
                        mMiniLoadingDialog.dismiss();
                    }
                });
    }


    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }


    /**
     * Opens the user list with userType "0"; the chosen user comes back through
     * PublicTool.shopUser, which onStart shows and releaseData uses as the owner in create mode.
     */
    @OnClick(R.id.user_search_view)
    public void userSearchView() {
        Intent intent = new Intent(context, ShopUserListActivity.class);
        intent.putExtra("userType", "0");
        startActivity(intent);

    }

    @OnClick(R.id.searchTextViewla)
    public void searchTextViewla() {
        // The keywords set there come back through PublicTool.searchTextSt and are shown in
        // onStart.
        Intent intent = new Intent(context, SearchTextShopActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.user_shop_typeview)
    public void user_shop_typeview() {
        // The order of this list matches the which branches below; the chosen label text is sent
        // as isShopType when a shop is created.
        List<String> list = new ArrayList<>();
        list.add("门市");
        list.add("公司");
        list.add("地摊");


        new MaterialDialog.Builder(context)
                .title("分类")
                .items(list)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Index 0 is preselected, but the label changes only when the user
                        // confirms a choice.
                        if (which == 0) {
                            userShopType.setText("门市");
                        } else if (which == 1) {
                            userShopType.setText("公司");
                        } else if (which == 2) {
                            userShopType.setText("地摊");
                        }
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }


    @OnClick(R.id.shopvip)
    public void shopVip() {
        // The message is set here; getMyShopData shows the dialog when it actually requests.
        mMiniLoadingDialog.updateMessage("校验中...");
        // The VIP button is hidden in create mode, and with no shop the tap does nothing.
        if (PublicTool.shop != null) {
            // A "0" flag opens the VIP screen; otherwise the shop is fetched again to check the
            // current status before acting.
            if (PublicTool.shop.getIsVip().equals("0")) {//未开通会员
                Intent intent = new Intent(context, ShopVipActivity.class);
                startActivity(intent);
            } else {//已开通会员,校验时间
                getMyShopData();
            }

        }

    }

    /**
     * Reloads the user's shop, replaces PublicTool.shop and the single stored row, then opens the
     * VIP screen if the server now reports non-VIP, or shows a tip that renewal is not yet due.
     */
    private void getMyShopData() {
        mMiniLoadingDialog.show();
        PostRequest<String> postRequest = OkGo.<String>post(PublicTool.ip + "/shop/getMyShop").tag(getApplicationContext());
        postRequest.params("userId", PublicTool.user.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "查询失败").show();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before parsing, so a JSON error leaves no dialog open but gives no
                // message.
                mMiniLoadingDialog.dismiss();
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        PublicTool.shop = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<ShopModel>() {
                        }.getType());
                        // A missing or empty id skips storing and the VIP decision, so the tap
                        // ends with no feedback.
                        if (PublicTool.shop.getId() != null && !PublicTool.shop.getId().equals("")) {
                            // deleteAll runs before insert, so the local table holds only this
                            // shop.
                            MyApplication.getDB().deleteAll(ShopModel.class);//清空本地信息
                            MyApplication.getDB().insert(PublicTool.shop);//本地储存信息
                            if (PublicTool.shop.getIsVip().equals("0")) {
                                Intent intent = new Intent(context, ShopVipActivity.class);
                                startActivity(intent);
                            } else {
                                PublicTool.showSimpleTipDialog(context, "您的续费时间还没到！");
                            }
                        }
                    } else {
                        XToast.error(context, jsonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.add_commodity)
    public void addCommodity() {
        // Reachable only in edit mode, where setData shows the button, so PublicTool.shop is set;
        // listType "1" and the VIP flag go to the goods list.
        Intent intent = new Intent(context, CommodityListActivity.class);
        intent.putExtra("shopId", PublicTool.shop.getId());
        intent.putExtra("isVip", PublicTool.shop.getIsVip());
        intent.putExtra("listType", "1");
        startActivity(intent);

    }

    @OnClick(R.id.add_commodity_type)
    public void addCommodityType() {
        // The type row is hidden in create mode, so PublicTool.shop is set here.
        Intent intent = new Intent(context, CommodityTypeListActivity.class);
        intent.putExtra("shopId", PublicTool.shop.getId());
        startActivity(intent);

    }

    /**
     * Photo picking is only allowed in edit mode and needs permission; request code 1 matches the
     * case in onActivityResult.
     */
    @OnClick(R.id.promotion_photo_view)
    public void promotionPhoto() {
        if (PublicTool.shop != null) {
            if (androidPermission) {
                // Both lists count toward the one-picture limit: a stored picture must be removed
                // through the context menu before a new one can be picked.
                if (picList.size() == 1 || fileList.size() == 1) {
                    PublicTool.showSimpleTipDialog(context, "最多选1张图片");
                    return;
                }
                Intent intentPic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//激活系统图库，选择一张图片
                startActivityForResult(intentPic, 1);
            } else {
                this.requestPermissions();
            }
        } else {
            PublicTool.showSimpleTipDialog(context, "让店铺自己上传吧");
        }
    }

    @OnClick({R.id.pic_0})
    public void pic_0() {
        // pic0 is the only image slot, so the menu always acts on index 0.
        picListitme = 0;
        showContextMenuDialog();
    }

    @OnClick(R.id.promotion_map_view)
    public void promotionMap() {//选择所在位置
        // The chosen place comes back through PublicTool.address, which onStart puts into the
        // location label.
        Intent intent = new Intent(context, MapPointActivity.class);
        startActivity(intent);
    }

    /**
     * Any menu item removes the picture. A new pick in picList is removed first, else the stored
     * entry in fileList; e.g. with only a stored picture, fileList empties, pic0 hides, and
     * formPrompt then requires a new pick.
     */
    private void showContextMenuDialog() {
        new MaterialDialog.Builder(context)
                .title("选项")
                .items(R.array.menu_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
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

    /**
     * Also runs when returning from the map, user and keyword screens, so the labels are refreshed
     * here from the PublicTool statics rather than from results.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // PublicTool.address must not be null; "" means no place was picked yet, and the label
        // keeps its default text.
        if (!PublicTool.address.equals("")) {//如果有选择地图
            promotionMapTextview.setText(PublicTool.address);
        }
        if (PublicTool.shopUser != null) {
            userSearch.setText(PublicTool.shopUser.getUserName());
        }
        if (PublicTool.shop != null && PublicTool.shop.getIsVip().equals("1")) {
            shopvip.setText("到期时间: " + PublicTool.shop.getIsVipoutTime());
        }
        if (!PublicTool.searchTextSt.equals("")) {
            searchTextView.setText(PublicTool.searchTextSt);
        } else {
            // This placeholder is the exact text formPrompt treats as "no keywords", so both
            // strings must match.
            searchTextView.setText("添加店铺搜索关键字");
        }
    }

    /**
     * Checks the single storage permission and asks only for those not yet granted; below Android
     * M permissions are granted at install, so the flag is set at once.
     */
    private void requestPermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> mPermissionList = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                // This two-argument call is the framework's Activity.requestPermissions, not this
                // private no-argument method; the result arrives in onRequestPermissionsResult
                // with code 1.
                requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            } else { //说明权限都已经通过，可以做你想做的事情去
                androidPermission = true;
            }
        } else {
            androidPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Any denied permission clears the flag and shows a prompt; an empty result array, as on a
     * cancelled request, leaves the flag unchanged.
     */
    private void doNext(int requestCode, int[] grantResults) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //这是成功接收回调的resultCode = RESULT_OK
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 1://从系统图片选择返回，此时有data
                    // A null intent means the picker returned without a picture.
                    if (data == null) {//说明没有选择图片直接返回，则直接返回不作处理
                        return;
                    }
                    uri = data.getData();
                    // The content URI is turned into a file path by Utils, then compressed; the
                    // result is added to picList in luBanPic.
                    luBanPic(Utils.getInstance().getPath(this, uri));
                    break;

            }
        }
    }


    private void setPicListView() {
        // Only index 0 has a view, so the loop does work just once; pic0 shows picList's first
        // file or hides when picList is empty.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                if (picList.size() > 0) {
                    GlideApp.with(this).load(picList.get(0))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions.fitCenterTransform())
                            .into(pic0);
                    pic0.setVisibility(View.VISIBLE);
                } else {
                    pic0.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Checks run in order and the first failure shows a tip and returns false. Labels still
     * showing their default text mean that no location, keywords or user was chosen.
     */
    private boolean formPrompt() {
        if (promotionMapTextview.getText().toString().equals("所在位置")) {
            PublicTool.showSimpleTipDialog(context, "请选择所在位置");
            return false;
        }
        // A picture is required only in edit mode; new shops go without one, since promotionPhoto
        // refuses uploads in create mode.
        if (PublicTool.shop != null) {
            if (picList.size() == 0 && fileList.size() == 0) {
                PublicTool.showSimpleTipDialog(context, "请输上传1张店铺图片");
                return false;
            }
        }
        if (shopAddressTextview.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入具体位置");
            return false;
        }

        if (PublicTool.isEmote(shopAddressTextview.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }
        if (!shopGonggao.getText().toString().equals("")) {
            if (PublicTool.isEmote(shopGonggao.getText().toString())) {
                PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
                return false;
            }
        }

        if (searchTextView.getText().toString().equals("添加店铺搜索关键字")) {
            PublicTool.showSimpleTipDialog(context, "请添加店铺搜索关键字");
            return false;
        }

        // Only new shops have an editable name and a chosen user; in edit mode the name is fixed
        // and the owner is the logged-in user.
        if (PublicTool.shop == null) {
            if (shopNameTextview.getText().toString().equals("")) {
                PublicTool.showSimpleTipDialog(context, "请输入店铺名称");
                return false;
            }
            if (PublicTool.isEmote(shopNameTextview.getText().toString())) {
                PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
                return false;
            }
        }

        if (PublicTool.shop == null) {
            if (userSearch.getText().toString().equals("选择用户")) {
                PublicTool.showSimpleTipDialog(context, "请选择用户");
                return false;
            }
        }


        return true;
    }


    /**
     * Sends every file in picList as a multipart "file" part; convertResponse replaces fileList
     * with the server's list before onSuccess joins the paths.
     */
    private void uploadFile() {
        PostRequest<String> postRequest = OkGo.<String>post(PublicTool.ip + "/FilesUtils/upload").tag(context);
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
                // Paths are joined with commas and no trailing comma: ["a","b"] gives "a,b", and
                // an empty fileList gives "".
                String fp = "";
                for (int i = 0; i < fileList.size(); i++) {
                    if (i == fileList.size() - 1) {
                        fp = fp + fileList.get(i).getFilePath();
                    } else {
                        fp = fp + fileList.get(i).getFilePath() + ",";
                    }
                }
                releaseData(fp);
            }

            @Override
            public void onError(Response<String> response) {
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
                // Throwing here, as for a body that is not JSON, makes OkGo report an error
                // instead of success.
                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);
                Boolean success = jsonObject.getBoolean("success");
                if (success) {
                    Gson gson = new Gson();
                    fileList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<FilesModel>>() {
                    }.getType());
                }
                return string;
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
            }
        });
    }

    /**
     * Picks update or insert by whether a shop exists; the owner is the logged-in user when
     * editing and PublicTool.shopUser when creating, which formPrompt checks through the user
     * label.
     */
    private void releaseData(String fileString) {
        String userId;
        String url;
        if (PublicTool.shop != null) {
            userId = PublicTool.user.getId();
            url = PublicTool.ip + "/shop/updataShop";
        } else {
            userId = PublicTool.shopUser.getId();
            url = PublicTool.ip + "/shop/insertShop";
        }
        PostRequest<String> postRequest = OkGo.<String>post(url).tag(context);
        // Only updates send id and pics; new shops get no picture field.
        if (PublicTool.shop != null) {
            postRequest.params("id", PublicTool.shop.getId());
            postRequest.params("pics", fileString);
        }
        if (PublicTool.shop == null) {
            if (categoryId != -1) {
                postRequest.params("categoryId", categoryId);
            }
        }

        if (PublicTool.shop == null) {
            postRequest.params("isShopType", userShopType.getText().toString());
            postRequest.params("shopName", shopNameTextview.getText().toString().trim());
        }
        // Location values come from the PublicTool statics, filled by setData for an existing shop
        // or by the map screen.
        postRequest.params("mapMsg", PublicTool.address);
        postRequest.params("detailedAddress", shopAddressTextview.getText().toString());
        postRequest.params("latitude", PublicTool.latitude);
        postRequest.params("longitude", PublicTool.longitude);
        postRequest.params("userId", userId);
        postRequest.params("doBusiness", doBusiness);
        postRequest.params("searchText", PublicTool.searchTextSt);
        postRequest.params("shopGonggao", shopGonggao.getText().toString());

        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                if (PublicTool.shop != null) {
                    XToast.error(context, "更新失败").show();
                } else {
                    XToast.error(context, "创建失败").show();
                }
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before parsing, so the loading dialog closes even when the JSON cannot
                // be read.
                mMiniLoadingDialog.dismiss();
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // An update replaces PublicTool.shop and the single stored row with the
                        // server's copy; a create leaves PublicTool.shop null.
                        if (PublicTool.shop != null) {
                            PublicTool.shop = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<ShopModel>() {
                            }.getType());
                            MyApplication.getDB().deleteAll(ShopModel.class);//清空本地信息
                            MyApplication.getDB().insert(PublicTool.shop);//本地储存信息
                        }
                        XToast.success(context, jsonObject.getString("msg")).show();
                        // Success closes the screen in both modes; a false success keeps the form
                        // open with the server's message.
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


    /**
     * Compresses the picked image; ignoreBy(100) makes Luban skip files under 100 KB, and the
     * predicate keeps empty paths and GIFs out of compression.
     */
    private void luBanPic(String picStr) {
        Luban.with(context).load(picStr)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The limit of one picture was checked in promotionPhoto before the picker
                        // opened.
                        picList.add(file);
                        setPicListView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is added to picList, so the user can pick again.
                        PublicTool.showSimpleTipDialog(context, "请重新选择图片");
                    }

                }).launch();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to "0" and unchecked to "1", the same inverse mapping setData uses when
        // loading doBusiness.
        if (isChecked) {
            doBusiness = "0";
        } else {
            doBusiness = "1";
        }
    }
}
