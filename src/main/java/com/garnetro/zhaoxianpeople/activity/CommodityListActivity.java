/*
 * Shows one shop's commodities in a paged, pull-to-refresh list that can be filtered by category
 * tag or searched by name, and lets the user call the shop or open an item. The intent extras
 * shopId, isVip and listType set the request parameters and which controls are visible. Every
 * refresh or load-more goes through getList, which reads the shared pageNum, commodityType and
 * search text. Deleting starts with a message to handler at index PublicTool.delCommodityitem: the
 * image object is removed from OSS first, one service failure triggers an STS token fetch and a
 * retry, and only after OSS succeeds is the record deleted on the server and in the adapter.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.CommodityListAdapter;
import com.garnetro.zhaoxianpeople.adapter.ShopFlowTagAdapter;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
import com.garnetro.zhaoxianpeople.model.ShopCommodityTypeModel;
import com.garnetro.zhaoxianpeople.model.StsTokenVO;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityListActivity extends Activity {

    @BindView(R.id.flowlayout_normal_select)
    FlowTagLayout flowlayoutNormalSelect;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.commodity)
    TextView commodity;
    @BindView(R.id.add_commodity)
    TextView addCommodity;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_view)
    LinearLayout searchView;
    @BindView(R.id.phone_shop)
    ImageView phoneShop;
    @BindView(R.id.phone_shopview)
    LinearLayout phoneShopview;
    @BindView(R.id.flowlayout_normal_view)
    ScrollView flowlayoutNormalView;
    @BindView(R.id.return_activity)
    ImageView returnActivity;

    private CommodityListAdapter mAdapter;
    private Context context;
    /**
     * Holds only the page parsed by the latest getList response and is replaced on each one; the
     * full displayed list lives in the adapter.
     */
    private ArrayList<CommodityModel> commodityList = new ArrayList<>();
    /**
     * Index-aligned with listName, so a tag position maps straight to a category id; entry 0 is
     * the "全部" entry added in getCTList.
     */
    private ArrayList<ShopCommodityTypeModel> shopCommodityTypeModelList = new ArrayList<>();
    /**
     * Tag labels filled by getCTList; while it is empty, the categories count as not loaded yet.
     */
    List<String> listName = new ArrayList<>();
    private String shopId = "";
    private String isVip = "";
    /**
     * An empty value means no category filter, and getList then leaves the commodityType parameter
     * out.
     */
    private String commodityType = "";
    private String listType = "";
    /**
     * Kept so phoneShop can read the shopPhone extra later.
     */
    private Intent intent;
    ShopFlowTagAdapter tagAdapter;

    @OnClick(R.id.return_activity)
    public void finishRA() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoditylistactivity);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        isVip = intent.getStringExtra("isVip");
        listType = intent.getStringExtra("listType");
        initView();
        linNoData.setVisibility(View.GONE);
    }

    private void initView() {
        PublicTool.initRecyclerView(recyclerView);
        // The adapter receives handler so it can start the delete flow handled at the bottom of
        // this class.
        mAdapter = new CommodityListAdapter(context, listType, handler);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes getList replace the adapter
                // contents rather than append.
                pageNum = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the shared page counter before the request, so getList sees
                // the next page number and appends.
                pageNum++;
                getList();
            }
        });
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With listType "0", a tap only shows the item's remarks; any other value opens
                // the item in AddCommodityActivity for editing.
                if (listType.equals("0")) {
                    PublicTool.showSimpleTipDialog(context, mAdapter.getListData().get(position).getRemarks());
                } else {
                    Intent intent = new Intent(context, AddCommodityActivity.class);
                    intent.putExtra("commodityModel", mAdapter.getListData().get(position));
                    startActivity(intent);
                }
            }
        });

        // Visibility depends on listType and isVip: "1" adds the add button, otherwise the phone
        // row shows; VIP shows the filter toggle (plus search when listType is not "1") and hides
        // the back button.
        if (listType.equals("1")) {
            addCommodity.setVisibility(View.VISIBLE);
            if (isVip.equals("1")) {
                commodity.setVisibility(View.VISIBLE);
                returnActivity.setVisibility(View.GONE);
            }
        } else {
            if (isVip.equals("1")) {
                commodity.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                returnActivity.setVisibility(View.GONE);
            }
            phoneShopview.setVisibility(View.VISIBLE);
        }
        // Fires onRefresh, so the first page is loaded as soon as the view is set up.
        refreshLayout.autoRefresh();
        tagAdapter = new ShopFlowTagAdapter(context);
        flowlayoutNormalSelect.setAdapter(tagAdapter);
        flowlayoutNormalView.setVisibility(View.GONE);

        flowlayoutNormalSelect.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Clearing the search text makes the chosen category the only filter on the next
                // request.
                searchEd.setText("");
                tagAdapter.setSelectPt(position);
                tagAdapter.clearData();
                // Re-adding the tags redraws them so the new selected position shows.
                tagAdapter.addTags(listName);
                // Position indexes the category list directly; position 0 gives id "" (no filter),
                // and the third tag gives the id of the second category the server returned.
                commodityType = shopCommodityTypeModelList.get(position).getId();
                refreshLayout.autoRefresh();
                listViewLa.setVisibility(View.VISIBLE);
                linNoData.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Retry from the no-data view: reloads page 1 and shows the list area again.
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        refreshLayout.autoRefresh();
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }

    /**
     * Does nothing without a shopPhone extra; any exception from the call is swallowed.
     */
    @OnClick(R.id.phone_shop)
    public void phoneShop() {
        if (intent.getStringExtra("shopPhone") != null) {
            try {
                PublicTool.callPhone(context, intent.getStringExtra("shopPhone"));
            } catch (Exception e) {
            }
        }
    }

    @OnClick(R.id.search_tv)
    public void searchTv() {
        // Blank or whitespace-only text shows a tip dialog and sends no request.
        if (!searchEd.getText().toString().trim().equals("")) {
            // When categories are loaded, the selection resets to the first tag ("全部", id ""), so
            // a search runs across all categories.
            if (listName.size() > 0) {
                tagAdapter.setSelectPt(0);
                tagAdapter.clearData();
                tagAdapter.addTags(listName);
                commodityType = shopCommodityTypeModelList.get(0).getId();
            }
            refreshLayout.autoRefresh();
            linNoData.setVisibility(View.GONE);
            listViewLa.setVisibility(View.VISIBLE);
        } else {
            PublicTool.showSimpleTipDialog(context, "请填写搜索条件");
        }

    }

    /**
     * An empty CommodityModel is passed, so AddCommodityActivity starts a new item instead of
     * editing one.
     */
    @OnClick(R.id.add_commodity)
    public void addCommodity() {
        Intent intent = new Intent(context, AddCommodityActivity.class);
        intent.putExtra("commodityModel", new CommodityModel());
        startActivity(intent);
    }

    @OnClick(R.id.commodity)
    public void returnActivity() {
        // Categories load lazily on the first toggle; the request is asynchronous, so the tags
        // appear when its response arrives.
        if (listName.size() == 0) {
            getCTList();
        }
        // The tag layout's visibility decides the current state, and the button text toggles
        // between "筛选" and "关闭" with the panel.
        if (flowlayoutNormalSelect.isShown()) {
            commodity.setText("筛选");
            flowlayoutNormalView.setVisibility(View.GONE);
        } else {
            tagAdapter.setSelectPt(0);
            commodity.setText("关闭");
            flowlayoutNormalView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Page numbers start at 1 and are shared between the refresh listeners and getList.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private void getList() {
        // Tagging the request with the activity lets OkGo group its requests by this context.
        PostRequest post = OkGo.<String>post(PublicTool.ip + "/commodity/getCommoditylist").tag(context);
        post.params("shopId", shopId);
        post.params("isVip", isVip);
        // The name is always sent, even when empty; only commodityType is left out when unset.
        post.params("commodityName", searchEd.getText().toString());
        post.params("pageNum", pageNum);
        post.params("pageSize", pageSize);
        if (!commodityType.equals("")) {
            post.params("commodityType", commodityType);
        }
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseData = response.body();
                try {
                    JSONObject data = new JSONObject(responseData);
                    if (data.getBoolean("success")) {
                        JSONObject dataObj = new JSONObject(data.getString("data"));
                        commodityList.clear();
                        Gson gson = new Gson();
                        commodityList = gson.fromJson(
                                dataObj.getString("rows"), new TypeToken<List<CommodityModel>>() {
                                }.getType());
                        if (dataObj.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces the adapter data, ends the refresh and resets the
                        // no-more-data state; an empty first page shows the no-data view and hides
                        // the phone icon.
                        if (pageNum == 1) {
                            mAdapter.refresh(commodityList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (commodityList.size() > 0) {
                                phoneShop.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                phoneShop.setVisibility(View.GONE);
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended to what the adapter already holds.
                            mAdapter.loadMore(commodityList);
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                // A failed page is undone, so the next load-more asks for it again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }


    /**
     * Loads the shop's categories and puts a "全部" entry with id "" at index 0; a response of [A,
     * B] becomes [全部, A, B] here and in listName, in the same order.
     */
    private void getCTList() {
        PostRequest post = OkGo.<String>post(PublicTool.ip + "/ShopCyT/getShopCyTList").tag(context);
        post.params("shopId", shopId);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseData = response.body();
                try {
                    JSONObject data = new JSONObject(responseData);
                    if (data.getBoolean("success")) {
                        shopCommodityTypeModelList.clear();
                        Gson gson = new Gson();
                        shopCommodityTypeModelList = gson.fromJson(
                                data.getString("data"), new TypeToken<List<ShopCommodityTypeModel>>() {
                                }.getType());
                        ShopCommodityTypeModel shopCommodityTypeModel = new ShopCommodityTypeModel();
                        shopCommodityTypeModel.setCommodityTN("全部");
                        shopCommodityTypeModel.setId("");
                        shopCommodityTypeModel.setShopId(shopId);
                        shopCommodityTypeModelList.add(0, shopCommodityTypeModel);

                        // A second response (the toggle tapped again before the first arrived)
                        // rebuilds the names instead of appending to them.
                        listName.clear();
                        for (int i = 0; i < shopCommodityTypeModelList.size(); i++) {
                            // Names are added in list order, keeping listName index-aligned with
                            // shopCommodityTypeModelList.
                            listName.add(shopCommodityTypeModelList.get(i).getCommodityTN());
                        }
                        tagAdapter.clearData();
                        tagAdapter.addTags(listName);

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

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from AddCommodityActivity; when the static flag is set, it
        // is cleared and the list reloads from page 1.
        if (PublicTool.isAddCommodityitem) {
            PublicTool.isAddCommodityitem = false;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Ignores the message contents and uses PublicTool.delCommodityitem as the adapter index of
     * the item to delete.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The object name is "CommodityPic" plus the image path from its last "/" onward, so
            // ".../x/abc.jpg" gives "CommodityPic/abc.jpg".
            String objectName = "CommodityPic" + mAdapter.getListData().get(PublicTool.delCommodityitem).getImgPath().substring(mAdapter.getListData().get(PublicTool.delCommodityitem).getImgPath().lastIndexOf("/"));
            delOssFile(objectName);
        }
    };

    /**
     * Removes the image object asynchronously; the server record is deleted only after the object
     * removal succeeds.
     */
    public void delOssFile(String objectName) {
        // 构造删除请求。
        DeleteObjectRequest delete = new DeleteObjectRequest("zhaoxiantong", objectName);
        PublicTool.oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                delInformation();
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                    XToast.error(context, "删除失败").show();
                    return;
                }
                if (serviceException != null) {
                    // A service error fetches a fresh STS token and retries only while ossStatus
                    // is "0"; it is then set to "1", so each activity instance retries only once.
                    if (ossStatus.equals("0")) {
                        getStsTokenoss();
                    } else {
                        XToast.error(context, "删除失败").show();
                    }

                }
            }
        });
    }

    /**
     * "0" until a token fetch in this activity succeeds, then "1" for the rest of its life.
     */
    private String ossStatus = "0";

    private void getStsTokenoss() {

        // Tagged with the application context instead of the activity.
        PostRequest post = OkGo.<String>post(PublicTool.ip + "/stsTokenoss/getStsTokenoss").tag(PublicTool.appContext);
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String responseData = response.body();
                try {
                    JSONObject data = new JSONObject(responseData);
                    if (data.getBoolean("success")) {
                        StsTokenVO stsToken = new Gson().fromJson(data.getString("data"), new TypeToken<StsTokenVO>() {
                        }.getType());
                        // The OSS client is rebuilt from the new temporary credentials before the
                        // retry.
                        PublicTool.goOss(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(), stsToken.getSecurityToken());
                        ossStatus = "1";
                        // Rebuilds the same object name as handler from the same index, then
                        // retries the delete with the new client.
                        String objectName = "CommodityPic" + mAdapter.getListData().get(PublicTool.delCommodityitem).getImgPath().substring(mAdapter.getListData().get(PublicTool.delCommodityitem).getImgPath().lastIndexOf("/"));
                        delOssFile(objectName);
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

    private void delInformation() {
        PostRequest post = OkGo.<String>post(PublicTool.ip + "/commodity/delCommodity").tag(context);
        // The same PublicTool.delCommodityitem index selects both the id sent here and the entry
        // removed on success.
        post.params("id", mAdapter.getListData().get(PublicTool.delCommodityitem).getId());
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseData = response.body();
                try {
                    JSONObject data = new JSONObject(responseData);
                    if (data.getBoolean("success")) {
                        mAdapter.getListData().remove(PublicTool.delCommodityitem);
                        // Both notifications are sent after removing by index; an emptied list
                        // switches to the no-data view.
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyListDataSetChanged();
                        if (mAdapter.getListData().size() == 0) {
                            linNoData.setVisibility(View.VISIBLE);
                            listViewLa.setVisibility(View.GONE);
                        }
                        // The success toast shows the server's msg text.
                        XToast.success(context, data.getString("msg")).show();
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

}
