/*
 * Shows the tavern home screen: a header with three area counts and four tappable entries, above a
 * pull-to-refresh list of hot book circles. Requests go through a Society__Logic instance, and
 * every result comes back as a message to the mHandel Handler, which routes it by its what code.
 * The first load and each pull-down fetch the main page, which refreshes the header counts and
 * replaces the list. Pull-up fetches further pages, which are appended. isFirstRequest decides
 * whether a network failure shows the full-screen retry panel or only a toast.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_HotCircle_Entity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_MainPage_Entity;
import com.soltedex.reader.module.tabmodule.community.Logic.Society_Global_Logic;
import com.soltedex.reader.module.tabmodule.community.Logic.Society__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_Index;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 酒馆主页
 */

public class Personal_Jiuguan_Activity extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.sys_waiting)
    private GifImageView mGifView;
    @ViewInject(R.id.sys_waiting_main_ll)
    private LinearLayout mWaitMain;
    @ViewInject(R.id.sys_no_network)
    private LinearLayout mNoNetWork; //网络异常
    @ViewInject(R.id.TryAgain)
    private Button mTryAgain;

    private Context mContext;
    private View mView;
    @ViewInject(R.id.tab_society_pulltorefresh)
    private PullToRefreshListView mPullToRefresh;
    private boolean mIsAddHeader = false;

    private Society__Logic mLogic;
    private QuickAdapter<Society_HotCircle_Entity> mQuickAdapter;
    /**
     * Number of the last hot-circle page loaded. Pull-down resets it to 1, and only a non-null
     * hot-circle reply raises it.
     */
    private int mPage = 1;
    /**
     * True from initData until the first main page succeeds. The retry button leaves it true, so
     * repeated early failures keep showing the retry panel instead of toasts.
     */
    private boolean isFirstRequest;

    /**
     * 主界面Headr
     */
    private LinearLayout mHeader;
    private TextView mShuYouNumTxt;//书友互助区书圈数量
    private TextView mZongheNumTxt;//综合讨论区书圈数量
    private TextView mSavantNumTxt;//代表作家线下见数量

    @Override
    protected void initViews() {
        mContext = this;
        ViewUtils.inject(this);

        // mHandel is set by a field initializer, so it already exists when it is passed here, and
        // all replies to this logic's requests arrive through it.
        mLogic = new Society__Logic(mContext, mHandel);
        InitHeadView();
    }

    @Override
    protected void initData() {
        // The waiting animation covers the content until the first main-page reply hides
        // mWaitMain.
        mGifView.setVisibility(View.VISIBLE);
        mWaitMain.setVisibility(View.VISIBLE);
        isFirstRequest = true;
        mLogic.GetSocietyMainPageData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_jiuguan;
    }

    @OnClick({R.id.GoBack__ImageButton})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Placed before the switch so the pull indicator stops on every reply, failures
            // included.
            if (mPullToRefresh != null)
                mPullToRefresh.onRefreshComplete();

            switch (msg.what) {
                case ConstantKeys.SOCIETY_GET_MAINPAGE_DATA_SUSSESSFUL: // main page data loaded
                    // Once this is cleared, later network failures, such as during a pull-down,
                    // only show a toast.
                    isFirstRequest = false;
                    mWaitMain.setVisibility(View.GONE);
                    mPullToRefresh.setVisibility(View.VISIBLE);
                    if (msg.obj != null)
                        SetGetMainPageSuccessful((Society_MainPage_Entity) msg.obj);
                    break;
                case ConstantKeys.SOCIETY_GET_HOTBOOKLIST_DATA_SUSSESSFUL: // hot book circles loaded
                    if (msg.obj != null) {
                        // The counter moves only when a non-null page arrives, so after a failed
                        // reply the next pull-up asks for the same page again. For example, with
                        // mPage at 1 the pull-up asks for page 2; when page 2 arrives mPage
                        // becomes 2, and the next pull-up asks for page 3.
                        mPage++;
                        SetGetHotBookCircleSuccessful((List<Society_HotCircle_Entity>) msg.obj);
                    }
                    break;

                case ConstantKeys.MSG_FAIL_MSG: // request error with message
                    // Expects the message text in msg.obj. The cast to Activity works because
                    // mContext is this activity.
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    break;

                case ConstantKeys.MSG_NETWORKORJSON_FAIL: // no connection or timeout
                    // Before any main page has loaded there is no content to keep, so the
                    // animation is replaced by the no-network panel and its retry button.
                    if (isFirstRequest) {
                        mGifView.setVisibility(View.GONE);
                        mNoNetWork.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    }
                    break;
            }
        }
    };

    public void initHead() {
        // The header is looked up in the activity's own layout rather than added to the list as a
        // header row.
        mHeader = (LinearLayout) findViewById(R.id.jiuguan_head_layout);

        mShuYouNumTxt = (TextView) mHeader.findViewById(R.id.society_main_shuyou_num_txt);
        mZongheNumTxt = (TextView) mHeader.findViewById(R.id.society_main_zonghe_num_txt);
        mSavantNumTxt = (TextView) mHeader.findViewById(R.id.society_main_savant_num_txt);
        // Only these four entries are given mHeaderClick, which opens the matching area for each.
        mHeader.findViewById(R.id.society_jg_shuyou_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_jg_zonghe_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_jg_savant_ll).setOnClickListener(mHeaderClick);
        mHeader.findViewById(R.id.society_jg_feedback_ll).setOnClickListener(mHeaderClick);

        mPullToRefresh.setVisibility(View.VISIBLE);
    }

    private void InitHeadView() {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("酒馆");
        mBcakBtn.setVisibility(View.VISIBLE);
        // BOTH enables pull-down to reload the main page and pull-up to fetch the next hot-circle
        // page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);

        mPullToRefresh.getRefreshableView().setHeaderDividersEnabled(false);//去掉分隔线

        initHead();
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging before the reload, and the main-page reply then clears and refills
                // the list.
                mPage = 1;
                mLogic.GetSocietyMainPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is requested and the counter advances only when it arrives, so
                // the first pull-up asks for page 2.
                mLogic.GetSocietyMainPageData(mPage + 1);
            }
        });

        mTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the panel back to the animation and repeats the first request.
                mNoNetWork.setVisibility(View.GONE);
                mGifView.setVisibility(View.VISIBLE);
                mLogic.GetSocietyMainPageData();
            }
        });
    }

    private void SetGetMainPageSuccessful(Society_MainPage_Entity entity) {
        // Clearing first makes a pull-down replace the rows instead of appending to them. On the
        // first load the adapter does not exist yet, so nothing is cleared.
        if (mQuickAdapter != null)
            mQuickAdapter.clear();

        mShuYouNumTxt.setText(Society_Global_Logic.GetNumWithBrackets(entity.ShuYouNums));
        mZongheNumTxt.setText(Society_Global_Logic.GetNumWithBrackets(entity.ZongHeNums));
        mSavantNumTxt.setText(Society_Global_Logic.GetNumWithBrackets(entity.XianZheNums));

        // The main page carries the first batch of hot circles, which goes through the same append
        // path as later pages.
        SetGetHotBookCircleSuccessful(entity.BookList);
    }

    private void SetGetHotBookCircleSuccessful(List<Society_HotCircle_Entity> list) {
        // A null list is treated as the end of the data: the user is told there is no more, and an
        // empty list is used so the adapter still gets created on the first load.
        if (list == null) {
            ToastUtil.showToast((Activity) mContext, "没有更多了~");
            list = new ArrayList<>();
        }
        // The adapter is built and attached once, and later calls only append to it.
        if (mQuickAdapter == null) {
            mQuickAdapter = new QuickAdapter<Society_HotCircle_Entity>(mContext, R.layout.society_adapter_hotbookcircle) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Society_HotCircle_Entity item) {
                    helper.setText(R.id.society_adapter_hot_num_txt, Society_Global_Logic.GetNumWithBrackets(item.BookThemeNums))
                            .setText(R.id.society_adapter_hot_bookname_txt, item.BookName)
                            .setImageUrl(R.id.society_adapter_hot_convert_img, item.BookCover)
                            .setOnClickListener(R.id.society_adapter_hot_ll, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each row opens that book's community page, passing the row's
                                    // author id, book id, cover and name.
                                    JumpLogic.JumpToMoreCommunity(mContext, item.BookAuthorId, item.BookId, item.BookCover, item.BookName, false);
                                }
                            });
                }
            };
            mPullToRefresh.setAdapter(mQuickAdapter);
        }

        mQuickAdapter.addAll(list);
    }

    private View.OnClickListener mHeaderClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id. Areas 1, 2 and 4 share one jump, which receives
            // the area number and its title.
            switch (v.getId()) {
                case R.id.society_jg_world_ll://世界议会
                    ToastUtil.showToast((Activity) mContext, "您没有权限访问世界议会~");
                    break;
                case R.id.society_jg_shuyou_ll://书友互助区
                    JumpLogic.JumpToJGActivity(mContext, 1, "书友互助区");
                    break;
                case R.id.society_jg_zonghe_ll://综合讨论区
                    JumpLogic.JumpToJGActivity(mContext, 2, "综合讨论区");
                    break;
                case R.id.society_savant_ll://代表作家线下见
                    startActivity(new Intent(mContext, Activity_SavantCity_Index.class));
                    break;
                case R.id.society_jg_savant_ll://贤者讨论区
                    JumpLogic.JumpToJGActivity(mContext, 4, "贤者讨论区");
                    break;

                case R.id.society_jg_feedback_ll:
                    startActivity(Personal_feedback_activity.class);
                    break;
            }
        }
    };
}
