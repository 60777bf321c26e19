/*
 * Builds a home recommendation screen for the gender value 1. One network request fetches a
 * LongRecommendResponse, and its data fills a top banner and a series of book sections; each
 * section is shown only when its list has enough entries and is hidden otherwise. getNetData is
 * the single loading path, run from onActivityCreated, from the pull-down refresh listener and
 * from OnRetryCalling. On success it stores the payload in mData and calls showViews, which runs
 * the section builders in a fixed order. A stored preference remembers the date the today-update
 * entry was last opened, so its calendar icon can mark a new day.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.base.util.SpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.GenderClassActivity;
import com.soltedex.reader.module.rankinglist.HomeClassMoreActivity;
import com.soltedex.reader.module.rankinglist.OutstandingChoiceActivity;
import com.soltedex.reader.module.rankinglist.RankingListActivity;
import com.soltedex.reader.module.rankinglist.TodayUpdateActivity;
import com.soltedex.reader.module.rankinglist.VipIndexActivity;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ScienceArtBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.LongRecommendMoreActivity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.LongRecommendResponse;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.module.widget.MyPicassoImageLoader;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment that keeps its inflated root in layout across view re-creation and rebinds ButterKnife
 * fields to it each time. The bound fields are set to null by unbind in onDestroyView, which is
 * why several lifecycle and callback methods check them for null before use.
 */
public class BoyFragment extends BaseFragment {

    /* ---------------- ButterKnife ---------------*/
    @BindView(R.id.long_recommend_topBanner)
    Banner mTopBanner;

    /**
     * Pull-to-refresh wrapper around the scrolling content. onRefreshComplete looks it up again by
     * the same id from layout instead of using this field, so it still works on a view that has
     * been unbound.
     */
    @BindView(R.id.fragment_longRecommend_ScrollView)
    PullToRefreshScrollView fragmentLongRecommendScrollView;

    /**
     * Container passed to InitWaitView when the root is first inflated.
     */
    @BindView(R.id.long_recommend_topView)
    RelativeLayout longRecommendTopView;
    /**
     * Loading overlay. Shown only during the first load, while mData is still null, and hidden on
     * completion, on error or when there is no connection.
     */
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.ll_outstanding)LinearLayout llOutstanding;
    @BindView(R.id.ll_ranking)LinearLayout llRanking;
    @BindView(R.id.ll_class)LinearLayout llClass;
    @BindView(R.id.ll_today)LinearLayout llToday;
    @BindView(R.id.iv_copyright)ImageView ivCopyright;
    @BindView(R.id.iv_ranking)ImageView ivRanking;
    @BindView(R.id.iv_class)ImageView ivClass;
    @BindView(R.id.rl_today_icon)RelativeLayout rlTodayIcon;
    @BindView(R.id.tv_today)TextView tvToday;
    /**
     * Progress widget inside the loading overlay. OnRetryCalling also uses its non-null state as a
     * sign that the views are currently bound.
     */
    @BindView(R.id.product_progress_view) ProductProgressBar product_progress_view;
    Unbinder unbinder;


    /**
     * Payload from the last successful response, or null before the first one. It decides whether
     * the loading overlay appears in onStart and whether a failed request shows the no-network UI.
     * Section click handlers read their lists from it at click time.
     */
    private LongRecommendResponse.RecommendData mData;
    /**
     * Guard against overlapping pull-down refreshes. It is set when a refresh starts and cleared
     * only by the delayed runnable in onRefreshComplete.
     */
    private boolean isRefresh = false;
    /**
     * Gender value sent with the recommendation request. The navigation helpers further down pass
     * the literal 1 rather than reading this field.
     */
    private int myGender = 1;
    /**
     * Root view, inflated once and then reused. It must not be null once onCreateView has run,
     * because every section builder searches it with findViewById.
     */
    private View layout;//这个view

    /**
     * Formatter for the day-granularity string stored under "today_boy". It is created in
     * onActivityCreated and reused in onClick, so the same pattern produces both stored and
     * compared values.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * today is the date string read from preferences (empty if never written), and nowToday is the
     * current date in the same format. Equal strings mean the today-update entry was already
     * opened on this calendar day.
     */
    private String today,nowToday;

    //加载界面，即将创建
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call. A later call, after the view was destroyed and is being
        // re-created, returns the same view tree and skips InitWaitView.
        if(layout==null) {
            layout = inflater.inflate(R.layout.fragment_boy, null);
            // InitWaitView is given the top container before any binding takes place, and is
            // called only once per fragment instance.
            InitWaitView((RelativeLayout) layout.findViewById(R.id.long_recommend_topView));
        }
        // Binding runs on every call, not just the first, because onDestroyView unbinds. Without
        // it a reused layout would leave every @BindView field null.
        unbinder = ButterKnife.bind(this, layout);

        return layout;
    }

    //初始化activity完成后，要在这个fragment里做的工作
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //逻辑方面的改变
        Calendar calendar = Calendar.getInstance();
        // The pattern includes year, month and day, so two timestamps compare equal only on the
        // same calendar day. Time of day is ignored.
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Day of month without padding: the 5th shows "5" and the 25th shows "25".
        tvToday.setText(""+calendar.get(Calendar.DAY_OF_MONTH));
        nowToday = simpleDateFormat.format(new Date());
        // The empty-string default applies when the preference was never written. It can never
        // equal nowToday, so a first launch always shows the "new" calendar icon.
        today = SpHelper.getHelper(getActivity()).readPreference("today_boy", "");
        ivCopyright.setImageResource(R.drawable.img_home_copyright_icon_boy);
        ivRanking.setImageResource(R.drawable.img_home_ranking_icon_boy);
        ivClass.setImageResource(R.drawable.img_home_class_icon_boy);
        // Picks the calendar background. For example, if the stored string is yesterday's
        // formatted date, it differs from nowToday, so the "_new" variant is shown until the entry
        // is tapped again.
        if (nowToday.equals(today)) {
            rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_boy);
        } else {
            rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_boy_new);
        }

        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // Only pulling from the top starts a refresh, so onPullUpToRefresh below is never relied
        // on.
        fragmentLongRecommendScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fragmentLongRecommendScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Drops a second pull while one is still in progress. The flag stays set until
                // about one second after the request finishes, because onRefreshComplete clears it
                // on a delay.
                if (isRefresh) return;
                else isRefresh = true;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        // Initial load. It runs after the views are bound and configured, so the subscriber
        // callbacks can touch ll_loading and the section views.
        getNetData();
    }

    /*****
     * 获取网络数据
     */
    private void getNetData() {
        // Without a connection, no request is made: the overlay is hidden and onRefreshComplete is
        // still called, so a pull-down spinner and the isRefresh flag do not stay stuck.
        if (!TDevice.hasInternet()) {            //没网
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (ll_loading != null)
                ll_loading.setVisibility(View.GONE);
            onRefreshComplete();
            return;
        }

        // The request runs on the io scheduler, and results are observed on the main thread so the
        // callbacks can update views directly.
        HttpClient.getInstanceNew().
                getLongRecommendContent(myGender).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SimpleSubscriber<LongRecommendResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The overlay appears only when there is no earlier data. A pull-down
                        // refresh over existing content relies on the pull-to-refresh spinner
                        // instead. ll_loading can be null if the view was unbound before the
                        // request started.
                        if (ll_loading != null && mData == null) {
                            ll_loading.setVisibility(View.VISIBLE);
                            product_progress_view.setProgress(99);
                        }


                    }

                    @Override
                    public void onNext(LongRecommendResponse response) {
                        super.onNext(response);
                        // Rendering is wrapped so that a malformed section is caught here instead
                        // of reaching the subscriber. Sections that come after the failing one in
                        // showViews are then left as they were.
                        try {
                            // A response whose code is not ok leaves mData and the views as they
                            // were. onCompleted still runs afterwards and hides the overlay.
                            if (response.isCodeOk()) {
                                mData = response.getData();
                                showViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        onRefreshComplete();
                        if (ll_loading != null)
                            ll_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The no-network UI (ShowNoNetWorkUI, inherited) is used only when nothing
                        // has ever loaded. After a failed refresh the previous content stays, and
                        // only the toast below reports the failure.
                        if (mData == null) {
                            ShowNoNetWorkUI();
                        }
                        // Ends the spinner and resets isRefresh on the error path too, since
                        // onCompleted is not called after onError.
                        onRefreshComplete();
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                        ToastUtil.showShortToast("数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 显示界面
     */
    private void showViews() {
        // Each builder reads mData and sets the visibility of its own section, so the order only
        // decides which sections are still rendered if an earlier one throws.
        setTopBannerView();//轮播图
        setLegendaryView();//随机传奇
        setNewBookView();//最新书籍
        setWeekRankingView();//周排行榜
        setCloseBooks();//完结列表
        setVIPView();//会员专区
        setClassGoodBooksView();//分类好书
        setSavantEvaluateView();//书籍推荐
        setScienceArtRecyclerView();//艺术书籍
    }

    /**
     * 设置顶部轮播图
     */
    public void setTopBannerView() {
        // Collects one cover URL per banner entry, in list order. A click position therefore maps
        // back to the same index in getRecommend_banner.
        List<PictureBannerEntity> banner = mData.getRecommend_banner();
        if (banner != null && banner.size() > 0) {
            List<String> bannerUrl = new ArrayList<>(banner.size());
            for (int i = 0; i < banner.size(); i++)
                bannerUrl.add(banner.get(i).getRecommendCover());
            // Style and gravity are passed as raw int constants of the banner library; the images
            // load through MyPicassoImageLoader.
            mTopBanner.setBannerStyle(1);
            mTopBanner.setImageLoader(new MyPicassoImageLoader());
            mTopBanner.setImages(bannerUrl);      //设置图片集合
            mTopBanner.setBannerAnimation(Transformer.DepthPage);
            mTopBanner.isAutoPlay(true);
            // Auto-play interval in milliseconds, so each slide stays for 5 seconds. Starting and
            // stopping auto-play is also handled in onResume and onPause.
            mTopBanner.setDelayTime(5000);    //设置轮播时间
            mTopBanner.setIndicatorGravity(6);
            mTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The entity is fetched from mData when the click happens, not captured at
                    // build time. After a refresh it therefore comes from the newest payload,
                    // whose banner list now backs the images.
                    PictureBannerEntity entity = mData.getRecommend_banner().get(position);
                    bannerClick(entity);
                }
            });
            // start is called after every setting above, so the images, loader and listener are in
            // place before the first slide shows.
            mTopBanner.start();
            mTopBanner.setVisibility(View.VISIBLE);
        } else {
            mTopBanner.setVisibility(View.GONE);
        }

    }


    /**
     * 传奇
     */
    private void setLegendaryView() {
        // The first legendary entry becomes a featured book with its own detail layout, and the
        // remaining entries feed a grid below it.
        if (mData.getRecommend_legendary() != null && mData.getRecommend_legendary().size() > 0) {
            final RecommendBookBannerEntity bean = mData.getRecommend_legendary().get(0);
            // Removing index 0 from the response list itself keeps the featured book out of the
            // grid. It also means grid positions line up with the shortened list that the item
            // click handler reads from mData. For example, 5 entries become 1 featured book and 4
            // grid books.
            mData.getRecommend_legendary().remove(0);
            List<RecommendBookBannerEntity> banner = mData.getRecommend_legendary();
            View sectionView = layout.findViewById(R.id.long_recommend_Legendary_layout);
            sectionView.findViewById(R.id.ll_top_book).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpLogic.JumpToBookDetail(getActivity(), bean.getBookId(), false);
                }
            });
            ImageView iv_pic = (ImageView) sectionView.findViewById(R.id.iv_pic);
            TextView tv_bookname = (TextView) sectionView.findViewById(R.id.tv_bookname);
            TextView tv_person_count = (TextView) sectionView.findViewById(R.id.tv_person_count);
            TextView tv_des = (TextView) sectionView.findViewById(R.id.tv_des);
            TextView tv_author = (TextView) sectionView.findViewById(R.id.tv_author);
            TextView tv_type = (TextView) sectionView.findViewById(R.id.tv_type);
            TextView tv_status = (TextView) sectionView.findViewById(R.id.tv_status);
            tv_bookname.setText(bean.getBookName());
            tv_person_count.setText(bean.getBookPV());
            tv_des.setText(bean.getNote());
            tv_author.setText(bean.getAuthorName());
            tv_type.setText(bean.getClassName());
            tv_status.setText(bean.getSeriesStatusName());
            ImageView iv_book_type = (ImageView) sectionView.findViewById(R.id.iv_book_type);
            // Maps vipType 0, 1 and 2 to the free, vip and pay badges. Any other value hides the
            // badge.
            if (bean.getVipType() == 0) {
                iv_book_type.setImageResource(R.drawable.img_book_right_free);
            } else if (bean.getVipType() == 1) {
                iv_book_type.setImageResource(R.drawable.img_book_right_vip);
            } else if (bean.getVipType() == 2) {
                iv_book_type.setImageResource(R.drawable.img_book_right_pay);
            } else {
                iv_book_type.setVisibility(View.GONE);
            }




            // An empty cover string is turned into null, so Picasso shows the error drawable
            // instead of trying to load an empty path.
            Picasso.with(getActivity())
                    .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                    .placeholder(R.drawable.img_book_default)
                    .error(R.drawable.img_book_default)
                    .into(iv_pic);

            // With exactly one legendary entry the list is empty after the removal, so this else
            // branch hides the whole section, including the featured book that was just filled in.
            if (banner != null && banner.size() > 0) {
                sectionView.setVisibility(View.VISIBLE);
                ((TextView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_legendary_title);
                ((ImageView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_banner_legendary);
                sectionView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToRecommendMore(0);
                    }
                });

                RecyclerView recyclerView = (RecyclerView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
                // Four-column grid with vertical scrolling turned off. The grid sits inside the
                // outer pull-to-refresh scroll view, which does all the scrolling.
                GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(linearLayoutManager);
                QuickRecyclerAdapter<RecommendBookBannerEntity> adapter =
                        new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_legendary, banner) {
                            @Override
                            protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                                viewHolder.setText(R.id.item_longBookBanner_title, item.getBookName());

                                Picasso.with(getActivity())
                                        .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                        .placeholder(R.drawable.img_book_default)
                                        .error(R.drawable.img_book_default)
                                        .into((ImageView) viewHolder.getView(R.id.item_longBookBanner_img));
                                viewHolder.setText(R.id.tv_person_num, item.getBookPV()+"热度");
                                if (item.getVipType() == 0) {
                                    viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                                } else if (item.getVipType() == 1) {
                                    viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                                } else if (item.getVipType() == 2) {
                                    viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                                } else {
                                    viewHolder.setVisible(R.id.iv_book_type, false);
                                }
                            }

                            @Override
                            public int getItemCount() {
                                // Shows at most 4 items, one row in the 4-column grid. With 7
                                // remaining books only the first 4 appear, and clicks can only
                                // report positions 0 to 3.
                                return super.getItemCount() > 4 ? 4 : super.getItemCount();
                            }
                        };

                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Reads the list after the index-0 removal, so position 0 here is the
                        // second entry of the original response.
                        JumpLogic.JumpToBookDetail(getActivity(), mData.getRecommend_legendary().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            } else {
                sectionView.setVisibility(View.GONE);
            }

        } else {
            layout.findViewById(R.id.long_recommend_Legendary_layout).setVisibility(View.GONE);
        }

    }

    /****
     * 会员专区
     */
    private void setVIPView() {
        // Member-zone section. Unlike most sections it uses a horizontal list with no item cap, so
        // every entry can be scrolled sideways.
        List<RecommendBookBannerEntity> mData2 = mData.getMemberZone();
        View sectionView = layout.findViewById(R.id.long_recommend_vip_layout);
        if (mData2 != null && mData2.size() > 0) {
            sectionView.setVisibility(View.VISIBLE);
            sectionView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                // 跳转至会员专区
                @Override
                public void onClick(View view) {
                    startActivity(VipIndexActivity.class);
                }
            });

            RecyclerView recyclerView = (RecyclerView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Horizontal layout keeps scrolling enabled, so its sideways swipes work inside the
            // vertical outer scroll view.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            ((TextView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText("会员专区");

            QuickRecyclerAdapter<RecommendBookBannerEntity> adapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_vip, mData2) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            viewHolder.setText(R.id.tv_bookname, item.getBookName());
                            viewHolder.setText(R.id.tv_des, item.getNote());
                            viewHolder.setText(R.id.tv_class, item.getClassName());
                            // Both icons are made visible again on each bind. Holders are
                            // recycled, and the else branch below hides the type icon, so without
                            // this reset a reused row would keep it hidden after a valid vipType.
                            viewHolder.setVisible(R.id.iv_vip_icon, true);
                            viewHolder.setVisible(R.id.iv_book_type, true);
                            if (item.getVipType() == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.getVipType() == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.getVipType() == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_pic));
                        }
                    };

            // The position indexes getMemberZone on the current mData, the same list the adapter
            // was built from.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    //跳转至书籍详情
                    JumpLogic.JumpToBookDetail(getContext(), mData.getMemberZone().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    //完结
    private void setCloseBooks(){
        List<RecommendBookBannerEntity> mData2 = mData.getClosedBooks();
        View sectionView = layout.findViewById(R.id.long_recommend_Wind_layout);
        if (mData2 != null && mData2.size() > 0) {
            sectionView.setVisibility(View.VISIBLE);


            ((TextView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText("完结爆款");
            ((ImageView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.img_home_closebook_icon);
            sectionView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToRecommendMore(13);
                }
            });

            RecyclerView recyclerView = (RecyclerView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Four-column grid of finished books with vertical scrolling disabled. Together with
            // the 8-item cap below, it shows at most two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            QuickRecyclerAdapter<RecommendBookBannerEntity> adapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_closebook, mData2) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            viewHolder.setText(R.id.item_longBookBanner_title_s, item.getBookName());
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.item_longBookBanner_img_s));
                            viewHolder.setText(R.id.tv_author,item.getAuthorName());
                            if (item.getVipType() == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.getVipType() == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.getVipType() == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }
                        }

                        @Override
                        public int getItemCount() {
                            // Caps the grid at 8 items. For example, 11 finished books show the
                            // first 8 as two rows of 4, while 3 books show a single partial row.
                            return super.getItemCount() > 8 ? 8 : super.getItemCount();
                        }
                    };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getActivity(), mData.getClosedBooks().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // The layout manager is attached before setAdapter, which is the order RecyclerView
            // needs to lay out the first items.
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);//设置固定大小，这样可以防止重新布局
            recyclerView.setAdapter(adapter);
        } else {
            sectionView.setVisibility(View.GONE);
        }

    }
    /**
     * 最新书籍
     */
    private void setNewBookView() {
        // Newest-books section: a full-height vertical list with no item cap, driven by
        // getNew_Book.
        List<RecommendBookBannerEntity> mData2 = mData.getNew_Book();
        View sectionView = layout.findViewById(R.id.long_recommend_NewBook_layout);
        if (mData2 != null && mData2.size() > 0) {
            sectionView.setVisibility(View.VISIBLE);


            ((TextView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_NewBook_title);
            ((ImageView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_banner_select);
            sectionView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToRecommendMore(11);
                }
            });

            RecyclerView recyclerView = (RecyclerView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Vertical list with scrolling disabled. All rows are laid out and the outer scroll
            // view moves them.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(linearLayoutManager);
            QuickRecyclerAdapter<RecommendBookBannerEntity> adapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_new_book, mData2) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            viewHolder.setText(R.id.tv_bookname, item.getBookName());
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_pic));
                            viewHolder.setText(R.id.tv_person_count, item.getBookPV());
                            // Appends the unit to the word count. A value of 120000 displays as
                            // "120000字".
                            viewHolder.setText(R.id.tv_word_count, item.getTotalWords() + "字");
                            viewHolder.setText(R.id.tv_des, item.getNote());
                            viewHolder.setText(R.id.tv_type, item.getClassName());
                            viewHolder.setText(R.id.tv_author, item.getAuthorName()+"著/");
                            if (item.getVipType() == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.getVipType() == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.getVipType() == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }
                        }
                    };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getActivity(), mData.getNew_Book().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);//设置固定大小，这样可以防止重新布局
            recyclerView.setAdapter(adapter);
        } else {
            sectionView.setVisibility(View.GONE);
        }

    }

    /**
     * 分类好书
     */
    private void setClassGoodBooksView() {
        // Category section. It relies on index-fixed access to entries 0, 1 and 2, each with its
        // own title, "more" link, list and click handler.
        final List<LongRecommendResponse.RecommendData.ClassGoodBooks> mData2 = mData.getClassGoodBooks();
        View sectionView = layout.findViewById(R.id.long_recommend_ClassGoodBooks_layout);
        // Needs at least three categories, because indexes 0 to 2 are read unconditionally below.
        // With two or fewer, the whole section is hidden and any extra categories beyond the third
        // are ignored.
        if (mData2 != null && mData2.size() > 2) {
            sectionView.setVisibility(View.VISIBLE);

            ((TextView) sectionView.findViewById(R.id.tv_frist_title)).setText(mData2.get(0).getName());
            sectionView.findViewById(R.id.ll_frist_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category id and name come from the same entry as the title, and they are
                    // passed to HomeClassMoreActivity through jumpToClassMore.
                    jumpToClassMore(mData2.get(0).getClassId(), mData2.get(0).getName());
                }
            });
            final RecyclerView frist_rv = (RecyclerView) sectionView.findViewById(R.id.rv_frist);
            LinearLayoutManager frist_llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            frist_rv.setLayoutManager(frist_llm);
            QuickRecyclerAdapter<RecommendBookBannerEntity> frist_adapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_classgoodbooks, mData2.get(0).getBooks()) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            viewHolder.setText(R.id.tv_bookname, item.getBookName());
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_pic));
                            viewHolder.setText(R.id.tv_person_count, item.getTotalPV());
                            viewHolder.setText(R.id.tv_des, item.getNote());
                            viewHolder.setText(R.id.tv_status, item.getSeriesStatusName());
                            viewHolder.setText(R.id.tv_author, item.getAuthorName());
                            viewHolder.setText(R.id.tv_class, item.getClassName());

                            // Only the two known series statuses restyle the label. Any other
                            // value leaves its color and background as set by the layout or by an
                            // earlier bind of a recycled holder.
                            if ("连载".equals(item.getSeriesStatusName())) {
                                viewHolder.setTextColor(R.id.tv_status, Color.parseColor("#2BC4F3"));
                                viewHolder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal3);
                            } else if ("完结".equals(item.getSeriesStatusName())) {
                                viewHolder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                                viewHolder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal2);
                            }

                            if (item.getVipType() == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.getVipType() == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.getVipType() == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }
                        }
                    };

            frist_adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getActivity(), mData2.get(0).getBooks().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            frist_rv.setHasFixedSize(true);//设置固定大小，这样可以防止重新布局
            frist_rv.setAdapter(frist_adapter);

            ///////////////////////////////////////////////////////
            ((TextView) sectionView.findViewById(R.id.tv_second_title)).setText(mData2.get(1).getName());
            sectionView.findViewById(R.id.ll_second_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToClassMore(mData2.get(1).getClassId(), mData2.get(1).getName());
                }
            });
            final RecyclerView second_rv = (RecyclerView) sectionView.findViewById(R.id.rv_second);
            // The second category uses the same 4-column, capped grid and cell layout as the
            // legendary section, unlike the first and third, which are vertical lists.
            GridLayoutManager second_llm = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            second_rv.setLayoutManager(second_llm);
            QuickRecyclerAdapter<RecommendBookBannerEntity> second_adapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_legendary, mData2.get(1).getBooks()) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            viewHolder.setText(R.id.item_longBookBanner_title, item.getBookName());
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.item_longBookBanner_img));
                            // This cell's tv_person_num slot shows the author name here, whereas
                            // the legendary grid puts the view count in the same slot.
                            viewHolder.setText(R.id.tv_person_num, item.getAuthorName());
                            if (item.getVipType() == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.getVipType() == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.getVipType() == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }
                        }

                        @Override
                        public int getItemCount() {
                            // At most 4 books, matching one row of the 4-column grid.
                            return super.getItemCount() > 4 ? 4 : super.getItemCount();
                        }
                    };

            second_adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getActivity(), mData2.get(1).getBooks().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            second_rv.setHasFixedSize(true);//设置固定大小，这样可以防止重新布局
            second_rv.setAdapter(second_adapter);

            ///////////////////////////////////////////////////////
            ((TextView) sectionView.findViewById(R.id.tv_third_title)).setText(mData2.get(2).getName());
            sectionView.findViewById(R.id.ll_third_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToClassMore(mData2.get(2).getClassId(), mData2.get(2).getName());
                }
            });
            final RecyclerView third_rv = (RecyclerView) sectionView.findViewById(R.id.rv_third);
            // The third category repeats the first category's vertical list and row layout, fed by
            // entry 2.
            LinearLayoutManager third_llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            third_rv.setLayoutManager(third_llm);
            QuickRecyclerAdapter<RecommendBookBannerEntity> third_adapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_classgoodbooks, mData2.get(2).getBooks()) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            viewHolder.setText(R.id.tv_bookname, item.getBookName());
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_pic));
                            viewHolder.setText(R.id.tv_person_count, item.getTotalPV());
                            viewHolder.setText(R.id.tv_des, item.getNote());
                            viewHolder.setText(R.id.tv_status, item.getSeriesStatusName());
                            viewHolder.setText(R.id.tv_author, item.getAuthorName());
                            viewHolder.setText(R.id.tv_class, item.getClassName());

                            if ("连载".equals(item.getSeriesStatusName())) {
                                viewHolder.setTextColor(R.id.tv_status, Color.parseColor("#2BC4F3"));
                                viewHolder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal3);
                            } else if ("完结".equals(item.getSeriesStatusName())) {
                                viewHolder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                                viewHolder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal2);
                            }

                            if (item.getVipType() == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.getVipType() == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.getVipType() == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }
                        }
                    };

            third_adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getActivity(), mData2.get(2).getBooks().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            third_rv.setHasFixedSize(true);//设置固定大小，这样可以防止重新布局
            third_rv.setAdapter(third_adapter);
        } else {
            sectionView.setVisibility(View.GONE);
        }

    }

    /**
     * 周排行榜
     */
    private void setWeekRankingView() {
        // Weekly ranking section with two vertical lists side by side in the same container: one
        // from getPopular and one from getRankMonthTicket.
        View sectionView = layout.findViewById(R.id.long_recommend_WeekRanking_layout);
        // Visibility depends only on getPopular. The second list is built from getRankMonthTicket
        // whenever the first one has entries.
        if (mData.getPopular() != null && mData.getPopular().size() > 0) {
            sectionView.setVisibility(View.VISIBLE);

            sectionView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), RankingListActivity.class));
                }
            });

            final RecyclerView rv_person = (RecyclerView) sectionView.findViewById(R.id.rv_person);
            final RecyclerView rv_dj = (RecyclerView) sectionView.findViewById(R.id.rv_dj);

            LinearLayoutManager llm_person = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            LinearLayoutManager llm_dj = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            rv_person.setLayoutManager(llm_person);
            rv_dj.setLayoutManager(llm_dj);


            QuickRecyclerAdapter<RecommendBookBannerEntity> personAdapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_weekranking, mData.getPopular()) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            // Names longer than 7 characters are cut to their first 6 plus "..".
                            // An 8-character name becomes 6 characters followed by "..", while a
                            // 7-character name is shown whole.
                            if (!TextUtils.isEmpty(item.getBookName()) && item.getBookName().length() > 7) {
                                viewHolder.setText(R.id.tv_bookname, item.getBookName().substring(0, 6) + "..");
                            } else {
                                viewHolder.setText(R.id.tv_bookname, item.getBookName());
                            }

                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_pic));
                            viewHolder.setText(R.id.tv_person_count, item.getTotalPV());
                            // The rank number is 1-based: position 0 shows "1".
                            viewHolder.setText(R.id.tv_index,(position+1)+"");
                            if (item.getVipType() == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.getVipType() == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.getVipType() == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }

                        }
                    };
            personAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getActivity(), mData.getPopular().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            // Uses the same row layout as the popular list, but binds from the month-ticket list.
            QuickRecyclerAdapter<RecommendBookBannerEntity> dj_adapter =
                    new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_weekranking, mData.getRankMonthTicket()) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, RecommendBookBannerEntity item, int position) {
                            // Reads the entity's fields directly instead of its getters, with the
                            // same truncation rule as the popular list.
                            if (!TextUtils.isEmpty(item.bookName) && item.bookName.length() > 7) {
                                viewHolder.setText(R.id.tv_bookname, item.bookName.substring(0, 6) + "..");
                            } else {
                                viewHolder.setText(R.id.tv_bookname, item.bookName);
                            }
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.cover) ? null : item.cover)
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_pic));
                            viewHolder.setText(R.id.tv_person_count, item.totalPV);
                            viewHolder.setText(R.id.tv_index,(position+1)+"");
                            if (item.vipType == 0) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                            } else if (item.vipType == 1) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                            } else if (item.vipType == 2) {
                                viewHolder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                            } else {
                                viewHolder.setVisible(R.id.iv_book_type, false);
                            }

                        }
                    };

            dj_adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getActivity(), mData.getRankMonthTicket().get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            rv_person.setHasFixedSize(true);
            rv_person.setAdapter(personAdapter);
            rv_dj.setHasFixedSize(true);
            rv_dj.setAdapter(dj_adapter);
        } else {
            sectionView.setVisibility(View.GONE);
        }

    }

    /**
     * Star-rating images ordered by star count, so index n is the image for n stars. Valid counts
     * are 0 to 5.
     */
    private static final int[] starLevelIds = {
            R.drawable.img_star_level_0,
            R.drawable.img_star_level_1,
            R.drawable.img_star_level_2,
            R.drawable.img_star_level_3,
            R.drawable.img_star_level_4,
            R.drawable.img_star_level_5,
    };


    //书籍推荐
    private void setSavantEvaluateView() {
        // Review section. Each row shows a reviewer, the reviewed book in 《》 and a star image, and
        // a tap opens the review by its comment id.
        final List<SavantEvaluateBannerEntity> evaluate_data = mData.getBookComment();
        View sectionView = layout.findViewById(R.id.long_recommend_SavantEvaluate_layout);
        if (evaluate_data != null && evaluate_data.size() > 0) {
            sectionView.setVisibility(View.VISIBLE);
            ((TextView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_SavantEvaluate_title);
            ((ImageView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_banner_review);
            sectionView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToRecommendMore(6);
                }
            });

            RecyclerView recyclerView = (RecyclerView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);

            QuickRecyclerAdapter<SavantEvaluateBannerEntity> adapter =
                    new QuickRecyclerAdapter<SavantEvaluateBannerEntity>(getActivity(), R.layout.adapter_home_bookcomment, evaluate_data) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, SavantEvaluateBannerEntity item, int position) {
                            viewHolder.setText(R.id.tv_title, item.getTitle());
                            Picasso.with(getActivity())
                                    .load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                    .placeholder(R.drawable.img_book_default)
                                    .error(R.drawable.img_book_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_pic));
                            viewHolder.setText(R.id.tv_author, item.getUserName());
                            viewHolder.setText(R.id.tv_bookname, "《" + item.getBookName() + "》");
                            ((TextView) viewHolder.getView(R.id.tv_des)).setText(Constants.getSavantContent(item.getContent()));
                            // getStarNum must be a numeric string from "0" to "5". The parsed
                            // value is used directly as an index into starLevelIds, so "3" selects
                            // img_star_level_3.
                            viewHolder.setImageResource(R.id.item_longBookBanner_starLevel_img, starLevelIds[Integer.parseInt(item.getStarNum())]);
                        }
                    };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the review detail with the comment id, not a book id, unlike the book
                    // sections.
                    JumpLogic.JumpToBookReviewDetail(getContext(), mData.getBookComment().get(position).getCommentId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            sectionView.setVisibility(View.GONE);
        }

    }

    /**
     * 艺术
     */
    private void setScienceArtRecyclerView() {
        // Artwork section, shown as a 2-column grid. A tap opens a work by its worksId.
        final List<ScienceArtBannerEntity> yswork = mData.getYswork();
        View sectionView = layout.findViewById(R.id.long_recommend_ScienceArt_layout);
        if (yswork != null && yswork.size() > 0) {
            sectionView.setVisibility(View.VISIBLE);

            ((TextView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_ScienceArt_title);
            ((ImageView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_banner_art);
            sectionView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToRecommendMore(7);
                }
            });

            RecyclerView recyclerView = (RecyclerView) sectionView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Two columns with scrolling disabled. Every entry gets a cell, because this adapter
            // sets no item cap.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);

            QuickRecyclerAdapter<ScienceArtBannerEntity> adapter =
                    new QuickRecyclerAdapter<ScienceArtBannerEntity>(getActivity(), R.layout.adapter_home_yswork, yswork) {
                        @Override
                        protected void convert(RecyclerViewHolder viewHolder, ScienceArtBannerEntity item, int position) {
                            viewHolder.setText(R.id.tv_title, "标题：" + item.getTitle());
                            // The cover is loaded only when present. When it is empty, no load is
                            // issued, so the view keeps whatever it already shows.
                            if (!StringUtils.isEmpty(item.getCover())) {
                                Picasso.with(getActivity()).load(item.getCover()).placeholder(R.drawable.img_recommend_art_default).error(R.drawable.img_recommend_art_default).into((ImageView) viewHolder.getView(R.id.iv_pic));
                            }
                            viewHolder.setText(R.id.tv_bookname, "献给《" + item.getBookName() + "》");
                            // Picks a background for the two known type labels. Any other type
                            // keeps the previous background, while the text is always set below.
                            if ("插画".equals(item.getType())) {
                                viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.bg_home_textview1);
                            } else if ("设定".equals(item.getType())) {
                                viewHolder.setBackgroundRes(R.id.tv_type, R.drawable.bg_home_textview2);
                            }
                            viewHolder.setText(R.id.tv_type, item.getType());
                        }
                    };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Uses the captured yswork list, which is the same list the adapter displays.
                    JumpLogic.JumpToTomhRen(getContext(),yswork.get(position).getWorksId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            sectionView.setVisibility(View.GONE);
        }

    }

    /**
     * Forwards the visibility hint to the base fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ProductProgressBar progressView = product_progress_view;
        }
    }

    @Override
    public void onResume() {
        // Banner autoplay starts here, on every resume, and stops in onPause. The null check covers
        // the time after onDestroyView, when the bindings are released.
        super.onResume();
        // 开始循环
        if (mTopBanner != null)
            mTopBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        // Stops the banner's auto-play while the fragment is not in the foreground, the
        // counterpart of startAutoPlay in onResume. The null check covers the period after
        // unbinding.
        super.onPause();
        // 结束循环
        if (mTopBanner != null)
            mTopBanner.stopAutoPlay();
    }

    /**
     * Retry path inherited from the base fragment. It only reloads while the views are bound,
     * which the non-null progress widget indicates.
     */
    @Override
    protected void OnRetryCalling() {//联网失败或者无网络的时候，再次联网动作
        // After onDestroyView the bound fields are null, so a retry at that point does nothing
        // instead of touching released views.
        if (product_progress_view != null) {
            getNetData();
        }
    }

    /**
     * Ends the pull-to-refresh animation and releases the isRefresh guard one second later. All
     * three network outcomes and the no-connection case route through here.
     */
    public void onRefreshComplete() {                                 //结束刷新
        final PullToRefreshScrollView scrollView = (PullToRefreshScrollView) layout.findViewById(R.id.fragment_longRecommend_ScrollView);
        // The one-second delay keeps the spinner visible for a moment even after a fast response.
        // For example, a response at 300 ms clears isRefresh at about 1300 ms, and pulls made
        // before then are ignored.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                scrollView.onRefreshComplete();
            }
        }, 1000);

    }


    /**
     * 跳转到网页活动
     */
    private void jumpToWebActivity(String url) {
        // Forum links go through a post lookup instead of a web page. Any exception from parsing
        // or starting the request is caught and printed, so the tap then does nothing.
        if (url.contains("/bbs/")) {
            try {
                jumpToBBS(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {    // 跳转到webactivity
            // Other URLs are handed to WebActivity under the "url" key.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            startActivity(WebActivity.class, bundle);
        }
    }


    /**
     * 获取BBS帖子信息
     *
     * @param url
     */
    private void jumpToBBS(String url) throws Exception {

        // The dialog shown here also serves as a cancel signal: onNext only navigates while it is
        // still showing.
        showLoadingDialog();
        // The post id is the last path segment without ".html". For example, ".../bbs/123.html"
        // becomes ".../bbs/123" and then the id "123".
        String temp = url.replace(".html", "");
        String tId = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
        L.e("tId" + tId);

        // Asks for the post with the current user id, on the default schedulers from
        // TransformUtils.
        HttpClient.getInstanceNew().getBBSInfo(tId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse response) {
                        super.onNext(response);
                        // Navigates only on an ok code and only if the loading dialog was not
                        // dismissed in the meantime. The dialog is cancelled in every case
                        // afterwards.
                        if (response.isCodeOk() && isLoadingDialogShow()) {
                            JumpLogic.JumpToTieZiActivity(getContext(), response.getData());
                        }
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clears the dialog on failure, so it is not left on screen. No navigation
                        // happens in that case.
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * 跳转至书籍详情
     *
     * @param link
     */
    private void jumpToBookDetail(String link) {
        JumpLogic.JumpToBookDetail(getActivity(), link, false);
    }


    /**
     * 跳转到长期推荐更多页面
     *
     * @param type (0:随机传奇)
     */
    private void jumpToRecommendMore(int type) {
        // type selects which list LongRecommendMoreActivity opens. The calls here use 0, 6, 7, 11
        // and 13. fromId and gender are always passed as 0 and 1.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("fromId", 0);
        bundle.putInt("gender", 1);
        startActivity(LongRecommendMoreActivity.class, bundle);
    }

    /**
     * 跳转到分类榜更多页面
     *
     * @param Class0Id
     * @param ClassName
     */
    private void jumpToClassMore(int Class0Id, String ClassName) {
        // Passes the category id and name taken from the clicked category entry, plus fixed values
        // 1 for myGender and the string "0" for VipType.
        Intent intent = new Intent(getActivity(), HomeClassMoreActivity.class);
        intent.putExtra("myGender", 1);
        intent.putExtra("Class0Id", Class0Id);
        intent.putExtra("ClassName", ClassName);
        intent.putExtra("VipType", "0");
        startActivity(intent);
    }

    /**
     * 图片轮播的点击事件
     */
    private void bannerClick(PictureBannerEntity entity) {
        // recommendType 1 opens the link as a web page or forum post, and 2 treats the link as a
        // book id. Any other type makes the click do nothing.
        if (entity.getRecommendType() == 1) {//跳转web
            jumpToWebActivity(entity.getRecommendLink());
        } else if (entity.getRecommendType() == 2) {//跳转书籍详情
            jumpToBookDetail(entity.getRecommendLink());
        }
    }

    /**
     * ButterKnife routes the four entry tiles to this single handler and switches on the view id.
     */
    @OnClick({R.id.ll_outstanding, R.id.ll_ranking, R.id.ll_class,R.id.ll_today})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_outstanding:
                startActivity(OutstandingChoiceActivity.class);
                break;
            case R.id.ll_ranking:
                startActivity(RankingListActivity.class);
                break;
            case R.id.ll_class:
                Intent intent = new Intent(getActivity(), GenderClassActivity.class);
                intent.putExtra("myGender",1);
                startActivity(intent);
                break;
            case R.id.ll_today:
                // Switches to the plain calendar icon right away, since the entry is now opened
                // for today.
                rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_boy);
                // Writes today's date string with the same formatter used in onActivityCreated. On
                // the next comparison the strings match and the "new" icon stays off until the
                // date changes.
                SpHelper.getHelper(getActivity()).writePreference("today_boy", simpleDateFormat.format(new Date()));
                Intent intent1 = new Intent(getActivity(), TodayUpdateActivity.class);
                intent1.putExtra("myGender", 1);
                startActivity(intent1);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings, which nulls the bound fields. The layout field is
        // kept, so onCreateView can reuse it.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Factory returning a fragment with an empty arguments bundle. No arguments are read anywhere
     * in the class.
     */
    public static BoyFragment newInstance() {
        Bundle args = new Bundle();

        BoyFragment fragment = new BoyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension. If the identifier is not found it
        // returns 0, and the method then returns 0 as well.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
