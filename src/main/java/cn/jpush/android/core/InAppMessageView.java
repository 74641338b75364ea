/*
 * Builds a full-screen in-app message panel entirely in code. It has a title bar with icon and
 * title, a scrolling body (headline, three text lines beside a star rating, subtitle, description,
 * banner image) and a bottom bar with two half-width buttons. Its labels and asset file names come
 * from the static resStrings table, which the static initializer fills before any instance exists.
 * showWebPage later swaps the scrolling body for a WebView, hides the title bar and back button,
 * and stores a new bridge object in the static jsBridge field. destroyWebView releases that
 * WebView.
 */
package cn.jpush.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.http.Logger;
import cn.jpush.android.web.bridge.JsHostMethods;
import cn.jpush.android.web.bridge.JsInjectingChromeClient;
import cn.jpush.android.web.bridge.WebViewJsInterface;

import java.io.IOException;
import java.util.Random;

public final class InAppMessageView extends LinearLayout {
	
	private Context context;
	private InAppMessageListener listener;
	
	private LinearLayout container;
	
	private LinearLayout titleBar;
	private LinearLayout contentLayout;
	private LinearLayout ratingContainer;
	private LinearLayout imageContainer;
	private LinearLayout buttonBar;
	
	private TextView titleView;
	private TextView headlineView;
	private TextView subtitleView;
	
	private TextView descriptionView;
	private TextView line1View;
	private TextView line2View;
	private TextView line3View;
	
	private Button backButton;
	private Button confirmButton;
	ImageView iconView;
	ImageView bannerView;
	private ScrollView scrollView;
	private WebView webView;
	
	/**
	 * Width is in physical pixels and sizes the buttons; density converts dp sizes to pixels for
	 * the banner.
	 */
	private int screenWidth;
	private float density;
	
	/**
	 * Both stay null when an asset cannot be opened or decoded; addRatingStars then skips the
	 * first three stars, or adds image views with no bitmap.
	 */
	private Bitmap starBitmap = null;
	private Bitmap dimBitmap = null;
	/**
	 * Row of starPatterns used by this instance, fixed once by the constructor.
	 */
	private int styleIndex = 0;
	
	/**
	 * Each row picks the last two of five stars: 0 selects starBitmap, 1 selects dimBitmap. So
	 * {0,0} shows five full stars, {1,1} three full and two dim, and {0,1} four full and one dim.
	 */
	int[][] starPatterns = new int[][]{
			{ 0, 0 },
			{ 1, 1 },
			{ 0, 1 }
	};
	
	Handler handler = new InAppMessageHandler(this);
	Bitmap headerBitmap;
	Bitmap footerBitmap;
	
	/**
	 * Thirteen entries read by fixed index throughout this class.
	 */
	private static final String resStrings[] = new String[13];
	/**
	 * Static, so every instance shares it; each showWebPage call replaces it, and the static
	 * initializer sets it to null.
	 */
	public static WebViewJsInterface jsBridge = null;
	
	public InAppMessageView(Context context, InAppMessageListener listener) {
		super(context, null);
		
		Logger.verbose();
		
		this.context = context;
		this.listener = listener;
		this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		this.density = this.context.getResources().getDisplayMetrics().density;
		
		// An IOException on either asset ends the whole block, so if the first open fails,
		// dimBitmap is never tried and both stay null.
		try {
			starBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(resStrings[1]));
			dimBitmap  = BitmapFactory.decodeStream(this.context.getAssets().open(resStrings[0]));
		} catch (IOException e) {
			// pass
		}
		
		Random generator = new Random();
		// nextInt(3) yields 0, 1 or 2, one value per starPatterns row, so the rating can differ
		// between instances.
		this.styleIndex = generator.nextInt(starPatterns.length);
		
		// A view keeps the LayoutParams object passed to it, so a fresh one is created before each
		// change of size, weight or margins instead of editing one already in use.
		LinearLayout.LayoutParams element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(element);
		
		setOrientation(LinearLayout.VERTICAL);
		setPadding(5, 5, 5, 5);
		
		this.container = new LinearLayout(this.context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.container.setGravity(Gravity.CENTER);
		this.container.setPadding(1, 1, 1, 1);
		// With one pixel of padding, this gray shows as an edge around children that paint their
		// own background.
		this.container.setBackgroundColor(Color.rgb(0x75, 0x75, 0x75));
		
		addView(this.container, element);
		
		// Title bar is a fixed 75 pixels high, not scaled by density.
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 75);
		
		this.titleBar = new LinearLayout(this.context);
		this.titleBar.setBackgroundColor(Color.rgb(0x00, 0xa0, 0xc8));
		this.titleBar.setPadding(5, 5, 5, 5);
		this.titleBar.setOrientation(LinearLayout.HORIZONTAL);
		this.titleBar.setGravity(Gravity.CENTER);
		this.container.addView(this.titleBar, element);
		
		element = new LinearLayout.LayoutParams(72, 72);
		
		this.iconView = new ImageView(this.context);
		this.iconView.setScaleType(ScaleType.FIT_XY);
		
		// decodeStream returns null for data it cannot decode, hence the null check; a missing
		// icon asset leaves the ImageView empty.
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(this.context.getAssets().open(resStrings[6]));
			if (bitmap != null) this.iconView.setImageBitmap(bitmap); 
		} catch (IOException e) {
			// pass
		}
		
		this.titleBar.addView(this.iconView, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.titleView = new TextView(this.context);
		this.titleView.setMaxEms(10);
		this.titleView.setMaxLines(1);
		this.titleView.setSingleLine(true);
		this.titleView.setTextColor(Color.BLACK);
		this.titleView.setPadding(15, 0, 0, 0);
		this.titleView.setTextSize(20);
		this.titleBar.addView(this.titleView, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		this.scrollView = new ScrollView(this.context);
		// Weight 1 gives the scroll view whatever height the title bar and button bar leave, which
		// keeps the button bar on screen however long the body gets.
		element.weight = 1; 
		this.container.addView(this.scrollView, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		this.contentLayout = new LinearLayout(this.context);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.scrollView.addView(this.contentLayout, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The one-pixel top margin lets the container's gray show through as a divider between
		// body rows.
		element.setMargins(0, 1, 0, 0);
		
		this.headlineView = new TextView(this.context);
		this.headlineView.setPadding(20, 5, 0, 5);
		this.headlineView.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
		this.headlineView.setText(resStrings[4]);
		this.headlineView.setTextColor(Color.BLACK);
		this.headlineView.setTextSize(15);
		this.contentLayout.addView(this.headlineView, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		element.setMargins(0, 1, 0, 0);
		
		LinearLayout wrapLayout = new LinearLayout(this.context);
		wrapLayout.setBackgroundColor(Color.rgb(0xf7, 0xf8, 0xf9));
		wrapLayout.setGravity(Gravity.CENTER);
		this.contentLayout.addView(wrapLayout, element);
		
		// shortText sizes each text line to its content; longText's weight lets textBox take the
		// width the rating column does not use.
		LinearLayout.LayoutParams shortText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams longText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		longText.weight = 1;
		
		LinearLayout textBox = new LinearLayout(this.context);
		textBox.setOrientation(LinearLayout.VERTICAL);
		wrapLayout.addView(textBox, longText);
		
		this.line1View = new TextView(this.context);
		this.line1View.setPadding(20, 10, 5, 5);
		this.line1View.setTextColor(Color.BLACK);
		this.line1View.setTextSize(12);
		textBox.addView(this.line1View, shortText);
		
		this.line2View = new TextView(this.context);
		this.line2View.setPadding(20, 5, 5, 5);
		this.line2View.setTextColor(Color.BLACK);
		this.line2View.setTextSize(12);
		textBox.addView(this.line2View, shortText);
		
		this.line3View = new TextView(this.context);
		this.line3View.setPadding(20, 5, 5, 10);
		this.line3View.setTextColor(Color.BLACK);
		this.line3View.setTextSize(12);
		textBox.addView(this.line3View, shortText);
		
		LinearLayout.LayoutParams wrapBox = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		longText.weight = 1;
		
		this.ratingContainer = new LinearLayout(this.context);
		this.ratingContainer.setOrientation(LinearLayout.VERTICAL);
		this.ratingContainer.setGravity(Gravity.CENTER);
		// The 100-pixel right padding keeps the stars away from the right edge.
		this.ratingContainer.setPadding(0, 0, 100, 0);
		wrapLayout.addView(this.ratingContainer, wrapBox);
		
		// add some random star rating
		addRatingStars(this.ratingContainer);
		
		this.subtitleView = new TextView(this.context);
		this.subtitleView.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
		this.headlineView.setTextSize(15);
		this.subtitleView.setPadding(20, 5, 5, 5);
		this.subtitleView.setTextColor(Color.BLACK);
		this.subtitleView.setText(resStrings[7]);
		// Reuses the params given to wrapLayout, so the subtitle gets the same one-pixel top
		// margin.
		this.contentLayout.addView(this.subtitleView, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		element.setMargins(0, 1, 0, 0);
		
		this.descriptionView = new TextView(this.context);
		this.descriptionView.setBackgroundColor(Color.rgb(0xf7, 0xf8, 0xf9));
		this.descriptionView.setTextSize(12);
		this.descriptionView.setPadding(20, 20, 20, 20);
		this.descriptionView.setTextColor(Color.BLACK);
		this.contentLayout.addView(this.descriptionView, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		this.imageContainer = new LinearLayout(this.context);
		this.imageContainer.setOrientation(LinearLayout.VERTICAL);
		this.imageContainer.setGravity(Gravity.CENTER);
		this.imageContainer.setPadding(0, 20, 0, 0);
		this.contentLayout.addView(this.imageContainer, element);
		
		// Size is 220 by 300 dp; at density 2.0 that is 440 by 600 pixels, truncated to int.
		element = new LinearLayout.LayoutParams((int)(220 * this.density), (int)(300 * this.density));
		
		this.bannerView = new ImageView(this.context);
		this.bannerView.setScaleType(ScaleType.FIT_XY);
		
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(this.context.getAssets().open(resStrings[3]));
			if (bitmap != null) this.bannerView.setImageBitmap(bitmap); 
		} catch (IOException e) {
			// pass
		}
		
		this.imageContainer.addView(this.bannerView, element);
		
		element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		this.buttonBar = new LinearLayout(this.context);
		this.buttonBar.setBackgroundColor(Color.rgb(0x00, 0xa0, 0xc8));
		this.buttonBar.setPadding(5, 5, 5, 5);
		this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		this.buttonBar.setGravity(Gravity.CENTER);
		this.container.addView(this.buttonBar, element);
		
		// Each button is half the screen width, for example 540 pixels each on a 1080-pixel
		// screen.
		element = new LinearLayout.LayoutParams(this.screenWidth / 2, LayoutParams.WRAP_CONTENT);
		
		this.backButton = new Button(this.context);
		this.backButton.setText(resStrings[2]);
		this.buttonBar.addView(this.backButton, element);
		this.confirmButton = new Button(this.context);
		this.confirmButton.setText(resStrings[5]);
		this.buttonBar.addView(this.confirmButton, element);
		
	}
	
	/**
	 * Adds a horizontal row of star images to the given container, then a count line beneath it
	 * because the container is vertical. The row gets three starBitmap images when that bitmap
	 * loaded, then two more chosen by this instance's starPatterns row.
	 */
	private void addRatingStars(LinearLayout container) {
		
		// One params object is shared by every star and the count view; none of them changes it.
		LinearLayout.LayoutParams element = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout ratingBox = new LinearLayout(this.context);
		ratingBox.setOrientation(LinearLayout.HORIZONTAL);
		ratingBox.setGravity(Gravity.CENTER);
		container.addView(ratingBox, element);
		
		ImageView starView;
		if (this.starBitmap != null) {
			for (int i = 0; i < 3; ++i) {
				starView = new ImageView(this.context);
				starView.setImageBitmap(this.starBitmap);
				ratingBox.addView(starView, element);
			}
		}
		
		int pattern[] = this.starPatterns[this.styleIndex];
		// Every starPatterns row has two entries, so the else branch, which adds two dim stars,
		// runs only for a row of another length.
		if (pattern.length == 2) {
			starView = new ImageView(this.context);
			starView.setImageBitmap(pattern[0] == 0 ? this.starBitmap : this.dimBitmap);
			ratingBox.addView(starView, element);
			
			starView = new ImageView(this.context);
			starView.setImageBitmap(pattern[1] == 0 ? this.starBitmap : this.dimBitmap);
			ratingBox.addView(starView, element);
		} else {
			for (int i = 0; i < 2; ++i) {
				starView = new ImageView(this.context);
				starView.setImageBitmap(this.dimBitmap);
				ratingBox.addView(starView, element);
			}
		}
		
		Random generator = new Random();
		TextView countView = new TextView(this.context);
		countView.setPadding(10, 5, 5, 5);
		countView.setTextSize(15);
		// nextInt(2000) gives 0 to 1999, so the number shown runs from 200 to 2199, followed by
		// resStrings[12]; it is drawn afresh for each instance.
		countView.setText(String.valueOf(200 + generator.nextInt(2000)) + resStrings[12]);
		container.addView(countView, element);
		
	}
	
	// clean up
	public final void destroyWebView() {
		// webView exists only after showWebPage has run; before that this does nothing.
		if (this.webView != null) this.webView.destroy();
	}
	
	public final void setConfirmClickListener(OnClickListener listener) {
		// Only the confirm button receives a caller's listener here.
		if (this.confirmButton != null) this.confirmButton.setOnClickListener(listener);
	}
	
	/**
	 * Suppresses lint's API-level check for WebView calls below such as removeJavascriptInterface,
	 * which older platform levels lack.
	 */
	@SuppressLint("NewApi")
	public final void showWebPage(String url, boolean needResize, boolean keepSize) {
		
		new StringBuilder(resStrings[11]).append(url).toString();
		Logger.verbose();
		
		// contentLayout is set in the constructor, so this branch normally runs. It hides the
		// title bar and drops every body view (headline, rating, description, banner) before
		// adding the page.
		if (this.contentLayout != null) {
			this.titleBar.setVisibility(View.GONE);
			
			this.contentLayout.removeAllViews();
			
			LinearLayout.LayoutParams element = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			element.weight = 1;
			
			// A new WebView is built on each call and replaces the field, so destroyWebView
			// reaches only the latest one.
			this.webView = new WebView(this.context);
			// Clearing the cache and turning cache use off makes the page load from the network
			// rather than from an earlier copy.
			this.webView.clearCache(true);
			this.webView.getSettings().setJavaScriptEnabled(true);
			this.webView.getSettings().setDefaultTextEncodingName(resStrings[10]);
			this.webView.getSettings().setSupportZoom(true);
			this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			
			// Init JSBridge
			jsBridge = new WebViewJsInterface(this.context, this.listener);
			// Removes any interface registered under the name resStrings[9] before the page loads.
			this.webView.removeJavascriptInterface(resStrings[9]);
			
			this.webView.setWebChromeClient(new JsInjectingChromeClient(resStrings[8], JsHostMethods.class));
			
			// The page starts loading before the view is attached; weight 1 then lets it fill the
			// body.
			this.webView.loadUrl(url);
			this.webView.requestFocus();
			
			this.contentLayout.addView(this.webView, element);
			
			// Only the confirm button stays visible in the bottom bar while the page is shown.
			this.backButton.setVisibility(View.GONE);
			this.confirmButton.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	static {
		
		// XOR-encoded resource strings, decoded once at class load
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Each character at position p is XORed with a key picked by p % 5 from 27, 121, 43, 7, 4;
		// for example position 7 gives 7 % 5 = 2 and key 43.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 5) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 4;
					break;
				}
				chars[position] = (char) (key ^ chars[position]);
				position++;
			} while (position < chars.length);
			// intern makes equal strings share one instance.
			resStrings[index] = new String(chars).intern();
		}
		// Runs after the table is filled, leaving jsBridge null until the first showWebPage call.
		jsBridge = null;
		
	}

}
