/*
 * Shows an imported text book, or a draft passed in for preview, page by page. The screen is
 * full-screen with a status strip for clock, battery, chapter and progress, plus slide-in menus
 * for brightness, colour style, night mode, text size, script style and orientation. initViews
 * reads the intent into mBook, mChapter and localBookTable, and it must run before initData, which
 * builds ReadManager from those values. loadLocalCacheChapter loads chapter text, posts it as a
 * ChapterEntityMsg on RxBus, and the subscription made in initManagers caches it into ReadManager.
 * PageWidget turns pages through mReadNovelActionListenner, and the reading position is written
 * back to the LocalBookTable after successful turns and in onPause.
 */
package com.soltedex.reader.module.reader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.StringUtil;
import com.base.util.ToastUtil;
import com.base.util.WindowUtil;
import com.base.view.AppDialog;
import com.base.view.CircleImageView;
import com.base.view.animate.ViewAnimationUtil;
import com.google.gson.Gson;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChapterEntityMsg;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookChapterReadStateTableManager;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.manager.LocalBookTableManager;
import com.soltedex.reader.module.db.table.BookChapterReadStateTable;
import com.soltedex.reader.module.db.table.BookReadTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.db.table.LocalBookTable;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.reader.bean.entity.ChapterImageEntity;
import com.soltedex.reader.module.reader.bean.entity.ReadAttrEntity;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;
import com.soltedex.reader.module.reader.bean.json.ReadTucaoJSON;
import com.soltedex.reader.module.reader.bean.json.ShortPriceResponse;
import com.soltedex.reader.module.reader.fragment.LastPageFragment;
import com.soltedex.reader.module.reader.inter.RefreshDrawCallBack;
import com.soltedex.reader.module.reader.inter.SizeChangeListener;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeARG;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.utils.NovelFileUtil;
import com.soltedex.reader.module.reader.utils.ReadStateHelper;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.module.reader.widget.SmoothPageView;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;
import com.soltedex.reader.module.tabmodule.draft.entity.ChapterContentEntity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 本地小说阅读页
 */

public class ReadLocalBookActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback, SubscribeDialogFragment.SubCallback {

    /**
     * Handler codes that replay a page turn. mHandler calls the listener's nextPage or
     * previousPage and runs the widget's next or previous animation only when that call reports
     * that the position really moved.
     */
    private static final int MSG_NEXT_PAGE = -4;
    private static final int MSG_PRE_PAGE = -3;

    /**
     * Injected by ViewUtils.inject in initViews. setReadPageColor repaints its background on every
     * style change, and the chapter subscriber posts its caching work through this view.
     */
    @ViewInject(R.id.ViewRoot)
    private RelativeLayout mViewRoot;// 阅读背景

    /**
     * Assigned to this in initViews. The progress helpers in the handlers receive it, so those
     * messages must not be handled before initViews has run.
     */
    private Context mContext;
    /**
     * Singleton fetched in initReadManager during initData. Callbacks reached from the widget, the
     * event bus or the handler test it for null because they can fire before or after that setup.
     */
    private ReadManager mReadManager;

    /**
     * Defaults to true and is overwritten from the KEY_INTENT_LOCAL_TXT extra. True means chapters
     * are read from files under the imported book's directory; false means a single draft taken
     * from the intent.
     */
    private boolean isTxtFile = true;

    protected final int MSG_SHOW_LOADING = -1;
    protected final int MSG_DISMISS_LOADING = -2;
    private final int MSG_DISMISS_TUCAO_DIALOG = -5;

    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the looper
     * of the thread that creates the activity. Callers post heavy relayout work here after sending
     * MSG_SHOW_LOADING, which lets the loading dialog appear before that work starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            L.d(msg.what + "");
            switch (msg.what) {

                case MSG_SHOW_LOADING:
                    L.e("MSG_SHOW_LOADING");
                    GlobalMethods.showProgress(mContext);
                    break;

                case MSG_DISMISS_LOADING:
                    L.e("MSG_DISMISS_LOADING");
                    GlobalMethods.closeProgress(mContext);
                    break;

                // A false result from the listener (menu was open, a paragraph selection was
                // cancelled, or the first page was reached) leaves the widget without an
                // animation.
                case MSG_PRE_PAGE: {
                    // 上一页
                    if (mReadNovelActionListenner.previousPage()) {
                        RefreshDrawCallBack refreshDrawCallBack = read_page_pw.getRefreshCallBack();
                        if (refreshDrawCallBack != null) {
                            refreshDrawCallBack.previous();
                        }
                    }
                    break;
                }

                case MSG_NEXT_PAGE: {
                    // 下一页
                    if (mReadNovelActionListenner.nextPage()) {
                        RefreshDrawCallBack refreshDrawCallBack = read_page_pw.getRefreshCallBack();
                        if (refreshDrawCallBack != null) {
                            refreshDrawCallBack.next();
                        }
                    }
                    break;
                }

                case MSG_DISMISS_TUCAO_DIALOG:
                    if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
                        mTuCaoNoNetworkAppDialog.dismiss();
                    }
                    break;

                // Both failure codes share one branch, and msg.obj is cast to String for the
                // toast, so senders of these codes must attach the message text.
                case ConstantKeys.MSG_FAIL_MSG:

                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    L.d("api fail");
                    GlobalMethods.closeProgress(mContext);
                    ToastUtil.showToast(ReadLocalBookActivity.this, (String) msg.obj);
                    break;

                // msg.obj must be a ShortPriceResponse.ShortPriceEntity. Its price, coin and
                // original price fields are copied into a SubscribeARG.ShortEntity keyed by
                // mBookId before the subscription dialog is shown.
                case 18001: {
                    // 分集价格返回，弹出订阅框
                    GlobalMethods.closeProgress(mContext);
                    ShortPriceResponse.ShortPriceEntity priceEntity = (ShortPriceResponse.ShortPriceEntity) msg.obj;
                    SubscribeDialogFragment.ShowSubScribe(new SubscribeARG(true, null,
                                    new SubscribeARG.ShortEntity(mBookId, priceEntity.Price, priceEntity.Coin,
                                            priceEntity.OriginalUnitPrice, priceEntity.OriginaTotalFee)),
                            getSupportFragmentManager(), "");
                    break;
                }
            }
        }
    };

    /**
     * Receives the result of the BookShelfHelper created in showAddBookTip. Success and both
     * failure codes close the progress dialog and finish the activity, so the exit flow ends
     * whatever the shelf request returns.
     */
    private Handler mAddBookHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case ConstantKeys.MSG_ADD_BOOK_SUCC: {
                    // 加入书架成功，保存到书架表
                    BookShelfTableManager.save2BookShelf(mReadManager.getBookShelfTableInfo());

                    GlobalMethods.closeProgress(mContext);
                    backToBookDetail();

                    ToastUtil.showToast(ReadLocalBookActivity.this, "收藏成功");
                    break;
                }
                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL: {
                    GlobalMethods.closeProgress(mContext);

                    backToBookDetail();

                    ToastUtil.showToast(ReadLocalBookActivity.this, "加入失败，请稍后重试");

                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Turns the battery broadcast into a percentage as level * 100 / scale. For example, level 45
     * with scale 50 gives 90, which sets the bar and the text to 90%. A missing level reads as 0
     * and a missing scale as 100.
     */
    private BroadcastReceiver mBatteryChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status=intent.getIntExtra(BatteryManager.EXTRA_STATUS,0);
            int percent=level * 100 / scale;

            if (null != battery_percent_tv && null != battery_percent_pb) {
                // The bar and text are only rewritten when the percentage differs from the bar's
                // current progress, so repeated broadcasts at the same level cost nothing.
                if (battery_percent_pb.getProgress() != percent) {
                    L.i("batteryHealth:" + percent);
                    battery_percent_pb.setProgress(percent);
                    battery_percent_tv.setText(percent + "%");
                }
            }
            // Charging and full show the charge icon, and discharging hides it. Other statuses
            // leave the icon as it was.
            switch (status){
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    if(battery_charge_mode_iv.getVisibility()==View.INVISIBLE){
                        battery_charge_mode_iv.setVisibility(View.VISIBLE);
                    }

                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    if(battery_charge_mode_iv.getVisibility()==View.VISIBLE){
                        battery_charge_mode_iv.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
        }
    };

    /**
     * Registered for both a manual clock change and the once-a-minute tick, so the strip's clock
     * is refreshed each minute and right after the user changes the time.
     */
    private BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null != action) {
                if (mTime != null) {
                    updateTimeText();
                }
            }
        }
    };

    /**
     * Set by obtainDataPassedIn. When true, the shelf, catalog, reward, comment-count and
     * paragraph-comment features are hidden or skipped throughout this screen.
     */
    private boolean isFromLocal = false;
    /**
     * Only filled on the preview path, where its content, section ids and images become the single
     * chapter shown.
     */
    private ChapterContentEntity localBookEntity = null;

    /**
     * Night mode is reported as style 2 while the day/night toggle is selected; otherwise the
     * stored day style (3, 4 or 5) is returned. mDayAndNightView is found in initNavigationBar, so
     * this must not be called before that has run.
     */
    @Override
    public int getCurDayStyle() {
        if (mDayAndNightView.isSelected()) {
            return 2;
        } else {
            return mSettingManager.getDayStyle();
        }
    }

    /**
     * Assigned in initViews after the intent is read. Colour, brightness, text size, orientation
     * and toggle values are read from it and written back as the user changes them.
     */
    protected SettingManager mSettingManager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_read_novel2;
    }

    /**
     * The full-screen flag goes on the window before super.onCreate, so it is already in place
     * during whatever setup the base class performs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //添加全屏显示标识
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    /**
     * EventBus delivers this on the main thread after the registration in initViews. The response
     * is only handled when its chapter id equals that of the chapter currently on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterDownloadMsg(LongSingleChapterResponse response) {
        L.d("onChapterDownloadMsg:" + response);
        if (mReadManager.getCurrentChapter().getChapterId().equals(response.data.chapters.chapterId)) {
            handleLongChapterBuyState(response.data.chapters.chapterId);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isTxtFile is passed as the save flag, so a draft preview never records a position, while
        // an imported text file stores its chapter and page each time the screen leaves the
        // foreground.
        saveBookReadState(isTxtFile);
    }

    /**
     * The chapter opened first, built in obtainDataPassedIn. Its numeric id string is later parsed
     * by initBook and saveLocalReadState.
     */
    private ChapterListTable mChapter;
    private BookTable mBook;
    private String mBookId;

    private BookReadTable mBookReadStateTable;

    private LocalBookTable localBookTable; //本地书录入口

    private boolean isFromVolume;

    private boolean isFromBookShelf = false;
    private BookShelfHelper mBookShelfHelper;
    private BookDetail_Data_Logic mLogic;
    private ReadStateHelper readStateHelper;

    private boolean isBookCache;
    private int lastSelectedParagraphLineNumber;

    /**
     * Any exception while reading the intent or building the book shows a toast and finishes the
     * activity. On the preview path, a placeholder chapter with id "0" and a book of type "local"
     * are built from the draft title, so initBook later shows the header with "1章".
     */
    private void obtainDataPassedIn() {
        try {
            isFromLocal = isFromLocal(getIntent());
            L.d("isFromLocal:" + isFromLocal + "\n" + localBookEntity);

            if (isFromLocal) {
                if (isTxtFile) {
                    constructLocalBook(localBookTable);
                } else {
                    mChapter = new ChapterListTable(0L, "0", "", "0",
                            0,
                            localBookEntity.getTitle(), "0", "0", 0L, 0, 0);
                    mBook = new BookTable(0L, "0", localBookEntity.getTitle(), "local", "0", "", "0", "0", "0", "0", "0", "0");
                }
                isFromVolume = false;
                isFromBookShelf = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "obtainDataPassedIn err");
            finish();
        }
    }

    /**
     * The chapter id is the stored last-read chapter number as text, and the book path fills both
     * path fields. For example, lastReadChapter 4 gives chapter id "4", the header then shows
     * "5章", and loadLocalCacheChapter reads the file named "4" in the book directory.
     */
    private void constructLocalBook(LocalBookTable localBook) {

        if (isTxtFile) {
            mBookId = localBook.getBookId();
            mBook = NovelFileUtil.getLocalBook(localBook.getBookPath());
            mChapter = new ChapterListTable(null, localBook.getBookPath(), localBook.getBookPath(), String.valueOf(localBook.getLastReadChapter()), localBook.getLastReadChapter(),
                    localBook.getBookName(), "0", mBookId, 0L, 0, 0);
        }
    }

    /**
     * Besides its result, this sets isTxtFile and either localBookTable (text path) or mBookId and
     * localBookEntity (preview path). On the text path it returns true without looking at the
     * table it found, and any exception turns into false.
     */
    private boolean isFromLocal(Intent intent) {
        try {
            isTxtFile = intent.getBooleanExtra("KEY_INTENT_LOCAL_TXT", true);

            if (isTxtFile) {
                String filePath = intent.getStringExtra("KEY_INTENT_TXT_FILE_PATH");
                localBookTable = LocalBookTableManager.getLocalBook(filePath);
                return true;
            } else {
                mBookId = "0";
                localBookEntity = (ChapterContentEntity) intent.getSerializableExtra("KEY_INTENT_PREVIEW_DATA");
                localBookEntity.setImgs((List<com.soltedex.reader.module.tabmodule.draft.entity.InsertImageEntity>) intent.getSerializableExtra("KEY_INTENT_PREVIEW_DATA_IMAGE"));
                return localBookEntity != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Order matters here. Views are injected first because the page widget, the clock text and the
     * receivers use them. The intent is read before SettingManager and the page view are set up,
     * and the receivers registered at the end are unregistered in onDestroy.
     */
    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mContext = this;
        EventBus.getDefault().register(this);
        obtainDataPassedIn();
        mSettingManager = SettingManager.getInstance(this);

        SmoothPageView pageView = new SmoothPageView(this);
        pageView.setBackgroundColor(mSettingManager.getPageBgColor());
        read_page_pw.setPageView(pageView);
        read_page_pw.setSettingMenuActionListener(mSettingMenuActionListener);
        read_page_pw.setReadNovelActionListener(mReadNovelActionListenner);
        updateTimeText();
        registerReceiver();
    }

    // 显示设置菜单（true：显示，否则隐藏）
    boolean isShowSettingMenu = false;
    /**
     * Holds 1 or 0 as set by the orientation button. It is compared with
     * Configuration.ORIENTATION_PORTRAIT (1) and also passed straight to setRequestedOrientation,
     * where 1 requests portrait and 0 landscape.
     */
    private int state = 1;

    /**
     * initManagers must come first because setReadPageColor and initBook use mReadManager.
     * initFirstPage runs before initBook so the cover can hide, and the comment-count request only
     * runs for online books with counts enabled.
     */
    @Override
    protected void initData() {
        initManagers();
        initScreenLight();
        initReadSeting();
        initAction();

        isShowTucaoFlag = mSettingManager.isShowTucaoNumEnable();

        if (null != mChapter) {
            initFirstPage();

            chapter_name_tv.setText(mChapter.getChapterTitle());

            initBook();
        } else {
            L.e("mChapter is null");
        }

        initNavigationBar();
        if (isShowTucaoFlag && !isFromLocal) {
            mUIRefreshCallBack.initLoadingComplete();
        }
    }

    /**
     * In portrait, the size listener is attached to the widget at once. Otherwise only the stored
     * orientation is requested, and onConfigurationChanged attaches the listener for either
     * orientation.
     */
    private void initAction() {
        state = mSettingManager.getReadOrientation();
        if (state == Configuration.ORIENTATION_PORTRAIT) {
            read_page_pw.setSizeChangeListener(mSizeChangeListener);
        } else {
            setRequestedOrientation(state);
        }
        anim_slide_left_in = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        anim_slide_left_out = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        anim_slide_right_in = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        anim_slide_right_out = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        // The listener keeps the touch-down point and hides the cover page once a move has
        // travelled more than 150 px to the left. For example, down at x=400 and a move to x=240
        // gives dx=160. Returning true consumes every event, so taps on the cover never reach the
        // page widget below it.
        reader_first_page_rl.setOnTouchListener(new View.OnTouchListener() {
            float x = 0, y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = event.getX();
                    y = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = x - event.getX();
                    // 左滑关闭首页
                    if (dx > 150) {
                        reader_first_page_rl.startAnimation(anim_slide_left_out);
                        reader_first_page_rl.setVisibility(View.GONE);
                    }
                }


                return true;
            }
        });


        // Any touch on the empty left strip slides the last-page panel out to the right and hides
        // it.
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
     * Local and short books lose the cache, comment-toggle, catalog, related-book and
     * comment-count controls, and isShowTucaoFlag is forced off. Lookup errors while hiding them
     * are printed and ignored.
     */
    private void initBook() {

        if (isFromLocal || (mBook.getBookType()
                .equals("short") ? true : false)) {
            isShowTucaoFlag = false;
            try {
                findViewById(R.id.cache).setVisibility(View.GONE);
                findViewById(R.id.tucaoVisibility).setVisibility(View.GONE);
                findViewById(R.id.directory).setVisibility(View.GONE);
                findViewById(R.id.go_book_relative_rl).setVisibility(View.GONE);
                findViewById(R.id.go_book_relative_rl).setVisibility(View.GONE);
                findViewById(R.id.spitspot_num_tv).setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isFromLocal) {
            // The stored chapter index is zero-based, so chapter id "2" shows as "3章" after the
            // title.
            String textSplitString=(Integer.parseInt(mChapter.getChapterId()) + 1) + "章";
            chapter_name_tv.setText(mChapter.getChapterTitle() + "   " + textSplitString);
            initImportBookChapters(mChapter);

        } else {
            initChapter(mChapter);

        }
    }

    /**
     * The fragment is created once and reused. commitAllowingStateLoss lets the transaction go
     * through even after the activity state has been saved.
     */
    private void initLastPage(ChapterListTable mChapter) {
        if (mLastPageFrag == null) {
            mLastPageFrag = LastPageFragment.newInstance(mBookId);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.last_page_right_fl, mLastPageFrag).commitAllowingStateLoss();
    }

    private AppDialog mSpitslotEditorDialog;

    /**
     * The cover page appears only the first time an online book is opened. That book id is then
     * recorded, so later openings skip the cover, and local books never show it.
     */
    private void initFirstPage() {
        firstpage_bookname_tv.setText(mBook.getBookName());
        firstpage_author_tv.setText(mBook.getAuthorName());

        if (!mSettingManager.isReadTheBook(mBook.getBookId()) && !isFromLocal) {
            reader_first_page_rl.setVisibility(View.VISIBLE);
            mSettingManager.saveReadTheBook(mBook.getBookId());
        } else {
            reader_first_page_rl.setVisibility(View.GONE);
        }
    }

    public void initFirstPageColor(int textcolor, int bgcolor) {
        reader_first_page_rl.setBackgroundColor(bgcolor);
        firstpage_top_tips_tv.setTextColor(textcolor);
        firstpage_bookname_tv.setTextColor(textcolor);
        firstpage_author_tv.setTextColor(textcolor);
        firstpage_bottom_tip_tv.setTextColor(textcolor);
        firstpage_bottom_tip2_tv.setTextColor(textcolor);


    }

    /**
     * Kept so onDestroy can unsubscribe; otherwise the RxBus stream would keep calling into a
     * destroyed activity.
     */
    private Subscription mChapterEntitySubscription;

    /**
     * ReadManager is created before the subscription, so a chapter message can be cached as soon
     * as it arrives.
     */
    private void initManagers() {
        initReadManager();

        // Subscribed at once (no subscribeOn): the chapter is posted from this same start, before an io thread
        // would have subscribed, and the screen would miss its own content.
        mChapterEntitySubscription = RxBus.getDefault().toObservable(ChapterEntityMsg.class).observeOn(Schedulers.io())
                .map(new Func1<ChapterEntityMsg, ChapterEntityMsg>() {
                    @Override
                    public ChapterEntityMsg call(ChapterEntityMsg object) {
                        // 原样返回
                        boolean succeed = object.isSucc;
                        return object;
                    }
                }).observeOn(AndroidSchedulers.mainThread()) // 回到主线程显示结果
                .subscribe(new SimpleSubscriber<ChapterEntityMsg>(false) {
                    @Override
                    public void onNext(final ChapterEntityMsg chapterEntityMsg) {
                        super.onNext(chapterEntityMsg);
                        L.d("onChapterEntityMsg:\n" + chapterEntityMsg);


                        // The loading dialog shown by the page-turn and init paths is closed here
                        // when the chapter arrives, before the caching step runs.
                        if (GlobalMethods.isShowProgress()) {
                            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        }
                        if (mReadManager == null) {
                            return;
                        }
                        if (chapterEntityMsg.isSucc) {
                            // View.post queues the caching on the UI thread behind pending work,
                            // and a view not yet attached holds the runnable until it is attached.
                            // The chapter is then cached after the current message finishes.
                            mViewRoot.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChapterContentV2Table item = chapterEntityMsg.chapterEntity;
                                    mReadManager.cacheChapterEntry(item);
                                    // Upload of read-chapter records happens after each cached
                                    // chapter, but saveChapterReadState does nothing for local
                                    // books.
                                    saveChapterReadState();
                                }
                            });
                        } else {
                            GlobalMethods.closeProgress(mContext);
                            ToastUtil.showToast(ReadLocalBookActivity.this, "网络异常请重试");
                        }
                    }
                });
    }

    /**
     * Depends on mBook and mChapter from obtainDataPassedIn, and on the widget already having its
     * page view from initViews, because the refresh callback is taken from the widget here.
     */
    private void initReadManager() {
        mReadManager = ReadManager.getInstance(this);

        mReadManager.setLanguageStyle(mSettingManager.getLanguageStyle());
        mReadManager.setLocalBookDirectory(mBook, mChapter, isTxtFile);

        mReadManager.setRefreshCallBack(read_page_pw.getRefreshCallBack());
        mReadManager.setRefreshUICallBack(mUIRefreshCallBack);
        mReadManager.setTuCaoBgColor(mSettingManager.getTuCaoColor());
    }

    /**
     * Only used when manual brightness is on. A stored light of 0 or more is applied to the
     * window. A negative stored value means nothing has been saved yet, so the current system
     * brightness is saved and the window is left as it is.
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

    //判断当前横竖屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        L.d("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            // 手机屏幕是竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                read_page_pw.setSizeChangeListener(mSizeChangeListener);
                break;

            // 横向
            case Configuration.ORIENTATION_LANDSCAPE:
                read_page_pw.setSizeChangeListener(mSizeChangeListener);
                break;

            default:
                break;
        }
    }

    /**
     * Teardown mirrors setup: the EventBus registration and the RxBus subscription from
     * initialisation are released, and ReadManager.finish is wrapped so a failure there still lets
     * both receivers registered in initViews be unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mChapterEntitySubscription != null && !mChapterEntitySubscription.isUnsubscribed()) {
            mChapterEntitySubscription.unsubscribe();
        }
        try {
            if (mReadManager != null) {
                mReadManager.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        unregisterReceiver(mBatteryChangedReceiver);
        unregisterReceiver(mTimeChangedReceiver);
    }

    /**
     * The first back-key press is consumed here and handled in onKeyUp. Volume keys turn pages and
     * return true, so the system volume does not change while reading.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 返回键在onKeyUp中处理
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 下一页
            if (mReadNovelActionListenner.nextPage()) {
                RefreshDrawCallBack refreshDrawCallBack = read_page_pw.getRefreshCallBack();
                if (refreshDrawCallBack != null) {
                    refreshDrawCallBack.next();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 上一页
            if (mReadNovelActionListenner.previousPage()) {
                RefreshDrawCallBack refreshDrawCallBack = read_page_pw.getRefreshCallBack();
                if (refreshDrawCallBack != null) {
                    refreshDrawCallBack.previous();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back closes the settings menu first, then the no-comment dialog, and only when neither is
     * showing does it run the add-to-shelf prompt, which ends in finishing the screen. Volume
     * key-ups are consumed to match their key-downs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 判断bottom menu是否显示
            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();

                return true;
            } else if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
                // 判断无网络不可发吐槽对话窗
                mTuCaoNoNetworkAppDialog.dismiss();
                return true;
            }

            try {

                showAddBookTip();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A chapter matching the stored last-read chapter opens at page index 2. An exception in that
     * comparison, for instance when localBookTable was never set, is printed and loading continues
     * from the manager's default page.
     */
    private void initChapter(@NonNull ChapterListTable chapter) {
        L.d("initChapter sta:" + System.currentTimeMillis());
        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);

        try {

            if (TextUtils.equals(String.valueOf(localBookTable.getLastReadChapter()), chapter.getChapterId())) {
                mReadManager.setReadPageIndex(2);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                //数据异常无法加载任何章节，退出阅读页
                ToastUtil.showToast(this, "数据异常");
                finish();
                return;
            }
        }

        loadMiddleChapter(chapter);

        L.d("initChapter end:" + System.currentTimeMillis());
    }

    /**
     * For text files, reopening the last-read chapter restores the page index that
     * saveLocalReadState stored as the line count. For example, lastReadChapter 3, chapter id "3"
     * and lastReadLineCount 12 make ReadManager start at page index 12.
     */
    private void initImportBookChapters(@NonNull ChapterListTable chapter) {
        L.d("initImportBookChapters sta:" + System.currentTimeMillis());
        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        if (isTxtFile) {
            if (TextUtils.equals(String.valueOf(localBookTable.getLastReadChapter()), chapter.getChapterId())) {
                mReadManager.setReadPageIndex(localBookTable.getLastReadLineCount());
            }
        }
        loadMiddleChapter(chapter);

        L.d("initImportBookChapters end:" + System.currentTimeMillis());
    }

    /**
     * 加载当前章节
     */
    private void loadMiddleChapter(ChapterListTable chapter) {
        if (chapter != null) {
            loadLocalCacheChapter(chapter);
        } else {
            com.soltedex.reader.common.util.ToastUtil.showShortToast("章节异常");
        }
    }

    /**
     * Builds the chapter as JSON text: a text file becomes the JSON list of lines read from
     * bookDir/chapterId, and a preview becomes the paragraphs from formatNetString plus its
     * section ids and images. The entity is posted on RxBus and returned, but it is only cached in
     * ReadManager later, when the initManagers subscriber receives it.
     */
    private ChapterContentV2Table loadLocalCacheChapter(ChapterListTable chapter) {
        ChapterContentV2Table chapterEntity = null;

        if (isFromLocal) {
            Gson gson = new Gson();
            if (isTxtFile) {
                List<String> content = NovelFileUtil.readNovelFile(NovelFileUtil.getBookDir(localBookTable) + File.separator + chapter.getChapterId());
                chapterEntity = new ChapterContentV2Table(0L,
                        gson.toJson(content), chapter.getChapterId(), mBookId, "", "", "1", 0L);
            } else {
                chapterEntity = new ChapterContentV2Table(0L,
                        gson.toJson(formatNetString(localBookEntity.getContent())), mBookId, "0", gson.toJson(localBookEntity.getSectionIds()), gson.toJson(localBookEntity.getImgs()), "1", 0L);
            }

            if (!TextUtils.isEmpty(chapterEntity.getContent())) {
                try {
                    if (chapterEntity.getContent().length() > 0) {
                        RxBus.getDefault().post(new ChapterEntityMsg(true, chapterEntity));
                        return chapterEntity;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null chapter is ignored, so a boundary with no neighbouring chapter loads nothing.
     */
    private void loadChapter(ChapterListTable chapter, final int msg) {
        if (chapter == null) {
            return;
        }
        L.e("loadChapter =" + chapter.getChapterId() + chapter.getChapterTitle());

        loadLocalCacheChapter(chapter);

    }

    private boolean isLongAutoSubScr = false;

    /**
     * Registered with ReadManager in initReadManager, which calls back here when pages change,
     * reading starts, initial loading ends or the comment count should be redrawn.
     */
    private ReadManager.UIRefreshCallBack mUIRefreshCallBack = new ReadManager.UIRefreshCallBack() {
        @Override
        public void onRefresh() {
            if (null != mReadManager) {
                // Each refresh updates the progress text and decides whether the last-page menu is
                // shown.
                page_progress_tv.setText(mReadManager.getCurrentReadProgress());
                updateLastPageMenu();
            }
        }

        @Override
        public void startReading() {
            if (mReadManager != null) {
                // Each chapter id reached is added to mChapterIdSet, and the loading dialog is
                // closed once reading begins.
                mChapterIdSet.add(mReadManager.getCurrentReadChapterId());
            }
            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
        }

        // Collects the previous, current and next chapter ids that exist and joins them with
        // commas. For example, at chapter 4 with both neighbours this gives "3,4,5", and with no
        // previous chapter "4,5". The count request is only made when the device has internet.
        @Override
        public void initLoadingComplete() {
            L.d("initLoadingComplete");
            if (isShowTucaoFlag) {
                List<String> chapterIdList = new ArrayList<>();

                ChapterListTable isPre = mReadManager.getPreChapter();
                if (isPre != null) {
                    chapterIdList.add(isPre.getChapterId());
                }

                ChapterListTable isContent = mReadManager.getCurrentChapter();
                if (isContent != null) {
                    chapterIdList.add(isContent.getChapterId());
                }

                ChapterListTable isNext = mReadManager.getNextChapter();
                if (isNext != null) {
                    chapterIdList.add(isNext.getChapterId());
                }

                try {
                    if (TDevice.hasInternet()) requestTucaoNumber(TextUtils.join(",", chapterIdList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateChapterSpitslogNumText() {
            // Local and short books have no per-chapter comment count, so the label is not shown
            // for them.
            if (isFromLocal || mBook.getBookType()
                    .equals("short") ? true : false)
                return;

            L.i("updateChapterSpitslogNumText");
            int spitslogCounts = mReadManager.getCurChapterSpitslogCounts();
            L.d("spitslog count：" + spitslogCounts);
            spitspot_num_tv.setVisibility(View.VISIBLE);
            // A count of -1 from ReadManager is shown as 0.
            if (spitslogCounts == -1) {
                spitslogCounts = 0;
            }
            String text = String.format(getResources().getString(R.string.reader_spitspot_num), spitslogCounts);
            spitspot_num_tv.setText(text);
        }
    };

    private int mTuCaoTextColor = Color.WHITE;
    private EditText mTuCaoEditText;
    private ImageView mBrushView;
    private LinearLayout mBrushs__LinearLayout;
    private ImageLoader mImageLoader = ImageLoader.getInstance(MyApp.INSTANCE);
    private boolean isSendingSpitlot = false;

    private LinearLayout mSettingRootLinearLayout;
    private AppDialog mReadNoNetworkDialog;
    private TextView mNonetworkTextInfo;

    private LastPageMenuFragment mLastPageMenuFragment;


    /**
     * PageWidget calls these for taps on comment counts and images, long presses and page turns,
     * and the boolean results tell the widget whether to animate or treat the event as handled.
     */
    private PageWidget.ReadActionListener mReadNovelActionListenner = new PageWidget.ReadActionListener() {

        /**
         * 显示段落吐槽
         *
         * @return 是否处理
         */
        private boolean showSpitslotAnim(int x, int y, int tucaoPosition) {
            // Returns false for local and short books, and for -1 (no counted paragraph under the
            // tap), so the widget can handle the tap in another way.
            if (isFromLocal || mBook.getBookType()
                    .equals("short") ? true : false) return false;

            if (tucaoPosition == -1) {
                return false;
            }

            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();
            }

            showChooseMask(x, y);

            if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) { // 有网状态
                // 吐槽列表
                requestTucao(tucaoPosition);
            } else {
                // 如果网络异常显示本地吐槽
                ReadTucaoJSON json = new ReadTucaoJSON();

                // Offline, a built-in list is made from three resource arrays read index by index,
                // so the image and colour arrays must be at least as long as the content array.
                // The TypedArray is recycled once the loop is done.
                TypedArray imgs = getResources().obtainTypedArray(R.array.tucao_local_img_res_ids);
                String[] conStrings = getResources().getStringArray(R.array.tucao_local_content_ids);
                int[] colors = getResources().getIntArray(R.array.tucao_local_color_ids);
                json.data = new ArrayList<>(conStrings.length);

                for (int i = 0; i < conStrings.length; i++) {
                    ReadTucaoJSON.TuCao tuCao = new ReadTucaoJSON.TuCao();
                    tuCao.localHeaderImgResId = imgs.getResourceId(i, 0);
                    tuCao.TucaoContent = conStrings[i];
                    tuCao.setColor(colors[i]);
                    json.data.add(tuCao);

                }
                imgs.recycle();
                showSpitslot(json);
            }
            return true;
        }

        // Any earlier selection is cleared and redrawn before the paragraph under x, y is marked,
        // and the widget is refreshed so the mark shows at once.
        private void showChooseMask(int x, int y) {
            if (null != mReadManager && mReadManager.isSelectedParagraph()) {
                // 取消选择
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
            }

            if (null != mReadManager) {
                mReadManager.markTuCaoParagraph(x, y);// 标记选择段落
            }

            read_page_pw.getRefreshCallBack()
                    .onRefresh();
        }

        // 长按选择段落
        @Override
        public void tucao(int x, int y) {
            if (isFromLocal || mBook.getBookType()
                    .equals("short") ? true : false) return;

            // 判断设置菜单
            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();
            }

            if (null == mReadManager) {
                return;
            }

            showChooseMask(x, y);// 显示选择遮罩

            int position = mReadManager.getSelectedParagraphLineNumber();// 选择吐槽段落

            if (position != -1) {

                if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) { // 有网状态
                    requestTucao(position);
                } else {
                    // 如果网络异常显示本地吐槽
                    ReadTucaoJSON json = new ReadTucaoJSON();

                    TypedArray imgs = getResources().obtainTypedArray(R.array.tucao_local_img_res_ids);

                    String[] conStrings = getResources().getStringArray(R.array.tucao_local_content_ids);
                    int[] colors = getResources().getIntArray(R.array.tucao_local_color_ids);
                    json.data = new ArrayList<>(conStrings.length);

                    for (int i = 0; i < conStrings.length; i++) {
                        ReadTucaoJSON.TuCao tuCao = new ReadTucaoJSON.TuCao();
                        tuCao.localHeaderImgResId = imgs.getResourceId(i, 0);
                        tuCao.TucaoContent = conStrings[i];
                        tuCao.setColor(colors[i]);
                        json.data.add(tuCao);
                    }
                    imgs.recycle();
                    showSpitslot(json);
                }

            }
        }

        @Override
        public boolean OnTucaoNumberClick(int x, int y) {
            return showSpitslotAnim(x, y, mReadManager.getTucaoNumParagrapPosition(x, y));
        }

        // A tap that hits a chapter image opens it full screen with the image entity passed as the
        // "data" extra. A miss returns false so the widget can treat the tap as a normal one.
        @Override
        public boolean OnChapterImageClick(int x, int y) {
            ChapterImageEntity clickImage = mReadManager.isClickImage(x, y);
            if (clickImage != null) {
                Intent intent = new Intent();
                intent.setClass(ReadLocalBookActivity.this, ChapterImageActivity.class);
                intent.putExtra("data", clickImage);
                startActivity(intent);
                return true;
            }
            return false;
        }

        // A tap that closes the menu can still turn the page, but a tap that cancels a paragraph
        // selection reports false, so that tap only removes the selection.
        private boolean isCanChangePage() {
            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();

            }
            if (null == mReadManager) {
                return false;
            }

            if (mReadManager.isSelectedParagraph()) {
                // 取消选择
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
                return false;
            }
            return true;
        }

        // Inside a chapter the page just advances. On the last page, a cached next chapter is
        // switched in and the page turned. A known but uncached next chapter is only loaded and
        // false is returned, so the widget does not animate until the chapter arrives. With no
        // next chapter, local books show a last-page toast.
        @Override
        public boolean nextPage() {

            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();
            }

            if (null == mReadManager) {
                return false;
            }

            if (mReadManager.isSelectedParagraph()) {
                // 取消选择
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
                return false;
            }


            if (mReadManager.isLastPage()) {
                if (mReadManager.isHaveNextChapterCache()) {

                    if (mReadManager.nextChapterNew()) {

                        L.e("nextChapter start");

                        // 更新章节头部
                        ChapterListTable currentChapter = mReadManager.getCurrentChapter();

                        if (null != currentChapter) {
                            chapter_name_tv.setText(currentChapter.getChapterTitle());


                            if (isFromLocal) {
                                chapter_name_tv.setText(mChapter.getChapterTitle()
                                        + "   " + getChapterProgress());
                            }
                        }

                        // The position is saved only if the turn actually happened, so a failed
                        // turn never overwrites the stored page.
                        boolean isToNextPage = mReadManager.nextPage();

                        saveBookReadState(isToNextPage);
                        saveChapterReadState();

                        mUIRefreshCallBack.updateChapterSpitslogNumText();//显示当前章节吐槽数

                        // After moving into the next chapter, the one after it is requested
                        // straight away, so the following chapter boundary can find it cached.
                        ChapterListTable isNext = mReadManager.getNextChapter();
                        if (null != isNext) {
                            // 请求下一章吐槽
                            try {
                                if (TDevice.hasInternet()) requestTucaoNumber(isNext.getChapterId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mHandler.sendEmptyMessage(MSG_SHOW_LOADING);

                            loadChapter(isNext, MSG_NEXT_PAGE);
                        }
                        L.e("nextChapter end");

                        return isToNextPage;
                    }
                } else {
                    ChapterListTable isNext = mReadManager.getNextChapter();

                    if (isNext != null) {
                        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                        // 请求下一章吐槽
                        try {
                            if (TDevice.hasInternet()) requestTucaoNumber(isNext.getChapterId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 加载下一章
                        loadChapter(isNext, MSG_NEXT_PAGE);

                        L.d("nextPage");

                        // 判断下一章收费状态
                        handleLongChapterBuyState(isNext.getChapterId());

                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);

                    } else if (isFromLocal) {
                        // 提示最后一页
                        ToastUtil.showToast(ReadLocalBookActivity.this, "已经是最后一页了");

                        return false;
                    }
                }
            } else {
                // The current page is redrawn before the turn so the widget's outgoing bitmap
                // matches what the manager will move from.
                mReadManager.refreshDraw();
                boolean isToNextPage = mReadManager.nextPage();
                saveBookReadState(isToNextPage);
                return isToNextPage;
            }

            return false;
        }

        // Works like nextPage in reverse. On the first page, a cached previous chapter is switched
        // in, an uncached one is requested, and at the very beginning online books slide the cover
        // page back in while local books show a first-page toast.
        @Override
        public boolean previousPage() {

            // 判断设置菜单
            if (!isCanChangePage()) {
                return false;
            }

            if (mReadManager.isFirstPage()) {
                if (mReadManager.isHavePreviousChapterCache()) { // 有缓存章节
                    if (mReadManager.previousChapterNew()) {
                        L.d("previousChapter start");

                        // 更新章节头部
                        ChapterListTable currentChapter = mReadManager.getCurrentChapter();

                        if (null != currentChapter) {
                            chapter_name_tv.setText(currentChapter.getChapterTitle());

                            if (isFromLocal) {
                                chapter_name_tv.setText(mChapter.getChapterTitle()
                                        + "   " + getChapterProgress());
                            }
                        }

                        mUIRefreshCallBack.updateChapterSpitslogNumText();// 更新当前章节的吐槽数字

                        // The turn is made after the chapter switch, so it lands on a page of the
                        // previous chapter.
                        boolean isToPrePage = mReadManager.previousPage();


                        saveBookReadState(isToPrePage);
                        saveChapterReadState();
                        ChapterListTable isPre = mReadManager.getPreChapter();
                        if (null != isPre) {
                            // 请求上一章吐槽
                            try {
                                if (TDevice.hasInternet()) requestTucaoNumber(isPre.getChapterId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            loadChapter(isPre, MSG_PRE_PAGE);
                        }

                        L.d("previousChapter end:" + isToPrePage);

                        return isToPrePage;
                    }
                } else {
                    ChapterListTable preChapter = mReadManager.getPreChapter();
                    if (preChapter != null) {
                        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                        // 请求上一章吐槽
                        try {
                            if (TDevice.hasInternet()) requestTucaoNumber(preChapter.getChapterId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadChapter(preChapter, MSG_PRE_PAGE);
                        L.d("previousPage");

                        // 判断上一章收费状态
                        handleLongChapterBuyState(preChapter.getChapterId());

                        // Reports true, so callers run the widget's previous animation while the
                        // earlier chapter is being loaded.
                        return true;
                    }

                    if (isFromLocal) {
                        ToastUtil.showToast(ReadLocalBookActivity.this, "已经是第一页了");

                        return false;
                    }

                    reader_first_page_rl.startAnimation(anim_slide_left_in);
                    reader_first_page_rl.setVisibility(View.VISIBLE);
                }
            } else {
                mReadManager.refreshDraw();
                boolean isToPrePage = mReadManager.previousPage();

                saveBookReadState(isToPrePage);

                return isToPrePage;
            }
            return false;
        }
    };

    /**
     * Called after the widget has been measured. ReadManager gets the new size and becomes the
     * widget's bitmap source, and when it supports relayout the chapters are paginated again on a
     * posted runnable, so the loading dialog shows before the work and is closed after the redraw.
     */
    private SizeChangeListener mSizeChangeListener = new SizeChangeListener() {

        @Override
        public void changeFinish(int measuredWidth, int measuredHeight) {
            if (null != mReadManager) {
                L.d("SizeChangeListener changeFinish");
                mReadManager.setPageSize(measuredWidth, measuredHeight);

                // 设置管理者
                read_page_pw.setBitmapCallBack(mReadManager);

                if (mReadManager.isSupportUpdatePages()) {
                    mHandler.sendEmptyMessage(MSG_SHOW_LOADING);

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            read_page_pw.getRefreshCallBack().resetConfig();


                            mReadManager.updateChapters();

                            // 刷新当前页
                            mReadManager.refreshDraw();

                            read_page_pw.getRefreshCallBack()
                                    .onRefresh();

                            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        }
                    });
                }
            }
        }
    };

    private ImageButton top_back_iv;
    private TextView reward_tv;

    /**
     * While a paragraph is selected, both showing and hiding the menu only cancel the selection
     * and redraw, so the first tap clears the selection and a second tap toggles the menu.
     */
    private PageWidget.SettingMenuActionListener mSettingMenuActionListener = new PageWidget.SettingMenuActionListener() {

        @Override
        public boolean isShowSettingMenu() {
            return isShowSettingMenu;
        }

        @Override
        public void showSettingMenu() {
            if (mReadManager.isSelectedParagraph()) {
                // 取消选择
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
            } else {

                showSettingMenuView();
            }
        }

        @Override
        public void dismissSettingMenu() {
            if (mReadManager.isSelectedParagraph()) {
                // 取消选择
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
            } else {
                dismissSettingMenuView();
            }
        }
    };

    /**
     * Loaded in initAction. Left-in and left-out slide the cover page, and right-in and right-out
     * slide the last-page panel.
     */
    private Animation anim_slide_left_in, anim_slide_left_out, anim_slide_right_in, anim_slide_right_out;

    /**
     * Pads single-digit hours and minutes with a leading zero; for example, 7:05 becomes "07:05".
     * mTime.setToNow reads the current local time each call.
     */
    private void updateTimeText() {

        mTime.setToNow();

        current_time_tv.setText((("" + mTime.hour).length() == 1 ? "0" + mTime.hour : "" + mTime.hour) + ":"
                + (("" + mTime.minute).length() == 1 ? "0" + mTime.minute : "" + mTime.minute));
    }

    /**
     * Battery-changed is a sticky broadcast, so the receiver gets the last known state as soon as
     * it is registered. The time tick only reaches receivers registered in code, which is why both
     * are registered here.
     */
    private void registerReceiver() {

        // 注册电池广播
        IntentFilter batteryChangedIntentFilter = new IntentFilter();
        batteryChangedIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatteryChangedReceiver, batteryChangedIntentFilter);

        // 注册 系统修改时间 广播
        IntentFilter timeChangedIntentFilter = new IntentFilter();
        timeChangedIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeChangedIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimeChangedReceiver, timeChangedIntentFilter);
    }

    /**
     * Page colours go first because initViewBgColor only recolours the status strip and battery
     * widgets.
     */
    private void initReadSeting() {
        setReadPageColor();
        initViewBgColor();
    }

    /**
     * Colours and text size are read from SettingManager, so callers that change style must store
     * the new colours before calling this. The same values go to ReadManager, the root background
     * and the cover page.
     */
    private void setReadPageColor() {
        ReadAttrEntity pageAttrEntity = new ReadAttrEntity(mSettingManager.getPageBgColor(), mSettingManager.getTextColor(), mSettingManager.getReadTextSize());
        mReadManager.setPageAttrEntity(pageAttrEntity);

        mViewRoot.setBackgroundColor(pageAttrEntity.getBgColor());

        initFirstPageColor(pageAttrEntity.getTextColor(), pageAttrEntity.getBgColor());
    }

    /**
     * Picks the night set or the set for day style 3, 4 or 5. Any other day style leaves every id
     * at -1 and the strip keeps its current look. The colour array is only applied when it has
     * exactly two entries.
     */
    private void initViewBgColor() {
        int arrayId = -1;
        int progressDrawableId = -1;
        int bgDrawableId = -1;
        int changingDrawableId = -1;
        int[] ints = null;
        if (mSettingManager.isNightMode()) {
            arrayId = R.array.readPageNightColor;

            progressDrawableId = R.drawable.drawable_read_novel_battery_progress_night_bg;

            bgDrawableId = R.drawable.img_read_novel_battery_night;
            changingDrawableId = R.drawable.img_read_novel_battery_night_charging;
        } else {
            int dayStyle = mSettingManager.getDayStyle();
            if (dayStyle == 3) {
                arrayId = R.array.readPageWhiteColor;

                progressDrawableId = R.drawable.drawable_read_novel_battery_progress_day_bg;

                bgDrawableId = R.drawable.img_read_novel_battery_day;
                changingDrawableId = R.drawable.img_read_novel_battery_day_charging;
            } else if (dayStyle == 4) {
                arrayId = R.array.readPageProtectEyesColor;

                progressDrawableId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;

                bgDrawableId = R.drawable.img_read_novel_battery_protect_eyes;
                changingDrawableId = R.drawable.img_read_novel_battery_protect_eyes_charging;
            } else if (dayStyle == 5) {
                arrayId = R.array.readPagePaperColor;

                progressDrawableId = R.drawable.drawable_read_novel_battery_progress_paper_bg;

                bgDrawableId = R.drawable.img_read_novel_battery_paper;
                changingDrawableId = R.drawable.img_read_novel_battery_paper_charging;
            }
        }

        if (-1 != arrayId) {
            ints = getResources().getIntArray(arrayId); // ints[0]:章节名称，spilt num of chapter name.  ints[1]:time，page progess,battry percent
        }
        if (null != ints && ints.length == 2) {
            chapter_name_tv.setTextColor(ints[0]);
            spitspot_num_tv.setTextColor(ints[0]);
            current_time_tv.setTextColor(ints[1]);
            page_progress_tv.setTextColor(ints[1]);
            battery_percent_tv.setTextColor(ints[1]);
        }

        if (-1 != bgDrawableId) {
            battery_bg_rl.setBackgroundResource(bgDrawableId);
        }

        if (-1 != progressDrawableId) {
            battery_percent_pb.setProgressDrawable(getResources().getDrawable(progressDrawableId));

        }


        if (-1 != changingDrawableId) {
            battery_charge_mode_iv.setImageResource(changingDrawableId);
        }

        // Stored manual brightness is applied again here, but a stored -1 leaves the window
        // brightness alone.
        if (!mSettingManager.isAutoBrightnessEnable()) {
            int screenLight = mSettingManager.getScreenLight();
            if (screenLight != -1) {
                setBrightness(screenLight);
            }
        }
    }

    // 设置屏幕亮度
    public void setBrightness(int screenLight) {
        android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.screenBrightness = (float) screenLight * 0.003921569f;
        getWindow().setAttributes(wl);
    }

    // 自动调节屏幕亮度
    private void autoBrightness(boolean isAuto) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isAuto) {
            int screenLight = mSettingManager.getScreenLight();

            if (screenLight != -1) {
                setBrightness(screenLight);
            }

            mReadNovelScreenLightSeekBar.setProgress(screenLight);

            stopAutoBrightness();
        } else {

            lp.screenBrightness = -1f;
            getWindow().setAttributes(lp);

            startAutoBrightness();

            int screenLight = WindowUtil.getScreenBrightness(this);

            mReadNovelScreenLightSeekBar.setProgress(screenLight);
        }

        mSettingManager.setAutoBrightnessEnable(!isAuto);
    }

    /**
     * 开启亮度自动调节
     */
    public void startAutoBrightness() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            requestWriteSettingsPermission();
        }
    }

    /**
     * 关闭亮度自动调节
     */
    private void stopAutoBrightness() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } else {
            requestWriteSettingsPermission();
        }
    }

    /**
     * 亮度模式是系统设置：打开本应用的"修改系统设置"授权页，授权后再次切换即可写入
     */
    private void requestWriteSettingsPermission() {
        startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
    }

    @ViewInject(R.id.last_page_menu_fl) private FrameLayout last_page_menu_fl;
    @ViewInject(R.id.last_page_left_empty_fl) private FrameLayout last_page_left_empty_fl;
    @ViewInject(R.id.last_page_right_fl) private FrameLayout last_page_right_fl;
    private LastPageFragment mLastPageFrag;

    // 显示设置菜单
    private void showSettingMenuView() {
        initNavigationBar();
        if (null != mTopBarView) {
            ViewAnimationUtil.animateDown(mTopBarView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mTopBarView.setVisibility(View.VISIBLE);
                }
            });
        }
        if (null != mBottomBarView) {
            ViewAnimationUtil.animateDown(mBottomBarView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBottomBarView.setVisibility(View.VISIBLE);
                }

            });
        }

        WindowUtil.showStatusBar(this);

        isShowSettingMenu = true;
    }

    // 隐藏设置菜单
    private void dismissSettingMenuView() {
        initNavigationBar();
        if (null != mTopBarView) {
            ViewAnimationUtil.animateUp(mTopBarView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mTopBarView.setVisibility(View.GONE);
                }
            });
        }
        if (null != mBottomBarView) {
            ViewAnimationUtil.animateUp(mBottomBarView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBottomBarView.setVisibility(View.GONE);
                    if (null != mSettingRootLinearLayout) {
                        mSettingRootLinearLayout.setVisibility(View.GONE);
                    }
                }
            });
        }


        WindowUtil.hideStatusBar(this);

        isShowSettingMenu = false;
    }

    /**
     * Looked up lazily in initNavigationBar. Null means the menu views have not been bound yet.
     */
    private View mTopBarView;
    private View mBottomBarView;

    private TextView mDayAndNightTextView;
    private ImageView mDayAndNightImageView;
    private TextView mTucaoNumverTextView;
    private SeekBar mReadNovelScreenLightSeekBar;
    private LinearLayout mProtectModeView;

    private ImageView direction_iv;//横竖屏切换按钮


    /**
     * The two null checks make the view lookup and listener setup run once, although this is
     * called from initData and from every menu show or hide. The brightness part at the end runs
     * on every call to keep the seek bar in step with the current mode.
     */
    private void initNavigationBar() {
        if (mTopBarView == null) {
            mTopBarView = findViewById(R.id.read_novel_top_bar);
            top_back_iv = (ImageButton) findViewById(R.id.top_back_iv);
            try {
                ((TextView) findViewById(R.id.BookName)).setText(mBook.getBookName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            reward_tv = (TextView) findViewById(R.id.reward_tv);

            top_back_iv.setOnClickListener(mOnNavigationBarClickListener);
            reward_tv.setOnClickListener(mOnNavigationBarClickListener);
            // Local books hide the reward button.
            if (isFromLocal) {
                reward_tv.setVisibility(View.GONE);
            }
        }

        if (null == mBottomBarView) {
            mBottomBarView = findViewById(R.id.read_novel_bottom_bar);

            // 底部菜单
            mDayAndNightTextView = (TextView) findViewById(R.id.dayAndNightTextView);
            mDayAndNightImageView = (ImageView) findViewById(R.id.dayAndNightImageView);
            mTucaoNumverTextView = (TextView) findViewById(R.id.tucaoVisibilityTextView);


            mReadNovelScreenLightSeekBar = (SeekBar) findViewById(R.id.readNovelScreenLight);
            mSettingRootLinearLayout = (LinearLayout) findViewById(R.id.settingRoot);
            mProtectModeView = (LinearLayout) findViewById(R.id.ProtectMode);

            // 设置界面
            View protectStyleWhiteView = findViewById(R.id.protectStyleWhite);
            View protectStyleEyesView = findViewById(R.id.protectStyleEyes);
            View protectStylePaperView = findViewById(R.id.protectStylePaper);

            protectStyleWhiteView.setOnClickListener(mReadSettingClickListener);
            protectStyleEyesView.setOnClickListener(mReadSettingClickListener);
            protectStylePaperView.setOnClickListener(mReadSettingClickListener);

            mReadNovelScreenLightSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

            findViewById(R.id.dayAndNightLinearLayout).setOnClickListener(mOnNavigationBarClickListener);
            findViewById(R.id.setting).setOnClickListener(mOnNavigationBarClickListener);
            findViewById(R.id.cache).setOnClickListener(mOnNavigationBarClickListener);
            View tucaoVisibilityView = findViewById(R.id.tucaoVisibility);
            tucaoVisibilityView.setOnClickListener(mOnNavigationBarClickListener);
            findViewById(R.id.directory).setOnClickListener(mOnNavigationBarClickListener);

            mDayAndNightView = findViewById(R.id.dayAndNightLinearLayout);
            mSystemLight = findViewById(R.id.systemLight);
            mSystemLight.setOnClickListener(mReadSettingClickListener);
            mRaditionalAndChinese = findViewById(R.id.raditionalAndChinese);
            mRaditionalAndChinese.setOnClickListener(mReadSettingClickListener);
            mTextSizeDecrease = findViewById(R.id.textSizeDecrease);
            mTextSizeIncrease = findViewById(R.id.textSizeIncrease);
            mTextSizeDecrease.setOnClickListener(mReadSettingClickListener);
            mTextSizeIncrease.setOnClickListener(mReadSettingClickListener);

            direction_iv = (ImageView) findViewById(R.id.direction_iv);
            direction_iv.setOnClickListener(mOnNavigationBarClickListener);

            // In night mode, disabling and then enabling the style buttons clears their selection
            // while leaving them clickable. mModeStyleView still points at the stored day style,
            // so setDisplayMode can select it again when day mode returns.
            if (mSettingManager.isNightMode()) {
                // 正在使用夜间模式
                mDayAndNightView.setSelected(true);
                setProtectModeViewEnable(false);

                mDayAndNightImageView.setSelected(true);
                mDayAndNightTextView.setText(R.string.day);
                setProtectModeViewEnable(true);
                int dayStyle = mSettingManager.getDayStyle();
                if (dayStyle == 3) {
                    mModeStyleView = protectStyleWhiteView;
                } else if (dayStyle == 4) {
                    mModeStyleView = protectStyleEyesView;
                } else if (dayStyle == 5) {
                    mModeStyleView = protectStylePaperView;
                }
            } else {
                // 正在使用日间模式
                int dayStyle = mSettingManager.getDayStyle();

                setProtectModeViewEnable(true);

                mDayAndNightImageView.setSelected(false);
                mDayAndNightTextView.setText(R.string.night);

                if (dayStyle == 3) {
                    protectStyleWhiteView.setSelected(true);

                    mModeStyleView = protectStyleWhiteView;
                } else if (dayStyle == 4) {
                    protectStyleEyesView.setSelected(true);

                    mModeStyleView = protectStyleEyesView;
                } else if (dayStyle == 5) {
                    protectStylePaperView.setSelected(true);

                    mModeStyleView = protectStylePaperView;
                }
            }

            // 繁体与简体按钮
            mRaditionalAndChinese.setSelected(mSettingManager.getLanguageStyle() != 1);
            mTextSizeDecrease.setActivated(mReadManager.getPageAttrEntity()
                    .isCanDecreaseTextSize());
            mTextSizeIncrease.setActivated(mReadManager.getPageAttrEntity()
                    .isCanIncreaseTextSize());
            updateOrientationBtn(state);
            L.i("isShowTucaoFlag:" + isShowTucaoFlag);
            tucaoVisibilityView.setSelected(isShowTucaoFlag);
            L.i("tucaoVisibilityView:" + tucaoVisibilityView.isSelected());
            mTucaoNumverTextView.setText(isShowTucaoFlag ? R.string.tucaoVisible : R.string.tucaoInvisible);

            setting_go_book_relative_iv = (ImageView) findViewById(R.id.setting_go_book_relative_iv);
            setting_comment_counts_tv = (TextView) findViewById(R.id.setting_comment_counts_tv);

            setting_go_book_relative_iv.setOnClickListener(mOnNavigationBarClickListener);
        }
        if (mSettingManager.isAutoBrightnessEnable()) {
            mSystemLight.setSelected(true);
            int screenBrightness = WindowUtil.getScreenBrightness(this);
            mReadNovelScreenLightSeekBar.setProgress(screenBrightness);
        } else {
            int screenLight = mSettingManager.getScreenLight();
            if (screenLight != -1)
                mReadNovelScreenLightSeekBar.setProgress(screenLight);
        }
    }

    /**
     * Portrait shows the sl_reader_land drawable and any other state sl_reader_port, matching the
     * value the orientation button will switch to next.
     */
    public void updateOrientationBtn(int state) {
        direction_iv.setImageResource(state == Configuration.ORIENTATION_PORTRAIT ? R.drawable.sl_reader_land : R.drawable.sl_reader_port);
    }

    private View mDayAndNightView;
    private View mSystemLight;
    private View mRaditionalAndChinese;
    private View mTextSizeDecrease;
    private View mTextSizeIncrease;
    private View mModeStyleView;

    // 导航底栏事件
    private View.OnClickListener mOnNavigationBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.top_back_iv:
                    L.d("top_back_iv click");
                    showAddBookTip();
                    break;
                case R.id.reward_tv:
                    shouReward();
                    break;
                // 夜间模式
                case R.id.dayAndNightLinearLayout: {
                    final boolean isDisSelected = v.isSelected();
                    v.setSelected(!isDisSelected);

                    int dayStyle = mSettingManager.getDayStyle();
                    setDisplayMode(!isDisSelected ? 2 : dayStyle);
                    break;
                }
                case R.id.setting:
                    showSettingChildView();
                    break;

                case R.id.setting_go_book_relative_iv:
                    JumpLogic.JumpToMoreCommunity(ReadLocalBookActivity.this, mBook.getAuthorId(), mBook.getBookId(), mBook.getCoverUrl(), mBook.getBookName(), false);
                    break;

                // 横竖屏切换（1：竖屏，0：横屏）
                case R.id.direction_iv:
                    if (state == 1) {
                        state = 0;
                    } else {
                        if (state == 0) {
                            state = 1;
                        }
                    }
                    mSettingManager.setReadOrientation(state);
                    setRequestedOrientation(state);
                    updateOrientationBtn(state);
                    break;
                //章节点击列表点击事件
                case R.id.directory:
                    try {
                        if (mBook != null) {
                            JumpLogic.jumpToCatalog(ReadLocalBookActivity.this, mBookId, mReadManager.getCurrentChapter().getChapterNo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The new state is saved before anything else. Turning counts on collects the
                // existing neighbour and current ids into a comma list, for example "4,5" when
                // there is no previous chapter; turning them off asks ReadManager to hide the
                // counts.
                case R.id.tucaoVisibility: {

                    boolean isShowTucao = !v.isSelected();
                    mSettingManager.setShowTucaoNumEnable(isShowTucao);
                    isShowTucaoFlag = isShowTucao;
                    v.setSelected(isShowTucao);
                    mTucaoNumverTextView.setText(isShowTucao ? R.string.tucaoVisible : R.string.tucaoInvisible);
                    if (v.isSelected()) {
                        String chapterIds = "";
                        ChapterListTable isPre = mReadManager.getPreChapter();
                        if (null != isPre) {
                            chapterIds += isPre.getChapterId();
                        }

                        ChapterListTable isCon = mReadManager.getCurrentChapter();
                        if (null != isCon) {
                            chapterIds += chapterIds.isEmpty() ? isCon.getChapterId() : "," + isCon.getChapterId();
                        }

                        ChapterListTable isNext = mReadManager.getNextChapter();
                        if (null != isNext) {
                            chapterIds += chapterIds.isEmpty() ? isNext.getChapterId() : "," + isNext.getChapterId();
                        }

                        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);

                        try {
                            if (TDevice.hasInternet()) requestTucaoNumber(chapterIds);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mReadManager.hideTucaoNumber();
                    }
                    break;
                }
            }
        }
    };
    /**
     * Handles the script toggle, the system-brightness toggle, the three day styles and the
     * text-size steps inside the settings panel.
     */
    private android.view.View.OnClickListener mReadSettingClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 简体和繁体
                case R.id.raditionalAndChinese:
                    v.setEnabled(false);

                    // The state before the toggle is passed on, so a selected button (traditional)
                    // switches to simplified and an unselected one to traditional.
                    final boolean languageStyle = v.isSelected();
                    v.setSelected(!languageStyle);

                    changeLanguageStyle(languageStyle);

                    v.setEnabled(true);
                    break;
                // 系统亮度
                case R.id.systemLight:
                    v.setEnabled(false);

                    boolean systemLight = v.isSelected();
                    v.setSelected(!systemLight);
                    autoBrightness(systemLight);
                    v.setEnabled(true);
                    break;
                // 护眼模式
                case R.id.protectStyleWhite: {
                    updateModeStyleViewState(v, 3);
                    break;
                }
                // 护眼模式
                case R.id.protectStyleEyes: {
                    updateModeStyleViewState(v, 4);
                    break;
                }
                // 护眼模式
                case R.id.protectStylePaper: {
                    updateModeStyleViewState(v, 5);
                    break;
                }

                // 字体大小：减动作
                case R.id.textSizeDecrease:
                    //是否能减小字体
                    if (mReadManager.getPageAttrEntity()
                            .isCanDecreaseTextSize()) {
                        L.i("减小字体");

                        mReadManager.getPageAttrEntity()
                                .decreaseTextSize();

                        mTextSizeIncrease.setActivated(true);

                        //到最小
                        if (!mReadManager.getPageAttrEntity()
                                .isCanDecreaseTextSize()) {
                            mTextSizeDecrease.setActivated(false);
                        }

                        setTextSizeDecrease();
                    } else {
                        ToastUtil.showToast(ReadLocalBookActivity.this, "已经最小啦");

                        L.i("不能减小字体");
                    }
                    break;

                // 字体大小：加动作
                case R.id.textSizeIncrease:
                    //能加大字体
                    if (mReadManager.getPageAttrEntity()
                            .isCanIncreaseTextSize()) {
                        L.i("加大字体");

                        mReadManager.getPageAttrEntity()
                                .increaseTextSize();

                        mTextSizeDecrease.setActivated(true);

                        // 到最大
                        if (!mReadManager.getPageAttrEntity()
                                .isCanIncreaseTextSize()) {
                            mTextSizeIncrease.setActivated(false);
                        }

                        setTextSizeIncrease();
                    } else {
                        ToastUtil.showToast(ReadLocalBookActivity.this, "已经最大啦");

                        L.i("不能加大字体");
                    }
                    break;
            }
        }

        // The relayout is posted after the loading message, so the dialog appears first. The new
        // size is saved only after pages have been laid out with it.
        private void setTextSizeDecrease() {
            if (mReadManager != null) {
                mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReadManager.updateTextSize();
                        mReadManager.refreshDraw();
                        mSettingManager.setReadTextSize(mReadManager.getPageAttrEntity()
                                .getTextSize());
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }
                });
            }
        }

        private void setTextSizeIncrease() {
            if (mReadManager != null) {
                mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReadManager.updateTextSize();
                        mReadManager.refreshDraw();
                        mSettingManager.setReadTextSize(mReadManager.getPageAttrEntity()
                                .getTextSize());
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }
                });
            }
        }

        // Choosing a day style while in night mode first leaves night mode by enabling the style
        // buttons, clearing the night toggle and applying the style. Selection then moves from the
        // old style button to the new one. mModeStyleView must already be set, which
        // initNavigationBar only does for stored styles 3, 4 and 5.
        private void updateModeStyleViewState(View v, int style) {
            v.setEnabled(false);

            if (mSettingManager.isNightMode()) {
                setProtectModeViewEnable(true);

                mDayAndNightView.setSelected(false);
                setDisplayMode(style);
            }
            if (mModeStyleView != v && mModeStyleView.isSelected()) {
                mModeStyleView.setSelected(false);
            }
            v.setSelected(true);

            mModeStyleView = v;

            setCurrentDisplayState(style);

            v.setEnabled(true);

            updateLastPageDayStyle();
        }
    };
    private View.OnClickListener mChangeTucaoPageListenner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.next_page_btn:
                    break;
                case R.id.preview_page_btn:
                    break;
            }
        }
    };
    /**
     * Each brush sets the icon and text colour for a new comment, then swithBrushs collapses the
     * palette that was open when the brush was tapped.
     */
    private View.OnClickListener mSwitchBrushListenner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.white_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_white_selector);

                    mTuCaoTextColor = 0xffffffff;
                    break;
                case R.id.blue_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_blure_selector);

                    mTuCaoTextColor = Color.BLUE;
                    break;
                case R.id.green_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_green_selector);

                    mTuCaoTextColor = Color.GREEN;
                    break;
                case R.id.yellow_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_yellow_selector);

                    mTuCaoTextColor = Color.YELLOW;
                    break;
                case R.id.red_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_red_selector);

                    mTuCaoTextColor = Color.RED;
                    break;
            }

            swithBrushs();
        }
    };
    private View mTuCaoView;

    /**
     * Only drags by the user change and save brightness. The setProgress calls in
     * initNavigationBar and autoBrightness arrive with fromUser false, so they never overwrite the
     * stored level.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setBrightness(progress);

                mSettingManager.setScreenLight(seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting a drag switches off auto mode in the button and in settings, but the system
            // brightness mode itself is not written here.
            if (mSystemLight.isSelected()) {
                mSystemLight.setSelected(false);
                mSettingManager.setAutoBrightnessEnable(false);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    @ViewInject(R.id.firstpage_top_tips_tv) private TextView firstpage_top_tips_tv;
    @ViewInject(R.id.firstpage_bookname_tv) private TextView firstpage_bookname_tv;
    @ViewInject(R.id.firstpage_author_tv) private TextView firstpage_author_tv;
    @ViewInject(R.id.firstpage_bottom_tip_tv) private TextView firstpage_bottom_tip_tv;
    @ViewInject(R.id.firstpage_bottom_tip2_tv) private TextView firstpage_bottom_tip2_tv;
    private ImageView setting_go_book_relative_iv;
    private TextView setting_comment_counts_tv;
    @ViewInject(R.id.current_time_tv) private TextView current_time_tv;
    @ViewInject(R.id.page_progress_tv) private TextView page_progress_tv;
    @ViewInject(R.id.chapter_name_tv) private TextView chapter_name_tv;
    @ViewInject(R.id.spitspot_num_tv) private TextView spitspot_num_tv;
    @ViewInject(R.id.battery_percent_tv) private TextView battery_percent_tv;
    @ViewInject(R.id.cache_status_tv) private TextView cache_status_tv;

    @ViewInject(R.id.read_page_pw) private PageWidget read_page_pw;

    @ViewInject(R.id.reader_first_page_rl) private RelativeLayout reader_first_page_rl;
    @ViewInject(R.id.last_page_ll) private LinearLayout last_page_ll;

    @ViewInject(R.id.battery_percent_pb) private ProgressBar battery_percent_pb;
    @ViewInject(R.id.battery_bg_rl) private View battery_bg_rl;
    @ViewInject(R.id.battery_charge_mode_iv) private ImageView battery_charge_mode_iv;

    /**
     * Reused by updateTimeText for every clock refresh instead of making a new Time object each
     * minute.
     */
    private Time mTime = new Time();

    public void dismissSpitslogDialog() {
    }

    /**
     * The progress dialog is closed for every returning request before the request code is
     * checked. A successful login for REQUEST_CODE_LOGIN shows loading and starts the shelf add,
     * and JUMP_TO_LOGIN only closes the loading dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GlobalMethods.closeProgress(this.mContext);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                    addToBookshelf();
                } else {
                    ToastUtil.showToast(this, "您还未登录!");
                }
                break;

            case JUMP_TO_LOGIN:
                mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                break;

            // 退出时加书架的登录返回
            case ConstantKeys.SYS_JUMP_TO_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    addBookToShelfInExit();
                } else {
                    ToastUtil.showToast(this, "您还未登录!");
                }
                break;

        }
    }

    private View.OnClickListener mTuCaoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.clean_text_v:
                    if (mTuCaoEditText != null && !TextUtils.isEmpty(mTuCaoEditText.getText()
                            .toString())) {
                        mTuCaoEditText.setText("");
                    }
                    break;
                case R.id.color_brush_tv:
                    swithBrushs();

                    break;
            }
        }
    };


    private long lastClickTime = 0;


    private int mSlidingDirection = -1;

    /**
     * The panel is made visible before the slide-in so the animation shows, and the last-page
     * fragment is attached into its right side.
     */
    private void showLastPage() {
        last_page_ll.setVisibility(View.VISIBLE);
        last_page_ll.startAnimation(anim_slide_right_in);
        initLastPage(mChapter);
    }

    /**
     * Every message first closes the progress dialog. The community count shows discussions plus
     * replies, for example 12 and 30 giving "42".
     */
    private Handler bookDetailHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            GlobalMethods.closeNewProgress(mContext);
            switch (msg.what) {

                // 社区数据
                case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL: {

                    BookDetail_Community_Response.CommunityDate communityDate = (BookDetail_Community_Response.CommunityDate) msg.obj;

                    if (null != communityDate) {
                        L.i("DiscussionNums;ReplyNums->" + communityDate.BookDiscussionNums + ":"
                                + communityDate.BookReplyNums);

                        setting_comment_counts_tv.setVisibility(View.VISIBLE);
                        setting_comment_counts_tv.setText(
                                (communityDate.BookDiscussionNums + communityDate.BookReplyNums) + "");
                    }
                    break;
                }
                // 发送书评
                case ConstantKeys.BOOKREVIEW_STATE_GET_SUSSESSFUL: {

                    Book_BookReview_SendState send_state = (Book_BookReview_SendState) msg.obj;
                    JumpLogic.JumpToSendBookReview(mContext, send_state);
                    break;
                }
                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL: {
                    ToastUtil.showToast(ReadLocalBookActivity.this, (String) msg.obj);//显示错误信息
                    L.d((String) msg.obj);
                }

                break;


            }
        }
    };

    /**
     * The helpers are created on first use. When readStateHelper decides to prompt, based on shelf
     * membership, the book and the current chapter number (0 if unknown), the prompt is counted
     * for today as soon as it is shown; otherwise the screen finishes straight away.
     */
    public void showAddBookTip() {
        if (readStateHelper == null) {
            readStateHelper = ReadStateHelper.getInstance(this);
        }
        if (mBookShelfHelper == null) {
            mBookShelfHelper = new BookShelfHelper(mContext, mAddBookHandler);
        }
        int chapterNo = 0;
        try {
            chapterNo = mReadManager.getCurrentChapter().getChapterNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (readStateHelper.isShouldShowAddTip(BookShelfTableManager.hasInBookShelf(mBookId), mBook.getBookId(), chapterNo)) {
            showAlertDialog("追书提示", "是否将本书加入我的收藏", "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A user who is not logged in goes to login instead, and the shelf add
                    // continues from onActivityResult.
                    if (AppSP.getInstance(ReadLocalBookActivity.this).getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                        return;
                    }
                    addBookToShelfInExit();
                }
            }, "不了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    backToBookDetail();
                }
            });
            readStateHelper.addTodayAddTipTimes();
        } else {
            backToBookDetail();
        }
    }

    /**
     * Depends on mBookShelfHelper from showAddBookTip. If it is missing or the call throws, a
     * failure message goes to mAddBookHandler, which closes progress, shows the failure toast and
     * finishes. Book type "short" maps to the short constant and any other type to long.
     */
    public void addBookToShelfInExit() {
        GlobalMethods.showProgress(mContext);
        try {
            mBookShelfHelper.addBook(mBook.getBookId(), mBook.getBookType().equals("short") ? BookShelfHelper.BOOK_TYPE_SHORT : BookShelfHelper.BOOK_TYPE_LONG);
        } catch (Exception e) {
            e.printStackTrace();
            mAddBookHandler.sendEmptyMessage(ConstantKeys.MSG_FAIL_MSG);
        }
    }

    private void backToBookDetail() {
        finish();
    }

    /**
     * Skipped for local books. On the last page the menu fragment is created and committed only
     * once, then shown; short books also get updateShortUI(false). Elsewhere the container is
     * hidden, but only after the fragment has been created.
     */
    public void updateLastPageMenu() {
        if (isFromLocal) return;
        if (mReadManager.isLastPage()) {
            if (mLastPageMenuFragment == null) {
                mLastPageMenuFragment = LastPageMenuFragment.newInstance(mBook.getBookId(), mBook.getBookType()
                        .equals("short") ? true : false);
                try {
                    getSupportFragmentManager().beginTransaction().replace(R.id.last_page_menu_fl, mLastPageMenuFragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            last_page_menu_fl.setVisibility(View.VISIBLE);
            L.i("show LastPageMenu");
            if (mBook.getBookType()
                    .equals("short") ? true : false) {
                mLastPageMenuFragment.updateShortUI(false);
            }
        } else {
            if (mLastPageMenuFragment != null) {
                last_page_menu_fl.setVisibility(View.GONE);
                L.i("hideShotSub");
            }
        }
    }

    public void closeLastPageMenu() {
        last_page_menu_fl.setVisibility(View.GONE);
    }

    /**
     * The fragment is only told to repaint while it is attached, so a style change before the last
     * page is reached does nothing here.
     */
    public void updateLastPageDayStyle() {
        if (mLastPageMenuFragment != null && mLastPageMenuFragment.isAdded()) {
            mLastPageMenuFragment.updateUI();
        }
    }

    // 充值接口回调
    @Override
    public void onGoRecharge() {

        startActivityForResult(new Intent(mContext, Activity_Wallet_Recharge.class), 11006);
    }

    // LastPageMenuFragment 开始订阅回调
    @Override
    public void onClickShortSubscribe() {

    }

    // LastPageMenuFragment 点赞回调
    @Override
    public void onClickReward() {
        shouReward();
    }

    private void shouReward() {
    }

    // LastPageMenuFragment 加书架回调
    @Override
    public void onClickAddBook() {
    }

    // LastPageMenuFragment 去评论回调
    @Override
    public void onClickComment() {
    }

    // LastPageMenuFragment 去书评回调
    @Override
    public void onClickReview() {
    }

    @Override
    public void onClickSame() {
        JumpLogic.JumpToBookDetail(this, mBook.getBookId(), isFromBookShelf);
    }

    @Override
    public void onLongCurSubSucc(boolean isSpecial, String coinStr) {
    }

    /**
     * Forwards to onLongCurSubSucc so both long-chapter subscription results share one handler.
     */
    @Override
    public void onLongLeftSubSucc(boolean isSpecial, String coinStr) {
        onLongCurSubSucc(isSpecial, coinStr);
    }

    @Override
    public void onShortSubSucc(String result) {
    }

    @Override
    public void onCoinNotEnough(int statusCode, float mCoin) {
    }

    public void showLongSubscribe(SubscribeARG.LongEntity entity) {
    }

    private void handleLongChapterBuyState(String chapterId) {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void addToBookshelf() {
        CollectBook();
    }

    // 改变语言风格
    private void changeLanguageStyle(final boolean languageStyle) {
        GlobalMethods.showNewProgress(mContext);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (languageStyle) {
                    // 简体
                    L.i(languageStyle + "简体");

                    mReadManager.changeToChinese();
                    mSettingManager.setLanguageStyle(1);
                } else {
                    // 繁体
                    L.i(languageStyle + "繁体");
                    mReadManager.changeToTraditional();
                    mSettingManager.setLanguageStyle(2);
                }
                mReadManager.refreshDraw();

                GlobalMethods.closeNewProgress(mContext);
            }
        });
    }

    // 保存阅读记录
    private void saveBookReadState(boolean isSave) {
        if (null == mReadManager) {
            return;
        }

        try {
            if (null != mReadManager && isSave) {
                saveLocalReadState(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 已阅读章节记录
    private TreeSet<String> mChapterIdSet = new TreeSet<>();

    /**
     * Only online books with a logged-in user and internet upload. The rows without an upload flag
     * are read on the calling thread, because Observable.just only wraps a list that has already
     * been fetched; the request then sends the current chapter id. On an OK response every row
     * read at the start is flagged and saved back, so later calls skip them.
     */
    private void saveChapterReadState() {
        if (null != mReadManager && !isFromLocal) {
            try {
                final String userId = GlobalMethods.getUserId(mContext);

                if (!TDevice.hasInternet() || TextUtils.isEmpty(userId)) { // 没有网络
                    // 用户没有登录
                    return;
                } // 上传没有保存在云上的章节id表
                final List<BookChapterReadStateTable> tempList = BookChapterReadStateTableManager.getUnUploadChapterList(mBookId);

                Observable.just(tempList).compose(TransformUtils.<List<BookChapterReadStateTable>>ioSchedulers())
                        .filter(new Func1<List<BookChapterReadStateTable>, Boolean>() {
                            @Override
                            public Boolean call(List<BookChapterReadStateTable> tableList) {
                                return null != tableList && tableList.size() > 0;
                            }
                        }).flatMap(new Func1<List<BookChapterReadStateTable>, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(List<BookChapterReadStateTable> bookChapterReadStateTables) {
                        if (!TDevice.hasInternet() || mReadManager.getCurrentChapter() == null) {
                            return null;
                        }
                        return HttpClient.getInstanceNew().uploadBookReadRecord(userId, mBookId, mReadManager.getCurrentChapter()
                                .getChapterId());
                    }
                }).subscribe(new SimpleSubscriber<BaseResponse>(false) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse != null && baseResponse.isCodeOk()) {
                            for (BookChapterReadStateTable bcrst : tempList) {
                                bcrst.setIsUpload(true);
                            }

                            try {
                                BookChapterReadStateTableManager.insertChapterReadState(tempList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only imported text files are saved. The chapter id is parsed back to an int and the current
     * page index is stored as the line count, which initImportBookChapters reads on the next
     * opening.
     */
    private void saveLocalReadState(BookReadTable readStateTable) {
        if (isFromLocal) {
            // 保存本地书阅读记录
            if (null != localBookTable) {
                if (isTxtFile) {
                    localBookTable.setLastReadChapter(Integer.parseInt(mReadManager.getCurrentChapter()
                            .getChapterId()));
                    localBookTable.setLastReadLineCount(mReadManager.getCurrentReadPageIndex());
                    localBookTable.setLastReadTime(System.currentTimeMillis());

                    LocalBookTableManager.updateLocalBookTable(localBookTable);
                }
            }
        }
    }

    // 每条吐槽的内容View
    @NonNull
    private LinearLayout getSpitslogItemView(LayoutInflater inflater, ViewGroup parent, ReadTucaoJSON.TuCao tuCao) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_tucao_view, parent, false);

        CircleImageView headerCircleImageView = (CircleImageView) linearLayout.findViewById(R.id.TuCaoHead);
        TextView textView = (TextView) linearLayout.findViewById(R.id.spitslot_text_et);

        if (tuCao.localHeaderImgResId != 0) {
            headerCircleImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), tuCao.localHeaderImgResId));
        } else {
            mImageLoader.display(headerCircleImageView, tuCao.TucaoCover);
        }

        textView.setTextColor(tuCao.getTucaoColor());

        textView.setText(tuCao.TucaoContent);

        return linearLayout;
    }

    /**
     * The dialog and its listeners are built only on first use and reused afterwards; later calls
     * just show it again if it is hidden. The window sits at the bottom at full screen width with
     * a 0.2 dim.
     */
    private void showSpitslotEditor() {
        if (null == mSpitslotEditorDialog) {
            AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
                @Override
                public void onInitWindow(Window window, DisplayMetrics dm) {

                    WindowManager.LayoutParams lp = window.getAttributes();

                    lp.gravity = Gravity.BOTTOM;// 底部
                    lp.width = dm.widthPixels;// 设置宽度
                    lp.dimAmount = 0.2f;
                    window.setAttributes(lp);

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setBackgroundDrawableResource(R.color.white);
                }
            };

            mSpitslotEditorDialog = new AppDialog(this, R.style.LoadingDialog, callBack);
            mSpitslotEditorDialog.setCanceledOnTouchOutside(true);
            mSpitslotEditorDialog.onBackPressed();
            mSpitslotEditorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissSpitslogDialog();
                }
            });

            LayoutInflater inflater = mSpitslotEditorDialog.getLayoutInflater();
            View tuCaoView = inflater.inflate(R.layout.layout_novel_tucao_input_dialog, null);

            mSpitslotEditorDialog.setContentView(tuCaoView);

            mTuCaoView = tuCaoView.findViewById(R.id.TuCaoView);
            mBrushView = (ImageView) tuCaoView.findViewById(R.id.color_brush_tv);

            mTuCaoEditText = (EditText) tuCaoView.findViewById(R.id.spitslot_text_et);
            mTuCaoEditText.setOnEditorActionListener(mOnEditorActionListener);

            mTuCaoTextClearView = tuCaoView.findViewById(R.id.clean_text_v);
            mBrushs__LinearLayout = (LinearLayout) tuCaoView.findViewById(R.id.color_brush_ll);

            tuCaoView.findViewById(R.id.preview_page_btn)
                    .setOnClickListener(mChangeTucaoPageListenner);
            tuCaoView.findViewById(R.id.next_page_btn)
                    .setOnClickListener(mChangeTucaoPageListenner);

            tuCaoView.findViewById(R.id.white_brush_ib)
                    .setOnClickListener(mSwitchBrushListenner);
            tuCaoView.findViewById(R.id.green_brush_ib)
                    .setOnClickListener(mSwitchBrushListenner);
            tuCaoView.findViewById(R.id.blue_brush_ib)
                    .setOnClickListener(mSwitchBrushListenner);
            tuCaoView.findViewById(R.id.yellow_brush_ib)
                    .setOnClickListener(mSwitchBrushListenner);
            tuCaoView.findViewById(R.id.red_brush_ib)
                    .setOnClickListener(mSwitchBrushListenner);

            mTuCaoEditText.setOnKeyListener(mOnKeyListener);

            mBrushView.setOnClickListener(mTuCaoOnClickListener);
            mTuCaoTextClearView.setOnClickListener(mTuCaoOnClickListener);

            mTuCaoEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts width with full-width characters as 2 and others as 1, stopping at
                    // the first character that passes SPITSLOG_MAX_SIZE, then cuts the text just
                    // before it. For example, "ab" followed by 20 full-width characters reaches 42
                    // at character 22, so 21 characters are kept. The deletion fires this watcher
                    // again, which then finds the text within the limit.
                    try {
                        if (TextUtils.isEmpty(mTuCaoEditText.getText()))
                            return;

                        String strings = mTuCaoEditText.getText()
                                .toString()
                                .trim();
                        char[] chars = strings.toCharArray();
                        // count：字符个数，length：宽度（全角算2）
                        int count = 0;
                        int length = 0;
                        for (int index = 0; index < chars.length; index++) {
                            count++;
                            if (StringUtil.isFullwidthCharacter(chars[index])) {
                                length += 2;
                            } else {
                                length += 1;
                            }
                            if (length > SPITSLOG_MAX_SIZE) {
                                break;
                            }
                        }
                        if (length > SPITSLOG_MAX_SIZE) {
                            count--;
                            s.delete(count, strings.length());
                            ToastUtil.showToast(ReadLocalBookActivity.this, "最多" + SPITSLOG_MAX_SIZE / 2 + "个中文或者" + SPITSLOG_MAX_SIZE + "个英文");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (null != mSpitslotEditorDialog && !mSpitslotEditorDialog.isShowing()) {
            mSpitslotEditorDialog.show();
        }
    }

    /**
     * Limit in width units, so 20 full-width or 40 half-width characters fit.
     */
    public static final int SPITSLOG_MAX_SIZE = 40;

    /**
     * Acts only on the send action and only when AppUtil.checkHasMobile passes. Empty text gets a
     * toast, a missing user or user id opens login with REQUEST_CODE_LOGIN, and sending needs a
     * connection. Returning true marks the send action as handled even when nothing was sent.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 点击发送
            if (actionId == EditorInfo.IME_ACTION_SEND && AppUtil.checkHasMobile(mContext)) {

                String ed = mTuCaoEditText.getText()
                        .toString()
                        .trim();

                if (TextUtils.isEmpty(ed)) {
                    ToastUtil.showToast(ReadLocalBookActivity.this, "吐槽内容不能为空！");
                    return true;
                }

                Personal_Info_Entity entity = AppSP.getInstance(ReadLocalBookActivity.this)
                        .getLoginUserEntity();

                if (null == entity || null == entity.UserId) {
                    startActivityForResult(new Intent(ReadLocalBookActivity.this, UserLoginActivity.class), REQUEST_CODE_LOGIN);
                    return true;
                }

                if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) { // 有网状态
                    sendMyTuCao(ed);
                }

                return true;
            }
            return false;
        }
    };

    /**
     * Built once and placed near the top, moved down by one eighth of the screen height; for
     * example, 240 px on a 1920 px tall screen.
     */
    private void showNoTucaoInfoDialog() {
        if (null == mTuCaoNoNetworkAppDialog) {
            AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
                @Override
                public void onInitWindow(Window window, DisplayMetrics dm) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.TOP;
                    lp.y = dm.heightPixels / 8;
                    lp.dimAmount = 0.2f;
                    window.setAttributes(lp);

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            };

            mTuCaoNoNetworkAppDialog = new AppDialog(this, R.style.LoadingDialog, callBack);

            LayoutInflater inflater = mTuCaoNoNetworkAppDialog.getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_tucao_no_tucao_info, null);

            mTuCaoNoNetworkAppDialog.setContentView(view);
        }

        if (!mTuCaoNoNetworkAppDialog.isShowing()) {
            mTuCaoNoNetworkAppDialog.show();
        }
    }

    private void swithBrushs() {
        if (null != mBrushs__LinearLayout) {
            if (mBrushs__LinearLayout.getVisibility() != View.VISIBLE) {
                mBrushs__LinearLayout.setVisibility(View.VISIBLE);
            } else {
                mBrushs__LinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early once the activity is finishing, because a dialog cannot be shown on a
     * finishing activity. The info text is only set when the dialog is first built, so later calls
     * keep that first text; the text colour is re-checked for night mode each time it is shown.
     */
    private void showNoNetworkDialog(String info) {
        if (isFinishing()) {
            return;
        }
        if (null == mReadNoNetworkDialog) {
            AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
                @Override
                public void onInitWindow(Window window, DisplayMetrics dm) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    lp.width = dm.widthPixels;
                    lp.dimAmount = 0.2f;
                    window.setAttributes(lp);

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            };

            mReadNoNetworkDialog = new AppDialog(mContext, R.style.LoadingDialog, callBack);

            View view = mReadNoNetworkDialog.getLayoutInflater().inflate(R.layout.layout_novel_no_network_dialog, null);
            mNonetworkTextInfo = (TextView) view.findViewById(R.id.NonetworkTextInfo);
            mNonetworkTextInfo.setText(TextUtils.isEmpty(info) ? getResources().getString(R.string.no_network_text_info) : info);

            // 重试
            view.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
                // Retry closes the dialog and loads mChapter again. Back from the dialog closes it
                // and leaves the screen.
                @Override
                public void onClick(View v) {
                    dismissNoNetworkDialog();
                    loadMiddleChapter(mChapter);
                }
            });

            mReadNoNetworkDialog.setContentView(view);
            mReadNoNetworkDialog.setOnBackPressedClickListener(new AppDialog.OnBackPressedClickListener() {
                @Override
                public void onBackPressed() {
                    dismissNoNetworkDialog();
                    finish();
                }
            }, true);
        }

        if (!mReadNoNetworkDialog.isShowing()) {
            if (null != mNonetworkTextInfo) {
                mNonetworkTextInfo.setTextColor(mSettingManager.isNightMode() ? 0xffffffff
                        : getResources().getColor(R.color.readNonetworkTextInfoColor));
            }
            try {
                mReadNoNetworkDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissNoNetworkDialog() {
        if (null != mReadNoNetworkDialog && mReadNoNetworkDialog.isShowing()) {
            mReadNoNetworkDialog.dismiss();
        }
    }

    /**
     * Local books get an empty string. Others show the one-based chapter number over the chapter
     * count; for example, id "9" in a 120-chapter list gives "10/120章", and a non-numeric id
     * leaves the string empty.
     */
    public String getChapterProgress() {
        if (isFromLocal) {
            return "";
        }
        String progress = "";
        try {
            progress = (Integer.parseInt(mReadManager.getCurrentReadChapterId()) + 1) + "/"
                    + ChapterListTableManager.getChapterListSize(mBookId) + "章";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return progress;
    }

    private View mTuCaoTextClearView;
    private AppDialog mTuCaoNoNetworkAppDialog;

    /**
     * Loaded from settings in initData, forced off by initBook for local and short books, and
     * flipped by the comment-count toggle.
     */
    private boolean isShowTucaoFlag;
    /**
     * Back inside the comment editor closes the editor, clears any paragraph selection and closes
     * the no-comment dialog, then consumes the key.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mSpitslotEditorDialog != null && mSpitslotEditorDialog.isShowing()) {
                    mSpitslotEditorDialog.dismiss();
                }
                if (null != mReadManager && mReadManager.isSelectedParagraph()) {
                    // 取消选择
                    mReadManager.cancelSelectedParagraph();
                    mReadManager.refreshDraw();
                }
                if (null != mTuCaoNoNetworkAppDialog && mTuCaoNoNetworkAppDialog.isShowing()) {
                    mTuCaoNoNetworkAppDialog.dismiss();
                }
                return true;
            }

            return false;
        }
    };

    protected void showTucaoFunctionDialog() {
    }

    protected void dismissTucaoFunctionDialog() {
    }

    private String lastSelectedPid = null;

    /**
     * 请求共享吐槽
     *
     * @param lineNumber
     */
    private void requestTucao(final int lineNumber) {

    }

    /**
     * 展示共享吐槽
     *
     * @param json
     */
    private void showSpitslot(final ReadTucaoJSON json) {

    }

    /**
     * 请求共享发送吐槽
     */
    private void sendMyTuCao(final String content) {

    }

    // 获取吐槽数并显示
    private void requestTucaoNumber(String arg) {
    }

    private Button mSendTuCaoView;

    /**
     * Styles 3, 4 and 5 load their colours and resources, and any other value falls back to white
     * text on white. The day style and colours are saved before setReadPageColor because that
     * method reads them back from SettingManager.
     */
    private void setCurrentDisplayState(int stype) {
        int textColor;
        int textBgColor;
        int[] ints = null;
        int drawableResId = -1;
        int drawable = -1;
        int changingDrawableId = -1;
        if (stype == 3) {
            textColor = getResources().getColor(R.color.readPageWhiteTextColor);
            textBgColor = getResources().getColor(R.color.readPageWhiteBgColor);

            ints = getResources().getIntArray(R.array.readPageWhiteColor);

            drawableResId = R.drawable.drawable_read_novel_battery_progress_day_bg;

            drawable = R.drawable.img_read_novel_battery_day;
            changingDrawableId = R.drawable.img_read_novel_battery_day_charging;
        } else if (stype == 4) {

            textColor = getResources().getColor(R.color.readPageProtectEyesTextColor);
            textBgColor = getResources().getColor(R.color.readPageProtectEyesBgColor);

            ints = getResources().getIntArray(R.array.readPageProtectEyesColor);

            drawableResId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;

            drawable = R.drawable.img_read_novel_battery_protect_eyes;
            changingDrawableId = R.drawable.img_read_novel_battery_protect_eyes_charging;
        } else if (stype == 5) {
            textColor = getResources().getColor(R.color.readPagePaperTextColor);
            textBgColor = getResources().getColor(R.color.readPagePaperBgColor);

            ints = getResources().getIntArray(R.array.readPagePaperColor);

            drawableResId = R.drawable.drawable_read_novel_battery_progress_paper_bg;

            drawable = R.drawable.img_read_novel_battery_paper;
            changingDrawableId = R.drawable.img_read_novel_battery_paper_charging;
        } else {
            textColor = 0xffffffff;
            textBgColor = 0xffffffff;
        }

        if (null != ints && ints.length == 2) {
            chapter_name_tv.setTextColor(ints[0]);
            spitspot_num_tv.setTextColor(ints[0]);

            current_time_tv.setTextColor(ints[1]);
            page_progress_tv.setTextColor(ints[1]);
            battery_percent_tv.setTextColor(ints[1]);
        }

        if (-1 != drawableResId) {
            battery_percent_pb.setProgressDrawable(getResources().getDrawable(drawableResId));
        }

        mSettingManager.setDayStyle(stype);

        mSettingManager.setPageBgColor(textBgColor);
        mSettingManager.setTextColor(textColor);

        setReadPageColor();

        mReadManager.refreshDraw();

        if (-1 != drawable) {
            battery_bg_rl.setBackgroundResource(drawable);
        }

        if (-1 != changingDrawableId) {
            battery_charge_mode_iv.setImageResource(changingDrawableId);
        }
    }

    /**
     * Enabling only turns children on. Disabling also clears their selection, so a disabled style
     * button never stays marked as current.
     */
    private void setProtectModeViewEnable(boolean isEnable) {

        int childCount = mProtectModeView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mProtectModeView.getChildAt(i);

            // 设置界面子View的可点击状态
            if (isEnable) {
                if (!view.isEnabled()) {
                    view.setEnabled(true);
                }
            } else if (view.isEnabled()) {
                view.setEnabled(false);
                if (view.isSelected()) {
                    view.setSelected(false);
                }
            }
        }
    }

    // 切换显示模式（2：夜间，3/4/5：日间样式）
    private void setDisplayMode(int stype) {
        int textColor = 0xffffffff;
        int textBgColor = 0xffffffff;
        int[] ints = null;
        int drawableResId = -1;
        int drawable = -1;
        int changingDrawableId = -1;
        if (stype == 2) {
            textColor = getResources().getColor(R.color.readPageNightTextColor);
            textBgColor = getResources().getColor(R.color.readPageNightBgColor);

            ints = getResources().getIntArray(R.array.readPageNightColor);

            drawableResId = R.drawable.drawable_read_novel_battery_progress_night_bg;

            drawable = R.drawable.img_read_novel_battery_night;
            changingDrawableId = R.drawable.img_read_novel_battery_night_charging;

            setProtectModeViewEnable(true);

            if (null != mModeStyleView && mModeStyleView.isSelected()) {
                // 当前模式为护眼模式，设为false

                mModeStyleView.setSelected(false);
            }

            mDayAndNightImageView.setSelected(true);
            mDayAndNightTextView.setText(R.string.day);

            mSettingManager.setNightStyle(2);
        } else {
            if (null != mModeStyleView) {
                mModeStyleView.setSelected(true);
            }

            mDayAndNightImageView.setSelected(false);
            mDayAndNightTextView.setText(R.string.night);

            if (stype == 3) {
                textColor = getResources().getColor(R.color.readPageWhiteTextColor);
                textBgColor = getResources().getColor(R.color.readPageWhiteBgColor);

                ints = getResources().getIntArray(R.array.readPageWhiteColor);

                drawableResId = R.drawable.drawable_read_novel_battery_progress_day_bg;

                drawable = R.drawable.img_read_novel_battery_day;
                mSettingManager.setNightStyle(3);
                changingDrawableId = R.drawable.img_read_novel_battery_day_charging;
            } else if (stype == 4) {

                textColor = getResources().getColor(R.color.readPageProtectEyesTextColor);
                textBgColor = getResources().getColor(R.color.readPageProtectEyesBgColor);

                ints = getResources().getIntArray(R.array.readPageProtectEyesColor);

                drawableResId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;

                mSettingManager.setNightStyle(4);
                changingDrawableId = R.drawable.img_read_novel_battery_protect_eyes_charging;
                drawable = R.drawable.img_read_novel_battery_protect_eyes;
            } else if (stype == 5) {
                textColor = getResources().getColor(R.color.readPagePaperTextColor);
                textBgColor = getResources().getColor(R.color.readPagePaperBgColor);

                ints = getResources().getIntArray(R.array.readPagePaperColor);

                drawableResId = R.drawable.drawable_read_novel_battery_progress_paper_bg;

                drawable = R.drawable.img_read_novel_battery_paper;
                mSettingManager.setNightStyle(5);
                changingDrawableId = R.drawable.img_read_novel_battery_paper_charging;
            }
        }

        if (null != ints && ints.length == 2) {
            chapter_name_tv.setTextColor(ints[0]);
            spitspot_num_tv.setTextColor(ints[0]);

            current_time_tv.setTextColor(ints[1]);
            page_progress_tv.setTextColor(ints[1]);
            battery_percent_tv.setTextColor(ints[1]);
        }

        if (-1 != drawableResId) {
            battery_percent_pb.setProgressDrawable(getResources().getDrawable(drawableResId));
        }

        mReadManager.setTuCaoBgColor(mSettingManager.getTuCaoColor());

        mSettingManager.setPageBgColor(textBgColor);
        mSettingManager.setTextColor(textColor);

        setReadPageColor();

        mReadManager.refreshDraw();

        read_page_pw.getRefreshCallBack()
                .onRefresh();

        if (-1 != drawable) {
            battery_bg_rl.setBackgroundResource(drawable);
        }

        if (-1 != changingDrawableId) {
            battery_charge_mode_iv.setImageResource(changingDrawableId);
        }

        initFirstPageColor(textColor, textBgColor);
        updateLastPageDayStyle();
    }

    public static final int MIN_CLICK_DELAY_TIME = 1500;

    /**
     * The empty click listener stops taps on the panel from reaching the page behind it. The panel
     * slides up when hidden, and otherwise slides down and becomes GONE when the animation ends.
     */
    private void showSettingChildView() {
        if (null != mSettingRootLinearLayout) {
            mSettingRootLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截点击
                }
            });


            if (mSettingRootLinearLayout.getVisibility() != View.VISIBLE) {
                ViewAnimationUtil.animateUp(mBottomBarView, mSettingRootLinearLayout, null);
            } else {
                ViewAnimationUtil.animateDown(mBottomBarView, mSettingRootLinearLayout, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSettingRootLinearLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Result codes sent from the comment editor's login jump and handled in onActivityResult.
     */
    private final int REQUEST_CODE_LOGIN = 11;
    private final int JUMP_TO_LOGIN = 12;

    /**
     * Turns a draft's HTML-like content into paragraphs: a trailing newline is added, opening p
     * tags are removed, closing ones become newlines, and the text is split on " [kana]". For
     * example, "<p>A</p> [kana]<p>B</p>" gives "A\n" and "B\n\n", and an empty string is always
     * added at the end.
     */
    private List<String> formatNetString(String content) {
        String[] paragraphs = (content + "\n").replaceAll("<p>", "").replaceAll("</p>", "\n").split(" \\[kana\\]");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(paragraphs));
        list.add("");
        return list;
    }

    private void CollectBook() {
    }

    private int distance = 100;
    private int velocity = 100;

}
