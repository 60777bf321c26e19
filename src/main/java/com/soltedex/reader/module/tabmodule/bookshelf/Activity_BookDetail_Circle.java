/*
 * Shows a paged discussion list for one circle target, under a header card with the book cover,
 * name and comment and reply counts. initViews reads the intent extras, inflates the header, seeds
 * the adapter with one placeholder row and registers a broadcast receiver that triggers a reload.
 * initData requests page 1 and wires pull-down to reload page 1 and pull-up to fetch the next
 * page. The handler given to BookDetailCommunityLogic does three things: on 8001 it updates the
 * counts and rows through setComments, and on -1002 or -1001 it shows a toast and steps pageIndex
 * back. pageIndex is shared by the request calls and setComments, which clears old rows only when
 * it is 1.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.adapter.DiscussionAdapter;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Activity_BookDetail_Circle extends BaseActivity {

    @Override
	protected int getLayoutId() {
		return R.layout.activity_book_detail__circle;
	}

	@ViewInject(R.id.Title__TextView)
    private TextView titleView;

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView backButton;

    /**
     * This and the other unannotated header views are looked up in initHeaderViews from the
     * inflated header, not injected.
     */
    private TextView commentCountView;

    private TextView replyCountView;

    private TextView thirdCountView;

    private TextView bookNameView;

    private RoundImageView bookIcon;
    
    private ImageView typeImage;

    @ViewInject(R.id.bookdetail_shuping_list)
    private NewPullToRefreshListView listView;

    private View headerView;

    private ImageButton lookButton;

    @ViewInject(R.id.send_community_bottom)
    private RelativeLayout bottomSendLayout;

    /**
     * Decides whether the header's look button closes this screen or opens the book detail.
     */
    private boolean fromDetail;

    // 书评或圈子的Id
    private String targetId;

    // 封面的Cover
    private String bookCover;

    // 标题
    private String bookName;

    private Personal_Info_Entity userInfo;

    private DiscussionAdapter commentAdapter;

    private BookDetailCommunityLogic communityLogic;

    /**
     * One-based page number. Pull-up raises it before requesting, and a failed request lowers it
     * again, but never below 1.
     */
    private int pageIndex = 1;

    private boolean isRefreshing;

    private Context context;

    private int discussionNums;

    private int replyNums;

    @Override
    protected void initViews() {
       	ViewUtils.inject(this);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("TargetId");
        bookCover = intent.getStringExtra("bookCover");
        bookName = intent.getStringExtra("bookName");
        fromDetail = intent.getBooleanExtra("IsFromDetail", false);
        discussionNums = intent.getIntExtra("BookDiscussionNums", -1);
        replyNums = intent.getIntExtra("BookReplyNums", -1);

        // Inflated without a parent, and it must exist before initHeaderViews looks up its
        // children.
        headerView =  getLayoutInflater().inflate(R.layout.bookdetail_shupingorcircle_head, null);
       
        // Must run before typeImage and thirdCountView are used a few lines below.
        initHeaderViews();
        context = this;

        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        typeImage.setImageResource(R.drawable.type_circle);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        bottomSendLayout.setVisibility(View.VISIBLE);
        // The handler field is initialised with the object, so it is already set when passed here.
        communityLogic = new BookDetailCommunityLogic(this, handler);
        thirdCountView.setVisibility(View.GONE);
        // The header is added before setComments attaches the adapter; older Android versions
        // require ListView headers to come before the adapter.
        listView.getRefreshableView().addHeaderView(headerView);
        // 先放入一个占位条目
        ArrayList<Disscusion_Attribute_Entity> list = new ArrayList<Disscusion_Attribute_Entity>();
        // DisAuthorSex 2 marks a placeholder that gets the spacer layout. The first successful
        // page-1 response clears it.
        Disscusion_Attribute_Entity entity = new Disscusion_Attribute_Entity();
        entity.DisAuthorSex = 2;
        list.add(entity);
        setComments(list);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(refreshReceiver, new IntentFilter(
                "com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat"));
    }

    public void initHeaderViews() {
        lookButton = (ImageButton) headerView
                .findViewById(R.id.img_look);
        bookIcon = (RoundImageView) headerView.findViewById(R.id.book_icon);
        bookNameView = (TextView) headerView.findViewById(R.id.book_name);
        typeImage = (ImageView) headerView.findViewById(R.id.bookdetail_type);
        commentCountView = (TextView) headerView.findViewById(R.id.subView1);
        replyCountView = (TextView) headerView.findViewById(R.id.subView2);
        thirdCountView = (TextView) headerView.findViewById(R.id.subView3);
        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from the detail screen, finishing returns to it instead of opening
                // another copy.
                if (fromDetail) {
                    finish();
                } else {
                    BookNavigator.openBookDetail(context, targetId, fromDetail);
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setText(bookName);
        bookNameView.setText(bookName);
        CommonHelper.displayImage(bookCover, bookIcon);
        userInfo = UserManager.getInstance(this).getUserInfo();
        CommonHelper.showLoadingDialog(this);
        // The page number is sent as a string, and an empty user id is sent when no user info is
        // stored.
        communityLogic.requestCommunity("1", "" + pageIndex,
                userInfo == null ? "" : userInfo.UserId, targetId, "");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes setComments clear the old rows before adding the new ones.
                pageIndex = 1;
                communityLogic.requestCommunity("1", "" + pageIndex,
                        userInfo == null ? "" : userInfo.UserId, targetId, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; for example, a failed fetch of page 3 moves it
                // back to 2, so the next pull-up retries page 3.
                pageIndex++;
                communityLogic.requestCommunity(
                        "1",
                        "" + pageIndex,
                        userInfo == null ? "" : userInfo.UserId,
                        targetId, "");
            }
        });
    }

	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh indicator and loading dialog are closed for every message, including
            // failures.
            listView.onRefreshComplete();
            CommonHelper.dismissLoadingDialog(Activity_BookDetail_Circle.this);
            switch (msg.what) {
                case 8001:
                    // For 8001, msg.obj must be a CommunityDate; the counts in the header are
                    // taken from it.
                    BookDetail_Community_Response.CommunityDate date = (BookDetail_Community_Response.CommunityDate) msg.obj;
                    int bookDiscussionNums = date.BookDiscussionNums;
                    int bookReplyNums = date.BookReplyNums;
                    commentCountView.setText("评论 " + bookDiscussionNums);
                    replyCountView.setText("回复 " + bookReplyNums);
                    ArrayList<Disscusion_Attribute_Entity> entity = date.Community;
                    setComments(entity);
                    break;
                case -1002:
                    ToastUtil.show(Activity_BookDetail_Circle.this, (String) msg.obj);
                    // Undoes the pull-up increment; page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
                case -1001:
                    ToastUtil.show(Activity_BookDetail_Circle.this, "网络连接异常或超时，请稍后再试！");
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
            }
        }
    };

    public void setComments(
            ArrayList<Disscusion_Attribute_Entity> communitys) {
        // The first call, with the placeholder list, creates and attaches the adapter. Later calls
        // clear the rows when pageIndex is 1 and then append, so pull-down replaces the list and
        // pull-up adds page 2 after page 1.
        if (commentAdapter == null) {
            MultiItemTypeSupport<Disscusion_Attribute_Entity> support = new MultiItemTypeSupport<Disscusion_Attribute_Entity>() {
                @Override
                public int getViewTypeCount() {
                    return 2;
                }

                @Override
                public int getLayoutId(int postion, Disscusion_Attribute_Entity t) {
                    // Chooses the spacer layout for the placeholder marker and the circle layout
                    // for real entries.
                    if (t.DisAuthorSex == 2) { // 占位条目
                        return R.layout.taolun_adapter_lever_space;
                    }
                    return R.layout.bookdetail_circle_adapter; // 常规样式
                }

                @Override
                public int getItemViewType(int postion, Disscusion_Attribute_Entity t) {
                    return 2;
                }
            };
            commentAdapter = new DiscussionAdapter(this, communitys, support, 1,
                    targetId, targetId, bookName);
            listView.setAdapter(commentAdapter);
        } else {
            if (pageIndex == 1) {
                commentAdapter.clear();
            }
            commentAdapter.addAll(communitys);
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads from page 1, which replaces the current rows.
            pageIndex = 1;
            communityLogic.requestCommunity("1", "" + pageIndex,
                    userInfo == null ? "" : userInfo.UserId, targetId, "");
        }
    };

    @OnClick({R.id.sendcommunity_btn, R.id.GoBack__ImageButton })
    private void onViewClick(View v) {
        switch (v.getId()) {
        // Opens the discussion list for this target with mType 1.
        case R.id.sendcommunity_btn: {
            Intent discussionIntent = new Intent(context,
                    Activity_Discussion_List.class);
            discussionIntent.putExtra("mType", 1);
            discussionIntent.putExtra("TargetId", targetId);
            startActivity(discussionIntent);
            break;
        }
        case R.id.GoBack__ImageButton:
        	finish();
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initViews.
        unregisterReceiver(refreshReceiver);
    }
}
