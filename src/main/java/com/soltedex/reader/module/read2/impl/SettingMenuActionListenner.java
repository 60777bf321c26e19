/*
 * Shows, hides and reports whether the reading settings menu is visible.
 */
package com.soltedex.reader.module.read2.impl;

public interface SettingMenuActionListenner {
    void showSettingMenu();

    void dismissSettingMenu();

    boolean isShowSettingMenu();
}
