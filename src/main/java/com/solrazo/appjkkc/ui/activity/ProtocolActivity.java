/*
 * Shows a web page inside the top-bar frame, using the "title" and "url" intent extras and falling
 * back to a bundled asset page when no URL is given; the back button closes the screen.
 */
package com.solrazo.appjkkc.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrazo.appjkkc.R;
import com.solrazo.appjkkc.ui.base.JKKTopBarActivity;

/**
 * @ClassName ProtocolActivity
 * @Description 网页：显示 extra "url"，标题为 extra "title"
 */
public class ProtocolActivity extends JKKTopBarActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_protocol, topContentView);
		setLeftButton(R.drawable.kk_top_back);
		setLeftButtonListener(this);
		String title = getIntent().getStringExtra("title");
		// Without a "title" extra the bar keeps whatever title it already has.
		if (title != null) {
			setTitle(title);
		}
		String url = getIntent().getStringExtra("url");
		WebView webView = (WebView) findViewById(R.id.protocol_web);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser.
		webView.setWebViewClient(new WebViewClient());
		// A missing "url" extra loads the local protocol page from assets.
		webView.loadUrl(url == null ? "file:///android_asset/protocol.html" : url);
	}

	@Override
	public void onClick(View v) {
		// The left bar button is the only view registered with this listener, so any click closes
		// the screen.
		finish();
	}
}
