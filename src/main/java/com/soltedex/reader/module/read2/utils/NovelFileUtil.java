/*
 * Stores a chapter as a local text file with one string per line, reads it back into a list of
 * lines, and deletes it. Writing creates the directory and the file through FileUtil before
 * anything is written. Reading returns null when the file is missing or a read fails.
 */
package com.soltedex.reader.module.read2.utils;

import com.base.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Desc:小说章节本地文件的读写与删除
 */

public class NovelFileUtil {
    /**
     * Returns true only if the directory and file exist after creation and every line was written
     * and flushed without an IOException.
     */
    public static boolean writeNovelFile(String bookChapterDir, String bookChapterFilePath, ArrayList<String> novelInfos) {
        boolean result = false;
        BufferedWriter writer = null;
        try {
            File dir = FileUtil.makeDirFile(bookChapterDir);
            if (dir != null && dir.exists()) {
                File file = FileUtil.makeFile(bookChapterDir, bookChapterFilePath);
                if (file != null && file.exists()) {
                    // FileOutputStream replaces any existing content. The writer uses the platform
                    // default charset, as readNovelFile does, so a round trip on the same device
                    // decodes the text the same way.
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
                    for (String str : novelInfos) {
                        writer.write(str);
                        //换行
                        writer.newLine();
                    }
                    // The result is set before the flush. The finally block turns it back to false
                    // if the flush fails.
                    result = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Flushing separately before closing lets a flush failure clear the result, and close
            // is still attempted after a failed flush.
            if (writer != null) {
                try {
                    //开始将缓冲区内容写入文件
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Deletion is left entirely to FileUtil, and no result is returned.
     */
    public static void deleteNovelFile(String bookChapterFilePath) {
        FileUtil.deleteFile(bookChapterFilePath);
    }

    /**
     * A missing file gives null, an empty file gives an empty list, and any other file gives one
     * entry per line.
     */
    public static ArrayList<String> readNovelFile(String bookChapterFilePath) {
        ArrayList<String> novelInfo = null;
        File chapterFile = new File(bookChapterFilePath);
        if (chapterFile != null && chapterFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(chapterFile)));
                novelInfo = new ArrayList<>();
                String tempStr;
                while ((tempStr = reader.readLine()) != null) {
                    novelInfo.add(tempStr);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A read error discards the lines already read, so a caller never gets a partial
                // chapter.
                novelInfo = null;
            } catch (IOException e) {
                e.printStackTrace();
                novelInfo = null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return novelInfo;
    }
}
