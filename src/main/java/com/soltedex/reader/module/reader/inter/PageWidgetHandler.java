/*
 * Declares five setters for attaching a PageView, a PageWidget.BitmapCallBack, and read-action,
 * size-change and settings-menu listeners to an implementing object.
 */
package com.soltedex.reader.module.reader.inter;

import com.soltedex.reader.module.reader.widget.PageView;
import com.soltedex.reader.module.reader.widget.PageWidget;

public interface PageWidgetHandler {

    public void setPageView(PageView pageView);

    public void setBitmapCallBack(PageWidget.BitmapCallBack bitmapCallBack);

    public void setReadNovelActionListener(PageWidget.ReadActionListener ReadActionListener);

    public void setSizeChangeListener(SizeChangeListener listener);

    public void setSettingMenuActionListener(PageWidget.SettingMenuActionListener listener);
}
