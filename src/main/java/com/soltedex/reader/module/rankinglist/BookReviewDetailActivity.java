/*
 * Shows one book review: it loads the review's detail using the intent extra "commentId", fills a
 * header with author, rating, follow and like/dislike state, renders the review body in a web
 * view, and pages replies into a list below. Network results arrive two ways: RxJava subscriptions
 * from HttpClient update views directly, while PersonalInfoLogic, BookDetail_Data_Logic and
 * Global__Logic post result codes to the mHandel handler. The header and web view are built only
 * after the detail reply, because they read mEntity, and the first reply page is requested from
 * that same reply. mPage is the reply page shared by pull-up paging, refresh broadcasts and sent
 * replies. Images in the web view open full screen on tap, and a long press offers saving and,
 * when a QR code is decoded, opening its text.
 */
package com.soltedex.reader.module.rankinglist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.enums.LikeOrHateAction;
import com.soltedex.reader.common.enums.LikeOrHateStatus;
import com.soltedex.reader.common.enums.LikeOrHateType;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.Global__Logic;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.adapter.Community_Adapter_New;
import com.soltedex.reader.module.rankinglist.bean.NewBookReview_Base_Entity;
import com.soltedex.reader.module.rankinglist.bean.SystemCommentList;
import com.soltedex.reader.module.rankinglist.dialog.DialogBBSDetailCommentMore;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectAuthorOrReader;
import com.soltedex.reader.module.rankinglist.fragment.EmotiomComplateFragment;
import com.soltedex.reader.module.rankinglist.fragment.FragmentFactory;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomWebView;
import com.soltedex.reader.module.rankinglist.webview.zxing.DecodeImage;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评详情
 */
public class BookReviewDetailActivity extends AppCompatActivity implements CustomWebView.LongClickCallBack, CustomWebView.ClickCallBack {
    @ViewInject(R.id.toolbar_left_back_iv)
    private ImageView mBcakBtn;//返回
    @ViewInject(R.id.toolbar_right_iv)
    private ImageView mShare_img;//分享
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;//标题
    /**
     * Holds the most recent non-empty reply page from getCommentData; pull-up paging only advances
     * while it has items, and onActivityResult indexes into it by position.
     */
    private List<Disscusion_Attribute_Entity> list;//评论数据源
    private Community_Adapter_New adapter_new;//适配器
    /**
     * Created only when the review detail arrives in initData, so sending or refreshing replies
     * has no logic object to use before that point.
     */
    private BookDetail_Data_Logic mSend_Logic;//评论的数据请求
    private Global__Logic likeOrHate_Logic;//赞踩逻辑
    private NewBookReview_Base_Entity.NewBookReview_Base_Entity_Detail mEntity;//实体类
    /**
     * Works as a one-shot flag: while it is true, a MSG_FAIL_MSG reaching mHandel is swallowed
     * without a toast and the flag is cleared; the like and dislike taps set it again before their
     * request.
     */
    private boolean mIsFirst = true;//第一次获取的表示
    /**
     * Reply page to request; it starts at 1, is raised by pull-up, lowered again when a later page
     * fails, and reset to 1 by a sent reply or a refresh broadcast so that addData replaces the
     * rows instead of appending.
     */
    private int mPage = 1;//刷新加载页数

    @ViewInject(R.id.pull_refresh_scrollview_bookreview)
    private ListViewForScrollView mPullToRefresh;

    private LinearLayout commonMaterialProgressLayout;
    private PersonalInfoLogic mLogic;
    private ImageView isFollow;
    private Personal_Info_Entity mUser;//登录用户的实体
    private String commentId;
    /**
     * Together with mIsCai this drives IsZanOrCai, so once either flag is set, further like and
     * dislike taps only show a toast.
     */
    private boolean mIsZan = false;//用户是否赞了这个评论
    private boolean mIsCai = false;//用户是否踩了这个评论
    private Context mContext;
    private AppSP mSharePreferences;
    private ThirdPart_Share mThirdLogic;
    private ImageView mFixImage;
    private TextView mFixText;
    private ImageView mZanImgage;
    private LinearLayout llWebview;
    private TextView mZanText;
    /**
     * Passed to Global__Logic with each like or dislike request; it is set from MyFancy when the
     * detail loads and is not changed anywhere else in this class.
     */
    private LikeOrHateStatus likeOrHateStatus;

    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            svContent.onRefreshComplete();
            switch (msg.what) {
                case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL:
                    if (mIsFirst) {
                        mIsFirst = false;
                    }
                    // The page comes in as msg.obj from BookDetail_Data_Logic; when mPage is 1,
                    // addData clears the old rows before adding these.
                    addData((ArrayList<Disscusion_Attribute_Entity>) msg.obj);
                    break;
                case PersonalInfoLogic.FOLLOW_ACTION_SUCC:
                    // The toast is chosen from the state before the flip: a success while already
                    // following reports unsubscribing. IsFollow is then inverted, and the icon
                    // follows the new value.
                    ToastUtil.showToast((Activity) mContext, mEntity.IsFollow ? "取消订阅成功！" : "订阅成功！");
                    mEntity.IsFollow = !mEntity.IsFollow;
                    isFollow.setImageResource(mEntity.IsFollow ? R.drawable.bookreview_follow : R.drawable.bookreview_unfollow);
                    sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful"));//发送订阅广播
                    break;
                case ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL:
                    // After a reply is sent, the list reloads from page 1 so the new reply appears
                    // and the old pages are replaced, and the input box is emptied.
                    mPage = 1;
                    etInputMethodContent.setText("");
                    getCommentData();
                    break;
                case ConstantKeys.BOOK_IS_ZAN_DONE://已点过赞
                    Book_Zan_Entity book_Zan_Entity1 = (Book_Zan_Entity) msg.obj;
                    // Restores a vote the user had already made; because isAdd is false, the
                    // marked side's count is shown one higher than the stored number.
                    setZan(book_Zan_Entity1.isLike, false, book_Zan_Entity1.isHate);
                    break;
                case ConstantKeys.BOOK_SEND_ZAN_SUSSESSFUL://赞成功
                    Book_Zan_Entity book_Zan_Entity2 = (Book_Zan_Entity) msg.obj;
                    // A successful like shows "已赞" with the stored like count plus one, e.g.
                    // CommentNumUp "7" shows "已赞8"; CommentNumUp itself is left unchanged.
                    setZan(true, false, false);
                    sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.bookshelf.zansussessful"));//发送点赞广播
                    break;
                case ConstantKeys.BOOK_SEND_CAI_SUSSESSFUL://踩成功
                    Book_Zan_Entity book_Zan_Entity3 = (Book_Zan_Entity) msg.obj;
                    setZan(false, false, true);
                    mIsFirst = true;
                    sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.bookshelf.zansussessful"));//发送点赞广播
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    mIsFirst = false;
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // The failure text is shown only when the one-shot flag is clear; otherwise
                    // this message only clears the flag.
                    if (!mIsFirst) {
                        ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    } else {
                        mIsFirst = false;
                    }
                    break;
            }
        }
    };
    /**
     * Written by decodeImage on a worker thread and read by the handler after message 0, where it
     * decides whether the QR item is added to the menu.
     */
    private boolean isQR;
    /**
     * Full-screen picture dialog; it is created in initHeadView, so it only exists once the review
     * detail has arrived.
     */
    private AlertDialog dlgSelect;

    /**
     * 添加数据
     *
     * @param list
     */
    public void addData(List<Disscusion_Attribute_Entity> list) {
        if (adapter_new == null) {
            // The first element is discarded without inspection; on the path from initData it is
            // the placeholder entity.
            list.remove(0);
            // The adapter also receives the review id, author id and title, plus the SmileyParser
            // instance that initViews must already have created.
            adapter_new = new Community_Adapter_New(this, list, commentId, mEntity.CommentUserId, mEntity.CommentTitle, mSmileyParser);
            mPullToRefresh.setAdapter(adapter_new);
        } else {
            if (mPage == 1) {
                adapter_new.clearList();
            }
            adapter_new.addList(list);
            adapter_new.notifyDataSetChanged();
        }
    }

    private ClickListener mClickListener = new ClickListener();
    /**
     * Listens for the action registered in initViews and is unregistered in onDestroy.
     */
    private RefreshBroadcastReceiver mBroadcastReceiver;//加载的广播接收器
    private SmileyParser mSmileyParser;
    /**
     * Result of the last QR decode; item 1 of the long-press menu turns its text into a URI.
     */
    private Result qRResult;
    /**
     * Items of the long-press menu: index 0 is always the save item, and index 1 exists only after
     * a QR code is found, so list positions match the cases in showDialog.
     */
    private ArrayAdapter<String> adapter;
    private CustomDialog mCustomDialog;
    private String mImgUrl;
    private InputMethodManager imm;
    private CustomWebView mCustomWebView;

    protected void initViews() {
        ViewUtils.inject(this);
        mSharePreferences = AppSP.getInstance(this);
        mContext = this;
        // Paging starts disabled; getCommentData switches it to pull-from-end only after a first
        // page that has replies, so a review with no replies never offers load-more.
        svContent.setMode(PullToRefreshBase.Mode.DISABLED);
        mTitle.setText("书评详情");
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        // The review id that every request on this screen is keyed on.
        commentId = getIntent().getStringExtra("commentId");
        mLogic = new PersonalInfoLogic(mContext, mHandel);
        mThirdLogic = new ThirdPart_Share(this);
        InputMethodUtils.hideKeyboard(this);
        //注册订阅的广播
        mBroadcastReceiver = new RefreshBroadcastReceiver();
        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat"));
        // SmileyParser is initialised before getInstance is called, and before addData hands the
        // instance to the adapter.
        SmileyParser.init(mContext);
        mSmileyParser = SmileyParser.getInstance();
        // The emoji panel fragment comes from a shared factory at index 1 and is placed in the
        // comment_fl container; GlobalOnItemClickManagerUtils then inserts picked emoji into the
        // reply box.
        EmotiomComplateFragment emotiomComplateFragment=(EmotiomComplateFragment)FragmentFactory.getSingleFactoryInstance().getFragment(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl,emotiomComplateFragment).commit();
        GlobalOnItemClickManagerUtils.getInstance(this).attachToEditText(etInputMethodContent);
        etInputMethodContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //当输入框获取焦点的时候，将表情隐藏
                if (hasFocus){
                    llEmotionLayout.setVisibility(View.GONE);
                }
            }
        });
        svContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Loads more only when the last page had items; onError and a non-OK reply undo
                // this increment, e.g. a failing page 3 puts mPage back to 2.
                if (list != null && list.size() > 0) {
                    mPage++;
                    getCommentData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login user is read again each time the screen resumes, so the reply send path uses
        // whoever is logged in at that moment.
        mUser = AppSP.getInstance(this).getLoginUserEntity();
    }

    /**
     * Fills the header from mEntity, so it is called only from initData's onNext after mEntity is
     * set. It also builds the web view, the picture dialog and Global__Logic, which later taps
     * depend on.
     */
    protected void initHeadView() {
        CircleImageView mUserImg = (CircleImageView) findViewById(R.id.item_savant_comment_user_cover_iv);
        mUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//个人中心
                JumpLogic.JumpToItsCenter(mContext, mEntity.CommentUserId, false);
            }
        });
        ImageView mLevel = (ImageView) findViewById(R.id.item_savant_comment_userLevel_iv);
        isFollow = (ImageView) findViewById(R.id.item_savant_comment_subscribe_iv);
        ImageView mStar = (ImageView) findViewById(R.id.item_savant_comment_book_star_img);
        ImageView mCover = (ImageView) findViewById(R.id.item_savant_comment_book_cover_img);
        TextView mNickName = (TextView) findViewById(R.id.item_savant_comment_userName_tv);
        TextView mTime = (TextView) findViewById(R.id.item_savant_comment_time_tv);
        TextView mTitle = (TextView) findViewById(R.id.item_savant_comment_bookName_tv);
        TextView mHuifu = (TextView) findViewById(R.id.bookreview_adapter_huifu_txt);
        ImageView mShare = (ImageView) findViewById(R.id.bookreview_share_img);
        llWebview = (LinearLayout) findViewById(R.id.ll_webview);
        mZanImgage = (ImageView) findViewById(R.id.bookreview_zan_img);
        mZanText = (TextView) findViewById(R.id.book_zan_text);
        mZanImgage = (ImageView) findViewById(R.id.bookreview_zan_img);
        mFixImage = (ImageView) findViewById(R.id.bookreview_cai_img);
        mZanText = (TextView) findViewById(R.id.book_zan_text);
        mFixText = (TextView) findViewById(R.id.book_cai_text);

        mZanImgage.setOnClickListener(mClickListener);//点赞
        mFixImage.setOnClickListener(mClickListener);//点踩
        isFollow.setOnClickListener(mClickListener);
        // Role names map to level icons; a name not in this chain leaves the layout's default
        // image.
        if (mEntity.RoleName.equals("实习贤者")) {
            mLevel.setImageResource(R.drawable.savant_level_0);
        } else if (mEntity.RoleName.equals("初级贤者")) {
            mLevel.setImageResource(R.drawable.savant_level_1);
        } else if (mEntity.RoleName.equals("中级贤者")) {
            mLevel.setImageResource(R.drawable.savant_level_2);
        } else if (mEntity.RoleName.equals("高级贤者")) {
            mLevel.setImageResource(R.drawable.savant_level_3);
        } else if (mEntity.RoleName.equals("大贤者")) {
            mLevel.setImageResource(R.drawable.savant_level_4);
        } else if (mEntity.RoleName.equals("旅人")) {
            mLevel.setImageResource(R.drawable.savant_level_lr);
        }

        // Star ratings are compared as the strings "0" to "5"; any other value leaves the star
        // view as inflated.
        if (mEntity.CommentStars.equals("0")) {
            mStar.setImageResource(R.drawable.img_star_level_0);
        } else if (mEntity.CommentStars.equals("1")) {
            mStar.setImageResource(R.drawable.img_star_level_1);
        } else if (mEntity.CommentStars.equals("2")) {
            mStar.setImageResource(R.drawable.img_star_level_2);
        } else if (mEntity.CommentStars.equals("3")) {
            mStar.setImageResource(R.drawable.img_star_level_3);
        } else if (mEntity.CommentStars.equals("4")) {
            mStar.setImageResource(R.drawable.img_star_level_4);
        } else if (mEntity.CommentStars.equals("5")) {
            mStar.setImageResource(R.drawable.img_star_level_5);
        }

        // Like and dislike results from this logic object come back through mHandel as the BOOK_*
        // codes.
        likeOrHate_Logic = new Global__Logic(this, mHandel);
        mShare.setOnClickListener(new ClickListener());
        mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is closed before the book's detail opens, so going back from the
                // book page does not return here.
                finish();
                // 跳转到详情
                JumpLogic.JumpToBookDetail(BookReviewDetailActivity.this, "" + mEntity.CommentBookId, false);
            }
        });

        GlobalMethods.setImageView(mEntity.CommentUserAvatar, mUserImg);
        mNickName.setText(mEntity.CommentUserName);
        Drawable level_img = getResources().getDrawable(mEntity.getLevel());
        level_img.setBounds(0, 0, level_img.getMinimumWidth(), level_img.getMinimumHeight());
        mTitle.setText("评"+" 《" + mEntity.CommentBookName + "》");

        mTime.setText(mEntity.CommentCreateTime);
        // The web view reads mEntity.CommentContentUrl, so it can only be built here, after the
        // detail has arrived.
        initWebView();
        dlgSelect = new AlertDialog.Builder(this,R.style.ReaderPageTheme).create();
        GlobalMethods.setImageView(mEntity.CommentBookCover, mCover);//书的封面

        if (mEntity.IsFollow) {
            isFollow.setImageResource(R.drawable.bookreview_follow);
        } else {
            isFollow.setImageResource(R.drawable.bookreview_unfollow);
        }

        // The reply count falls back to "0" when the server sends an empty or null value.
        if (TextUtils.isEmpty(mEntity.CommentSumNum)) {
            mHuifu.setText("0");
        } else {
            mHuifu.setText(mEntity.CommentSumNum + "");
        }

    }

    /**
     * 设置赞 和踩
     *
     * @param isZan 是否赞
     * @param isAdd 为false时数量+1
     * @param isCai 是否踩
     */
    private void setZan(boolean isZan, boolean isAdd, boolean isCai) {
        // Recomputes both labels from the stored counts on each call. With isAdd true the counts
        // are shown as given; with isAdd false one is added to the side being marked. Example:
        // CommentNumDown "" with isCai true and isAdd false parses as 0 and shows "已踩1". A dislike
        // wins when both flags are true, and only the chosen side's icon changes.
        mIsZan = isZan;
        mIsCai = isCai;
        // Empty or null counts are read as "0" before parsing; any other non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        int countFixed = Integer.parseInt(TextUtils.isEmpty(mEntity.CommentNumDown) ? "0" : mEntity.CommentNumDown);
        int countZan = Integer.parseInt(TextUtils.isEmpty(mEntity.CommentNumUp) ? "0" : mEntity.CommentNumUp);
        if (mIsCai) {
            if (!isAdd) {
                countFixed += 1;
            }
            mZanText.setText("赞" + countZan);
            mFixText.setText("已踩" + countFixed);
            mFixImage.setImageResource(R.drawable.sys_hated_big);
        } else if (mIsZan) {
            if (!isAdd) {
                countZan += 1;
            }
            mZanText.setText("已赞" + countZan);
            mFixText.setText("踩" + countFixed);
            mZanImgage.setImageResource(R.drawable.sys_liked_big);
        } else {
            mZanText.setText("赞" + countZan);
            mFixText.setText("踩" + countFixed);
        }
    }

    /**
     * Loads the review detail for the current user and hides the progress layout on completion or
     * error. onNext sets up everything that needs mEntity in a fixed order: the reply logic, the
     * header, the placeholder adapter, the first reply page and the vote state.
     */
    protected void initData() {
        HttpClient.getInstanceNew().getCommentDetail(GlobalMethods.getUserId(this), commentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<NewBookReview_Base_Entity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(NewBookReview_Base_Entity newBookReview_base_entity) {
                        super.onNext(newBookReview_base_entity);
                        //设置头部的View
                        mEntity = newBookReview_base_entity.getData().get(0);
                        mSend_Logic = new BookDetail_Data_Logic(BookReviewDetailActivity.this, mHandel);
                        initHeadView();
                        // This single placeholder is dropped by addData when it builds the
                        // adapter, leaving an empty list for getCommentData to fill.
                        List<Disscusion_Attribute_Entity> disscusionAttributeEntities = new ArrayList<Disscusion_Attribute_Entity>();
                        Disscusion_Attribute_Entity disscusionAttributeEntity = new Disscusion_Attribute_Entity();
                        disscusionAttributeEntity.DisAuthorSex = "2";
                        disscusionAttributeEntities.add(disscusionAttributeEntity);
                        addData(disscusionAttributeEntities);
                        // Called after addData so that the adapter exists and the reply page goes
                        // to the append branch.
                        getCommentData();

                        // MyFancy 1 means the user already liked the review and 2 that they
                        // already disliked it; any other value is treated as no vote.
                        switch (mEntity.MyFancy) {
                            case 1:
                                mIsZan = true; //我已赞
                                likeOrHateStatus = LikeOrHateStatus.Liked;
                                break;
                            case 2:
                                mIsCai = true; //我已踩
                                likeOrHateStatus = LikeOrHateStatus.Hated;
                                break;
                            default:
                                likeOrHateStatus = LikeOrHateStatus.Nothing;
                        }

                        // isAdd is true here so the stored counts are shown without adding one for
                        // the user's existing vote.
                        setZan(mIsZan, true, mIsCai);
                        // TopStatus "2" takes precedence for the title; SubType "2" on its own
                        // gives the recommended title.
                        if ("2".equals(mEntity.TopStatus) || "2".equals(mEntity.SubType)) {
                            mTitle.setText("2".equals(mEntity.TopStatus) ? "精华书评详情" : "推荐书评详情");
                        }
                    }
                });
    }

    /**
     * Requests page mPage of replies for this review, with type 2, for the current user; results
     * go straight to addData rather than through mHandel.
     */
    private void getCommentData() {
        HttpClient.getInstanceNew().getsystemcommentlist(2, GlobalMethods.getUserId(BookReviewDetailActivity.this),
                commentId, "", mPage).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<SystemCommentList>() {
                    @Override
                    public void onNext(SystemCommentList systemCommentList) {
                        super.onNext(systemCommentList);
                        // A reply whose code is not OK leaves the list and the adapter untouched,
                        // and a later page is asked for again.
                        if (!systemCommentList.isCodeOk()) {
                            if (mPage > 1) {
                                mPage--;
                                svContent.onRefreshComplete();
                            }
                            return;
                        }

                        // An empty page changes nothing, so list keeps the previous page and the
                        // paging mode stays as it was.
                        if (systemCommentList.getData() != null) {
                            if (systemCommentList.getData() != null && systemCommentList.getData().size() != 0) {
                                list = systemCommentList.getData();
                                if (mIsFirst) {
                                    mIsFirst = false;
                                }
                                addData(systemCommentList.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mPage > 1) {
                            mPage--;
                        }
                        svContent.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // On page 1, pull-up is switched on only when replies exist; later pages
                        // just stop the pull animation.
                        if (mPage == 1) {
                            if (list != null && list.size() > 0) {
                                svContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                        } else {
                            svContent.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Views are bound by the numeric resource ids listed in the annotation; only an id that
     * matches a case below does anything.
     */
    @OnClick({2131298896, 2131298646, 2131296952, 2131296956, 2131298900, 2131297664, 2131297220, 2131299146})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.toolbar_right_iv:
                showRightDialog();
                break;
            case R.id.tv_input_method_send://发送
                // Sending stops silently when AppUtil.checkHasMobile returns false.
                if (!AppUtil.checkHasMobile(this)) return;

                final String commentContent = etInputMethodContent.getText().toString();
                if (!TextUtils.isEmpty(commentContent)) {
                    // An author chooses in a dialog whether to reply as author, and the choice is
                    // sent as the text "true" or "false"; other users always send "false". A
                    // successful send comes back to mHandel as COMMUNITY_DATA_SEND_SUSSESSFUL.
                    if (mUser.IsAuthor) {// 判断该用户是作者，则知道是不是以作者的身份回复
                        new DialogSelectAuthorOrReader(this).setOnSubmitListener(new DialogSelectAuthorOrReader.OnSubmitListener() {
                            @Override
                            public void onClick(boolean AsAuthor) {
                                mSend_Logic.sendCommunity("2", "", mUser.UserId, mEntity.CommentId, "", AsAuthor + "", commentContent);

                            }
                        }).show();
                    } else {
                        mSend_Logic.sendCommunity("2", "", mUser.UserId, mEntity.CommentId, "", "false", commentContent);
                    }

                } else {
                    ToastUtil.showToast(this, "请输入评论内容");
                }
                break;
            case R.id.iv_show_emoji:
                // The soft keyboard is hidden first; then the emoji panel flips between visible
                // and gone.
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                if (llEmotionLayout.getVisibility() == View.VISIBLE) {
                    llEmotionLayout.setVisibility(View.GONE);
                } else {
                    llEmotionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_input_method_content:
                llEmotionLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the more-menu anchored to the top right. Its share listener posts the review, and its
     * report listener toggles pinning: IsTop 1 calls cancelTop, any other value calls setTop. The
     * local IsTop changes only when the reply code is OK.
     */
    private void showRightDialog() {
        final DialogBBSDetailCommentMore mDialogAboutDetailComment = new DialogBBSDetailCommentMore(this, R.style.sign_dialog);
        Window dialogWindow = mDialogAboutDetailComment.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        dialogWindow.setAttributes(lp);
        mDialogAboutDetailComment.setCanceledOnTouchOutside(true);
        mDialogAboutDetailComment.show();
        mDialogAboutDetailComment.setReportGONE().setOnCommonClickListener(new DialogBBSDetailCommentMore.OnCommonClickListener() {
            @Override
            public void onClick() {
                try {
                    // The share texts combine the review title, the book name and links from
                    // ThirdPart_Share.getUrl, with type 2 for the review and 0 for the book; any
                    // exception while building or sharing is only printed.
                    String title = "不可能de世界精彩小说书评推荐：《" + mEntity.CommentTitle + "》";
                    String imageUrl = mEntity.CommentBookCover;
                    String wxCm = "和大家分享一篇精彩小说书评：" + mEntity.CommentTitle + ThirdPart_Share.getUrl(2, mEntity.CommentId) + " ,大爱！小说原作《" + mEntity.CommentBookName
                        + "》" +ThirdPart_Share.getUrl(0, mEntity.CommentBookId)+" 。@不可能的世界官微";
                    String qCm = title;
                    mThirdLogic.Share(2, title, qCm, mEntity.CommentId, imageUrl, wxCm);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setOnReportClickListener(new DialogBBSDetailCommentMore.OnReportClickListener() {
            @Override
            public void onClick() {// isTop：判断是否已置顶（0：否，1：是）
                if (mEntity.IsTop == 1) {
                    HttpClient.getInstanceNew().cancelTop(mUser.UserId, mEntity.CommentId)
                            .compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.isCodeOk()) {
                                ToastUtil.showToast(BookReviewDetailActivity.this, "取消置顶成功");
                                mEntity.IsTop = 0;
                            }
                        }
                    });
                } else {
                    HttpClient.getInstanceNew().setTop(mUser.UserId, mEntity.CommentId)
                            .compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            if (baseResponse.isCodeOk()) {
                                ToastUtil.showToast(BookReviewDetailActivity.this, "置顶成功");
                                mEntity.IsTop = 1;
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Handles header taps. Vote and follow taps send the user to the login screen when no login
     * user is stored; otherwise they show a progress dialog, which mHandel closes on any result.
     */
    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_info_rl://跳转到书籍的详情页面
                    // When IsFromDetail is set, this screen finishes instead of opening another
                    // book detail page.
                    if (mEntity.IsFromDetail) {
                        finish();
                    } else {
                        JumpLogic.JumpToBookDetail(BookReviewDetailActivity.this, mEntity.CommentBookId, false);
                    }
                    break;
                case R.id.item_savant_comment_subscribe_iv://订阅
                    if (mLogic == null) {
                        mLogic = new PersonalInfoLogic(mContext, mHandel);
                    }
                    if (mSharePreferences.getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                        return;
                    }
                    // 如果不是书评的发布者本人
                    if (!mEntity.CommentUserId.equals(mSharePreferences.getLoginUserEntity().UserId)) {
                        GlobalMethods.showProgress(mContext);
                        mLogic.FollowAction(mEntity.CommentUserId, mEntity.IsFollow ? "2" : "1", "2");
                    }
                    break;
                case R.id.bookreview_cai_img:
                    // The already-voted check runs before the login check, so a user who has
                    // already voted gets the toast even when logged out.
                    if (!IsZanOrCai()) return;
                    // 如果没登陆，跳转到登录页面
                    if (mSharePreferences.getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                        return;
                    }
                    GlobalMethods.showProgress(mContext);
                    // Setting mIsFirst makes mHandel swallow one MSG_FAIL_MSG without a toast.
                    mIsFirst = true;

                    // The tapped image and the current likeOrHateStatus are handed to
                    // Global__Logic; success returns through mHandel as BOOK_SEND_CAI_SUSSESSFUL.
                    likeOrHate_Logic.LikeOrHateAction(LikeOrHateType.BookReview, mEntity.CommentId, LikeOrHateAction.Hate, mFixImage, likeOrHateStatus);

                    break;
                case R.id.bookreview_zan_img:
                    if (!IsZanOrCai()) return;
                    // 如果没登陆，跳转到登录页面
                    if (mSharePreferences.getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                        return;
                    }
                    GlobalMethods.showProgress(mContext);
                    mIsFirst = true;

                    likeOrHate_Logic.LikeOrHateAction(LikeOrHateType.BookReview, mEntity.CommentId, LikeOrHateAction.Like, mZanImgage, likeOrHateStatus);

                    break;
                // Builds the same share texts as the more-menu, but here any exception is ignored
                // without printing.
                case R.id.bookreview_share_img:
                    try {
                        String title = "不可能de世界精彩小说书评推荐：《" + mEntity.CommentTitle + "》";
                        String imageUrl = mEntity.CommentBookCover;
                        String wxCm = "和大家分享一篇精彩小说书评：" + mEntity.CommentTitle + ThirdPart_Share.getUrl(2, mEntity.CommentId) + " ,大爱！小说原作《" + mEntity.CommentBookName
                                + "》" +ThirdPart_Share.getUrl(0, mEntity.CommentBookId)+" 。@不可能的世界官微";
                        String qCm = title;
                        mThirdLogic.Share(2, title, qCm, mEntity.CommentId, imageUrl, wxCm);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    // 刷新评论数据
    private class RefreshBroadcastReceiver extends BroadcastReceiver {
        /**
         * Reloads the replies from page 1 through BookDetail_Data_Logic; the page arrives in
         * mHandel as COMMUNITY_DATA_GET_SUSSESSFUL, and addData clears the old rows before adding.
         * It uses mEntity and mSend_Logic, which exist only after the detail has loaded.
         */
        public void onReceive(Context context, Intent intent) {
            mPage = 1;
            mSend_Logic.GetCommunityList("2", "" + mPage,
                    mSharePreferences.getLoginUserEntity() == null ? "" : mSharePreferences.getLoginUserEntity().UserId, mEntity.CommentId, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so that an exception from it does not escape onDestroy.
        try {
            if (mBroadcastReceiver != null)
                unregisterReceiver(mBroadcastReceiver);//取消广播
        } catch (Exception e) {
        }
    }

    /**
     * Request 2008 only shows the progress dialog. Request 1001 raises the dislike count of the
     * reply at nowPosition by one, e.g. "4" becomes "5". Any exception, such as a null list or a
     * bad index, is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && requestCode == 2008) {
                GlobalMethods.showProgress(mContext);
            } else if (resultCode == RESULT_OK && requestCode == 1001) {
                if (data != null) {
                    int nowPosition = data.getIntExtra("nowPosition", 0);
                    list.get(nowPosition).setDisLikeNums((Integer.parseInt(list.get(nowPosition).getDisLikeNums()) + 1) + "");
                    adapter_new.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The order is fixed: the layout, then the input manager and progress layout, then the login
     * user, then initViews, which injects the views, and last initData, whose callbacks use all of
     * these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_review_detail);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        commonMaterialProgressLayout = (LinearLayout) findViewById(R.id.common_material_progress_layout);
        mUser = AppSP.getInstance(this).getLoginUserEntity();
        initViews();
        initData();
    }

    //判断是否踩赞过
    private boolean IsZanOrCai() {
        // Returns false with a toast once the user has liked or disliked, so each review takes one
        // vote on this screen; a like is checked first.
        if (mIsZan) {
            ToastUtil.showToast((Activity) mContext, "您已经赞过了！");
            return false;
        } else if (mIsCai) {
            ToastUtil.showToast((Activity) mContext, "您已经踩过了！");
            return false;
        }
        return true;
    }

    /**
     * Pull-to-refresh container; its mode is switched between disabled and pull-from-end by
     * initViews and getCommentData.
     */
    @ViewInject(R.id.sv_content)
    PullToRefreshScrollView svContent;

    @ViewInject(R.id.et_input_method_content)
    EditText etInputMethodContent;

    @ViewInject(R.id.tv_input_method_send)
    TextView tvInputMethodSend;

    @ViewInject(R.id.iv_show_emoji)
    ImageView ivShowEmoji;

    /**
     * The emoji panel: it is hidden when the reply box gains focus or is tapped, and toggled by
     * the emoji button.
     */
    @ViewInject(R.id.ll_emotion_layout)
    LinearLayout llEmotionLayout;


    /**
     * Builds a CustomWebView with this activity as both its long-click and its click callback and
     * fills the ll_webview container. JavaScript and DOM storage are on and caching is off, so the
     * review page is fetched fresh each time.
     */
    private void initWebView() {

        mCustomWebView = new CustomWebView(this, this, this);

        llWebview.addView(mCustomWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mCustomWebView.setFocusable(true);
        mCustomWebView.setFocusableInTouchMode(true);
        WebSettings webSettings = mCustomWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);          //将图片调整到适合WebView的大小
        webSettings.setTextZoom(300);                         //设置文本的缩放倍数
        webSettings.setLoadWithOverviewMode(true);     // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存为不使用缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //屏幕自适应网页
        mCustomWebView.setHorizontalScrollBarEnabled(false); //关闭横向滚动Bar
        mCustomWebView.setWebChromeClient(new WebChromeClient());//监听
        mCustomWebView.setWebViewClient(new WebViewClient());
        try {
            // The width passed to the page is the screen width minus 20 pixels, e.g. 1080 gives
            // "&width=1060"; it is appended after the URL is trimmed and any literal "https////"
            // is replaced. Any exception here, including a null URL, leaves the web area empty.
            int width = getResources().getDisplayMetrics().widthPixels - 20;//获取屏幕的宽度
            String Url = mEntity.CommentContentUrl.trim().replaceAll("https////", "http://");//去掉有的语句输出https
            mCustomWebView.loadUrl(Url + "&width=" + width);
        } catch (Exception e) {

        }
    }

    /**
     * The menu is shown at once with only the save item. Meanwhile a worker thread decodes the
     * image for a QR code and posts message 0, after which the handler appends the QR item if one
     * was found. mImgUrl is stored so that the save item uses this image.
     */
    @Override
    public void onLongClickCallBack(final String imgUrl) {
        this.mImgUrl = imgUrl;
        new Thread() {
            @Override
            public void run() {
                isQR = decodeImage(imgUrl);
                handler.sendEmptyMessage(0);
            }
        }.start();
        showDialog();
    }

    /**
     * A tap stores the image URL and opens the image full screen in dlgSelect.
     */
    @Override
    public void onClickCallBack(String imgUrl) {
        mImgUrl = imgUrl;
        showBigPicDialog(imgUrl);
    }

    /**
     * Reuses the single dlgSelect and sets its content to a freshly inflated PhotoView layout on
     * each call. A tap on the image or the background cancels the dialog, and a long press runs
     * the same QR check and menu as a web view long press, using mImgUrl.
     */
    private void showBigPicDialog(String imgUrl) {

        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(false);
        dlgSelect.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dlgSelect.getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_pic, null);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.iv_pic);
        Picasso.with(this).load(imgUrl).into(imageView);
        dlgSelect.getWindow().setContentView(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgSelect.cancel();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        isQR = decodeImage(mImgUrl);
                        handler.sendEmptyMessage(0);
                    }
                }.start();
                showDialog();
                // Returning false leaves the long press unconsumed by this listener.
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

    /**
     * Runs on a worker thread: it fetches the bitmap through QRUtil, stores the decode result in
     * qRResult, and reports whether anything was decoded.
     */
    private boolean decodeImage(String imgUrl) {

        qRResult = DecodeImage.handleQRCodeFormBitmap(QRUtil.getBitmap(imgUrl));

        if (qRResult == null) {
            isQR = false;
        } else {
            isQR = true;
        }
        return isQR;
    }


    /**
     * Runs on the main thread, where the menu adapter can be changed; the QR item goes in at index
     * 1, behind the save item, matching case 1 in showDialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (isQR) {
                    adapter.add("识别图中二维码");
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Creates a new adapter on each call with the save item at index 0, then shows a CustomDialog
     * whose list uses it. Position 0 saves mImgUrl to the phone; position 1 exists only after a QR
     * hit and opens qRResult's text with a VIEW intent. Both close the menu and, when it exists,
     * the picture dialog.
     */
    private void showDialog() {
        adapter = new ArrayAdapter<>(this, R.layout.webview_item_dialog);
        adapter.add("保存到手机");
        mCustomDialog = new CustomDialog(this, R.layout.webview_custom_dialog) {

            public void initViews() {
                ListView lv_dialog = (ListView) findViewById(R.id.lv_dialog);
                lv_dialog.setAdapter(adapter);
                lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        switch (position) {

                            case 0:
                                QRUtil.SavaImageFromUrl(BookReviewDetailActivity.this, mImgUrl);
                                closeDialog();
                                if (dlgSelect != null)
                                    dlgSelect.cancel();
                                break;
                            case 1:
                                closeDialog();
                                if (dlgSelect != null)
                                    dlgSelect.cancel();

                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // The decoded text is used as the URI unchanged, with the
                                // browsable category added to the intent.
                                Uri content_url = Uri.parse(qRResult.toString());
                                intent.setData(content_url);
                                // Text that no app opens, such as plain words, is shown instead.
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.showToast(BookReviewDetailActivity.this, qRResult.toString());
                                }


                                break;
                        }
                    }
                });
            }
        };

        mCustomDialog.show();
    }


}
