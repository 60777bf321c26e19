/*
 * Shows a paged, pull-to-refresh list of follow relations under two tabs, and lets each row change
 * a follow through a second loader. FollowListRequest and PersonalInfoLoader both post to the one
 * handler, whose handleMessage hides the loading indicator, ends the refresh and then dispatches
 * on msg.what. pageIndex and tabType are shared state: every list request reads them, tab clicks
 * and pull-down reset pageIndex to 1, pull-up raises it, and failures step it back. showList
 * builds the adapter on the first data message; after that it clears the adapter when pageIndex is
 * 1 and then appends.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.person.request.PersonalInfoLoader;
import com.soltedex.reader.module.person.model.entity.Personal_Follow_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.request.FollowListRequest;

import java.util.List;

/**
 * 我的关注
 */
public class TabFragment_MyFollow extends BaseFragment {

    /**
     * Root view, inflated once and kept across onCreateView calls; null means the fragment has not
     * built its views yet.
     */
    private View fansTab;
    private Activity activity;
    private LinearLayout fansTab2;
    private LinearLayout mineTab;
    private View emptyView;

    private View networkErrorView;
    private BaseListAdapter<Personal_Follow_Entity> adapter;
    private PullToRefreshListView refreshListView;
    private FollowListRequest dataLoader;
    private PersonalInfoLoader subscribeRequest;
    /**
     * Page number of the latest list request; when a result arrives for page 1 the rows are
     * replaced, and larger values append.
     */
    private int pageIndex = 1;
    /**
     * Selected tab, set to 1 by the fans tab and 2 by the mine tab in FollowTabClickListener, and
     * sent with every list request.
     */
    private int tabType = 1;

    private int followType;
    private boolean loadFlag;

    /**
     * Sets followType as a plain field on the new fragment rather than through setArguments.
     */
    public static TabFragment_MyFollow newInstance(int followType) {
        TabFragment_MyFollow fragemnt = new TabFragment_MyFollow();
        fragemnt.followType = followType;
        return fragemnt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first page requested only on the first call; later calls reuse
        // the cached view.
        if (fansTab == null) {
            fansTab = inflater.inflate(R.layout.tabfragment_my_follow, null);
            activity = getActivity();
            initViews();
            loadData();
        } else {
            // A reused view may still be attached to the previous container, and Android does not
            // allow adding a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) fansTab.getParent();
            if (parent != null) {
                parent.removeView(fansTab);
            }
        }
        return fansTab;
    }

    @Override
    protected void onInit() {

    }

    private void initViews() {
        if (fansTab != null) {
            refreshListView = (PullToRefreshListView) fansTab.findViewById(R.id.MyFollowPullToRefreshListView);
            fansTab2 = (LinearLayout) fansTab.findViewById(R.id.savant_myfollow_fans);
            mineTab = (LinearLayout) fansTab.findViewById(R.id.savant_myfollow_mine);
            networkErrorView = fansTab.findViewById(R.id.savant_index_no_network);

            // Both tabs use the same listener class, which tells them apart by view id; the fans
            // tab starts highlighted to match the initial tabType of 1.
            fansTab2.setOnClickListener(new FollowTabClickListener());
            mineTab.setOnClickListener(new FollowTabClickListener());
            ((TextView) fansTab2.getChildAt(0)).setTextColor(Color.parseColor("#ff4300"));
            ((TextView) mineTab.getChildAt(0)).setTextColor(Color.parseColor("#333333"));


            // The loader reports back through handler, which already exists here because field
            // initializers run at construction, before onCreateView.
            dataLoader = new FollowListRequest(activity, handler);
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts at page 1 so that showList clears the old rows when the
                    // result arrives.
                    pageIndex = 1;
                    dataLoader.loadFollowList(pageIndex, tabType);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Raised before the request; if it fails the handler lowers it again, so from
                    // page 3 a failed pull-up leaves pageIndex at 2 and the next pull-up asks for
                    // page 3 again.
                    pageIndex++;

                    dataLoader.loadFollowList(pageIndex, tabType);
                }
            });


            emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_savantlist_empty, null);
            ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.savantlist_empty_img);
            emptyImg.setImageResource(R.drawable.savantcity_empty);
            ((TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("还没有订阅粉丝哦~");
            // The list shows this view in place of rows whenever the adapter has none.
            refreshListView.getRefreshableView().setEmptyView(emptyView);
            networkErrorView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry requests the page held in pageIndex, which is 1 whenever this view was
                    // shown by the network-error case.
                    networkErrorView.setVisibility(View.GONE);
                    CommonHelper.showLoading(activity);
                    dataLoader.loadFollowList(pageIndex, tabType);
                }
            });


        }

    }


    public class FollowTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.savant_myfollow_fans:
                    ((TextView) fansTab2.getChildAt(0)).setTextColor(Color.parseColor("#ff4300"));
                    ((TextView) mineTab.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                    // Changing tab resets to page 1 so the new tab's rows replace the old ones
                    // instead of being appended.
                    tabType = 1;
                    pageIndex = 1;
                    CommonHelper.showLoading(activity);
                    dataLoader.loadFollowList(pageIndex, tabType);
                    break;

                case R.id.savant_myfollow_mine:
                    ((TextView) fansTab2.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                    ((TextView) mineTab.getChildAt(0)).setTextColor(Color.parseColor("#ff4300"));
                    tabType = 2;
                    pageIndex = 1;
                    CommonHelper.showLoading(activity);
                    dataLoader.loadFollowList(pageIndex, tabType);
                    break;
            }

        }
    }

    private void loadData() {
        CommonHelper.showLoading(activity);
        dataLoader.loadFollowList(pageIndex, tabType);
    }


    private void showList(List<Personal_Follow_Entity> followdata) {
        // The first data message creates the adapter with that batch and clears nothing, whatever
        // pageIndex is; only later messages clear on page 1.
        if (adapter == null) {

            adapter = new BaseListAdapter<Personal_Follow_Entity>(activity, R.layout.item_myfollow_list, followdata) {

                @Override
                protected void convert(AdapterViewHolder holder, final Personal_Follow_Entity entity) {

                    holder.setImageUrl(R.id.savant_myfollowed_useraover, entity.UserCover)
                            .setText(R.id.savant_myfollowed_name_txt, entity.UserName)
                            .setText(R.id.savant_myfollowed_role_txt, entity.UserRoleName);
                    ImageView status = (ImageView) holder.getView(R.id.savant_myfollowed_fansstatus);
                    // FansStatus 1, 2 and 3 each pick a button image; any other value sets no
                    // image in this call.
                    switch (entity.FansStatus) {
                        case 1:
                            status.setImageResource(R.drawable.cancle_subscibe);
                            break;

                        case 2:
                            status.setImageResource(R.drawable.subscibe);
                            break;

                        case 3:
                            status.setImageResource(R.drawable.subscibe_eachother);
                            break;
                    }
                    holder.setOnClickListener(R.id.savant_myfollowed_fansstatus, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Created on the first tap and then reused; it posts to the same
                            // handler as the list loader.
                            if (subscribeRequest == null) {
                                subscribeRequest = new PersonalInfoLoader(activity, handler);
                            }
                            // Statuses 1 and 3 send the same arguments, and status 2 differs only
                            // in the second argument; the tapped row is not redrawn here.
                            switch (entity.FansStatus) {
                                case 1:
                                    subscribeRequest.updateFollow(entity.UserId, "2", "2");
                                    break;
                                case 2:
                                    subscribeRequest.updateFollow(entity.UserId, "1", "2");
                                    break;
                                case 3:
                                    subscribeRequest.updateFollow(entity.UserId, "2", "2");
                                    break;
                                default:

                                    break;
                            }


                        }
                    });

                }
            };
            refreshListView.setAdapter(adapter);

        } else {
            if (pageIndex == 1) {
                adapter.clearData();
            }
            adapter.addData(followdata);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, success or failure, hides the loading indicator and ends any
            // pull-to-refresh animation before dispatching.
            CommonHelper.hideLoading(activity);
            refreshListView.onRefreshComplete();
            switch (msg.what) {
                // 请求失败
                case -1002:
                    // A failed first page with an adapter already present just empties the list
                    // with no toast; otherwise a later page steps pageIndex back and the text in
                    // msg.obj is toasted, which also covers a failed first page before any adapter
                    // exists.
                    if (pageIndex == 1 && adapter != null) {
                        adapter.clearData();
                    } else {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;

                // 网络异常
                case -1001:
                    // Only a page 1 failure shows the full network-error view with its retry
                    // button; a later page keeps the rows already shown and toasts instead.
                    if (pageIndex == 1) {
                        networkErrorView.setVisibility(View.VISIBLE);
                    } else {
                        pageIndex--;
                        ToastUtil.show(activity, "网络连接异常或超时，请稍后再试！");
                    }
                    break;

                // 重新加载第一页
                case 3006:
                    // Requests page 1 of the current tab again with the loading indicator shown.
                    pageIndex = 1;
                    CommonHelper.showLoading(activity);
                    dataLoader.loadFollowList(pageIndex, tabType);
                    break;

                // 关注列表数据
                case 10008:
                    // Assumes msg.obj is the follow list for this code; the cast is unchecked.
                    showList((List<Personal_Follow_Entity>) msg.obj);
                    break;
            }
        }

    };

}
