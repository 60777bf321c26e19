/*
 * Shows the bookshelf tab as one pull-to-refresh list in one of two modes: a signed-in user's own
 * books, or a hot recommended list with a footer that leads to the book store. refreshData picks
 * the mode from whether AccountHelper has a user and asks BookShelf_MyBooks_Logic or
 * BookShelf_Hot_Logic to load. Those logic objects answer through messageHandler, which turns
 * entities into BookItem rows, sets the title and clears the first-load flags. An empty my-books
 * result falls back to the hot list. A long press on one of the user's books opens an action
 * dialog whose reply returns through onActivityResult to cache or delete that book, and
 * DownloadManager callbacks update each row's cache label through the shared adapter.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.CommonAdapter;
import com.base.adapter.ViewHolderHelper;
import com.base.util.LogUtil;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.helper.BookCategoryUtil;
import com.soltedex.reader.common.helper.BookNavigator;
import com.soltedex.reader.common.util.AccountHelper;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.read2.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.read2.manager.BookCacheManager;
import com.soltedex.reader.module.read2.manager.DownloadManager;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Hot_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_TitleData_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfCallback;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_Hot_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_MyBooks_Logic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The state-layout calls (initStateLayout, showContentLayout, showFailedLayout) and the reloadData
 * override tie this fragment into BaseFragment's content, failed and reload handling.
 */
public class Fragment_Bookshelf extends BaseFragment {

    /*** user ****/
    public static boolean dataLoaded = false;

    /**
     * Created on the first cache action in cacheSelectedBook and reused for later ones.
     */
    private BookCacheManager cacheManager;/* 下载任务管理类 */

    /**
     * Inflated once and kept across view re-creations, so the list, adapter and footer survive
     * when the fragment's view is rebuilt.
     */
    private View rootView;
    private Context mContext;

    /**
     * Built in onCreateView with messageHandler, so every my-books load, refresh and delete
     * reports back through handleMessage.
     */
    private BookShelf_MyBooks_Logic myBooksLogic;

    /**
     * Id of the row that was last long-pressed; onActivityResult and cacheSelectedBook act on this
     * id, so a long press must set it before the dialog replies.
     */
    private String selectedBookId;
    private List<BookItem> books;

    /**
     * Source of the signed-in user (null means guest) and of the sync state that refreshData and
     * the pull-down check consult.
     */
    private AccountHelper networkHelper;
    /**********************
     * Tag
     *********************/

    private static final int MSG_SUC_HOT_BOOK_DATA = 1001;//request hot book data success
    /**
     * The logic objects post to messageHandler, which switches on these what-codes; a code without
     * a case falls to the default branch and is ignored.
     */
    private static final int MSG_SUC_MYBOOKS_DATA = 2001;//request my book data success
    private static final int MSG_SUC_DEL_MYBOOK = 2002;//delete my book data success
    private static final int MSG_WARNING_LOGIN_FAIL = 2008;
    private static final int MSG_ACTION_SYNC = 2009;

    private static final int MSG_SUC_NO_ADDED_HOT_BOOK_DATA = 2031;//request no added hot book data success

    /**
     * Posted locally when a pull-down comes within 15 seconds of the last accepted refresh.
     */
    private static final int MSG_WARNING_REFRESH_FREQUENCY = -1005;//warning refresh too much times
    private static final int MSG_NETWORK_ANORMAL_OR_NOTIMEOUT = -1001;//network error or timeout
    private static final int MSG_FAIL_WITH_MESSAGE = -1002;//failure with a message text

    /**********************
     * ConstantValue
     *********************/
    public static final String EMPTY_STRING = "";
    /**
     * Written into a my-books row's cache label while that book's cache progress is below its
     * total.
     */
    public static final String CACHING_STATE_TEXT = "缓存中";
    /**
     * Written into the row's cache label once the progress count reaches the total.
     */
    public static final String CACHED_STATE_TEXT = "缓存完毕";

    /**
     * Passed to the action dialog through setTargetFragment so that its reply is delivered to
     * onActivityResult here.
     */
    public static final int ACTIONS_REQUEST_CODE = 10001;

    /**
     * Taken from the hosting activity in onAttach; the hot-list footer uses it to open the book
     * store.
     */
    private BookShelfCallback activityCallback;

    /**********************
     * identifier
     *********************/
    @ViewInject(R.id.bookshelf_all_ll)
    private LinearLayout bookshelfAllLayout;

    /**********************
     * Flagrants
     *********************/
    private boolean isMyBooksMode = false;

    /**
     * Both stay true until a successful message clears them; onResume skips reloading while both
     * are true, and refreshData uses the my-books flag to decide whether to wait on the sync
     * state.
     */
    private boolean isFirstMyBooksLoad = true;// My Book
    private boolean isFirstHotLoad = true;// Book recommended

    /**
     * The wrapped ListView from getRefreshableView carries the adapter and the footer.
     */
    @ViewInject(R.id.pull_refresh_listview_withcontent)
    private PullToRefreshListView listView;
    /**
     * Created once by showBookList, then cleared and refilled on each later list, so row bindings
     * stay on a single adapter.
     */
    private CommonAdapter<BookItem> adapter;

    /**
     * True while a pull-down refresh is in flight; the failure cases use it to choose a toast over
     * the local-books fallback or the failed layout.
     */
    private boolean isUserRefresh = false;

    /**
     * Added to the list at most once; later hot loads make it visible again and my-books loads
     * hide it.
     */
    private LinearLayout footerView;
    @ViewInject(R.id.bookshelf_title_txt)
    private TextView titleText;

    /**
     * Set by a network-failure message; while it is true, a no-added hot result shows the network
     * toast instead of calling refreshData.
     */
    private boolean hasNetworkError = false;

    /**
     * Milliseconds of the last accepted pull-down; 0 means none yet, which bypasses the 15-second
     * throttle.
     */
    private long lastRefreshTime = 0;// last refresh time

    /**
     * One list row for either mode: hot rows fill id, name, cover, introduction and category,
     * while my-books rows fill id, name, cover and the reading-state fields; fields for the other
     * mode keep their defaults.
     */
    private class BookItem {

        public String bookId;
        public String bookName;
        public String bookCover;

        public String updateTime;
        public String bookCategory;
        public String bookIntroduction;

        /* 在我的书架中 */
        public boolean isReading;
        public boolean needShowNew;
        public String isEunuch;
        public String bookState;
        public String newestChapterName;
        public String unReadChapterNum;
        public String lastReadTime;

        /**
         * Starts empty so a row shows no cache label until a cache callback for its book arrives.
         */
        public String cacheStateText= EMPTY_STRING;

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call; later calls reuse it so loaded data is not
        // thrown away.
        if (rootView == null) {

            // Inflated with no parent so the same root can be attached to whichever container asks
            // for it later.
            rootView = inflater.inflate(R.layout.bookshelf_fragment, null);
            ViewUtils.inject(this, rootView);
            mContext = this.getActivity();
            myBooksLogic = new BookShelf_MyBooks_Logic(mContext, messageHandler);

            networkHelper = AccountHelper.getInstance(mContext);
            initStateLayout(bookshelfAllLayout);
            setupPullToRefresh();

            // A signed-in user sees local books first; a guest goes through refreshData, which
            // requests the hot list.
            if (networkHelper.getUser() != null) {
                myBooksLogic.loadLocalBooks();
            } else {
                refreshData();
            }

        } else {
            // A view can have only one parent, so the kept root is detached from its old container
            // before being returned; attaching it again while still parented would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so DownloadManager stops calling into this
        // fragment once it is destroyed.
        super.onActivityCreated(savedInstanceState);
        //注册监听班车捕获缓存的进度
        DownloadManager.getInstance(getActivity()).addCacheCallback(cacheCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any sync-state polling still running on the timer's thread.
        retryTimer.cancel();

        //注销注册监听班车捕获缓存的进度
        DownloadManager.getInstance(getActivity()).removeCacheCallback(cacheCallback);
    }

    /************************************************************************
     * Method: setupPullToRefresh<BR>
     * Description: initial PullToRefreshListView<BR>
     */
    @SuppressLint("InflateParams")
    private void setupPullToRefresh() {
        // Pulling is enabled only in my-books mode; showHotBooks and showMyBooks switch the mode
        // again when data arrives.
        if (isMyBooksMode) {// Show mybooks listview
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

                // Example: last accepted refresh at 100000 ms, a pull at 110000 ms gives 10000 <
                // 15000 and only warns; a pull at 116000 ms passes.
                if (lastRefreshTime != 0 && (System.currentTimeMillis() - lastRefreshTime < 15000)) {

                    messageHandler.sendEmptyMessage(MSG_WARNING_REFRESH_FREQUENCY);
                } else if ((networkHelper.getUser() != null || !isFirstHotLoad)
                        && (networkHelper.getUser() == null || !dataLoaded)
                        && (networkHelper.getUser() == null || dataLoaded || !isFirstMyBooksLoad
                        || networkHelper.getSyncState() == 2 || networkHelper.getSyncState() == -1)) {
                    // This branch runs for a guest only after the hot list has loaded once, and
                    // for a signed-in user only while dataLoaded is false and either a my-books
                    // load has finished or the sync state is 2 or -1; the time is stamped only
                    // here, so rejected pulls do not restart the throttle.
                    lastRefreshTime = System.currentTimeMillis();
                    isUserRefresh = true;
                    myBooksLogic.refreshMyBooks();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up never loads more rows: after 400 ms on the creating thread's looper it
                // ends the refresh animation and shows a no-more toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                        ToastUtil.show((Activity) mContext, "没有更多了~");

                    }
                }, 400);

            }
        });
    }

    /**
     * refreshData
     */
    private void refreshData() {
        // A guest always gets the hot list; the refreshing indicator is shown only before the
        // first hot load has finished.
        if (networkHelper.getUser() == null) {// not loged in,show no added books
            isMyBooksMode = false;
            if (isFirstHotLoad) {
                listView.setRefreshing(false);
            }
            new BookShelf_Hot_Logic(mContext, messageHandler).requestHotBooks();
        } else {// show mybooks

            isMyBooksMode = true;
            // dataLoaded is a public static flag shared by every instance; when it is set, the
            // list is reloaded with reloadMyBooks instead of loaded, and a successful my-books
            // message clears it again.
            if (dataLoaded) {
                listView.setRefreshing(false);
                myBooksLogic.reloadMyBooks();
            } else if (isFirstMyBooksLoad) {
                // Only the very first my-books load looks at the sync state; later loads go
                // straight to loadMyBooks.
                int networkState = networkHelper.getSyncState();
                // Books load at once only for sync states 2 or -1. Any other state polls through
                // retryTimer until the state leaves 1.
                if (networkState == 2 || networkState == -1) {
                    myBooksLogic.loadMyBooks();
                } else {
                    listView.setRefreshing(false);
                    try {
                        // wait until the sync state leaves 1, then load
                        retryTimer.cancel();
                        // A cancelled java.util.Timer refuses new tasks, so a fresh Timer is built
                        // each time, after cancelling the old one so this path keeps at most one
                        // poll running.
                        retryTimer = new Timer();
                        // First check after 10 ms, then every 200 ms; a sync state that stays 1
                        // for one second is checked about six times before the load starts.
                        retryTimer.schedule(newRetryTask(), 10, 200);
                    } catch (Exception e) {
                    }
                }

            } else {
                // After the first my-books load, a refresh without dataLoaded loads the list
                // directly.
                myBooksLogic.loadMyBooks();
            }
        }
    }

    /**
     * Replaced by refreshData whenever polling starts; cancelled by its own task once the sync
     * state leaves 1, and by onDestroy.
     */
    private Timer retryTimer = new Timer();

    /**
     * A TimerTask can be scheduled only once, so every poll needs a new instance.
     */
    private TimerTask newRetryTask() {
        return new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread, so loadMyBooks is called from that
                // thread; cancelling from inside run makes this the task's last execution.
                if (networkHelper.getSyncState() != 1) {
                    retryTimer.cancel();
                    myBooksLogic.loadMyBooks();
                }
            }
        };
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The first resume is skipped because onCreateView has already started a load; once
            // either first-load flag is cleared, every resume calls refreshData.
            if (isFirstHotLoad && isFirstMyBooksLoad) {
            } else {
                refreshData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement BookShelfCallback, or this cast throws
        // ClassCastException.
        activityCallback = (BookShelfCallback) activity;
    }

    /**
     * 显示booklist
     *
     * @param bookItemList
     */
    private void showBookList(List<BookItem> bookItemList) {

        // Built on the first call only; later calls clear the existing adapter and add the new
        // rows.
        if (adapter == null) {

            adapter = new CommonAdapter<BookItem>(getActivity(),
                    R.layout.bookshelf_withcontent_adapter) {

                // Row views are recycled between positions and modes, so each branch below sets
                // the visibility of every view the other branch touches.
                @Override
                protected void convert(ViewHolderHelper helper, final BookItem item) {

					/* Common Item */

                    helper.setText(R.id.bookshelf_item_title_txt, item.bookName)
                            .setImageUrl(R.id.bookshelf_item_convert_img, item.bookCover)
                            .setOnClickListener(R.id.bookshelf_withcontent_rl,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The mode is read when the row is tapped, not when it
                                            // was bound, so a tap follows the current mode.
                                            if (isMyBooksMode) {
                                                BookNavigator.openReader(mContext, item.bookId);
                                            } else {
                                                BookNavigator.openBookDetail(mContext,
                                                        item.bookId, false);
                                            }
                                        }
                                    });

					/* ==NoContent Item == */
                    if (!isMyBooksMode) {

                        // Hot rows hide time, update, reading and state icons, show the category
                        // icon, and put the introduction in the second line.
                        helper.setVisible(R.id.bookshelf_item_time_txt, false)
                                .setVisible(R.id.bookshelf_img_update_notice, false)
                                .setVisible(R.id.bookshelf_img_reading, false)
                                .setVisible(R.id.bookshelf_item_state_img, false)
                                .setVisible(R.id.bookshelf_item_class_img, true)
                                .setImageResource(R.id.bookshelf_item_class_img,
                                        BookCategoryUtil
                                                .getCategoryIcon(item.bookCategory))
                                .setText(R.id.bookshelf_item_lasttitle_txt,
                                        item.bookIntroduction);

					/* ==WithContent Item == */
                    } else {

                        // My-books rows show the update time and state icon and put the newest
                        // chapter name in the second line; the later state checks may override
                        // these.
                        helper.setVisible(R.id.bookshelf_item_time_txt, true)
                                .setVisible(R.id.bookshelf_item_state_img, true)
                                .setVisible(R.id.bookshelf_item_class_img, false)
                                .setText(R.id.bookshelf_item_time_txt,
                                        CommonHelper.formatTime(item.updateTime))
                                .setText(R.id.bookshelf_item_lasttitle_txt,
                                        item.newestChapterName)
                                .setVisible(R.id.bookshelf_img_update_notice,
                                        item.needShowNew)
                                .setVisible(R.id.bookshelf_img_reading, item.isReading)
                                .setOnLongClickListener(R.id.bookshelf_withcontent_rl,
                                        new View.OnLongClickListener() {

                                            @Override
                                            public boolean onLongClick(View v) {

                                                if (isMyBooksMode) {
                                                    // Kept in a field because the dialog's reply arrives
                                                    // later in onActivityResult, which has no other link
                                                    // to this row.
                                                    selectedBookId = item.bookId;
                                                    LogUtil.debug("longClickBook:"
                                                            + selectedBookId
                                                            + ";" + item.bookName);
                                                    Dialog_BookShelf_Actions dialog = new Dialog_BookShelf_Actions();
                                                    // The labels come from string resources, and
                                                    // onActivityResult compares the returned action with
                                                    // these same strings to decide between caching and
                                                    // deleting.
                                                    String[] actions = {getString(R.string.bookshelf_action_cache),
                                                            getString(R.string.bookshelf_action_delete)};
                                                    Bundle bundle = new Bundle();
                                                    // These argument keys, with the response key read in
                                                    // onActivityResult, form the contract with
                                                    // Dialog_BookShelf_Actions.
                                                    bundle.putString("BOOKSHELF_ACTIONS_ARGUMENT", item.bookName);
                                                    bundle.putStringArray("BOOKSHELF_ACTIONS_ARGUMENT_ARRAY", actions);
                                                    dialog.setArguments(bundle);
                                                    //获取父fragment设置请求码
                                                    dialog.setTargetFragment(Fragment_Bookshelf.this, ACTIONS_REQUEST_CODE);
                                                    dialog.show(getFragmentManager(),
                                                            "BOOKSHELF_ACTIONS_RESQUSET");
                                                    // Consuming the long press in my-books mode keeps
                                                    // the row's tap from also opening the reader.
                                                    return true;
                                                }

                                                // Outside my-books mode, returning false leaves the
                                                // long press unconsumed, so Android may also run the
                                                // row's click listener when the finger lifts.
                                                return false;
                                            }
                                        });

                        // Shows the label that the cache callback last wrote into this row, or
                        // nothing.
                        helper.setText(R.id.bookshelf_cache_state_tv, item.cacheStateText);

                        // Only "1" is treated as ongoing; any other value, null included, takes
                        // the finished branch, which hides the time and replaces the chapter line
                        // with the finished text.
                        if ("1".equals(item.bookState))// zai xu
                        {
                            helper.setVisible(R.id.bookshelf_item_time_txt,
                                    true)
                                    .setImageResource(R.id.bookshelf_item_state_img,
                                            R.drawable.bookshelf_state_doing);
                        } else// wan ben
                        {
                            helper.setVisible(R.id.bookshelf_item_time_txt,
                                    false)
                                    .setText(R.id.bookshelf_item_lasttitle_txt,
                                            getString(R.string.bookshelf_bookstate_finished))
                                    .setImageResource(R.id.bookshelf_item_state_img,
                                            R.drawable.bookshelf_state_finish);
                        }

                        // Checked after the state branch, so a "Y" row overrides the state icon,
                        // shows the time again and shows the category icon for EMPTY_STRING.
                        if ("Y".equals(item.isEunuch))// shi tai jian
                        {
                            helper.setVisible(
                                    R.id.bookshelf_item_time_txt, true)
                                    .setVisible(R.id.bookshelf_item_class_img,
                                            true)
                                    .setImageResource(R.id.bookshelf_item_state_img,
                                            R.drawable.bookshelf_state_unfinished)
                                    .setImageResource(R.id.bookshelf_item_class_img,
                                            BookCategoryUtil
                                                    .getCategoryIcon(EMPTY_STRING));

                        }
                    }

                }

            };
            // The adapter is set on the wrapper, which hands it to the inner ListView.
            listView.setAdapter(adapter);
        } else {
            // Clearing keeps the same adapter attached and drops the previous mode's rows before
            // the new ones are added.
            adapter.clear();
        }
        adapter.addAll(bookItemList);
    }

    /**
     * showHotBooks
     *
     * @param hotData
     */
    private void showHotBooks(List<BookShelf_Hot_Entity> hotData) {
        // A null or empty hot list changes nothing: mode, title, footer and rows keep their
        // earlier state.
        if (hotData != null && hotData.size() > 0) {
            isMyBooksMode = false;
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            titleText.setText("热门作品推荐");
            List<BookItem> myBookItemList = new ArrayList<BookItem>();

            for (int i = 0; i < hotData.size(); i++) {

                BookItem temp = new BookItem();

                temp.bookId = hotData.get(i).bookId;
                temp.bookName = hotData.get(i).bookName;
                temp.bookCover = hotData.get(i).bookCover;
                temp.bookIntroduction = hotData.get(i).bookintroduction;
                temp.bookCategory = hotData.get(i).BookCategory;

                myBookItemList.add(temp);
            }

            // Any exception while building or showing the footer is swallowed, so the book list
            // below is still shown.
            try {
                // add footer view
                if (footerView == null) {

                    // Inflated with no parent because the list attaches it as a footer.
                    footerView = (LinearLayout) LayoutInflater
                            .from(getActivity())
                            .inflate(
                                    R.layout.bookshelf_nocontent_fragment_footer,
                                    null);
                    ((LinearLayout) footerView
                            .findViewById(R.id.bookshelf_add_ll))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activityCallback.openBookStore();
                                }
                            });

                    // add footview

                    listView.getRefreshableView().addFooterView(footerView);

                    // Turns off the divider drawn before the footer view.
                    listView.getRefreshableView().setFooterDividersEnabled(
                            false);
                } else {
                    // A footer that was hidden by showMyBooks becomes visible again.
                    footerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }

            showBookList(myBookItemList);
        }

    }

    /**
     * showMyBooks
     *
     * @param bookData
     */
    private void showMyBooks(BookShelf_MyBooks_TitleData_Entity bookData) {
        // handle mybooks data(user had loged in and have data)
        if (bookData != null && bookData.bookNumber >= 1
                && bookData.mShowList != null) {
            // get listviewdata
            isMyBooksMode = true;
            // The list rebuilds only with at least one book and a non-null show list; otherwise
            // mode, title and rows stay as they were.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            // remove footer
            if (footerView != null) {
                // The footer stays attached and is only hidden, so showHotBooks can make it
                // visible without adding it twice.
                footerView.setVisibility(View.GONE);
            }
            // title show
            String titleShow = String
                    .format("书架共%1$s本书，加入不可能的世界%2$s天，共阅读%3$s万字.",
                            bookData.bookNumber, bookData.joinDays,
                            bookData.readWords);

            titleText.setText(titleShow);

            /** 改变字体的颜色 **/
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    titleText.getText().toString());

            // Three separate span objects are needed because one span instance can be attached to
            // only one range; all three use the same RGB color.
            ForegroundColorSpan y_g = new ForegroundColorSpan(Color.rgb(0x36,
                    0xc3, 0x56));
            ForegroundColorSpan b_r = new ForegroundColorSpan(Color.rgb(0x36,
                    0xc3, 0x56));
            ForegroundColorSpan r_b = new ForegroundColorSpan(Color.rgb(0x36,
                    0xc3, 0x56));

            // Example with 5 books, 30 days and 12: the first "共" is at index 2 and "本" at index
            // 4, so the span covers index 3, the digit 5; the day and word counts are bounded the
            // same way by "世界"…"天" and "阅读"…"万".
            builder.setSpan(y_g, titleShow.indexOf("共") + 1, titleShow
                    .indexOf("本"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The inclusive flag only matters for text inserted at the span's edges, and this
            // builder is not edited after the spans are set.
            builder.setSpan(b_r, titleShow.indexOf("世界") + 2, titleShow
                    .indexOf("天"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            builder.setSpan(r_b, titleShow.indexOf("阅读") + 2, titleShow
                    .indexOf("万"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Setting the builder replaces the plain title set just above with the colored
            // version.
            titleText.setText(builder);
            /** 改变字体的颜色 **/
            List<BookItem> myBookItemList = new ArrayList<BookItem>();

            // Each entity becomes a BookItem carrying the reading-state fields the my-books branch
            // of convert reads.
            for (int i = 0; i < bookData.mShowList.size(); i++) {

                BookItem temp = new BookItem();

                temp.bookId = bookData.mShowList.get(i).bookId;
                temp.bookName = bookData.mShowList.get(i).bookName;
                temp.bookCover = bookData.mShowList.get(i).bookCover;

                temp.bookState = bookData.mShowList.get(i).bookState;
                temp.needShowNew = bookData.mShowList.get(i)
                        .IsNeedShowNew();
                temp.isReading = bookData.mShowList.get(i).isReading;
                temp.newestChapterName = bookData.mShowList.get(i).NewestChapterName;
                temp.updateTime = bookData.mShowList.get(i).updateTime;
                temp.isEunuch = bookData.mShowList.get(i).bookIsEunuch;
                temp.unReadChapterNum = bookData.mShowList.get(i).unReadChapterNum;
                // String concatenation turns a null lastReadTime into the text "null".
                temp.lastReadTime = bookData.mShowList.get(i).lastReadTime
                        + "";

                myBookItemList.add(temp);
            }
            books = myBookItemList;
            showBookList(myBookItemList);
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message, warnings included, first dismisses the progress HUD and ends any
            // refresh animation.
            CommonHelper.dismissProgress(mContext);//关闭progressHUD
            if (listView != null) {
                listView.onRefreshComplete();
            }
            switch (msg.what) {

                case MSG_SUC_MYBOOKS_DATA:
                    BookShelf_MyBooks_TitleData_Entity bookData = (BookShelf_MyBooks_TitleData_Entity) msg.obj;
                    // handle empty books
                    if (bookData == null || bookData.bookNumber < 1
                            || bookData.mShowList == null
                            || bookData.mShowList.size() <= 0) {
                        // An empty or missing my-books result falls back to the hot list and
                        // leaves isFirstMyBooksLoad set.
                        new BookShelf_Hot_Logic(mContext, messageHandler).requestHotBooks();
                        break;
                    }

                    showMyBooks(bookData);
                    showContentLayout();
                    listView.onRefreshComplete();
                    isFirstMyBooksLoad = false;
                    // Clearing dataLoaded makes the next refreshData call loadMyBooks instead of
                    // reloadMyBooks.
                    dataLoaded = false;
                    isUserRefresh = false;
                    // request data finished
                    break;
                case MSG_SUC_NO_ADDED_HOT_BOOK_DATA:

                    List<BookShelf_Hot_Entity> hotData = (List<BookShelf_Hot_Entity>) msg.obj;
                    showHotBooks(hotData);
                    showContentLayout();
                    listView.onRefreshComplete();
                    // + 热门作品

                    if (isNetworkConnected(mContext) && !hasNetworkError) {// connected
                        // While connected and with no recorded network error, the hot list is
                        // shown and refreshData runs again, which for a signed-in user goes down
                        // the my-books branch.
                        refreshData();
                    } else {
                        ToastUtil.show((Activity) mContext,
                                "网络连接异常或超时，请稍后再试！");
                    }

                    break;
                case MSG_SUC_HOT_BOOK_DATA:
                    List<BookShelf_Hot_Entity> cannotSyncHotData = (List<BookShelf_Hot_Entity>) msg.obj;
                    showHotBooks(cannotSyncHotData);
                    showContentLayout();
                    listView.onRefreshComplete();
                    // Clearing isFirstHotLoad lets guest pull-downs pass the check in the refresh
                    // listener and lets onResume reload.
                    isFirstHotLoad = false;
                    isUserRefresh = false;
                    // + 热门作品

                    break;
                case MSG_NETWORK_ANORMAL_OR_NOTIMEOUT:// network error or timeout
                    // Recorded so that a later no-added hot result shows the network toast instead
                    // of refreshing.
                    hasNetworkError = true;
                    if (isUserRefresh) {
                        isUserRefresh = false;
                        ToastUtil.show((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                        break;
                    } else {
                        // A failure that did not come from a pull-down falls back to the books
                        // stored locally.
                        myBooksLogic.loadLocalBooks();
                    }

                    break;
                case MSG_FAIL_WITH_MESSAGE:
                    if (isUserRefresh) {
                        isUserRefresh = false;
                        // The message object must be non-null here; its text is shown as the
                        // toast.
                        ToastUtil.show((Activity) mContext, msg.obj.toString());
                    } else {
                        showFailedLayout();
                    }
                    break;
                case MSG_WARNING_REFRESH_FREQUENCY:// warning refresh frequency
                    ToastUtil.show((Activity) mContext, "刷新太快了~，休息一下吧！");
                    break;
                case MSG_ACTION_SYNC:
                    BookShelf_MyBooks_TitleData_Entity syncData = (BookShelf_MyBooks_TitleData_Entity) msg.obj;
                    if (syncData == null || syncData.bookNumber < 1
                            || syncData.mShowList == null
                            || syncData.mShowList.size() <= 0) {
                        // An empty sync result asks for the hot list through the sync-specific
                        // request; unlike the my-books case, no content layout is shown and no
                        // flag changes.
                        new BookShelf_Hot_Logic(mContext, messageHandler).requestHotBooksForSync();
                        break;
                    }

                    showMyBooks(syncData);
                    listView.onRefreshComplete();
                    // After showing synced books, a connected device reloads through refreshData.
                    if (isNetworkConnected(mContext)) {
                        refreshData();
                    }
                    break;
                case MSG_WARNING_LOGIN_FAIL:
                    // A failed login shows the hot list instead of the user's books.
                    new BookShelf_Hot_Logic(mContext, messageHandler).requestHotBooks();
                    break;
                case MSG_SUC_DEL_MYBOOK:
                    // Reloads the list without the deleted book before confirming with a toast.
                    refreshData();
                    ToastUtil.showRes((Activity) mContext, R.string.bookshelf_delete_mybooks);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; it is
     * used only through post, so notifyDataSetChanged runs on that looper's thread whatever thread
     * delivers the cache callback.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**文件缓存的状态回调**/
    private DownloadManager.CacheListener cacheCallback = new DownloadManager.CacheListener() {
        @Override
        public void onCacheStarted(CacheStateEntity e) {
            updateCacheState(e);
        }

        @Override
        public void onCacheProgress(CacheStateEntity e) {
            updateCacheState(e);
        }

        // Finds the row for the callback's book, rewrites its label and posts a redraw; it does
        // nothing outside my-books mode, with no rows, or with a null state.
        private void updateCacheState(CacheStateEntity state) {
            if (adapter != null && isMyBooksMode && !adapter.isEmpty() && state != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    BookItem item = (BookItem) adapter.getItem(i);
                    // Row ids are parsed with Integer.valueOf, so a row whose bookId is not a
                    // decimal integer throws NumberFormatException here.
                    if (item != null && state.bookId == Integer.valueOf(item.bookId)) {
                        // Example: 12 of 30 chapters cached gives the caching label; 30 of 30
                        // gives the cached label.
                        if (state.current.get() >= state.total) {
                            item.cacheStateText = CACHED_STATE_TEXT;
                        } else {
                            item.cacheStateText = CACHING_STATE_TEXT;
                        }
                        // The label changes at once, while the list redraw is posted to the
                        // handler's thread.
                        refreshHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.debug("updateState");
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Only the first matching row is updated.
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIONS_REQUEST_CODE:
                // A cancelled dialog leaves the book untouched; with RESULT_OK, data and its
                // response extra must both be non-null.
                if (resultCode == Activity.RESULT_OK) {

                    String action = data
                            .getStringExtra("BOOKSHELF_ACTIONS_RESPONSE");
                    LogUtil.debug("cacheBookId:" + selectedBookId);
                    // The action is matched against the same resource strings the dialog was
                    // given, so a reply text that matches neither does nothing.
                    if (action.equals(getString(R.string.bookshelf_action_cache))) {

                        cacheSelectedBook();
                    } else if (action.equals(getString(R.string.bookshelf_action_delete))) {

                        // The progress HUD stays up until the delete result reaches
                        // messageHandler, which dismisses it for any message.
                        CommonHelper.showProgress(mContext);
                        myBooksLogic.deleteBook(selectedBookId);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * cacheSelectedBook
     */
    public void cacheSelectedBook() {
        // Built once and kept for later cache requests.
        if (cacheManager == null) {
            cacheManager = new BookCacheManager(getActivity());
        }
        try {
            LogUtil.debug("cacheBookId:" + selectedBookId);
            // Caches the book chosen by the last long press; a database failure ends in a toast
            // instead of an exception.
            cacheManager.cacheBook(selectedBookId);
        } catch (DbException e) {
            e.printStackTrace();
            ToastUtil.show(getActivity(), "读取小说信息失败");
        }
    }

    /**
     * BaseFragment's reload request runs the same mode choice as every other refresh.
     */
    @Override
    protected void reloadData() {
        refreshData();
    }

    /**
     * 检测当的网络（WLAN、3G/2G）状态
     *
     * @param context Context
     * @return true 表示网络可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports CONNECTED; with no connectivity service or
        // no networks it returns false.
        boolean mState = false;
        ConnectivityManager connM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connM != null) {
            NetworkInfo[] info = connM.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        mState = true;
                        break;
                    }
                }
            }
        }
        return mState;
    }
}
