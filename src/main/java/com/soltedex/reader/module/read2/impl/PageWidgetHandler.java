/*
 * Contract for a page-turning widget: it receives the page view, a bitmap source and several
 * listeners through setters, and turns pages forward or back on request.
 */
package com.soltedex.reader.module.read2.impl;

import com.soltedex.reader.module.read2.views.PageView;

public interface PageWidgetHandler {

    void setPageWidgetActionListenner(PageWidgetActionListenner l);

    void setReadNovelActionListenner(ReadNovelActionListenner l);


    void setSettingMenuActionListenner(SettingMenuActionListenner l);

    void setPageView(PageView pageView);


    void setSizeChangeListener(SizeChangeListener listener);

    void setBitmapCallBack(BitmapCallBack callBack);

    void nextPage();

    void previousPage();
}
