/*
 * Models one laid-out page: its index, the paragraphs placed on it, and a running count of lines
 * used. It can also hold optional special menus. addParagraph increments the line count as
 * paragraphs are placed, so callers can tell how much room is left.
 */
package com.soltedex.reader.module.reader.bean.entity;

import com.soltedex.reader.module.reader.menu.AbstractMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageEntity implements Serializable {
    /**
     * 当前页码
     */
    private int pageIndex;

    /**
     * Sum of the lineNumber values passed to addParagraph; it is never reset, e.g. adding
     * paragraphs of 3 and 5 lines gives 8.
     */
    private int usedLineCount = 0;

    private ArrayList<ParagraphEntity> mParagraphEntities;

    /**
     * 特殊菜单item
     */
    private List<AbstractMenu> menus;

    public PageEntity(int pageIndex){
        this.mParagraphEntities = new ArrayList<ParagraphEntity>();
        this.pageIndex = pageIndex;
    }

    /**
     * The caller supplies how many lines the paragraph takes here; nothing checks it against the
     * paragraph's content or page height.
     */
    public void addParagraph(ParagraphEntity paragraphEntity, int lineNumber){
        usedLineCount += lineNumber;
        mParagraphEntities.add(paragraphEntity);
    }

    public int getUsedLineCount(){
        return usedLineCount;
    }

    public int getPageIndex(){
        return pageIndex;
    }

    /**
     * Returns the live list, so changes made through it alter the page but do not update
     * usedLineCount.
     */
    public ArrayList<ParagraphEntity> getParagraphs(){
        return mParagraphEntities;
    }

    /**
     * Returns null for a page with no paragraphs yet.
     */
    public ParagraphEntity getFirstParagraphEntity(){
        if(!mParagraphEntities.isEmpty()){
            return mParagraphEntities.get(0);
        }

        return null;
    }

    /**
     * The list is created on the first add, so getMenus returns null until then.
     */
    public void addMenuItem(AbstractMenu item) {
        if (menus == null) {
            menus = new ArrayList<>();
        }
        menus.add(item);
    }

    public List<AbstractMenu> getMenus() {
        return menus;
    }
}
