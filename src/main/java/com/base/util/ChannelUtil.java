package com.base.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：打包时在 APK 的 META-INF 下放一个名为 prefix + 渠道号 的空文件
 */
public class ChannelUtil {

    private ChannelUtil() {}

    /** 读取 APK 中 META-INF/prefix* 的渠道号，没有时为空字符串 */
    public static String getChannel(Context context, String prefix) {
        String start = "META-INF/" + prefix;
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return "";
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }
}
