/*
 * Lists users page by page from /user/getUserList and lets an operator act on one of them through
 * /user/updateUser. With userType "0" the action resets the user's password, and with "1" it marks
 * the user's phone as verified. The SmartRefreshLayout drives the list: a pull or autoRefresh
 * resets pageNum to 1 and replaces the adapter data, while a load-more increments pageNum and
 * appends. Tapping a row stores its position in listItem and asks for confirmation; the dialog's
 * yes button posts to handler, which calls releaseData for that stored row. Mode "0" opens on the
 * empty panel and loads nothing until a search, while mode "1" loads at once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetUserListActivity extends Activity {
    private Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    @BindView(R.id.search_ed)
    EditText searchEd;

    /**
     * Shared by every update request; its message is set once in onCreate.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    private ShopUserListAdapter mAdapter;
    /**
     * One-based page index; after a failed load-more it is rolled back so the same page is
     * requested again.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Holds only the rows of the latest response and is replaced on each parse.
     */
    private ArrayList<UserModel> userList = new ArrayList<UserModel>();
    /**
     * Adapter position of the row last tapped, read later by releaseData; it is -1 until a row is
     * tapped.
     */
    private int listItem = -1;
    private Intent intent;
    /**
     * Read from the launching intent's userType extra. It chooses the dialog text, the update
     * field and whether the list loads on open, and it is also sent as a query filter.
     */
    private String userType;

    /**
     * Runs releaseData from a message, so the confirmation callback only has to post an empty
     * message.
     */
    private Handler handler = new Handler() {// 确认对话框点“是”后提交修改
        //处理消息的方法
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            releaseData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetuserlistactivity);
        ButterKnife.bind(this);
        context = this;
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(ResetUserListActivity.this);
        mMiniLoadingDialog.updateMessage("提交中...");
        intent=getIntent();
        userType=intent.getStringExtra("userType");

        initView();
    }

    private void initView() {
        searchEd.setHint("请输入用户名称");
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new ShopUserListAdapter(context);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setEnableAutoLoadMore(true);
        //刷新界面
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so the page-1 branch of getList replaces
                // the list.
                pageNum = 1;
                getList();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getList undoes this if the page
                // fails.
                pageNum++;
                getList();
            }
        });

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                listItem = position;
                // Only userTypes "0" and "1" show a dialog; with any other value a tap just
                // records the position.
                if (userType.equals("0")){
                    showSimpleConfirmDialog(context, "确认要重置" + mAdapter.getListData().get(position).getUserName() + "的密码吗?");
                }else if (userType.equals("1")){
                    showSimpleConfirmDialog(context, "确认要验证通过" + mAdapter.getListData().get(position).getUserName() + "的手机号吗?");
                }

            }
        });

        // In reset mode the list starts hidden and empty until the search button is used; in
        // verify mode autoRefresh triggers the first page load.
        if (userType.equals("0")){
            linNoData.setVisibility(View.VISIBLE);
            listViewLa.setVisibility(View.GONE);
        }else if (userType.equals("1")){
            refreshLayout.autoRefresh();
        }

    }

    /**
     * 确认对话框
     */
    public void showSimpleConfirmDialog(Context context, String message) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("是")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The yes button posts to handler, while the negative button only closes
                        // the dialog.
                        handler.sendEmptyMessage(0);
                    }
                })
                .negativeText("否")
                .show();
    }

    private void releaseData() {
        mMiniLoadingDialog.show();
        // The request field depends on the mode: for "0" it is a fixed default password passed
        // through PublicTool.ThreeMD5, and for "1" it is phoneVerification "1". The id of the row
        // at listItem is added in both cases.
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/user/updateUser").tag(context);
        if (userType.equals("0")){
            postRequest.params("password", PublicTool.ThreeMD5("111111"));
        }else if (userType.equals("1")){
            postRequest.params("phoneVerification","1");
        }
        postRequest.params("id", mAdapter.getListData().get(listItem).getId())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        XToast.error(context, "操作失败").show();
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        mMiniLoadingDialog.dismiss();

                        String jsonString = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Success and refusal both show the server's msg as a toast; a body
                            // that is not JSON is only logged.
                            if (jsonObject.getBoolean("success")) {
                                XToast.success(context, jsonObject.getString("msg")).show();

                            } else {
                                XToast.error(context, jsonObject.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * nodata刷新
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout(){
        // Reloads from page 1 through the refresh listener.
        refreshLayout.autoRefresh();
    }

    /**
     * 页面返回
     */
    @OnClick(R.id.return_activity)
    public void returnActivity(){
        finish();
    }

    /**
     * 查询按钮
     */
    @OnClick(R.id.search_tv)
    public void searchIv(){
           // The refresh listener reloads page 1 with the search text; getList switches the panels
           // shown here again once the result arrives.
           refreshLayout.autoRefresh();
            linNoData.setVisibility(View.GONE);
            listViewLa.setVisibility(View.VISIBLE);

    }

    private void getList() {
        PostRequest postRequest = OkGo.post(PublicTool.ip + "/user/getUserList").tag(context);

            // The search text is sent as typed, so an empty box sends an empty userName.
            postRequest.params("userName", searchEd.getText().toString());
        postRequest
                .params("userType", userType)
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonString = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject.getBoolean("success")) {
                                // The data field holds an object string with a rows array of users
                                // and a lastpage flag.
                                JSONObject jsonObject2 =new JSONObject(jsonObject.getString("data"));
                                userList.clear();
                                Gson gson=new Gson();
                                userList=gson.fromJson(jsonObject2.getString("rows"),new TypeToken<List<UserModel>>(){}.getType());
                                // A true lastpage disables further load-more.
                                if (jsonObject2.getBoolean("lastpage")) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                // Page 1 replaces the adapter data and picks the list or the empty
                                // panel by row count, while later pages append. For example, a
                                // first page of 0 rows shows the empty panel.
                                if (pageNum == 1) {
                                    mAdapter.refresh(userList);//刷新数据
                                    refreshLayout.finishRefresh();
                                    refreshLayout.resetNoMoreData();
                                    if (userList.size()>0) {
                                        listViewLa.setVisibility(View.VISIBLE);
                                        linNoData.setVisibility(View.GONE);
                                    }else {
                                        linNoData.setVisibility(View.VISIBLE);
                                        listViewLa.setVisibility(View.GONE);
                                    }

                                } else {
                                    mAdapter.loadMore(userList);
                                    refreshLayout.finishLoadMore();
                                }

                            } else {
                                XToast.error(context, jsonObject.getString("msg")).show();
                                // A refused, failed or unparsable page stops both indicators and
                                // steps pageNum back, never below 1. For example, a failed page 3
                                // leaves pageNum at 2, so the next load-more asks for page 3
                                // again.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if (pageNum > 1) {
                                    pageNum--;
                                }
                            }

                        } catch (JSONException e) {
                            // An unparsable body gets the same recovery as a refused reply.
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors get the same recovery as well.
                        XToast.error(context, "查询失败").show();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }
}
