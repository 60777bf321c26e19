package com.soltedex.reader.module.tabmodule.community.Entity;

/**
 * One tab of a pager: its kind (-1 topics, -2 replies), the user it shows, and its title.
 */
public class TabItem {
    public int type;
    public int userId;
    public String title;

    public TabItem(int type, int userId, String title) {
        this.type = type;
        this.userId = userId;
        this.title = title;
    }
}
