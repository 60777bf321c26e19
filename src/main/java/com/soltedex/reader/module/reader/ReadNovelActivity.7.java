package com.soltedex.reader.module.reader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.view.CircleImageView;
import com.base.view.animate.ViewAnimationUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookChapterReadStateTableManager;
import com.soltedex.reader.module.db.manager.BookReadTableManager;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.table.BookChapterReadStateTable;
import com.soltedex.reader.module.db.table.BookReadTable;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.reader.bean.json.ReadTucaoJSON;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.manager.SpitslotManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeARG;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.module.tabmodule.localbook.LocalBookEntity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 阅读小说的Activity
 */
public class ReadNovelActivity extends BaseActivity
        implements LastPageMenuFragment.LastPageMenuCallback, SubscribeDialogFragment.SubCallback,
        UnifiedBannerADListener {

  @ViewInject(R.id.read_page_pw)
  private PageWidget read_page_pw;
  private ImageView mDayAndNightImageView;

  /** 吐槽管理 */
  private SpitslotManager mSpitslotManager;

  /** 当前阅读的书籍实体类 */
  private BookTable mBook;
  private ChapterListTable mChapter;
  private ReadManager mReadManager;

  /** 电池的百分比 */
  @ViewInject(R.id.battery_percent_pb)
  private ProgressBar battery_percent_pb;
  /** 电池的百分比 */
  @ViewInject(R.id.battery_percent_tv)
  private TextView battery_percent_tv;
  /** 当前时间 */
  @ViewInject(R.id.current_time_tv)
  private TextView current_time_tv;
  @ViewInject(R.id.battery_charge_mode_iv)
  private ImageView battery_charge_mode_iv;
  /** 章节title */
  @ViewInject(R.id.chapter_name_tv)
  private TextView chapter_name_tv;
  @ViewInject(R.id.page_progress_tv)
  private TextView page_progress_tv;
  @ViewInject(R.id.spitspot_num_tv)
  private TextView spitspot_num_tv;
  @ViewInject(R.id.battery_bg_rl)
  private View battery_bg_rl;

  protected SettingManager mSettingManager;

  private CacheManager cacheManager;
  /** 模式按钮样式菜单 */
  private View mModeStyleView;

  /** 日夜切换文字 */
  private TextView mDayAndNightTextView;

  /** 护眼模式View */
  private LinearLayout mProtectModeView;

  /** 设置的根布局 */
  private LinearLayout mSettingRootLinearLayout;

  /** 底部栏 */
  private View mBottomBarView;

  private Context mContext;
  private LocalBookEntity localBookEntity;
  private boolean isFromLocal;
  private String mBookId;

  private SubscribeARG subscribeARG;

  private Handler mHandler;

  private String lastSelectedPid;
  private int lastSelectedParagraphLineNumber;

  // 刚购买的章节id
  public static String chapterIdTemp;
  private boolean isBookCache;

  // 这里是图片加载器
  private ImageLoader mImageLoader;

  /**
   * Closes the progress dialog on every return, then ignores any result other than RESULT_OK, so
   * the cases below handle only successful returns.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    GlobalMethods.closeProgress(mContext);
    if (resultCode != RESULT_OK)
      return;
    switch (requestCode) {
      // Posts message -1 to show the waiting progress before the collect request in addToBookshelf
      // starts.
      case 11:
        if (resultCode == RESULT_OK) {
          // 显示等待进度并加入书架
          mHandler.sendEmptyMessage(-1);
          addToBookshelf();
        } else {
          ToastUtil.showToast(this, "您还未登录!");
        }
        break;
      case 12:
        mHandler.sendEmptyMessage(-2);
        break;
      // Calls addBookToShelfInExit.
      case 11005:
        if (resultCode == RESULT_OK) {
          addBookToShelfInExit();
        } else {
          ToastUtil.showToast(this, "您还未登录!");
        }
        break;
      // This case needs SubscribeDialogFragment.instance and subscribeARG.longEntity to be
      // non-null. It stores the bought chapter id in the static chapterIdTemp, which every
      // instance shares, and caches only that one chapter.
      case 11006:
        // 购买成功
        ToastUtil.showToast(this, "购买成功");
        SubscribeDialogFragment.instance.dismiss();
        chapterIdTemp = subscribeARG.longEntity.chapterId;
        CacheManager.isShowBugFragment = false;
        cacheManager.cacheSingleChapter(mBookId, chapterIdTemp);
        // Needs the current chapter to be non-null.
        if (mReadManager.getCurrentChapter().getChapterId().equals(chapterIdTemp)) {
          L.e("订阅成功2=" + mChapter.getChapterTitle());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Applies day (3), eye protection (4) or paper (5) and stores the value as the day style. For
   * any other value the drawable ids stay -1 and the color array stays null, so the text and
   * battery views are left as they are.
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
    // The color array must have exactly two entries. Index 0 colors the chapter title and comment
    // count. Index 1 colors the time, page progress and battery percent. Any other length leaves
    // these text colors unchanged.
    if (mapDisplayColor != null && mapDisplayColor.length == 2) {
      // 当前显示的颜色
      chapter_name_tv.setTextColor(mapDisplayColor[0]);
      spitspot_num_tv.setTextColor(mapDisplayColor[0]);
      current_time_tv.setTextColor(mapDisplayColor[1]);
      page_progress_tv.setTextColor(mapDisplayColor[1]);
      battery_percent_tv.setTextColor(mapDisplayColor[1]);
    }
    // -1 means no drawable was chosen for this state.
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
   * Touches only direct children of mProtectModeView. Disabling also clears selection, so a
   * disabled option never stays highlighted. Enabling does not restore an earlier selection.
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
    // Refreshes the page widget through its callback as well as the ReadManager redraw.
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
      // A GONE or INVISIBLE panel slides up. Otherwise it slides down and becomes GONE only when
      // the animation ends. A call during that animation still sees VISIBLE and starts another
      // hide.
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
   * true switches to simplified text and stores style 1. false switches to traditional and stores
   * style 2. The work is posted to mHandler, so the progress shows first and closes only after the
   * redraw.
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
    try {
      if (mReadManager != null && isSave) {
        BookReadTable temp = mReadManager.getCurrentBookReadState();
        if (temp != null) {
          saveLocalReadState(temp);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Skipped for local books, with no network, or with no logged-in user. The list of records not
   * yet uploaded is read on the calling thread, and the filter drops a null or empty list. The
   * upload sends only the current chapter id, but a successful reply marks every record in that
   * list as uploaded and writes them back.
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
                      for (BookChapterReadStateTable temp : tempList) {
                        temp.setIsUpload(true);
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

  private void saveLocalReadState(BookReadTable temp) {
    BookReadTableManager.saveReadProgress(mReadManager.getCurrentBookReadState());
    if (isFromLocal && localBookEntity != null) {
      BookReadTableManager.saveReadProgress(mReadManager.getCurrentBookReadState());
    }
  }

  /**
   * The line number is 1-based and is read at index line - 1, so paragraph 3 takes the comment id
   * at index 2. Without a ReadManager this only starts initReadManager and returns, so the caller
   * must ask again. A failed or out-of-range lookup returns before any progress is shown. An empty
   * id shows the progress and then hides it at once with -1 and -2.
   */
  private void requestTucao(int selectedParagraphLineNumber) {
    L.i("selectedParagraphLineNumber:" + selectedParagraphLineNumber);
    if (mReadManager == null) {
      initReadManager();
      return;
    }
    try {
      lastSelectedPid =
              (String) ChapterContentV2TableManager.getChapterTucaoIds(mBookId,
                      mReadManager.getCurrentReadChapterId()).get(
                      selectedParagraphLineNumber - 1);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    // The line number and comment id are stored before the request, so they hold the latest
    // selection even if the request gets no reply.
    lastSelectedParagraphLineNumber = selectedParagraphLineNumber;
    mHandler.sendEmptyMessage(-1);
    if (TextUtils.isEmpty(lastSelectedPid) || mReadManager == null) {
      mHandler.sendEmptyMessage(-2);
      return;
    }
    // Message -2 is posted only from onNext, after the comments or the empty dialog and then the
    // editor are shown.
    HttpClient.getInstanceNew()
            .getTuCao(mBook.getBookId(), mReadManager.getCurrentReadChapterId(), lastSelectedPid)
            .compose(TransformUtils.defaultSchedulers())
            .subscribe(new SimpleSubscriber<ReadTucaoJSON>() {

              @Override
              public void onNext(ReadTucaoJSON data) {
                super.onNext(data);
                showSpitslot(data);
                showSpitslotEditor();
                mHandler.sendEmptyMessage(-2);
              }

              @Override
              public void onStart() {
                super.onStart();
              }
            });
  }

  /**
   * A null response, null data and an empty list all show the no-comment dialog.
   */
  private void showSpitslot(ReadTucaoJSON mReadTucaoJSON) {
    if (mReadTucaoJSON != null && mReadTucaoJSON.data != null && !mReadTucaoJSON.data.isEmpty()) {
      mSpitslotManager.show(mReadTucaoJSON.data);
    } else {
      showNoTucaoInfoDialog();
    }
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params and the caller must
   * add the view. A nonzero localHeaderImgResId takes priority over loading TucaoCover; 0 means no
   * local image.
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



}
