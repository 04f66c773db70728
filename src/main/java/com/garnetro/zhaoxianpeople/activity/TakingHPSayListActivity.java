/*
 * Shows a paged list of comment replies for the item whose id arrives in the launching intent,
 * with pull-to-refresh, load-more and a two-entry sort popup. A refresh resets pageNum to 1 and a
 * load-more increments it. Both then call getList, which posts pageNum, pageSize, the user and
 * item ids and a sort flag taken from the searchTypename label. A first-page reply replaces the
 * adapter's contents and switches between the list and the empty view, while later pages are
 * appended. Picking a sort entry rewrites that label and triggers autoRefresh, so loading starts
 * again at page one with the new flag.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.TakingPHSayListAdapter;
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
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUIListPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TakingHPSayListActivity extends Activity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_Iv)
    ImageView searchIv;
    @BindView(R.id.search_typename)
    TextView searchTypename;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.search_typename_view)
    LinearLayout searchTypenameView;

    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    MiniLoadingDialog mMiniLoadingDialog;
    private Context context;
    /**
     * The page being requested: 1 means a refresh that replaces the list, and anything higher
     * appends.
     */
    private int pageNum = 1;
    /**
     * Five rows are requested per page.
     */
    private int pageSize = 5;

    /**
     * Holds only the rows of the latest response; the adapter keeps the accumulated items.
     */
    private ArrayList<TakingPsHandrSayModel> userList = new ArrayList<>();
    private ArrayList<String> categoryListname = new ArrayList<>();
    private TakingPHSayListAdapter mAdapter;
    private XUIListPopup mListPopup;

    private Intent intent;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takinghpsaylistactivity);
        ButterKnife.bind(this);
        context = this;
        intent=getIntent();
        // Null if the extra is absent; it is sent as takinghandId and handed to the adapter.
        id= intent.getStringExtra("id");
        initView();
    }

    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
        searchTypenameView.setVisibility(View.VISIBLE);
        // Default label. getList reads this text to choose the sort flag, so it must match the
        // first popup entry.
        searchTypename.setText("按时间");

        titleName.setText("所有评论回复");

        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new TakingPHSayListAdapter(context, id,mMiniLoadingDialog);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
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
        // Starts the first load: this fires onRefresh, which sets pageNum to 1 and calls getList.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
        // Builds the popup here so that the two search click handlers, which use mListPopup
        // directly, find it non-null.
        showSingleChoiceDialog();

    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // Shows the list container again before refreshing; getList hides it again if page one
        // comes back empty.
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.return_activity)
    public void returnActivity(){
        finish();
    }
    private void showSingleChoiceDialog() {
        categoryListname.add("按时间");
        categoryListname.add("按热度");
        // Builds the popup at most once; categoryListname backs its adapter, so a click index i
        // maps to the label at that position.
        if (mListPopup == null) {
            XUISimpleAdapter adapter = XUISimpleAdapter.create(context, categoryListname);
            mListPopup = new XUIListPopup(context, adapter);
            mListPopup.create(DensityUtils.dp2px( 90), DensityUtils.dp2px( 100), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The chosen label is what getList tests. For example, picking index 1 puts
                    // the second label here, and the next request sends hotNum "2".
                    searchTypename.setText(categoryListname.get(i));
                    refreshLayout.autoRefresh();
                    listViewLa.setVisibility(View.VISIBLE);
                    linNoData.setVisibility(View.GONE);
                    mListPopup.dismiss();
                }
            });
            mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    private void getList() {

        PostRequest<String> postRequest = OkGo.<String>post(PublicTool.ip + "/takingpshand/getTHandSayLs").tag(context);
        postRequest.params("userId", PublicTool.user.getId());
        postRequest.params("takinghandId",id);
        postRequest.params("pageNum", pageNum);
        postRequest.params("pageSize", pageSize);
        // The first label contains the tested text and sends hotNum "1"; any other label sends
        // "2".
        if (searchTypename.getText().toString().contains("时间")) {
            postRequest.params("hotNum", "1");

        } else {
            postRequest.params("hotNum", "2");
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseData = response.body();
                try {
                    JSONObject jsonObjectdata = new JSONObject(responseData);
                    if (jsonObjectdata.getBoolean("success")) {
                        JSONObject jsonObjectdatas = new JSONObject(jsonObjectdata.getString("data"));
                        userList.clear();
                        Gson gson = new Gson();
                        // rows holds just this page; Gson builds a fresh list that replaces
                        // userList.
                        userList = gson.fromJson(jsonObjectdatas.getString("rows"), new TypeToken<List<TakingPsHandrSayModel>>() {
                        }.getType());
                        // When the server marks the last page, load-more is switched off until
                        // resetNoMoreData re-enables it.
                        if (jsonObjectdatas.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (pageNum == 1) {

                            mAdapter.refresh(userList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            // An empty first page hides the list and shows the no-data view, whose
                            // button restores the list and refreshes.
                            if (userList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended after the adapter's existing items.
                            mAdapter.loadMore(userList);
                            refreshLayout.finishLoadMore();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Steps back so the failed page is asked for again on the next load-more. For
                // example, a failure on page 3 leaves pageNum at 2, and the next load-more
                // requests 3 again; page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both are finished because the failed request may have come from either a refresh
                // or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }
    @OnClick(R.id.search_Iv)
    public void searchIv() {
        // The icon and the label open the same popup with the same settings, anchored above the
        // icon in both cases.
        mListPopup.setAnimStyle(XUIListPopup.ANIM_GROW_FROM_CENTER);// 动画从中间开始放大
        mListPopup.setPreferredDirection(XUIListPopup.DIRECTION_TOP);
        mListPopup.setHasDivider(true);
        mListPopup.setDividerHeight(3);
        mListPopup.show(searchIv);
    }
    @OnClick(R.id.search_typename)
    public void search_typename(){
        mListPopup.setAnimStyle(XUIListPopup.ANIM_GROW_FROM_CENTER);// 动画从中间开始放大
        mListPopup.setPreferredDirection(XUIListPopup.DIRECTION_TOP);
        mListPopup.setHasDivider(true);
        mListPopup.setDividerHeight(3);
        mListPopup.show(searchIv);

    }
}
