/*
 * Shows one recharge order as read-only text: onCreate takes the RechargeCoinModel passed as the
 * serializable "bean" extra, and initView copies its fields into labelled text views; the close
 * button just finishes. The extra must be present, because every field is read from it without a
 * null check.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.RechargeCoinModel;

/**
 *  充值Jinbi详情
 * */
public class RechargeCoinDtailActivity extends Activity {

    private Context context;
    private Intent intent;
    private RechargeCoinModel rechargeCoinModel;

    @BindView(R.id.order_code) TextView orderCode;//订单编号
    @BindView(R.id.money) TextView money;//需要支付的钱
    @BindView(R.id.orPrice) TextView orPrice;//原价
    @BindView(R.id.payType) TextView payType;//支付方式
    @BindView(R.id.userName) TextView userName;//购买金币人用户名
    @BindView(R.id.rechargeUName) TextView rechargeUName;//充值金币用户名
    @BindView(R.id.num) TextView num;//金币数量
    @BindView(R.id.reductionMoney) TextView reductionMoney;//平台优惠
    @BindView(R.id.time) TextView time;//创建时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargecoindtail_activity);
        ButterKnife.bind(this);
        context=this;
        intent=getIntent();
        rechargeCoinModel= (RechargeCoinModel) intent.getSerializableExtra("bean");

        initView();
    }

    private void initView() {
        orderCode.setText("订单编号"+rechargeCoinModel.getOrderCode());
        money.setText("实付款"+rechargeCoinModel.getMoney()+"元");
        orPrice.setText(rechargeCoinModel.getOrPrice()+"元");

        // getPayType is called without a null check, so the model must carry a pay type.
        if (rechargeCoinModel.getPayType().equals("0")){//支付方式 0支付宝  其他微信支付
            payType.setText("支付宝");
        }else {
            payType.setText("微信支付");
        }

        userName.setText(rechargeCoinModel.getUserName());
        rechargeUName.setText(rechargeCoinModel.getRechargeUName());
        // Amounts are joined as text with their unit suffix; for example, a coinNum of 70 shows as
        // "70个".
        num.setText(rechargeCoinModel.getCoinNum()+"个");
        reductionMoney.setText("平台优惠"+rechargeCoinModel.getReductionMoney()+"元");

        // createTime is shown exactly as received, without formatting.
        time.setText(rechargeCoinModel.getCreateTime());
    }

    @OnClick(R.id.close)
    public void promotionClose(){finish();}
}
