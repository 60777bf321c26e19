/*
 * Shows the community tab as a pull-to-refresh list whose header links to discussion sections with
 * their counts and whose rows are hot book circles. Requests go through Society__Logic, and their
 * results come back to mHandel as message codes. The handler ends the refresh, then either reports
 * an error, or refills the header counts and resets the list from the main page data, or appends a
 * further page of book circles. isFirstRequest decides whether a failure shows the full-screen
 * no-network panel or only a toast, and mPage counts loaded pages for pull-up paging.
 */
package com.soltedex.reader.module.tabmodule.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.person.Personal_feedback_activity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_HotCircle_Entity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_MainPage_Entity;
import com.soltedex.reader.module.tabmodule.community.Logic.Society_Global_Logic;
import com.soltedex.reader.module.tabmodule.community.Logic.Society__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_Index;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TabFragment_Society extends BaseFragment {
    @ViewInject(R.id.tab_society_pulltorefresh)
    private PullToRefreshListView mPullToRefresh;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    /**
     * Created on the first non-empty list of book circles and then reused; each main page success
     * clears it before refilling.
     */
    private QuickAdapter<Society_HotCircle_Entity> mQuickAdapter;
    private LinearLayout mHeader, mNoNetWork, mWaitMain;
    private TextView mShuYouNumTxt, mZongheNumTxt, mSavantNumTxt, mSavantCityNumTxt;
    private GifImageView mGifView;
    private Button mTryAgain;
    private Context mContext;
    private View mView;
    private Society__Logic mLogic;
    /**
     * mIsAddHeader is needed because every main page success passes through
     * SetGetMainPageSuccessful. isFirstRequest stays true from start-up until the first main page
     * success.
     */
    private boolean mIsAddHeader,isFirstRequest;// 是否已经添加头部
    /**
     * Starts at 1 for the page that arrives with the main page. Only a paged hot-book message
     * raises it, and pull-down sets it back to 1.
     */
    private int mPage = 1;// 上拉加载页数

    // 头部Item Click
    private View.OnClickListener mHeaderClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three section areas pass a section number and title to JumpToJGActivity. The
            // world area only shows a toast, and any other id is ignored.
            switch (v.getId()) {
                case R.id.society_jg_shuyou_ll:
                    JumpLogic.JumpToJGActivity(mContext, 1, "书友互助区");
                    break;
                case R.id.society_jg_zonghe_ll:
                    JumpLogic.JumpToJGActivity(mContext, 2, "综合讨论区");
                    break;
                case R.id.society_jg_feedback_ll:
                    startActivity(Personal_feedback_activity.class);
                    break;
                case R.id.society_jg_world_ll:
                    ToastUtil.showToast((Activity) mContext, "您没有权限访问世界议会~");
                    break;
                case R.id.society_jg_savant_ll:
                    JumpLogic.JumpToJGActivity(mContext, 4, "贤者讨论区");
                    break;
                case R.id.society_savant_ll:
					startActivity(new Intent(mContext, Activity_SavantCity_Index.class));
                    break;
            }
        }

    };

	/**
     * 逻辑层回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // The refresh indicator is ended before the code is checked, so it stops for every
            // message, failures included.
            super.handleMessage(msg);
            if (mPullToRefresh != null)
                mPullToRefresh.onRefreshComplete();
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:// 超时
                    // Before the first main page success, a failure swaps the waiting animation
                    // for the no-network panel, whose retry button repeats the request. Later
                    // failures, such as a failed pull, only toast and leave the list on screen.
                    if (isFirstRequest) {
                        mGifView.setVisibility(View.GONE);
                        mNoNetWork.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // Relies on msg.obj carrying the error text to show.
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;
                case ConstantKeys.SOCIETY_GET_MAINPAGE_DATA_SUSSESSFUL:// 主页信息
                    // Clearing the flag here means any later timeout toasts instead of covering
                    // the list with the no-network panel.
                    isFirstRequest = false;
                    mWaitMain.setVisibility(View.GONE);
                    mPullToRefresh.setVisibility(View.VISIBLE);
                    if (msg.obj != null)
                        SetGetMainPageSuccessful((Society_MainPage_Entity) msg.obj);
                    break;

                case ConstantKeys.SOCIETY_GET_HOTBOOKLIST_DATA_SUSSESSFUL:// 热门书籍
                    if (msg.obj != null) {
                        // Raised whenever a non-null list arrives, even an empty one, which then
                        // only produces the no-more toast. For example, after the main page mPage
                        // is 1, so a pull-up asks for page 2; success makes it 2, and the next
                        // pull-up asks for 3.
                        mPage++;
                        SetGetHotBookCircleSuccessful((List<Society_HotCircle_Entity>) msg.obj);
                    }
                    break;
            }
        }

        ;

    };

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. On later calls it is detached from its old parent, because
        // a View can have only one parent and the new container must be able to attach it.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.tab_fragment_community, null);
            mNoNetWork = (LinearLayout) mView.findViewById(R.id.sys_no_network);
            mGifView = (GifImageView) mView.findViewById(R.id.sys_waiting);
            mWaitMain = (LinearLayout) mView.findViewById(R.id.sys_waiting_main_ll);
            mTryAgain = (Button) mView.findViewById(R.id.TryAgain);

            // Injection must come before InitUI, which uses mTitle and mPullToRefresh. The logic
            // object gets mHandel so its results come back through handleMessage.
            ViewUtils.inject(TabFragment_Society.this, mView);
            mLogic = new Society__Logic(getActivity(), mHandel);
            InitUI();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    protected void OnRetryCalling() {
    }

    private void InitUI() {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.community);
        // BOTH enables pull-down, which reloads the main page, and pull-up, which loads the next
        // page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // The header is built now but added to the list only after the first main page success.
        mHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.society_view_mainpage_header, null);
        mShuYouNumTxt = (TextView) mHeader.findViewById(R.id.society_main_shuyou_num_txt);
        mZongheNumTxt = (TextView) mHeader.findViewById(R.id.society_main_zonghe_num_txt);

        mSavantNumTxt = (TextView) mHeader.findViewById(R.id.society_main_savant_num_txt);
        mSavantCityNumTxt = (TextView) mHeader.findViewById(R.id.society_main_savantcity_num_txt);

        mPullToRefresh.getRefreshableView().setHeaderDividersEnabled(false);

        mHeader.findViewById(R.id.society_jg_shuyou_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_jg_zonghe_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_jg_feedback_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_jg_world_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_jg_savant_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_savant_ll).setOnClickListener(mHeaderClick);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // 下拉刷新回到第一页
                mPage = 1;
                // The request without a page number reloads the header counts and the first page.
                // Its success clears the adapter, so the list is replaced rather than extended.
                mLogic.GetSocietyMainPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Asks for the page after the last loaded one: the first pull-up asks for page 2,
                // since page 1 comes with the main page.
                mLogic.GetSocietyMainPageData(mPage + 1);
            }
        });
        mTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirstRequest is still true at this point, so if the retry fails the panel
                // appears again instead of a toast.
                mNoNetWork.setVisibility(View.GONE);
                mGifView.setVisibility(View.VISIBLE);
                mLogic.GetSocietyMainPageData();
            }
        });
        // Start state: the waiting overlay is shown and the request is flagged as the first one,
        // so its failure takes the no-network path.
        mGifView.setVisibility(View.VISIBLE);
        mWaitMain.setVisibility(View.VISIBLE);
        isFirstRequest=true;
        mLogic.GetSocietyMainPageData();
    }

    /**
     * 获取社区主页数据成功
     */
    private void SetGetMainPageSuccessful(Society_MainPage_Entity mvo) {
        // Clearing first makes the first page replace whatever pull-ups had appended.
        if (mQuickAdapter != null)
            mQuickAdapter.clear();
        mShuYouNumTxt.setText(Society_Global_Logic.GetNumWithBrackets(mvo.ShuYouNums));
        mZongheNumTxt.setText(Society_Global_Logic.GetNumWithBrackets(mvo.ZongHeNums));

        mSavantNumTxt.setText(Society_Global_Logic.GetNumWithBrackets(mvo.XianZheNums));
        mSavantCityNumTxt.setText(Society_Global_Logic.GetNumWithBrackets(mvo.XianZheTaolunNums));
        // The first page of rows comes inside the main page entity. It takes the same append path
        // as later pages but does not raise mPage.
        SetGetHotBookCircleSuccessful(mvo.BookList);
        // The flag keeps repeated main page successes from adding the same header view more than
        // once.
        if (!mIsAddHeader) {
            mPullToRefresh.getRefreshableView().addHeaderView(mHeader);
            mIsAddHeader = true;
        }
    }

    /**
     * 获取热门书籍数据成功
     */
    private void SetGetHotBookCircleSuccessful(List<Society_HotCircle_Entity> list) {
        // A null or empty list only toasts "no more". After a main page load with an empty
        // BookList, the list therefore stays cleared.
        if (list == null || list.size() == 0) {
            ToastUtil.showToast((Activity) mContext, "没有更多了~");
            return;
        }
        if (mQuickAdapter == null) {
            // The adapter is built and attached to the list once; later lists only go through
            // addAll below.
            mQuickAdapter = new QuickAdapter<Society_HotCircle_Entity>(getActivity(), R.layout.society_adapter_hotbookcircle) {
                protected void convert(BaseAdapterHelper helper, final Society_HotCircle_Entity item) {
                    // Each row shows the theme count in brackets, the book name and cover. A tap
                    // opens that book's community with its author id, book id, cover, name and
                    // false.
                    helper.setText(R.id.society_adapter_hot_num_txt, Society_Global_Logic.GetNumWithBrackets(item.BookThemeNums))
                            .setText(R.id.society_adapter_hot_bookname_txt, item.BookName)
                            .setImageUrl(R.id.society_adapter_hot_convert_img, item.BookCover)
                            .setOnClickListener(R.id.society_adapter_hot_ll, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JumpLogic.JumpToMoreCommunity(mContext, item.BookAuthorId, item.BookId, item.BookCover,
                                            item.BookName, false);
                                }
                            });
                }
            };
            mPullToRefresh.setAdapter(mQuickAdapter);
        }
        // Appends the new rows after the existing ones, which is how each pull-up page extends the
        // list.
        mQuickAdapter.addAll(list);
    }

}
