/*
 * Shows the replies to one comment as an expandable list inside the host activity's
 * pull-to-refresh scroll view. The argument id is sent as commentId to the reply-list endpoint.
 * Each reply becomes a group, and that reply's own TrList supplies its children. LordMore pages
 * through the results the same way as the comment list, advancing mPage first and stepping it back
 * on failure or a non-"1" code. Clicks broadcast reply ids and nicknames on the frament_taolun
 * action, and RefreshBroadcastReceiver takes new entities from Taolun_fragment_send broadcasts,
 * adding a group at the front or a child under a group.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.CommonFragment;
import com.soltedex.reader.module.tabmodule.bookshelf.model.adapter.Taolun_TRAndSP_ExpandableListView_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TRAndSP_TaoLun_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.BookDetail_Taolun_TRAndSP_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class Book_detail_fragment_taolun_TrAndSp extends CommonFragment
{
	/**
	 * Created once, so the receiver is registered and page 1 loaded only on the first
	 * onCreateView.
	 */
	private View mView;
	private PullToRefreshScrollView mScollView;
	private Activity mActivity;

	/**
	 * Last page requested. It starts at 0, so the first request is page 1.
	 */
	private int mPage = 0;
	private ExpandableListView mExListView;
	private Taolun_TRAndSP_ExpandableListView_Adapter mExAdapter;
	/**
	 * Suppresses toasts for the outcome of the first load.
	 */
	private boolean mIsFirst = true;
	private int mLevel1 = 0;
	private int mGroupId = 0;
	private RefreshBroadcastReceiver mBroadcastReceiver;
	private SyncUtil mSyncUtil = SyncUtil.getInstance();
	private String mId;
	/**
	 * Groups by position, used by the click listeners to find the clicked reply.
	 */
	private List<BookDetail_TRAndSP_TaoLun_Entity> mListLever1 = new ArrayList<BookDetail_TRAndSP_TaoLun_Entity>();
	private LinearLayout mLoad;

	/**
	 * The id is kept in the arguments, so a fragment re-created by the system has it too; the
	 * host's scroll view is looked up when the view is made.
	 */
	public static Book_detail_fragment_taolun_TrAndSp newInstance(String m_Id)
	{
		Book_detail_fragment_taolun_TrAndSp fragment = new Book_detail_fragment_taolun_TrAndSp();
		Bundle args = new Bundle();
		args.putString("id", m_Id);
		fragment.setArguments(args);
		return fragment;
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Any exception from unregistering is ignored, so destruction carries on if the
			// receiver is already gone.
			if (mBroadcastReceiver != null)
			{
				getActivity().unregisterReceiver(mBroadcastReceiver);
			}
		} catch (Exception e)
		{

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mActivity = getActivity();
		if (mView == null)
		{
			// Found in the activity's layout; it is null if that layout lacks this id.
			mScollView = (PullToRefreshScrollView) mActivity.findViewById(R.id.pull_refresh_scrollview_tongren);
			if (getArguments() != null)
			{
				mId = getArguments().getString("id");
			}
			mBroadcastReceiver = new RefreshBroadcastReceiver();
			IntentFilter t_Filter = new IntentFilter("com.soltedex.reader.module.tabmodule.bookshelf.Taolun_fragment_send");
			// On Android 13 and later, only broadcasts from within the app reach the receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				mActivity.registerReceiver(mBroadcastReceiver, t_Filter, Context.RECEIVER_NOT_EXPORTED);
			} else
			{
				mActivity.registerReceiver(mBroadcastReceiver, t_Filter);
			}
			// Uses the same layout and view ids as the comment list.
			mView = inflater.inflate(R.layout.book_detail_fragment_taolun, null);
			mLoad=(LinearLayout) mView.findViewById(R.id.bookdetail_taolun_loading_ll);
			mExListView = (ExpandableListView) mView.findViewById(R.id.taolun_ExpandableListView);
			InitView();
			LordMore();
		}
		return mView;
	}

	private void InitView()
	{
		mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// A group click sends the group reply's own id both as the id and as the parent.
				// Returning true stops the group from toggling.
				sendReplyBroacast(1, groupPosition, 0, mListLever1.get(groupPosition).TrReplyId,
						mListLever1.get(groupPosition).TrUserNickName, mListLever1.get(groupPosition).TrReplyId);

				return true;
			}
		});
		mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id)
			{
				// A child click sends the child's reply id and nickname, with the group's reply id
				// as parent. Returning false keeps the default handling.
				sendReplyBroacast(2, groupPosition, childPosition, mListLever1.get(groupPosition).TrList
						.get(childPosition).TrReplyId,
						mListLever1.get(groupPosition).TrList.get(childPosition).TrUserNickName,
						mListLever1.get(groupPosition).TrReplyId);

				return false;
			}
		});
	}

	private void sendReplyBroacast(int m_Level, int m_GroupIndex, int m_ChildIndex, String m_CommentId,
			String m_NickName, String m_ParentId)
	{
		Intent it = new Intent("com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun");
		it.putExtra("level", m_Level);
		it.putExtra("group", m_GroupIndex);
		it.putExtra("id", m_CommentId);
		it.putExtra("nickName", m_NickName);
		it.putExtra("parentId", m_ParentId);
		mActivity.sendBroadcast(it);
	}

	public void LordMore()
	{
		// Advances mPage before the request; the callbacks undo it when the request fails or the
		// code is not "1".
		LoadData(++mPage);
	}

	private void LoadData(final int m_Page)
	{
		RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
		// The fragment's id argument is sent as commentId.
		requestParams.addQueryStringParameter("commentId", mId);
		requestParams.addQueryStringParameter("page", "" + m_Page);

		mSyncUtil.send("http://api.novelapp.example/androidcomment/replylist", BookDetail_Taolun_TRAndSP_Response.class,
				requestParams, new SyncUtil.TaskCallBack<BookDetail_Taolun_TRAndSP_Response>()
				{
					@Override
					public void onStart()
					{
					}

					@Override
					public void onSuccess(BookDetail_Taolun_TRAndSP_Response res)
					{	
						mLoad.setVisibility(View.GONE);
						// The pull is completed on every response.
						mScollView.onRefreshComplete();
						if (res != null&&"1".equals(res.getCode()))
						{

							// Items are read from data.TrList, so a missing data object or list
							// counts as an empty page. That keeps mPage advanced and, after the
							// first load, shows the "no more" toast.
							if (res.data != null && res.data.TrList != null && res.data.TrList.size() > 0)
							{
								// After the first non-empty page, pulling only loads from the end.
								mScollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
								ShowData(res.data.TrList);
							} else
							{
								if (!mIsFirst)
								{
									ToastUtil.showToast(mActivity, "没有更多了~");
								}
							}

						} else
						{
							mPage = m_Page - 1;
							if (!mIsFirst)
							{
								ToastUtil.showToast(mActivity, "没有更多了~");
							}
						}

						// Cleared on any response, so only later results show toasts.
						mIsFirst = false;
					}

					@Override
					public void onFailure(NetState netState)
					{	
						mLoad.setVisibility(View.GONE);
						mScollView.onRefreshComplete();
						// For example, if page 4 fails, mPage returns to 3 and the next LordMore
						// retries page 4.
						mPage = m_Page - 1;
						if (!mIsFirst)
						{
							ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
						}
						mIsFirst = false;
					}
				});
	}

	private void ShowData(List<BookDetail_TRAndSP_TaoLun_Entity> m_List)
	{
		mListLever1.addAll(m_List);
		if (mExAdapter == null)
		{
			// The first adapter wraps this page's list; later pages go through addAll, while
			// mListLever1 gathers every page.
			mExAdapter = new Taolun_TRAndSP_ExpandableListView_Adapter(mActivity, m_List);
			mExListView.setAdapter(mExAdapter);
		} else
		{
			mExAdapter.addAll(m_List);
		}
		// Every group is expanded so its replies are counted in the height.
		for (int i = 0; i < mExAdapter.getGroupCount(); i++)
		{
			mExListView.expandGroup(i);
		}
		setListViewHeightBasedOnChildren(mExListView);
	}

	// Sizes the list to the total height of its items so it can sit inside the scroll view
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null)
		{
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++)
			{
				// Rows are built without recycling and measured unspecified, giving each its
				// natural height. The adapter here covers the visible group and child rows.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// The sum of the rows plus one divider between each pair: rows of 50 and 70 with a
			// 1-pixel divider give 121.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	private class RefreshBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			mLevel1 = intent.getIntExtra("level", 0);
			// The default of -1 fails the range check when no group is sent.
			mGroupId = intent.getIntExtra("group", -1);
			// Both levels read the entity from the same extra; anything of another type is
			// dropped.
			Object t_Extra = intent.getSerializableExtra("level1_entity");
			if (!(t_Extra instanceof BookDetail_TRAndSP_TaoLun_Entity))
			{
				return;
			}
			BookDetail_TRAndSP_TaoLun_Entity t_Entity = (BookDetail_TRAndSP_TaoLun_Entity) t_Extra;
			if (mLevel1 == 0)
			{
				// A new reply shown as a group starts with no children and goes to the front of
				// mListLever1.
				t_Entity.TrList = null;
				mListLever1.add(0, t_Entity);
				if (mExAdapter == null)
				{
					mExAdapter = new Taolun_TRAndSP_ExpandableListView_Adapter(mActivity, mListLever1);
					mExListView.setAdapter(mExAdapter);

				} else
				{
					mExAdapter.add(t_Entity);
				}

			} else
			{
				// A child is added only when an adapter exists and the group index is inside its
				// groups.
				if (mExAdapter == null || mGroupId < 0 || mGroupId >= mExAdapter.getGroupCount())
				{
					return;
				}
				// Level 1 drops the quote before the child is added.
				if (mLevel1 == 1)
				{
					t_Entity.TrQuote = null;
				}

				mExAdapter.addItem(mGroupId, t_Entity);

			}
			// The height is recomputed after both kinds of insert.
			setListViewHeightBasedOnChildren(mExListView);
		}
	}

}
