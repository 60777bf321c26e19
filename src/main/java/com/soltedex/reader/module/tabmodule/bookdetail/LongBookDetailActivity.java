/*
 * Shows the detail page of a long-form book. onCreate reads the book id, and getNetData then
 * requests three things in parallel: the book detail, the chapter list and an image ad. The detail
 * and chapters are cached in local tables on the IO thread. A successful detail is kept in
 * mBookData, and after a 500 ms delay updateUI fills the header, the description, the buttons and
 * every list section from it; a failed detail shows a retry panel that repeats the whole load.
 * Later changes arrive through more requests, an RxBus ticket event stream, and messages posted to
 * mHandler.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.commit451.nativestackblur.NativeStackBlur;
import com.google.gson.JsonObject;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.BookDetailTicketChangeEvent;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookReadTableManager;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.manager.BookUpdateTableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.rankinglist.BookRankingActivity;
import com.soltedex.reader.module.rankinglist.CopyrightActivity;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.bean.BookRankingBena;
import com.soltedex.reader.module.rankinglist.bean.BookRewardlistBean;
import com.soltedex.reader.module.rankinglist.bean.SplashAdBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogPromptOpenVIP;
import com.soltedex.reader.module.rankinglist.fragment.RewardLongDialogFragment;
import com.soltedex.reader.module.rankinglist.toutiaoutil.DislikeDialog;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TTAdManagerHolder;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TToast;
import com.soltedex.reader.module.rankinglist.util.AnimationHelper;
import com.soltedex.reader.module.rankinglist.util.ScreenUtils;
import com.soltedex.reader.module.rankinglist.view.MyLoaderTextView;
import com.soltedex.reader.module.tabmodule.bookdetail.response.BookDetailResponse;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.widget.AppBarStateChangeListener;
import com.soltedex.reader.module.widget.RecycleViewDivider;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description: 长篇小说详情页
 */

public class LongBookDetailActivity extends KanaBaseActivity implements UnifiedBannerADListener {
    /**
     * Star images for a book review. The index is Integer.parseInt of the review's StarNum string,
     * so only the values 0 to 5 map to an entry.
     */
    private static final int[] starLevelIds = new int[]{R.drawable.img_star_level_0, R.drawable.img_star_level_1,
            R.drawable.img_star_level_2, R.drawable.img_star_level_3,
            R.drawable.img_star_level_4, R.drawable.img_star_level_5};
    @BindView(R.id.toolbar_left_back_iv)
    ImageView mLeftBackIv;
    /**
     * Header area whose background setBookCoverBg replaces with a blurred copy of the cover, or
     * clears when the cover download fails.
     */
    @BindView(R.id.activity_bookDetail_top_layout)
    View TopLayout;
    @BindView(R.id.activity_bookDetail_collapsing_appbarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.activity_bookDetail_collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.activity_bookDetail_collapsing_toolbar)
    StatusBarToolbar mCollapsingToolbar;
    /* Base Info */
    @BindView(R.id.activity_bookDetail_bookName)
    MyLoaderTextView mBookName;
    @BindView(R.id.activity_bookDetail_bookAuthor)
    MyLoaderTextView mBookAuthor;
    @BindView(R.id.activity_bookDetail_bookClass)
    MyLoaderTextView mBookClass;
    @BindView(R.id.activity_bookDetail_bookCover)
    ImageView mBookCover;
    /**
     * Shows the total page views; updateUI abbreviates counts above 10000 into units of ten
     * thousand.
     */
    @BindView(R.id.activity_bookDetail_count_read)
    MyLoaderTextView mCountRead;
    /**
     * updateUI gives this view a favourite count and hides it at once; nothing in this class makes
     * it visible again.
     */
    @BindView(R.id.activity_bookDetail_count_collect)
    MyLoaderTextView mCountCollect;
    /**
     * Visible only when the detail reports IsSubscribe "1". cancelBookSub hides it again once the
     * server answers with code 1.
     */
    @BindView(R.id.activity_bookDetail_cancel_Subscribe)
    TextView mCancelSubscribeBtn;
    @BindView(R.id.view_copyright)
    View viewCopyright;
    @BindView(R.id.activity_bookdetail_copyright_Layout)
    LinearLayout activityBookdetailCopyrightLayout;
    /* 标签信息 */
    @BindView(R.id.activity_bookdetail_bookTagTitle_Layout)
    LinearLayout mBookTagTitleLayout;
    @BindView(R.id.activity_bookdetail_bookTag_list_noDataLayout)
    LinearLayout mBookTagListNoDataLayout;
    @BindView(R.id.ll_tag_loading)
    LinearLayout llTagLoading;
    /**
     * Tag cloud built in setBookTagContent from mBookData.MyTags. It is hidden and replaced by the
     * no-data layout when the book has no tags.
     */
    @BindView(R.id.activity_bookdetail_bookTag_list2)
    TagFlowLayout mBookTagList2;
    /* 简介信息 */
    @BindView(R.id.activity_bookdetail_book_desc_tv)
    TextView mBookDescTv;
    @BindView(R.id.activity_bookdetail_bookdes_more_iv)
    ImageView mBookdesMoreIv;
    @BindView(R.id.ll_desc_loading)
    LinearLayout llDescLoading;
    @BindView(R.id.activity_bookDetail_type)
    MyLoaderTextView activityBookDetailType;
    /* 书籍目录信息 */
    @BindView(R.id.activity_bookdetail_booList_text)
    TextView mBooListText;
    /* 漫画 */
    @BindView(R.id.activity_bookdetail_Comics_Layout)
    LinearLayout activityBookdetailComicsLayout;
    /**
     * Lists related items of other types (comics, audio) from SameBookList. It uses a layout
     * manager that refuses vertical scrolling, so the outer scroll view does the scrolling.
     */
    @BindView(R.id.activity_bookdetail_comicsList)
    RecyclerView activityBookdetailComicsList;
    /* 底部View */
    @BindView(R.id.activity_bookdetail_book_bottomViewLayout)
    View bottomViewLayout;
    /* 底部View -> Button */
    @BindView(R.id.bookdetail_read_ll)
    LinearLayout bookdetailReadLl;
    @BindView(R.id.bookdetail_read_txt_ll)
    LinearLayout bookDetailReadTextLl;
    /**
     * Add/remove bookshelf button. SetCollected and SetNoCollect each replace its click listener
     * along with its label, so the action matches the text those two methods set.
     */
    @BindView(R.id.bookdetail_add_ll)
    LinearLayout bookdetailAddLl;
    @BindView(R.id.bookdetail_add_txt)
    TextView bookdetailAddTxt;
    /**
     * Read button label. It is written by the chapter-list callback, by updateUI's read-progress
     * check, and by SetCollected and SetNoCollect; whichever of these runs last decides the text
     * on screen.
     */
    @BindView(R.id.bookdetail_read_txt)
    TextView bookdetailReadTxt;
    @BindView(R.id.common_toolbar_more_iv)
    ImageView mToolbarShareBtn;
    @BindView(R.id.activity_bookDetail_top_bookInfo_layout)
    LinearLayout mTopBookInfoLayout;
    @BindView(R.id.toolbar_title_center_tv)
    TextView mTitleCenterTv;
    /* Fans List*/
    @BindView(R.id.activity_bookdetail_fans_Layout)
    LinearLayout mFansLayout;
    @BindView(R.id.activity_bookdetail_fans_list)
    RecyclerView mFansList;
    /* 等待页面*/
    @BindView(R.id.NonetworkTextInfo)
    TextView NonetworkTextInfo;
    @BindView(R.id.TryAgain)
    Button TryAgain;
    /**
     * Used as the anchor view for both popup windows, which are shown centred over it.
     */
    @BindView(R.id.activity_bookdetail_content_NestedScrollView)
    NestedScrollView mContentNestedScrollView;
    /**
     * Ad area. It becomes visible only when the ad-slot request succeeds for a non-VIP user. It is
     * hidden on VIP status, on an unknown ad source, on the close prompt's cancel, or when the
     * banner reports it closed.
     */
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.iv_ad_pic)
    ImageView ivAdPic;
    //广告
    ViewGroup bannerContainer;
    @BindView(R.id.view_ad_close)
    View viewAdClose;
    /**
     * Adapter for the reader comment preview. It is kept as a field, but only
     * showUserCommentContent uses it.
     */
    QuickRecyclerAdapter<BookDetailResponse.BookDetailComment> mCommentAdapter;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_recommend_num)
    TextView tvRecommendNum;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_month_num)
    TextView tvMonthNum;
    @BindView(R.id.tv_send_bookcomment)
    TextView tvSendBookcomment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_reward_num)
    TextView tvRewardNum;
    @BindView(R.id.activity_bookdetail_comment_hasData_layout)
    LinearLayout mCommentHasDataLayout;
    @BindView(R.id.activity_bookdetail_comment_hasData_list)
    RecyclerView mCommentHasDataList;
    @BindView(R.id.activity_bookdetail_comment_noData_layout)
    LinearLayout mCommentNoDataLayout;
    @BindView(R.id.activity_bookdetail_comment_hasData_list_allBtn)
    LinearLayout mCommentHasDataListAllBtn;
    @BindView(R.id.tv_bookcommen_all)
    TextView tvBookcommenAll;
    @BindView(R.id.activity_bookdetail_bookComment_hasData_layout)
    LinearLayout mBookCommentHasDataLayout;
    @BindView(R.id.activity_bookdetail_bookComment_hasData_list)
    RecyclerView mBookCommentHasDataList;
    @BindView(R.id.activity_bookdetail_bookComment_noData_layout)
    LinearLayout mBookCommentNoDataLayout;
    @BindView(R.id.activity_bookdetail_bookComment_hasData_list_allBtn)
    LinearLayout mBookCommentHasDataListAllBtn;
    @BindView(R.id.tv_fans_more)
    TextView tvFansMore;
    //弹幕容器
    @BindView(R.id.tanmu_container)
    RelativeLayout containerVG;
    /**
     * Line count of the full description, measured after layout. Only values above 2 switch the
     * description into collapsible mode.
     */
    private int mDescLineCount;
    /**
     * True when the description fits in two lines. The expand arrow then stays hidden, and its
     * click handler does nothing.
     */
    private boolean mIsShowAll;
    /**
     * True while the description is collapsed to two lines, so the next arrow tap expands it.
     * showAllDesc clears it and showNotAllDesc sets it.
     */
    private boolean mActionDown;
    /**
     * Book id taken from the launching intent, with any ".html" suffix removed. Every request and
     * every local table lookup on this screen is keyed by it; an empty value sends getNetData
     * straight to the retry panel.
     */
    private String mBookId;
    /**
     * Set only by a successful detail response. updateUI and the section builders dereference it
     * directly, so they must run only after it is set; dismissLoading is the only path to
     * updateUI.
     */
    private BookDetailResponse.BookData mBookData;
    /**
     * Sends the book review eligibility request. Its result comes back to mHandler as message
     * 9001.
     */
    private BookDetail_Data_Logic mLogic;
    /**
     * Last eligibility result delivered by message 9001. It is passed on to the review editor when
     * every check passes.
     */
    private Book_BookReview_SendState BookReview_SendState;
    /**
     * Overlay holding the loading and no-network panels. initWaitView makes it clickable so that
     * touches do not fall through to the content behind it.
     */
    private View bookdetail_wait_view;
    private View loadingUIView;
    private View NoNetworkUIView;
    /**
     * Popup shown when the user has not joined the group required for writing reviews, or when a
     * custom message is needed. It is built once in initPopwindow.
     */
    private PopupWindow pop;
    /**
     * General message popup built in initPopwindow2 and filled by showPop2 with the reason a
     * review cannot be sent.
     */
    private PopupWindow pop2;
    private View popView;
    private View pop2View;
    /**
     * Shared instance, initialised in onCreate. Both comment lists use it to turn smiley codes in
     * comment text into images.
     */
    private SmileyParser mSmileyParser;
    /**
     * 章节加载状态
     */
    private int LoadChapterStatus = 0;
    /**
     * 章节加载状态
     */
    private final int STATUS_CHAPTER_LOADING = 0;
    /**
     * Together with STATUS_CHAPTER_LOADING (0), these are the values of LoadChapterStatus. The
     * chapter callback sets FINISH on a good response, and ERROR on a bad code or a failed
     * request.
     */
    private final int STATUS_CHAPTER_ERROR = -1;
    private final int STATUS_CHAPTER_FINISH = 1;
    /**
     * Set to true on the first download progress callback of a download-type ad; nothing reads it
     * afterwards in this class.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Created in showTTAd and used by loadExpressAd to request the banner express ad.
     */
    private TTAdNative mTTAdNative;
    /**
     * The loaded express ad, kept so onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTAd;
    //弹幕消息处理
    private MyHandler handler;
    /**
     * RxBus subscription to ticket change events, created in initBottomBarView and unsubscribed in
     * onDestroy.
     */
    private Subscription mTicketSubscription;

    /**
     * Builds the screen and starts loading. The order matters: the views must be bound and the
     * wait panels looked up before getNetData can switch between them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_bookdetail);
        ButterKnife.bind(this);
        // The book id is the only extra read here. A missing or empty id leads getNetData to the
        // retry panel.
        Bundle bundle = getIntent().getExtras();
        mBookId = bundle.getString("bookId");
        if (mBookId != null) {
            //去掉书籍Id的.html后缀
            mBookId = mBookId.replace(".html", "").trim();
        }
        // The parser must be initialised before getInstance returns a usable instance for the
        // comment adapters.
        SmileyParser.init(getContext());
        mSmileyParser = SmileyParser.getInstance();
        //书籍信息布局顶部留出Toolbar高度
        mTopBookInfoLayout.post(new Runnable() {
            @Override
            public void run() {
                // This runs inside post, after the first layout pass, so getHeight returns the
                // real toolbar height instead of 0.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopBookInfoLayout.getLayoutParams();
                params.setMargins(0, mCollapsingToolbar.getHeight(), 0, 0);
                mTopBookInfoLayout.setLayoutParams(params);
            }
        });
        mLeftBackIv.setVisibility(View.VISIBLE);
        mLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Must come before the next two lines: it looks up NoNetworkUIView and loadingUIView,
        // which are then hidden.
        initWaitView();
        NoNetworkUIView.setVisibility(View.GONE);
        loadingUIView.setVisibility(View.GONE);
        // Passing mHandler routes the logic's results, such as message 9001, into this activity's
        // handler.
        mLogic = new BookDetail_Data_Logic(LongBookDetailActivity.this, mHandler);
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        // Starts the detail, chapter and ad-image requests; none of them wait for the others.
        getNetData();
        // The popups are built here, but they are shown only later, from the review button or from
        // mHandler.
        initPopwindow();
        initPopwindow2();
    }

    /**
     * Loads the book detail, and also starts the chapter list and image ad requests, which do not
     * depend on the detail result. The detail's success path leads to dismissLoading and so to
     * updateUI; any failure leads to showRetryUI.
     */
    private void getNetData() {
        try {
            // Guards against a missing id. Without it, every request below would be sent with an
            // empty or null book id.
            if (TextUtils.isEmpty(mBookId)) {
                showRetryUI();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests the detail for the current user with a fixed "1" argument. The map step runs
        // before observeOn moves delivery to the main thread, so the database insert happens off
        // the UI thread.
        HttpClient.getInstanceNew().getBookDetail(GlobalMethods.getUserId(getContext()), mBookId, "1")
                .compose(TransformUtils.<BookDetailResponse>ioSchedulers())
                .map(new Func1<BookDetailResponse, BookDetailResponse>() {

                    @Override
                    public BookDetailResponse call(BookDetailResponse response) {
                        // Caches only responses with a good code and non-null data. The response
                        // is passed on unchanged either way, so onNext still sees failures.
                        if (response.isCodeOk() && response.data != null) {
                            //插入到数据库
                            BookTableManager.insertLongBook(mBookId,response.data.Info);
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<BookDetailResponse>() {
                    @Override
                    public void onNext(BookDetailResponse bookDetailResponse) {
                        super.onNext(bookDetailResponse);
                        // Only a good code stores the data. A bad code shows the server message
                        // and the retry panel, leaving mBookData at its previous value.
                        if (bookDetailResponse.isCodeOk()) {
                            mBookData = bookDetailResponse.data;
                            dismissLoading();
                        } else {
                            showRetryUI();
                            ToastUtil.showShortToast(bookDetailResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parse failures give the same retry panel as a bad response
                        // code, but without a toast.
                        showRetryUI();
                    }
                });
        //获取章节数据按钮功能加载
        getChapterListData();
        //更新广告图片
        getAdPic();
    }

    /**
     * Refreshes the chapter catalogue and caches it locally, then records the outcome in
     * LoadChapterStatus. The read and catalogue buttons check that status together with the local
     * chapter count.
     */
    private void getChapterListData() {
        // Sends 0 and the highest chapter number already stored for this book, so the request
        // depends on what earlier loads cached.
        HttpClient.getInstanceNew().getBookChapterList(mBookId, 0, ChapterListTableManager.getBookLastChapterNo(mBookId), GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.<NewChapterListResponse>ioSchedulers())
                .map((new Func1<NewChapterListResponse, NewChapterListResponse>() {

                    @Override
                    public NewChapterListResponse call(NewChapterListResponse response) {
                        try {
                            // Stores the update time and chapters only for a good response with
                            // data. Database errors are logged rather than passed on, so the
                            // response still reaches onNext.
                            if (response.isCodeOk() && response.getData() != null) {
                                BookUpdateTableManager.updateBook(mBookId, response.getData().UpdateTime);
                                ChapterListTableManager.insertOrReplace(mBookId, response.getData().ChapterList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NewChapterListResponse>() {
                    @Override
                    public void onNext(NewChapterListResponse response) {
                        super.onNext(response);
                        // A good code marks the load finished even when it brings no chapters. The
                        // read button's final branch relies on that to tell "no chapters" apart
                        // from "not loaded".
                        if (response.isCodeOk()) {
                            LoadChapterStatus = STATUS_CHAPTER_FINISH;
                            try {
                                List<ChapterListTable> chapterList = ChapterListTableManager.getChapterListData(mBookId);
                                // Reads back from the table rather than the response, so chapters
                                // cached by earlier loads also count. Only an empty table changes
                                // the label to "no content yet".
                                if (null == chapterList || chapterList.size() == 0) {
                                    bookdetailReadTxt.setText("暂无内容");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A bad code marks the load as failed. The next tap on the read button
                            // then refetches if the table is still empty.
                            LoadChapterStatus = STATUS_CHAPTER_ERROR;
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request failure also marks the load as failed, which lets the read
                        // button retry.
                        LoadChapterStatus = STATUS_CHAPTER_ERROR;

                    }
                });
    }

    /**
     * Fills the whole page from mBookData. The header, buttons and bottom bar are filled only when
     * Info is present; the ad check and the list sections run in any case. It is called only from
     * dismissLoading, which catches its exceptions, so an exception part-way leaves the later
     * sections unfilled.
     */
    private void updateUI() {
        if (mBookData != null && mBookData.Info != null) {
            //AppBar状态监听
            mAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // Shows the centred title only when the app bar is fully collapsed and the
                    // header with the book name has scrolled away; other states leave it as it is.
                    if (state == State.EXPANDED) {
                        mTitleCenterTv.setVisibility(View.GONE);
                    } else if (state == State.COLLAPSED) {
                        mTitleCenterTv.setVisibility(View.VISIBLE);
                    }
                }
            });
            //分享
            mToolbarShareBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    doShare();
                }
            });
            // Opens the fan ranking with request code 1002. onActivityResult reloads the fan list
            // when that screen returns RESULT_OK.
            tvFansMore.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Clearing the handler field makes the floating-message worker thread stop at
                    // its next step, and removing message 1001 drops messages already queued.
                    if (LongBookDetailActivity.this.handler != null) {
                        LongBookDetailActivity.this.handler.removeMessages(1001);
                        LongBookDetailActivity.this.handler = null;
                    }
                    Intent intent = new Intent(LongBookDetailActivity.this, BookRankingActivity.class);
                    intent.putExtra("bookId", mBookId);
                    startActivityForResult(intent, 1002);
                }
            });
            mTitleCenterTv.setText(mBookData.Info.BookName);
            // Runs asynchronously; the blurred background appears whenever the cover download and
            // blur finish.
            setBookCoverBg(mBookData.Info.CoverUrl);
            // With "#.0" at least one digit is always kept after the point, for example 2.5 and
            // 12.0.
            DecimalFormat df = new DecimalFormat("#.0");
            String bookWordText;
            // Counts under five digits are shown as they are. Longer ones are divided by 10000 and
            // given the ten-thousand suffix, for example "123456" becomes 12.3456, which is
            // formatted as "12.3" plus the suffix.
            if (mBookData.Info.TotalWords.length() < 5) {
                bookWordText = mBookData.Info.TotalWords + "字";
            } else {
                bookWordText = df.format(((float) StringUtils.toInt(mBookData.Info.TotalWords)) / 10000.0) + "万字";
            }
            mBookAuthor.setText("by" + "  " + mBookData.Info.AuthorName + "/" + bookWordText);
            mBookAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpLogic.JumpToAuthorInfo(LongBookDetailActivity.this, mBookData.Info.AuthorId);
                }
            });
            //书籍状态
            StringBuilder stringBuilder = new StringBuilder();
            // Each label is appended with a trailing "/" only when it is not empty, and the serial
            // status always ends the text. For example, PartnerShip "1", IsChoice "2" and
            // SeriesStatus "4" give the labels for signed, masterpiece and finished, joined by
            // slashes.
            if (!TextUtils.isEmpty(getAuthorStatus(mBookData.Info.PartnerShip)))
                stringBuilder.append(getAuthorStatus(mBookData.Info.PartnerShip)).append("/");
            if (!TextUtils.isEmpty(getRecommendStatus(mBookData.Info.IsChoice)))
                stringBuilder.append(getRecommendStatus(mBookData.Info.IsChoice)).append("/");
            stringBuilder.append(getBookStatus(mBookData.Info.SeriesStatus));
            mBookClass.setText(stringBuilder.toString());
            Picasso.with(getContext()).load(mBookData.Info.CoverUrl).error(R.drawable.img_book_default)
                    .placeholder(R.drawable.img_book_default).into(mBookCover);
            mBookName.setText(mBookData.Info.BookName);
            //标签改为类别
            activityBookDetailType.setText("#" + mBookData.Info.ClassName0 + "#" + "   " + "#" + mBookData.Info.ClassName + "#");
            // Only counts strictly above 10000 are abbreviated: 25000 becomes "2.5" plus the
            // suffix, while exactly 10000 is shown in full. Unparsable values count as 0.
            if (StringUtils.toInt(mBookData.Info.TotalPV, 0) > 10000) {
                mCountRead.setText(df.format(((double) StringUtils.toInt(mBookData.Info.TotalPV, 0)) / 10000) + "万次阅读");
            } else {
                mCountRead.setText(mBookData.Info.TotalPV + "次阅读");
            }
            if (StringUtils.toInt(mBookData.Info.FavoriteNum, 0) > 10000) {
                mCountCollect.setText(df.format(((double) StringUtils.toInt(mBookData.Info.FavoriteNum, 0)) / 10000) + "万人收藏");
            } else {
                mCountCollect.setText(mBookData.Info.FavoriteNum + "人收藏");
            }
            // The favourite count computed just above is hidden right away.
            mCountCollect.setVisibility(View.GONE);
            //取消订阅按钮
            if (mBookData.Info.IsSubscribe.equals("1")) {
                mCancelSubscribeBtn.setVisibility(View.VISIBLE);
            } else {
                mCancelSubscribeBtn.setVisibility(View.GONE);
            }
            mCancelSubscribeBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    cancelBookSub();
                }
            });
            //是否收藏
            if (mBookData.Info.IsFav.equals("1")) {
                // Sets the add button from the server's favourite flag. onResume repeats this and
                // also checks the local bookshelf table.
                SetCollected();
            } else {
                SetNoCollect();
            }
            //阅读按钮 -> 立即阅读
            bookDetailReadTextLl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Opening the reader stops the floating reward messages the same way the fan
                    // ranking link does.
                    if (handler != null) {
                        handler.removeMessages(1001);
                        handler = null;
                    }
                    // Retries the catalogue only when the load has not finished (status 0 or -1)
                    // and no chapters are stored. Chapters cached earlier let reading start even
                    // while a refresh is still loading or has failed.
                    if (LoadChapterStatus <= 0 && ChapterListTableManager.getChapterListSize(mBookId) <= 0) {
                        //未获得章节目录，重新获取
                        ToastUtil.showShortToast("章节目录加载失败，正在尝试重新获取");
                        getChapterListData();
                    } else if (ChapterListTableManager.getChapterListSize(mBookId) > 0) {
                        // An empty chapter id is passed when the detail has no Read block. The
                        // exception from mBookData.Read is caught and logged, and the empty id is
                        // used.
                        String ChapterId = "";
                        try {
                            ChapterId = mBookData.Read.LastChapterId;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opens the reader at the last chapter the server says the user read.
                        JumpLogic.JumpToReadActivity(getContext(), mBookId, ChapterId,false,false);
                    } else {
                        // Reached only when the catalogue finished loading but no chapters are
                        // stored, so a retry would not help.
                        ToastUtil.showShortToast("本书暂无章节");
                    }
                }
            });
            //阅读按钮文字更新
            if (null != BookReadTableManager.getReadProgress(mBookId)) {
                // A stored reading progress selects the continue-reading label; otherwise the
                // start-reading label is used.
                bookdetailReadTxt.setText(R.string.bookdetail_goonread);
            } else {
                bookdetailReadTxt.setText(R.string.bookdetail_beginread);
            }
            //封面介绍
            mBookDescTv.setText((mBookData.Info).getBookDesc(getContext()));
            //是否全部显示
            mBookDescTv.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the text is laid out, because getLineCount returns 0 before
                    // layout.
                    try {
                        // Two lines or fewer need no toggle. Three or more collapse the text to
                        // two lines, show the arrow, and set the state so the first tap expands.
                        mDescLineCount = mBookDescTv.getLineCount();
                        if (mDescLineCount <= 2) {
                            mBookdesMoreIv.setVisibility(View.GONE);
                            mIsShowAll = true;
                            mActionDown = false;
                        } else {
                            // Collapsing the text here, instead of in the layout, lets the full
                            // line count be measured first.
                            mBookDescTv.setMaxLines(2);
                            mBookdesMoreIv.setVisibility(View.VISIBLE);
                            mIsShowAll = false;
                            mActionDown = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mBookdesMoreIv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Does nothing for short descriptions. Otherwise mActionDown chooses between
                    // expanding and collapsing, and each call flips it for the next tap.
                    if (!mIsShowAll) {
                        if (mActionDown) showAllDesc();
                        else showNotAllDesc();
                    }
                }
            });
            // The chapter count comes from the detail, not from the chapter table.
            mBooListText.setText(mBookData.Info.TotalChapters + "章");
            findViewById(R.id.activity_bookdetail_booList_text).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The catalogue opens only after a finished load with stored chapters; a tap
                    // before that is ignored with no message.
                    if (LoadChapterStatus == STATUS_CHAPTER_FINISH && ChapterListTableManager.getChapterListSize(mBookId) > 0) {
                        JumpLogic.jumpToCatalog(getContext(), mBookId, 0);
                    }
                }
            });
            // Review flow. Without a login the user is sent to log in. A user who has joined the
            // required group and passes the phone-number check triggers the eligibility request,
            // whose answer arrives in mHandler as 9001; any other user gets the join prompt.
            tvSendBookcomment.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (null != mBookData.Info) {
                        if (AppSP.getInstance(LongBookDetailActivity.this).getLoginUserEntity() == null) {
                            //需要登录
                            JumpLogic.JumpToLoginActivityForResult(LongBookDetailActivity.this);
                        } else {
                            if (AppSP.getInstance(LongBookDetailActivity.this).getLoginUserEntity().IsAddXianZhe) {
                                if (AppUtil.checkHasMobile(LongBookDetailActivity.this)) {
                                    // When checkHasMobile returns false, nothing more happens
                                    // here; any prompt it shows comes from that helper.
                                    mLogic.GetSendBookReviewState(mBookId);
                                }
                            } else {
                                // Passing false as the last argument makes showPop show its fixed
                                // join-the-group text, and the two empty strings are ignored.
                                showPop("", "", AppSP.getInstance(LongBookDetailActivity.this).getLoginUserEntity().IsAddXianZhe);
                            }
                        }
                    }
                }
            });
            //设置是否显示版权信息
            if (1 == mBookData.Info.CopyrightPrivilege) {
                viewCopyright.setVisibility(View.VISIBLE);
                activityBookdetailCopyrightLayout.setVisibility(View.VISIBLE);
                activityBookdetailCopyrightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == mBookData.Info.CopyrightInfo) {
                            Intent intent = new Intent(LongBookDetailActivity.this, CopyrightActivity.class);
                            intent.putExtra("CopyrightUrl", mBookData.Info.CopyrightUrl);
                            intent.putExtra("ShareUrl", mBookData.Info.ShareUrl);
                            intent.putExtra("CoverUrl", mBookData.Info.CoverUrl);
                            intent.putExtra("BookName", mBookData.Info.BookName);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast("该书暂无版权合作意向");
                        }
                    }
                });
            } else {
                viewCopyright.setVisibility(View.GONE);
                activityBookdetailCopyrightLayout.setVisibility(View.GONE);
            }
            /* 底部View*/
            this.initBottomBarView();
        }
        // The VIP check does not depend on Info. Non-VIP users trigger the ad-slot request, and
        // VIP users get the ad area hidden.
        if (GlobalMethods.getUserIsVip(getContext()) != 1) {
            //广告部分
            getSplashAd();
        } else {
            rlAd.setVisibility(View.GONE);
        }
        //漫画书籍
        setComicsContent();
        //标签
        setBookTagContent();
        //粉丝列表
        setFansListContent();
        //读者评论
        showUserCommentContent();
        //书评界面
        showBookCommentContent();
        //同人作品的
        setTongRenLayout();
        //相似书籍功能
        setListBookLayout();

    }

    /**
     * Handles two returns: 1003 from the wallet, opened from the ad close prompt, and 1002 from
     * the fan ranking. Only RESULT_OK is acted on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1003) {
                //是否开通VIP
                if (AppSP.getInstance(this).getLoginUserEntity().IsVip == 1) {
                    // A user who became VIP in the wallet loses the banner at once: the container
                    // is emptied, the banner destroyed and the ad area hidden.
                    bannerContainer.removeAllViews();
                    if (bv != null) {
                        bannerContainer.removeView(bv);
                        bv.destroy();
                    }
                    rlAd.setVisibility(View.GONE);
                }
            } else if (requestCode == 1002) {
                // The ranking screen may have changed the fan order, so the top fans are reloaded.
                getFansListData();
            }
        }
    }

    /**
     * Asks the server which ad network fills slot 201 for this user, then loads that network's
     * banner. Source 1 uses UnifiedBannerView, source 2 the express ad path, and any other source
     * hides the ad area.
     */
    private void getSplashAd() {
        // Stays empty for logged-out users, so the request is sent without a user token.
        String token = "";
        if (AppSP.getInstance(this).getLoginUserEntity() != null) {
            token = AppSP.getInstance(this).getLoginUserEntity().UserToken;
        }
        HttpClient.getInstanceNew2().getadinfo(201, token)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SplashAdBean>() {
                    @Override
                    public void onNext(final SplashAdBean splashAdBean) {
                        super.onNext(splashAdBean);
                        if (splashAdBean.isCodeOk()) {
                            rlAd.setVisibility(View.VISIBLE);
                            // The close button does not remove the ad straight away. It opens an
                            // offer to buy VIP, and only the offer's cancel removes and destroys
                            // the banner.
                            viewAdClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new DialogPromptOpenVIP(LongBookDetailActivity.this).setOnSubmitListener(new DialogPromptOpenVIP.OnSubmitListener() {
                                        @Override
                                        public void onClick() {
                                            // Logged-in users go to the wallet with fromType 2 and
                                            // request code 1003, so onActivityResult can drop the
                                            // ad after a purchase; others are sent to log in.
                                            if (AppSP.getInstance(LongBookDetailActivity.this).getLoginUserEntity() != null) {
                                                //已登录，进入钱包开通VIP
                                                Intent moneyIntent = new Intent(LongBookDetailActivity.this, ReadWalletActivity.class);
                                                moneyIntent.putExtra("fromType", 2);
                                                startActivityForResult(moneyIntent, 1003);
                                            } else {
                                                startActivity(UserLoginActivity.class);
                                            }
                                        }
                                    }).setOnMyCancelListener(new DialogPromptOpenVIP.OnCancelListener() {
                                        @Override
                                        public void onClick() {
                                            bannerContainer.removeAllViews();
                                            if (bv != null) {
                                                bannerContainer.removeView(bv);
                                                bv.destroy();
                                            }
                                            rlAd.setVisibility(View.GONE);
                                        }
                                    }).show();
                                }
                            });
                            // getBanner builds and attaches a new banner view, and loadAD starts
                            // its request; results arrive through this class's
                            // UnifiedBannerADListener methods.
                            if (splashAdBean.getData().getSource() == 1) {
                                //广点通
                                getBanner().loadAD();
                            }else if (splashAdBean.getData().getSource() == 2){
                                //头条广告
                                showTTAd();
                            }else {
                                rlAd.setVisibility(View.GONE);
                            }
                        } else {
                            rlAd.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //显示图片广告，没有广告则消失
    private void getAdPic() {
        // Requests the book-specific image ad for slot 204 with the app-wide user token. The image
        // view stays hidden unless the response is good and carries a non-empty image URL.
        HttpClient.getInstanceNew2().getBookDetailAdinfo(204, mBookId, MyApp.UserToken)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SplashAdBean>() {
                    @Override
                    public void onNext(final SplashAdBean splashAdBean) {
                        super.onNext(splashAdBean);
                        if (splashAdBean.isCodeOk() && splashAdBean.getData() != null) {
                            if (!TextUtils.isEmpty(splashAdBean.getData().getImg())) {
                                ivAdPic.setVisibility(View.VISIBLE);
                                Picasso.with(LongBookDetailActivity.this).load(splashAdBean.getData().getImg()).into(ivAdPic);
                                ivAdPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        StringBuilder url = new StringBuilder();
                                        // Appends the query parameters to the ad URL as given, for
                                        // example base +
                                        // "?userId=U&userToken=T&system=android&version=V". The
                                        // plain URL is also passed as urlTemp.
                                        url.append(splashAdBean.getData().getUrl()).append("?userId=")
                                                .append(GlobalMethods.getUserId(LongBookDetailActivity.this)).append("&userToken=")
                                                .append(MyApp.UserToken).append("&system=android&version=")
                                                .append(String.valueOf(TDevice.getVersionCode()));
                                        bundle.putString("url", url.toString());
                                        bundle.putString("urlTemp", splashAdBean.getData().getUrl());
                                        bundle.putBoolean("isBookDetail", true);
                                        Log.d("LGG", splashAdBean.getData().getUrl());
                                        startActivity(WebActivity.class, bundle);
                                    }
                                });
                            } else {
                                ivAdPic.setVisibility(View.GONE);
                            }
                        } else {
                            ivAdPic.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Creates the express ad client, asks for the permissions it may need, and starts the banner
     * request.
     */
    private void showTTAd() {
        //创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        loadExpressAd("YOUR_TT_BANNER_CODE_ID");
    }

    /**
     * Requests one banner express ad as wide as the screen in dp. A height of 0 leaves the height
     * to the SDK, and the image size hint is 640×320.
     */
    private void loadExpressAd(String codeId) {
        // Clears any earlier banner first, so a failed or slow load never leaves an old ad in the
        // container.
        bannerContainer.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(TDevice.pixelsToDp(TDevice.getScreenWidth()), 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //请求Banner模板广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Shows the error code and message as a toast and leaves the container empty.
                TToast.show(LongBookDetailActivity.this, "load error : " + code + ", " + message);
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored; the ad area stays in whatever state it had.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used; the count of 1 requested above means no others are
                // expected.
                mTTAd = ads.get(0);
                // Sets the carousel interval of the banner to 30 s.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // Nothing is added to the container yet; onRenderSuccess adds the rendered view.
                mTTAd.render();
            }
        });
    }

    /**
     * Wires the render callback that puts the ad view on screen, then the dislike dialog. Only
     * download-type ads go further and get the dislike callback and the download progress
     * listener.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View views, int type) {
            }

            @Override
            public void onAdShow(View views, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces any earlier view, so the container holds at most one rendered ad.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);

            }
        });
        //dislike设置
        bindDislike(ad);
        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Non-download ads stop here, so the two listeners below are set only on ads that
            // install an app.
            return;
        }
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {
            }
        });
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Records the first download progress callback; later callbacks find the flag
                // already set.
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * Attaches a custom dislike dialog built from the ad's filter words. Choosing a reason empties
     * the banner container.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        List<FilterWord> words = ad.getFilterWords();
        // Without filter words no dialog is built, and the ad keeps the SDK's default dislike
        // behaviour.
        if (words == null || words.isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                //用户选择不喜欢原因后，移除广告展示
                bannerContainer.removeAllViews();
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }

    //设置漫画模块的状态
    private void setComicsContent() {
        // Shows related works of other types from SameBookList, or hides the whole section when
        // the list is null or empty.
        if (this.mBookData.SameBookList != null && this.mBookData.SameBookList.size() > 0) {
            this.activityBookdetailComicsLayout.setVisibility(View.VISIBLE);
            QuickRecyclerAdapter<BookDetailResponse.BookDetailSameBookList> adapter = new QuickRecyclerAdapter<BookDetailResponse.BookDetailSameBookList>(this.getContext(), R.layout.item_same_name_comic2, mBookData.SameBookList) {
                @Override
                protected void convert(RecyclerViewHolder holder, BookDetailResponse.BookDetailSameBookList bookDetailSameBookList, int position) {
                    holder.setText(R.id.item_comicsTitle_tv, bookDetailSameBookList.BookName);
                    // Type "4" gets the audio badge and "5" the comic badge. Other types keep
                    // whatever the recycled view last showed.
                    if (bookDetailSameBookList.Type.equals("4")) {
                        holder.setImageResource(R.id.iv_same_type, R.drawable.img_audio_logo2);
                    } else if (bookDetailSameBookList.Type.equals("5")) {
                        holder.setImageResource(R.id.iv_same_type, R.drawable.img_comic_logo2);
                    }
                    holder.setText(R.id.item_comicsAuthor_tv, bookDetailSameBookList.AuthorName);
                    holder.setText(R.id.item_comicsContent_tv, "更新章节：" + bookDetailSameBookList.ChapterName);
                    Picasso.with(getContext()).load(bookDetailSameBookList.Cover).
                            placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.item_comicsCover_iv));
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    try {
                        // Routes by type: "5" opens the comic detail, "1" the novel detail and "4"
                        // the audio detail. Other types do nothing, and lookup errors are logged.
                        BookDetailResponse.BookDetailSameBookList list = mBookData.SameBookList.get(i);
                        if (list.Type.equals("5")) {
                            JumpLogic.JumpToComicDetail(getContext(), list.BookId, false);
                        } else if (list.Type.equals("1")) {
                            JumpLogic.JumpToBookDetail(getContext(), list.BookId, false);
                        } else if (list.Type.equals("4")) {
                            JumpLogic.JumpToAudioBookDetailActivity(getContext(), list.BookId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            // Disabling vertical scrolling makes the list lay out all its rows inside the outer
            // NestedScrollView instead of scrolling by itself.
            activityBookdetailComicsList.setLayoutManager(new LinearLayoutManager(this.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            activityBookdetailComicsList.setAdapter(adapter);
        } else {
            this.activityBookdetailComicsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the tag cloud from MyTags, or shows the no-tags layout. Both branches hide the tag
     * and description loading placeholders, so the placeholders clear once the detail has arrived.
     */
    private void setBookTagContent() {
        if (mBookData.MyTags != null && mBookData.MyTags.size() > 0) {
            mBookTagListNoDataLayout.setVisibility(View.GONE);
            llTagLoading.setVisibility(View.GONE);
            llDescLoading.setVisibility(View.GONE);
            // On API 21 and above, nested scrolling is turned off so the tag view does not take
            // scroll gestures from the outer scroll view.
            if (Build.VERSION.SDK_INT >= 21) {
                mBookTagList2.setNestedScrollingEnabled(false);
            }
            mBookTagList2.setVisibility(View.VISIBLE);
            // Each tag is inflated fresh. Its background and text colours come from the tag's own
            // colour strings when these are present, and from the grey system tag colours when
            // they are empty.
            mBookTagList2.setAdapter(new TagAdapter<BookTagEntity>(mBookData.MyTags) {
                @Override
                public View getView(FlowLayout parent, int position, BookTagEntity bookTagEntity) {
                    View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_write_book_tag_label, parent, false);
                    TextView itemWriteCategoryLabelTv = convertView.findViewById(R.id.item_write_book_tag_label_text);
                    itemWriteCategoryLabelTv.setText(bookTagEntity.getTagName());
                    // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for any other format.
                    itemWriteCategoryLabelTv.setBackground(TDevice.getBackgroundDrawable(itemWriteCategoryLabelTv,
                            TextUtils.isEmpty(bookTagEntity.getBgColor()) ? getResources().getColor
                                    (R.color.system_tag_grey_bg_color) : Color.parseColor(bookTagEntity.getBgColor())));
                    itemWriteCategoryLabelTv.setTextColor(TextUtils.isEmpty(bookTagEntity.getFontColor()) ?
                            getResources().getColor(R.color.system_tag_text_color) :
                            Color.parseColor(bookTagEntity.getFontColor()));
                    return convertView;
                }
            });
            mBookTagList2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Opens the book list for the tapped tag. Returning false leaves the tag's
                    // checked state to the flow layout.
                    if (position >= 0) {
                        JumpLogic.JumpToBookListByTagActivity(getContext(), mBookData.MyTags.get(position));
                    }
                    return false;
                }
            });

        } else {
            mBookTagListNoDataLayout.setVisibility(View.VISIBLE);
            llTagLoading.setVisibility(View.GONE);
            llDescLoading.setVisibility(View.GONE);
            mBookTagList2.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the add button on every return to the screen. It counts as added when the server
     * flag is "1" or the book is in the local bookshelf table, which covers changes made on other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Before the detail has loaded, mBookData is null, so only the local bookshelf table
            // decides the state.
            if ((this.mBookData != null && this.mBookData.Info != null && mBookData.Info.IsFav.equals("1")) || BookShelfTableManager.hasInBookShelf(mBookId)) {
                SetCollected();
            } else {
                SetNoCollect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A user who became VIP elsewhere has the ad area hidden here. The banner itself is not
        // destroyed on this path.
        if (GlobalMethods.getUserIsVip(getContext()) == 1) {
            if (bannerContainer != null) {
                rlAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the top fans from the Reward list. It does nothing when the list is null or empty, so
     * an earlier list stays visible.
     */
    private void setFansListContent() {
        if ((this.mBookData.Reward != null) && mBookData.Reward.size() > 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                mFansList.setNestedScrollingEnabled(false);
            }
            QuickRecyclerAdapter<BookDetailResponse.BookDetailReward> adapter = new QuickRecyclerAdapter<BookDetailResponse.BookDetailReward>(getContext(),
                    R.layout.item_bookdetail_fans, mBookData.Reward) {
                @Override
                protected void convert(RecyclerViewHolder holder, BookDetailResponse.BookDetailReward bookDetailReward, int position) {
                    // Position 0 gets an orange avatar border and the first-place badge. Later
                    // positions show their rank as text, for example position 1 shows "2".
                    if (position == 0) {
                        ((CircleImageView) holder.getView(R.id.item_bookdetail_fansCover_img)).setBorderColor(Color.parseColor("#FFA30B"));
                        ((CircleImageView) holder.getView(R.id.item_bookdetail_fansCover_img)).setBorderWidth(1);
                        holder.setVisible(R.id.iv_num, true);
                    } else {
                        holder.setText(R.id.tv_num, position + 1 + "");
                        holder.setVisible(R.id.tv_num, true);

                    }
                    Picasso.with(getContext()).load(bookDetailReward.Avatar).error(R.drawable.img_user_default_author)
                            .placeholder(R.drawable.img_user_default_author)
                            .into((ImageView) holder.getView(R.id.item_bookdetail_fansCover_img));

                }

                @Override
                public int getItemCount() {
                    // Caps the row at three fans, however many the list holds.
                    return super.getItemCount() <= 3 ? super.getItemCount() : 3;
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    JumpLogic.JumpToReadInfo(LongBookDetailActivity.this.getContext(), mBookData.Reward.get(i).UserId);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            mFansList.setClickable(false);
            // The fans row scrolls horizontally.
            mFansList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayout.HORIZONTAL, false));
            mFansList.setAdapter(adapter);
        }
    }

    /**
     * Reloads the fan ranking and rebuilds the top fans row. It runs after a return from the
     * ranking screen or when the reward dialog reports a paid ticket.
     */
    private void getFansListData() {
        HttpClient.getInstanceNew().getRichfans(mBookId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BookRankingBena>() {
                    @Override
                    public void onNext(BookRankingBena fansBean) {
                        if (fansBean.isCodeOk()) {
                            // An empty or missing ranking leaves mBookData.Reward and the row
                            // unchanged.
                            List<BookRankingBena.DataBean.FansBean> localfansBeanList = fansBean.getData().getFans();
                            if (localfansBeanList != null && localfansBeanList.size() > 0) {
                                // Clears the list and reuses it rather than replacing it, so the
                                // rebuilt adapter reads the same list object.
                                if (mBookData.Reward == null) {
                                    mBookData.Reward = new ArrayList<>();
                                } else {
                                    mBookData.Reward.clear();
                                }
                                // Copies only the user id and avatar into BookDetailReward, which
                                // are the only fields the fan row reads.
                                for (int i = 0; i < localfansBeanList.size(); i++) {
                                    BookDetailResponse.BookDetailReward bookDetailReward = new BookDetailResponse.BookDetailReward();
                                    bookDetailReward.UserId = localfansBeanList.get(i).getUserId();
                                    bookDetailReward.Avatar = localfansBeanList.get(i).getAvatar();
                                    mBookData.Reward.add(bookDetailReward);
                                }
                                // Builds a new adapter over the refreshed list.
                                setFansListContent();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Fills the ticket and reward counters, opens the comment area, and subscribes to ticket
     * change events so the counters update without reloading the detail.
     */
    private void initBottomBarView() {
        tvRecommendNum.setText(mBookData.Info.RecommendNum + "");
        tvMonthNum.setText(mBookData.Info.MonthNum + "");
        tvRewardNum.setText(mBookData.Info.RewardNum + "");
        // Logged-out users are sent to log in; others open the full comment list for this book.
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
                    //需要登录
                    JumpLogic.JumpToLoginActivityForResult(getContext());
                } else {
                    JumpLogic.JumpToMoreCommunity(getContext(), mBookData.Info.AuthorId, mBookId, mBookData.Info.CoverUrl, mBookData.Info.BookName, true);
                }
            }
        });
        // Keeps the subscription so onDestroy can end it; without that the subscriber would keep a
        // reference to this activity after it is gone.
        mTicketSubscription = RxBus.getDefault().toObservable(BookDetailTicketChangeEvent.class).compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<BookDetailTicketChangeEvent>() {
                    @Override
                    public void call(BookDetailTicketChangeEvent bookDetailTicketChangeEvent) {
                        // Type 0 adds to the recommend tickets, 1 to the monthly tickets and 2 to
                        // the reward count; other types are ignored. The stored string is parsed
                        // with 0 as the fallback, so "12" plus 3 becomes "15", and an unparsable
                        // value plus 3 becomes "3".
                        switch (bookDetailTicketChangeEvent.getType()) {
                            case 0:
                                //推荐票
                                //更改UI
                                mBookData.Info.RecommendNum = String.valueOf(StringUtils.toInt(mBookData.Info.RecommendNum, 0) + bookDetailTicketChangeEvent.getNum());
                                tvRecommendNum.setText(mBookData.Info.RecommendNum + "");
                                break;
                            case 1:
                                //月票
                                mBookData.Info.MonthNum = String.valueOf(StringUtils.toInt(mBookData.Info.MonthNum, 0) + bookDetailTicketChangeEvent.getNum());
                                tvMonthNum.setText(mBookData.Info.MonthNum + "");
                                break;
                            case 2:
                                //打赏
                                mBookData.Info.RewardNum = String.valueOf(StringUtils.toInt(mBookData.Info.RewardNum, 0) + bookDetailTicketChangeEvent.getNum());
                                tvRewardNum.setText(mBookData.Info.RewardNum + "");
                                break;
                        }
                    }
                });

        // A reward tap does two things at once: it opens the reward dialog, and it fetches recent
        // rewards to show as floating messages. The dialog gets mHandler, so its results reach the
        // ticket and stop cases there.
        tvReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取到列表数据
                HttpClient.getInstanceNew().getBookRewardlist(mBookId)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new SimpleSubscriber<BookRewardlistBean>() {
                            @Override
                            public void onNext(BookRewardlistBean bookRewardlistBean) {
                                if (bookRewardlistBean.isCodeOk()) {
                                    // A new handler is created for every good response, and the
                                    // worker thread reads the field, so the latest handler
                                    // receives its messages.
                                    handler = new MyHandler(LongBookDetailActivity.this);
                                    beanList = bookRewardlistBean.getData();
                                    // While earlier messages are still on screen, no new thread
                                    // starts; the handler and list are still replaced.
                                    if (containerVG.getChildCount() > 0) {
                                        return;
                                    }
                                    // Every track is freed before a new run, because the container
                                    // is empty at this point.
                                    existMarginValues.clear();
                                    if (beanList != null && beanList.size() > 0) {
                                        //创建子线程
                                        new Thread(new CreateTanmuThread()).start();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        });
                // The type argument 2 selects reward. The recommend and monthly ticket buttons
                // below pass 0 and 1 with a fresh Handler, so their dialogs cannot reach
                // mHandler's cases.
                RewardLongDialogFragment.openReward("1", mBookId, 1, 2,
                        getSupportFragmentManager(), "reward_dialog", mHandler);
            }
        });
        tvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推荐票
                RewardLongDialogFragment.openReward("1", mBookId, 1, 0,
                        getSupportFragmentManager(), "reward_dialog", new Handler());
            }
        });
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardLongDialogFragment.openReward("1", mBookId, 1, 1,
                        getSupportFragmentManager(), "reward_dialog", new Handler());
            }
        });

    }

    /**
     * Shows the book as added. It switches the background and label, removes the label icon, sets
     * the read label to continue reading, and makes the next tap call deleteBook.
     */
    private void SetCollected() {
        bookdetailAddLl.setBackgroundResource(R.drawable.shape_bookdetail_collected_bg);
        bookdetailAddTxt.setText(R.string.bookdetail_noadd);
        bookdetailAddTxt.setCompoundDrawables(null, null, null, null);
        bookdetailReadTxt.setText(R.string.bookdetail_goonread);
        bookdetailAddLl.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                deleteBook(); // 删除
            }
        });
    }


    /**
     * Shows the book as not added. The read label becomes start reading, and the next tap calls
     * CollectBook.
     */
    private void SetNoCollect() {
        bookdetailAddLl.setBackgroundResource(R.drawable.shape_bookdetail_collect_bg);
        bookdetailAddTxt.setText(R.string.bookdetail_add);
        bookdetailReadTxt.setText(R.string.bookdetail_beginread);

        bookdetailAddLl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CollectBook();
            }
        });
    }

    /**
     * Shows up to three reader comments from mBookData.Comment, or the no-comments layout. A tap
     * opens the comment thread, and the all button opens the full list.
     */
    private void showUserCommentContent() {
        if ((this.mBookData.Comment != null) && mBookData.Comment.size() > 0) {
            mCommentHasDataLayout.setVisibility(View.VISIBLE);
            mCommentNoDataLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 21) {
                mCommentHasDataList.setNestedScrollingEnabled(false);
            }
            // Auto-measure lets the list size itself to its content inside the outer scroll view.
            mCommentHasDataList.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }

                @Override
                public boolean isSmoothScrollbarEnabled() {
                    return true;
                }
            });
            // The divider is 2 px in the grey line colour.
            mCommentHasDataList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.grey_line_grey_color)));
            // The same item layout serves both comment lists; this adapter hides the title and
            // star row and shows the reply count.
            mCommentAdapter = new QuickRecyclerAdapter<BookDetailResponse.BookDetailComment>(getContext(),
                    R.layout.item_bookdetail_comment, mBookData.Comment) {
                @Override
                protected void convert(RecyclerViewHolder holder, final BookDetailResponse.BookDetailComment bookDetailComment, int position) {
                    ImageView userCoverIv = (ImageView) holder.getView(R.id.item_bookdetail_comment_userCover);
                    userCoverIv.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Author posts open the author profile, other posts the reader
                            // profile, both keyed by DisAhthorId.
                            if (bookDetailComment.desc.IsAuthorPub) {
                                JumpLogic.JumpToAuthorInfo(getContext(), bookDetailComment.desc.DisAhthorId);
                            } else {
                                JumpLogic.JumpToReadInfo(getContext(), bookDetailComment.desc.DisAhthorId);
                            }
                        }
                    });
                    Picasso.with(getContext()).load(bookDetailComment.Avatar)
                            .placeholder(R.drawable.img_user_default_author)
                            .error(R.drawable.img_user_default_author).into(userCoverIv);
                    holder.setText(R.id.item_bookdetail_comment_userName, bookDetailComment.NickName);
                    // VIP value "1" gives an orange name and the VIP badge, and "2" a dark name
                    // with the non-VIP badge. Any other value, including empty, gives a dark name
                    // and hides the badge.
                    if (!TextUtils.isEmpty(bookDetailComment.IsVip) && bookDetailComment.IsVip.equals("1")) {
                        holder.setTextColor(R.id.item_bookdetail_comment_userName, Color.parseColor("#E4951E"));
                        holder.setImageResource(R.id.iv_vip, R.drawable.img_vip_icon);
                        holder.setVisible(R.id.iv_vip, true);
                    } else if (!TextUtils.isEmpty(bookDetailComment.IsVip) && bookDetailComment.IsVip.equals("2")) {
                        holder.setTextColor(R.id.item_bookdetail_comment_userName, Color.parseColor("#1a1a1a"));
                        holder.setImageResource(R.id.iv_vip, R.drawable.img_vip_icon_no);
                        holder.setVisible(R.id.iv_vip, true);
                    } else {
                        holder.setTextColor(R.id.item_bookdetail_comment_userName, Color.parseColor("#1a1a1a"));
                        holder.setVisible(R.id.iv_vip, false);
                    }
                    holder.setImageResource(R.id.item_bookdetail_comment_userLevel, ReflectLogic.GetUserLeverImgId(bookDetailComment.Level));
                    holder.setText(R.id.item_bookdetail_comment_time, GlobalMethods.getShowTime(bookDetailComment.CreateTime));
                    holder.setVisible(R.id.item_bookdetail_comment_title, false);
                    // The pinned icon follows the comment's isTop flag.
                    holder.setVisible(R.id.item_bookdetail_comment_top_icon, bookDetailComment.desc.isTop());
                    ((TextView) holder.getView(R.id.item_bookdetail_comment_content)).setText(mSmileyParser.strToSmiley(bookDetailComment.Content));
                    TextView replayNumTv = (TextView) holder.getView(R.id.item_bookdetail_comment_replay_num);
                    Drawable replayNumTvDrawable = getResources().getDrawable(R.drawable.icon_item_comment_reply);
                    // The bounds must be set by hand because setCompoundDrawables draws a drawable
                    // at its own bounds. Here they are 12 dp square.
                    replayNumTvDrawable.setBounds(0, 0, (int) TDevice.dpToPixel(12), (int) TDevice.dpToPixel(12));
                    replayNumTv.setCompoundDrawables(null, null, replayNumTvDrawable, null);
                    replayNumTv.setText(bookDetailComment.ReplyNum);
                    TextView likeNumTv = (TextView) holder.getView(R.id.item_bookdetail_comment_like_num);
                    // A MyFancy of 1 means the current user liked the comment and selects the
                    // pressed thumb icon.
                    Drawable likeNumTvDrawable = getResources().getDrawable(bookDetailComment.desc.MyFancy == 1 ?
                            R.drawable.icon_item_comment_top_press : R.drawable.icon_item_comment_top);
                    likeNumTvDrawable.setBounds(0, 0, (int) TDevice.dpToPixel(12), (int) TDevice.dpToPixel(12));
                    likeNumTv.setCompoundDrawables(null, null, likeNumTvDrawable, null);
                    likeNumTv.setText(bookDetailComment.NumUp);
                    holder.setVisible(R.id.item_bookdetail_comment_starLevel_layout, false);
                }

                @Override
                public int getItemCount() {
                    // Caps the preview at three comments.
                    return super.getItemCount() <= 3 ? super.getItemCount() : 3;
                }
            };
            mCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    // Opens the thread using the name currently shown in the header rather than
                    // the one in Info, together with the comment's desc entity.
                    JumpLogic.JumpToSecondCommunity(getContext(), mBookId, mBookData.Info.AuthorId, mBookName.getText().toString(), mBookData.Comment.get(i).desc, 1, false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            mCommentHasDataList.setAdapter(mCommentAdapter);
            mCommentHasDataListAllBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mBookData.Info != null) {
                        JumpLogic.JumpToMoreCommunity(getContext(), mBookData.Info.AuthorId, mBookId, mBookData.Info.CoverUrl, mBookData.Info.BookName, true);
                    }
                }
            });

        } else {
            mCommentHasDataLayout.setVisibility(View.GONE);
            mCommentNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows up to three book reviews from CommentOnBook, or the no-reviews layout. Unlike the
     * reader comments, these show title, stars and an underlined reply line, and hide the reply
     * counter.
     */
    private void showBookCommentContent() {
        if ((this.mBookData.CommentOnBook != null) && mBookData.CommentOnBook.size() > 0) {
            mBookCommentHasDataLayout.setVisibility(View.VISIBLE);
            mBookCommentNoDataLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 21) {
                mBookCommentHasDataList.setNestedScrollingEnabled(false);
            }
            mBookCommentHasDataList.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }

                @Override
                public boolean isSmoothScrollbarEnabled() {
                    return true;
                }
            });
            mBookCommentHasDataList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 2,
                    getResources().getColor(R.color.grey_line_grey_color)));
            QuickRecyclerAdapter<BookDetailResponse.BookDetailCommentOnBook> adapter =
                    new QuickRecyclerAdapter<BookDetailResponse.BookDetailCommentOnBook>(getContext(),
                            R.layout.item_bookdetail_comment, mBookData.CommentOnBook) {
                        @Override
                        protected void convert(RecyclerViewHolder holder, final BookDetailResponse.BookDetailCommentOnBook bookDetailCommentOnBook, int position) {
                            ImageView userCoverIv = (ImageView) holder.getView(R.id.item_bookdetail_comment_userCover);
                            userCoverIv.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // Compares the author flag with the literal string "true". Any
                                    // other value, including a different case, opens the reader
                                    // profile.
                                    if (bookDetailCommentOnBook.desc.CommentIsAuthor.equals("true")) {
                                        JumpLogic.JumpToAuthorInfo(getContext(), bookDetailCommentOnBook.desc.CommentUserId);
                                    } else {
                                        JumpLogic.JumpToReadInfo(getContext(), bookDetailCommentOnBook.desc.CommentUserId);
                                    }
                                }
                            });
                            Picasso.with(getContext()).load(bookDetailCommentOnBook.Avatar)
                                    .placeholder(R.drawable.img_user_default_author)
                                    .error(R.drawable.img_user_default_author).into(userCoverIv);
                            holder.setText(R.id.item_bookdetail_comment_userName, bookDetailCommentOnBook.NickName);
                            holder.setImageResource(R.id.item_bookdetail_comment_userLevel, ReflectLogic.GetUserLeverImgId(bookDetailCommentOnBook.Level));
                            holder.setText(R.id.item_bookdetail_comment_time, GlobalMethods.getShowTime(bookDetailCommentOnBook.CreateTime));
                            holder.setText(R.id.item_bookdetail_comment_title, bookDetailCommentOnBook.Title);
                            ((TextView) holder.getView(R.id.item_bookdetail_comment_content)).setText(mSmileyParser.strToSmiley(bookDetailCommentOnBook.Content));
                            holder.setVisible(R.id.item_bookdetail_comment_replay_num, false);
                            TextView likeNumTv = (TextView) holder.getView(R.id.item_bookdetail_comment_like_num);
                            Drawable likeNumTvDrawable = getResources().getDrawable(bookDetailCommentOnBook.desc.MyFancy == 1 ?
                                    R.drawable.icon_item_comment_top_press : R.drawable.icon_item_comment_top);
                            likeNumTvDrawable.setBounds(0, 0, (int) TDevice.dpToPixel(12), (int) TDevice.dpToPixel(12));
                            likeNumTv.setCompoundDrawables(null, null, likeNumTvDrawable, null);
                            likeNumTv.setText(bookDetailCommentOnBook.NumUp);
                            // parseInt throws for non-numeric text, and the array has only six
                            // entries, so StarNum must be a digit string from "0" to "5".
                            holder.setImageResource(R.id.item_bookdetail_comment_starLevel_img, starLevelIds[Integer.parseInt(bookDetailCommentOnBook.StarNum)]);
                            TextView replayNumText = (TextView) holder.getView(R.id.item_bookdetail_comment_replayNumText);
                            // Underlines the reply text by replacing the paint flags rather than
                            // adding to them.
                            replayNumText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            replayNumText.setText(getResources().getString(R.string.item_bookdetail_bookComment_replayText, bookDetailCommentOnBook.ReplyNum));
                        }

                        @Override
                        public int getItemCount() {
                            // Caps the preview at three reviews.
                            return super.getItemCount() <= 3 ? super.getItemCount() : 3;
                        }
                    };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    // Clears IsFromDetail on the shared entity before opening the detail. The
                    // detail screen itself receives only the CommentId.
                    BookReview_Base_Entity desc = mBookData.CommentOnBook.get(i).desc;
                    desc.IsFromDetail = false;
                    JumpLogic.JumpToBookReviewDetail(getContext(), desc.CommentId);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            mBookCommentHasDataList.setAdapter(adapter);
            mBookCommentHasDataListAllBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mBookData.Info != null) {
                        JumpLogic.JumpToMoreBookReview(getContext(), mBookId, mBookData.Info.CoverUrl, mBookData.Info.BookName, true);
                    }
                }
            });
            tvBookcommenAll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (mBookData.Info != null) {
                        JumpLogic.JumpToMoreBookReview(getContext(), mBookId, mBookData.Info.CoverUrl, mBookData.Info.BookName, true);
                    }
                }
            });
        } else {
            mBookCommentHasDataLayout.setVisibility(View.GONE);
            mBookCommentNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows up to four fan works in a two-column grid, with a more link to the full list, or hides
     * the section when YsWork is empty.
     */
    private void setTongRenLayout() {
        final List<BookDetailResponse.BookDetailYsWork> temp = this.mBookData.YsWork;
        View layout = this.findViewById(R.id.activity_bookdetail_tongren_layout);
        if ((temp != null) && temp.size() > 0) // 设置显示样式
        {
            layout.setVisibility(View.VISIBLE);
            TextView bannerTitle = layout.findViewById(R.id.layout_bookDetail_bookBanner_title);
            bannerTitle.setText("同人作品");
            ((ImageView) layout.findViewById(R.id.layout_bookDetail_bookBanner_icon)).setImageResource(R.drawable.icon_banner_art);
            layout.findViewById(R.id.layout_bookDetail_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            layout.findViewById(R.id.layout_bookDetail_bookBanner_more_content).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.layout_bookDetail_bookBanner_more_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Ysworks2" and 1 are passed as given to choose the list that JumpToMoreList
                    // opens.
                    JumpLogic.JumpToMoreList(LongBookDetailActivity.this, mBookId, "Ysworks2", 1);
                }
            });
            RecyclerView recyclerView = layout.findViewById(R.id.layout_bookDetail_bookBanner_content_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }

                @Override
                public boolean isSmoothScrollbarEnabled() {
                    return true;
                }
            });
            if (Build.VERSION.SDK_INT >= 21) {
                recyclerView.setNestedScrollingEnabled(false);
            }
            QuickRecyclerAdapter<BookDetailResponse.BookDetailYsWork> mTongrenAdapter =
                    new QuickRecyclerAdapter<BookDetailResponse.BookDetailYsWork>(getContext(), R.layout.item_bookchoice_science_art_banner_gridview_style, temp) {
                        @Override
                        protected void convert(RecyclerViewHolder holder, BookDetailResponse.BookDetailYsWork ysWork, int position) {
                            holder.setText(R.id.item_longBookBanner_art_title_gridView, ysWork.Title);
                            if (!StringUtils.isEmpty(ysWork.Cover)) {
                                Picasso.with(getContext()).load(ysWork.Cover)
                                        .placeholder(R.drawable.img_recommend_art_default)
                                        .error(R.drawable.img_recommend_art_default)
                                        .into((ImageView) holder.getView(R.id.item_longBookBanner_art_img_gridView));
                            }
                            holder.setVisible(R.id.item_longBookBanner_art_bookName_gridView, false);
                        }

                        @Override
                        public int getItemCount() {
                            // Caps the grid at four items, two rows of two.
                            return super.getItemCount() <= 4 ? super.getItemCount() : 4;
                        }
                    };
            mTongrenAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    // Opens the fan work by WorksId through JumpToTomhRen.
                    JumpLogic.JumpToTomhRen(getContext(), temp.get(i).WorksId);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mTongrenAdapter);

        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the similar books row through the shared horizontal helper. The title click is a
     * no-op, and each item opens that book's detail.
     */
    private void setListBookLayout() {
        setCommendHorizontalRecyclerView(this.mBookData.Same, R.id.activity_bookdetail_like_layout, R.string.bookdetail_banner_same, R.drawable.icon_bookdetail_samebook, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
            }
        }, new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                JumpLogic.JumpToBookDetail(getContext(), mBookData.Same.get(i).BookId, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    /**
     * Removes the line limit and flips the arrow to collapse; the next tap collapses.
     */
    private void showAllDesc() {
        mBookDescTv.setMaxLines(Integer.MAX_VALUE);
        mBookdesMoreIv.setImageResource(R.drawable.bookdetail_up_effect);
        mActionDown = false;
    }

    /**
     * Limits the text to two lines and flips the arrow to expand; the next tap expands.
     */
    private void showNotAllDesc() {
        mBookDescTv.setMaxLines(2);
        mBookdesMoreIv.setImageResource(R.drawable.bookdetail_down_effect);
        mActionDown = true;
    }

    /**
     * Maps the series code to a status label: "4" finished, "2" paused, "-1" abandoned. Any other
     * code, including unknown ones, gives the default serialising label.
     */
    private String getBookStatus(String SeriesStatus) {
        String result = "连载中";
        if (SeriesStatus.equals("4")) {
            result = "已完结";
        } else if (SeriesStatus.equals("2")) {
            result = "暂停连载";
        } else if (SeriesStatus.equals("-1")) {
            result = "坑";
        }
        return result;
    }

    /**
     * "2" gives the masterpiece label and "1" the selected label. Any other value gives an empty
     * string, which updateUI leaves out together with its slash.
     */
    private String getRecommendStatus(String IsChoice) {
        String result = "";
        if (IsChoice.equals("2")) {
            result = "神作";
        } else if (IsChoice.equals("1")) {
            result = "精选";
        }
        return result;
    }

    /**
     * Maps the partnership code to a contract label. Codes "1", "2" and "6" all give the signed
     * label, and unknown codes give an empty string, which updateUI leaves out.
     */
    private String getAuthorStatus(String PartnerShip) {
        String result = "";
        switch (PartnerShip) {
            case "0":
                result = "未授权";
                break;
            case "1":
                result = "签约";
                break;
            case "2":
                result = "签约";
                break;
            case "3":
                result = "授权";
                break;
            case "4":
                result = "合作";
                break;
            case "5":
                result = "授权审核中";
                break;
            case "6":
                result = "签约";
                break;
        }
        return result;
    }

    /**
     * Builds the share title, summary, cover and a longer message text that includes the book's
     * share URL. It passes them to the share helper with the navigation bar height, so the share
     * panel can sit above the navigation bar.
     */
    private void doShare() {
        String shareParamsTitle = "星河书城超棒的小说推荐给你！《" + mBookData.Info.BookName + "》";
        String shareParamsText = mBookData.Info.Note;
        String shareParamsImageUrl = mBookData.Info.CoverUrl;
        String shareParamsWxTitle = "超级精彩的小说，墙裂推荐！" + "《" + mBookData.Info.BookName + "》" + ThirdPart_Share.getUrl(0, mBookId)
                + " 一定不会失望！也可以下载APP来读http://app.reader.example" + " ,大爱这个网站。@星河书城官微";
        ThirdPart_Share share = new ThirdPart_Share(this);
        // Only the y value of the navigation bar size is passed on.
        Point p = NavigationBarUtil.getNavigationBarSize(getContext());
        share.Share(0, shareParamsTitle, shareParamsText, mBookId, shareParamsImageUrl, shareParamsWxTitle, p.y);
    }

    //界面切换的处理
    private void initWaitView() {
        // The wait view wraps both the spinner and the no-network panel. The callers below show
        // one of them at a time.
        bookdetail_wait_view = findViewById(R.id.bookdetail_wait_view);
        loadingUIView = bookdetail_wait_view.findViewById(R.id.sys_waiting);
        bookdetail_wait_view.setClickable(true);
        bookdetail_wait_view.setBackgroundColor(getResources().getColor(R.color.white));
        NoNetworkUIView = bookdetail_wait_view.findViewById(R.id.sys_no_network);
    }

    /**
     * Shows only the spinner and hides the bottom bar, so no action can be taken while a reload is
     * running.
     */
    private void showLoadingUI() {
        NoNetworkUIView.setVisibility(View.GONE);
        loadingUIView.setVisibility(View.VISIBLE);
        bottomViewLayout.setVisibility(View.GONE);
    }

    /**
     * Hides both panels and shows the bottom bar after 500 ms, then builds the page. updateUI runs
     * inside that same delayed task.
     */
    private void dismissLoading() {
        bookdetail_wait_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomViewLayout.setVisibility(View.VISIBLE);
                NoNetworkUIView.setVisibility(View.GONE);
                loadingUIView.setVisibility(View.GONE);
                // An exception in updateUI is logged here. The sections after the failing one stay
                // empty, but the activity keeps running.
                try {
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Shows the no-network panel and rebinds the try-again button. A tap switches to the spinner
     * and repeats all three requests.
     */
    private void showRetryUI() {
        NoNetworkUIView.setVisibility(View.VISIBLE);
        loadingUIView.setVisibility(View.GONE);
        bottomViewLayout.setVisibility(View.GONE);
        TryAgain.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 重新加载数据
                showLoadingUI();
                getNetData();
            }
        });
    }

    //封面高斯模糊后作为顶部背景
    private void setBookCoverBg(final String coverUrl) {
        // Downloads the cover with Picasso's blocking get and blurs it with radius 60. The map
        // step runs on the IO scheduler, since blocking downloads are not allowed on the main
        // thread.
        Observable.just(coverUrl).observeOn(Schedulers.io()).map(new Func1<String, Drawable>() {
            @Override
            public Drawable call(String url) {
                try {
                    return new BitmapDrawable(getResources(),
                            NativeStackBlur.process(Picasso.with(LongBookDetailActivity.this.getContext()).load(url).get(), 60));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download returns null, so setBackground clears the header
                    // background instead of keeping the old one.
                    return null;
                }
            }
        }).compose(TransformUtils.<Drawable>defaultSchedulers()).subscribe(new Action1<Drawable>() {
            @Override
            public void call(Drawable drawable) {
                TopLayout.setBackground(drawable);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Shared builder for a horizontal book row inside the given include layout. It sets the title
     * text and icon, hides the more link, and attaches the given title and item listeners; an
     * empty or null list hides the layout.
     */
    private void setCommendHorizontalRecyclerView(final List<BookDetailResponse.BookDetailSame>
                                                          systemCommend, @IdRes int layoutId, @StringRes int stringId,
                                                  @DrawableRes int imgId, View.OnClickListener
                                                          onClickListener,
                                                  MultiItemTypeAdapter.OnItemClickListener
                                                          onItemClickListener) {
        View layout = findViewById(layoutId);
        if ((systemCommend != null) && systemCommend.size() > 0) // 设置显示样式
        {
            layout.setVisibility(View.VISIBLE);
            TextView bannerTitle = layout.findViewById(R.id.layout_bookDetail_bookBanner_title);
            bannerTitle.setText(stringId);
            ((ImageView) layout.findViewById(R.id.layout_bookDetail_bookBanner_icon)).setImageResource(imgId);
            layout.findViewById(R.id.layout_bookDetail_bookBanner_more_content).setVisibility(View.GONE);
            layout.findViewById(R.id.layout_bookDetail_title_layout).setOnClickListener(onClickListener);
            RecyclerView recyclerView = layout.findViewById(R.id.layout_bookDetail_bookBanner_content_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }

                @Override
                public boolean isSmoothScrollbarEnabled() {
                    return true;
                }
            });
            if (Build.VERSION.SDK_INT >= 21) {
                recyclerView.setNestedScrollingEnabled(false);
            }
            QuickRecyclerAdapter<BookDetailResponse.BookDetailSame> mAdapter = new QuickRecyclerAdapter<BookDetailResponse.BookDetailSame>(getContext(), R.layout.item_bookchoice_banner, systemCommend) {
                @Override
                protected void convert(RecyclerViewHolder holder, BookDetailResponse.BookDetailSame bookDetailSame, int position) {
                    holder.setText(R.id.item_longBookBanner_title, bookDetailSame.BookName);
                    // An empty cover URL is turned into null. Picasso then makes no request and
                    // shows the placeholder, and the image is resized to 200×280.
                    Picasso.with(getContext()).load(TextUtils.isEmpty(bookDetailSame.BookCover) ? null : bookDetailSame.BookCover).resize(200, 280)
                            .placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                    holder.setText(R.id.item_longBookBanner_PV_tv, bookDetailSame.BookViewNums + "热度");
                    holder.setVisible(R.id.item_longBookBanner_savantName, false);
                }
            };
            mAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 加入到书架
     */
    private void CollectBook() {
        // Adds the book to the user's shelf on the server; a logged-out user is sent to log in
        // instead. On success the button switches to remove, and a broadcast asks the bookshelf to
        // refresh.
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            //需要登录
            JumpLogic.JumpToLoginActivityForResult(getContext());
        } else {
            // The third argument "0" marks this as an add; deleteBook sends "1" on the same
            // endpoint.
            HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), mBookId, "0", "1")
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    if (baseResponse.isCodeOk()) {
                        SetCollected();
                        sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.Refresh_Bookshelf_newIndex"));
                    } else {
                        ToastUtil.showShortToast(baseResponse.msg);
                    }
                }
            });
        }
    }

    /**
     * 取消订阅功能
     */
    private void cancelBookSub() {
        // Cancels the subscription for this book. The reply is read as raw JSON, and only code 1
        // hides the cancel button; any other code shows a failure toast.
        HttpClient.getInstanceNew().offSubscribe(GlobalMethods.getUserId(this), mBookId, 1).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        super.onNext(jsonObject);
                        try {
                            // The Gson object is re-parsed as an org.json JSONObject to read the
                            // code. A missing code reads as 0 through optInt, which counts as
                            // failure.
                            if (!TextUtils.isEmpty(jsonObject.toString())) {
                                JSONObject object = new JSONObject(jsonObject.toString());
                                if (object.optInt("code") == 1) {
                                    mCancelSubscribeBtn.setVisibility(View.GONE);
                                    ToastUtil.showShortToast("取消订阅成功");
                                } else {
                                    ToastUtil.showShortToast("取消订阅失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 删除
     */
    private void deleteBook() {
        // Removes the book from the shelf on the server; a logged-out user is sent to log in
        // instead.
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            //需要登录
            JumpLogic.JumpToLoginActivityForResult(getContext());
        } else {
            HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), mBookId, "1", "1")
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    if (baseResponse.isCodeOk()) {
                        SetNoCollect();
                        // Both sources that onResume checks are cleared: the server flag here, and
                        // the local bookshelf row below. Otherwise onResume would show the book as
                        // added again.
                        if (mBookData != null && mBookData.Info != null) {
                            mBookData.Info.IsFav = "0";
                        }
                        //删除本地数据库的书籍
                        BookShelfTableManager.delete(mBookId);
                        sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.Refresh_Bookshelf_newIndex"));
                    } else {
                        ToastUtil.showShortToast(baseResponse.msg);
                    }
                }
            });
        }
    }

    /**
     * Builds the full-screen join-the-group popup once, with a transparent background. Tapping the
     * area outside the card dismisses it, while the card's own area is given a listener that does
     * nothing.
     */
    public void initPopwindow() {
        // 寻找布局
        popView = getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop, null);
        Button ok_button = popView.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = popView.findViewById(R.id.content_layout);
        TextView WebStation = popView.findViewById(R.id.webstation);
        // 设置宽高
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // The background colour has alpha 00, so it is invisible. A background drawable is still
        // set so that touches outside and the back key can dismiss the popup.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        // 绑定点击事件
        ok_button.setOnClickListener(new LongBookDetailActivity.ClickListener());
        // The content area gets a listener whose case is empty, so a tap on the card does not
        // reach popView's dismiss listener.
        content_layout.setOnClickListener(new LongBookDetailActivity.ClickListener());
        WebStation.setOnClickListener(new LongBookDetailActivity.ClickListener());
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Fills and shows the first popup. When isxianzhe is false, the fixed join prompt with the
     * site line is shown and the two strings are ignored; otherwise the given strings are shown
     * and the site lines hidden.
     */
    public void showPop(String str, String okBtnStr, boolean isxianzhe) {
        // 设置内容
        TextView title_tv = popView.findViewById(R.id.text1);
        TextView ok_btn_tv = popView.findViewById(R.id.text2);
        TextView web_tv = popView.findViewById(R.id.webstation);
        TextView bottom_tv = popView.findViewById(R.id.text3);
        //是否已加入贤者之城
        if (!isxianzhe) {
            web_tv.setVisibility(View.VISIBLE);
            bottom_tv.setVisibility(View.VISIBLE);
            title_tv.setText("加入贤者之城才能发表书评哦！");
            ok_btn_tv.setText("快去");
            web_tv.setText("WWW.READER.EXAMPLE");
            bottom_tv.setText("加入成为贤者吧~");
        } else {
            title_tv.setText(str);
            ok_btn_tv.setText(okBtnStr);
            web_tv.setVisibility(View.GONE);
            bottom_tv.setVisibility(View.GONE);
        }
        // 实现弹窗
        pop.showAtLocation(mContentNestedScrollView, Gravity.CENTER, 0, 0);
    }

    /*
     * 提示窗口
     * */
    public void initPopwindow2() {
        // 寻找布局
        pop2View = getLayoutInflater().inflate(R.layout.bookreview_showpop, null);
        // Builds the message popup once. Both the OK button and a tap outside the card dismiss it.
        Button ok_button = pop2View.findViewById(R.id.ok_btn);
        RelativeLayout content_layout = pop2View.findViewById(R.id.content_layout);
        // 设置宽高
        pop2 = new PopupWindow(pop2View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        // 绑定点击事件
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        // Uses the shared click listener, whose content_layout case does nothing, so a tap on the
        // card keeps the popup open.
        content_layout.setOnClickListener(new LongBookDetailActivity.ClickListener());
        pop2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
    }

    /**
     * Sets the message text and shows the popup, which must already have been built by
     * initPopwindow2.
     */
    public void showPop2(String str) {
        // 设置内容
        TextView title_tv = pop2View.findViewById(R.id.text1);
        title_tv.setText(str);
        // 实现弹窗
        pop2.showAtLocation(mContentNestedScrollView, Gravity.CENTER, 0, 0);
    }

    /**
     * Stops the floating reward messages whenever the screen leaves the foreground. Clearing the
     * field ends the worker thread at its next step.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.handler != null) {
            this.handler.removeMessages(1001);
            handler = null;
        }
    }

    /**
     * Releases both ad SDK objects and ends the ticket event subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != bv) {
            bv.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTicketSubscription != null) {
            mTicketSubscription.unsubscribe();
        }
    }

    /**
     * Main-thread handler shared with BookDetail_Data_Logic and the reward dialog. Every message
     * first closes any progress dialog, then 9001 decides the review flow, SEND_PAY_TICKET reloads
     * the fans, and 1004 stops the floating messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(LongBookDetailActivity.this);
            switch (msg.what) {
                case 9001:
                    BookReview_SendState = (Book_BookReview_SendState) msg.obj;
                    // Members must have read enough and still be allowed to write before the
                    // editor opens; the two popups give the reason for the first check that fails.
                    // Non-members get the join prompt.
                    if (BookReview_SendState.IsAddXianZhe) {
                        if (!BookReview_SendState.IsReadEnough) {
                            showPop2("阅读超过一万字才能为作品发表书评哦~");
                        } else if (!BookReview_SendState.IsAllowWrite) {
                            showPop2("一个月只能为一部作品发表两部书评");
                        } else {
                            JumpLogic.JumpToSendBookReview(LongBookDetailActivity.this, BookReview_SendState);
                        }
                    } else {
                        showPop("", "", BookReview_SendState.IsAddXianZhe);
                    }
                    break;
                // A paid ticket from the reward dialog can change the fan ranking, so the top fans
                // are reloaded.
                case ConstantKeys.SEND_PAY_TICKET:
                    getFansListData();
                    break;
                // Same stop as onPause, requested by the reward dialog.
                case 1004:
                    //停止弹幕
                    if (handler != null) {
                        handler.removeMessages(1001);
                        handler = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 弹幕消息处理，弱引用持有Activity
     */
    private class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so queued messages do not keep a finished activity in memory.
         */
        private WeakReference<LongBookDetailActivity> ref;

        MyHandler(LongBookDetailActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1001 is handled, and arg1 is the index into beanList that the worker
            // thread sent. A collected activity or a null list drops the message.
            if (msg.what == 1001) {
                LongBookDetailActivity activity = ref.get();
                if (activity != null) {
                    if (activity.beanList != null) {
                        //处理弹幕UI
                        int index = msg.arg1;
                        BookRewardlistBean.DataBean dataBean = activity.beanList.get(index);
                        activity.showTanmu(dataBean);
                    }

                }
            }
        }
    }

    /**
     * Shared click handler for both popups. The OK button dismisses the first popup, the site line
     * opens the site in a browser through ACTION_VIEW, and the content area does nothing, so it
     * absorbs taps.
     */
    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_btn:
                    pop.dismiss();
                    break;
                case R.id.webstation:
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://www.reader.example");
                    intent.setData(content_url);
                    startActivity(intent);
                    break;
                case R.id.content_layout:
                    break;
            }
        }
    }

    /**
     * The UnifiedBannerView banner currently attached. getBanner replaces it, and
     * onActivityResult, the ad close prompt and onDestroy destroy it.
     */
    UnifiedBannerView bv;

    /**
     * Destroys and detaches any earlier banner, then creates a new one with this activity as its
     * listener and adds it to the container at full width. The caller still has to call loadAD.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        // The two fixed tag entries are passed to the banner constructor as given.
        Map<String, String> map = new HashMap<>();
        map.put("tag_b1", "value_b1");
        map.put("tag_b2", "value_b2");
        this.bv = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, map);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    /**
     * Full screen width with a 6.4 to 1 ratio. For example, a 1080 px wide screen gives a height
     * of round(1080 / 6.4) = 169 px.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADExposure() {
    }

    /**
     * A closed banner hides the ad area, provided the container was found in onCreate.
     */
    @Override
    public void onADClosed() {
        if (bannerContainer!=null)
            rlAd.setVisibility(View.GONE);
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

    /**
     * Adds one floating reward message to the container and slides it from the right edge to one
     * screen width past the left. When the animation ends, the view is removed and its track
     * freed.
     */
    private void showTanmu(BookRewardlistBean.DataBean dataBean){
        final View itemView = View.inflate(this, R.layout.layout_tucao_view2, null);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        TextView tvMoney = itemView.findViewById(R.id.tv_money);
        CircleImageView civAvatar=itemView.findViewById(R.id.civ_photo);
        // VIP reward senders get orange name and amount text; everyone else gets light grey.
        if (dataBean.getIsVip()==1){
            tvName.setTextColor(Color.parseColor("#FFA30B"));
            tvMoney.setTextColor(Color.parseColor("#FFA30B"));
        }else {
            tvName.setTextColor(Color.parseColor("#EEEEEE"));
            tvMoney.setTextColor(Color.parseColor("#EEEEEE"));
        }
        Picasso.with(this).load(dataBean.getAvatar())
                .error(R.drawable.img_book_default)
                .placeholder(R.drawable.img_book_default).into(civAvatar);
        tvName.setText(dataBean.getNickName());
        tvMoney.setText(dataBean.getCoin()+"世界币");

        //在containerView的右边添加textView
        int startX = containerVG.getRight()-containerVG.getLeft() - containerVG.getPaddingLeft();

        //在containerView的上下边距内随机生成一个高度
        int topMargin = getRandomTopMargin();
        // The top margin is stored as the view's tag so the end-of-animation listener can free
        // exactly that track.
        itemView.setTag(topMargin);
        RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Aligns the view to the container's top edge, so the margin alone picks its track.
        itemLp.topMargin = topMargin;
        itemView.setLayoutParams(itemLp);


        //开启动画
        //起点：containerView的右边；终点：向左移出一个屏幕宽度
        Animation an = AnimationHelper.createTranslateAnim(
                this,
                startX,
                -ScreenUtils.getScreenW(this)
        );
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the view also lets tvReward start a new run, since it checks for
                // remaining children.
                containerVG.removeView(itemView);
                int topMargin = (int) itemView.getTag();
                existMarginValues.remove(topMargin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Starting the animation before adding the view is enough, since the animation plays once
        // the view is attached.
        itemView.startAnimation(an);
        containerVG.addView(itemView);
    }

    //生成上下边距；处理弹幕重叠问题
    private int linesCount;
    /**
     * Usable container height, measured once on first use and reused afterwards.
     */
    private int validHeightSpace;
    /**
     * Top margins of the tracks in use. A set keeps each margin once, so when tracks overlap, the
     * first message to finish frees that margin.
     */
    private Set<Integer> existMarginValues = new HashSet<>();

    /**
     * Chooses a free horizontal track for a new message. It measures the container height once,
     * divides it into 24 dp tracks, and picks random tracks until it finds a free one, or takes
     * the first pick when every track is busy.
     */
    private int getRandomTopMargin() {
        // A container that has not been laid out measures 0 here, and the next call measures
        // again.
        if (validHeightSpace == 0) {
            //containerView有效高度
            validHeightSpace =
                    containerVG.getBottom() - containerVG.getTop() - containerVG.getPaddingTop() - containerVG.getPaddingBottom();
        }

        // For example, 300 px of height with 24 dp at density 3 (72 px) gives 4 tracks. A
        // container shorter than one track throws.
        if (linesCount == 0) {
            //弹幕轨道数量:每行距离24dp
            linesCount = validHeightSpace / ScreenUtils.dp2px(this, 24);
            if (linesCount == 0) {
                throw new RuntimeException("Not enough space to show text.");
            }
        }

        // With 4 tracks of 300 / 4 = 75 px, the margin is 0, 75, 150 or 225. The loop redraws
        // while fewer than 4 tracks are busy and the drawn one is taken; with all 4 busy it
        // accepts the first draw.
        int margin;
        //这里是为了控制弹幕不重叠；轨道全被占用时允许重叠
        do {
            //随机生成一个margin：数量值在linesCount内，高度值在linesCount * 每条高度内
            margin = (int) (Math.random() * linesCount) * (validHeightSpace / linesCount);
            //若margin已存在，则重新生成margin
        } while (existMarginValues.size() < linesCount && existMarginValues.contains(margin));

        // Adding a margin that is already in the set leaves it unchanged.
        existMarginValues.add(margin);
        return margin;
    }

    /**
     * Runs off the main thread and posts one message per reward with its index, 800 ms apart. For
     * example, 5 rewards take about 4 s. It stops early once the handler field becomes null.
     */
    private class CreateTanmuThread implements Runnable {
        @Override
        public void run() {
            int size = beanList.size();
            for (int i = 0; i < size; i++) {
                // Reads the field into a local once per step, so a handler cleared on the main
                // thread stops the loop before the next post.
                MyHandler h = handler;
                if (h == null) {
                    return;
                }
                // arg1 carries the list index that MyHandler uses to pick the reward entry.
                h.obtainMessage(1001, i, 0).sendToTarget();
                SystemClock.sleep(800);
            }
        }
    }

    /**
     * Recent rewards from the last good reward-list response. The worker thread and MyHandler both
     * read it by index.
     */
    private List<BookRewardlistBean.DataBean> beanList;

}
