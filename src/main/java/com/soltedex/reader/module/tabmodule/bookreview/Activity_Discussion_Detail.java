/*
 * Shows one discussion post in a header above a paged, pull-to-refresh list of its replies, and
 * lets a logged-in user like or hate the post. Intent extras fill the header and pick the type,
 * then BookDetail_Data_Logic fetches reply pages and Global__Logic sends like/hate actions. Both
 * report back through the shared mHandler, which adds the rows or rolls back the page counter, and
 * updates the counts. The page, mLoadingMore and mIsFirst fields tie each request to how its reply
 * is handled. A broadcast from the reply-sending fragment reloads the list from page 1.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.enums.LikeOrHateAction;
import com.soltedex.reader.common.enums.LikeOrHateStatus;
import com.soltedex.reader.common.enums.LikeOrHateType;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Logic.Global__Logic;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.Community_Image_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;

public class Activity_Discussion_Detail extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.secondcommunity_list)
    private NewPullToRefreshListView mPullToRefreshListView;

    /**
     * Created on the first addData call, which happens in initViews with a single placeholder row.
     * Later calls reuse it and append or replace rows.
     */
    private QuickAdapter<Disscusion_Attribute_Entity> mAdapter;

    /**
     * The post shown in the header, read from the "Community" extra in setData. Its DisId keys
     * every reply fetch and every like/hate request.
     */
    private Disscusion_Attribute_Entity mEntity;

    private TextView mBookName;

    private RelativeLayout GoBookDetail;

    private RoundImageView communityUserAvatar;

    private TextView communityUserName;

    private TextView communityCreateTime;

    private TextView communityContents;

    private TextView reply_num;

    private TextView textIsTop;

    private TextView likeNum;

    private TextView hateNum;

    private TextView community_num;

    private GridView community_show_img;

    /**
     * Comes from the "Type" extra, defaulting to 1. It picks likeOrHateType, the book-name
     * formatting, whether images are shown and where the header link goes.
     */
    private int mType;

    private String bookId;

    private String bookName;

    private String m_TargetId;

    private View rootView;

    /**
     * One-based number of the reply page to request next. It is reset to 1 on refresh and by the
     * broadcast, and raised on pull-up.
     */
    private int page = 1;

    /**
     * Set only by a pull-up. It lets the failure branches undo that pull-up's page increment.
     */
    private boolean mLoadingMore = false;

    private BookDetail_Data_Logic mLogic;

    private Context mContext;

    private View mView;

    private Personal_Info_Entity user;

    private Global__Logic likeOrHate_Logic;

    /**
     * Stays true until the first successful load. It controls which failure messages are shown as
     * toasts.
     */
    private boolean mIsFirst = true;

    /**
     * mIsZan and mIsCai record whether the user has already liked or hated the post. IsZanOrCai
     * blocks a second action while either is set.
     */
    private boolean mIsZan = false;

    private boolean mIsCai = false;

    private ImageView IsAuthor;

    private SmileyParser mSmileyParser;

    private boolean IsFromPersonal = false;

    private LikeOrHateStatus likeOrHateStatus;

    private LikeOrHateType likeOrHateType;

    private Society_JG_TieZi_Entity QuoteBBS;

    /**
     * Both data logics post their results here. Every message first closes the progress dialog and
     * ends the refresh animation, whatever its outcome.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            mPullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                // On a network or JSON failure the network toast appears only before the first
                // success. If a pull-up was in flight, page is rolled back, for example from 3 to
                // 2, so the next pull-up asks for the same page again.
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    if (mIsFirst) {
                        ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    }
                    if (mLoadingMore && page > 1) {
                        page--;
                    }
                    mLoadingMore = false;
                    break;
                // A server-side failure gets the same rollback, but its message text is shown only
                // after the first success, the opposite of the network case.
                case ConstantKeys.MSG_FAIL_MSG:
                    if (mLoadingMore && page > 1) {
                        page--;
                    }
                    mLoadingMore = false;
                    if (!mIsFirst) {
                        ToastUtil.showToast((Activity) mContext, (String) msg.obj);
                    }
                    break;
                // A successful page is passed to addData, which replaces the rows when page is 1
                // and appends them otherwise.
                case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL:
                    mLoadingMore = false;
                    if (mIsFirst) {
                        mIsFirst = false;
                    }
                    addData((ArrayList<Disscusion_Attribute_Entity>) msg.obj);
                    break;
                // Codes 2011, 2012 and 2014 are like/hate results. 2011 carries the status in a
                // Book_Zan_Entity, 2012 applies a like and 2014 applies a hate.
                case 2011:
                    Book_Zan_Entity Book_Zan_Entity = (Book_Zan_Entity) msg.obj;
                    setZan(Book_Zan_Entity.isLike, false, Book_Zan_Entity.isHate);
                    break;
                case 2012:
                    setZan(true, false, false);
                    break;
                case 2014:
                    setZan(false, false, true);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Fires when a broadcast with the Fragment_Discussion_Chat action arrives, such as after a
     * reply is sent. It refetches page 1 so the new reply shows. It is registered in initData and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            mLogic.GetCommunityList(mType + "", page + "", (user == null ? "" : user.UserId),
                    m_TargetId,mEntity.DisId);
        }

    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_activity__second_community;
    }

    @Override
    protected void initViews() {
        // Injection must come first so the @ViewInject fields are set before they are used below.
        ViewUtils.inject(this);
        likeOrHate_Logic=new Global__Logic(this, mHandler);
        // The header layout is inflated here, and initHeadView looks up its child views. setData
        // then fills them, so both must run before setData.
        mView = getLayoutInflater().inflate(R.layout.secondcommunity_head, null);

        rootView = findViewById(R.id.rootView);
        initHeadView();

        // mContext is only assigned after initHeadView, which is safe because the header's click
        // listeners read it only when clicked.
        mContext = this;
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);

        mLogic = new BookDetail_Data_Logic(mContext, mHandler);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        SmileyParser.init(mContext);
        mSmileyParser = SmileyParser.getInstance();
        // The header is added before any adapter is set, which keeps it at the top of the list.
        mPullToRefreshListView.getRefreshableView().addHeaderView(mView);

        // A placeholder row whose DisAuthorSex is "2" creates the adapter right away. getLayoutId
        // maps that row to the spacer layout. The first page-1 load clears it.
        ArrayList<Disscusion_Attribute_Entity> list = new ArrayList<Disscusion_Attribute_Entity>();
        Disscusion_Attribute_Entity tmp = new Disscusion_Attribute_Entity();
        tmp.DisAuthorSex = "2";
        list.add(tmp);
        addData(list);
    }

    private void initHeadView() {
        mBookName = (TextView) mView.findViewById(R.id.secondcommunity_gobook);
        GoBookDetail = (RelativeLayout) mView.findViewById(R.id.secondcommunity_gobook_rl);
        communityUserAvatar = (RoundImageView) mView.findViewById(R.id.CommentUserAvatar);
        communityUserName = (TextView) mView.findViewById(R.id.CommentUserName);
        textIsTop = (TextView) mView.findViewById(R.id.IsTop);

        communityCreateTime = (TextView) mView.findViewById(R.id.CommentCreateTime);
        communityContents = (TextView) mView.findViewById(R.id.CommentContents);
        likeNum = (TextView) mView.findViewById(R.id.bookreview_likenum_txt);
        hateNum = (TextView) mView.findViewById(R.id.bookreview_hatetxt);
        likeNum.setOnClickListener(new ClickListener());
        hateNum.setOnClickListener(new ClickListener());
        community_num = (TextView) mView.findViewById(R.id.community_num);
        reply_num = (TextView) mView.findViewById(R.id.bookreview_pinglunnum_txt);
        IsAuthor = (ImageView) mView.findViewById(R.id.isAuthor);
        community_show_img = (GridView) mView.findViewById(R.id.community_show_img);
        communityUserAvatar.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Author pages are only opened for non-anonymous posters. If any publish flag is
                // set, only an author post jumps to JumpToAuto, and tag or anonymous posts do
                // nothing. A plain user opens their personal center.
                if (mEntity.IsThisTagPub || mEntity.IsAuthorPub || mEntity.IsAnonymousPub) {
                    if (mEntity.IsAuthorPub) {
                        JumpLogic.JumpToAuto(mContext,
                                mEntity.DisAhthorId,mEntity.DisAuthorNickName,mEntity.DisAuthorAvatar);
                    }
                } else {
                    JumpLogic.JumpToItsCenter(mContext, mEntity.DisAhthorId, false);
                }
            }
        });
        GoBookDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In reply-from-me mode for type 3, and for type 4, the link either opens the
                // target when the screen was reached from the personal page, or just closes this
                // screen. Every other case opens the book detail for bookId.
                if (mType == 3 && getIntent().getBooleanExtra("isMyReply", false)) {
                    if (IsFromPersonal) {
                        JumpLogic.JumpToTomhRen(mContext, bookId);
                    } else {
                        finish();
                    }
                } else if (mType == 4) {
                    if (IsFromPersonal) {
                        JumpLogic.JumpToTieZiActivity(mContext, QuoteBBS);
                    } else {
                        finish();
                    }
                } else {
                    JumpLogic.JumpToBookDetail(mContext, bookId, false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // setData must run first, because mEntity and mType are read by the fetch and the MyFancy
        // switch below.
        setData();
        user = AppSP.getInstance(this).getLoginUserEntity();
        GlobalMethods.showProgress(mContext);
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                "com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat"));
        // The first fetch always requests page 1. Its result arrives in mHandler, which closes the
        // progress shown just above.
        mLogic.GetCommunityList(mType + "", page + "", (user == null ? "" : user.UserId),
                m_TargetId,mEntity.DisId);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                mLogic.GetCommunityList(mType + "", page + "",
                        (user == null ? "" : user.UserId), m_TargetId,mEntity.DisId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request and is only lowered again by mHandler if the
                // request fails.
                page++;
                mLoadingMore = true;
                mLogic.GetCommunityList(mType + "", page + "",
                        (user == null ? "" : user.UserId), m_TargetId,mEntity.DisId);
            }
        });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two rows are not data rows, so a click at position p maps to adapter
                // item p - 2. A data-row click broadcasts the reply's DisId and nickname so a
                // listener can start a reply to it.
                if (position > 1) {
                    Intent mIntent = new Intent("com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun");
                    mIntent.putExtra("ReplyDisId", mAdapter.getItem(position - 2).DisId);
                    mIntent.putExtra("nickName", mAdapter.getItem(position - 2).DisAuthorNickName);
                    mContext.sendBroadcast(mIntent);
                }
            }
        });
        // 点赞/踩处理
        switch (mEntity.MyFancy) {
            case 1:
                mIsZan = true;
                likeOrHateStatus=LikeOrHateStatus.Liked;
                break;
            case 2:
                mIsCai = true;
                likeOrHateStatus=LikeOrHateStatus.Hated;
                break;
            default:
                likeOrHateStatus=LikeOrHateStatus.Nothing;
                break;
        }
    }

    /**
     * Builds the adapter on the first call. Afterwards, page 1 replaces all rows and any later
     * page appends. An empty list therefore clears the replies on page 1 and changes nothing on
     * later pages.
     */
    public void addData(ArrayList<Disscusion_Attribute_Entity> list) {
        if (mAdapter == null) {
            MultiItemTypeSupport<Disscusion_Attribute_Entity> mMultiItemTypeSupport = new MultiItemTypeSupport<Disscusion_Attribute_Entity>() {
                @Override
                public int getLayoutId(int position, Disscusion_Attribute_Entity t) {

                    // Rows tagged "2", like the placeholder from initViews, get the spacer layout.
                    // All other rows get the reply layout.
                    if (t.DisAuthorSex == "2") {
                        return R.layout.taolun_adapter_lever_space;
                    } else {
                        return R.layout.second_community_adapter;
                    }

                }

                @Override
                public int getViewTypeCount() {
                    return 2;
                }

                @Override
                public int getItemViewType(int postion, Disscusion_Attribute_Entity item) {

                    return 2;
                }
            };
            mAdapter = new QuickAdapter<Disscusion_Attribute_Entity>(this, list, mMultiItemTypeSupport) {

                @Override
                protected void convert(BaseAdapterHelper helper, final Disscusion_Attribute_Entity item) {

                    if (helper.layoutId == R.layout.second_community_adapter) {
                        CharSequence mCharSequence = mSmileyParser.strToSmiley(item.DisContent);
                        // A reply to another reply is prefixed with "@ nickname：". A plain reply
                        // gets an empty prefix, so no stale text stays on a recycled row.
                        String imgReply_NickName = (TextUtils.isEmpty(item.DisReplyAuthorNickName)) ? "" : "@ " + item.DisReplyAuthorNickName + "：";
                        ((TextView) helper.getView(R.id.CommentContents)).setText(mCharSequence);
                        helper.setText(R.id.CommentUserName, item.DisAuthorNickName)
                                .setText(R.id.CommentCreateTime, item.DisFloor + "楼 " + " " + item.DisCreateTime)
                                .setText(R.id.thirdCommnuty_nickname, imgReply_NickName)
                                .setImageUrl(R.id.CommentUserAvatar, item.DisAuthorAvatar);
                        TextView mTextView = (TextView) helper.getView(R.id.CommentUserName);
                        BookDetail_Data_Logic.IsAuthor((ImageView) helper.getView(R.id.isAuthor),
                                item.IsAuthorPub ? "1" : "0", item.IsThisTagPub ? "1" : "0");
                        // Name colour depends on DisAuthorSex: "1" gives the blue value and
                        // anything else gives the pink value.
                        helper.setTextColor(R.id.CommentUserName, Color.parseColor(
                                "1".equals(item.DisAuthorSex) ? "#2d93e2" : "#f64795"));
                        // A leverId of 0 means no level badge. The else branch clears the badge,
                        // because the row views are recycled.
                        if (item.getLeverId() != 0) {
                            Drawable nav_up = mContext.getResources()
                                    .getDrawable(item.getLeverId());
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                    nav_up.getMinimumHeight());
                            mTextView.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            mTextView.setCompoundDrawables(null, null, null, null);
                        }
                        helper.setOnClickListener(R.id.CommentUserAvatar, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (item.IsThisTagPub || item.IsAuthorPub || item.IsAnonymousPub) {
                                    if (item.IsAuthorPub) {
                                        JumpLogic.JumpToAuto(context,
                                                        item.DisAhthorId,item.DisAuthorNickName,item.DisAuthorAvatar);
                                    }
                                } else {
                                    JumpLogic.JumpToItsCenter(context, item.DisAhthorId, false);
                                }
                            }
                        });
                    }
                }

            };
            mPullToRefreshListView.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                mAdapter.clear();
            }
            mAdapter.addAll(list);
        }
    }

    public void setData() {
        Intent mIntent = getIntent();
        // Every header field below is read from this entity, so the "Community" extra must be
        // present.
        mEntity = (Disscusion_Attribute_Entity) mIntent.getSerializableExtra("Community");
        m_TargetId = mIntent.getStringExtra("TargetId");
        bookId = mIntent.getStringExtra("bookId");
        bookName = mIntent.getStringExtra("bookName");
        mType = mIntent.getIntExtra("Type", 1);
        QuoteBBS = (Society_JG_TieZi_Entity) mIntent.getSerializableExtra("QuoteBBS");
        IsFromPersonal = mIntent.getBooleanExtra("IsFromPersonal", false);
        // Types 1 to 4 map to the like/hate target type. Any other type, such as 8, leaves
        // likeOrHateType null.
        switch (mType) {
            case 1:
                likeOrHateType=LikeOrHateType.COMMUNITY_BOOK;
                break;
            case 2:
                likeOrHateType=LikeOrHateType.COMMUNITY_BookReview;
                break;
            case 3:
                likeOrHateType=LikeOrHateType.COMMUNITY_TR;
                break;
            case 4:
                likeOrHateType=LikeOrHateType.COMMUNITY_BBS;
                break;
            default:
                break;
        }

        // Type 8 has no linked book, so the link row is hidden. Type 4 shows the name bare, and
        // all other types wrap it in 《》.
        if (mType == 8) {
            GoBookDetail.setVisibility(View.GONE);
        }
        if (mType == 4) {
            mBookName.setText(bookName);
        } else {
            mBookName.setText("《" + bookName + "》");
        }
        mTitle.setText(mEntity.DisFloor+"楼");
        communityUserName.setText(mEntity.DisAuthorNickName);

        likeNum.setText("" + mEntity.DisLikeNums);
        hateNum.setText("" + mEntity.DisHateNums);
        community_num.setText("回复（" + mEntity.DisReplyNums + "）");

        reply_num.setText("" + mEntity.DisReplyNums);

        textIsTop.setVisibility((mEntity.IsTop) ? View.VISIBLE : View.GONE);

        communityCreateTime.setText(mEntity.DisCreateTime);
        CharSequence mCharSequence = mSmileyParser.strToSmiley(mEntity.DisContent);
        communityContents.setText(mCharSequence);

        GlobalMethods.setImageView(mEntity.DisAuthorAvatar, communityUserAvatar);
        BookDetail_Data_Logic.IsAuthor(IsAuthor, mEntity.IsAuthorPub ? "1" : "0", mEntity.IsThisTagPub ? "1" : "0");
        communityUserName
                .setTextColor(Color.parseColor("1".equals(mEntity.DisAuthorSex) ? "#2d93e2" : "#f64795"));
        if (mEntity.getLeverId() != 0) {
            Drawable nav_up = mContext.getResources().getDrawable(mEntity.getLeverId());
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            communityUserName.setCompoundDrawables(null, null, nav_up, null);
        }
        GlobalMethods.SetLikeAndHateStatus_Small(mContext, likeNum, hateNum, mEntity.MyFancy);
        // Images are shown only for type 1 posts with a non-empty comma-separated DisImages. Each
        // cell is (screen width − 45dp) / 6. For example, 1080 px at density 3 gives (1080 − 135)
        // / 6 = 157.5 px.
        if (!TextUtils.isEmpty(mEntity.DisImages) && mType == 1) {
            community_show_img.setAdapter(new Community_Image_Adapter(this,
                    Arrays.asList(mEntity.DisImages.split(",")), (DeviceUtil
                            .getDisplayMetrics((Activity) mContext).widthPixels - 45
                            * DeviceUtil.getDisplayMetrics((Activity) mContext).density) / 6));
        }
        // Adds the reply-input fragment for this post and passes rootView to it.
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.sendtaolun_fl, Fragment_Discussion_Send.newInstance(mType,
                m_TargetId, mEntity.DisId, rootView));
        mFragmentTransaction.commit();
    }

    @OnClick({
            R.id.GoBack__ImageButton, 2131298614
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                InputMethodUtils.hideKeyboard((Activity) mContext);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in initData.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Returns true only if the user has neither liked nor hated the post. Otherwise it shows which
     * action was already taken and returns false.
     */
    private boolean IsZanOrCai() {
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
     * Applies a like/hate result. When tt is false, the matching count is raised by one from its
     * numeric string, for example DisLikeNums "5" becomes "6". Hate takes priority if both flags
     * are true. Both counts are always rewritten, and only the chosen side gets the filled icon.
     */
    private void setZan(boolean isLike, boolean tt, boolean IsHate) {
        mIsZan = isLike;
        mIsCai = IsHate;
        Drawable nav_up;
        if (mIsCai) {
            if (!tt) {
                mEntity.DisHateNums = "" + (Integer.parseInt(mEntity.DisHateNums) + 1);
            }
            likeNum.setText("" + mEntity.DisLikeNums);
            hateNum.setText("" + mEntity.DisHateNums);
            nav_up = mContext.getResources().getDrawable(R.drawable.sys_hated_small);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            hateNum.setCompoundDrawables(nav_up, null, null, null);
        } else if (mIsZan) {
            if (!tt) {
                mEntity.setDisLikeNums("" + (Integer.parseInt(mEntity.DisLikeNums) + 1));
            }
            likeNum.setText("" + mEntity.DisLikeNums);
            hateNum.setText("" + mEntity.DisHateNums);
            nav_up = mContext.getResources().getDrawable(R.drawable.sys_liked_small);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            likeNum.setCompoundDrawables(nav_up, null, null, null);
        } else {
            likeNum.setText("" + mEntity.DisLikeNums);
            hateNum.setText("" + mEntity.DisHateNums);
        }
    }

    /**
     * Attached to both the like and the hate counts. Each click checks IsZanOrCai, then requires a
     * logged-in user, and only then sends the action. The result comes back to mHandler.
     */
    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bookreview_likenum_txt:
                    if (!IsZanOrCai())
                        return;
                    // 在访客模式下不能赞和踩
                    if (AppSP.getInstance(mContext).getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                        return;
                    }
                    GlobalMethods.showProgress(mContext);
                    try {
                        // The progress dialog shown above is closed by mHandler when the result
                        // arrives. Exceptions thrown while sending are only printed.
                        likeOrHate_Logic.LikeOrHateAction(likeOrHateType, mEntity.DisId, LikeOrHateAction.Like, likeNum, likeOrHateStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.bookreview_hatetxt:
                    if (!IsZanOrCai())
                        return;
                    // 在访客模式下不能赞和踩
                    if (AppSP.getInstance(mContext).getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(mContext);
                        return;
                    }
                    GlobalMethods.showProgress(mContext);
                    try {
                        likeOrHate_Logic.LikeOrHateAction(likeOrHateType, mEntity.DisId, LikeOrHateAction.Hate, hateNum, likeOrHateStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
