/*
 * Collects a feedback text and posts it to the server for the logged-in user. Pressing release
 * checks the form first and only then sends. The loading dialog built in initView is shown while
 * the request runs and is dismissed on both success and error. A response with "success": true
 * shows the server's msg and closes the screen, while a false flag shows the msg as an error and
 * keeps the text for another try. Close leaves without sending anything.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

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
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {

    @BindView(R.id.content)
    EditText content;
    private Context context;
    MiniLoadingDialog mMiniLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);//设置UI
        ButterKnife.bind(this);
        context = FeedbackActivity.this;
        initView();

    }


    private void initView() {
        // The loading dialog is created once here, shown when the feedback is sent and dismissed
        // when a response or error arrives.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context);
        mMiniLoadingDialog.updateMessage("提交中...");
    }

    //   提交反馈
    @OnClick(R.id.release)
    public void promotionRelease() {
        if (formPrompt()) {
            releaseData();
        }
    }

    //    取消
    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 表单判断是否为空
    private boolean formPrompt() {
        // Only an exact empty string is rejected, so text made only of spaces passes.
        if (content.getText().toString().equals("")) {
            PublicTool.showSimpleTipDialog(context, "写出你给我们的意见建议吧；让我们做得更好");
            return false;
        }
        // This is checked after the text, so an empty form without a login reports the missing
        // text first.
        if (PublicTool.user==null){
            PublicTool.showSimpleTipDialog(context, "请先登录");
            return false;
        }
        return true;
    }


    // 反馈 insert 接口
    private void releaseData() {
        mMiniLoadingDialog.show();
        // The user id comes from PublicTool.user, which formPrompt has already checked for null.
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip +
                        "/feedback/insertFeedback")
                        .tag(context).params("content",content.getText().toString())
                .params("userId",PublicTool.user.getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {//获取状态
                // The dialog is dismissed before parsing, so an unparsable body still leaves no
                // dialog on screen.
                mMiniLoadingDialog.dismiss();
                String data = response.body();
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(data);
                    boolean success = jObject.getBoolean("success");
                    if (success) {
                        XToast.success(context, jObject.getString("msg")).show();
                        finish();
                    } else {
                        XToast.error(context, jObject.getString("msg"))
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network errors show a fixed message, and the activity stays open so the text can
                // be sent again.
                XToast.error(context, "提交失败").show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }
}
