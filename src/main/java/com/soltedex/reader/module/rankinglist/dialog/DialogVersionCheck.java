/*
 * A non-cancelable, centred update prompt whose texts are filled in through chained setters after
 * construction. Each of its close, update and web-download icons calls its own listener before
 * dismissing. Passing "1" as isForceUpdate hides the update icon, and setCloseGone() hides close.
 * With close hidden, Back no longer dismisses the prompt but runs a press-twice check that
 * finishes the program. Listeners are read only when an icon is tapped, so one must be set for
 * every icon that can be tapped.
 */
package com.soltedex.reader.module.rankinglist.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.ActivityController;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;

public class DialogVersionCheck extends Dialog {
    OnUpdateClickListener onUpdateClickListener;
    OnWebDownloadClickListener onWebDownloadClickListener;
    OnCloseClickListener onCloseClickListener;
    private TextView tvContent,tvVersion,tvUpdateCount,tvDetail;
    private ImageView ivClose;

    public DialogVersionCheck(Activity context,String isForceUpdate) {
        super(context, R.style.sign_dialog);
        setContentView(R.layout.dialog_version_check);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Stops outside touches and the default Back handling from closing the dialog; Back is
        // handled in onBackPressed instead.
        setCancelable(false);
        ivClose=findViewById(R.id.iv_close);
        ImageView ivUpdate=findViewById(R.id.iv_update);
        tvContent=findViewById(R.id.tv_content);
        tvVersion=findViewById(R.id.tv_version);
        tvUpdateCount=findViewById(R.id.tv_update_count);
        tvDetail=findViewById(R.id.tv_detail);

        // Any value other than "1", including null, leaves the update icon visible. The
        // web-download icon stays visible in both cases.
        if("1".equals(isForceUpdate)){
            ivUpdate.setVisibility(View.GONE);
        }else{
            ivUpdate.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClickListener.onClick();
                dismiss();
            }
        });
        ivUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateClickListener.onClick();
                dismiss();
            }
        });
        findViewById(R.id.iv_update_web).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onWebDownloadClickListener.onClick();
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Whether the close icon is visible decides whether Back may leave the prompt; after
        // setCloseGone(), Back goes to doExitApp instead.
        if(ivClose.getVisibility()== View.VISIBLE){
            dismiss();
        }else{
            doExitApp();
        }
    }

    public interface OnUpdateClickListener{
        void onClick();
    }
    public interface OnWebDownloadClickListener{
        void onClick();
    }
    public interface OnCloseClickListener{
        void onClick();
    }
    public DialogVersionCheck setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
        return this;
    }
    public DialogVersionCheck setOnWebDownloadClickListener(OnWebDownloadClickListener onWebDownloadClickListener) {
        this.onWebDownloadClickListener = onWebDownloadClickListener;
        return this;
    }

    public DialogVersionCheck setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        return this;
    }

    public DialogVersionCheck setContent(String content){
        tvContent.setText(content);
        return  this;
    }

    public DialogVersionCheck setVersionCode(String versionCode){
        tvVersion.setText(versionCode);
        // Besides the version label, the detail line shows the same string after a fixed prefix.
        tvDetail.setText("的用户正在使用最新版本"+versionCode);
        return  this;
    }
    public DialogVersionCheck setUpdateCount(String updateCount){
        tvUpdateCount.setText(updateCount);
        return  this;
    }
    public DialogVersionCheck setCloseGone(){
        ivClose.setVisibility(View.GONE);
        return  this;
    }

    /**
     * Time of the last Back press that showed the exit toast. It starts at zero, so the first
     * press always shows the toast.
     */
    private long mExitTime = 0;
    private final int EXIT_DURATION = 2000; // 2s

    protected void doExitApp() {
        // A press more than 2000 ms after the last toast shows the toast again and restarts the
        // window. For example, with a toast at t=10000 and the next press at t=11500, the gap is
        // 1500, not above 2000, so the program exits. A gap of exactly 2000 also exits.
        if ((System.currentTimeMillis() - mExitTime) > EXIT_DURATION) {
            ToastUtil.showShortToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            AppSP appSP = AppSP.getInstance(getContext());
            // Records the current launch time as the previous launch time before finishProgram is
            // called.
            appSP.setPreLaunchTime(appSP.getCurrentLaunchTime());
            ActivityController.finishProgram(getContext());
        }
    }
}
