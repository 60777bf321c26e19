package com.soltedex.reader.module.rankinglist.flycotablayout.entity;

import com.soltedex.reader.module.rankinglist.flycotablayout.listener.CustomTabEntity;

/**
 * One tab of the main screen: a title with its selected and unselected icons, as drawable
 * resources, as image addresses, or both (the resources then stand in until the images load).
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;
    private String selectedIconUrl;
    private String unSelectedIconUrl;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public TabEntity(String title, String selectedIconUrl, String unSelectedIconUrl) {
        this.title = title;
        this.selectedIconUrl = selectedIconUrl;
        this.unSelectedIconUrl = unSelectedIconUrl;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setUnSelectedIcon(int unSelectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public String getTabSelectedIconByString() {
        return selectedIconUrl;
    }

    @Override
    public String getTabUnSelectedIconByString() {
        return unSelectedIconUrl;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
