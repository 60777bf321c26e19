/*
 * Parsed list of reader comments (tucao), each with an id, cover, text, an optional local header
 * image resource and a colour that is either set directly as an int or given as a hex string.
 */
package com.soltedex.reader.module.read2.bean.json;

import android.graphics.Color;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadTucaoJSON extends BaseResponse {

	public ArrayList<TuCao> data;

	public static class TuCao implements Serializable {
		/**
		 * -1 marks an unset colour; any other value here takes precedence over tucaoColor.
		 */
		private int color = -1;
		private String tucaoColor;
		public int localHeaderImgResId;
		public String tucaoId;
		public String tucaoCover;
		public String tucaoContent;

		/**
		 * @return 如果设置了color则返回color；否则当tucaoColor以"0x"或"0X"开头时，返回其解析出的颜色；
		 *         其他情况或解析失败时返回-1
		 * 
		 */
		public int getTucaoColor() {
			int color = -1;
			if (this.color != -1) {
				color = this.color;
			} else if (!(tucaoColor == null || tucaoColor.isEmpty())
					&& (tucaoColor.startsWith("0x") || tucaoColor
							.startsWith("0X"))) {
				try {
					// For "0xFF3366" the two-character prefix is dropped and "#FF3366" is parsed;
					// a malformed string makes parseColor throw, which is caught, so -1 is
					// returned.
					color = Color.parseColor("#" + tucaoColor.substring(2));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public void setTucaoColor(String tucaoColor) {
			this.tucaoColor = tucaoColor;
		}
	}

}
