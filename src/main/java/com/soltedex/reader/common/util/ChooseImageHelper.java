/*
 * Runs the avatar picking flow as a singleton. showImageChooseDialog starts either the camera or
 * the gallery. The host activity's onActivityResult then passes results to handImageChooseResult,
 * which starts the system crop writing to mCutUri. When the crop comes back with REQUEST_CROP, the
 * Handler overload uploads that file. State survives between these steps only in mPhotoFile and
 * the static mCutUri, so calls must follow that order on the same instance.
 */
package com.soltedex.reader.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.soltedex.reader.common.Constants;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择头像：拍照或相册 → 系统裁剪（正方形）→ 裁剪结果写入 mCutUri，
 * 以 REQUEST_CROP 回到调用的 Activity
 */
public class ChooseImageHelper {

    /**
     * The caller's onActivityResult must send these codes on unchanged. They are told apart only
     * by value.
     */
    public static final int REQUEST_CROP = 1;
    public static final int REQUEST_TAKE_PHOTO = 101;
    public static final int REQUEST_PICK_PHOTO = 102;

    /** 裁剪后图片的位置 */
    public static Uri mCutUri;

    private static ChooseImageHelper mInstance;
    /**
     * Holds where the camera writes between the dialog and its result. If it is null when a
     * capture result arrives, that result is ignored.
     */
    private File mPhotoFile;

    private ChooseImageHelper() {}

    public static synchronized ChooseImageHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ChooseImageHelper();
        }
        return mInstance;
    }

    public void showImageChooseDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Each capture gets a fresh time-stamped file, so an older photo is
                            // never overwritten.
                            mPhotoFile = newImageFile();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera app writes through a FileProvider content URI. The
                            // authority is the package name plus ".fileprovider", which must match
                            // a provider declared in the manifest.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + ".fileprovider", mPhotoFile));
                            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        } else {
                            // A pick from the images collection returns the chosen image's URI in
                            // data.getData(), which the result handler needs.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
                        }
                    }
                })
                .setCancelable(true)
                .show();
    }

    /** 拍照或相册返回后打开裁剪；裁剪结果由调用者以 REQUEST_CROP 处理 */
    public void handImageChooseResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step ends the flow here, and no crop starts.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO && mPhotoFile != null) {
            // The URI is rebuilt from the same file, and the read grant set in cropPhoto lets the
            // crop app open it.
            cropPhoto(activity, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mPhotoFile));
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            cropPhoto(activity, data.getData());
        }
    }

    /** 同上，并在裁剪完成后上传头像，结果发给 handler（成功 3004，失败 -1001/-1002） */
    public void handImageChooseResult(Activity activity, Handler handler, int requestCode, int resultCode, Intent data) {
        // The crop result is checked first. Every other request code falls through to the plain
        // overload, which may start the crop.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP && mCutUri != null) {
            // Only the local path of the cropped file is passed. The upload result is then
            // reported through the handler.
            new PersonalInfoLogic(activity, handler).EditUserHeadPic(mCutUri.getPath());
            return;
        }
        handImageChooseResult(activity, requestCode, resultCode, data);
    }

    private void cropPhoto(Activity activity, Uri uri) {
        mCutUri = Uri.fromFile(newImageFile());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // These extras ask for a square, scaled 300 by 300 JPEG without face detection.
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With return-data false the cropped image is not sent back inside the Intent. The result
        // is read from EXTRA_OUTPUT instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private File newImageFile() {
        File dir = new File(Constants.IMAGE_CACHE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names look like "photo_" plus 17 digits running from year to millisecond. Two calls in
        // the same millisecond would produce the same name.
        return new File(dir, "photo_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg");
    }
}
