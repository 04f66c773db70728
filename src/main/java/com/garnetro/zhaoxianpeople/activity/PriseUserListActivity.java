/*
 * Shows the paged list of users who liked one item, whose id arrives as the "id" intent extra. The
 * pull-to-refresh layout drives the flow: a refresh sets pageNum back to 1, a load-more raises it,
 * and both call getList to post the id, page and page size. The reply's rows either replace the
 * adapter's contents on page 1 or are appended on later pages, and the server's lastpage flag
 * stops further load-more events. On page 1 an empty result swaps the list panel for the no-data
 * panel, whose button starts a fresh refresh.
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
import com.garnetro.zhaoxianpeople.adapter.PriseUserListAdapter;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrPraiseModel;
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
 *  点赞用户列表
 * */
public class PriseUserListActivity extends Activity {

    private Context context;
    private Intent intent;

    /**
     * Item id from the launching intent; sent as takinghandId with every page request.
     */
    private String id;

    /**
     * Shared by both listeners and read again when the reply arrives: page 1 means replace the
     * list, anything higher means append.
     */
    private int pageNum=1;//第几页
    private int pageSize=10;//每页几条

    /**
     * Holds only the latest page, because each reply replaces this field with a new Gson list
     * before it reaches the adapter.
     */
    private ArrayList<TakingPsHandrPraiseModel> userList= new ArrayList<TakingPsHandrPraiseModel>();//数据源

    @BindView(R.id.lin_noData) LinearLayout linNoData;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view_la) LinearLayout listViewLa;//第一次加载，数据请求成功后可见
    @BindView(R.id.title_name) TextView titleName;//标题
    @BindView(R.id.search_typename_view) LinearLayout searchTypenameView;//默认隐藏

    private PriseUserListAdapter mAdapter;//适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priseuserlistactivity);
        ButterKnife.bind(this);
        context = this;
        intent =getIntent();
        id =intent.getStringExtra("id");
        initView();
    }

    /**
     * The listeners are wired before autoRefresh is called, so the first page-1 request goes out
     * through onRefresh.
     */
    private void initView() {
        searchTypenameView.setVisibility(View.INVISIBLE);
        titleName.setText("所有点赞人");

        // 设置布局管理器
        PublicTool.initRecyclerView(recyclerView);
        // 设置适配器
        mAdapter = new PriseUserListAdapter(context);
        recyclerView.setAdapter(mAdapter);

        //开启自动加载更多
        refreshLayout.setEnableAutoLoadMore(true);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum=1;
                getList();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request goes out, so the first load-more after a refresh asks
                // for page 2.
                pageNum++;
                getList();
            }
        });
        //触发自动刷新
        refreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Hides the no-data panel, shows the list panel again and triggers a refresh, which starts
     * over from page 1 through onRefresh.
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout(){
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.return_activity)
    public void returnActivity(){
        finish();
    }

    /**
     * 请求列表数据
     * */
    private void getList(){
        // The request is tagged with this activity; pageNum is read here at send time and read
        // again in onSuccess to choose between refresh and append.
        PostRequest post= OkGo.post(PublicTool.ip + "/takingpshand/getTHandSPriseLs")
                .tag(context);
        post.params("takinghandId",id);
        post.params("pageNum",pageNum);
        post.params("pageSize",pageSize);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String jsonStr = response.body();
                try {
                    JSONObject json=new JSONObject(jsonStr);
                    // Only a true success flag is handled; any other reply, or JSON that fails to
                    // parse, leaves the list as it was.
                    if (json.getBoolean("success")){
                        // getString returns the text of the data member, which is then parsed
                        // again, so data may arrive as a nested object or as a JSON string.
                        JSONObject data=new JSONObject(json.getString("data"));

                        userList.clear();
                        Gson gson= new Gson();
                        userList= gson.fromJson(data.getString("rows"), new TypeToken<List<TakingPsHandrPraiseModel>>() {}.getType());

                        // With lastpage true the layout stops firing load-more; if the server
                        // marks page 3 as last, no request for page 4 follows.
                        if (data.getBoolean("lastpage")){//集合  true  没有更多数据
                            refreshLayout.finishLoadMoreWithNoMoreData();// 将不会再次触发加载更多事件
                        }

                        if (pageNum ==1){//刷新
                            mAdapter.refresh(userList);
                            refreshLayout.finishRefresh();
                            // Clears the no-more-data state so load-more can fire again after a
                            // refresh.
                            refreshLayout.resetNoMoreData();//这句话的作用是重置没有更多数据的原始状态

                            // The empty-panel switch happens only on page 1; an empty later page
                            // just appends nothing.
                            if (userList.size()>0){
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            }else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }

                        }else {//加载
                            mAdapter.loadMore(userList);
                            refreshLayout.finishLoadMore();
                        }

                    }
                }catch (JSONException e){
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
}
