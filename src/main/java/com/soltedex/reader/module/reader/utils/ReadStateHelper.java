/*
 * Limits how often an add-to-shelf tip is shown each day. The count is kept in one preference
 * value made of today's date prefix "yyyyMMdd." and then the count. A value saved on an earlier
 * day does not start with today's prefix, so it reads as 0 and the count restarts each day.
 */
package com.soltedex.reader.module.reader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.base.util.L;
import com.base.util.SpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReadStateHelper {
    private volatile static ReadStateHelper INSTANCE = null;

    public static final String SP_FILE_NAME_READ_STATE = "sp_file_read_state";
    public static final String SP_KEY_ADD_BOOK_TIP_TIMES = "add_book_tip_times";

    public static final int ADD_TIP_MAX_TIMES = 2;
    public static final int ADD_TIP_LES_READ_CHAPTER_COUNT = 10;

    private SpHelper mSPHelper = null;

    private ReadStateHelper(Context context) {
        mSPHelper = SpHelper.getHelper(context, SP_FILE_NAME_READ_STATE);
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's context is used to open
     * the preference file.
     */
    public final static ReadStateHelper getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized (ReadStateHelper.class) {
                if(INSTANCE == null) {
                    INSTANCE = new ReadStateHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    private int getTodayAddTipTimes() {
        int ret = 0;
        String value = mSPHelper.readPreference(SP_KEY_ADD_BOOK_TIP_TIMES, "");

        String prefix = getTodayTimePrefix();
        if(!TextUtils.isEmpty(value) && value.startsWith(prefix)) {
            // A stored value of today's prefix followed by "1" reads as 1. Any other prefix keeps
            // ret at 0.
            ret = Integer.valueOf(value.substring(prefix.length()));
        }

        return ret;
    }

    public void addTodayAddTipTimes() {
        int times = getTodayAddTipTimes();
        // Reading and writing are not synchronized, so two calls running at the same time can both
        // store the same incremented value.
        times ++;

        String prefix = getTodayTimePrefix();
        String value = prefix + times;

        mSPHelper.writePreference(SP_KEY_ADD_BOOK_TIP_TIMES, value);
    }

    private static String getTodayTimePrefix() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String date = df.format(new Date()); // new Date()为获取当前系统时间

        return date + ".";
    }

    public boolean isShouldShowAddTip(boolean isInShelf, String bookId, int readChapterCount) {
        int num = getTodayAddTipTimes();
        L.i(isInShelf + ";" + bookId + ";" + readChapterCount + ";" + num);
        // 阅读章节总数超过ADD_TIP_LES_READ_CHAPTER_COUNT
        // 当日提示次数少于ADD_TIP_MAX_TIMES
        if(!isInShelf && readChapterCount > ADD_TIP_LES_READ_CHAPTER_COUNT && num < ADD_TIP_MAX_TIMES) {
            return true;
        }

        return false;
    }
}
