/*
 * Shows the news list one page at a time. Pull-to-refresh sets pageNum to 1 and load-more
 * increments it, and both then call getNewsList, which posts pageNum and pageSize to the server.
 * The reply replaces the adapter's rows when pageNum is 1 and is appended otherwise, and only a
 * page-1 reply decides whether the list or the empty view is shown. Tapping a row opens
 * AgentWebActivity with that item's type name as the title and its url.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.garnetro.zhaoxianpeople.adapter.NewsListAdapter;
import com.garnetro.zhaoxianpeople.model.NewsModel;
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
 * 新闻列表：分页加载 /news/getNews，点击一条在网页中打开（标题为新闻类型）。
 */
public class NewsListActivity extends Activity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.nodata_refreshLayout)
    TextView nodataRefreshLayout;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.search_follow_ps)
    TextView searchFollowPs;

    private Context context;
    private NewsListAdapter mAdapter;
    /**
     * Page 1 is treated as a refresh in getNewsList, and any higher number as a load-more.
     */
    private int pageNum = 1;    //页码
    private int pageSize = 10;  //页大小
    /**
     * Holds only the rows of the latest reply; the adapter keeps the rows of every page loaded so
     * far.
     */
    private ArrayList<NewsModel> newsModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newslistactivity);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        titleName.setText("新闻资讯");
        searchFollowPs.setVisibility(View.GONE);
        PublicTool.initRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter = new NewsListAdapter(context));
        // Load-more starts by itself when the list is scrolled to the bottom, so pageNum advances
        // without a pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getNewsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getNewsList();
            }
        });
        // Triggers the refresh listener, which loads page 1, so this is the screen's first load.
        refreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AgentWebActivity.class);
                // Reads from the adapter's data, which spans all loaded pages, so the position
                // matches the row that was tapped.
                intent.putExtra("title", mAdapter.getListData().get(position).getTypeName());
                intent.putExtra("url", mAdapter.getListData().get(position).getNetUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取新闻列表
     */
    private void getNewsList() {
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/news/getNews").tag(context);
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Expects a reply of the form {success, data}, where data holds rows and
                    // lastpage; when success is false, nothing on screen is updated.
                    if (jsonObject.getBoolean("success")) {
                        // getString returns the data object as JSON text, which is then parsed a
                        // second time.
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        newsModelList.clear();
                        Gson gson = new Gson();
                        newsModelList = gson.fromJson(json.getString("rows"), new TypeToken<List<NewsModel>>() {
                        }.getType());
                        // On the last page, load-more is switched off, so further scrolling sends
                        // no more requests.
                        if (json.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Example: after a refresh pageNum is 1 and the rows replace the list;
                        // after two load-mores pageNum is 3 and the rows are appended.
                        if (pageNum == 1) {
                            mAdapter.refresh(newsModelList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (newsModelList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(newsModelList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Both indicators are finished because this callback does not know whether a
                // refresh or a load-more was running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        refreshLayout.autoRefresh();
        // The list is shown again before the reply arrives; the page-1 reply then decides again
        // between the list and the empty view.
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }

    @OnClick(R.id.return_activity)
    public void promotionClose() {
        finish();
    }
}
