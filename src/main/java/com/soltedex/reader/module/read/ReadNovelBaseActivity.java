/*
 * Base reader screen whose two helpers show and hide a progress dialog through GlobalMethods while
 * a novel's reading state is being saved.
 */
package com.soltedex.reader.module.read;

import com.soltedex.reader.module.base.AppActivity;
import com.soltedex.reader.module.common.GlobalMethods;

/**
 * 阅读器页面Activity
 */
public abstract class ReadNovelBaseActivity extends AppActivity {

	/** 显示 存储小说状态弹出框 */
	protected void showNovelStateSaveDialog(){
		GlobalMethods.showProgress(this);
	}
	
	/** 隐藏 存储小说状态弹出框 */
	protected void dismissNovelStateSaveDialog(){
		GlobalMethods.closeProgress(this);				
	}
}
