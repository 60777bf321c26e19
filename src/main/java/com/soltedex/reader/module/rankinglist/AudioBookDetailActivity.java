/*
 * Shows the detail page for one audiobook whose id comes from the "bookId" intent extra. onCreate
 * starts two requests. The book detail is saved to the local book table and kept in mComicData.
 * The chapter list is saved to the local chapter table, with its outcome tracked in
 * LoadChapterStatus. A successful detail response hides the wait overlay after one second and
 * calls updateUI, which fills the header, counts, description, listen buttons, related lists and
 * comments from mComicData. Favourite, unsubscribe, reward and share actions call the server and
 * update BookInfo flags and buttons, and an RxBus listener tracks the reward total until
 * onDestroy.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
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
import com.google.gson.JsonObject;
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
import com.soltedex.reader.module.db.manager.AudioBookChapterTableManager;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.table.AudioBookChapterTable;
import com.soltedex.reader.module.rankinglist.bean.AudioBookChapterListBean;
import com.soltedex.reader.module.rankinglist.bean.AudioBookDetailBean;
import com.soltedex.reader.module.rankinglist.fragment.RewardLongDialogFragment;
import com.soltedex.reader.module.rankinglist.view.MyLoaderTextView;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Views are bound by ButterKnife in onCreate. Nearly all view filling waits on mComicData, which
 * stays null until the detail request succeeds, so handlers that read it are only installed from
 * updateUI.
 */
public class AudioBookDetailActivity extends KanaBaseActivity {

    @BindView(R.id.activity_comicDetail_collapsing_toolbar)
    StatusBarToolbar mCollapsingToolbar;

    @BindView(R.id.activity_comicDetail_comicContentViewLayout)
    LinearLayout mBottomViewLayout;

    @BindView(R.id.toolbar_left_back_iv)
    ImageView mLeftBackIv;

    @BindView(R.id.common_toolbar_more_iv)
    ImageView commonToolbarMoreIv;

    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;

    @BindView(R.id.activity_comicDetail_collapsing_appbarLayout)
    AppBarLayout activityComicDetailCollapsingAppbarLayout;

    @BindView(R.id.activity_comicDetail_top_layout)
    RelativeLayout activityComicDetailTopLayout;

    @BindView(R.id.activity_comicDetail_top_bookInfo_layout)
    LinearLayout mTopBookInfoLayout;

    @BindView(R.id.activity_comicDetail_bookCover)
    ImageView activityComicDetailBookCover;

    @BindView(R.id.activity_comicDetail_bookName)
    MyLoaderTextView activityComicDetailBookName;

    @BindView(R.id.activity_comicDetail_bookAuthor_bookClass)
    MyLoaderTextView activityComicDetailBookAuthorClass;

    @BindView(R.id.activity_comicDetail_count_read)
    MyLoaderTextView activityComicDetailCountRead;

    @BindView(R.id.activity_comicDetail_count_collect)
    MyLoaderTextView activityComicDetailCountCollect;

    @BindView(R.id.activity_comicDetail_cancel_Subscribe)
    TextView activityComicDetailCancelSubscribe;

    @BindView(R.id.ll_desc_loading)
    LinearLayout llDescLoading;

    @BindView(R.id.activity_comicDetail_book_desc_tv)
    TextView activityComicDetailBookDescTv;

    @BindView(R.id.activity_comicDetail_bookdes_more_iv)
    ImageView activityComicDetailBookdesMoreIv;

    @BindView(R.id.activity_comicDetail_booList_text)
    TextView activityComicDetailBooListText;

    @BindView(R.id.activity_comicDetail_booList_Layout)
    LinearLayout activityComicDetailBooListLayout;

    @BindView(R.id.activity_comicDetail_comment_hasData_layout)
    LinearLayout mCommentHasDataLayout;
    @BindView(R.id.activity_comicDetail_comment_noData_content_layout)
    LinearLayout mCommentNoDataLayout;

    @BindView(R.id.tv_reward_num)
    TextView tvRewardNum;

    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    @BindView(R.id.activity_comic_detail_reward_layout)
    View mRewardLayout;

    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;

    @BindView(R.id.activity_comicDetail_comment_hasData_list_allBtn)
    LinearLayout mCommentHasDataListAllBtn;

    @BindView(R.id.activity_comicDetail_comment_hasData_list)
    RecyclerView mCommentHasDataList;

    @BindView(R.id.activity_comicDetail_comicsList)
    RecyclerView activityComicDetailComicsList;

    @BindView(R.id.activity_comicDetail_Comics_Layout)
    LinearLayout activityComicDetailComicsLayout;

    @BindView(R.id.comicDetail_add_ll)
    LinearLayout comicDetailAddLl;

    @BindView(R.id.comicDetail_add_txt)
    TextView comicDetailAddTxt;

    @BindView(R.id.comicDetail_read_txt)
    TextView comicDetailReadTxt;

    @BindView(R.id.comicDetail_read_txt_ll)
    LinearLayout comicDetailReadTxtLl;

    @BindView(R.id.comicDetail_wait_view)
    LinearLayout comicDetailWaitView;

    @BindView(R.id.ll_other_book)
    AutoLinearLayout llOtherBook;

    @BindView(R.id.TryAgain)
    Button TryAgain;

    /**
     * These are the wait overlay and its two children, the spinner and the no-network panel.
     * initWaitView looks them up once, and showLoadingUI, dismissLoading and showRetryUI switch
     * between the three visible states.
     */
    private View bookdetail_wait_view;
    private View loadingUIView;
    private View NoNetworkUIView;

    /**
     * The adapter for the comment preview list, created in showUserCommentContent over
     * mComicData.Comment.
     */
    QuickRecyclerAdapter<AudioBookDetailBean.AudioComment> mCommentAdapter;

    /**
     * Holds the book id from the intent with any ".html" suffix removed. Every request and every
     * page jump uses it. An empty or missing value makes getNetData show the retry panel instead
     * of sending anything.
     */
    private String mBookId = "";
    private SmileyParser mSmileyParser;
    /**
     * mIsShowAll is true when the description already fits in two lines, and then the arrow tap
     * does nothing. mActionDown true means the text is currently clamped, so the next arrow tap
     * expands it.
     */
    private boolean mIsShowAll;
    private boolean mActionDown;
    /**
     * The description's line count, only meaningful once the text view has been laid out.
     */
    private int mDescLineCount;

    /**
     * The chapter list state starts at loading (0) and is set to finished (1) or error (-1) by
     * getChapterListData. The listen buttons treat any value at or below 0 as "not loaded yet" and
     * refetch when the local chapter table is also empty.
     */
    private int LoadChapterStatus = 0;
    private final int STATUS_CHAPTER_LOADING = 0;
    private final int STATUS_CHAPTER_ERROR = -1;
    private final int STATUS_CHAPTER_FINISH = 1;

    /**
     * The detail payload, assigned in getNetData's success branch. updateUI, the list builders and
     * most click handlers read it, so they must only run after a successful load.
     */
    private AudioBookDetailBean.AudioBookData mComicData;

    /**
     * The reward-count subscription created in initBottomBarView and released in onDestroy.
     */
    private Subscription mTicketSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_book_detail);
        ButterKnife.bind(this);

        // Strips the suffix and surrounding spaces, e.g. "2048.html " becomes "2048". A missing
        // extra leaves null, which TextUtils.isEmpty in getNetData treats the same as empty.
        mBookId = getIntent().getStringExtra("bookId");
        if (mBookId != null) {
            mBookId = mBookId.replace(".html", "").trim();

        }
        // The parser is initialised once here and reused by the comment adapter to turn comment
        // text into smiley spans.
        SmileyParser.init(getContext());
        mSmileyParser = SmileyParser.getInstance();

        // Posted so it runs after the first layout pass, when the toolbar reports its real height.
        // The book info block then gets that height as its top margin and starts below the
        // toolbar. Run directly in onCreate, the height would still be 0.
        mTopBookInfoLayout.post(new Runnable() {
            @Override
            public void run() {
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

        // The overlay views must be looked up before getNetData runs, because its callbacks show
        // or hide them.
        initWaitView();
        getNetData();


    }


    /**
     * Wires the comment entry, the reward entry and the reward-count listener. It is called from
     * updateUI only when BookInfo is present, because each of these handlers reads
     * mComicData.BookInfo.
     */
    private void initBottomBarView() {

        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the tap opens login instead of the comment page. The
                // page opened otherwise gets the cover and name from BookInfo.
                if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
                    JumpLogic.JumpToLoginActivityForResult(getContext());
                } else {
                    JumpLogic.JumpToMoreCommunity(getContext(), "", mBookId, mComicData.BookInfo.Cover, mComicData.BookInfo.SoundsBookName,
                            true, 9);
                }
            }
        });


        // Reward events of type 2 add their num to RewardTotal, parsed with 0 passed as the
        // fallback value, e.g. "15" plus 3 becomes "18"; other event types are ignored. The sum is
        // written back as a string so later events keep adding to it, and the label is updated on
        // the thread chosen by defaultSchedulers.
        mTicketSubscription = RxBus.getDefault().toObservable(BookDetailTicketChangeEvent.class)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<BookDetailTicketChangeEvent>() {
                    @Override
                    public void call(BookDetailTicketChangeEvent bookDetailTicketChangeEvent) {
                        if (bookDetailTicketChangeEvent.getType() == 2) {
                            mComicData.BookInfo.RewardTotal = String.valueOf(StringUtils.toInt(mComicData.BookInfo.RewardTotal, 0) + bookDetailTicketChangeEvent.getNum());
                            tvRewardNum.setText(mComicData.BookInfo.RewardTotal);
                        }
                    }
                });


        // Opens the reward dialog for this book. The number shown afterwards changes through the
        // RxBus event above, not through this click.
        mRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardLongDialogFragment.openReward("1", mBookId, 10, 2, getSupportFragmentManager(),
                        "reward_dialog", new Handler());
            }
        });


    }

    /**
     * Being clickable and having a white background lets the overlay swallow taps and hide the
     * unfilled page while it is visible.
     */
    private void initWaitView() {
        bookdetail_wait_view = findViewById(R.id.comicDetail_wait_view);
        loadingUIView = bookdetail_wait_view.findViewById(R.id.sys_waiting);
        bookdetail_wait_view.setClickable(true);
        bookdetail_wait_view.setBackgroundColor(getResources().getColor(R.color.white));
        NoNetworkUIView = bookdetail_wait_view.findViewById(R.id.sys_no_network);
    }

    /**
     * Shows the spinner over the page and hides the bottom action bar until new data arrives.
     */
    private void showLoadingUI() {
        bookdetail_wait_view.setVisibility(View.VISIBLE);
        NoNetworkUIView.setVisibility(View.GONE);
        loadingUIView.setVisibility(View.VISIBLE);
        mBottomViewLayout.setVisibility(View.GONE);
    }

    /**
     * Waits one second on the main thread before hiding the overlay and running updateUI.
     * getNetData assigns mComicData right after calling this, so the data is in place when the
     * runnable fires. An exception thrown while filling views is only printed, leaving the page
     * showing whatever was set before it.
     */
    private void dismissLoading() {
        comicDetailWaitView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomViewLayout.setVisibility(View.VISIBLE);
                NoNetworkUIView.setVisibility(View.GONE);
                loadingUIView.setVisibility(View.GONE);
                bookdetail_wait_view.setVisibility(View.GONE);
                try {
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Shows the no-network panel and hides the action bar. Retry shows the spinner again and
     * repeats both the detail and the chapter request through getNetData.
     */
    private void showRetryUI() {
        NoNetworkUIView.setVisibility(View.VISIBLE);
        loadingUIView.setVisibility(View.GONE);
        mBottomViewLayout.setVisibility(View.GONE);
        bookdetail_wait_view.setVisibility(View.VISIBLE);
        TryAgain.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showLoadingUI();
                getNetData();
            }
        });
    }

    /**
     * Fills the page from mComicData. The header, counts, buttons and bottom bar are set only when
     * both mComicData and BookInfo exist. The three list sections after the if run in either case
     * and read mComicData's lists directly.
     */
    private void updateUI() {
        if (null != mComicData && null != mComicData.BookInfo) {
            // The centred toolbar title appears only when the app bar is fully collapsed and hides
            // when fully expanded; states in between leave it as it was.
            activityComicDetailCollapsingAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.EXPANDED) {
                        toolbarTitleCenterTv.setVisibility(View.GONE);
                    } else if (state == State.COLLAPSED) {
                        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
                    }
                }
            });

            commonToolbarMoreIv.setVisibility(View.GONE);
            commonToolbarMoreIv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    doShare();
                }
            });
            toolbarTitleCenterTv.setText(mComicData.BookInfo.SoundsBookName);

            setBookCoverBg(mComicData.BookInfo.Cover);
            // This format gives one decimal place for counts shown in units of ten thousand.
            DecimalFormat format = new DecimalFormat("#.0");
            // Joins the author with the status label, e.g. SeriesStatus "4" appends the finished
            // label from getBookStatus after a slash.
            activityComicDetailBookAuthorClass.setText(mComicData.BookInfo.AuthorName + "/" + getBookStatus(mComicData.BookInfo.SeriesStatus));
            Picasso.with(getContext()).
                    load(mComicData.BookInfo.Cover).
                    error(R.drawable.img_book_default).
                    placeholder(R.drawable.img_book_default).
                    into(activityComicDetailBookCover);
            activityComicDetailBookName.setText(mComicData.BookInfo.SoundsBookName);

            tvCommentCount.setText("（" + mComicData.CommentTotal + "条）");
            // Play counts above 10000 are divided by 10000 and shown with one decimal and the 万
            // suffix, e.g. 15000 becomes "1.5万次播放". Exactly 10000 or less is shown as the raw
            // string. A value StringUtils.toInt cannot read gives its fallback 0 and also takes
            // the raw branch.
            if (StringUtils.toInt(mComicData.BookInfo.TotalPlay, 0) > 10000) {
                activityComicDetailCountRead.setText(format.format((double) StringUtils.toInt(mComicData.BookInfo.TotalPlay, 0) / 10000.00) + "万次播放");
            } else {
                activityComicDetailCountRead.setText(mComicData.BookInfo.TotalPlay + "次播放");
            }
            // Favourite counts use the same scaling. The view is hidden right after, so this text
            // is set but not displayed.
            if (StringUtils.toInt(mComicData.BookInfo.FavoriteNum, 0) > 10000) {
                activityComicDetailCountCollect.setText(format.format((double) StringUtils.toInt(mComicData.BookInfo.FavoriteNum, 0) / 10000.00) + "万人收藏");
            } else {
                activityComicDetailCountCollect.setText(mComicData.BookInfo.FavoriteNum + "人收藏");

            }
            activityComicDetailCountCollect.setVisibility(View.GONE);


            // An IsSubscribe of "1" shows the cancel-subscription link and any other value hides
            // it. The flag is compared with equals on itself, so it is expected to be non-null.
            if (mComicData.BookInfo.IsSubscribe.equals("1")) {
                activityComicDetailCancelSubscribe.setVisibility(View.VISIBLE);
            } else {
                activityComicDetailCancelSubscribe.setVisibility(View.GONE);
            }
            activityComicDetailCancelSubscribe.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    cancelBookSub();
                }
            });
            // The favourite button's look and click action follow IsFav: "1" installs the remove
            // action, anything else the add action.
            if (mComicData.BookInfo.IsFav.equals("1")) {
                SetCollected();
            } else {
                SetNoCollect();
            }
            comicDetailReadTxtLl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {


                    // Both chapter checks read the local table, not the response. Status 0 or -1
                    // with an empty table means the list never arrived, so a new request is
                    // started and the tap ends there. With chapters cached, the player opens at
                    // LastReadId. Status 1 with an empty table shows the no-chapters toast
                    // instead.
                    if (LoadChapterStatus <= 0 && AudioBookChapterTableManager.getChapterListSize(mBookId) <= 0) {
                        ToastUtil.showShortToast("章节目录加载失败，正在尝试重新获取");
                        getChapterListData();
                        return;
                    }

                    if (AudioBookChapterTableManager.getChapterListSize(mBookId) > 0) {
                        String LastReadId = "";
                        try {
                            LastReadId = mComicData.BookInfo.LastReadId;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JumpLogic.JumpToAudioBookPlayActivity(AudioBookDetailActivity.this, mBookId,
                                mComicData.BookInfo.SoundsBookName, LastReadId, mComicData.BookInfo.IsFav.equals("1"));

                    } else {
                        ToastUtil.showShortToast("本书暂无章节");

                    }

                }
            });

            llDescLoading.setVisibility(View.GONE);
            activityComicDetailBookDescTv.setText(mComicData.BookInfo.getBookDesc(getContext()));
            // getLineCount is only valid after layout, hence the post. More than two lines clamps
            // the text to two and shows the arrow in its collapsed state. Two or fewer hide the
            // arrow and mark the text as fully shown, which disables the toggle.
            activityComicDetailBookDescTv.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        mDescLineCount = activityComicDetailBookDescTv.getLineCount();
                        if (mDescLineCount <= 2) {
                            // don't show show-all btn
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

            // Toggles only when the text was clamped. For example, a five-line description starts
            // collapsed; the first tap calls showAllDesc, the second calls showNotAllDesc, and so
            // on alternately.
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


            // The chapter row label is built from the server's TotalChapters, not from the locally
            // cached chapter count.
            activityComicDetailBooListText.setText("连载至" + mComicData.BookInfo.TotalChapters + "话");

            // The chapter list row repeats the listen button's checks and opens the same player at
            // the same position.
            activityComicDetailBooListLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                        if (LoadChapterStatus <= 0 && AudioBookChapterTableManager.getChapterListSize(mBookId) <= 0) {
                            ToastUtil.showShortToast("章节目录加载失败，正在尝试重新获取");
                            getChapterListData();
                            return;
                        }

                        if (AudioBookChapterTableManager.getChapterListSize(mBookId) > 0) {
                            String LastReadId = "";
                            try {
                                LastReadId = mComicData.BookInfo.LastReadId;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            JumpLogic.JumpToAudioBookPlayActivity(AudioBookDetailActivity.this, mBookId,
                                    mComicData.BookInfo.SoundsBookName, LastReadId, mComicData.BookInfo.IsFav.equals("1"));

                        } else {
                            ToastUtil.showShortToast("本书暂无章节");

                        }

                }
            });

            // Sets the initial reward count. Later changes arrive through the RxBus listener
            // installed in initBottomBarView.
            tvRewardNum.setText("" + mComicData.BookInfo.RewardTotal);


            // The bottom bar handlers read BookInfo, so they are wired only inside this branch.
            initBottomBarView();

        }
        // These three read mComicData's lists whether or not BookInfo was present.
        setComicsContent();
        showUserCommentContent();
        setListBookLayout();
    }


    @Override
    protected void onDestroy() {
        if (mTicketSubscription != null) {
            mTicketSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            mComicData.BookInfo.IsFav = "1";
            SetCollected();
        }
    }

    /**
     * Asks the server to cancel this book's subscription. A JSON "code" of 1 hides the link and
     * toasts success, and any other code toasts failure. optInt returns 0 for a missing field,
     * which counts as failure.
     */
    private void cancelBookSub() {

        HttpClient.getInstanceNew()
                .offSubscribe(GlobalMethods.getUserId(AudioBookDetailActivity.this), mBookId, 4)
                .compose(TransformUtils.<JsonObject>defaultSchedulers())
                .subscribe(new SimpleSubscriber<JsonObject>() {


                    @Override
                    public void onNext(JsonObject jsonObject) {
                        super.onNext(jsonObject);

                        try {
                            // The Gson object is turned into text and reparsed with org.json only
                            // to read its code field. A JSONException is printed and nothing is
                            // shown.
                            if (!TextUtils.isEmpty(jsonObject.toString())) {

                                JSONObject j = new JSONObject(jsonObject.toString());
                                int code = j.optInt("code");
                                if (code == 1) {
                                    activityComicDetailCancelSubscribe.setVisibility(View.GONE);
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
     * Starts the page load. It sends the detail request and, independently, the chapter list
     * request.
     */
    private void getNetData() {

        try {
            // Without an id, neither request is sent and the retry panel is shown instead.
            if (TextUtils.isEmpty(mBookId)) {
                showRetryUI();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        HttpClient.getInstanceNew().getAudioBookDetail(GlobalMethods.getUserId(getContext()), mBookId)
                .compose(TransformUtils.<AudioBookDetailBean>ioSchedulers())
                .map(new Func1<AudioBookDetailBean, AudioBookDetailBean>() {
                    @Override
                    public AudioBookDetailBean call(AudioBookDetailBean audioBookDetailBean) {
                        if (audioBookDetailBean.isCodeOk() && audioBookDetailBean.data != null) {
                            BookTableManager.insertAudioBook(mBookId, audioBookDetailBean.data.BookInfo);
                        }
                        return audioBookDetailBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<AudioBookDetailBean>() {
                    @Override
                    public void onNext(AudioBookDetailBean audioBookDetailBean) {
                        super.onNext(audioBookDetailBean);
                        // Success starts the delayed overlay dismissal and stores the data. A bad
                        // code shows the retry panel with the server message, and a transport
                        // error shows the retry panel alone.
                        if (audioBookDetailBean.isCodeOk() && audioBookDetailBean.data != null) {
                            dismissLoading();
                            mComicData = audioBookDetailBean.data;
                        } else {
                            showRetryUI();
                            ToastUtil.showShortToast(audioBookDetailBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showRetryUI();
                    }
                });

        // This runs in parallel with the detail request, so chapter loading may finish before or
        // after the page is filled. The listen buttons therefore read LoadChapterStatus and the
        // table at tap time.
        getChapterListData();

    }


    /**
     * Fetches the chapter list, caches it per book in the local table, then sets
     * LoadChapterStatus. The listen buttons also call this again when no chapters are cached.
     */
    private void getChapterListData() {
        HttpClient.getInstanceNew().getAudioBookChapterList(mBookId)
                .compose(TransformUtils.<AudioBookChapterListBean>ioSchedulers())
                .map(new Func1<AudioBookChapterListBean, AudioBookChapterListBean>() {
                    @Override
                    public AudioBookChapterListBean call(AudioBookChapterListBean audioBookChapterListBean) {
                        // Only a good code with data is written, stored under mBookId.
                        if (audioBookChapterListBean.isCodeOk() &&
                                audioBookChapterListBean.getData() != null) {
                            AudioBookChapterTableManager.insert(mBookId, audioBookChapterListBean.getData().getChapterList());
                        }
                        return audioBookChapterListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<AudioBookChapterListBean>() {
                    @Override
                    public void onNext(AudioBookChapterListBean audioBookChapterListBean) {
                        super.onNext(audioBookChapterListBean);
                        // A good code sets the finished state even when getData was null. The
                        // table is then read back, and an empty result replaces the listen label
                        // with the no-content text.
                        if (audioBookChapterListBean.isCodeOk()) {
                            LoadChapterStatus = STATUS_CHAPTER_FINISH;
                            try {
                                List<AudioBookChapterTable> data = AudioBookChapterTableManager.getChapterListData(mBookId);
                                if (data == null || data.size() == 0) {
                                    comicDetailReadTxt.setText("暂无内容");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A bad code sets the error state and toasts the server message. A
                            // transport error in onError sets the error state without a toast.
                            LoadChapterStatus = STATUS_CHAPTER_ERROR;
                            ToastUtil.showShortToast(audioBookChapterListBean.msg);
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
     * Sets the favourite look: collected background, white text and no icon. The listen label
     * changes to continue, and the button's action becomes removal through deleteBook.
     */
    private void SetCollected() {
        comicDetailAddLl.setBackgroundResource(R.drawable.shape_bookdetail_collected_bg);
        comicDetailAddTxt.setText(R.string.bookdetail_noadd);
        comicDetailAddTxt.setTextColor(Color.parseColor("#ffffff"));
        comicDetailAddTxt.setCompoundDrawables(null, null, null, null);
        comicDetailReadTxt.setText("继续听书");
        comicDetailAddLl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                deleteBook();
            }
        });
    }

    /**
     * Sets the not-favourite look and the start label; tapping adds the book. Each call replaces
     * the previous click listener, so the button always performs the opposite of its current
     * state.
     */
    private void SetNoCollect() {
        comicDetailAddLl.setBackgroundResource(R.drawable.author_wallet_take_money_bg);
        comicDetailAddTxt.setText("+收藏");
        comicDetailAddTxt.setTextColor(Color.parseColor("#737373"));
        comicDetailReadTxt.setText("开始听书");
        comicDetailAddLl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CollectBook();
            }
        });
    }

    /**
     * Removes the line limit and shows the up arrow. mActionDown false makes the next tap collapse
     * the text.
     */
    private void showAllDesc() {
        activityComicDetailBookDescTv.setMaxLines(Integer.MAX_VALUE);
        activityComicDetailBookdesMoreIv.setImageResource(R.drawable.bookdetail_up_effect);
        mActionDown = false;
    }

    /**
     * Clamps the text back to two lines and shows the down arrow. mActionDown true makes the next
     * tap expand it.
     */
    private void showNotAllDesc() {
        activityComicDetailBookDescTv.setMaxLines(2);
        activityComicDetailBookdesMoreIv.setImageResource(R.drawable.bookdetail_down_effect);
        mActionDown = true;
    }

    /**
     * Builds the same-name books list, shown only when SameBookInfo has items; otherwise the whole
     * section is hidden.
     */
    private void setComicsContent() {
        if (mComicData.SameBookInfo != null && mComicData.SameBookInfo.size() > 0) {
            activityComicDetailComicsLayout.setVisibility(View.VISIBLE);
            QuickRecyclerAdapter<AudioBookDetailBean.AudioSameBookInfo> adapter = new QuickRecyclerAdapter<AudioBookDetailBean.AudioSameBookInfo>(getContext(), R.layout.item_same_name_comic, mComicData.SameBookInfo) {
                @Override
                protected void convert(RecyclerViewHolder helper, AudioBookDetailBean.AudioSameBookInfo item, int position) {
                    helper.setText(R.id.item_comicsTitle_tv, item.BookName);
                    // A Type of "5" labels an item as comic, any other type as text. The note is
                    // indented with four spaces.
                    helper.setText(R.id.item_comicsAuthor_tv, String.format("作者：%s  类型：%s", item.AuthorName, item.Type.equals("5") ? "漫画" : "文字"));
                    helper.setText(R.id.item_comicsContent_tv, "    " + item.Note);
                    Picasso.with(getContext()).load(item.Cover).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) helper.getView(R.id.item_comicsCover_iv));
                }
            };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    try {
                        AudioBookDetailBean.AudioSameBookInfo sameComic = mComicData.SameBookInfo.get(position);
                        // Type "5" opens comic details and "1" opens book details; other types do
                        // nothing. The lookup is wrapped, so a bad position only prints a trace.
                        if (sameComic.Type.equals("5")) {
                            JumpLogic.JumpToComicDetail(getContext(), sameComic.BookId, false);
                        } else if (sameComic.Type.equals("1")) {
                            JumpLogic.JumpToBookDetail(getContext(), sameComic.BookId, false);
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
            // Vertical scrolling is turned off, so the list keeps its full height and moves with
            // the page.
            activityComicDetailComicsList.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            activityComicDetailComicsList.setAdapter(adapter);
        } else {
            activityComicDetailComicsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the recommended audiobooks section by handing RecommendBooks, the banner icon and two
     * handlers to setCommendHorizontalRecyclerView.
     */
    private void setListBookLayout() {

        setCommendHorizontalRecyclerView(mComicData.RecommendBooks,
                R.drawable.icon_bookdetail_samebook2,
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Opens the chosen audiobook's detail page and finishes this one, so going
                        // back skips the page being left.
                        JumpLogic.JumpToAudioBookDetailActivity(getContext(), mComicData.RecommendBooks.get(position).SoundsBookId);
                        finish();
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

    }


    /**
     * Fills the recommendation block: title, icon, a hidden "more" entry, the title click handler
     * l, and a vertical list of peerBooks whose item taps go to listener. Null or empty peerBooks
     * hides the whole block.
     */
    private void setCommendHorizontalRecyclerView(final List<AudioBookDetailBean.AudioRecommendBook> peerBooks,
                                                  @DrawableRes int resId, View.OnClickListener l,
                                                  MultiItemTypeAdapter.OnItemClickListener listener) {
        if (null != peerBooks && peerBooks.size() > 0) {
            llOtherBook.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.layout_bookDetail_bookBanner_title)).setText("其他有声小说推荐");
            ((ImageView) findViewById(R.id.layout_bookDetail_bookBanner_icon)).setImageResource(resId);
            findViewById(R.id.layout_bookDetail_bookBanner_more_content).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.layout_bookDetail_bookBanner_more)).setText("更多");
            findViewById(R.id.layout_bookDetail_bookBanner_more_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The caller's listener is attached to the whole title row.
            findViewById(R.id.layout_bookDetail_title_layout).setOnClickListener(l);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.layout_bookDetail_bookBanner_content_recycler);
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
            // Nested scrolling is turned off on API 21 and later, so the list moves with the outer
            // scroll instead of scrolling on its own.
            if (Build.VERSION.SDK_INT >= 21) {
                recyclerView.setNestedScrollingEnabled(false);
            }
            QuickRecyclerAdapter<AudioBookDetailBean.AudioRecommendBook> adapter = new QuickRecyclerAdapter<AudioBookDetailBean.AudioRecommendBook>(getContext(), R.layout.item_same_name_comic2, peerBooks) {
                @Override
                protected void convert(RecyclerViewHolder helper, AudioBookDetailBean.AudioRecommendBook item, int position) {
                    helper.setText(R.id.item_comicsTitle_tv, item.SoundsBookName);
                    helper.setText(R.id.item_comicsAuthor_tv, item.AuthorName);
                    // Each row shows name, author and a heat value from TotalPV. The same-type
                    // marker in the shared row layout is hidden.
                    helper.setText(R.id.item_comicsContent_tv, "热度  " + item.TotalPV);
                    Picasso.with(getContext()).load(item.Cover).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) helper.getView(R.id.item_comicsCover_iv));
                    helper.setVisible(R.id.iv_same_type, false);
                }
            };
            adapter.setOnItemClickListener(listener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            llOtherBook.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the comment preview. With at least one comment the list section is visible; otherwise
     * the empty-state layout is shown.
     */
    private void showUserCommentContent() {
        if (mComicData.Comment != null && mComicData.Comment.size() > 0) {
            mCommentHasDataLayout.setVisibility(View.VISIBLE);
            mCommentNoDataLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 21) {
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
            mCommentHasDataList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.grey_line_grey_color)));
            mCommentAdapter = new QuickRecyclerAdapter<AudioBookDetailBean.AudioComment>(getContext(), R.layout.item_bookdetail_comment, mComicData.Comment) {
                @Override
                protected void convert(RecyclerViewHolder helper, AudioBookDetailBean.AudioComment item, int position) {
                    ImageView headerImageView = (ImageView) helper.getView(R.id.item_bookdetail_comment_userCover);
                    Picasso.with(getContext()).
                            load(item.Avatar).
                            placeholder(R.drawable.img_user_default_author).
                            error(R.drawable.img_user_default_author).
                            into(headerImageView);
                    helper.setText(R.id.item_bookdetail_comment_userName, item.NickName);
                    helper.setImageResource(R.id.item_bookdetail_comment_userLevel, ReflectLogic.GetUserLeverImgId(item.Level));
                    helper.setText(R.id.item_bookdetail_comment_time, GlobalMethods.getShowTime(item.CreateTime));
                    helper.setVisible(R.id.item_bookdetail_comment_title, false);
                    helper.setVisible(R.id.item_bookdetail_comment_top_icon, false);
                    TextView contentTv = (TextView) helper.getView(R.id.item_bookdetail_comment_content);
                    contentTv.setText(mSmileyParser.strToSmiley(item.Content));

                    TextView replyNumTv = (TextView) helper.getView(R.id.item_bookdetail_comment_replay_num);
                    // setCompoundDrawables uses the drawable's existing bounds, so the 12dp square
                    // must be set first or the icon would have no size.
                    Drawable replyDrawable = getResources().getDrawable(R.drawable.icon_item_comment_reply);
                    replyDrawable.setBounds(0, 0, (int) TDevice.dpToPixel(12), (int) TDevice.dpToPixel(12));
                    replyNumTv.setCompoundDrawables(null, null, replyDrawable, null);
                    replyNumTv.setText(item.ReplyNum);

                    TextView likeNumTv = (TextView) helper.getView(R.id.item_bookdetail_comment_like_num);
                    Drawable likeDrawable = getResources().getDrawable(R.drawable.icon_item_comment_top);
                    likeDrawable.setBounds(0, 0, (int) TDevice.dpToPixel(12), (int) TDevice.dpToPixel(12));
                    likeNumTv.setCompoundDrawables(null, null, likeDrawable, null);
                    likeNumTv.setText(item.NumUp);
                    helper.setVisible(R.id.item_bookdetail_comment_starLevel_layout, false);

                    helper.setVisible(R.id.item_bookdetail_comment_replay_num, false);
                }

                @Override
                public int getItemCount() {
                    // Caps the preview at three rows, e.g. 5 comments show 3 and 2 comments show
                    // 2. Click positions still index into the full Comment list, which matches
                    // because the rows are its first items.
                    return super.getItemCount() <= 3 ? super.getItemCount() : 3;
                }
            };
            mCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Tapping a comment opens its discussion thread. The book name comes from the
                    // header and the comment's CommentInfo is converted by
                    // parseDisscusion_Attribute_Entity.
                    JumpLogic.JumpToSecondCommunity(getContext(), mBookId, "",
                            activityComicDetailBookName.getText().toString(),
                            parseDisscusion_Attribute_Entity(mComicData.Comment.get(position).CommentInfo), 9, false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mCommentHasDataList.setAdapter(mCommentAdapter);
            // The "all comments" button opens the full comment page only when BookInfo is present,
            // since it passes the cover and name.
            mCommentHasDataListAllBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mComicData.BookInfo != null) {
                        JumpLogic.JumpToMoreCommunity(getContext(), "", mBookId, mComicData.BookInfo.Cover, mComicData.BookInfo.SoundsBookName,
                                true, 9);
                    }
                }
            });


        } else {
            mCommentHasDataLayout.setVisibility(View.GONE);
            mCommentNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the book to favourites. Logged-out users go to login. Otherwise doCollectBook is called
     * with "0" as its third argument. Success sets IsFav to "1", switches the button and
     * broadcasts a bookshelf refresh intent; failure toasts the server message.
     */
    private void CollectBook() {
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(getContext());
        } else {
            //去收藏
            HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), mBookId, "0",
                    "4")
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.isCodeOk()) {
                                mComicData.BookInfo.IsFav = "1";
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
     * Mirrors CollectBook but passes "1". Success switches the button, clears IsFav and deletes
     * the book from the local bookshelf table before broadcasting the same refresh intent.
     */
    private void deleteBook() {
        if (AppSP.getInstance(getContext()).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(getContext());
        } else {
            HttpClient.getInstanceNew().doCollectBook(GlobalMethods.getUserId(getContext()), mBookId, "1",
                    "4")
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.isCodeOk()) {
                                SetNoCollect();
                                mComicData.BookInfo.IsFav = "0";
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
     * Builds the header background. On an io thread it loads the cover, blurs it with radius 60
     * and wraps it in a drawable. The result is applied on the thread chosen by defaultSchedulers.
     */
    private void setBookCoverBg(String coverImgUrl) {

        Observable.just(coverImgUrl).observeOn(Schedulers.io())
                .map(new Func1<String, Drawable>() {
                    @Override
                    public Drawable call(String imgUrl) {

                        try {
                            // Picasso's get blocks until the bitmap loads, which is why this runs
                            // on the io scheduler. An IOException yields null, and
                            // setBackground(null) then leaves the header with no background.
                            Bitmap bmp = Picasso.with(getContext()).load(imgUrl).get();
                            Bitmap b2 = NativeStackBlur.process(bmp, 60);
                            return new BitmapDrawable(getResources(), b2);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }

                    }
                })
                .compose(TransformUtils.<Drawable>defaultSchedulers())
                .subscribe(new Action1<Drawable>() {
                    @Override
                    public void call(Drawable drawable) {
                        activityComicDetailTopLayout.setBackground(drawable);
                    }
                });
    }

    /**
     * Builds the share title, description, cover URL and text body for share type 5. It then opens
     * the share panel, passing the y value of the navigation bar size.
     */
    private void doShare() {
        String shareTitle = "示例书城超棒的有声小说推荐给你！《" + mComicData.BookInfo.SoundsBookName + "》";
        String shareDesc = mComicData.BookInfo.Note;
        String imgurl = mComicData.BookInfo.Cover;
        String TextToast = "超级精彩的有声小说，墙裂推荐！《" + mComicData.BookInfo.SoundsBookName + "》" + ThirdPart_Share.getUrl(5, mBookId) + " 一定不会失望！也可以下载APP来读http://app.reader.example ,大爱这个网站。@示例书城官微";
        ThirdPart_Share share_test = new ThirdPart_Share(AudioBookDetailActivity.this);
        Point homePos = NavigationBarUtil.getNavigationBarSize(getContext());
        share_test.Share(5, shareTitle, shareDesc, mBookId, imgurl, TextToast, homePos.y);
    }

    /**
     * Maps SeriesStatus codes to labels: "4" finished, "2" paused, "-1" its own label, and
     * anything else ongoing. equals is called on index, so it must not be null.
     */
    private String getBookStatus(String index) {
        if (index.equals("4")) {
            return "已完结";
        } else if (index.equals("2")) {
            return "暂停连载";
        } else if (index.equals("-1")) {
            return "坑";
        } else {
            return "连载中";
        }
    }

    /**
     * Copies the comment's fields into the discussion entity that the thread screen takes, field
     * by field: id, floor, author, time, like and reply counts, level, images and content.
     */
    private Disscusion_Attribute_Entity parseDisscusion_Attribute_Entity(AudioBookDetailBean.CommentInfo comic) {
        Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();
        entity.DisId = comic.getDisId();
        entity.DisFloor = comic.getFloorNo();
        entity.DisAuthorAvatar = comic.getAvatar();
        entity.DisAuthorNickName = comic.getNickName();
        entity.DisCreateTime = comic.getCreateTime();
        entity.DisLikeNums = comic.getNumUp();
        entity.DisReplyNums = comic.getNumReply();
        entity.DisAuthorLevel = comic.getUserLevel();
        entity.DisImages = comic.getPicture();
        entity.DisAhthorId = comic.getUserId();
        entity.DisContent = comic.getContent();
        entity.DisImages = comic.getPicture();
        return entity;
    }

}
