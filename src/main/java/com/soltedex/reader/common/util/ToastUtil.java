/*
 * Shows short messages as toasts, either as plain text or as a custom view holding one of two
 * images. Text requests from any thread become messages for a handler on the main looper, which
 * reuses one shared Toast by updating its text and duration, so a new request replaces the current
 * text instead of creating another toast. The image toast is a separate static instance, inflated
 * from a layout once and then only re-imaged.
 */
package com.soltedex.reader.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;

/**
 * Toast工具类
 */
public class ToastUtil {

    private static Toast mToast;

    /**
     * Set together with ivToast on the first image request, so the else branch below can assume
     * both are non-null.
     */
    public static Toast toast;
    public static ImageView ivToast;

    /**
     * Runs on the main thread whatever thread posted; takes the text from obj and the duration
     * from arg2, creating the Toast lazily from the application context on the first message.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            String text = (String) msg.obj;
            int duration = msg.arg2;
            if (mToast != null) {
                mToast.setText(text);
                mToast.setDuration(duration);
            } else {
                mToast = Toast.makeText(MyApp.getContext(), text, duration);
            }
            mToast.show();
        };
    };

    // show a small word
    public static void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);

    }

    // show a small word
    public static void showShortToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    // show a long word
    public static void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    // show a long word
    public static void showLongToast(int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示toast
     * @param resId    要显示的文字
     * @param duration duration
     */
    public static void showToast(int resId, int duration) {
        // getString throws Resources.NotFoundException for an unknown id, before anything reaches
        // the handler.
        String text = MyApp.getContext().getString(resId);
        showToast(text, duration);
    }

    /**
     * 显示toast
     *
     * @param text     要显示的文字
     * @param duration duration
     */
    public static void showToast(String text, int duration) {
        // Arguments are what=0, arg1=0, arg2=duration, obj=text; the handler reads only obj and
        // arg2, so the duration must stay in the third argument.
        Message message = mHandler.obtainMessage(0, 0, duration, text);
        mHandler.sendMessage(message);
    }

    /**
     * 显示带图片的自定的toast
     *
     * @param isGirlBoy 哪一个图片的toast
     */
    public static void showToast(Activity activity, int isGirlBoy) {
        // Built only once, from the application context; later calls only swap the image.
        if (toast == null) {
            toast = new Toast(activity.getApplicationContext());
            View view = View.inflate(activity.getApplicationContext(), R.layout.view_toast, null);
            ivToast = (ImageView) view.findViewById(R.id.iv_toast);
            // 0 picks the girl image; any other value, such as 1 or -1, picks the boy image.
            if (isGirlBoy == 0) {
                ivToast.setImageResource(R.drawable.img_toast_girl);
            } else {
                ivToast.setImageResource(R.drawable.img_toast_boy);
            }
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            if (isGirlBoy == 0) {
                ivToast.setImageResource(R.drawable.img_toast_girl);
            }else {
                ivToast.setImageResource(R.drawable.img_toast_boy);
            }
        }
        toast.show();
    }
}
