/*
 * Shows chat records fetched page by page for the id passed in the intent, in a pull-to-refresh
 * list, with a chat fragment hosted in a container below it. onCreate first binds the views, reads
 * the intent extras, registers a broadcast receiver and adds the fragment. It then sets up the
 * pull listener and requests page 1. Each reply from getData goes through updatePageAdapter, which
 * creates the adapter on the first non-empty page and appends pages after that. mPage and
 * mPageAdapter are shared by the pull listener, the refresh button, the receiver and the request
 * callbacks.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.adapter.ChatMsgViewAdapter2;
import com.soltedex.reader.module.rankinglist.bean.EditorChatRecordBean;
import com.soltedex.reader.module.rankinglist.bean.EditorChatRecordDataBean;
import com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PersonalChatEditorActivity extends KanaBaseActivity {

    private Context mContext;

    /**
     * Id read from the intent extra "key_personal_userid"; it is handed to the chat fragment and
     * sent with every page request.
     */
    private String bookId;

    private String mUserName;//名字

    @ViewInject(R.id.personal_chat_pulltorefresh)
    private PullToRefreshListView mChildRankingsPullToRefreshListView;

    private Animation updataAnimation;

    private ChatMsgViewAdapter2 mPageAdapter;

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_iv)
    ImageView commonToolbarRightIv;

    /**
     * Page number sent to the server. It starts at 0, but initViews sets it to 1 before the first
     * request, and each pull-down raises it by one.
     */
    private int mPage = 0;

    private TypeBroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_chat);
        initViews();
        initData();
        getData();
    }

    private void initViews() {
        // ButterKnife fills the three toolbar fields and their click bindings, and ViewUtils fills
        // the @ViewInject list field. Both must run before the toolbar is touched below and before
        // initData configures the list.
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        mContext = this;
        // The receiver listens for this action for as long as the activity lives; onDestroy
        // unregisters it.
        mBroadcastReceiver = new TypeBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter("com.soltedex.reader.module.person.Personal_chat_activity");
        mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Intent intent = getIntent();
        this.bookId = intent.getStringExtra("key_personal_userid");
        this.mUserName = intent.getStringExtra("PERSONAL_USERNAME");

        mPage = 1;

        // The fragment gets the same id and is added to the chat_sendtaolun_fl container in one
        // committed transaction.
        Fragment_Discussion_Chat fragment = Fragment_Discussion_Chat.newInstanceForChar(bookId,true);
        transaction.add(R.id.chat_sendtaolun_fl, fragment);
        transaction.show(fragment);
        transaction.commit();
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText(mUserName);
        commonToolbarRightIv.setImageResource(R.drawable.img_message_refresh);
    }

    private void initData() {

        // This must run after initViews, because the list field is only set by ViewUtils.inject
        // there.
        InitContentData();
        updataAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_updata_show);
        LinearInterpolator lin = new LinearInterpolator();
        updataAnimation.setInterpolator(lin);
    }

    private void InitContentData() {

        // Only a pull from the top starts a request; the pull-up callback below is left empty.
        mChildRankingsPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mChildRankingsPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The page counter is raised before the request and is not lowered on an
                        // empty reply, so the next pull asks for the page after that. A failed
                        // request lowers it again so the same page is asked for next time.
                        mPage++;
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }
                });
    }

    /**
     * With no adapter yet, the first non-empty page builds one and jumps to its last row. After
     * that, pages are appended, and the jump is repeated only when mPage is 1, for example after
     * the refresh button has cleared the list. On page 2 or higher the current list position is
     * kept.
     */
    private void updatePageAdapter(EditorChatRecordDataBean data) {
        if (mPageAdapter == null) {
            mPageAdapter = new ChatMsgViewAdapter2(mContext, data);
            mChildRankingsPullToRefreshListView.setAdapter(mPageAdapter);
            mChildRankingsPullToRefreshListView.getRefreshableView().setSelection(mPageAdapter.getCount() - 1);
        } else {
            mPageAdapter.addList(data);
            if (mPage == 1) {
                mChildRankingsPullToRefreshListView.getRefreshableView().setSelection(mPageAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Requests page mPage for the current user and bookId. Both a reply and an error end the
     * list's refreshing state before anything else is done.
     */
    private void getData() {
        HttpClient.getInstanceNew().getZEditorMsgList(GlobalMethods.getUserId(this), bookId, mPage)
                .compose(TransformUtils.<EditorChatRecordBean> defaultSchedulers())
                .subscribe(new SimpleSubscriber<EditorChatRecordBean>() {
                    @Override
                    public void onNext(EditorChatRecordBean bean) {
                        super.onNext(bean);
                        mChildRankingsPullToRefreshListView.onRefreshComplete();
                        if (bean != null) {
                            if (bean.isCodeOk()) {
                                // An empty sub chat list counts as no data. On page 1 nothing is
                                // shown; on later pages a toast is shown and the raised mPage is
                                // kept.
                                if (bean.getData() != null && bean.getData().getSubChatList().size() > 0) {
                                    updatePageAdapter(bean.getData());
                                } else {
                                    if (mPage != 1)
                                        ToastUtil.showToast((Activity) mContext, "没有更多了~");
                                }
                            } else {
                                // A failure code from the server is only shown as a toast for
                                // pages after the first.
                                if (mPage != 1)
                                    ToastUtil.showToast((Activity) mContext, bean.msg);
                            }
                        } else {
                            ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolling mPage back, but never below 1, lets the next pull retry the page
                        // that failed. For example, a failed pull from 2 to 3 returns mPage to 2,
                        // while a failure on page 1 leaves it at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mChildRankingsPullToRefreshListView.onRefreshComplete();
                        ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    }
                });
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.common_toolbar_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            // Clears the shown rows and reloads page 1. Because the adapter already exists,
            // updatePageAdapter appends into the cleared adapter and scrolls to its end.
            case R.id.common_toolbar_right_iv:
                if (mPageAdapter != null) {
                    mPageAdapter.clearList();
                }
                mPage = 1;
                getData();
                break;
        }
    }

    /**
     * Appends a sent message when a broadcast reports success; a broadcast whose IsSuccessful
     * extra is missing or false is ignored.
     */
    private class TypeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("IsSuccessful", false)) {
                String SendMsg = intent.getStringExtra("SendMsg");
                // If no page has produced an adapter yet, an empty one is made so the message can
                // still be shown. A page-1 reply arriving later then takes the append path in
                // updatePageAdapter and scrolls to the last row.
                if (mPageAdapter == null) {
                    mPageAdapter = new ChatMsgViewAdapter2(mContext, new EditorChatRecordDataBean());
                    mChildRankingsPullToRefreshListView.setAdapter(mPageAdapter);
                }
                mPageAdapter.addOneData(SendMsg);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception thrown while unregistering is swallowed, so destruction carries on.
        try {
            if (mBroadcastReceiver != null) {
                unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
        }

    }
}
