/*
 * Static helpers that insert, count and delete ChapterInfo rows and ParagraphInfo rows. Every call
 * keys on the triple of book, volume and chapter ids, and all calls share one database handle.
 * Each database error is printed and swallowed, so callers only ever see a count or nothing at
 * all.
 */
package com.soltedex.reader.module.read2.utils;

import android.text.TextUtils;

import com.soltedex.reader.AppApplication;
import com.soltedex.reader.module.read2.tableModel.ChapterInfo;
import com.soltedex.reader.module.read2.tableModel.ParagraphInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:章节表和段落表的增删查操作
 */

public class NovelDbUtil {
    /**
     * This handle is created once, when the class loads, from the application instance, and every
     * method here goes through it.
     */
    private static DbUtils mDbUtils = DbUtils.create(AppApplication.INSTANCE);

    /**
     * 段落对应的ID信息表-对应该类的ParagraphInfo表的操作
     **/
    public static void saveParagraph(String bookId, String volumeId, String chapterId, ArrayList<String> paragraphIds) {
        // All three ids must be non-empty and the id list must be non-empty. Otherwise the method
        // returns without saving anything and without reporting why.
        boolean bValidInfo =
                bookId != null && !TextUtils.isEmpty(bookId)
                        && volumeId != null && !TextUtils.isEmpty(volumeId)
                        && chapterId != null && !TextUtils.isEmpty(chapterId)
                        && paragraphIds != null && !paragraphIds.isEmpty();
        if (bValidInfo) {
            int pgsIdSize = paragraphIds.size();
            ArrayList<ParagraphInfo> paragraphInfos = new ArrayList<>(pgsIdSize);
            for (int i = 0; i < pgsIdSize; ++i) {
                String paragraphId = paragraphIds.get(i);
                // Positions are 1-based and follow list order. For ids [a, b, c] the rows get
                // positions "1", "2" and "3".
                paragraphInfos.add(new ParagraphInfo(bookId, volumeId, chapterId, (i + 1) + "", paragraphId));
            }

            if (!paragraphInfos.isEmpty()) {
                try {
                    // Nothing here removes earlier rows for the same chapter, so saving the same
                    // chapter twice adds a second set. To keep one set, call deleteParagraphId
                    // first, or check isExistParagraphIds before saving.
                    mDbUtils.saveAll(paragraphInfos);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts the ParagraphInfo rows that match all three ids. If the query throws, the count stays
     * at 0 and the method reports false.
     */
    public static boolean isExistParagraphIds(String bookId, String volumeId, String chapterId) {
        long count = 0;
        try {
            count = mDbUtils.count(Selector.from(ParagraphInfo.class)
                    .where(WhereBuilder.b("bookId", "=", bookId)
                            .and("volumeId", "=", volumeId)
                            .and("chapterId", "=", chapterId)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count != 0;
    }

    /**
     * Removes every paragraph row of the given chapter. An error leaves the rows in place and is
     * only printed.
     */
    public static void deleteParagraphId(String bookId, String volumeId, String chapterId) {
        try {
            mDbUtils.delete(ParagraphInfo.class, WhereBuilder.b("bookId", "=", bookId)
                    .and("volumeId", "=", volumeId)
                    .and("chapterId", "=", chapterId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 章节本地存储相关表的相关操作：增
     */
    public static void saveChapterInfo(ChapterInfo chapterInfo) {
        // The insert is not preceded by an existence check. Call isExistChapterInfo first if the
        // same chapter must not be stored twice.
        try {
            mDbUtils.save(chapterInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveChapterInfoList(List<ChapterInfo> chapterInfos) {
        // A null or empty list is skipped, so no database call is made for it.
        if (chapterInfos != null && !chapterInfos.isEmpty()) {
            try {
                mDbUtils.saveAll(chapterInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /** 查 */
    public static boolean isExistChapterInfo(String bookId, String volumeId, String chapterId) {
        // If the query throws, the count stays at 0 and the chapter is reported as absent.
        long count = 0;
        try {
            count = mDbUtils.count(Selector.from(ChapterInfo.class)
                    .where(WhereBuilder.b("bookId", "=", bookId)
                            .and("volumeId", "=", volumeId)
                            .and("chapterId", "=", chapterId)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count != 0;
    }

    /** 删 */
    public static void deleteChapterInfo(String bookId, String volumeId, String chapterId) {
        try {
            // Deletes every ChapterInfo row that matches all three ids. The chapter file on disk
            // is handled separately, through NovelFileUtil.
            mDbUtils.delete(ChapterInfo.class, WhereBuilder.b("bookId", "=", bookId)
                    .and("volumeId", "=", volumeId)
                    .and("chapterId", "=", chapterId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
