/*
 * Shows a two-column staggered feed of community comments loaded page by page, with an optional
 * banner header built from carousel items, pull-to-refresh, scroll-to-end paging and a bottom
 * popup of posting actions. onCreateView inflates the layout at most once and binds it.
 * onActivityCreated wires the refresh layout, list and scroll listener, and starts the first load
 * when no adapter exists. getData is the single loading path: it records the requested page and
 * marks a load in progress. Its callbacks build the adapter, replace data for page 1 or append
 * later pages, and step page back on failure. Far scrolling switches the host WorldActivity's
 * bottom icon to a refresh state, which getData2 uses to reload from the top.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.AddSendBookActivity;
import com.soltedex.reader.module.rankinglist.BBSDetailActivity;
import com.soltedex.reader.module.rankinglist.WorldActivity;
import com.soltedex.reader.module.rankinglist.adapter.MyWorldRecommenrAdapter;
import com.soltedex.reader.module.rankinglist.bean.WorldRecommendBean;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.module.widget.MyPicassoImageLoader;
import com.soltedex.reader.net.HttpClient;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class WorldRecommendFragment extends BaseFragment {

    /**
     * Filled in by WorldRecommendFragment_ViewBinding and set back to null when unbinder is
     * released.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_open_pop)
    ImageView ivOpenPop;

    /**
     * Kept across view recreation, so onCreateView returns the same inflated tree instead of
     * inflating again.
     */
    private View layout;
    private View headView;
    /**
     * Holds the binding from the latest onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    Banner mTopBanner;

    private SwipeRefreshLayout srl;
    private MyWorldRecommenrAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Last page requested: getData assigns it, the scroll listener increments it, and failed loads
     * of the current page step it back by one.
     */
    private int page = 1;
    /**
     * True from the start of a request until onCompleted or onError, which stops the scroll
     * listener from requesting another page meanwhile.
     */
    private boolean isLoadMoreing = false;
    /**
     * Set once the list is scrolled past position 30 and cleared by any page-1 request; getData2
     * reloads only while it is true.
     */
    public boolean isRefresh;
    /**
     * Allows onScrolled to switch the bottom icon only once per load; onCompleted sets it back to
     * true.
     */
    private boolean isSetIconRefresh=true;

    public WorldRecommendFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == layout) {
            layout = inflater.inflate(R.layout.fragment_world_recommend, null);
            ButterKnife.bind(this,layout);
        }
        // Binding on every call points the view fields at the kept layout and stores the Unbinder
        // that onDestroyView releases.
        unbinder=ButterKnife.bind(this, layout);
        return layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        srl= (SwipeRefreshLayout) layout.findViewById(R.id.srl);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1 and puts the host activity's bottom
                // icon back to its checked recommend image.
                page = 1;
                ((WorldActivity) getActivity()).setBottomRecommendResource(R.drawable.img_world_bottom_recommend_checked);
                getData(page);
            }
        });
        // Inflated once, but attached as header only when the first response
        // has carousels.
        if (headView == null) {
            // The header is inflated once and reused, so mTopBanner keeps referring to the same
            // banner across view recreation.
            headView = View.inflate(getActivity(), R.layout.world_recommend_item_headview, null);
            mTopBanner = (Banner) headView.findViewById(R.id.long_recommend_topBanner);
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // With no offscreen item cache, no prefetch and no gap handling, rows are bound only when
        // visible and items are not moved between the two columns to fill gaps.
        recyclerview.setItemViewCacheSize(0);
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // When the view is recreated and an adapter already exists, the loaded data is kept
        // instead of being fetched again.
        if (adapter == null) {
            getData(page);
        }
        //打开popwindow
        ivOpenPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Until the first successful response creates the adapter, there is nothing to
                // page through.
                if (adapter == null) {
                    return;
                }

                StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
                // The array has one entry per span, so with two spans only indices 0 and 1 are
                // read.
                int[] lastVisibleItems = layoutManager.findLastCompletelyVisibleItemPositions(null);
                // 上拉加载
                if ((lastVisibleItems[0] == adapter.getItemCount() - 1 || lastVisibleItems[1] == adapter.getItemCount() - 1) && !isLoadMoreing) {
                    page++;
                    getData(page);
                }
                // Once more than one page has been requested and the first column's first fully
                // visible position is below 5, the whole list is rebound on each scroll-state
                // change.
                int firstVisibleItems[] = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                if (firstVisibleItems[0] < 5 && page > 1) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItems[] = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPositions(null);
                // The first time the first column shows a fully visible position above 30 during a
                // load cycle, getData2 is armed and the host's bottom icon changes to the refresh
                // image.
                if (lastVisibleItems[0] > 30 && isSetIconRefresh) {
                    isSetIconRefresh = false;
                    isRefresh = true;
                    ((WorldActivity) getActivity()).setBottomRecommendResource(R.drawable.img_world_bottom_refresh);
                }
            }
        });
    }

    /**
     * 展示PopupWindow
     */
    private void showPopupWindow() {
        // A new popup is built on every call, and the popupWindow field always points at the
        // latest one, which the click handlers below dismiss.
        View inflateView = LinearLayout.inflate(getActivity(), R.layout.popupwindow_world_recommend, null);
        // Full width, content height; the last argument makes the popup focusable.
        popupWindow = new PopupWindow(inflateView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        LinearLayout llBookreview = (LinearLayout) inflateView.findViewById(R.id.ll_bookreview);
        LinearLayout llMkh = (LinearLayout) inflateView.findViewById(R.id.ll_tr);
        LinearLayout llFz = (LinearLayout) inflateView.findViewById(R.id.ll_bbs);
        ImageView imageViewCancel = (ImageView) inflateView.findViewById(R.id.iv_cancel);
        //发书评
        llBookreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddSendBookActivity.class);
                intent.putExtra("isSendBookreview", true);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // This entry only shows a toast and leaves the popup open.
        llMkh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showShortToast("此功能正在施工中");
            }
        });
        //发帖子
        llFz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpLogic.JumpToSendTieziActivity(getActivity(),0);
                popupWindow.dismiss();
            }
        });
        imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Returning false lets every touch reach the popup's own views as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // srl supplies the window to attach to, and the popup sits at the bottom with no offset.
        popupWindow.showAtLocation(srl, Gravity.BOTTOM, 0, 0);
    }

    //回到顶部刷新
    public void getData2() {
        // Does nothing unless onScrolled has armed the refresh state; otherwise it jumps to the
        // top and reloads page 1, which also disarms that state.
        if (isRefresh) {
            recyclerview.scrollToPosition(0);
            getData(1);
        }
    }

    @Override
    protected void OnRetryCalling() {

    }

    /**
     * 获取数据
     */
    private void getData(final int page) {
        // The flag is set before the request and cleared only in onCompleted or onError, so paging
        // stays blocked while this request is in flight.
        isLoadMoreing = true;
        this.page = page;
        // Any page-1 load cancels the armed refresh state that getData2 checks.
        if (this.page == 1) {
            isRefresh=false;
        }
        // The page parameter is final, so each callback compares the page it asked for with
        // this.page, which may have changed by the time the response arrives.
        HttpClient.getInstanceNew().getCommunity(page).compose(TransformUtils.<WorldRecommendBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<WorldRecommendBean>() {
                    @Override
                    public void onNext(WorldRecommendBean worldRecommendBean) {
                        super.onNext(worldRecommendBean);
                        if (worldRecommendBean.isCodeOk()) {
                            // The first successful response creates the adapter with its comments
                            // as fresh data, and attaches the banner header only when carousels
                            // are present.
                            if (adapter == null) {
                                adapter = new MyWorldRecommenrAdapter(getActivity());
                                final List<WorldRecommendBean.Carousel> carousels = worldRecommendBean.getData().getCarousels();
                                adapter.setData(worldRecommendBean.getData().getComments(), false);
                                recyclerview.setAdapter(adapter);
                                if (carousels != null && carousels.size() > 0) {
                                    setTopBannerView(carousels);
                                    adapter.setHeaderView(headView);
                                }
                            } else {
                                // Uses the page this response was requested for.
                                if (page==1) {
                                    adapter.setData(worldRecommendBean.getData().getComments(), false);
                                    adapter.notifyDataSetChanged();
                                    if (worldRecommendBean.getData().getCarousels()!=null&&worldRecommendBean.getData().getCarousels().size()>0) {
                                        List<WorldRecommendBean.Carousel> carousels = worldRecommendBean.getData().getCarousels();
                                        setTopBannerView(carousels);
                                    }
                                } else if (WorldRecommendFragment.this.page == page) {
                                    adapter.setData(worldRecommendBean.getData().getComments(), true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (page > 1 && WorldRecommendFragment.this.page == page) {
                            // A non-OK response for the current later page steps page back. If
                            // page 3 fails, page becomes 2, and the next scroll to the end
                            // requests 3 again.
                            WorldRecommendFragment.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On error the spinner and loading flag are cleared, but isSetIconRefresh
                        // is left as it was.
                        srl.setRefreshing(false);
                        isLoadMoreing = false;
                        if (page > 1 && WorldRecommendFragment.this.page == page) {
                            WorldRecommendFragment.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Resetting isSetIconRefresh lets onScrolled switch the bottom icon again
                        // after this load.
                        srl.setRefreshing(false);
                        isLoadMoreing = false;
                        isSetIconRefresh=true;
                    }
                });
    }

    private void setTopBannerView(final List<WorldRecommendBean.Carousel> carousels) {
        if (carousels != null && carousels.size() > 0) {
            // Images are added in carousel order, so a banner position is also the index into
            // carousels in the click listener.
            List<Object> carouselUrl = new ArrayList<Object>(carousels.size());
            for (int i = 0; i < carousels.size(); i++) {
                carouselUrl.add(carousels.get(i).getImage());
            }
            //设置banner样式
            mTopBanner.setBannerStyle(1);
            //设置图片加载器
            mTopBanner.setImageLoader(new MyPicassoImageLoader());
            //设置图片集合
            mTopBanner.setImages(carouselUrl);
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
                    // position comes from the banner and is used directly as the carousel index.
                    WorldRecommendBean.Carousel carousel = carousels.get(position);
                    bannerClick(carousel);
                }
            });
            //banner设置方法全部调用完毕时最后调用
            mTopBanner.start();
        } else {
            mTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 广告栏点击跳转
     */
    private void jumpToWebActivity(String url) {
        // URLs containing "/bbs/" go through jumpToBBS, which fetches the post first; any
        // exception there is printed and no page opens. Other URLs open WebActivity with the
        // address under "url".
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
     * 重新去接口获取帖子数据后跳转
     */
    private void jumpToBBS(String url) {
        showLoadingDialog();
        String replace = url.replace(".html", "");
        // The theme id is the last path segment once ".html" is removed; for "a/bbs/123.html" it
        // is "123".
        String themeId = replace.substring(replace.lastIndexOf("/") + 1, replace.length());
        HttpClient.getInstanceNew().getBBSInfo(themeId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.<BBSTieZiInfoResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse response) {
                        super.onNext(response);
                        // The jump happens only if the loading dialog is still showing, so a
                        // response arriving after the dialog was dismissed opens nothing.
                        if (response.isCodeOk() && isLoadingDialogShow()) {
                            JumpLogic.JumpToTieZiActivity(getContext(), response.getData());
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
     */
    private void jumpToBookDetail(String id) {
        JumpLogic.JumpToBookDetail(getActivity(), id, false);
    }

    /**
     * 广告栏点击
     */
    private void bannerClick(WorldRecommendBean.Carousel carousel) {
        // Type 1 opens a book review, type 2 calls JumpToTomhRen, and type 3 opens
        // BBSDetailActivity with the id as "ThemeId"; any other type does nothing.
        if (carousel.getType() == 1) {
            JumpLogic.JumpToBookReviewDetail(getActivity(), carousel.getId());
        } else if (carousel.getType() == 2) {
            JumpLogic.JumpToTomhRen(getActivity(), carousel.getId());
        } else if (carousel.getType() == 3) {
            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
            intent.putExtra("ThemeId", carousel.getId());
            getActivity().startActivity(intent);
        }
    }

    /**
     * 实例化
     */
    public static WorldRecommendFragment newInstance() {
        // The arguments bundle is empty; it is attached so getArguments is not null.
        Bundle args = new Bundle();
        WorldRecommendFragment fragment = new WorldRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if(mTopBanner!= null) {
            mTopBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        if(mTopBanner != null) {
            mTopBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the binding made in the latest onCreateView; the binding class throws if
        // unbind runs twice on the same instance.
        unbinder.unbind();
    }
}
