/*
 * Comment response with a code and message over a list of comments, each carrying text, a cover, a
 * header image resource and a colour.
 */
package com.soltedex.reader.module.read.model;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * kana吐槽内容
 */
public class ReadTucao {

	public int code;
	
	public String msg;
	
	public ArrayList<TuCao> data;
	
	public static class TuCao{
		
		public String tucaoId;

		public String tucaoContent;
	
		public String tucaoCover;

		private String tucaoColor;
		
		private int color = Color.WHITE;
		
		public int localHeaderImgResId;
		
		public int getTucaoColor() {
			// A colour set through setColor takes priority, unless it is white, which cannot be
			// told apart from unset. Otherwise a string starting with 0x or 0X has that prefix
			// replaced by "#" and is parsed, so "0xFF3366" becomes "#FF3366". Any other string, or
			// one that fails to parse, gives white.
			int tempColor = Color.WHITE;
			if(color != Color.WHITE){
				tempColor = color;
			}else if(tucaoColor != null 
					&& !tucaoColor.isEmpty() 
					&& (tucaoColor.startsWith("0x") || tucaoColor.startsWith("0X"))){
				try {
					tempColor = Color.parseColor("#" + tucaoColor.substring(2));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return tempColor;
		}

		public void setTucaoColor(String tucaoColor) {
			this.tucaoColor = tucaoColor;
		}
		
		public void setColor(int color) {
			this.color = color;
		}
	}
	
}
