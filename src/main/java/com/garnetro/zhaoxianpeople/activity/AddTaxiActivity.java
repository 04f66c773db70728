/*
 * Collects a car's plate, model, driving age, company, owning user and business type, checks the
 * form, then posts a new taxi record. The release button runs formPrompt and, only when it passes,
 * releaseData, which shows the loading dialog during the POST and finishes the activity on a
 * success reply. The user is chosen elsewhere: userSearchView opens a list screen, and onStart
 * copies PublicTool.taxiUser's name into busUser whenever this screen becomes visible.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTaxiActivity extends Activity {

    private Context context;

    @BindView(R.id.carCode)
    EditText carCode;
    @BindView(R.id.carType)
    EditText carType;
    @BindView(R.id.drivingAge)
    EditText drivingAge;
    @BindView(R.id.bus_user)
    TextView busUser;
    @BindView(R.id.company)
    EditText company;
    MiniLoadingDialog mMiniLoadingDialog;

    @BindView(R.id.work_type)
    TextView workType;

    /**
     * Index of the selected business type as sent to the server: 0 for 出租车 (taxi) and 1 for 快车
     * (express car), matching the dialog's item order. It starts at 0, the dialog's preselected
     * item.
     */
    int isWorkType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_taxi_activity);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }

    @OnClick(R.id.close)
    public void promotionClose(){
        finish();
    }

    @OnClick(R.id.release)
    public void promotionRelease(){
        if (formPrompt()){
            releaseData();
        }
    }

    @OnClick(R.id.car_user_view)
    public void userSearchView(){
        Intent intent=new Intent(context, ShopUserListActivity.class);
        // Passes userType to the list screen as the string "4"; what that value selects is decided
        // there.
        intent.putExtra("userType","4");
        startActivity(intent);
    }

    @OnClick(R.id.work_type_view)
    public void work_type_view(){
        List<String> items=new ArrayList<>();
        items.add("出租车");
        items.add("快车");
        new MaterialDialog.Builder(context)
                .title("营业类型")
                .items(items)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Returning true accepts the choice. The label and the index are updated
                        // together so the text shown and the value sent stay in step.
                        workType.setText(text);
                        isWorkType=which;
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    private void releaseData(){
        mMiniLoadingDialog.show();
        OkGo.<String>post(PublicTool.ip+"/taxi/insertTaxi")
                .tag(PublicTool.appContext)
                .params("carCode", carCode.getText().toString())
                .params("carType",carType.getText().toString())
                .params("drivingAge", drivingAge.getText().toString())
                .params("company", company.getText().toString())
                .params("userId", PublicTool.taxiUser.getId())
                .params("direction", "0")
                .params("isWorkType", isWorkType)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        XToast.error(PublicTool.appContext, "添加失败").show();
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is dismissed before parsing. A success reply closes the
                        // screen, a failure shows the server's msg and keeps the form, and a body
                        // that is not valid JSON only prints a stack trace.
                        mMiniLoadingDialog.dismiss();
                        String body = response.body();
                        try {
                            JSONObject jsonObject=new JSONObject(body);
                            if (jsonObject.getBoolean("success")) {
                                XToast.success(PublicTool.appContext, jsonObject.getString("msg")).show();
                                finish();
                            }else {
                                XToast.error(PublicTool.appContext, jsonObject.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 表单提示
     * */
    private boolean formPrompt(){
        // Fields are checked top to bottom and only the first problem is shown. For example, with
        // carCode filled and carType empty, the tip asks for the car type and false is returned,
        // so nothing is posted. Only the exact empty string is rejected, so spaces count as
        // filled.
        if (carCode.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请填写车牌号");
            return false;
        }else if (carType.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请填写车型");
            return false;
        }else if (drivingAge.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请填写驾照驾龄");
            return false;
        }else if (company.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请填写公司");
            return false;
        }else if (busUser.getText().toString().equals("选择用户")){
            PublicTool.showSimpleTipDialog(context,"请选择用户");
            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen returns to view, such as after the user list closes, so
        // busUser follows PublicTool.taxiUser. While taxiUser is null the label keeps its current
        // text.
        if (PublicTool.taxiUser!=null){
            busUser.setText(PublicTool.taxiUser.getUserName());
        }
    }
}
