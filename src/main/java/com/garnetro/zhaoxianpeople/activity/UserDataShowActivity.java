/*
 * Shows another user's profile: the avatar and name come from the launching Intent, and there are
 * three switchable lists (information posts, picture sets and the user's shop), each with its own
 * SmartRefreshLayout and RecyclerView. A follow toggle appears when someone is logged in. Each
 * loader posts to the server and reads a JSON envelope with a "success" flag, then either replaces
 * or appends the adapter's rows. The three tabs share one no-data panel, and showtvItem records
 * the active tab so the no-data button reloads the right list. Follow state is kept in
 * followModel, which getfollow and addfollow fill and delFollow reads.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.InformationUserDataListAdapter;
import com.garnetro.zhaoxianpeople.adapter.ShopListAdapter;
import com.garnetro.zhaoxianpeople.model.FollowModel;
import com.garnetro.zhaoxianpeople.model.InformationModel;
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the Intent extras "userId", "userImg" and "userName" for the profile being shown.
 */
public class UserDataShowActivity extends Activity{
    /**
     * Container of the information tab; shown or hidden as a whole when tabs switch or a first
     * page comes back empty.
     */
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    /**
     * Container of the shop tab; the single "s" suffix belongs to the shop list, not to pictures.
     */
    @BindView(R.id.list_view_las)
    LinearLayout listViewLas;
    /**
     * Container of the picture tab; the "ss" suffix belongs to the picture list.
     */
    @BindView(R.id.list_view_lass)
    LinearLayout listViewLass;
    /**
     * Tapping this calls nodataRefreshLayout, which reloads whichever tab showtvItem names.
     */
    @BindView(R.id.nodata_refreshLayout)
    TextView nodataRefreshLayout;
    /**
     * One no-data panel shared by all three tabs; every loader and tab handler sets its
     * visibility.
     */
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.userdatashowivs)
    RadiusImageView userdatashowivs;//头像
    @BindView(R.id.tv_user_name)
    TextView tvUserName;//用户名
    @BindView(R.id.tv_user_follow)
    TextView tvUserFollow;//关注
    @BindView(R.id.userdatashowtv_1)
    TextView userdatashowtv1;//资讯
    @BindView(R.id.userdatashowtv_2)
    TextView userdatashowtv2;//图集
    @BindView(R.id.userdatashowtv_3)
    TextView userdatashowtv3;//商家
    /**
     * Drives the information list: pull to refresh and load more, both paged by pageNum.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Drives the shop list; it only has a refresh listener, so there is no load-more paging.
     */
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayouts;
    /**
     * Drives the picture list, paged by pageNum1.
     */
    @BindView(R.id.refreshLayoutss)
    SmartRefreshLayout refreshLayoutss;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViews)
    RecyclerView recyclerViews;
    @BindView(R.id.recyclerViewss)
    RecyclerView recyclerViewss;
    private Context context;
    private Intent intent;
    /**
     * Holds only the most recent page returned by the server, because each response reassigns it;
     * the adapter keeps the rows already loaded.
     */
    private ArrayList<InformationModel> informationList = new ArrayList<>();
    /**
     * Same single-page buffer as informationList, for the picture list.
     */
    private ArrayList<InformationModel> informationList1 = new ArrayList<>();
    private InformationUserDataListAdapter miAdapter;//资讯
    private InformationUserDataListAdapter miAdapter1;//图集
    private ShopListAdapter msAdapter;//商家列表
    private ArrayList<ShopModel> shopList = new ArrayList<>();
    /**
     * Page numbers start at 1. The value is raised before a load-more request and lowered again if
     * the request fails, so a retry asks for the same page. For example, if page 3 fails, the
     * value goes back to 2 and the next load-more asks for 3 again.
     */
    private int pageNum = 1;//资讯页数
    /**
     * Rows requested per page for the information list.
     */
    private int pageSize = 5;
    private int pageNum1 = 1;//图集页数
    private int pageSize1 = 5;
    /**
     * Id of the profile owner. It is sent as "userId" for the list and shop queries, and as
     * "followUserId" in the follow calls.
     */
    private String userId;
    /**
     * "1" means the information tab, "2" the picture tab, and any other value the shop tab; the
     * three tab handlers set it.
     */
    String showtvItem = "1";// 按钮操作
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usershowactivity);
        // Must run before anything that touches the bound view fields, and every line below does.
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        // Read before the list setup, because the refresh that informationView starts sends this
        // id.
        userId = intent.getStringExtra("userId");
        // 头像
        GlideApp.with(context)
                .load(intent.getStringExtra("userImg"))
                .dontAnimate()
                .into(userdatashowivs);
        tvUserName.setText(intent.getStringExtra("userName"));//昵称
        informationView();//资讯列表
        informationView1();//图集列表
        // getfollow and the follow button's handlers dereference PublicTool.user, so the button is
        // only made visible when a user is present.
        if (PublicTool.user != null){//用户登录后
            getfollow();//关注信息
            tvUserFollow.setVisibility(View.VISIBLE);
        }
        // Unlike the information list, neither the picture list nor the shop list is refreshed
        // here; they first load when their tab is opened.
        shopView();//商家列表
    }

    // 资讯列表 资讯分享 投诉 列表
    private void informationView(){
        PublicTool.initRecyclerView(recyclerView);
        miAdapter = new InformationUserDataListAdapter(context);
        recyclerView.setAdapter(miAdapter);
        refreshLayout.setEnableAutoLoadMore(true);// 允许加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler take the replace branch instead
                // of appending.
                pageNum = 1;
                getPromotionList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Goes up before the request so getPromotionList sends the next page number.
                pageNum += 1;
                //上拉加载动作
                getPromotionList();
            }
        });
        // Fires the onRefresh listener above, so the information tab loads as soon as the screen
        // opens.
        refreshLayout.autoRefresh();
        // Tapping an information row does nothing.
        miAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    // 图集 资讯分享 投诉 列表
    private void informationView1(){
        // Set up like informationView but without autoRefresh; the first load comes from
        // userdatashowtv_2 or the no-data button.
        PublicTool.initRecyclerView(recyclerViewss);
        miAdapter1 = new InformationUserDataListAdapter(context);
        recyclerViewss.setAdapter(miAdapter1);
        refreshLayoutss.setEnableAutoLoadMore(true);// 允许加载更多
        refreshLayoutss.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 1 so getPromotionList1 replaces the picture adapter's rows.
                pageNum1 = 1;
                getPromotionList1();
            }
        });
        refreshLayoutss.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum1 += 1;
                //上拉加载动作
                getPromotionList1();
            }
        });
        // Tapping a picture row does nothing.
        miAdapter1.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Fetches one page of the owner's information posts, using pageNum, and feeds it to miAdapter.
     */
    private void getPromotionList() {//资讯
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/information/getInformationlist").tag(context);
        request.params("userId", userId);
        request.params("type", "0");// 0资讯  1 图集  2视频
        request.params("typeNet","3"); // 3 资讯分享   投诉  维权
        request.params("categoryId","-1");
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject obj = new JSONObject(data);
                    // The envelope must hold a boolean "success" and, inside "data", a JSON string
                    // with "rows" and "lastpage". If a key is missing, a JSONException is thrown
                    // and the catch branch runs instead.
                    if (obj.getBoolean("success")) {
                        JSONObject jsonObject = new JSONObject(obj.getString("data"));
                        informationList.clear();
                        Gson gson = new Gson();
                        // Gson builds a new list, so the field now points at this page's rows
                        // only.
                        informationList = gson.fromJson(jsonObject.getString("rows"),
                                new TypeToken<List<InformationModel>>() {}.getType());
                        // On the last page, load-more is switched off so the user cannot page past
                        // the end.
                        if(jsonObject.getBoolean("lastpage")){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Page 1 comes from a refresh and replaces the adapter contents; a higher
                        // page comes from load-more and is appended. For example, a refresh sends
                        // 1 and calls refresh(), while the next pull-up sends 2 and calls
                        // loadMore().
                        if(pageNum == 1){
                            miAdapter.refresh(informationList);
                            refreshLayout.finishRefresh();
                            // Clears any no-more-data state left from earlier paging so a fresh
                            // list can page again.
                            refreshLayout.resetNoMoreData();
                            // An empty first page swaps the list container for the shared no-data
                            // panel.
                            if (informationList.size() > 0){
                                listViewLa.setVisibility(View.VISIBLE);//有数据
                                linNoData.setVisibility(View.GONE);
                            }else{
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLa.setVisibility(View.GONE);
                            }
                        }else{
                            miAdapter.loadMore(informationList);
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // Both indicators are finished because this request may have come from
                        // either a refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore so the page is requested again next
                        // time; the guard keeps the value at 1 or more.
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
    /**
     * Mirrors getPromotionList for the picture list, using pageNum1, pageSize1, miAdapter1,
     * refreshLayoutss and listViewLass.
     */
    private void getPromotionList1() {//图集
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/information/getInformationlist").tag(context);
        request.params("userId", userId);
        // Per the key on the information query, type "1" selects picture sets.
        request.params("type", "1");
        request.params("typeNet","4"); // 4 图集投稿
        request.params("categoryId","-1");
        request.params("pageNum", pageNum1);
        request.params("pageSize", pageSize1);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.getBoolean("success")) {
                        JSONObject jsonObject = new JSONObject(obj.getString("data"));
                        informationList1.clear();
                        Gson gson = new Gson();
                        informationList1 = gson.fromJson(jsonObject.getString("rows"),
                                new TypeToken<List<InformationModel>>() {}.getType());
                        if(jsonObject.getBoolean("lastpage")){
                            refreshLayoutss.finishLoadMoreWithNoMoreData();
                        }
                        if(pageNum1 == 1){
                            miAdapter1.refresh(informationList1);
                            refreshLayoutss.finishRefresh();
                            refreshLayoutss.resetNoMoreData();
                            if (informationList1.size() > 0){
                                listViewLass.setVisibility(View.VISIBLE);//有数据
                                linNoData.setVisibility(View.GONE);
                            }else{
                                linNoData.setVisibility(View.VISIBLE);
                                listViewLass.setVisibility(View.GONE);
                            }
                        }else{
                            miAdapter1.loadMore(informationList1);
                            refreshLayoutss.finishLoadMore();
                        }
                    } else {
                        refreshLayoutss.finishRefresh();
                        refreshLayoutss.finishLoadMore();
                        if (pageNum1 > 1) {
                            pageNum1--;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayoutss.finishRefresh();
                    refreshLayoutss.finishLoadMore();
                    if (pageNum1 > 1) {
                        pageNum1--;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                refreshLayoutss.finishRefresh();
                refreshLayoutss.finishLoadMore();
                if (pageNum1 > 1) {
                    pageNum1--;
                }
            }
        });
    }

    // 商家列表
    private void shopView(){
        PublicTool.initRecyclerView(recyclerViews);
        // The second argument is passed as an empty string.
        msAdapter = new ShopListAdapter(context,"");
        recyclerViews.setAdapter(msAdapter);
        refreshLayouts.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // There is no paging here; every refresh reloads the owner's shop.
                getShopList();
            }
        });
        msAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the goods list for the tapped shop. Its id and VIP flag are passed on, and
                // listType "0" marks it as a shop listing.
                Intent intent = new Intent(context,CommodityListActivity.class);
                // The position indexes the adapter's own list, which holds at most one shop.
                intent.putExtra("shopId",msAdapter.getListData().get(position).getId());
                intent.putExtra("isVip",msAdapter.getListData().get(position).getIsVip());
                intent.putExtra("listType", "0"); //0 商家   1 我的商品
                startActivity(intent);
            }
        });
    }

    // 商家列表
    private void getShopList() {
        // Asks for the shop owned by userId. The "data" field is a single shop object, not a list.
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/shop/getMyShop").tag(context);
        request.params("userId", userId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.getBoolean("success")) {
                        Gson gson = new Gson();
                        ShopModel shopModel = gson.fromJson(obj.getString("data"), new TypeToken<ShopModel>() {}.getType());
                        shopList.clear();
                        // A returned shop without an id counts as no shop. The list then stays
                        // empty and the no-data panel is shown.
                        if (shopModel.getId() != null){//有商家信息
                            shopList.add(shopModel);
                        }
                        // Called even when the list is empty, so a shop that disappears since the
                        // last refresh is cleared from view.
                        msAdapter.refresh(shopList);
                        refreshLayouts.finishRefresh();
                        refreshLayouts.resetNoMoreData();
                        if (shopList.size() > 0){
                            listViewLas.setVisibility(View.VISIBLE);//有数据
                            linNoData.setVisibility(View.GONE);
                        }else{
                            linNoData.setVisibility(View.VISIBLE);
                            listViewLas.setVisibility(View.GONE);
                        }
                    } else {
                        refreshLayouts.finishRefresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshLayouts.finishRefresh();
                }
            }

            @Override
            public void onError(Response<String> response) {
                refreshLayouts.finishRefresh();
            }
        });
    }

    // 关注
    @OnClick(R.id.tv_user_follow)
    public void tv_user_follow(){
        // The button's text serves as the follow state. "关注" means not yet following, so a tap
        // adds a follow; any other text means a follow record exists, and a tap deletes it using
        // followModel.
        if (tvUserFollow.getText().toString().equals("关注")){
            addfollow();
        }else {
            delFollow();
        }
    }
    // 资讯分享 按钮
    @OnClick(R.id.userdatashowtv_1)
    public void userdatashowtv_1(){
        // Each tab handler shows only its own container, hides the shared no-data panel, records
        // the tab in showtvItem and highlights its own label.
        listViewLass.setVisibility(View.GONE);
        listViewLas.setVisibility(View.GONE);
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
        showtvItem = "1";
        userdatashowtv1.setTextColor(Color.parseColor("#85BBA9"));
        userdatashowtv2.setTextColor(Color.parseColor("#717171"));
        userdatashowtv3.setTextColor(Color.parseColor("#717171"));
        // Loads only when the adapter is empty. Switching back keeps the pages already loaded,
        // while a tab whose earlier load came back empty or failed is fetched again.
        if (miAdapter.getListData().size() == 0){
            refreshLayout.autoRefresh();
        }
    }
    // 图集
    @OnClick(R.id.userdatashowtv_2)
    public void userdatashowtv_2(){
        listViewLass.setVisibility(View.VISIBLE);
        listViewLas.setVisibility(View.GONE);
        listViewLa.setVisibility(View.GONE);
        linNoData.setVisibility(View.GONE);
        showtvItem = "2";
        userdatashowtv1.setTextColor(Color.parseColor("#717171"));
        userdatashowtv2.setTextColor(Color.parseColor("#85BBA9"));
        userdatashowtv3.setTextColor(Color.parseColor("#717171"));
        // The first visit to the picture tab triggers its initial load here.
        if (miAdapter1.getListData().size() == 0){
            refreshLayoutss.autoRefresh();
        }
    }
    // 商家
    @OnClick(R.id.userdatashowtv_3)
    public void userdatashowtv_3(){
        listViewLass.setVisibility(View.GONE);
        listViewLas.setVisibility(View.VISIBLE);
        listViewLa.setVisibility(View.GONE);
        linNoData.setVisibility(View.GONE);
        showtvItem = "3";
        userdatashowtv1.setTextColor(Color.parseColor("#717171"));
        userdatashowtv2.setTextColor(Color.parseColor("#717171"));
        userdatashowtv3.setTextColor(Color.parseColor("#85BBA9"));
        // The first visit to the shop tab triggers its initial load here.
        if (msAdapter.getListData().size() == 0){
            refreshLayouts.autoRefresh();
        }
    }
    // 返回
    @OnClick(R.id.return_activity)
    public void returnActivity(){
        finish();
    }
    /* 没有数据 刷新*/
    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout(){
        // Re-shows the active tab's container before refreshing. Its loader hides it again if the
        // reload still returns nothing.
        if (showtvItem.equals("1")){
            listViewLa.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        } else if (showtvItem.equals("2")){
            listViewLass.setVisibility(View.VISIBLE);
            refreshLayoutss.autoRefresh();
        } else {
            listViewLas.setVisibility(View.VISIBLE);
            refreshLayouts.autoRefresh();
        }
        linNoData.setVisibility(View.GONE);
    }
    /*
    加关注流程：
1、根据个人信息获取关注信息（必须显示的两项是 UserID 、UserImg）
2、判断当前是否有关注
3、如无关注可以添加关注（提交 登录用户userID 和被关注用户userId）
4、如已关注按钮改为取消关注可以取消关注(需要的是关注记录ID)
* */
    /*判断是否关注*/
    FollowModel followModel;
    /**
     * Asks whether the logged-in user already follows the profile owner. The returned FollowModel
     * carries the follow record's id, or no id when there is no follow.
     */
    private void getfollow(){
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/follow/getFollowUid").tag(context);
        request.params("userId", PublicTool.user.getId());
        request.params("followUserId", userId);
        request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (obj.getBoolean("success")) {
                                Gson gson = new Gson();
                                followModel = gson.fromJson(obj.getString("data"), new TypeToken<FollowModel>() {}.getType());
                                // A non-null id means a follow record exists, so the button offers
                                // to cancel it.
                                if (followModel.getId() != null){
                                    tvUserFollow.setText("取消关注");
                                } else {
                                    tvUserFollow.setText("关注");
                                }
                            } else {
                                // The server's "msg" is shown as the error text when "success" is
                                // false.
                                XToast.error(context,obj.getString("msg")).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            XToast.error(context,"关注失败").show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        XToast.error(context,"关注失败").show();
                    }
                });
    }

    // 添加关注
    private void addfollow() {
        // Creates a follow from the logged-in user to the profile owner.
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/follow/insertFollow").tag(context);
        request.params("userId", PublicTool.user.getId());
        request.params("followUserId", userId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.getBoolean("success")) {
                        Gson gson = new Gson();
                        // Keeps the new record so that a later cancel in delFollow can send its
                        // id.
                        followModel = gson.fromJson(obj.getString("data"), new TypeToken<FollowModel>() {}.getType());
                        tvUserFollow.setText("取消关注");
                        XToast.success(context,obj.getString("msg")).show();
                    } else {
                        XToast.error(context,obj.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XToast.error(context,"关注失败").show();
                }
            }
            @Override
            public void onError(Response<String> response) {
                XToast.error(context,"关注失败").show();
            }
        });
    }

    // 取消关注
    private void delFollow() {
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/follow/delFollow").tag(context);
        // Deletion is by follow record id, so followModel must already have been filled by
        // getfollow or addfollow.
        request.params("id", followModel.getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.getBoolean("success")) {
                        tvUserFollow.setText("关注");
                        // Replaces the deleted record with a fresh FollowModel. The button now
                        // reads "关注", so the next tap goes to addfollow, which refills this field
                        // before it is read again.
                        followModel = new FollowModel();
                        XToast.success(context,obj.getString("msg")).show();
                    } else {
                        XToast.error(context,obj.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XToast.error(context,"取消失败").show();
                }
            }
            @Override
            public void onError(Response<String> response) {
                // Any network or HTTP failure gets the same generic cancel-failed toast.
                XToast.error(context,"取消失败").show();
            }
        });
    }
}
