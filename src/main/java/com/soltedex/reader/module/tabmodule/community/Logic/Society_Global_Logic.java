/*
 * Formats a count inside parentheses for display, so 12 becomes "(12)".
 */
package com.soltedex.reader.module.tabmodule.community.Logic;

public class Society_Global_Logic {

	
	/*
	 * 获取 加上括号的数字显示
	 * */
	public static String GetNumWithBrackets(int num) {
		return "("+num+")";
	}
	
}
