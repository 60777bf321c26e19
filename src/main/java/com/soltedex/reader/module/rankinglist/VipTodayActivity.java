/*
 * Keeps the whole VIP library screen of VipIndexActivity and only replaces the page factory, so
 * every page createPage builds for a vipType is a VipTodayView.
 */
package com.soltedex.reader.module.rankinglist;

import android.view.View;

import com.soltedex.reader.module.rankinglist.view.VipTodayView;

/**
 * 今日特价：与 VIP 书库相同的页面（会员信息、免费/折扣两页），书单换成今日的（vip/today）
 */
public class VipTodayActivity extends VipIndexActivity {

    @Override
    protected View createPage(int vipType) {
        return new VipTodayView(this, vipType).getView();
    }
}
