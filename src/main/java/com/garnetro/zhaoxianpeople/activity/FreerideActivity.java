/*
 * Lets the user view and edit their own ride-share posting: start, end and via points, a day
 * chosen as today or tomorrow, a departure time, and a passenger-status switch. onCreate binds the
 * views, prepares the loading dialog, and calls getData, which fetches the user's postings and
 * fills the form from the first one. A successful fetch sets isAddUpdate, and releaseData refuses
 * to send without it. The release button runs formPrompt first. releaseData then posts either an
 * update carrying the fetched id or an insert, depending on whether any posting came back.
 * tridStuta is shared between the switch listener and the release request.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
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
import com.garnetro.zhaoxianpeople.model.FreerideMsgModel;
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
 * The activity is the switch's own change listener, through onCheckedChanged at the bottom.
 */
public class FreerideActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.freeride_view)
    LinearLayout freerideView;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.startShifts)
    EditText startShifts;
    @BindView(R.id.endShifts)
    EditText endShifts;
    @BindView(R.id.afterShifts)
    EditText afterShifts;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.sb_md)
    SwitchButton sbMd;
    @BindView(R.id.car_stutas)
    TextView carStutas;
    @BindView(R.id.nodata_refreshLayout)
    TextView nodataRefreshLayout;

    private Context context;
    /**
     * One dialog is used both for the fetch and for the submit; its message is changed after a
     * successful fetch.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    //司机状态
    public String tridStuta = "1";

    //实体对象
    private ArrayList<FreerideMsgModel> freerideMsgList = new ArrayList<>();
    /**
     * Becomes true only when getData gets a successful reply, and releaseData checks it before
     * building any request.
     */
    private boolean isAddUpdate = false;

    //-------------------------------------------------------------------------------------------------------------------------------重写方法--------------
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //加载的页面
        setContentView(R.layout.freeride_activity);
        //绑定
        ButterKnife.bind(this);
        //上下文对象
        context = this;
        //初始化数据
        initView();
        //获取顺风车信息
        getData();
    }

    //---------------------------------------------------------------------------------------------------------------------------------自定义方法--------------------------------------------------------
    private void initView() {
        // Registering the activity as listener means tridStuta is only changed through
        // onCheckedChanged.
        sbMd.setOnCheckedChangeListener(this);

        //提示框
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        // The message is set before the dialog is first shown in getData.
        mMiniLoadingDialog.updateMessage("初始化数据...");
    }
    //---------------------------------------------------------------------------------------------------------------------------------事件方法--------------------------------------------------------
    //关闭
    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }
    //发布
    @OnClick(R.id.release)
    public void promotionRelease() {
        // releaseData runs only when every field passes formPrompt, which itself shows a tip for
        // the first one that fails.
        if (formPrompt()) {
            releaseData();
        }
    }
    //选择日期
    @OnClick(R.id.date_view)
    public void userSearchView() {
        showSingleChoiceDialog();
    }
    //选择时间
    @OnClick(R.id.time_view)
    public void homepageBusList() {
        // Opens the picker at the current hour and minute and writes the choice into the time
        // label.
        showTimePickerDialog(context, 5, time, Calendar.getInstance());
    }
    /**
     * Writes the chosen time as zero-padded 24-hour text; e.g. 7 and 5 give "07:05", and 14 and 30
     * give "14:30". The final true asks the dialog for a 24-hour clock.
     */
    public void showTimePickerDialog(final Context context, int theme, final TextView tv, Calendar calendar) {
        // 创建一个TimePickerDialog实例，并把它显示出来
        new TimePickerDialog(context, theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            // 设置时分
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The four branches pad the hour and the minute separately, each when it is below
                // 10.
                if (minute < 10) {
                    if (hourOfDay < 10) {
                        tv.setText("0" + hourOfDay + ":0" + minute);
                    } else {
                        tv.setText(hourOfDay + ":0" + minute);
                    }
                } else {
                    if (hourOfDay < 10) {
                        tv.setText("0" + hourOfDay + ":" + minute);
                    } else {
                        tv.setText(hourOfDay + ":" + minute);
                    }
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //-------------------------------------------------------------------------------------------------------------------------------请求方法--------------
    /**
     * 获取顺风车信息
     */
    private void getData(){
        mMiniLoadingDialog.show();
        // PublicTool.user must be set before this runs, since its id is read here for the request.
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/freeridemsg/getMyFreerideMsg").tag(context);
        //添加请求参数
        request.params("userId", PublicTool.user.getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                //获取返回数据
                String body = response.body();
                //返回数据为字符串，先转成JSON格式
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A successful reply shows the form and hides the retry panel, even if it
                    // contains no postings.
                    if (jsonObject.getBoolean("success")) {
                        freerideView.setVisibility(View.VISIBLE);
                        linNoData.setVisibility(View.GONE);
                        // Set even when the list comes back empty, in which case releaseData takes
                        // the insert path.
                        isAddUpdate = true;
                        // The next time the dialog is shown is from releaseData, so its text is
                        // switched to the submitting message now.
                        mMiniLoadingDialog.updateMessage("提交中...");

                        Gson gson = new Gson();
                        // data is parsed as a list, but only its first element fills the form and
                        // is used for the update id.
                        freerideMsgList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<FreerideMsgModel>>() {}.getType());

                        if(freerideMsgList.size()>0){
                            startShifts.setText(freerideMsgList.get(0).getStartSiteName());
                            endShifts.setText(freerideMsgList.get(0).getEndSiteName());
                            afterShifts.setText(freerideMsgList.get(0).getAfterShifts());
                            // Compared with today's date from DateUtil; any other value, including
                            // a past date, is shown as the second option.
                            if (freerideMsgList.get(0).getGoDate().equals(DateUtil.getNowDate(new Date()))){
                                date.setText("今天");
                            }else{
                                date.setText("明天");
                            }
                            time.setText(freerideMsgList.get(0).getGoTime());

                            // "0" leaves the switch off with the full label, and "1" turns it on
                            // with the taking-passengers label; any other value leaves the switch
                            // and label as they were.
                            if(freerideMsgList.get(0).getTridStuta().equals("0")){
                                sbMd.setChecked(false);
                                carStutas.setText("客满");
                                carStutas.setTextColor(Color.parseColor("#FF8E8F"));
                            }else if(freerideMsgList.get(0).getTridStuta().equals("1")){
                                sbMd.setChecked(true);
                                carStutas.setText("接客");
                                carStutas.setTextColor(Color.parseColor("#83DCA2"));
                            }
                        }

                    } else {
                        // An unsuccessful reply hides the form, shows the retry panel and toasts
                        // the server's message; isAddUpdate is not set.
                        freerideView.setVisibility(View.GONE);
                        linNoData.setVisibility(View.VISIBLE);
                        XToast.error(context, jsonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure only toasts and closes the dialog; the form's visibility and
                // isAddUpdate stay as they were.
                XToast.error(context, "添加失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 发布数据
     */
    private void releaseData(){
        mMiniLoadingDialog.show();
        // Without a successful earlier fetch there is no way to tell whether to insert or update,
        // so nothing is sent.
        if(isAddUpdate){
            PostRequest request = null;
            // An existing posting is updated by its id; when none exists, a new one is inserted.
            if(freerideMsgList.size()>0){
                request = OkGo.<String>post(PublicTool.ip + "/freeridemsg/updateFreerideMsg").tag(context);
                request.params("id", freerideMsgList.get(0).getId());
            }else{
                request = OkGo.<String>post(PublicTool.ip + "/freeridemsg/insertFreerideMsg").tag(context);
            }

            //添加请求参数
            request.params("startSiteName", startShifts.getText().toString());
            // Every value is sent as the text currently shown; goDate is the day label itself,
            // e.g. 今天 or 明天, not a calendar date, and goTime is the HH:mm text.
            request.params("endSiteName", endShifts.getText().toString());
            request.params("afterShifts", afterShifts.getText().toString());
            //拿到日期文本
            request.params("goDate", date.getText().toString());
            //拿到时间文本
            request.params("goTime", time.getText().toString());
            //拿到用户信息
            request.params("userId", PublicTool.user.getId());
            //司机工作状态
            request.params("tridStuta", tridStuta);

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    mMiniLoadingDialog.dismiss();
                    //获取返回数据
                    String body = response.body();
                    //返回数据为字符串，先转成JSON格式
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // On success the activity closes; on a rejected reply it stays open so the
                        // user can change the form and submit again.
                        if (jsonObject.getBoolean("success")) {
                            XToast.success(context,jsonObject.getString("msg")).show();
                            finish();
                        } else {
                            XToast.error(context,jsonObject.getString("msg")).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    XToast.error(context,"添加失败").show();
                    mMiniLoadingDialog.dismiss();
                }
            });
        }else{

            PublicTool.showSimpleTipDialog(context,"您没有成功获取到您以前的顺风车信息所以不能提交！！！");
        }

    }

    /**
     * 表单提示
     */
    private boolean formPrompt(){

        // Fields are checked in form order, and the first empty one stops validation with its own
        // tip.
        if(startShifts.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请输入起点");
            return false;
        }

        if(endShifts.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请输入终点");
            return false;
        }

        if(afterShifts.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请输入经过的地点");
            return false;
        }

        // A date or time label still equal to its literal prompt text counts as not chosen.
        if(date.getText().toString().equals("选择日期")){
            PublicTool.showSimpleTipDialog(context,"请选择日期");
            return false;
        }

        if(time.getText().toString().equals("选择时间")){
            PublicTool.showSimpleTipDialog(context,"选择时间");
            return false;
        }
        return true;
    }


    //**************************************************************************************************************************************************
    //单选日期对话框
    private void showSingleChoiceDialog() {
        // Offers two fixed choices with the first one preselected; picking one writes its label
        // straight into the date field, and returning true accepts the choice.
        final List<String> dataList = new ArrayList<>();
        dataList.add("今天");
        dataList.add("明天");
        new MaterialDialog.Builder(context)
                .title("日期")
                .items(dataList)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        date.setText(dataList.get(position));
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    /**
     * 刷新
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // The retry panel reruns the whole fetch, including showing the loading dialog.
        getData();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch to tridStuta: on gives "1", off gives "0". The labels and colours match
        // the ones getData applies for the same values.
        if(isChecked){
            tridStuta = "1";
            carStutas.setText("接客");
            carStutas.setTextColor(Color.parseColor("#83DCA2"));
        }else{
            tridStuta = "0";
            carStutas.setText("客满");
            carStutas.setTextColor(Color.parseColor("#FF8E8F"));
        }
    }
}
