/*
 * Shows one community thread: a header with author, counts and an optional linked book, the thread
 * body in a WebView, and a paged comment list below it, with a composer for text, emoji and a
 * picture. onCreate requests the thread detail, and on success mHandler's 10010 case fills the
 * header, builds the WebView and calls getCommentData. When the first comment page finishes, the
 * body URL is loaded and pull-up paging is turned on. Later pages append to the shared list field
 * that MyAdapter reads, and a sent comment resets page to 1 and reloads. Taps and long presses on
 * body or comment images open a full-screen viewer and a save dialog, where a background QR decode
 * may add a second option.
 */
package com.soltedex.reader.module.rankinglist;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ToastUtil;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.BadgeUtil;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.SystemCommentList;
import com.soltedex.reader.module.rankinglist.dialog.DialogBBSDetailCommentMore;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectAuthorOrReader;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.rankinglist.view.NoScrollListview;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomWebView;
import com.soltedex.reader.module.rankinglist.webview.zxing.DecodeImage;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the long-press and the tap callback of the CustomWebView built in initWebView, so
 * images in the thread body reach onLongClickCallBack and onClickCallBack.
 */
public class BBSDetailActivity extends AppCompatActivity implements CustomWebView.LongClickCallBack, CustomWebView.ClickCallBack {
    /**
     * Views from activity_bbs_detail, filled by ButterKnife.bind in onCreate; they stay null until
     * that call, so no view may be touched before it.
     */
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_book_pic)
    ImageView ivBookPic;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_cai)
    TextView tvCai;
    @BindView(R.id.lv_content)
    ListViewForScrollView lvContent;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.iv_checked_pic)
    ImageView ivCheckedPic;
    @BindView(R.id.iv_delete_pic)
    ImageView ivDeletePic;
    @BindView(R.id.rl_checked_pic)
    RelativeLayout rlCheckedPic;
    @BindView(R.id.iv_show_emoji)
    ImageView ivShowEmoji;
    @BindView(R.id.iv_show_pic)
    ImageView ivShowPic;
    @BindView(R.id.tv_input_method_send)
    TextView tvInputMethodSend;
    @BindView(R.id.ll_emotion_layout)
    LinearLayout llEmotionLayout;
    @BindView(R.id.rl_pic_layout)
    RelativeLayout rlPicLayout;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.et_input_method_content)
    EditText etInputMethodContent;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.ll_cai)
    LinearLayout llCai;
    @BindView(R.id.civ_photo)
    CircleImageView civPhoto;
    @BindView(R.id.sv_content)
    PullToRefreshScrollView svContent;
    @BindView(R.id.ll_book_layout)
    LinearLayout llBookLayout;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;

    /**
     * Re-read in onResume. The like, favorite, collect and report paths check getLoginUserEntity
     * on it before sending anything.
     */
    private AppSP mSharePreferences;
    /**
     * Report reason picked in the report dialog: 0 means nothing is picked and blocks submit, and
     * 1 to 4 match the four option rows.
     */
    private int reportType;
    /**
     * Loaded comments. Page 1 replaces this reference and later pages append to it; MyAdapter
     * reads the field each time rather than keeping its own copy, so it always sees the current
     * list.
     */
    public List<Disscusion_Attribute_Entity> list;
    /**
     * Next comment page to fetch, starting at 1. A pull-up raises it before the request, and it is
     * lowered again when that request errors or returns no data object.
     */
    private int page = 1;
    /**
     * Thread id taken from the "ThemeId" intent extra; every detail, comment, like, favorite and
     * report request targets it.
     */
    private String ThemeId;
    private MyAdapter commentAdapter;
    /**
     * Thread detail from the first request. It stays null until that reply arrives, which is why
     * the share, collect and avatar paths return early without it.
     */
    private Society_JG_TieZi_Entity bean;
    private InputMethodManager imm;
    private DisplayMetrics dm;
    /**
     * Side length in pixels of each square comment picture: screen width minus 82dp, e.g. 1080 -
     * 82*3 = 834 on a 1080px screen at density 3.
     */
    private int imageWidth;
    private CustomWebView mCustomWebView;
    /**
     * Body page URL from the detail reply; getCommentData appends a width parameter before loading
     * it.
     */
    private String ThemeContentUrl;
    /**
     * Picture paths attached to the next comment. Only the first entry is previewed, but
     * changeImage encodes every entry on send.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Logged-in user, or null; refreshed in onResume so a login finished in another screen is seen
     * here.
     */
    private Personal_Info_Entity mUserEntity = null;
    /**
     * Row opened in the floor detail screen, kept so the 1001 result updates that same row.
     */
    private int nowPosition = 0;
    /**
     * Written by decodeImage on a worker thread and read on the main thread when the QR entry is
     * added or chosen.
     */
    private Result qRResult;
    private boolean isQR;
    /**
     * Handler created on the main thread during construction, so message 0 from a decode thread
     * runs there. It appends the QR entry when decoding found a code and refreshes the list; it
     * relies on showDialog having already built dialogAdapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (isQR) {
                    dialogAdapter.add("识别图中二维码");
                }
                dialogAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Rebuilt by every showDialog call: position 0 is the save entry and position 1, added only
     * after a successful decode, is the QR entry.
     */
    private ArrayAdapter<String> dialogAdapter;
    private CustomDialog mCustomDialog;
    /**
     * Image URL from the most recent WebView tap or long press; saved by the dialog's first entry
     * and decoded by a long press in the viewer.
     */
    private String mImgUrl;
    /**
     * Full-screen picture viewer; the save dialog cancels it after either entry is chosen.
     */
    private AlertDialog dlgSelect;
    private AlertDialog dlgReport;
    private ImageView iv_report1;
    private ImageView iv_report2;
    private ImageView iv_report3;
    private ImageView iv_report4;
    /**
     * Posts comments through sendCommunity; it is given mHandler, so its outcome codes arrive in
     * mHandler's cases below.
     */
    private BookDetail_Data_Logic mLogic;
    /**
     * Parallel comma-joined lists rebuilt by changeImage: one file type and one encoded image per
     * picture, in the same order.
     */
    private StringBuffer type_sbf = new StringBuffer();
    private StringBuffer path_sbf = new StringBuffer();
    /**
     * Top-right menu offering share and report, opened by the toolbar's right icon.
     */
    private DialogBBSDetailCommentMore dialog;
    /**
     * Main-thread handler: mLogic is given it in onCreate, and onCreate's detail request posts
     * 10010 to it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each failure case closes the progress shown before sending so the screen does
                // not stay blocked.
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    GlobalMethods.closeProgress(BBSDetailActivity.this);
                    ToastUtil.showToast(BBSDetailActivity.this,
                            "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    GlobalMethods.closeProgress(BBSDetailActivity.this);
                    ToastUtil.showToast(BBSDetailActivity.this, (String) msg.obj);
                    break;
                // After a successful send the composer is cleared and the picture slot reset, then
                // page goes back to 1 and comments reload, which also reloads the body page when
                // that request completes.
                case ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL:
                    GlobalMethods.closeProgress(BBSDetailActivity.this);
                    etInputMethodContent.setText("");
                    picList.clear();
                    rlCheckedPic.setVisibility(View.GONE);
                    ivAddPic.setVisibility(View.VISIBLE);
                    page = 1;
                    getCommentData();
                    break;
                // Posted once the detail reply is stored in bean; fills the header and starts the
                // comment load.
                case 10010:
                    tvName.setText(bean.AuthorName);
                    tvDate.setText(GlobalMethods.getShowTime(bean.CreateTime));
                    tvAnswerCount.setText("回复 " + bean.ReplyNums);
                    tvReadCount.setText("阅读" + bean.NumViews);
                    tvZan.setText("" + bean.LoveNums);
                    tvCai.setText("" + bean.HateNums);
                    CharSequence strCharSeq = SmileyParser.getInstance().strToSmiley(bean.ThemeTitle);
                    tvTitle.setText(strCharSeq);
                    // MyFancy 1 marks the thread as already liked and 2 as already disliked; the
                    // matching button is disabled so it cannot be sent again, and any other value
                    // leaves both enabled.
                    if (bean.MyFancy == 1) {
                        tvZan.setText("已赞");
                        llZan.setEnabled(false);
                    } else if (bean.MyFancy == 2) {
                        tvCai.setText("已踩");
                        llCai.setEnabled(false);
                    }
                    // Favorite flag 0 or 1 picks the icon; any other value keeps the layout's
                    // default image.
                    if (bean.getIsFavorite() == 0) {
                        ivCollect.setImageResource(R.drawable.img_bbs_detail_collect);
                    } else if (bean.getIsFavorite() == 1) {
                        ivCollect.setImageResource(R.drawable.img_bbs_detail_collected);
                    }
                    ThemeContentUrl = bean.ThemeContentUrl;
                    Picasso.with(BBSDetailActivity.this).load(bean.AuthorAvatar).placeholder(R.drawable.img_user_default_author).error(R.drawable.img_user_default_author).into(civPhoto);
                    // Paging stays off until the first comment page completes and finds rows.
                    svContent.setMode(PullToRefreshBase.Mode.DISABLED);
                    // Must run before getCommentData, because that request's completion loads the
                    // body URL into mCustomWebView.
                    initWebView();
                    lvContent.setFocusable(false);
                    // Puts the emoji panel fragment into comment_fl and links emoji picks to the
                    // comment input field.
                    EmotiomComplateFragment emotiomComplateFragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.comment_fl, emotiomComplateFragment)
                            .commit();
                    GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(BBSDetailActivity.this);
                    globalOnItemClickManager.attachToEditText(etInputMethodContent);
                    // The book card shows only when the thread has linked book info; the
                    // ll_book_layout click relies on that.
                    if (bean.getBookInfo() != null) {
                        llBookLayout.setVisibility(View.VISIBLE);
                        tvBookName.setText(bean.getBookInfo().BookName);
                        tvAuthorName.setText(bean.getBookInfo().AuthorName);
                        tvCollect.setText("收藏" + bean.getBookInfo().FavoriteNum);
                        tvPerson.setText("热度" + bean.getBookInfo().TotalPV);
                        Picasso.with(BBSDetailActivity.this).load(bean.getBookInfo().Cover).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into(ivBookPic);
                    } else {
                        llBookLayout.setVisibility(View.GONE);
                    }
                    getCommentData();//获取数据
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_detail);
        // Binding comes first because the listeners set below use the bound views.
        ButterKnife.bind(this);
        // Initialised here before any strToSmiley call in the header or the adapters.
        SmileyParser.init(this);
        mSharePreferences = AppSP.getInstance(this);
        mUserEntity = AppSP.getInstance(this).getLoginUserEntity();
        mLogic = new BookDetail_Data_Logic(this, mHandler);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dm = getResources().getDisplayMetrics();
        imageWidth = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(82));
        list = new ArrayList<>();
        ThemeId = getIntent().getStringExtra("ThemeId");
        // Loads the thread detail. A non-ok code or an error hides the content and shows the empty
        // layout; success hands off to mHandler's 10010 case.
        HttpClient.getInstanceNew()
                .getBBSInfo(ThemeId, GlobalMethods.getUserId(BBSDetailActivity.this))
                .compose(TransformUtils.<BBSTieZiInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            bean = response.getData();
                            mHandler.sendEmptyMessage(10010);
                        } else {
                            llData.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        llData.setVisibility(View.GONE);
                        llNotData.setVisibility(View.VISIBLE);
                    }
                });
        // Pull-down does nothing. Pull-up fetches the next page only when some comments are
        // already loaded, so an empty thread never pages.
        svContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (list.size() > 0) {
                    page++;
                    getCommentData();
                }
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a comment's floor detail needs a login; without one the login screen
                // opens instead.
                if (AppSP.getInstance(BBSDetailActivity.this).getLoginUserEntity() == null) {
                    com.soltedex.reader.common.util.ToastUtil.showShortToast("请先登录账号");
                    JumpLogic.JumpToLoginActivityForResult(BBSDetailActivity.this);
                    return;
                }
                nowPosition = position;
                Intent intent = new Intent(BBSDetailActivity.this, BBSFloorDetailActivity.class);
                // The floor screen gets the comment itself, the thread id and title, the row index
                // and the thread author, with type 4 as used for thread comments elsewhere here.
                intent.putExtra("Community", list.get(position));
                intent.putExtra("TargetId", ThemeId);
                intent.putExtra("bookOrAuthorName", bean.getThemeTitle());
                intent.putExtra("nowPosition", position);
                intent.putExtra("AuthorId", bean.getAuthorId());
                intent.putExtra("Type", 4);
                intent.putExtra("IsFromPersonal", true);
                // Request code 1001 is handled in onActivityResult to bump this row's count.
                startActivityForResult(intent, 1001);
            }
        });
        // Focusing the input closes the picture and emoji panels so they do not share the space
        // with the keyboard.
        etInputMethodContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rlPicLayout.setVisibility(View.GONE);
                    llEmotionLayout.setVisibility(View.GONE);
                }
            }
        });
        dialog = new DialogBBSDetailCommentMore(this, R.style.sign_dialog)
                .setOnCommonClickListener(new DialogBBSDetailCommentMore.OnCommonClickListener() {
                    @Override
                    public void onClick() {
                        if (bean == null) return;
                        // Shares the thread's first image if it has any, else the author's avatar.
                        String url = bean.getImgs() != null && bean.getImgs().length > 0 ? bean.getImgs()[0] : bean.getAuthorAvatar();
                        ThirdPart_Share ts = new ThirdPart_Share(BBSDetailActivity.this);
                        ts.bbsShare(bean.getThemeId(),bean.getThemeTitle(),bean.getThemeContent(),
                                url,bean.getThemeContent(), NavigationBarUtil.getNavigationBarSize(BBSDetailActivity.this).y);
                    }
                })
                .setOnReportClickListener(new DialogBBSDetailCommentMore.OnReportClickListener() {
                    @Override
                    public void onClick() {
                        showReportDialog();
                    }
                });
        // Places the menu dialog at the top right of the window and lets a tap outside close it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.gravity = Gravity.TOP | Gravity.RIGHT;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the login state each time the screen returns, e.g. after the login screen
        // opened from a click here.
        mSharePreferences = AppSP.getInstance(this);
        mUserEntity = AppSP.getInstance(this).getLoginUserEntity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; other result codes leave the composer and list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9000) {
                rlCheckedPic.setVisibility(View.VISIBLE);
                // The returned list replaces picList; an empty or missing result hides the preview
                // and shows the add button again.
                picList = data.getStringArrayListExtra("select_result");
                if (picList != null && picList.size() > 0) {
                    ivAddPic.setVisibility(View.GONE);
                    Picasso.with(this).load(new File(picList.get(0))).into(ivCheckedPic);
                } else {
                    ivAddPic.setVisibility(View.VISIBLE);
                    rlCheckedPic.setVisibility(View.GONE);
                }
            } else if (requestCode == 1001) {
                // The count is kept as a string, so it is parsed, raised by one and stored back,
                // e.g. "7" becomes "8", then the list redraws; this value is shown as the row's
                // like count.
                list.get(nowPosition).setDisLikeNums(""+(Integer.parseInt(list.get(nowPosition).getDisLikeNums())+1));
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches one page of thread comments (type 4) and either replaces or extends list, depending
     * on page.
     */
    private void getCommentData() {
        // page may change while the request runs (another pull-up or a reset after sending), so
        // onCompleted uses the value at request time while onNext and onError read the live field.
        final int requestedPage = page;
        HttpClient.getInstanceNew().getsystemcommentlist(4,GlobalMethods.getUserId(this),ThemeId,"",page).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<SystemCommentList>(){
            @Override
            public void onNext(SystemCommentList systemCommentList) {
                super.onNext(systemCommentList);
                // A reply with no data object undoes the page increment, so the next pull-up asks
                // for the same page again.
                if (systemCommentList == null || systemCommentList.getData() == null){
                    if (page != 1) {
                        page--;
                    }
                    return;
                }
                // An empty page keeps page advanced and changes nothing shown.
                if (systemCommentList.getData().size() == 0) {
                    return;
                }
                // Page 1 swaps in the new list and a fresh adapter, attaching it only when rows
                // exist.
                if (page == 1) {
                    list = systemCommentList.getData();
                    commentAdapter = new MyAdapter();
                    if(list != null && list.size() > 0){
                        lvContent.setAdapter(commentAdapter);
                    }
                } else {
                    // Later pages end the pull-up spinner and append, keeping existing rows in
                    // place.
                    svContent.onRefreshComplete();
                    list.addAll(systemCommentList.getData());
                    if(commentAdapter != null){
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page stops the spinner and undoes the increment; a failed first
                // page still loads the body, since onCompleted will not run after an error.
                if (page != 1) {
                    svContent.onRefreshComplete();
                    page--;
                } else {
                    mCustomWebView.loadUrl(ThemeContentUrl+"&width="+(getResources().getDisplayMetrics().widthPixels-20));
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // For the first page the body is loaded here, e.g. a 1080px wide screen appends
                // "&width=1060", and paging is enabled only if comments exist.
                if (requestedPage == 1) {
                    int width = getResources().getDisplayMetrics().widthPixels-20;//屏幕宽度减去边距
                    mCustomWebView.loadUrl(ThemeContentUrl+"&width="+width);
                    if (list.size() > 0) {
                        svContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                } else {
                    svContent.onRefreshComplete();
                }
            }
        });
    }

    private void initWebView() {
        // This activity is passed as both image callbacks. The view is added to llWebview on each
        // call, and initWebView runs from the 10010 case.
        mCustomWebView = new CustomWebView(BBSDetailActivity.this, BBSDetailActivity.this, BBSDetailActivity.this);
        llWebview.addView(mCustomWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCustomWebView.setFocusable(true);
        mCustomWebView.setFocusableInTouchMode(true);
        WebSettings webSettings = mCustomWebView.getSettings();
        //允许javaScript执行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(300); // 设置网页 中文字的大小

        // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);
        // No cache, so every load fetches the body page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //去除滚动条
        mCustomWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mCustomWebView.setVerticalScrollbarOverlay(false); //垂直不显示 叠加
        mCustomWebView.setHorizontalScrollbarOverlay(false); //水平不显示 叠加
        mCustomWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mCustomWebView.setWebChromeClient(new WebChromeClient());
        // Returning true stops the WebView from navigating itself; each link is handed to the
        // system as a VIEW intent instead.
        mCustomWebView.setWebViewClient(new WebViewClient(){  //这块就是使用外部浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            }
        });
    }
    /**
     * Sends a like ("1") or dislike ("2") for the thread after a login check; the fixed "1"
     * argument is passed on every call.
     */
    private void likeorhateaction(String type){
        if (this.mSharePreferences.getLoginUserEntity() == null) {
            JumpLogic.JumpToLoginActivityForResult(this);
            return;
        }
        HttpClient.getInstanceNew().likeorhateaction(GlobalMethods.getUserId(this),"1",ThemeId,type).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>(){
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // On success the chosen button shows its done text and is disabled; otherwise the
                // server's message is shown.
                if (baseResponse.isCodeOk()) {
                    if (type.equals("1")) {
                        tvZan.setText("已赞");
                        llZan.setEnabled(false);
                    } else {
                        tvCai.setText("已踩");
                        llCai.setEnabled(false);
                    }
                } else {
                    com.soltedex.reader.common.util.ToastUtil.showShortToast(baseResponse.msg);
                }
            }
        });
    }
    /**
     * Marks the thread as a favorite for mUserEntity; the collect click checks login before
     * calling this. The server message is shown whether or not it succeeded.
     */
    private void addfavorite() {
        HttpClient.getInstanceNew()
                .addfavorite(mUserEntity.UserId,ThemeId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            // bean's flag is updated with the icon, so the next tap on the collect
                            // icon calls cancelfavorite.
                            bean.setIsFavorite(1);
                            ivCollect.setImageResource(R.drawable.img_bbs_detail_collected);
                        }
                        ToastUtil.showToast(BBSDetailActivity.this,response.msg);
                    }
                });
    }

    /**
     * Undoes the favorite; on success the flag returns to 0 so the next tap adds it again.
     */
    private void cancelfavorite() {
        HttpClient.getInstanceNew()
                .cancelfavorite(mUserEntity.UserId,ThemeId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            bean.setIsFavorite(0);
                            ivCollect.setImageResource(R.drawable.img_bbs_detail_collect);
                        }
                        ToastUtil.showToast(BBSDetailActivity.this,response.msg);
                    }
                });
    }


    /**
     * Single ButterKnife click handler, picking the action by view id.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.toolbar_right_iv, R.id.iv_show_emoji, R.id.iv_show_pic, R.id.iv_add_pic,
            R.id.iv_delete_pic, R.id.iv_checked_pic, R.id.tv_input_method_send, R.id.iv_collect, R.id.et_input_method_content, R.id.ll_zan, R.id.ll_cai, R.id.civ_photo, R.id.ll_book_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.toolbar_right_iv:
                dialog.show();
                break;
            case R.id.iv_show_emoji:
                // The emoji panel toggles with the keyboard hidden and the picture panel closed,
                // so at most one panel is open.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                rlPicLayout.setVisibility(View.GONE);
                if (llEmotionLayout.getVisibility() == View.VISIBLE)
                    llEmotionLayout.setVisibility(View.GONE);
                else
                    llEmotionLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_show_pic:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                llEmotionLayout.setVisibility(View.GONE);

                if (rlPicLayout.getVisibility() == View.VISIBLE)
                    rlPicLayout.setVisibility(View.GONE);
                else
                    rlPicLayout.setVisibility(View.VISIBLE);
                break;
            // Opens the picker with the current picList; its result is not handled under request
            // 9000.
            case R.id.iv_add_pic:
                JumpLogic.JumpToImageSelect(this, picList, 1);
                break;
            case R.id.iv_checked_pic:
                // Previews the chosen pictures; the returned selection arrives as request 9000 and
                // replaces picList.
                Intent intent = new Intent(this, ViewPagerActivity.class);
                intent.putStringArrayListExtra("filePaths", picList);
                intent.putExtra("position", 0);
                intent.putExtra("IsSend", true);
                startActivityForResult(intent, 9000);
                break;
            case R.id.iv_delete_pic:
                picList.clear();
                rlCheckedPic.setVisibility(View.GONE);
                ivAddPic.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_input_method_send:
                // Sending is stopped when checkHasMobile returns false.
                if(!AppUtil.checkHasMobile(this)){
                    return;
                }
                final String content = etInputMethodContent.getText().toString();

                if (!TextUtils.isEmpty(content)) {
                    // Rebuilds type_sbf and path_sbf from picList before either send path reads
                    // them.
                    changeImage(picList);
                    // An author user first picks whether to post as author or reader; others
                    // always post with "false".
                    if (mUserEntity.IsAuthor) {
                        new DialogSelectAuthorOrReader(this).setOnSubmitListener(new DialogSelectAuthorOrReader.OnSubmitListener() {
                            @Override
                            public void onClick(boolean isAuthor) {
                                GlobalMethods.showProgress(BBSDetailActivity.this);
                                // isAuthor + "" passes the boolean as "true" or "false".
                                mLogic.sendCommunity("4","",mUserEntity.UserId,ThemeId,"",isAuthor+"",content,path_sbf.toString(),type_sbf.toString());
                            }
                        }).show();
                    } else {
                        GlobalMethods.showProgress(this);
                        mLogic.sendCommunity("4","",mUserEntity.UserId,ThemeId,"","false",content,path_sbf.toString(),type_sbf.toString());
                    }
                } else {
                    com.soltedex.reader.common.util.ToastUtil.showShortToast("请输入评论内容");
                }

                break;
            case R.id.iv_collect:
                // Collect needs a login and a loaded thread; the favorite flag then picks add (0)
                // or cancel (1), and other values do nothing.
                if (this.mSharePreferences.getLoginUserEntity() == null) {
                    JumpLogic.JumpToLoginActivityForResult(this);
                    return;
                }
                if (bean == null) return;
                if (bean.getIsFavorite() == 0) {
                    addfavorite();
                } else if (bean.getIsFavorite() == 1) {
                    cancelfavorite();
                }
                break;
            case R.id.et_input_method_content:
                rlPicLayout.setVisibility(View.GONE);
                llEmotionLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_zan:
                likeorhateaction("1");
                break;
            case R.id.ll_cai:
                likeorhateaction("2");
                break;
            // The thread avatar opens the author profile when IsAuthor is 1, else the reader
            // profile.
            case R.id.civ_photo:
                if (bean == null) return;
                if (bean.IsAuthor == 1) {
                    JumpLogic.JumpToAuthorInfo(this, bean.getAuthorId());
                } else {
                    JumpLogic.JumpToReadInfo(this, bean.getAuthorId());
                }
                break;
            case R.id.ll_book_layout:
                // Book type "1" opens book detail, "4" audio book detail and "5" comic detail;
                // other types do nothing.
                if (bean.getBookInfo().BookType.equals("1")) {
                    JumpLogic.JumpToBookDetail(this, bean.getBookInfo().BookId, false);
                } else if (bean.getBookInfo().BookType.equals("4")) {
                    JumpLogic.JumpToAudioBookDetailActivity(this, bean.getBookInfo().BookId);
                } else if (bean.getBookInfo().BookType.equals("5")) {
                    JumpLogic.JumpToComicDetail(this, bean.getBookInfo().BookId, false);
                }
                break;
        }
    }

    @Override
    public void onLongClickCallBack(final String imgUrl) {
        mImgUrl = imgUrl;
        new Thread() {
            @Override
            public void run() {
                decodeImage(imgUrl);
                handler.sendEmptyMessage(0);   //通知更新界面
            }
        }.start();
        showDialog();
    }

    @Override
    public void onClickCallBack(String imgUrl) {
        mImgUrl = imgUrl;
        showBigPicDialog(imgUrl,true);
    }

    /**
     * 解析图片中的二维码
     */
    private boolean decodeImage(String filePath){

        // Loads the bitmap for the given URL or path and tries to decode a QR code, storing the
        // result and flag for the dialog; it runs off the main thread in both callers.
        qRResult = DecodeImage.handleQRCodeFormBitmap(QRUtil.getBitmap(filePath));
        if(qRResult == null){
            isQR = false;
        }else{
            isQR = true;
        }
        return isQR;
    }
    private void showDialog(){
        // Each call builds a new adapter holding only the save entry, so a QR entry from an
        // earlier image never carries over.
        dialogAdapter = new ArrayAdapter<>(BBSDetailActivity.this, com.soltedex.reader.R.layout.webview_item_dialog);
        dialogAdapter.add("保存到手机");
        mCustomDialog = new CustomDialog(BBSDetailActivity.this,com.soltedex.reader.R.layout.webview_custom_dialog) {
            @Override
            public void initViews() {
                ListView lv_dialog = (ListView) findViewById(com.soltedex.reader.R.id.lv_dialog);
                lv_dialog.setAdapter(dialogAdapter);
                lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            // Save the image at mImgUrl, then close this dialog and the
                            // full-screen viewer if one was opened.
                            case 0:
                                QRUtil.SavaImageFromUrl(BBSDetailActivity.this, mImgUrl);
                                closeDialog();
                                if (dlgSelect != null) {
                                    dlgSelect.cancel();
                                }
                                break;
                            // Opens the decoded text as a VIEW intent; a missing handler is caught
                            // and only logged.
                            case 1:
                                closeDialog();
                                if (dlgSelect != null) {
                                    dlgSelect.cancel();
                                }
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(qRResult.toString());
                                intent.setData(content_url);
                                try {
                                    BBSDetailActivity.this.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
            }
        };
        mCustomDialog.show();

    }

    /**
     *
     * @param url 图片地址
     * @param isWeb 是否在web中点击事件的
     */
    private void showBigPicDialog(String url,final boolean isWeb) {

        // Full-screen picture viewer. isWeb tells whether the image came from the body page (true)
        // or from a comment (false).
        dlgSelect = new AlertDialog.Builder(this,R.style.ReaderPageTheme).create();

        // The window is sized, animated and given its content after show, which is when the
        // AlertDialog window is set up.
        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(false);
        dlgSelect.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        dlgSelect.getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_pic, null);
        PhotoView iv_pic = (PhotoView) view.findViewById(R.id.iv_pic);
        Picasso.with(this).load(url).into(iv_pic);
        dlgSelect.getWindow().setContentView(view);
        // A tap on the picture or on the area around it closes the viewer.
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgSelect.cancel();
            }
        });
        // A long press opens the save dialog and, for body images, starts a QR decode of mImgUrl.
        iv_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        // Images opened from the comment list (isWeb false) skip decoding. For
                        // them, isQR is cleared so no QR option is offered.
                        if (isWeb)
                            decodeImage(mImgUrl);
                        else
                            isQR = false;
                        handler.sendEmptyMessage(0);   //通知更新界面
                    }
                }.start();
                showDialog();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgSelect.cancel();
            }
        });
    }
    private void showReportDialog(){
        // Reset for each opening so a reason from an earlier dialog is never sent.
        reportType = 0;
        dlgReport = new AlertDialog.Builder(BBSDetailActivity.this).create();
        dlgReport.show();
        dlgReport.setCanceledOnTouchOutside(true);
        Window window = dlgReport.getWindow();
        // The dialog is 60% of the screen width, e.g. 648px on a 1080px screen, and as tall as its
        // content.
        window.setLayout((int) (dm.widthPixels * 0.6), ActionBar.LayoutParams.WRAP_CONTENT);
        //set content
        View view = LayoutInflater.from(BBSDetailActivity.this).inflate(R.layout.dialog_report, null);
        dlgReport.getWindow().setContentView(view);
        dlgReport.getWindow().setBackgroundDrawableResource(R.color.transparent);
        LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        LinearLayout ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
        LinearLayout ll_4 = (LinearLayout) view.findViewById(R.id.ll_4);
        iv_report1 = (ImageView) view.findViewById(R.id.iv_1);
        iv_report2 = (ImageView) view.findViewById(R.id.iv_2);
        iv_report3 = (ImageView) view.findViewById(R.id.iv_3);
        iv_report4 = (ImageView) view.findViewById(R.id.iv_4);
        TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        // Each row sets reportType to its number and checks only its own icon.
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 1;
                setReportImageView(R.drawable.img_dialog_report_check,R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_normal);

            }
        });
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 2;
                setReportImageView(R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_check,R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_normal);
            }
        });
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 3;
                setReportImageView(R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_check,R.drawable.img_dialog_report_normal);
            }
        });
        ll_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 4;
                setReportImageView(R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_normal,R.drawable.img_dialog_report_check);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgReport.cancel();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs a login and a chosen reason, then sends the report; the dialog
                // closes right after sending without waiting for the reply, whose message appears
                // later as a toast.
                if (mSharePreferences.getLoginUserEntity() == null) {
                    JumpLogic.JumpToLoginActivityForResult(BBSDetailActivity.this);
                    return;
                }
                if (reportType == 0) {
                    com.soltedex.reader.common.util.ToastUtil.showShortToast("请选择举报原因");
                    return;
                }
                HttpClient.getInstanceNew().addreport(GlobalMethods.getUserId(BBSDetailActivity.this),ThemeId,reportType).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            com.soltedex.reader.common.util.ToastUtil.showShortToast("举报成功");
                        } else {
                            com.soltedex.reader.common.util.ToastUtil.showShortToast(""+response.msg);
                        }
                    }
                });
                dlgReport.cancel();

            }
        });
    }
    /**
     * Sets the four report icons in order, first argument to the first row.
     */
    private void setReportImageView(int a,int b,int c,int d){
        iv_report1.setImageResource(a);
        iv_report2.setImageResource(b);
        iv_report3.setImageResource(c);
        iv_report4.setImageResource(d);
    }
    /**
     * Binds each comment row: avatar, pictures, floor number, date, text with emoji, like count,
     * level, up to three badges and nested replies.
     */
    private class MyAdapter extends BaseAdapter{
        private ViewHolder holder;
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Rows are inflated once and reused; the holder kept in the view's tag avoids repeated
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BBSDetailActivity.this.getApplicationContext(), R.layout.adapter_book_circle_list, null);
                holder.civPhoto = (CircleImageView) convertView.findViewById(R.id.civ_photo);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_good_count);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
                holder.ivGoodCount = (ImageView) convertView.findViewById(R.id.iv_good_count);
                holder.ivComment = (ImageView) convertView.findViewById(R.id.iv_comment);
                holder.ivBadge1 = (ImageView) convertView.findViewById(R.id.iv_badge1);
                holder.ivBadge2 = (ImageView) convertView.findViewById(R.id.iv_badge2);
                holder.ivBadge3 = (ImageView) convertView.findViewById(R.id.iv_badge3);
                holder.ivLevel = (ImageView) convertView.findViewById(R.id.iv_level);
                holder.lvComment = (NoScrollListview) convertView.findViewById(R.id.lv_comment);
                holder.llCommentList = (LinearLayout) convertView.findViewById(R.id.ll_comment_list);
                holder.llCommentPic = (LinearLayout) convertView.findViewById(R.id.ll_comment_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Disscusion_Attribute_Entity item = list.get(position);
            Picasso.with(BBSDetailActivity.this).load(item.getDisAuthorAvatar()).placeholder(R.drawable.img_user_default_author)
                    .error(R.drawable.img_user_default_author).into(holder.civPhoto);
            // Picture views are removed and rebuilt on every bind, so a reused row never keeps
            // another comment's images.
            if (item.NewDisImages != null && item.NewDisImages.length > 0) {
                holder.llCommentPic.setVisibility(View.VISIBLE);
                holder.llCommentPic.removeAllViews();
                for (int i = 0; i < item.NewDisImages.length; i++) {
                    ImageView iv = new ImageView(BBSDetailActivity.this);
                    // Each picture is an imageWidth square, with a 5dp gap above every one after
                    // the first.
                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                    if(i > 0 ) {
                        imageLayoutParams.topMargin = (int) TDevice.dpToPixel(5);
                    }
                    iv.setLayoutParams(imageLayoutParams);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(BBSDetailActivity.this).load(item.NewDisImages[i]).placeholder(R.drawable.img_booklist_default)
                            .error(R.drawable.img_booklist_default).into(iv);
                    holder.llCommentPic.addView(iv);
                    final int j  = i;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Comment pictures open with isWeb false, so a long press on them
                            // offers only the save entry.
                            showBigPicDialog(item.NewDisImages[j],false);
                        }
                    });
                }
            } else {
                holder.llCommentPic.setVisibility(View.GONE);
            }
            holder.tvName.setText(item.getDisAuthorNickName());
            holder.tvNum.setText(item.getDisFloor()+"楼");
            holder.tvDate.setText(item.getDisCreateTime());
            // Turns the two-character sequence backslash-n in the text into real line breaks
            // before emoji are applied.
            String des = item.getDisContent().replace("\\n", "\n");
            CharSequence sequence = SmileyParser.getInstance().strToSmiley(des);
            holder.tvDes.setText(sequence);
            holder.tvGoodCount.setText(item.getDisLikeNums());
            holder.ivLevel.setImageResource(ReflectLogic.GetUserLeverImgId("" + item.getDisAuthorLevel()));
            // One or two badges show that many icons; three or more show only the first three;
            // none hides all three.
            if (item.getBadges() != null && item.getBadges().length > 0) {
                if (item.getBadges().length == 1) {
                    holder.ivBadge1.setVisibility(View.VISIBLE);
                    holder.ivBadge2.setVisibility(View.GONE);
                    holder.ivBadge3.setVisibility(View.GONE);
                    holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                } else if (item.getBadges().length == 2) {
                    holder.ivBadge1.setVisibility(View.VISIBLE);
                    holder.ivBadge2.setVisibility(View.VISIBLE);
                    holder.ivBadge3.setVisibility(View.GONE);
                    holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                    holder.ivBadge2.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[1]));
                } else if (item.getBadges().length >= 3) {
                    holder.ivBadge1.setVisibility(View.VISIBLE);
                    holder.ivBadge2.setVisibility(View.VISIBLE);
                    holder.ivBadge3.setVisibility(View.VISIBLE);
                    holder.ivBadge1.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[0]));
                    holder.ivBadge2.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[1]));
                    holder.ivBadge3.setImageResource(BadgeUtil.getBadgeImage(item.getBadges()[2]));
                }
            } else {
                holder.ivBadge1.setVisibility(View.GONE);
                holder.ivBadge2.setVisibility(View.GONE);
                holder.ivBadge3.setVisibility(View.GONE);
            }
            // Nested replies show in their own list with a new FloorAdapter per bind; rows without
            // them hide the block.
            if (list.get(position).getDisFloorInFloor() != null && list.get(position).getDisFloorInFloor().size() > 0) {
                holder.llCommentList.setVisibility(View.VISIBLE);
                holder.lvComment.setAdapter(new FloorAdapter(list.get(position).getDisFloorInFloor()));
            } else {
                holder.llCommentList.setVisibility(View.GONE);
            }
            // Avatar taps open the author profile when the comment was posted as author, else the
            // reader profile.
            holder.civPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(list.get(position).isAuthorPub()){
                        JumpLogic.JumpToAuthorInfo(BBSDetailActivity.this,list.get(position).getDisAhthorId());
                    }else{
                        JumpLogic.JumpToReadInfo(BBSDetailActivity.this,list.get(position).getDisAhthorId());
                    }
                }
            });
            return convertView;
        }
        private class ViewHolder{
            private CircleImageView civPhoto;
            private ImageView ivBadge1;
            private ImageView ivBadge2;
            private ImageView ivBadge3;
            private ImageView ivLevel;
            private TextView tvName;
            private TextView tvNum;
            private TextView tvDate;
            private TextView tvDes;
            private TextView tvMore;
            private ImageView ivComment;
            private TextView tvGoodCount;
            private ImageView ivGoodCount;
            private NoScrollListview lvComment;
            private LinearLayout llCommentList;
            private LinearLayout llCommentPic;
        }
    }
    /**
     * Holder for a nested reply row's single text view.
     */
    private class FloorHolder{
        private TextView tvContent;
    }
    /**
     * Lists the replies nested under one comment, each as a single styled line.
     */
    private class FloorAdapter extends BaseAdapter{
        private List<Disscusion_Attribute_Entity.DisFloorInFloorBean> list;
        private FloorHolder floorHolder;
        public FloorAdapter(List<Disscusion_Attribute_Entity.DisFloorInFloorBean> list) {
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                floorHolder = new FloorHolder();
                convertView = View.inflate(BBSDetailActivity.this, R.layout.adapter_floorinfloor, null);
                floorHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(floorHolder);
            } else {
                floorHolder = (FloorHolder) convertView.getTag();
            }
            SpannableString strAll;
            // With a reply target the line is "A回复B：text" and both names are colored. E.g. A
            // "Ann", B "Bob": the first span is 0 to 3 ("Ann"), the second 3+2=5 to 3+3+3=9, which
            // covers "Bob" and the colon after it.
            if (!TextUtils.isEmpty(list.get(position).getReplyOfReplyName()) ) {
                strAll = new SpannableString(list.get(position).getReplyAuthorName() + "回复" + list.get(position).getReplyOfReplyName() + "：" + list.get(position).getReplyContent().replace("\\n","\n"));
                strAll.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), 0, list.get(position).getReplyAuthorName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                strAll.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), list.get(position).getReplyAuthorName().length() + 2,
                        list.get(position).getReplyAuthorName().length() + 3 + list.get(position).getReplyOfReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without a target only the author name, from 0 to its length, is colored before
                // the colon and text.
                strAll = new SpannableString(list.get(position).getReplyAuthorName() + "："+ list.get(position).getReplyContent().replace("\\n","\n"));
                strAll.setSpan(new ForegroundColorSpan(Color.parseColor("#9b3934")), 0, list.get(position).getReplyAuthorName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Emoji are applied to the styled text, so the color spans stay in the result.
            CharSequence sequence = SmileyParser.getInstance().strToSmiley(strAll);
            floorHolder.tvContent.setText(sequence);
            return convertView;
        }
    }

    /**
     * 添加的图片格式
     */
    private void getImageType(String path) {
        // Appends one picture to type_sbf and path_sbf; later entries get a leading comma so the
        // two lists stay aligned.
        File file = new File(path);
        if ("".equals(type_sbf.toString())) {
            // Files over 1,024,000 bytes go through ImageUtil.bitmapToString and are tagged "jpg";
            // smaller ones keep their own extension and go through img2Base64. E.g. a 500,000-byte
            // "a.png" then a 2,000,000-byte picture give types "png,jpg".
            if (file.length() > 1024 * 1000) {
                type_sbf.append("jpg");
                path_sbf.append(ImageUtil.bitmapToString(path));
            } else {
                // The type is the text after the last dot; a path with no dot yields index -1 + 1
                // = 0, so the whole path becomes the type.
                type_sbf.append(path.substring(path.lastIndexOf(".") + 1));
                path_sbf.append(GlobalMethods.img2Base64(path));
            }
        } else {
            if (file.length() > 1024 * 1000) {
                type_sbf.append(",jpg");
                path_sbf.append("," + ImageUtil.bitmapToString(path));
            } else {
                type_sbf.append("," + path.substring(path.lastIndexOf(".") + 1));
                path_sbf.append("," + GlobalMethods.img2Base64(path));
            }
        }
    }

    /**
     * 发布社区帖子图片转Base64编码格式以及保存格式后缀
     */
    public void changeImage(List<String> picPathList) {
        // Both buffers are emptied first, so an empty list sends empty strings and a second send
        // never repeats earlier pictures.
        type_sbf.delete(0, type_sbf.length());
        path_sbf.delete(0, path_sbf.length());
        for (int i = 0; i < picPathList.size(); i++) {
            getImageType(picPathList.get(i));
        }
    }
}
