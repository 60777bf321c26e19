/*
 * Response model whose Data carries three unread-count strings and a list of
 * Personal_ContactList_Entity records. Data is an inner class tied to an enclosing MyMessageBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;

import java.util.List;

public class MyMessageBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        /**
         * The counts are Strings, so summing them requires parsing each one. A null, which is the
         * default for an unset count, makes Integer.parseInt throw.
         */
        private String SystemUnRead;

        private String ZEditorUnRead;

        private String ReplyUnRead;

        /**
         * Null until set, independently of the counts above.
         */
        private List<Personal_ContactList_Entity> list;

        public String getSystemUnRead() {
            return SystemUnRead;
        }

        public void setSystemUnRead(String systemUnRead) {
            SystemUnRead = systemUnRead;
        }

        public String getZEditorUnRead() {
            return ZEditorUnRead;
        }

        public void setZEditorUnRead(String zEditorUnRead) {
            ZEditorUnRead = zEditorUnRead;
        }

        public String getReplyUnRead() {
            return ReplyUnRead;
        }

        public void setReplyUnRead(String replyUnRead) {
            ReplyUnRead = replyUnRead;
        }

        public List<Personal_ContactList_Entity> getList() {
            return list;
        }

        public void setList(List<Personal_ContactList_Entity> list) {
            this.list = list;
        }
    }
}
