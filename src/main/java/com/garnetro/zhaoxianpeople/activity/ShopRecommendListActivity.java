/*
 * Shows a paged, searchable list of shops with pull-to-refresh and load-more. Refresh resets
 * pageNum to 1 and load-more increments it, and both then call getShopList. getShopList sends the
 * search text, the page and the location if one is known. On the first page it replaces the
 * adapter's rows and switches between the list and no-data panels; on later pages it appends rows.
 * The server's nowTime is kept in the shared PublicTool.shopListTime until onDestroy clears it.
 * Tapping a shop opens CommodityListActivity for it.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.ShopListAdapter;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRecommendListActivity extends Activity {

    private Context context;
    private ShopListAdapter mAdapter;
    /**
     * 1-based page number: refresh resets it to 1 and every load-more moves it one page further.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds only the rows of the last response, not the whole list shown.
     */
    private ArrayList<ShopModel> shopList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoprecommendlistactivity);
        ButterKnife.bind(this);
        context = this;
        initView();
        // autoRefresh starts the refresh animation and the refresh listener, so the first page
        // loads without any user action.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        PublicTool.initRecyclerView(recyclerView);
        searchEd.setHint("输入店铺名称");
        // Item taps read from the adapter's own list, because shopList holds only the most recent
        // page.
        mAdapter = new ShopListAdapter(context, "");
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull-down starts again from page 1, and the adapter is then refreshed
                // rather than appended to.
                pageNum = 1;
                getShopList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getShopList();
            }
        });
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, CommodityListActivity.class);
                // The extras carry the tapped shop's id, VIP flag and phone, plus a listType of
                // "0".
                intent.putExtra("shopId", mAdapter.getListData().get(position).getId());
                intent.putExtra("isVip", mAdapter.getListData().get(position).getIsVip());
                intent.putExtra("shopPhone", mAdapter.getListData().get(position).getShopPhone());
                intent.putExtra("listType", "0");
                startActivity(intent);
            }
        });
    }

    /**
     * 重新拉取 nodata
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // Shows the list container again before the refresh, so results can appear where the
        // no-data panel was.
        refreshLayout.autoRefresh();
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
    }

    /**
     * 返回上一层
     */
    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    /**
     * 搜索
     */
    @OnClick(R.id.search_tv)
    public void searchIv() {
        // Searching reuses the refresh path, so a new search always starts again from page 1 with
        // the current text.
        refreshLayout.autoRefresh();
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
    }

    private void getShopList() {
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/shop/getShoplistHome").tag(context);
        // The same search text goes into both the shop name and the commodity filter.
        postRequest.params("shopName", searchEd.getText().toString());
        postRequest.params("commodity", searchEd.getText().toString());
        postRequest.params("pageNum", pageNum);
        postRequest.params("pageSize", pageSize);
        // The location is sent only when the application has one; otherwise the request has no
        // latitude or longitude.
        if (MyApplication.getLatLng()!=null) {
            postRequest.params("latitude", MyApplication.getLatLng().latitude + "");
            postRequest.params("longitude", MyApplication.getLatLng().longitude + "");
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean isTrue = jsonObject.getBoolean("success");
                    if (isTrue) {
                        // Stores the server's current time in shared state for other code to read;
                        // onDestroy resets it to "".
                        PublicTool.shopListTime = jsonObject.getString("nowTime");
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                        shopList.clear();
                        Gson gson = new Gson();
                        shopList = gson.fromJson(jsonObject1.getString("rows"), new TypeToken<List<ShopModel>>() {
                        }.getType());

                        // When the server reports the last page, the layout stops offering
                        // load-more.
                        if (jsonObject1.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces the rows and re-enables load-more. An empty first page
                        // hides the list and shows the no-data panel instead.
                        if (pageNum == 1) {
                            mAdapter.refresh(shopList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (shopList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended to the rows already shown, and only the
                            // load-more animation is ended.
                            mAdapter.loadMore(shopList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublicTool.shopListTime = "";
    }
}
