// Stand-in for AutoLayout (com.zhy.autolayout): the app's layouts are in dp, so sizes stay as the layout gives them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /** Sizes in dp already follow the screen's density, so no view needs scaling here. */
    public static void autoSize(View view) {
    }
}
