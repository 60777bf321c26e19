package com.base.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferencesHelper 的简称：每个表名一个实例
 */
public class SpHelper extends SharedPreferencesHelper {

    private static final String DEFAULT_PREFERENCE_NAME = "default_preference";
    private static Map<String, SpHelper> mSpHelpers = new HashMap<String, SpHelper>();

    private SpHelper(Context context, String strName) {
        super(context, strName);
    }

    public synchronized static SpHelper getHelper(Context context) {
        return getHelper(context, DEFAULT_PREFERENCE_NAME);
    }

    public synchronized static SpHelper getHelper(Context context, String strName) {
        if (strName == null || context == null) {
            return null;
        }
        if (!mSpHelpers.containsKey(strName)) {
            mSpHelpers.put(strName, new SpHelper(context.getApplicationContext(), strName));
        }
        return mSpHelpers.get(strName);
    }
}
