/*
 * Shows a pull-to-refresh page of book reviews: a top image banner, two three-column grids of
 * short reviews and a vertical list of longer reviews with reply, like and view counts. getNetData
 * fetches one page on an IO thread and handles the result on the main thread. Page 1 replaces
 * mData and rebuilds every section through showViews, while later pages only append to the
 * long-review list. The isRefresh flag and mPage counter are shared by the pull listeners and the
 * request callbacks, and onRefreshComplete clears the flag one second after a request ends.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.BookReviewDetailActivity;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SimpleBookReviewEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.BookReviewRecommendResponse;
import com.soltedex.reader.module.widget.MyItemDecoration;
import com.soltedex.reader.module.widget.MyPicassoImageLoader;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment holding the views bound by ButterKnife and the last loaded page data; InitWaitView,
 * ShowNoNetWorkUI, startActivity(Class, Bundle) and the retry hook come from the inherited base
 * fragment.
 */
public class BookReviewRecommendFragment extends BaseFragment {

    /**
     * Data from the last successful page-1 response and null until then, which is how
     * setUserVisibleHint and the loading overlay tell a first load; later pages append their long
     * reviews to its list so positions match the adapter.
     */
    private BookReviewRecommendResponse.BookReviewData mData;

    /**
     * Root view inflated once and reused, so later onCreateView calls return the same tree without
     * inflating or binding again.
     */
    private View layout;

    @BindView(R.id.bookReview_recommend_topView)
    RelativeLayout mTopView;// 头部布局

    @BindView(R.id.bookReview_recommend_topBanner)
    Banner mTopBanner;// 头部图片显示

    @BindView(R.id.fragment_bookReview_ScrollView)
    PullToRefreshScrollView mBookReviewScrollView;

    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.product_progress_view)
    ProductProgressBar product_progress_view;

    /**
     * True from the start of a user pull until the delayed reset in onRefreshComplete; while it is
     * set, further pulls are ignored.
     */
    private boolean isRefresh = false;
    /**
     * Next page to request: reset to 1 on pull-down and advanced only after a response with data,
     * e.g. page 1 loads, mPage becomes 2, and the next pull-up requests page 2.
     */
    private int mPage = 1;

    /**
     * Star drawables indexed by a review's parsed star count, so that count must be 0 through 5.
     */
    private static final int[] starLevelIds = new int[]{
            R.drawable.img_star_level_0,
            R.drawable.img_star_level_1,
            R.drawable.img_star_level_2,
            R.drawable.img_star_level_3,
            R.drawable.img_star_level_4,
            R.drawable.img_star_level_5,
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_book_review_recommend, null);

            ButterKnife.bind(this, layout);

            InitWaitView(mTopView);
        }
        return layout;
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static BookReviewRecommendFragment newInstance() {
        Bundle args = new Bundle();
        BookReviewRecommendFragment fragment = new BookReviewRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These labels apply only to the end-side (pull-up) loading layout, since the proxy is
        // requested with start false and end true.
        mBookReviewScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        mBookReviewScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        mBookReviewScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));

        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        mBookReviewScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mBookReviewScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Drops a second pull while a request or its delayed completion is still pending.
                if (isRefresh) {
                    return;
                }
                isRefresh = true;

                // Page 1 makes onNext replace all data and rebuild every section.
                mPage = 1;
                getNetData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                if (isRefresh) {
                    return;
                }
                isRefresh = true;

                // Keeps mPage as advanced by the last success, so this asks for the following
                // page.
                getNetData();

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once when the tab first becomes visible; the progress view check skips calls made
        // before views are bound, and the mData check skips reloading after a success.
        if (isVisibleToUser && mData == null && product_progress_view != null) {
            getNetData();
        }
    }

    @Override
    protected void OnRetryCalling() {
        // Retry hook overridden from the base fragment; it loads only once the views are bound.
        if (product_progress_view != null) {
            getNetData();
        }
    }

    /**
     * 加载数据，展示新界面
     */
    private void getNetData() {
        // Without a connection, no request is made and the refresh state is reset here.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            onRefreshComplete();
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            return;
        }

        // The request runs on an IO thread and every callback below runs on the main thread, where
        // views may be touched.
        HttpClient.getInstanceNew().getBookReviewRecommendContent(mPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<BookReviewRecommendResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading view appears only on the first load; refreshes and
                // pagination rely on the pull indicator instead.
                if (ll_loading != null && mData == null) {
                    ll_loading.setVisibility(View.VISIBLE);
                    product_progress_view.setProgress(99);
                }
            }

            @Override
            public void onNext(BookReviewRecommendResponse bookReviewRecommendResponse) {
                super.onNext(bookReviewRecommendResponse);
                try {
                    // A failed code or missing data leaves mPage, mData and the views as they
                    // were.
                    if (bookReviewRecommendResponse.isCodeOk() && bookReviewRecommendResponse.getData() != null) {
                        if (mPage == 1) {
                            mData = bookReviewRecommendResponse.getData();
                            // Empties the list held by the current long-review adapter before
                            // showViews builds a new adapter from the fresh data.
                            if (mAdapter != null && mAdapter.getDatas() != null) {
                                mAdapter.getDatas().clear();
                            }
                            showViews();
                        } else {
                            List<SavantEvaluateBannerEntity> moreList = bookReviewRecommendResponse.getData().getXianzhe();
                            // An empty later page shows a toast and returns before ++mPage, so the
                            // next pull-up asks for the same page again.
                            if (moreList == null || moreList.size() == 0) {
                                ToastUtil.showShortToast("没有更多了");
                                return;
                            }
                            if (mAdapter != null) {
                                // Appends to both the adapter and mData's list, so the item click
                                // handler's position lookups in mData hit the same entries.
                                mAdapter.addMore(bookReviewRecommendResponse.getData().getXianzhe());
                                mData.getXianzhe().addAll(bookReviewRecommendResponse.getData().getXianzhe());
                            }
                        }
                        // Advances only after usable data, e.g. page 2 appended makes mPage 3.
                        ++mPage;
                    }
                } catch (Exception e) {
                    // Any exception while applying the response is printed and swallowed, leaving
                    // the current views as they are.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Completion and error both end the pull indicator and hide the loading view.
                onRefreshComplete();
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error also shows the base fragment's no-network UI and a toast, whatever the
                // cause.
                ShowNoNetWorkUI();
                onRefreshComplete();
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
                ToastUtil.showShortToast("数据请求失败，请稍后重试");
            }
        });
    }

    /**
     * 此时数据已经加载完毕了，显示出来就好了
     */
    private void showViews() {
        // Each section hides itself when its list is null or empty, so any subset of sections may
        // appear.
        setTopBannerView();
        setCreamBookView(); // 干货
        setRecommendBookView(); // 推荐
        setSavantEvaluateView(); // 仙者
    }

    /**
     * 设置Top的图片(轮播图)
     */

    public void setTopBannerView() {
        // The banner shows cover URLs in list order, and clicks look up the entity at the same
        // position in mData.
        List<PictureBannerEntity> bannerList = mData.getRecommend_banner();
        if (bannerList != null && bannerList.size() > 0) {
            List<String> strs = new ArrayList<>(bannerList.size());
            for (int i = 0; i < bannerList.size(); i++) {
                strs.add(bannerList.get(i).getRecommendCover());
            }
            mTopBanner.setBannerStyle(1);
            mTopBanner.setImageLoader(new MyPicassoImageLoader());
            mTopBanner.setImages(strs);
            mTopBanner.setBannerAnimation(Transformer.DepthPage);
            // Auto-play is also started and stopped in onResume and onPause.
            mTopBanner.isAutoPlay(true);
            mTopBanner.setDelayTime(5000);
            mTopBanner.setIndicatorGravity(6);
            mTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    PictureBannerEntity banner = mData.getRecommend_banner().get(position);
                    bannerClick(banner);
                }
            });
            mTopBanner.start();
        } else {
            // With no banners the whole banner view is hidden.
            mTopBanner.setVisibility(View.GONE);
        }
    }

    private void setCreamBookView() {
        setCommendHorizontalRecyclerView(
                mData.getCream(),
                R.id.bookReview_recommend_Cream_layout,
                R.string.bookReview_recommend_Cream_title,
                R.drawable.icon_review_cream, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 selects this section in the more-list; setRecommendBookView
                        // passes 1.
                        jumpToRecommendMore(0);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(getActivity(), BookReviewDetailActivity.class);
                        // Position indexes mData.getCream(), the same list handed to this grid's
                        // adapter.
                        intent.putExtra("commentId", mData.getCream().get(position).getCommentId());
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 本周推荐
     */
    private void setRecommendBookView() {
        setCommendHorizontalRecyclerView(
                mData.getRecommend(),
                R.id.bookReview_recommend_Recommend_layout,
                R.string.bookReview_recommend_Recommend_title,
                R.drawable.icon_review_recommend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToRecommendMore(1);
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(getActivity(), BookReviewDetailActivity.class);
                        intent.putExtra("commentId", mData.getRecommend().get(position).getCommentId());
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 本周干货|本周推荐的布局
     */

    private void setCommendHorizontalRecyclerView(List<SimpleBookReviewEntity> data, @IdRes int layoutId, @StringRes int titleId, @DrawableRes int iconId, View.OnClickListener clickListener, MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        View view = layout.findViewById(layoutId);
        if (data != null && data.size() > 0) {
            view.setVisibility(View.VISIBLE);
            TextView title = (TextView) view.findViewById(R.id.layout_longRecommend_bookBanner_title);
            title.setText(titleId);

            ImageView icon = (ImageView) view.findViewById(R.id.layout_longRecommend_bookBanner_icon);

            icon.setImageResource(iconId);

            view.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(clickListener);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Vertical scrolling is disabled so the grid lays out all its rows and the outer
            // scroll view does the scrolling.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);

            QuickRecyclerAdapter<SimpleBookReviewEntity> mAdapter = new QuickRecyclerAdapter<SimpleBookReviewEntity>(getActivity(), R.layout.item_simple_book_review, data) {
                @Override
                protected void convert(RecyclerViewHolder holder, SimpleBookReviewEntity item, int position) {
                    holder.setText(R.id.item_simple_book_review_title, item.getBookName());
                    // An empty cover string is turned into null, which Picasso accepts by showing
                    // the placeholder, whereas an empty path would be rejected.
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover()).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.item_simple_book_review_img));
                    // starNum is parsed as an integer and used directly as the index into
                    // starLevelIds.
                    holder.setImageResource(R.id.item_simple_book_review_savantStar, starLevelIds[Integer.parseInt(item.getStarNum())]);

                }
            };
            mAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 书仙评语
     */
    private QuickRecyclerAdapter<SavantEvaluateBannerEntity> mAdapter;

    /**
     * Created and added only once, so page-1 reloads, which call setSavantEvaluateView again on
     * the same RecyclerView, do not stack extra decorations.
     */
    private MyItemDecoration mSavantDecoration;

    /**
     * Builds the long-review section as a non-scrolling vertical list with a grey background and
     * the shared decoration; the adapter is kept in mAdapter, which getNetData clears on page 1
     * and extends on later pages.
     */
    private void setSavantEvaluateView() {
        final List<SavantEvaluateBannerEntity> savantEvaluateList = mData.getXianzhe();

        View savantEvaluateView = layout.findViewById(R.id.bookReview_recommend_SavantEvaluate_layout);

        if (savantEvaluateList != null && savantEvaluateList.size() > 0) {
            savantEvaluateView.setVisibility(View.VISIBLE);

            TextView title = (TextView) savantEvaluateView.findViewById(R.id.layout_longRecommend_bookBanner_title);
            title.setText(R.string.long_recommend_SavantEvaluate_title); //仙者

            ImageView icon = (ImageView) savantEvaluateView.findViewById(R.id.layout_longRecommend_bookBanner_icon);
            icon.setImageResource(R.drawable.icon_review_xz);

            // This section has no more-list target, unlike the two grids.
            savantEvaluateView.findViewById(R.id.layout_longRecommend_bookBanner_more_content).setVisibility(View.GONE);

            RecyclerView recycler = (RecyclerView) savantEvaluateView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recycler.setBackgroundResource(R.color.grey_line_grey_color);
            // Margins are zeroed; the cast requires the recycler's layout params to be
            // AutoLinearLayout params.
            AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) recycler.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            recycler.setLayoutParams(layoutParams);
            if (mSavantDecoration == null) {
                mSavantDecoration = new MyItemDecoration();
                recycler.addItemDecoration(mSavantDecoration);
            }

            mAdapter = new QuickRecyclerAdapter<SavantEvaluateBannerEntity>(getActivity(), R.layout.item_book_review_savant, savantEvaluateList) {
                @Override
                protected void convert(RecyclerViewHolder holder, SavantEvaluateBannerEntity item, int position) {
                    holder.setText(R.id.item_book_review_evaluateTitle_tv, item.getTitle());
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover()).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.item_book_review_bookCover));
                    Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getAvatar()) ? null : item.getAvatar()).placeholder(R.drawable.img_user_default_author).error(R.drawable.img_user_default_author).into((ImageView) holder.getView(R.id.item_book_review_header_img));
                    holder.setText(R.id.item_book_review_userName_tv, item.getUserName());

                    TextView bookName = (TextView) holder.getView(R.id.item_book_review_bookName_tv);
                    // The shown text is the book name with a fixed prefix, passed to
                    // KeywordUtil.matcherSearchTitle with the book name as the keyword and the
                    // book-name color.
                    bookName.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.book_review_red_bookName_color), "评 " + item.getBookName(), item.getBookName()));

                    TextView content = (TextView) holder.getView(R.id.item_book_review_content_tv);
                    content.setText(Constants.getSavantContent(item.getContent()));

                    holder.setImageResource(R.id.item_book_review_starLevel_img, starLevelIds[Integer.parseInt(item.getStarNum())]);

                    // The three arrays are parallel: index 0 is replies, 1 likes and 2 views, each
                    // filling one shared icon-and-text sub-layout.
                    int[] layoutIds = new int[]{
                            R.id.item_book_review_replay_layout,
                            R.id.item_book_review_like_layout,
                            R.id.item_book_review_views_layout
                    };

                    int[] iconImgResource = new int[]{
                            R.drawable.icon_replay,
                            R.drawable.icon_like,
                            R.drawable.icon_views
                    };

                    String[] textValues = new String[]{
                            item.getNumReplies(),
                            item.getNumUp(),
                            item.getNumViews()
                    };

                    for (int i = 0; i < layoutIds.length; i++) {
                        View view = holder.getView(layoutIds[i]);
                        TextView tv = (TextView) view.findViewById(R.id.common_iconTextView_text_tv);
                        tv.setText(textValues[i]);
                        ImageView iconImg = (ImageView) view.findViewById(R.id.common_iconTextView_icon_iv);
                        iconImg.setImageResource(iconImgResource[i]);
                    }
                }
            };
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Reads the comment id from mData's list, which pagination keeps in step with
                    // the adapter's items.
                    JumpLogic.JumpToBookReviewDetail(getContext(), mData.getXianzhe().get(position).getCommentId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            recycler.setAdapter(mAdapter);
        } else {
            savantEvaluateView.setVisibility(View.GONE);
        }
    }

    /**
     * 点击本周干货、本周推荐的 More 时跳转到书评list页面
     */

    private void jumpToRecommendMore(int type) {
        // Opens the more-list with type 0 for the cream section or 1 for the recommend section,
        // plus a fixed fromId.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("fromId", 9);
        startActivity(LongRecommendMoreActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check covers onResume running before binding or after unbind.
        if (mTopBanner != null) {
            mTopBanner.startAutoPlay();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        if (mTopBanner != null) {
            // Stops auto-play while paused; onResume restarts it.
            mTopBanner.stopAutoPlay();
        }
    }


    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        // The one-second delay keeps isRefresh set, so pulls in that second after a request ends
        // are still ignored; then the flag is cleared and the indicator stopped.
        mBookReviewScrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                isRefresh = false;
                mBookReviewScrollView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * @param url 跳入头部的WebView
     */
    private void jumpToWebActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // WebActivity receives the link under the key "url".
        startActivity(WebActivity.class, bundle);
    }

    /**
     * @param banner 被点击的头部图片
     */
    private void bannerClick(PictureBannerEntity banner) {
        // Recommend type 1 means the link is a URL opened in WebActivity; any other type treats
        // the link as a book id.
        final int IS_URL = 1;
        int type = banner.getRecommendType();
        if (type == IS_URL) {
            jumpToWebActivity(banner.getRecommendLink());
        } else {
            jumpToBookDetail(banner.getRecommendLink());
        }
    }

    /**
     * @param bookId 跳转到点击的书籍id
     */

    private void jumpToBookDetail(String bookId) {
        JumpLogic.JumpToBookDetail(getActivity(), bookId, false);
    }
}
