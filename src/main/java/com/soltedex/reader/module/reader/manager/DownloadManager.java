/*
 * Keeps process-wide download bookkeeping in three in-memory maps: chapter ids being downloaded,
 * per-chapter download state, and per-book cache progress. Multi-chapter downloads are handed to
 * DownloadService through an Intent. A book cache task is registered with a total, counted up by
 * completeOneTask, and reported through EventBus CacheStateEntityMsg posts until it reaches its
 * total. finish drops the singleton, so the next getInstance builds fresh, empty maps.
 */
package com.soltedex.reader.module.reader.manager;

import android.content.Context;
import android.content.Intent;

import com.base.util.L;
import com.soltedex.reader.event.CacheStateEntityMsg;
import com.soltedex.reader.module.reader.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.reader.bean.entity.ChapterDownloadStateEntity;
import com.soltedex.reader.module.reader.bean.entity.ChapterMultiDownloadEntity;
import com.soltedex.reader.module.reader.service.DownloadService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍下载管理器
 *
 */

public class DownloadManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadManager INSTANCE;

    /**
     * Kept from the first getInstance call; the context passed on later calls is ignored while the
     * instance lives.
     */
    private Context mContext;

    /**
     * Used as a set: each value equals its key, and isChapterDownloading tests for a non-null
     * value.
     */
    private HashMap<String, String> mChapters;
    private HashMap<String, ChapterDownloadStateEntity> mDownloadChapterStates;


    /**
     * 缓存任务集合
     */
    private Map<String, CacheStateEntity> mBookCacheStates;

    private DownloadManager(Context ctx) {
        this.mContext = ctx;
        mChapters = new HashMap<>();
        mDownloadChapterStates = new HashMap<>();
        mBookCacheStates = new HashMap<>();
    }

    public static DownloadManager getInstance(Context ctx) {
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManager(ctx);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Only clears the static reference; any caller still holding the old instance keeps its maps.
     */
    public void finish() {
        INSTANCE = null;
    }

    public void addChapter(String chapterId) {
        L.d("addChapter:" + chapterId);
        mChapters.put(chapterId, chapterId);
    }

    public void removeChapter(String chapterId) {
        L.d("removeChapter:" + chapterId);
        mChapters.remove(chapterId);
    }

    public boolean isChapterDownloading(String chapterId) {
        return (mChapters.get(chapterId)!=null);
    }

    public void addChapterDownloadStateEntity(String chapterId, ChapterDownloadStateEntity entity) {
        L.d("addChapter:" + entity);
        mDownloadChapterStates.put(chapterId, entity);
    }

    public void removeDownloadStateEntity(String chapterId) {
        L.d("removeDownloadStateEntity:" + chapterId);
        mDownloadChapterStates.remove(chapterId);
    }

    public void clearDownloadStateEntities() {
        L.d("clearDownloadStateEntities:");
        mDownloadChapterStates.clear();
    }


    public ChapterDownloadStateEntity getChapterDownloadStateEntity(String chapterId) {
        return mDownloadChapterStates.get(chapterId);
    }


    /**
     * 开始下载多章
     */
    public void downloadMultiChapter(ChapterMultiDownloadEntity entity) {
        try {

            // The service receives operation type 2 and the entity under these two extra keys;
            // failure to start it is only logged and the caller is not told.
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("extra_key_opt_type", 2);
            intent.putExtra("extra_key_obj",entity);
            mContext.startService( intent);
            L.i("start download service");
        } catch (Exception e) {
            e.printStackTrace();
            L.i("add download fail");
        }
    }


    /**
     * 添加一个缓存任务
     */
    public void addBookCacheTask(String bookId, int total) {
        L.d("addBookCacheTask:" + bookId + "->" + total);
        // Progress starts at 0 and a first event with value 0 is posted; calling this again for
        // the same book replaces its state and restarts the count.
        CacheStateEntity entity = new CacheStateEntity(bookId, total, 0);
        mBookCacheStates.put(bookId, entity);
        EventBus.getDefault().post(new CacheStateEntityMsg(0, entity));
    }

    /**
     * 标识改书籍是否正在下载
     */
    public boolean isBookCaching(String bookId) {
        return (mBookCacheStates.get(bookId) != null);
    }


    /**
     * 通知一个任务完成
     */
    public void completeOneTask(String bookId) {
        L.i("completeOneTask:" + bookId);
        // Only this method locks the map; the other methods touch mBookCacheStates without holding
        // the lock.
        synchronized (mBookCacheStates) {
            CacheStateEntity entity = mBookCacheStates.get(bookId);
            if (entity == null) return;
            entity.current++;
            // The first argument is integer division, e.g. total 5 gives 0 for current 1 through 4
            // and 1 at current 5; a total of 0 makes the division throw.
            EventBus.getDefault().post(new CacheStateEntityMsg(entity.current / entity.total, entity));
            // Removing the finished task makes isBookCaching false again, and later calls for that
            // book return early at the null check.
            if (entity.current >= entity.total) {
                mBookCacheStates.remove(entity.bookId);
            }
        }
    }

}
