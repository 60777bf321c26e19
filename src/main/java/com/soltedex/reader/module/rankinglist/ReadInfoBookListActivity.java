/*
 * An Android screen that shows one user's list of books, fan works or book reviews, chosen by the
 * "type" intent extra. onCreate reads UserId, type and isAuthor, starts the first request, and
 * picks one of three QuickAdapter subclasses, which also sets the toolbar title. The page field is
 * shared by two sides: the pull-to-refresh listeners move it, and the response callbacks read it
 * to decide between replacing and appending rows, stepping it back when a later page fails. A type
 * of exactly "Ysworks2" is served by getData2, and every other type goes through getData.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.ReadInfoBookListBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

/**
 * 作品列表、同人列表或书评列表，由 type 决定
 */
public class ReadInfoBookListActivity extends KanaBaseActivity {

    /**
     * Holds one of ReviewAdapter, TrAdapter or BookAdapter, chosen once in getAdapter; click
     * handling casts it back to the class that matches type.
     */
    private QuickAdapter adapter;
    /**
     * 1-based page number sent with each request; page 1 replaces the list contents, while higher
     * pages append to them.
     */
    private int page = 1;
    /**
     * Sent with every request on both endpoints.
     */
    private String UserId;
    /**
     * Replaced in onCreate by the "type" extra, which callers must supply, since the value is
     * compared with equals and contains without a null check.
     */
    private String type = "Book";
    /**
     * Forwarded to getmore only; getData2 does not send it.
     */
    private int isAuthor= 0;

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_content)
    PullToRefreshListView lvContent;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_info_booklist);
        ButterKnife.bind(this);

        UserId = getIntent().getStringExtra("UserId");
        type = getIntent().getStringExtra("type");
        isAuthor = getIntent().getIntExtra("isAuthor",0);

        // Back icon and title are made visible here; the title text is set later by getAdapter.
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);

        // Exact "Ysworks2" selects the getworks endpoint; every other value, including other
        // strings containing "Ysworks", uses getmore.
        if (type.equals("Ysworks2")) {
            getData2();
        } else {
            getData();
        }
        // The response callbacks call methods on adapter, so it has to be assigned before the
        // first result is handled.
        adapter = getAdapter();
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        lvContent.setMode(PullToRefreshBase.Mode.BOTH);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is reduced by one before the item lookup, so the first list
                // row is treated as outside the adapter. The branch order matches getAdapter, so
                // each cast targets the adapter class that was created for the same type.
                if (type.equals("CommentBook")) {
                    JumpLogic.JumpToBookReviewDetail(getContext(), ((ReviewAdapter) adapter).getItem(i - 1).getCommentId());
                } else if (type.contains("Ysworks")) {
                    JumpLogic.JumpToTomhRen(getContext(), ((TrAdapter) adapter).getItem(i - 1).getWorksId());
                } else
                    JumpLogic.JumpToBookDetail(ReadInfoBookListActivity.this, ((BookAdapter)adapter).getItem(i - 1).getBookId(),false);
            }
        });
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Reset so the callback clears the adapter and reloads from the start.
                page = 1;
                if (type.equals("Ysworks2")) {
                    getData2();
                } else {
                    getData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Advanced before the request is sent; the callbacks undo this on failure so the
                // next pull-up asks for the same page again. For example, a failed page 3 drops
                // page back to 2.
                page++;
                if (type.equals("Ysworks2")) {
                    getData2();
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * Sets the toolbar title as a side effect and returns the adapter for type. "CommentBook" is
     * checked first, and any type containing "Ysworks" gets the fan-work adapter, although only
     * "Ysworks2" is loaded by getData2.
     */
    private QuickAdapter getAdapter() {
        if (type.equals("CommentBook")) {
            toolbarTitleCenterTv.setText("书评列表");
            return new ReviewAdapter(getContext(), R.layout.item_book_review_savant);
        } else if (type.contains("Ysworks")) {
            toolbarTitleCenterTv.setText("同人列表");
            return new TrAdapter(getContext(), R.layout.item_tongren_recommend_more);
        }
        toolbarTitleCenterTv.setText("作品列表");
        return new BookAdapter(this,R.layout.item_book_recommend_get_more);
    }

    /**
     * 按 type 加载书评、同人或作品列表
     */
    private void getData() {
        // Requests the current page for UserId with isAuthor and type, then applies the shared
        // scheduler transform before subscribing.
        HttpClient.getInstanceNew().getmore(UserId,isAuthor, type, page).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<ReadInfoBookListBean>() {
                    @Override
                    public void onNext(ReadInfoBookListBean result) {
                        super.onNext(result);
                        if (result.isCodeOk()) {
                            // On page 1, a missing or empty data list swaps the list for the
                            // empty-state view; otherwise old rows are cleared and the adapter is
                            // attached to the list.
                            if (page == 1) {
                                if (result == null || result.getData() == null || result.getData().size() <= 0) {
                                    // 无数据
                                    lvContent.setVisibility(View.GONE);
                                    llNotData.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.clear();
                                    adapter.addAll(result.getData());
                                    lvContent.setAdapter(adapter);
                                }
                            } else {
                                // Later pages only append; an empty later page changes nothing and
                                // leaves page at its advanced value.
                                if (result != null && result.getData() != null && result.getData().size() > 0) {
                                    adapter.addAll(result.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            // A response whose code is not OK is handled like an error: page 1
                            // shows the empty state, and a later page steps the counter back.
                            if (page == 1) {
                                // 无数据
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                // Undoes the increment made by the pull-up listener.
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh indicator is stopped here as well as in onCompleted, so it
                        // ends on both outcomes.
                        lvContent.onRefreshComplete();
                        if (page == 1) {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the pull-to-refresh animation once the stream completes normally.
                        lvContent.onRefreshComplete();
                    }
                });

    }

    /**
     * 加载用户的同人作品列表（type 为 Ysworks2）
     */
    private void getData2() {
        // Uses the same handling as getData and differs only in calling getworks with UserId and
        // page, so changes to paging or empty-state logic have to be made in both methods.
        HttpClient.getInstanceNew().getworks(UserId, page).compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<ReadInfoBookListBean>() {
                    @Override
                    public void onNext(ReadInfoBookListBean result) {
                        super.onNext(result);
                        if (result.isCodeOk()) {
                            if (page == 1) {
                                if (result == null || result.getData() == null || result.getData().size() <= 0) {
                                    // 无数据
                                    lvContent.setVisibility(View.GONE);
                                    llNotData.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.clear();
                                    adapter.addAll(result.getData());
                                    lvContent.setAdapter(adapter);
                                }
                            } else {
                                if (result != null && result.getData() != null && result.getData().size() > 0) {
                                    adapter.addAll(result.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            if (page == 1) {
                                // 无数据
                                lvContent.setVisibility(View.GONE);
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvContent.onRefreshComplete();
                        if (page == 1) {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        lvContent.onRefreshComplete();
                    }
                });
    }

    /**
     * 同人作品
     */
    private class TrAdapter extends QuickAdapter<ReadInfoBookListBean.Data> {
        public TrAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }
        @Override
        protected void convert(BaseAdapterHelper helper, ReadInfoBookListBean.Data item) {
            String url;
            // An empty cover is turned into null because Picasso rejects an empty path string but
            // accepts null.
            url = TextUtils.isEmpty(item.getCover()) ? null : item.getCover();
            Picasso.with(getContext()).load(url).error(R.drawable.img_booklist_default).into((ImageView) helper.getView(R.id.item_tongren_recommend_more_cover));
            helper.setText(R.id.item_tongren_recommend_more_title, item.getTitle());
            // forBookString is a format resource filled in with the source book's name.
            helper.setText(R.id.item_tongren_recommend_forBook, getString(R.string.forBookString,item.getBookName()));
            helper.setText(R.id.item_tongren_recommend_bookDescribe, item.getContnet());
            helper.setText(R.id.item_tongren_recommend_more_views, item.getNumViews());
            helper.setText(R.id.item_tongren_recommend_more_replay, item.getNumReplies());
        }
    }

    /**
     * 书评列表
     */
    private class ReviewAdapter extends QuickAdapter<ReadInfoBookListBean.Data> {
        /**
         * Drawables indexed by star count, so indices 0 through 5 map to zero through five stars.
         */
        final int[] starLevelIds = {R.drawable.img_star_level_0, R.drawable.img_star_level_1, R.drawable.img_star_level_2
                , R.drawable.img_star_level_3, R.drawable.img_star_level_4, R.drawable.img_star_level_5};

        public ReviewAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ReadInfoBookListBean.Data data) {

            helper.setText(R.id.item_book_review_evaluateTitle_tv, data.getTitle());

            Picasso.with(getContext()).load(TextUtils.isEmpty(data.getBookCover()) ? null : data.getBookCover()).error(R.drawable.img_booklist_default).into((ImageView) helper.getView(R.id.item_book_review_bookCover));
            // The default author image serves as both placeholder and error image for the avatar.
            Picasso.with(getContext()).load(TextUtils.isEmpty(data.getAvatar()) ? null : data.getAvatar()).placeholder(R.drawable.img_user_default_author).error(R.drawable.img_user_default_author).into((ImageView) helper.getView(R.id.item_book_review_header_img));
            helper.setText(R.id.item_book_review_userName_tv, data.getUserName());
            ((TextView) helper.getView(R.id.item_book_review_bookName_tv)).setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.book_review_red_bookName_color), "评 " + data.getBookName(), data.getBookName()));
            ((TextView) helper.getView(R.id.item_book_review_content_tv)).setText(Constants.getSavantContent(data.getContent()));
            // StarNum must parse as an integer from 0 to 5; for example, "4" selects
            // img_star_level_4.
            helper.setImageResource(R.id.item_book_review_starLevel_img, starLevelIds[Integer.parseInt(data.getStarNum())]);
            // The three arrays are parallel: index 0 is replies, 1 is likes and 2 is views, each
            // pairing an included icon-text layout with its icon and count.
            int[] eachTextViewIds = {R.id.item_book_review_replay_layout, R.id.item_book_review_like_layout, R.id.item_book_review_views_layout};
            int[] eachIconIds = {R.drawable.icon_replay, R.drawable.icon_like, R.drawable.icon_views};
            String[] eachTextValues = {data.getNumReplies(), data.getNumUp(), data.getNumViews()};

            for (int i = 0; i < eachTextViewIds.length; i++) {
                // Each included layout holds child views with the same ids, so the children are
                // looked up under each included root rather than through helper.
                View eachTextView = helper.getView(eachTextViewIds[i]);
                ((TextView) eachTextView.findViewById(R.id.common_iconTextView_text_tv)).setText(eachTextValues[i]);
                ((ImageView) eachTextView.findViewById(R.id.common_iconTextView_icon_iv)).setImageResource(eachIconIds[i]);
            }
        }
    }

    /**
     * 作品
     */
    private class BookAdapter extends QuickAdapter<ReadInfoBookListBean.Data> {
        public BookAdapter(Context context, int layoutResId) {
            super(context,layoutResId);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ReadInfoBookListBean.Data data) {
            // The cover is loaded through helper.setImageUrl, unlike the other adapters, which
            // call Picasso directly.
            helper.setImageUrl(R.id.item_book_recommend_getMore_bookCover, data.getBookCover());
            helper.setText(R.id.item_book_recommend_getMore_bookName, data.getBookName());
            helper.setText(R.id.item_book_recommend_getMore_bookAuthor, "作者：" + data.getAuthorName());
            // Builds the category line. For example, class "Fantasy", status "4" and total words
            // "120" give "Fantasy/已完结/120万字".
            helper.setText(R.id.item_book_recommend_getMore_class, data.getBookClass() + "/" + getBookStatus(data.getSeriesStatus()) + "/" + data.getTotalWords() + "万字");
            // An empty description is replaced by a fixed placeholder sentence.
            helper.setText(R.id.item_book_recommend_getMore_bookDescribe, "简介：" + (TextUtils.isEmpty(data.getDescribe())?"这个作者很懒，完全没有写作品简介。":data.getDescribe()));
        }
    }

    /**
     * Only the code "4" means finished; any other non-null value, including an empty one, reads as
     * still being serialized.
     */
    private String getBookStatus(String bookStatus) {
        if (bookStatus.equals("4")) {
            return "已完结";
        }
        return "连载中";
    }
    /**
     * Bound through the view binding class, which attaches a debouncing click listener to the back
     * icon.
     */
    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }
}
