/*
 * Loads a paged list of photo posts whose source and row model depend on the "type" extra.
 * onCreate reads "type" and "id", keeping the defaults when they are absent, and prepares a
 * loading dialog that is handed to the adapter. initView picks the adapter by type and wires the
 * refresh layout so that refresh and load-more set pageNum and call getList. getList chooses the
 * endpoint and parameters by the same type test and parses rows into the model class that adapter
 * expects. Page 1 goes to refresh with empty-state handling, later pages to loadMore. The handler
 * is given to MyTakingPHMegListAdapter, and a message with what 0 starts a refresh.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.MyTakingPHMegListAdapter;
import com.garnetro.zhaoxianpeople.adapter.TakingPsHandListAdapter;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrModel;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrSayModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随手拍列表。type "1"：所有随手拍（/takingpshand/getTakingpshandList）；"2"：对我说的消息
 * （/takingpshand/getTHandSayMe，查看后首页角标清零，回复成功后刷新）；"3"：一条随手拍（id）。
 */
public class TakingPsHandListActivity extends Activity {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout linNoData;
    LinearLayout listViewLa;

    private Context context;
    /**
     * Any value other than "2" uses TakingPsHandListAdapter and the list endpoint; "3" also sends
     * id.
     */
    private String type = "1";
    private String id = "";
    /**
     * 1-based; refresh resets it to 1, load-more increments it before the request, and the
     * response branches on it.
     */
    private int pageNum = 1;    //页码
    private int pageSize = 10;  //页大小
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Typed as SmartRecyclerAdapter so either concrete adapter fits; getList must parse rows into
     * the model type matching the adapter chosen by the same type test.
     */
    private SmartRecyclerAdapter mAdapter;

    /**
     * 回复成功（msg 0）后重新加载
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == 0) {
                refreshLayout.autoRefresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takingpshandlistactivity);
        context = this;
        Intent intent = getIntent();
        // The null checks keep the defaults "1" and "" when an extra is absent.
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        if (intent.getStringExtra("id") != null) {
            id = intent.getStringExtra("id");
        }
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        // The message is set once here, before the dialog is passed to either adapter.
        mMiniLoadingDialog.updateMessage("提交中...");
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        linNoData = findViewById(R.id.lin_noData);
        listViewLa = findViewById(R.id.list_view_la);
        TextView titleName = findViewById(R.id.title_name);
        if (type.equals("2")) {
            titleName.setText("随手拍消息");
            mAdapter = new MyTakingPHMegListAdapter(context, mMiniLoadingDialog, handler);
        } else {
            titleName.setText("随手拍");
            mAdapter = new TakingPsHandListAdapter(context, mMiniLoadingDialog);
        }
        PublicTool.initRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Runs after both listeners are installed, so the refresh it starts reaches getList with
        // pageNum 1.
        refreshLayout.autoRefresh();

        findViewById(R.id.nodata_refreshLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                // The list is shown before the reload finishes; the page 1 response hides it again
                // if that page is empty.
                listViewLa.setVisibility(View.VISIBLE);
                linNoData.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.return_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取列表
     */
    private void getList() {
        PostRequest request;
        if (type.equals("2")) {
            request = OkGo.<String>post(PublicTool.ip + "/takingpshand/getTHandSayMe").tag(context);
        } else {
            request = OkGo.<String>post(PublicTool.ip + "/takingpshand/getTakingpshandList").tag(context);
            // Type "3" uses the same endpoint as "1" but narrows the result with id.
            if (type.equals("3")) {
                request.params("id", id);
            }
        }
        // userId is sent only when a user is logged in; otherwise the request carries no userId.
        if (PublicTool.user != null) {
            request.params("userId", PublicTool.user.getId());
        }
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("success")) {
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        // A raw List lets either model list flow into the same refresh and
                        // loadMore calls.
                        List list;
                        if (type.equals("2")) {
                            list = gson.fromJson(json.getString("rows"), new TypeToken<List<TakingPsHandrSayModel>>() {
                            }.getType());
                        } else {
                            list = gson.fromJson(json.getString("rows"), new TypeToken<List<TakingPsHandrModel>>() {
                            }.getType());
                        }
                        // On page 1, resetNoMoreData runs after this, so the no-more-data state
                        // only persists for pages after the first.
                        if (json.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces the adapter contents and recomputes the empty-state
                        // views; a later page, e.g. 2, is appended through loadMore.
                        if (pageNum == 1) {
                            mAdapter.refresh(list);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (list.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(list);
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // With success false the list is left unchanged and only the spinners are
                        // stopped.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Both indicators are ended because the request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
