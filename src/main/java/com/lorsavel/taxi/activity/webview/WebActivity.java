package com.lorsavel.taxi.activity.webview;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.support.BaseActivity;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class WebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_web);
        setToolbar(getIntent().getStringExtra("title"));

        WebView idWebView = (WebView) findViewById(R.id.idWebView);
        // Links open in this view, not in a browser.
        idWebView.setWebViewClient(new WebViewClient());
        idWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
