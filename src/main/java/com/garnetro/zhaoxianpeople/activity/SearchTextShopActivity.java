/*
 * Lets the user edit a shop search keyword held in the shared static PublicTool.searchTextSt. The
 * field is filled from it on create, written back only when release passes validation, and left
 * unchanged when close is pressed.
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

public class SearchTextShopActivity extends Activity {
    @BindView(R.id.content)
    EditText content;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sts_activity);
        ButterKnife.bind(this);
        context = this;

        // Prefills the field with the last saved keyword so the user edits it instead of retyping
        // it.
        content.setText(PublicTool.searchTextSt);
    }

    @OnClick(R.id.release)
    public void promotionRelease() {
        if (formPrompt()) {
            PublicTool.searchTextSt = content.getText().toString();
            finish();
        }
    }

    @OnClick(R.id.close)
    public void promotionClose() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns false and shows a tip dialog for empty text, then for text that PublicTool.isEmote
     * flags. The empty check comes first, so an empty field only gets the keyword prompt.
     */
    private boolean formPrompt() {
        String content2 = content.getText().toString();
        if (content2.equals("")) {
            PublicTool.showSimpleTipDialog(context, "写出你店铺的关键字...");
            return false;
        }
        if (PublicTool.isEmote(content.getText().toString())) {
            PublicTool.showSimpleTipDialog(context, "不允许输入表情符号！");
            return false;
        }
        return true;
    }
}
