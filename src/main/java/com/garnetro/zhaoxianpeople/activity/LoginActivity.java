/*
 * Logs a user in by phone and password, then loads that user's shop before closing. initView
 * prefills both fields from shared preferences; the login button runs formPrompt and, only if it
 * passes, releaseData posts the credentials. On success the user goes into PublicTool.user, the
 * phone and, if remember is ticked, the password are saved, and getMyShopData stores the user and
 * any shop with an id in the local database, then finishes. The loading dialog stays open across
 * both requests and is dismissed when the shop request returns, or when either request fails or
 * the login is refused.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {


    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.check_remberpwd)
    CheckBox checkRemberpwd;

    private Context context;
    //进度对话框
    MiniLoadingDialog mMiniLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        context=this;
        initView();
    }

    private void initView() {
       // A password saved as an empty string, from a login with remember unticked, leaves the
       // field blank.
       loginPassword.setText(PublicTool.getDataFromSP("userPassword", context));
        mMiniLoadingDialog=WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("登录中...");
        loginPhone.setText(PublicTool.getDataFromSP("userPhone", context));
    }

    @OnClick(R.id.login_go)
    public void loginGo() {
        if (formPrompt()) {
            releaseData();
        }
    }

    @OnClick(R.id.login_register)
    public void loginGoRegister() {
        Intent intent=new Intent(context, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_close)
    public void loginClose() {
        finish();
    }

    @OnClick(R.id.login_get_password)
    public void loginGetpassword() {

        PublicTool.showSimpleTipDialog(context,"请联系客服帮您重置密码");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 表单提示
     */
    private boolean formPrompt() {
        // The phone is compared as typed while the password is trimmed first, so a spaces-only
        // password is rejected but a spaces-only phone passes.
        if (loginPhone.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "输入手机号");
            return false;
        }

        if (loginPassword.getText().toString().trim().equals("")) {
            PublicTool.showSimpleTipDialog(context, "输入密码");
            return false;
        }

        return true;
    }

    /**
     * 提交数据
     */
    private void releaseData(){
        mMiniLoadingDialog.show();
        OkGo.<String>post(PublicTool.ip+"/user/loginUser")// 请求方式和请求url
                .tag(context)// 设置请求标签
                .params("password", PublicTool.ThreeMD5(loginPassword.getText().toString()))
                .params("phone", loginPhone.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        XToast.error(context, "登录失败").show();
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getBoolean("success")) {

                                Gson gson = new Gson();
                                // PublicTool.user must be set before getMyShopData runs, since
                                // that request reads its id.
                                PublicTool.user = gson.fromJson(jsonObject.getString("data"), new TypeToken<UserModel>() {
                                }.getType());
                                PublicTool.saveData2SP("userPhone",PublicTool.user.getPhone(),context);
                                // With remember unticked the saved password is overwritten with an
                                // empty string, so the next launch shows no password.
                                if (checkRemberpwd.isChecked()){
                                    PublicTool.saveData2SP("userPassword", loginPassword.getText().toString(),context);
                                }else {
                                    PublicTool.saveData2SP("userPassword","",context);
                                }
                                // The dialog stays open here; the shop request's callbacks dismiss
                                // it.
                                getMyShopData();

                            } else {
                                mMiniLoadingDialog.dismiss();
                                XToast.error(context, jsonObject.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获得我的商铺信息
     */
    private void getMyShopData() {
        OkGo.<String>post(PublicTool.ip + "/shop/getMyShop")
                .tag(getApplicationContext())
                .params("userId", PublicTool.user.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        XToast.error(context, "登录失败").show();
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed before parsing, so any response from the shop request closes
                        // the dialog.
                        mMiniLoadingDialog.dismiss();
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getBoolean("success")) {

                                Gson gson = new Gson();
                                PublicTool.shop = gson.fromJson(jsonObject.getString("data"), new TypeToken<ShopModel>() {
                                }.getType());
                                // Only one user row is kept: all stored users are deleted before
                                // the new one is inserted.
                                MyApplication.getDB().deleteAll(UserModel.class);
                                MyApplication.getDB().insert(PublicTool.user);
                                // A shop with a null or empty id counts as none: PublicTool.shop
                                // is cleared and any stored shop row is left as it was.
                                if (PublicTool.shop.getId()!=null && !PublicTool.shop.getId().equals("")){
                                    MyApplication.getDB().deleteAll(ShopModel.class);
                                    MyApplication.getDB().insert(PublicTool.shop);
                                }else {
                                    PublicTool.shop=null;
                                }
                                // The screen closes only after shop data arrives with success
                                // true; a refused shop request keeps it open.
                                finish();
                            } else {
                                // A refused shop request clears both in-memory objects; the phone
                                // and password saved earlier stay in preferences.
                                PublicTool.shop=null;
                                PublicTool.user=null;
                                XToast.error(context, jsonObject.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
