/*
 * One laid-out page of reader text, built by adding Paragraph objects in order while keeping a
 * running line total. A paragraph that starts on an earlier page or runs on to the next one is
 * marked with the first- and last-half-line counts. These must be set before addParagraph runs,
 * because each one is applied to the total only once. test() walks the same paragraphs with those
 * counts and logs each visible line with a running number.
 */
package com.soltedex.reader.module.read.model;

import com.base.util.LogTracker;

import java.util.ArrayList;

/**
 * 阅读器文字 数据 页数据对象
 */
public class Page {
	
	public Page(int pageNumber){
		this.pageNumber = pageNumber;
	}

	/** 当前页 2级段落对象列表 */
	private ArrayList<Paragraph> mParagraphList = new ArrayList<Paragraph>(); 
	
	/** 本页 段落行数之和 */
	private int currenPageLineCount;
	
	/** 页 编号 */
	private int pageNumber;
	
	/** 首行半行数量 */
	private int firstHalfLine;
	private boolean isAddFirstHalfLine;
	
	/** 未行半行数量 */
	private int lastHalfLine;
	private boolean isAddLastHalfLine;
	
	/**
	 * 添加一个 2级段落对象
	 * @Param Paragraph对象
	 */
	public void addParagraph(Paragraph paragraph){
		// While a last-half-line count is set and not yet used, the first paragraph added
		// contributes that count instead of its own line count; later paragraphs add their full
		// count.
		if(lastHalfLine > 0 && !isAddLastHalfLine){
			isAddLastHalfLine = true;
			currenPageLineCount += lastHalfLine;
		}else{
			currenPageLineCount += paragraph.lineCount();
		}
		
		// Subtracts the first-half-line count once. For example, with first half 2 and last half
		// 0, a 5-line paragraph gives 3, and a following 4-line paragraph brings the total to 7.
		if(firstHalfLine > 0 && !isAddFirstHalfLine){
			currenPageLineCount -= firstHalfLine;
			isAddFirstHalfLine = true;
		}		
		mParagraphList.add(paragraph);
	}
	
	/** 获取本页 段落行数之和 */
	public int getCurrenPageLineCount(){
		return currenPageLineCount;
	}

	/** 获取首行半行数量 */
	public int getFirstHalfLine() {
		return firstHalfLine;
	}

	/** 设置首行半行数量 */
	public void setFirstHalfLine(int firstHalfLine) {
		this.firstHalfLine = firstHalfLine;
	}

	/** 获取末行半行数量 */
	public int getLastHalfLine() {
		return lastHalfLine;
	}

	/** 设置末行半行数量 */
	public void setLastHalfLine(int lastHalfLine) {
		this.lastHalfLine = lastHalfLine;
	}

	/** 获取当前页 编号 */
	public int getPageNumber() {
		return pageNumber;
	}
	
	/** 获取当前页 2级段落对象列表 */
	public ArrayList<Paragraph> getParagraphList(){
		return mParagraphList;
	}

	/** 输出本页各行内容到日志 */
	public void test(){
		LogTracker.traceE("第" + pageNumber +"页：" + currenPageLineCount);
		int lineTemp = 0, paraIndex = 0, index = 0;
		// The first paragraph is logged from line index firstHalfLine onward, skipping the lines
		// that were shown on the previous page.
		if(firstHalfLine > 0){
			ArrayList<String> lineContentList = mParagraphList.get(paraIndex).getLineContentList();
			for(int i = firstHalfLine; i < lineContentList.size(); i++){
				lineTemp++;
				LogTracker.traceI(lineTemp + "行：" + lineContentList.get(i));
			}
			paraIndex++;
		}
		
		// With a last-half count, every paragraph but the final one is logged in full, then only
		// the final one's first lastHalfLine lines.
		if(lastHalfLine > 0 && paraIndex < mParagraphList.size()){
			for(; paraIndex < mParagraphList.size() - 1; paraIndex++){
				ArrayList<String> lineContentList = mParagraphList.get(paraIndex).getLineContentList();
				for(index = 0; index < lineContentList.size(); index++){
					lineTemp++;
					LogTracker.traceI(lineTemp + "行：" + lineContentList.get(index));
				}
			}
			
			ArrayList<String> lineContentList = mParagraphList.get(paraIndex).getLineContentList();		
			for(index = 0; index < lastHalfLine; index++){
				lineTemp++;
				LogTracker.traceI(lineTemp + "行：" + lineContentList.get(index));
			}
		}else{
			// Without a last-half count, every remaining paragraph is logged in full.
			for(int i = paraIndex; i < mParagraphList.size(); i++){
				ArrayList<String> lineContentList = mParagraphList.get(i).getLineContentList();
				for(String s : lineContentList){
					lineTemp++;
					LogTracker.traceI(lineTemp + "行：" + s);
				}
			}
		}		
	}
}
