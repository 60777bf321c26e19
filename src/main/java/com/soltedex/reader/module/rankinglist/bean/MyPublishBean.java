/*
 * Response model whose payload is a list of Data entries. Each entry holds author strings,
 * content, a creation time, three counters, a reference pair and a picture array. Data is an inner
 * class tied to an enclosing MyPublishBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class MyPublishBean extends BaseResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data{
        private String NickName;

        private String Avatar;

        private String Content;

        private String CreateTime;

        /**
         * NumUp, NumReply and NumViews are Strings, so sorting or adding them needs parsing.
         * Sorted as text, "9" comes after "10".
         */
        private String NumUp;

        private String NumReply;

        private String Title;

        /**
         * RefItem and RefId are stored independently, and nothing here checks that they are set
         * together.
         */
        private String RefItem;

        public String getRefItem() {
            return RefItem;
        }

        public void setRefItem(String refItem) {
            RefItem = refItem;
        }

        /**
         * Declared between accessors, as is NumViews below; where a field sits in the class body
         * has no effect on behavior.
         */
        private String RefId;

        public String getRefId() {
            return RefId;
        }

        public void setRefId(String refId) {
            RefId = refId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        private String NumViews;

        private String[] Pictures;

        /**
         * Returns the stored array itself, so changes made through the returned reference alter
         * this entry. setPictures likewise keeps the caller's array rather than copying it.
         */
        public String[] getPictures() {
            return Pictures;
        }

        public void setPictures(String[] pictures) {
            Pictures = pictures;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getNumViews() {
            return NumViews;
        }

        public void setNumViews(String numViews) {
            NumViews = numViews;
        }

        public String getNumReply() {
            return NumReply;
        }

        public void setNumReply(String numReply) {
            NumReply = numReply;
        }

        public String getNumUp() {
            return NumUp;
        }

        public void setNumUp(String numUp) {
            NumUp = numUp;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }
    }
}
