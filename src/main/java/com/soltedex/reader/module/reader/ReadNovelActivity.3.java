package com.soltedex.reader.module.reader;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookReadTableManager;
import com.soltedex.reader.module.db.manager.BookTableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.BookReadTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.bean.SplashAdBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogPromptOpenVIP;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TTAdManagerHolder;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TToast;
import com.soltedex.reader.module.rankinglist.util.PopWindowReadNoveUtil;
import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;
import com.soltedex.reader.module.reader.logic.ReadHttpHelper;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.module.reader.widget.SmoothPageView;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookEntity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reader screen for one book: it picks the starting chapter from the intent and the saved reading
 * record, then hosts the page widget and the ad slots that appear when the reader is not a VIP.
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback,
    SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {

  /** 书籍ID */
  private String mBookId;
  @ViewInject(R.id.tv_ad_page)
  TextView tvAdPage;
  @ViewInject(R.id.iv_ad_page_icon)
  ImageView ivAdPageIcon;
  @ViewInject(R.id.rl_ad_page)
  LinearLayout rlAdPage;

  /** ReadActivity的上下文 */
  private Context mContext;
  /**阅读器的Handler */
  private Handler mHandler;
  /** 章节抓取的帮助类 */
  private ReadHttpHelper mHelper;

  /** 采用仿真翻页控件 */
  @ViewInject(R.id.read_page_pw)
  private PageWidget read_page_pw;
  @ViewInject(R.id.ViewRoot)
  private RelativeLayout mViewRoot;

  /** 返回书籍信息 */
  private BookTable mBook;
  /** 书籍的阅读状态 */
  private BookReadTable mBookReadStateTable;
  /** 选中的章节 */
  private ChapterListTable mChapter;
  private String readChapterId;
  /** 阅读管理，控制页面的跳转 */
  private ReadManager mReadManager;
  /** 设置管理 */
  protected SettingManager mSettingManager;
  private PageWidget.ReadActionListener mReadNovelActionListenner;
  private PageWidget.SettingMenuActionListener mSettingMenuActionListener;
  private Personal_Info_Entity loginUserEntity;
  private boolean isFromBookShelf;
  private boolean isFromVolume;
  private PopWindowReadNoveUtil popWindowReadNoveUtil;
  @ViewInject(R.id.rl_ad)
  RelativeLayout rlAd;
  @ViewInject(R.id.rl_ad_bottom)
  RelativeLayout rlAdBottom;
  @ViewInject(R.id.chapter_name_tv)
  private TextView chapter_name_tv;
  @ViewInject(R.id.bannerContainer)
  FrameLayout bannerContainer;
  @ViewInject(R.id.bannerContainer2) FrameLayout bannerContainer2;
  @ViewInject(R.id.ll_ad)
  LinearLayout llAd;
  View viewAdClose1;
  View viewAdClose2;
  int showAdType;

  /**
   * 章节下载消息
   *
   * @param msg 消息
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChapterDownloadMsg(LongSingleChapterResponse msg) {
    L.d("onChapterDownloadMsg:" + msg);
    // Download events for any other chapter are ignored. Only the chapter now on screen has its
    // buy state refreshed, and mReadManager must already be set up when an event arrives.
    if (mReadManager.getCurrentChapter().getChapterId().equals(msg.data.chapters.chapterId))
      handleLongChapterBuyState(msg.data.chapters.chapterId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Added before super.onCreate so the window is already fullscreen when the base class builds
    // the layout.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    isStartLoginActivity = false;
    loginUserEntity = AppSP.getInstance(this)
        .getLoginUserEntity();
    // A VIP has both ad areas hidden and the bottom bar shrunk to 40dp, the height used whenever
    // no banner shows (70dp with a banner).
    if (loginUserEntity != null && loginUserEntity.IsVip == 1 && rlAdPage != null && rlAd != null) {
      rlAdPage.setVisibility(View.GONE);
      rlAd.setVisibility(View.GONE);
      rlAdBottom.getLayoutParams().height = (int) TDevice.dpToPixel(40);
    }

  }

  boolean isStartLoginActivity;

  @Override
  public void onPause() {
    super.onPause();
    // Reading progress is saved on every pause, so leaving the screen in any way keeps the
    // position.
    saveBookReadState(true);
  }


  /**
   * 获取上个页面传递过来的数据
   */
  private void obtainDataPassedIn() {
    try {
      // 获取上个页面传递的数据
      Intent intent = getIntent();
      // Because this is cleared here, the branch below always runs and every isFromLocal check in
      // this class sees false.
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
          // finish() only schedules closing, so the rest of this method still runs for a book with
          // no chapters.
          if (ChapterListTableManager.getChapterListSize(mBookId) == 0) {
            com.soltedex.reader.common.util.ToastUtil.showShortToast("此书暂未发布章节！");
            finish();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        mChapter = ChapterListTableManager.getChapterListData(mBookId, chapterId);
        // The reading record decides the chapter when no id was passed or the id is not in the
        // local list. Unless the caller came from the volume list, an existing record also decides
        // it. From the volume list, the passed chapter is used as is.
        if (TextUtils.isEmpty(chapterId) || mChapter == null
            || (!isFromVolume && BookReadTableManager.getReadProgress(mBookId) != null)) {//如果是从二级章节目录进来，那么不查询阅读记录，直接加载章节目录的章节id
          // 返回书籍的阅读状态
          mBookReadStateTable = BookReadTableManager.getReadProgress
              (mBookId);
          // Defaults to the first chapter, so the list must not be empty. A book without a usable
          // record starts here.
          readChapterId = ChapterListTableManager
              .getChapterListData(mBookId).get(0)
              .getChapterId();
          if (mBookReadStateTable == null
              || TextUtils.isEmpty(mBookReadStateTable
              //第一次进这个界面，没有阅读记录
              .getChapterId())) {

          } else {
            L.e("serverReadTime=" + serverReadTime + ",locationTime=" + mBookReadStateTable.getReadTime());
            // The passed chapter wins only if the server time is newer than the local record and
            // the chapter exists locally. Equal times keep local progress.
            if (serverReadTime > mBookReadStateTable.getReadTime()
                && mChapter != null) {//serverReadTime的阅读时间更大才进行跳转
              readChapterId = chapterId;//从服务获取的章节id
              ChapterListTable chapterRead = ChapterListTableManager.getChapterListData(mBookId, mBookReadStateTable.getChapterNo());
              // The prompt offering the local position appears only when the two records point at
              // different chapters.
              if (!mBookReadStateTable.getChapterId().equals(chapterId)) {
                popWindowReadNoveUtil = new PopWindowReadNoveUtil(this)
                    .setContent("本地阅读到  " + chapterRead.getChapterTitle() + "，是否跳转到本地阅读进度？")
                    .setOnSubmitClickListener(new PopWindowReadNoveUtil.OnSubmitClickListener() {
                      @Override
                      public void onClick() {
                        /** 当前阅读的章节 */
                        mChapter = chapterRead;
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
                // Posted so the popup is shown after mViewRoot is attached, since a popup needs an
                // attached anchor view.
                mViewRoot.post(new Runnable() {
                  @Override
                  public void run() {
                    popWindowReadNoveUtil.show(mViewRoot);
                  }
                });
              }
            } else {//本地阅读比较大

              // The saved chapter is missing from the list. The local readChapterId below hides
              // the field, and the loop result is not stored, so the field keeps the first
              // chapter.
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
          // The chapter list is refreshed in the background whichever chapter was chosen.
          asyncUpdateChapterList();
      }

    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showToast(this, "obtainDataPassedIn err");
      finish();
    }


  }

  private boolean isFromLocal;
  private LocalBookEntity localBookEntity;
  private TTAdNative mTTAdNative;
  private TTNativeExpressAd mTTAd;


  @Override
  protected void initViews() {

    ViewUtils.inject(this);
    // 初始化ReadActivity的上下文
    mContext = this;
    CacheManager.isShowBugFragment = true;
    EventBus.getDefault().register(this);

    // 初始化章节抓取的帮助类
    mHelper = new ReadHttpHelper(mContext, mHandler);
    // 获取上个页面传递的数据
    obtainDataPassedIn();
    mSettingManager = SettingManager.getInstance(this);
    SmoothPageView smoothPageView = new SmoothPageView(this);
    smoothPageView.setBackgroundColor(mSettingManager.getPageBgColor());
    read_page_pw.setPageView(smoothPageView);
    read_page_pw.setSettingMenuActionListener(mSettingMenuActionListener);
    read_page_pw.setReadNovelActionListener(mReadNovelActionListenner);

    // isShowBannerAd is static and getSplashAd can set it false, so a failed or declined banner
    // also stays off for later reader screens.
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
    // The page-ad config is requested for VIPs too.
    getSplashAd3();

    updateTimeText();
    registerReceiver();
    findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the login state cached in onResume. The close dialogs below read it again from
        // AppSP.
        if (loginUserEntity != null) {
          Intent intent = new Intent(ReadNovelActivity.this, ReadWalletActivity.class);
          intent.putExtra("fromType", 1);
          startActivity(intent);
        } else {
          startActivity(UserLoginActivity.class);
        }
      }
    });

    // Books whose class starts with "3" get the night colours on the ad page.
    if (mBook != null && mBook.getBookClass() != null && mBook.getBookClass().startsWith("3")) {
      rlAdPage.setBackgroundColor(getResources().getColor(R.color.readPageNightBgColor));
      ivAdPageIcon.setImageResource(R.drawable.img_nighttime_icon);
      tvAdPage.setTextColor(Color.parseColor("#999999"));
    }
    viewAdClose1 = findViewById(R.id.view_ad_close1);
    viewAdClose2 = findViewById(R.id.view_ad_close2);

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
            // Cancelling removes the top banner and hides its whole row.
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


  private boolean isShowPageAd ;
  private int setPageCount;

  private void getSplashAd3(){
    String token = "";
    if(AppSP.getInstance(this).getLoginUserEntity() != null){
      token = AppSP.getInstance(this).getLoginUserEntity().UserToken;
    }

    // An empty token is sent when no one is logged in.
    HttpClient.getInstanceNew2().getadinfo(901,token )
        .compose (TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SplashAdBean>() {
      @Override
      public void onNext(SplashAdBean entity) {
        super.onNext(entity);
        if (entity.isCodeOk()) {
          isShowPageAd = true;
          // Only a successful reply enables page ads. setPageCount comes from the returned config.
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
    // ad, and any other value hides the top banner. Both sources also load the second slot. That
    // slot uses mTTAdNative, which only showTTAd creates.
    if(showAdType == 1){
      getBanner().loadAD();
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
        // The banner shows only on a free chapter (getIsVip "0"), and mReadManager must be set up
        // by the time the reply arrives.
        if (entity.isCodeOk() && mReadManager.getCurrentChapter().getIsVip().equals("0")) {
          bannerContainer.setVisibility(View.VISIBLE);
          viewAdClose1.setVisibility(View.VISIBLE);

          llAd.setVisibility(View.VISIBLE);
          // Kept so showAdPage can reload the same source later.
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
        // On a network error only the flag is cleared, and the ad views keep their current
        // visibility.
        Constants.isShowBannerAd = false;
      }
    });


  }

  private void showTTAd(){
    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    TTAdManagerHolder.get().requestPermissionIfNecessary(this);

    loadExpressAd("YOUR_TT_BANNER_CODE_ID");
  }

  private void loadExpressAd(String codeId) {
    // Cleared first so a previous ad never stays beside the new one.
    bannerContainer.removeAllViews();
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
        bannerContainer.removeAllViews();
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result leaves the container empty and shows nothing.
        if (ads == null || ads.size() == 0){
          return;
        }
        mTTAd = ads.get(0);
        // Carousel interval is 30*1000 ms, that is 30 seconds.
        mTTAd.setSlideIntervalTime(30*1000);
        bindAdListener(mTTAd);

        // Rendered only after the listener is bound, so render callbacks reach it.
        mTTAd.render();
      }
    });
  }

  private void loadExpressAd2(String codeId) {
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
        // mTTAd is shared with loadExpressAd, so loading this slot replaces the reference to the
        // top banner's ad.
        mTTAd = ads.get(0);
        mTTAd.setSlideIntervalTime(30*1000);
        bindAdListener2(mTTAd);

        mTTAd.render();
      }
    });
  }

}
