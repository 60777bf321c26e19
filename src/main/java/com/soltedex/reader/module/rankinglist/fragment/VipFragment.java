/*
 * Builds a scrollable member-book home screen from one network response and routes taps to other
 * screens. onActivityCreated sets up pull-to-refresh and calls getNetData. Its subscriber stores
 * the response body in mData and calls showViews, which runs one builder per section in a fixed
 * order. Each builder finds its section inside the cached layout and binds views and RecyclerView
 * adapters; most builders hide their section when the list is null or empty. Pulling down repeats
 * the request, guarded by isRefresh, which onRefreshComplete clears a second later; a
 * CountDownTimer decrements timeFreeSeconds once a second, and banner autoplay follows onResume
 * and onPause.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.L;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.EditorRecommendActivity;
import com.soltedex.reader.module.rankinglist.HomeClassMoreActivity;
import com.soltedex.reader.module.rankinglist.OutstandingChoiceActivity;
import com.soltedex.reader.module.rankinglist.RankingListActivity;
import com.soltedex.reader.module.rankinglist.VipIndexActivity;
import com.soltedex.reader.module.rankinglist.VipTodayActivity;
import com.soltedex.reader.module.rankinglist.bean.VipHomeBean;
import com.soltedex.reader.module.rankinglist.bean.VipHomeDetailBean;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.LongRecommendMoreActivity;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.module.widget.MyPicassoImageLoader;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment whose view tree is inflated once and kept in layout across view re-creations;
 * ButterKnife rebinds the annotated views each time onCreateView runs and unbinds them in
 * onDestroyView.
 */
public class VipFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, so
     * onCreateView must have run before the view is destroyed.
     */
    Unbinder unbinder;

    @BindView(R.id.long_recommend_topView)
    RelativeLayout longRecommendTopView;
    @BindView(R.id.long_recommend_topBanner)
    Banner mTopBanner;
    @BindView(R.id.fragment_longRecommend_ScrollView)
    PullToRefreshScrollView fragmentLongRecommendScrollView;
    /**
     * Loading overlay, shown only while the first request runs (mData still null) and hidden on
     * completion, on error or when there is no network.
     */
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * Progress bar inside the loading overlay; OnRetryCalling also uses its non-null value as the
     * check that views are bound.
     */
    @BindView(R.id.product_progress_view)
    ProductProgressBar product_progress_view;
    @BindView(R.id.ll_vip_books)
    LinearLayout llVipBooks;
    @BindView(R.id.ll_today_price)
    LinearLayout llTodayPrice;
    @BindView(R.id.ll_ranking)
    LinearLayout llRanking;
    @BindView(R.id.ll_outstanding)
    LinearLayout llOutstanding;

    /**
     * Last successful response body; null until the first request succeeds, which is what onStart
     * uses to decide whether to show the overlay. Most click listeners read their lists from it at
     * tap time, so they follow the newest data after a refresh.
     */
    private VipHomeBean.VipData mData;


    /**
     * Single countdown for the time-limited section; created lazily in setTimeFreeListView,
     * cancelled there when the remaining time is zero, and cancelled by itself once the host
     * activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while a pull-down request is in flight; set in onPullDownToRefresh and cleared by
     * onRefreshComplete, so repeated pulls before completion are ignored.
     */
    private boolean isRefresh = false;
    /**
     * Remaining seconds of the time-limited offer, reloaded from each response and decremented by
     * one on each timer tick.
     */
    private int timeFreeSeconds;

    /**
     * Scratch strings written by getCountDownTimeString; they carry no state between calls,
     * because each call overwrites all four before it reads them.
     */
    private String timeString = "";
    private String hourString = "";
    private String minString = "";
    private String secString = "";

    /**
     * 布局文件
     */
    private View layout;

    /**
     * Inflates fragment_vip only on the first call and returns the same view on later calls, so
     * section builders that look up children in layout always find the same views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layout == null) {
            // No parent is passed, so the root's XML layout params are not resolved against the
            // container; the fragment framework attaches the returned view.
            layout = inflater.inflate(R.layout.fragment_vip, null);
            // InitWaitView receives the top container, the same RelativeLayout that
            // longRecommendTopView is bound to.
            InitWaitView((RelativeLayout) layout.findViewById(R.id.long_recommend_topView));
        }
        // Binding runs on every call, even when layout is reused, because onDestroyView unbinds
        // the fields each time.
        unbinder = ButterKnife.bind(this, layout);

        return layout;
    }


    /**
     * Views are bound by now, so the scroll view can be configured before the first request
     * starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getLoadingLayoutProxy(false, true) returns the proxy for the end-side (footer) loading
        // layouts only.
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // Only a pull from the top triggers a refresh, which is why onPullUpToRefresh is left
        // empty.
        fragmentLongRecommendScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // OnRefreshListener2 gives a separate callback for each pull direction.
        fragmentLongRecommendScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Drops a second pull while a request is still running; isRefresh is cleared only
                // through onRefreshComplete.
                if (isRefresh) return;
                isRefresh = true;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // Initial load; it bypasses the pull guard, so isRefresh stays false during this request.
        getNetData();
    }

    /**
     * 请求网络
     */
    private void getNetData() {
        // Without a connection no request is made: the user gets a toast, the overlay is hidden,
        // and onRefreshComplete ends any pull in progress so the header is released.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (null != ll_loading) {
                ll_loading.setVisibility(View.GONE);
            }
            onRefreshComplete();
            return;
        }

        // The request runs on the IO scheduler and every callback below runs on the main thread,
        // which each of them needs because they touch views.
        HttpClient.getInstanceNew().getVipHomeData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<VipHomeBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();

                        // Overlay only for the first load; when mData already holds data, a
                        // refresh keeps the old content on screen and shows only the pull header.
                        if (null != ll_loading && mData == null) {
                            ll_loading.setVisibility(View.VISIBLE);
                            // The progress value is fixed at 99 and does not follow the download.
                            product_progress_view.setProgress(99f);
                        }
                    }

                    @Override
                    public void onNext(VipHomeBean response) {
                        super.onNext(response);

                        try {
                            // Responses whose code is not OK are dropped without notice: mData and
                            // the screen keep their previous state, and onCompleted still hides
                            // the loading views.
                            if (response.isCodeOk()) {
                                mData = response.getData();
                                // showViews runs inside the try, so an exception in any section
                                // builder is printed and the builders after it are skipped,
                                // leaving those sections with their earlier content.
                                showViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // RxJava ends a stream with either onCompleted or onError, so exactly one
                        // of these two paths finishes the refresh and hides the overlay.
                        onRefreshComplete();
                        if (null != ll_loading) {
                            ll_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        onRefreshComplete();
                        if (null != ll_loading) {
                            ll_loading.setVisibility(View.GONE);
                        }
                        // Only the error path shows a toast; a response with a non-OK code does
                        // not.
                        ToastUtil.showShortToast("数据请求失败，请稍后重试");
                    }
                });


    }

    /**
     * 初始化view
     */
    private void showViews() {
        // Builders run in screen order and all read mData; setLegendaryView removes the first rise
        // book from mData's own list, so this must run only once per response.
        setTopBannerView();
        setLegendaryView();
        setNewBookView();
        setWeekRankingView();
        setTimeFreeListView();
        setRecommendBooksView();
        setClassGoodBooksView();
    }

    /**
     * 设置顶部banner view
     */
    public void setTopBannerView() {
        // A null or empty banner list hides the banner; otherwise the cover URLs are handed to the
        // banner in entry order.
        List<PictureBannerEntity> data = mData.getRecommend_banner();

        if (null != data && data.size() > 0) {
            // Cover URLs keep the same order as the entries, so a click position can index back
            // into getRecommend_banner().
            List<String> bandata = new ArrayList(data.size());

            for (int i = 0; i < data.size(); i++) {
                bandata.add(data.get(i).getRecommendCover());
            }

            mTopBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            mTopBanner.setImageLoader(new MyPicassoImageLoader());
            mTopBanner.setImages(bandata);
            mTopBanner.setBannerAnimation(Transformer.DepthPage);

            mTopBanner.isAutoPlay(true);
            // Autoplay advances every 5000 ms. It is paused in onPause and resumed in onResume.
            mTopBanner.setDelayTime(5000);
            mTopBanner.setIndicatorGravity(BannerConfig.CENTER);
            // The listener looks the entry up by position in mData at click time, so it follows
            // the latest response.
            mTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    PictureBannerEntity bannerEntity = mData.getRecommend_banner().get(position);
                    bannerClick(bannerEntity);
                }
            });
            // start() comes after all the settings, which the banner reads when it builds its
            // pages.
            mTopBanner.start();
            mTopBanner.setVisibility(View.VISIBLE);
        } else {
            mTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 上升最快
     */
    private void setLegendaryView() {
        // Splits the rise list into a featured top book and a grid of the rest. The first element
        // is removed from mData's list itself, so data and the click handler below both index only
        // the remaining books.
        View longRecommend_Legendary_layout = null;

        // When the rise list is null or empty nothing here runs, so the section keeps its previous
        // visibility and content.
        if (mData.getRiseBooks() != null && mData.getRiseBooks().size() > 0) {
            final VipHomeDetailBean topBooks = mData.getRiseBooks().get(0);

            // Removal mutates the list held in mData; a second call on the same response would
            // drop another book.
            mData.getRiseBooks().remove(0);
            final List<VipHomeDetailBean> data = mData.getRiseBooks();

            longRecommend_Legendary_layout = layout.findViewById(R.id.long_recommend_Legendary_layout);

            View llTopBook = longRecommend_Legendary_layout.findViewById(R.id.ll_top_book);
            llTopBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToBookDetail(topBooks.getBookId());
                }
            });

            ImageView ivPic = (ImageView) longRecommend_Legendary_layout.findViewById(R.id.iv_pic);
            TextView tvBookName = (TextView) longRecommend_Legendary_layout.findViewById(R.id.tv_bookname);
            TextView tvPersonCount = (TextView) longRecommend_Legendary_layout.findViewById(R.id.tv_person_count);
            TextView tvDes = (TextView) longRecommend_Legendary_layout.findViewById(R.id.tv_des);
            TextView tvAuthor = (TextView) longRecommend_Legendary_layout.findViewById(R.id.tv_author);
            TextView tvType = (TextView) longRecommend_Legendary_layout.findViewById(R.id.tv_type);
            TextView tvStatus = (TextView) longRecommend_Legendary_layout.findViewById(R.id.tv_status);

            tvBookName.setText(topBooks.getBookName());
            tvPersonCount.setText(topBooks.getTotalPV());
            tvDes.setText(topBooks.getNote());
            tvAuthor.setText(topBooks.getAuthorName());
            tvType.setText(topBooks.getClassName());
            tvStatus.setText(topBooks.getSeriesStatusName());

            ImageView iv_book_type = (ImageView) longRecommend_Legendary_layout.findViewById(R.id.iv_book_type);
            // Badge mapping used throughout: vipType 0, 1 and 2 pick img_book_right_free,
            // img_book_right_vip and img_book_right_pay; any other value hides the badge.
            if (topBooks.getVipType() == 0) {
                iv_book_type.setImageResource(R.drawable.img_book_right_free);
            } else if (topBooks.getVipType() == 1) {
                iv_book_type.setImageResource(R.drawable.img_book_right_vip);
            } else if (topBooks.getVipType() == 2) {
                iv_book_type.setImageResource(R.drawable.img_book_right_pay);
            } else {
                iv_book_type.setVisibility(View.GONE);
            }

            // An empty cover string is turned into null, because Picasso rejects an empty path but
            // shows the placeholder for a null one.
            Picasso.with(getActivity())
                    .load(TextUtils.isEmpty(topBooks.getBookCover()) ? null : topBooks.getBookCover())
                    .placeholder(R.drawable.img_book_default)
                    .error(R.drawable.img_book_default)
                    .into(ivPic);

            // The section is shown only when at least one book remains after the top book; with
            // exactly one rise book the top card is filled in and then the whole section is
            // hidden.
            if (data != null && data.size() > 0) {
                longRecommend_Legendary_layout.setVisibility(View.VISIBLE);

                TextView bookBannerTitle = (TextView) longRecommend_Legendary_layout
                        .findViewById(R.id.layout_longRecommend_bookBanner_title);
                bookBannerTitle.setText("上升最快");

                ImageView bookBannerIcon = (ImageView) longRecommend_Legendary_layout
                        .findViewById(R.id.layout_longRecommend_bookBanner_icon);
                bookBannerIcon.setImageResource(R.drawable.icon_banner_legendary);

                View contentLayout = longRecommend_Legendary_layout.findViewById(R.id.layout_longRecommend_title_layout);
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 3 is handed to LongRecommendMoreActivity through
                        // jumpToRecommendMore.
                        jumpToRecommendMore(3);
                    }
                });

                RecyclerView contentRecycler = (RecyclerView) longRecommend_Legendary_layout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

                // Vertical scrolling is disabled so the grid lays out all its rows inside the
                // outer ScrollView instead of scrolling on its own; every nested vertical list
                // here uses the same override.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                contentRecycler.setLayoutManager(layoutManager);
                QuickRecyclerAdapter<VipHomeDetailBean> adapter = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(),
                        R.layout.adapter_home_legendary, data) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                        holder.setText(R.id.item_longBookBanner_title, item.getBookName());
                        Picasso.with(getActivity())
                                .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                .placeholder(R.drawable.img_book_default)
                                .error(R.drawable.img_book_default)
                                .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                        holder.setText(R.id.tv_person_num, item.getTotalPV() + "热度");

                        if (item.getVipType() == 0) {
                            holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                        } else if (item.getVipType() == 1) {
                            holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                        } else if (item.getVipType() == 2) {
                            holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                        } else {
                            holder.setVisible(R.id.iv_book_type, false);
                        }
                    }

                    @Override
                    public int getItemCount() {
                        // Caps the grid at one row of four: a list of 6 remaining books shows the
                        // first 4, and a list of 3 shows all 3.
                        return super.getItemCount() <= 4 ? super.getItemCount() : 4;
                    }
                };
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Position indexes mData's rise list, which no longer holds the top book
                        // after the removal above, so position 0 is the first grid cell's book.
                        jumpToBookDetail(mData.getRiseBooks().get(position).getBookId());
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                contentRecycler.setHasFixedSize(true);
                contentRecycler.setAdapter(adapter);
            } else {
                longRecommend_Legendary_layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 完本红文
     */
    private void setNewBookView() {
        // Builds the closeGoods section as a vertical list with no item cap, and hides it when the
        // list is null or empty.
        final List<VipHomeDetailBean> data = mData.getCloseGoods();
        View longRecommend_Book_layout = layout.findViewById(R.id.long_recommend_NewBook_layout);
        if (data != null && data.size() > 0) {
            longRecommend_Book_layout.setVisibility(View.VISIBLE);

            TextView bookBannerTitle = (TextView) longRecommend_Book_layout
                    .findViewById(R.id.layout_longRecommend_bookBanner_title);
            bookBannerTitle.setText("完本红文");


            ImageView bookBannerIcon = (ImageView) longRecommend_Book_layout
                    .findViewById(R.id.layout_longRecommend_bookBanner_icon);
            bookBannerIcon.setImageResource(R.drawable.img_home_vip_close_good_icon);

            View contentLayout = longRecommend_Book_layout.findViewById(R.id.layout_longRecommend_title_layout);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 14 opens the more page for this list.
                    jumpToRecommendMore(14);
                }
            });

            RecyclerView recyclerView = (RecyclerView) longRecommend_Book_layout.
                    findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager1);

            QuickRecyclerAdapter<VipHomeDetailBean> adapter1 = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(),
                    R.layout.adapter_home_new_book, data) {
                @Override
                protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                    holder.setText(R.id.tv_bookname, item.getBookName());
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.iv_pic));
                    holder.setText(R.id.tv_person_count, item.getTotalPV());
                    // Word count is shown as the number with a unit character appended.
                    holder.setText(R.id.tv_word_count, item.getTotalWords() + "字");
                    holder.setText(R.id.tv_des, item.getNote());
                    holder.setText(R.id.tv_type, item.getClassName());
                    holder.setText(R.id.tv_author, item.getAuthorName() + "著/");

                    if (item.getVipType() == 0) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                    } else if (item.getVipType() == 1) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                    } else if (item.getVipType() == 2) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                    } else {
                        holder.setVisible(R.id.iv_book_type, false);
                    }
                }
            };

            adapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Indexes the captured data list, which is the list object mData held when
                    // this adapter was built.
                    jumpToBookDetail(data.get(position).getBookId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter1);
        } else {
            longRecommend_Book_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 会员排行榜
     */
    private void setWeekRankingView() {
        // Shows two ranking lists side by side, from getBoyPayBooks and getGirlPayBooks; only the
        // boy list decides whether the section is visible.
        View longRecommend_WeekRanking_layout = layout.findViewById(R.id.long_recommend_WeekRanking_layout);

        if (mData.getBoyPayBooks() != null && mData.getBoyPayBooks().size() > 0) {
            longRecommend_WeekRanking_layout.setVisibility(View.VISIBLE);

            View contentLayout = longRecommend_WeekRanking_layout.findViewById(R.id.layout_longRecommend_title_layout);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title row opens RankingListActivity through an explicit Intent, the same
                    // target as the ll_ranking entry row.
                    startActivity(new Intent(getActivity(), RankingListActivity.class));
                }
            });

            ImageView iv_title = (ImageView) longRecommend_WeekRanking_layout.findViewById(R.id.iv_title);
            iv_title.setImageResource(R.drawable.icon_class_good);

            TextView tv_title = (TextView) longRecommend_WeekRanking_layout.findViewById(R.id.tv_title);
            tv_title.setText("会员排行榜");

            TextView tv_title_left = (TextView) longRecommend_WeekRanking_layout.findViewById(R.id.tv_title_left);
            tv_title_left.setText("男生");

            TextView tv_title_right = (TextView) longRecommend_WeekRanking_layout.findViewById(R.id.tv_title_right);
            tv_title_right.setText("女生");

            RecyclerView rv_person = (RecyclerView) longRecommend_WeekRanking_layout.findViewById(R.id.rv_person);
            RecyclerView rv_dj = (RecyclerView) longRecommend_WeekRanking_layout.findViewById(R.id.rv_dj);

            LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            LinearLayoutManager recyclerLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_person.setLayoutManager(recyclerLayoutManager);
            rv_dj.setLayoutManager(recyclerLayoutManager1);

            QuickRecyclerAdapter<VipHomeDetailBean> person = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(),
                    R.layout.adapter_home_vip_boypaybooks, mData.getBoyPayBooks()) {
                @Override
                protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                    // Names longer than 7 characters are cut to their first 6 plus two dots: an
                    // 8-character name shows 6 characters and "..", while a 7-character name is
                    // shown whole.
                    if (!TextUtils.isEmpty(item.getBookName()) && item.getBookName().length() > 7) {
                        holder.setText(R.id.tv_bookname, item.getBookName().substring(0, 6) + "..");
                    } else {
                        holder.setText(R.id.tv_bookname, item.getBookName());
                    }
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.iv_pic));
                    holder.setText(R.id.tv_des, item.getNote());
                    if (item.getVipType() == 0) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                    } else if (item.getVipType() == 1) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                    } else if (item.getVipType() == 2) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                    } else {
                        holder.setVisible(R.id.iv_book_type, false);
                    }
                }
            };

            person.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    jumpToBookDetail(mData.getBoyPayBooks().get(position).getBookId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            // The second list reuses the first list's item layout, truncation rule and badge
            // mapping.
            QuickRecyclerAdapter<VipHomeDetailBean> dj = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(),
                    R.layout.adapter_home_vip_boypaybooks, mData.getGirlPayBooks()) {
                @Override
                protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                    if (!TextUtils.isEmpty(item.getBookName()) && item.getBookName().length() > 7) {
                        holder.setText(R.id.tv_bookname, item.getBookName().substring(0, 6) + "..");
                    } else {
                        holder.setText(R.id.tv_bookname, item.getBookName());
                    }

                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.iv_pic));
                    holder.setText(R.id.tv_des, item.getNote());

                    if (item.getVipType() == 0) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                    } else if (item.getVipType() == 1) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                    } else if (item.getVipType() == 2) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                    } else {
                        holder.setVisible(R.id.iv_book_type, false);
                    }
                }
            };

            dj.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Reads mData at tap time, like the first list's listener.
                    jumpToBookDetail(mData.getGirlPayBooks().get(position).getBookId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });


            rv_person.setHasFixedSize(true);
            rv_person.setAdapter(person);
            rv_dj.setHasFixedSize(true);
            rv_dj.setAdapter(dj);

        } else {
            longRecommend_WeekRanking_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 限时免费
     */
    private void setTimeFreeListView() {

        // Builds the time-limited grid and its countdown label; nothing in this method runs when
        // the list is null or empty, so the section then keeps its earlier visibility.
        if (mData.getTimeFreeList() != null && mData.getTimeFreeList().size() > 0) {
            final List<VipHomeDetailBean> data = mData.getTimeFreeList();
            View longRecommend_VipFree_layout = layout.findViewById(R.id.long_recommend_VipFree_layout);
            if (data != null && data.size() > 0) {
                longRecommend_VipFree_layout.setVisibility(View.VISIBLE);

                TextView bookBannerTitle = (TextView) longRecommend_VipFree_layout
                        .findViewById(R.id.layout_longRecommend_bookBanner_title);
                bookBannerTitle.setText("会员专属限免");

                ImageView bookBannerIcon = (ImageView) longRecommend_VipFree_layout
                        .findViewById(R.id.layout_longRecommend_bookBanner_icon);
                bookBannerIcon.setImageResource(R.drawable.img_home_vip_free_icon);

                View contentLayout = longRecommend_VipFree_layout.findViewById(R.id.layout_longRecommend_bookBanner_more_content);
                // The more area of the shared section header is hidden, so this section has no
                // link to a longer list.
                contentLayout.setVisibility(View.GONE);

                final TextView tvTime = (TextView) longRecommend_VipFree_layout.findViewById(R.id.tv_time);
                tvTime.setVisibility(View.VISIBLE);
                // Each response resets the remaining time, even when a timer started for an
                // earlier response is still running.
                timeFreeSeconds = mData.getTimeFreeSeconds();
                // Only exactly zero counts as ended; a negative value takes the countdown branch,
                // where getCountDownTimeString renders all zeros.
                if (timeFreeSeconds == 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    tvTime.setText("限免结束");
                    // Ended state: gray text and no background drawable on the label.
                    tvTime.setTextColor(Color.parseColor("#666666"));
                    tvTime.setBackground(null);
                } else {
                    tvTime.setText(getCountDownTimeString(timeFreeSeconds));

                    // At most one timer runs at a time for this fragment. On a refresh,
                    // timeFreeSeconds is reset from the new data and the running timer keeps
                    // counting that new value down.
                    if (countDownTimer == null) {
                        // Total length is 20 * 60 * 60 * 1000 = 72,000,000 ms, which is 20 hours
                        // of one-second ticks. The label counts down timeFreeSeconds, not the
                        // timer's remaining millis, so ticks stop after 20 hours whatever value
                        // the label shows.
                        countDownTimer = new CountDownTimer(20 * 60 * 60 * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                try {
                                    // Stops itself once the fragment is detached (getActivity()
                                    // returns null) or its activity is finishing, so no further
                                    // ticks touch the label.
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        this.cancel();
                                        return;
                                    }
                                    // Each tick subtracts one second: 3725 becomes 3724, shown as
                                    // 01    02    04.
                                    timeFreeSeconds--;
                                    tvTime.setText(getCountDownTimeString(timeFreeSeconds));
                                } catch (Exception e) {
                                    // A failure while updating is printed and the timer keeps
                                    // ticking.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };

                        countDownTimer.start();
                    }
                }

                RecyclerView contentRecycler = (RecyclerView) longRecommend_VipFree_layout
                        .findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

                // Same capped four-cell grid and item layout as the rise section, but the second
                // text line shows the author instead of a heat count.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                contentRecycler.setLayoutManager(layoutManager);
                QuickRecyclerAdapter<VipHomeDetailBean> adapter3 = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(),
                        R.layout.adapter_home_legendary, data) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                        holder.setText(R.id.item_longBookBanner_title, item.getBookName());
                        Picasso.with(getActivity())
                                .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                .placeholder(R.drawable.img_book_default)
                                .error(R.drawable.img_book_default)
                                .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                        holder.setText(R.id.tv_person_num, item.getAuthorName());
                        if (item.getVipType() == 0) {
                            holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                        } else if (item.getVipType() == 1) {
                            holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                        } else if (item.getVipType() == 2) {
                            holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                        } else {
                            holder.setVisible(R.id.iv_book_type, false);
                        }
                    }

                    @Override
                    public int getItemCount() {
                        return super.getItemCount() <= 4 ? super.getItemCount() : 4;
                    }
                };
                adapter3.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Reads mData at tap time; with the cap at four, positions stay within 0
                        // to 3.
                        jumpToBookDetail(mData.getTimeFreeList().get(position).getBookId());
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                contentRecycler.setHasFixedSize(true);
                contentRecycler.setAdapter(adapter3);
            } else {
                longRecommend_VipFree_layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 会员主编力荐
     */
    private void setRecommendBooksView() {
        // Builds a horizontally scrolling list of recommended books; its title row opens
        // EditorRecommendActivity, and a null or empty list hides the section.
        final List<VipHomeDetailBean> data = mData.getRecommendBooks();
        View longRecommend_vip_layout = layout.findViewById(R.id.long_recommend_vip_layout);
        if (data != null && data.size() > 0) {
            longRecommend_vip_layout.setVisibility(View.VISIBLE);
            View contentLayout = longRecommend_vip_layout.findViewById(R.id.layout_longRecommend_title_layout);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(EditorRecommendActivity.class);
                }
            });

            ImageView bookBannerIcon = (ImageView) longRecommend_vip_layout
                    .findViewById(R.id.layout_longRecommend_bookBanner_icon);
            bookBannerIcon.setImageResource(R.drawable.img_home_vip_recommendbooks_icon);

            TextView bookBannerTitle = (TextView) longRecommend_vip_layout
                    .findViewById(R.id.layout_longRecommend_bookBanner_title);
            bookBannerTitle.setText("主编力荐");

            RecyclerView contentRecycler = (RecyclerView) longRecommend_vip_layout
                    .findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);

            // Unlike the nested vertical lists, this one keeps the default layout manager and
            // scrolls sideways on its own.
            contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            QuickRecyclerAdapter<VipHomeDetailBean> adapter = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(),
                    R.layout.adapter_home_vip, data) {

                @Override
                protected void convert(RecyclerViewHolder holder,
                                       final VipHomeDetailBean item, int position) {
                    holder.setText(R.id.tv_bookname, item.getBookName());
                    holder.setText(R.id.tv_des, item.getNote());
                    holder.setText(R.id.tv_class, item.getClassName());
                    holder.setText(R.id.tv_word_count, item.getTotalWords() + "字");
                    // Word count and badge are made visible on every bind before the type check,
                    // so a holder recycled from an item with an unknown vipType shows its badge
                    // again.
                    holder.setVisible(R.id.tv_word_count, true);
                    holder.setVisible(R.id.iv_book_type, true);
                    if (item.getVipType() == 0) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                    } else if (item.getVipType() == 1) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                    } else if (item.getVipType() == 2) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                    } else {
                        holder.setVisible(R.id.iv_book_type, false);
                    }
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.iv_pic));

                }
            };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                        int position) {
                    // Calls JumpLogic with getContext() directly, whereas the other sections go
                    // through jumpToBookDetail with getActivity(); both pass false as the last
                    // argument.
                    JumpLogic.JumpToBookDetail(getContext(), mData.getRecommendBooks().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view,
                                               RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            contentRecycler.setHasFixedSize(true);
            contentRecycler.setAdapter(adapter);
        } else {
            longRecommend_vip_layout.setVisibility(View.GONE);
        }
    }

    private void setClassGoodBooksView() {
        View longRecommend_ClassGoodBooks_layout = layout.findViewById(R.id.long_recommend_ClassGoodBooks_layout);
        // Reads groups 0, 1 and 2, so the section is shown only with at least three groups; the
        // first and third are drawn as vertical lists and the second as a 4-column grid.
        final List<VipHomeBean.VipData.ClassGoodBooks> classGoodBooks = mData.getClassGoodBooks();
        if (classGoodBooks != null && classGoodBooks.size() > 2) {
            longRecommend_ClassGoodBooks_layout.setVisibility(View.VISIBLE);

            TextView tv_title = (TextView) longRecommend_ClassGoodBooks_layout.findViewById(R.id.tv_title);
            tv_title.setText("会员精品");
            // The title and the three divider views share one color value.
            tv_title.setTextColor(Color.parseColor("#F9D235"));

            View view_frist = longRecommend_ClassGoodBooks_layout.findViewById(R.id.view_frist);
            view_frist.setBackgroundColor(Color.parseColor("#F9D235"));
            View view_second = longRecommend_ClassGoodBooks_layout.findViewById(R.id.view_second);
            view_second.setBackgroundColor(Color.parseColor("#F9D235"));
            View view_third = longRecommend_ClassGoodBooks_layout.findViewById(R.id.view_third);
            view_third.setBackgroundColor(Color.parseColor("#F9D235"));

            TextView tv_frist_title = (TextView) longRecommend_ClassGoodBooks_layout.findViewById(R.id.tv_frist_title);
            // Each group header shows the group name, and its more row opens HomeClassMoreActivity
            // with that group's class id and name.
            tv_frist_title.setText(classGoodBooks.get(0).getName());
            longRecommend_ClassGoodBooks_layout.findViewById(R.id.ll_frist_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToClassMore(classGoodBooks.get(0).getClassId(), classGoodBooks.get(0).getName());
                }
            });
            RecyclerView rv_frist = (RecyclerView) longRecommend_ClassGoodBooks_layout.findViewById(R.id.rv_frist);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_frist.setLayoutManager(layoutManager);

            // Groups 0 and 2 use the same vertical item layout and binding, while group 1 uses the
            // grid item from the rise section.
            QuickRecyclerAdapter<RecommendBookBannerEntity> adapter1 = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(),
                    R.layout.adapter_home_classgoodbooks, classGoodBooks.get(0).getBooks()) {
                @Override
                protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity item, int position) {
                    holder.setText(R.id.tv_bookname, item.getBookName());
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.iv_pic));
                    holder.setText(R.id.tv_person_count, item.getTotalPV());
                    holder.setText(R.id.tv_des, item.getNote());
                    holder.setText(R.id.tv_status, item.getSeriesStatusName());
                    holder.setText(R.id.tv_author, item.getAuthorName());
                    holder.setText(R.id.tv_class, item.getClassName());

                    // Only the two status strings compared here change the status color and
                    // background; any other value leaves what the recycled holder last had.
                    if ("连载".equals(item.getSeriesStatusName())) {
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#2BC4F3"));
                        holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal3);
                    } else if ("完结".equals(item.getSeriesStatusName())) {
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                        holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal2);
                    }

                    if (item.getVipType() == 0) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                    } else if (item.getVipType() == 1) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                    } else if (item.getVipType() == 2) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                    } else {
                        holder.setVisible(R.id.iv_book_type, false);
                    }
                }
            };

            adapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Click lookups read from the captured classGoodBooks list, the list mData
                    // held when this section was built.
                    jumpToBookDetail(classGoodBooks.get(0).getBooks().get(position).getBookId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rv_frist.setHasFixedSize(true);
            rv_frist.setAdapter(adapter1);


            TextView tv_second_title = (TextView) longRecommend_ClassGoodBooks_layout.findViewById(R.id.tv_second_title);
            tv_second_title.setText(classGoodBooks.get(1).getName());
            longRecommend_ClassGoodBooks_layout.findViewById(R.id.ll_second_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToClassMore(classGoodBooks.get(1).getClassId(), classGoodBooks.get(1).getName());
                }
            });
            RecyclerView rv_second = (RecyclerView) longRecommend_ClassGoodBooks_layout.findViewById(R.id.rv_second);
            GridLayoutManager grid_layoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_second.setLayoutManager(grid_layoutManager);
            QuickRecyclerAdapter<RecommendBookBannerEntity> adapter2 = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(),
                    R.layout.adapter_home_legendary, classGoodBooks.get(1).getBooks()) {
                @Override
                protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity item, int position) {
                    holder.setText(R.id.item_longBookBanner_title, item.getBookName());
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                    holder.setText(R.id.tv_person_num, item.getAuthorName());
                    if (item.getVipType() == 0) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                    } else if (item.getVipType() == 1) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                    } else if (item.getVipType() == 2) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                    } else {
                        holder.setVisible(R.id.iv_book_type, false);
                    }
                }

                @Override
                public int getItemCount() {
                    // Group 1 is capped at four books, like the other grids.
                    return super.getItemCount() <= 4 ? super.getItemCount() : 4;
                }
            };
            adapter2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    jumpToBookDetail(classGoodBooks.get(1).getBooks().get(position).getBookId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rv_second.setHasFixedSize(true);
            rv_second.setAdapter(adapter2);


            TextView tv_third_title = (TextView) longRecommend_ClassGoodBooks_layout.findViewById(R.id.tv_third_title);
            tv_third_title.setText(classGoodBooks.get(2).getName());
            longRecommend_ClassGoodBooks_layout.findViewById(R.id.ll_third_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToClassMore(classGoodBooks.get(2).getClassId(), classGoodBooks.get(2).getName());
                }
            });
            RecyclerView rv_third = (RecyclerView) longRecommend_ClassGoodBooks_layout.findViewById(R.id.rv_third);

            LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_third.setLayoutManager(layoutManager3);

            QuickRecyclerAdapter<RecommendBookBannerEntity> adapter3 = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(),
                    R.layout.adapter_home_classgoodbooks, classGoodBooks.get(2).getBooks()) {
                @Override
                protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity item, int position) {
                    holder.setText(R.id.tv_bookname, item.getBookName());
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.iv_pic));
                    holder.setText(R.id.tv_person_count, item.getTotalPV());
                    holder.setText(R.id.tv_des, item.getNote());
                    holder.setText(R.id.tv_status, item.getSeriesStatusName());
                    holder.setText(R.id.tv_author, item.getAuthorName());
                    holder.setText(R.id.tv_class, item.getClassName());
                    if ("连载".equals(item.getSeriesStatusName())) {
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#2BC4F3"));
                        holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal3);
                    } else if ("完结".equals(item.getSeriesStatusName())) {
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                        holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal2);
                    }
                    if (item.getVipType() == 0) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                    } else if (item.getVipType() == 1) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                    } else if (item.getVipType() == 2) {
                        holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                    } else {
                        holder.setVisible(R.id.iv_book_type, false);
                    }
                }
            };

            adapter3.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    jumpToBookDetail(classGoodBooks.get(2).getBooks().get(position).getBookId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rv_third.setHasFixedSize(true);
            rv_third.setAdapter(adapter3);

        } else {
            longRecommend_ClassGoodBooks_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Formats a second count as zero-padded hours, minutes and seconds joined by four spaces each;
     * 3725 gives 01    02    05.
     */
    private String getCountDownTimeString(long scends) {
        // Zero and negative counts both render as all zeros.
        if (scends <= 0) {
            return "00    00    00";
        }

        try {
            // Hours are not capped at 24 or at two digits: 360000 seconds gives 100    00    00.
            long hours = scends / 3600;
            long minutes = (scends - 3600 * hours) / 60;
            // Seconds are what remains after whole hours and minutes, so they lie between 0 and
            // 59.
            long seconds = scends - 3600 * hours - 60 * minutes;

            // Values below 10 get a leading zero, so each field is at least two digits wide.
            if (hours < 10) {
                hourString = "0" + hours;
            } else {
                hourString = hours + "";
            }
            if (minutes < 10) {
                minString = "0" + minutes;
            } else {
                minString = minutes + "";
            }
            if (seconds < 10) {
                secString = "0" + seconds;
            } else {
                secString = seconds + "";
            }

            timeString = hourString + "    " + minString + "    " + secString;
            return timeString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "00    00    00";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ProductProgressBar progressView = product_progress_view;
        }
    }

    /**
     * Restarts banner autoplay when the fragment resumes; the null check covers a resume while no
     * view is bound.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mTopBanner != null) {
            mTopBanner.startAutoPlay();
        }
    }

    /**
     * Stops banner page changes while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mTopBanner != null) {
            mTopBanner.stopAutoPlay();
        }
    }

    /**
     * Override of BaseFragment's retry callback; it refetches only while views are bound, using
     * product_progress_view as the check.
     */
    @Override
    protected void OnRetryCalling() {
        if (null != product_progress_view) {
            getNetData();
        }
    }

    /**
     * Ends the pull state one second later and only then clears isRefresh, so a pull within that
     * second is ignored; with no bound scroll view it clears the flag at once.
     */
    public void onRefreshComplete() {
        if (fragmentLongRecommendScrollView == null) {
            isRefresh = false;
            return;
        }
        // The delayed Runnable checks the field again because the view may have been unbound
        // during the delay.
        fragmentLongRecommendScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                if (fragmentLongRecommendScrollView != null) {
                    fragmentLongRecommendScrollView.onRefreshComplete();
                }
            }
        }, 1000);

    }

    /**
     * 打开网页链接，论坛帖子链接打开帖子详情
     */
    private void jumpToWebActivity(String url) {
        // Any URL containing /bbs/ is treated as a forum post and opened natively; every other URL
        // goes to WebActivity as the url extra.
        if (url.contains("/bbs/")) {
            try {
                // Any exception while parsing or requesting is printed, and nothing opens.
                jumpToBBS(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            startActivity(WebActivity.class, bundle);
        }
    }

    /**
     * Shows the loading dialog, extracts the post id from the URL and requests the post info; the
     * dialog is cancelled after either a reply or an error.
     */
    private void jumpToBBS(String url) throws Exception {
        showLoadingDialog();
        // The post id is the text after the last slash once .html is removed: a path ending in
        // bbs/123.html gives 123.
        String bookId = url.replace(".html", "");
        String tId = bookId.substring(bookId.lastIndexOf("/") + 1, bookId.length());
        L.e("tId" + tId);
        // The current user id from GlobalMethods is sent along with the post id.
        HttpClient.getInstanceNew().getBBSInfo(tId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.<BBSTieZiInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            // The post opens only if the dialog is still showing, so a reply that
                            // arrives after the dialog was dismissed does not navigate.
                            if (isLoadingDialogShow()) {
                                JumpLogic.JumpToTieZiActivity(getContext(), response.getData());
                            }
                        }
                        // Cancelled on every reply, OK or not; onError covers failures.
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });

    }


    /**
     * Shared route to book detail for most sections; passes false as the last argument of
     * JumpLogic.JumpToBookDetail.
     */
    private void jumpToBookDetail(String bookId) {
        JumpLogic.JumpToBookDetail(getActivity(), bookId, false);
    }

    /**
     * 跳转到推荐更多页面
     *
     * @param contentType 页面类型
     */
    private void jumpToRecommendMore(int contentType) {
        Bundle bundle = new Bundle();
        // The more page receives the section type and a fromId of 0; the types used in this class
        // are 3 and 14.
        bundle.putInt("type", contentType);
        bundle.putInt("fromId", 0);
        startActivity(LongRecommendMoreActivity.class, bundle);
    }

    /**
     * Opens the class list with gender 0 and the VipType extra as the string 3, not an int, so the
     * receiver must read it with a string getter.
     */
    private void jumpToClassMore(int classId, String className) {
        Intent intent = new Intent(getActivity(), HomeClassMoreActivity.class);
        intent.putExtra("myGender", 0);
        intent.putExtra("Class0Id", classId);
        intent.putExtra("ClassName", className);
        intent.putExtra("VipType", "3");
        startActivity(intent);
    }

    //跳转
    private void bannerClick(PictureBannerEntity bannerEntity) {

        //recommend_type：1 URL，2 书籍详情
        if (bannerEntity.getRecommendType() == 1) {
            // Recommend types other than 1 and 2 do nothing on click.
            jumpToWebActivity(bannerEntity.getRecommendLink());
        } else if (bannerEntity.getRecommendType() == 2) {
            // For type 2 the link field is used directly as the book id.
            jumpToBookDetail(bannerEntity.getRecommendLink());
        }
    }


    /**
     * Only the ButterKnife bindings are released; layout is kept, and the next onCreateView binds
     * to it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Factory that attaches an empty arguments bundle; nothing in this class reads arguments.
     */
    public static VipFragment newInstance() {
        Bundle args = new Bundle();
        VipFragment fragment = new VipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name, and returns 0 when no such
        // id is found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimension into whole pixels for the current
            // display.
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * ButterKnife routes taps on the four entry rows here; each row opens its activity through the
     * startActivity(Class) helper.
     */
    @OnClick({R.id.ll_vip_books, R.id.ll_today_price, R.id.ll_ranking, R.id.ll_outstanding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_vip_books:
                startActivity(VipIndexActivity.class);
                break;
            case R.id.ll_today_price:
                startActivity(VipTodayActivity.class);
                break;
            case R.id.ll_ranking:
                startActivity(RankingListActivity.class);
                break;
            case R.id.ll_outstanding:
                startActivity(OutstandingChoiceActivity.class);
                break;
        }
    }
}
