/*
 * Shows one comic's detail page. The book id comes from the intent, and two requests start at
 * once: the detail request (cached through BookTableManager) and the chapter-list request (cached
 * through ComicChapterListTableManager). When the detail call succeeds, dismissLoading waits one
 * second, hides the wait overlay and calls updateUI. updateUI fills the header, description, read
 * and collect buttons, same-name list, up to three comments, recommendations and the reward bar,
 * all from the shared mComicData. The chapter request only records its outcome in
 * LoadChapterStatus and the local table, which the read and chapter-list buttons check later.
 * Collect and uncollect go through one server call that differs only in a flag, and then swap the
 * button state and broadcast a bookshelf refresh.
 */
package com.soltedex.reader.module.tabmodule.comic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.commit451.nativestackblur.NativeStackBlur;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.BookDetailTicketChangeEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.manager.ComicChapterListTableManager;
import com.soltedex.reader.module.db.table.ComicChapterListTable;
import com.soltedex.reader.module.rankinglist.fragment.RewardLongDialogFragment;
import com.soltedex.reader.module.rankinglist.view.MyLoaderTextView;
import com.soltedex.reader.module.tabmodule.comic.response.ComicChapterListResponse;
import com.soltedex.reader.module.tabmodule.comic.response.ComicDetailResponse;
import com.soltedex.reader.module.widget.AppBarStateChangeListener;
import com.soltedex.reader.module.widget.RecycleViewDivider;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能描述 :   漫画详情页
 */
public class ComicDetailActivity extends KanaBaseActivity {

    //=================================================================================================================== other hard view
    @BindView(R.id.activity_comicDetail_collapsing_toolbar) StatusBarToolbar mCollapsingToolbar;
    /**
     * ButterKnife fills these bound views in onCreate; they are null until ButterKnife.bind runs,
     * so nothing may touch them before that call.
     */
    @BindView(R.id.toolbar_left_back_iv) ImageView       mLeftBackIv;
    @BindView(R.id.common_toolbar_more_iv) ImageView     commonToolbarMoreIv;
    @BindView(R.id.toolbar_title_center_tv) TextView     toolbarTitleCenterTv;
    @BindView(R.id.activity_comicDetail_mainView) CoordinatorLayout activityComicDetailMainView;
    @BindView(R.id.activity_comicDetail_content_NestedScrollView) NestedScrollView activityComicDetailContentNestedScrollView;
    //appbar   collapsing
    @BindView(R.id.activity_comicDetail_collapsing_toolbar_layout) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.activity_comicDetail_collapsing_appbarLayout) AppBarLayout               activityComicDetailCollapsingAppbarLayout;
    //other hard view
    private SmileyParser mSmileyParser;
    /**
     * Key for every network request, database lookup and screen jump on this page. It holds the
     * "bookId" extra with any ".html" removed and surrounding spaces trimmed.
     */
    private String       mBookId;
    /**
     * Created by initBottomBarView and released in onDestroy, so RxBus stops delivering reward
     * events to a finished activity.
     */
    private Subscription mTicketSubscription;
    /**
     * Outcome of the latest chapter-list request, holding one of the three constants below. It
     * starts at 0 (loading) and is set to 1 or -1 only by getChapterListData's callbacks. The read
     * button treats any value up to 0 as "not loaded yet".
     */
    private int    LoadChapterStatus       = 0;
    /**
     * Chapter-load states: 0 means still loading, -1 means the request failed or the server code
     * was not OK, 1 means the server answered with an OK code, even when the list it sent was
     * empty.
     */
    private final int STATUS_CHAPTER_LOADING = 0;
    private final int STATUS_CHAPTER_ERROR   = -1;
    private final int STATUS_CHAPTER_FINISH  = 1;
    //=================================================================================================================== data
    private ComicDetailResponse.ComicData mComicData;
    //=================================================================================================================== top view
    //top layout
    @BindView(R.id.activity_comicDetail_top_layout) RelativeLayout       activityComicDetailTopLayout;
    @BindView(R.id.activity_comicDetail_top_bookInfo_layout) LinearLayout mTopBookInfoLayout;
    //top cover layout
    @BindView(R.id.activity_comicDetail_cover_layout) RelativeLayout   activityComicDetailCoverLayout;
    @BindView(R.id.activity_comicDetail_bookCover) ImageView           activityComicDetailBookCover;
    @BindView(R.id.activity_comicDetail_bookName) MyLoaderTextView     activityComicDetailBookName;
    @BindView(R.id.activity_comicDetail_count_read) MyLoaderTextView   activityComicDetailCountRead;
    @BindView(R.id.activity_comicDetail_count_collect) MyLoaderTextView activityComicDetailCountCollect;
    @BindView(R.id.activity_comicDetail_bookAuthor) MyLoaderTextView   activityComicDetailBookAuthor;
    @BindView(R.id.activity_comicDetail_bookClass) MyLoaderTextView    activityComicDetailBookClass;
    //top btn layout
    @BindView(R.id.activity_comicDetail_read_collection_layout) LinearLayout activityComicDetailReadCollectionLayout;
    //add
    @BindView(R.id.comicDetail_add_ll) LinearLayout comicDetailAddLl;
    @BindView(R.id.comicDetail_add_txt) TextView    comicDetailAddTxt;
    @BindView(R.id.activity_comicDetail_cancel_Subscribe) TextView activityComicDetailCancelSubscribe;
    //read
    @BindView(R.id.comicDetail_read_txt_ll) LinearLayout comicDetailReadTxtLl;
    @BindView(R.id.comicDetail_read_txt) TextView        comicDetailReadTxt;
    //=================================================================================================================== top book desc layout
    //book desc
    @BindView(R.id.ll_desc_loading) LinearLayout llDescLoading;
    @BindView(R.id.activity_comicDetail_book_desc_tv) TextView activityComicDetailBookDescTv;
    @BindView(R.id.activity_comicDetail_bookdes_more_iv) ImageView activityComicDetailBookdesMoreIv;
    //book list
    @BindView(R.id.activity_comicDetail_booList_Layout) LinearLayout activityComicDetailBooListLayout;
    @BindView(R.id.activity_comicDetail_booList_text) TextView      activityComicDetailBooListText;
    //=================================================================================================================== top book comic layout
    @BindView(R.id.activity_comicDetail_Comics_Layout) LinearLayout       activityComicDetailComicsLayout;
    @BindView(R.id.activity_comicDetail_comicsTitle_Layout) LinearLayout  activityComicDetailComicsTitleLayout;
    @BindView(R.id.activity_comicDetail_comicsList) RecyclerView          activityComicDetailComicsList;
    //===================================================================================================================  commend book
    @BindView(R.id.ll_other_book) AutoLinearLayout                         llOtherBook;
    @BindView(R.id.layout_bookDetail_bookBanner_title) TextView            layoutBookDetailBookBannerTitle;
    @BindView(R.id.layout_bookDetail_bookBanner_icon) ImageView            layoutBookDetailBookBannerIcon;
    @BindView(R.id.layout_bookDetail_bookBanner_more_content) LinearLayout layoutBookDetailBookBannerMoreContent;
    @BindView(R.id.layout_bookDetail_title_layout) AutoLinearLayout        layoutBookDetailTitleLayout;
    @BindView(R.id.layout_bookDetail_bookBanner_content_recycler) RecyclerView layoutBookDetailBookBannerContentRecycler;

    //=================================================================================================================== comment layout
    //have comment
    @BindView(R.id.activity_comicDetail_comment_hasData_layout) LinearLayout mCommentHasDataLayout;
    @BindView(R.id.activity_comicDetail_comment_hasData_list) RecyclerView   mCommentHasDataList;
    @BindView(R.id.activity_comicDetail_comment_hasData_list_allBtn) LinearLayout mCommentHasDataListAllBtn;
    //no comment
    @BindView(R.id.activity_comicDetail_comment_noData_content_layout) LinearLayout mCommentNoDataLayout;
    //comment add view
    @BindView(R.id.activity_comicDetail_comicContentViewLayout) LinearLayout mBottomViewLayout;
    /**
     * Comment list adapter, built by showUserCommentContent only when the response carries at
     * least one comment; it stays null otherwise.
     */
    QuickRecyclerAdapter<ComicDetailResponse.ComicDetailComment> mCommentAdapter;
    //=================================================================================================================== bottom
    @BindView(R.id.rl_comment) RelativeLayout rlComment;
    @BindView(R.id.tv_reward) TextView        tvReward;
    @BindView(R.id.activity_comic_detail_reward_layout) View mRewardLayout;
    @BindView(R.id.tv_reward_num) TextView    tvRewardNum;

    //=================================================================================================================== no network view
    private View                 bookdetail_wait_view;
    /**
     * Same view that initWaitView looks up as bookdetail_wait_view; dismissLoading posts its
     * delayed runnable through this bound reference.
     */
    @BindView(R.id.comicDetail_wait_view) LinearLayout comicDetailWaitView;
    /**
     * Error panel inside the wait overlay; it and loadingUIView are toggled so that exactly one
     * shows while the overlay is visible.
     */
    private View                 NoNetworkUIView;
    @BindView(R.id.NonetworkTextInfo) TextView   NonetworkTextInfo;
    @BindView(R.id.TryAgain) Button              TryAgain;
    private View                 loadingUIView;
    /**
     * Line count the description takes before being clamped, read once after layout in updateUI.
     */
    private int mDescLineCount;
    /**
     * True when the description fits in two lines; the arrow's click handler then does nothing at
     * all.
     */
    private boolean mIsShowAll;
    /**
     * Direction of the next arrow click: true means expand, false means collapse. showAllDesc and
     * showNotAllDesc flip it.
     */
    private boolean mActionDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be inflated and bound before any field is used, and
        // the wait view must be looked up before getNetData can show loading or retry states.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail);
        ButterKnife.bind(this);
        // Assumes the launching intent carries extras; a missing "bookId" key leaves mBookId null,
        // which getNetData then turns into the retry screen.
        mBookId = getIntent().getExtras().getString("bookId");
        if (mBookId != null) {
            // Example: "10234.html " becomes "10234". A null id is left as it is, so later code
            // must still treat it as empty.
            mBookId = mBookId.replace(".html", "").trim();
        }
        // The parser singleton must be initialised with a context before getInstance is called;
        // the comment rows use it to turn smiley codes into images.
        SmileyParser.init(getContext());
        mSmileyParser = SmileyParser.getInstance();
        //set top book info layout margin
        mTopBookInfoLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mTopBookInfoLayout.getLayoutParams();
                mParams.setMargins(0, mCollapsingToolbar.getHeight(), 0, 0);
                mTopBookInfoLayout.setLayoutParams(mParams);
            }
        });
        // 左ToolBar 返回键
        mLeftBackIv.setVisibility(View.VISIBLE);
        mLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Must run before getNetData, because showRetryUI and dismissLoading use the overlay views
        // that this call finds.
        initWaitView();
        getNetData();
    }

    @Override
    protected void onDestroy() {
        // Null when the detail never loaded, because only initBottomBarView creates this
        // subscription.
        if (mTicketSubscription != null) {
            mTicketSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Requires mComicData and its Info to be set; it is only called from the guarded part of
     * updateUI.
     */
    private void initBottomBarView() {
        tvRewardNum.setText(mComicData.Info.RewardNum + "");
        //底部评论框
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting needs a signed-in user. Without one the user is sent to login, and
                // the comment screen is not opened after login returns.
                if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
                    JumpLogic.JumpToLoginActivityForResult(getContext());
                } else {
                    // Opens the full comment screen for this book, passing the cover and name so
                    // it can show the book header without fetching it again.
                    JumpLogic.JumpToMoreCommunity(getContext(), "", mBookId, mComicData.Info.Cover, mComicData.Info.ComicBookName, true, 10);
                }
            }
        });
        //刷新打赏数量
        mTicketSubscription = RxBus.getDefault().toObservable(BookDetailTicketChangeEvent.class).compose(TransformUtils.<BookDetailTicketChangeEvent>defaultSchedulers()).subscribe(new Action1<BookDetailTicketChangeEvent>() {
            @Override
            public void call(BookDetailTicketChangeEvent event) {
                // Only type 2 events change this page's count. Example: RewardNum "15" and an
                // event num of 3 give "18", which is saved back into mComicData and shown.
                if (event.getType() == 2) {
                    int rewardNum = StringUtils.toInt(mComicData.Info.RewardNum, 0) + event.getNum();
                    mComicData.Info.RewardNum = String.valueOf(rewardNum);
                    tvRewardNum.setText(mComicData.Info.RewardNum);
                }
            }
        });
        //打赏
        mRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reward dialog for this book; its result comes back to this page as a
                // BookDetailTicketChangeEvent rather than through a callback.
                RewardLongDialogFragment.openReward("1", mBookId, 10, 2, getSupportFragmentManager(), "reward_dialog", new Handler());
            }
        });
    }

    private void initWaitView() {
        bookdetail_wait_view = findViewById(R.id.comicDetail_wait_view);
        // The spinner and the error panel both live inside the overlay, so hiding the overlay
        // hides whichever one is showing.
        loadingUIView = bookdetail_wait_view.findViewById(R.id.sys_waiting);
        // A clickable overlay takes the touches itself, so the half-filled page underneath cannot
        // be tapped while loading or after an error.
        bookdetail_wait_view.setClickable(true);
        bookdetail_wait_view.setBackgroundColor(getResources().getColor(R.color.white));
        //错误
        NoNetworkUIView = bookdetail_wait_view.findViewById(R.id.sys_no_network);
    }

    /**
     * 显示加载的 loading 的图片效果
     */
    private void showLoadingUI() {
        // Used before a retry; the bottom comment bar is hidden so it cannot be used while
        // mComicData may still be stale or empty.
        bookdetail_wait_view.setVisibility(View.VISIBLE);
        NoNetworkUIView.setVisibility(View.GONE);
        loadingUIView.setVisibility(View.VISIBLE);
        //底部布局
        mBottomViewLayout.setVisibility(View.GONE);
    }

    /**
     * 功能描述: 显示正常的UI页面
     */
    private void dismissLoading() {
        //延时1000 执行更新UI的操作
        comicDetailWaitView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomViewLayout.setVisibility(View.VISIBLE);
                NoNetworkUIView.setVisibility(View.GONE);
                loadingUIView.setVisibility(View.GONE);
                bookdetail_wait_view.setVisibility(View.GONE);
                // Any exception inside updateUI is caught and only printed, so a bad field can
                // leave later sections of the page unfilled with no error shown.
                try {
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * 功能描述: 显示网络异常的UI
     */
    private void showRetryUI() {
        // Shows the error panel in place of the spinner and keeps the overlay on top, covering any
        // content drawn by an earlier successful load.
        NoNetworkUIView.setVisibility(View.VISIBLE);
        loadingUIView.setVisibility(View.GONE);
        mBottomViewLayout.setVisibility(View.GONE);
        bookdetail_wait_view.setVisibility(View.VISIBLE);
        // The listener is set again on every failure; a retry shows the spinner and then requests
        // both the detail and the chapter list again.
        TryAgain.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showLoadingUI();
                getNetData();
            }
        });
    }

    /**
     * 功能描述: 更新UI
     */
    private void updateUI() {
        // Everything inside this guard needs Info. The three section builders after the guard read
        // mComicData directly, so mComicData itself must not be null when this runs.
        if (mComicData != null && mComicData.Info != null) {
            //监听AppBar折叠状态
            activityComicDetailCollapsingAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.EXPANDED) {
                        //展开状态
                        toolbarTitleCenterTv.setVisibility(View.GONE);
                    } else if (state == State.COLLAPSED) {
                        //折叠状态
                        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
                    }
                }
            });
            //设置更多操作按钮 监听器
            commonToolbarMoreIv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The toolbar's "more" icon only starts sharing; doShare reads Info, which is
                    // why the listener is set inside the guard.
                    doShare();
                }
            });
            //==================================================================================================== top view
            toolbarTitleCenterTv.setText(mComicData.Info.ComicBookName);
            setBookCoverBg(mComicData.Info.Cover);
            //set cover
            DecimalFormat numFormat = new DecimalFormat("#.0");
            activityComicDetailBookAuthor.setText("作者:" + mComicData.Info.AuthorName);
            activityComicDetailBookClass.setText(getBookStatus(mComicData.Info.SeriesStatus));
            Picasso.with(getContext()).load(mComicData.Info.Cover).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into(activityComicDetailBookCover);
            activityComicDetailBookName.setText(mComicData.Info.ComicBookName);
            // TotalPV is a string; StringUtils.toInt is called with 0 as its default, and the else
            // branch shows the raw string unchanged.
            if (StringUtils.toInt(mComicData.Info.TotalPV, 0) > 10000) {
                //大于一万
                double totalPVd = StringUtils.toInt(mComicData.Info.TotalPV, 0);
                String count = numFormat.format(totalPVd / 10000);
                activityComicDetailCountRead.setText(count + "万次阅读");
            } else {
                activityComicDetailCountRead.setText(mComicData.Info.TotalPV + "次阅读");
            }
            if (StringUtils.toInt(mComicData.Info.FavoriteNum, 0) > 10000) {
                //大于一万
                double favoriteNumd = StringUtils.toInt(mComicData.Info.FavoriteNum, 0);
                String count = numFormat.format(favoriteNumd / 10000);
                activityComicDetailCountCollect.setText(count + "万人收藏");
            } else {
                activityComicDetailCountCollect.setText(mComicData.Info.FavoriteNum + "人收藏");
            }
            //目前暂不显示  收藏人数
            activityComicDetailCountCollect.setVisibility(View.GONE);
            //set read btn
            if (mComicData.Info.IsFav.equals("1")) {
                SetCollected();
            } else {
                SetNoCollect();
            }
            //更新漫画阅读按钮状态
            comicDetailReadTxtLl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Three cases. If the chapter request has not succeeded and nothing is cached,
                    // it warns and fetches again. If chapters are cached, even from an earlier
                    // visit, it opens the reader. If the request succeeded but returned no
                    // chapters, it says the book has none.
                    if (LoadChapterStatus <= 0 && ComicChapterListTableManager.getChapterListSize(mBookId) <= 0) {
                        ToastUtil.showShortToast("章节目录加载失败，正在尝试重新获取");
                        getChapterListData();
                    } else {
                        if (ComicChapterListTableManager.getChapterListSize(mBookId) > 0) {
                            String chapterId = "";
                            try {
                                // Read may be missing for a user who never opened the book. The
                                // exception is then caught, and an empty id is passed so the
                                // reader picks its own starting chapter.
                                chapterId = mComicData.Read.LastChapterId;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JumpLogic.JumpToCaricatureReadActivity(ComicDetailActivity.this, mBookId, chapterId);
                        } else {
                            ToastUtil.showShortToast("本书暂无章节");
                        }
                    }
                }
            });
            //==================================================================================================== book desc view
            llDescLoading.setVisibility(View.GONE);
            // getBookDesc takes a context, so the shown text may differ from the raw Info field.
            activityComicDetailBookDescTv.setText(mComicData.Info.getBookDesc(getContext()));
            // getLineCount is only valid after the TextView has been laid out with the new text,
            // so the check is posted rather than run at once.
            activityComicDetailBookDescTv.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mDescLineCount = activityComicDetailBookDescTv.getLineCount();
                        // Two lines or fewer: no arrow, and mIsShowAll stops the click handler.
                        // Longer text is clamped to two lines, and the arrow is armed to expand on
                        // its first click.
                        if (mDescLineCount <= 2) {
                            activityComicDetailBookdesMoreIv.setVisibility(View.GONE);
                            mIsShowAll = true;
                            mActionDown = false;
                        } else {
                            activityComicDetailBookDescTv.setMaxLines(2);
                            activityComicDetailBookdesMoreIv.setVisibility(View.VISIBLE);
                            mIsShowAll = false;
                            mActionDown = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Alternates between the two states through mActionDown: expand, collapse, expand and
            // so on. Short descriptions never reach either branch.
            activityComicDetailBookdesMoreIv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!mIsShowAll) {
                        if (mActionDown) {
                            showAllDesc();
                        } else {
                            showNotAllDesc();
                        }
                    }
                }
            });
            //book list btn
            activityComicDetailBooListText.setText(mComicData.Info.TotalChapters + "章");
            activityComicDetailBooListLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The chapter list screen is only opened once chapters are in the local table;
                    // before that the tap silently does nothing.
                    if (ComicChapterListTableManager.getChapterListSize(mBookId) > 0) {
                        //章节目录跳转
                        JumpLogic.JumpToComicChapterList(getContext(), mBookId);
                    }
                }
            });
            //==================================================================================================== bottom view
            tvRewardNum.setText(mComicData.Info.RewardNum + "");
            initBottomBarView();
        }

        //==================================================================================================== other view
        setComicsContent();
        showUserCommentContent();
        setListBookLayout();
    }

    private void getNetData() {
        try {
            // An empty or null id shows the retry panel straight away. Retrying calls this method
            // again with the same id, so the page stays on the error screen.
            if (TextUtils.isEmpty(mBookId)) {
                showRetryUI();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取漫画详情
        HttpClient.getInstanceNew().getComicBookDetail(GlobalMethods.getUserId(getContext()), mBookId).compose(TransformUtils.<ComicDetailResponse>ioSchedulers()).map(new Func1<ComicDetailResponse, ComicDetailResponse>() {
            @Override
            public ComicDetailResponse call(ComicDetailResponse comicDetailResponse) {
                if (comicDetailResponse.isCodeOk() && comicDetailResponse.data != null) {
                    BookTableManager.insertComicBook(mBookId, comicDetailResponse.data.Info);
                }
                return comicDetailResponse;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ComicDetailResponse>() {
            @Override
            public void onNext(ComicDetailResponse comicDetailResponse) {
                super.onNext(comicDetailResponse);
                // An OK code closes the overlay even if data is null. In that case updateUI skips
                // the guarded part, and the builders after it depend on mComicData being set.
                if (comicDetailResponse.isCodeOk()) {
                    dismissLoading();
                    mComicData = comicDetailResponse.data;
                } else {
                    // A server-side failure shows the retry panel and a toast with the server's
                    // message; network errors reach onError and show the panel without a toast.
                    showRetryUI();
                    ToastUtil.showShortToast(comicDetailResponse.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showRetryUI();
            }
        });
        //获取目录内容
        getChapterListData();
    }

    /**
     * Also called by the read button when no chapters are cached. Each call overwrites
     * LoadChapterStatus with the latest outcome.
     */
    private void getChapterListData() {
        //获取目录内容
        HttpClient.getInstanceNew().getComicChapterList(mBookId).compose(TransformUtils.<ComicChapterListResponse>ioSchedulers()).map(new Func1<ComicChapterListResponse, ComicChapterListResponse>() {
            @Override
            public ComicChapterListResponse call(ComicChapterListResponse chapterList) {
                if (chapterList.isCodeOk() && chapterList.getData() != null) {
                    // Chapters are stored in the local table during the map step. The read and
                    // chapter-list buttons later count rows there instead of keeping the response.
                    ComicChapterListTableManager.insert(mBookId, chapterList.getData().getChapters());
                }
                return chapterList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<ComicChapterListResponse>() {
            @Override
            public void onNext(ComicChapterListResponse comicDetailResponse) {
                super.onNext(comicDetailResponse);
                if (comicDetailResponse.isCodeOk()) {
                    // Marked finished on any OK code. The table is then read back, and an empty
                    // result relabels the read button "暂无内容" (no content).
                    LoadChapterStatus = STATUS_CHAPTER_FINISH;
                    try {
                        List<ComicChapterListTable> listTableList = ComicChapterListTableManager.getChapterListData(mBookId);
                        if (listTableList == null || listTableList.size() == 0) {
                            comicDetailReadTxt.setText("暂无内容");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Failure leaves the status at -1, which lets the read button retry later if
                    // nothing is cached.
                    LoadChapterStatus = STATUS_CHAPTER_ERROR;
                    ToastUtil.showShortToast(comicDetailResponse.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadChapterStatus = STATUS_CHAPTER_ERROR;
            }
        });
    }

    /**
     * Shelf state: the add button becomes "remove", its icon is cleared, and the read button says
     * continue reading. A tap now calls deleteBook.
     */
    private void SetCollected() {
        comicDetailAddLl.setBackgroundResource(R.drawable.shape_bookdetail_collected_bg);
        comicDetailAddTxt.setText(R.string.bookdetail_noadd);
        comicDetailAddTxt.setCompoundDrawables(null, null, null, null);
        comicDetailReadTxt.setText(R.string.bookdetail_goonread);
        comicDetailAddLl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                deleteBook();
            }
        });
    }

    /**
     * Not-in-shelf state: the add button invites collecting, the read button says start reading,
     * and a tap calls CollectBook.
     */
    private void SetNoCollect() {
        comicDetailAddLl.setBackgroundResource(R.drawable.shape_bookdetail_collect_bg);
        comicDetailAddTxt.setText(R.string.bookdetail_add);
        comicDetailReadTxt.setText(R.string.bookdetail_beginread);
        comicDetailAddLl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CollectBook();
            }
        });
    }

    /**
     * Integer.MAX_VALUE lifts the line limit. Then the arrow points up and the next click
     * collapses back to two lines.
     */
    private void showAllDesc() {
        activityComicDetailBookDescTv.setMaxLines(Integer.MAX_VALUE);
        activityComicDetailBookdesMoreIv.setImageResource(R.drawable.bookdetail_up_effect);
        mActionDown = false;
    }

    /**
     * Clamps back to two lines and points the arrow down, so the next click expands again.
     */
    private void showNotAllDesc() {
        activityComicDetailBookDescTv.setMaxLines(2);
        activityComicDetailBookdesMoreIv.setImageResource(R.drawable.bookdetail_down_effect);
        mActionDown = true;
    }

    private void setComicsContent() {
        // Same-name titles may be comics or text books; the section is hidden when the server
        // sends none.
        if (mComicData.SameBookList != null && mComicData.SameBookList.size() > 0) {
            activityComicDetailComicsLayout.setVisibility(View.VISIBLE);
            QuickRecyclerAdapter<ComicDetailResponse.ComicDetailSameBookList> comicDetailSameNameAdapter = new QuickRecyclerAdapter<ComicDetailResponse.ComicDetailSameBookList>(getContext(), R.layout.item_same_name_comic, mComicData.SameBookList) {
                @Override
                protected void convert(RecyclerViewHolder holder, ComicDetailResponse.ComicDetailSameBookList item, int position) {
                    holder.setText(R.id.item_comicsTitle_tv, item.BookName);
                    // Type "5" is labelled 漫画 (comic) and any other type 文字 (text). Note is joined
                    // with "" so a null shows as the text "null".
                    holder.setText(R.id.item_comicsAuthor_tv, String.format("作者：%s  类型：%s", item.AuthorName, item.Type.equals("5") ? "漫画" : "文字"));
                    holder.setText(R.id.item_comicsContent_tv, item.Note + "");
                    Picasso.with(ComicDetailActivity.this.getContext()).load(item.Cover).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.item_comicsCover_iv));
                }
            };
            comicDetailSameNameAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    try {
                        // Reads from mComicData.SameBookList, the same list the adapter shows, so
                        // a row's position matches its entry. Type "5" opens a comic page, "1" a
                        // book page, and any other type does nothing.
                        ComicDetailResponse.ComicDetailSameBookList sameBookList = mComicData.SameBookList.get(position);
                        if (sameBookList.Type.equals("5")) {
                            JumpLogic.JumpToComicDetail(getContext(), sameBookList.BookId, false);
                        } else if (sameBookList.Type.equals("1")) {
                            JumpLogic.JumpToBookDetail(getContext(), sameBookList.BookId, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Turning off vertical scrolling makes the list lay out all rows inside the
            // NestedScrollView, so only the outer view scrolls.
            activityComicDetailComicsList.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            activityComicDetailComicsList.setAdapter(comicDetailSameNameAdapter);
        } else {
            activityComicDetailComicsLayout.setVisibility(View.GONE);
        }
    }

    private void setListBookLayout() {
        // The title click listener passed here has an empty body, so tapping the section title has
        // no effect.
        setCommendHorizontalRecyclerView(mComicData.RecommendBooks, R.drawable.icon_bookdetail_samebook, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        }, new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every recommendation is opened as a comic, using ComicBookId from the same list
                // the adapter shows.
                JumpLogic.JumpToComicDetail(getContext(), mComicData.RecommendBooks.get(position).ComicBookId, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 功能描述 :   相似书籍区域view
     */
    private void setCommendHorizontalRecyclerView(
            List<ComicDetailResponse.ComicDetailRecommendBook> mDatas,
            @DrawableRes int mIconResId,
            View.OnClickListener mOnNoDoubleClickListener,
            MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener) {
        // The section shows only when there is at least one recommendation; otherwise the whole
        // block is hidden.
        if (mDatas != null && mDatas.size() > 0) {
            llOtherBook.setVisibility(View.VISIBLE);
            //set title
            TextView title = (TextView) findViewById(R.id.layout_bookDetail_bookBanner_title);
            title.setText("其他漫画推荐");
            //set icon
            ImageView icon = (ImageView) findViewById(R.id.layout_bookDetail_bookBanner_icon);
            icon.setImageResource(mIconResId);
            //set more view
            findViewById(R.id.layout_bookDetail_bookBanner_more_content).setVisibility(View.GONE);
            findViewById(R.id.layout_bookDetail_title_layout).setOnClickListener(mOnNoDoubleClickListener);
            //set list
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.layout_bookDetail_bookBanner_content_recycler);
            // 设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }

                @Override
                public boolean isSmoothScrollbarEnabled() {
                    return true;
                }
            });
            // 列表嵌套在滚动布局中，关闭自身的嵌套滚动
            if (Build.VERSION.SDK_INT >= 21) {
                recyclerView.setNestedScrollingEnabled(false);
            }
            QuickRecyclerAdapter<ComicDetailResponse.ComicDetailRecommendBook> commendAdapter = new QuickRecyclerAdapter<ComicDetailResponse.ComicDetailRecommendBook>(getContext(), R.layout.item_same_name_comic2, mDatas) {
                @Override
                protected void convert(RecyclerViewHolder holder, ComicDetailResponse.ComicDetailRecommendBook item, int position) {
                    holder.setText(R.id.item_comicsTitle_tv, item.ComicBookName);
                    holder.setText(R.id.item_comicsAuthor_tv, item.AuthorName);
                    // Shows total views as the "热度" (popularity) figure, raw and without the 万
                    // formatting used in the header.
                    holder.setText(R.id.item_comicsContent_tv, "热度  " + item.TotalPV);
                    Picasso.with(ComicDetailActivity.this.getContext()).load(item.Cover)
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_comicsCover_iv));
                    // The type marker in the shared row layout is hidden here because every
                    // recommended item is a comic.
                    holder.setVisible(R.id.iv_same_type, false);
                }
            };
            commendAdapter.setOnItemClickListener(mOnItemClickListener);
            // Fixed size is safe here because the data list is set once and never changed after
            // the adapter is attached.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(commendAdapter);
        } else {
            llOtherBook.setVisibility(View.GONE);
        }
    }

    private void showUserCommentContent() {
        // With no comments the empty-state layout shows instead, and neither the list nor the "all
        // comments" button is set up.
        if (mComicData.Comment == null || mComicData.Comment.size() <= 0) {
            mCommentHasDataLayout.setVisibility(View.GONE);
            mCommentNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mCommentHasDataLayout.setVisibility(View.VISIBLE);
            mCommentNoDataLayout.setVisibility(View.GONE);
            // 列表嵌套在滚动布局中，关闭自身的嵌套滚动
            if (Build.VERSION.SDK_INT >= 21) {
                // Same reason as in the recommendation list: the outer scroll view should handle
                // every scroll gesture.
                mCommentHasDataList.setNestedScrollingEnabled(false);
            }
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
            // A divider decoration is added on every call; calling this method again on the same
            // list would stack more dividers.
            mCommentHasDataList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.grey_line_grey_color)));
            mCommentAdapter = new QuickRecyclerAdapter<ComicDetailResponse.ComicDetailComment>(getContext(), R.layout.item_bookdetail_comment, mComicData.Comment) {
                @Override
                protected void convert(RecyclerViewHolder holder, final ComicDetailResponse.ComicDetailComment comment, int position) {
                    ImageView userCover = (ImageView) holder.getView(R.id.item_bookdetail_comment_userCover);
                    userCover.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Comments posted as the author do not open a user profile; others
                            // open the poster's profile by user id.
                            if (!comment.CommentInfo.isAuthorPub()) {
                                JumpLogic.JumpToReadInfo(ComicDetailActivity.this.getContext(), comment.CommentInfo.getUserId());
                            }
                        }
                    });
                    Picasso.with(ComicDetailActivity.this.getContext())
                            .load(comment.Avatar)
                            .placeholder(R.drawable.img_user_default_author)//默认占位图
                            .error(R.drawable.img_user_default_author)
                            .into(userCover);
                    holder.setText(R.id.item_bookdetail_comment_userName, comment.NickName);
                    holder.setImageResource(R.id.item_bookdetail_comment_userLevel, ReflectLogic.GetUserLeverImgId(comment.Level));
                    holder.setText(R.id.item_bookdetail_comment_time, GlobalMethods.getShowTime(comment.CreateTime));
                    holder.setVisible(R.id.item_bookdetail_comment_title, false);
                    holder.setVisible(R.id.item_bookdetail_comment_top_icon, false);
                    TextView contentTV = (TextView) holder.getView(R.id.item_bookdetail_comment_content);
                    // Smiley codes in the comment text are replaced with images by the parser that
                    // onCreate set up.
                    contentTV.setText(mSmileyParser.strToSmiley(comment.Content));

                    TextView replayNumTV = (TextView) holder.getView(R.id.item_bookdetail_comment_replay_num);
                    Drawable drawableReply = ComicDetailActivity.this.getResources().getDrawable(R.drawable.icon_item_comment_reply);
                    // setCompoundDrawables draws a drawable at its own bounds, so the size must be
                    // set first, here 12 dp square, or the icon would not appear.
                    drawableReply.setBounds(0, 0, (int) TDevice.dpToPixel(12), (int) TDevice.dpToPixel(12));
                    replayNumTV.setCompoundDrawables(null, null, drawableReply, null);
                    replayNumTV.setText(comment.ReplyNum);

                    TextView likeNumTV = (TextView) holder.getView(R.id.item_bookdetail_comment_like_num);
                    Drawable drawableLike = ComicDetailActivity.this.getResources().getDrawable(R.drawable.icon_item_comment_top);
                    drawableLike.setBounds(0, 0, (int) TDevice.dpToPixel(12), (int) TDevice.dpToPixel(12));
                    likeNumTV.setCompoundDrawables(null, null, drawableLike, null);
                    likeNumTV.setText(comment.NumUp);
                    holder.setVisible(R.id.item_bookdetail_comment_starLevel_layout, false);
                }

                @Override
                public int getItemCount() {
                    // Caps the list at three rows. Example: 5 comments show 3 and 2 comments show
                    // 2, while the button below opens the full list.
                    return super.getItemCount() <= 3 ? super.getItemCount() : 3;
                }
            };
            mCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                // Opens the chosen comment's thread. Its CommentInfo is converted to the
                // discussion entity, and the book name is taken from the header text.
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    /** 跳转到评论详情  */
                    JumpLogic.JumpToSecondCommunity(getContext(), mBookId, "", activityComicDetailBookName.getText().toString(), parseDisscusion_Attribute_Entity(mComicData.Comment.get(position).CommentInfo), 10, false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mCommentHasDataList.setAdapter(mCommentAdapter);
            //设置 更多social 的监听器
            mCommentHasDataListAllBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mComicData.Info != null) {
                        JumpLogic.JumpToMoreCommunity(getContext(), "", mBookId, mComicData.Info.Cover, mComicData.Info.ComicBookName, true, 10);
                    }
                }
            });
        }
    }

    /**
     * Needs a signed-in user; without one it goes to login and leaves the button unchanged.
     */
    private void CollectBook() {
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(getContext());
        } else {
            // Adds the book to the shelf on the server. deleteBook sends the same call with "1" in
            // place of "0", and the other flag is the same in both.
            HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), mBookId, "0", "5").compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    if (baseResponse.isCodeOk()) {
                        SetCollected();
                        // On success the button flips to the shelf state, and a broadcast with
                        // this action asks the bookshelf screen to reload.
                        sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.Refresh_Bookshelf_newIndex"));
                    } else {
                        ToastUtil.showShortToast(baseResponse.msg);
                    }
                }
            });
        }
    }

    /**
     * Mirror of CollectBook. On success it also removes the local bookshelf row, so the shelf
     * stays in step before the broadcast reloads it.
     */
    private void deleteBook() {
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(getContext());
        } else {
            HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), mBookId, "1", "5").compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    if (baseResponse.isCodeOk()) {
                        SetNoCollect();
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
     * 功能描述:  设置背景
     */
    private void setBookCoverBg(String coverUrl) {
        // Builds a blurred copy of the cover for the header background, radius 60, off the main
        // thread. Picasso's synchronous get() cannot be called on the main thread.
        Observable.just(coverUrl).observeOn(Schedulers.io()).map(new Func1<String, Drawable>() {
            @Override public Drawable call(String s) {
                Bitmap bitmap = null;
                try {
                    bitmap = NativeStackBlur.process(Picasso.with(getContext()).load(s).get(), 60);
                    return new BitmapDrawable(getResources(), bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).compose(TransformUtils.<Drawable>defaultSchedulers()).subscribe(new Action1<Drawable>() {
            @Override
            public void call(Drawable drawable) {
                activityComicDetailTopLayout.setBackground(drawable);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 功能描述 :   分享
     */
    private void doShare() {
        // Builds a share title, a summary from Note and a cover image, plus a longer text that
        // embeds ThirdPart_Share.getUrl(5, mBookId). The navigation bar height is passed so the
        // share panel can place itself above it.
        String title = "奇点书城超棒的漫画推荐给你！《" + mComicData.Info.ComicBookName + "》";
        String content = mComicData.Info.Note;
        String img = mComicData.Info.Cover;
        String shareContentStr = "超级精彩的漫画，墙裂推荐！" + "《" + mComicData.Info.ComicBookName + "》" + ThirdPart_Share.getUrl(5, mBookId) + " 一定不会失望！也可以下载APP来读http://app.reader.example ,大爱这个网站。@奇点书城官微";
        ThirdPart_Share thirdPart_share = new ThirdPart_Share(this);
        thirdPart_share.Share(5, title, content, mBookId, img, shareContentStr, NavigationBarUtil.getNavigationBarSize(getContext()).y);
    }

    /**
     * Maps the server's series status to a label: "4" finished, "2" paused, "-1" 坑, and anything
     * else ongoing. Example: "3" gives "连载中". A null status throws.
     */
    private String getBookStatus(String bookStatus) {
        if (bookStatus.equals("4")) {
            return "已完结";
        } else if (bookStatus.equals("2")) {
            return "暂停连载";
        } else if (bookStatus.equals("-1")) {
            return "坑";
        } else {
            return "连载中";
        }
    }


    /**
     * 功能描述 :   漫画详情评论实体类转换为帖子内容实体类
     */
    private Disscusion_Attribute_Entity parseDisscusion_Attribute_Entity(ComicDetailResponse.CommentInfo info) {
        // Copies the comment's CommentInfo field by field into the discussion entity that the
        // thread screen expects; nothing is taken from the outer comment object.
        Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();
        entity.DisId = info.getDisId();//  主讨论Id
        entity.DisFloor = info.getFloorNo();
        entity.DisAuthorAvatar = info.getAvatar();// "楼主头像"
        entity.DisAuthorNickName = info.getNickName();// "楼主昵称"
        entity.DisCreateTime = info.getCreateTime();// "楼层创建时间"
        entity.DisLikeNums = info.getNumUp();//  楼层点赞数
        entity.DisReplyNums = info.getNumReply();// 楼层回复数
        entity.DisAuthorLevel = info.getUserLevel();//  楼主等级
        entity.DisImages = info.getPicture();
        entity.DisAhthorId = info.getUserId();//  楼主Id
        entity.DisContent = info.getContent();//  楼层内容
        entity.DisImages = info.getPicture();  //  楼层图片
        return entity;
    }
}
