/*
 * Shows one paged "more" list of book, review or TrAdapter entries, chosen by the extras of the
 * launching intent. onCreate reads type, fromId and gender, and setFromType turns fromId into one
 * of three source kinds. That source kind plus currentType then picks the toolbar title, the
 * adapter subclass, the request and the click target, so all four must agree. getNetData fetches
 * page mPage, turns the payload into the list type that adapter holds, and appends it; pull-down
 * restarts at page 1 and pull-up asks for the next page. isRefresh blocks overlapping pulls until
 * onRefreshComplete clears it.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendMoreBookEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ScienceArtBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.RecommendMoreObjectResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.ReviewRecommendMoreResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 目前长篇推荐以及分类推荐对应的列表更多的Item样式相同，故用一个Activity完成所有页面样式
 * 如有不同，则需要根据activity启动参数进行不同处理~~~~~~
 * curentType：长篇推荐 通过position获取对应云服务返回的值， 书评推荐，总共两块，对应position为：0——精华书评 、1——书评推荐
 */
public class LongRecommendMoreActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    /**
     * Pull-to-refresh list that holds the real rows; initView sets both pull directions on it, and
     * its inner ListView gets the empty view.
     */
    @BindView(R.id.activity_long_recommend_more_PullToRefreshListView)
    PullToRefreshListView mListView;
    /**
     * Holds a BookAdapter, ReviewAdapter or TrAdapter, chosen once by getAdapter; doItemClick
     * casts it back using the same source kind and type tests, so the two methods must change
     * together.
     */
    private QuickAdapter mAdapter;
    /**
     * Placeholder list filled by TempAdapter; getNetData hides it only after a page with at least
     * one row arrives, so an empty first result leaves it showing.
     */
    @BindView(R.id.lv_temp)
    ListView lvTemp;
    /**
     * Built in initView and attached to the inner ListView, which shows it whenever the adapter
     * has no rows.
     */
    private View emptyView;
    /**
     * Used for a JSON round trip that turns the untyped response data into a typed entity list
     * inside the map steps of getNetData.
     */
    private Gson parseGson;
    /**
     * 长篇推荐type
     */
    private final String[] LONG_RECOMMEND_TYPE = {
            "Legendary", "Selected", "Dujie", "Rise", "Newcomer",
            "Recommend", "Bookcomment", "Ysworks", "Free", "Wind",
            "MonthTicket", "NewBook", "FreeRecommendBook", "ClosedGood", "ClosedRed"
    };


    /**
     * Each value indexes both LONG_RECOMMEND_TYPE and LONG_RECOMMEND_TITLE, so the two arrays must
     * keep the same order; values 6 and 7 also switch the entity type and the adapter.
     */
    public final static int LONG_RECOMMEND_TYPE_LEGENDARY_BOOK = 0;//传奇书籍
    public final static int LONG_RECOMMEND_TYPE_SELECTION_BOOK = 1;//精选书籍
    public final static int LONG_RECOMMEND_TYPE_DUJIE_BOOK = 2;//独界书籍
    public final static int LONG_RECOMMEND_TYPE_RISE_BOOK = 3;//崛起书籍
    public final static int LONG_RECOMMEND_TYPE_NEW_COME_BOOK_BOOK = 4;//新人书籍
    public final static int LONG_RECOMMEND_TYPE_SAVANT_RECOMMEND_BOOK = 5;//大神推荐
    public final static int LONG_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK = 6;//大神评书
    public final static int LONG_RECOMMEND_TYPE_SCIENCE_ART_BOOK = 7;//科幻/艺术/游戏
    public final static int LONG_RECOMMEND_TYPE_FINISH_FREE_BOOK = 8;//完结书籍

    public final static int LONG_RECOMMEND_TYPE_WIND_BOOK = 9;//日风榜
    public final static int LONG_RECOMMEND_TYPE_MOUTH_TICKET_BOOK = 10;//月票榜
    public final static int LONG_RECOMMEND_TYPE_NEW_BOOK = 11;//新书达人榜
    public final static int LONG_RECOMMEND_TYPE_FREERECOMMENDBOOK = 12;//推荐榜

    public final static int LONG_RECOMMEND_TYPE_CLOSEDGOOD = 13;//分类精品排行
    public final static int LONG_RECOMMEND_TYPE_CLOSEDRED = 14;//分类人气排行
    /**
     * 长篇推荐title
     */
    private final static int[] LONG_RECOMMEND_TITLE = new int[]{
            //首页推荐
            R.string.long_recommend_legendary_title,
            R.string.long_recommend_Selection_title,
            R.string.long_recommend_DuJie_title,
            R.string.long_recommend_Rise_title,
            R.string.long_recommend_NewComeBook_title,
            R.string.long_recommend_SavantRecommend_title,
            R.string.long_recommend_SavantEvaluate_title,
            R.string.long_recommend_ScienceArt_title,
            R.string.long_recommend_FinishFree_title,
            //书榜
            R.string.long_recommend_Wind_title,
            R.string.long_recommend_MouthTicket_title,
            R.string.long_recommend_NewBook_title,
            R.string.long_recommend_FreeRecommendBook_title,
            //分类排行
            R.string.long_recommend_ClosedGood_title,
            R.string.long_recommend_ClosedRed_title
    };

    //分类推荐
    private final String[] CLASS_RECOMMEND_TYPE = {
            "Recommend", "Series", "Popularity", "Newauthor", "Good",
            "Bookcomment", "Ysworks"};

    /**
     * Each value indexes both CLASS_RECOMMEND_TYPE and CLASS_RECOMMEND_TITLE in the same order; 5
     * selects review entities and 6 selects TrAdapter entities, and every other value selects book
     * entities.
     */
    public final static int CLASS_RECOMMEND_TYPE_SAVANT_RECOMMEND_BOOK = 0; //大神推荐
    public final static int CLASS_RECOMMEND_TYPE_SERIAL_BOOK = 1;    //连载榜
    public final static int CLASS_RECOMMEND_TYPE_POPULARITY_BOOK = 2;
    public final static int CLASS_RECOMMEND_TYPE_NEW_AUTHOR_BOOK = 3;   //新人作家


    public final static int CLASS_RECOMMEND_TYPE_GOOD_BOOK = 4;
    public final static int CLASS_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK = 5;    //大神评书
    public final static int CLASS_RECOMMEND_TYPE_SCIENCE_ART_BOOK = 6;    //科幻/艺术/游戏

    /**
     * 分类推荐title
     */
    private final static int[] CLASS_RECOMMEND_TITLE = new int[]{
            R.string.long_recommend_SavantRecommend_title,
            R.string.class_recommend_Serial_title,
            R.string.bookClass_recommend_Popularity_title,
            R.string.bookClass_recommend_NewAuthor_title,
            R.string.bookClass_recommend_Good_title,
            R.string.long_recommend_SavantEvaluate_title,
            R.string.long_recommend_ScienceArt_title
    };


    //书评推荐
    private final String[] REVIEW_RECOMMEND_TYPE = {"cream", "recommend"};

    /**
     * These index REVIEW_RECOMMEND_TYPE and REVIEW_RECOMMEND_TITLE; in the review source every row
     * is a SavantEvaluateBannerEntity.
     */
    public final static int REVIEW_RECOMMEND_TYPE_CREAM = 0;
    public final static int REVIEW_RECOMMEND_TYPE_RECOMMEND = 1;


    /**
     * 书评推荐title
     */
    private final static int[] REVIEW_RECOMMEND_TITLE = new int[]{
            R.string.bookReview_recommend_Cream_title,
            R.string.bookReview_recommend_Recommend_title
    };

    /**
     * Read from the "type" extra and used unchecked as an index into the array set that
     * currentFromType selects; a value past that array's end throws in getTitleString during
     * onCreate.
     */
    private int currentType;
    /**
     * Page to request next: it starts at 1, pull-down resets it to 1, and it goes up by one only
     * after a non-empty page is added. For example, after pages 1 and 2 each return rows it is 3,
     * and an empty page 3 leaves it at 3.
     */
    private int mPage = 1;
    /**
     * True while a pull gesture's request is in flight; the initial load in initData never sets
     * it.
     */
    private boolean isRefresh = false;


    /**
     * Values of currentFromType; setFromType derives them from fromId rather than from an extra of
     * their own.
     */
    public final static int FROM_TYPE_HOME = 0;
    public final static int FROM_TYPE_CLASS = 1;
    public final static int FROM_TYPE_REVIEW = 2;
    /**
     * Selects the source kind and is also sent as the class id in the class request.
     */
    private int fromId = 0;
    /**
     * 0:来自发现  1:来自分类 2:来自书评
     */
    private int currentFromType = 0;
    /**
     * Sent only with the home (FROM_TYPE_HOME) request.
     */
    private int myGender = 0;//排行榜进来的界面 "更多"界面所需要的gender

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a missing type, fromId or gender falls
        // back to type 0, the home source and gender 0. getExtras itself must not be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_recommend_more);
        ButterKnife.bind(this);
        parseGson = new Gson();
        currentType = getIntent().getExtras().getInt("type");
        fromId = getIntent().getExtras().getInt("fromId");
        myGender = getIntent().getExtras().getInt("gender");
        // Must run before initView and initData, because the title, the adapter and the request
        // all read currentFromType.
        setFromType();
        initToolBar();
        initView();
        initData();
    }

    /**
     * The back arrow closes the screen through NoDoubleClickListener; the centered title text is
     * set later, in initView.
     */
    private void initToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter must be created here, after setFromType, because getAdapter picks its subclass
     * from currentFromType and currentType; the first page is then loaded with mPage still 1.
     */
    private void initData() {
        mAdapter = getAdapter();
        mListView.setAdapter(mAdapter);
        lvTemp.setAdapter(new TempAdapter());
        getNetData();
    }

    /**
     * Loads page mPage for the current source. Home and class requests map the response to a typed
     * list on a background step; the review request already arrives typed. Each path clears the
     * adapter on page 1, shows a toast and stops on an empty list, and otherwise appends the rows
     * and advances mPage.
     */
    private void getNetData() {

        // Without a connection no request is made; onRefreshComplete still runs so a pull started
        // by the user is released.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            onRefreshComplete();
            return;
        }

        if (currentFromType == 0) {
            // The path segment comes from LONG_RECOMMEND_TYPE[currentType]; for example type 10
            // requests "MonthTicket" with the current page and myGender.
            HttpClient.getInstanceNew().getLongRecommendMoreObject(LONG_RECOMMEND_TYPE[currentType], mPage,myGender)
                    .observeOn(Schedulers.io())
                    .map(new Func1<RecommendMoreObjectResponse, Object>() {
                        @Override
                        public Object call(RecommendMoreObjectResponse recommendMoreObjectResponse) {
                            // A response whose code is not OK becomes an empty list, so the
                            // subscriber shows the "no more data" toast instead of an error.
                            if (recommendMoreObjectResponse.isCodeOk()) {
                                if (currentType == LONG_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                                    // Serializing getData and parsing it again with a TypeToken
                                    // yields a List of SavantEvaluateBannerEntity objects that
                                    // ReviewAdapter can bind.
                                    return parseGson.fromJson(parseGson.toJson(recommendMoreObjectResponse.getData()),
                                            new TypeToken<List<SavantEvaluateBannerEntity>>() {
                                            }.getType());
                                } else if (currentType == LONG_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                                    return parseGson.fromJson(parseGson.toJson(recommendMoreObjectResponse.getData()),
                                            new TypeToken<List<ScienceArtBannerEntity>>() {
                                            }.getType());
                                } else {
                                    return parseGson.fromJson(parseGson.toJson(recommendMoreObjectResponse.getData()),
                                            new TypeToken<List<RecommendMoreBookEntity>>() {
                                            }.getType());
                                }

                            } else {
                                return Collections.emptyList();
                            }
                        }
                    })
                    .compose(TransformUtils.<Object>defaultSchedulers()).subscribe(new SimpleSubscriber<Object>() {

                // The list is cast through a raw List, so review and TrAdapter entities pass the
                // size check unchanged; only the branch below decides which adapter method gets
                // them.
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (object != null) {
                        List<RecommendMoreBookEntity> recommendMoreBookEntities = (List) object;
                        // On page 1 the old rows are cleared before the size check, so a refresh
                        // that returns nothing leaves the list empty and shows emptyView.
                        if (mPage == 1) mAdapter.clear();
                        if (recommendMoreBookEntities.size() == 0) {
                            ToastUtil.showShortToast("已经没有更多数据了");
                            return;
                        }
                        // The page advances only after a non-empty result, so pulling up after an
                        // empty page asks for the same page again.
                        mPage++;
                        if (currentType == LONG_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                            mAdapter.addAll((List) object);
                        } else if (currentType == LONG_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                            mAdapter.addAll((List) object);
                        } else {
                            mAdapter.addAll(recommendMoreBookEntities);
                        }
                        lvTemp.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // On failure only the refresh state and a toast are handled; mPage and the current
                // rows stay as they were.
                @Override
                public void onError(Throwable e) {
                    onRefreshComplete();
                    ToastUtil.showShortToast("数据请求失败，请稍后重试");
                }

                // onCompleted calls onRefreshComplete, which releases the pull indicator after a
                // normal finish.
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    onRefreshComplete();
                }
            });
        } else if (currentFromType == 1) {
            // Same flow as the home branch, but the path segment comes from CLASS_RECOMMEND_TYPE
            // and fromId is passed as the class id; type 5 maps to review entities and type 6 to
            // TrAdapter entities.
            HttpClient.getInstanceNew().getClassRecommendMoreObject(CLASS_RECOMMEND_TYPE[currentType], mPage, fromId)
                    .observeOn(Schedulers.io())
                    .map(new Func1<RecommendMoreObjectResponse, Object>() {
                        @Override
                        public Object call(RecommendMoreObjectResponse recommendMoreObjectResponse) {
                            if (recommendMoreObjectResponse.isCodeOk()) {
                                if (currentType == CLASS_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                                    return parseGson.fromJson(parseGson.toJson(recommendMoreObjectResponse.getData()),
                                            new TypeToken<List<SavantEvaluateBannerEntity>>() {
                                            }.getType());
                                } else if (currentType == CLASS_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                                    return parseGson.fromJson(parseGson.toJson(recommendMoreObjectResponse.getData()),
                                            new TypeToken<List<ScienceArtBannerEntity>>() {
                                            }.getType());
                                } else {
                                    return parseGson.fromJson(parseGson.toJson(recommendMoreObjectResponse.getData()),
                                            new TypeToken<List<RecommendMoreBookEntity>>() {
                                            }.getType());
                                }

                            } else {
                                return Collections.emptyList();
                            }
                        }
                    })
                    .compose(TransformUtils.<Object>defaultSchedulers()).subscribe(new SimpleSubscriber<Object>() {

                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (object != null) {
                        List<RecommendMoreBookEntity> recommendMoreBookEntities = (List) object;
                        if (mPage == 1) mAdapter.clear();
                        if (recommendMoreBookEntities.size() == 0) {
                            ToastUtil.showShortToast("已经没有更多数据了");
                            return;
                        }
                        mPage++;
                        if (currentType == CLASS_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                            mAdapter.addAll((List) object);
                        } else if (currentType == CLASS_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                            mAdapter.addAll((List) object);
                        } else {
                            mAdapter.addAll(recommendMoreBookEntities);
                        }
                        lvTemp.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onRefreshComplete();
                    ToastUtil.showShortToast("数据请求失败，请稍后重试");
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    onRefreshComplete();
                }
            });
        } else if (currentFromType == 2) {
            // The review request returns typed data, so no Gson conversion is needed; the path
            // segment is "cream" or "recommend".
            HttpClient.getInstanceNew().getReviewRecommendMoreData(REVIEW_RECOMMEND_TYPE[currentType], mPage)
                    .compose(TransformUtils.<ReviewRecommendMoreResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<ReviewRecommendMoreResponse>() {

                        @Override
                        public void onNext(ReviewRecommendMoreResponse reviewRecommendMoreResponse) {
                            super.onNext(reviewRecommendMoreResponse);

                            // Unlike the other two branches, a failed code shows the server's msg
                            // text and leaves the rows unchanged instead of treating it as an
                            // empty page.
                            if (reviewRecommendMoreResponse.isCodeOk()) {
                                List<SavantEvaluateBannerEntity> reviewRecommendMoreList = reviewRecommendMoreResponse.getData();

                                if (mPage == 1) mAdapter.clear();
                                if (reviewRecommendMoreList.size() == 0) {
                                    ToastUtil.showShortToast("已经没有更多数据了");
                                    return;
                                }
                                mPage++;
                                mAdapter.addAll(reviewRecommendMoreList);
                                lvTemp.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShortToast(reviewRecommendMoreResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onRefreshComplete();
                            ToastUtil.showShortToast("数据请求失败，请稍后重试");
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            onRefreshComplete();
                        }
                    });
        }
    }

    /**
     * Sets the title, enables pull-down and pull-up, routes row taps to doItemClick, and builds
     * the empty view.
     */
    private void initView() {
        toolbarTitleCenterTv.setText(getTitleString());
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doItemClick(position);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A second pull while one is running is ignored; isRefresh is cleared only by
                // onRefreshComplete.
                if (isRefresh) return;
                isRefresh = true;
                // Resetting to page 1 makes the next onNext clear the adapter before adding rows,
                // which turns the pull into a full reload.
                mPage = 1;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isRefresh) return;
                // mPage is left unchanged here because onNext already advanced it past the last
                // page that was loaded.
                isRefresh = true;
                getNetData();
            }
        });
        // Inflated without a parent; setEmptyView on the inner ListView toggles its visibility
        // against the adapter's row count.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_savantlist_empty, null);
        ImageView smallLetter = (ImageView) emptyView.findViewById(R.id.savantlist_empty_img);
        smallLetter.setImageResource(R.drawable.savantcity_empty);

        TextView tv = (TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt);
        tv.setText("未能找到您想看的内容哦~");
        mListView.getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * Opens the detail screen for the tapped row, using the same source kind and type branches as
     * getAdapter so the casts match the real adapter.
     */
    private void doItemClick(int position) {
        if (currentFromType == FROM_TYPE_HOME) {
            if (currentType == LONG_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                // One is subtracted from the list position to get the adapter index; for example a
                // tap reported at position 1 reads item 0.
                JumpLogic.JumpToBookReviewDetail(getContext(), ((ReviewAdapter) mAdapter).getItem(position - 1).getCommentId());
            } else if (currentType == LONG_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                JumpLogic.JumpToTomhRen(getContext(), ((TrAdapter) mAdapter).getItem(position - 1).getWorksId());
            } else {
                JumpLogic.JumpToBookDetail(this, ((BookAdapter) mAdapter).getItem(position - 1).getBookId(), false);
            }
        } else if (currentFromType == FROM_TYPE_CLASS) {
            if (currentType == CLASS_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                JumpLogic.JumpToBookReviewDetail(getContext(), ((ReviewAdapter) mAdapter).getItem(position - 1).getCommentId());
            } else if (currentType == CLASS_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                JumpLogic.JumpToTomhRen(getContext(), ((TrAdapter) mAdapter).getItem(position - 1).getWorksId());
            } else {
                JumpLogic.JumpToBookDetail(this, ((BookAdapter) mAdapter).getItem(position - 1).getBookId(), false);
            }
        } else {
            JumpLogic.JumpToBookReviewDetail(getContext(), ((ReviewAdapter) mAdapter).getItem(position - 1).getCommentId());
        }

    }

    /**
     * Looks up the title resource for currentType in the title array of the current source kind;
     * for example class type 3 gives the new-author title.
     */
    private int getTitleString() {
        if (currentFromType == FROM_TYPE_HOME) {
            return LONG_RECOMMEND_TITLE[currentType];
        } else if (currentFromType == FROM_TYPE_CLASS) {
            return CLASS_RECOMMEND_TITLE[currentType];
        } else {
            return REVIEW_RECOMMEND_TITLE[currentType];
        }
    }

    /**
     * 根据字符串状态显示： 已完结 连载中
     */
    private String getBookStatus(String status) {
        // Maps a status string to a label: "4" and "已完结" give "已完结", "完结" gives "完结", and any
        // other value, including null, gives "连载中".
        if ("4".equals(status)) {
            return "已完结";
        } else if ("连载中".equals(status)) {
            return "连载中";
        } else if ("完结".equals(status)) {
            return "完结";
        } else if ("已完结".equals(status)) {
            return "已完结";
        } else {
            return "连载中";
        }
    }

    /**
     * Chooses the adapter subclass whose entity type matches what getNetData produces for this
     * source kind and type; every review-source screen uses ReviewAdapter.
     */
    private QuickAdapter getAdapter() {
        if (currentFromType == FROM_TYPE_HOME) {
            if (currentType == LONG_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                return new ReviewAdapter(getContext(), R.layout.item_book_review_savant);
            } else if (currentType == LONG_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                return new TrAdapter(getContext(), R.layout.item_tongren_recommend_more);
            } else {
                return new BookAdapter(this, R.layout.item_book_recommend_get_more);
            }
        } else if (currentFromType == FROM_TYPE_CLASS) {
            if (currentType == CLASS_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK) {
                return new ReviewAdapter(getContext(), R.layout.item_book_review_savant);
            } else if (currentType == CLASS_RECOMMEND_TYPE_SCIENCE_ART_BOOK) {
                return new TrAdapter(getContext(), R.layout.item_tongren_recommend_more);
            } else {
                return new BookAdapter(this, R.layout.item_book_recommend_get_more);
            }
        } else {
            return new ReviewAdapter(getContext(), R.layout.item_book_review_savant);
        }
    }

    /**
     * fromId 0 means the home source and 9 means the review source; any other value is treated as
     * a class id.
     */
    private void setFromType() {
        if (fromId == 0) currentFromType = FROM_TYPE_HOME;
        else if (fromId == 9) currentFromType = FROM_TYPE_REVIEW;
        else currentFromType = FROM_TYPE_CLASS;
    }

    /**
     * Releases the pull indicator one second later and clears isRefresh at the same moment. If no
     * pull started the request, as on the first load, nothing is scheduled.
     */
    public void onRefreshComplete() {
        if (isRefresh) {
            // isRefresh is cleared only when the delayed task runs, so a new pull inside that
            // one-second window is still ignored.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    mListView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * On retry the current mPage is requested again; the page number is not reset.
     */
    @Override
    protected void OnRetryCalling() {
        super.OnRetryCalling();
        getNetData();
    }

    /**
     * 长篇推荐-精品书籍等更多列表适配器
     */
    private class BookAdapter extends QuickAdapter<RecommendMoreBookEntity> {

        /**
         * Binds RecommendMoreBookEntity rows in home and class lists for all types except the
         * review and TrAdapter ones.
         */
        public BookAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, RecommendMoreBookEntity item) {
            helper.setImageUrl(R.id.item_book_recommend_getMore_bookCover, item.getBookCover());
            helper.setText(R.id.item_book_recommend_getMore_bookName, item.getBookName());
            helper.setText(R.id.item_book_recommend_getMore_bookAuthor, "作者：" + item.getAuthorName());
            // Builds the line as class/status/word count, for example "X/连载中/12万字" when the total
            // words value is 12; the status label comes from getBookStatus.
            helper.setText(R.id.item_book_recommend_getMore_class, item.getBookClass() + "/" + getBookStatus(item.getSeriesStatus()) + "/" + item.getTotalWords() + "万字");
            // An empty or null description is replaced by a fixed placeholder sentence after the
            // "简介：" prefix.
            helper.setText(R.id.item_book_recommend_getMore_bookDescribe, "简介：" + (TextUtils.isEmpty(item.getDescribe()) ? "这个作者很懒，完全没有写作品简介。" : item.getDescribe()));
        }
    }

    /**
     * 书评列表适配器
     */
    private class ReviewAdapter extends QuickAdapter<SavantEvaluateBannerEntity> {

        // 星星等级
        final int[] starLevelIds = {R.drawable.img_star_level_0, R.drawable.img_star_level_1, R.drawable.img_star_level_2, R.drawable.img_star_level_3, R.drawable.img_star_level_4, R.drawable.img_star_level_5};

        /**
         * Binds SavantEvaluateBannerEntity rows; starLevelIds maps star counts 0 to 5 to their
         * drawables.
         */
        public ReviewAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, SavantEvaluateBannerEntity item) {

            helper.setText(R.id.item_book_review_evaluateTitle_tv, item.getTitle());
            // An empty cover URL is passed as null, so Picasso loads nothing and shows the error
            // drawable instead of a stale image.
            Picasso.with(getContext()).load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover()).error(R.drawable.img_booklist_default).into(((ImageView) helper.getView(R.id.item_book_review_bookCover)));
            Picasso.with(getContext()).load(TextUtils.isEmpty(item.getAvatar()) ? null : item.getAvatar()).placeholder(R.drawable.img_user_default_author).error(R.drawable.img_user_default_author).into(((ImageView) helper.getView(R.id.item_book_review_header_img)));

            helper.setText(R.id.item_book_review_userName_tv, item.getUserName());
            TextView bookName = ((TextView) helper.getView(R.id.item_book_review_bookName_tv));

            // The whole text is "评 " plus the book name, and the book-name part is highlighted in
            // the red book-name color.
            bookName.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.book_review_red_bookName_color), "评 " + item.getBookName(), item.getBookName()));

            ((TextView) helper.getView(R.id.item_book_review_content_tv)).setText(Constants.getSavantContent(item.getContent()));

            // starNum must parse to a number from 0 to 5, the indices of starLevelIds. An empty
            // value clears the star image.
            if (!TextUtils.isEmpty(item.getStarNum()))
                helper.setImageResource(R.id.item_book_review_starLevel_img, starLevelIds[Integer.parseInt(item.getStarNum())]);
            else
                ((ImageView) helper.getView(R.id.item_book_review_starLevel_img)).setImageDrawable(null);

            // The three arrays are read by the same index: replies, likes and views, each with its
            // own layout, icon and count.
            int[] viewIds = {R.id.item_book_review_replay_layout, R.id.item_book_review_like_layout, R.id.item_book_review_views_layout};
            int[] iconIds = {R.drawable.icon_replay, R.drawable.icon_like, R.drawable.icon_views};
            String[] tips = {item.getNumReplies(), item.getNumUp(), item.getNumViews()};

            int iconLength = iconIds.length;
            for (int i = 0; i < iconLength; i++) {
                View view = helper.getView(viewIds[i]);
                ((TextView) view.findViewById(R.id.common_iconTextView_text_tv)).setText(tips[i]);
                ((ImageView) view.findViewById(R.id.common_iconTextView_icon_iv)).setImageResource(iconIds[i]);
            }
        }
    }


    /**
     * 同人
     */
    private class TrAdapter extends QuickAdapter<ScienceArtBannerEntity> {


        /**
         * Binds ScienceArtBannerEntity rows, used for home type 7 and class type 6.
         */
        public TrAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ScienceArtBannerEntity item) {

            // As with the review cover, an empty URL becomes null so the error drawable is shown.
            Picasso.with(getContext()).load(TextUtils.isEmpty(item.getCover()) ? null : item.getCover()).error(R.drawable.img_booklist_default).into(((ImageView) helper.getView(R.id.item_tongren_recommend_more_cover)));
            helper.setText(R.id.item_tongren_recommend_more_title, item.getTitle());
            // The book name is placed into the forBookString format resource.
            helper.setText(R.id.item_tongren_recommend_forBook, getString(R.string.forBookString, item.getBookName()));
            helper.setText(R.id.item_tongren_recommend_bookDescribe, item.getDesc());
            helper.setText(R.id.item_tongren_recommend_more_views, item.getNumViews());
            helper.setText(R.id.item_tongren_recommend_more_replay, item.getNumReplies());
        }
    }

    /**
     * Gives the placeholder list ten rows of one fixed layout; it holds no data, so getItem is
     * always null and getItemId is always 0.
     */
    private class TempAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is returned as is, since every row looks the same.
            if (convertView == null) {
                convertView = View.inflate(LongRecommendMoreActivity.this, R.layout.adapter_book_recommend_more_temp, null);
            }
            return convertView;
        }
    }
}
