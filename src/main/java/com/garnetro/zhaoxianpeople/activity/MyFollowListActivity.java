/*
 * Lists the users the logged-in user follows, in pages of 15, and lets entries be unfollowed.
 * Refreshing resets pageNum to 1 and load-more increments it; both call getList, which either
 * replaces the adapter's rows or appends to them, then switches between the list and the empty
 * view. The adapter is handed a Handler, and any message on it runs delFollow, which removes the
 * row at the shared index PublicTool.delFollowitem. The shared flag PublicTool.isrefresh, set in
 * onCreate, makes onStart trigger the first refresh.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.MyFollowListAdapter;
import com.garnetro.zhaoxianpeople.model.FollowModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowListActivity extends Activity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.return_activity)
    ImageView returnActivity;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.search_follow_ps)
    TextView searchFollowPs;
    private MyFollowListAdapter mAdapter;
    private Intent intent;
    private Context context;
    /**
     * A 1-based page counter; only the refresh listener resets it and only the load-more listener
     * advances it.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Holds just the latest page from the server, not the whole list; the adapter keeps the
     * accumulated rows.
     */
    private ArrayList<FollowModel> followList = new ArrayList<>();

    /**
     * Created on the main thread, so delFollow runs there; the message content is ignored and the
     * row to delete is read from PublicTool.delFollowitem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            delFollow();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfollowlistactivity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        // Set before the first onStart so that onStart starts the initial load.
        PublicTool.isrefresh = true;
        initView();
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // autoRefresh fires the refresh listener, which reloads page 1 and decides again between
        // the list and the empty view.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(true);
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    @OnClick(R.id.search_follow_ps)
    public void searchFollowPs() {
        startActivity(new Intent(context, AddFollowListActivity.class));
    }

    private void initView() {
        titleName.setText("我的关注");
        searchFollowPs.setText("添加关注");
        searchFollowPs.setVisibility(View.VISIBLE);
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new MyFollowListAdapter(context, handler);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getList();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a refresh and two load-mores pageNum is 3, so getList asks for
                // page 3 with pageSize 15.
                pageNum++;
                getList();
            }
        });
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
    }

    private void getList() {
        PostRequest<String> postRequest = OkGo.post(PublicTool.ip + "/follow/getFollow").tag(context);
        postRequest.params("userId", PublicTool.user.getId());
        postRequest.params("pageNum", pageNum);
        postRequest.params("pageSize", pageSize);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        JSONObject jasonObject = new JSONObject(jsonObject.getString("data"));
                        followList.clear();
                        Gson gson = new Gson();
                        // The data field is read as text and parsed again, and its rows array is
                        // mapped by Gson to FollowModel objects.
                        followList = gson.fromJson(jasonObject.getString("rows"),
                                new TypeToken<List<FollowModel>>() {}.getType());
                        // On the last page the footer stops offering more loads.
                        if (jasonObject.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces all rows and resets the no-more-data state; any other
                        // page is appended.
                        if (pageNum == 1) {
                            mAdapter.refresh(followList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            // An empty first page shows the empty view, whose button can retry
                            // through nodataRefreshLayout.
                            if (followList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(followList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void delFollow() {
        PostRequest<String> postRequest = OkGo.post(PublicTool.ip + "/follow/delFollow").tag(context);
        // The id is read when the request is built, from the adapter row at the shared index.
        postRequest.params("id", mAdapter.getListData().get(PublicTool.delFollowitem).getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject jasonObject = new JSONObject(s);
                    if (jasonObject.getBoolean("success")) {
                        // Removes by the same shared index after the server confirms, so the index
                        // must still point at that row when the reply arrives.
                        mAdapter.getListData().remove(PublicTool.delFollowitem);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyListDataSetChanged();
                        XToast.success(context, jasonObject.getString("msg")).show();
                        // Deleting the last row swaps to the empty view; a failed request or an
                        // unparseable reply only shows a toast and keeps the row.
                        if (mAdapter.getListData().size() == 0) {
                            linNoData.setVisibility(View.VISIBLE);
                            listViewLa.setVisibility(View.GONE);
                        }
                    } else {
                        XToast.error(context, jasonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XToast.error(context, "取消失败").show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "取消失败").show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared at once so that later returns to this screen do not reload unless the flag is
        // set true again elsewhere.
        if (PublicTool.isrefresh) {
            PublicTool.isrefresh = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
