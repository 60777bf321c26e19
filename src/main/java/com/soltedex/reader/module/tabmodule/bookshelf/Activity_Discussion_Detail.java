/*
 * Shows one discussion, book review, rant or post as a header above a paged pull-to-refresh list
 * of its replies, and lets the user like or dislike it. loadData reads the intent extras, which
 * fill the header and attach the reply-sending fragment, then asks BookDetailCommunityLogic for
 * page one. Replies, vote results and failures all come back as Message codes on the one handler,
 * which feeds showDiscussions or the vote counts. pageIndex, loadingMore and firstLoad are shared
 * by the refresh listeners, the broadcast receiver and the handler. readIntentExtras uses the
 * header views and contentFormatter, so initViews must run before loadData.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.app.Activity;
import android.app.FragmentManager;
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

import com.base.util.DisplayUtil;
import com.base.util.KeyboardUtils;
import com.base.util.ToastUtil;
import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.common.enums.LikeOrHateAction;
import com.soltedex.reader.common.enums.LikeOrHateStatus;
import com.soltedex.reader.common.enums.LikeOrHateType;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.ContentFormatter;
import com.soltedex.reader.module.common.helper.LikeOrHateHelper;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.adapter.ImageGridAdapter;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 讨论、书评、吐槽及帖子的详情页
 */
public class Activity_Discussion_Detail extends BaseActivity {
    /**
     * Created on the first showDiscussions call, which initViews makes with a placeholder row;
     * later calls replace or extend its items.
     */
    private BaseListAdapter<Disscusion_Attribute_Entity> discussionAdapter;//adapter

    private Personal_Info_Entity personalInfo;//用户信息

    private BookDetailCommunityLogic discussionLogic;//逻辑处理类

    private RoundImageView avatarView;//头像
    private TextView userNameView;//用户名
    private TextView topView;//置顶
    private TextView createTimeView;//创建时间
    private TextView contentView;//内容
    private TextView likeNumView;//喜欢数量
    private TextView hateNumView;//不喜欢数量
    private TextView communityNumView;//帖子数量
    private TextView replyNumView;//回复数量
    private ImageView authorBadgeView;//作者标记
    private TextView gobookText;//书名
    private RelativeLayout gobookLayout;
    private GridView imagesGrid;

    /**
     * Starts at 1. Pull-down and the refresh broadcast reset it to 1, and pull-up raises it before
     * the request. The -1001 case lowers it again when a load-more fails.
     */
    private int pageIndex = 1;//页索引
    /**
     * True only between a pull-up request and its reply, so the -1001 case knows whether to undo
     * the page increment.
     */
    private boolean loadingMore = false;
    /**
     * Taken from the "Type" extra, default 1; the switch in readIntentExtras maps 1 to 4 onto
     * like/dislike types.
     */
    private int discussionType;//讨论类型
    /**
     * Cleared by the first successful page. Before that, only network errors show a toast; after
     * it, only request failures do.
     */
    private boolean firstLoad = true;//第一次加载
    private String bookId;//书籍id
    private String bookName;//书名
    private Context context;
    private String targetId;//目标id
    /**
     * Read from the "QuoteBBS" extra and opened from the book link when the type is 4 and
     * fromPersonal is set.
     */
    private Society_JG_TieZi_Entity quotedPost; //原始帖子

    private LikeOrHateHelper likeOrHateHelper;// 点赞实例
    private LikeOrHateType likeOrHateType;// 点赞类型
    /**
     * Set once in loadData from discussion.MyFancy and passed to every vote submit.
     */
    private LikeOrHateStatus likeStatus;// 点赞状态

    @ViewInject(R.id.secondcommunity_list)
    private NewPullToRefreshListView discussionList;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView goBackButton;
    @ViewInject(R.id.Title__TextView)
    private TextView titleView;

    /**
     * Read from the "Community" extra. Its DisId is sent with every load and vote, so it must be
     * present.
     */
    private Disscusion_Attribute_Entity discussion;
    private View headerView;
    /**
     * Once either flag is true, canVote refuses any further vote.
     */
    private boolean liked = false;// 已点赞
    private boolean hated = false;// 已点踩

    private View rootView;
    /**
     * Read from the "IsFromPersonal" extra. For posts it decides whether the book link opens the
     * post or closes this screen.
     */
    private boolean fromPersonal = false;
    private ContentFormatter contentFormatter; //内容格式化器
    /**
     * 初始化handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so any reply, even one with an unlisted code, hides the
            // spinner and ends the pull animation.
            CommonHelper.hideLoading(context);
            discussionList.onRefreshComplete();
            switch (msg.what) {
                case -1002:// 请求失败
                    loadingMore = false;
                    if (!firstLoad)
                        ToastUtil.show((Activity) context, (String) msg.obj);
                    break;
                case -1001:// 网络异常
                    if (firstLoad)
                        ToastUtil.show((Activity) context, "网络连接异常或超时，请稍后再试！");
                    // Undoes a failed pull-up: if page 3 was requested and failed, pageIndex goes
                    // back to 2, so the next pull-up asks for page 3 again. The pageIndex > 1
                    // check keeps it at 1 or above.
                    if (loadingMore && pageIndex > 1)
                        pageIndex--;
                    loadingMore = false;
                    break;
                case 2011:
                    // The vote state comes back as a Book_Zan_Entity. isEffect is passed as false,
                    // so the count of the chosen side also goes up by one.
                    Book_Zan_Entity bookEntity = (Book_Zan_Entity) msg.obj;
                    updateLikeHateState(bookEntity.isLike, false, bookEntity.isHate);
                    break;
                case 2012:// 点赞
                    // A successful like marks the item as liked and adds one to the like count;
                    // for example 7 becomes 8.
                    updateLikeHateState(true, false, false);
                    break;
                case 2014:// 点踩
                    updateLikeHateState(false, false, true);
                    break;
                case 8001://获取讨论、二级社群数据成功
                    loadingMore = false;
                    if (firstLoad)
                        firstLoad = false;
                    // msg.obj must hold an ArrayList of Disscusion_Attribute_Entity; the cast is
                    // not checked.
                    ArrayList<Disscusion_Attribute_Entity> discussions = (ArrayList<Disscusion_Attribute_Entity>) msg.obj;
                    showDiscussions(discussions);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Listens for the action registered in loadData and reloads page one. Because pageIndex is 1,
     * showDiscussions then replaces the list instead of adding to it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex = 1;
            discussionLogic.loadDiscussions(discussionType + "", pageIndex + "", personalInfo == null ? "" : personalInfo.UserId, targetId, discussion.DisId);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity__second_community;
    }

    /*
    *初始化控件
    */
    @Override
    protected void initViews() {
        // Fills the @ViewInject fields and binds onTopBarClick; discussionList, goBackButton and
        // titleView are null until this runs.
        ViewUtils.inject(this);
        // Passing the shared handler makes vote results arrive as 2011, 2012 or 2014.
        likeOrHateHelper = new LikeOrHateHelper(this, handler);

        // Inflated without a parent and added to the ListView further down, so its views must be
        // found here through headerView.
        headerView = getLayoutInflater().inflate(R.layout.secondcommunity_head, null);
        rootView = (View) findViewById(R.id.rootView);
        initHeaderViews();

        // Set after initHeaderViews; the listeners created there read context only when clicked,
        // so this order is enough.
        context = this;
        goBackButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        discussionLogic = new BookDetailCommunityLogic(context, handler);
        // BOTH turns on pull-down refresh and pull-up load-more, which the listeners in loadData
        // handle.
        discussionList.setMode(PullToRefreshBase.Mode.BOTH);
        // init must come before getInstance; the instance is used for every row and for the header
        // content.
        ContentFormatter.init(context);
        contentFormatter = ContentFormatter.getInstance(); //初始化内容格式化器

        ListView lv = discussionList.getRefreshableView();
        // The header is added before showDiscussions sets the adapter below; older Android
        // versions reject a ListView header added after setAdapter.
        lv.addHeaderView(headerView);

        // 先放入一个占位项
        ArrayList<Disscusion_Attribute_Entity> empties = new ArrayList<>();
        Disscusion_Attribute_Entity discussionAttribute = new Disscusion_Attribute_Entity();
        // DisAuthorSex 2 makes the adapter pick the spacer layout for this row. The first
        // successful page clears it, because pageIndex is still 1 then.
        discussionAttribute.DisAuthorSex = 2; // 用作占位项的标志位
        empties.add(discussionAttribute);
        showDiscussions(empties);
    }

    /**
     * 初始化头部view
     */
    private void initHeaderViews() {
        gobookText = (TextView) headerView.findViewById(R.id.secondcommunity_gobook);
        gobookLayout = (RelativeLayout) headerView.findViewById(R.id.secondcommunity_gobook_rl);
        avatarView = (RoundImageView) headerView.findViewById(R.id.CommentUserAvatar);
        userNameView = (TextView) headerView.findViewById(R.id.CommentUserName);
        topView = (TextView) headerView.findViewById(R.id.IsTop);
        createTimeView = (TextView) headerView.findViewById(R.id.CommentCreateTime);
        contentView = (TextView) headerView.findViewById(R.id.CommentContents);
        likeNumView = (TextView) headerView.findViewById(R.id.bookreview_likenum_txt);
        hateNumView = (TextView) headerView.findViewById(R.id.bookreview_hatetxt);
        likeNumView.setOnClickListener(new LikeHateClickListener());// 点赞
        hateNumView.setOnClickListener(new LikeHateClickListener());// 点踩
        communityNumView = (TextView) headerView.findViewById(R.id.community_num);
        replyNumView = (TextView) headerView.findViewById(R.id.bookreview_pinglunnum_txt);
        authorBadgeView = (ImageView) headerView.findViewById(R.id.isAuthor);
        imagesGrid = (GridView) headerView.findViewById(R.id.community_show_img);

        // If the item is author-published, opens the author center. If it is tag-published or
        // anonymous but not author-published, nothing happens. Otherwise opens the user center.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入个人中心, 匿名发布时只有作者身份可以跳转
                if (discussion.IsThisTagPub || discussion.IsAuthorPub || discussion.IsAnonymousPub) {
                    if (discussion.IsAuthorPub) {
                        BookNavigator.openAuthorCenter(context, discussion.DisAhthorId, discussion.DisAuthorNickName, discussion.DisAuthorAvatar);
                        return;
                    }
                } else {
                    BookNavigator.openUserCenter(context, discussion.DisAhthorId, false);
                }
            }
        });

        gobookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For posts, the link opens the quoted post or closes this screen, depending on
                // fromPersonal; every other type opens the book detail page.
                if (discussionType == 4)// 帖子类型特殊处理
                {
                    if (fromPersonal) {// 来自个人中心，查看完整帖子
                        BookNavigator.openPost(context, quotedPost);
                    } else {// 来自非个人中心，直接返回
                        finish();
                    }
                } else {
                    BookNavigator.openBookDetail(
                            context, bookId, false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // discussion, discussionType and targetId must be set before the first load call below
        // uses them.
        readIntentExtras();
        // Null when no user is logged in; the load calls then send an empty user id.
        personalInfo = UserManager.getInstance(this).getUserInfo();
        CommonHelper.showLoading(context);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(refreshReceiver, new IntentFilter("com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat"));
        // Type and page are sent as strings; for example type 2, page 1 becomes "2" and "1".
        discussionLogic.loadDiscussions(discussionType + "", pageIndex + "", personalInfo == null ? "" : personalInfo.UserId, targetId, discussion.DisId);
        discussionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                discussionLogic.loadDiscussions(discussionType + "", pageIndex + "", personalInfo == null ? "" : personalInfo.UserId, targetId, discussion.DisId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; the handler's -1001 case lowers it again
                // if the request fails.
                pageIndex++;
                loadingMore = true;
                discussionLogic.loadDiscussions(discussionType + "", pageIndex + "", personalInfo == null ? "" : personalInfo.UserId, targetId, discussion.DisId);
            }
        });

        discussionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 前两项为头部
                if (position <= 1) {
                    return;
                }

                // 点击二级讨论列表项，通知回复该条讨论
                Intent intent = new Intent("com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun");
                // Subtracting 2 turns a list position into an adapter index; for example position
                // 5 is item 3. The same index is read twice, for the id and for the nickname.
                intent.putExtra("", ((Disscusion_Attribute_Entity) discussionAdapter.getItem(position - 2)).DisId);
                intent.putExtra("nickName", ((Disscusion_Attribute_Entity) discussionAdapter.getItem(position - 2)).DisAuthorNickName);
                context.sendBroadcast(intent);
            }
        });

        // 点赞
        switch (discussion.MyFancy) {
            // MyFancy 1 means liked and 2 means disliked, and any other value means no vote.
            // Setting liked or hated here makes canVote block a second vote.
            case 1:// 我的点赞
                liked = true;
                likeStatus = LikeOrHateStatus.Liked;
                break;
            case 2:// 我的点踩
                hated = true;
                likeStatus = LikeOrHateStatus.Hated;
                break;
            default:
                likeStatus = LikeOrHateStatus.Nothing;
                break;
        }
    }

    /**
     * The first call builds a two-layout adapter and sets it on the list. Later calls replace all
     * items when pageIndex is 1 and otherwise append them; for example a page-2 result is added
     * after the page-1 rows.
     */
    public void showDiscussions(ArrayList<Disscusion_Attribute_Entity> discussions) {
        if (discussionAdapter == null) {
            MultiItemTypeSupport<Disscusion_Attribute_Entity> support = new MultiItemTypeSupport<Disscusion_Attribute_Entity>() {
                @Override
                public int getLayoutId(int position, Disscusion_Attribute_Entity discussion) {
                    if (discussion.DisAuthorSex == 2) { // 使用性别来标识占位项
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
                public int getItemViewType(int position, Disscusion_Attribute_Entity discussion) {
                    return discussion.DisAuthorSex == 2 ? 0 : 1; // one type per layout, each below the count
                }
            };

            discussionAdapter = new BaseListAdapter<Disscusion_Attribute_Entity>(this, discussions, support) {
                @Override
                protected void convert(AdapterViewHolder holder, final Disscusion_Attribute_Entity entity) {
                    // Only reply rows are bound; the spacer layout has nothing to fill.
                    if (holder.layoutId == R.layout.second_community_adapter) {
                        CharSequence content = contentFormatter.format(entity.DisContent);
                        // An empty reply-to name shows nothing; otherwise the text is "@ " plus
                        // the name.
                        String nickName = TextUtils.isEmpty(entity.DisReplyAuthorNickName) ? "" : "@ " + entity.DisReplyAuthorNickName + "";
                        ((TextView) holder.getView(R.id.CommentContents)).setText(content);
                        holder.setText(R.id.CommentUserName, entity.DisAuthorNickName).
                                setText(R.id.CommentCreateTime, entity.DisFloor + "" + entity.DisCreateTime)
                                .setText(R.id.thirdCommnuty_nickname, nickName)
                                .setImageUrl(R.id.CommentUserAvatar, entity.DisAuthorAvatar);

                        TextView nickView = (TextView) holder.getView(R.id.CommentUserName);

                        BookDetailCommunityLogic.showAuthorTag((ImageView) holder.getView(R.id.isAuthor), entity.IsAuthorPub ? "" : "", entity.IsThisTagPub ? "" : "");// 作者标记
                        // 设置作者昵称颜色
                        holder.setTextColor(R.id.CommentUserName, entity.DisAuthorSex == 1 ? Color.parseColor("") : Color.parseColor(""));

                        // 等级冠称
                        if (entity.getLeverId() != 0) {
                            // A non-zero level id is used as a drawable resource id and shown to
                            // the right of the nickname, at the drawable's own size.
                            Drawable drawable = context.getResources().getDrawable(entity.getLeverId());
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            nickView.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            // The badge is cleared here because a recycled row may still carry the
                            // previous item's badge.
                            nickView.setCompoundDrawables(null, null, null, null);
                        }

                        // Uses the same navigation rule as the header avatar, applied to this
                        // reply's author.
                        holder.setOnClickListener(R.id.CommentUserAvatar, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (entity.IsThisTagPub || entity.IsAuthorPub || entity.IsAnonymousPub) {
                                    // 匿名发布时只有作者身份可以跳转
                                    if (entity.IsAuthorPub) {
                                        BookNavigator.openAuthorCenter(mContext, entity.DisAhthorId, entity.DisAuthorNickName, entity.DisAuthorAvatar);
                                        return;
                                    }
                                } else {
                                    BookNavigator.openUserCenter(mContext, entity.DisAhthorId, false);
                                }
                            }
                        });

                    }
                }
            };

            discussionList.setAdapter(discussionAdapter);
        } else {
            // Page 1 clears the placeholder or the earlier results before adding the new ones.
            if (pageIndex == 1) discussionAdapter.clear();
            discussionAdapter.addAll(discussions);
        }
    }


    /**
     * 读取意图传递过来的数据
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        discussion = (Disscusion_Attribute_Entity) intent.getSerializableExtra("Community");
        targetId = intent.getStringExtra("TargetId");
        bookId = intent.getStringExtra("BookId");
        bookName = intent.getStringExtra("bookName");
        // Any type other than 1 to 4 leaves likeOrHateType unset by the switch below.
        discussionType = intent.getIntExtra("Type", 1);

        quotedPost = (Society_JG_TieZi_Entity) intent.getSerializableExtra("QuoteBBS"); // 获取原始帖子
        fromPersonal = intent.getBooleanExtra("IsFromPersonal", false);

        // 点赞
        switch (discussionType) {
            case 1:// 讨论
                likeOrHateType = LikeOrHateType.COMMUNITY_BOOK;
                break;
            case 2:// 书评
                likeOrHateType = LikeOrHateType.COMMUNITY_BookReview;
                break;
            case 3:  // 吐槽
                likeOrHateType = LikeOrHateType.COMMUNITY_TR;
                break;
            case 4:// 帖子二级
                likeOrHateType = LikeOrHateType.COMMUNITY_BBS;
                break;
        }

        if (discussionType == 4)// 帖子类型特殊处理
            gobookText.setText(bookName);
        else
            gobookText.setText("" + bookName + "");
        // The screen title shows the item's floor value.
        titleView.setText(discussion.DisFloor + "");
        userNameView.setText(discussion.DisAuthorNickName);
        likeNumView.setText("" + discussion.DisLikeNums);
        hateNumView.setText("" + discussion.DisHateNums);
        // Both the community count and the reply count show DisReplyNums.
        communityNumView.setText("" + discussion.DisReplyNums + "");
        replyNumView.setText("" + discussion.DisReplyNums);
        topView.setVisibility(discussion.IsTop ? View.VISIBLE : View.GONE);
        createTimeView.setText(discussion.DisCreateTime);
        CharSequence content = contentFormatter.format(discussion.DisContent);
        contentView.setText(content);
        CommonHelper.loadAvatar(discussion.DisAuthorAvatar, avatarView);
        BookDetailCommunityLogic.showAuthorTag(authorBadgeView, discussion.IsAuthorPub ? "" : "", discussion.IsThisTagPub ? "" : "");// 作者标记
        // 设置作者昵称颜色
        userNameView.setTextColor(discussion.DisAuthorSex == 1 ? Color.parseColor("") : Color.parseColor(""));
        // 等级冠称
        if (discussion.getLeverId() != 0) {
            Drawable drawable = context.getResources().getDrawable(discussion.getLeverId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            userNameView.setCompoundDrawables(null, null, drawable, null);
        }
        // 点赞标记
        CommonHelper.showFancyState(context, likeNumView, hateNumView, discussion.MyFancy);

        // 讨论配图
        if (!TextUtils.isEmpty(discussion.DisImages) && discussionType == 1) { // 讨论
            // Images are shown only for discussions (type 1) with a non-empty, comma-separated
            // list. Each cell is (screen width − 45 dp) / 6; for example, 1080 px at density 3
            // gives (1080 − 135) / 6 = 157.5 px.
            imagesGrid.setAdapter(new ImageGridAdapter(this, Arrays.asList(discussion.DisImages.split(",")),
                    (DisplayUtil.getDisplayMetrics((Activity) context).widthPixels
                            - DisplayUtil.getDisplayMetrics((Activity) context).density * 45) / 6));
        }

        // 发送回复
        FragmentManager currentFM = getFragmentManager();
        FragmentTransaction ft = currentFM.beginTransaction();
        // The reply fragment receives the type, targetId, this item's DisId and rootView.
        Fragment_Discussion_Send discussionSend = Fragment_Discussion_Send.newInstance(
                discussionType, targetId, discussion.DisId, rootView);

        ft.add(R.id.sendtaolun_fl, discussionSend);
        // commit only schedules the transaction; the fragment is attached later on the main
        // thread.
        ft.commit();
    }


    /**
     * Both ids are bound, but only the back button has a case; Site__Button falls through to
     * default.
     */
    @OnClick({R.id.GoBack__ImageButton, R.id.Site__Button})
    private void onTopBarClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                // The keyboard is hidden before finish, so it does not stay on screen over the
                // previous screen.
                KeyboardUtils.hideSoftInput((Activity) context);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in loadData.
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 点赞点踩点击事件监听类
     */
    public class LikeHateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bookreview_likenum_txt:// 我来赞一个
                    // canVote is checked before the login check, so a user who has already voted
                    // gets the toast and not the login page.
                    if (canVote()) {
                        if (UserManager.getInstance(context).getUserInfo() == null) {
                            BookNavigator.openLogin(context);
                            break;
                        }
                        CommonHelper.showLoading(context);
                        // The loading spinner shown here is hidden by the handler when the
                        // helper's reply arrives.
                        likeOrHateHelper.submit(likeOrHateType, discussion.DisId, LikeOrHateAction.Like, likeNumView, likeStatus);
                    }
                    break;

                case R.id.bookreview_hatetxt:// 踩一下
                    if (canVote()) {
                        if (UserManager.getInstance(context).getUserInfo() == null) {
                            BookNavigator.openLogin(context);
                            break;
                        }
                        CommonHelper.showLoading(context);
                        likeOrHateHelper.submit(likeOrHateType, discussion.DisId, LikeOrHateAction.Hate, hateNumView, likeStatus);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点赞是否可以操作
     *
     * @return 是否可以操作
     */
    private boolean canVote() {
        if (liked) {
            ToastUtil.show((Activity) context, "您已经赞过了！");
            return false;
        } else if (hated) {
            ToastUtil.show((Activity) context, "您已经踩过了！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 更新点赞点踩文本
     *
     * @param isLike   是否点赞
     * @param isEffect 为 false 时计数加一
     * @param isHate   是否点踩
     */
    private void updateLikeHateState(boolean isLike, boolean isEffect, boolean isHate) {
        liked = isLike;
        hated = isHate;
        if (hated) {
            if (!isEffect)
                discussion.DisHateNums++;
            likeNumView.setText("" + discussion.DisLikeNums);
            hateNumView.setText("" + discussion.DisHateNums);
            Drawable drawable = context.getResources().getDrawable(R.drawable.sys_hated_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hateNumView.setCompoundDrawables(drawable, null, null, null);
        } else if (liked) {
            if (!isEffect)
                discussion.DisLikeNums++;
            likeNumView.setText("" + discussion.DisLikeNums);
            hateNumView.setText("" + discussion.DisHateNums);
            Drawable drawable = context.getResources().getDrawable(R.drawable.sys_liked_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeNumView.setCompoundDrawables(drawable, null, null, null);
        } else {
            likeNumView.setText("" + discussion.DisLikeNums);
            hateNumView.setText("" + discussion.DisHateNums);
        }
    }
}
