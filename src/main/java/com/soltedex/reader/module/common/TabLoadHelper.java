/*
 * Builds on Deal_Top_Logic for a tab page's top area. refresh() simply reruns its showTopUI().
 */
package com.soltedex.reader.module.common;

import android.app.Activity;
import android.view.View;

/**
 * 标签页顶部（头像、搜索）的处理，refresh() 按登录状态刷新顶部
 */
public class TabLoadHelper extends Deal_Top_Logic {

	public TabLoadHelper(Activity activity, View view) {
		super(activity, view);
	}

	public void refresh() {
		showTopUI();
	}
}
