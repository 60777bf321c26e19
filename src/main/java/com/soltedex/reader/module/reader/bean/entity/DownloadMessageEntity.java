/*
 * Describes one chapter to download, with book, volume and chapter ids and names. getFilePath
 * turns the names into the text file path used to store it. The Messenger is transient, so it is
 * null after Java deserialization.
 */
package com.soltedex.reader.module.reader.bean.entity;

import android.os.Messenger;

import com.soltedex.reader.common.Constants;

import java.io.File;
import java.io.Serializable;

public class DownloadMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A constant "1" stored in every instance and written with it when serialized.
     */
    public final String need = "1";
    public String bookId;
    public String bookName;
    public String volumeId;
    public String volumeName;
    public String chapterId;
    public String chapterName;
    transient public Messenger messenger;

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
     * Joins NOVELS_FOLDER, bookName, volumeName and chapterName plus ".txt", e.g. "A", "V1", "C3"
     * give NOVELS_FOLDER + "A/V1/C3.txt". NOVELS_FOLDER must end in a separator for the book to
     * become a subfolder.
     */
    public String getFilePath() {
        return Constants.NOVELS_FOLDER + bookName + File.separator + volumeName + File.separator + chapterName + ".txt";
    }
}
