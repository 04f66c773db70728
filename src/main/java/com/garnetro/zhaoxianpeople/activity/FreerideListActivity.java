/*
 * Shows a paged list of ride messages filtered by start and end site names, loaded from the server
 * into a RecyclerView inside a SmartRefreshLayout. Pull-to-refresh resets pageNum to 1 and
 * load-more advances it; both call getList, which posts the two search texts with pageNum and
 * pageSize and then replaces or appends the adapter's data. pageNum is the state shared by these
 * paths: getList reads it to choose between replace and append, and failures roll it back. Search
 * and the empty-state button only trigger autoRefresh, so they go through the refresh listener.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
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
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.FreerideListAdapter;
import com.garnetro.zhaoxianpeople.model.FreerideMsgModel;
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

public class FreerideListActivity extends Activity {


    /**
     * Both search texts are sent on every fetch, including the first autoRefresh from initView,
     * which runs before formPrompt has ever checked them.
     */
    @BindView(R.id.search_ed_start)
    EditText searchEdStart;
    @BindView(R.id.search_ed_end)
    EditText searchEdEnd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * listViewLa and linNoData are always set opposite to each other wherever either one changes.
     */
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;

    private FreerideListAdapter mAdapter;

    private Context context;

    /**
     * One-based page index: refresh sets it to 1, load-more increments it, and a failure
     * decrements it but never below 1.
     */
    private int pageNum=1;
    private int pageSize=10;
    //定义list，把get到的遍历出来装入
    private    ArrayList<FreerideMsgModel> freerideList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freeridelistactivity);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because it uses recyclerView and refreshLayout.
     */
    private void initView() {


        //设置recyclerview适配
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new FreerideListAdapter(context);
        recyclerView.setAdapter(mAdapter);


        //开启自动加载功能（非必须）
        refreshLayout.setEnableAutoLoadMore(true);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting pageNum to 1 is what makes getList replace the adapter data and end the
                // refresh, instead of appending.
                pageNum=1;
                getList();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent; a failed request rolls it
                // back, so the next load asks for that page again.
                pageNum++;
                getList();
            }
        });

        // position indexes the adapter's current list, so the dialog shows getAfterShifts of the
        // tapped row.
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                new MaterialDialog.Builder(context)

                        .iconRes(R.mipmap.freeride_line_dg)

                        .title("线路")

                        .content(mAdapter.getListData().get(position).getAfterShifts())
                        .positiveText("知道了")
                        .show();
            }
        });


        // Fires the refresh listener, so page 1 loads as soon as the screen opens.
        refreshLayout.autoRefresh();
    }

    /**
     * 搜索
     */
    @OnClick(R.id.search_tv)
    public void searchIv() {
        // autoRefresh runs only when both fields are non-empty, and reloads from page 1 with the
        // new terms. The visibility swap below happens at once, before the reply arrives, and
        // getList swaps it back if no rows come.
        if (formPrompt()) {
            refreshLayout.autoRefresh();
            linNoData.setVisibility(View.GONE);
            listViewLa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 表单验证提示
     */
    private boolean formPrompt() {
        // A field holding only spaces passes this check, because the text is compared with the
        // empty string without trimming.
        if(searchEdStart.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请输入起点");
            return false;
        }else if (searchEdEnd.getText().toString().equals("")){
            PublicTool.showSimpleTipDialog(context,"请输入终点");
            return false;
        }else{
            return true;
        }

    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // Reloads page 1 without checking the search fields, unlike searchIv.
        refreshLayout.autoRefresh();

        refreshLayout.setEnableAutoLoadMore(true);
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.return_activity)
    public void returnActivity() {
        this.finish();
    }

    //获取列表
    private void getList() {
        // Parameters are read from the fields at send time, so text edited while a request is
        // pending does not change that request but does change the next page's query.
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/freeridemsg/getFreerideMsglist").tag(context);
        postRequest.params("startSiteName", searchEdStart.getText().toString());
        postRequest.params("endSiteName", searchEdEnd.getText().toString());
        // For example, a refresh followed by two load-mores sends pageNum 3 with pageSize 10,
        // asking for the third page of ten.
        postRequest.params("pageNum", pageNum);
        postRequest.params("pageSize", pageSize);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseData = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // When success is false, the refresh or load-more is ended and the page
                    // number rolled back.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                        freerideList.clear();
                        Gson gson = new Gson();
                        // Gson turns the rows JSON into FreerideMsgModel objects, and the
                        // resulting list is assigned to the field rather than added to the cleared
                        // one.
                        freerideList= gson.fromJson(jsonObject1.getString("rows"), new TypeToken<List<FreerideMsgModel>>() {
                        }.getType());

                        // A lastpage flag stops further load-more triggers for this query.
                        if (jsonObject1.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // pageNum decides the branch: 1 replaces the list and ends the refresh,
                        // and any higher value appends and ends the load-more.
                        if (pageNum == 1) {
                            mAdapter.refresh(freerideList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            // An empty first page shows the no-data panel, whose button calls
                            // nodataRefreshLayout to try again.
                            if (freerideList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(freerideList);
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
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network or HTTP failure ends both indicators, because the request may have
                // come from either a refresh or a load-more, and it undoes a load-more increment;
                // page 1 stays at 1.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
