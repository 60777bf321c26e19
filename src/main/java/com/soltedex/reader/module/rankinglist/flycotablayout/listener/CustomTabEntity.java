/*
 * Supplies one tab's title and its selected and unselected icons, either as drawable resource ids
 * or as image address strings.
 */
package com.soltedex.reader.module.rankinglist.flycotablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();

    /**使用网络图片的方式**/
    String getTabSelectedIconByString();
    //未选中Icon的地址
    String getTabUnSelectedIconByString();

    String getTabTitle();
}
