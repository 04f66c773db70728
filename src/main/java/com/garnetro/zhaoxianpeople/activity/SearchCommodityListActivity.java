/*
 * Searches commodities by the text in the search box and shows the results in a pull-to-refresh
 * list, one page at a time. onCreate copies the "text" extra into the box. initView then installs
 * refresh and load-more listeners that set pageNum and call getCommodityList, and starts the first
 * refresh. Each response is unwrapped from success, data, rows and lastpage. Page 1 goes to the
 * adapter's refresh and decides between the list and the no-data view, and later pages go to
 * loadMore. The back arrow and the Back key share promotionClose, which opens HomeActivity first
 * when the "gohome" extra is non-empty.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.SearchCommodityListAdapter;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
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

/**
 * 搜索商品：按商品名或店铺名（commodityName）分页查询所有店铺的商品，初始搜索词为 text。
 * gohome 不为空时（启动页进入）返回先打开首页。
 */
public class SearchCommodityListActivity extends Activity {

    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;

    private Context context;
    private Intent intent;
    private SearchCommodityListAdapter mAdapter;
    /**
     * 1-based page counter shared by the listeners and the response handler: refresh sets it to 1,
     * load-more increments it, and the response branches on it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds only the most recent page, because each response replaces it with the new list Gson
     * builds.
     */
    private ArrayList<CommodityModel> commodityList = new ArrayList<>();
    /**
     * Initial text shown in the box once; requests read the box itself, so later edits take
     * effect.
     */
    private String searchtx = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchcommoditylistactivity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        searchtx = intent.getStringExtra("text");
        initView();
    }

    private void initView() {
        searchEd.setText(searchtx);
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new SearchCommodityListAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // With auto load-more on, scrolling near the end fires onLoadMore without a pull gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getCommodityList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the next page is sent. For example, after
                // pages 1 and 2 have loaded, this sends 3.
                pageNum++;
                getCommodityList();
            }
        });
        // autoRefresh fires onRefresh, so page 1 loads as soon as the screen opens.
        refreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The tapped model is looked up in the adapter's current data by position, and its
                // remarks become the dialog text.
                PublicTool.showSimpleTipDialog(context, mAdapter.getListData().get(position).getRemarks());
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getCommodityList() {
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/commodity/getHomeCommoditylist").tag(context);
        // The box is read at request time, so the search button sends whatever is typed now; an
        // empty box sends an empty commodityName.
        request.params("commodityName", searchEd.getText().toString());
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("success")) {
                        // The data field arrives as a string and is parsed as a second JSON object
                        // holding rows and lastpage.
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        commodityList.clear();
                        Gson gson = new Gson();
                        commodityList = gson.fromJson(json.getString("rows"), new TypeToken<List<CommodityModel>>() {
                        }.getType());
                        // On page 1, resetNoMoreData runs after this, so the no-more-data state
                        // only persists for pages after the first.
                        if (json.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces the adapter contents and stops the pull indicator; a
                        // later page, e.g. page 3, goes to loadMore and stops the load-more
                        // indicator.
                        if (pageNum == 1) {
                            mAdapter.refresh(commodityList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (commodityList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(commodityList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Both indicators are ended because the failed request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        refreshLayout.autoRefresh();
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }

    @OnClick(R.id.search_tv)
    public void searchTv() {
        // The list view is shown here, and the page 1 response then decides whether the no-data
        // view returns.
        refreshLayout.autoRefresh();
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }

    @OnClick(R.id.return_activity)
    public void promotionClose() {
        // A null and an empty "gohome" both take the plain finish branch; any other value opens
        // HomeActivity before closing.
        if (intent.getStringExtra("gohome") != null && !intent.getStringExtra("gohome").equals("")) {
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through promotionClose so it behaves like the back arrow; returning true
        // keeps the default finish from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promotionClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
