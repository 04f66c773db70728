/*
 * Shows one shop's commodity types and lets the user add, rename and delete them through server
 * calls. The shop id comes from the starting intent. Every pull-to-refresh, including the
 * automatic one at start-up, posts that id to the list endpoint, hands the parsed models to the
 * adapter, and then switches between the list and the no-data panel. Adding and renaming share one
 * input dialog, and on success they trigger another refresh instead of editing the list locally.
 * Deleting starts when the adapter sends any message to the handler, and it removes the item at
 * the index held in PublicTool.delCommodityitemType.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.CommodityTypeListAdapter;
import com.garnetro.zhaoxianpeople.model.ShopCommodityTypeModel;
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
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  店铺的商品类型
 */
public class  CommodityTypeListActivity extends Activity{
  private Context context;

  @BindView(R.id.title_name)
  TextView titleName;
  @BindView(R.id.search_follow_ps)
  TextView searchFollowPs;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  // 刷新
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  Intent intent;
  /**
   * The shop whose types are listed and to which new types are added; it is filled from the
   * "shopId" extra in onCreate.
   */
  private  String shopId = "";
  private ArrayList<ShopCommodityTypeModel> shopCommodityTypeModelList = new ArrayList<>();
  CommodityTypeListAdapter mAdapter;
  @BindView(R.id.list_view_la)
  LinearLayout listViewLa;
  @BindView(R.id.lin_noData)
  LinearLayout linNoData;

  @BindView(R.id.nodata_refreshLayout)
  TextView nodataRefreshLayout;

  // 适配器发来消息时删除选中的类型
  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      delInformation();
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.commoditytypelistactivity);
    ButterKnife.bind(this);
    context = CommodityTypeListActivity.this;
    intent = getIntent();
    shopId = intent.getStringExtra("shopId");//当前shop
    initView();
    // The no-data panel starts hidden; getList shows it only after a successful response with zero
    // items.
    linNoData.setVisibility(View.GONE);
  }

  private void initView(){
    searchFollowPs.setText("添加类型");
    titleName.setText("商品类型");
    searchFollowPs.setVisibility(View.VISIBLE);
    PublicTool.initRecyclerView(recyclerView);
    // The handler is passed in so the adapter can ask this activity to delete a row.
    recyclerView.setAdapter(mAdapter = new CommodityTypeListAdapter(context,handler));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      public void onRefresh(RefreshLayout refreshLayout) {//// 查询最新的数据
        getList();
      }
    });
    // All types arrive in one response, so loading more only shows a notice and closes the
    // load-more indicator.
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        XToast.normal(context, "没有更多数据了" ).show();
        refreshLayout.finishLoadMore();
      }
    });

    // Tapping a row opens the dialog prefilled with that row's name and id, which turns the submit
    // into an update rather than an add.
    mAdapter.setOnItemClickListener(new SmartViewHolder.OnItemClickListener() {
      public void onItemClick(View itemView, int position) {
      showInputUNDialog(mAdapter.getListData().get(position).getCommodityTN(),mAdapter.getListData().get(position).getId());


      }
    });
    // This triggers the refresh listener above, so the first getList runs here rather than
    // directly in onCreate.
    refreshLayout.autoRefresh();
  }

  @OnClick(R.id.nodata_refreshLayout)
  public void nodataRefreshLayout(){
    refreshLayout.autoRefresh();
    listViewLa.setVisibility(View.VISIBLE);
    linNoData.setVisibility(View.GONE);
  }

  @OnClick(R.id.search_follow_ps)
  public void search_follow_ps(){
    //添加
   showInputUNDialog("","");
  }

/**
 * Empty text means a new type, and any other text means renaming the type with the given id.
 * Example: the add button passes ("", "") and leads to addText, while a row named "Fruit" with id
 * "7" leads to updateText(typedName, "7").
 */
private void showInputUNDialog(String text, String id){
    new MaterialDialog.Builder(context)
        .title("类型名称")
        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        .input(getString(R.string.hint_shop_commTYpe), text,false, new MaterialDialog.InputCallback() {
          @Override
          public void onInput(MaterialDialog dialog, CharSequence input) {
          }
        }).inputRange(1, 5)
        .positiveText("提交")
        .negativeText("取消")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {

            // The choice depends on the prefilled text, not on what the user typed.
            if (text.equals("")) {
              addText(dialog.getInputEditText().getText().toString());
            } else {
              updateText(dialog.getInputEditText().getText().toString(),id);
            }
          }
        }).cancelable(false).show();
}

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Requests the full type list for shopId. Only a response with "success": true changes the list;
   * a false flag, an unparsable body or a network error just stop the refresh indicator so the
   * user can pull again.
   */
  private void getList() {
    PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/ShopCyT/getShopCyTList").tag(context);
    postRequest.params("shopId", shopId);
    postRequest.execute(new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        String data = response.body();
        JSONObject jObject = null;
        try {
          jObject = new JSONObject(data);
          boolean success = jObject.getBoolean("success");
          if (success) {
            {
              shopCommodityTypeModelList.clear();
              Gson gson=new Gson();
              // "data" holds a JSON array string, which is turned into a new list of models that
              // replaces the field's previous list.
              shopCommodityTypeModelList = gson.fromJson(jObject.getString("data"), new TypeToken<List<ShopCommodityTypeModel>>() {}.getType());
              mAdapter.refresh(shopCommodityTypeModelList);
              refreshLayout.finishRefresh();
              // Re-enables loading more after each successful refresh.
              refreshLayout.resetNoMoreData();//恢复上拉状态
              // Example: an array of 3 items shows the list, while an empty array [] shows the
              // no-data panel instead.
              if (shopCommodityTypeModelList.size()>0){
                listViewLa.setVisibility(View.VISIBLE);
                linNoData.setVisibility(View.GONE);
              }else{
                linNoData.setVisibility(View.VISIBLE);
                listViewLa.setVisibility(View.GONE);
              }
            }
          } else {
            refreshLayout.finishRefresh();
          }
        } catch (JSONException e) {
          e.printStackTrace();
          refreshLayout.finishRefresh();
        }
      }

      @Override public void onError(Response<String> response) {
        refreshLayout.finishRefresh();
      }
    });
  }

  //删除
  private void delInformation(){
    // Sends the id of the item at PublicTool.delCommodityitemType; the same index is used to
    // remove the row once the server confirms.
    PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/ShopCyT/delType").tag(context);
    postRequest.params("id", mAdapter.getListData().get(PublicTool.delCommodityitemType).getId());
    postRequest.execute(new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        String data = response.body();
        JSONObject jObject = null;
        try {
          jObject = new JSONObject(data);
          boolean success = jObject.getBoolean("success");
          // The row is removed locally only on success; a false flag or an error leaves the list
          // unchanged and shows nothing.
          if (success) {
            mAdapter.getListData().remove(PublicTool.delCommodityitemType);
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyListDataSetChanged();
            // Once the last row is removed, the no-data panel replaces the list, matching what
            // getList would show.
            if (mAdapter.getListData().size()==0){
              //列表没有成员，显示“暂无数据“
              linNoData.setVisibility(View.VISIBLE);
              listViewLa.setVisibility(View.GONE);
            }
            XToast.success(context, jObject.getString("msg")).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Response<String> response) {
      }
    });
  }

  //添加数据
  private void addText( String nameText) {
    // Posts the name together with the shop id. On success the list is reloaded through auto
    // refresh so it reflects the server; on failure the server's msg is shown as an error.
    PostRequest postRequest = OkGo.<String>post(PublicTool.ip
        + "/ShopCyT/insertShopCyT")
        .tag(context)
        .params("shopId", shopId)
        .params("commodityTN",  nameText);
    postRequest.execute(new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        String data = response.body();
        JSONObject jObject = null;
        try {
          jObject = new JSONObject(data);
          boolean success = jObject.getBoolean("success");
          if (success) {
            //刷新列表
            refreshLayout.autoRefresh();
            XToast.success(context, jObject.getString("msg")).show();
          } else {
            XToast.error(context, jObject.getString("msg")).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Response<String> response) {

      }
    });
  }

  @Override protected void onStart() {
    super.onStart();

  }

  @OnClick(R.id.return_activity)
  public void returnActivity(){
    finish();
  }

  //修改数据
  private void updateText( String nameText,String id) {
    // Sends the type id and the new name, but unlike addText sends no shop id. Success reloads the
    // list, and failure shows the server's msg.
    PostRequest postRequest = OkGo.<String>post(PublicTool.ip
        + "/ShopCyT/updateType")
        .tag(context)
        .params("id", id)
        .params("commodityTN",  nameText);
    postRequest.execute(new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        String data = response.body();
        JSONObject jObject = null;
        try {
          jObject = new JSONObject(data);
          boolean success = jObject.getBoolean("success");
          if (success) {
            //刷新列表
            refreshLayout.autoRefresh();
            XToast.success(context, jObject.getString("msg")).show();
          } else {
            XToast.error(context, jObject.getString("msg")).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Response<String> response) {

      }
    });
  }

}
