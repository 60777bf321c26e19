package com.base.view.callback;

/**
 * 可回收资源（如 Bitmap）的 View
 */
public interface OnRecyclCallBack {

    void recycle();
}
