/*
 * Singleton that drives picking a cover image. It opens the shared picture chooser, sends a camera
 * or gallery result on to cropping, and exposes the shared temp file's path for the caller to read
 * afterwards.
 */
package com.soltedex.reader.module.tabmodule.draft.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltedex.reader.module.common.GlobalMethods;

/**
 * 选择书籍封面：拍照（101）或相册（102）取图后裁剪（103），裁剪结果写在 getFilePath()。
 * 调用方在 onActivityResult 中把结果交给 handImageChooseResult，并在 103 时读取文件。
 */
public class ChooseBookImageHelper {

    private static final ChooseBookImageHelper INSTANCE = new ChooseBookImageHelper();

    public static ChooseBookImageHelper getInstance() {
        return INSTANCE;
    }

    public void showImageChooseDialog(Activity activity) {
        GlobalMethods.showPicChoise(activity);
    }

    public void handImageChooseResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results stop here for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // For 101 the image comes from GlobalMethods.sdcardTempFile, and for 102 from the Intent's
        // Uri; any other code, such as 103, does nothing here.
        if (requestCode == 101 && GlobalMethods.sdcardTempFile != null) {
            GlobalMethods.startPhotoCut(activity, Uri.fromFile(GlobalMethods.sdcardTempFile));
        } else if (requestCode == 102 && data != null && data.getData() != null) {
            GlobalMethods.startPhotoCut(activity, data.getData());
        }
    }

    /**
     * Returns the absolute path of the shared temp file, or null when none is set.
     */
    public String getFilePath() {
        return GlobalMethods.sdcardTempFile == null ? null : GlobalMethods.sdcardTempFile.getAbsolutePath();
    }
}
