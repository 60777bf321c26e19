/*
 * Small disk cache in which Open() returns one shared instance rooted at the app cache directory,
 * and edit(key) gives an Editor for one key. The Editor stores each indexed string as its own file
 * through FileUtil, so a write replaces the whole value and a read of a missing index returns
 * null.
 */
package com.soltedex.reader.common.util;

import com.soltedex.reader.MyApp;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 简单的磁盘缓存：Open().edit(key) 得到一个条目，按序号读写字符串值，
 * 每个值存成缓存目录下的一个文件（写入即生效）
 */
public class CacheUtil {

    private static CacheUtil mCacheUtil;
    private final File mDirectory;

    private CacheUtil(File directory) {
        mDirectory = directory;
        if (!mDirectory.exists()) {
            mDirectory.mkdirs();
        }
    }

    public static synchronized CacheUtil Open() {
        if (mCacheUtil == null) {
            // Creating the instance needs MyApp.getContext(), so Open must not run before the
            // application context exists.
            mCacheUtil = new CacheUtil(new File(MyApp.getContext().getCacheDir(), "data-cache"));
        }
        return mCacheUtil;
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    public class Editor {
        private final String mKey;

        private Editor(String key) {
            mKey = key;
        }

        private File file(int index) {
            // A value's file name is the key, a dot, then the index. For example, key "book" with
            // index 2 is stored as "book.2".
            return new File(mDirectory, mKey + "." + index);
        }

        /** 写入第 index 个值 */
        public void set(int index, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            FileUtil.writeFile(file(index).getAbsolutePath(), bytes, 0, bytes.length);
        }

        /** 读取第 index 个值，没有时为 null */
        public String getString(int index) {
            byte[] bytes = FileUtil.readFile(file(index).getAbsolutePath());
            // FileUtil.readFile turns a missing file into null, and this method passes that null
            // through unchanged.
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
