/*
 * Collects a name, phone, password, its confirmation and an agreement tick, checks them, and posts
 * a new account to the server's /user/insertUser endpoint. Tapping register first runs formPrompt.
 * It then requires an area in the shared PublicTool.areaModel and opens CityListActivity when none
 * is held; only after that does it check the phone and password rules before releaseData sends the
 * request. initView clears PublicTool.areaModel each time the screen is created, so an area chosen
 * on an earlier visit is not reused. The loading dialog is shown during the request and dismissed
 * in both callbacks, and a success reply closes the screen.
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

import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页
 */
public class RegisterActivity extends Activity {

    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_agrenpassword)
    EditText registerAgrenpassword;
    @BindView(R.id.register_name)
    EditText registerName;
    @BindView(R.id.check_agreement)
    CheckBox checkAgreement;

    /**
     * Set to this activity in onCreate and used for dialogs, toasts, intents and as the request
     * tag.
     */
    private Context context;
    /**
     * Built once in initView and reused for every submission.
     */
    MiniLoadingDialog mMiniLoadingDialog;


    // -------------------- Activity周期 --------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置view
        setContentView(R.layout.register);
        //绑定黄油刀
        ButterKnife.bind(this);
        //获取上下文
        context = this;
        //初始化页面
        initView();
    }
    private void initView() {
        // Clearing the shared area here makes loginGo send the first valid tap to the city picker
        // instead of submitting.
        PublicTool.areaModel=null;
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
    }
    /**
     * 注册按钮
     */
    @OnClick(R.id.register_go)
    public void loginGo(){
        // Checks run in a fixed order, and each failure shows one tip dialog and stops: form
        // fields, chosen area, phone check result, password length, then password match.
        if (formPrompt()){
            if (PublicTool.areaModel!=null){
                // A result of 5 from PublicTool.AuthenticationPhoneNumber blocks registration; any
                // other value lets the password checks run.
                if (PublicTool.AuthenticationPhoneNumber(registerPhone.getText().toString())==5){
                    PublicTool.showSimpleTipDialog(context,"该手机号为空号");
                }else {
                    // Length must be above 5, so "12345" is refused and "123456" passes; this
                    // counts the untrimmed text, while formPrompt only refused a blank entry.
                    if (registerPassword.getText().toString().length()>5){
                        if (registerPassword.getText().toString().equals(registerAgrenpassword.getText().toString())){
                            releaseData();
                        }else {
                            PublicTool.showSimpleTipDialog(context,"两次输入的密码不一样");
                        }
                    }else {
                        PublicTool.showSimpleTipDialog(context,"密码必须大于5位");
                    }
                }
            }else {
                // With no area yet the form is not sent; the city list opens with areaType "0",
                // and the user must tap register again afterwards.
                Intent intent=new Intent(context,CityListActivity.class);
                intent.putExtra("areaType","0");
                startActivity(intent);
            }
        }
    }


    /**
     * 关闭注册
     */
    @OnClick(R.id.register_close)
    public void loginClose(){
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }
    /**
     * 注册协议
     */
    @OnClick(R.id.agreement)
    public void agreement(){
        // Opens the registration agreement page in AgentWebActivity, passing its title and address
        // as extras.
        Intent intent=new Intent(context, AgentWebActivity.class);
        intent.putExtra("title","注册协议");
        intent.putExtra("url","https://static.example/html/Agreement.html");
        startActivity(intent);
    }
    // -------------------- 注册API --------------------

    private boolean formPrompt() {
        // Returns false at the first failing rule with a single dialog, and true only when all
        // rules pass; the agreement tick is checked before any field.
        if (checkAgreement.isChecked()==false){
            PublicTool.showSimpleTipDialog(context,"请务必阅读并充分理解赵县通注册协议和隐私政策，如您点击打勾同意我方的服务政策后方可注册使用赵县通");
            return false;
        }
        //姓名
        if (registerName.getText().toString().trim().equals("")){
            PublicTool.showSimpleTipDialog(context,"输入昵称/姓名");
            return false;
        }
        if (PublicTool.isEmote(registerName.getText().toString())){
            PublicTool.showSimpleTipDialog(context,"不允许输入表情符号！");
            return false;
        }
        if (registerName.getText().toString().contains("赵县通")){
            PublicTool.showSimpleTipDialog(context,"不允许使用包含赵县通的昵称！");
            return false;
        }
        //手机号
        if (registerPhone.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"输入手机号");
            return false;
        }

        //密码
        if (registerPassword.getText().toString().trim().equals("")){
            PublicTool.showSimpleTipDialog(context,"输入密码");
            return false;
        }
        //确认密码
        if (registerAgrenpassword.getText().toString().trim().equals("")){
            PublicTool.showSimpleTipDialog(context,"再次输入密码");
            return false;
        }
        return true;
    }
    /**
     * 上传服务器
     */
    private void releaseData(){
        mMiniLoadingDialog.updateMessage("注册中...");
        mMiniLoadingDialog.show();
        // PublicTool.areaModel is dereferenced here, and loginGo only reaches this call after
        // checking it is non-null. The password is sent through PublicTool.ThreeMD5, while phone
        // and name go as typed.
        OkGo.<String>post(PublicTool.ip+"/user/insertUser")
                .tag(context)
                .params("password", PublicTool.ThreeMD5(registerPassword.getText().toString()))
                .params("phone", registerPhone.getText().toString())//手机号
                .params("userName", registerName.getText().toString())//姓名
                .params("areaCode", PublicTool.areaModel.getCode())


                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        // On a transport failure the dialog is still dismissed so the screen stays
                        // usable, and the form is kept for a retry.
                        XToast.error(context,"注册失败").show();
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        mMiniLoadingDialog.dismiss();
                        String jsonString = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // The body must be JSON with a boolean success and a msg string;
                            // success shows msg and closes the screen, otherwise msg is shown and
                            // the form stays.
                            if (jsonObject.getBoolean("success")) {
                                XToast.success(context,jsonObject.getString("msg")).show();
                                finish();
                            }else {
                                XToast.error(context,jsonObject.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not the expected JSON is only logged; the loading
                            // dialog was already dismissed above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 隐私和政策
     */
    @OnClick(R.id.privacyfile)
    public void privacyfile(){
        // Same viewer as the agreement link, with the privacy policy title and page.
        Intent intent=new Intent(context, AgentWebActivity.class);
        intent.putExtra("title","隐私政策");
        intent.putExtra("url","https://static.example/html/privacyfile.html");
        startActivity(intent);
    }
}
