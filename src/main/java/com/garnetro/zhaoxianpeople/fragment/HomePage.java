/*
 * Drives the home screen: a picture banner, a scrolling news ticker, a suggested search text, a
 * paged commodity list with pull-to-refresh and load-more, message badges, shortcut buttons and an
 * in-app update check. Banner, update info and search text are fetched at most once per day. A
 * SharedPreferences key holds the date of the last successful fetch, and a companion key holds the
 * raw JSON, which onCreateView reuses when that date is today. Network replies arrive through OkGo
 * callbacks that may run after onDestroyView has unbound the views, so most of them check a bound
 * field for null first. The update path chains requestPermissions, the confirm dialogs, downApp
 * and isOwnPackage, which share the androidPermission flag and appVsModel.
 */
package com.garnetro.zhaoxianpeople.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.AgentWebActivity;
import com.garnetro.zhaoxianpeople.activity.BusLineListActivity;
import com.garnetro.zhaoxianpeople.activity.FreerideActivity;
import com.garnetro.zhaoxianpeople.activity.FreerideListActivity;
import com.garnetro.zhaoxianpeople.activity.InformationActivity;
import com.garnetro.zhaoxianpeople.activity.InformationListActivity;
import com.garnetro.zhaoxianpeople.activity.InformationSearchListActivity;
import com.garnetro.zhaoxianpeople.activity.LoginActivity;
import com.garnetro.zhaoxianpeople.activity.MassgeListActivity;
import com.garnetro.zhaoxianpeople.activity.NewsListActivity;
import com.garnetro.zhaoxianpeople.activity.SearchActivity;
import com.garnetro.zhaoxianpeople.activity.SearchCommodityListActivity;
import com.garnetro.zhaoxianpeople.activity.ShopListActivity;
import com.garnetro.zhaoxianpeople.activity.TakingPsHandActivity;
import com.garnetro.zhaoxianpeople.activity.TakingPsHandListActivity;
import com.garnetro.zhaoxianpeople.activity.TaxiMapActivity;
import com.garnetro.zhaoxianpeople.activity.TripActivity;
import com.garnetro.zhaoxianpeople.adapter.SearchCommodityListAdapter;
import com.garnetro.zhaoxianpeople.model.AppVsModel;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
import com.garnetro.zhaoxianpeople.model.NewsModel;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrNotLModel;
import com.garnetro.zhaoxianpeople.model.WheelPicModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.garnetro.zhaoxianpeople.view.SimpleNoticeMF;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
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
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：  首页
 */
public class HomePage extends Fragment implements BGABanner.Adapter<ImageView,String>, BGABanner.Delegate<ImageView,String>{
    /**
     * Released in onDestroyView; ButterKnife's unbind sets the bound view fields back to null,
     * which is what the asynchronous callbacks test for.
     */
    Unbinder unbinder;
    View view;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.banner_main_depth)
    BGABanner bannerMainDepth;
    private Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SearchCommodityListAdapter mAdapter;
    /**
     * Current page of the commodity list. A value of 1 means the next result replaces the list;
     * any higher value means the result is appended.
     */
    private  int pageNum = 1;
    private  int pageSize = 5;
    /**
     * Stays 0 until the first page-1 result has been shown. While it is 0, a refresh waits 1800 ms
     * through handlerxy and swaps in a fresh adapter before loading. The first page-1 result plays
     * a fade-in and sets it to 1.
     */
    private  int isBroccoli =0;
    MiniLoadingDialog mMiniLoadingDialog;
    @BindView(R.id.home_sign)
    TextView homeSign;
    @BindView(R.id.open_tv)
    TextView openTv;
    /**
     * Action of the broadcast that UserReceiver listens for; any sender using it makes this
     * fragment check the storage permission again.
     */
    public static final String homepage_RECEIVED_ACTION = "com.garnetro.zhaoxianpeople.fragment.homepage_RECEIVED_ACTION";
    private UserReceiver mUserReceiver;
    @BindView(R.id.home_my_msg)
    LinearLayout homeCarService;
    @BindView(R.id.homepage_takingHand)
    LinearLayout homepageTakingHand;
    @BindView(R.id.homepage_promotion_list)
    LinearLayout homepagePromotionList;
    @BindView(R.id.homepage_promotion)
    LinearLayout homepagePromotion;
    @BindView(R.id.homepage_recruit)
    LinearLayout homepageRecruit;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread building the fragment. This lets the Timer thread in onRefresh hand work back to the
     * UI through sendEmptyMessage.
     */
    Handler handlerxy = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may be gone (unbound) by the time the delay ends.
            if (recyclerView == null) {
                return;
            }
            // Replaces the adapter holding the five placeholder models from initView with an empty
            // one, then loads page 1 into it.
            recyclerView.setAdapter(mAdapter = new SearchCommodityListAdapter(context));
            mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener(){
                @Override
                public void onItemClick(View itemView, int position) {
                    // The clicked row's remarks text is shown in a tip dialog; position indexes
                    // the adapter's current list data.
                    PublicTool.showSimpleTipDialog(context,mAdapter.getListData().get(position).getRemarks());
                }
            });
            getList();
        }
    };
    /**
     * Banner entries in server order. Entry i matches picture i in wheelPicModelListpic because
     * downBanner adds paths in index order, and onBannerItemClick relies on that match.
     */
    List<WheelPicModel> wheelPicModelList  = new ArrayList<>();
    /**
     * Index of the entry downBanner is processing; it only grows, so it must be reset to 0 before
     * a new pass.
     */
    int downBanneritem = 0;
    /**
     * Local file paths of the banner pictures, in banner order, handed to the banner only once
     * every entry has one.
     */
    final List<String> wheelPicModelListpic = new ArrayList<>();
    final List<String> wheelPicModelListTips = new ArrayList<>();
    Badge badgeViewmsg=null;
    Badge badgeViewNl=null;
    List<NewsModel> newsModelList  = new ArrayList<>();
    /**
     * True once WRITE_EXTERNAL_STORAGE is known to be granted; the install buttons download only
     * while it is true.
     */
    private boolean androidPermission=false;
    /**
     * Latest update info, from the server or the daily cache; the dialogs read it again when they
     * reopen themselves.
     */
    AppVsModel appVsModel = null;
    /**
     * Commodity models of the page most recently received; getList replaces the reference with
     * each parsed page before handing it to the adapter.
     */
    private ArrayList<CommodityModel> commodityList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.homepage, null);
        unbinder = ButterKnife.bind(this, view);
        // Built once per view; downApp uses it to show download progress.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getActivity());
        context = getActivity();
        // The fragment itself fills banner items and handles banner clicks.
        bannerMainDepth.setAdapter(this);
        bannerMainDepth.setDelegate(this);
        initView();
        // 热播广告; a recreated view starts the banner pictures over
        downBanneritem = 0;
        wheelPicModelListpic.clear();
        // Banner pictures: the network is asked only when the stored fetch date differs from
        // today's; otherwise the cached JSON of the last successful fetch is parsed again. For
        // example, if HWheelPic holds today's date string, the request is skipped and
        // HWheelPicData is reused.
        if (!PublicTool.getDataFromSP("HWheelPic",context).equals(DateUtil.getNowDate(new Date()))){
            okgoHttpPic();
        }else {
            String wheelPicStr = PublicTool.getDataFromSP("HWheelPicData",context);
            try {
                JSONObject wheelPicObj = new JSONObject(wheelPicStr);
                if (wheelPicObj.getBoolean("success")){
                    wheelPicModelList.clear();
                    Gson gson = new Gson();
                     // Gson needs the TypeToken subclass to keep the List element type at runtime.
                     wheelPicModelList = gson.fromJson(wheelPicObj.getString("data"), new TypeToken<List<WheelPicModel>>(){}.getType());
                    downBanner();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 更新版本
        if (!PublicTool.getDataFromSP("appVs",context).equals(DateUtil.getNowDate(new Date()))){
            appVs();
        }else {
            String appVsStr = PublicTool.getDataFromSP("appVsData",context);
            try {
                JSONObject appVsObj = new JSONObject(appVsStr);
                if (appVsObj.getBoolean("success")){
                    Gson gson = new Gson();
                    appVsModel = gson.fromJson(appVsObj.getString("data"), new TypeToken<AppVsModel>(){}.getType());
                    // Compares the installed version number with the server's versionNum parsed as
                    // an int. For example, installed 12 and server "13" gives 12 < 13, so the
                    // prompt appears.
                    if (PublicTool.getVersion(context)<Integer.parseInt(appVsModel.getVersionNum())){
                        // Asks for storage permission up front so that androidPermission is
                        // already settled when the user taps install.
                        requestPermissions();
                        // Content containing the forced-update marker text picks the dialog that
                        // cannot be cancelled and has no dismiss button.
                        if (appVsModel.getContent().contains("强制更新")) {
                            showSimpleConfirmDialogMustapp(context,appVsModel.getContent(),appVsModel.getLoadingUrl());
                        }else {
                            showSimpleConfirmDialogApp(context,appVsModel.getContent(),appVsModel.getLoadingUrl());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //搜索框推荐
        if (!PublicTool.getDataFromSP("SearchText",context).equals(DateUtil.getNowDate(new Date()))){
            getSearchText();
        }else {
            String searchTextTr = PublicTool.getDataFromSP("SearchTextData",context);
            try {
                JSONObject searchTextObj = new JSONObject(searchTextTr);
                if (searchTextObj.getBoolean("success")){
                    searchText.setText(searchTextObj.getString("data"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 新闻
        if (!PublicTool.getDataFromSP("newsList",context).equals("")){
            String newsListData =  PublicTool.getDataFromSP("newsList",context);
            try {
                JSONObject newsListObj = new JSONObject(newsListData);
                if (newsListObj.getBoolean("success")){
                    PublicTool.saveData2SP("newsList",newsListData,context);
                    newsModelList.clear();
                    Gson gson = new Gson();
                    JSONObject listnewsObj = new JSONObject(newsListObj.getString("data"));
                    // The rows keep their order, so the ticker position passed to
                    // marqueeFactoryClick indexes this list.
                    newsModelList = gson.fromJson(listnewsObj.getString("rows"), new TypeToken<List<NewsModel>>(){}.getType());
                    List<String> listtxt = new ArrayList<>();
                    for (int i = 0; i < newsModelList.size(); i++) {
                        listtxt.add(newsModelList.get(i).getTitleName());
                    }
                    SimpleNoticeMF marqueeFactory = new SimpleNoticeMF(getContext());
                    marqueeView1.setMarqueeFactory(marqueeFactory);
                    marqueeView1.setInterval(6000);//设置向上滚动的时间间隔为6秒
                    marqueeView1.startFlipping();
                    // The holder position of the clicked ticker item selects the news entry.
                    marqueeFactory.setOnItemClickListener((mView, holder) ->
                            marqueeFactoryClick(holder.getPosition()));
                    marqueeFactory.setData(listtxt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a cached reply exists, so the ticker is refreshed on every view
        // creation.
        getNewsList();
        // Registered on the hosting activity once per view and removed in onDestroyView, so
        // registration and removal stay paired over each view lifetime.
        registerMessageReceiver();
        return view;
    }

    //动态注册广播
    public void registerMessageReceiver() {
        mUserReceiver = new UserReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only orders delivery among receivers of the same ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(homepage_RECEIVED_ACTION);
        getActivity().registerReceiver(mUserReceiver, filter);
    }

    /**
     * Sets up the list: a fade-in, content locked while refreshing or loading, and automatic
     * load-more at the bottom. Five empty CommodityModel entries serve as placeholders until real
     * data arrives. It also registers the refresh and load-more listeners that drive getList.
     */
    private void initView() {
        AlphaAnimation anim = new AlphaAnimation(0.1f, 1);
        anim.setDuration(800);
        recyclerView.setAnimation(anim);
        PublicTool.initRecyclerView(recyclerView);
        // Content stays untouchable while refreshing or loading, so rows cannot be clicked while
        // the list is being replaced.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableAutoLoadMore(true);
        for (int i = 0; i < 5; i++) {
            commodityList.add(new CommodityModel());
        }
        recyclerView.setAdapter(mAdapter = new SearchCommodityListAdapter(context));
        mAdapter.refresh(commodityList);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Every refresh starts over at page 1, so getList replaces the list rather than
                // appending to it.
                pageNum = 1;
                if (isBroccoli==0){
                    // While nothing real has been shown, loading starts only after 1800 ms. The
                    // Timer's own thread must not touch views, so it only posts to handlerxy.
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        public void run() {
                            handlerxy.sendEmptyMessage(0);
                        }};
                    timer.schedule(timerTask, 1800);
                }else {
                    // Once the first page has been shown, a refresh loads page 1 directly into the
                    // existing adapter.
                    getList();
                }
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The page number is raised before the request and rolled back if the request
                // fails.
                pageNum++;
                getList();
            }
        });
    }
    @OnClick(R.id.news_meor)
    public void newsMeor(){
        startActivity(new Intent(context,NewsListActivity.class));
    }
    /**
     * Fetches type-0 banner entries. On success it stores today's date and the raw reply for the
     * daily cache, then starts the picture downloads. Failures are ignored, leaving the banner
     * without pictures.
     */
    private void okgoHttpPic() {
        PostRequest request = OkGo.post(PublicTool.ip+"/wheelpic/getWheelPic").tag(context);
        request.params("type", "0");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String wheelPicStr = response.body();
                try {
                    JSONObject wheelPicObj = new JSONObject(wheelPicStr);
                    if (wheelPicObj.getBoolean("success")){
                        wheelPicModelList.clear();
                        Gson gson = new Gson();
                        wheelPicModelList = gson.fromJson(wheelPicObj.getString("data"), new TypeToken<List<WheelPicModel>>(){}.getType());
                        PublicTool.saveData2SP("HWheelPic",DateUtil.getNowDate(new Date()),context);
                        PublicTool.saveData2SP("HWheelPicData",wheelPicStr,context);
                        downBanner();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
            }
        });
    }
    private void downBanner() {
        // Nothing to show for an empty list, nor once the view is gone (unbound).
        if (wheelPicModelList.isEmpty() || bannerMainDepth == null) {
            return;
        }
        // Pictures whose URLs end in the same file name share one cache file, even when they come
        // from different paths.
        String fileName = wheelPicModelList.get(downBanneritem).getPics().
                substring(wheelPicModelList.get(downBanneritem).getPics().lastIndexOf("/"));
        String cacheDir=context.getCacheDir().getPath();
        File file=new File(cacheDir+fileName);
        // A picture cached by an earlier fetch is used without a request.
        if (file.exists()){
            wheelPicModelListpic.add(cacheDir+fileName);
            if (wheelPicModelList.size()==downBanneritem+1){
                bannerMainDepth.setData(wheelPicModelListpic, wheelPicModelListTips);
            }else {
                downBanneritem++;
                downBanner();
            }
        }else {
            // The download writes straight to the cache path that the exists check above looks for
            // on later visits.
            GetRequest get = OkGo.get(wheelPicModelList.get(downBanneritem).getPics()).tag(context);
            get.execute(new FileCallback(cacheDir,fileName) {
                @Override
                public void onSuccess(Response<File> response) {
                    // The view may have been destroyed while the file downloaded.
                    if (bannerMainDepth == null) {
                        return;
                    }
                    // Moves on to the next entry only after this file has been written, which
                    // keeps paths in the same order as the entries.
                    wheelPicModelListpic.add(cacheDir+fileName);
                    if (wheelPicModelList.size()==downBanneritem+1){
                        bannerMainDepth.setData(wheelPicModelListpic, wheelPicModelListTips);
                    }else {
                        downBanneritem++;
                        downBanner();
                    }
                }
                @Override
                public void downloadProgress(Progress progress) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void uploadProgress(Progress progress) {
                }
            });
        }
    }
    /**
     * Badge counts are refreshed each time the fragment starts, and only for a signed-in user.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PublicTool.user!=null){
            getMsgNum();
            getTHMsgNum();
        }
    }

    /**
     * Publishing promotion info needs a signed-in user whose phone is verified, shown by
     * PhoneVerification "1"; users who are not signed in go to login. It opens InformationActivity
     * with type "0"; the recruit button does the same with type "1".
     */
    @OnClick(R.id.homepage_promotion)
    public void homepagePromotion(){
        if (PublicTool.user!=null){
            if (PublicTool.user.getPhoneVerification().equals("1")){
                Intent intent = new Intent(context,InformationActivity.class);
                intent.putExtra("type","0");
                startActivity(intent);
            }else {
                XToast.info(context, "手机号未验证").show();
            }
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    @OnClick(R.id.taxi_map_list)
    public void taxiMapList(){
            startActivity(new Intent(context, TaxiMapActivity.class));

    }
    /**
     * Passes the current hint text so the search screen can start from the suggestion.
     */
    @OnClick(R.id.search_view)
    public void searchView(){
        Intent intent = new Intent(context,SearchActivity.class);
        intent.putExtra("searchTJ",searchText.getText().toString());
        startActivity(intent);
    }
    @OnClick(R.id.takingpshand_la)
    public void homepageAdmin() {
        if (PublicTool.user!=null){
            startActivity(new Intent(context,TakingPsHandActivity.class));
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    @OnClick(R.id.home_sign)
    public void homeSign(){
        if (PublicTool.user!=null){
        singHttp();
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    @OnClick(R.id.homepage_myTrip)
    public void homepageMyTrip(){
        if (PublicTool.user!=null){
            if (PublicTool.user.getPhoneVerification().equals("1")){
                startActivity(new Intent(context, TripActivity.class));
            }else {
                XToast.info(context, "手机号未验证").show();
            }
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    /**
     * Only users whose role is "4" may publish a ride; everyone else gets a tip dialog explaining
     * how to qualify.
     */
    @OnClick(R.id.home_dofreeride_view)
    public void homeDoFreeride(){
        if (PublicTool.user!=null) {
            if (PublicTool.user.getRole().equals("4")) {
                startActivity(new Intent(context, FreerideActivity.class));
            } else {
                PublicTool.showSimpleTipDialog(context,"您不是顺风车车主，请把您的驾照以及行车本拍照发送到微信号（13800000000）验证通过后就可以免费发布顺风车信息了！");
            }
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    @OnClick(R.id.homepage_takingHand)
    public void homepageTakingHand(){
        if (PublicTool.user!=null){
            Intent intent = new Intent(context,TakingPsHandListActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    /**
     * The three shop shortcuts differ only in the isShopType extra: "3" here, and "1" and "2" for
     * the two further below.
     */
    @OnClick(R.id.home_ditan)
    public void homepageSnack(){
        Intent intent = new Intent(context,ShopListActivity.class);
        intent.putExtra("isShopType","3");
        startActivity(intent);
    }
    @OnClick(R.id.open)
    public void open(){
        XToast.normal(context, "正在合作洽谈中...").show();
    }
    @OnClick(R.id.home_freeride_list)
    public void homeFreerideList(){
        startActivity(new Intent(context,FreerideListActivity.class));
    }
    @OnClick(R.id.home_my_msg)
    public void homepageService(){
        if (PublicTool.user!=null) {
            startActivity(new Intent(context, MassgeListActivity.class));
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    @OnClick(R.id.home_menshi)
    public void homepageGame(){
        Intent intent = new Intent(context,ShopListActivity.class);
        intent.putExtra("isShopType","1");
        startActivity(intent);
    }
    @OnClick(R.id.shop_home_gs)
    public void fangwuzj(){
        Intent intent = new Intent(context,ShopListActivity.class);
        intent.putExtra("isShopType","2");
        startActivity(intent);
    }
    @OnClick(R.id.homepage_recruit)
    public void homepageRecruit(){
        if (PublicTool.user!=null){
            if (PublicTool.user.getPhoneVerification().equals("1")){
                Intent intent = new Intent(context,InformationActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }else {
                XToast.info(context, "手机号未验证").show();
            }
        }else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
    @OnClick(R.id.homepage_promotion_list)
    public void homepagePromotionList(){
        Intent intent = new Intent(context,InformationListActivity.class);
        intent.putExtra("type","0");
        startActivity(intent);
    }
    @OnClick(R.id.homepage_recruit_list)
    public void homepageRecruitList(){
        Intent intent = new Intent(context,InformationListActivity.class);
        intent.putExtra("type","1");
        startActivity(intent);
    }
    @OnClick(R.id.homepage_bus)
    public void homepageBusList(){
        Intent intent = new Intent(context,BusLineListActivity.class);
        intent.putExtra("busLineType","0");
        startActivity(intent);
    }
    /**
     * After unbinding, callbacks still pending see null view fields and return early. The receiver
     * is removed from the same activity it was registered on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        getActivity().unregisterReceiver(mUserReceiver);
    }
    /**
     * Bound like the fields at the top; getNewsList checks it for null because its reply can
     * arrive after unbinding.
     */
    @BindView(R.id.marqueeView1)
    MarqueeView marqueeView1;
    /**
     * The model is a local file path collected by downBanner. Glide shows the holder image while
     * loading and when the file cannot be read, and crops the picture to fill the item.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        GlideApp.with(this)
                .load(model)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.holder)
                        .error(R.mipmap.holder)
                        .dontAnimate()
                        .centerCrop())
                .into(itemView);

    }
    /**
     * Dispatches on the entry's searchTypr. Promotion and recruit open a filtered information
     * search with type "0" or "1". Commodity opens a commodity search, web page opens the web
     * screen titled by content, and voucher claims one for a signed-in user. In the three search
     * cases netUrl carries the search text, not an address. Any other value does nothing.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        if (wheelPicModelList.get(position).getSearchTypr().equals("促销")){
            Intent intent = new Intent(context,InformationSearchListActivity.class);
            intent.putExtra("type","0");
            intent.putExtra("text",wheelPicModelList.get(position).getNetUrl());
            startActivity(intent);
        }else if (wheelPicModelList.get(position).getSearchTypr().equals("招工")){
            Intent intent = new Intent(context,InformationSearchListActivity.class);
            intent.putExtra("type","1");
            intent.putExtra("text",wheelPicModelList.get(position).getNetUrl());
            startActivity(intent);
        }else if (wheelPicModelList.get(position).getSearchTypr().equals("商品")){
            Intent intent = new Intent(context,SearchCommodityListActivity.class);
            intent.putExtra("text",wheelPicModelList.get(position).getNetUrl());
            startActivity(intent);
        }else if (wheelPicModelList.get(position).getSearchTypr().equals("网页")){
            Intent intent = new Intent(context,AgentWebActivity.class);
            intent.putExtra("title",wheelPicModelList.get(position).getContent());
            intent.putExtra("url",wheelPicModelList.get(position).getNetUrl());
            startActivity(intent);
        }else if (wheelPicModelList.get(position).getSearchTypr().equals("代金券")){
            if (PublicTool.user!=null){
                goMoney();
            }else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        }
    }
    /**
     * Claims a voucher for the current user. The server's msg is shown as a success or error toast
     * according to the success flag, and a transport failure shows a fixed claim-failed message.
     */
    private void goMoney() {
        PostRequest request = OkGo.post(PublicTool.ip+"/msmoney/getmsmoney").tag(context);
        request.params("userId", PublicTool.user.getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseStr = response.body();
                try {
                    JSONObject object = new JSONObject(responseStr);
                    if (object.getBoolean("success")) {
                        XToast.success(context, object.getString("msg")).show();
                    }else {
                        XToast.error(context, object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "领取失败").show();
            }
        });
    }
    /**
     * Same pattern as goMoney, sent to the daily sign-in endpoint.
     */
    private void singHttp() {
        PostRequest request = OkGo.post(PublicTool.ip+"/sing/insertSing").tag(context);
        request.params("userId", PublicTool.user.getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseStr = response.body();
                try {
                    JSONObject object = new JSONObject(responseStr);
                    if (object.getBoolean("success")) {
                        XToast.success(context, object.getString("msg")).show();
                    }else {
                        XToast.error(context, object.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                XToast.error(context, "签到失败").show();
            }
        });
    }
    /**
     * Asks for the number of messages in the user's area codes created after the user's last look
     * time, and shows it as a badge on the message button.
     */
    private void getMsgNum() {
        if (PublicTool.user!=null){
            PostRequest request = OkGo.post(PublicTool.ip+"/mssage/getMssageNum").tag(PublicTool.appContext);
            request.params("areaCode", PublicTool.user.getAreaCode());
            request.params("areaPCode", PublicTool.user.getAreaPCode());
            request.params("createTime", PublicTool.user.getLookMsgTime());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String responseStr = response.body();
                    try {
                        JSONObject object = new JSONObject(responseStr);
                        if (object.getBoolean("success") && homeCarService != null) {
                            // One BadgeView is created on the first success and afterwards only
                            // updated, so repeated onStart calls do not stack badges.
                            if (badgeViewmsg==null){
                                badgeViewmsg = new BadgeView(context)
                                        .bindTarget(homeCarService)
                                        .setBadgeNumber(object.getInt("data"))
                                        .setBadgeGravity(Gravity.END | Gravity.TOP);
                            }else {
                                badgeViewmsg.bindTarget(homeCarService)
                                        .setBadgeNumber(object.getInt("data"))
                                        .setBadgeGravity(Gravity.END | Gravity.TOP);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Response<String> response) {
                }
            });

        }

    }
    /**
     * Fetches the unseen counts for the user's taking-hand items and stores the model in the
     * shared PublicTool.tNLModel. It then badges the taking-hand button with the sum of both
     * counts, so 2 + 3 shows 5.
     */
    private void getTHMsgNum() {
        if (PublicTool.user!=null){
            PostRequest request = OkGo.post(PublicTool.ip+"/takingpshand/getTHandNotlook").tag(PublicTool.appContext);
            request.params("userId", PublicTool.user.getId());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String responseStr = response.body();
                    try {
                        JSONObject object = new JSONObject(responseStr);
                        if (object.getBoolean("success") && homepageTakingHand != null) {
                            Gson gson = new Gson();
                            PublicTool.tNLModel = gson.fromJson(object.getString("data"), new TypeToken<TakingPsHandrNotLModel>(){}.getType());
                            if (badgeViewNl==null){
                                badgeViewNl = new BadgeView(context)
                                        .bindTarget(homepageTakingHand)
                                        .setBadgeNumber(PublicTool.tNLModel.getNotLookPNum() + PublicTool.tNLModel.getNotLookSNum())
                                        .setBadgeGravity(Gravity.END | Gravity.TOP);
                            }else {
                                badgeViewNl.bindTarget(homepageTakingHand)
                                        .setBadgeNumber(PublicTool.tNLModel.getNotLookPNum() + PublicTool.tNLModel.getNotLookSNum())
                                        .setBadgeGravity(Gravity.END | Gravity.TOP);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Response<String> response) {
                }
            });

        }

    }
    /**
     * Loads the three newest news items, saves the raw reply under newsList for the next view
     * creation, and rebuilds the ticker from their titles.
     */
    private void getNewsList() {
        PostRequest request = OkGo.post(PublicTool.ip+"/news/getNews").tag(context);
        request.params("pageNum", 1);
        request.params("pageSize", 3);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseStr = response.body();
                try {
                    JSONObject object = new JSONObject(responseStr);
                    // The ticker field is null after unbinding, so a late reply is dropped without
                    // being cached.
                    if (object.getBoolean("success") && marqueeView1 != null) {
                        PublicTool.saveData2SP("newsList",responseStr,context);
                        newsModelList.clear();
                        Gson gson = new Gson();
                        JSONObject listobj = new JSONObject(object.getString("data"));
                        newsModelList = gson.fromJson(listobj.getString("rows"), new TypeToken<List<NewsModel>>(){}.getType());
                        List<String> listtxt = new ArrayList<>();
                        for (int i = 0; i < newsModelList.size(); i++) {
                            listtxt.add(newsModelList.get(i).getTitleName());
                        }
                        SimpleNoticeMF marqueeFactory = new SimpleNoticeMF(getContext());
                        marqueeView1.setMarqueeFactory(marqueeFactory);
                        marqueeView1.setInterval(6000);//设置向上滚动的时间间隔为6秒
                        marqueeView1.startFlipping();
                        marqueeFactory.setOnItemClickListener((mView, holder) ->
                                marqueeFactoryClick(holder.getPosition()));
                        marqueeFactory.setData(listtxt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
            }
        });
    }
    /**
     * The position comes from the ticker and indexes newsModelList as last parsed; the web screen
     * is titled with the item's type name.
     */
    private void marqueeFactoryClick(int position){
        Intent intent = new Intent(context,AgentWebActivity.class);
        intent.putExtra("title",newsModelList.get(position).getTypeName());
        intent.putExtra("url",newsModelList.get(position).getNetUrl());
        startActivity(intent);
    }
    /**
     * Fetches the suggested search text; it is cached by date only when the view still exists to
     * show it.
     */
    private  void getSearchText(){
        OkGo.<String>post(PublicTool.ip+"/wheelpic/getSearchText").tag(context).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseStr = response.body();
                try {
                    JSONObject object = new JSONObject(responseStr);
                    if (object.getBoolean("success") && searchText != null){
                        PublicTool.saveData2SP("SearchText",DateUtil.getNowDate(new Date()),context);
                        PublicTool.saveData2SP("SearchTextData",responseStr,context);
                        searchText.setText(object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    /**
     * Reacts only to homepage_RECEIVED_ACTION, and then runs the permission check again.
     */
    public class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (homepage_RECEIVED_ACTION.equals(intent.getAction())) {
                requestPermissions();
            }
        }
    }
    /**
     * Checks WRITE_EXTERNAL_STORAGE and asks for it, with request code 1, only if it is missing.
     * From Android 6.0 (M) such permissions are granted at runtime. An already-granted permission
     * sets androidPermission at once, while a missing one waits for onRequestPermissionsResult.
     * Earlier versions grant at install time, so the flag is set directly.
     */
    private void requestPermissions(){
        String[] strings = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                if (ContextCompat.checkSelfPermission(context, strings[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(strings[i]);
                }
            }
            if (mPermissionList.size() > 0) {
                String[] mPermissions =
                        mPermissionList.toArray(new String[mPermissionList.size()]);
                // Fragment.requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(mPermissions, 1);
            } else {
                androidPermission = true;
            }
        } else {
            androidPermission = true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }
    /**
     * Handles request code 1 only. Any denied entry clears androidPermission and explains that the
     * update cannot be installed; if all are granted, the flag is set. An empty result, as when
     * the request is interrupted, leaves the flag unchanged.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        androidPermission =false;
                        PublicTool.showSimpleTipDialog(context,"您当前禁止了赵县通获取文件存储的权限将无法安装最新版赵县通;可到手机设置权限管理中设置为允许或联系客服协助");
                        return;
                    }
                }
                androidPermission =true;
            }
        }
    }
    /**
     * Fetches the update info. On success it caches the date and the reply as onCreateView
     * expects, and prompts when the installed version is older.
     */
    private void appVs() {
        PostRequest request = OkGo.post(PublicTool.ip+"/appvs/getApp").tag(PublicTool.appContext);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responseStr = response.body();
                try {
                    JSONObject object = new JSONObject(responseStr);
                    if (object.getBoolean("success")) {
                        Gson gson = new Gson();
                        appVsModel = gson.fromJson(object.getString("data"), new TypeToken<AppVsModel>(){}.getType());
                        PublicTool.saveData2SP("appVs",DateUtil.getNowDate(new Date()),context);
                        PublicTool.saveData2SP("appVsData",responseStr,context);
                        if (PublicTool.getVersion(context)<Integer.parseInt(appVsModel.getVersionNum())){
                            requestPermissions();
                            if (appVsModel.getContent().contains("强制更新")) {
                                showSimpleConfirmDialogMustapp(context,appVsModel.getContent(),appVsModel.getLoadingUrl());
                            }else {
                                showSimpleConfirmDialogApp(context,appVsModel.getContent(),appVsModel.getLoadingUrl());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Optional update prompt with install and later buttons. Install downloads when permission is
     * known. Otherwise it asks again and reopens this prompt with the stored update info, so the
     * user can retry after answering.
     */
    public void showSimpleConfirmDialogApp(Context ctx,String content,String url) {
        new MaterialDialog.Builder(ctx)
                .title("版本更新")
                .content(content)
                .positiveText("安装")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (androidPermission){
                            downApp(url);
                        }else {
                            requestPermissions();
                            showSimpleConfirmDialogApp(ctx,appVsModel.getContent(),appVsModel.getLoadingUrl());
                        }
                    }
                })  //右边点击后取消对话框
                .negativeText("再说")
                .show();
    }
    /**
     * Forced update prompt: it is not cancelable and has no later button, so install is the only
     * way out. The same retry loop applies until permission is granted.
     */
    public void showSimpleConfirmDialogMustapp(Context ctx,String content,String url) {
        new MaterialDialog.Builder(ctx)
                .title("版本更新")
                .content(content)
                .positiveText("安装")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (androidPermission){
                            downApp(url);
                        }else {
                            requestPermissions();
                            showSimpleConfirmDialogMustapp(ctx,appVsModel.getContent(),appVsModel.getLoadingUrl());
                        }
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Downloads the package to zxt.apk in the zxtapk folder of external storage behind a progress
     * dialog. It checks the file with isOwnPackage and hands it to the system installer. The
     * dialog is dismissed on success and again in onFinish, so a failed download also closes it.
     */
    private void downApp(String url) {
        mMiniLoadingDialog.show();
        GetRequest get = OkGo.get(url).tag(context);
        get.execute(new FileCallback(Environment.getExternalStorageDirectory() + "/zxtapk",
                "zxt.apk") {
            @Override
            public void onSuccess(Response<File> response) {
                mMiniLoadingDialog.dismiss();
                // Rebuilt from the same folder and name the FileCallback wrote to.
                File apkFile = new File(Environment.getExternalStorageDirectory() + "/zxtapk", "zxt.apk");
                if (!isOwnPackage(apkFile)) {
                    // A package that fails the check is deleted and no install is started.
                    apkFile.delete();
                    XToast.error(context, "安装包校验失败").show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 判断安卓版本
                    Uri contentUri = FileProvider.getUriForFile(context,"com.garnetro.zhaoxianpeople",new File(Environment.getExternalStorageDirectory() + "/zxtapk",
                            "zxt.apk"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/zxtapk",
                            "zxt.apk")), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            @Override
            public void onFinish() {
                mMiniLoadingDialog.dismiss();
            }
            @Override
            public void downloadProgress(Progress progress) {
                // The fraction runs from 0 to 1; for example, 0.456 gives 45.6, shown as 45% after
                // the int cast.
                float progressx = progress.fraction * 100;
                mMiniLoadingDialog.updateMessage("已下载" + (int) progressx + "%");
            }
            @Override
            public void uploadProgress(Progress progress) {
            }
        });
    }
    /**
     * Accepts the file only if it parses as a package with this app's package name and the same
     * signature array as the installed copy. An unreadable archive, missing signatures, another
     * package name or a failed lookup all give false.
     */
    private boolean isOwnPackage(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element and in order.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    // 首页商品列表，第一页刷新，其余页追加
    private void getList() {
        // Requests page pageNum with pageSize 5. Page 1 replaces the adapter content; any later
        // page is appended.
        PostRequest request = OkGo.post(PublicTool.ip+"/commodity/getHomeCommoditylist").tag(context);
        request.params("pageNum", pageNum);
        request.params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Late replies after unbinding are dropped; a null refreshLayout means the views
                // are gone.
                if (refreshLayout == null) {
                    return;
                }
                String responseStr = response.body();
                try {
                    JSONObject object = new JSONObject(responseStr);
                    if (object.getBoolean("success")) {
                        JSONObject listobj = new JSONObject(object.getString("data"));
                        commodityList.clear();
                        Gson gson = new Gson();
                        // Each reply replaces the list reference with only this page's rows.
                        commodityList = gson.fromJson(listobj.getString("rows"), new TypeToken<List<CommodityModel>>(){}.getType());
                        // When lastpage is true, the layout stops offering load-more.
                        if (listobj.getBoolean("lastpage")){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (pageNum==1){
                            // The first real page fades in once; setting isBroccoli switches all
                            // later refreshes to the direct path.
                            if (isBroccoli==0){
                                Animation anim = new AlphaAnimation(0.1f, 1);
                                anim.setDuration(600);
                                recyclerView.setAnimation(anim);
                                isBroccoli = 1;
                            }
                            mAdapter.refresh(commodityList);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                        }else {
                            mAdapter.loadMore(commodityList);
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // A reply with success false ends both gestures. For example, a failed
                        // page 3 leaves pageNum at 2, so the next load-more asks for 3 again; page
                        // 1 stays 1.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                if (refreshLayout == null) {
                    return;
                }
                // Transport failures end the gesture and roll back the page number in the same
                // way.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
}
