package com.soltedex.reader.module.reader;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.util.WindowUtil;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.utils.ReadStateHelper;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.net.HttpClient;
import com.qq.e.ads.banner2.UnifiedBannerADListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader screen: binds the top and bottom setting bars, the add-to-shelf prompt on exit and the
 * chapter report dialog, and receives last-page menu, subscribe dialog and banner ad callbacks.
 */
public class ReadNovelActivity extends BaseActivity implements LastPageMenuFragment.LastPageMenuCallback, SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {
    protected SettingManager mSettingManager;
    private SeekBar mReadNovelScreenLightSeekBar;
    private View mTextSizeDecrease, mTextSizeIncrease, mSystemLight, mRaditionalAndChinese;
    private ImageView mDayAndNightImageView;
    private TextView mDayAndNightTextView;
    private boolean isFromLocal;
    private Context mContext;
    private ReadStateHelper readStateHelper;
    private BookShelfHelper mBookShelfHelper;

    private Handler mAddBookHandler;

    /**
     * Starts at 1 and is passed to updateOrientationBtn when the bottom bar is first bound.
     */
    private int state = 1;
    private ImageView direction_iv;//横竖屏
    private BookTable mBook;
    private String mBookId;
    private TextView mTucaoNumverTextView;
    private boolean isShowTucaoFlag;
    private View mDayAndNightView;
    private View mModeStyleView;
    private DisplayMetrics dm;
    private AlertDialog dlgReport;
    private BookDetail_Data_Logic mLogic;
    private LinearLayout mSettingRootLinearLayout;
    private LinearLayout mProtectModeView;
    private View.OnClickListener mReadSettingClickListener;

    private ReadManager mReadManager;
    private View.OnClickListener mOnNavigationBarClickListener;
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    private ImageButton top_back_iv;
    private TextView reward_tv;
    private TextView setting_comment_counts_tv;
    private ImageView setting_go_book_relative_iv;
    private View mTopBarView;
    private View mBottomBarView;
    private List<String> reportList;
    private ImageView iv_report;

    /**
     * A value of 1 shows the landscape icon; any other value shows the portrait icon.
     */
    public void updateOrientationBtn(int i) {
        direction_iv.setImageResource(i == 1 ? R.drawable.sl_reader_land : R.drawable.sl_reader_port);
    }

    /**
     * 初始化头部状态栏
     */
    private void initNavigationBar() {
        // Top and bottom bar views are looked up and bound only on the first call; later calls
        // skip straight to the brightness refresh.
        if (mTopBarView == null) {
            mTopBarView = findViewById(R.id.read_novel_top_bar);
            top_back_iv = (ImageButton) findViewById(R.id.top_back_iv);
            // Any failure while setting the title is logged and skipped so the rest of the top bar
            // still binds.
            try {
                TextView name = (TextView) findViewById(R.id.BookName);
                name.setText(mBook.getBookName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            reward_tv = (TextView) findViewById(R.id.reward_tv);
            top_back_iv.setOnClickListener(mOnNavigationBarClickListener);
            reward_tv.setOnClickListener(mOnNavigationBarClickListener);
            // Local books get no reward entry.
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

            // In night mode the day style is only remembered in mModeStyleView; no style view is
            // marked selected.
            if (mSettingManager.isNightMode()) {
                mDayAndNightView.setSelected(true);
                setProtectModeViewEnable(false);
                mDayAndNightImageView.setSelected(true);
                mDayAndNightTextView.setText(R.string.day);
                setProtectModeViewEnable(true);
                int dayStyle = mSettingManager.getDayStyle();
                // Day styles 3, 4 and 5 map to white, eyes and paper; any other value leaves
                // mModeStyleView unchanged.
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
            // Only language style 1 leaves this button unselected; every other value selects it.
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
        // Brightness is refreshed on every call, outside the one-time blocks, so it reflects
        // settings changed since the bars were bound.
        if (mSettingManager.isAutoBrightnessEnable()) {
            mSystemLight.setSelected(true);
            mReadNovelScreenLightSeekBar.setProgress(WindowUtil.getScreenBrightness(this));
        } else {
            int screenLight = mSettingManager.getScreenLight();
            // A saved value of -1 leaves the seek bar where it is.
            if (!(screenLight == -1))
                mReadNovelScreenLightSeekBar.setProgress(screenLight);
        }

    }

    /**
     * Either offers to add the book to the shelf or closes the reader; every path that declines
     * the offer ends in finish().
     */
    public void showAddBookTip() {
        if (readStateHelper == null)
            readStateHelper = ReadStateHelper.getInstance(this);
        if (mBookShelfHelper == null)
            mBookShelfHelper = new BookShelfHelper(mContext, mAddBookHandler);
        // If the current chapter can't be read, chapter 0 is passed to the tip check.
        int chapterNo = 0;
        try {
            chapterNo = mReadManager.getCurrentChapter().getChapterNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shelf membership is checked with mBookId while the tip counter is keyed by the book's
        // own id.
        if (readStateHelper.isShouldShowAddTip(BookShelfTableManager.hasInBookShelf(mBookId), mBook.getBookId(), chapterNo)) {
            showAlertDialog("追书提示", "是否将本书加入我的收藏",
                    "好的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            // Without a logged-in user the login screen opens and the reader stays
                            // open; the book is not added.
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
            // The day's tip count goes up when the dialog is shown, whatever the answer.
            readStateHelper.addTodayAddTipTimes();
        } else {
            backToBookDetail();
        }
    }


    /**
     * The progress indicator opens before the add; it is closed here only when the call throws, so
     * on a normal return closing it falls to whatever handles the add result.
     */
    public void addBookToShelfInExit() {
        GlobalMethods.showProgress(mContext);

        try {
            // Books of type "short" are added with type 3, all others with 1; a null book type
            // throws and is caught below.
            mBookShelfHelper.addBook(mBook.getBookId(), mBook.getBookType().equals("short") ? 3 : 1);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalMethods.closeProgress(mContext);
        }
    }

    private void backToBookDetail() {
        finish();
    }

    private void showReportDialog() {
        // The list is rebuilt on every open, so ticks never carry over from an earlier report
        // dialog.
        reportList=new ArrayList<>();
        dm = getResources().getDisplayMetrics();
        dlgReport = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is sized and its content set; the content set on
        // the window after show() replaces the default AlertDialog layout, so this order must
        // stay.
        dlgReport.show();
        dlgReport.setCanceledOnTouchOutside(true);
        Window window = dlgReport.getWindow();
        // Dialog width is 90% of the screen width, truncated to int, e.g. 1080 px wide gives 972
        // px; height follows the content.
        window.setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);


        View view = LayoutInflater.from(ReadNovelActivity.this).inflate(R.layout.dialog_read_nove_report, null);

        // An AlertDialog's window carries FLAG_ALT_FOCUSABLE_IM by default, which keeps the soft
        // keyboard from opening for et_content; clearing it lets the report text be typed.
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
        // The chapter is read once when the dialog opens, and the report sent on submit refers to
        // this chapter, not to whatever page is current by then.
        ChapterListTable currentChapter = mReadManager.getCurrentChapter();
        if(currentChapter!=null){
            tv_chapter.setText(currentChapter.getChapterTitle());
        }
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon toggles one fixed reason string, so a reason is in the list at most
                // once.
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
                // Without a logged-in user the login screen opens and the dialog stays open with
                // its ticks kept.
                if(mLogic.getAppSp().getLoginUserEntity()==null){
                    JumpLogic.JumpToLoginActivityForResult(ReadNovelActivity.this);
                    return;
                }
                if(reportList!=null&&reportList.size()>0){
                    String items = "";
                    // Reasons are joined with "|" in the order they were ticked, e.g. ticking iv_3
                    // then iv_1 sends "淫秽色情|低俗媚俗".
                    for (int i = 0; i < reportList.size(); i++) {
                        if(i==0){
                            items+=reportList.get(i);
                        }else{
                            items+="|"+reportList.get(i);
                        }
                    }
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
                                        // Concatenation turns a null msg into the text "null"
                                        // instead of passing null to the toast.
                                        ToastUtil.showToast(ReadNovelActivity.this, ""+baseResponse.msg);
                                    }
                                }
                            });
                    // The dialog closes as soon as the request is sent, before any response; the
                    // outcome is only reported by toast.
                    dlgReport.cancel();
                }else{
                    ToastUtil.showToast(ReadNovelActivity.this, "请选择举报原因");
                }
            }
        });
    }
}
