package com.soltedex.reader.module.reader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.view.AppDialog;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.CacheStateEntityMsg;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.BookUpdateTableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.rankinglist.fragment.RewardLongDialogFragment;
import com.soltedex.reader.module.reader.bean.entity.CacheStateEntity;
import com.soltedex.reader.module.reader.fragment.DownloadDialogFragment;
import com.soltedex.reader.module.reader.logic.ReadHttpHelper;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeARG;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 正文阅读器
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback, SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {
    @ViewInject(R.id.bannerContainer)

    FrameLayout bannerContainer;
    UnifiedBannerView bv;
    @ViewInject(R.id.ll_ad)
    LinearLayout llAd;
    View viewAdClose1, viewAdClose2;


    private SubscribeARG subscribeARG;
    private Context mContext;
    private ReadHttpHelper mHelper;

    private boolean isFromLocal;

    private boolean isFromBookShelf;
    private boolean isFromVolume;
    private BookTable mBook;
    private ChapterListTable mChapter;
    private String mBookId;
    String chapterId;

    private CacheManager cacheManager;

    boolean isShowSettingMenu = false;

    private BookDetail_Data_Logic mLogic;
    private Handler mHandler;

    @ViewInject(R.id.ViewRoot)
    private RelativeLayout mViewRoot;
    private View mDayAndNightView;

    protected SettingManager mSettingManager;
    private ReadManager mReadManager;
    private PageWidget.SettingMenuActionListener mSettingMenuActionListener;

    private boolean isUpdateChapterList = false;

    @ViewInject(R.id.last_page_menu_fl)
    private FrameLayout last_page_menu_fl;
    private LastPageMenuFragment mLastPageMenuFragment;

    private long lastClickTime;
    private boolean isLongAutoSubScr;
    @ViewInject(R.id.cache_status_tv)
    private TextView cache_status_tv;
    private int currentCacheState;
    private ValueAnimator valueAnimator;

    private AppDialog mTucaoNewFunctionDialog;

    protected void showTucaoFunctionDialog() {
        if (mTucaoNewFunctionDialog == null) {
            mTucaoNewFunctionDialog = new AppDialog(
                    this,
                    R.style.LoadingDialog,
                    new AppDialog.OnInitWindowAttributeCallBack() {

                        @Override
                        public void onInitWindow(Window window, DisplayMetrics outMetrics) {
                            WindowManager.LayoutParams params = window.getAttributes();
                            // The dialog window is sized to the full screen metrics.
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
                                            // Confirming and pressing back both record the prompt
                                            // as seen.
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
        // This guard keeps an already visible dialog from being shown twice.
        if (mTucaoNewFunctionDialog != null
                && !mTucaoNewFunctionDialog.isShowing()) {
            mTucaoNewFunctionDialog.show();
        }
    }

    protected void dismissTucaoFunctionDialog() {
        if (mTucaoNewFunctionDialog != null) {
            mTucaoNewFunctionDialog.dismiss();
            // Clearing the field means the next show builds a fresh dialog.
            mTucaoNewFunctionDialog = null;
        }
    }

    public void updateLastPageMenu() {
        if (isFromLocal) {
            return;
        }
        // Local books never get the last-page menu. The fragment is created and attached once.
        // Later calls only switch the container's visibility.
        if (mReadManager.isLastPage()) {
            if (mLastPageMenuFragment == null) {
                mLastPageMenuFragment = LastPageMenuFragment.newInstance(mBook.getBookId(),mBook.getBookType().equals("short"));
                try {
                    // Commit can throw when the activity state is already saved. The error is only
                    // printed, and the container is still made visible.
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
            // Nothing is hidden before the fragment has ever been created.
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
        // 2 is returned while the night toggle view is selected, regardless of the saved day
        // style.
        return mDayAndNightView.isSelected() ? 2 : mSettingManager.getDayStyle();
    }

    @Override
    public void onClickShortSubscribe() {
        // The progress indicator is shown before the login check, so it is also shown when the
        // login screen opens instead.
        GlobalMethods.showNewProgress(mContext);
        if (AppSP.getInstance(this).getLoginUserEntity() == null) {
            // Request code 12 marks a login started from short-book subscribe. Code 11 marks one
            // started from add-to-bookshelf.
            startActivityForResult(new Intent(this, UserLoginActivity.class), 12);
        } else {
            mHelper.getShortPrice(mBook.getBookId());
        }
    }

    @Override
    public void onClickAddBook() {
        if (AppSP.getInstance(this).getLoginUserEntity() == null) {
            startActivityForResult(new Intent(this, UserLoginActivity.class), 11);
        } else {
            boolean hasInBookShelf = BookShelfTableManager.hasInBookShelf(mBookId);
            if (!hasInBookShelf) {
                // The handler gets message -1 before the bookshelf add starts.
                mHandler.sendEmptyMessage(-1);
                addToBookshelf();
            } else {
                ToastUtil.showToast(this, "您已经收藏本书了哦");
            }
        }
    }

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

    public void showLongSubscribe(SubscribeARG.LongEntity longEntity) {
        // 防止短时间内重复弹出订阅框
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // This is a 1500 ms debounce. lastClickTime only moves when a dialog is actually shown, so
        // rapid repeat calls are dropped, not delayed.
        if (currentTimeMillis - lastClickTime > 1500) {
            lastClickTime = currentTimeMillis;
            subscribeARG = new SubscribeARG(false, longEntity, null);
            ChapterListTable command = ChapterListTableManager.getChapterListData(mBookId, longEntity.chapterId);
            SubscribeDialogFragment.ShowSubScribe(subscribeARG, getSupportFragmentManager(), command.getChapterTitle());
            CacheManager.isShowBugFragment = false;
        }
    }

    @Override
    public void onGoRecharge() {
        Intent rechargeIntent = new Intent(mContext, Activity_Wallet_Recharge.class);
        // 11006 is the request code shared by every path into recharge.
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
                // Quick pay reads subscribeARG.longEntity, so it relies on showLongSubscribe
                // having set subscribeARG beforehand.
                rechargeIntent.putExtra("bookId", subscribeARG.longEntity.bookId);
                rechargeIntent.putExtra("chapterId", subscribeARG.longEntity.chapterId);
                startActivityForResult(rechargeIntent, 11006);
            }
        }, "取消", null);
    }

    @Override
    public void onShortSubSucc(String subId) {//--------------------购买成功重新初始化
        // After a short-book purchase the read state is saved first. The menu is then closed and
        // the current chapter reloaded and redrawn, so the purchased text replaces the locked
        // page.
        saveBookReadState(true);
        closeLastPageMenu();
        initChapter(mChapter);
        mReadManager.refreshDraw();
    }

    @Override
    public void onLongCurSubSucc(boolean isAutoSubScr, String chapterId) {
        isLongAutoSubScr = isAutoSubScr;
        // The chapter is reloaded only if the read manager knows the id. An unknown id leaves the
        // page unchanged, though the auto-subscribe choice is still stored.
        ChapterListTable nextChapter = mReadManager.getChapterTable(chapterId);
        if (nextChapter != null) {
            initChapter(nextChapter);
        }
    }

    @Override
    public void onLongLeftSubSucc(boolean isAutoSubScr, String chapterId) {
        // Buying the remaining chapters is handled exactly like buying the current one.
        onLongCurSubSucc(isAutoSubScr, chapterId);
    }
    //------------------------SubscribeDialogFragment---------------------------

    public void cacheBook() {
        try {
            // seriesStatus is parsed as an integer. A non-numeric value, or a missing current
            // chapter, throws. The exception is caught, and then no download dialog appears.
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
        final CacheStateEntity cacheState = msg.cacheStateEntity;

        // Cache messages are broadcast for every book. Only those whose bookId matches the open
        // book, compared as strings, are handled.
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

                    // showSettingMenuView acts as a toggle here. It is called while the menu is
                    // shown to close it at download start, and called while hidden to reopen it
                    // when the download completes.
                    if (mSettingMenuActionListener.isShowSettingMenu()) {//关闭阅读设置
                        ReadNovelActivity.this.showSettingMenuView();
                    }

                    // This animation is a simulated counter and is not driven by real progress. It
                    // counts up to 90% of the chapter total, at least 1, at 100 ms per step. For
                    // example, current = 50 gives a target of 45 over 4500 ms. It then waits there
                    // for the progress 100 message to run it to the full total.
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
                                    // The animator can outlive the activity, so it stops itself
                                    // here instead of touching views of a finishing screen.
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
                                        if (currentCacheState == 3) {//下载完成
                                            // Completion is handled only when the animated value
                                            // equals the total exactly. Frames before that in
                                            // state 3 just keep updating the count text.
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
                                                // State 1 marks the count as finished, so later
                                                // frames do nothing more.
                                                currentCacheState = 1;
                                            }
                                        }
                                    }
                                }
                            }
                    );
                    // The state is reset before start so that a leftover 1, 2 or 3 from an earlier
                    // download does not end this one on the first frame.
                    currentCacheState = 0;
                    valueAnimator.start();
                } else if (msg.progress == 100) {//加载完成
                    if (valueAnimator != null) {
                        // State 3 tells the update listener to finish once the value reaches the
                        // full total. The same animator is restarted from wherever it stopped, up
                        // to cacheState.current, over 1 s. So the last frame lands exactly on the
                        // total that the equality check at the completion branch needs.
                        currentCacheState = 3;
                        valueAnimator.setIntValues(StringUtils.toInt(valueAnimator.getAnimatedValue()), cacheState.current);
                        valueAnimator.setDuration(1000);
                        valueAnimator.start();
                    } else {
                        cache_status_tv.setText(mBook.getBookName() + " " + "缓存完成");
                    }
                } else if (msg.progress == -1) {//加载失败
                    // Failure is only reported through the next animation frame. If the animator
                    // has already ended, nothing on screen changes.
                    currentCacheState = 2;
                }
            }
        });
    }

    //更新目录
    private void asyncUpdateChapterList() {
        if (TDevice.hasInternet()) {
            if (!isFromVolume) {
                // The request sends the stored server update time, the last local chapter number
                // and the user id. Books opened from a volume, or with no network, skip the
                // refresh entirely.
                HttpClient.getInstanceNew().getBookChapterList(mBookId, BookUpdateTableManager.getBookServerChapterUpdateTime(mBookId), ChapterListTableManager.getBookLastChapterNo(mBookId), GlobalMethods.getUserId(mContext))
                        .compose(TransformUtils.ioSchedulers())
                        .map(new Func1<NewChapterListResponse, Boolean>() {

                            @Override
                            public Boolean call(NewChapterListResponse newChapterListResponse) {
                                // This map runs on the scheduler set by ioSchedulers, before
                                // observeOn moves to the main thread. Returning false when
                                // finishing skips the database writes.
                                if (isFinishing()) {
                                    return false;
                                }
                                try {
                                    if (newChapterListResponse.isCodeOk() && newChapterListResponse.getData() != null) {
                                        BookUpdateTableManager.updateBook(mBookId, newChapterListResponse.getData().UpdateTime);
                                        ChapterListTableManager.insertOrReplace(mBookId, newChapterListResponse.getData().ChapterList);

                                        // This flag is written from the background thread of the
                                        // chapter request.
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
                                    // The in-memory chapter list is rebuilt only after the new
                                    // chapters were stored. A false result leaves the reader as it
                                    // was.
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


    private UnifiedBannerView getBanner() {
        // The previous banner is removed and destroyed first, so the container never holds two
        // banners.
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

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The banner is full width with a 6.4:1 aspect ratio. For example, a width of 1080 gives a
        // height of round(168.75) = 169.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }


    @Override
    public void onNoAD(AdError adError) {
        // Only the close views are hidden when no ad arrives. llAd itself stays visible.
        viewAdClose1.setVisibility(View.GONE);
        viewAdClose2.setVisibility(View.GONE);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {
        // This null check covers an ad callback that arrives before the view has been injected.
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

    /**
     * ===========================================广告===========================================================
     */
}
