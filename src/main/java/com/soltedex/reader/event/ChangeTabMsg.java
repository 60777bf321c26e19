/*
 * An immutable message holding the index of the tab to switch to.
 */
package com.soltedex.reader.event;

/**
 * 切换主页标签（EventBus）
 */
public class ChangeTabMsg {

    public final int tabIndex;

    public ChangeTabMsg(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
