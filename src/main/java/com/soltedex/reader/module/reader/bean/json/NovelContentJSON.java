/*
 * Models the reply for one long-novel chapter: data holds its unit price, book and volume ids,
 * volume name and purchase flag, and data.chapters holds the chapter id, name and section text.
 * The nested classes are non-static inner classes marked Serializable.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 长篇小说章节目录接口
 *
 */
public class NovelContentJSON extends BaseResponse {

    /**
     * UnitPrice : 0.03333333333333333
     * chapters : {..........}
     * bookId : 8002960
     * volumeId : V1466499622
     * needBuyflag : 2
     * volumeIdName : 第五十四章 你们都在背地里笑我吧。（大修，求月票，求推荐）
     */

    public Content data;

    public class Content implements Serializable{
        public String UnitPrice; //当前章的单价
        public Chapter chapters;
        public String bookId;
        public String volumeId;
        public String volumeIdName;

        /**
         * -1或者-3为收费章节------未购买
         * 1为需要回复--------直接退出当前页面
         * 2或者4为免费章节---可以直接阅读
         * -4为特殊的收费章节-------但没有配置章的价格？？？
         * -2或者21为收费章节-----已经购买
         */
        public int needBuyflag; //该章节的购买状态

        public class Chapter implements Serializable{

            public ChapterContent chapterContents;

            public String chapterId;
            public String chapterName;

            public class ChapterContent implements Serializable{
                public ArrayList<String> sectionIds;

                public ArrayList<String> sections;

                // 两个列表都非空时返回 true
                public boolean isEmpty() {
                    // Null lists give false without throwing; for example sectionIds ["a"] with
                    // sections [] gives false, and the two list lengths are not compared.
                    return sectionIds != null && !sectionIds.isEmpty()
                            && sections != null && !sections.isEmpty();
                }
            }
        }
    }
}
