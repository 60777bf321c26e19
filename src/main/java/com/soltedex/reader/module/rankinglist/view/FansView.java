/*
 * Shows the current user's fans list, or through the protected constructor another relation list
 * chosen by type, in a pull-to-refresh list with per-row follow, unfollow and chat actions. The
 * constructor inflates the view, registers a broadcast receiver for the refresh action and loads
 * page 1 right away; pull-down, pull-up and the receiver all call getDataResult, which shares
 * mPage and list with the adapter. Each successful page also refreshes the count header through
 * getTaconcernnum. Follow changes confirmed in a row's dialog reset mPage to 1 and report to the
 * caller's Handler with message 1000 instead of reloading directly.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.MyFriendActivity;
import com.soltedex.reader.module.rankinglist.bean.TaconcernlistBean;
import com.soltedex.reader.module.rankinglist.bean.TaconcernnumBean;
import com.soltedex.reader.module.rankinglist.util.PopWindowMyFriendUtil;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FansView {
    private Activity mActivity;
    private View view;
    /**
     * Caller's Handler; receives message 1000 after a successful follow or unfollow.
     */
    private Handler mHandler;
    private PullToRefreshListView lvContent;
    private LinearLayout llNotData;
    private TextView tvCount;
    /**
     * Page to request next; failed or empty later pages step it back so the following pull-up asks
     * again.
     */
    private int mPage = 1;
    private MyAdapter adapter;
    /**
     * Rows shared by getDataResult and the adapter; replaced on page 1, appended to on later
     * pages.
     */
    private List<TaconcernlistBean.Data> list;
    private PopWindowMyFriendUtil popWindowMyFriendUtil;
    /**
     * User id of the row whose follow button was last tapped; set when its dialog opens and read
     * when the dialog's submit runs.
     */
    private String TAUSerId = "";
    private LinearLayout mainView;
    /**
     * Registered on the activity in the constructor; on the refresh broadcast it reloads the list.
     */
    private MyBroadcastReceiver mBroadcastReceiver;
    /** taconcernlist Type: 2 = fans, 1 = follows (FollowView) */
    private int type;

    /**
     * Public entry for the fans list, using type 2 and the fans title; fansNum fills the count
     * until the server count arrives.
     */
    public FansView(Activity activity, String fansNum, Handler mHandler) {
        this(activity, fansNum, mHandler, 2, "关注我共");
    }

    /**
     * Shared by both lists; type picks which relation taconcernlist returns, which count
     * getTaconcernnum shows and how rows that are not mutual are labelled.
     */
    protected FansView(Activity activity, String fansNum, Handler mHandler, int type, String title) {
        this.type = type;
        mActivity = activity;
        this.mHandler = mHandler;
        view = View.inflate(mActivity, R.layout.view_follow, null);
        lvContent = view.findViewById(R.id.lv_content);
        llNotData = view.findViewById(R.id.ll_not_data);
        tvCount = view.findViewById(R.id.tv_count);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        mainView = view.findViewById(R.id.main_view);
        tvCount.setText(fansNum);
        mBroadcastReceiver = new MyBroadcastReceiver();
        // The receiver is tied to this activity; any broadcast of this action reloads the list at
        // the current mPage.
        mActivity.registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.soltedex.reader.module.rankinglist.MyFriendActivity_refresh"));
        lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                getDataResult();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;
                getDataResult();
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sets MyFriendActivity's static isRefresh flag before opening the tapped user's
                // info page.
                MyFriendActivity.isRefresh = true;
                // position is offset by the pull-to-refresh header
                JumpLogic.JumpToReadInfo(mActivity, list.get(i - 1).getUserId() + "");
            }
        });
        // The first page is requested as soon as the view is built.
        getDataResult();
    }

    public View getView() {
        return view;
    }


    /**
     * Requests page mPage of the relation list for the logged-in user, whose id is passed twice,
     * with the platform string android. On success page 1 replaces the list and builds a new
     * adapter, while later pages append or, when empty, toast and step mPage back; a non-ok code
     * or an error shows the empty state on page 1 and steps back otherwise.
     */
    public void getDataResult() {
        HttpClient.getInstanceNew().taconcernlist(GlobalMethods.getUserId(mActivity), type,
                GlobalMethods.getUserId(mActivity), "android", mPage)
                .compose(TransformUtils.<TaconcernlistBean>defaultSchedulers()).subscribe(new SimpleSubscriber<TaconcernlistBean>() {
            @Override
            public void onNext(TaconcernlistBean o) {
                super.onNext(o);
                if (o.isCodeOk()) {
                    // The count is refetched on every successful page, not only the first.
                    getTaconcernnum();
                    if (mPage == 1) {
                        list = o.getData();
                        if (list != null && list.size() > 0) {
                            lvContent.setVisibility(View.VISIBLE);
                            llNotData.setVisibility(View.GONE);
                            adapter = new MyAdapter();
                            lvContent.setAdapter(adapter);
                        } else {
                            lvContent.setVisibility(View.GONE);
                            llNotData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (o.getData() == null || o.getData().size() <= 0) {
                            ToastUtil.showToast(mActivity, "没有更多了");
                            // Example: a pull-up from page 2 asks for page 3; an empty answer
                            // leaves mPage at 2, so the next pull-up asks for page 3 again.
                            mPage--;
                        } else {
                            list.addAll(o.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    if (mPage == 1) {
                        lvContent.setVisibility(View.GONE);
                        llNotData.setVisibility(View.VISIBLE);
                    } else {
                        mPage--;
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The pull indicator is stopped only on completion or error; onNext does not stop
                // it.
                lvContent.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                lvContent.onRefreshComplete();
                if (mPage == 1) {
                    lvContent.setVisibility(View.GONE);
                    llNotData.setVisibility(View.VISIBLE);
                } else {
                    mPage--;
                }
            }

        });
    }

    /**
     * Fetches both counts for the current user and shows the fans count when type is 2, the
     * attention count otherwise; a non-ok code leaves the header unchanged.
     */
    private void getTaconcernnum() {
        HttpClient.getInstanceNew().taconcernnum(GlobalMethods.getUserId(mActivity))
                .compose(TransformUtils.<TaconcernnumBean>defaultSchedulers()).subscribe(new SimpleSubscriber<TaconcernnumBean>() {
            @Override
            public void onNext(TaconcernnumBean taconcernnumBean) {
                super.onNext(taconcernnumBean);
                if (taconcernnumBean.isCodeOk()) {
                    tvCount.setText(type == 2 ? taconcernnumBean.getData().getFansNum() : taconcernnumBean.getData().getAttentionNum());
                }
            }
        });
    }

    /**
     * Row views stored as each row's tag so recycled rows skip lookups.
     */
    class ViewHolder {
        RoundImageView riv_user_photo;
        LinearLayout ll_follow, ll_im;
        TextView tv_follow, tv_name;
        ImageView iv_follow;
    }

    private class MyAdapter extends BaseAdapter {

        /**
         * Holder of the row being bound, reassigned on each getView.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mActivity, R.layout.adapter_my_friend, null);
                holder.riv_user_photo = view.findViewById(R.id.riv_user_photo);
                holder.tv_follow = view.findViewById(R.id.tv_follow);
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.ll_follow = view.findViewById(R.id.ll_follow);
                holder.ll_im = view.findViewById(R.id.ll_im);
                holder.iv_follow = view.findViewById(R.id.iv_follow);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Avatar loads through Picasso, showing the default head image while loading and on
            // error.
            Picasso.with(mActivity).load(list.get(i).getAvatarUrl())
                    .placeholder(R.drawable.bookshelf_default_top_head)
                    .error(R.drawable.bookshelf_default_top_head)
                    .into(holder.riv_user_photo);
            holder.tv_name.setText(list.get(i).getNickName());
            holder.ll_follow.setBackgroundResource(R.drawable.img_follow_bg);
            // Concerned rows get the mutual-follow look in red with the follow icon hidden; others
            // show the icon in grey, labelled as followed on type 1 and not followed otherwise.
            if (list.get(i).isConcerned()) {
                holder.ll_follow.setBackgroundResource(R.drawable.img_follow_fans_bg);
                holder.iv_follow.setVisibility(View.GONE);
                holder.tv_follow.setText("相互关注");
                holder.tv_follow.setTextColor(Color.parseColor("#c84a4a"));
            } else {
                holder.ll_follow.setBackgroundResource(R.drawable.img_follow_bg);
                holder.iv_follow.setVisibility(View.VISIBLE);
                holder.tv_follow.setText(type == 1 ? "已关注" : "未关注");
                holder.tv_follow.setTextColor(Color.parseColor("#737373"));
            }
            // Opens a chat with this row's user id and nick name.
            holder.ll_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpLogic.JumpToChatActivity(mActivity, list.get(i).getUserId(), list.get(i).getNickName(), false);
                }
            });
            holder.ll_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog shown is chosen from the row's follow state at the moment of the
                    // click; on my follows (type 1) every row is followed, so a tap unfollows.
                    if (type == 1 || list.get(i).isConcerned()) {
                        // On confirm, delconcern is sent for TAUSerId on behalf of the current
                        // user; success resets mPage, signals the handler and closes the dialog,
                        // while failure toasts and leaves the dialog open.
                        popWindowMyFriendUtil = new PopWindowMyFriendUtil(mActivity).setContent("确定不再关注此人？").setOnSubmitClickListener(new PopWindowMyFriendUtil.OnSubmitClickListener() {
                            @Override
                            public void onClick() {
                                HttpClient.getInstanceNew().delconcern(TAUSerId, GlobalMethods.getUserId(mActivity)).compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                        .subscribe(new SimpleSubscriber<BaseResponse>() {
                                            @Override
                                            public void onNext(BaseResponse baseResponse) {
                                                super.onNext(baseResponse);
                                                if (baseResponse.isCodeOk()) {
                                                    // Reset so the next getDataResult fetches page 1 and
                                                    // replaces the list rather than appending to it.
                                                    mPage = 1;
                                                    mHandler.sendEmptyMessage(1000);
                                                    popWindowMyFriendUtil.dismiss();
                                                } else {
                                                    ToastUtil.showToast(mActivity, "取消关注失败");
                                                }
                                            }
                                        });
                            }
                        });
                    } else {
                        // Same flow with concern for rows that are not followed on lists other
                        // than type 1.
                        popWindowMyFriendUtil = new PopWindowMyFriendUtil(mActivity).setContent("关注此人？").setOnSubmitClickListener(new PopWindowMyFriendUtil.OnSubmitClickListener() {
                            @Override
                            public void onClick() {
                                HttpClient.getInstanceNew().concern(TAUSerId, GlobalMethods.getUserId(mActivity)).compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                        .subscribe(new SimpleSubscriber<BaseResponse>() {
                                            @Override
                                            public void onNext(BaseResponse baseResponse) {
                                                super.onNext(baseResponse);
                                                if (baseResponse.isCodeOk()) {
                                                    mPage = 1;
                                                    mHandler.sendEmptyMessage(1000);
                                                    popWindowMyFriendUtil.dismiss();
                                                } else {
                                                    ToastUtil.showToast(mActivity, "关注失败");
                                                }
                                            }
                                        });
                            }
                        });
                    }
                    popWindowMyFriendUtil.show(mainView);
                    // Set right after show(); submit runs only once the user confirms in the
                    // dialog, so by then it holds this row's id.
                    TAUSerId = list.get(i).getUserId();
                }
            });
            return view;
        }
    }

    /**
     * Reloads at the current mPage: after a follow change that is 1, so the list is replaced;
     * otherwise that page is fetched again and its rows appended.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.soltedex.reader.module.rankinglist.MyFriendActivity_refresh")) {
                getDataResult();
            }
        }
    }
}
