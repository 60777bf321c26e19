/*
 * Shows a video page by loading a URL into a WebView. The URL travels in the fragment arguments
 * under "path" and is read when the view is first built. The WebView is paused, resumed and
 * destroyed along with the fragment.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltedex.reader.R;

/**
 * 同人 - 视频
 */
@SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
public class Fragment_TR_Video extends Fragment {

	private View rootView;

	private WebView webView;

	private String videoUrl;

	// Storing the URL in arguments lets loadVideo read it back from the "path" key.
	public static Fragment_TR_Video newInstance(String videoUrl) {

		Fragment_TR_Video fragment = new Fragment_TR_Video();
		Bundle args = new Bundle();
		args.putString("path", videoUrl);
		fragment.setArguments(args);

		return fragment;

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The WebView is set up and loaded only on the first call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.book_detail_fragment_tongren_video,
					null);
			webView = (WebView) rootView
					.findViewById(R.id.bookdetail_tongren__video_web);
			loadVideo();
		}
		return rootView;
	}

	private void loadVideo() {
		configureWebSettings(webView.getSettings());
		webView.setWebChromeClient(new WebChromeClient());
		// With a WebViewClient set, navigation stays inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		// Without arguments videoUrl keeps its current value.
		if (getArguments() != null) {
			videoUrl = getArguments().getString("path");
		}
		webView.loadUrl(videoUrl);
	}

	@Override
	public void onPause() {
		super.onPause();

		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (webView != null) {
			webView.onResume();
		}
	}

	@SuppressLint("NewApi")
	private void configureWebSettings(WebSettings settings) {
		// Enables JavaScript and DOM storage and disables zoom; wide viewport with overview mode
		// fits the page to the view width.
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(false);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
	}

}
