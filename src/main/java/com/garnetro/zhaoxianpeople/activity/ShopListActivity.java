/*
 * Shows a paged, searchable list of shops, optionally sorted by the device's position. onCreate
 * puts the search text from the "text" extra into the search box and starts a one-shot location
 * request. It then sets up the list with its refresh and load-more listeners. Every refresh or
 * load-more calls getShopList, which posts the current box text, the page number and, once a fix
 * exists, the coordinates. The response then either replaces the list (page 1) or appends to it. A
 * successful location fix stores latLng and starts a refresh, so the first location-aware page
 * loads without user input. Tapping a shop opens a dialog whose positive button calls that shop's
 * phone number; while PublicTool.shopListChoice is "1" (ShopRecommendActivity) the tap hands the
 * shop back through PublicTool.shopListChoiceM instead. The "isShopType" extra ("1" 门市, "2" 公司,
 * "3" 地摊) limits the list to one kind of shop.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.ShopListAdapter;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopListActivity extends Activity {
    private Context context;
    private Intent intent;
    private ShopListAdapter mAdapter;  //商店列表 适配器
    /**
     * 1-based page counter shared by the listeners and the response handler: refresh sets it to 1,
     * load-more increments it before the request, and the response branches on it.
     */
    private int pageNum = 1;  //请求页数
    /**
     * Sent as pageSize with every request; it does not change at runtime.
     */
    private int pageSize = 10; //加载条数
    /**
     * Holds only the most recently received page, because each response replaces it rather than
     * adding to it.
     */
    private ArrayList<ShopModel> shopList = new ArrayList<>();  //商店 列表数组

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
     * Initial search text from the "text" extra, shown in the box once; requests read the box
     * itself, so later edits take effect.
     */
    private String searchtx = "";
    private String isShopType = "";  //店铺类型 门市/公司/地摊，为空时不限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoplistactivity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        searchtx = intent.getStringExtra("text");
        if ("1".equals(intent.getStringExtra("isShopType"))) {
            isShopType = "门市";
        } else if ("2".equals(intent.getStringExtra("isShopType"))) {
            isShopType = "公司";
        } else if ("3".equals(intent.getStringExtra("isShopType"))) {
            isShopType = "地摊";
        }
        if (!isShopType.equals("")) {
            ((TextView) findViewById(R.id.title_name)).setText(isShopType);
        } else if (PublicTool.shopListChoice.equals("1")) {
            ((TextView) findViewById(R.id.title_name)).setText("选择店铺");
        }
        // The location callback calls refreshLayout.autoRefresh, which depends on the refresh
        // listener that initView installs.
        showLocation();
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        searchEd.setText(searchtx);
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new ShopListAdapter(context, "");
        recyclerView.setAdapter(mAdapter);
        // With auto load-more on, scrolling near the end fires onLoadMore without a pull gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response take the replace branch and recompute the
                // empty-state views.
                pageNum = 1;
                getShopList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the page sent is the next one. For example,
                // after pages 1 and 2 have loaded, this sends 3.
                pageNum++;
                getShopList();
            }
        });

        mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (PublicTool.shopListChoice.equals("1")) {
                    PublicTool.shopListChoiceM = mAdapter.getListData().get(position);
                    finish();
                    return;
                }
                // The positive button places a call to the tapped shop; the negative button only
                // closes the dialog.
                new MaterialDialog.Builder(context)
                        .iconRes(R.mipmap.shop_monny_table)
                        .title("价格表")
                        .content("")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // The phone number is looked up in the adapter's data by the
                                // captured position when the button is pressed.
                                intent.setData(Uri.parse("tel:" + mAdapter.getListData().get(position).getShopPhone()));
                                startActivity(intent);
                            }
                        })
                        .positiveText("打电话")
                        .negativeText("知道了")
                        .show();
            }
        });
        // Without a location fix (none, or no permission) nothing else would load the first page.
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        // autoRefresh triggers onRefresh, so this reloads page 1 with the current search text.
        refreshLayout.autoRefresh();
    }


    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }


    @OnClick(R.id.search_tv)
    public void searchIv() {
        // Restarts from page 1 with whatever is now in the box. The list view is made visible
        // here, and the response then decides whether the no-data view returns.
        refreshLayout.autoRefresh();
        linNoData.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
    }


    /**
     * 获取商店列表
     */
    private void getShopList() {
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/shop/getShoplist")
                .tag(context);
        // The same text is sent as both shopName and commodity, so a single query covers both
        // fields.
        postRequest.params("shopName", searchEd.getText().toString());
        postRequest.params("commodity", searchEd.getText().toString());
        postRequest.params("pageNum", pageNum);
        postRequest.params("pageSize", pageSize);
        if (!isShopType.equals("")) {
            postRequest.params("isShopType", isShopType);
        }

        // Coordinates are sent only after a successful fix; until then, requests carry no
        // position.
        if(latLng != null){
            postRequest.params("latitude", "" + latLng.latitude);
            postRequest.params("longitude", "" + latLng.longitude);
        }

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
                        // The server's time decides the adapter's top marks, as in ShopRecommendListActivity.
                        PublicTool.shopListTime = jsonObject.getString("nowTime");
                        // The data field is read as a string and parsed as a second JSON object
                        // holding rows and lastpage.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        shopList.clear();
                        Gson gson = new Gson();
                        // Gson builds a new list from the rows array, and this list replaces the
                        // field.
                        shopList = gson.fromJson(dataObject.getString("rows"), new TypeToken<List<ShopModel>>() {
                        }.getType());

                        // On page 1 the resetNoMoreData call below runs after this, so the
                        // no-more-data state set here only persists for pages after the first.
                        if (dataObject.getBoolean("lastpage")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        // Page 1 replaces the adapter contents and stops the pull indicator. Any
                        // later page, e.g. page 3, is handed to loadMore and stops the load-more
                        // indicator.
                        if (pageNum == 1) {
                            mAdapter.refresh(shopList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();

                            // An empty first page shows the no-data view and hides the list.
                            if (shopList.size() > 0) {
                                listViewLa.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);
                            } else {
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        } else {
                            mAdapter.loadMore(shopList);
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
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (pageNum > 1) {
                        pageNum--;
                    }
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublicTool.shopListTime = "";
    }


    /************************* 定位*********************************/

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    LatLng latLng = null;

    /**
     * Receives the single location result; error code 0 marks a usable fix, and other results are
     * ignored.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    latLng = new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude());
                    // Starts the first request that includes the new coordinates.
                    refreshLayout.autoRefresh();
                }
            }
        }
    };

    /**
     * Configures one high-accuracy fix with the cache disabled and address data requested, then
     * starts it. The result arrives in mAMapLocationListener.
     */
    private void showLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setNeedAddress(true);
        // The timeout is in milliseconds, so 20000 allows the location request 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

}
