/*
 * WebView that reports image URLs from touches. A long-press listener and a gesture detector both
 * ask the page's hit test whether the finger is on an image, and if so they pass its address to
 * the matching callback given to the constructor.
 */
package com.soltedex.reader.module.rankinglist.webview.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * 能识别图片点击和长按的 WebView：点到或长按网页中的图片时，把图片地址交给回调
 */
public class CustomWebView extends WebView {

    private final LongClickCallBack mLongClickCallBack;
    private final ClickCallBack mClickCallBack;
    private final GestureDetector mGestureDetector;

    public CustomWebView(Context context, LongClickCallBack longClickCallBack, ClickCallBack clickCallBack) {
        super(context);
        mLongClickCallBack = longClickCallBack;
        mClickCallBack = clickCallBack;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String imgUrl = getImageUrl();
                if (imgUrl == null) {
                    // Returning false leaves non-image long presses to the WebView, for example
                    // text selection.
                    return false;
                }
                mLongClickCallBack.onLongClickCallBack(imgUrl);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                String imgUrl = getImageUrl();
                if (imgUrl != null) {
                    mClickCallBack.onClickCallBack(imgUrl);
                }
                // Always false, so a tap is only observed here and never consumed.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, but its result is ignored and super still handles
        // scrolling and link taps.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * @return 手指下的图片地址，不是图片时为 null
     */
    private String getImageUrl() {
        HitTestResult result = getHitTestResult();
        // SRC_IMAGE_ANCHOR_TYPE covers an image wrapped in a link; for both types getExtra holds
        // the image address.
        if (result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return result.getExtra();
        }
        return null;
    }

    public interface LongClickCallBack {
        void onLongClickCallBack(String imgUrl);
    }

    public interface ClickCallBack {
        void onClickCallBack(String imgUrl);
    }
}
