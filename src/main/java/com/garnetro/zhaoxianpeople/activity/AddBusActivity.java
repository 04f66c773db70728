/*
 * Registers a bus from a typed code plus a conductor and a bus line picked on other screens, and
 * posts all three to the server's addBus endpoint. The picks reach this screen only through the
 * static PublicTool.busUser and PublicTool.busLine fields. onStart reads those fields every time
 * the screen becomes visible, so the labels show the latest pick after returning from a picker.
 * Submitting shows a loading dialog, and both network callbacks dismiss it.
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

public class AddBusActivity extends Activity {
    @BindView(R.id.bus_code)
    EditText busCode;
    @BindView(R.id.bus_user)
    TextView busUser;
    @BindView(R.id.bus_line)
    TextView busLine;
    /**
     * Built once in initView and reused for every submit. It is shown before the request goes out
     * and dismissed in onSuccess and onError alike.
     */
    MiniLoadingDialog mMiniLoadingDialog;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bus_activity);
        ButterKnife.bind(this);
        // context must be assigned before initView, because the loading dialog is built from it.
        this.context = this;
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
        releaseData();
    }

    /**
     * Opens the user list with userType "2" through plain startActivity, not for a result, so the
     * chosen user is picked up later from PublicTool in onStart.
     */
    @OnClick(R.id.bus_user_view)
    public void userSearchView() {
        Intent intent1 = new Intent(context, ShopUserListActivity.class);
        intent1.putExtra("userType", "2");
        startActivity(intent1);
    }

    @OnClick(R.id.bus_line_view)
    public void homepageBusList() {
        Intent intent1 = new Intent(context, BusLineListActivity.class);
        intent1.putExtra("busLineType", "1");
        startActivity(intent1);
    }


    /**
     * Runs on first display and again on every return from a picker screen. A label keeps its
     * previous text while its PublicTool value is null. A line whose site names are "A" and "B"
     * displays as "A - - B".
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (PublicTool.busUser != null) {
            busUser.setText(PublicTool.busUser.getUserName());
        }
        if (PublicTool.busLine != null) {
            busLine.setText(PublicTool.busLine.getLeftSiteName() + " - - " + PublicTool.busLine.getRightSiteName());
        }
    }

    private void releaseData() {
        // Both picks are read below, so each must have been made.
        if (PublicTool.busUser == null) {
            PublicTool.showSimpleTipDialog(context, "请选择用户");
            return;
        }
        if (PublicTool.busLine == null) {
            PublicTool.showSimpleTipDialog(context, "请选择线路");
            return;
        }
        mMiniLoadingDialog.show();
        // The request is tagged with this activity's context so OkGo can find it by that tag.
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/bus/addBus").tag(context);
        postRequest.params("busCode", busCode.getText().toString());
        postRequest.params("conductorId", PublicTool.busUser.getId());
        postRequest.params("buslineId", PublicTool.busLine.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                mMiniLoadingDialog.dismiss();
                String data = response.body();
                // The body must be JSON with a boolean success and a string msg, and msg is shown
                // as a success or error toast. If parsing fails, only a stack trace is printed and
                // no toast appears. The form stays open in every case.
                try {
                    JSONObject jsb = new JSONObject(data);
                    boolean suc = jsb.getBoolean("success");
                    if (suc) {
                        XToast.success(context, jsb.getString("msg")).show();
                    } else {
                        XToast.error(context, jsb.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Covers network and HTTP failures with a fixed error toast.
                XToast.error(context, "添加失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }

}
