/*
 * Finds the on-screen navigation bar's size by comparing the display's real size with the size
 * available to the app.
 */
package com.soltedex.reader.common.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * 虚拟导航栏的尺寸：屏幕实际尺寸减去应用可用尺寸，没有导航栏时为 (0, 0)
 */
public class NavigationBarUtil {

    private NavigationBarUtil() {}

    public static Point getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appSize = new Point();
        Point realSize = new Point();
        display.getSize(appSize);
        display.getRealSize(realSize);
        // A narrower app width means the bar sits at the side. For example, real 1920 by 1080 with
        // app 1794 by 1080 returns (126, 1080).
        if (appSize.x < realSize.x) {
            return new Point(realSize.x - appSize.x, appSize.y);
        }
        if (appSize.y < realSize.y) {
            // Otherwise the bar is at the bottom, and its height is the difference in heights.
            return new Point(appSize.x, realSize.y - appSize.y);
        }
        return new Point();
    }
}
