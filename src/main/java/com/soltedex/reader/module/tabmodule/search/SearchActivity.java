/*
 * Search screen that switches between an input state, with the keyboard, hot words and a history
 * list, and a result state showing one of three result fragments. The typed keyword goes through
 * doSearch, which saves it as history in the adapter and through BookDao, switches to the result
 * view and asks the current fragment to load page 1. A type chooser picks which fragment is
 * current, and clearing the text returns to the input state and empties the current results.
 * initViews binds views and sets up the type chooser and text handling; initData loads hot words
 * through SyncUtil and history through BookDao.
 */
package com.soltedex.reader.module.tabmodule.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.BookDao;
import com.soltedex.reader.module.db.table.SearchHistoryTable;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.SearchTypePopWindowHelper;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.LiteratureHotWordsView;
import com.soltedex.reader.module.tabmodule.search.entity.SearchHotWord;
import com.soltedex.reader.module.tabmodule.search.fm.BookListFragment;
import com.soltedex.reader.module.tabmodule.search.fm.LongFragment;
import com.soltedex.reader.module.tabmodule.search.fm.ShortFragment;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.clean_history_btn)
    Button clear_history_btn;
    @BindView(R.id.search_back_iv)
    ImageView search_back_iv;
    @BindView(R.id.search_clean_iv)
    ImageView search_clean_ib;
    @BindView(R.id.search_btn_tv)
    TextView search_btn_tv;
    @BindView(R.id.search_content_et)
    EditText search_content_et;
    @BindView(R.id.search_history_lv)
    ListView search_history_lv;
    @BindView(R.id.hot_words_hwv)
    LiteratureHotWordsView hot_words_hwv;
    @BindView(R.id.search_type_tv)
    TextView search_type_tv ;
    @BindView(R.id.result_fl)
    View result_fl;
    @BindView(R.id.input_ll)
    View input_ll ;


    private Context mContext;
    private InputMethodManager mInputMethodManager;
    private QuickAdapter<SearchHistoryTable> mHistoryAdapter;
    private BookDao mBookDao;

    /**
     * Fragment that receives load calls; changeResultFragment sets it from lastSearchType, reusing
     * each fragment once it has been created.
     */
    private ResultFragment currentResultFm ;
    /**
     * The label currently shown in search_type_tv; its index in searchTypes picks the result
     * fragment.
     */
    private String lastSearchType;
    private ShortFragment shortFm ;
    private BookListFragment bookListFm ;
    private LongFragment longFm ;
    private SearchTypePopWindowHelper searchTypePopWindowHelper;

    /**
     * Only these two values are handled by updateUI; any other byte leaves the screen unchanged.
     */
    private final byte SHOW_INPUT = 0x1 ;//输入框 有输入法
    private final byte SHOW_RESULT = 0x2 ;//展示搜索结果

    /**
     * Order matters: indexes 0, 1 and 2 map to the long, short and book list fragments in
     * changeResultFragment.
     */
    private List<String> searchTypes = new ArrayList<>() ;
    @OnClick({R.id.clean_history_btn, R.id.search_back_iv, R.id.search_btn_tv, R.id.search_clean_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back_iv:
                finish();
                break;
            case R.id.search_clean_iv:
                search_content_et.setText("");
                break;
            case R.id.search_btn_tv:
                doSearch();
                break;
            case R.id.clean_history_btn:
                cleanHistory();
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initViews() {
        // Binding must come first, since initSearchTypes and initSearchContent below touch the
        // bound views, which are null until bound.
        ButterKnife.bind(this);
        mContext = this;
        mBookDao = BookDao.getInstance(this);

        // This also builds the first result fragment and enters the input state, so
        // currentResultFm is set before any search can run.
        initSearchTypes();//搜索条件
        initSearchContent();//搜索内容
    }



    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }


    @Override
    protected void initData() {
        requestHotWords();
        readSearchHistory();//读取记录
    }

    private void doSearch(){
        String keyWords = search_content_et.getText().toString();
        // The check is on the raw text, so a keyword of only spaces passes here, although the text
        // watcher treats it as empty.
        if (TextUtils.isEmpty(keyWords)) {
            ToastUtil.showToast(SearchActivity.this, "搜索内容不能为空!");
            return;
        }

        // Every search is recorded with its time, even a repeated word, which then appears again
        // as the first row; the record is added before the result view is shown.
        SearchHistoryTable record = new SearchHistoryTable(keyWords, System.currentTimeMillis());
        addHistoryRecord(record);

        // Switching views first hides the keyboard; load then sets the fragment to page 1 with the
        // new keyword and shows progress through GlobalMethods.
        updateUI(SHOW_RESULT);
        currentResultFm.load(1,keyWords);


    }

    /**
     * 更新界面
     *
     * @param state
     */
    private void updateUI(byte state) {
        // The input state also requests the keyboard; the result state hides it, and each swaps
        // which container is visible.
        switch (state) {
            case SHOW_INPUT:
                showSoftInput();
                input_ll.setVisibility(View.VISIBLE);
                result_fl.setVisibility(View.GONE);
                break;

            case SHOW_RESULT:
                hideSoftInput();
                input_ll.setVisibility(View.GONE);
                result_fl.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * 搜索内容
     */
    private void initSearchContent() {
        /*EditText点击确定时候*/
        search_content_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event unconsumed, so the default editor handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    doSearch();
                }
                return false;
            }
        });


        /*EditText内容改变时候*/
        search_content_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence,
                                          int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence,
                                      int start, int before, int count) {

                // Trimmed text decides the state, so whitespace-only counts as empty. Emptying the
                // field, whether by typing or by the clean button's setText, hides the clean icon,
                // greys the search button, drops the current results and returns to the input
                // view. Any other text shows the clean icon and the active button style.
                String editable = charSequence.toString();
                String str = editable.trim();
                if (TextUtils.isEmpty(str)) {
                    search_clean_ib.setVisibility(View.GONE);
                    search_btn_tv.setBackgroundResource(R.drawable.search_btn_bg);
                    search_btn_tv.setTextColor(getResources().getColor(R.color.pullToRefreshTextColor));

                    if(currentResultFm != null){
                        currentResultFm.clearData();
                    }
                    updateUI(SHOW_INPUT);
                } else {
                    search_clean_ib.setVisibility(View.VISIBLE);
                    search_btn_tv.setBackgroundResource(R.drawable.selector_search_action);
                    search_btn_tv.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }


    /**
     * 搜索类型
     */
    private void initSearchTypes(){
        // The first entry becomes the default type, which makes LongFragment the starting result
        // fragment.
        searchTypes.add("原创");
        searchTypes.add("短篇");
        searchTypes.add("书单");

        //单击
        lastSearchType = searchTypes.get(0) ;
        search_type_tv.setText(lastSearchType);
        search_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPop();
                // The popup lists only the types other than the chosen one, so with these three
                // distinct types it always shows two.
                List<String> types = new ArrayList<>() ;
                for (String type : searchTypes) {
                    if (!type.equals(lastSearchType)) {
                        types.add(type);
                    }
                }

                searchTypePopWindowHelper.show(search_type_tv,types);
            }
        });


        changeResultFragment();
        updateUI(SHOW_INPUT);
    }


    /**
     * 初始化Pop
     */
    private void initPop(){
        // The popup helper is built on the first tap and reused. Picking a type dismisses it,
        // updates the label and lastSearchType, then swaps in the matching result fragment.
        if(searchTypePopWindowHelper == null) {
            searchTypePopWindowHelper = new SearchTypePopWindowHelper(this, new SearchTypePopWindowHelper.PopActionCallback() {
                @Override
                public void onClick(String type) {
                    searchTypePopWindowHelper.dismiss();

                    search_type_tv.setText(type);

                    lastSearchType = type;
                    changeResultFragment();
                }
            }) ;
        }
    }

    /**
     * 根据搜索类型 更换ResultFragment
     */
    private void changeResultFragment(){
        // indexOf is zero-based, so one is added to match the cases. Example: the second entry
        // gives 1 + 1 = 2 and selects ShortFragment. A label not in the list gives -1 + 1 = 0,
        // matches no case and keeps the previous fragment.
        int type = searchTypes.indexOf(lastSearchType)+1 ;
        switch(type){
            case 1:
                if(longFm == null){
                    longFm = new LongFragment() ;
                }
                currentResultFm = longFm ;
                break ;

            case 2:
                if(shortFm == null){
                    shortFm = new ShortFragment() ;
                }
                currentResultFm = shortFm ;
                break ;

            case 3:
                if(bookListFm == null){
                    bookListFm = new BookListFragment() ;
                }
                currentResultFm = bookListFm ;
                break ;
        }

        // Each type change replaces the fragment in result_fl; a cached instance is put back in
        // rather than a new one built.
        getSupportFragmentManager().beginTransaction().replace(R.id.result_fl,currentResultFm).commit();
    }


    /**
     * 热词请求
     */
    private void requestHotWords() {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        SyncUtil.getInstance().send(Urls.WORLD_HOT_WORDS, SearchHotWord.class, params, new SyncUtil.TaskCallBack<SearchHotWord>() {
            @Override
            public void onStart() {
                GlobalMethods.showProgress(mContext);
            }

            @Override
            public void onSuccess(SearchHotWord entity) {
                // Hot words are shown only when the reply is present, has code 1 and a non-empty
                // list; any other reply shows a toast instead. This path and onFailure both close
                // the progress dialog and bring up the keyboard.
                if (entity != null && entity.code == 1 && entity.data != null && !entity.data.isEmpty()) {
                    initHotWords(entity.data);
                } else {
                    ToastUtil.showToast((Activity) mContext, "没有更多了~");
                }

                GlobalMethods.closeProgress(mContext);
                showSoftInput();

            }

            @Override
            public void onFailure(NetState netState) {
                GlobalMethods.closeProgress(mContext);
                showSoftInput();

            }
        });
    }

    /*读取搜索历史记录*/
    private void readSearchHistory() {
        try {
            // On success the adapter is built from the stored list, and the clear button shows
            // only if that list holds at least one record.
            List<SearchHistoryTable> recordList = mBookDao.findAllSearchHistory(true);

            initHostoryRecordAdapter(recordList);
            if (recordList != null && recordList.size() > 0) {
                clear_history_btn.setVisibility(View.VISIBLE);
            } else {
                clear_history_btn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On failure the error is logged and the list starts empty, so later searches still
            // have an adapter to add to. The clear button keeps its previous state.
            e.printStackTrace();
            L.e("读取失败");
            initHostoryRecordAdapter(new ArrayList<SearchHistoryTable>());
        }
    }

    //搜索历史记录 删除所有本地保存
    private void cleanHistory() {
        // Stored records are deleted first, then the adapter is emptied and redrawn and the clear
        // button hidden.
        mBookDao.deleteAllSearchHistory();
        mHistoryAdapter.clear();
        mHistoryAdapter.notifyDataSetChanged();
        clear_history_btn.setVisibility(View.GONE);
    }


    /* 添加搜索历史 adapter */
    private void initHostoryRecordAdapter(List<SearchHistoryTable> historyRecordList) {
        // The adapter and both list listeners are created only on the first call; any later call,
        // even with a different list, changes nothing.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new QuickAdapter<SearchHistoryTable>(this, R.layout.world_history_word_record_item, historyRecordList) {
                @Override
                protected void convert(BaseAdapterHelper helper, SearchHistoryTable item) {
                    helper.setText(R.id.HistoryWord__TextView, item.word);
                }
            };
            search_history_lv.setAdapter(mHistoryAdapter);

            //添加搜索item 点击事件
            search_history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tapped record refills the input field, which also updates the button state
                    // through the text watcher, then runs a full search, so the word is stored
                    // again as a new record.
                    if (mHistoryAdapter != null && position < mHistoryAdapter.getCount()) {
                        search_content_et.setText(mHistoryAdapter.getItem(position).word);
                        doSearch();
                    }
                }
            });

            search_history_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press deletes that record; returning true consumes the press, so the
                    // tap handler does not also run.
                    SearchHistoryTable record = (SearchHistoryTable) parent.getAdapter().getItem(position);
                    deleteHistoryRecord(record);
                    return true;
                }
            });
        }
    }

    //添加搜索历史 保存 并且添加到 adapter
    private void addHistoryRecord(SearchHistoryTable record) {
        // The new record goes to the top of the list first, then into the database; with a row
        // just added, the clear button is shown.
        mHistoryAdapter.addFirst(record);//视图展示信息
        mBookDao.saveSearchHistory(record);
        if(mHistoryAdapter.getCount() > 0){
            clear_history_btn.setVisibility(View.VISIBLE);
        }
    }

    //搜索历史记录 删除单条记录
    private void deleteHistoryRecord(SearchHistoryTable record) {
        // The row leaves the adapter and, by its word, the database; the clear button then follows
        // whether any rows remain.
        mHistoryAdapter.remove(record);

        mBookDao.deleteSearchHistory(record.word);
        if (mHistoryAdapter.getCount() > 0) {
            clear_history_btn.setVisibility(View.VISIBLE);
        }else{
            clear_history_btn.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /*隐藏软键盘*/
    private void hideSoftInput() {
        // The manager is fetched once and kept for later calls.
        if (mInputMethodManager == null)
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(search_content_et.getWindowToken(), 0);
    }


    /*展示软键盘*/
    private void showSoftInput() {
        // The field is made focusable and focused first, since the delayed keyboard request in the
        // timer task targets this view.
        search_content_et.setFocusableInTouchMode(true);
        search_content_et.setFocusable(true);
        search_content_et.requestFocus();
        search_content_et.performClick();

        // Each call starts a new Timer whose background thread shows the keyboard about a second
        // later, then ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager ims = (InputMethodManager) search_content_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                ims.showSoftInput(search_content_et, 0);
                timer.cancel();
            }
        }, 998);
    }


        /**
         * Each tap on a hot word fills the input field and runs doSearch, so it is recorded in
         * history like a typed search.
         */
        private void initHotWords(ArrayList<SearchHotWord.Data> hotWordslist) {
            hot_words_hwv.setHotWords(hotWordslist);
            hot_words_hwv.setOnClickTextListener(new LiteratureHotWordsView.OnClickTextListener() {
                @Override
                public void onClickText(String word) {
                    search_content_et.setText(word);
                    //搜索
                    doSearch();
                }
            });
        }

}
