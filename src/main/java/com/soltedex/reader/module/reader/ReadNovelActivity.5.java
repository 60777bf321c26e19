package com.soltedex.reader.module.reader;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.util.WindowUtil;
import com.base.view.AppDialog;
import com.base.view.animate.ViewAnimationUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.event.ChapterEntityMsg;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.db.manager.BookReadTableManager;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.table.BookReadTable;
import com.soltedex.reader.module.db.table.ChapterContentV2Table;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.reader.bean.entity.ReadAttrEntity;
import com.soltedex.reader.module.reader.inter.RefreshDrawCallBack;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Reading screen. It turns pages with the volume keys, handles the back key, preloads the chapters
 * around the current one, keeps the battery and clock views current and controls screen
 * brightness.
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback,
        SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // Errors from finishing the read manager are caught so the receivers below still get
            // unregistered.
            if (mReadManager != null) {
                mReadManager.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so registerReceiver() must have run for all three.
        unregisterReceiver(mBatteryChangedReceiver);
        unregisterReceiver(mTimeChangedReceiver);
        unregisterReceiver(myBroadcastReceiver);
    }

    @ViewInject(R.id.ViewRoot)
    private RelativeLayout mViewRoot;
    @ViewInject(R.id.read_page_pw)
    private PageWidget read_page_pw;

    private View mTopBarView;
    private View mBottomBarView;
    private Time mTime = new Time();
    private ReadManager mReadManager;
    private String mBookId;

    @ViewInject(R.id.chapter_name_tv)
    private TextView chapter_name_tv;
    @ViewInject(R.id.current_time_tv)
    private TextView current_time_tv;
    @ViewInject(R.id.spitspot_num_tv)
    private TextView spitspot_num_tv;
    @ViewInject(R.id.page_progress_tv)
    private TextView page_progress_tv;
    @ViewInject(R.id.battery_percent_tv)
    private TextView battery_percent_tv;
    @ViewInject(R.id.battery_percent_pb)
    private ProgressBar battery_percent_pb;
    @ViewInject(R.id.battery_charge_mode_iv)
    private ImageView battery_charge_mode_iv;
    @ViewInject(R.id.battery_bg_rl)
    private View battery_bg_rl;

    private CacheManager cacheManager;
    private BookReadTable mBookReadStateTable;
    protected SettingManager mSettingManager;
    private Handler mHandler;
    private AppDialog mTuCaoNoNetworkAppDialog;

    //注册广播
    private BroadcastReceiver mBatteryChangedReceiver;
    private BroadcastReceiver mTimeChangedReceiver;
    private BroadcastReceiver myBroadcastReceiver;

    boolean isShowSettingMenu = false;

    private boolean isFromLocal;

    private PageWidget.ReadActionListener mReadNovelActionListenner;
    private PageWidget.SettingMenuActionListener mSettingMenuActionListener;

    private LinearLayout mSettingRootLinearLayout;
    private SeekBar mReadNovelScreenLightSeekBar;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on its first down event and handled in onKeyUp, so it acts once per
        // press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            return true;
        } else if (keyCode == 25) {
            // nextPage reports whether the widget must redraw. If the callback is null, no redraw
            // is triggered here.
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
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // Order matters: an open settings menu closes first, then the no-network dialog, and
            // only then does back lead to showAddBookTip.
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

    private void initChapter(@NonNull ChapterListTable chaptertable) {
        L.d("initChapter sta:" + System.currentTimeMillis());

        mHandler.sendEmptyMessage(-1);

        // The saved page index is restored only when the saved progress points at this same
        // chapter. Otherwise the read manager keeps its current index.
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
        mHandler.sendEmptyMessage(-1);
        //加载上 中 下 三个章节的数据
        mBookReadStateTable = BookReadTableManager.getReadProgress(chaptertable.getBookId());
        // Here both the book id and the chapter id must match the saved progress before the page
        // index is restored.
        if (mBookReadStateTable != null && chaptertable.getBookId().equals(mBookReadStateTable.getBookId()) && chaptertable.getChapterId().equals(mBookReadStateTable.getChapterId())) {
            mReadManager.setReadPageIndex(mBookReadStateTable.getPageIndex());
        }
        loadMiddleChapter(chaptertable);

        L.d("initImportBookChapters end:" + System.currentTimeMillis());
    }


    //加载全部当前章节数据和预加载上下章数据
    private void loadMiddleChapter(ChapterListTable middleLevelChapter) {
        // A null chapter returns without loading anything.
        if (middleLevelChapter != null) {
            L.e("loadMiddleChapter =" + middleLevelChapter.getChapterId() + middleLevelChapter.getChapterTitle());
        } else {
            return;
        }
        // An empty map means this is the first load. Only this path shows the no-network dialog
        // when the current chapter has no local copy.
        if (preLoadChapter.size() == 0) {
            if (TDevice.hasInternet() && !preLoadChapter.containsKey(middleLevelChapter.getChapterId())) {
                L.e("loadMiddleChapter 进行检测更新=" + middleLevelChapter.getChapterId());
                mHandler.sendEmptyMessage(-1);
                ChapterContentV2Table singleChapterContent = ChapterContentV2TableManager.getSingleChapterContent(mBookId, middleLevelChapter.getChapterId());
                // A stored update time is passed along so the cache manager can check it. Without
                // one the chapter is requested with no update time.
                if (singleChapterContent != null && singleChapterContent.getUpdateTime() != null) {
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId(), singleChapterContent.getUpdateTime());
                } else {
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId());
                }

                //预加载上下章数据
                loadChapter(mReadManager.getNextChapter(), -4);
                loadChapter(mReadManager.getPreChapter(), -3);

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
                    mHandler.sendEmptyMessage(-2);
                } else {
                    showNoNetworkDialog("", "1537");
                }
            }

        } else {
            // On later calls the current chapter is fetched online only when it was inside the
            // previous window. A jump outside it, or no network, falls back to the local cache.
            if (TDevice.hasInternet() && preLoadChapter.containsKey(middleLevelChapter.getChapterId())) {
                L.e("loadMiddleChapter 进行检测更新=" + middleLevelChapter.getChapterId());
                mHandler.sendEmptyMessage(-1);
                ChapterContentV2Table singleChapterContent = ChapterContentV2TableManager.getSingleChapterContent(mBookId, middleLevelChapter.getChapterId());
                if (singleChapterContent != null && singleChapterContent.getUpdateTime() != null) {
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId(), singleChapterContent.getUpdateTime());
                } else {
                    cacheManager.cacheSingleChapter(mBookId, middleLevelChapter.getChapterId());
                }

                //预加载上下章数据
                loadChapter(mReadManager.getNextChapter(), -4);
                loadChapter(mReadManager.getPreChapter(), -3);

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
                    mHandler.sendEmptyMessage(-2);
                }
            }
        }
    }


    /**
     * Keyed by chapter id. It holds at most the three ids of the current window, and fewer when
     * there is no next or previous chapter.
     */
    private HashMap<String, Boolean> preLoadChapter = new HashMap<>(3);


    /**
     * 加载本地缓存章节
     */
    private ChapterContentV2Table loadLocalCacheChapter(ChapterListTable chapterListTable) {
        // Posts cached content on RxBus and returns it. Null means nothing was posted, and it is
        // always null while isFromLocal is set.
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

    private void loadChapter(ChapterListTable chapterTable, int type) {
        // A null chapter is ignored, as happens when there is no next or previous chapter.
        if (chapterTable == null) {
            return;
        }
        L.e("loadChapter =" + chapterTable.getChapterId() + chapterTable.getChapterTitle());

        // With a network, chapters outside the current window are always fetched. Otherwise the
        // local copy is posted, and a fetch happens only if no local copy exists.
        if (TDevice.hasInternet() && !preLoadChapter.containsKey(chapterTable.getChapterId())) {
            L.e("loadChapter 进行检测更新=" + chapterTable.getChapterId());
            cacheManager.cacheSingleChapter(mBookId, chapterTable.getChapterId());
        } else if (loadLocalCacheChapter(chapterTable) == null) {
            cacheManager.cacheSingleChapter(mBookId, chapterTable.getChapterId());
        }
    }

    private void updateTimeText() {
        mTime.setToNow();
        // Hour and minute are zero-padded to two digits. Hour 9 and minute 5 give "09:05", while
        // 14:30 stays "14:30".
        current_time_tv.setText((("" + mTime.hour).length() == 1 ? "0" + mTime.hour : mTime.hour) + ":"
                + (("" + mTime.minute).length() == 1 ? "0" + mTime.minute : mTime.minute));
    }

    /**
     * 注册广播接受者
     */
    private void registerReceiver() {

        //电池
        IntentFilter batteryChangedFiter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level right after
        // registration without waiting for a change.
        batteryChangedFiter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatteryChangedReceiver, batteryChangedFiter);

        //时间
        IntentFilter timeChangedFiter = new IntentFilter();
        timeChangedFiter.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code, as here. ACTION_TIME_CHANGED covers a clock set by hand.
        timeChangedFiter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimeChangedReceiver, timeChangedFiter);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.soltedex.reader.module.reader.readnovelactivity.refresh");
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
        // The attributes reach the read manager before the root background and first page are
        // painted, so all three use the same colors.
        mReadManager.setPageAttrEntity(tempAttr);
        mViewRoot.setBackgroundColor(tempAttr.getBgColor());
        initFirstPageColor(tempAttr.getTextColor(), tempAttr.getBgColor());
    }

    /**
     * 初始化viewbg颜色
     */
    private void initViewBgColor() {
        int[] viewTextColorRes = null;
        int proDrawable = -1;
        int powerNum = -1;
        int chargeMode = -1;

        // Night mode takes precedence over the day style. Day styles 3, 4 and 5 select the white,
        // eye-protection and paper resource sets. Any other value leaves every resource unset, and
        // the views keep their current look.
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

        // The color array must have exactly two entries. Index 0 colors the chapter name and
        // spitspot count, and index 1 colors the time, page progress and battery text.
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

        // The saved level is applied only when auto brightness is off, and a level of -1 is
        // skipped.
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
        // 0.003921569 is 1/255, which maps a 0 to 255 level onto the 0.0 to 1.0 window brightness.
        // For example 255 gives 1.0 and 128 about 0.50. This affects only this window.
        float tmpFloat = (float) screenLight * 0.003921569F;
        lp.screenBrightness = tmpFloat;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置自动/默认 亮度
     *
     * @param autoBrightness true 关闭自动亮度并使用保存的亮度 false 开启自动亮度
     */
    private void autoBrightness(boolean autoBrightness) {
        // The argument is inverted. True means manual brightness at the saved level and stores
        // auto brightness as off. False hands brightness back to the system and stores it as on.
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
            // -1 is BRIGHTNESS_OVERRIDE_NONE, so the window follows the system brightness again.
            lp.screenBrightness = -1;
            getWindow().setAttributes(lp);
            //开启自动调整亮度
            startAutoBrightness();
            stopAutoBrightness();
            mReadNovelScreenLightSeekBar.setProgress(WindowUtil.getScreenBrightness(this));
        }
        mSettingManager.setAutoBrightnessEnable(!autoBrightness);
    }

    /**
     * 开启自动亮度调节
     */
    public void startAutoBrightness() {
        // The brightness mode is a device-wide system setting, not a window one. Without the
        // permission, the permission is requested and nothing is written.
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

        // The flag flips at once, while the bars are still animating in.
        isShowSettingMenu = true;
    }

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
                            // The settings panel is hidden only after the bottom bar has finished
                            // sliding out.
                            mBottomBarView.setVisibility(View.GONE);
                            if (mSettingRootLinearLayout != null) {
                                mSettingRootLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        }

        WindowUtil.hideStatusBar(this);
        // The flag is cleared at once, before the bars finish animating out.
        isShowSettingMenu = false;
    }

}
