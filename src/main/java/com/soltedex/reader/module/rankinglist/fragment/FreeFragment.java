/*
 * Shows a tab of free books, fetched from the server and laid out as a top banner, an
 * editor's-pick section with one pinned book plus up to four more in a grid, and two two-column
 * grids for male and female readers, above four entry tiles that open other screens.
 * onActivityCreated sets the date tile and the pull-to-refresh header, then calls getNetData.
 * getNetData requests the home data on an IO thread and delivers it on the main thread, where a
 * good response is stored in mData and showViews fills every section from it. The isRefresh flag
 * stops overlapping pull refreshes and is cleared only by onRefreshComplete. Banner taps go
 * through bannerClick to a web page, a forum thread or a book's detail page.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.FreeTodayActivity;
import com.soltedex.reader.module.rankinglist.FreelistActivity;
import com.soltedex.reader.module.rankinglist.GenderClassActivity;
import com.soltedex.reader.module.rankinglist.OutstandingChoiceActivity;
import com.soltedex.reader.module.rankinglist.RankingListActivity;
import com.soltedex.reader.module.rankinglist.bean.VipHomeBean;
import com.soltedex.reader.module.rankinglist.bean.VipHomeDetailBean;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.LongRecommendMoreActivity;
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
 * Relies on BaseFragment for startActivity(Class) and startActivity(Class, Bundle), the loading
 * dialog helpers, InitWaitView, and the OnRetryCalling hook that it overrides.
 */
public class FreeFragment extends BaseFragment {
    @BindView(R.id.product_progress_view)
    ProductProgressBar product_progress_view;    //圆形进度加载条
    @BindView(R.id.fragment_longRecommend_ScrollView)
    PullToRefreshScrollView fragmentLongRecommendScrollView;
    @BindView(R.id.long_recommend_topBanner)
    Banner mTopBanner;    //顶部轮播图
    @BindView(R.id.long_recommend_topView)
    RelativeLayout longRecommendTopView;    //轮播图外部布局
    @BindView(R.id.ll_outstanding)
    LinearLayout llOutstanding;            //精品选谷
    @BindView(R.id.ll_ranking)
    LinearLayout llRanking;            /// 排行榜
    @BindView(R.id.ll_class)
    LinearLayout llClass;            //  分类
    @BindView(R.id.ll_today)
    LinearLayout llToday;            //每日一谷
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;    //排行榜上边图标
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.iv_copyright)
    ImageView ivCopyright;    //版权图标
    @BindView(R.id.rl_today_icon)
    RelativeLayout rlTodayIcon;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading; //加载容器布局

    /**
     * The inflated root is cached, so when the fragment's view is recreated the same tree, with
     * its sections already filled, is returned again.
     */
    private View layout;

    //下拉刷新进行中的标志
    private boolean isRefresh = false;
    /**
     * Null until the first good response; onStart checks this to decide whether to show the full
     * loading container. setLegendaryView also removes the first item from this payload's
     * recommend list.
     */
    private VipHomeBean.VipData mData;
    /**
     * Replaced on each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Day-level pattern, so any two times on the same calendar day format to equal strings.
     */
    private SimpleDateFormat simpleDateFormat;
    private String nowToday;
    private String today;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and the wait-view setup run only once per fragment instance; later calls reuse
        // the cached layout.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_free, null);
            InitWaitView((RelativeLayout) layout.findViewById(R.id.long_recommend_topView));
        }

        // Binding is redone on every call, because onDestroyView unbinds the previous binding.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "today_free" preference is written with this same format in onClick, so an equal
        // string means the daily tile was already tapped today.
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar c = Calendar.getInstance();

        // The day of the month shown as plain text, for example 7 becomes "7".
        tvToday.setText(c.get(Calendar.DAY_OF_MONTH) + "");
        nowToday = simpleDateFormat.format(new Date());
        today = SpHelper.getHelper(getActivity()).readPreference("today_free", "");

        // Already opened today gives the plain calendar icon; otherwise the "_new" variant is
        // shown until the tile is tapped.
        if (nowToday.equals(today)) {
            rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_girl);
        } else {
            rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_girl_new);
        }


        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // Only pulling down from the top starts a refresh, so the empty pull-up callback is not
        // reached in this mode.
        fragmentLongRecommendScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fragmentLongRecommendScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A second pull while one is still pending returns at once; the flag stays set
                // until onRefreshComplete's delayed task clears it.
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

        // The first load goes straight to the network, without setting isRefresh.
        getNetData();
    }

    private void getNetData() {
        // With no connection the request is skipped: a toast is shown, any pull animation is ended
        // and the loader is hidden, while mData and the views already shown stay as they are.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            onRefreshComplete();
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            return;
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, so
        // showViews may touch views directly.
        HttpClient.getInstanceNew().getHomeFreeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<VipHomeBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen loader appears only when nothing has loaded yet; later
                        // refreshes show only the pull header.
                        if (ll_loading != null && mData == null) {
                            ll_loading.setVisibility(View.VISIBLE);
                            product_progress_view.setProgress(99);
                        }
                    }

                    @Override
                    public void onNext(VipHomeBean response) {
                        super.onNext(response);
                        try {
                            // Only a response with an OK code replaces mData and redraws. Any
                            // other code leaves the earlier data and views in place, and
                            // exceptions thrown while building the views are caught here rather
                            // than leaving onNext.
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
                        // Completion and error both end the pull animation and hide the loader, so
                        // neither path leaves the spinner running.
                        onRefreshComplete();
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        VipHomeBean.VipData devProduct = mData;

                        // mData is not cleared on error, so content from an earlier load stays
                        // visible.
                        onRefreshComplete();
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                        ToastUtil.showShortToast("数据请求失败，请稍后重试");
                    }
                });
    }


    /**
     * Each section reads the current mData. Since setLegendaryView removes the first recommended
     * book from the payload, this should run once per payload; each extra run would drop one more
     * book.
     */
    private void showViews() {
        setTopBannerView();
        setLegendaryView();
        setBoyLookBookView();
        setGirlLookBookView();
    }

    /**
     * 轮播图加载
     */
    public void setTopBannerView() {

        // The cover URLs are collected in the same order as the entities, so a banner position
        // maps straight back to its entity in the click listener.
        List<PictureBannerEntity> temp = mData.getRecommend_banner();
        if (temp != null && temp.size() > 0) {
            mTopBanner.setVisibility(View.VISIBLE);
            List images = new ArrayList(temp.size());
            for (int i = 0; i < temp.size(); i++) {
                images.add((temp.get(i)).getRecommendCover());
            }
            mTopBanner.setBannerStyle(1);
            mTopBanner.setImageLoader(new MyPicassoImageLoader());
            //设置图片集合
            mTopBanner.setImages(images);
            //设置banner动画效果
            mTopBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            mTopBanner.isAutoPlay(true);
            //设置轮播时间
            mTopBanner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            mTopBanner.setIndicatorGravity(6);
            mTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes the current payload's banner list, which has the same
                    // order as the images passed to the banner.
                    PictureBannerEntity bean = mData.getRecommend_banner().get(position);
                    bannerClick(bean);
                }
            });
            // start() applies the settings made above and begins showing the images.
            mTopBanner.start();
        } else {
            mTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 主编力荐
     */
    private void setLegendaryView() {
        // With a null or empty recommend list the whole section is skipped, and its view keeps
        // whatever visibility it already had.
        if (mData.getRecommendBooks() != null && mData.getRecommendBooks().size() > 0) {
            //置顶书，其余的进入列表
            final VipHomeDetailBean bean = mData.getRecommendBooks().get(0);
            mData.getRecommendBooks().remove(0);
            final List<VipHomeDetailBean> temp = mData.getRecommendBooks();
            View view = layout.findViewById(R.id.long_recommend_Legendary_layout);
            view.findViewById(R.id.ll_top_book).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpLogic.JumpToBookDetail(getActivity(), bean.getBookId(), false);
                }
            });

            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tvBookName = (TextView) view.findViewById(R.id.tv_bookname);
            TextView tvPersonCount = (TextView) view.findViewById(R.id.tv_person_count);
            TextView tvDes = (TextView) view.findViewById(R.id.tv_des);
            TextView tvAuthor = (TextView) view.findViewById(R.id.tv_author);
            TextView tvType = (TextView) view.findViewById(R.id.tv_type);
            TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);

            tvBookName.setText(bean.getBookName());
            tvPersonCount.setText(bean.getTotalPV());
            tvDes.setText(bean.getNote());
            tvAuthor.setText(bean.getAuthorName());
            tvType.setText(bean.getClassName());
            tvStatus.setText(bean.getSeriesStatusName());

            ImageView ivBookType = (ImageView) view.findViewById(R.id.iv_book_type);

            // Badge by vipType: 0 free, 1 VIP, 2 paid; any other value hides the badge.
            if (bean.getVipType() == 0) {
                ivBookType.setImageResource(R.drawable.img_book_right_free);
            } else if (bean.getVipType() == 1) {
                ivBookType.setImageResource(R.drawable.img_book_right_vip);
            } else if (bean.getVipType() == 2) {
                ivBookType.setImageResource(R.drawable.img_book_right_pay);
            } else {
                ivBookType.setVisibility(View.GONE);
            }

            // An empty cover string is turned into null, which makes Picasso show the placeholder
            // rather than try a load.
            Picasso.with(getActivity()).load(TextUtils.isEmpty(bean.getBookCover()) ? null : bean.getBookCover())
                    .placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into(ivPic);

            // The section is shown only if at least one book is left after the pin. A list of
            // exactly one book therefore hides the whole section, pinned book included.
            if (temp != null && temp.size() > 0) {
                view.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText("主编力荐");
                ((ImageView) view.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.img_home_free_recommendbooks_icon);
                view.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToRecommendMore(12);
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
                // Four columns, with vertical scrolling turned off so the grid lays out all its
                // rows inside the outer ScrollView.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                QuickRecyclerAdapter<VipHomeDetailBean> adapter = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(), R.layout.adapter_home_legendary, temp) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                        holder.setText(R.id.item_longBookBanner_title, item.getBookName());
                        Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getBookCover()) ? null : item.getBookCover())
                                .placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) holder.getView(R.id.item_longBookBanner_img));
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
                        // Caps the grid at one row: 6 remaining books show the first 4, while 2
                        // show 2.
                        return super.getItemCount() > 4 ? 4 : super.getItemCount();
                    }
                };
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // mData's recommend list is the same list as temp after the removal, so
                        // the position lines up with the tapped cell.
                        JumpLogic.JumpToBookDetail(getActivity(), mData.getRecommendBooks().get(position).getBookId(), false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the male readers' section: a two-column grid with no cap on items. The title opens the
     * free list with mGender 0.
     */
    private void setBoyLookBookView() {
        final List<VipHomeDetailBean> temp = mData.getBoyBooks();
        View view = layout.findViewById(R.id.long_recommend_boy_look_layout);
        if (temp != null && temp.size() > 0) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText("男生都在看");
            ((ImageView) view.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.img_home_free_boy_look);
            view.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FreelistActivity.class);
                    intent.putExtra("mGender", 0);
                    startActivity(intent);
                }
            });
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            // Each row shows name, heat count, note and badge, using the same vipType mapping as
            // the editor's picks.
            QuickRecyclerAdapter<VipHomeDetailBean> adapter = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(), R.layout.adapter_home_free_boy_look, temp) {
                @Override
                protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                    holder.setText(R.id.tv_bookname, item.getBookName());
                    holder.setText(R.id.tv_person_count, item.getTotalPV() + "热度");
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
                    // The cover is loaded only when the string is non-empty; otherwise the image
                    // view keeps whatever it already shows.
                    if (!StringUtils.isEmpty(item.getBookCover()))
                        Picasso.with(getActivity()).load(item.getBookCover()).placeholder(R.drawable.img_recommend_art_default)
                                .error(R.drawable.img_recommend_art_default).into((ImageView) holder.getView(R.id.iv_pic));
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The captured temp list belongs to this payload, so the position picks the
                    // book that was drawn in the tapped cell.
                    JumpLogic.JumpToBookDetail(getContext(), temp.get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the male readers' section but fed from the girl list, with mGender 1 on the title
     * tap; it reuses the same item layout.
     */
    private void setGirlLookBookView() {
        final List<VipHomeDetailBean> temp = mData.getGirlBooks();
        View view = layout.findViewById(R.id.long_recommend_girl_look_layout);
        if (temp != null && temp.size() > 0) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.layout_longRecommend_bookBanner_title)).setText("女生都在看");
            ((ImageView) view.findViewById(R.id.layout_longRecommend_bookBanner_icon)).setImageResource(R.drawable.img_home_free_girl_look);
            view.findViewById(R.id.layout_longRecommend_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FreelistActivity.class);
                    intent.putExtra("mGender", 1);
                    startActivity(intent);
                }
            });
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setHasFixedSize(true);
            QuickRecyclerAdapter<VipHomeDetailBean> adapter = new QuickRecyclerAdapter<VipHomeDetailBean>(getActivity(), R.layout.adapter_home_free_boy_look, temp) {
                @Override
                protected void convert(RecyclerViewHolder holder, VipHomeDetailBean item, int position) {
                    holder.setText(R.id.tv_bookname, item.getBookName());
                    holder.setText(R.id.tv_person_count, item.getTotalPV() + "热度");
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
                    if (!StringUtils.isEmpty(item.getBookCover()))
                        Picasso.with(getActivity()).load(item.getBookCover()).placeholder(R.drawable.img_recommend_art_default)
                                .error(R.drawable.img_recommend_art_default).into((ImageView) holder.getView(R.id.iv_pic));
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    JumpLogic.JumpToBookDetail(getContext(), temp.get(position).getBookId(), false);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && product_progress_view != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play is started here in onResume and stopped in onPause, so the banner does not
        // keep cycling while the fragment is paused.
        if (mTopBanner != null) {
            //开始轮播
            mTopBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTopBanner != null) {
            //停止轮播
            mTopBanner.stopAutoPlay();
        }
    }

    /**
     * A retry refetches only while the views are bound, which the non-null progress view shows.
     */
    @Override
    protected void OnRetryCalling() {
        if (product_progress_view != null) {
            getNetData();
        }
    }

    /**
     * When the scroll view is gone the flag is cleared at once. Otherwise both the flag and the
     * pull header are reset after 1000 ms, so a new pull in that second is ignored. The null check
     * inside the task covers a view destroyed during the delay.
     */
    public void onRefreshComplete() {
        if (fragmentLongRecommendScrollView == null) {
            isRefresh = false;
            return;
        }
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

    private void jumpToWebActivity(String link) {
        // Links containing "/bbs/" are opened as forum threads, and any exception from that path
        // is only printed. All other links open WebActivity with the link under the "url" key.
        if (link.contains("/bbs/")) {
            try {
                jumpToBBS(link);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bundle b = new Bundle();
            b.putString("url", link);
            startActivity(WebActivity.class, b);
        }
    }

    /**
     * The thread id is the last path segment after ".html" is stripped, so a path ending in
     * /bbs/123.html gives "123". The loading dialog is shown first and is cancelled on both
     * success and error.
     */
    private void jumpToBBS(String url) throws Exception {
        showLoadingDialog();
        url = url.replace(".html", "");
        String tId = url.substring(url.lastIndexOf("/") + 1, url.length());
        L.e("tId" + tId);
        HttpClient.getInstanceNew().getBBSInfo(tId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            // The jump happens only if the loading dialog is still showing, so if
                            // the dialog was dismissed before the reply arrives, no navigation
                            // takes place.
                            if (isLoadingDialogShow()) {
                                JumpLogic.JumpToTieZiActivity(getContext(), response.getData());
                            }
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
     * 跳转书籍详情
     */
    private void jumpToBookDetail(String bookId) {
        JumpLogic.JumpToBookDetail(getActivity(), bookId, false);
    }

    /**
     * 推荐模块二级页跳转
     */
    private void jumpToRecommendMore(int key) {
        // The key is passed on as "type", with a fixed "fromId" of 0.
        Bundle bundle = new Bundle();
        bundle.putInt("type", key);
        bundle.putInt("fromId", 0);
        startActivity(LongRecommendMoreActivity.class, bundle);
    }


    /**
     * Type 1 treats the link as a URL. Type 2 treats the same field as a book id. Any other type
     * does nothing on tap.
     */
    private void bannerClick(PictureBannerEntity bean) {
        if (bean.getRecommendType() == 1)// 跳转web
        {
            jumpToWebActivity(bean.getRecommendLink());
        } else if (bean.getRecommendType() == 2) {
            jumpToBookDetail(bean.getRecommendLink());
        }
    }

    /**
     * Looks up the system "status_bar_height" dimension by name and returns its pixel size, or 0
     * when the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * ButterKnife routes the four entry tiles here; each branch opens one screen.
     */
    @OnClick({R.id.ll_today, R.id.ll_class, R.id.ll_ranking, R.id.ll_outstanding})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_outstanding:
                startActivity(OutstandingChoiceActivity.class);
                break;
            case R.id.ll_ranking:
                startActivity(RankingListActivity.class);
                break;
            case R.id.ll_class:
                // The saved gender choice, 0 when none is stored, is passed on as "myGender".
                int myGender = SpHelper.getHelper(getActivity()).readIntFromFromPreference("select_gender", 0);
                Intent intent = new Intent(getActivity(), GenderClassActivity.class);
                intent.putExtra("myGender", myGender);
                startActivity(intent);
                break;
            case R.id.ll_today:
                // Marks today as seen: the icon switches to the plain one right away, and storing
                // today's date keeps it plain when the fragment is set up again on the same day.
                rlTodayIcon.setBackgroundResource(R.drawable.img_home_calendar_icon_girl);
                SpHelper.getHelper(getActivity()).writePreference("today_free", simpleDateFormat.format(new Date()));

                startActivity(FreeTodayActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The cached layout is kept, so the next onCreateView
        // rebinds to the same tree.
        unbinder.unbind();
    }

    public static FreeFragment newInstance() {
        // The arguments bundle is empty; nothing is read back from it.
        Bundle args = new Bundle();
        FreeFragment fragment = new FreeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
