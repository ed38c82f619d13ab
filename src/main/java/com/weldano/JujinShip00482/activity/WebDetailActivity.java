/*
 * Opens the link extra in a WebView below the title bar, with the title extra as its heading.
 */
package com.weldano.JujinShip00482.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldano.JujinShip00482.R;

/**
 * 详情页：标题为 title，网页为 link
 */
public class WebDetailActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate because TitleActivity copies getTitle() into the title bar
		// there.
		setTitle(getIntent().getStringExtra("title"));
		super.onCreate(savedInstanceState);
		WebView webView = (WebView) findViewById(R.id.webview);
		// With a plain WebViewClient, links that are followed open inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("link"));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_web;
	}
}
