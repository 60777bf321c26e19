/*
 * Universal-Image-Loader downloader that only sets its timeouts: 10 s to connect and 30 s to read,
 * given in milliseconds.
 */
package com.soltedex.reader.common.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Universal-Image-Loader 的图片下载器（http/https、文件、assets、drawable 等来源）
 */
public class MultiImageLoader extends BaseImageDownloader {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    public MultiImageLoader(Context context) {
        super(context, CONNECT_TIMEOUT, READ_TIMEOUT);
    }
}
