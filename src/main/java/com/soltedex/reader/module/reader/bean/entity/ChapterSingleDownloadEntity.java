/*
 * Names one chapter of a book to download and carries a Messenger, marked transient so Java
 * serialization skips it.
 */
package com.soltedex.reader.module.reader.bean.entity;

import android.os.Messenger;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class ChapterSingleDownloadEntity extends BaseEntity {

    public String bookId;
    public String chapterId;
    transient public Messenger messenger;

}
