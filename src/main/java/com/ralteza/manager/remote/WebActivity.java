package com.ralteza.manager.remote;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ralteza.manager.BaseAct;
import com.ralteza.manager.R;

import unnamed.WebActivityChromeClient;
import unnamed.WebActivityJsBridge;
import unnamed.WebActivityViewClient;

/**
 * Opens the web address a phone sent (extra "url").
 */
public class WebActivity extends BaseAct {

	private WebView webView;

	private ProgressBar progressBar;

	/**
	 * The chrome client showing a page's full-screen view, null when none is shown.
	 */
	private WebActivityChromeClient chromeClient;

	public static ProgressBar getProgressBar(WebActivity act) {
		return act.progressBar;
	}

	public static WebView getWebView(WebActivity act) {
		return act.webView;
	}

	public static void setChromeClient(WebActivity act,
			WebActivityChromeClient chromeClient) {
		act.chromeClient = chromeClient;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_act);
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.web_progress);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebActivityViewClient(this));
		webView.setWebChromeClient(new WebActivityChromeClient(this));
		webView.addJavascriptInterface(new WebActivityJsBridge(this, (byte) 0),
				"android");

		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * BACK leaves a full-screen view first, then goes back in the page history, then closes.
	 */
	@Override
	public void onBackPressed() {
		if (chromeClient != null) {
			chromeClient.onHideCustomView();
			chromeClient = null;
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
