/*
 * Fixed-size page of text lines, where each slot also records the id of the paragraph it came
 * from. The constructor sizes the arrays, and addParagraph fills them in order, with index marking
 * the next free slot.
 */
package com.soltedex.reader.module.read.model;

import java.util.List;

/**
 * 用于保存页数据
 */
public class ReadPage {

	private int count;
	public String[] lines;
	public int index;
	public int[] paragraphIds;
	public boolean[] paragraphs;

	/**
	 * 构造函数
	 * 
	 * @param lines
	 *            每页显示行数
	 */
	public ReadPage(int lines) {
		this.lines = new String[lines];
		this.paragraphIds = new int[lines];
		this.paragraphs = new boolean[lines];
		this.count = lines;
	}

	/**
	 * 增加段落中的行，直到段落结束或本页写满
	 * 
	 * @return 下行在列表的index
	 */
	public int addParagraph(List<String> list, int index, int paragraphId) {
		// The caller must not call this on a full page, because a line is written before the full
		// check runs. For example, on a 5-line page with index 3, a 4-line list starting at 0
		// fills 2 slots and returns 2, so the next page resumes at item 2.
		int mindex = index;
		int size = list.size();
		while (mindex < size) {
			this.lines[this.index] = list.get(mindex++);
			this.paragraphIds[this.index] = paragraphId;
			this.index++;
			if (this.index == this.count) {
				break;
			}
		}
		return mindex;
	}
}
