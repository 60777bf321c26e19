/*
 * Static helpers shared across the reader app's screens. They read and update the logged-in user's
 * data through AppSP, load and evict images through Universal Image Loader, format timestamps and
 * word counts for display, and open camera, gallery and crop screens that share the sdcardTempFile
 * target. One progress dialog is kept in static fields and tied to the Context that built it, so
 * showNewProgress and closeNewProgress must be called with the same Context. Other helpers add
 * device details to request parameters, set like/hate icons, map a birth date to a zodiac sign,
 * and forward page jumps to JumpLogic.
 */
package com.soltedex.reader.module.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.view.util.ImageUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.FileUtil;
import com.soltedex.reader.common.widge.RoundProgressBar;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookreview.model.entity.BookReview_Base_Entity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class GlobalMethods {

    private static long mMinTime = 600;

    private static long mFirstTime = 0;
    // Output file for the camera and crop intents; set by showPicChoise or by the camera branch of
    // selectPicToSend, and read again by startPhotoCut, so one of those must run first or the crop
    // gets a null file.
    public static File sdcardTempFile;
    // The Context the current progressDialog was built with; it decides whether showNewProgress
    // can reuse the dialog and whether a close request may dismiss it.
    private static Context mContext;
    // A single dialog shared by every caller; only one progress indicator can be on screen at a
    // time.
    private static Dialog progressDialog;
    private static RoundProgressBar bar;
    private static int progress;

    // Builds a userId/time/sign query fragment; userId comes from the stored login entity and is
    // blank when nobody is logged in.
    public static String getCommonUrl(Context context) {
        String urlParam = "";
        Personal_Info_Entity userEntity = AppSP.getInstance(context).getLoginUserEntity();
        String userId = userEntity == null ? "" : userEntity.UserId;
        String mTime = "";
        String mSign = "";
        urlParam = String.format("userId=%s&time=%s&sign=%s", userId, mTime, mSign);
        return urlParam;
    }

    public static String getUserId(Context context) {
        Personal_Info_Entity userEntity = AppSP.getInstance(context).getLoginUserEntity();
        return userEntity == null ? "" : userEntity.UserId;
    }

    // Returns the stored IsVip value, or 0 when no user is logged in.
    public static int getUserIsVip(Context context) {
        Personal_Info_Entity userEntity = AppSP.getInstance(context).getLoginUserEntity();
        return userEntity == null ? 0 : userEntity.IsVip;
    }

    // Gives 0 both when no user is logged in and when a NumberFormatException is thrown while
    // reading the entity.
    public static float getUserCoinCount(Context context) {
        try {
            Personal_Info_Entity userEntity = AppSP.getInstance(context).getLoginUserEntity();
            return userEntity == null ? 0.0f : userEntity.UserCoin;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    // Read-modify-write of the stored login entity, so the new balance persists through AppSP;
    // does nothing when no user is logged in.
    public static void setUserCoinCount(Context context, float allCoinCount) {
        Personal_Info_Entity userEntity = AppSP.getInstance(context).getLoginUserEntity();
        if (userEntity == null) {
            return;
        }
        userEntity.UserCoin = allCoinCount;
        AppSP.getInstance(context).setLoginUserEntity(userEntity);

    }

    // The URL is rewritten by ImageUtil.changeUrlTopToCom before loading, and the result is cached
    // in both memory and disk.
    public static void setImageView(String url, ImageView iv) {
        String changeUrl = ImageUtil.changeUrlTopToCom(url);
        ImageLoader.getInstance().displayImage(
                changeUrl,
                iv,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .build());
    }

    public static void setImageView(String url, ImageView iv, ImageLoadingListener listener) {
        String changeUrl = ImageUtil.changeUrlTopToCom(url);
        ImageLoader.getInstance().displayImage(
                changeUrl,
                iv,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .build(), listener);
    }

    // Evicts entries keyed by url exactly as passed, without the changeUrlTopToCom rewrite that
    // the setImageView methods apply.
    public static void clearImageCache(String url, boolean isCleanDisk, boolean isCleanMemory) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (isCleanDisk)
            DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
        if (isCleanMemory)
            MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());

    }

    // Loads without writing to the memory or disk cache, so each call fetches the image again.
    public static void setImageViewWihoutCache(String url, ImageView iv) {
        String changeUrl = ImageUtil.changeUrlTopToCom(url);
        ImageLoader.getInstance().displayImage(
                changeUrl,
                iv,
                new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false)
                        .build());
    }

    public static void setCommunityImageView(String url, ImageView iv) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The placeholder is set before the async load, so a reused ImageView does not keep
        // showing its previous image while the new one arrives; this URL is not rewritten.
        iv.setImageResource(R.drawable.bookshelf_default_convert);
        imageLoader.displayImage(
                url,
                iv,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .build());

    }

    // Turns an epoch time string into a relative label such as seconds, minutes, hours, days,
    // weeks, months or years ago; input that cannot be parsed is returned unchanged.
    public static String getShowTime(String time) {
        try {
            String strShow = "";
            long longCreateAt = Long.parseLong(time);
            // A 13-digit value is taken as milliseconds and cut to seconds; for example
            // 1700000000000 becomes 1700000000, and shorter strings are used as seconds.
            if (time.length() == 13) {
                longCreateAt = longCreateAt / 1000;
            }
            long now = (new Date()).getTime() / 1000;
            long disassemble = now - longCreateAt;
            // A zero difference is shown as one second ago rather than zero.
            if (disassemble == 0) {
                disassemble = 1;
            }
            // A time in the future gives the still-empty result.
            if (disassemble < 0) {
                return strShow;
            }
            if (disassemble >= 0 && disassemble < 60) { // 1分钟内(小于60秒)
                strShow = disassemble + "秒前";
            } else if (disassemble >= 60 && disassemble < (60 * 30)) { // 大于60秒小于30分钟
                strShow = disassemble / 60 + "分钟前";
            } else if (disassemble >= (60 * 30) && disassemble < 3600) { // 半小时到1小时
                strShow = "半小时前";
            } else if (disassemble >= 3600 && disassemble < (60 * 60 * 24)) { // 1天内(大于1小时，小于1天)
                strShow = disassemble / 3600 + "小时前";
            } else if (disassemble >= (60 * 60 * 24) && disassemble < (60 * 60 * 24 * 7)) { // 1星期内
                strShow = disassemble / (60 * 60 * 24) + "天前";
            } else if (disassemble >= (60 * 60 * 24 * 7) && disassemble < (60 * 60 * 24 * 30)) { // 1个月内
                strShow = disassemble / (60 * 60 * 24 * 7) + "周前";
            } else if (disassemble >= (60 * 60 * 24 * 30) && disassemble < (60 * 60 * 24 * 365)) {
                strShow = disassemble / (60 * 60 * 24 * 30) + "月前";
            } else if (disassemble >= (60 * 60 * 24 * 365) && disassemble < (60 * 60 * 24 * 365 * 3)) {
                strShow = disassemble / (60 * 60 * 24 * 365) + "年前";
            }

            return strShow;
        } catch (Exception e) {
            return time;
        }
    }

    public static String getWordsNum(Context context, String wordsNum) {

        String number = wordsNum;
        try {
            // The pattern always prints exactly one decimal place; 123456 becomes 12.3456, which
            // is formatted as 12.3 before the unit string is added.
            DecimalFormat df = new DecimalFormat("#############0.0");
            long num1 = Long.parseLong(number);
            // Non-numeric input throws in parseLong and is returned as given.
            number = df.format(num1 / 10000.0) + context.getString(R.string.bookshelf_bookwords_unit);
        } catch (Exception e) {
        }
        return number;
    }

    // Same as the Context version, but the unit is hard-coded and a parse failure is printed
    // before the input is returned unchanged.
    public static String getWordsNum(String wordsNum) {

        String number = wordsNum;
        try {
            DecimalFormat df = new DecimalFormat("#############0.0");
            long num1 = Long.parseLong(number);
            number = df.format(num1 / 10000.0) + "万字";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    // 显示滚动条
    public static void showProgress(Context context) {
        showNewProgress(context);
    }

    // 关闭滚动条
    public static void closeProgress(Context context) {
        closeNewProgress(context);
    }

    // Rebuilds the dialog only when called with a different Context, dismissing the old one first;
    // calling again with the same Context while the dialog is showing changes nothing.
    public static void showNewProgress(Context context) {
        try {
            if (mContext == null || !mContext.equals(context)) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                // The layout must contain a RoundProgressBar with id roundProgressBar3, whose
                // range is set to 0..100.
                View v = LayoutInflater.from(context).inflate(R.layout.app_newprogressbar, null);
                bar = (RoundProgressBar) v.findViewById(R.id.roundProgressBar3);
                bar.setMax(100);

                progressDialog = new Dialog(context);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background, so only the round bar shows and not the default
                // dialog frame.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                progressDialog.setContentView(v);
                // Touches outside do not close it; closing goes through the close methods.
                progressDialog.setCanceledOnTouchOutside(false);
                mContext = context;
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
                bar.setProgress(0);
                progress = 0;
                // The bar eases from 0 to 90 over two seconds and stops there, so it never shows
                // complete while the dialog is open.
                ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, 90);
                mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mValueAnimator.setDuration(2000);
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progress = (Integer) animation.getAnimatedValue();
                        bar.setProgress(progress);
                    }
                });

                mValueAnimator.start();
                // Records when the dialog was shown, in epoch milliseconds.
                mFirstTime = (new Date()).getTime();
            }
        } catch (Exception e) {
        }
    }

    // Dismisses only when the caller's Context is the one the dialog was built with, so a screen
    // cannot close a dialog shown by another one.
    public static void closeNewProgress(Context context) {
        try {
            if (progressDialog != null && progressDialog.isShowing() && context.equals(mContext)) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public static boolean isShowProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            return true;
        else
            return false;
    }

    // Uses the same Context check as closeNewProgress.
    public static void closeProgressForce(Context context) {
        try {
            if (progressDialog != null && progressDialog.isShowing() && context.equals(mContext)) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    // Decodes the file and re-encodes it as quality-100 JPEG before Base64, so the output reflects
    // the decoded pixels rather than the original file bytes; a null or empty path, or an
    // undecodable file, gives null.
    public static String imgToBase64(String imgPath) {
        if (imgPath != null && imgPath.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                byte[] imgBytes = out.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output.
                return Base64.encodeToString(imgBytes, Base64.DEFAULT);
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                }
            }
        } else {
            return null;
        }
    }

    /**
     * 将本地图片转换为base64字符串
     *
     * @param path
     *            图片文件路径
     * @return 转换后的字符串
     */
    public static String img2Base64(String path) {
        // 读取二进制文件
        byte[] bytes = FileUtil.readFile(path);
        // 对字节数组Base64编码并返回字符串
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }

    /**
     * 展示拍照对话框
     *
     * @param m_Context
     *            Activity对象
     */
    public static void showPicChoise(final Activity m_Context) {
        // The file name comes from the current second, such as 20240101-120000.jpg; two calls in
        // the same second point at the same file.
        sdcardTempFile = new File(Constants.IMAGE_CACHE_FOLDER, (new SimpleDateFormat("yyyyMMdd-HHmmss")
                .format(new java.util.Date())) + ".jpg");

        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);

        String[] items = new String[2];
        items[0] = "拍照";
        items[1] = "相册";

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) // 拍照
                {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to sdcardTempFile instead of returning it
                    // in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                    // Request codes 101 and 102 are what the calling Activity's onActivityResult
                    // receives for camera and gallery.
                    m_Context.startActivityForResult(intent, 101);
                } else // 相册
                {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    m_Context.startActivityForResult(intent, 102);
                }
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * 裁剪图片
     *
     * @param m_Context
     *            Activity对象
     * @param data
     *            图片文件Uri
     */
    public static void startPhotoCut(final Activity m_Context, Uri data) {
        // 开始图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        // The crop writes to the same sdcardTempFile, overwriting any camera shot stored there.
        intent.putExtra("output", Uri.fromFile(sdcardTempFile));
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio scaled to 150 by 150 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // Also asks for the cropped bitmap in the result intent; the result arrives under request
        // code 103.
        intent.putExtra("return-data", true);

        m_Context.startActivityForResult(intent, 103);
    }

    // Like showPicChoise, but results come back under codes 201 and 202, and a new target file is
    // made only when the camera is chosen.
    public static void selectPicToSend(final Activity m_Context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);

        String[] items = new String[2];
        items[0] = "拍照";
        items[1] = "相册";

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) // 拍照
                {
                    try {
                        // Named by current milliseconds in the save folder, not the cache folder
                        // used by showPicChoise.
                        sdcardTempFile = new File(Constants.IMAGE_SAVE_FOLDER, System.currentTimeMillis()
                                + ".jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                        m_Context.startActivityForResult(intent, 201);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else // 相册
                {
                    try {
                        // ACTION_GET_CONTENT with an image type lets any app that provides images
                        // answer; when none exists the exception is swallowed and nothing opens.
                        Intent intent = new Intent();
                        /* 开启Pictures画面Type设定为image */
                        intent.setType("image/*");
                        /* 使用Intent.ACTION_GET_CONTENT这个Action */
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        /* 取得相片后返回本画面 */
                        m_Context.startActivityForResult(intent, 202);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    // Adds model, brand, resolution, device number and OS release under the same keys, either as
    // body fields or as query parameters depending on isBody; context must be an Activity because
    // of the cast below.
    public static void addDeviceInfo(Context context, RequestParams params, boolean isBody) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (isBody) {
            params.addBodyParameter("model", android.os.Build.MODEL);
            params.addBodyParameter("brand", android.os.Build.BRAND);
            params.addBodyParameter("resolution", (dm.widthPixels + "*" + dm.heightPixels));
            // getDeviceId needs the phone-state permission.
            params.addBodyParameter("deviceNo", mTelephonyMgr.getDeviceId());
            params.addBodyParameter("system", android.os.Build.VERSION.RELEASE);
        } else {
            params.addQueryStringParameter("model", android.os.Build.MODEL);
            params.addQueryStringParameter("brand", android.os.Build.BRAND);
            params.addQueryStringParameter("resolution", (dm.widthPixels + "*" + dm.heightPixels));
            params.addQueryStringParameter("deviceNo", mTelephonyMgr.getDeviceId());
            params.addQueryStringParameter("system", android.os.Build.VERSION.RELEASE);
        }
    }

    // status 1 shows the filled like icon, status 2 the filled hate icon, and any other value
    // shows both outline icons.
    public static void SetLikeAndHateStatus_Small(Context context, TextView tvLike, TextView tvHate,
                                                  int status) {
        try {
            Drawable dLike = context.getResources().getDrawable(
                    (status == 1) ? R.drawable.sys_liked_small : R.drawable.sys_like_small);
            // setCompoundDrawables draws nothing without bounds, so the size is set explicitly
            // first.
            dLike.setBounds(0, 0, dLike.getMinimumWidth(), dLike.getMinimumHeight());
            tvLike.setCompoundDrawables(dLike, null, null, null);

            Drawable dHate = context.getResources().getDrawable(
                    (status == 2) ? R.drawable.sys_hated_small : R.drawable.sys_hate_small);
            dHate.setBounds(0, 0, dLike.getMinimumWidth(), dLike.getMinimumHeight());
            tvHate.setCompoundDrawables(dHate, null, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 设置带有表情的文本
     *
     * @param context
     *            上下文
     * @param target
     *            要设置的控件
     */
    public static void SetTextViewWithSmile(Context context, TextView target) {
        // The parser is initialised before getInstance is used, and the view's current text is
        // replaced with its emoticon-converted form.
        SmileyParser.init(context);
        target.setText(SmileyParser.getInstance().strToSmiley(target.getText()));
    }

    private static void sendReplyBroacast(Context context, int postion, int level, String id, String nickName,
                                          String comments) {
        Intent broacast = new Intent("com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun");
        broacast.putExtra("level", postion);
        broacast.putExtra("group", level);
        broacast.putExtra("id", id);
        broacast.putExtra("nickName", nickName);
        broacast.putExtra("parentId", comments);
        context.sendBroadcast(broacast);
    }

    /** 根据月日获取星座 */
    public static String getStarSeat(int month, int day) {
        // The day shown is the first day of the later sign in that month; for example March 21
        // gives Aries and March 20 gives Pisces. A month outside 1 to 12 falls to the default
        // branch.
        String result = "";

        switch (month) {
        case 1: {
            if (day >= 20) {
                result = "水瓶座";
            } else {
                result = "摩羯座";
            }
            break;
        }
        case 2: {
            if (day >= 19) {
                result = "双鱼座";
            } else {
                result = "水瓶座";
            }
            break;
        }
        case 3: {
            if (day >= 21) {
                result = "白羊座";
            } else {
                result = "双鱼座";
            }
            break;
        }
        case 4: {
            if (day >= 20) {
                result = "金牛座";
            } else {
                result = "白羊座";
            }
            break;
        }
        case 5: {
            if (day >= 21) {
                result = "双子座";
            } else {
                result = "金牛座";
            }
            break;
        }
        case 6: {
            if (day >= 22) {
                result = "巨蟹座";
            } else {
                result = "双子座";
            }
            break;
        }
        case 7: {
            if (day >= 23) {
                result = "狮子座";
            } else {
                result = "巨蟹座";
            }
            break;
        }
        case 8: {
            if (day >= 23) {
                result = "处女座";
            } else {
                result = "狮子座";
            }
            break;
        }
        case 9: {
            if (day >= 23) {
                result = "天秤座";
            } else {
                result = "处女座";
            }
            break;
        }
        case 10: {
            if (day >= 24) {
                result = "天蝎座";
            } else {
                result = "天秤座";
            }
            break;
        }
        case 11: {
            if (day >= 23) {
                result = "射手座";
            } else {
                result = "天蝎座";
            }
            break;
        }
        case 12: {
            if (day >= 22) {
                result = "摩羯座";
            } else {
                result = "射手座";
            }
            break;
        }
        default: {
            result = "双鱼座";
            break;
        }

        }
        return result;
    }

    // 旧页面的跳转名，由 JumpLogic 完成
    public static void jumpToBookDetail(Context context, String bookId, boolean isJumpToRead) {
        // Kept only so older callers can still use this name.
        JumpLogic.JumpToBookDetail(context, bookId, isJumpToRead);
    }

    // entity must not be null; only its CommentId is passed on.
    public static void jumpToBookReviewDetail(Context context, BookReview_Base_Entity entity) {
        JumpLogic.JumpToBookReviewDetail(context, entity.CommentId);
    }

}
