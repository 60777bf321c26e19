/*
 * Runs the novel reading screen. It works out which book and chapter to open from the launch
 * intent and the saved reading record, binds them to the ReadManager obtained from getInstance,
 * and answers page turns, chapter boundaries and paragraph taps coming from the PageWidget.
 * Chapter text comes from CacheManager downloads or the local chapter table and returns as RxBus
 * events; these feed ReadManager and record per-chapter read state, which saveChapterReadState
 * later uploads. Around the page it keeps battery, clock, theme, brightness, font size and
 * orientation in step with SettingManager. It also shows paragraph comments (spitslot) with their
 * counts, subscription and purchase dialogs for paid chapters, bookshelf and report actions, and
 * banner or full-page ads for non-VIP readers. Most state lives in activity fields shared by
 * anonymous listeners, and initData depends on mSettingManager and the injected views that
 * initViews prepares.
 */
package com.soltedex.reader.module.reader;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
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
import com.base.view.AppDialog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.db.table.BookReadTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.util.PopWindowReadNoveUtil;
import com.soltedex.reader.module.reader.fragment.LastPageFragment;
import com.soltedex.reader.module.reader.inter.SizeChangeListener;
import com.soltedex.reader.module.reader.logic.ReadHttpHelper;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.manager.SpitslotManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeARG;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.utils.ReadStateHelper;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookEntity;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.reader.bean.entity.ChapterImageEntity;
import com.soltedex.reader.module.reader.bean.json.ReadTucaoJSON;
import com.soltedex.reader.module.reader.bean.json.ShortPriceResponse;
import com.soltedex.reader.module.reader.inter.RefreshDrawCallBack;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import java.util.ArrayList;
import android.os.Bundle;
import android.view.WindowManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookReadTableManager;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.bean.SplashAdBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogPromptOpenVIP;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TTAdManagerHolder;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TToast;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;
import com.soltedex.reader.module.reader.widget.SmoothPageView;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import com.base.util.WindowUtil;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.event.ChapterContentLoadErrorEvent;
import com.soltedex.reader.event.ChapterEntityMsg;
import com.soltedex.reader.event.SubscribeSuccessEvent;
import com.soltedex.reader.module.db.manager.BookChapterReadStateTableManager;
import com.soltedex.reader.module.db.table.BookChapterReadStateTable;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.rankinglist.toutiaoutil.DislikeDialog;
import com.soltedex.reader.module.reader.bean.entity.ChapterDownloadStateEntity;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import com.base.view.animate.ViewAnimationUtil;
import com.soltedex.reader.module.reader.bean.entity.ReadAttrEntity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Window;
import com.soltedex.reader.module.common.model.BaseResponse;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import com.base.view.CircleImageView;
import rx.Observable;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import com.base.util.StringUtil;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.module.reader.bean.json.SpitslotNumJSON;
import com.soltedex.reader.net.JsonHandlerCallBack;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import android.graphics.Point;
import com.soltedex.reader.event.CacheStateEntityMsg;
import com.soltedex.reader.module.db.manager.BookUpdateTableManager;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.rankinglist.fragment.RewardLongDialogFragment;
import com.soltedex.reader.module.reader.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.reader.fragment.DownloadDialogFragment;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;
import com.qq.e.comm.util.AdError;
import java.util.Calendar;
import java.util.Map;

/**
 * Novel reading screen: page display, setting menus, spitslot (吐槽), ads and chapter caching.
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback, SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {
    /**
     * Codes for a page turn posted through mHandler. The handler runs the same listener that
     * touches and volume keys use, and it triggers the turn animation only when that listener
     * returns true.
     */
    private static final int MSG_PRE_PAGE = -3;
    private static final int MSG_NEXT_PAGE = -4;
    public static final String CACHE_PREFIX_START = "开始缓存 ";
    public static final String CACHE_PREFIX_ING = " 缓存中: ";
    public static final String CACHE_PREFIX_OVER = " 缓存完成";
    /**
     * Limit of 40 width units for one comment. The editor's text watcher counts a full-width
     * character as 2 and any other character as 1, and it compares against the literal 40.
     */
    public static final int SPITSLOG_MAX_SIZE = 40;//设置书评最大字数
    /**
     * 1500 ms. showLongSubscribe uses the same interval, written as a literal, so the subscribe
     * dialog cannot open twice in quick succession.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;

    /**
     * Reused Time instance. updateTimeText sets it to now and then formats its hour and minute.
     */
    private Time mTime = new Time();
    private BookTable mBook;
    private String mBookId;
    /**
     * Chapter opened first. obtainDataPassedIn chooses it from the intent, the saved progress or
     * the first catalog entry. The retry dialog and subscribe-success paths pass it to
     * loadMiddleChapter again.
     */
    private ChapterListTable mChapter;
    /**
     * Saved reading position for this book, read from BookReadTableManager. initChapter reads it
     * again and restores the page index when its chapter is the one being opened.
     */
    private BookReadTable mBookReadStateTable;
    private AppDialog mSpitslotEditorDialog;
    private AppDialog mReadNoNetworkDialog;
    private AppDialog mTuCaoNoNetworkAppDialog;
    private AppDialog mTucaoNewFunctionDialog;
    private SpitslotManager mSpitslotManager;
    private SeekBar mReadNovelScreenLightSeekBar;
    /**
     * Shared reader engine that holds the chapter list, pagination and drawing. initReadManager
     * must bind it before any page, comment, ad or purchase code dereferences it.
     */
    private ReadManager mReadManager;
    protected SettingManager mSettingManager;
    private ReadHttpHelper mHelper;
    private BookDetail_Data_Logic mLogic;
    private ReadStateHelper readStateHelper;
    private Personal_Info_Entity loginUserEntity;

    private List<String> reportList;
    private AlertDialog dlgReport;

    /**
     * Chapter id resolved in obtainDataPassedIn, before mChapter is looked up from it.
     */
    private String readChapterId;
    /**
     * Read by mSettingMenuActionListener. Only showSettingMenuView and dismissSettingMenuView
     * change it.
     */
    boolean isShowSettingMenu = false;//表示是否出现 设置 菜单
    private Context mContext;
    /**
     * Starts single-chapter downloads, whose results arrive as RxBus ChapterEntityMsg events
     * handled in initManagers. Its getCacheChapter supplies the purchase state that
     * handleLongChapterBuyState reads.
     */
    private CacheManager cacheManager;
    /**
     * Holds every RxBus subscription made in initManagers, so onDestroy can drop them with a
     * single unsubscribe.
     */
    private final CompositeSubscription mRxBusSubscriptions = new CompositeSubscription();

    private Animation anim_slide_left_in;
    private Animation anim_slide_left_out;
    private Animation anim_slide_right_in;
    private Animation anim_slide_right_out;

    /*
     * mTopBarView - 顶部设置菜单
     * mBottomBarView - 底部设置菜单
     */
    private View mTopBarView, mBottomBarView;
    private ImageButton top_back_iv;
    private View mDayAndNightView;
    private View mSystemLight;//系统亮度
    private ImageView mDayAndNightImageView;//切换夜间模式 图标
    private TextView mDayAndNightTextView;//切换夜间模式 字体
    private LinearLayout mSettingRootLinearLayout;//设置的总视图
    private TextView setting_comment_counts_tv;//书评的数量
    private Button mSendTuCaoView;
    private ImageView setting_go_book_relative_iv;

    private ImageView mBrushView;//毛笔标签

    private TextView reward_tv;//设置悬赏的按钮
    /**
     * 吐槽
     */
    private View mTuCaoView;
    private TextView mTucaoNumverTextView;//吐槽数量
    private LinearLayout mBrushs__LinearLayout;//毛笔标签集合列表
    private LinearLayout mProtectModeView;//护眼模式
    private View mTextSizeDecrease, mTextSizeIncrease;//文字大小 变小, 字体大小 变大
    private View mModeStyleView;//排版格式切换的布局
    private View mRaditionalAndChinese;//繁简体切换
    private ImageView direction_iv;//横竖屏
    private ImageView iv_report;//举报小说
    private EditText mTuCaoEditText;//吐槽编辑框
    private View mTuCaoTextClearView;//清空吐槽
    private TextView mNonetworkTextInfo;//无网络显示
    private DisplayMetrics dm;

    /**
     * Whether comment counts are shown. initData loads it from settings, initBook forces it to
     * false for local and short books, the toggle button flips it, and every count request checks
     * it first.
     */
    private boolean isShowTucaoFlag;//吐槽换页标志位
    private int mCurrentTuCaoPage;//吐槽当前页 在顶部
    /**
     * Chapter ids sent for a network refresh by the last online loadMiddleChapter: the middle
     * chapter and its two neighbours. loadChapter skips the network for an id already in this map
     * and tries the local cache first. A load error on the current chapter clears the map, so the
     * next middle load starts afresh.
     */
    private HashMap<String, Boolean> preLoadChapter = new HashMap<>(3);//预加载的章节 有存储 就不继续加载

    private PopWindowReadNoveUtil popWindowReadNoveUtil;

    @ViewInject(R.id.ViewRoot)
    private RelativeLayout mViewRoot;
    @ViewInject(R.id.chapter_name_tv)
    private TextView chapter_name_tv;
    @ViewInject(R.id.current_time_tv)
    private TextView current_time_tv;
    @ViewInject(R.id.battery_bg_rl)
    private View battery_bg_rl;
    @ViewInject(R.id.battery_percent_pb)
    private ProgressBar battery_percent_pb;
    @ViewInject(R.id.battery_charge_mode_iv)
    private ImageView battery_charge_mode_iv;
    @ViewInject(R.id.battery_percent_tv)
    private TextView battery_percent_tv;

    @ViewInject(R.id.page_progress_tv)
    private TextView page_progress_tv;
    @ViewInject(R.id.read_page_pw)
    private PageWidget read_page_pw;

    @ViewInject(R.id.reader_first_page_rl)
    private RelativeLayout reader_first_page_rl;
    @ViewInject(R.id.firstpage_bookname_tv)
    private TextView firstpage_bookname_tv;
    @ViewInject(R.id.firstpage_author_tv)
    private TextView firstpage_author_tv;
    @ViewInject(R.id.firstpage_top_tips_tv)
    private TextView firstpage_top_tips_tv;
    @ViewInject(R.id.firstpage_bottom_tip_tv)
    private TextView firstpage_bottom_tip_tv;
    @ViewInject(R.id.firstpage_bottom_tip2_tv)
    private TextView firstpage_bottom_tip2_tv;

    @ViewInject(R.id.cache_status_tv)
    private TextView cache_status_tv;
    @ViewInject(R.id.last_page_ll)
    private LinearLayout last_page_ll;
    @ViewInject(R.id.spitspot_num_tv)
    private TextView spitspot_num_tv;

    @ViewInject(R.id.last_page_left_empty_fl)
    private FrameLayout last_page_left_empty_fl;
    @ViewInject(R.id.last_page_right_fl)
    private FrameLayout last_page_right_fl;
    @ViewInject(R.id.last_page_menu_fl)
    private FrameLayout last_page_menu_fl;

    /**
     * Right-hand end-of-book fragment. It is created the first time showLastPage runs and reused
     * after that.
     */
    private LastPageFragment mLastPageFrag;
    private LastPageMenuFragment mLastPageMenuFragment;//最后一页菜单

    /**
     * Most recently loaded express ad. loadExpressAd and loadExpressAd2 both write here, so it
     * refers to whichever slot loaded last.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    /**
     * 标记是否已经显示过日间模式的下载提示
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * 吐槽的文字颜色
     */
    private int mTuCaoTextColor = Color.WHITE;
    /**
     * 图片加载
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance(MyApp.INSTANCE);

    //验证登录
    boolean isStartLoginActivity;

    /**
     * Arguments of the last subscribe dialog opened, for a short or a long book. The
     * purchase-result and quick-pay paths read its longEntity to know which chapter was bought.
     */
    private SubscribeARG subscribeARG;

    /**
     * Ad source saved by getSplashAd from the server config. showAdPage reads it again to decide
     * which loader fills the full-page ad.
     */
    int showAdType;
    /**
     * Set from the server config in getSplashAd3. While true, page turns in free chapters by
     * readers without VIP count toward the full-page ad.
     */
    private boolean isShowPageAd;
    private boolean isShowPreviousAd;

    //腾讯广告

    View viewAdClose1;
    View viewAdClose2;
    /**
     * Current unified banner view. getBanner removes and destroys it on every call before creating
     * the next one.
     */
    UnifiedBannerView bv;
    /**
     * Static chapter id taken from the last refresh broadcast or purchase result, then passed on
     * to cacheSingleChapter.
     */
    public static String chapterIdTemp;

    private BookShelfHelper mBookShelfHelper;

    @ViewInject(R.id.ll_ad)
    LinearLayout llAd;
    @ViewInject(R.id.bannerContainer)
    FrameLayout bannerContainer;
    @ViewInject(R.id.bannerContainer2)
    FrameLayout bannerContainer2;
    @ViewInject(R.id.rl_ad)
    RelativeLayout rlAd;
    @ViewInject(R.id.iv_ad_page_icon)
    ImageView ivAdPageIcon;
    @ViewInject(R.id.tv_ad_page)
    TextView tvAdPage;
    @ViewInject(R.id.rl_ad_bottom)
    RelativeLayout rlAdBottom;
    @ViewInject(R.id.rl_ad_page)
    LinearLayout rlAdPage;

    /**
     * Set when the cache button is pressed for a book not yet on the shelf. The shelf-add success
     * paths check it, clear it and then open the download dialog, so the dialog opens only once
     * per press.
     */
    private boolean isBookCache;
    private boolean isFromBookShelf;
    /**
     * True for a launch from a volume entry. The intent's chapter is then used even when saved
     * progress exists, and the background catalog refresh is skipped.
     */
    private boolean isFromVolume;
    private boolean isSyncChapterRecord;
    /**
     * 1-based line number of the paragraph last passed to requestTucao. sendMyTuCao uses it to
     * quote that paragraph.
     */
    private int lastSelectedParagraphLineNumber;
    /**
     * Requested orientation, kept in step with settings. The direction button swaps it between 1
     * and 0 and passes it straight to setRequestedOrientation, where the platform constants treat
     * 1 as portrait and 0 as landscape.
     */
    private int state = 1;
    private int mSlidingDirection = -1;
    private boolean isUpdateChapterList = false;

    /**
     * In mHandler these two codes only write a log line. Progress dialogs are opened and closed
     * through GlobalMethods calls elsewhere.
     */
    protected final int MSG_SHOW_LOADING = -1;
    protected final int MSG_DISMISS_LOADING = -2;
    private final int MSG_DISMISS_TUCAO_DIALOG = -5;
    /**
     * Main-thread handler for loading signals, failures and results posted by ReadHttpHelper and
     * other helpers, the short-book price reply, and page turns sent as messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            Object mObj;
            mObj = msg.obj;
            L.d(msg.what + "");
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    L.e("MSG_SHOW_LOADING");
                    break;
                case MSG_DISMISS_LOADING:
                    L.e("MSG_DISMISS_LOADING");
                    break;
                // Closes the no-comment dialog if it is still showing when this code arrives.
                case MSG_DISMISS_TUCAO_DIALOG:
                    if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
                        mTuCaoNoNetworkAppDialog.dismiss();
                    }
                    break;
                // Both failure codes carry a String message in obj. It is shown as a toast after
                // any open progress is closed.
                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    L.d("api fail");
                    GlobalMethods.closeProgress(mContext);
                    ToastUtil.showToast(ReadNovelActivity.this, (String) msg.obj);
                    break;
                // 加入书架完成
                case ConstantKeys.MSG_ADD_BOOK_SUCC:
                    // Shelf-add success. Closes the progress, writes the book to the local shelf
                    // and, if the cache button started the add, continues into the download
                    // dialog.
                    GlobalMethods.closeProgress(mContext);
                    BookShelfTableManager.save2BookShelf(mReadManager.getBookShelfTableInfo());
                    if (isBookCache) {
                        isBookCache = false;
                        cacheBook();
                    }
                    break;
                // 短篇价格信息返回，弹出订阅框
                case 18001:
                    // Price reply requested by onClickShortSubscribe. It builds short-book
                    // SubscribeARG from the price fields and opens the subscribe dialog with the
                    // current chapter title, or an empty title when that view is missing.
                    GlobalMethods.closeProgress(mContext);
                    ShortPriceResponse.ShortPriceEntity msgObj = (ShortPriceResponse.ShortPriceEntity) msg.obj;
                    subscribeARG = new SubscribeARG(true, null,
                            new SubscribeARG.ShortEntity(mBookId, msgObj.Price, msgObj.Coin,
                                    msgObj.OriginalUnitPrice, msgObj.OriginaTotalFee));
                    SubscribeDialogFragment.ShowSubScribe(subscribeARG, getSupportFragmentManager(), chapter_name_tv != null ? chapter_name_tv.getText().toString() : "");
                    break;
                // Same path as a volume-key turn. The listener decides whether the page moves, and
                // the turn animation runs only when it returns true.
                case MSG_PRE_PAGE:
                    if (mReadNovelActionListenner.previousPage()) {
                        RefreshDrawCallBack callBack = read_page_pw.getRefreshCallBack();
                        if (callBack != null) {
                            callBack.previous();
                        }
                    }
                    break;
                case MSG_NEXT_PAGE:
                    if (mReadNovelActionListenner.nextPage()) {
                        RefreshDrawCallBack callBack = read_page_pw.getRefreshCallBack();
                        if (callBack != null) {
                            callBack.next();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handler for the add-on-exit flow. Success and failure both close the progress and finish the
     * screen; only the toast text differs.
     */
    private Handler mAddBookHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantKeys.MSG_ADD_BOOK_SUCC:
                    BookShelfTableManager.save2BookShelf(mReadManager.getBookShelfTableInfo());
                    GlobalMethods.closeProgress(mContext);
                    backToBookDetail();
                    ToastUtil.showToast(ReadNovelActivity.this, "收藏成功");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    GlobalMethods.closeProgress(mContext);
                    backToBookDetail();
                    ToastUtil.showToast(ReadNovelActivity.this, "加入失败，请稍后重试");
                    break;
            }
        }
    };
    /**
     * Sorted set of chapter ids whose reading has started, filled by startReading.
     */
    private TreeSet<String> mChapterIdSet = new TreeSet<>();
    // 存储章节id的Set
    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    /**
     * Battery receiver registered in registerReceiver. It redraws only when the percentage
     * changes. For example, level 45 and scale 50 give 100 * 45 / 50 = 90, shown as "90%".
     */
    private BroadcastReceiver mBatteryChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //得到当前电量
            int level = intent.getIntExtra("level", 0);
            //得到最大电量
            int scale = intent.getIntExtra("scale", 100);
            //获取当前充电状态
            int batteryStatus = intent.getIntExtra("status", 0);
            //计算电量百分比
            int batteryHealth = 100 * level / scale;
            if (battery_percent_tv != null && battery_percent_pb != null) {
                if (battery_percent_pb.getProgress() != batteryHealth) {
                    L.i("batteryHealth:" + batteryHealth);
                    battery_percent_pb.setProgress(batteryHealth);
                    battery_percent_tv.setText(batteryHealth + "%");
                }
            }
            // Charging and full both show the charge icon. Only the discharging status hides it,
            // so any other status leaves the icon unchanged.
            if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus ==
                    BatteryManager.BATTERY_STATUS_FULL) {//充电中或已充满
                if (battery_charge_mode_iv.getVisibility() == View.INVISIBLE) {
                    battery_charge_mode_iv.setVisibility(View.VISIBLE);
                }
            } else if (batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING) {//未充电
                if (battery_charge_mode_iv.getVisibility() == View.VISIBLE) {
                    battery_charge_mode_iv.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    /**
     * 监听时间的改变 更新time
     */
    private BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for clock ticks and time changes. Any action received refreshes the HH:mm
            // text.
            String action = intent.getAction();
            if (action != null && mTime != null) {
                updateTimeText();
            }
        }
    };
    //广播接收者


    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The app's own refresh broadcast. The named chapter is downloaded again with the
            // subscribe dialog suppressed: with isShowBugFragment false, handleLongChapterBuyState
            // returns early for unpurchased chapters.
            if (action.equals("com.soltedex.reader.module.reader.readnovelactivity.refresh")) {
                chapterIdTemp = intent.getStringExtra
                        ("chapterId");
                //缓存当前章节
                cacheManager.isShowBugFragment = false;
                cacheManager.cacheSingleChapter(mBookId,
                        chapterIdTemp);
                // Only logs when the refreshed chapter is the one on screen. The page itself
                // updates when the chapter-loaded event arrives.
                if (mReadManager.getCurrentChapter().getChapterId().equals(chapterIdTemp)) {
                    L.e("订阅成功2=" + mChapter.getChapterTitle());
                }
            }
        }
    };
    private boolean isFromLocal = false;
    private LocalBookEntity localBookEntity = null;
    /**
     * Number of counted page turns between full-page ads. It is 8 until getSplashAd3 replaces it
     * with the value from the server config.
     */
    private int setPageCount = 8;
    private int distance = 100;
    private int velocity = 100;
    /**
     * Click handler for the top and bottom menu bars: catalog, caching, day/night, orientation,
     * reward, settings panel, back, report, community and the comment-count toggle.
     */
    private View.OnClickListener mOnNavigationBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 跳转到目录
                case R.id.directory:
                    try {
                        if (mBook != null) {
                            JumpLogic.jumpToCatalog(ReadNovelActivity.this, mBookId, mReadManager
                                    .getCurrentChapter().getChapterNo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.cache:
                    // Caching needs a logged-in user. The login screen returns with request code
                    // 11, and its result handler adds the book to the shelf.
                    Personal_Info_Entity loginUserEntity = AppSP.getInstance
                            (ReadNovelActivity.this).getLoginUserEntity();
                    if (loginUserEntity == null) {
                        Intent intent = new Intent(ReadNovelActivity.this, UserLoginActivity.class);
                        startActivityForResult(intent, 11);
                    } else {
                        // A running cache animation blocks a second start. A book not on the shelf
                        // is added first, and because isBookCache is set, the shelf-add success
                        // path then opens the download dialog.
                        if (currentCacheState == CACHE_STATE_RUN) {
                            com.soltedex.reader.common.util.ToastUtil.showShortToast("正在缓存中");
                            return;
                        }
                        boolean isHasinBookShelf = BookShelfTableManager.hasInBookShelf(mBookId);
                        if (isHasinBookShelf) {
                            cacheBook();
                        } else {
                            isBookCache = true;
                            mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                            addToBookshelf();
                        }
                    }
                    break;
                case R.id.dayAndNightLinearLayout:
                    // The view's selected state tracks night mode. Becoming selected switches to
                    // mode 2; becoming unselected returns to the saved day style, which is 3, 4 or
                    // 5.
                    boolean beforeState = v.isSelected();
                    v.setSelected(!beforeState);
                    int dayStyle = mSettingManager.getDayStyle();
                    setDisplayMode(!beforeState ? 2 : dayStyle);
                    break;
                case R.id.direction_iv:
                    // Swaps 1 and 0 and stores the result before requesting it, so the next launch
                    // opens in the same orientation.
                    if (state == 1) {
                        state = 0;
                    } else if (state == 0) {
                        state = 1;
                    }
                    mSettingManager.setReadOrientation(state);
                    setRequestedOrientation(state);
                    updateOrientationBtn(state);
                    break;
                case R.id.reward_tv:
                    shouReward();
                    break;
                case R.id.setting:
                    showSettingChildView();
                    break;
                case R.id.top_back_iv:
                    L.d("top_back_iv click");
                    showAddBookTip();
                    break;
                case R.id.iv_report:
                    showReportDialog();
                    break;
                case R.id.setting_go_book_relative_iv:
                    JumpLogic.JumpToMoreCommunity(ReadNovelActivity.this, mBook.getAuthorId(), mBook.getBookId(), mBook
                            .getCoverUrl(), mBook.getBookName(), false);
                    break;
                case R.id.tucaoVisibility:
                    // Flips the flag and stores it. When turned on, it requests counts for the
                    // previous, current and next chapters as one comma-joined list such as
                    // "101,102,103". A missing neighbour is skipped without leaving a stray comma.
                    boolean isShow = !v.isSelected();
                    mSettingManager.setShowTucaoNumEnable(isShow);
                    isShowTucaoFlag = isShow;
                    v.setSelected(isShow);
                    mTucaoNumverTextView.setText(isShow ? R.string.tucaoVisible : R.string.tucaoInvisible);
                    if (v.isSelected()) {
                        String chapterOPER = "";
                        ChapterListTable preChapter = mReadManager.getPreChapter();
                        if (preChapter != null) {
                            chapterOPER = chapterOPER + preChapter.getChapterId();
                        }
                        ChapterListTable currentChapter = mReadManager.getCurrentChapter();
                        if (currentChapter != null) {
                            if (!chapterOPER.isEmpty()) {
                                chapterOPER += ",";
                            }
                            chapterOPER = chapterOPER + currentChapter.getChapterId();
                        }
                        ChapterListTable nextChapter = mReadManager.getNextChapter();
                        if (nextChapter != null) {
                            if (!chapterOPER.isEmpty()) {
                                chapterOPER += ",";
                            }
                            chapterOPER = chapterOPER + nextChapter.getChapterId();
                        }
                        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                        try {
                            if (TDevice.hasInternet()) {
                                requestTucaoNumber(chapterOPER);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Turning counts off hides the marks without any request.
                        mReadManager.hideTucaoNumber();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private final int REQUEST_CODE_LOGIN = 11;
    private final int JUMP_TO_LOGIN = 12;
    /**
     * Click handler for the expanded settings panel: script conversion, auto brightness, the three
     * day styles, and font size.
     */
    private View.OnClickListener mReadSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //繁简转换
                case R.id.raditionalAndChinese:
                    // The button is disabled while the switch runs. changeLanguageStyle receives
                    // the state from before the toggle, so a button that was selected switches the
                    // text to simplified script.
                    v.setEnabled(false);
                    boolean isChanged = v.isSelected();
                    v.setSelected(!isChanged);
                    changeLanguageStyle(isChanged);
                    v.setEnabled(true);
                    break;
                case R.id.systemLight:
                    v.setEnabled(false);
                    // Passes the state from before the toggle: selected means auto brightness was
                    // on and is now being turned off.
                    boolean isAuto = v.isSelected();
                    v.setSelected(!isAuto);
                    autoBrightness(isAuto);
                    v.setEnabled(true);
                    break;
                case R.id.protectStylePaper:
                    updateModeStyleViewState(v, 5);
                    break;
                case R.id.protectStyleEyes:
                    updateModeStyleViewState(v, 4);
                    break;
                case R.id.protectStyleWhite:
                    updateModeStyleViewState(v, 3);
                    break;
                // The opposite button is enabled at once, and this one is disabled when the limit
                // is reached, so the two buttons always show which directions can still change.
                case R.id.textSizeDecrease://减小字体
                    if (mReadManager.getPageAttrEntity().isCanDecreaseTextSize()) {
                        L.i("减小字体");
                        mReadManager.getPageAttrEntity().decreaseTextSize();
                        mTextSizeIncrease.setActivated(true);
                        //元素为减小到最小字号的时候
                        if (!mReadManager.getPageAttrEntity().isCanDecreaseTextSize()) {
                            mTextSizeDecrease.setActivated(false);
                        }
                        setTextSizeDecrease();
                    } else {
                        ToastUtil.showToast(ReadNovelActivity.this, "已经最小啦");
                        L.i("不能减小字体");
                    }
                    break;
                case R.id.textSizeIncrease://增加字体
                    if (mReadManager.getPageAttrEntity().isCanIncreaseTextSize()) {
                        L.i("加大字体");
                        mReadManager.getPageAttrEntity().increaseTextSize();
                        mTextSizeDecrease.setActivated(true);
                        //元素为增加到最大字号的时候
                        if (!mReadManager.getPageAttrEntity().isCanIncreaseTextSize()) {
                            mTextSizeIncrease.setActivated(false);
                        }
                        setTextSizeIncrease();
                    } else {
                        ToastUtil.showToast(ReadNovelActivity.this, "已经最大啦");
                        L.i("不能加大字体");
                    }
                    break;
            }
        }

        // The loading message is queued before the posted re-layout runs, and the new size is
        // saved only after ReadManager has applied it and redrawn.
        private void setTextSizeDecrease() {
            if (mReadManager != null) {
                mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReadManager.updateTextSize();
                        mReadManager.refreshDraw();
                        mSettingManager.setReadTextSize(mReadManager.getPageAttrEntity().getTextSize());
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }
                });
            }
        }

        // Same steps as setTextSizeDecrease. The size itself was already changed in the click
        // handler before this call.
        private void setTextSizeIncrease() {
            if (mReadManager != null) {
                mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReadManager.updateTextSize();
                        mReadManager.refreshDraw();
                        mSettingManager.setReadTextSize(mReadManager.getPageAttrEntity().getTextSize());
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }
                });
            }
        }

        // Applies a day style picked in the panel. In night mode it first leaves night mode with
        // that style. It then deselects the previously chosen style view, marks the clicked view,
        // remembers it, saves the style's colours through setCurrentDisplayState and recolours the
        // last-page menu.
        private void updateModeStyleViewState(View v, int style) {
            v.setEnabled(false);
            if (mSettingManager.isNightMode()) {
                //1.设置 护眼模式view 为非禁用状态
                setProtectModeViewEnable(true);
                //2.判断是否夜间模式，若是 关闭夜间模式（白天模式）
                mDayAndNightView.setSelected(false);
                setDisplayMode(style);
            }
            //3.判断当前选中，不是设置操作的view,若也选中，改变该view的状态
            if (mModeStyleView != v && mModeStyleView.isSelected()) {
                mModeStyleView.setSelected(false);
            }
            //4.当前选中
            v.setSelected(true);
            // 设置模式 (日或夜)
            mModeStyleView = v;
            setCurrentDisplayState(style);
            v.setEnabled(true);
            updateLastPageDayStyle();
        }
    };
    /**
     * Brightness slider. Only drags by the user change and store the window brightness. Starting a
     * drag turns auto brightness off in both the button and the settings.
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
            if (mSystemLight.isSelected()) {
                mSystemLight.setSelected(false);
                mSettingManager.setAutoBrightnessEnable(false);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * 上次选中的 pid
     */
    private String lastSelectedPid = null;
    /**
     * Blocks a second sendMyTuCao while one request is open. The request's onEnd clears it.
     */
    private boolean isSendingSpitlot = false;
    /**
     * Send action of the comment editor. It needs checkHasMobile to pass, non-empty trimmed text,
     * a logged-in user with an id, and a connected network. Without login it opens the login
     * screen with request code 11. Any send action returns true, so the keyboard action is
     * consumed even when nothing was sent.
     */
    private EditText.OnEditorActionListener mOnEditorActionListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean hasHandOver = false;
            if (actionId == EditorInfo.IME_ACTION_SEND && AppUtil.checkHasMobile(mContext)) {
                String contentText = mTuCaoEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(contentText)) {
                    Personal_Info_Entity loginUserEntity = AppSP.getInstance(ReadNovelActivity.this)
                            .getLoginUserEntity();
                    if (loginUserEntity != null && loginUserEntity.UserId != null) {
                        if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                            sendMyTuCao(contentText);
                        }
                    } else {
                        Intent intent = new Intent(ReadNovelActivity.this, UserLoginActivity.class);
                        startActivityForResult(intent, 11);
                    }
                } else {
                    ToastUtil.showToast(ReadNovelActivity.this, "吐槽内容不能为空！");
                }
                hasHandOver = true;
            }
            return hasHandOver;
        }
    };
    /**
     * 吐槽输入框的返回键监听
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back in the editor closes the editor dialog and comment popup, clears the paragraph
            // mark and the no-comment dialog, and is always consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mSpitslotEditorDialog != null && mSpitslotEditorDialog.isShowing()) {
                    mSpitslotManager.closeIfExist();
                    mSpitslotEditorDialog.dismiss();
                }
                if (mReadManager != null && mReadManager.isSelectedParagraph()) {
                    mReadManager.cancelSelectedParagraph();
                    mReadManager.refreshDraw();
                }
                if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
                    mTuCaoNoNetworkAppDialog.dismiss();
                }
                return true;
            }
            return false;
        }
    };
    /**
     * 上一页、下一页浏览吐槽
     */
    private View.OnClickListener mChangeTucaoPageListenner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Moves the open comment list one page forward or back in SpitslotManager.
            int id = v.getId();
            if (id == R.id.next_page_btn) {
                mSpitslotManager.nextPage();
            } else if (id == R.id.preview_page_btn) {// 上一页
                mSpitslotManager.prevPage();
            }
        }
    };
    /**
     * 切换吐槽刷子颜色
     */
    private View.OnClickListener mSwitchBrushListenner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets both the brush icon and the colour sent with the next comment, then folds the
            // palette away through swithBrushs.
            switch (v.getId()) {
                case R.id.blue_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_blure_selector);
                    mTuCaoTextColor = Color.BLUE;
                    break;
                case R.id.green_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_green_selector);
                    mTuCaoTextColor = Color.GREEN;
                    break;
                case R.id.red_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_red_selector);
                    mTuCaoTextColor = Color.RED;
                    break;
                case R.id.white_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_white_selector);
                    mTuCaoTextColor = Color.WHITE;
                    break;
                case R.id.yellow_brush_ib:
                    mBrushView.setImageResource(R.drawable.img_read_tucao_brush_yellow_selector);
                    mTuCaoTextColor = Color.YELLOW;
                    break;
                default:
                    break;
            }
            swithBrushs();
        }
    };
    /**
     * 吐槽对话框：清空输入、切换刷子
     */
    private View.OnClickListener mTuCaoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the editor text, or opens and closes the brush palette when the brush icon is
            // tapped.
            int id = v.getId();
            if (id == R.id.clean_text_v) {
                if (mTuCaoEditText != null && !TextUtils.isEmpty(mTuCaoEditText.getText().toString())) {
                    mTuCaoEditText.setText("");
                }
            } else if (id == R.id.color_brush_tv) {
                swithBrushs();
            }
        }
    };
    /**
     * Last page number seen by onRefresh, used to notice page changes. It goes back to 0 when a
     * chapter's last page is reached.
     */
    int currentPage = 0;
    /**
     * Callbacks from ReadManager: after each redraw, when reading starts, after the first load,
     * and when comment counts change.
     */
    private ReadManager.UIRefreshCallBack mUIRefreshCallBack = new ReadManager.UIRefreshCallBack() {
        @Override
        public void onRefresh() {
            if (mReadManager != null) {
                String progress = mReadManager.getCurrentReadProgress();
                if (!TextUtils.isEmpty(progress)) {
                    // 进度格式为 "当前页/总页数"
                    String[] pages = progress.split("/");
                    // Progress "5/12" sets currentPage to 5. The first refresh that reports
                    // "12/12" resets it to 0 and calls saveChapterReadState to upload read
                    // chapters. The progress text is shown and the last-page menu rechecked in
                    // every case.
                    if (pages != null && pages.length == 2 && currentPage != Integer.parseInt(pages[0])) {
                        currentPage = Integer.parseInt(pages[0]);
                        // 读到本章最后一页时保存章节阅读状态
                        if (currentPage == Integer.parseInt(pages[1])) {
                            currentPage = 0;
                            saveChapterReadState();
                        }
                    }
                    page_progress_tv.setText(progress);
                    updateLastPageMenu();
                }
            }
        }

        @Override
        public void startReading() {
            if (mReadManager != null) {
                // Records the chapter as started and signals that loading has ended.
                mChapterIdSet.add(mReadManager.getCurrentReadChapterId());
            }
            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
        }

        @Override
        public void initLoadingComplete() {
            L.d("initLoadingComplete");
            // After the first chapters load, asks in one comma-joined request for comment counts
            // of the previous, current and next chapters, whichever exist.
            if (isShowTucaoFlag) {
                List<String> chapterIds = new ArrayList<>();
                ChapterListTable preChapter = mReadManager.getPreChapter();
                if (preChapter != null) {
                    chapterIds.add(preChapter.getChapterId());
                }
                ChapterListTable currentChapter = mReadManager.getCurrentChapter();
                if (currentChapter != null) {
                    chapterIds.add(currentChapter.getChapterId());
                }
                ChapterListTable nextChapter = mReadManager.getNextChapter();
                if (nextChapter != null) {
                    chapterIds.add(nextChapter.getChapterId());
                }
                try {
                    if (TDevice.hasInternet()) {
                        requestTucaoNumber(TextUtils.join(",", chapterIds));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateChapterSpitslogNumText() {
            // Runs only for online books that are not short. A change of chapter id since the last
            // call shows the top ad again for users without login or without VIP. A count of -1 is
            // shown as 0.
            if (!isFromLocal && !mBook.getBookType().equals("short")) {
                L.i("updateChapterSpitslogNumText");
                int spitslogCounts = mReadManager.getCurChapterSpitslogCounts();
                L.d("spitslog count：" + spitslogCounts);
                spitspot_num_tv.setVisibility(View.VISIBLE);
                if (spitslogCounts == -1) {
                    spitslogCounts = 0;
                }
                // 切换到新章节时，非VIP用户展示广告
                if (!chapterId.equals(mReadManager.getCurrentChapter().getChapterId())) {
                    chapterId = mReadManager.getCurrentChapter().getChapterId();
                    if (loginUserEntity == null) {
                        if (llAd != null && llAd.getVisibility() != View.VISIBLE) {
                            llAd.setVisibility(View.VISIBLE);
                            getSplashAd();
                        }
                    } else if (loginUserEntity.IsVip != 1 && llAd != null
                            && llAd.getVisibility() != View.VISIBLE) {
                        llAd.setVisibility(View.VISIBLE);
                        getSplashAd();
                    }
                }
                String numText = String.format(getResources().getString(R.string.reader_spitspot_num),
                        Integer.valueOf(spitslogCounts));
                spitspot_num_tv.setText(numText);
            }
        }
    };
    /**
     * Last chapter id seen by updateChapterSpitslogNumText. It starts empty, so the first call
     * always counts as a chapter change.
     */
    String chapterId = "";
    /**
     * Page-turn and tap logic called by PageWidget, by mHandler messages and by the volume keys. A
     * true result from previousPage or nextPage tells the caller to animate the turn. False means
     * the turn was handled another way: ad page, chapter load, first or last page, or a cleared
     * paragraph mark.
     */
    private PageWidget.ReadActionListener mReadNovelActionListenner = new PageWidget.ReadActionListener() {
        // Opens comments for a tapped count mark; -1 means no mark was hit, so false lets the tap
        // fall through. Without network it shows bundled sample comments, one per entry of the
        // three resource arrays, which are read by the same index and so must have matching
        // lengths.
        private boolean showSpitslotAnim(int x, int y, int paragraphPosition) {
            if (!isFromLocal && !mBook.getBookType().equals("short")) {
                if (paragraphPosition == -1) {
                    return false;
                }
                if (mSettingMenuActionListener.isShowSettingMenu()) {
                    mSettingMenuActionListener.dismissSettingMenu();
                }
                mSpitslotManager.closeIfExist();
                showChooseMask(x, y);
                if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                    requestTucao(paragraphPosition);
                } else {
                    // 无网络时展示本地吐槽
                    ReadTucaoJSON json = new ReadTucaoJSON();
                    TypedArray imgIds = getResources().obtainTypedArray(R.array.tucao_local_img_res_ids);
                    String[] contents = getResources().getStringArray(R.array.tucao_local_content_ids);
                    int[] colors = getResources().getIntArray(R.array.tucao_local_color_ids);
                    json.data = new ArrayList<>(contents.length);
                    for (int index = 0; index < contents.length; index++) {
                        ReadTucaoJSON.TuCao tuCao = new ReadTucaoJSON.TuCao();
                        tuCao.localHeaderImgResId = imgIds.getResourceId(index, 0);
                        tuCao.TucaoContent = contents[index];
                        tuCao.setColor(colors[index]);
                        json.data.add(tuCao);
                    }
                    imgIds.recycle();
                    showSpitslot(json);
                }
                return true;
            }
            return false;
        }

        // Clears any earlier paragraph selection, marks the paragraph under the tap, and redraws
        // through the widget callback.
        private void showChooseMask(int x, int y) {
            if (mReadManager != null && mReadManager.isSelectedParagraph()) {
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
            }
            if (mReadManager != null) {
                mReadManager.markTuCaoParagraph(x, y);
            }
            // The widget's refresh callback must exist here, since it is called without a null
            // check.
            read_page_pw.getRefreshCallBack().onRefresh();
        }

        // Long-press entry for commenting. It marks the paragraph under x,y and, when a line was
        // hit, loads that paragraph's comments from the server, or the bundled samples when
        // offline.
        @Override
        public void tucao(int x, int y) {
            if (!isFromLocal && !mBook.getBookType().equals("short")) {
                if (mSettingMenuActionListener.isShowSettingMenu()) {
                    mSettingMenuActionListener.dismissSettingMenu();
                }
                if (mReadManager != null) {
                    mSpitslotManager.closeIfExist();
                    showChooseMask(x, y);
                    int lineNumber = mReadManager.getSelectedParagraphLineNumber();
                    if (lineNumber != -1) {
                        if (NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                            requestTucao(lineNumber);
                        } else {
                            // 无网络时展示本地吐槽
                            ReadTucaoJSON json = new ReadTucaoJSON();
                            TypedArray imgIds = getResources().obtainTypedArray(R.array.tucao_local_img_res_ids);
                            String[] contents = getResources().getStringArray(R.array.tucao_local_content_ids);
                            int[] colors = getResources().getIntArray(R.array.tucao_local_color_ids);
                            json.data = new ArrayList<>(contents.length);
                            for (int index = 0; index < contents.length; index++) {
                                ReadTucaoJSON.TuCao tuCao = new ReadTucaoJSON.TuCao();
                                tuCao.localHeaderImgResId = imgIds.getResourceId(index, 0);
                                tuCao.TucaoContent = contents[index];
                                tuCao.setColor(colors[index]);
                                json.data.add(tuCao);
                            }
                            imgIds.recycle();
                            showSpitslot(json);
                        }
                    }
                }
            }
        }

        @Override
        public boolean OnTucaoNumberClick(int x, int y) {
            // Returns false when no count mark is under the tap, so the caller can treat it as an
            // ordinary tap.
            return showSpitslotAnim(x, y, mReadManager.getTucaoNumParagrapPosition(x, y));
        }

        @Override
        public boolean OnChapterImageClick(int x, int y) {
            // An image under the tap opens ChapterImageActivity with that image entity and
            // consumes the tap.
            ChapterImageEntity clickImage = mReadManager.isClickImage(x, y);
            if (clickImage != null) {
                Intent intent = new Intent();
                intent.setClass(ReadNovelActivity.this, ChapterImageActivity.class);
                intent.putExtra("data", clickImage);
                startActivity(intent);
                return true;
            }
            return false;
        }

        // Shared guard. It closes the menu and comments, and while a paragraph is marked the tap
        // only clears the mark, so no turn happens.
        private boolean isCanChangePage() {
            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();
            }
            mSpitslotManager.closeIfExist();
            if (mReadManager == null) {
                return false;
            }
            // 若处于选中段落时，先取消选中
            if (mReadManager.isSelectedParagraph()) {
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
                return false;
            }
            return true;
        }

        @Override
        public boolean previousPage() {
            if (!isCanChangePage()) {
                return false;
            }
            // 非VIP章节、非VIP用户，每翻 setPageCount 页插入一次广告页
            if (isShowPageAd && mReadManager.getCurrentChapter().getIsVip().equals("0")
                    && (loginUserEntity == null || loginUserEntity.IsVip == 0)) {
                // pageCount is shared by both directions. With setPageCount 8, eight turns raise
                // it to 8; the ninth shows the ad page, resets the count to 0 and does not turn. A
                // chapter whose IsVip is not "0", or a VIP user, skips the counting entirely.
                if (pageCount >= setPageCount) {
                    pageCount = 0;
                    rlAdPage.setVisibility(View.VISIBLE);
                    showAdPage();
                    return false;
                }
                // Counted before the first-page check, so turns that end up loading a chapter also
                // count toward the ad.
                pageCount++;
            }
            // At a chapter's first page. If the previous chapter is already held, ReadManager
            // switches to it. Otherwise the previous chapter is loaded, or a toast is shown when
            // it is neither cached nor reachable, and true is returned. With no previous chapter,
            // local books show a toast and online books slide the cover page back in.
            if (mReadManager.isFirstPage()) {
                if (mReadManager.isHavePreviousChapterCache()) {
                    // After the switch, the title, comment count and saved position are updated,
                    // then the chapter before the new one is fetched so it is ready for the next
                    // backward turn.
                    if (mReadManager.previousChapterNew()) {
                        L.d("previousChapter start");
                        ChapterListTable currentChapter = mReadManager.getCurrentChapter();
                        if (currentChapter != null) {
                            chapter_name_tv.setText(currentChapter.getChapterTitle());
                            if (isFromLocal) {
                                chapter_name_tv.setText(mChapter.getChapterTitle() + "   " + getChapterProgress());
                            }
                        }
                        mUIRefreshCallBack.updateChapterSpitslogNumText();
                        boolean result = mReadManager.previousPage();
                        saveBookReadState(result);
                        ChapterListTable preChapter = mReadManager.getPreChapter();
                        if (preChapter != null) {
                            try {
                                if (TDevice.hasInternet()) {
                                    requestTucaoNumber(preChapter.getChapterId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Fetches the new previous neighbour, from the local cache or the
                            // network as loadChapter decides.
                            loadChapter(preChapter, MSG_PRE_PAGE);
                        }
                        L.d("previousChapter end:" + result);
                        return result;
                    }
                } else {
                    ChapterListTable preChapter = mReadManager.getPreChapter();
                    if (preChapter != null) {
                        if (!ChapterContentV2TableManager.getChapterContentHasCache(preChapter.getBookId(),
                                preChapter.getChapterId())
                                && !NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                            ToastUtil.showToast(ReadNovelActivity.this, "当前无网络,请检查网络连接！");
                        } else {
                            mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                            try {
                                if (TDevice.hasInternet()) {
                                    requestTucaoNumber(preChapter.getChapterId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadChapter(preChapter, MSG_PRE_PAGE);
                        }
                        L.d("previousPage");
                        // Checks whether the chapter just requested needs to be bought, so the
                        // subscribe dialog can open.
                        handleLongChapterBuyState(preChapter.getChapterId());
                        return true;
                    }
                    if (isFromLocal) {
                        ToastUtil.showToast(ReadNovelActivity.this, "已经是第一页了");
                        return false;
                    }
                    // Slides the cover page back in when the reader turns back from the first page
                    // of the first chapter.
                    reader_first_page_rl.startAnimation(anim_slide_left_in);
                    reader_first_page_rl.setVisibility(View.VISIBLE);
                }
                return false;
            }
            // Ordinary turn inside a chapter. It redraws, lets ReadManager move the page, and
            // saves the position only when the page moved.
            mReadManager.refreshDraw();
            boolean result = mReadManager.previousPage();
            saveBookReadState(result);
            return result;
        }

        // Mirror of previousPage. It has its own copy of the guard steps, shares the ad counter,
        // and shows the end-of-book panel at the end instead of the cover page.
        @Override
        public boolean nextPage() {
            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();
            }
            mSpitslotManager.closeIfExist();
            if (mReadManager == null) {
                return false;
            }
            if (mReadManager.isSelectedParagraph()) {
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
                return false;
            }
            // 非VIP章节、非VIP用户，每翻 setPageCount 页插入一次广告页
            if (isShowPageAd && mReadManager.getCurrentChapter().getIsVip().equals("0")
                    && (loginUserEntity == null || loginUserEntity.IsVip == 0)) {
                // Same ad rule and counter as previousPage.
                if (pageCount >= setPageCount) {
                    pageCount = 0;
                    rlAdPage.setVisibility(View.VISIBLE);
                    showAdPage();
                    return false;
                }
                pageCount++;
            }
            // At a chapter's last page. A held next chapter is switched to and the chapter after
            // it fetched. An unheld one is loaded, or a toast shown when offline and uncached, and
            // false is returned. With no next chapter, online books show the end-of-book panel.
            if (mReadManager.isLastPage()) {
                if (mReadManager.isHaveNextChapterCache()) {
                    if (mReadManager.nextChapterNew()) {
                        L.e("nextChapter start");
                        ChapterListTable currentChapter = mReadManager.getCurrentChapter();
                        if (currentChapter != null) {
                            chapter_name_tv.setText(currentChapter.getChapterTitle());
                            if (isFromLocal) {
                                chapter_name_tv.setText(mChapter.getChapterTitle() + "   " + getChapterProgress());
                            }
                        }
                        // Here the page moves before the comment count is refreshed, while
                        // previousPage refreshes the count first.
                        boolean result = mReadManager.nextPage();
                        saveBookReadState(result);
                        mUIRefreshCallBack.updateChapterSpitslogNumText();
                        ChapterListTable nextChapter = mReadManager.getNextChapter();
                        if (nextChapter != null) {
                            try {
                                if (TDevice.hasInternet()) {
                                    requestTucaoNumber(nextChapter.getChapterId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                            loadChapter(nextChapter, MSG_NEXT_PAGE);
                        }
                        L.e("nextChapter end");
                        return result;
                    }
                } else {
                    ChapterListTable nextChapter = mReadManager.getNextChapter();
                    if (nextChapter != null) {
                        if (!ChapterContentV2TableManager.getChapterContentHasCache(nextChapter.getBookId(),
                                nextChapter.getChapterId())
                                && !NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                            ToastUtil.showToast(ReadNovelActivity.this, "当前无网络,请检查网络连接！");
                        } else {
                            mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                            try {
                                if (TDevice.hasInternet()) {
                                    requestTucaoNumber(nextChapter.getChapterId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadChapter(nextChapter, MSG_NEXT_PAGE);
                        }
                        L.d("nextPage");
                        handleLongChapterBuyState(nextChapter.getChapterId());
                        // Loading is dismissed straight after the request; the loaded chapter
                        // reaches the page later through the RxBus event.
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    } else {
                        if (isFromLocal) {
                            ToastUtil.showToast(ReadNovelActivity.this, "已经是最后一页了");
                            return false;
                        }
                        // No next chapter for an online book: the end-of-book panel slides in and
                        // the turn reports false.
                        showLastPage();
                    }
                }
                return false;
            }
            mReadManager.refreshDraw();
            boolean result = mReadManager.nextPage();
            saveBookReadState(result);
            return result;
        }
    };
    /**
     * Counter of page turns since the last full-page ad; see previousPage.
     */
    private int pageCount = 0;
    /**
     * Called once the page view knows its size. It passes the size to ReadManager and, when paging
     * can be rebuilt, posts a reset, re-pagination and redraw behind the loading message.
     */
    private SizeChangeListener mSizeChangeListener = new SizeChangeListener() {
        @Override
        public void changeFinish(int width, int height) {
            if (mReadManager != null) {
                L.d("SizeChangeListener changeFinish");
                mReadManager.setPageSize(width, height);
                read_page_pw.setBitmapCallBack(mReadManager);
                if (mReadManager.isSupportUpdatePages()) {
                    mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the widget's state before the chapters are paginated again
                            // for the new size.
                            read_page_pw.getRefreshCallBack().resetConfig();
                            mReadManager.updateChapters();
                            mReadManager.refreshDraw();
                            read_page_pw.getRefreshCallBack().onRefresh();
                            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        }
                    });
                }
            }
        }
    };
    /**
     * Settings-menu bridge for PageWidget. Every flag check first closes an open comment popup. A
     * marked paragraph takes priority, so a show or dismiss request only clears the mark in that
     * case.
     */
    private PageWidget.SettingMenuActionListener mSettingMenuActionListener = new PageWidget.SettingMenuActionListener() {
        @Override
        public boolean isShowSettingMenu() {
            mSpitslotManager.closeIfExist();
            return isShowSettingMenu;
        }

        @Override
        public void showSettingMenu() {
            // 若处于选中段落时，取消选中
            if (mReadManager.isSelectedParagraph()) {
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
            } else {
                showSettingMenuView();
            }
        }

        @Override
        public void dismissSettingMenu() {
            // 若处于选中段落时，取消选中
            if (mReadManager.isSelectedParagraph()) {
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
            } else {
                dismissSettingMenuView();
            }
        }
    };
    /**
     * Receives community counts and the review state from BookDetail_Data_Logic. Every message
     * first closes the progress opened with GlobalMethods.showNewProgress.
     */
    private Handler bookDetailHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeNewProgress(mContext);
            switch (msg.what) {
                // 社区讨论数、回复数
                case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL:
                    BookDetail_Community_Response.CommunityDate communityDate =
                            (BookDetail_Community_Response.CommunityDate) msg.obj;
                    if (communityDate != null) {
                        L.i("DiscussionNums;ReplyNums->" + communityDate.BookDiscussionNums + ":"
                                + communityDate.BookReplyNums);
                        setting_comment_counts_tv.setVisibility(View.VISIBLE);
                        // Shows discussions plus replies; for example 12 and 30 are shown as "42".
                        setting_comment_counts_tv.setText(""
                                + (communityDate.BookDiscussionNums + communityDate.BookReplyNums));
                    }
                    break;
                case ConstantKeys.BOOKREVIEW_STATE_GET_SUSSESSFUL:
                    Book_BookReview_SendState sendState = (Book_BookReview_SendState) msg.obj;
                    JumpLogic.JumpToSendBookReview(mContext, sendState);
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(ReadNovelActivity.this, (String) msg.obj);
                    L.d((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Time of the last subscribe dialog, used for the 1500 ms throttle in showLongSubscribe.
     */
    private long lastClickTime = 0L;
    private boolean isLongAutoSubScr = false;
    private ValueAnimator valueAnimator = null;
    /**
     * Cache animation states used by onCacheStateEntityMsg and the cache button. RUN (0) while
     * counting, WAIT (1) when idle or ended, CANCEL (2) after a failure report, FINISH (3) once
     * the server reports 100 and the counter is catching up.
     */
    private final int CACHE_STATE_WAIT = 1;
    private final int CACHE_STATE_RUN = 0;
    private final int CACHE_STATE_CANCEL = 2;
    private final int CACHE_STATE_FINISH = 3;
    private int currentCacheState = 1;

  /**
   * 章节下载消息
   *
   * @param msg 消息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChapterDownloadMsg(LongSingleChapterResponse msg) {
    // Delivered by EventBus on the main thread. Only the chapter on screen triggers a
    // purchase-state check.
    L.d("onChapterDownloadMsg:" + msg);
    if (mReadManager.getCurrentChapter().getChapterId().equals(msg.data.chapters.chapterId))
      handleLongChapterBuyState(msg.data.chapters.chapterId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The fullscreen flag is added before super.onCreate runs.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume allows one more automatic login jump for VIP chapters and rereads the login
    // state. For a VIP user both ad areas are hidden and the bottom bar shrinks to 40dp.
    isStartLoginActivity = false;
    loginUserEntity = AppSP.getInstance(this)
        .getLoginUserEntity();
    if (loginUserEntity != null && loginUserEntity.IsVip == 1 && rlAdPage != null && rlAd != null) {
      rlAdPage.setVisibility(View.GONE);
      rlAd.setVisibility(View.GONE);
      rlAdBottom.getLayoutParams().height = (int) TDevice.dpToPixel(40);
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    // Saves the reading position whenever the screen leaves the foreground.
    saveBookReadState(true);
  }


  /**
   * 获取上个页面传递过来的数据
   */
  private void obtainDataPassedIn() {
    // Picks the opening chapter. A missing or unknown intent chapter, or saved progress outside a
    // volume launch, leads to the progress branch. There the first catalog chapter is the default
    // and saved progress wins, unless the intent's readTime is newer; in that case a popup offers
    // to jump back to the local position. Any exception shows a toast and finishes the screen.
    try {
      // 获取上个页面传递的数据
      Intent intent = getIntent();
      isFromLocal = false;
      L.d("isFromLocal:" + isFromLocal + "\n" + localBookEntity);
      if (!isFromLocal) {
        // 取得传递过来的章节ID
        isFromVolume = intent.getBooleanExtra("key_from_volume", false);
        isFromBookShelf = intent.getBooleanExtra("key_from_bookshelf", false);
        String chapterId = intent.getStringExtra("chapterId");
        long serverReadTime = intent.getLongExtra("readTime", 0);
        // 取得传递过来的书籍ID
        mBookId = intent.getStringExtra("bookId");
        mBook = BookTableManager.getBook(mBookId);

        try {
          // A book with no catalog entries is closed at once with a toast.
          if (ChapterListTableManager.getChapterListSize(mBookId) == 0) {
            com.soltedex.reader.common.util.ToastUtil.showShortToast("此书暂未发布章节！");
            finish();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        mChapter = ChapterListTableManager.getChapterListData(mBookId, chapterId);
        // The progress branch runs when the intent chapter is empty or not in the catalog, or when
        // saved progress exists and the launch is not from a volume.
        if (TextUtils.isEmpty(chapterId) || mChapter == null
            || (!isFromVolume && BookReadTableManager.getReadProgress(mBookId) != null)) {//如果是从二级章节目录进来，那么不查询阅读记录，直接加载章节目录的章节id
          // 返回书籍的阅读状态
          mBookReadStateTable = BookReadTableManager.getReadProgress
              (mBookId);
          readChapterId = ChapterListTableManager
              .getChapterListData(mBookId).get(0)
              .getChapterId();
          if (mBookReadStateTable == null
              || TextUtils.isEmpty(mBookReadStateTable
              //第一次进这个界面，没有阅读记录
              .getChapterId())) {

          } else {
            L.e("serverReadTime=" + serverReadTime + ",locationTime=" + mBookReadStateTable.getReadTime());
            // The server position wins only when its readTime is newer than the local record and
            // its chapter exists in the catalog. If the local chapter differs from it, a popup
            // offers the local one.
            if (serverReadTime > mBookReadStateTable.getReadTime()
                && mChapter != null) {//serverReadTime的阅读时间更大才进行跳转
              readChapterId = chapterId;//从服务获取的章节id
              ChapterListTable chapterRead = ChapterListTableManager.getChapterListData(mBookId, mBookReadStateTable.getChapterNo());
              if (!mBookReadStateTable.getChapterId().equals(chapterId)) {
                popWindowReadNoveUtil = new PopWindowReadNoveUtil(this)
                    .setContent("本地阅读到  " + chapterRead.getChapterTitle() + "，是否跳转到本地阅读进度？")
                    .setOnSubmitClickListener(new PopWindowReadNoveUtil.OnSubmitClickListener() {
                      @Override
                      public void onClick() {
                        /** 当前阅读的章节 */
                        mChapter = chapterRead;
                        // Accepting the popup reopens at the local chapter's first page.
                        // ReadManager is rebound to the new chapter before pages and neighbours
                        // load, and the title is updated.
                        readChapterId = chapterRead.getChapterId();
                        initReadManager();
                        // 设置开始的页码
                        mReadManager.setReadPageIndex(0);
                        // 加载本地记录的相邻章节
                        loadMiddleChapter(chapterRead);
                        if (mChapter != null) {
                          chapter_name_tv.setText(mChapter.getChapterTitle());
                          if (isFromLocal) {
                            chapter_name_tv.setText(mChapter.getChapterTitle() + "   " + getChapterProgress());
                          }
                        }
                        popWindowReadNoveUtil.dismiss();
                      }
                    });
                // Posted to the root view so the popup is shown only once the root can anchor it.
                mViewRoot.post(new Runnable() {
                  @Override
                  public void run() {
                    popWindowReadNoveUtil.show(mViewRoot);
                  }
                });
              }
            } else {//本地阅读比较大

              if (ChapterListTableManager.getChapterListData(mBookId, mBookReadStateTable
                  .getChapterId()) == null) {
                //本地保存的最后阅读章节在目录中无法找到，没有这章，找离这章id最近的一章
                final int readChapterId = mBookReadStateTable.getChapterNo();
                for (int i = readChapterId; i >= 0; i--) {
                  if (ChapterListTableManager.getChapterListData(mBookId, i) != null) {
                    break;
                  }
                }
              } else {
                // 赋值阅读的章节ID
                readChapterId = mBookReadStateTable.getChapterId();

              }
            }
          }

          // 获取当前章节
          mChapter = ChapterListTableManager.getChapterListData(mBookId, readChapterId);
        }
          // Catalog refresh in the background for every remote launch; asyncUpdateChapterList
          // itself skips volume launches and offline starts.
          asyncUpdateChapterList();
      }

    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showToast(this, "obtainDataPassedIn err");
      finish();
    }


  }


  @Override
  protected void initViews() {

    // Fills the @ViewInject fields; every such view field is null before this call.
    ViewUtils.inject(this);
    // 初始化ReadActivity的上下文
    mContext = this;
    // Static flag. True lets handleLongChapterBuyState open the subscribe dialog for an
    // unpurchased chapter; purchase and refresh paths set it to false so the dialog does not
    // reopen.
    CacheManager.isShowBugFragment = true;
    // Registers onChapterDownloadMsg and onCacheStateEntityMsg; onDestroy unregisters them.
    EventBus.getDefault().register(this);

    // 初始化章节抓取的帮助类
    mHelper = new ReadHttpHelper(mContext, mHandler);
    // 获取上个页面传递的数据
    obtainDataPassedIn();
    // First assignment of mSettingManager. obtainDataPassedIn runs before it, so that method's own
    // body cannot use it.
    mSettingManager = SettingManager.getInstance(this);
    SmoothPageView smoothPageView = new SmoothPageView(this);
    smoothPageView.setBackgroundColor(mSettingManager.getPageBgColor());
    // The page widget draws through a SmoothPageView tinted with the saved page colour. The two
    // listeners send taps and menu gestures back into this activity.
    read_page_pw.setPageView(smoothPageView);
    read_page_pw.setSettingMenuActionListener(mSettingMenuActionListener);
    read_page_pw.setReadNovelActionListener(mReadNovelActionListenner);

    // The top banner is requested only while the static ad flag is set and the user is not VIP;
    // that case also gives the bottom bar 70dp instead of 40dp.
    if(Constants.isShowBannerAd){
      if (GlobalMethods.getUserIsVip(this) != 1) {
        rlAd.setVisibility(View.VISIBLE);
        rlAdBottom.getLayoutParams().height = (int) TDevice.dpToPixel(70);
        getSplashAd();
      } else {
        rlAd.setVisibility(View.GONE);
        rlAdBottom.getLayoutParams().height = (int) TDevice.dpToPixel(40);
      }
    }
    // The full-page ad config is fetched on every launch, whatever the VIP state; the page-turn
    // code checks VIP itself.
    getSplashAd3();

    updateTimeText();
    registerReceiver();
    findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (loginUserEntity != null) {
          Intent intent = new Intent(ReadNovelActivity.this, ReadWalletActivity.class);
          intent.putExtra("fromType", 1);
          startActivity(intent);
        } else {
          startActivity(UserLoginActivity.class);
        }
      }
    });

    // Books whose class code starts with "3" get the night colours on the ad page.
    if (mBook != null && mBook.getBookClass() != null && mBook.getBookClass().startsWith("3")) {
      rlAdPage.setBackgroundColor(getResources().getColor(R.color.readPageNightBgColor));
      ivAdPageIcon.setImageResource(R.drawable.img_nighttime_icon);
      tvAdPage.setTextColor(Color.parseColor("#999999"));
    }
    viewAdClose1 = findViewById(R.id.view_ad_close1);
    viewAdClose2 = findViewById(R.id.view_ad_close2);

    // Closing the top ad offers VIP. Accepting opens the wallet, or the login screen when logged
    // out. Declining removes the banner and hides the whole ad area.
    viewAdClose1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new DialogPromptOpenVIP(ReadNovelActivity.this).setOnSubmitListener(new DialogPromptOpenVIP.OnSubmitListener() {
          @Override
          public void onClick() {
            if (AppSP.getInstance(ReadNovelActivity.this).getLoginUserEntity() != null) {
              Intent intent = new Intent(ReadNovelActivity.this, ReadWalletActivity.class);
              intent.putExtra("fromType", 1);
              startActivity(intent);

            } else {
              startActivity(UserLoginActivity.class);
            }
          }
        })
        .setOnMyCancelListener(new DialogPromptOpenVIP.OnCancelListener() {
          @Override
          public void onClick() {
            if(bannerContainer != null) {
              bannerContainer.removeAllViews();
            }
            if(llAd != null) {
              llAd.setVisibility(View.GONE);
            }
          }
        }).show();
      }
    });

    // Same offer for the second slot. Declining empties and hides only that slot.
    viewAdClose2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new DialogPromptOpenVIP(ReadNovelActivity.this).setOnSubmitListener(new DialogPromptOpenVIP.OnSubmitListener() {
          @Override
          public void onClick() {
            if (AppSP.getInstance(ReadNovelActivity.this).getLoginUserEntity() != null) {
              Intent intent = new Intent(ReadNovelActivity.this, ReadWalletActivity.class);
              intent.putExtra("fromType", 1);
              startActivity(intent);

            } else {
              startActivity(UserLoginActivity.class);
            }
          }
        })
        .setOnMyCancelListener(new DialogPromptOpenVIP.OnCancelListener() {
          @Override
          public void onClick() {
            bannerContainer2.removeAllViews();
            bannerContainer2.setVisibility(View.GONE);
          }
        }).show();
      }
    });
  }

  /**
   * Asks the server for ad position 901 with the user's token, which is empty when logged out. A
   * good reply turns full-page ads on and takes the page interval from its config; a bad reply or
   * an error turns them off.
   */
  private void getSplashAd3(){
    String token = "";
    if(AppSP.getInstance(this).getLoginUserEntity() != null){
      token = AppSP.getInstance(this).getLoginUserEntity().UserToken;
    }

    HttpClient.getInstanceNew2().getadinfo(901,token )
        .compose (TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SplashAdBean>() {
      @Override
      public void onNext(SplashAdBean entity) {
        super.onNext(entity);
        if (entity.isCodeOk()) {
          isShowPageAd = true;
          setPageCount = entity.getData().getConfig();
        } else  {
          isShowPageAd = false;
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        isShowPageAd = false;
      }
    });
  }

  private void showAdPage(){
    // showAdType holds the source saved by getSplashAd: 1 loads getBanner(), 2 loads the express
    // ad, and any other value hides the top banner. Both sources also load the second slot.
    if(showAdType == 1){
      getBanner().loadAD();
      // The second slot always uses the express loader, whatever source fills the first one.
      loadExpressAd2("YOUR_TT_BANNER_CODE_ID_2");
    }else if(showAdType == 2){
      showTTAd();
      loadExpressAd2("YOUR_TT_BANNER_CODE_ID_2");
    }else{
      bannerContainer.setVisibility(View.GONE);
      viewAdClose1.setVisibility(View.GONE);
      rlAd.setVisibility(View.GONE);
      rlAdBottom.getLayoutParams().height = (int) TDevice.dpToPixel(40);
    }
  }

  /**
   * Asks the server for ad position 202. The banner shows only for free chapters (IsVip "0"). The
   * chosen source is kept in showAdType and in the static Constants.isShowBannerAd flag.
   * mReadManager must already be bound when the reply arrives.
   */
  private void getSplashAd(){
    String token = "";
    if(AppSP.getInstance(this).getLoginUserEntity() != null){
      token = AppSP.getInstance(this).getLoginUserEntity().UserToken;
    }

    HttpClient.getInstanceNew2().getadinfo(202,token )
        .compose (TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SplashAdBean>() {
      @Override
      public void onNext(SplashAdBean entity) {
        super.onNext(entity);
        if (entity.isCodeOk() && mReadManager.getCurrentChapter().getIsVip().equals("0")) {
          bannerContainer.setVisibility(View.VISIBLE);
          viewAdClose1.setVisibility(View.VISIBLE);

          llAd.setVisibility(View.VISIBLE);
          showAdType = entity.getData().getSource();
          if(entity.getData().getSource() == 1){
            Constants.isShowBannerAd = true;
            getBanner().loadAD();
          }else if(entity.getData().getSource() == 2){
            Constants.isShowBannerAd = true;
            showTTAd();
          }else{
            Constants.isShowBannerAd = false;
            bannerContainer.setVisibility(View.GONE);
            viewAdClose1.setVisibility(View.GONE);
            rlAd.setVisibility(View.GONE);
            rlAdBottom.getLayoutParams().height = (int) TDevice.dpToPixel(40);
          }
        } else  {
          bannerContainer.setVisibility(View.GONE);
          viewAdClose1.setVisibility(View.GONE);
          rlAd.setVisibility(View.GONE);
          rlAdBottom.getLayoutParams().height = (int) TDevice.dpToPixel(40);
          Constants.isShowBannerAd = false;
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        Constants.isShowBannerAd = false;
      }
    });


  }

  /**
   * Creates the express ad client, asks the SDK for the permissions it needs, then loads the first
   * slot.
   */
  private void showTTAd(){
    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    TTAdManagerHolder.get().requestPermissionIfNecessary(this);

    loadExpressAd("YOUR_TT_BANNER_CODE_ID");
  }

  private void loadExpressAd(String codeId) {
    bannerContainer.removeAllViews();
    // Requests one banner as wide as the screen in dp with height 0, with deep links allowed and a
    // 640x320 image size.
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setExpressViewAcceptedSize(TDevice.pixelsToDp(TDevice.getScreenWidth()), 0)
        .setImageAcceptedSize(640, 320)
        .build();

    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        // On error the toast shows the SDK code and message, and the slot is emptied.
        TToast.show(ReadNovelActivity.this, "load error : " + code + ", " + message);
        bannerContainer.removeAllViews();
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result leaves the slot as it is. Otherwise the first ad rotates every 30 * 1000
        // = 30000 ms and is rendered; its view is added in onRenderSuccess.
        if (ads == null || ads.size() == 0){
          return;
        }
        mTTAd = ads.get(0);
        mTTAd.setSlideIntervalTime(30*1000);
        bindAdListener(mTTAd);

        mTTAd.render();
      }
    });
  }

  /**
   * Second-slot loader. It creates the ad client itself when showTTAd has not run, as happens when
   * the first slot uses the unified banner.
   */
  private void loadExpressAd2(String codeId) {
    if (mTTAdNative == null) {
      mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }
    bannerContainer2.removeAllViews();
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setExpressViewAcceptedSize(TDevice.pixelsToDp(TDevice.getScreenWidth()), 0)
        .setImageAcceptedSize(640, 320)
        .build();

    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        TToast.show(ReadNovelActivity.this, "load error : " + code + ", " + message);
        bannerContainer2.removeAllViews();
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0){
          return;
        }
        mTTAd = ads.get(0);
        mTTAd.setSlideIntervalTime(30*1000);
        bindAdListener2(mTTAd);

        mTTAd.render();
      }
    });
  }

    /**
     * Local and short books hide the cache, comment, catalog, community and report entries. Online
     * long books show the comment intro until it has been acknowledged once. The first chapter is
     * then opened by the matching loader.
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
            // The chapter id is parsed as a 0-based number: id "4" in a 30-chapter book shows
            // "5/30章" next to the title.
            int chapterNum = Integer.parseInt(mChapter.getChapterId()) + 1;

            String posString = chapterNum + "/" + ChapterListTableManager.getChapterListSize(mBookId) + "章";
            chapter_name_tv.setText(mChapter.getChapterTitle() + "   " + posString);
            initImportBookChapters(mChapter);
        } else {
            initChapter(mChapter);
        }
    }

    /**
     * Puts the end-of-book fragment in the right panel, creating it once for this book. The commit
     * is allowed after the state has been saved.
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
        // The cover page appears only the first time a book is opened, and the book is marked as
        // seen at once.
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

    /**
     * 初始化管理类对象
     */
    private void initManagers() {
        // The cache manager and ReadManager exist before the RxBus subscribers that use them are
        // added.
        cacheManager = new CacheManager();
        initReadManager();
        //吐槽
        mSpitslotManager = new SpitslotManager(this, mViewRoot);
        // Loaded chapters. On the io thread a successful chapter is stored as read and not yet
        // uploaded. On the main thread its content goes to ReadManager and its comment counts are
        // requested. A failure closes the progress and shows a network toast.
        mRxBusSubscriptions.add(RxBus.getDefault().toObservable(ChapterEntityMsg.class)
                .compose(TransformUtils.<ChapterEntityMsg>ioSchedulers())
                .map(new Func1<ChapterEntityMsg, ChapterEntityMsg>() {
                    @Override
                    public ChapterEntityMsg call(ChapterEntityMsg chapterEntityMsg) {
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
                        if (GlobalMethods.isShowProgress())//是否载入界面
                            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        if (mReadManager == null)
                            return;
                        //加载成功
                        if (chapterEntityMsg.isSucc) {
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
                }));
        // Download-state updates check the purchase state again, but only for the chapter on
        // screen.
        mRxBusSubscriptions.add(RxBus.getDefault()
                .toObservable(ChapterDownloadStateEntity.class)
                .compose(TransformUtils.<ChapterDownloadStateEntity>defaultSchedulers())
                .subscribe(new SimpleSubscriber<ChapterDownloadStateEntity>(false) {
                    @Override
                    public void onNext(ChapterDownloadStateEntity chapterDownloadState) {
                        super.onNext(chapterDownloadState);
                        if (mReadManager.getCurrentChapter().getChapterId().equals(chapterDownloadState.chapterId)) {
                            handleLongChapterBuyState(chapterDownloadState.chapterId);
                        }
                    }
                }));


        // A load error for the current chapter clears the preload record, then falls back to the
        // local copy. The retry dialog appears only when no local copy exists.
        mRxBusSubscriptions.add(RxBus.getDefault().toObservable(ChapterContentLoadErrorEvent.class)
                .compose(TransformUtils.<ChapterContentLoadErrorEvent>defaultSchedulers())
                .subscribe(new SimpleSubscriber<ChapterContentLoadErrorEvent>(false) {
                    @Override
                    public void onNext(ChapterContentLoadErrorEvent chapterEntityMsg) {
                        super.onNext(chapterEntityMsg);
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);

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
                }));


        // A successful subscription for the chapter on screen checks its state again and reloads
        // the opening chapter with its neighbours.
        mRxBusSubscriptions.add(RxBus.getDefault()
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
                }));
    }

    /**
     * Binds the shared ReadManager to this book and chapter, the page widget's refresh callback
     * and this activity's UI callbacks. The progress popup in obtainDataPassedIn calls it again
     * when switching chapters.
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
     * With auto brightness off, a saved level is applied. A negative value means nothing is saved
     * yet, so the current system level is stored instead and not applied.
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


    /**
     * Both orientations attach the size listener, so the next size report paginates again for the
     * new page size.
     */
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

    /**
     * 数据初始化设置等
     */
    @Override
    protected void initData() {
        // The managers come first because the reading settings, actions and chapter loading that
        // follow all use mReadManager.
        initManagers();
        initScreenLight();
        initReadSeting();
        initAction();
        isShowTucaoFlag = mSettingManager.isShowTucaoNumEnable(); //吐槽
        mLogic = new BookDetail_Data_Logic(this, bookDetailHandler);
        try {
            // Requests community counts for the book; the reply fills the comment counter through
            // bookDetailHandler.
            mLogic.GetBookCommunityList("1", "1", "", mBookId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChapterListTable mChapter1 = this.mChapter;
        if (mChapter1 != null) {
            initFirstPage();
            // The title is set here, and initBook may overwrite it for local books with the
            // progress suffix.
            chapter_name_tv.setText(mChapter1.getChapterTitle());
            initBook();
        } else {
            L.e("mChapter is null");
        }
        //初始化底部导航栏
        initNavigationBar();
        // Counts are requested here only while enabled; initBook may already have cleared the flag
        // for short books.
        if (isShowTucaoFlag && !isFromLocal) {
            mUIRefreshCallBack.initLoadingComplete();
        }
    }

    private void initAction() {
        // A saved 1 attaches the size listener now. Any other value is requested first, and
        // onConfigurationChanged attaches the listener when the change is delivered there.
        state = mSettingManager.getReadOrientation();
        if (state == 1) {
            //竖屏
            read_page_pw.setSizeChangeListener(mSizeChangeListener);
        } else {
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
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = event.getX();
                    y = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A drag of more than 150 px to the left of the down point hides the cover
                    // page; for example, down at 600 and moving to 420 is 180. Every touch is
                    // consumed, so the page below never receives them.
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
                    // A drag beyond 150 px in either direction hides the ad page with a slide in
                    // that direction.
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
                // Any touch on the empty left area closes the end-of-book panel.
                last_page_ll.startAnimation(anim_slide_right_out);
                last_page_ll.setVisibility(View.GONE);
                return true;
            }
        });


    }


    /**
     * Wires the first slot's express ad. A successful render replaces the slot's content with the
     * ad view, and dislike handling is bound before the download listener.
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
                // Only sets the flag on the first active-download callback.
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
     * Without filter words no dislike dialog is attached. Choosing a reason empties the slot and
     * hides the whole ad area.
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
     * Same wiring for the second slot. There a dislike removes only that slot's views.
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

    @Override
    protected void onDestroy() {
        // Unregisters EventBus and the RxBus subscriptions, releases ReadManager, and removes the
        // three receivers that registerReceiver added.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRxBusSubscriptions.unsubscribe();
        try {
            if (mReadManager != null) {
                mReadManager.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        unregisterReceiver(mBatteryChangedReceiver);
        unregisterReceiver(mTimeChangedReceiver);
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key-down and handled in onKeyUp. Key code 25 turns forward and 24
        // turns back, animating only when the listener allows it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            return true;
        } else if (keyCode == 25) {
            boolean needRefresh = mReadNovelActionListenner.nextPage();
            if (needRefresh) {
                RefreshDrawCallBack callBack = read_page_pw.getRefreshCallBack();
                if (callBack != null) {
                    callBack.next();
                }
            }
            return true;
        } else if (keyCode == 24) {
            boolean needRefresh = mReadNovelActionListenner.previousPage();
            if (needRefresh) {
                RefreshDrawCallBack callBack = read_page_pw.getRefreshCallBack();
                if (callBack != null) {
                    callBack.previous();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes, in order, the settings menu or the no-comment dialog; otherwise it goes
        // through showAddBookTip, which may finish the screen. Key codes 24 and 25 are consumed on
        // key-up too.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (mSettingMenuActionListener.isShowSettingMenu()) {
                mSettingMenuActionListener.dismissSettingMenu();
                return true;
            }
            if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
                mTuCaoNoNetworkAppDialog.dismiss();
                return true;
            }
            try {
                showAddBookTip();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (keyCode == 25 || keyCode == 24) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Restores the saved page index only when the saved record is for this chapter, then loads the
     * chapter with its neighbours. A failure while reading the record shows a toast and finishes
     * the screen.
     */
    private void initChapter(@NonNull ChapterListTable chaptertable) {
        L.d("initChapter sta:" + System.currentTimeMillis());

        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);

        mBookReadStateTable = BookReadTableManager.getReadProgress(chaptertable.getBookId());
        try {
            if (mBookReadStateTable != null) {
                try {
                    if (TextUtils.equals(mBookReadStateTable.getChapterId(), chaptertable.getChapterId())) {
                        mReadManager.setReadPageIndex(mBookReadStateTable.getPageIndex());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(ReadNovelActivity.this, "数据异常");
            ReadNovelActivity.this.finish();
            return;
        }

        loadMiddleChapter(chaptertable);

        L.d("initChapter end:" + System.currentTimeMillis());
    }

    /**
     * 首次加载数据
     */
    private void initImportBookChapters(@NonNull ChapterListTable chaptertable) {
        L.d("initImportBookChapters sta:" + System.currentTimeMillis());
        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        //加载上 中 下 三个章节的数据
        mBookReadStateTable = BookReadTableManager.getReadProgress(chaptertable.getBookId());
        // Same restore rule as initChapter, with the book id checked as well.
        if (mBookReadStateTable != null && chaptertable.getBookId().equals(mBookReadStateTable.getBookId()) && chaptertable.getChapterId().equals(mBookReadStateTable.getChapterId())) {
            mReadManager.setReadPageIndex(mBookReadStateTable.getPageIndex());
        }
        loadMiddleChapter(chaptertable);

        L.d("initImportBookChapters end:" + System.currentTimeMillis());
    }


    //加载全部当前章节数据和预加载上下章数据
    private void loadMiddleChapter(ChapterListTable middleLevelChapter) {
        if (middleLevelChapter != null) {
            L.e("loadMiddleChapter =" + middleLevelChapter.getChapterId() + middleLevelChapter.getChapterTitle());
        } else {
            return;
        }
        // First load, with an empty record and network. The middle chapter is refreshed from the
        // server, passing its stored update time when it is cached; the neighbours are fetched
        // through loadChapter, and then the three ids are recorded. Offline, the cached middle
        // chapter and neighbours are posted locally, or the retry dialog appears when the middle
        // one is missing.
        if (preLoadChapter.size() == 0) {
            if (TDevice.hasInternet() && !preLoadChapter.containsKey(middleLevelChapter.getChapterId())) {
                L.e("loadMiddleChapter 进行检测更新=" + middleLevelChapter.getChapterId());
                mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                ChapterContentV2Table singleChapterContent = ChapterContentV2TableManager.getSingleChapterContent(mBookId, middleLevelChapter.getChapterId());
                if (singleChapterContent != null && singleChapterContent.getUpdateTime() != null) {
                    // Passing the cached update time lets CacheManager know the version already
                    // stored.
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId(), singleChapterContent.getUpdateTime());
                } else {
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId());
                }

                //预加载上下章数据
                loadChapter(mReadManager.getNextChapter(), MSG_NEXT_PAGE);
                // Called before the ids are recorded, so loadChapter still sees both neighbours as
                // unrecorded and fetches them from the network when online.
                loadChapter(mReadManager.getPreChapter(), MSG_PRE_PAGE);

                // 记录章节状态
                preLoadChapter.clear();
                // Replaces the record with exactly the middle chapter and the neighbours that
                // exist, each stored with false.
                preLoadChapter.put(middleLevelChapter.getChapterId(), false);
                if (mReadManager.getNextChapter() != null) {
                    preLoadChapter.put(mReadManager.getNextChapter().getChapterId(), false);
                }
                if (mReadManager.getPreChapter() != null) {
                    preLoadChapter.put(mReadManager.getPreChapter().getChapterId(), false);
                }
            } else {
                //本地
                ChapterContentV2Table localContent = loadLocalCacheChapter(middleLevelChapter);
                if (localContent != null) {
                    // Neighbours come from the cache only when the middle chapter was found there.
                    loadLocalCacheChapter(mReadManager.getNextChapter());
                    loadLocalCacheChapter(mReadManager.getPreChapter());
                    mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                } else {
                    showNoNetworkDialog("", "1537");
                }
            }

        } else {
            // Later loads go to the server only for ids recorded by the last online load. Any
            // other chapter is taken from the local cache, and nothing is shown when it is missing
            // there.
            if (TDevice.hasInternet() && preLoadChapter.containsKey(middleLevelChapter.getChapterId())) {
                L.e("loadMiddleChapter 进行检测更新=" + middleLevelChapter.getChapterId());
                mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                ChapterContentV2Table singleChapterContent = ChapterContentV2TableManager.getSingleChapterContent(mBookId, middleLevelChapter.getChapterId());
                if (singleChapterContent != null && singleChapterContent.getUpdateTime() != null) {
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId(), singleChapterContent.getUpdateTime());
                } else {
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId());
                }

                //预加载上下章数据
                loadChapter(mReadManager.getNextChapter(), MSG_NEXT_PAGE);
                loadChapter(mReadManager.getPreChapter(), MSG_PRE_PAGE);

                // 记录章节状态
                preLoadChapter.clear();
                preLoadChapter.put(middleLevelChapter.getChapterId(), false);
                if (mReadManager.getNextChapter() != null) {
                    preLoadChapter.put(mReadManager.getNextChapter().getChapterId(), false);
                }
                if (mReadManager.getPreChapter() != null) {
                    preLoadChapter.put(mReadManager.getPreChapter().getChapterId(), false);
                }
            } else {
                //本地
                ChapterContentV2Table localContent = loadLocalCacheChapter(middleLevelChapter);
                if (localContent != null) {
                    loadLocalCacheChapter(mReadManager.getNextChapter());
                    loadLocalCacheChapter(mReadManager.getPreChapter());
                    mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                }
            }
        }
    }


    /**
     * 加载本地缓存章节
     */
    private ChapterContentV2Table loadLocalCacheChapter(ChapterListTable chapterListTable) {
        // Local books never use this cache. A cached chapter with content is posted as a success
        // event, which the RxBus subscriber in initManagers passes to ReadManager, and is
        // returned. Null means no usable copy.
        if (isFromLocal) {
            return null;
        }
        if (chapterListTable != null) {
            ChapterContentV2Table chapterContentTable = ChapterContentV2TableManager
                    .getSingleChapterContent(chapterListTable.getBookId(),
                            chapterListTable.getChapterId());
            if (chapterContentTable != null && !TextUtils.isEmpty(chapterContentTable.getContent())) {
                try {
                    if (chapterContentTable.getContent().length() > 0) {
                        RxBus.getDefault().post(new ChapterEntityMsg(true, chapterContentTable));
                        return chapterContentTable;
                    } else {
                        showNoNetworkDialog(getResources().getString(R.string.chapter_no_content_error_text), "1587");
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoNetworkDialog(getString(R.string.chapter_no_content_error_text), "1592");
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * With network, chapters not in the preload record are downloaded. Otherwise the local copy is
     * used, and a download starts only when there is none. The type code is not read here.
     */
    private void loadChapter(ChapterListTable chapterTable, int type) {
        if (chapterTable == null) {
            return;
        }
        L.e("loadChapter =" + chapterTable.getChapterId() + chapterTable.getChapterTitle());

        if (TDevice.hasInternet() && !preLoadChapter.containsKey(chapterTable.getChapterId())) {
            L.e("loadChapter 进行检测更新=" + chapterTable.getChapterId());
            cacheManager.cacheSingleChapter(mBookId, chapterTable.getChapterId());
        } else if (loadLocalCacheChapter(chapterTable) == null) {
            cacheManager.cacheSingleChapter(mBookId, chapterTable.getChapterId());
        }
    }

    private void updateTimeText() {
        // Pads single digits: 7:05 becomes "07:05", while 14:30 stays "14:30".
        mTime.setToNow();
        current_time_tv.setText((("" + mTime.hour).length() == 1 ? "0" + mTime.hour : mTime.hour) + ":"
                + (("" + mTime.minute).length() == 1 ? "0" + mTime.minute : mTime.minute));
    }

    /**
     * 注册广播接受者
     */
    private void registerReceiver() {

        //电池
        IntentFilter batteryChangedFiter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the battery view is filled as soon as
        // the receiver is registered.
        batteryChangedFiter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatteryChangedReceiver, batteryChangedFiter);

        //时间
        IntentFilter timeChangedFiter = new IntentFilter();
        timeChangedFiter.addAction(Intent.ACTION_TIME_CHANGED);
        // The tick arrives once a minute, and the change action covers manual clock changes.
        timeChangedFiter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimeChangedReceiver, timeChangedFiter);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.soltedex.reader.module.reader.readnovelactivity.refresh");
        // Action of the app's own refresh broadcast, matched again in myBroadcastReceiver.
        registerReceiver(myBroadcastReceiver, myIntentFilter);
    }



    private void initReadSeting() {
        setReadPageColor();

        initViewBgColor();
    }

    /**
     * 设置页面颜色
     */
    private void setReadPageColor() {
        //设置编辑器文字颜色,背景色
        ReadAttrEntity tempAttr = new ReadAttrEntity(mSettingManager
                .getPageBgColor(), mSettingManager.getTextColor(),
                mSettingManager.getReadTextSize());
        // ReadManager gets the saved colours and size before the root view and cover page are
        // tinted to match.
        mReadManager.setPageAttrEntity(tempAttr);
        mViewRoot.setBackgroundColor(tempAttr.getBgColor());
        initFirstPageColor(tempAttr.getTextColor(), tempAttr.getBgColor());
    }

    /**
     * 初始化viewbg颜色
     */
    private void initViewBgColor() {
        // Picks the night colours, or the colours of day style 3, 4 or 5. Any other day style
        // keeps the -1 and null defaults, and each view changes only when its value was found.
        int[] viewTextColorRes = null;
        int proDrawable = -1;
        int powerNum = -1;
        int chargeMode = -1;

        if (mSettingManager.isNightMode()) {
            viewTextColorRes = getResources().getIntArray(R.array.readPageNightColor);
            proDrawable = R.drawable.drawable_read_novel_battery_progress_night_bg;
            powerNum = R.drawable.img_read_novel_battery_night;
            chargeMode = R.drawable.img_read_novel_battery_night_charging;
        } else {
            int readPageColor = mSettingManager.getDayStyle();
            if (readPageColor == 3) {
                viewTextColorRes = getResources().getIntArray(R.array.readPageWhiteColor);
                proDrawable = R.drawable.drawable_read_novel_battery_progress_day_bg;
                powerNum = R.drawable.img_read_novel_battery_day;
                chargeMode = R.drawable.img_read_novel_battery_day_charging;
            } else if (readPageColor == 4) {
                viewTextColorRes = getResources().getIntArray(R.array.readPageProtectEyesColor);
                proDrawable = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
                powerNum = R.drawable.img_read_novel_battery_protect_eyes;
                chargeMode = R.drawable.img_read_novel_battery_protect_eyes_charging;
            } else if (readPageColor == 5) {
                viewTextColorRes = getResources().getIntArray(R.array.readPagePaperColor);
                proDrawable = R.drawable.drawable_read_novel_battery_progress_paper_bg;
                powerNum = R.drawable.img_read_novel_battery_paper;
                chargeMode = R.drawable.img_read_novel_battery_paper_charging;
            }
        }

        // Two-entry colour arrays: the first colours the chapter title and comment count, the
        // second the clock, progress and battery text.
        if (viewTextColorRes != null && viewTextColorRes.length == 2) {
            chapter_name_tv.setTextColor(viewTextColorRes[0]);
            spitspot_num_tv.setTextColor(viewTextColorRes[0]);
            current_time_tv.setTextColor(viewTextColorRes[1]);
            page_progress_tv.setTextColor(viewTextColorRes[1]);
            battery_percent_tv.setTextColor(viewTextColorRes[1]);
        }

        if (powerNum != -1) {
            battery_bg_rl.setBackgroundResource(powerNum);
        }

        if (proDrawable != -1) {
            battery_percent_pb.setProgressDrawable(getResources().getDrawable(proDrawable));
        }

        if (chargeMode != -1) {
            battery_charge_mode_iv.setImageResource(chargeMode);
        }

        // Reapplies the stored manual brightness; nothing is applied when none was saved (-1).
        if (!mSettingManager.isAutoBrightnessEnable()) {
            int screenLight = mSettingManager.getScreenLight();
            if (screenLight != -1) {
                setBrightness(screenLight);
            }
        }

    }

    /**
     * 设置屏幕亮度 立即生效
     *
     * @param screenLight 亮度值
     */
    public void setBrightness(int screenLight) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Maps the 0 to 255 slider to the window's 0 to 1 scale: 255 × 0.003921569 ≈ 1.0, and 128
        // gives about 0.50.
        lp.screenBrightness = (float) screenLight * 0.003921569F;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置自动/默认 亮度
     *
     * @param autoBrightness true 关闭自动亮度并使用保存的亮度 false 开启自动亮度
     */
    private void autoBrightness(boolean autoBrightness) {
        // When auto was on, the saved level is restored to the window and the slider; a saved -1
        // skips the window but still goes to the slider. Otherwise the window brightness is set to
        // -1 so the window follows the system level, and the slider shows the current system
        // value.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (autoBrightness) {
            int screenLight = mSettingManager.getScreenLight();
            if (screenLight != -1) {
                setBrightness(screenLight);
            }
            mReadNovelScreenLightSeekBar.setProgress(screenLight);
            //关闭自动调整亮度
            stopAutoBrightness();
        } else {
            lp.screenBrightness = -1;
            getWindow().setAttributes(lp);
            //开启自动调整亮度
            startAutoBrightness();
            mReadNovelScreenLightSeekBar.setProgress(WindowUtil.getScreenBrightness(this));
        }
        // Stores the new state, which is the opposite of the parameter.
        mSettingManager.setAutoBrightnessEnable(!autoBrightness);
    }

    /**
     * 开启自动亮度调节
     */
    public void startAutoBrightness() {
        // Writes the system brightness mode only when the permission check passes; otherwise the
        // system's write-settings page opens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            requestWriteSettingsPermission();
        }

    }

    /**
     * 停止自动亮度调节
     */
    private void stopAutoBrightness() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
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

    /**
     * Slides both bars in, shows the status bar and sets the menu flag. initNavigationBar binds
     * the views on first use and refreshes the brightness slider on every call.
     */
    private void showSettingMenuView() {
        initNavigationBar();
        if (mTopBarView != null) {
            ViewAnimationUtil.animateDown(mTopBarView,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mTopBarView.setVisibility(View.VISIBLE);
                        }
                    });
        }
        // Show Bottom Bar
        if (mBottomBarView != null) {
            ViewAnimationUtil.animateDown(mBottomBarView,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mBottomBarView.setVisibility(View.VISIBLE);
                        }
                    });
        }
        WindowUtil.showStatusBar(this);

        isShowSettingMenu = true;
    }

    /**
     * Reverse of showSettingMenuView. The expanded settings panel is hidden as well once the
     * bottom bar's animation ends.
     */
    private void dismissSettingMenuView() {
        initNavigationBar();
        if (mTopBarView != null) {
            ViewAnimationUtil.animateUp(mTopBarView,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mTopBarView.setVisibility(View.GONE);
                        }
                    });
        }
        if (mBottomBarView != null) {
            ViewAnimationUtil.animateUp(mBottomBarView,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mBottomBarView.setVisibility(View.GONE);
                            if (mSettingRootLinearLayout != null) {
                                mSettingRootLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        }

        WindowUtil.hideStatusBar(this);
        isShowSettingMenu = false;
    }

    public void updateOrientationBtn(int i) {
        // Shows the landscape icon while portrait (1) is set, and the portrait icon otherwise.
        direction_iv.setImageResource(i == 1 ? R.drawable.sl_reader_land : R.drawable.sl_reader_port);
    }

    /**
     * 初始化头部状态栏
     */
    private void initNavigationBar() {
        // Top bar views are bound and wired once; the null checks skip that work on later calls.
        if (mTopBarView == null) {
            mTopBarView = findViewById(R.id.read_novel_top_bar);
            top_back_iv = (ImageButton) findViewById(R.id.top_back_iv);
            try {
                TextView name = (TextView) findViewById(R.id.BookName);
                name.setText(mBook.getBookName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            reward_tv = (TextView) findViewById(R.id.reward_tv);
            top_back_iv.setOnClickListener(mOnNavigationBarClickListener);
            reward_tv.setOnClickListener(mOnNavigationBarClickListener);
            if (isFromLocal) {//本地书不显示打赏
                reward_tv.setVisibility(View.GONE);
            }
        }
        if (mBottomBarView == null) {
            mBottomBarView = findViewById(R.id.read_novel_bottom_bar);
            mDayAndNightTextView = (TextView) findViewById(R.id.dayAndNightTextView);
            mDayAndNightImageView = (ImageView) findViewById(R.id.dayAndNightImageView);
            mTucaoNumverTextView = (TextView) findViewById(R.id.tucaoVisibilityTextView);
            mReadNovelScreenLightSeekBar = (SeekBar) findViewById(R.id.readNovelScreenLight);
            mSettingRootLinearLayout = (LinearLayout) findViewById(R.id.settingRoot);
            mProtectModeView = (LinearLayout) findViewById(R.id.ProtectMode);
            View mProtectStyleWhiteView = findViewById(R.id.protectStyleWhite);
            View mProtectStyleEyesView = findViewById(R.id.protectStyleEyes);
            View mProtectStylePaperView = findViewById(R.id.protectStylePaper);
            mProtectStyleWhiteView.setOnClickListener(mReadSettingClickListener);
            mProtectStyleEyesView.setOnClickListener(mReadSettingClickListener);
            mProtectStylePaperView.setOnClickListener(mReadSettingClickListener);

            mReadNovelScreenLightSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
            findViewById(R.id.dayAndNightLinearLayout).setOnClickListener(mOnNavigationBarClickListener);
            findViewById(R.id.setting).setOnClickListener(mOnNavigationBarClickListener);
            findViewById(R.id.cache).setOnClickListener(mOnNavigationBarClickListener);
            View tucaoVisibility = findViewById(R.id.tucaoVisibility);
            tucaoVisibility.setOnClickListener(mOnNavigationBarClickListener);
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

            // Night mode selects the night switch. The false call clears every selected style
            // view, and the true call enables them again, so no style looks selected.
            // mModeStyleView still records the saved day style for the return to day mode.
            if (mSettingManager.isNightMode()) {
                mDayAndNightView.setSelected(true);
                setProtectModeViewEnable(false);
                mDayAndNightImageView.setSelected(true);
                mDayAndNightTextView.setText(R.string.day);
                setProtectModeViewEnable(true);
                int dayStyle = mSettingManager.getDayStyle();
                if (dayStyle == 3)
                    mModeStyleView = mProtectStyleWhiteView;
                else if (dayStyle == 4)
                    mModeStyleView = mProtectStyleEyesView;
                else if (dayStyle == 5)
                    mModeStyleView = mProtectStylePaperView;
            } else {
                int dayStyle = mSettingManager.getDayStyle();
                setProtectModeViewEnable(true);
                mDayAndNightImageView.setSelected(false);
                mDayAndNightTextView.setText(R.string.night);
                if (dayStyle == 3) {
                    mProtectStyleWhiteView.setSelected(true);
                    mModeStyleView = mProtectStyleWhiteView;
                } else if (dayStyle == 4) {
                    mProtectStyleEyesView.setSelected(true);
                    mModeStyleView = mProtectStyleEyesView;
                } else if (dayStyle == 5) {
                    mProtectStylePaperView.setSelected(true);
                    mModeStyleView = mProtectStylePaperView;
                }
            }
            // Selected means traditional script, so tapping converts to simplified; see the script
            // click handler.
            mRaditionalAndChinese.setSelected(mSettingManager.getLanguageStyle() != 1);
            mTextSizeDecrease.setActivated(mReadManager.getPageAttrEntity().isCanDecreaseTextSize());
            mTextSizeIncrease.setActivated(mReadManager.getPageAttrEntity().isCanIncreaseTextSize());
            updateOrientationBtn(state);
            L.i("isShowTucaoFlag:" + isShowTucaoFlag);
            tucaoVisibility.setSelected(isShowTucaoFlag);
            L.i("tucaoVisibilityView:" + tucaoVisibility.isSelected());
            mTucaoNumverTextView.setText(isShowTucaoFlag ? R.string.tucaoVisible : R.string.tucaoInvisible);
            setting_go_book_relative_iv = (ImageView) findViewById(R.id.setting_go_book_relative_iv);
            iv_report=(ImageView)findViewById(R.id.iv_report);
            setting_comment_counts_tv = (TextView) findViewById(R.id.setting_comment_counts_tv);
            setting_go_book_relative_iv.setOnClickListener(mOnNavigationBarClickListener);
            iv_report.setOnClickListener(mOnNavigationBarClickListener);
        }
        // Runs on every call. Under auto mode the slider shows the system level; otherwise it
        // shows the saved manual level when one exists.
        if (mSettingManager.isAutoBrightnessEnable()) {
            mSystemLight.setSelected(true);
            mReadNovelScreenLightSeekBar.setProgress(WindowUtil.getScreenBrightness(this));
        } else {
            int screenLight = mSettingManager.getScreenLight();
            if (!(screenLight == -1))
                mReadNovelScreenLightSeekBar.setProgress(screenLight);
        }

    }

    /**
     * Asks ReadStateHelper whether to offer adding the book. If so, a dialog either adds it (after
     * login) or leaves, and the daily prompt count goes up. If not, the screen closes at once.
     */
    public void showAddBookTip() {
        if (readStateHelper == null)
            readStateHelper = ReadStateHelper.getInstance(this);
        if (mBookShelfHelper == null)
            mBookShelfHelper = new BookShelfHelper(mContext, mAddBookHandler);
        int chapterNo = 0;
        try {
            chapterNo = mReadManager.getCurrentChapter().getChapterNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chapter number falls back to 0 when no current chapter can be read.
        if (readStateHelper.isShouldShowAddTip(BookShelfTableManager.hasInBookShelf(mBookId), mBook.getBookId(), chapterNo)) {
            showAlertDialog("追书提示", "是否将本书加入我的收藏",
                    "好的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            if (mLogic.getAppSp().getLoginUserEntity() == null) {
                                JumpLogic.JumpToLoginActivityForResult(mContext);
                                return;
                            }
                            addBookToShelfInExit();
                        }
                    }, "不了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            backToBookDetail();
                        }
                    });
            readStateHelper.addTodayAddTipTimes();
        } else {
            backToBookDetail();
        }
    }


    /**
     * Shows progress and adds the book by type. The result arrives in mAddBookHandler, which
     * closes the screen either way; a synchronous exception only closes the progress.
     */
    public void addBookToShelfInExit() {
        GlobalMethods.showProgress(mContext);

        try {
            mBookShelfHelper.addBook(mBook.getBookId(), mBook.getBookType().equals("short") ? BookShelfHelper.BOOK_TYPE_SHORT : BookShelfHelper.BOOK_TYPE_LONG);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalMethods.closeProgress(mContext);
        }
    }

    private void backToBookDetail() {
        finish();
    }

    /**
     * Report dialog. Each of eight icons toggles a reason in reportList. Submit needs login and at
     * least one reason; it joins the reasons with "|", as in "低俗媚俗|抄袭灌水", and sends them with the
     * current chapter id and the free text. The dialog is shown first so its window can be sized
     * to 90% of the screen width and given its content.
     */
    private void showReportDialog() {
        reportList=new ArrayList<>();
        dm = getResources().getDisplayMetrics();
        dlgReport = new AlertDialog.Builder(this).create();
        dlgReport.show();
        dlgReport.setCanceledOnTouchOutside(true);
        Window window = dlgReport.getWindow();
        window.setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);


        View view = LayoutInflater.from(ReadNovelActivity.this).inflate(R.layout.dialog_read_nove_report, null);

        dlgReport.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlgReport.getWindow().setContentView(view);
        dlgReport.getWindow().setBackgroundDrawableResource(R.color.transparent);

        LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        LinearLayout ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
        LinearLayout ll_4 = (LinearLayout) view.findViewById(R.id.ll_4);
        LinearLayout ll_5 = (LinearLayout) view.findViewById(R.id.ll_5);
        LinearLayout ll_6 = (LinearLayout) view.findViewById(R.id.ll_6);
        LinearLayout ll_7 = (LinearLayout) view.findViewById(R.id.ll_7);
        LinearLayout ll_8 = (LinearLayout) view.findViewById(R.id.ll_8);

        ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView) view.findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView) view.findViewById(R.id.iv_4);
        ImageView iv_5 = (ImageView) view.findViewById(R.id.iv_5);
        ImageView iv_6 = (ImageView) view.findViewById(R.id.iv_6);
        ImageView iv_7 = (ImageView) view.findViewById(R.id.iv_7);
        ImageView iv_8 = (ImageView) view.findViewById(R.id.iv_8);

        TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        TextView tv_chapter = (TextView) view.findViewById(R.id.tv_chapter);
        EditText et_content = (EditText) view.findViewById(R.id.et_content);
        ChapterListTable currentChapter = mReadManager.getCurrentChapter();
        if(currentChapter!=null){
            tv_chapter.setText(currentChapter.getChapterTitle());
        }
        // Each icon adds its reason on the first tap and removes it on the next, switching the
        // check image to match.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("低俗媚俗")){
                    reportList.remove("低俗媚俗");
                    iv_1.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("低俗媚俗");
                    iv_1.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("三观不正")){
                    reportList.remove("三观不正");
                    iv_2.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("三观不正");
                    iv_2.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("淫秽色情")){
                    reportList.remove("淫秽色情");
                    iv_3.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("淫秽色情");
                    iv_3.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("涉政涉黑")){
                    reportList.remove("涉政涉黑");
                    iv_4.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("涉政涉黑");
                    iv_4.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("暴力血腥")){
                    reportList.remove("暴力血腥");
                    iv_5.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("暴力血腥");
                    iv_5.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });
        iv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("人身攻击")){
                    reportList.remove("人身攻击");
                    iv_6.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("人身攻击");
                    iv_6.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });
        iv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("抄袭灌水")){
                    reportList.remove("抄袭灌水");
                    iv_7.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("抄袭灌水");
                    iv_7.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });
        iv_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.contains("违法信息")){
                    reportList.remove("违法信息");
                    iv_8.setImageResource(R.drawable.img_dialog_report_normal);
                }else {
                    reportList.add("违法信息");
                    iv_8.setImageResource(R.drawable.img_dialog_report_check);
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLogic.getAppSp().getLoginUserEntity()==null){
                    JumpLogic.JumpToLoginActivityForResult(ReadNovelActivity.this);
                    return;
                }
                if(reportList!=null&&reportList.size()>0){
                    String items = "";
                    for (int i = 0; i < reportList.size(); i++) {
                        if(i==0){
                            items+=reportList.get(i);
                        }else{
                            items+="|"+reportList.get(i);
                        }
                    }
                    // The request uses the chapter captured when the dialog opened, not the
                    // chapter on screen at submit time.
                    HttpClient.getInstanceNew()
                            .sendBookReport(GlobalMethods.getUserId(ReadNovelActivity.this),
                                    MyApp.UserToken,currentChapter.getChapterId(),items,et_content.getText().toString())
                            .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    super.onNext(baseResponse);
                                    if(baseResponse.isCodeOk()){
                                        ToastUtil.showToast(ReadNovelActivity.this, "举报成功");
                                    }else{
                                        ToastUtil.showToast(ReadNovelActivity.this, ""+baseResponse.msg);
                                    }
                                }
                            });
                    // The dialog closes at once; the success toast or server message arrives
                    // later.
                    dlgReport.cancel();
                }else{
                    ToastUtil.showToast(ReadNovelActivity.this, "请选择举报原因");
                }
            }
        });
    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The progress is closed for every result, and anything other than RESULT_OK stops here.
    GlobalMethods.closeProgress(mContext);
    if (resultCode != RESULT_OK)
      return;
    switch (requestCode) {
      // 11 is the login request from caching, adding the book or sending a comment; success adds
      // the book to the shelf.
      case 11:
        if (resultCode == RESULT_OK) {
          // 显示等待进度并加入书架
          mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
          addToBookshelf();
        } else {
          ToastUtil.showToast(this, "您还未登录!");
        }
        break;
      case 12:
        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
        break;
      case ConstantKeys.SYS_JUMP_TO_LOGIN:
        if (resultCode == RESULT_OK) {
          addBookToShelfInExit();
        } else {
          ToastUtil.showToast(this, "您还未登录!");
        }
        break;
      // Recharge or purchase finished. The subscribe dialog closes and the bought chapter is
      // downloaded again with the dialog suppressed, so it does not reopen.
      case 11006:
        // 购买成功
        ToastUtil.showToast(this, "购买成功");
        SubscribeDialogFragment.instance.dismiss();
        chapterIdTemp = subscribeARG.longEntity.chapterId;
        CacheManager.isShowBugFragment = false;
        cacheManager.cacheSingleChapter(mBookId, chapterIdTemp);
        if (mReadManager.getCurrentChapter().getChapterId().equals(chapterIdTemp)) {
          L.e("订阅成功2=" + mChapter.getChapterTitle());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Applies day style 3, 4 or 5 without touching night mode. It tints the status views and battery
   * icons, saves the style and its colours, then reapplies the page colours and redraws.
   */
  private void setCurrentDisplayState(int state) {
    int bgColor = -1;
    int textColor = -1;
    int[] mapDisplayColor = null;
    int batteryPercentBgId = -1;
    int batteryBgId = -1;
    int chargedId = -1;
    if (state == 3) {
      // 日间模式
      bgColor = getResources().getColor(R.color.readPageWhiteBgColor);
      textColor = getResources().getColor(R.color.readPageWhiteTextColor);
      mapDisplayColor = getResources().getIntArray(R.array.readPageWhiteColor);
      batteryPercentBgId = R.drawable.drawable_read_novel_battery_progress_day_bg;
      batteryBgId = R.drawable.img_read_novel_battery_day;
      chargedId = R.drawable.img_read_novel_battery_day_charging;

    } else if (state == 4) {

      // 护眼模式
      bgColor = getResources().getColor(R.color.readPageProtectEyesBgColor);
      textColor = getResources().getColor(R.color.readPageProtectEyesTextColor);
      mapDisplayColor = getResources().getIntArray(R.array.readPageProtectEyesColor);
      batteryPercentBgId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
      batteryBgId = R.drawable.img_read_novel_battery_protect_eyes;
      chargedId = R.drawable.img_read_novel_battery_protect_eyes_charging;

    } else if (state == 5) {
      // 纸张模式
      bgColor = getResources().getColor(R.color.readPagePaperBgColor);
      textColor = getResources().getColor(R.color.readPagePaperTextColor);
      mapDisplayColor = getResources().getIntArray(R.array.readPagePaperColor);
      batteryPercentBgId = R.drawable.drawable_read_novel_battery_progress_paper_bg;
      batteryBgId = R.drawable.img_read_novel_battery_paper;
      chargedId = R.drawable.img_read_novel_battery_paper_charging;
    }
    if (mapDisplayColor != null && mapDisplayColor.length == 2) {
      // 当前显示的颜色
      chapter_name_tv.setTextColor(mapDisplayColor[0]);
      spitspot_num_tv.setTextColor(mapDisplayColor[0]);
      current_time_tv.setTextColor(mapDisplayColor[1]);
      page_progress_tv.setTextColor(mapDisplayColor[1]);
      battery_percent_tv.setTextColor(mapDisplayColor[1]);
    }
    if (batteryPercentBgId != -1) {
      battery_percent_pb.setProgressDrawable(getResources().getDrawable(batteryPercentBgId));
    }
    if (batteryBgId != -1) {
      battery_bg_rl.setBackgroundResource(batteryBgId);
    }
    if (chargedId != -1) {
      battery_charge_mode_iv.setImageResource(chargedId);
    }

    // 保存当前状态
    mSettingManager.setDayStyle(state);
    // 设置背景
    mSettingManager.setPageBgColor(bgColor);
    mSettingManager.setTextColor(textColor);

    setReadPageColor();
    // 重绘
    mReadManager.refreshDraw();
  }

  /**
   * Enables or disables each child of the style row; disabling also clears that child's selection.
   */
  private void setProtectModeViewEnable(boolean isEnable) {
    for (int i = 0; i < mProtectModeView.getChildCount(); i++) {
      View childView = mProtectModeView.getChildAt(i);
      if (isEnable) {
        if (!childView.isEnabled()) {
          childView.setEnabled(true);
        }
      } else {
        if (childView.isEnabled()) {
          childView.setEnabled(false);
          if (childView.isSelected()) {
            childView.setSelected(false);
          }
        }
      }
    }
  }

  /**
   * 设置当前显示模式
   */
  private void setDisplayMode(int mode) {
    // Mode 2 is night: the style views are enabled but deselected, and the switch shows the day
    // label. Modes 3 to 5 reselect the remembered style view. Each mode stores its style value,
    // page colours and battery icons, then the page is redrawn and the cover page and last-page
    // menu recoloured. Other values keep the -1 and null defaults.
    int bgColor = -1;
    int textColor = -1;
    int[] mapDisplayColor = null;
    int batteryPercentBgId = -1;
    int batteryBgId = -1;
    int chargedId = -1;
    // 夜间模式
    if (mode == 2) {
      mapDisplayColor = getResources().getIntArray(R.array.readPageNightColor);
      setProtectModeViewEnable(true);
      if (mModeStyleView != null && mModeStyleView.isSelected()) {
        mModeStyleView.setSelected(false);
      }
      // 按钮显示切换回日间
      mDayAndNightImageView.setSelected(true);
      // 改变背景色和前景色
      mDayAndNightTextView.setText(R.string.day);
      bgColor = getResources().getColor(R.color.readPageNightBgColor);
      textColor = getResources().getColor(R.color.readPageNightTextColor);
      mSettingManager.setNightStyle(2);
      chargedId = R.drawable.img_read_novel_battery_night_charging;
      batteryPercentBgId = R.drawable.drawable_read_novel_battery_progress_night_bg;
      batteryBgId = R.drawable.img_read_novel_battery_night;
    } else {
      // 设置模式显示
      if (mModeStyleView != null)
        mModeStyleView.setSelected(true);
      mDayAndNightImageView.setSelected(false);
      // 改变背景色和前景色
      mDayAndNightTextView.setText(R.string.night);
      // 日间模式
      if (mode == 3) {
        bgColor = getResources().getColor(R.color.readPageWhiteBgColor);
        textColor = getResources().getColor(R.color.readPageWhiteTextColor);
        mapDisplayColor = getResources().getIntArray(R.array.readPageWhiteColor);
        batteryPercentBgId = R.drawable.drawable_read_novel_battery_progress_day_bg;
        batteryBgId = R.drawable.img_read_novel_battery_day;
        mSettingManager.setNightStyle(3);
        chargedId = R.drawable.img_read_novel_battery_day_charging;
      } else if (mode == 4) {
        // 护眼模式
        bgColor = getResources().getColor(R.color.readPageProtectEyesBgColor);
        textColor = getResources().getColor(R.color.readPageProtectEyesTextColor);
        mapDisplayColor = getResources().getIntArray(R.array.readPageProtectEyesColor);
        batteryPercentBgId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
        mSettingManager.setNightStyle(4);
        chargedId = R.drawable.img_read_novel_battery_protect_eyes_charging;
        batteryBgId = R.drawable.img_read_novel_battery_protect_eyes;
      } else if (mode == 5) {
        // 纸张模式
        bgColor = getResources().getColor(R.color.readPagePaperBgColor);
        textColor = getResources().getColor(R.color.readPagePaperTextColor);
        mapDisplayColor = getResources().getIntArray(R.array.readPagePaperColor);
        batteryPercentBgId = R.drawable.drawable_read_novel_battery_progress_paper_bg;
        batteryBgId = R.drawable.img_read_novel_battery_paper;
        mSettingManager.setNightStyle(5);
        chargedId = R.drawable.img_read_novel_battery_paper_charging;
      }
    }
    if (mapDisplayColor != null && mapDisplayColor.length == 2) {
      // 当前显示的颜色
      chapter_name_tv.setTextColor(mapDisplayColor[0]);
      spitspot_num_tv.setTextColor(mapDisplayColor[0]);
      current_time_tv.setTextColor(mapDisplayColor[1]);
      page_progress_tv.setTextColor(mapDisplayColor[1]);
      battery_percent_tv.setTextColor(mapDisplayColor[1]);
    }
    if (batteryPercentBgId != -1) {
      battery_percent_pb.setProgressDrawable(getResources().getDrawable(batteryPercentBgId));
    }
    // 评论色颜色切换
    mReadManager.setTuCaoBgColor(mSettingManager.getTuCaoColor());

    // 设置背景色与前景色
    mSettingManager.setPageBgColor(bgColor);
    mSettingManager.setTextColor(textColor);

    setReadPageColor();
    // 重绘
    mReadManager.refreshDraw();
    // The widget refresh comes after ReadManager's redraw, so the new colours reach the screen.
    read_page_pw.getRefreshCallBack().onRefresh();
    if (batteryBgId != -1) {
      battery_bg_rl.setBackgroundResource(batteryBgId);
    }
    if (chargedId != -1) {
      battery_charge_mode_iv.setImageResource(chargedId);
    }
    // 日夜切换
    initFirstPageColor(textColor, bgColor);
    updateLastPageDayStyle();
  }

  /**
   * 显示设置界面中的字体设置和主题设置View
   */
  private void showSettingChildView() {
    if (mSettingRootLinearLayout != null) {
      // 拦截点击,避免穿透
      mSettingRootLinearLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
      });
      // Toggles the font and theme panel above the bottom bar; when hiding, the panel is set to
      // GONE only after the slide-down ends.
      if (mSettingRootLinearLayout.getVisibility() != View.VISIBLE) {
        // 平移显示设置界面
        ViewAnimationUtil.animateUp(mBottomBarView, mSettingRootLinearLayout, null);
      } else {
        // 平移隐藏设置界面
        ViewAnimationUtil.animateDown(mBottomBarView, mSettingRootLinearLayout,
                new AnimatorListenerAdapter() {

                  @Override
                  public void onAnimationEnd(Animator animation) {
                    mSettingRootLinearLayout.setVisibility(View.GONE);
                  }
                });
      }
    }
  }

  private void addToBookshelf() {
    CollectBook();
  }


  // 收藏书籍
  private void CollectBook() {
    // 执行收藏逻辑
    if (AppSP.getInstance(mContext).getLoginUserEntity() == null) {
      JumpLogic.JumpToLoginActivityForResult(mContext);
      return;
    }
    // Collects the book on the server for a logged-in user. Any reply that reaches onNext saves
    // the book locally and, if caching was waiting, opens the download dialog. An error only
    // closes the progress.
    HttpClient.getInstanceNew()
            .doCollectBook(GlobalMethods.getUserId(mContext), mBookId, "0", "1")
            .compose(TransformUtils.defaultSchedulers())
            .subscribe(new SimpleSubscriber<BaseResponse>() {

              @Override
              public void onNext(BaseResponse data) {
                super.onNext(data);
                GlobalMethods.closeProgress(mContext);
                BookShelfTableManager.save2BookShelf(mReadManager.getBookShelfTableInfo());
                if (isBookCache){
                  isBookCache = false;
                  cacheBook();
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                GlobalMethods.closeProgress(mContext);
              }
            });
  }

  /**
   * Posted, so the progress shows before the conversion runs. True converts to simplified and
   * stores 1; false converts to traditional and stores 2.
   */
  private void changeLanguageStyle(final boolean charge) {
    GlobalMethods.showNewProgress(mContext);
    mHandler.post(new Runnable() {

      @Override
      public void run() {
        if (charge) {
          L.i(charge + "简体");
          mReadManager.changeToChinese();
          mSettingManager.setLanguageStyle(1);
        } else {
          L.i(charge + "繁体");
          mReadManager.changeToTraditional();
          mSettingManager.setLanguageStyle(2);
        }
        mReadManager.refreshDraw();
        GlobalMethods.closeNewProgress(mContext);
      }

    });

  }

  /** 保存阅读的书籍 */
  private void saveBookReadState(boolean isSave) {
    // Saves only when isSave is true; page-turn callers pass whether the page moved. Errors are
    // logged and ignored.
    try {
      if (mReadManager != null && isSave) {
        BookReadTable bookReadState = mReadManager.getCurrentBookReadState();
        if (bookReadState != null) {
          saveLocalReadState(bookReadState);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs when a chapter's last page is reached. For a logged-in user with network, chapters
   * recorded as read but not uploaded are reported, then marked uploaded. The request sends the
   * current chapter id, and an empty list stops the chain at the filter.
   */
  private void saveChapterReadState() {
    if (mReadManager == null)
      return;
    if (isFromLocal) {
      // 不网络同步
      return;
    }
    try {
      // 服务端同步阅读状态,登陆后才进行同步
      final String userId = GlobalMethods.getUserId(mContext);
      if (TDevice.hasInternet() && !TextUtils.isEmpty(userId)) {
        final List<BookChapterReadStateTable> tempList =
                BookChapterReadStateTableManager.getUnUploadChapterList(mBookId);
        // The list is read on the calling thread before the chain moves to the io scheduler.
        Observable.just(tempList).compose(TransformUtils.ioSchedulers())
                .filter(new Func1<List<BookChapterReadStateTable>, Boolean>() {
                  @Override
                  public Boolean call(List<BookChapterReadStateTable> bookChapterReadStateTables) {
                    return bookChapterReadStateTables != null
                            && bookChapterReadStateTables.size() > 0;
                  }
                }).flatMap(
                new Func1<List<BookChapterReadStateTable>, Observable<BaseResponse>>() {
                  @Override
                  public Observable<BaseResponse> call(
                          List<BookChapterReadStateTable> bookChapterReadStateTables) {
                    if (TDevice.hasInternet()
                            && (mReadManager.getCurrentChapter() != null)) {
                      return HttpClient.getInstanceNew().uploadBookReadRecord(
                              userId, mBookId, mReadManager.getCurrentChapter().getChapterId());
                    }
                    return null;
                  }
                })
                .subscribe(new SimpleSubscriber<BaseResponse>(false) {
                  @Override
                  public void onNext(BaseResponse baseResponse) {
                    super.onNext(baseResponse);
                    if (baseResponse != null && baseResponse.isCodeOk()) {
                      // The same list object loaded above is marked and written back, so rows
                      // added meanwhile stay unuploaded.
                      for (BookChapterReadStateTable chapterReadState : tempList) {
                        chapterReadState.setIsUpload(true);
                      }
                      try {
                        BookChapterReadStateTableManager.insertChapterReadState(tempList);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }
                  }
                });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Saves the ReadManager's current state as read at this moment.
   */
  private void saveLocalReadState(BookReadTable temp) {
    BookReadTableManager.saveReadProgress(mReadManager.getCurrentBookReadState());
    if (isFromLocal && localBookEntity != null) {
      BookReadTableManager.saveReadProgress(mReadManager.getCurrentBookReadState());
    }
  }

  private void requestTucao(int selectedParagraphLineNumber) {
    L.i("selectedParagraphLineNumber:" + selectedParagraphLineNumber);
    if (mReadManager == null) {
      initReadManager();
      return;
    }
    try {
      lastSelectedPid =
              ChapterContentV2TableManager.getChapterTucaoIds(mBookId,
                      mReadManager.getCurrentReadChapterId()).get(
                      selectedParagraphLineNumber - 1);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    lastSelectedParagraphLineNumber = selectedParagraphLineNumber;
    mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
    if (TextUtils.isEmpty(lastSelectedPid) || mReadManager == null) {
      mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
      return;
    }
    HttpClient.getInstanceNew()
            .getTuCao(mBook.getBookId(), mReadManager.getCurrentReadChapterId(), lastSelectedPid)
            .compose(TransformUtils.defaultSchedulers())
            .subscribe(new SimpleSubscriber<ReadTucaoJSON>() {

              // Shows the comments, or the no-comment dialog, then opens the editor.
              @Override
              public void onNext(ReadTucaoJSON data) {
                super.onNext(data);
                showSpitslot(data);
                showSpitslotEditor();
                mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
              }

              @Override
              public void onStart() {
                super.onStart();
              }
            });
  }

  /**
   * Missing or empty data shows the no-comment dialog instead of the list.
   */
  private void showSpitslot(ReadTucaoJSON mReadTucaoJSON) {
    if (mReadTucaoJSON != null && mReadTucaoJSON.data != null && !mReadTucaoJSON.data.isEmpty()) {
      mSpitslotManager.show(mReadTucaoJSON.data);
    } else {
      showNoTucaoInfoDialog();
    }
  }

  /**
   * Builds one comment row. Bundled comments use their local avatar resource; others load the
   * avatar from its URL.
   */
  @NonNull
  private LinearLayout getSpitslogItemView(LayoutInflater inflater, ViewGroup parent,
                                           ReadTucaoJSON.TuCao mTuCao) {
    LinearLayout layout =
            (LinearLayout) inflater.inflate(R.layout.layout_tucao_view, parent, false);
    CircleImageView TuCaoHead = (CircleImageView) layout.findViewById(R.id.TuCaoHead);
    TextView TuCaoContent = (TextView) layout.findViewById(R.id.spitslot_text_et);
    if (mTuCao.localHeaderImgResId != 0) {
      TuCaoHead.setImageBitmap(BitmapFactory.decodeResource(getResources(),
              mTuCao.localHeaderImgResId));
    } else {
      mImageLoader.display(TuCaoHead, mTuCao.TucaoCover);
    }
    TuCaoContent.setTextColor(mTuCao.getTucaoColor());
    TuCaoContent.setText(mTuCao.TucaoContent);
    return layout;
  }


	/**
	 * 弹出从下往上的吐槽编辑窗口
	 */
	private void showSpitslotEditor() {
		// Built once and reused: a bottom dialog as wide as the screen, where cancelling closes
		// the popup and the mark through dismissSpitslogDialog.
		if (mSpitslotEditorDialog == null) {
			AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window win, DisplayMetrics dm) {
					LayoutParams lp = win.getAttributes();
					lp.gravity = Gravity.BOTTOM;							// 设置窗口位置
					lp.width = dm.widthPixels;								// 宽度
					lp.dimAmount = 0.2f;									// 设置黑暗度
					win.setAttributes(lp);
					getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);		// 此项一定要设置，否则黑暗度设置无效
					win.setBackgroundDrawableResource(R.color.white);
				}
			};
			mSpitslotEditorDialog = new AppDialog(this,
					R.style.LoadingDialog, callBack);
			mSpitslotEditorDialog.setCanceledOnTouchOutside(true);
			mSpitslotEditorDialog.onBackPressed();
			mSpitslotEditorDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dismissSpitslogDialog();
						}
					});

			final View view = mSpitslotEditorDialog.getLayoutInflater()
					.inflate(R.layout.layout_novel_tucao_input_dialog, null);
			mSpitslotEditorDialog.setContentView(view);
			mTuCaoView = view.findViewById(R.id.TuCaoView);


			mBrushView = (ImageView) view.findViewById(R.id.color_brush_tv);
			mTuCaoEditText = (EditText) view
					.findViewById(R.id.spitslot_text_et);
			mTuCaoEditText
					.setOnEditorActionListener(mOnEditorActionListener);

			mTuCaoTextClearView = view.findViewById(R.id.clean_text_v);
			mBrushs__LinearLayout = (LinearLayout) view
					.findViewById(R.id.color_brush_ll);


			view.findViewById(R.id.preview_page_btn).setOnClickListener(
					mChangeTucaoPageListenner);
			view.findViewById(R.id.next_page_btn).setOnClickListener(
					mChangeTucaoPageListenner);


			view.findViewById(R.id.white_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.green_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.blue_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.yellow_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.red_brush_ib).setOnClickListener(
					mSwitchBrushListenner);

			mTuCaoEditText.setOnKeyListener(mOnKeyListener);
			mBrushView.setOnClickListener(mTuCaoOnClickListener);
			mTuCaoTextClearView.setOnClickListener(mTuCaoOnClickListener);
			// Caps the trimmed text at 40 units, counting full-width characters as 2 and others as
			// 1. With 21 full-width characters the loop breaks at the 21st, with sum 42 and length
			// 21, so everything from index 20 on is deleted.
			mTuCaoEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					try {
						if (!TextUtils.isEmpty(mTuCaoEditText.getText())) {//判断编辑框是否为空
							String temp = mTuCaoEditText.getText().toString().trim();
							char[] tempChar = temp.toCharArray();
							int sum = 0;
							int length = 0;
							for (int i = 0; i < tempChar.length; i++) {
								length = length + 1;
								if (StringUtil.isFullwidthCharacter(tempChar[i])) {
									sum += 2;//中文算2，英文算1，以20个中文字的长度为限制条件
								} else {
									sum += 1;
								}
								if (sum > 40) {//长度为40，即20个中文字
									break;
								}
							}
							if (sum > 40) {
								s.delete(length - 1, temp.length());
								ToastUtil.showToast(ReadNovelActivity.this, "最多20个中文或者40个英文");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		}

		if (mSpitslotEditorDialog != null && !mSpitslotEditorDialog.isShowing()) {
			mSpitslotEditorDialog.show();
		}
	}


	/**
	 * Closes the comment popup, clears the paragraph mark and closes the no-comment dialog.
	 */
	public void dismissSpitslogDialog() {
		mSpitslotManager.closeIfExist();
		if (mReadManager != null && mReadManager.isSelectedParagraph()) {
			mReadManager.cancelSelectedParagraph();
			mReadManager.refreshDraw();
		}
		if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
			mTuCaoNoNetworkAppDialog.dismiss();
		}
	}

	/**
	 * Built once: a top dialog pushed down by an eighth of the screen height, which is 240 px on a
	 * 1920 px screen.
	 */
	private void showNoTucaoInfoDialog() {
		if (mTuCaoNoNetworkAppDialog == null) {
			AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window win, DisplayMetrics dm) {
					LayoutParams lp = win.getAttributes();
					lp.gravity = Gravity.TOP;								// 设置窗口位置
					lp.y = dm.heightPixels / 8;
					lp.dimAmount = 0.2f;									// 设置黑暗度
					win.setAttributes(lp);
					getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);		// 此项一定要设置，否则黑暗度设置无效
				}
			};
			mTuCaoNoNetworkAppDialog = new AppDialog(this,
					R.style.LoadingDialog, callBack);

			final View view = mTuCaoNoNetworkAppDialog.getLayoutInflater()
					.inflate(R.layout.layout_tucao_no_tucao_info, null);
			mTuCaoNoNetworkAppDialog.setContentView(view);
		}

		if (!mTuCaoNoNetworkAppDialog.isShowing()) {
			mTuCaoNoNetworkAppDialog.show();
		}
	}

	/**
	 * 显示颜色选择view,颜色选择
	 */
	private void swithBrushs() {
		// Toggles the brush palette's visibility; it does nothing before the editor exists.
		if (mBrushs__LinearLayout != null) {
			if (mBrushs__LinearLayout.getVisibility() != View.VISIBLE) {
				mBrushs__LinearLayout.setVisibility(View.VISIBLE);
			} else {
				mBrushs__LinearLayout.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 发送吐槽
	 *
	 * @param tucaoText
	 */
	private void sendMyTuCao(final String tucaoText) {
		// A comment needs a paragraph id from requestTucao and no send already in progress; the
		// flag is cleared in onEnd, whatever the outcome.
		if (TextUtils.isEmpty(lastSelectedPid)) {
			return;
		}

		if (isSendingSpitlot) {
			ToastUtil.showToast(this, "正在发送中...");
			return;
		}
		isSendingSpitlot = true;


		// The editor's send action checks login before calling, so the user entity is present
		// here.
		final String userId = AppSP.getInstance(this).getLoginUserEntity().UserId;
		String chooseParagraphContent = "";
		try {
			chooseParagraphContent = mReadManager.getCurChapterParagraph(lastSelectedParagraphLineNumber).getContent().trim();
			L.i("chooseParagraphContent:" + chooseParagraphContent);
			// Only the first 10 characters of the paragraph are sent as the quoted reference.
			if (chooseParagraphContent.length() > 10) {
				chooseParagraphContent = chooseParagraphContent.substring(0, 10);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("UserId", userId);
		params.addBodyParameter("BookId", mBook.getBookId());
		params.addBodyParameter("ChapterId", mReadManager.getCurrentReadChapterId());
		params.addBodyParameter("Content", tucaoText);
		params.addBodyParameter("TucaoColor", StringUtils.HexColor(mTuCaoTextColor));
		params.addBodyParameter("PId", lastSelectedPid);
		params.addBodyParameter("Ref", chooseParagraphContent);
		mSyncUtil.send(Urls.SEND_TUCAO, params, ReadTucaoJSON.class, new JsonHandlerCallBack<ReadTucaoJSON>() {
			@Override
			public void onCodeSuccess(ReadTucaoJSON result) {
				ReadTucaoJSON.TuCao data = new ReadTucaoJSON.TuCao();
				data.TucaoId = userId;
				data.TucaoCover = AppSP.getInstance(ReadNovelActivity.this).getLoginUserEntity().UserAvatar;
				data.TucaoContent = tucaoText;
				data.setColor(mTuCaoTextColor);
				mSpitslotManager.addSpitslot(data);

				mTuCaoEditText.setText("");
				if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
					mTuCaoNoNetworkAppDialog.dismiss();
				}

				ChapterListTable currentChapter = mReadManager.getCurrentChapter();
				if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getChapterId())) {

					try {
						if (TDevice.hasInternet()) {
							requestTucaoNumber(currentChapter.getChapterId());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onCodeFail(ReadTucaoJSON result) {
				ToastUtil.showToast((Activity) mContext, result.msg.toString());
			}

			@Override
			public void onEnd() {
				isSendingSpitlot = false;
			}
		});
	}

	/**
	 * 显示阅读界面无网络对话框
	 */
	private void showNoNetworkDialog(String info, String extra) {
		// No dialog is shown once the screen is finishing.
		if (isFinishing()) {
			return;
		}
		if (mReadNoNetworkDialog == null) {
			AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window win, DisplayMetrics dm) {
					LayoutParams lp = win.getAttributes();
					lp.gravity = Gravity.CENTER;							// 设置窗口位置
					lp.width = dm.widthPixels;								// 宽度
					lp.dimAmount = 0.2f;									// 设置黑暗度
					win.setAttributes(lp);
					getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);		// 此项一定要设置，否则黑暗度设置无效
				}
			};
			mReadNoNetworkDialog = new AppDialog(mContext,
					R.style.LoadingDialog, callBack);

			final View view = mReadNoNetworkDialog.getLayoutInflater()
					.inflate(R.layout.layout_novel_no_network_dialog, null);
			mNonetworkTextInfo = (TextView) view.findViewById(R.id.NonetworkTextInfo);
			// The message is set when the dialog is built. Later calls reuse it and only refresh
			// the text colour for night mode.
			mNonetworkTextInfo.setText(TextUtils.isEmpty(info)
					? getResources().getString(R.string.no_network_text_info) : info);
			view.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry reloads the opening chapter and its neighbours.
					dismissNoNetworkDialog();
					loadMiddleChapter(mChapter);
				}
			});
			mReadNoNetworkDialog.setContentView(view);
			// Back on this dialog closes the reader as well as the dialog.
			mReadNoNetworkDialog.setOnBackPressedClickListener(new AppDialog.OnBackPressedClickListener() {
				@Override
				public void onBackPressed() {
					dismissNoNetworkDialog();
					finish();
				}
			}, true);
		}

		if (!mReadNoNetworkDialog.isShowing()) {
			if (mNonetworkTextInfo != null) {
				mNonetworkTextInfo.setTextColor(mSettingManager.isNightMode() ? Color.WHITE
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
		if (mReadNoNetworkDialog != null && mReadNoNetworkDialog.isShowing()) {
			mReadNoNetworkDialog.dismiss();
		}
	}

	/**
	 * 请求章节的吐槽数量
	 */
	private void requestTucaoNumber(String chapterId) {
		// Returns without a request for an empty id, for local or short books, or when counts are
		// turned off; the last case also closes any progress.
		if (TextUtils.isEmpty(chapterId)) {
			return;
		}

		// 本地小说和短篇不请求吐槽
		if (isFromLocal || mBook.getBookType().equals("short")) {
			return;
		}

		if (!isShowTucaoFlag || TextUtils.isEmpty(chapterId)) {
			GlobalMethods.closeProgress(mContext);
			return;
		}

		L.i("requestTucaoNumber" + chapterId);

		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("ChapterId", chapterId);

		// The reply's per-chapter lists are matched to paragraph positions and drawn. onEnd always
		// dismisses loading and refreshes the count label.
		mSyncUtil.send(Urls.GET_SPITSLOT_NUM, params, SpitslotNumJSON.class, new JsonHandlerCallBack<SpitslotNumJSON>() {
			@Override
			public void onCodeSuccess(SpitslotNumJSON result) {
				if (result.data == null || result.data.isEmpty()) {
					return;
				}

				// 这个吐槽数量
				HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>> chapterTucaos = getChapterTucaos(result);
				if (chapterTucaos != null) {
					mReadManager.showTucaoNumber(chapterTucaos);
					read_page_pw.postInvalidate();
				}
			}

			@Override
			public void onEnd() {
				mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);

				mUIRefreshCallBack.updateChapterSpitslogNumText();
			}
		});
	}

	/**
	 * Keys the result by chapter id. For each chapter that has both server entries and stored
	 * comment ids, each stored id is matched in order to its server entry, which gets a 1-based
	 * position: ids ["a","b","c"] with an entry for "c" give position 3. Returns null when no
	 * chapter qualifies.
	 */
	private HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>> getChapterTucaos(SpitslotNumJSON result) {
		HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>> chapterTucaos = null;
		for (int i = 0; i < result.data.size(); i++) {
			SpitslotNumJSON.ChapterSpitslot data = result.data.get(i);
			ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao> plist = data.plist;
			if (plist == null) {
				continue;
			}
			List<String> chapterTucaoIds = ChapterContentV2TableManager.getChapterTucaoIds(mBookId, data.chapterId);
			if (chapterTucaoIds == null || chapterTucaoIds.size() == 0) {
				continue;
			}
			ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao> tucao = new ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>();
			for (int j = 0; j < chapterTucaoIds.size(); j++) {
				for (SpitslotNumJSON.ChapterSpitslot.ParagraphTucao t : plist) {
					if (("" + t.pid).equals(chapterTucaoIds.get(j))) {
						t.paragraphPosition = j + 1;
						tucao.add(t);
						L.d(t.toString());
						break;
					}
				}
			}
			if (chapterTucaos == null) {
				chapterTucaos = new HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>>();
			}
			chapterTucaos.put(data.chapterId, tucao);
			L.i("add spitslots:" + data.chapterId + "->" + plist.size());
		}
		return chapterTucaos;
	}

	/**
	 * The chapter id is parsed as a 0-based index: "9" in a 40-chapter book gives "10/40章". A
	 * non-numeric id gives an empty string.
	 */
	public String getChapterProgress() {
		String text = "";
		try {
			int index = Integer.parseInt(mReadManager.getCurrentReadChapterId());
			long size = ChapterListTableManager.getChapterListSize(mBookId);

			text = (index + 1) + "/" + size + "章";
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Slides in the end-of-book panel and fills its right side.
	 */
	private void showLastPage() {
		last_page_ll.setVisibility(View.VISIBLE);
		last_page_ll.startAnimation(anim_slide_right_in);

		initLastPage(mChapter);
	}


	/**
	 * Acts only on states CacheManager recorded for the chapter, and only when TimeFree is 0.
	 * buyFlag -2 opens the long subscribe dialog unless it is suppressed. 4 reports the deducted
	 * price. 1000 asks a logged-out user to log in and opens the login screen once per resume.
	 */
	private void handleLongChapterBuyState(String chapterId) {
		ChapterDownloadStateEntity chapterDownloadStateEntity = cacheManager.getCacheChapter(chapterId);
		if (chapterDownloadStateEntity == null) {
			return;
		}
		//订阅返回的结果
		if (chapterDownloadStateEntity.TimeFree == 0) {
			switch (chapterDownloadStateEntity.buyFlag) {
				case -2://未订阅
					if (!CacheManager.isShowBugFragment) {
						return;
					}
					SubscribeARG.LongEntity longEntity = new SubscribeARG.LongEntity(mBook.getBookId(),
							chapterDownloadStateEntity.chapterId,
							chapterDownloadStateEntity.unitPrice,
							chapterDownloadStateEntity.leftPrice,
							chapterDownloadStateEntity.userCoin,
							mReadManager.getChapterTable(chapterId).getChapterNo().intValue(),
							chapterDownloadStateEntity.OriginalUnitPrice,
							chapterDownloadStateEntity.OriginaTotalFee,
							chapterDownloadStateEntity.OriginalRemainTotalPrice,
							chapterDownloadStateEntity.RemainTotalPrice,
							chapterDownloadStateEntity.autoSubscribe);

					showLongSubscribe(longEntity);

					break;
				case 2:
					break;
				case 4://订阅成功
					ToastUtil.showToast(this, "订阅成功 -" + chapterDownloadStateEntity.unitPrice + " 世界币");
					break;
				case 1000://vip

					boolean isLogin = AppSP.getInstance(this).getLoginUserEntity() == null ? false : true;

					if (!isLogin) {
						com.soltedex.reader.common.util.ToastUtil.showShortToast("VIP章节需要登录购买才能观看");
						if (!isStartLoginActivity) {
							JumpLogic.JumpToLoginActivityForResult(this);
							isStartLoginActivity = true;
						}
					}

					break;
			}
		}


	}

    /**
     * Full-screen intro for comments, built on first need. Both the yes button and back record it
     * as seen, so initBook does not show it again. Dismissing drops the dialog, so a later call
     * builds it again.
     */
    protected void showTucaoFunctionDialog() {
        if (mTucaoNewFunctionDialog == null) {
            mTucaoNewFunctionDialog = new AppDialog(
                    this,
                    R.style.LoadingDialog,
                    new AppDialog.OnInitWindowAttributeCallBack() {

                        @Override
                        public void onInitWindow(Window window, DisplayMetrics outMetrics) {
                            WindowManager.LayoutParams params = window.getAttributes();
                            params.width = outMetrics.widthPixels;
                            params.height = outMetrics.heightPixels;
                            window.setAttributes(params);
                        }
                    });
            View v = mTucaoNewFunctionDialog.getLayoutInflater().inflate(
                    R.layout.activity_read_novel_tucao_prompt, null);
            mTucaoNewFunctionDialog.setContentView(v);
            mTucaoNewFunctionDialog.appendBindViewId(R.id.yes)
                    .setAppDialogOnClickListener(
                            new AppDialog.AppDialogOnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    if (R.id.yes == view.getId()) {
                                        dismissTucaoFunctionDialog();
                                        if (mSettingManager != null) {
                                            mSettingManager.saveFirstUsedTucaoNewFunction(true);
                                        }
                                    }
                                }
                            });
            mTucaoNewFunctionDialog.setOnBackPressedClickListener(new AppDialog.OnBackPressedClickListener() {
                @Override
                public void onBackPressed() {
                    dismissTucaoFunctionDialog();
                    if (mSettingManager != null) {
                        mSettingManager.saveFirstUsedTucaoNewFunction(true);
                    }
                }
            });
        }
        if (mTucaoNewFunctionDialog != null
                && !mTucaoNewFunctionDialog.isShowing()) {
            mTucaoNewFunctionDialog.show();
        }
    }

    protected void dismissTucaoFunctionDialog() {
        if (mTucaoNewFunctionDialog != null) {
            mTucaoNewFunctionDialog.dismiss();
            mTucaoNewFunctionDialog = null;
        }
    }

    /**
     * On the last page of an online book, the menu fragment is created once and shown, and short
     * books get their view updated. On other pages it is hidden once it exists.
     */
    public void updateLastPageMenu() {
        if (isFromLocal) {
            return;
        }
        if (mReadManager.isLastPage()) {
            if (mLastPageMenuFragment == null) {
                mLastPageMenuFragment = LastPageMenuFragment.newInstance(mBook.getBookId(),mBook.getBookType().equals("short"));
                try {
                    getSupportFragmentManager().beginTransaction().replace(R.id.last_page_menu_fl, mLastPageMenuFragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            last_page_menu_fl.setVisibility(View.VISIBLE);
            L.i("show LastPageMenu");

            if(mBook.getBookType().equals("short")){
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

    public void updateLastPageDayStyle() {
        if (mLastPageMenuFragment != null && mLastPageMenuFragment.isAdded()) {
            mLastPageMenuFragment.updateUI();
        }
    }

    @Override
    public int getCurDayStyle() {
        // Reports 2 while night mode is selected, otherwise the saved day style.
        return mDayAndNightView.isSelected() ? 2 : mSettingManager.getDayStyle();
    }

    /**
     * Short-book purchase. Without login it opens the login screen with code 12; otherwise it
     * fetches the price, and the reply opens the subscribe dialog through mHandler.
     */
    @Override
    public void onClickShortSubscribe() {
        GlobalMethods.showNewProgress(mContext);
        if (AppSP.getInstance(this).getLoginUserEntity() == null) {
            startActivityForResult(new Intent(this, UserLoginActivity.class), 12);
        } else {
            mHelper.getShortPrice(mBook.getBookId());
        }
    }

    /**
     * Adds the book to the shelf after login; a book already on the shelf only gets a toast.
     */
    @Override
    public void onClickAddBook() {
        if (AppSP.getInstance(this).getLoginUserEntity() == null) {
            startActivityForResult(new Intent(this, UserLoginActivity.class), 11);
        } else {
            boolean hasInBookShelf = BookShelfTableManager.hasInBookShelf(mBookId);
            if (!hasInBookShelf) {
                mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                addToBookshelf();
            } else {
                ToastUtil.showToast(this, "您已经收藏本书了哦");
            }
        }
    }

    /**
     * Opens the new-post screen and then the community list.
     */
    @Override
    public void onClickComment() {
        if (AppSP.getInstance(this).getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(this);
        } else {
            JumpLogic.JumpToSendFirstCommunity(mContext, 1, mBook.getBookId());
            JumpLogic.JumpToMoreCommunity(mContext, mBook.getAuthorId(), mBook.getBookId(), mBook.getCoverUrl(), mBook.getBookName(), false);
        }
    }

    private void shouReward() {
        // Rewards open only for books whose type is not "short".
        if(!mBook.getBookType().equals("short")) {
            RewardLongDialogFragment.openReward("1", mBook.getBookId(), mBook.getBookType().equals("short") ? 11 : 1
                    , getSupportFragmentManager(), "reward_dialog");
        }
    }

    @Override
    public void onClickReward() {
        shouReward();
    }

    @Override
    public void onClickReview() {
        if (mLogic.getAppSp().getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(this);
        } else {
            JumpLogic.JumpToMoreBookReview(mContext, mBook.getBookId(), mBook.getCoverUrl(), mBook.getBookName(), false);
        }
    }

    @Override
    public void onClickSame() {
        JumpLogic.JumpToBookDetail(this, mBook.getBookId(), isFromBookShelf);
    }

    /**
     * Ignores calls within 1500 ms of the last accepted one, such as a second event 800 ms later.
     * An accepted call titles the dialog with the chapter name and suppresses further automatic
     * dialogs.
     */
    public void showLongSubscribe(SubscribeARG.LongEntity longEntity) {
        // 防止短时间内重复弹出订阅框
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > 1500) {
            lastClickTime = currentTimeMillis;
            subscribeARG = new SubscribeARG(false, longEntity, null);
            ChapterListTable command = ChapterListTableManager.getChapterListData(mBookId, longEntity.chapterId);
            SubscribeDialogFragment.ShowSubScribe(subscribeARG, getSupportFragmentManager(), command.getChapterTitle());
            CacheManager.isShowBugFragment = false;
        }
    }

    /**
     * Recharge uses request code 11006, whose result downloads the bought chapter again.
     */
    @Override
    public void onGoRecharge() {
        Intent rechargeIntent = new Intent(mContext, Activity_Wallet_Recharge.class);
        startActivityForResult(rechargeIntent, 11006);
    }

    @Override
    public void onCoinNotEnough(final int buyType, final float amount) {
        showAlertDialog("", "您的世界币不足，是否充值?", "充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(mContext, Activity_Wallet_Recharge.class), 11006);
            }
        }, "快捷支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent rechargeIntent = new Intent(mContext, Activity_Wallet_Recharge.class);
                rechargeIntent.putExtra("buyType", buyType);
                rechargeIntent.putExtra("Amount", amount);
                rechargeIntent.putExtra("bookId", subscribeARG.longEntity.bookId);
                rechargeIntent.putExtra("chapterId", subscribeARG.longEntity.chapterId);
                startActivityForResult(rechargeIntent, 11006);
            }
        }, "取消", null);
    }

    /**
     * After a short-book purchase, the position is saved, the menu closed and the chapter
     * reloaded.
     */
    @Override
    public void onShortSubSucc(String subId) {//--------------------购买成功重新初始化
        saveBookReadState(true);
        closeLastPageMenu();
        initChapter(mChapter);
        mReadManager.refreshDraw();
    }

    /**
     * A long-chapter purchase reloads that chapter as the middle one; isLongAutoSubScr keeps the
     * auto-subscribe choice.
     */
    @Override
    public void onLongCurSubSucc(boolean isAutoSubScr, String chapterId) {
        isLongAutoSubScr = isAutoSubScr;
        ChapterListTable nextChapter = mReadManager.getChapterTable(chapterId);
        if (nextChapter != null) {
            initChapter(nextChapter);
        }
    }

    @Override
    public void onLongLeftSubSucc(boolean isAutoSubScr, String chapterId) {
        onLongCurSubSucc(isAutoSubScr, chapterId);
    }
    //------------------------SubscribeDialogFragment---------------------------

    public void cacheBook() {
        try {
            DownloadDialogFragment.show(getSupportFragmentManager(), mBookId, mReadManager.getCurrentChapter().getChapterId(), Integer.valueOf(mBook.getSeriesStatus()) != 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheStateEntityMsg(CacheStateEntityMsg msg) {
        try {
            L.d("onCacheStateEntityMsg:" + msg.toString());
            if (ReadNovelActivity.this.isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg == null) {
            return;
        }
        // Ignored while finishing, for null messages and for other books. Progress 0 starts a
        // counter animation toward 90% of the chapter count. 100 runs it on to the full count over
        // one second. -1 marks a failure, which the next frame reports.
        final CacheStateEntity cacheState = msg.cacheStateEntity;

        if (!mBook.getBookId().equals(String.valueOf(cacheState.bookId))) {
            return;
        }

        // currentCacheState: 0 计数中, 1 已结束, 2 下载失败, 3 下载完成待收尾
        mViewRoot.post(new Runnable() {
            @Override
            public void run() {
                L.e("cacheStateEntityMsg.progress=" + msg.progress);
                if (msg.progress == 0) {
                    cache_status_tv.setVisibility(View.VISIBLE);
                    cache_status_tv.setText("开始缓存 ");

                    if (mSettingMenuActionListener.isShowSettingMenu()) {//关闭阅读设置
                        ReadNovelActivity.this.showSettingMenuView();
                    }

                    // Counter target and duration: 200 chapters give 180 and 180 × 100 = 18000 ms.
                    // Any target below 1 is raised to 1.
                    int cacheCompleteTime = (int) (cacheState.current * 0.9);
                    if (cacheCompleteTime < 1) {
                        cacheCompleteTime = 1;
                    }
                    valueAnimator = ValueAnimator.ofInt(0, cacheCompleteTime);
                    valueAnimator.setDuration(cacheCompleteTime * 100);
                    valueAnimator.addUpdateListener(
                            new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // If the screen is finishing, the counter stops and the state
                                    // returns to idle.
                                    if (isFinishing()) {
                                        currentCacheState = 1;
                                        animation.cancel();
                                        L.e("下载计数终止");
                                        return;
                                    }
                                    if (currentCacheState == 2) {//下载失败
                                        L.e("下载失败");
                                        cache_status_tv.setText(mBook.getBookName() + " " + "下载失败");
                                        com.soltedex.reader.common.util.ToastUtil.showShortToast(mBook.getBookName() + "下载失败，请尝试重新下载");
                                        animation.cancel();
                                        currentCacheState = 1;
                                    } else {
                                        cache_status_tv.setText(mBook.getBookName() + " " + "正在下载中（" + animation.getAnimatedValue() + "/" + cacheState.current + "）");
                                        if (animation.getAnimatedFraction() >= 1) {
                                            L.e("下载完成");
                                        }
                                        // The completion message waits until the animated value
                                        // reaches the full count. It then hides the status text
                                        // after 2000 ms and returns to idle.
                                        if (currentCacheState == 3) {//下载完成
                                            if (StringUtils.toInt(animation.getAnimatedValue()) == cacheState.current) {
                                                if (!mSettingMenuActionListener.isShowSettingMenu()) {//打开阅读设置
                                                    ReadNovelActivity.this.showSettingMenuView();
                                                }
                                                com.soltedex.reader.common.util.ToastUtil.showShortToast("下载完成");
                                                cache_status_tv.setText(mBook.getBookName() + " " + "缓存完成");
                                                try {
                                                    cache_status_tv.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            cache_status_tv.setVisibility(View.INVISIBLE);
                                                        }
                                                    }, 2000);
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                                currentCacheState = 1;
                                            }
                                        }
                                    }
                                }
                            }
                    );
                    currentCacheState = 0;
                    valueAnimator.start();
                } else if (msg.progress == 100) {//加载完成
                    // Without a started counter, a finish only shows the completed text.
                    if (valueAnimator != null) {
                        // Restarts the same animator from its current value to the full count; the
                        // frame listener shows the completion message when it gets there.
                        currentCacheState = 3;
                        valueAnimator.setIntValues(StringUtils.toInt(valueAnimator.getAnimatedValue()), cacheState.current);
                        valueAnimator.setDuration(1000);
                        valueAnimator.start();
                    } else {
                        cache_status_tv.setText(mBook.getBookName() + " " + "缓存完成");
                    }
                } else if (msg.progress == -1) {//加载失败
                    // Read by the counter's next frame, which reports the failure and stops.
                    currentCacheState = 2;
                }
            }
        });
    }

    //更新目录
    private void asyncUpdateChapterList() {
        // Requests catalog changes since the stored update time and the last chapter number. On
        // the io thread a good reply updates the stored time and the catalog; on the main thread
        // ReadManager reloads its chapter list. Skipped offline and for volume launches.
        if (TDevice.hasInternet()) {
            if (!isFromVolume) {
                HttpClient.getInstanceNew().getBookChapterList(mBookId, BookUpdateTableManager.getBookServerChapterUpdateTime(mBookId), ChapterListTableManager.getBookLastChapterNo(mBookId), GlobalMethods.getUserId(mContext))
                        .compose(TransformUtils.ioSchedulers())
                        .map(new Func1<NewChapterListResponse, Boolean>() {

                            @Override
                            public Boolean call(NewChapterListResponse newChapterListResponse) {
                                // A finishing screen skips the database write.
                                if (isFinishing()) {
                                    return false;
                                }
                                try {
                                    if (newChapterListResponse.isCodeOk() && newChapterListResponse.getData() != null) {
                                        BookUpdateTableManager.updateBook(mBookId, newChapterListResponse.getData().UpdateTime);
                                        ChapterListTableManager.insertOrReplace(mBookId, newChapterListResponse.getData().ChapterList);

                                        isUpdateChapterList = true;

                                        return true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<Boolean>(false) {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                try {
                                    if (aBoolean) {
                                        mReadManager.resetChapterList(mBookId);
                                        mReadManager.updateChapters();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ===========================================广告===========================================================
     */

    @Override
    public void onADReceive() {

    }


    /**
     * Every call destroys the previous banner, shows the ad area and adds a new banner. Callers
     * then call loadAD on the returned view.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        llAd.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("tag_b1", "value_b1");
        params.put("tag_b2", "value_b2");
        bv = new UnifiedBannerView(this, "YOUR_APP_ID", "YOUR_POS_ID", this, params); // 返回的是一个banner对象

        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    /**
     * Full screen width at a 6.4:1 ratio: 1080 px wide gives Math.round(168.75) = 169 px high.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }


    /**
     * When no ad is available, both close buttons are hidden.
     */
    @Override
    public void onNoAD(AdError adError) {
        viewAdClose1.setVisibility(View.GONE);
        viewAdClose2.setVisibility(View.GONE);
    }

    @Override
    public void onADExposure() {

    }

    /**
     * A closed banner hides the top ad area.
     */
    @Override
    public void onADClosed() {
        if (llAd != null) {
            llAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADCloseOverlay() {
        viewAdClose1.setVisibility(View.GONE);
        viewAdClose2.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_read_novel2;
    }

    @Override
    public void onADClicked() {

    }

}
