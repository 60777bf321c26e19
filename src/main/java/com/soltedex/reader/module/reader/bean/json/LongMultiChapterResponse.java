/*
 * Receives several long-novel chapters at once, each ChapterContent with its number, title,
 * content id, last-modified time, a single SectionIds string and its text lines in Contents.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 阅读长篇小说多章节
 *
 */
public class LongMultiChapterResponse extends BaseResponse{

    public List<ChapterContent> data;

    public static class ChapterContent {
        public String ChapterNo;
        public String Title;

        public String ContentId;

        public Long LastModifyTime;

        public String SectionIds;

        public List<String> Contents;
    }
}
