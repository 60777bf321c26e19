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

/**
 * Novel reading screen: page display, setting menus, spitslot (吐槽), ads and chapter caching.
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback, SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {
    /**
     * These page-turn codes must not reuse the value of any other message code handled alongside
     * them.
     */
    private static final int MSG_PRE_PAGE = -3;
    private static final int MSG_NEXT_PAGE = -4;
    /**
     * The spaces are part of these values. START ends with one, while ING and OVER begin with one,
     * and they carry into any text built from them.
     */
    public static final String CACHE_PREFIX_START = "开始缓存 ";
    public static final String CACHE_PREFIX_ING = " 缓存中: ";
    public static final String CACHE_PREFIX_OVER = " 缓存完成";
    public static final int SPITSLOG_MAX_SIZE = 40;//设置书评最大字数
    public static final int MIN_CLICK_DELAY_TIME = 1500;

    private Time mTime = new Time();
    private BookTable mBook;
    private String mBookId;
    private ChapterListTable mChapter;
    private BookReadTable mBookReadStateTable;
    private AppDialog mSpitslotEditorDialog;
    private AppDialog mReadNoNetworkDialog;
    private AppDialog mTuCaoNoNetworkAppDialog;
    private AppDialog mTucaoNewFunctionDialog;
    private SpitslotManager mSpitslotManager;
    private SeekBar mReadNovelScreenLightSeekBar;
    private ReadManager mReadManager;
    protected SettingManager mSettingManager;
    private ReadHttpHelper mHelper;
    private BookDetail_Data_Logic mLogic;
    private ReadStateHelper readStateHelper;
    private Personal_Info_Entity loginUserEntity;

    private List<String> reportList;
    private AlertDialog dlgReport;

    private String readChapterId;
    boolean isShowSettingMenu = false;//表示是否出现 设置 菜单
    private Context mContext;
    private CacheManager cacheManager;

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

    private boolean isShowTucaoFlag;//吐槽换页标志位
    private int mCurrentTuCaoPage;//吐槽当前页 在顶部
    /**
     * A capacity of 3 gives a table of 4 buckets with a resize threshold of 3, so storing a fourth
     * chapter key grows the map.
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

    private LastPageFragment mLastPageFrag;
    private LastPageMenuFragment mLastPageMenuFragment;//最后一页菜单

    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private boolean mHasShowDownloadActive;

    private int mTuCaoTextColor;
    private ImageLoader mImageLoader;

    //验证登录
    boolean isStartLoginActivity;

    private SubscribeARG subscribeARG;

    int showAdType;
    private boolean isShowPageAd;
    private boolean isShowPreviousAd;

    //腾讯广告

    View viewAdClose1;
    View viewAdClose2;
    UnifiedBannerView bv;
    /**
     * This field is static, so one value is shared by every instance of this screen and outlives
     * the activity. A later instance sees whatever chapter id an earlier one last wrote.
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

    private boolean isBookCache;
    private boolean isFromBookShelf;
    private boolean isFromVolume;
    private boolean isSyncChapterRecord;
    private int lastSelectedParagraphLineNumber;
    private int state = 1;
    private int mSlidingDirection = -1;
    private boolean isUpdateChapterList = false;

    // assigned in the constructor
    protected final int MSG_SHOW_LOADING;
    protected final int MSG_DISMISS_LOADING;
    private final int MSG_DISMISS_TUCAO_DIALOG;
    private Handler mHandler;
    private Handler mAddBookHandler;
    /**
     * The TreeSet keeps ids unique and ordered as strings, not numbers, so "10" sorts before "9".
     */
    private TreeSet<String> mChapterIdSet;
    private SyncUtil mSyncUtil;
    private BroadcastReceiver mBatteryChangedReceiver;
    private BroadcastReceiver mTimeChangedReceiver;
    private BroadcastReceiver myBroadcastReceiver;
    private boolean isFromLocal;
    private LocalBookEntity localBookEntity;
    private int setPageCount;
    private int distance;
    private int velocity;
    private View.OnClickListener mOnNavigationBarClickListener;
    /**
     * These request codes are also assigned in the constructor, so the same case-label limit
     * applies.
     */
    private final int REQUEST_CODE_LOGIN;
    private final int JUMP_TO_LOGIN;
    private View.OnClickListener mReadSettingClickListener;
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    private String lastSelectedPid;
    private boolean isSendingSpitlot;
    private TextView.OnEditorActionListener mOnEditorActionListener;
    private View.OnKeyListener mOnKeyListener;
    private View.OnClickListener mChangeTucaoPageListenner;
    private View.OnClickListener mSwitchBrushListenner;
    private View.OnClickListener mTuCaoOnClickListener;
    int currentPage;
    private ReadManager.UIRefreshCallBack mUIRefreshCallBack;
    String chapterId;
    private PageWidget.ReadActionListener mReadNovelActionListenner;
    private int pageCount;
    private SizeChangeListener mSizeChangeListener;
    private PageWidget.SettingMenuActionListener mSettingMenuActionListener;
    private Handler bookDetailHandler;
    private long lastClickTime;
    private boolean isLongAutoSubScr;
    private ValueAnimator valueAnimator;
    /**
     * These cache states are also constructor-assigned finals. They can only be compared with ==,
     * not used as case labels.
     */
    private final int CACHE_STATE_WAIT;
    private final int CACHE_STATE_RUN;
    private final int CACHE_STATE_CANCEL;
    private final int CACHE_STATE_FINISH;
    private int currentCacheState;

}
