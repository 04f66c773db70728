/*
 * Searches promotions, job offers, goods or shops for a keyword. goSearch takes the typed text, or
 * the suggested word searchTJ when the field is empty, saves it as history and opens the result
 * screen for the chosen category, coded 0 to 3. The four category buttons, and the dialog shown
 * when a history tag is tapped, both call goSearch with that code. Each time the screen becomes
 * visible, onStart shows the current PublicTool.addressName and reloads the history from the local
 * database.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.FlowTagAdapter;
import com.garnetro.zhaoxianpeople.model.FlowTagModel;
import com.garnetro.zhaoxianpeople.model.FlowTagModelDao;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索：输入关键字（为空时用首页传来的推荐词 searchTJ）后搜促销、招工、商品或店铺；
 * 搜过的词存入本地 FLOW_TAG_MODEL 表作为搜索历史，点一个历史词再选类别即重新搜索。
 * 区域通过 CityListActivity（areaType "SearchActivity"）选择，写入 PublicTool.addressName，促销/招工搜索使用。
 */
public class SearchActivity extends Activity {

    private Context context;
    private EditText searchEd;
    private TextView areaSearch;
    private FlowTagLayout flowTagLayout;
    private FlowTagAdapter tagAdapter;  //搜索历史适配器
    private String searchTJ = "";  //推荐搜索词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        context = this;
        // A missing extra becomes "", so the later equals calls need no null test.
        searchTJ = getIntent().getStringExtra("searchTJ");
        if (searchTJ == null) {
            searchTJ = "";
        }
        initView();
    }

    private void initView() {
        searchEd = findViewById(R.id.search_ed);
        areaSearch = findViewById(R.id.area_search);
        flowTagLayout = findViewById(R.id.flowlayout_normal_select);
        // The suggested word is shown only as a hint, not as text, so goSearch uses it only when
        // the field is left empty.
        if (!searchTJ.equals("")) {
            searchEd.setHint(searchTJ);
        }
        tagAdapter = new FlowTagAdapter(context);
        flowTagLayout.setAdapter(tagAdapter);
        flowTagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                final String text = tagAdapter.getItem(position);
                // The tag is copied into the field because goSearch reads the search word from
                // there.
                searchEd.setText(text);
                new MaterialDialog.Builder(context)
                        .title("搜索 " + text)
                        .items(Arrays.asList("搜促销", "搜招工", "搜商品", "搜店铺"))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence item) {
                                // The dialog's item index follows the same 0 to 3 order as
                                // goSearch, so which is passed on unchanged.
                                goSearch(which);
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.return_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        areaSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CityListActivity.class);
                intent.putExtra("areaType", "SearchActivity");
                startActivity(intent);
            }
        });
        // The order of this array gives each button its category code for goSearch.
        int[] buttons = {R.id.search_promotion, R.id.search_recruit, R.id.search_commodity, R.id.search_shop};
        for (int i = 0; i < buttons.length; i++) {
            // The listener needs a final copy of the loop index; clicking the second button calls
            // goSearch(1).
            final int which = i;
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goSearch(which);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //从区域选择返回时显示选中的区域
        areaSearch.setText(PublicTool.addressName + " ▾");
        // Reloading here also shows a word that goSearch saved once the user comes back from the
        // result screen.
        showHistory();
    }

    /**
     * 搜索 0促销 1招工 2商品 3店铺
     */
    private void goSearch(int which) {
        String text = searchEd.getText().toString().trim();
        // Example: the field holds only spaces, so trim gives "" and searchTJ is used; if that is
        // also "", a toast asks for input and nothing is saved or opened.
        if (text.equals("")) {
            text = searchTJ;
        }
        if (text.equals("")) {
            XToast.info(context, "请输入搜索内容").show();
            return;
        }
        saveHistory(text);
        Intent intent;
        // Codes 0 and 1 share one result screen and pass the code as the type extra, "0" or "1";
        // code 2 opens the goods search, and any other value opens the shop list.
        if (which == 0 || which == 1) {
            intent = new Intent(context, InformationSearchListActivity.class);
            intent.putExtra("type", "" + which);
        } else if (which == 2) {
            intent = new Intent(context, SearchCommodityListActivity.class);
        } else {
            intent = new Intent(context, ShopListActivity.class);
        }
        intent.putExtra("text", text);
        startActivity(intent);
    }

    /**
     * 显示搜索历史，最近的在前
     */
    private void showHistory() {
        // Every call clears the adapter before adding the tags, so repeated onStart calls do not
        // show a word twice.
        List<FlowTagModel> list = MyApplication.getDB().getFlowTagModelDao().queryBuilder()
                .orderDesc(FlowTagModelDao.Properties.LocalId).list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getName());
        }
        tagAdapter.clearData();
        tagAdapter.addTags(names);
    }

    /**
     * 保存搜索历史，同一个词只保留最近一次
     */
    private void saveHistory(String text) {
        FlowTagModelDao dao = MyApplication.getDB().getFlowTagModelDao();
        // Deleting all rows with this name before the insert keeps one row per word; the delete
        // runs in the database without detaching entities the DAO already holds.
        dao.queryBuilder().where(FlowTagModelDao.Properties.Name.eq(text))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insert(new FlowTagModel(null, text));
    }
}
