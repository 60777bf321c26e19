/*
 * Serializable record of one cached chapter: its book, volume and chapter ids and names plus the
 * chapter text as a list of sections, all set by the constructor and exposed as public fields.
 */
package com.soltedex.reader.module.read2.entryModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CacheEntry implements Serializable{

    private static final long serialVersionUID = 1L;
    public ArrayList<String> sections;

    public String bookId;// 本id
    public String bookName;// 本书名称
    public String volumeId;// 本卷id
    public String volumeName;// 本册名称
    public String chapterId;// 本章id
    public String chapterName;// 该章节名称

    public CacheEntry(String bookId,String bookName,String volumeId,String volumeName,String chapterId, String chapterName, ArrayList<String> sections){
        this.bookId=bookId;
        this.bookName=bookName;
        this.volumeId=volumeId;
        this.volumeName=volumeName;
        this.chapterId=chapterId;
        this.chapterName=chapterName;
        // The list is stored by reference, so later changes to the caller's list show up here.
        this.sections=sections;
    }
}
