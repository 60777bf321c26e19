/*
 * Shows the community discussion list for one book, identified by the TargetId extra, under a
 * header with the book's cover, name and counts. initViews reads the intent extras, builds the
 * header, seeds the list with one spacer row and registers a broadcast receiver; initData then
 * fills in the header and requests page 1 through BookDetail_Data_Logic. Results come back as
 * messages to mHandler, which updates the counts and passes rows to addData, the only place that
 * creates or refills the adapter. The shared page field drives every request: pull-down and
 * broadcasts reset it to 1, pull-up advances it, and failures step it back.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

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

import com.base.adapter.base.MultiItemTypeSupport;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_Discussion_List;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.Community_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Activity_BookDetail_Circle extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView        mBack;
    @ViewInject(R.id.Title__TextView)
    private TextView         mTitle;
    private ImageView        mType;
    private TextView         subView1, subView2, subView3;

    private String           targetId, bookCover, name;
    private TextView         bookName;
    private RoundImageView   bookIcon;

    private Context          mContext;
    private Community_Adapter mAdapter;
    /**
     * Page of the latest request, starting at 1. addData reads it to choose between replacing and
     * appending rows, so it must be set before each request is sent.
     */
    private int              page        = 1;
    private View             mView;
    /**
     * Logged-in user, read in initData; when null, every request sends an empty string as the user
     * id.
     */
    private Personal_Info_Entity user;

    @ViewInject(R.id.bookdetail_shuping_list)
    private NewPullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.send_community_bottom)
    private RelativeLayout   community_bottom;

    private BookDetail_Data_Logic        mLogic;

    private ImageButton                  mLook;

    private boolean                      mIsFirst;

    /**
     * Read from the IsFromDetail extra; decides whether the header's look button closes this
     * screen or opens the book detail screen.
     */
    private boolean                      mIsFromDetail;
    private int                          BookDiscussionNums;
    private int                          BookReplyNums;

    @Override
    protected void initViews() {
        ViewUtils.inject(this);

        Intent intent = getIntent();
        targetId = intent.getStringExtra("TargetId");
        bookCover = intent.getStringExtra("bookCover");
        name = intent.getStringExtra("bookName");
        mIsFromDetail = intent.getBooleanExtra("IsFromDetail", false);
        BookDiscussionNums = intent.getIntExtra("BookDiscussionNums", -1);
        BookReplyNums = intent.getIntExtra("BookReplyNums", -1);

        mView = getLayoutInflater().inflate(R.layout.bookdetail_shupingorcircle_head, null);
        // initHeadView must run before the lines below, because mType and subView3 are looked up
        // in the inflated header and stay null until then.
        initHeadView();
        mContext = this;
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mType.setImageResource(R.drawable.type_circle);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        community_bottom.setVisibility(View.VISIBLE);
        mLogic = new BookDetail_Data_Logic(this, mHandler);

        subView3.setVisibility(View.GONE);
        // The header is added before addData sets the adapter, because older ListView versions
        // reject headers added after setAdapter.
        mPullToRefreshListView.getRefreshableView().addHeaderView(mView);

        // Placeholder row shown with the spacer layout
        ArrayList<Disscusion_Attribute_Entity> mDiscussionList = new ArrayList<Disscusion_Attribute_Entity>();
        Disscusion_Attribute_Entity mDiscussionItem = new Disscusion_Attribute_Entity();
        mDiscussionItem.DisAuthorSex = "2";
        mDiscussionList.add(mDiscussionItem);
        addData(mDiscussionList);

        // Any broadcast with this action reloads the list from page 1 (see mBroadcastReceiver); it
        // is unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, new IntentFilter(
                "com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat"));
    }

    public void initHeadView() {
        mLook = (ImageButton) mView.findViewById(R.id.img_look);
        bookIcon = (RoundImageView) mView.findViewById(R.id.book_icon);
        bookName = (TextView) mView.findViewById(R.id.book_name);
        mType = (ImageView) mView.findViewById(R.id.bookdetail_type);
        subView1 = (TextView) mView.findViewById(R.id.subView1);
        subView2 = (TextView) mView.findViewById(R.id.subView2);
        subView3 = (TextView) mView.findViewById(R.id.subView3);

        mLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When opened from the detail screen, finishing returns to it instead of stacking
                // a second copy; otherwise the detail screen is started with false.
                if (mIsFromDetail) {
                    finish();
                } else {
                    JumpLogic.JumpToBookDetail(mContext, targetId, mIsFromDetail);
                }

            }
        });
    }

    @Override
    protected void initData() {
        mTitle.setText(name);
        bookName.setText(name);

        GlobalMethods.setImageView(bookCover, bookIcon);

        user = AppSP.getInstance(this).getLoginUserEntity();
        GlobalMethods.showProgress(this);
        // First load, which needs mLogic and the header views from initViews. The first and last
        // arguments are the same in every request in this class; only the page string and the user
        // id vary.
        mLogic.GetBookCommunityList("1", page + "", user == null ? "" : user.UserId, targetId, "");

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                mLogic.GetBookCommunityList("1", page + "", user == null ? "" : user.UserId, targetId, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before sending. If the request fails, mHandler steps page back, so a
                // failed page 3 leaves page at 2 and the next pull-up asks for 3 again.
                page++;
                mLogic.GetBookCommunityList("1", page + "", user == null ? "" : user.UserId, targetId, "");
            }

        });
    }

    private Handler mHandler = new Handler() {
                                 @Override
                                 public void handleMessage(Message msg) {
                                     super.handleMessage(msg);
                                     // Runs before the switch for every message, so the pull
                                     // indicator and the progress dialog are dismissed on success,
                                     // on failure and on unknown codes alike, including a
                                     // broadcast reload that never opened a dialog.
                                     mPullToRefreshListView.onRefreshComplete();
                                     GlobalMethods.closeProgress(Activity_BookDetail_Circle.this);
                                     switch (msg.what) {
                                     case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL:
                                         BookDetail_Community_Response.CommunityDate mCommunityDate = (BookDetail_Community_Response.CommunityDate) msg.obj;
                                         subView1.setText("评论 " + mCommunityDate.BookDiscussionNums);
                                         subView2.setText("回复 " + mCommunityDate.BookReplyNums);
                                         // page still holds the requested page here, so page 1
                                         // results replace the list and later pages are appended.
                                         addData(mCommunityDate.Community);
                                         break;
                                     case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                                         // The page > 1 guard keeps page at 1 or above: a failed
                                         // pull-down at page 1 leaves it at 1.
                                         if (page > 1) {
                                             page--;
                                         }
                                         ToastUtil.showToast(Activity_BookDetail_Circle.this, "网络连接异常或超时，请稍后再试！");
                                         break;
                                     case ConstantKeys.MSG_FAIL_MSG:
                                         ToastUtil.showToast(Activity_BookDetail_Circle.this, (String) msg.obj);
                                         if (page > 1) {
                                             page--;
                                         }
                                         break;
                                     default:
                                         break;
                                     }
                                 }
                             };

    public void addData(ArrayList<Disscusion_Attribute_Entity> mList) {
        // The first call, made from initViews with the spacer row, builds the adapter; every later
        // call reuses it.
        if (mAdapter == null) {
            MultiItemTypeSupport<Disscusion_Attribute_Entity> typeSupport = new MultiItemTypeSupport<Disscusion_Attribute_Entity>() {

                @Override
                public int getLayoutId(int position, Disscusion_Attribute_Entity itemData) {
                    // Rows whose DisAuthorSex was set to the literal "2", like the spacer row
                    // built in initViews, use the spacer layout; all other rows use the circle
                    // item layout.
                    if (itemData.DisAuthorSex == "2") {
                        return R.layout.taolun_adapter_lever_space;
                    } else {
                        return R.layout.bookdetail_circle_adapter;
                    }

                }

                @Override
                public int getItemViewType(int postion, Disscusion_Attribute_Entity itemData) {
                    return 2;
                }

                @Override
                public int getViewTypeCount() {
                    return 2;
                }
            };

            // Created with the list passed in; later refills go through clear and addAll on this
            // same adapter.
            mAdapter = new Community_Adapter(this, mList, typeSupport, 1, targetId, targetId, name);
            mPullToRefreshListView.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                // On page 1 the old rows, including the initial spacer row, are cleared before
                // adding. For example, after page 2 has been appended, a pull-down brings page 1
                // back and the list shrinks to that first page.
                mAdapter.clear();
            }
            mAdapter.addAll(mList);
        }
    }

    @OnClick({ R.id.GoBack__ImageButton, R.id.sendcommunity_btn })
    private void onClick(View view) {
        switch (view.getId()) {
        case R.id.GoBack__ImageButton:
            finish();
            break;
        case R.id.sendcommunity_btn:
            // Opens the discussion list screen with mType 1 and this book's TargetId.
            Intent mIntent = new Intent(mContext, Activity_Discussion_List.class);
            mIntent.putExtra("mType", 1);
            mIntent.putExtra("TargetId", targetId);
            startActivity(mIntent);
            break;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

                                                     @Override
                                                     public void onReceive(Context context, Intent intent) {
                                                         // Reset first so that the success branch in mHandler
                                                         // replaces the list instead of appending to it.
                                                         page = 1;
                                                         mLogic.GetBookCommunityList("1", page + "",
                                                                 user == null ? "" : user.UserId, targetId, "");
                                                     }
                                                 };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so broadcasts stop reaching this finished
        // activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_book_detail__circle;
    }

}
