/*
 * Ends the app by finishing every activity in the task of the activity reached from the given
 * context. If no activity can be found, nothing happens.
 */
package com.soltedex.reader.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 退出程序：关闭当前任务中的全部 Activity
 */
public class ActivityController {

    private ActivityController() {}

    public static void finishProgram(Context context) {
        // Peels off wrappers such as a themed context until an Activity turns up. An application
        // context ends the loop with no activity, so the call does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
