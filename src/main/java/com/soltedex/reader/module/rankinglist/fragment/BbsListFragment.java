/*
 * Shows a community screen in one of two modes: a paged, pull-to-refresh list of hot books loaded
 * from the network, or a three-page ViewPager of BookFriendView pages with clickable tab titles
 * and a sliding underline. onActivityCreated wires the list listeners and then starts in pager
 * mode, while setHotCircle switches to list mode. The field page is shared by pull-down, pull-up
 * and the response handler, which rolls it back when a later page fails or comes back empty. The
 * pending request is cancelled in onDestroyView before the view bindings are cleared.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.SocietyHotBookListBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogSelectTypeHotBook;
import com.soltedex.reader.module.rankinglist.view.BookFriendView;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 社区书籍列表
 */
public class BbsListFragment extends com.soltedex.reader.module.base.BaseFragment {
    @BindView(R.id.lv_hot_content)
    PullToRefreshListView lvHotContent;
    @BindView(R.id.tv_viewpager_default)
    TextView tvViewpagerDefault;
    @BindView(R.id.tv_viewpager_publish)
    TextView tvViewpagerPublish;
    @BindView(R.id.tv_viewpager_comment)
    TextView tvViewpagerComment;
    @BindView(R.id.ll_checked)
    LinearLayout llChecked;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_viewpager)
    LinearLayout llViewpager;
    @BindView(R.id.ll_not_data)
    LinearLayout llNotData;
    Unbinder unbinder;

    /**
     * Screen width in pixels, set by initTabLineWidth and used to size and move the underline, so
     * it must be set before the pager scrolls.
     */
    private int screenWidth;

    /**
     * One-based page number of the hot list; pull-up raises it before the request and the response
     * handler lowers it again when that later page fails or is empty.
     */
    private int page = 1;
    /**
     * Every hot book loaded so far, rebuilt from scratch on page 1; item clicks look up rows here.
     */
    private List<SocietyHotBookListBean.SocietyHotBookListItemBean> listHot;
    /**
     * Reset to null on page 1 so the response builds a new adapter rather than appending to the
     * old one.
     */
    private QuickAdapter bookAdapter;
    /**
     * Inflated once and returned again on later onCreateView calls, so the same view tree is
     * reused when the fragment's view is recreated.
     */
    private View layout;
    /**
     * The three page views the PagerAdapter hands out by position.
     */
    private List<View> views;
    private DialogSelectTypeHotBook dialog;
    /**
     * Holds only the most recent hot-list request, so onDestroyView can cancel it.
     */
    private Subscription hotBookSubscription;


    @Override
    protected void OnRetryCalling() {

    }

    /**
     * Sets an empty Bundle so getArguments returns non-null.
     */
    public static BbsListFragment newInstance() {
        Bundle bundle = new Bundle();
        BbsListFragment bbslistfragment = new BbsListFragment();
        bbslistfragment.setArguments(bundle);
        return bbslistfragment;
    }


    // 三个子视图
    private BookFriendView[] bookFriendViews = new BookFriendView[3];
    /**
     * Passed to every BookFriendView that initViewPager builds, so a change only affects pages
     * built afterwards.
     */
    private int mType = 2;

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Switches to list mode. Page 1 is fetched only when the list goes from hidden to visible, so
     * a second call while the list is showing does not reload it.
     */
    public void setHotCircle() {
        if (llNotData.getVisibility() == View.VISIBLE) {
            llNotData.setVisibility(View.GONE);
        }
        llViewpager.setVisibility(View.GONE);
        if (lvHotContent.getVisibility() == View.GONE) {
            lvHotContent.setVisibility(View.VISIBLE);
            page = 1;
            getData();
        }
        // Leaves type 0 for the pages built by the next initViewPager call.
        mType = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_bbs_list, null);
        }

        // Binding runs on every call, including with the reused layout, because onDestroyView
        // unbinds each time.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化 横条
        initTabLineWidth();
        //初始化 加载控件
        lvHotContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 1; the response then replaces both the list and
                // the adapter.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; on failure or an empty result it is
                // lowered again, so the next pull-up asks for the same page.
                page++;
                getData();
            }
        });
        lvHotContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset of one maps the clicked row into listHot, with row 0 taken by the
                // header of the pull-to-refresh list: a click on position 3 reads listHot item 2.
                if (listHot.get(position - 1) != null) {

                    JumpLogic.JumpToMoreCommunity(getActivity(), listHot.get(position - 1).getAuthorId(), listHot.get(position - 1).getBookId(), listHot.get(position - 1).getBookCover(), listHot.get(position - 1).getBookName(), true);

                }
            }
        });
        // The screen starts in pager mode, and initViewPager hides the list and the no-data view.
        initViewPager();
    }


    /**
     * 加载热门书籍数据
     */
    private void getData() {
        // Requests the current page and, through defaultSchedulers, handles the result in the
        // subscriber below; only the latest subscription is kept for cancelling.
        hotBookSubscription = HttpClient.getInstanceNew().getSocietyHotBookList(page)
                .compose(TransformUtils.<SocietyHotBookListBean>defaultSchedulers()).subscribe(new SimpleSubscriber<SocietyHotBookListBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Under RxJava's contract onCompleted does not follow onError, so the refresh
                // indicator has to be stopped here as well.
                lvHotContent.onRefreshComplete();
                //错误后显示无数据提示
                if (page == 1) {
                    lvHotContent.setVisibility(View.GONE);
                    llNotData.setVisibility(View.VISIBLE);
                } else {
                    // A later page failed: step back so a retry asks for it again. For example,
                    // page 3 fails, page becomes 2, and the next pull-up asks for 3 again.
                    page--;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the pull-to-refresh indicator after a successful response.
                lvHotContent.onRefreshComplete();
            }

            @Override
            public void onNext(SocietyHotBookListBean societyHotBookListBean) {
                super.onNext(societyHotBookListBean);
                // A null body, null data or an empty list all go to the no-data branch below.
                if (societyHotBookListBean != null && societyHotBookListBean.getData() != null && societyHotBookListBean.getData().size() > 0) {

                    // A first page drops the old items and adapter, so pull-down shows only fresh
                    // data.
                    if (page == 1) {
                        listHot = new ArrayList<>();
                        bookAdapter = null;
                    }
                    listHot.addAll(societyHotBookListBean.getData());
                    if (bookAdapter == null) {
                        // The new adapter gets this response's list, while listHot collects every
                        // page for click lookups; later pages are appended to both.
                        bookAdapter = new QuickAdapter<SocietyHotBookListBean.SocietyHotBookListItemBean>(getActivity(), R.layout.adapter_hot_book_circle, societyHotBookListBean.getData()) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, final SocietyHotBookListBean.SocietyHotBookListItemBean item) {
                                helper.setText(R.id.tv_name, item.getBookName());
                                helper.setText(R.id.tv_comment_count, item.getBookThemeNums());
                                helper.setText(R.id.tv_reply_count, item.getBookReplyNums());
                                // Covers are loaded only for a non-empty address. The default book
                                // image shows while loading and when loading fails.
                                if (!StringUtils.isEmpty(item.getBookCover())) {
                                    Picasso.with(getActivity()).load(item.getBookCover()).placeholder(R.drawable.img_book_default).error(R.drawable.img_book_default).into((ImageView) helper.getView(R.id.civ_photo));
                                }
                            }
                        };
                        lvHotContent.setAdapter(bookAdapter);
                    } else {
                        bookAdapter.addAll(societyHotBookListBean.getData());
                        bookAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page shows the no-data view. An empty later page leaves the
                    // list as it is and is asked for again on the next pull-up.
                    if (page == 1) {
                        lvHotContent.setVisibility(View.GONE);
                        llNotData.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }
                }
            }
        });
    }


    /**
     * 对 ViewPager 进行初始化
     */
    public void initViewPager() {
        // 隐藏不需要的View
        if (llNotData.getVisibility() == View.VISIBLE) {
            llNotData.setVisibility(View.GONE);
        }
        if (lvHotContent.getVisibility() == View.VISIBLE) {
            lvHotContent.setVisibility(View.GONE);
        }
        if (llViewpager.getVisibility() == View.GONE) {
            llViewpager.setVisibility(View.VISIBLE);

        }
        // The page views and BookFriendViews are rebuilt on every call, using the current mType.
        views = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            // The third argument is the page number plus one, so pages 0, 1 and 2 get 1, 2 and 3.
            bookFriendViews[i] = new BookFriendView(getActivity(), mType, i + 1); //初始化三个视图，Type需要外部传入
            views.add(bookFriendViews[i].getView());
        }

        // defaultTextView，默认
        setTextColor("#ff5a54", "#333333", "#333333");

        // Each page's key object is its view, so instantiateItem adds and returns the same view
        // and isViewFromObject compares by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes the view only while its position still exists in views.
                if (position < views.size()) {
                    ((ViewPager) container).removeView(views.get(position));
                }
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);// 初始位置是第一个
        // The listener is set after setCurrentItem(0), so no onPageSelected arrives for the first
        // page, which is why it is initialised by hand below.
        viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());
        bookFriendViews[0].init();// 第一个需要初始化化

    }

    /**
     * 设置滑动底标的宽度
     */
    private void initTabLineWidth() {
        // Makes the underline one third of the screen width; a 1080-pixel-wide screen gives 360.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager()
                .getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams cursor_Params = (LinearLayout.LayoutParams) llChecked
                .getLayoutParams();
        cursor_Params.width = screenWidth / 3;// 初始化滑动底标的长
        llChecked.setLayoutParams(cursor_Params);
    }

    /**
     * 重置viewpager三个TextView颜色
     */
    private void setTextColor(String strDefault, String strPublish, String strComment) {
        // The first argument colours the default tab, the second the publish tab and the third the
        // comment tab; the selected tab gets the highlight colour. Color.parseColor throws on a
        // string it cannot parse.
        tvViewpagerDefault.setTextColor(Color.parseColor(strDefault));
        tvViewpagerPublish.setTextColor(Color.parseColor(strPublish));
        tvViewpagerComment.setTextColor(Color.parseColor(strComment));
    }

    /**
     * ViewPager 页面切换监听
     */
    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Highlights the selected tab's title. init then runs for the newly selected page, so
            // a page may be initialised again each time it is revisited.
            switch (arg0) {
                case 0:
                    setTextColor("#ff5a54", "#333333", "#333333");
                    break;
                case 1:
                    setTextColor("#333333", "#ff5a54", "#333333");
                    break;
                case 2:
                    setTextColor("#333333", "#333333", "#ff5a54");
                    break;
            }
            bookFriendViews[arg0].init();
        }

        // 滑动时移动底标
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llChecked
                    .getLayoutParams();
            // The margin follows page plus scroll offset in thirds of the screen. With a width of
            // 1080, page 1 and offset 0.5 give (0.5 + 1) * 1080 / 3 = 540.
            lp.leftMargin = (int) ((arg1 + arg0) * screenWidth / 3);
            llChecked.setLayoutParams(lp);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Tab clicks only change the page; the colours and page init follow from onPageSelected.
     */
    @OnClick({R.id.tv_viewpager_default, R.id.tv_viewpager_publish, R.id.tv_viewpager_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_viewpager_default:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_viewpager_publish:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_viewpager_comment:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbind so a late response cannot call into view fields that unbind is
        // about to set to null.
        if (hotBookSubscription != null) {
            hotBookSubscription.unsubscribe();
        }
        // Nulls the bound view fields; layout itself is kept and bound again in the next
        // onCreateView.
        unbinder.unbind();
    }
}
