/*
 * Shows a paged list of broadcast messages for the logged-in user's area in a pull-to-refresh
 * list. A refresh resets pageNum to 1 and a load-more raises it. Both go through getPromotionList,
 * which posts the user's area codes and paging values, parses the rows with Gson, and either
 * replaces or appends the adapter's data. pageNum is shared by the listeners and the response
 * callbacks, which lower it again when a load-more fails. When a first page comes back with rows,
 * updateMssageUserTime records a new read time on the server and in the local database.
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
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.MyMassgeListAdapter;
import com.garnetro.zhaoxianpeople.model.MssageModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MassgeListActivity extends Activity {
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata_refreshLayout)
    TextView nodataRefreshLayout;
    private Context context;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.search_follow_ps)
    TextView searchFollowPs;

    /**
     * Holds only the rows of the latest reply and is replaced on every successful response; the
     * adapter keeps the full list.
     */
    private ArrayList<MssageModel> mssageModels = new ArrayList<>();
    private MyMassgeListAdapter mAdapter;
    /**
     * Pages start at 1; the callbacks treat page 1 as a refresh and any higher page as a
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Each request asks for 15 rows.
     */
    private int pageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymssagelist);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // autoRefresh goes through onRefresh, so pageNum is reset to 1 before the list is
        // reloaded.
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
    public void search_follow_ps() {
        // Opens the publish form; nothing in this class reloads the list when the user comes back,
        // so new posts show only after a refresh.
        startActivity(new Intent(context, MassgeActivity.class));
    }


    private void initView() {
        titleName.setText("村广播");
        searchFollowPs.setVisibility(View.VISIBLE);
        searchFollowPs.setText("发广播");
        // PublicTool prepares the RecyclerView before the adapter is attached.
        PublicTool.initRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter = new MyMassgeListAdapter(context));
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The select time is taken before the request, so this refresh's rows are compared
                // with the read time from before this visit; updateMssageUserTime moves the stored
                // time forward only for the next refresh.
                mAdapter.setSelectTime(PublicTool.user.getLookMsgTime() + ":00");
                pageNum = 1;
                getPromotionList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // pageNum rises before the request; a failed request lowers it again.
                pageNum++;
                getPromotionList();
            }
        });

        // Tapping a row opens a dialog with that row's full content, read from the adapter's list
        // by position.
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.massge_content_icon)
                        .title("详情")
                        .content(mAdapter.getListData().get(position).getContent())
                        .positiveText("知道了")
                        .show();
            }
        });
        // The first load starts here by triggering the refresh listener, so it takes the same path
        // as a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    private void getPromotionList() {
        PostRequest request = OkGo.post(PublicTool.ip + "/mssage/getMssageList")
                .tag(context);
        // Filters by the logged-in user's area code and parent area code; PublicTool.user must be
        // set here and in onRefresh.
        request.params("areaCode", PublicTool.user.getAreaCode());
        request.params("areaPCode", PublicTool.user.getAreaPCode());
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                try {
                    JSONObject data = new JSONObject(json);
                    if (data.getBoolean("success")) {
                        // The data field arrives as a JSON string and is parsed again to reach
                        // rows and lastpage.
                        JSONObject mssages = new JSONObject(data.getString("data"));
                        mssageModels.clear();
                        Gson gson = new Gson();//创建gson实例,用于json转换
                        // Gson builds a new list from rows, and it replaces the field; the clear
                        // call above acts on the previous list.
                        mssageModels = gson.fromJson(mssages.getString("rows"), new TypeToken<List<MssageModel>>() {
                        }.getType());

                        // lastpage marks that no more pages exist, so later load-more attempts
                        // stop.
                        if (mssages.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Example: with pageSize 15, the first pull replaces the list with up to
                        // 15 rows, and the next load-more asks for pageNum 2 and appends rows 16
                        // to 30.
                        if (pageNum == 1) {
                            mAdapter.refresh(mssageModels);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (mssageModels.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                                // The read time is updated only when the first page has rows,
                                // never on load-more.
                                updateMssageUserTime();

                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(mssageModels);
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // A failure on later pages ends the load-more and gives its page back.
                        if (pageNum == 1) {
                            mAdapter.refresh(mssageModels);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            linNoData.setVisibility(View.VISIBLE);
                            listViewLa.setVisibility(View.GONE);
                        } else {
                            pageNum--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error undoes the load-more increment but keeps page 1 as it is; both
                // finish calls run because either a refresh or a load-more may be in progress.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }
    /**
     * Posts the user id and, on success, stores the returned time string as the user's look time
     * and saves the user through MyApplication's database, so the next refresh uses it as its
     * select time. The request is tagged with the application context instead of this activity.
     * Errors are ignored.
     */
    private void updateMssageUserTime() {
        // Without a logged-in user no request is sent.
        if (PublicTool.user != null) {
            PostRequest request = OkGo.post(PublicTool.ip + "/mssage/updateMssageUserTime")
                    .tag(PublicTool.appContext);
            request.params("userId", PublicTool.user.getId());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();
                    try {
                        JSONObject data = new JSONObject(json);
                        if (data.getBoolean("success")) {
                            PublicTool.user.setLookMsgTime(data.getString("data"));
                            MyApplication.getDB().update(PublicTool.user);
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
}
