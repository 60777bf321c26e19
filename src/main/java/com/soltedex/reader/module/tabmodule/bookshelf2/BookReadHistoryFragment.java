/*
 * Shows the signed-in user's reading history as a paged list with pull-to-refresh, a swipe menu on
 * each row (details, collect, delete) and a keyword search that uses the activity's toolbar search
 * box. loadData fetches pages from the server into mDataList and passes that list to
 * ReadHistoryAdapter. Refresh, load-more and the login and logout events all share the page
 * counter, and a failed later page steps it back. Collect and delete call the server and then
 * remove the row locally. Tapping a row opens the reader at once when the book and its chapters
 * are stored locally; otherwise the detail and chapter list are fetched and stored first.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.UserLoginEvent;
import com.soltedex.reader.event.UserLogoutEvent;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.manager.BookUpdateTableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.tabmodule.bookdetail.response.BookDetailResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.adapter.ReadHistoryAdapter;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.UserBookShelfResponse;
import com.soltedex.reader.module.widget.MyDecoration;
import com.soltedex.reader.net.HttpClient;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 阅读历史
 */
public class BookReadHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Bound by ButterKnife in onCreateView and released by unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.fragment_readHistory_recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.fragment_readHistory_empty_layout)
    RelativeLayout mEmptyLayout;
    Unbinder unbinder;
    /**
     * Not bound by ButterKnife; both views are looked up in the activity in onActivityCreated.
     */
    EditText mSearchView;
    ImageView mClearBtn;


    /**
     * Inflated once and kept across view recreations, so onCreateView returns the same tree and
     * setUserVisibleHint treats a non-null layout as meaning the view exists.
     */
    private View layout;
    private ReadHistoryAdapter readHistoryAdapter;


    /**
     * 1-based page number of the current request. Refresh and logout reset it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Rows from every page loaded so far. The adapter is given this same list, and collect and
     * delete remove entries from it.
     */
    private List<BookShelfBookEntity> mDataList = new ArrayList<>();
    private MaterialDialog mDialog;

    /**
     * Rows from the latest search, or null when no search is shown; the clear button resets it to
     * null.
     */
    private List<BookShelfBookEntity> searchResultList;

    private Subscription mLogoutSubscription;
    private Subscription mLoginSubscription;
    private RecyclerView.ItemDecoration mDecoration;
    private RecyclerView.OnScrollListener mScrollListener;



    /**
     * Menu labels for details, collect and delete, paired by index with menuImage. Their order
     * fixes the menuPosition values 0, 1 and 2 that the menu click listener switches on.
     */
    private String[] menuString = {"详情", "收藏", "删除"};
    private int[] menuImage = {R.drawable.icon_bookshelf_bookdetail, R.drawable.icon_bookshelf_collect, R.drawable.icon_bookshelf_delete};
    private ArrayList<String> downloadList;
    private MainActivityNew mActivity = (MainActivityNew) getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls rebind and return the existing view instead of inflating a new one.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_readhistory, null);
        }
        // Kept for the currentFragmentIsBookShelf check in onResume.
        mActivity = (MainActivityNew)getActivity();
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //退出登录事件
        mLogoutSubscription = RxBus.getDefault().toObservable(UserLogoutEvent.class)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<UserLogoutEvent>() {
                    @Override
                    public void call(UserLogoutEvent userLogoutEvent) {
                        L.e("readHistory userLogout");
                        // Logout clears the rows, resets the page to 1 and clears the load-all
                        // flag, so the reload starts with no leftover rows.
                        mDataList.clear();
                        page = 1;
                        if(readHistoryAdapter != null){
                            readHistoryAdapter.setLoadAll(false);
                        }
                        loadData();
                    }
                });
        //登录事件
        mLoginSubscription = RxBus.getDefault().toObservable(UserLoginEvent.class)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<UserLoginEvent>() {
                    @Override
                    public void call(UserLoginEvent userLoginEvent) {
                        L.e("readHistory userLogin");
                        // Login reloads at the current page number without resetting it or
                        // clearing mDataList. If the page is above 1 and load-all is set, loadData
                        // returns without sending a request.
                        loadData();
                    }
                });

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.systemStatusBar_background_red_color);
        swipeLayout.setProgressViewOffset(true, -20, 100);
        // The old scroll listener is removed before the new one is added, so a second call on the
        // reused layout does not stack listeners. The decoration is handled the same way below.
        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh stays enabled only while the first attached child's top is at or
                // below the list top. For example, a child scrolled 30px off the top gives -30 and
                // disables it, and an empty list gives 0 and keeps it enabled.
                int top = (recyclerView == null
                        || recyclerView.getChildCount() == 0) ? 0 : recyclerView
                        .getChildAt(0).getTop();
                swipeLayout.setEnabled(top >= 0);
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);
        // An IndexOutOfBoundsException thrown while laying out children is printed and ignored
        // instead of ending the app. Horizontal scrolling is turned off.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        if (mDecoration != null) {
            mRecyclerView.removeItemDecoration(mDecoration);
        }
        mDecoration = new MyDecoration(getContext(), 1);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(false);
        // Each row gets the same three right-hand items in menuString order. Each item is 64dp
        // wide and as tall as the row, which is why menuPosition maps straight onto the cases
        // below.
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = (int) TDevice.dpToPixel(64);
                for (int i = 0; i < menuString.length; i++) {
                    int image = menuImage[i];
                    String text = menuString[i];
                    SwipeMenuItem menuItem = new SwipeMenuItem(getContext())
                            .setBackgroundColor(getResources().getColor(R.color.white_bg))
                            .setImage(image)
                            .setTextColor(Color.parseColor("#737373"))
                            .setTextSize(14)
                            .setText(text)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(menuItem);
                }
            }
        });
        mRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // adapterPosition indexes readHistoryAdapter.getData(), which holds either
                // mDataList or the search results. The action therefore applies to whichever list
                // is on screen.
                switch (menuPosition) {
                    case 0://详情
                        JumpLogic.JumpToBookDetail(getContext(), readHistoryAdapter.getData().get(adapterPosition).BookId, false);
                        break;
                    case 1://收藏
                        doCollectBook(readHistoryAdapter.getData().get(adapterPosition));
                        break;
                    case 2://删除
                        new MaterialDialog.Builder(getContext())
                                .content("是否从阅读历史中删除本书？")
                                .positiveText("删除")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The row is looked up only when the user confirms, using
                                        // the position captured when the menu was tapped.
                                        final BookShelfBookEntity mOriginaBook = readHistoryAdapter.getData().get(adapterPosition);
                                        doDeleteBook(mOriginaBook);
                                        dialog.dismiss();
                                    }
                                })
                                .negativeText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                        break;
                }
                // The menu closes after every choice, including delete, whose dialog is still open
                // at this point.
                closeable.smoothCloseRightMenu();
            }
        });

        // The adapter is given the recycler view and is attached only after the layout manager,
        // decoration and swipe menu are set.
        readHistoryAdapter = new ReadHistoryAdapter(getContext(),mRecyclerView);
        readHistoryAdapter.setLoadMoreDataListener(new ReadHistoryAdapter.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                L.e("readHistoryAdapter loadMore");
                // The page is raised before the request. If that page fails or returns an error
                // code, the handlers in loadData lower it again.
                page++;
                loadData();
                readHistoryAdapter.loadMoreData();
            }
        });
        readHistoryAdapter.setOnItemClickListener(new ReadHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A negative position is ignored, so getData().get is never called with it.
                if (position >= 0) {
                    jumpToReadBook(readHistoryAdapter.getData().get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(readHistoryAdapter);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search box and its clear button are found in the activity's toolbar rather than in
        // this fragment's layout. The shelf page shares them, so they are taken here only while
        // this page is the one shown (setUserVisibleHint hands the search over later).
        mSearchView = (EditText)getActivity().findViewById(R.id.toolbar_bookshelf_search_et);
        mClearBtn = (ImageView)getActivity().findViewById(R.id.toolbar_bookshelf_search_delete_iv);
        // The if statement covers only this setOnEditorActionListener call. The text watcher below
        // is added whether or not the page is visible.
        if (getUserVisibleHint()) mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String keyword = mSearchView.getText().toString();
                    // An empty keyword shows a toast instead of searching. Returning false lets
                    // the editor also run its default handling of the action.
                    if(!keyword.equals("")) {
                        searchBookReadHistory(keyword);
                    }else{
                        ToastUtil.showShortToast("请输入搜索关键字!");
                    }
                }
                return false;
            }
        });
        //监听文字变化
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown whenever the box holds text and hidden when it is
                // empty.
                if(s.toString().length() > 0){
                    mClearBtn.setVisibility(View.VISIBLE);
                }else{
                    mClearBtn.setVisibility(View.GONE);
                }
            }
        });
        //删除
        if (getUserVisibleHint()) mClearBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clearing the box drops the search results and shows mDataList again without a
                // new request.
                mSearchView.setText("");
                mClearBtn.setVisibility(View.GONE);
                //将待搜索列表清空
                if(searchResultList != null){
                    searchResultList.clear();
                }
                searchResultList = null;
                mSearchView.clearFocus();
                showBookReadHistory();
            }
        });

    }

    /**
     * Loads one page for the current user at the current page number. It returns early only when a
     * later page is asked for after the end was reached, so a page-1 reload from refresh or logout
     * always goes through.
     */
    private void loadData(){
        if(page > 1 && readHistoryAdapter.isLoadAll()){
            return;
        }
        HttpClient.getInstanceNew().getUserBookReadHistory(GlobalMethods.getUserId(getContext()),page)
                .compose(TransformUtils.<UserBookShelfResponse>ioSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<UserBookShelfResponse, UserBookShelfResponse>() {
                         @Override
                         public UserBookShelfResponse call(UserBookShelfResponse userBookShelfResponse) {
                             // If merging throws, the exception is printed and the response still
                             // reaches onNext unchanged.
                             try{
                                 if(userBookShelfResponse.isCodeOk() && userBookShelfResponse.getData() != null){
                                     // Page 1 replaces the accumulated list and later pages append
                                     // to it. This runs on the main thread.
                                     if(page == 1){
                                         mDataList.clear();
                                     }
                                     mDataList.addAll(userBookShelfResponse.getData());
                                     readHistoryAdapter.setData(mDataList);
                                 }
                             } catch (Exception e){
                                 e.printStackTrace();
                             }
                             return userBookShelfResponse;
                         }
                     }
                )
                .subscribe(new SimpleSubscriber<UserBookShelfResponse>() {
                    @Override
                    public void onNext(UserBookShelfResponse userBookShelfResponse) {
                        super.onNext(userBookShelfResponse);
                        // The refresh spinner and the adapter's loading state are reset for every
                        // response, whether its code is ok or not.
                        hiddenRefresh();
                        if(userBookShelfResponse.isCodeOk()){
                            if (userBookShelfResponse.getData() != null){
                                // Shows the swipe layout and binds the adapter to mDataList again.
                                showBookReadHistory();
                            }
                        }else{
                            // The end of paging is recognised only by this exact server message.
                            // Any other failure leaves the load-all flag unchanged, so scrolling
                            // can ask for the same page again.
                            if(userBookShelfResponse.msg.equals("没有更多了~")){
                                readHistoryAdapter.setLoadAll(true);
                            }
                            // Page 1 is never lowered, so a failed first load leaves page at 1.
                            // For example, page 3 failing leaves page at 2, and the next load-more
                            // raises it to 3 again.
                            if(page > 1) {
                                page--;
                            }
                        }
                        // The empty layout replaces the list whenever mDataList is empty after the
                        // response, whether page 1 returned no rows or failed with nothing loaded.
                        if(mDataList == null || mDataList.size() == 0){
                            setNoContent();
                        } else {
                            showHasContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hiddenRefresh();
                        // A transport error only resets the refresh state and page number. It
                        // leaves the visibility of the list and the empty layout as they were.
                        if(page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Binds the adapter to the full history and replaces any search results on screen. Used after
     * a page loads and when the search is cleared.
     */
    public void showBookReadHistory(){
        swipeLayout.setVisibility(View.VISIBLE);
        readHistoryAdapter.setData(mDataList);
    }

    //收藏书籍
    private void doCollectBook(final BookShelfBookEntity data){
        HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()),data.BookId,"0","1")
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if(baseResponse.isCodeOk()){
                            ToastUtil.showShortToast("收藏成功!");
                            // The index is taken before remove, so notifyItemRemoved gets the
                            // row's former position.
                            int position = mDataList.indexOf(data);
                            mDataList.remove(data);
                            readHistoryAdapter.setData(mDataList);
                            readHistoryAdapter.notifyItemRemoved(position);
                        }else{
                            ToastUtil.showShortToast(baseResponse.msg);
                        }
                    }
                });
    }

    //删除阅读历史
    private void doDeleteBook(final BookShelfBookEntity data){
        // Same flow as doCollectBook, but it deletes the book's history entry on the server before
        // removing the row locally.
        HttpClient.getInstanceNew().delBookReadHistory(GlobalMethods.getUserId(getContext()),data.BookId)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if(baseResponse.isCodeOk()){
                            ToastUtil.showShortToast("删除成功!");
                            int position = mDataList.indexOf(data);
                            mDataList.remove(data);
                            readHistoryAdapter.setData(mDataList);
                            readHistoryAdapter.notifyItemRemoved(position);
                        }else{
                            ToastUtil.showShortToast(baseResponse.msg);
                        }
                    }
                });
    }


    //搜索用户阅读历史
    private void searchBookReadHistory(String keyword){
        // The map step stores the results in searchResultList only when the code is ok. onNext
        // then shows them, or on an empty result leaves the current list on screen and shows a
        // toast.
        HttpClient.getInstanceNew().searchBookReadHistory(GlobalMethods.getUserId(getContext()),keyword)
                .compose(TransformUtils.<UserBookShelfResponse>ioSchedulers())
                .map(new Func1<UserBookShelfResponse, UserBookShelfResponse>() {
                         @Override
                         public UserBookShelfResponse call(UserBookShelfResponse userBookShelfResponse) {
                             if(userBookShelfResponse.isCodeOk()){
                                 // The result list is replaced only when the response has an ok
                                 // code.
                                 searchResultList = userBookShelfResponse.getData();
                             }
                             return userBookShelfResponse;
                         }
                     }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserBookShelfResponse>() {
                    @Override
                    public void onNext(UserBookShelfResponse userBookShelfResponse) {
                        super.onNext(userBookShelfResponse);

                        if(userBookShelfResponse.isCodeOk()){
                            if(searchResultList != null && searchResultList.size() > 0){
                                readHistoryAdapter.setData(searchResultList);
                                // The soft keyboard is hidden only when results are shown, so
                                // after an empty search it stays open for another keyword.
                                TDevice.hideSoftKeyboard(mSearchView);
                            }else{
                                ToastUtil.showShortToast("搜索不到您想找的书，换个关键字再试试吧！");
                            }
                        }else{
                            ToastUtil.showShortToast(userBookShelfResponse.msg);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("new ReadHistory onResume");
        // Refreshes and re-attaches the search only when this page is visible and the activity
        // reports the bookshelf as the current tab. Offline the refresh is skipped, but the search
        // listener is still attached. Any exception is printed and ignored.
        try {
            if (getUserVisibleHint() && mActivity.currentFragmentIsBookShelf) {
                if (TDevice.hasInternet()) {
                    onRefresh();
                }
                setSearchViewEditorActionListener();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e("new ReadHistory onStart");
    }

    @Override
    protected void OnRetryCalling() {

    }

    /**
     * This can be called before the view exists, so a refresh runs only once the layout is set.
     * Every hide detaches the search listener, so only the visible page reacts to the search key.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.e("ReadHistory Visible " + isVisibleToUser);
        if (isVisibleToUser && layout != null) {
            onRefresh();
            setSearchViewEditorActionListener();
        } else {
            removeSearchViewEditorAction();
        }
    }

    //阅读小说
    private void jumpToReadBook(final BookShelfBookEntity table){
        // A null entry does nothing.
        if(table == null) return;
        BookTable book = BookTableManager.getBook(table.BookId);
        // The reader opens directly only when the book row exists and at least one chapter is
        // stored. Otherwise a network connection is needed to fetch both, and without one the user
        // gets a toast and nothing opens.
        if (book == null || ChapterListTableManager.getChapterListSize(table.BookId) <= 0) {
            if(!TDevice.hasInternet()){
                ToastUtil.showShortToast("请检查您的网络设置！");
                return;
            }
            mDialog = new MaterialDialog.Builder(getContext())
                    .title(table.BookName)
                    .content("正在更新信息")
                    .progress(true, 0, false)
                    .autoDismiss(false)
                    .build();
            mDialog.show();
            // The book detail is fetched first. An error code or missing data throws in filter,
            // which ends the chain in onError and closes the dialog.
            rx.Observable.just(table.BookId).compose(TransformUtils.ioSchedulers())
                    .flatMap(new Func1<String, Observable<BookDetailResponse>>() {
                        @Override
                        public Observable<BookDetailResponse> call(String bookId) {
                            //获取书籍详情
                            return HttpClient.getInstanceNew()
                                    .getBookDetail(GlobalMethods.getUserId(getContext()), bookId, "1");
                        }
                    })
                    .filter(new Func1<BookDetailResponse, Boolean>() {
                        @Override
                        public Boolean call(BookDetailResponse bookDetailResponse) {
                            if (bookDetailResponse.isCodeOk() && bookDetailResponse.data != null) {
                                return true;
                            } else {
                                throw new IllegalStateException("book detail unavailable");
                            }
                        }
                    })
                    .flatMap(new Func1<BookDetailResponse, Observable<NewChapterListResponse>>() {
                        // The detail is saved locally before the chapter-list request, which
                        // passes the stored update time and the last stored chapter number for
                        // this book.
                        @Override
                        public Observable<NewChapterListResponse> call(BookDetailResponse bookDetailResponse) {
                            //插入或更新书本数据
                            BookTableManager.insertLongBook(table.BookId, bookDetailResponse.data.Info);
                            //更新章节列表
                            return HttpClient.getInstanceNew().getBookChapterList(table.BookId,
                                    BookUpdateTableManager.getBookServerChapterUpdateTime(table.BookId),
                                    ChapterListTableManager.getBookLastChapterNo(table.BookId), GlobalMethods.getUserId(getContext()));
                        }
                    })
                    .map(new Func1<NewChapterListResponse, NewChapterListResponse>() {
                        @Override
                        public NewChapterListResponse call(NewChapterListResponse chapterListResponse) {
                            // Chapters and the update time are stored only on an ok response.
                            // Otherwise the chain still reaches onNext, which finds zero chapters
                            // and shows the no-chapters toast.
                            if (chapterListResponse.isCodeOk() && chapterListResponse.getData() != null) {
                                BookUpdateTableManager.updateBook(table.BookId, chapterListResponse.getData().UpdateTime);
                                ChapterListTableManager.insertOrReplace(table.BookId, chapterListResponse.getData().ChapterList);
                            }
                            return chapterListResponse;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<NewChapterListResponse>() {
                        @Override
                        public void onNext(NewChapterListResponse chapterListList) {
                            super.onNext(chapterListList);
                            // The runnable runs about 100 ms later. If the dialog is still
                            // showing, it closes it and either reports that there are no chapters
                            // or opens the reader at the last read chapter and time.
                            swipeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                        if (ChapterListTableManager.getChapterListSize(table.BookId) == 0) {
                                            ToastUtil.showShortToast("此书暂未发布章节！");
                                        } else {
                                            JumpLogic.JumpToReadActivity(getContext(), table.BookId, table.lastReadId,
                                                    StringUtils.toLong(table.lastReadTime), false, true);
                                        }
                                    }
                                }
                            }, 100);
                            // Runs before the delayed runnable, so the dialog shows the completion
                            // text until it closes.
                            mDialog.setContent("更新完成！");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The dialog is closed only if it is still showing; nothing else is
                            // reported on failure.
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    });
        } else{
            // With the book and chapters stored locally, the reader opens without any request.
            JumpLogic.JumpToReadActivity(getContext(), table.BookId, table.lastReadId,
                    StringUtils.toLong(table.lastReadTime), false, true, true);

        }
    }

    /**
     * Handles the search key the same way as the listener in onActivityCreated. A TextView holds a
     * single editor action listener, so calling this again replaces the old one rather than adding
     * another.
     */
    private void setSearchViewEditorActionListener(){
        if(mSearchView != null){
            mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if(actionId == EditorInfo.IME_ACTION_SEARCH){
                        String keyword = mSearchView.getText().toString();
                        if(!keyword.equals("")) {
                            searchBookReadHistory(keyword);
                        }else{
                            ToastUtil.showShortToast("请输入搜索关键字!");
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Detaching the listener leaves the search key without effect for this page until it is shown
     * again.
     */
    private void removeSearchViewEditorAction(){
        if(mSearchView != null){
            mSearchView.setOnEditorActionListener(null);
        }
    }


    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static BookReadHistoryFragment newInstance() {
        Bundle args = new Bundle();
        BookReadHistoryFragment fragment = new BookReadHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unsubscribes from the bus events subscribed in onViewCreated, so a recreated view subscribes
     * once again without duplicates. The layout field is kept for reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLogoutSubscription != null) {
            mLogoutSubscription.unsubscribe();
        }
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Does nothing but stop the spinner while the adapter reports a load in progress. Otherwise it
     * resets to page 1, clears load-all and marks the adapter loading until hiddenRefresh clears
     * it.
     */
    @Override
    public void onRefresh() {
        try {
            if (readHistoryAdapter.isLoading()) {
                swipeLayout.setRefreshing(false);
            } else {
                page = 1;
                swipeLayout.setRefreshing(true);
                readHistoryAdapter.setLoading(true);
                readHistoryAdapter.setLoadAll(false);
                loadData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The spinner stops after a 1-second delay, while the adapter's loading flag is cleared at
     * once and its load-more footer is completed.
     */
    private void hiddenRefresh(){
        try{
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            },1000);
            if(readHistoryAdapter != null && readHistoryAdapter.isLoading()){
                readHistoryAdapter.setLoading(false);
                readHistoryAdapter.loadMoreDataComplete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the empty layout and shows the list.
     */
    private void showHasContent() {
        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the empty layout and hides the list.
     */
    private void setNoContent() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

}
