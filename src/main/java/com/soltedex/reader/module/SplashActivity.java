/*
 * Launch screen that asks for storage, phone-state and Wi-Fi-change permissions and, once all are
 * granted, runs init: it saves the screen size and launch time, starts a tab-icon request, and
 * opens a post, review or book screen for a browser ACTION_VIEW link. On first launch it shows a
 * five-page guide whose last page picks a gender. Otherwise it asks the server which splash to
 * use: a server image with a countdown, the SplashAD SDK, or the TTAdNative SDK. Each path ends in
 * showSplash or goToMainActivity, which start the next screen and finish this one. The flags
 * isSkip, canJump, mHasLoaded and mForceGoMain and the global Constants.adType decide which
 * callback may leave and when.
 */
package com.soltedex.reader.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.L;
import com.base.util.SpHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.SlidingMenu;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.BBSDetailActivity;
import com.soltedex.reader.module.rankinglist.BookReviewDetailActivity;
import com.soltedex.reader.module.rankinglist.SelectGenderActivity;
import com.soltedex.reader.module.rankinglist.bean.SplashAdBean;
import com.soltedex.reader.module.rankinglist.bean.TabIconBean;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TTAdManagerHolder;
import com.soltedex.reader.module.rankinglist.toutiaoutil.WeakHandler;
import com.soltedex.reader.module.tabmodule.bookdetail.Activity_BookDetail_TR;
import com.soltedex.reader.module.widget.GuidePagePointView;
import com.soltedex.reader.net.HttpClient;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity implements SplashADListener, WeakHandler.IHandler {

    /**
     * Passed as the KEY_URL_BOOK_ID extra by showSplash and the enter button. Only its initializer
     * assigns it in this class.
     */
    private String bookId = "";
    /**
     * These three are filled from the deep-link query in init. getQueryParameter yields null for
     * an absent key, and TextUtils.isEmpty treats that the same as "".
     */
    private String topicId = "";
    private String commentId = "";
    private String worksId = "";
    private Button EnterApp__Button;
    /**
     * The PERSONAL_VIEW_SPLASH extra is read into this first, but init then overwrites it with the
     * first_open preference. So only the preference decides whether the guide pager appears.
     */
    private boolean mJustForShow = false;
    private ViewPager mGuidePager;
    private GuidePagePointView mGuidePointView;
    /**
     * Set asynchronously by getTabIconList and only when the server flags a new icon set. It can
     * still be null when a launch intent is built, so every intent adds the TabIcon extra only if
     * it is non-null.
     */
    private TabIconBean.IconData iconData;

    private static final String TAG = "SplashActivity";
    /**
     * Shares the value 1 with MSG_GO_MAIN, but each goes to a different handler (mHandler2 versus
     * mHandler), so they never meet.
     */
    private static final int MSG_UPDATE_DATA_SUCC = 1;
    /**
     * Filled by onADTick with the whole seconds left, e.g. "跳过 3".
     */
    private static final String SKIP_TEXT = "跳过 %d";
    private AppSP mAppSP;
    private FrameLayout mSplashContainer;
    /**
     * Set only by the manual skip on the server-image splash, so that the 5 s hold animation does
     * not navigate a second time.
     */
    private boolean isSkip = false;
    /**
     * Page order of the guide. The fifth entry (index 4) is the gender-choice background, which is
     * why onPageSelected tests position 4. Adding or removing pages means changing that check too.
     */
    private int[] imageRes = new int[]{
            R.drawable.img_guide_1,
            R.drawable.img_guide_2,
            R.drawable.img_guide_3,
            R.drawable.img_guide_4,
            R.drawable.img_new_user_select_gender_bg};
    //倒计时跳过
    private Timer timer;
    /**
     * Count of timer ticks since show8KanaAd started. It is incremented on the Timer thread and
     * read on the UI thread; the label shows 7 - time.
     */
    private int time = 0;
    private TextView tvSkip;
    private RelativeLayout rlSelectGender;

    /**
     * Built on the main thread while the activity object is created, so its messages run on the UI
     * thread. Only MSG_UPDATE_DATA_SUCC does anything, and it leads to showSplash.
     */
    private Handler mHandler2 = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_DATA_SUCC:
                    showSplash();
                    break;
                default:
                    break;
            }
        }

    };
    private GuidePageAdapter pageAdapter;
    private ViewGroup container;
    private TextView skipView;
    private SplashAD splashAD;


    //TTAdSdk
    private TTAdNative mTTAdNative;
    /**
     * Posted to mHandler with AD_TIME_OUT delay by showTTAd. It is the fallback exit when the
     * TTAdNative callbacks do not arrive in time.
     */
    private static final int MSG_GO_MAIN = 1;
    // 开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    /**
     * Set in onStop. When the activity comes back on the TTAdNative path, onResume uses it to go
     * straight to the main screen, e.g. after the user opened an ad and returned.
     */
    private boolean mForceGoMain;

    /**
     * Builds the guide pager only once; the null check on pageAdapter makes any later call a
     * no-op. The dot indicator gets one dot per entry in imageRes, so dots and pages stay equal in
     * number.
     */
    private void setAdapter() {
        if (pageAdapter == null) {
            pageAdapter = new GuidePageAdapter();
            mGuidePager = (ViewPager) findViewById(R.id.Guide_ViewPager);
            mGuidePointView = (GuidePagePointView) findViewById(R.id.GuidePointView__GuidePagePointView);
            findViewById(R.id.rl_frist_open).setVisibility(View.VISIBLE);
            mGuidePager.setVisibility(View.VISIBLE);
            mGuidePointView.setVisibility(View.VISIBLE);
            mGuidePager.setAdapter(pageAdapter);
            mGuidePointView.initPoint(this.imageRes.length, R.drawable.drawable_guide_point, R.drawable.drawable_guide_point_selected);
            mGuidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mGuidePointView.selectedPoint(position);
                    // Index 4 is the last of the five pages, so the gender buttons overlay only
                    // the final guide image.
                    if (position == 4) {
                        rlSelectGender.setVisibility(View.VISIBLE);
                    } else {
                        rlSelectGender.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * Closes any progress dialog, finishes, then picks the next screen. A select_gender value of
     * -1 (the read default) means no gender was ever stored, so the gender screen opens; otherwise
     * the main screen opens with the book id. Calling finish first does not stop the following
     * startActivity.
     */
    private void showSplash() {
        GlobalMethods.closeProgress(this);
        finish();
        if (SpHelper.getHelper(SplashActivity.this).readIntFromFromPreference("select_gender", -1) == -1) {
            Intent intent = new Intent(SplashActivity.this, SelectGenderActivity.class);
            if (iconData != null) {
                intent.putExtra("TabIcon", iconData);
            }
            SplashActivity.this.startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivityNew.class);
            intent.putExtra("KEY_URL_BOOK_ID", bookId);
            if (iconData != null) {
                intent.putExtra("TabIcon", iconData);
            }
            SplashActivity.this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //申请写入存储卡和读取手机信息的权限
        checkPermissionRequest(this);
    }

    /**
     * RxPermissions.request with several permissions emits one Boolean, true only when every
     * listed permission is granted.
     */
    public void checkPermissionRequest(Activity activity) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    init();
                } else {
                    // On any denial the app-details settings page opens and this activity finishes
                    // without running init. The user has to grant the permissions and launch
                    // again.
                    Toast.makeText(getApplicationContext(), "已禁用权限，请手动授予", Toast.LENGTH_SHORT).show();
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Runs once, after all permissions are granted. The tab-icon request starts first so it has as
     * long as possible to fill iconData before any screen change.
     */
    private void init() {
        getTabIconList();
        mAppSP = AppSP.getInstance(this);
        // Resets a static counter held by SlidingMenu at every launch.
        SlidingMenu.mOpenCount = 0;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size and launch time are stored in AppSP for other screens to read later.
        mAppSP.setScreenWidth(dm.widthPixels);
        mAppSP.setScreenHeight(dm.heightPixels);
        mAppSP.setCurrentLaunchTime(System.currentTimeMillis());
        //从浏览器跳转app
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only ACTION_VIEW intents carry a link. A normal launcher start skips this block.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            Log.d("LGG", data != null ? data.toString() : "不是浏览器跳转");
            L.e(data != null ? data.toString() : "不是浏览器跳转");
            if (data != null) {
                topicId = data.getQueryParameter("topicId");
                commentId = data.getQueryParameter("commentId");
                worksId = data.getQueryParameter("worksId");
                // Checked in order topicId, commentId, worksId, and only the first non-empty one
                // opens a screen. Example: ?commentId=5&worksId=9 opens BookReviewDetailActivity
                // only. The splash flow below still runs after that screen is started.
                if (!TextUtils.isEmpty(topicId)) {
                    //跳转到帖子
                    Intent intent1 = new Intent(this, BBSDetailActivity.class);
                    intent1.putExtra("ThemeId", topicId);
                    startActivity(intent1);
                } else if (!TextUtils.isEmpty(commentId)) {
                    //跳转到书评
                    Intent intent1 = new Intent(this, BookReviewDetailActivity.class);
                    intent1.putExtra("commentId", commentId);
                    startActivity(intent1);
                } else if (!TextUtils.isEmpty(worksId)) {
                    //跳转到作品
                    Intent intent1 = new Intent(this, Activity_BookDetail_TR.class);
                    intent1.putExtra("TrId", worksId);
                    startActivity(intent1);
                }
            }
        }
        tvSkip = findViewById(R.id.tv_skip);
        EnterApp__Button = (Button) findViewById(R.id.EnterApp__Button);//欢迎页进入按钮
        rlSelectGender = findViewById(R.id.rl_select_gender);//选择性别的页面
        // Choosing "boy" stores 1 (girl stores 0), so showSplash will skip the gender screen on
        // later launches. It then tells the server, opens the main screen, marks first use and
        // finishes.
        findViewById(R.id.view_boy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpHelper.getHelper(SplashActivity.this).writeIntToPreference("select_gender", 1);
                // The server is only told when a user id exists; the request runs in the
                // background and its reply is ignored.
                changeGenderChannel(1);
                //选择的是男性
                Intent intent1 = new Intent(SplashActivity.this, MainActivityNew.class);
                if (iconData != null) {
                    intent1.putExtra("TabIcon", iconData);
                }
                SplashActivity.this.startActivity(intent1);
                mAppSP.initFirstUsedState(true);
                SplashActivity.this.finish();
            }
        });

        findViewById(R.id.view_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpHelper.getHelper(SplashActivity.this).writeIntToPreference("select_gender", 0);
                changeGenderChannel(0);
                //选择的是女性
                Intent intent1 = new Intent(SplashActivity.this, MainActivityNew.class);
                if (iconData != null) {
                    intent1.putExtra("TabIcon", iconData);
                }
                SplashActivity.this.startActivity(intent1);
                mAppSP.initFirstUsedState(true);
                SplashActivity.this.finish();
            }
        });

        // Guards against any exception thrown while reading the extra and falls back to false.
        try {
            mJustForShow = this.getIntent().getBooleanExtra("PERSONAL_VIEW_SPLASH", false);
        } catch (Exception e) {
            mJustForShow = false;
        }
        // The enter button leaves the guide without choosing a gender, so select_gender stays -1.
        EnterApp__Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAppSP.initFirstUsedState(true);
                SplashActivity.this.finish();
                Intent intent = new Intent(SplashActivity.this,
                        MainActivityNew.class);
                intent.putExtra("KEY_URL_BOOK_ID", bookId);
                if (iconData != null) {
                    intent.putExtra("TabIcon", iconData);
                }
                SplashActivity.this.startActivity(intent);

            }
        });
        // first_open defaults to true and is set to false at once below. The guide therefore
        // appears on one launch only, even if the user leaves it halfway.
        mJustForShow = SpHelper.getHelper(this).readBooleanFromPreference("first_open", true);
        //判断app是否第一次打开，如果是，就显示引导页
        if (mJustForShow) {
            SpHelper.getHelper(this).writeBooleanToPreference("first_open", false);
            setAdapter();
        } else {
            // Not a first launch: the splash source comes from the server.
            getSplashAd();
        }
    }

    /**
     * 8kana接口获取开屏图展示开屏界面
     */
    private void show8KanaAd() {
        // The first tick runs at once and then every second on the Timer's own thread, so the
        // label is updated through runOnUiThread. Example: after the first tick time is 1 and the
        // label reads "6跳过".
        timer = new Timer();
        timer.schedule(new java.util.TimerTask() {
            public void run() {
                time += 1;
                /** 记得在runOnUiThread中更改UI */
                runOnUiThread(new Runnable() {
                    public void run() {
                        tvSkip.setText(7 - time + "跳过");
                    }
                });
            }
        }, 0, 1000);//立即执行，之后每1000ms执行一次
        View cpStartView = SplashActivity.this.findViewById(R.id.StartPage__ImageView);

        cpStartView.setVisibility(View.VISIBLE);

        // 启动屏展示动画

        AlphaAnimation anim = new AlphaAnimation(1f, 1f);

        anim.setDuration(1000);

        cpStartView.setAnimation(anim);

        // After the one-second hold this picks the next step. A cached image URL gives a 5 s image
        // splash; otherwise, or when isShowSplashAd is false, showSplash runs immediately.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isShowSplashAd) {
                    // Written by getSplashAd just before show8KanaAd is called.
                    String url = SpHelper.getHelper(SplashActivity.this).readPreference("splash_image", "");
                    if (!TextUtils.isEmpty(url)) {
                        final RelativeLayout rlSplash = (RelativeLayout) findViewById(R.id.rl_splash);
                        final ImageView ivSplash = (ImageView) findViewById(R.id.iv_splash);
                        // Another constant-alpha animation, used only as a 5000 ms timer. Its end
                        // triggers showSplash unless the user skipped.
                        final AlphaAnimation anim = new AlphaAnimation(1f, 1f);
                        tvSkip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This flag stops onAnimationEnd, which clearing the animation
                                // fires, from calling showSplash a second time after a manual
                                // skip. The timer keeps running until onDestroy cancels it.
                                isSkip = true;
                                ivSplash.clearAnimation();
                                anim.cancel();
                                showSplash();
                            }
                        });
                        // The startup drawable serves as both placeholder and error image, so a
                        // failed download still shows the default startup picture for the full 5
                        // s.
                        Picasso.with(SplashActivity.this).load(url).error(R.drawable.img_startup).placeholder(R.drawable.img_startup).into(ivSplash);
                        anim.setDuration(5000);
                        anim.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // On the natural end the timer is cancelled here. After a manual
                                // skip it is cancelled later by onDestroy.
                                if (!isSkip) {
                                    showSplash();
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            }
                        });
                        ivSplash.setAnimation(anim);
                        rlSplash.setVisibility(View.VISIBLE);
                    } else {
                        showSplash();
                    }
                } else {
                    showSplash();
                }
            }
        }, anim.getDuration());

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

        });
    }

    /**
     * 展示qq广告
     */
    private void showQqAd() {
        // The custom skip view is shown before the fetch so the SDK can use it as the skip
        // control, and onADTick writes the countdown into it.
        container = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        skipView.setVisibility(View.VISIBLE);
        fetchSplashAD(this, container, skipView, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", this, 0);
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The fetch time is recorded so onNoAD can keep the splash up for at least
        // minSplashTimeWhenNoAD.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (skipView != null) {
            // Rounds to the nearest second: 4400 ms shows 4 and 4600 ms shows 5.
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADDismissed() {
        // Dismissal goes through next so that a dismissal that happens while the activity is
        // paused waits for onResume.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        /** 加载广告失败时，保证开屏至少展示 minSplashTimeWhenNoAD 后再跳转 */
        long alreadyDelayMills = System.currentTimeMillis() - this.fetchSplashADTime;
        // Example: failure 500 ms after the fetch gives a 1500 ms wait, while failure after 2500
        // ms gives 0.
        long shouldDelayMills = alreadyDelayMills > this.minSplashTimeWhenNoAD ? 0 : this.minSplashTimeWhenNoAD - alreadyDelayMills;

        // Posted on the main-looper handler, whose pending callbacks onDestroy removes, so this
        // runnable cannot run after the activity is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplashActivity.this.needStartDemoList) {
                    // 没有加载到广告，并设置了结束时需要加载主页面，执行加载动作
                    showSplash();
                }
                SplashActivity.this.finish();
            }
        }, shouldDelayMills);
    }

    /**
     * Works with canJump in two steps. If the activity is not in front (canJump false), the call
     * only sets the flag, and onResume calls next again. If it is in front, it leaves at once, but
     * only when Constants.adType is 1, the SplashAD path.
     */
    private void next() {
        if (canJump) {
            if (Constants.adType != 1) {
                return;
            }
            if (needStartDemoList) {
                showSplash();
            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    /**
     * 控制当前开屏页面是否可以跳转，离开后回到页面时在onResume()中执行跳转。
     */
    public boolean canJump = false;

    /**
     * 是否需要在广告结束时启动主页面
     */
    private boolean needStartDemoList = true;

    /**
     * Minimum time in milliseconds that the SplashAD path stays on screen when no ad loads.
     */
    private int minSplashTimeWhenNoAD = 2000;

    private long fetchSplashADTime = 0;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created with this activity as its WeakHandler.IHandler, and the MSG_GO_MAIN timeout is
     * handled in handleMsg.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Set by every loadSplashAd callback, so the delayed MSG_GO_MAIN does not start the main
     * screen again.
     */
    private boolean mHasLoaded;
    /**
     * Cleared only when the splash-config request fails or returns a bad code.
     */
    private boolean isShowSplashAd = true;

    /**
     * 穿山甲开屏广告
     */
    private void showTTAd() {
        // The fallback message is queued before the load starts, so the activity leaves after
        // AD_TIME_OUT even if no SDK callback ever arrives.
        mSplashContainer = findViewById(R.id.splash_container2);
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //超时未加载到广告则跳转主页面
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // Requests a splash sized for 1080x1920 and allows deep links from the ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // The flag is set before leaving, so a MSG_GO_MAIN that is still pending finds it
                // and does nothing.
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                mHasLoaded = true;
                // Drops the pending timeout, so a loaded ad may stay on screen longer than
                // AD_TIME_OUT.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // With no view to show, the activity goes straight to the main screen.
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        // Skip and time-over both end in goToMainActivity.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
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
            }
        }, AD_TIME_OUT);
    }

    /**
     * Starts the main screen without the TabIcon or book-id extras and without the gender check
     * that showSplash does. It then clears the ad container and finishes.
     */
    private void goToMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivityNew.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        this.finish();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            //如果超时没有获取到广告，则跳转到主页面。
            case MSG_GO_MAIN:
                // Goes to the main screen only if no load callback has arrived yet.
                if (!mHasLoaded) {
                    goToMainActivity();
                }
                break;
        }
    }


    /**
     * Asks the server for the splash setting. Source 0 caches the image URL and shows the
     * server-image splash; 1 and 2 first set the global Constants.adType, which next and onResume
     * check, then show the matching SDK splash. A bad response code or a request error goes
     * straight to the main screen.
     */
    private void getSplashAd() {
        HttpClient.getInstanceNew2().getadinfo(100, "").compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SplashAdBean>() {
            @Override
            public void onNext(SplashAdBean bean) {
                super.onNext(bean);
                if (bean.isCodeOk()) {
                    if (bean.getData().getSource() == 0) {
                        SpHelper.getHelper(SplashActivity.this).writePreference("splash_image", bean.getData().getImg());
                        show8KanaAd();
                    } else if (bean.getData().getSource() == 1) {
                        Constants.adType = 1;
                        findViewById(R.id.rl_qq_ad).setVisibility(View.VISIBLE);
                        showQqAd();
                    } else if (bean.getData().getSource() == 2) {
                        Constants.adType = 2;
                        findViewById(R.id.rl_toutiao_ad).setVisibility(View.VISIBLE);
                        showTTAd();
                    }
                } else {
                    isShowSplashAd = false;
                    goToMainActivity();
                    SplashActivity.this.finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isShowSplashAd = false;
                goToMainActivity();
                SplashActivity.this.finish();
            }
        });
    }


    /**
     * Layout resource for BaseActivity to inflate.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Each page is a new full-size, centre-cropped ImageView. instantiateItem returns that view
     * itself, so isViewFromObject can compare by identity and destroyItem can remove the object
     * directly.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageRes.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView iv = new ImageView(SplashActivity.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            // position runs from 0 to getCount() - 1, which indexes imageRes.
            iv.setImageResource(imageRes[position]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ViewPager) container).addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    /**
     * Keeps the server's tab-icon data only when showNewIcon is "1"; otherwise iconData stays null
     * and no TabIcon extra is sent. Errors are passed to SimpleSubscriber and change nothing here.
     */
    private void getTabIconList() {
        HttpClient.getInstanceNew().getList().compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<TabIconBean>() {
                    @Override
                    public void onNext(TabIconBean info) {
                        super.onNext(info);
                        if (info.isCodeOk()) {
                            if (info.getData().getShowNewIcon().equals("1")) {
                                iconData = info.getData();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Does nothing when no user id is stored. The id is read again for the request itself.
     */
    private void changeGenderChannel(int channel) {
        if (!TextUtils.isEmpty(GlobalMethods.getUserId(getApplicationContext()))) {
            HttpClient.getInstanceNew().changeGenderChannel(GlobalMethods.getUserId(getApplicationContext()), channel)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse info) {
                            super.onNext(info);
                        }
                    });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // While paused, a SplashAD dismissal only sets canJump, and leaving waits for onResume.
        this.canJump = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dismissal that came while paused left canJump true, so the jump happens now. The flag
        // is then set true so that later dismissals leave at once.
        if (this.canJump) {
            this.next();
        }
        this.canJump = true;
        // True only after an onStop. On the TTAdNative path (adType 2) the pending timeout is
        // dropped and the activity goes to the main screen, e.g. when the user returns from an ad
        // page.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            if (Constants.adType == 2) {
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer, which otherwise keeps ticking on its own thread after a
        // manual skip.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home, so those keys do not leave the splash; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
