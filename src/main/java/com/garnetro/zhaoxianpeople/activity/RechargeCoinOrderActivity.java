/*
 * Shows a pending coin recharge order passed in the "beanst" intent extra and lets the user pay it
 * through the Alipay SDK or abandon it. payGo asks the server for an order string, runs
 * PayTask.payV2 on a worker thread, and hands the result status to mHandler on the main thread. On
 * success the handler finishes the screen and sets PublicTool.rechargeCoinPay, so
 * RechargeCoinListActivity reloads. Both the close button and the back key ask for confirmation,
 * then call cleanOrder. cleanOrder posts the order id to the server and finishes the screen when
 * the server reports success.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.RechargeCoinModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeCoinOrderActivity extends Activity {

    @BindView(R.id.order_code)
    TextView orderCode;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.orPrice)
    TextView orPrice;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.rechargeUName)
    TextView rechargeUName;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.reductionMoney)
    TextView reductionMoney;

    private Context context;
    private Intent intent;
    /**
     * initView, cleanOrder and payGo all dereference it, so the intent extra must be present.
     */
    private RechargeCoinModel rechargeCoinModel;
    /**
     * Created in initView and shown only while cleanOrder's request is in flight.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Written on the main thread in payGo's callback and read by the payment thread started right
     * after.
     */
    String orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargecoinorder_activity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        // Must be set before initView, which reads it immediately.
        rechargeCoinModel = (RechargeCoinModel)intent.getSerializableExtra("beanst");
        initView();

    }
    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
        orderCode.setText("订单编号:" + rechargeCoinModel.getOrderCode());
        money.setText("实付款" + rechargeCoinModel.getMoney() + "元");
        orPrice.setText(rechargeCoinModel.getOrPrice() + "元");
        // Only status "0" sets a label (pending payment); any other status leaves payType showing
        // the layout's own text.
        if(rechargeCoinModel.getOrderStutas().equals("0")){
            payType.setText("待支付");
        }
        userName.setText(rechargeCoinModel.getUserName());
        rechargeUName.setText(rechargeCoinModel.getRechargeUName());
        num.setText(rechargeCoinModel.getCoinNum() + "个");
        reductionMoney.setText("平台优惠" + rechargeCoinModel.getReductionMoney() + "元");
    }

    @OnClick(R.id.close)
    public void promotionClose(){
        // Marked not cancelable, so the dialog cannot be dismissed by tapping outside it. Only the
        // positive button abandons the order; the negative button keeps it.
        new MaterialDialog.Builder(context)
                .title("提示")
                .content("您确定要放弃支付吗？")
                .positiveText("放弃")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        cleanOrder();
                    }

                }).cancelable(false)
                .negativeText("继续支付").show();
    }

    private void cleanOrder(){
        // Shown before the request and dismissed in both callbacks. A response with success false
        // only dismisses it and keeps the screen open.
        mMiniLoadingDialog.show();
        PostRequest post = OkGo.post(PublicTool.ip + "/rechargeCoin/cleanOrder").tag(context);
        post.params("id", rechargeCoinModel.getId());
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String s = response.body();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getBoolean("success")) {
                        // Shows the server's msg text, then closes the screen only after the
                        // server has confirmed.
                        XToast.info(context,obj.getString("msg")).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.weixinpay)
    public void wXpay(){
        // Starts no payment; it only shows a tip dialog asking the user to contact customer
        // service.
        PublicTool.showSimpleTipDialog(context,"联系客服充值（微信搜索《示例客服号》）！");
    }

    @OnClick(R.id.pay)
    public void payGo(){
        PostRequest post = OkGo.post(PublicTool.ip + "/rechargeCoin/aliPay").tag(context);
        // The order is identified by its code here, whereas cleanOrder sends its id.
        post.params("orderCode", rechargeCoinModel.getOrderCode());
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getBoolean("success")) {
                        orderInfo = "";
                        orderInfo = obj.getString("data");

                        // payV2 blocks until the payment flow ends, so it runs off the main
                        // thread. The result goes back through mHandler because the toast and
                        // finish must run on the main thread.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                PayTask alipay = new PayTask(RechargeCoinOrderActivity.this);
                                // The true argument asks the SDK to show its own loading indicator
                                // during payment.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message message = new Message();
                                // A missing resultStatus key yields null, which the handler treats
                                // as a failure.
                                String resultStatus = result.get("resultStatus");
                                message.obj = resultStatus;
                                mHandler.sendMessage(message);
                            }
                        };
                        //必须异步调用
                        thread.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String resultStatus = (String) msg.obj;
            // Only the exact string "9000" counts as success. Any other status, or null, shows the
            // failure toast and leaves the screen open for another attempt.
            if (resultStatus != null && resultStatus.equals("9000")) {
                // Read by RechargeCoinListActivity.onStart to reload its first page.
                PublicTool.rechargeCoinPay = "1";
                XToast.success(context, "支付成功").show();
                finish();
            } else {
                XToast.error(context,"支付失败").show();
            }
        }
    };

    /**
     * Back goes through the same abandon confirmation as the close button; super is not called, so
     * the back key alone never finishes the screen.
     */
    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(context)
                .title("提示")
                .content("您确定要放弃支付吗？")
                .positiveText("放弃")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        cleanOrder();
                    }

                }).cancelable(false)
                .negativeText("继续支付").show();
    }
}
