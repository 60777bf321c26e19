package com.soltedex.reader.module.reader;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.view.AppDialog;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.reader.bean.entity.ChapterImageEntity;
import com.soltedex.reader.module.reader.bean.json.ReadTucaoJSON;
import com.soltedex.reader.module.reader.bean.json.ShortPriceResponse;
import com.soltedex.reader.module.reader.inter.RefreshDrawCallBack;
import com.soltedex.reader.module.reader.inter.SizeChangeListener;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.manager.SpitslotManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeARG;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookEntity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Reading screen. It wires page turns, settings, tucao dialogs, battery and clock status, page ads
 * and chapter loading. It also serves the last-page menu, subscribe dialog and banner ad
 * callbacks.
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback,
        SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {
    public static String chapterIdTemp;
    private Animation anim_slide_left_in;
    private ImageView setting_go_book_relative_iv;
    private ImageView iv_report;
    private ImageView direction_iv;
    private View mDayAndNightView;

    private ImageView mBrushView;
    private TextView mTucaoNumverTextView;
    private EditText mTuCaoEditText;
    @ViewInject(R.id.battery_percent_pb)
    private ProgressBar battery_percent_pb;
    @ViewInject(R.id.battery_charge_mode_iv)
    private ImageView battery_charge_mode_iv;
    @ViewInject(R.id.battery_percent_tv)
    private TextView battery_percent_tv;
    @ViewInject(R.id.chapter_name_tv)
    private TextView chapter_name_tv;
    @ViewInject(R.id.page_progress_tv)
    private TextView page_progress_tv;
    @ViewInject(R.id.read_page_pw)
    private PageWidget read_page_pw;
    @ViewInject(R.id.spitspot_num_tv)
    private TextView spitspot_num_tv;
    private TextView reward_tv;
    @ViewInject(R.id.rl_ad_page)
    LinearLayout rlAdPage;
    @ViewInject(R.id.ll_ad)
	LinearLayout llAd;
    @ViewInject(R.id.reader_first_page_rl)
    private RelativeLayout reader_first_page_rl;


    private View mModeStyleView;

    private View mSystemLight;
    private ImageButton top_back_iv;

    private View mTextSizeDecrease;
    private View mTextSizeIncrease;
    private Time mTime = new Time();
    boolean isShowSettingMenu = false;
    private TextView setting_comment_counts_tv;
    //0为横屏，1为竖屏
    private int state = 1;
    private Context mContext;

    private CacheManager cacheManager;
    private boolean isBookCache;
    private boolean isShowPageAd;
    private SubscribeARG subscribeARG;
    protected SettingManager mSettingManager;
    /**
     * These what-codes share mHandler with -3, -4, -1001, -1002, 13007 and 18001, so a new code
     * must not reuse any of them. MSG_SHOW_LOADING and MSG_DISMISS_LOADING only log; nothing is
     * shown or hidden.
     */
    protected final int MSG_SHOW_LOADING = -1;
    protected final int MSG_DISMISS_LOADING = -2;
    private final int MSG_DISMISS_TUCAO_DIALOG = -5;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. All UI work below therefore runs there.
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
                case MSG_DISMISS_TUCAO_DIALOG:
                    if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
                        mTuCaoNoNetworkAppDialog.dismiss();
                    }
                    break;
                // msg.obj must be a String for these codes; any other type throws
                // ClassCastException on the cast.
                case -1002:
                case -1001:
                    L.d("api fail");
                    GlobalMethods.closeProgress(mContext);
                    ToastUtil.showToast(ReadNovelActivity.this, (String) msg.obj);
                    break;
                // 加入书架完成
                case 13007:
                    GlobalMethods.closeProgress(mContext);
                    BookShelfTableManager.save2BookShelf(mReadManager.getBookShelfTableInfo());
                    // isBookCache is set only when the cache button had to add the book first. It
                    // is cleared before cacheBook so a later shelf add does not start caching
                    // again.
                    if (isBookCache) {
                        isBookCache = false;
                        cacheBook();
                    }
                    break;
                // 短篇价格信息返回，弹出订阅框
                case 18001:
                    GlobalMethods.closeProgress(mContext);
                    // msg.obj must be a ShortPriceEntity for this code.
                    ShortPriceResponse.ShortPriceEntity msgObj = (ShortPriceResponse.ShortPriceEntity) msg.obj;
                    subscribeARG = new SubscribeARG(true, null,
                            new SubscribeARG.ShortEntity(mBookId, msgObj.Price, msgObj.Coin,
                                    msgObj.OriginalUnitPrice, msgObj.OriginaTotalFee));
                    // If chapter_name_tv is null, the dialog gets an empty title.
                    SubscribeDialogFragment.ShowSubScribe(subscribeARG, getSupportFragmentManager(), chapter_name_tv != null ? chapter_name_tv.getText().toString() : "");
                    break;
                // -3 and -4 are the codes previousPage and nextPage pass to loadChapter. The
                // refresh callback is told to move only when the replayed turn returns true.
                case -3:
                    if (mReadNovelActionListenner.previousPage()) {
                        RefreshDrawCallBack callBack = read_page_pw.getRefreshCallBack();
                        if (callBack != null) {
                            callBack.previous();
                        }
                    }
                    break;
                case -4:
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
     * Handler for the add-to-shelf-on-leave flow. Both outcomes close the progress and return to
     * book detail; only the toast differs, and only success saves to the shelf.
     */
    private Handler mAddBookHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 13007:
                    BookShelfTableManager.save2BookShelf(mReadManager.getBookShelfTableInfo());
                    GlobalMethods.closeProgress(mContext);
                    backToBookDetail();
                    ToastUtil.showToast(ReadNovelActivity.this, "收藏成功");
                    break;
                case -1002:
                case -1001:
                    GlobalMethods.closeProgress(mContext);
                    backToBookDetail();
                    ToastUtil.showToast(ReadNovelActivity.this, "加入失败，请稍后重试");
                    break;
            }
        }
    };

    private AppDialog mTuCaoNoNetworkAppDialog;
    private AppDialog mSpitslotEditorDialog;
    /**
     * A TreeSet drops repeated ids and iterates in string order, not reading order.
     */
    private TreeSet<String> mChapterIdSet = new TreeSet<>();// 存储章节id的Set
    private SyncUtil mSyncUtil = SyncUtil.getInstance();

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
                // Views are touched only when the value changes, since this broadcast can repeat
                // with the same level.
                if (battery_percent_pb.getProgress() != batteryHealth) {
                    L.i("batteryHealth:" + batteryHealth);
                    battery_percent_pb.setProgress(batteryHealth);
                    battery_percent_tv.setText(batteryHealth + "%");
                }
            }
            // Other status values, such as not charging or unknown, leave the icon as it was.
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
            String action = intent.getAction();
            // Any received action triggers a refresh; tick and time changes are not told apart.
            if (action != null && mTime != null) {
                updateTimeText();
            }
        }
    };
    private boolean isShowTucaoFlag;
    private String mBookId;
    private ReadManager mReadManager;
    private SpitslotManager mSpitslotManager;
    private BookTable mBook;
    private ChapterListTable mChapter;
    private boolean isFromLocal = false;
    private LocalBookEntity localBookEntity = null;
    /**
     * Page turns allowed between ad pages. pageCount starts at 0 and rises by one on each counted
     * turn. On the 9th attempt it equals 8, so the ad page is shown, the turn is refused and the
     * count drops back to 0. previousPage and nextPage share the same counter.
     */
    private int setPageCount = 8;
    /**
     * 标记是否已经显示过日间模式的下载提示
     */
    private boolean mHasShowDownloadActive = false;
    private int distance = 100;
    private int velocity = 100;

    //广播接收者


    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.soltedex.reader.module.reader.readnovelactivity.refresh")) {
                chapterIdTemp = intent.getStringExtra
                        ("chapterId");
                //缓存当前章节
                cacheManager.isShowBugFragment = false;
                cacheManager.cacheSingleChapter(mBookId,
                        chapterIdTemp);
                if (mReadManager.getCurrentChapter().getChapterId().equals(chapterIdTemp)) {
                    L.e("订阅成功2=" + mChapter.getChapterTitle());
                }
            }
        }
    };

    private View.OnClickListener mOnNavigationBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 跳转到目录
                case R.id.directory:
                    // Any exception while opening the catalog, such as a missing current chapter,
                    // is swallowed and the tap does nothing.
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
                    // Guests are sent to login instead of caching.
                    Personal_Info_Entity loginUserEntity = AppSP.getInstance
                            (ReadNovelActivity.this).getLoginUserEntity();
                    if (loginUserEntity == null) {
                        Intent intent = new Intent(ReadNovelActivity.this, UserLoginActivity.class);
                        startActivityForResult(intent, 11);
                    } else {
                        // Only CACHE_STATE_RUN blocks a second start; the wait, cancel and finish
                        // states all allow a new cache.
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
                    boolean beforeState = v.isSelected();
                    v.setSelected(!beforeState);
                    int dayStyle = mSettingManager.getDayStyle();
                    // Becoming selected switches to display mode 2; deselecting restores the day
                    // style saved in mSettingManager.
                    setDisplayMode(!beforeState ? 2 : dayStyle);
                    break;
                case R.id.direction_iv:
                    if (state == 1) {
                        state = 0;
                    } else if (state == 0) {
                        state = 1;
                    }
                    // The new orientation is saved before it is applied, so it persists even if
                    // the activity is recreated by the change.
                    mSettingManager.setReadOrientation(state);
                    // The stored state goes straight to setRequestedOrientation, where 0 and 1 are
                    // the platform's landscape and portrait values. state must therefore stay 0 or
                    // 1.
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
                    boolean isShow = !v.isSelected();
                    mSettingManager.setShowTucaoNumEnable(isShow);
                    isShowTucaoFlag = isShow;
                    v.setSelected(isShow);
                    mTucaoNumverTextView.setText(isShow ? R.string.tucaoVisible : R.string.tucaoInvisible);
                    if (v.isSelected()) {
                        // Builds a comma list of the previous, current and next chapter ids,
                        // skipping nulls and placing commas only between present ids. Example: no
                        // previous chapter, current "12", next "13" gives "12,13".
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
                        // The request is sent only when online; the loading message is sent either
                        // way and only logs.
                        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                        try {
                            if (TDevice.hasInternet()) {
                                requestTucaoNumber(chapterOPER);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Turning the switch off only hides counts; it sends no request.
                        mReadManager.hideTucaoNumber();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The login calls below pass the literal 11. Keep them in step with this value.
     */
    private final int REQUEST_CODE_LOGIN = 11;
    private final int JUMP_TO_LOGIN = 12;
    private View.OnClickListener mReadSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //繁简转换
                case R.id.raditionalAndChinese:
                    // The raw previous selection state is passed, not the new one.
                    v.setEnabled(false);
                    boolean isChanged = v.isSelected();
                    v.setSelected(!isChanged);
                    changeLanguageStyle(isChanged);
                    v.setEnabled(true);
                    break;
                case R.id.systemLight:
                    v.setEnabled(false);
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
                case R.id.textSizeDecrease://减小字体
                    if (mReadManager.getPageAttrEntity().isCanDecreaseTextSize()) {
                        L.i("减小字体");
                        mReadManager.getPageAttrEntity().decreaseTextSize();
                        // One step down always leaves room to grow again, so increase is
                        // re-activated. Decrease is deactivated only when the minimum is reached.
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
                        // Mirror of the decrease case: one step up always allows a step down.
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

        // The work is posted so it runs after this click returns. The order is re-layout, then
        // redraw, then save the size actually applied.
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

        // style is 3, 4 or 5 from the click cases above. mModeStyleView must already hold a view
        // before the first click, because it is dereferenced unconditionally.
        private void updateModeStyleViewState(View v, int style) {
            v.setEnabled(false);
            // Picking a paper style while in night mode first re-enables the style views and
            // switches display to that style.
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
            // Runs last so the last page picks up the style set just above.
            updateLastPageDayStyle();
        }
    };
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change and save brightness; programmatic setProgress calls are
            // ignored.
            if (fromUser) {
                setBrightness(progress);
                mSettingManager.setScreenLight(seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting a drag turns off auto brightness so the manual level is not overridden.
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
     * 吐槽的文字颜色
     */
    private int mTuCaoTextColor = Color.WHITE;
    /**
     * 图片加载
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance(MyApp.INSTANCE);
    private boolean isSendingSpitlot = false;

    private Personal_Info_Entity loginUserEntity;
    private EditText.OnEditorActionListener mOnEditorActionListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean hasHandOver = false;
            // Only the send action with a bound phone is handled. Empty trimmed text shows a
            // toast, guests go to login, and offline users get no feedback.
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
                // true is returned for every send action, even when nothing is sent, so the IME's
                // default handling does not run.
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
            // The action is not checked, so this runs for both key down and key up. Each step is
            // guarded by a showing or selected check, so the second pass is harmless. Back is
            // always consumed, even when nothing was open.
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
            // swithBrushs runs on every click, including ids not listed above.
            swithBrushs();
        }
    };
    /**
     * 吐槽对话框：清空输入、切换刷子
     */
    private View.OnClickListener mTuCaoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.clean_text_v) {
                // Clearing is skipped when the text is already empty.
                if (mTuCaoEditText != null && !TextUtils.isEmpty(mTuCaoEditText.getText().toString())) {
                    mTuCaoEditText.setText("");
                }
            } else if (id == R.id.color_brush_tv) {
                swithBrushs();
            }
        }
    };
    int currentPage = 0;
    private ReadManager.UIRefreshCallBack mUIRefreshCallBack = new ReadManager.UIRefreshCallBack() {
        @Override
        public void onRefresh() {
            if (mReadManager != null) {
                String progress = mReadManager.getCurrentReadProgress();
                if (!TextUtils.isEmpty(progress)) {
                    // 进度格式为 "当前页/总页数"
                    String[] pages = progress.split("/");
                    // Progress is expected as "current/total" with both parts integers. The block
                    // only runs when the current page differs from the last one seen.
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
                // The TreeSet keeps each chapter id once, in string order, however many times
                // reading restarts on it.
                mChapterIdSet.add(mReadManager.getCurrentReadChapterId());
            }
            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
        }

        @Override
        public void initLoadingComplete() {
            L.d("initLoadingComplete");
            if (isShowTucaoFlag) {
                // Same three chapter ids as the visibility switch. TextUtils.join with an empty
                // list gives "", and that is still sent when online.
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
    String chapterId = "";
    private PageWidget.ReadActionListener mReadNovelActionListenner = new PageWidget.ReadActionListener() {
        // -1 means no paragraph at the tapped point, and the tap is left to the caller.
        private boolean showSpitslotAnim(int x, int y, int paragraphPosition) {
            if (!isFromLocal && !mBook.getBookType().equals("short")) {
                if (paragraphPosition == -1) {
                    return false;
                }
                mReadNovelActionListenner.nextPage();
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
                    // The three resource arrays are read in parallel by index. Images and colors
                    // must be at least as long as contents, and the TypedArray is recycled after
                    // the loop.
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

        private void showChooseMask(int x, int y) {
            // Any earlier selection is cleared before the new paragraph is marked, so at most one
            // is marked.
            if (mReadManager != null && mReadManager.isSelectedParagraph()) {
                mReadManager.cancelSelectedParagraph();
                mReadManager.refreshDraw();
            }
            if (mReadManager != null) {
                mReadManager.markTuCaoParagraph(x, y);
            }
            read_page_pw.getRefreshCallBack().onRefresh();
        }

        @Override
        public void tucao(int x, int y) {
            if (!isFromLocal && !mBook.getBookType().equals("short")) {
                if (mSettingMenuActionListener.isShowSettingMenu()) {
                    mSettingMenuActionListener.dismissSettingMenu();
                }
                if (mReadManager != null) {
                    mSpitslotManager.closeIfExist();
                    showChooseMask(x, y);
                    // -1 means nothing was marked at the tap, so no tucao is requested.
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
            return showSpitslotAnim(x, y, mReadManager.getTucaoNumParagrapPosition(x, y));
        }

        @Override
        public boolean OnChapterImageClick(int x, int y) {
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

        // The menu and spitslot are closed even when this returns false. With a paragraph
        // selected, the tap only deselects and the page does not turn.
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
                // This check runs before the chapter-boundary logic, so an ad can replace any
                // turn, including the one that would cross into another chapter.
                if (pageCount >= setPageCount) {
                    pageCount = 0;
                    rlAdPage.setVisibility(View.VISIBLE);
                    showAdPage();
                    return false;
                }
                pageCount++;
            }
            if (mReadManager.isFirstPage()) {
                if (mReadManager.isHavePreviousChapterCache()) {
                    // Cached previous chapter: switch first, update title and count, turn the
                    // page, then request counts for and load the chapter before it.
                    if (mReadManager.previousChapterNew()) {
                        L.d("previousChapter start");
                        ChapterListTable currentChapter = mReadManager.getCurrentChapter();
                        if (currentChapter != null) {
                            chapter_name_tv.setText(currentChapter.getChapterTitle());
                            // Local books append chapter progress to the title.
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
                            loadChapter(preChapter, -3);
                        }
                        L.d("previousChapter end:" + result);
                        return result;
                    }
                } else {
                    // Not cached: load the previous chapter, or toast when it is uncached and the
                    // device is offline. This returns true although the page has not turned yet.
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
                            loadChapter(preChapter, -3);
                        }
                        L.d("previousPage");
                        handleLongChapterBuyState(preChapter.getChapterId());
                        return true;
                    }
                    // At the very first page, local books show a toast; others show the first-page
                    // panel.
                    if (isFromLocal) {
                        ToastUtil.showToast(ReadNovelActivity.this, "已经是第一页了");
                        return false;
                    }
                    reader_first_page_rl.startAnimation(anim_slide_left_in);
                    reader_first_page_rl.setVisibility(View.VISIBLE);
                }
                return false;
            }
            mReadManager.refreshDraw();
            boolean result = mReadManager.previousPage();
            saveBookReadState(result);
            return result;
        }

        // Same checks as isCanChangePage, written inline.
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
                if (pageCount >= setPageCount) {
                    pageCount = 0;
                    rlAdPage.setVisibility(View.VISIBLE);
                    showAdPage();
                    return false;
                }
                pageCount++;
            }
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
                        // Here the page turns before the spitslot count is updated, the reverse of
                        // previousPage.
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
                            loadChapter(nextChapter, -4);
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
                            loadChapter(nextChapter, -4);
                        }
                        L.d("nextPage");
                        handleLongChapterBuyState(nextChapter.getChapterId());
                        // Unlike previousPage, this path returns false while the next chapter
                        // loads.
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    } else {
                        if (isFromLocal) {
                            ToastUtil.showToast(ReadNovelActivity.this, "已经是最后一页了");
                            return false;
                        }
                        // Past the last chapter, local books toast and others show the last-page
                        // menu.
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
    private int pageCount = 0;
    private SizeChangeListener mSizeChangeListener = new SizeChangeListener() {
        @Override
        public void changeFinish(int width, int height) {
            if (mReadManager != null) {
                L.d("SizeChangeListener changeFinish");
                // The page size must be set before the widget is bound to mReadManager.
                mReadManager.setPageSize(width, height);
                read_page_pw.setBitmapCallBack(mReadManager);
                if (mReadManager.isSupportUpdatePages()) {
                    mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
                    // Re-pagination is posted so it runs after this size callback returns. The
                    // order is reset config, then update chapters, then redraw, then refresh.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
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

    private PageWidget.SettingMenuActionListener mSettingMenuActionListener = new PageWidget.SettingMenuActionListener() {
        @Override
        public boolean isShowSettingMenu() {
            // Every query also closes any open spitslot.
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
     * The progress is closed for every message before dispatch, including codes that fall through
     * to default.
     */
    private Handler bookDetailHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeNewProgress(mContext);
            switch (msg.what) {
                // 社区讨论数、回复数
                case 8001:
                    BookDetail_Community_Response.CommunityDate communityDate =
                            (BookDetail_Community_Response.CommunityDate) msg.obj;
                    if (communityDate != null) {
                        L.i("DiscussionNums;ReplyNums->" + communityDate.BookDiscussionNums + ":"
                                + communityDate.BookReplyNums);
                        setting_comment_counts_tv.setVisibility(View.VISIBLE);
                        // The leading "" makes this the CharSequence overload of setText. A bare
                        // int would be taken as a string resource id. For example, 12 discussions
                        // plus 5 replies shows "17".
                        setting_comment_counts_tv.setText(""
                                + (communityDate.BookDiscussionNums + communityDate.BookReplyNums));
                    }
                    break;
                case 9001:
                    // msg.obj must be a Book_BookReview_SendState for this code.
                    Book_BookReview_SendState sendState = (Book_BookReview_SendState) msg.obj;
                    JumpLogic.JumpToSendBookReview(mContext, sendState);
                    break;
                case -1002:
                case -1001:
                    ToastUtil.showToast(ReadNovelActivity.this, (String) msg.obj);
                    L.d((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    private long lastClickTime = 0L;
    private boolean isLongAutoSubScr = false;
    private ValueAnimator valueAnimator = null;
    /**
     * currentCacheState starts at 1, CACHE_STATE_WAIT. RUN is 0 and is the only state the cache
     * button refuses.
     */
    private final int CACHE_STATE_WAIT = 1;
    private final int CACHE_STATE_RUN = 0;
    private final int CACHE_STATE_CANCEL = 2;
    private final int CACHE_STATE_FINISH = 3;
    private int currentCacheState = 1;

}
