/*
 * Wraps a follow-count response whose Data holds four counts, all kept as strings that callers
 * must parse before doing any arithmetic.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 获取关注数量
 */
public class TaconcernnumBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Counts are strings, so "100" sorts before "99" unless they are parsed first.
         */
        private String AttentionNum;
        private String FansNum;
        /**
         * The field is MessageCountNew but its accessors are getMessageCount and setMessageCount.
         * A mapper that reads fields sees the New suffix, while one that reads accessors sees
         * MessageCount.
         */
        private String MessageCountNew;
        private String InformationCount;

        public String getAttentionNum() {
            return AttentionNum;
        }

        public void setAttentionNum(String attentionNum) {
            AttentionNum = attentionNum;
        }

        public String getFansNum() {
            return FansNum;
        }

        public void setFansNum(String fansNum) {
            FansNum = fansNum;
        }

        public String getMessageCount() {
            return MessageCountNew;
        }

        public void setMessageCount(String messageCount) {
            MessageCountNew = messageCount;
        }

        public String getInformationCount() {
            return InformationCount;
        }

        public void setInformationCount(String informationCount) {
            InformationCount = informationCount;
        }
    }
}
