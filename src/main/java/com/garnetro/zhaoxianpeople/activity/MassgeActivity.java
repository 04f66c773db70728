/*
 * Form that publishes a broadcast message to an area. The area is read from the shared
 * PublicTool.massgeArea each time the screen starts, and the importance switch is mirrored into a
 * "0"/"1" string. Release runs formPrompt and then shows a cost confirmation chosen by the area's
 * level. Only the confirm button calls releaseData, which posts the content, area code, user id
 * and importance flag and closes the screen when the server reports success.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MassgeActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Kept in step with the switch by onCheckedChanged, and sent as the isImportant parameter; it
     * stays "0" until the switch is toggled.
     */
    private String isImportants = "0";
    @BindView(R.id.content)
    EditText content;

    @BindView(R.id.user_search)
    TextView userSearch;

    @BindView(R.id.area_search)
    TextView areaSearch;

    @BindView(R.id.isImportant)
    SwitchButton isImportant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.massge_activity);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {

        isImportant.setOnCheckedChangeListener(this);
        // One loading dialog is built here and reused for every submission; releaseData shows it
        // and both response callbacks dismiss it.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }

    @OnClick(R.id.release)
    public void promotionRelease() {
        if (formPrompt()) {
            // Levels "1", "2" and "3" each open a confirmation with a different coin cost; any
            // other level opens no dialog and nothing is sent.
            if (PublicTool.massgeArea.getLevel().equals("1")) {
                tisDialog("给全县所有村发广播需要支付500通币");
            } else if (PublicTool.massgeArea.getLevel().equals("2")) {
                tisDialog("给镇所有村发广播需要支付100通币");
            } else if (PublicTool.massgeArea.getLevel().equals("3")) {
                tisDialog("给村发广播需要支付20通币");
            }
        }
    }

    /**
     * releaseData runs only from the positive button; the negative button just closes the dialog
     * without a request.
     */
    private void tisDialog(String content) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText("发布")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        releaseData();
                    }
                })
                .negativeText("取消")
                .show();
    }


    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }

    @OnClick(R.id.user_search_view)
    public void userSearchView() {
        // The "userType" extra is set to "1" for the user list screen; the chosen user is not read
        // anywhere in this class.
        Intent intent = new Intent(context, ShopUserListActivity.class);
        intent.putExtra("userType", "1");
        startActivity(intent);
    }

    @OnClick(R.id.area_search_view)
    public void areaSearchView() {
        Intent intent = new Intent(context, CityListActivity.class);
        // The area list is opened with "areaType" "1"; the choice comes back through
        // PublicTool.massgeArea, which onStart reads.
        intent.putExtra("areaType", "1");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the user returns from the area list, so the label refreshes then;
        // while no area is stored the label keeps its initial text.
        if (PublicTool.massgeArea != null) {
            areaSearch.setText(PublicTool.massgeArea.getName());
        }
    }


    /**
     * Stops at the first failed check and shows one tip. For example, with empty content and no
     * area chosen, only the content tip appears.
     */
    private boolean formPrompt() {
        if (content.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "请写出您想说的...");
            return false;
        }
        // The area is checked through the label rather than massgeArea: a label that still shows
        // this prompt text counts as no area chosen.
        if (areaSearch.getText().toString().equals("选择通知地区")) {
            PublicTool.showSimpleTipDialog(context, "请选择通知地区");
            return false;
        }
        return true;
    }

    private void releaseData() {
        mMiniLoadingDialog.show();
        // The request is tagged with this activity, which is OkGo's handle for grouping or
        // cancelling requests.
        PostRequest request = OkGo.post(PublicTool.ip + "/mssage/insertMssage")
                .tag(context);
        request.params("content", content.getText().toString());
        // Reads the area code, user id and flag from shared state when the request is sent, not
        // from when the dialog was shown.
        request.params("areaCode", PublicTool.massgeArea.getCode());
        request.params("userId", PublicTool.user.getId());
        request.params("isImportant", isImportants);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String json = response.body();
                try {
                    JSONObject data = new JSONObject(json);
                    // The server's msg is shown whether or not the post worked; only success
                    // closes the form, so a failure keeps the text for another try.
                    if (data.getBoolean("success")) {
                        XToast.success(context, data.getString("msg")).show();
                        finish();
                    } else {
                        XToast.error(context, data.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    // When the body is not valid JSON only the stack trace is printed; the dialog
                    // was already dismissed and the form stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The error toast chooses between two messages by whether a shop is stored in
                // PublicTool.
                if (PublicTool.shop != null) {
                    XToast.error(context, "更新失败").show();
                } else {
                    XToast.error(context, "创建失败").show();
                }
                mMiniLoadingDialog.dismiss();

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switch on sends "1" and off sends "0".
        if (isChecked) {
            isImportants = "1";
        } else {
            isImportants = "0";
        }
    }
}
