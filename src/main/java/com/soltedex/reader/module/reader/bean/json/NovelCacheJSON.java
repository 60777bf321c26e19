/*
 * Models the batch chapter-download reply: data.Chapters lists each chapter's volume and chapter
 * ids and names, with its text in chapterContents as a sections list beside a sectionIds list.
 * Every nested class is a non-static inner class marked Serializable.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下载批量章节接口
 *
 */
public class NovelCacheJSON extends BaseResponse {

    public Data data;

    public class Data implements Serializable{

        public ArrayList<Chapter> Chapters;

        public class Chapter implements Serializable {

            public String VolumeId;

            public ChapterContent chapterContents;

            public String ChapterName;

            public String ChapterId;

            public String VolumeName;

            public class ChapterContent implements Serializable {

                public ArrayList<String> sectionIds;

                public ArrayList<String> sections;
            }
        }
    }
}
