/*
 * Process-wide singleton that tracks running local loading tasks, keyed by int in a lazily created
 * SparseArray mapping to a chapter name. Callers add a record when a load starts, query it with
 * isLoadingLocal, and delete it when done. Before the first add, queries return false and deletes
 * do nothing.
 */
package com.soltedex.reader.module.read2.manager;

import android.util.SparseArray;

public class LocalManager{

    private static LocalManager INSTANCE;

    private LocalManager() {
    }

    public final static LocalManager getLocalManager() {

        if (INSTANCE == null) {
            synchronized (ReadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalManager();
                }
            }
        }
        return INSTANCE;
    }

    //==================== 本地加载任务 ====================

    // 记录正在加载的本地任务
    private SparseArray<String> mLocalRuninglist;

    /**
     * 增加本地加载任务记录
     */
    public void addLoadingLocalRecord(int key, String chapterName) {
        if (null == mLocalRuninglist) {
            mLocalRuninglist = new SparseArray<String>();
        }
        mLocalRuninglist.put(key, chapterName);
    }

    /**
     * 判断是否正在加载本地任务
     *
     * @return true:正在加载；false：未加载
     */
    public boolean isLoadingLocal(int key) {
        // A key counts as loading only while it maps to a non-null name; a record added with a
        // null chapterName reads as not loading, since SparseArray.get returns null for it just as
        // for a missing key.
        if (null != mLocalRuninglist && null != mLocalRuninglist.get(key)) {
            return true;
        }
        return false;
    }

    /**
     * 删除本地任务记录
     */
    public void deleteLoadingLocalRecord(int key) {
        if (null != mLocalRuninglist) {
            mLocalRuninglist.remove(key);
        }
    }

}
