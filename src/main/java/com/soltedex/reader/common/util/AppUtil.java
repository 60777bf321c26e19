/*
 * Two static helpers that start other screens. One opens the system installer for an APK file. The
 * other checks that the logged-in user has a bound mobile number before actions that need one, and
 * sends the user to login or to BindPhoneActivity otherwise, reading the current user through
 * AppSP.
 */
package com.soltedex.reader.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.rankinglist.BindPhoneActivity;

import java.io.File;

public class AppUtil {

    /**
     * 安装Apk
     */
    public static void installApp(Context context,File file){
        // file must not be null, since exists is called on it; a missing file or a null context
        // does nothing. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
        if (context != null && file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * 判断是否绑定了手机
     */
    public static boolean checkHasMobile(final Context context) {
        boolean ret = false;
        try {
            if (AppSP.getInstance(context).getLoginUserEntity() == null){
                ToastUtil.showShortToast("请先登录账号");
                JumpLogic.JumpToLoginActivityForResult(context);
                ret = false;
            }else if (StringUtils.isMobileNum(AppSP.getInstance(context).getLoginUserEntity().BindedMobile)) {
                ret = true;
            }else {
                // The dialog is shown and the method returns false at once; tapping the positive
                // button later opens BindPhoneActivity, and cancel just closes the dialog.
                new MaterialDialog.Builder(context)
                        .content("受国家政策影响，发表评论回复等操作需要进行实名制（绑定手机号）")
                        .positiveText("去设置")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                ToastUtil.showShortToast("请先绑定手机号");
                                Intent intent = new Intent(context, BindPhoneActivity.class);
                                context.startActivity(intent);
                            }
                        })
                        .negativeText("取消")
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
