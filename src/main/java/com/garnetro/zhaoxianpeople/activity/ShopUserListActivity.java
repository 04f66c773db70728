/*
 * Lets the user search for users page by page and pick one, storing the pick for a caller given by
 * the "userType" extra. The screen opens in its no-data state, and nothing is requested until the
 * search or no-data view is tapped. Either tap starts a refresh, which calls getList with page 1.
 * Scrolling to the end loads further pages with the same request. Tapping a row copies that user
 * into one of PublicTool's static fields, chosen by userType, and closes the screen so the
 * previous screen can read it.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.garnetro.zhaoxianpeople.adapter.ShopUserListAdapter;
import com.garnetro.zhaoxianpeople.model.UserModel;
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

public class ShopUserListActivity extends Activity {
    private Context context;
    private Intent intent;
    private ShopUserListAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;  //列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout; //下拉刷新
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;  //暂无数据
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa; //数据列表View
    @BindView(R.id.search_ed)
    EditText searchEd;

    /**
     * Picks the PublicTool field that receives the selection: "0" shop, "1" massge, "2" bus, "3"
     * freeride, "4" taxi, "5" rechargeCoin. Any other value stores nothing.
     */
    private String userType;
    /**
     * Reset to 1 on refresh and incremented before each load-more request; the response handler
     * branches on it.
     */
    private int pageNum = 1;  //请求页数
    /**
     * 15 users are requested per page.
     */
    private int pageSize = 15; //加载条数
    /**
     * Holds only the latest page received; each response replaces it.
     */
    private ArrayList<UserModel> userList = new ArrayList<>();  //列表数组


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopuserlistactivity);
        ButterKnife.bind(this);
        context = this;

        intent = getIntent();
        userType = intent.getStringExtra("userType");


        initView();//初始化View
    }


    /**
     * 初始化View
     */
    private void initView() {
        // Starts with the no-data view shown. Nothing here calls autoRefresh, so the list stays
        // empty until the user searches or taps the no-data view.
        linNoData.setVisibility(View.VISIBLE);
        listViewLa.setVisibility(View.GONE);
        searchEd.setHint("请输入用户名称");

        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new ShopUserListAdapter(context);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the response replace the adapter contents and recompute the empty
                // state.
                pageNum = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so after page 2 this asks for page 3.
                pageNum++;
                getList();
            }
        });

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // For example, with userType "2" the tapped user goes to PublicTool.busUser, and
                // finish then returns to the caller.
                if(userType.equals("0")){
                    PublicTool.shopUser = mAdapter.getListData().get(position);
                }else if(userType.equals("1")){
                    PublicTool.massgeUser = mAdapter.getListData().get(position);
                }else if(userType.equals("2")){
                    PublicTool.busUser = mAdapter.getListData().get(position);
                }else if(userType.equals("3")){
                    PublicTool.freerideUser = mAdapter.getListData().get(position);
                }else if(userType.equals("4")){
                    PublicTool.taxiUser = mAdapter.getListData().get(position);
                }else if(userType.equals("5")){
                    PublicTool.rechargeCoinUser = mAdapter.getListData().get(position);
                }

                // The screen closes after any tap, including when userType matched none of the
                // branches.
                finish();
            }
        });
    }




    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // The list is shown first so the refresh indicator is visible; the response then decides
        // whether the no-data view comes back.
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }


    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    @OnClick(R.id.search_tv)
    public void searchIv() {
        // Reruns page 1 with the current box text.
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    private void getList() {
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/user/getUserList")
                .tag(context);
        // Only the user name is filtered; no location is sent.
        postRequest.params("userName", searchEd.getText().toString());
        postRequest.params("pageNum", pageNum);
        postRequest.params("pageSize", pageSize);

        // 执行网络请求
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String datas = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(datas);
                    // Only a response with success true changes the list; any other answer only
                    // ends the indicators and takes back the page a load-more asked for.
                    if (jsonObject.getBoolean("success")) {
                        // data holds a JSON string that is parsed again to reach rows and
                        // lastpage.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        userList.clear();
                        Gson gson = new Gson();
                        userList = gson.fromJson(dataObject.getString("rows"), new TypeToken<List<UserModel>>() {
                        }.getType());

                        // On page 1 the resetNoMoreData call below follows this, so the
                        // no-more-data state only sticks for later pages.
                        if (dataObject.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        // Page 1 replaces the list and stops the pull indicator; later pages are
                        // appended through loadMore.
                        if (pageNum == 1) {
                            mAdapter.refresh(userList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();

                            // An empty first page switches back to the no-data view.
                            if (userList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(userList);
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
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
}
