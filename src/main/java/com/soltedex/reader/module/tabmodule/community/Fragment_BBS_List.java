/*
 * Shows a pull-to-refresh list of posts: one board's posts, sorted by mSortType, when mType is not
 * -1, or, when mType is -1, the posts of the user whose id is carried in mSortType. Page 1 is
 * loaded 400 ms after the view is first built. Pull-down and either registered broadcast reload
 * page 1, and pull-up asks for mPage + 1. Both request methods end in callbacks that stop the
 * refresh header, move mPage to the requested page on an OK reply and pass the rows to
 * updateRankingsPageAdapter, which builds the adapter once and afterwards clears or appends. The
 * inflated view and the receiver are kept across view rebuilds of the same fragment instance.
 */
package com.soltedex.reader.module.tabmodule.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.tabmodule.community.Response.Society_JG_TieZi_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 版块帖子列表页
 */
public class Fragment_BBS_List extends BaseFragment {

    /**
     * Taken again from getActivity() on each onCreateView and used for the user id, toasts and
     * jumps, so it is only set once the view has been created.
     */
    private Activity mActivity;
    private View mView;

    private PullToRefreshListView mChildRankingsPullToRefreshListView;

    private QuickAdapter<Society_JG_TieZi_Entity> mChannelPageAdapter;

    /**
     * In board mode this is sent as the sortType query value (1, 2 or 3 from the tab entries); in
     * per-user mode (mType == -1) the same field is sent as targetUserId.
     */
    private int mSortType;

    /**
     * Selects the request: -1 calls GetJGListByUserId, any other value calls GetSocietyJGList and
     * is sent as the board type.
     */
    private int mType;

    /**
     * 1-based page. Pull-down and broadcasts reset it to 1; pull-up requests the next page, and
     * mPage takes that page once the reply is OK.
     */
    private int mPage = 1;

    /**
     * While true, the reply callbacks show no toast; each reply or failure sets it false.
     * onCreateView sets it true again, so after the view is reattached the next reply is also
     * silent.
     */
    private boolean mIsFirst = true;

    /**
     * Shared SyncUtil instance through which both list requests are sent; the reply comes back
     * through the TaskCallBack passed to send.
     */
    private SyncUtil mSyncUtil;

    public Fragment_BBS_List() {
        mSyncUtil = SyncUtil.getInstance();
    }

    /**
     * The values go both into fields and into the arguments Bundle; onCreateView reads the Bundle
     * with the fields as defaults, so a fragment rebuilt by the framework through the no-argument
     * constructor still gets its type and sort.
     */
    public static Fragment_BBS_List newInstance(final int type, final int sorttype) {
        Fragment_BBS_List f = new Fragment_BBS_List();
        f.mType = type;
        f.mSortType = sorttype;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("sorttype", sorttype);
        f.setArguments(args);
        return f;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated, wired and first loaded only once per fragment instance; later
        // calls return the same view, keeping the list and adapter as they were.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_rankings_child_list, null);
            if (getArguments() != null) {
                mType = getArguments().getInt("type", mType);
                mSortType = getArguments().getInt("sorttype", mSortType);
            }
            initView();
            initData();
        } else {
            // A View can have only one parent, so the reused view is detached from its previous
            // container before being returned for attachment again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }

        mActivity = getActivity();

        mIsFirst = true;

        // the view is reused, so the receiver is registered only once
        if (mBroadcastReceiver == null) {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("com.8kana.sendTiezi");
            mFilter.addAction("com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat");
            mBroadcastReceiver = new RefreshBroadcastReceiver();
            getActivity().registerReceiver(mBroadcastReceiver, mFilter);
        }

        return mView;
    }

    private RefreshBroadcastReceiver mBroadcastReceiver;

    private class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rows are cleared at once, before the reply, so the list shows empty until page 1
            // arrives.
            if (mChannelPageAdapter != null)
                mChannelPageAdapter.clear();

            // Both the board and per-user paths restart from page 1, assigning mPage before the
            // call.
            if (mType != -1)
                GetSocietyJGList(mPage = 1);
            else
                GetJGListByUserId(mPage = 1);
        }
    }

    @Override
    protected void OnRetryCalling() {

    }

    private void initView() {
        if (mView != null) {
            mChildRankingsPullToRefreshListView = (PullToRefreshListView) mView
                    .findViewById(R.id.ChildRankingsPullToRefreshListView);
            mChildRankingsPullToRefreshListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                            // Pull-down always restarts at page 1; mPage is assigned 1 before the
                            // request, so a following pull-up asks for page 2 even if this reply
                            // fails.
                            if (mType != -1)
                                GetSocietyJGList(mPage = 1);
                            else
                                GetJGListByUserId(mPage = 1);
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                            // Requests the next page. mPage advances to it only when the reply
                            // is OK, so a failed page is asked for again.
                            if (mType != -1)
                                GetSocietyJGList(mPage + 1);
                            else
                                GetJGListByUserId(mPage + 1);
                        }
                    });

        }
    }

    private void initData() {

        // With mIsFirst true, loading goes through the widget rather than a direct call.
        // setRefreshing shows the header; the served pull-to-refresh 2.1.1 calls no refresh
        // listener from it, so page 1 is loaded here as onPullDownToRefresh would.
        if (mIsFirst) {
            // Loading is delayed 400 ms on the main thread; any exception thrown by setRefreshing
            // or the request is swallowed, leaving the list unloaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mChildRankingsPullToRefreshListView.setRefreshing();
                        if (mType != -1) GetSocietyJGList(mPage = 1); else GetJGListByUserId(mPage = 1);
                    } catch (Exception e) {
                    }
                }
            }, 400);
        } else {
            if (mType != -1)
                GetSocietyJGList(mPage);
            else
                GetJGListByUserId(mPage);
        }
    }

    // 请求数据
    private void GetSocietyJGList(final int page) {
        // GET parameters: board type, 1-based page, sort code and the current user's id from
        // GlobalMethods.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("type", "" + mType);
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("sortType", "" + mSortType);
        params.addQueryStringParameter("userId", GlobalMethods.getUserId(mActivity));

        mSyncUtil.send(Urls.SOCIETY_GET_JG_TIEZI_LIST, Society_JG_TieZi_Response.class, params,
                new SyncUtil.TaskCallBack<Society_JG_TieZi_Response>() {

                    @Override
                    public void onSuccess(Society_JG_TieZi_Response response) {

                        // The header is stopped before the reply is checked, so it closes on every
                        // outcome, including a null response.
                        mChildRankingsPullToRefreshListView.onRefreshComplete();

                        if (response != null) {
                            if (response.isCodeOk()) {
                                // Example: with mPage 3, a pull-up requests page 4; an OK reply
                                // sets mPage to 4 even if its list is empty, so the next pull-up
                                // asks for page 5.
                                mPage = page;

                                // Page 1 replaces the rows, so the old ones are removed before any
                                // new ones are added; updateRankingsPageAdapter repeats this clear
                                // when it runs.
                                if (page == 1) {
                                    if (mChannelPageAdapter != null)
                                        mChannelPageAdapter.clear();
                                }

                                if (response.data != null && response.data.size() > 0) {
                                    updateRankingsPageAdapter(response.data, page);
                                } else {
                                    // An OK reply with no rows means the end of the list; on a
                                    // page-1 refresh the list is left empty after the clear above.
                                    if (!mIsFirst)
                                        ToastUtil.showToast(mActivity, "没有更多了~");
                                }
                            } else {
                                // A non-OK reply shows the server's msg text and leaves mPage and
                                // the rows unchanged.
                                if (!mIsFirst)
                                    ToastUtil.showToast(mActivity, response.msg);
                            }
                        } else {
                            if (!mIsFirst)
                                ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                        }

                        mIsFirst = false;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState error) {

                        // A transport failure only stops the header and, after the first load,
                        // shows the network toast; mPage is not advanced.
                        mChildRankingsPullToRefreshListView.onRefreshComplete();

                        if (!mIsFirst)
                            ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");

                        mIsFirst = false;
                    }
                });
    }

    /**
     * No page-1 clear here. Replacing rows on refresh relies on the page-1 check in
     * updateRankingsPageAdapter.
     */
    private void GetJGListByUserId(final int page) {
        // GET parameters for the per-user list: page, mSortType sent as targetUserId, and the
        // current user's id.
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("targetUserId", "" + mSortType);
        params.addQueryStringParameter("userId", GlobalMethods.getUserId(mActivity));

        mSyncUtil.send(Urls.SOCIETY_GET_JG_LIST_BYUSERID, Society_JG_TieZi_Response.class, params,
                new SyncUtil.TaskCallBack<Society_JG_TieZi_Response>() {

                    @Override
                    public void onSuccess(Society_JG_TieZi_Response response) {

                        mChildRankingsPullToRefreshListView.onRefreshComplete();

                        if (response != null) {
                            if (response.isCodeOk()) {
                                // As in GetSocietyJGList, mPage moves to the requested page only
                                // on an OK reply.
                                mPage = page;
                                if (response.data != null && response.data.size() > 0) {
                                    updateRankingsPageAdapter(response.data, page);
                                } else {
                                    if (!mIsFirst)
                                        ToastUtil.showToast(mActivity, "没有更多了~");
                                }
                            } else {
                                if (!mIsFirst)
                                    ToastUtil.showToast(mActivity, response.msg);
                            }
                        } else {
                            if (!mIsFirst)
                                ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                        }

                        mIsFirst = false;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState error) {

                        // Failure handling matches GetSocietyJGList: close the header, toast only
                        // after the first load, leave mPage as it was.
                        mChildRankingsPullToRefreshListView.onRefreshComplete();

                        if (!mIsFirst)
                            ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");

                        mIsFirst = false;
                    }
                });
    }

    // 装载数据
    private void updateRankingsPageAdapter(List<Society_JG_TieZi_Entity> list, int page) {

        // The first non-empty reply creates the adapter with that list as its data and attaches it
        // and the item-click handler; later calls only change the adapter's rows.
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<Society_JG_TieZi_Entity>(getActivity(),
                    R.layout.society_adapter_jg_tiezi, list) {

                @Override
                protected void convert(BaseAdapterHelper helper, final Society_JG_TieZi_Entity item) {
                    // Binds one post row: perfect and top badges, author, relative time, counts,
                    // title and content; the type label is shown only in per-user mode (mType ==
                    // -1).
                    helper.setVisible(R.id.soceity_tiezi_pefect_img, item.IsPerfect)
                            .setVisible(R.id.soceity_tiezi_top_img, item.IsTop)
                            .setText(R.id.society_tiezi_name_txt, item.AuthorName)
                            .setText(R.id.society_tiezi_time_txt,
                                    GlobalMethods.getShowTime(item.CreateTime))
                            .setText(R.id.society_tiezi_pinglunnum_txt, "" + item.ReplyNums)
                            .setText(R.id.society_tiezi_likenum_txt, "" + item.LoveNums)
                            .setText(R.id.society_tiezi_hatetxt, "" + item.HateNums)
                            .setText(R.id.society_tiezi_adapter_title_txt, item.ThemeTitle)
                            .setVisible(R.id.society_tiezi_adapter_typename_txt, (mType == -1))
                            .setText(R.id.society_tiezi_adapter_context_txt, item.ThemeContent)
                            .setText(R.id.society_tiezi_look_txt, "" + item.NumViews);

                    // Tapping the avatar opens the author's page using the AuthorId of the row
                    // bound here.
                    RoundImageView headImg = (RoundImageView) helper
                            .getView(R.id.society_tiezi_auto_image);
                    GlobalMethods.setImageView(item.AuthorAvatar, headImg);
                    headImg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            JumpLogic.JumpToItsCenter(mActivity, item.AuthorId, false);
                        }
                    });

                    // Styles the like and hate count views from the item's MyFancy value; the
                    // counts themselves are set above.
                    GlobalMethods.SetLikeAndHateStatus_Small(mActivity, (TextView) helper
                                    .getView(R.id.society_tiezi_likenum_txt),
                            (TextView) helper.getView(R.id.society_tiezi_hatetxt), item.MyFancy);

                }

            };
            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
            mChildRankingsPullToRefreshListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // the pull-to-refresh header takes position 0
                            Society_JG_TieZi_Entity entity = mChannelPageAdapter.getItem(position - 1);
                            JumpLogic.JumpToTieZiActivity(mActivity, entity);
                        }
                    });
        } else {
            // Page 1 replaces all rows; any other page appends. Example: page 1 with 10 rows, then
            // page 2 with 10 rows, leaves 20 rows.
            if (page == 1)
                mChannelPageAdapter.clear();
            mChannelPageAdapter.addAll(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onCreateView; it runs in onDestroy, not when the
        // view is destroyed, because the receiver outlives view rebuilds.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

}
