/*
 * Runs a book search screen: at start it asks the server for hot words and reads saved history
 * words from the local database, then shows both in input mode. A search starts from the keyboard
 * search action, a hot word or a history entry. Each path resets mPage to 1, switches to
 * SEARCH_MODE and calls requestSearchWord, whose results are highlighted and added to the result
 * adapter. Pull-to-refresh asks for the next page of the same term. History edits change the
 * adapter at once and post the matching database write through mHandler, so initData needs
 * initViews to have run first.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.LogTracker;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.base.AppActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.world.Entity.HistoryWord;
import com.soltedex.reader.module.tabmodule.world.Entity.Literature;
import com.soltedex.reader.module.tabmodule.world.Entity.SearchHotWord;
import com.soltedex.reader.module.tabmodule.world.widget.LiteratureHotWordsView;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文学搜索页面
 */

public class LiteratureSearchActivity extends AppActivity{
    private ListView mHistorySearchWords__ListView;
    private Button mClearHistortRecord;
    private LiteratureHotWordsView mLiteratureHotWordsView;
    /**
     * Root views swapped by setDisplayMode: hot words and history are shown in input mode, and the
     * result list root is shown in search mode.
     */
    private View mHotWordsRootView, mHistorySearchWordsRootView, mPullToRefreshListViewRootView;
    private EditText mSearchInfo__EditText;
    private ImageButton mClearImg;
    private InputMethodManager mInputMethodManager;
    /**
     * The shared sender for both the hot-word request and the search request; results come back
     * through a TaskCallBack.
     */
    private SyncUtil mSyncUtil = SyncUtil.getInstance();
    private ImageLoader mImageLoader;
    private QuickAdapter<Literature.Data> mSearchListAdapter;
    private QuickAdapter<HistoryWord> mHistoryWordQuickAdapter;
    private PullToRefreshListView mSearchWord__PullToRefreshListView;
    private Context mContext;
    /**
     * Page of results last asked for. Each new search sets it to 1, pull-to-refresh increments it,
     * and a failed request rolls it back.
     */
    private int mPage = 1;
    /**
     * Built once and reused by every search request; its query parameters are cleared before each
     * send.
     */
    private RequestParams mRequestParams;
    /**
     * The term of the latest request, read by updateSearchList to colour matches in author names;
     * the clear button sets it to empty.
     */
    private String mSearchText;
    /**
     * Holds zero until setDisplayMode is first called, so isSearchMode is false before then.
     */
    private byte mMode;
    private final byte SEARCH_MODE = 0x01;
    private final byte INPUT_MODE = 0x02;

    private DbUtils mDbUtils;
    /**
     * Created with the activity, so posted database work runs on a later turn of that thread's
     * loop; onDestroy removes whatever is still pending.
     */
    private Handler mHandler = new Handler();
    private Runnable mLoadingHistoryRecordRunnable, mClearHistoryRecordRunnable;
    /**
     * Each is a single reused instance whose word is set just before it is posted; run reads
     * whatever word was set last.
     */
    private HistoryWordRunnable mAddHistoryRecordRunnable, mRemoveHistoryRecordRunnable;

    //是否是搜索模式
    private boolean isSearchMode(){
      // Search callbacks check this before touching the loading dialog, so a response that arrives
      // after the clear button switched to input mode leaves the dialog alone.
      return   mMode == SEARCH_MODE;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.literature_search_activity;
    }

    @SuppressLint("InflateParams") @Override
    protected void initViews() {
        findViewById(R.id.GoBack__ImageButton).setOnClickListener(mTopBarClickListener);
        mSearchInfo__EditText = (EditText) findViewById(R.id.SearchInfo__EditText);
        mClearImg = (ImageButton) findViewById(R.id.ClearSearchInfo__ImageButton);
        mClearImg.setOnClickListener(mTopBarClickListener);
        mSearchInfo__EditText.setOnEditorActionListener(mOnEditorActionListener);
        mLiteratureHotWordsView = (LiteratureHotWordsView) findViewById(R.id.LiteratureHotWordsView);
        mHistorySearchWords__ListView = (ListView) findViewById(R.id.HistorySearchWords__ListView);
        mClearHistortRecord = (Button) findViewById(R.id.ClearHistortRecord__Button);
        mClearHistortRecord.setOnClickListener(mClearHistortRecordListener);
        mHotWordsRootView = findViewById(R.id.HotWordsRootView);
        mHistorySearchWordsRootView = findViewById(R.id.HistorySearchWordsRootView);
        mPullToRefreshListViewRootView = findViewById(R.id.PullToRefreshListViewRootView);
        mSearchWord__PullToRefreshListView = (PullToRefreshListView) findViewById(R.id.SearchWord__PullToRefreshListView);
        // Inflated with no parent; the pull-to-refresh list shows it whenever its adapter has no
        // rows.
        mSearchWord__PullToRefreshListView.setEmptyView(getLayoutInflater().inflate(R.layout.layout_cry_view, null));

        mSearchInfo__EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so input made only of spaces keeps the clear button
                // hidden.
                if(TextUtils.isEmpty(s.toString().trim())){
                    mClearImg.setVisibility(View.GONE);
                }else {
                    mClearImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Set before requestHotWords, because that request's success callback casts this value to
        // Activity for its toast.
        mContext = this;
        requestHotWords();
        //读取直接历史搜索记录
        loadStartHistoryRecord();
        // Each pull asks for the next page of the current term. mPage is increased before the
        // call, and onFailure lowers it again; for example, after page 1 a pull sends page=2.
        mSearchWord__PullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestSearchWord(mSearchText, ++mPage);
            }
        });
    }

    /**
     * Sends a GET with no parameters. Whether it succeeds or fails, the dialog is closed and the
     * keyboard is opened, so the keyboard appears only after this request finishes.
     */
    private void requestHotWords() {
        //第一步，网络请求搜索热门词
        mSyncUtil.send("http://api.books.example/AndroidSearch/LabelList",
                SearchHotWord.class,
                new RequestParams(HttpRequest.HttpMethod.GET),
                new SyncUtil.TaskCallBack<SearchHotWord>() {
                    @Override
                    public void onStart() {
                        showAppLoadingDialog();
                    }

                    @Override
                    public void onSuccess(SearchHotWord t) {
                        // Only a response with code 1 and a non-empty list fills the hot words
                        // view; anything else shows a toast instead.
                        if (t != null && t.code == 1 && t.data != null && !t.data.isEmpty()) {
                            initHotWords(t.data);
                        } else {
                            ToastUtil.showToast((Activity) mContext, "没有更多了~");
                        }
                        dismissAppLoadingDialog();
                        showInputMethod();
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        dismissAppLoadingDialog();
                        showInputMethod();
                    }
                });
    }

    private void requestSearchWord(String searchText, int page) {
        // Stored before sending so that updateSearchList highlights the term this request carried.
        mSearchText = searchText;
        if (mRequestParams == null) {
            mRequestParams = new RequestParams(HttpRequest.HttpMethod.GET);
        } else {
            // Removes the previous searchName and page values so they are not sent alongside the
            // new ones.
            mRequestParams.getQueryStringParams().clear();
        }
        mRequestParams.addQueryStringParameter("searchName", searchText);
        mRequestParams.addQueryStringParameter("page", page + "");

        //第二步，网络请求搜索出来的书籍列表
        mSyncUtil.send("http://api.books.example/androidsearch/search",
                Literature.class,
                mRequestParams,
                new SyncUtil.TaskCallBack<Literature>() {
                    @Override
                    public void onStart() {
                        if (isSearchMode()) {
                            // While no rows are loaded yet, the list is hidden during the first
                            // page so its empty view does not show. Later pages keep the loaded
                            // rows visible.
                            if ((mSearchListAdapter == null
                                    || mSearchListAdapter.getCount() <= 0)
                                    && mSearchWord__PullToRefreshListView.getVisibility() != View.INVISIBLE)
                                mSearchWord__PullToRefreshListView.setVisibility(View.INVISIBLE);
                            showAppLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Literature t) {
                        // Null when the response is missing, its code is not 1 or its data is
                        // null. updateSearchList then does nothing, but the list is still made
                        // visible below.
                        final ArrayList<Literature.Data> searchList =
                                t != null && t.code == 1 && t.data != null ? t.data : null;
                        updateSearchList(searchList);
                        if (isSearchMode()) dismissAppLoadingDialog();
                        // Runs on every response so the list reappears and the refresh indicator
                        // stops, whether or not rows arrived.
                        mSearchWord__PullToRefreshListView.setVisibility(View.VISIBLE);
                        mSearchWord__PullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        // Undoes the increment only if no newer search has changed mPage. For
                        // example, if a pull from page 1 sets mPage to 2 and fails, mPage goes
                        // back to 1 and the next pull asks for page 2 again; if a new search had
                        // already reset mPage to 1, a failed page 3 leaves it alone.
                        if (mPage == page) mPage--;
                        if (isSearchMode()) dismissAppLoadingDialog();
                        mSearchWord__PullToRefreshListView.setVisibility(View.VISIBLE);
                        mSearchWord__PullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    private ImageLoader getImageLoader() {
        // Looked up on the first call and then reused; its BitmapUtils drives the scroll listener
        // of the result list.
        if (mImageLoader == null) {
            BitmapDisplayConfig mBitmapDisplayConfig = new BitmapDisplayConfig();
            mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            Drawable drawable = getResources().getDrawable(R.drawable.img_world_banner_default);
            mBitmapDisplayConfig.setLoadingDrawable(drawable);
            mBitmapDisplayConfig.setLoadFailedDrawable(drawable);
            mImageLoader = ImageLoader.getInstance(this);
        }
        return mImageLoader;
    }

    private void updateSearchList(ArrayList<Literature.Data> searchList) {
        // No usable result from the server
        if (searchList == null) return;
        // For each author name, colours every non-overlapping match of mSearchText, scanning from
        // the end of the previous match. For "AnnAnn" and "Ann", the spans cover 0..3 and then
        // 3..6, and the next indexOf returns -1.
        for (Literature.Data data : searchList) {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(data.AuthorName);
            int start = 0;
            int end;
            while (true) {
                start = data.AuthorName.indexOf(mSearchText, start);
                // The empty-term check stops the loop because indexOf of an empty string returns
                // start, and end would equal start, so the scan would never move forward.
                if (start == -1 || TextUtils.isEmpty(mSearchText)) break;
                end = start + mSearchText.length();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.world_search_span_text_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                start = end;
            }
            data.setSpannableStringBuilder(spannableStringBuilder);
        }

        // The first batch creates the adapter and sets the listeners once; each later batch goes
        // to the else branch.
        if (mSearchListAdapter == null) {
            mSearchListAdapter = new QuickAdapter<Literature.Data>(this, R.layout.bookshelf_nocontent_adapter, searchList) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Literature.Data item) {
                    helper.setText(R.id.bookshelf_item_title_txt, item.BookName)
                            .setText(R.id.bookshelf_item_auth_txt, item.AuthorName)
                            .setText(R.id.bookshelf_item_words_txt, GlobalMethods.getWordsNum(item.BookWords))
                            .setText(R.id.bookshelf_item_desc_txt, item.bookintroduction)
                            .setText(R.id.bookshelf_item_tucao_txt, item.getTuCaoNum() + getString(R.string.bookshelf_booktucao_unit))
                            .setImageUrl(R.id.bookshelf_item_convert_img, item.BookCover)
                            .setImageUrl(R.id.bookshelf_item_auth_img, item.AuthorAvatar)
                            .setImageResource(R.id.bookshelf_item_state_img, ReflectLogic.GetBookStateResId(item.BookState + ""))
                            .setImageResource(R.id.bookshelf_item_class_img, ReflectLogic.GetBookClassResId(item.BookCategory))
                            .setOnClickListener(R.id.bookshelf_nocontent_rl, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GlobalMethods.jumpToBookDetail(mContext, item.BookId + "", false);
                                }
                            });
                }
            };

            mSearchWord__PullToRefreshListView.setAdapter(mSearchListAdapter);
            // The flags false and true make xUtils pause image loading during a fling but not
            // during a slow scroll.
            mSearchWord__PullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(getImageLoader().getBitmapUtils(), false, true));
            mSearchWord__PullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Literature.Data data = mSearchListAdapter.getItem(position);
                    GlobalMethods.jumpToBookDetail(LiteratureSearchActivity.this, data.BookId + "", false);
                }
            });
        } else {
            // Later pages are added after the rows already shown; a new search clears the adapter
            // first.
            mSearchListAdapter.addAll(searchList);
        }

    }

    private void loadStartHistoryRecord() {
        loadingHistoryRecord();
    }

    private void loadingHistoryRecord() {
        // Posted rather than called directly, so the database read runs after initData has
        // finished.
        mHandler.post(mLoadingHistoryRecordRunnable);
    }

    private void readHistoryRecordDb(){
        // Only this method creates mDbUtils, and the add, remove and clear runnables use it, so
        // they depend on this read having run.
        mDbUtils = DbUtils.create(this);
        try {
            // Sorted by id in descending order, so the newest word comes first, as it does when
            // addHistoryRecord uses addFirst.
            List<HistoryWord> historyWordList = mDbUtils.findAll(Selector.from(HistoryWord.class).orderBy("id", true));
            loadedHistoryRecord(historyWordList);
        } catch (DbException e) {
            e.printStackTrace();
            LogTracker.traceE("读取失败");
            // On a read error an empty list is passed, so the adapter and its listeners are still
            // set up.
            loadedHistoryRecord(new ArrayList<HistoryWord>());
        }
    }

    private void clearHistoryRecordDb(){
        try {
            // A failed delete is only printed; the adapter is emptied either way.
            mDbUtils.deleteAll(HistoryWord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        mHistoryWordQuickAdapter.clear();
    }

    private void loadedHistoryRecord(List<HistoryWord> historyWordList) {
        initHostoryRecordAdapter(historyWordList);
    }

    private void initHostoryRecordAdapter(List<HistoryWord> historyWordList){
        // Only the first call builds the adapter; later calls ignore the list passed in.
        if (mHistoryWordQuickAdapter == null) {
            mHistoryWordQuickAdapter = new QuickAdapter<HistoryWord>(this, R.layout.world_history_word_record_item, historyWordList) {
                @Override
                protected void convert(BaseAdapterHelper helper, HistoryWord item) {
                    helper.setText(R.id.HistoryWord__TextView, item.getWord());
                }
            };

            mHistorySearchWords__ListView.setAdapter(mHistoryWordQuickAdapter);
            mHistorySearchWords__ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is checked against the adapter before getItem is called.
                    if(mHistoryWordQuickAdapter != null && position < mHistoryWordQuickAdapter.getCount()){
                        if(mSearchListAdapter != null && mSearchListAdapter.getCount() > 0)
                            mSearchListAdapter.clear();
                        // Same steps as a hot-word tap: clear the old rows, show the result area,
                        // restart at page 1, hide the keyboard, fill the box and search. A history
                        // tap does not add a new history entry.
                        setDisplayMode(SEARCH_MODE);
                        mPage = 1;
                        dismissInputMethod(mSearchInfo__EditText);
                        String search = mHistoryWordQuickAdapter.getItem(position).getWord();
                        mSearchInfo__EditText.setText(search);
                        requestSearchWord(search, mPage);
                    }
                }
            });
            mHistorySearchWords__ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press removes that word from the list and the database, then shows it
                    // in a toast. Returning true consumes the event, so the click listener does
                    // not also fire.
                    HistoryWord t = (HistoryWord) parent.getAdapter().getItem(position);
                    deleteHistoryRecord(t);
                    ToastUtil.showToast(LiteratureSearchActivity.this, t.getWord());
                    return true;
                }
            });
        }
    }

    private void addHistoryRecord(HistoryWord historyWord){
        // The adapter shows the word at once, and saving it to the database is deferred. Nothing
        // checks for an equal word, so searching the same text twice lists it twice.
        mHistoryWordQuickAdapter.addFirst(historyWord);
        mAddHistoryRecordRunnable.setHistoryWord(historyWord);
        mHandler.post(mAddHistoryRecordRunnable);
    }

    private void deleteHistoryRecord(HistoryWord historyWord){
        // Removed from the adapter right away; the database delete runs when the posted runnable
        // does.
        mHistoryWordQuickAdapter.remove(historyWord);
        mRemoveHistoryRecordRunnable.setHistoryWord(historyWord);
        mHandler.post(mRemoveHistoryRecordRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops database work that has not run yet, so none of it runs after the activity is
        // destroyed.
        mHandler.removeCallbacks(mLoadingHistoryRecordRunnable);
        mHandler.removeCallbacks(mAddHistoryRecordRunnable);
        mHandler.removeCallbacks(mRemoveHistoryRecordRunnable);
        mHandler.removeCallbacks(mClearHistoryRecordRunnable);
    }

    private void dismissInputMethod(View v) {
        if (mInputMethodManager == null) {
            // Looked up on first use and then kept for later calls.
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    private void showInputMethod(){
        mSearchInfo__EditText.setFocusableInTouchMode(true);
        mSearchInfo__EditText.setFocusable(true);
        mSearchInfo__EditText.requestFocus();
        mSearchInfo__EditText.performClick();
        // The TimerTask runs on the Timer's own thread after 998 milliseconds, asks for the
        // keyboard on the focused box, and cancels the timer so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mSearchInfo__EditText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearchInfo__EditText, 0);
                timer.cancel();
            }
        }, 998);
    }


    private View.OnClickListener mTopBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both top-bar buttons and picks the action by view id.
            switch (v.getId()) {
                case R.id.GoBack__ImageButton:
                    finish();
                    break;
                case R.id.ClearSearchInfo__ImageButton:
                    // Acts only when the box has text: it empties the term, returns to input mode
                    // and drops the results. mPage stays as it is until the next search resets it.
                    if (!TextUtils.isEmpty(mSearchInfo__EditText.getText().toString())) {
                        mSearchInfo__EditText.setText("");
                        mSearchText = "";
                        setDisplayMode(INPUT_MODE);
                        if(mSearchListAdapter != null && mSearchListAdapter.getCount() > 0)
                            mSearchListAdapter.clear();
                    }
                    break;
            }
        }
    };

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled here; any other action falls through to return
            // false for the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = mSearchInfo__EditText.getText().toString();
                // The text is not trimmed, so input made only of spaces passes this check and is
                // searched.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(LiteratureSearchActivity.this, "搜索内容不能为空!");
                    return true;
                }
                dismissInputMethod(v);

                //添加记录
                addHistoryRecord(new HistoryWord(text));
                //网络请求搜索书籍列表
                setDisplayMode(SEARCH_MODE);
                if (mSearchListAdapter != null)
                    mSearchListAdapter.clear();
                mPage = 1;
                requestSearchWord(text, mPage);
            }
            // Also reached after a search starts, so the editor's default handling still runs.
            return false;
        }
    };

    private void initHotWords(ArrayList<SearchHotWord.Data> hotWords) {
        mLiteratureHotWordsView.setHotWords(hotWords);
        // The click listener is attached only once hot words have arrived.
        mLiteratureHotWordsView.setOnClickTextListener(mOnClickTextListener);
    }

    private LiteratureHotWordsView.HotWordClickListener mOnClickTextListener = new LiteratureHotWordsView.HotWordClickListener() {

        @Override
        public void onHotWordClick(String text) {
            // A tapped hot word is searched from page 1, just like a history entry, and is not
            // added to history.
            if(mSearchListAdapter != null && mSearchListAdapter.getCount() > 0)
                mSearchListAdapter.clear();
            setDisplayMode(SEARCH_MODE);
            mPage = 1;
            dismissInputMethod(mSearchInfo__EditText);
            mSearchInfo__EditText.setText(text);
            requestSearchWord(text, mPage);
        }
    };

    private void setDisplayMode(byte mode){
        // The visibility checks change a view only when it is not already in the target state.
        mMode = mode;
        if (mode == SEARCH_MODE) {
            // In search mode the result root is shown, but the list inside it stays INVISIBLE
            // until onSuccess or onFailure sets it to VISIBLE.
            if(mSearchWord__PullToRefreshListView.getVisibility() != View.INVISIBLE)
                mSearchWord__PullToRefreshListView.setVisibility(View.INVISIBLE);
            if(mHistorySearchWordsRootView.getVisibility() == View.VISIBLE)
                mHistorySearchWordsRootView.setVisibility(View.GONE);
            if(mHotWordsRootView.getVisibility() == View.VISIBLE)
                mHotWordsRootView.setVisibility(View.GONE);
            if(mPullToRefreshListViewRootView.getVisibility() == View.GONE)
                mPullToRefreshListViewRootView.setVisibility(View.VISIBLE);

        } else if(mode == INPUT_MODE){
            // Input mode shows history and hot words and hides the result root, but leaves the
            // list's own visibility unchanged.
            if(mHistorySearchWordsRootView.getVisibility() == View.GONE)
                mHistorySearchWordsRootView.setVisibility(View.VISIBLE);
            if(mHotWordsRootView.getVisibility() == View.GONE)
                mHotWordsRootView.setVisibility(View.VISIBLE);
            if(mPullToRefreshListViewRootView.getVisibility() == View.VISIBLE)
                mPullToRefreshListViewRootView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mClearHistortRecordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Posted to mHandler like the other history writes, so it runs after any add or remove
            // that was posted before it.
            mHandler.post(mClearHistoryRecordRunnable);
        }
    };

    {
        // Instance initializer: it runs while the activity is being constructed, so these
        // runnables exist before initData posts the load and before onDestroy removes them.
        mLoadingHistoryRecordRunnable = new Runnable() {
            @Override
            public void run() {
                readHistoryRecordDb();
            }
        };

        mClearHistoryRecordRunnable = new Runnable() {
            @Override
            public void run() {
                clearHistoryRecordDb();
            }
        };

        // Save and delete errors are only printed; the adapter has already changed, so after an
        // error the list and the stored rows differ until the next read.
        mAddHistoryRecordRunnable = new HistoryWordRunnable() {
            @Override
            public void run() {
                try {
                    mDbUtils.save(historyWord);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };

        mRemoveHistoryRecordRunnable = new HistoryWordRunnable() {
            @Override
            public void run() {
                try {
                    mDbUtils.delete(historyWord);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Non-static, so its subclasses can reach mDbUtils. The word is set by setHistoryWord just
     * before each post.
     */
    private abstract class HistoryWordRunnable implements Runnable{
        protected HistoryWord historyWord;

        public void setHistoryWord(HistoryWord historyWord){
            this.historyWord = historyWord;
        }
    }
}
