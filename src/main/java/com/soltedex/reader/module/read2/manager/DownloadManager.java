/*
 * Tracks chapter downloads and whole-book offline caches, and hands each request to
 * DownloadService as an intent. download and cache record the id in an in-memory SparseArray
 * before starting the service. The service then calls downloadSuccess/downloadFail or
 * cacheSuccess/cacheFail on the same singleton, and those calls clear the marks. Per-book progress
 * lives in mBookCacheStates: addBookCache registers a total, and each cache completion increments
 * the counter and notifies every registered CacheListener. The entry is dropped once the counter
 * reaches the total. All of this state belongs to the process-wide instance from getInstance;
 * finish discards it, so the next getInstance starts empty.
 */
package com.soltedex.reader.module.read2.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.SparseArray;

import com.base.util.LogUtil;
import com.soltedex.reader.AppApplication;
import com.soltedex.reader.module.read2.ReadNovelActivity;
import com.soltedex.reader.module.read2.bean.entity.CacheMessageEntity;
import com.soltedex.reader.module.read2.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.read2.bean.entity.DownloadMessageEntity;
import com.soltedex.reader.module.read2.inter.CacheCallBack;
import com.soltedex.reader.module.read2.service.DownloadService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager implements CacheCallBack {
    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed manager.
     */
    private static volatile DownloadManager INSTANCE;

    private Context mContext;

    /**
     * 保存正在下载章节的id
     */
    private SparseArray<String> mDownloadChapters;

    /**
     * 保存已经加入缓存离线的bookId列表
     */
    private SparseArray<String> mCachingBooks;

    /**
     * Keyed by int book id. Entries are created by addBookCache and removed by completetTask once
     * current reaches total.
     */
    private SparseArray<CacheStateEntity> mBookCacheStates = new SparseArray<CacheStateEntity>();

    /**
     * ArrayList allows duplicates, so a listener added twice is notified twice per completion
     * until it is removed.
     */
    private List<CacheListener> callBacks = new ArrayList<CacheListener>();

    private DownloadManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's context is stored; later contexts are ignored until finish clears
     * INSTANCE.
     */
    public static DownloadManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 加入下载
     */
    public void download(DownloadMessageEntity downloadMessage) {
        // Ids must be numeric: a value such as "12a" makes parseInt throw before addDownloadFlag
        // runs, so the failure is only logged and no flag or service start happens.
        if (mContext == null || downloadMessage == null || TextUtils.isEmpty(downloadMessage.chapterId)) {
            LogUtil.e("download parameter is invalid");
            return;
        }
        try {
            String chapterId = downloadMessage.chapterId;
            String chapterName = downloadMessage.chapterName;
            // The flag is set before the intent is sent, so isDownloading already reports true
            // while the intent waits in the service queue.
            addDownloadFlag(Integer.parseInt(chapterId), chapterName);
            Intent service = new Intent(mContext, DownloadService.class);
            service.putExtra(DownloadService.EXTRA_OPT_TYPE, DownloadService.OPT_TYPE_ADD);
            service.putExtra(DownloadService.EXTRA_OBJ, downloadMessage);
            // The service reads the Messenger back from this extra and puts it on the entity
            // before downloading; it is the only channel for the chapter result message.
            Messenger messenger = downloadMessage.messenger;
            if (messenger != null) {
                service.putExtra(DownloadService.EXTRA_MESSENGER, messenger);
            }
            // IntentService handles queued intents one at a time on its worker thread, so several
            // chapter downloads run in order, not in parallel.
            mContext.startService(service);
            LogUtil.i("start download service");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("add download fail");
        }
    }

    /**
     * 加入离线缓存
     */
    public void cache(CacheMessageEntity cacheMessageEntity) {
        if (mContext == null || cacheMessageEntity == null || TextUtils.isEmpty(cacheMessageEntity.bookId)) {
            LogUtil.e("cache parameter is invalid");
            return;
        }
        try {
            String bookId = cacheMessageEntity.bookId;
            String bookName = cacheMessageEntity.bookName;
            // Cache requests carry no Messenger; their outcome reaches callers only through
            // cacheSuccess/cacheFail and the CacheListener progress callbacks.
            addCacheFlag(Integer.parseInt(bookId), bookName);
            Intent service = new Intent(mContext, DownloadService.class);
            service.putExtra(DownloadService.EXTRA_OPT_TYPE, DownloadService.OPT_TYPE_ADD);
            service.putExtra(DownloadService.EXTRA_OBJ, cacheMessageEntity);
            mContext.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("add cache fail");
        }
    }


    /**
     * 加入缓存列表
     */
    private void addCacheFlag(int bookId, String bookName) {
        if (mCachingBooks == null) {
            mCachingBooks = new SparseArray<String>();
        }
        mCachingBooks.put(bookId, bookName);
    }

    /**
     * 加入下载列表
     */
    private void addDownloadFlag(int chapterId, String chapterName) {
        if (mDownloadChapters == null) {
            mDownloadChapters = new SparseArray<String>();
        }
        mDownloadChapters.put(chapterId, chapterName);
    }

    /**
     * 判断是否存在当前键的缓存
     */
    public boolean isExistCacheFlag(int bookId) {
        // Returns true if the book has a progress entry or is still marked in mCachingBooks; for
        // example, after addBookCache alone with no cache call, it is already true.
        CacheStateEntity entity = getCacheStateEntity(bookId);
        if (entity != null) {
            return true;
        }
        return mCachingBooks != null && mCachingBooks.get(bookId) != null;
    }

    /**
     * 判断是否正在下载
     */
    public boolean isDownloading(int chapterId) {
        return mDownloadChapters != null && mDownloadChapters.get(chapterId) != null;
    }

    /**
     * Only stops the service; neither mDownloadChapters nor mCachingBooks is touched here.
     */
    public void stopDownload() {
        if (mContext != null) {
            Intent service = new Intent(mContext, DownloadService.class);
            mContext.stopService(service);
        }
    }

    /**
     * Drops only the static reference: the next getInstance builds a manager with empty maps and
     * no listeners.
     */
    public void finish() {
        INSTANCE = null;
    }

    /**
     * 阅读页面在顶部时显示缓存提示
     */
    private void showCacheToast(String toastDetail) {
        // A toast appears only when ReadNovelActivity is the front activity and the application
        // instance exists.
        if (ReadNovelActivity.class.getName().equals(getTopActivityName()) && AppApplication.instance != null) {
            AppApplication.instance.showToast(toastDetail);
        }
    }

    private String getTopActivityName() {

        if (AppApplication.instance != null) {
            ActivityManager manager = (ActivityManager) AppApplication.instance
                    .getSystemService(Context.ACTIVITY_SERVICE);
            try {
                // Asks for at most one task, the front one. The method returns null when there is
                // no application instance, the list is null, or a SecurityException is thrown.
                List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(1);
                if (taskInfos != null) {
                    return taskInfos.get(0).topActivity.getClassName();
                } else {
                    return null;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Success and failure both unmark the book and count as one finished task, so progress
     * advances even when a cache request fails.
     */
    @Override
    public void cacheSuccess(int bookId) {
        // 缓存成功
        if (mCachingBooks != null) {
            mCachingBooks.delete(bookId);
        }
        completetTask(bookId);
    }

    /**
     * Same steps as cacheSuccess; listeners cannot tell the two outcomes apart from
     * onCacheProgress.
     */
    @Override
    public void cacheFail(int bookId) {
        // 缓存失败
        if (mCachingBooks != null) {
            mCachingBooks.delete(bookId);
        }
        completetTask(bookId);
    }

    /**
     * Clears only the in-progress mark; no CacheListener is notified for single-chapter downloads.
     */
    @Override
    public void downloadSuccess(int chapterId) {
        // 下载章节成功
        if (mDownloadChapters != null) {
            LogUtil.i("下载成功");
            mDownloadChapters.delete(chapterId);
        }
    }

    @Override
    public void downloadFail(int chapterId) {
        // 下载章节失败
        if (mDownloadChapters != null) {
            LogUtil.i("下载失败");
            mDownloadChapters.delete(chapterId);
        }
    }


    // 同时缓存多本小说的
    public void addBookCache(int bookId, int total, CacheListener cb) {
        // Replaces any earlier state for this book with current reset to 0. The listener is added
        // and immediately receives the fresh entity.
        mBookCacheStates.put(bookId, new CacheStateEntity(bookId, total, new AtomicInteger(0)));
        callBacks.add(cb);
        cb.onCacheStarted(getCacheStateEntity(bookId)); //程序刚开始就会有回调
    }

    public void removeBookCache(int bookId) {
        mBookCacheStates.remove(bookId);
    }

    /**
     * Registers the total without a listener; progress is then reported only to listeners already
     * in callBacks.
     */
    public void addBookCache(int bookId, int total) {
        mBookCacheStates.put(bookId, new CacheStateEntity(bookId, total, new AtomicInteger(0)));
    }

    public void addCacheCallback(CacheListener cb) {
        callBacks.add(cb);
    }

    public void removeCacheCallback(CacheListener cb) {
        callBacks.remove(cb);
    }

    public CacheStateEntity getCacheStateEntity(int bookId) {
        return mBookCacheStates.get(bookId);
    }

    private void completetTask(int bookId) {
        // Locks mBookCacheStates so the increment, the notifications and the removal happen
        // together relative to other completetTask calls.
        synchronized (mBookCacheStates) {
            LogUtil.i("completetTask:" + bookId);
            if (mBookCacheStates.get(bookId) != null) {
                // Example with total 3: three completions move current to 1, 2 and 3, and
                // listeners see each value before the entry is removed on the third.
                getCacheStateEntity(bookId).current.incrementAndGet();
                //回调
                for (CacheListener callBack : callBacks) {
                    // Null entries in callBacks are skipped, not treated as errors.
                    if (callBack != null)
                        callBack.onCacheProgress(getCacheStateEntity(bookId));
                }
                //删除
                if (getCacheStateEntity(bookId).current.get() >= getCacheStateEntity(bookId).total) {
                    // The check uses >=, so a total of 0 or less removes the entry on the first
                    // completion. Afterwards getCacheStateEntity returns null for the book.
                    removeBookCache(bookId);
                }
            }
        }

    }

    /**
     * Receives the same CacheStateEntity object on every call, so current changes between
     * callbacks.
     */
    public interface CacheListener {
        void onCacheStarted(CacheStateEntity entity);

        void onCacheProgress(CacheStateEntity entity);
    }

    public interface NovelCacheListener<NovelCache> {
        void onLoadFinished(boolean isSuccess);

        boolean isChapterCached(String chapterId);

        void onLoadStart();

        void onChapterLoaded(String chapterId);
    }

}
