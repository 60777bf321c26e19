/*
 * Shows one book's discussion as an expandable list that sits inside a pull-to-refresh scroll view
 * owned by the host activity. Each call to LordMore fetches the next page of comments, and
 * ShowData appends that page to both mListLever1 and the adapter. Clicking a group or a child
 * broadcasts that comment's id, nickname and level on the frament_taolun action. A broadcast on
 * the Taolun_fragment_send action brings back a new comment or reply, and RefreshBroadcastReceiver
 * inserts it. After every change the list's height is recomputed, because it lives in a scroll
 * view.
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
import com.soltedex.reader.module.tabmodule.bookshelf.model.adapter.Taolun_ExpandableListView_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TRAndSP_TaoLun_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level1_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.BookDetail_Taolun_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class Book_detail_fragment_taolun extends CommonFragment
{
	/**
	 * Created once and reused, so a later onCreateView call does not register the receiver again
	 * or reload data.
	 */
	private View mView;
	/**
	 * Belongs to the host activity rather than to mView; it is found by id in the activity's
	 * layout.
	 */
	private PullToRefreshScrollView mScollView;
	private Activity mActivity;

	/**
	 * Last page requested. It starts at 0, so the first LordMore asks for page 1.
	 */
	private int mPage = 0;
	private ExpandableListView mExListView;
	private Taolun_ExpandableListView_Adapter mExAdapter;
	/**
	 * Stays true until the first response arrives, so the first load never shows a "no more" or
	 * network toast.
	 */
	private boolean mIsFirst = true;
	private int mLevel1 = 0;
	private int mGroupId = 0;
	private RefreshBroadcastReceiver mBroadcastReceiver;
	private SyncUtil mSyncUtil = SyncUtil.getInstance();
	private String mId;
	/**
	 * Click listeners and the receiver read entities from here by group position.
	 */
	private List<BookDetail_Taolun_Level1_Entity> mListLever1 = new ArrayList<BookDetail_Taolun_Level1_Entity>();
	/**
	 * Loading indicator, hidden on the first response whatever its outcome.
	 */
	private LinearLayout mLoad;


	/**
	 * The id is kept in the arguments, so a fragment re-created by the system has it too. The
	 * scroll view belongs to the host, which is looked up when the view is made; this fragment
	 * only ends its refresh and changes its mode.
	 */
	public static Book_detail_fragment_taolun newInstance(String m_Id)
	{
		Book_detail_fragment_taolun fragment = new Book_detail_fragment_taolun();
		Bundle args = new Bundle();
		args.putString("id", m_Id);
		fragment.setArguments(args);
		return fragment;
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Any exception from unregistering is swallowed, so destruction carries on even if the
		// receiver is no longer registered.
		try
		{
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
			// If the activity's layout has no view with this id, this is null.
			mScollView = (PullToRefreshScrollView) mActivity.findViewById(R.id.pull_refresh_scrollview);
			if (getArguments() != null)
			{
				mId = getArguments().getString("id");
			}
			mBroadcastReceiver = new RefreshBroadcastReceiver();
			IntentFilter t_Filter = new IntentFilter("com.soltedex.reader.module.tabmodule.bookshelf.Taolun_fragment_send");
			// From Android 13 on, the receiver is registered as not exported, so only broadcasts
			// from inside the app reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				mActivity.registerReceiver(mBroadcastReceiver, t_Filter, Context.RECEIVER_NOT_EXPORTED);
			} else
			{
				mActivity.registerReceiver(mBroadcastReceiver, t_Filter);
			}
			mView = inflater.inflate(R.layout.book_detail_fragment_taolun, null);
			mLoad=(LinearLayout) mView.findViewById(R.id.bookdetail_taolun_loading_ll);
			mExListView = (ExpandableListView) mView.findViewById(R.id.taolun_ExpandableListView);
			// Listeners are attached before the first page is requested.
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
				// Level 1 is a reply to the top-level comment, so the parent id is empty.
				// Returning true consumes the click, so tapping a group does not collapse or
				// expand it.
				sendReplyBroacast(1, groupPosition, 0,
						mListLever1.get(groupPosition).CommentId,
						mListLever1.get(groupPosition).TrUserNickName, "");
				return true;
			}
		});
		mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id)
			{
				// Level 2 replies to a reply: it carries the group's comment id plus the child's
				// nickname and reply id. Returning false leaves the default child-click handling
				// in place.
				sendReplyBroacast(2, groupPosition, childPosition,
						mListLever1.get(groupPosition).CommentId,
						mListLever1.get(groupPosition).TrReplyList.get(childPosition).TrUserNickName,
						mListLever1.get(groupPosition).TrReplyList.get(childPosition).TrReplyId);
				return false;
			}
		});
	}
	
	
	private void sendReplyBroacast(int m_Level,int m_GroupIndex,int m_ChildIndex,String m_CommentId,String m_NickName,String m_ParentId)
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
		// The page number is advanced before the request, and the callbacks roll it back on
		// failure or a non-"1" code. For example, with mPage at 2 the request asks for 3; if it
		// fails, mPage returns to 2 and the next call asks for 3 again.
		LoadData(++mPage);
	}
	

	private void LoadData(final int m_Page)
	{
		RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
		requestParams.addQueryStringParameter("item", "1");
		requestParams.addQueryStringParameter("id", mId);
		requestParams.addQueryStringParameter("type", "1");
		// Apart from id and page, the query values are fixed.
		requestParams.addQueryStringParameter("page", "" + m_Page);

		mSyncUtil.send("http://api.novelapp.example/androidcomment/list", BookDetail_Taolun_Response.class, requestParams,
				new SyncUtil.TaskCallBack<BookDetail_Taolun_Response>()
				{
					@Override
					public void onStart()
					{
					}
					@Override
					public void onSuccess(BookDetail_Taolun_Response res)
					{
						mLoad.setVisibility(View.GONE);
						// The pull is finished first, whatever the response holds.
						mScollView.onRefreshComplete();
						if (res != null&&"1".equals(res.getCode()) )
						{

							if (res.data!= null && res.data.size() > 0)
							{
								// Once a page has items, the scroll view only offers
								// pull-from-end, so pulling loads more instead of refreshing.
								mScollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
								ShowData(res.data);
							} else
							{
								// An empty page with code "1" leaves mPage advanced; only the else
								// branch below and onFailure step it back.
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

						// Cleared after every response, so later empty results show a toast.
						mIsFirst = false;
					}

					@Override
					public void onFailure(NetState netState)
					{
						mPage = m_Page - 1;
						mLoad.setVisibility(View.GONE);
						mScollView.onRefreshComplete();
						if (!mIsFirst)
						{
							ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
						}
						mIsFirst = false;
					}
				});
	}

	private void ShowData(List<BookDetail_Taolun_Level1_Entity> m_List)
	{	
		mListLever1.addAll(m_List);
		if (mExAdapter == null)
		{
			// The first adapter is built over this page's list, not over mListLever1, and later
			// pages reach it through addAll.
			mExAdapter = new Taolun_ExpandableListView_Adapter(mActivity, m_List);
			mExListView.setAdapter(mExAdapter);
		} else
		{
			mExAdapter.addAll(m_List);
		}
		// Expands every group, not only the new ones, so the height measured below includes all
		// child rows.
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
				// Each row is built fresh with no recycled view. measure(0, 0) is an unspecified
				// measure, so every row reports its natural height. For an expandable list the
				// adapter here lists the visible group and child rows.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// For example, three rows of 100, 120 and 80 pixels with a 2-pixel divider give 300 +
			// 2 × 2 = 304.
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
			// A missing group defaults to -1, which the range check below rejects.
			mGroupId = intent.getIntExtra("group", -1);
			// Level 0 is a new top-level comment. Its reply list is cleared and it goes to the
			// front of mListLever1.
			if (mLevel1 == 0)
			{
				Object t_Extra = intent.getSerializableExtra("level1_entity_2");
				if (!(t_Extra instanceof BookDetail_Taolun_Level1_Entity))
				{
					return;
				}
				BookDetail_Taolun_Level1_Entity t_Entity = (BookDetail_Taolun_Level1_Entity) t_Extra;
				t_Entity.TrReplyList = null;
				mListLever1.add(0, t_Entity);
				// With no adapter yet, the adapter is built over mListLever1 itself, which already
				// holds the new entity.
				if (mExAdapter==null)
				{
					mExAdapter = new Taolun_ExpandableListView_Adapter(mActivity, mListLever1);
					mExListView.setAdapter(mExAdapter);
					
				} else
				{
					mExAdapter.add(t_Entity);
				}

			} else
			{
				Object t_Extra = intent.getSerializableExtra("level1_entity");
				// A reply is ignored if it has the wrong type, if there is no adapter yet, or if
				// the group index is outside the adapter's groups.
				if (!(t_Extra instanceof BookDetail_TRAndSP_TaoLun_Entity) || mExAdapter == null
						|| mGroupId < 0 || mGroupId >= mExAdapter.getGroupCount())
				{
					return;
				}
				BookDetail_TRAndSP_TaoLun_Entity t_Entity = (BookDetail_TRAndSP_TaoLun_Entity) t_Extra;
				if (mLevel1==1)
				{
					// For a level-1 reply the quote is dropped before it is added under the group.
					t_Entity.TrQuote=null;
				}
				
				mExAdapter.addItem(mGroupId, t_Entity);
				
			}
			// Runs after either branch, since both change the rows the list shows.
			setListViewHeightBasedOnChildren(mExListView);
		}
	}



}
