/*
 * Lists the logged-in user's chat contacts, each with last message, time and unread badge, fetched
 * page by page from the chat-list endpoint. requestData is the single fetch path. initData and
 * pull-down ask for page 1, while pull-up raises mPage first and then asks for that page. The
 * shared mPage counter decides whether a reply replaces or extends the list, and rollBackPage
 * undoes the increment when a later page brings nothing. Tapping a row opens the chat with that
 * contact, and tapping its avatar opens the contact's user center.
 */
package com.soltedex.reader.module.person;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Contacts_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class Personal_MyMessage_Activity extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    @ViewInject(R.id.personal_main_pulltorefresh)
    private PullToRefreshListView mPullToRefresh;

    private QuickAdapter<Personal_ContactList_Entity> mChannelPageAdapter;
    private Activity mActivity;
    /**
     * Page most recently requested. While it is 1, the next reply replaces the rows instead of
     * extending them.
     */
    private int mPage = 1;
    private View emptyView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_mymessage;
    }

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mActivity = this;
        mTitle.setText("我的消息");
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);

        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                requestData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the reply arrives, and rollBackPage lowers it again
                // if that page fails or comes back empty.
                requestData(++mPage);
            }
        });

        // The ListView shows this view when it has no rows; it gets its own image and a
        // no-messages text.
        emptyView = (LayoutInflater.from(mActivity)).inflate(
                R.layout.layout_savantlist_empty, null);
        ((ImageView) emptyView
                .findViewById(R.id.savantlist_empty_img))
                .setImageResource(R.drawable.savantcity_empty);
        ((TextView) emptyView
                .findViewById(R.id.my_shuping_desc1_txt)).setText("暂时还没有消息哦~");
        mPullToRefresh.getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        mPage = 1;
        requestData(mPage);
    }

    private void updateRankingsPageAdapter(final List<Personal_ContactList_Entity> list) {
        if (mChannelPageAdapter == null) {
            // The first non-empty page seeds a new adapter directly. After that, each page is
            // appended, including a refreshed page 1 after the list has been cleared.
            mChannelPageAdapter = new QuickAdapter<Personal_ContactList_Entity>(this, R.layout.personal_adapter_contact, list) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Personal_ContactList_Entity item) {
                    RoundImageView img = ((RoundImageView) helper.getView(R.id.personal_contact_header_img));
                    GlobalMethods.setImageView(item.UserAvatar, img);
                    helper.setText(R.id.personal_contact_time_txt, GlobalMethods.getShowTime("" + item.LastSendMsgTime))
                            .setText(R.id.personal_contact_namt_txt, item.UserName)
                            .setText(R.id.personal_contact_msg_txt, item.LastMsgContent)
                            .setText(R.id.personal_contact_unreadnum_txt, item.UnReadMsgNum > 99 ? "99+" : "" + item.UnReadMsgNum)
                            .setVisible(R.id.personal_contact_unreadnum_txt, false);
                    if (item.UnReadMsgNum != 0) {
                        helper.setVisible(R.id.personal_contact_unreadnum_txt, true);
                    }
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpLogic.JumpToItsCenter(mActivity, item.UserId, false);
                        }
                    });
                }
            };
            mPullToRefresh.setAdapter(mChannelPageAdapter);
            mPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The minus one maps the ListView position, which counts a header row in front
                    // of the data, onto the adapter index; the first contact arrives as position
                    // 1.
                    JumpLogic.JumpToChatActivity(mActivity, mChannelPageAdapter.getItem(position - 1));
                }
            });
        } else {
            mChannelPageAdapter.addAll(list);
        }
    }

    private void requestData(final int page) {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
        // The request carries the logged-in user's id and the page as text, with targetUserId left
        // empty.
        params.addQueryStringParameter("userId", AppSP.getInstance(mActivity).getLoginUserEntity().UserId);
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("targetUserId", "");

        SyncUtil.getInstance().send(Urls.PERSONAL_GET_CHAT_LIST,
                Personal_Contacts_Response.class, params, new SyncUtil.TaskCallBack<Personal_Contacts_Response>() {
                    @Override
                    public void onStart() {
                        GlobalMethods.showProgress(mActivity);
                    }

                    @Override
                    public void onSuccess(Personal_Contacts_Response result) {
                        mPullToRefresh.onRefreshComplete();
                        GlobalMethods.closeNewProgress(mActivity);
                        // This checks mPage rather than page, so any reply that arrives while the
                        // counter is 1 clears the rows before new ones are added.
                        if (mPage == 1 && mChannelPageAdapter != null) {
                            mChannelPageAdapter.clear();
                        }
                        if (result != null) {
                            if (result.isCodeOk()) {
                                // An empty or missing list is treated as the end of the data and
                                // undoes the page increment.
                                if (result.data != null&&result.data.size()>0) {
                                    updateRankingsPageAdapter(result.data);
                                } else {
                                    rollBackPage(page);
                                    ToastUtil.showToast(mActivity, "没有更多了~");
                                }
                            } else {
                                rollBackPage(page);
                                ToastUtil.showToast(mActivity, result.msg);
                            }
                        } else {
                            // A null response is reported with the same message as a network
                            // failure.
                            rollBackPage(page);
                            ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                        }
                    }

                    @Override
                    public void onFailure(NetState netState) {
                        mPullToRefresh.onRefreshComplete();
                        GlobalMethods.closeNewProgress(mActivity);
                        if (mPage == 1 && mChannelPageAdapter != null) {
                            mChannelPageAdapter.clear();
                        }
                        // A failed first page shows no toast, while a failed later page is rolled
                        // back and reported.
                        if (page != 1) {
                            rollBackPage(page);
                            ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                        }
                    }
                });
    }

    private void rollBackPage(int page) {
        // Only the page still current is undone, and page 1 is never lowered. For example, with
        // mPage at 3 a pull-up asks for page 4; if page 4 comes back empty, mPage returns to 3 and
        // the next pull-up asks for page 4 again. If a pull-down has reset mPage to 1 before that
        // reply, nothing changes.
        if (page > 1 && page == mPage) {
            mPage--;
        }
    }

    @OnClick({R.id.GoBack__ImageButton})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;
        }
    }
}
