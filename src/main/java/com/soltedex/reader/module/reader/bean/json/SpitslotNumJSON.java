/*
 * Parses the polled paragraph-comment counts: data lists each chapter by chapterId with a plist of
 * ParagraphTucao entries, each giving a paragraph id, its comment count and a paragraphPosition.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.ArrayList;

/**
 * 阅读页部分
 *
 */

/**
 * 阅读页段落吐槽数量总轮询--------获得当前页面所有章的吐槽数量并解析
 */
public class SpitslotNumJSON extends BaseResponse {

    public ArrayList<ChapterSpitslot> data;
    
    public class ChapterSpitslot extends BaseEntity{

        /**
         * 章节id
         */
        public String chapterId;

        public ArrayList<ParagraphTucao> plist;
        
        public class ParagraphTucao extends BaseEntity{

            /**
             * 段落id
             */
            public int pid;

            /**
             * 该段落 吐槽的总数量
             */
            public int num;

            public int paragraphPosition;

            /**
             * Builds the label from num alone, for example num 3 gives "3条吐槽".
             */
            public String getSpitslotText() {
                return num + "条吐槽";
            }

            /**
             * Lists pid, num and paragraphPosition for logging.
             */
            @Override
            public String toString() {
                return "ParagraphTucao{" +
                        "pid=" + pid +
                        ", num=" + num +
                        ", paragraphPosition=" + paragraphPosition +
                        '}';
            }
        }
    }
}
