/*
 * Bookshelf logic that sends requests through the shared SyncUtil and reads or writes the local
 * database through mBookDao, and reports results through the onSucc / onFail* methods inherited
 * from BaseLogic, using message codes from ConstantKeys or ConstantsKey. Each request builds
 * RequestParams, sends them with a response class, checks the parsed response in the callback and
 * then posts a message, often after pushing database writes onto a new Thread. The catalog path is
 * the most involved: getBookCatalog picks the network or local source, getOnlineBookCatalog turns
 * server volumes into a chapter list sorted by chapter number, getBookTable builds the reading
 * model with the last-read chapter index, and updateBookCatalogSync then reconciles the stored
 * catalog in the background. Reading progress flows the other way in uploadBookReadRecord, which
 * marks chapter read states as uploaded only after the server accepts them.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.base.util.L;
import com.base.util.NetWorkUtil;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.ConstantsKey;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.db.BookDao;
import com.soltedex.reader.module.db.table.BookReadStateTable;
import com.soltedex.reader.module.db.table.ChapterReadStateTable;
import com.soltedex.reader.module.db.table.ChapterTable;
import com.soltedex.reader.module.reader.bean.entity.BookReadModel;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Chapter_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Volume_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookShelf_BookInfo_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookShelf_InsertToShelf_Response;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookVolumeEntity;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.BookListResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.BookShelfResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.BookVolumeResponse;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookShelfHelper extends BaseLogic {

    /**
     * Context and Handler go to BaseLogic; mContext from there supplies the common URL parameters
     * and the AppSP lookups below.
     */
    public BookShelfHelper(Context mContext, Handler mHandler) {
        super(mContext, mHandler);
    }

    /**
     * One SyncUtil singleton carries every request this class sends.
     */
    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    /**
     * Book type codes for the bookType argument of addBook and deleteBook, matching the BookType
     * values in their doc comments (1 long, 3 short).
     */
    public static final int BOOK_TYPE_LONG = 1;
    public static final int BOOK_TYPE_SHORT = 3;

    @Deprecated
    public void deleteMyBook(final String bookId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // bookId is appended directly after the URL prefix, followed by "&" and the common
        // parameters, so the prefix must already end with the query key for the id.
        mSyncUtil.send(Urls.BOOKSHELF_DELETE_BOOK + bookId + "&" + GlobalMethods.getCommonUrl(mContext),
                BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse res) {
                        // Local state changes only when IsResponseCorrect accepts the response.
                        if (IsResponseCorrect(res)) {
                            // The on-shelf flag is cleared right away on the callback thread,
                            // before the counter updates below run.
                            mAppSP.setItsBookInMyBookShelf(false);
                            // The preference and database counter updates run off the callback
                            // thread, and the success message is posted only after both writes, so
                            // a receiver reading the counts sees the decremented values.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mAppSP.setLoveNum(mAppSP.getLoveNum() - 1);
                                    // The delta -1 is applied to the cached book detail's love
                                    // count for this bookId, in step with the preference counter
                                    // above.
                                    mBookDao.updateBookDetailEntityLoveNum(bookId, -1);
                                    onSucc(ConstantKeys.MSG_BOOKSHELF_DELETE_USER_BOOK_SUCC);
                                }
                            }).start();
                        }

                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    @Deprecated
    public void addBookToShelf(final String bookId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // Same URL layout as deleteMyBook: prefix, raw bookId, "&", then the common parameters.
        mSyncUtil.send(Urls.BOOKSHELF_ADD_BOOK + bookId + "&" + GlobalMethods.getCommonUrl(mContext),
                BookShelf_InsertToShelf_Response.class, params,
                new SyncUtil.TaskCallBack<BookShelf_InsertToShelf_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookShelf_InsertToShelf_Response res) {
                        if (IsResponseCorrect(res)) {
                            // Mirror of deleteMyBook: the on-shelf flag is set at once, then the
                            // counters are raised by 1 on a worker thread before the success
                            // message is posted.
                            mAppSP.setItsBookInMyBookShelf(true);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mAppSP.setLoveNum(mAppSP.getLoveNum() + 1);
                                    mBookDao.updateBookDetailEntityLoveNum(bookId, 1);
                                    onSucc(ConstantKeys.MSG_BOOKSHELF_ADD_USER_BOOK_SUCC);
                                }
                            }).start();
                        }

                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 获取图书的详细信息
     */
    public void GetBookDetail(String bookId) {
        // A plain GET; everything the server needs is in the URL built from the detail prefix, the
        // bookId and the common parameters.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        mSyncUtil.send(Urls.BOOKSHELF_DETAIL + bookId + "&" + GlobalMethods.getCommonUrl(mContext),
                BookShelf_BookInfo_Response.class, params,
                new SyncUtil.TaskCallBack<BookShelf_BookInfo_Response>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final BookShelf_BookInfo_Response res) {
                        // All three checks must pass before data is posted; a null response ends
                        // in onFailForceClose, while a parsed but rejected response passes the
                        // server's msg to onFailMsg.
                        if (res != null && res.isCodeOk() && res.data != null) {
                            // The detail data is posted from a new thread rather than from the
                            // network callback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    onSucc(ConstantsKey.BOOKSHELF_MYBOOKS_GETDETAIL_SUSSESSFUL, res.data);
                                }
                            }).start();
                        } else {
                            if (res == null) onFailForceClose(); else onFailMsg(res.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        // A network or parse failure also forces a close here, unlike most methods
                        // in this class, which call onNetOrJsonFail.
                        onFailForceClose();
                    }
                });
    }

    /**
     * 上传阅读记录
     *
     * @param bookId
     */
    public void uploadBookReadRecord(final String bookId) {
        //用户没有登录或书籍Id为空
        if (mAppSP.getLoginUserEntity() == null || TextUtils.isEmpty(bookId)) {
            // This early exit posts NOT_NEED on the caller's thread; every later outcome is posted
            // from the worker thread or the network callback.
            onSucc(ConstantKeys.MSG_UPLOAD_BOOKREASTATE_NOT_NEED);
            return;
        }
        L.d("uploadBookReadRecord start");
        // Database reads happen on a worker thread; the request is also sent from it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This exact list is marked isUploaded and saved back once the server accepts it,
                // so the objects must stay the same between the read and the save.
                final List<ChapterReadStateTable> chapterReadStates = mBookDao.findChapterReadStates(bookId, false);
                BookReadStateTable bookReadState = mBookDao.findBookReadState(bookId);
                // The request needs both the read chapters and the last-read chapter id, so a
                // missing or empty list, or a book state without chapterId, means there is nothing
                // to send.
                if (chapterReadStates == null || chapterReadStates.isEmpty() ||
                        bookReadState == null || bookReadState.chapterId == null) {
                    onSucc(ConstantKeys.MSG_UPLOAD_BOOKREASTATE_NOT_NEED);
                    return;
                }
                L.d("uploadBookReadRecord start1");
                // Chapter ids are joined with commas in list order, e.g. ids "a", "b", "c" become
                // readChapter "a,b,c".
                List<String> chapterIds = new ArrayList<String>();
                for (ChapterReadStateTable chapterReadState : chapterReadStates) {
                    chapterIds.add(chapterReadState.chapterId);
                }
                RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
                // The login user was checked non-null at the method's start; it is read again here
                // on the worker thread.
                params.addBodyParameter("userId", mAppSP.getLoginUserEntity().UserId);
                params.addBodyParameter("bookId", bookId);
                params.addBodyParameter("readChapter", TextUtils.join(",", chapterIds));
                params.addBodyParameter("lastReadChapterId", bookReadState.chapterId);
                mSyncUtil.send(Urls.BOOKSEHLF_UPLOADT_READRECORD, BaseResponse.class, params,
                        new SyncUtil.TaskCallBack<BaseResponse>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(BaseResponse res) {
                                L.d("uploadBookReadRecord end");
                                // Success is posted before the flags are saved, so a receiver may
                                // run before the database write finishes.
                                if (res != null && res.isCodeOk()) {
                                    onSucc(ConstantKeys.MSG_UPLOAD_BOOKREASTATE_SUCC);
                                    // Only after server acceptance are the states flagged; on any
                                    // failure they keep their previous flag and are picked up
                                    // again by the next call.
                                    for (ChapterReadStateTable chapterReadState : chapterReadStates) {
                                        chapterReadState.isUploaded = true;
                                    }
                                    mBookDao.saveAllChapterReadState(chapterReadStates);
                                } else {
                                    onSucc(ConstantKeys.MSG_UPLOAD_BOOKREASTATE_FAIL);
                                }
                                L.d("uploadBookReadRecord end");
                            }

                            // Network failure is reported through onSucc with the FAIL code, so it
                            // never reaches the general failure handlers.
                            @Override
                            public void onFailure(NetState error) {
                                //失败不给提示
                                onSucc(ConstantKeys.MSG_UPLOAD_BOOKREASTATE_FAIL);
                            }
                        });
            }
        }).start();
    }

    /**
     * 获取网络上的图书
     * Page整型，获取第几页数据
     */
    public void getOnlineBooks(final int page) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        // With no logged-in user, the exception is swallowed, UserId is left out, and the request
        // is still sent.
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("System", "android");
        params.addBodyParameter("Page", page + "");
        mSyncUtil.send(Urls.URL_GET_BOOKSHELF_BOOKS, BookShelfResponse.class, params,
                new SyncUtil.TaskCallBack<BookShelfResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookShelfResponse res) {
                        if (res != null && res.isCodeOk() && res.data != null) {
                            try {
                                // A Current entry with an empty BookId counts as absent; the try
                                // also absorbs a null Current, which leaves it null.
                                if (TextUtils.isEmpty(res.data.Current.BookId)) {
                                    res.data.Current = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Neither a current book nor any list entries means the page is
                            // treated as a failure carrying the server's message.
                            if (res.data.Current == null &&
                                    (res.data.List == null || res.data.List.isEmpty())) {
                                onFailMsg(res.msg);
                            } else {
                                //合并到同一个列表
                                List<BookShelfBookEntity> books = new ArrayList<>();
                                if (res.data.Current != null) books.add(res.data.Current);
                                if (res.data.List != null) books.addAll(res.data.List);
                                // Saving runs on its own thread, and the success message below is
                                // posted without waiting for it.
                                saveBooksToLocal(books);
                                onSucc(ConstantKeys.MSG_GET_ONLINE_BOOKS_SUCC, res.data);
                            }
                        } else {
                            // A failed first page gets its own success-path code so the caller can
                            // handle it separately; later pages go through the normal failure
                            // handlers.
                            if (page == 1) {
                                onSucc(ConstantKeys.MSG_GET_ONLINE_FIRST_PAGE_FAIL);
                            } else {
                                if (res == null) onNetOrJsonFail(); else onFailMsg(res.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        if (page == 1) {
                            onSucc(ConstantKeys.MSG_GET_ONLINE_FIRST_PAGE_FAIL);
                        } else {
                            onNetOrJsonFail();
                        }
                    }
                });
    }

    /**
     * Fire-and-forget write of shelf entities on a new thread; there is no completion signal.
     */
    private void saveBooksToLocal(final List<BookShelfBookEntity> books) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mBookDao.saveAllBookShelfBookEntity(books);
            }
        }).start();
    }

    /**
     * 添加书籍
     * BookId 书籍Id
     * BookType 1为长篇 3短篇
     * System 默认为android
     * Delete 1为删除 0为添加
     */
    public void addBook(String bookId, int bookType) {
        // Parameters go in the query string of a GET; Delete "0" marks this as an add on the same
        // parameter set that deleteBook uses with "1".
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        try {
            // With no logged-in user, the exception is swallowed and the request goes out without
            // UserId.
            params.addQueryStringParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addQueryStringParameter("BookId", bookId);
        params.addQueryStringParameter("BookType", bookType + "");
        params.addQueryStringParameter("System", "android");
        params.addQueryStringParameter("Delete", "0");
        mSyncUtil.send(Urls.URL_ADD_BOOKSHELF_BOOK, BaseResponse.class, params,
                new SyncUtil.TaskCallBack<BaseResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse res) {
                        // Only an accepted response posts a message from this callback; onFailure
                        // covers network and parse errors.
                        if (IsResponseCorrect(res)) {
                            onSucc(ConstantKeys.MSG_ADD_BOOK_SUCC);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 从书架删除书籍
     * BookId 书籍Id
     * BookType 1为长篇 3短篇
     * System 默认为android
     * Delete 1为删除 0为添加
     */
    public void deleteBook(final String bookId, int bookType) {
        // Same parameters as addBook with Delete "1"; the parameter order does not matter to
        // RequestParams.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        try {
            params.addQueryStringParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addQueryStringParameter("System", "android");
        params.addQueryStringParameter("BookId", bookId);
        params.addQueryStringParameter("BookType", bookType + "");
        params.addQueryStringParameter("Delete", "1");
        mSyncUtil.send(Urls.URL_DEL_BOOKSHELF_BOOK, BaseResponse.class, params,
                new SyncUtil.TaskCallBack<BaseResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse res) {
                        // The success message is posted before the local shelf entry is removed,
                        // and the removal runs on the callback's thread, not on a worker.
                        if (IsResponseCorrect(res)) {
                            onSucc(ConstantKeys.MSG_DEL_BOOK_SUCC);
                            mBookDao.deleteBookShelfBookEntity(bookId);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 获取书架列表
     * RefItem 列表类别
     * UserId 用户id
     * System android
     * Page 整型，获取第几页数据
     */
    public void getBookshelfBookList(final int refItem, String userId, int page) {
        // Unlike the other requests, the user id comes from the caller rather than from AppSP.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("UserId", userId);
        params.addBodyParameter("System", "android");
        params.addBodyParameter("RefItem", refItem + "");
        params.addBodyParameter("Page", page + "");
        mSyncUtil.send(Urls.URL_GET_BOOKSHELF_BOOKLIST, BookListResponse.class, params,
                new SyncUtil.TaskCallBack<BookListResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookListResponse res) {
                        if (res != null && res.isCodeOk() && res.data != null) {
                            // refItem is echoed with the data so the receiver can tell which list
                            // category the page belongs to.
                            onSucc(ConstantKeys.MSG_GET_BOOKLIST_SUCC, res.data, refItem);
                        } else {
                            if (res == null) onNetOrJsonFail(); else onFailMsg(res.msg);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 删除分组
     * RefItem 分组类别
     * UserId 用户id
     * System android
     * @param bookListId 列表Id
     */
    public void delBookshelfBookList(final int refItem, String bookListId) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        try {
            params.addBodyParameter("UserId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("System", "android");
        params.addBodyParameter("RefItem", refItem + "");
        params.addBodyParameter("BookListId", bookListId);
        mSyncUtil.send(Urls.URL_DEL_BOOKSHELF_BOOKLIST, BaseResponse.class, params,
                new SyncUtil.TaskCallBack<BaseResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseResponse res) {
                        if (IsResponseCorrect(res)) {
                            // No data comes back, so null is posted alongside refItem to identify
                            // the category that was changed.
                            onSucc(ConstantKeys.MSG_DEL_BOOKLIST_BOOK_SUCC, null, refItem);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        onNetOrJsonFail();
                    }
                });
    }

    /**
     * 获取图书目录
     */
    public void getBookCatalog(Context context, String bookId, String bookName) {
        //有网络时，先读网络，如果失败再读本地
        if (NetWorkUtil.isNetworkAvailable(context)) {
            // Only local connectivity is checked here; a server error or empty catalog still falls
            // back to the local copy inside getOnlineBookCatalog.
            getOnlineBookCatalog(bookId, bookName, true);
        }
        //无网络时，直接从本地读
        else {
            getLocalBookCatalog(bookId);
        }
    }

    /**
     * Runs on whichever thread calls it: a worker thread on the local path, the network callback
     * on the online path.
     */
    private void getBookTable(String bookId, List<ChapterTable> chapters) {
        BookShelfBookEntity bookEntity = mBookDao.findBookShelfBookEntity(bookId + "");
        // With no shelf entity for the book, or one with an empty BookId, it returns without
        // posting any message.
        if (bookEntity == null || bookEntity.BookId.isEmpty()) return;
        // Book_Detail_Logic builds the reading model from the shelf entity and the chapter list
        // passed in.
        BookReadModel bookTable = Book_Detail_Logic.getBookTable(mContext, bookEntity, chapters);
        //获取上次阅读章节位置
        int lastReadChapterIndex = BookDao.getInstance(mContext).findLastReadChapterIndex(bookTable.bookId,
                chapters);
        bookTable.readChapterIndex = lastReadChapterIndex;
        L.d("lastReadChapterIndex:" + lastReadChapterIndex);
        onSucc(ConstantKeys.MSG_GET_BOOKTABLE_SUCC, bookTable);
    }

    private void getLocalBookCatalog(final String bookId) {
        // Chapter tables are read on a worker thread, and any result is posted from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ChapterTable> chapters = mBookDao.findChapterTables(bookId);
                // A missing local catalog posts a failure message asking the user to go online,
                // since there is no source left to try.
                if (chapters == null || chapters.isEmpty()) {
                    onFailMsg("目录不存在，请联网更新");
                } else {
                    getBookTable(bookId, chapters);
                }
            }
        }).start();
    }

    /**
     * 获取图书目录
     */
    private void getOnlineBookCatalog(final String bookId, final String bookName,
                                      boolean asc) {
        // getBookCatalog always passes true, so the catalog is requested in ascending order.
        final String order = asc ? "asc" : "desc";//asc：升序 desc:降序
        String userId = "";
        try {
            // userId stays "" when no user is logged in, and the request is still sent.
            userId = AppSP.getInstance(mContext).getLoginUserEntity().UserId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("BookId", bookId);
        params.addBodyParameter("Order", order);
        params.addBodyParameter("UseId", userId);
        params.addBodyParameter("System", "android");
        mSyncUtil.send(Urls.URL_GET_BOOK_CATALOG, BookVolumeResponse.class, params,
                new SyncUtil.TaskCallBack<BookVolumeResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BookVolumeResponse res) {
                        // A null, rejected or empty catalog falls back to the local copy, as does
                        // a network failure below.
                        if (res != null && res.isCodeOk() && res.data != null && !res.data.isEmpty()) {
                            // The reading model is built and posted from the fresh server chapters
                            // first, and the database is refreshed afterwards on another thread,
                            // so the posted table does not wait for the write.
                            List<ChapterTable> chapters = getChapters(bookId, bookName, res.data);
                            getBookTable(bookId, chapters);
                            updateBookCatalogAsync(bookId, chapters);
                        } else {
                            getLocalBookCatalog(bookId);
                        }
                    }

                    @Override
                    public void onFailure(NetState error) {
                        getLocalBookCatalog(bookId);
                    }
                });
    }

    /**
     * Reconciles the stored catalog with a freshly fetched one, running on the caller's thread;
     * new chapters need non-null chapterId and lastModifyTime because equals is called on them.
     */
    private void updateBookCatalogSync(String bookId, List<ChapterTable> newChapters) {
        L.i("updateBookCatalog start");
        L.d("start find old");
        List<ChapterTable> oldChapters = mBookDao.findChapterTables(bookId);
        L.d("start find updateChapters");
        List<ChapterTable> updateChapters = new ArrayList<ChapterTable>();
        // Each new chapter is matched by chapterId against the old list, and a changed
        // lastModifyTime marks its stored content for deletion. Example: old {c1 t1, c2 t1} and
        // new {c1 t1, c2 t2, c3 t1} delete only c2's content; c3 has no old match and is not
        // deleted.
        if (oldChapters != null) {
            //最后修改时间不相同，则删除原有内容
            for (ChapterTable newChapterTable : newChapters) {
                for (ChapterTable oldChapterTable : oldChapters) {
                    if (newChapterTable.chapterId.equals(oldChapterTable.chapterId) &&
                            !newChapterTable.lastModifyTime.equals(oldChapterTable.lastModifyTime)) {
                        updateChapters.add(newChapterTable);
                        break;
                    }
                }
            }

        }
        L.d("deleteContent start:" + updateChapters.size());
        //删除内容
        for (ChapterTable chapterTable : updateChapters) {
            mBookDao.deleteChapterContent(chapterTable.chapterId);
        }
        L.d("deleteContent end:" + updateChapters.size());
        //更新目录
        L.d("updateBookCatalog start");
        // The catalog rows are replaced only after stale content is deleted, so a chapter never
        // keeps content older than its new modify time.
        mBookDao.updateChapterTables(newChapters);
        L.d("updateBookCatalog end");
        //后台更新已读信息
        List<ChapterReadStateTable> states = new ArrayList<ChapterReadStateTable>();
        // Chapters the server reports as read become ChapterReadStateTable rows with the fourth
        // constructor argument set to true; unread chapters add nothing.
        for (ChapterTable chapterTable : newChapters) {
            if (chapterTable.isRead) {
                states.add(new ChapterReadStateTable(chapterTable.bookId,
                        chapterTable.volumeId, chapterTable.chapterId, true));
            }
        }
        mBookDao.saveAllChapterReadState(states);
        L.i("updateBookCatalog end");
    }

    /**
     * Each call starts its own thread, so two overlapping calls for the same book run in no fixed
     * order.
     */
    public void updateBookCatalogAsync(final String bookId, final List<ChapterTable> newChapters) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateBookCatalogSync(bookId, newChapters);
            }
        }).start();
    }

    @NonNull
    private List<ChapterTable> getChapters(String bookId, String bookName, List<BookVolumeEntity> volumeEntities) {
        List<ChapterTable> chapters = new ArrayList<>();
        for (BookVolumeEntity entity : volumeEntities) {
            if (entity.ChapterList == null) continue;
            for (BookVolumeEntity.ChapterBean chapterBean : entity.ChapterList) {
                chapters.add(getBookChapterTable(bookId, bookName, entity, chapterBean));
            }
        }
        //按照章节号排序
        Collections.sort(chapters, new Comparator<ChapterTable>() {
            @Override
            public int compare(ChapterTable table, ChapterTable t1) {
                return Integer.valueOf(table.chapterNo).compareTo(Integer.valueOf(t1.chapterNo));
            }
        });
        return chapters;
    }
    @NonNull
    public List<ChapterTable> getChaptersOld(String bookId, String bookName, List<BookShelf_Volume_Entity> volumeEntities) {
        List<ChapterTable> chapters = new ArrayList<>();
        for (BookShelf_Volume_Entity entity : volumeEntities) {
            if (entity.ChapterList == null) continue;
            for (BookShelf_Chapter_Entity chapterBean : entity.ChapterList) {
                chapters.add(getBookChapterTableOld(bookId, bookName, entity, chapterBean));
            }
        }
        //按照章节号排序
        Collections.sort(chapters, new Comparator<ChapterTable>() {
            @Override
            public int compare(ChapterTable table, ChapterTable t1) {
                return Integer.valueOf(table.chapterNo).compareTo(Integer.valueOf(t1.chapterNo));
            }
        });
        return chapters;
    }

    @NonNull
    private ChapterTable getBookChapterTable(String bookId, String bookName, BookVolumeEntity entity, BookVolumeEntity.ChapterBean bean) {
        ChapterTable chapter = new ChapterTable();
        chapter.bookId = bookId;
        chapter.bookName = bookName;
        chapter.volumeId = entity.VolumeId;
        chapter.volumeName = entity.VolumeName;
        chapter.chapterId = bean.ChapterId;
        chapter.chapterName = bean.ChapterName;
        chapter.chapterNo = bean.ChapterNo;
        chapter.lastModifyTime = bean.LastModifyTime;
        chapter.IsVip = bean.IsVip;
        chapter.isRead = bean.IsRead;
        chapter.isNewUpdate = bean.IsNewupdate;
        return chapter;
    }

    /**
     * Unlike getBookChapterTable, this copies readState from the bean's status and does not set
     * isRead.
     */
    private ChapterTable getBookChapterTableOld(String bookId, String bookName, BookShelf_Volume_Entity entity, BookShelf_Chapter_Entity bean) {
        ChapterTable chapter = new ChapterTable();
        chapter.bookId = bookId;
        chapter.bookName = bookName;
        chapter.volumeId = entity.VolumeId;
        chapter.volumeName = entity.VolumeName;
        chapter.chapterId = bean.ChapterId;
        chapter.chapterNo = bean.ChapterNo;
        chapter.chapterName = bean.ChapterName;
        chapter.readState = bean.status;
        chapter.lastModifyTime = bean.LastModifyTime;
        chapter.isNewUpdate = bean.isNewupdate;
        // The integer IsVip becomes a boolean: 0 means false and any other value, such as 2, means
        // true.
        if (bean.IsVip == 0) {
            chapter.IsVip = false;
        } else {
            chapter.IsVip = true;
        }
        return chapter;
    }

    public void getLocalBooks() {
    }

}
