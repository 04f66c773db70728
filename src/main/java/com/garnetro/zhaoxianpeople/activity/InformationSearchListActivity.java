/*
 * Shows a paged list of information items for a search text, reloading from page one on
 * pull-to-refresh, on the search button, on the no-data retry and on toggling the location filter,
 * and appending a page on load-more. onCreate reads the text, type and gohome extras, and initView
 * sets up the list and starts an automatic refresh that calls getPromotionList. getPromotionList
 * posts the current search box text, the type and pageNum, and its callback either replaces the
 * adapter rows (page one) or appends them, switching between the list and the empty view. A
 * non-empty gohome extra hides the location toggle and makes both back and the return button open
 * HomeActivity before finishing.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.InformationListAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationSearchListActivity extends Activity {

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
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.screen)
    LinearLayout screen;

    private Context context;
    private InformationListAdapter mAdapter;
    /**
     * 1-based page to request; set to 1 on refresh, incremented before load-more and decremented
     * again if that request fails, so it tracks the last page actually loaded.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request; the server's lastpage flag, not this size, decides when
     * load-more stops.
     */
    private int pageSize = 5;
    /**
     * Holds only the rows of the latest response, because each success replaces it with a new
     * Gson-parsed list; it is not the full adapter contents.
     */
    private ArrayList<InformationModel> informationList = new ArrayList<>();
    private Intent intent;
    private String type;
    /**
     * Only assigned here, so getPromotionList never adds a userId parameter and the adapter
     * receives an empty id.
     */
    private String userId = "";
    /**
     * Initial query from the text extra; it only prefills the box, and every request reads the box
     * itself.
     */
    private String searchtx ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotionsearchlistactivity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        searchtx = intent.getStringExtra("text");
        type = intent.getStringExtra("type");
        initView();
        // Null and empty gohome both keep the location toggle visible; any other value hides it.
        if (intent.getStringExtra("gohome")!=null && !intent.getStringExtra("gohome").equals("")){
            screen.setVisibility(View.GONE);
        }

    }

    /**
     * Passed to the adapter; messages it gets are handled only by the default Handler behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initView() {
        searchEd.setText(searchtx);
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new InformationListAdapter(context, userId, handler, true);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page one so the success callback replaces the list instead
                // of appending.
                pageNum = 1;
                getPromotionList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onError rolls it back if this page fails.
                pageNum++;
                getPromotionList();
            }
        });

        // Fires the refresh listener set above, which loads page one.
        refreshLayout.autoRefresh();
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
    }

    /**
     * Toggled by screen(); when true, requests send the device position from MyApplication instead
     * of the coordinates stored in PublicTool.
     */
    private boolean isLocation = false;

    @OnClick(R.id.screen)
    public void screen() {
        // Without a device position the filter cannot be turned on, so only a tip is shown and the
        // state and list stay as they were.
        if (MyApplication.getLatLng() == null) {
            PublicTool.showSimpleTipDialog(context, "定位失败请到：我的模块->设置-->点击位置信息;找到赵县通,点击并设置为允许");
        } else {
            if (isLocation) {
                isLocation = false;
                GlideApp.with(context).load(R.mipmap.information_locat_icon_flase)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(locationIv);
            } else {
                isLocation = true;
                GlideApp.with(context).load(R.mipmap.information_locat_icon_ture)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(locationIv);
            }
            // Reloads from page one so the list matches the new filter state.
            refreshLayout.autoRefresh();
        }
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        refreshLayout.autoRefresh();
        // The list is shown before results arrive; the success callback hides it again if page one
        // comes back empty.
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }


    @OnClick(R.id.return_activity)
    public void returnActivity() {
        if (intent.getStringExtra("gohome")!=null && !intent.getStringExtra("gohome").equals("")){
            Intent intent=new Intent(context, HomeActivity.class);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }

    @OnClick(R.id.search_tv)
    public void searchIv() {
        // getPromotionList reads searchEd at request time, so an edited query takes effect on this
        // reload.
        refreshLayout.autoRefresh();
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }

    private void getPromotionList() {
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/information/getInformationlist").tag(context);
        if (!userId.equals("")) {
            request.params("userId", userId);
        }
        // Sends the device position when the filter is on and PublicTool's stored coordinates
        // otherwise; the isLocation value sent is the same either way.
        if (isLocation) {
            request.params("isLocation", "");
            request.params("latitude", "" + MyApplication.getLatLng().latitude);
            request.params("longitude", "" + MyApplication.getLatLng().longitude);
        } else {
            request.params("isLocation", "");
            request.params("latitude", "" + PublicTool.latitude);
            request.params("longitude", "" + PublicTool.longitude);
        }
        request.params("type", type);
        request.params("typeNet", type);
        request.params("categoryId", -1);
        request.params("content", searchEd.getText().toString());
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        // The address fields are added only when PublicTool.addressName differs from the literal
        // compared here; for that name they are left out.
        if (!PublicTool.addressName.equals("赵县")) {
            request.params("detailedAddress", PublicTool.addressName);
            request.params("mapMsg", PublicTool.addressName);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    if (jsonObject.getBoolean("success")) {
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        informationList.clear();
                        Gson gson = new Gson();
                        informationList = gson.fromJson(json.getString("rows"), new TypeToken<List<InformationModel>>() {
                        }.getType());
                        // lastpage closes load-more; for a page-one response resetNoMoreData below
                        // runs afterwards and reopens it.
                        if (json.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page one replaces the adapter contents and chooses between the list and
                        // the empty view; later pages are appended with loadMore.
                        if (pageNum == 1) {
                            mAdapter.refresh(informationList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            if (informationList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(informationList);
                            refreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page: a failure on page 3 sets pageNum back to 2, and the retry requests 3
                // again. Page one is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both indicators are finished because the failed request may have come from
                // either a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same gohome rule as returnActivity; the method returns true for every
        // key code, so other keys are also reported as handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (intent.getStringExtra("gohome")!=null && !intent.getStringExtra("gohome").equals("")){
                    Intent intent=new Intent(context, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
                break;
        }
        return true;
    }

}
