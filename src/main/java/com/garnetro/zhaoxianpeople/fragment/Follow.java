/*
 * Shows the signed-in user's followed-information feed as a paged list with pull-to-refresh and
 * load-more. When the first page comes back empty or unsuccessful, it switches to a no-data panel.
 * onCreateView binds the views, sets up the adapter and listeners in initView, and registers a
 * receiver. Refresh, load-more, the no-data tap and that receiver all lead to getPromotionList,
 * which posts userId, pageNum and pageSize. Its callback uses pageNum to decide whether the rows
 * replace the list (page 1) or are appended. pageNum is the shared cursor: callers set or bump it
 * before the request, and failures on later pages step it back.
 */
package com.garnetro.zhaoxianpeople.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.MyFollowListActivity;
import com.garnetro.zhaoxianpeople.adapter.InformationFollowListAdapter;
import com.garnetro.zhaoxianpeople.model.InformationModel;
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

//关注

public class Follow extends Fragment {

    /**
     * Action the receiver listens for; any broadcast with this action resets paging to page 1 and
     * reloads the list.
     */
    public static final String user_RECEIVED_FOLLOW = "com.garnetro.zhaoxianpeople.fragment.user_RECEIVED_FOLLOW";
    //记录数据集合
    private ArrayList<InformationModel> informationList = new ArrayList<>();
    //分页参数  查询第几页
    private int pageNum = 1;
    //分页参数  记录每页条数
    private int pageSize = 5;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Root view inflated from R.layout.follow with no parent, then returned as the fragment's
     * view.
     */
    View view;
    /**
     * Hosting activity, captured in onCreateView; used for the dialog, the adapter, intents,
     * broadcasts and as the request tag.
     */
    private Context context;
    //关注信息列表适配器
    private InformationFollowListAdapter mAdapter;

    @BindView(R.id.return_activity)
    ImageView returnActivity;

    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Tapping the no-data panel shows the loading dialog and starts a refresh, which runs the
     * refresh listener and so resets pageNum to 1.
     */
    @OnClick({R.id.nodata_refreshLayout})
    public void nodataRefreshLayout(){
        mMiniLoadingDialog.show();
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(true);

        // The list panel is shown again before the response arrives; onSuccess hides it once more
        // if page 1 is still empty.
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
    }

    //打开我的关注列表
    @BindView(R.id.search_follow_ps)
    TextView searchFollowPs;
    /**
     * Opens MyFollowListActivity; the button is visible only because initView turns it on.
     */
    @OnClick({R.id.search_follow_ps})
    public void followPs(){
        Intent intent = new Intent(context, MyFollowListActivity.class);
        startActivity(intent);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;

    @BindView(R.id.lin_noData)
    LinearLayout linNoData;




    /**
     * initView must run after ButterKnife.bind, because it uses the bound fields; the receiver
     * registered here is removed in onDestroy.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater  , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.follow, null);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        initView();
        registerMessageReceiver();//注册广播
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onStop(){
        super.onStop();

    }
    /**
     * Created in registerMessageReceiver and unregistered in onDestroy, so both calls refer to
     * this same instance.
     */
    private UserReceiver mUserReceiver;

    /**
     * Created in initView; shown by the no-data tap and dismissed in the request callbacks.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * The first page is fetched here only when PublicTool.user is set; otherwise the list stays
     * empty until a later refresh or broadcast finds a user.
     */
    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("加载中...");
        // In this fragment the title bar hides the back button and shows the follow-list button
        // instead.
        returnActivity.setVisibility(View.GONE);
        searchFollowPs.setVisibility(View.VISIBLE);
        titleName.setText("关注");
        //设置视图属性
        PublicTool.initRecyclerView(recyclerView);

        //为控件添加适配器并实例化
        mAdapter = new InformationFollowListAdapter(context, "", handler,true);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh restarts at page 1 and also broadcasts so another screen can update.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                getPromotionList();

                // 发送广播
                Intent intent = new Intent("com.garnetro.zhaoxianpeople.activity.user_RECEIVED_ACTION");
                // The broadcast action differs from user_RECEIVED_FOLLOW, so it does not reach
                // this fragment's own receiver and start a second load.
                intent.putExtra("type", "2");
                context.sendBroadcast(intent);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more advances the page before the request; a failed request steps it back.
                ++pageNum;
                getPromotionList();
            }
        });
        //设置点击事件
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {

            // Item taps do nothing here.
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
        if (PublicTool.user != null) {
            getPromotionList();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a response that arrives after this is dropped.
        unbinder.unbind();
    }

    /**
     * 网络请求 查询信息列表
     */
    private void getPromotionList() {
        // Without a signed-in user no request is sent, and none of the finish or dismiss calls in
        // the callbacks run.
        if (PublicTool.user != null) {
            // The request is tagged with the activity, so OkGo can cancel it by that tag.
            PostRequest<String> request = OkGo.<String>post(PublicTool.ip + "/information/getUserInformationlist").tag(context);
            request.params("userId", PublicTool.user.getId());
            // pageNum is read when the request is built, so the page asked for is whatever the
            // caller set: 1 for a refresh, the bumped value for load-more.
            request.params("pageNum", pageNum);
            request.params("pageSize", pageSize);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Once onDestroyView has cleared the bound fields, the callback returns before
                    // touching any view.
                    if (refreshLayout == null) {
                        return;
                    }
                    String body = response.body();
                    try {
                        JSONObject resultObject = new JSONObject(body);
                        if (resultObject.getBoolean("success")) {
                            // getString yields the text of the data value, which is parsed again
                            // into an object holding rows and lastpage.
                            JSONObject dataObject = new JSONObject(resultObject.getString("data"));
                            informationList.clear();
                            Gson gson = new Gson();
                            // The field is replaced by the parsed page, so informationList holds
                            // only the latest page; the adapter keeps the rows accumulated so far.
                            informationList = gson.fromJson(dataObject.getString("rows"), new TypeToken<List<InformationModel>>() {
                            }.getType());
                            // lastpage turns off further load-more for this list.
                            if (dataObject.getBoolean("lastpage")) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Page 1 answers a refresh or the first load, so its rows replace the
                            // adapter contents; any higher page is appended.
                            if (pageNum == 1) {
                                if (informationList.size() > 0) {
                                    listViewLa.setVisibility(View.VISIBLE);
                                    linNoData.setVisibility(View.GONE);

                                    mAdapter.refresh(informationList);
                                    refreshLayout.finishRefresh();
                                    //当数据重置后，可以重新触发加载更多
                                    refreshLayout.resetNoMoreData();
                                } else {
                                    // An empty first page shows the no-data view and ends the
                                    // refresh, so the next reload can start.
                                    refreshLayout.finishRefresh();
                                    linNoData.setVisibility(View.VISIBLE);
                                    listViewLa.setVisibility(View.GONE);

                                }
                            } else {
                                // With pageSize 5, page 3 appends rows 11 to 15 after the ten
                                // already shown.
                                mAdapter.loadMore(informationList);
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // A response without success shows the no-data view on page 1; on
                            // later pages it ends the load-more and steps the page back.
                            if (pageNum == 1) {
                                mAdapter.refresh(informationList);
                                refreshLayout.finishRefresh();
                                //当数据重置后，可以重新触发加载更多
                                refreshLayout.resetNoMoreData();

                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);

                            } else {
                                // For example, a failed page 3 leaves pageNum at 2, so the next
                                // load-more asks for page 3 again.
                                pageNum--;
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // While the view is bound, the loading dialog is dismissed on every path,
                        // including JSON errors and network errors, so it never stays up after a
                        // response.
                        mMiniLoadingDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mMiniLoadingDialog.dismiss();
                    }
                }

                // On a network or HTTP failure, both the refresh and the load-more animation are
                // ended, whichever one is running.
                @Override
                public void onError(Response<String> response) {
                    if (refreshLayout == null) {
                        return;
                    }
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // The page bump from load-more is undone, but pageNum never drops below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }


    //定义一个广播接收者
    public class UserReceiver extends BroadcastReceiver {

        /**
         * Resets paging and reloads without showing the loading dialog.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (user_RECEIVED_FOLLOW.equals(intent.getAction())) {

                pageNum = 1;
                getPromotionList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered with.
        getActivity().unregisterReceiver(mUserReceiver);
    }

    //注册广播
    public void registerMessageReceiver() {
        // The filter accepts only user_RECEIVED_FOLLOW, so other broadcasts reaching the activity
        // are ignored here.
        mUserReceiver = new UserReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(user_RECEIVED_FOLLOW);
        getActivity().registerReceiver(mUserReceiver, filter);
    }

    /**
     * Passed to the adapter in initView; handleMessage adds nothing to the default handling, so
     * messages sent to it have no effect here.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
