/*
 * Free-books page that reuses VipTodayView's list as is and changes only where each page of data
 * comes from.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;

import com.soltedex.reader.module.rankinglist.bean.VipIndexBean;
import com.soltedex.reader.net.HttpClient;

import rx.Observable;

/**
 * 免费专区的一页：与 VipTodayView 相同的列表，数据来自 book/freelist，gender 1 男生 0 女生
 */
public class FreelistView extends VipTodayView {

    public FreelistView(Activity mActivity, int gender) {
        super(mActivity, gender);
    }

    /**
     * Each request for a gender and page goes to getFreelist.
     */
    @Override
    protected Observable<VipIndexBean> request(int gender, int page) {
        return HttpClient.getInstanceNew().getFreelist(gender, page);
    }
}
