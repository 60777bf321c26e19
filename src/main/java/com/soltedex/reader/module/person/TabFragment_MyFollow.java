/*
 * Shows one tab of follow relations, either the users the logged-in user follows or that user's
 * followers, chosen by a fragment argument. Pages are requested through PersonalInfoLogic, which
 * reports back through mHandler. The handler ends the refresh spinner after a delay and then shows
 * the no-network view, a toast or new rows, or reloads from page 1 after a follow or unfollow.
 * Loading starts from onCreateView when the tab is already visible, and from setUserVisibleHint
 * once the view exists. The inflated view is kept and reused across onCreateView calls.
 */
package com.soltedex.reader.module.person;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.model.entity.FollowUserEntity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TabFragment_MyFollow extends BaseFragment {
	/**
	 * Argument key written by newInstance and read in onCreate, which falls back to
	 * TYPE_MINE_FOLLOW when it is absent.
	 */
	public static final String EXTRA_FOLLOW_TYPE = "extra_follow_type";
	public static final int TYPE_MINE_FOLLOW = 1;// 我的关注
	public static final int TYPE_FOLLOW_MINE = 2;// 关注我的

	private View mView;
	private Activity mActivity;
	/**
	 * 1-based page number: addData replaces the list for page 1 and appends for any other page.
	 */
	private int mPage = 1;
	private PersonalInfoLogic mLogic;
	private QuickAdapter<FollowUserEntity> mAdapter;
	private int mFollowType = TYPE_MINE_FOLLOW;
	private Personal_Info_Entity mUser;
	@ViewInject(R.id.follow_list_ptrlv)
	private PullToRefreshListView follow_list_ptrlv;

	private View emptyView;
	@ViewInject(R.id.savant_index_no_network)
	private View mNoNetWorkView;

	public static TabFragment_MyFollow newInstance(int followType) {
		TabFragment_MyFollow f = new TabFragment_MyFollow();
		Bundle b = new Bundle();
		b.putInt(EXTRA_FOLLOW_TYPE, followType);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mFollowType = getArguments().getInt(EXTRA_FOLLOW_TYPE,
					TYPE_MINE_FOLLOW);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated only once. On later calls it is detached from its old parent,
		// because a view can have only one parent before it is returned again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.tabfragment_my_follow, container,
					false);
			mActivity = getActivity();
			initView();
			// The page that opens first was told it is visible before it was created: it loads now.
			if (getUserVisibleHint()) {
				initData();
			}
		} else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		return mView;
	}

	private void initView() {
		ViewUtils.inject(this, mView);
		follow_list_ptrlv
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPage = 1;
						getData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request, so the result is handled as a
						// later page and appended.
						mPage++;
						getData();
					}
				});

		// Inflated without a parent and set as the ListView's empty view, so it shows whenever the
		// adapter holds no rows.
		emptyView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_savantlist_empty, null);
		ImageView empty_img = (ImageView) emptyView
				.findViewById(R.id.savantlist_empty_img);
		empty_img.setImageResource(R.drawable.savantcity_empty);
		TextView empty_desc_a = (TextView) emptyView
				.findViewById(R.id.my_shuping_desc1_txt);
		empty_desc_a.setText("还没有订阅粉丝哦~");
		follow_list_ptrlv.getRefreshableView().setEmptyView(emptyView);
		// The retry button hides the no-network view and shows progress, which the handler closes
		// when the reply arrives.
		mNoNetWorkView.findViewById(R.id.TryAgain).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mNoNetWorkView.setVisibility(View.GONE);
						GlobalMethods.showProgress(mActivity);
						getData();
					}
				});

	}

	private void initData() {
		getData();
	}

	/**
	 * Every message first schedules, one second later, closing the progress and ending the pull
	 * refresh, whatever the outcome.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			follow_list_ptrlv.postDelayed(new Runnable() {
				public void run() {
					GlobalMethods.closeProgress(mActivity);
					follow_list_ptrlv.onRefreshComplete();
				}
			}, 1000);
			L.i("msg.what:" + msg.what);
			switch (msg.what) {

			case ConstantKeys.MSG_NETWORKORJSON_FAIL:// 无网络
				mNoNetWorkView.setVisibility(View.VISIBLE);
				break;
			case ConstantKeys.MSG_FAIL_MSG:// 请求出错，提示错误信息
				ToastUtil.showToast(mActivity, msg.obj.toString());
				break;
			// The list is cast unchecked from msg.obj; addData uses mPage to decide between
			// replacing and appending.
			case PersonalInfoLogic.GET_USER_FOLLOW_LIST_SUCC:// 获取关注列表成功
				addData((List<FollowUserEntity>) msg.obj);
				break;
			// After any follow change the list is reloaded from page 1, so each row shows the
			// state returned by the server.
			case PersonalInfoLogic.DO_FOLLOW_USER_SUCC:// 关注状态变化，重新加载
				GlobalMethods.showProgress(mActivity);
				mPage = 1;
				getData();
				break;
			case PersonalInfoLogic.DO_UNFOLLOW_USER_SUCC:// 关注状态变化，重新加载
				GlobalMethods.showProgress(mActivity);
				mPage = 1;
				getData();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Data loads each time the tab becomes visible, restarting at page 1, once the view
		// exists (the type and activity are set by then).
		if (isVisibleToUser && mActivity != null) {
			mPage = 1;
			initData();
		}
	}

	/**
	 * The logic object and the user are created on the first request and need mActivity, which is
	 * set only in onCreateView. The logged-in user's id is passed both as the list owner and as
	 * the viewer.
	 */
	private void getData() {
		if (mLogic == null) {
			mLogic = new PersonalInfoLogic(mActivity, mHandler);
		}
		if (mUser == null) {
			mUser = AppSP.getInstance(mActivity).getLoginUserEntity();
		}
		mLogic.getUserFollowList(mUser.UserId, mFollowType, mUser.UserId, mPage);
	}

	private void addData(List<FollowUserEntity> datas) {
		// The adapter is created on the first result and reused; convert binds the row views each
		// time a row is drawn.
		if (mAdapter == null) {
			mAdapter = new QuickAdapter<FollowUserEntity>(mActivity,
					R.layout.item_myfollow_list) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						final FollowUserEntity item) {
					helper.setImageUrl(R.id.savant_myfollowed_useraover,
							item.AvatarUrl)
							.setText(R.id.savant_myfollowed_name_txt,
									item.NickName)
							.setText(R.id.savant_myfollowed_role_txt,
									item.LevelName);
					final ImageView fansstatus = helper
							.getView(R.id.savant_myfollowed_fansstatus);
					// the word says what a tap does: only a follower I don't follow back can be followed
					helper.setText(R.id.savant_myfollowed_fansstatus_txt, mFollowType == TYPE_FOLLOW_MINE && !item.Concerned ? "关注" : "取消关注");

					helper.setOnClickListener(R.id.personal_follow_click_view,
							new OnClickListener() {
								@Override
								public void onClick(View view) {
									JumpLogic.JumpToItsCenter(mActivity,
											item.UserId, false);
								}
							});
					// In the following tab the button always unfollows. In the followers tab it
					// follows or unfollows according to item.Concerned.
					switch (mFollowType) {
					case TYPE_MINE_FOLLOW:
						if (item.Concerned) {
							fansstatus
									.setImageResource(R.drawable.subscribe_state_eachother);
						} else {
							fansstatus
									.setImageResource(R.drawable.subscribe_state_cancle);
						}
						helper.setOnClickListener(
								R.id.savant_myfollowed_fansstatus,
								new OnClickListener() {
									@Override
									public void onClick(View view) {
										mLogic.doUnFollowUser(item.UserId,
												mUser.UserId);
									}
								});
						break;
					case TYPE_FOLLOW_MINE:
						if (item.Concerned) {
							fansstatus
									.setImageResource(R.drawable.subscribe_state_eachother);
						} else {
							fansstatus
									.setImageResource(R.drawable.subscribe_state_subscribe);
						}

						helper.setOnClickListener(
								R.id.savant_myfollowed_fansstatus,
								new OnClickListener() {
									@Override
									public void onClick(View view) {
										if (item.Concerned) {
											mLogic.doUnFollowUser(item.UserId,
													mUser.UserId);
										} else {
											mLogic.doFollowUser(item.UserId,
													mUser.UserId);
										}
									}
								});
						break;
					default:
						break;
					}

				}
			};
			follow_list_ptrlv.setAdapter(mAdapter);
		}
		// Page 1 clears the adapter first, so a pull-down or reload replaces the rows, while page
		// 2 is added after the page 1 rows.
		if (mPage == 1)
			mAdapter.clear();
		mAdapter.addAll(datas);
	}

	@Override
	protected void OnRetryCalling() {
		getData();
	}
}
