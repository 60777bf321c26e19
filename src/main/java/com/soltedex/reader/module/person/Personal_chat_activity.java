/*
 * Opens a one-to-one chat with another user and loads the history in pages into a pull-to-refresh
 * list. The contact comes from the intent, either as a serialized contact entity or as plain
 * string extras. A send-message fragment is embedded below the list, and a broadcast receiver
 * appends each successfully sent message to the list. mPage is shared by the automatic first load,
 * the pull-down gesture, the toolbar refresh button and the request callbacks. requestData reads
 * mPage when it is called, and a failed request rolls mPage back. The receiver is registered in
 * initViews and unregistered in onDestroy.
 */
package com.soltedex.reader.module.person;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Contacts_Response;
import com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Personal_chat_activity extends KanaBaseActivity {
	private Context mContext;
	private String mUserId;
	private String mUserName;
	// 下拉刷新ListView
	@ViewInject(R.id.personal_chat_pulltorefresh)
	private PullToRefreshListView mChildRankingsPullToRefreshListView;
	private ChatMsgViewAdapter mPageAdapter;
	private Personal_ContactList_Entity mChatEntity;
	/**
	 * The first automatic load and the toolbar refresh set it to 1; each pull-down increments it
	 * before requesting.
	 */
	private int mPage = 0;
	private boolean mIsFromItsCenter;

	private Animation updataAnimation;

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_iv)
    ImageView commonToolbarRightIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_chat);
        initViews();
        initData();
    }

	private void initViews() {
        ButterKnife.bind(this);
		ViewUtils.inject(this);
		mContext = this;

		// 动态注册接受类型为广播的Receiver
		mBroadcastReceiver = new TypeBroadcastReceiver();
		// The action string is this class's full name, so a sender must broadcast exactly this
		// action with the "IsSuccessful" and "SendMsg" extras for the receiver to react.
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(
				"com.soltedex.reader.module.person.Personal_chat_activity"));

		// A missing or wrongly typed entity extra throws here, either from the cast or from
		// dereferencing null on the next line. That sends control to the catch block, which reads
		// plain string extras instead.
		try {
			mChatEntity = (Personal_ContactList_Entity) getIntent()
					.getSerializableExtra("PERSONAL_CHAT_ENTITY");
			mUserId = mChatEntity.UserId;
			mUserName = mChatEntity.UserName;
			mIsFromItsCenter = getIntent().getBooleanExtra(
					"PERSONAL_IS_FROM_ITS_CENTER", false);

			 // After 400 ms, setRefreshing shows the header and page 1 is loaded as
			 // onPullDownToRefresh would (pull-to-refresh 2.1.1 calls no refresh listener from
			 // setRefreshing). Any exception from it is swallowed.
			 new Handler().postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 try {
					 mChildRankingsPullToRefreshListView.setRefreshing();
					 mPage = 1;
					 requestData();
				 }catch (Exception e){}
			 }
			 },400);

		} catch (Exception e) {
			mChatEntity = null;
			mUserId = getIntent().getStringExtra("key_personal_userid");
			mUserName = getIntent().getStringExtra("PERSONAL_USERNAME");
			mIsFromItsCenter = getIntent().getBooleanExtra(
					"PERSONAL_IS_FROM_ITS_CENTER", false);

			 // This is the same delayed first load as in the try branch, so the history loads
			 // whichever way the contact was passed.
			 new Handler().postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 try {
					 mChildRankingsPullToRefreshListView.setRefreshing();
					 mPage = 1;
					 requestData();
				 }catch (Exception e){}
			 }
			 },400);

		}
		// 添加聊天发送消息的Fragment
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// mUserId must already be set by one of the branches above, because the fragment is
		// created with it.
		Fragment_Discussion_Chat mpost = Fragment_Discussion_Chat.newInstanceForChar(mUserId);
		transaction.add(R.id.chat_sendtaolun_fl, mpost);
		transaction.show(mpost);
		transaction.commit();

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightIv.setVisibility(View.VISIBLE);
		toolbarTitleCenterTv.setText(mUserName);

        commonToolbarRightIv.setImageResource(R.drawable.img_message_refresh);

		if (mPageAdapter != null)
			mPageAdapter.clearList();
	}

	private void initData() {
		InitContentData();
		updataAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_updata_show);
		LinearInterpolator interpolator = new LinearInterpolator();
		updataAnimation.setInterpolator(interpolator);
	}

	private void InitContentData() {
		// Only pulling from the top refreshes, so the pull-up callback below is never triggered by
		// a gesture.
		mChildRankingsPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mChildRankingsPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling down asks for the following page number. For example, after page
						// 1 a pull requests page 2, and if that request fails, onFailure sets
						// mPage back to 1.
						mPage++;
						requestData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});
	}

    /**
     * The first result creates the adapter and scrolls to its last row; for example, 20 rows
     * select position 19. Later results go through addList, and the view only jumps to the bottom
     * when mPage is 1, which is the toolbar refresh after clearList.
     */
    private void updatePageAdapter(Personal_ContactList_Entity chatlist_new) {
		if (mPageAdapter == null) {
			mPageAdapter = new ChatMsgViewAdapter(mContext, chatlist_new);
			mChildRankingsPullToRefreshListView.setAdapter(mPageAdapter);
			mChildRankingsPullToRefreshListView.getRefreshableView()
					.setSelection(mPageAdapter.getCount() - 1);
		} else {
			mPageAdapter.addList(chatlist_new);
			if (mPage == 1)
				mChildRankingsPullToRefreshListView.getRefreshableView()
						.setSelection(mPageAdapter.getCount() - 1);
		}
	}

    /**
     * 聊天记录
     */
    private void requestData() {
        // GET parameters are the logged-in user's id, the other user's id and the current mPage as
        // a string.
        RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
        requestParams.addQueryStringParameter("userId", AppSP.getInstance(mContext).getLoginUserEntity().UserId);
        requestParams.addQueryStringParameter("targetUserId", mUserId);
        requestParams.addQueryStringParameter("page", "" + mPage);
        SyncUtil.getInstance().send(Urls.PERSONAL_GET_CHAT_LIST,Personal_Contacts_Response.class,
                requestParams,new SyncUtil.TaskCallBack<Personal_Contacts_Response>() {
                    @Override
                    public void onSuccess(Personal_Contacts_Response mRankingEntity) {
                        // The refresh header is closed before any branch, so the spinner stops on
                        // every success outcome, including a null response.
                        mChildRankingsPullToRefreshListView.onRefreshComplete();
                        if (mRankingEntity != null) {
                            if (!mRankingEntity.isCodeOk()) {
                                // For page 1 the server error and the "no more" toast are both
                                // suppressed. mPage is not rolled back here, so if page 3 comes
                                // back empty, the next pull asks for page 4.
                                if (mPage != 1)
                                    ToastUtil.showToast((Activity) mContext, mRankingEntity.msg);
                                return;
                            }

                            // Only the first element of data is handed to the adapter.
                            if (mRankingEntity.data != null && mRankingEntity.data.size() > 0)
                                updatePageAdapter(mRankingEntity.data.get(0));
                            else if (mPage != 1)
                                ToastUtil.showToast((Activity) mContext, "没有更多了~");
                        } else {
                            ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(NetState netState) {
                        // The failed page number is undone, so the next pull retries it. After a
                        // failed first load, mPage drops from 1 to 0, and the next pull requests
                        // page 1 again.
                        mPage--;
                        mChildRankingsPullToRefreshListView.onRefreshComplete();
                        ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
                    }
                });
    }

	/**
	 * The receiver instance is kept so that onDestroy can unregister it.
	 */
	private TypeBroadcastReceiver mBroadcastReceiver;

	// 定义类型为广播的Receiver内部类
	private class TypeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			boolean isSuccess = intent.getBooleanExtra("IsSuccessful", false);

			// Only successful sends are shown. If no history has loaded yet, an adapter over an
			// empty entity is created so that the sent text still appears.
			if (isSuccess) {
				String mMsg = intent.getStringExtra("SendMsg");
				if (mPageAdapter == null) {
					mPageAdapter = new ChatMsgViewAdapter(mContext, new Personal_ContactList_Entity());
					mChildRankingsPullToRefreshListView.setAdapter(mPageAdapter);
				}
				mPageAdapter.addOneData(mMsg);
			}
		}
	}

    @OnClick({R.id.toolbar_left_back_iv, R.id.common_toolbar_right_iv})
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_right_iv:
                // The refresh button clears the list and reloads page 1, and updatePageAdapter
                // then scrolls to the bottom.
                if (mPageAdapter != null)
                    mPageAdapter.clearList();
                mPage = 1;
                requestData();
                break;
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregisterReceiver throws if the receiver is not registered, so that exception is
		// swallowed.
		try {
			if (mBroadcastReceiver != null)
				unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
	}
}
