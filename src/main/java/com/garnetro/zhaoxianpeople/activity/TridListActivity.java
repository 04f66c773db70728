/*
 * Shows passengers' requests for a ride as a paged list with pull-to-refresh and load-more. Both
 * gestures share pageNum: a refresh sets it to 1 and a load-more adds one. Each then calls
 * getTridList, which posts pageNum and pageSize. On success it either replaces the adapter's rows
 * (page 1) or appends them. initView must run before any load because the callbacks use the views
 * it finds, and its autoRefresh triggers the first load. A page 1 with no rows swaps the list for
 * an empty-state view.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.TridListAdapter;
import com.garnetro.zhaoxianpeople.model.TridMsgModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出行信息：乘客发布的找车信息（/trid/getTridMsglist，分页），可打电话或查看出发地位置。
 */
public class TridListActivity extends Activity {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout linNoData;
    LinearLayout listViewLa;

    private Context context;
    private TridListAdapter mAdapter;
    /**
     * 1-based page to request next; changed only by the two refresh listeners, just before each
     * request.
     */
    private int pageNum = 1;    //页码
    private int pageSize = 10;  //页大小
    private ArrayList<TridMsgModel> tridList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tridlistactivity);
        context = this;
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        linNoData = findViewById(R.id.lin_noData);
        listViewLa = findViewById(R.id.list_view_la);
        PublicTool.initRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter = new TridListAdapter(context));
        // Load-more starts on its own when the list is scrolled to the end, without a pull.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getTridList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getTridList();
            }
        });
        // Starts the refresh animation and fires onRefresh, which loads page 1.
        refreshLayout.autoRefresh();

        findViewById(R.id.nodata_refreshLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state view reloads page 1 and shows the list area again at
                // once, before the reply arrives.
                refreshLayout.autoRefresh();
                listViewLa.setVisibility(View.VISIBLE);
                linNoData.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.return_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取出行信息列表
     */
    private void getTridList() {
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/trid/getTridMsglist").tag(context);
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("success")) {
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        tridList.clear();
                        Gson gson = new Gson();
                        // Gson builds a new list from the rows text, so tridList holds only the
                        // page just received, e.g. page 3 with pageSize 10 holds at most 10 items,
                        // not 30.
                        tridList = gson.fromJson(json.getString("rows"), new TypeToken<List<TridMsgModel>>() {
                        }.getType());
                        // lastpage true stops further load-more gestures until the no-more state
                        // is reset.
                        if (json.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces the adapter's content and decides between list and
                        // empty-state view; later pages are appended through loadMore.
                        if (pageNum == 1) {
                            mAdapter.refresh(tridList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (tridList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(tridList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Both animations are ended because the failing request may have come from either
                // gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
