/*
 * Shows a video by loading the path argument as a URL in a WebView with JavaScript, DOM storage,
 * database storage and plugins on and zoom off. onCreateView inflates and sets up the view once
 * per instance, and the pause, resume and destroy callbacks are passed on to the WebView so its
 * content follows the fragment's lifecycle.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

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

@SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
public class Fragment_TR_Video extends Fragment {
	
	private String mFilePath;
	private View mView;
	private WebView videowebview;
	
	public static Fragment_TR_Video newInstance(final String path) {
		Fragment_TR_Video fragment = new Fragment_TR_Video();
		Bundle args = new Bundle();
		args.putString("path", path);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.book_detail_fragment_tongren_video, null);
			videowebview = (WebView)mView.findViewById(R.id.bookdetail_tongren__video_web);
			initView();
		}
		return mView;
	}
	
	private void initView() {
		// Settings and clients are set before loadUrl so the first load already uses them; the
		// plain WebViewClient keeps link navigation inside this WebView.
		setSettings(videowebview.getSettings());
		videowebview.setWebChromeClient(new WebChromeClient());
		videowebview.setWebViewClient(new WebViewClient());
		if (getArguments() != null) {
			mFilePath = getArguments().getString("path");
		}
		videowebview.loadUrl(mFilePath);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (videowebview != null) {
			videowebview.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (videowebview != null) {
			// Runs after super.onDestroy; the WebView must not be used after this call.
			videowebview.destroy();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (videowebview != null) {
			videowebview.onResume();
		}
	}
	
	@SuppressLint("NewApi")
	private void setSettings(WebSettings webSettings) {
		webSettings.setJavaScriptEnabled(true);
	    webSettings.setBuiltInZoomControls(false);
	    webSettings.setDisplayZoomControls(false);
	    webSettings.setSupportZoom(false);
	    webSettings.setPluginState(WebSettings.PluginState.ON);
	    webSettings.setDomStorageEnabled(true);
	    webSettings.setDatabaseEnabled(true);
	    // Wide viewport together with overview mode lays the page out at its own width and zooms
	    // out to fit the screen.
	    webSettings.setLoadWithOverviewMode(true);
	    webSettings.setUseWideViewPort(true);
	}
	
}
