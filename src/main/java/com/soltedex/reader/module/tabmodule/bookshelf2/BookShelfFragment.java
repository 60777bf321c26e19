/*
 * Shows the bookshelf in a pull-to-refresh list, filled from the server, from locally stored books
 * or from hot recommendations depending on login and network state. updateBookSource picks a
 * source and starts a BookShelfHelper or BookShelfHotHelper request. Replies arrive as Messages on
 * bookShelfHandler, which records the source actually shown and passes the data to showUserBooksUI
 * or showHotUI; both end in updateAdapter. Long-pressing a user book opens an actions dialog whose
 * choice returns through onActivityResult to start caching (replies go to mCacheHandler) or
 * deletion. EventBus cache-progress messages update the per-row download labels while online books
 * are shown.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.base.util.NetWorkUtil;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.event.CacheStateEntityMsg;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.db.table.ChapterTable;
import com.soltedex.reader.module.reader.bean.entity.BookReadModel;
import com.soltedex.reader.module.reader.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.reader.fragment.DownloadDialogFragment;
import com.soltedex.reader.module.tabmodule.bookshelf.BookShelfActionsDialogFragment;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelfHotTable;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHotHelper;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.BookShelfResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书架Fragment
 */
@Deprecated
public class BookShelfFragment extends BaseFragment {

    /**
     * Source of the list now on screen, set only when a handler reply is applied; it stays -1
     * until the first reply, so isShowUserBooks is false before then.
     */
    private int currentShowBooksSource = -1;
    /**
     * onCreateView already calls updateBookSource, so the first onResume skips a second load and
     * only later resumes reload.
     */
    private boolean isFirstTimeResume = true;

    /**
     * Decides how rows are bound and tapped: true for online or local books (user layout,
     * long-press actions, tap opens the reader), false for hot books or before any reply (tap
     * opens book detail).
     */
    public boolean isShowUserBooks() {
        return currentShowBooksSource == BOOKS_SOURCE_ONLINE || currentShowBooksSource == BOOKS_SOURCE_LOCAL;
    }

    // 书源类型
    public static final int BOOKS_SOURCE_ONLINE = 0;        // 网上书籍
    public static final int BOOKS_SOURCE_LOCAL = 1;         // 本地书籍
    public static final int BOOKS_SOURCE_HOT = 2;           // 热门作品推荐

    @ViewInject(R.id.books_ptrlv)
    private PullToRefreshListView books_ptrlv;
    private LinearLayout mFooter;

    @ViewInject(R.id.for_wait_ll)                         // 等待加载布局
    private LinearLayout for_wait_ll;

    private MyAdapter mQuickAdapter;                       // ListView adapter

    @ViewInject(R.id.head_title_tv)                       // 头部标题 Txt
    private TextView head_title_tv;

    @ViewInject(R.id.empty_tv)                         // 设置空的ListView样式
    TextView empty_tv;

    private Context mContext;

    private BookShelfHelper mBooksLogic;                // 书籍逻辑

    /**
     * Page of online books last requested; when it is 1 the next updateAdapter replaces the list,
     * and any higher value appends to it.
     */
    private int mPage;                                  // 网络书籍当前页码

    private View mView;

    private AppSP mAppSP;

    /**
     * Only chooses which request updateBookSource sends; the shown source can end up different,
     * e.g. a failed online first page falls back to local books.
     */
    private int currentShouldBooksSource;              // 计算应该显示的源


    public static final int REQUEST_CODE_BOOKSHELF_ACTIONS = 10001;

    /**
     * Book the user long-pressed; read later by onActivityResult, cacheBook and the delete-success
     * branch, which removes this exact row object from the adapter.
     */
    private ShowBookEntity curSelectedBook = null;

    /**
     * Created lazily by cacheBook and kept apart from mBooksLogic so its catalog replies reach
     * mCacheHandler instead of bookShelfHandler.
     */
    private BookShelfHelper bookShelfHelper;

    /**
     * Keyed by BookId, so a repeated id keeps the entity put last.
     */
    private Map<String, BookShelfBookEntity> allBooks = new HashMap<>();

    /**
     * Labels written into ShowBookEntity.cacheState and shown in each user row's cache state text.
     */
    public static final String CACHE_STATE_NONE = "";
    public static final String CACHE_STATE_ING = "下载中";
    public static final String CACHE_STATE_OVER = "下载完毕";

    /**
     * 缓存状态消息
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheStateEntityMsg(CacheStateEntityMsg msg) {
        L.d("onCacheStateEntityMsg:" + msg);
        if (msg == null) {
            return;
        }

        final CacheStateEntity cacheStateEntity = msg.cacheStateEntity;
        // Progress is applied only while online books are shown and the list has rows; otherwise
        // the message is dropped and no label changes.
        if (mQuickAdapter == null || currentShowBooksSource != BOOKS_SOURCE_ONLINE || mQuickAdapter.isEmpty() || cacheStateEntity == null) {
            return ;
        }

        ShowBookEntity curShowBook;

        for (int i = 0; i < mQuickAdapter.getCount(); i ++) {

            curShowBook = mQuickAdapter.getItem(i);
            // Linear search by book id; only the first matching row is updated because of the
            // break below.
            if (curShowBook != null && cacheStateEntity.bookId.equals(curShowBook.BookId)) {

                // Finished once current reaches total: 12 of 12 gives CACHE_STATE_OVER, 5 of 12
                // gives CACHE_STATE_ING.
                if (cacheStateEntity.current >= cacheStateEntity.total) {
                    curShowBook.cacheState = CACHE_STATE_OVER;
                } else {
                    curShowBook.cacheState = CACHE_STATE_ING;
                }

                // The refresh is posted to the fragment's view queue, and skipped when the view is
                // gone; the label is still stored in the entity and shows on the next bind.
                View view = getView();
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            L.i("updateState");
                            mQuickAdapter.notifyDataSetChanged();
                        }
                    });
                }

                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreations; a later call only detaches it from
        // its old parent and returns it, so injection, listeners and the first load run once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_book_shelf, container,
                    false);
            ViewUtils.inject(this, mView);
            mContext = getActivity();
        } else {
            ViewGroup p = (ViewGroup) mView.getParent();
            if (p != null) {
                p.removeView(mView);
            }
            return mView;
        }


        // Every request made through this helper replies to bookShelfHandler.
        mBooksLogic = new BookShelfHelper(mContext, bookShelfHandler);
        mAppSP = AppSP.getInstance(mContext);

        showWaitAnim();

        // Pull down resets to page 1 so the reply replaces the list; pull up asks for the next
        // page, which is appended. Both always load online books.
        books_ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                mBooksLogic.getOnlineBooks(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;
                mBooksLogic.getOnlineBooks(mPage);
            }
        });

        books_ptrlv.setEmptyView(empty_tv);

        // Initial load; onResume skips its first call because of this one.
        updateBookSource();
        return mView;
    }

    /**
     * 等待加载动画
     */
    private void showWaitAnim() {
        InitWaitView(for_wait_ll);
        ShowLoadingUI();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view can be created again without onDestroy, so it registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The actions dialog returns the chosen label, which is compared against the same string
        // resources used to build its action array on long press.
        if (requestCode == REQUEST_CODE_BOOKSHELF_ACTIONS && resultCode == Activity.RESULT_OK) {

            String selectedAction = data.getStringExtra("BOOKSHELF_ACTIONS_RESPONSE");
            if (curSelectedBook == null) {
                L.d("curSelectedBook is null");
                return;
            }
            L.i(curSelectedBook.toString());

            if (selectedAction.equals(getString(R.string.bookshelf_action_cache))) {
                cacheBook();
            } else if (selectedAction.equals(getString(R.string.bookshelf_action_delete))) {
                GlobalMethods.showNewProgress(mContext);
                // The reply arrives as MSG_DEL_BOOK_SUCC on bookShelfHandler, which removes
                // curSelectedBook from the list.
                mBooksLogic.deleteBook(curSelectedBook.BookId, curSelectedBook.bookType);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        L.d("onResume");

        if (isFirstTimeResume) {
            isFirstTimeResume = false;
        } else {
            updateBookSource();
        }

    }

    private void updateBookSource() {
        // Order of checks: no logged-in user means hot books whatever the network; a logged-in
        // user with network gets online books; otherwise local books.
        if (mAppSP.getLoginUserEntity() == null) {

            currentShouldBooksSource = BOOKS_SOURCE_HOT;

        } else if (NetWorkUtil.isNetworkAvailable(getActivity())) {

            currentShouldBooksSource = BOOKS_SOURCE_ONLINE;

        } else {

            currentShouldBooksSource = BOOKS_SOURCE_LOCAL;

        }

        L.i("showSource" + currentShowBooksSource);
        L.i("shouldSource" + currentShouldBooksSource);

            switch (currentShouldBooksSource) {
                case BOOKS_SOURCE_ONLINE:
                    // The wait animation covers only an empty list, so refreshing books already on
                    // screen leaves them visible.
                    if (mQuickAdapter == null || mQuickAdapter.getCount() == 0) {
                        showWaitAnim();
                    }

                    // Page 1 makes the reply replace the list rather than append.
                    mPage = 1;
                    mBooksLogic.getOnlineBooks(mPage);

                    break;
                case BOOKS_SOURCE_LOCAL:
                    mPage = 1;
                    mBooksLogic.getLocalBooks();
                    break;
                case BOOKS_SOURCE_HOT:
                    // A new hot helper per request, bound to the same handler, so its reply goes
                    // through the hot-books branch.
                    new BookShelfHotHelper(mContext, bookShelfHandler).getHotBooks();
                    break;
            }
    }

    /**
     * Every reply, whatever its type, first closes the progress dialog, ends any pull refresh and
     * hides the wait UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler bookShelfHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeNewProgress(mContext);
            books_ptrlv.onRefreshComplete();
            CloseWaitUI();
            switch (msg.what) {
                case ConstantKeys.MSG_GET_LOCAl_BOOKS_SUCC:
                    // 本地书籍请求成功
                    List<BookShelfBookEntity> showBookList = (List<BookShelfBookEntity>) msg.obj;
                    // An empty local shelf is replaced by the locally stored hot list, whose reply
                    // comes back through the hot-books branch below.
                    if (showBookList != null && showBookList.isEmpty()) {
                        new BookShelfHotHelper(mContext, bookShelfHandler).getLocalHotBooks();
                    } else {
                        currentShowBooksSource = BOOKS_SOURCE_LOCAL;
                        showUserBooksUI((List<BookShelfBookEntity>) msg.obj, null);
                    }
                    break;
                case ConstantKeys.MSG_GET_ONLINE_BOOKS_SUCC:
                    // 网络书籍请求成功
                    BookShelfResponse.BookData bookData = ((BookShelfResponse.BookData) msg.obj);
                    currentShowBooksSource = BOOKS_SOURCE_ONLINE;
                    // Current is passed as the book to pin at the top of the list.
                    showUserBooksUI(bookData.List, bookData.Current);
                    break;
                case ConstantKeys.MSG_GET_ONLINE_FIRST_PAGE_FAIL:
                    // A failed first online page falls back to local books, which may in turn fall
                    // back to the local hot list.
                    mBooksLogic.getLocalBooks();
                    break;
                case ConstantKeys.MSG_GET_BOOKTABLE_SUCC:
                    // 获取网络目录成功
                    try {
                        BookReadModel bookReadModel = (BookReadModel) msg.obj;
                        // Catalog loaded for a tapped user book opens the reader for that book.
                        JumpLogic.JumpToReadActivity(mContext, bookReadModel.bookId, "", false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // The end-of-paging message from pull up is swallowed; any other failure text
                    // is shown as a toast.
                    if (msg.obj.toString().equals("没有更多了~")) {
                        // 没有更多数据时不提示
                    } else {
                        ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_DEL_BOOK_SUCC:
                    // Removes the row object that was long-pressed, so the list updates without a
                    // reload.
                    mQuickAdapter.remove(curSelectedBook);
                    ToastUtil.showToast((Activity) mContext, R.string.bookshelf_delete_mybooks);
                    break;

                // 热门作品获取成功
                case ConstantKeys.MSG_BOOKSHELF_GET_HOT_BOOKS_SUCC:
                case 2031:
                    // Both message codes show the hot list and mark it as the current source.
                    currentShowBooksSource = BOOKS_SOURCE_HOT;
                    showHotUI((List<BookShelfHotTable>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles only the caching path started by cacheBook; unlike bookShelfHandler it does not
     * touch the list or refresh state.
     */
    private Handler mCacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeNewProgress(mContext);
            switch (msg.what) {
                case ConstantKeys.MSG_GET_BOOKTABLE_SUCC:
                    // 获取网络目录成功，交给阅读器的下载
                    try {
                        BookReadModel bookReadModel = (BookReadModel) msg.obj;
                        // The chapter at the book's read position is used as the starting point
                        // for the download dialog.
                        ChapterTable chapter = bookReadModel.chapters.get(bookReadModel.readChapterIndex);
                        //下载对话框从阅读器的目录表中取章节
                        if (ChapterListTableManager.getChapterListData(chapter.bookId, chapter.chapterId) == null) {
                            ChapterListTableManager.getChapterListTabDao().insert(new ChapterListTable(null, chapter.volumeId, chapter.volumeName, chapter.chapterId,
                                    chapter.chapterNo, chapter.chapterName, chapter.IsVip ? "1" : "0", chapter.bookId, 0L, 0, 0));
                        }
                        // The last argument is true unless the book is finished.
                        DownloadDialogFragment.show(getFragmentManager(), bookReadModel.bookId, chapter.chapterId, bookReadModel.bookState != BookReadModel.BOOK_STATE_FINISH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    ToastUtil.showToast(getActivity(),msg.obj.toString());
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(getActivity(),"网络连接异常或超时，请稍后再试！");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 书籍显示HeadTitle
     */

    private void showHotUI(List<BookShelfHotTable> books) {

        // A null or empty hot list leaves the current list and source unchanged.
        if (books != null && books.size() > 0) {
            currentShowBooksSource = BOOKS_SOURCE_HOT;
            // Hot books cannot be paged or refreshed by pulling.
            books_ptrlv.setMode(PullToRefreshBase.Mode.DISABLED);

            head_title_tv.setVisibility(View.VISIBLE);
            head_title_tv.setText("热门作品推荐");

            List<ShowBookEntity> hotBooks = new ArrayList<>();
            for (int i = 0; i < books.size(); i ++) {
                hotBooks.add(getShowBookEntity(books.get(i)));
            }

            // Page 1 makes updateAdapter replace whatever list was shown.
            mPage = 1;
            updateAdapter(hotBooks, null);
        }
    }


    /**
     * 显示用户书籍
     * @param books
     * @param book
     */
    private void showUserBooksUI(List<BookShelfBookEntity> books, BookShelfBookEntity book) {
        // Entities are recorded by id before conversion, including the pinned book when present.
        addBookToMap(books, book);

        // Re-enables pulling in both directions, which showHotUI turns off.
        books_ptrlv.setMode(PullToRefreshBase.Mode.BOTH);

        head_title_tv.setVisibility(View.GONE);
        if (mFooter != null) {
            mFooter.setVisibility(View.GONE);
        }

        List<ShowBookEntity> onlineBooks = new ArrayList<>();
        for (int i = 0; i < books.size(); i ++) {
            onlineBooks.add(getShowBookEntity(books.get(i)));
        }

        // A null book converts to null, so nothing is pinned.
        updateAdapter(onlineBooks, getShowBookEntity(book));
    }

    public void addBookToMap(List<BookShelfBookEntity> books, BookShelfBookEntity book) {
        for (BookShelfBookEntity entity: books) {
            allBooks.put(entity.BookId, entity);
        }

        if (book != null) {
            allBooks.put(book.BookId, book);
        }
    }

    @Override
    protected void OnRetryCalling() {
        updateBookSource();
    }

    /**
     * Returns null for null input so a missing Current pins nothing; BookType is parsed with 1
     * passed as the default, and only type 1 books open the reader on tap.
     */
    private ShowBookEntity getShowBookEntity(BookShelfBookEntity bookEntity) {
        if (bookEntity == null) {
            return null;
        }

        ShowBookEntity showBookEntity = new ShowBookEntity();
        showBookEntity.BookId = bookEntity.BookId;
        showBookEntity.BookName = bookEntity.BookName;
        showBookEntity.BookCover = bookEntity.BookCover;
        showBookEntity.BookState = bookEntity.bookState;
        showBookEntity.IsReading = bookEntity.isReadFlag;
        showBookEntity.NewestChapterName = bookEntity.NewestChapterName;
        showBookEntity.UpdateTime = bookEntity.updateTime;
        showBookEntity.BookIsEunuch = bookEntity.bookIsEunuch;
        showBookEntity.ReadChapterNum = bookEntity.unReadChapterNum;
        showBookEntity.LastReadTime = bookEntity.lastReadTime + "";
        showBookEntity.bookType = StringUtils.toInt(bookEntity.BookType, 1);

        return showBookEntity;
    }

    /**
     * Hot rows need only id, name, cover, description and subclass id; the type is fixed to 1.
     */
    public ShowBookEntity getShowBookEntity(BookShelfHotTable hotTable) {
        ShowBookEntity showBookEntity = new ShowBookEntity();
        showBookEntity.BookId = hotTable.BookId;
        showBookEntity.BookName = hotTable.BookName;
        showBookEntity.BookCover = hotTable.BookCover;
        showBookEntity.BookDesc = hotTable.Bookintroduction;
        showBookEntity.BookSubClassId = hotTable.NewBookClassId;
        showBookEntity.bookType = 1;

        return showBookEntity;
    }

    /**
     * Uses its own helper bound to mCacheHandler, which closes the progress dialog and toasts
     * errors and, on a catalog reply, opens the reader's download dialog instead of the reader that
     * bookShelfHandler in the tap path opens.
     */
    private void cacheBook() {
        // 下载小说

        if (bookShelfHelper == null) {
            // Created once and reused for later cache requests.
            bookShelfHelper = new BookShelfHelper(mContext, mCacheHandler);
        }
        GlobalMethods.showNewProgress(mContext);
        // Assumes curSelectedBook was checked for null in onActivityResult before this call.
        bookShelfHelper.getBookCatalog(mContext, curSelectedBook.BookId, curSelectedBook.BookName);
    }

    /**
     * Row model shared by both sources: user books fill the reading and update fields, hot books
     * fill BookDesc and BookSubClassId.
     */
    private class ShowBookEntity {

        public String BookId;
        public String BookName;
        public String BookCover;
        public long UpdateTime;
        public String BookSubClassId;

        public String BookDesc;

        public boolean IsReading;
        public boolean IsNeedShowNew;

        public boolean BookIsEunuch;
        public int BookState;                               // 书状态{1：连载 其他：完结}
        public String NewestChapterName;                    // 最新章节名
        public int ReadChapterNum;
        public String LastReadTime;                           // 用户最近阅读时间

        public String cacheState = CACHE_STATE_NONE;        // 小说下载状态

        public int bookType;                           // 小说类型

        @Override
        public String toString() {
            return "ShowBookEntity{" +
                    "bookId='" + BookId + '\'' +
                    ", BookName='" + BookName + '\'' +
                    ", BookCover='" + BookCover + '\'' +
                    ", UpdateTime=" + UpdateTime +
                    ", BookSubClassId='" + BookSubClassId + '\'' +
                    ", BookDesc='" + BookDesc + '\'' +
                    ", IsReading=" + IsReading +
                    ", IsNeedShowNew=" + IsNeedShowNew +
                    ", BookIsEunuch=" + BookIsEunuch +
                    ", BookState=" + BookState +
                    ", NewestChapterName='" + NewestChapterName + '\'' +
                    ", ReadChapterNum=" + ReadChapterNum +
                    ", LastReadTime=" + LastReadTime +
                    ", cacheState='" + cacheState + '\'' +
                    '}';
        }
    }

    /**
     * Binds ShowBookEntity rows, switching layout by isShowUserBooks at bind time, so a source
     * change shows on the next bind.
     */
    private class MyAdapter extends QuickAdapter<ShowBookEntity> {

        public MyAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        public MyAdapter(Context context, int layoutResId, List<ShowBookEntity> data) {
            super(context, layoutResId, data);
        }

        public MyAdapter(Context context, ArrayList<ShowBookEntity> data, MultiItemTypeSupport<ShowBookEntity> multiItemTypeSupport) {
            super(context, data, multiItemTypeSupport);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final ShowBookEntity item) {
            View dividerView = helper.getView(R.id.bookshelf_item_divide_left_v);
            // Divider shown only on the last row; ShowBookEntity does not override equals, so
            // indexOf finds the row by identity.
            if (data.indexOf(item) == data.size() - 1) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }

            helper.setText(R.id.bookshelf_item_title_txt, item.BookName)
                    .setImageUrl(R.id.bookshelf_item_convert_img, item.BookCover)
                    .setOnClickListener(R.id.bookshelf_withcontent_rl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // User books start a catalog load only for type 1, and that reply opens the
                    // reader; hot rows open the book detail page.
                    if (isShowUserBooks()) {
                        if (item.bookType == 1) {
                            GlobalMethods.showNewProgress(mContext);
                            mBooksLogic.getBookCatalog(mContext, item.BookId, item.BookName);
                        }
                    } else {
                        JumpLogic.JumpToBookDetail(mContext, item.BookId, false);
                    }
                }
            });

            // Hot rows hide the time, state and reading markers and show the description in the
            // last-title slot.
            if (!isShowUserBooks()) {
                helper.setVisible(R.id.bookshelf_item_time_txt, false)
                        .setVisible(R.id.bookshelf_img_update_notice, false)
                        .setVisible(R.id.bookshelf_img_reading, false)
                        .setVisible(R.id.bookshelf_item_state_img, false)
                        .setVisible(R.id.bookshelf_item_class_img, false)
                        .setImageResource(R.id.bookshelf_item_class_img, ReflectLogic.GetBookClassResId(item.BookSubClassId))
                        .setText(R.id.bookshelf_item_lasttitle_txt, item.BookDesc.trim());
            } else {
                // User rows show the reading marker only on the first row, which is where
                // updateAdapter places a pinned book.
                helper.setVisible(R.id.bookshelf_item_time_txt, true)
                        .setVisible(R.id.bookshelf_item_state_img, true)
                        .setVisible(R.id.bookshelf_item_class_img, false)
                        .setText(R.id.bookshelf_item_time_txt, GlobalMethods.getShowTime(item.UpdateTime + ""))
                        .setText(R.id.bookshelf_item_lasttitle_txt, item.NewestChapterName)
                        .setVisible(R.id.bookshelf_img_update_notice, item.IsNeedShowNew)
                        .setVisible(R.id.bookshelf_img_reading, data.indexOf(item) == 0)
                        .setOnLongClickListener(R.id.bookshelf_withcontent_rl, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                // The long-press listener can stay on a reused row view after the
                                // list switches to hot books, since the hot branch does not
                                // replace it, so the source is checked again at press time.
                                if (!isShowUserBooks()) {
                                    return false;
                                }

                                curSelectedBook = item;
                                L.d(curSelectedBook.toString());
                                BookShelfActionsDialogFragment actionsDialogFragment = new BookShelfActionsDialogFragment();
                                // These labels are what onActivityResult compares against to
                                // choose caching or deletion.
                                String[] actions = {getString(R.string.bookshelf_action_cache), getString(R.string.bookshelf_action_delete)};

                                Bundle mbundle = new Bundle();
                                mbundle.putString("BOOKSHELF_ACTIONS_ARGUMENT", item.BookName);
                                mbundle.putStringArray("BOOKSHELF_ACTIONS_ARGUMENT_ARRAY", actions);

                                actionsDialogFragment.setArguments(mbundle);
                                // The target fragment and request code route the dialog's choice
                                // back to onActivityResult.
                                actionsDialogFragment.setTargetFragment(BookShelfFragment.this, REQUEST_CODE_BOOKSHELF_ACTIONS);
                                actionsDialogFragment.show(getFragmentManager(), "BOOKSHELF_ACTIONS_RESQUSET");
                                return true;
                            }
                        })
                        .setText(R.id.bookshelf_cache_state_tv, item.cacheState);

                // State 1 means serializing; any other value hides the time and replaces the
                // newest chapter text with the finished label.
                if (1 == item.BookState) {
                    /** 正在连载 **/
                    helper.setVisible(R.id.bookshelf_item_time_txt, true)
                            .setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_doing);
                } else {
                    helper.setVisible(R.id.bookshelf_item_time_txt, false)
                            .setText(R.id.bookshelf_item_lasttitle_txt, getString(R.string.bookshelf_bookstate_finished))
                            .setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_finish);
                }

                // Applied after the state branch, so it overrides it: time shown again, class
                // image shown and the state image set to unfinished.
                if (item.BookIsEunuch) {
                    helper.setVisible(R.id.bookshelf_item_time_txt, true)
                            .setVisible(R.id.bookshelf_item_class_img, true)
                            .setImageResource(R.id.bookshelf_item_state_img, R.drawable.bookshelf_state_unfinished)
                            .setImageResource(R.id.bookshelf_item_class_img, ReflectLogic.GetBookClassResId(""));
                }
            }
        }

        /**
         * Removes at most the first row with the same BookId and returns right after, so the list
         * is never changed again while this loop iterates it.
         */
        public boolean removeRepeatedBook(ShowBookEntity book) {

            if (data != null) {
                for (ShowBookEntity repeated : data) {
                    if (repeated.BookId.equals(book.BookId)) {
                        L.d("repeated book:" + repeated.BookId);
                        remove(repeated);
                        return true;
                    }
                }
            }

            return false;
        }
    }



    /**
     * Creates the adapter on the first reply, clears it on page 1, then appends; a new book
     * replaces its duplicate and goes first, e.g. rows A, B, C with new B give B', A, C.
     */
    private void updateAdapter(List<ShowBookEntity> books, ShowBookEntity newBook) {

        if (mQuickAdapter == null) {
            mQuickAdapter = new MyAdapter(getActivity(), R.layout.item_bookshelf_book);
            books_ptrlv.setAdapter(mQuickAdapter);
        }

        if (mPage == 1) {
            mQuickAdapter.clear();
        }
        mQuickAdapter.addAll(books);

        // 新加入的书放到第一个位置，并去掉列表中重复的那本
        if (newBook != null) {
            boolean isRepeated = mQuickAdapter.removeRepeatedBook(newBook);
            L.d("removeRepeated:" + isRepeated);
            mQuickAdapter.addFirst(newBook);
        }
    }
}
