/*
 * Describes one chapter to download and answers where it lives. getFilePath builds a cache path
 * from the book, volume and chapter names. isFileExist checks that path on disk, and the two
 * database checks look up stored paragraph ids and chapter info by the three ids. The Messenger
 * travels with the object but is transient, so serialization drops it and it comes back null.
 */
package com.soltedex.reader.module.read2.bean.entity;

import android.os.Messenger;

import com.base.util.FileUtils;
import com.soltedex.reader.common.CommonConstants;
import com.soltedex.reader.module.read2.db.ChapterDatabase;

import java.io.File;
import java.io.Serializable;

public class DownloadMessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String need = "1";

    /**
     * 书籍id
     */
    public String bookId;
    /**
     * 书籍名称，用于文件缓存路径
     */
    public String bookName;
    /**
     * 卷id
     */
    public String volumeId;
    /**
     * 卷名称，用于文件缓存路径
     */
    public String volumeName;
    /**
     * 章节id
     */
    public String chapterId;
    /**
     * 章节名称，用于文件缓存路径
     */
    public String chapterName;

    public transient Messenger messenger;

    /**
     * 构造实体
     *
     * @param bookId   书籍id
     * @param bookName 书籍名称
     */
    public DownloadMessageEntity(String bookId, String bookName, String volumeId, String volumeName, String chapterId, String chapterName, Messenger messenger) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.volumeId = volumeId;
        this.volumeName = volumeName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.messenger = messenger;
    }

    /**
     * Example: bookName "A/B", volumeName "Vol 1" and chapterName ".." give BOOK_CACHE_DIR + "A_B"
     * + separator + "Vol 1" + separator + "__.txt".
     */
    public String getFilePath() {
        String result = CommonConstants.BOOK_CACHE_DIR + toPathSegment(bookName) + File.separator + toPathSegment(volumeName) + File.separator + toPathSegment(chapterName) + ".txt";
        return result;
    }

    /**
     * 将名称转换为单级目录/文件名（替换分隔符及"."、".."）
     */
    private static String toPathSegment(String name) {
        if (name == null) {
            return null;
        }
        String segment = name.replace('/', '_').replace('\\', '_');
        if (".".equals(segment) || "..".equals(segment)) {
            segment = segment.replace('.', '_');
        }
        return segment;
    }

    /**
     * 根据文件路径判断文件是否存在
     */
    public boolean isFileExist() {
        return FileUtils.isFileExist(getFilePath());
    }

    public boolean isParagraphIdsExist() {
        return ChapterDatabase.isParagraphIdsExist(bookId, volumeId, chapterId);
    }

    public boolean isChapterInfoExist() {
        return ChapterDatabase.isChapterInfoExist(bookId, volumeId, chapterId);
    }
}
