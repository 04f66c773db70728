/*
 * Collects a car plate, car type and driving age plus a chosen user, checks that none is missing,
 * and posts them to the server's freeride insert endpoint. The user is picked in
 * ShopUserListActivity; onStart copies the name held in PublicTool.freerideUser into the label,
 * and releaseData sends that object's id. A loading dialog covers the request, and the screen
 * closes only when the server's JSON reports success.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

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

public class AddFreerideActivity extends Activity {

    private Context context;
    /**
     * Built once in initView, shown when the request starts and dismissed on each response path.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    @BindView(R.id.carCode)
    EditText carCode;
    @BindView(R.id.carType)
    EditText carType;
    @BindView(R.id.drivingAge)
    EditText drivingAge;
    @BindView(R.id.bus_user)
    TextView busUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_freeride_activity);
        // Must run before initView and any click handler, as the bound fields stay null until
        // then.
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }

    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }

    @OnClick(R.id.release)
    public void promotionRelease() {
        if (formPrompt()) {
            releaseData();
        }
    }

    @OnClick(R.id.car_user_view)
    public void userSearchView() {
        Intent intent = new Intent(context, ShopUserListActivity.class);
        // Passes userType "3" as a string extra for the list screen.
        intent.putExtra("userType", "3");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from the user list, so the label shows whatever user is held
        // at that moment; while none is held it keeps its placeholder.
        if (PublicTool.freerideUser != null) {
            busUser.setText(PublicTool.freerideUser.getUserName());
        }
    }

    private void releaseData() {
        mMiniLoadingDialog.show();
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/freeride/insertFreeride").tag(context);

        // The userId comes from the same shared user whose name formPrompt checked through the
        // label.
        postRequest.params("carCode", carCode.getText().toString())
                .params("carType", carType.getText().toString())
                .params("drivingAge", drivingAge.getText().toString())
                .params("userId", PublicTool.freerideUser.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        XToast.error(context,"添加失败").show();
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        mMiniLoadingDialog.dismiss();
                        String result = response.body();
                        try {

                            // Expects a boolean success and a msg string; a body that fails to
                            // parse only prints the trace, with the dialog already dismissed.
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                XToast.success(context, jsonObject.getString("msg")).show();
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

    private boolean formPrompt() {
        // Stops at the first empty field with one tip; the user check compares the label with its
        // placeholder, so it passes once any name is shown.
        if (carCode.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请填写车牌号");
            return false;
        }

        if (carType.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请填写车型");
            return false;
        }

        if (drivingAge.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请填写驾照驾龄");
            return false;
        }

        if (busUser.getText().toString().equals("选择用户")) {
            PublicTool.showSimpleTipDialog(context, "请选择用户");
            return false;
        }
        return true;
    }
}
