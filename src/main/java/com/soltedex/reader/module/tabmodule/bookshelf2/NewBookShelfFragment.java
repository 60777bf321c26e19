/*
 * Shows the user's bookshelf. Server shelf pages are stored in the local shelf table and the list
 * is redrawn from that table, while a response flagged as recommendations is cached and shown in a
 * separate list. Pull-to-refresh, becoming visible, onResume and a broadcast restart from page 1,
 * login and logout events also reload, and load-more raises page. Tapping a row opens the matching
 * reader or player, first fetching details and chapters when none are stored. The right swipe menu
 * offers detail, pin, download and delete, where a download fans out into chapter-range requests
 * counted down in downloadList.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.L;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.CacheUtil;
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
import com.soltedex.reader.module.db.manager.AudioBookChapterTableManager;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.manager.BookUpdateTableManager;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.manager.ComicChapterListTableManager;
import com.soltedex.reader.module.db.table.BookShelfTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.bean.AudioBookChapterListBean;
import com.soltedex.reader.module.rankinglist.bean.AudioBookDetailBean;
import com.soltedex.reader.module.rankinglist.bean.SplashAdBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogPromptOpenVIP;
import com.soltedex.reader.module.rankinglist.toutiaoutil.DislikeDialog;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TTAdManagerHolder;
import com.soltedex.reader.module.reader.bean.json.LongDownloadPriceResponse;
import com.soltedex.reader.module.reader.bean.json.LongMultiChapterResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.BookDetailResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookshelf2.adapter.BookShelfAdapter;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.UserBookShelfResponse;
import com.soltedex.reader.module.tabmodule.comic.response.ComicChapterListResponse;
import com.soltedex.reader.module.tabmodule.comic.response.ComicDetailResponse;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.widget.MyDecoration;
import com.soltedex.reader.module.widget.MyItemDecoration;
import com.soltedex.reader.net.HttpClient;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewBookShelfFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UnifiedBannerADListener {
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.fragment_bookShelf_recycler_recommend_book)
    RecyclerView mRecommendBook;
    @BindView(R.id.fragment_bookShelf_recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Visible while the shelf list is displayed. showBookShelf and showRecommendBook always set
     * this and mRecommendLayout to opposite states, so only one of the two lists shows at a time.
     */
    @BindView(R.id.rl_coll_book)
    RelativeLayout rlCollBook;
    @BindView(R.id.fragment_bookShelf_recommend_layout)
    LinearLayout mRecommendLayout;
    /**
     * Ad area. loadData and onResume make it visible for users whose VIP value is not 1.
     * onADClosed and the cancel button of the VIP prompt hide it.
     */
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.view_ad_close)
    View viewAdClose;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields must not be used.
     */
    Unbinder unbinder;

    /**
     * Inflated once and returned again on every later onCreateView, so the same view tree and its
     * RecyclerView outlive view recreation. setUserVisibleHint treats a non-null value as proof
     * that the views and adapter exist.
     */
    private View layout;
    /**
     * Page number of the shelf request, starting at 1. Load-more raises it, refreshes and logout
     * set it back to 1, and a failed later page lowers it again so the next load-more asks for the
     * same page.
     */
    private int page = 1;
    private BookShelfAdapter shelfBookAdapter;
    /**
     * Built lazily on the first showRecommendBook call and reused afterwards.
     */
    private QuickRecyclerAdapter<BookShelfBookEntity> mRecommendAdapter;
    /**
     * Holds null until onCreateView reassigns it, because a fragment has no host while it is being
     * constructed. Receiver registration, unregistration and the onResume check read it.
     */
    private MainActivityNew mActivity = (MainActivityNew) getActivity();
    /**
     * Registered on the activity in onViewCreated, then unregistered and set to null in
     * onDestroyView, so each view lifetime has at most one registration.
     */
    private RefreshBroadcastReceiver mBroadcastReceiver;
    /**
     * Both bus subscriptions are created in onViewCreated and unsubscribed in onDestroyView.
     */
    private Subscription mLogoutSubscription;
    private Subscription mLoginSubscription;
    /**
     * Kept so that a recreated view, which reuses the same RecyclerView through layout, removes
     * the previous listener before adding a new one instead of stacking duplicates.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * Kept for the same reason as mScrollListener: the old divider is removed before a new one is
     * added to the reused RecyclerView.
     */
    private RecyclerView.ItemDecoration mDivider;
    /**
     * mSearchView and mClearBtn sit in the activity's toolbar, not in this fragment's layout, and
     * are looked up in onActivityCreated.
     */
    EditText mSearchView;
    ImageView mClearBtn;
    /**
     * Parallel to menuImage: index i gives the label and icon of swipe menu item i, and that index
     * is the menuPosition the click listener switches on.
     */
    private String[] menuString = {"详情", "置顶", "下载", "删除"};
    private int[] menuImage = {R.drawable.icon_bookshelf_bookdetail,
            R.drawable.icon_bookshelf_top_btn,
            R.drawable.icon_bookshelf_download,
            R.drawable.icon_bookshelf_delete};
    /**
     * Written by the background map step of searchBookShelf and read in its main-thread onNext.
     * The clear button resets it to null.
     */
    private List<BookShelfTable> searchResultList;
    private boolean mHasShowDownloadActive = false;
    /**
     * One entry (the book id) per pending chapter request of the current download. onCompleted
     * removes entries while synchronized on the list, and an empty list means the download
     * finished.
     */
    private ArrayList<String> downloadList;
    @BindView(R.id.bannerContainer)
    FrameLayout bannerContainer;
    /**
     * The banner currently in bannerContainer. getBanner destroys it before creating a
     * replacement, and onDestroy destroys the last one.
     */
    UnifiedBannerView bv;
    /**
     * Set after the first successful load for a non-VIP user, so getSplashAd runs at most once per
     * fragment instance.
     */
    boolean isShowTTAd;
    /**
     * Progress dialog shared by the three jump methods. Each new jump replaces the reference, and
     * the delayed callbacks only act while the referenced dialog is still showing.
     */
    private MaterialDialog mDialog;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.e("BookShelf onCreateView ");
        // Inflation happens only the first time. Later calls return the same tree and rebind
        // ButterKnife to it.
        if (null == layout) {
            layout = inflater.inflate(R.layout.fragment_bookshelf_new, null);
        }
        mActivity = (MainActivityNew) getActivity();
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.e("BookShelf onViewCreated ");

        // On logout the local shelf table is emptied and paging is reset before showBooks runs, so
        // showBooks finds no rows and falls back to the cached recommendations. The server is
        // asked again only when a connection is present.
        mLogoutSubscription = RxBus.getDefault().toObservable(UserLogoutEvent.class).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<UserLogoutEvent>() {
            @Override
            public void call(UserLogoutEvent userLogoutEvent) {
                L.e("bookShelf userLogout");
                BookShelfTableManager.deleteAll();
                page = 1;
                if (shelfBookAdapter != null) {
                    shelfBookAdapter.setLoadAll(false);
                }
                if (TDevice.hasInternet()) {
                    showBooks();
                    loadData();
                } else {
                    showBooks();
                }
            }
        });
        // Login does not clear the table or reset page: it redraws from local data first and then
        // reloads from the server if online.
        mLoginSubscription = RxBus.getDefault().toObservable(UserLoginEvent.class).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<UserLoginEvent>() {
            @Override
            public void call(UserLoginEvent userLoginEvent) {
                L.e("bookShelf userLogin");
                if (TDevice.hasInternet()) {
                    showBooks();
                    loadData();
                } else {
                    showBooks();
                }
            }
        });

        //初始化刷新
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.systemStatusBar_background_red_color);
        // The spinner scales in and moves from -20 px to 100 px from the top.
        swipeLayout.setProgressViewOffset(true, -20, 100);

        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first attached child's top edge is not
                // above the list. For example, a top of -30 disables it, while a top of 0 or an
                // empty list (treated as 0) enables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

            }
        });
        // Exceptions thrown while laying out children are printed and dropped instead of
        // propagating, and horizontal scrolling is turned off so sideways drags go to the swipe
        // menu.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        if (mDivider != null) {
            mRecyclerView.removeItemDecoration(mDivider);
        }
        mDivider = new MyDecoration(getContext(), LinearLayoutManager.VERTICAL, (int) TDevice.dpToPixel(1f), getResources().getColor(R.color.grey_bg));
        mRecyclerView.addItemDecoration(mDivider);
        // Swipe-to-dismiss and long-press drag are off, so a sideways swipe only reveals the menu.
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(false);
        // Each row gets four 64 dp right-side items built from menuString and menuImage. For rows
        // of type TYPE_VIEW_TOP the second item switches to the cancel-pin icon and text.
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = (int) TDevice.dpToPixel(64f);
                for (int i = 0; i < menuString.length; i++) {
                    int img = menuImage[i];
                    String str = menuString[i];
                    if (i == 1 && viewType == BookShelfAdapter.TYPE_VIEW_TOP) {
                        img = R.drawable.icon_bookshelf_cancel_top;
                        str = "取消置顶";
                    }
                    SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getContext())
                            .setBackgroundColor(getResources().getColor(R.color.white_bg))
                            .setImage(img)
                            .setTextColor(Color.parseColor("#737373"))
                            .setTextSize(14)
                            .setText(str)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(swipeMenuItem);
                }
            }
        });
        mRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // An empty book type is treated as "1". Type "5" goes to the comic detail jump,
                // "4" to the audio book detail jump, and every other value to the book detail
                // jump.
                switch (menuPosition) {//0:详情 1:置顶 2:下载 3:删除
                    case 0:
                        BookShelfTable bookEn = shelfBookAdapter.getData().get(adapterPosition);
                        String bookType;
                        if (TextUtils.isEmpty(bookEn.getBookType())) {
                            bookType = "1";
                        } else {
                            bookType = bookEn.getBookType();
                        }
                        if (bookType.equals("5")) {
                            JumpLogic.JumpToComicDetail(getContext(), bookEn.getBookId(), false);//跳转详情
                        } else if (bookType.equals("4")) {
                            JumpLogic.JumpToAudioBookDetailActivity(getContext(), bookEn.getBookId());//跳转详情
                        } else {
                            JumpLogic.JumpToBookDetail(getContext(), shelfBookAdapter.getData().get(adapterPosition).getBookId(), false);//跳转详情
                        }

                        break;
                    case 1:
                        doBookTop(shelfBookAdapter.getData().get(adapterPosition));//置顶
                        break;
                    case 2:
                        doCacheChapter(shelfBookAdapter.getData().get(adapterPosition));//下载
                        break;
                    case 3:
                        // The delete is confirmed first. The positive button reads the row at
                        // adapterPosition again when pressed, then doCancelCollectBook removes it
                        // on the server and locally.
                        new MaterialDialog.Builder(getContext())
                                .content("删除操作同时会清空本地缓存的章节，是否确认？")
                                .positiveText("删除")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        doCancelCollectBook(shelfBookAdapter.getData().get(adapterPosition));//删除 取消收藏 移除书架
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
                // The menu closes after every choice, including right after the delete dialog
                // opens and before the user answers it.
                closeable.smoothCloseRightMenu();
            }
        });
        // The swipe listeners above read shelfBookAdapter only when clicked, so it can be created
        // after them.
        shelfBookAdapter = new BookShelfAdapter(getContext(), mRecyclerView);
        shelfBookAdapter.setLoadMoreDataListener(new BookShelfAdapter.LoadMoreDataListener() {

            @Override
            public void loadMore() {
                // page rises before loadData runs. If the adapter is already marked as fully
                // loaded, loadData returns at once without a request.
                page++;
                loadData();
                shelfBookAdapter.loadMoreData();
            }
        });

        shelfBookAdapter.setOnItemClickListener(new BookShelfAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // A negative position (no adapter position) is ignored. Any exception from the
                // lookup or the jump is printed instead of crashing.
                if (position >= 0) {
                    try {
                        BookShelfTable bookEn = shelfBookAdapter.getData().get(position);
                        String bookType;
                        if (TextUtils.isEmpty(bookEn.getBookType())) {
                            bookType = "1";
                        } else {
                            bookType = bookEn.getBookType();
                        }
                        if (bookType.equals("5")) {
                            jump2Comic(bookEn);//跳转漫画
                        } else if (bookType.equals("4")) {
                            jumpAudioBook(bookEn);//跳转有声
                        } else {
                            jumpToReadBook(bookEn);//跳转书籍
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(shelfBookAdapter);


        // Local rows or cached recommendations are shown immediately, and the server request
        // follows only when online.
        if (TDevice.hasInternet()) {
            showBooks();
            loadData();
        } else {
            showBooks();
        }

        mBroadcastReceiver = new RefreshBroadcastReceiver();
        // Registered on the activity rather than the fragment context, and unregistered in
        // onDestroyView.
        mActivity.registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.Refresh_Bookshelf_newIndex"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The IME search action runs searchBookShelf with the field text, or shows a toast when
        // the text is empty. Returning false leaves the default editor handling in place.
        mSearchView = (EditText) getActivity().findViewById(R.id.toolbar_bookshelf_search_et);
        mClearBtn = (ImageView) getActivity().findViewById(R.id.toolbar_bookshelf_search_delete_iv);
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord =  mSearchView.getText().toString();
                    if (!keyWord.equals("")) {
                        searchBookShelf(keyWord);
                    } else {
                        ToastUtil.showShortToast("请输入搜索关键字!");
                    }
                }
                return false;
            }
        });
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the field holds at least one character.
                if (editable.toString().length() > 0) {
                    mClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mClearBtn.setVisibility(View.GONE);
                }
            }
        });
        mClearBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clearing drops the search results and redraws the whole local shelf, ordered by
                // last update time.
                mSearchView.setText("");
                mClearBtn.setVisibility(View.GONE);
                mSearchView.clearFocus();
                searchResultList = null;
                showBookShelf(BookShelfTableManager.getAllBooksOderByLastUpdateTime());//显示所有的书架
            }
        });
    }

    private void loadData() {
        // Only pages after the first are blocked once the adapter is fully loaded, so a refresh
        // (page 1) always reaches the server.
        if (page > 1 && shelfBookAdapter.isLoadAll()) {
            return;
        }

        // The request and the map step run off the main thread, where the map writes to the
        // database. UI work happens in onNext on the main thread.
        HttpClient.getInstanceNew()
                .getUserBookShelf(GlobalMethods.getUserId(getContext()), page)
                .compose(TransformUtils.ioSchedulers())
                .map(new Func1<UserBookShelfResponse, UserBookShelfResponse>() {
                    @Override
                    public UserBookShelfResponse call(UserBookShelfResponse response) {
                        try {
                            if (response.isCodeOk() && response.getData() != null) {
                                //推荐书
                                if (response.getData().get(0).Recommend.equals("1")) {
                                    try {
                                        //推荐数据
                                        //书架为空 显示推荐书
                                        CacheUtil.Open().edit("RECOMMEND_BOOK").set(0, new Gson().toJson(response.getData()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    //书架
                                    if (page == 1) {
                                        BookShelfTableManager.deleteAll();
                                    }
                                    for (int i = 0; i < response.getData().size(); i++) {
                                        BookShelfTableManager.save2BookShelf(parseBookShelfData(response.getData().get(i)));
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserBookShelfResponse>() {
                    @Override
                    public void onNext(UserBookShelfResponse response) {
                        super.onNext(response);
                        hiddenRefresh();
                        if (response.isCodeOk()) {
                            if (response.getData() != null) {

                                // Any VIP value other than 1 shows the ad area, and the ad request
                                // is made only the first time.
                                if (GlobalMethods.getUserIsVip(getContext()) != 1) {
                                    llAd.setVisibility(View.VISIBLE);
                                    if (!isShowTTAd) {
                                        getSplashAd();
                                    }
                                    isShowTTAd = true;
                                } else {
                                    llAd.setVisibility(View.GONE);
                                }
                                if (response.getData().get(0).Recommend.equals("1")) {
                                    showRecommendBook(response.getData());
                                } else {
                                    // The list is re-read from the table, not from the response,
                                    // so all pages loaded so far appear together, ordered by last
                                    // update time.
                                    showBookShelf(BookShelfTableManager.getAllBooksOderByLastUpdateTime());
                                }

                            }
                        } else {
                            // The literal message marks the shelf as fully loaded, which stops
                            // further load-more requests. Any other failure moves page back by
                            // one, so the next load-more retries it. For example, page 3 failing
                            // leaves page at 2, and load-more asks for 3 again.
                            if (response.msg.equals("没有更多了~")) {
                                shelfBookAdapter.setLoadAll(true);
                            } else {
                                if (page > 1) {
                                    page--;
                                }
                                ToastUtil.showShortToast(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error ends the refresh the same way and also moves page back
                        // when it is above 1.
                        super.onError(e);
                        hiddenRefresh();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void getSplashAd() {
        // Without a logged-in user the token stays empty and the request is still sent.
        String usertoken="";
        if(AppSP.getInstance(getActivity()).getLoginUserEntity()!=null){
            usertoken= AppSP.getInstance(getActivity()).getLoginUserEntity().UserToken;
        }
        HttpClient.getInstanceNew2().getadinfo(203, usertoken)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SplashAdBean>() {
                    @Override
                    public void onNext(SplashAdBean liveBean) {
                        super.onNext(liveBean);
                        if (liveBean.isCodeOk()) {
                            bannerContainer.setVisibility(View.VISIBLE);
                            // Source 1 loads the UnifiedBannerView banner and source 2 the express
                            // banner. Any other source or a failed reply hides bannerContainer,
                            // while a request error leaves its visibility unchanged.
                            if (liveBean.getData().getSource() == 1) {
                                getBanner().loadAD();
                            } else if (liveBean.getData().getSource() == 2) {
                                showTTAd();
                            } else {
                                bannerContainer.setVisibility(View.GONE);
                            }
                        } else {
                            bannerContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void showBooks() {
        List<BookShelfTable> notOverflowBooks = BookShelfTableManager.getAllBooksOderByLastUpdateTime();
        // The local shelf is shown only for a logged-in user with at least one row. Otherwise the
        // adapter is emptied and the recommended list comes from the "RECOMMEND_BOOK" cache entry. If
        // that entry is empty, the recommended list keeps its previous content.
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null || notOverflowBooks == null || notOverflowBooks.size() <= 0) {
            try {
                //如果数据为空 显示推荐书
                if (shelfBookAdapter != null && shelfBookAdapter.getData() != null)
                    shelfBookAdapter.setData(null);
                // loadData stores entry 0 as a JSON array of BookShelfBookEntity, which Gson
                // parses back here. A parse failure is printed and leaves the recommended list as
                // it was.
                String sensWord = CacheUtil.Open().edit("RECOMMEND_BOOK").getString(0);
                if (!TextUtils.isEmpty(sensWord)) {
                    showRecommendBook(new Gson().fromJson(sensWord, new TypeToken<List<BookShelfBookEntity>>() {
                    }.getType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showBookShelf(notOverflowBooks);
        }
    }

    /**
     * Public entry point that switches to the shelf view and hands the rows to the adapter. The
     * clear button and loadData use it with rows read from the table.
     */
    public void showBookShelf(List<BookShelfTable> userBookShelfList) {
        rlCollBook.setVisibility(View.VISIBLE);
        mRecommendLayout.setVisibility(View.GONE);
        shelfBookAdapter.setData(userBookShelfList);
    }

    /**
     * The adapter, its decoration and its layout manager are attached only on the first call, so
     * repeated calls just swap the data without stacking decorations.
     */
    public void showRecommendBook(List<BookShelfBookEntity> books) {
        rlCollBook.setVisibility(View.GONE);
        mRecommendLayout.setVisibility(View.VISIBLE);
        if (mRecommendAdapter == null) {
            mRecommendAdapter = new QuickRecyclerAdapter<BookShelfBookEntity>(getContext(), R.layout.item_bookshelf_recommend_book, null) {
                @Override
                protected void convert(RecyclerViewHolder holder, BookShelfBookEntity book, int position) {
                    holder.setText(R.id.item_bookshelf_recommend_book_bookName, book.BookName);
                    holder.setText(R.id.item_bookshelf_recommend_book_bookDescribe, book.BookDescription);
                    // The class icon comes from ReflectLogic for the BookClass value, and the
                    // cover from Picasso with the default book image as placeholder and on error.
                    holder.setImageResource(R.id.item_bookshelf_recommend_book_class, ReflectLogic.GetBookClassResId(book.BookClass));
                    Picasso.with(getContext())
                            .load(book.BookCover)
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_bookshelf_recommend_book_bookCover));
                }
            };
            mRecommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Every recommended item opens the plain book detail screen, whatever its
                    // type.
                    JumpLogic.JumpToBookDetail(getActivity(), mRecommendAdapter.getDatas().get(position).BookId, false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mRecommendBook.addItemDecoration(new MyItemDecoration());
            mRecommendBook.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecommendBook.setAdapter(mRecommendAdapter);
        }
        mRecommendAdapter.setDataList(books);
    }

    private void doBookTop(BookShelfTable entity) {
        // The server is sent "0" when the row is currently pinned and "1" otherwise. Only on a
        // success code is the local pin state updated and the list re-read from the table. A
        // failure shows the server message and changes nothing locally.
        String bookType = TextUtils.isEmpty(entity.getBookType())?"1":entity.getBookType();
        HttpClient.getInstanceNew().doBookTop(GlobalMethods.getUserId(getContext()), entity.getBookId(), entity.getIsTopKeep() ? "0" : "1", bookType)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            BookShelfTableManager.updateTopStatus(entity.getBookId());
                            shelfBookAdapter.setData(BookShelfTableManager.getAllBooksOderByLastUpdateTime());
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }
                });
    }

    private void doCancelCollectBook(BookShelfTable entity) {
        // 缓存状态 0 表示正在下载，删除正在下载的书时将进度置为中止状态 2
        if (shelfBookAdapter.getCurrentCacheState() == 0 && shelfBookAdapter.getShowProgressBookId().equals(entity.getBookId())) {
            shelfBookAdapter.setProgressEnd(2);
        }

        // The row is deleted locally only after the server succeeds: its shelf row, chapter list
        // and stored chapter contents are removed, and the list is redrawn from the table. The
        // progress stop above happens before the request, whatever its result.
        String bookType = TextUtils.isEmpty(entity.getBookType())?"1":entity.getBookType();
        HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), entity.getBookId(), "1", bookType)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            ToastUtil.showShortToast("删除成功!");
                            BookShelfTableManager.delete(entity.getBookId());//删除数据库指定书架
                            ChapterListTableManager.deleteAll(entity.getBookId());
                            ChapterContentV2TableManager.deleteAll(entity.getBookId());
                            shelfBookAdapter.setData(BookShelfTableManager.getAllBooksOderByLastUpdateTime());
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }
                });
    }

    private BookShelfTable parseBookShelfData(BookShelfBookEntity oriData) {
        // Maps a server entity to a table row, with null as the first constructor argument. Times
        // go through StringUtils.toLong, and a Top value of "1" marks the row as pinned.
        // Integer.valueOf throws on a missing or non-numeric TotalChapters, and a null Top throws
        // too. Inside loadData's try this stops the loop, so only the rows saved before it remain.
        return new BookShelfTable(null, oriData.BookId, oriData.BookName, oriData.BookCover, oriData.BookClass,
                oriData.NewChapterName, StringUtils.toLong(oriData.LastUpdateTime), oriData.lastReadId,
                StringUtils.toLong(oriData.lastReadTime), oriData.lastReadChapter, oriData.Top.equals("1"), oriData.AuthorName, oriData.IsVip, Integer.valueOf(oriData.TotalChapters), oriData.BookType, oriData.VipType);
    }

    private void searchBookShelf(String key) {
        // Matches are saved into the shelf table and also collected in searchResultList. On
        // success the adapter shows only the matches, without switching the shelf or recommended
        // views. No matches leaves the current list and shows a toast.
        HttpClient.getInstanceNew().searchBookShelf(GlobalMethods.getUserId(getContext()), key)
                .compose(TransformUtils.ioSchedulers())
                .map(new Func1<UserBookShelfResponse, UserBookShelfResponse>() {
                    @Override
                    public UserBookShelfResponse call(UserBookShelfResponse response) {
                        searchResultList = null;
                        if (response.isCodeOk() && response.getData() != null) {
                            searchResultList = new ArrayList<>(response.getData().size());
                            for (int i = 0; i < response.getData().size(); i++) {
                                BookShelfTable data = parseBookShelfData(response.getData().get(i));
                                BookShelfTableManager.save2BookShelf(data);
                                searchResultList.add(data);
                            }
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserBookShelfResponse>() {
                    @Override
                    public void onNext(UserBookShelfResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            if (null != searchResultList && searchResultList.size() > 0) {
                                TDevice.hideSoftKeyboard(mSearchView);
                                shelfBookAdapter.setData(searchResultList);
                            } else {
                                ToastUtil.showShortToast("您的书架搜索不到您想找的书，换个关键字再试试吧！");
                            }
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("new bookshelf onResume");
        try {
            // Refreshing here needs the user-visible hint and the activity's own flag to agree
            // that the shelf tab is current. Exceptions, such as a null mActivity, are printed and
            // skipped.
            if (getUserVisibleHint() && mActivity.currentFragmentIsBookShelf) {
                if (TDevice.hasInternet()) {
                    onRefresh();
                }
                setSearchViewEditorActionListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A VIP user's banner container is hidden. Otherwise, and also when bannerContainer is
        // null, llAd is made visible.
        if (GlobalMethods.getUserIsVip(getContext()) == 1 && bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            llAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e("new bookshelf onStart");
    }

    private void jumpToReadBook(final BookShelfTable bookEntity) {
        if (bookEntity == null) {
            return;
        }
        // A book is opened directly only when both its book row and at least one local chapter
        // exist. Offline with both present, it opens at once from local data.
        final BookTable book = BookTableManager.getBook(bookEntity.getBookId());
        final long localChapterSize = ChapterListTableManager.getChapterListSize(bookEntity.getBookId());
        if (!TDevice.hasInternet()) {
            if (book == null || localChapterSize <= 0) {
                ToastUtil.showShortToast("离线阅读前需要联网更新章节信息");
            } else {
                JumpLogic.JumpToReadActivity(getContext(), bookEntity.getBookId(), bookEntity.getLastReadId(), bookEntity.getLastReadTime(), false, true, true);
                return;
            }
        }
        if (book != null && localChapterSize > 0) {
            JumpLogic.JumpToReadActivity(getContext(), bookEntity.getBookId(), bookEntity.getLastReadId(), bookEntity.getLastReadTime(), false, true, true);
        } else {
            // Indeterminate progress with autoDismiss off, so the dialog stays until the code
            // dismisses it.
            mDialog = new MaterialDialog.Builder(getContext())
                    .title(bookEntity.getBookName())
                    .content("正在更新信息")
                    .progress(true, 0, false)
                    .autoDismiss(false)
                    .build();
            mDialog.show();

            // The chain runs in order: book detail, then a filter that throws on a bad reply so
            // the chain goes to onError and the dialog closes, then storing the book info. Next
            // comes a chapter-list request built from the stored server update time and the last
            // local chapter number, and finally storing the update time and chapters before
            // returning to the main thread.
            Observable.just(bookEntity.getBookId())
                    .compose(TransformUtils.ioSchedulers())
                    .flatMap(new Func1<String, Observable<BookDetailResponse>>() {
                        @Override
                        public Observable<BookDetailResponse> call(String bookId) {
                            return HttpClient.getInstanceNew().getBookDetail(GlobalMethods.getUserId(getContext()), bookId, "1");
                        }
                    })
                    .filter(new Func1<BookDetailResponse, Boolean>() {
                        @Override
                        public Boolean call(BookDetailResponse response) {
                            if (response.isCodeOk() && response.data != null) {
                                return true;
                            }
                            throw new IllegalStateException();
                        }
                    })
                    .flatMap(new Func1<BookDetailResponse, Observable<NewChapterListResponse>>() {
                        @Override
                        public Observable<NewChapterListResponse> call(BookDetailResponse response) {
                            BookTableManager.insertLongBook(bookEntity.getBookId(), response.data.Info);
                            return HttpClient.getInstanceNew().getBookChapterList(
                                    bookEntity.getBookId(),
                                    BookUpdateTableManager.getBookServerChapterUpdateTime(bookEntity.getBookId()),
                                    ChapterListTableManager.getBookLastChapterNo(bookEntity.getBookId()),
                                    GlobalMethods.getUserId(getContext()));
                        }
                    })
                    .map(new Func1<NewChapterListResponse, NewChapterListResponse>() {
                        @Override
                        public NewChapterListResponse call(NewChapterListResponse chapterListResponse) {
                            if (chapterListResponse.isCodeOk() && chapterListResponse.getData() != null) {
                                BookUpdateTableManager.updateBook(bookEntity.getBookId(), chapterListResponse.getData().UpdateTime);
                                ChapterListTableManager.insertOrReplace(bookEntity.getBookId(), chapterListResponse.getData().ChapterList);
                            }
                            L.e("ChapterListTableManager.insertOrReplace OK");
                            return chapterListResponse;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<NewChapterListResponse>() {

                        @Override
                        public void onNext(NewChapterListResponse chapterListResponse) {
                            super.onNext(chapterListResponse);
                            // The content changes to the completion text first. After 100 ms, if
                            // the dialog is still showing, it is dismissed and the chapter count
                            // is read again. A count of 0 shows a toast; otherwise the reader
                            // opens.
                            swipeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();

                                        long localChapterSize = ChapterListTableManager.getChapterListSize(bookEntity.getBookId());
                                        if (localChapterSize == 0) {
                                            ToastUtil.showShortToast("此书暂未发布章节！");
                                        } else {
                                            JumpLogic.JumpToReadActivity(getContext(), bookEntity.getBookId(), bookEntity.getLastReadId(), bookEntity.getLastReadTime(), false, true);
                                        }
                                    }
                                }
                            }, 100);
                            mDialog.setContent("更新完成！");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    });
        }
    }

    private void jump2Comic(BookShelfTable bookEntity) {
        if (bookEntity == null) {
            return;
        }
        // The book row is looked up by getComicId, while the chapter count, the fetch and the
        // reader jump use getBookId.
        final BookTable book = BookTableManager.getBook(bookEntity.getComicId());
        final long localChapterSize = ComicChapterListTableManager.getChapterListSize(bookEntity.getBookId());
        if (!TDevice.hasInternet()) {
            if (book == null || localChapterSize <= 0) {
                ToastUtil.showShortToast("离线阅读前需要联网更新章节信息");
            } else {
                JumpLogic.JumpToCaricatureReadActivity(getContext(), bookEntity.getBookId(), bookEntity.getLastReadId());
                return;

            }
        }
        if (book != null && localChapterSize > 0) {
            JumpLogic.JumpToCaricatureReadActivity(getContext(), bookEntity.getBookId(), bookEntity.getLastReadId());
        } else {
            mDialog = new MaterialDialog.Builder(getContext())
                    .title(bookEntity.getBookName())
                    .content("正在更新信息")
                    .progress(true, 0, false)
                    .autoDismiss(false)
                    .build();
            mDialog.show();

            // Same pattern as jumpToReadBook, but with the comic detail, a full chapter list
            // request without update-time arguments, and the comic chapter table.
            Observable.just(bookEntity.getBookId())
                    .compose(TransformUtils.ioSchedulers())
                    .flatMap(new Func1<String, Observable<ComicDetailResponse>>() {
                        @Override
                        public Observable<ComicDetailResponse> call(String bookId) {
                            return HttpClient.getInstanceNew().getComicBookDetail(GlobalMethods.getUserId(getContext()), bookId);
                        }
                    })
                    .filter(new Func1<ComicDetailResponse, Boolean>() {
                        @Override
                        public Boolean call(ComicDetailResponse response) {
                            if (response.isCodeOk() && response.data != null) {
                                return true;
                            }
                            throw new IllegalStateException();
                        }
                    })
                    .flatMap(new Func1<ComicDetailResponse, Observable<ComicChapterListResponse>>() {
                        @Override
                        public Observable<ComicChapterListResponse> call(ComicDetailResponse response) {
                            BookTableManager.insertComicBook(bookEntity.getBookId(), response.data.Info);
                            return HttpClient.getInstanceNew().getComicChapterList(bookEntity.getBookId());
                        }
                    })
                    .map(new Func1<ComicChapterListResponse, ComicChapterListResponse>() {
                        @Override
                        public ComicChapterListResponse call(ComicChapterListResponse response) {
                            if (response.isCodeOk() && response.getData() != null) {
                                ComicChapterListTableManager.insert(bookEntity.getBookId(), response.getData().getChapters());
                            }
                            return response;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<ComicChapterListResponse>() {

                        @Override
                        public void onNext(ComicChapterListResponse chapterListResponse) {
                            super.onNext(chapterListResponse);
                            swipeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();

                                        long localChapterSize = ComicChapterListTableManager.getChapterListSize(bookEntity.getBookId());
                                        if (localChapterSize == 0) {
                                            ToastUtil.showShortToast("此漫画暂未发布章节！");
                                        } else {
                                            JumpLogic.JumpToCaricatureReadActivity(getContext(), bookEntity.getBookId(), bookEntity.getLastReadId());
                                        }
                                    }
                                }
                            }, 100);
                            mDialog.setContent("更新完成！");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    });
        }
    }

    private void jumpAudioBook(BookShelfTable bookEntity) {
        if (bookEntity == null) {
            return;
        }
        // The book row is looked up by getAudioBookId. Offline only shows a toast and does not
        // return, so the cached and fetch paths below run as when online.
        final BookTable book = BookTableManager.getBook(bookEntity.getAudioBookId());
        final long localChapterSize = AudioBookChapterTableManager.getChapterListSize(bookEntity.getBookId());
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络不可用");
        }
        if (book != null && localChapterSize > 0) {
            JumpLogic.JumpToAudioBookPlayActivity(getContext(), bookEntity.getBookId(), bookEntity.getBookName(), bookEntity.getLastReadId(), true);
        } else {
            mDialog = new MaterialDialog.Builder(getContext())
                    .title(bookEntity.getBookName())
                    .content("正在更新信息")
                    .progress(true, 0, false)
                    .autoDismiss(false)
                    .build();
            mDialog.show();

            // Same detail, store, chapter-list, store chain as jumpToReadBook, using the audio
            // book endpoints and tables and ending in the audio player.
            Observable.just(bookEntity.getBookId())
                    .compose(TransformUtils.ioSchedulers())
                    .flatMap(new Func1<String, Observable<AudioBookDetailBean>>() {
                        @Override
                        public Observable<AudioBookDetailBean> call(String bookId) {
                            return HttpClient.getInstanceNew().getAudioBookDetail(GlobalMethods.getUserId(getContext()), bookId);
                        }
                    })
                    .filter(new Func1<AudioBookDetailBean, Boolean>() {
                        @Override
                        public Boolean call(AudioBookDetailBean response) {
                            if (response.isCodeOk() && response.data != null) {
                                return true;
                            }
                            throw new IllegalStateException();
                        }
                    })
                    .flatMap(new Func1<AudioBookDetailBean, Observable<AudioBookChapterListBean>>() {
                        @Override
                        public Observable<AudioBookChapterListBean> call(AudioBookDetailBean response) {
                            BookTableManager.insertAudioBook(bookEntity.getBookId(), response.data.BookInfo);
                            return HttpClient.getInstanceNew().getAudioBookChapterList(bookEntity.getBookId());
                        }
                    })
                    .map(new Func1<AudioBookChapterListBean, AudioBookChapterListBean>() {
                        @Override
                        public AudioBookChapterListBean call(AudioBookChapterListBean response) {
                            if (response.isCodeOk() && response.getData() != null) {
                                AudioBookChapterTableManager.insert(bookEntity.getBookId(), response.getData().getChapterList());
                            }
                            return response;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<AudioBookChapterListBean>() {

                        @Override
                        public void onNext(AudioBookChapterListBean chapterListResponse) {
                            super.onNext(chapterListResponse);
                            swipeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();

                                        long localChapterSize = AudioBookChapterTableManager.getChapterListSize(bookEntity.getBookId());
                                        if (localChapterSize == 0) {
                                            ToastUtil.showShortToast("此有声小说暂未发布章节！");
                                        } else {
                                            JumpLogic.JumpToAudioBookPlayActivity(getContext(), bookEntity.getBookId(), bookEntity.getBookName(), bookEntity.getLastReadId(), true);
                                        }
                                    }
                                }
                            }, 100);
                            mDialog.setContent("更新完成！");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.e("BookShelf Visible " + isVisibleToUser);
        // The hint can arrive before onCreateView. The layout check keeps onRefresh from touching
        // an adapter and views that do not exist yet. When hidden, the toolbar's search action is
        // detached so it does not search this shelf while another tab is shown.
        if (isVisibleToUser && layout != null) {
            onRefresh();
            setSearchViewEditorActionListener();
        } else {
            removeSearchViewEditorAction();
        }

    }

    public static NewBookShelfFragment newInstance() {
        // The arguments bundle is empty; the fragment reads nothing from it.
        Bundle arguments = new Bundle();
        NewBookShelfFragment fragment = new NewBookShelfFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound, the bus subscriptions stopped and the receiver unregistered. layout
        // and shelfBookAdapter stay in fields and are reused by the next onCreateView.
        unbinder.unbind();
        if (mLogoutSubscription != null) {
            mLogoutSubscription.unsubscribe();
        }
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }
        if (mBroadcastReceiver != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void onRefresh() {
        // While a load is marked in progress, a second refresh only stops the spinner. Otherwise
        // page goes back to 1, the loading flag is set and the fully-loaded flag cleared before
        // loading. hiddenRefresh clears the loading flag when the response or error arrives.
        if (shelfBookAdapter.isLoading()) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
            return;
        }
        page = 1;
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
        shelfBookAdapter.setLoading(true);
        shelfBookAdapter.setLoadAll(false);
        loadData();
    }

    @OnClick(R.id.view_ad_close)
    public void onViewClicked() {
        // Tapping the ad close button offers VIP. Submitting opens the wallet with fromType 2 for
        // a logged-in user, or the login screen otherwise. Cancelling hides the ad area.
        DialogPromptOpenVIP dialogPromptOpenVIP = new DialogPromptOpenVIP(getActivity());
        dialogPromptOpenVIP.setOnSubmitListener(new DialogPromptOpenVIP.OnSubmitListener() {
            @Override
            public void onClick() {
                if (AppSP.getInstance(getActivity()).getLoginUserEntity() != null) {
                    Intent intent = new Intent(getActivity(), ReadWalletActivity.class);
                    intent.putExtra("fromType", 2);
                    startActivity(intent);
                } else {
                    startActivity(UserLoginActivity.class);
                }
            }
        }).setOnMyCancelListener(new DialogPromptOpenVIP.OnCancelListener() {
            @Override
            public void onClick() {
                if (llAd != null) {
                    llAd.setVisibility(View.GONE);
                }
            }
        }).show();
    }

    private void setSearchViewEditorActionListener() {
        if (mSearchView != null) {
            // Reattaches the same search handler that onActivityCreated installs, since
            // removeSearchViewEditorAction clears it whenever the fragment is hidden.
            mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String keyWord =  mSearchView.getText().toString();
                        if (!keyWord.equals("")) {
                            searchBookShelf(keyWord);
                        } else {
                            ToastUtil.showShortToast("请输入搜索关键字!");
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void removeSearchViewEditorAction() {
        if (mSearchView != null) {
            mSearchView.setOnEditorActionListener(null);
        }
    }

    private void doCacheChapter(final BookShelfTable bookEntity) {
        // An empty book type counts as "1". Types "5" and "4" are refused with a toast, and only
        // one download may run at a time. The price request opens the download dialog only on a
        // success code; failures are silent.
        String bookType;
        if (TextUtils.isEmpty(bookEntity.getBookType())) {
            bookType = "1";
        } else {
            bookType = bookEntity.getBookType();
        }
        if (bookType.equals("5")) {
            ToastUtil.showShortToast("漫画暂时不支持下载功能！");
            return;
        }
        if (bookType.equals("4")) {
            ToastUtil.showShortToast("有声小说暂时不支持下载功能！");
            return;
        }
        // 缓存状态 0 表示正在下载
        if (shelfBookAdapter.getCurrentCacheState() == 0) {
            ToastUtil.showShortToast("当前已经有书正在下载了");
            return;
        }
        HttpClient.getInstanceNew().getLongBookPrice(GlobalMethods.getUserId(getContext()), bookEntity.getBookId(), 1)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<LongDownloadPriceResponse>() {
                    @Override
                    public void onNext(final LongDownloadPriceResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            setDownloadDialog(bookEntity, response.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void setDownloadDialog(final BookShelfTable bookEntity, final LongDownloadPriceResponse.LongDownloadPriceEntity longDownloadPrice) {
        new MaterialDialog.Builder(getContext())
                .title(bookEntity.getBookName())
                .itemsColor(getResources().getColor(R.color.black_main_text_color))
                .items("下载全部免费和已付费章节", getString(R.string.download_chapter_price, "" + longDownloadPrice.AllPrice))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Option 0 downloads free and paid chapters, and option 1 everything at
                        // AllPrice. Option 1 with UserCoin below AllPrice opens recharge and
                        // downloads nothing. downloadSize, NumOne or NumTwo, is what the adapter's
                        // progress tracks.
                        int downloadSize = longDownloadPrice.NumOne;
                        if (position == 1) {
                            if (longDownloadPrice.UserCoin < longDownloadPrice.AllPrice) {
                                startActivityForResult(new Intent(getContext(), Activity_Wallet_Recharge.class), ConstantKeys.SYS_JUMP_TO_RECHARGE);
                                return;
                            } else {
                                downloadSize = longDownloadPrice.NumTwo;
                            }
                        }
                        // The number of chapter requests comes from Button1 or Button2, not from
                        // downloadSize. For example, Button1 = 3 with option 0 issues 3 requests
                        // of type "1".
                        int size = position == 0 ? longDownloadPrice.Button1 : longDownloadPrice.Button2;
                        L.e("totalChapterNo=" + size);
                        // Filled before the range starts, so the count-down in onCompleted cannot
                        // reach zero early.
                        downloadList = new ArrayList<>(Collections.nCopies(size, bookEntity.getBookId()));
                        // range(1, size) emits 1..size, and buffer groups whatever arrived within
                        // each 100 ms window. Every number n becomes one request for chapters 1..n
                        // with type "1" for option 0 or "3" for option 1. For example, size 3
                        // sends requests ending at 1, 2 and 3. downloadList holds one entry per
                        // request before the first one starts.
                        Observable.range(1, size).buffer(100, TimeUnit.MILLISECONDS).compose(TransformUtils.ioSchedulers()).subscribe(new SimpleSubscriber<List<Integer>>() {
                            @Override
                            public void onNext(List<Integer> list) {
                                super.onNext(list);
                                for (int i = 0; i < list.size(); i++) {
                                    startDownLoad(GlobalMethods.getUserId(getContext())
                                            , bookEntity.getBookId(), String.valueOf(1), String.valueOf(list.get(i)), String.valueOf(position == 0 ? 1 : 3));
                                }
                            }
                        });
                        dialog.dismiss();
                        // The adapter is told which book shows progress and how large the download
                        // is, then redrawn so that row displays it.
                        shelfBookAdapter.setShowProgressBookId(bookEntity.getBookId());
                        shelfBookAdapter.setDownloadSize(downloadSize);
                        shelfBookAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    private void startDownLoad(String userId, final String bookId, String firstChapterNo, String lastChapterNo, String type) {
        // Requests chapters firstChapterNo through lastChapterNo of one type. onNext stores the
        // chapters, onCompleted counts this request off downloadList, and onError stops the
        // progress.
        HttpClient.getInstanceNew().getMultiChapter(userId, bookId, firstChapterNo, type, lastChapterNo)
                .compose(TransformUtils.ioSchedulers())
                .subscribe(new Subscriber<LongMultiChapterResponse>() {
                    @Override
                    public void onCompleted() {
                        // One entry is removed per finished request, but only when the head entry is
                        // this book. Reaching zero marks the download complete.
                        final boolean finished;
                        synchronized (downloadList) {
                            if (downloadList.size() > 0 && downloadList.get(0).equals(bookId)) {
                                downloadList.remove(0);
                            }
                            finished = downloadList.size() == 0;
                        }
                        if (finished) {
                            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                @Override
                                public void call() {
                                    if (shelfBookAdapter != null) {
                                        // 缓存状态 3 表示下载完成
                                        shelfBookAdapter.currentCacheState = 3;
                                        ToastUtil.showShortToast("下载完成");
                                        shelfBookAdapter.setProgressEnd(3);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs for each failing request, so several failures each set state 2,
                        // stop the progress and show a toast.
                        if (shelfBookAdapter != null) {
                            // 缓存状态 2 表示下载中止
                            shelfBookAdapter.currentCacheState = 2;
                            shelfBookAdapter.setProgressEnd(2);
                            ToastUtil.showShortToast("下载失败");
                        }
                    }

                    @Override
                    public void onNext(LongMultiChapterResponse response) {
                        if (response.isCodeOk() && response.data != null) {
                            //下载章节到本地
                            saveChapter(bookId, response.data);
                        } else {
                            // A reply without chapters (an error code) fails the download: the
                            // throw reaches onError and the later onCompleted is dropped.
                            throw new IllegalStateException("No chapter data in response");
                        }
                    }
                });
    }

    private void saveChapter(String bookId, List<LongMultiChapterResponse.ChapterContent> contents) {
        Gson gson = new Gson();
        for (int i = 0; i < contents.size(); i++) {
            LongMultiChapterResponse.ChapterContent contentEntity = contents.get(i);
            // SectionIds is split on commas and stored as a JSON array: "a,b,c" becomes
            // ["a","b","c"], and an empty string becomes []. Contents is stored as JSON too, and
            // every saved chapter starts with an uploaded flag of "0".
            List list = Arrays.asList(TextUtils.split(contentEntity.SectionIds, ","));
            ChapterContentV2Table data = new ChapterContentV2Table();
            data.setBookId(bookId);
            data.setChapterId(contentEntity.ContentId);
            data.setUpdateTime(contentEntity.LastModifyTime);
            data.setContent(gson.toJson(contentEntity.Contents));
            data.setParagraphIds(gson.toJson(list));
            data.setIsUploaded("0");
            ChapterContentV2TableManager.saveSingleChapterContent(data);
        }
    }

    private void hiddenRefresh() {
        try {
            if (swipeLayout != null) {
                // The spinner stops one second later. The loading flag is cleared and load-more
                // completion is signalled immediately, so a new refresh is accepted at once.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
            if (shelfBookAdapter != null && shelfBookAdapter.isLoading()) {
                shelfBookAdapter.setLoading(false);
                shelfBookAdapter.loadMoreDataComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, then the same steps as onRefresh run: a load already in
            // progress only stops the spinner, otherwise loading restarts from page 1.
            if (intent.getAction().equals("com.soltedex.reader.module.tabmodule.Refresh_Bookshelf_newIndex")) {
                if (shelfBookAdapter.isLoading()) {
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    return;
                }
                page = 1;
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(true);
                }
                shelfBookAdapter.setLoading(true);
                shelfBookAdapter.setLoadAll(false);
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bv != null) {
            bv.destroy();
        }
    }

    private UnifiedBannerView getBanner() {
        // The previous banner is removed from the container and destroyed before a new one is
        // created with this fragment as its listener, so the container holds at most one banner.
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        Map<String, String> uaMap = new HashMap<String, String>();
        uaMap.put("tag_b1", "value_b1");
        uaMap.put("tag_b2", "value_b2");
        bv = new UnifiedBannerView(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, uaMap);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width is the full screen width and height is width / 6.4, rounded. For example, 1080 px
        // wide gives Math.round(168.75) = 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {
        // Closing the banner hides the whole ad area. The other banner callbacks do nothing.
        if (llAd != null) {
            llAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    private void showTTAd() {
        // Creates the express-ad loader, asks for permissions if the holder requires them, then
        // loads the banner for this code id.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
        loadExpressAd("YOUR_TT_CODE_ID");
    }

    private void loadExpressAd(String mCodeId) {
        // The container is emptied before the request. An error empties it again, so a failed load
        // shows nothing.
        bannerContainer.removeAllViews();

        // Asks for one ad, as wide in dp as the screen, with 0 for height, and with a 640 x 320
        // image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(TDevice.pixelsToDp(TDevice.getScreenWidth()), 0)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container empty. Otherwise the first ad gets a
                // 30-second slide interval and its listeners before rendering, so the
                // render-success callback is in place when rendering ends.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);

                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();//调用render开始渲染广告
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces anything left in the container.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad);
        // 仅下载类广告（交互类型 4）需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only sets the flag on the first active download report; nothing else reads it
                // here.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 使用自定义的 DislikeDialog 展示不喜欢原因
     */
    private void bindDislike(TTNativeExpressAd ad) {
        // Ads without filter words get no dislike dialog. Choosing a reason empties the container
        // and so removes the ad.
        List<FilterWord> words = ad.getFilterWords();
        if (words == null || words.isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                //用户选择不喜欢原因后，移除广告展示
                bannerContainer.removeAllViews();
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }

}
