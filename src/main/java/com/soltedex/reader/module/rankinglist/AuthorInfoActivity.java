/*
 * Shows an author's profile page. onCreate binds the views, reads the "UserId" extra and calls
 * getData, which requests the author record through HttpClient and then fills the header, the
 * representative book card and three horizontal lists: books, ysWorks and book reviews. The
 * response is kept in mData, and later click handlers read it, so they rely on getData having
 * delivered first. A blurred copy of the avatar is built on the io scheduler and set as the title
 * background. The scroll listener shows the compact toolbar only after the page has scrolled more
 * than 60dp.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.view.RoundImageView;
import com.commit451.nativestackblur.NativeStackBlur;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.ImageUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.AuthorInfoBean;
import com.soltedex.reader.module.rankinglist.view.OpenScrollView;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AuthorInfoActivity extends KanaBaseActivity implements OpenScrollView.OnScrollChangedListener {


    /**
     * Indexed by the parsed star number of a review, so the valid range is 0 to 5. For example, a
     * starNum of "3" selects img_star_level_3.
     */
    private static final int[] starLevelIds = {R.drawable.img_star_level_0, R.drawable.img_star_level_1, R.drawable.img_star_level_2,
            R.drawable.img_star_level_3, R.drawable.img_star_level_4, R.drawable.img_star_level_5};

    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.rl_title_space)
    Space rl_title_space;
    @BindView(R.id.riv_user_photo)
    RoundImageView rivUserPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    ImageView tvLevel;
    @BindView(R.id.tv_book_count)
    TextView tvBookCount;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    @BindView(R.id.tv_subscribe_count)
    TextView tvSubscribeCount;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.tv_book_collect_count)
    TextView tvBookCollectCount;
    @BindView(R.id.tv_book_read_count)
    TextView tvBookReadCount;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.common_toolbar_right_tv)
    TextView common_toolbar_right_tv;
    @BindView(R.id.iv_book_photo)
    ImageView ivBookPhoto;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_type)
    TextView tvBookType;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData2;
    @BindView(R.id.sv_view)
    OpenScrollView svView;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.my_toolbar_left_back_iv)
    ImageView my_ToolbarLeftBackIv;
    @BindView(R.id.my_toolbar_right_text_tv)
    TextView myLeaveMessageTv;
    @BindView(R.id.iv_book_status)
    ImageView ivBookStatus;

    /**
     * Set only in getData's onNext. setBooksView, setTrRecyclerView, setSavantEvaluateView,
     * showBlurView and several click handlers dereference it, so they must run after a response
     * has arrived.
     */
    private AuthorInfoBean mData;
    /**
     * Maps an avatar URL to its blurred drawable, so a URL that was already blurred is reused
     * rather than downloaded and blurred again. It is filled inside the io-thread map in
     * showBlurView.
     */
    private HashMap<String, Drawable> mBlurDrawable = new HashMap<>();
    /**
     * Replaced in onCreate by the "UserId" intent extra, which getStringExtra returns as null when
     * the extra is absent. The same value is sent to indexAuthor, the leave-message screen and
     * every "more" list.
     */
    private String UserId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_info);
        // Every @BindView field stays null until this bind call, so all view access below must
        // come after it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        UserId = intent.getStringExtra("UserId");
        // Registers this activity as the scroll callback, so onScrollChanged controls the
        // toolbar's visibility.
        svView.setOnScrollListener(this);
        // The toolbar starts hidden and is shown by onScrollChanged once the scroll offset passes
        // 60dp.
        toolbar.setVisibility(View.GONE);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the view's layout space, unlike GONE, while the click listener set next
        // still opens the leave-message screen for UserId.
        myLeaveMessageTv.setVisibility(View.INVISIBLE);
        myLeaveMessageTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                JumpLogic.JumpToLeaveMessageActivity(getContext(), UserId);
            }
        });
        // This view is hidden here but still gets the "留言" text and the same leave-message
        // listener as myLeaveMessageTv.
        common_toolbar_right_tv.setVisibility(View.GONE);
        common_toolbar_right_tv.setText("留言");
        common_toolbar_right_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                JumpLogic.JumpToLeaveMessageActivity(getContext(), UserId);
            }
        });
        // Runs before the data request, so the title space already matches the status bar height
        // when content is filled in.
        initTitleLayoutPadding();
        getData();
    }

    /**
     * One request for the author. onNext fills the page from the AuthorInfoBean, and both onError
     * and onCompleted hide the progress layout.
     */
    private void getData() {
        HttpClient.getInstanceNew().indexAuthor(UserId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<AuthorInfoBean>() {
                    @Override
                    public void onNext(final AuthorInfoBean mData) {
                        super.onNext(mData);
                        // The callback parameter has the same name as the field, so the qualified
                        // this is needed to store the response where the other methods read it.
                        AuthorInfoActivity.this.mData = mData;
                        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
                        // The author name appears twice: in the centered toolbar title and in the
                        // header name view.
                        toolbarTitleCenterTv.setText(mData.getData().getAuthorInfo().getAuthorName());
                        tvName.setText(mData.getData().getAuthorInfo().getAuthorName());
                        tvLevel.setImageResource(ReflectLogic.GetUserLeverImgId(mData.getData().getAuthorInfo().getLevel()));
                        // The book count gets the "部" suffix, so 5 is shown as "5部".
                        tvBookCount.setText(mData.getData().getAuthorInfo().getBookNum() + "部");
                        tvReadCount.setText(mData.getData().getAuthorInfo().getTotalPv());
                        tvCollectCount.setText(mData.getData().getAuthorInfo().getTotalFav());
                        tvSubscribeCount.setText(mData.getData().getAuthorInfo().getTotalSub());

                        // Picasso shows the default art while the avatar loads and also when the
                        // load fails.
                        Picasso.with(AuthorInfoActivity.this)
                                .load(mData.getData().getAuthorInfo().getAvatar())
                                .placeholder(R.drawable.img_recommend_art_default)
                                .error(R.drawable.img_recommend_art_default)
                                .into(rivUserPhoto);
                        // Blurring is done only for a non-empty avatar URL, because showBlurView
                        // fetches that URL synchronously.
                        if (!TextUtils.isEmpty(mData.getData().getAuthorInfo().getAvatar())) {
                            showBlurView();
                        }

                        // With a representative book, the book card is shown and the empty layout
                        // is hidden; with none, the reverse.
                        if (mData.getData().getRepresented() != null) {
                            llData.setVisibility(View.VISIBLE);
                            llNotData2.setVisibility(View.GONE);
                            Picasso.with(AuthorInfoActivity.this)
                                    .load(mData.getData().getRepresented().getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into(ivBookPhoto);
                            tvBookName.setText(mData.getData().getRepresented().getBookName());
                            tvBookType.setText(mData.getData().getRepresented().getStatus());
                            // Counts are shown with suffixes: for example, 120 views becomes
                            // "120次阅读", words get "字" and favourites get "人收藏".
                            tvBookReadCount.setText(mData.getData().getRepresented().getBookViewNums() + "次阅读");
                            tvWordCount.setText(mData.getData().getRepresented().getTotalWords() + "字");
                            tvBookCollectCount.setText(mData.getData().getRepresented().getFavNum() + "人收藏");
                            // Only a series status of exactly 4 shows the ivBookStatus image.
                            // Every other value hides it, which also resets the view if it was
                            // shown earlier.
                            if (mData.getData().getRepresented().getSeriesStatus() == 4) {
                                ivBookStatus.setVisibility(View.VISIBLE);
                            } else {
                                ivBookStatus.setVisibility(View.GONE);
                            }
                            // The listener captures the final onNext parameter, so it opens the
                            // book that was current when this response arrived.
                            llData.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    JumpLogic.JumpToBookDetail(AuthorInfoActivity.this, mData.getData().getRepresented().getBookId(), false);
                                }
                            });
                        } else {
                            llData.setVisibility(View.GONE);
                            llNotData2.setVisibility(View.VISIBLE);
                        }
                        // The three lists are built after the header. Each one handles its own
                        // null or empty data by showing its "not data" layout.
                        setBooksView();
                        setTrRecyclerView();
                        setSavantEvaluateView();

                        // The call is posted so that it runs after the views just filled have been
                        // laid out. fullScroll(FOCUS_UP) then returns the page to the top.
                        svView.post(new Runnable() {
                            @Override
                            public void run() {
                                svView.fullScroll(View.FOCUS_UP);
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The progress layout is hidden on failure too, so an error does not leave
                        // the spinner showing.
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After a successful request, onCompleted follows onNext, so the spinner
                        // disappears only once the page has been filled.
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void showBlurView() {
        // observeOn(Schedulers.io()) runs the map below on an io thread. This is needed because
        // Picasso's synchronous get() must not be called on the main thread.
        Observable.just(mData.getData().getAuthorInfo().getAvatar())
                .observeOn(Schedulers.io())
                .map(new Func1<String, Drawable>() {
                    @Override
                    public Drawable call(String strings) {
                        try {
                            // Recreates the map if it is null, so the lookup below never
                            // dereferences null.
                            if (mBlurDrawable == null) {
                                mBlurDrawable = new HashMap<>();
                            }
                            if (mBlurDrawable.get(strings) == null) {
                                // For an uncached URL: download the bitmap synchronously, crop it
                                // with ImageUtil.cropBitmap, blur it with NativeStackBlur at
                                // radius 60, wrap it in a BitmapDrawable and store it under the
                                // URL.
                                mBlurDrawable.put(strings, new BitmapDrawable(getResources(),
                                        NativeStackBlur.process(ImageUtil.cropBitmap(Picasso.with(getApplicationContext()).load(strings).get()),
                                                60)));
                            }
                            return mBlurDrawable.get(strings);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .compose(TransformUtils.<Drawable>defaultSchedulers())
                .subscribe(new Action1<Drawable>() {
                    @Override
                    public void call(Drawable drawable) {
                        rl_title.setBackground(drawable);
                    }
                });
    }

    private void setBooksView() {
        // Passes the author's books to the shared horizontal-list builder. Tapping the header
        // opens the "Book" more list for UserId with the argument 1.
        setBooksHorizontalRecyclerView(mData.getData().getBooks(), R.id.long_recommend_books_layout,
                "TA的作品", R.drawable.read_info_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpLogic.JumpToMoreList(AuthorInfoActivity.this, UserId, "Book", 1);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Position indexes the same books list the adapter binds, so the tapped
                        // row and the opened book match.
                        JumpLogic.JumpToBookDetail(AuthorInfoActivity.this, mData.getData().getBooks().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * The sections share one included layout, so each child lookup is scoped to layoutView. A
     * lookup on the activity could return the same id from another section.
     */
    private void setBooksHorizontalRecyclerView(List<AuthorInfoBean.Book> books,
                                                @IdRes int layout,
                                                String title,
                                                @DrawableRes int titleIcon,
                                                View.OnClickListener onClickListener,
                                                MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        View layoutView = findViewById(layout);
        LinearLayout ll_not_data = (LinearLayout) layoutView.findViewById(R.id.ll_not_data);
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

        TextView titleTv = (TextView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_title);
        titleTv.setText(title);
        ImageView titleIV = (ImageView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(titleIcon);
        // With null or empty books, the "no works" text is shown, the recycler is hidden and the
        // method returns. Because it returns before the header click listener is set, an empty
        // section's header is not clickable.
        if (books == null || books.size() <= 0) {
            TextView tv_not_data = (TextView) layoutView.findViewById(R.id.tv_not_data);
            tv_not_data.setText("暂时还没有作品哦");
            recyclerView.setVisibility(View.GONE);
            ll_not_data.setVisibility(View.VISIBLE);
            return;
        }
        ll_not_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layoutView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(onClickListener);
        // Covers are resized to 200 by 280 pixels, a 5:7 ratio, before they are shown in a list
        // item.
        final int coverWidth = 200;
        final int coverHeight = 280;
        recyclerView.setLayoutManager(new LinearLayoutManager(AuthorInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        QuickRecyclerAdapter<AuthorInfoBean.Book> adapter = new QuickRecyclerAdapter<AuthorInfoBean.Book>(this,
                R.layout.item_bookchoice_banner, books) {
            @Override
            protected void convert(RecyclerViewHolder holder, AuthorInfoBean.Book book, int position) {
                holder.setText(R.id.item_longBookBanner_title, book.getBookName());
                Picasso.with(AuthorInfoActivity.this)
                        .load(TextUtils.isEmpty(book.getBookCover()) ? null : book.getBookCover())
                        .resize(coverWidth, coverHeight)
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                holder.setText(R.id.item_longBookBanner_PV_tv, book.getBookViewNums() + "次阅读");
                // item_bookchoice_banner has a savant-name view that this list does not use, so it
                // is hidden for every item.
                holder.setVisible(R.id.item_longBookBanner_savantName, false);
            }
        };
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }


    private void setTrRecyclerView() {
        // The list is final so that the item click listener below can read it by position.
        final List<AuthorInfoBean.YsWorks> temp = mData.getData().getYsWorks();
        View layoutView = findViewById(R.id.long_recommend_Tr_layout);
        LinearLayout ll_not_data = (LinearLayout) layoutView.findViewById(R.id.ll_not_data);
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

        TextView titleTv = (TextView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_title);
        // Same structure as setBooksHorizontalRecyclerView, but for ysWorks: its own title, empty
        // text and item layout, and a header that opens the "Ysworks" more list.
        titleTv.setText("TA的同人");
        ImageView titleIV = (ImageView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(R.drawable.read_info_left_icon);
        // Null or empty data shows "暂时还没有同人哦", hides the recycler and returns before any click
        // listener is attached.
        if (temp == null || temp.size() <= 0) {
            TextView tv_not_data = (TextView) layoutView.findViewById(R.id.tv_not_data);
            tv_not_data.setText("暂时还没有同人哦");
            recyclerView.setVisibility(View.GONE);
            ll_not_data.setVisibility(View.VISIBLE);
            return;
        }
        ll_not_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layoutView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpLogic.JumpToMoreList(AuthorInfoActivity.this, UserId, "Ysworks", 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(AuthorInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        QuickRecyclerAdapter<AuthorInfoBean.YsWorks> adapter = new QuickRecyclerAdapter<AuthorInfoBean.YsWorks>(this,
                R.layout.item_bookchoice_science_art_banner, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, AuthorInfoBean.YsWorks ysWorks, int position) {
                // The title is prefixed with "标题：", and the book name on the line below is wrapped
                // as "献给《：name》".
                holder.setText(R.id.item_longBookBanner_art_title, "标题：" + ysWorks.getTitle());
                // The cover is loaded only when it is non-empty, so an item with an empty cover
                // skips the Picasso call completely.
                if (!StringUtils.isEmpty(ysWorks.getCover())) {
                    Picasso.with(AuthorInfoActivity.this)
                            .load(ysWorks.getCover())
                            .placeholder(R.drawable.img_recommend_art_default)
                            .error(R.drawable.img_recommend_art_default)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_art_img));
                }
                holder.setText(R.id.item_longBookBanner_art_bookName, "献给《：" + ysWorks.getBookName() + "》");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped row's worksId comes from temp, the list the adapter was built on.
                JumpLogic.JumpToTomhRen(getContext(), temp.get(position).getWorksId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    private void setSavantEvaluateView() {
        // Book reviews from the response. An empty or null list ends the method early, just as in
        // the other two sections.
        final List<AuthorInfoBean.CommentBook> temp = mData.getData().getCommentBook();
        View layoutView = findViewById(R.id.long_recommend_SavantEvaluate_layout);
        // Only this section has its background forced to white.
        layoutView.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout ll_not_data = (LinearLayout) layoutView.findViewById(R.id.ll_not_data);
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

        TextView titleTv = (TextView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_title);
        titleTv.setText("TA的书评");
        ImageView titleIV = (ImageView) layoutView.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(R.drawable.read_info_left_icon);
        if (temp == null || temp.size() <= 0) {
            TextView tv_not_data = (TextView) layoutView.findViewById(R.id.tv_not_data);
            tv_not_data.setText("暂时还没有书评哦");
            recyclerView.setVisibility(View.GONE);
            ll_not_data.setVisibility(View.VISIBLE);
            return;
        }
        ll_not_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        layoutView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpLogic.JumpToMoreList(AuthorInfoActivity.this, UserId, "CommentBook", 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(AuthorInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        QuickRecyclerAdapter<AuthorInfoBean.CommentBook> adapter = new QuickRecyclerAdapter<AuthorInfoBean.CommentBook>(this,
                R.layout.item_bookchoice_savant_evaluate, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, AuthorInfoBean.CommentBook commentBook, int position) {
                holder.setText(R.id.item_longBookBanner_evaluateTitle_tv, commentBook.getTitle());
                Picasso.with(AuthorInfoActivity.this)
                        .load(TextUtils.isEmpty(commentBook.getBookCover()) ? null : commentBook.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .resize((int) TDevice.dpToPixel(87), (int) TDevice.dpToPixel(122))
                        .into((ImageView) holder.getView(R.id.item_longBookBanner_bookCover));
                Picasso.with(AuthorInfoActivity.this)
                        .load(!TextUtils.isEmpty(commentBook.getAvatar()) ? commentBook.getAvatar() : null)
                        .placeholder(R.drawable.img_user_default_author)
                        .error(R.drawable.img_user_default_author)
                        .into((ImageView) holder.getView(R.id.item_longBookBanner_header_img));
                holder.setText(R.id.item_longBookBanner_userName_tv, commentBook.getUserName());
                holder.setText(R.id.item_longBookBanner_bookName_tv, "评 " + commentBook.getBookName());
                TextView contentTV = (TextView) holder.getView(R.id.item_longBookBanner_content_tv);
                // The review text is passed through Constants.getSavantContent before it is
                // displayed.
                contentTV.setText(Constants.getSavantContent(commentBook.getContent()));
                // The starNum string is parsed as an index into starLevelIds. For example, "4"
                // shows img_star_level_4.
                holder.setImageResource(R.id.item_longBookBanner_starLevel_img, starLevelIds[Integer.parseInt(commentBook.getStarNum())]);
                // These three parallel arrays are walked by index i. Slot 0 is replies, 1 is likes
                // and 2 is views, and each slot fills the text and icon of an included icon-text
                // view.
                int[] layoutIds = {R.id.item_longBookBanner_replay_layout, R.id.item_longBookBanner_like_layout, R.id.item_longBookBanner_views_layout};
                int[] iconResIds = {R.drawable.icon_replay, R.drawable.icon_like, R.drawable.icon_views};
                String[] strings = {commentBook.getNumReplies(), commentBook.getNumUp(), commentBook.getNumViews()};
                for (int i = 0; i < 3; ++i) {
                    View view = holder.getView(layoutIds[i]);
                    ((TextView) view.findViewById(R.id.common_iconTextView_text_tv)).setText(strings[i]);
                    ((ImageView) view.findViewById(R.id.common_iconTextView_icon_iv)).setImageResource(iconResIds[i]);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Reads the commentId from mData's review list, which is the same list the adapter
                // binds, so positions line up.
                JumpLogic.JumpToBookReviewDetail(getContext(), mData.getData().getCommentBook().get(position).getCommentId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical scroll offset in pixels, compared with 60dp converted to pixels.
        // At a density of 3 the threshold is 180px, so t = 200 shows the toolbar and t = 100 hides
        // it.
        if (t > TDevice.dpToPixel(60)) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife sends clicks on both back buttons here, and either one simply finishes the
     * activity.
     */
    @OnClick({R.id.my_toolbar_left_back_iv, R.id.toolbar_left_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_toolbar_left_back_iv:
                finish();
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }

    /**
     * 适配4.4以上的版本
     */
    private void initTitleLayoutPadding() {
        // Only on KitKat and above is the spacer given the status bar height. On older versions it
        // keeps the height from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_title_space.getLayoutParams();
            params.height = statusHeight;
            rl_title_space.setLayoutParams(params);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension "status_bar_height" in the android package. A lookup
        // that finds nothing returns 0, so the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The resource's pixel size is used directly as the spacer height in
            // initTitleLayoutPadding.
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
