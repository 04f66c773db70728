/*
 * Lets the conductor change the shared bus record's running state and direction, then posts the
 * change to the server. The bus comes from PublicTool.busModel. When busModel is still null,
 * getMyBus loads it from /bus/getBus. A new direction is read from PublicTool.busLineDetailsModel
 * in onStart, after the line screen that homepageBusList opens. The state and direction text views
 * act as the form: promotionRelease reads them, and releaseData compares them with busModel to
 * build the request. A successful update replaces busModel with the server copy and closes the
 * screen, and onDestroy sends a broadcast.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：修改巴士
 * 类名：UpdateBusActivity.java
 * -----------------------------------------------------------------
 */

public class UpdateBusActivity extends Activity {

    @BindView(R.id.bus_user)
    TextView busUser;
    /**
     * Holds the label "运行" or "结束"; promotionRelease turns that text back into the status code
     * sent to the server.
     */
    @BindView(R.id.bus_status)
    TextView busStatus;
    /**
     * Shows the end stop followed by "方向"; releaseData compares this text with busModel's end stop
     * to detect a direction change.
     */
    @BindView(R.id.bus_Line)
    TextView busLine;

    /**
     * Created once in initView, shown only during releaseData and dismissed in both of its
     * callbacks.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    private Context context;//上下文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_bus_activity);
        ButterKnife.bind(this);

        // Must be set before initView, which builds the dialog from this context.
        context = this;

        initView();

        // With no cached bus, the fields keep their layout text until the asynchronous getMyBus
        // response fills them.
        if (PublicTool.busModel == null) {
            getMyBus();
        } else {
            // Status code "0" is shown as "运行"; any other code is shown as "结束".
            if (PublicTool.busModel.getStatus().equals("0")) {
                busStatus.setTextColor(Color.parseColor("#83DCA2"));
                busStatus.setText("运行");
            } else {
                busStatus.setTextColor(Color.parseColor("#FF8E8F"));
                busStatus.setText("结束");
            }

            // onStart runs after this and overwrites the label if a line detail is already stored
            // in PublicTool.busLineDetailsModel.
            busLine.setText(PublicTool.busModel.getEndSiteName() + "方向");
        }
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
        // Maps the label back to a status code: "运行" sends "0" and anything else sends "1", the
        // reverse of the mapping used when the bus is loaded.
        if (busStatus.getText().equals("运行")) {
            releaseData("0");
        } else {
            releaseData("1");
        }

    }

    //巴士运行状态
    @OnClick(R.id.bus_user_view)
    public void userSearchView() {
        final List<String> data = new ArrayList<>();
        data.add("运行");
        data.add("结束");

        // The list always opens with "运行" preselected, whatever the label currently shows.
        int checkedIndex = 0;
        // 构建对话框
        new MaterialDialog.Builder(context)
                .title("分类")
                .items(data)
                .itemsCallbackSingleChoice(checkedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Index 0 is "运行", so it gets the same color as a running bus on load;
                        // index 1 gets the ended color.
                        if (which == 0) {
                            busStatus.setTextColor(Color.parseColor("#83DCA2"));
                        } else {
                            busStatus.setTextColor(Color.parseColor("#FF8E8F"));
                        }

                        busStatus.setText(data.get(which));
                        // Returning true accepts the choice; the new state only changes the label
                        // until promotionRelease sends it.
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    //选择巴士路线
    @OnClick(R.id.bus_line_view)
    public void homepageBusList() {
        // 还没有获取到巴士
        if (PublicTool.busModel == null) {
            // Without a bus there is no line id to pass, so the tap is ignored.
            return;
        }

        Intent intent = new Intent(context, BusLineDetailsActivity.class);
        intent.putExtra("pid", "" + PublicTool.busModel.getBuslineId());
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the screen becomes visible, including on return from the line screen, so
        // a direction stored in busLineDetailsModel in the meantime replaces the label here.
        if (PublicTool.busLineDetailsModel != null) {
            busLine.setText(PublicTool.busLineDetailsModel.getEndSiteName() + "方向");
        }
    }

    //发布数据
    private void releaseData(String status) {
        // 还没有获取到巴士
        if (PublicTool.busModel == null) {
            // Taps made before getMyBus has filled busModel do nothing, not even show the loading
            // dialog.
            return;
        }
        mMiniLoadingDialog.show();

        PostRequest postRequest = OkGo.post(PublicTool.ip + "/bus/updataBus").tag(context);
        postRequest.params("id", PublicTool.busModel.getId());
        postRequest.params("status", status);

        // 方向有变化时才提交新的路线详情
        if (!(PublicTool.busModel.getEndSiteName() + "方向").equals(busLine.getText().toString())
                && PublicTool.busLineDetailsModel != null) {
            // Example: busModel ends at X and the label reads "Y方向" after a line was picked, so
            // the texts differ and the picked detail's id is sent; if the label still reads "X方向",
            // only id and status go out.
            postRequest.params("buslineDetailId", "" + PublicTool.busLineDetailsModel.getId());
        }

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is dismissed before parsing, so a malformed body also leaves it
                // closed.
                mMiniLoadingDialog.dismiss();

                //解析json，判断是否修改成功
                String str_data = response.body();
                try {
                    JSONObject jsonobject = new JSONObject(str_data);
                    if (jsonobject.getBoolean("success")) {
                        // The server's copy replaces the shared busModel, so later reads see the
                        // updated state.
                        PublicTool.busModel = new Gson().fromJson(jsonobject.getString("data"), new TypeToken<BusModel>() {
                        }.getType());
                        //提示并退出当前页面
                        XToast.success(context, jsonobject.getString("msg")).show();
                        finish();
                    } else {
                        //提示
                        XToast.error(context, jsonobject.getString("msg")).show();
                    }

                } catch (JSONException e) {
                    // A body that is not the expected JSON is only logged; the screen stays open
                    // with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The loading dialog is dismissed here too, so a failed request still frees the
                // screen.
                XToast.error(context, "添加失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    private void getMyBus() {
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/bus/getBus").tag(context);
        // Queries by the id in PublicTool.user, which must be non-null when this screen opens.
        postRequest.params("conductorId", PublicTool.user.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str_data = response.body();
                try {
                    JSONObject jsonobject = new JSONObject(str_data);
                    if (jsonobject.getBoolean("success")) {
                        PublicTool.busModel = new Gson().fromJson(jsonobject.getString("data"), new TypeToken<BusModel>() {
                        }.getType());

                        // Gson can yield null, for example when "data" is JSON null, so the views
                        // are filled only for a real bus.
                        if (PublicTool.busModel != null) {
                            if (PublicTool.busModel.getStatus().equals("0")) {
                                busStatus.setTextColor(Color.parseColor("#83DCA2"));
                                busStatus.setText("运行");
                            } else {
                                busStatus.setTextColor(Color.parseColor("#FF8E8F"));
                                busStatus.setText("结束");
                            }

                            // An empty or missing end site shows a prompt to pick a direction
                            // instead of a bare "方向".
                            if (PublicTool.busModel.getEndSiteName() != null && !PublicTool.busModel.getEndSiteName().equals("")) {
                                busLine.setText(PublicTool.busModel.getEndSiteName() + "方向");
                            } else {
                                busLine.setText("选择行驶方向");
                            }

                        }

                    } else {
                        //提示
                        XToast.error(context, jsonobject.getString("msg")).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // No loading dialog is open on this path, so only the toast is shown.
                XToast.error(context, "查询失败").show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sent on every close, whether or not an update succeeded, with type "3" in the extras for
        // receivers registered to this action.
        Intent intent = new Intent("com.garnetro.zhaoxianpeople.fragment.user_RECEIVED_ACTION");
        intent.putExtra("type", "3");
        context.sendBroadcast(intent);//发送广播（消息）
    }

}
