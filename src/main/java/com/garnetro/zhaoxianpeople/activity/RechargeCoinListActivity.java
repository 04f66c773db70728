/*
 * Shows the signed-in user's coin recharge orders as a paged, pull-to-refresh list and opens a
 * detail screen for a tapped row. Refresh and load-more both go through getRechargeCoinList. It
 * posts the current pageNum and pageSize, then either replaces the adapter's rows (page 1) or
 * appends them (later pages), switching between the list and an empty-state panel. pageNum is
 * shared state: refresh resets it to 1, load-more raises it, and a failed request lowers it again.
 * A static flag in PublicTool, set after a successful payment in RechargeCoinOrderActivity, makes
 * onStart reload from page 1.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.RechargeCoinListAdapter;
import com.garnetro.zhaoxianpeople.model.RechargeCoinModel;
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

public class RechargeCoinListActivity extends Activity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.search_Iv)
    ImageView searchIv;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.search_follow_ps)
    TextView searchFollowPs;

    //上下文对象
    private Context context;

    /**
     * Holds the rows of every loaded page and is the source for item clicks.
     */
    private RechargeCoinListAdapter mAdapter;
    /**
     * 1-based page index; getRechargeCoinList uses it both as a request parameter and to choose
     * between replacing and appending rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Replaced by each response's parsed rows, so it only ever holds the most recently received
     * page.
     */
    private ArrayList<RechargeCoinModel> rechargeCoinList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargecoinlistactivity);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        context = this;

        initView();
    }
    private void initView() {
        // Reuses the header's right-hand text view as a recharge button, which is wired to
        // alipay() below.
        searchFollowPs.setVisibility(View.VISIBLE);
        searchFollowPs.setText("充值");
        titleName.setText("充值记录");
        PublicTool.initRecyclerView(recyclerView);

        mAdapter = new RechargeCoinListAdapter(context);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getRechargeCoinList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load-more takes it back.
                pageNum += 1;
                getRechargeCoinList();
            }

        });
        // Starts the first load; it goes through the refresh listener, so pageNum is set to 1
        // before the request.
        refreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent res = new Intent(context, RechargeCoinDtailActivity.class);
                // Passes the adapter's row, not rechargeCoinList, because the adapter holds every
                // page loaded so far.
                res.putExtra("bean", mAdapter.getListData().get(position));
                startActivity(res);
            }
        });
    }

    /**
     * Retry from the empty-state panel: reloads page 1 and shows the list container again. If the
     * result is still empty, the success handler hides the list once more.
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout(){
        refreshLayout.autoRefresh();
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }

    /**
     * Opens the recharge screen; when a payment there succeeds, the flag checked in onStart makes
     * this list reload.
     */
    @OnClick(R.id.search_follow_ps)
    public void alipay(){
        startActivity(new Intent(context, RechargeCoinActivity.class));
    }

    @OnClick(R.id.return_activity)
    public void returnActivity(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the payment flag so that a later instance of this screen does not reload because
        // of an old payment.
        PublicTool.rechargeCoinPay = "0";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 1 when RechargeCoinOrderActivity reported a successful payment. The
        // flag stays "1" until onDestroy, so every later onStart also reloads.
        if(PublicTool.rechargeCoinPay.equals("1")){
            pageNum = 1;
            getRechargeCoinList();
        }
    }

    private void getRechargeCoinList() {
        PostRequest post = OkGo.post(PublicTool.ip + "/rechargeCoin/getRCOrderlist").tag(context);
        // The user id comes from the shared login state in PublicTool; paging is sent alongside
        // it.
        post.params("userId", PublicTool.user.getId());
        post.params("pageNum",pageNum);
        post.params("pageSize",pageSize);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only a true success field updates the list and the refresh indicators.
                    if (obj.getBoolean("success")) {
                        JSONObject obj1 = new JSONObject(obj.getString("data"));
                        rechargeCoinList.clear();
                        Gson gson = new Gson();
                        // Gson parses the rows JSON string into a list of RechargeCoinModel. The
                        // result replaces the field rather than filling the list cleared above.
                        rechargeCoinList = gson.fromJson(obj1.getString("rows"), new TypeToken<List<RechargeCoinModel>>() {}.getType());
                        boolean isLastpage = obj1.getBoolean("lastpage");
                        if (isLastpage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces all rows and decides between the list and the empty
                        // panel. Later pages only append and never change which panel is visible.
                        if(pageNum == 1){
                            mAdapter.refresh(rechargeCoinList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if(rechargeCoinList.size() > 0){
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            }else{
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        }else{
                            mAdapter.loadMore(rechargeCoinList);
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
                // The > 1 guard keeps pageNum at 1 when a refresh fails, so only load-more
                // failures step back a page.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

}
