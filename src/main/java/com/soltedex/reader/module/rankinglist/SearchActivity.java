/*
 * Runs a search screen that first shows server-suggested books and the saved search history, then
 * swaps to paged results for a query. At start it reads the history from preferences and fetches
 * suggestions. A typed query (IME search) or a tapped history entry hides that panel and calls
 * searchBook. searchBook fills a row of users and a list of books on page 1 and appends books on
 * later pages as the user pulls up. The page number, SearchType, searchName and searchAdapter are
 * shared across these calls: a new search must set page to 1 before calling searchBook, which then
 * resets the other two.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.SearchBookBean;
import com.soltedex.reader.module.rankinglist.bean.SearchLabelListBean;
import com.soltedex.reader.module.rankinglist.widget.RoundedImageView;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_search_et)
    EditText toolbarSearchEt;
    @BindView(R.id.toolbar_search_delete_iv)
    ImageView toolbarSearchDeleteIv;
    @BindView(R.id.toolbar_search_rl)
    RelativeLayout toolbarSearchRl;
    @BindView(R.id.toolbar_title_right_tv)
    TextView toolbarTitleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowlayout;
    @BindView(R.id.ll_words_history)
    LinearLayout llWordsHistory;
    @BindView(R.id.lv_book)
    ListViewForScrollView lvBook;
    @BindView(R.id.ll_book)
    LinearLayout llBook;
    @BindView(R.id.rv_author)
    RecyclerView rvAuthor;
    @BindView(R.id.ll_author)
    LinearLayout llAuthor;
    @BindView(R.id.lv_history)
    ListViewForScrollView lvHistory;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    @BindView(R.id.sv_history)
    ScrollView svHistory;
    @BindView(R.id.excellent_ptfsv)
    PullToRefreshScrollView excellentPtfsv;
    @BindView(R.id.gv_book)
    GridView gvBook;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    /**
     * One-based page of book results. It is reset to 1 for a new query and raised by a pull-up. It
     * is stepped back when a later page fails or returns a non-ok response, so the next pull asks
     * for that page again.
     */
    private int page = 1;
    /**
     * Query text sent with every page request and passed on to the full user search screen.
     */
    private String searchName;
    /**
     * Books shown in lvBook. Page 1 replaces this list and later pages append to it. Row clicks
     * index into it by position, so it must stay in step with the adapter rows.
     */
    private List<SearchBookBean.SearchBookItemBean> bookList = new ArrayList<>();
    /**
     * Users shown in rvAuthor, trimmed to at most eight entries when page 1 arrives.
     */
    private List<SearchBookBean.SearchUserItemBean> userList = new ArrayList<>();
    /**
     * Suggested books shown as text tags. Tag clicks index into this field by position.
     */
    private List<SearchLabelListBean.WordData> wordList = new ArrayList<>();
    /**
     * Suggested books shown with covers in gvBook. Grid clicks index into this field by position.
     */
    private List<SearchLabelListBean.WordData> wordListTemp = new ArrayList<>();
    /**
     * Adapter of lvBook. When it is null, the next successful book response builds a fresh adapter
     * over bookList; otherwise that response only notifies the existing one.
     */
    private QuickAdapter searchAdapter;
    /**
     * Search history with the newest entry first, capped at ten entries by the submit handler. It
     * is persisted as a JSON string array under "MainActivity_History".
     */
    private List<String> historyList = new ArrayList<>();
    private Gson gson;
    /**
     * Value sent with each book request. searchBook forces "3" on page 1, and the pull-up handler
     * sets "1" for later pages.
     */
    private String SearchType = "3";
    /**
     * True when page 1 returned more than eight users. In that case the eighth cell of the user
     * row is a link to the full user list instead of a user.
     */
    private boolean isUserMore = false;
    /**
     * Read from the "select_gender" preference. A value of 0 selects one of the two refresh icons
     * and any other value selects the other.
     */
    private int myGender = 0;
    /**
     * Sent with each suggestion request. Every successful response overwrites it, so the next
     * refresh sends back the value returned by the previous response.
     */
    private int ClassId0 = 0;

    /**
     * Binds the views, reads the gender and history preferences, starts the suggestion request and
     * wires every list and text listener. Results appear only through the asynchronous callbacks
     * of searchWord and searchBook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        // Must run before any @BindView field below is touched; until then those fields are null.
        ButterKnife.bind(this);
        gson = new Gson();
        myGender = SpHelper.getHelper(this).readIntFromFromPreference("select_gender", 0);
        if (myGender == 0) {
            ivRefresh.setImageResource(R.drawable.img_search_refresh_girl);
        } else {
            ivRefresh.setImageResource(R.drawable.img_search_refresh_boy);
        }
        // Only pulling up at the bottom loads more, which is why onPullDownToRefresh is empty.
        // searchBook later disables pulling when page 1 has no books.
        excellentPtfsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        excellentPtfsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request so that searchBook sees a page above 1 and
                // keeps its adapter. For example, with page 1 shown, a pull asks for page 2 with
                // SearchType "1".
                page++;
                SearchType = "1";
                searchBook();
            }
        });
        // An empty string, which is the default and also what clearing writes, hides the history
        // section and leaves historyList as the initial empty list.
        String historyJson = SpHelper.getHelper(this).readPreference("MainActivity_History", "");
        if (TextUtils.isEmpty(historyJson)) {
            svHistory.setVisibility(View.GONE);
        } else {
            historyList = gson.fromJson(historyJson, new TypeToken<List<String>>() {
            }.getType());
        }
        // The history rows are bound inside the onNext of this request, so they appear only once
        // the suggestion response arrives.
        searchWord();
        lvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A bookType of 1 opens the book detail, 4 the audio book detail and 5 the comic
                // detail. A row of any other type does nothing when clicked.
                if (bookList.get(position).getBookType() == 1) {
                    JumpLogic.JumpToBookDetail(SearchActivity.this, bookList.get(position).getBookId(), false);
                } else if (bookList.get(position).getBookType() == 4) {
                    JumpLogic.JumpToAudioBookDetailActivity(SearchActivity.this, bookList.get(position).getBookId());
                } else if (bookList.get(position).getBookType() == 5) {
                    JumpLogic.JumpToComicDetail(SearchActivity.this, bookList.get(position).getBookId(), false);
                }
            }
        });
        tagFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The numeric book id is turned into a string by appending "". Returning false
                // leaves the tag's default handling in place.
                JumpLogic.JumpToBookDetail(SearchActivity.this, wordList.get(position).getBookId() + "", false);
                return false;
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reruns the search with the stored text. It does not change the search box or the
                // order of the history. Setting page to 1 makes searchBook start fresh results.
                searchName = historyList.get(position);
                llWordsHistory.setVisibility(View.GONE);
                excellentPtfsv.setVisibility(View.VISIBLE);
                page = 1;
                searchBook();
            }
        });
        toolbarSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false lets the default
                // editor handling go on as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchName = toolbarSearchEt.getText().toString();
                    // Only an exactly empty query is rejected with a toast. A query made only of
                    // spaces is still searched.
                    if (!searchName.equals("")) {
                        if (historyList != null) {
                            // A query already in the history keeps its current place and is not
                            // moved to the front.
                            if (!historyList.contains(searchName)) {
                                // The list is trimmed only when it already holds ten entries. For
                                // example, with 10 entries the oldest is dropped, leaving 9, and
                                // the insert brings it back to 10.
                                if (historyList.size() > 9) {
                                    historyList.remove(historyList.size() - 1);
                                }
                                historyList.add(0, searchName);
                            }
                            lvHistory.setVisibility(View.VISIBLE);
                            // The adapter is rebuilt over the same list on every submit so that
                            // the new entry shows at once.
                            lvHistory.setAdapter(new QuickAdapter<String>(SearchActivity.this, R.layout.adapter_search_history, historyList) {

                                @Override
                                protected void convert(BaseAdapterHelper helper, String item) {
                                    helper.setText(R.id.tv_history, item);
                                }
                            });
                            svHistory.setVisibility(View.VISIBLE);
                            // The whole list is rewritten to preferences on each submit, so the
                            // history survives a restart of this screen.
                            String historyJson = gson.toJson(historyList);
                            SpHelper.getHelper(SearchActivity.this).writePreference("MainActivity_History", historyJson);
                        } else {
                            historyList = new ArrayList<>();
                        }
                        // Hides the suggestion and history panel and shows the results container
                        // before the request starts.
                        llWordsHistory.setVisibility(View.GONE);
                        excellentPtfsv.setVisibility(View.VISIBLE);
                        page = 1;
                        searchAdapter = null;
                        searchBook();
                    } else {
                        ToastUtil.showToast(SearchActivity.this, "请输入作品名称");
                    }
                }

                return false;
            }
        });
        toolbarSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text. Clearing the box through
                // that icon hides it again through this method.
                if (s.toString().equals("")) {
                    toolbarSearchDeleteIv.setVisibility(View.GONE);
                } else {
                    toolbarSearchDeleteIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the suggestions for the current ClassId0. On an ok response it replaces both
     * suggestion lists, rebinds the grid and the tags, and stores the returned ClassId0 for the
     * next refresh. The history list is rebound on any onNext, even when the response is not ok.
     */
    private void searchWord() {
        HttpClient.getInstanceNew().getSearchWord(ClassId0)
                .compose(TransformUtils.<SearchLabelListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<SearchLabelListBean>() {
                    @Override
                    public void onNext(SearchLabelListBean bean) {
                        super.onNext(bean);
                        if (bean != null && bean.isCodeOk()) {
                            // Text-only suggestions feed the tags and image suggestions feed the
                            // grid. Both fields are replaced before the adapters are built, so
                            // those adapters see the new lists.
                            wordList = bean.getData().getTxt_books();
                            wordListTemp = bean.getData().getImg_books();
                            ClassId0=bean.getData().getClassId0();
                            setGridViewAdapter();
                            // getView reads the wordList field on each call rather than the list
                            // passed in.
                            tagFlowlayout.setAdapter(new TagAdapter(wordList) {
                                @Override
                                public View getView(FlowLayout parent, int position, Object o) {
                                    TextView tv = (TextView) View.inflate(SearchActivity.this, R.layout.textview_tag, null);
                                    tv.setText(wordList.get(position).getBookName());
                                    return tv;
                                }
                            });
                        }
                        lvHistory.setAdapter(new QuickAdapter<String>(SearchActivity.this, R.layout.adapter_search_history, historyList) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, String item) {
                                helper.setText(R.id.tv_history, item);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Requests one page of results for searchName. On page 1 it forces SearchType "3" and drops
     * the adapter so the response builds a new one. An ok response fills users and books for page
     * 1, or appends books on later pages. A failed or non-ok response shows the empty view on page
     * 1, or steps the page back on later pages.
     */
    private void searchBook() {
        if (page == 1) {
            SearchType = "3";
            searchAdapter = null;
        }
        HttpClient.getInstanceNew().getSearchBook(GlobalMethods.getUserId(this), searchName, SearchType, page)
                .compose(TransformUtils.<SearchBookBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<SearchBookBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the pull indicator when the stream finishes normally. onError
                        // stops it on failure.
                        excellentPtfsv.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure on page 1 swaps the results for the empty view. On later pages
                        // the results already shown stay, the page number goes back so the next
                        // pull-up asks for the same page again, and the pull indicator is stopped.
                        if (page == 1) {
                            excellentPtfsv.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                        excellentPtfsv.onRefreshComplete();
                    }

                    @Override
                    public void onNext(SearchBookBean bean) {
                        super.onNext(bean);
                        if (bean != null && bean.isCodeOk()) {
                            // An ok response undoes an empty view left by an earlier failed
                            // search.
                            llNotData.setVisibility(View.GONE);
                            excellentPtfsv.setVisibility(View.VISIBLE);
                            if (page == 1) {//第一次加载作者页和第一页书本数据
                                userList = bean.getData().getUsers();
                                if (userList != null && userList.size() > 0) {
                                    llAuthor.setVisibility(View.VISIBLE);
                                    // Keeps only the first eight users. For example, 12 users
                                    // become 8 with isUserMore set, and cell 7 turns into the full
                                    // user list link.
                                    if (userList.size() > 8) {
                                        userList = userList.subList(0, 8);
                                        isUserMore = true;
                                    } else {
                                        isUserMore = false;
                                    }
                                    setUserAdapter();
                                } else {
                                    llAuthor.setVisibility(View.GONE);
                                }

                                bookList = bean.getData().getBooks();
                                if (bookList != null && bookList.size() > 0) {
                                    llBook.setVisibility(View.VISIBLE);
                                    // Pulling for more is allowed only when page 1 returned books.
                                    // An empty first page hides the book section and turns pulling
                                    // off.
                                    excellentPtfsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                } else {
                                    llBook.setVisibility(View.GONE);
                                    excellentPtfsv.setMode(PullToRefreshBase.Mode.DISABLED);
                                }

                            } else {
                                // An empty later page shows a toast and leaves the lists
                                // unchanged, while the page keeps its raised value.
                                if (bean.getData().getBooks() == null || bean.getData().getBooks().size() == 0) {
                                    com.soltedex.reader.common.util.ToastUtil.showShortToast("没有更多了!");
                                } else {
                                    // New books go into bookList so that click positions keep
                                    // matching the rows, and the same items are handed to the
                                    // adapter.
                                    bookList.addAll(bean.getData().getBooks());
                                    searchAdapter.addAll(bean.getData().getBooks());
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }
                            // After a page 1 request the adapter is null here, so a new one is
                            // built over the freshly assigned bookList and set on lvBook. Later
                            // pages reuse the existing adapter.
                            if (searchAdapter == null) {
                                searchAdapter = new QuickAdapter<SearchBookBean.SearchBookItemBean>(SearchActivity.this, R.layout.adapter_search_book, bookList) {

                                    @Override
                                    protected void convert(BaseAdapterHelper helper, SearchBookBean.SearchBookItemBean bean) {
                                        helper.setText(R.id.tv_name, bean.getBookName());
                                        helper.setText(R.id.tv_writer, "作者：" + bean.getAuthorName());
                                        helper.setText(R.id.tv_detail, "简介：" + bean.getNoteForMobile());
                                        // A bookType of 1 shows a score line. Types 4 and 5 show a
                                        // type label instead, and any other type shows neither.
                                        if (bean.getBookType() == 1) {
                                            helper.setVisible(R.id.tv_book_type, false);
                                            helper.setVisible(R.id.tv_score, true);
                                            helper.setText(R.id.tv_score, "评分：" + bean.getBookScore());
                                        } else if (bean.getBookType() == 4) {
                                            helper.setText(R.id.tv_book_type, "有声小说");
                                            helper.setVisible(R.id.tv_book_type, true);
                                            helper.setVisible(R.id.tv_score, false);
                                        } else if (bean.getBookType() == 5) {
                                            helper.setText(R.id.tv_book_type, "漫画");
                                            helper.setVisible(R.id.tv_book_type, true);
                                            helper.setVisible(R.id.tv_score, false);
                                        } else {
                                            helper.setVisible(R.id.tv_book_type, false);
                                            helper.setVisible(R.id.tv_score, false);
                                        }
                                        //0: 免费  1：vip  2:付费
                                        helper.setVisible(R.id.iv_book_type, true);
                                        // Any vipType outside 0 to 2 hides the badge, which the
                                        // line above had made visible for reused rows.
                                        if (bean.getVipType() == 0) {
                                            helper.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                                        } else if (bean.getVipType() == 1) {
                                            helper.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                                        } else if (bean.getVipType() == 2) {
                                            helper.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                                        } else {
                                            helper.setVisible(R.id.iv_book_type, false);
                                        }
                                        // When the cover is empty, the pending Picasso request on
                                        // the reused view is cancelled so that a late load cannot
                                        // replace the default cover.
                                        if (!StringUtils.isEmpty(bean.getBookCover())) {
                                            Picasso.with(SearchActivity.this).load(bean.getBookCover())
                                                    .placeholder(R.drawable.img_book_default)
                                                    .error(R.drawable.img_book_default)
                                                    .into(((ImageView) helper.getView(R.id.iv_photo)));
                                        } else {
                                            Picasso.with(SearchActivity.this).cancelRequest((ImageView) helper.getView(R.id.iv_photo));
                                            helper.setImageResource(R.id.iv_photo, R.drawable.img_book_default);
                                        }

                                    }
                                };
                                lvBook.setAdapter(searchAdapter);

                            } else {
                                searchAdapter.notifyDataSetChanged();
                            }


                        } else {
                            // A null or non-ok response on page 1 shows the empty view. On later
                            // pages it steps the page back and shows a toast, so the next pull
                            // asks for the same page.
                            if (page == 1) {
                                excellentPtfsv.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                                ToastUtil.showToast(SearchActivity.this, "没有更多了");
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new horizontal adapter over the current userList on each call. It reads isUserMore,
     * which searchBook sets just before calling this method.
     */
    private void setUserAdapter() {
        rvAuthor.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.HORIZONTAL, false));
        QuickRecyclerAdapter<SearchBookBean.SearchUserItemBean> adapter = new QuickRecyclerAdapter<SearchBookBean.SearchUserItemBean>(this, R.layout.adapter_search_user_main, userList) {
            @Override
            protected void convert(RecyclerViewHolder holder, SearchBookBean.SearchUserItemBean bean, int position) {
                // When isUserMore is set, position 7 ignores its user data and shows the full user
                // list label and a fixed icon.
                if (isUserMore) {
                    if (position == 7) {//第八条是展开更多页面
                        holder.setText(R.id.tv_name, "全部用户");
                        holder.setImageResource(R.id.riv_user_photo, R.drawable.img_search_user_all);
                    } else {
                        holder.setText(R.id.tv_name, userList.get(position).getName());
                        if (bean.getIsAuthor() == 1) {
                            holder.setVisible(R.id.iv_author, true);
                        } else {
                            holder.setVisible(R.id.iv_author, false);
                        }
                        // When the avatar URL is empty, the pending load is cancelled so a reused
                        // cell cannot show an earlier user's avatar.
                        if (!StringUtils.isEmpty(bean.getAvatarUrl())) {
                            Picasso.with(SearchActivity.this).load(bean.getAvatarUrl())
                                    .placeholder(R.drawable.bookshelf_default_top_head)
                                    .error(R.drawable.bookshelf_default_top_head)
                                    .into(((RoundImageView) holder.getView(R.id.riv_user_photo)));
                        } else {
                            Picasso.with(SearchActivity.this).cancelRequest((RoundImageView) holder.getView(R.id.riv_user_photo));
                            holder.setImageResource(R.id.riv_user_photo, R.drawable.bookshelf_default_top_head);
                        }
                    }
                } else {
                    holder.setText(R.id.tv_name, userList.get(position).getName());
                    if (bean.getIsAuthor() == 1) {
                        holder.setVisible(R.id.iv_author, true);
                    } else {
                        holder.setVisible(R.id.iv_author, false);
                    }
                    if (!StringUtils.isEmpty(bean.getAvatarUrl())) {
                        Picasso.with(SearchActivity.this).load(bean.getAvatarUrl())
                                .placeholder(R.drawable.bookshelf_default_top_head)
                                .error(R.drawable.bookshelf_default_top_head)
                                .into(((RoundImageView) holder.getView(R.id.riv_user_photo)));
                    } else {
                        Picasso.with(SearchActivity.this).cancelRequest((RoundImageView) holder.getView(R.id.riv_user_photo));
                        holder.setImageResource(R.id.riv_user_photo, R.drawable.bookshelf_default_top_head);
                    }
                }
            }
        };

        rvAuthor.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Cell 7 under isUserMore opens SearchUserActivity with the current query. Any
                // other cell opens the author page when isAuthor is 1, and the reader page
                // otherwise.
                if (isUserMore && position == 7) {//第八条是展开更多页面
                    Intent intent = new Intent(SearchActivity.this, SearchUserActivity.class);
                    intent.putExtra("searchName", searchName);
                    startActivity(intent);
                } else {//非展开更多页面 点击进入详情页
                    if (userList.get(position).getIsAuthor() == 1) {
                        JumpLogic.JumpToAuthorInfo(SearchActivity.this, userList.get(position).getUserId());
                    } else {
                        JumpLogic.JumpToReadInfo(SearchActivity.this, userList.get(position).getUserId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Binds the cover grid to the wordListTemp list present at call time. Clicks read the field,
     * which searchWord replaces before calling this method, so clicks and rows use the same list.
     */
    private void setGridViewAdapter() {
        QuickAdapter<SearchLabelListBean.WordData> gridAdapter = new QuickAdapter<SearchLabelListBean.WordData>(this, R.layout.item_gv_search_book, wordListTemp) {
            @Override
            protected void convert(BaseAdapterHelper helper, SearchLabelListBean.WordData data) {
                helper.setText(R.id.tv_name, data.getBookName());
                //0: 免费  1：vip  2:付费
                helper.setVisible(R.id.iv_book_type, true);
                if (data.getVipType() == 0) {
                    helper.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (data.getVipType() == 1) {
                    helper.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (data.getVipType() == 2) {
                    helper.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    helper.setVisible(R.id.iv_book_type, false);
                }
                // The cover is loaded only when a URL is present; the Picasso placeholder and
                // error images cover loading and failure.
                if (!StringUtils.isEmpty(data.getBookCover())) {
                    Picasso.with(SearchActivity.this).load(data.getBookCover())
                            .placeholder(R.drawable.img_booklist_default).error(R.drawable.img_booklist_default)
                            .into((RoundedImageView) helper.getView(R.id.iv_pic));
                }
            }
        };
        gvBook.setAdapter(gridAdapter);
        gvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpLogic.JumpToBookDetail(SearchActivity.this, wordListTemp.get(position).getBookId() + "", false);
            }
        });
    }

    /**
     * Handles the toolbar and section buttons. Clearing empties the list, hides the section and
     * writes an empty string, so the next onCreate treats the history as absent. The refresh icon
     * asks for new suggestions using the last stored ClassId0. The clear icon empties the box,
     * which also hides that icon through the text watcher. The back arrow and the right-hand title
     * both close the screen.
     */
    @OnClick({R.id.tv_clear_history, R.id.toolbar_title_right_tv, R.id.iv_refresh, R.id.toolbar_search_delete_iv, R.id.toolbar_left_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_history:
                historyList.clear();
                svHistory.setVisibility(View.GONE);
                SpHelper.getHelper(this).writePreference("MainActivity_History", "");
                break;
            case R.id.toolbar_title_right_tv:
                finish();
                break;
            case R.id.iv_refresh:
                searchWord();
                break;
            case R.id.toolbar_search_delete_iv:
                toolbarSearchEt.setText("");
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }
}
