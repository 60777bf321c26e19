/*
 * Abstract base for the world tab's first-level child pages. It fixes the tab and container ids,
 * requires subclasses to provide initView and initData, and offers a loading dialog that is built
 * lazily. showAppLoadingDialog creates the dialog once and reuses it, and dismissAppLoadingDialog
 * hides it only while it is showing. onResume and onPause bracket a statistics page session under
 * one fixed page name shared by every subclass.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.base.view.AppDialog;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.TabChildFragment;
import com.soltedex.reader.module.widget.AppLoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 世界第一层Fragment基类
 * 
 */
public abstract class BaseChildFragment extends TabChildFragment {

	/**
	 * 加载提示框
	 */
	protected AppLoadingDialog mAppLoadingDialog;

	@Override
	public int getTabFragmentId() {
		return R.id.world__RadioButton;
	}

	@Override
	public int getTabFragmentContainerId() {
		return R.id.world_fragment;
	}

	/**
	 * 页面加载
	 */
	protected abstract void initView();

	/**
	 * 页面数据加载
	 */
	protected abstract void initData();

	/**
	 * 显示加载提示对话框
	 */
	protected void showAppLoadingDialog() {
		// The dialog is built only on the first show, with the loading style, the window callback
		// and the day-loading layout; later calls reuse the same instance.
		if (mAppLoadingDialog == null) {
			mAppLoadingDialog = new AppLoadingDialog(getActivity(),R.style.LoadingDialog, new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window window, DisplayMetrics dm) {
					WindowManager.LayoutParams params = window.getAttributes();
					// The window is half the screen width: a widthPixels of 1080 shifted right by
					// one bit gives 540.
					params.width = dm.widthPixels >> 1;
					window.setAttributes(params);
				}
			});
			mAppLoadingDialog.setContentView(R.layout.layout_app_day_loading);
		}

		// The isShowing check keeps repeated calls during a load from showing the dialog a second
		// time.
		if (!mAppLoadingDialog.isShowing()) {
			mAppLoadingDialog.show();
		}
	}

	/**
	 * 隐藏加载提示对话框
	 */
	protected void dismissAppLoadingDialog() {
		// Does nothing if the dialog was never created or is already hidden, so it may be called
		// on every response path.
		if (mAppLoadingDialog != null && mAppLoadingDialog.isShowing()) {
			mAppLoadingDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause must pair up; because every subclass reports
		// under the same name, the statistics cannot tell the pages apart.
		MobclickAgent.onPageStart("MainScreenChildFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreenChildFragment");
	}
}
