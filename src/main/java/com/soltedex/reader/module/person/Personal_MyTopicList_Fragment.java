/*
 * Shows the logged-in user's own topics as a paged pull-to-refresh list, posting to the topics
 * URL. The view is inflated once and kept, and when it is reused it is first detached from its old
 * parent. Page 1 loads 400 ms after the view is first created. Pull-down clears the rows and
 * reloads page 1, and pull-up asks for the next page. GetSocietyJGList sends the request, and its
 * callbacks close the refresh, hand rows to showList and undo a failed pull-up's page increment.
 * Toasts stay silent until the first result after each onCreateView.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.person.model.entity.Personal_MyTopic_Entity;
import com.soltedex.reader.module.person.model.response.Personal_MyTopicList_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 我的帖子列表Fragment
 *
 */
public class Personal_MyTopicList_Fragment extends BaseFragment {

    private PullToRefreshListView mChildRankingsPullToRefreshListView;
    /**
     * Made lazily by showList from the first non-null page, so it is null until a page has arrived
     * and the pull-down listener checks for that.
     */
    private QuickAdapter<Personal_MyTopic_Entity> mChannelPageAdapter;

    /**
     * Last page requested, starting at 1. Pull-down sets it to 1, pull-up raises it first, and a
     * failure lowers it again.
     */
    private int mPage = 1;
    private String mUserId;
    /**
     * Suppresses every toast until the first callback sets it to false; onCreateView sets it back
     * to true.
     */
    private boolean mIsFirst = true;
    /**
     * 网络访问工具类
     */
    private SyncUtil mSyncUtil = SyncUtil.getInstance();

    /**
     * Inflated once and reused, so the list keeps its rows and page across view re-creation.
     */
    private View mView;
    private Activity mActivity;

    /**
     * The user id is stored on the field directly; no argument Bundle is used.
     */
    public static Personal_MyTopicList_Fragment newInstance(String userId) {
        Personal_MyTopicList_Fragment fragment = new Personal_MyTopicList_Fragment();
        fragment.mUserId = userId;
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the list and schedules the first load. A reused view must
        // leave its old parent, because a view cannot be added to two parents.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_rankings_child_list, null);

            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // The first request runs from the 400 ms post, after this assignment, so mActivity is set
        // before AppSP reads it.
        mActivity = getActivity();
        mIsFirst = true;
        return mView;
    }

    private void initView() {
        if (mView != null) {
            mChildRankingsPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.ChildRankingsPullToRefreshListView);

            mChildRankingsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    if (mChannelPageAdapter != null) {
                        mChannelPageAdapter.clear();
                    }
                    // Resets mPage and passes 1, so that a late failure of an older page, for
                    // example page 4, does not change mPage, because mPage (1) no longer equals 4.
                    GetSocietyJGList(mPage = 1);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    // The page is pre-incremented: from page 3, the next pull-up requests page 4.
                    // It is decremented again when the request fails.
                    GetSocietyJGList(++mPage);
                }
            });
        }
    }

    private void initData() {
        // The first load shows the refresh header after 400 ms, and page 1 is fetched
        // as the pull-down listener would. Exceptions from setRefreshing are ignored.
        if (mIsFirst){
            // 显示下拉刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mChildRankingsPullToRefreshListView.setRefreshing();
                        // pull-to-refresh 2.1.1 calls no refresh listener from setRefreshing
                        GetSocietyJGList(mPage = 1);
                    } catch (Exception e) {
                    }

                }
            }, 400);
        }else{
            GetSocietyJGList(mPage);
        }
    }

    /**
     * 获取本人帖子信息
     * @param page
     */
    private void GetSocietyJGList(final int page){

        // POST body: TAUserId from the stored login entity and Page as a decimal string.
        RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.POST);
        requestParams.addBodyParameter("TAUserId",AppSP.getInstance(mActivity).getLoginUserEntity().UserId);
        requestParams.addBodyParameter("Page",String.valueOf(page));
        mSyncUtil.send(Urls.URL_GET_TOPICS,Personal_MyTopicList_Response.class,requestParams,new SyncUtil.TaskCallBack<Personal_MyTopicList_Response>(){
            @Override
            public void onSuccess(Personal_MyTopicList_Response response) {
                // Ends the refresh animation before the response is looked at.
                mChildRankingsPullToRefreshListView.onRefreshComplete();
                // The rollback is done once, up front, for both a null response and a non-ok code.
                // With mPage and page both 4, mPage becomes 3. It is skipped for page 1 and when a
                // pull-down has already reset mPage.
                if ((response == null || !response.isCodeOk()) && page > 1 && mPage == page) {
                    mPage--;
                }

                if (response != null) {
                    // 获取数据成功
                    if(response.isCodeOk()) {
                        if (response.data != null) {
                            showList(response.data);
                        }

                        // An ok response with null or empty data means no further pages; after the
                        // first load this shows the "no more" toast.
                        if ((response.data==null || response.data.size()<=0) && !mIsFirst){
                            ToastUtil.showToast(mActivity,"没有更多了~");
                        }

                    }else{
                        // The server's own message is used as the toast text.
                        if (!mIsFirst){
                            ToastUtil.showToast(mActivity,response.msg);
                        }
                    }
                }else{


                    // A null response gets the same network-error text as onFailure.
                    if(!mIsFirst){
                        // 网络数据访问失败
                        ToastUtil.showToast(mActivity,"网络连接异常或超时，请稍后再试！");
                    }
                }

                // From here on, empty pages and errors show toasts.
                mIsFirst = false;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(NetState netState) {
                mChildRankingsPullToRefreshListView.onRefreshComplete();
                // Same rule as the up-front check in onSuccess: only a page above 1 that still
                // matches mPage is undone.
                if (page > 1 && mPage == page) {
                    mPage--;
                }

                // 网络数据访问失败
                if(!mIsFirst){
                    ToastUtil.showToast(mActivity,"网络连接异常或超时，请稍后再试！");
                }

                mIsFirst = false;
            }
        });

    }

    /** The adapter is made with the first page; every page is added to it (a pull-down clears it first). */
    private void showList(List<Personal_MyTopic_Entity> data) {
        if (mChannelPageAdapter == null) {
            mChannelPageAdapter = new QuickAdapter<Personal_MyTopic_Entity>(mActivity, R.layout.society_adapter_jg_tiezi) {
                @Override
                protected void convert(BaseAdapterHelper helper, Personal_MyTopic_Entity item) {
                    // Fills the row's title, content, nickname, time and reply-count views from
                    // the entity.
                    helper.setText(R.id.society_tiezi_adapter_title_txt, item.Title)
                            .setText(R.id.society_tiezi_adapter_context_txt, item.Content)
                            .setText(R.id.society_tiezi_name_txt, item.NickName)
                            .setText(R.id.society_tiezi_time_txt, item.CreateTime)
                            .setText(R.id.society_tiezi_pinglunnum_txt, item.ReplyNum);
                }
            };
            mChildRankingsPullToRefreshListView.setAdapter(mChannelPageAdapter);
        }
        mChannelPageAdapter.addAll(data);
    }

    /**
     * Empty: no retry behaviour here.
     */
    @Override
    protected void OnRetryCalling() {

    }
}
