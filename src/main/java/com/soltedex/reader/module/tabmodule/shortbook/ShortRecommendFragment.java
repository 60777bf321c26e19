/*
 * Builds the short-reading recommendation page: a looping ad banner with a dot indicator, a middle
 * strip of recommendation images, a sideways-scrolling row of book lists, and two grids of ranked
 * books. getData sends four requests through HttpHelper. Each result comes back as a message to
 * mHandler, which picks a display method by msg.what, and by msg.arg1 for rank results. The first
 * successful ad response clears mIsFirstRequest, closes the waiting UI and starts mThread. That
 * thread posts MSG_LOOP every five seconds to advance the banner until onDestroy clears isLoop.
 * Failures show the no-network page before that first success and a toast after it.
 */
package com.soltedex.reader.module.tabmodule.shortbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.DensityUtils;
import com.base.util.DeviceUtil;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.view.BaseViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.event.ChangeTabMsg;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.booklist.entity.UserBooklistEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Adapter.Excellent_BannerAdapter;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Excellent_Recommend_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.BookAdResponse;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.BannerViewPager;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.DotView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 短篇阅读-热门推荐
 */
public class ShortRecommendFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the inflated tree, its injected views and loaded data are
     * reused instead of rebuilt.
     */
    private View mView;

    @ViewInject(R.id.BannerView)
    private BannerViewPager mBannerViewPager;
    @ViewInject(R.id.DotView)
    private DotView mBannerDotView;
    @ViewInject(R.id.short_recommend_ptfsv)
    private PullToRefreshScrollView short_recommend_ptfsv;// 刷新
    //中间推荐
    @ViewInject(R.id.middle_recommend_ll)
    private LinearLayout middle_recommend_ll;
    private Activity mActivity;
    /**
     * Created on the first initBannerContent call and then only cleared and refilled, so the
     * GridView keeps the same adapter across refreshes.
     */
    private QuickAdapter<UserBooklistEntity> mBookListAdapter;
    @ViewInject(R.id.short_recommend_main_ll)
    private LinearLayout short_recommend_main_ll;
    private HttpHelper mLogic;
    /**
     * Stays true until the first ad response succeeds. It decides whether failures replace the
     * page or only toast, and it gates both the single start of mThread and the thread's loop
     * condition.
     */
    private boolean mIsFirstRequest = true;
    /**
     * Built only from the first non-empty ad list. Later ad responses show or hide the banner but
     * keep the first adapter and dot count.
     */
    private Excellent_BannerAdapter mAdAdapter;

    //书友推荐
    @ViewInject(R.id.banner_bookclub_ll)
    private View banner_bookclub_ll;
    @ViewInject(R.id.banner_bookclub_gv)
    private GridView banner_bookclub_gv;
    //名家推荐
    @ViewInject(R.id.banner_famous_ll)
    private View banner_famous_ll;
    @ViewInject(R.id.short_vip_famous_gv)
    private GridView short_vip_famous_gv;
    //每日书单推荐
    @ViewInject(R.id.banner_booklist_ll)
    private View banner_booklist_ll;
    @ViewInject(R.id.banner_content_gv)
    private GridView banner_content_gv;
    @ViewInject(R.id.middle_recommend_divider_v)
    private View middle_recommend_divider_v;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.d("msg.what:" + msg.what);
            // Runs for every message, banner ticks included, so any incoming result ends the
            // pull-to-refresh indicator.
            short_recommend_ptfsv.onRefreshComplete();
            try {
                List<Book_Attribute_Entity> data;
                switch (msg.what) {
                    case MSG_LOOP:
                        try {
                            // Advances one page per tick. onPageSelected maps the page index back
                            // to a dot with a modulo. A failing tick is caught here so it does not
                            // abort the rest of the handler.
                            mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ConstantKeys.MSG_GET_BOOK_AD_SUCC://首屏推荐广告
                        BookAdResponse.BookAdEntity mBookAdEntity = (BookAdResponse.BookAdEntity) msg.obj;
                        displayAdBanner(mBookAdEntity.Recommend_Top);
                        // Middle items are 144dp wide; displayMiddle derives their height from
                        // this width.
                        displayMiddle(mBookAdEntity.Recommend_Middle,DensityUtils.dp2px(mActivity, 144.f));
                        // Only the first successful ad response resets the scroll, closes the
                        // waiting UI and starts the loop thread. A Thread can be started only
                        // once, so this guard keeps refreshes from starting it again.
                        if (mIsFirstRequest) {
                            mIsFirstRequest = false;
                            short_recommend_ptfsv.scrollTo(0, 0);
                            CloseWaitUI();
                            try{
                                mThread.start();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    case ConstantKeys.MSG_GET_BOOKLIST_BYTYPE_SUCC://书单
                        List<UserBooklistEntity> ishomerecbooklists = (List<UserBooklistEntity>) msg.obj;
                        displayBookList(ishomerecbooklists);
                        break;
                    case ConstantKeys.MSG_GET_SHORT_RANK_BOOKS_SUCC://短篇排行
                        data = (List<Book_Attribute_Entity>) msg.obj;
                        // arg1 picks which grid receives the list: 304 fills the
                        // reader-recommendation grid and 321 the famous-author grid. Any other
                        // value is ignored.
                        switch (msg.arg1) {
                            case RANK_TYPE_BOOKCLUB:
                                displayBookClub(data);
                                break;
                            case RANK_TYPE_FAMOUS:
                                displayFamous(data);
                                break;
                        }
                        break;
                    case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                        // Before any successful ad response the whole page becomes the no-network
                        // view, whose retry calls OnRetryCalling. After that, a pull-to-refresh
                        // failure only shows a toast.
                        if (mIsFirstRequest)
                            ShowNoNetWorkUI();
                        else
                            ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                        break;
                    case ConstantKeys.MSG_FAIL_MSG://请求失败
                        if (mIsFirstRequest)
                            ShowNoNetWorkUI();
                        else
                            ToastUtil.showToast(mActivity, msg.obj.toString());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Rank type ids sent to getShortRank, matched against msg.arg1 in the handler, and passed to
     * the "more" screen.
     */
    public static final int RANK_TYPE_BOOKCLUB = 304;
    /**
     * what code for banner ticks posted by mThread.
     */
    public static final int MSG_LOOP = 0;
    public static final int RANK_TYPE_FAMOUS = 321;
    /**
     * Cleared in onDestroy; the loop thread checks it before each sleep.
     */
    private boolean isLoop = true;

    //添加轮播线程
    private final Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // The loop exits once isLoop is false. After onDestroy it can still finish the
                // current 5000 ms sleep and post one more MSG_LOOP.
                while (isLoop && !mIsFirstRequest) {
                    SystemClock.sleep(5000);
                    mHandler.sendEmptyMessage(MSG_LOOP);
                }
            } catch (Exception e) {
                isLoop = false;
            }
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call: inflate, inject the annotated fields, configure refresh and start loading.
        // Later calls only return the cached view.
        if (mView == null) {
            mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_short_recommand, container, false);
            ViewUtils.inject(this, mView);
            mActivity = getActivity();
            // Only pull-down refresh is enabled, so the empty pull-up callback never runs.
            short_recommend_ptfsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            short_recommend_ptfsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ScrollView> refreshView) {
                    getData();
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ScrollView> refreshView) {
                }
            });

            // mLogic is created here, so getData and OnRetryCalling depend on this branch having
            // run. Calling them earlier would use a null mLogic.
            if (isAdded()) {
                super.InitWaitView(short_recommend_main_ll);
                mLogic = new HttpHelper(getActivity(), mHandler);
                super.ShowLoadingUI();
                getData();
            }
        } else {
            // A view can have only one parent. The cached view must leave the container it was
            // last attached to before the framework adds it to the new one, otherwise adding it
            // throws IllegalStateException.
            if (mView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each section layout has its own banner_more_tv, so the search is scoped to the section
        // container. The book-list "more" link switches tabs by posting ChangeTabMsg(3) on the
        // default EventBus.
        banner_booklist_ll.findViewById(R.id.banner_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    EventBus.getDefault().post(new ChangeTabMsg(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        banner_bookclub_ll.findViewById(R.id.banner_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(),"短篇-书友推荐更多");
                JumpLogic.JumpToShortMoreBookActivity(getActivity(), "书友推荐", RANK_TYPE_BOOKCLUB);
            }
        });
    }

    /**
     * Sends four independent requests. Each result arrives as its own handler message and updates
     * only its own section, so one failing request does not block the others from rendering.
     */
    public void getData() {
        mLogic.getBookAd(3);
        mLogic.getBookListByType(3);
        mLogic.getShortRank(0, RANK_TYPE_FAMOUS, 1);
        mLogic.getShortRank(0, RANK_TYPE_BOOKCLUB, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoop = false;//结束线程
    }

    private void displayBookList(List<UserBooklistEntity> data) {
        banner_content_gv.setVisibility(View.VISIBLE);
        // Example at density 3 and width 1080px: spacing is 30px, content width is 1080 - 60 =
        // 1020px, and the item width is 1020 / 3.4 = 300px. Three items fit fully and the fourth
        // shows partly.
        float mHorizontalSpacing = DeviceUtil.getDisplayMetrics(mActivity).density * 10f;
        float contentWidthPx = (DeviceUtil.getDisplayMetrics(mActivity).widthPixels - DeviceUtil.getDisplayMetrics(mActivity).density * 20f);
        float itemWidth = contentWidthPx / 3.4f;//显示3.4个
        initBannerContent(data, itemWidth, mHorizontalSpacing);
    }

    private void displayBookClub(List<Book_Attribute_Entity> data) {
        float columnWidth = DensityUtils.dp2px(mActivity, 136);
        float itemSpace = DensityUtils.dp2px(mActivity, 9);
        // A null or empty result hides the whole reader-recommendation section, header included.
        if (data == null || data.isEmpty()) {
            banner_bookclub_ll.setVisibility(View.GONE);
        } else {
            banner_bookclub_ll.setVisibility(View.VISIBLE);
            final QuickAdapter<Book_Attribute_Entity> adapter = new QuickAdapter<Book_Attribute_Entity>(mActivity, R.layout.item_short_recommand_vip_item, data) {
                @Override
                protected void convert(BaseAdapterHelper helper, Book_Attribute_Entity item) {
                    helper.setText(R.id.title_tv, item.BookName)
                            .setText(R.id.des_tv, item.BookDesc)
                            .setText(R.id.like_num_tv, item.BookCollectNums + " 喜欢");
                }
            };
            banner_bookclub_gv.setAdapter(adapter);
            banner_bookclub_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    MobclickAgent.onEvent(getActivity(),"短篇-书籍详情");
                    JumpLogic.JumpToShortBookDetail(mActivity, "" + adapter.getItem(i).BookId, false);
                }
            });
            // The grid is made wide enough for every item in one row: count × (column + spacing) +
            // spacing. Example at density 2: column 272px, spacing 18px, 5 items give 5 × 290 + 18
            // = 1468px. The enclosing scroll container then scrolls it sideways.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.getCount() * (int) (columnWidth + itemSpace) + (int) itemSpace, ViewGroup.LayoutParams.WRAP_CONTENT);
            banner_bookclub_gv.setLayoutParams(params);
            banner_bookclub_gv.setColumnWidth((int) columnWidth);
            banner_bookclub_gv.setHorizontalSpacing((int) itemSpace);
            banner_bookclub_gv.setStretchMode(GridView.NO_STRETCH);
            // One column per item forces a single horizontal row.
            banner_bookclub_gv.setNumColumns(adapter.getCount());
        }
    }

    private void displayFamous(List<Book_Attribute_Entity> data) {
        // Shows at most the first four books. subList is a view of the received list, not a copy.
        if (data != null && data.size() > 4) {
            data = data.subList(0, 4);
        }

        // Only the grid is hidden here; the banner_famous_ll section header keeps its visibility.
        if (data == null || data.isEmpty()) {
            short_vip_famous_gv.setVisibility(View.GONE);
        } else {
            short_vip_famous_gv.setVisibility(View.VISIBLE);
            final QuickAdapter<Book_Attribute_Entity> adapter = new QuickAdapter<Book_Attribute_Entity>(mActivity, R.layout.item_short_recommand_vip_item, data) {
                @Override
                protected void convert(BaseAdapterHelper helper, Book_Attribute_Entity item) {
                    helper.setText(R.id.title_tv, item.BookName)
                            .setText(R.id.des_tv, item.BookDesc)
                            .setText(R.id.like_num_tv, item.BookCollectNums + " 喜欢");
                }
            };
            short_vip_famous_gv.setAdapter(adapter);
            short_vip_famous_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    MobclickAgent.onEvent(getActivity(),"短篇-小说详情");
                    JumpLogic.JumpToShortBookDetail(mActivity, "" + adapter.getItem(i).BookId, false);
                }
            });
        }
    }

    @Override
    protected void OnRetryCalling() {
        getData();
    }


    //显示最热书单书籍
    public void initBannerContent(final List<UserBooklistEntity> data, final float itemWidth, float mHorizontalSpacing) {
        // 初始化布局
        if (mBookListAdapter == null) {
            // The anonymous adapter captures itemWidth from the call that creates it, so item
            // cells keep that width on later refreshes. The grid's own width, set below, uses each
            // call's itemWidth.
            mBookListAdapter = new QuickAdapter<UserBooklistEntity>(mActivity, R.layout.item_recommand_banner_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, final UserBooklistEntity t_Entity) {
                    // Cells are square: height equals width.
                    float itemHeight = itemWidth;
                    FrameLayout item_fl = helper.getView(R.id.world_main_item_fl);
                    ViewGroup.LayoutParams p = item_fl.getLayoutParams();
                    p.width = (int) itemWidth;
                    p.height = (int) itemHeight;
                    item_fl.setLayoutParams(p);
                    TextView fav_num = helper.getView(R.id.world_main_item_views_txt);
                    TextView tag_tv = helper.getView(R.id.world_main_item_subclass_txt);
                    TextView name_tv = helper.getView(R.id.world_main_item_bookname_txt);
                    ImageView cover_iv = helper.getView(R.id.world_main_item_cover_img);
                    fav_num.setText(t_Entity.FavNum);
                    name_tv.setText(t_Entity.ListName);
                    ViewGroup.LayoutParams layoutParams = name_tv.getLayoutParams();
                    layoutParams.width = (int) itemWidth;
                    name_tv.setLayoutParams(layoutParams);
                    cover_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlobalMethods.setImageView(t_Entity.Cover, cover_iv);
                    // 内容区绑定点击事件
                    cover_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(getActivity(),"短篇-书单详情列表");
                            JumpLogic.jumpToBookListDetail(mActivity, t_Entity.BookListId);
                        }
                    });
                }
            };
            banner_content_gv.setAdapter(mBookListAdapter);
        }
        // Clearing before adding replaces the list on refresh instead of appending duplicates.
        mBookListAdapter.clear();
        mBookListAdapter.addAll(data);
        // Same one-row width formula as displayBookClub, using this call's item width and spacing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mBookListAdapter.getCount() * (int) (itemWidth + mHorizontalSpacing) + (int) mHorizontalSpacing, ViewGroup.LayoutParams.WRAP_CONTENT);
        banner_content_gv.setLayoutParams(params);
        banner_content_gv.setColumnWidth((int) itemWidth);
        banner_content_gv.setHorizontalSpacing((int) mHorizontalSpacing);
        banner_content_gv.setStretchMode(GridView.NO_STRETCH);
        banner_content_gv.setNumColumns(mBookListAdapter.getCount());
    }

    //中间推荐
    private void displayMiddle(final List<Excellent_Recommend_Entity> data, float width) {
        if (data != null && data.size() > 0) {
            middle_recommend_divider_v.setVisibility(View.VISIBLE);
            middle_recommend_ll.setVisibility(View.VISIBLE);
            // Removes the previous refresh's items so the strip is rebuilt rather than appended
            // to.
            middle_recommend_ll.removeAllViews();
            for (int i = 0; i < data.size(); ++i) {
                final Excellent_Recommend_Entity t_Entity = data.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.world_adapter_main_middle_item, null);
                FrameLayout middle_main_item_fl = (FrameLayout) view.findViewById(R.id.world_main_middle_item_fl);
                ViewGroup.LayoutParams p = middle_main_item_fl.getLayoutParams();
                p.width = (int) width;
                // Keeps a 124:65 aspect ratio. Example: 144dp at density 2 is 288px wide, so the
                // height is 288 × 65 / 124 = 150.96, truncated to 150px.
                p.height = (int) (width * 65f / 124f);
                middle_main_item_fl.setLayoutParams(p);
                ImageView middle_iv = (ImageView) view.findViewById(R.id.world_main_middle_item_cover_img);
                GlobalMethods.setImageView(t_Entity.RecommendCover, middle_iv);
                // 绑定点击事件
                middle_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(),"短篇-推荐banner点击");
                        JumpLogic.JumpToRecommentDis(mActivity, t_Entity);
                    }
                });
                middle_recommend_ll.addView(view);
            }
        } else {
            middle_recommend_divider_v.setVisibility(View.GONE);
            middle_recommend_ll.setVisibility(View.GONE);
        }
    }

    private void displayAdBanner(List<Excellent_Recommend_Entity> data) throws Exception {
        if (data != null && data.size() > 0) {
            mBannerViewPager.setVisibility(View.VISIBLE);
            mBannerDotView.setVisibility(View.VISIBLE);
            // Adapter, dots and page listener are set up only once. Later non-empty responses just
            // make the banner visible again.
            if (mAdAdapter == null) {
                mAdAdapter = new Excellent_BannerAdapter(getActivity(), data);
                // 设置dot
                mBannerDotView.initDotView(data.size(), R.drawable.selector_world_banner_dot);
                mBannerViewPager.setAdapter(mAdAdapter);
                // 设置OnPageChange
                mBannerViewPager.setOnSimplePageChangeListener(new BaseViewPager.OnSimplePageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Maps the pager position onto the real item count. Example: with 4 real
                        // ads, position 9 selects dot 9 % 4 = 1.
                        int newPositon = position % mAdAdapter.getViewRealCount();
                        mBannerDotView.setCurrentDotPosition(newPositon);
                    }
                });
            }
        } else {
            mBannerViewPager.setVisibility(View.GONE);
            mBannerDotView.setVisibility(View.GONE);
        }
    }
}
