/*
 * Loads the base page URL, with the section name from the intent appended, into the layout's web
 * view.
 */
package com.garritia.trex3d.lite;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the developer's page for the section handed in "variable_enviada".
 */
public class WebviewActivity extends Activity {
    String urlmywebview = "http://www.wallpaper-dev.example/index.php?cat=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView myWebView = (WebView) findViewById(R.id.webView2);
        // The extra is appended unencoded, and if it is missing, the concatenation adds the text
        // null.
        myWebView.loadUrl(urlmywebview + getIntent().getStringExtra("variable_enviada"));
    }
}
