/*
 * Collects the paragraphs laid out on one page, in the order they are added, together with a
 * running count of the lines they take.
 */
package com.soltedex.reader.module.read2.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PageEntity implements Serializable {
    /**
     * 该页面使用了多少行
     */
    private int usedLineCount = 0;
    /**
     * 页面索引
     */
    private int pageIndex;
    /**
     * 该页面包含的段落
     */
    private ArrayList<ParagraphEntity> mParagraphEntities = new ArrayList<>();

    public PageEntity(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Adds the line count the caller passes instead of reading it from the paragraph, so the total
     * is only as right as those arguments. Two calls with 3 and 5 give 8.
     */
    public void addParagraph(ParagraphEntity paragraph, int usedLineCount) {
        this.usedLineCount += usedLineCount;
        mParagraphEntities.add(paragraph);
    }

    public int getUsedLineCount() {
        return usedLineCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ArrayList<ParagraphEntity> getParagraphs() {
        return mParagraphEntities;
    }

    /**
     * 获取第一个段落，没有段落时返回null
     */
    public ParagraphEntity getFirstParagraphEntity() {
        return mParagraphEntities.isEmpty() ? null : mParagraphEntities.get(0);
    }
}
