/*
 * Runs a literature search screen that shows server hot words and a locally stored search history
 * while browsing, then switches to a paged pull-to-refresh result list once a search starts. A
 * search can start from the action text, the keyboard search key, a hot word or a history row.
 * Each start clears the result adapter, sets the searching state, resets pageNumber to 1 and calls
 * loadLiterature, which stores the keyword in searchKeyword so that a pull loads the next page for
 * that same keyword. History rows are read, saved, deleted and cleared through DbUtils in
 * Runnables posted to a Handler. dbUtils is only created inside loadHistoryFromDb, so the save,
 * delete and clear tasks rely on that load having run first.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.base.util.LogUtil;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.util.BookCategoryUtil;
import com.soltedex.reader.common.util.BookNavigator;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.tabmodule.world.Entity.HistoryWord;
import com.soltedex.reader.module.tabmodule.world.Entity.Literature;
import com.soltedex.reader.module.tabmodule.world.Entity.SearchHotWord;
import com.soltedex.reader.module.tabmodule.world.widget.LiteratureHotWordsView;
import com.soltedex.reader.module.tabmodule.world.widget.LiteratureHotWordsView.HotWordClickListener;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.HttpClient.HttpCallback;
import com.soltedex.reader.net.NetState;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_LiteratureSearch extends BaseActivity {
    /**
     * Created by loadHistoryFromDb and shared by every history task; it stays null until that
     * posted load runs.
     */
    DbUtils dbUtils;
    private InputMethodManager inputMethodManager;
    private PullToRefreshListView searchListView;
    private Button clearHistoryButton;
    private TextView searchActionText;
    private LiteratureHotWordsView hotWordsView;
    private RequestParams requestParams;
    private ListView historyListView;
    BaseListAdapter<Literature.Data> literatureAdapter;
    private BaseListAdapter<HistoryWord> historyAdapter;
    private Context context;
    private HttpClient httpClient = HttpClient.getInstance();
    private View hotWordsRootView;
    private View historyRootView;
    private View resultRootView;
    EditText searchInput;

    /**
     * Page of the last requested result batch. It is set to 1 by every new search, pre-incremented
     * by each pull-to-refresh, and rolled back by one when that request fails.
     */
    int pageNumber = 1;
    /**
     * Keyword of the current result list; reused by pull-to-refresh and by showLiterature for
     * highlighting.
     */
    String searchKeyword;

    /**
     * Built in a field initializer, so it is bound to the thread that constructs the activity, and
     * every posted history task runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * STATE_SEARCHING shows the result list, and STATE_BROWSING shows history and hot words.
     */
    private final byte STATE_SEARCHING = 1;
    private final byte STATE_BROWSING = 2;
    /**
     * Starts at 0, which matches neither state, so isSearchMode returns false until the first
     * search calls setViewState.
     */
    private byte viewState;
    private ImageButton clearSearchButton;

    private boolean isSearchMode() {
        return viewState == STATE_SEARCHING;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.literature_search_activity;
    }

    /**
     * The empty view below is inflated with a null parent, which is what this lint suppression
     * covers.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        this.findViewById(R.id.GoBack__ImageButton).setOnClickListener(clickListener);
        this.searchInput = (EditText) this.findViewById(R.id.SearchInfo__EditText);
        this.clearSearchButton = (ImageButton) this.findViewById(R.id.ClearSearchInfo__ImageButton);
        this.clearSearchButton.setOnClickListener(clickListener);

        this.searchInput.setOnEditorActionListener(editorActionListener);
        this.hotWordsView = (LiteratureHotWordsView) this.findViewById(R.id.LiteratureHotWordsView);
        this.historyListView = (ListView) this.findViewById(R.id.HistorySearchWords__ListView);
        this.clearHistoryButton = (Button) this.findViewById(R.id.ClearHistortRecord__Button);
        this.clearHistoryButton.setOnClickListener(clearHistoryClickListener);
        this.searchActionText = (TextView) this.findViewById(R.id.search_action_text);
        this.searchActionText.setOnClickListener(clickListener);
        hotWordsRootView = findViewById(R.id.HotWordsRootView);
        historyRootView = findViewById(R.id.HistorySearchWordsRootView);
        resultRootView = findViewById(R.id.PullToRefreshListViewRootView);


        this.searchListView = (PullToRefreshListView) this.findViewById(R.id.SearchWord__PullToRefreshListView);
        // Shown by the pull-to-refresh list whenever the result adapter holds no rows.
        searchListView.setEmptyView(getLayoutInflater().inflate(R.layout.layout_cry_view, null));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed here, so whitespace-only input hides the clear button and
                // dims the action text. The search handlers test the untrimmed text instead.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearSearchButton.setVisibility(View.GONE);
                    searchActionText.setBackgroundResource(R.drawable.search_btn_bg);
                    searchActionText.setTextColor(getResources().getColor(R.color.pullToRefreshTextColor));
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchActionText.setBackgroundResource(R.drawable.selector_search_action);
                    searchActionText.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

    }

    @Override
    protected void initData() {
        // context must be set before loadHotWords, because its callbacks pass it to the loading
        // dialog and the toast.
        context = this;
        loadHotWords();
        // Posts the history load, so the history list and dbUtils exist only after this call
        // returns and the looper runs the task.
        initLoad();

        this.searchListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pre-increment makes the first pull after a search request page 2 for the
                // stored keyword.
                loadLiterature(searchKeyword, ++pageNumber);
            }
        });
    }

    /**
     * Fetches hot words once. A response with code 1 and non-empty data fills the hot-word view,
     * and any other response shows a toast. Success and failure both hide the loading dialog and
     * then call showKeyboard, so the keyboard comes up only after this request ends.
     */
    private void loadHotWords() {
        httpClient.request(ApiUrls.SEARCH_HOT_WORDS, SearchHotWord.class,
                new RequestParams(HttpRequest.HttpMethod.GET), new HttpCallback<SearchHotWord>() {
                    @Override
                    public void onStart() {
                        CommonHelper.showLoading(context);
                    }

                    @Override
                    public void onSuccess(SearchHotWord literaresWots) {
                        if (literaresWots == null || literaresWots.code != 1 || literaresWots.data == null || literaresWots.data.isEmpty()) {
                            ToastUtil.show((Activity) context, "没有更多了~");
                        } else {
                            showHotWords(literaresWots.data);
                        }
                        CommonHelper.hideLoading(context);
                        showKeyboard();
                    }

                    @Override
                    public void onFailure(NetState error) {
                        CommonHelper.hideLoading(context);
                        showKeyboard();
                    }
                });
    }


    /**
     * The pageNumber parameter shadows the field, which is why onFailure names the field through
     * the outer class.
     */
    private void loadLiterature(final String keyword, final int pageNumber) {
        searchKeyword = keyword;
        if (null == requestParams) {
            requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
        } else {
            // One RequestParams object is reused for every request, so the old query values are
            // cleared first. Without this, searchName and page would pile up across pages and
            // searches.
            requestParams.getQueryStringParams().clear();
        }
        requestParams.addQueryStringParameter("searchName", keyword);
        requestParams.addQueryStringParameter("page", pageNumber + "");
        httpClient.request(ApiUrls.SEARCH_LITERATURE, Literature.class, requestParams, new HttpCallback<Literature>() {

            @Override
            public void onStart() {
                // Outside the searching state, the list is not hidden and no loading dialog is
                // shown.
                if (!isSearchMode()) return;
                // The list is hidden only while no rows are loaded, so the empty view does not
                // flash during a first load. When later pages load, the rows already fetched stay
                // visible.
                if ((null == literatureAdapter || literatureAdapter.getCount() <= 0) && searchListView.getVisibility() != View.INVISIBLE) {
                    searchListView.setVisibility(View.INVISIBLE);
                }
                CommonHelper.showLoading(context);
            }

            @Override
            public void onSuccess(Literature literaresWots) {
                // A null response, a code other than 1, or null or empty data all show the same
                // toast. Only a usable batch is appended.
                if (literaresWots == null || literaresWots.code != 1 || literaresWots.data == null || literaresWots.data.size() <= 0) {
                    ToastUtil.show((Activity) context, "没有更多了~");
                } else {
                    showLiterature(literaresWots.data);
                }

                if (isSearchMode()) {
                    CommonHelper.hideLoading(context);
                }
                // Both outcomes make the list visible again and end the pull animation; without
                // onRefreshComplete the header stays stuck in its refreshing state.
                searchListView.setVisibility(View.VISIBLE);
                searchListView.onRefreshComplete();
            }

            @Override
            public void onFailure(NetState error) {
                // The page counter rolls back only if it still equals the page this request asked
                // for. For example, a failed pull for page 3 turns 3 into 2, so the next pull asks
                // for 3 again. If a new search has reset the field to 1 in the meantime, 1 is not
                // 3 and the field is left alone.
                if (Activity_LiteratureSearch.this.pageNumber == pageNumber) {
                    Activity_LiteratureSearch.this.pageNumber--;
                }
                if (isSearchMode()) {
                    CommonHelper.hideLoading(context);
                }
                searchListView.setVisibility(View.VISIBLE);
                searchListView.onRefreshComplete();
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.GoBack__ImageButton:
                    Activity_LiteratureSearch.this.finish();
                    break;
                // This only acts when there is text. setText("") fires the watcher, which hides
                // this button again. The keyword is emptied, the view goes back to browsing, and
                // the results are dropped.
                case R.id.ClearSearchInfo__ImageButton:
                    if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                        searchInput.setText("");
                        searchKeyword = "";
                        setViewState(STATE_BROWSING);
                        if (null != literatureAdapter && literatureAdapter.getCount() > 0) {
                            literatureAdapter.clear();
                        }
                    }
                    break;
                // The text is not trimmed, so only a truly empty field is refused. Every accepted
                // keyword is appended to history, even if it is already there.
                case R.id.search_action_text:
                    String keyword = searchInput.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtil.show(Activity_LiteratureSearch.this, "搜索内容不能为空!");
                        break;
                    } else {
                        hideKeyboard(v);
                        addHistoryWord(new HistoryWord(keyword));
                        setViewState(STATE_SEARCHING);
                        if (null != literatureAdapter) {
                            literatureAdapter.clear();
                        }
                        pageNumber = 1;
                        loadLiterature(keyword, pageNumber);
                    }
                    break;
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only the search key is handled. An empty field returns true and so consumes the
            // action, while a started search returns false and leaves the action unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show(Activity_LiteratureSearch.this, "搜索内容不能为空!");
                    return true;
                } else {
                    hideKeyboard(view);

                    addHistoryWord(new HistoryWord(keyword));
                    setViewState(STATE_SEARCHING);
                    if (null != literatureAdapter) {
                        literatureAdapter.clear();
                    }
                    pageNumber = 1;
                    loadLiterature(keyword, pageNumber);
                }
            }
            return false;
        }
    };

    /**
     * Runs the same steps as a typed search but does not record the word in history. setText fires
     * the watcher, so the clear button and action style update too.
     */
    private HotWordClickListener hotWordClickListener = new HotWordClickListener() {
        @Override
        public void onHotWordClick(String word) {
            if (null != literatureAdapter && literatureAdapter.getCount() > 0) {
                literatureAdapter.clear();
            }
            setViewState(STATE_SEARCHING);
            pageNumber = 1;
            hideKeyboard(searchInput);
            searchInput.setText(word);
            loadLiterature(word, pageNumber);
        }
    };

    /**
     * Each batch becomes adapter rows, with every match of the keyword in an author name marked by
     * a colour span. For example, with author "abab" and keyword "ab": a match at 0 spans 0 to 2
     * and start moves to 2, a match at 2 spans 2 to 4 and start moves to 4, then indexOf returns
     * -1 and the loop stops.
     */
    private void showLiterature(ArrayList<Literature.Data> list) {
        // The keyword is copied once so every row in this batch is highlighted with the same
        // value.
        final String searchWord = this.searchKeyword;
        for (Literature.Data data : list) {

            SpannableStringBuilder builder = new SpannableStringBuilder(data.AuthorName);
            int start = 0;
            // An empty keyword skips the loop. indexOf with an empty string would return start
            // every time, start would never advance, and the loop would never end.
            while (!TextUtils.isEmpty(searchWord)) {
                int index = data.AuthorName.indexOf(searchWord, start);
                if (index == -1) {
                    break;
                }
                start = index + searchWord.length();
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.world_search_span_text_color)), index, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            data.setSpannableStringBuilder(builder);
        }
        // The first batch creates and binds the adapter with this list. Later batches, including
        // those after a clear for a new search, are appended to the same adapter instance.
        if (null == literatureAdapter) {
            // Each row opens the book detail page in two ways: through a click listener on the row
            // layout set here, and through the list's item click listener below.
            literatureAdapter = new BaseListAdapter<Literature.Data>(this, R.layout.bookshelf_nocontent_adapter, list) {

                @Override
                protected void convert(AdapterViewHolder helper, final Literature.Data data) {
                    helper.setText(R.id.bookshelf_item_title_txt, data.BookName)
                            .setText(R.id.bookshelf_item_auth_txt, data.AuthorName)
                            .setText(R.id.bookshelf_item_words_txt, CommonHelper.formatWordCount(data.BookWords))
                            .setText(R.id.bookshelf_item_desc_txt, data.bookintroduction)
                            .setText(R.id.bookshelf_item_tucao_txt,
                                    (data.getTuCaoNum() + getString(R.string.bookshelf_booktucao_unit)))
                            .setImageUrl(R.id.bookshelf_item_convert_img, data.BookCover)
                            .setImageUrl(R.id.bookshelf_item_auth_img, data.AuthorAvatar)
                            .setImageResource(R.id.bookshelf_item_state_img,
                                    BookCategoryUtil.getStateIcon(data.BookState + ""))
                            .setImageResource(R.id.bookshelf_item_class_img,
                                    BookCategoryUtil.getClassIcon(data.NewBookClassId))
                            .setOnClickListener(R.id.bookshelf_nocontent_rl,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            BookNavigator.openBookDetail(context, data.BookId + "", false);
                                        }
                                    });
                }
            };
            searchListView.setAdapter(literatureAdapter);
            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Literature.Data book = (Literature.Data) literatureAdapter.getItem(position);
                    BookNavigator.openBookDetail(Activity_LiteratureSearch.this, book.BookId + "", false);
                }
            });
        } else {
            literatureAdapter.addAll(list);
        }
    }

    /**
     * Loading history is the only startup step besides the hot-word request.
     */
    private void initLoad() {
        loadHistoryAsync();
    }

    /**
     * The task is posted rather than called directly, so it runs on a later pass of the handler's
     * looper, after initData has returned.
     */
    private void loadHistoryAsync() {
        handler.post(loadHistoryTask);
    }

    private Runnable loadHistoryTask = new Runnable() {
        @Override
        public void run() {
            loadHistoryFromDb();
        }
    };

    /**
     * Creates dbUtils, reads every HistoryWord ordered by the id column, binds them to the history
     * list, and shows the clear button only when rows exist.
     */
    private void loadHistoryFromDb() {
        //初始化数据库
        this.dbUtils = DbUtils.create(this);
        try {

            //查询数据库
            List<HistoryWord> historyWords = dbUtils.findAll(Selector.from(HistoryWord.class)
                    .orderBy("id", true));

            //显示在列表中
            showHistory(historyWords);
            if (historyWords != null && historyWords.size() > 0) {
                clearHistoryButton.setVisibility(View.VISIBLE);
            } else {
                clearHistoryButton.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            // On a read failure the history list is bound to an empty list, so the adapter and its
            // listeners still exist for later addHistoryWord calls. The clear button keeps its
            // layout visibility.
            e.printStackTrace();
            LogUtil.log("读取失败");
            showHistory(new ArrayList<HistoryWord>());
        }
    }

    private Runnable clearHistoryTask = new Runnable() {
        @Override
        public void run() {
            clearHistory();
        }
    };

    /**
     * The button is hidden and the adapter emptied even if the delete throws. The list then looks
     * empty while the rows may remain in the database.
     */
    private void clearHistory() {
        try {
            dbUtils.deleteAll(HistoryWord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        clearHistoryButton.setVisibility(View.GONE);
        historyAdapter.clear();
    }

    private void showHistory(List<HistoryWord> historyWords) {
        setupHistoryAdapter(historyWords);
    }

    /**
     * Builds the adapter only on the first call. Later calls ignore the words passed in, so
     * history is bound from the database once per activity.
     */
    private void setupHistoryAdapter(List<HistoryWord> words) {
        if (null == historyAdapter) {
            historyAdapter = new BaseListAdapter<HistoryWord>(this, R.layout.world_history_word_record_item, words) {
                @Override
                protected void convert(AdapterViewHolder helper, HistoryWord data) {
                    helper.setText(R.id.HistoryWord__TextView, data.getWord());
                }
            };
            historyListView.setAdapter(historyAdapter);
            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // The position is checked against the adapter size before use. A tap then
                    // reruns that word as a new search without adding it to history again.
                    if (null != historyAdapter && i < historyAdapter.getCount()) {
                        if (null != literatureAdapter && literatureAdapter.getCount() > 0) {
                            literatureAdapter.clear();
                        }
                        setViewState(STATE_SEARCHING);
                        pageNumber = 1;
                        hideKeyboard(searchInput);
                        String word = ((HistoryWord) historyAdapter.getItem(i)).getWord();
                        searchInput.setText(word);
                        loadLiterature(word, pageNumber);
                    }
                }
            });
            historyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // Returning true reports the long press as consumed.
                    HistoryWord historyWord = (HistoryWord) adapterView.getAdapter().getItem(i);
                    removeHistoryWord(historyWord);
                    return true;
                }
            });
        }
    }

    /**
     * Runnable that carries one HistoryWord set just before posting. The field is read when run
     * executes, not when the task is posted, so it sees whichever word was set last.
     */
    abstract class HistoryWordTask implements Runnable {
        protected HistoryWord word;

        public void setWord(HistoryWord word) {
            this.word = word;
        }
    }

    /**
     * Adds the word to the visible list at once and posts the database save. This depends on
     * historyAdapter and dbUtils having been created by the posted history load.
     */
    private void addHistoryWord(HistoryWord historyWord) {
        historyAdapter.addItem(historyWord);
        saveHistoryTask.setWord(historyWord);
        handler.post(saveHistoryTask);

        if (historyAdapter.getCount() > 0) {
            clearHistoryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One shared instance is reused for every save.
     */
    private HistoryWordTask saveHistoryTask = new HistoryWordTask() {
        @Override
        public void run() {
            try {
                dbUtils.save(word);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * One shared instance is reused for every single-row delete.
     */
    private HistoryWordTask deleteHistoryTask = new HistoryWordTask() {
        @Override
        public void run() {
            try {
                dbUtils.delete(word);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    };

    private void removeHistoryWord(HistoryWord historyWord) {
        historyAdapter.removeItem(historyWord);
        deleteHistoryTask.setWord(historyWord);
        handler.post(deleteHistoryTask);

        // Hides the clear button once the last row has been removed.
        if (historyAdapter.getCount() > 0) {
            clearHistoryButton.setVisibility(View.VISIBLE);
        } else {
            clearHistoryButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending history task, so none runs after destruction.
        handler.removeCallbacks(loadHistoryTask);
        handler.removeCallbacks(saveHistoryTask);
        handler.removeCallbacks(deleteHistoryTask);
        handler.removeCallbacks(clearHistoryTask);
    }

    /**
     * The InputMethodManager is fetched on first use and cached in the field.
     */
    private void hideKeyboard(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private View.OnClickListener clearHistoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handler.post(clearHistoryTask);
        }
    };

    /**
     * Makes the field focusable, focuses it, then opens the keyboard after a 998 ms delay. The
     * delayed call runs on the Timer's own thread, and the task cancels the timer so that thread
     * ends after one run.
     */
    private void showKeyboard() {
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.performClick();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchInput, 0);
                timer.cancel();
            }
        },998);
    }

    /**
     * Replaces the hot words and attaches the listener again on each call.
     */
    private void showHotWords(ArrayList<SearchHotWord.Data> data) {
        hotWordsView.setHotWords(data);
        hotWordsView.setOnClickTextListener(hotWordClickListener);
    }

    /**
     * Records the state, then toggles only the views whose visibility differs from the target.
     * Searching hides the list (INVISIBLE) until loadLiterature's callbacks show it, and browsing
     * brings back history and hot words. Any other value only sets viewState.
     */
    private void setViewState(byte state) {
        viewState = state;
        if (state == STATE_SEARCHING) {
            if (searchListView.getVisibility() != View.INVISIBLE) {
                searchListView.setVisibility(View.INVISIBLE);
            }
            if (historyRootView.getVisibility() == View.VISIBLE) {
                historyRootView.setVisibility(View.GONE);
            }
            if (hotWordsRootView.getVisibility() == View.VISIBLE) {
                hotWordsRootView.setVisibility(View.GONE);
            }
            if (resultRootView.getVisibility() == View.GONE) {
                resultRootView.setVisibility(View.VISIBLE);
            }
        } else if (state == STATE_BROWSING) {
            if (historyRootView.getVisibility() == View.GONE) {
                historyRootView.setVisibility(View.VISIBLE);
            }
            if (hotWordsRootView.getVisibility() == View.GONE) {
                hotWordsRootView.setVisibility(View.VISIBLE);
            }
            if (resultRootView.getVisibility() == View.VISIBLE) {
                resultRootView.setVisibility(View.GONE);
            }
        }
    }
}
