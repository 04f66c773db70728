/*
 * Shows a web page inside the app: onCreate reads the title and url extras from the launching
 * Intent and loads the url in a WebView with JavaScript and DOM storage turned on. The close
 * button and the back key both end in promotionClose, which uses the gohome extra to decide
 * whether HomeActivity is opened before this screen finishes.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnetro.zhaoxianpeople.R;

/**
 * 网页：在应用内打开 url，标题为 title。gohome 不为空时（启动页广告进入，启动页已关闭），
 * 返回和关闭都先打开首页。
 */
public class AgentWebActivity extends Activity {

    @BindView(R.id.title_name)
    TextView titleName;

    private Context context;
    private Intent intent;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agentweb_activity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();

        titleName.setText(intent.getStringExtra("title"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links that are followed on the page inside this WebView
        // instead of handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (intent.getStringExtra("url") != null) {
            webView.loadUrl(intent.getStringExtra("url"));
        }
    }

    @OnClick(R.id.return_activity)
    public void promotionClose() {
        // Any non-empty gohome value counts here; its content is never read.
        if (intent.getStringExtra("gohome") != null && !intent.getStringExtra("gohome").equals("")) {
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promotionClose();
            // Returning true consumes the back key, so the default back handling does not also run
            // after promotionClose.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
