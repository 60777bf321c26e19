/*
 * Wraps the bottom tab icon response, whose IconData holds two URL arrays and a ShowNewIcon
 * string.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;

/**
 * 获取底部tab icon
 */
public class TabIconBean extends BaseResponse {

    private IconData data;

    public IconData getData() {
        return data;
    }

    public void setData(IconData data) {
        this.data = data;
    }

    public class IconData implements Serializable{
        /**
         * The arrays are stored and returned as the same objects, so writing into a returned array
         * changes this bean. Their lengths are not checked against each other or against any tab
         * count.
         */
        private String[] IconUrls;
        private String[] IconUrls2;
        private String ShowNewIcon;

        public String[] getIconUrls() {
            return IconUrls;
        }

        public void setIconUrls(String[] iconUrls) {
            IconUrls = iconUrls;
        }

        public String[] getIconUrls2() {
            return IconUrls2;
        }

        public void setIconUrls2(String[] iconUrls2) {
            IconUrls2 = iconUrls2;
        }

        public String getShowNewIcon() {
            return ShowNewIcon;
        }

        public void setShowNewIcon(String showNewIcon) {
            ShowNewIcon = showNewIcon;
        }
    }
}
