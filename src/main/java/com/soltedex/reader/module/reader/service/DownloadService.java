/*
 * Runs chapter download jobs sent as intents: a multi-chapter job reads a
 * ChapterMultiDownloadEntity, fires one or more getMultiChapter requests, stores each returned
 * chapter in the ChapterContentV2 table and reports progress over EventBus as CacheStateEntityMsg.
 * The codes posted are 0 when a job starts, 1 after a request completes while others are pending,
 * 100 when the last pending request completes, and -1 on error. downloadList and downloadSize are
 * reset per job, and each request's callbacks capture the values current when it started, so a
 * later job does not change the count of an earlier one.
 */
package com.soltedex.reader.module.reader.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.base.util.L;
import com.google.gson.Gson;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.CacheStateEntityMsg;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.reader.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.reader.bean.entity.ChapterMultiDownloadEntity;
import com.soltedex.reader.module.reader.bean.json.LongMultiChapterResponse;
import com.soltedex.reader.net.HttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class DownloadService extends IntentService {
    public static final String EXTRA_KEY_OPT_TYPE = "extra_key_opt_type";
    public static final String EXTRA_KEY_OBJ = "extra_key_obj";
    public static final String EXTRA_KEY_MESSAGE = "extra_key_message";
    /**
     * Default when the intent carries no operation type; onHandleIntent does nothing for it.
     */
    public static final int OPT_TYPE_NONE = -1; //不执行任何操作任务
    public static final int OPT_TYPE_DOWNLOAD_SINGLE_CHAPTER = 1; //下载单个章节任务
    public static final int OPT_TYPE_DOWNLOAD_MULTI_CHAPTER = 2; //下载多个章节任务

    public static final int MSG_DOWNLOAD_SUCC = 100; //下载章节成功
    public static final int MSG_DOWNLOAD_EXCEPTION = 101; //下载章节出现异常

    /**
     * Pending-request counter for the current job: one bookId entry per request still outstanding.
     */
    private List<String> downloadList;
    private int downloadSize=0;

    /**
     * The name given to super names the IntentService worker thread.
     */
    public DownloadService() {
        super(DownloadService.class.getSimpleName());
        // 确保系统被异常停止后,会根据情况重新提交Intent
        setIntentRedelivery(true);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        L.i("onCreate");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        // Intents are handled one at a time on the worker thread; only the multi-chapter type does
        // work, and any other value, including OPT_TYPE_DOWNLOAD_SINGLE_CHAPTER, falls through.
        int optType = intent.getIntExtra(EXTRA_KEY_OPT_TYPE, OPT_TYPE_NONE);
        L.d("optType:" + optType);

        if (optType == OPT_TYPE_DOWNLOAD_MULTI_CHAPTER){
            // A missing extra yields null, which downloadChapter skips.
            ChapterMultiDownloadEntity entity = (ChapterMultiDownloadEntity) intent.getSerializableExtra(EXTRA_KEY_OBJ);
            downloadChapter(entity);
        }

    }
    private void downloadChapter(ChapterMultiDownloadEntity entity) {
        // Requests made without a logged-in user send "0" as the user id.
        String loginUserId = "0";
        if(AppSP.getInstance(DownloadService.this).getLoginUserEntity() !=null){
            loginUserId = AppSP.getInstance(DownloadService.this).getLoginUserEntity().UserId;
        }
        if(entity != null){
//            1.初始化下载状态
            downloadSize = entity.downloadSize;
            CacheStateEntity state = new CacheStateEntity(entity.bookId, 0,downloadSize);
            // The start message carries the job's total downloadSize and progress 0.
            EventBus.getDefault().post(new CacheStateEntityMsg(0,state));
//            初始化下载列表
            downloadList = Collections.synchronizedList(new ArrayList<String>());
//            2.是否下载全书
            if(entity.type ==1 || entity.type ==3){
                // One entry is added per request before any request starts, so downloadList counts
                // the requests still pending.
                downloadList.addAll(Collections.nCopies(Math.max(0, entity.totalChapterNo), entity.bookId));
                // Types 1 and 3 fire totalChapterNo requests with the same chapterNo, passing the
                // loop index 1..totalChapterNo as the count argument; with a zero or negative
                // total no request is made and only the 0 message is posted.
                for(int i =1;i<=entity.totalChapterNo;i++){
                    startDownLoad(loginUserId,entity.bookId,String.valueOf(entity.chapterNo),String.valueOf(i),String.valueOf(entity.type));
                }
            }else{
                // Any other type makes one request with count 1, so exactly one pending entry.
                downloadList.add(entity.bookId);
                startDownLoad(loginUserId,entity.bookId,String.valueOf(entity.chapterNo),String.valueOf(1),String.valueOf(entity.type));
            }
        }
    }
    private void startDownLoad(String loginUserId, final String bookId, String chapterNo, String chapterCount, String type){
        // Captured now so the callbacks use this job's list and size even after a later intent
        // replaces the fields.
        final List<String> pending = downloadList;
        final int size = downloadSize;
        HttpClient.getInstanceNew().getMultiChapter(loginUserId,bookId,chapterNo,type,chapterCount)
                        .compose(TransformUtils.<LongMultiChapterResponse>ioSchedulers())
                        .subscribe(new Subscriber<LongMultiChapterResponse>() {
                            // Set by onNext when the response code is not OK or data is null, and
                            // checked in onCompleted.
                            private boolean failed = false;

                            @Override
                            public void onCompleted() {
                                if(failed){
                                    // A bad response is reported as an error and is not counted as
                                    // a completed request.
                                    onError(new IllegalStateException("No chapter data in response"));
                                    return;
                                }
                                boolean finished;
                                // The check, remove and size read happen under one lock so that
                                // two completions cannot both see the same remaining count; the
                                // synchronized list alone guards only single calls.
                                synchronized (pending){
                                    // Every entry equals bookId, so this removes one entry
                                    // whenever any remain.
                                    if(pending.size()>0 && pending.get(0).equals(bookId)){
                                        pending.remove(0);
                                    }
                                    finished = pending.size() == 0;
                                }
                                CacheStateEntity state = new CacheStateEntity(bookId,0,size);
                                if(finished){
                                    EventBus.getDefault().post(new CacheStateEntityMsg(100,state));
                                }else{
                                    EventBus.getDefault().post(new CacheStateEntityMsg(1,state));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error posts -1 and leaves the pending list as it is.
                                CacheStateEntity state = new CacheStateEntity(bookId,-1,size);
                                EventBus.getDefault().post(new CacheStateEntityMsg(-1,state));
                            }

                            @Override
                            public void onNext(LongMultiChapterResponse response) {
                                if(response.isCodeOk() && response.data !=null){
                                    saveChapter(bookId,response.data);

                                }else{
                                    failed = true;
                                }
                            }
                        });

            }
            private void saveChapter(String bookId,List<LongMultiChapterResponse.ChapterContent> chapters){
                Gson gson = new Gson();
                for(int i=0;i<chapters.size();i++){
                    LongMultiChapterResponse.ChapterContent chapterContent = chapters.get(i);
                    // The comma-separated SectionIds are stored as a JSON array of strings, for
                    // example "a,b" becomes ["a","b"].
                    List<String> paragraphIdsArray = Arrays.asList(TextUtils.split(chapterContent.SectionIds, ","));

                    ChapterContentV2Table table = new ChapterContentV2Table();
                    table.setBookId(bookId);
                    table.setChapterId(chapterContent.ContentId);
                    table.setContent(gson.toJson(chapterContent.Contents));
                    table.setUpdateTime(chapterContent.LastModifyTime);
                    table.setParagraphIds(gson.toJson(paragraphIdsArray));
                    // New rows are saved with the upload flag "0".
                    table.setIsUploaded("0");
                    try{
                        // Chapters with null or empty Contents are not saved; a failed save is
                        // printed and the loop goes on with the next chapter.
                        if(chapterContent.Contents != null && !chapterContent.Contents.isEmpty()){
                            ChapterContentV2TableManager.saveSingleChapterContent(table);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
            @Override
            public void onDestroy() {
                super.onDestroy();
                L.i("onDestroy");
            }
        }
