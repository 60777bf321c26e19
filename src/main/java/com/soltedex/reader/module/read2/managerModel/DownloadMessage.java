/*
 * Serializable value object that names one chapter by book, volume and chapter ids and names. It
 * also carries an Android Messenger that only lives in memory and is not written out when the
 * object is serialized.
 */
package com.soltedex.reader.module.read2.managerModel;

import android.os.Messenger;

import java.io.Serializable;

public class DownloadMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a final instance field rather than a static one, so every object holds the same
     * value and that value is written out when the object is serialized.
     */
    public final String need = "1";

    public String bookId;
    public String bookName;

    public String volumeId;
    public String volumeName;
    public String chapterId;
    public String chapterName;

    /**
     * Java serialization skips transient fields, so a copy rebuilt from a stream has a null
     * messenger even if the original had one.
     */
    public transient Messenger messenger;

    public DownloadMessage(String bookId, String bookName, String volumeId, String volumeName, String chapterId, String chapterName, Messenger messenger) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.volumeId = volumeId;
        this.volumeName = volumeName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.messenger = messenger;
    }
}
