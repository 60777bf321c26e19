/*
 * Base for the main tabbed screen. It adds itself to the application's activity list on create and
 * removes itself on destroy, reports resume and pause to Umeng analytics, and offers a
 * press-twice-to-exit helper.
 */
package com.soltedex.reader.module;

import android.os.Bundle;

import com.base.activity.BaseTabFragmentActivity;
import com.base.util.ToastUtil;
import com.soltedex.reader.AppApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 程序主页的基类
 */
public abstract class BaseTabMainActivity extends BaseTabFragmentActivity{

    /***********************************************************************/
    private long mExitTime = 0;
    private final int EXIT_DURATION = 2000;//ms

    /***********************************************************************/

    @Override
    protected void initCreate(Bundle savedInstanceState) {
    	if(AppApplication.INSTANCE != null){
    		AppApplication.INSTANCE.addActivity(this);
    	}
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(AppApplication.INSTANCE != null){
    		AppApplication.INSTANCE.removeActivity(this);
    	}
    }
    

    protected boolean isChangeTabBarState() {
        // True while the current tab's back stack holds two fragments or fewer.
        return getCurrentTabBackStackFragmentCount() <= 2;
    }
    
	protected void doExitApp() {
		// A first press, or one more than 2000 ms after the recorded time, shows a toast and
		// records the time; e.g. presses at 10000 and then 11500 are 1500 apart, so the second
		// press finishes the activity.
		if ((System.currentTimeMillis() - mExitTime) > EXIT_DURATION) {
            ToastUtil.showToast(this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
	}
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
