/*
 * Shows a screen of featured titles: a top image banner and two grids for serialized and completed
 * titles, each grid offering a header link to a full list and item taps that open a title's detail
 * page. A sale toggle (SaleStatus 0 or 1) and seven category filters (SmallClass) set the two
 * query values, and each change calls getNetData, which fetches on an IO thread and rebuilds the
 * views on the main thread. Successful responses are stored in mData, which the builders, the
 * click handlers and the loading logic all read. The isRefreshBanner flag decides whether a
 * response also rebuilds the banner; it is set true only for the first load and for pull-down
 * refreshes. Banner taps route either to a book detail page or to a link, and links with "/bbs/"
 * are resolved to a post through a second request.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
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

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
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
import com.soltedex.reader.module.rankinglist.OutstandingChoiceActivity;
import com.soltedex.reader.module.rankinglist.OutstandingSellActivity;
import com.soltedex.reader.module.rankinglist.bean.OutstandingBean;
import com.soltedex.reader.module.rankinglist.view.ProductProgressBar;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.PictureBannerEntity;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.module.widget.MyPicassoImageLoader;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so the seven category views share one handler that tells them
 * apart by view id.
 */
public class OutstandingFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.fragment_longRecommend_ScrollView)
    PullToRefreshScrollView fragmentLongRecommendScrollView;

    @BindView(R.id.long_recommend_topView)
    RelativeLayout longRecommendTopView;
    @BindView(R.id.long_recommend_topBanner)
    Banner mTopBanner;

    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.product_progress_view)
    ProductProgressBar product_progress_view;
    /**
     * Root view inflated once and cached, so later onCreateView calls return it and keep the
     * existing bindings and listeners.
     */
    private View layout;
    /**
     * Set while a pull-down refresh is running; it is cleared one second after the refresh
     * completes, inside onRefreshComplete.
     */
    private boolean isRefresh = false;
    private boolean isRefreshBanner;//是否刷新banner，切换数据时不刷新banner，下拉刷新时刷新

    /**
     * Only 0 and 1 are assigned; it is sent with every request and decides which list screen the
     * section headers open.
     */
    private int SaleStatus = 0;
    /**
     * Empty means no category filter; the category clicks set one of six fixed keys.
     */
    private String SmallClass = "";//全部、音频....
    /**
     * Header icons for the serialized section (icon1) and the completed section (icon2); they are
     * swapped between two drawable sets by the sale toggle and read whenever the sections are
     * rebuilt.
     */
    private int icon1;
    private int icon2;

    private TextView tvPublish;//刊物
    private TextView tvGame;
    private TextView tvComic;
    private TextView tvCartoon;
    private TextView tvFilm;
    private TextView tvAudio;
    private TextView tvAll;

    /**
     * Last successful response, null until the first one arrives; while null, the loading overlay
     * is shown on request start and the no-network UI is shown on failure.
     */
    private OutstandingBean.Data mData;


    public static OutstandingFragment newInstance() {
        Bundle bundle = new Bundle();
        OutstandingFragment fragment = new OutstandingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found and listeners attached only on the first call, so the toggle state held
        // in the fields survives the fragment's view being recreated.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_outstanding, null);
            ButterKnife.bind(this, layout);//绑定黄油刀
            LinearLayout ll1 = (LinearLayout) layout.findViewById(R.id.ll_1);
            LinearLayout ll2 = (LinearLayout) layout.findViewById(R.id.ll_2);
            final TextView tv1 = (TextView) layout.findViewById(R.id.tv1);
            final TextView tv2 = (TextView) layout.findViewById(R.id.tv2);
            final ImageView iv1 = (ImageView) layout.findViewById(R.id.iv1);
            final ImageView iv2 = (ImageView) layout.findViewById(R.id.iv2);

            LinearLayout ll_publish = (LinearLayout) layout.findViewById(R.id.ll_publish);
            LinearLayout ll_game = (LinearLayout) layout.findViewById(R.id.ll_game);
            LinearLayout ll_film = (LinearLayout) layout.findViewById(R.id.ll_film);
            LinearLayout ll_audio = (LinearLayout) layout.findViewById(R.id.ll_audio);
            LinearLayout ll_cartoon = (LinearLayout) layout.findViewById(R.id.ll_cartoon);
            LinearLayout ll_comic = (LinearLayout) layout.findViewById(R.id.ll_comic);

            tvAudio = (TextView) layout.findViewById(R.id.tv_audio);
            tvGame = (TextView) layout.findViewById(R.id.tv_game);
            tvComic = (TextView) layout.findViewById(R.id.tv_comic);
            tvCartoon = (TextView) layout.findViewById(R.id.tv_cartoon);
            tvPublish = (TextView) layout.findViewById(R.id.tv_publish);
            tvFilm = (TextView) layout.findViewById(R.id.tv_film);
            tvAll = (TextView) layout.findViewById(R.id.tv_all);

            final ImageView ivAudio = (ImageView) layout.findViewById(R.id.iv_audio);
            final ImageView ivGame = (ImageView) layout.findViewById(R.id.iv_game);
            final ImageView ivComic = (ImageView) layout.findViewById(R.id.iv_comic);
            final ImageView ivCartoon = (ImageView) layout.findViewById(R.id.iv_cartoon);
            final ImageView ivPublish = (ImageView) layout.findViewById(R.id.iv_publish);
            final ImageView ivFilm = (ImageView) layout.findViewById(R.id.iv_film);

            ll_publish.setOnClickListener(this);
            ll_game.setOnClickListener(this);
            ll_film.setOnClickListener(this);
            ll_audio.setOnClickListener(this);
            ll_cartoon.setOnClickListener(this);
            ll_comic.setOnClickListener(this);
            tvAll.setOnClickListener(this);

            // Starting icons match the initial SaleStatus of 0.
            icon1 = R.drawable.img_outstanding_7;
            icon2 = R.drawable.img_outstanding_8;
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard makes a tap on the already selected side do nothing; switching
                    // resets the category filter to all, keeps the current banner and refetches.
                    if (SaleStatus == 1) {
                        SaleStatus = 0;
                        SmallClass = "";
                        icon1 = R.drawable.img_outstanding_7;
                        icon2 = R.drawable.img_outstanding_8;
                        isRefreshBanner = false;
                        // The icons are assigned before the request so the section rebuild in
                        // onNext uses the new header icons.
                        getNetData(SaleStatus, SmallClass);

                        tv1.setTextColor(Color.parseColor("#FF5A54"));
                        tv2.setTextColor(Color.parseColor("#333333"));
                        iv1.setVisibility(View.VISIBLE);
                        iv2.setVisibility(View.GONE);
                        //底部图片
                        ivAudio.setImageResource(R.drawable.img_outstanding_5);
                        ivCartoon.setImageResource(R.drawable.img_outstanding_2);
                        ivComic.setImageResource(R.drawable.img_outstanding_3);
                        ivPublish.setImageResource(R.drawable.img_outstanding_6);
                        ivGame.setImageResource(R.drawable.img_outstanding_4);
                        ivFilm.setImageResource(R.drawable.img_outstanding_1);
                        //底部文字
                        setTexuColor("#FF5A54", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a");
                    }
                }
            });
            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirror of the first toggle: it switches to SaleStatus 1, loads the second
                    // icon set and highlights the all filter.
                    if (SaleStatus == 0) {
                        SaleStatus = 1;
                        SmallClass = "";
                        icon1 = R.drawable.img_outstanding_7_7;
                        icon2 = R.drawable.img_outstanding_8_8;
                        isRefreshBanner = false;
                        getNetData(SaleStatus, SmallClass);

                        tv1.setTextColor(Color.parseColor("#333333"));
                        tv2.setTextColor(Color.parseColor("#FF5A54"));
                        iv2.setVisibility(View.VISIBLE);
                        iv1.setVisibility(View.GONE);
                        //底部图片
                        ivAudio.setImageResource(R.drawable.img_outstanding_5_5);
                        ivCartoon.setImageResource(R.drawable.img_outstanding_2_2);
                        ivComic.setImageResource(R.drawable.img_outstanding_3_3);
                        ivPublish.setImageResource(R.drawable.img_outstanding_6_6);
                        ivGame.setImageResource(R.drawable.img_outstanding_4_4);
                        ivFilm.setImageResource(R.drawable.img_outstanding_1_1);
                        //底部文字
                        setTexuColor("#FF5A54", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a");
                    }
                }
            });
            //第一次进来的时候 显示加载框
            InitWaitView(longRecommendTopView);
        }
        return layout;
    }

    /**
     * Colors go in a fixed order: all, audio, game, cartoon, comic, film, publish. This is not the
     * order of the click cases, so each call sets exactly one argument to the highlight color.
     * Color.parseColor throws IllegalArgumentException on a malformed string.
     */
    private void setTexuColor(String all, String audio, String game, String cartoon, String comic, String film, String publish) {
        tvAll.setTextColor(Color.parseColor(all));
        tvAudio.setTextColor(Color.parseColor(audio));
        tvGame.setTextColor(Color.parseColor(game));
        tvCartoon.setTextColor(Color.parseColor(cartoon));
        tvComic.setTextColor(Color.parseColor(comic));
        tvFilm.setTextColor(Color.parseColor(film));
        tvPublish.setTextColor(Color.parseColor(publish));
    }

    @Override
    public void onClick(View view) {
        // Each category keeps the current SaleStatus, swaps only SmallClass, leaves the banner in
        // place and refetches; nothing here cancels an earlier request, so the response that
        // arrives last decides what is shown.
        switch (view.getId()) {
            case R.id.ll_audio://音频
                isRefreshBanner = false;
                SmallClass = "AudioStatus";
                getNetData(SaleStatus, SmallClass);

                setTexuColor("#1a1a1a", "#FF5A54", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a");
                break;
            case R.id.ll_cartoon://动漫
                isRefreshBanner = false;
                SmallClass = "CartoonStatus";
                getNetData(SaleStatus, SmallClass);

                setTexuColor("#1a1a1a", "#1a1a1a", "#1a1a1a", "#FF5A54", "#1a1a1a", "#1a1a1a", "#1a1a1a");
                break;
            case R.id.ll_comic://漫画
                isRefreshBanner = false;
                SmallClass = "ComicStatus";
                getNetData(SaleStatus, SmallClass);

                setTexuColor("#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#FF5A54", "#1a1a1a", "#1a1a1a");
                break;
            case R.id.ll_film://电影
                isRefreshBanner = false;
                SmallClass = "FilmStatus";
                getNetData(SaleStatus, SmallClass);

                setTexuColor("#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#FF5A54", "#1a1a1a");
                break;
            case R.id.ll_game://游戏
                isRefreshBanner = false;
                SmallClass = "GameStatus";
                getNetData(SaleStatus, SmallClass);

                setTexuColor("#1a1a1a", "#1a1a1a", "#FF5A54", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a");
                break;
            case R.id.ll_publish://刊物
                isRefreshBanner = false;
                SmallClass = "PublishStatus";
                getNetData(SaleStatus, SmallClass);

                setTexuColor("#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#FF5A54");
                break;
            // The all filter sends an empty SmallClass, the same value the sale toggle and the
            // pull-down refresh reset to.
            case R.id.tv_all://全部
                isRefreshBanner = false;
                SmallClass = "";
                getNetData(SaleStatus, SmallClass);
                setTexuColor("#FF5A54", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a", "#1a1a1a");
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //下拉刷新配置 start
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        fragmentLongRecommendScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
        // Only pulling from the top is enabled; onPullUpToRefresh is therefore left empty.
        fragmentLongRecommendScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置是否可以上下刷新
        // The first load is the only automatic one that builds the banner; after that only a
        // pull-down sets this flag again.
        isRefreshBanner = true;
        getNetData(SaleStatus, SmallClass);
        fragmentLongRecommendScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull that arrives while a refresh is still running is ignored, so the same
                // pull cannot send a second request before onRefreshComplete resets the flag.
                if (isRefresh)
                    return;
                isRefresh = true;
                isRefreshBanner = true;
                // A pull-down drops the category filter but keeps the current SaleStatus, and
                // reloads the banner as well.
                SmallClass = "";
                getNetData(SaleStatus, SmallClass);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        //下拉刷新配置 end
    }

    /**
     * Sends both query values to getCopyrightIndex; the network call runs on Schedulers.io and
     * every callback below runs on the Android main thread, so they can touch views directly.
     */
    private void getNetData(int saleStatus, String smallClass) {
        // Without a connection no request is sent, so onCompleted and onError never run for this
        // call. The loading overlay is hidden and the pull header closed here.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            if (ll_loading != null) {
                ll_loading.setVisibility(View.GONE);
            }
            onRefreshComplete();
            return;
        }
        HttpClient.getInstanceNew()
                .getCopyrightIndex(saleStatus, smallClass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<OutstandingBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The overlay only covers an empty screen; once data exists, refreshes and
                        // filter changes keep the old content visible while the new data loads.
                        if (ll_loading != null && mData == null) {
                            ll_loading.setVisibility(View.VISIBLE);
                            product_progress_view.setProgress(99);
                        }
                    }

                    @Override
                    public void onNext(OutstandingBean copyrightIndexEntity) {
                        super.onNext(copyrightIndexEntity);
                        try {
                            // A response whose code is not OK leaves mData and all views as they
                            // were, and an exception while building views is printed and
                            // swallowed, so the request still ends through onCompleted.
                            if (copyrightIndexEntity.isCodeOk()) {
                                mData = copyrightIndexEntity.data;
                                // setTopBannerView clears this flag once it builds a banner, so in
                                // that case later filter responses leave the banner as it is.
                                if (isRefreshBanner) {
                                    // TOP Banner
                                    setTopBannerView();
                                }
                                // Both sections are rebuilt from the new mData on every accepted
                                // response, using the current icon1 and icon2.
                                setSelectionView();        // 连载
                                setWindBookView();         // 完结
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The Rx contract ends a subscription with either onCompleted or onError,
                        // so each of these two paths closes the pull header and hides the overlay
                        // itself.
                        onRefreshComplete();
                        CloseWaitUI();
                        ll_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error screen replaces the content only if nothing was ever loaded;
                        // with earlier data present, the old views stay and only a toast appears.
                        if (mData == null) {
                            ShowNoNetWorkUI();
                        }
                        onRefreshComplete();
                        ll_loading.setVisibility(View.GONE);
                        ToastUtil.showShortToast("数据请求失败，请稍后重试");
                    }
                });
    }

    // 顶部Banner
    public void setTopBannerView() {

        // A null or empty banner list hides the banner. A non-empty list makes it visible again.
        List<PictureBannerEntity> banners = mData.getRecommend_banner();
        // The cover URLs are copied into a plain string list in the same order as the entities, so
        // a banner position maps back to the same index in the entity list.
        if (banners != null && banners.size() > 0) {
            mTopBanner.setVisibility(View.VISIBLE);
            // Cleared only when a banner was actually built; an empty list leaves the flag set, so
            // the next response tries again.
            isRefreshBanner = false;
            List<String> list = new ArrayList<String>(banners.size());
            for (int i = 0; i < banners.size(); i++) {
                list.add(banners.get(i).getRecommendCover());
            }
            mTopBanner.setBannerStyle(1);//设置指示器为默认值
            MyPicassoImageLoader myPicassoImageLoader = new MyPicassoImageLoader();
            mTopBanner.setImageLoader(myPicassoImageLoader);
            mTopBanner.setImages(list);
            mTopBanner.setBannerAnimation(Transformer.DepthPage);
            mTopBanner.isAutoPlay(true);
            // Pages advance every 5000 ms while autoplay runs; onPause and onResume stop and
            // restart it.
            mTopBanner.setDelayTime(5000);
            mTopBanner.setIndicatorGravity(6);
            //设置点击事件
            mTopBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The entity is read from mData when the tap happens, not from the list
                    // captured when the banner was built.
                    PictureBannerEntity entity = mData.getRecommend_banner().get(position);
                    bannerClick(entity);
                }
            });
            mTopBanner.start();
        } else {
            mTopBanner.setVisibility(View.GONE);
        }
    }

    /**
     * @Description 连载
     */
    private void setSelectionView() {
        // Serialized block: header type 1, and the header opens the list screen with SeriesStatus
        // 1.
        setCommendGridRecyclerView(mData.serializeCopyrights, R.id.long_recommend_Selection_layout,
                icon1, 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SaleStatus picks the target screen: 0 opens OutstandingChoiceActivity
                        // and 1 opens OutstandingSellActivity; both get the same extra.
                        if (SaleStatus == 0) {
                            Intent intent = new Intent(getActivity(), OutstandingChoiceActivity.class);
                            intent.putExtra("SeriesStatus", 1);//1:连载
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OutstandingSellActivity.class);
                            intent.putExtra("SeriesStatus", 1);//1:连载
                            startActivity(intent);
                        }
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The adapter position indexes the current mData list; because the grid
                        // shows at most eight items, positions stay within the first eight
                        // entries.
                        JumpLogic.JumpToBookDetail(getActivity(),mData.serializeCopyrights.get(position).BookId,false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    /**
     * @Description 完结
     */
    private void setWindBookView() {
        // Completed block: same wiring as the serialized block, with header type 4 and
        // SeriesStatus 4.
        setCommendGridRecyclerView(mData.overCopyrights, R.id.long_recommend_Wind_layout,
                icon2, 4, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (SaleStatus == 0) {
                            Intent intent = new Intent(getActivity(), OutstandingChoiceActivity.class);
                            intent.putExtra("SeriesStatus", 4);//4:已完结
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OutstandingSellActivity.class);
                            intent.putExtra("SeriesStatus", 4);
                            startActivity(intent);
                        }
                    }
                }, new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        JumpLogic.JumpToBookDetail(getActivity(),mData.overCopyrights.get(position).BookId,false);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay starts on every resume and stops on pause. The null checks cover calls
        // before the views are bound.
        if (mTopBanner != null) {
            mTopBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTopBanner != null) {
            mTopBanner.stopAutoPlay();
        }
    }

    @Override
    protected void OnRetryCalling() {

    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        // isRefresh is reset and the header closed one second later rather than at once, so a new
        // pull within that second is still ignored. Every path that ends a request calls this,
        // including the early return when there is no connection.
        fragmentLongRecommendScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = false;
                fragmentLongRecommendScrollView.onRefreshComplete();
            }
        }, 1000);
    }


    /**
     * 跳转至其他链接
     *
     * @param url
     */
    private void jumpToWebActivity(String url) {
        // url must not be null, since contains is called on it. Forum links go through a post
        // lookup whose exceptions are printed and dropped; any other link opens WebActivity with
        // the address under the "url" key.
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

    private void jumpToBBS(String url) {
        showLoadingDialog();

        // The id is the last path segment after ".html" is removed; for "a/bbs/123.html" this
        // gives "a/bbs/123" and then "123". With no slash at all, lastIndexOf returns -1 and the
        // whole string becomes the id.
        String str = url.replace(".html", "");
        int startIndex = str.lastIndexOf("/");
        int endIndex = str.length();
        String id = str.substring(startIndex + 1, endIndex);

        HttpClient.getInstanceNew()
                .getBBSInfo(id, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {

                    @Override
                    public void onNext(BBSTieZiInfoResponse bbsTieZiInfoResponse) {
                        super.onNext(bbsTieZiInfoResponse);

                        if (bbsTieZiInfoResponse.isCodeOk()) {

                            // Navigation happens only while the loading dialog is still shown, so
                            // a dialog closed before the response arrives also cancels the jump.
                            if (isLoadingDialogShow()) {
                                JumpLogic.JumpToTieZiActivity(getContext(), bbsTieZiInfoResponse.getData());
                            }
                        }
                        // The dialog is cancelled after every onNext, whether or not the response
                        // code was OK, and onError cancels it as well.
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }


    //跳转至书籍详情
    private void jumpToBookDetail(String id) {
        JumpLogic.JumpToBookDetail(getActivity(), id, false);
    }

    //连载 完结 Banner点击事件
    private void bannerClick(PictureBannerEntity entity) {
        // Type 1 treats RecommendLink as a web address and type 2 treats it as a book id; any
        // other type does nothing.
        if (entity.getRecommendType() == 1) {//类型为链接
            jumpToWebActivity(entity.getRecommendLink());
        } else if (entity.getRecommendType() == 2) {//类型为书籍
            jumpToBookDetail(entity.getRecommendLink());
        }
    }

    /**
     * @param outstandingItemBeen 书籍列表
     * @param sourceId            区块布局id
     * @param iconImg             标题图标
     * @param type                1:连载中 4:已完结
     * @param listener            标题栏点击事件
     * @param itemClickListener   书籍点击事件
     */
    private void setCommendGridRecyclerView(List<OutstandingBean.OutstandingItemBean> outstandingItemBeen, @IdRes int sourceId, @DrawableRes int iconImg, int type, View.OnClickListener listener, MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        // The block is looked up inside the cached root view; a null or empty list hides the whole
        // block, header included.
        View view = layout.findViewById(sourceId);
        if (outstandingItemBeen != null && outstandingItemBeen.size() > 0) {
            view.setVisibility(View.VISIBLE);
            TextView textTv = (TextView) view.findViewById(R.id.layout_longRecommend_bookBanner_title);
            // Only types 1 and 4 set a title; any other value leaves the title as it was.
            if (type == 1) {
                textTv.setText("连载中");
            } else if (type == 4) {
                textTv.setText("已完结");
            }
            ImageView iconImgIv = (ImageView) view.findViewById(R.id.layout_longRecommend_bookBanner_icon);
            iconImgIv.setImageResource(iconImg);

            View titleLayout = view.findViewById(R.id.layout_longRecommend_title_layout);
            titleLayout.setOnClickListener(listener);

            RecyclerView bookRecyclerView = (RecyclerView) view.findViewById(R.id.layout_longRecommend_bookBanner_content_recycler);
            // Four columns with vertical scrolling turned off, so the grid does not scroll on its
            // own inside the outer pull-to-refresh ScrollView.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };


            // Cap on shown items: with eight or more entries exactly eight appear, two rows of
            // four; with 5 entries the grid shows a row of four and one more.
            final int count = 8;
            QuickRecyclerAdapter<OutstandingBean.OutstandingItemBean> adapter = new QuickRecyclerAdapter<OutstandingBean.OutstandingItemBean>(
                    getActivity(),
                    R.layout.item_bookchoice_banner_small,
                    outstandingItemBeen) {
                @Override
                protected void convert(RecyclerViewHolder holder, OutstandingBean.OutstandingItemBean itemData, int position) {

                    holder.setVisible(R.id.item_longBookBanner_PV_tv_s, false);//热度值
                    holder.setText(R.id.item_longBookBanner_title_s, itemData.BookName);
                    // An empty or null cover is passed as null, so Picasso sends no request and
                    // shows the placeholder; a failed load shows the same default image. Images
                    // are resized to 200 by 280 pixels.
                    Picasso.with(getActivity())
                            .load(TextUtils.isEmpty(itemData.Cover) ? null : itemData.Cover)
                            .resize(200, 280)
                            .placeholder(R.drawable.img_book_default) //预览加载图
                            .error(R.drawable.img_book_default)
                            .into((ImageView) holder.getView(R.id.item_longBookBanner_img_s));
                }

                @Override
                public int getItemCount() {
                    // Returns the smaller of the list size and count, for example 8 for a list of
                    // 11.
                    return super.getItemCount() <= count ? super.getItemCount() : count;
                }
            };
            adapter.setOnItemClickListener(itemClickListener);
            bookRecyclerView.setLayoutManager(manager);
            bookRecyclerView.setHasFixedSize(true);
            bookRecyclerView.setAdapter(adapter);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
