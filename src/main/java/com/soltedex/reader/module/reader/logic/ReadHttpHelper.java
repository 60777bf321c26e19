/*
 * Sends POST requests for reading features (short-book price and subscription, long-book chapter
 * price and subscription, chapter content, book read info) and reports replies through the
 * inherited onSucc with a numeric code, onNetOrJsonFail for a transport failure or null reply, or
 * onFailMsg with the server message; a successful single-chapter reply instead goes to
 * DownloadManager and an EventBus post. Each request adds the logged-in user id when it can be
 * read, plus System=1. The two chapter-content requests write text under Constants.NOVELS_FOLDER
 * plus the book id and record rows through mBookDao on background threads, and update
 * DownloadManager bookkeeping in each callback's onFinish.
 */
package com.soltedex.reader.module.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.base.util.FileUtil;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.event.ChapterDownloadMsg;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.db.table.ChapterContentTable;
import com.soltedex.reader.module.reader.ShortHelper;
import com.soltedex.reader.module.reader.bean.entity.ChapterDownloadStateEntity;
import com.soltedex.reader.module.reader.bean.entity.ChapterEntity;
import com.soltedex.reader.module.reader.bean.entity.ChapterMultiDownloadEntity;
import com.soltedex.reader.module.reader.bean.json.BookReadInfoResponse;
import com.soltedex.reader.module.reader.bean.json.LongDownloadPriceResponse;
import com.soltedex.reader.module.reader.bean.json.LongMultiChapterResponse;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;
import com.soltedex.reader.module.reader.bean.json.ShortPriceResponse;
import com.soltedex.reader.module.reader.manager.DownloadManager;
import com.soltedex.reader.module.reader.utils.NovelFileUtil;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadHttpHelper extends BaseLogic {

    /**
     * Sent as System=1 on every request in this class.
     */
    public static final String PARA_SYSTEM_KEY = "System";
    public static final String PARA_SYSTEM_VALUE = "1";

    public ReadHttpHelper(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Requests price data for a short book; the id goes through ShortHelper.getOnlineBookId first,
     * as in shortSubscribe and getBookReadInfo, while the long-book calls send bookId as given.
     */
    public void getShortPrice(String bookId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        // If reading the login user throws, for instance when a null user entity makes the UserId
        // access fail, the trace is printed and the request still goes out without UserId; every
        // method here repeats this pattern.
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("BookId", ShortHelper.getOnlineBookId(bookId));
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        getSyncUtil().send(Urls.URL_GET_SHORT_PRICE, ShortPriceResponse.class, params, new SyncUtil.TaskCallBack<ShortPriceResponse>() {
            @Override
            public void onSuccess(ShortPriceResponse response) {
                // Success needs a non-null reply, an OK code and non-null data, and then reports
                // code 18001 with the data; a null reply counts as a net/JSON failure, and any
                // other reply, including an OK code with null data, is reported with the server's
                // msg.
                if (response != null && response.isCodeOk() && response.data != null) {
                    onSucc(18001, response.data);
                } else if (response == null) {
                    onNetOrJsonFail();
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Subscribes to a short book and reports the reply under code 18002.
     */
    public void shortSubscribe(String bookId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("BookId", ShortHelper.getOnlineBookId(bookId));
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        getSyncUtil().send(Urls.URL_SHORT_SUBSCRIBE, BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The code is not checked here: any non-null reply, successful or not, is passed
                // whole with 18002, so the receiver has to inspect it.
                if (response != null) {
                    onSucc(18002, response);
                } else {
                    onNetOrJsonFail();
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Subscribes to one chapter of a long book; success carries only code 18003, with no data.
     */
    public void longSubscribeChapter(String bookId, String chapterNo) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("BookId", bookId);
        // The chapter is sent under the key ChapterId here, while getLongPrice and getMultiChapter
        // use ChapterNo.
        params.addBodyParameter("ChapterId", chapterNo);
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        getSyncUtil().send(Urls.URL_LONG_SUBSCRIBE_CHAPTER, BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.isCodeOk()) {
                    onSucc(18003);
                } else if (response == null) {
                    onNetOrJsonFail();
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Subscribes to a whole long book, with the same outcome handling as longSubscribeChapter but
     * code 18004.
     */
    @Deprecated
    public void longSubscribeWhole(String bookId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("BookId", bookId);
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        getSyncUtil().send(Urls.URL_LONG_SUBSCRIBE_WHOLE, BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.isCodeOk()) {
                    onSucc(18004);
                } else if (response == null) {
                    onNetOrJsonFail();
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches price data for a long book and chapter number, reporting code 18005 with the data
     * under the same three-way rule as getShortPrice.
     */
    public void getLongPrice(String bookId, String chapterNo) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("BookId", bookId);
        params.addBodyParameter("ChapterNo", chapterNo);
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        getSyncUtil().send(Urls.URL_GET_LONG_PRICE, LongDownloadPriceResponse.class, params, new SyncUtil.TaskCallBack<LongDownloadPriceResponse>() {
            @Override
            public void onSuccess(LongDownloadPriceResponse response) {
                if (response != null && response.isCodeOk() && response.data != null) {
                    onSucc(18005, response.data);
                } else if (response == null) {
                    onNetOrJsonFail();
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Runs on a new thread so file and database work stays off the calling thread. For each
     * content it builds NOVELS_FOLDER + bookId + separator; for example, bookId 42 and ContentId 7
     * give NOVELS_FOLDER + "42/7" on Android. It deletes any file at that path and writes the new
     * text. Rows are saved in one batch after every file is written, with null passed for the
     * volume-id argument.
     */
    private void saveChapterContents( final List<LongMultiChapterResponse.ChapterContent> chapterContents, final String bookId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ChapterContentTable> list = new ArrayList<>();
                for (LongMultiChapterResponse.ChapterContent chapterContent : chapterContents) {
                    String path = Constants.NOVELS_FOLDER + bookId + File.separator;
                    String filename = path + chapterContent.ContentId;
                    // Deleting first makes sure no earlier copy of this chapter remains when
                    // writeNovelFile runs.
                    FileUtil.deleteFile(filename);
                    NovelFileUtil.writeNovelFile(path, chapterContent.ContentId, chapterContent.Contents);
                    list.add(new ChapterContentTable(bookId,null, chapterContent.ContentId, filename, chapterContent.SectionIds, chapterContent.Contents));
                }
                // The batch save happens only after the loop finishes; if any file step throws,
                // the thread ends and no rows from this batch are saved.
                mBookDao.saveChapterContents(list);
            }
        }).start();
    }

    /**
     * Single-chapter form of saveChapterContents on its own thread. It uses the same path rule
     * (bookId folder, chapterId file) and the same delete-then-write order, then saves one DAO row
     * that, unlike the batch, includes the volume id.
     */
    private void saveSingleChapter(final ChapterEntity chapterEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = Constants.NOVELS_FOLDER + chapterEntity.bookId + File.separator;
                String filename = path + chapterEntity.chapterId;
                FileUtil.deleteFile(filename);
                NovelFileUtil.writeNovelFile(path, chapterEntity.chapterId, chapterEntity.paragraphs);
                ChapterContentTable chapterContentTable = new ChapterContentTable(chapterEntity.bookId, chapterEntity.volumeId, chapterEntity.chapterId, filename, chapterEntity.paragraphIds, chapterEntity.paragraphs);
                mBookDao.saveChapterContent(chapterContentTable);
            }
        }).start();
    }

    /**
     * Fetches one long-book chapter. The chapter id is registered with downloadManager before the
     * request and removed in onFinish on both success and failure, so it stays registered only
     * while the request is in flight. Parameter keys here are lowercase (userId, bookId,
     * chapterId), unlike the capitalised keys of the other requests.
     */
    public void getSingleChapter(final String bookId, final String chapterId, final DownloadManager downloadManager) {
        downloadManager.addChapter(chapterId);
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("bookId", bookId);
        params.addBodyParameter("chapterId", chapterId);
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        mSyncUtil.send(Urls.URL_GET_SINGLE_CHAPTER, LongSingleChapterResponse.class, params, new SyncUtil.TaskCallBack<LongSingleChapterResponse>() {
            // Builds a ChapterEntity from response.data.chapters, joining sectionIds with commas
            // (["a","b","c"] becomes "a,b,c"), and saves it; nothing is saved when chapters is
            // null. It is reached only after response and data have been checked non-null.
            public void saveData(LongSingleChapterResponse response) {
                LongSingleChapterResponse.ChaptersBean chapterBean = response.data.chapters;
                if (chapterBean != null) {
                    ChapterEntity chapterEntity = new ChapterEntity(chapterBean.bookId, chapterBean.volumeId, chapterBean.chapterId, chapterBean.sections, TextUtils.join(",", chapterBean.sectionIds));
                    saveSingleChapter(chapterEntity);
                }
            }

            @Override
            public void onSuccess(LongSingleChapterResponse response) {
                // onFinish runs first, so the chapter leaves the downloadManager set before any
                // branch, including the early return for needBuyflag -2.
                onFinish();
                if (null != response && response.isCodeOk() && null != response.data) {
                    // The state built from the reply's flag and price fields is stored and
                    // announced through ChapterDownloadMsg before the save decision, so listeners
                    // get it even for chapters whose content is not saved.
                    ChapterDownloadStateEntity chapterDownloadStateEntity = new ChapterDownloadStateEntity(chapterId, response.data.needBuyflag, response.data.UnitPrice, response.data.Price, response.data.coin, response.data.TimeFree, response.data.OriginalUnitPrice, response.data.OriginaTotalFee, response.data.OriginalRemainTotalPrice, response.data.RemainTotalPrice, response.data.autoSubscribe);
                    downloadManager.addChapterDownloadStateEntity(chapterId, chapterDownloadStateEntity);
                    EventBus.getDefault().post(new ChapterDownloadMsg(chapterId));

                    // 免费章节直接保存
                    if (response.data.TimeFree == 1) {
                        // TimeFree equal to 1 saves the content whatever needBuyflag holds.
                        saveData(response);
                    }

                    // 已经订阅的章节直接保存
                    else {
                        // Otherwise content is saved only for needBuyflag 2 or 4; -2 returns at
                        // once and any other value falls through unsaved, so both end the same
                        // way. Example: TimeFree 0 with needBuyflag 4 saves; with needBuyflag 1
                        // nothing is saved.
                        int needBuyflag = response.data.needBuyflag;
                        if (needBuyflag == -2) return;
                        else if (needBuyflag == 2 || needBuyflag == 4) {
                            saveData(response);
                        }
                    }
                } else if (null == response) {
                    // Failures are reported through the inherited calls, but success here never
                    // calls onSucc; it is reported only through downloadManager and the event.
                    onNetOrJsonFail();
                } else {
                    onFailMsg(response.msg);
                }
            }

            // On transport failure the failure is reported before onFinish clears the chapter, the
            // reverse of the success order.
            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
                onFinish();
            }

            public void onFinish() {
                downloadManager.removeChapter(chapterId);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches a page of long-book chapter contents; chapterNo, type and pageNo are sent as their
     * string forms via + "".
     */
    public void getMultiChapter(final ChapterMultiDownloadEntity paraEntity) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("BookId", paraEntity.bookId);
        params.addBodyParameter("ChapterNo", paraEntity.chapterNo + "");
        params.addBodyParameter("Type", paraEntity.type + "");
        params.addBodyParameter("PageNo", paraEntity.pageNo + "");
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        mSyncUtil.send(Urls.URL_GET_MULTI_CHAPTER, LongMultiChapterResponse.class, params, new SyncUtil.TaskCallBack<LongMultiChapterResponse>() {
            @Override
            public void onSuccess(LongMultiChapterResponse response) {
                onFinish();
                // Success needs an OK code and a non-empty list; an OK reply with an empty or null
                // list falls to the msg branch.
                if (null != response && response.isCodeOk() && null != response.data && !response.data.isEmpty()) {
                    List<LongMultiChapterResponse.ChapterContent> chapterContents = response.data;
                    // The save runs on its own thread, so 18007 may be reported before the files
                    // and rows exist.
                    saveChapterContents(chapterContents, paraEntity.bookId);
                    onSucc(18007);
                } else if (null == response) {
                    onNetOrJsonFail();
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
                onFinish();
            }

            // Tells the DownloadManager instance from getInstance, not one passed in, that one
            // task for this book completed; onSuccess calls it first and onFailure last, so every
            // outcome counts one completed task.
            public void onFinish() {
                DownloadManager.getInstance(mContext).completeOneTask(paraEntity.bookId);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches reading info for a book, sending type as a string, and reports success under
     * ConstantKeys.MSG_GET_BOOK_READINFO_SUCC with the data, using the same three-way outcome as
     * the price calls.
     */
    public void getBookReadInfo(String bookId, int type) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter(PARA_SYSTEM_KEY, PARA_SYSTEM_VALUE);
        params.addBodyParameter("BookId", ShortHelper.getOnlineBookId(bookId));
        params.addBodyParameter("Type", type + "");
        mSyncUtil.send(Urls.URL_GET_BOOK_READINFO, BookReadInfoResponse.class, params, new SyncUtil.TaskCallBack<BookReadInfoResponse>() {
            @Override
            public void onSuccess(BookReadInfoResponse response) {
                if (null != response && response.isCodeOk() && null != response.data) {
                    onSucc(ConstantKeys.MSG_GET_BOOK_READINFO_SUCC, response.data);
                } else if (null == response) {
                    onNetOrJsonFail();
                } else {
                    onFailMsg(response.msg);
                }
            }

            @Override
            public void onFailure(NetState state) {
                onNetOrJsonFail();
            }

            @Override
            public void onStart() {

            }
        });
    }
}
