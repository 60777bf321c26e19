/*
 * Response model for bound accounts. Its Data holds an Email, a Mobile and a list of Opens
 * entries, and each entry is a flat record of eight strings. Both nested classes are inner
 * classes, so each instance depends on an enclosing BindSNSBean. The accessors pass values through
 * untouched and never trim, check or convert them.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class BindSNSBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        /**
         * The field shares its name with the Opens type. Inside List<Opens> the name resolves to
         * the nested class, while the bare Opens in getOpens and setOpens refers to this field.
         */
        private List<Opens> Opens;

        private String Email;

        /**
         * Email and Mobile are independent strings with no default, so either reads null until it
         * is set.
         */
        private String Mobile;

        public List<Opens> getOpens() {
            return Opens;
        }

        public void setOpens(List<Opens> opens) {
            Opens = opens;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }
    }

    public class Opens{

        /**
         * Every Opens field is a String with no default, so an entry missing a value returns null
         * from its getter.
         */
        private String ConnectId;

        private String UserId;

        private String OpenId;

        private String OpenKey;

        private String OpenToken;

        private String OpenNickName;

        private String OpenSiteId;

        private String Note;

        public String getConnectId() {
            return ConnectId;
        }

        public void setConnectId(String connectId) {
            ConnectId = connectId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getOpenId() {
            return OpenId;
        }

        public void setOpenId(String openId) {
            OpenId = openId;
        }

        public String getOpenKey() {
            return OpenKey;
        }

        public void setOpenKey(String openKey) {
            OpenKey = openKey;
        }

        public String getOpenToken() {
            return OpenToken;
        }

        public void setOpenToken(String openToken) {
            OpenToken = openToken;
        }

        public String getOpenNickName() {
            return OpenNickName;
        }

        public void setOpenNickName(String openNickName) {
            OpenNickName = openNickName;
        }

        public String getOpenSiteId() {
            return OpenSiteId;
        }

        public void setOpenSiteId(String openSiteId) {
            OpenSiteId = openSiteId;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }
    }
}
