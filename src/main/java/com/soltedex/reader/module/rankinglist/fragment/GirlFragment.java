/*
 * Builds a scrolling home page of book recommendations from one network response. The page is
 * split into sections: a picture carousel, a featured book with a grid, new titles, two weekly
 * rankings, finished titles, member picks, three category blocks, reviews and fan works.
 * onActivityCreated sets up the calendar badge and pull-to-refresh, then calls getNetData; its
 * subscriber stores the response in mData and calls showViews, which fills every section in turn.
 * Each section setter reads mData, hides its container when its list is empty, and otherwise
 * builds a RecyclerView adapter whose click handlers look items up again by position. The
 * isRefresh flag and onRefreshComplete together keep pull-downs from starting overlapping
 * requests.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.content.Intent;
import android.graphics.Color;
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
 * Keeps one inflated root view in layout and the latest good response in mData for as long as the
 * instance lives. Every section setter renders from that shared state, so none of them may run
 * before mData has been set by a successful response.
 */
public class GirlFragment extends BaseFragment {

    /**
     * Shows the current day of the month, set once in onActivityCreated from a Calendar instance.
     */
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    /**
     * The background switches between a plain calendar drawable and a variant marked new,
     * depending on whether the today tile was already opened on the current date;
     * onActivityCreated picks it and onClick resets it.
     */
    @BindView(R.id.rl_today_icon)
    RelativeLayout rlTodayIcon;
    @BindView(R.id.ll_outstanding)
    LinearLayout llOutstanding;
    @BindView(R.id.ll_ranking)
    LinearLayout llRanking;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.long_recommend_topView)
    RelativeLayout longRecommendTopView;
    /**
     * Today's date, formatted by simpleDateFormat when the activity is created. It is compared
     * with the stored value in today to choose the calendar badge.
     */
    private String nowToday;
    @BindView(R.id.iv_copyright)
    ImageView ivCopyright;
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;
    @BindView(R.id.iv_class)
    ImageView ivClass;

    /**
     * Root view kept across onCreateView calls. The view tree, and the adapters and listeners the
     * section setters attach to it, is inflated only once per fragment instance.
     */
    private View layout;
    /**
     * Created in onActivityCreated and reused by the today click handler. The stored date and the
     * current date therefore share one format and can be compared with equals; the click path
     * relies on onActivityCreated having run first.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Date last written under the today_girl preference, or the supplied default when nothing has
     * been written yet.
     */
    private String today;

    /**
     * 首页轮播图
     */
    @BindView(R.id.long_recommend_topBanner)
    Banner mTopBanner;

    /**
     * Latest response body whose code was OK; it stays null until the first such response.
     * getNetData uses null to decide whether to show the full-screen loader and the no-network
     * page, and the click handlers re-read their lists from here at click time.
     */
    private LongRecommendResponse.RecommendData mData;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check means inflation and InitWaitView happen only on the first call. Later
        // calls return the same root view, but ButterKnife binds again each time because
        // onDestroyView unbinds it.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_boy, null);
            InitWaitView((RelativeLayout) layout.findViewById(R.id.long_recommend_topView));
        }
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //日历控件
        Calendar calendar = Calendar.getInstance();
        // The same formatter writes the preference when the today tile is tapped, so the stored
        // string and the current string use one form and compare exactly.
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Concatenating with an empty string turns the int day into text. On the 5th of a month
        // this shows 5, with no leading zero.
        tvToday.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        nowToday = simpleDateFormat.format(new Date());
        // Reads the date stored by the today tile's click handler; the comparison below decides
        // the badge.
        today = SpHelper.getHelper(getActivity()).readPreference("today_girl", "");

        ivCopyright.setImageResource(R.drawable.img_home_copyright_icon_girl);
        ivRanking.setImageResource(R.drawable.img_home_ranking_icon_girl);
        ivClass.setImageResource(R.drawable.img_home_class_icon_girl);
        // Equal strings mean the today tile was already opened on this date, so the plain icon
        // shows. Any other stored value, including the default, shows the new variant until the
        // tile is tapped.
        if (nowToday.equals(today)) {
            rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_girl);
        } else {
            rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_girl_new);
        }

        //下拉刷新
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        // These labels are set through the loading-layout proxy of the PullToRefresh library for
        // the text it shows while the gesture is in progress.
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // Only pulling from the start is enabled, so the library only ever calls
        // onPullDownToRefresh; the pull-up method below exists only to satisfy the listener
        // interface.
        fragmentLongRecommendScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fragmentLongRecommendScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // isRefresh is set here and cleared only in onRefreshComplete. A second pull while
                // a request is in flight, or within the following second, returns without sending
                // another request.
                if (isRefresh) {
                    return;
                }
                isRefresh = true;
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // The first load does not pass through the isRefresh guard; only pull-downs set the flag.
        getNetData();
    }


    /**
     * True from the start of a pull-down request until one second after that request finishes or
     * fails.
     */
    private boolean isRefresh = false;
    /**
     * Passed as the gender argument of the recommendation request. It stays 0 in this class, the
     * same literal 0 sent in every gender extra below.
     */
    private int myGender = 0;

    /**
     * 获取网络数据
     */
    private void getNetData() {
        // With no connection, no request is made. The loader is hidden and onRefreshComplete still
        // runs, so a pull-down spinner does not stay open.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            onRefreshComplete();
            return;
        }
        // The request runs on the io scheduler and its callbacks on the Android main thread, so
        // every callback below may touch views directly.
        HttpClient.getInstanceNew().getLongRecommendContent(myGender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LongRecommendResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen loader appears only on the first load. Once mData holds
                        // a response, refreshes keep the old content visible and show only the
                        // pull spinner. The null check covers callbacks arriving after
                        // onDestroyView, because ButterKnife sets bound fields to null when it
                        // unbinds.
                        if (ll_loading != null && mData == null) {
                            ll_loading.setVisibility(View.VISIBLE);
                            product_progress_view.setProgress(99.0f);
                        }
                    }

                    @Override
                    public void onNext(LongRecommendResponse longRecommendResponse) {
                        super.onNext(longRecommendResponse);
                        try {
                            // A response whose code is not OK leaves mData and the page unchanged.
                            // Any exception thrown while rendering is printed and swallowed, so
                            // sections drawn before the throwing one keep their new content.
                            if (longRecommendResponse.isCodeOk()) {
                                mData = longRecommendResponse.getData();
                                showViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion closes the pull spinner and hides the loader whether or not
                        // the response code was OK.
                        onRefreshComplete();
                        //隐藏加载图标
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The no-network page appears only when nothing has been shown yet. With
                        // earlier data, the old sections stay and only the toast below appears.
                        if (mData == null) {
                            ShowNoNetWorkUI();
                        }
                        onRefreshComplete();
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                        ToastUtil.showShortToast("数据请求失败，请稍后重试");
                    }
                });

    }

    /**
     * Fills all sections from mData in a fixed order. Each setter either hides its container or
     * builds a new adapter, so calling this after a successful response replaces what the previous
     * response drew. setLegendaryView removes the first legendary entry from mData's list, so that
     * list is one shorter after this runs.
     */
    private void showViews() {
        setTopBannerView();
        setLegendaryView();
        setNewBookView();
        setWeekRankingView();
        setCloseBooks();
        setVIPView();
        setClassGoodBooksView();
        setSavantEvaluateView();
        setScienceArtRecyclerView();
    }

    /**
     * 设置轮播图的相关数据
     */
    public void setTopBannerView() {
        // Banner images are the cover URLs in list order, so banner position i maps to entry i of
        // the same list in the click handler.
        List<PictureBannerEntity> tempList = mData.getRecommend_banner();
        if (tempList != null && tempList.size() > 0) {
            List<String> temps = new ArrayList<>(tempList.size());
            for (int i = 0; i < tempList.size(); i++) {
                temps.add(tempList.get(i).getRecommendCover());
            }
            //设置banner样式
            mTopBanner.setBannerStyle(1);
            //设置图片加载器
            mTopBanner.setImageLoader(new MyPicassoImageLoader());
            //设置图片集合
            mTopBanner.setImages(temps);
            //设置banner动画效果
            mTopBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            mTopBanner.isAutoPlay(true);
            //设置轮播时间
            mTopBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            mTopBanner.setIndicatorGravity(6);
            // The handler reads mData when tapped, not the list captured here. Positions match
            // because mData is only replaced just before showViews runs this setup again.
            mTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    PictureBannerEntity bannerEntity = mData.getRecommend_banner().get(position);
                    bannerClick(bannerEntity);
                }
            });
            // start applies the settings above. The banner becomes visible only once it has
            // images; an empty or missing list hides the carousel instead.
            mTopBanner.start();
            mTopBanner.setVisibility(View.VISIBLE);
        } else {
            mTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 传奇好书
     */
    private void setLegendaryView() {
        // An empty or missing list hides the section before the first item is taken, so get(0)
        // below never runs on an empty list.
        if (mData.getRecommend_legendary() == null || mData.getRecommend_legendary().size() <= 0) {
            layout.findViewById(R.id.long_recommend_Legendary_layout).setVisibility(View.GONE);
            return;
        }
        // The first entry becomes the featured book at the top and is then removed from mData's
        // own list. The grid and its click handler therefore both use the remaining entries, and
        // grid position 0 is the second book of the original response. Example: five books give
        // one featured book and a grid of four.
        final RecommendBookBannerEntity bean = mData.getRecommend_legendary().get(0);
        mData.getRecommend_legendary().remove(0);
        List<RecommendBookBannerEntity> temp = mData.getRecommend_legendary();
        View contentLayout = layout.findViewById(R.id.long_recommend_Legendary_layout);
        // The featured book's click uses the captured bean rather than a lookup in mData, which no
        // longer contains it.
        contentLayout.findViewById(R.id.ll_top_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpLogic.JumpToBookDetail(getActivity(), bean.getBookId(), false);
            }
        });
        ImageView iv_pic = (ImageView) contentLayout.findViewById(R.id.iv_pic);
        TextView tv_bookname = (TextView) contentLayout.findViewById(R.id.tv_bookname);
        TextView tv_person_count = (TextView) contentLayout.findViewById(R.id.tv_person_count);
        TextView tv_des = (TextView) contentLayout.findViewById(R.id.tv_des);
        TextView tv_author = (TextView) contentLayout.findViewById(R.id.tv_author);
        TextView tv_type = (TextView) contentLayout.findViewById(R.id.tv_type);
        TextView tv_status = (TextView) contentLayout.findViewById(R.id.tv_status);

        tv_bookname.setText(bean.getBookName());
        tv_person_count.setText(bean.getBookPV());
        tv_des.setText(bean.getNote());
        tv_author.setText(bean.getAuthorName());
        tv_type.setText(bean.getClassName());
        tv_status.setText(bean.getSeriesStatusName());
        //设置VIP标签
        ImageView iv_book_type = (ImageView) contentLayout.findViewById(R.id.iv_book_type);
        // vipType 0, 1 and 2 pick the free, VIP and paid badge drawables; any other value hides
        // the badge view. The same mapping appears in every adapter below.
        if (bean.getVipType() == 0) {
            iv_book_type.setImageResource(R.drawable.img_book_right_free);
        } else if (bean.getVipType() == 1) {
            iv_book_type.setImageResource(R.drawable.img_book_right_vip);
        } else if (bean.getVipType() == 2) {
            iv_book_type.setImageResource(R.drawable.img_book_right_pay);
        } else {
            iv_book_type.setVisibility(View.GONE);
        }
        // An empty cover string is passed as null. Picasso treats null as no image and shows the
        // placeholder, while an empty path string would make it throw.
        Picasso.with(getActivity())
                .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                .placeholder(R.drawable.img_book_default)
                .error(R.drawable.img_book_default)
                .into(iv_pic);

        //设置内容
        if (temp == null || temp.size() <= 0) {
            // When the response holds only one legendary book, nothing is left for the grid, and
            // the whole section is hidden, featured book included.
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_title);
        titleTV.setText(R.string.long_recommend_legendary_title);
        ImageView titleIV = (ImageView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(R.drawable.icon_banner_legendary);
        // Tapping the title row opens the longer list for this section through
        // jumpToRecommendMore. Each section passes its own type number.
        contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToRecommendMore(0);
            }
        });
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        // Vertical scrolling is disabled so the grid lays out all its rows and the outer
        // pull-to-refresh scroll view does the scrolling. The other vertical lists and grids on
        // this page use the same override.
        contentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Item views come from the adapter_home_legendary layout. convert binds the title, cover,
        // popularity text and type badge for each remaining legendary book.
        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_legendary, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, final int position) {
                holder.setText(R.id.item_longBookBanner_title, bean.getBookName());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                // The popularity line is the page-view count followed by a fixed suffix.
                holder.setText(R.id.tv_person_num, bean.getBookPV() + "热度");
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
            }

            @Override
            public int getItemCount() {
                // Caps the grid at one row of four. With ten books left, getItemCount returns 4;
                // with three, it returns 3.
                if (super.getItemCount() <= 4) {
                    return super.getItemCount();
                }
                return 4;
            }
        };

        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // The position indexes the already shortened legendary list, which is the same
                // list the grid shows.
                JumpLogic.JumpToBookDetail(getActivity(), mData.getRecommend_legendary().get(plsition).getBookId(), false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // setHasFixedSize tells RecyclerView that content changes do not alter its own size, so
        // adapter updates skip a full relayout of the parent.
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
    }

    /**
     * 设置会员专区
     */
    private void setVIPView() {
        // Member-zone books have no item cap. They are shown in a horizontal strip that scrolls
        // sideways inside the page.
        List<RecommendBookBannerEntity> temp = mData.getMemberZone();
        final View contentLayout = layout.findViewById(R.id.long_recommend_vip_layout);
        //设置内容
        if (temp == null || temp.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // Here a tap on the title opens the member index screen, not a recommend-more list.
        contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipIndexActivity.class);
            }
        });
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_title);
        // The title is a literal string, and no title icon is set, so the icon keeps whatever the
        // included layout defines.
        titleTV.setText("会员专区");
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        contentRecyclerView.setLayoutManager(mLinearLayoutManager);
        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_vip, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, int position) {

                holder.setText(R.id.tv_bookname, bean.getBookName());
                holder.setText(R.id.tv_des, bean.getNote());
                holder.setText(R.id.tv_class, bean.getClassName());
                // Both icons are made visible first because row holders are recycled. Otherwise a
                // row that hid its type badge for an unknown vipType would keep it hidden when
                // later bound to a book with a known type.
                holder.setVisible(R.id.iv_vip_icon, true);
                holder.setVisible(R.id.iv_book_type, true);
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.iv_pic));
            }

        };

        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // Reads the member-zone list from mData at tap time; positions match the strip
                // because the adapter was built from that same list.
                JumpLogic.JumpToBookDetail(getContext(), mData.getMemberZone().get(plsition).getBookId(), false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
    }


    /**
     * 完结爆款
     */
    private void setCloseBooks() {
        // Finished-title list, shown as a capped four-column grid with a cover, name, author and
        // type badge per item.
        List<RecommendBookBannerEntity> temp = mData.getClosedBooks();
        View contentLayout = layout.findViewById(R.id.long_recommend_Wind_layout);
        if (temp == null || temp.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_title);
        titleTV.setText("完结爆款");
        ImageView titleIV = (ImageView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(R.drawable.img_home_closebook_icon);
        contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recommend-more list with this section's type number.
                jumpToRecommendMore(13);
            }
        });
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        // Four columns, together with the count capped at eight below, give at most two rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_closebook, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, int position) {
                holder.setText(R.id.item_longBookBanner_title_s, bean.getBookName());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.item_longBookBanner_img_s));
                holder.setText(R.id.tv_author, bean.getAuthorName());
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
            }

            @Override
            public int getItemCount() {
                // Example: twelve finished books show 8, in two rows of four; five books show all
                // 5.
                if (super.getItemCount() <= 8) {
                    return super.getItemCount();
                }
                return 8;
            }
        };

        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // Goes through jumpToBookDetail, which makes the same book-detail jump that some
                // sections call directly.
                jumpToBookDetail(mData.getClosedBooks().get(plsition).getBookId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        // The layout manager is attached before the adapter, so the first layout pass already uses
        // the grid.
        contentRecyclerView.setLayoutManager(mGridLayoutManager);
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (product_progress_view != null) {
            }
        }
    }

    /**
     * 最新上架
     */
    private void setNewBookView() {
        // Newly listed books, shown in full as an uncapped vertical list. Each row has a cover,
        // popularity, word count, description, class, author and type badge.
        List<RecommendBookBannerEntity> temp = mData.getNew_Book();
        View contentLayout = layout.findViewById(R.id.long_recommend_NewBook_layout);
        //设置内容
        if (temp == null || temp.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_title);
        titleTV.setText(R.string.long_recommend_NewBook_title);
        ImageView titleIV = (ImageView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(R.drawable.icon_banner_select);
        contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recommend-more list with this section's type number.
                jumpToRecommendMore(11);
            }
        });
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        contentRecyclerView.setLayoutManager(mLinearLayoutManager);
        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_new_book, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, int position) {

                holder.setText(R.id.tv_bookname, bean.getBookName());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.iv_pic));

                holder.setText(R.id.tv_person_count, bean.getBookPV());
                // The word count is shown with a unit suffix appended, and the author line below
                // ends in a fixed suffix.
                holder.setText(R.id.tv_word_count, bean.getTotalWords() + "字");
                holder.setText(R.id.tv_des, bean.getNote());
                holder.setText(R.id.tv_type, bean.getClassName());
                holder.setText(R.id.tv_author, bean.getAuthorName() + "著/");
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
            }

        };

        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // Reads the new-book list from mData at tap time; the adapter was built from the
                // same list, so positions line up.
                jumpToBookDetail(mData.getNew_Book().get(plsition).getBookId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
    }


    /**
     * 本周排行
     */
    private void setWeekRankingView() {
        // The weekly section holds two ranked lists in one container. Only the popular list
        // decides whether the container is shown; the month-ticket list below is bound whenever
        // the popular list has entries.
        List<RecommendBookBannerEntity> temp = mData.getPopular();
        View contentLayout = layout.findViewById(R.id.long_recommend_WeekRanking_layout);
        //设置内容
        if (temp == null || temp.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title row opens the full ranking screen rather than a recommend-more
                // list.
                startActivity(new Intent(getActivity(), RankingListActivity.class));
            }
        });
        // rv_person shows the popular list and rv_dj shows the month-ticket list. Each gets its
        // own non-scrolling vertical layout manager, because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.rv_person);
        RecyclerView contentRecyclerViewDj = (RecyclerView) contentLayout.findViewById(R.id.rv_dj);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        contentRecyclerView.setLayoutManager(mLinearLayoutManager);
        contentRecyclerViewDj.setLayoutManager(mLinearLayoutManager2);

        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_weekranking, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, int position) {
                // Names longer than seven characters are cut to six characters plus two dots. An
                // eight-character title shows its first six characters and "..", while a
                // seven-character title is shown whole.
                if (!TextUtils.isEmpty(bean.getBookName()) && bean.getBookName().length() > 7) {
                    holder.setText(R.id.tv_bookname, bean.getBookName().substring(0, 6) + "..");
                } else {
                    holder.setText(R.id.tv_bookname, bean.getBookName());
                }
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.iv_pic));

                // This section shows the total page-view count, while other sections show
                // getBookPV.
                holder.setText(R.id.tv_person_count, bean.getTotalPV());
                // The rank number is the adapter position plus one, so the first row reads 1. The
                // addition runs before the string concatenation, so position 0 gives "1", not
                // "01".
                holder.setText(R.id.tv_index, position + 1 + "");
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }


            }

        };
        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                jumpToBookDetail(mData.getPopular().get(plsition).getBookId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });

        // Month-ticket rows use the same item layout and the same truncation and badge rules, but
        // read the entity's fields directly instead of through its getters.
        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapterDj = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_weekranking, mData.getRankMonthTicket()) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, int position) {
                if (!TextUtils.isEmpty(bean.bookName) && bean.bookName.length() > 7) {
                    holder.setText(R.id.tv_bookname, bean.bookName.substring(0, 6) + "..");
                } else {
                    holder.setText(R.id.tv_bookname, bean.bookName);
                }
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.cover) ? null : bean.cover)
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.iv_pic));

                holder.setText(R.id.tv_person_count, bean.totalPV);
                holder.setText(R.id.tv_index, position + 1 + "");
                if (bean.vipType == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.vipType == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.vipType == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
            }
        };

        contentRecyclerAdapterDj.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // Position indexes the month-ticket list in mData, which is the list this adapter
                // was built from.
                jumpToBookDetail(mData.getRankMonthTicket().get(plsition).getBookId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
        contentRecyclerViewDj.setHasFixedSize(true);
        contentRecyclerViewDj.setAdapter(contentRecyclerAdapterDj);
    }


    /**
     * 分类佳作
     */
    private void setClassGoodBooksView() {
        // Final so the click listeners below can capture it. They read categories from this list,
        // not from mData.
        final List<LongRecommendResponse.RecommendData.ClassGoodBooks> temp = mData.getClassGoodBooks();
        View contentLayout = layout.findViewById(R.id.long_recommend_ClassGoodBooks_layout);
        // At least three categories are needed because the code below indexes entries 0, 1 and 2
        // directly. With two or fewer the section is hidden; with five, only the first three are
        // shown.
        if (temp == null || temp.size() < 3) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        //设置内容
        contentLayout.findViewById(R.id.view_frist).setBackgroundColor(Color.parseColor("#F75E5E"));
        contentLayout.findViewById(R.id.view_second).setBackgroundColor(Color.parseColor("#F75E5E"));
        contentLayout.findViewById(R.id.view_third).setBackgroundColor(Color.parseColor("#F75E5E"));

        TextView tv_frist_title = ((TextView) contentLayout.findViewById(R.id.tv_frist_title));
        // Category 0 is shown as a vertical list of full rows, category 1 as a four-column grid
        // capped at four, and category 2 again as a vertical list.
        tv_frist_title.setText(temp.get(0).getName());
        contentLayout.findViewById(R.id.ll_frist_more).setOnClickListener(new View.OnClickListener() { //查看更多
            @Override
            public void onClick(View v) {
                // The more button passes this category's id and name to jumpToClassMore.
                jumpToClassMore(temp.get(0).getClassId(), temp.get(0).getName());
            }
        });
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.rv_frist);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter is built over the book list of the first category, uncapped, with the
        // adapter_home_classgoodbooks row layout.
        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_classgoodbooks, temp.get(0).getBooks()) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, int position) {
                holder.setText(R.id.tv_bookname, bean.getBookName());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.iv_pic));

                holder.setText(R.id.tv_person_count, bean.getTotalPV());
                holder.setText(R.id.tv_des, bean.getNote());

                holder.setText(R.id.tv_status, bean.getSeriesStatusName());
                holder.setText(R.id.tv_author, bean.getAuthorName());
                holder.setText(R.id.tv_class, bean.getClassName());
                // Each of the two status strings compared here selects a text colour and a
                // background for the status label. For any other value, neither is changed.
                if ("连载".equals(bean.getSeriesStatusName())) {
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#2BC4F3"));
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal3);
                } else if ("完结".equals(bean.getSeriesStatusName())) {
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal2);
                }
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
            }
        };

        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // Looks the book up in the first category's list captured in temp.
                jumpToBookDetail(temp.get(0).getBooks().get(plsition).getBookId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(contentRecyclerAdapter);

        TextView tv_second_title = ((TextView) contentLayout.findViewById(R.id.tv_second_title));
        // The second category's header, more button and grid follow the same steps as the first.
        tv_second_title.setText(temp.get(1).getName());
        contentLayout.findViewById(R.id.ll_second_more).setOnClickListener(new View.OnClickListener() { //查看更多
            @Override
            public void onClick(View v) {
                jumpToClassMore(temp.get(1).getClassId(), temp.get(1).getName());
            }
        });
        RecyclerView contentRecyclerView2 = (RecyclerView) contentLayout.findViewById(R.id.rv_second);
        contentRecyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Reuses the legendary grid item, but the slot that shows popularity there shows the
        // author name here.
        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter2 = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_legendary, temp.get(1).getBooks()) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, final int position) {
                holder.setText(R.id.item_longBookBanner_title, bean.getBookName());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                holder.setText(R.id.tv_person_num, bean.getAuthorName());
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
            }

            @Override
            public int getItemCount() {
                // Same one-row cap as the legendary grid: at most four books from the second
                // category.
                if (super.getItemCount() <= 4) {
                    return super.getItemCount();
                }
                return 4;
            }
        };

        contentRecyclerAdapter2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                jumpToBookDetail(temp.get(1).getBooks().get(position).getBookId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        contentRecyclerView2.setHasFixedSize(true);
        contentRecyclerView2.setAdapter(contentRecyclerAdapter2);

        TextView tv_third_title = ((TextView) contentLayout.findViewById(R.id.tv_third_title));
        // The third category repeats the list layout and status styling of the first.
        tv_third_title.setText(temp.get(2).getName());
        contentLayout.findViewById(R.id.ll_third_more).setOnClickListener(new View.OnClickListener() { //查看更多
            @Override
            public void onClick(View v) {
                jumpToClassMore(temp.get(2).getClassId(), temp.get(2).getName());
            }
        });
        RecyclerView contentRecyclerView3 = (RecyclerView) contentLayout.findViewById(R.id.rv_third);
        contentRecyclerView3.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter3 = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.adapter_home_classgoodbooks, temp.get(2).getBooks()) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, int position) {
                holder.setText(R.id.tv_bookname, bean.getBookName());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.iv_pic));

                holder.setText(R.id.tv_person_count, bean.getTotalPV());
                holder.setText(R.id.tv_des, bean.getNote());

                holder.setText(R.id.tv_status, bean.getSeriesStatusName());
                holder.setText(R.id.tv_author, bean.getAuthorName());
                holder.setText(R.id.tv_class, bean.getClassName());
                if ("连载".equals(bean.getSeriesStatusName())) {
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#2BC4F3"));
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal3);
                } else if ("完结".equals(bean.getSeriesStatusName())) {
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_mywallet_vip_item_normal2);
                }
                if (bean.getVipType() == 0) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_free);
                } else if (bean.getVipType() == 1) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_vip);
                } else if (bean.getVipType() == 2) {
                    holder.setImageResource(R.id.iv_book_type, R.drawable.img_book_right_pay);
                } else {
                    holder.setVisible(R.id.iv_book_type, false);
                }
            }
        };

        contentRecyclerAdapter3.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                jumpToBookDetail(temp.get(2).getBooks().get(plsition).getBookId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        contentRecyclerView3.setHasFixedSize(true);
        contentRecyclerView3.setAdapter(contentRecyclerAdapter3);
    }

    /**
     * 点评达人
     */
    private void setSavantEvaluateView() {
        // Review list; each row pairs a review title, reviewer name, book cover and name,
        // shortened content and a star image.
        List<SavantEvaluateBannerEntity> temp = mData.getBookComment();
        View contentLayout = layout.findViewById(R.id.long_recommend_SavantEvaluate_layout);
        //设置内容
        if (temp == null || temp.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_title);
        // Tapping the title row opens the recommend-more list with this section's type number.
        titleTV.setText(R.string.long_recommend_SavantEvaluate_title);
        ImageView titleIV = (ImageView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(R.drawable.icon_banner_review);
        contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToRecommendMore(6);
            }
        });
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        contentRecyclerView.setHasFixedSize(true);
        QuickRecyclerAdapter<SavantEvaluateBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<SavantEvaluateBannerEntity>(getActivity(), R.layout.adapter_home_bookcomment, temp) {

            @Override
            protected void convert(RecyclerViewHolder holder, SavantEvaluateBannerEntity bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.iv_pic));
                holder.setText(R.id.tv_author, bean.getUserName());
                // The book name is wrapped in title brackets before display.
                holder.setText(R.id.tv_bookname, "《" + bean.getBookName() + "》");
                ((TextView) holder.getView(R.id.tv_des)).setText(Constants.getSavantContent(bean.getContent()));
                // getStarNum must parse as a whole number from 0 to 5, since it indexes
                // starLevelIds directly. A non-numeric string makes Integer.parseInt throw, and a
                // number outside that range throws an index exception.
                holder.setImageResource(R.id.item_longBookBanner_starLevel_img, starLevelIds[Integer.parseInt(bean.getStarNum())]);
            }
        };
        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // Review rows open the review detail by comment id, not a book page.
                JumpLogic.JumpToBookReviewDetail(getContext(), mData.getBookComment().get(plsition).getCommentId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
    }

    /**
     * Six star drawables indexed by star count, so a star number of 3 shows the three-star image.
     */
    private static final int[] starLevelIds = new int[]{
            R.drawable.img_star_level_0, R.drawable.img_star_level_1,
            R.drawable.img_star_level_2, R.drawable.img_star_level_3,
            R.drawable.img_star_level_4, R.drawable.img_star_level_5
    };

    /**
     * 科普美文
     */
    private void setScienceArtRecyclerView() {
        // Final so the click listener can read works from the captured list.
        final List<ScienceArtBannerEntity> temp = mData.getYswork();
        View contentLayout = layout.findViewById(R.id.long_recommend_ScienceArt_layout);
        //设置内容
        if (temp == null || temp.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_title);
        titleTV.setText(R.string.long_recommend_ScienceArt_title);
        ImageView titleIV = (ImageView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(R.drawable.icon_banner_art);
        // Tapping the title row opens the recommend-more list with this section's type number.
        contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToRecommendMore(7);
            }
        });
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        // Two columns of works, with vertical scrolling disabled as in the other grids.
        contentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        contentRecyclerView.setHasFixedSize(true);
        QuickRecyclerAdapter<ScienceArtBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<ScienceArtBannerEntity>(getActivity(), R.layout.adapter_home_yswork, temp) {

            @Override
            protected void convert(RecyclerViewHolder holder, ScienceArtBannerEntity bean, int position) {
                holder.setText(R.id.tv_title, "标题：" + bean.getTitle());
                // A cover is requested only when the string is non-empty. Otherwise no Picasso
                // request is made for the row and the image view is left as it is.
                if (!StringUtils.isEmpty(bean.getCover())) {
                    Picasso.with(getActivity())
                            .load(bean.getCover())
                            .placeholder(R.drawable.img_recommend_art_default)
                            .error(R.drawable.img_recommend_art_default)
                            .into((ImageView) holder.getView(R.id.iv_pic));
                }
                // The book name is shown in title brackets after a fixed prefix.
                holder.setText(R.id.tv_bookname, "献给《" + bean.getBookName() + "》");

                // Each of the two type strings compared here chooses a background for the type
                // label. Other types only get their text set.
                if ("插画".equals(bean.getType())) {
                    holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_home_textview1);
                } else if ("设定".equals(bean.getType())) {
                    holder.setBackgroundRes(R.id.tv_type, R.drawable.bg_home_textview2);
                }
                holder.setText(R.id.tv_type, bean.getType());

            }
        };
        contentRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int plsition) {
                // Passes the work id of the captured list entry to JumpLogic.JumpToTomhRen.
                JumpLogic.JumpToTomhRen(getContext(), temp.get(plsition).getWorksId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
    }

    /**
     * The null check covers the banner field being cleared by unbind, or not yet bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (mTopBanner != null) {
            // Auto play starts here in onResume, and stops in onPause.
            mTopBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        if (mTopBanner != null) {
            mTopBanner.stopAutoPlay();
        }
    }

    /**
     * 当点击重试按钮时调用
     */
    @Override
    protected void OnRetryCalling() {
        // Retries only while views are bound, using product_progress_view as the check, so a retry
        // after onDestroyView does nothing.
        if (product_progress_view != null) {
            getNetData();
        }
    }

    /** 完成刷新 */
    public void onRefreshComplete() {
        // Copied to a final local so the delayed Runnable keeps this view even if unbind clears
        // the field before it runs.
        final PullToRefreshScrollView scrollView = fragmentLongRecommendScrollView;
        // Without a scroll view there is no spinner to close, so the guard is released at once.
        if (scrollView == null) {
            isRefresh = false;
            return;
        }
        // The flag and the spinner are released one second later, so no new pull-down can start a
        // request during that second after the previous one ends.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                scrollView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 跳转到网页
     *
     * @param url 要跳转的网址
     */
    private void jumpToWebActivity(String url) {
        // Any link containing /bbs/ is treated as a forum post and opened in the app. An exception
        // on that path is printed and swallowed, leaving the user on this page. Other links open
        // WebActivity with the link under the url key.
        if (url.contains("/bbs/")) {
            try {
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
     * 跳转帖子
     *
     * @param url 帖子地址
     */
    private void jumpToBBS(String url) throws Exception {
        // The loading dialog shown here also serves as the signal checked when the response
        // arrives.
        showLoadingDialog();
        String id = url.replace(".html", "");
        id = id.substring(id.lastIndexOf("/") + 1, id.length());
        L.e("tId" + id);
        HttpClient.getInstanceNew().getBBSInfo(id, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse bbsTieZiInfoResponse) {
                        super.onNext(bbsTieZiInfoResponse);
                        // Opens the post only if the response code is OK and the loading dialog is
                        // still showing, so a response that arrives after the dialog was closed
                        // does nothing. The dialog is cancelled on success and on error.
                        if (bbsTieZiInfoResponse.isCodeOk() && isLoadingDialogShow()) {
                            JumpLogic.JumpToTieZiActivity(getContext(), bbsTieZiInfoResponse.getData());
                        }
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
     * 跳转到书籍详情
     *
     * @param bookId 书籍id
     */
    private void jumpToBookDetail(String bookId) {
        // Passes false as the third flag, as every book-detail jump on this page does.
        JumpLogic.JumpToBookDetail(getActivity(), bookId, false);
    }

    /**
     * 跳转到推荐更多页面
     *
     * @param type 推荐类型
     */
    private void jumpToRecommendMore(int type) {
        // fromId and gender are 0 for every call from this fragment. type comes from the calling
        // section and selects which list LongRecommendMoreActivity shows.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("fromId", 0);
        bundle.putInt("gender", 0);
        startActivity(LongRecommendMoreActivity.class, bundle);
    }

    /**
     * 跳转到书库更多
     *
     */
    private void jumpToClassMore(int classId, String className) {
        // Every extra except the category id and name is a literal. VipType is sent as the string
        // "0", while myGender is sent as an int.
        Intent intent = new Intent(getActivity(), HomeClassMoreActivity.class);
        intent.putExtra("myGender", 0);
        intent.putExtra("Class0Id", classId);
        intent.putExtra("ClassName", className);
        intent.putExtra("VipType", "0");
        startActivity(intent);
    }

    private void bannerClick(PictureBannerEntity bannerEntity) {
        // Type 1 treats the link as a web address and routes it through jumpToWebActivity. Type 2
        // treats the link as a book id. Any other type does nothing when tapped.
        if (bannerEntity.getRecommendType() == 1) {
            jumpToWebActivity(bannerEntity.getRecommendLink());
        } else if (bannerEntity.getRecommendType() == 2) {
            jumpToBookDetail(bannerEntity.getRecommendLink());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the async callbacks and lifecycle
        // methods above check them for null. The cached layout field is not cleared, so the next
        // onCreateView reuses it.
        unbinder.unbind();
    }

    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static GirlFragment newInstance() {
        Bundle args = new Bundle();
        GirlFragment fragment = new GirlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ButterKnife routes taps on the four shortcut tiles here. Class, today and ranking screens
     * are opened, with the gender extra set to 0 where one is sent.
     */
    @OnClick({R.id.ll_class, R.id.ll_outstanding, R.id.ll_today, R.id.ll_ranking})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_class:
                Intent classIntent = new Intent(getActivity(), GenderClassActivity.class);
                classIntent.putExtra("myGender", 0);
                startActivity(classIntent);
                break;
            case R.id.ll_outstanding:
                startActivity(OutstandingChoiceActivity.class);
                break;
            case R.id.ll_ranking:
                startActivity(RankingListActivity.class);
                break;
            case R.id.ll_today:
                //日历控件
                rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_girl);
                // Storing today's date makes the comparison in onActivityCreated match for the
                // rest of the day, so the new badge stays cleared until the date changes. The icon
                // is reset here at once, because that comparison only runs when the activity is
                // created.
                SpHelper.getHelper(getActivity()).writePreference("today_girl", simpleDateFormat.format(new Date()));
                Intent todayIntent = new Intent(getActivity(), TodayUpdateActivity.class);
                todayIntent.putExtra("myGender", 0);
                startActivity(todayIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Set by every ButterKnife.bind call in onCreateView and consumed in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.fragment_longRecommend_ScrollView)
    PullToRefreshScrollView fragmentLongRecommendScrollView;
    /**
     * Full-screen loader, shown only while the first load is pending.
     */
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    /**
     * Progress bar inside the loader. onStart sets it to 99, and OnRetryCalling uses its presence
     * to tell whether the views are bound.
     */
    @BindView(R.id.product_progress_view)
    ProductProgressBar product_progress_view;


    private void setCommendHorizontalRecyclerView(List<RecommendBookBannerEntity> temp, @IdRes int layoutId, @StringRes int title_res, @DrawableRes int icon_res, View.OnClickListener moreOnClick, MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        View contentLayout = layout.findViewById(layoutId);
        if (temp == null || temp.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        //标题
        TextView titleTV = (TextView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_title);
        titleTV.setText(title_res);
        ImageView titleIV = (ImageView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_icon);
        titleIV.setImageResource(icon_res);
        //查看更多
        if (moreOnClick != null) {
            contentLayout.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(moreOnClick);
        } else {
            contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_more_content).setVisibility(View.GONE);
        }
        RecyclerView contentRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        contentRecyclerView.setLayoutManager(mLinearLayoutManager);
        QuickRecyclerAdapter<RecommendBookBannerEntity> contentRecyclerAdapter = new QuickRecyclerAdapter<RecommendBookBannerEntity>(getActivity(), R.layout.item_bookchoice_banner, temp) {
            @Override
            protected void convert(RecyclerViewHolder holder, RecommendBookBannerEntity bean, final int position) {
                holder.setText(R.id.item_longBookBanner_title, bean.getBookName());
                Picasso.with(getActivity())
                        .load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                        .resize(200, 280)
                        .placeholder(R.drawable.img_book_default)
                        .error(R.drawable.img_book_default)
                        .into((ImageView) holder.getView(R.id.item_longBookBanner_img));
                holder.setText(R.id.item_longBookBanner_PV_tv, bean.getBookPV() + "热度");
                //设置推荐用户
                if (!TextUtils.isEmpty(bean.getUserName())) {
                    holder.setVisible(R.id.item_longBookBanner_savantName, true);
                    holder.setText(R.id.item_longBookBanner_savantName, "荐：" + bean.getUserName());
                } else {
                    holder.setVisible(R.id.item_longBookBanner_savantName, false);
                }
            }
        };

        contentRecyclerAdapter.setOnItemClickListener(onItemClickListener);
        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setAdapter(contentRecyclerAdapter);
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. A lookup result of 0 means
        // no such resource, and the method then returns 0 without reading a size.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
