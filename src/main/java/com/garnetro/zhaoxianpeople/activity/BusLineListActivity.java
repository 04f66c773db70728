/*
 * Shows a searchable list of bus lines fetched from the server. Depending on the busLineType
 * extra, a tap either opens that line's details or hands the chosen line back and closes. Every
 * load goes through the refresh layout: autoRefresh fires the refresh listener, which calls
 * getBusLine. getBusLine posts the current search text, refills the adapter, ends the refresh and
 * switches between the list panel and the no-data panel. The first screen, the search button and
 * the no-data reload text all start a load this way, so the search field's text at that moment
 * decides the query.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.garnetro.zhaoxianpeople.adapter.BusLineListAdapter;
import com.garnetro.zhaoxianpeople.model.BusLine;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 公交路线列表
 * */
public class BusLineListActivity extends Activity {
    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nodata_refreshLayout)
    TextView nodataRefreshLayout;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.search_ed)
    EditText searchEd;
    private Context context;
    private Intent intent;
    private BusLineListAdapter mAdapter;
    /**
     * Read once in onCreate; the item click handler compares it against "0" and "1" and does
     * nothing for any other value.
     */
    private String busLineType;
    /**
     * Holds the last parsed result; each successful load replaces this reference with the list
     * Gson builds rather than filling the old one.
     */
    private ArrayList<BusLine> busLineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buslistactivity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        busLineType = intent.getStringExtra("busLineType");//0.查询使用、1.公交车订票
        initView();
    }

    private void initView() {

        searchEd.setHint("如:赵县石家庄");

        // initView must run after ButterKnife.bind because everything here uses the bound views.
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new BusLineListAdapter(context);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBusLine();
            }
        });
        // autoRefresh calls the listener above, so the first getBusLine request starts from here.
        refreshLayout.autoRefresh();
        // Puts the layout in its no-more-data state; getBusLine clears this flag again after each
        // successful load.
        refreshLayout.finishLoadMoreWithNoMoreData();

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (busLineType.equals("0")) {
                    Intent intent = new Intent(context, BusLineDetailsActivity.class);
                    // The line id is sent as a String by concatenating it with "", and type "0" is
                    // passed on to the details screen.
                    intent.putExtra("pid", mAdapter.getListData().get(position).getId() + "");
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else if (busLineType.equals("1")) {
                    // In booking mode the result goes through the shared static PublicTool.busLine
                    // rather than an activity result, so it must be read from there after this
                    // screen finishes.
                    PublicTool.busLine = mAdapter.getListData().get(position);
                    finish();
                }

            }
        });
    }

    /**
     * 查询公交路线
     */
    private void getBusLine() {
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/bus/getBusLine").tag(context);
        // The search text is read when the refresh runs, so an empty field sends an empty
        // searchName.
        postRequest.params("searchName", searchEd.getText().toString());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A missing or non-boolean success field throws JSONException and ends in the
                    // catch below; a false value only ends the refresh, leaving the list and both
                    // panels as they were.
                    Boolean success = jsonObject.getBoolean("success");
                    if (success) {

                        busLineList.clear();

                        Gson gson = new Gson();
                        // Gson builds a new list from the data array string; for a List type it
                        // creates an ArrayList, which is what lets the result be assigned to this
                        // field.
                        busLineList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<BusLine>>() {
                        }.getType());

                        mAdapter.refresh(busLineList);
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();

                        // For example, a data value of "[]" gives size 0, so the no-data panel is
                        // shown and the list panel is hidden.
                        if (busLineList.size() > 0) {
                            listViewLa.setVisibility(View.VISIBLE);
                            linNoData.setVisibility(View.GONE);
                        } else {
                            linNoData.setVisibility(View.VISIBLE);
                            listViewLa.setVisibility(View.GONE);
                        }

                    } else {
                        refreshLayout.finishRefresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /*
     * 返回
     * */
    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }


    /*
     * 查询
     * */
    @OnClick(R.id.search_tv)
    public void searchIv() {//查询
        // The list panel is shown before the response arrives; getBusLine swaps it back to the
        // no-data panel if the new result is empty.
        refreshLayout.autoRefresh();
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {//重新加载
        // Reloads with whatever text is currently in the search field.
        refreshLayout.autoRefresh();
    }
}
