/*
 * Holds a deprecated chapter model: ids, paragraph texts and paragraph ids, plus a lazily built
 * list of special menus drawn with the chapter. getAllMenus creates the list on first use and
 * returns that same list afterwards. getAllMenusTotalHeight adds up the menus' heights to give the
 * space they take.
 */
package com.soltedex.reader.module.reader.bean.entity;

import android.support.annotation.NonNull;

import com.soltedex.reader.module.reader.menu.AbstractMenu;
import com.soltedex.reader.module.reader.menu.impl.BottomActionMenu;
import com.soltedex.reader.module.reader.menu.impl.ShadeMenu;
import com.soltedex.reader.module.reader.menu.impl.SubscribeMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChapterEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bookId;
    public String volumeId;
    public String chapterId;
    public List<String> paragraphs;
    public String paragraphIds;
    /**
     * 特殊菜单item
     */
    private List<AbstractMenu> allMenus = null;
    /**
     * 短篇部分是否没有付费
     */
    private boolean isShortAndNotPayed = true;

    public ChapterEntity(String bookId, String volumeId, String chapterId, @NonNull List<String> paragraphs, @NonNull String paragraphIds) {
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphs = paragraphs;
        this.paragraphIds = paragraphIds;
    }

    @Override
    public String toString() {
        return "ChapterEntity{" +
                "bookId='" + bookId + '\'' +
                ", volumeId='" + volumeId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                '}';
    }

    /**
     * synchronized so concurrent first calls build the list only once. It returns null when
     * isShortAndNotPayed is false; that private flag starts true and nothing in this class changes
     * it. Callers receive the live list, so any change they make persists.
     */
    synchronized public List<AbstractMenu> getAllMenus() {
        if (!isShortAndNotPayed) {
            return null;
        }
        if (allMenus == null) {
            allMenus = new ArrayList<>();
            // Menus are added in subscribe, shade, bottom-action order, and that order is kept in
            // the list.
            allMenus.add(new SubscribeMenu(100));
            allMenus.add(new ShadeMenu(300));
            allMenus.add(new BottomActionMenu(100));
        }
        return allMenus;
    }

    /**
     * Sums getHeight over the menus from getAllMenus, and returns 0 when that call gives null
     * instead of a list.
     */
    public int getAllMenusTotalHeight() {
        List<AbstractMenu> allMenus = getAllMenus();
        if (allMenus == null) {
            return 0;
        }
        int totalHeight = 0;
        for (AbstractMenu abstractMenu : allMenus) {
            totalHeight += abstractMenu.getHeight();
        }
        return totalHeight;
    }
}
