/*
 * An immutable message with a success flag and the chapter content row. Receivers read both public
 * final fields directly.
 */
package com.soltedex.reader.event;

import com.soltedex.reader.module.db.table.ChapterContentV2Table;

/**
 * 章节内容已取得（RxBus）
 */
public class ChapterEntityMsg {

    public final boolean isSucc;
    public final ChapterContentV2Table chapterEntity;

    public ChapterEntityMsg(boolean isSucc, ChapterContentV2Table chapterEntity) {
        this.isSucc = isSucc;
        this.chapterEntity = chapterEntity;
    }
}
