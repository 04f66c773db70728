/*
 * Lets the user pick one of six price tags, shows the matching coin count, and submits a coin
 * recharge for a chosen recipient. The recipient lives in the shared PublicTool.rechargeCoinUser:
 * onCreate seeds it with the current user, shop_view opens ShopUserListActivity with userType 5,
 * onStart shows whatever name the field holds at that moment, and onDestroy clears it. The submit
 * button runs formPrompt and then releaseData, which posts the payer, the recipient and the coin
 * count, and on success opens RechargeCoinOrderActivity with the returned order.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.garnetro.zhaoxianpeople.adapter.RechargeCoinFlowTagAdapter;
import com.garnetro.zhaoxianpeople.model.RechargeCoinModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 充值金币
public class RechargeCoinActivity extends Activity {

    private Context context;

    @BindView(R.id.flowlayout_normal_select) FlowTagLayout flowlayoutNormalSelect;
    MiniLoadingDialog mMiniLoadingDialog;//加载提示框
    @BindView(R.id.shop) TextView shop;//给谁充值
    @BindView(R.id.shop_recommend) TextView shopRecommend;

    /**
     * The tag text currently highlighted; null until the first tap, then restyled back to normal
     * when another tag is picked.
     */
    TextView views= null;
    /**
     * -1 means no tag has been picked yet, and formPrompt refuses to submit in that state.
     */
    int viewsPosition=-1;//选中价位

    RechargeCoinFlowTagAdapter tagAdapter;//充值价位适配器
    /**
     * Coin count for the picked tag, set by position in the tag listener; 0 until a tag is tapped.
     */
    int rechargeCoinNum=0;//选中充值分数

    /**
     * The order of these labels fixes the positions the listener maps to coin counts, so
     * reordering them changes which count each tag gives.
     */
    private ArrayList<String> isReshop     = new ArrayList<String>();//价位标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargecoinactivity);
        ButterKnife.bind(this);
        context=this;

        // Shown by releaseData and dismissed on success, on error and on a JSON parse failure.
        mMiniLoadingDialog= WidgetUtils.getMiniLoadingDialog(this);
        mMiniLoadingDialog.updateMessage("提交中...");
        initView();

        // Seeds the recipient with the logged-in user, so the screen can submit without opening
        // the user list.
        PublicTool.rechargeCoinUser= PublicTool.user;
    }

    private void initView() {
        isReshop.add("1元");
        isReshop.add("5元");
        isReshop.add("10元");
        isReshop.add("20元");
        isReshop.add("50元");
        isReshop.add("100元");

        tagAdapter = new RechargeCoinFlowTagAdapter(context);
        flowlayoutNormalSelect.setAdapter(tagAdapter);

        flowlayoutNormalSelect.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // First tap: highlight the tapped tag and remember it, since there is no earlier
                // tag to restyle.
                if(viewsPosition == -1 ){
                    TextView tvt=view.findViewById(R.id.tv_tag);
                    tvt.setTextColor(getResources().getColor(R.color.RechargeCoinFlowTag));
                    tvt.setBackgroundResource(R.drawable.rechargecoinadapter_item_tag_bg_y);
                    views = tvt;
                    viewsPosition = position;

                    // Maps position to coins; for example, tapping the third tag (position 2) sets
                    // 70, and shopRecommend shows "70".
                    if (position ==0){//1元
                        rechargeCoinNum=5;
                    }else if (position ==1){//5元
                        rechargeCoinNum=30;
                    }else if (position ==2){//10元
                        rechargeCoinNum=70;
                    }else if (position ==3){//20元
                        rechargeCoinNum=150;
                    }else if (position ==4){//50元
                        rechargeCoinNum=400;
                    }else if (position ==5){//100元
                        rechargeCoinNum=1000;
                    }
                    shopRecommend.setText(rechargeCoinNum+"");

                } else {
                    // Tapping the tag that is already selected does nothing, so a choice can be
                    // switched but not cleared.
                    if (viewsPosition != position) {
                        TextView tvt=view.findViewById(R.id.tv_tag);
                        tvt.setBackgroundResource(R.drawable.rechargecoinadapter_item_tag_bg_y);
                        tvt.setTextColor(getResources().getColor(R.color.RechargeCoinFlowTag));

                        // Restores the old tag's normal colour and background before the new tag
                        // takes over.
                        if (views != null){
                            views.setTextColor(getResources().getColor(R.color.title));
                            views.setBackgroundResource(R.drawable.rechargecoinadapter_item_tag_bg);
                        }
                        views = tvt;
                        viewsPosition = position;


                        if (position ==0){//1元
                            rechargeCoinNum=5;
                        }else if (position ==1){//5元
                            rechargeCoinNum=30;
                        }else if (position ==2){//10元
                            rechargeCoinNum=70;
                        }else if (position ==3){//20元
                            rechargeCoinNum=150;
                        }else if (position ==4){//50元
                            rechargeCoinNum=400;
                        }else if (position ==5){//100元
                            rechargeCoinNum=1000;
                        }
                        shopRecommend.setText(rechargeCoinNum+"");
                    }
                }
            }
        });
        // The tags are added only after the click listener is in place.
        tagAdapter.clearData();
        tagAdapter.addTags(isReshop);
    }

    @OnClick(R.id.return_activity)
    public void returnActivity(){finish();}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared recipient, so the next visit starts again from the current user in
        // onCreate.
        PublicTool.rechargeCoinUser=null;
    }

    /**
     * 提交前提示是否符合提交要求
     * */
    private boolean  formPrompt(){
        // The price check runs first, so when neither a price nor a user is chosen, only the price
        // prompt appears.
        if (viewsPosition ==-1){
            PublicTool.showSimpleTipDialog(context,"请选择价位");
            return false;
        }

        // Null when PublicTool.user was null at the moment onCreate copied it.
        if (PublicTool.rechargeCoinUser ==null){
            PublicTool.showSimpleTipDialog(context,"请选择用户");
            return false;
        }
        return  true;
    }

    @OnClick(R.id.verification_go)
    public void verificationGo(){
        if (formPrompt()){
            releaseData();
        }
    }

    @OnClick(R.id.shop_view)
    public void shopView(){
        Intent intent=new Intent(context,ShopUserListActivity.class);//用户界面
        intent.putExtra("userType","5");
        startActivity(intent);
    }

    private void releaseData(){
        mMiniLoadingDialog.show();
        // Only the coin count that the tag maps to is sent, as a string; the price label itself is
        // not sent.
        PostRequest post= OkGo.post(PublicTool.ip + "/rechargeCoin/rechargeCoinUser")
                .tag(context);
        post.params("userId",PublicTool.user.getId());
        post.params("rechargeUId",PublicTool.rechargeCoinUser.getId());
        post.params("coinNum",rechargeCoinNum+"");

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed first, so the dialog closes whatever the reply contains.
                mMiniLoadingDialog.dismiss();

                String jsonStr = response.body();
                try {
                    JSONObject json=new JSONObject(jsonStr);
                    if (json.getBoolean("success")){
                        Gson gson = new Gson();
                        // Both display names are set from PublicTool, overriding whatever the
                        // reply held, before the order is passed on as the "beanst" extra.
                        RechargeCoinModel  bean= gson.fromJson(json.getString("data"), new TypeToken<RechargeCoinModel>(){}.getType());
                        bean.setUserName(PublicTool.user.getUserName());
                        bean.setRechargeUName(PublicTool.rechargeCoinUser.getUserName());
                        Intent intent=new Intent(context, RechargeCoinOrderActivity.class);//充值Jinbi
                        intent.putExtra("beanst",bean);
                        startActivity(intent);
                    }else {
                        // A false success flag shows the server's msg text as an error toast and
                        // keeps this screen open.
                        XToast.error(context,json.getString("msg")).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    mMiniLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read again each time the screen becomes visible, so a recipient stored while another
        // screen was on top shows up on return.
        if (PublicTool.rechargeCoinUser !=null){
            shop.setText(PublicTool.rechargeCoinUser.getUserName());
        }
    }
}
