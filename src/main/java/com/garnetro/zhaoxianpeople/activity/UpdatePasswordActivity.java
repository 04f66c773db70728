/*
 * Changes the logged-in user's password. promotionRelease runs formPrompt, and only when every
 * check passes does it call releaseData. releaseData posts the old and new passwords, each passed
 * through PublicTool.ThreeMD5, with the user id to /user/updateUser. A success response closes the
 * screen with the server message; a refusal shows the message and keeps the form open.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
 * 描述：修改密码
 * 类名：UpdatePasswordActivity.java
 * -----------------------------------------------------------------
 */

public class UpdatePasswordActivity extends Activity {

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.newpassword)
    EditText newpassword;
    @BindView(R.id.agnewpassword)
    EditText agnewpassword;

    /**
     * Built once in initView and shown only while the update request is in flight.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    private Context context;//上下文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_password_activity);
        ButterKnife.bind(this);

        // Set before initView because the dialog is built from this context.
        context = this;

        initView();
    }

    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }

    @OnClick(R.id.close)
    public void promotionClose() {
        this.finish();
    }

    @OnClick(R.id.release)
    public void promotionRelease() {
        if (formPrompt()) {
            releaseData();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //提交新密码
    private void releaseData() {
        mMiniLoadingDialog.show();

        PostRequest postRequest = OkGo.post(PublicTool.ip + "/user/updateUser").tag(context);
        // The raw field text is hashed, not the trimmed text that formPrompt checked, so leading
        // or trailing spaces become part of the submitted value.
        postRequest.params("oldPassword", PublicTool.ThreeMD5(password.getText().toString()));
        postRequest.params("password", PublicTool.ThreeMD5(newpassword.getText().toString()));
        // PublicTool.user must be non-null here.
        postRequest.params("id", PublicTool.user.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before parsing, so a bad body cannot leave the dialog showing.
                mMiniLoadingDialog.dismiss();

                //解析json，判断是否修改成功
                String str_data = response.body();
                try {
                    JSONObject jsonobject = new JSONObject(str_data);
                    if (jsonobject.getBoolean("success")) {
                        //提示
                        XToast.success(context, jsonobject.getString("msg")).show();

                        // Only a success reply closes the screen; on refusal the fields keep their
                        // text for another try.
                        finish();
                    } else {
                        //提示
                        XToast.error(context, jsonobject.getString("msg")).show();
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged, with no toast and the dialog already closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Runs when OkGo reports the request itself failed, as distinct from a reply with
                // "success": false handled above.
                XToast.error(context, "修改失败").show();
                mMiniLoadingDialog.dismiss();
            }

        });
    }

    //修改密码表单验证
    private boolean formPrompt() {
        // Checks run in order and stop at the first failure, so only one tip dialog is shown at a
        // time.
        if (password.getText().toString().trim().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入旧密码");
            return false;
        }

        if (newpassword.getText().toString().trim().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入新密码");
            return false;
        }

        if (agnewpassword.getText().toString().trim().equals("")) {
            PublicTool.showSimpleTipDialog(context, "再一次输入新密码");
            return false;
        }

        // Only the new password's trimmed length is checked: "12345" (5 characters) is rejected
        // and "123456" passes; the old password has no length rule.
        if (newpassword.getText().toString().trim().length() < 6) {
            PublicTool.showSimpleTipDialog(context, "密码必须大于5位");
            return false;
        }

        // Compares trimmed values, so "abc123 " and "abc123" count as equal.
        if (!newpassword.getText().toString().trim().equals(agnewpassword.getText().toString().trim())) {
            PublicTool.showSimpleTipDialog(context, "两次输入的密码不一样");
            return false;
        }

        return true;
    }


}
