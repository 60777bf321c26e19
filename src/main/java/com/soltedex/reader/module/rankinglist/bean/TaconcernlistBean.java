/*
 * Wraps a follow-list response as a list of Data entries, one per user, each with an id, avatar,
 * nickname, level name and a Concerned flag.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 获取关注列表
 */
public class TaconcernlistBean extends BaseResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one outside this class needs an enclosing instance, as
     * in bean.new Data().
     */
    public class Data {
        private String UserId;
        private String AvatarUrl;
        private String NickName;
        private String LevelName;
        /**
         * Primitive boolean, so an entry without this value reads as false. Its accessors follow
         * the boolean pattern: isConcerned reads it and setConcerned writes it.
         */
        private boolean Concerned;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String levelName) {
            LevelName = levelName;
        }

        public boolean isConcerned() {
            return Concerned;
        }

        public void setConcerned(boolean concerned) {
            Concerned = concerned;
        }
    }
}
