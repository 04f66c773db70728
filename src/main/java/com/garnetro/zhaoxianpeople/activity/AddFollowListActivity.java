/*
 * Lists users matching a typed name, page by page, and follows the one the user taps.
 * SmartRefreshLayout drives paging: refresh resets pageNum to 1 and load-more increments it. Both
 * call getList, which posts the search text and page to getAddFollow and then replaces or appends
 * the adapter data. The adapter is handed the handler, and any message on it triggers addfollow.
 * addfollow reads the row index from the static PublicTool.addFollowitem and posts the follow. On
 * success it removes that row and raises PublicTool.isrefresh.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.AddFollowListAdapter;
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

public class AddFollowListActivity extends Activity {
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;

    private Context context;

    private AddFollowListAdapter mAdapter;
    private Intent intent;

    /**
     * pageNum counts from 1 and pageSize stays 15. After an initial refresh and two load-mores,
     * the request carries pageNum 3 with pageSize 15.
     */
    private int pageNum = 1;
    private int pageSize = 15;

    /**
     * Holds only the rows of the most recent response, because each success replaces it instead of
     * adding to it. The adapter keeps the accumulated list.
     */
    private ArrayList<FollowModel> followList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfollowlistactivity);
        ButterKnife.bind(this);
        this.context = this;
        this.intent = getIntent();
        initView();
    }

    private void initView() {
        searchEd.setHint("请输入用户名称");
        PublicTool.initRecyclerView(recyclerView);
        // The handler field is initialised at construction, before onCreate runs, so it is already
        // non-null here.
        mAdapter = new AddFollowListAdapter(context,handler);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, so the results match the current
                // search text.
                pageNum = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so each load-more asks for the page
                // after the last one fetched.
                pageNum += 1;
                getList();
            }
        });
        // Triggers the refresh listener, so the first page loads as soon as the screen opens.
        refreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // Lets the user retry from the empty view by running a fresh page-1 load.
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    @OnClick(R.id.search_tv)
    public void searchIv() {
        // A search is a refresh with the current text. The list container is shown at once, and
        // the page-1 result then decides between the list and the empty view.
        refreshLayout.autoRefresh();
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
    }

    private void getList(){
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/follow/getAddFollow").tag(context);
        postRequest.params("userName", searchEd.getText().toString());
        postRequest.params("pageNum", pageNum);
        postRequest.params("pageSize", pageSize);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject jsb = new JSONObject(data);
                    boolean suc = jsb.getBoolean("success");
                    if (suc) {
                        // data is itself a JSON string. It holds a rows array of FollowModel
                        // objects and a boolean lastpage.
                        JSONObject jsb2 = new JSONObject(jsb.getString("data"));
                        followList.clear();
                        Gson gson = new Gson();
                        followList = gson.fromJson(jsb2.getString("rows"), new TypeToken<List<FollowModel>>() {
                        }.getType());
                        // When the server marks this page as the last one, further load-more is
                        // turned off.
                        if (jsb2.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces the adapter contents and picks the list or the empty
                        // view by row count; for example, zero rows shows linNoData. Later pages
                        // are appended and only end the load-more indicator.
                        if (pageNum == 1) {
                            mAdapter.refresh(followList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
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
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Created on the thread that builds the activity, so handleMessage and the addfollow call it
     * makes run on that thread. The message content is ignored, so every message sent means
     * "follow the row in PublicTool.addFollowitem".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            addfollow();
        }
    };

    /**
     * The follower is PublicTool.user and the followed user is the adapter row at
     * PublicTool.addFollowitem when the request is sent; that row is kept for the removal.
     */
    private void addfollow() {
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/follow/insertFollow").tag(context);
        postRequest.params("userId", PublicTool.user.getId());
        final FollowModel followed = mAdapter.getListData().get(PublicTool.addFollowitem);
        postRequest.params("followUserId", followed.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject jsb = new JSONObject(data);
                    boolean suc = jsb.getBoolean("success");
                    if (suc) {
                        // Removes the row the follow was sent for, wherever it now is; later rows
                        // move up one place. Both adapter notifications are fired so the adapter
                        // refreshes its display.
                        mAdapter.getListData().remove(followed);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyListDataSetChanged();
                        // Sets the shared PublicTool.isrefresh flag after a successful follow.
                        PublicTool.isrefresh = true;
                        XToast.success(context, jsb.getString("msg")).show();
                    } else {
                        XToast.error(context, jsb.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response gets the same failure toast as a network error.
                    XToast.error(context, "关注失败").show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "关注失败").show();
            }
        });
    }

}
