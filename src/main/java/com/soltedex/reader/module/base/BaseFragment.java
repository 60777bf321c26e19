/*
 * Base fragment that gives subclasses common helpers: starting activities with optional extras,
 * the shared GlobalMethods progress dialog, a WaitView drawn into a container they supply, and
 * alert dialogs. A retry tap on the wait view runs OnRetryCalling(), which passes through
 * reloadData() to onRetry(), so a subclass may override any one of the three. Once the view is
 * created, setupViews() runs for subclass wiring.
 */
package com.soltedex.reader.module.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.soltedex.reader.module.common.GlobalMethods;

/**
 * 碎片基类：加载框、等待视图（无网络时点击重试回调 OnRetryCalling）、提示框，以及页面切换到前台时的 change2Show()
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The field initializer runs when the fragment is constructed, before any view exists. It only
     * holds the retry callback until InitWaitView supplies a container.
     */
    private final WaitView mWaitView = new WaitView(new Runnable() {
        @Override
        public void run() {
            OnRetryCalling();
        }
    });

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    protected void setupViews() {
    }

    protected void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    /**
     * A null bundle starts the activity with no extras. The fragment must be attached, because
     * getActivity() supplies the Intent's context.
     */
    protected void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 所在页面切换到该碎片时调用
     */
    public void change2Show() {
    }

    /**
     * The default state is 0; subclasses override this to report their own state.
     */
    public int getState() {
        return 0;
    }

    /**
     * Both dialog calls pass getActivity(), so they belong between attach and detach.
     */
    public void showLoadingDialog() {
        GlobalMethods.showProgress(getActivity());
    }

    public void cancelLoadingDialog() {
        GlobalMethods.closeProgress(getActivity());
    }

    public boolean isLoadingDialogShow() {
        return GlobalMethods.isShowProgress();
    }

    /**
     * 显示/隐藏页面中的进度布局
     */
    protected void showMaterialProgress(View progressLayout) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    protected void dismissMaterialProgress(View progressLayout) {
        // The layout becomes GONE rather than INVISIBLE, so it stops taking up space.
        progressLayout.setVisibility(View.GONE);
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
     * 无网络提示被点击后调用，子类在此重新请求数据（旧页面用 reloadData()/onRetry()）
     */
    protected void OnRetryCalling() {
        // Forwards to reloadData(), which forwards to onRetry(). The default end of that chain
        // does nothing.
        reloadData();
    }

    protected void reloadData() {
        onRetry();
    }

    protected void onRetry() {
    }

    protected AlertDialog showAlertDialog(String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener) {
        // Single-button dialog: the neutral and negative texts are null, so only the positive
        // button shows.
        return WaitView.showAlertDialog(getActivity(), title, message, positiveText, positiveListener, null, null, null, null);
    }

    protected AlertDialog showAlertDialog(String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        // The title is null here, so the dialog has only a message and up to two buttons.
        return WaitView.showAlertDialog(getActivity(), null, message, positiveText, positiveListener, null, null, negativeText, negativeListener);
    }
}
