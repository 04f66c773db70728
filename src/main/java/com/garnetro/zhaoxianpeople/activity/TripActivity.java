/*
 * Shows and edits the current user's single trip record: start point, destination,
 * today-or-tomorrow date, time, and a looking-for-a-car status. onCreate binds the views, then
 * getData posts the user id to /trid/getMyTridMsg and, on success, fills the form from the first
 * returned record and sets isAddUpdate. Tapping the start field opens MapPointActivity, and
 * onStart copies any address, latitude and longitude left in PublicTool back into the form.
 * Release runs formPrompt first, then releaseData posts either an update keyed by the loaded id or
 * an insert, and closes the screen when the server reports success.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.TridMsgModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the checked-change listener so that the status switch sbMd reports its changes to
 * onCheckedChanged.
 */
public class TripActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    @BindView(R.id.startShifts)
    TextView startShifts;
    @BindView(R.id.endShifts)
    EditText endShifts;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.freeride_view)
    LinearLayout freerideView;
    @BindView(R.id.nodata_refreshLayout)
    TextView nodataRefreshLayout;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.car_stutas)
    TextView carStutas;
    @BindView(R.id.sb_md)
    SwitchButton sbMd;
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Holds the records from the last successful getData. It starts empty and is replaced as a
     * whole by the parsed list; only index 0 is ever read.
     */
    private ArrayList<TridMsgModel> tridMsgModels = new ArrayList<>();
    /**
     * Becomes true only after getData receives success=true, and nothing sets it back to false.
     * Until then releaseData refuses to post.
     */
    private boolean isAddUpdate = false;
    /**
     * Coordinates are kept as strings and sent as they are. They start at "0.0" and are
     * overwritten by onStart from PublicTool or by the loaded record.
     */
    public String latitude = "0.0";
    public String longitude = "0.0";
    /**
     * Sent as tridStuta: "1" while the switch is on and "0" when it is off. The initial "1" is
     * sent if onCheckedChanged never runs.
     */
    public String tridStuta = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_activity);
        // Binding must happen before initView, which dereferences sbMd.
        ButterKnife.bind(this);

        context = this;

        initView();

        // The request is asynchronous, so the form is filled later in the callback, after onStart
        // has usually already run.
        getData();

    }

    private void initView() {
        sbMd.setOnCheckedChangeListener(this);

        // One loading dialog is shared by getData and releaseData. Its message starts as the
        // loading text and is switched to the submit text once data loads.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("初始化数据...");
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

    @OnClick(R.id.startShifts)
    public void startShifts() {
        // The picked location comes back through static PublicTool fields, not a result intent.
        // onStart reads them when this screen becomes visible again.
        startActivity(new Intent(context, MapPointActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An empty address means no point has been picked yet, so the form keeps its placeholder
        // and the current coordinates. Because onStart also runs right after onCreate, a picked
        // address shown here can later be replaced by getData's response, which sets startShifts
        // and the coordinates from the loaded record.
        if (!PublicTool.address.equals("")) {
            startShifts.setText(PublicTool.address);
            // Concatenating with "" turns the PublicTool values into their string form.
            latitude = "" + PublicTool.latitude;
            longitude = "" + PublicTool.longitude;
        }
    }

    @OnClick(R.id.date_view)
    public void userSearchView() {
        showSingleChoiceDialog();
    }

    @OnClick(R.id.time_view)
    public void homepageBusList() {
        // The current time is used only as the dialog's initial hour and minute.
        Calendar calendar = Calendar.getInstance();
        showTimePickerDialog(context, 5, time, calendar);
    }


    /**
     * Writes into whatever TextView is passed in. The final true opens the picker in 24-hour mode,
     * so hourOfDay runs from 0 to 23.
     */
    public void showTimePickerDialog(Context context, int themeResId, final TextView time, Calendar calendar) {
        // 创建一个TimePickerDialog对话框实例并显示，选中的时间以HH:mm格式写入time
        Calendar c = calendar;
        new TimePickerDialog(context, themeResId,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Pads hour and minute to two digits each: 7 and 5 give "07:05", 14 and 5
                        // give "14:05", 9 and 30 give "09:30".
                        if (minute < 10) {
                            if (hourOfDay < 10) {
                                time.setText("0" + hourOfDay + ":" + "0" + minute);
                            } else {
                                time.setText(hourOfDay + ":" + "0" + minute);
                            }

                        } else {
                            if (hourOfDay < 10) {
                                time.setText("0" + hourOfDay + ":" + minute);
                            } else {
                                time.setText(hourOfDay + ":" + minute);
                            }
                        }
                    }
                },
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                true).show();
    }

    /**
     * Posts the form. It updates the first loaded record by its id when one exists, and inserts a
     * new one when the loaded list was empty. The loading dialog is shown before the isAddUpdate
     * check, so the refusal path dismisses it again.
     */
    private void releaseData() {
        mMiniLoadingDialog.show();
        if (isAddUpdate) {
            //编辑
            PostRequest postRequest;
            // An empty list after a successful load means the user has no record yet, so the same
            // fields go to insertTridMsg without an id.
            if (tridMsgModels.size() > 0) {
                postRequest = OkGo.post(PublicTool.ip + "/trid/updateTridMsg")
                        .tag(context);
                postRequest.params("id", tridMsgModels.get(0).getId());
            } else {
                postRequest = OkGo.post(PublicTool.ip + "/trid/insertTridMsg")
                        .tag(context);
            }
            // goDate is sent as the label shown in date (today or tomorrow), not as a calendar
            // date. goTime is sent as the HH:mm text written by the picker or loaded from the
            // record.
            postRequest.params("startSiteName", startShifts.getText().toString())
                    .params("endSiteName", endShifts.getText().toString())
                    .params("goDate", date.getText().toString())
                    .params("goTime", time.getText().toString())
                    .params("userId", PublicTool.user.getId())
                    .params("latitude", latitude)
                    .params("longitude", longitude)
                    .params("tridStuta", tridStuta)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            XToast.error(context, "添加失败").show();
                            mMiniLoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog is dismissed before parsing, so a malformed body, which
                            // only logs the JSONException, still leaves it closed.
                            mMiniLoadingDialog.dismiss();
                            String string = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                boolean success = jsonObject.getBoolean("success");
                                if (success) {
                                    XToast.success(context, jsonObject.getString("msg")).show();
                                    // The screen closes only when the server's success flag is
                                    // true; on false the form stays open with the server's
                                    // message.
                                    finish();
                                } else {
                                    XToast.error(context, jsonObject.getString("msg")).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            mMiniLoadingDialog.dismiss();
            PublicTool.showSimpleTipDialog(context,
                    "您没有成功获取到您以前的出行信息，请您退出页面重新填写！！！");
        }

    }

    private void getData() {
        mMiniLoadingDialog.show();
        // Tagged with the activity context, like the release requests, so OkGo can find these
        // calls by that tag.
        OkGo.post(PublicTool.ip + "/trid/getMyTridMsg")
                .tag(context)
                .params("userId", PublicTool.user.getId())
                .execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "添加失败").show();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {

                mMiniLoadingDialog.dismiss();

                String string = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    boolean success = jsonObject.getBoolean("success");
                    // success=true shows the form. false hides it behind the no-data view, whose
                    // refresh tap calls getData again.
                    if (success) {
                        freerideView.setVisibility(View.VISIBLE);
                        linNoData.setVisibility(View.GONE);
                        //数据获取成功，未异常删除
                        isAddUpdate = true;
                        // The next time the shared dialog is shown, in releaseData, it carries the
                        // submit message.
                        mMiniLoadingDialog.updateMessage("提交中...");

                        Gson gson = new Gson();
                        // A TypeToken supplies the generic List<TridMsgModel> type, which a plain
                        // class literal cannot express.
                        tridMsgModels = gson.fromJson(jsonObject.getString("data"),
                                new TypeToken<List<TridMsgModel>>() {
                                }.getType());
                        if (tridMsgModels.size() > 0) {
                            startShifts.setText(tridMsgModels.get(0).getStartSiteName());
                            endShifts.setText(tridMsgModels.get(0).getEndSiteName());
                            // Only two labels exist: a goDate equal to DateUtil.getNowDate for the
                            // current moment shows 今天, and any other value shows 明天.
                            if (tridMsgModels.get(0).getGoDate().equals(DateUtil.getNowDate(new Date()))) {
                                date.setText("今天");
                            } else {
                                date.setText("明天");
                            }
                            time.setText(tridMsgModels.get(0).getGoTime());
                            latitude = tridMsgModels.get(0).getLatitude();
                            longitude = tridMsgModels.get(0).getLongitude();

                            // Status values other than "0" and "1" leave the switch and the label
                            // unchanged.
                            if (tridMsgModels.get(0).getTridStuta().equals("0")) {
                                sbMd.setChecked(false);
                                carStutas.setText("不找车");
                                carStutas.setTextColor(Color.parseColor("#FF8E8F"));
                            } else if (tridMsgModels.get(0).getTridStuta().equals("1")) {
                                sbMd.setChecked(true);
                                carStutas.setText("找车中");
                                carStutas.setTextColor(Color.parseColor("#83DCA2"));
                            }
                        }
                    } else {
                        freerideView.setVisibility(View.GONE);
                        linNoData.setVisibility(View.VISIBLE);
                        XToast.error(context, jsonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Compares each field with its fixed placeholder text and stops at the first one still unset,
     * in the order start, end, date, time. That check shows a tip and returns false; true means
     * every field was filled.
     */
    private boolean formPrompt() {

        if (startShifts.getText().toString().equals("选择起点")) {
            PublicTool.showSimpleTipDialog(context, "请选择起点");
            return false;
        }

        // The destination is free text, so only an empty field counts as unset.
        if (endShifts.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请输入终点");
            return false;
        }

        if (date.getText().toString().equals("选择日期")) {
            PublicTool.showSimpleTipDialog(context, "请选择日期");
            return false;
        }
        if (time.getText().toString().equals("选择时间")) {
            PublicTool.showSimpleTipDialog(context, "选择时间");
            return false;
        }
        return true;
    }

    /**
     * Offers only the two labels and preselects index 0. onSelection writes the chosen label into
     * date and returns true to accept the choice.
     */
    private void showSingleChoiceDialog() {
        final List<String> dataList = new ArrayList<>();
        dataList.add("今天");
        dataList.add("明天");
        new MaterialDialog.Builder(context)
                .title("日期")
                .items(dataList)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        date.setText(dataList.get(which));
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    /**
     * Retry path from the no-data view: runs the same load as onCreate, and a success shows the
     * form again.
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        getData();
    }

    /**
     * Keeps tridStuta and the status label in step with the switch: checked gives "1" with the
     * green label, unchecked gives "0" with the red one.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tridStuta = "1";
            carStutas.setText("找车中");
            carStutas.setTextColor(Color.parseColor("#83DCA2"));
        } else {
            tridStuta = "0";
            carStutas.setText("不找车");
            carStutas.setTextColor(Color.parseColor("#FF8E8F"));
        }
    }
}
