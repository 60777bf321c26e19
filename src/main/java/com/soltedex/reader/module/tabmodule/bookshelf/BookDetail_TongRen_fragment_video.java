/*
 * Plays a fan-work video by loading its url into a WebView that has JavaScript and DOM and
 * database storage enabled and zoom disabled. The url comes from the fragment arguments. The
 * pause, resume and destroy lifecycle callbacks are passed on to the WebView.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.CommonFragment;

/**
 * 详情，亲友的视频
 *
 */
@SuppressLint({ "InflateParams", "SetJavaScriptEnabled" })
public class BookDetail_TongRen_fragment_video extends CommonFragment{
	private View mView;
	private WebView videowebview;
	private String mFilePath;
	
	/**
	 * 构造. The url is kept in the arguments, so a fragment re-created by the system loads it too.
	 */
	public static BookDetail_TongRen_fragment_video newInstance(String m_FilePath){
		BookDetail_TongRen_fragment_video fragment = new BookDetail_TongRen_fragment_video();
		Bundle args = new Bundle();
		args.putString("path", m_FilePath);
		fragment.setArguments(args);
		return fragment;
	}
	
	@SuppressLint("NewApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once and cached, so the url loads only on the first onCreateView.
		if(mView==null){
			mView = inflater.inflate(R.layout.book_detail_fragment_tongren_video, null);
			videowebview = (WebView)mView.findViewById(R.id.bookdetail_tongren__video_web);
			
			initView();
		}
		
		
		return mView;
	}
	
	/**
	 * 初始化
	 */
	private void initView(){
		WebSettings setting = videowebview.getSettings();
		setSettings(setting);
		videowebview.setWebChromeClient(new WebChromeClient());
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		videowebview.setWebViewClient(new WebViewClient());
		if (getArguments() != null) {
			mFilePath = getArguments().getString("path");
		}
		// The url is loaded only after the settings and clients are in place.
		videowebview.loadUrl(mFilePath);
	}
	
	@Override
    public void onPause() {
		super.onPause();
        if (videowebview != null) {
            // Passes the fragment's pause to the WebView, and onResume undoes it.
            videowebview.onPause();
        }
    }
 
    @Override
    public void onDestroy() {
    	super.onDestroy();
        if (videowebview != null) {
            // Releases the WebView's resources along with the fragment.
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
	private void setSettings(WebSettings setting){
    	setting.setJavaScriptEnabled(true);// enable javascript
    	setting.setBuiltInZoomControls(false);    //设置内置的缩放控件。若为false，则该WebView不可缩放
    	setting.setDisplayZoomControls(false); //隐藏原生的缩放控件
    	setting.setSupportZoom(false); //不支持缩放
    	setting.setDomStorageEnabled(true);//在 JavaScript 中开启使用本地存储的能力
    	setting.setDatabaseEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms it out
        // to fit the screen.
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
    }
}
