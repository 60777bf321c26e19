/*
 * Screen for the local book list; its init hooks are empty and it only supplies its layout.
 */
package com.soltedex.reader.module.tabmodule.localbook;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;

/**
 * Desc:本地列表
 */
public class LocalBookActivity extends BaseActivity {
	protected void initData() {
	}

	protected void initViews() {
	}

	protected int getLayoutID() {
		return R.layout.activity_local_book;
	}
}
