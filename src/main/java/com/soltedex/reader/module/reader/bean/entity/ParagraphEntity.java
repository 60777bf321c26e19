/*
 * Represents one paragraph, either text or an image, and lays its text out into screen lines.
 * formatParagrap prepares the raw text. splitParagraphLines then clears the old lines and area map
 * and breaks the content with the caller's TextPaint. When a tucao attribute is attached, it also
 * decides whether the tucao count fits after the last line or needs a line of its own. The line
 * counts and width getters report the latest splitParagraphLines call, so that call must run
 * before they are read.
 */
package com.soltedex.reader.module.reader.bean.entity;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.base.util.L;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;
import com.soltedex.reader.module.reader.bean.json.SpitslotNumJSON;

import java.io.Serializable;
import java.util.ArrayList;

public class ParagraphEntity implements Serializable{

	private String content;// 段落内容
	private int length; // 段落内容长度
	private int indexInTxt;
	private String pid; // 段落ID
	private boolean isImage;
	private LongSingleChapterResponse.ImageBean ImageContent;

	private SpitslotNumJSON.ChapterSpitslot.ParagraphTucao mParagraphTucao; // 段落吐槽属性
	private SpitslotNumEntity mSpitslotNumEntity; // 吐槽数实体对象

	public static final String PARAGRAPH_DEFAULT_INDENT = "        ";

	/** 吐槽数文字大小相对正文文字大小的比例 */
	public static final float SPITSLOT_TEXT_SIZE_PERCENT = 0.6F;

	private ArrayList<String> splitLineContents = new ArrayList<String>();

	/**
	 * Keyed by an index the caller picks; a repeated index replaces the earlier area, and each
	 * relayout empties the map.
	 */
	private SparseArray<ParagraphAreaEntity> paragraphAreaList = new SparseArray<ParagraphAreaEntity>(); // 段落区域实体

	private boolean isSpitslotAddNewLine = false;

	/**
	 * Set only by splitParagraphLines when a tucao attribute is attached, as the measured
	 * last-line width plus one; clearOldLayoutData leaves it untouched.
	 */
	private int lastLineTextWidth = 0;

	private int spitslogTextWidth = 0;

	/**
	 * Strips any leading and trailing run of full-width spaces, ASCII spaces, asterisks and
	 * vertical bars, widens the result with ToDBC, then adds the eight-space indent, which stays
	 * half-width. Example: " *1a " gives "1a", then a full-width one followed by an ASCII a.
	 */
	public static String formatParagrap(String paragraph) {
		paragraph = paragraph.replaceAll("^[　*| *]*", "").replaceAll("[　*| *]*$", "").trim();
		return PARAGRAPH_DEFAULT_INDENT + ToDBC(paragraph);
	}

	/**
	 * 是否是英文字符串(单个字符).
	 *
	 * @param str the str
	 * @return true, if is english
	 */
	public static boolean isEnglish(String str) {
		return str.matches("^[a-zA-Z]*");
	}

	/**
	 * An ASCII space becomes U+3000, and any other char below 0x7F that is not an ASCII letter is
	 * shifted by 65248 into the full-width block, so '1' (0x31) becomes U+FF11. Letters, and chars
	 * from 0x7F up, are left as they are.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = (char) 12288;
			} else if (c[i] < 0x7F) {

				// 利用正则判断是否是英文
				if (!isEnglish("" + c[i])) {
					c[i] += 65248;
				}
			}
		}
		return new String(c);
	}

	public ParagraphEntity(int indexInTxt, String content) {
		this.indexInTxt = indexInTxt;
		this.content = content;
		this.length = this.content.length();
		this.isImage = false;
	}

	public ParagraphEntity(int indexInTxt, String content, String pid, boolean isImage, LongSingleChapterResponse.ImageBean ImageContent) {
		this.indexInTxt = indexInTxt;
		this.content =content;
		this.length = this.content.length();
		this.pid = pid;
		this.isImage = isImage;
		this.ImageContent= ImageContent;
	}

	public int getIndexInTxt() {
		return indexInTxt;
	}

	public String getContent() {
		return content;
	}

	public int getLength() {
		return length;
	}

	public String getPid() {
		return pid;
	}

	public ArrayList<String> getSplitLineContents() {
		return splitLineContents;
	}

	public void addAragraphArea(int index, ParagraphAreaEntity paragraphAreaEntity) {
		paragraphAreaList.put(index, paragraphAreaEntity);
	}

	public ParagraphAreaEntity getParagraphArea(int index) {
		return paragraphAreaList.get(index);
	}

	/**
	 * 清空旧的布局效果<br>
	 * 每次重新布局,都要清空历史效果的数据
	 */
	public void clearOldLayoutData() {
		splitLineContents.clear();
		paragraphAreaList.clear();
	}

	public void setTucaoAttr( SpitslotNumJSON.ChapterSpitslot.ParagraphTucao mParagraphTucao) {
		this.mParagraphTucao = mParagraphTucao;
	}

	public SpitslotNumJSON.ChapterSpitslot.ParagraphTucao getsetTucaoAttr() {
		return this.mParagraphTucao;
	}

	public void setIsSpitslotAddNewLine(boolean isSpitslotAddNewLine){
		this.isSpitslotAddNewLine = isSpitslotAddNewLine;
	}

	public boolean isSpitslotAddNewLine() {
		return isSpitslotAddNewLine;
	}

	public SpitslotNumEntity getSpitspotNumEntity(){
		return mSpitslotNumEntity;
	}

	public void setSpitspotNumEntity( SpitslotNumEntity mSpitslotNumEntity){
		this.mSpitslotNumEntity = mSpitslotNumEntity;
	}

	public int splitParagraphLines(TextPaint textPaint, int pageContentTextAreaWidth) {
		clearOldLayoutData();
		String curSplitContent = "" + getContent();
		int counts;
		int startParagraphIndex = 0;// 截取段落的开始下标
		// Each pass takes the prefix that breakText says fits the width, stores it as a line and
		// cuts it from the remaining text, which is why startParagraphIndex stays 0. Example: 25
		// chars at 10 per line give lines of 10, 10 and 5; empty content gives no lines.
		while (curSplitContent.length() > startParagraphIndex) {
			try {
				counts=textPaint.breakText(curSplitContent, true,pageContentTextAreaWidth, null);
				if(counts>curSplitContent.length()){
					L.d("content:"+curSplitContent);
					L.d("content.length():"+curSplitContent.length());
					L.d("paint break length:"+counts);
					counts = curSplitContent.length();
				}
				if(counts<=0){
					// At least one char per line, so every pass consumes part of the content.
					counts = 1;
				}
				splitLineContents.add(curSplitContent.substring(startParagraphIndex, counts));
				curSplitContent = curSplitContent.substring(counts, curSplitContent.length());
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		if(getsetTucaoAttr() != null ){
			lastLineTextWidth= (int) textPaint.measureText(getLastLineContent())+1;
			// 吐槽数文字大小为可设置正文大小的0.6倍
			float curContentTextSize = textPaint.getTextSize();
			textPaint.setTextSize(SPITSLOT_TEXT_SIZE_PERCENT* curContentTextSize);
			spitslogTextWidth= (int) textPaint.measureText(getsetTucaoAttr().getSpitslotText())+1;
			// Puts the caller's paint back to its original size so the temporary scaling does not
			// leak out of this method.
			textPaint.setTextSize(curContentTextSize);
			// The count shares the last line only when the two widths sum to strictly less than
			// the area. With an area of 1000, a last line of 900 and a count of 120, the sum of
			// 1020 forces a new line.
			if(lastLineTextWidth+spitslogTextWidth<pageContentTextAreaWidth){
				setIsSpitslotAddNewLine(false);
			}else{
				setIsSpitslotAddNewLine(true);
			}
		}
		return getTotalLineCount();
	}

	public int getTotalLineCount(){
		return getTextLineCount()+getSpitslotLineCount();
	}

	public int getTextLineCount(){
		return splitLineContents!=null?splitLineContents.size():0;
	}

	/**
	 * A flag left over from an earlier layout is ignored once the tucao attribute is null.
	 */
	private int getSpitslotLineCount(){
		if(getsetTucaoAttr() !=null){
			return isSpitslotAddNewLine?1:0;
		}else{
			return 0;
		}
	}

	private String getLastLineContent(){
		return splitLineContents.get(splitLineContents.size()-1);
	}

	public int getLastLineTextWidth(){
		return lastLineTextWidth;
	}

	public int getSpitslogTextWidth(){
		return spitslogTextWidth;
	}

	/**
	 * trim drops ASCII whitespace such as the eight-space indent but not U+3000, so a formatted
	 * empty paragraph counts as empty.
	 */
	public boolean isEmpty(){
		if(TextUtils.isEmpty(content.trim())){
			return true;
		}else{
			return false;
		}
	}


	public boolean isImage() {
		return isImage;
	}

	public LongSingleChapterResponse.ImageBean getImageContent() {
		return ImageContent;
	}

	public void setImageContent(LongSingleChapterResponse.ImageBean imageContent) {
		ImageContent = imageContent;
	}
}
