/*
 * Fetches one chapter from the server off the calling thread, keeps its price and purchase state
 * in a map keyed by chapter id, and reports every outcome over RxBus rather than returning it. Any
 * positive response code except 1024 builds and posts a ChapterDownloadStateEntity. The chapter
 * body is written to the ChapterContentV2 table and posted as a ChapterEntityMsg only when
 * TimeFree is 1 or needBuyflag is 2 or 4. Request errors, non-positive codes and incomplete
 * content are each reported as a ChapterContentLoadErrorEvent for that chapter. The static VipType
 * and isShowBugFragment hand values from the latest response to other classes.
 */
package com.soltedex.reader.module.reader.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChapterContentLoadErrorEvent;
import com.soltedex.reader.event.ChapterEntityMsg;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.reader.ReadNovelActivity;
import com.soltedex.reader.module.reader.bean.entity.ChapterDownloadStateEntity;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;
import com.soltedex.reader.net.HttpClient;

import java.util.HashMap;

public class CacheManager {

    /**
     * Latest download state for each chapter id, written only in onNext; a refetch replaces the
     * entry and nothing here removes one, so getCacheChapter returns null until a fetch for that
     * id has succeeded.
     */
    private HashMap<String, ChapterDownloadStateEntity> cacheChapters;
    private Gson gson;
    public static String VipType;
    public static boolean isShowBugFragment = false;


    public CacheManager() {
        gson = new Gson();
        cacheChapters = new HashMap<>();
    }

    public void cacheSingleChapter(final String bookId, final String chapterId) {
        cacheSingleChapter(bookId, chapterId, 0L);
    }

    public void cacheSingleChapter(final String bookId, final String chapterId, Long lastModifyTime) {
        // A logged-out user is sent as an empty string here, whereas getUserId falls back to "0".
        String userId = AppSP.getInstance(MyApp.getContext()).getLoginUserEntity() != null ? AppSP.getInstance(MyApp.getContext()).getLoginUserEntity().UserId : "";

        // The request is only subscribed here and the method returns at once; callers learn the
        // result through RxBus events and getCacheChapter.
        HttpClient.getInstanceNew().getReadBook(userId,bookId,chapterId, lastModifyTime)
                .compose(TransformUtils.<LongSingleChapterResponse>ioSchedulers())
                .subscribe(new SimpleSubscriber<LongSingleChapterResponse>() {
                    @Override
                    public void onNext(final LongSingleChapterResponse response) {
                        super.onNext(response);
                        if (response.code > 0) {


                            // For code 1024 the row already stored for this book and chapter is
                            // posted as the content, and cacheChapters and VipType are left
                            // untouched.
                            if (response.code == 1024) {
                                RxBus.getDefault().post(new ChapterEntityMsg(true, ChapterContentV2TableManager.getSingleChapterContent(bookId, chapterId)));

                                return;
                            }

                            // The state entity is built and posted before the save decision, so
                            // subscribers get prices and flags even when no content is stored.
                            final ChapterDownloadStateEntity result = new ChapterDownloadStateEntity(chapterId, response.data.needBuyflag, response.data.UnitPrice, response.data.Price, response.data.coin, response.data.TimeFree,response.data.OriginalUnitPrice,response.data.OriginaTotalFee,response.data.OriginalRemainTotalPrice,response.data.RemainTotalPrice,response.data.autoSubscribe);
                               VipType = response.data.VipType;
                            cacheChapters.put(chapterId, result);

                            // The flag is raised only when the fetched chapter is the one in
                            // ReadNovelActivity.chapterIdTemp.
                            if (!TextUtils.isEmpty(ReadNovelActivity.chapterIdTemp) && ReadNovelActivity.chapterIdTemp.equals(chapterId)) {
                                isShowBugFragment = true;
                            }

                            RxBus.getDefault().post(result);


                            // TimeFree equal to 1 saves whatever needBuyflag says; otherwise only
                            // needBuyflag 2 or 4 saves, and any other value, including -2, ends
                            // after the state post with no content.
                            if (response.data.TimeFree == 1) {
                                saveData(response.data.chapters);
                            } else {
                                if (response.data.needBuyflag == -2) {
                                    return;
                                }

                                if (response.data.needBuyflag == 2 || response.data.needBuyflag == 4) {
                                    saveData(response.data.chapters);
                                    return;
                                }

                            }

                        } else {
                            // A code of zero or below posts the fixed load-failure message for
                            // this chapter.
                            RxBus.getDefault().post(new ChapterContentLoadErrorEvent(chapterId,   "章节内容加载失败，请尝试重新获取！"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RxBus.getDefault().post(new ChapterContentLoadErrorEvent(chapterId,  "章节内容加载失败，请尝试重新获取！"));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                });
    }

    public ChapterDownloadStateEntity getCacheChapter(String chapterId) {
        return cacheChapters.get(chapterId);
    }


    /**
     * Serializes sections, sectionIds and imgs into JSON strings for a new table row with a null
     * id, checks that content is present, stores the row, then posts it with the parsed sections
     * attached.
     */
    private void saveData(LongSingleChapterResponse.ChaptersBean chaptersBean) {
        ChapterContentV2Table cacheMsg = new ChapterContentV2Table(null, gson.toJson(chaptersBean.sections), chaptersBean.chapterId, chaptersBean.bookId, gson.toJson(chaptersBean.sectionIds), gson.toJson(chaptersBean.imgs), "0", chaptersBean.lastModifyTime);

        try {
            // Gson turns a null list into the text null, so the content string alone would pass;
            // the explicit null and isEmpty checks on sections catch both that case and an empty
            // list serialized as [].
            if (chaptersBean.sections==null ||  cacheMsg.getContent()==null || cacheMsg.getContent().length()<=0 || chaptersBean.sections.isEmpty()) {//数据不完整
                RxBus.getDefault().post(new ChapterContentLoadErrorEvent(cacheMsg.getChapterId(), "章节内容加载失败，请尝试重新获取！"));
              return;
            }
        } catch (Exception e) {
            RxBus.getDefault().post(new ChapterContentLoadErrorEvent(cacheMsg.getChapterId(),   "章节内容加载失败，请尝试重新获取！"));
           e.printStackTrace();
        }


        ChapterContentV2TableManager.saveSingleChapterContent(cacheMsg);

        // The in-memory row gets the section list back so subscribers can use it without parsing
        // the stored JSON.
        cacheMsg.setParagraphs(chaptersBean.sections);

        RxBus.getDefault().post(new ChapterEntityMsg(true, cacheMsg));
    }


    /**
     * Returns "0" when no user is logged in.
     */
    private String getUserId() {
        return AppSP.getInstance(MyApp.getContext()).getLoginUserEntity() != null ? AppSP.getInstance(MyApp.getContext()).getLoginUserEntity().UserId : "0";
    }
}
