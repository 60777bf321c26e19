package com.soltedex.reader.module.reader;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.util.WindowUtil;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChapterContentLoadErrorEvent;
import com.soltedex.reader.event.ChapterEntityMsg;
import com.soltedex.reader.event.SubscribeSuccessEvent;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookChapterReadStateTableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.BookChapterReadStateTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.rankinglist.toutiaoutil.DislikeDialog;
import com.soltedex.reader.module.reader.bean.entity.ChapterDownloadStateEntity;
import com.soltedex.reader.module.reader.fragment.LastPageFragment;
import com.soltedex.reader.module.reader.inter.SizeChangeListener;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.manager.SpitslotManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import java.util.HashMap;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Reader screen. It also serves as the last-page menu callback, the subscribe dialog callback and
 * the banner ad listener.
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback, SubscribeDialogFragment.SubCallback ,UnifiedBannerADListener {



    protected SettingManager mSettingManager;
    private CacheManager cacheManager;
    private BookTable mBook;
    private LastPageFragment mLastPageFrag;
    private SpitslotManager mSpitslotManager;
    //是否开启吐槽
    private boolean isShowTucaoFlag;

    @ViewInject(R.id.ViewRoot)
    private RelativeLayout mViewRoot;
    @ViewInject(R.id.read_page_pw)
    private PageWidget read_page_pw;
    @ViewInject(R.id.chapter_name_tv)
    private TextView chapter_name_tv;

    @ViewInject(R.id.reader_first_page_rl)
    private RelativeLayout reader_first_page_rl;//阅读第一页
    @ViewInject(R.id.firstpage_top_tips_tv)
    private TextView firstpage_top_tips_tv;//说明
    @ViewInject(R.id.firstpage_bookname_tv)
    private TextView firstpage_bookname_tv;//书籍
    @ViewInject(R.id.firstpage_author_tv)
    private TextView firstpage_author_tv;//作者
    @ViewInject(R.id.firstpage_bottom_tip_tv)
    private TextView firstpage_bottom_tip_tv;//底部1
    @ViewInject(R.id.firstpage_bottom_tip2_tv)
    private TextView firstpage_bottom_tip2_tv;//底部2

    @ViewInject(R.id.rl_ad_page)
    LinearLayout rlAdPage;
    @ViewInject(R.id.bannerContainer)
    FrameLayout bannerContainer;
    @ViewInject(R.id.bannerContainer2)
    FrameLayout bannerContainer2;
    @ViewInject(R.id.ll_ad)
    LinearLayout llAd;

    private Animation anim_slide_left_in;
    private Animation anim_slide_left_out;

    private Animation anim_slide_right_in;
    private Animation anim_slide_right_out;

    @ViewInject(R.id.last_page_ll)
    private LinearLayout last_page_ll;
    @ViewInject(R.id.last_page_left_empty_fl)
    private FrameLayout last_page_left_empty_fl;

    /**
     * For local or "short" books, tucao is turned off and the cache, tucao, directory and related
     * entries are hidden. The isFromLocal test comes first, so getBookType is never read for local
     * books.
     */
    private void initBook() {
        // isFromLocal为从本地进入
        if (isFromLocal || mBook.getBookType().equals("short")) {
            isShowTucaoFlag = false;
            //隐藏底部菜单中的缓存、吐槽、目录等入口
            try {
                findViewById(R.id.cache)
                        .setVisibility(View.GONE);
                findViewById(R.id.tucaoVisibility)
                        .setVisibility(View.GONE);
                findViewById(R.id.directory)
                        .setVisibility(View.GONE);
                findViewById(R.id.go_book_relative_rl)
                        .setVisibility(View.GONE);
                findViewById(R.id.go_book_relative_rl)
                        .setVisibility(View.GONE);
                findViewById(R.id.spitspot_num_tv)
                        .setVisibility(View.GONE);
                findViewById(R.id.iv_report)
                        .setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {   //第一次使用吐槽功能
            if (!mSettingManager.isFirstUsedTucaoNewFunction()) {
                try {
                    this.showTucaoFunctionDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (isFromLocal) {//添加进入的书籍，初始化阅读器
            // Chapter ids are parsed as zero-based numbers. For example, id "4" in a 20-chapter
            // book shows "5/20章". A non-numeric id throws NumberFormatException here.
            int chapterNum = Integer.parseInt(mChapter.getChapterId()) + 1;

            String posString = chapterNum + "/" + ChapterListTableManager.getChapterListSize(mBookId) + "章";
            chapter_name_tv.setText(mChapter.getChapterTitle() + "   " + posString);
            initImportBookChapters(mChapter);
        } else {
            initChapter(mChapter);
        }
    }

    /**
     * The fragment is created once and reused on later calls. commitAllowingStateLoss lets the
     * replace go through even after the activity state has been saved.
     */
    private void initLastPage(ChapterListTable mChapter) {
        if (mLastPageFrag == null)
            mLastPageFrag = LastPageFragment.newInstance(mBookId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.last_page_right_fl, mLastPageFrag).commitAllowingStateLoss();
    }

    /**
     * 初始化阅读第一页内容
     */
    private void initFirstPage() {
        firstpage_bookname_tv.setText(mBook.getBookName());
        firstpage_author_tv.setText(mBook.getAuthorName());
        if (mSettingManager.isReadTheBook(mBook.getBookId()) || isFromLocal) {
            reader_first_page_rl.setVisibility(View.GONE);
        } else {
            reader_first_page_rl.setVisibility(View.VISIBLE);
            mSettingManager.saveReadTheBook(mBook.getBookId());
        }
    }

    public void initFirstPageColor(int textColor, int bgColor) {
        reader_first_page_rl.setBackgroundColor(bgColor);
        firstpage_top_tips_tv.setTextColor(textColor);
        firstpage_bookname_tv.setTextColor(textColor);
        firstpage_author_tv.setTextColor(textColor);
        firstpage_bottom_tip_tv.setTextColor(textColor);
        firstpage_bottom_tip2_tv.setTextColor(textColor);
    }

    private Handler mHandler;
    private Context mContext;
    private ReadManager mReadManager;
    private boolean mHasShowDownloadActive;
    private ReadManager.UIRefreshCallBack mUIRefreshCallBack;

    /**
     * 初始化管理类对象
     */
    private void initManagers() {
        cacheManager = new CacheManager();
        initReadManager();
        //吐槽
        mSpitslotManager = new SpitslotManager(this, mViewRoot);
        RxBus.getDefault().toObservable(ChapterEntityMsg.class)
                .compose(TransformUtils.<ChapterEntityMsg>ioSchedulers())
                .map(new Func1<ChapterEntityMsg, ChapterEntityMsg>() {
                    @Override
                    public ChapterEntityMsg call(ChapterEntityMsg chapterEntityMsg) {
                        // Runs before observeOn(mainThread), so the read-state row is written
                        // before the UI sees the message. Only successful loads are recorded,
                        // stamped with the current time.
                        if (chapterEntityMsg.isSucc) {
                            BookChapterReadStateTable bookChapterReadStateTable = new BookChapterReadStateTable(null, chapterEntityMsg.chapterEntity.getChapterId(), System.currentTimeMillis(), false, mBookId);
                            BookChapterReadStateTableManager.insertChapterReadState(bookChapterReadStateTable);
                        }
                        return chapterEntityMsg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ChapterEntityMsg>(false) {
                    @Override
                    public void onNext(final ChapterEntityMsg chapterEntityMsg) {
                        super.onNext(chapterEntityMsg);
                        L.d("onChapterEntityMsg:\n" + chapterEntityMsg);
                        // Sent for both success and failure, and before the mReadManager null
                        // check.
                        if (GlobalMethods.isShowProgress())//是否载入界面
                            mHandler.sendEmptyMessage(-2);
                        if (mReadManager == null)
                            return;
                        //加载成功
                        if (chapterEntityMsg.isSucc) {
                            // Caching is posted to the root view, so it runs on a later pass of
                            // the UI loop. The tucao count is requested only when online, and its
                            // exceptions are caught, so a failed request leaves the cached chapter
                            // in place.
                            mViewRoot.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChapterContentV2Table chapterEntity = chapterEntityMsg.chapterEntity;
                                    mReadManager.cacheChapterEntry(chapterEntity);
                                    try {
                                        if (TDevice.hasInternet()) {
                                            requestTucaoNumber(chapterEntity.getChapterId());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            GlobalMethods.closeProgress(mContext);
                            //这里出现错误 显示用户
                            ToastUtil.showToast(ReadNovelActivity.this, "网络异常请重试");
                        }
                    }
                });
        RxBus.getDefault()
                .toObservable(ChapterDownloadStateEntity.class)
                .compose(TransformUtils.<ChapterDownloadStateEntity>defaultSchedulers())
                .subscribe(new SimpleSubscriber<ChapterDownloadStateEntity>(false) {
                    @Override
                    public void onNext(ChapterDownloadStateEntity chapterDownloadState) {
                        super.onNext(chapterDownloadState);
                        // Download state events for any chapter other than the one being read are
                        // ignored.
                        if (mReadManager.getCurrentChapter().getChapterId().equals(chapterDownloadState.chapterId)) {
                            handleLongChapterBuyState(chapterDownloadState.chapterId);
                        }
                    }
                });


        RxBus.getDefault().toObservable(ChapterContentLoadErrorEvent.class)
                .compose(TransformUtils.<ChapterContentLoadErrorEvent>defaultSchedulers())
                .subscribe(new SimpleSubscriber<ChapterContentLoadErrorEvent>(false) {
                    @Override
                    public void onNext(ChapterContentLoadErrorEvent chapterEntityMsg) {
                        super.onNext(chapterEntityMsg);
                        // Sent for every load error, whichever chapter failed.
                        mHandler.sendEmptyMessage(-2);

                        // Only a failure of the current chapter matters. Preload marks are cleared
                        // so those chapters can load again. The local cache is tried next, and the
                        // dialog appears only when no cached copy exists.
                        if (chapterEntityMsg.getChapterId().equals(mReadManager.getCurrentChapter().getChapterId())) {
                            //清空预加载
                            preLoadChapter.clear();
                            L.e("章节=" + chapterEntityMsg.getChapterId() + ",加载失败");
                            //本地加载章节
                            ChapterListTable chapterTable = mReadManager.getChapterTable(chapterEntityMsg.getChapterId());
                            ChapterContentV2Table chapterContentV2Table = loadLocalCacheChapter(chapterTable);
                            if (chapterContentV2Table == null) {
                                L.e("章节=" + chapterEntityMsg.getChapterId() + "本地不存在缓存,提示用户重新加载");
                                showNoNetworkDialog(chapterEntityMsg.getErrorText(), "1308");
                            }
                        }
                    }
                });


        RxBus.getDefault()
                .toObservable(SubscribeSuccessEvent.class)
                .compose(TransformUtils.<SubscribeSuccessEvent>defaultSchedulers())
                .subscribe(new SimpleSubscriber<SubscribeSuccessEvent>(false) {
                    @Override
                    public void onNext(SubscribeSuccessEvent subscribeSuccessEvent) {
                        super.onNext(subscribeSuccessEvent);
                        if (mReadManager.getCurrentChapter().getChapterId().equals(subscribeSuccessEvent.getChapterId())) {
                            L.e("订阅成功2=" + mChapter.getChapterTitle());
                            handleLongChapterBuyState(subscribeSuccessEvent.getChapterId());
                            loadMiddleChapter(mChapter);
                        }
                    }
                });
    }

    /**
     * Needs mSettingManager, mBook, mChapter, read_page_pw and mUIRefreshCallBack to be set before
     * it is called.
     */
    private void initReadManager() {
        //章节管理器
        mReadManager = ReadManager.getInstance(this);
        mReadManager.setLanguageStyle(mSettingManager.getLanguageStyle());
        mReadManager.setBookDirectory(mBook, mChapter);
        //阅读器回调
        mReadManager.setRefreshCallBack(read_page_pw.getRefreshCallBack());
        //吐槽条数更新回调
        mReadManager.setRefreshUICallBack(mUIRefreshCallBack);
        mReadManager.setTuCaoBgColor(mSettingManager.getTuCaoColor());
    }

    /**
     * Runs only when auto brightness is off. A negative stored value means no level has been saved
     * yet. On that first run the current system brightness is stored but not applied. Later runs
     * apply the stored value.
     */
    private void initScreenLight() {
        if (!mSettingManager.isAutoBrightnessEnable()) {
            int screenLight = mSettingManager.getScreenLight();
            if (mSettingManager.getScreenLight() >= 0) {
                setBrightness(screenLight);
            } else {
                int curScreenLight = WindowUtil.getScreenBrightness(this);
                L.d("first time curScreenLight:" + curScreenLight);
                mSettingManager.setScreenLight(curScreenLight);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        L.d("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                read_page_pw.setSizeChangeListener(mSizeChangeListener);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                read_page_pw.setSizeChangeListener(mSizeChangeListener);
                break;
        }
    }

    private SizeChangeListener mSizeChangeListener;

    private ChapterListTable mChapter;
    private String mBookId;
    private boolean isFromLocal;
    String chapterId;
    private Handler bookDetailHandler;
    private BookDetail_Data_Logic mLogic;
    /**
     * The values equal ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1) and
     * SCREEN_ORIENTATION_LANDSCAPE (0). That is why initAction can pass state straight to
     * setRequestedOrientation.
     */
    private int state = 1; // 1:竖屏，0:横屏
    /**
     * Keyed by chapter id. It is cleared when the current chapter fails to load.
     */
    private HashMap<String, Boolean> preLoadChapter = new HashMap<>(3);

    /**
     * 数据初始化设置等
     */
    @Override
    protected void initData() {
        initManagers();
        initScreenLight();
        initReadSeting();
        initAction();
        isShowTucaoFlag = mSettingManager.isShowTucaoNumEnable(); //吐槽
        mLogic = new BookDetail_Data_Logic(this, bookDetailHandler);
        // A failed community list request is swallowed so the reader still opens.
        try {
            mLogic.GetBookCommunityList("1", "1", "", mBookId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChapterListTable mChapter1 = this.mChapter;
        // With no chapter, the cover page, title and book setup are skipped, but the navigation
        // bar is still set up.
        if (mChapter1 != null) {
            initFirstPage();
            chapter_name_tv.setText(mChapter1.getChapterTitle());
            initBook();
        } else {
            L.e("mChapter is null");
        }
        //初始化底部导航栏
        initNavigationBar();
        if (isShowTucaoFlag && !isFromLocal) {
            mUIRefreshCallBack.initLoadingComplete();
        }
    }

    private void initAction() {
        state = mSettingManager.getReadOrientation();
        if (state == 1) {
            //竖屏
            read_page_pw.setSizeChangeListener(mSizeChangeListener);
        } else {
            // Any value other than 1 is passed to the system as the requested orientation.
            setRequestedOrientation(state);
        }
        //创建滑动动画
        anim_slide_left_in = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        anim_slide_left_out = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);

        anim_slide_right_in = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        anim_slide_right_out = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);


        // 第一页向左滑动后消失
        reader_first_page_rl.setOnTouchListener(new View.OnTouchListener() {
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // x is taken on ACTION_DOWN and compared on each ACTION_MOVE. For example, a press
                // at x=500 dragged to 340 is 160 px to the left, over the 150 limit, so the cover
                // hides. Returning true consumes every touch, so the page widget below gets none
                // while the cover is visible.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = event.getX();
                    y = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (x - event.getX() > 150) {
                        reader_first_page_rl.startAnimation(anim_slide_left_out);
                        reader_first_page_rl.setVisibility(View.GONE);
                    }
                }

                return true;
            }
        });

        // 广告页面向左或向右滑动后消失
        rlAdPage.setOnTouchListener(new View.OnTouchListener() {
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = event.getX();
                    y = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (x - event.getX() > 150) {
                        rlAdPage.startAnimation(anim_slide_left_out);
                        rlAdPage.setVisibility(View.GONE);
                    } else if (x - event.getX() < -150) {
                        rlAdPage.startAnimation(anim_slide_right_out);
                        rlAdPage.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });


        // 触摸最后一页左侧空白区域时关闭最后一页
        last_page_left_empty_fl.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                last_page_ll.startAnimation(anim_slide_right_out);
                last_page_ll.setVisibility(View.GONE);
                return true;
            }
        });


    }


    /**
     * Wires the ad shown in bannerContainer. On render success the container is cleared first, so
     * it holds at most one ad view. Only ads with interaction type 4 get a download listener.
     */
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
                // 在渲染成功回调时展示广告
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad);
        // 只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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
     * Without filter words, no dislike dialog is attached. Picking a reason clears bannerContainer
     * and also hides llAd.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        List<FilterWord> words = ad.getFilterWords();
        if (words == null || words.isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                //用户选择不喜欢原因后，移除广告展示
                bannerContainer.removeAllViews();
                llAd.setVisibility(View.GONE);
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }


    /**
     * Same wiring as bindAdListener, but for bannerContainer2.
     */
    private void bindAdListener2(TTNativeExpressAd ad) {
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
                // 在渲染成功回调时展示广告
                bannerContainer2.removeAllViews();
                bannerContainer2.addView(view);
            }
        });
        //dislike设置
        bindDislike2(ad);
        // 只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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
     * Unlike bindDislike, a dislike here only clears bannerContainer2 and leaves llAd visible.
     */
    private void bindDislike2(TTNativeExpressAd ad) {
        List<FilterWord> words = ad.getFilterWords();
        if (words == null || words.isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                //用户选择不喜欢原因后，移除广告展示
                bannerContainer2.removeAllViews();
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }


}
