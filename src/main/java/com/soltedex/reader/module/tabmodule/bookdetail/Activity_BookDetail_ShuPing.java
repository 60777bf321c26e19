/*
 * Shows a book's reviews: a header with cover, name and three counters above a pull-to-refresh
 * list that pages through reviews fetched by POST. initViews builds the header and an adapter
 * seeded with one spacer row, and initData reads the intent extras, builds both popups and
 * requests page 1. Pulling down or receiving either broadcast restarts at page 1, while pulling up
 * asks for the next page. The submit button checks login and the IsAddXianZhe flag, then asks
 * mLogic for the send state, whose answer comes back through mHandler and picks a popup or the
 * send screen.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.base.MultiItemTypeSupport;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.BookReview_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_ShuPing_Response;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 书-评
 */

public class Activity_BookDetail_ShuPing extends BaseActivity {

    /**
     * List header inflated in initViews; it is also the anchor view for both popups.
     */
    private View mView;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBack;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;// 标题
    @ViewInject(R.id.bookdetail_shuping_list)
    private NewPullToRefreshListView mPullToRefreshListView;// 列表
    @ViewInject(R.id.Title_Submit_txt)
    private TextView mSubmit;//发表书评

    private TextView subView1;
    private TextView subView2;
    private TextView subView3;

    private ImageButton mLook;
    private RoundImageView bookIcon;
    private TextView bookName;
    private ImageView mType;

    private BookDetail_Data_Logic mLogic;
    private BookReview_Adapter mAdapter;
    private String bookId;
    /**
     * Read from the IsFromDetail extra; when true, the cover button finishes this screen instead
     * of opening a new detail screen.
     */
    private boolean mIsFromDetail;
    /**
     * Set to false by the first load callback; until then some failure toasts are held back while
     * the progress dialog is up.
     */
    private boolean mIsFirst = true;
    /**
     * Last send state received in mHandler's case 9001.
     */
    private Book_BookReview_SendState BookReview_SendState;
    /**
     * pop carries the join prompt filled by showPop; pop2 carries a one-line notice filled by
     * showPop2.
     */
    private PopupWindow pop, pop2;
    private View popView, pop2View;
    /**
     * Current page, starting at 1; raised before a pull-up request and lowered again by
     * restorePage when that request brings nothing.
     */
    private int page = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_book_detail__circle;
    }

    @Override
    protected void initViews() {
        // Binds the @ViewInject fields and the @OnClick handler, so it must run before any of them
        // is used below.
        ViewUtils.inject(this);
        mView = getLayoutInflater().inflate(R.layout.bookdetail_shupingorcircle_head, null);
        initHeadView();
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);
        // Set here rather than earlier because mType is only found inside initHeadView.
        mType.setImageResource(R.drawable.type_shupin);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header is added before addData calls setAdapter, which older ListView versions
        // require.
        mPullToRefreshListView.getRefreshableView().addHeaderView(mView);
        // Seed list with one entity whose CommentUserSex is 2, which getLayoutId maps to the
        // spacer layout; it stays until page 1 loads, because addData clears the adapter on page
        // 1.
        ArrayList<BookReview_Base_Entity> list = new ArrayList<>();
        BookReview_Base_Entity entity1 = new BookReview_Base_Entity();
        entity1.CommentUserSex = 2;
        list.add(entity1);
        // mLogic is given mHandler, so its results arrive as messages handled below.
        mLogic = new BookDetail_Data_Logic(this, mHandler);
        addData(list);
    }

    /**
     * Looks up the header's children in mView, so mView must be inflated first; it also registers
     * the receiver that onDestroy unregisters.
     */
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
                if (mIsFromDetail) {
                    finish();
                } else {
                    JumpLogic.JumpToBookDetail(Activity_BookDetail_ShuPing.this, bookId, mIsFromDetail);
                }
            }
        });
        // The receiver listens for two actions, and either one triggers a reload from page 1.
        IntentFilter intentFilter = new IntentFilter(
                "com.soltedex.reader.module.tabmodule.bookshelf.zansussessful");
        intentFilter.addAction("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        // Depends on initViews having bound mTitle, bookName and bookIcon, since it writes to
        // them.
        Intent intent = getIntent();
        bookId = intent.getStringExtra("TargetId");
        String cover = intent.getStringExtra("bookCover");
        String name = intent.getStringExtra("bookName");
        // Defaults to false when the extra is absent.
        mIsFromDetail = intent.getBooleanExtra("IsFromDetail", false);
        mTitle.setText(name);
        mSubmit.setText("发书评");
        bookName.setText(name);
        mSubmit.setTextColor(Color.parseColor("#00aeef"));
        mSubmit.setTextSize(16);
        GlobalMethods.setImageView(cover, bookIcon);
        // Both popups are built once here and reused by every later showPop and showPop2 call.
        initPopwindow();
        initPopwindow2();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                LoadData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; restorePage lowers it again if this page
                // fails or comes back empty.
                page++;
                LoadData(page);
            }
        });
        // Closed by the first load callback, which checks mIsFirst.
        GlobalMethods.showProgress(Activity_BookDetail_ShuPing.this);
        LoadData(page);
    }

    private void LoadData(int page) {
        // Captured so the callbacks know which page this request was for, even if the page field
        // has changed before they run.
        final int requestedPage = page;
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
        params.addBodyParameter("item", "1");
        params.addBodyParameter("type", "2");
        params.addBodyParameter("id", bookId);
        params.addBodyParameter("page", page + "");
        // Sends an empty userId when no user is logged in.
        params.addBodyParameter("userId", (AppSP.getInstance(this).getLoginUserEntity() == null) ? "" : AppSP.getInstance(this).getLoginUserEntity().UserId);
        SyncUtil.getInstance().send(Urls.BOOK_DETAIL_FRAGMENT_SHUPING, BookDetail_ShuPing_Response.class, params, new SyncUtil.TaskCallBack<BookDetail_ShuPing_Response>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BookDetail_ShuPing_Response response) {
                // Stops the refresh spinner on every outcome of this callback.
                mPullToRefreshListView.onRefreshComplete();
                // mIsFirst is cleared here, before the checks below, so the toasts in this
                // callback appear even for the first response.
                if (mIsFirst) {
                    GlobalMethods.closeProgress(Activity_BookDetail_ShuPing.this);
                    mIsFirst = false;
                }
                if (response != null) {
                    if (response.isCodeOk()) {
                        if (response.data != null) {
                            // Counters are updated whenever data is present, even when its comment
                            // list is empty.
                            subView1.setText("书评 " + response.data.CommentSum);
                            subView2.setText("推荐 " + response.data.TopCommentSum);
                            subView3.setText("精华 " + response.data.ExcellentCommentSum);
                        }
                        // Non-empty pages go to addData. An empty page (SyncUtil turns [] into null)
                        // shows the "no more" toast.
                        if (response.data != null && response.data.Comments != null && response.data.Comments.size() > 0) {
                            addData((ArrayList<BookReview_Base_Entity>) response.data.Comments);
                        } else {
                            // An empty first page clears the list, which also removes the spacer
                            // row.
                            if (requestedPage == 1 && mAdapter != null) {
                                mAdapter.clear();
                            }
                            restorePage(requestedPage);
                            if (!mIsFirst) {
                                ToastUtil.showToast(Activity_BookDetail_ShuPing.this, "没有更多了~");
                            }
                        }
                    } else {
                        // Server answered with an error code; its msg is shown instead of a fixed
                        // text.
                        restorePage(requestedPage);
                        if (!mIsFirst) {
                            ToastUtil.showToast(Activity_BookDetail_ShuPing.this, response.msg);
                        }
                    }
                } else {
                    restorePage(requestedPage);
                    if (!mIsFirst) {
                        ToastUtil.showToast(Activity_BookDetail_ShuPing.this, "网络连接异常或超时，请稍后再试！");
                    }
                }
            }

            @Override
            public void onFailure(NetState state) {
                // mIsFirst is cleared only after the toast check below, so a failed first load
                // shows no toast, only closes the progress dialog.
                mPullToRefreshListView.onRefreshComplete();
                restorePage(requestedPage);
                if (mIsFirst) {
                    GlobalMethods.closeProgress(Activity_BookDetail_ShuPing.this);
                }
                if (!mIsFirst) {
                    ToastUtil.showToast(Activity_BookDetail_ShuPing.this, "网络连接异常或超时，请稍后再试！");
                }
                mIsFirst = false;
            }
        });
    }

    /**
     * Undoes the pull-up increment when a page fails or is empty. Example: page 3 requested and
     * page still 3 gives page 2; if a pull-down reset page to 1 meanwhile, page is left alone, and
     * page 1 is never lowered.
     */
    private void restorePage(int requested) {
        if (requested > 1 && page == requested) {
            page = requested - 1;
        }
    }

    /**
     * First call creates the adapter and attaches it to the list; later calls replace all rows
     * when page is 1 and append otherwise. Example: page 1 with 10 reviews replaces the spacer and
     * shows 10 rows, then page 2 with 10 more shows 20.
     */
    public void addData(ArrayList<BookReview_Base_Entity> list) {
        if (mAdapter == null) {
            MultiItemTypeSupport<BookReview_Base_Entity> support = new MultiItemTypeSupport<BookReview_Base_Entity>() {
                @Override
                public int getLayoutId(int itemType, BookReview_Base_Entity data) {
                    // CommentUserSex 2 marks the spacer row, as seeded in initViews; every other
                    // entity uses the review layout.
                    if (data.CommentUserSex == 2) {
                        return R.layout.taolun_adapter_lever_space;
                    } else {
                        return R.layout.bookdetail_shuping_adapter;
                    }
                }

                @Override
                public int getViewTypeCount() {
                    return 2;
                }

                @Override
                public int getItemViewType(int position, BookReview_Base_Entity data) {
                    return 2;
                }
            };
            mAdapter = new BookReview_Adapter(Activity_BookDetail_ShuPing.this, list, support);
            mPullToRefreshListView.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                mAdapter.clear();
            }
            mAdapter.addAll(list);
        }
    }

    /**
     * Closes the progress dialog for every message before dispatching on msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(Activity_BookDetail_ShuPing.this);
            switch (msg.what) {
                case 9001:
                    // Checks run in order: IsAddXianZhe, then IsReadEnough, then IsAllowWrite;
                    // only when all three pass does it open the send screen with this state.
                    BookReview_SendState = (Book_BookReview_SendState) msg.obj;
                    if (!BookReview_SendState.IsAddXianZhe) {
                        showPop("", "", BookReview_SendState.IsAddXianZhe);
                    } else {
                        if (!BookReview_SendState.IsReadEnough) {
                            showPop2("阅读超过一万字才能为作品发表书评哦~");
                        } else if (!BookReview_SendState.IsAllowWrite) {
                            showPop2("一个月只能为一部作品发表两部书评");
                        } else {
                            JumpLogic.JumpToSendBookReview(Activity_BookDetail_ShuPing.this, BookReview_SendState);
                        }
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // Unlike onSuccess, this path stays silent while mIsFirst is still true.
                    if (!mIsFirst) {
                        ToastUtil.showToast(Activity_BookDetail_ShuPing.this, "网络连接异常或超时，请稍后再试！");
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    if (!mIsFirst) {
                        ToastUtil.showToast(Activity_BookDetail_ShuPing.this, (String) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Both registered actions reset to page 1 and reload the list.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            LoadData(page);
        }
    };

    /**
     * Wired by ViewUtils.inject in initViews.
     */
    @OnClick({R.id.GoBack__ImageButton, R.id.Title_Submit_txt, R.id.img_look})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
            case R.id.Title_Submit_txt:
                if (AppSP.getInstance(this).getLoginUserEntity() == null) {
                    // Logged-out users are sent to the login screen and nothing else happens here.
                    JumpLogic.JumpToLoginActivityForResult(this);
                } else {
                    if (!AppSP.getInstance(this).getLoginUserEntity().IsAddXianZhe) {
                        showPop("", "", AppSP.getInstance(this).getLoginUserEntity().IsAddXianZhe);
                    } else {
                        // The state is requested only when checkHasMobile passes; the answer is
                        // read in mHandler's case 9001.
                        if (AppUtil.checkHasMobile(this)) {
                            mLogic.GetSendBookReviewState(bookId);
                        }
                    }
                }
                break;
            case R.id.img_look:
                if (mIsFromDetail) {
                    finish();
                } else {
                    JumpLogic.JumpToBookDetail(Activity_BookDetail_ShuPing.this, bookId, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initHeadView.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Builds the full-screen join popup once; showPop fills its texts before each display.
     */
    public void initPopwindow() {
        popView = getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop, null);
        Button okBtn = (Button) popView.findViewById(R.id.ok_btn);
        RelativeLayout popLayout = (RelativeLayout) popView.findViewById(R.id.content_layout);
        TextView webSite = (TextView) popView.findViewById(R.id.webstation);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // The fully transparent background, together with outside touch, lets the popup be
        // dismissed by touches outside it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        okBtn.setOnClickListener(new ClickListener());
        // This listener does nothing, so taps on the content card are consumed and do not reach
        // popView's dismissing listener.
        popLayout.setOnClickListener(new ClickListener());
        webSite.setOnClickListener(new ClickListener());
        // Taps on the area around the card close the popup.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Builds the one-line notice popup; its OK button gets its own listener because
     * ClickListener's ok_btn case dismisses pop, not pop2.
     */
    public void initPopwindow2() {
        pop2View = getLayoutInflater().inflate(R.layout.bookreview_showpop, null);
        Button okBtn = (Button) pop2View.findViewById(R.id.ok_btn);
        RelativeLayout popLayout = (RelativeLayout) pop2View.findViewById(R.id.content_layout);
        pop2 = new PopupWindow(pop2View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        popLayout.setOnClickListener(new ClickListener());
        pop2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
    }

    /**
     * With needRegiste false it shows the fixed join text and website lines; with true it shows
     * the caller's two texts and hides those lines. Both callers here pass false.
     */
    public void showPop(String content1, String content2, boolean needRegiste) {
        TextView textView1 = (TextView) popView.findViewById(R.id.text1);
        TextView textView2 = (TextView) popView.findViewById(R.id.text2);
        TextView textView3 = (TextView) popView.findViewById(R.id.webstation);
        TextView textView4 = (TextView) popView.findViewById(R.id.text3);
        if (!needRegiste) {
            textView3.setVisibility(View.VISIBLE);
            textView4.setVisibility(View.VISIBLE);
            textView1.setText("加入贤者之城才能发表书评哦！");
            textView2.setText("快去");
            textView3.setText("WWW.BOOKAPP.EXAMPLE");
            textView4.setText("加入成为贤者吧~");
        } else {
            textView1.setText(content1);
            textView2.setText(content2);
            textView3.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
        }
        pop.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    /**
     * Replaces the single text line and shows pop2 centred over the screen, anchored on the list
     * header.
     */
    public void showPop2(String content) {
        TextView textView = (TextView) pop2View.findViewById(R.id.text1);
        textView.setText(content);
        pop2.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    /**
     * Shared by both popups: the content card swallows taps, the website line opens a browser, and
     * ok_btn closes pop only.
     */
    public class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_layout:
                    break;
                case R.id.webstation:
                    // open the website in a browser
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.bookapp.example"));
                    startActivity(intent);
                    break;
                case R.id.ok_btn:
                    pop.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
