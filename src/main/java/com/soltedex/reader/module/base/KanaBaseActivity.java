/*
 * AppCompat activity base in which each subclass calls setContentView itself. It adds activity
 * launching, the shared GlobalMethods progress dialog, a WaitView and alert dialogs. InitWaitView
 * must receive a container before ShowLoadingUI or ShowNoNetWorkUI have any effect. A retry tap on
 * the no-network view shows loading again and then calls OnRetryCalling().
 */
package com.soltedex.reader.module.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.base.util.ToastUtil;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.module.common.GlobalMethods;

/**
 * 带工具栏（AppCompat）的页面基类：子类自己 setContentView，这里提供跳转、加载框、等待视图和提示框
 */
public abstract class KanaBaseActivity extends AppCompatActivity {

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long mExitTime = 0;

    private final WaitView mWaitView = new WaitView(new Runnable() {
        @Override
        public void run() {
            OnRetryCalling();
        }
    });

    public Context getContext() {
        return this;
    }

    protected void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    /**
     * Extras are added to the Intent only when a bundle is given; null starts the activity without
     * extras.
     */
    protected void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        GlobalMethods.showProgress(this);
    }

    public void cancelLoadingDialog() {
        GlobalMethods.closeProgress(this);
    }

    public boolean isLoadingDialogShow() {
        return GlobalMethods.isShowProgress();
    }

    protected void InitWaitView(ViewGroup parent) {
        mWaitView.init(parent);
    }

    protected void ShowLoadingUI() {
        mWaitView.showLoading();
    }

    protected void ShowNoNetWorkUI() {
        mWaitView.showNoNetWork();
    }

    protected void CloseWaitUI() {
        mWaitView.close();
    }

    /**
     * 无网络提示被点击后调用，子类在此重新请求数据
     */
    protected void OnRetryCalling() {
    }

    protected boolean checkHasMobile() {
        return AppUtil.checkHasMobile(this);
    }

    /**
     * There is no neutral-button overload here. This shorthand passes null negative text and
     * listener, so only the positive button shows.
     */
    protected AlertDialog showAlertDialog(String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener) {
        return showAlertDialog(title, message, positiveText, positiveListener, null, null);
    }

    protected AlertDialog showAlertDialog(String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        return WaitView.showAlertDialog(this, title, message, positiveText, positiveListener, null, null, negativeText, negativeListener);
    }

    protected void defaultFinish() {
        finish();
    }

    /**
     * 两秒内连按两次返回才退出
     */
    protected void doExitApp() {
        // Example: a press at t shows the toast and stores t. Pressing again at t+1999 ms or at
        // exactly t+2000 ms finishes, because the test is strictly greater. At t+2001 ms it shows
        // the toast again and stores the new time.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
