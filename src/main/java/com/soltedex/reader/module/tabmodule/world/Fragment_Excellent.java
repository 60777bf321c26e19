/*
 * Shows the excellent tab of the world screen: a pull-to-refresh scroll view that holds a banner
 * carousel, five book grids, a hot-post list and a horizontal recommend strip. A
 * CategoryBookLoader is built with this fragment's handler. handleMessage stores a 6003 reply in
 * response and calls bindData, which fills every section through setupBanner, setupSection,
 * BookAttributeFactory.bindGrid, setupHotBbs and setupMiddleRecommend. The first successful reply
 * replaces the loading state with the content and starts autoScrollThread, which posts message 0
 * every five seconds to advance the banner. firstLoad chooses between the full-page failure state
 * and a toast, and running lets onDestroy stop the thread.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.util.DisplayUtil;
import com.base.util.LogUtil;
import com.base.util.ToastUtil;
import com.base.view.BaseViewPager;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.BookNavigator;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookAttributeFactory;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.tabmodule.world.Adapter.Excellent_BannerAdapter;
import com.soltedex.reader.module.tabmodule.world.Entity.Excellent_Recommend_Entity;
import com.soltedex.reader.module.tabmodule.world.Response.Excellent_Response;
import com.soltedex.reader.module.tabmodule.world.Logic.CategoryBookLoader;
import com.soltedex.reader.module.tabmodule.world.widget.BannerViewPager;
import com.soltedex.reader.module.tabmodule.world.widget.DotView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 世界界面的 精品页面
 *
 */
public class Fragment_Excellent extends BaseFragment {

    /**
     * Views
     */
    private View rootView;
    @ViewInject(R.id.BannerView)
    private BannerViewPager bannerView;
    @ViewInject(R.id.DotView)
    private DotView dotView;
    /**
     * Built only on the first non-empty banner list. Later replies reach setupBanner with this
     * already set, so they keep the first list's pages and dots.
     */
    private Excellent_BannerAdapter bannerAdapter;
    @ViewInject(R.id.world_fragment_pulltorefresh)
    private PullToRefreshScrollView refreshLayout;
    @ViewInject(R.id.world_excellent_ll)
    private View excellentLayout;
    @ViewInject(R.id.world_rise_ll)
    private View riseLayout;
    @ViewInject(R.id.world_update_ll)
    private View updateLayout;
    @ViewInject(R.id.world_tonghao_ll)
    private View tonghaoLayout;
    @ViewInject(R.id.world_xianzhe_ll)
    private View xianzheLayout;
    @ViewInject(R.id.world_hotbbs_ll)
    private View hotbbsLayout;
    @ViewInject(R.id.world_fragment_excellent_sv)
    private LinearLayout excellentScrollView;
    @ViewInject(R.id.world_fragment_recommend_middle_ll)
    private LinearLayout recommendMiddleLayout;
    @ViewInject(R.id.world_fragment_recommend_middle_view)
    private View recommendMiddleView;
    @ViewInject(R.id.world_fragment_hotbbs_ll)
    private LinearLayout hotbbsContainer;

    /**
     * Data structure
     */
    private Activity activity;
    /**
     * Built with this fragment's handler, so its results come back through handleMessage. It
     * exists only if isAdded() was true in onCreateView.
     */
    private CategoryBookLoader presenter;
    /**
     * 数据
     */
    private Excellent_Response.Excellent_Response_MX response;
    /**
     * 网格View的item的宽度
     */
    private float gridItemWidth;
    /**
     * 推荐 异侧滑动View中item的宽度
     */
    private float middleItemWidth;
    /**
     * 判断是否第一次加载数据
     */
    private boolean firstLoad = true;

    /**
     * 网格的item之间的间距
     */
    private float gridSpacing = 0;


    // 实现 界面自动滑动
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply or scroll step that arrives after the fragment left its activity binds
            // nothing: bindData inflates from getActivity().
            if (getActivity() == null) {
                return;
            }

            // Runs for every message, including the five-second banner tick 0, so any
            // pull-to-refresh indicator is reset whatever the reply was.
            refreshLayout.onRefreshComplete();
            switch (msg.what) {
                case 6003:
                    // msg.obj must be an Excellent_Response_MX; any other type throws
                    // ClassCastException here.
                    response = (Excellent_Response.Excellent_Response_MX) msg.obj;
                    LogUtil.log(System.currentTimeMillis() + "");
                    bindData();
                    LogUtil.log(System.currentTimeMillis() + "");
                    // Only the first successful reply scrolls to the top, shows the content and
                    // starts the auto-scroll thread. Later refreshes only rebind, because
                    // firstLoad is never set back to true.
                    if (firstLoad) {
                        firstLoad = false;
                        refreshLayout.scrollTo(0, 0);
                        showContent();

                        // firstLoad is cleared just once, so start is reached once per fragment
                        // instance. The empty catch keeps an IllegalThreadStateException from
                        // reaching the UI thread.
                        try {
                            autoScrollThread.start();
                        } catch (Exception e) {
                        }
                    }
                    break;
                // Before any data has arrived, a network failure shows the full-page failure
                // state, whose retry goes to onRetry. After that, only a toast is shown, so the
                // content already bound stays on screen.
                case -1001:
                    if (firstLoad) {
                        showLoadFailed();
                    } else {
                        ToastUtil.show(activity, "网络连接异常或超时，请稍后再试！");
                    }
                    break;
                // Unlike -1001, this reply carries an object whose toString text becomes the
                // toast.
                case -1002:
                    if (firstLoad) {
                        showLoadFailed();
                    } else {
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;
                // Tick from autoScrollThread. The page listener in setupBanner reduces the new
                // position modulo getRealCount, so the dot index stays within the real banner
                // count.
                case 0: {
                    try {
                        bannerView.setCurrentItem(bannerView.getCurrentItem() + 1);
                    } catch (Exception e) {
                    }
                }
                break;
            }
        }
    };
    /**
     * 控制循环滚动的线程
     */
    private boolean running = true;
    /**
     * The loop also needs !firstLoad, and it is started only after firstLoad has gone false. From
     * then on it sends a tick roughly every 5000 ms, for example at about 5 s, 10 s and 15 s after
     * the first data.
     */
    private final Thread autoScrollThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                while (running && !firstLoad) {
                    SystemClock.sleep(5000L);
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                running = false;
            }
        }
    });

    /**
     * The inflated view is cached in rootView. When the view is reused, it is first detached from
     * its old parent, because a View may have only one parent and the host's addView would
     * otherwise throw IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = getActivity().getLayoutInflater().inflate(
                    R.layout.world_fragment_excellent, null);
            ViewUtils.inject(this, rootView);

            activity = getActivity();
            // 10 dp in pixels, for example 30 px at density 3.
            gridSpacing = DisplayUtil.getDisplayMetrics(activity).density * 10;
            // Screen width minus 50 dp, divided by 4.2. For example, at 1080 px and density 3:
            // (1080 − 150) / 4.2 ≈ 221.4 px per grid item.
            gridItemWidth = (DisplayUtil.getDisplayMetrics(activity).widthPixels - 50
                    * DisplayUtil.getDisplayMetrics(activity).density) / 4.2f;// 网格View的item的宽度
            // Screen width minus 20 dp, divided by 2.5. At 1080 px and density 3: (1080 − 60) /
            // 2.5 = 408 px. setupMiddleRecommend then derives the height from this width.
            middleItemWidth = (DisplayUtil.getDisplayMetrics(activity).widthPixels - 20
                    * DisplayUtil.getDisplayMetrics(activity).density) / 2.5f;

            // Pull-down is the only gesture enabled, which is why onPullUpToRefresh below has no
            // body.
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshLayout
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            presenter.refresh();
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ScrollView> refreshView) {

                        }
                    });

            // Loading starts only while the fragment is attached. initStateView ties the loading,
            // failure and content states to excellentScrollView before showLoading is called.
            if (isAdded()) {
                super.initStateView(excellentScrollView);

                presenter = new CategoryBookLoader(getActivity(), handler);
                super.showLoading();
                presenter.refresh();
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets the auto-scroll loop end after its current sleep.
        running = false;
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Every section is rebuilt on each successful reply. Grid sections pass category ids 1 to
        // 5 to setupSection for their More link, and the hot-post section passes −1 so that its
        // link opens the community instead.
        setupBanner(response.Recommend_Top);

        // 精品
        setupSection((TextView) excellentLayout
                .findViewById(R.id.world_adapter_title),
                R.drawable.world_main_excellent, "", (TextView) excellentLayout
                        .findViewById(R.id.world_adapter_more), 1);
        BookAttributeFactory
                .bindGrid(
                        (GridView) excellentLayout
                                .findViewById(R.id.world_adapter_gridview),
                        null, response.ExcellentWork, false, activity,
                        gridItemWidth, gridSpacing);

        // 热榜
        setupSection((TextView) riseLayout
                .findViewById(R.id.world_adapter_title),
                R.drawable.world_main_rise, "", (TextView) riseLayout
                        .findViewById(R.id.world_adapter_more), 2);
        BookAttributeFactory.bindGrid((GridView) riseLayout
                .findViewById(R.id.world_adapter_gridview), null, response.RiseMost, false, activity, gridItemWidth, gridSpacing);


        // 更新
        setupSection((TextView) updateLayout
                .findViewById(R.id.world_adapter_title),
                R.drawable.world_main_update, "", (TextView) updateLayout
                        .findViewById(R.id.world_adapter_more), 3);
        // This is the only grid that passes true as the fourth argument to bindGrid.
        BookAttributeFactory.bindGrid((GridView) updateLayout
                .findViewById(R.id.world_adapter_gridview), null,
                response.ExcellentUpdate, true, activity, gridItemWidth, gridSpacing);

        // 同好
        setupSection((TextView) tonghaoLayout
                .findViewById(R.id.world_adapter_title),
                R.drawable.world_main_tonghao, "", (TextView) tonghaoLayout
                        .findViewById(R.id.world_adapter_more), 4);
        BookAttributeFactory.bindGrid((GridView) tonghaoLayout
                .findViewById(R.id.world_adapter_gridview), null, response.Similarity, false, activity, gridItemWidth, gridSpacing);

        setupSection((TextView) xianzheLayout
                .findViewById(R.id.world_adapter_title),
                R.drawable.world_main_xianzhe, "", (TextView) xianzheLayout
                        .findViewById(R.id.world_adapter_more), 5);
        BookAttributeFactory.bindGrid((GridView) xianzheLayout
                .findViewById(R.id.world_adapter_gridview), null,
                response.Recommend_XianZhe, false, activity, gridItemWidth, gridSpacing);

        // 热帖
        TextView hotbbsSectionTitle = (TextView) hotbbsLayout
                .findViewById(R.id.world_adapter_title);
        TextView hotbbsSectionMore = (TextView) hotbbsLayout
                .findViewById(R.id.world_adapter_more);
        // The hot-post section reuses the shared section layout but hides its world_adapter_view
        // and world_adapter_scrollview children. Its posts are placed in hotbbsContainer by
        // setupHotBbs.
        hotbbsLayout.findViewById(R.id.world_adapter_view).setVisibility(
                View.GONE);
        hotbbsLayout.findViewById(R.id.world_adapter_scrollview)
                .setVisibility(View.GONE);
        setupSection(hotbbsSectionTitle, R.drawable.world_main_hotbbs, "",
                hotbbsSectionMore, -1);
        setupHotBbs(response.HotBBS);

        setupMiddleRecommend(response.Recommend_Middle);
    }

    /**
     * 设置Section的标题和 更多（也就是查看指定的网站精彩内容）
     *
     * @param titleView  标题View
     * @param titleIcon  标题左侧小图标
     * @param title      标题文字内容
     * @param moreView   点击 更多 可以进入 指定的 Ontouch事件
     * @param categoryId 根据网站分类，进入更多。显然对 热帖 不适用。所以默认为-1
     */
    private void setupSection(TextView titleView, int titleIcon, String title,
                              TextView moreView, final int categoryId) {
        // getResources needs an attached fragment, so nothing is set while detached.
        if (isAdded()) {
            Drawable icon = getResources().getDrawable(titleIcon);
            // setCompoundDrawables draws with the drawable's current bounds, so without these
            // bounds the icon would have no size.
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());

            titleView.setText(title);
            titleView.setCompoundDrawables(icon, null, null, null);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // −1 is the hot-post marker. Every other id opens that book category.
                    if (categoryId == -1)
                        BookNavigator.openCommunity(activity, 2, "");
                    else
                        BookNavigator.openCategory(activity, categoryId);
                }
            });
        }
    }

    /**
     * 设置热帖的内容
     *
     * @param list 热帖的列表
     */
    private void setupHotBbs(List<Society_JG_TieZi_Entity> list) {
        // An empty or null list hides the whole hot-post section instead of leaving an empty
        // block.
        if (list != null && list.size() > 0) {
            // Cleared first so that a refresh replaces the posts instead of appending to them.
            hotbbsContainer.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                final Society_JG_TieZi_Entity post = list.get(i);

                View v = LayoutInflater.from(getActivity()).inflate(
                        R.layout.world_adapter_hotbbs, null);
                RoundImageView ivAuthor = (RoundImageView) v
                        .findViewById(R.id.world_adapter_hotbbs_author);
                ((TextView) v.findViewById(R.id.world_adapter_hotbbs_title))
                        .setText(post.ThemeTitle);
                CommonHelper.loadImage(post.AuthorAvatar, ivAuthor);
                // The row opens the post, and the avatar separately opens the author.
                v.findViewById(R.id.world_adapter_hotbbs_rl).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BookNavigator.openPost(activity, post);
                            }
                        });
                ivAuthor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookNavigator.openAuthor(activity, post.AuthorId, false);
                    }
                });

                hotbbsContainer.addView(v);
            }
        } else {
            hotbbsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 异侧滑动的内容
     *
     * @param list 异侧滑动的内容
     */
    private void setupMiddleRecommend(List<Excellent_Recommend_Entity> list) {

        // As with hot posts, old items are removed before each rebuild. An empty or null list
        // hides both the strip and recommendMiddleView.
        if (list != null && list.size() > 0) {
            // 滑动区域
            recommendMiddleLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                final Excellent_Recommend_Entity entity = list.get(i);
                View v = LayoutInflater.from(getActivity()).inflate(
                        R.layout.world_adapter_main_middle_item, null);

                FrameLayout fl = (FrameLayout) v
                        .findViewById(R.id.world_main_middle_item_fl);
                ViewGroup.LayoutParams flParams = fl.getLayoutParams();
                flParams.width = (int) middleItemWidth;
                // Keeps a 124:65 aspect ratio. A width of 408 px gives a height of 408 × 65 / 124
                // ≈ 213.9, truncated to 213 px.
                flParams.height = (int) (middleItemWidth * 65 / 124);
                fl.setLayoutParams(flParams);

                ImageView ivCover = (ImageView) v
                        .findViewById(R.id.world_main_middle_item_cover_img);
                CommonHelper.loadImage(entity.RecommendCover, ivCover);
                ivCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookNavigator.openRecommend(activity, entity);
                    }
                });

                recommendMiddleLayout.addView(v);
            }
        } else {
            recommendMiddleView.setVisibility(View.GONE);
            recommendMiddleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置轮播图内容
     *
     * @param list 轮播图内容
     */
    private void setupBanner(List<Excellent_Recommend_Entity> list) {
        // The adapter, the dot count and the page listener are set only the first time a non-empty
        // list arrives.
        if (list != null && list.size() > 0) {
            // 设置轮播图内容
            if (bannerAdapter == null) {
                bannerAdapter = new Excellent_BannerAdapter(getActivity(), list);
                dotView.initDotView(list.size(),
                        R.drawable.selector_world_banner_dot);
                bannerView.setAdapter(bannerAdapter);
                bannerView
                        .setOnSimplePageChangeListener(new BaseViewPager.OnSimplePageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Maps the pager position back to a real item. With 4 banners,
                                // position 6 becomes dot 2.
                                position = position % bannerAdapter.getRealCount();
                                dotView.setCurrentDotPosition(position);
                            }
                        });
            }
        } else {
            // With no banner data, the pager and its dots are hidden.
            bannerView.setVisibility(View.GONE);
            dotView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the failure state. It repeats the full refresh, whose reply returns through
     * handleMessage.
     */
    @Override
    protected void onRetry() {
        presenter.refresh();
    }

}
