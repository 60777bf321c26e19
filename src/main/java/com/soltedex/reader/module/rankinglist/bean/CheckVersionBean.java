/*
 * Response holder for a version check: the new version's name, update notes, download address, and
 * flags for a forced update and an official-channel-only release, plus the share of users already
 * updated.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * 版本检查：Necessary 为 1 时强制更新
 */
public class CheckVersionBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String VersionName;
        private String UpdateContent;       //更新内容，换行写作 "\n"
        private String DownloadUrl;
        /**
         * An int, compared to 1; an unset value stays 0, which is not a forced update.
         */
        private int Necessary;              //是否强制更新
        /**
         * Text, unlike Necessary, so compare it as a string.
         */
        private String OnlyForOffical;      //是否仅官方渠道
        /**
         * Text; parse it before any arithmetic.
         */
        private String Percentage;          //已更新人数

        public String getVersionName() {
            return VersionName;
        }

        public String getUpdateContent() {
            return UpdateContent;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public int getNecessary() {
            return Necessary;
        }

        public String getOnlyForOffical() {
            return OnlyForOffical;
        }

        public String getPercentage() {
            return Percentage;
        }
    }
}
