/*
 * Shows the detail entries of a bus line whose id arrives as the "pid" extra. A pull-to-refresh,
 * started automatically once at startup, posts that id to the server. The parsed result replaces
 * the adapter's list, and the screen switches between the list and a no-data panel. A tap on an
 * entry depends on the "type" extra: "0" opens BusMapActivity with the entry's id. "1" stores the
 * entry in the shared PublicTool.busLineDetailsModel field and closes the screen so the caller can
 * read it.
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
import com.garnetro.zhaoxianpeople.adapter.BusLineDetailsAdapter;
import com.garnetro.zhaoxianpeople.model.BusLineDetailsModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusLineDetailsActivity extends Activity {
    private Context context;
    private Intent intent;
    private BusLineDetailsAdapter mAdapter;
    /**
     * Replaced, not refilled, on each successful load.
     */
    private ArrayList<BusLineDetailsModel> busLineList=new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata_refreshLayout)
    TextView nodataRefreshLayout;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Both are overwritten in onCreate with extras from the launching intent.
     */
    private String  pId="";
    private String  type="";
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.buslineetailsactivity);
        ButterKnife.bind(this);
        context=this;
        intent = this.getIntent();
        pId = intent.getStringExtra("pid");
        type =intent.getStringExtra("type");

        // pId must already be read here, since initView's autoRefresh immediately triggers a
        // request.
        initView();
    }
    private void initView(){
        titleName.setText("客车");
        PublicTool.initRecyclerView(recyclerView);
        // mAdapter is assigned inline so the item listener and getBusLine can reach it.
        recyclerView.setAdapter(mAdapter = new BusLineDetailsAdapter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBusLine();
            }
        });
        // Starts the refresh animation and fires onRefresh, so the first load needs no user
        // gesture.
        refreshLayout.autoRefresh();
        // Load-more is turned off since the whole list arrives in one response.
        refreshLayout.finishLoadMoreWithNoMoreData();
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {//设置条目点击事件
            @Override
            public void onItemClick(View view, int pos) {
                // Any type value other than "0" or "1" makes taps do nothing.
                if (type.equals("0")) {//查站点地图
                    Intent intent = new Intent(context, BusMapActivity.class);
                    // Appending "" turns the id into a string, whatever type getId returns.
                    intent.putExtra("id", mAdapter.getListData().get(pos).getId() + "");
                    startActivity(intent);
                } else if (type.equals("1")) {//加入购票地点
                 // The static field hands the entry back to the screen that started this one;
                 // finishing returns to it.
                 PublicTool.busLineDetailsModel= mAdapter.getListData().get(pos);
                 finish();
                }
            }
        });
    }

    private void getBusLine(){
        PostRequest request= OkGo.<String>post(PublicTool.ip+"/bus/getBusLineDetails").tag(context);
        // The line id is the only request parameter.
        request.params("pid",pId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject responseObj= new JSONObject(data);
                    if (responseObj.getBoolean("success")){
                        busLineList.clear();

                        Gson gson=new Gson();
                       // The "data" field holds a JSON array string, which is parsed into a new
                       // list object assigned to busLineList.
                       busLineList= gson.fromJson(responseObj.getString("data"),new TypeToken<List< BusLineDetailsModel >>() {}.getType());
                        mAdapter.refresh(busLineList);
                        // The no-more-data state is reset only on a success response.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                        // For example, 3 entries show the list, while an empty array shows the
                        // no-data panel instead.
                        if (busLineList.size()>0){
                            listViewLa.setVisibility(View.VISIBLE);
                            linNoData.setVisibility(View.GONE);
                        }else {
                            linNoData.setVisibility(View.VISIBLE);
                            listViewLa.setVisibility(View.GONE);
                        }
                    }else {
                        // A non-success reply shows the server's msg text.
                        XToast.error(context,responseObj.getString("msg")).show();
                        refreshLayout.finishRefresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network or HTTP failure shows a toast and ends the refresh.
                XToast.error(context, "查询失败").show();
                refreshLayout.finishRefresh();
            }
        });
    }
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout(){
        // Tapping the no-data text retries the same load.
        refreshLayout.autoRefresh();
    }
    @OnClick(R.id.return_activity)
    public void returnActivity(){
        // 返回
        finish();
    }


}
