/*
 * Builds a scrollable home recommendation page from one network response. getNetData fetches a
 * RecommendData object on an IO thread and stores it in mData on the main thread. showViews then
 * hands mData to a series of section builders, each of which fills or hides one block of the
 * inflated layout. Most book sections go through two shared helpers, a four-column grid capped at
 * eight items and a horizontal list; the free-book, review, art, top-banner and ad sections are
 * built inline. Pull-down refresh, the retry callback and becoming visible all re-enter
 * getNetData, while one CountDownTimer in mFreeTimer ticks the free-book countdowns every second.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import butterknife.OnClick;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.base.util.L;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Constants;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.CacheUtil;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.SavantEvaluateBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ScienceArtBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.LongRecommendResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.LongRecommendResponse.RecommendData;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.module.widget.MyPicassoImageLoader;
import com.soltedex.reader.net.HttpClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The ButterKnife-bound fields below stay null until onCreateView binds them, which is why several
 * callbacks test product_progress_view or ll_loading for null before touching views.
 */
public class HomePageRecommendFragment extends BaseFragment {
    @BindView(R.id.fragment_longRecommend_ScrollView)
    PullToRefreshScrollView fragmentLongRecommendScrollView;
    @BindView(R.id.long_recommend_topBanner)
    Banner              mTopBanner;
    @BindView(R.id.long_recommend_topView)
    RelativeLayout      longRecommendTopView;
    @BindView(R.id.ll_loading)
    LinearLayout        ll_loading;
    @BindView(R.id.product_progress_view)
    ProductProgressBar  product_progress_view;
    @BindView(R.id.long_recommend_adBanner1)
    RoundedImageView mAdBanner1;
    @BindView(R.id.long_recommend_adBanner2)
    RoundedImageView mAdBanner2;
    @BindView(R.id.long_recommend_middle_ad_layout)
    View             mMiddleAdLayout;
    /**
     * Root view inflated once and returned by every later onCreateView call. Section builders look
     * their blocks up inside it with findViewById, so they need onCreateView to have run first.
     */
    private   View                       layout;
    /**
     * Last successfully parsed data, null until the first good response or cache read. Its null
     * state decides whether the loading panel and retry layout appear. Click listeners read its
     * lists by adapter position at click time, so each replacement is followed by showViews, which
     * rebuilds the adapters from the same lists.
     */
    private   RecommendData              mData;
    /**
     * True from the moment a pull-down starts a request until one second after that request ends.
     * While it is true, further pull-down callbacks return at once.
     */
    private   boolean                    isRefresh              = false;
    /**
     * Shared one-second ticker for the free-book countdowns. setFinishFreeBookView cancels and
     * nulls it first, and the first item bound afterwards creates it again.
     */
    private   CountDownTimer             mFreeTimer;
    /**
     * Star drawables indexed by the parsed star count of a review, so valid counts run from 0 to
     * 5. For example, a star count of "3" selects img_star_level_3, while "6" or a non-numeric
     * string throws while binding.
     */
    private static final int[] starLevelIds = new int[]{
            R.drawable.img_star_level_0,
            R.drawable.img_star_level_1,
            R.drawable.img_star_level_2,
            R.drawable.img_star_level_3,
            R.drawable.img_star_level_4,
            R.drawable.img_star_level_5,};

    /**
     * Inflates only on the first call. Later calls, such as after the fragment's view was
     * destroyed and is being recreated, return the same cached tree with its bindings and adapters
     * intact.
     */
    @Nullable @Override public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layout == null) {
            // Inflated with a null parent, so the container's layout params are not applied to the
            // root at this point.
            layout = inflater.inflate(R.layout.fragment_home_page_recommend, null);
            // Binding happens once, together with inflation, so the bound fields keep pointing at
            // views inside the cached layout.
            ButterKnife.bind(this, layout);
            // The top area goes to InitWaitView before any request runs, because getNetData's
            // callbacks later call CloseWaitUI and ShowNoNetWorkUI.
            InitWaitView(longRecommendTopView);
        }
        return layout;
    }

    /**
     * Runs after onCreateView, so the bound pull-to-refresh view exists by the time it is
     * configured here. It ends by starting the first fetch.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置上拉加载的提示文字
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false,
                true).setPullLabel(getString(R.string.pull_to_load));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false,
                true).setRefreshingLabel(getString(R.string.loading));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false,
                true).setReleaseLabel(getString(R.string.release_to_load));
        // Only the pull-from-start gesture is enabled; the loading labels configured above belong
        // to the other (end) side of the view.
        fragmentLongRecommendScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 下拉时重新获取网络数据
        fragmentLongRecommendScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 正在刷新时忽略
                if (isRefresh) {
                    return;
                }
                // Set before the request so a second pull during the fetch is ignored. It is
                // cleared only inside the delayed runnable posted by onRefreshComplete.
                isRefresh = true;
                getNetData();
            }

            // Left empty, since the mode set above enables pulling from the start only.
            @Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // Initial load. setUserVisibleHint also calls getNetData once views are bound, so the page
        // can request twice when it first becomes visible.
        getNetData();
    }

    /**
     * 从网络获取数据
     */
    private void getNetData() {
        // Without a network the request is skipped entirely. The loading view is hidden but no
        // retry layout is shown, and the pull header is reset.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            // onRefreshComplete still runs on the offline path, so a pull that started without a
            // connection has its header reset and isRefresh cleared.
            onRefreshComplete();
            if (ll_loading != null)
                ll_loading.setVisibility(View.GONE);
            return;
        }
        // Without a logged-in user the token stays null and the request is still sent, so one call
        // serves both logged-in and logged-out users.
        String token = null;
        if (AppSP.getInstance(MyApp.getContext()).getLoginUserEntity() != null) {
            token = AppSP.getInstance(MyApp.getContext()).getLoginUserEntity().UserToken;
        }

        // The request runs on the IO scheduler and every callback below is delivered on the main
        // thread, which lets them change views directly.
        HttpClient.getInstanceNew().getLongRecommendContent(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LongRecommendResponse>() {
                    @Override public void onStart() {
                        super.onStart();
                        // The loading panel appears only for the first load. Once mData holds
                        // data, later refreshes keep the existing content on screen; the progress
                        // bar is set to a fixed 99.
                        if (ll_loading != null && mData == null) {
                            ll_loading.setVisibility(View.VISIBLE);
                            product_progress_view.setProgress(99);
                        }
                    }

                    @Override public void onNext(LongRecommendResponse response) {
                        super.onNext(response);
                        try {
                            // On a success code the new data replaces mData and every section is
                            // rebuilt. On a failure code with earlier data present, nothing
                            // changes and the old sections stay visible.
                            if (response.isCodeOk()) {
                                mData = response.getData();
                                CloseWaitUI();
                                showViews();
                            } else if (mData == null) {
                                //数据为空显示重试布局
                                ShowNoNetWorkUI();
                            }
                        } catch (Exception e) {
                            // An exception thrown while building sections is printed and
                            // swallowed, so sections built before it stay as they are. onCompleted
                            // still runs afterwards to clear the refresh state.
                            e.printStackTrace();
                        }
                    }

                    @Override public void onCompleted() {
                        super.onCompleted();
                        // onCompleted and onError are alternative terminal events, so both repeat
                        // the same cleanup: reset the pull header, clear isRefresh after its
                        // delay, and hide the loading panel.
                        onRefreshComplete();
                        if (ll_loading != null){
                            ll_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        if (mData == null) {
                            //数据为空显示重试布局
                            ShowNoNetWorkUI();
                        }
                        onRefreshComplete();
                        if (ll_loading != null)
                            ll_loading.setVisibility(View.GONE);

                        // The failure toast appears on every error, including refreshes where
                        // earlier data is still displayed.
                        ToastUtil.showShortToast("数据请求失败，请稍后重试");
                    }
                });
    }

    /**
     * 显示控件
     */
    private void showViews() {
        // Rebuilds every section from the current mData in page order. Each builder fills its
        // block, or hides it when its list is null or empty, so mData itself must be non-null when
        // this is called.
        setTopBannerView();
        setLegendaryView();// 热度排行
        setSelectionView();//精选
        setFinishFreeBookView();//限免
        setSavantRecommendBookView(); //先哲推荐
        setWindBookView();//封神
        setMouthTicketBookView();// 月票排行榜
        setNewBookView();//新书
        setMiddleAdBannerView();//广告位
        setSavantEvaluateView(); //巨匠点评
        setScienceArtRecyclerView();//科学艺术区
    }

    /**
     * 设置顶部轮播图
     */
    public void setTopBannerView() {
        // Maps each banner entity to its cover URL in the same order, so a click at position n
        // reads entity n from mData again. With three banners, clicking the second image passes
        // getRecommend_banner().get(1) to bannerClick.
        List<PictureBannerEntity> banner = mData.getRecommend_banner();
        if (banner != null && banner.size() > 0) {
            List<String> images = new ArrayList<>(banner.size());
            for (int i = 0; i < banner.size(); i++) {
                images.add(banner.get(i).getRecommendCover());
            }
            // Made visible again here because an earlier render with no banners may have hidden
            // it.
            mTopBanner.setVisibility(View.VISIBLE);
            mTopBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            mTopBanner.setImageLoader(new MyPicassoImageLoader());
            mTopBanner.setImages(images);
            mTopBanner.setBannerAnimation(Transformer.DepthPage);
            mTopBanner.isAutoPlay(true);
            // Slides advance every 5000 ms while autoplay is on; onResume and onPause start and
            // stop it.
            mTopBanner.setDelayTime(5000);
            mTopBanner.setIndicatorGravity(BannerConfig.CENTER);
            mTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override public void OnBannerClick(int position) {
                    PictureBannerEntity entity = mData.getRecommend_banner().get(position);
                    bannerClick(entity);
                }
            });
            // Called after all settings are in place. Every refresh calls it again with the new
            // image list.
            mTopBanner.start();
        } else {
            mTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 设置热度排行
     */
    private void setLegendaryView() {
        // Horizontal list of the heat-ranking books. The title bar opens the more page with type
        // 0, and each item opens its book's detail page after looking the entity up in mData by
        // position.
        setCommendHorizontalRecyclerView(mData.getRecommend_legendary(),
                R.id.long_recommend_Legendary_layout,
                R.string.long_recommend_legendary_title,
                R.drawable.icon_banner_legendary,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(0);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getRecommend_legendary().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 对用户可见时重新获取数据
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        // product_progress_view is a bound view, so a non-null value means onCreateView has
        // already run. Before that, becoming visible triggers nothing, and onActivityCreated does
        // the first fetch instead.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && product_progress_view != null) {
            getNetData();
        }
    }

    /**
     * 从本地缓存读取数据
     */
    private void getDiskCache() {
        // Reads cached JSON only when nothing is shown yet, parses it into RecommendData, and
        // renders it the same way as a network result.
        try {
            if (mData == null) {
                // The cache read inside Observable.just is evaluated on the calling thread before
                // the TransformUtils schedulers take effect, so a failure there lands in the
                // surrounding catch.
                Observable.just(CacheUtil.Open().edit("HOME_RECOMMEND_DATA").getString(0))
                        .compose(TransformUtils.ioSchedulers())
                        .map(new Func1<String, RecommendData>() {
                            @Override public RecommendData call(String response) {
                                Gson gson = new Gson();
                                return gson.fromJson(response, RecommendData.class);
                            }
                        })
                        .compose(TransformUtils.<RecommendData>defaultSchedulers())
                        .subscribe(new Action1<RecommendData>() {
                            @Override public void call(RecommendData data) {
                                // A null parse result leaves mData null and draws nothing, so a
                                // later network result still shows the first-load panel.
                                mData = data;
                                if (mData != null){
                                    showViews();
                                }

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置精选
     */
    private void setSelectionView() {
        // Four-column grid of the selected books, at most eight cells. Its title opens the more
        // page with type 1.
        setCommendGridRecyclerView(mData.getSelected_Book(),
                R.id.long_recommend_Selection_layout,
                R.string.long_recommend_Selection_title,
                R.drawable.icon_banner_select,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(1);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getSelected_Book().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);

                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置限免（倒计时更新）
     */
    private void setFinishFreeBookView() {
        // Unlike the other book sections, this one shows a live countdown per book instead of a
        // heat count, and it has no more page.
        final List<RecommendBookBannerEntity> temp = mData.getFree();
        if (mFreeTimer != null) {
            // Stops any ticker from an earlier render. Otherwise the old timer would keep
            // decrementing and refreshing the previous adapter alongside the new one.
            mFreeTimer.cancel();
            mFreeTimer = null;
        }
        View rootView = layout.findViewById(R.id.long_recommend_FinishFreeBook_layout);
        if (temp != null && temp.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_FinishFree_title);
            ((ImageView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_banner_finishfree);
            // The more area is hidden, and no title click listener is set for this section.
            rootView.findViewById(R.id.layout_longRecommend_bookBanner_more_content).setVisibility(View.GONE);

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            QuickRecyclerAdapter<RecommendBookBannerEntity> adapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(),
                    R.layout.item_bookchoice_banner,
                    temp) {
                @Override protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity entity, int position) {
                    holder.setText(R.id.item_longBookBanner_title, entity.getBookName());
                    Picasso.with(getActivity())
                            .load(!TextUtils.isEmpty(entity.getBookCover()) ?  entity.getBookCover() : null)
                            .resize(200, 280)
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_img));

                    // The first bind after a rebuild creates the timer. Later binds, including the
                    // rebinds caused by each tick's notifyDataSetChanged, find it non-null and
                    // only format the time.
                    if (mFreeTimer == null){
                        //只在刚开始时启动计时器 为了去掉没必要的重复刷新
                        mFreeTimer = new CountDownTimer(72000 * 1000, 1000) {

                            @Override public void onTick(long millisUntilFinished) {
                                try {
                                    // Cancels itself once the fragment has no activity or the
                                    // activity is finishing, so ticks stop rebinding views of a
                                    // page that is going away.
                                    if (getActivity() == null || getActivity().isFinishing()){
                                        cancel();
                                        return;
                                    }
                                    // Each tick subtracts one from every item time that is present
                                    // and not negative, so values count down in seconds. An item
                                    // at 0 goes to -1 on the next tick and then stays there, which
                                    // the formatter shows as zero.
                                    for (int i = 0; i < getDatas().size(); i++) {
                                        if (getDatas().get(i).getTime() != null && getDatas().get(i).getTime() >= 0)
                                            getDatas().get(i).setTime(getDatas().get(i).getTime() - 1);
                                    }
                                    // Rebinds all items once per tick so every countdown label
                                    // shows its new value.
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override public void onFinish() {
                                // 倒计时结束后不刷新View
                            }
                        };
                        mFreeTimer.start();
                    }

                    // A missing time is shown as 0, which getCountDownTimeString renders as the
                    // all-zero text.
                    holder.setText(R.id.item_longBookBanner_PV_tv,
                            getCountDownTimeString(entity.getTime() != null ? entity.getTime() : 0L));
                    // The recommender label is set or hidden on every bind, because a recycled
                    // holder may still show the label from a previous item.
                    if (!TextUtils.isEmpty(entity.getUserName())) {
                        holder.setVisible(R.id.item_longBookBanner_savantName, true);
                        holder.setText(R.id.item_longBookBanner_savantName, "荐：" + entity.getUserName());
                    } else {
                        holder.setVisible(R.id.item_longBookBanner_savantName, false);
                    }
                }

                // Splits a count of seconds into hours, minutes and seconds without zero padding.
                // For 3725 it gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, returning
                // "1时2分5秒". Hours are not wrapped at 24, so 90000 gives "25时0分0秒".
                private String getCountDownTimeString(long time) {
                    // Zero and negative times, including the -1 the ticker can reach, all map to
                    // the zero text.
                    if (time <= 0) {
                        return "00时00分00秒";
                    }
                    try {
                        StringBuilder timeText = new StringBuilder();
                        long hour = time / 3600;
                        long minute = (time - hour * 3600) / 60;
                        long second = time - hour * 3600 - minute * 60;
                        timeText.append(hour);
                        timeText.append("时");
                        timeText.append(minute);
                        timeText.append("分");
                        timeText.append(second);
                        timeText.append("秒");
                        return timeText.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "00时00分00秒";
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    //跳转
                    RecommendBookBannerEntity entity = mData.getFree().get(position);
                    JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                }

                @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置独家
     */
    private void setDuJieBookView() {
        // Grid section built from getDujie_Book, shaped like the selected grid. Its title opens
        // the more page with type 2.
        setCommendGridRecyclerView(mData.getDujie_Book(),
                R.id.long_recommend_DuJie_layout,
                R.string.long_recommend_DuJie_title,
                R.drawable.icon_banner_dujie, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(2);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getDujie_Book().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置上升榜
     */
    private void setRiseBookView() {
        // Horizontal section built from getRise_Book. Its title opens the more page with type 3.
        setCommendHorizontalRecyclerView(mData.getRise_Book(),
                R.id.long_recommend_Rise_layout,
                R.string.long_recommend_Rise_title,
                R.drawable.icon_banner_rise, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(3);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getRise_Book().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置封神榜
     */
    private void setWindBookView() {
        // Grid section built from getWind. Its title opens the more page with type 9.
        setCommendGridRecyclerView(mData.getWind(),
                R.id.long_recommend_Wind_layout,
                R.string.long_recommend_Wind_title,
                R.drawable.icon_banner_wind, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(9);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getWind().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置月票排行
     */
    private void setMouthTicketBookView() {
        // Horizontal section built from getMonth_Ticket. Its title opens the more page with type
        // 10.
        setCommendHorizontalRecyclerView(mData.getMonth_Ticket(),
                R.id.long_recommend_MonthTicket_layout,
                R.string.long_recommend_MouthTicket_title,
                R.drawable.icon_banner_mouthticket, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(10);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getMonth_Ticket().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置新书
     */
    private void setNewBookView() {
        // Horizontal section built from getNew_Book. Its title opens the more page with type 11.
        setCommendHorizontalRecyclerView(mData.getNew_Book(),
                R.id.long_recommend_NewBook_layout,
                R.string.long_recommend_NewBook_title,
                R.drawable.icon_banner_newbook, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(11);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getNew_Book().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置新人上榜
     */
    private void setNewComeBookView() {
        // Horizontal section built from getNewcomer_Book. Its title opens the more page with type
        // 4.
        setCommendHorizontalRecyclerView(mData.getNewcomer_Book(),
                R.id.long_recommend_NewComeBook_layout,
                R.string.long_recommend_NewComeBook_title,
                R.drawable.icon_banner_newcome, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(4);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getNewcomer_Book().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置先哲推荐
     */
    private void setSavantRecommendBookView() {
        // Horizontal section built from getRecommend_xianzhe. Its title opens the more page with
        // type 5.
        setCommendHorizontalRecyclerView(mData.getRecommend_xianzhe(),
                R.id.long_recommend_SavantRecommend_layout,
                R.string.long_recommend_SavantRecommend_title,
                R.drawable.icon_banner_xzrecommend, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        jumpToRecommendMore(5);
                    }
                },
                new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        RecommendBookBannerEntity entity = mData.getRecommend_xianzhe().get(position);
                        JumpLogic.JumpToBookDetail(getActivity(), entity.getBookId(), false);
                    }

                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * 设置巨匠点评
     */
    private void setSavantEvaluateView() {
        // Builds the review carousel from getBookComment. Unlike the book sections, its items open
        // a review detail page by comment id, and its title opens the more page with type 6.
        final List<SavantEvaluateBannerEntity> temp = mData.getBookComment();
        View rootView = layout.findViewById(R.id.long_recommend_SavantEvaluate_layout);
        if (temp != null && temp.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_SavantEvaluate_title);
            ((ImageView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_banner_review);
            rootView
                    .findViewById(R.id.layout_longRecommend_title_layout)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            jumpToRecommendMore(6);
                        }
                    });
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            // Tells the RecyclerView that its own size does not depend on adapter contents, so
            // item changes need not trigger a relayout of the list itself.
            recyclerView.setHasFixedSize(true);
            QuickRecyclerAdapter<SavantEvaluateBannerEntity> adapter = new QuickRecyclerAdapter<SavantEvaluateBannerEntity>(getActivity(),
                    R.layout.item_bookchoice_savant_evaluate,
                    temp) {

                @Override protected void convert(RecyclerViewHolder holder, SavantEvaluateBannerEntity entity, int position) {

                    holder.setText(R.id.item_longBookBanner_evaluateTitle_tv, entity.getTitle());
                    Picasso.with(getActivity())
                            .load(!TextUtils.isEmpty(entity.getBookCover()) ?  entity.getBookCover() : null)
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .resize((int) TDevice.dpToPixel(87), (int) TDevice.dpToPixel(122))
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_bookCover));

                    Picasso.with(getActivity())
                            .load(!TextUtils.isEmpty(entity.getAvatar()) ?  entity.getAvatar() : null)
                            .placeholder(R.drawable.img_user_default_author)
                            .error(R.drawable.img_user_default_author)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_header_img));

                    holder.setText(R.id.item_longBookBanner_userName_tv, entity.getUserName());
                    holder.setText(R.id.item_longBookBanner_bookName_tv, "评 " + entity.getBookName());
                    ((TextView) holder.getView(R.id.item_longBookBanner_content_tv)).setText(Constants.getSavantContent(entity.getContent()));

                    // getStarNum is parsed on every bind and used directly as an index into
                    // starLevelIds, so it must be a decimal string from 0 to 5.
                    holder.setImageResource(R.id.item_longBookBanner_starLevel_img, starLevelIds[Integer.parseInt(entity.getStarNum())]);

                    // Three parallel arrays. Index 0 pairs the reply layout with the reply icon
                    // and reply count, index 1 the like layout, and index 2 the views layout. Each
                    // child layout holds the same icon and text ids, which the loop below fills.
                    int[] childViewId = new int[]{
                            R.id.item_longBookBanner_replay_layout,
                            R.id.item_longBookBanner_like_layout,
                            R.id.item_longBookBanner_views_layout};
                    int[] childViewIcon = new int[]{
                            R.drawable.icon_replay,
                            R.drawable.icon_like,
                            R.drawable.icon_views};

                    String[] childViewTexts = new String[]{
                            entity.getNumReplies(),
                            entity.getNumUp(),
                            entity.getNumViews()};
                    for (int i = 0; i < childViewId.length; i++) {
                        View childView = holder.getView(childViewId[i]);
                        ((TextView) childView.findViewById(R.id.common_iconTextView_text_tv)).setText(childViewTexts[i]);
                        ((ImageView) childView.findViewById(R.id.common_iconTextView_icon_iv)).setImageResource(childViewIcon[i]);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SavantEvaluateBannerEntity entity = mData.getBookComment().get(position);
                    JumpLogic.JumpToBookReviewDetail(getContext(), entity.getCommentId());
                }

                @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置科学艺术区
     */
    private void setScienceArtRecyclerView() {
        // Builds the art carousel from getYswork. Its items open a works page by works id, and its
        // title opens the more page with type 7.
        final List<ScienceArtBannerEntity> temp = mData.getYswork();
        View rootView = layout.findViewById(R.id.long_recommend_ScienceArt_layout);
        if (temp != null && temp.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(R.string.long_recommend_ScienceArt_title);
            ((ImageView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.icon_banner_art);
            rootView
                    .findViewById(R.id.layout_longRecommend_title_layout)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            jumpToRecommendMore(7);
                        }
                    });
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            QuickRecyclerAdapter<ScienceArtBannerEntity> mAdapter = new QuickRecyclerAdapter<ScienceArtBannerEntity>(
                    getActivity(),
                    R.layout.item_bookchoice_science_art_banner,
                    temp) {
                @Override protected void convert(RecyclerViewHolder holder, ScienceArtBannerEntity entity, int position) {

                    holder.setText(R.id.item_longBookBanner_art_title, entity.getTitle());
                    // The cover is requested only when its URL is non-empty.
                    if (!StringUtils.isEmpty(entity.getCover())){
                        Picasso.with(getActivity()).load(entity.getCover())
                                .placeholder(R.drawable.img_recommend_art_default)
                                .error(R.drawable.img_recommend_art_default)
                                .into((ImageView) holder.getView(R.id.item_longBookBanner_art_img));
                    }
                    holder.setText(R.id.item_longBookBanner_art_bookName, entity.getBookName());
                }
            };
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Reads from the captured list temp rather than from mData, so a click refers
                    // to the list this adapter was built with.
                    ScienceArtBannerEntity entity = temp.get(position);
                    JumpLogic.JumpToTomhRen(getContext(), entity.getWorksId());
                }

                @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置中间两个广告位
     */
    private void setMiddleAdBannerView() {
        // Shows the middle ad block when at least one ad exists. The first entry fills mAdBanner1
        // and a second entry, if present, fills mAdBanner2; with a single ad, banner 2 is hidden.
        if (mData.getRecommend_ad() != null && mData.getRecommend_ad().size() > 0){
            mMiddleAdLayout.setVisibility(View.VISIBLE);
            mAdBanner1.setVisibility(View.VISIBLE);

            // One transformation is shared by both images: a white 1 dp border, a 4 dp corner
            // radius, and a non-oval shape.
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderColor(Color.WHITE)
                    .borderWidthDp(1)
                    .cornerRadiusDp(4)
                    .oval(false)
                    .build();

            Picasso.with(getActivity())
                    .load(mData.getRecommend_ad().get(0).getRecommendCover())
                    .transform(transformation)
                    .placeholder(R.drawable.img_recommend_ad_default)
                    .error(R.drawable.img_recommend_ad_default)
                    .into(mAdBanner1);
            if (mData.getRecommend_ad().size() > 1){
                mAdBanner2.setVisibility(View.VISIBLE);
                Picasso.with(getActivity())
                        .load(mData.getRecommend_ad().get(1).getRecommendCover())
                        .transform(transformation)
                        .placeholder(R.drawable.img_recommend_ad_default)
                        .error(R.drawable.img_recommend_ad_default)
                        .into(mAdBanner2);
            }else {
                mAdBanner2.setVisibility(View.GONE);
            }
        }else {
            // With no ads, the block and both images are hidden, so no ad is left on screen from
            // an earlier render.
            mMiddleAdLayout.setVisibility(View.GONE);
            mAdBanner1.setVisibility(View.GONE);
            mAdBanner2.setVisibility(View.GONE);
        }

    }

    @Override public void onResume() {
        super.onResume();
        if (mTopBanner != null) {
            // Banner autoplay runs while the fragment is resumed and is stopped in onPause.
            mTopBanner.startAutoPlay();
        }

    }

    @Override public void onPause() {
        super.onPause();
        if (mTopBanner != null) {
            mTopBanner.stopAutoPlay();
        }
    }

    /**
     * 网络请求失败点击重试
     */
    @Override protected void OnRetryCalling() {
        // A null progress view means the views are not bound yet, so a retry before onCreateView
        // does nothing.
        if (product_progress_view == null)
            return;
        // 从网络获取数据
        getNetData();
    }

    /**
     * Ends the pull animation and clears isRefresh one second later rather than at once. New pulls
     * during that second are still ignored.
     */
    public void onRefreshComplete() {
        fragmentLongRecommendScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                fragmentLongRecommendScrollView.onRefreshComplete();

            }
        }, 1000);
    }

    /**
     * URLs containing "/bbs/" are treated as forum posts and resolved through jumpToBBS. Any other
     * URL opens in WebActivity, passed under the "url" key.
     */
    private void jumpToWebActivity(String url) {
        if (url.contains("/bbs/")) {
            //帖子跳转逻辑
            try {
                jumpToBBS(url);
            } catch (Exception e) {
                // Errors from extracting the post id or starting the request are only printed, and
                // the user stays on this page.
                e.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            startActivity(WebActivity.class, bundle);
        }
    }


    /**
     * Extracts the post id from the URL and fetches the post before opening it. The loading dialog
     * shown first also serves as a flag: the post page opens only if the dialog is still showing
     * when the response arrives.
     */
    private void jumpToBBS(String url) throws Exception {
        showLoadingDialog();
        String urlStr = url.replace(".html", "");
        // After ".html" is removed, the id is everything after the last slash. For
        // "/bbs/123.html", the steps give "/bbs/123" and then "123". replace removes every ".html"
        // occurrence in the string, not only a trailing one.
        String tId = urlStr.substring(urlStr.lastIndexOf("/")+1, urlStr.length());

        L.e("tId"+tId);

        HttpClient.getInstanceNew().getBBSInfo(tId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.<BBSTieZiInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override public void onNext(BBSTieZiInfoResponse response) {
                        super.onNext(response);
                        // If the dialog was dismissed before the response arrived, or the code is
                        // not OK, no page opens. The dialog is closed in both cases.
                        if (response.isCodeOk() && isLoadingDialogShow()) {
                            JumpLogic.JumpToTieZiActivity(getContext(), response.getData());
                        }
                        cancelLoadingDialog();

                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }

    private void jumpToBookDetail(String id) {
        JumpLogic.JumpToBookDetail(getActivity(), id, false);
    }


    /**
     * Opens LongRecommendMoreActivity with the caller's type code and a fromId of 0. Each section
     * passes its own fixed code.
     */
    private void jumpToRecommendMore(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("fromId", 0);
        startActivity(LongRecommendMoreActivity.class, bundle);
    }

    private void bannerClick(PictureBannerEntity entity) {
        //type 1 html 2 bookId
        if (entity.getRecommendType() == 1) {
            jumpToWebActivity(entity.getRecommendLink());
        } else if (entity.getRecommendType() == 2) {
            // For type 2 the link field carries a book id rather than a URL. Any other type
            // matches neither branch, so the click does nothing.
            jumpToBookDetail(entity.getRecommendLink());
        }
    }

    /**
     * Handles taps on both middle ads by index into getRecommend_ad. Banner 2 is visible only when
     * a second entry exists, and index 1 is the entry it reads.
     */
    @OnClick({R.id.long_recommend_adBanner1, R.id.long_recommend_adBanner2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.long_recommend_adBanner1:
                bannerClick(mData.getRecommend_ad().get(0));
                break;
            case R.id.long_recommend_adBanner2:
                bannerClick(mData.getRecommend_ad().get(1));
                break;
            default:
                break;
        }
    }

    /**
     * Only calls super. The cached layout, its bindings, mData and mFreeTimer are all kept, so a
     * recreated view shows the previous content at once.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads its
     * arguments.
     */
    public static HomePageRecommendFragment newInstance() {

        Bundle args = new Bundle();

        HomePageRecommendFragment fragment = new HomePageRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills one grid section: four columns, vertical scrolling disabled, and at most eight items,
     * which is two full rows. A list of 11 books shows only the first 8, and the item listener
     * receives positions 0 to 7.
     */
    private void setCommendGridRecyclerView(List<RecommendBookBannerEntity> temp,
                                            @IdRes int rootViewId,
                                            @StringRes int titleId,
                                            @DrawableRes int iconId,
                                            View.OnClickListener clickListener,
                                            MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        View rootView = layout.findViewById(rootViewId);
        if (temp != null && temp.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(titleId);
            ((ImageView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(iconId);

            rootView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(clickListener);

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Returning false from canScrollVertically stops the grid from scrolling on its own,
            // leaving scrolling to the enclosing pull-to-refresh scroll view.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override public boolean canScrollVertically() {
                    return false;
                }
            };
            QuickRecyclerAdapter<RecommendBookBannerEntity> mAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(
                    getActivity(),
                    R.layout.item_bookchoice_banner_small,
                    temp) {
                @Override protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity entity, int position) {
                    holder.setText(R.id.item_longBookBanner_title_s,
                            entity.getBookName());
                    Picasso.with(getActivity())
                            .load(!TextUtils.isEmpty(entity.getBookCover()) ?  entity.getBookCover() : null)
                            .resize(200, 280)
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_img_s));
                    holder.setText(R.id.item_longBookBanner_PV_tv_s, entity.getBookPV() + "热度");
                }

                @Override public int getItemCount() {
                    // Caps the reported count at 8. Lists of 8 or fewer are shown whole.
                    return (super.getItemCount() <= 8) ? super.getItemCount() : 8;
                }
            };
            mAdapter.setOnItemClickListener(itemClickListener);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one horizontal section with every item of the list. A null click listener hides the
     * more area instead of wiring the title, whereas the grid helper always sets the listener it
     * receives.
     */
    private void setCommendHorizontalRecyclerView(List<RecommendBookBannerEntity> temp,
                                                  @IdRes int rootViewId,
                                                  @StringRes int titleId,
                                                  @DrawableRes int iconId,
                                                  View.OnClickListener clickListener,
                                                  MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        View rootView = layout.findViewById(rootViewId);
        if (temp != null && temp.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText(titleId);
            ((ImageView) rootView.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(iconId);
            if (clickListener == null) {
                //没有点击事件时隐藏更多
                rootView.findViewById(R.id.layout_longRecommend_bookBanner_more_content).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(clickListener);
            }
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(
                    R.id.layout_longRecommend_bookBanner_content_recycler);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                    getActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(mLayoutManager);
            QuickRecyclerAdapter<RecommendBookBannerEntity> mAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(
                    getActivity(),
                    R.layout.item_bookchoice_banner,
                    temp) {
                @Override protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity entity, int position) {
                    holder.setText(R.id.item_longBookBanner_title, entity.getBookName());
                    Picasso.with(getActivity())
                            .load(!TextUtils.isEmpty(entity.getBookCover()) ?  entity.getBookCover() : null)
                            .resize(200, 280)
                            .placeholder(R.drawable.img_book_default)
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                    holder.setText(R.id.item_longBookBanner_PV_tv, entity.getBookPV() + "热度");
                    // Items with a recommender name show it with a prefix. Others hide the label
                    // explicitly, because a recycled holder may still have it visible from a
                    // previous item.
                    if (!TextUtils.isEmpty(entity.getUserName())) {
                        holder.setVisible(R.id.item_longBookBanner_savantName, true);
                        holder.setText(R.id.item_longBookBanner_savantName, "荐：" + entity.getUserName());
                    } else {
                        holder.setVisible(R.id.item_longBookBanner_savantName, false);
                    }
                }
            };
            mAdapter.setOnItemClickListener(itemClickListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(mAdapter);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
