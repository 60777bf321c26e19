package com.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 共享参数操作类 提供写入 和 读取字符串数据
 *
 */
public class SharedPreferencesHelper {

    private static final String DEFAULT_PREFERENCE_NAME = "default_preference";
    private SharedPreferences mSharedPreferences;

    /**
     * One helper per preference file name, created on first request. It is only accessed inside
     * the synchronized getHelper methods.
     */
    private static Map<String, SharedPreferencesHelper> mSharedPreferencesHelpers;

    /**
     * 获取默认表的 SharedPreferencesHelper 实例
     *
     * @return SharedPreferencesHelper
     */
    public synchronized static SharedPreferencesHelper getHelper(Context context) {
        return getHelper(context, DEFAULT_PREFERENCE_NAME);
    }

    /**
     * 获取指定表名的 SharedPreferencesHelper 实例
     *
     * @param strName
     *            表名
     * @return SharedPreferencesHelper
     */
    public synchronized static SharedPreferencesHelper getHelper(Context context, String strName) {

        // Returns null instead of throwing for a null name or context, so callers must check the
        // result.
        if (strName == null || context == null) {
            return null;
        }
        if (mSharedPreferencesHelpers == null) {
            mSharedPreferencesHelpers = new HashMap<String, SharedPreferencesHelper>();
        }
        if (!mSharedPreferencesHelpers.containsKey(strName)) {
            // Built from the application context, and only the SharedPreferences is kept, not the
            // passed context.
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context.getApplicationContext(), strName);
            mSharedPreferencesHelpers.put(strName, sharedPreferencesHelper);
        }
        return mSharedPreferencesHelpers.get(strName);
    }

    protected SharedPreferencesHelper(Context context, String strName) {
        // MODE_PRIVATE limits the file to this app.
        this.mSharedPreferences = context.getSharedPreferences(strName, Context.MODE_PRIVATE);
    }

    /**
     * 读取指定 strKey 的数据
     *
     * @param strKey
     *            读取的Key值
     * @return 字符串数据：有数据;null ：无数据
     */
    public String readPreference(String strKey) {
        if (strKey == null) {
            return null;
        }
        // A null default makes null mean "absent". A key stored with another type makes getString
        // throw ClassCastException.
        return mSharedPreferences.getString(strKey, null);
    }

    /**
     * 读取指定 strKey 的数据
     *
     * @param strKey
     *            读取的Key值
     * @param defValue
     *            当找不到该key时，返回的默认值
     * @return 字符串数据：有数据;defValue ：无数据
     */
    public String readPreference(String strKey, String defValue) {
        if (strKey == null) {
            return defValue;
        }
        return mSharedPreferences.getString(strKey, defValue);
    }

    /**
     * 写入指定的数据
     *
     * @param strKey
     *            写入的Key
     * @param strData
     *            写入的数据
     * @return true:写入成功;false :写入失败
     */
    public boolean writePreference(String strKey, String strData) {
        if (strKey == null || strData == null) {
            return false;
        }
        // commit() writes synchronously and returns the result. Null data is refused, so removing
        // a key must go through removePreference.
        return mSharedPreferences.edit().putString(strKey, strData).commit();
    }

    /**
     * 判断是否存在该数据
     *
     * @param strKey
     *            查询的key值
     * @return true : 有数据;false :无数据
     */
    public boolean containPreference(String strKey) {
        if (strKey == null) {
            return false;
        }
        return mSharedPreferences.contains(strKey);
    }

    /**
     * 删除数据
     *
     * @param strKey
     * @return
     */
    public boolean removePreference(String strKey) {
        if (strKey == null) {
            return false;
        }
        // Removing an absent key still commits and returns the commit result.
        return mSharedPreferences.edit().remove(strKey).commit();
    }

    /**
     * 写入Long数据
     *
     * @param strKey
     *
     * @param lData
     *            写入的数据
     * @return true:写入成功;false :写入失败
     */
    public boolean writeLongToPreference(String strKey, long lData) {
        if (strKey == null) {
            return false;
        }
        return mSharedPreferences.edit().putLong(strKey, lData).commit();
    }

    /**
     * 读取Long数据
     *
     * @param strKey
     *            查询的key
     * @return 读取的Long数据，如果 < 0 :表示数据不存在
     */
    public long readLongFromPreference(String strKey) {
        if (strKey == null) {
            // -1 also means "absent", so a stored -1 cannot be told apart from a missing key
            // without containPreference.
            return -1;
        }
        // 无数据返回 -1
        return mSharedPreferences.getLong(strKey, -1);
    }

    /**
     * 写入Boolean数据
     *
     * @param strKey
     *
     * @param bData
     *            写入的数据
     * @return true:写入成功;false :写入失败
     */
    public boolean writeBooleanToPreference(String strKey, boolean bData) {
        if (strKey == null) {
            return false;
        }
        return mSharedPreferences.edit().putBoolean(strKey, bData).commit();
    }

    /**
     * 读取Boolean数据
     *
     * @param strKey
     *            查询的key
     * @return 读取的Boolean数据，如果 false:表示异常
     */
    public boolean readBooleanFromPreference(String strKey) {
        // A stored false and a missing key both return false. Use containPreference to tell them
        // apart.
        if (strKey == null) {
            return false;
        }
        // 无数据返回 false
        return mSharedPreferences.getBoolean(strKey, false);
    }

    public boolean readBooleanFromPreference(String strKey, boolean defValue) {
        if (strKey == null) {
            return defValue;
        }
        return mSharedPreferences.getBoolean(strKey, defValue);
    }

    /**
     * 写入int数据[注意是：int类型]
     *
     * @param strKey
     *
     * @param nData
     *            写入的数据
     * @return true:写入成功;false :写入失败
     */
    public boolean writeIntToPreference(String strKey, int nData) {
        if (strKey == null) {
            return false;
        }
        return mSharedPreferences.edit().putInt(strKey, nData).commit();
    }

    /**
     * 读取int数据
     *
     * @param strKey
     *            查询的key
     * @return 读取的int数据；如果 < 0 :表示数据不存在 [注意是：int类型]
     */
    public int readIntFromFromPreference(String strKey) {
        // Same ambiguity as the long reader: a stored -1 looks like a missing key.
        return readIntFromFromPreference(strKey, -1);
    }

    public int readIntFromFromPreference(String strKey, int defValue) {
        if (strKey == null) {
            return defValue;
        }
        // 无数据返回 defValue
        return mSharedPreferences.getInt(strKey, defValue);
    }

    /**
     * 清空所有的数据
     */
    public void clearPreference() {
        // Clears every key in this file. The commit result is not returned.
        mSharedPreferences.edit().clear().commit();
    }
}
