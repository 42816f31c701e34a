/*
 * Shows a web page in a WebView, with the screen title from the web_title extra and the address
 * from the banner_url extra.
 */
package com.example.dell.nongdidi.common.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;

/**
 * 网页：标题取 web_title，加载 banner_url
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getIntent().getStringExtra("web_title"));
        // JavaScript is switched on for the loaded pages.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loads whatever banner_url holds; callers build this address, for example the notice list
        // adds the id and userid query values.
        webView.loadUrl(getIntent().getStringExtra("banner_url"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        popThisOne();
    }
}
