/*
 * Lets the user search areas by name and pick one, then closes, leaving the pick in a static field
 * of PublicTool chosen by the "areaType" extra. A search tap hides the empty placeholder, shows
 * the list and starts the refresh layout's auto refresh. Both the refresh listener and the
 * load-more listener call getAreaList. getAreaList posts the typed text and a level, parses the
 * JSON "data" array into AreaModel objects, fills the adapter and toggles which panel is visible.
 * The item click handler then writes PublicTool.areaModel, addressName or massgeArea depending on
 * areaType.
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
import com.garnetro.zhaoxianpeople.adapter.AreaListAdapter;
import com.garnetro.zhaoxianpeople.model.AreaModel;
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

public class CityListActivity extends Activity {
    private Context context;
    private Intent intent;
    /**
     * Launch mode read from the "areaType" extra and compared with equals in several places, so
     * the extra must be present. "0" means a level 3 query, a tip dialog and a confirm step.
     * "SearchActivity" returns only the name. Any other value returns the whole model.
     */
    private String areaType;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    /**
     * Replaced by the Gson result on every successful response rather than filled in place, so the
     * clear() before parsing only empties the old list object.
     */
    private ArrayList<AreaModel> areaModelList = new ArrayList<>();
    private AreaListAdapter mAdapter;
    /**
     * One dialog is created once and reused, shown at the start of each request and dismissed in
     * both callbacks.
     */
    MiniLoadingDialog mMiniLoadingDialog;
    @BindView(R.id.search_ed)
    EditText searchEd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylistactivity);
        // Must run before initView and every click handler, since they all use the bound view
        // fields.
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        areaType = intent.getStringExtra("areaType");
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("加载中...");
        initView();
        // The guidance tip appears only in mode "0", the village selection during registration.
        if (areaType.equals("0"))
            PublicTool.showSimpleTipDialog(context, "1、请搜索选择您所在的村，务必真实！！！\n" +
                    "2、如有疑问？请关注公众号\n" +
                    "微信搜索 “示例客服号”联系客服");
    }


    private void initView() {
        searchEd.setHint("输入县/镇,乡/村名所搜");
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new AreaListAdapter(context);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // There is no paging: refresh and load-more run the same full query for the
                // current search text.
                getAreaList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAreaList();
            }
        });
        // Starts on the placeholder until a search with non-empty text is made.
        linNoData.setVisibility(View.VISIBLE);
        listViewLa.setVisibility(View.GONE);
        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (areaType.equals("0")) {
                    // Stored before the dialog opens so its message can show the name. The
                    // negative button only dismisses, and a later tap overwrites this value.
                    PublicTool.areaModel = mAdapter.getListData().get(position);
                    new MaterialDialog.Builder(context)
                            .title("提示")
                            .content("您确定是" + PublicTool.areaModel.getName() + "的吗？确定之后不能修改切记认真选择！")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    XToast.success(context, "选择成功继续注册吧！").show();
                                    finish();
                                }
                            })
                            .cancelable(false)
                            .negativeText("重新选择")
                            .show();
                } else if (areaType.equals("SearchActivity")) {
                    PublicTool.addressName = mAdapter.getListData().get(position).getName();
                    finish();
                } else {
                    PublicTool.massgeArea = mAdapter.getListData().get(position);
                    finish();
                }

            }
        });
    }


    /**
     * Same behaviour as searchIv; empty text shows a tip instead of querying.
     */
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        if (!searchEd.getText().toString().equals("")) {
            linNoData.setVisibility(View.GONE);
            listViewLa.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        } else {
            PublicTool.showSimpleTipDialog(context, "输入县/镇,乡/村名所搜");
        }
    }


    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    @OnClick(R.id.search_tv)
    public void searchIv() {
        if (!searchEd.getText().toString().equals("")) {
            linNoData.setVisibility(View.GONE);
            listViewLa.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        } else {
            PublicTool.showSimpleTipDialog(context, "输入县/镇,乡/村名所搜");
        }

    }

    private void getAreaList() {
        mMiniLoadingDialog.show();
        // Tagged with the activity context, so requests can be cancelled by that tag.
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip + "/area/getAreaList").tag(context);
        request.params("name", searchEd.getText().toString());
        // Mode "0" asks the server for level 3 areas; every other mode sends level 0.
        if (areaType.equals("0")) {
            request.params("level", "3");
        } else {
            request.params("level", "0");
        }
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // The loading dialog is closed and the refresh or load-more ended; lists and panels
                // keep their previous state.
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                // Every response ends load-more with no more data, because one response always
                // holds the whole result.
                refreshLayout.finishLoadMoreWithNoMoreData();
                String result = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // When "success" is false, only the dialog and the refresh end. A malformed
                    // body is caught below and only logged.
                    if (jsonObject.getBoolean("success")) {
                        areaModelList.clear();
                        Gson gson = new Gson();
                        areaModelList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<AreaModel>>() {
                        }.getType());
                        mAdapter.refresh(areaModelList);
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                        // For example, "data" of "[]" yields an empty list, so the placeholder is
                        // shown again and the list is hidden.
                        if (areaModelList.size() > 0) {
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
        });

    }

}
