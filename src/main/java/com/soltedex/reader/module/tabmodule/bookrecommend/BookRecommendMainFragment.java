/*
 * Shows the user's selected channels as tabs over a ViewPager, with one page fragment per channel
 * picked by channel type. It rebuilds them whenever a BookChannelChangeEvent arrives.
 * onActivityCreated subscribes to the bus and starts the first load. loadNewChannelInfo reads the
 * channels off the main thread, then initViewPager rebuilds the fragment list, titles, adapter and
 * tabs. The selected page is tracked by channel name, so after a reorder the same channel stays
 * open at its new position. onDestroyView cancels both subscriptions.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.L;
import com.flyco.tablayout.SlidingTabLayout;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.event.BookChannelChangeEvent;
import com.soltedex.reader.module.adapter.NewsFragmentPagerAdapter;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.db.manager.BookChannelTableManager;
import com.soltedex.reader.module.db.table.BookChannelTable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BookRecommendMainFragment extends BaseFragment {

    @BindView(com.soltedex.reader.R.id.add_channel_iv)
    ImageView addChannelIv;
    @BindView(com.soltedex.reader.R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(com.soltedex.reader.R.id.fragment_long_main_vp)
    ViewPager mViewPager;

    /**
     * The list is cleared and refilled on every load and handed to each new pager adapter;
     * mChannelNames holds the tab titles in the same loop order.
     */
    private List<Fragment> mNewsFragmentList = new ArrayList<>();//Fragment数组
    private List<String> mChannelNames;//ViewPager标题数组
    private String mCurrentViewPagerName;    //当前viewPager title;

    private Subscription mChannelChangeSubscription;
    private Subscription mLoadChannelSubscription;
    private ViewPager.OnPageChangeListener mPageChangeListener;


    private View layout;

    public static BookRecommendMainFragment newInstance() {
        Bundle args = new Bundle();
        BookRecommendMainFragment fragment = new BookRecommendMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in a field and reused when the view is recreated, so
        // inflating and binding happen only once per fragment instance.
        if (layout == null) {
            layout = inflater.inflate(com.soltedex.reader.R.layout.fragment_recommend_main, null);
            ButterKnife.bind(this, layout);
        }
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //监听频道改变事件
        mChannelChangeSubscription = RxBus.getDefault().toObservable(BookChannelChangeEvent.class)
                .subscribe(new Action1<BookChannelChangeEvent>() {
                    @Override
                    public void call(BookChannelChangeEvent bookChannelChangeEvent) {
                        loadNewChannelInfo();
                    }
                });

        // The first load runs directly, so tabs appear without waiting for an event.
        loadNewChannelInfo();
    }

    @Override
    public void onDestroyView() {
        // Both subscriptions deliver to callbacks that touch the views, so they are cancelled
        // before the views go away.
        if (mChannelChangeSubscription != null) {
            mChannelChangeSubscription.unsubscribe();
        }
        if (mLoadChannelSubscription != null) {
            mLoadChannelSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void initViewPager(List<BookChannelTable> bookChannelTables) {

        List<String> channelNames = new ArrayList<>();

        // A null list leaves the current pages and tabs as they are.
        if (bookChannelTables != null) {
            setNewsList(bookChannelTables, channelNames);
            setViewPager(channelNames);
        }
    }

    private void setNewsList(List<BookChannelTable> bookChannelTables, List<String> channelNames) {
        //清空
        mNewsFragmentList.clear();

        for (BookChannelTable table : bookChannelTables) {
            // Types are compared with exact strings. BOOK pages get the channel id and name, and
            // the other listed types need no arguments.
            if (table.getBookChannelType().equals("MAIN")) {
                mNewsFragmentList.add(HomePageRecommendFragment.newInstance());
            } else if (table.getBookChannelType().equals("BOOK")) {
                mNewsFragmentList.add(
                        BookClassRecommendFragment.newInstance(table.getId(), table.getBookChannelName()));
            } else if (table.getBookChannelType().equals("REVIEW")) {
                mNewsFragmentList.add(BookReviewRecommendFragment.newInstance());
            } else if (table.getBookChannelType().equals("OUTSTANDING")) {
                mNewsFragmentList.add(OutstandingFragment.newInstance());
            }

            //ViewPager标题
            channelNames.add(table.getBookChannelName());
        }
    }

    /**
     * The suppression covers the restricted getFragments() call below.
     */
    @SuppressLint("RestrictedApi")
    private void setViewPager(List<String> channelNames) {
        getActivity().getSupportFragmentManager().getFragments().clear();
        NewsFragmentPagerAdapter newsFragmentPagerAdapter =
                new NewsFragmentPagerAdapter(
                        getActivity().getSupportFragmentManager(),
                        channelNames,
                        mNewsFragmentList);

        // Keeps three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(newsFragmentPagerAdapter);
        // SlidingTabLayout 和 ViewPager 绑定
        tabs.setViewPager(mViewPager);
        setPageChangeListener();
        // Must be set before getCurrentViewPagerPosition, which searches these new names, and
        // before any onPageSelected call reads them.
        this.mChannelNames = channelNames;

        int currentViewPagerPosition = getCurrentViewPagerPosition();
        // Passing false jumps to the page without a scroll animation.
        mViewPager.setCurrentItem(currentViewPagerPosition, false);
    }


    /***
     *  页面切换监听器，记录当前页面名称
     */
    private void setPageChangeListener() {
        // Removing the previous listener stops listeners from piling up, one per reload.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the name rather than the index, so the choice survives reordering.
                mCurrentViewPagerName = mChannelNames.get(position);
            }

        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /***
     *  根据当前viewpager的name获取其位置
     * @return
     */
    private int getCurrentViewPagerPosition() {
        // Falls back to 0 when no page was chosen or the name is gone. The loop does not stop at a
        // match, so with duplicate names the last one wins. For example, B sat at index 1 in A, B,
        // C and is found at 0 in B, A, C.
        int currentViewPagerPosition = 0;
        if (mCurrentViewPagerName != null) {
            for (int i = 0; i < mChannelNames.size(); i++) {
                if (mCurrentViewPagerName.equals(mChannelNames.get(i))) {
                    currentViewPagerPosition = i;
                }
            }
        }
        return currentViewPagerPosition;
    }

    @OnClick(R.id.add_channel_iv)
    public void onClick(View view) {
        if (view.getId() == com.soltedex.reader.R.id.add_channel_iv) {
            // 启动频道编辑的Activity
            startActivity(BookChannelActivity.class);
        }
    }


    /**
     * 重新加载频道信息
     */
    private void loadNewChannelInfo() {
        L.e("BookChannel has update");
        // Cancelling the pending load means a burst of events only delivers the latest result.
        if (mLoadChannelSubscription != null) {
            mLoadChannelSubscription.unsubscribe();
        }
        // just() calls getAllSize() right away on the calling thread; only the map and the steps
        // after it run on the io scheduler.
        mLoadChannelSubscription = Observable.just(BookChannelTableManager.getAllSize())
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, List<BookChannelTable>>() {
                    @Override
                    public List<BookChannelTable> call(Integer integer) {

                        // The database calls stay on the io thread.
                        BookChannelTableManager.reInitDB();
                        return BookChannelTableManager.loadChannelsMine();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BookChannelTable>>() {
                    @Override
                    public void call(List<BookChannelTable> newsChannelTables) {
                        initViewPager(newsChannelTables);
                    }
                });

    }

    @Override
    protected void OnRetryCalling() {

    }
}
