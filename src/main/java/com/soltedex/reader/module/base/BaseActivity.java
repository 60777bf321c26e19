/*
 * Maps AppBaseActivity's hook methods onto older names and adds shared UI helpers. getLayoutID()
 * falls through getLayoutId() to getLayoutResId(), initViews() calls initView(), and initData()
 * calls loadData(), so a subclass overrides whichever level it already uses. A private WaitView
 * draws loading or retry views inside the container passed to InitWaitView, and a retry tap on it
 * lands in OnRetryCalling(). Progress dialogs go through GlobalMethods, and alert dialogs go
 * through WaitView.showAlertDialog.
 */
package com.soltedex.reader.module.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.base.activity.AppBaseActivity;
import com.base.util.ToastUtil;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.module.common.GlobalMethods;

/**
 * 页面基类：onCreate 中渲染 getLayoutID() 的布局，再依次调用 initViews()、initData()。
 * 旧页面使用的 getLayoutId()/getLayoutResId()、initView()、loadData() 也由此调用。
 */
public abstract class BaseActivity extends AppBaseActivity {

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows it.
     */
    private long mExitTime = 0;

    /**
     * Created together with the activity. The Runnable forwards a retry tap to OnRetryCalling(),
     * so overriding that method is how a subclass reloads.
     */
    private final WaitView mWaitView = new WaitView(new Runnable() {
        @Override
        public void run() {
            OnRetryCalling();
        }
    });

    /**
     * The value is 0 when neither getLayoutId() nor getLayoutResId() is overridden.
     */
    @Override
    protected int getLayoutID() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        initView();
    }

    protected void initView() {
    }

    @Override
    protected void initData() {
        loadData();
    }

    protected void loadData() {
    }

    public Context getContext() {
        return this;
    }

    public void showLoadingDialog() {
        GlobalMethods.showProgress(this);
    }

    public void cancelLoadingDialog() {
        GlobalMethods.closeProgress(this);
    }

    /**
     * The call takes no activity, so the answer is not specific to this one.
     */
    public boolean isLoadingDialogShow() {
        return GlobalMethods.isShowProgress();
    }

    /**
     * Must be called with a container before ShowLoadingUI or ShowNoNetWorkUI; until then those
     * calls do nothing. Calling it again first removes any wait view from the old container.
     */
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
     * Shorthand with only a positive button. The other button texts and listeners are passed on as
     * null, which leaves those buttons out of the dialog.
     */
    protected AlertDialog showAlertDialog(String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener) {
        return showAlertDialog(title, message, positiveText, positiveListener, null, null);
    }

    protected AlertDialog showAlertDialog(String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        return showAlertDialog(title, message, positiveText, positiveListener, null, null, negativeText, negativeListener);
    }

    protected AlertDialog showAlertDialog(String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String neutralText,
            DialogInterface.OnClickListener neutralListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        return WaitView.showAlertDialog(this, title, message, positiveText, positiveListener, neutralText,
                neutralListener, negativeText, negativeListener);
    }

    protected void defaultFinish() {
        finish();
    }

    /**
     * 两秒内连按两次返回才退出
     */
    protected void doExitApp() {
        // Example: a press at time t shows the toast and records t. A second press at t+1500 ms
        // finishes the activity, while one at t+2500 ms shows the toast again and records the new
        // time. Only finish() is called, so only this activity closes.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
