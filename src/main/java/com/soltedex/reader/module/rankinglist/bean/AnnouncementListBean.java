package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 官方公告列表
 */
public class AnnouncementListBean extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Type "1" opens the detail page, "2" a link held in Content, "3" the book whose id is in
     * Content. IsRead is "0" or "1". Passed between screens as a Serializable extra.
     */
    public static class Data implements Serializable {
        private String MessageId;
        private String Type;
        private String Title;
        private String Content;
        private String CreateTime;
        private String IsRead;

        public String getMessageId() {
            return MessageId;
        }

        public String getType() {
            return Type;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getIsRead() {
            return IsRead;
        }

        public void setIsRead(String isRead) {
            IsRead = isRead;
        }
    }
}
