/*
 * Static helpers that write and read whole files as byte arrays, measure and delete directory
 * trees recursively, and give the external storage root. I/O errors are printed and turned into
 * false or null rather than thrown.
 */
package com.soltedex.reader.common.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写、目录大小与删除
 */
public class FileUtil {

    private FileUtil() {}

    /** 外部存储的根目录 */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        // Returns false for null paths, missing paths and directories.
        return path != null && new File(path).isFile();
    }

    /** 把 data 中从 offset 起的 length 个字节写入文件（覆盖原内容） */
    public static boolean writeFile(String path, byte[] data, int offset, int length) {
        OutputStream out = null;
        try {
            File file = new File(path);
            // Missing parent directories are created first. If that fails, opening the stream
            // throws, and the method returns false.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // FileOutputStream truncates an existing file, which is what makes each write a full
            // replace.
            out = new FileOutputStream(file);
            out.write(data, offset, length);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed in every case, including after an exception.
            close(out);
        }
    }

    /** 读取整个文件，失败时为 null */
    public static byte[] readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The file is copied in 8 KB chunks until read returns -1, so files of any length are
            // read whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /** 目录（或文件）的大小，单位 KB */
    public static long getFolderSize(File file) {
        // Integer division rounds down: 1500 bytes gives 1, and anything under 1024 bytes gives 0.
        return getSize(file) / 1024;
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for unreadable directories, which then count as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** 删除目录及其中的全部文件 */
    public static void deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        // Children are removed first because File.delete fails on a directory that is not empty.
        // For a plain file listFiles is null, so only the final delete runs.
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        file.delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // An error while closing is ignored, so it cannot change the result the caller
                // already has.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
