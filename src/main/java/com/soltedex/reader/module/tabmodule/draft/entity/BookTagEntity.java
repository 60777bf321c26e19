/*
 * Describes one tag shown on a book, with its id, label, background colour, font colour and sort
 * order, all stored as strings.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class BookTagEntity extends BaseEntity {

    private String TagId;
    private String TagName;
    private String BgColor;
    private String FontColor;
    /**
     * Order is a string, so sorting tags by it compares text: "10" sorts before "9" unless the
     * caller parses it first.
     */
    private String Order;

    public String getTagId() {
        return TagId;
    }

    public void setTagId(String TagId) {
        this.TagId = TagId;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String TagName) {
        this.TagName = TagName;
    }

    public String getBgColor() {
        return BgColor;
    }

    public void setBgColor(String BgColor) {
        this.BgColor = BgColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String FontColor) {
        this.FontColor = FontColor;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String Order) {
        this.Order = Order;
    }
}
