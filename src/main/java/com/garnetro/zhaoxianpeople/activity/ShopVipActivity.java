/*
 * Submits a number of VIP days for the current shop and stores the updated shop the server sends
 * back. onCreate binds daynum and the close and release clicks, and initView builds the loading
 * dialog. promotionRelease runs formPrompt, then releaseData, which posts the day count with the
 * current shop's id and user id. On a success reply it replaces the shared PublicTool.shop and the
 * locally stored ShopModel rows with the returned shop and then closes the screen. The dialog is
 * shown for the whole request and dismissed in both callbacks.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopVipActivity extends Activity {

    private Context context;
    @BindView(R.id.daynum)
    EditText daynum;


    MiniLoadingDialog mMiniLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_vip_activity);
        // Binding must come after setContentView because the views are looked up in the layout it
        // inflated; daynum is null until this runs.
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        // Created once here and reused for every submission; releaseData shows it without a null
        // check, so initView must run first.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }
    @OnClick(R.id.close)
    public void promotionClose(){
        finish();
    }

    @OnClick(R.id.release)
    public void promotionRelease(){
        // The request is sent only after validation passes, so isVipDay always carries an
        // all-digit value of at least 10.
        if (formPrompt()){
            releaseData();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    private void releaseData() {
        mMiniLoadingDialog.show();
        // Tagged with the activity so its requests can be cancelled by that tag; the base address
        // comes from PublicTool.ip.
        PostRequest<String> postRequest = OkGo.<String>post(PublicTool.ip + "/shop/vipShop").tag(context);
        postRequest.params("id", PublicTool.shop.getId());
        postRequest.params("userId", PublicTool.shop.getUserId());
        // The trimmed text is sent, not the parsed int, so a value such as "010" reaches the
        // server with its leading zero.
        postRequest.params("isVipDay", daynum.getText().toString().trim());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String responseData = response.body();
                try {
                    JSONObject jsonObjectdata = new JSONObject(responseData);
                    if (jsonObjectdata.getBoolean("success")) {
                        Gson gson=new Gson();

                        // The returned data replaces the shared PublicTool.shop that other code
                        // reads, and the table is emptied before the insert so it holds only this
                        // one shop.
                        PublicTool.shop=gson.fromJson(jsonObjectdata.getString("data"), new TypeToken<ShopModel>() {
                        }.getType());
                        MyApplication.getDB().deleteAll(ShopModel.class);
                        MyApplication.getDB().insert(PublicTool.shop);
                        XToast.success(context, jsonObjectdata.getString("msg")).show();
                        finish();
                    }else {
                        XToast.error(context, jsonObjectdata.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged: the dialog was already dismissed above and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failure changes no state, so the user can press release again.
                XToast.error(context, "开通失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }
    /**
     * Returns true only for a non-empty value that parses to an int of 10 or more, for example
     * "15" passes and "9" fails. Text that is not a number of at most nine digits is refused like
     * an empty value, so parseInt never sees non-numeric or out-of-int-range text.
     */
    private boolean formPrompt() {
        if (!daynum.getText().toString().trim().matches("0*\\d{1,9}")) {
            PublicTool.showSimpleTipDialog(context,"请输入天数");
            return false;
        }else if(Integer.parseInt(daynum.getText().toString().trim())<10){
            PublicTool.showSimpleTipDialog(context,"天数不能小于10天");
            return false;
        }
        return true;

    }

}
