/*
 * Shows a paged list of replies for the item whose id arrives in the launching Intent, fetched
 * from the server and handed to TakingPHSaySListAdapter. Pull-to-refresh resets the page to 1 and
 * load-more advances it, and both go through getList, whose callback either replaces or appends
 * the adapter's rows and then closes the matching refresh state. The page counter is shared
 * between the two listeners and the callback, so a response is read against whatever pageNum holds
 * when it arrives. The adapter can ask for a full reload by sending any message to the handler,
 * and the empty-state view offers a manual retry.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.TakingPHSaySListAdapter;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrSayModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TakingHPSaySListActivity extends Activity {

    private Context context;

    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.search_typename_view)
    LinearLayout searchTypenameView;
    @BindView(R.id.search_Iv)
    ImageView searchIv;

    private TakingPHSaySListAdapter mAdapter;
    private Intent intent;
    /**
     * Reply count from the Intent, used only to build the title; if the extra is missing, string
     * concatenation makes the title start with "null".
     */
    private String num;
    MiniLoadingDialog mMiniLoadingDialog;

    /**
     * 1-based page index sent to the server: a refresh sets it to 1 and each load-more increments
     * it before the request, so after a refresh and two load-mores it is 3.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request; it is never changed, so every page request uses 5.
     */
    private int pageSize = 5;
    /**
     * Id from the Intent, sent as pId on every request and also handed to the adapter.
     */
    private String id;

    /**
     * Holds only the latest page: getList replaces it with the parsed rows instead of adding to
     * it, so keeping earlier pages is left to the adapter's loadMore.
     */
    private ArrayList<TakingPsHandrSayModel> userList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takinghpsayslistactivity);
        ButterKnife.bind(this);
        context = this;
        intent=getIntent();
        // Both extras are read before initView, which needs them for the title and the adapter.
        id=intent.getStringExtra("id");
        num=intent.getStringExtra("num");
        initView();
    }

    private void initView() {
        // The dialog is created here and passed to the adapter; this activity never shows it
        // itself.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");

        // INVISIBLE hides the search view but keeps its space in the title bar.
        searchTypenameView.setVisibility(View.INVISIBLE);
        titleName.setText(num+"条回复");

        PublicTool.initRecyclerView(recyclerView);
        // handler is a field initializer, so it already exists when it is passed to the adapter
        // here.
        recyclerView.setAdapter(mAdapter = new TakingPHSaySListAdapter(context,id,mMiniLoadingDialog,handler));

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getList();

            }
        });
        //进入页面自动刷新
        refreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
    }

    /**
     * Any message, whatever its content, triggers autoRefresh, which goes through the refresh
     * listener and reloads from page 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            refreshLayout.autoRefresh();

        }
    };


    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // Swaps the empty-state view back for the list before reloading, so the new page-1 result
        // decides visibility again.
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    private void getList() {
        // Sends pId, the current user's id, pageNum and pageSize as POST parameters to the
        // reply-list endpoint.
        PostRequest mPostRequest = OkGo.<String>post(PublicTool.ip + "/takingpshand/getTHandSaySLs").tag(context);
        mPostRequest.params("pId", id);
        mPostRequest.params("userId", PublicTool.user.getId());
        mPostRequest.params("pageNum", pageNum);
        mPostRequest.params("pageSize", pageSize);
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a true success flag is processed; a false flag leaves the list as it
                    // was and only ends the refresh or load-more.
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        // "data" is read as a string and parsed again, so it must hold an object
                        // with a rows array and a lastpage flag.
                        JSONObject result = new JSONObject(jsonObject.getString("data"));

                        userList.clear();
                        Gson gson = new Gson();
                        userList = gson.fromJson(result.getString("rows"), new TypeToken<List<TakingPsHandrSayModel>>() {
                        }.getType());
                        // When the server marks this page as the last one, further load-more is
                        // switched off.
                        boolean lastpage = result.getBoolean("lastpage");
                        if (lastpage) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 replaces whatever the adapter held; any later page is appended to
                        // it.
                        if (pageNum == 1) {
                            mAdapter.refresh(userList);
                        } else {
                            mAdapter.loadMore(userList);
                        }
                        if (pageNum == 1) {
                            refreshLayout.finishRefresh();
                            //刷新成功后重置加载状态，这次再上拉才会调用加载更多的方法
                            refreshLayout.resetNoMoreData();
                            // The empty-state choice is made only for page 1, so an empty later
                            // page leaves the list visible.
                            if (userList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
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

}
