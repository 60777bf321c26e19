/*
 * Shows agreement pages in a JavaScript-enabled WebView with two tab buttons. The intent's
 * TXZ_XIEYI_TYPE picks the first page: 0 loads Urls.TXT_XIEYI_HUIYUAN, any other value
 * Urls.TXT_XIEYI_MIANZE. Tapping a tab restyles both buttons and loads that tab's URL.
 */
package com.soltedex.reader.module.txz;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TXZ_Xieyi_Activity extends BaseActivity {
	@ViewInject(R.id.GoBack_ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.xieyi_huiyuan_btn)
	private Button mHuiyuan;
	@ViewInject(R.id.xieyi_mianze_btn)
	private Button mMianze;
	@ViewInject(R.id.xieyi_webview)
	private WebView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.txz_xieyi_activity;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		// Enabled here so it is already set when initData loads the first page.
		mView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void initData() {
		// Requires the intent to carry extras; a missing TXZ_XIEYI_TYPE key reads as 0 and so
		// loads the HUIYUAN page.
		if (getIntent().getExtras().getInt("TXZ_XIEYI_TYPE") == 0) {
			mView.loadUrl(Urls.TXT_XIEYI_HUIYUAN);
		} else {
			mView.loadUrl(Urls.TXT_XIEYI_MIANZE);
		}
	}

	@OnClick({ R.id.GoBack_ImageButton, R.id.xieyi_huiyuan_btn,
			R.id.xieyi_mianze_btn })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack_ImageButton:
			this.finish();
			break;
		case R.id.xieyi_huiyuan_btn:
			setHuiyuan();
			mView.loadUrl(Urls.TXT_XIEYI_HUIYUAN);
			break;

		case R.id.xieyi_mianze_btn:
			setMianze();
			mView.loadUrl(Urls.TXT_XIEYI_MIANZE);
			break;

		default:
			break;
		}
	}

	/**
	 * Marks the left tab as selected: pressed background with white text. The right tab gets its
	 * normal background with dark grey text.
	 */
	private void setHuiyuan() {
		mHuiyuan.setBackgroundResource(R.drawable.txz_xieyi_left_pressed);
		mHuiyuan.setTextColor(Color.rgb(255, 255, 255));

		mMianze.setBackgroundResource(R.drawable.txz_xieyi_right_normal);
		mMianze.setTextColor(Color.rgb(51, 51, 51));
	}

	/**
	 * Mirror of setHuiyuan: the right tab is shown selected and the left one normal.
	 */
	private void setMianze() {
		mHuiyuan.setBackgroundResource(R.drawable.txz_xieyi_left_normal);
		mHuiyuan.setTextColor(Color.rgb(51, 51, 51));

		mMianze.setBackgroundResource(R.drawable.txz_xieyi_right_pressed);
		mMianze.setTextColor(Color.rgb(255, 255, 255));
	}
}
