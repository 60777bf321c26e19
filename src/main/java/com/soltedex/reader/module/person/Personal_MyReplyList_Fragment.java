/*
 * Shows the logged-in user's replies as a paged pull-to-refresh list. The view is inflated once
 * and kept, and when it is reused it is first detached from its old parent. Page 1 loads 400 ms
 * after the view is first created. Pull-down clears the rows and reloads page 1, and pull-up asks
 * for the next page. GetTieZiReplyList posts the request, and its callbacks close the refresh,
 * hand rows to showList and undo a failed pull-up's page increment. mIsFirst keeps toasts silent
 * until the first result after each onCreateView.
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
 * 我的回帖列表Fragment
 *
 */
public class Personal_MyReplyList_Fragment extends BaseFragment {

    /**
     * The adapter is cleared on pull-down; each page of replies is added to it (showList).
     */
    private PullToRefreshListView mChildRankingsPullToRefreshListView;
    /**
     * Made lazily by showList from the first non-null page and null until then, which is why the
     * pull-down listener checks it before clearing.
     */
    private QuickAdapter<Personal_MyTopic_Entity> mChannelPageAdapter;

    /**
     * Last page requested, starting at 1. Pull-up pre-increments it, pull-down resets it to 1, and
     * the callbacks lower it by one when a page above 1 fails while mPage still equals that page.
     */
    private int mPage = 1;
    private String mUserId;
    private int mType;
    /**
     * While true the callbacks show no toast, so an empty or failed first load stays silent. Each
     * callback sets it to false, and onCreateView sets it back to true.
     */
    private boolean mIsFirst = true;
    /**
     * 网络访问工具类
     */
    private SyncUtil mSyncUtil = SyncUtil.getInstance();

    /**
     * Inflated once and kept for the fragment's lifetime, so the rows and mPage survive when the
     * view is created again.
     */
    private View mView;
    /**
     * Context for AppSP, the toasts and the adapter.
     */
    private Activity mActivity;

    /**
     * The values go straight onto the new instance's fields, not into an argument Bundle.
     */
    public static Personal_MyReplyList_Fragment newInstance(int type, String userId) {
        Personal_MyReplyList_Fragment fragment = new Personal_MyReplyList_Fragment();
        fragment.mUserId = userId;
        fragment.mType = type;
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, wires the list and schedules the first load. Later calls must
        // remove the kept view from its old parent, because a view that already has a parent
        // cannot be added to a new container.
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
        // This is assigned after initData, but the first request runs from the 400 ms delayed
        // post, so by then mActivity is already set for AppSP and the toasts.
        mActivity = getActivity();
        mIsFirst = true;
        return mView;
    }

    private void initView() {
        if (mView != null) {
            mChildRankingsPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.ChildRankingsPullToRefreshListView);

            // OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
            mChildRankingsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    if (mChannelPageAdapter != null) {
                        mChannelPageAdapter.clear();
                    }
                    // Sets mPage to 1 and passes it, so a stale request is not rolled back by
                    // mistake. If page 3 is still in flight and then fails, mPage (1) no longer
                    // equals 3 and stays 1.
                    GetTieZiReplyList(mPage = 1);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    // The page advances before the request: after page 1, a pull-up asks for page
                    // 2. mPage stays advanced if that request returns nothing; a failed request steps it back.
                    GetTieZiReplyList(++mPage);
                }
            });
        }
    }

    private void initData() {
        // On first load the header is shown 400 ms later, and page 1 is requested as the
        // pull-down listener would. Any exception from setRefreshing is swallowed.
        if (mIsFirst){
            // 显示下拉刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mChildRankingsPullToRefreshListView.setRefreshing();
                        // pull-to-refresh 2.1.1 calls no refresh listener from setRefreshing
                        GetTieZiReplyList(mPage = 1);
                    } catch (Exception e) {
                    }

                }
            }, 400);
        }else{
            GetTieZiReplyList(mPage);
        }
    }

    /**
     * 获取本人回帖信息
     * @param page
     */
    private void GetTieZiReplyList(final int page){

        // POST body: TAUserId comes from the stored login entity, not from mUserId, and Page is a
        // decimal string, such as "2" for the second page.
        RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.POST);
        requestParams.addBodyParameter("TAUserId",AppSP.getInstance(mActivity).getLoginUserEntity().UserId);
        requestParams.addBodyParameter("Page",String.valueOf(page));
        mSyncUtil.send(Urls.URL_GET_REPLYS,Personal_MyTopicList_Response.class,requestParams,new SyncUtil.TaskCallBack<Personal_MyTopicList_Response>(){
            @Override
            public void onSuccess(Personal_MyTopicList_Response response) {
                // The refresh header or footer is closed first, whatever the response holds.
                mChildRankingsPullToRefreshListView.onRefreshComplete();

                if (response != null) {
                    // 获取数据成功
                    if(response.isCodeOk()) {
                        if (response.data != null) {
                            showList(response.data);
                        }

                        // An ok response with null or empty data gives the "no more" toast, except
                        // on the first load; rows already listed stay as they are.
                        if ((response.data==null || response.data.size()<=0) && !mIsFirst){
                            ToastUtil.showToast(mActivity,"没有更多了~");
                        }

                    }else{
                        // A non-ok code undoes the pull-up's increment. If page 3 fails while
                        // mPage is 3, mPage becomes 2 and the next pull-up asks for page 3 again.
                        if (page > 1 && mPage == page) mPage = page - 1;
                        if (!mIsFirst){
                            ToastUtil.showToast(mActivity,response.msg);
                        }
                    }
                }else{
                    // A null response is handled like a network failure: same rollback and same
                    // toast text as onFailure.
                    if (page > 1 && mPage == page) mPage = page - 1;


                    if(!mIsFirst){
                        // 网络数据访问失败
                        ToastUtil.showToast(mActivity,"网络连接异常或超时，请稍后再试！");
                    }
                }

                // Cleared after the first result, so later empty pages and errors do show a toast.
                mIsFirst = false;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(NetState netState) {
                // Same rollback as a bad response, then a network-error toast unless this is the
                // first result.
                mChildRankingsPullToRefreshListView.onRefreshComplete();
                if (page > 1 && mPage == page) mPage = page - 1;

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
                    // Fills the row's text views from the entity's title, content, nickname,
                    // creation time and reply count.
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
     * Empty: the base class's retry hook does nothing here.
     */
    @Override
    protected void OnRetryCalling() {

    }


    /**
     * Maps 1, 2 and 3 to their section labels; any other value gives an empty string.
     */
    private String getTypeName(int type){
        String typeName = "";
        switch (type){
            case 1:
                typeName = "作品讨论区";
                break;
            case 2:
                typeName = "书评";
                break;
            case 3:
                typeName = "同人";
                break;
        }
        return typeName;
    }
}
