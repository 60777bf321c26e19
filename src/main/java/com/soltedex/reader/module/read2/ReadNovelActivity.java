package com.soltedex.reader.module.read2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.util.CharUtil;
import com.base.util.DensityUtil;
import com.base.util.FileUtil;
import com.base.util.LogUtil;
import com.base.util.ScreenUtil;
import com.base.util.ToastUtil;
import com.base.view.AppDialog;
import com.base.view.CircleImageView;
import com.base.view.anim.ViewAnimHelper;
import com.soltedex.reader.AppApplication;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.read2.bean.db.ChapterInfo;
import com.soltedex.reader.module.read2.bean.db.ParagraphInfo;
import com.soltedex.reader.module.read2.bean.db.ReadState;
import com.soltedex.reader.module.read2.bean.entity.CacheMessageEntity;
import com.soltedex.reader.module.read2.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.read2.bean.entity.ChapterEntity;
import com.soltedex.reader.module.read2.bean.entity.DownloadMessageEntity;
import com.soltedex.reader.module.read2.bean.entity.NovelAttributeEntry;
import com.soltedex.reader.module.read2.bean.entity.ReadAttrEntity;
import com.soltedex.reader.module.read2.bean.json.ReadTucaoJSON;
import com.soltedex.reader.module.read2.bean.json.TucaoNumberJSON;
import com.soltedex.reader.module.read2.fragment.LastPageFragment;
import com.soltedex.reader.module.read2.inter.PageController;
import com.soltedex.reader.module.read2.inter.SizeChangeListener;
import com.soltedex.reader.module.read2.manager.ChapterLoadTracker;
import com.soltedex.reader.module.read2.manager.DownloadManager;
import com.soltedex.reader.module.read2.manager.PageContentManager;
import com.soltedex.reader.module.read2.manager.ReadConfigManager;
import com.soltedex.reader.module.read2.manager.ReadStateDao;
import com.soltedex.reader.module.read2.manager.TucaoOverlayManager;
import com.soltedex.reader.module.read2.util.BookShelfPrompt;
import com.soltedex.reader.module.read2.util.ChapterDatabase;
import com.soltedex.reader.module.read2.util.NovelFileHelper;
import com.soltedex.reader.module.read2.widget.PageWidget;
import com.soltedex.reader.module.read2.widget.SmoothPageView;
import com.soltedex.reader.module.reward.RewardDialogFragment;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookChapter_Table;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookAttributeFactory;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_MyBooks_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookDao;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookEntity;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.ImageLoader2;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import com.soltedex.reader.net.RequestCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReadNovelActivity extends BaseActivity {

    // Constants

    private static final int SLIDE_PREVIOUS = -3;
    private static final int SLIDE_NEXT = -4;

    /**
     * Handler codes that show or hide the shared CommonHelper loading indicator. Any code can post
     * them, and the indicator is then changed on chapterHandler's thread.
     */
    protected final int MSG_SHOW_LOADING = -1;
    protected final int MSG_HIDE_LOADING = -2;
    /**
     * Handler code that closes the "no tucao" dialog if it is showing.
     */
    private final int MSG_DISMISS_DIALOG = -5;

    // UI

    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;

    /**
     * Found lazily by initBarViews and null until its first call; showBars and hideBars call
     * initBarViews first for that reason.
     */
    private View topBar;
    private View bottomBar;

    @ViewInject(R.id.ViewRoot)
    private RelativeLayout rootLayout;

    @ViewInject(R.id.chapter_name_tv)
    private TextView chapterNameView;

    @ViewInject(R.id.spitspot_num_tv)
    private TextView tucaoCountView;

    /**
     * Draws the pages and forwards taps, swipes and long presses to pageTurnListener and
     * settingMenuListener. Its refresh callback is the PageController that the page manager and
     * the volume keys drive.
     */
    @ViewInject(R.id.read_page_pw)
    private PageWidget pageWidget;

    /**
     * The battery views are refreshed by batteryReceiver, and their drawables are swapped for each
     * colour theme in applyReadTheme, applyProtectMode and applyReadMode.
     */
    @ViewInject(R.id.battery_bg_rl)
    private View batteryBgView;

    @ViewInject(R.id.battery_percent_pb)
    private ProgressBar batteryProgress;

    @ViewInject(R.id.battery_charge_mode_iv)
    private ImageView batteryChargeIcon;

    @ViewInject(R.id.battery_percent_tv)
    private TextView batteryPercentView;

    @ViewInject(R.id.current_time_tv)
    private TextView currentTimeView;

    @ViewInject(R.id.page_progress_tv)
    private TextView pageProgressView;

    /**
     * Cover overlay with the book name and author. It is shown once per book when first opened,
     * and again when the reader pages back past the first chapter.
     */
    @ViewInject(R.id.reader_first_page_rl)
    private RelativeLayout firstPageLayout;

    @ViewInject(R.id.firstpage_top_tips_tv)
    private TextView firstPageTopTipsView;

    @ViewInject(R.id.firstpage_bookname_tv)
    private TextView firstPageBookNameView;

    @ViewInject(R.id.firstpage_author_tv)
    private TextView firstPageAuthorView;

    @ViewInject(R.id.firstpage_bottom_tip_tv)
    private TextView firstPageBottomTipView;

    @ViewInject(R.id.firstpage_bottom_tip2_tv)
    private TextView firstPageBottomTip2View;

    /**
     * Left strip of the end-of-book panel. Touching it slides the whole panel away, while the
     * right frame hosts LastPageFragment.
     */
    @ViewInject(R.id.last_page_left_empty_fl)
    private FrameLayout lastPageLeftEmptyView;

    @ViewInject(R.id.last_page_right_fl)
    private FrameLayout lastPageRightView;

    @ViewInject(R.id.last_page_ll)
    private LinearLayout lastPageLayout;

    private ImageButton backButton;

    private TextView rewardView;
    private ImageView dayNightIcon;
    private TextView dayNightLabel;
    private View dayNightLayout;
    private View systemLightView;
    private ImageView directionIcon;
    private TextView tucaoVisibilityLabel;
    private View traditionalToggle;

    private ImageView goBookIcon;
    private TextView commentCountView;

    private View textSizeDecreaseView;
    private View textSizeIncreaseView;
    private LinearLayout settingRoot;
    private SeekBar screenLightBar;

    /**
     * Holds the day-style choices (3 white, 4 eye care, 5 paper). setProtectModeEnabled walks its
     * children to enable or disable and deselect them.
     */
    private LinearLayout protectModeLayout;
    /**
     * The day-style view currently chosen. It stays null when the stored day style is not 3, 4 or
     * 5, and several callers check for that.
     */
    private View selectedProtectView;

    @ViewInject(R.id.cache_status_tv)
    private TextView cacheStatusView;

    // parameters

    private boolean fromVolume = false;
    private boolean fromBookshelf = false;
    /**
     * The chapter to open, with book, volume and chapter ids and names. Its chapter id is where
     * reading starts and it is matched against the saved ReadState to restore the page.
     */
    private NovelAttributeEntry novelEntry;

    /**
     * The book with its ordered chapter list (bookChapter) and its isInBookShelf flag; caching,
     * the exit prompt and the progress text all index into that list.
     */
    private BookShelf_MyBooks_Entity bookEntry;

    // internal

    public static final String CACHE_START_TEXT = "开始缓存 ";
    public static final String CACHE_PROGRESS_FORMAT = " 缓存中: ";
    public static final String CACHE_DONE_FORMAT = " 缓存完成";
    /**
     * Number of chapters per cache request: 25 chapters give 3 requests, and 20 give exactly 2.
     */
    public static final int CACHE_BATCH_SIZE = 10;

    private ReadStateDao readStateDao;
    private PageContentManager pageManager;

    /** 阅读设置 */
    protected ReadConfigManager settings;

    /**
     * Mirrors the stored tucao visibility setting. It is forced to false for imported books, and
     * loadTucaoCount does nothing while it is false.
     */
    private boolean tucaoVisible;
    private Time currentTime = new Time();
    /**
     * True while the top and bottom bars are shown; settingMenuListener.isMenuShowing reports it.
     */
    boolean barsVisible = false;

    /**
     * -1 means no page turn is waiting. loadChapter sets it to SLIDE_PREVIOUS or SLIDE_NEXT when
     * the reader pages into a chapter that is still loading, and the content handler sends it once
     * and resets it.
     */
    private int slidingDirection = -1;

    /**
     * Set when caching was requested for a book not yet on the shelf. The 2003 reply to the shelf
     * add then opens the cache dialog and clears the flag.
     */
    private boolean pendingCache;
    private BookDetailCommunityLogic bookInfoLoader;

    private ChapterLoadTracker chapterLoadTracker;

    private DownloadManager downloadManager;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    // 第一次进入阅读页面，显示吐槽操作提示的对话框
    private AppDialog tucaoPromptDialog;

    private Context activityContext;

    /** 最近一次阅读记录 */
    private ReadState lastReadState;

    /**
     * Ids of chapters entered this session. Being a TreeSet it ignores repeats and iterates in
     * string order, and it is synced to the bookshelf on chapter changes and in onDestroy.
     */
    private TreeSet<String> pendingChapterIds = new TreeSet<String>();

    /** 缓存下载框 */
    private AppDialog cacheDialog;

    private TextView next50Text;
    private TextView nextAllText;
    private TextView allChaptersText;

    private HttpClient httpClient = HttpClient.getInstance();

    /**
     * True when the activity was opened with ACTION_VIEW on a file that exists. Imported books
     * hide caching, tucao, the directory, the reward button and the book-detail link.
     */
    private boolean localBookMode = false;
    private LocalBookEntity localBook = null;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs as soon as it is registered. The
     * percentage is level*100/scale, so level 37 with scale 50 gives 74; the default scale of 100
     * keeps a missing extra from dividing by zero. The views change only when the value differs
     * from what is shown.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int health = level * 100 / scale;
            if (batteryPercentView != null && batteryProgress != null) {
                if (batteryProgress.getProgress() != health) {
                    LogUtil.d("batteryHealth:" + health);
                    batteryProgress.setProgress(health);
                    batteryPercentView.setText(health + "%");
                }
            }

            // Charging or full shows the plug icon and discharging hides it; any other status,
            // such as not charging or unknown, leaves the icon as it was.
            if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                if (batteryChargeIcon.getVisibility() == View.INVISIBLE) {
                    batteryChargeIcon.setVisibility(View.VISIBLE);
                }
            } else if (batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                if (batteryChargeIcon.getVisibility() == View.VISIBLE) {
                    batteryChargeIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute, and ACTION_TIME_CHANGED arrives when the clock is
     * set, so the status clock stays current without a timer.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && currentTime != null) {
                updateClock();
            }
        }
    };

    /**
     * Stored orientation value, also handed to setRequestedOrientation, where the platform reads 1
     * as portrait and 0 as landscape. In the default state the screen is left to the size-change
     * listener instead of being forced.
     */
    private static final int SCREEN_STATE_DEFAULT = 1;
    private int orientation = SCREEN_STATE_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the window draw under the status bar so pages can fill the screen; initView adds
        // the same flags again after the views are injected.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(savedInstanceState);
        // Kept for the loading indicator, dialogs and toasts that run inside handlers and
        // anonymous listeners.
        activityContext = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_novel2;
    }

    /**
     * Saving here keeps the current page when the reader leaves or the activity is covered.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveReadState();
    }

    /**
     * Re-attaches the size listener after a rotation so the next onSizeChanged reports the new
     * width and height and the pages are laid out again for them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
            pageWidget.setSizeChangeListener(sizeChangeListener);
            break;

        case Configuration.ORIENTATION_PORTRAIT:
            pageWidget.setSizeChangeListener(sizeChangeListener);
            break;
        }
    }

    /**
     * Decides between an imported file and an online book and fills novelEntry, bookEntry and the
     * source flags. Any exception shows a toast and finishes the activity, because later setup
     * dereferences these fields.
     */
    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            localBookMode = isLocalBookIntent(intent);
            LogUtil.i("isFromLocal:" + localBookMode + "\n" + localBook);
            if (localBookMode) {
                loadLocalBook(localBook);
            } else {
                novelEntry = (NovelAttributeEntry) intent.getSerializableExtra("NovelAttributeEntry");
                bookEntry = (BookShelf_MyBooks_Entity) intent.getSerializableExtra("BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY");
                fromVolume = intent.getBooleanExtra("BOOKSHELF_ISFROM_VOLUME", false);
                fromBookshelf = intent.getBooleanExtra("BOOKSHELF_ISFROM_BOOKSHELF", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(ReadNovelActivity.this, "obtainDataPassedIn err");
            finish();
        }
    }

    /**
     * On first open the directory for the book is missing, so the file is split into per-chapter
     * files before the chapter list is built. Local chapter ids are zero-based indices that double
     * as file names, so the saved chapter id is parsed to an int; no record or a non-numeric id
     * starts at chapter 0.
     */
    private void loadLocalBook(LocalBookEntity localBook) {
        if (!NovelFileHelper.isDirExists(NovelFileHelper.getBookDir(localBook))) {
            NovelFileHelper.splitBook(localBook);
        }

        bookEntry = NovelFileHelper.buildBookEntity(localBook, NovelFileHelper.getChapterList(localBook));
        ReadState lastReadState = ReadStateDao.getInstance(this).getReadState(bookEntry.bookId);
        int lastReadChapterId = 0;
        if (lastReadState != null) {
            try {
                lastReadChapterId = Integer.valueOf(lastReadState.chapterId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        novelEntry = NovelFileHelper.buildNovelEntry(localBook, "" + lastReadChapterId);
        fromVolume = false;
        fromBookshelf = true;
    }

    /**
     * Matches an existing import by path and file length, so reopening the same file reuses its
     * record, and inserts a new record otherwise. Any exception, such as a missing data URI, is
     * treated as not local.
     */
    private boolean isLocalBookIntent(Intent intent) {
        boolean isFromLocal = false;
        try {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                if (new File(intent.getData().getPath()).exists()) {
                    File file = new File(intent.getData().getPath());
                    localBook = LocalBookDao.find(file.getPath(), file.length());
                    if (localBook == null) {
                        localBook = new LocalBookEntity(file);
                        LocalBookDao.insert(localBook);
                    }
                    isFromLocal = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFromLocal;
    }

    /**
     * Views are injected before the intent is read so later steps can use them. The settings must
     * exist before the page view takes its background colour, and updateClock fills the time at
     * once instead of waiting for the first tick.
     */
    @Override
    protected void initView() {
        ViewUtils.inject(this);
        readIntentExtras();

        settings = ReadConfigManager.getInstance(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        SmoothPageView pageView = new SmoothPageView(this);
        pageView.setBackgroundColor(settings.getBgColor());
        pageWidget.setPageView(pageView);

        // 状态栏菜单事件监听
        pageWidget.setSettingMenuActionListener(settingMenuListener);
        pageWidget.setReadNovelActionListener(pageTurnListener);
        updateClock();

        registerReceivers();
    }

    /**
     * The order matters: initManagers creates the page manager that refreshTheme and initBarViews
     * use, and the chapter load in initChapterView needs both the managers and the theme. Online
     * books then ask for tucao counts and the community counts, which arrive at networkHandler as
     * 8001.
     */
    @Override
    protected void initData() {
        initManagers();
        initBrightness();
        refreshTheme();
        initReadAnimations();

        tucaoVisible = settings.isTucaoVisible();
        if (novelEntry != null) {
            showBookInfo();
            chapterNameView.setText(novelEntry.getChapterName());
            initChapterView();
        }
        initBarViews();

        if (tucaoVisible && !localBookMode) {
            chapterLoadListener.onInitLoadingComplete();
        }

        if (localBookMode) {
            findViewById(R.id.go_book_relative_rl).setVisibility(View.GONE);
        } else {
            bookInfoLoader = new BookDetailCommunityLogic(this, networkHandler);
            bookInfoLoader.requestCommunity("1", "1", "", bookEntry.bookId, "");
        }
    }

    /**
     * In the default orientation the pages follow the view size through sizeChangeListener; any
     * stored value is forced with setRequestedOrientation instead.
     */
    private void initReadAnimations() {
        orientation = settings.getOrientation();
        if (orientation == SCREEN_STATE_DEFAULT) {
            pageWidget.setSizeChangeListener(sizeChangeListener);
        } else {
            setRequestedOrientation(orientation);
        }

        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        // Any touch on the cover, including the first down event, slides it away, and returning
        // true consumes the event so the page below does not turn.
        firstPageLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                firstPageLayout.startAnimation(slideLeftOut);
                firstPageLayout.setVisibility(View.GONE);
                return true;
            }
        });

        lastPageLeftEmptyView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastPageLayout.startAnimation(slideRightOut);
                lastPageLayout.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * For an imported book the chapter title gets a progress suffix: chapter id "4" in a
     * 120-chapter list shows "5/120章". Online books show the one-time long-press prompt until it
     * has been acknowledged.
     */
    private void initChapterView() {
        if (localBookMode) {
            tucaoVisible = false;
            try {
                findViewById(R.id.cache).setVisibility(View.GONE);
                findViewById(R.id.tucaoVisibility).setVisibility(View.GONE);
                findViewById(R.id.directory).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String chapterProgress = (Integer.valueOf(novelEntry.getChapterId()) + 1) + "/" + bookEntry.bookChapter.size() + "章";
            chapterNameView.setText(novelEntry.getChapterName() + "   " + chapterProgress);
            initImportedChapter(novelEntry);
        } else {
            initChapter(novelEntry);
            if (!settings.isTucaoPromptShown()) {
                try {
                    showTucaoPrompt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private LastPageFragment lastPageFragment;

    /**
     * The fragment is created once with the first entry and reused. commitAllowingStateLoss keeps
     * the replace from throwing if the activity state has already been saved.
     */
    private void showLastPageFragment(NovelAttributeEntry novelAttributeEntry) {
        if (lastPageFragment == null) {
            lastPageFragment = LastPageFragment.newInstance(novelAttributeEntry, bookEntry);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.last_page_right_fl, lastPageFragment).commitAllowingStateLoss();
    }

    /**
     * The cover is shown only on the first open of each book and marked at once, so the next open
     * skips it; imported books never show it.
     */
    private void showBookInfo() {
        firstPageBookNameView.setText(novelEntry.getBookName());
        firstPageAuthorView.setText(novelEntry.AuthorName);
        if (settings.hasShownFirstPage(novelEntry.getBookId()) || localBookMode) {
            firstPageLayout.setVisibility(View.GONE);
        } else {
            firstPageLayout.setVisibility(View.VISIBLE);
            settings.markFirstPageShown(novelEntry.getBookId());
        }
    }

    /**
     * Recolours the cover overlay to match the reading theme; called when the background colour is
     * applied and when the read mode changes.
     */
    public void applyColorScheme(int textColor, int bgColor) {
        this.firstPageLayout.setBackgroundColor(bgColor);
        this.firstPageTopTipsView.setTextColor(textColor);
        this.firstPageBookNameView.setTextColor(textColor);
        this.firstPageAuthorView.setTextColor(textColor);
        this.firstPageBottomTipView.setTextColor(textColor);
        this.firstPageBottomTip2View.setTextColor(textColor);
    }

    /**
     * Sets up the shared singletons. The page manager gets the book, the widget's controller, the
     * load listener and the read mode here, and must be ready before any chapter content reaches
     * chapterHandler.
     */
    private void initManagers() {
        chapterLoadTracker = ChapterLoadTracker.getInstance();
        downloadManager = DownloadManager.getInstance(this);
        readStateDao = ReadStateDao.getInstance(this);

        pageManager = PageContentManager.getInstance(this);
        pageManager.setLanguage(settings.getLanguage()); // 是否繁体
        pageManager.setBook(bookEntry, novelEntry);
        pageManager.setPageController(pageWidget.getRefreshCallBack());
        pageManager.setChapterLoadListener(chapterLoadListener);
        pageManager.setReadMode(settings.getReadMode());
        tucaoManager = new TucaoOverlayManager(this, rootLayout);
    }

    /**
     * When brightness is not following the system, a stored value of 0 or more is applied to the
     * window. A negative value means none has been stored yet, so the current system brightness is
     * recorded without changing the window.
     */
    private void initBrightness() {
        if (!settings.isFollowSystemBrightness()) {
            int nCurBrightness = settings.getBrightness();
            if (settings.getBrightness() >= 0) {
                setScreenBrightness(nCurBrightness);
            } else {
                // 为负值，不合法。
                int curLevel = ScreenUtil.getScreenBrightness(this);
                LogUtil.i("first time curScreenLight:" + curLevel);
                settings.setBrightness(curLevel);
            }
        }
    }

    /**
     * Views turn visible only when the slide-in animation ends. The status bar is shown with the
     * bars and barsVisible is updated at once, not when the animation ends.
     */
    private void showBars() {
        initBarViews();
        if (topBar != null) {
            ViewAnimHelper.slideIn(topBar, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    topBar.setVisibility(View.VISIBLE);
                }
            });
        }
        if (bottomBar != null) {
            ViewAnimHelper.slideIn(bottomBar, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            });
        }

        ScreenUtil.showStatusBar(this);
        barsVisible = true;
    }

    /**
     * The settings panel is hidden together with the bottom bar, so the panel is closed the next
     * time the bars open.
     */
    private void hideBars() {
        initBarViews();
        if (topBar != null) {
            ViewAnimHelper.slideOut(topBar, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    topBar.setVisibility(View.GONE);
                }
            });
        }

        if (bottomBar != null) {
            ViewAnimHelper.slideOut(bottomBar, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomBar.setVisibility(View.GONE);
                    if (settingRoot != null) {
                        settingRoot.setVisibility(View.GONE);
                    }
                }
            });
        }

        ScreenUtil.hideStatusBar(this);
        barsVisible = false;
    }

    /**
     * The lookups and listeners are set up only once, guarded by the null checks; the brightness
     * sync at the end runs on every call so the seek bar reflects changes made outside the bar.
     */
    private void initBarViews() {
        if (topBar == null) {
            topBar = findViewById(R.id.read_novel_top_bar);

            // 为状态栏预留出空白距离
            int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
            if (statusBarHeight > 0) {
                topBar.setPadding(0, statusBarHeight, 0, 0);
            }

            LogUtil.i("statusBarHeight:" + statusBarHeight + "px," + DensityUtil.px2dip(this, statusBarHeight) + "dp");

            backButton = (ImageButton) findViewById(R.id.top_back_iv);
            ((TextView) findViewById(R.id.BookName)).setText(novelEntry.getBookName());
            rewardView = (TextView) findViewById(R.id.reward_tv);

            backButton.setOnClickListener(toolbarClickListener);
            rewardView.setOnClickListener(toolbarClickListener);

            if (localBookMode) {
                rewardView.setVisibility(View.GONE);
            }
        }

        if (bottomBar == null) {
            bottomBar = findViewById(R.id.read_novel_bottom_bar);

            dayNightLabel = (TextView) findViewById(R.id.dayAndNightTextView);
            dayNightIcon = (ImageView) findViewById(R.id.dayAndNightImageView);
            tucaoVisibilityLabel = (TextView) findViewById(R.id.tucaoVisibilityTextView);
            screenLightBar = (SeekBar) findViewById(R.id.readNovelScreenLight);
            settingRoot = (LinearLayout) findViewById(R.id.settingRoot);
            protectModeLayout = (LinearLayout) findViewById(R.id.ProtectMode);
            View protectWriteMode = findViewById(R.id.protectStyleWhite);
            View protectEyesMode = findViewById(R.id.protectStyleEyes);
            View protectPaperMode = findViewById(R.id.protectStylePaper);

            protectWriteMode.setOnClickListener(settingClickListener);
            protectEyesMode.setOnClickListener(settingClickListener);
            protectPaperMode.setOnClickListener(settingClickListener);

            screenLightBar.setOnSeekBarChangeListener(brightnessSeekListener);

            // 白天黑夜模式
            findViewById(R.id.dayAndNightLinearLayout).setOnClickListener(toolbarClickListener);
            // 设置
            findViewById(R.id.setting).setOnClickListener(toolbarClickListener);
            findViewById(R.id.cache).setOnClickListener(toolbarClickListener);

            View tucaoView = findViewById(R.id.tucaoVisibility);
            tucaoView.setOnClickListener(toolbarClickListener);
            // 目录
            findViewById(R.id.directory).setOnClickListener(toolbarClickListener);

            dayNightLayout = findViewById(R.id.dayAndNightLinearLayout);

            // 系统亮度
            systemLightView = findViewById(R.id.systemLight);
            systemLightView.setOnClickListener(settingClickListener);
            // 简繁切换
            traditionalToggle = findViewById(R.id.raditionalAndChinese);
            traditionalToggle.setOnClickListener(settingClickListener);

            // 减小字号
            textSizeDecreaseView = findViewById(R.id.textSizeDecrease);

            // 增大字号
            textSizeIncreaseView = findViewById(R.id.textSizeIncrease);

            textSizeDecreaseView.setOnClickListener(settingClickListener);
            textSizeIncreaseView.setOnClickListener(settingClickListener);

            directionIcon = (ImageView) findViewById(R.id.direction_iv);
            directionIcon.setOnClickListener(toolbarClickListener);

            // In night mode the children are first disabled, which also deselects them, then
            // re-enabled, so none is highlighted; selectedProtectView still records the stored day
            // style for when night mode is left.
            if (settings.isNightMode()) {
                dayNightLayout.setSelected(true);
                setProtectModeEnabled(false);
                dayNightIcon.setSelected(true);
                dayNightLabel.setText(R.string.day);
                setProtectModeEnabled(true);
                int readMode = settings.getDayStyle();
                if (readMode == 3) {
                    selectedProtectView = protectWriteMode;
                } else if (readMode == 4) {
                    selectedProtectView = protectEyesMode;
                } else if (readMode == 5) {
                    selectedProtectView = protectPaperMode;
                }
            } else {
                int readMode = settings.getDayStyle();
                setProtectModeEnabled(true);
                dayNightIcon.setSelected(false);
                dayNightLabel.setText(R.string.night);
                if (readMode == 3) {
                    protectWriteMode.setSelected(true);
                    selectedProtectView = protectWriteMode;
                } else if (readMode == 4) {
                    protectEyesMode.setSelected(true);
                    selectedProtectView = protectEyesMode;
                } else if (readMode == 5) {
                    protectPaperMode.setSelected(true);
                    selectedProtectView = protectPaperMode;
                }
            }

            // 字体简繁判断
            if (settings.getLanguage() == 1) {
                traditionalToggle.setSelected(false);
            } else {
                traditionalToggle.setSelected(true);
            }

            // Activated marks whether the text can still shrink or grow; the size clicks flip
            // these as limits are reached.
            textSizeDecreaseView.setActivated(pageManager.getReadConfig().isCanDecreaseTextSize());
            textSizeIncreaseView.setActivated(pageManager.getReadConfig().isCanIncreaseTextSize());

            updateDirectionIcon(orientation);
            LogUtil.d("isShowTucaoFlag:" + tucaoVisible);
            tucaoView.setSelected(tucaoVisible);

            LogUtil.d("tucaoVisibilityView:" + tucaoView.isSelected());
            tucaoVisibilityLabel.setText(tucaoVisible ? R.string.tucaoVisible : R.string.tucaoInvisible);

            goBookIcon = (ImageView) findViewById(R.id.setting_go_book_relative_iv);
            commentCountView = (TextView) findViewById(R.id.setting_comment_counts_tv);

            goBookIcon.setOnClickListener(toolbarClickListener);
        }
        // Following the system puts the system brightness on the seek bar. Otherwise the stored
        // 0–255 value is shown, and -1 means none was stored.
        if (settings.isFollowSystemBrightness()) {
            systemLightView.setSelected(true);
            screenLightBar.setProgress(ScreenUtil.getScreenBrightness(ReadNovelActivity.this));
        } else {
            int brightness = settings.getBrightness();
            if (brightness != -1) { // 0-255
                screenLightBar.setProgress(brightness);
            }
        }
    }

    /**
     * In the default orientation the landscape icon is shown, otherwise the portrait icon.
     */
    public void updateDirectionIcon(int direction) {
        directionIcon.setImageResource(direction == SCREEN_STATE_DEFAULT ? R.drawable.sl_reader_land : R.drawable.sl_reader_port);
    }

    /**
     * Back is swallowed on the first key down and handled in onKeyUp. The volume keys turn pages:
     * the listener updates the page manager first, and only if it reports a turn does the
     * controller animate the widget; returning true keeps the system volume from changing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (pageTurnListener.onNextPage()) {
                PageController controller = pageWidget.getRefreshCallBack();
                if (controller != null) {
                    controller.next();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (pageTurnListener.onPreviousPage()) {
                PageController controller = pageWidget.getRefreshCallBack();
                if (controller != null) {
                    controller.previous();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back closes the bars first, then the "no tucao" dialog, and only then runs the shelf prompt
     * or exits. Volume key ups are consumed so they match the consumed key downs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (settingMenuListener.isMenuShowing()) {
                settingMenuListener.hideMenu();
            } else {
                if (null != noTucaoDialog && noTucaoDialog.isShowing()) {
                    noTucaoDialog.dismiss();
                } else {
                    checkAddToBookShelf();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** 初始化时加载图书内容 */
    private void initChapter(@NonNull NovelAttributeEntry novelAttributeEntry) {
        LogUtil.i("initChapter sta:" + System.currentTimeMillis());
        chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);

        lastReadState = readStateDao.getReadState(novelAttributeEntry.getBookId());
        try {
            if (lastReadState != null && novelAttributeEntry != null) {
                try {
                    if (lastReadState.bookId != null && novelAttributeEntry.getBookId().equals(lastReadState.bookId) && lastReadState.bookName != null
                            && novelAttributeEntry.getBookName().equals(lastReadState.bookName) && lastReadState.volumeId != null
                            && novelAttributeEntry.getVolumeId().equals(lastReadState.volumeId) && lastReadState.volumeIdName != null
                            && novelAttributeEntry.getVolumeName().equals(lastReadState.volumeIdName) && lastReadState.chapterId != null
                            && novelAttributeEntry.getChapterId().equals(lastReadState.chapterId) && lastReadState.chapterName != null
                            && novelAttributeEntry.getChapterName().equals(lastReadState.chapterName)) {
                        pageManager.setInitialPage(lastReadState.page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(ReadNovelActivity.this, "数据异常");
            finish();
            return;
        }

        // 先加载当前章节
        loadChapterPages(novelAttributeEntry);
        LogUtil.i("initChapter end:" + System.currentTimeMillis());
    }

    /** 初始化时加载图书内容 */
    private void initImportedChapter(@NonNull NovelAttributeEntry entry) {
        LogUtil.i("initImportBookChapters sta:" + System.currentTimeMillis());
        chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);

        lastReadState = readStateDao.getReadState(entry.getBookId());
        if (lastReadState != null && entry != null //
                && entry.getBookId().equals(lastReadState.bookId) && entry.getChapterId().equals(lastReadState.chapterId)) {
            pageManager.setInitialPage(lastReadState.page);
        }

        // 先加载当前章节
        loadChapterPages(entry);
        LogUtil.i("initImportBookChapters end:" + System.currentTimeMillis());
    }

    // 加载当前章节及前后章节
    private void loadChapterPages(NovelAttributeEntry chapterData) {
        if (chapterData != null) {
            boolean result = loadCachedChapter(chapterData);
            if (result) {
                loadCachedChapter(pageManager.getNextChapter());
                loadCachedChapter(pageManager.getPreviousChapter());

                chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
            } else {
                /** 检查网络是否连接 */
                if (NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                    LogUtil.d("cache start:" + chapterData.getChapterName());
                    downloadChapter(chapterData);
                    loadChapter(pageManager.getNextChapter(), SLIDE_NEXT);
                    loadChapter(pageManager.getPreviousChapter(), SLIDE_PREVIOUS);
                    LogUtil.d("cache end:" + chapterData.getChapterName());
                } else {
                    showNoNetworkDialog();
                    chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
                }
            }
        }
    }

    /** 加载章节；若该章节正在加载，则记下滑动方向 */
    private void loadChapter(NovelAttributeEntry chapterData, int direction) {
        if (chapterData != null) {
            int chapterId = Integer.parseInt(chapterData.getChapterId());
            boolean loadingLocal = chapterLoadTracker.isLoading(chapterId);
            LogUtil.d("loadChapter sta:" + chapterId + "->loadingLocal:" + loadingLocal);
            LogUtil.d("loadChapter slidingDirection:" + direction);
            if (!loadingLocal) {
                LogUtil.d("start loadLocal");
                chapterLoadTracker.startLoading(chapterId, chapterData.getChapterName());
                boolean local = loadCachedChapter(chapterData);
                if (local || downloadManager.isDownloading(chapterId)) {
                    chapterLoadTracker.finishLoading(chapterId);
                } else {
                    if (!NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                        ToastUtil.show(ReadNovelActivity.this, "当前无网络,请检查网络连接！");
                        chapterLoadTracker.finishLoading(chapterId);
                    } else {
                        LogUtil.d("download Chapter");
                        downloadChapter(chapterData);
                    }
                }
            } else {
                chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                slidingDirection = direction;
            }
        }
    }

    /**
     * Reads the split chapter file named by the chapter id and posts its lines as message 11. A
     * missing or empty file returns false; the try only guards the size log when readLines
     * returned null.
     */
    private boolean loadLocalChapter(NovelAttributeEntry novelAttributeEntry) {
        if (novelAttributeEntry != null && localBook != null) {
            long begin = System.currentTimeMillis();
            String filePath = NovelFileHelper.getBookDir(localBook) + File.separator
                    + novelAttributeEntry.getChapterId();
            ArrayList<String> contents = NovelFileHelper.readLines(filePath);
            try {
                LogUtil.i(filePath + "->行数:" + contents.size());
                LogUtil.i("readeFile millSeconds:" + (System.currentTimeMillis() - begin));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (contents != null && !contents.isEmpty()) {
                Message message = chapterHandler.obtainMessage(11);
                message.obj = new ChapterEntity(novelAttributeEntry.getBookId(), novelAttributeEntry.getBookName(), //
                        novelAttributeEntry.getVolumeId(), novelAttributeEntry.getVolumeName(),//
                        novelAttributeEntry.getChapterId(), novelAttributeEntry.getChapterName(), contents);
                chapterHandler.sendMessage(message);
                LogUtil.d("发送本地图书内容");
                return true;
            } else {
                LogUtil.d("文件内容为空");
            }
        }
        return false;
    }

    /**
     * Online chapters count as cached only when the stored paragraph count is above zero,
     * isChapterComplete confirms that many paragraphs, and the chapter file exists. The lines are
     * then posted as message 11 and true returned; otherwise the caller downloads. Imported books
     * use the file instead.
     */
    private boolean loadCachedChapter(NovelAttributeEntry chapterData) {
        boolean local = false;
        if (localBookMode) {
            local = loadLocalChapter(chapterData);
        } else {
            if (chapterData != null) {
                ChapterInfo info = readStateDao.getChapterInfo(chapterData);
                if (//
                info != null && info.paragraphIdCount.intValue() > 0 && readStateDao.isChapterComplete(chapterData, info.paragraphIdCount.intValue()) //
                        && info.chapterFilePath != null && FileUtil.exists(info.chapterFilePath)) {
                    LogUtil.d("表中段落ID数量OK，章节文件存在：确定读取本地数据");
                    ArrayList<String> contents = NovelFileHelper.readLines(info.chapterFilePath);
                    if (contents != null && !contents.isEmpty()) {
                        Message message = chapterHandler.obtainMessage(11);
                        message.obj = new ChapterEntity(chapterData.getBookId(), chapterData.getBookName(), //
                                chapterData.getVolumeId(), chapterData.getVolumeName(),//
                                chapterData.getChapterId(), chapterData.getChapterName(), contents);
                        chapterHandler.sendMessage(message);
                        LogUtil.d("发送内容");
                        return true;
                    } else {
                        LogUtil.d("文件内容为空");
                    }
                }
            }
        }
        return local;
    }

    /**
     * The Messenger wraps chapterHandler, so DownloadManager's replies land in the same switch as
     * cached content; 100 is treated like 11 and 101 as a failure.
     */
    private void downloadChapter(NovelAttributeEntry novelAttributeEntry) {
        if (novelAttributeEntry != null) {
            LogUtil.d("发送请求下载数据任务");

            DownloadMessageEntity message = new DownloadMessageEntity(novelAttributeEntry.getBookId(), novelAttributeEntry.getBookName(), //
                    novelAttributeEntry.getVolumeId(), novelAttributeEntry.getVolumeName(),//
                    novelAttributeEntry.getChapterId(), novelAttributeEntry.getChapterName(), new Messenger(chapterHandler));
            downloadManager.download(message);
        } else {
            LogUtil.i("novelAttributeEntry is null ");
        }
    }

    /** 更新时间(由时间广播触发) */
    private void updateClock() {
        currentTime.setToNow();
        currentTimeView.setText((("" + currentTime.hour).length() == 1 ? "0" + currentTime.hour : currentTime.hour) + ":"
                + (("" + currentTime.minute).length() == 1 ? "0" + currentTime.minute : currentTime.minute));
    }

    /**
     * Both receivers are unregistered in onDestroy.
     */
    private void registerReceivers() {
        IntentFilter batteryChangeFilter = new IntentFilter();
        batteryChangeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryChangeFilter);

        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeReceiver, timeFilter);
    }

    /**
     * The page background and text colours are applied first, then the status-line colours and
     * battery drawables for the same theme.
     */
    private void refreshTheme() {
        applyBackgroundColor();
        applyReadTheme();
    }

    /**
     * Pushes the stored colours and text size to the page manager and paints the root and the
     * cover overlay with the same colours.
     */
    private void applyBackgroundColor() {
        ReadAttrEntity attr = new ReadAttrEntity(settings.getBgColor(), settings.getTextColor(), settings.getTextSize());
        pageManager.setReadAttr(attr);

        rootLayout.setBackgroundColor(attr.getBgColor());
        applyColorScheme(attr.getTextColor(), attr.getBgColor());
    }

    /**
     * Each theme array holds two colours: index 0 for the chapter name and tucao count, index 1
     * for the clock, page progress and battery text. A day style outside 3–5 leaves the array null
     * and the -1 drawable markers unchanged, so nothing is swapped; the stored brightness is
     * reapplied at the end.
     */
    private void applyReadTheme() {
        // confirm night
        int[] theme = null;
        int batteryVerticalProgress = -1;
        int batteryBg = -1;
        int batteryIcon = -1;
        if (settings.isNightMode()) {
            theme = getResources().getIntArray(R.array.readPageNightColor);
            batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_night_bg;
            batteryBg = R.drawable.img_read_novel_battery_night;
            batteryIcon = R.drawable.img_read_novel_battery_night_charging;
        } else {
            int mode = settings.getDayStyle();
            if (mode == 3) {
                theme = getResources().getIntArray(R.array.readPageWhiteColor);
                batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_day_bg;
                batteryBg = R.drawable.img_read_novel_battery_day;
                batteryIcon = R.drawable.img_read_novel_battery_day_charging;
            } else if (mode == 4) {
                theme = getResources().getIntArray(R.array.readPageProtectEyesColor);
                batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
                batteryBg = R.drawable.img_read_novel_battery_protect_eyes;
                batteryIcon = R.drawable.img_read_novel_battery_protect_eyes_charging;
            } else if (mode == 5) {
                theme = getResources().getIntArray(R.array.readPagePaperColor);
                batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_paper_bg;
                batteryBg = R.drawable.img_read_novel_battery_paper;
                batteryIcon = R.drawable.img_read_novel_battery_paper_charging;
            }
        }
        if (theme != null && theme.length == 2) {
            chapterNameView.setTextColor(theme[0]);
            tucaoCountView.setTextColor(theme[0]);
            currentTimeView.setTextColor(theme[1]);
            pageProgressView.setTextColor(theme[1]);
            batteryPercentView.setTextColor(theme[1]);
        }
        if (batteryBg != -1) {
            batteryBgView.setBackgroundResource(batteryBg);
        }
        if (batteryVerticalProgress != -1) {
            batteryProgress.setProgressDrawable(getResources().getDrawable(batteryVerticalProgress));
        }
        if (batteryIcon != -1) {
            batteryChargeIcon.setImageResource(batteryIcon);
        }

        if (!settings.isFollowSystemBrightness()) {
            int curLevel = settings.getBrightness();
            if (curLevel != -1) {
                setScreenBrightness(curLevel);
            }
        }
    }

    /** 修改屏幕亮度值(Progress进度条) curLevel 1-255 */
    public void setScreenBrightness(int curLevel) {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.screenBrightness = Float.valueOf(curLevel) * (1f / 255f);
        getWindow().setAttributes(attr);
    }

    /**
     * toManual applies the stored level to the window and the bar and switches the system to
     * manual mode. Otherwise the window override is set to -1, the platform value for no override,
     * the system switches to automatic, and the bar shows the system brightness. Writing
     * Settings.System needs the WRITE_SETTINGS permission.
     */
    private void toggleSystemLight(boolean toManual) {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (toManual) {
            int curLevel = settings.getBrightness();
            if (curLevel != -1) {
                setScreenBrightness(curLevel);
            }
            screenLightBar.setProgress(curLevel);
            disableAutoBrightness();
        } else {
            attr.screenBrightness = -1;
            getWindow().setAttributes(attr);

            enableAutoBrightness();
            screenLightBar.setProgress(ScreenUtil.getScreenBrightness(ReadNovelActivity.this));
        }
        settings.setFollowSystemBrightness(!toManual);
    }

    /** 设置成"跟随系统亮度调节" */
    public void enableAutoBrightness() {
        Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    private void disableAutoBrightness() {
        Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    // Handlers

    private Handler chapterHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            LogUtil.i("" + msg.what);
            switch (msg.what) {
            // Content is added in a posted runnable, after the current message is done. If the
            // loader is up, a queued page turn is replayed before the loader is hidden, so the
            // turn sees the new chapter.
            case 11:
            case 100:
                if (pageManager != null && obj != null && obj instanceof ChapterEntity) {
                    final ChapterEntity entity = (ChapterEntity) obj;
                    chapterHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            pageManager.addChapter(entity);
                            chapterLoadTracker.finishLoading(Integer.parseInt(entity.chapterId));
                            if (CommonHelper.isLoadingShowing()) {
                                LogUtil.d("mSlidingDirection:" + slidingDirection);
                                if (slidingDirection != -1) {
                                    chapterHandler.sendEmptyMessage(slidingDirection);
                                    slidingDirection = -1;
                                }
                                chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
                            }
                        }
                    });
                }
                break;
            case 101:
                CommonHelper.dismissLoading(activityContext);
                ToastUtil.show(ReadNovelActivity.this, "网络异常请重试");
                break;
            case MSG_SHOW_LOADING:
                CommonHelper.showLoading(activityContext);
                break;
            case MSG_HIDE_LOADING:
                CommonHelper.dismissLoading(activityContext);
                break;
            // 2003 is the shelf-add reply to the BookShelf_MyBooks_Logic created in
            // addBookToShelfAsync; it opens the cache dialog only when caching asked for the add.
            case 2003:
                CommonHelper.dismissLoading(activityContext);
                if (pendingCache) {
                    pendingCache = false;
                    showCacheDialog();
                }
                break;
            case SLIDE_PREVIOUS:
                if (pageTurnListener.onPreviousPage()) {
                    PageController controller = pageWidget.getRefreshCallBack();
                    if (controller != null) {
                        controller.previous();
                    }
                }
                break;
            case SLIDE_NEXT:
                if (pageTurnListener.onNextPage()) {
                    PageController controller = pageWidget.getRefreshCallBack();
                    if (controller != null) {
                        controller.next();
                    }
                }
                break;
            case MSG_DISMISS_DIALOG:
                if (null != noTucaoDialog && noTucaoDialog.isShowing()) {
                    noTucaoDialog.dismiss();
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Replies to myBooksLogic.addToBookShelf from the exit prompt: 2003 is success and -1001/-1002
     * are failures. Both leave the reader after hiding the loader, so the prompt never blocks
     * exiting.
     */
    private Handler bookshelfHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 2003:
                CommonHelper.dismissLoading(activityContext);
                exitReader();
                ToastUtil.show(ReadNovelActivity.this, "加入成功");
                break;
            case -1002:
            case -1001:
                CommonHelper.dismissLoading(activityContext);
                exitReader();
                ToastUtil.show(ReadNovelActivity.this, "加入失败，请稍后重试");
                break;
            }
        }
    };

    /**
     * Replies to bookInfoLoader. 8001 carries the community counts, shown as their sum, so 12
     * replies and 3 discussions show "15"; the error codes are only logged.
     */
    private Handler networkHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case -1002:
                LogUtil.i((String) msg.obj);
                break;

            case -1001:
                LogUtil.i("网络连接异常或超时，请稍后再试！");
                break;

            case 8001:

                BookDetail_Community_Response.CommunityDate entity = (BookDetail_Community_Response.CommunityDate) msg.obj;
                if (entity != null) {
                    LogUtil.d("DiscussionNums;ReplyNums->" + entity.BookDiscussionNums + ":" + entity.BookReplyNums);
                    commentCountView.setVisibility(View.VISIBLE);
                    commentCountView.setText("" + (entity.BookReplyNums + entity.BookDiscussionNums));
                }
                break;
            }
        }
    };

    // ONCLICK LISTENERS

    private View.OnClickListener settingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
            // 系统亮度
            case R.id.systemLight: {
                v.setEnabled(false);
                boolean wasSystem = v.isSelected();
                v.setSelected(!wasSystem);
                toggleSystemLight(wasSystem);
                v.setEnabled(true);
                break;
            }

            // 字体简体繁体
            case R.id.raditionalAndChinese: {
                v.setEnabled(false);
                boolean wasTraditional = v.isSelected();
                v.setSelected(!wasTraditional);
                toggleChineseVariant(wasTraditional);
                v.setEnabled(true);
                break;
            }

            // After a change the opposite button is re-activated and this one is deactivated once
            // the limit is reached. The text is then laid out again on the handler.
            case R.id.textSizeDecrease:
                if (pageManager.getReadConfig().isCanDecreaseTextSize()) {
                    LogUtil.d("减小字体");
                    pageManager.getReadConfig().decreaseTextSize();
                    textSizeIncreaseView.setActivated(true);
                    if (!pageManager.getReadConfig().isCanDecreaseTextSize()) {
                        textSizeDecreaseView.setActivated(false);
                    }
                    relayoutAfterDecrease();
                    break;
                }
                ToastUtil.show(ReadNovelActivity.this, "已经最小啦");
                LogUtil.d("不能减小字体");
                break;

            case R.id.textSizeIncrease:
                if (pageManager.getReadConfig().isCanIncreaseTextSize()) {
                    LogUtil.d("加大字体");
                    pageManager.getReadConfig().increaseTextSize();
                    textSizeDecreaseView.setActivated(true);
                    if (!pageManager.getReadConfig().isCanIncreaseTextSize()) {
                        textSizeIncreaseView.setActivated(false);
                    }
                    relayoutAfterIncrease();
                    break;
                }
                ToastUtil.show(ReadNovelActivity.this, "已经最大啦");
                LogUtil.d("不能加大字体");
                break;

            case R.id.protectStyleWhite:
                selectProtectStyle(v, 3);
                break;

            case R.id.protectStyleEyes:
                selectProtectStyle(v, 4);
                break;

            case R.id.protectStylePaper:
                selectProtectStyle(v, 5);
                break;

            default:
                break;
            }
        }

        // The relayout is posted after the show-loading message, so the indicator appears before
        // the heavy relayout and render run on the same thread; the new size is then stored.
        private void relayoutAfterDecrease() {
            if (pageManager != null) {
                chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                chapterHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        pageManager.relayoutText();
                        pageManager.renderPages();
                        settings.setTextSize(pageManager.getReadConfig().getTextSize());
                        chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
                    }
                });
            }
        }

        private void relayoutAfterIncrease() {
            if (pageManager != null) {
                chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                chapterHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        pageManager.relayoutText();
                        pageManager.renderPages();
                        settings.setTextSize(pageManager.getReadConfig().getTextSize());
                        chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
                    }
                });
            }
        }

        // In night mode the chosen day style is applied through applyReadMode first to leave night
        // mode. The previous choice is then deselected and applyProtectMode stores and paints the
        // style.
        private void selectProtectStyle(View view, int mode) {
            view.setEnabled(false);
            // 夜间模式下选择护眼样式时先退出夜间模式
            if (settings.isNightMode()) {
                setProtectModeEnabled(true);
                dayNightLayout.setSelected(false);
                applyReadMode(mode);
            }
            if (selectedProtectView != view && selectedProtectView.isSelected()) {
                selectedProtectView.setSelected(false);
            }
            view.setSelected(true);
            selectedProtectView = view;
            applyProtectMode(mode);
            view.setEnabled(true);
        }

    };

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Selected means night: 2 switches to night, otherwise the stored day style is
            // restored.
            case R.id.dayAndNightLinearLayout: {
                boolean toBeNight = !v.isSelected();
                v.setSelected(toBeNight);
                int readMode = settings.getDayStyle();
                applyReadMode(toBeNight ? 2 : readMode);
                break;
            }

            case R.id.direction_iv: {
                // Toggles between 1 and 0; any other stored value is left as it is, and only the
                // request and the icon are refreshed.
                if (orientation == SCREEN_STATE_DEFAULT) {
                    orientation = 0;
                } else if (orientation == 0) {
                    orientation = SCREEN_STATE_DEFAULT;
                }
                settings.setOrientation(orientation);
                setRequestedOrientation(orientation);
                updateDirectionIcon(orientation);
                break;
            }

            case R.id.setting:
                toggleSettingPanel();
                break;

            case R.id.cache: {
                // Caching needs a signed-in user; the login result comes back to onActivityResult
                // under LOGIN_REQUEST_CODE.
                if (UserManager.getInstance(ReadNovelActivity.this).getUserInfo() == null) {
                    startActivityForResult(new Intent(ReadNovelActivity.this, TXZ_Login_Activity.class), LOGIN_REQUEST_CODE);
                } else {
                    int chapterId = Integer.parseInt(novelEntry.getBookId());
                    // While DownloadManager holds the cache flag for this id, a second bulk cache
                    // is refused. A book not yet on the shelf is added first, and the dialog opens
                    // when the 2003 reply arrives.
                    boolean isDownloading = downloadManager.isExistCacheFlag(chapterId);
                    if (isDownloading) {
                        ToastUtil.show(ReadNovelActivity.this, "正在缓存中");
                    } else {
                        if (!bookEntry.isInBookShelf) {
                            pendingCache = true;
                            chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                            addBookToShelfAsync();
                        } else {
                            showCacheDialog();
                        }
                    }
                }
                break;
            }
            case R.id.directory:
                if (novelEntry != null) {
                    Book_Attribute_Entity book = BookAttributeFactory.create(bookEntry, novelEntry.AuthorId, novelEntry.AuthorName, novelEntry.AuthorAvatar);
                    BookNavigator.openDirectory(ReadNovelActivity.this, book);
                }
                break;
            case R.id.top_back_iv:
                LogUtil.i("top_back_iv click");
                checkAddToBookShelf();
                break;
            case R.id.reward_tv:
                RewardDialogFragment.showDialog("1", bookEntry.bookId, getSupportFragmentManager(), "reward_dialog");
                break;
            case R.id.setting_go_book_relative_iv:
                BookNavigator.openBookDetail(ReadNovelActivity.this, bookEntry.bookId, bookEntry.bookCover, bookEntry.bookName, false);
                break;

            // Showing requests counts for the previous, current and next chapters as a comma list,
            // such as "41,42,43", or "42,43" at the first chapter. Hiding clears the counts held
            // by the page manager.
            case R.id.tucaoVisibility: {
                boolean toBeVisible = !v.isSelected();
                settings.setTucaoVisible(toBeVisible);
                tucaoVisible = toBeVisible;
                v.setSelected(toBeVisible);
                tucaoVisibilityLabel.setText(toBeVisible ? R.string.tucaoVisible : R.string.tucaoInvisible);

                if (v.isSelected()) {
                    String chapterIdsToRequestNum = "";
                    NovelAttributeEntry previous = pageManager.getPreviousChapter();
                    if (previous != null) {
                        chapterIdsToRequestNum += previous.getChapterId();
                    }
                    NovelAttributeEntry current = pageManager.getCurrentChapter();
                    if (current != null) {
                        if (!chapterIdsToRequestNum.isEmpty()) {
                            chapterIdsToRequestNum += ",";
                        }
                        chapterIdsToRequestNum += current.getChapterId();
                    }
                    NovelAttributeEntry next = pageManager.getNextChapter();
                    if (next != null) {
                        if (!chapterIdsToRequestNum.isEmpty()) {
                            chapterIdsToRequestNum += ",";
                        }
                        chapterIdsToRequestNum += next.getChapterId();
                    }
                    chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                    loadTucaoCount(chapterIdsToRequestNum);
                } else {
                    pageManager.clearTucaoNumbers();
                }
                break;
            }
            default:
                break;
            }
        }

    };

    /**
     * Only user drags change the window and the stored value, so setProgress calls from code do
     * not feed back. Starting a drag switches off follow-system.
     */
    private SeekBar.OnSeekBarChangeListener brightnessSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setScreenBrightness(progress);
                settings.setBrightness(seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (systemLightView.isSelected()) {
                systemLightView.setSelected(false);
                settings.setFollowSystemBrightness(false);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Both callbacks post their work to chapterHandler, so the status views are touched on its
     * thread.
     */
    private DownloadManager.CacheListener cacheListener = new DownloadManager.CacheListener() {

        @Override
        public void onCacheStart(CacheStateEntity state) {
            chapterHandler.post(new Runnable() {

                @Override
                public void run() {
                    cacheStatusView.setVisibility(View.VISIBLE);
                    cacheStatusView.setText(CACHE_START_TEXT);
                    if (barsVisible) {
                        showBars();
                    }
                }
            });
        }

        // Only updates for the open book are shown. The percent is current*100/total, so current 7
        // of total 12 shows 58%, and once current reaches total the done text replaces it.
        @Override
        public void onCacheProgress(final CacheStateEntity state) {
            LogUtil.d(state.toString());
            chapterHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(bookEntry.bookId) && bookEntry.bookId.equals(String.valueOf(state.bookId))) {
                        if (state.current.get() >= state.total) {
                            cacheStatusView.setText(bookEntry.bookName + CACHE_DONE_FORMAT);
                        } else {
                            int percent = state.current.get() * 100 / state.total;
                            cacheStatusView.setText(bookEntry.bookName + CACHE_PROGRESS_FORMAT + percent + "%");
                        }
                    }
                }
            });
        }
    };

    private BookShelfPrompt bookshelfPromptHelper;
    private UserManager userSession;
    private BookShelf_MyBooks_Logic myBooksLogic;

    /**
     * The helpers are created lazily on first use. The current chapter's ChapterNo from the book's
     * chapter list is the reading depth passed to shouldPrompt; any failure leaves it 0. When a
     * prompt is due, a confirm dialog asks to add the book (after login if needed) or just exit,
     * and the prompt is recorded as shown.
     */
    public void checkAddToBookShelf() {
        if (bookshelfPromptHelper == null) {
            bookshelfPromptHelper = BookShelfPrompt.getInstance(this);
        }

        if (userSession == null) {
            userSession = UserManager.getInstance(this);
        }

        if (myBooksLogic == null) {
            myBooksLogic = new BookShelf_MyBooks_Logic(activityContext, bookshelfHandler);
        }

        int paragraphRead = 0;
        try {
            String current = pageManager.getCurrentChapter().getChapterId();
            if (bookEntry.bookChapter != null) {
                Iterator<BookChapter_Table> iterator = bookEntry.bookChapter.iterator();
                while (iterator.hasNext()) {
                    BookChapter_Table table = iterator.next();
                    if (table.ChapterId.equals(current)) {
                        paragraphRead = Integer.valueOf(table.ChapterNo);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean shouldPrompt = bookshelfPromptHelper.shouldPrompt(bookEntry.isInBookShelf, bookEntry.bookId, paragraphRead);
        if (shouldPrompt) {
            showConfirmDialog("追书提示", "是否将本书加入我的收藏", "好的", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 先登录，登录之后返回继续加入书架
                    if (userSession.getUserInfo() == null) {
                        BookNavigator.openLogin(activityContext);
                    } else {
                        addToBookShelf();
                    }
                }
            }, "不了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 退出
                    exitReader();
                }
            });
            bookshelfPromptHelper.markPrompted();
        } else {
            exitReader();
        }
    }

    /**
     * The result goes to bookshelfHandler, which exits the reader; an exception here is reported
     * as the -1002 failure so the exit still happens.
     */
    public void addToBookShelf() {
        CommonHelper.showLoading(activityContext);

        BookShelf_MyBooks_Logic books_Logic = myBooksLogic;

        try {
            books_Logic.addToBookShelf(bookEntry);
        } catch (Exception e) {
            e.printStackTrace();
            bookshelfHandler.sendEmptyMessage(-1002);
        }
    }

    // 菜单栏显示和隐藏
    private PageWidget.SettingMenuActionListener settingMenuListener = new PageWidget.SettingMenuActionListener() {

        @Override
        public boolean isMenuShowing() {
            tucaoManager.hide();
            return barsVisible;
        }

        @Override
        public void showMenu() {
            if (pageManager.hasSelectedParagraph()) {
                pageManager.clearSelectedParagraph();
                pageManager.renderPages();
            } else {
                showBars();
            }
        }

        @Override
        public void hideMenu() {
            if (pageManager.hasSelectedParagraph()) {
                pageManager.clearSelectedParagraph();
                pageManager.renderPages();
            } else {
                hideBars();
            }
        }

    };

    /**
     * Returns to the bookshelf only for online books opened from it; the activity finishes in
     * every case.
     */
    private void exitReader() {
        if (fromBookshelf && !localBookMode) {
            BookNavigator.returnToBookShelf(ReadNovelActivity.this, novelEntry.getBookId(), fromBookshelf);
        }
        finish();
    }

    /**
     * Request code for the login opened by caching or posting a tucao; it shares the value 11 with
     * the content message code, but they are separate namespaces.
     */
    private final int LOGIN_REQUEST_CODE = 11;

    /**
     * After a login for caching or posting, the book is added to the shelf in the background;
     * 11005 adds it through the exit-prompt path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case LOGIN_REQUEST_CODE:
            if (resultCode == RESULT_OK) {
                chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                addBookToShelfAsync();
            } else {
                ToastUtil.show(ReadNovelActivity.this, "您还未登录!");
            }
            break;

        case 11005:
            if (resultCode == RESULT_OK) {
                addToBookShelf();
            } else {
                ToastUtil.show(ReadNovelActivity.this, "您还未登录!");
            }
            break;
        }
    }

    // 3: 白色, 4: 护眼, 5: 纸张
    private void applyProtectMode(int readMode) {
        int[] theme = null;
        int batteryVerticalProgress = -1;
        int batteryBg = -1;
        int batteryIcon = -1;
        int backgroundColor = -1;
        int textColor = -1;
        if (readMode == 3) {
            theme = getResources().getIntArray(R.array.readPageWhiteColor);
            batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_day_bg;
            batteryBg = R.drawable.img_read_novel_battery_day;
            batteryIcon = R.drawable.img_read_novel_battery_day_charging;
            backgroundColor = getResources().getColor(R.color.readPageWhiteBgColor);
            textColor = getResources().getColor(R.color.readPageWhiteTextColor);
        } else if (readMode == 4) {
            theme = getResources().getIntArray(R.array.readPageProtectEyesColor);
            batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
            batteryBg = R.drawable.img_read_novel_battery_protect_eyes;
            batteryIcon = R.drawable.img_read_novel_battery_protect_eyes_charging;
            backgroundColor = getResources().getColor(R.color.readPageProtectEyesBgColor);
            textColor = getResources().getColor(R.color.readPageProtectEyesTextColor);
        } else if (readMode == 5) {
            theme = getResources().getIntArray(R.array.readPagePaperColor);
            batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_paper_bg;
            batteryBg = R.drawable.img_read_novel_battery_paper;
            batteryIcon = R.drawable.img_read_novel_battery_paper_charging;
            backgroundColor = getResources().getColor(R.color.readPagePaperBgColor);
            textColor = getResources().getColor(R.color.readPagePaperTextColor);
        }
        if (theme != null && theme.length == 2) {
            chapterNameView.setTextColor(theme[0]);
            tucaoCountView.setTextColor(theme[0]);
            currentTimeView.setTextColor(theme[1]);
            pageProgressView.setTextColor(theme[1]);
            batteryPercentView.setTextColor(theme[1]);
        }
        if (batteryVerticalProgress != -1) {
            batteryProgress.setProgressDrawable(getResources().getDrawable(batteryVerticalProgress));
        }
        if (batteryBg != -1) {
            batteryBgView.setBackgroundResource(batteryBg);
        }
        if (batteryIcon != -1) {
            batteryChargeIcon.setImageResource(batteryIcon);
        }
        settings.setDayStyle(readMode);
        settings.setBgColor(backgroundColor);
        settings.setTextColor(textColor);

        applyBackgroundColor();
        pageManager.renderPages();
    }

    /**
     * true enables every child; false disables them and clears any selection.
     */
    private void setProtectModeEnabled(boolean toBeNight) {
        for (int i = 0; i < protectModeLayout.getChildCount(); i++) {
            View child = protectModeLayout.getChildAt(i);
            if (toBeNight) {
                if (!child.isEnabled()) {
                    child.setEnabled(true);
                }
            } else {
                if (child.isEnabled()) {
                    child.setEnabled(false);
                    if (child.isSelected()) {
                        child.setSelected(false);
                    }
                }
            }

        }
    }

    // 2: 夜间, 3: 白色, 4: 护眼, 5: 纸张
    private void applyReadMode(int readMode) {
        int[] theme = null;
        int batteryVerticalProgress = -1;
        int batteryBg = -1;
        int batteryIcon = -1;
        int backgroundColor = -1;
        int textColor = -1;
        // confirm night
        if (readMode == 2) {
            theme = getResources().getIntArray(R.array.readPageNightColor);
            setProtectModeEnabled(true);
            if (selectedProtectView != null && selectedProtectView.isSelected()) {
                selectedProtectView.setSelected(false);
            }
            dayNightIcon.setSelected(true);
            dayNightLabel.setText(R.string.day);
            backgroundColor = getResources().getColor(R.color.readPageNightBgColor);
            textColor = getResources().getColor(R.color.readPageNightTextColor);
            settings.setReadMode(2);
            batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_night_bg;
            batteryBg = R.drawable.img_read_novel_battery_night;
            batteryIcon = R.drawable.img_read_novel_battery_night_charging;
        } else {
            if (selectedProtectView != null) {
                selectedProtectView.setSelected(true);
            }
            dayNightIcon.setSelected(false);
            dayNightLabel.setText(R.string.night);
            if (readMode == 3) {
                theme = getResources().getIntArray(R.array.readPageWhiteColor);
                batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_day_bg;
                batteryBg = R.drawable.img_read_novel_battery_day;
                settings.setReadMode(3);
                batteryIcon = R.drawable.img_read_novel_battery_day_charging;
                backgroundColor = getResources().getColor(R.color.readPageWhiteBgColor);
                textColor = getResources().getColor(R.color.readPageWhiteTextColor);
            } else if (readMode == 4) {
                theme = getResources().getIntArray(R.array.readPageProtectEyesColor);
                batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
                settings.setReadMode(4);
                batteryBg = R.drawable.img_read_novel_battery_protect_eyes;
                batteryIcon = R.drawable.img_read_novel_battery_protect_eyes_charging;
                backgroundColor = getResources().getColor(R.color.readPageProtectEyesBgColor);
                textColor = getResources().getColor(R.color.readPageProtectEyesTextColor);
            } else if (readMode == 5) {
                theme = getResources().getIntArray(R.array.readPagePaperColor);
                batteryVerticalProgress = R.drawable.drawable_read_novel_battery_progress_paper_bg;
                batteryBg = R.drawable.img_read_novel_battery_paper;
                settings.setReadMode(5);
                batteryIcon = R.drawable.img_read_novel_battery_paper_charging;
                backgroundColor = getResources().getColor(R.color.readPagePaperBgColor);
                textColor = getResources().getColor(R.color.readPagePaperTextColor);
            }
        }
        if (theme != null && theme.length == 2) {
            chapterNameView.setTextColor(theme[0]);
            tucaoCountView.setTextColor(theme[0]);
            currentTimeView.setTextColor(theme[1]);
            pageProgressView.setTextColor(theme[1]);
            batteryPercentView.setTextColor(theme[1]);
        }
        if (batteryVerticalProgress != -1) {
            batteryProgress.setProgressDrawable(getResources().getDrawable(batteryVerticalProgress));
        }
        pageManager.setReadMode(settings.getReadMode());
        settings.setBgColor(backgroundColor);
        settings.setTextColor(textColor);
        applyBackgroundColor();
        pageManager.renderPages();
        pageWidget.getRefreshCallBack().onRefresh();
        if (batteryBg != -1) {
            batteryBgView.setBackgroundResource(batteryBg);
        }
        if (batteryIcon != -1) {
            batteryChargeIcon.setImageResource(batteryIcon);
        }
        applyColorScheme(textColor, backgroundColor);
    }

    // 设置面板显示和隐藏
    private void toggleSettingPanel() {
        if (settingRoot != null) {
            settingRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            if (settingRoot.getVisibility() != View.VISIBLE) {
                ViewAnimHelper.showPanel(bottomBar, settingRoot, null);
            } else {
                ViewAnimHelper.hidePanel(bottomBar, settingRoot, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        settingRoot.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * The add runs on a new thread and replies to chapterHandler. The flag is set once the call
     * returns, so later checks skip a second add.
     */
    private void addBookToShelfAsync() {
        if (!bookEntry.isInBookShelf) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    BookShelf_MyBooks_Logic books_Logic = new BookShelf_MyBooks_Logic(ReadNovelActivity.this, chapterHandler);
                    books_Logic.addToBookShelf(bookEntry);
                    if (bookEntry != null) {
                        bookEntry.isInBookShelf = true;
                    }
                }
            }).start();
        }
    }

    /**
     * The dialog is built once at 80% of the screen width, so 1080 px gives 1080/5*4 = 864. Each
     * option's tag holds a 1-based inclusive chapter range that cacheChapterRange reads.
     */
    private void showCacheDialog() {
        if (cacheDialog == null) {
            AppDialog.WindowConfig callback = new AppDialog.WindowConfig() {

                @Override
                public void configure(Window window, DisplayMetrics metrics) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    lp.width = metrics.widthPixels / 5 * 4;
                    window.setAttributes(lp);
                }
            };
            cacheDialog = new AppDialog(this, R.style.LoadingDialog, callback);
            View contentView = cacheDialog.getLayoutInflater().inflate(R.layout.layout_novel_book_cache_dialog, null);
            cacheDialog.setContentView(contentView);
            cacheDialog.addClickView(R.id.Next50Chapters).addClickView(R.id.NextAllChapters).addClickView(R.id.AllChapters).addClickView(R.id.Cancle);
            next50Text = (TextView) contentView.findViewById(R.id.Next50Chapters);
            nextAllText = (TextView) contentView.findViewById(R.id.NextAllChapters);
            allChaptersText = (TextView) contentView.findViewById(R.id.AllChapters);
            cacheDialog.setOnViewClickListener(new AppDialog.OnViewClickListener() {

                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    switch (id) {
                    case R.id.Cancle:
                        if (cacheDialog != null && cacheDialog.isShowing()) {
                            cacheDialog.dismiss();
                        }
                        break;
                    case R.id.Next50Chapters:
                    case R.id.NextAllChapters:
                    case R.id.AllChapters:
                        // 检查网络是否连接
                        if (!NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                            ToastUtil.show(ReadNovelActivity.this, "当前无网络");
                            break;
                        }
                        boolean isDownloading = downloadManager.isExistCacheFlag(Integer.valueOf(bookEntry.bookId));
                        if (isDownloading) {
                            ToastUtil.show(ReadNovelActivity.this, "正在缓存中");
                            break;
                        }
                        if (bookEntry != null && bookEntry.bookChapter != null && !bookEntry.bookChapter.isEmpty()) {
                            ToastUtil.show(ReadNovelActivity.this, "已追更开始缓存");
                            cacheChapterRange(id, view.getTag());
                        }
                        if (cacheDialog != null && cacheDialog.isShowing()) {
                            cacheDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
            cacheDialog.setOnBackListener(new AppDialog.OnBackListener() {

                @Override
                public void onBack() {
                    if (cacheDialog.isShowing()) {
                        cacheDialog.dismiss();
                    }
                }
            });
        }

        if (cacheDialog != null && !cacheDialog.isShowing()) {
            if (bookEntry != null && bookEntry.bookChapter != null && !bookEntry.bookChapter.isEmpty()) {
                String currentChapterId = novelEntry.getChapterId();

                // 查找当前章节所在位置
                int limit = bookEntry.bookChapter.size();
                int index = 0;
                // The current chapter's index in the list; if it is not found, the loop ends with
                // index equal to the list size.
                while (index < limit) {
                    String chapterId = bookEntry.bookChapter.get(index).ChapterId;
                    if (currentChapterId.equals(chapterId)) {
                        break;
                    } else {
                        index++;
                    }
                }
                // When the current chapter is the last one, the label shows 0 and the range tag is
                // cleared on this pass.
                if (limit - 1 == index) {
                    ((TextView) next50Text.findViewById(R.id.Next50Chapters)).setText(String.format(getString(R.string.book_cache_next50), 0));
                    next50Text.setTag(null);
                } else if (limit - 1 - index <= 50) {
                    next50Text.setText(String.format(getString(R.string.book_cache_next50), limit - 1 - index));
                    next50Text.setTag(new int[] { index + 2, limit });
                } else {
                    next50Text.setText(String.format(getString(R.string.book_cache_next50), 50));
                    next50Text.setTag(new int[] { index + 2, index + 51 });
                }

                if (limit - 1 == index) {
                    nextAllText.setText(String.format(getString(R.string.book_cache_next_all), 0));
                    nextAllText.setTag(null);
                } else {
                    // From index 9 of 120 this shows 110 and caches {11, 120}; the all-chapters
                    // option is always {1, limit}.
                    nextAllText.setText(String.format(getString(R.string.book_cache_next_all), limit - 1 - index));
                    nextAllText.setTag(new int[] { index + 2, limit });
                }

                allChaptersText.setText(String.format(getString(R.string.book_cache_all), limit));
                allChaptersText.setTag(new int[] { 1, limit });
            }
            cacheDialog.show();
        }
    }

    /**
     * Posted after the show-loading message so the indicator appears before the text conversion
     * and re-render; the choice is stored as 1 for simplified or 2 for traditional.
     */
    private void toggleChineseVariant(final boolean toSimplified) {
        chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        chapterHandler.post(new Runnable() {

            @Override
            public void run() {
                if (toSimplified) {
                    LogUtil.d(toSimplified + "简体");
                    pageManager.toSimplified();
                    settings.setLanguage(1);
                } else {
                    LogUtil.d(toSimplified + "繁体");
                    pageManager.toTraditional();
                    settings.setLanguage(2);
                }
                pageManager.renderPages();

                chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
            }
        });
    }

    /**
     * Splits the inclusive range into batches of CACHE_BATCH_SIZE: 11–60 is 50 chapters in 5
     * requests (11–20 … 51–60), and 102–120 is 19 chapters in 2 requests (102–111, 112–120), the
     * last one ending at the range end. The batch count is registered with addBookCache before
     * anything is queued. A null or non-array tag means nothing is left to cache. A signed-in user
     * is required.
     */
    private void cacheChapterRange(int id, Object range) {
        if (range != null && range instanceof int[]) {
            String userId = UserManager.getInstance(this).getUserInfo().UserId;
            int[] rangeArray = (int[]) range;
            int from = rangeArray[0];
            int to = rangeArray[1];
            int count = to - from + 1;
            LogUtil.d("缓存bookId" + novelEntry.getBookId() + "," + novelEntry.getBookName());
            LogUtil.d("缓存的章节:" + from + "->" + to + ",一共:" + count);
            int requestCount;
            if (count % CACHE_BATCH_SIZE == 0) {
                requestCount = (count / CACHE_BATCH_SIZE);
            } else {
                requestCount = (count / CACHE_BATCH_SIZE + 1);
            }
            LogUtil.i("请求次数：" + requestCount);

            // indicate, I have a task to download
            downloadManager.addBookCache(Integer.valueOf(novelEntry.getBookId()), requestCount, cacheListener);
            for (int i = 0; i < requestCount; i++) {
                int fromId = from + i * CACHE_BATCH_SIZE;
                int toId = from + (i + 1) * CACHE_BATCH_SIZE - 1;
                if (i == requestCount - 1) {
                    toId = to;
                }
                LogUtil.i("请求:" + i + "," + fromId + "->" + toId);
                CacheMessageEntity entity = new CacheMessageEntity(userId, novelEntry.getBookId(), novelEntry.getBookName(), fromId, toId);
                downloadManager.cache(entity);
            }
        } else {
            ToastUtil.show(ReadNovelActivity.this, "没有剩余缓存章节");
        }
    }

    /**
     * Stores the page manager's position; imported books also update their LocalBookDao record.
     */
    private void saveReadState() {
        if (pageManager != null) {
            ReadState readState = pageManager.getReadState();
            if (readState != null) {
                readStateDao.saveReadState(readState, lastReadState != null);
                saveLocalReadState(readState);
            }
        }
    }

    private void saveLocalReadState(ReadState readState) {
        if (localBookMode && localBook != null) {
            long chapterIndex = Long.valueOf(readState.chapterId);
            long paragraphPosition = pageManager.getCurrentParagraphPosition();
            // 本地书阅读行号按每章200行折算
            long nLastReadLineIndex = 200L * chapterIndex + paragraphPosition;
            localBook.lastReadChapterIndex = chapterIndex;
            localBook.lastReadTime = System.currentTimeMillis();
            localBook.lastReadLineIndex = nLastReadLineIndex;
            LocalBookDao.update(localBook);
            LogUtil.i("saveLocaReadState:" + localBook.toString());
        }
    }

    /**
     * Runs from onDestroy. It syncs every chapter id visited this session, all under the current
     * volume id, with the current chapter as the last read, and only for a signed-in user.
     */
    private void savePendingChapters() {
        if (pageManager != null) {
            ReadState read = pageManager.getReadState();
            // 缓存离开章节的章节信息
            if (read != null && pendingChapterIds != null && !pendingChapterIds.isEmpty()) {
                Personal_Info_Entity userInfo = UserManager.getInstance(getApplicationContext()).getUserInfo();
                if (userInfo != null && userInfo.UserId != null) {
                    String volumeId = read.volumeId;
                    try {
                        List<BookChapter_Table> sections = new ArrayList<BookChapter_Table>();
                        for (String chapterId : pendingChapterIds) {
                            BookChapter_Table table = new BookChapter_Table();
                            table.VolumeId = volumeId;
                            table.ChapterId = chapterId;
                            sections.add(table);
                        }

                        BookChapter_Table table = new BookChapter_Table();
                        table.VolumeId = volumeId;
                        table.ChapterId = read.chapterId;
                        new BookShelf_MyBooks_Logic(getApplication()).syncReadChapters(novelEntry.getBookId(), sections, table);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Answers the paragraph tucao request: a result shows the list and opens the input box, and
     * the loader is hidden whatever the outcome.
     */
    private RequestCallback<ReadTucaoJSON> requestCallback = new RequestCallback<ReadTucaoJSON>() {

        @Override
        public void onSuccess(ReadTucaoJSON result) {
            showTucaoList(result);
            showTucaoInputDialog();
        }

        @Override
        public void onFinish() {
            chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
        }
    };

    /**
     * Turns the selected line into the stored paragraph record, whose paragraphId the server uses
     * as sectionId; the record is kept in selectedParagraph for postTucao. Without a record the
     * loader is hidden and no request is sent.
     */
    private void loadTucaoForParagraph(int paragraphLineNumber) {
        LogUtil.d("selectedParagraphLineNumber:" + paragraphLineNumber);
        selectedParagraph = readStateDao.getParagraph(pageManager.getCurrentChapterId(), paragraphLineNumber);
        chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        if (selectedParagraph != null && pageManager != null) {
            RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
            params.addQueryStringParameter("bookId", novelEntry.getBookId());
            params.addQueryStringParameter("chapterId", pageManager.getCurrentChapterId());
            params.addQueryStringParameter("sectionId", "" + selectedParagraph.paragraphId);

            httpClient.request(ApiUrls.TUCAO_LIST_URL, params, ReadTucaoJSON.class, requestCallback);
        } else {
            chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
        }
    }

    /**
     * An empty or missing list opens the "no tucao" dialog instead of the overlay.
     */
    private void showTucaoList(ReadTucaoJSON result) {
        if (result == null || result.data == null || result.data.isEmpty()) {
            showNoTucaoDialog();
        } else {
            tucaoManager.show(result.data);
        }
    }

    /**
     * A nonzero local resource id means a bundled offline sample, decoded from resources;
     * otherwise the avatar is loaded from tucaoCover.
     */
    @NonNull
    private LinearLayout createTucaoView(LayoutInflater inflater, ViewGroup root, ReadTucaoJSON.TuCao tucao) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_tucao_view, root, false);
        CircleImageView tuCaoHead = (CircleImageView) ll.findViewById(R.id.TuCaoHead);
        TextView tuCaoText = (TextView) ll.findViewById(R.id.spitslot_text_et);

        if (tucao.localHeaderImgResId != 0) {
            Bitmap bitMap = BitmapFactory.decodeResource(getResources(), tucao.localHeaderImgResId);
            tuCaoHead.setImageBitmap(bitMap);
        } else {
            imageLoader.display(tuCaoHead, tucao.tucaoCover);
        }
        tuCaoText.setTextColor(tucao.getTucaoColor());
        tuCaoText.setText(tucao.tucaoContent);
        return ll;
    }

    private ParagraphInfo selectedParagraph;

    private View tucaoInputView;
    private ImageView brushIcon;
    private EditText tucaoEditText;
    private View cleanTextView;

    private AppDialog tucaoInputDialog;

    /**
     * Colour of the next posted tucao, white by default; changed by the brush buttons.
     */
    private int tucaoColor = Color.WHITE;

    private TucaoOverlayManager tucaoManager;

    private ImageLoader2 imageLoader = ImageLoader2.getInstance(AppApplication.instance);
    private LinearLayout brushPanel;

    /**
     * Built once: a full-width, white panel at the bottom with a 0.2 dim. Cancelling it clears the
     * overlay, the selection and the "no tucao" dialog through dismissTucaoDialogs.
     */
    private void showTucaoInputDialog() {
        if (tucaoInputDialog == null) {
            AppDialog.WindowConfig callback = new AppDialog.WindowConfig() {

                @Override
                public void configure(Window window, DisplayMetrics metrics) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = metrics.widthPixels;
                    lp.dimAmount = 0.2f;
                    window.setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setBackgroundDrawableResource(R.color.white);
                }
            };
            tucaoInputDialog = new AppDialog(this, R.style.LoadingDialog, callback);
            tucaoInputDialog.setCanceledOnTouchOutside(true);
            tucaoInputDialog.onBackPressed();
            tucaoInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissTucaoDialogs();
                }
            });

            View contentView = tucaoInputDialog.getLayoutInflater().inflate(R.layout.layout_novel_tucao_input_dialog, null);
            tucaoInputDialog.setContentView(contentView);
            tucaoInputView = contentView.findViewById(R.id.TuCaoView);
            brushIcon = (ImageView) contentView.findViewById(R.id.color_brush_tv);
            tucaoEditText = (EditText) contentView.findViewById(R.id.spitslot_text_et);
            tucaoEditText.setOnEditorActionListener(editorActionListener);
            cleanTextView = contentView.findViewById(R.id.clean_text_v);
            brushPanel = (LinearLayout) contentView.findViewById(R.id.color_brush_ll);

            contentView.findViewById(R.id.preview_page_btn).setOnClickListener(previewClickListener);
            contentView.findViewById(R.id.next_page_btn).setOnClickListener(previewClickListener);
            contentView.findViewById(R.id.white_brush_ib).setOnClickListener(brushClickListener);
            contentView.findViewById(R.id.green_brush_ib).setOnClickListener(brushClickListener);
            contentView.findViewById(R.id.blue_brush_ib).setOnClickListener(brushClickListener);
            contentView.findViewById(R.id.yellow_brush_ib).setOnClickListener(brushClickListener);
            contentView.findViewById(R.id.red_brush_ib).setOnClickListener(brushClickListener);
            tucaoEditText.setOnKeyListener(keyListener);
            brushIcon.setOnClickListener(cleanClickListener);
            cleanTextView.setOnClickListener(cleanClickListener);

            tucaoEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts width with Chinese characters as 2 and others as 1, against
                    // TUCAO_MAX_WIDTH 40. With 19 Chinese characters followed by "abc", the width
                    // reaches 41 at the 22nd character, so everything from index 21 on is deleted,
                    // leaving the 19 characters and "ab". The delete fires this watcher again, but
                    // the width is then within the limit, so it stops.
                    try {
                        if (!TextUtils.isEmpty(tucaoEditText.getText())) {
                            String content = tucaoEditText.getText().toString().trim();
                            char[] charArray = content.toCharArray();
                            // 中文按两个宽度计算
                            int charCount = 0;
                            int width = 0;
                            int length = charArray.length;
                            for (int i = 0; i < length; i++) {
                                charCount++;
                                if (CharUtil.isChinese(charArray[i])) {
                                    width += 2;
                                } else {
                                    width++;
                                }
                                if (width > TUCAO_MAX_WIDTH) {
                                    break;
                                }
                            }
                            if (width > TUCAO_MAX_WIDTH) {
                                charCount -= 1;
                                s.delete(charCount, content.length());
                                ToastUtil.show(ReadNovelActivity.this, "最多20个中文或者40个英文");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
        if (tucaoInputDialog != null && !tucaoInputDialog.isShowing()) {
            tucaoInputDialog.show();
        }
    }

    public static final int TUCAO_MAX_WIDTH = 40;

    /**
     * Handles only the send action. Empty text shows a toast, a missing user opens login, and
     * offline nothing is sent. Returning true consumes the send so the keyboard stays put.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String content = tucaoEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    Personal_Info_Entity userSession = UserManager.getInstance(ReadNovelActivity.this).getUserInfo();
                    if (userSession == null || userSession.UserId == null) {
                        startActivityForResult(new Intent(ReadNovelActivity.this, TXZ_Login_Activity.class), LOGIN_REQUEST_CODE);
                    } else {
                        if (NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                            postTucao(content);
                        }
                    }
                } else {
                    ToastUtil.show(ReadNovelActivity.this, "吐槽内容不能为空！");
                }
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Closes the overlay and the "no tucao" dialog and removes the paragraph highlight,
     * re-rendering only if a paragraph was selected.
     */
    public void dismissTucaoDialogs() {
        tucaoManager.hide();
        if (pageManager != null) {
            if (pageManager.hasSelectedParagraph()) {
                pageManager.clearSelectedParagraph();
                pageManager.renderPages();
            }
        }
        if (noTucaoDialog != null && noTucaoDialog.isShowing()) {
            noTucaoDialog.dismiss();
        }
    }

    /**
     * Back inside the input field closes the input dialog, the overlay, the highlight and the "no
     * tucao" dialog. Every back event, down and up, is consumed here.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handler = false;

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (tucaoInputDialog != null && tucaoInputDialog.isShowing()) {
                    tucaoManager.hide();
                    tucaoInputDialog.dismiss();
                }

                if (pageManager != null) {
                    if (pageManager.hasSelectedParagraph()) {
                        pageManager.clearSelectedParagraph();
                        pageManager.renderPages();
                    }
                }

                if (null != noTucaoDialog && noTucaoDialog.isShowing()) {
                    noTucaoDialog.dismiss();
                }
                handler = true;
            }
            return handler;
        }
    };

    private AppDialog noTucaoDialog;

    // Listener

    private View.OnClickListener previewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.preview_page_btn:
                tucaoManager.showPrevious();
                break;
            case R.id.next_page_btn:
                tucaoManager.showNext();
                break;
            }
        }
    };

    /**
     * Sets the colour and brush icon, then closes the colour panel through the toggle.
     */
    private View.OnClickListener brushClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.white_brush_ib:
                brushIcon.setImageResource(R.drawable.img_read_tucao_brush_white_selector);
                tucaoColor = Color.WHITE;
                break;
            case R.id.green_brush_ib:
                brushIcon.setImageResource(R.drawable.img_read_tucao_brush_green_selector);
                tucaoColor = Color.GREEN;
                break;
            case R.id.blue_brush_ib:
                brushIcon.setImageResource(R.drawable.img_read_tucao_brush_blure_selector);
                tucaoColor = Color.BLUE;
                break;
            case R.id.yellow_brush_ib:
                brushIcon.setImageResource(R.drawable.img_read_tucao_brush_yellow_selector);
                tucaoColor = Color.YELLOW;
                break;
            case R.id.red_brush_ib:
                brushIcon.setImageResource(R.drawable.img_read_tucao_brush_red_selector);
                tucaoColor = Color.RED;
                break;
            }
            toggleBrushPanel();
        }
    };

    /**
     * The brush icon opens or closes the colour panel; the clean button empties the input.
     */
    private View.OnClickListener cleanClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.color_brush_tv:
                toggleBrushPanel();
                break;
            case R.id.clean_text_v:
                if (tucaoEditText != null && !TextUtils.isEmpty(tucaoEditText.getText().toString())) {
                    tucaoEditText.setText("");
                }
                break;
            }
        }
    };

    /**
     * Shown near the top, offset by an eighth of the screen height, so 1920 px gives 240 px, with
     * a 0.2 dim.
     */
    private void showNoTucaoDialog() {
        if (noTucaoDialog == null) {
            AppDialog.WindowConfig callback = new AppDialog.WindowConfig() {

                @Override
                public void configure(Window window, DisplayMetrics metrics) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.TOP;
                    lp.y = metrics.heightPixels / 8;
                    lp.dimAmount = 0.2f;
                    window.setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            };

            noTucaoDialog = new AppDialog(this, R.style.LoadingDialog, callback);
            View contentView = noTucaoDialog.getLayoutInflater().inflate(R.layout.layout_tucao_no_tucao_info, null);
            noTucaoDialog.setContentView(contentView);
        }
        if (!noTucaoDialog.isShowing()) {
            noTucaoDialog.show();
        }
    }

    private void toggleBrushPanel() {
        if (brushPanel != null) {
            if (brushPanel.getVisibility() != View.VISIBLE) {
                brushPanel.setVisibility(View.VISIBLE);
            } else {
                brushPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blocks a second post while one is in flight; cleared in the request's onFinish.
     */
    private boolean tucaoSending;

    /**
     * Releases the page manager and unregisters the receivers from registerReceivers. Dropping
     * queued content messages keeps the handler from adding chapters after release; the visited
     * chapters are then synced.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageManager != null) {
            pageManager.release();
        }
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(timeReceiver);
        chapterHandler.removeMessages(100);
        chapterHandler.removeMessages(11);
        savePendingChapters();
    }

    /**
     * The post sends the first 10 characters of the selected paragraph as ref, and the colour as
     * hex RGB without alpha or zero padding: red 0xFFFF0000 becomes "0xff0000", blue becomes
     * "0xff". On success the user's own tucao is added to the overlay, the input cleared, and the
     * current chapter's count reloaded.
     */
    private void postTucao(final String content) {
        if (selectedParagraph != null) {
            if (tucaoSending) {
                ToastUtil.show(ReadNovelActivity.this, "正在发送中...");
            } else {
                tucaoSending = true;
                final String userId = UserManager.getInstance(this).getUserInfo().UserId;
                String refContent = "";
                try {
                    refContent = pageManager.getParagraph(Integer.valueOf(selectedParagraph.paragraphPosition)).getContent().trim();
                    LogUtil.d("chooseParagraphContent:" + refContent);
                    if (refContent.length() > TUCAO_REF_CONTENT_LENGTH) {
                        refContent = refContent.substring(0, TUCAO_REF_CONTENT_LENGTH);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    refContent = "";
                }
                RequestParams params = new RequestParams();
                params.addBodyParameter("userId", userId);
                params.addBodyParameter("bookId", novelEntry.getBookId());
                params.addBodyParameter("chapterId", pageManager.getCurrentChapterId());
                params.addBodyParameter("content", content);
                params.addBodyParameter("tucaoColor", "0x" + Integer.toHexString(tucaoColor & 0xFFFFFF));
                params.addBodyParameter("pId", selectedParagraph.paragraphId);
                params.addBodyParameter("ref", refContent);
                httpClient.request(ApiUrls.TUCAO_POST_URL, params, ReadTucaoJSON.class,//
                        new RequestCallback<ReadTucaoJSON>() {

                            @Override
                            public void onSuccess(ReadTucaoJSON result) {
                                // 发送成功，显示自己的吐槽
                                ReadTucaoJSON.TuCao tucao = new ReadTucaoJSON.TuCao();
                                tucao.tucaoId = userId;
                                tucao.tucaoCover = UserManager.getInstance(ReadNovelActivity.this).getUserInfo().userAvatar;
                                tucao.tucaoContent = content;
                                tucao.setColor(tucaoColor);
                                tucaoManager.addTucao(tucao);
                                tucaoEditText.setText("");
                                if (noTucaoDialog != null && noTucaoDialog.isShowing()) {
                                    noTucaoDialog.dismiss();
                                }
                                NovelAttributeEntry entry = pageManager.getCurrentChapter();
                                if (entry != null && !TextUtils.isEmpty(entry.getChapterId())) {
                                    loadTucaoCount(entry.getChapterId());
                                }
                            }

                            @Override
                            public void onFailure(ReadTucaoJSON result) {
                                ToastUtil.show((Activity) activityContext, result.msg.toString());
                            }

                            @Override
                            public void onFinish() {
                                tucaoSending = false;
                            }
                        });
            }
        }
    }

    /**
     * Maximum length of the paragraph excerpt sent as ref.
     */
    private final static int TUCAO_REF_CONTENT_LENGTH = 10;

    private AppDialog noNetworkDialog;
    private TextView noNetworkText;

    /**
     * Built once and full width. Try again reloads the opening chapter through loadChapterPages,
     * and back closes the reader, since no page can be shown. The text turns white in night mode.
     */
    private void showNoNetworkDialog() {
        if (noNetworkDialog == null) {
            AppDialog.WindowConfig callback = new AppDialog.WindowConfig() {

                @Override
                public void configure(Window window, DisplayMetrics metrics) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    lp.width = metrics.widthPixels;
                    lp.dimAmount = 0.20f;
                    window.setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            };

            noNetworkDialog = new AppDialog(this, R.style.LoadingDialog, callback);
            View contentView = noNetworkDialog.getLayoutInflater().inflate(R.layout.layout_novel_no_network_dialog, null);
            noNetworkText = (TextView) contentView.findViewById(R.id.NonetworkTextInfo);

            contentView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissNoNetworkDialog();
                    loadChapterPages(novelEntry);
                }
            });

            noNetworkDialog.setContentView(contentView);
            noNetworkDialog.setBackListener(new AppDialog.OnBackListener() {

                @Override
                public void onBack() {
                    dismissNoNetworkDialog();
                    finish();
                }
            }, true);
        }
        if (!noNetworkDialog.isShowing()) {
            if (noNetworkText != null) {
                noNetworkText.setTextColor(settings.isNightMode() ? Color.WHITE : getResources().getColor(R.color.readNonetworkTextInfoColor));
            }
            noNetworkDialog.show();
        }
    }

    private void dismissNoNetworkDialog() {
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    /**
     * Keeps at most one bookshelf sync queued; it is reset only after a sync call returns
     * normally.
     */
    private boolean savingShelf;

    /**
     * Called when a page turn enters a new chapter. The sync is posted to chapterHandler so it
     * runs after the turn, and it sends every visited id with the current chapter as the last
     * read.
     */
    private void savePendingChaptersAsync() {
        if (!savingShelf) {
            if (pageManager != null) {
                if (pendingChapterIds != null && !pendingChapterIds.isEmpty()) {
                    savingShelf = true;
                    chapterHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ReadState read = pageManager.getReadState();
                            // 缓存离开章节的章节信息
                            if (read != null) {
                                String volumeId = read.volumeId;
                                try {
                                    List<BookChapter_Table> sections = new ArrayList<BookChapter_Table>();
                                    for (String chapterId : pendingChapterIds) {
                                        BookChapter_Table table = new BookChapter_Table();
                                        table.VolumeId = volumeId;
                                        table.ChapterId = chapterId;
                                        sections.add(table);
                                    }

                                    BookChapter_Table table = new BookChapter_Table();
                                    table.VolumeId = volumeId;
                                    table.ChapterId = read.chapterId;
                                    new BookShelf_MyBooks_Logic(getApplication()).syncReadChapters(novelEntry.getBookId(), sections, table);
                                    savingShelf = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Takes one chapter id or a comma list. Counts are requested only while tucaos are visible. On
     * success the counts map is handed to the page manager and the widget redrawn, and in every
     * case the loader is hidden and the chapter count label refreshed. When hidden or given an
     * empty id, it just hides the loader.
     */
    private void loadTucaoCount(String chapterId) {
        LogUtil.d("requestTucaoNumber" + chapterId);
        if (tucaoVisible && !TextUtils.isEmpty(chapterId)) {
            RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
            params.addQueryStringParameter("chapterId", chapterId);

            httpClient.request(ApiUrls.TUCAO_NUMBER_URL, params, TucaoNumberJSON.class, //
                    new RequestCallback<TucaoNumberJSON>() {

                        @Override
                        public void onSuccess(TucaoNumberJSON result) {
                            if (result.data != null && !result.data.isEmpty()) {
                                HashMap<String, ArrayList<TucaoNumberJSON.ChapterTucao.ParagraphTucao>> tucaoMap = buildTucaoMap(result);
                                if (tucaoMap != null) {
                                    pageManager.setTucaoNumbers(tucaoMap);
                                    pageWidget.postInvalidate();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
                            chapterLoadListener.onTucaoCountChanged();
                        }
                    });
        } else {

            CommonHelper.dismissLoading(activityContext);
        }
    }

    /**
     * Maps server paragraph ids to local paragraph positions per chapter through ChapterDatabase.
     * With pids 5 and 9 and only 9 stored, at position "14", the chapter's list holds pid 9 with
     * paragraphPosition 14. Chapters with no stored paragraphs are skipped, and null is returned
     * if none remain.
     */
    private HashMap<String, ArrayList<TucaoNumberJSON.ChapterTucao.ParagraphTucao>> buildTucaoMap(TucaoNumberJSON result) {
        HashMap<String, ArrayList<TucaoNumberJSON.ChapterTucao.ParagraphTucao>> tucaoMap = null;
        for (int i = 0; i < result.data.size(); i++) {
            TucaoNumberJSON.ChapterTucao chapterTucao = result.data.get(i);
            ArrayList<TucaoNumberJSON.ChapterTucao.ParagraphTucao> plist = chapterTucao.plist;
            String[] pids = new String[plist.size()];
            for (int j = 0; j < plist.size(); j++) {
                pids[j] = String.valueOf(plist.get(j).pid);
                LogUtil.i("pid:" + plist.get(j).pid + "num:" + plist.get(j).num);
            }
            ArrayList<TucaoNumberJSON.ChapterTucao.ParagraphTucao> transform = new ArrayList<TucaoNumberJSON.ChapterTucao.ParagraphTucao>();
            List<ParagraphInfo> infos = ChapterDatabase.queryParagraphs(chapterTucao.chapterId, pids);
            if (infos == null || infos.isEmpty()) {
                continue;
            }
            for (int i2 = 0; i2 < infos.size(); i2++) {
                ParagraphInfo paragraph = infos.get(i2);
                for (int j2 = 0; j2 < plist.size(); j2++) {
                    TucaoNumberJSON.ChapterTucao.ParagraphTucao tucao = plist.get(j2);
                    String pid = "" + tucao.pid;
                    if (pid.equals(paragraph.paragraphId)) {
                        tucao.paragraphPosition = Integer.parseInt(paragraph.paragraphPosition);
                        transform.add(tucao);
                        LogUtil.i(tucao.toString());
                        break;
                    }
                }
            }
            if (tucaoMap == null) {
                tucaoMap = new HashMap<String, ArrayList<TucaoNumberJSON.ChapterTucao.ParagraphTucao>>();
            }
            tucaoMap.put(chapterTucao.chapterId, transform);
            LogUtil.d("add spitslots:" + chapterTucao.chapterId + "->" + plist.size());
        }
        return tucaoMap;
    }

    /**
     * For chapter id "4" in a 120-chapter list this gives "5/120章"; a non-numeric id gives an
     * empty string.
     */
    public String chapterProgressText() {
        String progress = "";
        try {
            progress = (Integer.valueOf(pageManager.getCurrentChapterId()) + 1) + "/" + bookEntry.bookChapter.size() + "章";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return progress;
    }

    // 加载章节
    private PageContentManager.ChapterLoadListener chapterLoadListener = new PageContentManager.ChapterLoadListener() {

        @Override
        public void onChapterLoaded() {
            if (pageManager != null) {
                pendingChapterIds.add(pageManager.getCurrentChapterId());
            }
            chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
        }

        // Asks for counts for the previous, current and next chapters in one comma-separated
        // request.
        @Override
        public void onInitLoadingComplete() {
            LogUtil.i("initLoadingComplete");
            if (tucaoVisible) {
                String chapterIdsToRequestNum = "";
                NovelAttributeEntry previous = pageManager.getPreviousChapter();
                if (previous != null) {
                    chapterIdsToRequestNum += previous.getChapterId();
                }
                NovelAttributeEntry current = pageManager.getCurrentChapter();
                if (current != null) {
                    if (!chapterIdsToRequestNum.isEmpty()) {
                        chapterIdsToRequestNum += ",";
                    }
                    chapterIdsToRequestNum += current.getChapterId();
                }
                NovelAttributeEntry next = pageManager.getNextChapter();
                if (next != null) {
                    if (!chapterIdsToRequestNum.isEmpty()) {
                        chapterIdsToRequestNum += ",";
                    }
                    chapterIdsToRequestNum += next.getChapterId();
                }

                loadTucaoCount(chapterIdsToRequestNum);
            }
        }

        @Override
        public void onPageChanged() {
            if (pageManager != null) {
                pageProgressView.setText(pageManager.getPageProgressText());
            }
        }

        // -1 from the page manager is shown as 0.
        @Override
        public void onTucaoCountChanged() {
            LogUtil.d("updateChapterSpitslogNumText");
            int count = pageManager.getChapterTucaoCount();
            LogUtil.i("spitslog count：" + count);
            int local = count;
            tucaoCountView.setVisibility(View.VISIBLE);
            if (count == -1) {
                local = 0;
            }
            String text = String.format(getResources().getString(R.string.reader_spitspot_num), local);
            tucaoCountView.setText(text);
        }

    };

    /**
     * Receives page gestures from PageWidget. Each turn method returns whether the page manager
     * actually moved, and the volume keys and the replay messages animate the widget only then.
     */
    private PageWidget.ReadNovelActionListener pageTurnListener = new PageWidget.ReadNovelActionListener() {

        // Opens the comments of a tapped tucao mark; -1 means no paragraph was hit. Offline, a
        // sample list is built from three bundled arrays read in parallel by index, so the image
        // and colour arrays must be at least as long as the content array, and the TypedArray is
        // recycled.
        private boolean openTucao(int x, int y, int paragraphLine) {
            boolean handled = false;
            if (!localBookMode && paragraphLine != -1) {
                if (settingMenuListener.isMenuShowing()) {
                    settingMenuListener.hideMenu();
                }
                tucaoManager.hide();
                selectParagraph(x, y);
                if (NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                    loadTucaoForParagraph(paragraphLine);
                } else {
                    // 无网络时显示本地预置的吐槽
                    ReadTucaoJSON json = new ReadTucaoJSON();
                    TypedArray headerIds = getResources().obtainTypedArray(R.array.tucao_local_img_res_ids);
                    String[] contents = getResources().getStringArray(R.array.tucao_local_content_ids);
                    int[] colors = getResources().getIntArray(R.array.tucao_local_color_ids);
                    json.data = new ArrayList<ReadTucaoJSON.TuCao>(contents.length);
                    for (int i = 0; i < contents.length; i++) {
                        ReadTucaoJSON.TuCao tucao = new ReadTucaoJSON.TuCao();
                        tucao.localHeaderImgResId = headerIds.getResourceId(i, 0);
                        tucao.tucaoContent = contents[i];
                        tucao.setColor(colors[i]);
                        json.data.add(tucao);
                    }
                    headerIds.recycle();
                    showTucaoList(json);
                }
                handled = true;
            }
            return handled;
        }

        // Clears any earlier highlight before selecting the paragraph under the touch point, then
        // refreshes the widget.
        private void selectParagraph(int x, int y) {
            if (pageManager != null && pageManager.hasSelectedParagraph()) {
                pageManager.clearSelectedParagraph();
                pageManager.renderPages();
            }
            pageManager.selectParagraph(x, y);
            pageWidget.getRefreshCallBack().onRefresh();
        }

        // Same flow as a mark tap, but the line comes from the paragraph just selected at the
        // press point.
        @Override
        public void onParagraphLongPress(int x, int y) {
            if (!localBookMode) {
                if (settingMenuListener.isMenuShowing()) {
                    settingMenuListener.hideMenu();
                }
                if (pageManager != null) {
                    tucaoManager.hide();
                    selectParagraph(x, y);
                    int paragraphLine = pageManager.getSelectedParagraphLine();
                    if (paragraphLine != -1) {
                        if (NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                            loadTucaoForParagraph(paragraphLine);
                        } else {
                            // 无网络时显示本地预置的吐槽
                            ReadTucaoJSON json = new ReadTucaoJSON();
                            TypedArray headerIds = getResources().obtainTypedArray(R.array.tucao_local_img_res_ids);
                            String[] contents = getResources().getStringArray(R.array.tucao_local_content_ids);
                            int[] colors = getResources().getIntArray(R.array.tucao_local_color_ids);
                            json.data = new ArrayList<ReadTucaoJSON.TuCao>(contents.length);
                            for (int i = 0; i < contents.length; i++) {
                                ReadTucaoJSON.TuCao tucao = new ReadTucaoJSON.TuCao();
                                tucao.localHeaderImgResId = headerIds.getResourceId(i, 0);
                                tucao.tucaoContent = contents[i];
                                tucao.setColor(colors[i]);
                                json.data.add(tucao);
                            }
                            headerIds.recycle();
                            showTucaoList(json);
                        }
                    }
                }
            }
        }

        @Override
        public boolean onTucaoMarkClick(int x, int y) {
            return openTucao(x, y, pageManager.getTucaoParagraphAt(x, y));
        }

        // Closes the bars and the overlay. If a paragraph is highlighted, the turn is cancelled
        // and the highlight cleared, so the first swipe only unselects.
        private boolean prepareForTurn() {
            boolean canTurn = false;
            if (settingMenuListener.isMenuShowing()) {
                settingMenuListener.hideMenu();
            }
            tucaoManager.hide();
            if (pageManager != null) {
                if (pageManager.hasSelectedParagraph()) {
                    pageManager.clearSelectedParagraph();
                    pageManager.renderPages();
                } else {
                    canTurn = true;
                }
            }
            return canTurn;
        }

        // Three cases on the first page. If the previous chapter is loaded, it switches to it,
        // records the visit, updates the title and count, turns and saves, then prefetches the
        // chapter before it. If it is not loaded, it starts loading with SLIDE_PREVIOUS so the
        // turn replays on arrival. If there is none, it shows the cover, or a toast for imported
        // books. Inside a chapter it just turns and saves.
        @Override
        public boolean onPreviousPage() {
            boolean turned = false;
            if (prepareForTurn()) {
                if (pageManager.isFirstPage()) {
                    if (pageManager.isPreviousChapterReady()) {
                        if (pageManager.switchToPreviousChapter()) {
                            LogUtil.i("previousChapter start");
                            String cacheId = pageManager.getCurrentChapterId();
                            if (cacheId != null) {
                                if (!pendingChapterIds.contains(cacheId)) {
                                    pendingChapterIds.add(cacheId);
                                    savePendingChaptersAsync();
                                }
                            }
                            NovelAttributeEntry novelAttrEntity = pageManager.getCurrentChapter();
                            if (novelAttrEntity != null) {
                                chapterNameView.setText(novelAttrEntity.getChapterName());
                                if (localBookMode) {
                                    chapterNameView.setText(novelAttrEntity.getChapterName() + "   " + chapterProgressText());
                                }
                            }

                            chapterLoadListener.onTucaoCountChanged();
                            turned = pageManager.previousPage();
                            if (turned) {
                                chapterHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        saveReadState();
                                    }
                                });
                            }
                            LogUtil.i("previousPage:" + turned);

                            NovelAttributeEntry chapterData = pageManager.getPreviousChapter();
                            if (chapterData != null) {
                                loadTucaoCount(chapterData.getChapterId());
                                loadChapter(chapterData, SLIDE_PREVIOUS);
                            }
                            LogUtil.v("previousChapter end:" + turned);
                        }
                    } else {

                        NovelAttributeEntry novelAttrEntity = pageManager.getPreviousChapter();
                        if (novelAttrEntity != null) {
                            if (!NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                                ToastUtil.show(ReadNovelActivity.this, "当前无网络,请检查网络连接！");
                            } else {
                                chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                                loadTucaoCount(novelAttrEntity.getChapterId());
                                loadChapter(novelAttrEntity, SLIDE_PREVIOUS);
                            }
                        } else {
                            if (localBookMode) {
                                ToastUtil.show(ReadNovelActivity.this, "已经是第一页了");
                            } else {
                                firstPageLayout.startAnimation(slideLeftIn);
                                firstPageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    pageManager.renderPages();
                    turned = pageManager.previousPage();
                    if (turned) {
                        saveReadState();
                    }
                }
            }
            return turned;
        }

        // Mirrors onPreviousPage for the forward direction. Past the last chapter, online books
        // slide in the end-of-book panel with LastPageFragment, and imported books show a toast.
        @Override
        public boolean onNextPage() {
            boolean turned = false;
            if (settingMenuListener.isMenuShowing()) {
                settingMenuListener.hideMenu();
            }
            tucaoManager.hide();
            if (pageManager != null) {
                if (pageManager.hasSelectedParagraph()) {
                    pageManager.clearSelectedParagraph();
                    pageManager.renderPages();
                } else {
                    if (pageManager.isLastPage()) {
                        if (pageManager.isNextChapterReady()) {
                            if (pageManager.switchToNextChapter()) {
                                LogUtil.v("nextChapter start");
                                String cacheId = pageManager.getCurrentChapterId();
                                if (cacheId != null) {
                                    if (!pendingChapterIds.contains(cacheId)) {
                                        pendingChapterIds.add(cacheId);
                                        savePendingChaptersAsync();
                                    }
                                }
                                NovelAttributeEntry novelAttrEntity = pageManager.getCurrentChapter();
                                if (novelAttrEntity != null) {
                                    chapterNameView.setText(novelAttrEntity.getChapterName());
                                    if (localBookMode) {
                                        chapterNameView.setText(novelAttrEntity.getChapterName() + "   " + chapterProgressText());
                                    }
                                }
                                turned = pageManager.nextPage();
                                if (turned) {
                                    chapterHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            saveReadState();
                                        }
                                    });
                                }
                                LogUtil.v("nextPage:" + turned);
                                chapterLoadListener.onTucaoCountChanged();

                                NovelAttributeEntry chapterData = pageManager.getNextChapter();
                                if (chapterData != null) {
                                    loadTucaoCount(chapterData.getChapterId());
                                    loadChapter(chapterData, SLIDE_NEXT);
                                }
                                LogUtil.v("nextChapter end");
                            }
                        } else {
                            NovelAttributeEntry novelAttrEntity = pageManager.getNextChapter();
                            if (novelAttrEntity != null) {
                                if (!NetWorkBroadcastReceiver.NetworkStateChecker.isConnected(getApplicationContext())) {
                                    ToastUtil.show(ReadNovelActivity.this, "当前无网络,请检查网络连接！");
                                } else {
                                    chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                                    if (novelAttrEntity != null) {
                                        loadTucaoCount(novelAttrEntity.getChapterId());
                                    }
                                    loadChapter(novelAttrEntity, SLIDE_NEXT);
                                }
                            } else {
                                if (localBookMode) {
                                    ToastUtil.show(ReadNovelActivity.this, "已经是最后一页了");
                                } else {
                                    lastPageLayout.setVisibility(View.VISIBLE);
                                    lastPageLayout.startAnimation(slideRightIn);
                                    showLastPageFragment(novelEntry);
                                }
                            }
                        }
                    } else {
                        pageManager.renderPages();
                        turned = pageManager.nextPage();
                        if (turned) {
                            saveReadState();
                        }
                    }
                }
            }
            return turned;
        }
    };

    /** 在onSizeChanged方法中调用(所有大小相关的计算初始化放到此处) */
    private SizeChangeListener sizeChangeListener = new SizeChangeListener() {

        @Override
        public void onSizeChanged(int width, int height) {
            if (pageManager != null) {
                LogUtil.i("changeFinish");
                pageManager.setPageSize(width, height);
                pageWidget.setBitmapCallBack(pageManager);
                boolean shouldRefreshPage = pageManager.isPageSizeChanged();
                if (shouldRefreshPage) {
                    chapterHandler.sendEmptyMessage(MSG_SHOW_LOADING);

                    chapterHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            /** 在设置大小后第一步：配置Config */
                            pageWidget.getRefreshCallBack().resetConfig();
                            /** 在设置大小后第二步：排版 */
                            pageManager.layoutPages();
                            /** 在设置大小后第三步：渲染Bitmap */
                            pageManager.renderPages();
                            /** 在设置大小后第四步：刷新页面 */
                            pageWidget.getRefreshCallBack().onRefresh();
                            chapterHandler.sendEmptyMessage(MSG_HIDE_LOADING);
                        }
                    });
                }
            }
        }

    };

    // 提示第一次使用者长按吐槽
    protected void showTucaoPrompt() {
        if (tucaoPromptDialog == null) {
            AppDialog.WindowConfig callback = new AppDialog.WindowConfig() {

                @Override
                public void configure(Window window, DisplayMetrics metrics) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = metrics.widthPixels;
                    params.height = metrics.heightPixels;
                    window.setAttributes(params);
                }
            };
            tucaoPromptDialog = new AppDialog(ReadNovelActivity.this, R.style.LoadingDialog, callback);

            View contentView = tucaoPromptDialog.getLayoutInflater().inflate(R.layout.activity_read_novel_tucao_prompt, null);
            tucaoPromptDialog.setContentView(contentView);
            tucaoPromptDialog.addClickView(R.id.yes).setOnViewClickListener(new AppDialog.OnViewClickListener() {

                @Override
                public void onClick(View view) {
                    if (R.id.yes == view.getId()) {
                        dismissTucaoPrompt();
                        if (settings != null) {
                            settings.setTucaoPromptShown(true);
                        }
                    }
                }
            });
            tucaoPromptDialog.setOnBackListener(new AppDialog.OnBackListener() {

                @Override
                public void onBack() {
                    dismissTucaoPrompt();
                    if (settings != null) {
                        settings.setTucaoPromptShown(true);
                    }
                }
            });
        }
        if (tucaoPromptDialog != null && !tucaoPromptDialog.isShowing()) {
            tucaoPromptDialog.show();
        }
    }

    /**
     * Nulls the field after dismissing so showTucaoPrompt builds a fresh dialog next time.
     */
    protected void dismissTucaoPrompt() {
        if (tucaoPromptDialog != null) {
            tucaoPromptDialog.dismiss();
            tucaoPromptDialog = null;
        }
    }
}
