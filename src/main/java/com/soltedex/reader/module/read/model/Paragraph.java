/*
 * One paragraph of reader text: its source content plus the wrapped lines produced by layout. The
 * wrapped lines are appended one by one with addLineContent. Per-page area and line-position
 * records are kept in SparseArrays keyed by page number. clearOldData drops the layout results but
 * keeps the content, line and length, so the same paragraph can be laid out again.
 */
package com.soltedex.reader.module.read.model;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 阅读器文字 数据 2级段落对象
 */
public class Paragraph {
	
	/**
	 * The line list starts empty; lineCount stays 0 until layout calls addLineContent.
	 */
	public Paragraph(int line, String content){
		this.line = line;
		this.content =  content; 
	}
	
	/** 当前段落行重 */
	private int line;
	
	/** 当前段落长度 */
	private int length;
	
	/** 当前段落内容 */
	private String content;
	
	/** 当前段落所有行内容 */
	private ArrayList<String> lineContentList = new ArrayList<String>();
	
	/** 当前段落 划区列表 */
	private SparseArray<ParagraphArea> paragraphAreaList = new SparseArray<ParagraphArea>(); 
	
	/** 当前段落 所在行在页中的位置 */
	private SparseArray<LineIndex> lineIndexList = new SparseArray<LineIndex>();
	
	public int getLine(){
		return line;
	}
	
	public String getContent(){
		return content;
	}
	
	/** 获取当前段落长度 */
	public int getLength() {
		return length;
	}
	
	/** 设置当前段落长度 */
	public void setLength(int length) {
		this.length = length;
	}

	/** 添加一个段落行内容 */
	public void addLineContent(String lineContent){
		lineContentList.add(lineContent);
	}
	
	/** 获取当前段落文字所有行 */
	public ArrayList<String> getLineContentList(){
		return lineContentList;
	}
	
	/** 当前段落页编号 */
	private int pageNumber;
	
	/** 返回当前段落页编号 */
	public int getPageNumber() {
		return pageNumber;
	}

	/** 设置当前段落页编号 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/** 返回当前段落 的文字行数 */
	public int lineCount(){
		// Page uses this count in addParagraph to add to its running line total.
		return (lineContentList == null) ? 0 : lineContentList.size();
	}
	
	/** 逐页添加段落 划区 */
	public void addAragraphArea(int page,ParagraphArea paragraphAreaList){
		// A second call for the same page replaces that page's earlier entry.
		this.paragraphAreaList.put(page, paragraphAreaList);
	}
	
	/** 获取段落 划区 列表 */
	public ParagraphArea getParagraphArea(int page){
		return paragraphAreaList.get(page);
	}
	
	/** 添加段落行在页位置信息 */
	public void addLineIndex(int page,LineIndex lineIndex){
		// Same rule as the area list: one entry per page, and a later put for that page overwrites
		// the earlier one.
		lineIndexList.put(page, lineIndex);
	}

	/** 获取段落行在页位置信息 */
	public LineIndex getLineIndex(int page) {
		return lineIndexList.get(page);
	}
	
	/** 清除旧数据 */
	public void clearOldData(){
		if(lineContentList != null && !lineContentList.isEmpty()){
			lineContentList.clear();
		}

		if(paragraphAreaList != null && paragraphAreaList.size() > 0){
			paragraphAreaList.clear();
		}
		
		if(lineIndexList != null && lineIndexList.size() > 0){
			lineIndexList.clear();
		}
		
		// Resets the page number together with the cleared layout data; content, line and length
		// are left unchanged.
		pageNumber = 0;
	}
}
