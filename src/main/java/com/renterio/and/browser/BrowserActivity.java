package com.renterio.and.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.SubTitleBar;

public class BrowserActivity extends Activity {

	private WebView webView;
	private ProgressBar progressBar;
	private WebChromeClient chromeClient;
	private SubTitleBar viewHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.browser_layout);
		webView=(WebView)findViewById(R.id.browser_webview);
		progressBar=(ProgressBar)findViewById(R.id.browser_progressbar);
		// The title bar helper's click handlers are all empty.
		viewHelper = new BrowserViewHelper(this, getWindow().getDecorView());
		chromeClient=new ConsoleChromeClient();
		// Console messages go through ConsoleChromeClient, which currently defers to the default
		// handling.
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Hook for console output from the page. It returns whatever WebChromeClient does by default.
	 */
	class ConsoleChromeClient extends WebChromeClient{

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}
		
	}

}
