/*
 * Base for reading screens: it wraps the shared progress indicator and owns a full-screen prompt
 * introducing the tucao feature. showTucaoFunctionDialog builds the prompt lazily and shows it if
 * it is not already visible. Tapping its yes button dismisses it and, when mSettingManager has
 * been set, stores the flag through saveFirstUsedTucaoNewFunction(true). Dismissal drops the
 * dialog reference, so the next show call builds the prompt again from scratch.
 */
package com.soltedex.reader.module.read2;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.view.AppDialog;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.read2.manager.SettingManager;

/**
 * 阅读基类
 */
public abstract class ReadNovelBaseActivity extends AppActivity {

    /**
     * Nothing in this class assigns it; while it stays null the yes handler closes the prompt
     * without saving the flag.
     */
    protected SettingManager mSettingManager;

    private AppDialog mTucaoNewFunctionDialog;// 吐槽新功能提示dialog

    protected void showLoadingDialog(){
        GlobalMethods.showProgress(this);
    }

    protected void dismissLoadingDialog(){
        GlobalMethods.closeProgress(this);
    }

    /**
     * 展示吐槽新功能提示dialog
     */
    protected void showTucaoFunctionDialog(){
        if(mTucaoNewFunctionDialog==null) {
            // The window callback stretches the dialog to the full display width and height taken
            // from the supplied metrics, so the prompt covers the whole screen.
            mTucaoNewFunctionDialog = new AppDialog(this, R.style.LoadingDialog, new AppDialog.OnInitWindowAttributeCallBack() {
                @Override
                public void onInitWindow(Window window, DisplayMetrics mMetrics) {
                    WindowManager.LayoutParams param = window.getAttributes();
                    param.width = mMetrics.widthPixels;
                    param.height = mMetrics.heightPixels;
                    window.setAttributes(param);
                }
            });
            View infoLayout = mTucaoNewFunctionDialog.getLayoutInflater().inflate(R.layout.activity_read_novel_tucao_prompt, null);
            mTucaoNewFunctionDialog.setContentView(infoLayout);
            // Only the yes view is bound here, and the id check below limits the handler's effect
            // to clicks on that view.
            mTucaoNewFunctionDialog.appendBindViewId(R.id.yes).setAppDialogOnClickListener(new AppDialog.AppDialogOnClickListener() {
                @Override
                public void onClick(View view) {
                    if (R.id.yes == view.getId()) {
                        // Dismissing first clears the field, so the flag is saved after the dialog
                        // is already gone.
                        dismissTucaoFunctionDialog();
                        if(mSettingManager!=null){
                            mSettingManager.saveFirstUsedTucaoNewFunction(true);
                        }
                    }
                }
            });
        }
        // The isShowing check keeps repeated calls from showing the same dialog again while it is
        // on screen.
        if(mTucaoNewFunctionDialog!=null){
            if(!mTucaoNewFunctionDialog.isShowing()){
                mTucaoNewFunctionDialog.show();
            }
        }
    }

    protected void dismissTucaoFunctionDialog(){
        if(mTucaoNewFunctionDialog!=null){
            mTucaoNewFunctionDialog.dismiss();
            // Clearing the reference ties the dialog to a single showing; the next
            // showTucaoFunctionDialog call inflates a new one.
            mTucaoNewFunctionDialog=null;
        }
    }
}
