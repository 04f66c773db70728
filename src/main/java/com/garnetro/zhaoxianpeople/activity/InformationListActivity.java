/*
 * Shows a paged, pull-to-refresh list of promotion or recruitment posts, which can be limited to
 * the current user's own posts and filtered by category and by location. The SmartRefreshLayout's
 * refresh and load-more callbacks drive getPromotionList. That method shares pageNum, categoryId,
 * isLocation and informationList with the click handlers, which change those values and then call
 * autoRefresh. Categories come from a once-per-day cache in shared preferences or from the server,
 * and they fill a popup whose choice sets categoryId. The adapter posts messages to handler to
 * delete or pin an item, and those requests index into the adapter's current list.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.garnetro.zhaoxianpeople.model.CategoryModel;
import com.garnetro.zhaoxianpeople.model.InformationModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.popupwindow.popup.XUIListPopup;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationListActivity extends Activity {
    private Context context;
    private Intent intent;
    /**
     * type is sent as the list and category type and is remapped by initView ("3" to "0", "4" to
     * "1"); typeNet keeps the raw intent extra, and both go with every list request.
     */
    private String type,typeNet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.search_typename)
    TextView searchTypename;
    @BindView(R.id.search_Iv)
    ImageView searchIv;
    @BindView(R.id.lin_noData)
    LinearLayout linNoData;
    @BindView(R.id.list_view_la)
    LinearLayout listViewLa;
    private InformationListAdapter mAdapter;

    private Handler mHandler = new Handler();
    /**
     * Page requested next, counting from 1: refresh resets it to 1, load-more raises it, and a
     * failed page past the first lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 5;//每页条数
    private boolean mEnableLoadMore;
    private ArrayList<InformationModel> informationList = new ArrayList<>();

    /**
     * -1 means no category filter and equals the id of the appended 全部 entry, so picking that
     * entry returns to the initial state.
     */
    private long categoryId = -1;
    private int categoryStatus=0;//为1时类型加载完成后弹出选择框
    private ArrayList<CategoryModel> categoryList = new ArrayList<>();//分类列表
    /**
     * Built in the same order as categoryList, so a popup position also indexes categoryList.
     */
    private ArrayList<String>    categoryListname=new ArrayList<>();//分类名称集合
    private XUIListPopup mListPopup;

    /**
     * Empty means posts from all users; types "3" and "4" set it to the logged-in user's id, and
     * it is then sent as userId.
     */
    private String userId = "";
    @BindView(R.id.search_typename_view)
    LinearLayout searchTypenameView;

    @BindView(R.id.location_iv)
    ImageView locationIv;

    /**
     * Toggled by screen(); when true, each list request also carries the device coordinates.
     */
    private boolean isLocation = false;
    @BindView(R.id.blak_bgla)
    LinearLayout blakBgla;
    MiniLoadingDialog mMiniLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotionlistactivity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        // Both fields start with the raw extra; initView then may rewrite only type.
        typeNet=type = intent.getStringExtra("type");
        initView();
        // Runs after initView, so type is already remapped: for extra "3" the key is
        // "getCategoryList0", shared with the public promotion list.
        String oldDate = PublicTool.getDataFromSP("getCategoryList" + type, context);
        String nowDate = DateUtil.getNowDate(new Date());
        // The cache stays valid while DateUtil.getNowDate returns the same string as the one
        // stored by getCategoryList; otherwise the categories are fetched again.
        if (!oldDate.equals(nowDate)) {//两个时间不一致，则请求更新数据
            getCategoryList();
        } else {
            String categoryData = PublicTool.getDataFromSP("getCategoryList" + type + "Data", context);
            try {
                JSONObject response = new JSONObject(categoryData);
                boolean success = response.getBoolean("success");
                if (success) {
                    categoryList.clear();
                    categoryListname.clear();
                    Gson gson = new Gson();
                    // Gson returns a new list that replaces the field, so the clear above only
                    // empties the old instance.
                    categoryList = gson.fromJson(response.getString("data"), new TypeToken<List<CategoryModel>>() {
                    }.getType());
                    // Appended after the server categories, so 全部 always comes last in the popup.
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setName("全部");
                    categoryModel.setId(-1);
                    categoryList.add(categoryModel);
                    for (int i = 0; i < categoryList.size(); i++) {
                        categoryListname.add(categoryList.get(i).getName());
                    }
                    if (categoryStatus==1) {
                        showSingleChoiceDialog();
                        mListPopup.setAnimStyle(XUIListPopup.ANIM_GROW_FROM_CENTER);
                        mListPopup.setPreferredDirection(XUIListPopup.DIRECTION_TOP);
                        mListPopup.setHasDivider(true);
                        mListPopup.setDividerHeight(3);
                        mListPopup.show(searchIv);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Receives the adapter's item actions: what 0 deletes an item and what 1 pins or unpins one.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                delInformation();
            }else if(msg.what==1){
                topInformation();
            }
        }
    };
    /**
     * Set to 1 by the first successful page-1 load; until then each refresh waits for the
     * placeholder delay.
     */
    private int isBroccoli = 0;//0表示列表仍为占位数据
    private void initView() {
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
        searchTypenameView.setVisibility(View.VISIBLE);
        if (type.equals("0")) {
            titleName.setText("促销");
        } else if (type.equals("1")) {
            titleName.setText("招工");
        } else if (type.equals("3")) {
            // Needs a logged-in PublicTool.user. The id restricts the list to this user's posts,
            // and type falls back to the matching public type.
            userId = PublicTool.user.getId();
            type = "0";
            titleName.setText("我的促销");
        } else if (type.equals("4")) {
            userId=PublicTool.user.getId();
            type = "1";
            titleName.setText("我的招工");
        }

        //透明度渐变效果
        Animation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1000);//设置动画持续时间
        recyclerView.setAnimation(animation);
        PublicTool.initRecyclerView(recyclerView);
        mAdapter = new InformationListAdapter(context,userId,handler,true);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableAutoLoadMore(true);


        // Five empty models act as placeholder rows, the same count as pageSize.
        for (int i = 0; i < 5; i++) {
            InformationModel p = new InformationModel();
            informationList.add(p);
        }
        mAdapter.refresh(informationList);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                // While placeholders are still shown, the first load is delayed 1.5 s; after that,
                // refreshes request data at once.
                if (isBroccoli == 0) {//第一次无数据
                    // The TimerTask runs off the main thread, so it only posts to handlerxy
                    // instead of touching views.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handlerxy.sendEmptyMessage(0);
                        }
                    }, 1500);
                } else {
                    getPromotionList();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Counts up before the request; a failed request rolls it back.
                pageNum++;
                getPromotionList();
            }
        });
        // Starting the refresh fires the listener above, so the first load also goes through the
        // placeholder path.
        refreshLayout.autoRefresh();//*********一进此页面就刷新数据**********
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread. It
     * swaps in a fresh adapter to drop the placeholder rows and then loads page 1. Any message
     * triggers it.
     */
    Handler handlerxy = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            recyclerView.setAdapter(mAdapter = new InformationListAdapter(context,userId,handler,true));
            getPromotionList();//占位显示完毕加载数据
        }
    };

    @OnClick(R.id.screen)
    public void screen() {
        // Location filtering is only possible once MyApplication holds a position; otherwise a tip
        // dialog explains how to grant the permission.
        if(MyApplication.getLatLng()==null){
            PublicTool.showSimpleTipDialog(context, "定位失败请到：我的模块->设置-->点击位置信息;找到赵县通,点击并设置为允许");
            return;
        }
        if(isLocation){
            isLocation = false;
            GlideApp.with(context)
                    .load(R.mipmap.information_locat_icon_flase)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(locationIv);
        }else {
            isLocation = true;
            GlideApp.with(context)
                    .load(R.mipmap.information_locat_icon_ture)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(locationIv);
        }
        // Reloads from page 1 so the new location flag applies to the whole list.
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.nodata_refreshLayout)
    public void nodataRefreshLayout() {
        refreshLayout.autoRefresh();
        listViewLa.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
    }

    @OnClick(R.id.return_activity)
    public void returnActivity() {
        finish();
    }

    @OnClick(R.id.search_Iv)
    public void searchIv() {
        // With categories already loaded, the popup opens right away. Otherwise categoryStatus=1
        // lets the fetch callback open it.
        if (categoryList.size() > 0) {
            showSingleChoiceDialog();
            mListPopup.setAnimStyle(XUIListPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(XUIListPopup.DIRECTION_TOP);
            mListPopup.setHasDivider(true);
            mListPopup.setDividerHeight(3);
            mListPopup.show(searchIv);
        } else {
            categoryStatus=1;
            getCategoryList();
        }
    }

    @OnClick(R.id.search_typename)
    public void search_typename() {
        if (categoryList.size() > 0) {
            showSingleChoiceDialog();
            mListPopup.setAnimStyle(XUIListPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(XUIListPopup.DIRECTION_TOP);
            mListPopup.setHasDivider(true);
            mListPopup.setDividerHeight(3);
            // Here the popup is anchored to the label, but when categories must be fetched first,
            // the callback anchors it to searchIv.
            mListPopup.show(searchTypename);

        } else {
            categoryStatus=1;
            getCategoryList();
        }
    }

    /**
     * 获取促销/招工信息列表
     */
    private void getPromotionList() {
        // Requests are tagged with this activity's context.
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip + "/information/getInformationlist").tag(context);
        if (!userId.equals("")) {
            request.params("userId",userId);
        }
        if(isLocation){
            // isLocation is sent with an empty value as a flag. The coordinates are read again at
            // request time, so they reflect the latest fix.
            request.params("isLocation","");
            request.params("latitude",""+MyApplication.getLatLng().latitude);
            request.params("longitude",""+MyApplication.getLatLng().longitude);
        }
        request.params("type", type);
        request.params("typeNet",typeNet);
        // -1 is sent when no category is chosen.
        request.params("categoryId", categoryId);
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject response2 = new JSONObject(data);
                    boolean success = response2.getBoolean("success");
                    if (success) {
                        JSONObject data2 = new JSONObject(response2.getString("data"));
                        informationList.clear();
                        Gson gson = new Gson();
                        // informationList now holds only the page just received; refresh()
                        // replaces the adapter's data with it on page 1, and loadMore() appends it
                        // otherwise.
                        informationList = gson.fromJson(data2.getString("rows"), new TypeToken<List<InformationModel>>() {
                        }.getType());
                        // The server's lastpage flag stops further load-more calls.
                        if (data2.getBoolean("lastpage")) {//没有更多数据 关闭更多请求执行
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (pageNum == 1) {
                            if(isBroccoli==0){
                                //透明度渐变效果
                                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                                animation.setDuration(800);//设置动画持续时间
                                recyclerView.setAnimation(animation);
                                // Marks placeholders as gone so later refreshes skip the 1.5 s
                                // delay.
                                isBroccoli=1;
                            }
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

                    } else {
                        // Failure rollback: if page 3 fails, pageNum returns to 2, so the next
                        // load-more asks for page 3 again. Page 1 is never lowered below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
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

    /**
     * 获取信息分类列表
     */
    private void getCategoryList() {
        // Uses the remapped type, so the "my" lists load the same categories as the public ones.
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip + "/category/getCategorylist").tag(context);
        request.params("type", type);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    JSONObject response2 = new JSONObject(data);
                    boolean success = response2.getBoolean("success");
                    if (success) {
                        categoryList.clear();
                        categoryListname.clear();
                        Gson gson = new Gson();
                        categoryList = gson.fromJson(response2.getString("data"), new TypeToken<List<CategoryModel>>() {
                        }.getType());
                        // Stores today's date and the raw response body, which onCreate parses the
                        // same way on a same-day visit.
                        PublicTool.saveData2SP("getCategoryList" + type, DateUtil.getNowDate(new Date()), context);//存取以待使用
                        PublicTool.saveData2SP("getCategoryList" + type + "Data", data, context);
                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.setName("全部");
                        categoryModel.setId(-1);
                        categoryList.add(categoryModel);
                        for (int i = 0; i < categoryList.size(); i++) {
                            categoryListname.add(categoryList.get(i).getName());
                        }
                        if (categoryStatus==1) {
                            showSingleChoiceDialog();
                            mListPopup.setAnimStyle(XUIListPopup.ANIM_GROW_FROM_CENTER);
                            mListPopup.setPreferredDirection(XUIListPopup.DIRECTION_TOP);
                            mListPopup.setHasDivider(true);
                            mListPopup.setDividerHeight(3);
                            mListPopup.show(searchIv);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored. categoryStatus is never reset, so once set to 1, each later
            // successful fetch opens the popup.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * 删除招工&&促销
     */
    private void delInformation() {
        mMiniLoadingDialog.show();
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip + "/information/delInformation").tag(context);
        // PublicTool.delInformationitem is used as a position in the adapter's list and must be
        // within its range.
        request.params("id", mAdapter.getListData().get(PublicTool.delInformationitem).getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String data = response.body();
                try {
                    JSONObject response2 = new JSONObject(data);
                    boolean success = response2.getBoolean("success");
                    if (success) {
                        // The row is removed locally without reloading, and the no-data view
                        // appears when the last one goes. Nothing changes when success is false.
                        mAdapter.getListData().remove(PublicTool.delInformationitem);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyListDataSetChanged();
                        if (mAdapter.getListData().size() == 0) {
                            linNoData.setVisibility(View.VISIBLE);
                            listViewLa.setVisibility(View.GONE);
                        }
                        XToast.success(context, response2.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 置顶&取消置顶招工、促销请求后台
     * 备注刷新列表
     */
    private void topInformation() {
        mMiniLoadingDialog.show();
        PostRequest<String> request = OkGo.<String>post(PublicTool.ip + "/information/topInformation").tag(context);
        // Sends the post's own userId taken from the model, not this activity's userId field.
        request.params("id", mAdapter.getListData().get(PublicTool.topInformationitem).getId());
        request.params("userId", mAdapter.getListData().get(PublicTool.topInformationitem).getUserId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String data = response.body();
                try {
                    JSONObject response2 = new JSONObject(data);
                    boolean success = response2.getBoolean("success");
                    if (success) {
                        // On success the list reloads from page 1 instead of being edited locally.
                        refreshLayout.autoRefresh();
                        XToast.success(context, response2.getString("msg")).show();
                    } else {
                        XToast.error(context, response2.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    private void showSingleChoiceDialog() {
        // The popup is built once over categoryListname. Later fetches clear and refill that same
        // name list.
        if (mListPopup == null) {
            XUISimpleAdapter adapter = XUISimpleAdapter.create(context, categoryListname);
            mListPopup = new XUIListPopup<XUISimpleAdapter>(context, adapter);
            // The popup size is 135 × 450 dp, converted to pixels.
            mListPopup.create(DensityUtils.dp2px(135), DensityUtils.dp2px(450), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes categoryList, which matches categoryListname's
                    // order. The chosen id filters the next refresh.
                    searchTypename.setText(categoryList.get(position).getName());
                    categoryId = categoryList.get(position).getId();
                    refreshLayout.autoRefresh();
                    mListPopup.dismiss();
                }
            });
            mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    closeBg();
                }
            });
        }
        // The background is dimmed each time, and the dismiss listener above undoes it through
        // closeBg.
        blakBgla.setVisibility(View.VISIBLE);
        Animation animation1 = new AlphaAnimation(0.5f, 1.0f);
        animation1.setDuration(350);
        blakBgla.setAnimation(animation1);
    }

    /**
     * Fades the dimming layer out and hides it; called when the popup is dismissed.
     */
    public void closeBg() {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);//设置动画持续时间
        blakBgla.setAnimation(animation);
        blakBgla.setVisibility(View.GONE);
    }
}
