/*
 * Wraps the splash ad response as a single Data object with an image, text fields, a link and
 * three int settings.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

/**
 * * 获取闪屏页广告
 *     **/
public class SplashAdBean extends BaseResponse{
    /**
     * Null until setData runs, so check getData() for null before reading any ad field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private String Img;
        /**
         * Source, Type and Config are primitive ints, so a missing value reads as 0. For Config
         * that gives a stay time of zero seconds unless the caller substitutes a default.
         */
        private int Source;
        private int Type;
        private int Config;//设定闪屏页广告的停留时间（单位秒）
        private String Reward;//激励语
        private String Descr;//广告文案
        private String Url;

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int source) {
            Source = source;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public int getConfig() {
            return Config;
        }

        public void setConfig(int config) {
            Config = config;
        }

        public String getReward() {
            return Reward;
        }

        public void setReward(String reward) {
            Reward = reward;
        }

        public String getDescr() {
            return Descr;
        }

        public void setDescr(String descr) {
            Descr = descr;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
