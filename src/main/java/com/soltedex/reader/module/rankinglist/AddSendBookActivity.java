/*
 * Lets the user pick a book, either from their own bookshelf or from a keyword search, in one list
 * that loads more rows when pulled up from the end. The screen starts by showing the shelf through
 * loadData. Submitting a non-empty query from the keyboard switches to searchBook for the rest of
 * the activity's life and resets paging and the adapter. Both loaders share page, searchAdapter,
 * the list and the empty view. Tapping a row's add icon either returns the book to the caller
 * through setResult, or, in review mode, checks login and membership, asks mLogic whether a review
 * may be written, and lets mHandler open the review screen or show one of two popups.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.SearchBookBean;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;
import com.soltedex.reader.module.tabmodule.bookshelf2.response.UserBookShelfResponse;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 添加/选择作品
 */
public class AddSendBookActivity extends KanaBaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them before it.
     */
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.lv_book)
    PullToRefreshListView lvBook;
    @BindView(R.id.main_view)
    LinearLayout mainView;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;

    /**
     * pop is the membership popup built by initPopwindow and shown by showPop; pop2 is the
     * one-line message popup built by initPopwindow2 and shown by showPop2. Each is created once
     * in onCreate and reused for every later showing.
     */
    private PopupWindow pop, pop2;
    /**
     * Raw-typed adapter shared by both loaders: it holds BookShelfBookEntity rows while the shelf
     * is shown and SearchBookItemBean rows after a search. Setting it to null makes the next
     * first-page response build a new adapter of the matching row type.
     */
    private QuickAdapter searchAdapter;
    /**
     * Search results behind the search adapter; page 1 replaces the list and later pages append to
     * it.
     */
    private List<SearchBookBean.SearchBookItemBean> bookList;
    /**
     * Shelf rows behind the shelf adapter; page 1 replaces the list and later pages append to it.
     */
    private List<BookShelfBookEntity> collBookList;
    /**
     * Last submitted query, kept so that load-more requests repeat the same search.
     */
    private String name;
    /**
     * 1-based page number. It is raised before each load-more request and lowered again when that
     * page fails, so the next pull asks for the same page: page 2 shown, pull up gives 3, error
     * gives back 2.
     */
    private int page;
    private BookDetail_Data_Logic mLogic;
    /**
     * isSearch turns true on the first search and is never cleared, so every later pull goes to
     * searchBook; isSendBookreview picks review mode over returning a chosen book.
     */
    private boolean isSearch, isSendBookreview;
    /**
     * Set only in mHandler from the message object, then handed to the review screen.
     */
    private Book_BookReview_SendState BookReview_SendState;//判断是否能发表书评
    private View popView;//是否为贤者的弹窗
    /**
     * Root of the message popup, kept so showPop2 can find its text view.
     */
    private View pop2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_send_book);
        ButterKnife.bind(this);

        // mLogic posts its results to mHandler; it must exist before any row click calls
        // GetSendBookReviewState.
        mLogic = new BookDetail_Data_Logic(this, mHandler);

        // Defaults to false, so an intent without this extra opens the mode that returns the
        // picked book as a result.
        isSendBookreview = getIntent().getBooleanExtra("isSendBookreview", false);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        if (isSendBookreview) {
            toolbarTitleCenterTv.setText("选择作品");
        } else {
            toolbarTitleCenterTv.setText("添加作品");
        }

        // Lists and page are set here, before the listeners and before loadData at the end of
        // onCreate, which reads them.
        bookList = new ArrayList<>();
        collBookList = new ArrayList<>();
        page = 1;
        // Both popups are inflated up front because showPop and showPop2 read popView and pop2View
        // and would hit null if called first.
        initPopwindow();
        initPopwindow2();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other editor actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = etSearch.getText().toString();
                    // An empty query only shows a toast and leaves the current list and state as
                    // they are.
                    if (!name.equals("")) {
                        page = 1;
                        // Dropping the adapter and list makes the first search response build a
                        // search adapter instead of notifying the shelf adapter with the wrong row
                        // type.
                        searchAdapter = null;
                        bookList = new ArrayList<>();
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        // Hides the keyboard before the request so the results are not covered.
                        imm.hideSoftInputFromWindow(v.getWindowToken(),
                                0);
                        isSearch = true;
                        searchBook();
                    } else {
                        ToastUtil.showToast(AddSendBookActivity.this, "请输入作品名称");
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        // Only pulling from the end is enabled, so the list acts as load-more and the pull-down
        // callback below is left empty.
        lvBook.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvBook.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; each loader's failure branches lower it
                // again where they roll back.
                page++;
                // Routes to the search once a query has been submitted, otherwise to the next
                // shelf page.
                if (isSearch) {
                    searchBook();
                } else {
                    loadData();
                }
            }
        });


        // First load: page 1 of the current user's shelf.
        loadData();
    }

    /**
     * 获取我的书架
     */
    private void loadData() {
        // Fetches one shelf page for the current user. The callbacks read page and isSearch when
        // they run, not when the request was sent, so a search started in between changes how the
        // reply is handled.
        HttpClient.getInstanceNew().getUserBookShelf(GlobalMethods.getUserId(getContext()), page)
                .compose(TransformUtils.<UserBookShelfResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<UserBookShelfResponse>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the pull indicator once the stream finishes, whatever onNext did.
                        lvBook.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a first-page failure switches to the empty view. On later pages the
                        // rows already shown are kept. A late shelf error after a search is ignored.
                        if (!isSearch && page == 1) {
                            lvBook.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else if (!isSearch) {
                            page--;
                        }
                        lvBook.onRefreshComplete();
                    }

                    @Override
                    public void onNext(UserBookShelfResponse response) {
                        super.onNext(response);
                        // A non-OK code leaves every view unchanged. onCompleted still ends the
                        // refresh indicator.
                        // Once a search has started, a late shelf reply is ignored.
                        if (isSearch || !response.isCodeOk()) {
                            if (!isSearch && page > 1) {
                                page--;
                            }
                            return;
                        }
                        // An empty page 1 shows the empty view; an empty later page only shows a
                        // toast and keeps the raised page number.
                        if (response.getData() == null || response.getData().size() <= 0) {
                            if (page == 1) {
                                lvBook.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showToast(AddSendBookActivity.this, "没有更多了");
                            }
                        } else if (response.getData().get(0).Recommend.equals("0")) {
                            if (page == 1) {
                                // Page 1 replaces the list reference that the adapter built below
                                // will wrap.
                                collBookList = response.getData();
                                if (collBookList != null && collBookList.size() > 0) {
                                    lvBook.setVisibility(View.VISIBLE);
                                    llNotData.setVisibility(View.GONE);
                                } else {
                                    lvBook.setVisibility(View.GONE);
                                    llNotData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (response.getData() == null || response.getData().size() == 0) {
                                    ToastUtil.showToast(AddSendBookActivity.this, "没有更多了");
                                } else {
                                    // Later pages are appended to the backing list and to the
                                    // adapter, then the view is refreshed.
                                    collBookList.addAll(response.getData());
                                    searchAdapter.addAll(response.getData());
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }
                            // The shelf adapter is built on the first page 1 that reaches here and
                            // bound to the list; later replies only notify it.
                            if (searchAdapter == null) {
                                searchAdapter = new QuickAdapter<BookShelfBookEntity>(AddSendBookActivity.this, R.layout.adapter_add_send_book, collBookList) {
                                    @Override
                                    protected void convert(BaseAdapterHelper helper, final BookShelfBookEntity item) {
                                        helper.setText(R.id.tv_book, item.BookName);
                                        helper.setText(R.id.tv_author, item.AuthorName);
                                        helper.setText(R.id.tv_collect, "收藏" + item.FavoriteNum);
                                        helper.setText(R.id.tv_person, "热度" + item.TotalPV);
                                        // The cover is loaded only when its address is non-empty;
                                        // the default image shows while loading and on error.
                                        if (!StringUtils.isEmpty(item.BookCover)) {
                                            Picasso.with(AddSendBookActivity.this).load(item.BookCover).placeholder(R.drawable.img_book_default)
                                                    .error(R.drawable.img_book_default)
                                                    .into((ImageView) helper.getView(R.id.iv_book));
                                        }

                                        // Type "4" is labelled as an audio novel and "5" as a
                                        // comic; any other type hides the label.
                                        if (item.BookType.equals("4")) {
                                            helper.setVisible(R.id.tv_type, true);
                                            helper.setText(R.id.tv_type, "有声小说");
                                        } else if (item.BookType.equals("5")) {
                                            helper.setVisible(R.id.tv_type, true);
                                            helper.setText(R.id.tv_type, "漫画");
                                        } else {
                                            helper.setVisible(R.id.tv_type, false);
                                        }

                                        helper.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Review mode: a logged-out user is sent to login
                                                // for a result, a logged-in non-member sees the
                                                // membership popup, and a member who passes
                                                // checkHasMobile triggers an eligibility request
                                                // whose answer arrives in mHandler.
                                                if (isSendBookreview) {
                                                    if (AppSP.getInstance(AddSendBookActivity.this).getLoginUserEntity() == null) {
                                                        JumpLogic.JumpToLoginActivityForResult(AddSendBookActivity.this);
                                                    } else {
                                                        if (!AppSP.getInstance(AddSendBookActivity.this).getLoginUserEntity().IsAddXianZhe) {
                                                            // Called only when the flag is false, so the popup
                                                            // shows its fixed join text and the two empty
                                                            // strings are not used.
                                                            showPop("", "", AppSP.getInstance(AddSendBookActivity.this).getLoginUserEntity().IsAddXianZhe);
                                                        } else {
                                                            // If checkHasMobile returns false nothing else
                                                            // happens for this tap.
                                                            if (AppUtil.checkHasMobile(AddSendBookActivity.this)) {
                                                                mLogic.GetSendBookReviewState(item.BookId);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Add mode returns bookId, BookType and bookCover
                                                    // with RESULT_OK and closes the screen.
                                                    Intent intent = new Intent();
                                                    intent.putExtra("bookId", item.BookId);
                                                    intent.putExtra("BookType", item.BookType);
                                                    intent.putExtra("bookCover", item.BookCover);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }

                                            }
                                        });

                                    }
                                };

                                lvBook.setAdapter(searchAdapter);
                            } else {
                                searchAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                });

    }

    /**
     * 搜索作品
     */
    private void searchBook() {
        // Fetches one result page for the saved query name. These handlers skip the isSearch check
        // that loadData makes, since the flag is already true whenever this runs.
        HttpClient
                .getInstanceNew()
                .getSearchBook(GlobalMethods.getUserId(this), name, "3", page)
                .compose(
                        TransformUtils
                                .<SearchBookBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<SearchBookBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page shows the empty view; a failed later page lowers
                        // page so the next pull retries it.
                        if (page == 1) {
                            lvBook.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                        // Ends the pull indicator on error, since onCompleted is not called after
                        // onError.
                        lvBook.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        lvBook.onRefreshComplete();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onNext(SearchBookBean searchBookBean) {
                        super.onNext(searchBookBean);
                        // A null or non-OK reply shows the empty view on page 1; on later pages it
                        // lowers page and reports that there is no more.
                        if (searchBookBean == null || !searchBookBean.isCodeOk()) {
                            if (page == 1) {
                                lvBook.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                                ToastUtil.showToast(AddSendBookActivity.this, "没有更多了");
                            }
                            return;
                        }


                        if (page == 1) {
                            // Page 1 replaces the result list; an empty list switches to the empty
                            // view.
                            bookList = searchBookBean.getData().getBooks();
                            if (bookList != null && bookList.size() > 0) {
                                lvBook.setVisibility(View.VISIBLE);
                                llNotData.setVisibility(View.GONE);
                            } else {
                                lvBook.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page only shows a toast and keeps the raised page
                            // number, unlike the non-OK branch above, which lowers it.
                            if (searchBookBean.getData().getBooks() == null || searchBookBean.getData().getBooks().size() == 0) {
                                ToastUtil.showToast(AddSendBookActivity.this, "没有更多了");
                            } else {
                                bookList.addAll(searchBookBean.getData().getBooks());
                                searchAdapter.addAll(searchBookBean.getData().getBooks());
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                        // Because submitting a query nulls the adapter, the first result page
                        // always builds a search adapter here, even when shelf rows were showing.
                        if (searchAdapter == null) {
                            searchAdapter = new QuickAdapter<SearchBookBean.SearchBookItemBean>(AddSendBookActivity.this, R.layout.adapter_add_send_book, bookList) {
                                @Override
                                protected void convert(BaseAdapterHelper helper, final SearchBookBean.SearchBookItemBean item) {
                                    helper.setText(R.id.tv_book, item.getBookName());
                                    helper.setText(R.id.tv_author, item.getAuthorName());
                                    helper.setText(R.id.tv_collect, "收藏" + item.getFavoriteNum());
                                    helper.setText(R.id.tv_person, "热度" + item.getTotalPV());
                                    // Book type here is an int; 4 and 5 get the same labels as on
                                    // the shelf rows, and others hide the label.
                                    if (item.getBookType() == 4) {
                                        helper.setVisible(R.id.tv_type, true);
                                        helper.setText(R.id.tv_type, "有声小说");
                                    } else if (item.getBookType() == 5) {
                                        helper.setVisible(R.id.tv_type, true);
                                        helper.setText(R.id.tv_type, "漫画");
                                    } else {
                                        helper.setVisible(R.id.tv_type, false);
                                    }
                                    if (!StringUtils.isEmpty(item.getBookCover())) {
                                        Picasso.with(AddSendBookActivity.this).load(item.getBookCover())
                                                .placeholder(R.drawable.img_book_default)
                                                .error(R.drawable.img_book_default)
                                                .into((ImageView) helper.getView(R.id.iv_book));
                                    }
                                    helper.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Same review-mode checks as the shelf rows, using
                                            // this row's book id.
                                            if (isSendBookreview) {
                                                if (AppSP.getInstance(AddSendBookActivity.this).getLoginUserEntity() == null) {
                                                    JumpLogic.JumpToLoginActivityForResult(AddSendBookActivity.this);
                                                } else {
                                                    if (!AppSP.getInstance(AddSendBookActivity.this).getLoginUserEntity().IsAddXianZhe) {
                                                        showPop("", "", AppSP.getInstance(AddSendBookActivity.this).getLoginUserEntity().IsAddXianZhe);
                                                    } else {
                                                        if (AppUtil.checkHasMobile(AddSendBookActivity.this)) {
                                                            mLogic.GetSendBookReviewState(item.getBookId());
                                                        }
                                                    }
                                                }
                                            } else {
                                                Intent intent = new Intent();
                                                intent.putExtra("bookId", item.getBookId());
                                                // The int type is turned into a String, so the
                                                // caller gets the same extra type as from shelf
                                                // rows: 5 becomes "5".
                                                intent.putExtra("BookType", item.getBookType() + "");
                                                intent.putExtra("bookCover", item.getBookCover());
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }

                                        }
                                    });
                                }
                            };

                            lvBook.setAdapter(searchAdapter);
                        } else {
                            searchAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Only the back icon acts; taps on the search field or the delete icon reach this method and
     * do nothing.
     */
    @OnClick({R.id.iv_search_delete, R.id.et_search, R.id.toolbar_left_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }

    /**
     * @Description: 点击事件
     */
    public class ClickListener implements View.OnClickListener {

        /**
         * Shared by the membership popup's views and the message popup's content area. The
         * content_layout case does nothing on purpose: having a listener makes that area
         * clickable, so taps inside it are consumed and do not reach the root view's dismiss
         * listener.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.webstation:
                    Intent intent = new Intent();
                    // Opens the fixed web address with a VIEW intent in whichever app handles it.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://www.novelsite.example");
                    intent.setData(content_url);
                    AddSendBookActivity.this.startActivity(intent);
                    break;
                case R.id.ok_btn:
                    // Dismisses only pop; the message popup wires its own OK button to pop2.
                    pop.dismiss();
                    break;
                case R.id.content_layout:

                    break;
            }
        }
    }

    /**
     * 初始化加入成为贤者弹窗
     */
    public void initPopwindow() {
        // Inflated without a parent; the popup below gives it the full screen size.
        popView = getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop,
                null);
        Button mok_btn = (Button) popView.findViewById(R.id.ok_btn);
        RelativeLayout mcontent_layout = (RelativeLayout) popView
                .findViewById(R.id.content_layout);
        TextView webstation = (TextView) popView.findViewById(R.id.webstation);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus, outside touch and a background drawable together let the popup take key and touch
        // events and be dismissed by back or an outside tap.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00f9f9f9")));

        mok_btn.setOnClickListener(new ClickListener());
        mcontent_layout.setOnClickListener(new ClickListener());
        webstation.setOnClickListener(new ClickListener());

        // 实现点击弹出Popup Window以外的区域使Popup Window消失
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * @param isXianZhe 是否添加贤者
     */
    public void showPop(String one, String two, boolean isXianZhe) {
        // Views are looked up on each call; they are the same views every time because popView is
        // inflated only once.
        TextView text1 = (TextView) popView.findViewById(R.id.text1);
        TextView text2 = (TextView) popView.findViewById(R.id.text2);
        TextView webstation = (TextView) popView.findViewById(R.id.webstation);
        TextView text3 = (TextView) popView.findViewById(R.id.text3);
        // true=是贤者，false=未添加贤者
        if (!isXianZhe) {
            webstation.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            text1.setText("加入贤者之城才能发表书评哦！");
            text2.setText("快去");
            webstation.setText("WWW.NOVELSITE.EXAMPLE");
            text3.setText("加入成为贤者吧~");

        } else {
            text1.setText(one);
            text2.setText(two);
            webstation.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        }


        // Centered over mainView, which supplies the window to attach to.
        pop.showAtLocation(this.mainView, Gravity.CENTER, 0, 0);

    }

    /**
     * Receives mLogic's results. The progress dialog is closed for every message; only the
     * review-state message is acted on. Checks run in order: membership, then enough reading, then
     * the monthly review limit; only when all pass does it open the review editor.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(AddSendBookActivity.this);
            switch (msg.what) {
                case ConstantKeys.BOOKREVIEW_STATE_GET_SUSSESSFUL:// 获取书评状态
                    // The message object is cast to the review state and kept in the field.
                    BookReview_SendState = (Book_BookReview_SendState) msg.obj; // 获取书评判断
                    if (!BookReview_SendState.IsAddXianZhe) {
                        showPop("", "", BookReview_SendState.IsAddXianZhe); // 不是贤者判断
                    } else {
                        if (!BookReview_SendState.IsReadEnough) { // 阅读字数判断
                            showPop2("阅读超过一万字才能为作品发表书评哦~");
                        } else if (!BookReview_SendState.IsAllowWrite) { // 每月书评数量判断
                            showPop2("一个月只能为一部作品发表两部书评");
                        } else {
                            // The state is passed on to the editor, and this screen finishes so
                            // back from the editor does not return here.
                            JumpLogic.JumpToSendBookReview(AddSendBookActivity.this,
                                    BookReview_SendState);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化信息提示弹框
     */
    public void initPopwindow2() {
        // Built like the membership popup; the OK button and the root view dismiss pop2, and the
        // content area gets ClickListener, whose content_layout case consumes taps so they do not
        // close it.
        pop2View = getLayoutInflater().inflate(R.layout.bookreview_showpop,
                null);
        Button mok_btn = (Button) pop2View.findViewById(R.id.ok_btn);
        RelativeLayout mcontent_layout = (RelativeLayout) pop2View
                .findViewById(R.id.content_layout);
        pop2 = new PopupWindow(pop2View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00f9f9f9")));
        mok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop2.dismiss();
            }
        });
        mcontent_layout.setOnClickListener(new ClickListener());

        // 实现点击弹出Popup Window以外的区域使Popup Window消失
        pop2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
    }

    /**
     * Sets the one-line message and shows the popup centered over mainView.
     */
    public void showPop2(String text) {
        TextView text1 = (TextView) pop2View.findViewById(R.id.text1);
        text1.setText(text);
        pop2.showAtLocation(this.mainView, Gravity.CENTER, 0, 0);
    }


}
