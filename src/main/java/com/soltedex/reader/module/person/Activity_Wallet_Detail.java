/*
 * Shows a paged list of wallet transactions with pull-to-refresh in both directions. Pulling down
 * resets mPage to 1 and pulling up adds one; both call LoadData, which asks Personal_Wallet_Logic
 * for that page. Results come back as messages to mHandel, which is handed to the logic object in
 * initViews. Every message ends the refresh animation, a failure shows a toast and steps mPage
 * back, and a success passes the items to ShowWalletList. ShowWalletList builds the adapter on the
 * first data, clears it on page 1 and appends on later pages. mPage is the state shared by the
 * listeners, the handler and ShowWalletList.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.person.Logic.Personal_Wallet_Logic;
import com.soltedex.reader.module.person.model.entity.Personal_Wallet_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Wallet_Res_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/*
 * 零钱明细
 */
public class Activity_Wallet_Detail extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.personal_activity_wallet_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created in initViews with mHandel, so it must exist before initData's first load.
     */
    private Personal_Wallet_Logic mLogic;

    @ViewInject(R.id.wallet_detail_pulltorefresh)
    private PullToRefreshListView mPullToRefresh;

    private QuickAdapter<Personal_Wallet_Entity> mPageAdapter;
    /**
     * 1-based number of the last page requested. It is stepped back when a later page fails or
     * comes back empty, so the next pull-up asks for the same page again.
     */
    private int mPage = 1;

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    private Context mContext;

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        mTitle.setText("零钱明细");
        // Must be set before any load, since the handler and ShowWalletList cast it to Activity
        // for toasts.
        mContext = this;
        mLogic = new Personal_Wallet_Logic(this, mHandel);
    }

    @Override
    protected void initData() {
        // BOTH turns on pull-down (refresh page 1) and pull-up (next page).
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPage = 1;
                        LoadData(mPage);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPage++;
                        LoadData(mPage);
                    }
                });
        // The first load starts 300 ms after initData: the list shows its refreshing state, and
        // page 1 is loaded as onPullDownToRefresh would (pull-to-refresh 2.1.1 calls no refresh
        // listener from setRefreshing).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefresh.setRefreshing();
                LoadData(mPage = 1);
            }
        }, 300);
    }

    private void LoadData(int page) {
        // Every request uses the same fixed type string and two empty arguments; only the page
        // number changes.
        mLogic.GetWalletDetail(page, "-1,-2,-3,-4,-5,-6,6,8", "", "");
    }

    private void ShowWalletList(List<Personal_Wallet_Entity> mlistdatas) {
        // An empty or null result toasts and returns. On page 1 mPage stays 1. On page 3, mPage
        // goes back to 2, so the next pull-up asks for 3 again.
        if (mlistdatas == null || (mlistdatas != null && mlistdatas.size() == 0)) {
            if (mPage == 1) {
                ToastUtil.showToast((Activity) mContext, "还没有零钱明细哦~");
            } else {
                ToastUtil.showToast((Activity) mContext, "没有更多了~");
                mPage--;
            }
            return;
        }
        // A page-1 result after earlier data clears the rows, so a pull-down replaces the list
        // instead of adding to it.
        if (mPage == 1 && mPageAdapter != null) {
            mPageAdapter.clear();
        }
        if (mPageAdapter == null) {
            mPageAdapter = new QuickAdapter<Personal_Wallet_Entity>(this,
                    R.layout.wallet_detail_adapter, mlistdatas) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       final Personal_Wallet_Entity item) {

                    helper.setText(R.id.wallet_detail_desc, item.MoneyDesc)
                            .setText(R.id.wallet_detail_time, item.MoneyTime)
                            .setImageResource(R.id.wallet_detail_img,
                                    item.GetMoneyTypeImage());
                    // Positive amounts are green with a "+"; zero and negative amounts are red and
                    // printed as they are. For example 5 becomes "+5", -3 stays "-3" and 0 shows
                    // as "0".
                    if (item.MoneyAmount > 0) {
                        helper.setTextColor(R.id.wallet_detail_nums,
                                Color.parseColor("#42b468")).setText(
                                R.id.wallet_detail_nums,
                                "+" + item.MoneyAmount);
                    } else {
                        helper.setTextColor(R.id.wallet_detail_nums,
                                Color.parseColor("#ff3f3f")).setText(
                                R.id.wallet_detail_nums, "" + item.MoneyAmount);
                    }

                }
            };
            // Set only once; later pages reuse this adapter through addAll.
            mPullToRefresh.setAdapter(mPageAdapter);
        } else {
            mPageAdapter.addAll(mlistdatas);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch for every message, including unknown ones, so the refresh
            // indicator always stops.
            if (mPullToRefresh != null) {
                mPullToRefresh.onRefreshComplete();
            }
            switch (msg.what) {
                case ConstantKeys.MSG_FAIL_MSG:
                    ToastUtil.showToast((Activity) mContext, msg.obj.toString());
                    // A failed pull-up from page 2 to 3 brings mPage back to 2, while a failed
                    // page-1 load keeps it at 1.
                    if (mPage > 1) {
                        mPage--;
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    if (mPage > 1) {
                        mPage--;
                    }
                    break;
                // 零钱明细返回结果
                case ConstantKeys.PERSONAL_GET_WALLETDETAIL_SUSSESSFUL:
                    // For this message the cast assumes msg.obj holds a
                    // Personal_Wallet_Res_Entity; its Items list may be null or empty, and
                    // ShowWalletList handles both.
                    Personal_Wallet_Res_Entity resEntity = (Personal_Wallet_Res_Entity) msg.obj;
                    ShowWalletList(resEntity.Items);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the back button is bound here, and it closes the screen.
     */
    @OnClick({R.id.GoBack__ImageButton})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
            default:
                break;
        }
    }

}
