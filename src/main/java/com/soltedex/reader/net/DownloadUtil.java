/*
 * Downloads one URL into a folder on external storage with OkHttp and reports progress, success or
 * failure to a listener. download queues the call and returns at once. The response callback
 * resolves the folder through isExistDir, names the file after the last URL path segment, copies
 * the body in 1 KB chunks and then calls the listener. One shared instance holds the client and
 * the last folder that was resolved.
 */
package com.soltedex.reader.net;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.soltedex.reader.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe: 文件下载工具
 */

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Each response callback sets this to the folder it wrote into. It stays empty until the first
     * response is handled.
     */
    private String savePath = "";

    /**
     * The instance is created lazily on the first call and then shared, so every caller uses the
     * same OkHttpClient and the same savePath field.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public String download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the request on OkHttp's worker threads, so the listener methods are called
        // off the calling thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // 储存下载文件的目录
                    savePath = isExistDir(saveDir);
                    // contentLength is -1 when the server sends no length; progress is then
                    // skipped and only success or failure is reported.
                    long total = response.body().contentLength();
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Worked example: 512 of 2048 bytes gives 0.25 * 100 = 25. The cast
                            // truncates, so 2047 of 2048 reports 99 rather than 100.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file.getPath());
                } catch (Exception e) {
                    // A failure while resolving the folder, opening the file or copying also lands
                    // here, and the listener gets failure instead of success.
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so a failed close of one still lets
                    // the other close; close errors are not reported.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
        // Returns the field as it stands now; the queued callback assigns it only once a response
        // arrives.
        return savePath;
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile;
        // The app's own pictures folder is used only when storage is both unmounted and removable;
        // in every other case the public Downloads folder is used.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            downloadFile = new File(MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), saveDir);
        } else {
            downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saveDir);
        }
        // mkdirs returns false when the folder already exists; createNewFile does nothing if the
        // path already exists.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    @NonNull
    private String getNameFromUrl(String url) {
        // Keeps everything after the last slash, so "a/b/book.txt" gives "book.txt". With no
        // slash, lastIndexOf is -1 and the whole string is kept.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
