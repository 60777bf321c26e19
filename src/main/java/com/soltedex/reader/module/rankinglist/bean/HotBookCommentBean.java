/*
 * Response model whose Data carries two count strings and a Community list of
 * Disscusion_Attribute_Entity records.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class HotBookCommentBean extends BaseResponse{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        /**
         * Both counts are Strings, so they need parsing before any arithmetic. Nothing here ties
         * them to the size of the Community list, so a count of "120" may come with a list of ten
         * entries.
         */
        private String BookDiscussionNums;

        private String BookReplyNums;

        /**
         * Null until set, so callers should handle both a null and an empty list.
         */
        private List<Disscusion_Attribute_Entity> Community;

        public String getBookDiscussionNums() {
            return BookDiscussionNums;
        }

        public void setBookDiscussionNums(String bookDiscussionNums) {
            BookDiscussionNums = bookDiscussionNums;
        }

        public String getBookReplyNums() {
            return BookReplyNums;
        }

        public void setBookReplyNums(String bookReplyNums) {
            BookReplyNums = bookReplyNums;
        }

        public List<Disscusion_Attribute_Entity> getCommunity() {
            return Community;
        }

        public void setCommunity(List<Disscusion_Attribute_Entity> community) {
            Community = community;
        }
    }
}
