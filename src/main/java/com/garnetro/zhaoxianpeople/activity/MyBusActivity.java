/*
 * Shows the bus assigned to the logged-in conductor and lets them change its route and on/off
 * status. On creation it builds a loading dialog and calls getBus, which fills busModel from the
 * server and sets the switch. Toggling the switch only records a status string; nothing is sent
 * until the release button calls releaseData. The route comes from the shared
 * PublicTool.busLineDetailsModel, which onStart reads every time the activity becomes visible,
 * including when it returns from another screen.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.BusModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBusActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    MiniLoadingDialog mMiniLoadingDialog;

    @BindView(R.id.bus_code)
    TextView busCode;
    @BindView(R.id.bus_line)
    TextView busLine;
    @BindView(R.id.sb_md)
    SwitchButton sbMd;

    BusModel busModel;
    /**
     * Empty until the user toggles the switch; getBus sets the switch before attaching the
     * listener, so the loaded status never reaches this field.
     */
    private String busStatus = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bus_activity);
        ButterKnife.bind(this);
        context = this;
        PublicTool.busUser = null;
        initView();
        initData();
    }

    private void initData() {
        getBus();
    }

    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        // The message is set once here and reused for every submit.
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


    @OnClick(R.id.bus_user_view)
    public void userSearchView() {
        Intent intent = new Intent(context, ShopUserListActivity.class);
        intent.putExtra("userType", "2");
        startActivity(intent);
    }

    @OnClick(R.id.bus_line_view)
    public void homepageBusList() {
        // Without a loaded bus there is no line to choose a direction on.
        if (busModel == null) {
            return;
        }
        Intent intent = new Intent(context, BusLineDetailsActivity.class);
        // Concatenating with "" turns the id into a string extra; busModel is filled by getBus.
        intent.putExtra("pid", busModel.getBuslineId() + "");
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so a route left in this shared field is shown as
        // "start - - > end"; when it is null the label is left as it is.
        if (PublicTool.busLineDetailsModel != null) {
            busLine.setText(PublicTool.busLineDetailsModel.getStartSiteName() + " - - > "
                    + PublicTool.busLineDetailsModel.getEndSiteName());
        }
    }

    private void releaseData() {
        if (busModel == null) {
            return;
        }
        mMiniLoadingDialog.show();
        // Tagging with the context groups the request under this activity in OkGo, so it can be
        // cancelled by that tag.
        PostRequest<String> req = OkGo.post(PublicTool.ip + "/bus/updataBus").tag(context);
        req.params("id", busModel.getId());
        // The route picked in BusLineDetailsActivity, when one was picked here.
        if (PublicTool.busLineDetailsModel != null) {
            req.params("buslineDetailId", PublicTool.busLineDetailsModel.getId());
        }
        // Sends "0" or "1" after a toggle, otherwise the initial empty string.
        req.params("status", busStatus);
        // The conductor picked in ShopUserListActivity ("2"), when one was picked here.
        if (PublicTool.busUser != null) {
            req.params("conductorId", PublicTool.busUser.getId());
        }
        req.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String s = response.body();
                try {
                    JSONObject jasonObject = new JSONObject(s);
                    // The server replies with a JSON object whose success flag chooses the success
                    // or error toast, both showing its msg; a body that is not such JSON is only
                    // logged.
                    if (jasonObject.getBoolean("success")) {
                        XToast.success(context, jasonObject.getString("msg")).show();
                    } else {
                        XToast.error(context, jasonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "更新失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    private void getBus() {
        PostRequest<String> postRequest = OkGo.post(PublicTool.ip + "/bus/getBus").tag(context);
        postRequest.params("conductorId", PublicTool.user.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String s = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        Gson gson = new Gson();
                        busModel = gson.fromJson(jsonObject.getString("data"),
                                new TypeToken<BusModel>() {}.getType());
                        busCode.setText(busModel.getBusCode());
                        busLine.setText(busModel.getEndSiteName() + "方向");
                        // Status "0" maps to checked, the same mapping onCheckedChanged uses in
                        // reverse.
                        if (busModel.getStatus().equals("0")) {
                            sbMd.setChecked(true);
                        } else {
                            sbMd.setChecked(false);
                        }
                        // Attached only after the initial setChecked, so loading the bus does not
                        // count as a user change.
                        sbMd.setOnCheckedChangeListener(MyBusActivity.this);
                    } else {
                        XToast.error(context, jsonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "更新失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Example: switching on stores "0" and switching off stores "1"; the value is sent on the
        // next release.
        if (b) {
            busStatus = "0";
        } else {
            busStatus = "1";
        }
    }

}
