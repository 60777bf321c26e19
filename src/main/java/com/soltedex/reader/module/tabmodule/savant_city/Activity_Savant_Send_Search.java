/*
 * Lets the user search books by name and pick one to write a review for, returning that book's
 * review-permission state to the caller as the activity result. Typing schedules a suggestion
 * lookup on a small executor, whose replies reach search_Handler and fill the dropdown list, while
 * the search key or search button runs a full query through SyncUtil into the pull-to-refresh
 * list. Picking a row from either list first checks the stored login user, then asks mLogic for
 * the book's review state. mHandler turns that reply into a popup or into setResult plus finish.
 * mMode and the two adapters are shared state that every search, clear and text change resets.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Literature;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Activity_Savant_Send_Search extends BaseActivity{

    /**
     * Built in initData with search_Handler, so its messages land in the suggestion branch rather
     * than in mHandler.
     */
    private Savant__Logic search_Logic;
    private TextView search;
    /**
     * pop shows the join-the-city prompt and pop2 shows a single-line refusal; both are built once
     * in initViews and reused on every show.
     */
    private PopupWindow pop,pop2;
    private View popView,pop2View;
    /**
     * Last review-state reply; it is also the extra handed back in the result intent.
     */
    private Book_BookReview_SendState BookReview_SendState;

    /**
     * Receives suggestion-lookup replies: a successful reply carries the list of matching books in
     * msg.obj, and a network or JSON failure only shows a toast.
     */
    private Handler search_Handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantKeys.SAVANT_SEARCHBOOK_SUSSESSFUL:
                    updateSearchTipsList((ArrayList<Literature.Data>) msg.obj);
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
            }
        }
    };

    /**
     * Built with mHandler, so review-state replies for a picked book arrive in mHandler.
     */
    private Savant__Logic mLogic;
    private Context mContext;
    /**
     * Handles review-state replies. Each path here starts after showProgress, so the progress
     * dialog is closed first, whatever the message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mContext);
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    ToastUtil.showToast((Activity) mContext, (String) msg.obj);
                    break;
                case ConstantKeys.BOOKREVIEW_STATE_GET_SUSSESSFUL:
                    BookReview_SendState=(Book_BookReview_SendState) msg.obj;
                    // Checks run in this order, so only the first failing rule is shown: city
                    // membership, then enough reading, then the monthly review limit. When all
                    // three pass, the state goes back to the caller.
                    if (!BookReview_SendState.IsAddXianZhe) {
                        showPop("","",BookReview_SendState.IsAddXianZhe);
                    }else if (!BookReview_SendState.IsReadEnough) {
                        showPop2("阅读超过一万字才能为作品发表书评哦~");
                    }else if (!BookReview_SendState.IsAllowWrite) {
                        showPop2("一个月只能为一部作品发表两部书评");

                    }else {
                        // This intent is only result data for setResult; no activity is started
                        // from it, and finish returns RESULT_OK with the state under "BookDetail".
                        Intent mIntent = new Intent(mContext,Activity_Savant_SendBookReview.class);
                        mIntent.putExtra("BookDetail",BookReview_SendState);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                    break;
            }
        }
    };

    private PullToRefreshListView mSearchWord__PullToRefreshListView;
    private EditText mSearchInfo__EditText;
    private ImageButton mClearImg;
    private View mPullToRefreshListViewRootView;

    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    private RequestParams mRequestParams;

    private QuickAdapter<Literature.Data> mSearchListAdapter;

    private int mPage = 1;
    /**
     * Runs the delayed keyboard request and the suggestion lookups; onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);
    /**
     * Latest text seen by the watcher; a queued suggestion task runs only if its text still equals
     * this value.
     */
    private String currentSearchTip;
    /**
     * The two display modes; mMode starts at zero, which is neither, so isSearchMode is false
     * until the first search or clear.
     */
    private final byte SEARCH_MODE = 1, INPUT_MODE = 2;
    private byte mMode;
    private String mSearchText;
    private InputMethodManager mInputMethodManager;
    private ListView search_tips;
    private QuickAdapter<Literature.Data> search_resultAdapter;

    private boolean isSearchMode() {
        return mMode == SEARCH_MODE;
    }

    /**
     * Wires views, listeners and both popups; it must run before initData, which focuses
     * mSearchInfo__EditText.
     */
    @SuppressLint("InflateParams") @Override
    protected void initViews() {
        findViewById(R.id.GoBack__ImageButton).setOnClickListener(mTopBarClickListener);
        mSearchInfo__EditText = (EditText) findViewById(R.id.SearchInfo__EditText);
        mSearchInfo__EditText.setOnEditorActionListener(mOnEditorActionListener);

        search_tips = (ListView) findViewById(R.id.SearchWord_tips);
        search = (TextView) findViewById(R.id.search_action_text);
        search.setOnClickListener(mTopBarClickListener);
        mClearImg = (ImageButton) findViewById(R.id.ClearSearchInfo__ImageButton);
        mClearImg.setOnClickListener(mTopBarClickListener);
        // Popups are inflated once here; showPop and showPop2 only change their texts before
        // showing them.
        initPopwindow();
        initPopwindow2();


        mPullToRefreshListViewRootView = findViewById(R.id.PullToRefreshListViewRootView);
        mSearchWord__PullToRefreshListView = (PullToRefreshListView) findViewById(R.id.SearchWord__PullToRefreshListView);
        // The empty view appears when the result list has no rows, for example after a search that
        // returned nothing.
        mSearchWord__PullToRefreshListView.setEmptyView( getLayoutInflater().inflate(R.layout.layout_cry_view, null ) );

        mSearchInfo__EditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty: the clear icon is hidden, the search
                // button turns grey, and suggestions are hidden and cleared.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mClearImg.setVisibility(View.GONE);
                    search.setBackgroundResource(R.drawable.search_btn_bg);
                    search.setTextColor(Activity_Savant_Send_Search.this.getResources().getColor(R.color.pullToRefreshTextColor));
                    search_tips.setVisibility(View.GONE);
                    // Clearing the suggestions here means that, once the field is emptied, a later
                    // reply refills a list that stays hidden until the next typed text shows it.
                    if (search_resultAdapter != null && search_resultAdapter.getCount() > 0) {
                        search_resultAdapter.clear();
                    }
                } else {
                    mClearImg.setVisibility(View.VISIBLE);
                    search.setBackgroundResource(R.drawable.selector_search_action);
                    search.setTextColor(Activity_Savant_Send_Search.this.getResources().getColor(R.color.white));
                    // Every non-empty change stores the text and queues a lookup. Fast typing
                    // queues several tasks, but only the one that matches the newest text sends a
                    // request.
                    if (s != currentSearchTip) {
                        currentSearchTip = s.toString();
                        search_tips.setVisibility(View.VISIBLE);
                        showSearchTip(s.toString());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_savant_send_search;
    }


    @Override
    protected void initData() {
        // mContext must be set before the handlers or logic objects use it; the handlers cast it
        // to Activity for toasts.
        mContext = this;
        // Focuses the field now and opens the keyboard later through the executor.
        showInputMethod();
        mLogic=new Savant__Logic(mContext, mHandler);
        search_Logic = new Savant__Logic(mContext, search_Handler);

    }

    /**
     * Runs one full search for newText. Results are appended through updateSearchList, so callers
     * clear mSearchListAdapter first when they want a fresh search.
     */
    private void requestSearchWord(String newText) {
        mSearchText = newText;
        // The same RequestParams is reused, and clearing the query params keeps exactly one
        // searchName per request instead of piling up old values.
        if (mRequestParams == null) {
            mRequestParams = new RequestParams(HttpRequest.HttpMethod.GET);
        } else {
            mRequestParams.getQueryStringParams().clear();
        }
        mRequestParams.addQueryStringParameter("searchName", mSearchText);
        mSyncUtil.send(Urls.SAVANT_SEARCH_BOOK, Literature.class, mRequestParams, new SyncUtil.TaskCallBack<Literature>() {

            @Override
            public void onStart() {
                if (isSearchMode()) {
                    // While a search is running and no rows exist, the list is hidden so its empty
                    // view does not flash before the reply arrives.
                    if ((mSearchListAdapter == null || mSearchListAdapter.getCount() <= 0) && mSearchWord__PullToRefreshListView.getVisibility() != View.INVISIBLE) {
                        mSearchWord__PullToRefreshListView.setVisibility(View.INVISIBLE);
                    }
                    GlobalMethods.showProgress(mContext);
                }
            }

            @Override
            public void onSuccess(Literature dataList) {
                // Rows are added only for code 1 with a non-empty list. Any other reply still
                // makes the list visible, so the empty view shows.
                if (dataList != null && dataList.code == 1 && dataList.data != null && dataList.data.size() > 0) {
                    updateSearchList(dataList.data);
                }

                if (isSearchMode()) {
                    GlobalMethods.closeProgress(mContext);
                }
                // Success and failure both end the same way: the progress dialog closes only in
                // search mode, and the list is shown and its refresh state reset.
                mSearchWord__PullToRefreshListView.setVisibility(View.VISIBLE);
                mSearchWord__PullToRefreshListView.onRefreshComplete();
            }

            public void onFailure(NetState error) {
                if (isSearchMode()) {
                    GlobalMethods.closeProgress(mContext);
                }
                mSearchWord__PullToRefreshListView.setVisibility(View.VISIBLE);
                mSearchWord__PullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * The first call creates the adapter and the row click handler; later calls only append, so
     * rows from one search add up until a caller clears them.
     */
    private void updateSearchList(ArrayList<Literature.Data> data) {
        if (mSearchListAdapter == null) {
            mSearchListAdapter = new QuickAdapter<Literature.Data>(this, R.layout.item_savant_sendbookreview_search, data) {
                @Override
                protected void convert(BaseAdapterHelper helper, Literature.Data item) {
                    helper.setText(R.id.savanr_send_bookName, item.BookName);
                }
            };
            mSearchWord__PullToRefreshListView.setAdapter(mSearchListAdapter);
            mSearchWord__PullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position counts the pull-to-refresh header row ahead of the adapter's
                    // rows, so one is subtracted; a tap at position 1 maps to adapter item 0.
                    Literature.Data item = mSearchListAdapter.getItem(position - 1);
                    // No stored login user sends the user to login, and no request is made.
                    if (AppSP.getInstance(mContext).getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(Activity_Savant_Send_Search.this);
                    } else {
                        // Membership is checked locally first, so a non-member sees the join
                        // prompt without a network call; members trigger the state request, whose
                        // reply goes to mHandler.
                        if (!AppSP.getInstance(mContext).getLoginUserEntity().IsAddXianZhe) {
                            showPop("","",AppSP.getInstance(mContext).getLoginUserEntity().IsAddXianZhe);
                        }else {
                            GlobalMethods.showProgress(mContext);
                            mLogic.GetSendBookReviewState(item.BookId + "");
                        }
                    }
                }
            });
        } else {
            mSearchListAdapter.addAll(data);
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops pending keyboard and suggestion tasks so they cannot run after the
        // activity is gone.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * 搜索图书
     **/
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action starts a query; any other editor action falls
            // through to return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                final String searchText = mSearchInfo__EditText.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    ToastUtil.showToast(Activity_Savant_Send_Search.this, "搜索内容不能为空!");
                    // Returning true consumes the action on empty input, so only the toast
                    // appears.
                    return true;
                } else {
                    dismissInputMethod(v);
                    setDisplayMode(SEARCH_MODE);
                    if (mSearchListAdapter != null) { //开启新一轮搜索，清空旧的搜索结果
                        mSearchListAdapter.clear();
                    }
                    mPage = 1;
                    requestSearchWord(searchText);
                    // A full search hides the suggestion dropdown and empties it, so stale
                    // suggestions do not sit under the results.
                    search_tips.setVisibility(View.GONE);
                    if (search_resultAdapter != null) {
                        search_resultAdapter.clear();
                        search_resultAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Returning false after a search leaves the action to the default editor handling.
            return false;
        }
    };


    /**
     * Handles back, clear and the search button. The search branch repeats the editor-action
     * search path step for step, so changes to one should be mirrored in the other.
     */
    private OnClickListener mTopBarClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.GoBack__ImageButton:
                    finish();
                    break;

                case R.id.ClearSearchInfo__ImageButton:
                    if (!TextUtils.isEmpty(mSearchInfo__EditText.getText().toString())) {
                        // setText("") also fires the text watcher's empty branch, which hides the
                        // suggestions; INPUT_MODE then hides the whole result area.
                        mSearchInfo__EditText.setText("");
                        mSearchText = "";
                        setDisplayMode(INPUT_MODE);
                        if (mSearchListAdapter != null && mSearchListAdapter.getCount() > 0) {
                            mSearchListAdapter.clear();
                        }
                        if (search_resultAdapter != null && search_resultAdapter.getCount() > 0) {
                            search_resultAdapter.clear();
                        }
                    }
                    break;
                case R.id.search_action_text:
                    final String searchText = mSearchInfo__EditText.getText().toString();
                    if (TextUtils.isEmpty(searchText)) {
                        ToastUtil.showToast(Activity_Savant_Send_Search.this, "搜索内容不能为空!");
                    } else {
                        dismissInputMethod(v);
                        setDisplayMode(SEARCH_MODE);
                        if (mSearchListAdapter != null) { //开启新一轮搜索，清空旧的搜索结果
                            mSearchListAdapter.clear();
                        }
                        mPage = 1;
                        requestSearchWord(searchText);
                        search_tips.setVisibility(View.GONE);
                        if (search_resultAdapter != null) {
                            search_resultAdapter.clear();
                            search_resultAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Caches the InputMethodManager on first use and hides the keyboard for the window that holds
     * view.
     */
    private void dismissInputMethod(View view) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Makes the search field focused and clickable so the delayed keyboard request has a target.
     */
    private void showInputMethod() {
        mSearchInfo__EditText.setFocusableInTouchMode(true);
        mSearchInfo__EditText.setFocusable(true);
        mSearchInfo__EditText.requestFocus();
        mSearchInfo__EditText.performClick();
        // The keyboard is requested after 998 ms on an executor thread, giving the window time to
        // gain focus first.
        schedule(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mSearchInfo__EditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearchInfo__EditText, 0);
            }
        }, 998);
    }

    /**
     * Records the mode and adjusts visibility. Search mode keeps the list hidden but its root
     * shown, so the request callbacks can reveal the list; input mode hides the root and
     * everything inside it.
     */
    private void setDisplayMode(byte mode) {
        mMode = mode;
        if (mode == SEARCH_MODE) {
            // Visibility is changed only when it differs, which leaves a view alone if it is
            // already in the wanted state.
            if (mSearchWord__PullToRefreshListView.getVisibility() != View.INVISIBLE) {
                mSearchWord__PullToRefreshListView.setVisibility(View.INVISIBLE);
            }
            if (mPullToRefreshListViewRootView.getVisibility() == View.GONE) {
                mPullToRefreshListViewRootView.setVisibility(View.VISIBLE);
            }
        } else if (mode == INPUT_MODE) {
            if (mPullToRefreshListViewRootView.getVisibility() == View.VISIBLE) {
                mPullToRefreshListViewRootView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds the join prompt; its link text opens the city index, while its OK button and outside
     * taps close it.
     */
    public void initPopwindow(){
        popView = getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop, null);
        Button button = (Button)  popView.findViewById(R.id.ok_btn);
        RelativeLayout content_layout= (RelativeLayout) popView.findViewById(R.id.content_layout);
        TextView webstation = (TextView) popView.findViewById(R.id.webstation);

        // The popup fills the screen, so the transparent root layer catches taps outside the
        // content box.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the window; an alpha of
        // 00 makes it fully transparent.
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        button.setOnClickListener(new ClickListener());
        content_layout.setOnClickListener(new ClickListener());
        webstation.setOnClickListener(new ClickListener());
        // Taps on the full-screen root, outside the content box, close the prompt.
        popView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Builds the one-message popup used for reading and monthly-limit refusals; only its text1
     * changes between shows.
     */
    public void initPopwindow2(){
        pop2View = getLayoutInflater().inflate(R.layout.bookreview_showpop, null);
        Button button = (Button)  pop2View.findViewById(R.id.ok_btn);
        RelativeLayout content_layout= (RelativeLayout) pop2View.findViewById(R.id.content_layout);

        pop2 = new PopupWindow(pop2View, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
        // A click listener on the content box consumes its taps, so they never reach pop2View's
        // dismissing listener.
        content_layout.setOnClickListener(new ClickListener());
        pop2View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
            }
        });
    }

    /**
     * Shared click handler for pop's button, link and content box and for pop2's content box. Its
     * OK branch dismisses pop, so pop2's OK button uses its own listener instead.
     */
    public class ClickListener implements  OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_btn:
                    pop.dismiss();
                    break;
                case R.id.content_layout:
                    // clicks on the popup content must not close it
                    break;
                // CLEAR_TOP brings an existing city index to the front and removes activities
                // above it, instead of stacking a new copy.
                case R.id.webstation:
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, Activity_SavantCity_Index.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    pop.dismiss();
                    break;
            }

        }
    }

    /**
     * Shows pop centred over the result area. With IsAddXianZhe false it uses fixed join texts and
     * shows the link; otherwise it shows field1 and filed2 with the link hidden.
     */
    public void showPop(String field1,String filed2,boolean IsAddXianZhe) {
        TextView text1 = (TextView)popView.findViewById(R.id.text1);
        TextView text2 = (TextView)popView.findViewById(R.id.text2);
        TextView webstation = (TextView)popView.findViewById(R.id.webstation);
        TextView text3 = (TextView)popView.findViewById(R.id.text3);

        // Each caller in this activity passes false, so this branch is the one taken from here.
        if (!IsAddXianZhe) {
            webstation.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            text1.setText("加入贤者之城才能发表书评哦！");
            text2.setText("快进入");
            webstation.setText("贤者之城");
            text3.setText("加入成为贤者吧~");
        }else {
            text1.setText(field1);
            text2.setText(filed2);
            webstation.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        }
        // The anchor view is only used for its window token; the popup is centred on the screen.
        pop.showAtLocation(mPullToRefreshListViewRootView, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
    }


    /**
     * Shows pop2 centred with field1 as its message.
     */
    public void showPop2(String field1) {
        TextView text1 = (TextView)pop2View.findViewById(R.id.text1);
        text1.setText(field1);
        pop2.showAtLocation(mPullToRefreshListViewRootView, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0, 0);
    }

    /**
     * Delayed suggestion lookup for one piece of text, run on the executor.
     */
    class SearchTipThread implements Runnable {
        String newText;

        public SearchTipThread(String newText) {
            this.newText = newText;
        }

        @Override
        public void run() {
            // A queued task whose text is no longer the newest is dropped; for example typing "ab"
            // then "abc" within 10 ms sends only the "abc" request.
            if (newText != null && newText.equals(currentSearchTip)) {
                search_Logic.searchBookDetail(newText, 1);
            }
        }
    }

    /**
     * The 10 ms delay lets quick keystrokes replace currentSearchTip before the lookup checks it.
     */
    public void showSearchTip(String newText) {
        schedule(new SearchTipThread(newText), 10);
    }

    /**
     * Runs r once after delay milliseconds on the shared executor, not on the UI thread; the
     * future can be used to cancel it.
     */
    public ScheduledFuture<?> schedule(Runnable r, long delay) {
        return scheduledExecutor.schedule(r, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Fills the suggestion dropdown. The first call builds the adapter and click handler; later
     * calls replace all rows, and a null list just empties them.
     */
    private void updateSearchTipsList(ArrayList<Literature.Data> data){
        if(search_resultAdapter==null) {
            search_resultAdapter=new QuickAdapter<Literature.Data>(mContext,R.layout.item_savant_sendbookreview_search,data) {

                @Override
                protected void convert(BaseAdapterHelper helper, Literature.Data item) {
                    helper.setText(R.id.savanr_send_bookName, item.BookName);


                }
            };

            search_tips.setAdapter(search_resultAdapter);
            search_tips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // setText fires the text watcher, which queues a lookup for the chosen name
                    // and shows the dropdown; the hide and clear below run after that.
                    mSearchInfo__EditText.setText(search_resultAdapter.getItem(i).BookName);
                    Literature.Data item = search_resultAdapter.getItem(i);
                    if (AppSP.getInstance(mContext).getLoginUserEntity() == null) {
                        JumpLogic.JumpToLoginActivityForResult(Activity_Savant_Send_Search.this);
                    } else {
                        if (!AppSP.getInstance(mContext).getLoginUserEntity().IsAddXianZhe) {
                            showPop("","",AppSP.getInstance(mContext).getLoginUserEntity().IsAddXianZhe);
                        }else {
                            GlobalMethods.showProgress(mContext);
                            mLogic.GetSendBookReviewState(item.BookId + "");
                        }
                    }
                    // After a pick the dropdown is hidden and emptied, whatever the login or
                    // membership outcome.
                    search_tips.setVisibility(View.GONE);
                    search_resultAdapter.clear();
                    search_resultAdapter.notifyDataSetChanged();

                }
            });
        }else {
            // Replacing rather than appending means each reply shows only the matches for its own
            // text.
            search_resultAdapter.clear();
            if(data!=null) {
                search_resultAdapter.addAll(data);
            }
            search_resultAdapter.notifyDataSetChanged();
        }
    }
}
