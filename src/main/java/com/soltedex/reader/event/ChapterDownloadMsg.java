/*
 * An immutable message carrying the id of the downloaded chapter.
 */
package com.soltedex.reader.event;

/**
 * 章节已下载（EventBus）
 */
public class ChapterDownloadMsg {

    public final String chapterId;

    public ChapterDownloadMsg(String chapterId) {
        this.chapterId = chapterId;
    }
}
