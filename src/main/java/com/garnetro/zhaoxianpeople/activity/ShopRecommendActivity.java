/*
 * Lets the user book a recommendation seat for a shop: pick a free seat in a tag grid, enter a day
 * count and choose a shop, then submit all three to the server. On creation, initView fills a
 * 100-slot seat list and getList fetches the occupied seats. Each occupied seat gets its shop id
 * written into its slot, so the tag adapter can show it and clicks on it are refused. The chosen
 * shop is not held here but in the shared PublicTool.shopListChoiceM, whose name onStart shows
 * again each time this screen comes to the front. verificationGo runs formPrompt before
 * releaseData posts the booking, and onDestroy clears the shared choice fields.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.ShopRecommendFlagAdapter;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRecommendActivity extends Activity {

    /**
     * Shown only while releaseData waits for the server, and dismissed in both of its callbacks.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    private Context context;
    /**
     * Zero-based index of the selected seat, or -1 while none is selected; it is shown and sent as
     * the 1-based number viewsPosition + 1.
     */
    int viewsPosition = -1;
    /**
     * Tag view that is highlighted now, kept so its colours can be reset when another seat is
     * picked.
     */
    TextView views = null;
    private ArrayList<ShopModel> shopList = new ArrayList<>();
    /**
     * One entry per seat: an empty string means the seat is free, otherwise it holds the id of the
     * shop that occupies it.
     */
    private ArrayList<String> isReshop = new ArrayList<>();

    @BindView(R.id.flowlayout_normal_select)
    FlowTagLayout flowlayoutNormalSelect;
    @BindView(R.id.shop_recommend)
    TextView shopRecommend;
    @BindView(R.id.shop_recommend_day)
    EditText shopRecommendDay;
    @BindView(R.id.shop)
    TextView shop;

    ShopRecommendFlagAdapter tagAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoprecommendactivity);
        ButterKnife.bind(this);
        context = this;
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        mMiniLoadingDialog.updateMessage("提交中...");
        initView();
        // Set after initView and reset to "" in onDestroy, so the shared flag is "1" only while
        // this screen exists.
        PublicTool.shopListChoice = "1";
    }

    private void initView() {
        // Creates 100 empty slots to match the pageSize of 100 in getList, and fills them before
        // any response can call set on them. Seat n uses index n-1.
        for (int i = 0; i < 100; i++) {
            isReshop.add("");
        }
        tagAdapter = new ShopRecommendFlagAdapter(context);
        flowlayoutNormalSelect.setAdapter(tagAdapter);
        flowlayoutNormalSelect.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {

                // Only free seats react. A second click on the selected seat matches neither inner
                // branch, so it keeps its highlight and nothing changes.
                if (isReshop.get(position).equals("")) {
                    if (viewsPosition == -1) {
                        TextView textView = view.findViewById(R.id.tv_tag);
                        textView.setBackgroundResource(R.mipmap.shop_recommend_y_icon);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        views = textView;
                        viewsPosition = position;
                        // For example, a click on position 4 shows "5".
                        shopRecommend.setText("" + (viewsPosition + 1));
                    } else if (viewsPosition != position) {
                        TextView textView = view.findViewById(R.id.tv_tag);
                        textView.setBackgroundResource(R.mipmap.shop_recommend_y_icon);
                        textView.setTextColor(getResources().getColor(R.color.white));

                        if (views != null) {
                            views.setBackgroundResource(R.mipmap.shop_recommend_n_icon);
                            views.setTextColor(getResources().getColor(R.color.title));
                        }

                        views = textView;
                        viewsPosition = position;
                        shopRecommend.setText("" + (viewsPosition + 1));
                    }
                } else {
                    XToast.normal(context, (position + 1) + "号席位不可选").show();
                }
            }
        });

        getList();
        // Starts with a day count of 1, which already passes the checks in formPrompt.
        shopRecommendDay.setText("1");
    }

    /**
     * 返回上一层
     */
    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared choice so the next screen that reads PublicTool does not find a stale
        // shop.
        PublicTool.shopListChoice = "";
        PublicTool.shopListChoiceM = null;
    }

    private void getList() {
        // Requests the first 100 occupied seats, with empty name and commodity filters.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/shop/getShoplisttj").tag(context);
        postRequest.params("shopName", "");
        postRequest.params("commodity", "");
        postRequest.params("pageNum", 1);
        postRequest.params("pageSize", 100);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean isTrue = jsonObject.getBoolean("success");
                    if (isTrue) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        shopList = gson.fromJson(jsonObject1.getString("rows"), new TypeToken<List<ShopModel>>() {
                        }.getType());

                        for (int i = 0; i < shopList.size(); i++) {
                            // Each shop's sequence number is the 1-based seat it holds. For
                            // example, sequence 3 stores the shop id at index 2, so seat 3 is
                            // drawn as taken and clicking it shows the "not selectable" toast.
                            isReshop.set(shopList.get(i).getSequence() - 1, shopList.get(i).getId());
                        }
                        // The tags are rebuilt from the whole 100-slot list, so the grid always
                        // shows every seat, free or taken.
                        tagAdapter.clearData();
                        tagAdapter.addTags(isReshop);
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
     * Checks run in order and stop at the first failure, which shows a tip dialog and returns
     * false. The order is: seat chosen, day text a whole number above 0 (blank, "0" or other text
     * is rejected), day count at most 3 (so "4" or a long digit string is rejected), shop chosen.
     */
    private boolean formPrompt() {

        if (viewsPosition == -1) {
            PublicTool.showSimpleTipDialog(context, "请选择席位");
            return false;
        } else if (!shopRecommendDay.getText().toString().trim().matches("0*[1-9]\\d*")) {
            PublicTool.showSimpleTipDialog(context, "请输入天数");
            return false;
        } else if (!shopRecommendDay.getText().toString().trim().matches("0*[1-3]")) {
            PublicTool.showSimpleTipDialog(context, "天数不能大于3天");
            return false;
        } else if (PublicTool.shopListChoiceM == null) {
            PublicTool.showSimpleTipDialog(context, "请选择店铺");
            return false;
        }
        return true;
    }

    @OnClick(R.id.verification_go)
    public void verificationGo() {
        if (formPrompt()) {
            releaseData();
        }
    }

    @OnClick(R.id.shop_view)
    public void shopView() {
        startActivity(new Intent(context, ShopListActivity.class));
    }

    private void releaseData() {
        mMiniLoadingDialog.show();
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/shop/verificationShop").tag(context);
        // Sends the chosen shop's id, the day text as typed, and the 1-based seat number.
        postRequest.params("id", PublicTool.shopListChoiceM.getId());
        postRequest.params("dayNum", shopRecommendDay.getText().toString());
        postRequest.params("sequence", "" + (viewsPosition + 1));
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before parsing, so the dialog closes whether the server reports
                // success or failure. Both outcomes show the server's msg.
                mMiniLoadingDialog.dismiss();
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean isTrue = jsonObject.getBoolean("success");
                    if (isTrue) {
                        XToast.success(context, jsonObject.getString("msg")).show();
                    } else {
                        XToast.error(context, jsonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMiniLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when this screen returns from ShopListActivity, so the shop name is
        // refreshed from the shared choice on every return.
        if (PublicTool.shopListChoiceM != null) {
            shop.setText(PublicTool.shopListChoiceM.getShopName());
        }
    }
}
