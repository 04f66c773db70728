/*
 * Shows the server's feedback entries as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views and calls initView, which sets up the adapter and both refresh listeners and
 * then starts a refresh. Each listener adjusts pageNum and calls getFeedbackList, which posts
 * pageNum and pageSize. On the reply it either replaces the adapter's rows (page 1) or appends
 * them (later pages). pageNum is the shared state: refresh resets it to 1, load-more raises it
 * before the request, and an unsuccessful or failed reply steps it back. The empty-state panel is
 * switched only by page-1 results, and tapping it starts another refresh.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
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
import com.garnetro.zhaoxianpeople.adapter.FeedbackListAdapter;
import com.garnetro.zhaoxianpeople.model.FeedbackModel;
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

public class FeedbackListActivity extends Activity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.search_typename)
    TextView searchTypename;

    @BindView(R.id.search_Iv)
    ImageView searchIv;

    @BindView(R.id.lin_noData)
    LinearLayout linNoData;

    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;

    @BindView(R.id.search_typename_view)
    LinearLayout searchTypenameView;

    /**
     * A 1-based page index sent to the server; e.g. a refresh sets it to 1, and two load-mores
     * then make it 3.
     */
    private int pageNum = 1;    //页码
    private int pageSize = 10;  //页大小
    //反馈列表适配器
    private FeedbackListAdapter mAdapter;
    //反馈对象
    private ArrayList<FeedbackModel> feedbackModelList = new ArrayList<>();
    //上下文对象
    private Context context;

    //-------------------------------------------------------------------------------------------------------------------------------重写方法--------------

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        //加载的页面
        setContentView(R.layout.feedbacklistactivity);
        //绑定
        ButterKnife.bind(this);
        //上下文对象
        context = this;

        // Must run after ButterKnife.bind, because initView uses the bound view fields, which are
        // unset before binding.
        initView();
    }

    //------------------------------------------------------------------------------------------------------------------------------自定义方法--------------

    /**
     * 初始化一次页面
     */
    private void initView(){
        // INVISIBLE rather than GONE, so the search area is hidden but still takes its space in
        // the title bar.
        searchTypenameView.setVisibility(View.INVISIBLE);
        //设置页面标题名称
        titleName.setText("意见反馈");

        /**
         * RecyclerView的配置
         */
        PublicTool.initRecyclerView(recyclerView);
        // 创建反馈列表适配器，为列表分配适配器
        recyclerView.setAdapter(mAdapter = new FeedbackListAdapter(context));
        //设置下拉刷新和上拉加载
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the reply handler take the replace branch and
                // re-evaluate the empty state.
                pageNum = 1;
                getFeedbackList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request, so a failed reply must undo it, as both failure paths
                // in getFeedbackList do.
                pageNum++;
                getFeedbackList();
            }
        });
        // Fires the refresh listener above, so this is the activity's first load; there is no
        // separate initial call to getFeedbackList.
        refreshLayout.autoRefresh();

        // 设置列表的点击监听器
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * 获取反馈列表
     */
    private void getFeedbackList() {
        // Tagged with the activity context, so OkGo can group this request with others from the
        // same screen.
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/feedback/getFeedbackList").tag(context);
        //添加请求参数
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //获取返回数据
                String body = response.body();
                //返回数据为字符串，先转成JSON格式
                try {
                    // Expects a reply of the form success plus data, where data carries rows and
                    // lastpage; data is read as text and parsed a second time.
                    JSONObject jsonObject = new JSONObject(body);
                    // When "success" is false the list keeps its current rows; the indicators are
                    // finished and the page number is stepped back.
                    if (jsonObject.getBoolean("success")) {
                        //处理数据
                        JSONObject json = new JSONObject(jsonObject.getString("data"));

                        feedbackModelList.clear();
                        //转model
                        Gson gson = new Gson();
                        // Replaces the list field with a fresh list that holds only this page's
                        // rows, so the adapter is handed one page at a time.
                        feedbackModelList = gson.fromJson(json.getString("rows"), new TypeToken<List<FeedbackModel>>() {
                        }.getType());

                        if (json.getBoolean("lastpage")) {
                            //完成加载并标记没有更多数据
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        //刷新页面
                        if (pageNum == 1) {
                            // Page 1 replaces every row in the adapter, which drops rows loaded
                            // before the refresh.
                            mAdapter.refresh(feedbackModelList);
                            //完成加载
                            refreshLayout.finishRefresh();
                            //重置加载状态
                            refreshLayout.resetNoMoreData();
                            //如果是刷新判断数据的数量和控制图片
                            if (feedbackModelList.size() > 0) {
                                // The list and the empty panel are always set opposite to each
                                // other, e.g. zero rows shows only the no-data panel.
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended, and the empty-state panel is left as it
                            // is.
                            mAdapter.loadMore(feedbackModelList);
                            //完成加载
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Stepping back lets the next load-more ask for the same page again; e.g.
                        // a load-more from 2 to 3 that fails returns to 2, and the next pull asks
                        // for 3 again.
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
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same rollback as the unsuccessful-reply branch; pageNum never drops below 1
                // here.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    //---------------------------------------------------------------------------------------------------------------------------------事件方法--------------------------------------------------------
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // The no-data panel reuses autoRefresh, so it takes the same path as a pull-down.
        refreshLayout.autoRefresh();
    }
    //搜索按钮
    @OnClick(R.id.search_Iv)
    public void searchIv() { }
    //返回上一个页面
    @OnClick(R.id.return_activity)
    public void returnActivity() { finish(); }

}
