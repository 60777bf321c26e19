/*
 * Measures string width: printable ASCII and the FF61–FF9F range weigh one unit, and every other
 * char weighs two. getLength and getFwCharNum both rely on isFullwidthCharacter for the per-char
 * test.
 */
package com.base.util;

public class StringUtil {

	/**
	 * isEmpty(判断字符串是否为空（null或者""都是空）).
	 * 
	 * @param str
	 *            字符串
	 * @return boolean true 字符串为空,false 字符串不为空
	 */
	public static boolean isEmpty(String str) {
		return (null == str || "".equals(str));
	}

	/**
	 * 根据字节数计算字符串长度
	 * 
	 * @param value
	 *            String
	 * @return int 字节数
	 */
	public static int getLength(String value) {

		// Null and "" both give 0.
		if (isEmpty(value)) {
			return 0;
		}
		// Starts from the char count and adds one per full-width char, so "a中" gives 2 + 1 = 3.
		int valueLength = value.length();
		char[] chars = value.toCharArray();
		for (char c : chars) {
			if (isFullwidthCharacter(c)) {
				valueLength++;
			}
		}
		return valueLength;
	}

	/**
	 * 得到根据unicode编码的全角字符，数字和英文编码为1，其他字符为2的数量
	 */
	public static int getFwCharNum(String value){
		if (isEmpty(value)) {
			return 0;
		}
		int num = 0;
		char[] chars = value.toCharArray();
		for (char c : chars) {
			if (isFullwidthCharacter(c)) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 判断是否为全角字符
	 */
	public static boolean isFullwidthCharacter(char c) {
		if (c >= 0x0020 && c <= 0x007F) {
			// 数字，字母和英文符号
			return false;
		}

		if (c >= 0xFF61 && c <= 0xFF9F) {
			// 日文半角字符从FF61-FF9F
			return false;
		}

		return true;
	}
}
