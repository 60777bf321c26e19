/*
 * Holds the paragraph-comment list for the reading page, each TuCao with an id, cover link, text
 * and a hex color string that getTucaoColor turns into an Android color int.
 */
package com.soltedex.reader.module.reader.bean.json;

import android.graphics.Color;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 阅读页部分
 *
 */

/**
 * 阅读页面--吐槽页面
 */
public class ReadTucaoJSON extends BaseResponse {

    public ArrayList<TuCao> data;

    public static class TuCao implements Serializable {

        public int localHeaderImgResId;
        //吐槽ID
        public String TucaoId;

        //吐槽头像（链接）
        public String TucaoCover;

        //吐槽内容
        public String TucaoContent;

        //品质  0x312c89
        private String TucaoColor; //品牌颜色（控件背景色）
        /**
         * -1 marks unset; since Color.WHITE is also -1, setting white this way still falls through
         * to parsing.
         */
        private int color = -1;

        public int getTucaoColor() {
            if (color != -1) {
                return color;
            }
            if (TucaoColor == null
                    || TucaoColor.isEmpty()
                    || !(TucaoColor.startsWith("0x") || TucaoColor.startsWith("0X"))) {

                return Color.WHITE;
            }
            try {
                // For "0x312c89" this parses "#312c89" as an opaque color; a bad hex string
                // throws, is caught, and white is returned. The parsed value is not stored in
                // color.
                return Color.parseColor("#" + TucaoColor.substring(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Color.WHITE;
        }

        public void setTucaoColor(String tucaoColor) {
            TucaoColor = tucaoColor;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
